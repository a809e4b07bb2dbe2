/*
 * Collects the card holder's details for signing a quick-pay card and then asks the server to send
 * an SMS code. The fragment reads the cashier response and card-bin check from its argument
 * bundle, shows input rows according to the bank's element keys, and keeps the next button enabled
 * only while the shown fields are filled. Tapping next packs request parameters into that same
 * argument bundle and sends it through QPayNetHelper. On a "0000" response the observer adds
 * QPayBankSMSFragment with the bundle as its arguments, so every key written here reaches the SMS
 * page.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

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
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.core.imagework.ImageNetListener;
import com.mivaro.mobile.paysdk.core.imagework.ImageWorker;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.view.EditTextUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.common.view.SDKDatePicker;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.BankSignInfo;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CashierSendSms;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.PayModeBean;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.pay.wapview.WapViewActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 快捷签约填写卡信息页，根据银行要素的elementKey决定显示的输入项
 * 1、点击有效期，弹出SDKDatePicker选择日期
 * 2、点击下一步，发送短信验证码并跳转QPayBankSMSFragment
 */
public class QPaySignCardFragment extends BaseFragment implements View.OnClickListener {

	public static final String TAG = QPaySignCardFragment.class.getSimpleName();
	private LayoutInflater mLayoutInflater;

	private QPayNetHelper mNetDataHelper;

	/**
	 * Card-bin result from the arguments; it supplies the element list, channel codes, bank name,
	 * icon URL and the read-only flag.
	 */
	private CardBinCheck mCardBinCheck;

	ImageLoader mImageLoader;

	private QuickPayPaymentSmsObserver mQuickPayPaymentSmsObserver;

	private TextView mTextViewBankAbbrInfo;
	private TextView mTextViewBankEndInfo; 
	private TextView mTextViewBankPaymentMoney;
	private EditText mEditTextBankcardHoldNameValue; //持卡人
	private EditText mEditTextIdPeopleValue; //证件号
	private EditText mEditTextCreditCvv2Value; //信用卡安全码
	private EditText mEditTextBankReservedPhoneValue; //手机号

	private Button mBtnVaildValue;

	private Button mBtnQpayPayment;
	private ImageView mImageViewDeleteBankcardHoldname;
	private ImageView mImageViewDeleteIdPeople;
	private ImageView mImageViewDeleteCreditCvv2;
	private ImageView mImageViewDeleteBankReservedPhone;

	private ImageView mImageViewBankIcon;
 
	private TextView mTextViewQPayProtocol; //《协议》
	private TextView mTextViewOverseaProtocol; //《协议》

	private LinearLayout mLinearExpirationDate; //有效期
	private LinearLayout mLinearCellphone; //手机号
	private LinearLayout mLinearCreditCvv2; //安全码
	private LinearLayout mOverseaprotocolLinearLayout; //海外协议布局
	private TextView textViewSecurity;//安全提示tips
	/**
	 * Replaced with a fresh instance each time the picker opens and updated by the picker's
	 * DateWatcher; setDate reads it when the dialog is confirmed.
	 */
	private Calendar mCalendar = Calendar.getInstance(); //calendar

	/**
	 * Two-digit month and two-digit year written only by setDate; both stay null until a date is
	 * confirmed, which the "overdue" parameter relies on.
	 */
	private String expMonth;
	private String expYear;
	private OrderInfoBean mOrderInfoBeanUp;
	private ArrayList<SalesModeBean> mSalesModeBeans;
	private SalesModeBean mSalesModeBean;
	private SalesModeBean channelSalesModeBean;

	private CashierResponseInfoBean mCashierResponseBean;

	private Bundle mBundle;

	/**
	 * Amount after promotions, computed by setPayMoney and passed to StringUtil.fenToYuan for
	 * display; it is put into the bundle as "totalFee", as the pay mode's money and as "payMoney".
	 */
	private long payMoney;
	private String bankCardTips;
	private ArrayList<com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean> selectTickBeans;

	private BaseActivity mBaseActivity;

	/**
	 * Element entries captured by getBankSignInfoByElementKey, null when the card's element list
	 * has no such key; their default values prefill the fields and are compared again at submit
	 * time.
	 */
	private BankSignInfo mBankFullName;
	private BankSignInfo mBankCredentialsNo;
	private BankSignInfo mCellPhoneNo;
	private BankSignInfo mBankPhoneValidateCode;

	/**
	 * Taken from the card-bin check, false when that is null; when true the holder name and ID
	 * fields cannot take focus and their delete icons are hidden.
	 */
	private boolean mIsReadOnly;

	/**
	 * Attached to the four edit texts and also to the expiry button, so confirming a date re-runs
	 * nextEnable just like typing does.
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
 
	/**
	 * 按钮有效性
	 */
	private void nextEnable() {
		// Holder name and ID number are always required; expiry, CVV2 and phone count only while
		// their rows are visible. Because && binds tighter than ||, each visibility test pairs
		// with its own field check: with the CVV2 row visible and "12" entered, cvv2.length() < 3
		// holds and the button is disabled.
		String cardHolderName = mEditTextBankcardHoldNameValue.getText().toString().trim();
		String certificateNum = mEditTextIdPeopleValue.getText().toString().trim();
		String overdue = mBtnVaildValue.getText().toString().trim();
		String cvv2 = mEditTextCreditCvv2Value.getText().toString().trim();
		String retainPhoneNo = mEditTextBankReservedPhoneValue.getText().toString().trim();
		if (TextUtils.isEmpty(cardHolderName) || TextUtils.isEmpty(certificateNum) ||
				mLinearExpirationDate.getVisibility() == View.VISIBLE && TextUtils.isEmpty(overdue) ||
				mLinearCreditCvv2.getVisibility() == View.VISIBLE && cvv2.length() < 3 ||
				mLinearCellphone.getVisibility() == View.VISIBLE && TextUtils.isEmpty(retainPhoneNo)) {
			mBtnQpayPayment.setEnabled(false);
		} else {
			mBtnQpayPayment.setEnabled(true); 
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The ImageWorker is kept in an ImageLoader field and dropped in onDestroy.
		mImageLoader = new ImageWorker();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mLayoutInflater = inflater;

		View v = inflater.inflate(R.layout.paysdk_fragment_qpaycredit_layout, container, false);
		interceptViewClickListener(v);

		//接收跳转过来传的参数
		mBundle = getArguments();
		// mBundle is the argument bundle itself, not a copy; later steps write request and
		// response values into it and hand it to the next fragment.
		mCashierResponseBean = mBundle.getParcelable("cashierBean");
		mOrderInfoBeanUp = mCashierResponseBean.getOrderInfo();
		mCardBinCheck = mBundle.getParcelable("cardBinCheck");
		// Left null when the coupon list is null or empty, so "selectedCoupons" is then put as
		// null.
		if (mCashierResponseBean.getCouponInfo() != null && mCashierResponseBean.getCouponInfo().size() > 0) {
			selectTickBeans = mCashierResponseBean.getCouponInfo();
		}
		mSalesModeBeans = mCashierResponseBean.getSalesModeStamp();
		if (mSalesModeBeans != null && mSalesModeBeans.size() > 0)
			mSalesModeBean = mSalesModeBeans.get(0); //取第一个促销信息
		if (mCardBinCheck != null) {
			channelSalesModeBean = mCardBinCheck.getChannelSalesModeStamp();//通道促销
		}

		if (mCardBinCheck != null) {
			mIsReadOnly = mCardBinCheck.isReadOnly();
			bankCardTips = mCardBinCheck.getBankCardTips();
		}

		// initView must run first: it reads the card-bin fields set above and assigns the views
		// that the network observer later needs.
		initView(v);
		initNetDataHelper();

		return v;
	}

	/**
	 * 初始化页面数据
	 * @param v
	 */
	private void initView(View v) {
		setQpaySingCardFragmentTitle();
		mBaseActivity = (BaseActivity) getActivity();

		//银行名称及卡类型
		mTextViewBankAbbrInfo = (TextView) v.findViewById(R.id.bank_abbr_info);
		mTextViewBankPaymentMoney = (TextView) v.findViewById(R.id.bank_payment_money);
		
		mEditTextBankcardHoldNameValue = (EditText) v.findViewById(R.id.bankcard_hold_name_value);
		mImageViewDeleteBankcardHoldname = (ImageView) v.findViewById(R.id.bankcard_holdname_delete);
		
		mEditTextIdPeopleValue = (EditText) v.findViewById(R.id.id_people_value);
		mImageViewDeleteIdPeople = (ImageView) v.findViewById(R.id.id_peoplevalue_delete);

		mLinearExpirationDate = (LinearLayout) v.findViewById(R.id.lv_expiration_date);
		mBtnVaildValue = (Button) v.findViewById(R.id.credit_vaild_value);

		mLinearCreditCvv2 = (LinearLayout) v.findViewById(R.id.lv_credit_cvv2);
		mEditTextCreditCvv2Value = (EditText) v.findViewById(R.id.credit_cvv2_value);
		mImageViewDeleteCreditCvv2 = (ImageView) v.findViewById(R.id.credit_cvv2_delete);

		mLinearCellphone = (LinearLayout) v.findViewById(R.id.lv_cellphone);
		mEditTextBankReservedPhoneValue = (EditText) v.findViewById(R.id.bank_reservedphone_value); 
		mImageViewDeleteBankReservedPhone = (ImageView) v.findViewById(R.id.bank_reservedphone_delete);


		mTextViewQPayProtocol = (TextView) v.findViewById(R.id.qpay_protocol);
		mTextViewOverseaProtocol = (TextView) v.findViewById(R.id.oversea_protocol);
		
		mOverseaprotocolLinearLayout = (LinearLayout) v.findViewById(R.id.overseaprotocol);
		
		textViewSecurity = (TextView) v.findViewById(R.id.id_security_tip);
		
		if (!TextUtils.isEmpty(bankCardTips)) {
			textViewSecurity.setVisibility(View.VISIBLE);
			textViewSecurity.setText(bankCardTips);
		}else {
			textViewSecurity.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(mOrderInfoBeanUp.getOverseasProtocol())) {
			mOverseaprotocolLinearLayout.setVisibility(View.VISIBLE);
		} else {
			mOverseaprotocolLinearLayout.setVisibility(View.GONE);
		}
		mBtnQpayPayment = (Button) v.findViewById(R.id.qpay_payment);

		//添加监听
		mEditTextBankcardHoldNameValue.addTextChangedListener(mTextWatcher);
		mEditTextIdPeopleValue.addTextChangedListener(mTextWatcher);
		mBtnVaildValue.addTextChangedListener(mTextWatcher);
		mEditTextCreditCvv2Value.addTextChangedListener(mTextWatcher);
		mEditTextBankReservedPhoneValue.addTextChangedListener(mTextWatcher);

		//根据银行要素决定显示项并提取默认值
		if (mCardBinCheck != null) {
			// Must run before the default values are filled below, since it is the only place
			// mCellPhoneNo, mBankFullName and mBankCredentialsNo are set. It only ever makes rows
			// visible, so a row the elements don't name keeps its layout state.
			getBankSignInfoByElementKey(); //通过信息元素key值进行推断展示内容
		}
		// The text watchers are already attached, so each prefill triggers nextEnable; the button
		// reference at 248 is set by then.
		if (mCellPhoneNo != null && !TextUtils.isEmpty(mCellPhoneNo.getDefultVale())) {
			mEditTextBankReservedPhoneValue.setText(mCellPhoneNo.getDefultVale());//填充预留手机号默认值
		}

		
		//银行卡尾号
		String bankCardTailNum = StringUtil.getBankCardTailNum(StringUtil.getBundleString(mBundle, "cardNum", "")); //获取尾号

		mTextViewBankAbbrInfo.setText(mCardBinCheck.getBankName() + mCardBinCheck.getCardTypeCn());
		mTextViewBankEndInfo = (TextView) v.findViewById(R.id.bank_end_info);
		mTextViewBankEndInfo.setText(ResUtil.getString(R.string.paysdk_card_tail_num, bankCardTailNum));

		//不可改只读状态
		mEditTextBankcardHoldNameValue.setFocusable(mIsReadOnly ? false : true);
		mImageViewDeleteBankcardHoldname.setVisibility(mIsReadOnly ? View.GONE : View.VISIBLE);
		mEditTextIdPeopleValue.setFocusable(mIsReadOnly ? false : true);
		mImageViewDeleteIdPeople.setVisibility(mIsReadOnly ? View.GONE : View.VISIBLE);

		//用信息元素的默认值填充，可修改
		if (mBankFullName != null && !TextUtils.isEmpty(mBankFullName.getDefultVale())) {
			mEditTextBankcardHoldNameValue.setText(mBankFullName.getDefultVale());
		}
		EditTextUtils.editTextAndDelBtn(mEditTextBankcardHoldNameValue, mImageViewDeleteBankcardHoldname);
		
		if (mBankCredentialsNo != null && !TextUtils.isEmpty(mBankCredentialsNo.getDefultVale())) {
			mEditTextIdPeopleValue.setText(mBankCredentialsNo.getDefultVale());
		}
		EditTextUtils.editTextAndDelBtn(mEditTextIdPeopleValue, mImageViewDeleteIdPeople);

		mBtnVaildValue.setOnClickListener(this);

		EditTextUtils.editTextAndDelBtn(mEditTextCreditCvv2Value, mImageViewDeleteCreditCvv2);
		EditTextUtils.editTextAndDelBtn(mEditTextBankReservedPhoneValue, mImageViewDeleteBankReservedPhone);


		//加载银行图标
		mImageViewBankIcon = (ImageView) v.findViewById(R.id.bankcard_cedidt_icon);
		ImageLoader.ImageListener imageListener = ImageNetListener.getImageListener(mImageViewBankIcon, R.drawable.paysdk_bank_default);
		String bankIconUrl = mCardBinCheck.getBankIconUrl();
		// A bad or missing icon URL throws inside the loader; the catch only logs, and the
		// listener keeps the default bank drawable it was given.
		try {
			mImageLoader.get(bankIconUrl, imageListener);
		} catch (Exception e) {
			LogUtils.e("bankIconUrl is illegal " + e.getMessage());
		}

		// Looks up the same button id as 248, so the field still holds the same view.
		mBtnQpayPayment = (Button) v.findViewById(R.id.qpay_payment);
		//快捷支付协议
		mTextViewQPayProtocol.setOnClickListener(this);
		//海外协议
		mTextViewOverseaProtocol.setOnClickListener(this);
		//下一步
		mBtnQpayPayment.setOnClickListener(this);
		// Sets the initial button state for the case where no prefill fired the watcher;
		// setPayMoney then fills payMoney before any request can be sent.
		nextEnable();
		setPayMoney(mSalesModeBean, channelSalesModeBean);

	}

	private void initNetDataHelper() {
		mNetDataHelper = new QPayNetHelper();
		mQuickPayPaymentSmsObserver= new QuickPayPaymentSmsObserver(); //动态发送短信监听器
		mNetDataHelper.setQuickPayPaymentSms(mQuickPayPaymentSmsObserver);
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.credit_vaild_value) {
			showSDKDatePicker();
		} else if (viewId == R.id.qpay_payment) {
			sendQuickPayPaymentSmsRequest(); //发送短信验证码
		} else if (viewId == R.id.qpay_protocol) {
			toQPayProtocol();
		} else if (viewId == R.id.oversea_protocol) {
			toOverseaProtocol();
		}
	}
	
	/**
	 * 以日期的形式 弹出dialog 选择日期
	 */
	private void showSDKDatePicker() {
		// Inflated with no parent because the dialog owns the view.
		View dialogView = mLayoutInflater.inflate(R.layout.paysdk_datepicker_dialog_view, null);
		SDKDatePicker datepicker = (SDKDatePicker) dialogView.findViewById(R.id.sdk_datePicker);
		// If the user confirms without moving the picker, the DateWatcher never fires and setDate
		// uses this new instance, i.e. the current month; cancel leaves the earlier expMonth,
		// expYear and button text untouched.
		mCalendar = Calendar.getInstance();
		datepicker.setDateChangedListener(new SDKDatePicker.DateWatcher() {

			@Override
			public void onDateChanged(Calendar c) {
				mCalendar = c;
			}
		});

		new AlertDialog.Builder(mBaseActivity).setTitle(R.string.paysdk_datepicker_title).setView(dialogView)
				.setPositiveButton(ResUtil.getString(R.string.paysdk_confrim), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setDate();
					}
				}).setNegativeButton(ResUtil.getString(R.string.paysdk_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}).show();
	}

	/**
	 * 设定到button选择框中
	 */
	private void setDate() {
		// Calendar.MONTH is zero-based, so index 8 becomes "9" and is padded to "09"; the year
		// keeps its last two characters, so the button shows month/year as MM/yy.
		if (mCalendar != null) {
			String yearString = mCalendar.get(Calendar.YEAR) + "";
			String month = (mCalendar.get(Calendar.MONTH) + 1) + "";
			if (month.length() == 1) {
				month = "0" + (mCalendar.get(Calendar.MONTH) + 1);
			}
			expMonth = month;
			int yearlen = yearString.length();
			expYear = yearString.substring(yearlen - 2, yearlen);
			mBtnVaildValue.setText(month + "/" + yearString.substring(yearlen - 2, yearlen));
		}
	}

	/**
	 * 跳转至qPay协议页面
	 */

	private void toQPayProtocol(){
		// The protocol page URL is built from ConfigNetwork's respayUrl: a per-bank signing
		// document named after the "bankNameAbbr" argument when that is non-empty, otherwise a
		// generic document.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(getActivity(), QPayProtocolActivity.class);
		String url;
		if(!TextUtils.isEmpty(mBundle.getString("bankNameAbbr"))) {
			url = ConfigNetwork.getInstance().respayUrl + "eppClientApp/bank/QuickPayment/SigningDoc/"
					+ getArguments().getString("bankNameAbbr") + ".htm";
		}else
			url = ConfigNetwork.getInstance().respayUrl +
					"eppClientApp/bank/QuickPayment/SigningDoc/EPPQuickPayment.htm";
		bundle.putString("url",url);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 跳转至海外协议页面
	 */
	private void toOverseaProtocol(){
		// Reachable only when the overseas protocol layout is visible, which initView allows only
		// for a non-empty overseas protocol URL.
		Intent intent = new Intent(getActivity(), WapViewActivity.class);
		intent.putExtra("url",mOrderInfoBeanUp.getOverseasProtocol());
		getActivity().startActivity(intent);
	}

	/**
	 * 根据银行要素的elementKey决定显示的输入项，并记录对应的信息元素
	 */
	private void getBankSignInfoByElementKey() {
		// Keys are matched case-sensitively; "cardNo" and "credentials" are recognised but change
		// nothing. A repeated key simply overwrites the captured entry with the later one.
		List<BankSignInfo> bankPropertyInfoList = mCardBinCheck.getBankPropertyInfoList();
		for (BankSignInfo bankPropertyInfo : bankPropertyInfoList) {
			String elementKey = bankPropertyInfo.getElementKey();
			if ("cardNo".equals(elementKey)) { //卡号

			} else if ("expirationYear".equals(elementKey)) { //有效期-年
				mLinearExpirationDate.setVisibility(View.VISIBLE); //控制显示的linearlayout
			} else if ("expirationMonth".equals(elementKey)) {//有效期-月
				mLinearExpirationDate.setVisibility(View.VISIBLE); //同上

			} else if ("cellPhone".equals(elementKey)) { //预留手机号
				mLinearCellphone.setVisibility(View.VISIBLE); //同上
				mCellPhoneNo = bankPropertyInfo;
			} else if ("credentialsNo".equals(elementKey)) { //证件号
				mBankCredentialsNo = bankPropertyInfo;
			} else if ("credentials".equals(elementKey)) { //证件

			} else if ("fullName".equals(elementKey)) { //持卡人
				mBankFullName = bankPropertyInfo;
			} else if ("phoneValidateCode".equals(elementKey)) { //短信验证码
				mBankPhoneValidateCode = bankPropertyInfo;
				// The SMS code rule is stored in the shared bundle so the SMS page, which receives
				// this bundle, can read it.
				mBundle.putString("phoneValidateCodeRule", mBankPhoneValidateCode.getValidateRule());
			} else if ("CVV2".equals(elementKey)) {
				mLinearCreditCvv2.setVisibility(View.VISIBLE); //安全码
			}
		}
	}

	/**
	 * 判断手机号是否为正确的手机号
	 * @return 是否正确
	 */
	private boolean checkPhoneIsCorrect(){
		boolean isPhoneCorrect;
		// Only the length is checked: any 11-character entry passes, a 10-character one fails.
		// When the phone row is hidden the check always passes.
		if(mLinearCellphone.getVisibility() == View.VISIBLE){
			String phoneNumber = mEditTextBankReservedPhoneValue.getText().toString().trim(); //手机号
			if(phoneNumber.equals("")||phoneNumber.length() != 11)
				isPhoneCorrect = false;
			else
				isPhoneCorrect = true;
		}else {
			isPhoneCorrect = true;
		}

		return isPhoneCorrect;
	}
	/**
	 * 申请发送 短信信息 进行验证码用
	 */
	private void sendQuickPayPaymentSmsRequest() {
		if(!checkPhoneIsCorrect()) {
			ToastUtil.showMessage(R.string.paysdk_phone_wrong_tip);
			return;
		}
		// The progress view is shown only after the phone check, so the early return leaves no
		// spinner; the observer dismisses it on every response.
		ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));

		String cardHolderName = mEditTextBankcardHoldNameValue.getText().toString().trim();
		if (mBankFullName != null && cardHolderName.equals(mBankFullName.getDefultVale())) {
			cardHolderName = ""; //未修改默认值时传""
		}

		String certificateNum = mEditTextIdPeopleValue.getText().toString().trim();
		if (mBankCredentialsNo != null && certificateNum.equals(mBankCredentialsNo.getDefultVale())) {
			certificateNum = ""; //未修改默认值时传""
		}

		String cvv2 = mEditTextCreditCvv2Value.getText().toString().trim(); //获取信用卡安全码
		String retainPhoneNo = mEditTextBankReservedPhoneValue.getText().toString().trim(); //获取手机号
		if (mCellPhoneNo != null && retainPhoneNo.equals(mCellPhoneNo.getDefultVale())) {
			retainPhoneNo = ""; //未修改默认值时传""
		} 
		//组装请求参数
		mBundle.putString("smsType", "SVS");
		mBundle.putString("payOrderId", mOrderInfoBeanUp.getPayOrderId());
		mBundle.putString("orderType", mOrderInfoBeanUp.getOrderType());
		mBundle.putParcelable("mSalesModeBean", mSalesModeBean);
		mBundle.putParcelable("channelSalesModeBean", channelSalesModeBean); //通道促销
		mBundle.putParcelableArrayList("selectedCoupons", selectTickBeans);

		PayModeBean payModeBean = new PayModeBean();
		payModeBean.setPayChannelCode(mCardBinCheck.getPayChannelCode()); //通道code
		payModeBean.setPayTypeCode(mCardBinCheck.getPayTypeCode()); //支付方式code
		payModeBean.setProviderCode(mCardBinCheck.getProviderCode()); //供应商code
		payModeBean.setRcsCode(mCardBinCheck.getRcsCode());
		payModeBean.setQuickAuthId("");
		payModeBean.setQuickPayScene("QuickSignPay");
		// payMoney is the value computed by setPayMoney, not re-read from the order.
		payModeBean.setPayMoney(payMoney + "");
		mBundle.putParcelable("payModeBean", payModeBean);
		mBundle.putString("payMode", "SignQuickPay");

		mBundle.putString("totalFee", payMoney + "");
		mBundle.putString("bankName", mCardBinCheck.getBankName());
		mBundle.putString("certificateNum", certificateNum);
		mBundle.putString("cardType", mCardBinCheck.getCardType()); //卡类型
		mBundle.putString("cvv2", cvv2); //安全码
		// The picked date as the button shows it (MM/yy), empty when none was picked. A picked
		// date is only required while the expiration row is visible.
		mBundle.putString("overdue", expYear == null ? "" : expMonth + "/" + expYear);
		// The same phone value, empty when it equals the default, goes under both "mobileNo" and
		// "retainPhoneNo".
		mBundle.putString("mobileNo", retainPhoneNo);
		mBundle.putString("retainPhoneNo", retainPhoneNo);
		mBundle.putString("cardHolderName", cardHolderName); //持卡人姓名
		mBundle.putString("cardNo", StringUtil.getBundleString(mBundle, "cardNum", ""));
		// The result arrives in QuickPayPaymentSmsObserver, registered in initNetDataHelper.
		mNetDataHelper.sendQuickPayPaymentSmsRequest(mBundle);
	}

	@Override
	public void onDestroy() {
		if (mNetDataHelper != null) {
			// Cancels requests still in flight so the SMS observer has less chance of running on a
			// destroyed fragment.
			mNetDataHelper.cancelPendingRequests();
		}
		if (mImageLoader != null) {
			mImageLoader = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// This fragment sets its own title in initView; when the add-card fragment is still in the
		// fragment manager, its title is put back as this view goes away.
		if (getFragmentManager().findFragmentByTag(QPayAddCardFragment.class.getSimpleName()) != null) {
			QPayAddCardFragment addCardFragment = (QPayAddCardFragment) getFragmentManager()
			.findFragmentByTag(QPayAddCardFragment.class.getSimpleName());
			addCardFragment.setQpayAddCardFragmentTitle();
		}
		super.onDestroyView();
	}

	/**
	 * Handles the SMS request result. It dismisses the progress view before the destroyed check so
	 * the spinner never stays up, ignores the result once the fragment is destroyed, and does
	 * nothing further when data is null.
	 */
	private class QuickPayPaymentSmsObserver implements NetDataListener<CashierBean> {
		@Override
		public void onUpdate(CashierBean data) {
			ProgressView.getInstance().dismissProgress();
			if (ActivityUtil.isFragmentDestory(getActivity(), QPaySignCardFragment.this)) {
				return;
			}
			if (data != null) {
				if ("0000".equals(data.getResponseCode())) {
					CashierSendSms cashierSendSms = (CashierSendSms) data.getResponseData();
					String maskPhone = cashierSendSms.getSmsInfo().getHidePhone(); //掩码手机号
					if (TextUtils.isEmpty(maskPhone)) {
						ToastUtil.showMessage(getString(R.string.paysdk_sms_send_success));
					} else {
						ToastUtil.showMessage(getString(R.string.paysdk_phone_send_success, maskPhone)); //手机号发送验证码提示
					}
					//把短信发送结果中的参数传到下一个页面
					if (!TextUtils.isEmpty(cashierSendSms.getPayOrderId()) && !"null".equals(cashierSendSms.getPayOrderId())) {
						mBundle.putString("payOrderId", cashierSendSms.getPayOrderId());
					}
					if (!TextUtils.isEmpty(maskPhone)) { //掩码手机号
						mBundle.putString("maskPhone", maskPhone);
					}
					mBundle.putParcelable("cashierSms", cashierSendSms);
					mBundle.putLong("payMoney", payMoney); //支付金额（去促销）
					//跳转到短信验证码页面
					QPayBankSMSFragment qPayBankSMSFragment = new QPayBankSMSFragment();
					qPayBankSMSFragment.setArguments(mBundle);
					mBaseActivity.addFragment(qPayBankSMSFragment, QPayBankSMSFragment.TAG, true);
				} else if (!TextUtils.isEmpty(data.getResponseMsg())) {
					ToastUtil.showMessage(data.getResponseMsg());
				}
			}
		}
	}

	/**
	 * 计算并展示支付金额（订单金额减去促销与通道促销）
	 * @param saleMode 促销
	 * @param channelSalesMode 通道促销
	 */
	private void setPayMoney(SalesModeBean saleMode, SalesModeBean channelSalesMode) {
		// Example: total "10000", sale "500", channel "200" gives 9300, shown through fenToYuan. A
		// parse failure stops at that step: if only the sale amount fails, payMoney keeps the full
		// total; if the total fails, the earlier value (0 at first) remains. The text is still set
		// after the catch.
		try {
			payMoney = Long.parseLong(mOrderInfoBeanUp.getTotalFee());
			if (saleMode != null) {
				payMoney -= Long.parseLong(saleMode.getOrderSaleAmount());
			}
			if (channelSalesMode != null) {
				payMoney -= Long.parseLong(channelSalesMode.getOrderSaleAmount());//减去通道促销金额
			}
		} catch (Exception e) {
			LogUtils.e("money parse error");
		} 
		mTextViewBankPaymentMoney.setText(Html.fromHtml(ResUtil.getString(R.string.paysdk_pay)
				+ "<font color=\"#ff5a00\">" + StringUtil.fenToYuan(payMoney + "") + "</font>"
				+ ResUtil.getString(R.string.paysdk_yuan)));
	}

	
	/**
	 * 设置标题
	 */
	public void setQpaySingCardFragmentTitle() {
		// Called from initView; onDestroyView restores the add-card fragment's title instead.
		setHeadTitle(ResUtil.getString(R.string.paysdk_head_title_fillin_card_info));
	}

}
