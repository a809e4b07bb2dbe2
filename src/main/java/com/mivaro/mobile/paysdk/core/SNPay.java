/*
 * Holds one process-wide SNPay object that starts the cashier flow and, when the payment ends,
 * hands its result back to the caller. A caller registers a CashierInterface and then calls pay(),
 * which opens CashierPrepareActivity with the caller's bundle. The setters record user data and
 * the result. cashierUpdate() detaches the singleton and then sends the result and a map of those
 * fields to the callback.
 */
package com.mivaro.mobile.paysdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.mivaro.mobile.paysdk.model.payment.CashierPayment;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.ui.CashierPrepareActivity;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付SDK的入口
 */
public class SNPay {
    /**
     * Cleared by close(), so getInstance() after a finished payment builds a new object with every
     * field at its default.
     */
    private static SNPay instance = null;
    private String bindingCellPhone;//绑定的手机号
    private boolean isActivated;
    private boolean isFirstQuickPayment;//是否为首次快捷支付
    /**
     * Guards against a second launch. It is set only in pay(), and it reads false again only when
     * a new instance replaces this one after close().
     */
    private boolean isSDKStart = false;//是否SDK已经启动
    private String authFlag;//认证信息
    private String classNameFromWhere;//界面从哪里来
    private String classNameToWhere;//要跳转的界面
    private String userName;//用户名
    private String idCardNum;//身份证
    private String payOrderId;
    private CashierInterface cashierInterface;//SDK回传数据到用户
    private SDKResult sdkResult;//支付结果
    /**
     * Static synchronized, so it locks SNPay.class, the same monitor pay() takes; creating the
     * instance and the start check never run at the same time on two threads.
     */
    public static synchronized SNPay getInstance() {
        if (instance == null) {
            instance = new SNPay();
        }
        return instance;
    }

    /**
     * 支付完成后 将数据回调SDK框架 关闭SDK
     */
    public void cashierUpdate() {
        // Drops the singleton before the callback runs, so the next getInstance() carries no
        // result, user data or callback from this payment, and a payment started from the
        // callback gets a fresh one.
        close();
        if (cashierInterface != null) {
            cashierInterface.onCashierUpdate(sdkResult,getResultMap());
        } else {
            LogUtils.d("SNPAY", "cashierInterface ==null");
        }
    }

    private void close() {
        // Only the static reference is cleared; this object keeps its fields, which is why
        // cashierUpdate() can still read them after calling this.
        instance = null;
    }

    /**
     * 支付成功 返回失败 给用户检查结果
     */
    public enum SDKResult {
        SUCCESS, FAILURE,ABORT,NEEDLOGON,ERROR;
    }

    /**
     * Builds a new HashMap on each call with seven fixed keys. String values are null if their
     * setter was never called, and the two booleans default to false.
     */
    private Map<String, Object> getResultMap(){
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("bindingCellPhone", bindingCellPhone);
        resultMap.put("isActivated", isActivated);
        resultMap.put("isFirstQuickPayment", isFirstQuickPayment);
        resultMap.put("authFlag", authFlag);
        resultMap.put("userName", userName);
        resultMap.put("idCardNum", idCardNum);
        resultMap.put("payOrderId", payOrderId);
        return resultMap;
    }

    public void setCashierInterface(CashierInterface cashierInterface) {
        this.cashierInterface = cashierInterface;
    }

    public void setClassNameFromWhere(String classNameFromWhere) {
        this.classNameFromWhere = classNameFromWhere;
    }

    public void setClassNameToWhere(String classNameToWhere) {
        this.classNameToWhere = classNameToWhere;
    }

    public void setBindingCellPhone(String bindingCellPhone) {
        this.bindingCellPhone = bindingCellPhone;
    }

    public void setActivated(boolean activated) {
        isActivated = activated;
    }

    public void setFirstQuickPayment(boolean firstQuickPayment) {
        isFirstQuickPayment = firstQuickPayment;
    }

    public void setAuthFlag(String authFlag) {
        this.authFlag = authFlag;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setIdCardNum(String idCardNum) {
        this.idCardNum = idCardNum;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public void setSdkResult(SDKResult sdkResult) {
        this.sdkResult = sdkResult;
    }

    public void pay(Bundle bundle, Activity activity) {
        // The class lock makes the check-and-set of isSDKStart atomic, so two quick calls start
        // only one CashierPrepareActivity; the second one just logs.
        synchronized (SNPay.class) {
            if (!isSDKStart) {
                isSDKStart = true;
                // Both shared singletons are closed before the activity starts, and this happens
                // only on an accepted pay() call, never on a rejected duplicate.
                CashierPrepareResponseBean.getInstance().close();
                CashierPayment.getInstance().close();
                Intent intent = new Intent(activity, CashierPrepareActivity.class);
                intent.putExtras(bundle);
                activity.startActivity(intent);
            } else {
                LogUtils.d("SNPay", "muti  start");
            }
        }
    }

}
