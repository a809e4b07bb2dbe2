/*
 * Loads bitmaps for image URLs or local file paths off the UI thread and delivers each result
 * through a callback on the Handler's thread. Each public load method first checks a caller-owned
 * memory cache (a map of soft references or an LruCache) and returns a usable bitmap at once;
 * otherwise it queues a task on a fixed thread pool and returns null. The task tries the disk
 * cache file when the cache type is MEMORY_SDCARD, then the network, which also writes the
 * downloaded bytes to disk. It then posts a success or failure message that the handler turns into
 * a callback. recycleBitmap shuts the pool down, after which load calls return null with no
 * callback.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.mivaro.mobile.overseasbuy.image.Paths;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.HttpUrlConnectionUtils;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncImageLoader {
    private static final String TAG = "AsyncImageLoader";
    private static final int MSG_LOAD_SUCCESS = 0;
    private static final int MSG_LOAD_FAIL = 1;

	private CacheType mCacheType = CacheType.MEMORY_SDCARD;
	private ExecutorService executorService;
	private LoadResultHandler mHandler;

	static {
		// Runs once when the class is loaded, so the cache directory exists before any task reads
		// or writes files in it; failure is only logged.
		File cacheDir = new File(Paths.networkCacheDirectory());
		if (!cacheDir.exists() && !cacheDir.mkdirs()) {
			LogX.d(TAG, "creat cache dir fail.");
		}
	}

	/**
	 * Delivers results on the Looper of the thread that created the loader, because the
	 * no-argument Handler constructor binds to the current thread's Looper. The weak reference
	 * means callbacks are dropped once the loader has been garbage collected.
	 */
	private static class LoadResultHandler extends Handler {
		WeakReference<AsyncImageLoader> mmLoaderReference;

		public LoadResultHandler(AsyncImageLoader loader) {
			super();
			mmLoaderReference = new WeakReference<AsyncImageLoader>(loader);
		}

		@Override
		public void handleMessage(Message msg) {
			AsyncImageLoader loader = mmLoaderReference.get();
			if (loader != null) {
				LoadResult result = (LoadResult)msg.obj;
				if (result.callBack != null) {
					// A failure message still calls back, but with a null bitmap, so callers
					// always hear about every task that ran to completion.
					if (msg.what == MSG_LOAD_SUCCESS) {
						result.callBack.onLoadCompleted(result.bitmap, result.imageUrl, result.loadedParams);
					} else {
						result.callBack.onLoadCompleted(null, result.imageUrl, result.loadedParams);
					}
				}
			}
		}
	}


	public AsyncImageLoader(Context context) {
		this(context, 5);
	}

	/**
	 * threadNum sets how many images can download or decode in parallel; extra requests wait in
	 * the pool's queue.
	 */
	public AsyncImageLoader(Context context, int threadNum) {
		executorService = Executors.newFixedThreadPool(threadNum);
		mHandler = new LoadResultHandler(this);
	}

	public AsyncImageLoader() {
		executorService = Executors.newFixedThreadPool(5);
		mHandler = new LoadResultHandler(this);
    }

    public void setBitmapCompressFormat(Bitmap.CompressFormat type) {
    }

	public void setBitmapCacheType(CacheType type) {
    	mCacheType = type;
	}

	/**
	 * 使用缓存式的加载
	 * @param imageCache
	 * @param imageUrl
	 * @param imageloadCallBack
	 * @return
	 */
	public synchronized Bitmap loadDrawableCache(final boolean isNoCompression,
			final HashMap<String, SoftReference<Bitmap>> imageCache,
			final String imageUrl, final ImageLoadCallBack imageloadCallBack) {
		// The empty-string test comes first, but it is false for null, so a null URL still reaches
		// the null check and returns null instead of throwing.
		if ("".equals(imageUrl) || imageUrl == null){
			return null;
		}

		// The lookup runs only for a non-empty map. A cached bitmap that has been recycled or
		// fails the pixel test is ignored, and the image is loaded again.
		if (imageCache != null && imageCache.size() > 0) {
			SoftReference<Bitmap> softReference = imageCache.get(imageUrl);
			if (softReference != null && softReference.get() != null) {
				Bitmap bitmap = softReference.get();
				if (isBitmapAvailable(bitmap)) {
					return bitmap;
				}
			}
		}

		// After recycleBitmap has shut the pool down, no task is queued and the callback is never
		// called.
		if (executorService.isShutdown()) {
		    return null;
		}

		executorService.execute(new Runnable() {
			public void run() {
			    LoadResult loadResult = new LoadResult(imageloadCallBack, imageUrl);
				Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
				try {
					Bitmap bitmap = null;
					String imagePath = getImagePath(imageUrl);
					// The disk copy is read only in MEMORY_SDCARD mode. handleLoadResult records a
					// load time of -1 to mark a disk hit, and a network load later overwrites
					// this.
					if (mCacheType == CacheType.MEMORY_SDCARD) {
						if(FilesUtils.isExsitPic(imagePath)) {
                            if (isNoCompression) {
                                bitmap = ImageUtils.getBitmapFromSd(imagePath);
                            } else
                            bitmap = FunctionUtils.getBitmapFromSd(imagePath);
                            loadResult.handleLoadResult(bitmap,
                                    new ImageLoadedParams(-1L));
						}
					}
					// Falls back to the network when there is no disk file or its decode returned
					// null.
					if(bitmap == null)
						bitmap = loadNetImageAndSaveIfNeed(loadResult);
					if (bitmap != null) {
                        // The success message goes out before the cache is filled, so the callback
                        // can run before the bitmap is in imageCache.
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_LOAD_SUCCESS;
                        msg.obj = loadResult;
                        mHandler.sendMessage(msg);
						if (imageCache != null) {
							// Locks the loader itself, the same monitor the synchronized methods
							// hold, so this put cannot overlap their reads of the plain HashMap.
							synchronized (AsyncImageLoader.this) {
								imageCache.put(imageUrl,
										new SoftReference<Bitmap>(bitmap));
							}
						}
                        return;
					}
				} catch (Exception e) {
					LogX.e(TAG, e.getMessage());
				}
                // Reached on any exception or a null bitmap; the failure message carries the same
                // LoadResult, with imageUrl set, so the callback can tell which request failed.
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_LOAD_FAIL;
                msg.obj = loadResult;
                mHandler.sendMessage(msg);
                LogX.e(TAG, "get fail : " + imageUrl);

			}
		});
		return null;
	}

    /**
     * @category 从SD卡中读取文件，并对文件图片进行压缩  
     * @param isNoCompression 是否不进行压缩
     * @param imageCache 缓存对象
     * @param fileUrl SD卡指定图片地址
     * @param picWidth 压缩的目标宽
     * @param picHeight 压缩的目标高
     * @param imageloadCallBack 回调
     * @return 返回当前请求的Bitmap
     */
    public synchronized Bitmap loadSDFileDrawableCache(final boolean isNoCompression,
            final HashMap<String, SoftReference<Bitmap>> imageCache,
            final String fileUrl,final int picWidth,final int picHeight, final ImageLoadCallBack imageloadCallBack) {
        // Unlike the URL loaders, fileUrl is used as the file path directly and there is no
        // network fallback. A missing file, or ONLY_MEMORY mode, ends in the failure callback.
        if ("".equals(fileUrl) || fileUrl == null){
            return null;
        }

        if (imageCache != null && imageCache.size() > 0) {
            SoftReference<Bitmap> softReference = imageCache.get(fileUrl);
            if (softReference != null && softReference.get() != null) {
                Bitmap bitmap = softReference.get();
                if (isBitmapAvailable(bitmap)) {
                    return bitmap;
                }
            }
        }

        if (executorService.isShutdown()) {
            return null;
        }

        executorService.execute(new Runnable() {
            public void run() {
                LoadResult loadResult = new LoadResult(imageloadCallBack, fileUrl);
                Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
                try {
                    Bitmap bitmap = null;
                    String imagePath = fileUrl;
                    if (mCacheType == CacheType.MEMORY_SDCARD) {
                        if(FilesUtils.isExsitPic(imagePath)) {
                            if (isNoCompression) {
                                bitmap = ImageUtils.getBitmapFromSd(imagePath);
                            } else
                                bitmap = getBitmapFromSd(imagePath, picWidth, picHeight);
                                loadResult.handleLoadResult(bitmap,
                                        new ImageLoadedParams(-1L));
                        }
                    }
                    if(bitmap != null){
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_LOAD_SUCCESS;
                        msg.obj = loadResult;
                        mHandler.sendMessage(msg);
                        if (imageCache != null) {
                            synchronized (AsyncImageLoader.this) {
                                imageCache.put(fileUrl,
                                        new SoftReference<Bitmap>(bitmap));
                            }
                        }
                        return;
                    }
                } catch (Exception e) {
                    LogX.e(TAG, e.getMessage());
                } catch (OutOfMemoryError e) {
                    LogX.e(TAG, "catch OutOfMemory.");
                    System.gc();
                }
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_LOAD_FAIL;
                msg.obj = loadResult;
                mHandler.sendMessage(msg);
                LogX.e(TAG, "get fail : " + fileUrl);

            }
        });
        return null;
    }

    /**
     * @category 从SD卡根据指定图片的文件路径获得Bitmap,按照具体的需求进行压缩后返回
     * @param imgFilePath 文件的路径
     * @param reqWidth 目标宽
     * @param reqHeight 目标高
     * @return 符合需求的Bitmap
     */
    public Bitmap getBitmapFromSd(String imgFilePath ,int reqWidth, int reqHeight) {
         // Decodes twice. The first pass reads only the image bounds into opts. computeSampleSize
         // then sets the sample size and turns bounds-only decoding off, so the second pass
         // returns a downscaled bitmap. On an exception the method returns null.
         Bitmap bitmap = null;
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(imgFilePath, opts);
                computeSampleSize(opts, reqWidth, reqHeight);
                bitmap = BitmapFactory.decodeFile(imgFilePath, opts);
            } catch (Exception e) {
                LogX.e("Exception", e.getMessage());
            }
            return bitmap;
    }
        
    /**
     * @category 通用计算Bitmap压缩参数的方法    
     * @param opts 配置参数
     * @param reqWidth 目标宽
     * @param reqHeight 目标高
     */
    private void computeSampleSize(BitmapFactory.Options opts, int reqWidth, int reqHeight) {
        // The sample size stays 1 unless the source exceeds the requested size in some dimension.
        // A zero request in one dimension means only the other is used. Example: a source of
        // 1000x800 and a request of 300x200 give width ratio floor(3.33)=3 and height ratio
        // floor(4.0)=4, and the smaller, 3, is used, so neither side drops below its request.
        int simpleSize = 1;
        int srcHeight = opts.outHeight;
        int srcWidth = opts.outWidth;
        if (srcHeight > reqHeight || srcWidth > reqWidth) {
            if (reqHeight == 0) {
                simpleSize = (int) Math.floor((float) srcWidth / reqWidth);
            } else if (reqWidth == 0) {
                simpleSize = (int) Math.floor((float) srcHeight / reqHeight);
            } else {
                int heightRatio = (int) Math.floor((float) srcHeight / reqHeight);
                int widthRatio = (int) Math.floor((float) srcWidth / reqWidth);
                simpleSize = Math.min(heightRatio, widthRatio);
            }
        }
        opts.inSampleSize = simpleSize;
        // Must be reset here, or the second decodeFile would again return only bounds and a null
        // bitmap.
        opts.inJustDecodeBounds = false;
    }

	/**
	 * Works like loadDrawableCache but with an LruCache, which is checked even when empty.
	 */
	public synchronized Bitmap loadLruDrawableCache(final boolean isNoCompression,
			final LruCache<String, Bitmap> imageCache, final String imageUrl, final ImageLoadCallBack imageloadCallBack) {
		if ("".equals(imageUrl) || imageUrl == null){
			return null;
		}
		//从内存中加载
		if (imageCache != null) {
			Bitmap bitmap = imageCache.get(imageUrl);
			if (isBitmapAvailable(bitmap)) {
				return bitmap;
			}
		}

		if (executorService.isShutdown()) {
			return null;
		}

		executorService.execute(new Runnable() {
			public void run() {
			    LoadResult callResult = new LoadResult(imageloadCallBack, imageUrl);
				Thread.currentThread().setPriority(Thread.NORM_PRIORITY);
				try {
					Bitmap bitmap = null;
					String imagePath = getImagePath(imageUrl);
					// The file check runs in both cache modes, but the result is used only with
					// MEMORY_SDCARD.
					boolean exsitInSDCard = FilesUtils.isExsitPic(imagePath);
					if(mCacheType == CacheType.MEMORY_SDCARD && exsitInSDCard) {
						if(isNoCompression)
						{
							bitmap = ImageUtils.getBitmapFromSd(imagePath);
						}else
							bitmap = FunctionUtils.getBitmapFromSd(imagePath);
						callResult.handleLoadResult(bitmap,
								new ImageLoadedParams(-1L));
					}
					if(bitmap == null)
						bitmap = loadNetImageAndSaveIfNeed(callResult);
					if (bitmap != null) {
                        Message msg = mHandler.obtainMessage();
                        msg.what = MSG_LOAD_SUCCESS;
                        msg.obj = callResult;
                        mHandler.sendMessage(msg);
						if (imageCache != null) {
							// Not wrapped in the loader lock, since LruCache synchronizes its own
							// operations.
							imageCache.put(imageUrl, bitmap);
						}
                        return;
					}
				} catch (Exception e) {
					LogX.e(TAG, e.getMessage());
				}
                Message msg = mHandler.obtainMessage();
                msg.what = MSG_LOAD_FAIL;
                msg.obj = callResult;
                mHandler.sendMessage(msg);
                LogX.e(TAG, "get fail : " + imageUrl);
			}
		});
		return null;
	}

	/**
	 * Rejects null, recycled and zero-sized bitmaps, and also bitmaps whose four corner pixels and
	 * centre pixel are all zero (fully transparent black). Example: for 100x50 it samples (0,0),
	 * (0,49), (99,0), (99,49) and (50,25), and ORs their ARGB values together.
	 */
	private boolean isBitmapAvailable(Bitmap bitmap) {
		if (bitmap == null || bitmap.isRecycled()) {
			return false;
		}
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width > 0 && height > 0) {
			int pixels = bitmap.getPixel(0, 0);
			pixels |= bitmap.getPixel(0, height - 1);
			pixels |= bitmap.getPixel(width - 1, 0);
			pixels |= bitmap.getPixel(width - 1, height - 1);
			pixels |= bitmap.getPixel(width >> 1, height >> 1);
			if (pixels == 0) {
			    LogX.e(TAG, "five test pixel all zero.");
				return false;
			}
		} else {
			return false;
		}
		return true;
	}
	
	/**
	 * Gives the disk cache file for a URL. It is shared by reads, saves and the loaders, so
	 * changing the naming makes existing cache files unreachable.
	 */
	public static final String getImagePath(String imageUrl) {
        return Paths.networkCacheDirectory() + File.separator
                + getImageName(imageUrl);
	}

    /**
     * Builds a file name from the last two or three path segments of the URL, split on "/".
     * Example: six segments ending a, b, c.JPG?w=1 give a_b_c.jpg?w=1, then w=1_a_b_c.jpg once the
     * query moves to the front, then w=1_a_b_c once the extension is cut. With four segments only
     * the last two are joined; with three or fewer the whole URL is kept.
     */
    public static final String getImageName(String url) {
    	String name = url;
        String[] array = name.trim().split("/");
        int len = array.length;
        if (len > 4) {
            name = new StringBuffer(array[len - 3]).append("_")
                    .append(array[len - 2]).append("_")
                    .append(array[len - 1]).toString();
        } else if (len > 3) {
            name = new StringBuffer(array[len - 2]).append("_")
                    .append(array[len - 1]).toString();
        } else {
            LogX.e(TAG, "非法的url:" + url);
        }
        // Lowercasing comes before the extension search, so .JPG and .PNG are matched too. Two
        // URLs that differ only in case share one cache file.
        name = name.toLowerCase(Locale.ENGLISH);
        int suffixPos = name.indexOf("?");
        if (suffixPos > 0) {
            String suffix = name.substring(suffixPos + 1);
            name = new StringBuffer(suffix).append("_")
                    .append(name.substring(0, suffixPos)).toString();
        }
        int pos = -1;
        if (name.contains(".jpg")) {
            pos = name.indexOf(".jpg");
        } else if (name.contains(".png")) {
            pos = name.indexOf(".png");
        } else {
            LogX.e(TAG, "非法的文件名:" + name);
        }
        // A match at index 0 is not cut. A name with neither extension keeps everything after the
        // query swap.
        if (pos > 0) {
            name = name.substring(0, pos);
        }
        return name;
    }

	private Bitmap loadNetImageAndSaveIfNeed(LoadResult loadResult) {
        String imageUrl = loadResult.imageUrl;
        Bitmap bitmap = null;
        InputStream inputStream = null;
        URL url = null;
        HttpURLConnection httpURLConnection;
        ByteArrayOutputStream baos;
        // These defaults are what the callback sees when a step fails: -2 means the download never
        // finished, and -1 means no response code was read.
        long loadTime = -2;
        int responseCode = -1;
        String errorMsg = "";
        try {
        	url = HttpUrlConnectionUtils.buildURL(imageUrl);
            long startLoadTime = System.currentTimeMillis();
			httpURLConnection = HttpUrlConnectionUtils.openConnection(url);
            httpURLConnection.setDoInput(true);
            httpURLConnection.connect();

            responseCode = httpURLConnection.getResponseCode();
            // Only HTTP 200 is read. Any other code disconnects and returns null before
            // handleLoadResult, so the LoadResult keeps whatever params were set earlier, such as
            // the -1 from a failed disk decode.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                inputStream = httpURLConnection.getInputStream();
                baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[8196];
                int len = 0;
                // Reads the whole body into memory, because the same bytes are both written to
                // disk and decoded.
                while ((len = inputStream.read(buffer)) != -1) {
                    baos.write(buffer, 0, len);
                }
                baos.flush();
                baos.close();
                // The timing covers connecting and reading the body, but not the decode.
                loadTime = System.currentTimeMillis() - startLoadTime;
                byte[] data = baos.toByteArray();
                // 保存图片
                saveImageInSDCard(data, imageUrl);
                bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            } else {
                LogX.e(TAG, imageUrl + ", responseCode : " +  responseCode);
                httpURLConnection.disconnect();
                return null;
            }
        } catch (IOException e) {
        	errorMsg = e.getMessage();
            LogX.e(TAG, imageUrl + "<load fail>" + errorMsg);
        } catch (Exception e) {
        	errorMsg = e.getMessage();
            LogX.e(TAG, errorMsg);
        } catch (OutOfMemoryError e) {
        	errorMsg = e.getMessage();
			LogX.e(TAG, "catch OutOfMemory.");
			System.gc();
		} catch (NoClassDefFoundError e) {
			errorMsg = e.getMessage();
			LogX.e(TAG, errorMsg);
		}
        finally
        {
        	if(inputStream != null)
        	{
        		try {
					inputStream.close();
				} catch (IOException e) {
					LogX.e(TAG, e.getMessage());
				}
        	}
        }
      //统计图片时长
      loadResult.handleLoadResult(bitmap, new ImageLoadedParams(loadTime, responseCode, errorMsg));
        return bitmap;
    }

    private void saveImageInSDCard(final byte[] data, final String imageUrl) {
        // Writes on a new thread for each download, so the pool thread does not wait for disk I/O.
        Thread saveThread = new Thread(new Runnable() {
            public void run() {
                String imagePath = getImagePath(imageUrl);
                // Skips the write in ONLY_MEMORY mode or when the file already exists, so
                // concurrent downloads of one URL usually write once.
                if (mCacheType == CacheType.MEMORY_SDCARD && !FilesUtils.isExsitPic(imagePath)) {
                    File f = new File(imagePath.trim());
                    File parentFile = f.getParentFile();
                    // Creates missing parent directories again in case the cache directory was
                    // removed after class loading.
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    FileOutputStream fos = null;
                    try {
                    	fos = new FileOutputStream(f);
                    	if (fos == null) {
                    		return;
                    	}
                        fos.write(data);
                        fos.close();
                    } catch (FileNotFoundException e) {
                        LogX.e(TAG, e.getMessage());
                    } catch (IOException e) {
                    	LogX.e(TAG, e.getMessage());
                    } finally {
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                LogX.e(TAG, e.getMessage());
                            }
                        }
                    }
                }
            }
        });
        saveThread.start();
    }

    /**
     * Deletes the cache on its own thread and returns at once. Only the direct entries of the
     * directory are deleted, and the logged count is the number of entries listed, not the number
     * deleted.
     */
    public static void clearSDCardCache() {
        Thread clearCacheThread = new Thread(new Runnable() {
            @Override
            public void run() {
                File imageCacheDirectory = new File(
                        Paths.networkCacheDirectory());
                if (!imageCacheDirectory.exists()
                        || !imageCacheDirectory.isDirectory()) {
                    return;
                }

                File[] cacheList = imageCacheDirectory.listFiles();
                if (cacheList != null) {
                    final int len = cacheList.length;
                    for (int i = 0; i < len; i++) {
                        cacheList[i].delete();
                    }

                    LogX.d(TAG, "delete cache file num : " + len);
                }
            }
        });
        clearCacheThread.start();

    }

    /**
     * Controls only the disk layer; the memory cache passed by the caller is used in both modes.
     */
    public enum CacheType {
		/**
		 * 只开开内存缓存
		 */
    	ONLY_MEMORY,
    	/**
    	 * 开启sdcard缓存
    	 */
    	MEMORY_SDCARD
    }

    /**
     * Carries one request's callback and URL from the worker to the handler, with the bitmap and
     * load statistics filled in by handleLoadResult along the way.
     */
    private static class LoadResult {
        public LoadResult(ImageLoadCallBack callBack, String imageUrl) {
            this.callBack = callBack;
            this.imageUrl = imageUrl;
         }

        /**
         * Each call overwrites both fields, so the last call before the message is sent decides
         * what the callback receives.
         */
        public void handleLoadResult(Bitmap bitmap, ImageLoadedParams params) {
            this.bitmap = bitmap;
            loadedParams = params;
        }


        private ImageLoadedParams loadedParams;
        private Bitmap bitmap;
        private ImageLoadCallBack callBack;
        private String imageUrl;
    }

    /**
     * Recycles every cached bitmap and empties the map, so bitmaps given out earlier must no
     * longer be drawn. Tasks already queued still run after shutdown and may put new entries into
     * the map.
     */
    public synchronized void recycleBitmap(final HashMap<String, SoftReference<Bitmap>> imageCache) {
    	if (imageCache != null) {
	    	// Counts map entries, including soft references already cleared, not the number of
	    	// bitmaps recycled.
	    	int recycleNum = imageCache.size();
	        Set<String> keySet = imageCache.keySet();
	        Bitmap b = null;
	        for (String key : keySet) {
	            SoftReference<Bitmap> srfb = imageCache.get(key);
	            if (srfb != null) {
	                b = srfb.get();
	            }

	            if (b != null) {
	                b.recycle();
	                b = null;
	            }
	        }
	        imageCache.clear();
    	    LogX.i(TAG, "success, recycle bitmap num : " + recycleNum);
    	}
        // Stops new tasks, so this loader cannot load again afterwards; every later load call
        // returns null.
        executorService.shutdown();
    }

}
