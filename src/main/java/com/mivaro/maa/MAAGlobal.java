/*
 * Declares a single private static Context field and no methods.
 */
package com.mivaro.maa;

import android.content.Context;

public class MAAGlobal {
	private static Context mContext;
}
