/*
 * Runs a plugin upgrade: downloads a new plugin APK to a temporary path and, once the plugin is
 * not on screen, replaces the installed plugin file with it and reloads it through
 * DLPluginManager. A static map keyed by download URL records whether a download is running, so
 * separate instances for the same URL do not start a second one. checkUpdateNewVersion starts a
 * PluginDownloader whose Handler calls transfTempToPluginIfExist when the download finishes. That
 * method checks the temp file and hands the rename and reload to FileHandleAsyncTask. Callers
 * waiting for the swap register listeners, which endTransfTempToPlugin notifies and then clears.
 */
package com.mivaro.mobile.overseasbuy.host.version.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.dl.ebuy.utils.DLUtils;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.version.plugin.bean.PluginUpgradeBean;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description:插件升级控制类 <br>
 */

public class PluginVersionUpdateControl {
    private Context mContext;
    private PluginUpgradeBean mPluginUpgradeBean;
    /**
     * Per-instance copy of this URL's downloading state, written back to the map on every change.
     */
    public boolean isCurrentluginisDownloading = false;
    private String mCurrentDownlaodURL;
    private static final int PLUGIN_VG_CHECK_TEMP_APK_FILE = 100;
    /**
     * Shared by all instances: the key is the download URL and the value is true from the start of
     * a download until it finishes or fails.
     */
    private static HashMap<String, Boolean> mIsDownloadingHashMap = new HashMap();
    //开始将下载后的apk进行安装
    private boolean mStartTransfTempToPlugin = false;
    //等待临时文件转换完成的监听
    private List<ITransfPluginTempListener> mVGPluginTempListener = new ArrayList();

    /**
     * @param context 上下文
     */
    public PluginVersionUpdateControl(Activity context, PluginUpgradeBean pluginUpgradeBean) {
        mContext = context;
        mPluginUpgradeBean = pluginUpgradeBean;
        // The bean is dereferenced here, so it must not be null.
        mCurrentDownlaodURL = mPluginUpgradeBean.getDownloadUrl();
        if (!mIsDownloadingHashMap.containsKey(mCurrentDownlaodURL)) {
            isCurrentluginisDownloading = false;
        } else {
            // An entry exists only after some instance has started a download for this URL; it is
            // true while that download is still running.
            isCurrentluginisDownloading = mIsDownloadingHashMap.get(mCurrentDownlaodURL);
        }
    }

    /**
     * 检测插件，如果有新版本会自动下载，如果下载完成,会使用最新版本插件
     */
    public void checkUpdateNewVersion() {
        LogX.d(PluginVersionUpdateControl.this, "---mAllowUpdate-----" + mPluginUpgradeBean.getAllowUpdate());
        LogX.d(PluginVersionUpdateControl.this, "---isCurrentluginisDownloading-----" + isCurrentluginisDownloading);
        //需要升级且不在下载中
        if (mPluginUpgradeBean.isUpgrade() && !isCurrentluginisDownloading) {
            LogX.d(PluginVersionUpdateControl.this, "---startUpdate-----");
            isCurrentluginisDownloading = true;
            mIsDownloadingHashMap.put(mCurrentDownlaodURL, isCurrentluginisDownloading);
            // 下载插件apk
            PluginDownloader mMainApkDownLoader = new PluginDownloader(mContext, mPluginUpgradeBean);
            // A Handler created with no arguments binds to the calling thread's looper, so this
            // method must run on a thread that has one, such as the main thread; messages sent
            // from the pool thread are handled there.
            mMainApkDownLoader.setDownloadStatusHandler(new Handler() {

                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case SuningEbuyHandleMessage.MSG_DOWNLOAD_FINISH:
                            // Cleared before the swap so that transfTempToPluginIfExist does not
                            // take its still-downloading branch.
                            isCurrentluginisDownloading = false;
                            mIsDownloadingHashMap.put(mCurrentDownlaodURL, isCurrentluginisDownloading);
                            //下载完毕，将临时文件转为插件
                            transfTempToPluginIfExist(null);
                        // The FINISH case falls through to here, which sets the same false state
                        // again and breaks; progress messages match neither case.
                        case SuningEbuyHandleMessage.MSG_DOWNLOAD_FAIL:
                            isCurrentluginisDownloading = false;
                            mIsDownloadingHashMap.put(mCurrentDownlaodURL, isCurrentluginisDownloading);
                            break;
                    }
                }
            });
            mMainApkDownLoader.downLoadApk();
        }
    }

    //使用的地方要注意，如果安装的消息注册的地方比较多，先一个一个，然后改为这里
    public synchronized void transfTempToPluginIfExist(ITransfPluginTempListener iCheckPluginTempListener) {
        mStartTransfTempToPlugin = true;
        if (iCheckPluginTempListener != null) {
            mVGPluginTempListener.add(iCheckPluginTempListener);
        }
        String tempAPKFileFullPath = mPluginUpgradeBean.getDownLoadAPKTempPath();
        File tempFile = new File(tempAPKFileFullPath);
        boolean isPluginShowing = DLUtils.isPluginShowing(mContext);
        LogX.d(this, "----isPluginShowing----:::" + isPluginShowing);
        //!isPluginShowing 这个判断很重要，防止程序在前台运行时就卸载了插件，必须要等插件在后台时才能够允许被被卸载
        if (tempFile.exists() && !isPluginShowing) {
            if (!isCurrentluginisDownloading) {
                // When no PackageInfo comes back for the temp file, the file is deleted instead of
                // installed, and the waiting listeners are notified.
                PackageInfo packageInfo = DLUtils.getPackageInfo(mContext, tempAPKFileFullPath);
                if (packageInfo == null && tempFile.exists()) {
                    LogX.i(this, "---packageInfo == null--");
                    tempFile.delete();
                    endTransfTempToPlugin();
                } else {
                    // Listeners are notified later, from onPostExecute, after the rename and
                    // reload.
                    new FileHandleAsyncTask().execute(PLUGIN_VG_CHECK_TEMP_APK_FILE);
                }
            } else {
                if (iCheckPluginTempListener != null) {
                    iCheckPluginTempListener.transfOver();
                    mVGPluginTempListener.remove(iCheckPluginTempListener);
                }
            }
        } else {
            LogX.i(this, "---transfTempToPluginIfExist--tempFile not exist");
            endTransfTempToPlugin();
        }
    }

    /**
     * Synchronized on the same instance as transfTempToPluginIfExist, so the listener list is not
     * changed while it is walked and cleared.
     */
    private synchronized void endTransfTempToPlugin() {
        if (mVGPluginTempListener != null && mVGPluginTempListener.size() > 0) {
            callVGPluginListener(mVGPluginTempListener);
        }
        mVGPluginTempListener.clear();
        mStartTransfTempToPlugin = false;
    }

    private void callVGPluginListener(List<ITransfPluginTempListener> listener) {
        if (listener != null) {
            Iterator<ITransfPluginTempListener> it = listener.iterator();
            while (it.hasNext()) {
                ITransfPluginTempListener currenListener = it.next();
                currenListener.transfOver();
            }
        }
    }

    public class FileHandleAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected String doInBackground(Integer... params) {
            // Same private plugins directory that PluginDownloader writes into.
            String APKDir = mContext.getDir("plugins", Context.MODE_PRIVATE).getPath();
            File APKDirFile = new File(APKDir);
            if (!APKDirFile.exists()) {
                APKDirFile.mkdirs();
            }
            String tempAPKFileFullPath = mPluginUpgradeBean.getDownLoadAPKTempPath();
            String apkFileFullPath = mPluginUpgradeBean.getPluginAPKPath();
            File apkFile = new File(apkFileFullPath);
            File tempFile = new File(tempAPKFileFullPath);
            if (tempFile.exists()) {
                if (apkFile.exists()) {
                    //因为重命名的时候假如目标文件已存在，会重命名失败，不能真正重命名，所以为了解决这个bug把原来的文件给删除了
                    boolean suc = apkFile.delete();
                    LogX.d(this, "FileHandleAsyncTask---apkFile.delete--:" + suc);
                }
                //最终的成功的文件更改为 这个
                boolean succ = tempFile.renameTo(new File(apkFileFullPath));
                // Only a successful rename leads to the manager dropping the package at the plugin
                // path and then loading the new file from that same path.
                if (succ && mContext != null) {
                    DLPluginManager.getInstance(mContext).removePluginPackage(apkFileFullPath);
                    DLPluginManager.getInstance(mContext).loadApk(apkFileFullPath);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            endTransfTempToPlugin();
        }
    }

    /**
     * Implemented by callers waiting on a pending swap; transfOver is called when the swap ends,
     * is skipped, or finds a download still running.
     */
    public interface ITransfPluginTempListener {
        void transfOver();
    }
}
