/*
 * Builds the POST parameters for the check-and-bind call. The constructor copies the third-party
 * profile from the model and picks extSystemId from providerType. getPostParams then fetches three
 * keys from Jni, adds the profile fields, an RSA-encrypted password and an MD5 sign, and returns
 * the list. The prefix comes from SuningEBuyConfig, and the action is fixed.
 */
package com.mivaro.mobile.overseasbuy.login.unionlogon.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.login.unionlogon.model.UnionLogonModel;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.Jni;
import com.mivaro.dl.ebuy.utils.SNEncryptionUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 联合登录验证密码并绑定请求参数，与服务器交互
 * 
 */
public class UnionLogonCheckPWAndBindRequest extends JSONRequest implements
		IStrutsAction {

	private String mobileNum; // 手机号
	private String password; // 密码
	private String extBusRef; // 联合登录返回的openID
	private String extAliasName; // 联合登录返回的昵称
	private String extGender; // 联合登录返回的性别
	private String extHeadImgUrl; // 联合登录返回的头像路径
	private String extSystemId; // 第三方平台提供方
	/**
	 * These three keys are filled on each call to getPostParams, not in the constructor.
	 */
	private String paramsKey; // sign参数key，用于正式环境
	private String paramsTestKey; // sign参数key，用于预生产环境
	private String passwordKey; // RSA加密参数key

	private UnionLogonModel model;

	public UnionLogonCheckPWAndBindRequest(IHttpListener httpListener,
			String mobileNum, String password, UnionLogonModel model) {
		super(httpListener);
		this.mobileNum = mobileNum;
		this.password = password;
		this.model = model;
		if (model != null) {
			this.extBusRef = model.unionId;
			this.extAliasName = model.nickName;

			// When a model is given, providerType must be non-null; a value other than the two
			// listed leaves extSystemId null, and it is still sent.
			if (model.providerType.equals("AppQQProvider")) {
				this.extSystemId = "139000001030";
			} else if (model.providerType.equals("HwgWeixinProvider")) {
				this.extSystemId = "139000001020";
			}

			this.extGender = model.gender;
			this.extHeadImgUrl = model.headimgUrl;
		}
	}

	@Override
	public String getPrefix() {
		return SuningEBuyConfig.getInstance().srsRegisterPrefix;
	}

	@Override
	public String getAction() {
		return "app/checkandbind.do";
	}

	@Override
	public List<NameValuePair> getPostParams() {
		Jni jni = new Jni();
		paramsKey = jni.getParamsKey();
		paramsTestKey = jni.getTestParamsKey();
		passwordKey = jni.getPasswordKey();
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new SuningNameValuePair("aliasName", mobileNum));
		nvps.add(new SuningNameValuePair("channel",
				"208000202003"));
		nvps.add(new SuningNameValuePair("extSystemId", extSystemId));
		nvps.add(new SuningNameValuePair("extBusRef", extBusRef));
		nvps.add(new SuningNameValuePair("extAliasName", extAliasName));
		// Gender and head image are sent only when non-empty, while the fields above are added
		// even when null.
		if (!TextUtils.isEmpty(extGender)) {
			nvps.add(new SuningNameValuePair("extGender", extGender));
		}
		if (!TextUtils.isEmpty(extHeadImgUrl)) {
			nvps.add(new SuningNameValuePair("extHeadImgUrl", extHeadImgUrl));
		}

		try {
			// The password never leaves in plain form; it is RSA-encrypted with the key fetched
			// from Jni above.
			nvps.add(new SuningNameValuePair("password", SNEncryptionUtil
					.encryptRSA(password, passwordKey)));
			// The sign is the MD5 of mobileNum, extBusRef and the key concatenated; for example,
			// m1 and u1 hash "m1u1" followed by the chosen key, which depends on the register URL
			// prefix.
			if (SuningEBuyConfig.getInstance().mRegisterUrlPrefix
					.contains("mts.store.example")) {
				// 生产环境
				nvps.add(new SuningNameValuePair("sign", SNEncryptionUtil
						.getMD5Str(mobileNum + extBusRef + paramsKey)));
			} else {
				// 预生产环境
				nvps.add(new SuningNameValuePair("sign", SNEncryptionUtil
						.getMD5Str(mobileNum + extBusRef + paramsTestKey)));
			}
		} catch (Exception e) {
			// If encryption throws, neither password nor sign is added; if hashing throws, only
			// the sign is missing. The list is returned either way.
			LogX.e(this, e.getMessage());
		}
		return nvps;
	}
}
