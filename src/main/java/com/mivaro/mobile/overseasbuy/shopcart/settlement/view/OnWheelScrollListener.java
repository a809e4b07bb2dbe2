package com.mivaro.mobile.overseasbuy.shopcart.settlement.view;

/**
 * Wheel scrolled listener interface.
 * <p>
 * Notified when the wheel starts and finishes scrolling.
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     *
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Callback method to be invoked when scrolling ended.
     *
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
