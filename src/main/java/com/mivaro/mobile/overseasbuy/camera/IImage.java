package com.mivaro.mobile.overseasbuy.camera;

/**
 * One picture of an IImageList (the list hands these out and takes them back; it reads nothing
 * from them).
 */
public interface IImage {
}
