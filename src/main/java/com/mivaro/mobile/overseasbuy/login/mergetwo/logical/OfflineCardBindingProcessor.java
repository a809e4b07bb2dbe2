/*
 * Binds a member card to an online account using a password, then reports the outcome to a
 * caller's Handler. sendRequest posts a request built from three parameters. onDataSuccess reads
 * the reply's "code": for "1" it wraps the "data" object in an OfflineCardBindingBean, and for any
 * other value it turns the code into text for the user. Every outcome leaves as one Message with
 * what set to RSP_SUCESS or RSP_FAIL, so the Handler can tell results apart only by what and by
 * the type of obj.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.model.OfflineCardBindingBean;
import com.mivaro.mobile.overseasbuy.login.mergetwo.request.OfflineCardBindingRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 有密码绑卡
 * 
 */
public class OfflineCardBindingProcessor extends SuningEBuyProcessor {
	private Handler mHandler;
	/**
	 * These values differ from the codes the other three processors use (175–177, 204–205,
	 * 107–108), so one Handler could receive replies from several of them.
	 */
	public static final int RSP_SUCESS = 202;
	public static final int RSP_FAIL = 203;

	public OfflineCardBindingProcessor(Handler handler) {
		this.mHandler = handler;
	}

	@Override
	public void sendRequest(String... params) {
		// params must hold at least three entries, which are passed to the request in the given
		// order; fewer entries throw ArrayIndexOutOfBoundsException before anything is sent.
		OfflineCardBindingRequest request = new OfflineCardBindingRequest(this,
				params[0], params[1], params[2]);
		request.httpPost();
	}

	@Override
	public void onDataSuccess(
			Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
		String code = "";
		if (jsonParcel.containsKey("code")) {
			code = jsonParcel.get("code").getString();
		}
		if ("1".equals(code)) {
			Message message = mHandler.obtainMessage(); 
			message.what = RSP_SUCESS;
			Map<String, DefaultJSONParser.JSONDataHolder> dataParcel = null;
			dataParcel = jsonParcel.get("data").getJsonObjectMap();
			if (dataParcel != null) {
				// obj stays null when "data" is not an object map, so a success can reach the
				// Handler without a bean.
				message.obj = new OfflineCardBindingBean(dataParcel);
			}
			mHandler.sendMessage(message);
		}else{
			String msgStr = "";
			if ("E4700202".equals(code)) {
				msgStr = "请输入有效的易购账号";
			} else if ("E4700406".equals(code)) {
				msgStr = "请输入有效的易购账号";
			}  else if ("E4700A40".equals(code)) {
				msgStr = "请输入有效的易购账号";
			} else if ("E4700051".equals(code)) {
				msgStr = "系统繁忙，请稍后再试！";
			} else if ("E4700A37".equals(code)) {
				msgStr = "请输入有效的易购账号";
			} else if ("E4700440".equals(code)) {
				msgStr = "请输入有效的易购账号";
			} else if ("E4700B02".equals(code)) {
				msgStr = "请输入有效的易购账号";
			} else if ("E4700000".equals(code)) {
				msgStr = "系统繁忙，请稍后再试！";
			} else if ("E4700443".equals(code)) {
				msgStr = "您的账号已被锁定，请联系示例商城客服4000-000-000进行解锁；";
			} else if ("E4700A39".equals(code)) {
				msgStr = "您的账号已被锁定，请联系示例商城客服4000-000-000进行解锁；";
			} else if ("E4700013".equals(code)) {
				msgStr = "系统繁忙，请稍后再试！";
			} else if ("E4700218".equals(code)) {
				msgStr = "您的会员卡非个人会员卡";
			} else if ("E4700489".equals(code)) {
				msgStr = "会员卡已绑定过易购账号";
			} else if ("E4700B20".equals(code)) {
				msgStr = "易购账号已绑定过会员卡账号";
			} else if ("E4700224".equals(code)) {
				msgStr = "线上、线下均已关联互联手机，不允许合并！";
			} else if ("-1".equals(code)) {
				msgStr = "合并失败";
			} else {
				if (jsonParcel.containsKey("msg")) {
					msgStr = jsonParcel.get("msg").getString();
				} else {
					msgStr = "合并失败";
				}
			}
			Message message = mHandler.obtainMessage();
			message.what = RSP_FAIL;
			message.obj = msgStr;
			mHandler.sendMessage(message);
		}
	}

	@Override
	public void onDataFail(int errorCode, String why) {
		// This uses the same what as a server rejection but carries no obj, and a null obj is the
		// only way to tell a transport failure from a rejected bind.
		mHandler.sendEmptyMessage(RSP_FAIL);
	}
}
