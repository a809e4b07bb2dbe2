/*
 * Name/value pair for Apache HTTP requests. The value is turned into bytes with the platform
 * default charset and then read back using a chosen charset, which is ISO-8859-1 by default. The
 * name is fixed when the object is built; toString, equals and hashCode all use both name and
 * value, and the value may be null.
 */
package com.mivaro.dl.ebuy.utils;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

/**
 * * 功能：继承HttpParam类 修改Value默认编码格式
 * 
 * 
 */
public class SuningNameValuePair implements NameValuePair, Cloneable {

    private final String name;

    private String value;

    public SuningNameValuePair(String name, String value) {
        this(name, value, "iso-8859-1");
    }

    public SuningNameValuePair(final String name, final String value, final String charset) {
        super();
        // The same message is thrown when only the charset is null.
        if (name == null || charset == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;

        try {
            // value must not be null here. Example: with ISO-8859-1, each byte becomes one char,
            // so a two-byte UTF-8 "é" becomes two chars.
            this.value = new String(value.getBytes(), charset);
        } catch (UnsupportedEncodingException e) {
            // If the charset is unknown, the error is logged and value stays null.
            LogX.je(this, e);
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

    @Override
    public String toString() {
        
        // don't call complex default formatting for a simple toString
        int len = this.name.length();
        // The length is counted first so the buffer is sized exactly. A null value prints only the
        // name.
        if (this.value != null) {
            len += 1 + this.value.length();
        }
        
        CharArrayBuffer buffer = new CharArrayBuffer(len);
        buffer.append(this.name);
        if (this.value != null) {
            buffer.append("=");
            buffer.append(this.value);
        }
        return buffer.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null)
            return false;
        if (this == object)
            return true;
        if (object instanceof SuningNameValuePair) {
            SuningNameValuePair that = (SuningNameValuePair) object;
            return this.name.equals(that.name) && LangUtils.equals(this.value, that.value);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        int hash = LangUtils.HASH_SEED;
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.value);
        return hash;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
