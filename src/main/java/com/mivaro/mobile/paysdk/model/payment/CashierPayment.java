/*
 * Keeps the cashier payment state for the current flow in one process-wide instance: the pay order
 * ID, the SMS verification flags, the security string and the SMS code info. getInstance creates
 * the instance lazily. updatePayment swaps in a given object, and close clears it, so the next
 * getInstance starts from an object whose fields are all defaults.
 */
package com.mivaro.mobile.paysdk.model.payment;

/**
 * 收银台信息实体
 *
 */
public class CashierPayment {
    /**
     * Shared by every caller. It is null until the first getInstance call, and null again after
     * close.
     */
    private static CashierPayment instance = null;

    private String payOrderId;          //支付订单号
    private boolean reqCheckSmsCode;    //是否请求验证短信验证码
    private boolean sendSmsCodeSucces;  //是否成功获取到短信验证码
    private String securityStr;         //安全信息
    private CashierPaySmsBean smsInfo;              //短信验证码信息

    public static synchronized CashierPayment getInstance() {
        if (instance == null) {
            instance = new CashierPayment();
        }
        return instance;
    }

    /**
     * Replaces the shared instance instead of copying fields into it. The receiver itself is not
     * changed, so references obtained earlier keep their old values.
     */
    public void updatePayment(final CashierPayment value){
        instance = value;
    }

    public void close() {
        instance = null;
    }

    private CashierPayment () {

    }

    public boolean isReqCheckSmsCode() {
        return reqCheckSmsCode;
    }

    public void setReqCheckSmsCode(boolean reqCheckSmsCode) {
        this.reqCheckSmsCode = reqCheckSmsCode;
    }

    public boolean isSendSmsCodeSucces() {
        return sendSmsCodeSucces;
    }

    public void setSendSmsCodeSucces(boolean sendSmsCodeSucces) {
        this.sendSmsCodeSucces = sendSmsCodeSucces;
    }

    public String getSecurityStr() {
        return securityStr;
    }

    public void setSecurityStr(String securityStr) {
        this.securityStr = securityStr;
    }

    public CashierPaySmsBean getSmsInfo() {
        return smsInfo;
    }

    public void setSmsInfo(CashierPaySmsBean smsInfo) {
        this.smsInfo = smsInfo;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }
}
