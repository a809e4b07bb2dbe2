/*
 * Requests the category tree over HTTP and reports the outcome to the caller's Handler. On status
 * 200 the list parsed from rs is wrapped in a Category, sent as GET_CATEGORY_DATA, and then posted
 * back to the same Handler for storage by CategoryStoragerRun. An empty list sends
 * GET_CATEGORY_DATA_NULL, while other statuses or parse failures send
 * GET_CATEGORY_DATA_CATCHEXCEPTION. A static flag shared by all instances allows only one request
 * in flight, and both callbacks clear it.
 */
package com.mivaro.mobile.overseasbuy.category.logic;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.category.model.Category;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.category.request.CategoryRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

import org.json.JSONObject;

public class CategoryProcessor extends JSONObjectParser {
    private Handler mHandler;
    private String mAction;
    //防止多次发请求
    private static boolean sIsCategoryRequest = false;

    public CategoryProcessor(Handler handler,String action) {
        mHandler = handler;
        mAction = action;
    }

    @Override
    public void sendRequest(String... params) {
        // While a request from any instance is pending, further calls are ignored; the flag is
        // reset only in onJSONParserSuccess or onJSONParserFail.
        if (!sIsCategoryRequest) {
            new CategoryRequest(this, mAction).httpGet();
            sIsCategoryRequest = true;
        }
    }

    private void saveData2Local(Category category) {
        CategoryStoragerRun categoryRunnable = new CategoryStoragerRun();
        categoryRunnable.setData(category, mAction);
        // The runnable is posted to mHandler, so saving runs on that handler's thread after the
        // GET_CATEGORY_DATA message queued just before it.
        mHandler.post(categoryRunnable);
    }


    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {

        String successFlg = jsonObject.optString("status");
        String errorMsg = jsonObject.optString("message");
        sIsCategoryRequest = false;
        if ("200".equals(successFlg)) {
            LogX.d("ydq----000000=======", jsonObject + "");
            ArrayList<CategoryDomain> categoryList = CategoryJsonPaser.parseCategoryList("rs", jsonObject);
            //解析成功   分类列表是否是空
            if (categoryList != null && !categoryList.isEmpty()) {
                Category category = new Category(categoryList);
                Message msg = mHandler.obtainMessage();
                msg.obj = category;
                msg.what = SuningEbuyHandleMessage.GET_CATEGORY_DATA;
                mHandler.sendMessage(msg);
                saveData2Local(category);
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_CATEGORY_DATA_NULL);
            }
        } else {
            //请求失败
            Message msg = mHandler.obtainMessage();
            // The server's message travels in msg.obj here, whereas the parse-failure path sends
            // the same what code with no obj.
            msg.obj = errorMsg;
            msg.what = SuningEbuyHandleMessage.GET_CATEGORY_DATA_CATCHEXCEPTION;
            mHandler.sendMessage(msg);
        }

    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_CATEGORY_DATA_CATCHEXCEPTION);
        sIsCategoryRequest = false;
    }

}
