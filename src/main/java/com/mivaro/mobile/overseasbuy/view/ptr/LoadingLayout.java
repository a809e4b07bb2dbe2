/*
 * Keeps one State per header or footer and turns each real change of it into exactly one hook
 * call. The loading view is built by the subclass inside the constructor and added at full width,
 * content height. setState is the only writer of mCurState.
 */
package com.mivaro.mobile.overseasbuy.view.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Base of the header and footer of a PullToRefreshBase: keeps the current State and calls the
 * on* hook of each state change. Subclasses build the view and say how tall it is.
 */
public abstract class LoadingLayout extends FrameLayout implements ILoadingLayout {

    private final View mContainer;
    private State mCurState = State.NONE;

    public LoadingLayout(Context context) {
        this(context, null);
    }

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // createLoadingView runs during this constructor, so a subclass's own field initializers
        // have not run yet when it is called.
        mContainer = createLoadingView(context, attrs);
        addView(mContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** The view shown while pulling. */
    protected abstract View createLoadingView(Context context, AttributeSet attrs);

    @Override
    public void setState(State state) {
        // Setting the current state again does nothing, so the hooks fire only on a change.
        if (mCurState != state) {
            State oldState = mCurState;
            mCurState = state;
            onStateChanged(state, oldState);
        }
    }

    @Override
    public State getState() {
        return mCurState;
    }

    /**
     * This default ignores the pull ratio; subclasses may animate with it.
     */
    @Override
    public void onPull(float scaleOfLayout) {
    }

    protected void onStateChanged(State curState, State oldState) {
        // NONE, and any state without a case, calls no hook.
        switch (curState) {
            case RESET:
                onReset();
                break;
            case RELEASE_TO_REFRESH:
                onReleaseToRefresh();
                break;
            case PULL_TO_REFRESH:
                onPullToRefresh();
                break;
            case REFRESHING:
                onRefreshing();
                break;
            default:
                break;
        }
    }

    protected void onReset() {
    }

    protected void onPullToRefresh() {
    }

    protected void onReleaseToRefresh() {
    }

    protected void onRefreshing() {
    }
}
