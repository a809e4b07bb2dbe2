/*
 * Builds the process-wide configuration object that getInstance later returns: the constructor
 * registers itself as the shared instance, reads manifest meta-data to choose the service and
 * statistics environments and the log switch, then sets up the preferences file, clock, bean and
 * persistent stores and the local database. Callers use it for screen metrics, network type,
 * device ID and typed key-value storage in the private preferences file, including whole objects
 * kept as Base64 text of Java serialization. The preference methods depend on mPreferences, which
 * is only created when the constructor gets a non-null context.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.database.SuningEBuyDBHelper;
import com.mivaro.dl.ebuy.dynamicload.model.persistent.BeansStore;
import com.mivaro.dl.ebuy.dynamicload.model.persistent.IBeanStore;
import com.mivaro.dl.ebuy.utils.Base64;
import com.mivaro.dl.ebuy.utils.PBECoder;
import com.mivaro.mobile.sdk.configuration.AndroidClock;
import com.mivaro.mobile.sdk.configuration.IClock;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.persistent.DefaultPersistentStore;
import com.mivaro.mobile.sdk.persistent.IPersistentStore;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * 配置类
 *
 */
public final class SuningEBuyConfig extends SuningEnvConfig{
    
    
    /**
     * Held for the object's life; getNetworkType, getScreenDensityScale and getContext read it
     * directly, with no null check.
     */
    public Context mContext;
    
    /**
     * 数据库版本
     */
    private int DB_VERSION = 82;
    
    /**
     * 本地数据库操作类
     */
    private SuningEBuyDBHelper mDBHelper;
    private IClock clock;
    private IPersistentStore persistentStore;
    private IBeanStore beanStore;
    /**
     * Created only when the constructor gets a non-null context; every preference getter, putter
     * and object method goes through it.
     */
    private SharedPreferences mPreferences;
    
    /**
     * 应用版本
     */
    public String APP_VERSION = "310";
    
    /**
     * 应用是否在后台运行
     */
    public boolean isRunningBackground = false;
    
    /**
     * 屏幕dpi
     */
    private int pixelsPerInch = 0;
    
    
    public SuningEBuyConfig(Context context){
        this.mContext = context;
        // Assigned before initEnvironment and the stores are set up, so getInstance already
        // returns this object during the rest of construction.
        instance = this;
        // Chooses the service and statistics environments and the log switch from manifest
        // meta-data before any store is created.
        initEnvironment();
        if (mContext != null) {
            // Cached once here; getPixelsPerInch keeps returning 0 if no context was given.
            pixelsPerInch = mContext.getResources().getDisplayMetrics().densityDpi;
            mPreferences = mContext.getSharedPreferences("EbuyPreferences", Context.MODE_PRIVATE);
        }
        clock = new AndroidClock();
        beanStore = new BeansStore();
        persistentStore = new DefaultPersistentStore();
        
        mDBHelper = new SuningEBuyDBHelper(context,DB_VERSION);
        // Requests the writable database at construction, so the helper's setup for DB_VERSION is
        // done before first use.
        mDBHelper.getWritableDatabase();
    }
    
    /**
     * Returns the last constructed config, since each constructor assigns itself to the inherited
     * instance field.
     */
    public static SuningEBuyConfig getInstance(){
        return (SuningEBuyConfig)instance;
    }
    
    @Override
    public int getPixelsPerInch() {
        return pixelsPerInch;
    }
    
    @Override
    public double getScreenDensityScale() {
        // Read fresh on every call rather than cached like pixelsPerInch, e.g. a 320 dpi screen
        // gives 320 / 160 = 2.0.
        return mContext.getResources().getDisplayMetrics().density;
    }
    
    @Override
    public String getVersion() {
        return "0.0.0";
    }
    
    /**
     * 获取网络类型
     */
    @Override
    public String getNetworkType(){
        // Result is "WiFi" for Wi-Fi, "GPRS", "EDGE" or "UMTS" for those mobile links, and
        // "Unknown" with no active network or for any other type, e.g. an LTE mobile link stays
        // "Unknown".
        ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        String netType = "Unknown";
        if (ni != null) {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    netType = "WiFi";//wifi
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // The mobile subtype comes from the telephony service; subtypes not listed
                    // fall to default and keep "Unknown".
                    TelephonyManager tm = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
                    switch (tm.getNetworkType()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                            netType = "GPRS";//GPRS
                            break;
                            
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                            netType = "EDGE";//EDGE
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                            netType = "UMTS";//UMTS
                            break;
                            
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
        return netType;
    }
    
    @Override
    public IPersistentStore getPersistentStore() {
        return persistentStore;
    }
    
    @Override
    public String getAppProperty(String attribute) {
        return null;
    }
    
    public SuningEBuyDBHelper getDBHelper() {
        return mDBHelper;
    }
    
    public IClock getClock() {
        return clock;
    }
    
    /**
     * 获取Context
     */
    public Context getContext() {
        return mContext;
    }
    
    public IBeanStore getBeanStore(){
        return beanStore;
    }
    
    /**
     * 获取设备ID
     */
    public String getDeviceId() {
        return FunctionUtils.getTelphoneIMEI(mContext);
    }
    
    /**
     * 对密码进行解密
     */
    public String getPreferencesPassword(String key, String content) {
        // Stays an empty string if decryption throws, so callers cannot tell a failure from an
        // empty result except by the log entry.
        String pass = "";
        try {
            pass = PBECoder.decrypty(key, content);
        } catch (Exception e) {
            LogX.e(this, e.getMessage());
        }
        return pass;
    }
    
    public boolean getPreferencesVal(String key, boolean defValue) {
        // Each getter returns defValue when the key is absent; SharedPreferences throws
        // ClassCastException if the key holds a value of another type.
        return mPreferences.getBoolean(key, defValue);
    }
    
    public String getPreferencesVal(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }
    
    public int getPreferencesVal(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }
    
    public long getPreferencesVal(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }
    
    public void putPreferencesVal(String key, boolean value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously before returning; every putter commits a single key, so
        // storing several keys means several writes.
        editor.commit();
    }
    
    public void putPreferencesVal(String key, String value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(key, value);
        editor.commit();
    }
    
    public void putPreferencesVal(String key, int value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }
    
    public void putPreferencesVal(String key, long value) {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putLong(key, value);
        editor.commit();
    }
    
    public void putPreferencesObj(String key, Object obj) {
        // A null object is ignored, leaving any value already stored under key in place.
        if (obj == null) {
            return;
        }
        ByteArrayOutputStream baos = null;
        ObjectOutputStream oos = null;
        try {
            baos = new ByteArrayOutputStream();
            oos = new ObjectOutputStream(baos);
            // obj must be Serializable; otherwise writeObject throws NotSerializableException, an
            // IOException, so nothing is stored and only a log entry remains.
            oos.writeObject(obj);
            // Base64 turns the serialized bytes into text that fits a string preference;
            // getPreferencesObj decodes it back before deserializing.
            String oAuth_Base64 = new String(Base64.encode(baos.toByteArray()));
            SuningEBuyConfig.getInstance().putPreferencesVal(key, oAuth_Base64);
        } catch (IOException e) {
            LogX.e(this, e.getMessage());
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e1) {
                    LogX.e(this, e1.getMessage());
                }
            }
            if (oos != null) {
                try {
                    oos.close();
                } catch (IOException e1) {
                    LogX.e(this, e1.getMessage());
                }
            }
        }
    }
    
    public Object getPreferencesObj(String key) {
        // The empty default makes a missing key, or one stored as an empty string, return null at
        // once.
        String productBase64 = SuningEBuyConfig.getInstance().getPreferencesVal(key, "");
        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }
        byte[] base64 = Base64.decode(productBase64);
        
        // 将base64还原成对象
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        ObjectInputStream bis = null;
        Object result = null;
        try {
            bis = new ObjectInputStream(bais);
            try {
                // An unknown class leaves result null, and the streams are still closed below.
                result = bis.readObject();
            } catch (ClassNotFoundException e) {
                LogX.e(this, e.getMessage());
            }
            bis.close();
            bais.close();
        } catch (StreamCorruptedException e) {
            LogX.e(this, e.getMessage());
        } catch (IOException e) {
            LogX.e(this, e.getMessage());
        }
        // Null for a missing key, an unknown class or corrupt data; otherwise the caller must cast
        // to the type that was stored.
        return result;
    }
    
    /**
     * 初始化全局变量
     */
    public void initEnvironment() {
        Context appContext = mContext;
        ApplicationInfo ai = null;
        try {
            // If the package is not found, ai stays null and both environment choices below fall
            // through to their defaults.
            ai = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            //ignore
        }
        // 服务器环境
        String envService = null;
        // 日志

        String envClient = null;
        if ((ai != null) && (ai.metaData != null)) {
            envService = ai.metaData.getString("ENV_SERVICE");
            envClient = ai.metaData.getString("ENV_CLIENT");

        }
        LogX.d("env init", " envService == " + envService);
        LogX.d("env init", " envClient == " + envClient);

        // Matching ignores case; null or any unlisted value, e.g. "uat", selects PRD.
        if ("prd".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.PRD);
        } else if ("pre".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.PRE);

        } else if ("sit".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.SIT);

        } else if ("sit2".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.SIT2);

        } else {
            setServiceEnv(Env.PRD);
        }


        // Only "debug" selects PRE statistics and turns logging on; "release", null or anything
        // else selects PRD with logging off.
        if ("release".equalsIgnoreCase(envClient)) {
            setStatisticsEnv(Env.PRD);
            LogX.logEnabled = false;
        } else if ("debug".equalsIgnoreCase(envClient)) {
            setStatisticsEnv(Env.PRE);
            LogX.logEnabled = true;
        } else {
            setStatisticsEnv(Env.PRD);
            LogX.logEnabled = false;
        }

    }
    
    
    /**
     * Same case-insensitive mapping as the service part of initEnvironment, usable after
     * construction; the statistics environment and log switch are left as they are.
     */
    public void setEnvService(String envService){
        LogX.d("env init", " envService == " + envService);

        if ("prd".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.PRD);
        } else if ("pre".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.PRE);

        } else if ("sit".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.SIT);

        } else if ("sit2".equalsIgnoreCase(envService)) {
            setServiceEnv(Env.SIT2);

        } else {
            setServiceEnv(Env.PRD);
        }
        
    }
}
