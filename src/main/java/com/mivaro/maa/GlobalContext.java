/*
 * Keeps one process-wide application Context; setContext stores a new one and reapplies the MAALog
 * print switch only when the application context differs from the stored one.
 */
package com.mivaro.maa;

import android.content.Context;

import com.mivaro.maa.log.MAALog;

public class GlobalContext {
	private static Context sContext = null;

	public static Context getContext() {
		return sContext;
	}

	public static void setContext(Context context, boolean isDebug) {
		Context applicationContext = context.getApplicationContext();
		if (sContext != applicationContext) {
			sContext = applicationContext;
			MAALog.setPrintLog(isDebug);
		}

	}
}
