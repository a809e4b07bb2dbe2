/*
 * Fetches a promotion floor page and reports the outcome to a Handler. sendRequest fires the GET
 * request with this object as listener. The network layer then calls onDataSuccess or onDataFail,
 * which post a message to the handler and, on failure, log a prefixed error code.
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.promotion.lianban.request.ProductListFloorRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.BPSTools;

import java.util.Map;

public class ProductListFloorProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public ProductListFloorProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest(String advertisementsId) {
        ProductListFloorRequest request = new ProductListFloorRequest(this);
        // The city code comes from the app's private preferences and falls back to a fixed default
        // when none is stored.
        String cityCode = SuningEBuyApplication.getInstance().getSharedPreferences(
                "EbuyPreferences", android.content.Context.MODE_PRIVATE)
                .getString("cityCode", "9173");
        request.setParams(advertisementsId, cityCode);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        String code = ProductListFloorJsonParser.getString(jsonParcel, "code");
        String msg = ProductListFloorJsonParser.getString(jsonParcel, "msg");
        // Only a "code" of "0" counts as success. Any other value, including "" for a missing
        // code, is reported with an "EB4_" prefix.
        if ("0".equals(code)) {
            Message message = mHandler.obtainMessage();
            // message.obj is null when the data object lacks "subjectname", so the receiver must
            // check it.
            message.obj = ProductListFloorJsonParser.parsePromotionProductFloor(jsonParcel.get("data").getJsonObjectMap());
            message.what = SuningEbuyHandleMessage.GET_ADVFlOOR_SUCCESS;
            mHandler.sendMessage(message);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ADVERTISING_ERROR);
            BPSTools.fail(SuningEBuyApplication.getInstance(), getEmodule(), getHttpUrl(), "EB4_" + code, msg);
        }

    }

    @Override
    public void onDataFail(int code, String msg) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ADVERTISING_NET_ERROR);
        BPSTools.fail(SuningEBuyApplication.getInstance(), getEmodule(), getHttpUrl(), getEerrCode(code), msg);
    }

    private String getEmodule() {
        return SuningEBuyApplication.getInstance().getString(R.string.act_promotion_bps);
    }

    /**
     * Maps a network failure code to a tagged string: -6 through 0 give "EB1_", -1000 gives
     * "EB3_", and anything else gives "EB2_". For example, -3 becomes "EB1_-3" and 404 becomes
     * "EB2_404".
     */
    private String getEerrCode(int code) {
        String errCode;
        if (code >= -6 && code <= 0) {
            errCode = "EB1_" + code;
        } else if (code == -1000) {
            errCode = "EB3_" + code;
        } else {
            errCode = "EB2_" + code;
        }
        return errCode;
    }
}
