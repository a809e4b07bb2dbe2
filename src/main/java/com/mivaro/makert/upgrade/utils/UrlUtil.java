package com.mivaro.makert.upgrade.utils;

/**
 * Addresses of the app market used by the upgrade SDK, one pair per environment: where the market
 * APK is downloaded and where an app's update is checked.
 */
public class UrlUtil {

    public static final String SUMAKERT_APK_URL_SIT = "http://appsit.shop-test.example/d.php?pack=com.mivaro.market";
    public static final String SUMAKERT_APK_URL_PRD = "http://app.shop.example/d.php?pack=com.mivaro.market";

    public static final String CHECK_UPDATE_URL_SIT = "http://appsit.shop-test.example/upgrade/checkUpdate.do";
    public static final String CHECK_UPDATE_URL_PRD = "http://app.shop.example/upgrade/checkUpdate.do";
}
