/*
 * Keeps one process-wide copy of the cashier prepare response and lets it cross Parcels. The
 * response is made of the order, a list of account user infos, a list of pay mode stamps and a
 * security bean. getInstance lazily creates an empty bean, updateResponseBean swaps in a bean
 * built elsewhere, and close drops it so the next getInstance starts empty again. Parceling nests
 * the child beans in the order orderInfo, user info list, stamp list, security: each child is
 * written by its own writeToParcel and rebuilt through its CREATOR.
 */
package com.mivaro.mobile.paysdk.model.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import com.mivaro.mobile.paysdk.model.cashierprepare.OrderInfo;

import java.util.ArrayList;

public class CashierPrepareResponseBean implements Parcelable {
    /**
     * volatile makes a bean published by one thread visible to other threads, and the unlocked
     * first check in getInstance relies on this.
     */
    private static volatile CashierPrepareResponseBean instance = null;

    public static CashierPrepareResponseBean getInstance() {
        // Double-checked: the outer test skips the lock once a bean exists, and the inner test
        // stops two threads that both saw null from each creating a bean.
        if (instance == null) {
            synchronized (CashierPrepareResponseBean.class) {
                if (instance == null) {
                    instance = new CashierPrepareResponseBean();
                }
            }
        }
        return instance;
    }

    /**
     * Although it is called on an instance, it replaces the shared static bean; passing null has
     * the same effect as close.
     */
    public void updateResponseBean(CashierPrepareResponseBean bean) {
        instance = bean;
    }

    public void close() {
        // Only clears the shared reference: a caller still holding the old bean keeps its data,
        // and the next getInstance returns a new empty bean.
        instance = null;
    }

    private CashierOrderBean orderInfo;
    private ArrayList<EppAccountUserInfoBean> eppAccountUserInfoList;
    private ArrayList<EppAccountStampBean> payModeStamp;

    /**
     * Private, so new empty beans come only from getInstance; beans from the public Parcel
     * constructor become shared only when passed to updateResponseBean.
     */
    private CashierPrepareResponseBean() {
    }

    public CashierPrepareResponseBean(Parcel in) {
        readFromParcel(in);
    }

    public CashierOrderBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(CashierOrderBean orderInfo) {
        this.orderInfo = orderInfo;
    }

    public ArrayList<EppAccountUserInfoBean> getEppAccountUserInfoList() {
        return eppAccountUserInfoList;
    }

    public void setEppAccountUserInfoList(ArrayList<EppAccountUserInfoBean> accountUserInfoList) {
        eppAccountUserInfoList = accountUserInfoList;
    }

    private SecurityBean security;

    public SecurityBean getSecurity() {
        return security;
    }

    public void setSecurity(SecurityBean security) {
        this.security = security;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(orderInfo, flags);
        // writeList writes each element together with its class name, so readArrayList needs a
        // class loader that can find that class; a null list is read back as null.
        dest.writeList(eppAccountUserInfoList);
        dest.writeList(payModeStamp);
        dest.writeParcelable(security, flags);
    }

    private void readFromParcel(Parcel in) {
        // Parcel values are positional, so these reads must keep exactly the order used in
        // writeToParcel.
        orderInfo = in.readParcelable(OrderInfo.class.getClassLoader());
        eppAccountUserInfoList = in.readArrayList(EppAccountUserInfoBean.class.getClassLoader());
        payModeStamp = in.readArrayList(EppAccountStampBean.class.getClassLoader());
        security = in.readParcelable(SecurityBean.class.getClassLoader());
    }


    public static final Parcelable.Creator<CashierPrepareResponseBean> CREATOR = new Parcelable.Creator<CashierPrepareResponseBean>() {
        @Override
        public CashierPrepareResponseBean createFromParcel(Parcel in) {
            return new CashierPrepareResponseBean(in);
        }

        @Override
        public CashierPrepareResponseBean[] newArray(int size) {
            return new CashierPrepareResponseBean[size];
        }
    };

    public ArrayList<EppAccountStampBean> getPayModeStamp() {
        return payModeStamp;
    }

    public void setPayModeStamp(ArrayList<EppAccountStampBean> payModeStamp) {
        this.payModeStamp = payModeStamp;
    }
}
