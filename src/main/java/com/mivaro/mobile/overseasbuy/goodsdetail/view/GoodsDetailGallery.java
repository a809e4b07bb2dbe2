package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.util.AttributeSet;

import com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate.OldCustomGallery;

/**
 * The goods pictures at the top of the detail page: a carousel that moves one picture per swipe
 * and leaves mostly vertical drags to the page's scroll view.
 */
public class GoodsDetailGallery extends OldCustomGallery {

    public GoodsDetailGallery(Context context) {
        super(context);
    }

    public GoodsDetailGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
