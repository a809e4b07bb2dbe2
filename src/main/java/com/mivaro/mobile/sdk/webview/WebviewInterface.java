/*
 * Declares what a webview host provides: its Activity, a shared ExecutorService, message handling
 * keyed by an id, and starting activities for results tied to a Plugin.
 */
package com.mivaro.mobile.sdk.webview;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.sdk.webview.plugin.Plugin;

import java.util.concurrent.ExecutorService;

public interface WebviewInterface {

	void setActivityResultCallback(Plugin plugin);

	Activity getActivity();

	ExecutorService getThreadPool();

	Object onMessage(String id, Object data);

	void startActivityForResult(Plugin plugin, Intent intent, int requestCode);

}
