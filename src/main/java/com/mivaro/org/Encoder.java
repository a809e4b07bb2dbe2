package com.mivaro.org;

/**
 * Common root of the encoders; {@link BinaryEncoder} declares the byte[] form.
 */
public interface Encoder {
}
