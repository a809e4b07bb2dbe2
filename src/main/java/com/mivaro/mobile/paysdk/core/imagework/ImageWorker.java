/*
 * A Volley ImageLoader built on the request queue from VolleyRequestController and a BitmapCache;
 * both get overloads only delegate to ImageLoader.
 */
package com.mivaro.mobile.paysdk.core.imagework;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.mivaro.mobile.paysdk.core.net.VolleyRequestController;

public class ImageWorker extends ImageLoader {

  private ImageWorker(RequestQueue queue, ImageCache imageCache) {
    super(queue, imageCache);
  }

  public ImageWorker() {
    // A new BitmapCache is created for every ImageWorker, while the queue comes from the
    // controller's single instance.
    this(VolleyRequestController.getInstance().getRequestQueue(), new BitmapCache());
  }

  @Override
  public ImageContainer get(String requestUrl, ImageListener imageListener, int maxWidth, int maxHeight) {
    return super.get(requestUrl, imageListener, maxWidth, maxHeight);
  }

  @Override
  public ImageContainer get(String requestUrl, ImageListener listener) {
    return super.get(requestUrl, listener);
  }
}
