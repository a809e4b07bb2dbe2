/*
 * Holds one loan or instalment account's details as plain Strings: name, balance, per-payment
 * amount, contract number, start and end dates, term and payment mode. Every field starts as an
 * empty string, so a getter returns "" rather than null until its setter runs. Setters store
 * whatever they are given, null included, with no parsing or checks.
 */
package com.mivaro.mobile.overseasbuy.model;

public class AccountModel {
    /** 账户名称 */
    private String accountName = "";
    
    /** 账户余额 */
    private String accountbalance = "";
    
    /** 每次还款额 */
    private String accountpayAmount = "";
    
    /** 合同编号 */
    private String accountcontractNo = "";
    
    /** 合同开始时间 */
    private String accountbeginDate = "";
    
    /** 合同结束时间 */
    private String accountendDate = "";
    
    /** 期限 */
    private String accountaccountTerm = "";
    
    /** 支付模式 */
    private String accountPayMode = "";
    
    /**
     * Numbers and dates are not parsed here, so callers that need arithmetic or comparisons must
     * convert the returned String themselves.
     */
    public String getAccountPayMode() {
        return accountPayMode;
    }

    public void setAccountPayMode(String accountPayMode) {
        this.accountPayMode = accountPayMode;
    }

    public String getAccountName() {
        return accountName;
    }
    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }
    /**
     * The balance is returned exactly as stored; a value such as "1200.50" comes back unchanged,
     * with no formatting or rounding.
     */
    public String getAccountbalance() {
        return accountbalance;
    }
    public void setAccountbalance(String accountbalance) {
        this.accountbalance = accountbalance;
    }
    public String getAccountpayAmount() {
        return accountpayAmount;
    }
    public void setAccountpayAmount(String accountpayAmount) {
        this.accountpayAmount = accountpayAmount;
    }
    public String getAccountcontractNo() {
        return accountcontractNo;
    }
    public void setAccountcontractNo(String accountcontractNo) {
        this.accountcontractNo = accountcontractNo;
    }
    public String getAccountbeginDate() {
        return accountbeginDate;
    }
    public void setAccountbeginDate(String accountbeginDate) {
        this.accountbeginDate = accountbeginDate;
    }
    public String getAccountendDate() {
        return accountendDate;
    }
    public void setAccountendDate(String accountendDate) {
        this.accountendDate = accountendDate;
    }
    public String getAccountaccountTerm() {
        return accountaccountTerm;
    }
    public void setAccountaccountTerm(String accountaccountTerm) {
        this.accountaccountTerm = accountaccountTerm;
    }
    
    
}
