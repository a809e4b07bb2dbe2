/*
 * Fetches the cloud cart with a GET request and hands the parsed cart, or an error text, to a
 * Handler. Code "1" with a data object yields a success message carrying a parsed cart info
 * object. Code "1" without data, and a parse failure, both use the literal what value 10009, with
 * an empty string or the parser's reason as obj. Any other code yields the failure message
 * carrying the joined server error messages; setHandler must be called before the reply arrives.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CloudCartShowRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类说明: 获取云端商品信息
 */
public class CloudCartShowProcessor extends JSONObjectParser {

    private Handler mHandler;

    public void setHandler(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest() {
        CloudCartShowRequest request = new CloudCartShowRequest(this);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        String code = jsonObject.optString("code");
        if(jsonObject.has("code") && "1".equals(code)) {// 成功取到数据
            JSONObject jsonData = jsonObject.optJSONObject("data");
            // With code "1" but no data object, the query is reported as failed.
            if(jsonData != null) {
                Cart1CloudInfo cloudInfo = new Cart1CloudInfo(jsonData);
                Message msg = new Message();
                msg.what = Cart1Constants.CLOUD_SHOW_SUCCESS;// 云端请求成功
                msg.obj = cloudInfo;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendMessage(Message.obtain(mHandler, 10009, ""));// 请求云端数据失败
            }
        } else {
            // Error texts are joined in array order with no separator, and empty ones are skipped;
            // for example, messages "A", "" and "B" give "AB". With no data object or no
            // errorInfos key, obj is an empty string.
            JSONObject jsondata = jsonObject.optJSONObject("data");
            String errorMsg = "";
            if (jsondata != null) {
                try {
                    if (jsondata.has("errorInfos")) {
                        JSONArray array = jsondata.getJSONArray("errorInfos");
                        for (int i = 0; i < array.length(); i++) {
                            String err = array.getJSONObject(i).getString("errorMessage");
                            errorMsg = errorMsg + (TextUtils.isEmpty(err) ? "" : err);
                        }
                    }
                } catch (JSONException e) {
                    // An entry without errorMessage, or an entry that is not an object, throws
                    // here; the loop stops and the text gathered so far is still sent.
                    e.printStackTrace();
                }
            }
            Message msg = new Message();
            msg.what = Cart1Constants.CLOUD_SHOW_FAILURE;// 请求云端数据失败
            msg.obj = errorMsg;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendMessage(Message.obtain(mHandler, 10009, why));
    }
}
