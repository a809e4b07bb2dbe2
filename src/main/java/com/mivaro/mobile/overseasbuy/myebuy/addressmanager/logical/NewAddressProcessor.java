/*
 * Posts a new address built from Intent extras and reports the result through handler messages. On
 * success it copies the saved address fields into the edit screen's component. Error codes map to
 * fixed messages, and most of them carry a display text read from string resources.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request.NewAddressRequest;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.EditReceivingAddressActivity;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 创建新地址
 */
public class NewAddressProcessor extends SuningEBuyProcessor {
    public static final int OBTAIN_NEWADDRESS_DATA_SUCCESS = 3;// --创建地址成功
    public static final int OBTAIN__NEWADDRESS_DATA_FAILURE = 4;// -- 4 创建地址失败

    public static final int OBTAIN_NEWADDRESS_DATA_ERROR = 5; // -- 5 错误
    public static final int OBTAIN_NEW_ADDRESS_OTHER_ERROR = 6; // -- 6 其他

    public static final int OBTAIN_NEW_ADDRESS_AT_MOST = 7; // -- 7 自提点地址上限

    public static final int NET_TIME_OUT = 1001; // 网络超时

    private Handler mHandler;
    private EditReceivingAddressActivity.NewDeliverAddressComponent mNewDeliverAddressComponent;

    private String supportZT;

    public static String newErrorDesc = "";

    /**
     * Only this constructor supplies the component. With the other one, a success reply fails at
     * the first field write and reports OBTAIN_NEWADDRESS_DATA_ERROR.
     */
    public NewAddressProcessor(Handler mHandler, EditReceivingAddressActivity.NewDeliverAddressComponent component) {
        this.mHandler = mHandler;
        mNewDeliverAddressComponent = component;
    }

    public NewAddressProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * The extras must be present and contain "city", since it is trimmed. "postalCode" is optional
     * and defaults to "".
     */
    public void sendRequest(Intent intent) {
        Bundle bundle = intent.getExtras();
        supportZT = bundle.getString("supportZT");
        NewAddressRequest mUpdateAddressRequest = new NewAddressRequest(this);
        mUpdateAddressRequest.setParams(bundle.getString("memberId"), bundle.getString("state"), bundle
                .getString("city").trim(), bundle.getString("addressField1"), bundle.getString("addressField2"), bundle
                .getString("address1"), bundle.getString("firstName"), bundle.getString("phone1"), bundle
                .getBoolean("isDefaultAdress"), bundle.getString("supportZT"),
                bundle.containsKey("postalCode") ? bundle.getString("postalCode") : "");
        mUpdateAddressRequest.httpPost();
    }

    @Override
    public void onDataSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> jparcel,
            Object... origs) {
        // Trimmed, so a code made only of spaces counts as the empty success code.
        String mErrorCode = jparcel.get("errorCode").getString().trim();
        if ("".equals(mErrorCode)) {
            // Fields are written in order, so a missing key part way through leaves the earlier
            // fields updated before DATA_ERROR is sent.
            try {
                mNewDeliverAddressComponent.mName = jparcel.get("recipient").getString();
                mNewDeliverAddressComponent.mPhoneNumber = jparcel.get("tel").getString();
                mNewDeliverAddressComponent.mAddressContent = jparcel.get("addressContent").getString();
                mNewDeliverAddressComponent.mAddressId = jparcel.get("addressNo").getString();
                mNewDeliverAddressComponent.mCityCode = jparcel.get("city").getString();
                mNewDeliverAddressComponent.mProvinceCode = jparcel.get("province").getString();
                mNewDeliverAddressComponent.mDistrictCode = jparcel.get("district").getString();
                mNewDeliverAddressComponent.mTownCode = jparcel.get("town").getString();
                mHandler.sendEmptyMessage(OBTAIN_NEWADDRESS_DATA_SUCCESS);
            } catch (Exception e) {
                mHandler.sendEmptyMessage(OBTAIN_NEWADDRESS_DATA_ERROR);
            }
        } else if ("0".equals(mErrorCode)) {
            mHandler.sendEmptyMessage(OBTAIN__NEWADDRESS_DATA_FAILURE);
        } else if("5015".equals(mErrorCode)){
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        } else {
            // Taken from the handler's pool, so its target is already this handler.
            Message msg = mHandler.obtainMessage();
            msg.what = OBTAIN_NEW_ADDRESS_OTHER_ERROR;
            String newErrorDesc;
            // Known codes become localized text. E4700314 instead sends OBTAIN_NEW_ADDRESS_AT_MOST
            // with the whole reply map as obj and returns. Unknown codes pass the raw code as
            // text, for example "E9" gives obj "E9".
            if ("E4700000".equals(mErrorCode)) {
                newErrorDesc = StringUtil.getString(R.string.act_address_system_error);
            } else if ("E4700308".equals(mErrorCode)) {
                newErrorDesc = StringUtil.getString(R.string.act_address_most_saved);
            } else if ("E4700202".equals(mErrorCode)) {
                newErrorDesc = StringUtil.getString(R.string.act_address_account_error);
            } else if ("E4700314".equals(mErrorCode)) {
                newErrorDesc = StringUtil.getString(R.string.act_address_zt_most);
                msg.what = OBTAIN_NEW_ADDRESS_AT_MOST;
                msg.obj = jparcel;
                mHandler.sendMessage(msg);
                return;
            } else {
                newErrorDesc = mErrorCode;
            }
            msg.obj = newErrorDesc;
            mHandler.sendMessage(msg);
        }
    }

    @Override
    public void onDataFail(int errorType, String errorMess) {
        // Every transport failure is reported as a timeout, whatever errorType is.
        mHandler.sendEmptyMessage(NET_TIME_OUT);

    }

}
