/*
 * Shows the detail page for one store order. onCreate builds the view holder and reads the order
 * and item ids from the launching intent. Once getUserInfo reports success, it shows a loading
 * view and asks StoreOrderDetailProcessor to fetch the detail. The processor answers through
 * mHandler, and handleMessage either renders the result or hides the content and shows a toast.
 * Rendering fills the price, invoice, delivery and contact fields, then builds one
 * MyStoreOderItemView per line item, showing at most two until the expand layout is tapped. One
 * ImageLoader is shared by all item views and destroyed with the activity.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.logistics.ui.MyLogisticsDetailActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.StoreOrderDetailProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyStoreOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyStoreOrderItem;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺订单详情页
 */
public class MyStoreOrderDetailActivity extends BaseFragmentActivity
{

    private String omsOrderId;

    private MyStoreOrderDetail detailData;

    private String omsOrderItemId;

    private ImageLoader mImageloader;

    private String status, mSourceId;

    private List<MyStoreOderItemView> mMyStoreOderItemViewList;

    private ViewHolder mViewHolder;

    @Override
    public void handleMessage(Message msg) {
        // Runs before the switch, so the loading view is hidden for every message, including the
        // login ones.
        hideInnerLoadView();// 隐藏等待视图
        switch (msg.what) {
            case SuningEbuyHandleMessage.SHOW_ORDER_DETAIL:
                // The success message carries the parsed MyStoreOrderDetail in obj; later clicks
                // such as the logistics button read this field.
                detailData = (MyStoreOrderDetail) msg.obj;
                mViewHolder.mWarpLayout.setVisibility(View.VISIBLE);
                showOrderDeatil();
                break;
            case SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL:
                mViewHolder.mWarpLayout.setVisibility(View.GONE);
                displayToast(R.string.get_data_fail);
                break;
            case SuningEbuyHandleMessage.SEND_LOGON:
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                // Sends the same request as dealData with the stored ids, so a retry reuses the
                // values read from the intent.
                StoreOrderDetailProcessor processor = new StoreOrderDetailProcessor(mHandler);
                processor.sendRequest(omsOrderId, omsOrderItemId);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_details_view, true);
        // 初始化和处理数据
        setPageTitle(R.string.order_detail);
        setBackBtnVisibility(View.VISIBLE);
        setPageStatisticsTitle(getResources().getString(R.string.order_list_store_detail_statistic));
        initView();
        // initView must run first, because dealData's callback leads to handleMessage, which uses
        // mViewHolder.
        dealData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the loader shared with every item view created in addProductView.
        mImageloader.destory();
    }

    private void initView() {
        mImageloader = new ImageLoader(this);
        mViewHolder = new ViewHolder();
        mViewHolder.mDeliveryTv = (TextView) findViewById(R.id.delivery_tv);
        mViewHolder.mWarpLayout = (LinearLayout) findViewById(R.id.order_detail_warp_layout);
        // The content wrapper stays hidden until a detail arrives, and is hidden again if loading
        // fails.
        mViewHolder.mWarpLayout.setVisibility(View.GONE);
        mViewHolder.mOrderProductPrice = (TextView) findViewById(R.id.order_product_price);
        mViewHolder.mOrderPrice = (TextView) findViewById(R.id.product_price);
        mViewHolder.mOrderTimeTV = (TextView) findViewById(R.id.order_time_tv);
        mViewHolder.mPayModelTV = (TextView) findViewById(R.id.pay_model_tv);
        mViewHolder.mInvoiceTypeTV = (TextView) findViewById(R.id.invoice_type_tv);
        mViewHolder.mContactNameTV = (TextView) findViewById(R.id.contact_name);
        mViewHolder.mContactTelTV = (TextView) findViewById(R.id.contact_tel);
        mViewHolder.mAddressTV = (TextView) findViewById(R.id.address);
        mViewHolder.mInvoiceNameTV = (TextView) findViewById(R.id.invoice_name);
        mViewHolder.mProductContainer = (LinearLayout) findViewById(R.id.product_container);
        mViewHolder.mOrderButtonLayout = (RelativeLayout) findViewById(R.id.order_button_layout);
        mViewHolder.mExpandOrderLayout = (RelativeLayout) findViewById(R.id.expand_all_order_layout);
        mViewHolder.mBtnQueryLogistics = (Button) findViewById(R.id.btn_query_logistics);
        mViewHolder.mContectAddressLayout = (LinearLayout) findViewById(R.id.contect_address_layout);
        mViewHolder.mOrderCarchargePrice = (TextView) findViewById(R.id.order_carriage_price);
        mViewHolder.mOrderDiscountPrice = (TextView) findViewById(R.id.order_discount_price);
        mViewHolder.mOrderButtonLayout.setVisibility(View.VISIBLE);
        mViewHolder.mBtnQueryLogistics.setVisibility(View.VISIBLE);
        mViewHolder.mBtnQueryLogistics.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyStoreOrderDetailActivity.this, MyLogisticsDetailActivity.class);
                // The cast requires getmListStoreOrder to return an ArrayList of Parcelable
                // elements; detailData is read at click time, so the most recently loaded detail
                // is used.
                intent.putParcelableArrayListExtra("storeOrder", (ArrayList<? extends Parcelable>) detailData
                        .getmListStoreOrder());
                startActivity(intent);
            }
        });
        findViewById(R.id.customer_service_view).setVisibility(View.GONE);
    }

    private void dealData() {
        // 从订单列表获取数据
        Bundle bundle = getIntent().getExtras();
        // These keys match the extras put by MyStoreOderItemView.enterStoreOrderDetail; getExtras
        // returns null when the intent has none, so this page expects to be launched with them.
        omsOrderId = bundle.getString("omsOrderId");
        omsOrderItemId = bundle.getString("omsOrderItemId");
        mSourceId = bundle.getString("sourceId");
        status = bundle.getString("omsStatus");
        LogX.d("------------------cax------------------", omsOrderId);
        LogX.d("-------------------cax-----------------", omsOrderItemId);
        // The request is sent only from the success callback, so nothing is fetched until user
        // info is available.
        getUserInfo(new UserInvokeListener() {
            @Override
            public void sucess() {
                displayInnerLoadView();
                StoreOrderDetailProcessor processor = new StoreOrderDetailProcessor(mHandler);
                processor.sendRequest(omsOrderId, omsOrderItemId);
            }
        });

    }

    private void showOrderDeatil() {
        String price = "￥" + StringUtil.formatePrice(detailData.getOrderPayAmount());
        String orderProductPrice = "￥" + StringUtil.formatePrice(detailData.getOrderSaleAmount());
        mViewHolder.mOrderPrice.setText(price);
        mViewHolder.mOrderProductPrice.setText(orderProductPrice);
        mViewHolder.mPayModelTV.setText(R.string.act_myebuy_order_store_pay);
        mViewHolder.mInvoiceTypeTV.setText(detailData.getInvoiceType());
        // Carriage is always displayed as ￥0, whatever the loaded detail holds.
        mViewHolder.mOrderCarchargePrice.setText("￥0");
        mViewHolder.mOrderDiscountPrice
                .setText("￥" + StringUtil.formatPrice2(detailData.getOrderDiscountAmount()));
        // Delivery text depends only on the first store order's ship condition: empty, "02" or
        // "17" select the self-take label, and any other value selects the delivery label. With a
        // null or empty list, the field keeps its previous text.
        if(detailData.getmListStoreOrder() != null && !detailData.getmListStoreOrder().isEmpty()){
            
                if (TextUtils.isEmpty(detailData.getmListStoreOrder().get(0).getShipCondition())
                        || "02".equals(detailData.getmListStoreOrder().get(0).getShipCondition())
                        || "17".equals(detailData.getmListStoreOrder().get(0).getShipCondition())) {
                    mViewHolder.mDeliveryTv.setText(R.string.act_myebuy_order_self_take);
                } else {
                    //苏宁配送
                    mViewHolder.mDeliveryTv.setText(R.string.suning_deliver);
                }
        }
        // The contact block is hidden only when name, mobile and address are all empty; if any one
        // is present, the whole block is shown.
        if (TextUtils.isEmpty(detailData.getReceiveName()) && TextUtils.isEmpty(detailData.getReceiveMobile())
                && TextUtils.isEmpty(detailData.getReceiveAddress())) {
            mViewHolder.mContectAddressLayout.setVisibility(View.GONE);
        } else {
            mViewHolder.mContectAddressLayout.setVisibility(View.VISIBLE);
            mViewHolder.mContactNameTV.setText(detailData.getReceiveName());
            mViewHolder.mAddressTV.setText(detailData.getReceiveAddress());
            String telNum = detailData.getReceiveMobile();
            // A mobile containing an underscore shows only the part before the first underscore.
            // For example "138_x" splits to ["138","x"] and shows "138". "138_" splits to ["138"],
            // because split drops trailing empty strings, so the full "138_" is shown.
            if (!TextUtils.isEmpty(telNum) && telNum.contains("_")) {
                String tels[] = telNum.split("_");
                if (tels.length > 1) {
                    mViewHolder.mContactTelTV.setText(tels[0]);
                } else {
                    mViewHolder.mContactTelTV.setText(detailData.getReceiveMobile());
                }
            } else {
                mViewHolder.mContactTelTV.setText(detailData.getReceiveMobile());
            }
        }
        mViewHolder.mInvoiceNameTV.setText(detailData.getInvoiceTitle());
        if (TextUtils.isEmpty(detailData.getOrderDttm())) {
            mViewHolder.mOrderTimeTV.setText("");
        } else {
            // Keeps the first ten characters of the order time, so a non-empty value is expected
            // to be at least ten characters long.
            mViewHolder.mOrderTimeTV.setText(detailData.getOrderDttm().substring(0, 10));
        }

        // Building the item views must precede showProduct, which reads mMyStoreOderItemViewList.
        addProductView(detailData.getmListStoreOrder());
        showProduct();
    }

    /**
     * Appends a full-width divider image, stretched with FIT_XY, to the product container.
     */
    private void addLineToProductContainer() {
        ImageView imageView = new ImageView(this);
        imageView.setImageResource(R.drawable.iv_list_split);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // 把这条线加到容器上
        mViewHolder.mProductContainer.addView(imageView, params);
    }

    private void expandAll() {
        // Removing all children first lets the same item views be added again, since a view can
        // belong to only one parent.
        mViewHolder.mProductContainer.removeAllViews();
        int size = mMyStoreOderItemViewList.size();
        for (int i = 0; i < size; i++) {
            if (i != 0) {
                // 非首项前加分隔线
                addLineToProductContainer();
            }
            mViewHolder.mProductContainer.addView(mMyStoreOderItemViewList.get(i).getView());
        }
        mViewHolder.mExpandOrderLayout.setVisibility(View.GONE);
    }

    /**
     * With more than two items, shows the first two with a divider and reveals the expand layout.
     * For example, five items show items 0 and 1, and tapping expand calls expandAll to show all
     * five. One or two items are shown in full, and zero items add nothing.
     */
    private void showProduct() {
        int size = mMyStoreOderItemViewList.size();
        if (size > 2) {
            for (int i = 0; i < 2; i++) {
                if (i != 0) {
                    // 非首项前加分隔线
                    addLineToProductContainer();
                }
                mViewHolder.mProductContainer.addView(mMyStoreOderItemViewList.get(i).getView());
                mViewHolder.mExpandOrderLayout.setVisibility(View.VISIBLE);
                // Set inside the loop, so the listener is assigned on each pass; the last
                // assignment is the one kept.
                mViewHolder.mExpandOrderLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        expandAll();
                    }
                });
            }
        } else {
            if (size == 1) {
                mViewHolder.mProductContainer.addView(mMyStoreOderItemViewList.get(0).getView());
            } else if (size == 2) {
                mViewHolder.mProductContainer.addView(mMyStoreOderItemViewList.get(0).getView());
                addLineToProductContainer();
                mViewHolder.mProductContainer.addView(mMyStoreOderItemViewList.get(1).getView());
            }
        }
    }

    private void addProductView(List<MyStoreOrderItem> storeOrderItemList) {
        // 移除所有view
        mViewHolder.mProductContainer.removeAllViews();
        mMyStoreOderItemViewList = new ArrayList<>();
        if (storeOrderItemList != null) {
            int size = storeOrderItemList.size();
            MyStoreOderItemView view = null;
            for (int i = 0; i < size; i++) {
                // Passing false hides each row's arrow and registers the row's click listener.
                view = new MyStoreOderItemView(MyStoreOrderDetailActivity.this, false, mImageloader);
                // setOmsOrderId must precede setStoreOrderItemData, which copies the id into the
                // item.
                view.setOmsOrderId(omsOrderId);
                // Every item is given this page's omsOrderItemId, overwriting whatever the list
                // data held.
                storeOrderItemList.get(i).setOmsOrderItemId(omsOrderItemId);
                view.setStoreOrderItemData(storeOrderItemList.get(i));
                mMyStoreOderItemViewList.add(view);
            }
        }
    }

    private class ViewHolder
    {
        public TextView mOrderProductPrice;

        public TextView mOrderPrice;

        public TextView mOrderTimeTV;

        public TextView mPayModelTV;

        public TextView mInvoiceTypeTV;

        public TextView mContactNameTV;

        public TextView mContactTelTV;

        public TextView mAddressTV;

        public TextView mInvoiceNameTV;

        public TextView mOrderIdTV;

        public TextView mOrderStateTV;

        public LinearLayout mProductContainer;

        public RelativeLayout mOrderButtonLayout;

        public Button mBtnQueryLogistics;

        public LinearLayout mContectAddressLayout;

        public TextView mOrderCarchargePrice;

        public TextView mOrderDiscountPrice;

        public TextView mDeliveryTv;

        public LinearLayout mWarpLayout;

        public RelativeLayout mExpandOrderLayout;
    }
}
