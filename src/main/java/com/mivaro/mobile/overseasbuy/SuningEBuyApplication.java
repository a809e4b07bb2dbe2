package com.mivaro.mobile.overseasbuy;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.makert.upgrade.SuningUpgradeManager;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.model.AddressBean;
import com.mivaro.mobile.overseasbuy.search.model.CityModel;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.model.ProvinceModel;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.VersionUtils;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.yunxin.sdk.config.YunxinChatConfig;

import org.apache.http.cookie.Cookie;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Application (named in the manifest). At start it builds the shared configs
 * (SuningEBuyConfig, YunxinChatConfig) and reads the screen size; while the app runs it holds the
 * state that screens share: the signed-in user, addresses, search and sale-source choices, and the
 * screens to close together.
 */
public class SuningEBuyApplication extends Application {

    private static final String DEFAULT_CITY_CODE = "9173";

    private static SuningEBuyApplication instance;

    /** The signed-in user, or null. */
    public UserInfo mUserInfo;
    /** True while a user is signed in (set by Login.setLogined). */
    public boolean isLogoning = false;
    /** Screens that asked to be closed together (by HomeMenuActivity.gotoHomeActivity and exit). */
    public List<Activity> mActivity = new ArrayList<Activity>();
    public boolean isExiting = false;
    public boolean isRunningBackground = false;
    public boolean apkFirstInstall = false;

    public int screenWidth;
    public int screenHeight;
    public float mDensity;
    private String cityCode = DEFAULT_CITY_CODE;
    /** Build.VERSION.RELEASE, e.g. "4.2.2". */
    public String sysVersion = Build.VERSION.RELEASE;

    public List<AddressBean> addressBeanList;
    public List<AddressBean> pickAddressList;
    /** 1 or 2, as the address screens set it; 0 before. */
    public int isNewAddress = 0;
    public List<ProvinceModel> provinceList;
    public List<CityModel> cityList;

    public HotWordModel mDefaultModel;
    /** "1" searches stores, "0" goods. */
    public String searchType = "0";
    public String mHwgSearchType = "0";
    public String searchListItemType;

    public String oneLevelSource = "";
    public String twoLevelSource = "";
    public String storeID = "";
    public String channeltype = "";
    public List<Cookie> cookiesList;
    public SuningUpgradeManager mUpManager;

    private HomeMenuActivity.ShowHomeContent mShowhome;

    public static SuningEBuyApplication getInstance() {
        return instance;
    }

    public static SuningEBuyApplication getApp() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        mDensity = dm.density;
        // The shared configs register themselves as their getInstance() when built.
        new SuningEBuyConfig(this);
        new YunxinChatConfig(this);
        // The cashier SDK reads its strings, toasts and network queue through this context.
        CashierApplication.setmContext(this);
        // Statistics are started once here; InitialProcessor.initialStatistics then sets the session.
        StatisticsProcessor.setAppKey(getPackageName()).start(this);
    }

    public boolean isLogined() {
        return isLogoning;
    }

    /** Forgets the signed-in user (the server said the session is over). */
    public void resetUserBean() {
        mUserInfo = null;
        isLogoning = false;
    }

    /**
     * The app's own city code, kept in memory ("9173" until set; each launch sets it again). The chosen
     * delivery city is the "cityCode" preference, which the screens that change the city write beside it.
     */
    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        if (!TextUtils.isEmpty(cityCode)) {
            this.cityCode = cityCode;
        }
    }

    public HomeMenuActivity.ShowHomeContent getShowhome() {
        return mShowhome;
    }

    public void setShowhome(HomeMenuActivity.ShowHomeContent showhome) {
        mShowhome = showhome;
    }

    public String getVersionName() {
        return VersionUtils.getVersionName(this);
    }

    public int getVersionCode() {
        return ApkUtil.getVersionCode(this);
    }

    public boolean isNetworkAvailable(Context context) {
        return NetUtils.getActiveNetwork(context) != null;
    }

    /**
     * The device id sent with recommendation requests: the phone's IMEI/MEID where it can be read,
     * else the ANDROID_ID; "" when neither is known.
     */
    public String getDeviceId_2() {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                id = tm.getDeviceId();
            }
        } catch (SecurityException e) {
            id = null;
        }
        if (TextUtils.isEmpty(id)) {
            id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * A full-screen background picture, decoded at 16 bits a pixel to spare memory; null when it
     * can't be decoded.
     */
    public Drawable getBgBitmap(Context context, int resId) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inPreferredConfig = Bitmap.Config.RGB_565;
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, opts);
            return bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /** Closes every kept screen and ends the process. */
    public void exit() {
        isExiting = true;
        for (Activity activity : new ArrayList<Activity>(mActivity)) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivity.clear();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
