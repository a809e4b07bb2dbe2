/*
 * Fetches the login page background configuration with a GET and extracts one picture path from
 * it. On code "1" it walks data.modelList for a regPic entry, then walks that entry's tag list for
 * picUrl values. It prefixes the chosen path with an image host picked by the configured
 * environment and posts the full URL in a REQ_SUCESS message. When regPic, its tag list or a
 * non-empty picUrl is missing, or when the request fails, no message is sent.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.request.GetLoginBgRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

/*
 * 获取登录页背景图的处理器
 */

public final class GetLoginBgProcessor extends SuningEBuyProcessor {
    /**
     * Message code for a ready background URL; the only message this class sends.
     */
    public static final int REQ_SUCESS = 0x00;
    private Handler mHandler;

    public GetLoginBgProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String picUrl = "";

        String success = jsonParcel.get("code").getString();
        if (!TextUtils.isEmpty(success)) {
            if ("1".equals(success)) {
                Map<String, DefaultJSONParser.JSONDataHolder> mLogin = jsonParcel.get("data").getJsonObjectMap();
                if (mLogin != null) {
                    List<Map<String, DefaultJSONParser.JSONDataHolder>> mModelList = mLogin.get("modelList").getList();
                    if (mModelList != null) {
                        Map<String, DefaultJSONParser.JSONDataHolder> mData = null;
                        // When several models carry regPic, the last one wins because the loop
                        // keeps overwriting mData. With regPic in models 0 and 2, model 2's entry
                        // is used.
                        for (int j = 0; j < mModelList.size(); j++) {
                            Map<String, DefaultJSONParser.JSONDataHolder> model = mModelList.get(j);
                            if (model.containsKey("regPic")) {
                                mData = model.get("regPic").getJsonObjectMap();
                            }
                        }
                        if (mData != null) {
                            List<Map<String, DefaultJSONParser.JSONDataHolder>> mTagList = null;
                            if (mData.containsKey("tag")) {
                                mTagList = mData.get("tag").getList();
                            }
                            if (mTagList != null) {
                                // Likewise, the last tag with a non-empty picUrl is kept: tags a,
                                // empty, c give c.
                                for (int i = 0; i < mTagList.size(); i++) {
                                    DefaultJSONParser.JSONDataHolder mPic = mTagList.get(i).get("picUrl");
                                    if (mPic != null && !TextUtils.isEmpty(mPic.getString()))
                                        picUrl = mPic.getString();
                                }
                                // No usable picture: returns without sending a message.
                                if (TextUtils.isEmpty(picUrl))
                                    return;
                                // PRD uses its own host; PRE and every other environment share the
                                // pre-release host. The path is appended unchanged.
                                if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD)
                                    picUrl = "http://image.example" + picUrl;
                                else if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE)
                                    picUrl = "http://uimgpre.example" + picUrl;
                                else
                                    picUrl = "http://uimgpre.example" + picUrl;

                                // obtainMessage takes a pooled Message bound to this handler; obj
                                // carries the full URL string.
                                Message message = mHandler.obtainMessage();
                                message.what = REQ_SUCESS;
                                message.obj = picUrl;
                                mHandler.sendMessage(message);
                            }
                        }

                    }
                }

            }
        }
    }

    /**
     * Failure is silent: the handler receives nothing.
     */
    @Override
    public void onDataFail(int errorCode, String why) {

    }

    @Override
    public void sendRequest(String... params) {
        GetLoginBgRequest request = new GetLoginBgRequest(this);
        // No parameters are sent.
        request.httpGet();
    }

}
