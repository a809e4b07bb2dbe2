package com.mivaro.mobile.overseasbuy;

import android.widget.Gallery;

import org.robolectric.annotation.Filter;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAbsSpinner;

/**
 * A Gallery's setSelection as the device's: AbsSpinner.setSelection only asks for a layout, and that layout tells the
 * item-selected listener of a changed selection (AdapterView.checkSelectionChanged, posted while in layout).
 * Robolectric's ShadowAbsSpinner calls the listener again after every setSelection, changed or not, so a listener that
 * sets the selection it hears of (the sale page's pictures) called itself until the stack overflowed. Named in
 * robolectric.properties.
 */
@Implements(Gallery.class)
public class ShadowGallerySelection extends ShadowAbsSpinner {

    @Override
    @Filter(order = Filter.Order.AFTER)
    protected void setSelection(int position) {
    }
}
