package com.mivaro.mobile.paysdk.pay.cashierpay.model.creditpay;

import java.util.ArrayList;

/**
 * Reply to the instalment query (1004): whether the channel can pay by instalments now, and the
 * plans on offer.
 */
public class InstallmentDetail {

    private boolean able;
    private boolean canInstalment;
    private ArrayList<InstallmentItem> instalmentInfos;

    public boolean isAble() {
        return able;
    }

    public void setAble(boolean able) {
        this.able = able;
    }

    public boolean isCanInstalment() {
        return canInstalment;
    }

    public void setCanInstalment(boolean canInstalment) {
        this.canInstalment = canInstalment;
    }

    public ArrayList<InstallmentItem> getInstalmentInfos() {
        return instalmentInfos;
    }

    public void setInstalmentInfos(ArrayList<InstallmentItem> instalmentInfos) {
        this.instalmentInfos = instalmentInfos;
    }
}
