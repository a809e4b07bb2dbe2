/*
 * Requests recommended goods for a single argument and turns the reply into a list of
 * SugGoodsInfo. It reads only the first entry of the sugGoods list. That entry's resCode decides
 * whether to continue, and its skus list is converted in order. Any missing list, empty list or
 * other resCode posts the failed constant with no obj.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.SugGoodsInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.DetailRecommendRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DetailRecommendProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    public DetailRecommendProcessor(Handler handler) {
        this.mHandler = handler;
    }

    @Override
    public void sendRequest(String... args) {
        DetailRecommendRequest mRecommendRequest = new DetailRecommendRequest(this);
        mRecommendRequest.setParams(args[0]);
        mRecommendRequest.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

        DefaultJSONParser.JSONDataHolder sugGoods = jsonParcel.get("sugGoods");
        List<Map<String, DefaultJSONParser.JSONDataHolder>> sugList = sugGoods == null ? null : sugGoods.getList();
        // Handles both a missing sugGoods key and an empty list as failure before index 0 is read.
        if (sugList == null || sugList.isEmpty()) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOOD_DETAIL_RECOMMEND_FAILED);
            return;
        }
        // Any sugGoods entries after the first are ignored.
        Map<String, DefaultJSONParser.JSONDataHolder> tmpmap = sugList.get(0);
        String errCode = tmpmap.get("resCode").getString();

        // Only resCode "01" or "03" is usable. For example, "02" posts the failed constant even if
        // skus is present.
        if ("01".equals(errCode) || "03".equals(errCode)) {
            DefaultJSONParser.JSONDataHolder skus = tmpmap.get("skus");
            List<Map<String, DefaultJSONParser.JSONDataHolder>> list = skus == null ? null : skus.getList();

            if (list != null && !list.isEmpty()) {
                int size = list.size();
                List<SugGoodsInfo> proList = new ArrayList<>();
                for (int i = 0; i < size; i++) {
                    // Each SKU map becomes one SugGoodsInfo at the same position, and the whole
                    // list travels as obj.
                    SugGoodsInfo mSugGoodsInfo = new SugGoodsInfo(list.get(i));
                    proList.add(mSugGoodsInfo);
                }

                Message msg = new Message();
                msg.obj = proList;
                msg.what = SuningEbuyHandleMessage.MSG_GOOD_DETAIL_RECOMMEND_SUCCESS;
                mHandler.sendMessage(msg);
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOOD_DETAIL_RECOMMEND_FAILED);
            }
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOOD_DETAIL_RECOMMEND_FAILED);
        }
    }

    @Override
    public void onDataFail(int errorCode, String bundle) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOOD_DETAIL_RECOMMEND_FAILED);
    }

}
