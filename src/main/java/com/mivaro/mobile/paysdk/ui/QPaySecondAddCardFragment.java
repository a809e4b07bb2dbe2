/*
 * Asks the user for a bank card number and validates it with the server before opening the
 * card-details form. A text watcher enables the next button once the number, with spaces removed,
 * has at least 14 characters. Tapping next shows a progress view and sends a sign-card check with
 * order ids from the shared CashierPrepareResponseBean instance. SignCardCheckObserver receives
 * the reply, copies the card details into a bundle and opens the credit-card form for card type
 * "2" and the debit-card form for any other type. The bank tip line is shown only when the order's
 * supported pay channel is "00".
 */
package com.mivaro.mobile.paysdk.ui;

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
import android.widget.TextView;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;
import com.mivaro.mobile.paysdk.model.CashierBean;
import com.mivaro.mobile.paysdk.model.quickpay.SignCardCheck;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SDKUtils;
import com.mivaro.mobile.paysdk.utils.ToastUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.utils.view.EditTextUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * 快捷支付 添加银行卡页面
 *
 */
public class QPaySecondAddCardFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = QPaySecondAddCardFragment.class.getSimpleName();
    private View mImageViewDel;
    private EditText mEditTextBankCardNum;
    private QPayNetHelper mNetDataHelper;
    private TextView mTextViewBankList;
    private Button mBtnNext;
    private BaseActivity mBaseActivity;
    private TextView mTextViewBankTips;

    /**
     * Created once per view and reused as the arguments of the next fragment. Each successful
     * check overwrites the same keys.
     */
    private Bundle mBundle;
    /**
     * Read in viewControl and again when the request is built, so the order info must stay
     * available for the life of the screen.
     */
    private CashierPrepareResponseBean cashierPrepareBean;
    private SignCardCheckObserver mSignCardCheckObserver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sdk_fragment_qpaysecond_addcard_layout, container, false);
        mBundle = new Bundle();
        cashierPrepareBean = CashierPrepareResponseBean.getInstance();
        interceptViewClickListener(v);
        initView(v);
        initNetDataHelper();
        // Any exception from viewControl, for example missing order info, is logged and the SDK
        // exits with FAILURE, so the screen is never used half set up.
        try {
            viewControl();
        } catch (Exception ex) {
            LogUtils.e(ex);
            LogUtils.s("sdk1.0_result", "QPaySecondAddCardFragment onCreateView:" + ex.getMessage());
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        }

        return v;
    }

    private void initView(View v) {
        mBaseActivity = (BaseActivity) getActivity();
        setHeadTitle(getString(R.string.sdk_head_title_add_new_card));
        mEditTextBankCardNum = (EditText) v.findViewById(R.id.bankcard_num);
        mImageViewDel = v.findViewById(R.id.bankcard_delete);
        mBtnNext = (Button) v.findViewById(R.id.next);
        mTextViewBankList = (TextView) v.findViewById(R.id.bank_list);
        mTextViewBankTips = (TextView) v.findViewById(R.id.bank_tip);
        EditTextUtils.editTextCard(mEditTextBankCardNum, mImageViewDel);
        mEditTextBankCardNum.addTextChangedListener(mTextWatcher);
        // The button starts disabled and only the text watcher turns it on, via changeButton.
        mBtnNext.setEnabled(false);
    }

    private void initNetDataHelper() {
        mNetDataHelper = new QPayNetHelper();
        mSignCardCheckObserver = new SignCardCheckObserver();
        mNetDataHelper.setSignCardCheck(mSignCardCheckObserver);
    }

    private void viewControl() {
        if (cashierPrepareBean == null || cashierPrepareBean.getOrderInfo() == null || cashierPrepareBean.getOrderInfo().getSupportPayChannel() == null) {
            mTextViewBankTips.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(cashierPrepareBean.getOrderInfo().getSupportPayChannel())) {
            mTextViewBankTips.setVisibility(View.GONE);
        }
        final String typeOnlyDebit = cashierPrepareBean.getOrderInfo().getSupportPayChannel();
        // Only the exact value "00" shows the tip; the tip string is parsed as HTML. Any other
        // value, including null, hides the tip line.
        if ("00".equals(typeOnlyDebit)) {
            String tips = ResUtil.getString(R.string.sdk_support_bank_tip);
            mTextViewBankTips.setText(Html.fromHtml(tips));
            mTextViewBankTips.setVisibility(View.VISIBLE);
        } else {
            mTextViewBankTips.setVisibility(View.GONE);
        }

        // The click listeners are attached last, so they are not set when an earlier step throws
        // and the SDK exits.
        mTextViewBankList.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The soft keyboard is hidden before any click is handled, whichever view was tapped.
        FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
        final int viewId = v.getId();
        if (viewId == R.id.bank_list) {
            Intent intent = new Intent(getActivity(), BankListActivity.class);
            startActivity(intent);
        } else if (viewId == R.id.next) {
            sendSignCardCheckRequest();
        }
    }

    private String getCardNum() {
        // Trims the text and removes the spaces added for grouping. For example "6222 0212 3456
        // 78" becomes "62220212345678", which is 14 characters long.
        String cardNum = mEditTextBankCardNum.getText().toString().trim().replace(" ", "");
        return cardNum;
    }

    private void changeButton() {
        String cardNum = getCardNum();
        // The threshold is 14 characters: 13 keeps next disabled and 14 enables it. No upper limit
        // is checked here.
        if (cardNum.length() < 14) {
            mBtnNext.setEnabled(false);
        } else {
            mBtnNext.setEnabled(true);
        }
    }

    private void sendSignCardCheckRequest() {
        // This progress view is dismissed at the start of SignCardCheckObserver.onUpdate.
        ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));
        Bundle bundle = new Bundle();
        bundle.putString("payOrderId", cashierPrepareBean.getOrderInfo().getPayOrderId());
        bundle.putString("tradeOrderId", cashierPrepareBean.getOrderInfo().getTradeOrderId());
        bundle.putString("cardNo", getCardNum());
        bundle.putString("orderType", cashierPrepareBean.getOrderInfo().getOrderType());
        // The reply arrives at mSignCardCheckObserver, which initNetDataHelper registered on this
        // helper.
        mNetDataHelper.sendSignCardCheckRequest(bundle);
    }

    @Override
    public void onDestroy() {
        // Asks the helper to cancel outstanding requests before the fragment is torn down. The
        // null check covers a destroy that happens before initNetDataHelper ran.
        if (mNetDataHelper != null) {
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    //银行卡校验
    private class SignCardCheckObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            // The progress view is dismissed before the fragment-state check, so it is closed even
            // if the fragment has gone away.
            ProgressView.getInstance().dismissProgress();
            if (!ActivityUtil.isFragmentDestory(getActivity(), QPaySecondAddCardFragment.this)) {
                if (data.isSuccess()) {
                    SignCardCheck signCardCheck = (SignCardCheck) data.getData();
                    // The card number is read from the field again when the reply arrives, so it
                    // reflects the field's text at that moment.
                    mBundle.putString("cardNum", getCardNum());
                    mBundle.putString("bankRescId", signCardCheck.getBankRescId());
                    mBundle.putString("bankName", signCardCheck.getBankName());
                    mBundle.putString("bankNameAbbr", signCardCheck.getBankNameAbbr());
                    mBundle.putString("cardType", signCardCheck.getCardType());
                    mBundle.putString("cardTypeCn", signCardCheck.getCardTypeCn());
                    mBundle.putString("bankIconUrl", signCardCheck.getBankIconUrl());
                    mBundle.putBoolean("readOnly", signCardCheck.isReadOnly());
                    // The whole SignCardCheck object is passed along as a Serializable as well as
                    // the separate string fields.
                    mBundle.putSerializable("signCardCheck", signCardCheck);
                    //跳转到填写信息界面
                    String cardType = signCardCheck.getCardType();
                    // Only card type "2" opens the credit-card form. Any other value, including
                    // null, opens the debit-card form.
                    if ("2".equals(cardType)) {
                        QPayCreditCardFragment creditCardFragment = new QPayCreditCardFragment();
                        creditCardFragment.setArguments(mBundle);
                        mBaseActivity.addFragment(creditCardFragment, QPayCreditCardFragment.TAG, true);
                    } else {
                        QPayDebitCardFragment qPayDebitCardFragment = new QPayDebitCardFragment();
                        qPayDebitCardFragment.setArguments(mBundle);
                        mBaseActivity.addFragment(qPayDebitCardFragment, QPayDebitCardFragment.TAG, true);
                    }
                } else {
                    // A failed check shows a toast only when the server sent a message; otherwise
                    // nothing is shown.
                    if (data.getMessage() != null) {
                        ToastUtil.showMessage(data.getMessage());
                    }
                }
            }
        }
    }

    /**
     * Only afterTextChanged does any work: it re-evaluates the next button after every edit to the
     * card number.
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
            changeButton();
        }
    };
}
