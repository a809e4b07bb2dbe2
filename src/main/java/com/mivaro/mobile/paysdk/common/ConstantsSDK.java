/*
 * Holds SDK-wide constants: two help page addresses built from the respay base address, two intent
 * action names, and the pay page title style codes 1, 2 and 3.
 */
package com.mivaro.mobile.paysdk.common;

import com.mivaro.mobile.paysdk.config.ConfigNetwork;

/**
 * SDK 常量类
 */
public interface ConstantsSDK {

    /**
     * Evaluated once, when this interface is first initialized, from respayUrl as ConfigNetwork
     * holds it at that moment. A later setUrl call leaves both values unchanged.
     */
    public static final String BANKSMS_HELP_URL = ConfigNetwork.getInstance().respayUrl + "eppClientApp/html/remind/bankMobile.html";
    public static final String EPPSMS_HELP_URL = ConfigNetwork.getInstance().respayUrl + "eppClientApp/html/remind/EPPMobile.html";

    public static final String INTENT_ACTION_FORGET_MOBILEPWD = "com.mivaro.mobile.paysdk.intent.action.FORGETMOBILEPWD";
    public static final String INTENT_ACTION_FORGET_PAYPWD = "com.mivaro.mobile.paysdk.intent.action.FORGETPAYPWD";

    /**
     * 支付首页展示风格： 面板显示
     */
    public static final int PAYTITLE_FREE = 1;
    /**
     * 支付首页展示风格 ： 简单显示
     */
    public static final int PAYTITLE_SIMPLE = 2;
    /**
     * 支付首页展示风格 ： 详细显示
     */
    public static final int PAYTITLE_DENSE = 3;
}
