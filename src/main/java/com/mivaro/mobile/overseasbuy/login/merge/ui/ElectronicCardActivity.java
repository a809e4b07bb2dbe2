/*
 * Shows the signed-in user's electronic card. On create and on every new intent it loads user
 * info, asks CheckHasBindedCardProcessor whether a card is bound to the user's mobile number, and
 * shows a loading view until mHandler gets the reply. A successful reply is a three-string array
 * that dealSearch turns into one of two layouts: the bound-card layout (card number, phone and
 * barcode image) or the unbound layout with the bind button. Tapping bind checks the phone-binding
 * status first and opens BindCardActivity only when a phone is bound. Verification screens started
 * for a result also lead there, while a card-selection result starts a fresh query.
 */
package com.mivaro.mobile.overseasbuy.login.merge.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.login.mergetwo.logical.CheckHasBindedCardProcessor;
import com.mivaro.mobile.overseasbuy.login.mergetwo.ui.BindCardActivity;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * 电子卡管理主页
 */
public class ElectronicCardActivity extends BaseFragmentActivity {
	// 手机验证
	public static final int REQ_PHONE_VALID = 1020;

	// 绑定卡
	public static final int REQ_BIND_CARD = 1024;

	// 选择卡
	public static final int REQ_SELECT_CARD = 1021;

	// 验证邮箱
	public static final int REQ_MAIL_VALID_MAIL = 1022;

	// 绑定手机
	public static final int REQ_MAIL_VAIL_PHONE = 1023;

	private TextView mTvEcardNo;

	private TextView mTvPhone;

	private Button mBtnBund;
	private ImageView mImgCard;

	private ImageLoader mImageLoader;
	private LinearLayout layoutCardNo;
	private LinearLayout layoutUnbind;
	private LinearLayout layoutPhone;
	private TextView txtNotice;
	private LinearLayout layoutBindIntro;

	private IDialogAccessor mAlertAccessor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_electronic_card, true);
		setPageTitle(R.string.elec_card);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		setPageStatisticsTitle(R.string.page_bind_elec_card);
		init();
		backToLastPage(this, true);
		// Must exist before the query reply reaches dealSearch, which loads the barcode through
		// it; onDestroy also releases it without a null check.
		mImageLoader = new ImageLoader(this, R.drawable.default_background_small);
	
		sendReqCardInfo();
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
	
		// Re-queries on every new intent, so the card state is refreshed when the running activity
		// is brought back, not only when it is first created.
		sendReqCardInfo();
		super.onNewIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 防止内存泄漏
		mImageLoader.destory();
	}

	private void init() {
		layoutCardNo = (LinearLayout) findViewById(R.id.layout_card_no);
		mTvEcardNo = (TextView) findViewById(R.id.tv_ecard);

		layoutPhone = (LinearLayout) findViewById(R.id.layout_bind_phone);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);

		txtNotice = (TextView) findViewById(R.id.txt_bind_notice);

		layoutUnbind = (LinearLayout) findViewById(R.id.layout_to_bind);
		layoutBindIntro =(LinearLayout)findViewById(R.id.layout_eleccard_bindintro);
		mBtnBund = (Button) findViewById(R.id.btn_bound);

		mImgCard = (ImageView) findViewById(R.id.img_card);
		
		layoutBindIntro.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
					showBindIntro();

			}
		});
		mBtnBund.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsTools.setClickEvent("1300301");
				nextStep();
			}
		});;

	}

	/**
	 * 请求绑定卡的信息
	 */
	private void sendReqCardInfo() {
		// The query runs inside the user-info callback because it needs the loaded user's mobile
		// number; the loading view shown after sending is hidden by mHandler when any reply
		// arrives.
		getUserInfo(new UserInvokeListener() {
			@Override
			public void sucess() {
				CheckHasBindedCardProcessor bindedcard = new CheckHasBindedCardProcessor(mHandler);
				UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
				bindedcard.sendRequest(userInfo.mobileNum);
				displayInnerLoadView();
			}
		});
		
	}

	/** 验证手机号码或邮箱 */
	private void toValidMailPhone(String stepGetCode, String stepVerifyCode, int reqCode) {
		// Always opens phone verification with the fixed verifyType; the two step codes pass
		// through unchanged, and the result returns to onActivityResult under reqCode.
		Intent intent = new Intent(this, BindPhoneMailActivity.class);
		intent.putExtra("isPhone", true);
		intent.putExtra("verifyType", "mail_account_logon");
		intent.putExtra("stepGetCode", stepGetCode);
		intent.putExtra("stepVerifyCode", stepVerifyCode);
		startActivityForResult(intent, reqCode);
	}

	/**
	 * Holds the last mobileNumStat read by nextStep; only the value "0" counts as having no bound
	 * phone.
	 */
	private String isBindMobile;
	/** 下一个步骤 */
	private void nextStep() {
		getUserInfo(new UserInvokeListener() {
			@Override
			public void sucess() {
				isBindMobile = SuningEBuyApplication.getInstance().mUserInfo.mobileNumStat;
				// Only the exact string "0" stops binding with an alert; any other value,
				// including null, goes on to BindCardActivity.
				if ("0".equals(isBindMobile)) {
					displayAlertMessage(getString(R.string.unbind_phone));
				} else {
					go2BindCard();
				}
			}
		});
		
	}

	/**
	 * 跳转到绑定卡页面
	 */
	private void go2BindCard() {
		Intent i = new Intent(this, BindCardActivity.class);
		i.putExtra("fromWhich", "BIND");
		startActivity(i);
	}

	
	
	/** 处理查询结果 */
	private void dealSearch(String[] obj) {
		// Expects at least three entries in a fixed order: card number, phone, and the customer
		// number used for the barcode; a shorter array throws here.
		String bindMbrCard = obj[0];
		String phoneNum = obj[1];
		String custNum = obj[2];

		// 绑定卡信息
		if (!TextUtils.isEmpty(bindMbrCard)) {
			mTvEcardNo.setText(bindMbrCard);
			layoutCardNo.setVisibility(View.VISIBLE);
			layoutPhone.setVisibility(View.VISIBLE);
			layoutUnbind.setVisibility(View.GONE);
			txtNotice.setText(R.string.elec_card_tip_bound);
		} else {
			// An empty card number hides both the card and phone rows and shows the bind section;
			// for example, a reply of {"", phone, ""} shows only the bind section.
			layoutCardNo.setVisibility(View.GONE);
			layoutPhone.setVisibility(View.GONE);
			layoutUnbind.setVisibility(View.VISIBLE);
			txtNotice.setText(R.string.elec_card_tip);
		}

		// 电话信息
		if (!TextUtils.isEmpty(phoneNum)) {
			mTvPhone.setText(phoneNum);
		} else {
			// With no phone number, the row shows the unbound label instead of staying blank.
			mTvPhone.setText(R.string.unbind);
		}

		// 电子卡条形码
		if (!TextUtils.isEmpty(custNum)) {
			// No image request is made for an empty customer number, so the image view keeps what
			// it showed before.
			loadBitmap(mImgCard, custNum);
		}
	}
	
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// The loading view is hidden for every message, including codes not handled below.
			hideInnerLoadView();
			switch (msg.what) {
			// 只做了查询 ， 没有做绑定卡操作
			case CheckHasBindedCardProcessor.RSP_FAIL:
				// 查询失败，显示返回的错误提示
				String errormsg = (String) msg.obj;
				displayToast(errormsg);
				// After a failed or unparsable query the bind button is hidden, and the error text
				// from the processor is shown as a toast.
				mBtnBund.setVisibility(View.GONE);
				break;
			case CheckHasBindedCardProcessor.RSP_OTHER: // 其他异常解析错误
				displayToast(getResources().getString(R.string.server_exception));
				mBtnBund.setVisibility(View.GONE);
				break;

			case CheckHasBindedCardProcessor.RSP_SUCESS: // 查询绑定卡成功
				String[] data = (String[]) msg.obj;
				dealSearch(data);
				break;
			}
		}
	};

	/**
	 * 处理验证及选择卡页面的返回结果
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results from child screens that were cancelled or failed are ignored; only RESULT_OK
		// moves the flow on.
		if (resultCode == RESULT_OK) {
				switch (requestCode) {
				case REQ_PHONE_VALID: // 手机号码验证成功，跳转到绑定卡页面

					this.go2BindCard();
					break;
				case REQ_SELECT_CARD: {
					sendReqCardInfo();
				}
					break;
				case REQ_MAIL_VALID_MAIL: { // 邮箱验证后，验证手机
					// Mail verification is the first of two steps: its success starts phone
					// verification, whose own RESULT_OK arrives as REQ_MAIL_VAIL_PHONE and opens
					// the bind-card page.
					toValidMailPhone("mabcscc", "mabcvcc", REQ_MAIL_VAIL_PHONE);
				}
					break;
				case REQ_MAIL_VAIL_PHONE: // 手机验证成功，跳转到绑定卡页面
					go2BindCard();
					break;
				}
		}

	}

	/**
	 * 功能:从后台查询出图片
	 * 
	 * @param imgView
	 *            要显示的控件
	 * @param custNum
	 *            会员编号
	 */
	private void loadBitmap(ImageView imgView, String custNum) {
		int width = 0;
		int height = 0;
		if (imgView.getWidth() > 0) {
			width = imgView.getWidth();
		}
		if (imgView.getHeight() > 0) {
			height = imgView.getHeight();
		}
		// The barcode URL is the configured prefix, then the customer number, then a fixed suffix;
		// for example, custNum "A1" gives prefix + "A1_0_174x73.jpg".
		String imageUrl = SuningEBuyConfig.getInstance().mElecTwoCodePic + custNum + "_0_174x73.jpg";
		mImageLoader.loadImage(imageUrl, imgView);

	}
	
	
	/** 显示说明的Dialog */
	private void showBindIntro() {
		View.OnClickListener posListener = new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
			}
		};
		// A new accessor is registered on every tap and replaces the one held before in
		// mAlertAccessor.
		mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, null);
		Resources  res = getResources();
		AlertUtil.displayTitleMessageDialog(this, mAlertAccessor, res.getString(R.string.elec_card_dialog_title),
				res.getString(R.string.elec_card_dialog_intro), res.getString(R.string.elec_card_dialog_btn_text), "");
	}
}
