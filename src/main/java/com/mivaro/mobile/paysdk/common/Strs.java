/*
 * Collects shared string constants and has no behaviour of its own: digit strings, log tags, a
 * charset name, request and response keys, PAY status codes, carrier names, environment names and
 * app display names. Each value is a compile-time String constant, so it is copied into the code
 * that uses it. Changing one therefore needs those users to be recompiled, and two constants with
 * equal text compare equal wherever they are used.
 */
package com.mivaro.mobile.paysdk.common;

public interface Strs {
    /**
     * Digits kept as strings; TEN is the only entry with two characters.
     */
    public static final String ZERO = "0";
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";
    public static final String SEVEN = "7";
    public static final String EIGHT = "8";
    public static final String NINE = "9";
    public static final String TEN = "10";

    public static final String TAG_URL = "sdk1.0_url";
    public static final String TAG_RESULT = "sdk1.0_result";

    //http
    public static final String HTTP_WAP = "wap";

    //chars
    public static final String F = "F";
    public static final String T = "T";

    public static final String UTF_8 = "UTF-8";
    public static final String RESPONSE = "response";
    /**
     * The PAY codes PAY003 to PAY009 are spread across this interface rather than grouped, so
     * check the whole list before adding or reusing one.
     */
    public static final String MOBILEPWD_LOCKED = "PAY005";
    public static final String TRUE = "true";
    public static final String FALSE = "false";
    public static final String AUTH_INFO = "authInfo";
    public static final String ALREADY_PAID = "PAY008";
    public static final String ERROR_PAYPWD = "PAY006";
    public static final String ERROR_SMS = "PAY007";
    public static final String INVALIDATE_SMS = "PAY009";
    public static final String ERROR_MOBILEPWD = "PAY004";
    public static final String INVALIDATE_JH = "70015";
    public static final String CHINA_MOBILE = "移动";

    public static final String SERVICE = "service";
    public static final String CREDIT = "credit";
    public static final String DEBIT = "debit";

    public static final String CREDITPAY = "CreditPay";
    public static final String EPP = "星河支付";
    public static final String ONLY_SUPPORT_DEBIT_CARD = "00";
    public static final String CHINA_TELECOM = "电信";
    public static final String CHINA_UNICOM = "联通";

    //cardtype
    public static final String CREDIT_CARD = "2";

    /**
     * Same four names that ConfigNetwork.setUrl tests. Any other string passed there falls back to
     * the prd addresses.
     */
    public static final String SIT = "sit";
    public static final String PRE = "pre";
    public static final String PRD = "prd";
    public static final String DEV = "dev";

    /**
     * The five app names here have the same text as the appName values of the AccessApp constants
     * with matching names, so keep both in step when renaming.
     */
    public static final String SUNING = "星河";
    public static final String EPA = "星河钱包";
    public static final String SNEG = "星河商城";
    //充值相关
    public static final String ORDERTYPE_RECHARGE = "01";
    public static final String SNTV = "星河电视";
    public static final String SNHL = "星河通信";
    public static final String SNSL = "星河出行";

    public static final String PAYPWD_LOCKED = "PAY003";
    public static final String PARTNER = "partner";
    public static final String ACCOUNT_NO = "accountNo";
    public static final String APP_ID = "appId";
    public static final String CUST_NO = "custNo";

}
