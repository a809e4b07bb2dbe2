/*
 * Carries offline message fields as public strings with no accessors, constructor or checks, so
 * callers read and write them directly and any field left unset stays null.
 */
package com.mivaro.yunxin.sdk.common.bean;

public class LeaveOfflineMsgInfo {
    public String mSc;// false|Y|客服号(如:biz110）不需要输入
    public String mGroupmember;// false|Y|*技能组ID
    public String mClassCode;// false|N|商品类别编码
    public String mBrand;// false|N|品牌名称
    public String mPno;// false|N|卖场货号
    public String mContent;//客人输入内容
    public String mNick;//昵称(请勿输入中文)
    public String mTitle;// false|N|留言内容标题
    public String mContact;// false|Y|留言人联系方式
    public String mAccount;// false|N|留言人登录账号
    public String mCustNo;// false|N|留言客人CustNo

    public String mOr;

    public String mIP;
}
