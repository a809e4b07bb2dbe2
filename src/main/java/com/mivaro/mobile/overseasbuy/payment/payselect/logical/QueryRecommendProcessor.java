/*
 * Fetches recommended products with a GET request built from the given name-value pairs. It sends
 * the parsed Cart1Recommand list, or a failure, to a Handler, and only the first entry of sugGoods
 * is read.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.payment.payselect.config.Cart3Constants;
import com.mivaro.mobile.overseasbuy.payment.payselect.request.QueryRecommendRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1Recommand;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QueryRecommendProcessor extends JSONObjectParser {

    private Handler mHandler;

    public QueryRecommendProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * The parameters are handed to QueryRecommendRequest as given and sent with GET, unlike the
     * other processors here, which post.
     */
    public void excuteRequest(ArrayList<SNNameValuePair> paramsList) {
        QueryRecommendRequest request = new QueryRecommendRequest(this);
        request.setParams(paramsList);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        List<Cart1Recommand> recommandList = null;
        JSONArray sugGoodArray = jsonObject.optJSONArray("sugGoods");
        // The response fails unless three things hold: sugGoods is non-empty, the first entry's
        // resCode is not "02", and its skus array is non-empty. A missing resCode defaults to ""
        // and passes.
        if(sugGoodArray != null && sugGoodArray.length() > 0) {
            JSONObject sugGoodJson = sugGoodArray.optJSONObject(0);
            String resCode = sugGoodJson.optString("resCode","");
            if(!"02".equals(resCode)) {
                recommandList = new ArrayList<>();
                JSONArray skusArray = sugGoodJson.optJSONArray("skus");
                if(skusArray != null && skusArray.length() > 0) {
                    // Entries that are not JSON objects are skipped, so a skus array made only of
                    // such entries still sends success with an empty list.
                    for (int i = 0; i < skusArray.length(); i++) {
                        JSONObject recommandData = skusArray.optJSONObject(i);
                        if (recommandData != null) {
                            recommandList.add(new Cart1Recommand(recommandData));
                        }
                    }
                    Message msg = mHandler.obtainMessage();
                    msg.obj = recommandList;
                    msg.what = Cart3Constants.MSG_CART4_QUERY_RECOMMEND_SUCCESS;
                    mHandler.sendMessage(msg);
                    return;
                }
            }
        }
        // Sent with no obj for every rejected response, the same as the transport failure below.
        mHandler.sendEmptyMessage(Cart3Constants.MSG_CART4_QUERY_RECOMMEND_FAIL);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errMessage, Object... bindObject) {
        mHandler.sendEmptyMessage(Cart3Constants.MSG_CART4_QUERY_RECOMMEND_FAIL);
    }
}
