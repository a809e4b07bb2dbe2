/*
 * Saves the chosen payment method. setParams turns a payment constant from DeliveryAndPayInfo into
 * a pay-method string and an optional sub-method string. getPostParams then sends these with fixed
 * catalog and store ids. setParams has to run before sending, or payMethod goes out null.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.config.SettleConstants;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.DeliveryAndPayInfo;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 保存支付方式
 */
public class SavePayMethodRequest extends JSONRequest implements IStrutsAction {

    /**
     * Both fields are written only by setParams, which always overwrites them together.
     */
    private String PayMethod;
    private String SubPayMethod;

    public SavePayMethodRequest(IHttpListener listener) {
        super(listener);
        enableShowAll(true);
    }

    protected int getTimeOutDuration(){
        // Overrides the timeout value with 30000, a third of the 90000 used by SubmitOrderRequest.
        return 30000;
    }


    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMobileSavePayMethod";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("catalogId", "10051"));
        params.add(new BasicNameValuePair("storeId", "10052"));
        params.add(new BasicNameValuePair("payMethod", PayMethod));
        // The sub-method is left out when empty. setParams leaves it empty for online and store
        // payment and for any unmatched code.
        if (!TextUtils.isEmpty(SubPayMethod))
            params.add(new BasicNameValuePair("subPayMethod", SubPayMethod));
        return params;
    }


    public void setParams(int method){
        // Online payment is the default, so an unknown method code sends the online method with no
        // sub-method.
        String payMethod = SettleConstants.ONLINE_PAY_METHOD;
        String subPayMethod = "";
        if(method == DeliveryAndPayInfo.PAYMENT_ONLINE){
            payMethod = SettleConstants.ONLINE_PAY_METHOD;
        }else if(method == DeliveryAndPayInfo.PAYMENT_CASH){
            payMethod = SettleConstants.CASH_ON_DELIVERY_PAY_METHOD;
            // Cash and POS share the cash-on-delivery pay method and differ only in the
            // sub-method.
            subPayMethod = SettleConstants.CASH_ON_DELIVERY_CASH;
        }else if(method == DeliveryAndPayInfo.PAYMENT_POS){
            payMethod = SettleConstants.CASH_ON_DELIVERY_PAY_METHOD;
            subPayMethod = SettleConstants.CASH_ON_DELIVERY_POS;
        }else if(method == DeliveryAndPayInfo.PAYMENT_STORE){
            payMethod = SettleConstants.STORE_PAY_METHOD;
        }
        // Assigning both fields at the end clears any sub-method left over from an earlier call.
        // For example, POS followed by online sends no subPayMethod.
        PayMethod = payMethod;
        SubPayMethod = subPayMethod;
    }

}
