/*
 * Reads the order from the "cashierBean" argument, turns Next on and off as the card number is
 * typed, and on Next sends payOrderId, orderType and cardNo through QPayNetHelper's sign-card
 * check. The reply comes back to CardBinCheckObserver, which first removes the progress that
 * onClick showed and then either stacks the signing fragment or shows the server's message. The
 * helper is created in onCreateView and its pending requests are cancelled in onDestroy, so
 * replies only reach a fragment whose views exist. The bank list and the signing form both receive
 * this fragment's arguments, so the order travels along the flow.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.view.EditTextUtils;
import com.mivaro.mobile.paysdk.pay.qpayfirst.model.CardBinCheck;
import com.mivaro.mobile.paysdk.pay.qpayfirst.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * First quick-pay step: the number of the card to add. Next (enabled from 14 digits) checks the
 * card with the server and opens the signing form (QPaySignCardFragment) for it; the bank list
 * link shows the banks supported.
 */
public class QPayAddCardFragment extends BaseFragment implements View.OnClickListener {

    private EditText mEditTextBankCardNum;
    private Button mBtnNext;
    private BaseActivity mBaseActivity;
    private QPayNetHelper mNetDataHelper;
    private CashierResponseInfoBean mCashierBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paysdk_fragment_qpaysecond_addcard_layout, container, false);
        mBaseActivity = (BaseActivity) getActivity();
        // Without arguments mCashierBean stays null, and every order-dependent step skips: the
        // bank tip is hidden and the check request carries only cardNo.
        mCashierBean = getArguments() == null ? null : getArguments().getParcelable("cashierBean");
        interceptViewClickListener(v);
        setQpayAddCardFragmentTitle();
        mEditTextBankCardNum = (EditText) v.findViewById(R.id.bankcard_num);
        EditTextUtils.editTextAndDelBtn(mEditTextBankCardNum, v.findViewById(R.id.bankcard_delete));
        mBtnNext = (Button) v.findViewById(R.id.next);
        // Starts disabled because the field starts empty; only afterTextChanged turns it on.
        mBtnNext.setEnabled(false);
        mBtnNext.setOnClickListener(this);
        v.findViewById(R.id.bank_list).setOnClickListener(this);
        TextView bankTips = (TextView) v.findViewById(R.id.bank_tip);
        OrderInfoBean order = mCashierBean == null ? null : mCashierBean.getOrderInfo();
        // Only debit cards are taken when the order supports channel "00".
        if (order != null && "00".equals(order.getSupportPayChannel())) {
            bankTips.setText(Html.fromHtml(ResUtil.getString(R.string.paysdk_support_bank_tip)));
            bankTips.setVisibility(View.VISIBLE);
        } else {
            bankTips.setVisibility(View.GONE);
        }
        mEditTextBankCardNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters other than spaces, so "6222 0000 0000 00" (14 digits) enables
                // Next while 13 digits keep it off; letters would count too, since nothing here
                // checks for digits.
                mBtnNext.setEnabled(getCardNum().length() >= 14);
            }
        });
        mNetDataHelper = new QPayNetHelper();
        // The listener is set before any click can send a request, so every sign-card check reply
        // lands in CardBinCheckObserver.
        mNetDataHelper.setSignCardCheck(new CardBinCheckObserver());
        return v;
    }

    /** Sets this page's title again, e.g. when the signing form above it closes. */
    public void setQpayAddCardFragmentTitle() {
        setHeadTitle(R.string.paysdk_head_title_add_new_card);
    }

    /** The number typed, without spaces. */
    private String getCardNum() {
        // Trimming and then removing every space means grouping spaces neither count toward the
        // 14-character limit nor reach the server.
        return mEditTextBankCardNum.getText().toString().trim().replace(" ", "");
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden for both buttons, before either the bank list or the request goes
        // ahead.
        FunctionUtils.hideSoftInputFromWindow(mBaseActivity);
        if (v.getId() == R.id.bank_list) {
            BankListFragment fragment = new BankListFragment();
            // The bank list gets this fragment's own arguments unchanged, so it can read the same
            // order.
            fragment.setArguments(getArguments());
            mBaseActivity.addFragment(fragment, BankListFragment.class.getSimpleName(), true);
        } else if (v.getId() == R.id.next) {
            // The progress is dismissed as the first step of CardBinCheckObserver.onUpdate,
            // whatever the reply says.
            ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.paysdk_loading));
            Bundle bundle = new Bundle();
            OrderInfoBean order = mCashierBean == null ? null : mCashierBean.getOrderInfo();
            // With no order, the bundle holds only cardNo.
            if (order != null) {
                bundle.putString("payOrderId", order.getPayOrderId());
                bundle.putString("orderType", order.getOrderType());
            }
            bundle.putString("cardNo", getCardNum());
            mNetDataHelper.sendSignCardCheckRequest(bundle);
        }
    }

    @Override
    public void onDestroy() {
        // It is null when onCreateView never ran.
        if (mNetDataHelper != null) {
            // Cancelling here keeps a late reply from opening the signing form over a destroyed
            // page.
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }

    private class CardBinCheckObserver implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            ProgressView.getInstance().dismissProgress();
            // The progress is already gone by this point, so a null reply or a destroyed fragment
            // ends the flow silently.
            if (data == null || ActivityUtil.isFragmentDestory(getActivity(), QPayAddCardFragment.this)) {
                return;
            }
            // A success code alone is not enough; a "0000" reply without response data falls
            // through to the message toast.
            if ("0000".equals(data.getResponseCode()) && data.getResponseData() != null) {
                // the signing form takes the reply's data as CardBinCheck
                CardBinCheck cardBinCheck = JSON.parseObject(data.getJsonObject().optString("data"), CardBinCheck.class);
                // The arguments are copied, so the keys added below never change this fragment's
                // own arguments.
                Bundle bundle = getArguments() == null ? new Bundle() : new Bundle(getArguments());
                // The field is read again when the reply arrives, so an edit made after pressing
                // Next is what the signing form gets.
                bundle.putString("cardNum", getCardNum());
                bundle.putString("bankNameAbbr", cardBinCheck.getBankNameAbbr());
                bundle.putParcelable("cardBinCheck", cardBinCheck);
                QPaySignCardFragment fragment = new QPaySignCardFragment();
                fragment.setArguments(bundle);
                mBaseActivity.addFragment(fragment, QPaySignCardFragment.class.getSimpleName(), true);
            } else {
                ToastUtil.showMessage(data.getResponseMsg());
            }
        }
    }
}
