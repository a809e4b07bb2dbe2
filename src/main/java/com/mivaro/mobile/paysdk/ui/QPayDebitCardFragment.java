/*
 * Collects the cardholder name, ID number and, when the bank asks for it, the reserved phone
 * number for a debit card quick payment, then requests the payment SMS code. Setup reads the
 * arguments bundle. In it, signCardCheck decides which fields apply and what they are prefilled
 * with, while the card and bank strings fill the header. A shared TextWatcher re-evaluates the
 * next button on every edit. Pressing next validates the phone, writes the request fields into
 * that same arguments bundle and sends it through QPayNetHelper. The observer then adds the
 * server's session values to the bundle and passes it on as the arguments of QPayBankSMSFragment.
 */
package com.mivaro.mobile.paysdk.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.core.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.quickpay.QuickPaySmsBean;
import com.mivaro.mobile.paysdk.model.quickpay.SignCardCheck;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.utils.view.EditTextUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

import java.util.List;

/**
 * 快捷支付_储蓄卡填写信息
 */
public class QPayDebitCardFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = QPayDebitCardFragment.class.getSimpleName();

	/**
	 * Arguments bundle, which also serves as the request parameters and, after a successful send,
	 * as the SMS fragment's arguments, so every key written here accumulates across the flow.
	 */
	private Bundle mBundle;

	private CashierPrepareResponseBean cashierPrepareBean;
	/** 银行信息 */
	private SignCardCheck mSignCardCheck;
	/**
	 * Filled by getBankPropertyInfoByElementKey from each entry's element key; a field stays null
	 * when signCardCheck has no entry for that key.
	 */
	private SignCardCheck.BankPropertyInfo mBankPropertyInfocardNo;
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoCellPhone;
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoCredentialsNo;
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoCredentials;
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoFullName;
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoPhoneValidateCode;

	private ImageLoader mImageLoader;
	private QPayNetHelper mNetDataHelper;
	private QuickPayPaymentSmsObserver mQuickPayPaymentSmsObserver;
	private QuickPaySmsBean mQuickPaySmsBean;

	private BaseActivity mBaseActivity;
	/** 银行信息 */
	private ImageView mImageViewBankIcon;
	private TextView mTextViewBankAbbrInfo, mTextViewBankEndInfo;
	private TextView mTextViewBankPaymentMoney;
	/** 持卡人姓名 */
	private EditText mEditTextBankcardHoldNameValue;
	private ImageView mImageViewDeleteBankcardHoldname;
	/** 证件号码 */
	private EditText mEditTextIdPeopleValue;
	private ImageView mImageViewDeleteIdPeople;
	/** 预留手机号码 */
	private LinearLayout mLinearCellphone;
	private EditText mEditTextBankReservedPhoneValue;
	private ImageView mImageViewDeleteBankReservedPhone;

	/**
	 * When true, the name and ID fields cannot take focus and their delete icons are hidden; a
	 * bundle without readOnly reads as true.
	 */
	private boolean mIsReadOnly;

	/**
	 * Attached to all three inputs, so any edit re-runs nextEnable, including the prefilled
	 * setText calls in initView.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			nextEnable();
		}
	};
	/** 协议 */
	private TextView mTextViewQPayProtocol;
	/** 下一步 */
	private Button mBtnQpay;

	/**
	 * Enables next only when the trimmed name and ID are both non-empty and, if the phone row is
	 * visible, the trimmed phone is too; for example, name and ID filled with a visible row but an
	 * empty phone leaves the button disabled.
	 */
	private void nextEnable() {
		String bankcardHoldName = mEditTextBankcardHoldNameValue.getText().toString().trim();
		String idPeopleValue = mEditTextIdPeopleValue.getText().toString().trim();
		String bankReservedPhoneValue = mEditTextBankReservedPhoneValue.getText().toString().trim();
		if (!TextUtils.isEmpty(bankcardHoldName) && !TextUtils.isEmpty(idPeopleValue)) {
			if (mLinearCellphone.getVisibility() == View.VISIBLE) {
				if (!TextUtils.isEmpty(bankReservedPhoneValue)) {
					mBtnQpay.setEnabled(true);
				} else {
					mBtnQpay.setEnabled(false);
				}
			} else {
				mBtnQpay.setEnabled(true);
			}
		} else {
			mBtnQpay.setEnabled(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, before onCreateView, so that initView can request the bank icon with it.
		mImageLoader = new ImageWorker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sdk_fragment_qpaydebit_layout, container, false);
		interceptViewClickListener(v);
		initView(v);
		initNetDataHelper();
		return v;
	}

	@Override
	public void onDestroy() {
		if (mNetDataHelper != null) {
			mNetDataHelper.cancelPendingRequests();
		}
		if (null != mImageLoader) {
			mImageLoader = null;
		}
		super.onDestroy();
	}

	/**
	 * Order matters here. mBtnQpay is found before the watchers are attached because the later
	 * setText calls fire nextEnable. mLinearCellphone is found before
	 * getBankPropertyInfoByElementKey may make it visible.
	 */
	private void initView(View v) {
		setHeadTitle(getString(R.string.sdk_head_title_fillin_card_info));
		mBaseActivity = (BaseActivity) getActivity();
		mBundle = getArguments();
		cashierPrepareBean = CashierPrepareResponseBean.getInstance();

		mTextViewBankAbbrInfo = (TextView) v.findViewById(R.id.bank_abbr_info);
		mTextViewBankPaymentMoney = (TextView) v.findViewById(R.id.bank_payment_money);
		mEditTextBankcardHoldNameValue = (EditText) v.findViewById(R.id.bankcard_hold_name_value);
		mImageViewDeleteBankcardHoldname = (ImageView) v.findViewById(R.id.bankcard_holdname_delete);
		mEditTextIdPeopleValue = (EditText) v.findViewById(R.id.id_people_value);
		mImageViewDeleteIdPeople = (ImageView) v.findViewById(R.id.id_peoplevalue_delete);
		mLinearCellphone = (LinearLayout) v.findViewById(R.id.lv_cellphone);
		mEditTextBankReservedPhoneValue = (EditText) v.findViewById(R.id.bank_reservedphone_value);
		mImageViewDeleteBankReservedPhone = (ImageView) v.findViewById(R.id.bank_reservedphone_delete);
		mTextViewQPayProtocol = (TextView) v.findViewById(R.id.qpay_protocol);
		mBtnQpay = (Button) v.findViewById(R.id.qpay_payment);
		mEditTextBankcardHoldNameValue.addTextChangedListener(mTextWatcher);
		mEditTextIdPeopleValue.addTextChangedListener(mTextWatcher);
		mEditTextBankReservedPhoneValue.addTextChangedListener(mTextWatcher);
		if (mBundle != null) {
			mIsReadOnly = mBundle.getBoolean("readOnly", true);
			mSignCardCheck = (SignCardCheck) mBundle.getSerializable("signCardCheck");
			getBankPropertyInfoByElementKey();
		}

		// Only the tail of the card number is shown, formatted through sdk_card_tail_num.
		String cardNo = StringUtil.getBundleString(mBundle, "cardNum", "");
		cardNo = StringUtil.getBankCardTailNum(cardNo);
		mTextViewBankAbbrInfo.setText(StringUtil.getBundleString(mBundle, "bankName", "") + StringUtil.getBundleString(mBundle, "cardTypeCn", ""));
		mTextViewBankEndInfo = (TextView) v.findViewById(R.id.bank_end_info);
		mTextViewBankEndInfo.setText(ResUtil.getString(R.string.sdk_card_tail_num, cardNo));
		String totalFee = StringUtil.fenToYuan(cashierPrepareBean.getOrderInfo().getTotalFee());
		// The order total from the shared CashierPrepareResponseBean is converted with fenToYuan
		// and shown in orange through HTML font markup.
		mTextViewBankPaymentMoney.setText(Html.fromHtml("支付:" + "<font color=\"#ff5a00\">" + totalFee + "</font>" + "元"));

		mEditTextBankcardHoldNameValue.setFocusable(!mIsReadOnly);
		mImageViewDeleteBankcardHoldname.setVisibility(mIsReadOnly ? View.GONE : View.VISIBLE);
		mEditTextIdPeopleValue.setFocusable(!mIsReadOnly);
		mImageViewDeleteIdPeople.setVisibility(mIsReadOnly ? View.GONE : View.VISIBLE);

		// Prefills name and ID with each property's default value; sendQuickPayPaymentSmsRequest
		// later compares the input against these same values.
		mEditTextBankcardHoldNameValue.setText(mBankPropertyInfoFullName.getDefultVale());
		EditTextUtils.editTextAndDelBtn(mEditTextBankcardHoldNameValue, mImageViewDeleteBankcardHoldname);
		mEditTextIdPeopleValue.setText(mBankPropertyInfoCredentialsNo.getDefultVale());
		EditTextUtils.editTextAndDelBtn(mEditTextIdPeopleValue, mImageViewDeleteIdPeople);

		EditTextUtils.editTextAndDelBtn(mEditTextBankReservedPhoneValue, mImageViewDeleteBankReservedPhone);

		mEditTextBankReservedPhoneValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// On any editor action other than IME_NULL, or on an Enter key event, moving focus
				// down goes to the pay button; returning false keeps the default action handling.
				if (actionId != EditorInfo.IME_NULL || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
					mEditTextBankReservedPhoneValue.setNextFocusDownId(R.id.qpay_payment);
				}
				return false;
			}
		});

		mImageViewBankIcon = (ImageView) v.findViewById(R.id.bankcard_top_icon);
		ImageLoader.ImageListener mImageListener = ImageNetListener.getImageListener(mImageViewBankIcon, R.drawable.sdk_bank_default);
		// The loader's exceptions, such as those for an illegal bankIconUrl, are only logged, so a
		// bad URL does not stop the view from being built.
		String bankIconUrl = mBundle.getString("bankIconUrl");
		try {
			mImageLoader.get(bankIconUrl, mImageListener);
		} catch (Exception e) {
			LogUtils.s("sdk1.0_result", "QPayDebitCardFragment onCreateView:" + e.getMessage());
			LogUtils.e("bankIconUrl is illegal" + e.getMessage());
		}
		mBtnQpay = (Button) v.findViewById(R.id.qpay_payment);

		mTextViewQPayProtocol.setOnClickListener(this);
		mBtnQpay.setOnClickListener(this);
		// Final evaluation once all fields and the phone row visibility are set, so the initial
		// button state does not depend on the watcher having fired.
		nextEnable();
	}

	private void initNetDataHelper() {
		mNetDataHelper = new QPayNetHelper();
		mQuickPayPaymentSmsObserver = new QuickPayPaymentSmsObserver();
		mNetDataHelper.setQuickPayPaymentSms(mQuickPayPaymentSmsObserver);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.qpay_payment) {
			sendQuickPayPaymentSmsRequest();
		} else if (viewId == R.id.qpay_protocol) {
			toQPayProtocol();
		}

	}

	private void toQPayProtocol() {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getActivity(), QPayProtocolActivity.class);
		// Only bankNameAbbr from the arguments is forwarded to the protocol screen.
		bundle.putString("bankNameAbbr", mBundle.getString("bankNameAbbr"));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * Walks the bank's property list and keeps each entry by its element key; a later entry with
	 * the same key replaces an earlier one, and unknown keys are ignored.
	 */
	private void getBankPropertyInfoByElementKey() {
		List<SignCardCheck.BankPropertyInfo> bankPropertyInfoList = mSignCardCheck.getBankPropertyInfoList();
		for (SignCardCheck.BankPropertyInfo bankPropertyInfo : bankPropertyInfoList) {
			String elementKey = bankPropertyInfo.getElementKey();
			if ("cardNo".equals(elementKey)) {
				mBankPropertyInfocardNo = bankPropertyInfo;
			} else if ("cellPhone".equals(elementKey)) {
				mBankPropertyInfoCellPhone = bankPropertyInfo;
				// A cellPhone entry makes the reserved-phone row visible, which turns on the phone
				// checks in nextEnable and checkPhoneIsCorrect.
				mLinearCellphone.setVisibility(View.VISIBLE);
			} else if ("credentialsNo".equals(elementKey)) {
				mBankPropertyInfoCredentialsNo = bankPropertyInfo;
			} else if ("credentials".equals(elementKey)) {
				mBankPropertyInfoCredentials = bankPropertyInfo;
			} else if ("fullName".equals(elementKey)) {
				mBankPropertyInfoFullName = bankPropertyInfo;
			} else if ("phoneValidateCode".equals(elementKey)) {
				mBankPropertyInfoPhoneValidateCode = bankPropertyInfo;
				// The validate rule is stored in the bundle so that it travels with it to the SMS
				// fragment.
				mBundle.putString("phoneValidateCodeRule", mBankPropertyInfoPhoneValidateCode.getValidateRule());
			}
		}
	}

	/** 发送给储蓄卡快捷支付短信 */
	private void sendQuickPayPaymentSmsRequest() {
		// A name or ID that still equals its prefilled default value is submitted as an empty
		// string; any other input is submitted trimmed.
		if (checkPhoneIsCorrect()) {
			ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));
			String cardHolderName = mEditTextBankcardHoldNameValue.getText().toString().trim();
			if (cardHolderName.equals(mBankPropertyInfoFullName.getDefultVale())) {
				cardHolderName = "";
			}
			String certificateNum = mEditTextIdPeopleValue.getText().toString().trim();
			if (certificateNum.equals(mBankPropertyInfoCredentialsNo.getDefultVale())) {
				certificateNum = "";
			}
			String retainPhoneNo = mEditTextBankReservedPhoneValue.getText().toString().trim();
			// Fixed request fields; the helper receives this same bundle instance, which later
			// becomes the SMS fragment's arguments.
			mBundle.putString("smsType", "signQuickPay");
			mBundle.putString("payOrderId", cashierPrepareBean.getOrderInfo().getPayOrderId());
			mBundle.putString("tradeOrderId", cashierPrepareBean.getOrderInfo().getTradeOrderId());
			mBundle.putString("payMode", "SignQuickPay");
			mBundle.putString("orderType", cashierPrepareBean.getOrderInfo().getOrderType());
			mBundle.putString("authPK", "");
			// bankRescId, cardType and cardNum are read from the bundle and written back under the
			// same key, with "" passed as the fallback.
			mBundle.putString("bankRescId", StringUtil.getBundleString(mBundle, "bankRescId", ""));
			mBundle.putString("certificateNum", certificateNum);
			mBundle.putString("remark", "");
			mBundle.putString("cardType", StringUtil.getBundleString(mBundle, "cardType", ""));
			mBundle.putString("cvv2", "");
			mBundle.putString("overdue", "");
			mBundle.putString("retainPhoneNo", retainPhoneNo);
			mBundle.putString("cardHolderName", cardHolderName);
			mBundle.putString("cardNum", StringUtil.getBundleString(mBundle, "cardNum", ""));
			mNetDataHelper.sendQuickPayPaymentSmsRequest(mBundle);
		} else {
			ToastUtil.showMessage(R.string.sdk_phone_wrong_tip);
		}

	}

	/**
	 * Passes when the phone row is hidden; otherwise the trimmed phone must be exactly 11
	 * characters, so 10 or 12 characters fail. Only the length is checked.
	 */
	private boolean checkPhoneIsCorrect() {
		boolean isRight = true;
		if (mLinearCellphone.getVisibility() == View.VISIBLE) {
			String phone = mEditTextBankReservedPhoneValue.getText().toString().trim();
			if (phone.equals("") || phone.length() != 11) {
				isRight = false;
			}
		}
		return isRight;
	}

	/**
	 * Receives the SMS request result. The progress view is dismissed first, and nothing else
	 * happens if the fragment is already destroyed.
	 */
	private class QuickPayPaymentSmsObserver implements NetDataListener<CashierBean> {

		@Override
		public void onUpdate(CashierBean data) {
			ProgressView.getInstance().dismissProgress();
			if (!ActivityUtil.isFragmentDestory(getActivity(), QPayDebitCardFragment.this)) {
				if (data.isSuccess()) {
					mQuickPaySmsBean = (QuickPaySmsBean) data.getData();
					String maskPhone = mQuickPaySmsBean.getMaskPhone();
					if (TextUtils.isEmpty(maskPhone)) {
						ToastUtil.showMessage(getString(R.string.sdk_sms_send_success));
					} else {
						ToastUtil.showMessage(getString(R.string.sdk_phone_send_success, maskPhone));
					}
					// Each server value is copied only when it is non-empty and not the literal
					// "null" (maskPhone only checks for empty); otherwise the value written before
					// the request, such as the order's payOrderId, stays. The server's authPK goes
					// under returnAuthPK, leaving the request's empty authPK in place.
					if (!TextUtils.isEmpty(mQuickPaySmsBean.getPayOrderId()) && !"null".equals(mQuickPaySmsBean.getPayOrderId())) {
						mBundle.putString("payOrderId", mQuickPaySmsBean.getPayOrderId());
					}
					if (!TextUtils.isEmpty(mQuickPaySmsBean.getAuthPK()) && !"null".equals(mQuickPaySmsBean.getAuthPK())) {
						mBundle.putString("returnAuthPK", mQuickPaySmsBean.getAuthPK());
					}
					if (!TextUtils.isEmpty(mQuickPaySmsBean.getSmsSessionId()) && !"null".equals(mQuickPaySmsBean.getSmsSessionId())) {
						mBundle.putString("smsSessionId", mQuickPaySmsBean.getSmsSessionId());
					}
					if (!TextUtils.isEmpty(mQuickPaySmsBean.getMaskPhone())) {
						mBundle.putString("maskPhone", mQuickPaySmsBean.getMaskPhone());
					}
					// The SMS fragment receives the accumulated bundle as its arguments and is
					// shown through mBaseActivity.addFragment under its TAG.
					QPayBankSMSFragment mQPaySMSFragment = new QPayBankSMSFragment();
					mQPaySMSFragment.setArguments(mBundle);
					mBaseActivity.addFragment(mQPaySMSFragment, QPayBankSMSFragment.TAG, true);
				} else {
					// On failure the server message is shown and the form stays as it is.
					ToastUtil.showMessage(data.getMessage());
				}
			}

		}
	}

}
