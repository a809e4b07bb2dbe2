package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;

import com.mivaro.mobile.overseasbuy.goodsdetail.ui.ClusterAdapter;

/**
 * The colour/version grid of the mobile-presale goods page; drawn as on the normal goods page.
 */
public class ClusterMpAdapter extends ClusterAdapter {

    public ClusterMpAdapter(Context context) {
        super(context);
    }
}
