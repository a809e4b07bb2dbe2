/*
 * Fetches the country list and turns it into CountryMode items for the Handler. The response is
 * walked as code, msg and data.modelList. The last modelList entry holding a country object
 * supplies the tag list, and each tag yields a name and a full image URL from generatePic. Any gap
 * in that chain, or a code other than "1", ends in MSG_COUNTRY_FAIL carrying the server msg.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.model.CountryMode;
import com.mivaro.mobile.overseasbuy.homemenu.request.CountryRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CountryProcessor extends SuningEBuyProcessor {
	private Handler mHandler;

	public CountryProcessor(Handler handler) {
		mHandler = handler;
	}

	public void sendRequest() {
		CountryRequest countryRequest = new CountryRequest(this);
		countryRequest.httpGet();
	}

    /**
     * Returns null for an empty path. Otherwise it prefixes the production image host when env is
     * PRD and the pre-release host for every other env, then appends the path unchanged.
     */
    private String generatePic(String picUrl) {
        if (TextUtils.isEmpty(picUrl)) {
            return null;
        } else {
            StringBuilder pic = new StringBuilder();
            if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD) {
                pic.append("http://img.example/");
            } else if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE) {
                pic.append("http://img-pre.example/");
            } else {
                pic.append( "http://img-pre.example/");
            }
            pic.append(picUrl);
            return pic.toString();
        }

    }

    @Override
	public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
		// code and msg are read without null checks, so the parcel has to contain both keys.
		String success = jsonParcel.get("code").getString();
		String msg = jsonParcel.get("msg").getString();
		Log.d("dev", "onDataSuccess" + success + "msg:" + msg);

		if (!TextUtils.isEmpty(success) && "1".equals(success)) {
			Map<String, JSONDataHolder> data = jsonParcel.get("data") == null ? null : jsonParcel.get("data").getJsonObjectMap();
			if (data != null) {
				List<Map<String, JSONDataHolder>> modelList = data.get("modelList").getList();
				if (modelList != null) {
					Map<String, JSONDataHolder> country = null;
					for (int i = 0; i < modelList.size(); i++) {
						Map<String, JSONDataHolder> map = modelList.get(i);
						// There is no break, so a later entry with a country key replaces an
						// earlier one.
						if (map.containsKey("country")) {
							country = map.get("country").getJsonObjectMap();
						}
					}
					if (country != null) {
						List<Map<String, JSONDataHolder>> tagList = country.get("tag").getList();
						if (tagList != null) {
							ArrayList<CountryMode> countrys = new ArrayList<CountryMode>();
							// An empty tag list still counts as success and sends an empty list.
							for (int i = 0; i < tagList.size(); i++) {
								CountryMode mode = new CountryMode();
								mode.setElementName(tagList.get(i).get("elementName").getString());
                                mode.setPicUrl(generatePic(tagList.get(i).get("picUrl").getString()));
								countrys.add(mode);
							}
							Message message = mHandler.obtainMessage();
							message.what = HomeMenuConstants.MSG_COUNTRY_SUCCESS;
							message.obj = countrys;
							mHandler.sendMessage(message);
							// Returning here keeps the fall-through failure message below from
							// also being sent.
							return;
						}
					}
				}
			}
		}

		Message message = mHandler.obtainMessage();
		message.what = HomeMenuConstants.MSG_COUNTRY_FAIL;
		message.obj = msg;
		mHandler.sendMessage(message);

	}

	@Override
	public void onDataFail(int error_code, String why) {
		Log.d("dev", "onDataSuccess--error" + error_code);

		// Unlike the fall-through failure, this message has no obj.
		mHandler.sendEmptyMessage(HomeMenuConstants.MSG_COUNTRY_FAIL);
	}
}
