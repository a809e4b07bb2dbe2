/*
 * Animates a clock face: the minute-hand image turns 360 degrees every minuteDuration milliseconds
 * and the hour-hand image twelve times slower, both linearly and repeating. Layout attributes can
 * set that period in seconds and replace the hand and alarm images. startAnimation, stopAnimation
 * and recoverViews all check isAnimationStarting, which is true only while both animators exist
 * and are running.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.overseasbuy.R;

public class CountDownAlramView extends RelativeLayout {
	
	public static final String TAG = CountDownAlramView.class.getSimpleName();
	
	
	private View countDownView;
	
	
	private ImageView mHourHander;
	
	private ImageView mMinuteHander;
	
	private ImageView mAlramImage;
	
	private ObjectAnimator mMinuteAnimator;
	
	private ObjectAnimator mHourAnimator;
	
	/**
	 * Milliseconds per minute-hand turn; both the default and the attribute give whole seconds
	 * times 1000.
	 */
	private int minuteDuration = 1000;
	
	public CountDownAlramView(Context context) {
		super(context);
		initView();
	}
	public CountDownAlramView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		initAttribute(attrs,0);
	}
	public CountDownAlramView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		initAttribute(attrs,defStyle);
	}
	
	private void initView(){
		if (countDownView == null) {
			// Inflated once with no root and kept, so recoverViews can re-add the same view and
			// its children.
			countDownView = inflate(getContext(), R.layout.count_down_alram, null);
		}
		addView(countDownView);
		
		// The cast works because addView gave the view RelativeLayout default layout params, the
		// view having none from its root-less inflate.
		LayoutParams layoutParams = (LayoutParams) countDownView.getLayoutParams();
		layoutParams.height = LayoutParams.MATCH_PARENT;
		layoutParams.width = LayoutParams.MATCH_PARENT;
		layoutParams.addRule(CENTER_IN_PARENT);
		countDownView.setLayoutParams(layoutParams);
		
		mHourHander = (ImageView) findViewById(R.id.hour_hander_image);
		mMinuteHander = (ImageView) findViewById(R.id.minute_hander_image);
		mAlramImage = (ImageView) findViewById(R.id.alarm_clock_image);
	}
	
	
	private void initAttribute(AttributeSet attrs,int defStyleAttr){
		TypedArray attrArray = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownAlramView, defStyleAttr, 0);
		if (attrArray != null && attrArray.length() > 0) {
			// Index 0 is the period in seconds, default 1; a value of 5 makes the minute hand take
			// 5000 ms and the hour hand 60000 ms per turn. Indices 1 to 3 are the alarm, hour and
			// minute images.
			int durationBase = attrArray.getInt(0, 1);
			minuteDuration = durationBase * 1000;
			
			Drawable hourdrawable = attrArray.getDrawable(2);
			if (hourdrawable != null) {
				mHourHander.setImageDrawable(hourdrawable);
			}
			
			Drawable minuteDrawable = attrArray.getDrawable(3);
			if (minuteDrawable != null) {
				mMinuteHander.setImageDrawable(minuteDrawable);
			}
			
			Drawable alramDrawable = attrArray.getDrawable(1);
			if (alramDrawable != null) {
				mAlramImage.setImageDrawable(alramDrawable);
			}
			
			attrArray.recycle();
		}
	}
	
	public void recoverViews(){
		// Does nothing unless both animations are running; then it stops them and rebuilds the
		// children around the kept countDownView.
		if (isAnimationStarting() && getChildCount() > 0) {
			stopAnimation();
			removeAllViews();
			initView();
		}
	}

	public void startAnimation(){
		if (!isAnimationStarting()) {
			mMinuteAnimator = ObjectAnimator.ofFloat(mMinuteHander, "rotation", 0f,360f).setDuration(minuteDuration);
			// Integer.MAX_VALUE repeats keep the hand turning for as long as the view is in use.
			mMinuteAnimator.setRepeatCount(Integer.MAX_VALUE);
			mMinuteAnimator.setInterpolator(new LinearInterpolator());
			mMinuteAnimator.start();
			
			mHourAnimator = ObjectAnimator.ofFloat(mHourHander, "rotation", 0f,360f).setDuration(minuteDuration*12);
			mHourAnimator.setRepeatCount(Integer.MAX_VALUE);
			mHourAnimator.setInterpolator(new LinearInterpolator());
			mHourAnimator.start();
		}
	}
	
	public boolean isAnimationStarting(){
		return mMinuteAnimator != null && mHourAnimator != null &&
				mHourAnimator.isRunning() && mMinuteAnimator.isRunning();
	}
	
	public void stopAnimation(){
		if(isAnimationStarting()){
			if (mMinuteAnimator != null) {
				mMinuteAnimator.cancel();
			}
			if(mHourAnimator != null){
				mHourAnimator.cancel();
			}
		}
	}
	

}
