/*
 * Loads deposit-group activity info for a part number and city, then posts a DepositGroupInfo to
 * the Handler. Success needs cityCheck "true" and isValid "0"; any other reply or a transport
 * failure posts the FALSE constant. getData copies the scalar fields, and getPriceList places the
 * price tiers by their sequence. The currentPrice field is shared between the two: getData sets it
 * from the reply, getPriceList may fill it in from the first tier, and getData then stores it.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.DepositGroupInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Depositinfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.DingJinGroupInfoRequest;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class DingJinGroupInfoProcessor extends SuningEBuyProcessor {

    private Handler mHandler;

    /**
     * Per-response working value, written by getData and getPriceList and read at the end of
     * getData.
     */
    private String currentPrice;

    public DingJinGroupInfoProcessor(Handler handler) {
        mHandler = handler;
    }

    public void requestContent(String pn, String cityCode) {
        DingJinGroupInfoRequest mDingJinGroupInfoRequest = new DingJinGroupInfoRequest(this);
        mDingJinGroupInfoRequest.setParams(pn, cityCode);
        mDingJinGroupInfoRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jSonData, Object... bindObj) {

        // Defaults are chosen to fail: a missing isValid becomes "1" and a missing cityCheck
        // becomes "false", so either one absent posts the FALSE constant.
        String isValid = jSonData.containsKey("isValid") ? jSonData.get("isValid").getString() : "1";
        String cityCheck = jSonData.containsKey("cityCheck") ? jSonData.get("cityCheck").getString() : "false";
        if ("true".equals(cityCheck) && "0".equals(isValid)) {
            Message msg = mHandler.obtainMessage(SuningEbuyHandleMessage.MSG_GOODS_DJT_INFO_SUCCESS);
            msg.obj = getData(jSonData);
            mHandler.sendMessage(msg);
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DJT_INFO_FALSE);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DJT_INFO_FALSE);
    }

    private DepositGroupInfo getData(Map<String, DefaultJSONParser.JSONDataHolder> jSonData) {
        DepositGroupInfo mDepositGroupInfo = new DepositGroupInfo();

        // Reassigned on every getData, so an earlier reply's price cannot carry over. It is empty
        // when absent, which lets getPriceList use the first tier's price instead.
        currentPrice = jSonData.containsKey("currentPrice") ? jSonData.get("currentPrice").getString() : "";
        mDepositGroupInfo.setCurrDate(jSonData.containsKey("currDate") ? jSonData.get("currDate").getString() : "");
        mDepositGroupInfo.setDjtActId(jSonData.containsKey("djtActId") ? jSonData.get("djtActId").getString() : "");
        mDepositGroupInfo.setEndDate(jSonData.containsKey("endDate") ? jSonData.get("endDate").getString() : "");
        mDepositGroupInfo.setGtAmount(jSonData.containsKey("gtAmount") ? jSonData.get("gtAmount").getString() : "");
        mDepositGroupInfo.setNetPrice(jSonData.containsKey("netPrice") ? jSonData.get("netPrice").getString() : "");
        mDepositGroupInfo.setPerPersonQty(jSonData.containsKey("perPersonQty") ? jSonData.get("perPersonQty")
                .getString() : "");
        mDepositGroupInfo.setRewardFlag(jSonData.containsKey("rewardFlag") ? jSonData.get("rewardFlag").getString()
                : "");
        mDepositGroupInfo.setStartDate(jSonData.containsKey("startDate") ? jSonData.get("startDate").getString() : "");
        // startFlag defaults to "4", unlike the other fields, which default to empty.
        mDepositGroupInfo.setStartFlag(jSonData.containsKey("startFlag") ? jSonData.get("startFlag").getString() : "4");
        mDepositGroupInfo.setTotalUsedQty(jSonData.containsKey("totalUsedQty") ? jSonData.get("totalUsedQty").getString()
                : "");
        mDepositGroupInfo.setWarmDate(jSonData.containsKey("warmDate") ? jSonData.get("warmDate").getString() : "");
        // priceList is null when the key is absent. It must run before setCurrentPrice, because
        // getPriceList may fill in currentPrice.
        mDepositGroupInfo.setPriceList(jSonData.containsKey("priceList") ? getPriceList(jSonData.get("priceList").getList())
                : null);
        mDepositGroupInfo.setCurrentPrice(currentPrice);

        return mDepositGroupInfo;
    }

    /**
     * Returns an array the same length as the input, with each tier at index sequence minus 1.
     * Slots with no valid sequence stay null, and a repeated sequence overwrites the earlier tier.
     */
    private Depositinfo[] getPriceList(List<Map<String, DefaultJSONParser.JSONDataHolder>> array) {
        int arraySize = array.size();

        Depositinfo[] priceList = new Depositinfo[arraySize];

        for (int i = 0; i < arraySize; i++) {
            Depositinfo mDepositinfo = new Depositinfo();
            String startQty = array.get(i).containsKey("startQty") ? array.get(i).get("startQty").getString() : "";
            // By operator precedence, "" + (arraySize + 1) is the whole else branch. A missing
            // sequence therefore becomes one past the range: with 3 tiers it is "4", which fails
            // the bound check below, so that tier is dropped.
            String sequence = array.get(i).containsKey("sequence") ? array.get(i).get("sequence").getString() : ""
                    + (arraySize + 1);
            String price = array.get(i).containsKey("price") ? array.get(i).get("price").getString() : "";

            mDepositinfo.setPrice(price);
            mDepositinfo.setSequence(sequence);
            mDepositinfo.setStartQty(startQty);
            try {
                // Accepts sequence 1 through arraySize. For example, sequence "2" in a 3-tier list
                // goes to index 1.
                if (Integer.parseInt(sequence) < (arraySize + 1) && Integer.parseInt(sequence) > 0) {
                    priceList[Integer.parseInt(sequence) - 1] = mDepositinfo;
                    // Falls back to the first tier's price only when the reply gave no
                    // currentPrice.
                    if (Integer.parseInt(sequence) == 1 && TextUtils.isEmpty(currentPrice)) {
                        currentPrice = price;
                    }
                }
            } catch (NumberFormatException e) {
                // A non-numeric sequence is logged and its tier is left out of the array.
                LogX.e("DingJinGroupInfoProcessor", "java.lang.NumberFormatException");
            }
        }

        return priceList;
    }

}
