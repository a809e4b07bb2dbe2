/*
 * Declares four int constants naming the corners of a rectangle; IntDef with source retention lets
 * tools check arguments without keeping the annotation at runtime.
 */
package com.mivaro.mobile.overseasbuy.category.view;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 方向定义
 */
@IntDef({Corner.TOP_LEFT, Corner.TOP_RIGHT, Corner.BOTTOM_LEFT, Corner.BOTTOM_RIGHT})
@Retention(RetentionPolicy.SOURCE)
public @interface Corner {
    int TOP_LEFT = 0;
    int TOP_RIGHT = 1;
    int BOTTOM_LEFT = 3;
    int BOTTOM_RIGHT = 2;
}
