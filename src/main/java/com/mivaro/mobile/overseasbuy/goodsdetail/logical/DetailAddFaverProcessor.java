/*
 * Adds an item to favourites by POST and reports the outcome as empty Handler messages. It also
 * records the outcome in the static PointConstant.STATUS_ADD_FAVOR_AFTER_LOGIN, which other code
 * can read. There are three outcomes: success, a login error when errorCode is "5015", and a
 * general error.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.InterestItemAddRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class DetailAddFaverProcessor extends SuningEBuyProcessor
{
    private Handler mHandler;
    /**
     * Values written into the static PointConstant status field.
     */
    public static final String SUCCESS_FLAG = "success";
    public static final String DUPLICATED_FLAG = "duplicated";
    public static final String ERROR_FLAG = "error";

    public DetailAddFaverProcessor(Handler handler)
    {
        mHandler = handler;
    }

    public void addFaver(String goodsCode, String goodsStoreCode, String areaCode, String vendorCode, String price)
    {
        InterestItemAddRequest mInterestItemAddRequest = new InterestItemAddRequest(this);
        mInterestItemAddRequest.setParams(goodsCode, goodsStoreCode, areaCode, vendorCode, price);
        mInterestItemAddRequest.httpPost();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj)
    {
        String code = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "";
        String errorCode = jsonParcel.containsKey("errorCode") ? jsonParcel.get("errorCode").getString() : "";

        // code is checked before errorCode, so a reply with both "SUC001" and "5015" counts as
        // success.
        if ("SUC001".equals(code))
        {
            PointConstant.STATUS_ADD_FAVOR_AFTER_LOGIN = SUCCESS_FLAG;
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_SUCCESS);
        }
        else if ("5015".equals(errorCode)) {
            // This branch leaves the static status untouched, so it keeps whatever value it held
            // before.
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_LOGIN_ERROR);
        }
        else
        {
            PointConstant.STATUS_ADD_FAVOR_AFTER_LOGIN = ERROR_FLAG;
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_ERROR);
        }
    }

    @Override
    public void onDataFail(int errorCode, String bundle)
    {
        // A transport failure sets the same flag and message as a reply that was not a success.
        PointConstant.STATUS_ADD_FAVOR_AFTER_LOGIN = ERROR_FLAG;
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_ERROR);
    }

}
