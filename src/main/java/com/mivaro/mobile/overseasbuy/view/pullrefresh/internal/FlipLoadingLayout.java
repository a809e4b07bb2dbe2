/*
 * Drives the refresh indicator of a pull-to-refresh layout by choosing which of three views is
 * visible and animating it. The type flag and the static isTheme together pick the view: type with
 * isTheme shows the arrow image mHeaderImage, type without isTheme shows the frame-animation image
 * mHeaderFrameImage, and without type the boat view mHeaderBoat. Each state hook it overrides
 * reapplies that same choice, then starts or reverses an animation. The arrow flips on release and
 * flips back on pulling, while the frame and boat views run their background AnimationDrawable on
 * release.
 */
package com.mivaro.mobile.overseasbuy.view.pullrefresh.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.PullToRefreshBase;

@SuppressLint("ViewConstructor")
public class FlipLoadingLayout extends LoadingLayout {

    /**
     * Length in milliseconds of both the flip and its reverse.
     */
    static final int FLIP_ANIMATION_DURATION = 150;

    /**
     * Built once per instance; both rotate about the image centre and keep their end angle
     * afterwards because of setFillAfter.
     */
    private final Animation mRotateAnimation, mResetRotateAnimation;
    private Context context;

    public FlipLoadingLayout(Context context, final PullToRefreshBase.Mode mode, final PullToRefreshBase.Orientation scrollDirection, TypedArray attrs,boolean type) {
    	super(context, mode, scrollDirection,attrs);
    	this.context=context;
    	// Set before setLabelVisisble below, which reads it to pick the visible view.
    	this.type = type;
    	int rotateAngle;
        // Pulling from the start flips counter-clockwise to -180 degrees; every other mode flips
        // clockwise to 180.
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            rotateAngle = -180;
        } else {
            rotateAngle = 180;
        }
        setLabelVisisble();
        mRotateAnimation = new RotateAnimation(0, rotateAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        // Without fill-after the arrow would snap back to 0 degrees as soon as the flip ended.
        mRotateAnimation.setFillAfter(true);

        mResetRotateAnimation = new RotateAnimation(rotateAngle, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);
    }

    /**
     * Leaves type false, so every hook of an instance built this way shows the boat view.
     */
    public FlipLoadingLayout(Context context, final PullToRefreshBase.Mode mode, final PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
        this.context=context;
        int rotateAngle;
        if (mode == PullToRefreshBase.Mode.PULL_FROM_START) {
            rotateAngle = -180;
        } else {
            rotateAngle = 180;
        }
        mRotateAnimation = new RotateAnimation(0, rotateAngle,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mRotateAnimation.setFillAfter(true);

        mResetRotateAnimation = new RotateAnimation(rotateAngle, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mResetRotateAnimation.setInterpolator(ANIMATION_INTERPOLATOR);
        mResetRotateAnimation.setDuration(FLIP_ANIMATION_DURATION);
        mResetRotateAnimation.setFillAfter(true);
    }

    @Override
    protected void onLoadingDrawableSet(Drawable imageDrawable) {
        if (null != imageDrawable) {
            final int dHeight = imageDrawable.getIntrinsicHeight();
            final int dWidth = imageDrawable.getIntrinsicWidth();

            /**
             * We need to set the width/height of the ImageView so that it is
             * square with each side the size of the largest drawable dimension.
             * This is so that it doesn't clip when rotated.
             */
            ViewGroup.LayoutParams lp = mHeaderImage.getLayoutParams();
            // Example: a 40 by 24 drawable gets a 40 by 40 square view, so rotating it never
            // clips.
            lp.width = lp.height = Math.max(dHeight, dWidth);
            mHeaderImage.requestLayout();

            /**
             * Now we set the ScaleType to Matrix, so that any matrix
             * transforms we apply don't get clipped.
             */
            mHeaderImage.setScaleType(ImageView.ScaleType.MATRIX);

            /**
             * Apply a Matrix transformation to scale the drawable so that it is
             * centered inside the ImageView. It will be rotated around the
             * centre of the ImageView.
             */
            Matrix matrix = new Matrix();
            // Continuing the example, the drawable moves by (0, 8) to sit centred, then turns
            // about (20, 20) by the angle for this mode and direction.
            matrix.postTranslate((lp.width - dWidth) / 2f, (lp.height - dHeight) / 2f);
            matrix.postRotate(getDrawableRotationAngle(), lp.width / 2f, lp.height / 2f);
            mHeaderImage.setImageMatrix(matrix);
        }
    }
	/**
	 * Static, so one value is shared by every instance and read afresh on each hook call.
	 */
	public static boolean isTheme = false;
	public static boolean isLastTheme = false;
    @Override
    protected void onPullImpl(float scaleOfLayout) {
		// Reapplies the visibility choice on every pull, so a change to isTheme shows up while
		// dragging.
		setLabelVisisble();
    }

    @Override
    protected void pullToRefreshImpl() {
    	if(type){
    		if(isTheme){
    			// The arrow is turned back only when it still holds the finished flip; pulling
    			// without a prior release starts nothing.
    			if (mRotateAnimation == mHeaderImage.getAnimation()) {
    				mHeaderImage.startAnimation(mResetRotateAnimation);
    			}
    			
    			mHeaderImage.setVisibility(View.VISIBLE);
    			mHeaderFrameImage.setVisibility(View.GONE);
    			mHeaderBoat.setVisibility(View.GONE);
    		}else{
    			
    			
    			mHeaderImage.setVisibility(View.GONE);
    			mHeaderFrameImage.setVisibility(View.VISIBLE);
    			mHeaderBoat.setVisibility(View.GONE);
    		}
    	}else{
		        if (mRotateAnimation == mHeaderImage.getAnimation()) {
		            mHeaderImage.startAnimation(mResetRotateAnimation);
		        }
		        
		       
		        
		        mHeaderImage.setVisibility(View.GONE);
		        mHeaderBoat.setVisibility(View.VISIBLE);
		        mHeaderFrameImage.setVisibility(View.GONE);
    	}
    }
    
    /**
     * Assigned only by the five-argument constructor; defaults to false.
     */
    private boolean type;
    @Override
    protected void refreshingImpl() {
        // Clearing drops the fill-after rotation, so the arrow returns to 0 degrees at once.
        mHeaderImage.clearAnimation();
        mHeaderFrameImage.clearAnimation();
        if (type) {
			if (isTheme) {
				mHeaderImage.setVisibility(View.VISIBLE);
				mHeaderFrameImage.setVisibility(View.GONE);
				mHeaderBoat.setVisibility(View.GONE);
			} else {
				mHeaderImage.setVisibility(View.GONE);
				mHeaderFrameImage.setVisibility(View.VISIBLE);
				mHeaderBoat.setVisibility(View.GONE);
			}
		} else {
			mHeaderImage.setVisibility(View.GONE);
			mHeaderBoat.setVisibility(View.VISIBLE);
			mHeaderFrameImage.setVisibility(View.GONE);
		}
        
    }

    @Override
    protected void releaseToRefreshImpl() {
    	if(type){
    		if(isTheme){
    			mHeaderImage.setVisibility(View.VISIBLE);
    			mHeaderFrameImage.setVisibility(View.GONE);
    			mHeaderBoat.setVisibility(View.GONE);
        		
        		// The arrow flips here, and pullToRefreshImpl reverses it if the user drags back.
        		mHeaderImage.startAnimation(mRotateAnimation);
        	}else{
        		mHeaderFrameImage.setVisibility(View.VISIBLE);
        		// The cast requires the frame view's background to be an AnimationDrawable; a
        		// missing background just skips the start.
        		final AnimationDrawable animationDrawable = (AnimationDrawable) mHeaderFrameImage.getBackground();
				if (null != animationDrawable) {

					animationDrawable.start();
				}
				mHeaderImage.setVisibility(View.GONE);
				mHeaderFrameImage.setVisibility(View.VISIBLE);
				
				mHeaderBoat.setVisibility(View.GONE);
        	}
    	}
    	else{
    		mHeaderImage.setVisibility(View.GONE);
			mHeaderBoat.setVisibility(View.VISIBLE);
			// Same pattern for the boat view: its background animation starts on release.
			final AnimationDrawable animationDrawable = (AnimationDrawable) mHeaderBoat
					.getBackground();
			if (null != animationDrawable) {

				animationDrawable.start();
			}
			mHeaderFrameImage.setVisibility(View.GONE);
    	}
    	
    }

    @Override
    protected void resetImpl() {
        // Resets the arrow without the reverse animation before reapplying the visibility choice.
        mHeaderImage.clearAnimation();
        if(type){
    		if(isTheme){
    			mHeaderImage.setVisibility(View.VISIBLE);
    			mHeaderFrameImage.setVisibility(View.GONE);
    			mHeaderBoat.setVisibility(View.GONE);
    		}else{
    			mHeaderImage.setVisibility(View.GONE);
    			mHeaderFrameImage.setVisibility(View.VISIBLE);
    			mHeaderBoat.setVisibility(View.GONE);
    		}
    	}else{
    		mHeaderImage.setVisibility(View.GONE);
    		mHeaderBoat.setVisibility(View.VISIBLE);
    		mHeaderFrameImage.setVisibility(View.GONE);
    	}
    	
    }

    @Override
    protected int getDefaultDrawableResId() {
        return R.drawable.ob_img_top_arraw;
    }

    /**
     * Maps mode and direction to a fixed drawable angle: from the end, 90 horizontally or 180
     * vertically; from the start, 270 horizontally or 0 vertically; any other mode, 0.
     */
    private float getDrawableRotationAngle() {
        float angle = 0f;
        switch (mMode) {
            case PULL_FROM_END:
                if (mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 90f;
                } else {
                    angle = 180f;
                }
                break;

            case PULL_FROM_START:
                if (mScrollDirection == PullToRefreshBase.Orientation.HORIZONTAL) {
                    angle = 270f;

                }
                break;
        }

        return angle;
    }
    
    /**
	 * 设置label
	 */
	private void setLabelVisisble()
	{
		// Exactly one of the three views ends up visible in every branch.
		if(type){
			if(isTheme){
    			mHeaderImage.setVisibility(View.VISIBLE);
    			mHeaderFrameImage.setVisibility(View.GONE);
    			mHeaderBoat.setVisibility(View.GONE);
    		}else{
    			mHeaderImage.setVisibility(View.GONE);
    			mHeaderFrameImage.setVisibility(View.VISIBLE);
    			mHeaderBoat.setVisibility(View.GONE);
    		}
		}else{
			mHeaderImage.setVisibility(View.GONE);
    		mHeaderBoat.setVisibility(View.VISIBLE);
    		mHeaderFrameImage.setVisibility(View.GONE);
		}
	}
}
