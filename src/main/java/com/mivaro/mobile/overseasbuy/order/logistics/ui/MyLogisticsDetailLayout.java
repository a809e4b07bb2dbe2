/*
 * Shows the logistics detail of one order item as a tab page. It inflates a layout, picks a
 * delivery from the supplied detail model and fills a list view with that delivery's tracking
 * entries through MyDeliveryInfoAdapter. The constructor takes the first delivery, caches child
 * views in a ViewHolder via initDeliveryInfo, then calls showLogisticsDetail. That order matters
 * because the list view reference exists only after initDeliveryInfo. updateDeliveryList later
 * switches to the delivery that contains a given product, looked up by product id and then by part
 * number, and binds a new adapter. initDeliveryInfo decides whether the express block or the
 * install block is shown.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyDeliveryDetailModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyDeliveryInstallModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyDeliveryProductModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.mobile.overseasbuy.order.logistics.tab.TabItemLayout;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

import org.apache.http.util.TextUtils;

public class MyLogisticsDetailLayout extends TabItemLayout {

    private Context mContext;
    /**
     * Delivery currently shown. It starts as the first entry of the detail list, and each
     * updateDeliveryList call replaces it, possibly with null.
     */
    public MyDeliveryDetailModel mDeliveryData;

    private MyLogisticsDetailModel mLogisticsDetail;

    private MyDeliveryInfoAdapter mAdapter;

    private ImageLoader mImageLoader;

    /**
     * Filled only by initDeliveryInfo; its view fields stay null when the constructor finds no
     * deliveries.
     */
    private ViewHolder holder;
    private String mOrderId;
    private CourierInfoReturnModel mCourierInfo;
    private String mOrderItemId;

    public MyLogisticsDetailLayout(Context context, MyLogisticsDetailModel detail,
                                   ImageLoader imageLoader, String orderId, String orderItemId,
                                   CourierInfoReturnModel courierInfo) {
        super(context);
        mContext = context;
        mLogisticsDetail = detail;
        mImageLoader = imageLoader;
        mOrderId = orderId;
        mOrderItemId = orderItemId;
        mCourierInfo = courierInfo;

        // Inflated without a parent, so it is attached only by the addView call below.
        LinearLayout mContentLayout = (LinearLayout) LayoutInflater.from(context).inflate(
                R.layout.activity_logistics_detail, null);

        holder = new ViewHolder();

        // With a null or empty delivery list nothing is added to this view and the holder stays
        // empty. Callers of showLogisticsDetail and updateDeliveryList need at least one delivery
        // to have been present here, because both use the holder's list view.
        if (mLogisticsDetail.getmList() != null && mLogisticsDetail.getmList().size() > 0) {
            mDeliveryData = mLogisticsDetail.getmList().get(0);
            // initDeliveryInfo must run before showLogisticsDetail, since it sets
            // holder.mCshopListView and reads mDeliveryData to pick the visible block.
            initDeliveryInfo(mContentLayout);
            addView(mContentLayout);
            showLogisticsDetail();
        }
    }

    
    /**
     * Binds the tracking entries of mDeliveryData to the list view with a fresh adapter. When that
     * delivery has no entries, the list is left as is and a long toast reports that the detail is
     * empty.
     */
    public void showLogisticsDetail() {
        if (mDeliveryData.getmDeliveryInfoList() != null && mDeliveryData.getmDeliveryInfoList().size() > 0) {

            mAdapter = new MyDeliveryInfoAdapter(mContext, mDeliveryData.getmDeliveryInfoList(), mImageLoader, mOrderId, mOrderItemId, mCourierInfo);
            holder.mCshopListView.setAdapter(mAdapter);
        } else {
            Toast.makeText(mContext, R.string.logistic_detail_empty, Toast.LENGTH_LONG).show();
        }
    }

    public void updateHeader(String imgUrl) {
    }

    /**
     * Shows the logistics information of the delivery that contains the given product
     * @param prodId
     */
    public void updateDeliveryList(String prodId, TextView tv_ExpressCompany, TextView tv_ExpressNo, LinearLayout ll_delivery_info) {
        // Cleared first so that when no delivery matches, mAdapter stays null instead of pointing
        // at the previous delivery's adapter. The list view itself keeps its old adapter in that
        // case.
        mAdapter=null;
        // Replaces the shown delivery even when the lookup returns null.
        mDeliveryData = getCShopDeliveryInfoWithProductId(prodId);

        if (mDeliveryData != null && mDeliveryData.getmDeliveryInfoList() != null
                && mDeliveryData.getmDeliveryInfoList().size() > 0) {

            // The company block is hidden only when company, number and address are all empty. For
            // example, a company with an empty number and address keeps the block visible and
            // shows the company next to an empty number. The address affects visibility but is not
            // written to any view here.
            if (TextUtils.isEmpty(mDeliveryData.getExpressCompany())
                    && TextUtils.isEmpty(mDeliveryData.getExpressNo())
                    && TextUtils.isEmpty(mDeliveryData.getDlAddress())) {
                ll_delivery_info.setVisibility(View.GONE);
            } else {
                ll_delivery_info.setVisibility(View.VISIBLE);
                tv_ExpressCompany.setText(mDeliveryData.getExpressCompany());
                tv_ExpressNo.setText(mDeliveryData.getExpressNo());
            }

            // A new adapter is built on each call rather than updating the old one's data.
            mAdapter = new MyDeliveryInfoAdapter(mContext, mDeliveryData.getmDeliveryInfoList(), mImageLoader,mOrderId,mOrderItemId, mCourierInfo);
            holder.mCshopListView.setAdapter(mAdapter);
        } else {
            Toast.makeText(mContext, R.string.logistic_detail_empty, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Finds the delivery that contains the given product
     * @param prodId
     * @return the matching delivery, or null
     */
    private MyDeliveryDetailModel getCShopDeliveryInfoWithProductId(String prodId) {
        // Returns null when the detail, its list or prodId is missing or empty. Two full passes
        // run: the first compares prodId with each product id, and only if none matches does the
        // second compare it with part numbers. For example, if delivery 0 has a part number equal
        // to prodId and delivery 2 has a product id equal to it, delivery 2 is returned.
        if (mLogisticsDetail != null && mLogisticsDetail.getmList() != null
                && !TextUtils.isEmpty(prodId)) {
            List<MyDeliveryDetailModel> list = mLogisticsDetail.getmList();
            int size = list.size();
            MyDeliveryDetailModel mDeliveryData;
            // Match by product id first, then by part number
            for (int i = 0; i < size; i++) {
                mDeliveryData = list.get(i);
                List<MyDeliveryProductModel> productModels = mDeliveryData.getmProductList();
                int length = productModels.size();
                for (int j = 0; j < length; j++) {
                    if (prodId.equals(productModels.get(j).getProdId())) {
                        return mDeliveryData;
                    }
                }
            }

            for (int i = 0; i < size; i++) {
                mDeliveryData = list.get(i);
                List<MyDeliveryProductModel> productModels = mDeliveryData.getmProductList();
                int length = productModels.size();
                for (int j = 0; j < length; j++) {
                    if (prodId.equals(productModels.get(j).getPartNumber())) {
                        return mDeliveryData;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Looks up and caches the child views once. It then sets their visibility from mDeliveryData
     * and from the install list of the whole detail.
     */
    private void initDeliveryInfo(LinearLayout mContentLayout) {

        holder.mCshopListView = (ListView) mContentLayout.findViewById(R.id.list_logistics_detail_cshop);

        // All shipments the common information
        holder.LayoutDeliveryInfo = (RelativeLayout) mContentLayout.findViewById(R.id.logistics_detail_company_info_layout);

        holder.layoutInstallInfo = (LinearLayout) mContentLayout.findViewById(R.id.layout_install_info);
        holder.viewInstallTime = (TextView) mContentLayout.findViewById(R.id.product_install_date);
        holder.viewInstallOrderType = (TextView) mContentLayout.findViewById(R.id.product_install_order_type);
        holder.viewInstallState = (TextView) mContentLayout.findViewById(R.id.product_install_service_status);
        holder.viewInstallName = (TextView) mContentLayout.findViewById(R.id.product_install_engineer_name);
        holder.viewInstallPhone = (TextView) mContentLayout.findViewById(R.id.product_install_engineer_phone);

        // The express block stays visible and the install block is hidden only when company,
        // number and address are all non-empty; missing any one hides the express block. This
        // needs all three, while updateDeliveryList shows its block when any one is present.
        if (mDeliveryData != null && !TextUtils.isEmpty(mDeliveryData.getExpressCompany())
                && !TextUtils.isEmpty(mDeliveryData.getExpressNo())
                && !TextUtils.isEmpty(mDeliveryData.getDlAddress())
        ) {
            holder.layoutInstallInfo.setVisibility(View.GONE);
        } else {
            holder.LayoutDeliveryInfo.setVisibility(View.GONE);
        }


        // Install data overrides the choice above. When the detail has any install record, the
        // express block is hidden and the first record's date, order type, status, worker name and
        // phone are shown. For example, a delivery with company, number and address plus one
        // install record ends with only the install block visible.
        if (mLogisticsDetail.getmInstallList() != null && mLogisticsDetail.getmInstallList().size() > 0) {
            holder.LayoutDeliveryInfo.setVisibility(View.GONE);
            holder.layoutInstallInfo.setVisibility(View.VISIBLE);

            MyDeliveryInstallModel install = mLogisticsDetail.getmInstallList().get(0);
            holder.viewInstallTime.setText(install.getServiceDate());
            holder.viewInstallOrderType.setText(install.getServiceOrderName());
            holder.viewInstallState.setText(install.getServiceStatus());
            holder.viewInstallName.setText(install.getWorkerName());
            holder.viewInstallPhone.setText(install.getWorkerTel());

        } else {
            holder.layoutInstallInfo.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageLoad() {

    }

    @Override
    public void onPageUnLoad() {

    }

    @Override
    public void onPageReClick() {

    }


    /**
     * Holds the child views found in initDeliveryInfo so later updates reuse them without repeated
     * lookups.
     */
    class ViewHolder {
        ListView mCshopListView;

        // All shipments the common information
        RelativeLayout LayoutDeliveryInfo; // Logistics to provide company information
        

        LinearLayout layoutInstallInfo;// Installation information display
        TextView viewInstallTime; //  Installation time
        TextView viewInstallOrderType; // Type of service order
        TextView viewInstallState;//  Service Status
        TextView viewInstallName;//  Technicians

        TextView viewInstallPhone;//  Technicians phone
    }

}
