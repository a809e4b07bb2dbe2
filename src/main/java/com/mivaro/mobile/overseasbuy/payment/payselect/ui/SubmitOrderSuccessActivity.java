/*
 * Shows the confirmation screen after an order is submitted. It reads the order id, the amount and
 * a payment sub-policy code from the launching intent and fills four text views. The sub-policy
 * code picks the amount shown ("00" forces zero) and the payment-mode label and prompt; store pay
 * branches further on the delivery extra, and all-coupon branches on the isCOrder and invoiceType
 * extras. Two buttons open a switch-configured page or the order list, and Back goes to the home
 * menu and finishes this screen. onCreate runs initComponent before getDataAndShowView because the
 * latter writes into the views the former looks up.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

public class SubmitOrderSuccessActivity extends BaseFragmentActivity {

    /**
     * "00" means the order was fully covered by coupons. It sets the displayed amount to 0.00 and
     * also selects the coupon branch for the payment-mode prompt.
     */
    public static final String PAYMODE_ALL_USE_COUPON = "00";
    public static final String PAYMODE_SUBCODPOLICYID_CASH = "03";//货到付现金
    public static final String PAYMODE_SUBCODPOLICYID_POS = "02";//货到付POS
    public static final String PAYMODE_SUBCODPOLICYID_STORE_PICKUP = "04";//门店自提
    public static final String PAYMODE_SUBCODPOLICYID_STORE_PAY = "05";//门店代付

    private TextView mOrderIdTv;
    private TextView mTotalAccountTv;
    private TextView mPaymodeTv;
    private TextView mPaymodeDescTv;
    private Button mGoAroundBtn;
    private Button mQueryOrderButton;
    private String mOrderId;
    private String orderMoney;
    private String mSubCodpolicyId;
    private String invoiceType;
    private String isCOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adds this activity to the application's mActivity collection, and skips this step when
        // that collection is null.
        if (SuningEBuyApplication.getInstance().mActivity != null) {
            SuningEBuyApplication.getInstance().mActivity.add(this);
        }
        setContentView(R.layout.activity_submit_order_success);
        setPageStatisticsTitle(R.string.order_pay_success_shoppingcart);
        initComponent();
        setPageStatisticsTitle(getResources().getString(R.string.pay_success_title));
        getDataAndShowView();
    }

    private void initComponent() {
        mOrderIdTv = (TextView) findViewById(R.id.submit_order_success_ordernum);
        mTotalAccountTv = (TextView) findViewById(R.id.submit_order_success_shouldpay);
        mPaymodeTv = (TextView) findViewById(R.id.submit_order_success_paymode);
        mPaymodeDescTv = (TextView) findViewById(R.id.submit_order_success_deliver_pay_prompt);

        mGoAroundBtn = (Button) findViewById(R.id.go_around);
        mGoAroundBtn.setOnClickListener(mButtonListener);

        mQueryOrderButton = (Button) findViewById(R.id.query_order_button);
        mQueryOrderButton.setOnClickListener(mButtonListener);
    }

    /**
     * Requires the intent to carry extras holding orderId and orderMoney. isCOrder and invoiceType
     * are read directly from the intent and may be null, which the string comparisons below
     * tolerate.
     */
    private void getDataAndShowView() {
        Bundle bundle = getIntent().getExtras();
        isCOrder = getIntent().getStringExtra("isCOrder");
        invoiceType = getIntent().getStringExtra("currentSelInvoiceType");
        mOrderId = bundle.getString("orderId");
        orderMoney = bundle.getString("orderMoney");
        // A missing key becomes "" so that the equals checks below can run on a non-null value and
        // the empty case clears the labels.
        mSubCodpolicyId = bundle.containsKey("subCodpolicyId") ? bundle.getString("subCodpolicyId") : "";
        mOrderIdTv.setText(mOrderId);

        // For code "00" the amount is the price_flag prefix plus "0.00" whatever orderMoney holds.
        // Every other code, including "", shows orderMoney formatted by StringUtil.formatePrice
        // after the same prefix.
        if(mSubCodpolicyId.equals(PAYMODE_ALL_USE_COUPON)){
            mTotalAccountTv.setText(getResources().getString(R.string.price_flag) + "0.00");
        }else{
            mTotalAccountTv.setText(getResources().getString(R.string.price_flag) + StringUtil.formatePrice(orderMoney));
        }
        // An empty code clears both labels. A non-empty code that matches no branch, such as "01",
        // leaves both views with their layout text.
        if (!TextUtils.isEmpty(mSubCodpolicyId)) {
            if (mSubCodpolicyId.equals(PAYMODE_SUBCODPOLICYID_POS)) {
                mPaymodeTv.setText(R.string.pay_selectpaymode_cod_pos_prompt);
                mPaymodeDescTv.setText(R.string.pay_submitorder_cod_pos_prompt);
            } else if (mSubCodpolicyId.equals(PAYMODE_SUBCODPOLICYID_CASH)) {
                mPaymodeTv.setText(R.string.pay_selectpaymode_cod_cash_prompt);
                mPaymodeDescTv.setText(R.string.pay_submitorder_cod_cash_prompt);
            } else if (mSubCodpolicyId.equals(PAYMODE_SUBCODPOLICYID_STORE_PICKUP)) {
                mPaymodeTv.setText(R.string.pay_submitorder_paymode_storepay);
                mPaymodeDescTv.setText(R.string.pay_submitorder_store_pickup_prompt);
            } else if (mSubCodpolicyId.equals(PAYMODE_SUBCODPOLICYID_STORE_PAY)) {
                mPaymodeTv.setText(R.string.pay_submitorder_paymode_storepay);
                // The currentDelivery extra is compared with the suning_deliver resource string.
                // Any other value selects the self-pickup prompt.
                if (bundle.getString("currentDelivery").equals(getResources().getString(R.string.suning_deliver))) {
                    mPaymodeDescTv.setText(R.string.store_pay_detail_deliver_prompt);
                } else {
                    mPaymodeDescTv.setText(R.string.store_pay_detail_deliver_self_pick);
                }
            } else if (mSubCodpolicyId.equals(PAYMODE_ALL_USE_COUPON)) {
                mPaymodeTv.setText(R.string.pay_submitorder_paymode_all_use_coupon);
                // isCOrder "1" takes priority over the invoice type. Otherwise invoiceType "0" and
                // "1" pick their notices and "2" clears the prompt. Any other value, including
                // null, falls back to the same notice as "0".
                if ("1".equals(isCOrder)) {
                    mPaymodeDescTv.setText(R.string.shoppingcart_deliver_cshop_ticket_notice);
                } else if ("0".equals(invoiceType)) {
                    mPaymodeDescTv.setText(R.string.shoppingcart_deliver_suning_ticket_notice);
                } else if ("1".equals(invoiceType)) {
                    mPaymodeDescTv.setText(R.string.shoppingcart_electronic_invoice_tips);
                } else if ("2".equals(invoiceType)) {
                    mPaymodeDescTv.setText("");
                } else {
                    mPaymodeDescTv.setText(R.string.shoppingcart_deliver_suning_ticket_notice);
                }
            }
        } else {
            mPaymodeTv.setText("");
            mPaymodeDescTv.setText("");
        }
    }

    /**
     * One listener serves both buttons and dispatches on the clicked view's id.
     */
    private View.OnClickListener mButtonListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.go_around://随便逛逛
                    // The destination comes from the "GoAround" switch value, with "" as the
                    // default passed to the router.
                    PageRouterUtils.getDirectionActivity(SubmitOrderSuccessActivity.this,
                            SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("GoAround", ""));
                    break;
                case R.id.query_order_button://查询订单
                    Intent queryOrderIntent = new Intent();
                    queryOrderIntent.setClass(SubmitOrderSuccessActivity.this, MyOrderListActivity.class);
                    queryOrderIntent.putExtra("updateAgain", true);
                    // With CLEAR_TOP, an order list already in the task is brought forward and the
                    // activities above it are removed, so no second copy is stacked. The two
                    // extras tell the list page it was opened after a successful submit.
                    queryOrderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    queryOrderIntent.putExtra("fromFlag", "afterSuccess");
                    startActivity(queryOrderIntent);
                    break;
            }
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does not return to the previous screen. It opens HomeMenuActivity, finishes this
        // screen and returns true to consume the key. Other keys go to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            Intent intent = new Intent();
            intent.setClass(SubmitOrderSuccessActivity.this, HomeMenuActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
