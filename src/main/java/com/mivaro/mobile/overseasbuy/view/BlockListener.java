package com.mivaro.mobile.overseasbuy.view;

import android.view.View;

/**
 * Told when a block of a BlockView is tapped.
 */
public interface BlockListener {
    void onBlockItemClick(View view, int position);
}
