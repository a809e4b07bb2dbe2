/*
 * Parses a server control string into show and SMS-confirmation flags, plus a message, for three
 * online payment entries: quick-pay WAP, quick-pay SDK and UnionPay. The constructor first sets
 * defaults. It then splits the string into lines on the literal "<br />" and hands each line to
 * the parser picked by its prefix. Each parser overwrites its entry's three fields only when its
 * line has exactly four "|"-separated parts, so a malformed or absent line leaves the defaults.
 * toString prints all nine fields.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.model;

/**
 * @category 在线支付展示策略
 */
public class OnlinePayControler {

    public boolean isEpayWapEnable;    //快捷支付WAP入口是否显示
    public boolean isEpayWapVerify;    //快捷支付WAP入口是否触发短信确认
    public String epayWapMessage;

    public boolean isEpaySdkEnable;   //快捷支付SDK入口是否显示
    public boolean isEpaySdkVerify;   //快捷支付SDK入口是否触发短信确认
    public String epaySdkMessage;

    public boolean isUnionEnable;     // 银联支付入口是否显示
    public boolean isUnionVerify;     // 银联支付入口是否触发短信确认
    public String unionMessage;

    /**
     * controlStr must not be null, because split is called on it. By default WAP and UnionPay are
     * shown, SDK is hidden, none needs SMS confirmation and every message is empty. Lines matching
     * no prefix are skipped, and when a prefix repeats, the later line wins.
     */
    public OnlinePayControler(String controlStr) {
        isEpayWapEnable = true;
        isEpayWapVerify = false;
        epayWapMessage = "";

        isEpaySdkEnable = false;
        isEpaySdkVerify = false;
        epaySdkMessage = "";

        isUnionEnable = true;
        isUnionVerify = false;
        unionMessage = "";

        String[] controlArray = controlStr.split("<br />");
        for (int i = 0; i < controlArray.length; ++i) {
            if (controlArray[i].startsWith("EppWap")) {
                parseEpayWapControl(controlArray[i]);
            } else if (controlArray[i].startsWith("EppSDK")) {
                parseEpaySDKControl(controlArray[i]);
            } else if (controlArray[i].startsWith("UnionPay")) {
                parseUnionControl(controlArray[i]);
            }
        }
    }

    private void parseEpayWapControl(String controlStr) {
        String[] controlArray = controlStr.split("\\|");
        // String.split drops trailing empty strings, so "EppWap|1|0|" yields three parts and is
        // ignored. "EppWap|1|0|msg" sets enable true, verify false and message "msg". A flag
        // counts as on whenever its part starts with "1".
        if (controlArray.length == 4) {
            isEpayWapEnable = controlArray[1].startsWith("1");
            isEpayWapVerify = controlArray[2].startsWith("1");
            epayWapMessage = controlArray[3];
        }
    }

    private void parseEpaySDKControl(String controlStr) {
        String[] controlArray = controlStr.split("\\|");
        if (controlArray.length == 4) {
            isEpaySdkEnable = controlArray[1].startsWith("1");
            isEpaySdkVerify = controlArray[2].startsWith("1");
            epaySdkMessage = controlArray[3];
        }
    }

    private void parseUnionControl(String controlStr) {
        String[] controlArray = controlStr.split("\\|");
        if (controlArray.length == 4) {
            isUnionEnable = controlArray[1].startsWith("1");
            isUnionVerify = controlArray[2].startsWith("1");
            unionMessage = controlArray[3];
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("epay_wap: ").append(isEpayWapEnable).append(",").append(isEpayWapVerify).append(",").append(epayWapMessage).append("\n");
        buffer.append("epay_sdk: ").append(isEpaySdkEnable).append(",").append(isEpaySdkVerify).append(",").append(epaySdkMessage).append("\n");
        buffer.append("union_pay: ").append(isUnionEnable).append(",").append(isUnionVerify).append(",").append(unionMessage);
        return buffer.toString();
    }
}
