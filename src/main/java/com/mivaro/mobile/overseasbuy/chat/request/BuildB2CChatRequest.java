/*
 * Builds the signed POST parameters for a b2cChat command sent to the configured chat URL.
 * setParams stores the entry values, and getPostParams chooses which ones to send from the entry
 * page: four-goods, order consult, return consult or any other. Each value sent, except cmd, is
 * also put into the params map. The sign parameter is computed from that map and appended last.
 */
package com.mivaro.mobile.overseasbuy.chat.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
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
 * Description : 建立B2C双方接入请求
 *
 */
public class BuildB2CChatRequest extends JSONRequest implements IStrutsAction{
	private String mGId = "";
	private String mB2cGroupId = "";
	private String mUsersId = "";
	private String mCustNo = "";
	private String mPn = "";
	private String mPno = "";
	private String mOr = "";
	private String mComeFromPage = "";
	private String mGroupMember = "";
	private String mClassCode = "";
	/**
	 * Values that feed the sign; filled during getPostParams.
	 */
	private Map<String, String> params = new HashMap<String, String>();

	public BuildB2CChatRequest(IHttpListener httpListener){
		super(httpListener);
		enableShowAll(false);
	}
	
	/**
	 * Empty or null values keep the current field value, which starts as the empty string.
	 * comeFromPage is stored as given, even when null.
	 */
	public void setParams(String gId,String b2cGroupId,String usersId
			,String custNo,String nick,String pn,String pno,String or,String comeFromPage,String groupMember
			,String classCode){
		mComeFromPage = comeFromPage;
		if(!TextUtils.isEmpty(gId)){
			mGId = gId;
		}
		
		if(!TextUtils.isEmpty(b2cGroupId)){
			mB2cGroupId = b2cGroupId;
		}
		
		if(!TextUtils.isEmpty(usersId)){
			mUsersId = usersId;
		}
		
		if(!TextUtils.isEmpty(custNo)){
			mCustNo = custNo;
		}
		
		if(!TextUtils.isEmpty(pn)){
			mPn = pn;
		}
		
		if(!TextUtils.isEmpty(pno)){
			mPno = pno;
		}
		
		if(!TextUtils.isEmpty(or)){
			mOr = or;
		}
		if(!TextUtils.isEmpty(groupMember)){
			mGroupMember = groupMember;
		}
		if(!TextUtils.isEmpty(classCode)){
			mClassCode = classCode;
		}
		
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
		nvps.add(new BasicNameValuePair("cmd",
				"b2cChat"));
		// custNo and usersId are sent only when non-empty.
		if (!TextUtils.isEmpty(mCustNo)) {
			nvps.add(new BasicNameValuePair("custNo",
					mCustNo));
			params.put("custNo",mCustNo);
		}
		if (!TextUtils.isEmpty(mUsersId)) {
			nvps.add(new BasicNameValuePair("usersId",
					mUsersId));
			params.put("usersId",mUsersId);
		}
		// equals is called on the constant, so a null entry page falls through to the last branch
		// instead of failing.
		if(CustomServiceStatusDispose.FOUR_GOODS_PAGE.equals(mComeFromPage)){
			// In this branch all five values are sent, empty or not.
			nvps.add(new BasicNameValuePair("pn",
					mPn));
			params.put("pn",mPn);
			nvps.add(new BasicNameValuePair("pno",
					mPno));
			nvps.add(new BasicNameValuePair("groupmember",
					mGroupMember));
			nvps.add(new BasicNameValuePair("classCode",
					mClassCode));
			nvps.add(new BasicNameValuePair("b2cGroupId",
					mB2cGroupId));
			
			params.put("b2cGroupId",mB2cGroupId);
			params.put("pno",mPno);
			params.put("groupmember",mGroupMember);
			params.put("classCode",mClassCode);
		}else if(CustomServiceStatusDispose.ORDER_CONSULT.equals(mComeFromPage)){
			// Order consult always sends gId and or, even when they are empty.
			nvps.add(new BasicNameValuePair("gId",
					mGId));
			nvps.add(new BasicNameValuePair("or",
					mOr));
			params.put("gId",mGId);
			params.put("or",mOr);
		}else if(CustomServiceStatusDispose.RETURN_CONSULT.equals(mComeFromPage)){
			// Return consult adds pno only when present, then sends gId and or as for an order.
			if(!TextUtils.isEmpty(mPno)){
				nvps.add(new BasicNameValuePair("pno",
						mPno));
				params.put("pno",mPno);
			}
			nvps.add(new BasicNameValuePair("gId",
					mGId));
			nvps.add(new BasicNameValuePair("or",
					mOr));
			params.put("gId",mGId);
			params.put("or",mOr);
		}else{
			// Any other page, for example a null one, always sends gId and sends or only when it
			// is non-empty.
			nvps.add(new BasicNameValuePair("gId",
					mGId));
			params.put("gId",mGId);
			if(!TextUtils.isEmpty(mOr)){
				nvps.add(new BasicNameValuePair("or",
						mOr));
				params.put("or",mOr);
			}
		}
		// If signing throws, the exception is only logged and the list is returned without a sign
		// parameter.
		try {
			String sign = FunctionUtils.getSignValue(params);
			nvps.add(new BasicNameValuePair("sign",
					sign));
		} catch (UnsupportedEncodingException e) {
			LogX.d(this, e.toString());
		}
		return nvps;
	}

	

}
