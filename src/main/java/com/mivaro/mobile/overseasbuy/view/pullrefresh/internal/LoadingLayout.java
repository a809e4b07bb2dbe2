/*
 * Builds a pull-to-refresh header or footer from one of two inflated layouts, chosen by scroll
 * direction, and keeps one label text per pull state. The constructor picks the layout, finds the
 * text and image children, sets the inner content's gravity and the three labels by mode, applies
 * any styled attributes, then sets the image and calls reset. The public final state methods
 * (pullToRefresh, releaseToRefresh, refreshing, reset) set the main label and then hand off to the
 * matching abstract *Impl hook, so subclasses only deal with the images. The label setters store
 * text only; it shows on the next state call.
 */
package com.mivaro.mobile.overseasbuy.view.pullrefresh.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.ILoadingLayout;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.PullToRefreshBase;

/**
 * The header or footer of a PullToRefreshBase: a label, an optional sub label (last update) and
 * three images (an arrow or theme image, a frame animation and a boat animation) that subclasses
 * show per state through the *Impl hooks.
 */
@SuppressLint("ViewConstructor")
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    /**
     * One linear interpolator shared by every instance, for subclasses to use in their image
     * animations.
     */
    protected static final Interpolator ANIMATION_INTERPOLATOR = new LinearInterpolator();

    /**
     * Parent of the text and image children; its measured size is what getContentSize reports as
     * the pull distance.
     */
    private FrameLayout mInnerLayout;

    /**
     * This image and the frame image are used without null checks in setLoadingDrawable, so both
     * inflated layouts must contain them.
     */
    protected final ImageView mHeaderImage;
    protected final ImageView mHeaderFrameImage;
    protected final ImageView mHeaderBoat;

    /**
     * Both text views are null-checked before every use, so a layout may leave either one out.
     */
    private final TextView mHeaderText;
    private final TextView mSubHeaderText;

    /**
     * Fixed at construction; together they choose the layout, the inner gravity and which set of
     * labels is loaded.
     */
    protected final PullToRefreshBase.Mode mMode;
    protected final PullToRefreshBase.Orientation mScrollDirection;

    /**
     * Shown by pullToRefresh and reset, refreshing, and releaseToRefresh in that order; loaded
     * from string resources by mode and replaceable through the setters.
     */
    private CharSequence mPullLabel;
    private CharSequence mRefreshingLabel;
    private CharSequence mReleaseLabel;

    public LoadingLayout(Context context, final PullToRefreshBase.Mode mode,
            final PullToRefreshBase.Orientation scrollDirection, TypedArray attrs) {
        super(context);
        mMode = mode;
        mScrollDirection = scrollDirection;

        // Any direction other than HORIZONTAL falls through to the vertical layout.
        switch (scrollDirection) {
            case HORIZONTAL:
                LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_horizontal, this);
                break;
            case VERTICAL:
            default:
                LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header_vertical, this);
                break;
        }

        // Children are looked up under fl_inner, so both layouts must contain a FrameLayout with
        // that id.
        mInnerLayout = (FrameLayout) findViewById(R.id.fl_inner);
        mHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_text);
        mSubHeaderText = (TextView) mInnerLayout.findViewById(R.id.pull_to_refresh_sub_text);
        mHeaderImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_image);
        mHeaderFrameImage = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_frame_image);
        mHeaderBoat = (ImageView) mInnerLayout.findViewById(R.id.pull_to_refresh_boat);

        // Pins the inner content to the edge that meets the refreshable view: a footer
        // (PULL_FROM_END) to its top or left, a header to its bottom or right, so the content
        // stays against that edge when setHeight or setWidth changes the outer size.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mInnerLayout.getLayoutParams();
        switch (mode) {
            case PULL_FROM_END:
                lp.gravity = scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? Gravity.TOP : Gravity.LEFT;
                mPullLabel = context.getString(R.string.pull_to_refresh_from_bottom_pull_label);
                mRefreshingLabel = context.getString(R.string.pull_to_refresh_from_bottom_refreshing_label);
                mReleaseLabel = context.getString(R.string.pull_to_refresh_from_bottom_release_label);
                break;
            case PULL_FROM_START:
            default:
                lp.gravity = scrollDirection == PullToRefreshBase.Orientation.VERTICAL ? Gravity.BOTTOM : Gravity.RIGHT;
                mPullLabel = context.getString(R.string.pull_to_refresh_pull_label);
                mRefreshingLabel = context.getString(R.string.pull_to_refresh_refreshing_label);
                mReleaseLabel = context.getString(R.string.pull_to_refresh_release_label);
                break;
        }

        // Stays null unless ptrDrawable is given; then the subclass's default resource is used.
        Drawable imageDrawable = null;
        if (attrs != null) {
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderBackground)) {
                Drawable background = attrs.getDrawable(R.styleable.PullToRefresh_ptrHeaderBackground);
                if (background != null) {
                    setBackgroundDrawable(background);
                }
            }
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderTextColor)) {
                ColorStateList colors = attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderTextColor);
                if (colors != null && mHeaderText != null) {
                    mHeaderText.setTextColor(colors);
                }
            }
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrHeaderSubTextColor)) {
                ColorStateList colors = attrs.getColorStateList(R.styleable.PullToRefresh_ptrHeaderSubTextColor);
                if (colors != null && mSubHeaderText != null) {
                    mSubHeaderText.setTextColor(colors);
                }
            }
            if (attrs.hasValue(R.styleable.PullToRefresh_ptrDrawable)) {
                imageDrawable = attrs.getDrawable(R.styleable.PullToRefresh_ptrDrawable);
            }
        }
        if (imageDrawable == null) {
            imageDrawable = context.getResources().getDrawable(getDefaultDrawableResId());
        }
        // Both calls run subclass hooks (onLoadingDrawableSet, resetImpl) from this constructor,
        // before the subclass constructor body runs, so those hooks must not depend on fields the
        // subclass sets in its constructor.
        setLoadingDrawable(imageDrawable);
        reset();
    }

    /**
     * Needs layout params already set, as after the view is added to a parent; requestLayout makes
     * the new size take effect.
     */
    public final void setHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.height = height;
        requestLayout();
    }

    public final void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width;
        requestLayout();
    }

    /** Height (vertical) or width (horizontal) of the inner content: how far a pull must go. */
    public final int getContentSize() {
        // Reads the laid-out size, so it is 0 until the inner layout has been laid out.
        switch (mScrollDirection) {
            case HORIZONTAL:
                return mInnerLayout.getWidth();
            case VERTICAL:
            default:
                return mInnerLayout.getHeight();
        }
    }

    /**
     * Passes the pull fraction straight to the subclass; the label is not changed here.
     */
    public final void onPull(float scaleOfLayout) {
        onPullImpl(scaleOfLayout);
    }

    public final void pullToRefresh() {
        if (mHeaderText != null) {
            mHeaderText.setText(mPullLabel);
        }
        pullToRefreshImpl();
    }

    /**
     * The last-update sub label is hidden while refreshing; reset shows it again if it still holds
     * text.
     */
    public final void refreshing() {
        if (mHeaderText != null) {
            mHeaderText.setText(mRefreshingLabel);
        }
        refreshingImpl();
        if (mSubHeaderText != null) {
            mSubHeaderText.setVisibility(View.GONE);
        }
    }

    public final void releaseToRefresh() {
        if (mHeaderText != null) {
            mHeaderText.setText(mReleaseLabel);
        }
        releaseToRefreshImpl();
    }

    /**
     * Back to the pull label and the resting images; the sub label reappears only when it has
     * text.
     */
    public final void reset() {
        if (mHeaderText != null) {
            mHeaderText.setText(mPullLabel);
        }
        resetImpl();
        if (mSubHeaderText != null) {
            mSubHeaderText.setVisibility(TextUtils.isEmpty(mSubHeaderText.getText()) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void setLastUpdatedLabel(CharSequence label) {
        // A null or empty label hides the sub text instead of leaving an empty line.
        if (mSubHeaderText != null) {
            mSubHeaderText.setText(label);
            mSubHeaderText.setVisibility(TextUtils.isEmpty(label) ? View.GONE : View.VISIBLE);
        }
    }

    /** The arrow/theme image and, when given, the picture of the frame image. */
    @Override
    public void setLoadingDrawable(Drawable imageDrawable, Drawable frameDrawable) {
        setLoadingDrawable(imageDrawable);
        if (frameDrawable != null) {
            mHeaderFrameImage.setImageDrawable(frameDrawable);
        }
    }

    /**
     * Every image change goes through here, so the subclass always hears of it through
     * onLoadingDrawableSet.
     */
    private void setLoadingDrawable(Drawable imageDrawable) {
        mHeaderImage.setImageDrawable(imageDrawable);
        onLoadingDrawableSet(imageDrawable);
    }

    /**
     * Takes effect the next time pullToRefresh or reset runs; the text on screen is not changed
     * now.
     */
    @Override
    public void setPullLabel(CharSequence pullLabel) {
        mPullLabel = pullLabel;
    }

    @Override
    public void setRefreshingLabel(CharSequence refreshingLabel) {
        mRefreshingLabel = refreshingLabel;
    }

    @Override
    public void setReleaseLabel(CharSequence releaseLabel) {
        mReleaseLabel = releaseLabel;
    }

    @Override
    public void setTextTypeface(Typeface tf) {
        if (mHeaderText != null) {
            mHeaderText.setTypeface(tf);
        }
    }

    /**
     * Resource used when the styled attributes give no ptrDrawable.
     */
    protected abstract int getDefaultDrawableResId();

    protected abstract void onLoadingDrawableSet(Drawable imageDrawable);

    /**
     * Called on each pull move with the fraction given to onPull.
     */
    protected abstract void onPullImpl(float scaleOfLayout);

    protected abstract void pullToRefreshImpl();

    protected abstract void refreshingImpl();

    protected abstract void releaseToRefreshImpl();

    protected abstract void resetImpl();
}
