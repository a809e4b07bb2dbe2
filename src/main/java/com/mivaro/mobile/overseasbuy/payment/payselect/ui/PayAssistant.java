/*
 * Runs the payment step for one order across several channels: Epay WAP, Epay SDK, UnionPay, store
 * QR code, prepay and pay types that are already settled. Each send method shows a loading view
 * and starts a processor bound to the shared UI Handler. Results come back as messages that the
 * Handler's owner must forward to handleMessage, which dispatches them to handlers that launch the
 * payment screen or SDK. SDK and UnionPay outcomes go to the optional OnPayResultListener. Unless
 * the listener handles a success, the code may fetch a red-package URL and then opens
 * Cart4Activity. mPayInfo is the shared state: its mPayType, possibly set during selectPayType,
 * decides the later callbacks' statistics and which success screen opens.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyStoreOrderListActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.config.Cart3Constants;
import com.mivaro.mobile.overseasbuy.payment.payselect.logical.EpaSDKPayProcessor;
import com.mivaro.mobile.overseasbuy.payment.payselect.logical.GetPayRedPackageProcessor;
import com.mivaro.mobile.overseasbuy.payment.payselect.logical.PreparePayProcessor;
import com.mivaro.mobile.overseasbuy.payment.payselect.logical.StoreQRCodePayProcessor;
import com.mivaro.mobile.overseasbuy.payment.payselect.logical.UnionPayProcessor;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayInfo;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayRedPackageControler;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.statistics.StatisticsProcessor;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 此类用于处理与支付相关的操作
 */
public class PayAssistant {
    /**
     * Host screen, used to show and hide the loading view, read string resources and start every
     * follow-up screen.
     */
    private BaseFragmentActivity mActivity;

    /**
     * Order data shared by every step; the SDK callbacks and notifyOnPaySuccess read mPayType when
     * they run, so a type set by selectPayType carries through to them.
     */
    private PayInfo mPayInfo;

    /**
     * Optional receiver of outcomes; every report checks it for null. When it is null, failures
     * and cancels are dropped and only the default success flow still runs.
     */
    private OnPayResultListener mListener;

    /**
     * Handed to each processor, which posts its results here instead of calling this class
     * directly.
     */
    private Handler mHandler;

    /**
     * Value of the "pay_result" extra that onActivityResult treats as a UnionPay success.
     */
    private static final String UNION_PAY_SUCCESS = "success";

    /**
     * Value of the "pay_result" extra that onActivityResult treats as a user cancel; any other
     * non-empty value counts as failure.
     */
    private static final String UNION_PAY_CANCAEL = "cancel";

    /**
     * Entry point for processor results, so the Handler's owner must call it for every message.
     * Unmatched codes are ignored. For -1000, msg.obj is replaced with the parser-error text so
     * that onWAPAndSDKPayFail shows it rather than the generic network message.
     */
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 解析错误
            case -1000:
                msg.obj = mActivity.getString(R.string.network_parser_error);
                onWAPAndSDKPayFail(msg);
                break;
            // 银联方式支付成功
            case SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_SUCCESS:
                onUnionPaySuccess(msg);
                break;
            // These failure codes share one path, which shows msg.obj when it is a non-empty
            // String and otherwise falls back to the network-error text.
            case SuningEbuyHandleMessage.MSG_UNION_PAY_GET_INFO_FAIL:
            case SuningEbuyHandleMessage.MSG_INCOUPON_INFO_FAIL:
            case SuningEbuyHandleMessage.MSG_BIG_PARTY_PRODUCT_NUM_OVER:
            case SuningEbuyHandleMessage.MSG_BIG_PARTY_PRODUCT_NUM_DWON:
            case SuningEbuyHandleMessage.MSG_BIG_PARTY_EVENT_FINISHED:
            case SuningEbuyHandleMessage.MSG_BIG_PARTY_PARAM_EXCEPTION:
                onWAPAndSDKPayFail(msg);
                break;
            // 易付宝WAP方式支付成功
            case SuningEbuyHandleMessage.MSG_EPPWAP_PAY_GET_INFO_SUCCESS:
                onEpayWapPaySuccess(msg);
                break;
            // 易付宝SDK支付成功
            case SuningEbuyHandleMessage.MSG_EPPSDK_PAY_GET_INFO_SUCCESS:
                onEpaySDKPaySuccess(msg);
                break;
            case Cart3Constants.MSG_CART3_GET_PAY_REGPG_SUCCESS:
                onGetPayRedPGResult(true, msg);
                break;
            // Passing null is allowed because onGetPayRedPGResult tests success first and never
            // reads msg when it is false.
            case Cart3Constants.MSG_CART3_GET_PAY_REGPG_FAIL:
                onGetPayRedPGResult(false, null);
                break;
            case Cart3Constants.MSG_CART4_STORE_QR_PAY_SUCCESS:
                onStoreQRPayResult(true, msg);
                break;
            case Cart3Constants.MSG_CART4_STORE_QR_PAY_FAIL:
                onStoreQRPayResult(false, msg);
                break;
            case Cart3Constants.MSG_CART4_PREPARE_PAY_SUCCESS:
                onPreparePayResult(true, msg);
                break;
            case Cart3Constants.MSG_CART4_PREPARE_PAY_FAIL:
                onPreparePayResult(false, msg);
                break;
            default:
                break;
        }
    }

    /**
     * The listener is not set here; call setOnPayResultListener before excutePay, or failures and
     * cancels go unreported.
     */
    public PayAssistant(BaseFragmentActivity activity, Handler mainUIHandler, PayInfo payInfo) {
        mActivity = activity;
        mHandler = mainUIHandler;
        this.mPayInfo = payInfo;
    }

    /**
     * 执行支付
     */
    public void excutePay() {
        // With no pay type chosen, the type comes from the user's Epay activation state, fetched
        // asynchronously.
        if (mPayInfo.mPayType == null) {
            selectPayType();
        } else {
            excutePay(mPayInfo.mPayType);
        }
    }

    /**
     * SECKILL_PAY goes through the same SDK request as EPAY_SDK. COD, POD, STORE_PAY and the two
     * already-paid types send no request and go straight to the success flow.
     */
    private void excutePay(PayInfo.PayType payType) {
        switch (payType) {
            case EPAY_WAP:
                sendEpayWapPayRequest();
                break;
            case SECKILL_PAY:
            case EPAY_SDK:
                sendEpaySDKPayRequest();
                break;
            case UNIONPAY:
                sendUnionPayRequest();
                break;
            case COD:
            case POD:
            case STORE_PAY:
            case COUPON_HAS_PAY:
            case EPAY_WAP_HAS_PAY:
                notifyOnPaySuccess();
                break;
            case STORE_QRCODE_PAY:
                sendStoreQRPayRequest();
                break;
            case PREPARE_PAY:
                sendPreparePayRequest();
                break;
            default:
                break;
        }
    }

    /**
     * Shows the loading view while user info loads. An active Epay account (eppActiveStat "1") is
     * switched to EPAY_SDK, and the type is stored in mPayInfo so later callbacks see it. A
     * missing user or any other state, and any load failure, opens the pay-mode selection screen
     * instead. fail() returns true.
     */
    private void selectPayType() {
        mActivity.displayInnerLoadView();
        mActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
            @Override
            public void sucess() {
                mActivity.hideInnerLoadView();
                UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
                if (userInfo != null && "1".equals(userInfo.eppActiveStat)) {
                    mPayInfo.updatePayType(PayInfo.PayType.EPAY_SDK);
                    excutePay(mPayInfo.mPayType);
                } else {
                    toCart3();
                }
            }

            @Override
            public boolean fail() {
                mActivity.hideInnerLoadView();
                toCart3();
                return true;
            }
        });
    }

    /**
     * Opens SelectPayModeActivity with the order's id, ship info, price and product codes.
     * "finish_if_cancel" is only put when payment started from an order, so in other cases the
     * extra is absent rather than false.
     */
    private void toCart3() {
        Intent detailIntent = new Intent(mActivity, SelectPayModeActivity.class);
        detailIntent.putExtra("order_id", mPayInfo.mOrderId);
        detailIntent.putExtra("order_ship", mPayInfo.mOrderShip);
        detailIntent.putExtra("order_price", mPayInfo.mOrderPrice);
        if (mPayInfo.mPayFrom == PayInfo.PayFrom.ORDER) {
            detailIntent.putExtra("finish_if_cancel", true);
        }
        detailIntent.putParcelableArrayListExtra("product_ids_str", mPayInfo.mShopProductCodeList);
        mActivity.startActivity(detailIntent);
    }

    /**
     * 执行预占定金的支付
     */
    public void excuteDepositPay() {
        // Uses the WAP processor with an extra "1" argument; its result comes back through
        // mHandler like the other requests.
        mActivity.displayInnerLoadView();
        final UnionPayProcessor processor = new UnionPayProcessor(mHandler, "eppWapPay", "1");
        processor.sendRequest(mPayInfo.mOrderId);
    }

    /**
     * Unlike the no-argument overload, sends no request and opens BGSelectPayModeActivity, passing
     * isHeadPrice along with the same order extras as toCart3.
     */
    public void excuteDepositPay(boolean isHeadPrice) {
        Intent detailIntent = new Intent(mActivity, BGSelectPayModeActivity.class);
        detailIntent.putExtra("order_id", mPayInfo.mOrderId);
        detailIntent.putExtra("order_ship", mPayInfo.mOrderShip);
        detailIntent.putExtra("order_price", mPayInfo.mOrderPrice);
        detailIntent.putExtra("is_head_price", isHeadPrice);
        if (mPayInfo.mPayFrom == PayInfo.PayFrom.ORDER) {
            detailIntent.putExtra("finish_if_cancel", true);
        }
        detailIntent.putParcelableArrayListExtra("product_ids_str", mPayInfo.mShopProductCodeList);
        mActivity.startActivity(detailIntent);
    }

    /**
     * 发起易付宝WAP支付请求.
     */
    private void sendEpayWapPayRequest() {
        // The loading view shown here is hidden by the matching result handler in handleMessage.
        mActivity.displayInnerLoadView();
        final UnionPayProcessor processor = new UnionPayProcessor(mHandler, "eppWapPay");
        processor.sendRequest(mPayInfo.mOrderId);
    }

    /**
     * String.valueOf turns a null msg.obj into the text "null" rather than failing. Here
     * "finish_if_cancel" is always put, as true only for payments started from an order.
     */
    private void onEpayWapPaySuccess(Message msg) {
        mActivity.hideInnerLoadView();
        String infoString = String.valueOf(msg.obj);
        final Intent intent = new Intent();
        intent.setClass(mActivity, EppWapPayActivity.class);
        intent.putExtra("order_info", infoString);
        intent.putExtra("order_id", mPayInfo.mOrderId);
        intent.putExtra("finish_if_cancel", mPayInfo.mPayFrom == PayInfo.PayFrom.ORDER ? true : false);
        mActivity.startActivity(intent);
    }

    /**
     * Sends the order id together with mPrepareType; the outcome arrives as
     * MSG_CART4_PREPARE_PAY_SUCCESS or _FAIL.
     */
    private void sendPreparePayRequest() {
        mActivity.displayInnerLoadView();
        final PreparePayProcessor processor = new PreparePayProcessor(mHandler);
        processor.executeRequest(mPayInfo.mOrderId, mPayInfo.mPrepareType);
    }

    /**
     * A successful prepare-pay result carries the token alone (a String), handed to the SDK as the
     * other token-only payments are.
     */
    private void onPreparePayResult(boolean isSuccess, Message msg) {
        // On failure the loading view is hidden inside onWAPAndSDKPayFail, so only the success
        // branch hides it here.
        if (isSuccess) {
            mActivity.hideInnerLoadView();
            SuningFunctionUtils.turnToYfbSDKPay(String.valueOf(msg.obj), mPayListener, mActivity);
        } else {
            onWAPAndSDKPayFail(msg);
        }
    }

    /**
     * Unlike the other requests, this one is keyed by mStorePayOrderUrl rather than the order id.
     */
    private void sendStoreQRPayRequest() {
        mActivity.displayInnerLoadView();
        final StoreQRCodePayProcessor processor = new StoreQRCodePayProcessor(mHandler);
        processor.executeRequest(mPayInfo.mStorePayOrderUrl);
    }

    /**
     * On success msg.obj is expected to be a NameValuePair: the name is the SDK token and the
     * value is the notify URL. The URL is stored so that notifyOnPaySuccess can open it after
     * payment. On failure it mirrors onWAPAndSDKPayFail and adds an "F" statistic, but only when a
     * listener is set.
     */
    private void onStoreQRPayResult(boolean isSuccess, Message msg) {
        mActivity.hideInnerLoadView();
        if (isSuccess) {
            NameValuePair nvp = (NameValuePair) msg.obj;
            mPayInfo.updateStorePayNotifyUrl(nvp.getValue());
            SuningFunctionUtils.turnToYfbSDKPay(nvp.getName(), mPayListener, mActivity);
        } else if (mListener != null) {
            String rspDesc = "";
            if (msg.obj != null && msg.obj instanceof String) {
                rspDesc = (String) msg.obj;
            }
            if (TextUtils.isEmpty(rspDesc)) {
                rspDesc = mActivity.getString(R.string.network_neterror);
            }
            mListener.onPayFail(this, "", rspDesc);
            statistic("F");
        }
    }

    /**
     * 发起易付宝SDK支付请求
     */
    private void sendEpaySDKPayRequest() {
        mActivity.displayInnerLoadView();

        final EpaSDKPayProcessor processor = new EpaSDKPayProcessor(mHandler);
        processor.sendRequest(mPayInfo.mOrderId);
    }

    /**
     * msg.obj must be an SNNameValuePair whose name is the token and whose value is the SDK
     * version. "1.0" uses turnToYfbSDKPay with mPayListener, and "2.0" uses turnToYfbSDKPay2 with
     * mPayListener2. A null or mistyped obj, or any other version, is reported as an order-payment
     * failure.
     */
    private void onEpaySDKPaySuccess(Message msg) {
        mActivity.hideInnerLoadView();
        if (msg.obj == null || !(msg.obj instanceof SNNameValuePair)) {
            LogX.e("MSG", "unexpected error.");
            if (mListener != null) {
                mListener.onPayFail(this, "", mActivity.getString(R.string.pay_order_fail));
            }
            return;
        }

        SNNameValuePair pair = (SNNameValuePair) msg.obj;
        String tn = pair.getName();
        String version = pair.getValue();
        if ("1.0".equals(version)) {
            SuningFunctionUtils.turnToYfbSDKPay(tn, mPayListener, mActivity);
        } else if ("2.0".equals(version)) {
            SuningFunctionUtils.turnToYfbSDKPay2(tn, false, mPayListener2, mActivity);
        } else {
            LogX.e("MSG", "unexpected error.");
            if (mListener != null) {
                mListener.onPayFail(this, "", mActivity.getString(R.string.pay_order_fail));
            }
        }

    }

    /**
     * SDK支付回调
     */
    private CashierInterface mPayListener2 = new CashierInterface() {

        @Override
        public void onCashierUpdate(SNPay.SDKResult aSdkResult, Map<String, Object> resultInfo) {
            switch (aSdkResult) {
                case SUCCESS:
                    // 易付宝SDK支付成功
                    if (mListener == null || !mListener.onPaySuccess(PayAssistant.this)) {
                        notifyOnPaySuccess();
                    }
                    break;
                case ABORT:
                    // 用户中途退出支付
                    if (mListener != null) {
                        mListener.onPayCancel(PayAssistant.this);
                    }
                    break;
                case NEEDLOGON:
                    // 登录态过期
                    if (mListener != null) {
                        // A login-expired result is reported with fail code "5015" and an empty
                        // description, leaving the listener to react to the code.
                        mListener.onPayFail(PayAssistant.this, "5015", "");
                    }
                    break;
                case ERROR:
                case FAILURE:
                    // 易付宝调用失败
                    if (mListener != null) {
                        mListener.onPayFail(PayAssistant.this, "", mActivity.getString(R.string.pay_order_fail));
                    }
                    // The performance error is recorded only for ERROR and FAILURE, not for ABORT
                    // or NEEDLOGON.
                    PerfTool.onTaskError(PerfConstants.FUNCTION_ID.SDKPAY, PerfConstants.TASK_ID.SDKPAY);
                    break;
            }
        }
    };


    /**
     * Callback for version "1.0" SDK, prepare and store QR payments. For STORE_QRCODE_PAY it
     * also logs status S, C or F after notifying the listener.
     */
    private com.mivaro.mobile.paysdk.pay.CashierInterface mPayListener = new com.mivaro.mobile.paysdk.pay.CashierInterface() {

        @Override
        public void onCashierUpdate(com.mivaro.mobile.paysdk.pay.SNPay.SDKResult aSdkResult, Map<String, Object> resultInfo) {
            switch (aSdkResult) {
                case SUCCESS:
                    // 易付宝SDK支付成功
                    if (mListener == null || !mListener.onPaySuccess(PayAssistant.this)) {
                        notifyOnPaySuccess();
                    }
                    // Each outcome is logged for store QR payments only, and after the listener
                    // has been told: S for success, C for cancel, F for login expiry or failure.
                    if (mPayInfo.mPayType == PayInfo.PayType.STORE_QRCODE_PAY) {
                        statistic("S");
                    }
                    break;
                case ABORT:
                    // 用户中途退出支付
                    if (mListener != null) {
                        mListener.onPayCancel(PayAssistant.this);
                    }
                    if (mPayInfo.mPayType == PayInfo.PayType.STORE_QRCODE_PAY) {
                        statistic("C");
                    }
                    break;
                case NEEDLOGON:
                    // 登录态过期
                    if (mListener != null) {
                        mListener.onPayFail(PayAssistant.this, "5015", "");
                    }
                    if (mPayInfo.mPayType == PayInfo.PayType.STORE_QRCODE_PAY) {
                        statistic("F");
                    }
                    break;
                case ERROR:
                case FAILURE:
                    // 易付宝调用失败
                    if (mListener != null) {
                        mListener.onPayFail(PayAssistant.this, "", mActivity.getString(R.string.pay_order_fail));
                    }
                    PerfTool.onTaskError(PerfConstants.FUNCTION_ID.SDKPAY, PerfConstants.TASK_ID.SDKPAY);
                    if (mPayInfo.mPayType == PayInfo.PayType.STORE_QRCODE_PAY) {
                        statistic("F");
                    }
                    break;
            }
        }
    };

    /**
     * Joins six fields with "$@$" in the same order as the key list. For example, order id 100,
     * store code 7, title T, shop name N, price 9.9 and status S give "100$@$7$@$T$@$N$@$9.9$@$S".
     * Nothing is logged when mPayInfo is null.
     */
    private void statistic(String ordstatus) {
        if (mPayInfo != null) {
            StatisticsProcessor.setCustomEvent("scodepay",
                    "orderid$@$storeid$@$title$@$sotoreid$@$saleamnt$@$ordstatus", new StringBuffer(
                            mPayInfo.mOrderId).append("$@$").append(mPayInfo.mStoreCode).append("$@$").append(
                            mPayInfo.mOrderTitle).append("$@$").append(mPayInfo.mShopName).append("$@$").append(
                            mPayInfo.mOrderPrice).append("$@$").append(ordstatus).toString());
        }

    }

    /**
     * 发起银联支付请求
     */
    private void sendUnionPayRequest() {
        // UnionPay first fetches a transaction number through the same processor class, with
        // "unionPay" as its argument.
        mActivity.displayInnerLoadView();
        final UnionPayProcessor processor = new UnionPayProcessor(mHandler, "unionPay");
        processor.sendRequest(mPayInfo.mOrderId);
    }

    /**
     * Passes the transaction number to the UnionPay plugin in the mode from config. The plugin's
     * outcome comes back through the host's onActivityResult, which must forward it to this class.
     */
    private void onUnionPaySuccess(Message msg) {
        mActivity.hideInnerLoadView();
        String tn = String.valueOf(msg.obj);
        UPPayAssistEx.startPayByJAR(mActivity, PayActivity.class, null, null, tn, SuningEBuyConfig.getInstance().mOpenUnionPayMode);
    }

    /**
     * 交给调用者处理
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result without data or without a "pay_result" extra is ignored silently, and the
        // listener is not called.
        if (data == null) {
            return;
        }

        // 银联支付结果: success 成功, cancel 取消, 其他为失败
        String payResult = data.getStringExtra("pay_result");
        if (TextUtils.isEmpty(payResult)) {
            return;
        }
        // Success follows the same rule as the SDK callbacks: a listener returning true handles
        // it, and otherwise notifyOnPaySuccess runs.
        if (payResult.equals(UNION_PAY_SUCCESS)) {
            if (mListener == null || !mListener.onPaySuccess(PayAssistant.this)) {
                notifyOnPaySuccess();
            }
        } else if (payResult.equals(UNION_PAY_CANCAEL)) {
            if (mListener != null) {
                mListener.onPayCancel(PayAssistant.this);
            }
        } else {
            if (mListener != null) {
                mListener.onPayFail(PayAssistant.this, "", mActivity.getString(R.string.pay_order_fail));
            }
        }
    }

    /**
     * Hides the loading view even when there is no listener. Unless msg.obj is a non-empty String,
     * the description falls back to the network-error text, and the fail code is always empty.
     */
    private void onWAPAndSDKPayFail(Message msg) {
        mActivity.hideInnerLoadView();
        if (mListener != null) {
            String rspDesc = "";
            if (msg.obj != null && msg.obj instanceof String) {
                rspDesc = (String) msg.obj;
            }
            if (TextUtils.isEmpty(rspDesc)) {
                rspDesc = mActivity.getString(R.string.network_neterror);
            }
            mListener.onPayFail(this, "", rspDesc);
        }
    }

    /**
     * Replaces any earlier listener; null turns off reporting and leaves only the default success
     * flow.
     */
    public void setOnPayResultListener(OnPayResultListener listener) {
        this.mListener = listener;
    }

    /**
     * Store QR payments open a webview on the notify URL saved in onStoreQRPayResult, with
     * MyOrderListActivity named as the back target, and they skip the red-package step. Other
     * types check the red-package switch first.
     */
    private void notifyOnPaySuccess() {
        if (mPayInfo.mPayType == PayInfo.PayType.STORE_QRCODE_PAY) {
            Intent intent = new Intent();
            intent.putExtra("activity_name_on_back", MyOrderListActivity.class.getSimpleName());
            intent.putExtra("background", mPayInfo.mNotifyUrl);
            mActivity.startWebview(intent);
            return;
        }
        PayRedPackageControler payRcControler = getPayRedPackageControler();
        if (payRcControler.isEnable) {
            sendGetPayRedPGRequest();
        } else {
            displayPaySuccessTurnDialog("");
        }
    }

    /**
     * Reads both switch values, each defaulting to "" when absent, and builds a new controller on
     * each call, so a changed switch takes effect on the next success.
     */
    private PayRedPackageControler getPayRedPackageControler() {
        String mRP_A_tag = SwitchManager.getInstance(SuningEBuyApplication.getInstance())
                .getSwitchValue("dingdanhongbao-A", "");
        String mRP_A_Detail = SwitchManager.getInstance(SuningEBuyApplication.getInstance())
                .getSwitchValue("dingdanhongbao-AswitchDetail", "");
        PayRedPackageControler payRcControler = new PayRedPackageControler(mRP_A_tag, mRP_A_Detail);
        LogX.d("MSG", "PayRedPackageControler : " + payRcControler.toString());
        return payRcControler;
    }

    /**
     * Its result reaches onGetPayRedPGResult, which opens the success screen either way, so a
     * failed fetch only loses the red-package URL.
     */
    private void sendGetPayRedPGRequest() {
        mActivity.displayInnerLoadView();
        final GetPayRedPackageProcessor processoer = new GetPayRedPackageProcessor(mHandler);
        processoer.executeRequest(mPayInfo.mOrderId);
    }

    /**
     * The URL is used only on success with a String obj; every other case passes "" so the success
     * screen still opens.
     */
    private void onGetPayRedPGResult(boolean success, Message msg) {
        mActivity.hideInnerLoadView();
        if (success && msg.obj != null && msg.obj instanceof String) {
            displayPaySuccessTurnDialog(String.valueOf(msg.obj));
        } else {
            displayPaySuccessTurnDialog("");
        }
    }

    /**
     * PREPARE_PAY opens Cart4Activity through startWebview with the prepare type and price. All
     * other types use startActivity with the paid amount and the label pair from getTypeDetail.
     */
    private void displayPaySuccessTurnDialog(String payRPUrl) {
        if (mPayInfo.mPayType == PayInfo.PayType.PREPARE_PAY) {
            Intent intent = new Intent(mActivity, Cart4Activity.class);
            intent.putExtra("prepare_type", mPayInfo.mPrepareType);
            intent.putExtra("prepare_price", mPayInfo.mOrderPrice);
            intent.putExtra("prepare_date", "2015-05-19");// 预约提货日期
            intent.putExtra("pay_rp_url", payRPUrl);
            intent.putParcelableArrayListExtra("pay_product_ids", mPayInfo.mShopProductCodeList);
            if (mPayInfo.mPayType == PayInfo.PayType.STORE_QRCODE_PAY) {
                intent.putExtra("order_activity_name", MyStoreOrderListActivity.class.getSimpleName());
            }
            mActivity.startWebview(intent);
        } else {
            Intent intent = new Intent(mActivity, Cart4Activity.class);
            //支付金额
            intent.putExtra("pay_price", mPayInfo.mOrderPrice);
            NameValuePair dt = getTypeDetail(mPayInfo.mPayType);
            //支付方式，详细
            intent.putExtra("pay_type", dt.getName());
            intent.putExtra("pay_type_message", dt.getValue());
            intent.putExtra("pay_rp_url", payRPUrl);
            intent.putParcelableArrayListExtra("pay_product_ids", mPayInfo.mShopProductCodeList);
            mActivity.startActivity(intent);
        }

    }

    /**
     * Maps a pay type to a display label (name) and detail text (value). Only COD, POD and
     * STORE_PAY get detail text, and other types get "". Types not listed, such as SECKILL_PAY or
     * PREPARE_PAY, fall back to the WAP label, and POD, for example, yields the POD label and the
     * POD detail.
     */
    private NameValuePair getTypeDetail(PayInfo.PayType payType) {
        String payTypeStr = "";
        String payTypeDetail = "";
        switch (payType) {
            case EPAY_WAP:
            case EPAY_WAP_HAS_PAY:
            case STORE_QRCODE_PAY:
                payTypeStr = mActivity.getString(R.string.epp_wap_pay_prompt);
                break;
            case EPAY_SDK:
                payTypeStr = mActivity.getString(R.string.epp_sdk_pay_prompt);
                break;
            case UNIONPAY:
                payTypeStr = mActivity.getString(R.string.union_pay_online);
                break;
            case COD:
                payTypeStr = mActivity.getString(R.string.act_cart2_pay_cod);
                payTypeDetail = mActivity.getString(R.string.act_cart2_pay_cod_detial);
                break;
            case POD:
                payTypeStr = mActivity.getString(R.string.act_cart2_pay_pod);
                payTypeDetail = mActivity.getString(R.string.act_cart2_pay_pod_detial);
                break;
            case STORE_PAY:
                payTypeStr = mActivity.getString(R.string.act_cart2_pay_store);
                payTypeDetail = mActivity.getString(R.string.act_cart2_pay_store_detial);
                break;
            case COUPON_HAS_PAY:
                payTypeStr = mActivity.getString(R.string.act_cart2_coupon_has_pay);
                break;
            default:
                payTypeStr = mActivity.getString(R.string.epp_wap_pay_prompt);
                break;
        }
        return new BasicNameValuePair(payTypeStr, payTypeDetail);
    }

    /**
     * onPaySuccess returns true when the listener has handled the success itself, and false lets
     * PayAssistant run its own success flow. onPayFail receives an empty failCode for ordinary
     * failures and "5015" for login expiry from the SDK callbacks.
     */
    public interface OnPayResultListener {
        boolean onPaySuccess(PayAssistant assistant);

        void onPayCancel(PayAssistant assistant);

        void onPayFail(PayAssistant assistant, String failCode, String rspDesc);
    }
}
