/*
 * Drives the app upgrade flow for one Activity, using a shared controller and the upgrade info it
 * is given. The caller builds a dialog from the upgrade text and passes it to showDialog, which
 * shows it or ends the upgrade when there is none. Choosing to update checks the network and then
 * downloads the package through the shared Downloader. A progress dialog tracks the download, and
 * the package is installed only if it passes a check. Cancelling ends the upgrade, shows a
 * notification and counts the cancel. Toast and loading-view helpers act only when the Activity is
 * a BaseFragmentActivity.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.version.utils.Downloader;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.overseasbuy.host.version.view.DownloadProgress;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeDialog;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.ApkUtil;

import java.io.File;

/**
 * 版本升级基类
 */
public class VersionUpgrade
{
    /** 控制器 */
    protected VersionUpdateControl mVersionUpdate;
    /** 升级信息 */
    protected UpgradeBean upgradeBean;
    /** 上下文 */
    protected Activity mContext;
    /** 下载的固定路径 */
    private static final String DOWNLOAD_URL = "%s/d.php?pack=com.mivaro.mobile.overseasbuy";
    /**
     * Stores the three references without null checks; later methods dereference the controller
     * and upgradeBean directly.
     */
    public VersionUpgrade(Activity context, VersionUpdateControl versionUpdate, UpgradeBean upgradeBean)
    {
        this.mVersionUpdate = versionUpdate;
        this.mContext = context;
        this.upgradeBean = upgradeBean;
    }

    /**
     * The message joins content and detail with a newline, e.g. "Fixes" and "Faster start" give
     * "Fixes\nFaster start"; a null field appears as the text "null" through string concatenation.
     */
    protected UpgradeDialog createUpdateDialog()
    {
        UpgradeDialog upgradeDialog = UpgradeDialog.createUpgradeDialog(mContext);
        upgradeDialog.setTitle(upgradeBean.mNewVerTitle);
        upgradeDialog.setMessage(upgradeBean.mNewVerContent + "\n" + upgradeBean.mNewVerDetail);
        return upgradeDialog;
    }

    public void update()
    {
        // Sets the shared static flag; the dismiss listener added in showDialog consults
        // VersionUpdateControl.isRuning() to decide whether to close the Activity.
        VersionUpdateControl.isRuning = true;// 标示升级操作正在运行
    }

    /**
     * 显示Dialoag
     * 
     * @param dialog
     */
    protected void showDialog(Dialog dialog)
    {
        if (dialog != null)
        {
            // The loading view is hidden first so it does not stay under the dialog.
            hideInnerLoadView();
            // Only a VersionUpdateActivity host is finished when the dialog closes, and only when
            // the controller reports no upgrade running.
            if(mContext instanceof VersionUpdateActivity)
            {
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if(!VersionUpdateControl.isRuning() && mContext != null) {
                            mContext.finish();
                        }
                    }
                });
            }
            // A failing show() is logged and swallowed; the upgrade is not ended on this path.
            try
            {
                dialog.show();
            }
            catch (Exception e)
            {
                LogX.e("Exception", e.getMessage());
            }
        }
        else
        {
            // With no dialog there is nothing to ask the user, so the upgrade ends at once.
            endUpdate();
        }
    }

    /**
     * 结束升级
     */
    protected void endUpdate()
    {
        mVersionUpdate.endUpdate();
    }

    /**
     * 显示通知
     */
    protected void showNotification()
    {
        // Status is set before the notification is posted.
        mVersionUpdate.showNotificationStatus();
        mVersionUpdate.showNotification();
    }

    /**
     * 移除通知
     */
    protected void clearNotification()
    {
        mVersionUpdate.clearNotification();
    }

    /**
     * 直接下载新版本客户端
     */
    protected void updateNow()
    {
        // checkNetwork only tests that some active network exists, not that it is connected.
        if (!checkNetwork())
        {
            ToastUtil.showMessage(R.string.network_withoutnet);
            endUpdate();
        }
        else
        {
            // The download is started first; then the pending notification is cleared and the
            // cancel count reset, the counterpart of cancelUpdate's increment.
            downloadApk();
            clearNotification();
            VersionUpdateC.resetCancelNum();
        }
    }

    /**
     * 取消升级
     */
    protected void cancelUpdate()
    {
        this.endUpdate();
        this.showNotification();
        // Each cancel raises the count kept by VersionUpdateC until updateNow resets it.
        VersionUpdateC.increaseCancelNum();
    }

    /**
     * 下载apk
     */
    protected void downloadApk()
    {
        // getCachePath creates the directory when missing, so exists() is false mainly when that
        // creation failed; the user then gets a long toast and no download starts.
        File filePath = Downloader.getCachePath(mContext);
        if (filePath.exists())
        {
            downLoadApk(mContext);
        }
        else
        {
            Log.d(mContext.getString(R.string.act_update_update_confirm), mContext.getString(R.string.act_update_error_unsd));
            displayToastTwo(mContext.getString(R.string.act_update_error_unsd));
        }
    }

    /**
     * 获取活跃网络
     * 
     * @param context
     * @return
     */
    protected NetworkInfo getActiveNetwork(Context context)
    {
        // Stays null for a null context, a missing ConnectivityManager or no active network.
        NetworkInfo mNetworkInfo = null;
        if (context != null)
        {
            ConnectivityManager mConnMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mConnMgr != null)
            {
                mNetworkInfo = mConnMgr.getActiveNetworkInfo();
            }
        }
        return mNetworkInfo;
    }

    /**
     * 检测网络
     */
    protected boolean checkNetwork()
    {
        boolean ret = false;
        NetworkInfo info = getActiveNetwork(mContext);
        if (info != null)
        {
            ret = true;
        }
        return ret;
    }

    /**
     * 用户Activity中下载客户端
     */
    public void downLoadApk(Context context)
    {
        // The progress dialog is shown before the download starts, so progress messages always
        // have a dialog to update.
        final DownloadProgress mDownloadProgress = new DownloadProgress();
        mDownloadProgress.init(context);
        mDownloadProgress.show();
        // Here any dismissal finishes the host, including the ones made by the handler on success
        // and failure.
        if(mContext instanceof VersionUpdateActivity)
        {
            mDownloadProgress.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if(mContext != null) {
                        mContext.finish();
                    }
                }
            });
        }
        // Fixed file name inside the cache directory; the finish branch rebuilds the same path to
        // check and install it.
        File file = new File(Downloader.getCachePath(mContext), "snyg.apk");
        Downloader downloader = Downloader.getInstance();
        // A Handler built without a Looper binds to the calling thread, so this must run on a
        // thread with a Looper; messages from the download thread are handled there. It replaces
        // any handler set earlier on the shared Downloader.
        downloader.setHandler(new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                switch (msg.what)
                {
                    case SuningEbuyHandleMessage.MSG_DOWNLOAD_UPDATE_PROGRESS: // 正在下载中
                        // obj is {total bytes, bytes so far}, e.g. {2048000, 1024} after the first
                        // chunk; total is -1 when the server sent no length.
                        int[] data = (int[]) msg.obj;
                        mDownloadProgress.setProgress(data[0], data[1]);
                        break;
                    case SuningEbuyHandleMessage.MSG_DOWNLOAD_FAIL: // 下载失败
                        mDownloadProgress.dismiss();
                        hideInnerLoadView();
                        displayToast(R.string.act_update_download_error);
                        endUpdate();
                        break;
                    case SuningEbuyHandleMessage.MSG_DOWNLOAD_FINISH: //下载成功
                        if(mDownloadProgress != null)
                        {
                            mDownloadProgress.dismiss();
                        }
                        File file = new File(Downloader.getCachePath(mContext), "snyg.apk");
                        SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("overseasAndroid", "");
                        // Installs only when the file exists and VersionUpdateUtils.checkAPK
                        // accepts it; otherwise shows an error toast.
                        if(file.exists() && VersionUpdateUtils.checkAPK(mContext, file.getPath())) {
                            ApkUtil.install(mContext, file);
                        } else {
                            ToastUtil.showMessage(R.string.act_update_download_error_apk);
                        }
                        // The upgrade ends on both the install path and the rejected-file path.
                        endUpdate();
                        break;
                    default:
                        break;
                }
            }
        });
        // While another download is running, downloadFile returns without doing anything, but the
        // handler set above still receives that download's messages.
        downloader.downloadFile(getDownloadUrl(), file);
    }

    /**
     * 获取下载链接地址
     */
    protected String getDownloadUrl() {
        // Each of the three environments maps to its own host; any other value leaves the base
        // empty, so the result starts with "/d.php".
        String baseUrl = "";
        if(SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD) {
            baseUrl = "http://mapp.mivaro.com";
        } else if(SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE) {
            baseUrl = "http://apppre.cnsuning.com";
        } else if(SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.SIT) {
            baseUrl = "http://appsit.cnsuning.com";
        }
        return String.format(DOWNLOAD_URL, baseUrl);
    }

    public void destory()
    {
    }

    /**
     * display toast
     * 
     * @param cs
     */
    protected void displayToast(CharSequence cs)
    {
        // All four helpers do nothing when the Activity is not a BaseFragmentActivity.
        if (mContext instanceof BaseFragmentActivity)
        {
            ((BaseFragmentActivity) mContext).displayToast(cs);
        }
    }

    /**
     * display toast
     * 
     * @param id
     */
    protected void displayToast(int id)
    {
        if (mContext instanceof BaseFragmentActivity)
        {
            ((BaseFragmentActivity) mContext).displayToast(id);
        }
    }

    /**
     * display custom view
     */
    protected void displayInnerLoadView()
    {
        if (mContext instanceof BaseFragmentActivity)
        {
            ((BaseFragmentActivity) mContext).displayInnerLoadView();
        }
    }

    /**
     * hide custom view
     */
    protected void hideInnerLoadView()
    {
        if (mContext instanceof BaseFragmentActivity)
        {
            ((BaseFragmentActivity) mContext).hideInnerLoadView();
        }
    }

    /**
     * Same guard as displayToast, but shows a long-duration toast.
     */
    protected void displayToastTwo(CharSequence cs)
    {
        if (mContext instanceof BaseFragmentActivity)
        {
            ((BaseFragmentActivity) mContext).displayLongToast(cs);
        }
    }
}
