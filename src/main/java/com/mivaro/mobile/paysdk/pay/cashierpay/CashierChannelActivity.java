/*
 * Chooses which payment screen to show once the cashier data arrives in the intent under
 * "cashierBean". onCreate reads the order total, the list of payment channels and the first
 * sales-mode entry. switchFragment then either opens the first-use screen when there are no
 * channels, or runs checkPayChannel to mark each channel usable against the amount due and
 * selectPayChannel to pick one. The pick is shown in CashierPayFragment, or the channel list in
 * CashierUnCheckedFragment; neither is added to the back stack. Missing extras, missing order
 * info, an unparsable total or an exception during selection ends the SDK with FAILURE.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.cashierpay.fragment.CashierPayFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.fragment.CashierUnCheckedFragment;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.CashierResponseInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.PayChannelInfoBean;
import com.mivaro.mobile.paysdk.pay.cashierpay.model.SalesModeBean;
import com.mivaro.mobile.paysdk.pay.common.utils.SDKUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.paysdk.pay.qpayfirst.QPayFirstActivity;

import java.util.ArrayList;

/**
 * 使用点击换卡的新页面
 */
public class CashierChannelActivity extends BaseDialogActivity {

    private CashierResponseInfoBean cashierPrepaResponseInfoBean;
    private ArrayList<PayChannelInfoBean> payChannelist;
    /**
     * Starts as the parsed order total. checkPayChannel subtracts the sale amount from it, and the
     * result is compared with each channel balance.
     */
    private long payMoney;
    private TextView protocolsTextView;
    /**
     * First entry of the sales-mode list; it stays null when the list is absent or empty.
     */
    private SalesModeBean salseModeBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        LogUtils.i("jone", "oncreat CashierChannelActivity");
        if (extras != null && extras.getParcelable("cashierBean") != null) {
            cashierPrepaResponseInfoBean = extras.getParcelable("cashierBean");
            // The payer name is taken from the first account entry, and only when monitoring is
            // switched on in the cashier config.
            if (ConfigCashier.getInstance().isMonitor() && cashierPrepaResponseInfoBean != null && cashierPrepaResponseInfoBean.getEppAccountUserInfoList() != null
                    && cashierPrepaResponseInfoBean.getEppAccountUserInfoList().size() > 0) {
                SNPay.getInstance().setPaymentName(cashierPrepaResponseInfoBean.getEppAccountUserInfoList().get(0).getUserName());
            }
            if (cashierPrepaResponseInfoBean.getOrderInfo() != null) {
                try {
                    // TotalFee is a string: "1500" parses to 1500, while text such as "15.00"
                    // throws NumberFormatException and ends the SDK.
                    payMoney = Long.parseLong(cashierPrepaResponseInfoBean.getOrderInfo().getTotalFee());
                } catch (NumberFormatException e) {
                    SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
                    return;
                }
                payChannelist = cashierPrepaResponseInfoBean.getPayModeStamp();
                if (cashierPrepaResponseInfoBean != null && cashierPrepaResponseInfoBean.getSalesModeStamp() != null && cashierPrepaResponseInfoBean.getSalesModeStamp().size() > 0) {
                    salseModeBean = cashierPrepaResponseInfoBean.getSalesModeStamp().get(0);
                }
                // Kept in a field so onNewIntent can hide it when the list is shown again.
                protocolsTextView = (TextView) findViewById(R.id.sdk2_top_text_right);
                switchFragment();
            } else {
                SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
            }
        } else {
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        }
    }


    /**
     * 替换fragment 是首次进入页面还是选择了银行卡
     */
    private void switchFragment() {
        // An absent or empty channel list leaves nothing to check or choose, so the first-use
        // screen opens instead.
        if (payChannelist == null || payChannelist.size() == 0) {
            toFirstCharge();
            return;
        }
        try {
            // Order matters: selectPayChannel's later passes rely on the isUsable flags set here.
            // A balance that fails to parse throws out of checkPayChannel and ends in the catch
            // below.
            checkPayChannel();
            selectPayChannel();
        } catch (Exception e) {
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        }
    }

    /**
     * 首次使用，选择无卡支付
     */
    private void toFirstCharge() {
        // This activity is not finished here, so it stays underneath the first-use screen.
        Intent i = new Intent(CashierChannelActivity.this, QPayFirstActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        i.putExtras(bundle);
        startActivity(i);
    }

    /**
     * 选择一种支付方式，确保该方式可用
     */
    private void selectPayChannel() {
        String quickAuthid;
        String recordPaymode;
        // With no default pay mode the list is shown. With one, three passes run in order: match
        // the default quick-auth id to a channel's quick-pay data, then match the recorded
        // pay-type code among usable channels, then take the first usable channel. If none of them
        // matches, the first-use screen opens.
        if (cashierPrepaResponseInfoBean.getDefaultPayMode() != null) {
            quickAuthid = cashierPrepaResponseInfoBean.getDefaultPayMode().getQuickAuthId();
            recordPaymode = cashierPrepaResponseInfoBean.getDefaultPayMode().getRecodePayMode();
            LogUtils.i("jone", "quickAuthid " + quickAuthid + "  recordPaymode " + recordPaymode);
            if (!TextUtils.isEmpty(quickAuthid)) {
                for (int i = 0; i < payChannelist.size(); i++) {
                    PayChannelInfoBean bean = payChannelist.get(i);
                    if (!TextUtils.isEmpty(cashierPrepaResponseInfoBean.getDefaultPayMode().getQuickAuthId())) {
                        String defaultQuickId = cashierPrepaResponseInfoBean.getDefaultPayMode().getQuickAuthId();
                        // This pass ignores isUsable, but checkPayChannel marks every channel that
                        // has quick-pay data as usable anyway.
                        if (bean.getQpayStamp() != null && defaultQuickId.equals(bean.getQpayStamp().getQuikAuthId())) {
                            replacePayFragment(i);
                            return;
                        }
                    }
                }
            }
            for (int i = 0; i < payChannelist.size(); i++) {
                PayChannelInfoBean bean = payChannelist.get(i);
                if (!TextUtils.isEmpty(recordPaymode) && recordPaymode.equals(bean.getPayTypeCode()) && bean.isIsUsable()) {
                    replacePayFragment(i);
                    return;
                }
            }
            for (int i = 0; i < payChannelist.size(); i++) {
                PayChannelInfoBean bean = payChannelist.get(i);
                if (bean.isIsUsable()) {
                    // A usable credit-payment channel without installments is not preselected; the
                    // list opens instead. For example, with [balance unusable, EPP_CREDITPAYMENT
                    // usable without installments, card], the list is shown even though the card
                    // comes after it.
                    if ("EPP_CREDITPAYMENT".equals(bean.getPayTypeCode()) && !bean.isSupportInstallments()) {
                        replaceUnCheckedFragment();
                        return;
                    } else {
                        replacePayFragment(i);
                        return;
                    }
                }
            }
            toFirstCharge();
        } else {
            LogUtils.i("列表加载");
            replaceUnCheckedFragment();
        }
    }

    /**
     * 检查支付列表是否可用
     */
    private void checkPayChannel() {
        // Subtracting the sale amount leaves the amount still to pay: a total of 1000 with a sale
        // of 200 leaves 800. An unparsable sale amount is ignored and the full total is kept.
        try {
            if (null != salseModeBean) {
                payMoney -= Long.parseLong(salseModeBean.getOrderSaleAmount());
            }
        } catch (NumberFormatException e) {

        }
        for (int i = 0; i < payChannelist.size(); i++) {
            PayChannelInfoBean channleBaen = payChannelist.get(i);
            // Channels with quick-pay data are always usable; the others are usable only when
            // their balance covers the amount. At an amount of 800, a balance of 800 is usable and
            // 799 is not. An empty or "null" balance counts as 0.
            if (channleBaen.getQpayStamp() != null) {
                payChannelist.get(i).setIsUsable(true);
            } else {
                long balanceMoney = 0;
                if (!TextUtils.isEmpty(channleBaen.getBalance()) && !"null".equals(channleBaen.getBalance())) {
                    balanceMoney = Long.parseLong(channleBaen.getBalance());
                }
                if (payMoney <= balanceMoney) {
                    payChannelist.get(i).setIsUsable(true);
                } else {
                    payChannelist.get(i).setIsUsable(false);
                }
            }
        }
    }

    /**
     * 替换为选中第i种支付方式的fragment
     */
    public void replacePayFragment(int i) {
        // i is a position in payChannelist. The fragment receives it as "checkedModel", together
        // with the same cashier bean and isFirst set to true.
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        bundle.putInt("checkedModel", i);
        bundle.putBoolean("isFirst", true);
        CashierPayFragment fragment = new CashierPayFragment();
        fragment.setArguments(bundle);
        replaceFragment(fragment, CashierPayFragment.class.getSimpleName(), false);

    }

    /**
     * 显示下拉列表的fragment
     */
    public void replaceUnCheckedFragment() {
        CashierUnCheckedFragment fragment = new CashierUnCheckedFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("cashierBean", cashierPrepaResponseInfoBean);
        fragment.setArguments(bundle);
        replaceFragment(fragment, CashierUnCheckedFragment.class.getSimpleName(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity receives a new intent, one back-stack entry is popped, the top-right
        // text is hidden and the channel list is shown again; the new intent's extras are not
        // read.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        }
        protocolsTextView.setVisibility(View.GONE);
        replaceUnCheckedFragment();
    }

    @Override
    public void onBackPressed() {
        // An open popup in the pay fragment takes the first Back press and is only closed.
        if (getSupportFragmentManager().findFragmentByTag(CashierPayFragment.class.getSimpleName()) != null) {
            CashierPayFragment fragment = (CashierPayFragment)
                    getSupportFragmentManager().findFragmentByTag(CashierPayFragment.class.getSimpleName());
            if (fragment.isPopShow()) {
                fragment.closePopWindow();
                return;
            }
        }
        // Because every replace here skips the back stack, the count is usually 0, and Back then
        // ends the SDK with ABORT.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            SDKUtils.exitSDK(SNPay.SDKResult.ABORT);
        } else {
            getSupportFragmentManager().popBackStack();
        }
    }
}
