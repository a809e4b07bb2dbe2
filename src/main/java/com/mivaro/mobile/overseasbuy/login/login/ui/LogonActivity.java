/*
 * Hosts the login screen. It builds a LogonView, reads the intent extras, loads the background
 * image and reacts to the login result. Any existing login is cleared locally on entry. Callers
 * can leave static Handlers that are sent a jump message on success or a cancel message on back or
 * failure. The background first uses the URL saved by an earlier fetch, then asks the server for a
 * new one and reloads it. Keyboard show and hide events change the layout.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.UpdateStateResolver;
import com.mivaro.mobile.overseasbuy.login.login.logical.GetLoginBgProcessor;
import com.mivaro.mobile.overseasbuy.utils.AsyncImageLoader;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.InputMethodRelativeLayout;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class LogonActivity extends BaseFragmentActivity implements InputMethodRelativeLayout.OnSizeChangedListenner {
    /**
     * whether the "toRegister" extra asks to open registration directly
     */
    private boolean isToRister = false;
    private String from = null;
    private LogonView mLogonView;
    Bundle bundle = null;
    AsyncImageLoader asyncImageLoader;
    /**
     * Static, so they are shared by every instance and are set by callers before this screen
     * opens; success and back-press null them after sending, so each message is sent once.
     */
    public static Handler mJumpActivityHandler;
    public static Handler mJumpLuYouHandler;
    public static boolean isAutoLogin = false;
    Bitmap bitmap;
    int ylocation = 0;
    private ImageLoader mImageLoader;
    /**
     * Compared with the "from" extra in backRecycle; a match makes the screen return
     * RESULT_CANCELED.
     */
    public static final String isFromCP = "lotteryBuyActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bundled drawable shows until a remote image is loaded.
        getWindow().setBackgroundDrawable(
                SuningEBuyApplication.getInstance().getBgBitmap(this, R.drawable.ob_bg_login));
        bundle = getIntent().getExtras();
        initViews();
        // initViews must run first because it creates mLogonView.
        setContentView(mLogonView.getView());
        asyncImageLoader = new AsyncImageLoader(this);

        initData();

        setIsUseSatelliteMenu(false);
        String url = SuningEBuyConfig.getInstance().getPreferencesVal("url", "");
        // Uses the URL that mhandler saved on an earlier run; initData below may replace it.
        mImageLoader.loadBgImage(url, mLogonView.iv_bg_login, R.drawable.ob_bg_login, handlerbg);
        SuningFunctionUtils.cleanDataBeforeLogonAgain();
        prepareLogonData();
        setPageStatisticsTitle(R.string.page_logon_static);
        backToLastPage(this, true);
        // Clears the session locally only, with no logoff request, so the screen always starts
        // logged out.
        if (Login.isLogin()) {
            Login.clearLoginInfo();
        }
        fromBack();
    }

    void fromBack() {
        // Bundle.getInt returns 0 when "fromLogout" is missing, so any extras without that key
        // take this branch; with no extras at all it is skipped.
        if (bundle != null && bundle.getInt("fromLogout") == 0) {
            setBackBtnOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                finish();
                if (SuningEBuyApplication.getApp().getShowhome() != null) {
                    SuningEBuyApplication.getApp().getShowhome().onShow(1, false, "");
                }
                }
            });
        }
    }

    /**
     * Expects msg.obj to be a Bitmap, and makes it the window background.
     */
    Handler handlerbg = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);
            bitmap = (Bitmap) msg.obj;
            BitmapDrawable bd = new BitmapDrawable(getResources(), bitmap);
            getWindow().setBackgroundDrawable(bd);
        }
    };
    Handler mhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Saves the new URL for the next launch and loads it now.
            if (msg.what == GetLoginBgProcessor.REQ_SUCESS) {
                String url = (String) msg.obj;
                SuningEBuyConfig.getInstance().putPreferencesVal("url", url);
                mImageLoader.loadBgImage(url, mLogonView.iv_bg_login, R.drawable.ob_bg_login, handlerbg);

            }
        }
    };

    private void initData() {
        GetLoginBgProcessor glb = new GetLoginBgProcessor(mhandler);
        glb.sendRequest();
    }

    private void initViews(){
        mImageLoader = new ImageLoader(this);
        mLogonView = new LogonView(this, mImageLoader);
        mLogonView.logonLayout.setOnSizeChangedListenner(this);
    }

    private LogonView.OnLogonStateListener logonListener = new LogonView.OnLogonStateListener() {

        @Override
        public void onLogonSucess() {
            loginSuccessAddFavor();
        }

        @Override
        public void onLogonFailure() {
            // A failed login only closes the screen when it was opened to register.
            if(isToRister){
                if(mJumpActivityHandler != null){
                    mJumpActivityHandler.sendEmptyMessage(SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP);
                }
                finish();
            }
        }
    };

    /**
     * Sends MSG_JUMPACTIVITY to each pending handler and clears it, finishes, then picks the
     * login-change URI from the LOGIN_INTENT_EXT extra. For example, the favorite value notifies
     * LOGIN_CHANGE_STATE_FROM_FAVORITE through both the content resolver and UpdateStateResolver;
     * any other value, or no extras, uses the generic URI.
     */
    private void loginSuccessAddFavor() {
        if (mJumpActivityHandler != null){
            mJumpActivityHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_JUMPACTIVITY);
            mJumpActivityHandler = null;
        }
        if (mJumpLuYouHandler != null){
            mJumpLuYouHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_JUMPACTIVITY);
            mJumpLuYouHandler = null;
        }

        finish(true);
        // 通知登录状态改变
        if (getIntent() != null && getIntent().getExtras() != null) {
            String intentExt = getIntent().getExtras().getString("HomeMenuActivity.LOGIN_INTENT_EXT");
            if ("HomeMenuActivity.LOGIN_INTENT_PERCENTER_EXT".equals(intentExt)) {
                getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE_FROM_PERCENTER, null);
                UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE_FROM_PERCENTER);
            } else if ("HomeMenuActivity.LOGIN_INTENT_FAVORITE_EXT".equals(intentExt)) {
                getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE_FROM_FAVORITE, null);
                UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE_FROM_FAVORITE);
            }else {
                getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE, null);
                UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE);
            }
        } else {
            getContentResolver().notifyChange(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE, null);
            UpdateStateResolver.getInstance().notifyState(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE);
        }

    }

    private void prepareLogonData() {
        mLogonView.setSource(mSource);
        mLogonView.setLogonStateListener(logonListener);
        String logonId = null;
        if (getIntent().getExtras() != null) {
            from = getIntent().getExtras().getString("from");
            logonId = getIntent().getExtras().getString("loginId");
            isToRister = getIntent().getExtras().getBoolean("toRegister", false);
        }

        // Opens registration at once and hides the login view, so it stays hidden when
        // registration returns.
        if (isToRister) {
            mLogonView.toRegister();
            // 注册后返回时，登录页面不显示
            mLogonView.getView().setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(logonId)) {
            mLogonView.getEtAccount().setText(logonId);
        }
        mLogonView.setFrom(from);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageLoader.destory();
    }

    @Override
    protected void onResume() {
        // Skips resuming the view while it is hidden for registration.
        if(mLogonView.getView().getVisibility() == View.VISIBLE) {
            mLogonView.onResume();
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // For back, the fromLogout branch finishes and shows home, and backRecycle still runs; it
        // always returns true, so back is reported handled. Other keys return false without
        // calling super.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (bundle != null && bundle.getInt("fromLogout") == 0) {
                finish();
                if (SuningEBuyApplication.getApp().getShowhome() != null) {
                    SuningEBuyApplication.getApp().getShowhome().onShow(1, false, "");
                }
                }
            handled = backRecycle() ? true : super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected boolean backRecycle() {
        StatisticsTools.setClickEvent("1030108");
        Bundle bundle = getIntent().getExtras();
        if(bundle != null){
            String from = bundle.getString("from");
            if(!TextUtils.isEmpty(from) && isFromCP.equals(from)) {
                this.setResult(RESULT_CANCELED);
            }
        }
        // Tells the caller that login was cancelled so it does not jump.
        if(mJumpActivityHandler != null){
            mJumpActivityHandler.sendEmptyMessage(SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP);
            mJumpActivityHandler = null;
        }
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mLogonView.onActivityResult(requestCode, resultCode, data);

        // When registration was opened directly and comes back cancelled, the login screen closes
        // too.
        if (resultCode == RESULT_CANCELED && isToRister) {
            if(mJumpActivityHandler != null){
                mJumpActivityHandler.sendEmptyMessage(SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP);
            }
            finish();
        }
    }

    @Override
    public void onSizeChange(boolean flag, int w, int h) {
        if (flag) {// 键盘出现
            // Negative top padding equal to the login button height pulls the form up while the
            // keyboard is shown, and the vertical logo is swapped for the horizontal one.
            mLogonView.logonLayout.setPadding(0, -mLogonView.mLogonBtn.getHeight(), 0, 0);
            mLogonView.function_area_container.setVisibility(View.GONE);
            mLogonView.login_logo_layout_v.setVisibility(View.GONE);
            mLogonView.login_logo_layout_h.setVisibility(View.VISIBLE);
        } else {
            mLogonView.logonLayout.setPadding(0, 0, 0, 0);
            mLogonView.function_area_container.setVisibility(View.VISIBLE);
            mLogonView.login_logo_layout_v.setVisibility(View.VISIBLE);
            mLogonView.login_logo_layout_h.setVisibility(View.GONE);
            mLogonView.restartShow();
        }
    }
}
