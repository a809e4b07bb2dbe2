/*
 * Fetches the brand category listing and reports the outcome to the Handler given at construction.
 * sendRequest starts a GET with this object as its parser, so the parse callbacks below receive
 * the reply. On a "code" of "1", the "data" object becomes a Brand posted as
 * GET_BRANDCATEGORY_SUCCESS. Any other code posts the "msg" text as GET_BRANDCATEGORY_FAIL, and a
 * failed request posts that what-code with no object.
 */
package com.mivaro.mobile.overseasbuy.category.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.category.model.Brand;
import com.mivaro.mobile.overseasbuy.category.request.BrandCategoryRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONObject;

public class BrandCategoryProcessor extends JSONObjectParser {
    private Handler mHandler;

    public BrandCategoryProcessor(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void sendRequest(String... params) {
        // The varargs params are not used; every call sends the same request.
        BrandCategoryRequest request = new BrandCategoryRequest(this);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        String successFlg = jsonObject.optString("code");
        String errorMsg = jsonObject.optString("msg");

        // A missing "code" reads as "" through optString, so it takes the failure branch.
        if ("1".equals(successFlg)) {
            Brand brand = CategoryJsonPaser.parsebrandCategoryList("data", jsonObject);
            LogX.d("dbg==brandList==" + brand.brandList.size(), "=hotbrandList==" + brand.hotbrandList.size());
            Message msg = mHandler.obtainMessage();
            msg.obj = brand;
            msg.what = SuningEbuyHandleMessage.GET_BRANDCATEGORY_SUCCESS;
            mHandler.sendMessage(msg);
        } else {
            Message msg = mHandler.obtainMessage();
            msg.obj = errorMsg;
            msg.what = SuningEbuyHandleMessage.GET_BRANDCATEGORY_FAIL;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_BRANDCATEGORY_FAIL);
    }

}
