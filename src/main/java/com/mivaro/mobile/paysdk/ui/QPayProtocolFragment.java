package com.mivaro.mobile.paysdk.ui;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.config.ConfigNetwork;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.view.ProgressView;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 快捷支付认证协议页
 *
 */
public class QPayProtocolFragment extends BaseFragment {

    /**
     * Created in onCreateView and used from the UI thread; the probe threads only post their
     * results back to the UI thread and never load into it themselves.
     */
    private WebView mProtocolView;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the fragment, so
     * handleMessage and its loadUrl calls run there rather than on the probe thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            // The probe sets what to 404 only for an exact 404; otherwise it stays 0. A failed
            // probe (-1) or a 500 therefore still loads the bank-specific page.
            if (msg.what == 404) {
                mProtocolView.loadUrl(ConfigNetwork.getInstance().respayUrl +
                        "eppClientApp/bank/QuickPayment/SigningDoc/EPPQuickPayment.htm");
            } else {
                mProtocolView.loadUrl(ConfigNetwork.getInstance().respayUrl +
                        "eppClientApp/bank/QuickPayment/SigningDoc/" +
                        getArguments().getString("bankNameAbbr") +
                        ".htm");
            }
        }

    };

    /**
     * initView runs here, so mProtocolView is assigned before onActivityCreated configures it and
     * starts the probe.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHeadTitle(R.string.sdk_qpay_protocol_title);
        View v = inflater.inflate(R.layout.sdk_fragment_qpayprotocol_layout, container, false);
        interceptViewClickListener(v);
        initView(v);
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Settings and the WebViewClient are applied before the probe thread starts, so they are
        // already in place when the handler issues its first loadUrl.
        initWebView();

        // The HEAD request runs on its own thread because Android rejects network calls on the
        // main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                int statusCode = getRespStatus(ConfigNetwork.getInstance().respayUrl +
                        "eppClientApp/bank/QuickPayment/SigningDoc/" +
                        getArguments().getString("bankNameAbbr") +
                        ".htm");
                if (statusCode == 404) {
                    msg.what = 404;
                }
                // Delivers the result to the handler, so the page choice and loadUrl happen on the
                // handler's thread.
                handler.sendMessage(msg);
            }
        }).start();

    }

    private void initView(View v) {
        mProtocolView = (WebView) v.findViewById(R.id.protocol);
        // removeJavascriptInterface is only called when SDK_INT is above 11, so older devices skip
        // this step.
        if (Build.VERSION.SDK_INT > 11) {
            mProtocolView.removeJavascriptInterface("searchBoxJavaBridge_");
        }
    }

    private void initWebView() {
        WebSettings setting = mProtocolView.getSettings();
        setting.getJavaScriptEnabled();
        setting.setBuiltInZoomControls(true); // 显示放大缩小
        setting.setSupportZoom(true); // 可以缩放

        // 以下代码是将滚动条以及背景设置使 scrollbar 的长度充满，无其他间隙。
        mProtocolView.setFadingEdgeLength(0);
        mProtocolView.setHorizontalFadingEdgeEnabled(true);
        mProtocolView.setHorizontalScrollBarEnabled(true);

        // LOAD_NO_CACHE makes every load of the agreement go to the network instead of a cached
        // copy.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
        setting.setSavePassword(false);
        mProtocolView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pairs with showProgressView in onPageStarted, so each page load shows the
                // progress view and then dismisses it.
                ProgressView.getInstance().dismissProgress();

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                ProgressView.getInstance().showProgressView(getActivity(), ResUtil.getString(R.string.sdk_loading));
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);

            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load, so a page whose certificate fails validation is not
                // shown.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://")) {
                    final WebView target = view;
                    final String link = url;
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            final int statusCode = getRespStatus(link);
                            // post moves the result back onto the WebView's thread, because
                            // stopLoading and loadUrl must not be called from the probe thread.
                            target.post(new Runnable() {

                                @Override
                                public void run() {
                                    if (statusCode == 404) {
                                        target.stopLoading();
                                    } else {
                                        target.loadUrl(link);

                                    }
                                }
                            });
                        }
                    }).start();

                } else {
                    view.loadUrl(url);

                }
                return true;

            }

        });
    }

    /**
     * Builds a fresh DefaultHttpClient for each HEAD request and returns the status code, such as
     * 200 or 404. On an IOException, such as an unreachable host, it returns -1. The finally block
     * shuts down the connection manager whether or not the request succeeded.
     */
    private int getRespStatus(String url) {
        int statusCode = -1;
        HttpResponse resp = null;
        HttpClient client = null;
        HttpHead head = null;
        try {
            head = new HttpHead(url);
            client = new DefaultHttpClient();
            resp = client.execute(head);
            statusCode = resp.getStatusLine().getStatusCode();

        } catch (IOException e) {

        } finally {
            if (client != null) {
                client.getConnectionManager().shutdown();
            }
        }
        return statusCode;
    }

}
