/*
 * Serves as the base for activities that run either on their own or hosted inside a proxy
 * activity. In the hosted case the proxy calls attach first, and onCreate reads the mode from the
 * Bundle key extra.from. Most overrides check mFrom: 0 calls the Activity superclass, 1 forwards
 * to mProxyActivity or does nothing. Dialog accessors are registered in order, and that order is
 * their showDialog id; they are queued while paused and their visibility is saved and restored by
 * index. The resume, pause and stop hooks report to the statistics agents, adding a page title
 * that is prefixed according to the launch source.
 */
package com.mivaro.dl.ebuy.dynamicload;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.playdata.PlayDataAgent;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginPackage;
import com.mivaro.dl.ebuy.utils.SNEncryptionUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.mivaro.statistics.StatisticsProcessor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements DLPlugin so a proxy can drive it, while `that` is the activity that UI, intents and
 * statistics go through in both modes.
 */
public class SuningDLBaseActivity extends Activity implements DLPlugin {

    private static final String TAG = "DLBasePluginActivity";
    /**
     * Values of the "source" extra read in onCreate; WAP, DM, PUSH and GO make finish open the
     * host tab activity, and DM, PUSH and WAP prefix the statistics page title.
     */
    public static final int SOURCE_DEFAULT = 0;
    public static final int SOURCE_DM = 1;
    public static final int SOURCE_PUSH = 2;
    public static final int SOURCE_WAP = 3;
    public static final int SOURCE_BARCODE = 4;
    public static final int SOURCE_DM_HOME = 5;
    public static final int SOURCE_WEBVIEW = 6;
    public static final int SOURCE_GO = 7;
    /**
     * Returned by getPackageName in plugin mode only while a toast is being shown on Android
     * release 4.2.2.
     */
    private static final String PACKAGE_NAME_FOR_422 = "com.mivaro.mobile";

    /**
     * The activity that owns the real window: the proxy in plugin mode, or this instance in
     * standalone mode.
     */
    protected Activity mProxyActivity;

    /**
     * Alias of mProxyActivity, assigned at the same points, used as the Context for toasts,
     * dialogs, starting activities and statistics.
     */
    public Activity that;

    // target activity's plugin package
    protected DLPluginPackage mPluginPackage;

    // target activity's plugin activity manager
    protected DLPluginManager mPluginManager;

    // proxy activity and DLPlugin's interaction flag (0: internal, 1: plugin)
    protected int mFrom = 0;

    public Context ebuyContext;

    private Bundle mBundle;
    /**
     * Must be non-null before addInnerLoadView or hideInnerLoadView is called, since both
     * dereference it.
     */
    public View mLoadView;
    /**
     * Makes addInnerLoadView insert the overlay once at most.
     */
    private boolean isAddInnerLoadView = false;
    protected boolean isSetContentView = false;
    /**
     * Read only by addInnerLoadView, which does nothing until a subclass sets this to true.
     */
    protected boolean isOnCreate = false;
    private boolean isForToast = false;

    // Indicates whether the current UI is not seen by the user
    protected boolean mIsPaused;
    private boolean mIsUseSatelliteMenu = true;
    private boolean mIsUseSliding = true;

    protected IDialogAccessor mMutableDialogAccessor;
    /**
     * The position of each accessor in this list is its dialog id, so ids stay stable only if
     * registration order is the same every time the activity is created.
     */
    private List<IDialogAccessor> mDialogs = new ArrayList<IDialogAccessor>();

    // Keep the contract between mDialogs and showDialog
    private Map<IDialogAccessor, Integer> mDialogMap = new HashMap<IDialogAccessor, Integer>();

    // Keep track of dialogs which are displayed
    private Set<Integer> mDisplayedDialogs = new HashSet<Integer>();

    // Keep track of pending dialogs while application is paused
    private List<IDialogAccessor> mPendingDialogs;

    protected View mTitleLayout;
    /**
     * Stays 0 (SOURCE_DEFAULT) when the launching intent has no "source" extra.
     */
    protected int mSource;

    /**
     * True only between onToast(true) and onToast(false) when the release string is exactly
     * "4.2.2".
     */
    private boolean is422ToastShow;
    private String pageStatisticsTitle;

    public SuningDLBaseActivity() {
        super();
        Collections.synchronizedList(mDialogs);
    }

    protected Dialog mDialog;

    /**
     * Attaches the proxy activity and the plugin package.
     *
     * @param proxyActivity
     * @param pluginPackage
     */
    @Override
    public void attach(Activity proxyActivity, DLPluginPackage pluginPackage) {
        // Must run before onCreate in plugin mode, because onCreate needs `that` to get the plugin
        // manager.
        LogX.d(TAG, "attach: proxyActivity= " + proxyActivity);
        mProxyActivity = proxyActivity;
        that = mProxyActivity;
        mPluginPackage = pluginPackage;
    }

    public void onCreate(Bundle savedInstanceState) {
        // mFrom becomes 1 only when the saved Bundle carries extra.from = 1, and a null Bundle
        // leaves the current value in place.
        if (savedInstanceState != null) {
            mFrom = savedInstanceState.getInt("extra.from", 0);
        }
        // Standalone mode: this activity is its own proxy, so every forwarding branch below would
        // reach this instance anyway.
        if (mFrom == 0) {
            super.onCreate(savedInstanceState);
            mProxyActivity = this;
            that = mProxyActivity;
        }

        // A null `that` here means attach was skipped in plugin mode.
        mPluginManager = DLPluginManager.getInstance(that);

        ebuyContext = mPluginManager.ebuyContext;
        Bundle bundle = null;
        if (getIntent() != null) {
            bundle = getIntent().getExtras();
        }
        // containsKey keeps mSource at 0 rather than reading a missing int.
        if (bundle != null && bundle.containsKey("source")) {
            mSource = bundle.getInt("source");
        }
        LogX.d(SuningDLBaseActivity.this,"---------mSource:---::" + mSource );
    }

    /**
     * Every setContentView overload sets isSetContentView, which addInnerLoadView requires before
     * it will add the overlay.
     */
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mFrom == 0) {
            super.setContentView(view, params);
        } else {
            mProxyActivity.setContentView(view, params);
        }
        isSetContentView = true;
    }

    public void setContentView(View view) {
        if (mFrom == 0) {
            super.setContentView(view);
        } else {
            mProxyActivity.setContentView(view);
        }
        isSetContentView = true;
    }

    public void setContentView(int layoutResID) {
        if (mFrom == 0) {
            super.setContentView(layoutResID);
        } else {
            mProxyActivity.setContentView(layoutResID);
        }
        isSetContentView = true;
    }

    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (mFrom == 0) {
            super.addContentView(view, params);
        } else {
            mProxyActivity.addContentView(view, params);
        }
    }

    public View findViewById(int id) {
        return mFrom == 0 ? super.findViewById(id) : mProxyActivity
                .findViewById(id);
    }

    public Intent getIntent() {
        return mFrom == 0 ? super.getIntent() : mProxyActivity.getIntent();
    }

    public ClassLoader getClassLoader() {
        return mFrom == 0 ? super.getClassLoader() : mProxyActivity
                .getClassLoader();
    }

    public Resources getResources() {
        return mFrom == 0 ? super.getResources() : mProxyActivity
                .getResources();
    }

    /**
     * Marks the window in which getPackageName substitutes the fixed package name; any release
     * other than "4.2.2" never sets the flag.
     */
    private void onToast(boolean isShowing) {
        String systemVersionStr = Build.VERSION.RELEASE;
        if (isShowing) {
            is422ToastShow = "4.2.2".equals(systemVersionStr);
        } else {
            is422ToastShow = false;
        }
    }

    /**
     * Plugin mode example: release "4.2.2" during displayToast returns PACKAGE_NAME_FOR_422, and
     * at any other time it returns mPluginPackage.packageName.
     */
    public String getPackageName() {
        return mFrom == 0 ? super.getPackageName() : is422ToastShow ?
                PACKAGE_NAME_FOR_422 : mPluginPackage.packageName;
    }

    public LayoutInflater getLayoutInflater() {
        return mFrom == 0 ? super.getLayoutInflater() : mProxyActivity
                .getLayoutInflater();
    }

    public MenuInflater getMenuInflater() {
        return mFrom == 0 ? super.getMenuInflater() : mProxyActivity
                .getMenuInflater();
    }

    public SharedPreferences getSharedPreferences(String name, int mode) {
        return mFrom == 0 ? super.getSharedPreferences(name, mode)
                : mProxyActivity.getSharedPreferences(name, mode);
    }

    public Context getApplicationContext() {
        return mFrom == 0 ? super.getApplicationContext() : mProxyActivity
                .getApplicationContext();
    }

    public WindowManager getWindowManager() {
        return mFrom == 0 ? super.getWindowManager() : mProxyActivity
                .getWindowManager();
    }

    public Window getWindow() {
        return mFrom == 0 ? super.getWindow() : mProxyActivity
                .getWindow();
    }

    public Object getSystemService(String name) {
        return mFrom == 0 ? super.getSystemService(name) : mProxyActivity
                .getSystemService(name);
    }

    /**
     * In plugin mode, pages opened from WAP, DM, PUSH or GO start the host tab activity before the
     * proxy finishes, so leaving lands on that activity.
     */
    public void finish() {
        if (mFrom == 0) {
            super.finish();
        } else {
            LogX.d(SuningDLBaseActivity.this,"---sendBroadcast--1111--");

            if (mSource == SOURCE_WAP || mSource == SOURCE_DM || mSource == SOURCE_PUSH || mSource == SOURCE_GO) {
                startHomeActivity();
                LogX.d(SuningDLBaseActivity.this,"---sendBroadcast--com.mivaro.mobile.ebuy.tabChanedHome--");
            }
            mProxyActivity.finish();
        }
    }

    private void startHomeActivity() {
        Intent intent = new Intent();
        intent.setClassName("com.mivaro.mobile.ebuy", "com.mivaro.mobile.ebuy.host.tabhost.SuningTabActivity");
        // CLEAR_TOP removes the activities above an existing instance of the tab activity in the
        // task instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        that.startActivity(intent);
    }

    /**
     * In plugin mode back handling is left to the proxy, and nothing happens here.
     */
    public void onBackPressed() {
        if (mFrom == 0) {
            super.onBackPressed();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mFrom == 0) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Sets the result on whichever activity owns the window, so the caller of the proxy receives
     * it in plugin mode.
     */
    public void setPluginResult(int resultCode, Intent data) {
        if (mFrom == 0) {
            super.setResult(resultCode, data);
        } else {
            mProxyActivity.setResult(resultCode, data);
        }
    }

    public void onStart() {
        if (mFrom == 0) {
            super.onStart();
        }
    }

    public void onRestart() {
        if (mFrom == 0) {
            super.onRestart();
        }
    }

    /**
     * Runs in both modes and needs a non-null Bundle; each accessor restores its own state under
     * its index, and "dialog_visibilityN" refills mDisplayedDialogs, e.g. dialog_visibility2 =
     * true adds id 2.
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {


        for (int i = mDialogs.size() - 1; i >= 0; --i) {
            mDialogs.get(i).restoreState(savedInstanceState, i);
            String key = "dialog_visibility" + i;
            if (savedInstanceState.getBoolean(key)) {
                mDisplayedDialogs.add(i);
            }
        }

        if (mFrom == 0) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    /**
     * mIsPaused is cleared first so displayDialog shows each pending dialog instead of queuing it
     * back into the list being iterated. The pending list is first created here, and displayDialog
     * relies on it existing by the time mIsPaused is true.
     */
    protected void onResumeWithoutStatistics() {
        mIsPaused = false;
        // display pending warning dialogs
        if (mPendingDialogs != null) {
            Iterator<IDialogAccessor> iter = mPendingDialogs.iterator();
            while (iter.hasNext()) {
                IDialogAccessor dialog = iter.next();
                displayDialog(dialog);
            }
            mPendingDialogs.clear();
        } else {
            mPendingDialogs = new ArrayList<IDialogAccessor>();
        }
    }

    /**
     * The background flag set by onStatisticStop triggers a new session id on return; it is
     * cleared so only the first resume after backgrounding does this.
     */
    protected synchronized void onStatisticsResume() {

        // 统计数据
        if (SuningEBuyConfig.getInstance().isRunningBackground) {
            LogX.i(this, "re-send sessionid");
            statisticsSessionId();
        }
        SuningEBuyConfig.getInstance().isRunningBackground = false;
        LogX.d("", "onStatisticsResume()----dl base-------");
        StatisticsProcessor.onResume(that);
        PlayDataAgent.onResume(that);
    }

    @SuppressLint("SimpleDateFormat")
    private synchronized void statisticsSessionId() {
        // The session id is the MD5 of the current time at two-digit millisecond precision, so two
        // calls within the same formatted instant give the same id.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        String sid = SNEncryptionUtil.getMD5Str(str);
        StatisticsProcessor.setSessionID(sid);
        LogX.d("", "statisticsSessionId()----dl base-------");
    }

    /**
     * Saves only in standalone mode: each accessor writes its state under its index, plus a
     * visibility flag keyed "dialog_visibility" followed by that index.
     */
    public void onSaveInstanceState(Bundle outState) {

        if (mFrom == 0) {
            // save dialogs
            if (mDialogs != null && mDialogs.size() > 0) {
                for (int i = mDialogs.size() - 1; i >= 0; --i) {
                    mDialogs.get(i).saveState(outState, i);
                    outState.putBoolean("dialog_visibility" + i,
                            mDisplayedDialogs.contains(Integer.valueOf(i)));
                }
            }

            super.onSaveInstanceState(outState);
        }
    }

    public void onNewIntent(Intent newIntent) {
        if (mFrom == 0) {
            super.onNewIntent(newIntent);
        }
    }

    /**
     * Statistics run only in plugin mode, but pending dialogs are replayed in both modes.
     */
    public void onResume() {
        if (mFrom == 0) {
            super.onResume();
        } else {
            LogX.d("", "onResume()----dl base-------");
            onStatisticsResume();
        }
        onResumeWithoutStatistics();
        mIsPaused = false;
    }

    /**
     * Setting mIsPaused makes later displayDialog calls queue their dialog until the next resume.
     */
    public void onPause() {
        if (mFrom == 0) {
            super.onPause();
        } else {
            onStatisticsPause();
        }
        mIsPaused = true;
    }

    /**
     * onStatisticStop runs in both modes, not only when hosted.
     */
    public void onStop() {
        if (mFrom == 0) {
            super.onStop();
        }
        onStatisticStop();
    }

    /**
     * Checks whether the app has left the foreground; if so it sends statistics on a new thread
     * and stores the current time under exit_to_back_time, otherwise it stores 0.
     * onStatisticsResume reads the flag it leaves.
     */
    protected synchronized void onStatisticStop() {
        StatisticsProcessor.onStop(this);
        SuningEBuyConfig.getInstance().isRunningBackground = !ApkUtil.isAppOnForeground(this);
        if (SuningEBuyConfig.getInstance().isRunningBackground) {
            Thread thread = new Thread() {

                @Override
                public void run() {
                    StatisticsProcessor.sendInfo(2);
                }
            };
            thread.start();
        }
        if (SuningEBuyConfig.getInstance().isRunningBackground) {
            SuningEBuyConfig.getInstance().putPreferencesVal("exit_to_back_time",
                    System.currentTimeMillis());
        } else {
            SuningEBuyConfig.getInstance().putPreferencesVal("exit_to_back_time", (long) 0);
        }
    }

    public void onDestroy() {
        if (mFrom == 0) {
            super.onDestroy();
        }
    }

    /**
     * In plugin mode touch, key-up, window and menu callbacks return fixed values or do nothing;
     * onCreateOptionsMenu returns true.
     */
    public boolean onTouchEvent(MotionEvent event) {
        return mFrom == 0 ? super.onTouchEvent(event) : false;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return mFrom == 0 ? super.onKeyUp(keyCode, event) : false;
    }

    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (mFrom == 0) {
            super.onWindowAttributesChanged(params);
        }
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        if (mFrom == 0) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        return mFrom == 0 ? super.onCreateOptionsMenu(menu) : true;

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return mFrom == 0 ? super.onOptionsItemSelected(item) : false;
    }

    /**
     * Request code -1 means no result is expected.
     */
    public int startPluginActivity(DLIntent dlIntent) {
        return startPluginActivityForResult(dlIntent, -1);
    }

    public int startPluginActivityForResult(DLIntent dlIntent, int requestCode) {
        // In plugin mode an intent without a target package is sent to this plugin's own package.
        if (mFrom == 1 && dlIntent.getPluginPackage() == null) {
            dlIntent.setPluginPackage(mPluginPackage.packageName);
        }
        return mPluginManager.startPluginActivityForResult(that, dlIntent, requestCode);
    }

    /**
     * Maps the id back to an accessor modulo the list size, e.g. 3 registered and id 4 gives index
     * 1. An empty list throws ArithmeticException, which is logged, and the previous mDialog,
     * possibly null, is returned.
     */
    protected Dialog onCreateDialog(int id) {
        try {
            int size = mDialogs.size();
            IDialogAccessor dialogBuilder = mDialogs.get(id % size);
            mDialog = dialogBuilder.create();
            return mDialog;
        } catch (Exception ne) {
            LogX.je(that, ne);
        }
        return mDialog;
    }

    /**
     * @return the mDialog
     */
    public Dialog getDialogInstance() {
        return mDialog;
    }

    /**
     * Does nothing with no accessors or a null dialog; otherwise the accessor at id modulo size
     * refreshes the dialog before super runs in standalone mode.
     */
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (mDialogs == null || mDialogs.size() == 0 || dialog == null) {
            return;
        }
        int size = mDialogs.size();
        IDialogAccessor builder = mDialogs.get(id % size);
        builder.prepare(dialog);

        if (mFrom == 0) {
            super.onPrepareDialog(id, dialog);
        }
    }

    /**
     * Display a toast; by default duration Toast.LENGTH_SHORT is applied
     *
     * @param position id of the string
     */
    public synchronized void displayToast(int position) {
        // The onToast calls bracket only the creation and showing of the toast, so the package
        // name override lasts no longer than that.
        onToast(true);
        Toast.makeText(that, position, Toast.LENGTH_SHORT).show();
        onToast(false);
    }

    /**
     * Display a toast; by default duration Toast.LENGTH_SHORT is applied
     *
     * @param text CharSequence
     */
    public synchronized void displayToast(CharSequence text) {
        onToast(true);
        Toast.makeText(that, text, Toast.LENGTH_SHORT).show();
        onToast(false);
    }

    /**
     * Display a toast with duration Toast.LENGTH_LONG
     *
     * @param text CharSequence
     */
    public synchronized void displayToastTwo(CharSequence text) {
        onToast(true);
        Toast.makeText(that, text, Toast.LENGTH_LONG).show();
        onToast(false);

    }

    /**
     * Wraps mLoadView in a full-size RelativeLayout that centres it, lays that over the existing
     * content with addContentView, and starts it hidden; it needs setContentView, isOnCreate and a
     * non-null mLoadView.
     */
    protected synchronized void addInnerLoadView() {
        if (!isAddInnerLoadView && isSetContentView && isOnCreate) {
            RelativeLayout pb = new RelativeLayout(that);

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            pb.addView(mLoadView, params);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.FILL_PARENT);
            pb.setLayoutParams(p);
            addContentView(pb, p);
            mLoadView.setVisibility(View.GONE);
            isAddInnerLoadView = true;
        }
    }

    /**
     * Opens the host shopping cart through `that`; the extra key spelling "singeleInstance" must
     * match what the receiving activity reads.
     */
    public void startCartActivity() {
        LogX.d("", "----getPackageName()=" + this.getPackageName());
        Intent intent = new Intent();
        intent.setClassName("com.mivaro.mobile.ebuy",
                "com.mivaro.mobile.ebuy.shopcart.information.ui.ShoppingCartActivity");
        intent.putExtra("singeleInstance", true);
        that.startActivity(intent);

    }

    /**
     * Returns false by default; back() returns whatever a subclass makes this return.
     */
    protected boolean backRecycle() {

        return false;
    }

    public synchronized void hideInnerLoadView() {
        mLoadView.setVisibility(View.GONE);

    }

    /**
     * An unregistered accessor throws. While paused it is queued for the next resume; when `that`
     * is finishing it is silently dropped; otherwise showDialog builds it through onCreateDialog
     * and prepares it through onPrepareDialog.
     */
    public void displayDialog(IDialogAccessor builder) {

        Integer id = mDialogMap.get(builder);
        if (id == null) {
            throw new IllegalStateException("registerDialog must be called before displayDialog");
        } else {

            if (mIsPaused) {
                LogX.i(
                        that,
                        "Dialog (id="
                                + id
                                + ") was not shown as the application was paused. Dialog will be shown onResume");
                // remember to open this dialog later on
                mPendingDialogs.add(builder);
            } else if (!that.isFinishing()) {
                showDialog(id);
                mDisplayedDialogs.add(id);
            }
        }
    }

    /**
     * The id is the list size before adding, so the first accessor gets 0 and the second 1;
     * registering one again is ignored and keeps its first id.
     */
    public final synchronized void registerDialog(IDialogAccessor builder) {
        Map<IDialogAccessor, Integer> dialogMap = mDialogMap;
        if (!dialogMap.containsKey(builder)) {
            List<IDialogAccessor> dialogs = mDialogs;
            dialogMap.put(builder, Integer.valueOf(dialogs.size()));
            dialogs.add(builder);
        }
    }

    public boolean back() {
        return backRecycle();
    }

    public void setIsUseSatelliteMenu(boolean isUseSatelliteMenu) {
        this.mIsUseSatelliteMenu = isUseSatelliteMenu;
    }

    public void setIsUseSliding(boolean isUseSliding) {
        this.mIsUseSliding = isUseSliding;
    }

    /**
     * The prefix depends on mSource, so call this after onCreate; e.g. SOURCE_DM with "Cart"
     * stores "DM_Cart".
     */
    public void setPageStatisticsTitle(String title) {
        if (mSource == SOURCE_DM) {
            pageStatisticsTitle = "DM_" + title;
        } else if (mSource == SOURCE_PUSH) {
            pageStatisticsTitle = "推送_" + title;
        } else {
            pageStatisticsTitle = title;
        }
    }

    /**
     * Same prefixing as the String overload, with the title resolved from a string resource.
     */
    public void setPageStatisticsTitle(int titleRes) {
        if (mSource == SOURCE_DM) {
            pageStatisticsTitle = "DM_" + getString(titleRes);
        } else if (mSource == SOURCE_PUSH) {
            pageStatisticsTitle = "推送_" + getString(titleRes);
        } else {
            pageStatisticsTitle = getString(titleRes);
        }
        LogX.d("~~~~~~~~~~~~~~~~~", pageStatisticsTitle);
    }

    protected String getPageStatisticsTitle() {
        return pageStatisticsTitle;
    }

    /**
     * Reports the pause to the agent, then sends the page title through statisticsPageTitle.
     */
    protected synchronized void onStatisticsPause() {
        PlayDataAgent.onPause(that);
        statisticsPageTitle();
    }

    /**
     * For WAP launches the prefix is written into the field, and the startsWith check stops it
     * from stacking on repeated pauses; a null title is passed on unchanged.
     */
    private void statisticsPageTitle() {
        if (mSource == SOURCE_WAP && pageStatisticsTitle != null && !pageStatisticsTitle.startsWith("wap引流")) {
            pageStatisticsTitle = "wap引流" + pageStatisticsTitle;
        }
        StatisticsProcessor.onPause(that, pageStatisticsTitle);
    }

    /**
     * In plugin mode receivers are registered on the proxy, so unregisterReceiver must go through
     * the same route, as the method below does.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        return mFrom == 0 ? super.registerReceiver(receiver, filter) : that.registerReceiver(receiver, filter);
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        if (mFrom == 0) {
            super.unregisterReceiver(receiver);
        } else {
            that.unregisterReceiver(receiver);
        }
    }
}
