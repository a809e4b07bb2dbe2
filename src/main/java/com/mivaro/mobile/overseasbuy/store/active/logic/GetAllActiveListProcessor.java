package com.mivaro.mobile.overseasbuy.store.active.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.store.active.request.GetAllActiveListRequest;
import com.mivaro.mobile.overseasbuy.store.base.logic.StoreJsonPaserFactory;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 描述：获取所有活动列表数据处理器
 */
public class GetAllActiveListProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public GetAllActiveListProcessor(Handler handler) {
        super();
        this.mHandler = handler;
    }

    public void sendRequest(String cityId) {
        GetAllActiveListRequest getAllActiveListRequest = new GetAllActiveListRequest(
                this);
        getAllActiveListRequest.setParams(cityId);
        getAllActiveListRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... bindObj) {
        // A missing code, or a code other than "1", is treated exactly like a network failure.
        if (jsonParcel.get("code") != null && jsonParcel.get("code").getString().equals("1")) {
            Message msg = mHandler.obtainMessage();
            // msg.obj holds whatever parseActiveList returns for the "data" entry;
            // ActiveListActivity hands it straight to its adapter.
            msg.obj = StoreJsonPaserFactory.parseActiveList("data", jsonParcel);
            msg.what = 3;
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(4);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(4);
    }
}
