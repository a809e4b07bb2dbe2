/*
 * Callback for a click on a block item, given its view and position.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.view.View;

public interface OnBlockItemClickListener {
    void onBlockItemClick(View v, int position);
}
