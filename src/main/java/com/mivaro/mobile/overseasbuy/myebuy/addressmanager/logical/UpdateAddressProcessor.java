/*
 * Sends an address-update POST built from an Intent's extras. When the response arrives, it copies
 * the returned address fields into a shared component on the handler's thread. About 100 ms later,
 * on a separate Timer thread, it reports one outcome message to the same handler. The two threads
 * share mErrorCode and the volatile mCopyFailed flag. If the copy fails, the copying Runnable
 * sends the failure message itself and the Timer task stays silent.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.request.UpdateAddressRequest;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.EditReceivingAddressActivity;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 更新收货地址的请求处理器
 */

public class UpdateAddressProcessor extends SuningEBuyProcessor {
    /**
     * 数据请求成功
     */
    private static final int OBTAIN_DATA_SUCCESS = 0;
    /**
     * Sent in two cases: when copying the response throws, and when the server's error code is
     * "0".
     */
    private static final int OBTAIN_DATA_FAILURE = 1;
    /**
     * 保存、更新、请求过程中返回异常提示语
     */
    private static final int OBTAIN_DATA_OTHER_FAIL_PROMPT = 2;
    /**
     * Serves two roles: it receives every outcome message, and its thread runs the Runnable that
     * updates the component.
     */
    private Handler mHandler;

    /**
     * Mutated in place by the response, so the caller sees the server's copy of the address
     * without any return value.
     */
    private EditReceivingAddressActivity.NewDeliverAddressComponent mNewDeliverAddressComponent;
    private boolean isDefaultAdress;
    private String mErrorCode;
    private volatile boolean mCopyFailed;
    public static String updateErrorDesc = "";

    /**
     * The processor passes itself as the request's listener, so responses come back to
     * onDataSuccess or onDataFail.
     */
    public UpdateAddressProcessor(Handler handler, EditReceivingAddressActivity.NewDeliverAddressComponent component) {
        this.mHandler = handler;
        this.mNewDeliverAddressComponent = component;
    }

    public void sendRequest(Intent intent) {
        // The intent must carry extras; getExtras returns null otherwise and the next line would
        // throw.
        Bundle bundle = intent.getExtras();
        final UpdateAddressRequest mUpdateAddressRequest = new UpdateAddressRequest(this);
        // A missing postalCode becomes "", which UpdateAddressRequest then leaves out of the POST.
        mUpdateAddressRequest.setParams(bundle.getString("addressId"), bundle.getString("state"), bundle.getString("city"), bundle.getString("addressField1"),
                bundle.getString("addressField2"), bundle.getString("address1"), bundle.getString("firstNames"), bundle.getString("phone1"),
                bundle.getBoolean("isDefaultAdress"), bundle.getString("supportZt"), bundle.containsKey("postalCode") ? bundle.getString("postalCode") : "");
        mUpdateAddressRequest.httpPost();
    }

    @Override
    public void onDataSuccess(final Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // The response must contain errorCode, because Map.get returns null for a missing key and
        // getString would then throw.
        mErrorCode = jsonParcel.get("errorCode").getString();
        // Reset for every response so that a copy failure on an earlier response does not hide
        // this one's result.
        mCopyFailed = false;
        // Fields are copied only when the server returns addressNo; the Timer report below runs in
        // either case.
        if (jsonParcel.containsKey("addressNo")) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // If any of the eight keys is missing, the resulting exception lands in the
                    // catch block.
                    try {
                        mNewDeliverAddressComponent.mName = jsonParcel.get("recipient").getString();
                        mNewDeliverAddressComponent.mPhoneNumber = jsonParcel.get("tel").getString();
                        mNewDeliverAddressComponent.mAddressContent = jsonParcel.get("addressContent").getString();
                        mNewDeliverAddressComponent.mAddressId = jsonParcel.get("addressNo").getString();
                        mNewDeliverAddressComponent.mProvinceCode = jsonParcel.get("province").getString();
                        mNewDeliverAddressComponent.mCityCode = jsonParcel.get("city").getString();
                        mNewDeliverAddressComponent.mDistrictCode = jsonParcel.get("district").getString();
                        mNewDeliverAddressComponent.mTownCode = jsonParcel.get("town").getString();
                    } catch (Exception e) {
                        /**
                         * 数据请求发生异常
                         */
                        mCopyFailed = true;
                        // Sent at once from the handler's thread, so the flag set above is what
                        // stops the Timer from sending a second outcome.
                        mHandler.sendEmptyMessage(OBTAIN_DATA_FAILURE);
                        LogX.je(this, e);
                    }
                }
            });

        }
        // Unless the copy has failed, the outcome is sent from a Timer thread about 100 ms later. An empty error code maps to
        // OBTAIN_DATA_SUCCESS, "0" to OBTAIN_DATA_FAILURE, "5015" to 269, and anything else to
        // OBTAIN_DATA_OTHER_FAIL_PROMPT.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Cancelling inside its own single task lets the Timer's thread end after this
                // run; each response creates a new Timer.
                timer.cancel();
                if (mCopyFailed) {
                    return;
                }
                if ("".equals(mErrorCode)) {
                    mHandler.sendEmptyMessage(OBTAIN_DATA_SUCCESS);
                } else if ("0".equals(mErrorCode)) {
                    mHandler.sendEmptyMessage(OBTAIN_DATA_FAILURE);
                } else if ("5015".equals(mErrorCode)) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                } else {
                    // The field is static, so it holds the code from the most recent response
                    // across all instances.
                    updateErrorDesc = mErrorCode;
                    mHandler.sendEmptyMessage(OBTAIN_DATA_OTHER_FAIL_PROMPT);
                }
            }
        }, 100);
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // Sends -1000 whatever errorCode and why contain, and touches neither the component nor
        // the shared flags.
        mHandler.sendEmptyMessage(-1000);
    }
}
