/*
 * Turns a card between a front and a back child view in two chained halves. flip starts an "in"
 * rotation on the visible face. When it ends, this view's onAnimationEnd swaps visibility and
 * starts the matching "out" rotation on the other face. mAnimationListener then clears the busy
 * flag and reports the end. init must run before flip. The rotations exist only between a size
 * change (or reattach) and detach.
 */
package com.mivaro.mobile.overseasbuy.utils.subpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class FlipTicketView extends FrameLayout implements AnimationListener {

	/**
	 * Both are found by init. The front view's visibility alone decides which side counts as
	 * showing.
	 */
	private View mFrontView;
	private View mBackView;

	private Rotate3dAnimation mLeftInAnim;
	private Rotate3dAnimation mRightInAnim;
	private Rotate3dAnimation mLeftOutAnim;
	private Rotate3dAnimation mRightOutAnim;

	/**
	 * True from the start of the first half-turn until the second half-turn ends; flip ignores
	 * calls while it is set.
	 */
	private boolean onAnima;

	private OnFlipListener mFlipListener;

	/**
	 * Attached only to the two out animations, so its end callback marks the end of the whole
	 * two-stage flip.
	 */
	private AnimationListener mAnimationListener = new AnimationListener() {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {

			onAnima = false;
			if (mFlipListener != null) {
				mFlipListener.onFlipEnd(FlipTicketView.this);
			}
		}
	};

	public FlipTicketView(Context context) {
		super(context);
	}

	public FlipTicketView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlipTicketView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must run after children with these ids exist. The front starts visible and the back gone,
	 * which sets isFront to true.
	 */
	public void init(int frontId, int backId) {

		mFrontView = findViewById(frontId);
		mFrontView.setVisibility(View.VISIBLE);
		mBackView = findViewById(backId);
		mBackView.setVisibility(View.GONE);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		// Half the width and height, used as the centre point both faces turn about.
		final int width = w >> 1;
		final int height = h >> 1;

		// In animations run from 0 to ±90 and report to this view, whose onAnimationEnd swaps
		// faces.
		mLeftInAnim = new Rotate3dAnimation(0, 90, width, height, 310.0f, true);
		mRightInAnim = new Rotate3dAnimation(0, -90, width, height, 310.0f, true);

		mLeftInAnim.setAnimationListener(this);
		mRightInAnim.setAnimationListener(this);

		// Out animations run from ±90 back to 0 with deceleration, so each face lands flat again.
		mLeftOutAnim = new Rotate3dAnimation(90, 0, width, height, 310.0f, false);
		mRightOutAnim = new Rotate3dAnimation(-90, 0, width, height, 310.0f, false);
		mLeftOutAnim.setInterpolator(new DecelerateInterpolator());
		mLeftOutAnim.setAnimationListener(mAnimationListener);
		mRightOutAnim.setInterpolator(new DecelerateInterpolator());
		mRightOutAnim.setAnimationListener(mAnimationListener);
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();

		if (mFrontView != null) {
			mFrontView.clearAnimation();
		}
		if (mBackView != null) {
			mBackView.clearAnimation();
		}
		// Released here and rebuilt on the next size change, or by onAttachedToWindow.
		mLeftInAnim = null;
		mRightInAnim = null;
		mLeftOutAnim = null;
		mRightOutAnim = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();

		// A reattach at the same size fires no size change, so rebuild what detach released.
		if (mLeftOutAnim == null && getWidth() > 0 && getHeight() > 0) {
			onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
		}
	}

	public void flip() {

		// From the front, the front turns toward -90 and the back then comes in from 90. From the
		// back, mLeftInAnim and then mRightOutAnim do the reverse.
		if (!onAnima && mFrontView != null && mBackView != null) {
			if (isFront()) {
				mFrontView.startAnimation(mRightInAnim);
			} else {
				mBackView.startAnimation(mLeftInAnim);
			}
		}
	}

	public boolean onFlip() {
		return onAnima;
	}

	public void showView(boolean front) {
		if (mFrontView != null && mBackView != null) {

			// Any animation is cancelled first so the requested side is set directly; nothing
			// changes when it already shows.
			mFrontView.clearAnimation();
			mBackView.clearAnimation();

			if (front && !isFront()) {
				mFrontView.setVisibility(View.VISIBLE);
				mBackView.setVisibility(View.GONE);
			} else if (!front && isFront()) {
				mFrontView.setVisibility(View.GONE);
				mBackView.setVisibility(View.VISIBLE);
			}
		}
	}

	public boolean isFront() {
		// Counts as front whenever either view is missing, as before init.
		return mFrontView == null || mBackView == null
				|| mFrontView.getVisibility() == View.VISIBLE;
	}

	@Override
	public void onAnimationStart(Animation animation) {

		// Only the in animations report here, since this view is their listener.
		onAnima = true;
		if (mFlipListener != null) {
			mFlipListener.onFlipStart(this);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {

		// Visibility has not changed yet when the in animation ends, so isFront still names the
		// side that just turned away.
		if (isFront()) {
			mFrontView.setVisibility(View.GONE);
			mBackView.setVisibility(View.VISIBLE);
			mBackView.startAnimation(mLeftOutAnim);
		} else {
			mBackView.setVisibility(View.GONE);
			mFrontView.setVisibility(View.VISIBLE);
			mFrontView.startAnimation(mRightOutAnim);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	public void setOnFlipListener(OnFlipListener listener) {
		mFlipListener = listener;
	}

	public interface OnFlipListener {

		public void onFlipStart(FlipTicketView view);

		public void onFlipEnd(FlipTicketView view);
	}
}
