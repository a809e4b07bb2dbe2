package com.mivaro.dl.ebuy.dynamicload;

/**
 * Proxy for plug-in activities that their APK declares singleTask. The manifest gives this proxy
 * launchMode singleTask; a new start reaches the running plug-in through onNewIntent.
 */
public class SuningDLProxySingleTaskActivity extends SuningDLProxyActivity {
}
