/*
 * Second registration step: it reads the account, and an optional picture code and uuid, from the
 * launching Intent. The user types the SMS code and a password, and the OK tap validates them and
 * sends them through RegisterSetPwdProcessor. Every request processor posts its result to
 * mHandler. mHandler hides the loading view and then either returns account and password to the
 * caller or shows a message. The resend button counts down from creation, and the first time a
 * countdown finishes the voice-code option appears. mContent shares mHandler and the code field,
 * and is started in init and released in onDestroy.
 */
package com.mivaro.mobile.overseasbuy.login.register.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.register.logical.RegisterGetCheckCodeProcessorNew;
import com.mivaro.mobile.overseasbuy.login.register.logical.RegisterSetPwdProcessor;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.SMSContent;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.RegetCodeButton;
import com.mivaro.mobile.overseasbuy.view.SwitchButtonView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Register2Activity extends BaseFragmentActivity implements View.OnClickListener {
	private EditText mEtPassword, mEtCheckCode;
	private DelImgView mImgDel1, mImgDel2;
	private SwitchButtonView mLoginPasswordShowLayout;
	private RegetCodeButton mBtnGetCheckCode;
	private Button mBtnOK;
	private String mAccount, mPassword;
	private String verifyCode;
	private SMSContent mContent;
	/**
	 * Both flags are set by the text watchers, and the OK button is enabled only while both are
	 * true.
	 */
	private boolean isPassWordEdited = false;
	private boolean isVerifyEdited = false;
	private String picVerifyCode;
	private String uuid;
	/**
	 * Counts finished countdowns so that updateVoiceVerifyCodeView can show the voice layout only
	 * after the first one.
	 */
	private int countFinishTime = 0;// 倒计时完成的次数
	private LinearLayout voiceVerifyCodeView;// 获取语音验证码布局
	private TextView voiceVerifyCodeTv;// 获取语音验证码文字
	/**
	 * Receives results from RegisterSetPwdProcessor, RegisterGetCheckCodeProcessorNew and
	 * mContent. Each request path calls displayInnerLoadView before sending, so every message
	 * first hides that view.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(final Message msg) {
			hideInnerLoadView();
			switch (msg.what) {
				case SuningEbuyHandleMessage.MSG_REGISTER_SUCCESS:// 完成注册
					// The account and the password that was just accepted go back to the caller
					// under the keys "account" and "password" before the activity closes.
					StatisticsProcessor.setRegistr(mAccount);
					Intent data = new Intent();
					data.putExtra("account", mAccount);
					data.putExtra("password", mPassword);
					setResult(RESULT_OK, data);
					finish();

					break;

				case SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_SUCESS:// 发送验证码成功
					displayToast(R.string.alreadySendVerificationCode);
					// A resent code restarts the countdown, which makes the button wait again
					// before it allows another resend.
					mBtnGetCheckCode.startCount();
					if (!mEtCheckCode.hasFocus()) {
						mEtCheckCode.requestFocus();
					}
					mContent.onVFTCodeRequestReuslt(true);
					break;
				case SuningEbuyHandleMessage.MSG_REGISTER_FAILER:
					// msg.obj is read as the server's message text, and only a non-empty one is
					// shown.
					if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
						displayToast((String) msg.obj);
					}
					break;
				case SuningEbuyHandleMessage.MSG_REGISTER_GET_CODE_FAIL:
					if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
						displayToast((String) msg.obj);
					}
					mContent.onVFTCodeRequestReuslt(false);
					break;
				case RegisterGetCheckCodeProcessorNew.GET_VOICE_VERIFY_CODE_SUCCESS:
					// Success, used-up and wrong-time replies all disable the voice option, while
					// a plain failure (the next case) leaves it clickable so the user can retry.
					disableGetVoiceCodeView();
					displayToast(R.string.get_voice_verify_code_success);
					break;
				case RegisterGetCheckCodeProcessorNew.GET_VOICE_VERIFY_CODE_FAIL:
					displayToast(R.string.get_voice_verify_code_failed);
					break;
				case RegisterGetCheckCodeProcessorNew.GET_VOICE_VERIFY_CODE_TIME_USED_UP:
					disableGetVoiceCodeView();
					displayToast(R.string.get_voice_verify_code_time_used_up);
					break;
				case RegisterGetCheckCodeProcessorNew.GET_VOICE_VERIFY_CODE_NOT_IN_RIGHT_TIME:
					disableGetVoiceCodeView();
					displayToast(R.string.get_voice_verify_code_not_in_right_time);
					break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register2);
		setIsUseSatelliteMenu(false);
		setPageTitle(R.string.page_logon_register);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		getIntentData();
		init();
		setPageStatisticsTitle(R.string.page_register_statistic_step2);
	}

	/**
	 * 接收intent传递过来的数据
	 */
	private void getIntentData() {
		// These extra keys must match the ones the launching screen puts. A missing picture code
		// or uuid yields null, which selects the shorter request in onClick.
		mAccount = getIntent().getStringExtra("mAccount");
		picVerifyCode = getIntent().getStringExtra("code");
		uuid = getIntent().getStringExtra("uuid");
	}

	private void init() {
		((TextView) findViewById(R.id.code_sent_notice_tv)).setText(getString(R.string.register_verify_code_sended_notice, mAccount));

		mEtCheckCode = (EditText) findViewById(R.id.check_code_input);
		// mContent gets the handler and the code field; its onActivityCreate here is paired with
		// onActivityDestroy in onDestroy.
		mContent = new SMSContent(mHandler, this, mEtCheckCode);
		mContent.onActivityCreate();
		// Reported as successful up front, because the screen opens as though a code was already
		// sent: the notice text says so and the countdown starts below.
		mContent.onVFTCodeRequestReuslt(true);
		mImgDel2 = (DelImgView) findViewById(R.id.img_delete2);
		mImgDel2.setOperEditText(mEtCheckCode);
		mEtCheckCode.addTextChangedListener(verifyWatcher);

		mEtPassword = (EditText) findViewById(R.id.password);
		mEtPassword.addTextChangedListener(pwdWatcher);
		mImgDel1 = (DelImgView) findViewById(R.id.img_delete);
		mImgDel1.setOperEditText(mEtPassword);

		mBtnOK = (Button) findViewById(R.id.btn_ok);
		mLoginPasswordShowLayout = (SwitchButtonView) findViewById(R.id.ll_login_password_show);
		mBtnGetCheckCode = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again_register);
		mBtnGetCheckCode.setOnClickListener(this);
		// The countdown starts immediately at 60; its finish listener is attached right after and
		// drives the voice-code layout.
		mBtnGetCheckCode.setTime(60);
		mBtnGetCheckCode.startCount();
		mBtnGetCheckCode.setCountDownListener(countDownListener);
		mBtnOK.setOnClickListener(this);
		setBackBtnOnClickListener(this);
		voiceVerifyCodeView = (LinearLayout) findViewById(R.id.get_voice_verifycode_view);
		voiceVerifyCodeView.setOnClickListener(this);
		voiceVerifyCodeTv = (TextView) findViewById(R.id.tv_get_voice_code);

		mEtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus events are logged only when TimesUtils does not report a fast repeat.
				if (hasFocus && !TimesUtils.isFastDoubleClick()) {
					StatisticsTools.setClickEvent("003002001");
				}

			}
		});

		mEtCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !TimesUtils.isFastDoubleClick()) {
					StatisticsTools.setClickEvent("1150203");
				}

			}
		});
		mLoginPasswordShowLayout.setOnSwitchStateChangeListener(new SwitchButtonView.OnStateChangeListener() {
			@Override
			public void onStateChanged(boolean isSelectLeft) {
				// Left selected shows the password as plain text, otherwise it is masked.
				// Resetting the selection keeps the cursor at the end after the switch.
				if (isSelectLeft) {
					mEtPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				} else {
					mEtPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
				}
				mEtPassword.setSelection(mEtPassword.getText().length());
				StatisticsTools.setClickEvent("003002002");
			}
		});

		initProcessView();
	}

	/**
	 * Only enables the button when both fields are non-empty; the real validation happens in
	 * onClick.
	 */
	protected void updateOkBtnState() {
		if (isVerifyEdited && isPassWordEdited) {
			mBtnOK.setEnabled(true);
		} else {
			mBtnOK.setEnabled(false);
		}
	}

	/**
	 * 初始化状态
	 */
	private void initProcessView() {

		ImageView leftIV, centerIV;
		View leftLine;
		TextView rightTv;
		TextView leftTv, centerTv;
		leftIV = (ImageView) findViewById(R.id.left_circle);
		centerIV = (ImageView) findViewById(R.id.center_circle);
		leftLine = findViewById(R.id.left_line);
		rightTv = (TextView) findViewById(R.id.right_text);
		leftTv = (TextView) findViewById(R.id.left_text);
		centerTv = (TextView) findViewById(R.id.center_text);
		leftIV.setImageResource(R.drawable.ob_process_current_point);
		centerIV.setImageResource(R.drawable.ob_dingwei_reg);
		leftLine.setBackgroundResource(R.drawable.ob_process_solid_line);

	}

	TextWatcher verifyWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			final String input = s.toString();
			if (!TextUtils.isEmpty(input)) {
				isVerifyEdited = true;
			} else {
				isVerifyEdited = false;
			}
			updateOkBtnState();
		}
	};

	// 监听密码输入
	TextWatcher pwdWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			String input = s.toString();
			if (!TextUtils.isEmpty(input)) {
				isPassWordEdited = true;
			} else {
				isPassWordEdited = false;
			}
			updateOkBtnState();
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				showExitAlertDialog();
				break;
			case R.id.btn_ok:

				mPassword = mEtPassword.getText().toString();
				verifyCode = mEtCheckCode.getText().toString();
				// The class matches <, >, full-width semicolon, curly single quotes and an escaped
				// space. For example, "abc 1234" is rejected because of its space.
				Pattern pattern = Pattern.compile("[<>；‘’\\ ]"); // 不合法字符之一即是空格
				Matcher matcherTwo = pattern.matcher(mPassword);
				// Checks run in order, and the first failure shows its toast and sends nothing:
				// empty password, then length outside 6 to 20, a forbidden character or a
				// StringUtil rule miss, then a code shorter than 4. For example, "abc12" (5
				// characters) fails the length check.
				if (TextUtils.isEmpty(mPassword)) {
					displayToast(R.string.sorry_password_cant_null);
				} else if (mPassword.length() < 6 || mPassword.length() > 20 || matcherTwo.find() || !StringUtil.isPwdMatchRule(mPassword)) {// 输入密码不合格
					displayToast(R.string.show_failer_pwd);
				} else if (verifyCode.length() < 4) {
					displayToast(R.string.pls_input_correct_code);
				} else {
					StatisticsTools.setClickEvent("003002003");
					RegisterSetPwdProcessor processor = new RegisterSetPwdProcessor(mHandler);
					// The picture code and uuid go along only when both are non-empty; otherwise
					// the four-argument request is used.
					if (!TextUtils.isEmpty(picVerifyCode) && !TextUtils.isEmpty(uuid)) {
						processor.sendRequest(mAccount, mPassword, verifyCode, "REG_NORMAL", picVerifyCode, uuid);
					} else {
						processor.sendRequest(mAccount, mPassword, verifyCode, "REG_NORMAL");
					}

					// The loading view stays until mHandler receives any result.
					displayInnerLoadView();
				}
				break;
			case R.id.get_phone_check_code_again_register:   //重发验证码
				StatisticsTools.setClickEvent("1150202");
				RegisterGetCheckCodeProcessorNew getCodeprocessor = new RegisterGetCheckCodeProcessorNew(mHandler);
				// The same processor serves SMS and voice codes; the type string "REG_NORMAL"
				// selects SMS here and "REG_NORMAL_VOICE" selects voice below.
				getCodeprocessor.sendRequest(mAccount, "REG_NORMAL", true);
				displayInnerLoadView();
				break;
			case R.id.get_voice_verifycode_view://获取电话验证码
				RegisterGetCheckCodeProcessorNew getVoiceCodeProcessor = new RegisterGetCheckCodeProcessorNew(mHandler);
				getVoiceCodeProcessor.sendRequest(mAccount, "REG_NORMAL_VOICE", true);
				displayInnerLoadView();
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and opens the exit dialog instead of closing. Every other key
		// returns false here without reaching super.
		boolean result = false;
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				showExitAlertDialog();
				result = true;
				break;
		}
		return result;
	}

	@Override
	protected boolean backRecycle() {
		StatisticsTools.setClickEvent("1030301");
		return super.backRecycle();
	}

	/**
	 * posListener only logs an event and leaves the activity open. negListener logs and finishes,
	 * which drops the step with no result set.
	 */
	private void showExitAlertDialog() {
		View.OnClickListener negListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsTools.setClickEvent("003001009");
				finish();
			}
		};
		View.OnClickListener posListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsTools.setClickEvent("003001008");
			}
		};
		IDialogAccessor mIDialogAccessor = AlertUtil.registerMutableDialogAccessor(Register2Activity.this, posListener, negListener);
		AlertUtil.displayTitleMessageDialog(Register2Activity.this, mIDialogAccessor, null, getText(R.string.register_exit_alert_content), getText(R.string.register_continue), getText(R.string.app_menu_exit));
	}

	/**
	 * 获取验证码倒计时完成回调
	 */
	private RegetCodeButton.CountDownListener countDownListener = new RegetCodeButton.CountDownListener() {
		@Override
		public void countDownFinished() {
			updateVoiceVerifyCodeView();
		}
	};


	/**
	 * Called on each countdown finish. The first countdown ending gives count 1 and shows the
	 * layout; after a resend the next ending gives 2 and hides it for good.
	 */
	protected void updateVoiceVerifyCodeView() {
		countFinishTime++;// 第一次，显示语音验证码布局
		if (countFinishTime == 1) {
			voiceVerifyCodeView.setVisibility(View.VISIBLE);
		} else {
			// 后续不需要显示此布局
			voiceVerifyCodeView.setVisibility(View.GONE);
		}
	}

	/**
	 * Greys the text and stops clicks; nothing shown here re-enables it.
	 */
	private void disableGetVoiceCodeView() {
		voiceVerifyCodeTv.setTextColor(getResources().getColor(R.color.pub_color_ten));
		voiceVerifyCodeView.setClickable(false);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mContent is released only if init got far enough to create it.
		if (mContent != null)
			mContent.onActivityDestroy();
	}
}
