/*
 * A WebViewActivity with three header tabs, product, V-buy and store, that switch the web view
 * between three configured URLs. Before calling super.onCreate, onCreate puts the title and the
 * product URL into the intent extras. The SELECT_INDEX extra chooses the first tab. select tracks
 * the current tab in index, slides an underline of one-third screen width, recolours the buttons
 * and loads the tab's URL. It also sets clearHistory, so that once the new page finishes loading,
 * the page-load listener wipes the web view history once. A separate stack of tab indices is kept
 * under a lock on the list.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;

import com.nineoldandroids.view.ViewPropertyAnimator;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 非会员商品 + 微购 + 门店尝鲜 预约推荐
 */

public class MyAppointActivity extends WebViewActivity implements View.OnClickListener {

    /**
     * Last-in, first-out stack of tab indices; each push and pop synchronizes on the list itself.
     */
    private List<Integer> mTabSequence;
    /**
     * Accepted values are "1", "2" and "3", for tabs 0, 1 and 2; any other value opens tab 0.
     */
    public static final String SELECT_INDEX = "select_index";

    private Button mBtnAppointProduct;
    private Button mBtnAppointVBuy;
    private Button mBtnAppointStore;

    private View mTabView;
    private View mLineSelected;

    /**
     * Width of one tab in pixels, which is also how far the underline moves per tab.
     */
    private int padding;

    private String mTitle;

    /**
     * URL of the current tab; the handler reloads it on MSG_JUMPACTIVITY.
     */
    private String mLoadUrl = "";//默认加载的商品页面

    /**
     * Current tab; select does nothing when asked for the tab that is already current.
     */
    private int index = 0;

    private boolean clearHistory = false;//选项卡切换页面时，是否清除历史记录

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The extras are written before super.onCreate, so they are already in the intent when the
        // parent activity sets itself up.
        Intent intent = getIntent();
        mTabSequence = new ArrayList<Integer>();

        mTitle = getString(R.string.act_myebuy_myappoint_title);
        mLoadUrl = SuningEBuyConfig.getInstance().myAppointProductUrl;

        intent.putExtra("activityName", mTitle);
        intent.putExtra("background", mLoadUrl);
        setIntent(intent);

        super.onCreate(savedInstanceState);

        // initView uses mBusyWebView and addHeader, so it runs only after the parent's onCreate.
        initView();

        String mSelectIndex = getIntent().getStringExtra(SELECT_INDEX);

        if (!TextUtils.isEmpty(mSelectIndex)) {
            // Tab 0 is loaded directly because index already starts at 0, and select(0) would do
            // nothing; the underline stays at offset 0 and clearHistory stays false.
            if (mSelectIndex.equals("1")) {
                index = 0;
                loadPage(mLoadUrl);
            } else if (mSelectIndex.equals("2")) {
                // Coming from tab 0, this moves the underline by one tab width and loads the V-buy
                // URL.
                select(1);
            } else if (mSelectIndex.equals("3")) {
                select(2);
            } else {
                index = 0;
                loadPage(mLoadUrl);
            }
        } else {
            index = 0;
            loadPage(mLoadUrl);
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mTabView = inflater.inflate(R.layout.activity_appoint_tab, null);

        mBtnAppointProduct = (Button) mTabView.findViewById(R.id.btn_appoint_product);
        mBtnAppointVBuy = (Button) mTabView.findViewById(R.id.btn_appoint_vbuy);
        mBtnAppointStore = (Button) mTabView.findViewById(R.id.btn_appoint_store);

        mLineSelected = mTabView.findViewById(R.id.line_selected);
        ViewGroup.LayoutParams params = mLineSelected.getLayoutParams();
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        @SuppressWarnings("deprecation")
        int width = display.getWidth();
        // Integer division: a 1080-pixel display gives a padding of 360 and an underline 360 wide,
        // so tab 2 sits at offset 720. A 1081-pixel display also gives 360.
        padding = width / 3;
        params.width = width / 3;
        mLineSelected.setLayoutParams(params);

        mBtnAppointProduct.setOnClickListener(this);
        mBtnAppointVBuy.setOnClickListener(this);
        mBtnAppointStore.setOnClickListener(this);

        addHeader(mTabView);

        mBusyWebView.setOnPageLoadingListener(new BusyWebView.OnPageLoadingListener() {
            @Override
            public void onReceivedError(WebView mBusyWebView, int code, String description, String failingUrl) {

            }

            @Override
            public void onAfterPageLoad(WebView mBusyWebView, String url) {
                // One-shot: the history is cleared after only the first page that finishes loading
                // after a tab switch, and history builds normally after that.
                if (clearHistory) {
                    mBusyWebView.clearHistory();
                    clearHistory = false;
                }
            }

            @Override
            public void onBeforePageLoad(WebView mBusyWebView, String url) {

            }
        });
    }

    /**
     * SEND_LOGON hides the inner loading view and starts auto-login with this handler,
     * MSG_JUMPACTIVITY reloads the current tab's URL, and CANCEL_LOGIN_UNJUMP closes the activity.
     */
    private Handler mLogonHandler = new Handler() {
        @Override
        public void handleMessage(Message mMessage) {
            switch (mMessage.what) {
                // 登录帐号
                case SuningEbuyHandleMessage.SEND_LOGON:
                    hideInnerLoadView();
                    autoLogin(this);
                    break;
                // 重新加载WEB链接
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    mBusyWebView.loadUrlIns(mLoadUrl);
                    break;
                // 结束当前页面
                case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                    finish();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 统计
     */
    @Override
    public String getStatisticTitle() {
        return getString(R.string.act_myebuy_myappoint_title_statistic);
    }

    public String getVersionCode() {
        return SuningEBuyApplication.getInstance().getVersionCode() + "";
    }

    public void enableLoading(String str) {
        // Boolean.valueOf gives true only for "true" in any letter case; null or any other text
        // gives false.
        Boolean fag = Boolean.valueOf(str);

        mBusyWebView.enableLoading(fag);
    }

    // table选中滑动
    private void select(int index) {
        // The offset comes from the requested index before the checks below, for example 2 × 360 =
        // 720.
        int moverwidth = index * padding;
        boolean flag = false;
        // Each branch runs only when switching to a different tab, so reselecting the current tab,
        // or an index outside 0 to 2, leaves flag false and changes nothing.
        if (index == 0 && this.index != 0) {
            mLoadUrl = SuningEBuyConfig.getInstance().myAppointProductUrl;
            this.index = 0;
            flag = true;
        } else if (index == 1 && this.index != 1) {
            mLoadUrl = SuningEBuyConfig.getInstance().myAppointVgouUrl;
            this.index = 1;
            flag = true;
        } else if (index == 2 && this.index != 2) {
            mLoadUrl = SuningEBuyConfig.getInstance().myAppointStoreUrl;
            this.index = 2;
            flag = true;
        }

        // 发送请求
        if (flag) {
            // translationX is an absolute offset from the underline's layout position, animated
            // over 200 ms.
            ViewPropertyAnimator.animate(mLineSelected).translationX(moverwidth).setDuration(200).start();
            switch (this.index) {
                case 0:
                    mBtnAppointProduct.setTextColor(getResources().getColor(R.color.search_tap_text_selected));
                    mBtnAppointVBuy.setTextColor(getResources().getColor(R.color.address_manager_address));
                    mBtnAppointStore.setTextColor(getResources().getColor(R.color.address_manager_address));
                    break;
                case 1:
                    mBtnAppointProduct.setTextColor(getResources().getColor(R.color.address_manager_address));
                    mBtnAppointVBuy.setTextColor(getResources().getColor(R.color.search_tap_text_selected));
                    mBtnAppointStore.setTextColor(getResources().getColor(R.color.address_manager_address));
                    break;
                case 2:
                    mBtnAppointProduct.setTextColor(getResources().getColor(R.color.address_manager_address));
                    mBtnAppointVBuy.setTextColor(getResources().getColor(R.color.address_manager_address));
                    mBtnAppointStore.setTextColor(getResources().getColor(R.color.search_tap_text_selected));
                    break;
            }
            // Set before loadPage, so the after-load callback of the new tab's page sees it.
            clearHistory = true;
            loadPage(mLoadUrl);
        }
    }

    /**
     * 切换tab
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_appoint_product:
                selectTab(0);
                break;
            case R.id.btn_appoint_vbuy:
                selectTab(1);
                break;
            case R.id.btn_appoint_store:
                selectTab(2);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean backRecycle() {
        // Back always closes the activity here, whatever the web view's history; false is returned
        // to the caller.
        finish();
        return false;
    }

    /**
     * 切换tab
     *
     * @param index
     */
    public void selectTab(int index) {
        select(index);
    }

    private void pushTabIndex(Integer index) {
        synchronized (mTabSequence) {
            mTabSequence.add(index);
        }
    }

    public Integer popTabIndex() {
        Integer ret = null;
        synchronized (mTabSequence) {
            int count = mTabSequence.size();
            if (count > 0) {
                // Removes and returns the most recently pushed index; an empty stack gives null.
                ret = mTabSequence.remove(count - 1);
            }
        }
        return ret;
    }

}
