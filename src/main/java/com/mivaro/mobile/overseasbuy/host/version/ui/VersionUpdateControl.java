/*
 * Coordinates one upgrade check for a host activity. startUpdate either builds an UpgradeBean at
 * once or first fetches switch data through getNewVersion; checkVersion then passes the result to
 * a VersionInfoListener. update() chooses the forced, gray or normal handler from the bean and
 * runs it. The static flags isRuning and sIsForceUpdate are shared across the process, so other
 * code can ask whether an upgrade is in progress or forced. endUpdate() clears isRuning, and
 * destory() lets the active handler release its receiver.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.mivaro.dl.ebuy.dynamicload.switchs.logical.SwitchProcessor;
import com.mivaro.makert.upgrade.SuningUpgradeManager;
import com.mivaro.makert.upgrade.SuningUpgradeResponse;
import com.mivaro.makert.upgrade.UpgradeListener;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.push.main.DownloadMessage;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.ToastUtil;

public class VersionUpdateControl {

    /**
     * One fixed id is used by both notification methods and by clearNotification(). A new
     * notification replaces the shown one, and cancel removes whichever is shown.
     */
    private int NOTIFICATION_ID_ICON = 100;

    /**
     * When true, a failed switch fetch and an ERROR response from checkAppVersion show a toast.
     */
    boolean mAutoUpdateFlag = false;
    /**
     * Passed to each VersionNormalUpdate so that a manual check bypasses the cancel limit.
     */
    private boolean mManualUpdateFlag = false;

    /**
     * Static and public, so every instance shares the same value; clearStatus() and endUpdate()
     * reset it.
     */
    public static boolean isRuning = false;
    public static boolean sIsForceUpdate = false;

    protected Activity mContext;
    public VersionUpgrade mVersionUpgrade;
    private UpgradeBean mUpgradeBean;
    private VersionInfoListener mVersionUpdateListener;

    /**
     * 构造器
     */
    public VersionUpdateControl(Activity context) {
        mContext = context;
    }

    public void setAutoUpdateFlag(boolean autoUpdateFlag) {
        mAutoUpdateFlag = autoUpdateFlag;
    }

    public void setVerUpListener(VersionInfoListener listener) {
        mVersionUpdateListener = listener;
    }

    public void setManualUpdateFlag(boolean manualUpdateFlag) {
        mManualUpdateFlag = manualUpdateFlag;
    }

    /**
     * isNativeData 为true则使用原有的方法，否则使用新的方法。
     */
    public void startUpdate(boolean isNativeData) {
        // A default listener is created when none was set, so checkVersion() has one to call.
        if (mVersionUpdateListener == null) {
            mVersionUpdateListener = new VersionInfoListener();
        }
        // true builds the bean right away; false requests switch data first and builds the bean
        // only when the success message arrives.
        if (isNativeData) {
            mUpgradeBean = new UpgradeBean(mContext);
            checkVersion();
        } else {
            getNewVersion();
        }
    }

    public static void clearStatus() {
        isRuning = false;
        sIsForceUpdate = false;
    }

    public void getNewVersion() {
        // The no-argument Handler binds to the calling thread's Looper, so getNewVersion must run
        // on a thread that has one, normally the main thread.
        SwitchProcessor processor = new SwitchProcessor(new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 获取新版本信息成功
                    case SuningEbuyHandleMessage.MSG_GET_SWITCH_ONE_SUCCESS:
                        DownloadMessage.showUpdateVerion = true ;
                        mUpgradeBean = new UpgradeBean(mContext);
                        checkVersion();
                        break;
                    // 获取新版本信息失败
                    case SuningEbuyHandleMessage.MSG_GET_VERSION_SWITCH_FAIL:
                        if (mAutoUpdateFlag) {
                            ToastUtil.showMessage(mContext, R.string.act_update_download_error_version);
                        }
                        if (mVersionUpdateListener!=null) {
                            mVersionUpdateListener.onSwitchError();
                        }
                        // Runs after the listener is notified, so isRuning is cleared on the
                        // failure path too.
                        endUpdate();
                        break;

                }
            }
        }, SuningEBuyApplication.getInstance());
        processor.sendRequest();
    }

    private void checkVersion() {
        if (mVersionUpdateListener != null) {
            // The listener receives this controller and whether the bean reports an upgrade. A
            // true return ends the flow here.
            boolean ret = mVersionUpdateListener.onSwitchSuccess(this, mUpgradeBean.isUpgrade());
            if(ret){
                endUpdate();
            }
        }
    }

    protected void update() {
        // Needs mUpgradeBean, which startUpdate or the switch success message builds. Force takes
        // priority over gray. A forced upgrade also resets the cancel count, so later normal
        // prompts are shown again, and it sets the flag read by isForceUpdateVersion().
        if (mUpgradeBean.isForceUpgrade()) {
            VersionUpdateC.resetCancelNum();
            sIsForceUpdate = true;
            mVersionUpgrade = new VersionForceUpdate(mContext, this,mUpgradeBean);
            mVersionUpgrade.update();
        } else {
            sIsForceUpdate = false;
            if (mUpgradeBean.isGray()) {
                mVersionUpgrade = new VersionGrayUpdate(mContext, this,mUpgradeBean);
                mVersionUpgrade.update();
            } else {
                mVersionUpgrade = new VersionNormalUpdate(mContext, this,mUpgradeBean);
                ((VersionNormalUpdate) mVersionUpgrade).setManualUpdateFlag(mManualUpdateFlag);
                mVersionUpgrade.update();
            }

        }
    }

    /**
     * 检查app版本
     */
    private void checkAppVersion() {
        /**
         * 开始检查版本
         */
        SuningUpgradeManager upManager = VersionUpdateUtils.getUpgradeManager(mContext);
        // The check is asynchronous. ERROR and NONE end the flow, and ERROR also toasts the server
        // message when mAutoUpdateFlag is set. NORMAL and INCREMENTAL create a handler, pass it
        // the response so its receiver can find the APK, then call update().
        upManager.checkUpgrade(new UpgradeListener() {
            @Override
            public void onResponse(SuningUpgradeResponse response) {
                switch (response.getUpgradeType()) {
                    case ERROR:
                        endUpdate();
                        if (mAutoUpdateFlag) {
                            Toast t = Toast.makeText(mContext, response.getMessage(), Toast.LENGTH_LONG);
                            t.show();
                        }
                        break;
                    case NONE:
                        endUpdate();
                        if (mAutoUpdateFlag) {
                        }
                        break;
                    case NORMAL:
                        mVersionUpgrade = new VersionNormalUpdate(mContext, VersionUpdateControl.this,mUpgradeBean);
                        ((VersionNormalUpdate) mVersionUpgrade).setUpgradeResponse(response);
                        ((VersionNormalUpdate) mVersionUpgrade).setManualUpdateFlag(mManualUpdateFlag);
                        mVersionUpgrade.update();
                        break;
                    case INCREMENTAL:
                        mVersionUpgrade = new VersionIncUpdate(mContext, VersionUpdateControl.this,mUpgradeBean);
                        ((VersionNormalUpdate) mVersionUpgrade).setUpgradeResponse(response);
                        ((VersionNormalUpdate) mVersionUpgrade).setManualUpdateFlag(mManualUpdateFlag);
                        mVersionUpgrade.update();
                        break;
                }
            }
        });
    }

    /**
     * 是否正在升级
     */
    public static boolean isRuning() {
        return isRuning;


    }

    public void showNotificationStatus() {
        // Differs from showNotification() only in the small icon. Both auto-cancel on tap and open
        // VersionUpdateActivity in a new task with CLEAR_TOP.
        Notification n = new Notification(R.drawable.icon_info_small,
                mContext.getString(R.string.act_update_find_newer), System.currentTimeMillis());
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent i = new Intent(mContext, VersionUpdateActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With FLAG_UPDATE_CURRENT and a fixed request code, repeated calls reuse one
        // PendingIntent and only refresh its extras.
        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                R.string.app_name, i, PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(mContext, mContext.getString(R.string.app_name),
                mContext.getString(R.string.act_update_to_update), contentIntent);
        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID_ICON, n);
    }

    public void showNotification() {
        Notification n = new Notification(R.drawable.icon_info,
                mContext.getString(R.string.act_update_find_newer), System.currentTimeMillis());
        n.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent i = new Intent(mContext, VersionUpdateActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(mContext,
                R.string.app_name, i, PendingIntent.FLAG_UPDATE_CURRENT);
        n.setLatestEventInfo(mContext, mContext.getString(R.string.app_name),
                mContext.getString(R.string.act_update_to_update), contentIntent);
        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.notify(NOTIFICATION_ID_ICON, n);
    }

    public void clearNotification() {
        NotificationManager nm = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(NOTIFICATION_ID_ICON);
    }

    /**
     * 是否需要强制更新
     */
    public static boolean isForceUpdateVersion() {
        return sIsForceUpdate;
    }

    /**
     * 更新流程结束
     */
    protected void endUpdate() {
        // Only a VersionUpdateActivity host is finished; other host activities stay open.
        if (mContext instanceof VersionUpdateActivity) {
            mContext.finish();
        }
        try {
            // isRuning is cleared before hideInnerLoadView(), so an exception while hiding the
            // loader cannot leave the flag set.
            isRuning = false;
            hideInnerLoadView();
        } catch (Exception e) {
            LogX.e("Exception", e.getMessage());
        }
    }

    public void destory() {
        // The handler is null until update() or checkAppVersion() creates one, so calling
        // destory() earlier does nothing.
        if (mVersionUpgrade != null) {
            mVersionUpgrade.destory();
        }
    }

    protected void hideInnerLoadView() {
        // Only BaseFragmentActivity hosts have an inner loading view to hide; other hosts are
        // skipped.
        if (mContext instanceof BaseFragmentActivity) {
            ((BaseFragmentActivity) mContext).hideInnerLoadView();
        }
    }

}
