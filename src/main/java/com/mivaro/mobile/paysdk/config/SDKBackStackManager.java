package com.mivaro.mobile.paysdk.config;

import android.app.Activity;

import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

import java.util.Stack;

public class SDKBackStackManager {
    private static final SDKBackStackManager instance = new SDKBackStackManager();

    private Stack<Activity> mSDKStack;
    /** Names of the SDK screens opened, in order, for logs. */
    private StringBuilder mStackInfo = new StringBuilder();

    private SDKBackStackManager() {
        mSDKStack = new Stack<Activity>();
    }

    public static SDKBackStackManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity ac) {
        mSDKStack.push(ac);
    }

    public void appendStackInfo(String name) {
        if (mStackInfo.length() > 0) {
            mStackInfo.append('>');
        }
        mStackInfo.append(name);
        LogUtils.d("sdkStack", mStackInfo.toString());
    }

    public void clearStack() {
        mStackInfo.setLength(0);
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
