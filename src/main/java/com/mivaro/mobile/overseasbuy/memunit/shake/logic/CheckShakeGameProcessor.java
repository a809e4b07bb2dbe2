/*
 * Asks the server whether a shake activity of a given type is running and posts the answer to a
 * Handler as a ShakeGameBean. Every field in the reply is optional, and a missing key leaves that
 * bean field at its default. The bean's on/off state is not read from the reply but derived from
 * whether an activity URL came back.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.shake.model.ShakeGameBean;
import com.mivaro.mobile.overseasbuy.memunit.shake.request.CheckShakeGameRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class CheckShakeGameProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public CheckShakeGameProcessor(Handler handler) {
        mHandler = handler;
    }

    /*
	 * activetypeId 活动类型
	 */

    @Override
    public void sendRequest(String... params) {
        // Only the first parameter, the activity type id, is read.
        String activetypeId = params[0];
        CheckShakeGameRequest checkShakeGameRequest = new CheckShakeGameRequest(this);
        checkShakeGameRequest.setParams(activetypeId);
        checkShakeGameRequest.httpGet();
    }


    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... bindObj) {
        ShakeGameBean shakeGameBean = new ShakeGameBean();

        if (jsonParcel.get("activeMsg") != null) {
            shakeGameBean.activeMsg = jsonParcel.get("activeMsg").getString();
        }
        if (jsonParcel.get("activeUrl") != null) {
            shakeGameBean.activeUrl = jsonParcel.get("activeUrl").getString();
        }
        if (jsonParcel.get("androidSmallPic") != null) {
            shakeGameBean.androidSmallPic = jsonParcel.get("androidSmallPic").getString();
        }
        if (jsonParcel.get("androidBigPic") != null) {
            shakeGameBean.androidBigPic = jsonParcel.get("androidBigPic").getString();
        }
        // isOn is set to true only when activeUrl is non-empty; otherwise it keeps the bean's
        // default, so a reply with pictures but no URL does not switch it on.
        if(!TextUtils.isEmpty(shakeGameBean.activeUrl)){
            shakeGameBean.isOn=true;
        }
        Message msg = mHandler.obtainMessage();
        msg.obj = shakeGameBean;
        msg.what = SuningEbuyHandleMessage.CHECK_SHAKE_REQUEST_SUCCESS;
        mHandler.sendMessage(msg);
    }


    @Override
    public void onDataFail(int errorCode, String why) {
        Message msg = mHandler.obtainMessage();
        msg.what = SuningEbuyHandleMessage.CHECK_SHAKE_REQUEST_ERROR;
        // The receiver tells failure from success by what; the numeric code rides in arg1 and the
        // why text is not passed on.
        msg.arg1 = errorCode;
        mHandler.sendMessage(msg);
        LogX.i(this, "check shake onParseOver error=====>");
    }
}
