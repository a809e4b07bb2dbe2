/*
 * Requests the result of one shake for an activity and turns the JSON reply into a
 * ShakeGameResultBean posted to a Handler. The reply counts as successful only when successFlg
 * parses to 1; otherwise an error message is posted instead. Prize details come from a nested
 * ShakeTickeDetail object, whose fields override top-level fields of the same name. The two error
 * paths carry different payloads: a server-reported error puts the errorCode string in obj, while
 * a transport failure puts the numeric code in arg1.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.shake.model.ShakeGameResultBean;
import com.mivaro.mobile.overseasbuy.memunit.shake.request.GetShakeGameResultRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class GetShakeGameResultProcessor extends SuningEBuyProcessor {

	private Handler mHandler;

	public GetShakeGameResultProcessor(Handler handler) {
		mHandler = handler;
	}

	/*
	 * 
	 * activeId 活动id
	 * 
	 */

	@Override
	public void sendRequest(String... params) {
		// Only params[0], the activity id, is used.
		String activeId = params[0];
		GetShakeGameResultRequest getShakeGameResultRequest = new GetShakeGameResultRequest(this);
		getShakeGameResultRequest.setParams(activeId);
		getShakeGameResultRequest.httpGet();
	}

	@Override
	public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

		// Defaults to 0, so a reply without successFlg takes the error branch; a non-numeric flag
		// throws NumberFormatException.
		int success = 0;
		if (jsonParcel.get("successFlg") != null) {
			success = Integer.parseInt(jsonParcel.get("successFlg").getString());
		}
		// Example: successFlg "1" builds the bean and posts GET_SHAKE_RESULT_REQUEST_SUCCESS,
		// while "0" or "2" posts GET_SHAKE_RESULT_REQUEST_ERROR.
		if (success == 1) {
			ShakeGameResultBean shakeGameResultBean = new ShakeGameResultBean();
			// Unlike the other keys, errorCode is read without a null check, so a successful reply
			// that lacks it throws.
			shakeGameResultBean.errorCode = jsonParcel.get("errorCode").getString();
			if (jsonParcel.get("errorMsg") != null) {
				shakeGameResultBean.errorMsg = jsonParcel.get("errorMsg").getString();
			}

			// Top-level mrakedWords and shakeContent are read first, so the nested detail values
			// below replace them when both are present.
			if (jsonParcel.get("mrakedWords") != null) {
				shakeGameResultBean.mrakedWords = jsonParcel.get("mrakedWords").getString();
			}
			if (jsonParcel.get("shakeContent") != null) {
				shakeGameResultBean.shakeContent = jsonParcel.get("shakeContent").getString();
			}

			// Every detail key is optional; an absent key leaves that bean field as it was.
			if (jsonParcel.get("ShakeTickeDetail") != null) {
				Map<String, DefaultJSONParser.JSONDataHolder> subJsonParcel = jsonParcel.get("ShakeTickeDetail").getJsonObjectMap();
				if (subJsonParcel.get("activeMsg") != null) {
					shakeGameResultBean.activeMsg = subJsonParcel.get("activeMsg").getString();
				}
				if (subJsonParcel.get("activeName") != null) {
					shakeGameResultBean.activeName = subJsonParcel.get("activeName").getString();
				}
				if (subJsonParcel.get("activeRuleUrl") != null) {
					shakeGameResultBean.activeRuleUrl = subJsonParcel.get("activeRuleUrl").getString();
				}
				if (subJsonParcel.get("commonValue") != null) {
					shakeGameResultBean.commonValue = subJsonParcel.get("commonValue").getString();
				}
				if (subJsonParcel.get("isEntity") != null) {
					shakeGameResultBean.isEntity = subJsonParcel.get("isEntity").getString();
				}
				if (subJsonParcel.get("mrakedWords") != null) {
					shakeGameResultBean.mrakedWords = subJsonParcel.get("mrakedWords").getString();
				}
				if (subJsonParcel.get("prizeAdUrl") != null) {
					shakeGameResultBean.prizeAdUrl = subJsonParcel.get("prizeAdUrl").getString();
				}
				if (subJsonParcel.get("prizeMake") != null) {
					// The JSON key prizeMake fills prizePicUrl; because the names differ, renaming
					// either side breaks this mapping.
					shakeGameResultBean.prizePicUrl = subJsonParcel.get("prizeMake").getString();
				}
				if (subJsonParcel.get("prizeType") != null) {
					shakeGameResultBean.prizeType = subJsonParcel.get("prizeType").getString();
				}
				if (subJsonParcel.get("prizeTypeName") != null) {
					shakeGameResultBean.prizeTypeName = subJsonParcel.get("prizeTypeName").getString();
				}
				if (subJsonParcel.get("prizeName") != null) {
					shakeGameResultBean.prizeName = subJsonParcel.get("prizeName").getString();
				}
				if (subJsonParcel.get("score") != null) {
					shakeGameResultBean.score = subJsonParcel.get("score").getString();
				}
				if (subJsonParcel.get("serialNumber") != null) {
					shakeGameResultBean.serialNumber = subJsonParcel.get("serialNumber").getString();
				}
				if (subJsonParcel.get("shakeContent") != null) {
					shakeGameResultBean.shakeContent = subJsonParcel.get("shakeContent").getString();
				}
				if (subJsonParcel.get("shakeTicketId") != null) {
					shakeGameResultBean.shakeTicketId = subJsonParcel.get("shakeTicketId").getString();
				}
				if (subJsonParcel.get("toCloneUrl") != null) {
					shakeGameResultBean.toCloneUrl = subJsonParcel.get("toCloneUrl").getString();
				}
				if (subJsonParcel.get("isShowNum") != null) {
					// isShowNum is the only field read with getInt; every other field is read as a
					// string.
					shakeGameResultBean.isShowNum = subJsonParcel.get("isShowNum").getInt();
				}
				if (subJsonParcel.get("prizeExplain") != null) {
					shakeGameResultBean.prizeExplain = subJsonParcel.get("prizeExplain").getString();
				}
				if (subJsonParcel.get("prizeRepresent") != null) {
					shakeGameResultBean.prizeRepresent = subJsonParcel.get("prizeRepresent").getString();
				}

			}

			Message msg = mHandler.obtainMessage();
			msg.obj = shakeGameResultBean;
			msg.what = SuningEbuyHandleMessage.GET_SHAKE_RESULT_REQUEST_SUCCESS;
			mHandler.sendMessage(msg);
		} else {

			Message msg = mHandler.obtainMessage();
			msg.what = SuningEbuyHandleMessage.GET_SHAKE_RESULT_REQUEST_ERROR;
			// obj carries the server's errorCode string, or stays null if none was sent; arg1
			// stays 0 on this path.
			if (jsonParcel.get("errorCode")!=null) {
				msg.obj = jsonParcel.get("errorCode").getString();
			}
			mHandler.sendMessage(msg);
			LogX.i(this, "get shake onParseOver error=====>");
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {

		// A fresh Message is built here instead of one from obtainMessage, and sendMessage still
		// delivers it to mHandler. The numeric code goes in arg1 and obj stays null, which
		// separates this case from a server-reported error.
		Message msg = new Message();
		msg.what = SuningEbuyHandleMessage.GET_SHAKE_RESULT_REQUEST_ERROR;
		msg.arg1 = errorCode;
		mHandler.sendMessage(msg);
		LogX.i(this, "get shake onParseOver error=====>");
	}
}
