package com.mivaro.dl.ebuy.dynamicload;

/**
 * Proxy for plug-in activities built on SuningDLBaseFragmentActivity; the proxy is a
 * FragmentActivity, so the plug-in's fragments live in its fragment manager.
 */
public class SuningDLProxyFragmentActivity extends SuningDLProxyActivity {
}
