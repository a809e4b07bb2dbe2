/*
 * Runs the app's start-up work. initialApplication first sets a default city code and a preference
 * flag, records the SIM state and picks an image download mode from the network type. It then
 * starts a location request whose callback saves the city and coordinates, sets or removes an HTTP
 * proxy, clears cookies, and sends the hot-word and country requests. Both requests report back
 * through the shared mHandler, which saves the hot words and a map from country name to picture
 * URL. initChannelData and initialStatistics are separate public entry points that fill static
 * channel fields and statistics settings.
 */
package com.mivaro.mobile.overseasbuy.host.initial;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.playdata.PlayDataAgent;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.logic.CountryProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.CountryMode;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.overseasbuy.search.logical.HotWordProcessor;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.dl.ebuy.utils.SNEncryptionUtil;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.channel.ChannelUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.network.core.SuningHttpClient;
import com.mivaro.mobile.sdk.statistics.StatisticsManager;
import com.mivaro.mobile.sdk.utils.FunctionUtils;
import com.mivaro.statistics.StatisticsProcessor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 初始化模块
 */
public class InitialProcessor {

    private Context mContext;

    /**
     * Preference keys under which the location callback stores the located coordinates as strings.
     */
    public static final String LOCATION_CITY_LATITUDE = "initialLocationCityLatitude";
    public static final String LOCATION_CITY_LONGITUDE = "initialLocationCityLongitude";
    /**
     * Pattern for the timestamp that is hashed into the statistics session id; SS adds
     * milliseconds, so two sessions started in the same second still get different ids.
     */
    public static final String TIME_FORMAT_STYLE = "yyyy-MM-dd HH:mm:ss:SS";

    public InitialProcessor(Context context) {
        mContext = context;
    }

    /**
     * 初始化应用数据
     */
    public void initialApplication() {
        // Every step runs in this order on the calling thread. The location, hot-word and country
        // steps only start requests, and their results arrive later through the callback or
        // mHandler.
        SuningEBuyApplication.getInstance().setCityCode("9173");
        SuningEBuyConfig.getInstance().putPreferencesVal("myebuy_redpackage_show", true);
        this.getSimState();
        initImageModel();
        initLocationCity();
        setProxy();
        initCookie();
        getHotWordsData();
        getCounrty();
        VersionUpdateUtils.getUpgradeManager(mContext);

    }

    /**
     * 清空cookie值
     */
    private void initCookie() {
        // Clears the cookies held by the network manager built on the application's base context,
        // so each start begins without the cookies that manager kept before.
        NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext()).clearCookie();
    }

    /**
     * 初始化渠道
     */
    public void initChannelData() {
        // The id and the name are read from the same channel JSON, which is fetched twice. An
        // empty id falls back to a fixed id, and an empty name falls back to the app_channel_name
        // string resource.
        String channelJson = ChannelUtils.getChannelJson(mContext);
        String channelId = ChannelUtils.getChannelID(channelJson);
        if (!TextUtils.isEmpty(channelId)) {
            FunctionUtils.SOURCE_CHANNEL_ID = channelId;
        } else {
            FunctionUtils.SOURCE_CHANNEL_ID = "11000";
        }
        String channelName = ChannelUtils.getChannelName(ChannelUtils.getChannelJson(mContext));
        if (!TextUtils.isEmpty(channelName)) {
            FunctionUtils.SOURCE_CHANNEL = channelName;
        } else {
            FunctionUtils.SOURCE_CHANNEL = StringUtil.getString(R.string.app_channel_name);
        }
        LogX.d("~~~~~~~~~~~~~~", Build.MODEL + "," + Build.VERSION.SDK + "," + Build.VERSION.RELEASE);
    }

    /**
     * Copies the TelephonyManager SIM state into the static PointConstant.PHONE_SIM_STATE. If the
     * service is unavailable, the static keeps whatever value it held before.
     */
    public void getSimState() {
        TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        if (tm != null) {
            int simState = tm.getSimState();
            PointConstant.PHONE_SIM_STATE = simState;
        }


    }

    /**
     * 初始化图片模块
     */
    private void initImageModel() {
        // In the imageModel preference, 1 means download and 2 means do not download, as the
        // inline comments say; a stored 3 is never overwritten. With no network type nothing
        // changes and no toast shows. Example: on "WIFI" with 2 stored, lowercasing matches
        // "wifi", so the value becomes 1 and the wifi toast shows.
        String network = NetUtils.getNetType(SuningEBuyApplication.getInstance().getBaseContext());

        if (!TextUtils.isEmpty(network)
                && SuningEBuyConfig.getInstance().getPreferencesVal("imageModel", 1) != 3) {
            if (network.toLowerCase().equals("wifi")) {
                SuningEBuyConfig.getInstance().putPreferencesVal("imageModel", 1); // 下载
                ToastUtil.showMessage(R.string.network_wifi_toast);
            } else {
                SuningEBuyConfig.getInstance().putPreferencesVal("imageModel", 2); // 不下载
                ToastUtil.showMessage(R.string.network_notwifi_toast);
            }
        }
    }

    /**
     * 初始化定位信息
     */
    private void initLocationCity() {
        // A zero locateTimeMillion makes the callback do nothing, so a delivery without a recorded
        // fix leaves statistics and preferences untouched.
        EBuyLocationManager.OnInterceptedCallback callback = new EBuyLocationManager.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean isDataUpdate, EBuyLocation ebLocation) {
                if (ebLocation.locateTimeMillion != 0) {
                    String province = ebLocation.province;
                    String district = ebLocation.district;
                    // cityCode holds the city name, not EBuyLocation.cityId, and that name is what
                    // gets saved under locationCity.
                    String cityCode = ebLocation.cityName;
                    double latitude = ebLocation.latitude;
                    double longitude = ebLocation.longitude;
                    // Statistics get the location only when province, city and district are all
                    // non-empty; street may be empty. Coordinates become strings by concatenation,
                    // so 30.5 is passed as "30.5".
                    if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(district)) {
                        StatisticsProcessor.setLocation(province, cityCode, district, ebLocation.street, latitude + "", longitude + "");
                    }
                    // goodsDetialGpsSucess is saved as the string "true" or "false", not as a
                    // boolean. City and coordinates are written only on the true branch, so a fix
                    // without a city name leaves the values saved earlier in place.
                    if (TextUtils.isEmpty(ebLocation.cityName)) {
                        SuningEBuyConfig.getInstance().putPreferencesVal("goodsDetialGpsSucess", "false");
                    } else {
                        SuningEBuyConfig.getInstance().putPreferencesVal("goodsDetialGpsSucess", "true");
                        SuningEBuyConfig.getInstance().putPreferencesVal("locationCity", cityCode);

                        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_CITY_LATITUDE, latitude + "");
                        SuningEBuyConfig.getInstance().putPreferencesVal(LOCATION_CITY_LONGITUDE, longitude + "");
                    }
                }
            }
        };
        EBuyLocationManager.getManager().locate(callback);

    }

    public void stopLocationCity() {

    }

    /**
     * 设置CMWapProxy
     */
    private void setProxy() {
        // getProxyStr yields a proxy host for the current network type, or null. A non-null host
        // is enabled on port 80. A null host disables the proxy only when
        // SuningHttpClient.viaProxy is set; otherwise nothing changes.
        String network = NetUtils.getNetType(SuningEBuyApplication.getInstance().getBaseContext());
        String proxy = NetUtils.getProxyStr(network);
        if (proxy != null) {
            NetworkManager networkManager = NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext());
            networkManager.enableProxy(proxy, 80);
        } else if (SuningHttpClient.viaProxy) {
            NetworkManager networkManager = NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext());
            networkManager.disableProxy();
        }
    }

    /**
     * 初始化统计模块
     */
    public void initialStatistics() {
        // The session id is the MD5 of the current local time in TIME_FORMAT_STYLE, so calls made
        // in different milliseconds produce different ids.
        SimpleDateFormat dateFormat = new SimpleDateFormat(TIME_FORMAT_STYLE);
        String mDateCreate = dateFormat.format(new Date());
        String sessionid = SNEncryptionUtil.getMD5Str(mDateCreate);
        StatisticsProcessor.setSessionID(sessionid);
        StatisticsProcessor.setUrlsitOrprd(SuningEBuyConfig.getInstance().statisticsEnvironment);
        StatisticsProcessor.setCellPhoneType(FunctionUtils.getTerminalTypel(mContext));
        PlayDataAgent.setAppKey("YOUR_PLAYDATA_APP_KEY");
        PlayDataAgent.setChannel(FunctionUtils.getSourceChannelType(mContext));
        // Statistics start with this fixed location. The callback in initLocationCity replaces it
        // through setLocation once a fix with province, city and district arrives.
        StatisticsProcessor.setLocation("示例省", "示例市", "示例区",
                "示例路", "30.000000", "120.000000");
        StatisticsManager.setHttpStatisticsEnable(true);
    }

    /**
     * 获取热词内容
     */
    private void getHotWordsData() {
        // The processor is handed mHandler. The handler's REQUSET_HOT_WORD_SUCCESS case saves the
        // returned words, and its MSG_COUNTRY_SUCCESS case handles the country request below.
        HotWordProcessor hotWordProcess = new HotWordProcessor(mHandler, true);
        hotWordProcess.getHotKeyWords();
    }

    /**
     * 获取服务器国家配置信息
     */
    private void getCounrty() {
        CountryProcessor countryProcess = new CountryProcessor(mHandler);
        countryProcess.sendRequest();
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this
     * InitialProcessor, so that thread must have a looper; on a plain thread without one,
     * construction throws. Both requests share this handler, which branches on msg.what.
     */
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SuningEbuyHandleMessage.REQUSET_HOT_WORD_SUCCESS:
                    // 保存热词
                    SearchUtil.saveHotWords((List<HotWordModel>) msg.obj);
                    break;
                case HomeMenuConstants.MSG_COUNTRY_SUCCESS:
                    // Builds a map from country element name to picture URL. A null list still
                    // stores an empty map, replacing any earlier one. Duplicate names keep the
                    // last URL: two entries with the same name and URLs a then b leave b.
                    ArrayList<CountryMode> list = (ArrayList<CountryMode>) msg.obj;
                    HashMap<String, String> map = new HashMap<String, String>();
                    if (list != null) {
                        for (int i = 0; i < list.size(); i++) {
                            CountryMode model = list.get(i);
                            map.put(model.getElementName(), model.getPicUrl());
                        }
                    }
                    SuningEBuyConfig.getInstance().putPreferencesObj("country_list_map", map);
                    break;
                default:
                    break;
            }

        }
    };
}
