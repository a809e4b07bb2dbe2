/*
 * Fetches the user's point totals with an HTTP GET and turns the JSON reply into a Message for the
 * handler given at construction. sendRequest builds the request with this object as its listener,
 * so the parser callbacks below run on the reply. A blank errorCode means success, and the
 * login-required code clears the stored user and asks for logon. Any other code, or a transport
 * failure, becomes an error message.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myintegral.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.model.myebuy.IntergralBean;
import com.mivaro.mobile.overseasbuy.myebuy.myintegral.request.IntergralRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;

import org.json.JSONObject;

public class IntergralRequestProcessor extends JSONObjectParser {
	public static int REQUEST_TYPE = 1;
	private Handler mHandler;
	/**
	 * One bean is created per processor and refilled on every success, so each success message
	 * carries the same instance.
	 */
	private IntergralBean mIntergralBean;

	public IntergralRequestProcessor(Handler handler) {
		mHandler = handler;
		mIntergralBean = new IntergralBean();
	}

	public void sendRequest(String... params){
		IntergralRequest mIntergralRequest = new IntergralRequest(this);
		mIntergralRequest.httpGet();
	}

	protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
		try {
			String errorCode = response.optString("errorCode");
			LogX.i(this,"IntergralRequestProcessor errorCode = "+errorCode);
			Message m = new Message();
			if(StringUtil.isBlank(errorCode)){//请求成功
				mIntergralBean.setAchievement(response.optString("achievement"));
				mIntergralBean.setActAchive(response.optString("actAchive"));
				m.obj = mIntergralBean;
				m.what = SuningEbuyHandleMessage.INTERGRAL_SUCESS_MSG;
			}else if(PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)){//重新登录
				m.what = SuningEbuyHandleMessage.SEND_LOGON;
				// arg1 tags which request needs logon, 1 here versus 2 in the user-info processor,
				// so the handler can tell them apart.
				m.arg1 = REQUEST_TYPE;
				SuningEBuyApplication.getInstance().resetUserBean();
			}else{
				m.what = SuningEbuyHandleMessage.INTERGRAL_ERROR_MSG;
			}
			mHandler.sendMessage(m);
		} catch (Exception e) {
			LogX.je(this,e);
		}
	}

	protected void onJSONParserFail(int errorCode, String errorMessage, Object... bindObj) {
		LogX.d(this, "errorCode = " + errorCode + ", why = " + errorMessage);
		Message m = new Message();
		m.obj = errorMessage;
		m.what = SuningEbuyHandleMessage.INTERGRAL_FAIL_MSG;
		mHandler.sendMessage(m);
	}
}
