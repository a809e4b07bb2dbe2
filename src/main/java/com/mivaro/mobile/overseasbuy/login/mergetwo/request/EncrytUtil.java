/*
 * RSA-encrypts passwords for two back ends, the offline-card member centre and the b2c account
 * system, each with one key for the production environment and one for every other environment.
 * Both methods read the environment from the SuningEBuyConfig singleton on each call, so the
 * chosen key follows the current configuration. Errors do not propagate: the stack trace is
 * printed and an empty string is returned instead of an exception.
 */
package com.mivaro.mobile.overseasbuy.login.mergetwo.request;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.dl.ebuy.utils.SNEncryptionUtil;

/**
 * All members are static, and the class holds no state beyond its four key strings.
 */
public class EncrytUtil {
    /*离线卡加密key*/
    private static String preMemCenterKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDZnlkciI+qxNATzQOOcU8rxtfJxlbjRKEhoz1WhuAFuCe6ZHEh85UjGiG0FN0oBCKoC4aprTlzNDEr/cU2bzTJELhs9xoU80Um364GY0zbMr1qnnSouyv0Wb/sgrB/cTDmw8HNiX77mCmX+R4Un/6Xj3BBpm52CHn3RXI9HeE/xwIDAQAB";
    /**
     * Used when env equals SuningEnvConfig.Env.PRD; the pre key above is used in every other
     * environment.
     */
    private static String prdMemCenterKey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCfLFdpnfoplwpq2KMcWe/bqMw9+C3dOkvHxOgjr0jxDr4ZIRniISG8um0yEktIXHczcMZTKvAoqmR4xzwBaYepZHM6fkXIJmNx7OxFUvK7euYyoSnk5cZAkAh/xR91YrmSMU2XiHSn/32yyDuGUvkLz4BeOnyg8cWhDT2o26vK8QIDAQAB";
    /*b2c加密key*/
    private static String preKeyB2C = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCSh6+KnrtF37KHrGbWnfr9qlOsdtxER3CezagsRHbdBD9CLo3aCbRQMjG9f11Dyp0USB7eX0tc/naBvX4qXuKjeu8oPwnqyARRmUkiBHLwCRolSYJgzmSM6wpvd5R95uA/SfPTQgWulHV6b0c5AAT6Ei8klHGtUHOXgXsnLihGWwIDAQAB";
    /**
     * Chosen by encryptB2C under the same PRD test; preKeyB2C covers all other environments.
     */
    private static String prdKeyB2C = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDE2aunhLVwLp0rsXhRhpkoaKHIt2kaFoaiwVzn98BApxEs3wmyf9w1YrZBFlm9L4JNjzT+X1KFbAEbnHuqZArys06KedkwlhsdSXjFDJgSi7PyN/bmnbXptvL0BNJKatwGRo9I/hVAP42i/HdecWhrlUcmT/TJk2cznKXhoNq2WQIDAQAB";

    /**
     * @param mPwd b2c密码加密
     */
    public static String encryptB2C(String mPwd) {
        String ret = "";
        try {
            // The constant is the receiver of equals, so a null env selects the non-production key
            // instead of throwing.
            if (SuningEnvConfig.Env.PRD.equals(SuningEBuyConfig.getInstance().env)) {
                ret = SNEncryptionUtil.encryptRSA(mPwd, prdKeyB2C);
            } else {
                ret = SNEncryptionUtil.encryptRSA(mPwd, preKeyB2C);
            }
        } catch (Exception e) {
            // Any exception from encryptRSA ends here and leaves ret as the empty string it
            // started with.
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * @param mPwd 离线卡登陆密码加密
     */
    public static String encryptMemCenter(String mPwd) {
        String ret = "";
        try {
            // Same environment test as encryptB2C, but it selects between the member-centre keys.
            if (SuningEnvConfig.Env.PRD.equals(SuningEBuyConfig.getInstance().env)) {
                ret = SNEncryptionUtil.encryptRSA(mPwd, prdMemCenterKey);
            } else {
                ret = SNEncryptionUtil.encryptRSA(mPwd, preMemCenterKey);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }
}
