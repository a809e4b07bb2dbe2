/*
 * Posts a request for the user's card information and reports the outcome to the handler passed
 * in. An empty errorCode yields a success message whose obj is the reply turned into a map by
 * DefaultJSONParser.JSONDataHolder. Either of two login-required codes clears the stored user and
 * sends SEND_LOGON tagged with REQUEST_TYPE 2. Any other code, and any transport failure, sends
 * INTERGRALUSER_FAIL_MSG with a localized error string.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myintegral.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.myintegral.request.IntergralUserInfoRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import org.json.JSONObject;

public class IntergralUserInfoProcessor extends JSONObjectParser {
	public static int REQUEST_TYPE = 2;
	private Handler mHandler;

	public IntergralUserInfoProcessor(Handler handler){
		mHandler = handler;
	}

	public void sendRequest(String... params){
		IntergralUserInfoRequest mIntergralUserInfoRequest = new IntergralUserInfoRequest(this);
		mIntergralUserInfoRequest.httpPost();
	}

	protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
		try {
			String errorCode = response.optString("errorCode");
			LogX.i(this,"IntergralUserInfoProcessor errorCode = "+errorCode);
			Message m = new Message();
			// Only the exact empty string counts as success; optString returns "" when the key is
			// absent, so a reply without errorCode also lands here.
			if("".equals(errorCode)){//请求成功
				DefaultJSONParser.JSONDataHolder jsonParcel = new DefaultJSONParser.JSONDataHolder(response);
				m.obj = jsonParcel.getJsonObjectMap();
				m.what = SuningEbuyHandleMessage.INTERGRALUSER_SUCESS_MSG;
				mHandler.sendMessage(m);
			}else if(PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode) || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(errorCode)){//重新登录
				m.what = SuningEbuyHandleMessage.SEND_LOGON;
				m.arg1 = REQUEST_TYPE;
				SuningEBuyApplication.getInstance().resetUserBean();
				mHandler.sendMessage(m);
			}else{
				m.obj = StringUtil.getString(R.string.act_myintegral_userinfo_error);
				m.what = SuningEbuyHandleMessage.INTERGRALUSER_FAIL_MSG;
				mHandler.sendMessage(m);
			}
		} catch (Exception e) {
			LogX.je(this,e);
		}
	}

	protected void onJSONParserFail(int errorCode, String errorMessage, Object... bindObj) {
		// The server's errorMessage is ignored here; the handler always gets the same resource
		// string as for an unrecognized errorCode.
		Message m = new Message();
		m.obj = StringUtil.getString(R.string.act_myintegral_userinfo_error);
		m.what = SuningEbuyHandleMessage.INTERGRALUSER_FAIL_MSG;
		mHandler.sendMessage(m);
	}
}
