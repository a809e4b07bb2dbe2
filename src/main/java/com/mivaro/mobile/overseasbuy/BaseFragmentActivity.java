/*
 * Base activity that pages extend to get a shared title bar with back and right buttons, an
 * optional popup navigation menu, a full-screen loading overlay, dialog bookkeeping, login
 * redirection and page statistics. onCreate reads the launch "source" from the intent extras into
 * mSource, registers receivers for an exit action and a "downloaded" action, and starts a home-key
 * watcher; onDestroy stops the watcher, dismisses dialogs and unregisters both receivers. Dialogs
 * get an integer id from their position when registered, are shown through the platform showDialog
 * mechanism, are queued while paused and replayed on resume, and have their state and visibility
 * saved by that id. The resume, pause and stop hooks feed the statistics processors and track
 * whether the whole app went to the background. mSource also prefixes statistics titles and makes
 * finish() reopen the home activity.
 */
package com.mivaro.mobile.overseasbuy;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.playdata.PlayDataAgent;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.utils.SNEncryptionUtil;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.overseasbuy.host.webview.WebViewActivity;
import com.mivaro.mobile.overseasbuy.host.webview.utils.WebviewUtils;
import com.mivaro.mobile.overseasbuy.login.login.logical.GetMemberInfoProcessor;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.login.ui.LoginListener;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical.AddressQueryProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.logserver.LogServerActivity;
import com.mivaro.mobile.overseasbuy.myebuy.logserver.LogService;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.search.ui.SearchActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.ui.ShoppingCartActivity;
import com.mivaro.mobile.overseasbuy.time.HomeWatcher;
import com.mivaro.mobile.overseasbuy.time.OnLineTimeController;
import com.mivaro.mobile.overseasbuy.time.OnLineTimeManager;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.view.component.LoadingView;
import com.mivaro.mobile.overseasbuy.view.component.MenuItem;
import com.mivaro.mobile.overseasbuy.view.component.PopupMenu;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetUtils;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.mivaro.mobile.sdk.utils.FunctionUtils;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;

import java.lang.ref.WeakReference;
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

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Launch source from the "source" extra, or 0 when it is absent. Values 1, 2, 3 and 7 make
     * finish() start the home activity; 1, 2 and 3 also prefix statistics titles, and 1, 2 and 4
     * set the first level in getSellSource. The exit receiver resets it to 0.
     */
    protected int mSource;
    /**
     * Accessor used by displayAlertMessage and displayAlertDialog; it is created in
     * initDialogAccessor during onCreate.
     */
    protected IDialogAccessor mAlertDialogAccessor;
    /**
     * Loading overlay that addInnerLoadView puts over each content view. It stays null until a
     * setContentView runs, which is why the show and hide methods check it.
     */
    protected View mLoadView;
    /**
     * Last dialog built by onCreateDialog, shared by all dialog ids and returned by
     * getDialogInstance.
     */
    protected Dialog mDialog;
    /**
     * True from onPause until the next resume; while it is set, displayDialog queues into
     * mPendingDialogs instead of showing.
     */
    protected boolean mIsPaused;
    /**
     * Update controller created by the "downloaded" receiver and released in onDestroy.
     */
    protected VersionUpdateControl mUpdate;

    /**
     * Set by registerLogin and cleared by unregisterLogin. When it is set and an auto login is
     * running, resuming shows the loading overlay.
     */
    private boolean isRegisterLogin = false;

    /**
     * Screen size in pixels, read once in onCreate from the default display and not refreshed
     * later.
     */
    protected int mWidth;
    protected int mHeight;

    /**
     * Bundle key that onSaveInstanceState always writes as true; isNeedLogonFromRestore takes its
     * presence in a restored bundle as a sign that the activity is being rebuilt from saved state.
     */
    private static final String WHETE_IS_KILLED = "isKilldeBySys";
    /**
     * Receiver for the exit action registered in onCreate. Clearing mSource first keeps the
     * overridden finish() from starting the home activity while the app is closing.
     */
    private BroadcastReceiver mLoggedOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mSource = 0;
            finish();
        }
    };

    /**
     * Identifiers for option menu items
     */
    protected static final int MENU_ID_SETTINGS = -1002;
    protected static final int MENU_ID_GOTO_FAVOR = -1003;
    protected static final int MENU_ID_GOTO_ABOUT = -1008;
    protected static final int MENU_ID_GOTO_EXIT = -1006;

    public static final int MENU_ID_GOTO_LOGON_AND_REGISTER = -1007;
    protected static final int MENU_ID_GOTO_Logoff = -1009;
    protected static final int MENU_ID_GOTO_SHARE = -1010;
    protected static final int MENU_GROUP_ID = 0;

    // Satellite Menu
    private static final int SMNU_ID_HOME = 0;
    /**
     * Item ids of the popup navigation menu that setSatelliteMenu builds; onItemSelected switches
     * on them.
     */
    private static final int SMNU_ID_SEARCH = 1;
    private static final int SMNU_ID_CATALORY = 2;
    private static final int SMNU_ID_SHOPCART = 3;
    private static final int SMNU_ID_MYEBUY = 4;

    /**
     * Title passed to the statistics processor on each pause. setPageStatisticsTitle gives it a
     * source prefix, and statisticsPageTitle adds another prefix when mSource is 3.
     */
    private String pageStatisticsTitle;

    /**
     * Package name that getPackageName reports while is422ToastShow is set.
     */
    private static final String PACKAGE_NAME_FOR_422 = "com.mivaro.mobile";
    /**
     * True only during a displayToast or displayLongToast call on a device whose recorded system
     * version equals "4.2.2"; onToast resets it right after the toast is shown.
     */
    private boolean is422ToastShow;

    /**
     * Read by autoLoginReceiver: when true, a failed auto login opens the login page; when false,
     * the failure goes to loginHandler.
     */
    private boolean enableLoginPage;


    /**
     * Callback through which logonRedirect hands over the target intent once the user is logged
     * in, so callers can start it some other way than a plain startActivity.
     */
    public interface RedirectListener {
        void onStartActivity(final Intent targetIntent);
    }

    /**
     * 登录监听器
     *
     */
    private LoginListener loginListener;
    /**
     * Extras of the launching intent. onSaveInstanceState copies them into the saved state so they
     * survive recreation.
     */
    private Bundle mBundle;
    /**
     * Handler that holds this activity through a weak reference and forwards every message to the
     * overridable handleMessage.
     */
    public Handler mHandler;
    /**
     * Watches home key presses from onCreate until onDestroy so online-time tracking can pause.
     */
    private HomeWatcher mHomeWatcher;

    /**
     * Default login result handler. autoLogin uses it when the caller passes null, and
     * registerLogin can replace it. It forwards success and failure to loginListener only when a
     * listener is set.
     */
    private Handler loginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:

                    if (loginListener != null) {
                        loginListener.onLoginSuccess();
                    }

                    break;

                case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                    if (loginListener != null) {
                        loginListener.onLoginFail();
                    }
                    break;
            }
        }
    };
    /**
     * Handles the "downloaded" action. It starts an update, passing true to startUpdate, only when
     * no update is already running and this activity is in the foreground, so a background
     * instance of this class does not react.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!VersionUpdateControl.isRuning() && ApkUtil.isActivityOnForeground(BaseFragmentActivity.this)) {
                mUpdate = new VersionUpdateControl(BaseFragmentActivity.this);
                mUpdate.startUpdate(true);
            }
        }
    };

    /**
     * Receiver that registerLogin registers for the auto-login success and failure actions.
     * Success goes to loginHandler. Failure either opens the login page or goes to loginHandler,
     * depending on enableLoginPage. In both cases the overlay is hidden.
     */
    @Deprecated
    private BroadcastReceiver autoLoginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("android.intent.action.AUTO_LOGIN_SUCCESS".equals(action)) {
                loginHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_JUMPACTIVITY);
            } else if ("android.intent.action.AUTO_LOGIN_FAIL".equals(action)) {
                if (enableLoginPage) {
                    showLoginView(loginHandler);
                } else {
                    loginHandler.sendEmptyMessage(SuningEbuyHandleMessage.AUTO_LOGIN_FAIL);
                }
            }
            hideInnerLoadView();
            // Removing the sticky broadcast keeps a later registration for these actions from
            // receiving the same result again.
            removeStickyBroadcast(intent);
        }
    };

    /**
     * Registered dialog accessors; a dialog's id is its index in this list when it was registered.
     */
    private List<IDialogAccessor> mDialogs = new ArrayList<IDialogAccessor>();
    /**
     * Maps each accessor to its id, so registerDialog can skip duplicates and displayDialog can
     * find the id.
     */
    private Map<IDialogAccessor, Integer> mDialogMap = new HashMap<IDialogAccessor, Integer>();
    /**
     * Ids shown through displayDialog. They are saved per id in onSaveInstanceState, rebuilt on
     * restore and dismissed in onDestroy.
     */
    private Set<Integer> mDisplayedDialogs = new HashSet<Integer>();
    /**
     * Dialogs requested while paused. The resume methods create the list and replay and empty it.
     */
    private List<IDialogAccessor> mPendingDialogs;
    /**
     * Accessor for the exit confirmation dialog. Its confirm listener sends exit statistics, stops
     * the log service, logs out and exits the application.
     */
    private IDialogAccessor mExitDialogAccessor;

    public BaseFragmentActivity() {
        Collections.synchronizedList(mDialogs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new EBuyHandler(this);
        // Both dialog accessors must exist before subclass code runs, because alerts and the exit
        // dialog depend on them.
        initDialogAccessor();

        // Applies a fresh default Configuration to the resources, so resource values are resolved
        // with default settings instead of the current device configuration.
        Resources res = getResources();
        Configuration config = new Configuration();
        config.setToDefaults();

        res.updateConfiguration(config, res.getDisplayMetrics());


        // When there is no launching intent but there is saved state, a new intent is built from
        // the saved bundle, which holds the old extras. mBundle stays null in that branch, so
        // mSource falls back to 0.
        if (getIntent() == null && savedInstanceState != null) {
            Intent mIntent = new Intent();
            mIntent.putExtras(savedInstanceState);
            setIntent(mIntent);
        } else if (getIntent() != null) {
            mBundle = getIntent().getExtras();
        }

        // mSource must be set before setPageStatisticsTitle below, because that method picks its
        // prefix from mSource.
        if (mBundle != null && mBundle.containsKey("source")) {
            mSource = mBundle.getInt("source");
        } else {
            mSource = 0;
        }
        // Paired with unregisterReceiver in onDestroy.
        registerReceiver(mLoggedOutReceiver, new IntentFilter(
                "android.intent.action.SUNINGEXIT"));
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Default statistics title; pages replace it by calling setPageStatisticsTitle again.
        setPageStatisticsTitle(getString(R.string.home_title));
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();


        // Runs after the receivers are set up. It may open the login page when the activity is
        // restored from saved state and nobody is logged in.
        isNeedLogonFromRestore(savedInstanceState);
         //注册广播接收者
        IntentFilter intentFilter = new IntentFilter();
        // Paired with unregisterReceiver(receiver) in onDestroy.
        intentFilter.addAction("downloaded");
        this.registerReceiver(receiver, intentFilter);
        mHomeWatcher = new HomeWatcher(this);
        // A short press pauses both the online-time service and the controller; a long press
        // pauses only the controller. onResume restarts the controller.
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // 按下home按钮
                LogX.e("msg", "onHomePressed");
                OnLineTimeManager.pauseService();
                OnLineTimeController.getInstance(BaseFragmentActivity.this).pause();
            }

            @Override
            public void onHomeLongPressed() {
                LogX.e("msg", "onHomeLongPressed");
                OnLineTimeController.getInstance(BaseFragmentActivity.this).pause();
            }
        });
        mHomeWatcher.startWatch();

    }

    /**
     * With useSatelliteMenu, the page layout is wrapped in the shared activity_main frame and the
     * navi_yi view gets the popup menu; otherwise it behaves like plain setContentView. Both paths
     * end in setContentView(View), so the loading overlay is always added.
     */
    protected void setContentView(int layoutId, boolean useSatelliteMenu) {
        if (useSatelliteMenu) {
            View view = getLayoutInflater().inflate(layoutId, null);
            setContentView(getTitleContentView(view));
            View navi = findViewById(R.id.navi_yi);
            setSatelliteMenu(navi);
        } else {
            setContentView(layoutId);
        }
    }

    //获取带标题的布局
    private View getTitleContentView(View layoutView) {
        // Inflates the shared title frame and places the page layout, filling it, in
        // content_container; the frame becomes the content view.
        View view = getLayoutInflater().inflate(
                R.layout.activity_main, null);
        FrameLayout layout = (FrameLayout) view
                .findViewById(R.id.content_container);
        layout.addView(layoutView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return view;

    }

    /**
     * Sends layout ids through setContentView(View), so addInnerLoadView runs for content set this
     * way too.
     */
    @Override
    public void setContentView(int layoutResID) {
        this.setContentView(getLayoutInflater().inflate(layoutResID, null));
    }

    @Override
    public void setContentView(View view) {
        // Each call replaces the content and adds a new overlay, and mLoadView then points at the
        // newest one.
        super.setContentView(view);
        addInnerLoadView();
    }

    /**
     * 初始化加载框
     */
    private void addInnerLoadView() {
        // The overlay starts hidden. Its touch listener returns true, so while it is visible it
        // takes every touch and the page below cannot be tapped.
        mLoadView = getLayoutInflater()
                .inflate(R.layout.innerloading, null);
        mLoadView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        mLoadView.setVisibility(View.GONE);

        // A full-size RelativeLayout holds the overlay centered; addContentView puts it on top of
        // the content that was just set.
        RelativeLayout songLayout = new RelativeLayout(this);
        RelativeLayout.LayoutParams lParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.FILL_PARENT,
                RelativeLayout.LayoutParams.FILL_PARENT);
        lParam.addRule(RelativeLayout.CENTER_IN_PARENT);
        songLayout.addView(mLoadView, lParam);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        this.addContentView(songLayout, layoutParams);
    }


    /**
     * Each tap on navi builds a new PopupMenu with five items. Search, category and cart start
     * their activities, while the first and last items only record a click event. Nothing happens
     * when the layout has no navi view.
     */
    protected void setSatelliteMenu(View navi) {
        if (navi != null) {
            navi.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu menu = new PopupMenu(BaseFragmentActivity.this);
                    menu.setOnItemSelectedListener(new PopupMenu.OnItemSelectedListener() {

                        @Override
                        public void onItemSelected(MenuItem item) {
                            switch (item.getItemId()) {
                                case SMNU_ID_HOME:
                                    StatisticsTools.setClickEvent("820502");
                                    break;
                                case SMNU_ID_SEARCH:
                                    startSearchActivity();
                                    StatisticsTools.setClickEvent("820503");
                                    break;
                                case SMNU_ID_CATALORY:
                                    startCategoryActivity();
                                    StatisticsTools.setClickEvent("820504");
                                    break;
                                case SMNU_ID_SHOPCART:
                                    startCartActivity();
                                    StatisticsTools.setClickEvent("820505");
                                    break;
                                case SMNU_ID_MYEBUY:
                                    StatisticsTools.setClickEvent("820506");
                                    break;
                            }
                        }
                    });
                    menu.add(SMNU_ID_HOME, R.string.home_tab).setIcon(getResDrawable(R.drawable.navi_home));
                    menu.add(SMNU_ID_SEARCH, R.string.search_tab).setIcon(getResDrawable(R.drawable.navi_search));
                    menu.add(SMNU_ID_CATALORY, R.string.category_tab).setIcon(getResDrawable(R.drawable.navi_cateloge));
                    menu.add(SMNU_ID_SHOPCART, R.string.cart_tab).setIcon(getResDrawable(R.drawable.navi_shopcart));
                    menu.add(SMNU_ID_MYEBUY, R.string.my_ebuy_tab).setIcon(getResDrawable(R.drawable.navi_myebuy));
                    // The menu is anchored to the tapped view, and the tap itself is recorded as a
                    // click event after the menu is shown.
                    menu.show(v);
                    StatisticsTools.setClickEvent("820501");
                }

            });

        }
    }

    /**
     * Starts the search page with a plain intent and no extras.
     */
    public void startSearchActivity() {
        Intent intent = new Intent();
        intent.setClass(this, SearchActivity.class);
        startActivity(intent);
    }

    /**
     * Empty in this class; the popup menu's category item calls it, so subclasses can override it.
     */
    public void startCategoryActivity() {

    }

    /**
     * Creates the general alert accessor and the exit dialog accessor. Exit confirm runs exit
     * statistics, stops the log service, logs out with logout type 1 and then exits the
     * application; the cancel listener does nothing.
     */
    private void initDialogAccessor() {
        mAlertDialogAccessor = AlertUtil.registerMutableDialogAccessor(this);
        View.OnClickListener exitlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onStatisticsExit();
                closeAppCheck();
                Login login = new Login(BaseFragmentActivity.this);
                //进程杀死前要进行退出登录处理
                login.setLogoutType(1);
                login.logout();
                SuningEBuyApplication.getInstance().exit();
            }
        };
        View.OnClickListener cancelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        mExitDialogAccessor = AlertUtil.registerMutableDialogAccessor(this,
                exitlistener, cancelListener);
    }

    /**
     * Same exit path as the exit dialog, except that it does not log out first.
     */
    public void appExit() {
        onStatisticsExit();
        closeAppCheck();
        SuningEBuyApplication.getInstance().exit();
    }

    /*
     * Application exit statistics
     */
    private synchronized void onStatisticsExit() {
        // The page title is reported first. sendInfo(2) then runs on a new thread so the UI thread
        // is not blocked; onStatisticStop sends the same code when the app goes to the background.
        statisticsPageTitle();
        Thread statThread = new Thread() {
            @Override
            public void run() {
                StatisticsProcessor.sendInfo(2);
            }
        };
        statThread.start();
    }

    /*
     * 关闭日志服务
     */
    private void closeAppCheck() {
        // Uses the application context for both the running check and stopService. A
        // SecurityException from stopping is logged instead of thrown, so the exit continues.
        Context context = this.getApplicationContext();
        if (LogServerActivity.isServiceRunning(context,
                LogService.class.getName())) {
            try {
                Intent service = new Intent(context, LogService.class);
                this.stopService(service);
            } catch (SecurityException ex) {
                LogX.e("Close LogService", ex.getMessage());
            }
        }
    }

    /**
     * Does nothing when the layout has no serviceheader view; setTitleColor and hideTitleLayout
     * use the same guard.
     */
    protected void setTitleVisibility(int visibility) {

        View serviceheader = this.findViewById(R.id.serviceheader);
        if (serviceheader != null) {
            serviceheader.setVisibility(visibility);
        }
    }

    /**
     * Overrides the platform title color so that it paints the header view's background instead.
     */
    @Override
    public void setTitleColor(int color) {

        View serviceheader = this.findViewById(R.id.serviceheader);
        if (serviceheader != null) {

            serviceheader.setBackgroundColor(color);
        }
    }

    /**
     * VISIBLE also installs the default back listener, which replaces any custom listener. Other
     * values only change visibility.
     */
    public void setBackBtnVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            setBackBtnOnClickListener(null);
        } else {
            ImageView btn = (ImageView) findViewById(R.id.btn_back);
            if (btn != null) {
                btn.setVisibility(visibility);
            }
        }
    }

    /**
     * A null listener installs the default one, which calls backRecycle and then finishes.
     */
    public void setBackBtnOnClickListener(View.OnClickListener onclickListener) {
        ImageView btn = (ImageView) findViewById(R.id.btn_back);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            if (onclickListener != null) {
                btn.setOnClickListener(onclickListener);
            } else {
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // backRecycle's return value is not checked here, so the page finishes
                        // even when a subclass returns true.
                        backRecycle();
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Does nothing when the layout has no btn_right view.
     */
    public void setRightBtnVisibility(int visibility) {
        Button btn = (Button) findViewById(R.id.btn_right);
        if (btn != null) {
            btn.setVisibility(visibility);
        }

    }

    /**
     * Setting a listener also makes the button visible.
     */
    public void setRightBtnOnClickListener(View.OnClickListener onclickListener) {
        Button btn = (Button) findViewById(R.id.btn_right);
        if (btn != null) {
            btn.setVisibility(View.VISIBLE);
            btn.setOnClickListener(onclickListener);
        }
    }

    /**
     * Shows or hides the navigation entry without rebuilding the popup menu.
     */
    protected void setIsUseSatelliteMenu(boolean use) {
        View navi = this.findViewById(R.id.navi_yi);
        if (navi != null) {
            navi.setVisibility(use ? View.VISIBLE : View.GONE);
        }
    }

    @Deprecated
    public void setIsUseSliding(boolean use) {
    }

    /**
     * Starts login only when the restored state carries the marker key, no auto login is running
     * and nobody is logged in. autoLogin opens the login page with the handler below.
     */
    private void isNeedLogonFromRestore(final Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.getBoolean(WHETE_IS_KILLED) && !AutoLogin.isAutoLogining && !isLogin()) {
            autoLogin(new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                            // On login success, onResume runs again so statistics, pending dialogs
                            // and the online timer restart for the now logged-in session.
                            onResume();
                            break;
                    }
                }
            });


        }
    }

    /**
     * Resolves the string resource and falls through to the CharSequence version.
     */
    public void setPageTitle(int resId) {
        setPageTitle(getString(resId));
    }

    public void setPageTitle(CharSequence title) {
        TextView tv = (TextView) findViewById(R.id.title);
        if (tv != null) {
            tv.setText(title);
        }
    }

    /**
     * 返回按钮上一页并确认finish当前activity
     */
    public void backToLastPage(final BaseFragmentActivity activity, final boolean isFinish) {
        // Like the default back listener, except that it finishes the given activity, and only
        // when isFinish is true.
        ImageView btn_back = (ImageView) findViewById(R.id.btn_back);
        if (btn_back != null) {
            btn_back.setVisibility(View.VISIBLE);
            btn_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    backRecycle();
                    if (isFinish) {
                        activity.finish();
                    }
                }
            });
        }
    }
    /**
     * Uses the default loading string resource.
     */
    public synchronized void displayInnerLoadView() {
        displayInnerLoadView(getString(R.string.loading));
    }

    public synchronized void displayInnerLoadView(int loadingMsgResId) {
        displayInnerLoadView(getString(loadingMsgResId));
    }

    /**
     * Before any setContentView this does nothing. Otherwise the overlay is made visible and the
     * message is shown on every call, even when the overlay is already visible.
     */
    public synchronized void displayInnerLoadView(String loadingMsg) {
        if (mLoadView != null) {
            LoadingView loadingView = (LoadingView) mLoadView
                    .findViewById(R.id.view_loading);
            if (mLoadView.getVisibility() != View.VISIBLE) {
                mLoadView.setVisibility(View.VISIBLE);
            }
            loadingView.show(loadingMsg);
        }
    }

    /**
     * Safe to call repeatedly; it only changes visibility when the overlay is not already GONE.
     */
    public synchronized void hideInnerLoadView() {
        if (mLoadView != null && mLoadView.getVisibility() != View.GONE) {
            mLoadView.setVisibility(View.GONE);
        }
    }

    /**
     * 弹出消息框。
     *
     * @param msgResId
     */
    public void displayAlertMessage(int msgResId) {
        displayAlertMessage(getString(msgResId));
    }

    /**
     * 弹出消息框。
     *
     * @param msg
     */
    public void displayAlertMessage(String msg) {
        // Shares mAlertDialogAccessor with displayAlertDialog and passes a null title.
        AlertUtil.displayTitleMessageDialog(this, mAlertDialogAccessor,
                null, msg);

    }

    /**
     * Both strings are resolved from resources before the dialog is built.
     */
    public void displayAlertDialog(int msgResId, int btnTextResId) {
        AlertUtil.displayAlertDialog(this, mAlertDialogAccessor, null,
                getString(msgResId), getString(btnTextResId));
    }

    /**
     * Confirm runs the exit listener set up in initDialogAccessor; cancel only closes the dialog.
     */
    protected void displayExitAppDialog() {
        AlertUtil.displayTitleMessageDialog(this, mExitDialogAccessor,
                null, getText(R.string.exit_confirm),
                getString(R.string.pub_confirm),
                getString(R.string.pub_cancel));
    }

    /**
     * 分享应用程序
     */
    public void shareSoftware() {
        // Any exception from building or starting the chooser is logged instead of thrown.
        try {
            // 启动分享发送的属性
            Intent intent = new Intent(Intent.ACTION_SEND);
            String content = getString(R.string.act_share_content);
            intent.putExtra(Intent.EXTRA_TEXT, content);
            intent.setType("text/plain");
            // 目标应用选择对话框的标题
            startActivity(Intent.createChooser(intent,
                    getString(R.string.act_share_text)));
        } catch (Exception e) {
            LogX.je(this, e);
        }
    }

    /**
     * Throws when the accessor was never registered. While paused, the accessor is queued for the
     * next resume; while finishing, the request is dropped. Otherwise showDialog(id) calls
     * onCreateDialog the first time and onPrepareDialog on every show.
     */
    public void displayDialog(IDialogAccessor accessor) {
        Integer id = mDialogMap.get(accessor);
        if (id == null) {
            throw new IllegalStateException(
                    "registerDialog must be called before displayDialog");
        }
        if (mIsPaused) {
            LogX.i(this, "Dialog (id=" + id
                    + ") was not shown as the application was paused. "
                    + "Dialog will be shown onResume");
            // The same accessor can be queued more than once if it is requested repeatedly while
            // paused.
            mPendingDialogs.add(accessor);
        } else if (!isFinishing()) {
            showDialog(id);
            mDisplayedDialogs.add(id);
        }
    }

    /**
     * Ids follow the order of first registration. Example: registering A, then B, then A again
     * gives A=0 and B=1, and the list size stays 2.
     */
    public final synchronized void registerDialog(IDialogAccessor accessor) {
        if (!mDialogMap.containsKey(accessor)) {
            mDialogMap.put(accessor, mDialogs.size());
            mDialogs.add(accessor);
        }
    }

    /**
     * onToast(true) makes getPackageName return the fixed package while the toast is built on a
     * "4.2.2" device; onToast(false) restores the normal name. The two other toast methods follow
     * the same pattern.
     */
    public synchronized void displayToast(int textResId) {
        onToast(true);
        Toast.makeText(this, textResId, Toast.LENGTH_SHORT).show();
        onToast(false);
    }

    public synchronized void displayToast(CharSequence text) {
        onToast(true);
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        onToast(false);
    }

    public synchronized void displayLongToast(CharSequence text) {
        onToast(true);
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
        onToast(false);
    }

    /**
     * Picks the accessor by id modulo list size; ids from registerDialog are smaller than the
     * size, so they map to themselves. Example: id 1 with 3 dialogs gives 1. Any exception,
     * including division by zero when the list is empty, is logged, and the previous mDialog is
     * returned.
     */
    @Override
    protected Dialog onCreateDialog(int id) {
        try {
            int size = mDialogs.size();
            mDialog = mDialogs.get(id % size).create();
        } catch (Exception e) {
            LogX.je(this, e);
        }

        return mDialog;
    }

    public Dialog getDialogInstance() {
        return mDialog;
    }

    /**
     * Forwards to the accessor, and to super, only when the list is not empty and the dialog is
     * not null.
     */
    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        if (mDialogs != null && mDialogs.size() > 0 && dialog != null) {
            int size = mDialogs.size();
            mDialogs.get(id % size).prepare(dialog);
            super.onPrepareDialog(id, dialog);
        }
    }

    /**
     * The launch extras are copied so that onCreate can rebuild the intent. Each dialog saves its
     * state under its index, plus a visibility flag key such as "dialog_visibility0".
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

        if (mBundle != null) {
            outState.putAll(mBundle);
        }
        if (mDialogs != null && mDialogs.size() > 0) {
            for (int i = mDialogs.size() - 1; i >= 0; --i) {
                mDialogs.get(i).saveState(outState, i);
                outState.putBoolean("dialog_visibility" + i, mDisplayedDialogs
                        .contains(i));
            }
        }
        // Marker that isNeedLogonFromRestore checks on the next onCreate.
        outState.putBoolean(WHETE_IS_KILLED, true);
        super.onSaveInstanceState(outState);
    }

    /**
     * Runs after onCreate, so only dialogs registered by then get their state back and rejoin the
     * displayed set.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        for (int i = mDialogs.size() - 1; i >= 0; --i) {
            mDialogs.get(i).restoreState(savedInstanceState, i);
            String key = "dialog_visibility" + i;
            if (savedInstanceState.getBoolean(key)) {
                mDisplayedDialogs.add(i);
            }
        }
    }

    /**
     * Statistics run before super.onResume, which onResumeWithoutStatistics calls; the online-time
     * controller restarts last.
     */
    @Override
    protected void onResume() {
        LogX.i("TAG", "current run:" + getLocalClassName());
        onStatisticsResume();
        onResumeWithoutStatistics();
        // 开始计时
        OnLineTimeController.getInstance(this).reStart();
    }

    /**
     * Replays dialogs queued while paused, then empties the queue; the first resume creates the
     * list.
     */
    protected void onResumeWithoutStatistics() {
        super.onResume();
        // Must be cleared before the replay; otherwise displayDialog would queue each item back
        // into the list being iterated.
        mIsPaused = false;
        if (mPendingDialogs != null) {
            for (Iterator<IDialogAccessor> iter = mPendingDialogs.iterator(); iter
                    .hasNext(); ) {
                displayDialog(iter.next());
            }
            mPendingDialogs.clear();
        } else {
            mPendingDialogs = new ArrayList<IDialogAccessor>();
        }
        // An auto login still running when the page returns keeps the overlay visible.
        if (isRegisterLogin && AutoLogin.isAutoLogining) {
            displayInnerLoadView();
        }
    }

    /**
     * 某些activity需要延时调用基类的onResume方法，
     */
    protected void onResume(boolean flag) {

        // Like onResumeWithoutStatistics, but it always replaces the queue with a new list and
        // skips the login overlay check.
        super.onResume();
        mIsPaused = false;

        if (mPendingDialogs != null) {
            for (Iterator<IDialogAccessor> iter = mPendingDialogs.iterator(); iter
                    .hasNext(); ) {
                displayDialog(iter.next());
            }
        }
        mPendingDialogs = new ArrayList<IDialogAccessor>();
    }

    /**
     * When onStatisticStop marked the app as backgrounded, a new session id is made and
     * sendInfo(1) is sent before the flag is cleared. Later resumes in the same foreground session
     * skip this.
     */
    protected synchronized void onStatisticsResume() {
        if (SuningEBuyApplication.getInstance().isRunningBackground) {
            LogX.i(this, "re-send sessionid");
            statisticsSessionId();
            StatisticsProcessor.sendInfo(1);
        }

        SuningEBuyApplication.getInstance().isRunningBackground = false;
        StatisticsProcessor.onResume(this);
        PlayDataAgent.onResume(this);
    }

    /**
     * Pause without statistics reporting, for subclasses that report themselves.
     */
    protected void onPause(boolean flag) {
        super.onPause();
        mIsPaused = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsPaused = true;
        onStatisticsPause();
    }

    /**
     * The new title is set before the pause report, so that report and the following resume both
     * use the new title.
     */
    public void resetPageStatistics(String title) {
        setPageStatisticsTitle(title);
        onStatisticsPause();
        onStatisticsResume();
    }

    /**
     * The agent is paused before the title is reported.
     */
    protected synchronized void onStatisticsPause() {
        PlayDataAgent.onPause(this);
        statisticsPageTitle();
    }

    /*
     * 统计信息的 发放
     */
    protected void statisticsPageTitle() {
        // With mSource 3 the order prefix is added once; the startsWith check stops repeated
        // pauses from adding it again. Example: "X" becomes prefix+"X" on the first pause and
        // stays that way after. A null title is passed through unchanged.
        if (mSource == 3
                && pageStatisticsTitle != null
                && !pageStatisticsTitle
                .startsWith(getString(R.string.act_myebuy_order_pageStatisticsTitle))) {
            pageStatisticsTitle = getString(R.string.act_myebuy_order_pageStatisticsTitle)
                    + pageStatisticsTitle;
        }
        StatisticsProcessor.onPause(this, pageStatisticsTitle);
    }

    /**
     * 检查网络情况
     *
     * @return true：无网络， false：有网络
     */
    public boolean checkCurrentNetWork() {
        // Note the inverted meaning: true when there is no active network.
        return NetUtils.getActiveNetwork(this) == null;
    }

    /**
     * 检查网络情况
     *
     * @return true：无网络， false：有网络
     */
    public boolean checkCurrentNetWork(String errorMsg) {
        // Shows errorMsg as a toast only when there is no network, and returns the same value as
        // checkCurrentNetWork().
        boolean flag = false;
        if (checkCurrentNetWork()) {
            displayToast(errorMsg);
            flag = true;
        }
        return flag;

    }

    @Override
    protected void onStop() {
        super.onStop();
        onStatisticStop();

    }

    /**
     * The background flag comes from whether the app is still in the foreground. Moving between
     * the app's own activities keeps it false and stores 0. Leaving the app sends sendInfo(2) on a
     * thread and stores the current time, and onStatisticsResume reads the flag later.
     */
    protected synchronized void onStatisticStop() {
        StatisticsProcessor.onStop(this);
        SuningEBuyApplication.getInstance().isRunningBackground = !ApkUtil.isAppOnForeground(this);
        // 发送统计信息并清楚统计信息
        if (SuningEBuyApplication.getInstance().isRunningBackground) {
            Thread statThread = new Thread() {
                @Override
                public void run() {
                    StatisticsProcessor.sendInfo(2);
                }
            };
            statThread.start();
        }
        //记录切换到后台的时间
        if (SuningEBuyApplication.getInstance().isRunningBackground) {
            SuningEBuyConfig.getInstance().putPreferencesVal("exit_to_back_time",
                    System.currentTimeMillis());
        } else {
            SuningEBuyConfig.getInstance().putPreferencesVal("exit_to_back_time", 0l);
        }
    }

    /**
     * The home watcher stops first. Each displayed dialog is dismissed on its own, so one failing
     * dismiss is logged and does not stop the rest.
     */
    @Override
    protected void onDestroy() {
        if (mHomeWatcher != null) {
            mHomeWatcher.stopWatch();
        }
        if (mDisplayedDialogs != null) {
            for (Iterator<Integer> iter = mDisplayedDialogs.iterator(); iter
                    .hasNext(); ) {
                try {
                    dismissDialog(iter.next());
                } catch (Exception e) {
                    LogX.je(this, e);
                }
            }
            mDisplayedDialogs.clear();
        }
        // Receivers are unregistered after super.onDestroy; both were registered unconditionally
        // in onCreate.
        super.onDestroy();
        unregisterReceiver(mLoggedOutReceiver);
        unregisterReceiver(receiver);
        if (mUpdate != null) {
            mUpdate.destory();
        }
    }

    public void onTabVisibilityChange(boolean visible) {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return true;
    }

    /**
     * The prefix depends on mSource. Example: with mSource 2 and title "Cart", the result is the
     * push prefix + "Cart"; with mSource 0, just "Cart".
     */
    public void setPageStatisticsTitle(String statisticsTitle) {
        if (mSource == 1) {
            pageStatisticsTitle = getString(R.string.app_pagerout_statis_title_dm) + statisticsTitle;
        } else if (mSource == 2) {
            pageStatisticsTitle = getString(R.string.app_pagerout_statis_title_push) + statisticsTitle;
        } else {
            pageStatisticsTitle = statisticsTitle;
        }
    }

    /**
     * Same as the String version but takes a resource id, and it also logs the result.
     */
    public void setPageStatisticsTitle(int resId) {
        if (mSource == 1) {
            pageStatisticsTitle = getString(R.string.app_pagerout_statis_title_dm) + getString(resId);
        } else if (mSource == 2) {
            pageStatisticsTitle = getString(R.string.app_pagerout_statis_title_push) + getString(resId);
        } else {
            pageStatisticsTitle = getString(resId);
        }
        LogX.d("~~~~~~~~~~~~~~~~~", pageStatisticsTitle);
    }

    /**
     * Same guard as setTitleVisibility, but it casts the header to RelativeLayout.
     */
    public void hideTitleLayout() {
        RelativeLayout tv = (RelativeLayout) findViewById(R.id.serviceheader);
        if (tv != null) {
            tv.setVisibility(View.GONE);
        }

    }

    /**
     * Forwards straight to the processor; the synchronized modifier only serializes the call
     * itself.
     */
    @Deprecated
    public synchronized void sendRequest(SuningEBuyProcessor processor, String... params) {
        processor.sendRequest(params);

    }

    @Deprecated
    public synchronized void sendRequest(JSONObjectParser processor, String... params) {
        processor.sendRequest(params);
    }

    /**
     * 启动首页Activity
     */
    public void startTabActivity() {
        // Same as startHomeActivity.
        startHomeActivity();
    }

    /**
     * 启动首页Activity
     */
    public void startHomeActivity() {
        // CLEAR_TOP brings up an existing home activity and finishes the activities above it.
        Intent intent = new Intent();
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, HomeMenuActivity.class);
        startActivity(intent);
    }

    /**
     * The extra parameter is not written; the home action extra is always THEME_TYPE, next to the
     * given page code.
     */
    public void startHomeActivity(int extra, String pageCode) {
        Intent intent = new Intent();
        // 推送数据
        intent.putExtra("HomeMenuActivity.PUSH_INTENT_ACTION_EXT", HomeMenuActivity.ShowHomeContent.THEME_TYPE);
        intent.putExtra("HomeMenuActivity.PUSH_INTENT_PAGE_CODE", pageCode);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setClass(this, HomeMenuActivity.class);
        startActivity(intent);
    }

    /**
     * Marks the launch with the "singeleInstance" extra set to true.
     */
    public void startCartActivity() {
        Intent intent = new Intent(this, ShoppingCartActivity.class);
        intent.putExtra("singeleInstance", true);
        startActivity(intent);
    }

    /**
     * true goes straight to the platform finish and skips the home start for sources 1, 2, 3 and
     * 7.
     */
    protected void finish(boolean isExit) {
        if (isExit) {
            super.finish();
        } else {
            finish();
        }
    }

    /**
     * Pages opened from sources 1, 2, 3 or 7 start the home activity before finishing.
     */
    @Override
    public void finish() {
        if (mSource == 3
                || mSource == 1
                || mSource == 2
                || mSource == 7) {
            startActivity(new Intent(this, HomeMenuActivity.class));
        }
        super.finish();
    }

    /**
     * 返回事件处理
     *
     * @return
     */
    public boolean back() {
        // Public entry point to backRecycle.
        return backRecycle();
    }

    /**
     * 处理返回请求
     *
     * @return
     */
    protected boolean backRecycle() {
        // Returns false by default; subclasses override it to handle back themselves.
        return false;
    }

    /**
     * 方便获取drawable文件夹下文件
     *
     * @param resid 资源ID
     */
    protected final Drawable getResDrawable(int resid) {
        return getResources().getDrawable(resid);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

    }

    /**
     * Only a call with true on a "4.2.2" device sets the flag; any other call clears it.
     */
    private void onToast(boolean isShow) {

        String sysVersion = SuningEBuyApplication.getInstance().sysVersion;
        is422ToastShow = isShow && "4.2.2".equals(sysVersion);
    }

    /**
     * While the flag is set, the fixed package name is returned instead of the real one.
     */
    @Override
    public String getPackageName() {
        return is422ToastShow ? PACKAGE_NAME_FOR_422 : super.getPackageName();
    }

    /**
     * 统计会话id生成
     */
    private synchronized void statisticsSessionId() {
        // The session id is the MD5 of the current time formatted down to milliseconds, so two
        // calls in the same millisecond give the same id.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS");
        String id = sdf.format(new Date());
        String md5Str = SNEncryptionUtil.getMD5Str(id);
        StatisticsProcessor.setSessionID(md5Str);
    }

    /**
     * 是否已经登录
     *
     * @return true: 已经登录 false: 未登录
     * @deprecated 请勿使用 使用Login
     */
    @Deprecated
    public boolean isLogin() {
        // Reads the login state held by the application instance.
        return SuningEBuyApplication.getInstance().isLogined();
    }

    /**
     * 登录重定向
     *
     * @param intent 重定向的Intent
     */
    public void logonRedirect(final Intent intent) {
        // Uses a listener that starts the intent with plain startActivity.
        logonRedirect(intent, new RedirectListener() {
            @Override
            public void onStartActivity(Intent targetIntent) {
                startActivity(targetIntent);
            }
        });
    }

    /**
     * 登录重定向
     *
     * @param intent           重定向的Intent
     * @param redirectListener 重定向监听器
     */
    public void logonRedirect(final Intent intent, final RedirectListener redirectListener) {
        // When logged in, the intent is started at once. Otherwise a handler is placed in
        // LogonActivity's static field and autoLogin opens the login page; on MSG_JUMPACTIVITY the
        // intent is started if it is not null. A later redirect replaces this handler.
        if (isLogin()) {
            redirectListener.onStartActivity(intent);
        } else {
            // 设置登录监听器
            LogonActivity.mJumpLuYouHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                            if (intent != null) {
                                redirectListener.onStartActivity(intent);
                            }
                            break;
                    }
                }
            };
            // 设置完成后统一跳转到登录页面
            autoLogin(LogonActivity.mJumpLuYouHandler);
        }
    }

    /**
     * 跳转至登录页面
     *
     * @param handler
     */
    public void showLoginView(Handler handler) {
        // The handler is stored in LogonActivity's static field right after the redirect,
        // replacing any earlier handler.
        FunctionUtils.redirectActivity(this, LogonActivity.class);
        LogonActivity.mJumpActivityHandler = handler;
    }

    /**
     * 跳转至登录页面
     *
     * @param handler 登录成功后的处理
     * @param loginId 用户id
     */
    public void showLoginView(Handler handler, String loginId) {
        // Passes the user id to the login page as the "loginId" extra.
        Intent intent = new Intent();
        intent.setClass(this, LogonActivity.class);
        intent.putExtra("loginId", loginId);
        startActivity(intent);
        LogonActivity.mJumpActivityHandler = handler;
    }

    /**
     * 跳转至登录页面
     *
     * @param handler 登录成功后的处理
     */
    public void showLogonView(Handler handler, final Bundle bundle) {
        // Copies the given bundle into the login intent when it is not null.
        Intent intent = new Intent();
        intent.setClass(this, LogonActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        LogonActivity.mJumpActivityHandler = handler;
    }

    /**
     * Sets the class on the caller's own intent object before starting it.
     */
    public void startActivity(Class cls, Intent intent) {
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public Bundle getSellSource(Intent intent) {
        return getSellSource(intent, null, null);
    }

    public Bundle getSellSource(Intent intent, String oneLevel,
                                String twoLevel) {
        // mSource 1, 2 or 4 replaces oneLevel. A non-empty "store" extra goes in front of
        // twoLevel, joined by "%&%". Example: store "S1" with twoLevel "T" gives "S1%&%T" and
        // isStore false; with twoLevel empty it gives "S1" and isStore true. Empty levels are left
        // out of the bundle.
        Bundle bundle = new Bundle();
        boolean isStore = false;
        switch (mSource) {
            case 1:
                oneLevel = "DM";
                break;
            case 2:
                oneLevel = getString(R.string.app_pagerout_local_push);
                break;
            case 4:
                oneLevel = getString(R.string.app_pagerout_local_bar);
                break;
        }

        if (intent.hasExtra("store")) {
            String store = intent.getStringExtra("store");
            if (!TextUtils.isEmpty(store)) {
                // 2级来源加入店铺来源
                if (!TextUtils.isEmpty(twoLevel)) {
                    twoLevel = store + "%&%" + twoLevel;
                } else {
                    twoLevel = store;
                    isStore = true;
                }
            }
        }
        if (!TextUtils.isEmpty(oneLevel)) {
            bundle.putString("oneLevel", oneLevel);
        }
        if (!TextUtils.isEmpty(twoLevel)) {
            bundle.putString("twoLevel", twoLevel);
        }
        bundle.putBoolean("isStore", isStore);
        return bundle;

    }

    /**
     * 启动H5页面 增加统计
     *
     * @param intent
     */
    public void startWebview(Intent intent) {
        // Adds the web statistics title, derived from this page's statistics title, as the
        // "webview_source" extra.
        intent.setClass(this, WebViewActivity.class);
        intent.putExtra("webview_source", WebviewUtils
                .genWapStatisticTitle(pageStatisticsTitle));
        startActivity(intent);
    }

    /**
     * sucess is called once the data is ready. fail returns false by default, which makes callers
     * show the retry toast; an override that returns true suppresses the toast.
     */
    public static abstract class UserInvokeListener {
        /**
         * 成功
         */
        public abstract void sucess();

        /**
         * 失败
         */
        public boolean fail() {
            return false;
        }
    }

    /**
     * 获取用户信息 本地已有则直接回调，否则从网络取值
     *
     * @param userInvokeListener 取值成功的接口
     */
    public void getUserInfo(final UserInvokeListener userInvokeListener) {
        // Cached user info calls back at once. If logged in, the info is fetched. Otherwise a
        // handler is placed in LogonActivity's static field and the login page opens; after login
        // the handler uses the cache or fetches the info.
        if (SuningEBuyApplication.getInstance().mUserInfo != null) {
            if (userInvokeListener != null) {
                userInvokeListener.sucess();
            }
        } else {
            if (Login.isLogin()) {
                reqUserInfo(userInvokeListener);
            } else {
                LogonActivity.mJumpActivityHandler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        switch (msg.what) {
                            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                                if (SuningEBuyApplication.getInstance().mUserInfo != null) {
                                    if (userInvokeListener != null) {
                                        userInvokeListener.sucess();
                                    }
                                } else {
                                    reqUserInfo(userInvokeListener);
                                }
                                break;
                            case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                                if (userInvokeListener != null && !userInvokeListener.fail()) {
                                    displayToast(R.string.pub_tip_req_error_retry);
                                }
                                break;
                        }
                    }
                };
                FunctionUtils.redirectActivity(this,
                        LogonActivity.class);
            }
        }

    }

    /**
     * 从网络取用户信息
     *
     * @param userInvokeListener
     */
    private void reqUserInfo(final UserInvokeListener userInvokeListener) {
        // One handler serves both the member-info request and the login that REQ_NEED_LOGIN
        // starts. autoLogin(this) opens the login page with this handler, and MSG_JUMPACTIVITY
        // then sends a new request to it. The overlay hides on every message and shows again for
        // each new request.
        Handler tempHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                hideInnerLoadView();
                switch (msg.what) {
                    case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                        GetMemberInfoProcessor pro = new GetMemberInfoProcessor(this);
                        pro.sendRequest();
                        displayInnerLoadView();
                        break;
                    case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                        if (userInvokeListener != null && !userInvokeListener.fail()) {
                            displayToast(R.string.pub_tip_req_error_retry);
                        }
                        break;
                    case GetMemberInfoProcessor.REQ_SUCESS:
                        if (userInvokeListener != null) {
                            userInvokeListener.sucess();
                        }
                        break;
                    case GetMemberInfoProcessor.REQ_FAIL:
                        if (userInvokeListener != null && !userInvokeListener.fail()) {
                            displayToast(R.string.pub_tip_req_error_retry);
                        }
                        break;
                    case GetMemberInfoProcessor.REQ_NEED_LOGIN:
                        // The login page receives this same handler, so a login success comes back
                        // into the MSG_JUMPACTIVITY case above.
                        autoLogin(this);
                        break;
                }
            }
        };
        // The first request starts the chain; the overlay stays visible until the handler gets its
        // first message.
        GetMemberInfoProcessor pro = new GetMemberInfoProcessor(tempHandler);
        pro.sendRequest();
        displayInnerLoadView();
    }

    /**
     * Cached addresses call back at once. Otherwise the addresses are queried, and only
     * DATA_SUCCESS_ARRIVE reaches the listener; any other message only hides the overlay.
     */
    public void getAddressInfo(final UserInvokeListener userInvokeListener) {
        if (SuningEBuyApplication.getInstance().addressBeanList != null) {
            if (userInvokeListener != null) {
                userInvokeListener.sucess();
            }
        } else {
            Handler tempHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    hideInnerLoadView();
                    switch (msg.what) {
                        case AddressQueryProcessor.DATA_SUCCESS_ARRIVE:
                            if (userInvokeListener != null) {
                                userInvokeListener.sucess();
                            }
                            break;
                    }
                }
            };

            AddressQueryProcessor mAddressQueryProcessor = new AddressQueryProcessor(tempHandler, null, this, "");
            mAddressQueryProcessor.sendRequest();

            displayInnerLoadView();
        }
    }

    /**
     * Ignores null or empty click numbers.
     */
    public void setClickEvent(String clickNo) {
        if (!TextUtils.isEmpty(clickNo)) {
            StatisticsTools.setClickEvent(clickNo);
        }

    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    /**
     * 将插件转换为apk文件
     *
     * @return
     */
    public String loadPlugin(String pluginApkName) {
        // Returns the file name that the plugin manager's soToApk conversion gives back.
        DLPluginManager pluginManager = DLPluginManager.getInstance(this);
        String filename = pluginManager.soToApk(this, pluginApkName);
        return filename;
    }

    /**
     * 启动插件
     *
     * @param dlIntent
     */
    public void launchPlugin(DLIntent dlIntent, String pluginApkFilename) {
        // The shared plugin manager's context is set to this activity before launch, so it refers
        // to whichever activity launched a plugin last.
        DLPluginManager pluginManager = DLPluginManager.getInstance(this);
        pluginManager.ebuyContext = this;
        pluginManager.launchPlugin(dlIntent, pluginApkFilename);
    }

    // =============================登录=====================================
    @Deprecated
    public boolean autoLogin(Handler loginHandler) {
        // Same as autoLogin(true, handler).
        return autoLogin(true, loginHandler);
    }

    @Deprecated
    public boolean autoLogin(boolean enableLoginPage, Handler loginHandler) {
        // Clears login-related data, then opens the login page with the given handler, or with
        // loginHandler when it is null. It always returns false.
        boolean isAutoLogin = false;
        SuningFunctionUtils.cleanDataBeforeLogonAgain();
        if (loginHandler == null) {
            showLoginView(this.loginHandler);

        } else {
            showLoginView(loginHandler);
        }
        return isAutoLogin;
    }

    /**
     * Replaces loginHandler when a handler is given, sets isRegisterLogin and registers
     * autoLoginReceiver for both actions. It must be paired with unregisterLogin, because the
     * platform throws when unregistering a receiver that is not registered.
     */
    @Deprecated
    private void registerLogin(Handler loginHandler1) {
        if (loginHandler1 != null) {
            loginHandler = loginHandler1;
        }
        isRegisterLogin = true;
        IntentFilter loginIntentFilter = new IntentFilter();
        loginIntentFilter.addAction("android.intent.action.AUTO_LOGIN_SUCCESS");
        loginIntentFilter.addAction("android.intent.action.AUTO_LOGIN_FAIL");
        registerReceiver(autoLoginReceiver, loginIntentFilter);
    }

    /**
     * Reverses registerLogin by clearing the flag and unregistering autoLoginReceiver.
     */
    @Deprecated
    protected void unregisterLogin() {
        isRegisterLogin = false;
        unregisterReceiver(autoLoginReceiver);
    }

    /**
     * 处理子类没有处理的消息，可用于父类和子类间
     *
     * @param msg
     */
    public void handleMessage(Message msg) {

    }

    /**
     * Returns the title with any prefixes that were applied.
     */
    public String getPageStatisticsTitle() {
        return pageStatisticsTitle;
    }

    /**
     * Forwards messages to the activity through a weak reference.
     */
    private static class EBuyHandler extends Handler {
        /**
         * The weak reference lets the activity be garbage-collected while messages are still
         * queued; messages that arrive after that are dropped.
         */
        WeakReference<BaseFragmentActivity> mmActivityReference;

        EBuyHandler(BaseFragmentActivity activity) {
            mmActivityReference = new WeakReference<BaseFragmentActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseFragmentActivity activity = mmActivityReference.get();
            if (activity != null) {
                activity.handleMessage(msg);
            }
        }
    }

    /**
     * A null drawable is ignored. setBackground exists from API level 16, so older versions use
     * setBackgroundDrawable.
     */
    public void setTitleBackground(Drawable drawable) {
        if (drawable != null) {
            if (Build.VERSION.SDK_INT < 16) {
                findViewById(R.id.serviceheader).setBackgroundDrawable(drawable);
            } else {
                findViewById(R.id.serviceheader).setBackground(drawable);
            }
        }
    }

    /**
     * This method checks if application is the foreground or background.
     *
     * @param context the context
     * @return true -> Background ,false -> Foreground .
     */
    public boolean isApplicationBroughtToBackground(Context context) {
        // Looks only at the top activity of the most recent task. Example: a top activity from
        // another package gives true, and an empty task list gives false.
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The instanceof check is false for null, so nothing happens when the layout has no btn_back
     * view.
     */
    public void setBackTitleDrawable(Drawable drawable) {
        if (findViewById(R.id.btn_back) instanceof ImageView) {
            ((ImageView) findViewById(R.id.btn_back)).setImageDrawable(drawable);
        }


    }
}
