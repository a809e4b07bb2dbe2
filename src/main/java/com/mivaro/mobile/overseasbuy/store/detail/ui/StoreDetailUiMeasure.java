/*
 * Measurement hooks that the detail activity and the activities tab call during view setup. Both
 * bodies are empty, so the calls have no effect.
 */
package com.mivaro.mobile.overseasbuy.store.detail.ui;

import android.app.Activity;

public class StoreDetailUiMeasure {
    protected static void uiMeasure(StoreDetailActivity activity) {
    }

    protected static void uiMeasure(Activity activity, StoreActiveLayout mStoreActiveLayout) {
    }
}
