/*
 * Counts seconds online and reports them as two-digit hour, minute and second strings.
 * startService, or either refreshOnLineTime overload, starts one single-thread scheduler. Each
 * second it adds one to onLineTime unless pause is set, then posts a message to mHandler, which
 * splits the count and pushes the strings to whichever time listeners are set. The counter is
 * shared between that scheduler thread and callers, so writes take the class lock; clearOnLineTime
 * stops the scheduler and zeroes the count.
 */
package com.mivaro.mobile.overseasbuy.time;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.sdk.logger.LogX;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class OnLineTimeManager {

    /**
     * Null until startService runs and again after stopService; timerServiceIsKilled reports this
     * null state.
     */
    private static ScheduledExecutorService timerService;

    /**
     * Seconds counted so far; volatile so the getter and the handler see ticks made on the
     * scheduler thread.
     */
    private static volatile int onLineTime;

    private static OnUpdateTime updateTime;

    private static OnUpdatePercent updatePercent;

    private static OnUpdatePersonTime onUpdatePersonTime;

    private static OnUpdatePersonPercent updatePersonPercent;

    /**
     * Read by the scheduler thread on each tick; while true the tick is skipped but the scheduler
     * keeps running.
     */
    private static volatile boolean pause = false;

    private static String lastestPercent;

    /**
     * Message code mHandler reacts to; any other code is ignored.
     */
    static final int CUMULATIVE_ONLINE_TIME = 9999;

    public interface OnUpdateTime {
        void onUpdate(String hour, String minute, String second);
    }
    public interface OnUpdatePercent {
        void onUpdatePercent(String percent);
    }

    public interface  OnUpdatePersonTime {
        void onUpdateHour(String hour);
        void onUpdateMinute(String minute);
        void onUpdateSeconds(String seconds);
    }
    public interface  OnUpdatePersonPercent {
        void onUpdatePercent(String percent);
    }

    /**
     * Created when the class is initialized, so its messages, and the listener callbacks they
     * trigger, run on the Looper of the thread that first loaded the class. Example: 3725 seconds
     * gives 3725/3600 = 1 hour, 125/60 = 2 minutes and 125%60 = 5 seconds, shown as "01", "02",
     * "05".
     */
    static final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CUMULATIVE_ONLINE_TIME:
                    int hour = onLineTime / 3600;
                    int minute = onLineTime % 3600 / 60;
                    int seconds = onLineTime % 3600 % 60;
                    if (updateTime != null) {
                        updateTime.onUpdate(transferHour(hour), transferHour(minute), transferHour(seconds));
                    }
                    if (onUpdatePersonTime != null) {
                        onUpdatePersonTime.onUpdateHour(transferHour(hour));
                        onUpdatePersonTime.onUpdateMinute(transferHour(minute));
                        onUpdatePersonTime.onUpdateSeconds(transferHour(seconds));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static void startService() {
        // Only the first call creates a scheduler, so later calls while it runs, such as each
        // refresh, add no extra timers. The first tick comes one second after start and then every
        // second.
        if (timerService == null) {
            timerService = Executors.newSingleThreadScheduledExecutor();
            timerService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (!pause){
                        // Holds the class lock because ++ on a volatile is not atomic, and the
                        // refresh and clear methods write the same field under that lock.
                        synchronized (OnLineTimeManager.class) {
                            onLineTime ++;
                        }
                        cumulativeTime();
                    }
                }
            }, 1000, 1000, TimeUnit.MILLISECONDS);
        }
    }

    private static void cumulativeTime() {
        // Hands the update to mHandler's thread instead of calling listeners from the scheduler
        // thread.
        mHandler.sendEmptyMessageDelayed(CUMULATIVE_ONLINE_TIME, 0);
    }

    public static void setOnUpdateTime(OnUpdateTime uTime) {
        updateTime = uTime;
    }
    public static void setOnUpdatePersonTime(OnUpdatePersonTime uTime) {
        onUpdatePersonTime = uTime;
    }

    public static void setUpdatePercent(OnUpdatePercent updatePercent){
        OnLineTimeManager.updatePercent = updatePercent;
    }
    public static void setUpdatePersonPercent(OnUpdatePersonPercent updatePersonPercent){
        OnLineTimeManager.updatePersonPercent = updatePersonPercent;
    }

    /**
     * Pads to at least two digits: 5 gives "05", 12 gives "12", and 125 stays "125".
     */
    private static String transferHour(int i) {
        String temp = "";
        if (i > 9) {
            temp += i;
        } else {
            temp += "0" + i;
        }
        return temp;
    }

    private static String transferMinute(int i) {
        String temp = "";
        if (i > 59) {
            temp += "00";
        } else if(i > 9) {
            temp += i;
        } else {
            temp += "0" + i;
        }
        return temp;
    }

    private static String transferMills(int i) {
        String temp = "";
        if (i > 59) {
            temp += "00";
        } else if(i > 9) {
            temp += i;
        } else {
            temp += "0" + i;
        }
        return temp;
    }

    public static void stopService() {
        if (timerService != null) {
            // shutdown stops further ticks; clearing the field lets the next startService build a
            // new scheduler.
            timerService.shutdown();
            timerService = null;
        }
    }


    public static void pauseService(){
        pause = true;
    }

    public static void restartService() {
        pause = false;
    }

    public static int getOnLineTime(){
            return onLineTime;
    }

    /**
     * Replaces the count with offlineTime seconds and passes a non-empty percent to both percent
     * listeners. It then makes sure the timer runs.
     */
    public static void refreshOnLineTime(int offlineTime, String percent) {
        synchronized (OnLineTimeManager.class) {
            onLineTime = offlineTime;
        }
        if(updatePercent != null && !TextUtils.isEmpty(percent)) {
            updatePercent.onUpdatePercent(percent);
        }
        if(updatePersonPercent != null && !TextUtils.isEmpty(percent)) {
            updatePersonPercent.onUpdatePercent(percent);
        }
        startService();
    }

    public static void refreshOnLineTime(String offlineTime, String percent) {
        // A null, empty or non-numeric offlineTime becomes 0; for example, "12a" starts the count
        // from zero.
        int time = 0;
        if(TextUtils.isEmpty(offlineTime)){
            time = 0;
        }else{
            try{
                time= Integer.parseInt(offlineTime);
            }catch(Exception e){
                time = 0;
            }
        }
        synchronized (OnLineTimeManager.class) {
            onLineTime = time;
        }
        if(updatePercent != null && !TextUtils.isEmpty(percent)) {
            updatePercent.onUpdatePercent(percent);
        }

        if(updatePersonPercent != null && !TextUtils.isEmpty(percent)) {
            updatePersonPercent.onUpdatePercent(percent);
        }
        startService();
    }

    public static void clearOnLineTime(){
        // The scheduler is stopped before the count is zeroed, so counting resumes only when a
        // later refresh or startService call starts it again.
        stopService();
        synchronized (OnLineTimeManager.class) {
            onLineTime = 0;
        }
    }

    public static boolean timerServiceIsKilled(){
        LogX.i("TAG", "onLineTime--timerServiceIsKilled--" + timerService);
        if (timerService == null){
            return true;
        } else {
            return false;
        }
    }


}
