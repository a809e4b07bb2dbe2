/*
 * Drives a countdown or time-range banner on the goods detail screen, made of a layout with a name
 * label and a content label that the caller passes in. Callers either give the milliseconds
 * remaining or give start and end instants. Remaining time goes through getTimeFormat, which
 * splits it into eight digits, and setCoundDownTime(String, long) joins those digits with day,
 * hour, minute and second labels. Start and end instants are formatted and joined by a separator
 * string. The string overloads fall back to a zero countdown when parsing fails, and
 * setShowOrHidden keeps visibility in step with a string tag stored on the layout itself.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GoodsDetailCountdownDispose {
    private TextView timeCountdownName;
    private LinearLayout timelayout;
    private TextView timeCountdowncontent;
    private Context mContext;
    private Animation myAnimation;
    private Animation mAnimation;
    /**
     * Divisor that turns the millisecond input of getTimeFormat into whole seconds.
     */
    private static final int ONE_THOUSAND = 1000;


    /**
     * Keeps the layout and both labels for later updates; no text is written until one of the
     * setters is called.
     */
    public GoodsDetailCountdownDispose(Context context, LinearLayout timeCountDown,
            TextView timeName, TextView timecontent) {
        this.mContext = context;
        this.timelayout = timeCountDown;
        this.timeCountdownName = timeName;
        this.timeCountdowncontent = timecontent;
        myAnimation = AnimationUtils.loadAnimation(context, R.anim.countdown_show);
        mAnimation = AnimationUtils.loadAnimation(context, R.anim.coundown_hidden);
        myAnimation.setFillAfter(true);
    }

    /**
     * Uses the layout's tag as a two-state flag, and a missing tag counts as "hidden", so the
     * first show call makes the layout visible. A call asking for the state already recorded
     * changes nothing, and a tag other than the two known strings matches neither branch. The tag
     * must be a String or the cast throws.
     */
    public void setShowOrHidden(boolean isShow) {
        String tag = "hidden";
        if (timelayout.getTag() != null) {
            tag = (String) timelayout.getTag();
        }

        if (isShow && "hidden".equals(tag)) {
            timelayout.setVisibility(View.VISIBLE);
            timelayout.setTag("showing");
        } else if (!isShow && "showing".equals(tag)) {
            timelayout.setVisibility(View.GONE);
            timelayout.setTag("hidden");
        }
    }

    /**
     * Shows two digits per unit. For example, 90,061,000 ms gives 0,1 days, 0,1 hours, 0,1 minutes
     * and 0,1 seconds, rendered as 01 day-label 01 hour-label 01 minute-label 01 second-label.
     * getTimeFormat always returns eight entries, so the branch always runs.
     */
    public void setCoundDownTime(String marked, long remainTime) {
        int[] time = getTimeFormat(remainTime);
        StringBuffer strb = new StringBuffer();
        if (time.length == 8) {
            strb.append(time[0]).append(time[1]).append(mContext.getString(R.string.app_date_day))
                    .append(time[2]).append(
                            time[3]).append(mContext.getString(R.string.app_time_hour)).append(time[4]).append(
                    time[5]).append(mContext.getString(R.string.app_time_minute)).append(time[6]).append(
                    time[7]).append(mContext.getString(R.string.app_time_second));

        }
        timeCountdownName.setText(marked);
        timeCountdowncontent.setText(strb.toString());
    }

    public void setTime(String marked, String remainTime){
        timeCountdownName.setText(marked);
        timeCountdowncontent.setText(remainTime);
    }

    public void setSlotTime(String marked, long startTime, long endTime){
        try {
            timeCountdownName.setText(marked);
            StringBuffer strb = new StringBuffer();
            // Start and end are formatted with the same pattern resource and joined by a separator
            // resource.
            strb.append(stringToDate(startTime, mContext.getString(R.string.act_goods_detail_format1)));
            strb.append(mContext.getString(R.string.act_goods_detail_dao));
            strb.append(stringToDate(endTime, mContext.getString(R.string.act_goods_detail_format1)));
            timeCountdowncontent.setText(strb.toString());
        }catch (ParseException e) {
            setCoundDownTime(marked,0);
        }
    }

    public void setSlotTime(String marked, String startTime, String endTime) {
        // A value that fails to parse leaves the zero countdown written in the catch in place,
        // and no range is formatted.
        long startTimes = 0,endTimes = 0;
        try {
            startTimes = Long.parseLong(startTime);
            endTimes = Long.parseLong(endTime);
        }catch (NumberFormatException e) {
            setCoundDownTime(marked,0);
            return;
        }
        try {
            timeCountdownName.setText(marked);
            StringBuffer strb = new StringBuffer();
            strb.append(stringToDate(startTimes, mContext.getString(R.string.act_goods_detail_format1)));
            strb.append(mContext.getString(R.string.act_goods_detail_dao));
            strb.append(stringToDate(endTimes, mContext.getString(R.string.act_goods_detail_format1)));
            timeCountdowncontent.setText(strb.toString());
        }catch (ParseException e) {
            setCoundDownTime(marked,0);
        }
    }

    /**
     * Reads strTime as milliseconds since the epoch and formats it with a new SimpleDateFormat,
     * which uses the default locale and time zone.
     */
    public String stringToDate(long strTime, String formatType) throws ParseException {

        Date date = new Date(strTime);
        SimpleDateFormat formatter = new SimpleDateFormat(formatType);
        return formatter.format(date);

    }

    /**
     * A null remainTime clears the content label, and text that is not a valid long shows an
     * all-zero countdown. Both paths set the name label to marked.
     */
    public void setCoundDownTime(String marked, String remainTime) {
        if (remainTime == null) {
            timeCountdownName.setText(marked);
            timeCountdowncontent.setText("");
            return;
        } else {
            try {
                setCoundDownTime(marked, Long.parseLong(remainTime));
            } catch (NumberFormatException e) {
                setCoundDownTime(marked, Long.parseLong("0"));
            }
            timeCountdownName.setText(marked);
        }
    }

    /**
     * Splits a millisecond span into days, hours, minutes and seconds and stores each as a tens
     * digit followed by a units digit. Days above 99 are clamped so two digits suffice:
     * 9,000,000,000 ms is 104 days and comes out as 9,9. Negative input yields negative digits
     * because Java's remainder keeps the sign of the dividend.
     */
    private int[] getTimeFormat(long betweenTime) {
        int[] times = new int[8];
        int ts = (int) (betweenTime / ONE_THOUSAND);
        int s = ts % 60;
        int tm = ts / 60;
        int m = tm % 60;
        int th = tm / 60;
        int h = th % 24;
        int d = th / 24;

        if (d > 99) {
            d = 99;
        }

        times[0] = d / 10;
        times[1] = d % 10;
        times[2] = h / 10;
        times[3] = h % 10;
        times[4] = m / 10;
        times[5] = m % 10;
        times[6] = s / 10;
        times[7] = s % 10;

        return times;

    }
}
