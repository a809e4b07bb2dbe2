/*
 * The root of the activity hierarchy. It logs each lifecycle callback with the subclass's name,
 * resets the resource configuration on creation and registers each instance with
 * SDKBackStackManager. On destroy it clears the background and children of the view returned by
 * getTopView, which subclasses override; the base version returns null, so nothing is cleared.
 * onKeyDown lets ProgressView decide whether normal key handling runs.
 */
package com.mivaro.mobile.paysdk;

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
import com.mivaro.mobile.paysdk.utils.log.LogUtils;
import com.mivaro.mobile.paysdk.view.ProgressView;

/**
 * Description：Act根基类
 */
public abstract class RootActivity extends FragmentActivity {
    private String mClassName = getClass().getSimpleName();

    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void finalize() throws Throwable {
        // Logs when the garbage collector finalizes the activity.
        LogUtils.i("main", String.format("finalize %s",
                mClassName));
        super.finalize();
    }

    protected View getTopView() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i("main", String.format("onCreate %s",
                mClassName));
        // requestWindowFeature must run before content is set. Subclasses call setContentView only
        // after super.onCreate returns, so the order holds.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Resources res = getResources();
        Configuration config = new Configuration();
        // setToDefaults resets values such as fontScale to 1, so the SDK's resources do not follow
        // the system font scale.
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        // Registers each created activity with the shared SDKBackStackManager instance.
        SDKBackStackManager.getInstance().pushActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Subclasses return their layout root here; a null result skips the clearing step.
        if (getTopView() != null)
            unbindDrawables(getTopView());

        LogUtils.i("main", String.format("onDestroy %s",
                mClassName));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.i("main", String.format("onNewIntent %s",
                mClassName));
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("main", String.format("onPause %s",
                mClassName));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.i("main", String.format("onRestart %s",
                mClassName));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.i("main", String.format("onResume %s",
                mClassName));
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.i("main", String.format("onStart %s",
                mClassName));
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.i("main", String.format("onStop %s",
                mClassName));
    }

    private void unbindDrawables(View paramView) {
        if (paramView != null) {
            // Resource 0 clears the background drawable.
            paramView.setBackgroundResource(0);
        }
        // Only a ViewGroup has children; removeAllViews detaches its direct children.
        if (!(paramView instanceof ViewGroup))
            return;
        ((ViewGroup) paramView).removeAllViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When ProgressView's onKeyDown returns false, super.onKeyDown is skipped, so the
        // activity's default key handling, including Back, does not run for that event.
        if (ProgressView.getInstance().onKeyDown(keyCode, event)) {
            return super.onKeyDown(keyCode, event);
        } else {
            return false;
        }
    }
}
