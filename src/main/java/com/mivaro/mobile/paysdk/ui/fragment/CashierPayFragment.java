/*
 * Shows the cashier's payment-confirmation page for one pay mode and submits the payment. onCreate
 * reads the password flags from the shared CashierPrepareResponseBean and picks the selected
 * EppAccountStampBean by the "checkedModel" argument. onCreateView fills in the channel text, the
 * amount, the credit-card installment label and the protocol link. Each onResume then chooses one
 * of three password modes (none, simple numeric, dense) and records it in TITLEFLAG. A completed
 * password or a confirm tap calls paymentRequest, and PaymentObserver sends the result to the SMS
 * check, an SDK exit or handlePayError. The installment and change-channel screens hide this
 * fragment, and resetTitle shows it again.
 */
package com.mivaro.mobile.paysdk.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseDialogActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.config.AccessApp;
import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.creditpay.Installment;
import com.mivaro.mobile.paysdk.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.model.payment.CashierPayment;
import com.mivaro.mobile.paysdk.model.payment.CashierPaymentPrepare;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.model.sdk.EppAccountStampBean;
import com.mivaro.mobile.paysdk.ui.SMSCheckActivity;
import com.mivaro.mobile.paysdk.ui.net.v2.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.ui.net.v2.SdkNetDataHelperBuilder;
import com.mivaro.mobile.paysdk.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.utils.NumberSoftShowTimer;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SDKUtils;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.utils.view.ButtonUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.view.SdkPopWindow;
import com.mivaro.mobile.paysdk.view.SecurityPasswordEditText;

import java.util.ArrayList;

/**
 * 收银台密码输入页
 */
public class CashierPayFragment extends BaseFragment implements View.OnClickListener {
	private View rootView;
	private SecurityPasswordEditText simplePwdView;
	private NumberSoftShowTimer softShowTimer;
	private TextView payMoneyView, payChannelView, brokenMoneyProtolView;
	private TextView mInstallmentTv;
	private EditText densePwdEditView;
	private LinearLayout freePwdView, densePwdView, linearLayoutChangeChannel;
	private Button confirmButton;
	private TextView changeChannelView;
	/**
	 * Host activity, cast in onCreate; a host that is not a BaseDialogActivity throws there, and
	 * the catch ends the SDK with FAILURE.
	 */
	private BaseDialogActivity activity;
	/**
	 * Set only by initProtocol when the stamp has a URL; it stays empty otherwise, and then the
	 * protocol link that opens it is hidden.
	 */
	private String protocolUrl = "";// 协议地址
	private CashierPrepareResponseBean mResponseBean;
	private NetDataListener<CashierPaymentPrepare> mPaymentObserver; // 支付回调
	private SdkNetDataHelperBuilder<CashierPaymentPrepare> mPrepareNetDataHelperBuilder;
	private EppAccountStampBean mStampBean;
	private boolean isOpenPhonePwd;// 是否使用手机简易密码
	private boolean isReqPaymentPwd;// 是否需要密码支付
	/**
	 * Index into the response bean's pay-mode stamp list; it is forwarded unchanged to the
	 * change-channel and SMS-check screens.
	 */
	int checkedModel;
	/**
	 * Static, so every instance shares it. pwdViewInit sets it to 1, 2 or 3 for no password,
	 * simple password and dense password. While it is still 0, resetTitle leaves the title as it
	 * is.
	 */
	private static int TITLEFLAG = 0;
	int height;
	private String mBankTipFormat, mPayTipFormat;
	/**
	 * Position in mInstallmentItems of the current choice; toInstallment recomputes it from
	 * mInstallments before opening the detail page.
	 */
	private int mInstallmentIndex = 0;

	private SdkNetDataHelperBuilder<Installment> mInstallmentHelper;
	private NetDataListener<Installment> mInstallmentListener; // 分期回调
	private ArrayList<InstallmentItem> mInstallmentItems; // 分期信息
	/**
	 * Sent as the instalments parameter of every payment request and passed on to SMS
	 * verification; it stays "1" unless the stamp or changeInstallment replaces it.
	 */
	private String mInstallments = "1"; // 分期
	/**
	 * Hides the keyboard first, then fetches installment options; the detail page opens only when
	 * the response allows installments.
	 */
	View.OnClickListener mInstallmentClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			FunctionUtils.hideSoftInputFromWindow(getActivity());
			sendInstallmentReauest();
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Any exception in this setup, including a missing security section, is caught below and
		// ends the SDK with FAILURE.
		try {
			super.onCreate(savedInstanceState);
			activity = (BaseDialogActivity) getActivity();
			mResponseBean = CashierPrepareResponseBean.getInstance();
			isReqPaymentPwd = mResponseBean.getSecurity().isIsReqPaymentPwd();
			isOpenPhonePwd = mResponseBean.getSecurity().isIsOpenPhonePwd();
			mPrepareNetDataHelperBuilder = new SdkChannelNetHelper<CashierPaymentPrepare>();
			mPaymentObserver = new PaymentObserver();
			mInstallmentHelper = new SdkChannelNetHelper<Installment>();
			mInstallmentListener = new InstallmentRequest();
			if (mResponseBean != null) {
				// Without a "checkedModel" argument mStampBean stays null, and the view setup that
				// reads it throws inside onCreateView's catch, which exits with FAILURE.
				if (getArguments() != null && getArguments().containsKey("checkedModel")) {
					checkedModel = getArguments().getInt("checkedModel");
					mStampBean = (EppAccountStampBean) mResponseBean.getPayModeStamp().get(checkedModel);
				}
			}
			mPayTipFormat = ResUtil.getString(R.string.sdk2_str_pay_tip);
			mBankTipFormat = ResUtil.getString(R.string.sdk2_str_format_tail);

		} catch (Exception e) {
			LogUtils.s("sdk1.0_result", "CashierPayFragment onCreate:" + e.getMessage());
			SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
		}
		LogUtils.i("jone", "CashierPayFragment oncreat" + mStampBean);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		try {
			// Every later view step depends on rootView, so a failed inflate leads to the catch
			// and a null view is returned.
			rootView = inflater.inflate(R.layout.sdk2_simple_pwd_fragment, null);
			interceptViewClickListener(rootView);
			// Passing this routes the close button to onClick, whose left-button branch exits with
			// ABORT.
			activity.setDialogHeadLeftBtn(R.drawable.sdk2_close, this);
			activity.setHeadTitle(R.string.sdk2_head_title_pay);
			initView();
			height = getResources().getDisplayMetrics().heightPixels;
			LogUtils.i("jone", "CashierPayFragment onCreateView");
		} catch (Exception e) {
			LogUtils.s("sdk1.0_result", "CashierPayFragment onCreateView:" + e.getMessage());
			SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
		}
		return rootView;
	}

	/**
	 * Order matters: installmentPay must run before initCreditPay, which may show the label it
	 * hides, and initProtocol decides whether the change-channel row can be clicked.
	 */
	private void initView() {
		changeChannelView = (TextView) rootView.findViewById(R.id.sdk2_change_channel_tv);
		confirmButton = (Button) rootView.findViewById(R.id.sdk2_confirm_btn);
		payChannelView = (TextView) rootView.findViewById(R.id.sdk2_pay_channel_name);
		brokenMoneyProtolView = (TextView) rootView.findViewById(R.id.sdk2_broken_protol);
		payMoneyView = (TextView) rootView.findViewById(R.id.sdk2_pay_money);
		simplePwdView = (SecurityPasswordEditText) rootView.findViewById(R.id.skd2_pwd_simple_edit);
		densePwdView = (LinearLayout) rootView.findViewById(R.id.skd2_pwd_dense_edit);
		freePwdView = (LinearLayout) rootView.findViewById(R.id.sdk2_pwd_free_edit);
		densePwdEditView = (EditText) rootView.findViewById(R.id.sdk2_pwd_edit_dense);
		linearLayoutChangeChannel = (LinearLayout) rootView.findViewById(R.id.sdk_pay_change_layout);
		// 初始化点击事件
		confirmButton.setOnClickListener(this);
		changeChannelView.setOnClickListener(this);
		brokenMoneyProtolView.setOnClickListener(this);
		linearLayoutChangeChannel.setOnClickListener(this);
		// 密码输入框变化时监听
		densePwdEditView.addTextChangedListener(pwdWatch);
		// 分期支付
		installmentPay();
		setData();
		// 信用卡分期信息
		initCreditPay();
		// 初始化协议
		initProtocol();
	}

	/**
	 * Hides the installment label and attaches its click handler. InstallmentRequest calls it
	 * again when the server refuses installments, which hides the label.
	 */
	private void installmentPay() {
		mInstallmentTv = (TextView) rootView.findViewById(R.id.sdk2_installment_tips);
		mInstallmentTv.setVisibility(View.GONE);
		mInstallmentTv.setOnClickListener(mInstallmentClick);
	}

	private void initCreditPay() {
		// Only the CreditPay mode with isCanInstallment shows the label. The text changes only
		// when the stamp's installment count is non-empty and not "1"; otherwise the layout's own
		// text stays.
		if ("CreditPay".equals(mStampBean.getPayMode())) {
			LogUtils.d("installment", "user choose CreditCard");
			if (mStampBean.isCanInstallment()) {
				mInstallmentTv.setVisibility(View.VISIBLE);
				mInstallments = mStampBean.getInstallments();
				if (!TextUtils.isEmpty(mInstallments) && !"1".equals(mStampBean.getInstallments())) {
					mInstallmentTv.setText(String.format(ResUtil.getString(R.string.sdk2_installment_pay_tips),
							mStampBean.getInstallments()));
				}
			}
		}
	}

	private void initProtocol() {
		// While the protocol link is shown, the change-channel row stops taking clicks, though the
		// change-channel text view still does.
		if (!TextUtils.isEmpty(mStampBean.getProtocolUrl())) {
			brokenMoneyProtolView.setVisibility(View.VISIBLE);
			linearLayoutChangeChannel.setClickable(false);
			protocolUrl = mStampBean.getProtocolUrl();
		} else {
			brokenMoneyProtolView.setVisibility(View.GONE);
			linearLayoutChangeChannel.setClickable(true);
		}

		// 信用卡自动还款状态为00时隐藏协议，可更换支付方式
		if ("CreditPay".equals(mStampBean.getPayMode()) && "00".equals(mStampBean.getAutoRepayStatus())) {
			brokenMoneyProtolView.setVisibility(View.GONE);
			linearLayoutChangeChannel.setClickable(true);
		}

	}

	/**
	 * 修改选择的分期index
	 */
	public void changeInstallment(int index) {
		// index must be valid for mInstallmentItems, which is filled only after a successful
		// installment request. Index 0 is the single-payment entry that InstallmentRequest puts
		// first, so it gets the plain label; for example, index 2 shows the count of the second
		// server item.
		mInstallmentIndex = index;
		mInstallments = mInstallmentItems.get(index).getInstalments();
		mInstallmentTv.setVisibility(View.VISIBLE);
		if (index == 0) {
			mInstallmentTv.setText(ResUtil.getString(R.string.sdk2_installment_payment));
		} else {
			mInstallmentTv.setText(String.format(ResUtil.getString(R.string.sdk2_installment_pay_tips),
					mInstallmentItems.get(index).getInstalments()));
		}

	}

	/**
	 * 发送分期payment详情请求
	 */
	private void sendInstallmentReauest() {
		ProgressView.getInstance().showDilaogProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));
		Bundle bundle = new Bundle();
		// Reads the pay order id from shared order info, which PaymentObserver may have replaced
		// after an earlier payment attempt.
		bundle.putString("payOrderId", mResponseBean.getOrderInfo().getPayOrderId());
		bundle.putString("amount", mResponseBean.getOrderInfo().getTotalFee());
		mInstallmentHelper.sendNetRequest(bundle, 5, mInstallmentListener, Installment.class);
	}

	/**
	 * 跳转至分期详情界面
	 */
	private void toInstallment() {
		Bundle bundle = new Bundle();
		bundle.putParcelableArrayList("installment", mInstallmentItems);
		// Matches the current count against the list. If nothing matches, the previous
		// mInstallmentIndex is kept and passed on.
		for (int i = 0; i < mInstallmentItems.size(); i++) {
			if (mInstallments.equals(mInstallmentItems.get(i).getInstalments())) {
				mInstallmentIndex = i;
				break;
			}
		}
		bundle.putInt("index", mInstallmentIndex);
		CashierInstallmentDetailFragment detailFragment = new CashierInstallmentDetailFragment();
		detailFragment.setArguments(bundle);
		// The detail fragment is added and this one is hidden rather than removed, so its state
		// survives until resetTitle shows it again.
		activity.addFragment(detailFragment, CashierInstallmentDetailFragment.class.getSimpleName(), true);
		FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
		mFragmentTransaction.hide(this);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 免密、简易密码和普通密码输入方式的判断
	 */
	public void pwdViewInit() {
		// Runs on every resume and after a retry, so a new soft-keyboard timer is created each
		// time the dense or simple mode is set up.
		if (!isReqPaymentPwd) {
			ButtonUtils.btnEnableV2(confirmButton, true);
			freePwdView.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			confirmButton.setTextColor(ResUtil.getColor(R.color.sdk_color_blue));
			activity.setHeadTitle(R.string.sdk_confrim_pay);
			TITLEFLAG = 1;
		}
		if (isReqPaymentPwd) {
			// The simple numeric view has no confirm button; completing the digits shows progress
			// and pays straight away.
			if (isOpenPhonePwd) {
				simplePwdView.setVisibility(View.VISIBLE);
				confirmButton.setVisibility(View.GONE);
				int inputType = 2;
				softShowTimer = new NumberSoftShowTimer(600L, 300L, simplePwdView.getSecurityEdit(), inputType,
						getActivity());
				softShowTimer.start();
				activity.setHeadTitle(R.string.sdk2_head_title_pay_phone);
				TITLEFLAG = 2;
				simplePwdView.setSecurityEditCompleListener(new SecurityPasswordEditText.SecurityEditCompleListener() {

					@Override
					public void onNumCompleted(String num) {
						ProgressView.getInstance().showDilaogProgressView(activity,
								ResUtil.getString(R.string.sdk_paying_str));
						paymentRequest(num);
					}
				});
			} else {
				// The dense mode keeps the confirm button, whose enabled state pwdWatch controls
				// from the typed length.
				activity.setHeadTitle(R.string.sdk2_head_title_pay);
				TITLEFLAG = 3;
				confirmButton.setVisibility(View.VISIBLE);
				densePwdView.setVisibility(View.VISIBLE);
				int inputType = 129;
				softShowTimer = new NumberSoftShowTimer(600L, 300L, densePwdEditView, inputType, getActivity());
				softShowTimer.start();
			}
		}
	}

	/*
	 * 主界面支付方式信息显示
	 */
	private void setData() {

		if (mStampBean.getQpayStamp() != null) {

			StringBuilder bulider = new StringBuilder();
			// String.valueOf turns a null bank name into the text "null"; the type name and the
			// tail built from the card's end number follow it. The whole string is then wrapped by
			// mPayTipFormat.
			bulider.append(
					new StringBuilder(String.valueOf(mStampBean.getQpayStamp().getBankName())).
							append(mStampBean.getQpayStamp().getTypecn()).toString()).
							append(String.format(mBankTipFormat, mStampBean.getQpayStamp().getEndNum()));
			payChannelView.setText(String.format(mPayTipFormat, bulider.toString()));
		} else {
			payChannelView.setText(String.format(mPayTipFormat, mStampBean.getName()));
		}
		// 添加订单金额
		String resPayFormat = ResUtil.getString(R.string.sdk_money_rmb);
		// Reads the total fee from the shared singleton, not from mResponseBean, and passes it
		// through StringUtil.fenToYuan before formatting.
		String total = StringUtil.fenToYuan(CashierPrepareResponseBean.getInstance().getOrderInfo().getTotalFee());
		payMoneyView.setText(String.format(resPayFormat, total));
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		// This id is expected to be the head's left button registered with this listener in
		// onCreateView.
		if (id == R.id.sdk2_top_img_left) {
			SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
		} else if (id == R.id.sdk2_change_channel_tv) {
			changePayChannel();
		} else if (id == R.id.sdk2_confirm_btn) {
			// In the no-password mode the dense field is hidden, so its trimmed text, normally
			// empty, is sent as the password.
			ProgressView.getInstance().showDilaogProgressView(activity, ResUtil.getString(R.string.sdk_paying_str));
			paymentRequest(densePwdEditView.getEditableText().toString().trim());
			FunctionUtils.hideSoftInputFromWindow(getActivity());
		} else if (id == R.id.sdk2_broken_protol) {
			FunctionUtils.hideSoftInputFromWindow(getActivity());
			showCreditPayProtocol();
		} else if (id == R.id.sdk_pay_change_layout) {
			changePayChannel();
		}
	}

	/**
	 * 显示协议弹窗
	 */
	private void showCreditPayProtocol() {
		SdkPopWindow updatePopWinow = new SdkPopWindow(activity, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		updatePopWinow.initCustomPop(protocolUrl, ResUtil.getString(R.string.sdk2_borken_protcol_tip));
		updatePopWinow.showPopWindow(rootView);
	}

	/**
	 * 进入更换支付方式界面
	 */
	private void changePayChannel() {
		// The current index is passed on so the chooser knows the current choice; this fragment is
		// hidden, not removed.
		Bundle bundle = new Bundle();
		bundle.putInt("checkedModel", checkedModel);
		CashierCheckedFragment checkedFragment = new CashierCheckedFragment();
		checkedFragment.setArguments(bundle);
		activity.addFragment(checkedFragment, CashierCheckedFragment.class.getSimpleName(), true);
		FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
		mFragmentTransaction.hide(this);
		mFragmentTransaction.commitAllowingStateLoss();
		hideInputSoft();
	}

	/**
	 * 请求支付接口
	 */
	private void paymentRequest(String pwd) {
		// Common order fields come from the shared order info. QuickPay also adds its two card
		// fields from the stamp.
		Bundle bundle = new Bundle();
		bundle.putString("payMode", mStampBean.getPayMode());
		bundle.putString("payOrderId", mResponseBean.getOrderInfo().getPayOrderId());
		bundle.putString("orderType", mResponseBean.getOrderInfo().getOrderType());
		bundle.putString("tradeOrderId", mResponseBean.getOrderInfo().getTradeOrderId());
		bundle.putString("payPwd", pwd);
		// For QuickPay the stamp must carry a QpayStamp, or this throws.
		if (mStampBean.getPayMode().equals("QuickPay")) {
			bundle.putString("authPK", mStampBean.getQpayStamp().getAuthPK());
			bundle.putString("bankRescId", mStampBean.getQpayStamp().getBankRescId());
		}
		// 分期参数
		bundle.putString("instalments", mInstallments);
		mPrepareNetDataHelperBuilder.sendNetRequest(bundle, 2, mPaymentObserver,
				CashierPaymentPrepare.class);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		LogUtils.i("jone", "CashiePayment onDestroyView");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Resetting the password UI here means returning from a hidden state or from another
		// activity restarts the input mode and the title.
		pwdViewInit();
	}

	/**
	 * 获取支付结果
	 */
	private class PaymentObserver implements NetDataListener<CashierPaymentPrepare> {

		@Override
		public void onUpdate(CashierPaymentPrepare e) {

			// The progress view is dismissed before the lifecycle check, so it does not stay on
			// screen after the fragment is gone.
			ProgressView.getInstance().dismissProgress();
			if (ActivityUtil.isFragmentDestory(getActivity(), CashierPayFragment.this)) {
				return;
			}
			// Both input fields are cleared before the result is handled, so a failed attempt
			// leaves no old password behind. The dense field is cleared only when the simple mode
			// is off.
			if (!isOpenPhonePwd) {
				densePwdEditView.setText("");
			}
			simplePwdView.clearSecurityEdit();
			if (e == null) {
				// An empty error code falls through to the last branch of handlePayError: cancel
				// or choose another payment.
				handlePayError("", ResUtil.getString(R.string.sdk2_server_wrong));
			}
			if (e != null) {
				CashierPayment.getInstance().updatePayment(e.getData());
				if (!TextUtils.isEmpty(e.getData().getPayOrderId())) {

					LogUtils.i("jone", "pay  payid  " + e.getData().getPayOrderId());
					// A new pay order id returned by the server replaces the shared one, so later
					// installment and payment requests use it.
					CashierPrepareResponseBean.getInstance().getOrderInfo().setPayOrderId(e.getData().getPayOrderId());
				}
				if (e.isSuccess()) {
					// The SMS screen gets the selected mode, whether the code was sent and the
					// installment count, because the payment continues there.
					if (CashierPayment.getInstance().isReqCheckSmsCode()) {
						// 需要短信验证
						Intent intent = new Intent(getActivity(), SMSCheckActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("checkedModel", checkedModel);
						bundle.putBoolean("sendSmsCodeSucces", CashierPayment.getInstance().isSendSmsCodeSucces());
						bundle.putString("installments", mInstallments);// 验证短信传递分期数
						intent.putExtras(bundle);
						startActivity(intent);
					} else {// 直接支付成功
						SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
					}
				} else {
					// 支付失败
					String errorCode = e.getErrorCode();
					String errorMsg = e.getMessage();
					LogUtils.i("jone", "error code " + errorCode);
					handlePayError(errorCode, errorMsg);
				}
			}
		}
	}

	private void handlePayError(final String errorCode, final String errorMsg) {

		// Retry clears both fields and runs pwdViewInit again; the other button goes to forgetPwd
		// with the same code.
		if ("PAY006".equals(errorCode)
				|| "PAY004".equals(errorCode)) {

			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.sdk_retry);
			CustomDialog.setRightBtnTxt(bundle, R.string.sdk_forget_pwd);
			CustomDialog.setContent(bundle, errorMsg);

			CustomDialog.setLeftBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					simplePwdView.clearSecurityEdit();
					densePwdEditView.setText("");
					pwdViewInit();
				}
			});

			CustomDialog.setRightBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					forgetPwd(errorCode);
				}
			});
			CustomDialog.show(getFragmentManager(), bundle);
		} else if ("PAY003".equals(errorCode)
				|| "PAY005".equals(errorCode)) {

			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.sdk_cancel);
			CustomDialog.setRightBtnTxt(bundle, R.string.sdk_locked_pwd);
			CustomDialog.setContent(bundle, errorMsg);

			CustomDialog.setLeftBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
				}
			});

			CustomDialog.setRightBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					forgetPwd(errorCode);
				}
			});
			CustomDialog.show(getFragmentManager(), bundle).setCancelable(false);
		} else if ("PAY008".equals(errorCode)) {
			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.sdk_confrim);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
				}
			});
			CustomDialog.show(getFragmentManager(), bundle).setCancelable(false);
		} else if ("GW_0030".equals(errorCode)) {
			// Only dismisses the dialog, so the user stays on this page with the cleared inputs.
			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.sdk_confrim);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
				}
			});
			CustomDialog.show(getFragmentManager(), bundle);
		} else {
			// Default for every other code, including the empty one from a null response: cancel
			// exits with FAILURE; the other button calls SDKUtils.toPayChannel.
			Bundle bundle = new Bundle();
			CustomDialog.setLeftBtnTxt(bundle, R.string.sdk_cancel);
			CustomDialog.setRightBtnTxt(bundle, R.string.sdk_select_other_payment);
			CustomDialog.setContent(bundle, errorMsg);
			CustomDialog.setLeftBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					CustomDialog.dismissDialog();
					SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
				}
			});
			CustomDialog.setRightBtnListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					CustomDialog.dismissDialog();
					SDKUtils.toPayChannel(getActivity());
				}
			});
			CustomDialog.show(getFragmentManager(), bundle);
		}
	}

	private void forgetPwd(String errorCode) {

		// With AccessApp.EPA, PAY006 and PAY003 call forgetPayPwd, and PAY004 and PAY005 call
		// forgetMobilePwd.
		if (ConfigCashier.getInstance().getAccessApp() == AccessApp.EPA) {
			if ("PAY006".equals(errorCode)
					|| "PAY003".equals(errorCode)) {
				SDKUtils.forgetPayPwd();
			} else {
				SDKUtils.forgetMobilePwd();
			}
		} else {
			// The package name comes from a string resource. If it is installed and has a launch
			// intent it is started; otherwise the download URI is opened. Both paths then end the
			// SDK with FAILURE.
			Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(
					ResUtil.getString(R.string.sdk_epp_name));
			if (checkApkExist(getActivity(), ResUtil.getString(R.string.sdk_epp_name)) && intent != null) {
				startActivity(intent);
			} else {
				Uri uri = Uri.parse(ResUtil.getString(R.string.sdk_epp_download_uri));
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				getActivity().startActivity(it);
			}
			SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
		}
	}

	public boolean checkApkExist(Context context, String packageName) {
		// A null or empty name returns false at once; an unknown package throws
		// NameNotFoundException, which also returns false.
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			if (context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null)
				return true;
			else
				return false;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 隐藏输入法
	 */
	private void hideInputSoft() {

		WindowManager.LayoutParams params = activity.getWindow().getAttributes();
		// Hides only when the window's soft input mode is exactly SOFT_INPUT_STATE_VISIBLE; any
		// other mode leaves the keyboard alone.
		if (params.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {

			FunctionUtils.hideSoftInputFromWindow(activity);
		}
	}

	/**
	 * 监听密码输入框里的值
	 */
	private TextWatcher pwdWatch = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {

			String pwd = s.toString();
			// Six or more characters enable confirm. For example, "12345" keeps it disabled and
			// black, and "123456" enables it and turns it blue.
			if (pwd.length() > 5) {
				ButtonUtils.btnEnableV2(confirmButton, true);
				confirmButton.setTextColor(ResUtil.getColor(R.color.sdk_color_blue));
			} else {
				ButtonUtils.btnEnableV2(confirmButton, false);
				confirmButton.setTextColor(ResUtil.getColor(R.color.sdk2_color_black));
			}
		}
	};

	/**
	 * 当返回键的时候，重新设置标题栏的标题和图标
	 */
	public void resetTitle() {
		// The close button is set up again here because the screens shown in between may have
		// replaced it. Its listener ends the SDK with ABORT.
		activity.setDialogHeadLeftBtn(R.drawable.sdk2_close, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
			}
		});
		// The title is restored from TITLEFLAG as last set by pwdViewInit; it is static, so
		// another instance may have set it.
		switch (TITLEFLAG) {
		case 1:
			setHeadTitle(R.string.sdk_confrim_pay);
			break;
		case 2:
			setHeadTitle(R.string.sdk2_head_title_pay_phone);
			break;
		case 3:
			setHeadTitle(R.string.sdk2_head_title_pay);
			break;
		}
		FragmentTransaction mFragmentTransaction = getFragmentManager().beginTransaction();
		// Undoes the hide done by changePayChannel or toInstallment.
		mFragmentTransaction.show(this);
		mFragmentTransaction.commitAllowingStateLoss();
	}

	/**
	 * 发起分期请求返回
	 */
	class InstallmentRequest implements NetDataListener<Installment> {

		@Override
		public void onUpdate(Installment e) {
			// The progress view is dismissed first; then a destroyed fragment or activity stops
			// any further UI work.
			ProgressView.getInstance().dismissProgress();
			if (ActivityUtil.isFragmentDestory(getActivity(), CashierPayFragment.this)
					|| ActivityUtil.isActivityDestory(getActivity())) {
				return;
			}
			if (e != null) {
				if (!e.getData().isAble()) {
					LogUtils.d("Installment", "installment not use");
				}
				if (e.getData().isCanInstalment()) {
					// The old list is cleared and then replaced by a new one. Index 0 is always a
					// synthetic one-period entry for the full total, and the server's options
					// follow it.
					if (null != mInstallmentItems) {
						mInstallmentItems.clear();
					}
					mInstallmentItems = new ArrayList<InstallmentItem>();
					// 加入一期到详情中
					InstallmentItem item = new InstallmentItem();
					item.setInstalments("1");
					item.setFinalAmount(StringUtil.fenToYuan(CashierPrepareResponseBean.getInstance().getOrderInfo()
							.getTotalFee()));
					mInstallmentItems.add(item);
					mInstallmentItems.addAll(e.getData().getInstalmentInfos());
					toInstallment();
				} else {
					// When the server refuses installments the label is hidden again, so it cannot
					// be tapped a second time.
					installmentPay();
				}
			} else {
				LogUtils.d("Installment", "installment detail failure");
			}
		}
	}

}
