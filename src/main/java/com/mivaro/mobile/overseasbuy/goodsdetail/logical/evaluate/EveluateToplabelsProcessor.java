/*
 * Fetches the top review labels for a product and posts them to a UI Handler as EveLuateToplabel
 * objects. sendParams issues an HTTP GET through a request holding this processor. onDataSuccess
 * checks for a labelList array and converts each entry through getEveLuateToplabels. Only a
 * missing labelList or a call to onDataFail yields the failure message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.EveluateToplabelsRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Description:评论标签
 * 
 */
public class EveluateToplabelsProcessor extends SuningEBuyProcessor {

    /**
     * Receives exactly one message per callback; must be non-null since both callbacks use it.
     */
    private Handler mHandler;

    public EveluateToplabelsProcessor(Handler handler) {
        this.mHandler = handler;
    }

    public void sendParams(String partnumber, String vendorCode, String cmmdtyType) {
        EveluateToplabelsRequest request = new EveluateToplabelsRequest(this);
        request.setParams(partnumber, vendorCode, cmmdtyType);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        List<Map<String, DefaultJSONParser.JSONDataHolder>> labelList = null;
        if (jsonParcel.containsKey("labelList")) {
            labelList = jsonParcel.get("labelList").getList();
        }
        // Presence of labelList alone decides the outcome, so an empty array still produces a
        // success message carrying an empty list.
        if (labelList != null) {
            Message msg = mHandler.obtainMessage(SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_LABEL_SUCCESS);
            msg.obj = getEveLuateToplabels(labelList);
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_LABEL_FAIL);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_LABEL_FAIL);
    }

    /**
     * Converts each label map in order; a missing count or uniqueId defaults to 0 and a missing
     * name to "", so {"count":5} becomes count 5, name "", uniqueId 0.
     */
    private List<EveLuateToplabel> getEveLuateToplabels(List<Map<String, DefaultJSONParser.JSONDataHolder>> jsonParcel) {
        List<EveLuateToplabel> mEveLuateToplabels = new ArrayList<EveLuateToplabel>();
        int size = jsonParcel.size();
        for (int i = 0; i < size; i++) {
            EveLuateToplabel mEveLuateToplabel = new EveLuateToplabel();
            mEveLuateToplabel.setCount(jsonParcel.get(i).containsKey("count") ? jsonParcel.get(i).get("count").getInt() : 0);
            mEveLuateToplabel.setName(jsonParcel.get(i).containsKey("name") ? jsonParcel.get(i).get("name").getString() : "");
            mEveLuateToplabel.setUniqueId(jsonParcel.get(i).containsKey("uniqueId") ? jsonParcel.get(i).get("uniqueId").getInt() : 0);
            mEveLuateToplabels.add(mEveLuateToplabel);
        }
        return mEveLuateToplabels;
    }
}
