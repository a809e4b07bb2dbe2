/*
 * Drives a frame animation on an ImageView's background: startAnimation installs and starts the
 * boat frame animation, stopAnimation stops the drawable it last installed, and setReadyToRefresh
 * swaps in a still image.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;

public class HeadAnimationHolder {
    private ImageView mImageView;
    private Handler mHandler;
    private AnimationDrawable mAnimationDrawable;

    public HeadAnimationHolder(ImageView imageView) {
        this.mImageView = imageView;
        mHandler = new Handler();
        // The cast requires the view's background to be an AnimationDrawable or null at
        // construction.
        mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();
    }

    public void setAnimationBackground() {
        mImageView.setBackgroundResource(R.anim.boat_frame_anmiation);
    }

    public void startAnimation() {
        mImageView.setBackgroundResource(R.anim.boat_frame_anmiation);

        // setBackgroundResource creates a new drawable, so it is fetched again; starting the old
        // reference would not animate the visible background.
        mAnimationDrawable = (AnimationDrawable) mImageView.getBackground();
        if (false == mAnimationDrawable.isRunning()) {
            mAnimationDrawable.start();
        }
    }

    public void stopAnimation() {
        if (mAnimationDrawable.isRunning()) {
            mAnimationDrawable.stop();
        }
    }

    public void setReadyToRefresh() {
        mImageView.setBackgroundResource(R.drawable.chuan_recycle);
    }


}
