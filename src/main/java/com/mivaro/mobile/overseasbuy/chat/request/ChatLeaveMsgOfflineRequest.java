/*
 * Builds the signed POST parameters for a leaveMsg command sent to the configured chat URL.
 * setParams stores eleven values as given. getPostParams sends each value only when it is
 * non-empty, mirroring it into the params map that the sign is computed from.
 */
package com.mivaro.mobile.overseasbuy.chat.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * @Description : 留言逻辑请求
 */
public class ChatLeaveMsgOfflineRequest extends JSONRequest implements IStrutsAction{
	/**
	 * All of these are null until setParams runs; null and empty values are simply left out of the
	 * request.
	 */
	private  String mSc,usersId,custNo,nick,context,title,pno,or,groupmember,classCode,contect;
	private Map<String, String> params = new HashMap<String, String>();

	public ChatLeaveMsgOfflineRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().chatOnlineUrl;
	}

	@Override
	public String getEntityCodeFormat() {
		return "utf-8";
	}

	@Override
	public String getAction() {
		return "";
	}
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Cleared first so that a repeated call signs only the values currently set, not ones left
		// from an earlier call.
		params.clear();
		// 参数名称 参数值
		nvps.add(new BasicNameValuePair("cmd",
				"leaveMsg"));
		// The order of these checks fixes the order of the pairs. For example, with only sc "S"
		// and nick "N" set, the list is cmd, sc, nick, sign.
		if (!TextUtils.isEmpty(mSc)) {
			params.put("sc", mSc);
			nvps.add(new BasicNameValuePair("sc", mSc));
		}
		if (!TextUtils.isEmpty(usersId)) {
			params.put("usersId", usersId);
			nvps.add(new BasicNameValuePair("usersId", usersId));
		}
		if (!TextUtils.isEmpty(custNo)) {
			params.put("custNo", custNo);
			nvps.add(new BasicNameValuePair("custNo", custNo));
		}
		if (!TextUtils.isEmpty(nick)) {
			params.put("nick", nick);
			nvps.add(new BasicNameValuePair("nick", nick));
		}
		if (!TextUtils.isEmpty(context)) {
			params.put("context", context);
			nvps.add(new BasicNameValuePair("context", context));
		}
		if (!TextUtils.isEmpty(title)) {
			params.put("title", title);
			nvps.add(new BasicNameValuePair("title", title));
		}
		if (!TextUtils.isEmpty(groupmember)) {
			params.put("groupmember", groupmember);
			nvps.add(new BasicNameValuePair("groupmember",
					groupmember));
		}
		if (!TextUtils.isEmpty(classCode)) {
			params.put("classCode", classCode);
			nvps.add(new BasicNameValuePair("classCode",
					classCode));
		}
		if (!TextUtils.isEmpty(pno)) {
			params.put("pno", pno);
			nvps.add(new BasicNameValuePair("pno", pno));
		}
		if (!TextUtils.isEmpty(or)) {
			params.put("or", or);
			nvps.add(new BasicNameValuePair("or", or));
		}
		// The field contect is sent and signed under the key contact.
		if (!TextUtils.isEmpty(contect)) {
			params.put("contact", contect);
			nvps.add(new BasicNameValuePair("contact",
					contect));
		}
		// An encoding failure while signing is only logged, leaving the list without a sign
		// parameter.
		try {
			String sign = FunctionUtils.getSignValue(params);
			nvps.add(new BasicNameValuePair("sign", sign));
		} catch (UnsupportedEncodingException e) {
			LogX.d(this, e.toString());
		}
		return nvps;
	}
	/**
	 * Every argument overwrites its field, so passing null or empty removes that value from the
	 * next request.
	 */
	public void  setParams(String sc,String groupmember,String classCode,String usersId,String custNo,String nick,
			String context,String title,String pno,String or,String contect){
		this.mSc = sc;
		this.groupmember = groupmember;
		this.classCode = classCode;
		this.usersId = usersId;
		this.custNo = custNo;
		this.nick = nick;
		this.context = context;
		this.title = title;
		this.pno = pno;
		this.or = or;
		this.contect = contect;
	}
}
