/*
 * Binds a gift coupon, or a phone-recommended coupon when the flag is set, by posting card number
 * and password and turning the JSON reply into a Handler message. The constructor's flag picks
 * both the request variant and the message codes and fallback texts of the reply, so one instance
 * serves one mode. A reply with isSuccess "1" succeeds, errorCode "5015" sends SEND_LOGON with the
 * code, and anything else is a failure carrying displayable text.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.BinderGiftCouponRequset;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import org.json.JSONObject;

/**
 * 绑定礼券
 *
 */
public class BinderGiftCouponProcessor extends JSONObjectParser {

    private Handler mHandler;
    /**
     * Fixed at construction; passed to the request and read again when the reply arrives.
     */
    private boolean mIsRecommendPhone = false;

    public BinderGiftCouponProcessor(Handler hanlder, boolean isRecommendPhone) {
        mHandler = hanlder;
        mIsRecommendPhone = isRecommendPhone;
    }

    public void binderCoupons(String cardNo, String cardPwd, String aFlag) {
        BinderGiftCouponRequset request = new BinderGiftCouponRequset(this, mIsRecommendPhone);
        request.setParams(cardNo, cardPwd, aFlag);
        // The request was built with this parser, so its reply comes back through
        // onJSONParserSuccess or onJSONParserFail below.
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        String isSuccess = jsonObject.optString("isSuccess");
        String errorMessage = jsonObject.optString("errorMessage");
        String errorcode = jsonObject.optString("errorCode");
        String returnMsg = jsonObject.optString("returnMsg");
        // optString returns "" for a missing key, never null, so a reply without isSuccess falls
        // through to the error branches.
        if (isSuccess != null && isSuccess.equals("1")) {
            // 成功
            if (mIsRecommendPhone) {
                Message msg = new Message();
                // In recommend-phone mode the whole reply object is forwarded so the handler can
                // read the coupon details itself.
                msg.obj = jsonObject;
                msg.what = SuningEbuyHandleMessage.MSG_GET_RECOMMEND_PHONE_COUPON_INFO;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.BINDER_GIFT_COUPON_SUCCESS);
            }
        } else if (errorcode.equals("5015")) {
            // 未登录
            Message msg = new Message();
            msg.obj = errorcode;
            msg.what = SuningEbuyHandleMessage.SEND_LOGON;
            mHandler.sendMessage(msg);
        } else {
            // 失败
            Message msg = new Message();
            if (mIsRecommendPhone) {
                // Failure text: recommend-phone mode prefers returnMsg and normal mode prefers
                // errorMessage, each falling back to its own string resource when empty.
                if (!TextUtils.isEmpty(returnMsg)) {
                    msg.obj = returnMsg;
                } else {
                    msg.obj = StringUtil.getString(R.string.act_coupon_bind_phone_failer);
                }
            } else {
                if (TextUtils.isEmpty(errorMessage)) {
                    errorMessage = StringUtil.getString(R.string.act_coupon_bind_coupon_failer);
                }
                msg.obj = errorMessage;
            }
            msg.what = SuningEbuyHandleMessage.BINDER_GIFT_COUPON_FAILURE;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);

    }
}
