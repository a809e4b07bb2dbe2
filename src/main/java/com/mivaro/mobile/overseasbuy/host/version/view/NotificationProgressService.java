/*
 * Shows and updates an ongoing download notification, driven by operation codes passed in start
 * intents. onStart reads the operation from the intent extras, and handleOperation dispatches it.
 * Create builds and posts the notification; update and finish are queued as messages on a handler,
 * which either edits the notification's RemoteViews or cancels it. mNotification is the shared
 * state: updates are dropped while it is null, which is before any create and after a finish. All
 * postings use one notification id, so each replaces the last.
 */
package com.mivaro.mobile.overseasbuy.host.version.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.version.utils.VersionUpdateUtils;

import java.math.BigDecimal;

public class NotificationProgressService extends Service {

    /**
     * This single id is used for every notify and for cancel, so at most one download notification
     * exists at a time.
     */
    private static final int NOTIFY_DOW_ID = 0;  
    private NotificationManager mNotificationManager;  
    private Notification mNotification;  
    /**
     * The service itself serves as the context for resources, RemoteViews and pending intents.
     */
    private Context mContext = this;
    
    /**
     * Extra key for the operation code; its int values are the NOTIFY_OP_ constants below.
     */
    public static final String NOTIFICATION_OPERATION="notification_operation";
    public static final int NOTIFY_OP_CREATE=0;
    public static final int NOTIFY_OP_UPDATE=1;
    public static final int NOTIFY_OP_FINISH=2;
    
    /**
     * Bundle keys for the progress extras that UpdateReceiver.getPercent fills and the update
     * handler reads.
     */
    public static final String DOWNLOAD_PROGRESS = "download_progress";
    public static final String DOWNLOAD_DOWNLOADSIZE = "download_downloadsize";
    public static final String DOWNLOAD_STATUS = "download_status";
    public static final String DOWNLOAD_FILESIZE = "download_filesize";

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(android.content.Context.NOTIFICATION_SERVICE);       
    }
    
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
        // Intents without extras are ignored. A bundle without the operation key reads as 0, which
        // is NOTIFY_OP_CREATE.
        if(null != intent){
            Bundle bundle = intent.getExtras();
            if(null != bundle){
                int operation = bundle.getInt(NOTIFICATION_OPERATION);
                handleOperation(operation,bundle);
            }
        }
    }

   
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void handleOperation(int operation, Bundle bundle) {
        
        switch(operation){
        case NOTIFY_OP_CREATE:
            showNotificationStatus();
            showNotification();
            break;
        case NOTIFY_OP_UPDATE:
            //update percent
            if(null!=mNotification){
                updatePercent(bundle);
            }
            break;
        case NOTIFY_OP_FINISH:
            // Cancel goes through the same handler queue as updates, so any update already queued
            // runs first and cannot post the notification again after it is cancelled.
            Message msg = handler.obtainMessage();
            msg.what = NOTIFY_OP_FINISH;
            handler.sendMessage(msg); 
            break;
        }
        
    }
    

    /**
     * Created without a looper argument, so it runs messages on the thread that constructs the
     * service, which is the main thread. All notification edits happen there, in arrival order.
     */
    private Handler handler = new Handler(){
        
        public void handleMessage(Message msg) {
          
            switch (msg.what) {  
                    case NOTIFY_OP_UPDATE: {  
                        final Bundle bundle = msg.getData();
                        int percent = bundle.getInt(DOWNLOAD_PROGRESS);
                        // Percent is capped at 99, so the bar and text never show 100 while the
                        // notification is up; the finish operation removes the notification
                        // instead.
                        percent = percent >= 100 ? 99 : percent;
                        int uploadsize = bundle.getInt(DOWNLOAD_DOWNLOADSIZE);
                        int updatestatus = bundle.getInt(DOWNLOAD_STATUS);
                        int fileSize = bundle.getInt(DOWNLOAD_FILESIZE);

                        // If the reported size exceeds the file size, it is recomputed from the
                        // percent using long arithmetic so the product cannot overflow an int; for
                        // example, fileSize 52,428,800 and percent 50 give 26,214,400 bytes.
                        uploadsize = uploadsize > fileSize ?(int) ((long) fileSize * percent / 100) : uploadsize;

                        RemoteViews contentView = mNotification.contentView;  
                        //当前的下载百分比
                        contentView.setTextViewText(R.id.fileName, mContext.getString(R.string.download_finish)+percent+"%");  
                        //已下载大小
                        contentView.setTextViewText(R.id.rate, (percent < 0 ? 0 : getDownloadSize(uploadsize)) + "M   ");
                        contentView.setProgressBar(R.id.progress, 100,percent, false);
                        contentView.setTextViewText(R.id.operation, getOperatorText(updatestatus));

                        // Posting again under the same id replaces the visible notification with
                        // the edited views.
                        mNotificationManager.notify(NOTIFY_DOW_ID, mNotification);  
                        
                        break;  
                    }  
                    case NOTIFY_OP_FINISH:
                        cancelNotification();
                        break;
            }
        }  
    };
    
    /**
     * Builds an ongoing notification that the user cannot clear. Its custom layout has an
     * operation button wired to a service intent from VersionUpdateUtils, and the notification is
     * then posted.
     */
    private void showNotificationStatus(){
        int icon = R.drawable.icon_info_small;
        // 通知在状态栏显示的时间      
        long when = System.currentTimeMillis();
        mNotification = new Notification(icon, mContext.getString(R.string.app_name), when);  
        mNotification.flags = mNotification.FLAG_ONGOING_EVENT;  
        
        // RemoteViews另一种设置方法  
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);  
        Intent pauseOrContinue = VersionUpdateUtils.pauseContinueDownloadIntent(mContext);
        PendingIntent button = PendingIntent.getService(mContext, 0, pauseOrContinue, 134217728);
        contentView.setOnClickPendingIntent(R.id.operation, button);
        mNotification.contentView = contentView;

        // The content pending intent is built from an Intent with no action or component.
        final Intent emptyIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, emptyIntent, 134217728);  
        
        mNotification.contentIntent = contentIntent;  
        
        mNotificationManager.notify(NOTIFY_DOW_ID, mNotification);
        
    }
    
    /**
     * Builds the same notification with a different icon and posts it under the same id, so it
     * replaces the one showNotificationStatus just posted, and mNotification ends up referring to
     * this one.
     */
    private void showNotification(){
        
        int icon = R.drawable.icon;
        // 通知在状态栏显示的时间      
        long when = System.currentTimeMillis();
        mNotification = new Notification(icon, mContext.getString(R.string.app_name), when);
        mNotification.flags = mNotification.FLAG_ONGOING_EVENT;
        
        // RemoteViews另一种设置方法  
        RemoteViews contentView = new RemoteViews(mContext.getPackageName(), R.layout.download_notification_layout);  
        Intent pauseOrContinue = VersionUpdateUtils.pauseContinueDownloadIntent(mContext);
        PendingIntent button = PendingIntent.getService(mContext, 0, pauseOrContinue, 134217728);
        contentView.setOnClickPendingIntent(R.id.operation, button);
        mNotification.contentView = contentView;

        final Intent emptyIntent = new Intent();
        PendingIntent contentIntent = PendingIntent.getActivity(mContext, 0, emptyIntent, 134217728);  
        
        mNotification.contentIntent = contentIntent;  
         
        mNotificationManager.notify(NOTIFY_DOW_ID, mNotification); 
    }
    
    /**
     * Clearing mNotification turns later update operations into no-ops until the next create.
     */
    private void cancelNotification(){
        
        mNotificationManager.cancel(NOTIFY_DOW_ID);
        mNotification = null;
        
    }

    /**
     * Posts the bundle to the handler instead of editing views here, which keeps updates in order
     * with finish messages.
     */
    public void  updatePercent(Bundle bundle) {  
        Message msg = handler.obtainMessage();  
        msg.what = NOTIFY_OP_UPDATE;  
        msg.setData(bundle);  
        handler.sendMessage(msg); 
        
    } 
    
    /**
     * Converts bytes to megabytes, rounded half-up to two decimals; for example, 1,572,864 bytes
     * gives 1.50.
     */
    private String getDownloadSize(int downloadSizeInt) {

        BigDecimal bigDecimal = new BigDecimal(downloadSizeInt / (1024.0 * 1024.0)).setScale(2,
                BigDecimal.ROUND_HALF_UP);
        return String.valueOf(bigDecimal);
    }
    
    /**
     * Chooses the button label from the downloader status: 4 and 9 show the continue text, and
     * every other value shows the pause text.
     */
    private String getOperatorText(int status){
        String text;
        switch (status) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 6:
            case 7:
            case 8:
                text = mContext.getString(R.string.download_pause);
                break;
            case 4:
            case 9:
                text = mContext.getString(R.string.download_continue);
                break;
            
            default:
                text = mContext.getString(R.string.download_pause);
                break;
        }
        
        return text;
    }

}
