/*
 * Builds a JSON description of the installed apps (device identifier, app count, and for each app
 * its package name, version name, version code and name), gzips it, Base64-encodes it and POSTs it
 * as the checkUpdate parameter of a CheckAllUpdateRequest. The request reports back to this
 * processor through onDataSuccess or onDataFail. Both callbacks only post to the handler, and the
 * installed list is read but never changed. A success message carries the size of the response's
 * softlists array in arg1 and is sent only when that size is above zero. A failure sends
 * MSG_GETALLUPDATE_ERROR.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.logical;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.mivaro.dl.ebuy.utils.Base64;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.appstore.app.request.CheckAllUpdateRequest;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.overseasbuy.model.appstore.InstallededAppItem;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

/**
 * 批量检测应用是否可更新
 */
public class CheckAllUpdateProcessor extends SuningEBuyProcessor {

    private Context mContext;
    /**
     * All results reach the caller only through messages posted to this handler.
     */
    private Handler mHander;
    /**
     * Held by reference and read when sendRequest runs, so changes the caller makes to the list
     * before then are included in the request.
     */
    private List<InstallededAppItem> mInstalledAppList;

    public CheckAllUpdateProcessor(BaseFragmentActivity activity, Handler mhandler,
            List<InstallededAppItem> installedAppList) {
        mContext = activity;
        mHander = mhandler;
        mInstalledAppList = installedAppList;
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A null list from softlists is counted as zero entries.
        List<Map<String, DefaultJSONParser.JSONDataHolder>> updateSoftList = jsonParcel.get("softlists").getList();
        int size = 0;
        if (null != updateSoftList) {
            size = updateSoftList.size();
        }
        // With zero entries no message is sent at all, so the handler hears nothing for an empty
        // result.
        if (size > 0) {
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.GET_GETALLUPDATE_SUCCESS;
            msg.arg1 = size;
            mHander.sendMessage(msg);
        }
    }

    /**
     * True only when the new code is strictly greater: 13 against 12 gives true, 12 against 12
     * gives false.
     */
    private boolean compareVersionCode(int newVersionInt, int oldVersionInt) {
        return newVersionInt > oldVersionInt;
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHander.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GETALLUPDATE_ERROR);
    }

    @Override
    public void sendRequest(String... params) {
        // The request takes this processor as its callback target, so its outcome arrives at
        // onDataSuccess or onDataFail.
        CheckAllUpdateRequest checkAllUpdateRequest = new CheckAllUpdateRequest(this);
        // The body is built and compressed on the calling thread before the POST starts.
        String postData = getPhoneSoftInfo();
        Bundle bundle = new Bundle();
        bundle.putString("checkUpdate", postData);
        checkAllUpdateRequest.setParams(bundle);
        checkAllUpdateRequest.httpPost();
    }

    /**
     * Returns the Base64 text of the gzipped JSON; if compression throws IOException, the plain
     * JSON is returned instead, so the server can receive either form.
     */
    public String getPhoneSoftInfo() {
        int apkSum = mInstalledAppList.size();
        StringBuilder param = new StringBuilder();

        param.append("{");
        param.append("\"imei\":");
        param.append("\"" + getImei(mContext) + "\",");
        param.append("\"apkSum\":");
        // apkSum is sent as a quoted string, for example "3", not as a JSON number.
        param.append("\"" + apkSum + "\",");
        param.append("\"apkInfo\":");
        param.append("[");

        for (int i = 0; i < apkSum; i++) {

            AppInfo appInfo = mInstalledAppList.get(i).getInstalledAppInfo();
            // 去掉换行符
            String apkName = appInfo.getApkName();
            // A name that holds a line break is sent as an empty string rather than partly
            // cleaned.
            if (apkName.contains("\n") || apkName.contains("\r")) {
                apkName = "";
            }

            // Each app becomes a four-string array in fixed order, for example
            // ["a.b","1.2","12","App"].
            param.append("[");
            param.append("\"" + appInfo.getPackageName() + "\",");
            // Version name and app name go through the escaper in CheckAllUpdateProcessorNew,
            // which escapes backslashes and double quotes.
            param.append("\"" + CheckAllUpdateProcessorNew.escapeJson(appInfo.getVersionName()) + "\",");
            param.append("\"" + appInfo.getVersionCode() + "\",");
            param.append("\"" + CheckAllUpdateProcessorNew.escapeJson(apkName) + "\"");
            param.append("]");
            // Commas go only between entries, so an empty list yields "apkInfo":[].
            if (i < apkSum - 1) {
                param.append(",");
            }
        }

        param.append("]");
        param.append("}");

        String postData = param.toString();
        // Logged before compression, so the log shows readable JSON.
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
     * Chunk size for the copy loop and initial capacity of the output buffer.
     */
    private final static int SIZE = 1024;

    private String compress(String source, String charset) throws IOException {
        ByteArrayInputStream input = new ByteArrayInputStream(source.getBytes(charset));
        ByteArrayOutputStream output = new ByteArrayOutputStream(SIZE);
        GZIPOutputStream zos = new GZIPOutputStream(new BufferedOutputStream(output));

        byte[] buf = new byte[SIZE];
        int bytesRead = -1;
        while ((bytesRead = input.read(buf)) != -1) {
            zos.write(buf, 0, bytesRead);
        }
        // Closing the gzip stream writes the gzip trailer and flushes the buffered stream into
        // output; reading output before this would give incomplete bytes.
        zos.close();
        input.close();
        // Base64 turns the binary gzip data into text that fits in a string parameter.
        String result = Base64.encode(output.toByteArray());
        output.close();
        return result;
    }
}
