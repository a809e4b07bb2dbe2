package com.mivaro.org;

import org.apache.commons.codec.Decoder;
import org.apache.commons.codec.DecoderException;

public interface BinaryDecoder extends Decoder {

    /**
     * Decodes a byte array and return the decoded byte array.
     *
     * @param source
     *            the byte array
     * @return A byte array containing the decoded data.
     * @throws DecoderException
     *             if there is a problem decoding
     */
    byte[] decode(byte[] source) throws DecoderException;
}
