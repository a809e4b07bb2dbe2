/*
 * Loads images by URL or SD-card path into ImageViews, view backgrounds, listeners or a Handler,
 * and keeps bitmaps in a per-instance map of soft references. Each load method that takes a view
 * tags it with the URL under key mLoadingImageId, then asks AsyncImageLoader for the bitmap with
 * that map and a callback. It applies a non-null return at once or else shows a placeholder, and
 * the callback touches the view only while its tag still names that URL or is missing. Without a
 * listener, loadLoginBgImage posts to the handler that loadBgImage stores, so that handler must be
 * set first.
 */
package com.mivaro.mobile.overseasbuy.utils.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.AsyncImageLoader;
import com.mivaro.mobile.overseasbuy.utils.ImageLoadCallBack;
import com.mivaro.mobile.overseasbuy.utils.ImageUtils;
import com.mivaro.mobile.overseasbuy.utils.SystemUtils;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * 图片载入工具<br>
 */
public class ImageLoader {
    /**
     * Besides being the placeholder, this id is the setTag key for a view's current URL, so every
     * method on one instance reads and writes the same tag slot whatever placeholder id a call
     * passes.
     */
    private int mLoadingImageId;// 默认载入过程中的显示的图片
    /**
     * Set only by the one-argument constructor and still null after the two-argument one;
     * loadImageForTuWen and setImageScale read it.
     */
    private AsyncImageLoader asyncImageLoader = null;Context context;
    /**
     * Keyed by image URL or path; because the values are SoftReferences, the garbage collector may
     * clear a bitmap, and a present key can then yield null from get().
     */
    private HashMap<String, SoftReference<Bitmap>> imageSoftMap = new HashMap<String, SoftReference<Bitmap>>();// 使用软引用做图片的一级缓存
    /**
     * Written by loadBgImage and read when loadLoginBgImage has no listener; each loadBgImage call
     * replaces it, callbacks still pending included.
     */
    private Handler handler;
    /**
     * @param context 上下文
     */
    public ImageLoader(final Context context) {
        // Uses the small default background as both placeholder and tag key, then keeps the
        // context, which the two-argument constructor does not store.
        this(context, R.drawable.default_background_small);
        this.context = context;
    }

    /**
     * @param context        application上下文
     * @param loadingImageId 默认的图片ID，同时用作在View上保存图片URL的tag键
     */
    public ImageLoader(final Context context, final int loadingImageId) {
        asyncImageLoader = new AsyncImageLoader(context);
        this.mLoadingImageId = loadingImageId;
    }

    /**
     * 设置图片的压缩格式
     *
     * @param type
     */
    public void setBitmapCompressFormat(final Bitmap.CompressFormat type) {
        this.asyncImageLoader.setBitmapCompressFormat(type);
    }

    /**
     * 设置图片缓存的方式
     *
     * @param type
     */
    public void setBitmapCacheType(final AsyncImageLoader.CacheType type) {
        this.asyncImageLoader.setBitmapCacheType(type);
    }

    /**
     * @param imageUrl  图片的URl
     * @param imageView 设置图片的ImageView
     */
    public void loadImage(final String imageUrl, final ImageView imageView) {
        this.loadImage(imageUrl, imageView, this.mLoadingImageId);
    }

    /**
     * @param imageUrl       图片的URl
     * @param imageView      设置图片的ImageView
     * @param loadingImageId 默认的图片ID
     */
    public void loadImage(final String imageUrl, final ImageView imageView, final int loadingImageId) {
        this.loadImage(imageUrl, imageView, loadingImageId, null);
    }

    /**
     * @param imageUrl       图片的URl
     * @param imageView      设置图片的ImageView
     * @param loadingImageId 默认的图片ID
     */
    public void loadImage(final String imageUrl, final ImageView imageView, final int loadingImageId,
                          final OnLoadCompleteListener loadListener) {
        // A null view or an empty URL returns before tagging, so the view keeps whatever it
        // showed.
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 解决listView重用时期图片变错的问题
        imageView.setTag(this.mLoadingImageId, imageUrl);
        // 防止加载大图片出现OOM
        Bitmap bitmap = this.asyncImageLoader.loadDrawableCache(true, this.imageSoftMap, imageUrl,
                new ImageLoadCallBack() {
                    // Runs when AsyncImageLoader reports a result; if the view was tagged with
                    // another URL meanwhile, the result is dropped, and a missing tag counts as a
                    // match.
                    public void onLoadCompleted(final Bitmap bitmap, final String imagepath,
                                                final ImageLoadedParams loadedParams) {
                        Object url = imageView.getTag(ImageLoader.this.mLoadingImageId);
                        // 防止listView重用时错位的现象，图片通过Tag获取url，是否与回调返回的图片路径相同
                        if (url == null || url.equals(imageUrl)) {
                            if (loadListener != null) {
                                // With a listener, the listener gets the result even when bitmap
                                // is null and decides what to show; the view itself is not
                                // touched.
                                loadListener.onLoadComplete(bitmap, imageView, imageUrl, loadedParams);
                            } else if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });

        // A non-null return is shown at once, and a listener gets ImageLoadedParams(0), the memory
        // marker, since no load took place here.
        if (bitmap != null) {
            if (loadListener != null) {
                loadListener.onLoadComplete(bitmap, imageView, imageUrl, new ImageLoadedParams(0));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            // An id of zero or less sets no placeholder, so a reused view keeps its old image
            // until the callback replaces it.
            if (loadingImageId > 0) {
                imageView.setImageResource(loadingImageId);
            }
        }
    }

    /**
     * @param imageUrl       图片的URl
     * @param imageView      设置图片的ImageView
     * @param loadingBitmap  默认的图片
     */
    public void loadImage(final String imageUrl, final ImageView imageView, final Bitmap loadingBitmap) {
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 解决listView重用时期图片变错的问题
        imageView.setTag(this.mLoadingImageId, imageUrl);
        // 防止加载大图片出现OOM
        Bitmap bitmap = this.asyncImageLoader.loadDrawableCache(true, this.imageSoftMap, imageUrl,
                new ImageLoadCallBack() {
                    public void onLoadCompleted(final Bitmap bitmap, final String imagepath,
                                                final ImageLoadedParams loadedParams) {
                        Object url = imageView.getTag(ImageLoader.this.mLoadingImageId);
                        // A null bitmap from the callback is ignored, so the placeholder bitmap
                        // stays shown.
                        if ((url == null || url.equals(imageUrl)) && bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });

        // This variant has no listener, and when nothing is returned and loadingBitmap is null,
        // the view is left as it was.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        else if (loadingBitmap != null) {
            imageView.setImageBitmap(loadingBitmap);
        }
    }

    /**
     * @param imageUrl       图片的URl
     * @param imageView      设置图片的ImageView
     * @param loadingBitmap  默认的图片
     */
    public void loadImage(final String imageUrl, final ImageView imageView, final Bitmap loadingBitmap,
                          final boolean isNoCompression) {
        // Same flow as the previous variant, except that isNoCompression is passed as the first
        // loadDrawableCache argument, where the others pass true.
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 解决listView重用时期图片变错的问题
        imageView.setTag(this.mLoadingImageId, imageUrl);
        // 防止加载大图片出现OOM
        Bitmap bitmap = this.asyncImageLoader.loadDrawableCache(isNoCompression, this.imageSoftMap, imageUrl,
                new ImageLoadCallBack() {
                    public void onLoadCompleted(final Bitmap bitmap, final String imagepath,
                                                final ImageLoadedParams loadedParams) {
                        Object url = imageView.getTag(ImageLoader.this.mLoadingImageId);
                        if ((url == null || url.equals(imageUrl)) && bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }
                    }
                });

        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        else if (loadingBitmap != null) {
            imageView.setImageBitmap(loadingBitmap);
        }
    }
    /**
     * 加载背景大图，加载完成的图片通过handler发送
     */
    public void loadBgImage(String bitMapUrl,ImageView imgMainPageBackgroundImgV,int isFristLogin,Handler myHandler){
        // The handler is stored before the load starts because loadLoginBgImage's no-listener path
        // uses it, for a bitmap returned at once and inside the later callback.
        this.handler = myHandler;
        // isFristLogin is passed as the placeholder resource id, and no listener is given, so the
        // bitmap reaches the view only through the handler as Message.obj.
        loadLoginBgImage(bitMapUrl,imgMainPageBackgroundImgV, isFristLogin,null);
    }

    /**
     * @param imageUrl       图片的URl
     * @param view           设置背景的View
     * @param loadingImageId 默认的图片ID
     */
    @SuppressLint("NewApi")
	public void loadImageBackground(final String imageUrl, final View view, final int loadingImageId) {
        // Overload for a plain View; an argument whose static type is ViewGroup selects the
        // ViewGroup overload below, which has the same body.
        if (view == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 解决listView重用时期图片变错的问题
        view.setTag(this.mLoadingImageId, imageUrl);
        // 防止加载大图片出现OOM
        final Bitmap bitmap = this.asyncImageLoader.loadDrawableCache(true, this.imageSoftMap, imageUrl,
                new ImageLoadCallBack() {
                    public void onLoadCompleted(final Bitmap bitmap, final String imagepath,
                                                final ImageLoadedParams loadedParams) {
                        Object url = view.getTag(ImageLoader.this.mLoadingImageId);
                        if ((url == null || url.equals(imageUrl)) && bitmap != null) {
                            // Each delivery wraps the bitmap in a new BitmapDrawable for the
                            // background, and a null bitmap is ignored.
                            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    }
                });

        if (bitmap != null) {
            // 设置 bg
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            if (loadingImageId > 0) {
                view.setBackgroundResource(loadingImageId);
            }
        }
    }

    /**
     * @param imageUrl       图片的URl
     * @param view           设置背景的ViewGroup
     * @param loadingImageId 默认的图片ID
     */
    @SuppressLint("NewApi")
	public void loadImageBackground(final String imageUrl, final ViewGroup view, final int loadingImageId) {
        if (view == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 解决listView重用时期图片变错的问题
        view.setTag(this.mLoadingImageId, imageUrl);
        // 防止加载大图片出现OOM
        final Bitmap bitmap = this.asyncImageLoader.loadDrawableCache(true, this.imageSoftMap, imageUrl,
                new ImageLoadCallBack() {
                    public void onLoadCompleted(final Bitmap bitmap, final String imagepath,
                                                final ImageLoadedParams loadedParams) {
                        Object url = view.getTag(ImageLoader.this.mLoadingImageId);
                        if ((url == null || url.equals(imageUrl)) && bitmap != null) {
                            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
                        }
                    }
                });

        if (bitmap != null) {
            // 设置 bg
            view.setBackgroundDrawable(new BitmapDrawable(bitmap));
        } else {
            if (loadingImageId > 0) {
                view.setBackgroundResource(loadingImageId);
            }
        }
    }

    /**
     * @param imageUrl       图片的URl
     * @param imageView      设置图片的ImageView
     * @param loadingImageId 默认的图片ID
     */
    public void loadImageFromSD(final boolean shouldCompress, final String imageUrl, final ImageView imageView,
                                final int loadingImageId, int reqwidth, int reqHeight, final OnLoadCompleteListener loadListener) {
        // Same flow as loadImage with a listener, but the bitmap comes from
        // loadSDFileDrawableCache with the requested width, height and compression flag; imageUrl
        // is still the tag value.
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 解决listView重用时期图片变错的问题
        imageView.setTag(this.mLoadingImageId, imageUrl);
        // 防止加载大图片出现OOM
        final Bitmap bitmap = this.asyncImageLoader.loadSDFileDrawableCache(shouldCompress, this.imageSoftMap,
                imageUrl, reqwidth, reqHeight, new ImageLoadCallBack() {
                    public void onLoadCompleted(final Bitmap bitmap, final String imagepath,
                                                final ImageLoadedParams loadedParams) {
                        Object url = imageView.getTag(ImageLoader.this.mLoadingImageId);
                        if (url == null || url.equals(imageUrl)) {
                            if (loadListener != null) {
                                loadListener.onLoadComplete(bitmap, imageView, imageUrl, loadedParams);
                            } else if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
        if (bitmap != null) {
            if (loadListener != null) {
                loadListener.onLoadComplete(bitmap, imageView, imageUrl, new ImageLoadedParams(0));
            } else {
                imageView.setImageBitmap(bitmap);
            }
        } else {
            if (loadingImageId > 0) {
                imageView.setImageResource(loadingImageId);
            }
        }
    }

    /**
     * 加载图片并设置为圆角
     *
     * @param imageUrl       图片的URl
     * @param imageView      设置图片的ImageView
     * @param loadingBitmap  默认的图片
     */
    public void loadRoundImage(final String imageUrl, final ImageView imageView, final Bitmap loadingBitmap,
                               final float roundPx, final float roundPy) {
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 解决listView重用时期图片变错的问题
        imageView.setTag(this.mLoadingImageId, imageUrl);
        // 防止加载大图片出现OOM
        final Bitmap bitmap = this.asyncImageLoader.loadDrawableCache(true, this.imageSoftMap, imageUrl,
                new ImageLoadCallBack() {
                    public void onLoadCompleted(final Bitmap bitmap, final String imagepath,
                                                final ImageLoadedParams loadedParams) {
                        Object url = imageView.getTag(ImageLoader.this.mLoadingImageId);
                        if ((url == null || url.equals(imageUrl)) && bitmap != null) {
                            // Rounding with roundPx and roundPy happens at display time, for a
                            // later-delivered bitmap here and for the returned or placeholder
                            // bitmap below alike.
                            imageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap, roundPx, roundPy));
                        }
                    }
                });

        if (bitmap != null) {
            imageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(bitmap, roundPx, roundPy));
        } else if (loadingBitmap != null) {
            imageView.setImageBitmap(ImageUtils.getRoundedCornerBitmap(loadingBitmap, roundPx, roundPy));
        }
    }

    /**
     * 取得缓存中对应图片
     */
    public SoftReference<Bitmap> getimageSoftMap(final String url) {
        // Null for a URL that was never put in the map; a non-null reference can still hold null
        // once the collector clears it.
        return this.imageSoftMap.get(url);
    }

    /**
     * 释放缓存中的图片
     */
    public void destory() {
        this.asyncImageLoader.recycleBitmap(this.imageSoftMap);
    }

    /**
     * 从缓存中取出图片
     *
     * @param imageUrl
     */
    public Bitmap loadImageFromCache(final String imageUrl) {
        // No callback is passed, so only the returned value reaches the caller, and no view is
        // tagged or updated.
        return this.asyncImageLoader.loadDrawableCache(true, this.imageSoftMap, imageUrl, null);
    }

    /**
     * 设置登录界面背景大图
     * @param imageUrl
     * @param imageView
     * @param loadingImageId
     * @param loadListener
     */
    public void loadLoginBgImage(final String imageUrl, final ImageView imageView, final int loadingImageId,
                                 final OnLoadCompleteListener loadListener) {
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 解决listView重用时期图片变错的问题
        imageView.setTag(this.mLoadingImageId, imageUrl);
        // Without a listener, neither path below puts the loaded bitmap on imageView; it goes to
        // handler for the handler's owner to display.
        Bitmap bitmap = this.asyncImageLoader.loadDrawableCache(true, this.imageSoftMap, imageUrl,
                new ImageLoadCallBack() {
                    public void onLoadCompleted(final Bitmap bitmap, final String imagepath,
                                                final ImageLoadedParams loadedParams) {
                        Object url = imageView.getTag(ImageLoader.this.mLoadingImageId);
                        // 防止listView重用时错位的现象，图片通过Tag获取url，是否与回调返回的图片路径相同
                        if (url == null || url.equals(imageUrl)) {
                            if (loadListener != null) {
                                loadListener.onLoadComplete(bitmap, imageView, imageUrl, loadedParams);
                            } else if (bitmap != null) {
                                // A bare Message with only obj set, so the receiving handler must
                                // read obj as a Bitmap.
                                Message message = new Message();
                                message.obj = bitmap;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });

        if (bitmap != null) {
            if (loadListener != null) {
                loadListener.onLoadComplete(bitmap, imageView, imageUrl, new ImageLoadedParams(0));
            } else {
                Message message = new Message();
                message.obj = bitmap;
                handler.sendMessage(message);
            }
        } else {
            if (loadingImageId > 0) {
                imageView.setImageResource(loadingImageId);
            }
        }
    }

    /**
     * 加载图文混排时用图片用此加载方式
     * @param imageUrl
     * @param imageView
     * @param loadingImageId
     * @param loadListener
     */
    public void loadImageForTuWen(final String imageUrl, final ImageView imageView, final int loadingImageId,
                                  final OnLoadCompleteListener loadListener) {
        if (imageView == null || TextUtils.isEmpty(imageUrl)) {
            return;
        }
        // 解决listView重用时期图片变错的问题
        imageView.setTag(this.mLoadingImageId, imageUrl);
        // 防止加载大图片出现OOM
        Bitmap bitmap = this.asyncImageLoader.loadDrawableCache(true, this.imageSoftMap, imageUrl,
                new ImageLoadCallBack() {
                    public void onLoadCompleted(final Bitmap bitmap, final String imagepath,
                                                final ImageLoadedParams loadedParams) {
                        Object url = imageView.getTag(ImageLoader.this.mLoadingImageId);
                        // 防止listView重用时错位的现象，图片通过Tag获取url，是否与回调返回的图片路径相同
                        if (url == null || url.equals(imageUrl)) {
                            if (loadListener != null) {
                                loadListener.onLoadComplete(bitmap, imageView, imageUrl, loadedParams);
                            } else if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                                // Resizes the view to the bitmap's proportions; this uses context,
                                // so the instance must come from the one-argument constructor.
                                setImageScale(imageView,new BitmapDrawable(context.getResources(),bitmap));
                            }
                        }
                    }
                });
        if (bitmap != null) {
            if (loadListener != null) {
                loadListener.onLoadComplete(bitmap, imageView, imageUrl, new ImageLoadedParams(0));
            } else {
                imageView.setImageBitmap(bitmap);
                setImageScale(imageView,new BitmapDrawable(context.getResources(),bitmap));
            }
        } else {
            if (loadingImageId > 0) {
                imageView.setImageResource(loadingImageId);
            }
        }
    }
    /**
     * 根据图片比例设置背景图片
     * @param imgView
     * @param drawable
     */
    public void setImageScale(ImageView imgView, BitmapDrawable drawable){
        // 300 dp in this device's pixels, used as the cap on the height.
        int lineSpaceMaxHeight = SystemUtils.dip2px(context,300);//ImageView中的图片最大显示高度
        int calculateHeight = 0;//图片等比例缩放后的高度
        // Height is screen width divided by drawable width, times drawable height. Example: a
        // screen width of 1080 and a 540x400 bitmap give 1080 / 540 * 400 = 800; a zero width with
        // non-zero height gives Infinity, which the int cast turns into Integer.MAX_VALUE for the
        // cap to cut.
        calculateHeight = (int)((float)SystemUtils.getScreenW_H(context)[0]/(float) drawable.getMinimumWidth()*drawable.getMinimumHeight());//根据屏幕宽度及图片比例计算高度
        //如果image显示图片最大高度超过配置值300，用300作为最大显示高度
        if(calculateHeight>lineSpaceMaxHeight){
            // Example: if 300 dp is 900 px, the 800 above is kept, while a 540x800 bitmap (1600)
            // is cut to 900.
            calculateHeight = lineSpaceMaxHeight;
        }
        // The view fills its parent's width at the computed height; the params are LinearLayout
        // ones, made for a LinearLayout parent.
        LinearLayout.LayoutParams linearParams =  new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, calculateHeight);
        // The top margin of 30 is in pixels, not dp.
        linearParams.setMargins(0, 30, 0, 0);
        imgView.setLayoutParams(linearParams); //使设置好的布局参数应用到指定ImageView中
    }
    /**
     * 加载完成监听器
     */
    public interface OnLoadCompleteListener {
        // 加载完成之后的回调
        void onLoadComplete(Bitmap bitmap, View imageView, String imagePath, ImageLoadedParams loaderParams);
    }

}
