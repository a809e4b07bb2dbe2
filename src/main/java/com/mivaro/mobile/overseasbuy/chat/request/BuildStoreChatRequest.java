/*
 * Builds the signed POST parameters for a cChat command sent to the configured chat URL for a
 * store chat. setParams stores the entry values. getPostParams always sends sc, custNo and
 * usersId, then adds pn, pno or or depending on the entry page. Each value is mirrored into the
 * params map from which the sign is computed.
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
 * Description : 苏宁精选店铺
 */
public class BuildStoreChatRequest extends JSONRequest implements IStrutsAction {
	/**
	 * 店铺id
	 */
	private String mSc = "";
	private String mUsersId = "";
	private String mCustNo = "";
	private String mNick = "";
	private String mPn = "";
	private String mPno = "";
    private String mOr = "";
    private String mComeFromPage = "";
    private Map<String, String> params = new HashMap<String, String>();
	/**
	 * 请求类
	 */
	public BuildStoreChatRequest(IHttpListener iHttpListener) {
		super(iHttpListener);
		enableShowAll(false);
	}
	
	
	/**
	 * Empty or null values keep the previous value, which starts as the empty string, so a later
	 * call cannot clear a field. comeFromPage is stored as given.
	 */
	public void setParams(String sc,String usersId,String custNo,String nick
			,String pn,String pno,String or,String comeFromPage){
		mComeFromPage = comeFromPage;
		if(!TextUtils.isEmpty(sc)){
			mSc = sc;
		}
		if(!TextUtils.isEmpty(usersId)){
			mUsersId = usersId;
		}
		if(!TextUtils.isEmpty(custNo)){
			mCustNo = custNo;
		}
		
		if(!TextUtils.isEmpty(nick)){
			mNick = nick;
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
		// 参数名称 参数值
		nvps.add(new BasicNameValuePair("cmd",
				"cChat"));
		// These three values are sent and signed even when empty.
		nvps.add(new BasicNameValuePair("sc", mSc));
		nvps.add(new BasicNameValuePair("custNo", mCustNo));
		nvps.add(new BasicNameValuePair("usersId",mUsersId));
		params.put("sc",mSc);
		params.put("custNo",mCustNo);
		params.put("usersId",mUsersId);
		
		// Defaulting a null page to "default" lets the equals calls below run on it and sends it
		// to the last branch.
		if(mComeFromPage==null){
			mComeFromPage = "default";
		}
		// The four-goods entry sends pn and pno as stored, empty or not; or is left out.
		if(mComeFromPage.equals(CustomServiceStatusDispose.FOUR_GOODS_PAGE)){
			nvps.add(new BasicNameValuePair("pn",
					mPn));
			params.put("pn",mPn);
			nvps.add(new BasicNameValuePair("pno",
					mPno));
			params.put("pno",mPno);
		}else if(mComeFromPage.equals(CustomServiceStatusDispose.ORDER_CONSULT)){
			nvps.add(new BasicNameValuePair("or",
					mOr));
			params.put("or",mOr);
		}else if(mComeFromPage.equals(CustomServiceStatusDispose.RETURN_CONSULT)){
			// Return consult sends both pno and or, even when they are empty.
			nvps.add(new BasicNameValuePair("pno",
					mPno));
			nvps.add(new BasicNameValuePair("or",
					mOr));
			params.put("or",mOr);
			params.put("pno",mPno);
		}else{
			// Any other page, for example "default", adds or only when it is non-empty, so an
			// entry without an order id sends just the three base values.
			if(!TextUtils.isEmpty(mOr)){
				nvps.add(new BasicNameValuePair("or",
						mOr));
				params.put("or",mOr);
			}
		}
		// A failed sign is only logged, and the request then goes out without a sign parameter.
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
