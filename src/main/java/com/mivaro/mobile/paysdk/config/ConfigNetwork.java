/*
 * Chooses the network addresses and public key for one environment and exposes them as public
 * fields on a singleton. The singleton's constructor calls setUrl with ConfigCashier's
 * environment, so that setting must be in place before getInstance is first reached. setUrl can be
 * called again later to rewrite every address field at once. Code that copied a field earlier,
 * such as the help addresses in ConstantsSDK, keeps the value it copied. The timeout and retry
 * constants are fixed and do not depend on the environment.
 */
package com.mivaro.mobile.paysdk.config;

import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

public final class ConfigNetwork {

    /** 登录密钥交换 */
    private static final String ebuyPassPrd = "https://passport.vendor.example/ids/trustLogin";
    private static final String ebuyPassPre = "https://passportpre.vendor-test.example/ids/trustLogin";
    private static final String ebuyPassSit = "https://passportsit.vendor-test.example/ids/trustLogin";
    /** 登录密钥交换 开发 */
    private static final String ebuyPassDev = "https://passportsit.vendor-test.example/ids/trustLogin";

    /** sdk服务 */
    private static final String sdkServicePrd = "http://sdks.vendor.example/sdkservice/";
    private static final String sdkServicePre = "http://sdkspre.vendor-test.example/sdkservice/";
    private static final String sdkServiceSit = "http://sdkssit.vendor-test.example/sdkservice/";
    /** sdk服务 开发 */
    private static final String sdkServiceDev = "http://10.24.5.192:9090/sdkservice/";

    /** 收银 */
    private static final String respayPrd = "http://respay.vendor.example/";
    private static final String respayPre = "http://respaypre.vendor.example/";
    private static final String respaySit = "http://respaysit.vendor.example/";
    /** 收银 开发 */
    private static final String respayDev = "http://respaysit.vendor.example/";

    /** 钱包账户页面(海外账户补全、实名), the wallet host the app's SuningEnvConfig names */
    private static final String epwmPrd = "https://mpay.shop.example/epwm/";
    private static final String epwmPre = "https://mpaypre.shop-test.example/epwm/";
    private static final String epwmSit = "https://mpaysit.shop-test.example/epwm/";

    /** 公钥 */
    //prd
    private static final String publicKeyPrd = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4a2yQwtEGxWEOps3RcqODzI0IlBXFgqCTkR5m4UoAzvSKEsZ9/z1Lo6aWvJa9H3f9+ts0JfEgCD4LlG2QKmsk2y2F9Pq8se3+VTLsVZWoPX+kN2wNNjGfrbytEIiVFxdiG3v3uFUu3gJLuFgdET6Lw3OGwLwIuyXXCkEURFaBYvbp7A7MbBePcVlBvhRxgXPbcpjRYEsVIdEKDQ3tW0xt0Mx+PC8ZA1fyNmsUVu0dpdORXSpGyz3EMfz/j9VohZ3DJu02Zu401yDTfrpWC/4oLjnKaJyl2QXOW1IEB7UAqv0bafQ+L75KiMbcu7bd3XR6V1BRRrPHhLXNN3xbYIG3wIDAQAB";
    //pre
    private static final String publicKeyPre = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA348XeSOeOz3Lgfq7oIMv35MN6yPCrpiSkRjDcDYBgZW4m6VbJ2ALzqfM7bb+08A/5CRH2DERJ/sOgaCL2grmdu2I2mqsPq+kUecPIs+aXdmwIOX42IDgGJYM3Wtifc7A0ApFnqww2x0FL83fhli5Nm7wTwrP/1yxb/zpjrowzlBxglGYNHWSsNGQCft0zLe/UIU2PK8zLTCZAtyasETxMcqiCIuqbgZ04WCdiWqUO7EghK8nMfrV8CRzofTjPmcAZK3tI5crE8ImOXt2QtP3uOrJXIlwI6bTC+fYswgC/Co6HocvfI1fMSSFgKDGWLiSK1Yt4Qt9SepGDTrJNc90NwIDAQAB";
    //sit
    private static final String publicKeySit = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA348XeSOeOz3Lgfq7oIMv35MN6yPCrpiSkRjDcDYBgZW4m6VbJ2ALzqfM7bb+08A/5CRH2DERJ/sOgaCL2grmdu2I2mqsPq+kUecPIs+aXdmwIOX42IDgGJYM3Wtifc7A0ApFnqww2x0FL83fhli5Nm7wTwrP/1yxb/zpjrowzlBxglGYNHWSsNGQCft0zLe/UIU2PK8zLTCZAtyasETxMcqiCIuqbgZ04WCdiWqUO7EghK8nMfrV8CRzofTjPmcAZK3tI5crE8ImOXt2QtP3uOrJXIlwI6bTC+fYswgC/Co6HocvfI1fMSSFgKDGWLiSK1Yt4Qt9SepGDTrJNc90NwIDAQAB";
    //dev
    private static final String publicKeyDev = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA348XeSOeOz3Lgfq7oIMv35MN6yPCrpiSkRjDcDYBgZW4m6VbJ2ALzqfM7bb+08A/5CRH2DERJ/sOgaCL2grmdu2I2mqsPq+kUecPIs+aXdmwIOX42IDgGJYM3Wtifc7A0ApFnqww2x0FL83fhli5Nm7wTwrP/1yxb/zpjrowzlBxglGYNHWSsNGQCft0zLe/UIU2PK8zLTCZAtyasETxMcqiCIuqbgZ04WCdiWqUO7EghK8nMfrV8CRzofTjPmcAZK3tI5crE8ImOXt2QtP3uOrJXIlwI6bTC+fYswgC/Co6HocvfI1fMSSFgKDGWLiSK1Yt4Qt9SepGDTrJNc90NwIDAQAB";


    /*环境变量*/
    private static final String SIT = "sit"; // 测试环境
    private static final String DEV = "dev"; //开发环境
    private static final String PRE = "pre"; // 预上线环境
    private static final String PRD = "prd";	// 发布环境

    /**
     * Written only by setUrl. Because these are plain public fields, a reader sees whatever the
     * last setUrl call left in them.
     */
    public String ebuyPassortUrl;
    public String sdkServiceUrl;
    public String respayUrl;
    public String publicKey;
    public String smsUrl;
    public String epwmComplete;
    public String epwmCompleteTarget;
    public String epwmIdentity;
    public String epwmIdentityTarget;
    public String epwmRegistTarget;


    public static final String ENCODE = "UTF-8";
    /**
     * Socket 超时
     */
    public static final int SO_TIME_OUT = 120000;
    /**
     * Http 连接超时
     */
    public static final int CONNECT_TIME_OUT = 120000;
    /**
     * Http 最大重试次数
     */
    public static final Integer MAX_RETRIES = 0;


    /**
     * Created during class initialization, which runs the constructor and therefore setUrl once
     * before getInstance can return.
     */
    private static ConfigNetwork instance = new ConfigNetwork();

    private ConfigNetwork() {
        setUrl(ConfigCashier.getInstance().getEnvironment());
    }

    public static ConfigNetwork getInstance() {
        return instance;
    }

    /**
     * Sets the login, sdk service and respay base addresses and the public key together in one
     * branch, then derives the sms page address and the five wallet page addresses. For example,
     * "dev" takes the dev login, service, respay and key values but the sit wallet host.
     */
    public void setUrl(String environment) {
        LogUtils.d("SDK-----use--- " + environment + "environment");
        // Putting the constant first in equals means a null environment matches nothing and
        // reaches the else branch instead of throwing.
        if (PRD.equals(environment)) {
            ebuyPassortUrl = ebuyPassPrd;
            sdkServiceUrl = sdkServicePrd;
            respayUrl = respayPrd;
            publicKey = publicKeyPrd;
        } else if (PRE.equals(environment)) {
            ebuyPassortUrl = ebuyPassPre;
            sdkServiceUrl = sdkServicePre;
            respayUrl = respayPre;
            publicKey = publicKeyPre;
        } else if (SIT.equals(environment)) {
            ebuyPassortUrl = ebuyPassSit;
            sdkServiceUrl = sdkServiceSit;
            respayUrl = respaySit;
            publicKey = publicKeySit;
        } else if (DEV.equals(environment)) {
            ebuyPassortUrl = ebuyPassDev;
            sdkServiceUrl = sdkServiceDev;
            respayUrl = respayDev;
            publicKey = publicKeyDev;
        } else {
            LogUtils.d("environment  check it");
            ebuyPassortUrl = ebuyPassPrd;
            sdkServiceUrl = sdkServicePrd;
            respayUrl = respayPrd;
            publicKey = publicKeyPrd;
        }
        // Built after the branch so that it always follows the respay base just chosen.
        smsUrl = respayUrl + "eppClientApp/html/remind/MobileMsg.html";
        // The wallet host is chosen separately from the branch above. pre gives the pre host, sit
        // and dev both give the sit host, and prd, null or any other value gives the prd host.
        String epwm = PRE.equals(environment) ? epwmPre : (SIT.equals(environment) || DEV.equals(environment)) ? epwmSit : epwmPrd;
        // Each wallet page address is the chosen host followed by a fixed relative path;
        // epwmIdentity, for instance, is the host plus identity/doIdentityInit.htm.
        epwmComplete = epwm + "complete/doCompleteUserInfoInit.htm";
        epwmCompleteTarget = epwm + "complete/doCompleteUserInfoSuccess.htm";
        epwmIdentity = epwm + "identity/doIdentityInit.htm";
        epwmIdentityTarget = epwm + "identity/doIdentitySuccess.htm";
        epwmRegistTarget = epwm + "regist/doRegistSuccess.htm";
    }
}
