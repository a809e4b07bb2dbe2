/*
 * Reads the useful-vote count of one review by HTTP GET and posts it to a UI Handler, with the
 * list position in arg1 and the count in arg2. sendRequest stores the position before sending, and
 * both callbacks read it back. Overlapping requests on one instance therefore share a single
 * position value. A success needs returnCode "1" and a first list entry holding both
 * commodityReviewId and usefulCount. Every other reply that has a returnCode posts the failure
 * message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.GetEvaSatisfyRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class GetEvaSatisfyProcessor extends SuningEBuyProcessor {
    private Handler mHandler = null;
    private int position;
    private int cmmdtyReviewId;

    public GetEvaSatisfyProcessor(Handler handler) {
        this.mHandler = handler;
    }
    /**
     * 发送评论id
     *
     * @param position
     * @param cmmdtyReviewId
     */
    public void sendRequest(int position, int cmmdtyReviewId) {
        this.position = position;
        this.cmmdtyReviewId = cmmdtyReviewId;
        GetEvaSatisfyRequest request = new GetEvaSatisfyRequest(this);
        request.setParams(cmmdtyReviewId);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String code = null;
        // A reply without returnCode posts nothing, so the Handler gets no message for that
        // request.
        if (jsonParcel.containsKey("returnCode")) {
            code = jsonParcel.get("returnCode").getString();
            Message msg = mHandler.obtainMessage();
            msg.arg1 = position;
            if ("1".equals(code)) {

                Map<String, DefaultJSONParser.JSONDataHolder> content = null;
                // Only the first element of reviewUsefuAndReplylList is used; later elements are
                // ignored.
                if (jsonParcel.containsKey("reviewUsefuAndReplylList")) {
                    List<Map<String, DefaultJSONParser.JSONDataHolder>> goodslist = jsonParcel.get("reviewUsefuAndReplylList")
                            .getList();
                    int listsize = goodslist.size();
                    if (goodslist != null && listsize > 0) {
                        content = jsonParcel.get("reviewUsefuAndReplylList").getList().get(0);
                    }
                }
                // 得到有用数
                if (content != null && content.containsKey("commodityReviewId")
                        && content.containsKey("usefulCount")) {
                    // commodityReviewId must be present even though only usefulCount is read; e.g.
                    // a first entry with commodityReviewId 7 and usefulCount 3 gives arg2 = 3 and
                    // the success code.
                    msg.arg2 = content.get("usefulCount").getInt();
                    LogX.d("evasatisfy", position + "：拿到" + msg.arg2);
                    msg.what = SuningEbuyHandleMessage.GET_ONE_EVALUATED_SATISFYNUM_SUCCESS;
                } else {
                    msg.what = SuningEbuyHandleMessage.GET_ONE_EVALUATED_SATISFYNUM_FAIL;
                }
            } else {
                msg.what = SuningEbuyHandleMessage.GET_ONE_EVALUATED_SATISFYNUM_FAIL;
            }
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // Transport failure still sets arg1 so the UI can locate the row, while arg2 is left
        // unset.
        Message msg = mHandler.obtainMessage();
        msg.arg1 = position;
        msg.what = SuningEbuyHandleMessage.GET_ONE_EVALUATED_SATISFYNUM_FAIL;
        mHandler.sendMessage(msg);
    }
}
