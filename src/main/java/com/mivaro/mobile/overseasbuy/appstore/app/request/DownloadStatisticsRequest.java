/*
 * Posts one download-statistics record for an app to DownloadStatistics.php under the app store
 * base URL, with network and parser error display turned off. The constructor fixes the
 * device-info map and the game flag. setParams supplies the apk id and must run before
 * getPostParams.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DownloadStatisticsRequest extends JSONRequest implements
        IStrutsAction {

    private Map<String, String> mPhoneInfo;
    
    private boolean isGame;

    public DownloadStatisticsRequest(IHttpListener htHttpListener,
            Map<String, String> phoneInfo, boolean isGame) {
        super(htHttpListener);
        mPhoneInfo = phoneInfo;
        this.isGame = isGame;
        enableShowNetworkError(false);
        enableShowParserError(false);
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().appStoreUrl;
    }

    @Override
    public String getAction() {
        return "DownloadStatistics.php";
    }

    private String mApkId;

    public void setParams(String apkId) {
        mApkId = apkId;
    }

    @Override
    public List<NameValuePair> getPostParams() {
        // Fields are added in this order: apkId, type fixed at "2", appChannel=game only when
        // isGame is true, then every device-info entry. A map key that repeats apkId or type is
        // sent a second time; it does not replace the earlier pair.
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("apkId", mApkId));
        nameValuePairs.add(new BasicNameValuePair("type", "2"));
        if (isGame) {
            nameValuePairs.add(new BasicNameValuePair("appChannel", "game"));
        }
        // phoneInfo must be non-null here. An empty map adds no pairs, and entries follow the
        // map's own iteration order.
        Set<String> keys = mPhoneInfo.keySet();
        for (String key : keys) {
            String value = mPhoneInfo.get(key);
            nameValuePairs.add(new BasicNameValuePair(key, value));
        }
        return nameValuePairs;
    }
}
