/*
 * Loads installed apps' icons from the PackageManager off the calling thread and keeps up to 50 of
 * them in memory, keyed by package name. loadDrawable returns a cached icon at once. Otherwise it
 * returns null and starts a thread that fetches the icon after a 0.5 s delay, caches it and passes
 * it to the callback through a Handler.
 */
package com.mivaro.mobile.overseasbuy.appstore.app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.sdk.logger.LogX;

import java.util.Iterator;
import java.util.LinkedHashMap;

/**
 * 异步加载已安装的应用的apk图标工具类
 */
public class InstalledAppImageLoader {

    /**
     * Once the cache holds this many icons, the earliest inserted entry is dropped before a new
     * one is added.
     */
    private static final int CACHESIZE = 50;
    private static final int DELAYTIME = 500;
    private LinkedHashMap<String, Drawable> imageCache = null;
    private PackageManager pm;
    private Context context;

    public InstalledAppImageLoader(Context context) {
        this.context = context;
        imageCache = new LinkedHashMap<String, Drawable>();
        pm = context.getPackageManager();
    }

    /**
     * 异步加载apk图标方法
     * @param packageName 应用的包名
     * @param imageCallback
     * @return
     */
    public Drawable loadDrawable(final String packageName,
            final DrawableCallback imageCallback) {
        // The context object is the lock for the cache, shared by lookups and the loader threads.
        synchronized (context) {
            if (imageCache.containsKey(packageName)) {
                Drawable drawable = imageCache.get(packageName);
                if (drawable != null) {
                    return drawable;
                }
            }
        }
        // The Handler binds to the calling thread's Looper, so loadDrawable needs a thread that
        // has one, and the callback runs on that thread.
        final Handler handler = new Handler() {
            public void handleMessage(Message message) {
                imageCallback.imageLoaded((Drawable) message.obj, packageName);
            }
        };
        //开启异步线程读取apk图标
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(DELAYTIME);//延迟获取图标
                } catch (InterruptedException e) {
                    LogX.je(this, e);
                }
                Drawable drawable = null;
                try {
                    drawable = pm.getApplicationIcon(packageName);
                } catch (PackageManager.NameNotFoundException e) {
                    LogX.je(this, e);
                }
                // A missing package is logged and produces no callback.
                if (drawable != null) {
                    synchronized (context) {
                        String keyStr = null;
                        if (imageCache.size() >= CACHESIZE) {
                            Iterator<String> keyIterator = imageCache.keySet()
                                    .iterator();
                            if (keyIterator.hasNext()) {
                                keyStr = keyIterator.next();
                            }
                        }
                        imageCache.remove(keyStr);
                        imageCache.put(packageName, drawable);
                    }
                    handler.sendMessage(handler.obtainMessage(0, drawable));
                }
            }
        }.start();
        // Null means the icon is still loading; the callback delivers it later.
        return null;
    }

    public interface DrawableCallback {
        public void imageLoaded(Drawable imageDrawable, String packageName);
    }

}
