/*
 * Sends a city change for the temporary cloud cart to "cart1/gateway/changeTempCartCity.do" as a
 * single JSON "data" parameter. setParm must be called with ContentValues holding provinceCode,
 * cityCode and districtCode before the body is built. The operation fields are fixed and townCode
 * is always empty.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.request;

import android.content.ContentValues;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CloudCartCityRequest extends JSONRequest implements IStrutsAction {
    /**
     * Holds the location values read by getPostParams; it is package-private, so code in the same
     * package can also set it directly.
     */
    ContentValues cv;

    public CloudCartCityRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(false);
    }

    public void setParm(ContentValues cv) {
        this.cv = cv;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCloudCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "cart1/gateway/changeTempCartCity.do";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        JSONObject data = new JSONObject();
        try {
            // A missing key in cv yields null, and org.json's put with a null value removes the
            // key, so an absent district simply does not appear in the JSON.
            data.put("operationChannel", "50").put("operationTerminal", "01").put("operationEquipment", "11").put("operationUser", "")
                    .put("operationStoreCode", "").put("provinceCode", cv.get("provinceCode")).put("cityCode", cv.get("cityCode"))
                    .put("districtCode", cv.get("districtCode")).put("townCode", "");
        } catch (JSONException e) {
            // A JSON error is logged, and the object built up to that point is still sent.
            LogX.je(this, e);
        }
        nvps.add(new SuningNameValuePair("data", data.toString()));
        return nvps;
    }
}
