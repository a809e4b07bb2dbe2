/*
 * Base activity that swallows the search key, so no search request is ever acted on.
 */
package com.mivaro.mobile.overseasbuy.camera;

import android.app.Activity;

/**
 * 屏蔽搜索按键的activity
 */
public class NoSearchActivity extends Activity {
    /**
     * 截获搜索按键
     * @return false，不响应搜索请求
     */
    @Override
    public boolean onSearchRequested() {
        return false;
    }
}
