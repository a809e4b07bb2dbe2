/*
 * Exposes three native methods that return key strings, from a library loaded when the class is
 * initialized.
 */
package com.mivaro.mobile.overseasbuy.utils;

public class Jni {
	// params jni
	public native String getParamsKey();
	public native String getPasswordKey();
	public native String getTestParamsKey();

	static {

		System.loadLibrary("hello");
	}

}
