/*
 * Shows one list row per download entry. Unfinished entries get a progress bar and a
 * pause/continue button, and finished ones get the version, the file size and an install button.
 * Pause, continue and cancel clicks start DownloadService with the entry's AppInfo and an
 * operation code. Most state changes also send an "action_download_status_change" broadcast
 * carrying the package name, version code and apk id. Tapping a row reveals its hidden operation
 * panel. mLinearLayout and isShowing track the single open panel across recycled rows.
 * deleteInstalledApp edits the shared list without notifying, so the caller must call
 * notifyDataSetChanged afterwards.
 */
package com.mivaro.mobile.overseasbuy.appstore.game.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.AppStoreUtils;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.FileDownloader;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.overseasbuy.model.appstore.DownloadManagerItem;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.ApkUtil;

import java.io.File;
import java.util.List;

public class DownloadMissionAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * The caller's list instance, held without copying: getCount and getView read it live and
     * deleteInstalledApp removes from it.
     */
    private List<DownloadManagerItem> mDownloadList;
    private PackageManager mPackageManager;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    /**
     * Operation panel most recently opened by a row tap; null until the first tap. The delete
     * listeners and the row toggle hide it through this field.
     */
    private LinearLayout mLinearLayout;
    /**
     * True while mLinearLayout is visible; the row click listener uses it to decide between
     * closing the open panel and opening the tapped one.
     */
    private boolean isShowing;

    public DownloadMissionAdapter(Context context, List<DownloadManagerItem> downloadList, ImageLoader imageLoader) {
        this.mContext = context;
        this.mDownloadList = downloadList;
        this.mPackageManager = context.getPackageManager();
        mInflater = LayoutInflater.from(context);
        mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return mDownloadList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDownloadList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when entries are removed from the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final DownloadManagerItem item = mDownloadList.get(position);
        AppInfo appInfo = item.getDownloadData();
        Holder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the layout params on the row's root element are not
            // applied.
            convertView = mInflater.inflate(R.layout.activity_manager_item, null);
            holder = new Holder();
            holder.localGameIcon = (ImageView) convertView.findViewById(R.id.download_app_image);
            holder.downloadBtn = (TextView) convertView.findViewById(R.id.download_btn);
            holder.downloadAppName = (TextView) convertView.findViewById(R.id.download_app_name);
            holder.downloadState = (TextView) convertView.findViewById(R.id.download_state);
            holder.mProgressBar = (ProgressBar) convertView.findViewById(R.id.download_progress);
            holder.downloadSuccess = (TextView) convertView.findViewById(R.id.download_success);
            holder.appVersion = (TextView) convertView.findViewById(R.id.app_versions);
            holder.appSize = (TextView) convertView.findViewById(R.id.app_size);
            holder.moreOperationLayout = (LinearLayout) convertView.findViewById(R.id.layout_more_operation);
            holder.appDeleteBtn = (TextView) convertView.findViewById(R.id.app_delete_btn);
            holder.appInfoBtn = (TextView) convertView.findViewById(R.id.app_info_btn);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
            // A recycled row may still show the panel opened for another entry. The panel's tag
            // holds the package name (set at the row click) and is compared through String.valueOf
            // on both sides, so a null package matches as "null". On a mismatch the panel is
            // hidden, and if it was the tracked one, isShowing is cleared so the next tap opens
            // rather than closes.
            if (!String.valueOf(appInfo.getPackageName()).equals(holder.moreOperationLayout.getTag())) {
                holder.moreOperationLayout.setVisibility(View.GONE);
                if (holder.moreOperationLayout == mLinearLayout) {
                    isShowing = false;
                }
            }
        }
        // A remote logo path takes priority. Otherwise the icon of the installed package is used,
        // and if the package is not installed the exception is logged and the default drawable is
        // shown.
        if (appInfo.getApkLogoPath() != null) {
            mImageLoader.loadImage(appInfo.getApkLogoPath(), holder.localGameIcon);
        } else {
            Drawable drawable = null;
            try {
                drawable = mPackageManager.getApplicationIcon(appInfo
                        .getPackageName());
            } catch (PackageManager.NameNotFoundException e) {
                LogX.je(this, e);
            }
            if (drawable != null) {
                holder.localGameIcon.setBackgroundDrawable(drawable);
            } else {
                holder.localGameIcon.setBackgroundDrawable(mContext.getResources()
                        .getDrawable(R.drawable.default_background_band_edge_small));
            }
        }
        // Any status other than finished takes the in-progress layout, including paused and
        // failed.
        if (item.getDownloadStatus() != FileDownloader.STATUS_FINISH) {
            holder.downloadAppName.setText(appInfo.getApkName());
            holder.mProgressBar.setVisibility(View.VISIBLE);
            holder.mProgressBar.setProgress(item.getProgress());
            holder.downloadSuccess.setVisibility(View.GONE);
            // Progress is shown as a percentage after the label text; for example, progress 42
            // gives the label followed by "42%".
            holder.appVersion.setText(mContext.getResources().getString(R.string.app_download_text) + item.getProgress() + "%");
            holder.appSize.setText(item.getProgressInfo());
            LogX.d("DownloadMissionAdapter", String.valueOf(item.getProgress()));
            // Statuses not listed in the switch leave the button and state text as the recycled
            // view last had them.
            switch (item.getDownloadStatus()) {
                case FileDownloader.STATUS_DEFAULT:
                case FileDownloader.STATUS_WAIT:
                case FileDownloader.STATUS_CONNECTING:
                case FileDownloader.STATUS_DOWNLOADING:
                case FileDownloader.STATUS_NO_NETWORK:
                case FileDownloader.STATUS_CONNECT_TIMEOUT:
                case FileDownloader.STATUS_CONNECT_RETRY:
                    // Every active or retrying state, downloading included, shows the pause button
                    // and the connecting label.
                    holder.downloadBtn.setText(mContext.getString(R.string.download_pause));
                    holder.downloadState.setText(mContext.getResources().getString(R.string.download_connecting));
                    holder.mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_active));
                    // Sent on every bind of such a row, not only when the status changes.
                    Intent intent = new Intent("action_download_status_change");
                    intent.putExtra("packageName", appInfo.getPackageName());
                    intent.putExtra("versionCode", appInfo.getVersionCode());
                    intent.putExtra("swid", appInfo.getApkId());
                    mContext.sendBroadcast(intent);
                    break;
                case FileDownloader.STATUS_PAUSE:
                // Paused and failed entries share the continue button and the paused look.
                case FileDownloader.STATUS_FAIL:
                    holder.downloadBtn.setText(mContext.getString(R.string.download_continue));
                    holder.downloadState.setText(mContext.getResources().getString(R.string.download_paused));
                    holder.mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_pause));
                    Intent intent1 = new Intent("action_download_status_change");
                    intent1.putExtra("packageName", appInfo.getPackageName());
                    intent1.putExtra("versionCode", appInfo.getVersionCode());
                    intent1.putExtra("swid", appInfo.getApkId());
                    mContext.sendBroadcast(intent1);
                    break;
            }
            // Final copy so the click listeners below can capture this row's AppInfo.
            final AppInfo deleteApp = appInfo;
            // Cancel for an unfinished entry: asks DownloadService to cancel, broadcasts a full
            // data refresh, closes the open panel and announces the status change.
            holder.appDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent cancleService = new Intent(mContext,
                            DownloadService.class);
                    Bundle cancleBundle = new Bundle();
                    cancleBundle.putSerializable("downloadData", deleteApp);
                    cancleBundle.putInt("download_operation", DownloadService.OPERATION_CANCLE_DOWNLOAD);
                    cancleService.putExtras(cancleBundle);
                    mContext.startService(cancleService);
                    Intent intent = new Intent("action_update_all_data");
                    mContext.sendBroadcast(intent);
                    mLinearLayout.setVisibility(View.GONE);
                    isShowing = false;
                    Intent intent1 = new Intent("action_download_status_change");
                    intent1.putExtra("packageName", deleteApp.getPackageName());
                    intent1.putExtra("versionCode", deleteApp.getVersionCode());
                    intent1.putExtra("swid", deleteApp.getApkId());
                    mContext.sendBroadcast(intent1);
                }
            });
            // The same OPERATION_PAUSE_CONTINUE_DOWNLOAD code is sent whether the button reads
            // pause or continue.
            holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent pauseOrContinueService = new Intent(mContext, DownloadService.class);
                    Bundle pauseOrContinueBundle = new Bundle();
                    pauseOrContinueBundle.putSerializable("downloadData", item
                            .getDownloadData());
                    pauseOrContinueBundle.putInt("download_operation", DownloadService.OPERATION_PAUSE_CONTINUE_DOWNLOAD);
                    pauseOrContinueService.putExtras(pauseOrContinueBundle);
                    mContext.startService(pauseOrContinueService);
                    Intent intent = new Intent("action_download_status_change");
                    intent.putExtra("packageName", deleteApp.getPackageName());
                    intent.putExtra("versionCode", deleteApp.getVersionCode());
                    intent.putExtra("swid", deleteApp.getApkId());
                    mContext.sendBroadcast(intent);
                }
            });

        } else {
            holder.downloadAppName.setText(appInfo.getApkName());
            holder.downloadSuccess.setVisibility(View.VISIBLE);
            holder.mProgressBar.setVisibility(View.GONE);
            holder.downloadSuccess.setText(R.string.download_success);
            StringBuffer sb = new StringBuffer();
            sb.append(mContext.getResources().getString(R.string.app_version));
            sb.append(appInfo.getVersionName());
            holder.appVersion.setText(sb.toString());
            // Shows the stored byte size as a human-readable size string for the current locale.
            holder.appSize.setText(Formatter.formatFileSize(mContext, item.getFileSize()));
            holder.appDeleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete for a finished entry: removes the APK file (the delete result is
                    // ignored), drops the record from the download DAO by apk id and package, then
                    // refreshes and closes the panel.
                    File file = new File(item.getFilePath());
                    file.delete();
                    AppInfo appInfo = item.getDownloadData();
                    DownloadService.getDownloadDao().delete(appInfo.getApkId(),
                            appInfo.getPackageName());
                    Intent intent = new Intent(
                            "action_update_all_data");
                    mContext.sendBroadcast(intent);
                    mLinearLayout.setVisibility(View.GONE);
                    isShowing = false;
                    Intent intent1 = new Intent("action_download_status_change");
                    intent1.putExtra("packageName", item.getDownloadData().getPackageName());
                    intent1.putExtra("versionCode", item.getDownloadData().getVersionCode());
                    intent1.putExtra("swid", item.getDownloadData().getApkId());
                    mContext.sendBroadcast(intent1);
                }
            });
            holder.downloadBtn.setText(R.string.app_install);
            // Hands the downloaded file at the entry's stored path to ApkUtil for installation.
            holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    File file = new File(item.getFilePath());
                    ApkUtil.installApk(mContext, file);
                }
            });
        }
        final Holder holder1 = holder;
        // Toggle across all rows: if any panel is open, it is closed, even when it belongs to
        // another row. A second tap is then needed to open this row's panel, which is tagged with
        // its package and becomes the tracked panel.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinearLayout != null && isShowing) {
                    mLinearLayout.setVisibility(View.GONE);
                    isShowing = false;
                } else {
                    holder1.moreOperationLayout.setVisibility(View.VISIBLE);
                    holder1.moreOperationLayout.setTag(String.valueOf(item.getDownloadData().getPackageName()));
                    mLinearLayout = holder1.moreOperationLayout;
                    isShowing = true;
                }
            }
        });

        // The info button opens the app store in every row state.
        holder.appInfoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppStoreUtils.startAppStore(mContext);
            }
        });
        return convertView;
    }

    /**
     * View references cached in the row's tag so recycled rows skip repeated findViewById lookups.
     */
    private class Holder {
        ImageView localGameIcon;
        TextView downloadBtn;
        TextView downloadAppName;
        TextView downloadState;
        ProgressBar mProgressBar;
        TextView downloadSuccess;
        TextView appVersion;
        TextView appSize;
        LinearLayout moreOperationLayout;
        TextView appDeleteBtn;
        TextView appInfoBtn;
    }

    /**
     * Removes the first entry whose package matches; a null or empty name does nothing. The break
     * is required because continuing a for-each loop after remove would throw
     * ConcurrentModificationException.
     */
    public void deleteInstalledApp(String packageName){
        if (null != packageName && packageName.length() != 0) {
            for (DownloadManagerItem downloadManagerItem : mDownloadList) {
                if (packageName.equals(downloadManagerItem.getDownloadData().getPackageName())) {
                    mDownloadList.remove(downloadManagerItem);
                    break;
                }
            }
        }
    }

}
