/*
 * Fetches the data needed before a goods return for one order item and turns it into a
 * ReturnGoodItem for a Handler. The caller supplies the handler, the display price, the product
 * code and either a normal or a reserve order detail, then calls sendRequest with an Intent whose
 * contents become the request parameters. onDataSuccess stores the response's errorCode and posts
 * a Runnable to the handler's thread, which builds the item and sends PRE_RETRUN_GOODS_SUCCESS or
 * maps the error code to another message. Any exception while reading the response becomes
 * PRE_RETRUN_GOODS_FAIL.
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
import com.mivaro.mobile.overseasbuy.order.returnmanager.request.PrepareReturnGoodsRequest;
import com.mivaro.mobile.overseasbuy.order.returnmanager.ui.ReturnGoodItem;
import com.mivaro.mobile.overseasbuy.order.returnmanager.ui.ReturnReson;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PrepareReturnGoodsProcessor extends SuningEBuyProcessor {

    private Handler mHandler;
    private MyOrderDetail mDetail;
    private MyReserveOrderDetail mReserveDetail;
    private String productPrice, productCode;
    /**
     * Written in onDataSuccess before the Runnable is posted and read inside it, so the Runnable
     * sees whatever value the field holds when it runs.
     */
    private String mErrorCode;

    /**
     * Reserve-order constructor: mDetail stays null, so the Runnable takes the mReserveDetail
     * branch when setting the shop flag.
     */
    public PrepareReturnGoodsProcessor(Handler h, String productPrice, String productCode, MyReserveOrderDetail orderDetail) {
        this.mHandler = h;
        this.productPrice = productPrice;
        this.productCode = productCode;
        this.mReserveDetail = orderDetail;
    }


    /**
     * Normal-order constructor: mReserveDetail stays null, so the Runnable reads mDetail; a null
     * orderDetail here would throw in the Runnable and be reported as PRE_RETRUN_GOODS_FAIL.
     */
    public PrepareReturnGoodsProcessor(Handler h, String productPrice, String productCode, MyOrderDetail orderDetail) {
        this.mHandler = h;
        this.productPrice = productPrice;
        this.productCode = productCode;
        this.mDetail = orderDetail;
    }

    public void sendRequest(Intent intent) {
        PrepareReturnGoodsRequest request = new PrepareReturnGoodsRequest(this);
        request.setParams(intent);
        request.httpPost();
    }

    @Override
    public void onDataSuccess(final Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // Read on the calling thread; the rest of the response is read later inside the Runnable
        // from the same map.
        mErrorCode = jsonParcel.get("errorCode").getString();
        mHandler.post(new Runnable() {
            public void run() {
                try {
                    // An empty errorCode means success; only then is the item built.
                    if ("".equals(mErrorCode)) {
                        ReturnGoodItem mReturnGoodItem = new ReturnGoodItem();
                        if (null != mReserveDetail) {
                            // The flag is "1" only when a supplier code exists and mswl is not
                            // "true"; for example a supplier code with mswl "true" gives "0", as
                            // does an empty supplier code.
                            if (!TextUtils.isEmpty(mReserveDetail.getSupplierCode()) && !"true".equals(mReserveDetail.getMswl())) {
                                mReturnGoodItem.setCshopFlag("1");
                            } else {
                                mReturnGoodItem.setCshopFlag("0");
                            }

                        } else {
                            if (!TextUtils.isEmpty(mDetail.getSupplierCode()) && !"true".equals(mDetail.getMswl())) {
                                mReturnGoodItem.setCshopFlag("1");
                            } else {
                                mReturnGoodItem.setCshopFlag("0");
                            }
                        }
                        // Price and product code come from the constructor, not the response;
                        // every other field below is read from the response map.
                        mReturnGoodItem.setProductPrice(productPrice);// 商品展示价格
                        mReturnGoodItem.setOrderId(jsonParcel.get("orderId").getString());
                        // The response key is the plural "orderItemsId".
                        mReturnGoodItem.setOrderItemId(jsonParcel.get("orderItemsId").getString());
                        mReturnGoodItem.setSupportName(
                                jsonParcel.get("channel").getString());
                        mReturnGoodItem.setPolicyDesc(
                                jsonParcel.get("policyDesc").getString());
                        mReturnGoodItem.setProductName(
                                jsonParcel.get("productName").getString());
                        mReturnGoodItem.setProductCode(productCode);
                        mReturnGoodItem.setQuantityValue(
                                jsonParcel.get("quantityValue").getString());
                        mReturnGoodItem.setYfbAmout(
                                jsonParcel.get("returnYfbAmout").getString());
                        mReturnGoodItem.setYhkAmout(
                                jsonParcel.get("returnYhkAmout").getString());
                        mReturnGoodItem.setReturnType(
                                jsonParcel.get("returnType").getString());
                        mReturnGoodItem.setReturnFlag(
                                jsonParcel.get("returnFlag").getString());// 是否允许退货
                        mReturnGoodItem.setEppActiveFlag(
                                jsonParcel.get("eppActiveFlag").getString());// 是否以旧换新订单
                        mReturnGoodItem.setIsGetGoods(jsonParcel.get("zstatus1")
                                .getString());// 是否拒收
                        mReturnGoodItem.setPayFlag(jsonParcel.get("payFlag")
                                .getString());// 是否是在线支付

                        mReturnGoodItem.setDeliveryDate(jsonParcel.get("deliveryDate")
                                .getString()); // 配送日期
                        mReturnGoodItem.setCurrentDay(jsonParcel.get("currentDay")
                                .getString());// 系统当前日期

                        mReturnGoodItem.setAppraisal(jsonParcel.get("appraisal")
                                .getString());// 鉴定
                        mReturnGoodItem.setFactoryContect(jsonParcel.get("factoryContect")
                                .getString());
                        mReturnGoodItem.setHeyueji(jsonParcel.get("heyueji").getString());
                        mReturnGoodItem.setPowerFlag(jsonParcel.get("powerFlag").getString());
                        mReturnGoodItem.setReturnStatus(jsonParcel.get(
                                "permitRetStatus").getString());
                        mReturnGoodItem.setReturnNum(jsonParcel.get("permitRetNum")
                                .getString());
                        mReturnGoodItem.setReturnVerifyFlag(jsonParcel.get("apprType")
                                .getString());
                        mReturnGoodItem.setReturnVerifyAddress(jsonParcel.get(
                                "apprAddress").getString());
                        mReturnGoodItem.setReturnVerifyPhone(jsonParcel.get("telnum")
                                .getString());

                        /** 不需要理由退货信息 **/
                        if (jsonParcel.containsKey("unreasonableReturnFlag")) {
                            // These no-reason-return fields are read only when
                            // unreasonableReturnFlag is present, and then every key in this block
                            // is expected too; a missing one throws and ends in the catch below.
                            mReturnGoodItem.setNoReasonReturnFlag(jsonParcel.get(
                                    "unreasonableReturnFlag").getString());
                            mReturnGoodItem.setNoReasonInvoicePrinted(jsonParcel.get(
                                    "invoiceIsPrinted").getString());
                            mReturnGoodItem.setNoReasonReturnPrice(jsonParcel.get(
                                    "payFreeForReturn").getString());

                            mReturnGoodItem.setNoReasonStartTime(jsonParcel.get(
                                    "minDeliverDate").getString());
                            mReturnGoodItem.setNoReasonEndTime(jsonParcel.get(
                                    "maxDeliverDate").getString());

                            // State, city and district are joined with no separator, so "A", "B"
                            // and "C" give "ABC"; the detail line likewise joins town and street
                            // address.
                            StringBuffer add = new StringBuffer();
                            add.append(jsonParcel.get("stateName").getString());
                            add.append(jsonParcel.get("cityName").getString());
                            add.append(jsonParcel.get("districtName").getString());
                            mReturnGoodItem.setNoReasonAdd(add.toString());

                            StringBuffer addDetail = new StringBuffer();
                            addDetail.append(jsonParcel.get("townName").getString());
                            addDetail.append(jsonParcel.get("addr").getString());
                            mReturnGoodItem.setNoReasonAddDetail(addDetail.toString());
                        }

                        /** 要求理由退货的原因List **/
                        if (jsonParcel.containsKey("returnResons")) {
                            // When returnResons is absent, setReturnResonList is never called for
                            // this item.
                            mReturnGoodItem.setReturnResonList(anysisReturnReson(jsonParcel.get("returnResons").getList()));
                        }
                        /** 是否需要在线确定收货状态 **/
                        mReturnGoodItem.setNeedToOnline(jsonParcel.containsKey("needTOOnline") ? jsonParcel.get("needTOOnline").getString() : "");
                        //记录控制字段.
                        mReturnGoodItem.setRecordCard(jsonParcel.containsKey("recordcard") ? jsonParcel.get("recordcard").getString() : "");
                        // Already running on the handler's thread, so this message is queued and
                        // handled after the Runnable finishes.
                        Message msg = mHandler.obtainMessage();
                        msg.obj = mReturnGoodItem;
                        msg.what = SuningEbuyHandleMessage.PRE_RETRUN_GOODS_SUCCESS;
                        mHandler.sendMessage(msg);
                    } else if ("isFail".equals(mErrorCode)) {
                        // "isFail" is reported as an order exception, distinct from the
                        // not-allowed case below.
                        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PRE_RETRUN_GOODS_ORDER_EXECEPTION);
                    } else if ("notAllowedReturn".equals(mErrorCode)) {
                        // A refusal to return shares PRE_RETRUN_GOODS_FAIL with the exception
                        // path, so the receiver cannot tell them apart.
                        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PRE_RETRUN_GOODS_FAIL);
                    } else if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(mErrorCode)
                            || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(mErrorCode)) {
                        // Either login-required code asks the receiver to start logon instead of
                        // showing an error.
                        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                    } else {
                        // Any other non-empty errorCode is treated as a server error.
                        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PRE_RETRUN_GOODS_SERVER_ERROR);
                    }
                } catch (Exception e) {
                    // Catches failures from any step above, such as a missing key whose lookup
                    // yields null before getString is called.
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.PRE_RETRUN_GOODS_FAIL);
                    LogX.je(this, e);
                }

            }
        });
    }

    /**
     * Returns null for a null list and an empty list for an empty one; each entry becomes one
     * ReturnReson, in the same order, with appraisalFlag stored as needVerify.
     */
    private List<ReturnReson> anysisReturnReson(
            List<Map<String, DefaultJSONParser.JSONDataHolder>> list) {
        List<ReturnReson> returnResonList = null;
        if (list == null) {
            return returnResonList;
        }
        int length = list.size();
        returnResonList = new ArrayList<ReturnReson>();
        Map<String, DefaultJSONParser.JSONDataHolder> map;
        ReturnReson returnReson;
        for (int i = 0; i < length; i++) {
            map = list.get(i);
            returnReson = new ReturnReson();
            returnReson.setResonId(map.get("resonId").getString());
            returnReson.setResonName(map.get("resonName").getString());
            returnReson.setNeedVerify(map.get("appraisalFlag").getString());
            System.out.println("----->" + returnReson.getNeedVerify());
            returnResonList.add(returnReson);
        }
        return returnResonList;
    }

    @Override
    public void onDataFail(int errorType, String desc) {
        // Sends the raw what value -1000 rather than a SuningEbuyHandleMessage constant, so the
        // receiving handler must test for -1000 itself.
        mHandler.sendEmptyMessage(-1000);
    }
}
