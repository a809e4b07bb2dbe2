package com.mivaro.mobile.overseasbuy.view.wheel;

/**
 * Wheel scrolled listener interface. <br/>
 * It can be used for indicating whether scrolling is complete. The
 * onScrollingStarted() and onScrollingFinished() method are called
 * respectively when scrolling starts and finish
 */
public interface OnWheelScrollListener {
    /**
     * Scrolling is started
     * 
     * @param wheel the wheel view
     */
    void onScrollingStarted(WheelView wheel);

    /**
     * Scrolling is finished
     * 
     * @param wheel the wheel view
     */
    void onScrollingFinished(WheelView wheel);
}
