/*
 * Single-method callback interface that takes an Intent and returns nothing.
 */
package com.mivaro.mobile.overseasbuy.host.pageroute;

import android.content.Intent;

public interface PrivateInvoke {
	void invoke(Intent intent);
}
