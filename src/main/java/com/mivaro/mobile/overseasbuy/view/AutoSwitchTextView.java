/*
 * Cycles through an adapter's texts in a ViewSwitcher that holds two views from the adapter. The
 * hidden view gets the next text, then showNext rolls it in from below while the current view
 * leaves upward. A posted Runnable advances mPosition modulo the count and reposts itself every
 * getSwitchDuration ms while mRunning is set. stop, setAdapter and detaching from the window each
 * clear the flag and remove the pending post. A tap reports the current index to both the adapter
 * and the optional listener.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewSwitcher;

/**
 * Shows the texts of an adapter one at a time, rolling up to the next one every
 * getSwitchDuration() ms (the roll takes getAnimDuration() ms) and back to the first after the
 * last. A tap reports the text shown.
 */
public class AutoSwitchTextView extends ViewSwitcher implements View.OnClickListener {

    /** Supplies the texts and the look of the switcher. */
    public interface SwitchAdapter {
        int getCount();

        /** Milliseconds one roll takes. */
        int getAnimDuration();

        /** Milliseconds each text stays. */
        long getSwitchDuration();

        void onSwitchItemClicked(AutoSwitchTextView parent, int index);

        /** A new view to show a text in (a TextView, or a view holding one). */
        View getView();

        String getShowContent(int index);
    }

    public interface OnSwitchItemClickListener {
        void onSwitchItemClicked(AutoSwitchTextView parent, int position);
    }

    private SwitchAdapter mAdapter;
    private OnSwitchItemClickListener mListener;
    /**
     * Index of the text in the view showing now; setAdapter resets it to 0.
     */
    private int mPosition;
    /**
     * Lets start return early when already running, so the task is never posted twice; the task
     * checks it too.
     */
    private boolean mRunning;

    private final Runnable mSwitchTask = new Runnable() {
        @Override
        public void run() {
            // With one text or none there is nothing to roll to, and the task returns without
            // reposting itself.
            if (!mRunning || mAdapter == null || mAdapter.getCount() <= 1) {
                return;
            }
            // With 3 texts the index goes 0, 1, 2, 0 and so on.
            mPosition = (mPosition + 1) % mAdapter.getCount();
            showText(getNextView(), mPosition);
            showNext();
            postDelayed(this, mAdapter.getSwitchDuration());
        }
    };

    public AutoSwitchTextView(Context context) {
        super(context);
        setOnClickListener(this);
    }

    public AutoSwitchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    public void setAdapter(SwitchAdapter adapter) {
        stop();
        mAdapter = adapter;
        mPosition = 0;
        // A ViewSwitcher refuses a third child, so the old pair is removed before the new
        // adapter's two views are added.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        addView(adapter.getView());
        addView(adapter.getView());
        int duration = adapter.getAnimDuration();
        // The incoming view starts one own height below and slides into place, while the outgoing
        // one slides up by its height, giving an upward roll.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(duration);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(duration);
        setInAnimation(in);
        setOutAnimation(out);
        // Only the visible view gets text now; the other is filled with the next text just before
        // each roll.
        if (adapter.getCount() > 0) {
            showText(getCurrentView(), 0);
        }
    }

    public void setOnSwitchItemClickListener(OnSwitchItemClickListener listener) {
        mListener = listener;
    }

    /** Index of the text shown now. */
    public int getPosition() {
        return mPosition;
    }

    /** Starts rolling (with two texts or more). */
    public void start() {
        if (mRunning || mAdapter == null) {
            return;
        }
        mRunning = true;
        // The first roll comes after one full switch duration, not at once.
        postDelayed(mSwitchTask, mAdapter.getSwitchDuration());
    }

    public void stop() {
        mRunning = false;
        removeCallbacks(mSwitchTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here removes the posted task, so it no longer reschedules itself for a view
        // that has left the window.
        stop();
        super.onDetachedFromWindow();
    }

    private void showText(View view, int index) {
        TextView text = findText(view);
        if (text != null) {
            text.setText(mAdapter.getShowContent(index));
        }
    }

    /**
     * Depth-first search returning the first TextView met. On null, showText leaves the view as it
     * is.
     */
    private static TextView findText(View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        // Without texts there is no index to report, so neither receiver is told.
        if (mAdapter == null || mAdapter.getCount() == 0) {
            return;
        }
        mAdapter.onSwitchItemClicked(this, mPosition);
        if (mListener != null) {
            mListener.onSwitchItemClicked(this, mPosition);
        }
    }
}
