/*
 * A TextSwitcher label that flips the search mode between product and shop, keeping the mode in
 * the application-wide mHwgSearchType string, where "0" is product and any other value is shop.
 * setAdapter has to run before the view is used: it clears the children, installs a factory for
 * the two TextViews, builds the two slide animations and shows the label for the current mode.
 * Each tap attaches the animations, flips the mode and its label, and then tells the
 * OnSwitchItemClickListener, which therefore reads the mode already flipped.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

public class HwgTextSwitcher extends TextSwitcher {

    public interface OnSwitchItemClickListener {
        void onSwitchItemClicked();
    }

    private Context mContext;

    private TurnUpAnimation mAnimInUp, mAnimOutUp;

    private boolean mIsSwitching = false;

    public OnSwitchItemClickListener mOnSwitchItemClickListener;

    public HwgTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public HwgTextSwitcher(Context context) {
        this(context, null);
        mContext = context;
    }

    public void setAdapter() {
        // ViewSwitcher holds at most two children and setFactory adds two, so clearing first lets
        // setAdapter be called again.
        removeAllViews();

        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView t = new TextView(mContext);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                params.gravity = Gravity.CENTER_VERTICAL;
                t.setLayoutParams(params);
                t.setTextColor(mContext.getResources().getColor(R.color.pub_color_fifteen));
                // The size is in scaled pixels, the TextView default unit.
                t.setTextSize(16);
                t.setSingleLine(true);
                t.setEllipsize(TextUtils.TruncateAt.END);
                t.setGravity(Gravity.CENTER_VERTICAL);
                return t;
            }
        });

        mAnimInUp = createAnim(200, true);
        mAnimOutUp = createAnim(200, false);
        // mAnimInUp and mAnimOutUp are not attached until the first tap, so this first label is
        // set without them.
        initSwitch();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The animations must be in place before switchSearch calls setText, because the
                // switch runs them at that moment.
                showNextTextViewByAnim();
                switchSearch();
                if (mOnSwitchItemClickListener != null) {
                    mOnSwitchItemClickListener.onSwitchItemClicked();
                }
            }
        });
    }


    private void switchSearch() {
        // A null or unknown mode counts as shop, so the first tap then stores "0" and shows the
        // product label.
        if ("0".equals(SuningEBuyApplication.getInstance().mHwgSearchType)) {
            SuningEBuyApplication.getInstance().mHwgSearchType = "1";
            setText(mContext.getString(R.string.act_search_list_select_shop));
        } else {
            SuningEBuyApplication.getInstance().mHwgSearchType = "0";
            setText(mContext.getString(R.string.act_search_list_select_product));
        }
    }

    private void initSwitch() {
        if ("0".equals(SuningEBuyApplication.getInstance().mHwgSearchType)) {
            setText(mContext.getString(R.string.act_search_list_select_product));
        } else {
            setText(mContext.getString(R.string.act_search_list_select_shop));
        }
    }

    private TurnUpAnimation createAnim(int animDuration, boolean isTurnIn) {
        TurnUpAnimation rotation = new TurnUpAnimation(isTurnIn);
        rotation.setDuration(animDuration);
        rotation.setFillAfter(false);
        rotation.setInterpolator(new AccelerateInterpolator());
        return rotation;
    }

    public void showNextTextViewByAnim() {
        if (getInAnimation() != this.mAnimInUp) {
            setInAnimation(mAnimInUp);
        }
        if (getOutAnimation() != this.mAnimOutUp) {
            setOutAnimation(mAnimOutUp);
        }
    }

    public void stop() {
        this.mIsSwitching = false;
    }

    public boolean isSwitching() {
        return mIsSwitching;
    }


    private class TurnUpAnimation extends Animation {
        private float mCenterY;
        private float mCenterX;

        private Camera mCamera;
        private final boolean mTurnIn;

        public TurnUpAnimation(boolean turnIn) {
            mTurnIn = turnIn;
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            mCamera = new Camera();
            // Vertical travel is two-thirds of the view height: for a 60-pixel-high view mCenterY
            // is 40.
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

            // The turn-in offset is -mCenterY*(t-1): with mCenterY 40 it goes from 40 at t=0 to 0
            // at t=1, settling the new text in place. The turn-out offset is -mCenterY*t, going
            // from 0 to -40, so the old text leaves toward the side opposite to where the new one
            // came from.
            if (mTurnIn) {
                camera.translate(0, -mCenterY * (interpolatedTime - 1.0f), 0);
            } else {
                camera.translate(0, -mCenterY * (interpolatedTime - 0), 0);
            }

            camera.getMatrix(matrix);
            camera.restore();

            // Moving the origin to the pivot and back keeps the matrix centred on (centerX,
            // centerY); with only a translation applied, the offset itself is unchanged.
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }
    }

    public void setOnSwtichItemClickListener(OnSwitchItemClickListener l) {
        mOnSwitchItemClickListener = l;
    }
}
