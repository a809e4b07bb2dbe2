/*
 * Shows a dialog with two cyclic number wheels for the start and end hour of a daily push window,
 * plus a title that spells out the window. Both hours are loaded from preferences (23 and 7 when
 * unset). Turning a wheel updates mCurIndex or mSecIndex through changedListener and rebuilds the
 * title. Confirm hands the wheels' current items and the title to the owning context, then stores
 * the two hours and the title. Cancel closes without saving.
 */
package com.mivaro.mobile.overseasbuy.host.setting.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.wheel.NumericWheelAdapter;
import com.mivaro.mobile.overseasbuy.view.wheel.OnWheelChangedListener;
import com.mivaro.mobile.overseasbuy.view.wheel.OnWheelScrollListener;
import com.mivaro.mobile.overseasbuy.view.wheel.WheelView;

/**
 * 推送开始结束时间定制
 * 
 */
public class PushMsgTimeSetDialog extends Dialog {

    private int mCurIndex; // 开始时间
    private int mSecIndex; // 结束时间

    private Context mContext;

    private Button mButtonConfirm, mButtonCancel;
    private TextView mDialogTitle;
    private int mMinCurNum;// 最小开始时间
    private int mMinSecNum;// 最小结束时间
    private int mMaxCurNum;// 最大开始时间
    private int mMaxSecNum;// 最大结束时间

    private OnWheelOKListener mOnWheelOKListener;

    /**
     * The context must implement OnWheelOKListener; otherwise the cast throws ClassCastException.
     * The start wheel spans minCurNum..maxCurNum, and the end wheel spans minSecNum..maxSecNum.
     */
    public PushMsgTimeSetDialog(Context context, int minCurNum, int minSecNum, int maxCurNum, int maxSecNum, int styleId) {
        super(context, styleId);
        mContext = context;
        mOnWheelOKListener = (OnWheelOKListener) mContext;
        mMinCurNum = minCurNum;
        mMinSecNum = minSecNum;
        mMaxCurNum = maxCurNum;
        mMaxSecNum = maxSecNum;
    }

    /**
     * This constructor leaves the listener null and all four bounds at 0. Both wheels then get a
     * NumericWheelAdapter(0, 0), and confirm skips the callback.
     */
    public PushMsgTimeSetDialog(Context context, int styleId) {
        super(context, styleId);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.push_msg_time_set_dialog_layout);

        // These must be read before initWheel, which positions each wheel at these values.
        mCurIndex = SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_start_time", 23);
        mSecIndex = SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_end_time", 7);

        initWheel(R.id.start_time, mMinCurNum, mMaxCurNum);
        initWheel(R.id.end_time, mMinSecNum, mMaxSecNum);

        // The title starts as the stored window text, or as the default segment string if none is
        // stored. It is rebuilt only when a wheel changes.
        mDialogTitle = (TextView) findViewById(R.id.alertTitle);
        String subscribe = SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_sub",
                mContext.getString(R.string.push_msg_default_time_segment));
        mDialogTitle.setText(subscribe);

        mButtonConfirm = (Button) findViewById(R.id.time_confirm);
        mButtonCancel = (Button) findViewById(R.id.time_cancel);
        mButtonConfirm.setOnClickListener(clickListener);
        mButtonCancel.setOnClickListener(clickListener);

        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        getWindow().setAttributes(p); // 设置生效
    }

    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.time_confirm) {
                if (mOnWheelOKListener != null) {
                    // The wheels' current items are passed to the listener, and the tracked
                    // indices are stored. These agree because changedListener updates the indices
                    // on every wheel change.
                    mOnWheelOKListener.onOk(getWheel(R.id.start_time).getCurrentItem(), getWheel(R.id.end_time)
                            .getCurrentItem(), mDialogTitle.getText().toString());
                }
                SuningEBuyConfig.getInstance().putPreferencesVal("push_msg_start_time", mCurIndex);
                SuningEBuyConfig.getInstance().putPreferencesVal("push_msg_end_time", mSecIndex);
                SuningEBuyConfig.getInstance().putPreferencesVal("push_msg_sub", mDialogTitle.getText().toString());
                dismiss();
            } else if (v.getId() == R.id.time_cancel) {
                dismiss();
            }
        }

    };

    public interface OnWheelOKListener {

        /**
         * index0 is the start wheel's item, index1 is the end wheel's item, and content is the
         * title text shown.
         */
        public void onOk(int index0, int index1, String content);

    }

    /**
     * Only logs the start and end of scrolling and the current item; it changes no state.
     */
    OnWheelScrollListener scrolledListener = new OnWheelScrollListener() {

        @Override
        public void onScrollingStarted(WheelView wheel) {
            Log.e("", "-------onScrollingStarted------------");
            int curItem = wheel.getCurrentItem();
            Log.e("", "-------curItem------------" + curItem);
        }

        @Override
        public void onScrollingFinished(WheelView wheel) {
            Log.e("", "------------onScrollingFinished------------");
        }

    };
    private OnWheelChangedListener changedListener = new OnWheelChangedListener() {

        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            Log.e("", "------------onChanged------------");
            int wheelId = wheel.getId();
            // The wheel's view id decides which hour the new value replaces. Any other id is
            // ignored.
            switch (wheelId) {
                case R.id.start_time:
                    mCurIndex = newValue;
                    updateView();
                    break;
                case R.id.end_time:
                    mSecIndex = newValue;
                    updateView();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Builds "<every day>start:00 - <day>end:59". The end gets the next-day label when it is
     * earlier than the start. For example, start 23 and end 7 gives every-day 23:00 - second-day
     * 7:59. Start 9 and end 18 gives every-day both times.
     */
    private void updateView() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(mContext.getString(R.string.every_day) + mCurIndex + ":00 - ");
        if (mSecIndex >= mCurIndex) {
            buffer.append(mContext.getString(R.string.every_day));
        } else {
            buffer.append(mContext.getString(R.string.second_day));
        }
        buffer.append(mSecIndex + ":59");
        mDialogTitle.setText(buffer.toString());
    }

    private void initWheel(int id, int minNum, int maxNum) {
        WheelView wheel = getWheel(id);
        wheel.setAdapter(new NumericWheelAdapter(minNum, maxNum));
        // The same number serves as the wheel's item index and as the hour shown in the title.
        if (id == R.id.start_time) {
            wheel.setBallColor(true);
            wheel.setCurrentItem(mCurIndex);
        } else {
            wheel.setCurrentItem(mSecIndex);
            wheel.setBallColor(false);
        }
        // The change listener is added after setCurrentItem, so the initial positioning is not
        // routed through onChanged.
        wheel.addChangingListener(changedListener);
        wheel.setCyclic(true);
        wheel.setInterpolator(new AnticipateOvershootInterpolator());
    }

    /**
     * Looks the wheel up again on every call instead of caching it.
     */
    private WheelView getWheel(int id) {
        return (WheelView) findViewById(id);
    }

}
