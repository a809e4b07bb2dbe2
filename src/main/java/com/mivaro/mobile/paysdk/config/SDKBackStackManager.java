/*
 * Tracks the SDK's open activities on a stack so that clearStack can finish them all together, and
 * keeps a log of screen names joined by '>'. pushActivity adds an activity, and on the first
 * non-null one it registers an application-wide lifecycle listener. That listener drops any
 * destroyed activity from the stack. The stack and the log are shared singleton state with no
 * locking.
 */
package com.mivaro.mobile.paysdk.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

import java.util.Stack;

public class SDKBackStackManager {
    private static final SDKBackStackManager instance = new SDKBackStackManager();

    private Stack<Activity> mSDKStack;
    /** Names of the SDK screens opened, in order, for logs. */
    private StringBuilder mStackInfo = new StringBuilder();
    /**
     * Set once, so the listener is added to the Application only one time for the life of the
     * process.
     */
    private boolean mCallbacksRegistered;

    private SDKBackStackManager() {
        mSDKStack = new Stack<Activity>();
    }

    public static SDKBackStackManager getInstance() {
        return instance;
    }

    public void pushActivity(Activity ac) {
        registerCallbacks(ac);
        mSDKStack.push(ac);
    }

    private void registerCallbacks(Activity ac) {
        // A null activity is still pushed by pushActivity afterwards, and clearStack skips it.
        if (mCallbacksRegistered || ac == null) {
            return;
        }
        mCallbacksRegistered = true;
        ac.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            // Called for every activity in the application, not only SDK ones. remove does nothing
            // for an activity that was never pushed.
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (mSDKStack != null) {
                    mSDKStack.remove(activity);
                }
            }
        });
    }

    /**
     * Joins names with '>', so calls with A and then B log "A>B". The log keeps growing until
     * clearStack resets it.
     */
    public void appendStackInfo(String name) {
        if (mStackInfo.length() > 0) {
            mStackInfo.append('>');
        }
        mStackInfo.append(name);
        LogUtils.d("sdkStack", mStackInfo.toString());
    }

    public void clearStack() {
        mStackInfo.setLength(0);
        // Each activity is popped before it is finished, so when onActivityDestroyed later runs
        // for it, remove finds nothing. Activities that are already finishing are popped without a
        // second finish call.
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
