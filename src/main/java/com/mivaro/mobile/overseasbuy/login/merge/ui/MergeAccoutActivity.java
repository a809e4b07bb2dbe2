/*
 * Merges a card into an existing account. The card number, card password and a suggested account
 * arrive as intent extras; the user enters an account and password, and after local checks
 * BindCardAccountProcessor sends the merge request, whose reply comes back through mHandler.
 * Depending on accountType and whether a phone is bound, a reply that is not a merge success can
 * open BindPhoneMailActivity. Its request code then drives onActivityResult through further
 * verification, phone selection and a code request. Verified paths end at MergeCardSucess, whose
 * OK result, like that of the register-and-merge screen, is passed on to this activity's caller
 * before it finishes. The fields filled from the merge reply are read again by later
 * onActivityResult steps.
 */
package com.mivaro.mobile.overseasbuy.login.merge.ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.merge.logical.BindCardAccountProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.logical.SendAndVerifyCodeProcessor;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.SwitchButtonView;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 绑卡引导合并账户的界面
 *
 */
public class MergeAccoutActivity extends BaseFragmentActivity {
	// 注册告诉绑定页面
	public static final int REQ_TO_MERGER_SUCESS = 1001;
	public static final int REQ_MAIL_VALID_MAIL = 1010;
	public static final int REQ_MAIL_VALID_MAIL_PHONE = 1011;
	public static final int REQ_MAIL_VALID_PHONE = 1012;
	public static final int REQ_PHONE_VALID_PHONE = 1013;
	public static final int REQ_SELECT_BIND_PHONE = 1014;

	/**
	 * Inclusive bounds on password length, used by checkPwd.
	 */
	public static final int NUM_20 = 20;
	public static final int NUM_6 = 6;
	private EditText mEtAccount;// 输入账号
	private EditText mEtPwd;// 输入密码
	private TextView mBtnRegistAndMerge;//注册并合并
	private Button mBtnMergeDirect; // 直接合并按钮
	private SwitchButtonView mLoginPasswordShowLayout;// 显示密码
	private DelImgView mImgDel;// 删除账号

	/**
	 * Captured from the inputs on every direct-merge tap, before validation. logonPwd is later
	 * forwarded to MergeCardSucess, and logonId is the verification target when no phone is bound.
	 */
	private String logonId;// 登录名
	private String logonPwd;// 登录密码
	private String cardNum;// 卡号
	private String cardPwd;// 卡密码
	private String suningAccount;// 苏宁账号
	private String isMergeSuccess;// 是否合并成功
	private String accountType;// 账号的认证状态(0,1,2)-->(手机,邮箱,邮箱和手机都进行了认证)
	private String accountBindCellPhone;// 账户绑定的手机

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_merge_account);
		setIsUseSatelliteMenu(false);
		setPageTitle(R.string.account_merge);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		setPageStatisticsTitle(R.string.page_merge_account);
		backToLastPage(this, true);
		init();

	}

	/** 初始化控件信息 */
	private void init() {
		mEtAccount = (EditText) findViewById(R.id.account);
		mEtPwd = (EditText) findViewById(R.id.password);
		mBtnRegistAndMerge = (TextView) findViewById(R.id.btn_register);
		mBtnMergeDirect = (Button) findViewById(R.id.btn_merge);
		mImgDel = (DelImgView) findViewById(R.id.img_delete);
		mLoginPasswordShowLayout = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
		mLoginPasswordShowLayout.setOperateView(mEtPwd);
		mBtnRegistAndMerge.setOnClickListener(onclickListener);
		mBtnMergeDirect.setOnClickListener(onclickListener);

		mImgDel.setOnClickListener(onclickListener);
		// 初始化删除字符
		mImgDel.setOperEditText(mEtAccount);
		mBtnRegistAndMerge.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);// 设置下划线
		// 得到从上一界面从传过来的值
		cardNum = this.getIntent().getStringExtra("cardNum");
		cardPwd = this.getIntent().getStringExtra("cardPwd");
		suningAccount = this.getIntent().getStringExtra("suningAccount");
		// 初始化登录名
		mEtAccount.setText(suningAccount);

	}

	/** 按钮点击事件 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.equals(mBtnRegistAndMerge)) {
				registerAndMerge();
			} else if (v.equals(mBtnMergeDirect)) {
				dealMergeOpt();
			} else if (v.equals(mImgDel)) {
				// 清空账号
				mEtAccount.setText("");
			}

		}
	};

	/**
	 * 处理合并操作<br>
	 * <ol>
	 * <li>检查数据合法性</li>
	 * <li>请求合并账户</li>
	 * </ol>
	 */
	private void dealMergeOpt() {
		logonId = mEtAccount.getText().toString();
		logonPwd = mEtPwd.getText().toString();
		// Short-circuits: an empty account stops before the password is checked, so each tap shows
		// at most one toast.
		if (!checkAccount(logonId) || !checkPwd(logonPwd)) {
			return;
		}

		requestBindCardAccount(logonId, logonPwd, cardNum, cardPwd);

	}

	/** 判断输入的账号是否符合要求 */
	private boolean checkAccount(String account) {
		if (TextUtils.isEmpty(account)) {
			displayToast(R.string.please_enter_account);
			return false;
		}
		return true;
	}

	/** 判断的密码是否符合要求 */
	private boolean checkPwd(String pwd) {
		if (TextUtils.isEmpty(pwd)) {
			displayToast(R.string.please_enter_password);
			return false;
		} else {
			// Rejects passwords shorter than 6 or longer than 20 characters, or made only of
			// digits: "abc12" (5 characters) and "123456" (all digits) fail, while "abc123"
			// passes.
			Pattern patNum = Pattern.compile("^\\d+$");
			int len = pwd.length();
			if (len < NUM_6 || len > NUM_20 || patNum.matcher(pwd).matches()) {
				displayToast(R.string.show_password_error);
				return false;
			}

		}

		return true;
	}

	
	
	/**
	 * 与服务器进行交互
	 * 
	 * @param account
	 *            登录名
	 * @param password
	 *            密码
	 * @param card_no
	 *            卡号
	 * @param card_pwd
	 *            卡密码
	 */
	private void requestBindCardAccount(String account, String password, String card_no, String card_pwd) {
		BindCardAccountProcessor mergeIntefaceProcessor = new BindCardAccountProcessor(mHandler);
		// The loading view shown after sending is hidden by mHandler when the reply arrives.
		mergeIntefaceProcessor.sendRequest(account, password, card_no, card_pwd, false);
		displayInnerLoadView();
	}

	/**
	 * 合并账户处理handler
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			hideInnerLoadView();
			// Message codes from two processors and the local REQ_TO_MERGER_SUCESS value share
			// this switch, so as case labels their values must stay distinct.
			switch (msg.what) {
			case BindCardAccountProcessor.MSG_REQUEST_ERROR:
				if (null != msg.obj) {
					displayToast((String) msg.obj);
				}
				break;
			case BindCardAccountProcessor.MSG_REQUEST_SUCCESS:
				// A success reply is a three-element array: merge flag, account verification type
				// and bound phone. These values are kept in fields because later onActivityResult
				// steps read them.
				Object[] obj = (Object[]) msg.obj;
				isMergeSuccess = (String) obj[0]; // 是否合并成功
				accountType = (String) obj[1]; // 验证类型
				accountBindCellPhone = (String) obj[2]; // 绑定的手机号码
				// 处理合并请求，判断三个状态处理应该跳转的页面以及弹出提醒的界面
				dealBindCardReqSucess();
				break;
			case BindCardAccountProcessor.MSG_MERGE_SUCESS:
				// 合并账户成功，处理成功跳转信息
				turnToSuccessPage((HashMap<String, String>) msg.obj);
				break;

			// 通过邮箱和手机验证
			case SendAndVerifyCodeProcessor.REQ_SUCCESS:
				Object[] pobj = (Object[]) msg.obj;
				// The code request started in the REQ_SELECT_BIND_PHONE step replies here; the
				// merge result map is read from index 1.
				turnToSuccessPage((HashMap<String, String>) pobj[1]);
				break;
			case REQ_TO_MERGER_SUCESS:
				if (null != msg.obj) {
					// Here obj is an array, and its second element is the message text.
					displayToast((String) ((Object[]) msg.obj)[1]);
				}
				break;
			}
		};
	};

	/**
	 * 处理合并请求的回复
	 * <ol>
	 * <li>合并帐户成功--直接进入合并页面</li>
	 * <li>合并账户失败：</li>
	 * <ol>
	 * <li>登录名没有认证过的手机,没手机跳到验证邮箱--邮箱验证成功--跳转手机验证--手机号选择框</li>
	 * <li>登录名没有认证过的邮箱,没邮箱跳到验证邮箱</li>
	 * <li>登录名有手机,有邮箱则直接弹出手机号选择框</li>
	 * </ol>
	 * </ol>
	 */
	private void dealBindCardReqSucess() {

		// 1.合并账户成功
		if ("1".equals(isMergeSuccess)) {

		} else {
			// 2.合并账户失败
			// 对于手机和邮箱都没认证的,需要进行手机认证
			if (!TextUtils.isEmpty(accountBindCellPhone)) {// 已绑定手机等于accountType=0情况
				// With a bound phone, verification goes to that phone. For accountType "0" (the
				// login name is a phone) a toast is added and the result returns as
				// REQ_PHONE_VALID_PHONE, which merges directly. Other types return as
				// REQ_MAIL_VALID_PHONE, which leads to phone selection.
				if ("0".equals(accountType)) { // 登录名为手机号
					displayToast(R.string.please_verify_phone);
					toVerfiyPhoneOrMail(true, accountBindCellPhone, "scc", "vcc", REQ_PHONE_VALID_PHONE);
				} else {// 登录名不是手机号，已绑定手机（eg：邮箱登录）
					toVerfiyPhoneOrMail(true, accountBindCellPhone, "scc", "vcc", REQ_MAIL_VALID_PHONE);
				}
			} else {// 未绑定手机等于accountType=1或2情况
				// accountType=0手机号登录情况，不需要验证邮箱，若没有绑定手机首先跳转验证手机
				if ("0".equals(accountType)) {
					// 未绑定手机，手机号登录
					displayToast(R.string.please_bind_phone);
					// Without a bound phone, the login name itself is what gets verified: as a
					// phone when accountType is "0", as a mailbox when it is "1"; either result
					// then goes to the success page through its "data" map.
					toVerfiyPhoneOrMail(true, logonId, "scc", "vcc", REQ_PHONE_VALID_PHONE);
				} else if ("1".equals(accountType)) { // 登录名为邮箱
					displayToast(R.string.please_verify_mail);
					toVerfiyPhoneOrMail(false, logonId, "mavosmc", "mavovmc", REQ_MAIL_VALID_MAIL);
				} else if ("2".equals(accountType)) {// 手机和邮箱都没认证的,但是他登录名为邮箱，需要去手机进行认证

				}
			}
		}
	}

	/**
	 * 验证手机号码和邮箱消息跳转包含验证码验证的具体逻辑
	 * <ol>
	 * <li>判断登录名是邮箱还是手机</li>
	 * <li>如果是邮箱，先认证邮箱</li>
	 * <li>在跳转到手机验证页面，判断登录名的手机号，验证时向登录名的手机号发动验证信息</li>
	 * </ol>
	 */
	private void toVerfiyPhoneOrMail(boolean isPhone, String account, String stepGetCode, String stepVerifyCode,
			int reqCode) {
		// reqCode is sent both as an extra and as the request code, and the result comes back to
		// onActivityResult under that same code.
		Intent intent = new Intent(this, BindPhoneMailActivity.class);
		intent.putExtra("isPhone", isPhone);
		intent.putExtra("account", account);
		intent.putExtra("stepGetCode", stepGetCode);
		intent.putExtra("stepVerifyCode", stepVerifyCode);
		intent.putExtra("reqCode", reqCode);
		startActivityForResult(intent, reqCode);
	}

	/**
	 * 注册并合并操作<br>
	 * <ol>
	 * <li>跳转到电话和图片验证页面</li>
	 * <li>成功后返回</li>
	 * </ol>
	 */
	private void registerAndMerge() {
		Intent to = new Intent(this, MergeRegisterActivity.class);
		// Reads the stored card phone, which defaults to an empty string when none has been saved.
		String loadPhone = SuningEBuyConfig.getInstance().getPreferencesVal("card_phone", "");
		to.putExtra("phone", loadPhone);
		to.putExtra("cardNum", cardNum);
		to.putExtra("cardPwd", cardPwd);

		// Uses the same request code as the success page, so a registration result is passed on to
		// the caller in the same way.
		startActivityForResult(to, REQ_TO_MERGER_SUCESS);

	}

	/**
	 * 跳转到合并成功页面
	 * 
	 * @param data
	 *            跳转页面所携带的参数
	 */
	private void turnToSuccessPage(HashMap<String, String> data) {
		Intent to = new Intent(this, MergeCardSucess.class);
		// logonPwd is set only by dealMergeOpt, so the success page gets the password typed on
		// this screen.
		to.putExtra("data", data);
		to.putExtra("password", logonPwd);
		startActivityForResult(to, REQ_TO_MERGER_SUCESS);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only OK results move the flow on; a cancelled step leaves the user on this screen.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// The verification screen's OK intent must carry a serializable "data" map, which
			// becomes the content of the success page; a null intent throws here.
			case REQ_MAIL_VALID_MAIL: {
				// 验证邮件后合并账号
				turnToSuccessPage((HashMap<String, String>) data.getSerializableExtra("data"));
			}
				break;
			case REQ_MAIL_VALID_MAIL_PHONE: { // 邮件验证先判断登录名邮箱,再跳转手机验证页面
				// 包括邮箱验证的跳转
				toVerfiyPhoneOrMail(false, accountBindCellPhone, "scc", "vcc", REQ_MAIL_VALID_PHONE);
			}
				break;
			case REQ_MAIL_VALID_PHONE: { // 通过手机和邮箱联系第二步操作
				String cardPhone = SuningEBuyConfig.getInstance().getPreferencesVal("card_phone", "");
				// Lets the user choose between the account's bound phone and the stored card
				// phone; the choice comes back as REQ_SELECT_BIND_PHONE.
				Intent to = new Intent(this, PhoneSelectActivity.class);
				to.putExtra("ebuyPhone", accountBindCellPhone);
				to.putExtra("cardPhone", cardPhone);
				startActivityForResult(to, REQ_SELECT_BIND_PHONE);
			}
				break;
			case REQ_PHONE_VALID_PHONE: // 由第一步跳过来的转台
				turnToSuccessPage((HashMap<String, String>) data.getSerializableExtra("data"));
				break;

			case REQ_SELECT_BIND_PHONE: { // 发送绑定手机到后台进行校验
				String bindPhone = data.getStringExtra("bindPhone");
				// The reply to this code request reaches mHandler as
				// SendAndVerifyCodeProcessor.REQ_SUCCESS and opens the success page.
				SendAndVerifyCodeProcessor code = new SendAndVerifyCodeProcessor(mHandler);
				code.aquireCheckingcode(bindPhone, "mc", null, null);
				displayInnerLoadView();

			}
				break;

			// The result intent from the success or registration screen, such as the account and
			// password, is handed unchanged to this activity's caller.
			case REQ_TO_MERGER_SUCESS:
				// 注册并合并
				setResult(RESULT_OK, data);
				finish();
				break;
			}
		}
	}

}
