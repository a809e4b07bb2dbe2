/*
 * Holds the title, message and operation view that UpgradeDialog shows when created.
 */
package com.mivaro.mobile.overseasbuy.host.version.view;

import android.view.View;

public class DialogContext {

    public CharSequence title;
    public CharSequence message;
    public View         mOpView;
}
