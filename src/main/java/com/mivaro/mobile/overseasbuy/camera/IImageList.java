/*
 * Declares a closable, indexed collection of IImage items. Items can be found by position or Uri,
 * mapped back to their index and removed, and bucket ids are exposed as a string map.
 */
package com.mivaro.mobile.overseasbuy.camera;

import android.net.Uri;

import java.util.HashMap;

public interface IImageList {
	// 关闭IImageList
	public void close();

	// 获取bucket
	public HashMap<String, String> getBucketIds();

	// 获取数量
	public int getCount();

	public boolean isEmpty();

	// 通过index获取图片
	public IImage getImageAt(int index);

	// 通过uri获取图片
	public IImage getImageForUri(Uri uri);

	// 获取在IImageList中的序号。
	public int getImageIndex(IImage image);

	// 删除图片
	public boolean removeImage(IImage image);

	public boolean removeImageAt(int i);
}
