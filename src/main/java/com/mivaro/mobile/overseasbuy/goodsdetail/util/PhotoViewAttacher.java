/*
 * Lets a user zoom, pan and fling a picture in an ImageView by rebuilding the view's image matrix
 * after every gesture. Touches go through onTouch to a pinch-and-drag detector and to a tap
 * detector. Their callbacks change the support matrix, then checkBounds pulls the picture back
 * against the view edges and applyMatrix draws the base matrix followed by the support matrix. A
 * fling runs as a runnable that reposts itself each animation frame until the OverScroller stops.
 * checkBounds records which horizontal edges the picture touches, and onDrag reads that to hand
 * the touch back to the parent.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.util;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.OverScroller;

import com.mivaro.mobile.overseasbuy.goodsdetail.util.gestures.GestureDetector;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.gestures.OnGestureListener;

/**
 * Gives an ImageView pinch zoom (1x to 3x), drag and fling while zoomed, double-tap zoom and a tap
 * callback. The picture is drawn through an image matrix: the base matrix fits the picture by the
 * chosen scale type, the support matrix holds the user's zoom and pan. While the picture sits at
 * an edge, drags toward that edge are left to the parent (so a ViewPager can turn the page).
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

    /**
     * Tap on the picture; x and y are where on the picture, as fractions of its width and height.
     */
    public interface OnPhotoTapListener {
        /**
         * Only called when the display rect contains the tap, so x and y run from 0 up to just
         * under 1.
         */
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * The fitted size: a pinch may shrink to half of it, and lifting the last finger below it
     * snaps back to it.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 1.75f;
    private static final float MAX_SCALE = 3.0f;

    /**
     * EDGE_BOTH also means the picture is no wider than the view, so every horizontal drag goes to
     * the parent.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    private final ImageView mImageView;
    /**
     * Fits the picture to the view by scale type and is rebuilt only in updateBaseMatrix.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * Zoom and pan in view coordinates, applied after the base matrix; the identity means no zoom.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch result of getDrawMatrix, overwritten on each call.
     */
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused by each getDisplayRect call, so a caller that holds the returned rect sees it change
     * on the next call.
     */
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch buffer for getScale.
     */
    private final float[] mMatrixValues = new float[9];

    private final GestureDetector mScaleDragDetector;
    private final android.view.GestureDetector mTapDetector;
    private final OverScroller mScroller;

    private ScaleType mScaleType = ScaleType.FIT_CENTER;
    /**
     * Set by checkBounds after each move, and EDGE_BOTH until the first check, so the parent can
     * take a drag before any bounds check has run.
     */
    private int mScrollEdge = EDGE_BOTH;

    private OnPhotoTapListener mPhotoTapListener;
    private View.OnLongClickListener mLongClickListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // Replaces any touch listener already set on the view.
        mImageView.setOnTouchListener(this);
        Context context = imageView.getContext();
        mScroller = new OverScroller(context);
        // The listener is set before any touch can arrive, because the scale callback calls it
        // without a null check.
        mScaleDragDetector = new ScaleDragDetector(context);
        mScaleDragDetector.setOnGestureListener(this);
        mTapDetector = new android.view.GestureDetector(context,
                new android.view.GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        if (mPhotoTapListener != null) {
                            // Example: with the rect's left at 100 and its width 800, a tap at x
                            // 500 gives 0.5.
                            RectF rect = getDisplayRect();
                            if (rect != null && rect.contains(e.getX(), e.getY())) {
                                mPhotoTapListener.onPhotoTap(mImageView,
                                        (e.getX() - rect.left) / rect.width(),
                                        (e.getY() - rect.top) / rect.height());
                                return true;
                            }
                        }
                        // A tap on the empty band around the picture is not consumed.
                        return false;
                    }

                    @Override
                    public boolean onDoubleTap(MotionEvent e) {
                        // Double tap steps 1x -> 1.75x -> 3x -> back to 1x.
                        float scale = getScale();
                        float target;
                        // Example: at 2x the target is 3x, so zoomTo scales by 1.5 around the tap
                        // point.
                        if (scale < MID_SCALE) {
                            target = MID_SCALE;
                        } else if (scale < MAX_SCALE) {
                            target = MAX_SCALE;
                        } else {
                            target = MIN_SCALE;
                        }
                        zoomTo(target, e.getX(), e.getY());
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (mLongClickListener != null) {
                            mLongClickListener.onLongClick(mImageView);
                        }
                    }
                });
        if (!(imageView instanceof PhotoView)) {
            // A PhotoView keeps its own scale type at MATRIX and hands the chosen one to us.
            mImageView.setScaleType(ScaleType.MATRIX);
        }
        // Before layout the view size is zero, so the base matrix stays identity until update runs
        // again.
        update();
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnLongClickListener(View.OnLongClickListener listener) {
        mLongClickListener = listener;
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    /**
     * How the picture fits at normal zoom; MATRIX is not accepted (the attacher owns the matrix).
     */
    public void setScaleType(ScaleType scaleType) {
        // Null, MATRIX or the current type change nothing; any other type refits the picture and
        // drops the zoom.
        if (scaleType != null && scaleType != ScaleType.MATRIX && scaleType != mScaleType) {
            mScaleType = scaleType;
            update();
        }
    }

    /**
     * Refits the picture after the drawable or the view's size changed, dropping any zoom.
     */
    public void update() {
        // Stops a running fling, whose runnable would otherwise keep panning the refitted picture.
        mScroller.forceFinished(true);
        updateBaseMatrix(mImageView.getDrawable());
        // Cleared before applyMatrix, so the first frame shows the picture at the new fit with no
        // zoom.
        mSuppMatrix.reset();
        applyMatrix();
    }

    public float getScale() {
        mSuppMatrix.getValues(mMatrixValues);
        // Read from the support matrix alone, so the fitted picture counts as 1 whatever the base
        // scale; the root of scale squared plus skew squared stays correct even if the matrix
        // carried a rotation.
        return (float) Math.sqrt(mMatrixValues[Matrix.MSCALE_X] * mMatrixValues[Matrix.MSCALE_X]
                + mMatrixValues[Matrix.MSKEW_Y] * mMatrixValues[Matrix.MSKEW_Y]);
    }

    /** Where the picture is drawn in the view, or null without a picture. */
    public RectF getDisplayRect() {
        Drawable d = mImageView.getDrawable();
        if (d == null) {
            return null;
        }
        mDisplayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // Maps the picture's own bounds through the base and then the support matrix, giving where
        // it lies inside the view's padding.
        getDrawMatrix().mapRect(mDisplayRect);
        return mDisplayRect;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (mImageView.getDrawable() == null) {
            // Without a picture the touch is not consumed and goes on to the view.
            return false;
        }
        ViewParent parent = v.getParent();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Keep the gesture until a drag runs into an edge.
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
            // Stops a fling on touch; the fling runnable then sees the scroller finished and stops
            // reposting itself.
            mScroller.forceFinished(true);
        }
        boolean handled = mScaleDragDetector.onTouchEvent(ev);
        // Both detectors see every event, so a tap can be recognised while the drag detector also
        // tracks it.
        if (mTapDetector.onTouchEvent(ev)) {
            handled = true;
        }
        int action = ev.getAction();
        // ACTION_UP arrives only when the last finger lifts; a pinch left below 1x then jumps back
        // to 1x around the view centre.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && getScale() < MIN_SCALE) {
            zoomTo(MIN_SCALE, v.getWidth() / 2f, v.getHeight() / 2f);
        }
        return handled;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // During a pinch, finger moves are dropped so that only the scale moves the picture.
        if (mScaleDragDetector.isScaling()) {
            return;
        }
        // checkBounds runs after the translate, so a drag past an edge moves the picture only as
        // far as that edge.
        mSuppMatrix.postTranslate(dx, dy);
        checkAndApply();
        // At an edge, a drag further that way belongs to the parent.
        ViewParent parent = mImageView.getParent();
        // Example: at EDGE_LEFT a drag with dx 3 lets the parent intercept, while dx -3 keeps the
        // gesture here; moves under 1 pixel never release it.
        if (parent != null && (mScrollEdge == EDGE_BOTH
                || (mScrollEdge == EDGE_LEFT && dx >= 1f)
                || (mScrollEdge == EDGE_RIGHT && dx <= -1f))) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = getImageViewWidth();
        int viewHeight = getImageViewHeight();
        // Scroller positions measure how far the picture's left and top edges lie beyond the
        // view's, so 0 is the left edge and max is the right edge.
        int startLeft = Math.round(-rect.left);
        int startTop = Math.round(-rect.top);
        // Example: a picture 2000 wide with its left at -200 in a 1080 view gives a start of 200
        // and a maxX of 920.
        int maxX = Math.max(0, Math.round(rect.width() - viewWidth));
        int maxY = Math.max(0, Math.round(rect.height() - viewHeight));
        // Nothing can scroll when the picture fits in both directions.
        if (maxX == 0 && maxY == 0) {
            return;
        }
        // The detector hands over the finger's velocity negated, which is the scroll direction.
        mScroller.fling(startLeft, startTop, Math.round(velocityX), Math.round(velocityY),
                0, maxX, 0, maxY);
        mImageView.post(new FlingRunnable(startLeft, startTop));
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Growth stops from 3x up and shrinking stops from 0.5x down; one step can still
        // overshoot, as 2.9 times 1.1 gives 3.19.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE / 2 || scaleFactor > 1f)) {
            mSuppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndApply();
        }
    }

    private void zoomTo(float target, float focusX, float focusY) {
        // The factor is relative to the current scale: going from 3x to 1x scales by one third
        // around the focus, with no animation.
        float factor = target / getScale();
        mSuppMatrix.postScale(factor, factor, focusX, focusY);
        checkAndApply();
    }

    /**
     * Moves the picture each frame by the change in the scroller's position, starting from the
     * fling's start values.
     */
    private class FlingRunnable implements Runnable {
        private int mCurrentX;
        private int mCurrentY;

        FlingRunnable(int startX, int startY) {
            mCurrentX = startX;
            mCurrentY = startY;
        }

        @Override
        public void run() {
            // computeScrollOffset also advances the scroller; once it returns false or the
            // scroller was stopped, the runnable is not posted again.
            if (mScroller.isFinished() || !mScroller.computeScrollOffset()) {
                return;
            }
            int newX = mScroller.getCurrX();
            int newY = mScroller.getCurrY();
            // Old minus new: as the scroller position grows, the picture moves left or up and
            // shows more of its right or bottom.
            mSuppMatrix.postTranslate(mCurrentX - newX, mCurrentY - newY);
            checkAndApply();
            mCurrentX = newX;
            mCurrentY = newY;
            ViewCompat.postOnAnimation(mImageView, this);
        }
    }

    private Matrix getDrawMatrix() {
        // Base first and support after, so zoom and pan act on the already fitted picture in view
        // coordinates.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        return mDrawMatrix;
    }

    private void checkAndApply() {
        // Bounds are enforced before the matrix is applied, so the view never draws a position
        // outside these limits.
        checkBounds();
        applyMatrix();
    }

    private void applyMatrix() {
        mImageView.setImageMatrix(getDrawMatrix());
    }

    /**
     * Keeps the picture covering the view where it is larger than the view, and centred where it
     * is smaller; records which horizontal edges it touches.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        int viewHeight = getImageViewHeight();
        if (height <= viewHeight) {
            // Example: a view 800 high and a picture 600 high with its top at 50 give deltaY 50,
            // putting the top at 100 and the picture centred.
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getImageViewWidth();
        if (width <= viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
            mScrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            deltaX = -rect.left;
            mScrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            deltaX = viewWidth - rect.right;
            mScrollEdge = EDGE_RIGHT;
        } else {
            mScrollEdge = EDGE_NONE;
        }
        // Applied to the support matrix, so the correction carries into the next gesture.
        mSuppMatrix.postTranslate(deltaX, deltaY);
    }

    private void updateBaseMatrix(Drawable d) {
        // Reset first, so without a picture or before layout the base matrix is identity.
        mBaseMatrix.reset();
        if (d == null) {
            return;
        }
        float viewWidth = getImageViewWidth();
        float viewHeight = getImageViewHeight();
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        // Zero sizes occur before layout, and a drawable without an intrinsic size reports -1.
        if (viewWidth <= 0 || viewHeight <= 0 || drawableWidth <= 0 || drawableHeight <= 0) {
            return;
        }
        float widthScale = viewWidth / drawableWidth;
        float heightScale = viewHeight / drawableHeight;
        // Example for the branches below: a 2000 by 1000 picture in a 1000 by 1000 view gives
        // scales of 0.5 and 1.
        if (mScaleType == ScaleType.CENTER) {
            // CENTER keeps the picture's own size and only centres it.
            mBaseMatrix.postTranslate((viewWidth - drawableWidth) / 2F, (viewHeight - drawableHeight) / 2F);
        } else if (mScaleType == ScaleType.CENTER_CROP) {
            // CENTER_CROP takes the larger scale, 1 in the example, and shifts x by -500 so the
            // overflow is cut evenly on both sides.
            float scale = Math.max(widthScale, heightScale);
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
        } else if (mScaleType == ScaleType.CENTER_INSIDE) {
            // CENTER_INSIDE never enlarges; the example gives a scale of 0.5 and a y shift of 250.
            float scale = Math.min(1.0f, Math.min(widthScale, heightScale));
            mBaseMatrix.postScale(scale, scale);
            mBaseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2F, (viewHeight - drawableHeight * scale) / 2F);
        } else {
            RectF src = new RectF(0, 0, drawableWidth, drawableHeight);
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            Matrix.ScaleToFit fit;
            if (mScaleType == ScaleType.FIT_XY) {
                fit = Matrix.ScaleToFit.FILL;
            } else if (mScaleType == ScaleType.FIT_START) {
                fit = Matrix.ScaleToFit.START;
            } else if (mScaleType == ScaleType.FIT_END) {
                fit = Matrix.ScaleToFit.END;
            } else {
                // FIT_CENTER and any type not listed above end here; MATRIX never does, because
                // setScaleType refuses it.
                fit = Matrix.ScaleToFit.CENTER;
            }
            mBaseMatrix.setRectToRect(src, dst, fit);
        }
    }

    private int getImageViewWidth() {
        // Content width inside the padding, the space the display rect and the bounds checks work
        // in.
        return mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
    }

    private int getImageViewHeight() {
        return mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
    }

    /**
     * Turns touches into drag, fling and pinch-scale calls on its listener.
     */
    private static class ScaleDragDetector implements GestureDetector {

        /**
         * Receives every event first, so isScaling is current when a move is handled.
         */
        private final ScaleGestureDetector mScaleDetector;
        /**
         * Distance in pixels a finger must travel before a drag starts, scaled for screen density.
         */
        private final float mTouchSlop;
        /**
         * Minimum fling speed in pixels per second, scaled for screen density.
         */
        private final float mMinimumVelocity;
        private OnGestureListener mListener;
        /**
         * Obtained on down and recycled on up or cancel, so it is null between gestures.
         */
        private VelocityTracker mVelocityTracker;
        /**
         * Position of the last move reported as a drag, or of the down while no drag has started.
         */
        private float mLastTouchX;
        private float mLastTouchY;
        private boolean mIsDragging;

        ScaleDragDetector(Context context) {
            ViewConfiguration configuration = ViewConfiguration.get(context);
            mTouchSlop = configuration.getScaledTouchSlop();
            mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
            mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
                @Override
                public boolean onScale(ScaleGestureDetector detector) {
                    float factor = detector.getScaleFactor();
                    // Factors that are not finite are skipped so they never reach the matrix.
                    if (Float.isNaN(factor) || Float.isInfinite(factor)) {
                        return false;
                    }
                    mListener.onScale(factor, detector.getFocusX(), detector.getFocusY());
                    return true;
                }
            });
        }

        @Override
        public void setOnGestureListener(OnGestureListener listener) {
            mListener = listener;
        }

        @Override
        public boolean isScaling() {
            return mScaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            mScaleDetector.onTouchEvent(ev);
            float x = ev.getX();
            float y = ev.getY();
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mVelocityTracker = VelocityTracker.obtain();
                    mVelocityTracker.addMovement(ev);
                    mLastTouchX = x;
                    mLastTouchY = y;
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = x - mLastTouchX;
                    float dy = y - mLastTouchY;
                    if (!mIsDragging) {
                        // The slop is measured from the down point, so the first drag carries the
                        // whole distance: with a slop of 16, a move of 20 to the right gives
                        // onDrag(20, 0).
                        mIsDragging = Math.sqrt(dx * dx + dy * dy) >= mTouchSlop;
                    }
                    if (mIsDragging) {
                        mListener.onDrag(dx, dy);
                        mLastTouchX = x;
                        mLastTouchY = y;
                        if (mVelocityTracker != null) {
                            // Only drag moves feed the tracker, so the fling speed comes from the
                            // drag alone.
                            mVelocityTracker.addMovement(ev);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (mIsDragging && mVelocityTracker != null) {
                        mVelocityTracker.addMovement(ev);
                        // 1000 gives the velocity in pixels per second, the same unit as the
                        // minimum.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        float vX = mVelocityTracker.getXVelocity();
                        float vY = mVelocityTracker.getYVelocity();
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= mMinimumVelocity) {
                            // The negation means a leftward swipe gives a positive x velocity, so
                            // the scroller moves toward the picture's right edge.
                            mListener.onFling(x, y, -vX, -vY);
                        }
                    }
                    // fall through: the gesture is over either way
                case MotionEvent.ACTION_CANCEL:
                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                        mVelocityTracker = null;
                    }
                    mIsDragging = false;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Carry on from the finger that stays down; it becomes index 0 if the first lifted.
                    int newIndex = ev.getActionIndex() == 0 ? 1 : 0;
                    mLastTouchX = ev.getX(newIndex);
                    mLastTouchY = ev.getY(newIndex);
                    break;
                default:
                    break;
            }
            // Always true, so the view keeps receiving every event of the gesture.
            return true;
        }
    }
}
