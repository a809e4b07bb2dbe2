/*
 * Shows a one-line label naming the current search mode, product or shop, held in the
 * application-wide searchType ("0" for product, anything else for shop). setAdapter must run
 * first: it creates the text views, builds the two slide animations, shows the current mode's
 * label and installs the click handler. A tap, when a switch listener is set, arms the animations,
 * flips searchType and the label together, then notifies the listener. TurnUpAnimation moves the
 * incoming and outgoing text vertically in opposite directions.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

public class CustomTextSwitcher extends TextSwitcher {

	private boolean mIsSwitching = false;

	private TurnUpAnimation mAnimInUp;
	private TurnUpAnimation mAnimOutUp;

	public OnSwitchItemClickListener mOnSwitchItemClickListener;
	private Context mContext;

	public CustomTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public CustomTextSwitcher(Context context) {
		this(context, null);
		mContext = context;
	}

	public void setAdapter() {
		// Set the ViewFactory of the TextSwitcher that will create Views
		// to populate the TextSwitcher
		removeAllViews();
		setFactory(new ViewSwitcher.ViewFactory() {
			public View makeView() {
				// create new textView and set the properties like color, size,
				// etc
				TextView t = new TextView(mContext);
				FrameLayout.LayoutParams newParams = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT);
				newParams.gravity = Gravity.CENTER_VERTICAL;
				t.setLayoutParams(newParams);
				t.setTextColor(mContext.getResources().getColor(R.color.pub_color_fifteen));
				t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
				t.setSingleLine(true);
				t.setEllipsize(TextUtils.TruncateAt.END);
				t.setGravity(Gravity.CENTER_VERTICAL);
				return t;
			}
		});
		// Create the in and out animations with the TurnUpAnimation class
		mAnimInUp = createAnim(200, true);
		mAnimOutUp = createAnim(200, false);
		initSwitch();
		setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps do nothing until a listener is set. The animations are armed before
				// switchSearch calls setText so the label change animates, and the listener runs
				// after searchType is already flipped.
				if(mOnSwitchItemClickListener != null){
					showNextTextViewByAnim();
					switchSearch();
					mOnSwitchItemClickListener.onSwitchItemClicked();
				}
			}
		});
	}

	private void switchSearch(){
		// "0" becomes "1" with the shop label; any other value, null included, becomes "0" with
		// the product label.
		if("0".equals(SuningEBuyApplication.getInstance().searchType)){
			SuningEBuyApplication.getInstance().searchType = "1";
			setText(mContext.getString(R.string.act_search_list_select_shop));
		}else{
			SuningEBuyApplication.getInstance().searchType = "0";
			setText(mContext.getString(R.string.act_search_list_select_product));
		}
	}

	private void initSwitch(){
		// Reads searchType without changing it; only "0" shows the product label.
		if("0".equals(SuningEBuyApplication.getInstance().searchType)){
			setText(mContext.getString(R.string.act_search_list_select_product));
		}else{
			setText(mContext.getString(R.string.act_search_list_select_shop));
		}
	}

	private TurnUpAnimation createAnim(int animDuration, boolean isTurnIn) {
		TurnUpAnimation rotation = new TurnUpAnimation(isTurnIn);
		rotation.setDuration(animDuration);
		// The transform is not kept after the animation ends, so each view returns to its normal
		// position.
		rotation.setFillAfter(false);
		rotation.setInterpolator(new AccelerateInterpolator());
		return rotation;
	}

	/**
	 *
	 * Set the Animation objects to the TextSwitcher
	 *
	 */
	public void showNextTextViewByAnim() {
		// Setters run only when a different animation is installed, so repeated taps keep the same
		// objects.
		if (getInAnimation() != mAnimInUp)
			setInAnimation(mAnimInUp);
		if (getOutAnimation() != mAnimOutUp)
			setOutAnimation(mAnimOutUp);
	}

	public void stop() {
		mIsSwitching = false;
	}

	public boolean isSwitching() {
		return mIsSwitching;
	}

	/**
	 * Slides the text of the TextSwitcher vertically as it changes.
	 *
	 */
	private class TurnUpAnimation extends Animation {
		private Camera mCamera;
		private final boolean mTurnIn;
		private float mCenterY;
		private float mCenterX;

		public TurnUpAnimation(boolean turnIn) {
			super();
			mTurnIn = turnIn;
		}

		@Override
		public void initialize(int width, int height, int parentWidth, int parentHeight) {
			super.initialize(width, height, parentWidth, parentHeight);

			mCamera = new Camera();
			// Slide distance is two thirds of the view's height: a 60px view moves 40px.
			mCenterY = getHeight() / 1.5f;
			mCenterX = getWidth() / 2;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			final float centerX = mCenterX;
			final float centerY = mCenterY;
			final Camera camera = mCamera;
			final Matrix matrix = t.getMatrix();
			camera.save();
			if (mTurnIn) {
				// The incoming view's offset goes from mCenterY*(1 - t): 40 at t=0 down to 0 at
				// t=1, ending in place. The outgoing one goes from 0 to -40, so the two move with
				// opposite signs.
				camera.translate(0.0f, -mCenterY * (interpolatedTime - 1), 0.0f);
			} else {
				camera.translate(0.0f, -mCenterY * interpolatedTime, 0.0f);
			}
			camera.getMatrix(matrix);
			camera.restore();
			// Applies the camera matrix about the point (centerX, centerY) instead of the view's
			// origin.
			matrix.preTranslate(-centerX, -centerY);
			matrix.postTranslate(centerX, centerY);
		}
	}

	public interface OnSwitchItemClickListener {
		void onSwitchItemClicked();
	}

	public void setOnSwtichItemClickListener(OnSwitchItemClickListener l) {
		this.mOnSwitchItemClickListener = l;
	}
}
