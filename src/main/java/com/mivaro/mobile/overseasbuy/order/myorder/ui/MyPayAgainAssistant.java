/*
 * Re-requests payment data for an order and then starts the matching payment flow. excuteRequest
 * sends the request through PayAgainProcessor and shows a loading view. The result comes back to
 * this object's Handler, which hides that view and, on success, records order statistics. It then
 * routes overseas orders to OverSeasOrderPayNext, reserve orders to reserveOrderPay and others to
 * skipToSelectPayMode. Each of these routes builds a PayAssistant on the same Handler, so later
 * messages the switch does not handle are forwarded to it.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.PayAgainProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyPayAgainModel;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayInfo;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.ArrayList;

public class MyPayAgainAssistant {
    private Context mContext;
    private MyOrder mOrder;
    private MyOrderDetail mOrderDetail;
    private MyReserveOrder mReserveOrder;
    private MyReserveOrderDetail mReserveOrderDetail;
    private String mOrderId;
    private PayAssistant mPayAssistant;
    private PayAssistant.OnPayResultListener mPayResultListener;

    /**
     * This overload leaves mOrder and mOrderDetail null. All four order fields go to
     * PayAgainProcessor, so only the set matching the overload is filled.
     */
    public MyPayAgainAssistant(Context context,
                               MyReserveOrder order,
                               MyReserveOrderDetail orderDetail,
                               String orderId,
                               PayAssistant.OnPayResultListener payResultListener) {
        mContext = context;
        mReserveOrder = order;
        mReserveOrderDetail = orderDetail;
        mOrderId = orderId;
        mPayResultListener = payResultListener;
    }

    /**
     * This overload leaves the reserve order fields null. orderId is passed separately because the
     * processor sends it alongside the order objects.
     */
    public MyPayAgainAssistant(Context context,
                               MyOrder order,
                               MyOrderDetail orderDetail,
                               String orderId,
                               PayAssistant.OnPayResultListener payResultListener) {
        mContext = context;
        mOrder = order;
        mOrderDetail = orderDetail;
        mOrderId = orderId;
        mPayResultListener = payResultListener;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so it
     * must be built on a thread that has one, such as the main thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_SUCCESS:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    // A success message must carry a MyPayAgainModel in obj.
                    MyPayAgainModel mModel = (MyPayAgainModel) msg.obj;
                    StatisticsProcessor.setOrder(mModel.getOrderId(), mModel.productStatisticCodes());
                    LogX.i("====cax====", "==cax==overSea====" + mModel.ismHasOverSea());
                    if (mModel.ismHasOverSea()) {//含有海外购商品
                        // 开关值为01时使用SDK支付，否则使用WAP支付
                        String overSeaPay = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("haiwaigoupayswitchTitle", "01").trim();
						LogX.i("====cax====", "==cax==overSeaPay====" + overSeaPay);
						// The trimmed switch value is passed on as the pay type. Only "01" selects
						// the SDK path and any other value selects WAP.
						OverSeasOrderPayNext(mModel.getOrderId(), overSeaPay, mModel.getShouldPay(), mModel.getRecommendProductCodes());
                    }else {
                        // 是否是预购订单
                        if (mModel.getMIsReserveOrder()) {
                            reserveOrderPay(mModel);
                        } else {
                            skipToSelectPayMode(mModel);
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.MSG_ORDERDETAIL_PAY_AGAIN_FAIL:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    ((BaseFragmentActivity) mContext).displayAlertMessage(String.valueOf(msg.obj));
                    break;
                case SuningEbuyHandleMessage.SHOPCAER_ORDER_NET_TIME_OUT:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    break;
                // Messages are forwarded only after a pay path has created mPayAssistant. Unknown
                // messages that arrive before then are dropped.
                default:
                    if(null != mPayAssistant){
                        mPayAssistant.handleMessage(msg);
                    }
                    break;

            }
        }
    };

    /**
     * <购买预购、预约商品>
     *
     * @param model
     */
    private void reserveOrderPay(MyPayAgainModel model) {
        // Without an active network or a non-empty order id, a toast is shown and no PayAssistant
        // is created, so later default messages are still dropped.
        if (null == NetUtils.getActiveNetwork(mContext)) {
            ((BaseFragmentActivity) mContext).displayToast(R.string.network_withoutnet);
            return;
        }

        if (null == model || !StringUtil.hasNotEmptyParam(model.getOrderId())) {
            ((BaseFragmentActivity) mContext).displayToast(R.string.system_not_normal);
            return;
        }

        PayInfo payInfo = new PayInfo(model.getOrderId(), model.getShouldPay(), model.getReserveOrderType(),
                "", PayInfo.PayFrom.ORDER, model.getRecommendProductCodes());
        mPayAssistant = new PayAssistant((BaseFragmentActivity) mContext, mHandler, payInfo);
        mPayAssistant.setOnPayResultListener(mPayResultListener);
        if (model.isBGOrder()) {
            // The flag is true only when getIsHeadPrice is exactly "1"; null, "0" or any other
            // text gives false.
            boolean isPre = "1".equals(model.getIsHeadPrice()) ? true : false;
            mPayAssistant.excuteDepositPay(isPre);
        } else {
            mPayAssistant.excutePay();
        }
    }

	/**
	 * 购买海外购商品，调用海外购支付
	 */
	private void OverSeasOrderPayNext(String orderId, String payType, String shouldPay, ArrayList<SNNameValuePair> productCodes) {
		if (null == NetUtils.getActiveNetwork(mContext)) {
			((BaseFragmentActivity) mContext).displayToast(R.string.network_withoutnet);
			return;
		}
		if (!StringUtil.hasNotEmptyParam(orderId)) {
			((BaseFragmentActivity) mContext).displayToast(R.string.system_not_normal);
			return;
		}
		// For example, "01" gives EPAY_SDK, while "02" or "" gives EPAY_WAP.
		PayInfo.PayType type = "01".equals(payType) ? PayInfo.PayType.EPAY_SDK : PayInfo.PayType.EPAY_WAP;
		PayInfo payInfo = new PayInfo(orderId, shouldPay, productCodes, PayInfo.PayFrom.ORDER, type);
		mPayAssistant = new PayAssistant((BaseFragmentActivity) mContext, mHandler, payInfo);
		mPayAssistant.setOnPayResultListener(mPayResultListener);
		mPayAssistant.excutePay();
	}

    /**
     * <跳入支付目录>
     *
     * @param model
     */
    private void skipToSelectPayMode(MyPayAgainModel model) {
        // This PayInfo carries the portage from the model. Here the network and order id are not
        // checked before the assistant is built.
        PayInfo payInfo = new PayInfo(model.getOrderId(), model.getShouldPay(), model.getRecommendProductCodes(), PayInfo.PayFrom.ORDER,model.getPortage());
        mPayAssistant = new PayAssistant((BaseFragmentActivity) mContext, mHandler, payInfo);
        mPayAssistant.setOnPayResultListener(mPayResultListener);
        if (model.isBGOrder()) {
            boolean isHeadPrice = "1".equals(model.getIsHeadPrice()) ? true : false;
            mPayAssistant.excuteDepositPay(isHeadPrice);
        } else {
            mPayAssistant.excutePay();
        }
    }

    /**
     * The loading view shown here is hidden by the success, failure and timeout branches of
     * mHandler.
     */
    public void excuteRequest() {
        PayAgainProcessor payAgainProcessor = new PayAgainProcessor(mHandler,
                mOrder, mOrderDetail, mReserveOrder, mReserveOrderDetail);
        payAgainProcessor.sendRequest(mOrderId);
        ((BaseFragmentActivity) mContext).displayInnerLoadView();
    }
}
