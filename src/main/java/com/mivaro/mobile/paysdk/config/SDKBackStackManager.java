package com.mivaro.mobile.paysdk.config;

import android.app.Activity;

import java.util.Stack;

public class SDKBackStackManager {
    private static final SDKBackStackManager instance = new SDKBackStackManager();

    private Stack<Activity> mSDKStack;

    private SDKBackStackManager() {
        mSDKStack = new Stack<Activity>();
    }

    public static SDKBackStackManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity ac) {
        mSDKStack.push(ac);
    }

    public void clearStack() {
        while (mSDKStack != null && mSDKStack.size() > 0) {
            Activity ac = mSDKStack.pop();
            if (ac != null) {
                if (!ac.isFinishing()) {
                    ac.finish();
                }
            }
        }
    }
}
