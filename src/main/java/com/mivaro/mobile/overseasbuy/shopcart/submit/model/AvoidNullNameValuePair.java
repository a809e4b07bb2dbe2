/*
 * Wraps one POST parameter as an Apache HTTP NameValuePair. The constructor replaces a null name
 * or value with an empty string and stores the value's bytes re-read as ISO-8859-1 characters, and
 * the getters return the stored strings.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;

/**
 * post参数名值对，name和value为空时用空串代替
 * 
 */
public class AvoidNullNameValuePair implements NameValuePair {

    private String name;
    private String value;

    public AvoidNullNameValuePair(String name, String value) {
        super();
        this.name = name;
        if (this.name == null) {
            this.name = "";
        }
        if (value == null) {
            this.value = "";
        } else {
            try {
                // 以默认编码取字节，再按iso-8859-1重新组成字符串
                this.value = new String(value.getBytes(), "iso-8859-1");
            } catch (UnsupportedEncodingException e) {
                // On failure the raw value and the exception message are logged, and the pair
                // carries an empty value.
                LogX.e(this, value + e.getMessage());
                this.value = "";
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

}
