/*
 * Sends the same gzipped, Base64-encoded list of installed apps through CheckAllUpdateRequestNew,
 * then uses the response's softlists array to rewrite the caller's installed list in place. An
 * installed app qualifies when its package name matches a response entry whose version code is
 * strictly higher. Each qualifying item is filled with the new version code, decoded download
 * path, type 1, apk id, size and version name, then collected. The shared list is replaced by the
 * collected items, minus those that the ignored-app list marks by package name and version name.
 * The handler then receives GET_GETALLUPDATE_SUCCESS, UPDATE_EMPTY_ERROR when softlists is empty,
 * or MSG_GETALLUPDATE_ERROR when the request fails.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.logical;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.mivaro.dl.ebuy.utils.Base64;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.appstore.app.request.CheckAllUpdateRequestNew;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.AppManager;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.overseasbuy.model.appstore.InstallededAppItem;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 批量检测应用是否可更新
 */
public class CheckAllUpdateProcessorNew extends SuningEBuyProcessor {

    private Context mContext;
    private Handler mHander;
    private List<InstallededAppItem> mInstalledAppList;
    /**
     * Created once in the constructor and only ever appended to, so it keeps items across
     * responses handled by the same instance.
     */
    private List<InstallededAppItem> mUpdateAppList;

    public CheckAllUpdateProcessorNew(BaseFragmentActivity activity, Handler mhandler, List<InstallededAppItem> installedAppList) {
        mContext = activity;
        mHander = mhandler;
        mInstalledAppList = installedAppList;
        mUpdateAppList = new ArrayList<InstallededAppItem>();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

        //更新的集合
        List<Map<String, DefaultJSONParser.JSONDataHolder>> updateSoftList = jsonParcel.get("softlists").getList();
        // An empty softlists array is reported as UPDATE_EMPTY_ERROR and leaves the installed list
        // untouched.
        if (updateSoftList.size() > 0) {
            int installedAppListLen = mInstalledAppList.size();
            // 已安装软件
            for (int j = 0; j < installedAppListLen; j++) {
                // 更新的集合长度
                int updateSoftListLen = updateSoftList.size();

                for (int i = 0; i < updateSoftListLen; i++) {
                    // Every installed app is compared with every response entry, so the work is
                    // installed count times response count. If the response lists the same package
                    // twice with a higher code, the item is added twice.
                    InstallededAppItem installedAppItem = mInstalledAppList.get(j);
                    Map<String, DefaultJSONParser.JSONDataHolder> newAppInfo = updateSoftList.get(i);

                    if (installedAppItem.getInstalledAppInfo().getPackageName().equals(newAppInfo.get("packageName").getString())) {
                        int newVersionInt = 0;
                        try {
                            // A non-numeric versionCode stays 0, so it counts as newer only when
                            // the installed code is negative.
                            newVersionInt = Integer.parseInt(newAppInfo.get("versionCode").getString());
                        } catch (NumberFormatException e) {
                        }
                        int apkId = 0;
                        try {
                            // A non-numeric apkId is stored as 0.
                            apkId = Integer.parseInt(newAppInfo.get("apkId").getString());
                        } catch (NumberFormatException e) {
                        }
                        // Only strictly greater codes qualify: a response code of 15 against an
                        // installed 14 marks an update, and 14 against 14 does not.
                        if (compareVersionCode(newVersionInt, installedAppItem.getInstalledAppInfo().getVersionCode())) {
                            // 获取新版本号
                            installedAppItem.setNewVersionCode(newVersionInt);
                            // 获取新版本更新地址
                            String apkDownloadPath =
                                    URLDecoder.decode(newAppInfo.get("apkDownloadPath").getString());
                            installedAppItem.getInstalledAppInfo().setApkDownloadPath(apkDownloadPath);

                            //设置类型
                            installedAppItem.setType(1);
                            // 设置APK_ID
                            installedAppItem.getInstalledAppInfo().setApkId(apkId);
                            //设置应用大小
                            Long apkSize = Long.parseLong(newAppInfo.get("apkSizeLong").getInt() + "");
                            installedAppItem.setFileSize(apkSize);
                            //将新的版本名设置进AppInfo
                            String newVersionName = newAppInfo.get("versionName").getString();
                            // This overwrites the installed version name, so the ignore filter
                            // below compares each ignored version against the new version name.
                            installedAppItem.getInstalledAppInfo().setVersionName(newVersionName);
                            mUpdateAppList.add(installedAppItem);
                        }
                    }
                }
            }

            //有更新的包集合
            mInstalledAppList.clear();
            // Replaces the contents of the caller's list in place, so from here it holds only
            // updatable items.
            mInstalledAppList.addAll(mUpdateAppList);

            //需要忽略的集合
            List<AppInfo> ignoredApps = AppManager.initIgnoredAppList(mContext);

            List<InstallededAppItem> deleteApps = new ArrayList<InstallededAppItem>();
            //根据PackageName和VersionName过滤忽略的应用
            if(null != ignoredApps && ignoredApps.size() > 0){
                for (InstallededAppItem item : mInstalledAppList){
                    for (AppInfo ignored : ignoredApps){
                        // An item is dropped only when both its package name and its new version
                        // name match; ignoring an older version does not hide a newer one.
                        if(item.getInstalledAppInfo().getPackageName().equals(ignored.getPackageName()) &&
                                (item.getInstalledAppInfo().getVersionName().equals(ignored.getIgnoredVersion()))){
                            deleteApps.add(item);
                        }
                    }
                }
                ignoredApps.clear();
            }
            if (null != deleteApps && deleteApps.size() > 0) {
                // Removal happens after the scan because removing from mInstalledAppList while
                // iterating it would break the iteration.
                mInstalledAppList.removeAll(deleteApps);
                deleteApps.clear();
            }
            // Sent even when no item qualified, so the handler can receive success together with
            // an empty list.
            mHander.sendEmptyMessage(SuningEbuyHandleMessage.GET_GETALLUPDATE_SUCCESS);
        } else {
            mHander.sendEmptyMessage(SuningEbuyHandleMessage.UPDATE_EMPTY_ERROR);

        }

    }


    private boolean compareVersionCode(int newVersionInt, int oldVersionInt) {
        return newVersionInt > oldVersionInt;
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHander.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GETALLUPDATE_ERROR);
    }

    @Override
    public void sendRequest(String... params) {
        CheckAllUpdateRequestNew checkAllUpdateRequest = new CheckAllUpdateRequestNew(this);
        String postData = getPhoneSoftInfo();
        Bundle bundle = new Bundle();
        bundle.putString("checkUpdate", postData);
        checkAllUpdateRequest.setParams(bundle);
        // This processor sends the body with httpGet, where CheckAllUpdateProcessor uses httpPost.
        checkAllUpdateRequest.httpGet();
    }

    /**
     * Builds the same JSON as CheckAllUpdateProcessor, gzipped and Base64-encoded; on IOException
     * the plain JSON is returned.
     */
    public String getPhoneSoftInfo() {
        int apkSum = mInstalledAppList.size();
        StringBuilder param = new StringBuilder();

        param.append("{");
        param.append("\"imei\":");
        param.append("\"" + getImei(mContext) + "\",");
        param.append("\"apkSum\":");
        param.append("\"" + apkSum + "\",");
        param.append("\"apkInfo\":");
        param.append("[");

        for (int i = 0; i < apkSum; i++) {

            AppInfo appInfo = mInstalledAppList.get(i).getInstalledAppInfo();
            // 去掉换行符
            String apkName = appInfo.getApkName();
            if (apkName.contains("\n") || apkName.contains("\r")) {
                apkName = "";
            }

            param.append("[");
            param.append("\"" + appInfo.getPackageName() + "\",");
            param.append("\"" + escapeJson(appInfo.getVersionName()) + "\",");
            param.append("\"" + appInfo.getVersionCode() + "\",");
            param.append("\"" + escapeJson(apkName) + "\"");
            param.append("]");
            if (i < apkSum - 1) {
                param.append(",");
            }
        }

        param.append("]");
        param.append("}");

        String postData = param.toString();
        LogX.d(this, "PostData=" + postData);
        try {
            // 压缩算法
            postData = compress(postData, "utf-8");
        } catch (IOException e1) {
            LogX.je(this, e1);
        }
        return postData;
    }

    private String getImei(Context ctx) {
        TelephonyManager telephonemanage = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        return telephonemanage.getDeviceId();
    }

    /**
     * Backslashes are escaped before quotes so that the backslash added for a quote is not
     * doubled; a"b becomes a\"b and a\b becomes a\\b. A null input stays null, and the caller then
     * appends it as the text null.
     */
    static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private final static int SIZE = 1024;

    /**
     * Copies the source bytes in 1024-byte chunks into a gzip stream over an in-memory buffer and
     * returns the result as Base64 text.
     */
    private String compress(String source, String charset) throws IOException {
        ByteArrayInputStream input = new ByteArrayInputStream(source.getBytes(charset));
        ByteArrayOutputStream output = new ByteArrayOutputStream(SIZE);
        GZIPOutputStream zos = new GZIPOutputStream(new BufferedOutputStream(output));

        byte[] buf = new byte[SIZE];
        int bytesRead = -1;
        while ((bytesRead = input.read(buf)) != -1) {
            zos.write(buf, 0, bytesRead);
        }
        // Closing writes the gzip trailer and flushes into output, which must happen before
        // toByteArray.
        zos.close();
        input.close();
        String result = Base64.encode(output.toByteArray());
        output.close();
        return result;
    }
}
