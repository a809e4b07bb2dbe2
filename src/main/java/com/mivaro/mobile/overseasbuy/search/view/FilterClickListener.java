package com.mivaro.mobile.overseasbuy.search.view;

import android.view.View;

/**
 * Told by ExpandFilterView after a choice is picked in one of its groups; view is that group (an
 * ExpandFilterItemView, tagged with its Integer index).
 */
public interface FilterClickListener {
    void categoryClicked(View view);
}
