/*
 * Fetches payment form markup for a virtual union payment and reports it to a Handler. The flag
 * given at construction decides how many String arguments sendRequest forwards to
 * VirtualUnionPayRequest. When isSuccess is "T", onDataSuccess decodes the netpayInfo markup and
 * sends it as the message object. Otherwise it sends either a login request or a failure message
 * with a localized or server-supplied text, and a transport failure is reported as the bare code
 * -1000.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.VirtualUnionPayRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class VirtualUnionPayProcessor extends SuningEBuyProcessor {
    private Handler mHandler;
    /**
     * Expected to be FROM_PHONE_PAY or FROM_SDM_PAY. It is compared with equals in sendRequest, so
     * any other value sends no request.
     */
    private String mFlag;
    public static final String FROM_PHONE_PAY = "PHONE";
    public static final String FROM_SDM_PAY = "SDM";

    public VirtualUnionPayProcessor(Handler handler, String flag) {
        mHandler = handler;
        mFlag = flag;
    }

    @Override
    public void sendRequest(String... params) {
        // The phone path forwards params[0] to params[5] and the SDM path forwards params[0] to
        // params[7]. Fewer arguments throw ArrayIndexOutOfBoundsException and extra ones are
        // ignored. A flag matching neither constant posts nothing and so produces no Handler
        // message.
        if (mFlag.equals(FROM_PHONE_PAY)) {
            VirtualUnionPayRequest virtualUnionPayRequest = new VirtualUnionPayRequest(this, FROM_PHONE_PAY);
            virtualUnionPayRequest.setParams(params[0], params[1], params[2], params[3], params[4], params[5]);
            virtualUnionPayRequest.httpPost();
        } else if (mFlag.equals(FROM_SDM_PAY)) {
            VirtualUnionPayRequest virtualUnionPayRequest = new VirtualUnionPayRequest(this, FROM_SDM_PAY);
            virtualUnionPayRequest.setParams(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]);
            virtualUnionPayRequest.httpPost();
        }
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String isSuccess = jsonParcel.get("isSuccess").getString();
        // Success here is "T", not the "1" used by UnionPayProcessor; any other value, null
        // included, takes the error branch.
        if (isSuccess != null && "T".equals(isSuccess)) {
            // Backslashes are removed before "&gt;" and "&lt;" are decoded, and "&#xd;" becomes a
            // space. For example, &lt;form a=\&quot;x\&quot;&gt; becomes <form a="x">.
            String punchoutForm = jsonParcel.get("netpayInfo").getString().trim().replace("&quot;", "\"").replace("\\", "").replace("&#xd;"," ").replace("&gt;", ">").replace("&lt;", "<");
            LogX.i("punchoutForm==========>", punchoutForm);
            Message msg = new Message();
            msg.obj = punchoutForm;
            msg.what = SuningEbuyHandleMessage.MSG_VIRTUAL_UNION_PAY_GET_INFO_SUCCESS;
            mHandler.sendMessage(msg);
        } else {
            // The code is trimmed before matching, and the login-required code is handled first,
            // sending SEND_LOGON with no text.
            String errorCode = jsonParcel.get("errorCode").getString().trim();
            Message msg = new Message();
            if (errorCode.equals(PointConstant.REPONSE_NEEDlOGON_ERROR)) {
                msg.what = SuningEbuyHandleMessage.SEND_LOGON;
                mHandler.sendMessage(msg);
            } else {
                String errorDesc;
                // Known codes map to fixed localized texts and are compared case-sensitively. The
                // server's errorDesc is used only for an unrecognized code, and only when it is
                // non-blank after trimming. So code "sign_error" with errorDesc "bad" shows the
                // sign-error text, while code "other" with errorDesc "bad" shows "bad".
                if ("service_illegal".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_service_illegal);
                } else if ("service_inexist".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_service_inexist);
                } else if ("service_inefficacy".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_service_inefficacy);
                } else if ("service_query_system_error".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_service_query_system_error);
                } else if ("partner_illegal".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_partner_illegal);
                } else if ("partner_inexist".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_partner_inexist);
                } else if ("partner_inefficacy".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_partner_inefficacy);
                } else if ("partner_query_system_error".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_partner_query_system_error);
                } else if ("partner_service_inexist".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_partner_service_inexist);
                } else if ("partner_service_query_system_error".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_partner_service_query_system_error);
                } else if ("signtype_illegal".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_signtype_illegal);
                } else if ("signtype_inexist".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_signtype_inexist);
                } else if ("signcontent_illegal".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_signcontent_illegal);
                } else if ("sign_error".equals(errorCode)) {
                    errorDesc = StringUtil.getString(R.string.act_payerror_sign_error);
                } else if (jsonParcel.containsKey("errorDesc") && !"".equals(jsonParcel.get("errorDesc").getString().trim())) {
                    errorDesc = jsonParcel.get("errorDesc").getString().trim();
                } else {
                    // Reached when no code matched and errorDesc is absent or blank.
                    errorDesc = SuningFunctionUtils.getString(R.string.act_payerror_server_busy);
                }
                msg.obj = errorDesc;
                msg.what = SuningEbuyHandleMessage.MSG_VIRTUAL_UNION_PAY_GET_INFO_FAIL;
                mHandler.sendMessage(msg);
            }
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // Transport failures send -1000 without an obj.
        mHandler.sendEmptyMessage(-1000);
    }
}
