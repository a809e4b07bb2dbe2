/*
 * Parses the last-used delivery and payment choices from a JSON reply: pickup flags, ship mode,
 * payment policy ids and the previously used pickup and shipping addresses. Address lists keep
 * only entries with a name, cellphone and address id, and the first kept entry serves as the
 * default. Payment is expressed as small int constants. They are derived from the policy ids or
 * converted to and from two-digit mode strings.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.shopcart.settlement.config.SettleConstants;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryAndPayInfo {

    private static final int MODE_PICK = -2;
    private static final int CAN_TAKE = 1;
    public static final int PAYMENT_CASH = 1;// 货到付款--现金
    public static final int PAYMENT_POS = 2;// 货到付款--POS机刷卡
    public static final int PAYMENT_STORE = 3;// 门店支付
    public static final int PAYMENT_ONLINE = 0;// 在线支付

    public String canTake;
    public String lastShipMode;
    public String policyId;
    public String subPolicyId;
    /**
     * Stays null when the reply has no such array and is an empty list when the array has no valid
     * entries. The getFirst methods return null in both cases.
     */
    public List<AddressInfo> lastPickUpInfo;
    public List<AddressInfo> lastShipInfo;

    public DeliveryAndPayInfo(JSONObject jsonObject) {
        canTake = jsonObject.optString("canTake", "");
        lastShipMode = jsonObject.optString("lastShipMode", "");
        policyId = jsonObject.optString("policyId", "");
        subPolicyId = jsonObject.optString("subPolicyId", "");

        JSONArray lastPickUpInfoArray = jsonObject.optJSONArray("lastPickUpInfo");
        parseLastPickUpInfo(lastPickUpInfoArray);
        JSONArray lastShipInfoArray = jsonObject.optJSONArray("lastShipInfo");
        parseLastShipInfo(lastShipInfoArray);

    }

    /**
     * Non-object elements are skipped, and addresses lacking a name, cellphone or address id are
     * dropped. Positions in the list therefore need not match the JSON array.
     */
    private void parseLastPickUpInfo(JSONArray array) {
        if (array != null) {
            lastPickUpInfo = new ArrayList<>();
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    AddressInfo info = new AddressInfo(object);
                    if (verifyAddressEmpty(info.name, info.cellphone, info.addressId)) {
                        lastPickUpInfo.add(info);
                    }
                }
            }
        }
    }

    /**
     * Applies the same filtering as the pickup list to the shipping addresses.
     */
    private void parseLastShipInfo(JSONArray array) {
        if (array != null) {
            lastShipInfo = new ArrayList<>();
            for (int i = 0, len = array.length(); i < len; i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    AddressInfo info = new AddressInfo(object);
                    if (verifyAddressEmpty(info.name, info.cellphone, info.addressId)) {
                        lastShipInfo.add(info);
                    }
                }
            }
        }
    }

    private boolean verifyAddressEmpty(String... params) {
        for (String param : params) {
            if (TextUtils.isEmpty(param)) {
                return false;
            }
        }
        return true;
    }

    public AddressInfo getFirstPickAddress() {
        return lastPickUpInfo != null && lastPickUpInfo.size() > 0 ? lastPickUpInfo.get(0) : null;
    }

    public AddressInfo getFirstShipAddress() {
        return lastShipInfo != null && lastShipInfo.size() > 0 ? lastShipInfo.get(0) : null;
    }

    /**
     * True only when the last mode was pick-up ("-2") and canTake is "1", while canPick checks
     * canTake alone.
     */
    public boolean canTake() {
        return String.valueOf(MODE_PICK).equals(lastShipMode) && String.valueOf(CAN_TAKE).equals(canTake);
    }
    
    public boolean canPick() {
        return String.valueOf(CAN_TAKE).equals(canTake);
    }

    /**
     * Defaults to online, and the store policy takes precedence. Cash on delivery becomes POS when
     * the sub-policy matches the POS constant and cash otherwise.
     */
    public int getPayment() {
        int payment = PAYMENT_ONLINE;
        if (SettleConstants.STORE_PAY_METHOD.equals(policyId)) {
            payment = PAYMENT_STORE;
        } else if (SettleConstants.CASH_ON_DELIVERY_PAY_METHOD.equals(policyId)) {
            if (SettleConstants.CASH_ON_DELIVERY_POS.equals(subPolicyId)) {
                payment = PAYMENT_POS;
            } else {
                payment = PAYMENT_CASH;
            }
        }
        return payment;
    }
    /**
     * Maps mode strings "01" to "04" onto the constants, and unknown or null input gives online.
     * getPaymode is the reverse: getPaymode(getPayment("03")) returns "03", and any unknown int
     * maps to "01".
     */
    public static final int getPayment(String paymode) {
        int payment = PAYMENT_ONLINE;
        if("01".equals(paymode))payment = PAYMENT_ONLINE;
        else if ("02".equals(paymode)) payment = PAYMENT_STORE;
        else if ("03".equals(paymode)) payment = PAYMENT_CASH;
        else if ("04".equals(paymode)) payment = PAYMENT_POS;       
        return payment;
    }
    public static final String getPaymode(int payment) {
        return PAYMENT_STORE==payment?"02":PAYMENT_CASH==payment?"03":PAYMENT_POS==payment?"04":"01";
    }
}
