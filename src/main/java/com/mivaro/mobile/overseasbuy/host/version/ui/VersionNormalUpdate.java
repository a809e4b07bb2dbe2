/*
 * Runs the non-forced upgrade path for a VersionUpdateControl. The constructor registers a
 * receiver for the "action_download_finish" broadcast, and update() either shows the upgrade
 * prompt or ends the flow. The prompt's confirm button calls updateNow() from the parent class.
 * When a finished download belongs to this app, the receiver opens the APK found by the response's
 * APK id, but only if the file passes checkAPK. A manual check shows the prompt regardless of the
 * stored cancel count; automatic checks show it only while VersionUpdateC allows. The receiver
 * stays registered until it handles a matching broadcast or destory() is called.
 */
package com.mivaro.mobile.overseasbuy.host.version.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.makert.upgrade.SuningUpgradeResponse;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeDialog;
import com.mivaro.mobile.overseasbuy.host.version.view.UpgradeOpVer;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.ApkUtil;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class VersionNormalUpdate extends VersionUpgrade {

    public static String FLAG_SHOWNOTIFICATION = "flag_shownotification";
    /**
     * Supplied through setUpgradeResponse; the download receiver reads its APK id to locate the
     * downloaded file.
     */
    protected SuningUpgradeResponse response;
    //下载完成后是否自动安装
    private static Boolean downloadFinishInstall = true;
    /**
     * When true, update() shows the prompt without consulting the stored cancel count.
     */
    private boolean mManualUpdateFlag = false;

    /**
     * Listens for the custom download-finish broadcast and ignores broadcasts whose resolved
     * package is not this app.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("action_download_finish".equalsIgnoreCase(action)) {
                // swid falls back to 0 when the extra is absent; getPacakgeById resolves the id
                // plus packageName to a package name, and only a match with this app's package
                // continues.
                int swid = intent.getIntExtra("swid", 0);
                String packageName = intent.getStringExtra("packageName");
                if (context.getPackageName().equalsIgnoreCase(VersionUpdateUtils.getPacakgeById(swid, packageName))) {
                    // The flag is static, so every instance shares it; update() sets it back to
                    // true on each run.
                    if (downloadFinishInstall) {
                        File file = VersionUpdateUtils.findApk(mContext,
                                response.getApkId(), mContext.getPackageName());
                        // All three checks are required before opening: the file was found, it
                        // still exists, and it passes checkAPK. A file failing any check is
                        // silently skipped.
                        if (file != null && file.exists()
                                && VersionUpdateUtils.checkAPK(mContext, file.getPath())) {
                            VersionUpdateUtils.openFile(mContext, file);
                        }
                    }
                    // Unregisters after the first matching broadcast, so a later download cannot
                    // reopen the installer. The catch absorbs the exception Android throws when
                    // destory() already unregistered the receiver.
                    try {
                        mContext.unregisterReceiver(this);
                    } catch (Exception e) {
                        LogX.je("VersionUpgrade onReceive Exception", e);
                    }

                }
            }
        }
    };


    /**
     * The receiver is registered here, so the object listens for downloads from construction until
     * destory() runs or a matching broadcast arrives.
     */
    public VersionNormalUpdate(Activity context, VersionUpdateControl versionUpdate, UpgradeBean upgradeBean) {
        super(context, versionUpdate, upgradeBean);
        registerReceiver();
    }

    public void setUpgradeResponse(SuningUpgradeResponse response) {
        this.response = response;
    }

    public void setManualUpdateFlag(boolean manualUpdateFlag) {
        this.mManualUpdateFlag = manualUpdateFlag;
    }

    @Override
    public void update() {
        // Does nothing while VersionUpdateControl reports an upgrade in progress.
        if (!VersionUpdateControl.isRuning()) {
            super.update();
            downloadFinishInstall = true;
            File file = null;


            // A manual check always prompts and returns. An automatic check prompts only while
            // fewer than 3 cancels are stored; with 3 or more, the flow ends silently through
            // endUpdate().
            if (mManualUpdateFlag) {
                Dialog dialog;
                //安装包不存在
                if (file == null) {
                    dialog = createNoramlUpdateDialog();
                } else {
                    dialog = createNoramlInstallDialog(file);
                }
                showDialog(dialog);
                return;
            } else if (VersionUpdateC.checkCancelNum()) {
                Dialog dialog;
                //安装包不存在
                if (file == null) {
                    dialog = createNoramlUpdateDialog();
                } else {
                    dialog = createNoramlInstallDialog(file);
                }
                showDialog(dialog);
            } else {
                endUpdate();
            }
        }

    }

    /**
     * Downloads only when external storage is mounted. Otherwise it logs and toasts the
     * missing-storage message, then after 2000 ms finishes the host activity and exits the whole
     * application.
     */
    @Override
    protected void downloadApk() {

        //SD卡是否存在
        boolean isHaveSDCard = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
        if (isHaveSDCard) {
            downLoadApk(mContext);
        }else{
            Log.d(mContext.getString(R.string.act_update_update_confirm),
                    mContext.getString(R.string.act_update_error_unsd));
            ToastUtil.showMessage(mContext, R.string.act_update_error_unsd );
            Timer timer = new Timer();
            // The 2000 ms delay leaves the toast visible before the app closes.
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    mContext.finish();
                    SuningEBuyApplication.getInstance().exit();
                }
            }, 2000);

        }


    }

    /**
     * 正常升级弹出
     */
    protected Dialog createNoramlUpdateDialog() {
        // Builds the prompt from createUpdateDialog() with two buttons. Confirm starts the
        // download, clears stored update info, dismisses and records a click event. Cancel calls
        // cancelUpdate() from the parent class, dismisses and records its own event.
        final UpgradeDialog upgradeDialog = createUpdateDialog();
        //添加操作view
        UpgradeOpVer upgradeOpVer = new UpgradeOpVer(mContext);
        upgradeOpVer.setNorBtnListener(mContext.getString(R.string.act_update_update_direct),
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        updateNow();
                        VersionUpdateUtils.clearUpdateInfo();
                        upgradeDialog.dismiss();

                        // 确定更新事件：12900004
                        StatisticsTools.setClickEvent("12900004");
                    }
                });
        upgradeOpVer.setCancelBtnListener(mContext.getString(R.string.app_dialog_cancel), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //取消升级
                //版本升级“取消”按键操作 事件：11200011
                cancelUpdate();
                upgradeDialog.dismiss();
                StatisticsTools.setClickEvent("11200011");
            }
        });
        upgradeDialog.setOpView(upgradeOpVer);
        return upgradeDialog;
    }

    /**
     * 下载完成，提示安装
     */
    protected Dialog createNoramlInstallDialog(final File file) {
        // Reuses the base dialog, retitled as an install prompt. The file is checked again at
        // click time, because it may have been removed or changed after the dialog was built.
        final UpgradeDialog upgradeDialog = createUpdateDialog();
        upgradeDialog.setTitle(R.string.act_update_install_info);
        //添加操作view
        UpgradeOpVer upgradeOpVer = new UpgradeOpVer(mContext);
        upgradeOpVer.setNorBtnListener(mContext.getString(R.string.act_update_install_direct),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("overseasAndroid", "");
                        // 校验安装包后安装
                        if (file.exists() && VersionUpdateUtils.checkAPK(mContext, file.getPath())) {
                            // Installation starts only when the file exists and checkAPK accepts
                            // it; otherwise the broken-package toast is shown instead.
                            ApkUtil.install(mContext, file);
                        } else {
                            com.mivaro.mobile.overseasbuy.utils.ToastUtil.showMessage(R.string.act_update_download_error_apk);
                        }

                        // endUpdate() runs whether or not installation started, so the flow is
                        // closed either way.
                        endUpdate();
                        upgradeDialog.dismiss();
                    }
                });

        upgradeOpVer.setCancelBtnListener(mContext.getString(R.string.app_dialog_cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消升级
                VersionUpdateC.setCancelNumMax();
                cancelUpdate();
                upgradeDialog.dismiss();
            }
        });
        upgradeDialog.setOpView(upgradeOpVer);
        return upgradeDialog;
    }


    /**
     * Registers on the activity context; without this registration the install-on-finish path
     * never fires.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_download_finish");
        mContext.registerReceiver(receiver, filter);

    }

    @Override
    public void destory() {
        try {
            mContext.unregisterReceiver(receiver);
        } catch (Exception e) {
            LogX.je("VersionUpgrade onReceive Exception", e);
        }

    }

}
