package com.mivaro.mobile.overseasbuy.shopcart.settlement.view;

/**
 * Wheel changed listener interface.
 * <p>
 * The onChanged() method is called whenever current wheel positions is changed:
 * Wheel view is scrolled Wheel view item is selected Wheel view selection is cleaned
 */
public interface OnWheelChangedListener {

    /**
     * Receives the wheel's position before and after the change.
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
