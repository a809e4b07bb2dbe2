/*
 * Hides the soft keyboard using the window token of the view that has focus in the activity. If no
 * view has focus, or the view has no token, it does nothing.
 */
package com.mivaro.dl.ebuy.utils;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 *  功能:统一管理常用的工具类方法
 * 
 *
 */
public final class SuningFunctionUtils {
    
    /**
     * 功能：隐藏软键盘
     * @param mActivity 上下文
     * @return  void
     */
    public static void hideImm(Activity mActivity) {
        View view = mActivity.getCurrentFocus();
        if (view != null) {
            IBinder binder = view.getWindowToken();
            InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (binder != null) {
                // HIDE_NOT_ALWAYS keeps the keyboard open if it was shown with SHOW_FORCED.
                imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    } 
    
   
    

    
}
