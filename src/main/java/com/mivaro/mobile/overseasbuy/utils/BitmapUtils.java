/*
 * Builds MediaStore image queries and passes image-display requests on to an ImageLoader, with two
 * helpers for tagging URLs and picking a bitmap sample size. The cursor methods hand an open
 * Cursor back to the caller, who must close it. The display methods take a loader from
 * createImageLoader, or null-check the ImageView first. They fall back to the given error drawable
 * when the URL is empty. The network variants, apart from the first overload, pass the URL through
 * getWebpImageString before loading.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

public final class BitmapUtils {

    /**
     * 创建新的ImageLoader对象,在使用加载图片前要调用此方法
     * @return mImageLoader
     */
    public static ImageLoader createImageLoader() {
        // The loader is built on the application instance rather than a caller's context, so it
        // can outlive any one Activity.
        return new ImageLoader(SuningEBuyApplication.getInstance());
    }

    /**
     * 获取一个查询相机照片的查询游标
     * @param context activity
     * @return cursor or null
     */
    public static Cursor queryImages(Activity context) {
        // Only images whose bucket name is exactly "Camera" are returned, newest modification
        // first. The projection order gives column 0 = _ID, 1 = DATA and 2 = DISPLAY_NAME.
        ContentResolver cr = context.getContentResolver();
        String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC";
        String where = MediaStore.Images.Media.BUCKET_DISPLAY_NAME + "=?";
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME
        };
        return cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where,
                new String[]{"Camera"}, sortOrder);
    }

    /**
     * 查询本地照片,返回查询游标
     * @param context activity
     * @param where  查询条件
     * @param selectionArgs 查询条件参数
     * @return cursor or null
     */
    public static Cursor queryImages(Activity context, String where, String[] selectionArgs) {
        ContentResolver cr = context.getContentResolver();
        String[] projection = {
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME
        };
        // Uses the same three-column projection as the Camera query, but sorts by DATE_ADDED with
        // no direction. SQL then sorts ascending, so the oldest added image comes first.
        return cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where,
                selectionArgs, MediaStore.Images.ImageColumns.DATE_ADDED);
    }

    /**
     * 查询图片文件夹列表 , 返回文件夹查询记录的游标
     * @param context activity
     */
    public static Cursor queryImageFolderList(Activity context) {
        ContentResolver cr = context.getContentResolver();
        String sortOrder = MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC";
        // 借助where子句拼接出GROUP BY,按文件夹分组
        String where = "0==0) GROUP BY (" + MediaStore.Images.Media.BUCKET_DISPLAY_NAME;
        String[] projection = {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                "count(" + MediaStore.Images.ImageColumns._ID + ") as count",
        };
        // The selection has unbalanced parentheses and only forms valid SQL once it is placed
        // inside the provider's own parentheses, giving WHERE (0==0) GROUP BY
        // (bucket_display_name). Each row is then one folder, with "count" holding its number of
        // images and DATA holding one image path from it.
        return cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, where, null, sortOrder);
    }

    /**
     * 查询文件夹对应的文件, 返回查询游标
     * @param context activity
     * @param where  文件夹路径
     * @return cursor or null
     */
    public static Cursor queryImagesByFolder(Activity context, String where) {
        ContentResolver cr = context.getContentResolver();
        String orderBy = MediaStore.Images.ImageColumns.DATE_MODIFIED + " DESC";
        // Folders are matched by a substring of the file path, so a folder argument of "Pictures"
        // also matches paths in any folder whose path contains that text.
        String whereByNo0File = MediaStore.Images.ImageColumns.DATA + " LIKE ?";
        String[] selections = null;
        if (where == null) {
            //加入只能找到相机中拍摄照片
            selections = new String[]{"%Camera%"};
        } else {
            selections = new String[]{"%" + where + "%"};
        }

        String[] projection = {MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, whereByNo0File,
                selections,
                orderBy);
        // The DCIM fallback applies only when no folder was given. It runs if the Camera query
        // returned null or zero rows. The empty cursor is closed before the second query replaces
        // it.
        if (where == null) {
            //如果相机中没有图片，找dcim文件夹
            if (cursor == null || cursor.getCount() == 0) {
                if (cursor != null) {
                    cursor.close();
                }
                selections = new String[]{"%DCIM%"};
                cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, whereByNo0File,
                        selections,
                        orderBy);
            }
        }
        return cursor;
    }

    /**
     * 显示网路图片方法--rectangle
     * @param mImageLoader mImageLoader
     * @param context context
     * @param imageView imageView
     * @param imageUrl imageUrl
     * @param errorResourceId errorResourceId
     */
    public static void loadImageWithImageLoader(ImageLoader mImageLoader, Context context, ImageView imageView,
                                                String imageUrl, int errorResourceId) {
        if (imageView == null) {
            return;
        }

        // This overload loads the raw URL with the fixed ic_dlg_background placeholder. The error
        // resource is used only for an empty URL or when loadImage throws.
        if (!TextUtils.isEmpty(imageUrl)) {
            try {
                mImageLoader.loadImage(imageUrl, imageView, R.drawable.ic_dlg_background);
            } catch (Exception e) {
                imageView.setImageResource(errorResourceId);
            }

        } else {
            imageView.setImageResource(errorResourceId);
        }
    }

    /**
     * 显示网络图片方法--rectangle
     * @param mImageLoader mImageLoader
     * @param context context
     * @param imageView imageView
     * @param imageUrl imageUrl
     * @param errorResourceId errorResourceId
     */
    public static void loadImageWithImageLoader(ImageLoader mImageLoader, Context context, ImageView imageView,
                                                String imageUrl, int errorResourceId,
                                                ImageLoader.OnLoadCompleteListener loadListener) {
        if (imageView == null) {
            return;
        }

        if (!TextUtils.isEmpty(imageUrl)) {

            try {
                // The URL gets the from=mobile parameter, and errorResourceId goes to the loader
                // together with the listener. A thrown exception leaves the view as it was.
                mImageLoader.loadImage(getWebpImageString(imageUrl), imageView, errorResourceId, loadListener);
            } catch (Exception e) {
            }

        } else {
            imageView.setImageResource(errorResourceId);
        }
    }

    /**
     * 显示网络图片方法--rectangle
     * @param mImageLoader mImageLoader
     * @param context context
     * @param imageView imageView
     * @param imageUrl imageUrl
     * @param errorResourceId errorResourceId
     * @param radiusX   圆X轴半径
     * @param radiusY   圆Y轴半径
     */
    public static void loadRoundImageWithImageLoader(ImageLoader mImageLoader, Context context, ImageView imageView,
                                                     String imageUrl, int errorResourceId,
                                                     float radiusX, float radiusY) {
        if (imageView == null) {
            return;
        }

        // errorResourceId is applied only when the URL is empty. The rounded load receives the
        // tagged URL and the two corner radii.
        if (!TextUtils.isEmpty(imageUrl)) {

            try {
                mImageLoader.loadRoundImage(getWebpImageString(imageUrl), imageView, null, radiusX, radiusY);
            } catch (Exception e) {
            }

        } else {
            imageView.setImageResource(errorResourceId);
        }
    }

    /**
     * 显示本地图片方法
     * @param mImageLoader mImageLoader
     * @param context context
     * @param imageView imageView
     * @param imageUrl imageUrl
     * @param errorResourceId errorResourceId
     */
    public static void loadImageWithImageLoaderFromSD(ImageLoader mImageLoader, Context context, ImageView imageView,
                                                      String imageUrl, int errorResourceId,
                                                      int imageRealWidth, int imageRealHeight,
                                                      ImageLoader.OnLoadCompleteListener loadListener) {
        if (imageView == null) {
            return;
        }

        if (!TextUtils.isEmpty(imageUrl)) {
            // Local files are passed as-is, without the from=mobile tag. The real width and height
            // go to the loader along with the listener.
            mImageLoader.loadImageFromSD(false, imageUrl, imageView, errorResourceId,
                    imageRealWidth, imageRealHeight, loadListener);

        } else {
            imageView.setImageResource(errorResourceId);
        }
    }

    /**
     * 转换webp url
     * @param imageUrl imageUrl
     * @return webp String
     */
    public static String getWebpImageString(String imageUrl) {
        String result;
        if (TextUtils.isEmpty(imageUrl)) {
            result = "";
        } else {
            StringBuilder builder = new StringBuilder().append(imageUrl);
            // The separator depends on "?": "a.jpg?v=2" becomes "a.jpg?v=2&from=mobile", and
            // "a.jpg" becomes "a.jpg?from=mobile".
            if (imageUrl.contains("?")) {
                builder.append("&from=mobile");
            } else {
                builder.append("?from=mobile");
            }
            result = builder.toString();
        }
        return result;
    }

    /**
     * 获取缩略图，防止OOM一部分，android 4.0以下可以用，SDK里面的压缩不太靠谱
     * @param context Context
     * @param imageHeight 图片高度
     * @param imageWidth  图片宽度
     * @return inSampleSize int
     */
    public static int caculateSampleSize(Context context, int imageHeight, int imageWidth) {
        // displayWH[0] is compared with the width and displayWH[1] with the height. An image
        // within both screen bounds keeps a sample size of 1.
        int inSampleSize = 1;
        int[] displayWH = SystemUtils.getScreenW_H(context);
        if (imageHeight > displayWH[1] || imageWidth > displayWH[0]) {
            // Both operands are ints, so each ratio is already truncated. With a 1920-high screen,
            // a 4000-high image gives hRatio 2, not 2.08.
            float hRatio = imageHeight / displayWH[1];
            float wRatio = imageWidth / displayWH[0];
            int ratio;
            // Very long or very wide images use the smaller ratio, with a floor of 2, so the long
            // side keeps more detail. For a 10000x1000 image on a 1080x1920 screen, the ratios are
            // 5 and 0, so ratio becomes 2. Other images use the larger ratio.
            if (imageHeight / imageWidth > 5 || imageWidth / imageHeight >= 5) {
                if (Math.floor(Math.min(hRatio, wRatio)) < 2)
                    ratio = 2;
                else
                    ratio = (int) (Math.floor(Math.min(hRatio, wRatio)));
            } else {
                ratio = (int) (Math.floor(Math.max(hRatio, wRatio)));
            }

            // Rounds ratio up to a power of two. A ratio of 3 goes 1→2→4, and a ratio of 0 or 1
            // leaves 1.
            while (inSampleSize < ratio) {
                inSampleSize = inSampleSize << 1;
            }
        }

        return inSampleSize;
    }

    /**
     * 从内存缓存中加载图片
     * @param imageUrl imageUrl
     * @param mImageLoader mImageLoader
     * @return bitmap
     */
    public static Bitmap loadImageFromCache(ImageLoader mImageLoader, String imageUrl) {
        Bitmap bitmap = null;
        // An empty URL returns null without asking the loader.
        if (!TextUtils.isEmpty(imageUrl)) {
            bitmap = mImageLoader.loadImageFromCache(imageUrl);
        }
        return bitmap;
    }


}
