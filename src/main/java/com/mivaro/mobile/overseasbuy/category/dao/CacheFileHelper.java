/*
 * Loads category data from a text file in the app's assets, parses it as JSON into a Category and
 * hands it to a callback. The public getData shows the activity's inner loading view and does the
 * read and parse on a new background thread. It then posts the result to a Handler made on the
 * calling thread, where the loading view is hidden and the callback fires. The whole stream is
 * gathered in memory before parsing, and IO and JSON errors are logged rather than thrown.
 */
package com.mivaro.mobile.overseasbuy.category.dao;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.category.logic.CategoryJsonPaser;
import com.mivaro.mobile.overseasbuy.category.model.Category;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.sdk.logger.LogX;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类文件读取帮助类
 */
public class CacheFileHelper {
    private static final String TAG = CacheFileHelper.class
            .getSimpleName();

    /**
     * 内部加载层接口
     *
     * @param activity
     * @param callback
     */
    public static void getData(final BaseFragmentActivity activity,
                               final OnGetLocalCategoryDataCallback callback, final String filename) {
        activity.displayInnerLoadView();

        // Built with no Looper argument before the worker starts, so handleMessage runs on the
        // calling thread's Looper; the caller must be on a thread that has one, normally the UI
        // thread.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                LogX.d("ydq=====getData===", "bbbbbbbbbb");
                activity.hideInnerLoadView();
                callback.onGetLocalCategoryData((Category) msg.obj);
            }
        };
        new Thread() {
            @Override
            public void run() {
                // The asset read and JSON parse run off the calling thread, and the result travels
                // back as msg.obj.
                Category category = getData(activity, filename);
                LogX.d("ydq=====getData=bbbbbb==", "localcat==" + category.firstCategorys.size());
                Message msg = handler.obtainMessage();
                msg.obj = category;
                handler.sendMessage(msg);
            }
        }.start();
    }

    private static Category getData(Context context, String filename) {

        InputStream is = getInputStream(context, filename);
        String s = readTextFile(is);
        return parseData(s);
    }

    private static Category getData(Context context) {

        InputStream is = getInputStream(context, "category.txt");
        String s = readTextFile(is);
        return parseData(s);
    }


    /**
     * Returns null when the asset cannot be opened; the IOException is only logged.
     */
    private static InputStream getInputStream(Context context, String txtFileName) {
        InputStream is = null;
        try {
            is = context.getAssets().open(txtFileName);
        } catch (IOException e) {
            LogX.e(TAG, e.getMessage());
        }

        return is;
    }

    private static String readTextFile(InputStream inputStream) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        byte buf[] = new byte[1024];
        int len;
        try {
            // Copies in 1024-byte chunks until read returns -1, so the whole file ends up in
            // memory before it becomes a String.
            while ((len = inputStream.read(buf)) != -1) {
                outputStream.write(buf, 0, len);
            }
            outputStream.close();
            inputStream.close();

        } catch (IOException e) {
            LogX.e(TAG, e.getMessage());
        }
        LogX.e(TAG, "本地分类数据：" + outputStream.toString());
        return outputStream.toString();

    }

    /**
     * Expects a JSON object whose "rs" member holds the category list; on a JSONException the
     * Category stays null and null is returned.
     */
    private static Category parseData(String data) {

        Category category = null;
        JSONObject jsonObject = null;
        ArrayList<CategoryDomain> categoryList = null;
        try {
            jsonObject = new JSONObject(data);
            categoryList = CategoryJsonPaser.parseCategoryList("rs", jsonObject);
            category = new Category(categoryList);

        } catch (JSONException e) {
            LogX.e(TAG, e.getMessage());
        }
        return category;
    }

    /**
     * 加载类目数据回调层
     */
    public interface OnGetLocalCategoryDataCallback {
        void onGetLocalCategoryData(Category category);
    }


}
