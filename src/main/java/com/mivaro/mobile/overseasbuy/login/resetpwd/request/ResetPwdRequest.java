/*
 * Builds the request body for the SNMTRetrievePsw action under the HTTPS prefix. The step passed
 * in decides which fields go into a query-string-like payload. That payload is password-based
 * encrypted, hex-encoded and sent as the single data parameter, beside a fixed storeId.
 */
package com.mivaro.mobile.overseasbuy.login.resetpwd.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.dl.ebuy.utils.PBECoder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class ResetPwdRequest extends JSONRequest implements IStrutsAction {
	/**
	 * Step codes shared with ResetPasswordProcessor and the screens. Code 11 builds the
	 * RESEND_VALIDATECODE payload.
	 */
	public static final int RESET_PWD_STEP1 = 1;
	public static final int RESET_PWD_STEP2 = 2;
	public static final int RESET_PWD_STEP3 = 3;
	public static final int RESEND_VALIDATECODE = 11;

    private int step;
	private String logonId;
	private String checkCode ;
	private String uuid ;
	private String pwd ;

	public ResetPwdRequest(IHttpListener callback, String logonId, String checkCode, String uuid, int step, String pwd) {
		super(callback);
        this.logonId = logonId;
		this.checkCode = checkCode ;
		this.uuid = uuid ;
		this.step  = step ;
		this.pwd =  pwd ;
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().httpsPrefix;
	}

	@Override
	public String getAction() {
		return "SNMTRetrievePsw";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		StringBuffer stringBuffer = new StringBuffer();
		// Only the current step's fields are sent. For step 2 with code 123456, the plain text is
		// validateCode=123456&step=CHECK_VALIDATECODE. An unrecognised step leaves the buffer
		// empty, and that empty string is still encrypted and sent.
		if(step == RESET_PWD_STEP1){
			stringBuffer.append("uuid=").append(uuid).append("&cellPhone=").append(logonId);
			stringBuffer.append("&imageCode=").append(checkCode).append("&step=CHECK_CELLPHONE_IMAGECODE");
		}else if(step == RESET_PWD_STEP2){
			stringBuffer.append("validateCode=").append(checkCode).append("&step=CHECK_VALIDATECODE");
		}else if(step == RESET_PWD_STEP3){
			// The same filtered password fills both password and passwordVerify, so the two always
			// agree.
			stringBuffer.append("password=").append(StringUtil.filterPwdStr(pwd)).append("&passwordVerify=").append(StringUtil.filterPwdStr(pwd));
			stringBuffer.append("&step=RESET_PASSWORD");
		} else if(step == RESEND_VALIDATECODE) {
			stringBuffer.append("step=RESEND_VALIDATECODE");
		}
		// Values are appended as they are, without URL-encoding, and the whole string is encrypted
		// as one block, keyed by the action-specific name.
		nvps.add(new SuningNameValuePair("data", encryPt(stringBuffer.toString(), "SNMTRetrievePswCmdImpl")));
		return nvps;
	}

	public String encryPt(String orgData, String encryption) {
		String encrypted = "";
		try
		{
			// getBytes uses the platform default charset.
			byte[] input = orgData.getBytes();
			// The encrypted bytes are turned into a hex string so they can travel as a text
			// parameter.
			byte[] data = PBECoder.encrypt(input, encryption, "sn201209".getBytes());
			encrypted = PBECoder.byte2hex(data);
		}
		catch(Exception e)
		{
			// On any failure the error is only logged, and the empty string is returned, so the
			// request goes out with an empty data value.
			LogX.e(this, e.getMessage());
		}
		return encrypted;
	}
}
