/*
 * Implements the Apache HTTP NameValuePair with a required name and an optional value that the
 * constructor re-decodes through a chosen charset. toString renders name or name=value. equals and
 * hashCode both use the name and the null-aware value through LangUtils, so they agree with each
 * other. clone is Object's shallow field copy.
 */
package com.mivaro.yunxin.sdk.common.bean;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

public class SuningNameValuePair implements NameValuePair, Cloneable {

    private final String name;
    private String value;

    public SuningNameValuePair(final String name, final String value) {
        this(name, value, "iso-8859-1");
    }

    public SuningNameValuePair(final String name, final String value, final String urlEncodeCharSet) {
        super();
        // A null charset also throws, with the same message that names only the name, while a null
        // value is allowed.
        if (name == null || urlEncodeCharSet == null) {
            throw new IllegalArgumentException("Name may not be null");
        }
        this.name = name;
        try {
            // value.getBytes() encodes with the platform default charset, and those bytes are then
            // decoded as urlEncodeCharSet. If that charset is unsupported, the exception is only
            // logged and value stays null.
            this.value = value == null ? null : new String(value.getBytes(), urlEncodeCharSet);
        } catch (final UnsupportedEncodingException e) {
            LogX.je(this, e);
        }
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    public String toString() {
        int len = this.name.length();
        String s = this.value;
        if (s != null) {
            len += 1 + s.length();
        }
        // Capacity is exact: name "a" with value "bc" gives 1 + 1 + 2 = 4 chars, "a=bc"; with a
        // null value only the name is written.
        CharArrayBuffer buffer = new CharArrayBuffer(len);
        buffer.append(this.name);
        if (s != null) {

            buffer.append("=");
            buffer.append(s);
        }
        return buffer.toString();
    }

    public boolean equals(final Object object) {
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

    public int hashCode() {
        int hash = LangUtils.HASH_SEED;
        hash = LangUtils.hashCode(hash, this.name);
        hash = LangUtils.hashCode(hash, this.value);

        return hash;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
