/*
 * Holds the base addresses of the remote services the app calls, and switches them together
 * between four environments: sit, sit2, pre and prd. A caller passes one Env to setServiceEnv. It
 * first runs the private setUrlEnv, which stores the Env in env and overwrites the address fields
 * with that environment's values. It then hands the same Env to both channel config classes, and
 * its lowercase name to SNCookieManager. setStatisticsEnv is independent: it stores a second Env
 * and sets the shared static flag statisticsEnvironment. A field that a branch does not assign
 * keeps whatever it held before.
 */
package com.mivaro.dl.ebuy.dynamicload.config;

import com.mivaro.mobile.sdk.configuration.Config;
import com.mivaro.mobile.sdk.persistent.IPersistentStore;
import com.mivaro.mobile.sdk.webview.SNCookieManager;

/**
 * A Config subclass that carries each environment-dependent address as a mutable public field. A
 * new instance holds the initializer values below, and null in the String fields that have no
 * initializer. Its addresses only describe one environment after setServiceEnv has run.
 */
public class SuningEnvConfig extends Config {

    /**
     * Static, so every instance and every caller share one value, and the most recent
     * setStatisticsEnv call on any instance decides it. Before any call it is 0, the same value a
     * non-production environment produces.
     */
    public static int statisticsEnvironment = 0;
    /**
     * Like every String field here declared without an initializer, this is null until
     * setServiceEnv runs. Each of the four branches in setUrlEnv assigns it, and the sit and sit2
     * branches give it the same value.
     */
    public String httpmtsUrl;
    /**
     * Null before setServiceEnv. The sit and sit2 branches share one value, while pre and prd each
     * assign their own.
     */
    public String mUrl;
    public String mWebUrl;

    /**
     * The sit and sit2 branches assign the identical value, so only pre and prd change this host.
     */
    public String moisUrl;
    /**
     * In sit, sit2 and pre this receives the same string as mtsUrl. In prd it receives the same
     * string as mobtsUrl instead, so the two names hold one value in every environment except prd.
     */
    public String suningUrl;
    /**
     * In prd, mobtsPrefix and mtsPrefix are both set to exactly this string.
     */
    public String mtsUrl;
    /**
     * Shared by the sit and sit2 branches; pre and prd each assign their own host.
     */
    public String mobtsUrl;
    /**
     * 机票详情
     */
    public String httpFlightNew;
    /**
     * 机票列表
     */
    public String httpFlight;
    /**
     * 机票订单下单
     */
    public String httpFlightPayment;
    /**
     * 虚拟商品下单
     */
    public String httpQuickpayVirtual;
    /**
     * 酒店支付请求
     */
    public String httpHotelPrefix;

    /**
     * Ends with a slash in every branch, so a relative path can be appended directly without a
     * leading slash. It is null before the first setServiceEnv call.
     */
    public String httpPrefix;

    /**
     * Each branch sets this and httpPrefix to the same servlet path on two different hosts, one
     * plain and one secure, so a path change in one should be made in the other too.
     */
    public String httpsPrefix;

    /**
     * 搜索
     */

    public String searchUrl;

    /**
     * 知识摇摇摇
     */
    public String httpShowmonadurl;

    /**
     * Assigned in each branch with a trailing slash; null until the first setServiceEnv call.
     */
    public String mMsgCenterPrefix;

    /**
     * 预约微便利店列表url
     */
    public String myAppointStoreUrl;
    /**
     * 预约我要购买商品
     */
    public String myAppointProductUrl;
    /**
     * 我的预约商品url
     */
    public String myAppointVgouUrl;
    /**
     * 海外购
     */
    public String mHwgHotUrl;


    /**
     * wapEppRechargeUrl, wapMyEppUrl and wapEppPayUrl come from one host per environment, so the
     * three move together. The sit and sit2 branches give them identical values.
     */
    public String wapEppRechargeUrl;


    public String wapMyEppUrl;

    /**
     * In every branch this value already contains a '?' followed by a query token. Any further
     * parameters must therefore be joined with '&', not with another '?'.
     */
    public String wapEppPayUrl;

    /**
     * Despite the name, every branch assigns it, including pre and prd, each with its own host.
     * The value ends with a slash in all four branches.
     */
    public String cshopUrlSit;
    /**
     * 生活馆
     */
    public String mCShopInfoPrdfix;
    /**
     * 微商圈订单管理云钻
     */
    public String cloudDiamondUrl;

    /**
     * Each branch sets this to a servlet directory ending in a slash. In every branch,
     * mDeliveryTimeUrl, mInstallTimeUrl and the six group-order fields repeat this exact prefix
     * with a command name appended. A host change here has to be mirrored in those fields.
     */
    public String mCartReqPrefix;
    /**
     * 查看发票
     */
    public String mMemberReqPrefix;

    /**
     * 彩票的入口
     */
    public String lotteryHome;
    /**
     * Paired with lotteryHome: sit, sit2 and pre assign one shared host to both, and only prd
     * moves them.
     */
    public String lotteryMy;
    /**
     * Each environment assigns this together with ebookShelfUrl, domainUrl and domain, and the
     * four always name the same host. In sit and sit2 that host is the one already held by the
     * initializers of domainUrl and domain.
     */
    public String ebookHomeUrl;
    public String ebookShelfUrl;

    /**
     * Every branch assigns a secure address ending in a slash; sit and sit2 share one value.
     */
    public String mMmslPrefix;

    /**
     * Ends in a resource name with no query string in every branch. relativeSearch, by contrast,
     * already ends with '?', so its parameters are added without one.
     */
    public String httpSearch;

    public String relativeSearch;

    /**
     * sit and sit2 set mobtsPrefix and mtsPrefix to one identical string. pre gives them the same
     * host with different paths. prd sets both to the value it gives mtsUrl.
     */
    public String mobtsPrefix;
    public String mtsPrefix;

    /**
     * The sit and sit2 branches assign the identical value, so only pre and prd use another host
     * here.
     */
    public String mCloudCartReqPrefix;

    /**
     * In every branch this receives the same string as mApiUrl and mMemNicknameSexPrefix, ending
     * with a slash, so the three change together.
     */
    public String mStoreOrderPrefix;
    /**
     * A secure address ending in a slash in each of the four branches, with a different host per
     * environment.
     */
    public String srsRegisterPrefix;

    /**
     * Each branch sets this and tongMaPriceUrl from two paired hosts that share one path. The sit
     * and sit2 branches share both values.
     */
    public String priceImagUrl;
    public String tongMaPriceUrl;
    /**
     * Ends with '?' in every branch so query parameters follow directly. sit and sit2 point at a
     * .do resource, while pre and prd point at an .html resource on another host.
     */
    public String mtsSearch;
    /**
     * Secure prefix ending in a slash; the sit and sit2 branches assign the same value.
     */
    public String mHttpsPassPortPrefix;
    /**
     * Each branch places this on the same host as httpPrefix, under a different path.
     */
    public String staticUrl;

    /**
     * Four environments, each carrying the lowercase name that setServiceEnv forwards to
     * SNCookieManager. This class compares them with equals, which for enum constants behaves as
     * identity.
     */
    public enum Env {
        /**
         * Adding a constant needs a matching block in setUrlEnv. Without one, the new constant is
         * stored in env but leaves every address at its previous value, and setStatisticsEnv
         * treats it as non-production.
         */
        SIT("sit"), SIT2("sit2"), PRE("pre"), PRD("prd");

        /**
         * Set once per constant by the constructor and never changed afterwards; getString returns
         * it unchanged.
         */
        private String env;

        Env(String env) {
            this.env = env;
        }

        /**
         * Returns a labelled form rather than the bare name, so it cannot stand in for getString
         * wherever the raw environment name is needed.
         */
        @Override
        public String toString() {
            // Example: Env.SIT2.toString() yields "environment：sit2", with a full-width colon
            // between label and name. It therefore never equals the "sit2" that getString returns.
            return "environment" + "：" + env;
        }

        /**
         * Returns the lowercase name, e.g. "pre" for PRE. setServiceEnv passes this, not
         * toString(), to SNCookieManager.
         */
        public String getString() {
            return env;
        }
    }

    /**
     * Holds the Env most recently passed to setServiceEnv and is null before the first call. It
     * follows the service addresses only, and can differ from envstatistics.
     */
    public Env env;

    /**
     * Written only by setStatisticsEnv, independently of env. One instance can therefore use pre
     * addresses while its statistics environment is PRD.
     */
    public Env envstatistics;

    /**
     * Returns null on every call, so a caller reading the version through this config gets null.
     */
    @Override
    public String getVersion() {
        return null;
    }

    /**
     * Does not read key and returns null for every lookup, so no application property is available
     * through this config.
     */
    @Override
    public String getAppProperty(String key) {
        return null;
    }

    /**
     * Returns null; this config supplies no persistent store of its own.
     */
    @Override
    public IPersistentStore getPersistentStore() {
        return null;
    }

    /**
     * Returns 0 on every call, whatever the device.
     */
    @Override
    public int getPixelsPerInch() {
        return 0;
    }

    /**
     * Entry point for switching environment. The steps run in a fixed order: env and the address
     * fields are replaced first, then both channel configs are initialized and the cookie manager
     * receives the name. By the time those calls run, this object already reflects the new Env. A
     * null argument throws NullPointerException inside setUrlEnv, after env has been set to null
     * and before any later step. Calling it again repeats all four steps.
     */
    protected void setServiceEnv(Env serviceEnv) {
        setUrlEnv(serviceEnv);
        // Both channel config classes receive the same Env object that setUrlEnv has just applied,
        // keeping them in step with this instance.
        ChannelConfig.init(serviceEnv);
        YunxinChannelConfig.init(serviceEnv);
        // Passes the bare name, e.g. "sit2", not the labelled toString form.
        SNCookieManager.setEnv(serviceEnv.getString());
    }

    /**
     * Starts empty, and every branch of setUrlEnv assigns it. sit, sit2 and pre share one value,
     * so only prd differs.
     */
    public String shopSearch = "";

    /**
     * In every branch this and the two fields below end with "ticket=", so a ticket value is
     * appended directly. The sit and sit2 branches give the three fields identical values.
     */
    public String mHighRiskUrl = "";
    public String mMalicioursRegisterUrl = "";
    public String mLogonProtectUrl = "";

    /**
     * The sit, sit2 and pre branches all assign the same values to allCitiesCodes,
     * mCitiesByProvCode and districtByCityCode; only prd switches host. The latter two are
     * identical directory prefixes in each branch, while this field names a complete page.
     */
    public String allCitiesCodes = "";
    public String mCitiesByProvCode = "";
    public String districtByCityCode = "";
    /**
     * The initializer and the sit, sit2 and pre branches all hold one value; only prd replaces it.
     */
    public String appStoreUrl = "http://203.0.113.10/appjson.shop.example/";
    //电子小票地址
    public String mElecTwoCodePic = "";
    //收藏-商圈微店
    public String mFavShopPic = "";

    /**
     * In prd this is assigned the same string as mtsUrl, while the other three branches point it
     * at a separate host.
     */
    public String mRegisterUrlPrefix = "";

    /**
     * Every branch ends this with a slash. In prd the path has one extra segment before the final
     * directory, compared with the other three branches.
     */
    public String mConsultUrl = "";

    /**
     * 聊天机器
     */
    public String chatOnlineUrl = "";
    /**
     * 聊天机器人-访客拉取消息
     */
    public String chatOnlineGetMsgUrl = "";
    /**
     * Shares its host with chatOnlineUrl in every branch. chatOnlineGetMsgUrl differs from both
     * except in pre.
     */
    public String chatOnLineUploadImgUrl = "";
    /**
     * 商圈购票
     */
    public String httpNewGroup = "http://hotel.shop-test.example/hoteltuan-web/groupbuy/mobileclient/";
    /**
     * 用户反馈
     */
    public String feedBackUrl = "http://203.0.113.12:8080/mms/";
    //开启银联支付方式
    public String mOpenUnionPayMode = "00";

    //DM接口
    public String mDmRequestUrl = "";
    /**
     * No branch of setUrlEnv reassigns this path, so it is the same in every environment. It
     * begins with a slash, and every value given to mDmRequestUrl ends without one, so joining the
     * two gives a single separator.
     */
    public String mDmRequestAction = "/mms/dealWithDm.do";


    //快捷登录登出
    public String mSigninRequestUrl = "";
    /**
     * 天天超市cShop
     */
    public String cShopUrl = "";
    //购物车推荐接口
    public String mRecommendUrl = "";
    /**
     * Its initializer already equals the value the sit and sit2 branches assign. In every branch
     * it shares its host with domain.
     */
    public String domainUrl = "http://subooksit.shop-test.example/m/";
    /**
     * Shares its host with the wallet fields above in each branch, and its query already holds one
     * parameter.
     */
    public String mConfirmReceptUrl = "";

    /**
     * Host name only: no scheme, no path and no trailing slash, both in the initializer and in
     * every branch.
     */
    public String domain = "subooksit.shop-test.example";
    //评论
    public String reviewUrl = "http://reviewsit.shop-test.example/";
    public String reviewPicUpLoadUrl = "http://reviewsit.loadimage.shop-test.example/";
    /**
     * The initializers of reviewUrl, reviewPicUpLoadUrl, this field, newEvaluateUrl, imageVisitUrl
     * and evaluatePicUpLoadUrl equal the values the sit and sit2 branches assign. Before
     * setServiceEnv runs, these six already hold those values.
     */
    public String evaluateUrl = "http://zonesit.shop-test.example/review/mobile/";

    /**
     * In every branch evaluateUrl is this value plus one extra path segment. evaluatePicUpLoadUrl
     * is this same prefix followed by a servlet name instead.
     */
    public String newEvaluateUrl = "http://zonesit.shop-test.example/review/";
    /**
     * The sit, sit2 and pre branches keep the initializer's value; only prd moves it to a
     * different image host.
     */
    public String imageVisitUrl = "http://203.0.113.13/uimg/ZR/share_order/";
    public String evaluatePicUpLoadUrl = "http://zonesit.shop-test.example/review/uploadServlet";
    /**
     * Starts equal to the value the sit branch assigns; sit2, pre and prd each assign their own.
     */
    public String newMtsCommentUrl = "http://msit.shop-test.example/comment/private/mobile/";

    /**
     * Ends with '?' so parameters follow directly. sit, sit2 and pre assign one shared value. prd
     * assigns the same string as the initializer, so before setServiceEnv runs this already
     * matches prd.
     */
    public String resetPwdImgVerifyUrl = "http://vcs.shop.example/vcs/imageCode.htm?";
    //搜索推荐
    public String mSearchRecommendUrl = "";
    /**
     * In each branch mbespeakUrl is this value with one more "private/" segment, so the two should
     * change together.
     */
    public String mReservationUrl = "";
    /**
     * bespeak
     */
    public String mbespeakUrl = "";
    //详情
    public String pdsUrl = "http://product.m.shop.example/";
    /**
     * Its initializer equals the pdsUrl initializer and both prd values. pre and prd give pdsUrl
     * and this field one shared string, while sit and sit2 use different hosts for the two.
     */
    public String pdsRxgUrl = "http://product.m.shop.example/";
    //消费券
    public String tpsUrl = "http://sncfc.shop.example/";
    /**
     * A secure address in every branch; the initializer equals the value prd assigns.
     */
    public String rxfUrl = "https://rxf.shop.example/";
    /**
     * The initializer equals the value both the sit and sit2 branches assign.
     */
    public String yushouUrl = "http://yushousit1.shop-test.example/";
    //生活馆
    public String storeUrl = "http://mois.shop.example/";
    /**
     * 搜索热词
     */
    public String hotWordsSearch = "";
    //品牌热词
    public String hotBrandUrl = "";
    /**
     * 大促
     */
    public String bigsaleUrl = "http://api.m.shop.example/sale/djhAct";
    /**
     * 影音
     */
    public String soundUrl = "";
    /**
     * 搜索促销
     */
    public String searchPromotion = "";
    /**
     * No branch of setUrlEnv reassigns this field or httpImageCatentriesUrl, so both keep their
     * initializers in every environment.
     */
    public String httpImageCatentriesPrefix = "http://image3.shop-cdn.example/content/catentries/";
    public String httpImageCatentriesUrl = "http://image.shop-cdn.example/b2c/catentries/";
    //充值中心发送贴标签接口
    public String mDSPriceUrl  = "";
    //公用的Url
    public String mApiMtsUrl = "";
    /**
     * In sit2 this is the one field of the three common api fields that moves to a separate host.
     * mApiMtsUrl and mApiUrl keep the values the sit branch uses.
     */
    public String mApiMtsWebUrl = "";
    public String mApiUrl = "";
    /**
     * Despite the name, every branch assigns it, and its initializer equals the prd value.
     */
    public String authSCodeSit = "http://m.shop.example/appointment/private/authSCode/";
    public String mMySCode = "";
    /**
     * Each branch assigns a secure login address on its own host; sit and sit2 share one.
     */
    public String payPP = "";
    /**
     * 猜你喜欢, 商品新接口
     */
    public String mGuessLikeUrl = "";
    /**
     * Assigned by the sit, pre and prd branches only. The sit2 branch leaves it untouched, so
     * under sit2 it keeps the empty initializer or an earlier environment's value. Example:
     * calling setServiceEnv with PRE and then SIT2 leaves the pre value here.
     */
    public String mGoodsGuessLikeUrl = "";
    public String mDeliveryTimeUrl = "";
    public String mInstallTimeUrl = "";
    public String mUploadPicReturnUrl = "";
    /**
     * In each branch this shares one host with mRecommendUrl, mSearchRecommendUrl and
     * mGuessLikeUrl, so the four move together. sit and sit2 give all four the same values.
     */
    public String mShopCartRecommandUrl = "";
    /**
     * A secure address on the same wallet host as wapEppRechargeUrl in each branch; sit and sit2
     * share one value.
     */
    public String mEpayWapNew = "";
    /**
     * In every branch this field and the five group fields after it are each mCartReqPrefix plus a
     * command name. They therefore change host together with that prefix.
     */
    public String mGroupConfrimAddressUrl = "";
    public String mGroupInstallTimeUrl = "";
    public String mGroupqQueryProductUrl = "";
    public String mGroupSaveInstallTimeUrl = "";
    public String mGroupSaveInvoiceUrl = "";
    public String mGroupSubmitOrderUrl = "";
    /**
     * Ends without a trailing slash in every branch, unlike most directory-style fields here.
     */
    public String mBestieUpload = "";
    /**
     * Each branch points this field and mPluginSHDownloadUrl at one script on one host, differing
     * only in the query value. sit and sit2 share both values.
     */
    public String mPluginVGDownloadUrl = "";
    public String mPluginSHDownloadUrl = "";
    public String mMemNicknameSexPrefix = "";

    //物流预约快递头像
    public String mLogisticsDeliveryHeaderUrl = "";
    public String mModifyOrderUrl = "";
    //密码重置界面添加重置方式的选择
    public String mResetPassWordWapUrl = "";
    /**
     * Every branch assigns it, and sit and sit2 share one value. In prd it shares a host with
     * mDSUrl and mDSPriceUrl.
     */
    public String mSearchHistoryUrl = "";
    //vip收藏独立接口
    public String mVipFavoritePrefix = "";
    /**
     * 扫一扫的线上商品信息请求接口一条码
     */
    public String mBarCode_O2O_url = "";

    /**
     * 线上线下统一商品版本接口
     */
    public String obIndexURL = "";
    /**
     * Every branch gives obIndexURL, obSubURL, obCountryURL and mBrandCategory one identical
     * string. Changing one of them alone splits values that are otherwise kept equal.
     */
    public String obSubURL = "";
    /**
     * On the same host as obIndexURL in each branch, but under a list directory. obGoodsVersionURL
     * and obCurrentTimeURL share that host as well.
     */
    public String obGoodsListURL = "";
    public String obGoodsVersionURL = "";
    public String obCurrentTimeURL = "";
    public String obCountryURL = "";
    /**
     * 海外购 获取活动上线时间
     */
    public String mOnLineTimeURL = "";

    public String obPostWayURL = "";
    public String obPriceURL = "";

    /**
     * 加入购物车校验
     */
    public String obCheckBuyValidationURL = "";
    //登录界面背景图
    public String mLoginBg;
    /**
     * Has no initializer, so it is null until a branch assigns it. The sit, pre and prd branches
     * do, but sit2 does not. Choosing SIT2 first leaves it null, and switching to SIT2 later keeps
     * the previous environment's value.
     */
    public String mCartSafeReqPrefix;
    //物流环境地址
    public String smaUrl = "http://sma.shop.example/";
    /**
     * Every branch assigns it. In sit2, pre and prd it shares a host with mDSPriceUrl. The sit
     * branch does not assign mDSPriceUrl, so under sit that field keeps its empty initializer or a
     * value from an earlier call.
     */
    public String mDSUrl  = "";
    public String mBrandCategory = "";
    //赚赚
    public String mQuanDetialUrl;

    /**
     * Records the statistics environment separately from the service environment. envstatistics is
     * stored before the comparison. A null argument is therefore stored first, and then the equals
     * call throws NullPointerException, leaving statisticsEnvironment unchanged. Examples: PRD
     * gives envstatistics PRD and statisticsEnvironment 1, while SIT, SIT2 or PRE each give 0.
     */
    protected void setStatisticsEnv(Env statisticsEnv) {
        envstatistics = statisticsEnv;
        if (statisticsEnv.equals(Env.PRD)) {
            statisticsEnvironment = 1;
        } else {
            statisticsEnvironment = 0;
        }
    }

    /**
     * Rewrites the address fields for one environment. SIT has its own if. SIT2, PRE and PRD form
     * a separate if-else chain that SIT passes through without a match, so each constant runs
     * exactly one block. Nothing is reset beforehand, so a field the chosen block skips keeps its
     * current value. Example: after PRE and then SIT2, mFavShopPic still holds the pre value,
     * because only pre and prd assign it.
     */
    private void setUrlEnv(Env serviceEnv) {
        // Stored before any block runs, so env names the requested Env even when no block matches.
        // With null, env becomes null and the following comparison throws.
        env = serviceEnv;

        // The SIT block assigns every String field declared without an initializer and most of the
        // empty-initialized ones. It does not touch some fields, among them mDSPriceUrl and
        // mFavShopPic, which keep their earlier values under sit.
        if (serviceEnv.equals(Env.SIT)) {
            httpmtsUrl = "http://msit.shop-test.example/mts-web/";
            mRegisterUrlPrefix = "http://wapsit.shop-test.example/";
            suningUrl = "http://mtssit.shop-test.example/mts-web/";
            mtsUrl = "http://mtssit.shop-test.example/mts-web/";
            mobtsUrl = "http://mobtssit.shop-test.example/shop-web-mobile/";
            moisUrl = "http://moissit.shop-test.example/mois-web/";
            mUrl = "http://msit.shop-test.example/";
            mWebUrl = "http://msit.shop-test.example/mts-web/";
            chatOnlineUrl = "http://talksit.shop-test.example/visitor/chat";
            chatOnlineGetMsgUrl = "http://talkmsgsit.shop-test.example/ocs-msg-web/visitor/chat";
            chatOnLineUploadImgUrl = "http://talksit.shop-test.example/file/mupload.do";
            httpNewGroup = "http://203.0.113.11/hoteltuan-web/groupbuy/mobileclient/";
            httpFlightNew = "http://203.0.113.11:9080/vgs-web/mobile/oct/";
            httpFlight = "http://203.0.113.11:9080/vgs-web/mobile/oct/";
            httpQuickpayVirtual = "http://203.0.113.14/epp-portal/td/trade/pay-trade.action?out_order_no=";
            httpFlightPayment = "http://sitjipiao.shop-test.example/vgs-web/mobile/";
            httpHotelPrefix = "http://203.0.113.11/hotelpay-web/hotelTerminal/fnd/";
            httpSearch = "http://searchsit.shop-test.example/emall/mobile/mobileSearch.jsonp";
            httpShowmonadurl = "http://zhishitangsit.shop-test.example/zhishitang/terminal/";
            appStoreUrl = "http://203.0.113.10/appjson.shop.example/";
            feedBackUrl = "http://203.0.113.15:9080/mms/";
            httpPrefix = "http://b2csit.shop-test.example/webapp/wcs/stores/servlet/";
            httpsPrefix = "https://sslsit.shop-test.example/webapp/wcs/stores/servlet/";
            mDmRequestUrl = "http://203.0.113.15:9080";
            mSigninRequestUrl = "http://mobmsit.shop-test.example/mms/";
            wapEppRechargeUrl = "http://mpaysit.shop-test.example/epp-m/rechargeGateway/showCharge.htm";
            wapMyEppUrl = "http://mpaysit.shop-test.example/epp-m/show/userPay.htm";
            wapEppPayUrl = "http://mpaysit.shop-test.example/epp-paycore/payGateWay/show.htm?eppwappay";
            // The sit and sit2 branches set "01" here, while pre and prd set "00", which is also
            // the initializer.
            mOpenUnionPayMode = "01";
            mStoreOrderPrefix = "http://api.msit.shop-test.example/";
            staticUrl = "http://b2csit.shop-test.example/emall/";
            mRecommendUrl = "http://203.0.113.16:9080/recommend-portal/recommendv3/scenesBiz.jsonp?";
            mConfirmReceptUrl = "http://mpaysit.shop-test.example/epp-m/showCheckPayPWD.htm?redecitString=shopMobileCheckPassSucess";
            mConsultUrl = "http://api.msit.shop-test.example/consultation/";
            mShopCartRecommandUrl = "http://203.0.113.16:9080/recommend-portal/recommend/paramsBiz.jsonp";
            if (serviceEnv.equals(Env.SIT)) {
                ebookHomeUrl = "http://subooksit.shop-test.example/m/lapp/trad/index.htm?source=1&noTitleFlag=1";
                ebookShelfUrl = "http://subooksit.shop-test.example/m/l/user/find-bought.api?source=1&noTitleFlag=1";
                domainUrl = "http://subooksit.shop-test.example/m/";
                domain = "subooksit.shop-test.example";
            } else {
                httpPrefix = "http://203.0.113.17/webapp/wcs/stores/servlet/";
                httpsPrefix = "https://203.0.113.17/webapp/wcs/stores/servlet/";
                ebookHomeUrl = "http://203.0.113.18/m/lapp/trad/index.htm?source=1&noTitleFlag=1";
                ebookShelfUrl = "http://203.0.113.18/m/l/user/find-bought.api?source=1&noTitleFlag=1";
                domainUrl = "http://203.0.113.18/m/";
                domain = "203.0.113.18";

            }
            priceImagUrl = "http://sitprice1.shop-cdn.example/webapp/wcs/stores/prdprice/";
            tongMaPriceUrl = "http://sitprice2.shop-cdn.example/webapp/wcs/stores/prdprice/";
            resetPwdImgVerifyUrl = "http://vcspre.shop-test.example/vcs/imageCode.htm?";
            mElecTwoCodePic = "http://203.0.113.13/uimg/cmf/cust_barcode1D/";
            mHttpsPassPortPrefix = "https://passportsit.shop-test.example/ids/";
            mCShopInfoPrdfix = "http://msit.shop-test.example/";
            cshopUrlSit = "http://shop.msit.shop-test.example/app/";
            mobtsPrefix = "http://mobimsgsit.shop-test.example/shop-web-mobile/";
            mtsPrefix = "http://mobimsgsit.shop-test.example/shop-web-mobile/";
            mSearchRecommendUrl = "http://203.0.113.16:9080/recommend-portal/recommendv2/biz.jsonp?";
            hotWordsSearch = "http://mtssit.shop-test.example/mts-web/hotwords/hotwordsApp.do?channel=1";
            mtsSearch = "http://mtssit.shop-test.example/mts-web/spfs/queryCommontidyActivity.do?";
            relativeSearch = "http://searchsit.shop-test.example/emall/mobile/mobileAssocialWords.jsonp?";
            shopSearch = "http://searchpre.shop-test.example/shop/phoneSearch.json";
            mHwgHotUrl = "http://dssit.shop-test.example/ds/terminal/hotword/99999995-mbc-1.json";// 海外购
            // In sit, pre and prd this ends with "shopId=", so an id is appended directly. The
            // sit2 branch instead assigns a directory ending in a slash.
            cShopUrl = "http://mpre.shop-test.example/webapp/wcs/stores/servlet/SNMWCshopInfoView?storeId=10052&shopId="; //商圈APP
            bigsaleUrl = "http://api.msit.shop-test.example/sale/djhAct";
            myAppointVgouUrl = "http://mpre.shop-test.example/mts-web/vgou/myVgou.do";
            myAppointProductUrl = "http://msit.shop-test.example/mts-web/appointment/private/my_appoint_1.do";
            myAppointStoreUrl = "http://sale.msit.shop-test.example/mtss-web/ticket/myTicket.html";
            soundUrl = "http://msit.shop-test.example/mts-web/sound/soundwave/"; // 影音
            searchPromotion = "http://msit.shop-test.example/mts-web/spfs/querySalesShow";
            searchUrl = "http://searchsit.shop-test.example/";
            cloudDiamondUrl = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMobileCloudDiamond"; // 云钻
            mReservationUrl = "http://msit.shop-test.example/mts-web/appointment/";
            mbespeakUrl = "http://msit.shop-test.example/mts-web/appointment/private/";
            lotteryHome = "http://caipiaosit.shop-test.example/html5/index.shtml?origin=2";
            lotteryMy = "http://caipiaosit.shop-test.example/html5/uc/index.shtml?origin=2";
            mApiMtsUrl = "http://api.msit.shop-test.example/wapdata/";
            mApiMtsWebUrl = "http://api.msit.shop-test.example/mts-web/";
            mApiUrl = "http://api.msit.shop-test.example/";
            authSCodeSit = "http://msit.shop-test.example/appointment/private/authSCode/";
            mMySCode = "http://smasit.shop-test.example/sma/m/myList.htm";
            payPP = "https://sitpaypassport.shop-test.example/ids/login";
            hotBrandUrl = "http://api.msit.shop-test.example/search/queryRecommendedBrand.do?";
            mGuessLikeUrl = "http://203.0.113.16:9080/recommend-portal/recommendv2/";
            mGoodsGuessLikeUrl = "http://203.0.113.16:9080/recommend-portal/";
            mDeliveryTimeUrl = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMobileDelAndInsTimeCmd";
            mInstallTimeUrl = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMobileGetInstallDateCmd";
            mUploadPicReturnUrl = "http://mfssit.shop-test.example/mfs-web/private/returnGoodsPic";
            mCartReqPrefix = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/";
            mCloudCartReqPrefix = "http://cart.msit.shop-test.example/app/";
            mMemberReqPrefix = "http://membersit.shop-test.example/webapp/wcs/stores/servlet/";
            newEvaluateUrl = "http://zonesit.shop-test.example/review/";
            reviewUrl = "http://reviewsit.shop-test.example/";
            reviewPicUpLoadUrl = "http://reviewsit.loadimage.shop-test.example/";
            evaluateUrl = "http://zonesit.shop-test.example/review/mobile/";
            imageVisitUrl = "http://203.0.113.13/uimg/ZR/share_order/";
            evaluatePicUpLoadUrl = "http://zonesit.shop-test.example/review/uploadServlet";
            //团购下单
            mGroupConfrimAddressUrl = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupAddressCmd";
            mGroupInstallTimeUrl = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupGetInstallTimeCmd";
            mGroupqQueryProductUrl = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupOrderDetailCmd";
            mGroupSaveInstallTimeUrl = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupSaveInstallTimeCmd";
            mGroupSaveInvoiceUrl = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupInvoiceCmd";
            mGroupSubmitOrderUrl = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeOrderSubmitCmd";
            newMtsCommentUrl = "http://msit.shop-test.example/comment/private/mobile/";
            mBestieUpload = "http://actsit.shop-test.example/member";
            mMsgCenterPrefix = "http://msgsit.shop-test.example/";
            mPluginVGDownloadUrl = "http://appsit.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.virtualgoods";
            mPluginSHDownloadUrl = "http://appsit.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.show";
            mMmslPrefix = "https://msslsit.shop-test.example/";
            srsRegisterPrefix = "https://regsit.shop-test.example/";
            mMemNicknameSexPrefix = "http://api.msit.shop-test.example/";
            mModifyOrderUrl = "http://asssssit.shop-test.example/assss-web/";

            pdsUrl = "http://product.msit.shop-test.example/";
            pdsRxgUrl = "http://productsit.shop-test.example/";
            //生活馆
            storeUrl = "http://moissit.shop-test.example/";
            //物流预约快递头像
            mLogisticsDeliveryHeaderUrl = "http://203.0.113.13/uimg/LES/Courier/";
            /*消费券*/
            tpsUrl = "http://sncfcsit.shop-test.example/";
            yushouUrl = "http://yushousit1.shop-test.example/";
            mResetPassWordWapUrl = "http://aqsit.shop-test.example/asc/wap/forgetpsw/show_1.do";
            rxfUrl = "https://rxfsit.shop-test.example/";
            mHighRiskUrl = "http://aqsit.shop-test.example/asc/wap/highrisk/getinfo_1.do?ticket=";
            mMalicioursRegisterUrl = "http://aqsit.shop-test.example/asc/wap/maliciousreg/getinfo_1.do?ticket=";
            mLogonProtectUrl = "http://aqsit.shop-test.example/asc/wap/loginpro/getinfo.do?ticket=";
            //常用地址
            allCitiesCodes = "http://api.mpre.shop-test.example/mts-web/cityAllData/getAllCityData.html";
            mCitiesByProvCode = "http://api.mpre.shop-test.example/mts-web/cityAllData/";
            districtByCityCode = "http://api.mpre.shop-test.example/mts-web/cityAllData/";
            mSearchHistoryUrl = "http://dssit.shop-test.example/ds/his/ext/";
            mVipFavoritePrefix = "http://favoritesit.shop-test.example/favorite/ajax/";

            mBarCode_O2O_url = "http://product.msit.shop.example/o2o/";
            obIndexURL = "http://cmssit.api.shop-test.example/app/page/";
            obSubURL = "http://cmssit.api.shop-test.example/app/page/";
            obGoodsListURL = "http://cmssit.api.shop-test.example/app/list/";
            obGoodsVersionURL = "http://cmssit.api.shop-test.example/app/version/";
            obCurrentTimeURL = "http://cmssit.api.shop-test.example/app/";
            obCountryURL = "http://cmssit.api.shop-test.example/app/page/";
            mOnLineTimeURL = "http://api.msit.shop-test.example/mts-web/hwgapp/private/";
            obPostWayURL = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/";//判断商品是否支持配送
            mLoginBg = "http://cmssit.api.shop-test.example/app/page/regPic.json";
            obCheckBuyValidationURL = "http://jusit.shop-test.example/mps/";
            mCartSafeReqPrefix = "https://aqsit.shop-test.example/asc/wap/bvmobile/check_1.do";

            mEpayWapNew = "https://mpaysit.shop-test.example/epwm/complete/doCompleteUserInfoInit.htm";
            smaUrl = "http://smasit.shop-test.example/";

            mDSUrl = "http://dssit.shop-test.example/ds/terminal/";
            mBrandCategory = "http://cmssit.api.shop-test.example/app/page/";
            //赚赚
            mQuanDetialUrl = "http://quansit.shop-test.example/";

        }
        // A separate if rather than else-if. For SIT the block above has already run and nothing
        // in this chain matches. For SIT2, PRE and PRD the block above was skipped, and exactly
        // one arm below runs.
        if (serviceEnv.equals(Env.SIT2)) {

            // The SIT2 arm mostly repeats the sit values, with other hosts for registration,
            // search, the b2c servlet, cart, member, messages and several page addresses. It does
            // not assign mGoodsGuessLikeUrl, mVipFavoritePrefix, mResetPassWordWapUrl,
            // mCartSafeReqPrefix, smaUrl or mFavShopPic, so those keep earlier values.
            httpmtsUrl = "http://msit.shop-test.example/mts-web/";
            mRegisterUrlPrefix = "http://wap2sit.shop-test.example/";
            suningUrl = "http://mts2sit.shop-test.example/mts-web/";
            mtsUrl = "http://mts2sit.shop-test.example/mts-web/";
            mobtsUrl = "http://mobtssit.shop-test.example/shop-web-mobile/";
            moisUrl = "http://moissit.shop-test.example/mois-web/";
            mUrl = "http://msit.shop-test.example/";
            mWebUrl = "http://msit.shop-test.example/mts-web/";
            chatOnlineUrl = "http://talksit.shop-test.example/visitor/chat";
            chatOnlineGetMsgUrl = "http://talkmsgsit.shop-test.example/ocs-msg-web/visitor/chat";
            chatOnLineUploadImgUrl = "http://talksit.shop-test.example/file/mupload.do";
            httpNewGroup = "http://203.0.113.11/hoteltuan-web/groupbuy/mobileclient/";
            httpFlightNew = "http://203.0.113.11:9080/vgs-web/mobile/oct/";
            httpFlight = "http://203.0.113.11:9080/vgs-web/mobile/oct/";
            httpQuickpayVirtual = "http://203.0.113.14/epp-portal/td/trade/pay-trade.action?out_order_no=";
            httpFlightPayment = "http://sitjipiao.shop-test.example/vgs-web/mobile/";
            httpHotelPrefix = "http://203.0.113.11/hotelpay-web/hotelTerminal/fnd/";
            httpSearch = "http://search2sit.shop-test.example/emall/mobile/mobileSearch.jsonp";
            httpShowmonadurl = "http://zhishitangsit.shop-test.example/zhishitang/terminal/";
            appStoreUrl = "http://203.0.113.10/appjson.shop.example/";
            feedBackUrl = "http://203.0.113.15:9080/mms/";
            httpPrefix = "http://b2c2sit.shop-test.example/webapp/wcs/stores/servlet/";
            httpsPrefix = "https://ssl2sit.shop-test.example/webapp/wcs/stores/servlet/";
            mDmRequestUrl = "http://203.0.113.15:9080";
            mSigninRequestUrl = "http://mobmsit.shop-test.example/mms/";
            wapEppRechargeUrl = "http://mpaysit.shop-test.example/epp-m/rechargeGateway/showCharge.htm";
            wapMyEppUrl = "http://mpaysit.shop-test.example/epp-m/show/userPay.htm";
            wapEppPayUrl = "http://mpaysit.shop-test.example/epp-paycore/payGateWay/show.htm?eppwappay";
            mOpenUnionPayMode = "01";
            mStoreOrderPrefix = "http://api.msit.shop-test.example/";
            staticUrl = "http://b2c2sit.shop-test.example/emall/";
            mRecommendUrl = "http://203.0.113.16:9080/recommend-portal/recommendv3/scenesBiz.jsonp?";
            mConfirmReceptUrl = "http://mpaysit.shop-test.example/epp-m/showCheckPayPWD.htm?redecitString=shopMobileCheckPassSucess";
            mConsultUrl = "http://api.msit.shop-test.example/consultation/";
            mShopCartRecommandUrl = "http://203.0.113.16:9080/recommend-portal/recommend/paramsBiz.jsonp";
            if (serviceEnv.equals(Env.SIT2)) {
                ebookHomeUrl = "http://subooksit.shop-test.example/m/lapp/trad/index.htm?source=1&noTitleFlag=1";
                ebookShelfUrl = "http://subooksit.shop-test.example/m/l/user/find-bought.api?source=1&noTitleFlag=1";
                domainUrl = "http://subooksit.shop-test.example/m/";
                domain = "subooksit.shop-test.example";
            } else {
                httpPrefix = "http://203.0.113.17/webapp/wcs/stores/servlet/";
                httpsPrefix = "https://203.0.113.17/webapp/wcs/stores/servlet/";
                ebookHomeUrl = "http://203.0.113.18/m/lapp/trad/index.htm?source=1&noTitleFlag=1";
                ebookShelfUrl = "http://203.0.113.18/m/l/user/find-bought.api?source=1&noTitleFlag=1";
                domainUrl = "http://203.0.113.18/m/";
                domain = "203.0.113.18";

            }
            priceImagUrl = "http://sitprice1.shop-cdn.example/webapp/wcs/stores/prdprice/";
            tongMaPriceUrl = "http://sitprice2.shop-cdn.example/webapp/wcs/stores/prdprice/";
            resetPwdImgVerifyUrl = "http://vcspre.shop-test.example/vcs/imageCode.htm?";
            mElecTwoCodePic = "http://203.0.113.13/uimg/cmf/cust_barcode1D/";
            mHttpsPassPortPrefix = "https://passportsit.shop-test.example/ids/";
            mCShopInfoPrdfix = "http://msit.shop-test.example/";
            cshopUrlSit = "http://shop.m2sit.shop-test.example/app/";
            mobtsPrefix = "http://mobimsg2sit.shop-test.example/shop-web-mobile/";
            mtsPrefix = "http://mobimsg2sit.shop-test.example/shop-web-mobile/";
            mSearchRecommendUrl = "http://203.0.113.16:9080/recommend-portal/recommendv2/biz.jsonp?";
            hotWordsSearch = "http://mts2sit.shop-test.example/mts-web/hotwords/hotwordsApp.do?channel=1";
            mtsSearch = "http://mts2sit.shop-test.example/mts-web/spfs/queryCommontidyActivity.do?";
            relativeSearch = "http://search2sit.shop-test.example/emall/mobile/mobileAssocialWords.jsonp?";
            shopSearch = "http://searchpre.shop-test.example/shop/phoneSearch.json";
            cShopUrl = "http://shop.m2sit.shop-test.example/app/"; //商圈APP

            bigsaleUrl = "http://api.msit.shop-test.example/sale/djhAct";
            myAppointVgouUrl = "http://mpre.shop-test.example/mts-web/vgou/myVgou.do";
            myAppointProductUrl = "http://m2sit.shop-test.example/mts-web/appointment/private/my_appoint_1.do";
            myAppointStoreUrl = "http://sale.msit.shop-test.example/mtss-web/ticket/myTicket.html";
            soundUrl = "http://m2sit.shop-test.example/mts-web/sound/soundwave/"; // 影音
            searchPromotion = "http://m2sit.shop-test.example/mts-web/spfs/querySalesShow"; // 促销
            searchUrl = "http://search2sit.shop-test.example/";
            mHwgHotUrl = "http://dssit.shop-test.example/ds/terminal/hotword/99999995-mbc-1.json";// 海外购
            cloudDiamondUrl = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMobileCloudDiamond"; // 云钻
            mReservationUrl = "http://m2sit.shop-test.example/mts-web/appointment/";
            mbespeakUrl = "http://m2sit.shop-test.example/mts-web/appointment/private/";
            lotteryHome = "http://caipiaosit.shop-test.example/html5/index.shtml?origin=2";
            lotteryMy = "http://caipiaosit.shop-test.example/html5/uc/index.shtml?origin=2";
            mApiMtsUrl = "http://api.msit.shop-test.example/wapdata/";
            mApiMtsWebUrl = "http://api.m2sit.shop-test.example/mts-web/";
            mApiUrl = "http://api.msit.shop-test.example/";
            authSCodeSit = "http://msit.shop-test.example/appointment/private/authSCode/";
            mMySCode = "http://smasit.shop-test.example/sma/m/myList.htm";
            payPP = "https://sitpaypassport.shop-test.example/ids/login";
            hotBrandUrl = "http://api.msit.shop-test.example/search/queryRecommendedBrand.do?";
            mGuessLikeUrl = "http://203.0.113.16:9080/recommend-portal/recommendv2/";
            mDeliveryTimeUrl = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMobileDelAndInsTimeCmd";
            mInstallTimeUrl = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMobileGetInstallDateCmd";
            mUploadPicReturnUrl = "http://mfs2sit.shop-test.example/mfs-web/private/returnGoodsPic";
            mCartReqPrefix = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/";
            mCloudCartReqPrefix = "http://cart.msit.shop-test.example/app/";
            mMemberReqPrefix = "http://member2sit.shop-test.example/webapp/wcs/stores/servlet/";
            newEvaluateUrl = "http://zonesit.shop-test.example/review/";
            reviewUrl = "http://reviewsit.shop-test.example/";
            reviewPicUpLoadUrl = "http://reviewsit.loadimage.shop-test.example/";
            evaluateUrl = "http://zonesit.shop-test.example/review/mobile/";
            imageVisitUrl = "http://203.0.113.13/uimg/ZR/share_order/";
            evaluatePicUpLoadUrl = "http://zonesit.shop-test.example/review/uploadServlet";
            //团购下单
            mGroupConfrimAddressUrl = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupAddressCmd";
            mGroupInstallTimeUrl = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupGetInstallTimeCmd";
            mGroupqQueryProductUrl = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupOrderDetailCmd";
            mGroupSaveInstallTimeUrl = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupSaveInstallTimeCmd";
            mGroupSaveInvoiceUrl = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupInvoiceCmd";
            mGroupSubmitOrderUrl = "http://cart2sit.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeOrderSubmitCmd";
            newMtsCommentUrl = "http://m2sit.shop-test.example/comment/private/mobile/";
            mBestieUpload = "http://actsit.shop-test.example/member";
            mMsgCenterPrefix = "http://msg2sit.shop-test.example/";
            mPluginVGDownloadUrl = "http://appsit.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.virtualgoods";
            mPluginSHDownloadUrl = "http://appsit.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.show";
            mMmslPrefix = "https://msslsit.shop-test.example/";
            srsRegisterPrefix = "https://reg2sit.shop-test.example/";
            mMemNicknameSexPrefix = "http://api.msit.shop-test.example/";
            mModifyOrderUrl = "http://asssssit.shop-test.example/assss-web/";
            pdsUrl = "http://product.msit.shop-test.example/";
            pdsRxgUrl = "http://productsit.shop-test.example/";
            //生活馆
            storeUrl = "http://moissit.shop-test.example/";
            //物流预约快递头像
            mLogisticsDeliveryHeaderUrl = "http://203.0.113.13/uimg/LES/Courier/";
            /*消费券*/
            tpsUrl = "http://sncfcsit.shop-test.example/";
            yushouUrl = "http://yushousit1.shop-test.example/";
            rxfUrl = "https://rxfsit.shop-test.example/";
            mHighRiskUrl = "http://aqsit.shop-test.example/asc/wap/highrisk/getinfo_1.do?ticket=";
            mMalicioursRegisterUrl = "http://aqsit.shop-test.example/asc/wap/maliciousreg/getinfo_1.do?ticket=";
            mLogonProtectUrl = "http://aqsit.shop-test.example/asc/wap/loginpro/getinfo.do?ticket=";
            //常用地址
            allCitiesCodes = "http://api.mpre.shop-test.example/mts-web/cityAllData/getAllCityData.html";
            mCitiesByProvCode = "http://api.mpre.shop-test.example/mts-web/cityAllData/";
            districtByCityCode = "http://api.mpre.shop-test.example/mts-web/cityAllData/";
            mSearchHistoryUrl = "http://dssit.shop-test.example/ds/his/ext/";
            mBarCode_O2O_url = "http://product.msit.shop.example/o2o/";
            obIndexURL = "http://cmssit.api.shop-test.example/app/page/";
            obSubURL = "http://cmssit.api.shop-test.example/app/page/";
            obGoodsListURL = "http://cmssit.api.shop-test.example/app/list/";
            obGoodsVersionURL = "http://cmssit.api.shop-test.example/app/version/";
            obCurrentTimeURL = "http://cmssit.api.shop-test.example/app/";
            obCountryURL = "http://cmssit.api.shop-test.example/app/page/";
            mOnLineTimeURL = "http://api.msit.shop-test.example/mts-web/hwgapp/private/";
            obPostWayURL = "http://cartsit.shop-test.example/webapp/wcs/stores/servlet/";//判断商品是否支持配送

            mLoginBg = "http://cmssit.api.shop-test.example/app/page/regPic.json";
            obCheckBuyValidationURL = "http://jusit.shop-test.example/mps/";

            mEpayWapNew = "https://mpaysit.shop-test.example/epwm/complete/doCompleteUserInfoInit.htm";

            mDSPriceUrl = "http://dssit.shop-test.example/ds/general/";
            mDSUrl = "http://dssit.shop-test.example/ds/terminal/";
            mBrandCategory = "http://cmssit.api.shop-test.example/app/page/";
            //赚赚
            mQuanDetialUrl = "http://quansit.shop-test.example/";


        } else if (serviceEnv.equals(Env.PRE)) {// PRE

            // The PRE arm assigns mFavShopPic, which only this arm and prd set. It keeps several
            // values equal to the sit arms, such as the lottery, feedback, DM, sign-in and
            // knowledge addresses.
            httpmtsUrl = "http://mtspre.shop-test.example/mts-web/";
            mRegisterUrlPrefix = "http://wappre.shop-test.example/";
            suningUrl = "http://mtspre.shop-test.example/mts-web/";
            mtsUrl = "http://mtspre.shop-test.example/mts-web/";
            mobtsUrl = "http://mobtspre.shop-test.example/shop-web-mobile/";
            moisUrl = "http://moispre.shop-test.example/mois-web/";
            mUrl = "http://mpre.shop-test.example/";
            mWebUrl = "http://mpre.shop-test.example/mts-web/";
            chatOnlineUrl = "http://talkpre.shop-test.example/visitor/chat";
            // Only the pre arm builds the message address as the chat address plus a query
            // parameter; the other arms use a separate message host.
            chatOnlineGetMsgUrl = "http://talkpre.shop-test.example/visitor/chat?cmd=getMsg";
            chatOnLineUploadImgUrl = "http://talkpre.shop-test.example/file/mupload.do";
            httpNewGroup = "http://tuanpre.shop-test.example/hoteltuannew-web/groupbuy/mobileclient/";
            httpFlightNew = "http://prejipiao.shop-test.example/vgs-web/mobile/oct/";
            httpFlight = "http://prejipiao.shop-test.example/vgs-web/mobile/oct/";
            httpQuickpayVirtual = "http://203.0.113.19/epp-portal/td/trade/pay-trade.action?out_order_no=";
            httpHotelPrefix = "http://203.0.113.20/hotelpay-web/hotelTerminal/fnd/";
            httpSearch = "http://203.0.113.21/emall/mobile/mobileSearch.jsonp";
            httpFlightPayment = "http://prejipiao.shop-test.example/vgs-web/mobile/";
            httpShowmonadurl = "http://zhishitangsit.shop-test.example/zhishitang/terminal/";
            appStoreUrl = "http://203.0.113.10/appjson.shop.example/";
            feedBackUrl = "http://203.0.113.15:9080/mms/";
            httpPrefix = "http://b2cpre.shop-test.example/webapp/wcs/stores/servlet/";
            httpsPrefix = "https://sslpre.shop-test.example/webapp/wcs/stores/servlet/";
            mDmRequestUrl = "http://203.0.113.15:9080";
            mSigninRequestUrl = "http://mobmsit.shop-test.example/mms/";
            wapEppRechargeUrl = "http://mpaypre.shop-test.example/epp-m/rechargeGateway/showCharge.htm";
            wapMyEppUrl = "http://mpaypre.shop-test.example/epp-m/show/userPay.htm";
            wapEppPayUrl = "http://mpaypre.shop-test.example/epp-paycore/payGateWay/show.htm?eppwappay";
            ebookHomeUrl = "http://snbookpre.shop-test.example/m/lapp/trad/index.htm?source=1&noTitleFlag=1";
            ebookShelfUrl = "http://snbookpre.shop-test.example/m/l/user/find-bought.api?source=1&noTitleFlag=1";
            domainUrl = "http://snbookpre.shop-test.example/m/";
            domain = "snbookpre.shop-test.example";
            mOpenUnionPayMode = "00";
            mStoreOrderPrefix = "http://api.mpre.shop-test.example/";
            priceImagUrl = "http://preprice1.shop-cdn.example/webapp/wcs/stores/prdprice/";
            tongMaPriceUrl = "http://preprice2.shop-cdn.example/webapp/wcs/stores/prdprice/";
            resetPwdImgVerifyUrl = "http://vcspre.shop-test.example/vcs/imageCode.htm?";
            mElecTwoCodePic = "http://203.0.113.13/uimg/cmf/cust_barcode1D/";

            staticUrl = "http://b2cpre.shop-test.example/emall/";

            mHttpsPassPortPrefix = "https://passportpre.shop-test.example/ids/";
            mCShopInfoPrdfix = "http://mpre.shop-test.example/";
            cshopUrlSit = "http://shop.mpre.shop-test.example/app/";
            mobtsPrefix = "http://mobimsgpre.shop-test.example/shop-web-mobile/";
            mtsPrefix = "http://mobimsgpre.shop-test.example/mts-web/";
            mRecommendUrl = "http://tuijianpre.shop-test.example/recommend-portal/recommendv3/scenesBiz.jsonp?";
            mConfirmReceptUrl = "http://mpaypre.shop-test.example/epp-m/showCheckPayPWD.htm?redecitString=shopMobileCheckPassSucess";
            mSearchRecommendUrl = "http://tuijianpre.shop-test.example/recommend-portal/recommendv2/biz.jsonp?";
            mConsultUrl = "http://api.mpre.shop-test.example/consultation/";
            hotWordsSearch = "http://mpre.shop-test.example/mts-web/hotwords/hotwordsApp.do?channel=1";
            mtsSearch = "http://wappre.shop-test.example/spfs/queryCommontidyActivity.html?";
            relativeSearch = "http://203.0.113.21/emall/mobile/mobileAssocialWords.jsonp?";
            shopSearch = "http://searchpre.shop-test.example/shop/phoneSearch.json";
            cShopUrl = "http://mpre.shop-test.example/webapp/wcs/stores/servlet/SNMWCshopInfoView?storeId=10052&shopId="; //商圈APP
            bigsaleUrl = "http://api.mpre.shop-test.example/sale/djhAct";
            myAppointVgouUrl = "http://mpre.shop-test.example/mts-web/vgou/private/myVgou.do";
            myAppointProductUrl = "http://mpre.shop-test.example/mts-web/appointment/private/my_appoint_1.do";
            myAppointStoreUrl = "http://sale.mpre.shop-test.example/mtss-web/ticket/myTicket.html";
            soundUrl = "http://mpre.shop-test.example/mts-web/sound/soundwave/"; // 影音
            searchPromotion = "http://mpre.shop-test.example/mts-web/spfs/querySalesShow";
            searchUrl = "http://searchpre.shop-test.example/";
            mHwgHotUrl = "http://dspre.shop-test.example/ds/terminal/hotword/99999995-mbc-1.json";// 海外购
            cloudDiamondUrl = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMobileCloudDiamond"; // 云钻
            mReservationUrl = "http://mpre.shop-test.example/mts-web/appointment/";
            mbespeakUrl = "http://mpre.shop-test.example/mts-web/appointment/private/";
            lotteryHome = "http://caipiaosit.shop-test.example/html5/index.shtml?origin=2";
            lotteryMy = "http://caipiaosit.shop-test.example/html5/uc/index.shtml?origin=2";
            mApiMtsUrl = "http://api.mpre.shop-test.example/wapdata/";
            mApiMtsWebUrl = "http://api.mpre.shop-test.example/mts-web/";
            mApiUrl = "http://api.mpre.shop-test.example/";
            authSCodeSit = "http://mpre.shop-test.example/appointment/private/authSCode/";
            mMySCode = "http://sma.shop.example/sma/m/myList.htm";
            payPP = "https://prepaypassport.shop-test.example/ids/login";
            hotBrandUrl = "http://api.mpre.shop-test.example/search/queryRecommendedBrand.do?";
            mGuessLikeUrl = "http://tuijianpre.shop-test.example/recommend-portal/recommendv2/"; //  推荐接口

            mDeliveryTimeUrl = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMobileDelAndInsTimeCmd";
            mInstallTimeUrl = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMobileGetInstallDateCmd";

            mUploadPicReturnUrl = "http://mfspre.shop-test.example/mfs-web/private/returnGoodsPic";//登录后上传
            mCartReqPrefix = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/";

            mCloudCartReqPrefix = "http://cart.mpre.shop-test.example/app/";//购物车相关的信息
            mMemberReqPrefix = "http://memberpre.shop-test.example/webapp/wcs/stores/servlet/";//查询发票列表接口
            newEvaluateUrl = "http://zonepre.shop-test.example/review/";//全新评论
            reviewUrl = "http://reviewpre.shop-test.example/";
            reviewPicUpLoadUrl = "http://reviewpre.loadimage.shop-test.example/";

            evaluateUrl = "http://zonepre.shop-test.example/review/mobile/";//评论
            evaluatePicUpLoadUrl = "http://zonepre.shop-test.example/review/uploadServlet";

            imageVisitUrl = "http://203.0.113.13/uimg/ZR/share_order/";
            //团购下单
            mGroupConfrimAddressUrl = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupAddressCmd";
            mGroupInstallTimeUrl = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupGetInstallTimeCmd";
            mGroupqQueryProductUrl = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupOrderDetailCmd";
            mGroupSaveInstallTimeUrl = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupSaveInstallTimeCmd";
            mGroupSaveInvoiceUrl = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeGroupInvoiceCmd";
            mGroupSubmitOrderUrl = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/SNMTDepositeOrderSubmitCmd";
            mFavShopPic = "http://uimgpre.shop-test.example/uimg/cshop/logo/";
            newMtsCommentUrl = "http://mpre.shop-test.example/comment/private/mobile/";
            mBestieUpload = "http://actpre.shop-test.example/member";
            mMsgCenterPrefix = "http://msgpre.shop-test.example/";
            mPluginVGDownloadUrl = "http://apppre.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.virtualgoods";
            mPluginSHDownloadUrl = "http://apppre.shop-test.example/d.php?pack=com.mivaro.mobile.ebuy.show";
            mMmslPrefix = "https://msslpre.shop-test.example/";
            mShopCartRecommandUrl = "http://tuijianpre.shop-test.example/recommend-portal/recommend/paramsBiz.jsonp";
            srsRegisterPrefix = "https://regpre.shop-test.example/";
            mMemNicknameSexPrefix = "http://api.mpre.shop-test.example/";
            mModifyOrderUrl = "http://asssspre.shop-test.example/assss-web/";
            pdsUrl = "http://product.mpre.shop-test.example/";
            pdsRxgUrl = "http://product.mpre.shop-test.example/";
            //生活馆
            storeUrl = "http://moispre.shop-test.example/";
            //物流预约快递头像
            mLogisticsDeliveryHeaderUrl = "http://203.0.113.13/uimg/LES/Courier/";
            /*消费券*/
            tpsUrl = "http://tpspre.shop-test.example/";
            yushouUrl = "http://yushoupre1.shop-test.example/";
            // 购物车推荐列表好物  商品详情“店铺热卖”
            mGoodsGuessLikeUrl = "http://tuijianpre.shop-test.example/recommend-portal/";
            mResetPassWordWapUrl = "http://aqpre.shop-test.example/asc/wap/forgetpsw/show_1.do";
            rxfUrl = "https://rxfpre.shop-test.example/";
            mSearchHistoryUrl = "http://dspre.shop-test.example/ds/his/ext/";
            mVipFavoritePrefix = "http://favoritepre.shop-test.example/favorite/ajax/";
            mBarCode_O2O_url = "http://product.mpre.shop.example/o2o/";
            obIndexURL = "http://cmspre.api.shop-test.example/app/page/";
            obSubURL = "http://cmspre.api.shop-test.example/app/page/";
            obGoodsListURL = "http://cmspre.api.shop-test.example/app/list/";
            obGoodsVersionURL = "http://cmspre.api.shop-test.example/app/version/";
            obCurrentTimeURL = "http://cmspre.api.shop-test.example/app/";
            obCountryURL = "http://cmspre.api.shop-test.example/app/page/";
            mOnLineTimeURL = "http://api.mpre.shop-test.example/mts-web/hwgapp/private/";
            obPostWayURL = "http://cartpre.shop-test.example/webapp/wcs/stores/servlet/";//判断商品是否支持配送
            mLoginBg = "http://cmspre.api.shop-test.example/app/page/regPic.json";
            obCheckBuyValidationURL = "http://jupre.shop-test.example/mps/";
            mCartSafeReqPrefix = "https://aqpre.shop-test.example/asc/wap/bvmobile/check_1.do";
            smaUrl = "http://smapre.shop-test.example/";

            mEpayWapNew = "https://mpaypre.shop-test.example/epwm/complete/doCompleteUserInfoInit.htm";
            mHighRiskUrl = "http://aqpre.shop-test.example/asc/wap/highrisk/getinfo_1.do?ticket=";
            mMalicioursRegisterUrl = "http://aqpre.shop-test.example/asc/wap/maliciousreg/getinfo_1.do?ticket=";
            mLogonProtectUrl = "http://aqpre.shop-test.example/asc/wap/loginpro/getinfo.do?ticket=";
            //常用地址
            allCitiesCodes = "http://api.mpre.shop-test.example/mts-web/cityAllData/getAllCityData.html";
            mCitiesByProvCode = "http://api.mpre.shop-test.example/mts-web/cityAllData/";
            districtByCityCode = "http://api.mpre.shop-test.example/mts-web/cityAllData/";

            /**
             * 充值中心发送贴标签接口
             */
            mDSPriceUrl = "http://dspre.shop-test.example/ds/general/";
            mDSUrl = "http://dspre.shop-test.example/ds/terminal/";
            mBrandCategory = "http://cmspre.api.shop-test.example/app/page/";
            //赚赚
            mQuanDetialUrl = "http://quanpre.shop-test.example/";
        } else if (serviceEnv.equals(Env.PRD)) { // PRD
            // The PRD arm moves most addresses to production hosts. Several values equal their
            // field initializers, among them pdsUrl, pdsRxgUrl, tpsUrl, rxfUrl, storeUrl,
            // bigsaleUrl, smaUrl, authSCodeSit and resetPwdImgVerifyUrl. Before setServiceEnv
            // runs, those fields already hold the prd values.
            httpmtsUrl = "http://mts.shop.example/mts-web/";
            mRegisterUrlPrefix = "http://mts.shop.example/mts-web/";
            // Here suningUrl takes the same string as mobtsUrl rather than mtsUrl, unlike in the
            // other three arms.
            suningUrl = "http://mobts.shop.example/shop-web-mobile/";
            mtsUrl = "http://mts.shop.example/mts-web/";
            mobtsUrl = "http://mobts.shop.example/shop-web-mobile/";
            moisUrl = "http://mois.shop.example/mois-web/";
            mUrl = "http://m.shop.example/";
            mWebUrl = "http://m.shop.example/mts-web/";
            chatOnlineUrl = "http://talk.shop.example/visitor/chat";
            chatOnlineGetMsgUrl = "http://talkmsg.shop-cdn.example/ocs-msg-web/visitor/chat";
            chatOnLineUploadImgUrl = "http://talk.shop.example/file/mupload.do";
            httpNewGroup = "http://tuan.shop.example/hoteltuan-web/groupbuy/mobileclient/";
            httpFlightNew = "http://jipiao.shop.example/vgs-web/mobile/oct/";
            httpFlight = "http://jipiao.shop.example/vgs-web/mobile/oct/";
            httpQuickpayVirtual = "https://pay.shop.example/epp-portal/td/trade/pay-trade.action?out_order_no=";
            httpHotelPrefix = "http://jiudian.shop.example/hotelpay-web/hotelTerminal/fnd/";
            httpSearch = "http://search.shop.example/emall/mobile/mobileSearch.jsonp";
            httpFlightPayment = "http://jipiao.shop.example/vgs-web/mobile/";
            httpShowmonadurl = "http://zhishi.shop.example/zhishitang/terminal/";
            appStoreUrl = "http://appjson.shop.example/";
            feedBackUrl = "http://mobimsg.shop.example/mms/";
            httpPrefix = "http://www.shop.example/webapp/wcs/stores/servlet/";
            httpsPrefix = "https://ssl.shop.example/webapp/wcs/stores/servlet/";
            // No trailing slash, matching the other arms, so mDmRequestAction still joins with a
            // single separator.
            mDmRequestUrl = "http://mobimsg.shop.example";
            priceImagUrl = "http://price1.shop-cdn.example/webapp/wcs/stores/prdprice/";
            tongMaPriceUrl = "http://price2.shop-cdn.example/webapp/wcs/stores/prdprice/";
            mSigninRequestUrl = "http://mobimsg.shop.example/mms/";
            wapEppRechargeUrl = "https://mpay.shop.example/epp-m/rechargeGateway/showCharge.htm";
            wapMyEppUrl = "https://mpay.shop.example/epp-m/show/userPay.htm";
            wapEppPayUrl = "http://mpay.shop.example/epp-paycore/payGateWay/show.htm?eppwappay";
            ebookHomeUrl = "http://snbook.shop.example/m/lapp/trad/index.htm?source=1&noTitleFlag=1";
            ebookShelfUrl = "http://snbook.shop.example/m/l/user/find-bought.api?source=1&noTitleFlag=1";
            domainUrl = "http://snbook.shop.example/m/";
            domain = "snbook.shop.example";
            mOpenUnionPayMode = "00";
            mStoreOrderPrefix = "http://api.m.shop.example/";
            mRecommendUrl = "http://tuijian.shop.example/recommend-portal/recommendv3/scenesBiz.jsonp?";
            mConfirmReceptUrl = "https://mpay.shop.example/epp-m/showCheckPayPWD.htm?redecitString=shopMobileCheckPassSucess";
            mConsultUrl = "http://api.m.shop.example/mts-web/consultation/";
            //固定验证码地址
            resetPwdImgVerifyUrl = "http://vcs.shop.example/vcs/imageCode.htm?";
            mElecTwoCodePic = "http://imgssl.shop.example/uimg/cmf/cust_barcode1D/";

            staticUrl = "http://www.shop.example/emall/";
            mHttpsPassPortPrefix = "https://passport.shop.example/ids/";
            mCShopInfoPrdfix = "http://m.shop.example/";
            cshopUrlSit = "http://shop.m.shop.example/app/";
            mobtsPrefix = "http://mts.shop.example/mts-web/";
            mtsPrefix = "http://mts.shop.example/mts-web/";
            mSearchRecommendUrl = "http://tuijian.shop.example/recommend-portal/recommendv2/biz.jsonp?";
            hotWordsSearch = "http://wap.shop.example/hotwords/hotwordsApp.do?channel=1";
            mtsSearch = "http://m.shop.example/spfs/queryCommontidyActivity.html?";
            mHwgHotUrl = "http://ds.shop-cdn.example/ds/terminal/hotword/99999995-mbc-1.json";// 海外购
            relativeSearch = "http://search.shop.example/emall/mobile/mobileAssocialWords.jsonp?";
            shopSearch = "http://search.shop.example/shop/phoneSearch.json";
            cShopUrl = "http://m.shop.example/webapp/wcs/stores/servlet/SNMWCshopInfoView?storeId=10052&shopId="; //商圈APP
            bigsaleUrl = "http://api.m.shop.example/sale/djhAct";
            myAppointVgouUrl = "http://m.shop.example/mts-web/vgou/private/myVgou.do";
            myAppointProductUrl = "http://m.shop.example/mts-web/appointment/private/my_appoint_1.do";
            myAppointStoreUrl = "http://msale.shop.example/mtss-web/ticket/myTicket.html";
            soundUrl = "http://m.shop.example/mts-web/sound/soundwave/";
            searchPromotion = "http://label.m.shop.example/mts-web/spfs/querySalesShow";
            searchUrl = "http://search.shop.example/";
            cloudDiamondUrl = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMobileCloudDiamond"; // 云钻
            mReservationUrl = "http://m.shop.example/mts-web/appointment/";
            mbespeakUrl = "http://m.shop.example/mts-web/appointment/private/";
            lotteryHome = "http://caipiao.shop.example/html5/index.shtml?origin=2";
            lotteryMy = "http://caipiao.shop.example/html5/uc/index.shtml?origin=2";
            mApiMtsUrl = "http://api.m.shop.example/wapdata/";
            mApiMtsWebUrl = "http://api.m.shop.example/mts-web/";
            mApiUrl = "http://api.m.shop.example/";
            authSCodeSit = "http://m.shop.example/appointment/private/authSCode/";
            mMySCode = "http://m.shop.example/myScode/private/myScodeView_1.do";
            payPP = "https://paypassport.shop.example/ids/login";
            hotBrandUrl = "http://api.m.shop.example/search/queryRecommendedBrand.do?";
            mGuessLikeUrl = "http://tuijian.shop.example/recommend-portal/recommendv2/"; //  推荐接口

            mDeliveryTimeUrl = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMobileDelAndInsTimeCmd";
            mInstallTimeUrl = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMobileGetInstallDateCmd";
            mUploadPicReturnUrl = "http://mfs.shop.example/mfs-web/private/returnGoodsPic";//登录后上传
            mCartReqPrefix = "http://cart.shop.example/webapp/wcs/stores/servlet/";//购物车相关的信息

            mCloudCartReqPrefix = "http://cart.m.shop.example/app/";//购物车相关的信息

            mMemberReqPrefix = "http://member.shop.example/webapp/wcs/stores/servlet/";//查询发票列表接口
            newEvaluateUrl = "http://zone.shop.example/review/";//全新评论
            reviewUrl = "http://review.shop.example/";
            reviewPicUpLoadUrl = "http://review.loadimage.shop.example/";

            evaluateUrl = "http://zone.shop.example/review/mobile/";//评论
            evaluatePicUpLoadUrl = "http://zone.shop.example/review/uploadServlet";

            imageVisitUrl = "http://image.shop-cdn.example/uimg/ZR/share_order/";
            //团购下单
            mGroupConfrimAddressUrl = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMTDepositeGroupAddressCmd";
            mGroupInstallTimeUrl = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMTDepositeGroupGetInstallTimeCmd";
            mGroupqQueryProductUrl = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMTDepositeGroupOrderDetailCmd";
            mGroupSaveInstallTimeUrl = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMTDepositeGroupSaveInstallTimeCmd";
            mGroupSaveInvoiceUrl = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMTDepositeGroupInvoiceCmd";
            mGroupSubmitOrderUrl = "http://cart.shop.example/webapp/wcs/stores/servlet/SNMTDepositeOrderSubmitCmd";
            mFavShopPic = "http://image.shop-cdn.example/uimg/cshop/logo/";
            newMtsCommentUrl = "http://mts.shop.example/comment/private/mobile/";
            mBestieUpload = "http://act.shop.example/member";

            mMsgCenterPrefix = "http://msg.shop.example/";

            mPluginVGDownloadUrl = "http://app.shop.example/d.php?pack=com.mivaro.mobile.ebuy.virtualgoods";
            mPluginSHDownloadUrl = "http://app.shop.example/d.php?pack=com.mivaro.mobile.ebuy.show";

            mMmslPrefix = "https://mssl.shop.example/";
            mShopCartRecommandUrl = "http://tuijian.shop.example/recommend-portal/recommend/paramsBiz.jsonp";

            srsRegisterPrefix = "https://reg.shop.example/";
            mMemNicknameSexPrefix = "http://api.m.shop.example/";
            mModifyOrderUrl = "http://assss.shop.example/assss-web/";
            pdsUrl = "http://product.m.shop.example/";
            pdsRxgUrl = "http://product.m.shop.example/";
            //生活馆
            storeUrl = "http://mois.shop.example/";
            //物流预约快递头像
            mLogisticsDeliveryHeaderUrl = "http://image.shop-cdn.example/uimg/LES/Courier/";
            /*消费券*/
            tpsUrl = "http://sncfc.shop.example/";
            yushouUrl = "http://yushou.shop.example/";
            mGoodsGuessLikeUrl = "http://tuijian.shop.example/recommend-portal/";
            mResetPassWordWapUrl = "http://aq.shop.example/asc/wap/forgetpsw/show_1.do";
            rxfUrl = "https://rxf.shop.example/";

            mSearchHistoryUrl = "http://ds.shop-cdn.example/ds/his/ext/";
            mVipFavoritePrefix = "http://favorite.shop.example/favorite/ajax/";

            mBarCode_O2O_url = "http://product.m.shop.example/o2o/";
            obIndexURL = "http://cms.api.shop.example/app/page/";
            obSubURL = "http://cms.api.shop.example/app/page/";
            obGoodsListURL = "http://cms.api.shop.example/app/list/";
            obGoodsVersionURL = "http://cms.api.shop.example/app/version/";
            obCurrentTimeURL = "http://cms.api.shop.example/app/";
            obCountryURL = "http://cms.api.shop.example/app/page/";
            mOnLineTimeURL = "http://api.m.shop.example/mts-web/hwgapp/private/";
            obPostWayURL = "http://cart.shop.example/webapp/wcs/stores/servlet/";//判断商品是否支持配送
            mLoginBg = "http://cms.api.shop.example/app/page/regPic.json";
            obCheckBuyValidationURL = "http://ju.shop.example/mps/";
            mCartSafeReqPrefix = "https://aq.shop.example/asc/wap/bvmobile/check_1.do";
            smaUrl = "http://sma.shop.example/";

            mEpayWapNew = "https://mpay.shop.example/epwm/complete/doCompleteUserInfoInit.htm";
            mHighRiskUrl = "http://aq.shop.example/asc/wap/highrisk/getinfo_1.do?ticket=";
            mMalicioursRegisterUrl = "http://aq.shop.example/asc/wap/maliciousreg/getinfo_1.do?ticket=";
            mLogonProtectUrl = "http://aq.shop.example/asc/wap/loginpro/getinfo.do?ticket=";
            //常用地址
            allCitiesCodes = "http://api.m.shop.example/mts-web/cityAllData/getAllCityData.html";
            mCitiesByProvCode = "http://api.m.shop.example/mts-web/cityAllData/";
            districtByCityCode = "http://api.m.shop.example/mts-web/cityAllData/";

            /**
             *  充值中心发送贴标签接口
             */
            mDSPriceUrl = "http://ds.shop-cdn.example/ds/general/";
            mDSUrl = "http://ds.shop-cdn.example/ds/terminal/";
            mBrandCategory = "http://cms.api.shop.example/app/page/";
            //赚赚
            mQuanDetialUrl = "http://quan.shop.example/";
        }
    }
}
