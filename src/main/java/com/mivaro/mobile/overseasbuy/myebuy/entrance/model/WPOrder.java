/*
 * Shows a strip for an order awaiting payment. It holds product thumbnails, a count line and a pay
 * button. updateWpOrder() asks WPOrderProcessor for the order, stores it in mOrder and rebuilds
 * the views in refreshUI(), or hides the whole strip when no order comes back. Tapping a thumbnail
 * opens the order detail for that item's shop. Tapping pay starts MyPayAgainAssistant, whose
 * result goes to mPayResultListener; an expired login opens the login view, which reports back
 * through mHandler. The hosting context is cast to BaseFragmentActivity throughout.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.model;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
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
import com.mivaro.mobile.overseasbuy.myebuy.entrance.logical.WPOrderProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyShopOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderDetailActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyPayAgainAssistant;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.network.NetUtils;

import java.util.List;

public class WPOrder extends LinearLayout implements View.OnClickListener {
    /**
     * Several methods cast this to BaseFragmentActivity, so the view must be created inside such
     * an activity or those calls throw ClassCastException.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private View mWPOrderView;
    private LinearLayout mGallery;
    private LinearLayout mGalleryNoScroll;
    private TextView mTvInfo;
    private Button mBtnPay;
    private ImageLoader mImageLoader;
    /**
     * An int that sums float quantities through +=, so each step truncates. For example,
     * quantities 1.5 then 2 give (int)(0+1.5)=1, then (int)(1+2)=3.
     */
    private int mProductNum = 0;
    private MyOrder mOrder;
    /**
     * Receives the outcome of the login view opened on pay failure. Either outcome hides the
     * loading view, and a cancelled login also finishes the host activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    break;
                case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    ((BaseFragmentActivity) mContext).finish();
                    break;
            }
        }
    };
    /**
     * Only failures get handling here: error code "5015" reopens login with mHandler as the
     * callback, any other code shows a toast, and cancel does nothing.
     */
    private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {

        @Override
        public boolean onPaySuccess(PayAssistant payAssistant) {
            return false;
        }

        @Override
        public void onPayFail(PayAssistant payAssistant, String errorCode, String errorMsg) {
            // 重新登录
            if ("5015".equals(errorCode)) {// 登录信息过期
                ((BaseFragmentActivity) mContext).showLoginView(mHandler);
            }
            // 支付失败处理逻辑
            else {
                ToastUtil.showMessage(R.string.pay_order_fail);
            }
        }

        @Override
        public void onPayCancel(PayAssistant payAssistant) {
        }
    };

    public WPOrder(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The layout is inflated without a parent, so its root layout params are dropped; it is
        // then added with explicit MATCH_PARENT params instead.
        mWPOrderView = mInflater.inflate(R.layout.view_wp_order, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mWPOrderView, params);
        initView();
    }

    private void initView() {
        mGallery = (LinearLayout) mWPOrderView.findViewById(R.id.ll_gallery);
        mGalleryNoScroll = (LinearLayout) mWPOrderView.findViewById(R.id.ll_gallery_noscroll);
        mTvInfo = (TextView) mWPOrderView.findViewById(R.id.tv_info);
        mBtnPay = (Button) mWPOrderView.findViewById(R.id.btn_pay);
        mImageLoader = new ImageLoader(mContext);
        mBtnPay.setOnClickListener(this);
    }

    /**
     * 更新待支付订单
     */
    public void updateWpOrder() {
        // Each call builds a new processor and handler. mOrder is assigned before refreshUI(),
        // which reads it, and a null order hides this view.
        WPOrderProcessor wpOrderProcessor = new WPOrderProcessor(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                MyOrder order = (MyOrder) msg.obj;
                if (order != null) {
                    mOrder = order;
                    refreshUI();
                    setVisibility(VISIBLE);
                } else {
                    setVisibility(GONE);
                }
            }
        });
        wpOrderProcessor.sendRequest();
    }

    /**
     * 刷新UI
     */
    synchronized private void refreshUI() {
        // Both containers are cleared first because every refresh rebuilds all thumbnails; without
        // this, repeated updates would stack duplicates.
        mGallery.removeAllViews();
        mGalleryNoScroll.removeAllViews();
        if (mOrder.getCanPayOrder()) {
            mBtnPay.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when the order cannot be paid.
            mBtnPay.setVisibility(INVISIBLE);
        }
        List<MyShopOrder> supperList = mOrder.getShopOrderList();
        int supperLen = supperList.size();
        mProductNum = 0;

        // The single-item layout is used only when there is exactly one shop with exactly one
        // product. One shop with two products, or two shops with one product each, uses the
        // scrolling gallery.
        boolean isOne = false;
        if (supperLen == 1) {
            MyShopOrder supper = supperList.get(0);
            List<MyProductOrder> itemList = supper.getProductOrderList();
            if (itemList.size() == 1) {
                isOne = true;
            }
        }
        LinearLayout parentView = mGallery;
        if (isOne) {
            mGalleryNoScroll.setVisibility(VISIBLE);
            mGallery.setVisibility(GONE);
            parentView = mGalleryNoScroll;
        } else {
            mGalleryNoScroll.setVisibility(GONE);
            mGallery.setVisibility(VISIBLE);
        }
        for (int i = 0; i < supperLen; ++i) {
            final MyShopOrder supper = supperList.get(i);
            List<MyProductOrder> itemList = supper.getProductOrderList();
            int itemLen = itemList.size();
            for (int j = 0; j < itemLen; ++j) {
                final MyProductOrder product = itemList.get(j);
                String productCode = product.getProductCode();
                // Products without a code get an empty URL and are skipped entirely, including
                // their quantity in mProductNum.
                String imageUrl = generateProductUrl(productCode);
                if (!TextUtils.isEmpty(imageUrl)) {
                    RelativeLayout itemView = (RelativeLayout) mInflater.inflate(
                            R.layout.view_wp_order_item, parentView, false);
                    ImageView imgView = (ImageView) itemView.findViewById(R.id.image_wp_order_item);
                    mImageLoader.loadImage(imageUrl, imgView, R.drawable.wp_order_default);
                    // Every item except the first product of the first shop gets a 24 left margin,
                    // spacing the thumbnails apart.
                    if (i != 0 || j != 0) {
                        // Inflating with parentView but attachToRoot false gives itemView layout
                        // params, which are copied into LinearLayout params so the margin can be
                        // set.
                        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
                        LayoutParams params = new LayoutParams(layoutParams);
                        params.leftMargin = 24;
                        itemView.setLayoutParams(params);
                    }

                    if (isOne) {
                        // In single-item mode the whole container takes the click, and the product
                        // name is added beside the image.
                        mGalleryNoScroll.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toOrderDetail(supper);
                            }
                        });
                        mGalleryNoScroll.addView(itemView);
                        //只有一个商品时显示商品名称
                        String productName = product.getProductName();
                        if(!TextUtils.isEmpty(productName)) {
                        	View textView = getTextView(parentView, productName);
                        	mGalleryNoScroll.addView(textView);                        	
                        }

                    } else {
                        // In gallery mode each image gets its own listener, and each listener
                        // captures its own shop order, so it opens the right detail.
                        imgView.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                toOrderDetail(supper);
                            }
                        });
                        mGallery.addView(itemView);
                    }

                    String quantityStr = product.getQuantity();
                    // A quantity that is not a number is logged and counts as 0.
                    Float quantity = 0f;
                    try {
                        quantity = Float.parseFloat(quantityStr);
                    } catch (NumberFormatException e) {
                        LogX.printStackTrace(e);
                    }
                    mProductNum += quantity;
                }
            }
        }

        // Fewer than 4 items shows generic text. For example, a total of 3 gives "等待付款" and 5
        // gives "共有5件待付款".
        if (mProductNum < 4) {
            mTvInfo.setText("等待付款");
        } else {
            mTvInfo.setText("共有" + mProductNum + "件待付款");
        }
    }

	/**
	 * Inflates the name label against parentView to get its layout params, then replaces them with
	 * LinearLayout params that add a 28 left margin.
	 */
	private View getTextView(LinearLayout parentView, String productName) {
		TextView textView = (TextView) mInflater.inflate(R.layout.view_wp_order_item_description, parentView, false);
		textView.setText(productName);
		ViewGroup.LayoutParams textLayoutParams = textView.getLayoutParams();
		LayoutParams textParams = new LayoutParams(textLayoutParams);
		textParams.leftMargin = 28;
		textView.setLayoutParams(textParams);
		return textView;
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_pay:
                StatisticsTools.setClickEvent("1300501");
                toPay();
                break;
        }
    }

    /**
     * 跳转至订单详情
     */
    private void toOrderDetail(MyShopOrder shopOrder) {
        Intent intent = new Intent();
        intent.setClass(mContext, MyOrderDetailActivity.class);
        intent.putExtra("orderId", mOrder.getOrderId());
        intent.putExtra("supplierCode", shopOrder.getSupplierCode());
        intent.putExtra("orderState", shopOrder.getSupplierOrderStatus());
        intent.putExtra("isFromWaiting", false);
        intent.putExtra("canQueryLogistic", shopOrder.getCanCheckLogistics());
        intent.putExtra("supplierSWL", MyShopOrder.ShopType.SWL.equals(shopOrder.getSNShopType()) ? "true" : "false");
        intent.putExtra("hasOverSeas", shopOrder.getIsHwg());
        // The item id and product size are sent only when the shop holds exactly one product.
        // supplierSWL is sent as the string "true" or "false", not as a boolean.
        int size = shopOrder.getProductOrderList().size();
        if (size == 1) {
            intent.putExtra("orderItemId", shopOrder.getProductOrderList().get(0).getOrderItemId());
            intent.putExtra("productSize", size);
        }
        mContext.startActivity(intent);
    }

    /**
     * 再次支付
     */
    private void toPay() {
        // With no active network, no payment request is made and only a toast appears.
        if (NetUtils.getActiveNetwork(mContext) != null) {
            MyPayAgainAssistant payAgainAssistant = new MyPayAgainAssistant(mContext, mOrder, null,
                    mOrder.getOrderId(), mPayResultListener);
            payAgainAssistant.excuteRequest();
        } else {
            ((BaseFragmentActivity) mContext).displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * 生成商品图片URI
     */
    private String generateProductUrl(String productCode) {
        // Stays empty when productCode is empty, which makes refreshUI() skip the product. The
        // size argument is "160" in high-quality mode and "100" otherwise.
        String imageUrl = "";
        if (!TextUtils.isEmpty(productCode)) {
            if (SuningFunctionUtils.isGetHighQuality()) {
                imageUrl = ImageURIBuilder.buildImgURI(productCode, 1, "160");
            } else {
                imageUrl = ImageURIBuilder.buildImgURI(productCode, 1, "100");
            }
        }
        return imageUrl;
    }
}
