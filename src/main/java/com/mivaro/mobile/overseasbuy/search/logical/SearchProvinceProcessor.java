/*
 * Loads the province list over HTTP, turns each entry of provinceList into a ProvinceModel, stores
 * the result on the application object and then notifies the Handler. A missing or empty array, or
 * any request failure, leaves the stored list unchanged and sends no message, so callers must not
 * wait on a reply in those cases.
 */
package com.mivaro.mobile.overseasbuy.search.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.myebuy.area.request.ProvinceRequest;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.model.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function:搜索界面省份数据处理
 */
public final class SearchProvinceProcessor extends JSONObjectParser {

    /* 消息 */
    private Handler mHandler;

    /**
     * 构造方法
     * @param handler
     */
    public SearchProvinceProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * 请求省份数据
     */
    public void getProvince() {
        ProvinceRequest mRequest = new ProvinceRequest(this);
        mRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindData) {
        JSONArray provinceArray = jsonObject.optJSONArray("provinceList");
        ProvinceModel provinceModel = null;
        JSONObject json = null;
        if (provinceArray != null && provinceArray.length() > 0) {
            List<ProvinceModel> list = new ArrayList<ProvinceModel>();
            int length = provinceArray.length();
            for (int i = 0; i < length; i++) {
                json = provinceArray.optJSONObject(i);
                provinceModel = new ProvinceModel(json);
                list.add(provinceModel);
            }
            // The list is fully built before it is assigned, and the success message is sent only
            // afterwards, so a receiver can read provinceList when it handles
            // SEARCH_PROVINCE_SUCCESS.
            SuningEBuyApplication.getInstance().provinceList = list;
            mHandler.sendEmptyMessage(SearchConstants.SEARCH_PROVINCE_SUCCESS);
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindData) {
    }

}
