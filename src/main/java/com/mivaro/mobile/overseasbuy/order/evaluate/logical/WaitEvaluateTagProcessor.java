/*
 * Fetches the selectable review tags for one commodity and passes them to the caller's Handler as
 * a list of EvaluateTagItem. sendRequest sets the commodity code on the request and then posts it.
 * The reply arrives in onDataSuccess or onDataFail. A success code with labels yields
 * GET_WAIT_EVA_TAG_SUCCESS carrying the parsed list. A success code without labels yields the same
 * message with an empty list. Anything else yields GET_WAIT_EVA_TAG_FAIL.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.overseasbuy.order.evaluate.request.WaitEvaluateTagRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 待评论标签http请求处理
 */
public class WaitEvaluateTagProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public WaitEvaluateTagProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String commodityCode) {
        WaitEvaluateTagRequest request = new WaitEvaluateTagRequest(this);
        request.setParams(commodityCode);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

        // The code needs both the presence of returnCode and its exact value "1". A missing key
        // falls to the FAIL branch instead of being dereferenced.
        if (jsonParcel.containsKey("returnCode") && "1".equals(jsonParcel.get("returnCode").getString())) {
            if (jsonParcel.containsKey("labels")) {
                List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jsonParcel.get("labels").getList();
                ArrayList<EvaluateTagItem> labelList = new ArrayList<EvaluateTagItem>();
                int listSize = list.size();
                // Every label entry must hold labelId and labelName. The list keeps the server's
                // order, so two labels arrive as two items in the same sequence.
                for (int i = 0; i < listSize; i++) {
                    Map<String, DefaultJSONParser.JSONDataHolder> holder = list.get(i);
                    EvaluateTagItem item = new EvaluateTagItem(holder.get("labelId").getInt(),
                            holder.get("labelName").getString());
                    labelList.add(item);
                }
                // obtainMessage takes a Message from the handler's pool that is already targeted
                // at this handler.
                Message mes = mHandler.obtainMessage();
                mes.obj = labelList;
                mes.what = SuningEbuyHandleMessage.GET_WAIT_EVA_TAG_SUCCESS;
                mHandler.sendMessage(mes);
            } else {
                // A success reply without a labels key still counts as success, so callers see an
                // empty list rather than a failure.
                mHandler.sendMessage(mHandler.obtainMessage(SuningEbuyHandleMessage.GET_WAIT_EVA_TAG_SUCCESS, new ArrayList<EvaluateTagItem>()));
            }
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_WAIT_EVA_TAG_FAIL);
        }
    }

    @Override
    public void onDataFail(int errorCode, String faileReson) {
        // Network or parse failures map to the same FAIL message as a non-"1" returnCode, so the
        // caller cannot tell them apart.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_WAIT_EVA_TAG_FAIL);
    }
}
