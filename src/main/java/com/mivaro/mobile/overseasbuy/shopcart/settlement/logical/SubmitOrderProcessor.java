/*
 * Submits the order, parses the reply into an OrderInfo for the Handler, and reports timing and
 * outcome to the statistics tool. sendNewRequest records the request URL and start time, and the
 * callbacks read both, so they rely on it having run first. An empty errorCode means success: the
 * cached user's balance and account state are refreshed before message 9 is sent. Need-logon
 * replies send the logon message, and other errors send message 20 with a text. The logon and
 * server-error replies and parse failures are each reported with a prefixed error code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.OrderInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.SubmitOrderRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.statistics.BPSTools;

import org.json.JSONObject;

public class SubmitOrderProcessor extends JSONObjectParser {
    private SubmitOrderRequest mNewSubmitOrderRequest;
    private Handler mHandler;
    /**
     * Uptime in milliseconds at send time. On success the elapsed time is reported as current
     * uptime minus this value.
     */
    private long mRequestTimeTLS;

    public SubmitOrderProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void sendNewRequest(Intent data) {
        mNewSubmitOrderRequest = new SubmitOrderRequest(this);
        mNewSubmitOrderRequest.setParams(data);
        mNewSubmitOrderRequest.httpPost();
        // The URL is stored so that the fail reports in the callbacks can include it through
        // getHttpUrl.
        setHttpUrl(mNewSubmitOrderRequest.getUrl());
        // Taken after httpPost returns, so the measured span starts only once that call is done.
        mRequestTimeTLS = SystemClock.uptimeMillis();
        BPSTools.start(SuningEBuyApplication.getInstance(),
                SuningEBuyApplication.getInstance().getString(R.string.order_commint));
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onJSONParserSuccess(JSONObject result, Object... objects) {
        String errorCode = result.optString("errorCode");
        String errorMessage = result.optString("errorMessage");

        //validCipher 为 0 时清除保存的密码
        String validCipherStr = result.optString("validCipher", "");
        // This runs before errorCode is checked, so the saved value is cleared on failed replies
        // too.
        if("0".equals(validCipherStr)){
            SuningEBuyConfig.getInstance().putPreferencesVal("cipher_order","");
        }
        // Only an absent or empty errorCode counts as success, since optString returns "" for
        // missing keys.
        if ("".equals(errorCode)) {
            OrderInfo info = new OrderInfo(result);
            String eppActiveStat = "";
            // Maps accountStatus to the stored state: "0" stays "0", "1" stays "1", "2" becomes
            // "0", and any other value gives "".
            if ("0".equals(info.accountStatus) || "1".equals(info.accountStatus)) {
                eppActiveStat = info.accountStatus;
            } else if ("2".equals(info.accountStatus)) {
                eppActiveStat = "0";
            }
            // The cached user info is updated only when one exists, but the message is sent either
            // way.
            if (SuningEBuyApplication.getInstance().mUserInfo != null) {
                SuningEBuyApplication.getInstance().mUserInfo.yfbBalance = StringUtil.formatePrice(info.accountBalance);
                SuningEBuyApplication.getInstance().mUserInfo.eppActiveStat = eppActiveStat;
            }
            Message msg = new Message();
            msg.obj = info;
            msg.what = 9;
            mHandler.sendMessage(msg);
            BPSTools.success(SuningEBuyApplication.getInstance(), SuningEBuyApplication.getInstance().getString(R.string.order_commint), SystemClock.uptimeMillis() - mRequestTimeTLS);
        } else {
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                BPSTools.fail(SuningEBuyApplication.getInstance(), SuningEBuyApplication.getInstance().getString(R.string.order_commint), getHttpUrl(), errorCode, errorMessage);
            } else {
                if (TextUtils.isEmpty(errorMessage)) {
                    // A default text from resources replaces an empty server message, so the page
                    // always gets some text.
                    errorMessage = StringUtil.getString(R.string.act_shopping_cart2_order_submit_falier);
                }
                Message msg = new Message();
                msg.obj = errorMessage;
                msg.what = 20;
                mHandler.sendMessage(msg);
                // Server-side errors are reported with an "EB4_" prefix, so errorCode "300" is
                // reported as "EB4_300".
                BPSTools.fail(SuningEBuyApplication.getInstance(), SuningEBuyApplication.getInstance().getString(R.string.order_commint), getHttpUrl(), "EB4_" + errorCode, errorMessage);
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... objects) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
        BPSTools.fail(SuningEBuyApplication.getInstance(), SuningEBuyApplication.getInstance().getString(R.string.order_commint), getHttpUrl(), getEErrcode(errorCode), why);
    }

    /**
     * Builds the statistics error code: -6 through -1 get "EB1_", exactly 1000 gets "EB3_", and
     * all others get "EB2_". For example, -3 gives "EB1_-3" and 404 gives "EB2_404".
     */
    private String getEErrcode(int errorCode) {
        String code = "EB2_";
        if (errorCode >= -6 && errorCode <= -1) {
            code = "EB1_";
        } else if (errorCode == 1000) {
            code = "EB3_";
        }
        return code + errorCode;
    }

}
