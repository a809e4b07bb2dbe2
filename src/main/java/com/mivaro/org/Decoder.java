package com.mivaro.org;

/**
 * Common root of the decoders; {@link BinaryDecoder} declares the byte[] form.
 */
public interface Decoder {
}
