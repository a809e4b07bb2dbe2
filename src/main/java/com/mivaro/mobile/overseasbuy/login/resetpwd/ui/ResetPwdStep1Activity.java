/*
 * Runs the first of three password-reset stages: the user enters a phone number and the code shown
 * in a picture. The Next button is enabled only while both fields have text. On submit, the
 * number's format is checked and the picture code is checked by PicVerfifyCodeView. Then a
 * ResetPasswordProcessor sends step 1 and replies come back through mHandler. Success opens step 2
 * for a result and a RESULT_OK from it closes this screen too. A failure shows the error and loads
 * a new picture code.
 */
package com.mivaro.mobile.overseasbuy.login.resetpwd.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.resetpwd.logical.ResetPasswordProcessor;
import com.mivaro.mobile.overseasbuy.login.resetpwd.request.ResetPwdRequest;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.PicVerfifyCodeView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 密码重置(第一步)
 * 
 */
public class ResetPwdStep1Activity extends BaseFragmentActivity {

	/**
	 * Next button. It is enabled only when both text watchers have seen non-empty text.
	 */
	private Button mBtnGetMsgCheckCode;
	private ImageView mImgCheckShow; // 验证码图片
	private EditText mEtAccount;
	private EditText mEtCheckCode;
	private boolean isPhoneEdited = false;
	private boolean isVerifyCodeEdited = false;
	/**
	 * imgCode and uuid are read at submit time. uuid comes from the picture-code view and is sent
	 * with the typed code in the step 1 payload.
	 */
	private String imgCode;
	private String uuid;
	/**
	 * Trimmed phone number at submit time, handed to step 2 on success.
	 */
	private String mAccount;
	private PicVerfifyCodeView mPicCode;
	private ImageLoader mImageLoader;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd_s1);
		setIsUseSatelliteMenu(false);
		initComp();
		setPageTitle(R.string.reset_title_password);
		setPageStatisticsTitle(R.string.page_resetpwd1);
		// initComp must run before this point: it looks up mImgCheckShow and mEtCheckCode, which
		// the picture-code view is built around.
		mImageLoader = new ImageLoader(this);
		mPicCode = new PicVerfifyCodeView(this, mImgCheckShow, mEtCheckCode, mImageLoader);

		backToLastPage(this, true);
	}

	private void initComp() {
		mEtAccount = (EditText) findViewById(R.id.account);
		mEtAccount.addTextChangedListener(phoneNumWatcher); // 账户
		mEtCheckCode = (EditText) findViewById(R.id.check_code_input);
		mEtCheckCode.addTextChangedListener(veriryCodeWatcher);
		mBtnGetMsgCheckCode = (Button) findViewById(R.id.btn_next);
		// Starts disabled until both fields have text.
		mBtnGetMsgCheckCode.setEnabled(false);
		mImgCheckShow = (ImageView) findViewById(R.id.img_verified);
		mImgCheckShow.setOnClickListener(onclickListener);
		mBtnGetMsgCheckCode.setOnClickListener(onclickListener);
		DelImgView mImgDelPhone = (DelImgView) findViewById(R.id.img_delete_phone);
		mImgDelPhone.setOperEditText(mEtAccount);
		initProcessView();

		mEtAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus is recorded as a statistics event unless TimesUtils reports a fast repeat.
				if (hasFocus && !TimesUtils.isFastDoubleClick()) {
					StatisticsTools.setClickEvent("1191602");
				}
			}
		});

		mEtCheckCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus && !TimesUtils.isFastDoubleClick()) {
					StatisticsTools.setClickEvent("1191603");
				}
			}
		});
	}

	/**
	 * 流程
	 */
	private void initProcessView() {
		ImageView leftIV = (ImageView) findViewById(R.id.left_circle);
		ImageView rightIV = (ImageView) findViewById(R.id.right_circle);
		ImageView centerIV = (ImageView) findViewById(R.id.center_circle);

		View leftLine = findViewById(R.id.left_line);
		View rightLine = findViewById(R.id.right_line);

		TextView rightTV = (TextView) findViewById(R.id.right_text);
		TextView leftTV = (TextView) findViewById(R.id.left_text);
		TextView centerTV = (TextView) findViewById(R.id.center_text);

		// Marks the first of the three stages as current and the other two as not yet done.
		leftIV.setImageResource(R.drawable.process_current_point);
		rightIV.setImageResource(R.drawable.process_undo_point);
		centerIV.setImageResource(R.drawable.process_undo_point);

		leftLine.setBackgroundResource(R.drawable.process_dotted_undo_line);
		rightLine.setBackgroundResource(R.drawable.process_dotted_undo_line);

		leftTV.setTextColor(getResources().getColor(
				R.color.process_text_color_deep_yellow));
		centerTV.setTextColor(getResources().getColor(
				R.color.process_text_color_gray));
		rightTV.setTextColor(getResources().getColor(
				R.color.process_text_color_gray));

	}

	/**
	 * 对手机号输入框文本变化监听
	 */
	TextWatcher phoneNumWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Tracks only emptiness, so a single character counts as entered.
			if (!TextUtils.isEmpty(s.toString())) {
				isPhoneEdited = true;
			} else {
				isPhoneEdited = false;
			}
			updateBtnState(); // 根据状态变化更改按钮的状态
		}
	};

	TextWatcher veriryCodeWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			if (!TextUtils.isEmpty(s.toString())) {
				isVerifyCodeEdited = true;
			} else {
				isVerifyCodeEdited = false;
			}
			updateBtnState(); // 根据状态变化更改按钮的状态
		}
	};

	/**
	 * 更改按钮的状态
	 */
	protected void updateBtnState() {
		// Combines the flags from both watchers, so clearing either field disables the button
		// again.
		if (isPhoneEdited && isVerifyCodeEdited) {
			mBtnGetMsgCheckCode.setEnabled(true);
		} else {
			mBtnGetMsgCheckCode.setEnabled(false);
		}
	}

	/**
	 * 异步Handler加载 用于处理数据加载完成后的刷新
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every message, whatever its type, ends the loading view and makes the image and
			// button clickable again, undoing disableBut.
			hideInnerLoadView();
			enableBut();
			switch (msg.what) {
			// A Bitmap in obj is shown and the typed code is cleared, because it belonged to the
			// old image. A null obj, like message 273, shows the load_error image.
			case 266:
				if (msg.obj != null) {
					mImgCheckShow.setImageBitmap((Bitmap) msg.obj);
					mEtCheckCode.setText("");
				} else {
					mImgCheckShow.setImageResource(R.drawable.load_error);
				}
				break;
			case 273:
				mImgCheckShow.setImageResource(R.drawable.load_error);
				break;
			// Step 1 accepted. The phone number goes to step 2, which is started for a result so
			// that a finished reset can close this screen as well.
			case SuningEbuyHandleMessage.MSG_RESET_PWD_SUCCESS:
				Intent newIntent = new Intent(ResetPwdStep1Activity.this,
						ResetPwdStep2Activity.class);
				newIntent.putExtra("account", mAccount);
				startActivityForResult(newIntent, 0);
				break;
			case SuningEbuyHandleMessage.MSG_RESET_PWD_FAIL:
				// A null or empty obj, such as the one from onDataFail, shows no toast. The
				// picture code is refreshed either way, so the next attempt uses a new image.
				Object obj = msg.obj;
				if (obj != null) {
					if (!TextUtils.isEmpty((String) obj)) {
						displayToast((String) obj);
					}
				}
				mPicCode.refreshCheckImg(); // 刷新验证码
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 按键点击事件listener
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btn_next:
				goToNextStep();
				StatisticsTools.setClickEvent("1191605");
				break;
			// In this listener, the image click only records a statistics event.
			case R.id.img_verified: // 点击更换验证码
				StatisticsTools.setClickEvent("1191604");
				break;
			default:
				break;
			}
		}
	};

	// 第一步去往第二个步骤
	private void goToNextStep() {
		// Both inputs are trimmed, so surrounding spaces neither count against the format checks
		// nor get sent.
		mAccount = mEtAccount.getText().toString().trim();
		imgCode = mEtCheckCode.getText().toString().trim();
		uuid = mPicCode.getUuid();

		// Rejects all-digit input of 12 to 50 digits. The second pattern, used with
		// startsWith("1"), rejects 1 to 10 digits that start with 1.
		Pattern patternOne = Pattern.compile("^\\d{12,50}$");
		Matcher matcherOne = patternOne.matcher(mAccount);
		Pattern patternAnother = Pattern.compile("^\\d{1,10}$");
		Matcher matcherAnother = patternAnother.matcher(mAccount);
		// Checks run in order. Empty input asks for a number. Then either rejection pattern
		// applies. Then the input must start with 1. For example, 13800000000 (11 digits) passes
		// to the picture-code check, 12345 is rejected by the short rule, and 23800000000 falls to
		// the final else.
		if (mAccount.equals("")) {
			// 提示请输入手机号
			displayToast(R.string.hotelbook_info_linker_phone_null_check);
		} else if (matcherOne.matches() || (mAccount.startsWith("1") && matcherAnother.matches())) {
			// 提示请输入正确手机号
			displayToast(R.string.hotelbook_info_linker_phone_check);
		} else if (mAccount.startsWith("1")) {
				// 校验图片验证码
				if (mPicCode.checkImgCode()) {
					// Reached only after mPicCode.checkImgCode() passes. A new processor per
					// request keeps its stored step tied to this call.
					ResetPasswordProcessor mProcessor = new ResetPasswordProcessor(
							mHandler);
					mProcessor.resetPassword(mAccount, imgCode, uuid, ResetPwdRequest.RESET_PWD_STEP1, null);
					// The loading view and unclickable controls last until mHandler receives any
					// reply.
					displayInnerLoadView();
					disableBut();
				}
		} else {
			// 提示请输入正确手机号
			displayToast(R.string.hotelbook_info_linker_phone_check);
		}
	}

	private void enableBut() {
		mImgCheckShow.setClickable(true);
		mBtnGetMsgCheckCode.setClickable(true);
	}

	private void disableBut() {
		mImgCheckShow.setClickable(false);
		mBtnGetMsgCheckCode.setClickable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Step 2 ended with RESULT_OK, so the data is passed up and this screen closes too. Any
		// other result keeps it open.
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads a new picture code each time the screen comes to the foreground, including the
		// first start and the return from step 2.
		mPicCode.refreshCheckImg();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the image loader created in onCreate.
		mImageLoader.destory();
	}

}
