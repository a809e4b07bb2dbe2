/*
 * Logs one fixed info-level line under the tag "view"; nothing more.
 */
package com.mivaro.mobile.overseasbuy.view.ptr;

import android.util.Log;

public class UtilTool {
	public static void getpullUtil(){
		Log.i("view", "goodview");
	}
}
