/*
 * Lets the user pick electronic coupons against an order, then reopens the cashier with or without
 * them. The order total becomes paymentActual. Each checkbox toggle runs onTicketClicked, which
 * updates the selected count, the coupon sum and the remaining paymentNow, and setHint redraws the
 * hint. The hint and the abandon button both call toCashierChannel, which sends a request through
 * SdkChannelNetHelper. PrepareCashier handles the reply and, on code 0000, opens
 * CashierChannelActivity. The bean must come from the constructor or saved state before onCreate,
 * since getData reads it there.
 */
package com.mivaro.mobile.paysdk.pay.virtual_ticket.use_coupon.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.CashierChannelActivity;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.ticket.VirtualTicketBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.net.SdkChannelNetHelper;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;
import com.mivaro.mobile.paysdk.pay.common.utils.ActivityUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;
import com.mivaro.mobile.paysdk.pay.virtual_ticket.use_coupon.ui.custom_view.ImageViewCheckBox;

import java.util.List;

/**
 * 电子券选择
 */

public class VirtualTicketSelectFragment extends BaseFragment {
    // view

    private ListView listViewTickets;
    private TextView textViewHint;
    private Button buttonAbandon;
    private View rootView;
    private List<VirtualTicketBean> allTickets;
    private int countOfSelectedTickets;
    private long sumOfCouponSelected;
    /**
     * paymentActual is the fixed order total parsed from totalFee. paymentNow is what remains
     * after the selected coupons and never goes below 0.
     */
    private long paymentNow, paymentActual;
    private VirtualTicketListAdapter adapter;
    private SdkChannelNetHelper<CashierResponseInfoBean> mSdkChannelNetHelper;
    /**
     * Records which button started the last request, so PrepareCashier knows whether to apply the
     * selection to the returned bean.
     */
    private boolean isSelected = false;
    private CashierResponseInfoBean cashierResponseInfoBean;

    public VirtualTicketSelectFragment(CashierResponseInfoBean cashierResponseInfoBean) {
        this.cashierResponseInfoBean = cashierResponseInfoBean;
    }

    /**
     * No-argument form used when the system recreates the fragment. The bean then comes from the
     * saved state in onCreate.
     */
    public VirtualTicketSelectFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (cashierResponseInfoBean == null && savedInstanceState != null) {
            cashierResponseInfoBean = savedInstanceState.getParcelable("cashierBean");
        }
        // getData runs before super.onCreate and needs a non-null bean. A null orderInfo exits the
        // SDK with FAILURE and leaves the amounts at 0 and allTickets unset.
        getData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the bean under cashierBean so a fragment recreated through the no-argument
        // constructor can restore it.
        outState.putParcelable("cashierBean", cashierResponseInfoBean);
    }

    private void getData() {
        countOfSelectedTickets = 0;
        if (cashierResponseInfoBean.getOrderInfo() == null) {
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        } else {
            // totalFee is parsed as a long, so a non-numeric string throws NumberFormatException
            // here.
            paymentActual = Long.valueOf(cashierResponseInfoBean.getOrderInfo().getTotalFee());
            paymentNow = paymentActual;
            allTickets = cashierResponseInfoBean.getCouponInfo();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk2_fragment_virtual_ticket_select_layout, null);
        initView();
        initListView();
        return rootView;
    }

    private void initView() {
        listViewTickets = (ListView) rootView.findViewById(R.id.lv_virtual_ticket_select);
        textViewHint = (TextView) rootView.findViewById(R.id.tv_virtual_ticket_select_hint);
        buttonAbandon = (Button) rootView.findViewById(R.id.bt_virtual_ticket_select_abandon);
        textViewHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCashierChannel(true);
            }
        });
        buttonAbandon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCashierChannel(false);
            }
        });
        setHint();
    }

    private void initListView() {
        adapter = new VirtualTicketListAdapter(getActivity(), allTickets);
        listViewTickets.setAdapter(adapter);
        listViewTickets.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {// 点击条目 切换该电子券的选中状态
                final VirtualTicketBean virtualTicketBean = (VirtualTicketBean) parent.getItemAtPosition(position);
                ImageViewCheckBox checkBox = (ImageViewCheckBox) view.findViewById(R.id.iv_virtual_ticket_select_check_box);
                // A new listener is set on every click so it captures this row's position and
                // bean. It is installed before changeState is called on the checkbox.
                checkBox.setOnCheckStateChangedListener(new ImageViewCheckBox.OnCheckStateChangedListener() {
                    @Override
                    public void onCheckStateChanged(boolean isChecked) {
                        adapter.setCheckStateMap(position, isChecked);// 记录点击条目的索引和选中状态
                        onTicketClicked(isChecked, virtualTicketBean);// 更新金额和提示
                    }
                });
                // Example: once the coupons cover the whole order, paymentNow is 0. Tapping an
                // unchecked row then does nothing, while tapping a checked row still unchecks it.
                if (paymentNow != 0 || checkBox.isChecked()) {// 还需支付为0时 只允许取消已选的电子券
                    checkBox.changeState();
                }
            }
        });
    }

    /**
     * Checking subtracts the balance step by step, while unchecking recomputes paymentActual minus
     * the remaining sum; both clamp at 0. Example with a total of 1000: checking 300 gives
     * paymentNow 700. Checking 800 then gives a sum of 1100 and paymentNow 0. Unchecking 300 gives
     * a sum of 800 and paymentNow 200, so the adapter is told the amount is no longer zero.
     */
    private void onTicketClicked(boolean isChecked, VirtualTicketBean virtualTicketBean) {
        if (isChecked) {
            countOfSelectedTickets++;
            long paymentForSub = Long.parseLong(virtualTicketBean.getBalance());// 电子券金额
            sumOfCouponSelected += paymentForSub;// 电子券总金额 增加
            if (paymentNow <= paymentForSub) {// 电子券金额不小于还需支付金额时 还需支付为0
                paymentNow = 0;
                adapter.notifyPaymentIsZeroNow(true);
            } else {
                paymentNow = paymentNow - paymentForSub;
            }
        } else {
            countOfSelectedTickets--;
            long ticketBalance = Long.parseLong(virtualTicketBean.getBalance());// 单条电子券金额
            sumOfCouponSelected = sumOfCouponSelected - ticketBalance;// 电子券总金额 减少
            paymentNow = paymentActual - sumOfCouponSelected;// 需要支付金额 = 订单总金额 - 总优惠金额
            if (paymentNow <= 0) {
                paymentNow = 0;
                adapter.notifyPaymentIsZeroNow(true);
            } else {
                adapter.notifyPaymentIsZeroNow(false);
            }
        }
        setHint();
    }

    /**
     * The hint doubles as the confirm control. With any selection it is white on blue, with none
     * it is blue on white. Its text shows the count and paymentNow through fenToYuan.
     */
    private void setHint() {
        if (countOfSelectedTickets > 0) {// 已选优惠券 大于0
            textViewHint.setTextColor(getResources().getColor(R.color.paysdk_colorWhite));
            textViewHint.setBackgroundColor(getResources().getColor(R.color.paysdk_link_blue));
        } else if (countOfSelectedTickets == 0) {
            textViewHint.setTextColor(getResources().getColor(R.color.paysdk_link_blue));
            textViewHint.setBackgroundColor(getResources().getColor(R.color.paysdk_colorWhite));
        }
        textViewHint.setText("已选(" + countOfSelectedTickets + ")，还需支付" + StringUtil.fenToYuan(String.valueOf(paymentNow)) + "元 >");
    }

    private void toCashierChannel(boolean isSelected) {
        // 发送网络请求
        this.isSelected = isSelected;
        mSdkChannelNetHelper = new SdkChannelNetHelper<>();
        PrepareCashier prepareCashier = new PrepareCashier();
        Bundle paramsBundle = new Bundle();
        paramsBundle.putString("payOrderId", cashierResponseInfoBean.getOrderInfo().getPayOrderId());
        paramsBundle.putString("builderVersion", "1002");
        paramsBundle.putStringArray("merchantOrderIds", cashierResponseInfoBean.getOrderInfo().getMerchantOrderIds());
        // couponInfo is sent only when the hint was tapped and the adapter holds at least one
        // selected coupon; the abandon path never sends it.
        if (isSelected && adapter.getSelectedBeans() != null && adapter.getSelectedBeans().size() > 0) {
            paramsBundle.putParcelableArrayList("couponInfo", adapter.getSelectedBeans());
        }
        mSdkChannelNetHelper.paymentwidthticketNetRequest(paramsBundle, prepareCashier, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ProgressView.getInstance().dismissProgress();
                if (ActivityUtil.isActivityDestory(getActivity())) {
                    return;
                }
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        }, CashierResponseInfoBean.class);
        // The progress dialog is shown after the request is issued. Both the error listener and
        // PrepareCashier dismiss it before doing anything else.
        ProgressView.getInstance().showDilaogProgressView(getActivity(), null);
    }

    //跳转收银台
    private class PrepareCashier implements NetDataListener<CashierBean> {
        @Override
        public void onUpdate(CashierBean response) {
            ProgressView.getInstance().dismissProgress();
            if (ActivityUtil.isActivityDestory(getActivity())) {
                return;
            }
            if (response == null) {
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                return;
            }
            String responseCode = response.getResponseCode();
            // Only 0000 counts as success. Any other code exits with ERROR and toasts the server
            // message.
            if ("0000".equals(responseCode)) {
                CashierResponseInfoBean cashierBean = (CashierResponseInfoBean) response.getResponseData();
                // On the hint path, the returned bean is overwritten with the locally computed
                // paymentNow and the selected coupons, so the cashier shows the reduced amount.
                // With nothing selected, it gets the full total and whatever getSelectedBeans
                // returns.
                if (isSelected) {
                    cashierBean.getOrderInfo().setTotalFee(String.valueOf(paymentNow));
                    cashierBean.setCouponInfo(adapter.getSelectedBeans());
                }
                // 跳转收银台activity
                Intent intent = new Intent(getActivity(), CashierChannelActivity.class);
                Bundle bundle = new Bundle();
                // Uses the same cashierBean key that VirtualTicketSelectActivity reads. Finishing
                // the host activity afterwards removes the coupon dialog, so back from the cashier
                // does not return to it.
                bundle.putParcelable("cashierBean", cashierBean);
                intent.putExtras(bundle);
                startActivity(intent);
                getActivity().finish();
                LogUtils.i("start acitivity CashierChannelActivity");
            } else {
                SDKUtils.exitSDK(SNPay.SDKResult.ERROR);
                ToastUtil.showMessage(response.getResponseMsg());
            }
        }
    }
}
