/*
 * Builds and runs a login form inside an inflated layout that a host BaseFragmentActivity shows
 * through getView() and drives by forwarding onResume and onActivityResult. Typing an account
 * fills a suggestion list from stored login history and mail domain completions, and leaving the
 * field asks the server whether that account needs a picture verification code; the three edit
 * flags and isNeedVerifyCode together decide whether the login button is enabled. Password login
 * runs confirmLogon then sendLogonReq, which builds a Login that reports to mLoginListener. An
 * always-present member card button plus WeChat and QQ buttons, shown by remote switch and
 * installed app, send their replies through mHandler, which opens a phone binding screen or
 * fetches login status. Registration, password reset, card binding and phone binding results
 * return through onActivityResult, refill the form and log in automatically when a password comes
 * back.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.share.ShareUtil;
import com.mivaro.mobile.overseasbuy.login.login.dao.LoginHistoryDao;
import com.mivaro.mobile.overseasbuy.login.login.logical.IsNeedVerifyCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.login.logical.UnionLoginProcessor;
import com.mivaro.mobile.overseasbuy.login.login.model.LoginHistory;
import com.mivaro.mobile.overseasbuy.login.mergetwo.ui.BindCardActivity;
import com.mivaro.mobile.overseasbuy.login.register.ui.Register1Activity;
import com.mivaro.mobile.overseasbuy.login.resetpwd.ui.ResetPwdStep1Activity;
import com.mivaro.mobile.overseasbuy.login.unionlogon.model.UnionLogonModel;
import com.mivaro.mobile.overseasbuy.login.unionlogon.ui.UnionLogonBindPhoneActivity1;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.InputMethodRelativeLayout;
import com.mivaro.mobile.overseasbuy.view.PicVerfifyCodeView;
import com.mivaro.mobile.overseasbuy.wxapi.WXEntryActivity;
import com.mivaro.mobile.sdk.statistics.BPSTools;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not a View subclass: it owns an inflated view tree and relies on the host BaseFragmentActivity
 * for the loading view, toasts, alerts, the webview and activity results, so the host must forward
 * onResume and onActivityResult here.
 */
public class LogonView {
	public interface OnQueryCartListener {
		void onQueryCartFinished();
	}

	static final public String ERRCODE_CPI = "CARD_PASSWORD_INITIAL"; // 初始化
	static final public String ERRCODE_CPVS = "CARD_PASSWORD_VERIFY_SUCCESS"; // 校验成功
	static final public String ERRCODE_CPVF = "CARD_PASSWORD_VERIFY_FAILED"; // 校验失败

	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult;
	 * REQUEST_WX_AUTHEN_SUCCESS is used instead as a Message.what value in mHandler, sharing that
	 * switch with the processor and SuningEbuyHandleMessage constants.
	 */
	public static final int REQUEST_RESIGTER = 0;
	public static final int REQUEST_RESETPWD = 1;
	public static final int REQUEST_MERGER_CARD = 2;
	public static final int REQUEST_UNION_LOGON = 3;
	public static final int REQUEST_WX_AUTHEN_SUCCESS = 4;
	public static final int REQUEST_WX_AUTHEN_FAIL = 5;

	public final static int NUM_11 = 11;
	public final static int NUM_20 = 20;
	// new mail for mailAdapter
	public static final String[] mailArray = { "qq.com", "163.com", "126.com", "sina.com" };

	/**
	 * Full domain list used to complete a partly typed domain after '@'. dealMailAndLoginHistory
	 * loops over it with a fixed bound of 19 and over mailArray with a fixed bound of 4, so
	 * changing either array's length needs those bounds changed as well.
	 */
	static public final String[] allMailArray = { "qq.com", "163.com", "126.com", "sohu.com", "sina.com", "hotmail.com", "foxmail.com", "139.com", "189.cn", "tom.com", "hotmail.com.cn", "sina.cn", "vip.qq.com", "vip.sina.com", "vip.163.com", "wo.com.cn", "21cn.com",
			"yeah.net", "netease.com" };

	/**
	 * True until the chooser arrow's first global layout; that first pass builds mPWAccountChoose
	 * and clears this flag, and every later pass only refreshes the popup's list.
	 */
	private boolean isShowPop = true;

	/**
	 * Lower bound on the trimmed password length in confirmLogon; the upper bound is NUM_20, and
	 * both ends are inclusive.
	 */
	private int pwdMinLen = 6;

	/**
	 * Host activity: supplies the loading view, toasts, alerts and startWebview, and receives
	 * every startActivityForResult call made here, so its onActivityResult must reach this class.
	 */
	private BaseFragmentActivity mContext;
	private ViewGroup mLogonLayout;
	private AutoCompleteTextView mEtAccount;
	private EditText mEtPassword;
	private PicVerfifyCodeView mPicVfyCodeView;
	private EditText mVerifyCodeET;
	/**
	 * Optional; each call site checks it for null before use.
	 */
	private OnLogonStateListener logonState;

	private String mAccount;
	private String mPassword;
	/**
	 * Both this and mSource are copied into each new Login in sendLogonReq, so setFrom and
	 * setSource must be called before a login starts to take effect.
	 */
	private String from = "";
	private int mSource = 0;
	/**
	 * Set when registration returns RESULT_OK and copied into each Login, so the automatic login
	 * started by backToLogon carries it.
	 */
	public boolean isSucessFromRegister = false;

	/**
	 * Null until the first global layout after initChooseAccount builds it; restartShow and
	 * hidePopupWindowAndClearFocus check for null for that reason.
	 */
	private PopupWindow mPWAccountChoose;
	private PopupWindow mPWhintAccountChoose;
	private ImageLoader mImageLoader;
	/**
	 * Boxed flag overwritten from Boolean msg.obj values sent by the verify code check and by
	 * login failures; it controls the code row's visibility and the button rule.
	 */
	private Boolean isNeedVerifyCode = false;

	/**
	 * Becomes true after the account field's first global layout; suggestions are only published
	 * and shown once it is set.
	 */
	private boolean isMailSetup = false;

	/**
	 * Non-empty state of the account, password and code fields, kept by the text watchers and read
	 * only by updateLogonBtnState.
	 */
	private boolean isAccoutEdited = false;
	private boolean isPasswordEdited = false;
	private boolean isVerifyEdited = false;

	ImageView ivChooseAccount;

	// DelImgView
	DelImgView img_deleteaccount;
	DelImgView img_deletepwd;
	DelImgView img_checkcode;

	public LinearLayout accountll;
	public LinearLayout login_logo_layout_v;
	public LinearLayout login_logo_layout_h;
	ScrollView sl_logon;
	public LinearLayout function_area_container;
	public LinearLayout layout_logon_account;
	public InputMethodRelativeLayout logonLayout;

	public Button mLogonBtn;
	/**
	 * Up to five history entries, reloaded on every onResume; the popup's layout listener reads
	 * this field, so each refresh uses the latest load.
	 */
	private ArrayList<LoginHistory> mLoginHistoryList;
	private ArrayList<LoginHistory> mContainsInputHistoryList;
	// 腾讯三方登录
	private Tencent mTencent;
	private final String TECENT_APP_ID = "YOUR_TENCENT_APP_ID";
	public ImageView iv_bg_login;
	/**
	 * Filled by getSwitchValue; a switch can only hide an icon and never shows one for an app that
	 * is not installed.
	 */
	private boolean showWXLogin = false;
	private boolean showQQLogin = false;

	/** 自动完成登陆用户名list */
	private ArrayAdapter<String> mAutoHintAccountAdapter;
	/** popwindow 登陆用户历史记录list */
	private ArrayAdapter<String> mAccountChooseAdapter;
	/**
	 * Backing list of mAccountChooseAdapter; refreshPopWindow clears and refills this same
	 * instance so the adapter sees the new names.
	 */
	private List<String> mLoginIdList;
	private TextView tvforgetPassword;
	private TextView tvquickRegister;
	/**
	 * Adapter of the account AutoCompleteTextView; its public mList is rebuilt on each account
	 * edit by dealMailAndLoginHistory.
	 */
	private MailAdapter mailAdapter;
	/**
	 * Wall clock start of a password login, read by onLoginSuccess to report elapsed milliseconds.
	 */
	private long startTime;

	/**
	 * The init order matters: initUi looks up views in the tree initLayout inflates, initListener
	 * attaches to those fields, and initData builds the picture code view and the adapter that the
	 * account watcher fills. The login button starts disabled.
	 */
	public LogonView(BaseFragmentActivity context, ImageLoader imageLoader) {
		mContext = context;
		mImageLoader = imageLoader;
		initLayout();
		initUi();
		initListener();
		initData();
	}

	/**
	 * Hides the loading view before showing the alert through the host.
	 */
	private void displayMessage(String msg) {
		hideInnerLoadView();
		displayAlertMessage(msg);
	}

	/**
	 * Setting the text fires the account and password watchers, which update the button state; no
	 * login is started.
	 */
	public void setLogonInfo(String logonId, String password) {
		mEtAccount.setText(logonId);
		mEtPassword.setText(password);
	}

	/**
	 * Inflated without a parent, so the caller adds getView() to its own container.
	 */
	private void initLayout() {
		mLogonLayout = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.activity_logon, null);
	}

	/**
	 * Each DelImgView is bound to the field it clears. accountll and layout_logon_account come
	 * from the same id and refer to the same view.
	 */
	private void initUi() {
		accountll = (LinearLayout) mLogonLayout.findViewById(R.id.layout_logon_account);
		sl_logon = (ScrollView) mLogonLayout.findViewById(R.id.sl_logon);
		logonLayout = (InputMethodRelativeLayout) mLogonLayout.findViewById(R.id.logonLayout);
		function_area_container = (LinearLayout) mLogonLayout.findViewById(R.id.function_area_container);
		iv_bg_login = (ImageView) mLogonLayout.findViewById(R.id.iv_bg_login);
		login_logo_layout_v = (LinearLayout) mLogonLayout.findViewById(R.id.login_logo_layout_v);
		login_logo_layout_h = (LinearLayout) mLogonLayout.findViewById(R.id.login_logo_layout_h);
		layout_logon_account = (LinearLayout) mLogonLayout.findViewById(R.id.layout_logon_account);
		mEtAccount = (AutoCompleteTextView) mLogonLayout.findViewById(R.id.account);
		// 用户名删除
		img_deleteaccount = (DelImgView) mLogonLayout.findViewById(R.id.img_delete_account);
        img_deleteaccount.setOperEditText(mEtAccount);

		mEtPassword = (EditText) mLogonLayout.findViewById(R.id.password);
		tvforgetPassword = (TextView) mLogonLayout.findViewById(R.id.tv_forgetPassword);
		tvquickRegister = (TextView) mLogonLayout.findViewById(R.id.tv_quickregister);

		mVerifyCodeET = (EditText) mLogonLayout.findViewById(R.id.check_code_input);

		// 登录按钮
		mLogonBtn = (Button) mLogonLayout.findViewById(R.id.btn_logon);

		// 密码删除
		img_deletepwd = (DelImgView) mLogonLayout.findViewById(R.id.img_delete_pwd);
        img_deletepwd.setOperEditText(mEtPassword);
		// 验证码删除
		img_checkcode = (DelImgView) mLogonLayout.findViewById(R.id.img_delete_check_code);
        img_checkcode.setOperEditText(mVerifyCodeET);
		initUnionLogonView();

	}

	/** 初始化用户授权登陆并填充item */
	private void initUnionLogonView() {
		// 根据开关控制图标
		getSwitchValue();
		// itemIcon and itemTitle are parallel arrays: index 0 member card, 1 WeChat, 2 QQ.
		// showOrHideIcons covers only the last two, so item i reads showOrHideIcons[i - 1].
		int[] itemIcon = { R.drawable.ob_icon_store_membership_card, R.drawable.ob_icon_wechat, R.drawable.ob_icon_qq };
		int[] itemTitle = { R.string.union_logon_membercard, R.string.union_logon_wechat, R.string.union_logon_qq };
		// One flag per package, true when it is installed; each flag is then cleared when its
		// remote switch is off.
		boolean[] showOrHideIcons = isAppInstalled(new String[] { "com.tencent.mm", "com.tencent.mobileqq" });
		if (!showWXLogin) {// 微信是否支持登陆
			showOrHideIcons[0] = false;
		}
		if (!showQQLogin) {// 是否支持qq登陆
			showOrHideIcons[1] = false;
		}
		// Starts at 1 for the member card item, then adds one per visible third-party item.
		// Example: WeChat installed and enabled, QQ missing gives [true, false] and itemsize 2.
		int itemsize = 1;
		for (boolean isInstalled : showOrHideIcons) {
			if (isInstalled) {
				itemsize++;
			}
		}
		LinearLayout unionLogonContainer = (LinearLayout) mLogonLayout.findViewById(R.id.ll_union_logon);
		// The weight sum equals the item count and each item gets zero width with weight 1, so the
		// visible items share the row equally.
		unionLogonContainer.setWeightSum(itemsize);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
		params.gravity = Gravity.CENTER;
		for (int i = 0; i < itemIcon.length; i++) {
			LinearLayout unionLogonItem = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_logon_unionlogon, null);
			ImageView iconIV = (ImageView) unionLogonItem.findViewById(R.id.union_logon_icon_iv);
			TextView titleTV = (TextView) unionLogonItem.findViewById(R.id.union_logon_title_tv);
			titleTV.setTextSize(12);
			// i == 0 is tested first, so showOrHideIcons[-1] is never read and the member card
			// item is always added.
			if (i == 0||showOrHideIcons[i - 1]) {// 会员卡登陆保底
				iconIV.setImageResource(itemIcon[i]);
				titleTV.setText(mContext.getString(itemTitle[i]));
				// The title string resource id doubles as the tag; unionLogonListener switches on
				// it, so the tag and its case labels must use the same ids.
				unionLogonItem.setTag(Integer.valueOf(itemTitle[i]));
				unionLogonItem.setOnClickListener(unionLogonListener);
				unionLogonContainer.addView(unionLogonItem, params);
			}

		}
	}

	/**
	 * 获取开关状态
	 */
	private void getSwitchValue() {
		String wxSwitch = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("weixinHWLogin", "1");
		String qqSwitch = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("qqHWLogin", "1");
		// Only an exact value of "1" turns a login icon on; any other value hides it.
		if (wxSwitch.equals("1")) {
			showWXLogin = true;
		}else {
			showWXLogin = false;
		}
		if (qqSwitch.equals("1")) {
			showQQLogin = true;
		}else {
			showQQLogin = false;
		}
	}

	View.OnClickListener unionLogonListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Reads the Integer tag set in initUnionLogonView.
			int titleId = (Integer) v.getTag();
			switch (titleId) {
			case R.string.union_logon_membercard:// 会员卡授权登陆
				// The result comes back through the host to onActivityResult with
				// REQUEST_MERGER_CARD, which refills the form and logs in when a password is
				// returned.
				Intent intent = new Intent(mContext, BindCardActivity.class);
				intent.putExtra("fromWhich", "LOGIN");
				mContext.startActivityForResult(intent, REQUEST_MERGER_CARD);
				StatisticsTools.setClickEvent("002001008");
				break;
			case R.string.union_logon_wechat:// 微信授权登陆
				// mHandler is handed to WXEntryActivity before the request is sent; its
				// REQUEST_WX_AUTHEN_SUCCESS case expects the authorization code as a String in
				// msg.obj and exchanges it through UnionLoginProcessor.
				WXEntryActivity.setHandler(mHandler);
				IWXAPI api = ShareUtil.getWXapi(mContext);// 微信请求authcode
				final SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "wechat_sdk_demo_test";
				api.sendReq(req);
				// The loading view stays up until mHandler receives a message, which hides it
				// first.
				displayInnerLoadView();
				StatisticsTools.setClickEvent("002001009");
				break;
			case R.string.union_logon_qq:// QQ授权登陆
				// The Tencent instance is created on first use and reused for later taps.
				if (mTencent == null) {
					mTencent = Tencent.createInstance(TECENT_APP_ID, mContext);
				}
				// The outcome arrives in loginListener: success goes to go2UnionLogon, while error
				// and cancel only hide the loading view.
				mTencent.login(mContext, "get_user_info", loginListener);
				displayInnerLoadView();
				StatisticsTools.setClickEvent("002001010");
				break;
			default:
				break;
			}

		}
	};

	IUiListener loginListener = new IUiListener() {

		@Override
		public void onComplete(Object response) {
			go2UnionLogon(response);
		}

		@Override
		public void onError(UiError e) {
			hideInnerLoadView();
		}

		@Override
		public void onCancel() {
			hideInnerLoadView();
		}
	};

	/** qq第三方登陆成功去请求并填充表单 */
	private void go2UnionLogon(Object response) {
		// The response is cast to JSONObject and must carry access_token; the token goes to
		// UnionLoginProcessor with the provider name AppQQProvider, and its reply arrives in
		// mHandler.
		JSONObject jsonObject = (JSONObject) response;
		String code;
		try {
			code = jsonObject.getString("access_token");
			// sendRequest qq provider login
			UnionLoginProcessor processor1 = new UnionLoginProcessor(mHandler);
			processor1.sendRequest(code, "AppQQProvider");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 检测获取是否安装指定列表的App
	 */
	private boolean[] isAppInstalled(String[] packageNames) {
		// Scans the installed package list once and marks each requested name it finds. The result
		// is parallel to packageNames and stays all false when the list is null or nothing
		// matches.
		List<PackageInfo> pinfo = mContext.getPackageManager().getInstalledPackages(0);
		int length = packageNames.length;
		boolean[] appInstallResult = new boolean[length];
		if (pinfo != null) {
			int size = pinfo.size();
			for (int i = 0; i < size; i++) {
				String pn = pinfo.get(i).packageName;
				for (int j = 0; j < length; j++) {
					final String packageName = packageNames[j];
					if (pn.equals(packageName)) {
						appInstallResult[j] = true;
					}
				}
			}
		}
		return appInstallResult;
	}

	/**
	 * All clicks go to the shared onClickListener, which switches on the view id; the button stays
	 * disabled until the watchers enable it.
	 */
	private void initListener() {
		mEtAccount.setOnClickListener(onClickListener);
		mLogonBtn.setOnClickListener(onClickListener);
		mLogonBtn.setEnabled(false);
		mEtPassword.setOnClickListener(onClickListener);
		mEtPassword.addTextChangedListener(passwordWatcher);
		mVerifyCodeET.addTextChangedListener(verifycodeWatcher);
		tvforgetPassword.setOnClickListener(onClickListener);
		tvquickRegister.setOnClickListener(onClickListener);
	}

	private void initData() {
		// 验证码
		mPicVfyCodeView = new PicVerfifyCodeView(mContext, (ImageView) mLogonLayout.findViewById(R.id.img_verified), mVerifyCodeET, mImageLoader);
        // The adapter's mList is filled by dealMailAndLoginHistory, not by the
        // AutoCompleteTextView's own filtering of typed text.
        mailAdapter = new MailAdapter(mContext);
    	mEtAccount.setAdapter(mailAdapter);
    	// A threshold of 1 lets suggestions appear from the first typed character, matching the
    	// length check in dealMailAndLoginHistory.
    	mEtAccount.setThreshold(1);
		// Fires on every layout pass, but it only ever sets isMailSetup to true, so only the first
		// call changes anything.
		mEtAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
		    public void onGlobalLayout() {
		    	isMailSetup = true;
		    }
		});
		// 用户名editText的TextChange监听
		mEtAccount.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString();
				if (TextUtils.isEmpty(input)) {
					isAccoutEdited = false;
				} else {
					isAccoutEdited = true;
				}
				updateLogonBtnState();
				// Suggestions are rebuilt only while the field has focus, so setText from history
				// or activity results does not open the dropdown unless the field is focused.
				if (mEtAccount.hasFocus()) {
					dealMailAndLoginHistory();
				}
			}
		});
		// 账号
		mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Leaving the field is when the server is asked whether this account needs a
				// picture code.
				if (!hasFocus) {
					requestNeedVerifyCode();
					img_deleteaccount.setVisibility(View.GONE);
				}
				if (hasFocus) {
					StatisticsTools.setClickEvent("002001001");
					// 用户名删除
					img_deleteaccount.setVisibility(View.VISIBLE);
					// The dropdown width is the account row minus 60 pixels, the same width the
					// history popup uses.
					mEtAccount.setDropDownWidth(layout_logon_account.getWidth() - 60);
					if (!TimesUtils.isFastDoubleClick()) {
					    StatisticsTools.setClickEvent("1140101");
					}
				            // Focusing a field that already holds text shows its suggestions
				            // without a further edit.
				            dealMailAndLoginHistory();

				}
			}
		});

		// 密码
		mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The clear icon is only visible while its field has focus; the code field below
				// follows the same rule.
				if (hasFocus) {
					StatisticsTools.setClickEvent("002001002");
					// 密码删除
					img_deletepwd.setVisibility(View.VISIBLE);
					if (!TimesUtils.isFastDoubleClick()) {
					    StatisticsTools.setClickEvent("1140102");
					}

				} else {
					img_deletepwd.setVisibility(View.GONE);
				}
			}
		});
		// 验证码
		mVerifyCodeET.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					StatisticsTools.setClickEvent("002001003");
					img_checkcode.setVisibility(View.VISIBLE);
					if (!TimesUtils.isFastDoubleClick()) {
					    StatisticsTools.setClickEvent("1140103");
					}
				} else {
					img_checkcode.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 更新登录按钮的状态
	 */
	private void updateLogonBtnState() {
		// Enabled when account and password are non-empty and either no picture code is needed or
		// one has been typed; the three text watchers call this after each edit.
		if ((isAccoutEdited && isPasswordEdited && !isNeedVerifyCode) || (isAccoutEdited && isPasswordEdited && isVerifyEdited)) {
			mLogonBtn.setEnabled(true);
		} else {
			mLogonBtn.setEnabled(false);
		}
	}
	
	/**
	 * Rebuilds the suggestion list from scratch: stored usernames containing the input come first,
	 * then mail domain completions that are not already in the list.
	 */
	private void dealMailAndLoginHistory() {
	    ArrayList<LoginHistory> loginHistoryList;
        mailAdapter.mList.clear();
        String input = mEtAccount.getText().toString();
        if(input.length() >= 1) {
            // The whole input must match: a word character or hyphen first, then word characters,
            // dots, '@' or hyphens. A leading '@' or any space adds nothing, so the list stays
            // cleared.
            String regex = "[\\w-][\\w.@-]*$";
            Pattern p = Pattern.compile(regex , Pattern.CASE_INSENSITIVE);
            Matcher m = p.matcher(input);
            if(m.matches()){
                loginHistoryList = new LoginHistoryDao().getContainsInputLoginHistory(input);
                int listSize = loginHistoryList.size();
                for (int i = 0; i < listSize; i++) {
                    mailAdapter.mList.add(loginHistoryList.get(i).getUserName());
                }
                // 邮箱后缀自动补全查询
                if (input.length() > 1 && input.contains("@") && !input.contains("@@")) {
                    String[] arr = input.split("\\@");
                    int size = arr.length;
                    String mailStr ;
                    if (size < 2) {
                        for(int i = 0; i < 4; i++) {
                            mailStr = arr[0] + "@" + mailArray[i];
                            if(!mailAdapter.mList.contains(mailStr)){
                                if (size == 1) {
                                    mailAdapter.mList.add(input + mailArray[i]);
                                }
                            }
                        }
                    } else if (size == 2) {
                        for(int i = 0; i < 19; i++) {
                            mailStr = arr[0] + "@" + allMailArray[i];
                            if(!mailAdapter.mList.contains(mailStr)){
                                if (allMailArray[i].startsWith(arr[1]) && !allMailArray[i].equals(arr[1])) {
                                    mailAdapter.mList.add(mailStr);
                                }
                            }
                        }
                    }
                }
                // The rebuilt list is published and the dropdown opened only after the first
                // layout has set isMailSetup.
                if (isMailSetup) {
                    mailAdapter.notifyDataSetChanged();
                    mEtAccount.showDropDown();
                }
            }
        }
	}

	/**
	 * The result returns to onActivityResult as REQUEST_RESIGTER.
	 */
	public void toRegister() {
        turnToActiviyForResult(Register1Activity.class, REQUEST_RESIGTER);
	}

	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Dispatches on the id of the clicked view.
			int key = v.getId();
			switch (key) {
			case R.id.btn_logon:
				StatisticsTools.setClickEvent("002001005");
				confirmLogon();
				break;
			case R.id.account:
				// Only records the current text in mAccount; no request is sent on this click.
				final String value = mEtAccount.getText().toString();
				if (value != null) {
					mAccount = value;
				}
				break;
			case R.id.tv_quickregister: // 快速注册
				// Register and reset password need an active network, otherwise only a toast is
				// shown; the click statistic is sent in both cases.
				if (NetUtils.getActiveNetwork(mContext) != null) {
				    toRegister();
                } else {
                    displayToast(R.string.network_withoutnet);
                }
	            StatisticsTools.setClickEvent("002001006");
				break;
			case R.id.tv_forgetPassword: // 忘记密码
                if (NetUtils.getActiveNetwork(mContext) != null) {
                    turnToActiviyForResult(ResetPwdStep1Activity.class, REQUEST_RESETPWD);
                } else {
                    displayToast(R.string.network_withoutnet);
                }
                StatisticsTools.setClickEvent("002001007");
				break;
			}

		}
	};

	TextWatcher passwordWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// The raw text is tested, so a password of only spaces enables the button but then
			// fails the trimmed checks in confirmLogon.
			if (!TextUtils.isEmpty(s.toString())) {
				isPasswordEdited = true;
			} else {
				isPasswordEdited = false;
			}
			updateLogonBtnState();
		}
	};

	TextWatcher verifycodeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s.toString())) {
				isVerifyEdited = true;
			} else {
				isVerifyEdited = false;
			}
			updateLogonBtnState();
		}
	};

	private void requestNeedVerifyCode() {
		// Percent signs are removed and the account trimmed before sending; an empty result sends
		// nothing. The reply reaches mHandler as LOGIN_ISNEEDVERIFYCODE_SUCCESS or
		// LOGIN_ISNEEDVERIFYCODE_FAIL. This also overwrites mAccount.
		mAccount = mEtAccount.getText().toString().replaceAll("%", "").trim();
		if (!TextUtils.isEmpty(mAccount)) {
			IsNeedVerifyCodeProcessor isNeedVerifyCodeProcessor = new IsNeedVerifyCodeProcessor(mHandler);
			isNeedVerifyCodeProcessor.sendRequest(mAccount);
		}
	}

	private void showVerifyCodeLayout() {
		// Showing the row also loads a fresh picture code; hiding it leaves any typed code in the
		// field.
		if (isNeedVerifyCode) {
			mLogonLayout.findViewById(R.id.verification_code_layout).setVisibility(View.VISIBLE);
			mPicVfyCodeView.refreshCheckImg();
		} else {
			mLogonLayout.findViewById(R.id.verification_code_layout).setVisibility(View.GONE);
		}
	}

	/**
	 * 点击-确认-登陆--本地方法逻辑
	 */
	private void confirmLogon() {
		// Both values are trimmed here; percent signs are kept, unlike in requestNeedVerifyCode.
		mAccount = mEtAccount.getText().toString().trim();
		mPassword = mEtPassword.getText().toString().trim();

		InputMethodManager inputMethodManager = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = mContext.getCurrentFocus();

        // The network is checked before any field validation, so without a network the user sees
        // only the network toast.
        if (NetUtils.getActiveNetwork(mContext) == null) {
            displayToast(R.string.network_withoutnet_home);
        } else {
            if (inputMethodManager != null && view != null) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            if (TextUtils.isEmpty(mAccount)) {
                displayToast(R.string.act_logon_no_username);
            } else if (TextUtils.isEmpty(mPassword) || mPassword.length() < pwdMinLen || mPassword.length() > NUM_20) {
                displayToast(R.string.act_logon_pwd_error_tip1);
            } else {

                String verification = mVerifyCodeET.getText().toString();
                // When a picture code is required the request is sent only if checkImgCode returns
                // true; the typed code is passed either way.
                if (isNeedVerifyCode) {
                    if (mPicVfyCodeView.checkImgCode()) {
                        sendLogonReq(mAccount, mPassword, verification, true);
                    }
                } else {
                    sendLogonReq(mAccount, mPassword, verification, true);
                }
                // Timing starts whenever validation passes; onLoginSuccess subtracts startTime to
                // get the cost in milliseconds.
                BPSTools.start(mContext,mContext.getString(R.string.statistic_bp_login));
                startTime = System.currentTimeMillis();
            }
        }
	}

	/**
	 * Receives the outcome of a Login built in sendLogonReq; both paths hide the loading view
	 * first.
	 */
	Login.LoginListener mLoginListener = new Login.LoginListener() {
		@Override
		public void onLoginSuccess() {
			hideInnerLoadView();
            if (logonState != null) {
                logonState.onLogonSucess();
            }
            long ecost = System.currentTimeMillis() - startTime;
            BPSTools.success(mContext, mContext.getString(R.string.statistic_bp_login), ecost);

		}

		@Override
		public void onLoginFail(Message msg) {
			hideInnerLoadView();
			String snapid;
			switch (msg.what) {

			// msg.obj is expected to be a HashMap with errorMsg and errorCode. The message is
			// toasted when present; the failure is reported only when a code exists, with a
			// missing message sent as an empty string.
			case SuningEbuyHandleMessage.LOGIN_SERVER_ERROR: {

				if (msg.obj != null) {
					@SuppressWarnings("unchecked")
					HashMap<String, String> errmap = (HashMap<String, String>) msg.obj;
					String errorMsg = errmap.get("errorMsg");
					String errorCode = errmap.get("errorCode");
					if (!TextUtils.isEmpty(errorMsg)) {
						displayToast(errorMsg);
					}
					if(!TextUtils.isEmpty(errorCode)){
						if(TextUtils.isEmpty(errorMsg)){
							errorMsg = "";
						}
						BPSTools.fail(mContext,mContext.getString(R.string.statistic_bp_login), SuningEBuyConfig.getInstance().mHttpsPassPortPrefix+"login",errorCode, errorMsg);
					}
				}
				// A required picture code is refreshed after a failed attempt so the next try
				// shows a new image.
				if (isNeedVerifyCode) {
					mPicVfyCodeView.refreshCheckImg();
				}
				if (logonState != null) {
					logonState.onLogonFailure();
				}
				break;
			}
			case SuningEbuyHandleMessage.LOGIN_NOT_ONLINE_MEMBER: {

				// Here and in the next three cases msg.obj is a String id, appended to the report
				// code or to a configured URL.
				snapid = (String) msg.obj;
				displayToast(R.string.act_logon_error_20);
				String errmsg = mContext.getString(R.string.act_logon_error_20);
				BPSTools.fail(mContext,mContext.getString(R.string.statistic_bp_login), SuningEBuyConfig.getInstance().mHttpsPassPortPrefix+"login","EB4_"+snapid, errmsg);

			}
				break;
			case SuningEbuyHandleMessage.MSG_LOGIN_HIGH_RISK: // 高风险用户
				snapid = (String) msg.obj;
				// The id is appended directly to the configured URL, which loadUrl opens in the
				// host's webview.
				String highRiskUrl = SuningEBuyConfig.getInstance().mHighRiskUrl;
				highRiskUrl += snapid;
				loadUrl(highRiskUrl);
				BPSTools.fail(mContext,mContext.getString(R.string.statistic_bp_login), SuningEBuyConfig.getInstance().mHttpsPassPortPrefix+"login","EB4_highRiskAccount", "");
				break;
			case SuningEbuyHandleMessage.MSG_LOGIN_MALICIOURSS_REGISTER: // 恶意注册
				snapid = (String) msg.obj;
				String malicioursRegisterUrl = SuningEBuyConfig.getInstance().mMalicioursRegisterUrl + snapid;
				loadUrl(malicioursRegisterUrl);
				BPSTools.fail(mContext,mContext.getString(R.string.statistic_bp_login), SuningEBuyConfig.getInstance().mHttpsPassPortPrefix+"login","EB4_maliciousRegister", "");
				break;
			case SuningEbuyHandleMessage.MSG_LOGIN_LOGON_PROTECT: // 可疑登录
				snapid = (String) msg.obj;
				String logonProtectUrl = SuningEBuyConfig.getInstance().mLogonProtectUrl + snapid;
				loadUrl(logonProtectUrl);
				BPSTools.fail(mContext,mContext.getString(R.string.statistic_bp_login), SuningEBuyConfig.getInstance().mHttpsPassPortPrefix+"login","EB4_suspiciousLogin", "");
				break;

			// The server asked about a picture code: msg.obj, when present, replaces
			// isNeedVerifyCode and the row is shown or hidden to match.
			case SuningEbuyHandleMessage.LOGIN_ERROR_VERIFYCODE: {

				if (msg.obj != null) {
					isNeedVerifyCode = (Boolean) msg.obj;
					showVerifyCodeLayout();
				}

				if (logonState != null) {
					logonState.onLogonFailure();
				}
			}
				break;
			case SuningEbuyHandleMessage.MSG_LOGIN_IS_GRAPED: {
				displayToast(R.string.act_logon_error_26);
				BPSTools.fail(mContext,mContext.getString(R.string.statistic_bp_login), SuningEBuyConfig.getInstance().mHttpsPassPortPrefix+"login","EB4_isGraped", "");

			}
				break;
			}
		}
	};

	private void loadUrl(String url) {
	    // The URL goes to the host's startWebview in the background extra; without a network only
	    // a toast is shown.
	    if (NetUtils.getActiveNetwork(mContext) != null) {
            Intent intent = new Intent();
            intent.putExtra("background", url);
            mContext.startWebview(intent);
        } else {
            displayToast(R.string.network_withoutnet);
        }
	}

	private void sendLogonReq(String account, String password, String verifyCode, boolean doLogin) {
		// A new Login is built per call, carrying source, from, the register flag and
		// mLoginListener. With doLogin the credentials and the picture code uuid are sent and the
		// loading view shown; without it only fetchStatus runs, which mHandler uses after a union
		// login with all arguments null.
		Login login = new Login(mContext);
		login.setSource(mSource);
		login.setFrom(from);
		login.setSucessFromRegisterFlag(isSucessFromRegister);
		login.setLoginListener(mLoginListener);

		if (doLogin) {
			login.login(account, password, mPicVfyCodeView.getUuid(), verifyCode);
			displayInnerLoadView();
		} else {
			login.fetchStatus();
		}
	}

	private void turnToActiviyForResult(Class dstClass, int reqCode) {
		// Results come back through the host's onActivityResult with reqCode.
		Intent intent = new Intent();
		intent.setClass(mContext, dstClass);
		mContext.startActivityForResult(intent, reqCode);
	}

	private void initChooseAccount() {
		// Runs on each onResume. With no history the chooser control is hidden; otherwise an empty
		// account field is filled with the first entry and that account's picture code need is
		// checked.
		ivChooseAccount = (ImageView) mLogonLayout.findViewById(R.id.iv_choose_account);
		mLoginHistoryList = new LoginHistoryDao().getTop5LoginHistory();
		if (mLoginHistoryList == null || mLoginHistoryList.size() == 0) {
			mLogonLayout.findViewById(R.id.choose_account).setVisibility(View.GONE);
		} else {
			mLogonLayout.findViewById(R.id.choose_account).setVisibility(View.VISIBLE);
			if (TextUtils.isEmpty(mEtAccount.getText().toString())) {
				String username = mLoginHistoryList.get(0).getUserName();
				mEtAccount.setText(username);
				requestNeedVerifyCode();
			}
		}


		// Added on every call; the first layout pass builds the popup and each later pass
		// refreshes its list from mLoginHistoryList.
		ivChooseAccount.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			public void onGlobalLayout() {
				if (isShowPop) {
					// The popup is as wide as the account row minus 60 pixels; refreshPopWindow
					// and the chooser click below both rely on this having run first.
					initPopWindow(mLoginHistoryList, layout_logon_account.getWidth() - 60, ViewGroup.LayoutParams.WRAP_CONTENT, ivChooseAccount);
					isShowPop = false;
				} else {
					refreshPopWindow(mLoginHistoryList);
				}
			}
		});

		mLogonLayout.findViewById(R.id.choose_account).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The arrow flips up while the popup shows; the dismiss listener in initPopWindow
				// flips it back down.
				if (!mPWAccountChoose.isShowing()) {
					ivChooseAccount.setImageResource(R.drawable.ob_triangle_up_bg);
					mPWAccountChoose.showAsDropDown(mLogonLayout.findViewById(R.id.layout_logon_account), Gravity.CENTER, 0);
				}
				StatisticsTools.setClickEvent("002001011");
			}
		});
	}

	public void restartShow() {
		// Posted so it runs after the row has been laid out again, for example after an
		// orientation change; -1 keeps the popup's current width and height while re-anchoring it.
		layout_logon_account.post(new Runnable() {
			@SuppressWarnings("deprecation")
			/*
			 * 纵向横向切换重新设置宽度
			 */
			@Override
			public void run() {
				if (mPWAccountChoose != null) {
					if (mPWAccountChoose.isShowing()) {
						mPWAccountChoose.update(layout_logon_account, -1, -1);
					}
				}
			}
		});

	}

	private void initPopWindow(ArrayList<LoginHistory> loginHistoryList, int width, int height, final ImageView imageView) {
		// A non-null background together with outside touchable lets a touch outside close the
		// window; focusable sends key events to the content view, whose key listener handles Back
		// and Menu.
		View pwAccountChooseView = initPopWindowView(loginHistoryList);
		mPWAccountChoose = new PopupWindow(pwAccountChooseView, width, height);
		mPWAccountChoose.setTouchable(true);
		mPWAccountChoose.setFocusable(true);
		mPWAccountChoose.setBackgroundDrawable(new BitmapDrawable());
		mPWAccountChoose.setOutsideTouchable(true);
		mPWAccountChoose.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// On dismiss the arrow is reset and focus goes to the account field unless the
				// password field holds it.
				imageView.setImageResource(R.drawable.ob_triangle_down_bg);
				if (!mEtPassword.isFocused()) {
					mEtAccount.requestFocus();
				}
			}
		});
	}

	private void refreshPopWindow(ArrayList<LoginHistory> loginHistoryList) {
		// Requires initPopWindowView to have created mLoginIdList and mAccountChooseAdapter; the
		// list is changed in place so the adapter sees the new names.
		int listSize = loginHistoryList.size();
		mLoginIdList.clear();
		for (int i = 0; i < listSize; i++) {
			mLoginIdList.add(loginHistoryList.get(i).getUserName());
		}
		mAccountChooseAdapter.notifyDataSetChanged();
		mPWAccountChoose.update();
	}

	private View initPopWindowView(ArrayList<LoginHistory> loginHistoryList) {
		View pwAccountChooseView = LayoutInflater.from(mContext).inflate(R.layout.view_accountchoose, null);
		pwAccountChooseView.setFocusableInTouchMode(true);
		// Every key event is consumed while the popup content has focus; only Menu and Back on key
		// down dismiss it.
		pwAccountChooseView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// 处理Menu和Back键
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					switch (keyCode) {
					case KeyEvent.KEYCODE_MENU:
					case KeyEvent.KEYCODE_BACK:
						mPWAccountChoose.dismiss();
						break;
					}
					return true;
				}
				return true;
			}
		});

		int listSize = loginHistoryList.size();
		// This new list becomes the adapter's backing list; later refreshes change it in place.
		mLoginIdList = new ArrayList<String>();
		for (int i = 0; i < listSize; i++) {
			mLoginIdList.add(loginHistoryList.get(i).getUserName());
		}

		ListView lvLoginHistory = (ListView) pwAccountChooseView.findViewById(R.id.lv_loginhistory);
		mAccountChooseAdapter = new ArrayAdapter<String>(mContext, R.layout.view_accountchoose_item, android.R.id.text1, mLoginIdList);
		lvLoginHistory.setAdapter(mAccountChooseAdapter);
		lvLoginHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The name is set before clearFocus, so any focus-loss check already sees the
				// picked account; the password is cleared and focused, and the explicit call below
				// checks the picked account's picture code need.
				mEtAccount.setText(mLoginIdList.get(position));
				mEtAccount.clearFocus();
				mEtPassword.setText("");
				mEtPassword.requestFocus();
				mPWAccountChoose.dismiss();
				requestNeedVerifyCode();
			}
		});

		TextView tv = (TextView) pwAccountChooseView.findViewById(R.id.history_clear);
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes all stored history, then hides the chooser and empties both fields.
				new LoginHistoryDao().deleteAllHistoryUser();
				mPWAccountChoose.dismiss();
				mLogonLayout.findViewById(R.id.choose_account).setVisibility(View.GONE);
				mEtAccount.setText("");
				mEtPassword.setText("");
				StatisticsTools.setClickEvent("002001012");
			}
		});

		return pwAccountChooseView;
	}

	public void setTopLineVisible(boolean visible) {
		if (visible) {
			mLogonLayout.findViewById(R.id.top_line).setVisibility(View.VISIBLE);
		} else {
			mLogonLayout.findViewById(R.id.top_line).setVisibility(View.GONE);
		}
	}

	public void hideInputMethod(View view) {
		// Hides the keyboard for the window holding view, only while the input method is active.
		InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public void onResume() {
		// The host must forward this; it is what loads history and sets up the chooser popup.
		initChooseAccount();
	}

	public EditText getEtAccount() {
		return mEtAccount;
	}

	public EditText getEtPassword() {
		return mEtPassword;
	}

	public ViewGroup getView() {
		return mLogonLayout;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public interface OnLogonStateListener {

		void onLogonSucess();

		void onLogonFailure();
	}

	public void setLogonStateListener(OnLogonStateListener listener) {
		this.logonState = listener;
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled, and each case refills the form through backToLogon.
		// Registration sets isSucessFromRegister first so the automatic login carries it.
		if (resultCode == mContext.RESULT_OK) {
			switch (requestCode) {
			case REQUEST_RESIGTER:
				isSucessFromRegister = true;
				backToLogon(data);
				break;
			case REQUEST_RESETPWD:
				backToLogon(data);
				break;
			case REQUEST_MERGER_CARD:
				backToLogon(data);
				break;
			case REQUEST_UNION_LOGON:
				backToLogon(data);
				break;
			}
		}
	}

	/**
	 * Receives replies from IsNeedVerifyCodeProcessor and UnionLoginProcessor and the WeChat code
	 * message. Every message hides the loading view before the switch, and a case that starts
	 * another request shows it again.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			hideInnerLoadView();
			switch (msg.what) {
			case UnionLoginProcessor.REQUEST_UNION_LOGON_UNBIND:
				if (msg.obj != null) {
					// An authorized account without a binding is passed as a Serializable under
					// model inside the bundle extra; the result returns as REQUEST_UNION_LOGON.
					UnionLogonModel loginModel = (UnionLogonModel) msg.obj;
					// 统一授权登录发送到bindphone1页面
					Intent intent = new Intent(mContext, UnionLogonBindPhoneActivity1.class);
					Bundle b = new Bundle();
					b.putSerializable("model", loginModel);
					intent.putExtra("bundle", b);
					mContext.startActivityForResult(intent, REQUEST_UNION_LOGON);
				}
				break;

			case REQUEST_WX_AUTHEN_SUCCESS:// 微信授权登陆成功的标记
				String code = (String) msg.obj;
				UnionLoginProcessor processor1 = new UnionLoginProcessor(mHandler);
				processor1.sendRequest(code, "HwgWeixinProvider");
				displayInnerLoadView();
				break;

			case UnionLoginProcessor.REQUEST_UNION_LOGON_SUCCESS:
				// Authorization finished on the server: a Login with no credentials only fetches
				// status, and its outcome goes to mLoginListener.
				sendLogonReq(null, null, null, false);
				break;
			case UnionLoginProcessor.REQUEST_UNION_LOGON_FAIL:
				if (msg.obj != null) {
					displayToast((String) msg.obj);
				}
				break;
			case SuningEbuyHandleMessage.LOGIN_ISNEEDVERIFYCODE_FAIL:
				if (logonState != null) {
					logonState.onLogonFailure();
				}
			    break;
			case SuningEbuyHandleMessage.LOGIN_ISNEEDVERIFYCODE_SUCCESS:

				if (msg.obj != null) {
					// Same update as LOGIN_ERROR_VERIFYCODE in mLoginListener; the button rule
					// reads the new value on the next edit of any field.
					isNeedVerifyCode = (Boolean) msg.obj;
					showVerifyCodeLayout();
				}
				if (logonState != null) {
					logonState.onLogonFailure();
				}

				break;

			}

		}
	};

	public void setSource(int source) {
		mSource = source;
	}

	/**
	 * Expects a non-null Intent. The account is always overwritten; only a non-empty password is
	 * filled and starts confirmLogon, which repeats all network and field checks.
	 */
	public void backToLogon(Intent data) {
		// 填充账号密码
		mEtAccount.setText(data.getStringExtra("account"));
		if (!TextUtils.isEmpty(data.getStringExtra("password"))) {
			mEtPassword.setText(data.getStringExtra("password"));
			confirmLogon();
		}
	}

	/**
	 * All Edit displays logonView
	 */
	public void fillEditText(Intent data) {
		// Unlike backToLogon, both fields are overwritten even when an extra is absent, and no
		// login starts.
		mEtAccount.setText(data.getStringExtra("account"));
		mEtPassword.setText(data.getStringExtra("password"));
	}

	/*
	 * 等输密码板块有的着急的用户在有PopupWindow
	 * 显示的情况下按返回，直接退的页面的情况，使PopupWindow消失
	 */
	public void hidePopupWindowAndClearFocus() {
		// Clearing focus on the account field runs its focus listener, which may send a picture
		// code check for the current account.
		if (mPWAccountChoose != null && mPWAccountChoose.isShowing()) {
			mPWAccountChoose.dismiss();
		}
		mEtAccount.clearFocus();
		mEtPassword.clearFocus();
		mVerifyCodeET.clearFocus();
	}

	protected void displayInnerLoadView() {
		mContext.displayInnerLoadView();
	}

	protected void hideInnerLoadView() {
		mContext.hideInnerLoadView();
	}

	protected void displayToast(CharSequence msg) {
		mContext.displayLongToast(msg);
	}

	/**
	 * Resolves the resource to a string, then uses the long toast path.
	 */
	protected void displayToast(int stringResId) {
		this.displayToast(mContext.getString(stringResId));
	}

	public void displayAlertMessage(String msg) {
		mContext.displayAlertMessage(msg);
	}
}
