/*
 * Root of the SDK's activities: it logs lifecycle events, resets the resource configuration to
 * defaults, registers each activity with SDKBackStackManager and, on destroy, clears the
 * subclass's top view and marks the SDK as not started. Key presses go first to the shared
 * ProgressView, which can swallow them.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.mivaro.mobile.paysdk.config.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * 通用根Activity
 */
public abstract class RootActivity extends FragmentActivity {
    private static final String TAG = "main";
    private String mClassName = this.getClass().getSimpleName();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void finalize() throws Throwable {
        LogUtils.i(TAG, String.format("finalize %s", mClassName));
        super.finalize();
    }

    protected View getTopView() {
        // Returns null here, so onDestroy clears nothing unless a subclass supplies a view.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", mClassName));
        // Must come before any setContentView; BaseActivity calls setContentView only after this
        // super.onCreate returns.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 重置为默认配置
        Resources res = getResources();
        // Replacing the configuration with defaults makes resource lookups use default values,
        // such as a font scale of 1, instead of the device settings.
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        // Registers every SDK activity instance with the shared back-stack manager as it is
        // created.
        SDKBackStackManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (getTopView() != null) {
            unbindDrawables(getTopView());
        }
        // Runs whenever any subclass is destroyed, so finishing any SDK activity clears the
        // started flag.
        SNPay.getInstance().setSDKStart(false);
        LogUtils.i(TAG, String.format("onDestroy %s", mClassName));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i(TAG, String.format("onNewIntent %s", mClassName));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", mClassName));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i(TAG, String.format("onRestart %s", mClassName));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", mClassName));
        SDKBackStackManager.getInstance().appendStackInfo(getClass().getSimpleName());
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", mClassName));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", mClassName));
    }

    private void unbindDrawables(View view) {
        if (view != null) {
            // Only the top view's own background is cleared and its direct children detached;
            // nested views are not visited.
            view.setBackgroundResource(0);
        }
        if (view instanceof ViewGroup) {
            ((ViewGroup) view).removeAllViews();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If ProgressView reports false, the key is returned as unhandled and default handling
        // such as back navigation is skipped; otherwise normal processing continues.
        if (!ProgressView.getInstance().onKeyDown(keyCode, event)) {
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
