/*
 * Asks the server whether one order item may be returned and, if so, turns the reply into a
 * ReturnGoodItem for the caller's Handler. sendRequest posts a ReturnApplyPrepareCRequest with
 * this processor as its listener, and the reply comes back through onDataSuccess or onDataFail.
 * Each outcome reaches mHandler as a message code, and on success the built item is the message
 * object. Product price and product code come from the caller, while order, item, product, vendor
 * and return-reason data come from the reply. The constructor used decides which order detail sets
 * the C-shop flag.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.logical;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.order.returnmanager.request.ReturnApplyPrepareCRequest;
import com.mivaro.mobile.overseasbuy.order.returnmanager.ui.ReturnGoodItem;
import com.mivaro.mobile.overseasbuy.order.returnmanager.ui.ReturnReson;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 准备申请退货
 */
public class ReturnApplyPrepareCProcessor extends SuningEBuyProcessor {

    /**
     * Receives every result. onDataSuccess also posts its parsing work onto this Handler's thread.
     */
    private Handler mHandler;
    /**
     * Set in onDataSuccess and read by the Runnable that onDataSuccess posts.
     */
    private String mErrorCode;
    /**
     * Copied into the result as given by the caller, not taken from the server reply; the same
     * holds for productCode.
     */
    private String productPrice;
    private String productCode;
    private MyOrderDetail mDetail;
    private MyReserveOrderDetail mReserveDetail;

    /**
     * Sets only mReserveDetail and leaves mDetail null, so the reserve order decides the C-shop
     * flag.
     */
    public ReturnApplyPrepareCProcessor(Handler handler, String price, String code, MyReserveOrderDetail detail) {
        this.mHandler = handler;
        this.productPrice = price;
        this.productCode = code;
        this.mReserveDetail = detail;
    }

    /**
     * Sets only mDetail and leaves mReserveDetail null, so the flag is taken from this detail.
     */
    public ReturnApplyPrepareCProcessor(Handler handler, String price, String code, MyOrderDetail detail) {
        this.mHandler = handler;
        this.productPrice = price;
        this.productCode = code;
        this.mDetail = detail;
    }

    /**
     * The intent must carry orderId and orderItemsId extras, which ReturnApplyPrepareCRequest
     * reads. The result arrives later through the listener callbacks.
     */
    public void sendRequest(Intent intent) {
        ReturnApplyPrepareCRequest appRequest = new ReturnApplyPrepareCRequest(this);
        appRequest.setParams(intent);
        appRequest.httpPost();
    }

    @Override
    public void onDataSuccess(final Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... obj) {
        // These two fields are read on the calling thread before posting. Only the work inside the
        // Runnable is covered by its try block.
        mErrorCode = jsonParcel.get("errorCode").getString();
        final String isSuccess = jsonParcel.get("isSuccess").getString();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // The item is built only when errorCode is the empty string and isSuccess is
                    // "1", ignoring case. For example, errorCode "" with isSuccess "0" matches
                    // none of the named codes below and ends as PRE_RETRUN_GOODS_SERVER_ERROR.
                    if (!"".equals(mErrorCode) || !"1".equalsIgnoreCase(isSuccess)) {
                        if ("isFail".equals(mErrorCode)) {
                            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PRE_RETRUN_GOODS_ORDER_EXECEPTION);
                        } else if ("notAllowedReturn".equals(mErrorCode)) {
                            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PRE_RETRUN_GOODS_FAIL);
                        } else if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(mErrorCode)
                                || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(mErrorCode)) {
                            // Both login error constants lead to the same SEND_LOGON message.
                            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                        } else if ("cannotReturn".equals(mErrorCode)) {    // 订单不可以退货
                            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.FAIL_CAN_NOT_RETRUN_GOODS);
                        } else {
                            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PRE_RETRUN_GOODS_SERVER_ERROR);
                        }
                        // Leaves the Runnable so no success message follows an error message.
                        return;
                    }
                    ReturnGoodItem mReturnGoodItem = new ReturnGoodItem();
                    // The flag is "1" only when the supplier code is non-empty and getMswl is not
                    // exactly "true". Supplier "A" with mswl "false" gives "1"; the same supplier
                    // with mswl "true" gives "0"; an empty supplier always gives "0".
                    if(mReserveDetail!=null) {
                        if (!TextUtils.isEmpty(mReserveDetail.getSupplierCode())
                                && !"true".equals(mReserveDetail.getMswl())) {
                            mReturnGoodItem.setCshopFlag("1");
                        } else {
                            mReturnGoodItem.setCshopFlag("0");
                        }
                    }else {
                        if (!TextUtils.isEmpty(mDetail.getSupplierCode())
                                && !"true".equals(mDetail.getMswl())) {
                            mReturnGoodItem.setCshopFlag("1");
                        } else {
                            mReturnGoodItem.setCshopFlag("0");
                        }
                    }
                    mReturnGoodItem.setProductPrice(productPrice);
                    mReturnGoodItem.setOrderId(jsonParcel.get("orderId").getString());
                    mReturnGoodItem.setOrderItemId(jsonParcel.get("orderItemsId").getString());
                    mReturnGoodItem.setProductId(jsonParcel.get("productId").getString());
                    mReturnGoodItem.setProductCode(productCode);
                    mReturnGoodItem.setProductName(jsonParcel.get("productName").getString());
                    mReturnGoodItem.setQuantityValue(jsonParcel.get("quantityValue").getString());
                    mReturnGoodItem.setSupportName(jsonParcel.get("vendorCShopName").getString());
                    mReturnGoodItem.setSupportCode(jsonParcel.get("vendorCode").getString());
                    mReturnGoodItem.setReturnType(jsonParcel.get("returnType").getString());
                    // Reasons are converted in server order by anysisReturnReson.
                    mReturnGoodItem.setReturnResonList(anysisReturnReson(jsonParcel.get("returnResons").getList()));
                    // The message comes from the same Handler, with the success code as what and
                    // the filled item as obj.
                    Message mReturnMessge = mHandler.obtainMessage();
                    mReturnMessge.obj = mReturnGoodItem;
                    mReturnMessge.what = SuningEbuyHandleMessage.PRE_RETRUN_GOODS_SUCCESS;
                    mHandler.sendMessage(mReturnMessge);
                } catch (Exception e) {
                    // Any exception while building the item becomes PRE_RETRUN_GOODS_FAIL, the
                    // same code used for notAllowedReturn and for a failed request.
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PRE_RETRUN_GOODS_FAIL);
                    LogX.je(this, e);
                }
            }
        });
    }

    @Override
    public void onDataFail(int errorCode, String errorMsg) {
        // The request failure is reported with the generic fail code, without errorCode or
        // errorMsg, and is sent directly rather than posted.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PRE_RETRUN_GOODS_FAIL);
    }

    /**
     * Maps each reason entry to a ReturnReson with its resonId and resonName, keeping list order,
     * and always sets needVerify to "-3". An empty list gives an empty result.
     */
    private List<ReturnReson> anysisReturnReson(List<Map<String, DefaultJSONParser.JSONDataHolder>> list) {
        int len = list.size();
        List<ReturnReson> itemList = new ArrayList<ReturnReson>();
        for (int i = 0; i < len; i++) {
            Map<String, DefaultJSONParser.JSONDataHolder> jsonItem = list.get(i);
            ReturnReson returnReson = new ReturnReson();
            returnReson.setNeedVerify("-3");
            returnReson.setResonId(jsonItem.get("resonId").getString());
            returnReson.setResonName(jsonItem.get("resonName").getString());
            itemList.add(returnReson);
        }
        return itemList;
    }

}
