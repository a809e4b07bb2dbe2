/*
 * Fetches the user's invoice entries and hands them to a Handler under the SettleConstants invoice
 * codes. A reply with isSuccess "1" becomes a list of InvoiceInfo, keeping only entries with a
 * non-empty taxTitle, and is sent as QUERY_INVOICE_SUCCESS; other replies send
 * QUERY_INVOICE_FALIURE with the errorDesc text. A transport or parse failure sends
 * NUMBER_PARSERJSON_ERROR instead of the invoice failure code.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.config.SettleConstants;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.InvoiceInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.QueryInvoiceRequest;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取发票信息
 *
 */
public class QueryInvoiceProcessor extends JSONObjectParser {

    private Handler mHandler;

    public QueryInvoiceProcessor(Handler handler) {
        mHandler = handler;
    }

    public void sendRequest() {
        QueryInvoiceRequest mQueryInvoiceRequest = new QueryInvoiceRequest(this);
        mQueryInvoiceRequest.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindObj) {
        if ("1".equals(jsonObject.optString("isSuccess"))) {
            Message msg = new Message();
            msg.what = SettleConstants.QUERY_INVOICE_SUCCESS;
            // msg.obj is null when the reply lacks invoiceList, or an empty list when no entry
            // qualifies; handlers must tell these apart or treat both as none.
            msg.obj = parseInvoiceList(jsonObject);
            mHandler.sendMessage(msg);
        } else {
            Message msg = new Message();
            msg.what = SettleConstants.QUERY_INVOICE_FALIURE;
            msg.obj = jsonObject.optString("errorDesc");
            mHandler.sendMessage(msg);
        }

    }

    @Override
    protected void onJSONParserFail(int errorCode, String why, Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR);
    }


    /**
     * 解析发票列表
     */
    private ArrayList<InvoiceInfo> parseInvoiceList(JSONObject data) {
        // optJSONArray returns null for a missing or non-array value, which makes the result null
        // rather than an empty list.
        JSONArray invoiceListArray = data.optJSONArray("invoiceList");
        if (invoiceListArray == null) {
            return null;
        }
        ArrayList<InvoiceInfo> invoiceList = new ArrayList<>();
        for (int index = 0; index < invoiceListArray.length(); index++) {
            JSONObject invoiceObject = invoiceListArray.optJSONObject(index);
            // optJSONObject gives null for elements that are not objects; they are skipped instead
            // of failing the whole list.
            if (invoiceObject == null) {
                continue;
            }
            InvoiceInfo invoiceInfo = new InvoiceInfo(invoiceObject);
            if (!TextUtils.isEmpty(invoiceInfo.taxTitle)) {
                invoiceList.add(invoiceInfo);
            }
        }
        return invoiceList;
    }
}
