/*
 * Loads the products for the group-buy payment page with a GET request and reports the result to
 * the given Handler. queryProduct sends the request with this processor as callback and takes no
 * arguments. onDataSuccess maps isSuccess "1" to the success code and anything else to failure,
 * while onDataFail always posts failure.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.request.GroupQueryProductRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 团购支付页查询商品Processor
 */

public class GroupQueryProductProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public GroupQueryProductProcessor(Handler handler) {
        mHandler = handler;
    }

    public void queryProduct() {
        GroupQueryProductRequest request = new GroupQueryProductRequest(this);
        // Uses GET, while the other group-buy processors here use POST.
        request.httpGet();
    }


    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String isSuccess = jsonParcel.get("isSuccess").getString();
        Message msg = Message.obtain();
        // The parsed map is attached whatever isSuccess says, so the handler can read the reply on
        // failure too.
        msg.obj = jsonParcel;
        if ("1".equals(isSuccess)) {
            msg.what = SuningEbuyHandleMessage.GROUP_QUERY_PRODUCT_SUCCESS;
        } else {
            msg.what = SuningEbuyHandleMessage.GROUP_QUERY_PRODUCT_FAILER;
        }
        mHandler.sendMessage(msg);
    }


    @Override
    public void onDataFail(int errorCode, String why) {
        // Drops errorCode and why; the handler sees only the failure code, with no obj.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GROUP_QUERY_PRODUCT_FAILER);
    }

}
