/*
 * Launch screen that decides which page the app opens first and prepares shared state before
 * leaving. onCreate shows the logo layout, checks for an update package that was downloaded
 * earlier, schedules a repeating alarm and sends the switch request. onResume calls startInit,
 * which runs InitialProcessor.initialApplication on a background Looper thread and then messages
 * the main thread to call enterEbuyApplicationKind. That method opens one of several targets: the
 * guide page, a deep-link target, a promotional image screen, or, after a short delay, gotoHome.
 * gotoHome runs runnable at most once, and runnable routes to the tapped promotion, a widget item,
 * a push target, or the guide or home page.
 */
package com.mivaro.mobile.overseasbuy.host.initial;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.dynamicload.switchs.logical.SwitchProcessor;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningCrashHandler;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.dm.model.DmNewBean;
import com.mivaro.mobile.overseasbuy.host.guide.ui.MGuideActivity;
import com.mivaro.mobile.overseasbuy.host.pageroute.DefaultPageRouter;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouter;
import com.mivaro.mobile.overseasbuy.host.push.main.AlarmReceiver;
import com.mivaro.mobile.overseasbuy.host.push.model.MsgBean;
import com.mivaro.mobile.overseasbuy.host.version.utils.Downloader;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.overseasbuy.image.Paths;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.login.ui.LoginListener;
import com.mivaro.mobile.overseasbuy.myebuy.area.ui.LocalCityDispose;
import com.mivaro.mobile.overseasbuy.utils.AsyncImageLoader;
import com.mivaro.mobile.overseasbuy.utils.FilesUtils;
import com.mivaro.mobile.overseasbuy.utils.ImageUtils;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.UrlUtil;
import com.mivaro.mobile.overseasbuy.utils.VersionUtils;
import com.mivaro.mobile.paysdk.config.ConfigCashier;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.mivaro.mobile.sdk.utils.FunctionUtils;
import com.mivaro.statistics.StatisticsProcessor;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * 首次加载页面
 *
 */
public class InitialActivty extends BaseFragmentActivity {
    /**
     * Compared with the int extra "key" in runnable. When they match, the launch intent's extras
     * are forwarded unchanged to CargoDetailActivity.
     */
    private static final int INTENT_EXTRA_FROM_WIDGET = 55;
    private RelativeLayout initLayout;
    /**
     * Routing target codes. parseStartParam fills mAdTypeCode and mAdId from a launch URI, and a
     * tap on the promotion image also sets them. The title and rule are passed as route params
     * only in runnable's promotion branch.
     */
    private String mAdTypeCode = "", mAdId = "", mActivityRule = "", mActivityTitle = "";
    private boolean mDmClickAble = false;
    /**
     * Set only by the promotion image click handler. It switches runnable from widget or push
     * handling to routing the tapped promotion.
     */
    private boolean mDmClick = false;
    /**
     * Kept so showEnvSelectDialog does not open a second dialog while one is still showing.
     */
    private Dialog mEnvSelectDialog;
    /**
     * Created in startInit, so it stays null until then. onDestroy checks for null before stopping
     * its city location.
     */
    private InitialProcessor mInitialProcessor;
    /**
     * True while the pre-downloaded install prompt waits for the user. onResume skips startInit
     * until the confirm button clears it.
     */
    private boolean isShowNoFlowInstallDialog = false;
    /**
     * Read and written only inside synchronized gotoHome. A delayed INITIAL_TO_HOME message and a
     * promotion tap both reach gotoHome, and this flag lets only the first one route.
     */
    private boolean flagGoToHome = false;//是否已经跳转
    /**
     * Passed unchanged to the switch request. Nothing in this class assigns it, so it is false.
     */
    private boolean mBool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initial);
        initOdin();
        setIsUseSatelliteMenu(false);
        setPageStatisticsTitle(getString(R.string.act_initial_title));
        initLayout = (RelativeLayout) findViewById(R.id.initlayout);
        initLayout.setVisibility(View.VISIBLE);
        // The no-argument overload shows the prompt itself and clears the stored download flag.
        // The result here only records whether startInit must be held back.
        if (showNoFlowInstallDialog())
            isShowNoFlowInstallDialog = true;
        setNotification();
        sendSwichRequest();
    }

    /**
     * 刷新Odin请求
     */
    private void initOdin() {
        // Runs the Odin initialisation on its own thread so onCreate is not blocked. Nothing waits
        // for it to finish.
        new Thread() {
            @Override
            public void run() {
                super.run();
                OdinManager.initOdin();
            }
        }.start();
    }

    private void sendSwichRequest() {

        // mHandler is given so the processor can post back. mHandler acts only on INITIAL_TO_HOME
        // and 9999 and ignores any other code.
        new SwitchProcessor(mHandler, SuningEBuyApplication.getInstance()).sendRequest(mBool);

    }

    private void setNotification() {
        Intent notificationintent = new Intent(this, AlarmReceiver.class);
        // Request code 0 with no flags, so each launch resolves to the same PendingIntent. Because
        // AlarmManager cancels an existing alarm for the same PendingIntent, repeated launches
        // reschedule one alarm instead of adding more.
        PendingIntent notificationintentpIntent = PendingIntent.getBroadcast(this, 0,
                notificationintent, 0);
        AlarmManager am = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Date date = new Date();
        // First fires immediately and then every 1000*60*30 = 1,800,000 ms (30 minutes).
        // RTC_WAKEUP wakes the device for each firing.
        am.setRepeating(AlarmManager.RTC_WAKEUP, date.getTime(), 1000 * 60 * 30,
                notificationintentpIntent);
    }

    /**
     * 数据流量下载提示用户安装Dialog
     */
    private void showNoFlowInstallDialog(final Context context) {
        // Not cancelable, so only the confirm button closes it. Confirm clears
        // isShowNoFlowInstallDialog so the next onResume runs startInit, then installs the cached
        // package.
        Dialog dialog = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(getString(R.string.act_initial_download_text))
                .setPositiveButton(getString(R.string.pub_confirm),new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isShowNoFlowInstallDialog = false;

                        File file = new File(Downloader.getCachePath(context),
                                "snyg.apk");
                        ApkUtil.install(context, file);
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Notice dialog. The positive slot holds Exit, which quits through the application singleton,
     * and the negative slot holds Confirm, which calls startInit. The checkbox stores its state
     * under "on_somsg" each time it changes.
     */
    private void showOSMSG() {
        View layout = getLayoutInflater().inflate(R.layout.os_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(layout);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(getString(R.string.hint_system));
        builder.setMessage(Html
                .fromHtml("<font>"
                        + "    1.欢迎使用示例商城客户端软件,客户端使用完全免费，在使用过程中会产生流量费，流量费请咨询当地运营商；<br/>"
                        + "    2.在使用时会获取您的位置，以便为您提供更好的服务；<br/>" + "    3.在使用时会使用消息推送，为您提供最新最优的购物消息。<br/>"
                        + "</font>"));
        builder.setPositiveButton(getString(R.string.app_menu_exit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SuningEBuyApplication.getInstance().exit();
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton(getString(R.string.pub_confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startInit();
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // Applied after show() so tapping outside cannot dismiss the dialog without a button
        // choice.
        alertDialog.setCanceledOnTouchOutside(false);
        CheckBox chk = (CheckBox) layout.findViewById(R.id.chk);
        chk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SuningEBuyConfig.getInstance().putPreferencesVal("on_somsg", isChecked);
            }
        });

    }

    /**
     * 显示测试环境选择对话框
     */
    private void showEnvSelectDialog() {
        // A dialog is built only when none exists or the previous one is no longer showing.
        if (mEnvSelectDialog == null || !mEnvSelectDialog.isShowing()) {
            View layout = getLayoutInflater().inflate(R.layout.dialog_envselect, null);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(layout);
            builder.setIcon(android.R.drawable.ic_dialog_info);
            builder.setTitle(getString(R.string.hint_system));
            builder.setMessage(R.string.app_env_select);
            final String[] systemEnv = getResources().getStringArray(R.array.system_env);
            Spinner spinnerEnv = (Spinner) layout.findViewById(R.id.spinner_env);
            ArrayAdapter<String> envAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, systemEnv);
            spinnerEnv.setAdapter(envAdapter);
            spinnerEnv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Wraps an out-of-range index back into the array, e.g. with 3 entries,
                    // position 4 becomes 4 % 3 = 1. The environment is written as soon as it is
                    // selected; confirm only starts initialisation.
                    if (position >= systemEnv.length) {
                        position = position % systemEnv.length;
                    }
                    SuningEBuyConfig config = SuningEBuyConfig.getInstance();
                    config.setEnvService(systemEnv[position]);
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            builder.setPositiveButton(getString(R.string.pub_confirm),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startInit();
                            dialog.dismiss();
                        }
                    });
            mEnvSelectDialog = builder.create();
            mEnvSelectDialog.show();
            mEnvSelectDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Maps the config environment to the cashier: PRD gives "prd", PRE gives "pre" and any other
     * value gives "sit". startInit calls this first, so payment uses the matching environment
     * before initialisation runs.
     */
    private void setCashierEnv() {
        SuningEBuyConfig config = SuningEBuyConfig.getInstance();
        if (config.env == SuningEnvConfig.Env.PRD) {
            ConfigCashier.getInstance().setEnvironment("prd");
        } else if (config.env == SuningEnvConfig.Env.PRE) {
            ConfigCashier.getInstance().setEnvironment("pre");
        } else {
            ConfigCashier.getInstance().setEnvironment("sit");
        }
    }

    /**
     * 设置错误日志收集环境配置
     */
    private void setCrashEnv() {
        // Installs the crash handler only when the statistics environment is not PRD. Because
        // equals is called on the PRD constant, a null envstatistics also installs it.
        if (!SuningEnvConfig.Env.PRD.equals(SuningEBuyConfig.getInstance().envstatistics)) {
            SuningCrashHandler handler = SuningCrashHandler.getInstance();
            handler.init(SuningEBuyApplication.getInstance());
        }
    }

    /**
     * Returns true whenever any active network info exists. isConnected and the other states are
     * only logged and do not affect the result.
     */
    public boolean checkCurrNetWork() {
        boolean isNetWorkAvailable = false;
        NetworkInfo networkInfo = NetUtils.getActiveNetwork(this);
        if (null != networkInfo) {
            LogX.e("", "isConnected = " + networkInfo.isConnected() + " isAvailable =  "
                    + networkInfo.isAvailable() + " isConnectedOrConnecting = "
                    + networkInfo.isConnectedOrConnecting());
            isNetWorkAvailable = true;
        }
        return isNetWorkAvailable;
    }

    private void startInit() {
        setCashierEnv();
        mInitialProcessor = new InitialProcessor(SuningEBuyApplication.getInstance());
        // Created on the calling thread, which is the main thread from onResume or a dialog
        // button. Message 1 therefore runs on the main thread: it resumes statistics deferred by
        // onResumeWithoutStatistics, starts home timing, routes, and writes city data.
        final Handler handler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    onStatisticsResume();
                    PerfTool.onTaskStart(PerfConstants.FUNCTION_ID.HOME, PerfConstants.TASK_ID.HOME);
                    InitialActivty.this.enterEbuyApplicationKind();
                    saveLocalCityDispose();
                }
            }
        };

        Thread thread = new Thread() {

            @Override
            public void run() {
                // On the first run after install, old plugin caches are cleared before
                // initialisation reads them.
                if (SuningEBuyDBHelper.bIsFirst) {
                    LogX.i(this, "---clearPluginOldCache---");
                    // 删除所有插件旧版本缓存数据
                    DLPluginManager.getInstance(InitialActivty.this).clearPluginOldCache();
                }
                // prepare gives this worker thread a Looper so initialApplication can use handlers
                // bound to it. Message 1 is sent before loop() blocks, and it targets the
                // main-thread handler, so routing is not delayed by this loop.
                Looper.prepare();
                mInitialProcessor.initialApplication();
                handler.sendEmptyMessage(1);
                Looper.loop();
            }
        };
        thread.start();
    }

    /**
     * 跳转到main页或登陆或者mguide页
     */
    private void enterEbuyApplicationKind() {
        LogX.e(this, "enterEbuyApplicationKind() enter");
        // Offline path: sends an empty sticky broadcast, picks guide or home by version, and
        // finishes without login or the service.
        if (!checkCurrNetWork()) {
            Intent swtIntentFail = new Intent();
            SuningEBuyApplication.getInstance().sendStickyBroadcast(swtIntentFail);
            skipToNextActivity();
            finish();
        } else {
            Login login = new Login(SuningEBuyApplication.getInstance());
            // Online path: runs the ticket login and starts InitialService before choosing a page.
            login.tgcLogin();
            Intent service = new Intent(SuningEBuyApplication.getInstance(), InitialService.class);
            startService(service);
            // Clearing the first-run flag here means the guide page opens only once. Message 9999
            // finishes this activity 10000 ms later if it is not already finishing.
            if (SuningEBuyDBHelper.bIsFirst) {
                SuningEBuyDBHelper.bIsFirst = false;
                // 初次安装标志位
                SuningEBuyApplication.getInstance().apkFirstInstall = true;
                FunctionUtils.redirectActivity(this, MGuideActivity.class);
                VersionUpdateUtils.deleteApk(this);
                mHandler.sendEmptyMessageDelayed(9999, 10000);
            } else {
                Bundle params = parseStartParam();
                // parseStartParam fills mAdTypeCode, so a non-empty value here means the launch
                // URI named a target. It is routed as a WAP source.
                if (!TextUtils.isEmpty(mAdTypeCode)) {
                    PageRouter pageRouter = new DefaultPageRouter(this);
                    pageRouter.route(PageRouter.SOURCE_WAP, mAdTypeCode, mAdId, params);
                    if (params.containsKey("utm_source")) {
                        StringBuilder adopenParams = new StringBuilder();
                        // Joins seven fields with "$@$" in the order of the key string below.
                        // Example: type "5", id "12" and only utm_source "x" give
                        // "5$@$12$@$x$@$$@$$@$$@$", with absent parameters left empty.
                        adopenParams.append(mAdTypeCode).append("$@$").append(mAdId).append("$@$")
                                .append(params.containsKey("utm_source") ? params.getString("utm_source") : "").append("$@$")
                                .append(params.containsKey("utm_medium") ? params.getString("utm_medium") : "").append("$@$")
                                .append(params.containsKey("utm_campaign") ? params.getString("utm_campaign") : "").append("$@$")
                                .append(params.containsKey("utm_content") ? params.getString("utm_content") : "").append("$@$")
                                .append(params.containsKey("utm_term") ? params.getString("utm_term") : "");
                        StatisticsProcessor.setCustomEvent(
                                "adopen",
                                "adtypecode$@$adid$@$utmsource$@$utmmedium$@$utmcampaign$@$utmcontent$@$utmterm",
                                adopenParams.toString());
                    }
                } else if (isExitEffectDm()) {
                    // When a promotion image was installed, the user gets 3000 ms to tap it before
                    // INITIAL_TO_HOME fires. Otherwise the wait is 300 ms.
                    mHandler.sendEmptyMessageDelayed(SuningEbuyHandleMessage.INITIAL_TO_HOME, 3000);
                } else {
                    mHandler.sendEmptyMessageDelayed(SuningEbuyHandleMessage.INITIAL_TO_HOME, 300);
                }
            }
        }
    }

    // 切换到首页或引导页
    private void skipToNextActivity() {
        // 获取保存到本地的VersionName
        String oldVersionName = SuningEBuyConfig.getInstance().getPreferencesVal("versionName",
                "");
        // Dots are stripped and the rest is parsed as an int, so both version names must contain
        // only digits and dots. Example: stored "2.1.0" gives 210 and current "2.2.0" gives 220;
        // 220 - 210 > 0 opens the guide. An equal or lower value opens home with the update flag
        // extra.
        if (!TextUtils.isEmpty(oldVersionName)) {
            oldVersionName = oldVersionName.replace(".", "");
            int oldValue = Integer.parseInt(oldVersionName);
            // 获取当前的VersionName
            String newVersionName = VersionUtils.getVersionName(this);
            newVersionName = newVersionName.replace(".", "");
            int newValue = Integer.parseInt(newVersionName);
            // 版本升级则进入引导页,否则直接进入首页
            if (newValue - oldValue > 0) {
                startActivity(new Intent(this, MGuideActivity.class));
            } else {
                Intent intent = new Intent(this, HomeMenuActivity.class);
                intent.putExtra("HomeMenuActivity.UPDATE_INTENT_FLAG_EXT", true);
                startActivity(intent);
            }
        } else {
            // No stored version name is treated like an upgrade and opens the guide.
            startActivity(new Intent(this, MGuideActivity.class));
        }
    }

    private void setAutoLogin() {
        // Starts automatic login with a listener that does nothing on success or failure.
        AutoLogin autoLogin = new AutoLogin(SuningEBuyApplication.getInstance());
        autoLogin.setLoginListener(new LoginListener() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFail() {
            }
        });
        autoLogin.autoLogin();
    }

    /**
     * 判断是否有效的大促
     */
    private boolean isExitEffectDm() {
        // The cached promotion list is read under "dm_history_data" and cast to an ArrayList of
        // DmNewBean.
        Object obj = SuningEBuyConfig.getInstance().getPreferencesObj("dm_history_data");
        if (obj != null) {
            // 根据手机屏幕分辨率判断取大图片或小图片
            boolean isbig = false;
            int sh = SuningEBuyApplication.getInstance().screenHeight;
            int sw = SuningEBuyApplication.getInstance().screenWidth;
            // The large picture is chosen only when the screen is taller than 800 and wider than
            // 480 pixels, e.g. 1080x1920 uses PicUrl2 and 480x800 uses PicUrl1.
            if (sh > 800 && sw > 480) {
                isbig = true;
            }

            ArrayList<DmNewBean> dmList = (ArrayList<DmNewBean>) obj;
            for (DmNewBean bean : dmList) {
                String startTime = bean.getDmStartTime();
                String endTime = bean.getDmEndTime();
                // Parsed in the default time zone. A bean matches only while now is strictly after
                // its start and strictly before its end.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                try {
                    Date start = sdf.parse(startTime);
                    Date end = sdf.parse(endTime);
                    Date cur = new Date(System.currentTimeMillis());// 获取当前时间
                    if (cur.after(start) && cur.before(end)) {
                        String imageUrl = "";
                        // If exactly one picture URL is set, it is used regardless of screen size.
                        // The size rule applies only when both are present.
                        if (TextUtils.isEmpty(bean.getPicUrl1())) {
                            imageUrl = bean.getPicUrl2();
                        } else if (TextUtils.isEmpty(bean.getPicUrl2())) {
                            imageUrl = bean.getPicUrl1();
                        } else {
                            imageUrl = isbig ? bean.getPicUrl2() : bean.getPicUrl1();
                        }
                        if (!TextUtils.isEmpty(imageUrl)) {
                            String imageName = AsyncImageLoader.getImageName(imageUrl);
                            String imagePath = Paths.networkCacheDirectory() + File.separator
                                    + imageName;
                            // Only an image already in the network cache directory is used;
                            // nothing is downloaded here. A missing file moves on to the next
                            // bean.
                            if (FilesUtils.isExsitPic(imagePath)) {
                                Bitmap bitmap = ImageUtils.getBitmapFromSd(imagePath);
                                if (bitmap != null) {
                                    // 此处设置bigBitmap
                                    ImageView mImageViewLoading = (ImageView) findViewById(R.id.big_dm_view);
                                    mImageViewLoading.setImageBitmap(bitmap);
                                    // The bean is stored as the view tag so the click handler
                                    // reads the type and id of the promotion that was shown.
                                    mImageViewLoading.setTag(bean);
                                    mImageViewLoading.setVisibility(View.VISIBLE);
                                    // 原有logo layout设置为不可见
                                    initLayout.setVisibility(View.GONE);
                                    mImageViewLoading.setOnClickListener(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            LogX.e(this,
                                                    "ImageViewLoading onClick() enter mDmClickAble: "
                                                            + mDmClickAble);
                                            StatisticsTools.setClickEvent("12900007");
                                            DmNewBean dmData = (DmNewBean) v.getTag();
                                            mAdTypeCode = dmData.getAdvertType();
                                            mAdId = dmData.getAdvertIds();
                                            mDmClick = true;
                                            LogX.e(this, "mAdTypeCode: " + mAdTypeCode + " mAdId: " + mAdId);
                                            // Removing the pending INITIAL_TO_HOME message stops
                                            // the delayed route from competing with this tap.
                                            // gotoHome then takes the promotion branch because
                                            // mDmClick is true.
                                            mHandler.removeMessages(SuningEbuyHandleMessage.INITIAL_TO_HOME);
                                            SuningFunctionUtils.setSaleSourse(getString(R.string.one_level_source_dm));
                                            gotoHome();
                                        }
                                    });
                                    // Stops at the first bean whose cached image decodes, so at
                                    // most one promotion is shown.
                                    return true;
                                }
                                // A matching bean whose cached file exists but does not decode
                                // ends the search with false, without trying later beans.
                                return false;
                            }
                        }
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * 解析第三方打开opg页面参数
     */
    private Bundle parseStartParam() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        LogX.d(this, "uri=" + uri);
        Bundle params = null;
        // Returns null when the intent has no data URI or UrlUtil finds no parameters. When a key
        // is absent, the fields may become null, which TextUtils.isEmpty treats as empty.
        if (uri != null) {
            params = UrlUtil.getParamsInBundle(uri.toString());
            if (params != null) {
                mAdTypeCode = params.getString("adTypeCode");
                mAdId = params.getString("adId");
            }
        }
        return params;
    }

    /**
     * 跳转到首页
     */
    private synchronized void gotoHome() {
        // synchronized plus the flag makes the routing in runnable run at most once per activity
        // instance.
        if (!flagGoToHome) {
            flagGoToHome = true;
            runnable.run();
        }
    }

    /**
     * 推送消息跳转
     */
    private void startPushMsgLogic() {
        // Reads a serialized message from the "pushmsg" extra. Without it, the method falls back
        // to the version-based guide or home choice.
        MsgBean puLLMsg = (MsgBean) getIntent().getSerializableExtra("pushmsg");
        if (puLLMsg != null) {
            SuningFunctionUtils.setSaleSourse(getString(R.string.one_level_source_push));
            String adTypeCode = puLLMsg.getAdTypeCode();
            String adId = puLLMsg.getAdId();
            String activityTitle = puLLMsg.getActivityTitle();
            String activityRule = puLLMsg.getActivityRule();
            String shopCode = null;
            // The shop code is the text after the first underscore, e.g. "100_2003" gives "2003".
            // Without an underscore it stays null.
            if (!TextUtils.isEmpty(adId) && adId.contains("_")) {
                shopCode = adId.substring(adId.indexOf("_") + 1);
            }
            LogX.e(this, "adId: " + adId + " adTypeCode: " + adTypeCode + " activityTitle: "
                    + activityTitle + " activityRule: " + activityRule + " shopCode: " + shopCode);
            Bundle params = new Bundle();
            params.putString("activityTitle", activityTitle);
            params.putString("activityRule", activityRule);
            params.putString("shopCode", shopCode);
            new DefaultPageRouter(this).route(PageRouter.SOURCE_PUSH, adTypeCode, adId, params);
        } else {
            skipToNextActivity();
        }
        // Runs in both branches, so this screen closes once a push or fallback page has been
        // started.
        finish();
    }

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SuningEbuyHandleMessage.INITIAL_TO_HOME:
                    gotoHome();
                    break;
                // Posted on first run with a 10000 ms delay. It finishes the activity unless it is
                // already finishing.
                case 9999:
                    if (!isFinishing()) {
                        finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Without a promotion tap, the int extra "key" decides the route; -1 is used when the
            // intent or extras are missing, so the push path runs.
            if (!mDmClick) {
                Intent intent = getIntent();
                Bundle bundle = null;
                if (intent != null) {
                    bundle = intent.getExtras();
                }
                int key = -1;
                if (bundle != null) {
                    key = bundle.getInt("key", -1);
                }
                if (key == INTENT_EXTRA_FROM_WIDGET) {
                    Intent goIntent = new Intent(InitialActivty.this, CargoDetailActivity.class);
                    goIntent.putExtras(bundle);
                    startActivity(goIntent);
                    finish();
                } else {
                    startPushMsgLogic();
                }
            } else {
                // Promotion branch: routes the tapped type and id as a DM source. Unlike the other
                // branches, it does not call finish here.
                Bundle params = new Bundle();
                params.putString("activityTitle", mActivityTitle);
                params.putString("activityRule", mActivityRule);
                PageRouter pageRouter = new DefaultPageRouter(InitialActivty.this);
                pageRouter.route(PageRouter.SOURCE_DM, mAdTypeCode, mAdId, params);
            }
        }
    };

    @Override
    protected void onResume() {
        // Statistics resume is deferred to the main-thread message in startInit, after
        // initialisation finishes.
        super.onResumeWithoutStatistics();
        if (!isShowNoFlowInstallDialog) {
            startInit();
        }
    }

    /**
     * 数据流量下载提示用户安装
     */
    private boolean showNoFlowInstallDialog() {
        // Acts only when a silent download was recorded. The stored flag is reset to false
        // whatever the outcome, so each download prompts at most once.
        boolean noflow = SuningEBuyConfig.getInstance().getPreferencesVal(
                "updateNoFlow_downloaded", false);
        if (noflow) {
            boolean showDialog = false;
            File file = new File(Downloader.getCachePath(this), "snyg.apk");
            String androidVerify = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("overseasAndroid", "");
            // The cached package must exist and pass checkAPK. An empty "overseasAndroid" switch
            // value skips the MD5 check; otherwise the file's MD5 must match it, ignoring case.
            if (file.exists() && VersionUpdateUtils.checkAPK(this, file.getPath())) {
                if (TextUtils.isEmpty(androidVerify)
                        || androidVerify.equalsIgnoreCase(VersionUpdateUtils.getMd5ByFile(file))) {
                    showNoFlowInstallDialog(this);
                    showDialog = true;
                }
            }
            SuningEBuyConfig.getInstance().putPreferencesVal(
                    "updateNoFlow_downloaded", false);
            return showDialog;
        }
        return false;
    }

    /**
     * 存储本地存量数据
     */
    private void saveLocalCityDispose() {
        // Writes the locally stored city data. It is called after initialisation, from the
        // main-thread message.
        LocalCityDispose mLocalCityDispose = new LocalCityDispose(this);
        mLocalCityDispose.writeToDH();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInitialProcessor != null) {
            mInitialProcessor.stopLocationCity();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns false without calling super, which skips Activity's default key handling, so
        // back does not close this screen.
        return false;
    }
}
