/*
 * Backs a list of purchased products the user may rate, built from one of three sources: a shop
 * order (list mode, rows of MyProductOrder), or an order detail or reserve-order detail (detail
 * mode, rows of MyProductOrderDetail). The constructor chosen sets isFromList, and getCount,
 * getItem and getView all branch on that flag to read the matching list. Each row's button either
 * opens the rating screen via skipToEva, requests the stored review via requestEvaluatedContent
 * with the reply going to the caller's Handler, or is blank and inert. Tapping the image opens a
 * product page through the matching toGoodsDetail overload. Click handlers cast the Context to
 * BaseFragmentActivity and FragmentActivity.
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
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale.MpSaleActivity;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.GetOneEvaluatedContentProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyShopOrder;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

/**
 * 选择商品点评/评价 选择商品列表适配器
 */
public class SelectEvaAndReviewProductAdapter extends BaseAdapter {
    /**
     * Holds a row's child views so a recycled convertView reuses them through its tag instead of
     * calling findViewById again.
     */
    class ViewHolder {
        ImageView viewProductIcon;
        TextView viewProductName;
        TextView viewProductPrice;
        TextView viewProductNum;
        TextView btnEvaluate;// 点评/评价按钮
    }

    /**
     * Each constructor sets only one of mOrder, mDetail and mReserveDetail and leaves the others
     * null; the click handlers and toGoodsDetail test these for null to pick a supplier code.
     */
    private MyShopOrder mOrder;
    private MyOrderDetail mDetail;

    private MyReserveOrderDetail mReserveDetail;

    /**
     * Only one list is filled: mOrderList in list mode, mOrderDetailList otherwise. The other
     * stays null, so every read goes through isFromList.
     */
    private List<MyProductOrder> mOrderList;
    private List<MyProductOrderDetail> mOrderDetailList;

    private LayoutInflater mInflater;
    private Context mContext;
    private ImageLoader mImageLoader;
    private Handler mHandler;

    /**
     * Set on each evaluate click from the order's or detail's supplier code; with the
     * reserve-detail constructor neither is present, and it keeps its previous value, which starts
     * as null.
     */
    private String shopId;

    /**
     * True only for the MyShopOrder constructor; it chooses which list and row type the count,
     * item and view methods use.
     */
    private boolean isFromList;

    /**
     * Detail mode from a reserve order. Rows come from the detail's getCanEvaAndReviewProducts,
     * and no supplier code is available for shopId or the shopCode extra.
     */
    public SelectEvaAndReviewProductAdapter(Context context, Handler handler, ImageLoader imageLoader,
                                            MyReserveOrderDetail detail) {
        mContext = context;
        mHandler = handler;
        mImageLoader = imageLoader;
        mReserveDetail = detail;
        isFromList = false;
        mOrderDetailList = mReserveDetail.getCanEvaAndReviewProducts();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * Detail mode from a regular order detail; its supplier code feeds shopId and the product
     * page's shopCode extra.
     */
    public SelectEvaAndReviewProductAdapter(Context context, Handler handler, ImageLoader imageLoader,
                                            MyOrderDetail detail) {
        mContext = context;
        mHandler = handler;
        mImageLoader = imageLoader;
        mDetail = detail;
        isFromList = false;
        mOrderDetailList = mDetail.getCanEvaAndReviewProducts();
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * List mode from a shop order; rows are the MyProductOrder items from
     * getCanEvaAndReviewProducts.
     */
    public SelectEvaAndReviewProductAdapter(Context context, Handler handler, ImageLoader imageLoader, MyShopOrder order) {
        mContext = context;
        mHandler = handler;
        mImageLoader = imageLoader;
        mOrder = order;
        isFromList = true;
        mOrderList = mOrder.getCanEvaAndReviewProducts();
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return isFromList ? mOrderList.size() : mOrderDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return isFromList ? mOrderList.get(position) : mOrderDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on every call, but it is replaced by the tagged one when the row
        // is recycled, so only the new-row branch fills it.
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            // Inflated with a null parent, so the item root's layout params are not resolved
            // against the list.
            convertView = mInflater.inflate(R.layout.layout_select_eva_review_item, null);
            holder.viewProductName = (TextView) convertView.findViewById(R.id.product_name);
            holder.viewProductPrice = (TextView) convertView.findViewById(R.id.product_price);
            holder.viewProductNum = (TextView) convertView.findViewById(R.id.product_num);
            holder.viewProductIcon = (ImageView) convertView.findViewById(R.id.product_icon);
            holder.btnEvaluate = (TextView) convertView.findViewById(R.id.btn_review_eva_id);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches do the same work for the two row types. Listeners are reassigned on every
        // call because a recycled row still carries the previous product's handlers.
        if (isFromList) {
            final MyProductOrder product = mOrderList.get(position);
            String productUrl;

            // The high-quality setting picks the third argument passed to ImageURIBuilder, "160"
            // or "100".
            if (SuningFunctionUtils.isGetHighQuality()) {
                productUrl = ImageURIBuilder.buildImgURI(product.getProductCode(), 1, "160");
            } else {
                productUrl = ImageURIBuilder.buildImgURI(product.getProductCode(), 1, "100");
            }

            // When no URL is built, the placeholder is set as the background rather than loaded
            // into the view.
            if (productUrl != null && !TextUtils.isEmpty(productUrl)) {
                mImageLoader.loadImage(productUrl, holder.viewProductIcon, R.drawable.default_background_small);
            } else {
                holder.viewProductIcon.setBackgroundResource(R.drawable.default_background_small);
            }

            holder.viewProductIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    toGoodsDetail(product);
                }
            });
            holder.viewProductName.setText(product.getProductName());
            holder.viewProductPrice.setText("￥" + StringUtil.formatePrice(product.getItemPrice()));
            holder.viewProductNum.setText("数量：" + StringUtil.formateNum(product.getQuantity()));

            // Evaluate takes priority over the follow-up action: a product that can be commented
            // and shown, and also has stored scores, gets the evaluate button. A product with
            // neither gets an empty button with its listener cleared, so a recycled row cannot
            // fire the old action.
            boolean isCanEva = false;
            boolean isCanReEva = false;
            if (product.getCanComment() && product.getCanShow()) {
                isCanEva = true;
            }
            if (product.getStoreScoresOrNot()) {
                isCanReEva = true;
            }
            if (isCanEva) {
                holder.btnEvaluate.setText(StringUtil.getString(R.string.eval_page_title));
                holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOrder != null) {
                            shopId = mOrder.getSupplierCode();
                        } else if (mDetail != null) {
                            shopId = mDetail.getSupplierCode();
                        }

                        // The "0" argument and the product's score pass unchanged into
                        // EvaluatePrepareInfo, which skipToEva sends to the rating screen.
                        skipToEva(new EvaluatePrepareInfo(shopId, product.getOrderId(), product.getOrderItemId(),
                                product.getOmsOrderId(), product.getOmsOrderItemId(), product.getProductCode(), "0",
                                product.getScore()));
                    }
                });
            } else if (isCanReEva) {
                holder.btnEvaluate.setText(StringUtil.getString(R.string.order_list_item_eva_pub_later));
                holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Opens no screen directly; it asks for the stored review by review id and
                        // product code, and the result is delivered to mHandler.
                        requestEvaluatedContent(product.getProductCode(), product.getProductRviewId());

                    }
                });
            } else {
                holder.btnEvaluate.setText("");
                holder.btnEvaluate.setOnClickListener(null);
            }
        } else {
            // Detail mode takes the price from getTotalProduct and the quantity from
            // getQuantityInIntValue, unlike list mode's item price and quantity.
            final MyProductOrderDetail product = mOrderDetailList.get(position);
            String productUrl;
            if (SuningFunctionUtils.isGetHighQuality()) {
                productUrl = ImageURIBuilder.buildImgURI(product.getProductCode(), 1, "160");
            } else {
                productUrl = ImageURIBuilder.buildImgURI(product.getProductCode(), 1, "100");
            }

            if (productUrl != null && !TextUtils.isEmpty(productUrl)) {
                mImageLoader.loadImage(productUrl, holder.viewProductIcon, R.drawable.default_background_small);
            } else {
                holder.viewProductIcon.setBackgroundResource(R.drawable.default_background_small);
            }
            holder.viewProductIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (!"1".equals(product.getExWarrantyFlag())) {// 非延保商品
                        toGoodsDetail(product);
                    } else {// 延保商品禁止跳转
                        ((BaseFragmentActivity) mContext).displayToast(R.string.without_service_protection);
                    }
                }
            });
            holder.viewProductName.setText(product.getProductName());
            holder.viewProductPrice.setText("￥" + StringUtil.formatePrice(product.getTotalProduct()));
            holder.viewProductNum.setText("数量：" + StringUtil.formateNum(product.getQuantityInIntValue()));

            boolean isCanEva = false;
            boolean isCanReEva = false;
            // Here the flags come straight from getCanEva and getCanReviewEva, with the same
            // priority as list mode: evaluate first, then follow-up, else a blank, inert button.
            if (product.getCanEva()) {
                isCanEva = true;
            }
            if (product.getCanReviewEva()) {
                isCanReEva = true;
            }
            if (isCanEva) {
                holder.btnEvaluate.setText(StringUtil.getString(R.string.eval_page_title));
                holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Detail mode logs a click event before each action; list mode logs none.
                        StatisticsTools.setClickEvent("011005004");
                        if (mOrder != null) {
                            shopId = mOrder.getSupplierCode();
                        } else if (mDetail != null) {
                            shopId = mDetail.getSupplierCode();
                        }
                        skipToEva(new EvaluatePrepareInfo(shopId, product.getOrderId(), product.getOrderItemId(),
                                product.getOmsOrderId(), product.getOmsOrderItemId(), product.getProductCode(), "0",
                                product.getScore()));
                    }
                });
            } else if (isCanReEva) {
                holder.btnEvaluate.setText(StringUtil.getString(R.string.order_list_item_eva_pub_later));
                holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        StatisticsTools.setClickEvent("011005005");
                        requestEvaluatedContent(product.getProductCode(), product.getProductRviewId());

                    }
                });
            } else {
                holder.btnEvaluate.setText("");
                holder.btnEvaluate.setOnClickListener(null);
            }
        }
        return convertView;
    }

    /**
     * 跳转到点评
     */
    private void skipToEva(EvaluatePrepareInfo evaluatePrepareInfo) {
        // The prepared info travels under the key "evaluatePrepareInfo". Request code 557 lets the
        // hosting activity recognise the result in onActivityResult.
        Intent evaluateIntent = new Intent(mContext, GoodsEvaluateActivitys.class);
        evaluateIntent.putExtra("evaluatePrepareInfo", evaluatePrepareInfo);
        ((FragmentActivity) mContext).startActivityForResult(evaluateIntent, 557);
    }

    /**
     * 跳转到追加评
     */
    private void skipToReView(String productCode, String reviewId) {
        // Passes the review id and product code under the keys "reviewIds" and "commodityCodes",
        // with the same request code 557.
        Intent intent = new Intent();
        intent.setClass(mContext, AdditionalEvaluateActivity.class);
        intent.putExtra("reviewIds", reviewId);
        intent.putExtra("commodityCodes", productCode);
        ((FragmentActivity) mContext).startActivityForResult(intent, 557);


    }

    private void requestEvaluatedContent(String productCode, String reviewId) {
        // The request is sent only when checkCurrentNetWork returns false; when it returns true, a
        // toast is shown and nothing is sent.
        if (!((BaseFragmentActivity) mContext).checkCurrentNetWork()) {
            GetOneEvaluatedContentProcessor request = new GetOneEvaluatedContentProcessor(mHandler);
            request.sendRequest(reviewId, productCode);
        } else {
            ((BaseFragmentActivity) mContext).displayToast(R.string.cannot_get_one_eva_content);
        }
    }

    /**
     * A getMpSpecial value of "18" routes to MpSaleActivity without a productId extra; any other
     * value, null included, goes to CargoDetailActivity with productId. productCode is always
     * added, and shopCode only in list mode, where mOrder is set.
     */
    private void toGoodsDetail(MyProductOrder product) {
        Intent intent = new Intent();
        if ("18".equals(product.getMpSpecial())) {
            intent.setClass(mContext, MpSaleActivity.class);
        } else {
            intent.setClass(mContext, CargoDetailActivity.class);
            intent.putExtra("productId", product.getProductId());
        }
        intent.putExtra("productCode", product.getProductCode());
        if (mOrder != null) {
            intent.putExtra("shopCode", mOrder.getSupplierCode());
        }
        mContext.startActivity(intent);
    }

    /**
     * Same routing as the list overload, keyed on getSpecial. shopCode is added only when the
     * adapter was built from a MyOrderDetail, not from a reserve detail.
     */
    private void toGoodsDetail(MyProductOrderDetail product) {
        Intent intent = new Intent();
        if ("18".equals(product.getSpecial())) {
            intent.setClass(mContext, MpSaleActivity.class);
        } else {
            intent.setClass(mContext, CargoDetailActivity.class);
            intent.putExtra("productId", product.getProductId());
        }
        intent.putExtra("productCode", product.getProductCode());
        if (mDetail != null) {
            intent.putExtra("shopCode", mDetail.getSupplierCode());
        }
        mContext.startActivity(intent);
    }

}
