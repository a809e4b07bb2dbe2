/*
 * Fetches the graphic detail of a goods item and posts it to a handler. It copies the fields of
 * the itemDetail node into a GoodsdetailGraphicInfo and sends that as a message object. A missing
 * or non-object node posts a no-data message, and a failed request posts a failure message.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.GoodsdetailGraphicInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailGraphicRequest;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;

import org.json.JSONObject;

/**
 * 图文详情
 */
public class GoodsDetailGraphicProcessor extends JSONObjectParser {

    /**
     * Receives one of three messages: success carrying a GoodsdetailGraphicInfo, no data, or
     * failure.
     */
    private Handler mHandler;

    public GoodsDetailGraphicProcessor(Handler handler) {
        this.mHandler = handler;
    }


    /**
     * 发起请求
     */
    public void sendRequest(String goodsCode, String vendorCode) {
        // The request is local and not kept, since this class reports no tracking events that need
        // its prefix.
        GoodsDetailGraphicRequest request = new GoodsDetailGraphicRequest(this);
        request.setParam(goodsCode, vendorCode);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject,
                                       Object... bindObj) {

        // A missing itemDetail, or one that is not an object, falls through to the no-data
        // message.
        if (jsonObject.has("itemDetail")) {

            JSONObject itemDetail = jsonObject.optJSONObject("itemDetail");
            if (null != itemDetail) {

                GoodsdetailGraphicInfo mGraphicInfo = new GoodsdetailGraphicInfo();
                // optString yields "" for any absent key, so every string field is non-null.
                mGraphicInfo.videoUrl = itemDetail.optString("videoUrl");
                mGraphicInfo.detailParkingList = itemDetail.optString("detailParkingList");
                mGraphicInfo.service = itemDetail.optString("service");
                mGraphicInfo.detailUrl = itemDetail.optString("detailUrl");
                mGraphicInfo.phoneDetail = itemDetail.optString("phoneDetail");
                mGraphicInfo.recommend = itemDetail.optString("recommend");
                mGraphicInfo.media = itemDetail.optString("media");
                mGraphicInfo.author = itemDetail.optString("author");
                mGraphicInfo.content = itemDetail.optString("content");
                mGraphicInfo.directory = itemDetail.optString("directory");
                mGraphicInfo.summary = itemDetail.optString("summary");
                mGraphicInfo.magazine = itemDetail.optString("magazine");
                mGraphicInfo.journal = itemDetail.optString("journal");
                // Defaults to "0" when absent, not to "" like the other fields.
                mGraphicInfo.hasPhoneDetail = itemDetail.optString("hasPhoneDetail", "0");

                // The parsed info travels as msg.obj under the success code.
                Message msg = mHandler.obtainMessage();
                msg.what = SuningEbuyHandleMessage.MSG_INTRODUCTION_SUCCESS;
                msg.obj = mGraphicInfo;
                mHandler.sendMessage(msg);
                // Returning here keeps the no-data message from also being sent.
                return;
            }

        }

        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_INTRODUCTION_NO_DATA);
    }

    @Override
    protected void onJSONParserFail(int errorCode, String why,
                                    Object... bindObj) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_INTRODUCTION_FAIL);
    }
}
