/*
 * Loads one page of a product's reviews and reports the outcome to the caller's Handler.
 * loadPageData stores the page number before starting the GET, so onDataSuccess can tell an empty
 * first page from an empty later page. A non-empty "commodityReviews" list is posted as msg.obj
 * with the success code, and an empty first page sends the no-evaluation code. Every other case
 * sends the failed code.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EvaluateProduct;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.evaluate.GetProductEvaListRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class GetProductEvaListProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    /**
     * Overwritten by each loadPageData call, so the callback sees the page of the most recent
     * request.
     */
    private int loadPageNum;

    public GetProductEvaListProcessor(Handler handler) {
        mHandler = handler;
    }

    public void loadPageData(EvaluateProduct mEveluateInfo, String status, final int loadPageNum) {
        this.loadPageNum = loadPageNum;
        GetProductEvaListRequest request = new GetProductEvaListRequest(this);
        request.setParams(mEveluateInfo, status, loadPageNum);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String success = "";
        if(jsonParcel.containsKey("returnCode")){
            success = jsonParcel.get("returnCode").getString();
        }
        if (TextUtils.equals("1", success)) {
            Message msg = mHandler.obtainMessage();
            // Failure is the default, and later branches only replace it. Any path that sets no
            // other code therefore posts the failed message.
            msg.what = SuningEbuyHandleMessage.GET_EVALUATE_FAILED;
            if (jsonParcel.containsKey("commodityReviews")) {
                List<Map<String, DefaultJSONParser.JSONDataHolder>> data = jsonParcel.get("commodityReviews").getList();
                msg.what = SuningEbuyHandleMessage.GET_EVALUATE_FAILED;
                if (data != null) {
                    int length = data.size();
                    if (length > 0) {
                        msg.what = SuningEbuyHandleMessage.GET_EVALUATE_SUCCESS;
                        msg.obj = data;
                    } else {
                        // Only page 1 reports that there are no reviews. An empty page 3, for
                        // example, keeps the failed code.
                        if (loadPageNum == 1) {
                            msg.what = SuningEbuyHandleMessage.NO_EVALUATE_MSG;
                        }
                    }
                }
            }
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_EVALUATE_FAILED);
        }
    }

    @Override
    public void onDataFail(int errorCode, String error) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_EVALUATE_FAILED);
    }

}
