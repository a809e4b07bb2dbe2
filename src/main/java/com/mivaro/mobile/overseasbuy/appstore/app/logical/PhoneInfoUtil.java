/*
 * Collects device, app and logged-in user details as a string map for request headers.
 * getBaseHeaderFieldData merges three sources into a fresh map on each call. Fixed device values
 * are computed once and cached in a static map shared by all instances. Network type and operator
 * name are read on every call. User fields come from the userInfo preferences. The instance fields
 * are set as a side effect and used only by toString, so an instance that did not fill the cache
 * shows null device fields.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.logical;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.mivaro.dl.ebuy.utils.Base64;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传的手机信息
 */
public class PhoneInfoUtil {
    private static final String TAG = "PhoneInfoUtil";
    private String model;
    private String release;
    private String sdkInt;
    private String imei;
    private String networkType;
    private String operatorName;
    private String resolution;
    private String versionName;
    /**
     * Filled by the first call from any instance and never refreshed, so later calls reuse the
     * values taken from the first context.
     */
    private static Map<String, String> phoneInfo = null;

	/**
	 * Version and channel are read for this fixed package name, not for the calling package.
	 */
	private String PACKAGE_NAME 		= "com.mivaro.mobile.ebuy";

    public Map<String, String> getBaseHeaderFieldData(Context mContext) {
        if (null == phoneInfo) {
            phoneInfo = getPhoneInfoHeaderFieldData(mContext);
        }
        // Copies the cache so that per-call additions never reach the shared static map.
        Map<String, String> headerFieldMap = new HashMap<String, String>();
        headerFieldMap.putAll(phoneInfo);
        TelephonyManager mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        networkType = getNetworkTypeString(mTm.getNetworkType());
        operatorName = mTm.getNetworkOperatorName();
        // An empty operator name falls back to the app_unkown string resource.
        if (TextUtils.isEmpty(operatorName)) {
            operatorName = StringUtil.getString(R.string.app_unkown);
        }
        headerFieldMap.put("networkType", networkType);
        headerFieldMap.put("operatorName", operatorName);
        // User fields are empty when no login is stored.
        headerFieldMap.putAll(getUserHeaderFieldData(mContext));
        return headerFieldMap;
    }

    // 获取不会改变的值
    private Map<String, String> getPhoneInfoHeaderFieldData(Context mContext) {
        Map<String, String> headerFieldMap = new HashMap<String, String>();
        this.model = android.os.Build.MODEL;
        this.release = android.os.Build.VERSION.RELEASE;
        this.sdkInt = android.os.Build.VERSION.SDK_INT + "";
        TelephonyManager mTm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        this.imei = mTm.getDeviceId();
        DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
        float width = dm.widthPixels;
        float height = dm.heightPixels;
        // Pixel sizes are rounded half up to ints, so widths of 1080.0 and 1920.0 give 1080x1920.
        this.resolution = getInt(width) + "x" + getInt(height);
        try {
            this.versionName = mContext.getPackageManager().getPackageInfo(PACKAGE_NAME, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = StringUtil.getString(R.string.app_unkown);
        }
        // Stored under the key versionCode, but the value is the version name string.
        headerFieldMap.put("versionCode", versionName);
        String channel = "";
        try {
            ApplicationInfo appInfo = mContext.getPackageManager()
                    .getApplicationInfo(PACKAGE_NAME, PackageManager.GET_META_DATA);
            // Concatenating with an empty string turns a missing metadata entry into the text
            // null; an absent package leaves channel empty.
            channel = "" + appInfo.metaData.get("BaiduMobAd_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            LogX.je(this, e);
        }
        headerFieldMap.put("channel", channel);
        headerFieldMap.put("model", model);
        headerFieldMap.put("release", release);
        headerFieldMap.put("sdkInt", sdkInt);
        headerFieldMap.put("imei", imei);
        headerFieldMap.put("resolution", resolution);
        return headerFieldMap;
    }

    // 获取用户相关的值
    private Map<String, String> getUserHeaderFieldData(Context mContext) {
        Map<String, String> headerFieldMap = new HashMap<String, String>();
        SharedPreferences sp = mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        // User fields are added only when both logonId and logonPassword are non-empty; otherwise
        // the map is empty.
        if (!TextUtils.isEmpty(sp.getString("logonId", "")) && !TextUtils.isEmpty(sp.getString("logonPassword", ""))) {
            headerFieldMap.put("userId", sp.getString("userId", ""));
            headerFieldMap.put("logonId", sp.getString("logonId", ""));
            String password = sp.getString("logonPassword", "");
            // Starts empty so the key is present even if decoding fails.
            headerFieldMap.put("logonPassword", "");
            if (!TextUtils.isEmpty(password)) {
                try {
                    // The stored password is Base64; it is decoded as UTF-8 and sent as its MD5
                    // hex digest.
                    String base64decodeString = new String(Base64.decode(password), "UTF-8");
                    password = getMD5(base64decodeString);
                    headerFieldMap.put("logonPassword", password);
                } catch (UnsupportedEncodingException e) {
                    LogX.je(this, e);
                }
            }
            headerFieldMap.put("nickname", sp.getString("nickname", ""));
        }
        return headerFieldMap;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the source's bytes in the platform default
     * encoding, or null if hashing throws.
     */
    public String getMD5(String source) {
        String md5Str = null;
        char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
        try {
            byte[] strTemp = source.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(strTemp);
            byte[] tmp = md.digest();
            char[] str = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // High nibble then low nibble of each byte; the mask drops the sign bits, so byte
                // 0xA5 (-91) gives 'a' then '5'.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            md5Str = new String(str);
        } catch (Exception e) {
            LogX.je(this, e);
        }
        return md5Str;
    }

    /**
     * Rounds half up, away from zero, to an int: 2.5f gives 3 and -2.5f gives -3. Returns 0 for
     * NaN, infinity or values beyond int range, because those throw and are caught.
     */
    public static int getInt(float b) {
        int res = 0;
        try {
            BigDecimal bd = new BigDecimal(b);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            res = Integer.parseInt(bd.toString());
        } catch (Exception e) {
            LogX.je(TAG, e);
        }
        return res;
    }

    /**
     * Applies the same rounding to decimal text, so "7.5" gives 8; null or unparsable text returns
     * 0.
     */
    public static int getInt(String b) {
        int res = 0;
        try {
            BigDecimal bd = new BigDecimal(b);
            bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP);
            res = Integer.parseInt(bd.toString());
        } catch (Exception e) {
            LogX.je(TAG, e);
        }
        return res;
    }

    // 获取当前网络的类型
    private String getNetworkTypeString(int networkTypeInt) {
        // Any network type not listed below yields the app_unkown resource.
        String networkType = StringUtil.getString(R.string.app_unkown);
        switch (networkTypeInt) {
            case TelephonyManager.NETWORK_TYPE_EDGE: {
                networkType = "EDGE"; // 2.75G
                break;
            }
            case TelephonyManager.NETWORK_TYPE_CDMA: {
                networkType = "CDMA"; // 2G
                break;
            }

            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                // Labels are returned verbatim, and several of them begin with a space.
                networkType = " EVDO"; // 3G
                break;
            }
            case TelephonyManager.NETWORK_TYPE_1xRTT: {
                networkType = "1xRTT"; // 2G
                break;
            }
            case TelephonyManager.NETWORK_TYPE_GPRS: {
                networkType = " GPRS"; // 2.5G
                break;
            }
            case TelephonyManager.NETWORK_TYPE_HSDPA: {
                networkType = " HSDPA"; // 3G
                break;
            }
            case TelephonyManager.NETWORK_TYPE_HSPA: {
                networkType = " HSPA"; // 3G
                break;
            }
            case TelephonyManager.NETWORK_TYPE_HSUPA: {
                networkType = " HSUPA"; // 3G
                break;
            }
            case TelephonyManager.NETWORK_TYPE_IDEN: {
                networkType = " iDen"; // 2.5G
                break;
            }
            case TelephonyManager.NETWORK_TYPE_UMTS: {
                networkType = " UMTS"; // 3G
                break;
            }
            // Unknown types and any unlisted constant, including newer types such as LTE, map to
            // the app_unkown resource.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
            default: {
                networkType = StringUtil.getString(R.string.app_unkown);
            }
        }
        return networkType;
    }

    @Override
    public String toString() {
        // Shows the last values set on this instance; networkType and operatorName change on each
        // getBaseHeaderFieldData call.
        return "PhoneInfoBean [model=" + model + ", release=" + release + ", sdkInt=" + sdkInt + ", imei=" + imei
                + ", networkType=" + networkType + ", operatorName=" + operatorName + ", resolution=" + resolution
                + "]";
    }

}
