/*
 * Builds the rows of a list of installed games that have a newer version available, and pairs each
 * row with any matching download so it shows an update, in-progress or finished state. The
 * constructor fills mDownloadList once through getDownloadManagerData. getView then matches each
 * item's installed package name against that list and chooses one of four bindings: progress with
 * pause/continue, install of a finished APK, open when the installed version code equals the
 * downloaded one, or a plain update prompt when nothing matches. Row clicks toggle one shared
 * "more operations" panel through mLinearLayout and isShowing. Ignore buttons record the app as
 * ignored, drop it from installedList and notify the owning activity through the handler.
 */
package com.mivaro.mobile.overseasbuy.appstore.game.ui;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.AppManager;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.AppStoreUtils;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.FileDownloader;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.InstalledAppImageLoader;
import com.mivaro.mobile.overseasbuy.appstore.dao.DownloadDao;
import com.mivaro.mobile.overseasbuy.model.appstore.AppInfo;
import com.mivaro.mobile.overseasbuy.model.appstore.DownloadManagerItem;
import com.mivaro.mobile.overseasbuy.model.appstore.InstallededAppItem;
import com.mivaro.mobile.overseasbuy.utils.CommonUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.ApkUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameUpdateAdapter extends BaseAdapter {


    /**
     * The panel most recently opened by a row click; together with isShowing it is the only state
     * shared between rows, so a click on any row first closes this panel if it is showing.
     */
    private LinearLayout mLinearLayout;
    private boolean isShowing = false;
    //下载管理条目
    List<DownloadManagerItem> mDownloadList = new ArrayList<DownloadManagerItem>();
    //上下文
    private Context mContext;
    private LayoutInflater mInflater;//加载布局者
    /**
     * The caller's list backs the rows directly; ignore buttons remove items from this same list
     * instance before the handler message is sent.
     */
    private List<InstallededAppItem> installedList;
    /**
     * Receives IGNORED_APP_SUCCESS after an ignore so the owner can refresh the list.
     */
    private Handler mHandler;
    /**
     * Loads icons of installed packages and may answer later through a callback; mImageLoader is
     * used instead for download rows that carry a logo path.
     */
    private InstalledAppImageLoader installedImageLoader;
    private PackageManager mPackageManager;
    private ImageLoader mImageLoader;

    /**
     * mContext must be assigned before getDownloadManagerData runs, because CommonUtil.getMessage
     * reads it while building progress text.
     */
    public GameUpdateAdapter(Context context, List<InstallededAppItem> installedList, Handler handler, ImageLoader imageLoader) {
        this.mContext = context;
        this.installedList = installedList;
        this.mHandler = handler;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        installedImageLoader = new InstalledAppImageLoader(context);
        mPackageManager = context.getPackageManager();
        getDownloadManagerData();
        mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // Row count follows installedList only; downloads never add rows and only change how a
        // matching row is bound.
        return installedList.size();
    }

    @Override
    public Object getItem(int position) {
        return installedList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an ignore removes an earlier item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        Holder holder = null;
        if (convertView == null) {
            // Views are inflated once per recycled slot and their child lookups cached in a Holder
            // stored as the view's tag.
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
            // Relabelling happens only on inflation; recycled views keep the ignore label because
            // no branch below resets it.
            holder.appDeleteBtn.setText(R.string.app_game_ignore);
            holder.appInfoBtn = (TextView) convertView.findViewById(R.id.app_info_btn);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final InstallededAppItem item = installedList.get(position);
        // The panel's tag holds the item it was opened for. When a recycled view is rebound to
        // another item, the panel is hidden, and if it is the tracked panel isShowing is cleared
        // so the next row click opens rather than closes.
        if (holder.moreOperationLayout.getTag() != item) {
            holder.moreOperationLayout.setVisibility(View.GONE);
            if (holder.moreOperationLayout == mLinearLayout) {
                isShowing = false;
            }
        }
        final AppInfo newAppInfo = item.getNewAppInfo();
        // When the package is no longer installed the view is returned without rebinding, so a
        // recycled view keeps its previous content.
        AppInfo installedApp = AppManager.getInstalledAppInfo(mContext, newAppInfo.getPackageName());
        if(installedApp==null){
            return convertView;
        }
        String installedPackageName = installedApp.getPackageName();
        final Holder holder1= holder;
        // Linear scan over the snapshot; the first download whose package equals the installed
        // package decides the binding and returns early.
        int downloadListLen=mDownloadList.size();
        for(int i=0;i<downloadListLen;i++){
            DownloadManagerItem downloadItem =mDownloadList.get(i);
            if (downloadItem.getDownloadData().getPackageName().equals(installedPackageName)) {
                final AppInfo appInfo = downloadItem.getDownloadData();
                final DownloadManagerItem newItem = downloadItem;

                // Clearing the tag stops a pending installed-icon callback from an earlier binding
                // of this view, because that callback only applies when the tag equals its package
                // name.
                holder.localGameIcon.setTag(null);
                // Icon order for download rows: remote logo path, then the installed package icon,
                // then the default drawable when the package lookup fails.
                if(appInfo.getApkLogoPath()!= null){
                    mImageLoader.loadImage(appInfo.getApkLogoPath(), holder.localGameIcon);
                } else {
                    Drawable packageIcon = null;
                    try {
                        packageIcon = mPackageManager.getApplicationIcon(appInfo.getPackageName());
                    } catch (PackageManager.NameNotFoundException e) {
                        LogX.je(this,e);
                    }
                    if (null != packageIcon) {
                        holder.localGameIcon.setBackgroundDrawable(packageIcon);
                    } else {
                        holder.localGameIcon.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.default_background_band_edge_small));
                    }
                }

                installedApp.setIsIgnored("1");
                final AppInfo ignoredApp = installedApp;
                holder.appDeleteBtn.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.addIgnoredApp(ignoredApp, newAppInfo.getVersionName(), mContext);
                        installedList.remove(item);
                        mHandler.sendEmptyMessage(GameUpdateActivity.IGNORED_APP_SUCCESS);
                        mLinearLayout.setVisibility(View.GONE);
                        isShowing = false;
                    }
                });

                // 状态5为已下载完成
                if(downloadItem.getDownloadStatus()!= FileDownloader.STATUS_FINISH){
                    // Unfinished download: show the progress bar and percentage instead of the
                    // version name.
                    holder.downloadAppName.setText(appInfo.getApkName());
                    holder.mProgressBar.setVisibility(View.VISIBLE);
                    holder.downloadSuccess.setVisibility(View.GONE);
                    holder.mProgressBar.setProgress(downloadItem.getProgress());
                    // The version line shows the progress value between two string resources.
                    holder.appVersion.setText(mContext.getString(2131493903) + downloadItem.getProgress() + mContext.getString(2131493904));
                    holder.appSize.setText(downloadItem.getProgressInfo());
                    LogX.d("GameUpdateAdapter", String.valueOf(downloadItem.getProgress()));
                    // Waiting, connecting, downloading and network-trouble states offer pause with
                    // the active bar; pause and failure offer continue with the paused bar. Other
                    // values leave the button text as the recycled view had it.
                    switch (downloadItem.getDownloadStatus()) {
                        case FileDownloader.STATUS_DEFAULT:
                        case FileDownloader.STATUS_WAIT:
                        case FileDownloader.STATUS_CONNECTING:
                        case FileDownloader.STATUS_DOWNLOADING:
                        case FileDownloader.STATUS_NO_NETWORK:
                        case FileDownloader.STATUS_CONNECT_TIMEOUT:
                        case FileDownloader.STATUS_CONNECT_RETRY:
                            holder.downloadBtn.setText(mContext.getString(R.string.download_pause));
                            holder.downloadState.setText(mContext.getResources().getString(R.string.download_connecting));
                            // 更新进度条
                            holder.mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_active));
                            // This status broadcast is sent on every bind of an active row, not
                            // only when the user acts.
                            Intent intent6 = new Intent("action_download_status_change");
                            intent6.putExtra("packageName", appInfo.getPackageName());
                            intent6.putExtra("versionCode", appInfo.getVersionCode());
                            intent6.putExtra("swid", appInfo.getApkId());
                            mContext.sendBroadcast(intent6);
                            break;
                        case FileDownloader.STATUS_PAUSE:
                        case FileDownloader.STATUS_FAIL:
                            holder.downloadBtn.setText(mContext.getString(R.string.download_continue));
                            holder.downloadState.setText(mContext.getResources().getString(R.string.download_paused));
                            // 更新进度条
                            holder.mProgressBar.setProgressDrawable(mContext.getResources().getDrawable(R.drawable.progress_pause));
                            Intent intent5 = new Intent("action_download_status_change");
                            intent5.putExtra("packageName", appInfo.getPackageName());
                            intent5.putExtra("versionCode", appInfo.getVersionCode());
                            intent5.putExtra("swid", appInfo.getApkId());
                            mContext.sendBroadcast(intent5);
                            break;
                        default:
                            break;
                    }
                    installedApp.setIsIgnored("1");
                    final AppInfo appinfo = installedApp;
                    // Ignoring an unfinished download also deletes its file and its DownloadDao
                    // record, then broadcasts a full data refresh and a status change for the
                    // package.
                    holder.appDeleteBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AppManager.addIgnoredApp(appinfo, newAppInfo.getVersionName(), mContext);
                            installedList.remove(item);
                            mLinearLayout.setVisibility(View.GONE);
                            isShowing = false;
                            mHandler.sendEmptyMessage(GameUpdateActivity.IGNORED_APP_SUCCESS);
                            // 删除下载的文件
                            File file = new File(downloadItem.getFilePath());
                            file.delete();
                            // 删除下载纪录
                            AppInfo appInfo = downloadItem.getDownloadData();
                            DownloadService.getDownloadDao().delete(appInfo.getApkId(), appInfo.getPackageName());
                            Intent mIntent = new Intent("action_update_all_data");
                            mContext.sendBroadcast(mIntent);
                            Intent intent6 = new Intent("action_download_status_change");
                            intent6.putExtra("packageName", appinfo.getPackageName());
                            intent6.putExtra("versionCode", appinfo.getVersionCode());
                            intent6.putExtra("swid", appinfo.getApkId());
                            mContext.sendBroadcast(intent6);
                        }
                    });

                    holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The service toggles pause or continue itself; this adapter keeps its
                            // snapshot, so the row only changes after getDownloadManagerData runs
                            // again and the list is redrawn.
                            Intent intent2 = new Intent(mContext, DownloadService.class);
                            Bundle bundle2 = new Bundle();
                            bundle2.putSerializable("downloadData", newItem.getDownloadData());
                            // 103: 暂停或继续下载
                            bundle2.putInt("download_operation", DownloadService.OPERATION_PAUSE_CONTINUE_DOWNLOAD);
                            intent2.putExtras(bundle2);
                            mContext.startService(intent2);
                            Intent intent6 = new Intent("action_download_status_change");
                            intent6.putExtra("packageName", appinfo.getPackageName());
                            intent6.putExtra("versionCode", appinfo.getVersionCode());
                            intent6.putExtra("swid", appinfo.getApkId());
                            mContext.sendBroadcast(intent6);
                        }
                    });

                }else{
                    // Finished download: hide progress and show the success label with the
                    // downloaded version name.
                    holder.downloadAppName.setText(appInfo.getApkName());
                    holder.downloadSuccess.setVisibility(View.VISIBLE);
                    holder.downloadSuccess.setText(R.string.download_success);
                    holder.mProgressBar.setVisibility(View.GONE);
                    holder.appVersion.setText(appInfo.getVersionName());
                    // The size shown is the update item's listed size, not the downloaded file's
                    // size.
                    holder.appSize.setText(Formatter.formatFileSize(mContext, item.getFileSize()));
                    AppInfo installedInfo = AppManager.getInstalledAppInfo(mContext, appInfo.getPackageName());
                    // Chooses install or open. Example: installed version code 10 and downloaded
                    // 12 gives Install; after installing, both are 12 and the row offers Open.
                    if(installedInfo == null || installedInfo.getVersionCode() != downloadItem.getDownloadData().getVersionCode()){
                        installedApp.setIsIgnored("1");
                        final AppInfo appinfo = installedApp;
                        // In the install case ignoring keeps the downloaded APK and its record.
                        holder.appDeleteBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppManager.addIgnoredApp(appinfo, newAppInfo.getVersionName(), mContext);
                                installedList.remove(item);
                                mLinearLayout.setVisibility(View.GONE);
                                isShowing = false;
                                mHandler.sendEmptyMessage(GameUpdateActivity.IGNORED_APP_SUCCESS);
                            }
                        });
                        holder.downloadBtn.setText(R.string.app_install);
                        holder.downloadBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The path comes from getDownloadManagerData, which sets it as the
                                // DAO directory plus file name for finished entries.
                                File file = new File(newItem.getFilePath());
                                ApkUtil.installApk(mContext, file);
                            }
                        });

                    } else {
                        installedApp.setIsIgnored("1");
                        final AppInfo appinfo = installedApp;
                        // In the open case the downloaded APK is already installed, so ignoring
                        // also removes the file and its download record and broadcasts both
                        // refresh actions.
                        holder.appDeleteBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AppManager.addIgnoredApp(appinfo, newAppInfo.getVersionName(), mContext);
                                installedList.remove(item);
                                mLinearLayout.setVisibility(View.GONE);
                                isShowing = false;
                                mHandler.sendEmptyMessage(GameUpdateActivity.IGNORED_APP_SUCCESS);
                                // 删除下载的文件
                                File file = new File(downloadItem.getFilePath());
                                file.delete();
                                // 删除下载纪录
                                AppInfo appInfo = downloadItem.getDownloadData();
                                DownloadService.getDownloadDao().delete(appInfo.getApkId(), appInfo.getPackageName());
                                Intent intent = new Intent("action_update_all_data");
                                mContext.sendBroadcast(intent);
                                Intent intent6 = new Intent("action_download_status_change");
                                intent6.putExtra("packageName", appinfo.getPackageName());
                                intent6.putExtra("versionCode", appinfo.getVersionCode());
                                intent6.putExtra("swid", appinfo.getApkId());
                                mContext.sendBroadcast(intent6);
                            }
                        });
                        holder.downloadBtn.setText(R.string.app_open);
                        holder.downloadBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Queries launcher activities limited to this package and starts
                                // the first match; when none resolve the click does nothing.
                                Intent intent = new Intent(Intent.ACTION_MAIN, null);
                                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                                intent.setPackage(appinfo.getPackageName());
                                List<ResolveInfo> resolveInfos = mContext.getPackageManager().queryIntentActivities(intent, 0);
                                // 若存在与该Apk的Intent，则开启
                                if (resolveInfos != null && resolveInfos.size() > 0) {
                                    ResolveInfo resolveInfo = resolveInfos.get(0);
                                    ComponentName componentName = new ComponentName(resolveInfo.activityInfo.packageName, resolveInfo.activityInfo.name);
                                    Intent intent2 = new Intent(Intent.ACTION_MAIN);
                                    intent2.addCategory(Intent.CATEGORY_LAUNCHER);
                                    intent2.setComponent(componentName);
                                    mContext.startActivity(intent2);
                                }
                            }
                        });
                    }
                }
                // If any panel is showing, the click closes it even when it belongs to another
                // row, so opening this row's panel then takes a second click.
                convertView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mLinearLayout != null && isShowing) {
                            mLinearLayout.setVisibility(View.GONE);
                            isShowing = false;
                        } else {
                            holder1.moreOperationLayout.setVisibility(View.VISIBLE);
                            holder1.moreOperationLayout.setTag(item);
                            mLinearLayout = holder1.moreOperationLayout;
                            isShowing = true;
                        }
                    }
                });

                // The info button opens the app store instead of a per-app detail page.
                holder.appInfoBtn.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        AppStoreUtils.startAppStore(mContext);
                    }
                });

                // Returning here skips the update-prompt binding below.
                return convertView;
            }
        }
        // No matching download: bind the update prompt with the new version name and listed size.
        holder.downloadAppName.setText(newAppInfo.getApkName());
        StringBuffer versionInfo = new StringBuffer();
        versionInfo.append(mContext.getResources().getString(R.string.app_version)).append(newAppInfo.getVersionName());
        holder.appVersion.setText(versionInfo.toString());
        String softwareFileSize = Formatter.formatFileSize(mContext,item.getFileSize());
        holder.appSize.setText(softwareFileSize);
        // The package name tag lets the asynchronous icon callback check that this view is still
        // bound to the same package.
        holder.localGameIcon.setTag(newAppInfo.getPackageName());
        holder.mProgressBar.setVisibility(View.INVISIBLE);
        holder.downloadSuccess.setVisibility(View.GONE);
        holder.downloadState.setText("");

        // 提示更新
        holder.downloadBtn.setText(R.string.app_update);
        // A drawable returned now is applied at once; when null is returned the default is shown
        // and the callback may replace it later.
        Drawable draw = installedImageLoader.loadDrawable(newAppInfo.getPackageName(), new InstalledAppImageLoader.DrawableCallback() {

            @SuppressWarnings("deprecation")
            @Override
            public void imageLoaded(Drawable drawable, String packageName) {
                // Ignores results for a package this recycled view no longer shows.
                if (packageName.equals(holder1.localGameIcon.getTag())) {
                    if (null != drawable) {
                        holder1.localGameIcon.setBackgroundDrawable(null);
                        holder1.localGameIcon.setBackgroundDrawable(drawable);
                    } else {
                        holder1.localGameIcon.setBackgroundResource(R.drawable.default_background_band_edge_small);
                    }
                }
            }
        });
        if (null != draw) {
            holder.localGameIcon.setBackgroundDrawable(null);
            holder.localGameIcon.setBackgroundDrawable(draw);
        } else {
            holder.localGameIcon.setBackgroundResource(R.drawable.default_background_band_edge_small);
        }

        convertView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLinearLayout != null && isShowing) {
                    mLinearLayout.setVisibility(View.GONE);
                    isShowing = false;
                } else {
                    holder1.moreOperationLayout.setVisibility(View.VISIBLE);
                    holder1.moreOperationLayout.setTag(item);
                    mLinearLayout = holder1.moreOperationLayout;
                    isShowing = true;
                }
            }
        });

        // Ignoring from the update prompt only records the ignore and removes the row; no download
        // exists to clean up.
        installedApp.setIsIgnored("1");
        final AppInfo appinfo = installedApp;
        holder.appDeleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                AppManager.addIgnoredApp(appinfo, newAppInfo.getVersionName(), mContext);
                installedList.remove(item);
                mLinearLayout.setVisibility(View.GONE);
                isShowing = false;
                mHandler.sendEmptyMessage(GameUpdateActivity.IGNORED_APP_SUCCESS);
            }
        });

        holder.appInfoBtn.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AppStoreUtils.startAppStore(mContext);
            }
        });

        // The new version is flagged as a game before the download starts.
        holder.downloadBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                newAppInfo.setIsGame("1");
                startDownload(newAppInfo);
            }
        });
        return convertView;

    }


    /**
     * Removes the first download item for the package. Breaking right after the removal ends the
     * for-each loop before its iterator is advanced again, which avoids a
     * ConcurrentModificationException. A null or empty name leaves the list unchanged.
     */
    public void deleteInstalledApp(String packageName, List<DownloadManagerItem> list) {
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        for (DownloadManagerItem item : list) {
            if (packageName.equals(item.getDownloadData().getPackageName())) {
                list.remove(item);
                break;
            }
        }
    }

    /**
     * Rebuilds mDownloadList from two sources: running downloaders held by DownloadService, then
     * uninstalled DAO entries whose file still exists. Active downloaders are added first, so
     * getView's first match prefers them over a finished DAO entry for the same package.
     */
    public void getDownloadManagerData() {
        List<FileDownloader> mDownloaderList = new ArrayList<FileDownloader>();
        Map<Integer, FileDownloader> downloaders = DownloadService.getDownloaders();
        mDownloaderList.clear();
        // Each map entry is read by key into a local list before items are built.
        for (int key : downloaders.keySet()) {
            mDownloaderList.add(downloaders.get(key));
        }
        mDownloadList.clear();
        for (FileDownloader downloader : mDownloaderList) {
            DownloadManagerItem item = new DownloadManagerItem();
            item.setDownloadData(downloader.getDownloadData());
            // 计算进度条
            int size = downloader.getFileSize();                  // 文件总长度
            int tempSize = downloader.getDownloadSize();            // 已完成长度
            // Percentage of bytes done, truncated. Example: 500000 of 2000000 gives 0.25 times
            // 100, which is 25.
            int progress = (int) ((float) (tempSize * 1.0) / (size * 1.0) * 100);
            item.setFileSize(size);
            item.setDownloadSize(tempSize);
            item.setProgress(progress);
            // 下载状态
            item.setDownloadStatus(downloader.getStatus());
            // Human-readable progress text shown as the size line of active rows.
            String message = CommonUtil.getMessage(mContext, downloader);
            item.setProgressInfo(message);
            mDownloadList.add(item);
        }
        DownloadDao downloadDao = DownloadService.getDownloadDao();
        List<AppInfo> downloadList = downloadDao.getUninstallApp();
        for (AppInfo appInfo : downloadList) {

            // File path is the DAO directory, a slash, then the DAO file name.
            String filePath = downloadDao.getFileDir(appInfo.getApkId(), appInfo.getPackageName()) + "/"
                    + downloadDao.getFileName(appInfo.getApkId(), appInfo.getPackageName());
            File file = new File(filePath);
            // Entries whose file has been removed are skipped, so their rows fall back to the
            // update prompt.
            if (file.exists()) {
                DownloadManagerItem item = new DownloadManagerItem();
                item.setDownloadData(appInfo);
                item.setFileSize(downloadDao.getFileSize(appInfo.getApkId(), appInfo.getPackageName()));
                item.setFilePath(filePath);
                // DAO entries carry a file size and path but no progress; they are always treated
                // as finished.
                item.setDownloadStatus(FileDownloader.STATUS_FINISH);
                mDownloadList.add(item);
            }
        }
    }

    /**
     * Announces the start with a package-name broadcast, then hands the download to CommonUtil.
     */
    public void startDownload(AppInfo appInfo) {
        Intent intent = new Intent("action_start_download");
        intent.putExtra("packageName", appInfo.getPackageName());
        mContext.sendBroadcast(intent);
        CommonUtil.startDownload(mContext, appInfo, true);
    }

    /**
     * Child views of one row, looked up once on inflation and reused on recycling.
     */
    private class Holder {
        TextView downloadBtn;//软件下载按钮
        TextView downloadAppName; //软件名称
        TextView downloadState;//软件下载状态
        ProgressBar mProgressBar;
        ImageView localGameIcon;
        TextView downloadSuccess;
        TextView appVersion;//软件版本
        TextView appSize;    // 软件大小
        LinearLayout moreOperationLayout;
        TextView appDeleteBtn;//软件删除按钮
        TextView appInfoBtn;//软件信息按钮

    }

}
