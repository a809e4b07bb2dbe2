/*
 * Queries the member's social profile. When the reply reports completion with one of the two known
 * picture flags, it builds the head picture URL and posts it to the handler. The customer number
 * comes from the reply itself, so sendRequest takes no parameters. Only that success case sends a
 * message. Incomplete replies, other flags and request failures post nothing, and a failure is
 * recorded only in the performance statistics.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.request.QuerySocialityInfoRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import org.json.JSONObject;

public class QuerySocialityInfoProcessor extends JSONObjectParser {
    private Handler mHandler;

    public QuerySocialityInfoProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * A user-defined flag gives "<host>uimg/cmf/cust_headpic/<custNum>_00_120x120.jpg?<num>", and
     * any other flag gives "<host>uimg/cmf/cust_headpic/0000000000_<num>_120x120.jpg?". It returns
     * null when custNum is empty, even for a system picture that does not use it.
     */
    private String generateHeadPic(String sysHeadPicFlag,
                                   String sysHeadPicNum, String custNum) {
        if (TextUtils.isEmpty(custNum))
            return null;

        StringBuilder sb = new StringBuilder();

        SuningEBuyConfig config = SuningEBuyConfig.getInstance();
        // Only production gets its own host; pre-release and every other environment use the same
        // one.
        if (config.env == SuningEnvConfig.Env.PRD) {
            sb.append("http://image.store.example/");
        } else if (config.env == SuningEnvConfig.Env.PRE) {
            sb.append("http://uimgpre.store.example/");
        } else {
            sb.append("http://uimgpre.store.example/");
        }

        sb.append("uimg/cmf/cust_headpic/");
        if ("100000000020".equals(sysHeadPicFlag)) {
            sb.append(custNum);
            sb.append("_00_120x120.jpg?");
            sb.append(sysHeadPicNum);
        } else {
            sb.append("0000000000_");
            sb.append(sysHeadPicNum);
            sb.append("_120x120.jpg?");
        }

        return sb.toString();
    }

    @Override
    public void sendRequest(String... params) {
        QuerySocialityInfoRequest request = new QuerySocialityInfoRequest(this);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject,
                                       Object... formerBindParams) {

        // Index 1 of the interface table identifies this call in both the end record and the error
        // record.
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY, PerfConstants.INTERFACE_MYEBUY[1]);

        if (jsonObject.has("data")) {
            JSONObject data = jsonObject.optJSONObject("data");
            String successFlg = "";
            if (data.has("successFlg"))
                successFlg = data.optString("successFlg");
            // The comparison ignores case, so "complete" also succeeds. A missing flag stays ""
            // and fails.
            if ("COMPLETE".equalsIgnoreCase(successFlg)) {
                String sysHeadPicFlag = "";
                if (data.has("sysHeadPicFlag")) {
                    sysHeadPicFlag = data.optString("sysHeadPicFlag");
                }
                if ("100000000010".equals(sysHeadPicFlag) || "100000000020".equals(sysHeadPicFlag)) {// 系统图片, 用户自定义图片
                    String custNum = "";
                    if (data.has("custNum")) {
                        custNum = data.optString("custNum");
                    }

                    String sysHeadPicNum = "";
                    if (data.has("sysHeadPicNum")) {
                        sysHeadPicNum = data.optString("sysHeadPicNum");
                    }
                    // headerImageUrl is null when the reply lacks custNum, and it is still posted
                    // as a success.
                    String headerImageUrl = generateHeadPic(sysHeadPicFlag,
                            sysHeadPicNum, custNum);
                    Message msg = new Message();
                    msg.obj = headerImageUrl;
                    msg.what = SuningEbuyHandleMessage.MSG_GET_HEADER_PIC_SUCCESS;
                    mHandler.sendMessage(msg);
                }
            }
        }
    }

    @Override
    protected void onJSONParserFail(int resultStatus, String errorCode,
                                    Object... formerBindParams) {

        // The error is recorded with the result status only; the handler is not notified.
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.MYEBUY, PerfConstants.TASK_ID.MYEBUY, PerfConstants.INTERFACE_MYEBUY[1], resultStatus);
    }
}
