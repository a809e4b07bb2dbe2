/*
 * Requests the postway text for a goods code and vendor code pair via GET and posts the reply's
 * returnmsg to the caller's Handler as MSG_POSTWAY_SUCCESS, or MSG_POSTWAY_FAIL when there is no
 * data or parsing fails.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.request.PostWayRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

public class PostWayProcessor extends JSONObjectParser {
    private Handler  mHandler;

    public PostWayProcessor(Handler  handler) {
        mHandler = handler;
    }
    public void sendRequest(String goodsCode, String venderCode) {
        PostWayRequest postWayRequest = new PostWayRequest(this,goodsCode, venderCode);
        postWayRequest.httpGet();
    }
    @Override
    protected void onJSONParserSuccess(JSONObject returnData, Object... args) {
        JSONObject data = returnData.optJSONObject("data");
        // No status code is checked: any reply with a data object counts as success, and a missing
        // returnmsg posts a null obj.
        if(data != null){
            String return_msg = (String) data.opt("returnmsg");
            Message msg = new Message();
            msg.what = HomeMenuConstants.MSG_POSTWAY_SUCCESS;
            msg.obj = return_msg;
            mHandler.sendMessage(msg);
        }else{
            mHandler.sendEmptyMessage(HomeMenuConstants.MSG_POSTWAY_FAIL);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String msg, Object... args) {
        mHandler.sendEmptyMessage(HomeMenuConstants.MSG_POSTWAY_FAIL);
    }
}
