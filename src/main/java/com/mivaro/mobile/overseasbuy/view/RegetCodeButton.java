/*
 * Runs a per-second countdown on a Button. startCount schedules a Runnable on a Handler; each run
 * shows the seconds left, disables the button and reposts itself a second later until remainTime
 * reaches zero. At zero it restores the retry text, re-enables the button and notifies the
 * CountDownListener. stopCount cancels the pending ticks and resets the button at once, without
 * notifying the listener.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.Button;

import com.mivaro.mobile.overseasbuy.R;

public class RegetCodeButton extends Button {
    /**
     * Delay between ticks, in milliseconds.
     */
    private static final int SECONDS = 1000;
    private int totalTime = 0;
    public int remainTime;
    private CountDownListener listener;

    public interface CountDownListener {
        void countDownFinished();
    }

    private Handler handler = new Handler();
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Only an exact zero ends the loop. With setTime(3) the text reads 3, 2 and 1 at
            // one-second steps, and the next tick restores the button, so a run lasts four seconds
            // after startCount.
            if (remainTime == 0) {
                setText(getResources().getString(R.string.reget_checkcode));
                setEnabled(true);
                setTextColor(getResources().getColorStateList(R.color.pub_color_twenty_one));
                if(listener!=null){
                    listener.countDownFinished();
                }

            } else {
                setText(Integer.toString(remainTime) + getResources().getString(R.string.app_time_second));
                remainTime--;
                setEnabled(false);
                setTextColor(getResources().getColorStateList(R.color.grey_secound));
                handler.postDelayed(this, SECONDS);
            }
        }
    };

    public RegetCodeButton(Context context) {
        super(context);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RegetCodeButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {

    }

    public void startCount() {
        // Zero means no time was set, so the count falls back to 90 seconds.
        if (totalTime == 0) {
            totalTime = 90;
        }
        remainTime = totalTime;
        // Removing any pending tick first stops a restart from running two loops. The first text
        // change comes one second later, so the button stays enabled until then.
        handler.removeCallbacks(runnable);
        handler.postDelayed(runnable, SECONDS);
    }

    public void stopCount() {
        // Clears every callback posted to this handler, which ends the loop.
        handler.removeCallbacksAndMessages(null);
        setText(getResources().getString(R.string.reget_checkcode));
        setEnabled(true);
        setTextColor(getResources().getColorStateList(R.color.pub_color_four));
    }

    public void setTime(int second) {
        totalTime = second;
    }

    public void setCountDownListener(CountDownListener listener){
        this.listener = listener;
    }
}
