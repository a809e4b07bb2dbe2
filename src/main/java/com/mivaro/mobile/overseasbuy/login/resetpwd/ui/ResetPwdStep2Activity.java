/*
 * Runs the second password-reset stage: the user enters the code received for the account from
 * step 1. On opening, the page starts the resend countdown and wires SMSContent to the code field.
 * Next sends step 2, and the resend button sends RESEND_VALIDATECODE. Both requests report through
 * mHandler, which tells the two apart by the Integer step in a success message. Step 2 success
 * opens step 3 for a result, which is passed back up on RESULT_OK. Leaving by back always goes
 * through a confirmation dialog.
 */
package com.mivaro.mobile.overseasbuy.login.resetpwd.ui;

import android.content.Intent;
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
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.SMSContent;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.RegetCodeButton;

/**
 * 密码重置(第二步)
 * 
 */
public class ResetPwdStep2Activity extends BaseFragmentActivity implements View.OnClickListener {

	private Button mBtnNext;
	private EditText mEtCheckCode;
	private boolean isVerifyCodeEdited = false;
	/**
	 * Built in initComp with mHandler and the code field. Its onActivityCreate and
	 * onActivityDestroy calls bracket this activity's life.
	 */
	private SMSContent mContent;
	/**
	 * Phone number from step 1. It is forwarded to step 3 and put back into the result data.
	 */
	private String account;

    private RegetCodeButton mBtnGetCheckCode;
    private DelImgView mImgDel1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resetpwd);
		setIsUseSatelliteMenu(false);
		setPageTitle(R.string.reset_title_password);
		setPageStatisticsTitle(R.string.page_resetpwd2);
		initComp();
		backToLastPage(this, false);
	}

	/**
	 * 点击事件和变化事件
	 */
	private void initComp() {
		mEtCheckCode = (EditText) findViewById(R.id.check_code_input);
		mEtCheckCode.addTextChangedListener(veriryCodeWatcher);
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mBtnNext.setEnabled(false);

        mBtnGetCheckCode = (RegetCodeButton)findViewById(R.id.get_phone_check_code_again);
        mImgDel1 = (DelImgView) findViewById(R.id.img_delete);

		mBtnGetCheckCode.setOnClickListener(this);
		mBtnNext.setOnClickListener(this);

		// 页面起始，获取验证码倒计时
		account = getIntent().getStringExtra("account");
		// Resend starts disabled and counting down as the page opens. A successful resend restarts
		// the countdown.
		mBtnGetCheckCode.setEnabled(false);
		mBtnGetCheckCode.setTextColor(getResources().getColorStateList(R.color.public_text_color));
		mBtnGetCheckCode.startCount();
		mImgDel1.setOperEditText(mEtCheckCode);
		// mHandler is set by a field initializer during construction, so it is non-null here even
		// though it is declared further down.
		mContent = new SMSContent(mHandler, ResetPwdStep2Activity.this, mEtCheckCode);
		mContent.onActivityCreate();
		// Called with true here and again after each successful resend.
		mContent.onVFTCodeRequestReuslt(true);
		initProcessView();
	}

	/**
	 * 流程图的view
	 */
	private void initProcessView() {
		ImageView LeftIV = (ImageView) findViewById(R.id.left_circle);
		ImageView rightIV = (ImageView) findViewById(R.id.right_circle);
		ImageView centerIV = (ImageView) findViewById(R.id.center_circle);

		View leftLine = findViewById(R.id.left_line);
		View rightLine = findViewById(R.id.right_line);

		TextView rightTV = (TextView) findViewById(R.id.right_text);
		TextView leftTV = (TextView) findViewById(R.id.left_text);
		TextView centerTV = (TextView) findViewById(R.id.center_text);

		// Stage one is drawn as finished, stage two as current and stage three as not yet done.
		LeftIV.setImageResource(R.drawable.process_finished_point);
		rightIV.setImageResource(R.drawable.process_undo_point);
		centerIV.setImageResource(R.drawable.process_current_point);

		leftLine.setBackgroundResource(R.drawable.process_solid_finish_line);
		rightLine.setBackgroundResource(R.drawable.process_dotted_undo_line);

		leftTV.setTextColor(getResources().getColor(
				R.color.process_text_color_yellow));
		centerTV.setTextColor(getResources().getColor(
				R.color.process_text_color_deep_yellow));
		rightTV.setTextColor(getResources().getColor(
				R.color.process_text_color_gray));
	}

	/**
	 * 用输入验证码判断Buttoni的状态
	 */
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
	 * 根据按钮状态来设置按钮的点击时间
	 */
	protected void updateBtnState() {
		// Only the code field decides whether Next is enabled here.
		if (isVerifyCodeEdited) {
			mBtnNext.setEnabled(true);
		} else {
			mBtnNext.setEnabled(false);
		}
	}

	@Override
	protected boolean backRecycle() {
		// Routes this base-class back path into the same confirmation dialog as onBackPressed.
		showDialog();
		return true;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(mBtnNext)) {
			goToNextStep();
		} else if (v.equals(mBtnGetCheckCode)) {
			getMsgVerifyCode();
		}
	}

	/**
	 * 密码重置返回提示框
	 */
	private void showDialog() {
		final IDialogAccessor mFinishDialogAccessor;
		// This listener does nothing, leaving the page open. Only negListener1 finishes the
		// activity.
		View.OnClickListener posListener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};

		View.OnClickListener negListener1 = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ResetPwdStep2Activity.this.finish();
			}
		};
		mFinishDialogAccessor = AlertUtil.registerMutableDialogAccessor(
				this, posListener1, negListener1);
		AlertUtil.displayTitleMessageDialog(this, mFinishDialogAccessor, null,
				getResources().getString(R.string.reset_undone), getResources()
						.getString(R.string.pub_confirm), getResources()
				.getString(R.string.pub_cancel));
	}

	private void goToNextStep() {
		// Sent as typed, without trimming. logonId and uuid are null because the step 2 payload
		// carries only the code.
		String checkcode = mEtCheckCode.getText().toString();
		if (TextUtils.isEmpty(checkcode)) {
			displayToast(R.string.validcode_no_null);
		} else {
			ResetPasswordProcessor processor = new ResetPasswordProcessor(mHandler);
			processor.resetPassword(null, checkcode, null, ResetPwdRequest.RESET_PWD_STEP2, null);
			displayInnerLoadView(); // 状态为提交数据展示旋转框
			disableBut();//数据加载完成后方可进行进一步的点击事件
		}
	}

	private void getMsgVerifyCode() {
		ResetPasswordProcessor processor = new ResetPasswordProcessor(mHandler);
		// The resend payload holds only the step. disableBut below blocks only Next, not the
		// resend button.
		processor.resetPassword(null, null, null, ResetPwdRequest.RESEND_VALIDATECODE, null);
		displayInnerLoadView(); // 状态为提交数据展示旋转框
		disableBut();//数据加载完成后方可进行进一步的点击事件
	}



	/**
	 * 异步Handler加载,用于处理数据加载完成后的刷新
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// Every reply, success or failure, ends the loading view and unblocks Next.
			hideInnerLoadView();
			enableBut();
			switch (msg.what) {
			case SuningEbuyHandleMessage.MSG_RESET_PWD_SUCCESS:
				// obj is the Integer step echoed by ResetPasswordProcessor. A success for any
				// other step does nothing here.
				int step = (Integer) msg.obj;
				if(step == ResetPwdRequest.RESEND_VALIDATECODE){
					// Resend accepted: restart the countdown, tell the user, and report the
					// successful request to mContent.
					mBtnGetCheckCode.startCount();
					displayToast(R.string.send_code_success);
					mContent.onVFTCodeRequestReuslt(true);
				}else if(step == ResetPwdRequest.RESET_PWD_STEP2){
					Intent intent = new Intent(ResetPwdStep2Activity.this,
							ResetPwdStep3Activity.class);
					intent.putExtra("account", account);
					startActivityForResult(intent, 0);
				}
				break;
			// Failures only toast non-empty text. The entered code is left as it is.
			case SuningEbuyHandleMessage.MSG_RESET_PWD_FAIL:
				Object obj = msg.obj;
				if (obj != null) {
					if (!TextUtils.isEmpty((String) obj)) {
						displayToast((String) obj);
					}
				}
				break;

			default:
				break;
			}
		}
	};

    @Override
    public void onBackPressed() {
        // The back key always asks before leaving.
        showDialog();
    }

    /**
	 * 设置按钮状态为可用
	 */
	private void enableBut() {
		mBtnNext.setClickable(true);
	}

	/**
	 * 设置按钮状态为不可用
	 */
	private void disableBut() {
		// Only mBtnNext is blocked. The resend button is not touched here.
		mBtnNext.setClickable(false);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Step 3 finished. account is added to the result when data exists and passed up, so step
		// 1 also gets RESULT_OK and closes.
		if (resultCode == RESULT_OK) {
			if (data != null) {
				data.putExtra("account", account);
			}
			setResult(RESULT_OK, data);
			finish();
		} else if (resultCode == RESULT_CANCELED) {
			// Coming back from step 3 by cancel clears the code. The watcher then disables Next
			// until a new code is typed.
			mEtCheckCode.setText("");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// mContent is only set in initComp, hence the null check before releasing it.
		if (mContent != null) {
			mContent.onActivityDestroy();
		}
	}

}
