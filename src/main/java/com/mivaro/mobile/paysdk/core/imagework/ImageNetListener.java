package com.mivaro.mobile.paysdk.core.imagework;

import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;

/**
 * Wraps Volley's ImageLoader.getImageListener so that one resource id serves as both the
 * placeholder and the error image for the view.
 */
public class ImageNetListener {
  /**
   * 获取图片非本地缓存监听对象
   * @param view
   *          目标控件
   * @param defaultImageResId
   * @return
   */
  public static ImageLoader.ImageListener getImageListener(final ImageView view, final int defaultImageResId) {
    return ImageLoader.getImageListener(view, defaultImageResId, defaultImageResId);
  }
}
