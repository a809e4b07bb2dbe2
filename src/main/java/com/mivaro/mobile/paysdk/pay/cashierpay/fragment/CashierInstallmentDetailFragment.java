/*
 * Lets the user pick an installment plan and confirms it with the server before returning to the
 * pay screen. The arguments give the plan list, the initially selected index, the order info and
 * the amount. Row taps move index and the adapter's highlight. The confirm button shows a progress
 * dialog and sends request 1005 with the amount, the selected plan's instalment count, the pay
 * order id and the merchant order ids. InstallmentRequest takes the reply, passes the index, auth
 * code and rate (or a failure marker) to the tagged CashierPayFragment through changeInstallment,
 * and pops this screen; destroying the view re-shows the pay fragment and cancels outstanding
 * requests.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.cashierpay.BaseDialogActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.adapter.SdkInstallmentAdapter;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.OrderInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay.InstallmentItem;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

import java.util.ArrayList;

/**
 * 分期界面
 */
public class CashierInstallmentDetailFragment extends BaseFragment {

    private ListView mInstallmentListView;
    private ArrayList<InstallmentItem> mInstallmentItems;
    private Button mConfrimInstallment;
    private SdkInstallmentAdapter mInstallmentAdapter;
    /**
     * Starts from the "index" argument and is overwritten on each row tap; both the request and
     * the reply handler read it.
     */
    private int index;//当前位置
    private OrderInfoBean mOrderInfo;
    private SdkChannelNetHelper<InstallmentItem> installMentNet;
    private String amount;
    private BaseDialogActivity mContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Held from onCreate because onCreateView uses it to set the dialog header and back
        // button.
        mContext = (BaseDialogActivity) getActivity();
        installMentNet = new SdkChannelNetHelper<>();
        // Built before any view exists, so the confirm button always has a listener to pass with
        // its request.
        installMentListener = new InstallmentRequest();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        FunctionUtils.hideSoftInputFromWindow(getActivity());
        View view = inflater.inflate(R.layout.paysdk2_installment_fragment, container, false);
        mContext.setDialogHeadLeftBtn(R.drawable.paysdk2_back, mTitleClick);
        mContext.setHeadTitle(R.string.paysdk2_installment_title);
        interceptViewClickListener(view);
        initView(view);
        initEvent();
        return view;
    }

    private void initView(View v) {
        mInstallmentListView = (ListView) v.findViewById(R.id.sdk2_installment_listview);
        mConfrimInstallment = (Button) v.findViewById(R.id.sdk2_installment_confirm_btn);
    }

    @Override
    public void onResume() {
        FunctionUtils.hideSoftInputFromWindow(getActivity());
        super.onResume();
    }

    private void initEvent() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mInstallmentItems = bundle.getParcelableArrayList("installment");
            index = bundle.getInt("index");
            mOrderInfo = bundle.getParcelable("orderInfo");
            amount = bundle.getString("amount");
        }
        mInstallmentAdapter = new SdkInstallmentAdapter(getActivity(), mInstallmentItems, index);
        mInstallmentListView.setAdapter(mInstallmentAdapter);
        mInstallmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                index = position;
                // The adapter keeps its own highlighted row, so both it and index are updated on
                // each tap.
                mInstallmentAdapter.onItemClick(position);
            }
        });
        mConfrimInstallment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ProgressView.getInstance().showDilaogProgressView(getActivity(), ResUtil.getString(R.string.paysdk_paying_str));
                Bundle bundle = new Bundle();
                bundle.putString("amount", amount);
                // Sends the plan at index: with three plans and index 1, the second plan's
                // getInstalments() value goes into the request.
                bundle.putString("installmentNum", mInstallmentItems.get(index).getInstalments());
                bundle.putString("payOrderId", mOrderInfo.getPayOrderId());
                bundle.putStringArray("merchantOrderIds", mOrderInfo.getMerchantOrderIds());
                // Request code 1005 is sent with InstallmentItem as the expected response type,
                // and the reply goes to installMentListener.
                installMentNet.sendNetRequest(bundle, 1005, installMentListener, InstallmentItem.class);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Re-shows the pay screen hidden behind this one, then cancels any confirm request still
        // in flight.
        if (getFragmentManager().findFragmentByTag(CashierPayFragment.class.getSimpleName()) != null) {
            CashierPayFragment fragment = (CashierPayFragment) getFragmentManager().findFragmentByTag(CashierPayFragment.class.getSimpleName());
            fragment.showFragment();
        }
        if (installMentNet != null) {
            installMentNet.cancelPendingRequests();
        }
    }

    private View.OnClickListener mTitleClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            getFragmentManager().popBackStack();
        }
    };

    private InstallmentRequest installMentListener;

    /**
     * 分期网络接口请求
     */
    public class InstallmentRequest implements NetDataListener<CashierBean> {

        @Override
        public void onUpdate(CashierBean data) {
            // Progress is dismissed first, so the dialog closes even when the fragment is already
            // gone and the reply is ignored.
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isFragmentDestory(getActivity(), CashierInstallmentDetailFragment.this)) { //页面关闭后不处理数据
                return;
            }
            // Success needs a non-null reply, response code "0000" and a non-empty auth code;
            // anything else is reported as failure.
            if (data != null && "0000".equals(data.getResponseCode()) && !TextUtils.isEmpty(((InstallmentItem) data.getResponseData()).getAuthCode())) {
                InstallmentItem iDetail = (InstallmentItem) data.getResponseData();
                popInstallMentFragment(index, iDetail.getAuthCode(), iDetail.getRate());
            } else {
                // -1 with an empty auth code and rate is the failure result handed to the pay
                // screen.
                popInstallMentFragment(-1, "", "");
            }
        }
    }

    /**
     * Passes the result to the tagged CashierPayFragment and pops this screen; if no such fragment
     * exists, neither happens and this screen stays open.
     */
    private void popInstallMentFragment(int currentIndex, String authCode, String rate) {
        if (getFragmentManager().findFragmentByTag(CashierPayFragment.class.getSimpleName()) != null) {
            CashierPayFragment cPayFragment = (CashierPayFragment) getFragmentManager()
                    .findFragmentByTag(CashierPayFragment.class.getSimpleName());
            cPayFragment.changeInstallment(currentIndex, authCode, rate);
            getFragmentManager().popBackStack();
        }
    }

}
