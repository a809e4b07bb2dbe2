package com.mivaro.mobile.paysdk.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.pay.cashierpay.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 收银台发起封装类，
 *  页面通过该类获取控件写入的数据，
 *  SDK通过回调方法，返回结果给页面
 *
 */
public class SNPay {

    /**
     * 实例对象
     */
    private static SNPay instance = null;
    /**
     * 支付成功后返回的信息
     */
    private String bindingCellPhone;
    private boolean isActivated;
    private boolean isFirstQuickPayment;
    private String authFlag;
    private String userName;
    private String idCardNum;
    private String payOrderId;

    /**
     * 支付成功/失败的回调，单例模式只允许设置一个
     */
    private CashierInterface cashierInterface;
    /**
     * SDK返回码
     */
    private SDKResult sdkResult;
    /**
     * 防止多次点击发起多次收银台页面
     */
    private boolean isSDKStart = false;

    /**
     * 支付用时统计开始时间
     */
    private long paymentStartStime = 0;

    /**
     * 支付用时统计结束时间
     */
    private long paymentEndTime = 0;

    /**
     * @return the paymentStartStime
     */
    public long getPaymentStartStime() {
        return paymentStartStime;
    }

    /**
     * @param paymentStartStime the paymentStartStime to set
     */
    public void setPaymentStartStime(long paymentStartStime) {
        this.paymentStartStime = paymentStartStime;
    }

    /**
     * @return the paymentEndTime
     */
    public long getPaymentEndTime() {
        return paymentEndTime;
    }

    /**
     * @param paymentEndTime the paymentEndTime to set
     */
    public void setPaymentEndTime(long paymentEndTime) {
        this.paymentEndTime = paymentEndTime;
    }

    /**
     * @return the paymentName
     */
    public String getPaymentName() {
        return paymentName;
    }

    /**
     * @param paymentName the paymentName to set
     */
    public void setPaymentName(String paymentName) {
        this.paymentName = paymentName;
    }

    /**
     * 支付信息，支付用时统计:,支付方式
     */

    private String paymentName;

    /**
     * 定义枚举sdk返回码SUCCESS, FAILURE, ABORT, NEEDLOGON, ERROR
     *
     */
    public enum SDKResult {
        // 成功，失败，取消，未登陆,异常,
        SUCCESS, FAILURE, ABORT, NEEDLOGON, ERROR
    }

    /**
     * 单例模式获取实例对象
     * @return
     */
    public synchronized static SNPay getInstance() {
        // Creates the instance lazily. Since close() nulls it, the first call after a finished
        // payment builds a fresh object, so the callback, result fields and isSDKStart start over
        // as null, false or zero. Being static synchronized, this locks on SNPay.class, the same
        // monitor pay() uses.
        if (instance == null) {
            instance = new SNPay();
        }
        return instance;
    }

    /**
     * 通过回调将结果返回给页面
     */
    public void cashierUpdate() {
        CashierInterface callback = cashierInterface;
        SDKResult result = sdkResult;
        Map<String, Object> resultMap = getResultMap();
        // close() runs before the callback, even when no callback is set. After it, getInstance()
        // no longer returns this object, so a payment started from the callback gets a fresh one.
        close();
        if (callback != null) {
            callback.onCashierUpdate(result, resultMap);
        } else {
            LogUtils.d("SNPAY", "cashierInterface ==null");
        }

    }

    /**
     * 释放实例并重置支付统计信息
     */
    private void close() {
        // Dropping the instance is what clears the callback, result code, result fields and the
        // isSDKStart guard for the next payment. Only the three statistics fields are reset on
        // this object itself.
        instance = null;
        paymentStartStime = 0;
        paymentEndTime = 0;
        paymentName = "";
    }

    /**
     * 支付结果信息，保存成员变量信息，返回给到页面处理
     *
     * @return
     */
    private Map<String, Object> getResultMap() {
        // The keys are the names the page reads. The booleans are boxed, and null strings are
        // stored as null values, which HashMap allows.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("bindingCellPhone", bindingCellPhone);
        map.put("isActivated", isActivated);
        map.put("isFirstQuickPayment", isFirstQuickPayment);
        map.put("authFlag", authFlag);
        map.put("userName", userName);
        map.put("idCardNum", idCardNum);
        map.put("payOrderId", payOrderId);

        return map;
    }

    /**
     * 将页面传回的CashierInterface接口保存到成员变量中
     *
     * @param cashierInterface
     */
    public void setCashierInterface(CashierInterface cashierInterface) {
        this.cashierInterface = cashierInterface;
    }

    /**
     * 设置绑定手机号码
     * @param bindingCellPhone
     */
    public void setBindingCellPhone(String bindingCellPhone) {
        this.bindingCellPhone = bindingCellPhone;
    }

    /**
     * 设置是否已激活
     * @param isActivated
     */
    public void setActivated(boolean isActivated) {
        this.isActivated = isActivated;
    }

    /**
     * 设置是否是首次交易
     * @param isFirstQuickPayment
     */
    public void setFirstQuickPayment(boolean isFirstQuickPayment) {
        this.isFirstQuickPayment = isFirstQuickPayment;
    }

    /**
     * 设置用户认证标识
     * @param authFlag
     */
    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    /**
     * 设置快捷用户姓名
     * @param userName
     */
    public void setUserName(String userName) {
        this.userName = userName;

    }

    /**
     * 设置用户证件号
     * @param idCardNum
     */
    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    /**
     * 设置订单id
     * @param payOrderId
     */
    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    /**
     * 设置sdk返回码
     * @param sdkResult
     */

    public void setSdkResult(SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    /**
     * 跳转到收银台页面
     *
     * @param payInfo
     * @param activity
     */
    public void pay(Bundle payInfo, Activity activity) {
        // Unlocked first check so repeated taps return without taking the lock. The second check
        // inside the lock covers two calls that both passed the first one.
        if (isSDKStart()) {
            LogUtils.d("SNPay", "multi  start");
            return;
        }
        synchronized (SNPay.class) {
            if (isSDKStart()) {
                LogUtils.d("SNPay", "multi  start");
                return;
            }
            // Set before the activity starts, so a second call while the cashier opens is ignored.
            // Nothing here sets it back; it only goes away when close() drops the instance.
            setSDKStart(true);

            Intent intent = new Intent(activity, CashierPrepareActivity.class);
            intent.putExtras(payInfo);
            activity.startActivity(intent);
        }
    }

    /**
     * 判断是否已经在一次支付过程中，如果启动了收银台，后面一次启动没有效果
     */
    public boolean isSDKStart() {
        return isSDKStart;
    }

    /**
     * 跳转到收银台页面前设置为true
     */
    public void setSDKStart(boolean isSDKStart) {
        this.isSDKStart = isSDKStart;
    }
}
