package com.mivaro.org;

/**
 * Thrown by a {@link Decoder} when its input can't be decoded.
 */
public class DecoderException extends Exception {

    private static final long serialVersionUID = 1L;
}
