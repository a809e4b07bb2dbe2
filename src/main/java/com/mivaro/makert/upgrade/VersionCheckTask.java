/*
 * Runs the update check off the main thread. doInBackground hashes the installed APK and posts the
 * package name, version code, MD5 and two auth strings as a form to the manager's check URL. It
 * then maps the parsed reply to an upgrade type, a message and the download details. onPostExecute
 * hands that response to the listener and to the manager on the UI thread, then clears the
 * AtomicBoolean shared with the creator; in this class that is the only place the flag is reset.
 */
package com.mivaro.makert.upgrade;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.mivaro.makert.upgrade.models.MarketAppInfoResult;
import com.mivaro.makert.upgrade.models.SuningMarketAppInfo;
import com.mivaro.makert.upgrade.utils.MD5Util;
import com.mivaro.makert.upgrade.utils.ParseUtil;
import com.mivaro.makert.upgrade.utils.TextUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class VersionCheckTask extends AsyncTask<Void, Void, SuningUpgradeResponse> {

    private UpgradeListener listener = null;
    private Context context = null;
    /**
     * Owned by whoever created the task; this class only ever writes false to it, after the result
     * has been delivered.
     */
    private AtomicBoolean checking = null;
    /**
     * Sent verbatim as the softAuth form field, as devAuth is below; a null value is passed
     * through as it stands.
     */
    private String softAuth = null;
    private String devAuth = null;
    /**
     * Fetched once in the constructor, so the context must be non-null when the task is built;
     * every helper below reuses it.
     */
    private PackageManager packageManager = null;
    private SuningUpgradeManager mUpgradeManager;

    public VersionCheckTask(SuningUpgradeManager suningUpgradeManager, AtomicBoolean checking, UpgradeListener upgradeListener, Context context, String softAuth, String devAuth) {
        this.listener = upgradeListener;
        this.context = context;
        this.checking = checking;
        this.softAuth = softAuth;
        this.devAuth = devAuth;
        mUpgradeManager = suningUpgradeManager;
        packageManager = context.getPackageManager();
    }

    @Override
    protected void onPostExecute(SuningUpgradeResponse suningUpgradeResponse) {
        super.onPostExecute(suningUpgradeResponse);
        this.listener.onResponse(suningUpgradeResponse);
        mUpgradeManager.setUpgradeResponse(suningUpgradeResponse);
        checking.set(false);
    }

    @Override
    protected SuningUpgradeResponse doInBackground(Void... params) {
        SuningUpgradeResponse suSpgradeResponse = new SuningUpgradeResponse();
        // The returned hash acts only as a gate: a null or empty MD5 means the APK could not be
        // read, so no request is sent and ERROR is returned.
        String data = getUpgradeRequestData();
        if (TextUtils.isEmpty(data)) {
            suSpgradeResponse.setUpgradeType(SuningUpgradeResponse.UpgradeType.ERROR);
            suSpgradeResponse.setMessage("应用信息校验出错");
        } else {
            SuningMarketAppInfo suningMarket = null;
            // A new client is made per check; the finally below shuts its connection manager down
            // on every exit, including the early returns.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(mUpgradeManager.getCheckUpdateUrl());
            try {
                List<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>(3);
                nameValuePairs.add(new BasicNameValuePair("packageName", context.getPackageName()));
                // getVersionCode and getMd5 each query the package manager again, and each getMd5
                // call re-reads the whole APK. With the log call below, the file is hashed three
                // times per check.
                nameValuePairs.add(new BasicNameValuePair("versionCode", getVersionCode()));
                nameValuePairs.add(new BasicNameValuePair("apkMd5", getMd5()));
                nameValuePairs.add(new BasicNameValuePair("softAuth", softAuth));
                nameValuePairs.add(new BasicNameValuePair("devAuth", devAuth));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
                mUpgradeManager.log("packageName",context.getPackageName());
                mUpgradeManager.log("versionCode",getVersionCode());
                mUpgradeManager.log("apkMd5",getMd5());
                HttpResponse response = httpclient.execute(httpPost);
                // Only status 200 counts as success; any other code returns ERROR with that code
                // appended to the message.
                if (response.getStatusLine().getStatusCode() == 200) {
                    String result = EntityUtils.toString(response.getEntity());
                    mUpgradeManager.log("result",result);
                    // An empty body leaves suningMarket null, which later falls into the
                    // parse-error branch.
                    if (!TextUtils.isEmpty(result)) {
                        suningMarket = ParseUtil.parseSuUpgradeResult(result);
                    }
                } else {
                    suSpgradeResponse.setUpgradeType(SuningUpgradeResponse.UpgradeType.ERROR);
                    suSpgradeResponse.setMessage("网络连接出错 " + response.getStatusLine().getStatusCode());
                    return suSpgradeResponse;
                }
            } catch (Exception e) {
                e.printStackTrace();
                suSpgradeResponse.setUpgradeType(SuningUpgradeResponse.UpgradeType.ERROR);
                suSpgradeResponse.setMessage("网络连接出错 ");
                return suSpgradeResponse;
            } finally {
                httpclient.getConnectionManager().shutdown();
            }

            // A null parse result means ERROR. A parsed reply with no market info means the app is
            // current (NONE). Market info means NORMAL or INCREMENTAL.
            if (suningMarket != null) {
                MarketAppInfoResult upgradeResult = suningMarket.getMarketInfo();
                if (upgradeResult != null) {
                    // INCREMENTAL needs both a non-empty patch path and a positive patch size. For
                    // example, an APK size of 10000000 with a patch size of 3000000 formats the
                    // 7000000 bytes saved into the message. A patch path with size 0 falls back to
                    // NORMAL with the full size.
                    if (!TextUtils.isEmpty(upgradeResult.getApkPatchPath())) {
                        long patchSize = upgradeResult.getPatchSize();
                        if (patchSize > 0) {
                            suSpgradeResponse.setUpgradeType(SuningUpgradeResponse.UpgradeType.INCREMENTAL);
                            suSpgradeResponse.setMessage(String.format("苏宁应用商店增量升级可以为你节省 %1$s 流量", TextUtil.formatSizeString(upgradeResult.getApkSize() - patchSize)));
                        } else {
                            suSpgradeResponse.setUpgradeType(SuningUpgradeResponse.UpgradeType.NORMAL);
                            suSpgradeResponse.setMessage(String.format("使用苏宁应用商店升级，大小: %1$s ", TextUtil.formatSizeString(Long.valueOf(upgradeResult.getApkSize()))));
                        }
                    } else {
                        suSpgradeResponse.setUpgradeType(SuningUpgradeResponse.UpgradeType.NORMAL);
                        suSpgradeResponse.setMessage(String.format("使用苏宁应用商店升级，大小: %1$s ", TextUtil.formatSizeString(Long.valueOf(upgradeResult.getApkSize()))));
                    }
                    // These details are copied for both NORMAL and INCREMENTAL, so the patch path
                    // and patch size are present even when NORMAL was chosen.
                    suSpgradeResponse.setApkDownloadPath(upgradeResult.getApkDownloadPath());
                    suSpgradeResponse.setApkName(upgradeResult.getApkName());
                    suSpgradeResponse.setApkPatchPath(upgradeResult.getApkPatchPath());
                    suSpgradeResponse.setApkSize(upgradeResult.getApkSize());
                    suSpgradeResponse.setPackageName(upgradeResult.getPackageName());
                    suSpgradeResponse.setPatchSize(upgradeResult.getPatchSize());
                    suSpgradeResponse.setUpdescText(upgradeResult.getUpdescText());
                    suSpgradeResponse.setVersionCode(upgradeResult.getVersionCode());
                    suSpgradeResponse.setVersionName(upgradeResult.getVersionName());
                    suSpgradeResponse.setApkMd5(upgradeResult.getApkMd5());
                    suSpgradeResponse.setApkId(upgradeResult.getApkId());
                } else {
                    suSpgradeResponse.setUpgradeType(SuningUpgradeResponse.UpgradeType.NONE);
                    suSpgradeResponse.setMessage("已是最新版本");
                }
            } else {
                suSpgradeResponse.setUpgradeType(SuningUpgradeResponse.UpgradeType.ERROR);
                suSpgradeResponse.setMessage("解析出错");
            }
        }
        return suSpgradeResponse;
    }

    // Returns the MD5 of the installed APK, or null if it cannot be read.
    private String getUpgradeRequestData() {
        String packageName = context.getPackageName();
        String apkMd5 = null;
        String sourceDIR = null;
        try {
            // The result is not kept; the call serves as an existence check, since a missing
            // package throws NameNotFoundException and returns null before any hashing.
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            sourceDIR = packageInfo.applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        FileInputStream fis = null;
        try {
            File file = new File(sourceDIR);
            fis = new FileInputStream(file);
            // If hashing throws an IOException or RuntimeException, apkMd5 stays null, and
            // doInBackground turns that into ERROR.
            apkMd5 = MD5Util.md5Digest(fis);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed whether or not hashing succeeded; a failure to close is only
            // printed.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return apkMd5;
    }

    /**
     * Reads a channel value from the application meta-data. Concatenating onto an empty string
     * turns a missing key into the text "null", and a NameNotFoundException yields an empty
     * string.
     */
    private String getChannel() {
        String packageName = context.getPackageName();
        String channel="";
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            channel=channel+applicationInfo.metaData.get("BaiduMobAd_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return channel;
    }


    /**
     * Hashes the same APK file that getUpgradeRequestData does, without the preceding
     * getApplicationInfo lookup. It returns null if the package lookup fails or hashing throws.
     */
    private String getMd5() {
        String sourceDIR = null;
        String apkMd5 = null;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            sourceDIR = packageInfo.applicationInfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
        FileInputStream fis = null;
        try {
            File file = new File(sourceDIR);
            fis = new FileInputStream(file);
            apkMd5 = MD5Util.md5Digest(fis);
        } catch (RuntimeException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return apkMd5;
    }

    // Returns the version code only if the installed APK file can be opened, otherwise null.
    private String getVersionCode() {
        String packageName = context.getPackageName();
        String versionCode = null;
        FileInputStream fis = null;
        try {
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // The code is captured before the file is opened, but any later failure in this block
            // returns null and discards it.
            versionCode = String.valueOf(packageInfo.versionCode);
            Signature[] signatures = packageInfo.signatures;
            File file = new File(packageInfo.applicationInfo.sourceDir);
            // The stream is never read; opening it only proves the APK file is accessible, and the
            // finally closes it straight away.
            fis = new FileInputStream(file);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The result is the decimal string of packageInfo.versionCode, for example "42" for
        // version code 42.
        return versionCode;
    }
}
