/*
 * Loads one store order's detail with a GET built from two caller params. The JSON "data" object
 * and its orderDetailItemList are mapped into a MyStoreOrderDetail with a list of
 * MyStoreOrderItem. The result goes to the Handler as obj of SHOW_ORDER_DETAIL. The Handler gets
 * SEND_LOGON when the code matches PointConstant.REPONSE_NEEDlOGON_ERROR, GET_ORDER_DETAIL_FAIL
 * for other codes or a null data map, and GET_ORDER_DETAIL_ERROR when the request itself fails.
 * Every item carries one order-level flag, set by comparing the order time with a fixed cutoff.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyStoreOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyStoreOrderItem;
import com.mivaro.mobile.overseasbuy.order.myorder.request.StoreOrderDetialRequest;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Description:门店订单详情
 *
 */
public class StoreOrderDetailProcessor extends SuningEBuyProcessor {
    private Handler mHandler;

    public StoreOrderDetailProcessor(Handler handler) {
        mHandler = handler;
    }

    @Override
    public void sendRequest(String... params) {
        StoreOrderDetialRequest request = new StoreOrderDetialRequest(this);
        // params needs at least two values, or indexing throws ArrayIndexOutOfBoundsException;
        // setParams decides what they mean.
        request.setParams(params[0], params[1]);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // code is read without a containsKey check, so the response is expected to have the key. A
        // null value skips both branches and ends in GET_ORDER_DETAIL_FAIL.
        String code = jsonParcel.get("code").getString();
        if (code != null && code.equals("1")) {
            // A null data map is reported as a fail and nothing is built. The fields below are
            // read with no key checks, so each one is expected to be in the data object.
            Map<String, DefaultJSONParser.JSONDataHolder> json = jsonParcel.get("data").getJsonObjectMap();
            if (json == null){
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL);
                return;
            }
            MyStoreOrderDetail storeOrderDetail = new MyStoreOrderDetail();
            storeOrderDetail.setInvoiceTitle(json.get("invoiceTitle").getString());
            String invoinceInfo = json.get("invoiceType").getString();
            // Turns the invoice type code into a label from string resources. Codes other than
            // "01", "02", "03", "04" and "-1" leave the invoice type unset.
            if ("01".equals(invoinceInfo)) {
                storeOrderDetail.setInvoiceType(StringUtil.getString(R.string.act_myebuy_order_invoince_type));
            } else if ("02".equals(invoinceInfo)) {
                storeOrderDetail.setInvoiceType(StringUtil.getString(R.string.act_shopping_cart2_common_invoice));
            } else if ("03".equals(invoinceInfo)) {
                storeOrderDetail.setInvoiceType(StringUtil.getString(R.string.act_myebuy_order_invoince_type_electric));
            } else if ("04".equals(invoinceInfo)) {
                storeOrderDetail.setInvoiceType(StringUtil.getString(R.string.act_myebuy_order_electric_invoice_title));
            } else if ("-1".equals(invoinceInfo)) {
                storeOrderDetail.setInvoiceType(StringUtil.getString(R.string.act_myebuy_order_invoince_type_month));
            }

            storeOrderDetail.setOrderChannel(json.get("orderChannel").getString());
            storeOrderDetail.setOrderDiscountAmount(json.get("orderDiscountAmount").getString());
            // The raw text is stored for display and is also parsed below to set the flag on each
            // item.
            String date = json.get("orderDttm").getString();
            storeOrderDetail.setOrderDttm(date);
            storeOrderDetail.setOrderPayAmount(json.get("orderPayAmount").getString());
            storeOrderDetail.setOrderSaleAmount(json.get("orderSaleAmount").getString());
            storeOrderDetail.setPaymentCode(json.get("paymentCode").getString());
            storeOrderDetail.setPaymentDesc(json.get("paymentDesc").getString());
            String address = "";
            // Removes every ";", so "A;B;" becomes "AB". Text without a semicolon is kept as it
            // is.
            if (json.get("receiveAddress").getString().contains(";")) {
                address = json.get("receiveAddress").getString().replaceAll(";", "");
            } else {
                address = json.get("receiveAddress").getString();
            }
            storeOrderDetail.setReceiveAddress(address);
            storeOrderDetail.setReceiveMobile(json.get("receiveMobile").getString());
            storeOrderDetail.setReceiveName(json.get("receiveName").getString());
            storeOrderDetail.setSourceOrderId(json.get("sourceOrderId").getString());

            // Stays false when either date fails to parse.
            boolean isSapOrOms = false;
            // Parsing ignores pattern letter counts for numbers, so "2013-4-1" matches
            // "yyyy-MM-dd" the same as "2013-04-01".
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date orderTime = dateFormat.parse(date);
                Date cutoffTime = dateFormat.parse("2013-4-1 00:00:00");
                // Only times strictly before the cutoff give true. For example, "2013-03-31
                // 23:59:59" gives true and "2013-04-01 00:00:00" gives false.
                isSapOrOms = orderTime.before(cutoffTime);
            } catch (ParseException e) {
                // An unparseable order date is logged and the order is treated as after the
                // cutoff.
                LogX.je(this, e);
            }

            List<Map<String, DefaultJSONParser.JSONDataHolder>> itemList = json.get("orderDetailItemList").getList();
            int size = itemList.size();
            // With an empty item list, setmListStoreOrder is never called and the detail keeps its
            // own default list.
            if (size > 0) {
                List<MyStoreOrderItem> mListStoreOrderItem = new ArrayList<MyStoreOrderItem>();
                for (Map<String, DefaultJSONParser.JSONDataHolder> item : itemList) {
                    MyStoreOrderItem orderItem = new MyStoreOrderItem();
                    orderItem.setSourceOrderItemId(item.get("sourceOrderItemId").getString());
                    orderItem.setSapOrderId(item.get("sapOrderId").getString());
                    orderItem.setSapOrderType(item.get("sapOrderType").getString());
                    orderItem.setCommodityCode(item.get("commodityCode").getString());
                    orderItem.setCommodityName(item.get("commodityName").getString());
                    orderItem.setSaleCount(item.get("saleCount").getString());
                    orderItem.setUnitPrice(item.get("unitPrice").getString());
                    orderItem.setSaleAmount(item.get("saleAmount").getString());
                    orderItem.setPayAmount(item.get("payAmount").getString());
                    orderItem.setOrderItemStatus(item.get("orderItemStatus").getString());
                    orderItem.setDistChannel(item.get("distChannel").getString());
                    orderItem.setPosOrderId(item.get("posOrderId").getString());
                    orderItem.setVerifyCode(item.get("verifyCode").getString());
                    orderItem.setShipCondition(item.get("shipCondition").getString());
                    orderItem.setInvoiceContent(item.get("invoiceContent").getString());
                    orderItem.setOrderItemClass(item.get("orderItemClass").getString());
                    // The same order-level flag is copied onto every item.
                    orderItem.setSapOrOms(isSapOrOms);
                    mListStoreOrderItem.add(orderItem);
                }
                storeOrderDetail.setmListStoreOrder(mListStoreOrderItem);
            }
            Message msg = new Message();
            msg.what = SuningEbuyHandleMessage.SHOW_ORDER_DETAIL;
            // The receiver gets the detail from msg.obj and must cast it back to
            // MyStoreOrderDetail.
            msg.obj = storeOrderDetail;
            mHandler.sendMessage(msg);
        } else if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(code)) {// 用户未登录
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);

        } else {
            // 失败
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL);

        }

    }

    @Override
    public void onDataFail(int errorCode, String errorMessage) {
        // Request failures use GET_ORDER_DETAIL_ERROR, not GET_ORDER_DETAIL_FAIL, so the Handler
        // can tell a failed request from a rejected one.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.GET_ORDER_DETAIL_ERROR);
    }

}
