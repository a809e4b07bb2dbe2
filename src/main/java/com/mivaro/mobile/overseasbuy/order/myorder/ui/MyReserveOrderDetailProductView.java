/*
 * Shows one product row of a reserve order: the product image, a service badge, name, price,
 * quantity, shop name and an order status line, and it sends taps on the row to the product page
 * or the shop page. The constructor takes the order detail, inflates the row layout, caches its
 * child views in a ViewHolder and wires the click targets. setOrderItemProduct stores the product
 * and shop data and renders it at once. setImageLoader has to be called before that for the remote
 * image to load. While the order's status text equals the wait_for_pay string, the status line is
 * built from the order's deposit and balance payment states instead.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale.MpSaleActivity;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class MyReserveOrderDetailProductView extends LinearLayout implements View.OnClickListener {

    /**
     * Set by setOrderItemProduct, and read by the render code, onClick and toGoodsDetail, so those
     * expect setOrderItemProduct to have run first.
     */
    private MyProductOrderDetail mOrderItemProduct;

    /**
     * Optional: when it is null, showOrderItemProduct skips loading the remote image and leaves
     * the icon as it was.
     */
    private ImageLoader mAsyncImageLoader;

    private Context mContext;

    private String mOrderState;

    private MyReserveOrderDetail mOrderDetail;

    /**
     * Rebuilt on every render from the product code and the quality setting.
     */
    private String mImageURL;

    private boolean mCanTwiceBuy;

    /**
     * An empty or null code selects the first service badge and makes a tap on the shop area do
     * nothing.
     */
    private String mSupplierCode;

    /**
     * Only the exact string "true" counts as set.
     */
    private String  mSupplierSWL;

    /**
     * Public so the owner can reach the cached child views directly.
     */
    public ViewHolder mViewHolder;

    private String mShopName;

    /**
     * The order status is read once here, so a later change to orderDetail's status is not
     * reflected in mOrderState.
     */
    public MyReserveOrderDetailProductView(Context context, AttributeSet attrs, MyReserveOrderDetail orderDetail) {
        super(context, attrs);
        mContext = context;
        mOrderDetail = orderDetail;
        mOrderState = mOrderDetail.getOiStatus();
        mViewHolder = new ViewHolder();
        // Inflated with a null parent, so the root's own layout attributes are dropped and lp
        // below supplies the size instead.
        LinearLayout productLayout = (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.order_list_items_view, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        addView(productLayout, lp);
        // The views must be looked up before initOnclickListener, because that method calls
        // methods on the cached ImageView and layouts.
        initComponet(productLayout);
        initOnclickListener();
    }

    /**
     * Each lookup searches only the inflated row, and an id missing from the layout leaves that
     * holder field null.
     */
    private void initComponet(View productLayout) {
        mViewHolder.mProductIconLayout = (LinearLayout) productLayout.findViewById(R.id.product_icon_layout);
        mViewHolder.mSupplierLayout = (LinearLayout) productLayout.findViewById(R.id.order_supplier_layout);
        mViewHolder.mProductInfoLayout = (LinearLayout) productLayout.findViewById(R.id.product_info_layout);
        mViewHolder.mVerifyCodelayout = (LinearLayout) productLayout.findViewById(R.id.verifyCode_layout);
        mViewHolder.mProtectionProductIcon = (ImageView) productLayout.findViewById(R.id.product_protection_icon);

        mViewHolder.mShopServiceIcon = (ImageView) productLayout.findViewById(R.id.service_image_icon);
        mViewHolder.mProductIcon = (ImageView) productLayout.findViewById(R.id.product_icon);
        mViewHolder.mProductTopLine = (TextView) productLayout.findViewById(R.id.order_list_item_topline);
        mViewHolder.mProductBottomLine = (TextView) productLayout.findViewById(R.id.order_list_item_bottomline);
        mViewHolder.mProductSupplier = (TextView) productLayout.findViewById(R.id.product_supplier_text);
        mViewHolder.mProductSupplierStatus = (TextView) productLayout.findViewById(R.id.product_supplier_status);
        mViewHolder.mProductInfoName = (TextView) productLayout.findViewById(R.id.product_info_name);
        mViewHolder.mProductInfoPrice = (TextView) productLayout.findViewById(R.id.product_info_price);
        mViewHolder.mProductInfoQuantity = (TextView) productLayout.findViewById(R.id.product_info_quantity);
        mViewHolder.mVerifyCodeText = (TextView) productLayout.findViewById(R.id.verifyCode_txt);
    }

    private void initOnclickListener() {
        mViewHolder.mProductIcon.setOnClickListener(this);
        mViewHolder.mSupplierLayout.setOnClickListener(this);
        mViewHolder.mProductInfoLayout.setOnClickListener(this);
    }

    /**
     * Fills every view from mOrderItemProduct and the supplier fields that setOrderItemProduct
     * stored.
     */
    private void showOrderItemProduct() {
        String productImg = mOrderItemProduct.getProductCode();

        // A null or empty product code shows the small default drawable and builds no URL.
        if (productImg != null && !"".equals(productImg)) {
            // The quality setting picks the size argument: "160" when high quality is on,
            // otherwise "100".
            if (SuningFunctionUtils.isGetHighQuality()) {
                mImageURL = ImageURIBuilder.buildImgURI(productImg, 1, "160");
            } else {
                mImageURL = ImageURIBuilder.buildImgURI(productImg, 1, "100");
            }
            if (mAsyncImageLoader != null) {
                // default_backgroud is passed to the loader together with the URL and target view.
                mAsyncImageLoader.loadImage(mImageURL, mViewHolder.mProductIcon, R.drawable.default_backgroud);
            }
        } else {
            mViewHolder.mProductIcon.setImageResource(R.drawable.default_background_small);
        }

        // 自营
        if (TextUtils.isEmpty(mSupplierCode)) {

            mViewHolder.mShopServiceIcon.setVisibility(VISIBLE);
            mViewHolder.mShopServiceIcon.setImageResource(R.drawable.icon_suning_service);

            // 跨境商品
        } else if (!TextUtils.isEmpty(mSupplierCode) && "true".equals(mOrderItemProduct.getIsHwg())) {

            mViewHolder.mShopServiceIcon.setVisibility(VISIBLE);
            mViewHolder.mShopServiceIcon.setImageResource(R.drawable.icon_over_sea);

        } else if (!TextUtils.isEmpty(mSupplierCode) && "true".equals(mSupplierSWL)) {

            mViewHolder.mShopServiceIcon.setVisibility(VISIBLE);
            mViewHolder.mShopServiceIcon.setImageResource(R.drawable.icon_cshop_service);

        } else {
            mViewHolder.mShopServiceIcon.setVisibility(GONE);
        }

        mViewHolder.mProductInfoName.setText(mOrderItemProduct.getProductName());
        mViewHolder.mProductSupplier.setText(mShopName);

        String Price = "\uffe5" + StringUtil.formatePrice(mOrderItemProduct.getTotalProduct());
        mViewHolder.mProductInfoPrice.setText(Price);
        String Num = StringUtil.formateNum(mOrderItemProduct.getQuantityInIntValue());
        // The quantity is shown as "X" followed by the formatted count.
        mViewHolder.mProductInfoQuantity.setText("X" + Num.toString());

        // The order status is compared with the localized wait_for_pay resource, so this branch
        // matches only when the status text arrives in the same language as the app's strings.
        if (getResources().getString(R.string.wait_for_pay).equals(mOrderDetail.getOiStatus())) {
            String reserveStatus = getReserveStatus();
            // An empty reserve status falls back to the plain wait_for_pay text.
            if ("".equals(reserveStatus)) {
                mViewHolder.mProductSupplierStatus.setText(R.string.wait_for_pay);
            } else {
                mViewHolder.mProductSupplierStatus.setText(getReserveStatus());
            }
        } else {
            mViewHolder.mProductSupplierStatus.setText(mOrderDetail.getOiStatus());
        }

        // When the flag is "1", the normal icon area is swapped for the protection icon. onClick
        // uses the same flag to block navigation.
        if ("1".equals(mOrderItemProduct.getExWarrantyFlag())) {
            mViewHolder.mProductIconLayout.setVisibility(View.GONE);
            mViewHolder.mProtectionProductIcon.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mProductIconLayout.setVisibility(View.VISIBLE);
            mViewHolder.mProtectionProductIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Returns "" unless one of two cases matches. Deposit status "1" gives deposite_topay. Deposit
     * "3" with balance status "1" gives remind_topay once getRemaindStartWithCurrent is true, and
     * remind_not_start before that.
     */
    private String getReserveStatus() {
        String remind = "";
        mOrderDetail.getPreOrderStatusCN();
        String depositPayStatus = mOrderDetail.getDepositPayStatus();
        String remainPayStatus = mOrderDetail.getRemainPayStatus();
        if ("1".equals(depositPayStatus)) {
            remind = mContext.getResources().getString(R.string.deposite_topay);
        } else if ("3".equals(depositPayStatus) && "1".equals(remainPayStatus)) {
            if (mOrderDetail.getRemaindStartWithCurrent()) {
                remind = mContext.getResources().getString(R.string.remind_topay);
            } else {
                remind = mContext.getResources().getString(R.string.remind_not_start);
            }
        }
        return remind;
    }


    /**
     * 控制供应商布局显示隐藏
     */
    public void setSupplierLayoutVisible(boolean isVisible) {
        if (isVisible) {
            mViewHolder.mSupplierLayout.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mSupplierLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 控制上边分割线
     */
    public void setProductTopLineVisible(boolean isVisible) {
        if (isVisible) {
            mViewHolder.mProductTopLine.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mProductTopLine.setVisibility(View.GONE);
        }
    }

    /**
     * 控制底部分割线
     */
    public void setProductBottomLineVisible(boolean isVisible) {
        if (isVisible) {
            mViewHolder.mProductBottomLine.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.mProductBottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * Each call replaces all stored values and renders again at once, so one view can be reused
     * for another product.
     */
    public void setOrderItemProduct(MyProductOrderDetail product, String supplierCode, String SWL, String shopName, boolean canTwiceBuy) {
        mOrderItemProduct = product;
        mSupplierCode = supplierCode;
        mSupplierSWL = SWL;
        mShopName = shopName;
        mCanTwiceBuy = canTwiceBuy;
        showOrderItemProduct();
    }

    /**
     * This class only ever makes the verify-code block visible and never hides it again.
     */
    public void initVerifyCode(String verifyCode) {
        mViewHolder.mVerifyCodelayout.setVisibility(VISIBLE);
        mViewHolder.mVerifyCodeText.setText(verifyCode);
    }


    @Override
    public void onClick(View v) {
        // All three targets record the same click event code before they act.
        switch (v.getId()) {
            case R.id.product_icon:
                LogX.d("-------------", "---------mOrderItemProduct.ismWannerFlag()--------" + mOrderItemProduct.getExWarrantyFlag());
                StatisticsTools.setClickEvent("1220907");
                // A product whose flag is "1" gets a toast here, while the same case on the info
                // area below is silently ignored.
                if (!"1".equals(mOrderItemProduct.getExWarrantyFlag())) {
                    toGoodsDetail();
                } else {
                    ((BaseFragmentActivity) mContext).displayToast(R.string.without_service_protection);
                }
                break;
            case R.id.order_supplier_layout:
                String SupplierCode = mSupplierCode;
                StatisticsTools.setClickEvent("1220907");
                if (!TextUtils.isEmpty(SupplierCode)) {
                    // The URL is built as the configured base, then the supplier code, then
                    // ".html?client=app". For example, code "7001" gives base +
                    // "7001.html?client=app".
                    String cshopUrl = (SuningEBuyConfig.getInstance().cshopUrlSit) + SupplierCode + ".html?client=app";
                    PageRouterUtils.homeBtnForward((BaseFragmentActivity) mContext, cshopUrl);
                }
                break;
            case R.id.product_info_layout:
                LogX.d("-------------", "---------mOrderItemProduct.ismWannerFlag()--------" + mOrderItemProduct.getExWarrantyFlag());
                StatisticsTools.setClickEvent("1220907");
                if (!"1".equals(mOrderItemProduct.getExWarrantyFlag())) {
                    toGoodsDetail();
                }
                break;
        }
    }

    /**
     * Special value "18" opens MpSaleActivity without a productId. Any other value opens
     * CargoDetailActivity with one. Both receive productCode and shopCode.
     */
    private void toGoodsDetail() {
        // The sale-source statistic is recorded before the intent is built, so it is set before
        // the detail page starts.
        SuningFunctionUtils.setSaleSourseOnlyTwo(mContext.getResources()
                .getString(R.string.order_list_product_detail_statistic));
        Intent mIntent = new Intent();
        if ("18".equals(mOrderItemProduct.getSpecial())) {
            mIntent.setClass(mContext, MpSaleActivity.class);
        } else {
            mIntent.setClass(mContext, CargoDetailActivity.class);
            mIntent.putExtra("productId", mOrderItemProduct.getProductId());
        }
        mIntent.putExtra("productCode", mOrderItemProduct.getProductCode());
        // The extra may be null or empty when the row has no supplier code.
        mIntent.putExtra("shopCode", mSupplierCode);
        mContext.startActivity(mIntent);
    }

    public void setImageLoader(ImageLoader asyncImageLoader) {
        mAsyncImageLoader = asyncImageLoader;
    }

    public String getSupplierCode() {
        return mSupplierCode;
    }

    /**
     * Cached child views of one inflated row, filled once by initComponet.
     */
    class ViewHolder {
        public ImageView mProtectionProductIcon;
        public ImageView mShopServiceIcon;//服务图标
        public ImageView mProductIcon;//商品图标
        public TextView mProductTopLine;//产品分割线
        public TextView mProductBottomLine;//产品分割线
        public TextView mProductSupplier;//供应商
        public TextView mProductSupplierStatus;//供应商状态
        public TextView mProductInfoName;//商品信息名称
        public TextView mProductInfoPrice;//商品信息价格
        public TextView mProductInfoQuantity;//商品信息数量
        public LinearLayout mSupplierLayout;//供应商布局
        public LinearLayout mProductInfoLayout;//商品信息布局
        public LinearLayout mProductIconLayout;//商品图标布局


        /**
         * Shown by initVerifyCode.
         */
        public LinearLayout mVerifyCodelayout;
        public TextView mVerifyCodeText;
    }
}
