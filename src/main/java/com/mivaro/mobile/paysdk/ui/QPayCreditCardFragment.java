/*
 * Collects the extra card details a bank needs to sign a card up for quick pay, then requests the
 * verification SMS and moves on to the SMS screen. initView reads the arguments bundle and the
 * SignCardCheck list in it to decide which optional rows (expiry, CVV2, phone) to show and to
 * prefill name and ID. A shared TextWatcher keeps the pay button enabled only while the visible
 * fields are filled. A pay click validates the phone and writes the inputs and order data from
 * CashierPrepareResponseBean into the same mBundle before sending it through QPayNetHelper.
 * QuickPayPaymentSmsObserver then adds the returned ids to that bundle and passes it on to
 * QPayBankSMSFragment, so mBundle is state shared by both steps.
 */
package com.mivaro.mobile.paysdk.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SNPay;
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
import com.mivaro.mobile.paysdk.utils.SDKUtils;
import com.mivaro.mobile.paysdk.utils.StringUtil;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.utils.view.EditTextUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.view.SDKDatePicker;

import java.util.Calendar;
import java.util.List;

/**
 * 快捷支付卡信息填写界面
 * 
 */
public class QPayCreditCardFragment extends BaseFragment implements
		View.OnClickListener {
	/**
	 * Simple class name; used as the prefix of the log line written when initView throws.
	 */
	public static final String TAG = QPayCreditCardFragment.class
			.getSimpleName();

	// life cycle obj
	private BaseActivity mBaseActivity;
	/**
	 * The fragment's own arguments bundle, changed in place: it supplies the card data, gains the
	 * request parameters and server-returned ids, and becomes the arguments of the SMS fragment.
	 * It stays null when no arguments were set.
	 */
	private Bundle mBundle;
	private QPayNetHelper mNetDataHelper;
	private QuickPayPaymentSmsObserver mQuickPayPaymentSmsObserver;
	/**
	 * Read by setDate; replaced by a fresh instance each time the picker opens and then by the
	 * picker's calendar on every change.
	 */
	private Calendar mCalendar = Calendar.getInstance();// 日期选择
	private LayoutInflater mLayoutInflater;
	private ImageLoader mImageLoader;
	// View
	private TextView mTextViewBankAbbrInfo; // 银行卡信息
	private TextView mTextViewBankEndInfo;
	private TextView mTextViewBankPaymentMoney;// 支付金额
	private ImageView mImageViewBankIcon;
	/* 持卡人姓名 */
	private EditText mEditTextBankcardHoldNameValue; // 持卡人姓名
	private ImageView mImageViewDeleteBankcardHoldname;// 持卡人姓名删除
	/* 身份证号码 */
	private EditText mEditTextIdPeopleValue; // 身份证号码
	private ImageView mImageViewDeleteIdPeople; // 身份证号码删除
	/* 有效期 */
	private LinearLayout mLinearExpirationDate;
	private Button mBtnVaildValue;// 有效期
	/* cvv2 */
	private LinearLayout mLinearCreditCvv2;// 添加信用卡安全码
	private EditText mEditTextCreditCvv2Value;// 信用卡安全码
	private ImageView mImageViewDeleteCreditCvv2;// 信用卡安全码删除
	/* 手机号 */
	private LinearLayout mLinearCellphone;
	private EditText mEditTextBankReservedPhoneValue;// 银行预留手机号
	private ImageView mImageViewDeleteBankReservedPhone;// 银行预留手机号删除

	private TextView mTextViewQPayProtocol;// 快捷支付协议
	private Button mBtnQpayPayment;// 快捷支付

	// 姓名和证件号是否只读
	private boolean mIsReadOnly;

	// 快捷支付发送短信接口返回
	private QuickPaySmsBean mQuickPaySmsBean;

	/**
	 * Deserialized from the "signCardCheck" argument; its property list decides which fields this
	 * screen shows.
	 */
	private SignCardCheck mSignCardCheck;
	// entering data source
	private CashierPrepareResponseBean cashierPrepareBean;

	/* 银行卡需要填写的字段 */
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoCardNo; // 卡号
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoExpirationYear;// 有效期年
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoExpirationMonth;// 有效期月
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoCellPhone;//银行预留手机号
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoCredentialsNo ;// 身份证号码
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoCredentials;//身份类型
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoFullName;// 用户姓名
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoPhoneValidateCode;// 手机验证码
	private SignCardCheck.BankPropertyInfo mBankPropertyInfoCVV2;//银行安全码


	/**
	 * Attached to all five inputs, including the expiry button. Only afterTextChanged does any
	 * work: it re-checks the pay button after every edit.
	 */
	private TextWatcher mTextWatcher = new TextWatcher() {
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
			nextEnable();
		}
	};

	/**
	 * Enables pay only when the trimmed name and ID are non-empty and every optional row that is
	 * VISIBLE is filled in. Hidden rows are ignored. CVV2 needs at least 3 characters: with CVV2
	 * shown, "12" disables the button and "123" enables it.
	 */
	private void nextEnable() {
		String cardHolderName = mEditTextBankcardHoldNameValue.getText().toString().trim();
		String certificateNum = mEditTextIdPeopleValue.getText().toString().trim();
		String overdue = mBtnVaildValue.getText().toString().trim();
		String cvv2 = mEditTextCreditCvv2Value.getText().toString().trim();
		String retainPhoneNo = mEditTextBankReservedPhoneValue.getText().toString().trim();
		if(!TextUtils.isEmpty(cardHolderName) &&
				!TextUtils.isEmpty(certificateNum) &&
				(mLinearExpirationDate.getVisibility() !=View.VISIBLE || !TextUtils.isEmpty(overdue)) &&
				(mLinearCreditCvv2.getVisibility() !=View.VISIBLE|| cvv2.length()>=3) &&
				(mLinearCellphone.getVisibility() !=View.VISIBLE|| !TextUtils.isEmpty(retainPhoneNo))){


			mBtnQpayPayment.setEnabled(true);
		}else{
			mBtnQpayPayment.setEnabled(false);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created in onCreate so it already exists when initView loads the bank icon; onDestroy
		// drops it.
		mImageLoader = new ImageWorker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.sdk_fragment_qpaycredit_layout,
				container, false);
		mLayoutInflater = inflater;
		interceptViewClickListener(v);
		// Any exception while building the screen is logged and ends the SDK with FAILURE. The
		// inflated view is still returned, and the net helper is still set up.
		try {
			initView(v);
		}catch (Exception e){
			LogUtils.e(e);
			LogUtils.s("sdk1.0_result",TAG+" onCreateView:"+e.getMessage());
			SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
		}
		initNetDataHelper();
		return v;
	}

   private void initView(View v) {
       setHeadTitle(getString(R.string.sdk_head_title_fillin_card_info));
        // Kept to show the date dialog and to push the SMS fragment.
        mBaseActivity = (BaseActivity) getActivity();
        if (getArguments() != null) {
            mBundle = getArguments();
        }
        // Singleton source of the order amount and the order ids used in the request.
        cashierPrepareBean=CashierPrepareResponseBean.getInstance();

        mTextViewBankAbbrInfo = (TextView) v.findViewById(R.id.bank_abbr_info); // 银行卡信息
        mTextViewBankPaymentMoney= (TextView) v.findViewById(R.id.bank_payment_money);//支付金额
        /* 持卡人姓名 */
        mEditTextBankcardHoldNameValue = (EditText) v.findViewById(R.id.bankcard_hold_name_value);
        mImageViewDeleteBankcardHoldname = (ImageView) v.findViewById(R.id.bankcard_holdname_delete);
        /* 身份证号码 */
        mEditTextIdPeopleValue = (EditText) v.findViewById(R.id.id_people_value);
        mImageViewDeleteIdPeople = (ImageView) v.findViewById(R.id.id_peoplevalue_delete);
        /* 有效期 */
        mLinearExpirationDate= (LinearLayout) v.findViewById(R.id.lv_expiration_date);
        mBtnVaildValue = (Button) v.findViewById(R.id.credit_vaild_value);// 有效期
        /* cvv2 */
        mLinearCreditCvv2=(LinearLayout) v.findViewById(R.id.lv_credit_cvv2);
        mEditTextCreditCvv2Value = (EditText) v.findViewById(R.id.credit_cvv2_value);//cvv2
        mImageViewDeleteCreditCvv2 = (ImageView) v.findViewById(R.id.credit_cvv2_delete);
        /* 手机号 */
        mLinearCellphone=(LinearLayout) v.findViewById(R.id.lv_cellphone);
        mEditTextBankReservedPhoneValue = (EditText) v.findViewById(R.id.bank_reservedphone_value); //银行预留手机
        mImageViewDeleteBankReservedPhone = (ImageView) v.findViewById(R.id.bank_reservedphone_delete);

        mTextViewQPayProtocol = (TextView) v.findViewById(R.id.qpay_protocol);
        mBtnQpayPayment = (Button) v.findViewById(R.id.qpay_payment);

        // 添加输入监听
       		mEditTextBankcardHoldNameValue.addTextChangedListener(mTextWatcher);
       		mEditTextIdPeopleValue.addTextChangedListener(mTextWatcher);
       		mBtnVaildValue.addTextChangedListener(mTextWatcher);
       		mEditTextCreditCvv2Value.addTextChangedListener(mTextWatcher);
       		mEditTextBankReservedPhoneValue.addTextChangedListener(mTextWatcher);


        // readOnly defaults to true when the key is missing. The field scan must run before the
        // defaults are set below, because it fills mBankPropertyInfoFullName and
        // mBankPropertyInfoCredentialsNo.
        if (mBundle != null) {
            mIsReadOnly = mBundle.getBoolean("readOnly", true);
            mSignCardCheck = (SignCardCheck) mBundle.getSerializable("signCardCheck");
            getBankPropertyInfoByElementKey();// 根据返回的字段依次显示卡信息需要填写的字段
        }

        // Card number, bank name and card type come from the arguments, with empty strings when a
        // key is missing.
        String bankCardTailNum =StringUtil.getBankCardTailNum(StringUtil.getBundleString(mBundle, "cardNum", ""));
        mTextViewBankAbbrInfo.setText(StringUtil.getBundleString(mBundle,"bankName", "")+ StringUtil.getBundleString(mBundle,"cardTypeCn", ""));
        mTextViewBankEndInfo= (TextView) v.findViewById(R.id.bank_end_info);
        mTextViewBankEndInfo.setText(ResUtil.getString(R.string.sdk_card_tail_num,bankCardTailNum));

		//订单金额
		String totalFee =StringUtil.fenToYuan(cashierPrepareBean.getOrderInfo().getTotalFee());
		mTextViewBankPaymentMoney.setText(Html.fromHtml("\u652f\u4ed8:"
              + "<font color=\"#ff5a00\">" + totalFee + "</font>"
              +"\u5143"));

        // In read-only mode the name and ID fields cannot take focus and their delete icons are
        // hidden.
        mEditTextBankcardHoldNameValue.setFocusable(!mIsReadOnly);
        mImageViewDeleteBankcardHoldname.setVisibility(mIsReadOnly ? View.GONE : View.VISIBLE);
        mEditTextIdPeopleValue.setFocusable(mIsReadOnly ? false : true);
        mImageViewDeleteIdPeople.setVisibility(mIsReadOnly ? View.GONE : View.VISIBLE);

         // Prefilled from the server defaults. At send time, a value left equal to its default is
         // sent as an empty string.
         mEditTextBankcardHoldNameValue.setText(mBankPropertyInfoFullName.getDefultVale());
         EditTextUtils.editTextAndDelBtn(mEditTextBankcardHoldNameValue, mImageViewDeleteBankcardHoldname);

         mEditTextIdPeopleValue.setText(mBankPropertyInfoCredentialsNo.getDefultVale());
         EditTextUtils.editTextAndDelBtn(mEditTextIdPeopleValue, mImageViewDeleteIdPeople);

		mBtnVaildValue.setOnClickListener(this);
		EditTextUtils.editTextAndDelBtn(mEditTextCreditCvv2Value, mImageViewDeleteCreditCvv2);
		EditTextUtils.editTextAndDelBtn(mEditTextBankReservedPhoneValue, mImageViewDeleteBankReservedPhone);

        mImageViewBankIcon = (ImageView) v.findViewById(R.id.bankcard_cedidt_icon);
        // The listener is given the default bank drawable. A bad URL only logs an error and leaves
        // the icon as it is.
        ImageLoader.ImageListener listener = ImageNetListener.getImageListener(mImageViewBankIcon, R.drawable.sdk_bank_default);
        String bankIconUrl = StringUtil.getBundleString(mBundle,"bankIconUrl", "");
        try {
            mImageLoader.get(bankIconUrl, listener);
        } catch (Exception e) {
            LogUtils.e("bankIconUrl is illegal " + e.getMessage());
        }

        // Looks up the same pay button found earlier, before the click listeners are attached.
        mBtnQpayPayment = (Button) v.findViewById(R.id.qpay_payment);
        mTextViewQPayProtocol.setOnClickListener(this);// 快捷支付协议
        mBtnQpayPayment.setOnClickListener(this);// 下一步

		// Sets the button's starting state from the prefilled values and the rows the field scan
		// made visible.
		nextEnable();
    }

	/**
	 * A new helper and observer are made each time the view is created, and replies arrive at that
	 * observer.
	 */
	private void initNetDataHelper() {
		mNetDataHelper = new QPayNetHelper();
		mQuickPayPaymentSmsObserver = new QuickPayPaymentSmsObserver();
		mNetDataHelper.setQuickPayPaymentSms(mQuickPayPaymentSmsObserver);

	}

	/**
	 * 发送短信请求的回调处理
	 * 
	 */
	private class QuickPayPaymentSmsObserver implements
			NetDataListener<CashierBean> {

		@Override
		public void onUpdate(CashierBean data) {
			// Dismissed before the lifecycle check, so the spinner is hidden even if the fragment
			// is already gone.
			ProgressView.getInstance().dismissProgress();
			// Stops here once the fragment or activity is destroyed, so no toast or fragment
			// transaction runs on a dead screen.
			if (ActivityUtil.isFragmentDestory(getActivity(), QPayCreditCardFragment.this)) {
				return;
			}
			if (data.isSuccess()) {
				mQuickPaySmsBean = (QuickPaySmsBean) data.getData();
				String maskPhone = mQuickPaySmsBean.getMaskPhone();
				if(TextUtils.isEmpty(maskPhone)){
					ToastUtil.showMessage(getString(R.string.sdk_sms_send_success));
				}else{
					ToastUtil.showMessage(getString(R.string.sdk_phone_send_success, maskPhone));
				}
				// A server id is copied only if it is non-empty and not the literal text "null".
				// Otherwise the bundle keeps the value written at request time: if getPayOrderId
				// returns "null", the order's payOrderId stays.
				if (!TextUtils.isEmpty(mQuickPaySmsBean.getPayOrderId())
						&& !"null".equals(mQuickPaySmsBean.getPayOrderId())) {
					mBundle.putString("payOrderId",
							mQuickPaySmsBean.getPayOrderId());
				}

				if (!TextUtils.isEmpty(mQuickPaySmsBean.getAuthPK())
						&& !"null".equals(mQuickPaySmsBean.getAuthPK())) {
					mBundle.putString("returnAuthPK",
							mQuickPaySmsBean.getAuthPK());
				}

				if (!TextUtils.isEmpty(mQuickPaySmsBean.getSmsSessionId())
						&& !"null".equals(mQuickPaySmsBean.getSmsSessionId())) {
					mBundle.putString("smsSessionId",
							mQuickPaySmsBean.getSmsSessionId());
				}

				// The masked phone is checked only for emptiness, unlike the ids above.
				if (!TextUtils.isEmpty(mQuickPaySmsBean.getMaskPhone())) {
					mBundle.putString("maskPhone",
							mQuickPaySmsBean.getMaskPhone());
				}

				// The whole shared bundle, card inputs included, becomes the SMS screen's
				// arguments.
				QPayBankSMSFragment qPayBankSMSFragment = new QPayBankSMSFragment();
				qPayBankSMSFragment.setArguments(mBundle);
				mBaseActivity.addFragment(qPayBankSMSFragment,
						QPayBankSMSFragment.TAG, true);
				return;
			}

			// A failed reply with no message ends silently, with nothing shown to the user.
			if (data.getMessage() == null) {
				return;
			}
			ToastUtil.showMessage(data.getMessage());
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		// Routes clicks by view id: the expiry button, the pay button and the protocol link.
		if (viewId == R.id.credit_vaild_value) { // 日期选择
			showSDKDatePicker();
		} else if (viewId == R.id.qpay_payment) {// 快捷支付短信发送
			sendQuickPayPaymentSmsRequest();
		} else if (viewId == R.id.qpay_protocol) { // 快捷支付协议
			toQPayProtocol();
		}
	}
/**
 * 设置日期
 */
    private void showSDKDatePicker() {
        // The dialog is rebuilt on each click, and mCalendar is reset to now. Confirming without
        // scrolling therefore uses the current month.
        View dialogView = mLayoutInflater.inflate(R.layout.sdk_datepicker_dialog_view, null);
        SDKDatePicker datepicker = (SDKDatePicker) dialogView.findViewById(R.id.sdk_datePicker);
        // 注册日期变化监听器
        mCalendar = Calendar.getInstance();
        // Every scroll stores the picker's calendar so that the confirm button reads the latest
        // choice.
        datepicker.setDateChangedListener(new SDKDatePicker.DateWatcher() {
            @Override
            public void onDateChanged(Calendar calendar) {
                mCalendar = calendar;
            }
        });
        // Only the confirm button writes the date; cancel leaves the button text unchanged.
        new AlertDialog.Builder(mBaseActivity).setTitle(R.string.sdk_datepicker_title).setView(dialogView).setPositiveButton(ResUtil.getString(R.string.sdk_confrim),
              new DialogInterface.OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                      setDate();
                  }
              }).setNegativeButton(ResUtil.getString(R.string.sdk_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {}

        }).show();
    }

    /**
     * Formats the date as MM/YY, and the resulting setText fires the watcher. Calendar.MONTH is
     * zero-based, so month index 2 becomes "3" and is padded to "03". Only the last two characters
     * of the year string are kept, giving text like "03/31".
     */
    private void setDate() {
        if (mCalendar != null) {
            String yearString = mCalendar.get(Calendar.YEAR) + "";
            String month = (mCalendar.get(Calendar.MONTH) + 1) + "";
            if (month.length() == 1) {
                month = "0" + (mCalendar.get(Calendar.MONTH) + 1);
            }
            int len = yearString.length();
            mBtnVaildValue.setText(month + "/" + yearString.substring(len - 2, len));
        }
    }

	/**
	 * 到快捷支付同意协议界面
	 * 
	 */
	private void toQPayProtocol() {
		// The protocol screen receives only the bank abbreviation from the original arguments.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getActivity(), QPayProtocolActivity.class);
		bundle.putString("bankNameAbbr",
				mBundle.getString("bankNameAbbr"));
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 根据返回的字段依次显示卡信息需要填写的字段
	 */
	private void getBankPropertyInfoByElementKey() {

		// Assigns each entry by case-sensitive key, so CVV2 must match the upper-case "CVV2".
		// Unknown keys are skipped, and for a duplicate key the last entry wins. This loop only
		// ever makes rows VISIBLE and never hides them.
		List<SignCardCheck.BankPropertyInfo> bankPropertyInfoList = mSignCardCheck
				.getBankPropertyInfoList();
		for (SignCardCheck.BankPropertyInfo bankPropertyInfo : bankPropertyInfoList) {
			String elementKey = bankPropertyInfo.getElementKey();

			if ("cardNo".equals(elementKey)) {
				mBankPropertyInfoCardNo = bankPropertyInfo;
				continue;
			}

            // Only the year key shows the expiry row; expirationMonth is stored but changes no
            // visibility.
            if("expirationYear".equals(elementKey)){
                mBankPropertyInfoExpirationYear = bankPropertyInfo;
                mLinearExpirationDate.setVisibility(View.VISIBLE);
                continue;
            }

            if("expirationMonth".equals(elementKey)){
                mBankPropertyInfoExpirationMonth = bankPropertyInfo;
                continue;
            }

			if ("cellPhone".equals(elementKey)) {
				mBankPropertyInfoCellPhone = bankPropertyInfo;
                mLinearCellphone.setVisibility(View.VISIBLE);
				continue;
			}

			if ("credentialsNo".equals(elementKey)) {
				mBankPropertyInfoCredentialsNo = bankPropertyInfo;
				continue;
			}

			if ("credentials".equals(elementKey)) {
				mBankPropertyInfoCredentials = bankPropertyInfo;
				continue;
			}

			if ("fullName".equals(elementKey)) {
				mBankPropertyInfoFullName = bankPropertyInfo;
				continue;
			}

			// The SMS code's validation rule is handed on through the bundle for the next screen.
			if ("phoneValidateCode".equals(elementKey)) {
				mBankPropertyInfoPhoneValidateCode = bankPropertyInfo;
				mBundle.putString("phoneValidateCodeRule",
						mBankPropertyInfoPhoneValidateCode.getValidateRule());
				continue;
			}

            if("CVV2".equals(elementKey)){
                mBankPropertyInfoCVV2 = bankPropertyInfo;
                mLinearCreditCvv2.setVisibility(View.VISIBLE);
                continue;
            }
        }
    }

	// 银行预留手机号校验
	private boolean checkPhoneIsCorrect() {
        // When the phone row is visible, the trimmed number must be exactly 11 characters. When
        // the row is hidden, the check always passes.
        if (mLinearCellphone.getVisibility() == View.VISIBLE) {
            String phoneNumber = mEditTextBankReservedPhoneValue.getText()
                    .toString().trim();
            if (phoneNumber.equals("") || phoneNumber.length() != 11) {
                return false;
            } else {
                return true;
            }
        }
        return true;
	}

	/**
	 * 发送快捷支付短信请求（signQuickPay）
	 * 
	 */
	private void sendQuickPayPaymentSmsRequest() {
		// Validation runs before the progress view is shown, so a bad phone number gets a toast
		// and no spinner.
		if (!checkPhoneIsCorrect()) {
			ToastUtil.showMessage(R.string.sdk_phone_wrong_tip);
			return;
		}

		ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));
		String cardHolderName = mEditTextBankcardHoldNameValue.getText().toString()
				.trim();
		// An unchanged prefilled name is sent as "", and the ID number below works the same way.
		// If the default is left untouched, the request carries an empty value.
		if (cardHolderName.equals(mBankPropertyInfoFullName.getDefultVale())) {
			cardHolderName = "";
		}

		String certificateNum = mEditTextIdPeopleValue.getText().toString().trim();
		if (certificateNum.equals(mBankPropertyInfoCredentialsNo.getDefultVale())) {
			certificateNum = "";
		}

		String overdue = mBtnVaildValue.getText().toString().trim();
		String cvv2 = mEditTextCreditCvv2Value.getText().toString().trim();
		String retainPhoneNo = mEditTextBankReservedPhoneValue.getText().toString().trim();

		// All request parameters go into the shared mBundle and overwrite any earlier values under
		// the same keys. bankRescId, cardType and cardNum are re-put with their current value, or
		// "" if absent, so each key then holds a string.
		mBundle.putString("smsType", "signQuickPay");
		mBundle.putString("payOrderId", cashierPrepareBean.getOrderInfo().getPayOrderId());
		mBundle.putString("tradeOrderId", cashierPrepareBean.getOrderInfo().getTradeOrderId());
		mBundle.putString("payMode", "SignQuickPay");
		mBundle.putString("orderType", cashierPrepareBean.getOrderInfo().getOrderType());
		// Sent empty here. An authPK returned by the server is stored under the separate key
		// returnAuthPK.
		mBundle.putString("authPK", "");
		mBundle.putString("bankRescId",
				StringUtil.getBundleString(mBundle, "bankRescId", ""));
		mBundle.putString("certificateNum", certificateNum);
		mBundle.putString("remark", "");
		mBundle.putString("cardType",
				StringUtil.getBundleString(mBundle, "cardType", ""));
		mBundle.putString("cvv2", cvv2);
		mBundle.putString("overdue", overdue);
		mBundle.putString("retainPhoneNo", retainPhoneNo);
		mBundle.putString("cardHolderName", cardHolderName);
		mBundle.putString("cardNum",
				StringUtil.getBundleString(mBundle, "cardNum", ""));
		// The reply is handled by QuickPayPaymentSmsObserver.onUpdate, which also dismisses the
		// progress view shown above.
		mNetDataHelper.sendQuickPayPaymentSmsRequest(mBundle);

	}

	@Override
	public void onDestroy() {
		// Cancels requests still in flight when the fragment is destroyed. Any reply that still
		// arrives is dropped by the observer's lifecycle check.
		if (mNetDataHelper != null) {
			mNetDataHelper.cancelPendingRequests();
		}
		if (mImageLoader != null) {
			mImageLoader = null;
		}
		super.onDestroy();
	}

}
