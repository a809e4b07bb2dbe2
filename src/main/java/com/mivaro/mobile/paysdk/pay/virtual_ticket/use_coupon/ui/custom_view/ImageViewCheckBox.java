/*
 * State is kept in mChecked and shown by swapping the image. setChecked changes both without
 * notifying anyone, which suits binding rows in an adapter; changeState flips the state through
 * setChecked and then calls the listener, if one is set.
 */
package com.mivaro.mobile.paysdk.pay.virtual_ticket.use_coupon.ui.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivaro.mobile.paysdk.pay.R;

/**
 * Check box drawn as an image: changeState toggles between the checked and unchecked pictures and
 * tells the listener.
 */
public class ImageViewCheckBox extends ImageView {

    public interface OnCheckStateChangedListener {
        void onCheckStateChanged(boolean isChecked);
    }

    private boolean mChecked;
    private OnCheckStateChangedListener mListener;

    public ImageViewCheckBox(Context context) {
        this(context, null);
    }

    public ImageViewCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // It starts with the unchecked image, matching mChecked's default of false.
        setImageResource(R.drawable.paysdk_checkbox_unchecked);
    }

    public void setOnCheckStateChangedListener(OnCheckStateChangedListener listener) {
        mListener = listener;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        // There is no listener call here, so setting state while drawing rows fires no callbacks.
        mChecked = checked;
        setImageResource(checked ? R.drawable.paysdk_checkbox_checked : R.drawable.paysdk_checkbox_unchecked);
    }

    public void changeState() {
        setChecked(!mChecked);
        if (mListener != null) {
            // The listener gets the new state after the image has already changed.
            mListener.onCheckStateChanged(mChecked);
        }
    }
}
