/*
 * Builds a pull-to-refresh indicator in code: a centred row holding an image and a hint text. The
 * LoadingLayout hooks drive it. onPull turns the image in step with how far the user has pulled,
 * and the state hooks switch the hint among the pull, release and refreshing strings. onRefreshing
 * starts an endless spin, which onReset clears. createLoadingView must run before the other hooks,
 * because it creates every view and the animation they use.
 */
package com.mivaro.mobile.overseasbuy.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

/**
 * A header with an icon that turns as it is pulled and keeps turning while refreshing, and a
 * line of text for the state (pull, release, refreshing).
 */
public class RotateLoadingLayout extends LoadingLayout {

    /**
     * Milliseconds for one pass of the spin; each pass turns 720 degrees, so the icon makes two
     * full turns every 1.2 seconds.
     */
    private static final int ROTATION_ANIMATION_DURATION = 1200;

    private ImageView mArrowImageView;
    private TextView mHintTextView;
    private LinearLayout mHeaderContainer;
    private Animation mRotateAnimation;

    public RotateLoadingLayout(Context context) {
        super(context);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Converts 12 dp to pixels, for example 24 px at a density of 2.0; the value pads the
        // container and sets the gap before the text.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        mHeaderContainer = new LinearLayout(context);
        mHeaderContainer.setGravity(Gravity.CENTER);
        mHeaderContainer.setPadding(pad, pad, pad, pad);
        mArrowImageView = new ImageView(context);
        mArrowImageView.setImageResource(R.drawable.default_ptr_rotate);
        mHintTextView = new TextView(context);
        mHintTextView.setPadding(pad, 0, 0, 0);
        mHintTextView.setText(R.string.pull_to_refresh_pull_label);
        mHeaderContainer.addView(mArrowImageView);
        mHeaderContainer.addView(mHintTextView);
        // The pivot is the centre of the image itself (0.5 of its own width and height), so it
        // spins in place; linear timing with INFINITE repeats and RESTART keeps the spin even
        // until clearAnimation runs in onReset.
        mRotateAnimation = new RotateAnimation(0, 720, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
        return mHeaderContainer;
    }

    @Override
    public int getContentSize() {
        // Before createLoadingView has run the container is null, so 60 dp is returned (120 px at
        // density 2.0); afterwards the container's height is used, which stays 0 until it has been
        // laid out.
        return mHeaderContainer != null ? mHeaderContainer.getHeight()
                : (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void onPull(float scale) {
        // scale is the pulled distance divided by the content size, so pulling exactly the content
        // size turns the image 180 degrees and half of it turns it 90.
        mArrowImageView.setRotation(scale * 180);
    }

    @Override
    protected void onReset() {
        // Stops the spin started in onRefreshing; without this the icon would keep turning after
        // the refresh ends.
        mArrowImageView.clearAnimation();
        mHintTextView.setText(R.string.pull_to_refresh_pull_label);
    }

    @Override
    protected void onPullToRefresh() {
        mHintTextView.setText(R.string.pull_to_refresh_pull_label);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintTextView.setText(R.string.pull_to_refresh_release_label);
    }

    @Override
    protected void onRefreshing() {
        mArrowImageView.startAnimation(mRotateAnimation);
        mHintTextView.setText(R.string.pull_to_refresh_refreshing_label);
    }
}
