/*
 * Runs the settings screen, which offers a push toggle with its time segment, an image-mode switch
 * and cache size with clearing. It also opens feedback, about and address pages, handles logout
 * behind a confirmation dialog, and has a hidden diagnostics entry reached by tapping the title
 * three times. Settings are read from and written to the shared config preferences under the keys
 * "push_msg_select_whole", "push_msg_sub" and "imageModel". Cache measuring and deletion run on
 * the network manager's thread pool. Their results come back through Handlers created in field
 * initialisers, so the handlers run on the thread that built the activity and may touch views. The
 * address page needs login: privateHandler either opens it at once or starts login with a
 * LoginHandler that opens it after success.
 */
package com.mivaro.mobile.overseasbuy.host.setting.ui;

import android.annotation.SuppressLint;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity.ListStateChangeURI;
import com.mivaro.mobile.overseasbuy.homemenu.ui.UpdateStateResolver;
import com.mivaro.mobile.overseasbuy.host.push.logical.AddTokenProcessor;
import com.mivaro.mobile.overseasbuy.host.setting.ui.PushMsgTimeSetDialog.OnWheelOKListener;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login.LogoutListener;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.AddressManagerActivity;
import com.mivaro.mobile.overseasbuy.myebuy.logserver.OperSelectActivity;
import com.mivaro.mobile.overseasbuy.myebuy.userfeedback.ui.UserFeedbackManageActivity;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.FilesUtils;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

/**
 * 设置首页
 */
public class SettingActivity extends BaseFragmentActivity implements OnClickListener,OnWheelOKListener {
    public Button mButtonZhuxiao;
    private TextView txtTitle;
    private TextView mCacheMeasure;
    private TextView mVersionName;
    private RelativeLayout mIntelligentRelativeLayout;
    private CheckBox mIntelligentCheckBox;
    private IDialogAccessor mDialogAccessor;
    private static final String EMPTY_MEASURE = "0.0K";
    /**
     * Times of the two previous title taps, used to detect three quick taps in a row; both start
     * at 0.
     */
    private long mFirstClickTime;
    private long mSecondClickTime;
    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more, true);
        setPageTitle(R.string.more);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setBackBtnOnClickListener(this);
        setPageStatisticsTitle(getResources().getString(R.string.setting_title));
        // init() calls findViewById throughout, so it must run after setContentView.
        init();
    }

    /**
     * The cache size label is filled in later by runnableshow on a pool thread rather than
     * computed here.
     */
    private void init() {
        initmPushMsg();
        txtTitle = (TextView) findViewById(R.id.title);
        mVersionName = (TextView) findViewById(R.id.set_version_name);
        mVersionName.setText(getVersionName());
        mIntelligentRelativeLayout = (RelativeLayout) findViewById(R.id.intelligentRelativeLayout);
        mCacheMeasure = (TextView) findViewById(R.id.image_measure);
        NetworkManager.getInstance(
                SuningEBuyApplication.getInstance().getBaseContext()).getThreadPool().execute(runnableshow);

        mIntelligentCheckBox = (CheckBox) findViewById(R.id.intelligentCheckBox);
        mIntelligentRelativeLayout.setOnClickListener(this);
        mButtonZhuxiao = (Button)findViewById(R.id.setting_zhuxiao);

        // The stored value 3 means images are switched off; any other value, including the default
        // 1, shows the switch as on.
        if (SuningEBuyConfig.getInstance().getPreferencesVal("imageModel", 1) == 3) {
            mIntelligentCheckBox.setChecked(false);
        } else {
            mIntelligentCheckBox.setChecked(true);
        }
        if (!isLogin()) {
            mButtonZhuxiao.setVisibility(View.GONE);
        } else {
            mButtonZhuxiao.setVisibility(View.VISIBLE);
            mButtonZhuxiao.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    String posTitle = SettingActivity.this.getString(R.string.pub_confirm);
                    String negTitle = SettingActivity.this.getString(R.string.pub_cancel);
                    AlertUtil.displayTitleMessageDialog(SettingActivity.this, mDialogAccessor, null,
                            SettingActivity.this.getString(R.string.setting_logon_out_or_not_prompt), posTitle, negTitle);
                }
            });
        }
        // On confirm, the click is logged, logout is started and a loading view is shown. Success
        // notifies both the content resolver and UpdateStateResolver of the login-state change,
        // then hides the loader. Failure hides the loader and shows a toast.
        OnClickListener posListener = new OnClickListener() {

            public void onClick(View v) {
                StatisticsTools.setClickEvent("016003006");
                Login login = new Login(SettingActivity.this);
                login.setLogoutListener(new LogoutListener() {

                    public void onLogoutSuccess() {
                        getContentResolver().notifyChange(ListStateChangeURI.LOGIN_CHANGE_STATE,null);
                        UpdateStateResolver.getInstance().notifyState(ListStateChangeURI.LOGIN_CHANGE_STATE);
                        hideInnerLoadView();
                        // The cleanup runs only if the user really is logged out: stored times are
                        // cleared, the button is hidden, the login view opens with the logout
                        // bundle and this screen finishes.
                        if (!isLogin()) {
                            clearTime();
                            mButtonZhuxiao.setVisibility(View.GONE);
                            Bundle bundle = new Bundle();
                            bundle.putInt("fromLogout", 0);
                            bundle.putString("HomeMenuActivity.LOGIN_INTENT_EXT",
                                    "HomeMenuActivity.LOGIN_INTENT_PERCENTER_EXT");
                            showLogonView(null, bundle);
                            finish();
                        }
                    }

                    public void onLogoutFail(Message msg) {
                        hideInnerLoadView();
                        displayToast(R.string.cancel_error);
                    }
                });
                login.logout();
                displayInnerLoadView();
            }
        };

        // Cancel has no action of its own.
        OnClickListener negListener = new OnClickListener() {

            public void onClick(View v) {

            }
        };

        // One accessor carries both listeners and is reused by every logout prompt from this
        // screen.
        mDialogAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        txtTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Three taps count when both gaps fall strictly between 0 and 800 ms. For taps at
                // 1000, 1500 and 2100 the gaps are 500 and 600, so the diagnosis switch is checked
                // and, if it is "1", OperSelectActivity opens. The first tap after start always
                // fails because both stored times are 0.
                long time = System.currentTimeMillis();
                long timeDOld = mSecondClickTime - mFirstClickTime;
                long timeD = time - mSecondClickTime;
                if ((timeDOld > 0 && timeDOld < 800) && (timeD > 0 && timeD < 800)) {
                    String appCheckValue = SwitchManager.getInstance(getApplicationContext()).getSwitchValue("diagnosis", "0");
                    if ("1".equals(appCheckValue)) {
                        FunctionUtils.redirectActivity(SettingActivity.this, OperSelectActivity.class);
                    }
                }
                // The window shifts on every tap, so a fourth quick tap can trigger the check
                // again.
                mFirstClickTime = mSecondClickTime;
                mSecondClickTime = time;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Looks up the installed package by its fixed name and prefixes the version with a string
     * resource. It returns null if the package cannot be found; the error is logged.
     */
    private String getVersionName() {
        String pName = "com.mivaro.mobile.overseasbuy";
        String versionName = null;
        PackageInfo pinfo;
        try {
            pinfo = getPackageManager().getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);
            versionName = pinfo.versionName;
            versionName = getResources().getString(R.string.act_seeting_current_version) + versionName;
        } catch (NameNotFoundException e) {
            LogX.je(this, e);
        }
        return versionName;
    }

    /**
     * Produces a "V"-prefixed version, with a new-version suffix appended when newVersion is true;
     * null if the package lookup fails.
     */
    private String getVersionName(boolean newVersion) {
        String pName = "com.mivaro.mobile.overseasbuy";
        String versionName = null;
        PackageInfo pinfo;
        try {
            pinfo = getPackageManager().getPackageInfo(pName, PackageManager.GET_CONFIGURATIONS);
            versionName = pinfo.versionName;
            if (newVersion) {
                versionName = "V" + versionName + getResources().getString(R.string.act_setting_new_version);
            } else {
                versionName = "V" + versionName;
            }
        } catch (NameNotFoundException e) {
            LogX.je(this, e);
        }
        return versionName;
    }

    /**
     * check the push msg state
     *
     */
    private void checkPushMsgTimeState() {
        // Shows or hides the time-segment row and its divider to match the stored push toggle,
        // which defaults to on. Each call while on resets the label to the stored segment (or the
        // default string) and replaces the row's click listener.
        RelativeLayout mPushMsgTimeSegment = (RelativeLayout) findViewById(R.id.push_message_time_segment);
        TextView mPushTimeSegmentView = (TextView) findViewById(R.id.push_time_segment);
        boolean checkvalue = SuningEBuyConfig.getInstance().getPreferencesVal(
                "push_msg_select_whole", true);
        if (checkvalue) {
            mPushMsgTimeSegment.setVisibility(View.VISIBLE);
            findViewById(R.id.view_line_push).setVisibility(View.VISIBLE);
            String subscribe = SuningEBuyConfig.getInstance().getPreferencesVal(
                    "push_msg_sub",
                    getString(R.string.push_msg_default_time_segment));
            mPushTimeSegmentView.setText(subscribe);
            mPushMsgTimeSegment.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The dialog is given this activity, the fixed integer arguments and the
                    // custom dialog style.
                    PushMsgTimeSetDialog dialog = new PushMsgTimeSetDialog(
                            SettingActivity.this, 0, 0, 23, 23,
                            R.style.customdialog);
                    dialog.show();
                }
            });
        } else {
            findViewById(R.id.view_line_push).setVisibility(View.GONE);
            mPushMsgTimeSegment.setVisibility(View.GONE);
        }
    }
    /**
     * The checkbox starts from the stored toggle. Clicking the row flips it, stores the new value,
     * refreshes the time row and sends an AddTokenProcessor request tagged "ConfigChange" through
     * mHandler.
     */
    private void initmPushMsg() {
        CheckBox mBtnPushMsg = (CheckBox) findViewById(R.id.cb_msg_push);
        mBtnPushMsg.setChecked(SuningEBuyConfig.getInstance()
                .getPreferencesVal(
                        "push_msg_select_whole", true));
        checkPushMsgTimeState();
        RelativeLayout mPushMsgSelectSegment = (RelativeLayout) findViewById(R.id.push_message_select_segment);
        mPushMsgSelectSegment.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1301804");
                CheckBox mBtnPushMsg = (CheckBox) findViewById(R.id.cb_msg_push);
                mBtnPushMsg.setChecked(!mBtnPushMsg.isChecked());
                SuningEBuyConfig.getInstance().putPreferencesVal(
                        "push_msg_select_whole",
                        mBtnPushMsg.isChecked());
                checkPushMsgTimeState();
                new AddTokenProcessor(mHandler)
                        .sendRequest("ConfigChange");
            }
        });
    }

    /**
     * Although it is declared as a Thread, it is only ever handed to the pool's execute, so run()
     * executes on a pool thread and the same object can be submitted again on each confirm. After
     * deleting the cache it sends message 0 so the label is refreshed.
     */
    private Thread runnable = new Thread() {
        @Override
        public void run() {
            FilesUtils.deleteCacheFiles(FilesUtils.CACHE_DRECTORY);
            handler.sendEmptyMessage(0);
        }
    };

    /**
     * Measures the cache off the UI thread and posts the formatted size as msg.obj.
     */
    private Thread runnableshow = new Thread() {
        @Override
        public void run() {
            String size = FilesUtils.formatCacheMeasure(FilesUtils.CACHE_DRECTORY);
            Message msg = Message.obtain();
            msg.obj = size;
            handlershow.sendMessage(msg);
        }
    };

    /**
     * A null or empty result leaves the label's current text unchanged.
     */
    Handler handlershow = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null && !TextUtils.isEmpty((String) msg.obj)) {
                String size = (String) msg.obj;
                mCacheMeasure.setText(size);
            }
        }

    };

    /**
     * Runs after deletion finishes and measures the cache again to show the new size.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            mCacheMeasure.setText(FilesUtils.formatCacheMeasure(FilesUtils.CACHE_DRECTORY));
        }
    };

    /**
     * Clicks are dispatched by view id; ids not listed here are ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back: {
                SettingActivity.this.finish();
                break;
            }
            case R.id.intelligentRelativeLayout: {
                StatisticsTools.setClickEvent("016003002");
                // Switching off stores 3. Switching on stores 1 on Wi-Fi and 2 on any other
                // network type.
                if (mIntelligentCheckBox.isChecked()) {
                    SuningEBuyConfig.getInstance().putPreferencesVal("imageModel", 3);
                    mIntelligentCheckBox.setChecked(false);
                } else {
                    // The network type is compared with "wifi" ignoring case, and the checkbox is
                    // flipped only after the new mode has been stored.
                    String netType = NetUtils.getNetType(SuningEBuyApplication.getInstance().getBaseContext());
                    if ("wifi".equalsIgnoreCase(netType)) {
                        SuningEBuyConfig.getInstance().putPreferencesVal("imageModel", 1);

                    } else {
                        SuningEBuyConfig.getInstance().putPreferencesVal("imageModel", 2);

                    }
                    mIntelligentCheckBox.setChecked(true);
                }
                break;
            }
            case R.id.clear_image_cache_layout: {
                StatisticsTools.setClickEvent("016003003");
                displayDelCacheDialog();
                break;
            }

            case R.id.rl_feedback:
                StatisticsTools.setClickEvent("016003004");
                FunctionUtils.redirectActivity(this, UserFeedbackManageActivity.class);
                break;

            case R.id.rl_about:
                StatisticsTools.setClickEvent("016003005");
                FunctionUtils.redirectActivity(this, AboutActivity.class);
                break;

            // The address page is reached through privateHandler, because it requires login.
            case R.id.rl_member_info_address:
                privateHandler(view.getId());
                break;
            default:
                break;
        }

    }

    /**
     * Each call registers a fresh accessor. Confirming queues the shared deletion runnable on the
     * thread pool, and the size label is updated later by handler.
     */
    private void displayDelCacheDialog() {
        OnClickListener posListener = new OnClickListener() {

            public void onClick(View v) {
                NetworkManager.getInstance(
                        SuningEBuyApplication.getInstance().getBaseContext()).getThreadPool().execute(runnable);
            }
        };

        OnClickListener negListener = new OnClickListener() {

            public void onClick(View v) {

            }
        };
        IDialogAccessor cacheAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, cacheAlertAccessor, null, getString(R.string.remove_cache_detail),
                getString(R.string.pub_confirm), getString(R.string.pub_cancel));
    }

    /**
     * Called by the time dialog; only the startTime text it passes is written to the segment
     * label.
     */
    @Override
    public void onOk(int startTimeIndex, int endTimeIndex, String startTime) {
        TextView mPushTimeSegmentView = (TextView) findViewById(R.id.push_time_segment);
        mPushTimeSegmentView.setText(startTime);
    }

    /**
     * A logged-in user goes straight to the target page; otherwise login starts and the target is
     * remembered.
     */
    protected void privateHandler(int viewID) {
        if (Login.isLogin()) {
            loginSuccess(viewID);
        } else {
            startLogin(viewID);
        }
    }

    /**
     * start login activity.
     */
    protected void startLogin(int viewID) {
        // The LoginHandler carries the view id so that the page asked for can be opened once login
        // reports success.
        showLoginView(new LoginHandler(viewID));
    }

    /**
     * Handler for login,if login success,operate the viewId.
     */
    private class LoginHandler extends Handler {
        /**
         * Id of the view whose page should open after login.
         */
        private int viewID;

        LoginHandler(int viewID) {
            this.viewID = viewID;
        }

        @Override
        public void handleMessage(Message msg) {
            // Only MSG_JUMPACTIVITY, which signals login success, has an effect; every other
            // message is ignored.
            switch (msg.what) {
                // login success
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    loginSuccess(viewID);
                    break;
            }
        }

    }

    /**
     * After login jump to the corresponding page, distribution processing.
     *
     * @param viewID view Id.
     */
    protected void loginSuccess(int viewID) {
        // Only the address id maps to a page; any other id does nothing.
        switch (viewID) {
            case R.id.rl_member_info_address:
                FunctionUtils.redirectActivity(this, AddressManagerActivity.class);
            default:
                break;
        }
    }
    /**
     * Called after logout: it sets the stored "onlinetime" object to null and empties the two
     * stored time strings.
     */
    public void clearTime(){
        SuningEBuyConfig.getInstance().putPreferencesObj("onlinetime", null);
        SuningEBuyConfig.getInstance().putPreferencesVal("SeasheelTime", "");
        SuningEBuyConfig.getInstance().putPreferencesVal("SpikeTime", "");
    }
}
