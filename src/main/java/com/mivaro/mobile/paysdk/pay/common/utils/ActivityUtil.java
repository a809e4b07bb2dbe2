package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Tells network callbacks whether the screen they would update is gone.
 */
public class ActivityUtil {

    public static boolean isActivityDestory(Activity activity) {
        return activity == null || activity.isFinishing();
    }

    public static boolean isFragmentDestory(Activity activity, Fragment fragment) {
        return isActivityDestory(activity) || fragment == null || !fragment.isAdded() || fragment.isRemoving();
    }
}
