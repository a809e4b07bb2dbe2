/*
 * Hosts the e-pay WAP payment flow in a web view and reacts to the URLs it is redirected to.
 * onCreate reads the order extras and loads a trust-login URL whose target is the configured WAP
 * pay URL; when a redirect reaches that pay URL, the page is replaced by a self-submitting HTML
 * form built from the order-info extra. Success URLs create a PayAssistant with a PayInfo marked
 * as already paid, and handler messages are then forwarded to it; order and home markers open
 * those screens and close this one. The back button and back key both ask the user to confirm
 * leaving an unfinished payment.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.ui;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.webview.BusyWebView;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayInfo;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.sdk.webview.OnPageLoadListener;
import com.mivaro.mobile.sdk.webview.SuningWebView;

import java.net.URLEncoder;
import java.util.ArrayList;

public class EppWapPayActivity extends BaseFragmentActivity {


    public static final String KEY_ORDER_ID = "order_id";
    public static final String KEY_ORDER_PRICE = "order_price";
    public static final String KEY_PRODUCT_IDS_STR = "product_ids_str";
    public static final String KEY_ORDER_INFO = "order_info";
    /**
     * When true, confirming the leave dialog just closes this screen; when false or absent, it
     * opens the order list instead.
     */
    public static final String KEY_FINISH_IF_CANCEl = "finish_if_cancel";

    /**
     * Created only on a success redirect; until then handleMessage ignores messages.
     */
    private PayAssistant mPayAssistant;
    private String mOrderInfo;
    private SuningWebView mWebView;
    private ArrayList<SNNameValuePair> mShopProductCodeList;

    private String mOrderId;
    private String mOrderPrice;
    private boolean isFinishIfCancel;

    /**
     * Routes handler messages to the current PayAssistant so it can finish the payment it started.
     */
    @Override
    public void handleMessage(Message msg) {
        if (mPayAssistant != null) {
            mPayAssistant.handleMessage(msg);
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageStatisticsTitle(getString(R.string.pay_epp_online_payment_title));
        setContentView(R.layout.activity_epp_recharge);
        setIsUseSatelliteMenu(false);

        Button titleBack = (Button) findViewById(R.id.epp_pay_title_back_img);
        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayBackDialog();
            }
        });

        TextView titleTv = (TextView) findViewById(R.id.epp_pay_title_text);
        titleTv.setText(getString(R.string.pay_epp_online_payment));


        Intent intent = getIntent();
        // Without an intent or extras the screen closes before the web view is set up.
        if (intent == null) {
            finish();
            return;
        }
        Bundle args = intent.getExtras();
        if (args == null) {
            finish();
            return;
        }

        // HTML fragment embedded by createWebForm; it is expected to hold the form that gets
        // submitted.
        mOrderInfo = args.getString(KEY_ORDER_INFO);
        mOrderId = args.getString(KEY_ORDER_ID);
        mOrderPrice = args.getString(KEY_ORDER_PRICE);
        isFinishIfCancel = args.getBoolean(KEY_FINISH_IF_CANCEl);
        mShopProductCodeList = args.getParcelableArrayList(KEY_PRODUCT_IDS_STR);

        mWebView = (BusyWebView) findViewById(R.id.epp_recharge_webview);
        mWebView.setOnPageLoadListener(new OnPageLoadListener() {
            @Override
            public void onBeforePageLoad(WebView webView, String url) {
                // A loading indicator covers each page load and is removed when the load ends.
                displayInnerLoadView();
            }

            @Override
            public void onAfterPageLoad(WebView view, String url) {
                hideInnerLoadView();
            }

            @Override
            public boolean handleRedirect(WebView view, String url) {
                NetworkInfo networkInfo = NetUtils.getActiveNetwork(EppWapPayActivity.this);
                // With no connected network, shows a toast and returns true without inspecting the
                // URL.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    displayToast(R.string.network_withoutnet);
                    return true;
                } else {
                    // Payment success is recognised by SNMobileWEGSuccessCallBackView in a URL
                    // without "epp-m", or by SNOrderPaySuccessView; either starts the post-payment
                    // step with an already-paid WAP PayInfo.
                    if ((url.contains("SNMobileWEGSuccessCallBackView") && !url.contains("epp-m"))
                            || url.contains("SNOrderPaySuccessView")) {
                        final PayInfo payInfo = new PayInfo(mOrderId, mOrderPrice, mShopProductCodeList, PayInfo.PayFrom.PAY_COMPLETE, PayInfo.PayType.EPAY_WAP_HAS_PAY);
                        mPayAssistant = new PayAssistant(EppWapPayActivity.this, mHandler, payInfo);
                        mPayAssistant.excutePay();
                        return true;
                    } else if (url.contains("order:002")) {
                        view.stopLoading();
                        queryOrder();
                        finish();
                    } else if (url.contains("home:001")) {
                        view.stopLoading();
                        backToHome();
                        finish();
                    }else if (url.contains(SuningEBuyConfig.getInstance().wapEppPayUrl)) {
                        mWebView.loadDataWithBaseURL(null,createWebForm(), "text/html", "UTF-8", null);
                        return false;
                    }
                    return false;
                }
            }

            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                //do nothing
            }
        });

        StringBuilder urlSB = new StringBuilder();
        SuningEBuyConfig suningEBuyConfig = SuningEBuyConfig.getInstance();
        // Passport prefix plus trustLogin, with the pay URL encoded as the target, so the login
        // redirects on to the payment page.
        urlSB.append(suningEBuyConfig.mHttpsPassPortPrefix)
                .append("trustLogin?sysCode=epp&targetUrl=")
                .append(URLEncoder.encode(suningEBuyConfig.wapEppPayUrl))
                .append("&mode=restrict&cancelOptimize=true");

        mWebView.loadUrlIns(urlSB.toString());
    }

    private String createWebForm() {
        StringBuilder sbPartner = new StringBuilder();

        // The onload handler submits the first form on the page, so mOrderInfo posts itself as
        // soon as it loads.
        sbPartner.append("<html> <body onload=\"document.forms[0].submit()\">");
        sbPartner.append(mOrderInfo);
        sbPartner.append("</body> </html>");

        // Removes every backslash, so escaped quotes such as \" in the order info become plain ".
        return sbPartner.toString().replace("\\", "");
    }

    private void backToHome() {
        Intent intentHome = new Intent();
        intentHome.setClass(this, HomeMenuActivity.class);
        intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intentHome);
    }

    private void queryOrder() {
        Intent queryOrderIntent = new Intent();
        queryOrderIntent.setClass(this, MyOrderListActivity.class);
        queryOrderIntent.putExtra("updateAgain", true); // true:需要请求接口加载数据
        queryOrderIntent.putExtra("fromFlag", "afterSuccess");
        startActivity(queryOrderIntent);
    }

    private void displayBackDialog() {
        // Confirm either closes the screen or opens the order list, depending on isFinishIfCancel;
        // cancel leaves the payment page as it is.
        final View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isFinishIfCancel) {
                    finish();
                } else {
                    queryOrder();
                }
            }
        };

        final View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing
            }
        };

        final IDialogAccessor backToEbuyAccessor = AlertUtil.registerMutableDialogAccessor(
                this, posListener, negListener);

        AlertUtil.displayTitleMessageDialog(this, backToEbuyAccessor, null,
                getString(R.string.pay_not_finish_prompt), getString(R.string.pub_confirm), getString(R.string.pub_cancel));
    }

    @Override
    protected void onDestroy() {
        // Clears the cache, detaches the web view from its parent and destroys it; any exception
        // is ignored so super.onDestroy still runs.
        if (mWebView != null) {
            try {
                mWebView.clearCache(true);
                ViewGroup view = (ViewGroup) mWebView.getParent();
                view.removeAllViews();
                mWebView.removeAllViews();
                mWebView.destroy();
            } catch (Exception e) {
                //do nothing
            }
        }
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows the leave dialog and consumes the key; other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            displayBackDialog();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
