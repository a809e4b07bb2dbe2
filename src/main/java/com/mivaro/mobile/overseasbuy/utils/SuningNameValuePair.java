package com.mivaro.mobile.overseasbuy.utils;

import com.mivaro.mobile.sdk.logger.LogX;

import java.io.UnsupportedEncodingException;

import org.apache.http.NameValuePair;
import org.apache.http.util.CharArrayBuffer;
import org.apache.http.util.LangUtils;

/**
 * NameValuePair whose value is re-decoded through a charset. Equality and hashing use both name
 * and value.
 */
public class SuningNameValuePair implements NameValuePair, Cloneable {
	// ----------------------------------------------------- Instance Variables
	/** Field name */
	private final String name;
	/** Field value */
	private String value;

	// ----------------------------------------------------------- Constructors
	/**
	 * Default constructor.
	 * 
	 * @param name
	 *            the name.
	 * @param value
	 *            the value.
	 */
	public SuningNameValuePair(final String name, final String value) {
		// Uses "iso-8859-1" as the charset for re-decoding.
		this(name, value, "iso-8859-1");
	}

	/**
	 * Constructor with a charset used to re-decode the value.
	 * 
	 * @param name
	 *            the name.
	 * @param value
	 *            the value.
	 * @param charsetName
	 *            the charset name.
	 */
	public SuningNameValuePair(final String name, final String value,
			String charsetName) {
		super();
		// A null charset also throws, with this same message. A null value is not checked here and
		// fails below with NullPointerException.
		if (name == null || charsetName == null) {
			throw new IllegalArgumentException("Name may not be null");
		}
		this.name = name;
		try {
			// The value is encoded with the platform default charset and then decoded as
			// charsetName. The result differs from the input for non-ASCII text. An unsupported
			// charset is logged and leaves value null.
			this.value = new String(value.getBytes(), charsetName);
		} catch (UnsupportedEncodingException e) {
			LogX.je(this, e);
		}
	}

	// ---------------------------------------------------------- Public methods
	/**
	 * Returns the name.
	 * 
	 * @return String name The name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * Returns the value.
	 * 
	 * @return String value The current value.
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Get a String representation of this pair.
	 * 
	 * @return A string representation.
	 */
	public String toString() {
		// Prints "name=value", or just "name" when value is null.
		final int len = this.name.length()
				+ (this.value != null ? this.value.length() + 1 : 0);
		final CharArrayBuffer buffer = new CharArrayBuffer(len);
		buffer.append(this.name);
		if (this.value != null) {
			buffer.append("=");
			buffer.append(this.value);
		}
		return buffer.toString();
	}

	/**
	 * LangUtils.equals treats two null values as equal, consistent with hashCode.
	 */
	public boolean equals(final Object object) {
		boolean result = false;
		if (object != null) {
			if (this == object)
				result = true;
			else if (object instanceof SuningNameValuePair) {
				SuningNameValuePair that = (SuningNameValuePair) object;
				result = this.name.equals(that.name)
						&& LangUtils.equals(this.value, that.value);
			}
		}
		return result;
	}

	public int hashCode() {
		int hash = LangUtils.HASH_SEED;
		hash = LangUtils.hashCode(hash, this.name);
		hash = LangUtils.hashCode(hash, this.value);
		return hash;
	}

	/**
	 * Shallow copy; both fields are Strings.
	 */
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

}
