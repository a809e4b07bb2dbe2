/*
 * Holds the intent extra keys that WebViewActivity.getData reads, plus URL fragments matched
 * against page URLs. The login fragments are chosen by environment in isUrlLogin, and a URL with
 * LOGIN_PARAM is exempt from the login redirect. Several key strings differ from their constant
 * names: the title key is "activityName" and the URL key is "background". Senders must therefore
 * use these constants rather than guessing the keys from the names.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

public class WebViewConstants {

	/**
	 * Intent key
	 */
	public static final String PARAM_TITLE = "activityName";
	public static final String PARAM_URL = "background";
	public static final String PARAM_PARAM = "param";
	public static final String PARAM_SOURCE = "webview_source";
	public static final String PARAM_IS_SHOW_TITLE = "isShowTitle";
	public static final String PARAM_IS_POST = "isPost";
	public static final String PARAM_IS_NEED_CLEAR = "isNeedClearTop";
    public static final String PARAM_ACTIVITY_NAME_ON_BACK = "activity_name_on_back";

	public static final String PAGE_ROUTE = "adTypeCode=";

	public static final String LOGIN_URL = "redirect:login";
	public static final String LOGIN_PRE_URL = "//passportpre.cnsuning.com/ids/login";
	public static final String LOGIN_PRD_URL = "//passport.mivaro.com/ids/login";
	public static final String LOGIN_SIT_URL = "//passportsit.cnsuning.com/ids/login";

	public static final String LOGIN_PAY_PRE_URL = "//prepaypassport.cnsuning.com/ids/login";
	public static final String LOGIN_PAY_PRD_URL = "//paypassport.mivaro.com/ids/login";
	public static final String LOGIN_PAY_SIT_URL = "//sitpaypassport.cnsuning.com/ids/login";
	public static final String LOGIN_PARAM = "gateway=true";

	public static final String LOGIN_PARAM_SYSCODE = "sysCode=";
	public static final String SHARE_CHAR = "/suningwapactivityshare.do?";
	public static final String RETURN_CHAR = "redirect:back";
	public static final String RETURN_CHAR_SNBOOK = "snbookgoback:";
	public static final String SUNING_LOGIN_URL = "suningredirect:login";
}
