/*
 * Page ids that PageRouterNew.pageSkipNew switches on, plus the bundle keys for ad id and type
 * code that it strips before forwarding. The ids must stay distinct, since duplicate case labels
 * fail to compile.
 */
package com.mivaro.mobile.overseasbuy.host.pageroute;

public interface PageConstants {
    int PAGE_HOME = 0x07D1;
    int PAGE_CATEGORY = 0x07D4;
    int PAGE_FAVORITE = 0x07DA;
    int PAGE_GOOD_DETAIL = 0x07DD;
    int PAGE_SHOPPINGCART = 0x07E8;
    int PAGE_MYEBUY = 0x07E9;
    int PAGE_MYTICKET_DISCOUNT = 0x07EC;
    int PAGE_ORDER_ALL = 0x07EF;
    int PAGE_ORDER_WAIT_PAY = 0x07F0;
    int PAGE_ORDER_DETAIL = 0x07F1;
    int PAGE_ORDER_WAIT_RECEIPT = 0x07F2;
    int PAGE_LOGISTICS_DETAIL = 0x07F3;

    int PAGE_ORDER_RETURNING = 0x07F7;

    int PAGE_ADDRESS_MANAGER = 0x07FB;
    int PAGE_USER_FEEDBACK = 0x07FC;
    int PAGE_UPGRADE = 0x07FD;
    int PAGE_SETTING = 0x0803;
    int PAGE_LOGON = 0x0804;
    int PAGE_REGISTER = 0x0805;

    int PAGE_BROSWER_HISTORY = 0x0812;

    String AD_ID = "adId";
    String AD_TYPE_CODE = "adTypeCode";
}
