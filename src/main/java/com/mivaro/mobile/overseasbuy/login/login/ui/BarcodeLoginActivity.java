/*
 * Shows the authorization screen reached after scanning a login QR code, using the uuid passed in
 * the launching intent. Pressing authorize calls auth, which sends the uuid through
 * AuthorizeLoginMobileProcessor and shows a loading view. mHandler receives the reply and switches
 * the screen to its success or failure state. isSucess records which state is shown, so the single
 * result button either goes home or reopens the scanner.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.overseasbuy.login.login.logical.AuthorizeLoginMobileProcessor;

/**
 * 扫二维码后授权页面
 */
public class BarcodeLoginActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private Button mBtnHome;
	private Button mBtnCancel;
	private LinearLayout layoutBtns;
	private TextView mTvContent;
	private ImageView mImgIcon;

	private String uuid;
	/**
	 * Read only by the button3 click: true goes home, false rescans.
	 */
	private boolean isSucess = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcodelogin, false);
		setPageStatisticsTitle(R.string.barcode_authority_page);
		backToLastPage(this,true);
		mBtnHome = (Button) this.findViewById(R.id.button3);
		mBtnCancel = (Button) this.findViewById(R.id.button2);
		layoutBtns = (LinearLayout) this.findViewById(R.id.layout_button1);
		mTvContent = (TextView) this.findViewById(R.id.tv_1);
		mImgIcon = (ImageView)this.findViewById(R.id.img);

		mBtnHome.setOnClickListener(this);
		mBtnCancel.setOnClickListener(this);

		this.findViewById(R.id.button1).setOnClickListener(this);

		layoutBtns.setVisibility(View.VISIBLE);

		// Hidden until a result arrives, when the handler shows it in place of the authorize and
		// cancel buttons.
		mBtnHome.setVisibility(View.GONE);
		// Passed unchanged to the processor. It is null if the launching intent had no "uuid"
		// extra.
		uuid = getIntent().getStringExtra("uuid");

		// The tip text is filled in only after the user info has loaded, because it needs the
		// logon ID.
		getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
			@Override
			public void sucess() {
				String text = getResources().getString(R.string.barcode_logon_tip,SuningEBuyApplication.getInstance().mUserInfo.logonID);
				mTvContent.setText(text);
			}
		});

	}

	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// Every reply first hides the loading view that auth showed, whatever the message
			// type.
			hideInnerLoadView();
			switch (msg.what) {
			case SuningEbuyHandleMessage.SEND_LOGON:
				autoLogin(this);
				break;
			case SuningEbuyHandleMessage.MSG_AUTHO_LOGON_FAIL:
				// The failure text and buttons change only when the message carries text. The
				// statistics title changes either way.
				if (msg.obj != null) {
					mTvContent.setText((String) msg.obj);
					isSucess = false;
					layoutBtns.setVisibility(View.GONE);
					mBtnHome.setVisibility(View.VISIBLE);
					mBtnHome.setText(R.string.barcode_rescan);
					mImgIcon.setImageResource(R.drawable.barcode_fail);
				}
				setPageStatisticsTitle(R.string.barcode_authority_fail);
				onStatisticsResume();
				onStatisticsPause();
				break;
			case SuningEbuyHandleMessage.MSG_AUTHO_LOGON_SUCCESS:
				mTvContent.setText(R.string.barcode_login_sucess);
				isSucess = true;
				layoutBtns.setVisibility(View.GONE);
				mBtnHome.setVisibility(View.VISIBLE);
				mBtnHome.setText(R.string.barcode_back_home);
				mImgIcon.setImageResource(R.drawable.barcode_suceess);
				setPageStatisticsTitle(R.string.barcode_authoriy_sucess);
				onStatisticsResume();
				onStatisticsPause();
				break;
			case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
				// This message sends the authorization request again with the same uuid.
				auth();
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// button2 cancels and reopens the scanner, button1 authorizes, and button3 is the single
		// result button whose target depends on isSucess.
		switch (v.getId()) {
		case R.id.button2:
			toBarcode();
			break;
		case R.id.button1:
			auth();
			break;
		case R.id.button3:
			if(isSucess){
				startHomeActivity();
			}else{
				toBarcode();
			}
			break;
		}
	}

	private void toBarcode() {
		Intent i = new Intent();
		i.setClassName(BarcodeLoginActivity.this, CaptureActivity.class
				.getName());
		startActivity(i);
		// Finishing here keeps this page off the back stack once the scanner opens again.
		finish();
	}

	private void auth() {
		AuthorizeLoginMobileProcessor processor = new AuthorizeLoginMobileProcessor(mHandler);
		processor.sendRequest(uuid);
		// Shown after the request is sent; mHandler hides it when any reply comes back.
		displayInnerLoadView();
	}


}
