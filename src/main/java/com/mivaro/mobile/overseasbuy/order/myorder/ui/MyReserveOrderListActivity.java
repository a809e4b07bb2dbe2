/*
 * Shows the signed-in user's reserve orders in a pull-up list. After login, initData fetches the
 * user info and then attaches a fresh MyReserveOrderListAdapter built with the user id, "all" and
 * the status. If the user is not logged in, a SEND_LOGON message starts auto login through
 * mHandler. handleMessage reacts to the messages that the adapters and the login flow post to
 * mHandler: it rebuilds the adapter to reload, removes deleted rows, shows an empty hint or closes
 * the page. Payment results reload the list or retry the login.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;

public class MyReserveOrderListActivity extends BaseFragmentActivity {
    private ImageLoader mImageLoader;
    private String mUserId;
    private String mFromFlag;
    private PullUpLoadListView mReserveOrderList;
    /**
     * Passed to rebuilt adapters. initData passes the literal "A" instead of reading this field.
     */
    private String mStatus = "A";
    /**
     * The adapter most recently attached. Deletions from messages and intents are applied to it.
     */
    private MyReserveOrderListAdapter myReserveOrderListAdapter;
    /**
     * Container that the empty-list hint replaces.
     */
    private LinearLayout mLinearLayout;

    /**
     * Handed to every adapter, which reports payment results through it.
     */
    private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {

        @Override
        public boolean onPaySuccess(PayAssistant pay) {
            // A successful payment reloads the list by building a new adapter through initData.
            initData();
            return false;
        }

        @Override
        public void onPayFail(PayAssistant pay, String payErrCode, String errMsg) {
            // Error code "5015" triggers auto login, whose outcome comes back to handleMessage.
            // Any other failure toasts errMsg, or the generic pay_order_fail text when errMsg is
            // empty.
            if ("5015".equals(payErrCode)) {
                MyReserveOrderListActivity.this.autoLogin(mHandler);
            } else if (TextUtils.isEmpty(errMsg)) {
                ToastUtil.showMessage(R.string.pay_order_fail);
            } else {
                ToastUtil.showMessage(errMsg);
            }
        }

        // A cancelled payment leaves the list unchanged.
        @Override
        public void onPayCancel(PayAssistant pay) {
        }

    };

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Clears the container and places the inflated empty hint, set to no_reserve_order,
            // centred in it.
            case SuningEbuyHandleMessage.ORDER_LIST_EMPTY:
                hideInnerLoadView();
                LayoutInflater inflater = LayoutInflater.from(this);
                LinearLayout noOrderText = (LinearLayout) inflater.inflate(R.layout.activity_empty_order_list_layout, null);
                TextView orderList = (TextView) noOrderText.findViewById(R.id.empty_hint_text);
                orderList.setText(R.string.no_reserve_order);
                mLinearLayout.removeAllViews();
                mLinearLayout.setGravity(Gravity.CENTER);
                mLinearLayout.addView(noOrderText);
                break;

            case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                showLoginView(mHandler);
                break;

            // A fresh adapter replaces the old one and becomes the target for later deletions.
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                hideInnerLoadView();
                MyReserveOrderListAdapter adapter = new MyReserveOrderListAdapter(this, mHandler, mPayResultListener, mImageLoader, mUserId, "all", mStatus);
                myReserveOrderListAdapter = adapter;
                updateAdapter(adapter);
                break;

            // Shows the loading view first, so the later message cases can hide it.
            case SuningEbuyHandleMessage.SEND_LOGON:
                displayInnerLoadView();
                autoLogin(mHandler);
                break;

            // Closes the page when the user backs out of login.
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                hideInnerLoadView();
                finish();
                break;

            case SuningEbuyHandleMessage.SHOPCAER_ORDER_CANCEL_SUCCESS:
                hideInnerLoadView();
                displayToast(R.string.order_cancel_success);
                MyReserveOrderListAdapter cancelAdatper = new MyReserveOrderListAdapter(this, mHandler, mPayResultListener, mImageLoader, mUserId, "all", mStatus);
                myReserveOrderListAdapter = cancelAdatper;
                updateAdapter(cancelAdatper);
                break;

            case SuningEbuyHandleMessage.MSG_DELETE_ORDER_SUCCESS:
                hideInnerLoadView();
                // msg.obj must be the deleted order id as a String, or the cast fails.
                String deletedOrderId = (String) msg.obj;
                // myReserveOrderListAdapter is assigned in initData and in cases 285 and 4096.
                // Deletion therefore targets the adapter currently shown.
                if (myReserveOrderListAdapter != null) {
                    myReserveOrderListAdapter.deleteOrder(deletedOrderId);
                }
                break;

            case SuningEbuyHandleMessage.MSG_DELETE_ORDER_FAILURE:
                hideInnerLoadView();
                // An empty or missing description shows no toast.
                String errorDesc = (String) msg.obj;
                if (!TextUtils.isEmpty(errorDesc)) {
                    displayToast(errorDesc);
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_order_list, true);
        setPageTitle(R.string.reserve_order_title);
        setBackBtnVisibility(0);
        // One loader, shared by every adapter this activity creates.
        mImageLoader = new ImageLoader(this);
        // The views must be found before initData, which may attach an adapter to
        // mReserveOrderList.
        initActivity();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initActivity() {
        mReserveOrderList = (PullUpLoadListView) findViewById(R.id.order_reserve_listview);
        mLinearLayout = (LinearLayout) findViewById(R.id.order_reserve_list_layout);
    }

    private void initData() {
        if (isLogin()) {
            getUserInfo(new UserInvokeListener() {
                @Override
                public void sucess() {
                    // The user id is read from the application only after getUserInfo reports
                    // success.
                    mUserId = SuningEBuyApplication.getInstance().mUserInfo.logonID;
                    myReserveOrderListAdapter = new MyReserveOrderListAdapter(MyReserveOrderListActivity.this, mHandler, mPayResultListener, mImageLoader, mUserId, "all", "A");
                    updateAdapter(myReserveOrderListAdapter);
                }
            });
        } else{
            // Skips sending a login request while auto login is already running.
            if (!AutoLogin.isAutoLogining) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            }
        }
    }

    /**
     * Accepts any SubpageAdatper, since the list view only needs that type.
     */
    protected void updateAdapter(SubpageAdatper adatper) {
        mReserveOrderList.setAdapter(adatper);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("fromFlag")) {
            mFromFlag = intent.getStringExtra("fromFlag");
        }

        // "updateAgain" reloads the list with a new adapter.
        if (intent.getBooleanExtra("updateAgain", false)) {
            initData();
        }

        if (intent.getBooleanExtra("delete", false)) {
            String orderId = intent.getStringExtra("orderId");
            // An empty id, or no adapter attached yet, ignores the delete request.
            if (orderId != null && !TextUtils.isEmpty(orderId) && myReserveOrderListAdapter != null) {
                myReserveOrderListAdapter.deleteOrder(orderId);
            }
        }
    }
}
