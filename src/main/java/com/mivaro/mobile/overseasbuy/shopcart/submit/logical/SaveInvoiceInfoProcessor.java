/*
 * Saves invoice details and tells a Handler the result, echoing back the submitted info and a flag
 * set at construction. excuteRequest stores the Cart2InvoiceInfo before posting it through a
 * request that uses this processor as parser. This lets the success override attach that same
 * object to its message. Failure messages carry error entries from data.errorInfos, null when that
 * array is absent, or no obj at all for parser failures.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2BasicInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2InvoiceInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.request.SaveInvoiceInfoRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交发票信息处理类
 */
public class SaveInvoiceInfoProcessor extends JSONObjectParser {

    private Handler mHandler;
    /**
     * Fixed per instance and reported as arg1 on success: 1 when true, 0 when false.
     */
    private boolean isSubmitCheck;
    /**
     * Set by excuteRequest and read on success. Keeping one request at a time per instance keeps
     * the echoed info matching its reply, because a later call replaces this value.
     */
    private Cart2InvoiceInfo invoiceInfo;

    public SaveInvoiceInfoProcessor(Handler hanlder, boolean isSubmitCheck) {
        super();
        this.mHandler = hanlder;
        this.isSubmitCheck = isSubmitCheck;
    }

    public void excuteRequest(Cart2InvoiceInfo info) {
        // Stored before the request is sent so that it is in place whenever the reply arrives.
        this.invoiceInfo = info;
        SaveInvoiceInfoRequest request = new SaveInvoiceInfoRequest(this);
        request.setParams(info);
        request.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        List<Cart2ErrorInfo> errorInfoList = null;
        if (jsonObject.has("data")) {
            JSONObject jsonData = jsonObject.optJSONObject("data");
            if (jsonData != null) {
                if (jsonData.has("cartHeadInfo")) {
                    JSONObject jsonHeader = jsonData.optJSONObject("cartHeadInfo");
                    if (jsonHeader != null) {
                        Cart2BasicInfo info = new Cart2BasicInfo(jsonHeader);
                        if (info.isSuccess()) {
                            Message msg = mHandler.obtainMessage();
                            msg.what = Cart2Constants.MSG_INVOICEINFO_SAVE_SUCCESS;
                            // The fail paths never set arg1, so only a success message reports the
                            // flag.
                            msg.arg1 = isSubmitCheck ? 1 : 0;
                            msg.obj = invoiceInfo;
                            mHandler.sendMessage(msg);
                            return;
                        }
                    }
                }
                if (jsonData.has("errorInfos")) {
                    JSONArray errorJsonList = jsonData.optJSONArray("errorInfos");
                    // Non-object elements are skipped, and an empty array gives an empty list.
                    if (errorJsonList != null) {
                        errorInfoList = new ArrayList<Cart2ErrorInfo>();
                        int length = errorJsonList.length();
                        JSONObject errorJson;
                        for (int i = 0; i < length; i++) {
                            errorJson = errorJsonList.optJSONObject(i);
                            if (errorJson != null) {
                                errorInfoList.add(new Cart2ErrorInfo(errorJson));
                            }
                        }
                    }
                }
            }
        }
        Message msg = mHandler.obtainMessage();
        msg.what = Cart2Constants.MSG_INVOICEINFO_SAVE_FAIL;
        msg.obj = errorInfoList;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(Cart2Constants.MSG_INVOICEINFO_SAVE_FAIL);
    }
}
