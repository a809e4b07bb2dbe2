/*
 * A vertical ScrollView with an elastic pull-down effect and a scroll-position callback. While the
 * content is at the top and the finger drags down, commOnTouchEvent moves firstView and SecondView
 * directly with layout() by damped amounts. On release, animation() slides both back over 200ms
 * and may notify PullDownListener. onScrollChanged reports flagView's on-screen y to
 * ScrollChangeListener. Nothing scrolls until setCallScrollAble(true) has been called, and
 * SecondView must be set before touches arrive, because the DOWN handling reads its bounds.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class PagerScrollView extends ScrollView {


    /**
     * Defaults to false. While false, this view intercepts and consumes every touch and never
     * scrolls.
     */
    private boolean scrollAble;
    private float gTouchStartX;
    private float gTouchStartY;
    //第一个VIEW
    private View firstView;
    //第二个VIEW
    private View SecondView;

    private float initTouchY;
    private float touchY;
    private int currentTop;
    private int currentBottom;
    /**
     * Rest bounds of firstView from setTopAndBottom. The drag offsets are added to these, and
     * animation() restores them.
     */
    private int initTop;
    private int initBottom;

    /**
     * While true, onTouchEvent consumes events without passing them to ScrollView, so the content
     * does not scroll during a pull.
     */
    private boolean shutTouch = false;
    private boolean isMoveing = false;
    private float deltaY;

    private int currentTopa;
    private int currentBottoma;
    /**
     * Rest bounds of SecondView, captured from its layout on each ACTION_DOWN.
     */
    private int initTopa;
    private int initBottoma;
    private boolean isneedranod = false;
    /**
     * Caps firstView's shift at moveHeight and SecondView's shift at three times moveHeight.
     */
    private int moveHeight = 100;
    private View flagView;
    private ScrollChangeListener mScrollChangeListener;
    private PullDownListener mPullDownListener;

    private State state = State.NOMAL;

    public PagerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.setFadingEdgeLength(0);

    }

    public void setSecondView(View viewTwo) {
        SecondView = viewTwo;
    }

    public void setFirstView(View ViewOne) {
        firstView = ViewOne;
    }

    public void setTopAndBottom(int top, int bottom) {
        initTop = top;
        currentTop = top;
        initBottom = bottom;
        currentBottom = bottom;
    }

    /**
     * 可以传入一个标准，是否可以滑动
     *
     * @param isScrollAble 是否可以滑动
     */
    public void setCallScrollAble(boolean isScrollAble) {
        scrollAble = isScrollAble;
    }

    public void setSanScroll(boolean canscroll) {
    }

    @Override
    protected void onFinishInflate() {
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollAble) {
            if (null != SecondView) {
                // Elastic handling runs before the scroll decision, so shutTouch reflects the
                // current event.
                commOnTouchEvent(ev);
            }
            if (!shutTouch) {
                return super.onTouchEvent(ev);
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollAble) {
            return true;
        } else {
            //当这个开关在我们的范围内才拦截不可以拦截的话直接调用父类方法
            /**滑动冲突处理*/
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    gTouchStartX = ev.getX();
                    gTouchStartY = ev.getY();

                    //弹性滑动
                    initTouchY = ev.getY();
                    // SecondView must be non-null here whenever scrollAble is true.
                    currentTopa = initTopa = SecondView.getTop();
                    currentBottoma = initBottoma = SecondView.getBottom();
                    // Calls onTouchEvent directly so commOnTouchEvent records the DOWN position
                    // even when a child ends up handling the gesture.
                    onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float touchDistancesX = Math.abs(ev.getX() - gTouchStartX);
                    float touchDistancesY = Math.abs(ev.getY() - gTouchStartY);
                    // A mostly horizontal drag is never intercepted, which leaves it to children
                    // that handle sideways swipes.
                    if (touchDistancesX > touchDistancesY) {
                        return false;
                    }
                    break;
            }
            return super.onInterceptTouchEvent(ev);
        }

    }


    /**
     * @param ev 弹性btn触发事件
     */
    public void commOnTouchEvent(MotionEvent ev) {
        int phaphaAction = ev.getAction();
        switch (phaphaAction) {
            case MotionEvent.ACTION_DOWN:

                initTouchY = ev.getY();
                currentTopa = initTopa = SecondView.getTop();
                currentBottoma = initBottoma = SecondView.getBottom();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float touchYs = 0;
                touchYs = ev.getY();
                // Measured from the y recorded at ACTION_DOWN, so it is the total drag distance of
                // the gesture.
                float deltaYs = touchYs - initTouchY;
                if (isNeedAnimation()) {
                    animation();
                    // The listener fires only on a release, if the views were moved and the finger
                    // travelled more than three times moveHeight. With the default of 100, that
                    // means more than 300px. A cancelled gesture only snaps back.
                    if (phaphaAction == MotionEvent.ACTION_UP && deltaYs > (moveHeight * 3)) {
                        if (mPullDownListener != null) {
                            mPullDownListener.onPullDownListener();
                        }

                    }
                }
                // state goes back to NOMAL only on a release or cancel at the top. Otherwise the
                // earlier direction stays locked into the next gesture.
                if (getScrollY() == 0) {
                    state = State.NOMAL;
                }

                isMoveing = false;
                touchY = 0;
                shutTouch = false;
                break;
            case MotionEvent.ACTION_MOVE:
                touchY = ev.getY();
                deltaY = touchY - initTouchY;
                // The first non-zero move fixes the direction for the gesture. Later moves the
                // other way do not change state until it is reset.
                if (deltaY < 0) {
                    if (state == State.NOMAL) {
                        state = State.UP;
                    }
                } else if (deltaY > 0) {
                    if (state == State.NOMAL) {
                        state = State.DOWN;
                    }
                }
                if (state == State.UP) {
                    deltaY = deltaY < 0 ? deltaY : 0;
                    isMoveing = false;
                    shutTouch = false;
                } else if (state == State.DOWN) {
                    // The pull starts only once the content is scrolled to the top. After that,
                    // isMoveing stays true until release.
                    if (getScrollY() <= 0) {
                        isMoveing = true;
                        shutTouch = true;
                    }
                    // Clamped so a DOWN gesture moved back above its start gives a zero offset,
                    // not a negative one.
                    deltaY = deltaY >= 0 ? deltaY : 0;
                }


                if (isMoveing) {
                    // Worked example with moveHeight 100 and a 300px drag: firstView moves 50 and
                    // SecondView 150. With a 900px drag, the caps give 100 and 300.
                    float innermoveH = deltaY / 2;
                    float innermoveY = deltaY / 6;
                    if (innermoveY > moveHeight) {
                        innermoveY = moveHeight;
                    }
                    currentTop = (int) (initTop + innermoveY);
                    currentBottom = (int) (initBottom + innermoveY);
                    firstView.layout(firstView.getLeft(), currentTop,
                            firstView.getRight(), currentBottom);
                    if (innermoveH > (moveHeight * 3)) {
                        innermoveH = moveHeight * 3;
                    }
                    currentTopa = (int) (initTopa + innermoveH);
                    currentBottoma = (int) (initBottoma + innermoveH);
                    SecondView.layout(SecondView.getLeft(), currentTopa,
                            SecondView.getRight(), currentBottoma);
                    isneedranod = true;
                }
                break;
        }
    }

    public void setMoveHeight(int moveH) {
        this.moveHeight = moveH;
    }

    private enum State {
        UP, DOWN, NOMAL
    }

    public void setLayoutView(View v) {
        flagView = v;
    }

    /**
     * Resets both views to their rest bounds at once. Each animation starts at the dragged offset
     * and ends at 0, so the views appear to slide back.
     */
    public void animation() {

        TranslateAnimation innerAnima = new TranslateAnimation(0, 0,
                currentTop - initTop, 0);

        innerAnima.setDuration(200);
        firstView.startAnimation(innerAnima);
        TranslateAnimation innerAnim = new TranslateAnimation(0, 0, currentTopa
                - initTopa, 0);
        innerAnim.setDuration(200);
        SecondView.startAnimation(innerAnim);
        firstView.layout(firstView.getLeft(), initTop,
                firstView.getRight(), initBottom);
        SecondView.layout(SecondView.getLeft(), initTopa,
                SecondView.getRight(), initBottoma);
        // Cleared so that a later release without a new pull does not animate again.
        isneedranod = false;
    }

    public boolean isNeedAnimation() {
        return isneedranod;
    }

    public interface ScrollChangeListener {
        void onScroll(int y);
    }

    public void setScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.mScrollChangeListener = scrollChangeListener;
    }

    public interface PullDownListener {
        void onPullDownListener();
    }

    public void setPullDownListener(PullDownListener pullDownListener) {
        this.mPullDownListener = pullDownListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        // The callback fires only when both flagView and the listener are set. It receives the y
        // of flagView on screen, not the scroll offset.
        if (flagView != null) {
            int a[] = new int[2];
            flagView.getLocationOnScreen(a);
            if (mScrollChangeListener != null) {
                mScrollChangeListener.onScroll(a[1]);
            }
        }
    }

}
