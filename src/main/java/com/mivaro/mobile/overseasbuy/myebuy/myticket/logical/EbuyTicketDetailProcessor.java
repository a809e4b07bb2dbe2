/*
 * Fetches the detail of one ticket and reports it to a UI Handler. request builds the detail
 * request with this object as its listener and issues a GET, and the inherited parser later calls
 * onJSONParserSuccess or onJSONParserFail. On success the ticket fields are copied into a String
 * map and sent as a success message. Every other outcome sends the failure code, with the server's
 * error text as obj when the server reported failure.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myticket.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.bridge.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.request.EbuyTicketDetailRequest;

import java.util.HashMap;

import org.json.JSONObject;

public class EbuyTicketDetailProcessor extends JSONObjectParser {
    /**
     * Each callback sends exactly one message through this handler, and neither callback checks it
     * for null.
     */
    private Handler mHandler;

    public EbuyTicketDetailProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * The arguments go into the request unchanged, and the result arrives later through the parser
     * callbacks.
     */
    public void request(String strSerialNo,String strCouponTmpId,String vendorCode,String remainAmount) {
        EbuyTicketDetailRequest request = new EbuyTicketDetailRequest(this);
        request.setParams(strSerialNo, strCouponTmpId, vendorCode, remainAmount);
        request.httpGet();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... object) {

        Message msg = new Message();
        // The message starts as a failure so that only the full success path overrides it;
        // isSuccess "1" with no ticketDetail object still sends a failure, with a null obj.
        msg.what = SuningEbuyHandleMessage.EBUY_TICKET_DETAIL_FAILED;

        String isSuccess = jsonObject.optString("isSuccess");

        // Any value other than the string "1" takes the error branch, including a missing key, for
        // which optString returns "".
        if ("1".equals(isSuccess)) {

            JSONObject ticketDetailOpt = jsonObject.optJSONObject("ticketDetail");

            if (ticketDetailOpt != null) {

                HashMap<String, String> map = new HashMap<String, String>();

                String typename = "";
                String remainAmount = "";
                String name = "";
                String shopName = "";
                String serialNumber = "";
                String startDate = "";
                String endDate = "";
                String zoneRestrict = "";
                String tmpRange = "";
                String useSense = "";
                String useRange = "";
                String usePrinciple = "";
                String vendorCode = "";

                String goodsRestrict = "";

                // optString returns "" for a missing key, so every map entry below is present even
                // when the server omits the field.
                typename = ticketDetailOpt.optString("couponTypeName");
                remainAmount = ticketDetailOpt.optString("remainingamount");
                name = ticketDetailOpt.optString("name");
                shopName = ticketDetailOpt.optString("shopName");
                serialNumber = ticketDetailOpt.optString("serialNumber");
                startDate = ticketDetailOpt.optString("startDate");
                endDate = ticketDetailOpt.optString("endDate");
                zoneRestrict = ticketDetailOpt.optString("useArea");
                tmpRange = ticketDetailOpt.optString("couponTmpRange");

                useSense = ticketDetailOpt.optString("terminal");
                useRange = ticketDetailOpt.optString("couponTmpScope");

                vendorCode = ticketDetailOpt.optString("vendorCode");

                goodsRestrict = ticketDetailOpt.optString("couponTypeDesc");
                usePrinciple = ticketDetailOpt.optString("useRule");

                // The map keys differ from the JSON keys; for example couponTmpScope is stored as
                // useRange and couponTypeDesc as goodsRestrict.
                map.put("typename", typename);
                map.put("remainAmount", remainAmount);
                map.put("name", name);
                // A shop name that is empty or equal to a resource string is replaced by a fixed
                // display name.
                if (shopName.equals("") || shopName.equals(SuningEBuyApplication.getInstance().getString(R.string.act_myebuy_ticket_sn_shop_name))) {
                    shopName = "示例商城";
                }
                map.put("shopName", shopName);

                map.put("serialNumber", serialNumber);
                map.put("startDate", startDate);
                map.put("endDate", endDate);
                map.put("usePrinciple", usePrinciple);
                map.put("zoneRestrict", zoneRestrict);

                map.put("goodsRestrict", goodsRestrict);

                map.put("tmpRange", tmpRange);
                map.put("useSense", useSense);
                map.put("useRange", useRange);
                map.put("vendorCode", vendorCode);

                msg.obj = map;
                msg.what = SuningEbuyHandleMessage.EBUY_TICKET_DETAIL_SUCCESS;
            }

        } else {

            String errMsg = jsonObject.optString("errorMessage");
            msg.obj = errMsg;

        }

        mHandler.sendMessage(msg);
    }

    @Override
    protected void onJSONParserFail(int errorId, String errorMsg, Object... object) {
        // This failure carries no obj, unlike the server-error case, so receivers must accept a
        // null obj.
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.EBUY_TICKET_DETAIL_FAILED);
    }

}
