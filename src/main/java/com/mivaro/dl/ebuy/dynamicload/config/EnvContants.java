/*
 * Holds service base addresses, full endpoint addresses and relative request fragments as string
 * constants, grouped by service, with usually one constant per environment told apart by a suffix
 * such as Prd, Pre, Sit, Sit2 or Dev. The suffix spelling and case vary between groups, and many
 * groups lack one or more environments, so a value for every environment can't be assumed. Most
 * bases end in a slash, a question mark or an equals sign, so a path, a query or an id can be
 * concatenated directly. The separate action constants hold host-less paths that need such a base
 * in front. Nothing here picks an environment; the interface only stores values.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

/**
 * 各环境（prd/pre/sit）的服务地址配置
 */
public interface EnvContants {

    ///////////////////////////////////////////////////////////////////////////
    // 通用
    ///////////////////////////////////////////////////////////////////////////
    String apiMtsWeb_Prd = "http://api.m.shop.example/mts-web/";
    /**
     * Interface fields are implicitly public, static and final, and these are initialised with
     * string literals, so each is a compile-time constant that the compiler copies into any class
     * reading it. A changed value reaches such a class only when that class is recompiled as well.
     */
    String apiMtsWeb_Pre = "http://api.mpre.shop-test.example/mts-web/";
    /**
     * Sit2 values exist only for some services; in groups without one there is no Sit2 constant to
     * pick, and whatever reads these constants must supply its own choice for that case.
     */
    String apiMtsWeb_Sit = "http://api.msit.shop-test.example/mts-web/";
    String apiMtsWeb_Sit2 = "http://api.m2sit.shop-test.example/mts-web/";
    /**
     * The apiM roots are the same hosts as the apiMtsWeb bases without the service path. Appending
     * "mts-web/" to apiM_Pre, apiM_Prd or apiM_Sit gives exactly apiMtsWeb_Pre, apiMtsWeb_Prd or
     * apiMtsWeb_Sit. This group has no Sit2 root.
     */
    String apiM_Pre = "http://api.mpre.shop-test.example/";
    String apiM_Prd = "http://api.m.shop.example/";
    String apiM_Sit = "http://api.msit.shop-test.example/";

    ///////////////////////////////////////////////////////////////////////////
    // 购物车
    ///////////////////////////////////////////////////////////////////////////
    String cartUrl_prd = "http://cart.shop.example/webapp/wcs/stores/servlet/";
    /**
     * Cart bases end with the servlet path and a trailing slash, so a command name is concatenated
     * with no separator. For example, cartUrl_pre followed by GROUP_SUBMIT_ORDER ends in
     * "servlet/SNMTDepositeOrderSubmitCmd", with no doubled or missing slash.
     */
    String cartUrl_pre = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/";
    String cartUrl_sit = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/";
    String cartUrl_sit2 = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/";

    ///////////////////////////////////////////////////////////////////////////
    // 订单修改
    ///////////////////////////////////////////////////////////////////////////
    String ORDER_MODIFY_PRE = "http://asssspre.shop-test.example/assss-web/";
    /**
     * Only Pre, Prd and Sit exist for this group, and the names are upper case, unlike the
     * lower-case _prd groups above. Java names are case-sensitive, so references must match the
     * spelling exactly.
     */
    String ORDER_MODIFY_PRD = "http://assss.shop.example/assss-web/";
    String ORDER_MODIFY_SIT = "http://asssssit.shop-test.example/assss-web/";

    // 退货图片上传
    String UPLOAD_PIC_RETURN_PRE = "http://mfspre.shop-test.example/mfs-web/private/returnGoodsPic";
    /**
     * These upload values are complete endpoints with no trailing slash. They are used as they
     * stand, and any extra path segment would need its own leading slash.
     */
    String UPLOAD_PIC_RETURN_PRD = "http://mfs.shop.example/mfs-web/private/returnGoodsPic";
    String UPLOAD_PIC_RETURN_SIT = "http://mfssit.shop-test.example/mfs-web/private/returnGoodsPic";
    String UPLOAD_PIC_RETURN_SIT2 = "http://mfs2sit.shop-test.example/mfs-web/private/returnGoodsPic";

    // 定金团购
    String GROUP_CONFIRM_ADDRESS = "SNMTDepositeGroupAddressCmd";
    /**
     * Unlike the surrounding address constants, these hold bare command names with no host and no
     * slash. On their own they are not requestable addresses, and they need a base ending in a
     * slash placed in front.
     */
    String GROUP_GET_INSTALL_TIME = "SNMTDepositeGroupGetInstallTimeCmd";
    String GROUP_QUERY_PRODUCT = "SNMTDepositeGroupOrderDetailCmd";
    String GROUP_SAVE_INSTALL_TIME = "SNMTDepositeGroupSaveInstallTimeCmd";
    String GROUP_SAVE_INVOICE = "SNMTDepositeGroupInvoiceCmd";
    String GROUP_SUBMIT_ORDER = "SNMTDepositeOrderSubmitCmd";

    ///////////////////////////////////////////////////////////////////////////
    // 配送时间修改
    ///////////////////////////////////////////////////////////////////////////
    String DELIVERY_TIIME_PRE = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMobileDelAndInsTimeCmd";
    /**
     * Delivery-time values already contain their command, so they are complete addresses. Each
     * equals the cart base of the same environment followed by "SNMobileDelAndInsTimeCmd"; for
     * example, cartUrl_prd plus that name gives DELIVERY_TIIME_PRD character for character.
     */
    String DELIVERY_TIIME_PRD = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMobileDelAndInsTimeCmd";
    String DELIVERY_TIIME_SIT = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMobileDelAndInsTimeCmd";
    String DELIVERY_TIIME_SIT2 =  "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMobileDelAndInsTimeCmd";

    ///////////////////////////////////////////////////////////////////////////
    // 安装时间修改（和上面域名一样）
    ///////////////////////////////////////////////////////////////////////////
    String INSTALL_TIME_PRE = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMobileGetInstallDateCmd";
    /**
     * Install-time values follow the same pattern with "SNMobileGetInstallDateCmd" after the cart
     * base. They are separate literals and are not built from cartUrl_*, so a cart host change has
     * to be repeated here and in the delivery-time group.
     */
    String INSTALL_TIME_PRD = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMobileGetInstallDateCmd";
    String INSTALL_TIME_SIT = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMobileGetInstallDateCmd";
    String INSTALL_TIME_SIT2 = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMobileGetInstallDateCmd";

    ///////////////////////////////////////////////////////////////////////////
    // b2c
    ///////////////////////////////////////////////////////////////////////////
    String b2cUrl_prd = "http://www.shop.example/webapp/wcs/stores/servlet/";
    /**
     * The b2c group has five environments, and the dev value uses a numeric host instead of a
     * name. Every b2c base ends with the servlet path and a slash, so command names append
     * directly.
     */
    String b2cUrl_pre = "http://b2cpre.shop-test.example/webapp/wcs/stores/servlet/";
    String b2cUrl_sit = "http://b2csit.shop-test.example/webapp/wcs/stores/servlet/";
    String b2cUrl_sit2 = "http://b2c2sit.shop-test.example/webapp/wcs/stores/servlet/";
    String b2cUrl_dev = "http://10.21.146.81/webapp/wcs/stores/servlet/";

    ///////////////////////////////////////////////////////////////////////////
    // b2c ssl（https）
    ///////////////////////////////////////////////////////////////////////////
    String b2cUrlS_prd = "https://ssl.shop.example/webapp/wcs/stores/servlet/";
    /**
     * These are the https counterparts of the b2c bases, with the same servlet path and trailing
     * slash. Appending one command name to either form yields the same path under a different
     * scheme and host.
     */
    String b2cUrlS_pre = "https://sslpre.shop-test.example/webapp/wcs/stores/servlet/";
    String b2cUrlS_sit = "https://sslsit.shop-test.example/webapp/wcs/stores/servlet/";
    String b2cUrlS_sit2 = "https://ssl2sit.shop-test.example/webapp/wcs/stores/servlet/";
    String b2cUrlS_dev = "https://10.21.146.81/webapp/wcs/stores/servlet/";

    ///////////////////////////////////////////////////////////////////////////
    // 会员
    ///////////////////////////////////////////////////////////////////////////
    String memberUrl_prd = "http://member.shop.example/webapp/wcs/stores/servlet/";
    /**
     * Member bases share the servlet path and trailing slash of the cart and b2c groups, so the
     * same command-name concatenation applies.
     */
    String memberUrl_pre = "http://memberpre.shop-test.example/webapp/wcs/stores/servlet/";
    String memberUrl_sit = "http://membersit.shop-test.example/webapp/wcs/stores/servlet/";
    String memberUrl_sit2 = "http://member2sit.shop-test.example/webapp/wcs/stores/servlet/";

    ///////////////////////////////////////////////////////////////////////////
    // 静态资源
    ///////////////////////////////////////////////////////////////////////////
    String staticUrl_Prd = "http://www.shop.example/emall/";
    /**
     * Static roots end in "emall/" and use the same host as the b2c base of the matching
     * environment for Prd, Pre, Sit and Sit2. They are still independent literals, so a host
     * change must be made in both groups.
     */
    String staticUrl_Pre = "http://b2cpre.shop-test.example/emall/";
    String staticUrl_Sit = "http://b2csit.shop-test.example/emall/";
    String staticUrl_Sit2 = "http://b2c2sit.shop-test.example/emall/";

    ///////////////////////////////////////////////////////////////////////////
    // mms 意见反馈
    ///////////////////////////////////////////////////////////////////////////
    String feedBackUrl_dev = "http://10.21.135.48:8080/mms/";
    /**
     * httpSearch_dev is a host root with a port and a trailing slash. The httpSearch values
     * further down are complete ".jsonp" endpoints, so appending the same text to httpSearch_dev
     * yields an address of a different shape.
     */
    String httpSearch_dev = "http://10.19.112.126:7001/";
    /**
     * The feedback group has only dev and sit values. Both use numeric hosts with an explicit port
     * and end in "mms/", so a path appended to them must not start with a slash.
     */
    String feedBackUrl_sit = "http://10.19.95.196:9080/mms/";

    ///////////////////////////////////////////////////////////////////////////
    // 图片服务器
    ///////////////////////////////////////////////////////////////////////////
    String priceImagUrl_prd = "http://price1.shop-cdn.example/webapp/wcs/stores/prdprice/";
    /**
     * Price image bases end in "prdprice/", so the image path is appended directly. The tongMa
     * variants keep the same path and differ only in host.
     */
    String priceImagUrl_pre = "http://preprice1.shop-cdn.example/webapp/wcs/stores/prdprice/";
    String priceImagUrl_sit = "http://sitprice1.shop-cdn.example/webapp/wcs/stores/prdprice/";
    String tongMaPriceImagUrl_prd = "http://price2.shop-cdn.example/webapp/wcs/stores/prdprice/";
    String tongMaPriceImagUrl_pre = "http://preprice2.shop-cdn.example/webapp/wcs/stores/prdprice/";
    String tongMaPriceImagUrl_sit = "http://sitprice2.shop-cdn.example/webapp/wcs/stores/prdprice/";
    /**
     * imageVisitUrl_Pre and imageVisitUrl_Sit hold identical strings, and so do the two courier
     * values below. Because they are separate constants, editing one leaves its twin unchanged.
     */
    String imageVisitUrl_Prd = "http://image.shop-cdn.example/uimg/ZR/share_order/";
    String imageVisitUrl_Pre = "http://10.19.95.100/uimg/ZR/share_order/";
    String imageVisitUrl_Sit = "http://10.19.95.100/uimg/ZR/share_order/";

    ///////////////////////////////////////////////////////////////////////////
    /// 快递负责人-物流
    ///////////////////////////////////////////////////////////////////////////
    String logistics_delivery_header_prd = "http://image.shop-cdn.example/uimg/LES/Courier/";
    /**
     * Courier header bases end in "Courier/" on the same image hosts as the share-order group
     * above, so a file name is appended directly.
     */
    String logistics_delivery_header_pre = "http://10.19.95.100/uimg/LES/Courier/";
    String logistics_delivery_header_sit = "http://10.19.95.100/uimg/LES/Courier/";

    ///////////////////////////////////////////////////////////////////////////
    // 筛选商品服务
    ///////////////////////////////////////////////////////////////////////////

    String httpSearch_Prd = "http://search.shop.example/emall/mobile/mobileSearch.jsonp";
    /**
     * These search endpoints end in ".jsonp" with no question mark, so any query added to them
     * needs its own leading "?". This differs from relativeSearch below, where the "?" is already
     * present.
     */
    String httpSearch_Pre = "http://192.168.33.2/emall/mobile/mobileSearch.jsonp";
    String httpSearch_Sit = "http://searchsit.shop-test.example/emall/mobile/mobileSearch.jsonp";
    String httpSearch_Sit2 = "http://search2sit.shop-test.example/emall/mobile/mobileSearch.jsonp";

    /**
     * 联想/相关/猜你想搜
     */
    String relativeSearch_Prd = "http://search.shop.example/emall/mobile/mobileAssocialWords.jsonp?";
    /**
     * Each relativeSearch value ends in "?", so the appended text must begin with the first
     * parameter name. For example, appending "a=1" gives "...mobileAssocialWords.jsonp?a=1",
     * whereas a second "?" would end up inside the query.
     */
    String relativeSearch_Pre = "http://192.168.33.2/emall/mobile/mobileAssocialWords.jsonp?";
    String relativeSearch_Sit = "http://searchsit.shop-test.example/emall/mobile/mobileAssocialWords.jsonp?";
    String relativeSearch_Sit2 = "http://search2sit.shop-test.example/emall/mobile/mobileAssocialWords.jsonp?";

    /**
     * 热门品牌。
     */
    String hot_brand_url = "search/queryRecommendedBrand.do?";

    /**
     * searchRecommendAction is relative and has no host. It needs a base ending in "/" in front
     * and parameters after its trailing "?". Appending it to recommendUrl_prd gives a path ending
     * in "recommend-portal/recommendv2/biz.jsonp?".
     */
    String searchRecommendAction = "recommendv2/biz.jsonp?";

    ///////////////////////////////////////////////////////////////////////////
    // search
    ///////////////////////////////////////////////////////////////////////////
    String searchUrl_prd = "http://search.shop.example/";
    /**
     * Search roots end in a single slash, so relative paths such as hot_brand_url append cleanly.
     * searchUrl_prd followed by hot_brand_url ends in "/search/queryRecommendedBrand.do?", ready
     * for parameters.
     */
    String searchUrl_pre = "http://searchpre.shop-test.example/";
    String searchUrl_sit = "http://searchsit.shop-test.example/";
    String searchUrl_sit2 = "http://search2sit.shop-test.example/";

    /**
     * Shop search values are complete ".json" endpoints with no "?", and only Prd, Pre and Sit
     * exist for them.
     */
    String shopSearch_Prd = "http://search.shop.example/shop/phoneSearch.json";
    String shopSearch_Pre = "http://searchpre.shop-test.example/shop/phoneSearch.json";
    String shopSearch_Sit = "http://searchpre.shop-test.example/shop/phoneSearch.json";

    ///////////////////////////////////////////////////////////////////////////
    // search前缀 newHotUrl
    ///////////////////////////////////////////////////////////////////////////
    String newHotUrlPre = "http://dspre.shop-test.example/ds/terminal/hotword/99999995-mbc-1.json";
    /**
     * Hot-word values are complete file addresses. Each is the category_url base of the same
     * environment followed by the "hotword/" file name, and the newHot and hwgHot constants of one
     * environment hold the same string.
     */
    String newHotUrlPrd = "http://ds.shop-cdn.example/ds/terminal/hotword/99999995-mbc-1.json";
    String hwgHotUrlSit = "http://dssit.shop-test.example/ds/terminal/hotword/99999995-mbc-1.json";
    String hwgHotUrlPre = "http://dspre.shop-test.example/ds/terminal/hotword/99999995-mbc-1.json";
    String hwgHotUrlPrd = "http://ds.shop-cdn.example/ds/terminal/hotword/99999995-mbc-1.json";

    /**
     * newHotUrlSit is declared apart from its group but completes the Pre/Prd/Sit set. It holds
     * the same string as hwgHotUrlSit.
     */
    String newHotUrlSit = "http://dssit.shop-test.example/ds/terminal/hotword/99999995-mbc-1.json";

    ///////////////////////////////////////////////////////////////////////////
    // 云购物车
    ///////////////////////////////////////////////////////////////////////////
    String cloudCart_prd = "http://cart.m.shop.example/app/";
    /**
     * Cloud cart bases end in "app/", and unlike several other dev values, the dev entry here uses
     * a host name.
     */
    String cloudCart_pre = "http://cart.mpre.shop-test.example/app/";
    String cloudCart_sit = "http://cart.msit.shop-test.example/app/";
    String cloudCart_dev = "http://cart.mdev.shop-test.example/app/";

    ///////////////////////////////////////////////////////////////////////////
    // 应用商店
    ///////////////////////////////////////////////////////////////////////////
    String appStoreUrl_prd = "http://appjson.shop.example/";
    /**
     * The app store group has only prd and sit. The sit value places the production host name as
     * its first path segment, so the sit address contains the whole production root after its own
     * host.
     */
    String appStoreUrl_sit = "http://10.19.250.55/appjson.shop.example/";

    ///////////////////////////////////////////////////////////////////////////
    // 品牌分类
    ///////////////////////////////////////////////////////////////////////////
    String brandcategory_url_Prd = "http://cms.api.shop.example/app/page/";
    /**
     * Brand category bases end in "page/". The obIndex, obSub and obCountry groups further down
     * hold identical strings per environment, but they are separate constants.
     */
    String brandcategory_url_Pre = "http://cmspre.api.shop-test.example/app/page/";
    String brandcategory_url_Sit = "http://cmssit.api.shop-test.example/app/page/";

    ///////////////////////////////////////////////////////////////////////////
    // 商品详情
    ///////////////////////////////////////////////////////////////////////////
    // 商品详情前缀
    String send_Pre = "http://mpre.shop-test.example/product/";
    /**
     * Product prefixes end in "product/" on the M-site hosts, matching mSuningUrl_* of the same
     * environment plus "product/".
     */
    String send_Prd = "http://m.shop.example/product/";
    String send_Sit = "http://msit.shop-test.example/product/";
    String send_Sit2 = "http://m2sit.shop-test.example/product/";

    /**
     * PDS_SIT and PDS_SIT2 hold the same value, while PDS_SIT1 names a different host. Code
     * reading these has to pick the intended one explicitly.
     */
    String PDS_PRD = "http://product.m.shop.example/";
    String PDS_PRE = "http://product.mpre.shop-test.example/";
    String PDS_SIT = "http://product.msit.shop-test.example/";
    String PDS_SIT1 = "http://productsit.shop-test.example/";
    String PDS_SIT2 = "http://product.msit.shop-test.example/";

    ///////////////////////////////////////////////////////////////////////////
    // M站
    ///////////////////////////////////////////////////////////////////////////
    String mSuningUrl_prd = "http://m.shop.example/";
    /**
     * M-site roots exist only for prd, pre and sit and end in a single slash.
     */
    String mSuningUrl_pre = "http://mpre.shop-test.example/";
    String mSuningUrl_sit = "http://msit.shop-test.example/";

    String mMoisUrl_prd = "http://mois.shop.example/mois-web/";
    /**
     * mois bases are the store_test roots further down plus "mois-web/". For example,
     * store_test_pre followed by "mois-web/" equals mMoisUrl_pre.
     */
    String mMoisUrl_pre = "http://moispre.shop-test.example/mois-web/";
    String mMoisUrl_sit = "http://moissit.shop-test.example/mois-web/";

    ///////////////////////////////////////////////////////////////////////////
    //mSaleUrl
    ///////////////////////////////////////////////////////////////////////////
    String mSaleUrl_prd = "http://msale.shop.example/mtss-web/";
    /**
     * Sale bases end in "mtss-web/", so an action path appends without a leading slash.
     */
    String mSaleUrl_pre = "http://sale.mpre.shop-test.example/mtss-web/";
    String mSaleUrl_sit = "http://sale.msit.shop-test.example/mtss-web/";

    ///////////////////////////////////////////////////////////////////////////
    // cshop
    ///////////////////////////////////////////////////////////////////////////
    String cshopUrl_prd = "http://shop.m.shop.example/app/";
    /**
     * cshopUrl (lower-case s) and cShopUrl (capital S) differ only in case but hold different
     * kinds of value: app roots here, and shop-page addresses below. The exact spelling decides
     * which one is read.
     */
    String cshopUrl_pre = "http://shop.mpre.shop-test.example/app/";
    String cshopUrl_Sit = "http://shop.msit.shop-test.example/app/";
    /**
     * The cShopUrl values end with "shopId=" inside a query that already carries storeId. A shop
     * id is appended directly with no "?" or "&"; appending "123" gives "...&shopId=123".
     */
    String cShopUrl_Pre = "http://mpre.shop-test.example/webapp/wcs/stores/servlet/SNMWCshopInfoView?storeId=10052&shopId=";
    String cShopUrl_Prd = "http://m.shop.example/webapp/wcs/stores/servlet/SNMWCshopInfoView?storeId=10052&shopId=";
    String cShopUrl_Sit = "http://mpre.shop-test.example/webapp/wcs/stores/servlet/SNMWCshopInfoView?storeId=10052&shopId=";

    /**
     * cshopUrl_Sit2 is declared after the cShopUrl group but belongs to the lower-case app-root
     * set, completing it with a Sit2 value.
     */
    String cshopUrl_Sit2 = "http://shop.m2sit.shop-test.example/app/";

    ///////////////////////////////////////////////////////////////////////////
    // 声波
    ///////////////////////////////////////////////////////////////////////////
    String soundUrl_Prd = "http://m.shop.example/mts-web/sound/soundwave/";
    /**
     * Sound-wave bases end in "soundwave/" on the M-site hosts for four environments, so a
     * sub-path is appended directly.
     */
    String soundUrl_Pre = "http://mpre.shop-test.example/mts-web/sound/soundwave/";
    String soundUrl_Sit = "http://msit.shop-test.example/mts-web/sound/soundwave/";
    String soundUrl_Sit2 = "http://m2sit.shop-test.example/mts-web/sound/soundwave/";

    ///////////////////////////////////////////////////////////////////////////
    //o2o
    ///////////////////////////////////////////////////////////////////////////
    String o2o_pre = "http://product.mpre.shop.example/o2o/";
    String o2o_prd = "http://product.m.shop.example/o2o/";
    String o2o_sit = "http://product.msit.shop.example/o2o/";

    ///////////////////////////////////////////////////////////////////////////
    //社区
    ///////////////////////////////////////////////////////////////////////////
    String reviewUrl_Pre = "http://reviewpre.shop-test.example/";
    /**
     * Review roots end in a single slash. The picture-upload roots below use separate "loadimage"
     * hosts, so uploads and reads cannot share one base.
     */
    String reviewUrl_Prd = "http://review.shop.example/";
    String reviewUrl_Sit = "http://reviewsit.shop-test.example/";

    String reviewPicUpLoadUrl_Pre = "http://reviewpre.loadimage.shop-test.example/";
    String reviewPicUpLoadUrl_Prd = "http://review.loadimage.shop.example/";
    String reviewPicUpLoadUrl_Sit = "http://reviewsit.loadimage.shop-test.example/";


    String evaluateUrl_Pre = "http://zonepre.shop-test.example/review/mobile/";
    String evaluateUrl_Prd = "http://zone.shop.example/review/mobile/";
    String evaluateUrl_Sit = "http://zonesit.shop-test.example/review/mobile/";

    /**
     * Picture-upload values are complete servlet endpoints with no trailing slash, unlike the
     * evaluateUrl bases above, which end in "mobile/".
     */
    String evaluatePicUpLoadUrl_Pre = "http://zonepre.shop-test.example/review/uploadServlet";
    String evaluatePicUpLoadUrl_Prd = "http://zone.shop.example/review/uploadServlet";
    String evaluatePicUpLoadUrl_Sit = "http://zonesit.shop-test.example/review/uploadServlet";

    /**
     * These review roots are listed in Sit, Pre, Prd order. Appending "mobile/" to any of them
     * gives the evaluateUrl value of the same environment; for example, newEvaluateUrl_Pre plus
     * "mobile/" equals evaluateUrl_Pre.
     */
    String newEvaluateUrl_Sit = "http://zonesit.shop-test.example/review/";
    String newEvaluateUrl_Pre = "http://zonepre.shop-test.example/review/";
    String newEvaluateUrl_Prd = "http://zone.shop.example/review/";

    String newMtsCommentUrl_Prd = "http://mts.shop.example/comment/private/mobile/";
    /**
     * Comment bases end in "private/mobile/" and exist for four environments, including Sit2.
     */
    String newMtsCommentUrl_Pre = "http://mpre.shop-test.example/comment/private/mobile/";
    String newMtsCommentUrl_Sit = "http://msit.shop-test.example/comment/private/mobile/";
    String newMtsCommentUrl_Sit2 = "http://m2sit.shop-test.example/comment/private/mobile/";

    ///////////////////////////////////////////////////////////////////////////
    // 手机预约
    ///////////////////////////////////////////////////////////////////////////
    String authSCodeUrl_Pre = "http://mpre.shop-test.example/appointment/private/authSCode/";
    /**
     * Auth code bases end in "authSCode/" and exist only for Pre, Prd and Sit.
     */
    String authSCodeUrl_Prd = "http://m.shop.example/appointment/private/authSCode/";
    String authSCodeUrl_Sit = "http://msit.shop-test.example/appointment/private/authSCode/";

    /**
     * The appointProduct values equal appoint_* further down for each environment, and
     * bespeakUrl_* are these same strings plus "private/". appointProduct_Prd followed by
     * actionAppointProduct ends in "appointment/private/my_appoint_1.do".
     */
    String appointProduct_Pre = "http://mpre.shop-test.example/mts-web/appointment/";
    String appointProduct_Prd = "http://m.shop.example/mts-web/appointment/";
    String appointProduct_Sit = "http://msit.shop-test.example/mts-web/appointment/";
    String appointProduct_Sit2 = "http://m2sit.shop-test.example/mts-web/appointment/";

    String bespeakUrl_Pre = "http://mpre.shop-test.example/mts-web/appointment/private/";
    String bespeakUrl_Prd = "http://m.shop.example/mts-web/appointment/private/";
    String bespeakUrl_Sit = "http://msit.shop-test.example/mts-web/appointment/private/";
    String bespeakUrl_Sit2 = "http://m2sit.shop-test.example/mts-web/appointment/private/";

    ///////////////////////////////////////////////////////////////////////////
    //公共
    ///////////////////////////////////////////////////////////////////////////
    String mtsUrl_pre = "http://mtspre.shop-test.example/mts-web/";
    /**
     * MTS bases end in "mts-web/". The mWebUrl values below reach the same service path on M-site
     * hosts and have no Sit2 variant.
     */
    String mtsUrl_prd = "http://mts.shop.example/mts-web/";
    String mtsUrl_sit = "http://mtssit.shop-test.example/mts-web/";
    String mtsUrl_sit2 = "http://mts2sit.shop-test.example/mts-web/";
    String mWebUrl_pre = "http://mpre.shop-test.example/mts-web/";
    String mWebUrl_prd = "http://m.shop.example/mts-web/";
    String mWebUrl_sit = "http://msit.shop-test.example/mts-web/";

    /**
     * mobts bases end in "shop-web-mobile/", the same path the sit and pre mobimsgUrl values use
     * on different hosts.
     */
    String mobtsUrl_pre = "http://mobtspre.shop-test.example/shop-web-mobile/";
    String mobtsUrl_prd = "http://mobts.shop.example/shop-web-mobile/";
    String mobtsUrl_sit = "http://mobtssit.shop-test.example/shop-web-mobile/";

    ///////////////////////////////////
    //  彩票  //
    ///////////////////////////////////
    String lottery_Pre = "http://caipiaosit.shop-test.example/html5/";
    /**
     * Lottery roots end in "html5/", and the two lottery actions below are relative and already
     * carry one query parameter. lottery_Prd followed by actionLotteryMy ends in
     * "html5/uc/index.shtml?origin=2", so any further parameter must be joined with "&".
     */
    String lottery_Prd = "http://caipiao.shop.example/html5/";
    String lottery_Sit = "http://caipiaosit.shop-test.example/html5/";

    /**
     * 彩票首页
     */
    String actionLotteryHome = "index.shtml?origin=2";
    /**
     * 彩票我的
     */
    String actionLotteryMy = "uc/index.shtml?origin=2";

    ///////////////////////////////////////////////////////////////////////////
    // 预约
    ///////////////////////////////////////////////////////////////////////////
    String appoint_Pre = "http://mpre.shop-test.example/mts-web/appointment/";
    /**
     * These four values repeat appointProduct_* string for string. As separate constants, a change
     * to one group does not carry over to the other.
     */
    String appoint_Prd = "http://m.shop.example/mts-web/appointment/";
    String appoint_Sit = "http://msit.shop-test.example/mts-web/appointment/";
    String appoint_Sit2 = "http://m2sit.shop-test.example/mts-web/appointment/";

    ///////////////////////////////////////////////////////////////////////////
    // 收藏
    ///////////////////////////////////////////////////////////////////////////
    String vipFavoriteSit = "http://favoritesit.shop-test.example/favorite/ajax/";
    /**
     * Favorite bases end in "ajax/" and are listed Sit, Pre, Prd.
     */
    String vipFavoritePre = "http://favoritepre.shop-test.example/favorite/ajax/";
    String vipFavoritePrd = "http://favorite.shop.example/favorite/ajax/";

    /**
     * Each value ends in "ticket=", so the ticket is concatenated directly as that parameter's
     * value. The highRisk and malicioursRegister groups below have the same shape over https.
     */
    String logonProtectPre = "https://aqpre.shop-test.example/asc/wap/loginpro/getinfo.do?ticket=";
    String logonProtectPrd = "https://aq.shop.example/asc/wap/loginpro/getinfo.do?ticket=";
    String logonProtectSit = "https://aqsit.shop-test.example/asc/wap/loginpro/getinfo.do?ticket=";

    ///////////////////////////////////////////////////////////////////////////
    // 在线客服
    ///////////////////////////////////////////////////////////////////////////
    String chatOnlineUrl_prd = "http://talk.shop.example/visitor/chat";
    /**
     * Chat values are complete endpoints with no trailing slash. The Sit and Sit2 entries hold the
     * same string.
     */
    String chatOnlineUrl_pre = "http://talkpre.shop-test.example/visitor/chat";
    String chatOnlineUrl_Sit = "http://talksit.shop-test.example/visitor/chat";
    String chatOnlineUrl_Sit2 = "http://talksit.shop-test.example/visitor/chat";

    String chatOnlineGetMsgUrl_prd = "http://talkmsg.shop-cdn.example/ocs-msg-web/visitor/chat";
    String chatOnlineGetMsgUrl_pre = "http://talkpre.shop-test.example/visitor/chat?cmd=getMsg";
    String chatOnlineGetMsgUrl_sit = "http://talkmsgsit.shop-test.example/ocs-msg-web/visitor/chat";
    String chatOnlineGetMsgUrl_sit2 = "http://talkmsgsit.shop-test.example/ocs-msg-web/visitor/chat";

    /**
     * Image upload values are complete ".do" endpoints, and Sit and Sit2 share one string.
     */
    String chatOnlineUploadImgUrl_prd = "http://talk.shop.example/file/mupload.do";
    String chatOnlineUploadImgUrl_pre = "http://talkpre.shop-test.example/file/mupload.do";
    String chatOnlineUploadImgUrl_sit = "http://talksit.shop-test.example/file/mupload.do";
    String chatOnlineUploadImgUrl_sit2 = "http://talksit.shop-test.example/file/mupload.do";

    ///////////////////////////////////////////////////////////////////////////
    // 推荐
    ///////////////////////////////////////////////////////////////////////////
    String recommendUrl_dev = "http://10.19.90.232:9080/recommend-portal/";
    /**
     * Recommend roots end in "recommend-portal/". Adding "recommendv2/" to recommendUrl_pre or
     * recommendUrl_prd gives the guessLike value of the same environment, and guessLikeUrl_Sit
     * extends recommendUrl_dev the same way.
     */
    String recommendUrl_pre = "http://tuijianpre.shop-test.example/recommend-portal/";
    String recommendUrl_prd = "http://tuijian.shop.example/recommend-portal/";

    String guessLikeUrl_Pre = "http://tuijianpre.shop-test.example/recommend-portal/recommendv2/";
    String guessLikeUrl_Prd = "http://tuijian.shop.example/recommend-portal/recommendv2/";
    String guessLikeUrl_Sit = "http://10.19.90.232:9080/recommend-portal/recommendv2/";


    ///////////////////////////////////////////////////////////////////////////
    // 手机订票
    ///////////////////////////////////////////////////////////////////////////
    String httpFlightPayment_pre = "http://prejipiao.shop-test.example/vgs-web/mobile/";
    /**
     * Flight bases end in "mobile/". The httpFixFlight values below extend the pre and prd ones
     * with "oct/".
     */
    String httpFlightPayment_prd = "http://jipiao.shop.example/vgs-web/mobile/";
    String httpFlightPayment_sit = "http://sitjipiao.shop-test.example/vgs-web/mobile/";

    String httpFixQuickpayVirtual_pre = "http://192.168.121.82/epp-portal/td/trade/pay-trade.action?out_order_no=";
    /**
     * The quick-pay values end in "out_order_no=", so an order number is appended directly as that
     * parameter. The sit entry is named http5FixQuickpayVirtual_sit, so a lookup by pattern would
     * miss it.
     */
    String httpFixQuickpayVirtual_prd = "https://pay.shop.example/epp-portal/td/trade/pay-trade.action?out_order_no=";
    String http5FixQuickpayVirtual_sit = "http://192.168.157.100/epp-portal/td/trade/pay-trade.action?out_order_no=";

    String httpFixFlight_pre = "http://prejipiao.shop-test.example/vgs-web/mobile/oct/";
    /**
     * The prd name in this trio is httpFixFlightNew_prd, while pre and sit use httpFixFlight, so
     * all three names must be written out exactly.
     */
    String httpFixFlightNew_prd = "http://jipiao.shop.example/vgs-web/mobile/oct/";
    String httpFixFlight_sit = "http://10.19.250.122:9080/vgs-web/mobile/oct/";
    ///////////////////////////////////////////////////////////////////////////
    // RXF
    ///////////////////////////////////////////////////////////////////////////
    String rxfUrlpre = "https://rxfpre.shop-test.example/";
    /**
     * RXF roots use https and end in a single slash.
     */
    String rxfUrlprd = "https://rxf.shop.example/";
    String rxfUrlsit = "https://rxfsit.shop-test.example/";

    /**
     * The image verify values exist only for prd and sit and end in "?", ready for parameters.
     */
    String resetPwdImgVerifyUrl_prd = "http://vcs.shop.example/vcs/imageCode.htm?";
    String resetPwdImgVerifyUrl_sit = "http://vcspre.shop-test.example/vcs/imageCode.htm?";

    // 忘记密码
    String resetPWUrlprd = "https://aq.shop.example/asc/wap/forgetpsw/show_1.do";
    /**
     * Reset-password values are complete https page addresses with no query.
     */
    String resetPWUrlpre = "https://aqpre.shop-test.example/asc/wap/forgetpsw/show_1.do";
    String resetPWUrlsit = "https://aqsit.shop-test.example/asc/wap/forgetpsw/show_1.do";

    ///////////////////////////////////////////////////////////////////////////
    // TPS
    ///////////////////////////////////////////////////////////////////////////
    String tpsUrlpre = "http://tpspre.shop-test.example/";
    /**
     * TPS roots end in a single slash, and the prd host differs in name from the pre host.
     */
    String tpsUrlprd = "http://sncfc.shop.example/";
    String tpsUrlsit = "http://sncfcsit.shop-test.example/";


    String ds_price_url_pre = "http://dspre.shop-test.example/ds/general/";
    /**
     * The ds_price bases end in "general/" on the same hosts as the hot-word and category groups.
     */
    String ds_price_url_prd = "http://ds.shop-cdn.example/ds/general/";
    String ds_price_url_sit = "http://dssit.shop-test.example/ds/general/";
    ///////////////////////////////////////////////////////////////////////////
    // MMIS safe
    ///////////////////////////////////////////////////////////////////////////
    String MMIS_PRE = "https://msslpre.shop-test.example/";
    /**
     * MMIS roots use https and end in a single slash.
     */
    String MMIS_PRD = "https://mssl.shop.example/";
    String MMIS_SIT = "https://msslsit.shop-test.example/";

    ///////////////////////////////////////////////////////////////////////////
    //  发现
    ///////////////////////////////////////////////////////////////////////////
    String httpShowmonadurl_prd = "http://zhishi.shop.example/zhishitang/terminal/";
    /**
     * The first two values exist only for prd and sit. The homeFloor bases end in "wapdata/" on
     * the api hosts.
     */
    String httpShowmonadurl_sit = "http://zhishitangsit.shop-test.example/zhishitang/terminal/";
    String homeFloor_Pre = "http://api.mpre.shop-test.example/wapdata/";
    String homeFloor_Prd = "http://api.m.shop.example/wapdata/";
    String homeFloor_Sit = "http://api.msit.shop-test.example/wapdata/";

    String quan_url_Pre = "http://quanpre.shop-test.example/";
    /**
     * Quan roots end in a single slash for three environments.
     */
    String quan_url_Prd = "http://quan.shop.example/";
    String quan_url_Sit = "http://quansit.shop-test.example/";

    ///////////////////////////////////////////////////////////////////////////
    // 国际站
    ///////////////////////////////////////////////////////////////////////////
    String onLineTimePre = "http://api.mpre.shop-test.example/mts-web/hwgapp/private/";
    /**
     * Each value equals apiMtsWeb_* of the same environment plus "hwgapp/private/"; for example,
     * apiMtsWeb_Pre followed by that text equals onLineTimePre.
     */
    String onLineTimePrd = "http://api.m.shop.example/mts-web/hwgapp/private/";
    String onLineTimeSit = "http://api.msit.shop-test.example/mts-web/hwgapp/private/";

    ///////////////////////////////////////////////////////////////////////////
    // 消息中心
    ///////////////////////////////////////////////////////////////////////////

    String MSG_CENTER_PRE = "http://msgpre.shop-test.example/";
    /**
     * Message-center roots exist for four environments and end in a single slash.
     */
    String MSG_CENTER_PRD = "http://msg.shop.example/";
    String MSG_CENTER_SIT = "http://msgsit.shop-test.example/";
    String MSG_CENTER_SIT2 = "http://msg2sit.shop-test.example/";

    String mobimsgUrl_pre = "http://mobimsgpre.shop-test.example/shop-web-mobile/";
    String mobimsgUrl_sit = "http://mobimsgsit.shop-test.example/shop-web-mobile/";
    /**
     * mDmRequestPrefix_Sit has a port and no trailing slash, so an appended path must start with
     * "/". mDmRequestPrefix_Prd further down has the same shape without a port.
     */
    String mDmRequestPrefix_Sit = "http://10.19.95.196:9080";
    String mobimsgUrl_sit2 = "http://mobimsg2sit.shop-test.example/shop-web-mobile/";
    String mobimsg2PreUrl_pre = "http://mobimsgpre.shop-test.example/mts-web/";
    String mobimsgUrl_Prd = "http://mobimsg.shop.example/mms/";

    /**
     * recommendAction ends in "?", but SHIPCART_RECOMMAND_ACTION does not, so parameters added to
     * the latter need their own "?".
     */
    String recommendAction = "recommendv3/scenesBiz.jsonp?";
    String SHIPCART_RECOMMAND_ACTION = "recommend/paramsBiz.jsonp";

    String domain_Prd = "snbook.shop.example";
    String domain_Sit = "subooksit.shop-test.example";
    /**
     * hotWordsSearchAction already carries a channel parameter, so further parameters must be
     * joined with "&".
     */
    String hotWordsSearchAction = "hotwords/hotwordsApp.do?channel=1";
    /**
     * The sit and prd search actions differ in extension, so the one matching the chosen
     * environment has to be used. Both end in "?".
     */
    String searchAction_sit = "spfs/queryCommontidyActivity.do?";
    String searchAction_prd = "spfs/queryCommontidyActivity.html?";
    // 验证
    String checkBuyValidationSit = "http://jusit.shop-test.example/mps/";
    /**
     * Validation bases end in "mps/" and exist for Sit, Pre and Prd.
     */
    String checkBuyValidationPre = "http://jupre.shop-test.example/mps/";
    String checkBuyValidationPrd = "http://ju.shop.example/mps/";

    /**
     * Promotion values are complete endpoints with no trailing slash or "?".
     */
    String searchPromotion_sit = "http://msit.shop-test.example/mts-web/spfs/querySalesShow";
    String searchPromotion_pre = "http://mpre.shop-test.example/mts-web/spfs/querySalesShow";
    String searchPromotion_prd = "http://label.m.shop.example/mts-web/spfs/querySalesShow";

    String searchPromotion_sit2 = "http://m2sit.shop-test.example/mts-web/spfs/querySalesShow";


    /**
     * cartSafe values are complete https check pages with no query.
     */
    String cartSafePre = "https://aqpre.shop-test.example/asc/wap/bvmobile/check_1.do";
    String cartSafeSit = "https://aqsit.shop-test.example/asc/wap/bvmobile/check_1.do";
    String cartSafePrd = "https://aq.shop.example/asc/wap/bvmobile/check_1.do";

    ///////////////////////////////////////////////////////////////////////////
    // 电子书
    ///////////////////////////////////////////////////////////////////////////
    String domain_Dev = "10.21.132.4";

    /**
     * ebookDomainUrl_Pre has no matching domain constant, while the dev, sit and prd entries
     * mirror domain_*. ebookDomainUrl_Prd followed by ebookShelfAction ends in
     * "/m/l/user/find-bought.api?source=1&noTitleFlag=1".
     */
    String ebookDomainUrl_Sit = "http://subooksit.shop-test.example/m/";
    String ebookDomainUrl_Pre = "http://snbookpre.shop-test.example/m/";
    String ebookDomainUrl_Prd = "http://snbook.shop.example/m/";
    String ebookDomainUrl_Dev = "http://10.21.132.4/m/";

    /**
     * Category bases end in "terminal/". The hot-word file addresses above are these bases plus a
     * "hotword/" file name.
     */
    String category_url_Sit = "http://dssit.shop-test.example/ds/terminal/";
    String category_url_Pre = "http://dspre.shop-test.example/ds/terminal/";
    String category_url_Prd = "http://ds.shop-cdn.example/ds/terminal/";

    /**
     * Search-history bases end in "his/ext/" on the same ds hosts.
     */
    String search_history_prd = "http://ds.shop-cdn.example/ds/his/ext/";
    String search_history_pre = "http://dspre.shop-test.example/ds/his/ext/";
    String search_history_sit = "http://dssit.shop-test.example/ds/his/ext/";

    /**
     * store_test roots end in a single slash, and store_test_sit and store_test_sit2 hold the same
     * string.
     */
    String store_test_prd = "http://mois.shop.example/";
    String store_test_pre = "http://moispre.shop-test.example/";
    String store_test_sit = "http://moissit.shop-test.example/";
    String store_test_sit2 = "http://moissit.shop-test.example/";

    /**
     * The hotel group has four environments, and the dev entry carries an explicit port.
     */
    String hotelUrl_dev = "http://10.21.145.150:8080/hotelpay-web/hotelTerminal/fnd/";
    String hotelUrl_pre = "http://10.19.250.143/hotelpay-web/hotelTerminal/fnd/";
    String hotelUrl_sit = "http://10.19.250.122/hotelpay-web/hotelTerminal/fnd/";
    String hotelUrl_prd = "http://jiudian.shop.example/hotelpay-web/hotelTerminal/fnd/";

    ///////////////////////////////////////////////////////////////////////////
    // 易付宝支付
    ///////////////////////////////////////////////////////////////////////////
    String eppPayUrl_pre = "http://mpaypre.shop-test.example/epp-paycore/";
    /**
     * The paycore bases end in "epp-paycore/", while the eppUrl values on the same hosts end in
     * "epp-m/". The two kinds are separate bases, not one derived from the other.
     */
    String eppPayUrl_prd = "http://mpay.shop.example/epp-paycore/";
    String eppPayUrl_sit = "http://mpaysit.shop-test.example/epp-paycore/";
    String eppUrl_sit = "http://mpaysit.shop-test.example/epp-m/";
    String eppUrl_pre = "http://mpaypre.shop-test.example/epp-m/";
    String eppUrl_prd = "https://mpay.shop.example/epp-m/";

    /**
     * Appending "sma/" to smaUrlSit or smaUrlPrd gives sCodeUrlSit or sCodeUrlPrd.
     */
    String smaUrlPre = "http://smapre.shop-test.example/";
    String smaUrlPrd = "http://sma.shop.example/";
    String smaUrlSit = "http://smasit.shop-test.example/";

    ///////////////////////////////////////////////////////////////////////////
    // loginsdk
    ///////////////////////////////////////////////////////////////////////////
    String mSigninRequestPrefix_sit = "http://mobmsit.shop-test.example/mms/";

    /**
     * Passport bases end in "ids/" over https. The payPP values further down are complete
     * "ids/login" addresses on separate hosts.
     */
    String mPassPortPrefix_sit = "https://passportsit.shop-test.example/ids/";
    String mPassPortPrefix_pre = "https://passportpre.shop-test.example/ids/";
    String mPassPortPrefix_prd = "https://passport.shop.example/ids/";

    // 注册
    String SRS_REG_PRD = "https://reg.shop.example/";
    /**
     * Registration roots use https and exist for four environments.
     */
    String SRS_REG_PRE = "https://regpre.shop-test.example/";
    String SRS_REG_SIT = "https://regsit.shop-test.example/";
    String SRS_REG_SIT2 = "https://reg2sit.shop-test.example/";

    /**
     * This is the prd counterpart of mDmRequestPrefix_Sit, with no path and no trailing slash, so
     * an appended path must begin with "/".
     */
    String mDmRequestPrefix_Prd = "http://mobimsg.shop.example";

    ///////////////////////////////////////////////////////////////////////////////////////////////

    String sCodeUrlSit = "http://smasit.shop-test.example/sma/";
    /**
     * sCodeUrl values exist only for Sit and Prd.
     */
    String sCodeUrlPrd = "http://sma.shop.example/sma/";

    /**
     * Each value ends in "ticket=", so the ticket is appended directly as that parameter's value.
     */
    String highRiskPre = "https://aqpre.shop-test.example/asc/wap/highrisk/getinfo_1.do?ticket=";
    String highRiskPrd = "https://aq.shop.example/asc/wap/highrisk/getinfo_1.do?ticket=";
    String highRiskSit = "https://aqsit.shop-test.example/asc/wap/highrisk/getinfo_1.do?ticket=";

    /**
     * wapEppPayAction is a relative path whose query is already started, so any addition must be
     * joined with "&".
     */
    String wapEppPayAction = "payGateWay/show.htm?eppwappay";

    ///////////////////////////////////////////////////////////////////////////
    // 大促
    ///////////////////////////////////////////////////////////////////////////
    String bigsaleUrl_Sit = "http://api.msit.shop-test.example/sale/djhAct";
    /**
     * The big-sale values are complete endpoints with no trailing slash.
     */
    String bigsaleUrl_Pre = "http://api.mpre.shop-test.example/sale/djhAct";
    String bigsaleUrl_Prd = "http://api.m.shop.example/sale/djhAct";

    /**
     * Each value ends in "ticket=", so the ticket is appended directly as that parameter's value.
     */
    String malicioursRegisterPre = "https://aqpre.shop-test.example/asc/wap/maliciousreg/getinfo_1.do?ticket=";
    String malicioursRegisterPrd = "https://aq.shop.example/asc/wap/maliciousreg/getinfo_1.do?ticket=";
    String malicioursRegisterSit = "https://aqsit.shop-test.example/asc/wap/maliciousreg/getinfo_1.do?ticket=";

    /**
     * This is a bare command name with no slash, like the group-buy commands, and needs a servlet
     * base ending in "/" in front.
     */
    String cloudDiamondAction = "SNMobileCloudDiamond";

    /**
     * wapMyEppAction is relative with no query, so parameters need a leading "?".
     */
    String wapMyEppAction = "show/userPay.htm";

    ///////////////////////////////////////////////////////////////////////////
    //订单支付
    ///////////////////////////////////////////////////////////////////////////
    String payPP_Pre = "https://prepaypassport.shop-test.example/ids/login";
    /**
     * Pay-passport values are complete login addresses over https.
     */
    String payPP_Prd = "https://paypassport.shop.example/ids/login";
    String payPP_Sit = "https://sitpaypassport.shop-test.example/ids/login";
    /**
     * confirmReceptAction is relative and already carries one query parameter, so more parameters
     * need "&".
     */
    String confirmReceptAction = "showCheckPayPWD.htm?redecitString=suningMobileCheckPassSucess";

    ///////////////////////////////////////////////////////////////////////////
    // order
    ///////////////////////////////////////////////////////////////////////////
    String epayWapPre = "https://mpaypre.shop-test.example/epwm/complete/doCompleteUserInfoInit.htm";
    /**
     * The epay values are complete https page addresses with no query.
     */
    String epayWapPrd = "https://mpay.shop.example/epwm/complete/doCompleteUserInfoInit.htm";
    String epayWapSit = "https://mpaysit.shop-test.example/epwm/complete/doCompleteUserInfoInit.htm";

    ///////////////////////////////////////////////////////////////////////////
    // 插件下载
    ///////////////////////////////////////////////////////////////////////////

    String PLUGIN_SH_DOWNLOAD_PRE = "http://apppre.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.show";
    /**
     * Each download value ends with a fixed "pack=" parameter that names the package, so the query
     * is already complete. The two download groups differ only in that package name.
     */
    String PLUGIN_SH_DOWNLOAD_PRD = "http://app.shop.example/d.php?pack=com.mivaro.mobile.ebuy.show";
    String PLUGIN_SH_DOWNLOAD_SIT = "http://appsit.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.show";

    String PLUGIN_VG_DOWNLOAD_PRE = "http://apppre.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.virtualgoods";
    /**
     * These values match the download group above apart from the package named after "pack=".
     */
    String PLUGIN_VG_DOWNLOAD_PRD = "http://app.shop.example/d.php?pack=com.mivaro.mobile.ebuy.virtualgoods";
    String PLUGIN_VG_DOWNLOAD_SIT = "http://appsit.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.virtualgoods";

    ///////////////////////////////////////////////////////////////////////////
    // ob
    ///////////////////////////////////////////////////////////////////////////
    String obIndexSit = "http://cmssit.api.shop-test.example/app/page/";
    /**
     * The obIndex values repeat brandcategory_url per environment string for string.
     */
    String obIndexPre = "http://cmspre.api.shop-test.example/app/page/";
    String obIndexPrd = "http://cms.api.shop.example/app/page/";

    String obSubSit = "http://cmssit.api.shop-test.example/app/page/";
    /**
     * The obSub values hold the same strings as obIndex.
     */
    String obSubPre = "http://cmspre.api.shop-test.example/app/page/";
    String obSubPrd = "http://cms.api.shop.example/app/page/";

    String obCountrySit = "http://cmssit.api.shop-test.example/app/page/";
    /**
     * The obCountry values again hold the same "page/" bases.
     */
    String obCountryPre = "http://cmspre.api.shop-test.example/app/page/";
    String obCountryPrd = "http://cms.api.shop.example/app/page/";

    String obGoodsListSit = "http://cmssit.api.shop-test.example/app/list/";
    /**
     * These bases end in "list/" rather than "page/", on the same CMS hosts.
     */
    String obGoodsListPre = "http://cmspre.api.shop-test.example/app/list/";
    String obGoodsListPrd = "http://cms.api.shop.example/app/list/";

    String obGoodsVersionSit = "http://cmssit.api.shop-test.example/app/version/";
    /**
     * These bases end in "version/" on the CMS hosts.
     */
    String obGoodsVersionPre = "http://cmspre.api.shop-test.example/app/version/";
    String obGoodsVersionPrd = "http://cms.api.shop.example/app/version/";

    String obCurrentTimeSit = "http://cmssit.api.shop-test.example/app/";
    /**
     * These are the CMS app roots, one level above the page, list and version bases.
     */
    String obCurrentTimePre = "http://cmspre.api.shop-test.example/app/";
    String obCurrentTimePrd = "http://cms.api.shop.example/app/";

    String obPostWaySit = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/";
    /**
     * These values equal cartUrl_* string for string, listed Sit, Pre, Prd.
     */
    String obPostWayPre = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/";
    String obPostWayPrd = "http://cart.shop.example/webapp/wcs/stores/servlet/";

    ///////////////////////////////////////////////////////////////////////////
    // login
    ///////////////////////////////////////////////////////////////////////////
    String loginBgSit = "http://cmssit.api.shop-test.example/app/page/regPic.json";
    /**
     * The pre constant here starts with a capital L, while its siblings start lower case. Each
     * value equals brandcategory_url of its environment plus "regPic.json".
     */
    String LoginBgPre = "http://cmspre.api.shop-test.example/app/page/regPic.json";
    String loginBgPrd = "http://cms.api.shop.example/app/page/regPic.json";

    ///////////////////////////////////////////////////////////////////////////
    // 我的预约
    ///////////////////////////////////////////////////////////////////////////
    String actionAppointStore = "ticket/myTicket.html";
    /**
     * Both appointment actions are relative with no query. actionAppointProduct starts with
     * "private/", so it fits after the appointment bases that end in "appointment/".
     */
    String actionAppointProduct = "private/my_appoint_1.do";

    ///////////////////////////////////////////////////////////////////////////
    // 银联支付模式
    ///////////////////////////////////////////////////////////////////////////
    String mOpenUnionPayModeTest = "01"; // 01：测试模式
    /**
     * The union pay modes are two-character strings, so the leading zero is kept only while they
     * stay text. Parsing them as numbers would turn them into 1 and 0.
     */
    String mOpenUnionPayModePrd = "00"; // 00：正式模式

    ///////////////////////////////////////////////////////////////////////////
    // WAP
    ///////////////////////////////////////////////////////////////////////////
    String wapUrl_pre = "http://wappre.shop-test.example/";
    /**
     * WAP roots end in a single slash for four environments.
     */
    String wapUrl_prd = "http://wap.shop.example/";
    String wapUrl_sit = "http://wapsit.shop-test.example/";
    String wapUrl_sit2 = "http://wap2sit.shop-test.example/";
    /**
     * wapEppRechargeAction is relative with no query, so parameters need a leading "?".
     */
    String wapEppRechargeAction = "rechargeGateway/showCharge.htm";

    ///////////////////////////////////////////////////////////////////////////
    // 城市数据
    ///////////////////////////////////////////////////////////////////////////
    String allCitiesSit = "http://api.mpre.shop-test.example/mts-web/cityAllData/getAllCityData.html";
    String allCitiesPre = "http://api.mpre.shop-test.example/mts-web/cityAllData/getAllCityData.html";
    /**
     * Each city-data value equals citiesByProvCode of the same environment plus
     * "getAllCityData.html".
     */
    String allCitiesPrd = "http://api.m.shop.example/mts-web/cityAllData/getAllCityData.html";

    String citiesByProvCodeSit = "http://api.mpre.shop-test.example/mts-web/cityAllData/";
    /**
     * These bases end in "cityAllData/", and the district bases below hold the same strings per
     * environment.
     */
    String citiesByProvCodePre = "http://api.mpre.shop-test.example/mts-web/cityAllData/";
    String citiesByProvCodePrd = "http://api.m.shop.example/mts-web/cityAllData/";

    String districtsByCityCodeSit = "http://api.mpre.shop-test.example/mts-web/cityAllData/";
    String districtsByCityCodePre = "http://api.mpre.shop-test.example/mts-web/cityAllData/";
    String districtsByCityCodePrd = "http://api.m.shop.example/mts-web/cityAllData/";

    ///////////////////////////////////////////////////////////////////////////
    // 电子书
    ///////////////////////////////////////////////////////////////////////////
    String ebookShelfAction = "l/user/find-bought.api?source=1&noTitleFlag=1";
    /**
     * The ebook actions already carry source and noTitleFlag parameters. ebookDomainUrl_Prd
     * followed by ebookHomeAction ends in "/m/lapp/trad/index.htm?source=1&noTitleFlag=1".
     */
    String ebookHomeAction = "lapp/trad/index.htm?source=1&noTitleFlag=1";

    ///////////////////////////////////////////////////////////////////////////
    // 预售
    ///////////////////////////////////////////////////////////////////////////
    String yushouUrlsit = "http://yushousit1.shop-test.example/";
    /**
     * Pre-sale roots end in a single slash for three environments.
     */
    String yushouUrlpre = "http://yushoupre1.shop-test.example/";
    String yushouUrlprd = "http://yushou.shop.example/";

    ///////////////////////////////////////////////////////////////////////////
    // 会员上传
    ///////////////////////////////////////////////////////////////////////////
    String BESTIE_UPLOAD_PRD = "http://act.shop.example/member";
    /**
     * Member upload values end in "member" with no trailing slash, so any appended path must start
     * with "/".
     */
    String BESTIE_UPLOAD_PRE = "http://actpre.shop-test.example/member";
    String BESTIE_UPLOAD_SIT = "http://actsit.shop-test.example/member";
}
