/*
 * Decides whether the pay red-package prompt is shown, and with what text and button label, from
 * an enable flag and a "content#button" config string.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.model;

import android.text.TextUtils;

/**
 * @类名 PayRedPackageControler
 */
public class PayRedPackageControler {

    public boolean isEnable;
    public String content;
    public String buttonText;

    public PayRedPackageControler(String enable,String config){
        isEnable = false;
        content = "";
        buttonText = "";

        // Enabled only when enable is exactly "1". Text is set only when config splits into
        // exactly two "#" parts: "Get it#Open" gives content "Get it" and button "Open". "text#"
        // splits into one part and leaves both empty.
        isEnable = !TextUtils.isEmpty(enable) && "1".equals(enable);
        if(isEnable && !TextUtils.isEmpty(config)) {
            String[] controlArray = config.split("#");
            if (controlArray.length == 2) {
                content = controlArray[0];
                buttonText = controlArray[1];
            }
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("pay redPackage enalbe : ").append(isEnable).append(", content : ")
                .append(content).append(", buttonText : ").append(buttonText);
        return buffer.toString();
    }
}
