/*
 * Builds one list row per order record from parsed JSON maps, with an order header and a nested
 * row for each of its items, and sends taps to order detail, goods detail or the evaluation
 * screen. Paging is handed to WaitEvaluateNewProcessor, which receives this adapter and the
 * handler, and the total page count given through setTotalPageNum decides hasMore. Consecutive
 * records with the same orderId share one visible header. The context must be a FragmentActivity
 * for the evaluate tap, and recycleBitmap ends the adapter's use of its image loader.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.WaitEvaluateNewProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderDetailActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyStoreOrderDetailActivity;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.overseasbuy.view.AutoLineTextView;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;
import java.util.Map;

public class WaitEvaluateListNewAdapter extends SubpageAdatper<Map<String, DefaultJSONParser.JSONDataHolder>> {
    private Handler mHandler;
    private Context mActivity;
    private ImageLoader mImageLoader;
    /**
     * Stays 0 until setTotalPageNum is called, so before then hasMore is false for any positive
     * page number.
     */
    private int mTotalPageNum;
    private WaitEvaluateNewProcessor mWaitEvaluateProcessor;
    private String orderType;

    public WaitEvaluateListNewAdapter(Handler handler, Context activity, ImageLoader imageLoader, String orderType) {
        super(activity);
        mHandler = handler;
        mActivity = activity;
        mImageLoader = imageLoader;
        this.orderType = orderType;
        // orderType is handed to the processor once here, and no method in this class changes it
        // afterwards.
        mWaitEvaluateProcessor = new WaitEvaluateNewProcessor(mHandler, this, this.orderType);
    }

    public void loadPageData(int loadPageNum) {
        mWaitEvaluateProcessor.loadPageData(loadPageNum);
    }

    /**
     * True while the next page to load is at most the total: with a total of 3, page 3 gives true
     * and page 4 gives false.
     */
    public boolean hasMore() {
        return getLoadPageNum() <= mTotalPageNum;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        final String tempOrderId = getString(position, "orderId");
        List<Map<String, DefaultJSONParser.JSONDataHolder>> list = mDataList.get(position).get("orderItemList").getList();
        View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_orders_list_items, null);
        LinearLayout layorder = (LinearLayout) view.findViewById(R.id.layorders);
        RelativeLayout order_title = (RelativeLayout) view.findViewById(R.id.order_title);

        // Hide the order header when the previous row belongs to the same order
        if (position >= 1 && tempOrderId.equals(getString(position - 1, "orderId"))) {
            order_title.setVisibility(View.GONE);
        } else {
                String tempOrderTime = getString(position, "orderTime");
                // Only the part before the first space is shown; a time with no space is shown
                // whole, and a missing orderTime gives an empty string.
                String[] timeArr = tempOrderTime.split(" ");
                order_title.setVisibility(View.VISIBLE);
                TextView orderIdTv = (TextView) view.findViewById(R.id.order_number);
                TextView orderTimeTv = (TextView) view.findViewById(R.id.order_time);
                orderIdTv.setText(mActivity.getResources().getString(R.string.order_number) + tempOrderId);
                orderTimeTv.setText(timeArr[0]);
        }

        if (list != null && !list.isEmpty()) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                Map<String, DefaultJSONParser.JSONDataHolder> map = list.get(i);
                final String shopId = map.get("shopId").getString();
                // A null score leaves 0; otherwise the value is truncated, so 4.7 becomes 4.
                Double dValue = map.get("score").getDouble();
                int cloudDiamond = 0;
                if(dValue!=null){
                    cloudDiamond = dValue.intValue();
                }
                final int finalCloudDiamond = cloudDiamond;
                final String omsOrderId = map.get("omsorderId").getString();
                final String omsOrderItemId = map.get("omsorderItemId").getString();
                final String tempProductCode = map.get("partNumber").getString(); // 商品ID
                String tempProductName = map.get("catentryName").getString().trim(); // 商品名称
                final String tempOrderItemId = map.get("orderItemId").getString(); // 订单详情Id
                final String tempSupplierName = map.get("supplierName").getString(); // 供应商名称
                final String mReviewFlag = map.get("reviewFlag").getString(); // 评价标志
                // Requests the 160 size when high quality is on, otherwise the 100 size.
                String imageUrl = ImageURIBuilder.buildImgURI(tempProductCode, 1, SuningFunctionUtils.isGetHighQuality() ? "160" : "100");
                // Color and version are joined with no separator; if neither key is present, the
                // cluster text view keeps its layout text.
                StringBuffer cluster = new StringBuffer();
                if (map.containsKey("color")) {
                    cluster.append(map.get("color").getString());
                }
                if (map.containsKey("version")) {
                    cluster.append(map.get("version").getString());
                }
                final String tempCluster = cluster.toString();
                // Each item gets its own inflated row added to layorders, so an order with three
                // items shows three rows under one header.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_order_detail, null);
                ImageView productImage = (ImageView) convertView.findViewById(R.id.detail_goods_image);
                TextView productName = (AutoLineTextView) convertView.findViewById(R.id.detail_goods_desc);
                TextView mClusterTv = (TextView) convertView.findViewById(R.id.cluster_tv);
                TextView mSupplierTv = (TextView) convertView.findViewById(R.id.supplier_name_tv);
                productName.setText(tempProductName);
                if (tempCluster != null && !TextUtils.isEmpty(tempCluster)) {
                    mClusterTv.setText(tempCluster);
                }
                mImageLoader.loadImage(imageUrl, productImage, R.drawable.default_background_small);
                TextView evaluateBtn = (TextView) convertView.findViewById(R.id.btn_evaluate);

                if (tempSupplierName != null) {
                    mSupplierTv.setText(tempSupplierName);
                }
                convertView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("1220704");
                        // The item's shopId is sent as the supplierCode extra.
                        toOrderDetail(tempOrderId, shopId);
                    }
                });

                productImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("1220703");
                        toGoodsDetail(tempProductCode);
                    }
                });

                evaluateBtn.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Only items whose reviewFlag is "0" open the evaluation screen; with any
                        // other flag the tap does nothing.
                        if ("0".equals(mReviewFlag)) {
                            StatisticsTools.setClickEvent("011006001");
                            EvaluatePrepareInfo evaluatePrepareInfo = new EvaluatePrepareInfo(shopId, tempOrderId, tempOrderItemId, omsOrderId, omsOrderItemId, tempProductCode, "0",finalCloudDiamond);
                            skipToEvaluate(evaluatePrepareInfo);
                        }
                    }
                });
                layorder.addView(convertView);
                layorder.invalidate();
            }
        }
        return view;
    }

    private void toOrderDetail(String orderId, String supplierCode) {
        Intent intent = new Intent();
        intent.setClass(mActivity, MyOrderDetailActivity.class);
        intent.putExtra("canQueryLogistic", true);
        intent.putExtra("orderState","SC");
        intent.putExtra("orderId", orderId);
        intent.putExtra("supplierCode", supplierCode);
        mActivity.startActivity(intent);
    }

    private void toShopOrderDetail(String omsOrderId, String omsOrderItemId) {
        Intent shopOrderIntent = new Intent();
        shopOrderIntent.setClass(mActivity, MyStoreOrderDetailActivity.class);
        shopOrderIntent.putExtra("omsOrderId", omsOrderId);
        shopOrderIntent.putExtra("omsOrderItemId", omsOrderItemId);
        mActivity.startActivity(shopOrderIntent);
    }

    private void toGoodsDetail(String ProductCode) {
        SuningFunctionUtils.setSaleSourseOnlyTwo(mActivity.getResources().getString(R.string.order_list_product_detail_statistic));
        Intent intent = new Intent();
        intent.setClass(mActivity, CargoDetailActivity.class);
        intent.putExtra("productCode", ProductCode);
        mActivity.startActivity(intent);
    }

    /**
     * Returns an empty string when the record lacks the key, so the header comparison and the time
     * split get an empty string when the field is missing.
     */
    private String getString(int position, String key) {
        Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList.get(position);
        return map.containsKey(key) ? map.get(key).getString() : "";
    }

    /**
     * Casts the context, so the adapter must be built with a FragmentActivity; the result comes
     * back to that activity with request code 557.
     */
    private void skipToEvaluate(EvaluatePrepareInfo evaluatePrepareInfo) {
        Intent evaluateIntent = new Intent(mActivity, GoodsEvaluateActivitys.class);
        evaluateIntent.putExtra("evaluatePrepareInfo", evaluatePrepareInfo);
        ((FragmentActivity)mActivity).startActivityForResult(evaluateIntent, 557);
    }

    public void setTotalPageNum(int pageNum) {
        mTotalPageNum = pageNum;
    }

    /**
     * Destroys and drops the loader; getSPView uses mImageLoader without a null check, so call
     * this only once rows are no longer drawn.
     */
    public void recycleBitmap() {
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
    }
}
