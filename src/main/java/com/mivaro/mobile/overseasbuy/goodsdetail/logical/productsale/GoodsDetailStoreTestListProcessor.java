/*
 * Requests the stores that can show an item near a given location and posts the result to a
 * Handler. sendRequest creates a fresh processor that carries the city id and sort flag, passes it
 * to StoreTestListRequest as the parse callback, and starts an HTTP GET. When the JSON arrives, a
 * non-empty "data" array is turned into a list of StoreInfos and sent as the success message. A
 * missing or empty array, or a parse failure, sends the fail message instead.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.StoreTestListRequest;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.LocationUtil;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsDetailStoreTestListProcessor extends JSONObjectParser {
    /**
     * 获取当前位置信息
     */
    private String gpsCityid;

    /**
     * Sorting happens only when this is true and gpsCityid is non-empty; otherwise the list keeps
     * the server's order.
     */
    private boolean isneedsort = false;

    /**
     * Receives every success and fail message, and is shared with the per-request processors built
     * in sendRequest.
     */
    private Handler mHandler;

    public GoodsDetailStoreTestListProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    public void sendRequest(String cityId, String itemCode, String vendorCode,
                            String centerLatitude, String centetLongitude, boolean isSort) {
        // These are kept in fields because the parse callback runs later. Each request gets its own
        // processor so a second call does not change the values used for an earlier response.
        GoodsDetailStoreTestListProcessor processor = new GoodsDetailStoreTestListProcessor(mHandler);
        processor.gpsCityid = cityId;
        processor.isneedsort = isSort;
        StoreTestListRequest request = new StoreTestListRequest(processor);
        request.setParam(cityId, itemCode, vendorCode, centerLatitude, centetLongitude);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... arg1) {

        // 返回的数据体
        if (jsonObject.has("data") && jsonObject.optJSONArray("data").length() > 0) {
            JSONArray dataList = jsonObject.optJSONArray("data");
            Message msg = mHandler.obtainMessage();
            msg.what = SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_SUCCESS;
            msg.obj = getAnalysisData(dataList);
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_FAIL);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMessage, Object... arg2) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_FAIL);
    }

    /**
     * Keeps only entries whose storeId is non-empty, and maps storeId, storeName and storeAddress
     * to site code, name and address. For example, three entries where the second has an empty
     * storeId give a two-item list in the original order.
     */
    private ArrayList<StoreInfos> getAnalysisData(JSONArray dataList) {
        int size = dataList.length();
        ArrayList<StoreInfos> mStoreInfoList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            StoreInfos mStoreInfo = new StoreInfos();
            if (!TextUtils.isEmpty(dataList.optJSONObject(i).optString("storeId"))) {
                mStoreInfo.setSiteCode(dataList.optJSONObject(i).optString("storeId"));
                mStoreInfo.setSiteName(dataList.optJSONObject(i).optString("storeName"));
                mStoreInfo.setAddress(dataList.optJSONObject(i).optString("storeAddress"));
                mStoreInfoList.add(mStoreInfo);
            }
        }

        // Both the flag from sendRequest and a city id are needed before LocationUtil reorders the
        // list.
        if (isneedsort && !TextUtils.isEmpty(gpsCityid)) {
            mStoreInfoList = LocationUtil.getSortStoreInfoList(mStoreInfoList, gpsCityid);
        }
        return mStoreInfoList;
    }
}
