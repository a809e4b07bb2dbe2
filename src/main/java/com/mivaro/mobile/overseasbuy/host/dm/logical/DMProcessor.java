/*
 * Requests the DM for the stored province and city, reads the first entry of the dmInfoList array
 * into a DmBean, and reports the outcome to the caller's Handler. dmType is "1" unless the
 * two-argument constructor sets it. It is sent with the request and also decides what happens to a
 * parsed entry. Type "1" writes the fields to preferences and posts DM_SUCCESS without a payload,
 * while any other type posts DM_SUCCESS with the bean. Empty lists, empty entries and network
 * failures post DM_ERROR.
 */
package com.mivaro.mobile.overseasbuy.host.dm.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.host.dm.model.DmBean;
import com.mivaro.mobile.overseasbuy.host.dm.request.DMRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class DMProcessor extends SuningEBuyProcessor {

	/**
	 * Defaults to "1", the type whose result is saved to preferences instead of being attached to
	 * the message.
	 */
	private String dmType = "1";
	private Handler mHandler;

	public DMProcessor(Handler h) {
		mHandler = h;
	}

	public DMProcessor(Handler h, String dmType) {
		this.dmType = dmType;
		mHandler = h;
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
			Object... bindObj) {
		LogX.e(this, "onParseOver() enter ");

		if (jsonParcel != null) {
			// DM的整个JSON对象
			DefaultJSONParser.JSONDataHolder jdh = jsonParcel
					.get("dmInfoList");
			// When dmInfoList is absent no message is posted, unlike the empty-list case, which
			// posts DM_ERROR.
			if (null != jdh) {
				List<Map<String, DefaultJSONParser.JSONDataHolder>> list = jdh.getList();
				// dm的集合列表
				if (list != null && list.size() > 0) {
					// Only the first entry is read; later entries in dmInfoList are ignored.
					Map<String, DefaultJSONParser.JSONDataHolder> map = list.get(0);
					if (map.size() > 0) {
						String dmPictureUrl = map.get(
								"dmPictureUrl").getString();
						String id = "";
						// dmId is read as an int and turned into text, so 42 becomes "42"; without
						// the key id stays empty.
						if(map.containsKey("dmId")){
							id = map.get("dmId").getInt()+"";
						}
						String adId = map.get("adId").getString();
						String adTypeCode = map.get("adTypeCode")
								.getString();
						String activityTitle = map.get(
								"activityTitle").getString();
						String activityRule = map
								.get("activityRule").getString();
						String activityPictureUrl = map.get(
								"activityPictureUrl").getString();
						LogX.e(this, "dmPictureUrl: " + dmPictureUrl + " adId: "
								+ adId + " adTypeCode: " + adTypeCode
								+ " activityTitle: " + activityTitle
								+ " activityRule: " + activityRule
								+ " activityPictureUrl: " + activityPictureUrl + " dmId: "+id);
						// 设置到对象中
						DmBean dmBean = new DmBean();
						dmBean.setActivityPictureUrl(activityPictureUrl);
						dmBean.setActivityRule(activityRule);
						dmBean.setActivityTitle(activityTitle);
						dmBean.setAdId(adId);
						dmBean.setAdTypeCode(adTypeCode);
						dmBean.setDmPictureUrl(dmPictureUrl);
						dmBean.setId(id);

						Message dmMessage = new Message();
						// With type "1" each field is saved under a preference key equal to its
						// name, the bean is dropped and obj stays null.
						if ("1".equals(dmType)) {
							// 保存本地
							SuningEBuyConfig.getInstance().putPreferencesVal(
									"dmPictureUrl",
									dmPictureUrl);
							SuningEBuyConfig.getInstance().putPreferencesVal(
									"adId", adId);
							SuningEBuyConfig.getInstance().putPreferencesVal(
									"adTypeCode", adTypeCode);
							SuningEBuyConfig.getInstance().putPreferencesVal(
									"activityTitle", activityTitle);
							SuningEBuyConfig.getInstance().putPreferencesVal(
									"activityRule", activityRule);
							SuningEBuyConfig.getInstance().putPreferencesVal(
									"activityPictureUrl",
									activityPictureUrl);
						} else {
							// Any other type hands the bean to the Handler through obj.
							dmMessage.obj = dmBean;
						}
						dmMessage.what = SuningEbuyHandleMessage.DM_SUCCESS;
						mHandler.sendMessage(dmMessage);
					} else {
						Message dmMessage = new Message();
						dmMessage.what = SuningEbuyHandleMessage.DM_ERROR;
						mHandler.sendMessage(dmMessage);
					}
				} else {
					Message dmMessage = new Message();
					dmMessage.what = SuningEbuyHandleMessage.DM_ERROR;
					mHandler.sendMessage(dmMessage);
				}
			}
		}

	}

	@Override
	public void onDataFail(int errorCode, String why) {
		LogX.e("", "parserJSONError() enter ");
		LogX.e("", "errorCode: " + errorCode);
		LogX.e("", "why: " + why);

		// Every failure maps to DM_ERROR; errorCode and why reach only the log.
		Message dmMessage = new Message();
		dmMessage.what = SuningEbuyHandleMessage.DM_ERROR;
		mHandler.sendMessage(dmMessage);
	}

	@Override
	public void sendRequest(String... params) {
		LogX.e(this, "sendRequest() enter");

		DMRequest request = new DMRequest(this);

		// 本地获取缓存里的地区ID
		String provinceId = SuningEBuyConfig.getInstance().getPreferencesVal(
				"provinceCode", "100");
		// provinceCode and cityCode come from preferences, falling back to "100" and "9173" when
		// nothing is stored.
		String cityId = SuningEBuyConfig.getInstance().getPreferencesVal(
				"cityCode", "9173");

		LogX.i(this, "provinceId: " + provinceId + " and cityId: " + cityId);

		// Order matters: DMRequest.setParams reads province, city, then type by position.
		request.setParams(provinceId, cityId, dmType);
		// Sent as POST, so DMRequest.getPostParams supplies the body.
		request.httpPost();
	}
}
