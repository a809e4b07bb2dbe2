/*
 * Requests a cash coupon from the server and turns the JSON reply into one Handler message for the
 * caller. requestContent builds a GetTicketRequest bound to this parser and issues an HTTP GET
 * with the given URL. The parser base then calls onJSONParserSuccess or onJSONParserFail. Every
 * outcome posts exactly one Message to the Handler given at construction. Result code "000" sends
 * the GETTICKET success code with the coupon fields. Every other outcome sends the GETTICKET error
 * code with a user-facing Chinese text as obj.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.homemenu.request.GetTicketRequest;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 现金券领取处理.
 * 通过此类，向服务端发送请求领取现金券.
 */
public class GetTicketProcessor extends JSONObjectParser {

	/**
	 * Receives every result message and must be set before a reply arrives, because each branch
	 * sends to it without a null check.
	 */
	private Handler mHandler;

	public GetTicketProcessor(Handler handler) {
		this.mHandler = handler;
	}

	/**
	 * The coupon URL is the only request parameter, and the result comes back through the parser
	 * callbacks below, not as a return value.
	 */
	public void requestContent(String quan_url) {
		GetTicketRequest mRequest = new GetTicketRequest(this);
		mRequest.setParams(quan_url);
		mRequest.httpGet();
	}

	@Override
	protected void onJSONParserSuccess(JSONObject response, Object... bindObj) {
		// optString yields an empty string for an absent key, so a reply without resultCode
		// matches no branch and falls to the last else.
		String resultCode = response.optString("resultCode");
		String couponNo = response.optString("couponNo");
		String couponName = response.optString("couponName");
		String couponAmount = response.optString("couponAmount");
		String couponRuleCode = response.optString("couponRuleCode");

		// The map is built for every reply, but only the "000" branch hands it on. Each value
		// stays the raw string from the reply, so a couponAmount of "10" reaches the Handler as
		// text.
		HashMap<String, String> hashMap = new HashMap<String, String>();
		hashMap.put("couponNo", couponNo);
		hashMap.put("couponName", couponName);
		hashMap.put("couponAmount", couponAmount);
		hashMap.put("couponRuleCode", couponRuleCode);

		// 返回信息解析
		if (resultCode.equals("000")) {
			Message msg = new Message();
			msg.obj = hashMap;
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_SUCESS;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("001") || resultCode.equals("002") || resultCode.equals("009")) {
			Message msg = new Message();
			msg.obj = "活动无效！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("003")) {
			Message msg = new Message();
			msg.obj = "该城市/终端/门店不参加活动，请重新选择其他城市/终端/门店！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("004")) {
			Message msg = new Message();
			msg.obj = "券已领完，请尝试其他活动！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("005") || resultCode.equals("006") || resultCode.equals("017")) {
			Message msg = new Message();
			msg.obj = "您已经领过优惠券！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("007") || resultCode.equals("008")) {
			Message msg = new Message();
			msg.obj = "系统异常，请稍后再试！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("010") || resultCode.equals("012")) {
			Message msg = new Message();
			msg.obj = "活动已结束！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("011") || resultCode.equals("016")) {
			Message msg = new Message();
			msg.obj = "活动尚未开始！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("013") || resultCode.equals("014")) {
			Message msg = new Message();
			msg.obj = "您的手机未绑定，请您先去绑定手机";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("015")) {
			Message msg = new Message();
			msg.obj = "非常抱歉，您暂未获得领取该券的资格！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("018") || resultCode.equals("020")) {
			Message msg = new Message();
			msg.obj = "感谢您对小苏的支持。您的账户超过领券限制，如有疑问请联系在线客服！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("019")) {
			Message msg = new Message();
			msg.obj = "系统异常，请稍后再试！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("021")) {
			Message msg = new Message();
			msg.obj = "您的会员等级不符合领券条件，请尝试其他活动！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("23")) {
			Message msg = new Message();
			msg.obj = "非常抱歉，您的账户不符合领券规则，暂无法领取，如有疑问请联系在线客服！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("24")) {
			Message msg = new Message();
			msg.obj = "您的账号不在该终端注册，暂无法领取，如有疑问请联系在线客服！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("800") || resultCode.equals("801")) {
			Message msg = new Message();
			msg.obj = "感谢您对小苏的支持。您的账户设备存在风险，如有疑问请联系在线客服！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("900")) {
			Message msg = new Message();
			msg.obj = "感谢您对小苏的支持，券已经在路上了，您可以稍后再试！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else if (resultCode.equals("999")) {
			Message msg = new Message();
			msg.obj = "为保证您的账号安全，请先完成手机验证";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		} else {
			// Any code not listed above, including an empty one, gets the same generic
			// system-error text used for 007, 008 and 019.
			Message msg = new Message();
			msg.obj = "系统异常，请稍后再试！";
			msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
			mHandler.sendMessage(msg);
		}
	}

	@Override
	protected void onJSONParserFail(int errorCode, String failMsg, Object... bindObj) {
		// A reply that could not be parsed still reaches the caller under the same error code, but
		// with a fixed parse-failure text; errorCode and failMsg are not passed on.
		Message msg = new Message();
		msg.obj = "数据解析失败";
		msg.what = SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR;
		mHandler.sendMessage(msg);
	}

}
