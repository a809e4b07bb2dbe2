package com.mivaro.org;

/**
 * Thrown by an {@link Encoder} when its input can't be encoded.
 */
public class EncoderException extends Exception {

    private static final long serialVersionUID = 1L;
}
