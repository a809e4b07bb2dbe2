/*
 * Turns download broadcasts into operation intents for NotificationProgressService. A start
 * broadcast for this app's package creates the notification when its show-notification flag is
 * set. Each update broadcast sends the current progress gathered by getPercent. A finish broadcast
 * for this app cancels the notification and then announces the end with a "downloaded" broadcast.
 * Each action has its own if, so an intent only takes the branch for its action.
 */
package com.mivaro.mobile.overseasbuy.host.version.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.DownloadService;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.FileDownloader;
import com.mivaro.mobile.overseasbuy.host.version.ui.VersionNormalUpdate;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpdateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if("action_start_download".equals(intent.getAction())){

            // A missing packageName extra is null, and equalsIgnoreCase(null) is false, so such
            // intents return here.
            if(!context.getPackageName().equalsIgnoreCase(
                    intent.getStringExtra("packageName"))){
                return;
            }

            final Intent notifyIntent = new Intent(context, NotificationProgressService.class);
            //show notification
            if(intent.getBooleanExtra(VersionNormalUpdate.FLAG_SHOWNOTIFICATION, false)){
                int durationCode=NotificationProgressService.NOTIFY_OP_CREATE;
                notifyIntent.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, durationCode);
                context.startService(notifyIntent);
                
            }
        }
        // There is no package check here, because getPercent itself only reports the downloader
        // for this app's package.
        if("action_update_all_data".equals(intent.getAction())){
       
            final Intent notifyIntent = new Intent(context, NotificationProgressService.class);
            int durationCode=NotificationProgressService.NOTIFY_OP_UPDATE;
            notifyIntent.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, durationCode);
            notifyIntent.putExtras(getPercent());
            context.startService(notifyIntent);
            
        }
        if("action_download_finish".equals(intent.getAction())){
            
            // swid defaults to 0 when absent. The package compared is the one
            // VersionUpdateUtils.getPacakgeById resolves from swid and packageName.
            final int swid = intent.getIntExtra("swid",0);
            final String packageName = intent.getStringExtra("packageName");
            if(context.getPackageName().equalsIgnoreCase(
                    VersionUpdateUtils.getPacakgeById(swid, packageName))){   
                //cancel notification
                final Intent notifyIntent = new Intent(context, NotificationProgressService.class);
                int durationCode=NotificationProgressService.NOTIFY_OP_FINISH;
                notifyIntent.putExtra(NotificationProgressService.NOTIFICATION_OPERATION, durationCode);
                context.startService(notifyIntent);
                
                // Sent after the finish intent has been started, with the bare action
                // "downloaded".
                sendBroadcast(context);
            }
            
            
        }
    }
    
    private void sendBroadcast(Context context){
 
        Intent intent = new Intent();
        intent.setAction("downloaded");
        context.sendBroadcast(intent);
    }
    
    /** 
     * 获取下载进度
     */
    public Bundle getPercent(){
        
        // Builds the progress bundle from the first downloader in DownloadService whose package
        // matches this app. When the map is null or nothing matches, the bundle stays empty and
        // the service reads every value as 0.
        final Bundle bundle = new Bundle();
        final int[] percent = new int[]{0,0};
        List<FileDownloader> mDownloaderList = new ArrayList<FileDownloader>();
        Map<Integer, FileDownloader> map = DownloadService.getDownloaders();
        if (map != null) {

            mDownloaderList.clear();
            // The map's values are copied into a list before the search.
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                int key = (Integer)iter.next();
                mDownloaderList.add(map.get(key));
            }

            for (FileDownloader downloader : mDownloaderList) {
                if (SuningEBuyApplication.getInstance().getPackageName().equalsIgnoreCase(downloader.getDownloadData().getPackageName())) {
                    int fileSize = downloader.getFileSize();
                    int downloadSize = downloader.getDownloadSize();
                    // Percent is truncated toward zero; for example, 3,145,728 of 10,485,760 bytes
                    // gives 30.
                    percent[0] = (int)(((float)(downloadSize * 1.0) / (fileSize * 1.0)) * 100);
                    // The status is passed on unchanged; the service maps it to a pause or
                    // continue label.
                    percent[1] = downloader.getStatus();
                    bundle.putInt(NotificationProgressService.DOWNLOAD_FILESIZE, fileSize);
                    bundle.putInt(NotificationProgressService.DOWNLOAD_DOWNLOADSIZE, downloadSize);
                    bundle.putInt(NotificationProgressService.DOWNLOAD_PROGRESS, percent[0]);
                    bundle.putInt(NotificationProgressService.DOWNLOAD_STATUS, percent[1]);
                    // Only the first match is reported.
                    break;
                }
            }
        }
        
        return bundle;
        
    }

}
