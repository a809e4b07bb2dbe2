/*
 * Fetches a product's review summary and turns the reply into an EveluateGeneralInfo posted to the
 * caller's Handler. sendParams starts a GET request that reports back to this object, and the
 * parser base then calls onJSONParserSuccess or onJSONParserFail. On success, getData copies the
 * three counters, each label and each review from the "reviewInfo" object into model objects. The
 * Handler receives either a success message carrying that model or an empty failure message, so
 * the caller must handle both codes.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveluateGeneralInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.FirstGoodEveluateInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.GetEvaluateGeneralRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetEvaluateGeneralProcessor extends JSONObjectParser {

    private Handler mHandler;

    public GetEvaluateGeneralProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * 获取统计信息
     */
    public void sendParams(String cmmdtyType, String productCode, String shopCode) {
        // The request is given this processor as its callback, so the reply comes back through
        // onJSONParserSuccess or onJSONParserFail rather than as a return value.
        GetEvaluateGeneralRequest request = new GetEvaluateGeneralRequest(this);
        request.setParams(cmmdtyType, productCode, shopCode);
        request.httpGet();
    }

    private EveluateGeneralInfo getData(JSONObject json) {
        EveluateGeneralInfo mEveluateGeneralInfo = new EveluateGeneralInfo();
        List<EveLuateToplabel> mLabelLists = new ArrayList<EveLuateToplabel>();
        List<FirstGoodEveluateInfo> mReviewLists = new ArrayList<FirstGoodEveluateInfo>();
        try {
            // optInt yields 0 for a missing or non-numeric key, so absent counters read as zero
            // instead of stopping the parse.
            mEveluateGeneralInfo.setReviewCount(json.optInt("reviewCount"));
            mEveluateGeneralInfo.setGoodRate(json.optInt("goodRate"));
            mEveluateGeneralInfo.setOrderShowCount(json.optInt("orderShowCount"));
        } catch (NumberFormatException e) {
        }

        JSONArray mLabelList = json.optJSONArray("labelList");
        JSONArray mReviewList = json.optJSONArray("reviewList");
        // A missing array counts as zero entries, which leaves an empty but non-null list on the
        // model.
        int size = mLabelList == null ? 0 : mLabelList.length();
        int reviewSize = mReviewList == null ? 0 : mReviewList.length();
        for (int i = 0; i < size; i++) {
            EveLuateToplabel mEveLuateToplabel = new EveLuateToplabel();
            try {
                mEveLuateToplabel.setCount(mLabelList.optJSONObject(i).optInt("labelCnt"));
                mEveLuateToplabel.setName(mLabelList.optJSONObject(i).optString("labelName"));
                mEveLuateToplabel.setUniqueId(mLabelList.optJSONObject(i).optInt("labelId"));
            } catch (NumberFormatException e) {
            }
            // Each label entry is added even when its fields are absent, so the list length
            // matches the server array.
            mLabelLists.add(mEveLuateToplabel);
        }
        mEveluateGeneralInfo.setmLabelList(mLabelLists);
        for (int i = 0; i < reviewSize; i++) {
            String creatTime = mReviewList.optJSONObject(i).optString("publishTime");
            // Keeps only the first 10 characters. A 19-character timestamp, for example, is cut to
            // its leading 10, while shorter values pass unchanged.
            if (creatTime != null && creatTime.length() > 10) {
                creatTime = creatTime.substring(0, 10);
            }
            FirstGoodEveluateInfo mFirstGoodEveluateInfo = new FirstGoodEveluateInfo();
            mFirstGoodEveluateInfo.setContent(mReviewList.optJSONObject(i).optString("content"));
            mFirstGoodEveluateInfo.setCreateDate(creatTime);
            mFirstGoodEveluateInfo.setLogonId(mReviewList.optJSONObject(i).optString("nickName"));
            mFirstGoodEveluateInfo.setLevelName(mReviewList.optJSONObject(i).optString("levelName"));
            double qualityStar = 0;
            try {
                // Defaults to 0 when the star value is missing or not a number.
                qualityStar = mReviewList.optJSONObject(i).optDouble("qualityStar", 0);
            } catch (NumberFormatException e) {
            }
            mFirstGoodEveluateInfo.setQualityStar(qualityStar);
            mReviewLists.add(mFirstGoodEveluateInfo);
        }
        mEveluateGeneralInfo.setmReviewList(mReviewLists);
        return mEveluateGeneralInfo;
    }

    @Override
    protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
        // A missing returnCode becomes "-1", which fails the check below and sends the failure
        // message.
        String returnCode = response.optString("returnCode", "-1");
        // Both conditions are needed, so a "1" code without a "reviewInfo" object is also treated
        // as a failure.
        if (TextUtils.equals("1", returnCode) && response.has("reviewInfo")) {
            Message msg = mHandler.obtainMessage();
            msg.what = SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_INFO_SUCCESS;
            msg.obj = getData(response.optJSONObject("reviewInfo"));
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_INFO_FAIL);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String error, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_INFO_FAIL);
    }

}
