package com.mivaro.mobile.sdk.webview.plugin;

/**
 * A native feature a web page can call through the web view's WebviewInterface, e.g. one that
 * starts an activity and waits for its result (WebviewInterface.startActivityForResult).
 */
public interface Plugin {
}
