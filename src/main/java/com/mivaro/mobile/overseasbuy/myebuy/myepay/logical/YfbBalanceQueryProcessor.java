/*
 * Fetches the user's balance and activation status, stores both on the application's shared user
 * info, then notifies the Handler. sendRequest ignores its arguments and issues a GET through
 * YfbBalanceRequest; the reply arrives in onJSONParserSuccess or onJSONParserFail. On success the
 * stored fields are written before the message is sent, so the receiver can read them at once. A
 * need-logon error also clears the stored user through resetUserBean.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myepay.logical;

import android.os.Handler;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.request.YfbBalanceRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import org.json.JSONObject;

public final class YfbBalanceQueryProcessor extends JSONObjectParser {
    private Handler mHandler;

    public YfbBalanceQueryProcessor(Handler mhandler) {
        this.mHandler = mhandler;
    }

    @Override
    public void sendRequest(String... params) {
        final YfbBalanceRequest mRequest = new YfbBalanceRequest(this);
        mRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(final JSONObject json, final Object... extend) {
        String paseSuc = json.optString("isSuccess");
        if ("1".equals(paseSuc)) {
            String balance = json.optString("balance");
            if (!TextUtils.isEmpty(balance)) {
                // Separators are stripped from the formatted price, so if formatePrice returns
                // 1,234.50 the stored value is 1234.50; an empty balance keeps the previous value.
                SuningEBuyApplication.getInstance().mUserInfo.yfbBalance = StringUtil.formatePrice(balance.trim()).replace(",", "");
            }
            String eppStatus = json.optString("eppStatus");
            // Only "0" or "1" is kept; any other value, including an absent one, is stored as "".
            if (!TextUtils.isEmpty(eppStatus) && (eppStatus.equals("0") || eppStatus.equals("1"))) {
                SuningEBuyApplication.getInstance().mUserInfo.eppActiveStat = eppStatus;
            } else {
                SuningEBuyApplication.getInstance().mUserInfo.eppActiveStat = "";
            }
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_QUERY_YFB_BALANCE_SUCCESS);
        } else {
            String failedCode = json.optString("errorCode");
            // Only REPONSE_NEEDlOGON_ERROR leads to logon here; every other code, including ""
            // when errorCode is absent, counts as a plain failure.
            if (failedCode.equals(PointConstant.REPONSE_NEEDlOGON_ERROR)) {
                SuningEBuyApplication.getInstance().resetUserBean();
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_QUERY_YFB_BALANCE_FAIL);
            }
        }
    }

    @Override
    protected void onJSONParserFail(final int errorCode, final String errorMessage, final Object... extend) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_QUERY_YFB_BALANCE_FAIL);
    }
}
