/*
 * Loads the search box default word and the list of hot words. getHotKeyWords sends the request
 * with the flag given at construction. The success callback stores the first defaultWord entry on
 * the application singleton and posts the hot word models to the handler. Every path that yields
 * no hot words, transport failure included, posts REQUSET_HOT_WORD_FAILD with no payload.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.request.HotWordRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热词处理类
 * 
 */

public class HotWordProcessor extends JSONObjectParser {

    private Handler mHandler;
    /**
     * Passed unchanged to HotWordRequest; nothing else in this class reads it.
     */
    private boolean mHwg = false;

    public HotWordProcessor(Handler handler, boolean flag) {
        mHandler = handler;
        mHwg = flag;
    }

    public void getHotKeyWords() {
        HotWordRequest request = new HotWordRequest(this, mHwg);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject json, Object... bindObj) {
        /*
         * 1.status==200 2.取rs对应的值为一个json对象 3.取defaultWord对应的json数组的第一个对象，存为默认词model
         * 4.取hotWord对应的json数组，循环遍历，构建HotWord模型列表发送给handler
         */
        int status = json.optInt("status");
        if (status == 200) {
            JSONObject rs = json.optJSONObject("rs");
            if (rs != null) {
                JSONArray pagearray = rs.optJSONArray("defaultWord");
                // The default model is replaced or cleared before the hot words are checked, so it
                // updates even when the hot word part then fails. An empty defaultWord array sets
                // it to null rather than keeping the old model.
                if (pagearray != null && pagearray.length() > 0) {
                    JSONObject defjson = pagearray.optJSONObject(0);
                    HotWordModel defleModel = new HotWordModel(defjson);
                    SuningEBuyApplication.getInstance().mDefaultModel = defleModel;
                } else {
                    SuningEBuyApplication.getInstance().mDefaultModel = null;
                }
                JSONArray hotwordlist = rs.optJSONArray("hotWord");
                if (hotwordlist != null && hotwordlist.length() > 0) {
                    List<HotWordModel> hotwordModelList = new ArrayList<HotWordModel>();
                    int rslistsum = hotwordlist.length();
                    // Each element becomes a model in server order: an array of 8 objects gives a
                    // list of 8, sent as msg.obj.
                    for (int i = 0; i < rslistsum; i++) {
                        JSONObject itemjson = hotwordlist.optJSONObject(i);
                        HotWordModel hotModel = new HotWordModel(itemjson);
                        hotwordModelList.add(hotModel);
                    }
                    Message msg = Message.obtain();
                    msg.obj = hotwordModelList;
                    msg.what = SuningEbuyHandleMessage.REQUSET_HOT_WORD_SUCCESS;
                    mHandler.sendMessage(msg);

                } else {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.REQUSET_HOT_WORD_FAILD);
                }
            } else {
                // A missing rs leaves the stored default model as it was, unlike an rs that is
                // present but has no defaultWord.
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.REQUSET_HOT_WORD_FAILD);
            }
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.REQUSET_HOT_WORD_FAILD);
        }
    }

    @Override
    protected void onJSONParserFail(int status, String errmsg, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.REQUSET_HOT_WORD_FAILD);

    }

}
