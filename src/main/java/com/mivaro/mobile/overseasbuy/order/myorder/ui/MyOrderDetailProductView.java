/*
 * Renders one product row of an order detail screen as a LinearLayout that inflates
 * order_list_items_view into itself and keeps the child views in a ViewHolder. The order detail is
 * fixed at construction; the caller then optionally supplies an ImageLoader and calls
 * setOrderItemProduct, which stores the item and shop data and fills in name, price, quantity,
 * image, warranty icon and, for deposit orders, a status text computed from three server time
 * strings. Clicks on the icon or info area open a product detail activity, and a click on the
 * supplier row opens the shop page; both paths cast the context to BaseFragmentActivity, so the
 * row must live in such an activity.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale.MpSaleActivity;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MyOrderDetailProductView extends LinearLayout implements
        View.OnClickListener {

    /**
     * Child views are looked up once in initComponet and reused by every later update and click
     * check.
     */
    class ViewHolder {
        ImageView mProductIcon;
        ImageView mProtectionProductIcon;
        LinearLayout mProductIconLayout;
        TextView mProductTopLine;
        TextView mProductSupplier;
        TextView mProductInfoName;
        TextView mProductInfoPrice;
        TextView mProductInfoQuantity;
        TextView mProductSupplierStatus;
        TextView mProductBottomLine;
        LinearLayout mSupplierLayout;
        LinearLayout mProductInfoLayout;
        LinearLayout mVerifyCodelayout;
        TextView mVerifyCodeText;
    }

    public ViewHolder mViewHolder;

    /**
     * Image URL built by showOrderItemProduct from the product code; it is rebuilt on each call.
     */
    private String mImageURL;

    /**
     * Set only by setOrderItemProduct; onClick and toGoodsDetail dereference it, so a row must be
     * bound before it can be clicked.
     */
    private MyProductOrderDetail mOrderItemProduct;

    /**
     * Stays null until setImageLoader is called; while null, showOrderItemProduct builds the URL
     * but loads nothing into the icon.
     */
    private ImageLoader mAsyncImageLoader;

    private String mShopName;
    private String mSupplierCode;
    /**
     * Captured once in the constructor; the value "X" sends both deposit stages to the cancelled
     * text.
     */
    private String mOrderState;
    private String mSupplierSWL;
    private Context mContext;
    private MyOrderDetail mOrderDetail;
    private boolean mCanTwiceBuy;

    /**
     * orderDetail must be non-null because its status is read straight away.
     */
    public MyOrderDetailProductView(Context context, AttributeSet attrs,
                                    MyOrderDetail orderDetail) {
        super(context, attrs);
        this.mContext = context;
        this.mOrderDetail = orderDetail;
        mOrderState=mOrderDetail.getOiStatus();
        mViewHolder = new ViewHolder();

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.order_list_items_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // The inflated child fills this layout in both directions, so this view only wraps it.
        this.addView(view, params);
        // Views must be found before listeners are attached, since initOnclickListener uses the
        // holder fields.
        initComponet(view);
        initOnclickListener();
    }

    private void initComponet(View view) {
        mViewHolder.mProductIconLayout = (LinearLayout) view
                .findViewById(R.id.product_icon_layout);
        mViewHolder.mSupplierLayout = (LinearLayout) view.findViewById(R.id.order_supplier_layout);
        mViewHolder.mProductInfoLayout = (LinearLayout) view.findViewById(R.id.product_info_layout);
        mViewHolder.mVerifyCodelayout = (LinearLayout) view.findViewById(R.id.verifyCode_layout);
        mViewHolder.mProtectionProductIcon = (ImageView) view
                .findViewById(R.id.product_protection_icon);
        mViewHolder.mProductIcon = (ImageView) view
                .findViewById(R.id.product_icon);
        mViewHolder.mProductTopLine = (TextView) view
                .findViewById(R.id.order_list_item_topline);
        mViewHolder.mProductBottomLine = (TextView) view
                .findViewById(R.id.order_list_item_bottomline);
        mViewHolder.mProductSupplier = (TextView) view
                .findViewById(R.id.product_supplier_text);
        mViewHolder.mProductSupplierStatus = (TextView) view
                .findViewById(R.id.product_supplier_status);
        mViewHolder.mProductInfoName = (TextView) view
                .findViewById(R.id.product_info_name);
        mViewHolder.mProductInfoPrice = (TextView) view
                .findViewById(R.id.product_info_price);
        mViewHolder.mProductInfoQuantity = (TextView) view
                .findViewById(R.id.product_info_quantity);
        mViewHolder.mVerifyCodeText = (TextView) view.findViewById(R.id.verifyCode_txt);
    }

    private void initOnclickListener() {
        mViewHolder.mProductIcon.setOnClickListener(this);
        mViewHolder.mProductInfoLayout.setOnClickListener(this);
        mViewHolder.mSupplierLayout.setOnClickListener(this);
    }

    /**
     * Fills the row from mOrderItemProduct and the shop fields, so setOrderItemProduct must have
     * stored them first.
     */
    private void showOrderItemProduct() {
        String produtCode = mOrderItemProduct.getProductCode();
        if (produtCode != null && !"".equals(produtCode)) {

            // The product code and image index 1 are the same in both branches; only the requested
            // size differs, "160" for high quality and "100" otherwise.
            if (SuningFunctionUtils.isGetHighQuality()) {
                mImageURL = ImageURIBuilder.buildImgURI(produtCode,
                        1, "160");
            } else {
                mImageURL = ImageURIBuilder.buildImgURI(produtCode,
                        1, "100");
            }
            // The loader must already be set when setOrderItemProduct runs; setting it afterwards
            // does not reload this image.
            if (mAsyncImageLoader != null) {
                mAsyncImageLoader.loadImage(mImageURL,
                        mViewHolder.mProductIcon, R.drawable.default_backgroud);
            }
        } else {
            // A null or empty product code skips the URL and shows the small default picture
            // instead.
            mViewHolder.mProductIcon
                    .setImageResource(R.drawable.default_background_small);
        }
        if (TextUtils.isEmpty(mSupplierCode)
                || !TextUtils.isEmpty(mSupplierCode)
                && "true".equals(mOrderItemProduct.getIsHwg())
                || TextUtils.isEmpty(mSupplierCode)
                || !"true".equals(mSupplierSWL)) {
        }

        mViewHolder.mProductInfoName.setText(mOrderItemProduct
                .getProductName());
        mViewHolder.mProductSupplier.setText(mShopName);
        // The total is formatted by StringUtil and prefixed with the yuan sign, so any currency
        // text in the formatted value would appear twice.
        String money = "￥"+StringUtil.formatePrice(mOrderItemProduct
                .getTotalProduct());
        mViewHolder.mProductInfoPrice.setText(money);
        String num = StringUtil.formateNum(mOrderItemProduct
                .getQuantityInIntValue());
        mViewHolder.mProductInfoQuantity.setText("数量  "+ num.toString());
        // Flag "1" swaps the normal icon block for the protection icon; the same flag stops the
        // info area and icon from opening product detail.
        if ("1".equals(mOrderItemProduct.getExWarrantyFlag())) {
            mViewHolder.mProductIconLayout.setVisibility(GONE);
            mViewHolder.mProtectionProductIcon.setVisibility(VISIBLE);
        } else {
            mViewHolder.mProductIconLayout.setVisibility(VISIBLE);
            mViewHolder.mProtectionProductIcon.setVisibility(GONE);
        }
        // Only deposit orders get a computed status; other orders leave the status text as the
        // layout defines it.
        if("1".equals(mOrderDetail.getDjtOrder())){

            try {
                // The pattern matches Date.toString style text with a literal CST, so the zone is
                // not read from the text and all three times are parsed in the device default
                // zone; since they share that zone, their comparisons stay consistent.
                SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);

                Date curtime= sdf.parse(mOrderDetail.getCurrentTime());
                Date endTimeDate = sdf.parse(mOrderDetail.getDjtEndTime());
                Date remainTimeDate = sdf.parse(mOrderDetail.getDjtRemainEndTime());

                if(endTimeDate != null && remainTimeDate != null)
                {
                    // Stages "0" and "1" are the deposit stage: the deposit is still payable while
                    // the current time is at or before the end time and the order is not "X";
                    // otherwise it counts as cancelled.
                    if("0".equals(mOrderDetail.getDjtOrderStatus()) || "1".equals(mOrderDetail.getDjtOrderStatus()))
                    {
                        /*定金待支付状态*/
                        if(curtime.compareTo(endTimeDate) <= 0 && !"X".equals(mOrderState))  {
                            mViewHolder.mProductSupplierStatus.setText(getResources().
                                    getString(R.string.act_myebuy_order_djt_wait_pay_dingjin));
                        }else{/*订单已取消*/
                            // Only this branch forces the status view visible; the others set text
                            // and keep whatever visibility the layout gave it.
                            mViewHolder.mProductSupplierStatus.setVisibility(View.VISIBLE);
                            mViewHolder.mProductSupplierStatus.setText(getResources().
                                    getString(R.string.order_cancel_new));
                        }
                    }else if("2".equals(mOrderDetail.getDjtOrderStatus()) || "3".equals(mOrderDetail.getDjtOrderStatus())){
                        // Stages "2" and "3" are the balance stage, judged against the remaining
                        // end time instead of the deposit end time, with the same "X" check.
                        if(curtime.compareTo(remainTimeDate) <= 0 && !"X".equals(mOrderState))
                        {
                            // The balance shows as locked while no remaining amount is given or
                            // the deposit end time has not yet passed; for example, with the
                            // current time before the end time the locked text wins even when an
                            // amount is present.
                            if(TextUtils.isEmpty(mOrderDetail.getDjtRemain()) || 
                            		curtime.compareTo(endTimeDate) < 0)
                            {
                            	mViewHolder.mProductSupplierStatus.setText(getResources().
                                		getString(R.string.act_myebuy_order_djt_wait_pay_weik_locked));
                            }else{
                            	mViewHolder.mProductSupplierStatus.setText(getResources().
                                		getString(R.string.act_myebuy_order_djt_wait_pay_weik));
                            }
                        }else {
                            mViewHolder.mProductSupplierStatus.setText(getResources().
                                    getString(R.string.order_cancel_new));
                        }
                    }
                }else{
                    mViewHolder.mProductSupplierStatus.setText(getResources().
                            getString(R.string.act_myebuy_order_djt_has_finish));
                }

            }catch (Resources.NotFoundException e) {
            }catch (ParseException e) {
            }
        }
    }

    /**
     * GONE removes the supplier row from layout entirely rather than leaving blank space; the two
     * line setters below work the same way.
     */
    public void setSupplierLayoutVisible(boolean isshow) {
        if (isshow) {
            mViewHolder.mSupplierLayout.setVisibility(VISIBLE);
        } else {
            mViewHolder.mSupplierLayout.setVisibility(GONE);
        }
    }

    public void setProductTopLineVisible(boolean isshow) {
        if (isshow) {
            mViewHolder.mProductTopLine.setVisibility(VISIBLE);
        } else {
            mViewHolder.mProductTopLine.setVisibility(GONE);
        }
    }

    public void setProductBottomLineVisible(boolean isshow) {
        if (isshow) {
            mViewHolder.mProductBottomLine.setVisibility(VISIBLE);
        } else {
            mViewHolder.mProductBottomLine.setVisibility(GONE);
        }
    }

    /**
     * Stores the item and shop data and redraws at once; canTwiceBuy is stored only and not read
     * by this class.
     */
    public void setOrderItemProduct(MyProductOrderDetail orderItem, String supplierCode, String supplierSWL, String shopName, boolean canTwiceBuy) {
        mOrderItemProduct = orderItem;
        mSupplierCode = supplierCode;
        mSupplierSWL = supplierSWL;
        mShopName = shopName;
        mCanTwiceBuy = canTwiceBuy;
        showOrderItemProduct();
    }
    

	/**
	 * Shows the verify code row; nothing in this class hides it again, so a reused row keeps it
	 * visible.
	 */
	public void initVerifyCode(String verifyCode) {
		mViewHolder.mVerifyCodelayout.setVisibility(VISIBLE);
		mViewHolder.mVerifyCodeText.setText(verifyCode);	
	}

    @Override
    public void onClick(View v) {
        // The info area and icon share the same statistics event and detail navigation and differ
        // only in what happens for warranty items.
        switch (v.getId()) {
            case R.id.product_info_layout:
                LogX.d("-------------", "---------mOrderItemProduct.ismWannerFlag()--------" + mOrderItemProduct.getExWarrantyFlag());
                StatisticsTools.setClickEvent("012001005");
                // Warranty items have no product page, so a tap on the info area does nothing for
                // them while a tap on the icon shows a toast.
                if (!"1".equals(mOrderItemProduct.getExWarrantyFlag())) {
                    toGoodsDetail();
                }
                break;
            case R.id.product_icon:
                LogX.d("-------------", "---------mOrderItemProduct.ismWannerFlag()--------" + mOrderItemProduct.getExWarrantyFlag());
                StatisticsTools.setClickEvent("012001005");
                if (!"1".equals(mOrderItemProduct.getExWarrantyFlag())) {
                    toGoodsDetail();
                } else {
                    ((BaseFragmentActivity) mContext)
                            .displayToast(R.string.without_service_protection);
                }

                break;
            case R.id.order_supplier_layout:
                String shopCode = mSupplierCode;
				StatisticsTools.setClickEvent("1220907");
                // An empty supplier code means no shop page can be built, so the tap only records
                // the statistics event.
                if (!TextUtils.isEmpty(shopCode)) {
                	// The shop URL is the configured shop base plus the supplier code, with an
                	// .html suffix and a client=app query.
                	String url = SuningEBuyConfig.getInstance().cshopUrlSit + shopCode + ".html?client=app";
					PageRouterUtils.homeBtnForward((BaseFragmentActivity)mContext, url);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Records the sale source before starting the activity so the detail page can attribute the
     * visit to the order list.
     */
    private void toGoodsDetail() {
        SuningFunctionUtils.setSaleSourseOnlyTwo(mContext.getResources().getString(
                R.string.order_list_product_detail_statistic));
        Intent intent = new Intent();

		// Special value "18" opens MpSaleActivity and sends no productId; all other items open
		// CargoDetailActivity with the productId.
		if("18".equals(mOrderItemProduct.getSpecial())){
			intent.setClass(mContext, MpSaleActivity.class);
		}else{
			intent.setClass(mContext, CargoDetailActivity.class);
			intent.putExtra("productId",mOrderItemProduct.getProductId());
		}
        // Both targets receive the product code and the supplier code as the shop code.
        intent.putExtra("productCode", mOrderItemProduct.getProductCode());
        intent.putExtra("shopCode", mSupplierCode);
        mContext.startActivity(intent);
    }

    /**
     * Call before setOrderItemProduct so the first render can load the image.
     */
    public void setImageLoader(ImageLoader asyncImageLoader) {
        this.mAsyncImageLoader = asyncImageLoader;
    }

    /**
     * Returns the supplier code from the last setOrderItemProduct call, or null before any call.
     */
    public String getSupplierCode() {
        return mSupplierCode;
    }

}
