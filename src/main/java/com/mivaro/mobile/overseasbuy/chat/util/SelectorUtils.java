/*
 * Builds a StateListDrawable from four drawable resource ids, one per view state. Each id is
 * loaded through the context's resources, and an id of -1 leaves a null drawable for that state.
 */
package com.mivaro.mobile.overseasbuy.chat.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 由几张图片组成按状态切换的背景
 */
public class SelectorUtils {

    /**
     * 各参数为 drawable id，-1 表示该状态不设图片
     */
    public static StateListDrawable newSelector(Context context, int idNormal, int idPressed, int idFocused,
            int idUnable) {
        StateListDrawable bg = new StateListDrawable();
        Drawable normal = idNormal == -1 ? null : context.getResources().getDrawable(idNormal);
        Drawable pressed = idPressed == -1 ? null : context.getResources().getDrawable(idPressed);
        Drawable focused = idFocused == -1 ? null : context.getResources().getDrawable(idFocused);
        Drawable unable = idUnable == -1 ? null : context.getResources().getDrawable(idUnable);
        // 按下、获得焦点、不可用、普通的顺序，先匹配的状态生效
        bg.addState(new int[] { android.R.attr.state_pressed, android.R.attr.state_enabled }, pressed);
        bg.addState(new int[] { android.R.attr.state_enabled, android.R.attr.state_focused }, focused);
        bg.addState(new int[] { android.R.attr.state_enabled }, normal);
        bg.addState(new int[] { android.R.attr.state_focused }, focused);
        // The minus sign means "not enabled", so this entry catches a disabled view that is not
        // focused.
        bg.addState(new int[] { -android.R.attr.state_enabled }, unable);
        // The empty state set matches every view, so it is the fallback and must stay last.
        bg.addState(new int[] {}, normal);
        return bg;
    }
}
