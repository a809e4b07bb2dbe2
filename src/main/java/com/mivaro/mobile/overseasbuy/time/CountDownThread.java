/*
 * Counts down a promotion in one-second steps on a worker thread. Each step is posted to a
 * Handler, which advances the model's state when the count hits zero and hands the formatted time
 * to the callback. Countdown ends when over is set or the thread is interrupted, for example by
 * the manager's shutdownNow.
 */
package com.mivaro.mobile.overseasbuy.time;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.homemenu.model.CurrentTimeModel;
import com.mivaro.mobile.overseasbuy.homemenu.util.LoaderCallBack;

import java.util.Map;

/**
 * 活动页倒计时
 *
 *
 */
public class CountDownThread extends Thread implements Runnable {
    /**
     * Message code used only between run and mHandler.
     */
    private static final int COUNT_DONW = 9999;
    /**
     * count is decremented on the worker thread and reset or read on the Handler's thread, hence
     * volatile.
     */
    private volatile long count;
    private volatile boolean over = false;
    private long saleCount;
    final LoaderCallBack<CurrentTimeModel> callBack;
    final CurrentTimeModel model;
    /**
     * A product code mapped to "0" in this shared map stops its countdown on the next tick.
     */
    final Map<String, String> countDownMap;

    // 处理倒计时消息，更新活动状态并回调
    final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case COUNT_DONW:
                    // When the count reaches 0, state "1" or "2" moves to "3" and the count
                    // restarts from saleCount. State "3" moves to "4" and ends the loop.
                    if (count == 0 && ("1".equals(model.getState()) || "2".equals(model.getState()))) {
                        model.setState("3");
                        model.setStateChange(true);
                        count = saleCount;
                    } else if (count == 0 && "3".equals(model.getState())) {
                        model.setState("4");
                        model.setStateChange(true);
                        over = true;
                        Thread.interrupted();
                    }
                    if (countDownMap.containsKey(model.getProductCode())) {
                        String state = countDownMap.get(model.getProductCode());
                        if ("0".equals(state)) {
                            model.setState(state);
                            over = true;
                            Thread.interrupted();
                        }
                    }
                    // Formatting runs on every tick after any state change, so the callback also
                    // receives the reset time or zero when the state moves.
                    model.setCountDown(getCountDonw(count));
                    callBack.callBack(model);
                    break;
                default:
                    break;
            }
        }
    };

    public CountDownThread(final Map<String, String> countDownMap,long count, long saleCount, CurrentTimeModel model,
                           LoaderCallBack<CurrentTimeModel> callBack) {
        this.count = count;
        this.callBack = callBack;
        this.model = model;
        this.saleCount = saleCount;
        this.countDownMap =countDownMap;
    }

    /**
     * saleCount stays 0 here. A "1"/"2" countdown reaching zero moves to "3" with count 0, and the
     * next message moves it to "4".
     */
    public CountDownThread(final Map<String, String> countDownMap,long count, CurrentTimeModel model,
                           LoaderCallBack<CurrentTimeModel> callBack) {
        this.count = count;
        this.callBack = callBack;
        this.model = model;
        this.countDownMap =countDownMap;
    }

    @Override
    public void run() {
        try {
            // Each pass decrements before posting, so the first callback shows count minus one,
            // one second after the thread starts.
            while (!interrupted() && !over) {
                count--;
                mHandler.sendEmptyMessage(COUNT_DONW);
                // An interrupt during sleep throws and leaves the loop through the empty catch.
                Thread.sleep(1000);
            }
        } catch (InterruptedException e) {

        }
    }

    // 秒数格式化为 dd天hh:mm:ss
    private String getCountDonw(long time) {
        // Example: 90061 seconds is 1 day (86400), 1 hour, 1 minute and 1 second, giving
        // "01天01:01:01". Each part below 10 gets a leading zero.
        long nd = 24 * 60 * 60;
        long nh = 60 * 60;
        long nm = 60;
        StringBuffer sb = new StringBuffer();
        if ((time / nd) < 10) {
            sb.append(0);
        }
        sb.append(time / nd + "天");
        if ((time % nd / nh) < 10) {
            sb.append(0);
        }
        sb.append((time % nd) / nh + ":");
        if ((time % nd % nh / nm) < 10) {
            sb.append(0);
        }
        sb.append((time % nd % nh) / nm + ":");
        if ((time % nd % nh % nm) < 10) {
            sb.append(0);
        }
        sb.append((time % nd % nh % nm));

        return sb.toString();
    }
}
