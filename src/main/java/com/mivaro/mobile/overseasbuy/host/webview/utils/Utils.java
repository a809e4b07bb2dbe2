/*
 * Static helpers for the web view host. They cover media store path lookup and image saving,
 * bitmap to JPEG and Base64 conversion, data URI building, file extension and URL file name
 * extraction, cache-first image loading, cookie string building and image cache directory setup.
 * The methods are independent, except that geBitmaptSrcStr builds on bitmap2Base64.
 */
package com.mivaro.mobile.overseasbuy.host.webview.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.utils.AsyncImageLoader;
import com.mivaro.mobile.overseasbuy.utils.ImageLoadCallBack;
import com.mivaro.mobile.overseasbuy.utils.cache.ExternalOverFroyoUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ExternalUnderFroyoUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.utils.AndroidVersionCheckUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;

public class Utils {
	
  /*
	 * 获取路经
	 */
	public static String getBitmapPath(Activity activity, Uri uri) {
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(uri, projection, null, null,
				null);
		// A null cursor leaves path null.
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			path = cursor.getString(column_index);
		}
		return path;
	}

	public static Uri saveBitmap(Context context, Bitmap bmp) {
		// 首先保存图片
		String urlString = android.provider.MediaStore.Images.Media.insertImage(
				context.getContentResolver(), bmp, null, null);
		LogX.d(" == SuningWebViewActivity saveBitmap == urlString ", urlString);
		// insertImage returns the new content URI as a string, or null when the insert fails; null
		// is passed through.
		return urlString == null ? null : Uri.parse(urlString);
	}

	/**
	 * Bitmap转Base64
	 * @param bitmap
	 * @return
	 */
	public static String bitmap2Base64(Bitmap bitmap) {
		String result = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			// Quality 100 JPEG; Base64.DEFAULT inserts line breaks. Any exception, such as from a
			// null bitmap, makes the method return null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

			baos.flush();
			baos.close();

			byte[] bitmapBytes = baos.toByteArray();
			result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}	
	
	/**
	 * 获取Bitmap的源
	 * 
	 * @return
	 */
	public static String geBitmaptSrcStr(Bitmap uploadBitmap, String fileType) {
		String escapBase64 = bitmap2Base64(uploadBitmap);
		// For example, fileType png gives "data:image/png;base64," followed by the encoded bytes.
		return "data:image/" + fileType + ";base64," + escapBase64;
	}
	
	/**
	 * 获取文件类型
	 * @param fileName
	 * @return
	 */
	public static String getFileType(String fileName) {
		String fileType = "";
		if (fileName != null) {
			// lastIndexOf takes only the final extension, so a.tar.GZ gives gz; null or a name
			// with no dot gives an empty string.
			int typeIndex = fileName.lastIndexOf(".");
			if (typeIndex != -1) {
				fileType = fileName.substring(typeIndex + 1).toLowerCase();
			}
		}
		return fileType;
	}
	
	
	/**
	 * 加载图片，缓存命中时立即回调
	 */
	public static void loadImage(Context context, final String imageUrl, final View view, final ImageLoader.OnLoadCompleteListener loadListener) {
		// A new map is made on each call, so nothing stored in it carries over to the next call.
		HashMap<String, SoftReference<Bitmap>> imageSoftMap = new HashMap<String, SoftReference<Bitmap>>();
        AsyncImageLoader asyncImageLoader = new AsyncImageLoader(context);
        final Bitmap image = asyncImageLoader.loadDrawableCache(true, imageSoftMap, imageUrl, new ImageLoadCallBack() {
            @Override
            public void onLoadCompleted(Bitmap image, String imagepath, ImageLoadedParams params) {
                if (loadListener != null) {
                    loadListener.onLoadComplete(image, view, imageUrl, params);
                }
            }
        });
        // A bitmap returned right away fires the listener synchronously with
        // ImageLoadedParams(0L); otherwise only the async callback reports.
        if (image != null) {
            if (loadListener != null) {
                loadListener.onLoadComplete(image, view, imageUrl, new ImageLoadedParams(0L));
            }
        }		
	}
	
    public static String getBitmapName(String url) {
        String strTmp = null;
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // check wether url contains args
        final int index_question = url.indexOf("?");
        strTmp = url;
        // The check uses > 0, so a leading ? is not stripped.
        if (index_question > 0) {
            strTmp = url.substring(0, index_question);
        }

        // no args now, check wether url is a path
        final int index_diagonal = strTmp.lastIndexOf("/");
        if (index_diagonal < strTmp.length()) {
            strTmp = strTmp.substring(index_diagonal + 1, strTmp.length());
        }
        return strTmp;
    }	
    
    /**
     * Bitmap转成byte数组供上传使用
     * 
     * @param bmp
     * @return
     */
    public static byte[] bitmap2byteArr(Bitmap bmp) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Same JPEG encoding as bitmap2Base64, but exceptions propagate to the caller.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }	
    	
    public static String getCookieStr() {
        String cookieStr = null;
        CookieStore cookieStore = NetworkManager.getInstance(
                SuningEBuyApplication.getInstance().getApplicationContext()).getCookieStore();
        if (cookieStore != null) {
        	List<Cookie> cookies = cookieStore.getCookies();
            if (cookies != null) {
            	Iterator<Cookie> iterator = cookies.iterator();
                if (iterator != null) {
                	StringBuilder cookieBuilder = new StringBuilder();
                    while (iterator.hasNext()) {
                        Cookie cookie = iterator.next();
                        // Produces name=value; for each cookie, for example a=1;b=2; with a
                        // trailing semicolon and no encoding. It returns null with no store or
                        // list, and an empty string with no cookies.
                        cookieBuilder.append(cookie.getName()).append("=").append(cookie.getValue()).append(";");
                    }
                    cookieStr = cookieBuilder.toString();
                }
            }
        }
        return cookieStr;
    }  
    
    /**
     * 获取图片文件存放路径
     * @return
     */
    public static File getImageFilePath(Context context) {
        File file = null;
        // Picks the disk cache helper by platform version; both resolve an image subdirectory,
        // which is created if absent.
        if (AndroidVersionCheckUtils.hasGingerbread()) {
            file = ExternalOverFroyoUtils.getDiskCacheDir(context, "image");
        } else {
            file = ExternalUnderFroyoUtils.getDiskCacheDir(context, "image");
        }
        if(!file.exists()){
        	file.mkdirs();
        }     
        return file;        
    }    
    
}
