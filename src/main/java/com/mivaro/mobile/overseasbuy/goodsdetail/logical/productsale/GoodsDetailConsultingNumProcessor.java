/*
 * Fetches a total count for a goods code and forwards it to the Handler as a string. If the count
 * key is absent or the request fails, the fail code is sent instead.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailConsultingNumRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

public class GoodsDetailConsultingNumProcessor extends JSONObjectParser {
    private Handler mHandler;

    public GoodsDetailConsultingNumProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String goodsCode) {
        GoodsDetailConsultingNumRequest mRequest = new GoodsDetailConsultingNumRequest
                (GoodsDetailConsultingNumProcessor.this);
        mRequest.setParam(goodsCode);
        mRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
        // has() only checks that the key exists, so a present but empty value still takes the
        // success branch. optString converts a numeric value such as 12 to the string "12".
        if(response.has("totalCount")){
            Message msg = mHandler.obtainMessage();
            msg.obj = response.optString("totalCount");
            msg.what = SuningEbuyHandleMessage.MSG_GOODS_CONSULTING_SUCCESS;
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CONSULTING_FAIL);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_CONSULTING_FAIL);
    }
}
