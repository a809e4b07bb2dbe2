package com.mivaro.org;

import org.apache.commons.codec.Encoder;
import org.apache.commons.codec.EncoderException;

public interface BinaryEncoder extends Encoder {

    /**
     * Encodes a byte[] and returns the encoded byte[]
     *
     * @param source
     *            Data to encode
     * @return A byte[] containing the encoded data
     * @throws EncoderException
     *             Thrown if there is a problem during encoding
     */
    byte[] encode(byte[] source) throws EncoderException;
}
