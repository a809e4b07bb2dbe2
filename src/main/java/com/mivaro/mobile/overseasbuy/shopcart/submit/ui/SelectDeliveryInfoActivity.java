/*
 * Lets the user pick a delivery address while placing an order, reusing the address list of
 * AddressModifyActivity. onCreate reads the caller's extras: where it came from, the cloud address
 * fields and the self-pickup flag. When the list refreshes, and the caller is
 * ConfirmOrderInfoActivity, the entry matching all six cloud fields is pre-selected. Picking a row
 * copies its fields into member state and, for that caller, sends a save request. The save result
 * arrives through handleMessage, updates the cart's city codes, sets RESULT_OK and finishes. A
 * verification path returns the chosen fields plus balance info, and on a price change asks
 * whether to resend.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceInfo;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.AddressModifyActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.ConfirmDeliverAddressProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SaveDeliveryProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2DeliveryInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description: 下单页面选择收货地址
 */
public class SelectDeliveryInfoActivity extends AddressModifyActivity {

    /**
     * These selected-address fields are filled by selectAdress and later read by the verification
     * request and by its success result.
     */
    private String mName;
    private String mTelNumber;
    private String mDetailAddress;
    private String mDeliverProvinceId;
    private String mDeliverDistrictId;
    private String mDeliverTownId;
    private String mDeliverCityCodeId;
    private String mDistrictName;
    private String mShopCode;
    /**
     * True only when the supportzt_type extra equals "1" ignoring case; here it only picks the
     * page title.
     */
    private boolean mIsShip = false;
    /**
     * The simple class name of the calling screen. Saving and pre-selection only run when it names
     * ConfirmOrderInfoActivity.
     */
    private String activityFrom;
    /**
     * The cloud fields are used only to find the matching address in onAdressRefreshed.
     */
    private String mCloundProvinceName;
    private String mCloundCityName;
    private String mCloundDistrictName;
    private String mCloundTownName;
    private String mCloundReceiverName;
    private String mCloundReceiverMobile;

    @Override
    public void handleMessage(Message msg) {
        // Routes the two verification codes and the two save codes. Every other message goes to
        // the parent.
        switch (msg.what) {
            case SuningEbuyHandleMessage.MSG_CONFIRM_DELIVER_ADDRESS_SUCCESS:
                onVerifyAddressResult(true, msg);
                break;

            case SuningEbuyHandleMessage.MSG_CONFIRM_DELIVER_ADDRESS_FAIL:
                onVerifyAddressResult(false, msg);
                break;
            case Cart2Constants.MSG_DELIVERY_SAVE_SUCCESS:
                onSaveDeliveryInfoResult(true, msg);
                break;
            case Cart2Constants.MSG_DELIVERY_SAVE__FAIL:
                onSaveDeliveryInfoResult(false, msg);
                break;

            default:
                super.handleMessage(msg);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the application's activity list when that list exists.
        if (SuningEBuyApplication.getInstance().mActivity != null) {
            SuningEBuyApplication.getInstance().mActivity.add(this);
        }
        if (getIntent() != null) {
            activityFrom = getIntent().getStringExtra("activityFrom");

            mCloundProvinceName = getIntent().getStringExtra("provinceName");
            mCloundCityName = getIntent().getStringExtra("cityName");
            mCloundDistrictName = getIntent().getStringExtra("districtName");
            mCloundTownName = getIntent().getStringExtra("townName");
            mCloundReceiverName = getIntent().getStringExtra("receiverName");
            mCloundReceiverMobile = getIntent().getStringExtra("receiverMobile");
            //自提判断
            String ztStr = getIntent().getStringExtra("supportzt_type");
            // A missing or empty extra leaves mIsShip false.
            if (!TextUtils.isEmpty(ztStr))
                mIsShip = "1".equalsIgnoreCase(ztStr) ? true : false;

        }

        if (mIsShip)
            setPageStatisticsTitle(getResources().getString(R.string.shoppingcart_address_zt_select_list_title));
        else
            setPageStatisticsTitle(getResources().getString(R.string.shoppingcart_address_select_list_title));

        // Hides the per-row checkbox, since here a tap selects an address directly.
        mListViewAdapter.setShowAdressCheckBox(false);
        mListViewAdapter.notifyDataSetChanged();
    }

    /**
     * 地址刷新完成
     */
    @Override
    public void onAdressRefreshed() {
        super.onAdressRefreshed();
        // Does nothing unless the caller is the order confirmation screen and the refreshed list
        // has entries.
        if (!(ConfirmOrderInfoActivity.class.getSimpleName().equals(activityFrom)) || mChangeReceivingAddress == null
                || mChangeReceivingAddress.mList == null || mChangeReceivingAddress.mList.isEmpty()) return;
        /** 在地址列表中查找省市区镇、收货人、手机号都一致的地址，并选中它 */
        for (Map<String, DefaultJSONParser.JSONDataHolder> address : mChangeReceivingAddress.mList) {
            if (!getStringIfExist(address, "provinceName").equals(mCloundProvinceName)) continue;
            if (!getStringIfExist(address, "cityName").equals(mCloundCityName)) continue;
            if (!getStringIfExist(address, "districtName").equals(mCloundDistrictName)) continue;
            if (!getStringIfExist(address, "townName").equals(mCloundTownName)) continue;
            if (!getStringIfExist(address, "recipient").equals(mCloundReceiverName)) continue;
            if (!getStringIfExist(address, "tel").equals(mCloundReceiverMobile)) continue;

            String addressId = getStringIfExist(address, "addressNo");
            // A match without an addressNo is skipped and the search goes on; the first match that
            // has an id is selected.
            if (!TextUtils.isEmpty(addressId)) {
                showSelectAdress(addressId);
                return;
            }
        }
    }

    /**
     * An absent key gives "" so the equals checks above never see a null from this helper.
     */
    private String getStringIfExist(final Map<String, DefaultJSONParser.JSONDataHolder> data, final String key) {
        return data.containsKey(key) ? data.get(key).getString() : "";
    }

    @Override
    protected void selectAdress(int position) {
        // getMyIntent builds the intent for the tapped row. It goes to the parent's saveAddress
        // before its extras are copied into the member fields.
        addressPostion = position;
        Intent intent = getMyIntent(position);
        saveAddress(intent);

        mAddressId = intent.getStringExtra("addressId");
        mName = intent.getStringExtra("name");
        mTelNumber = intent.getStringExtra("phonenumber");
        mDetailAddress = intent.getStringExtra("address");
        mDeliverProvinceId = intent.getStringExtra("province");
        mDeliverCityCodeId = intent.getStringExtra("cityCode");
        mDeliverDistrictId = intent.getStringExtra("district");
        mDeliverTownId = intent.getStringExtra("town");
        mDistrictName = intent.getStringExtra("districtName");
        mShopCode = intent.getStringExtra("siteCode");
        LogX.d(this, "select cityCode : " + mDeliverCityCodeId);

        // For other callers only the fields are recorded; this method neither saves nor finishes.
        if (ConfirmOrderInfoActivity.class.getSimpleName().equals(activityFrom))
            saveDeliveryInfo(intent);
    }

    /**
     * 保存送货信息
     */
    private void saveDeliveryInfo(Intent intent) {
        // The intent is tagged with supportzt_type "1" before Cart2DeliveryInfo reads it.
        intent.putExtra("supportzt_type", "1");
        displayInnerLoadView();
        // Uses "01" by default and "02" when the inherited supportZt field is "1"; mIsShip is not
        // consulted.
        String deliveryType = "01";
        if ("1".equals(supportZt)) {
            deliveryType = "02";
        }
        Cart2DeliveryInfo deliveryInfo = new Cart2DeliveryInfo(intent, deliveryType);
        // The processor reports back through mHandler as MSG_DELIVERY_SAVE_SUCCESS or
        // MSG_DELIVERY_SAVE__FAIL.
        SaveDeliveryProcessor saveDeliveryProcessor = new SaveDeliveryProcessor(mHandler);
        saveDeliveryProcessor.excuteRequest(deliveryInfo);
    }

    private void onSaveDeliveryInfoResult(boolean isSuccess, Message msg) {
        // Hides the loader that saveDeliveryInfo showed, on both success and failure.
        hideInnerLoadView();
        if (isSuccess) {
            onAddressUpdateSuccess();
            setResult(RESULT_OK, null);
            finish();
        } else {
            String errorMessage = "";
            if (msg.obj != null) {
                // A failure carries a list of Cart2ErrorInfo. Only the first message is shown, and
                // an empty or missing one falls back to the generic parser error.
                List<Cart2ErrorInfo> errorInfoList = (List<Cart2ErrorInfo>) msg.obj;
                if (!errorInfoList.isEmpty()) {
                    errorMessage = errorInfoList.get(0).errorMessage;
                }
            }
            if (TextUtils.isEmpty(errorMessage)) {
                displayToast(R.string.network_parser_error);
            } else {
                displayToast(errorMessage);
            }
        }
    }

    private void sendVerifyAddressRequest() {
        // Self-pickup sends "-2" and puts the shop code in the address-id and shop slots with a
        // blank town. Home delivery sends "-1", "keep", the address id and the town. The phone
        // number fills two slots in both cases.
        if ("1".equals(supportZt)) {
            sendVerifyAddressRequest("-2", "", mShopCode, mName, mTelNumber, mTelNumber, mDeliverCityCodeId,
                    mDeliverDistrictId, "", mShopCode, mDetailAddress);
        } else {
            sendVerifyAddressRequest("-1", "keep", mAddressId, mName,
                    mTelNumber, mTelNumber, mDeliverCityCodeId, mDeliverDistrictId, mDeliverTownId,
                    "", mDetailAddress);
        }
    }

    private void sendVerifyAddressRequest(String... args) {

        // Needs eleven arguments. It returns silently when the name (args[3]), phone (args[4]),
        // city code (args[6]) or district id (args[7]) is empty.
        if (TextUtils.isEmpty(args[3]) || TextUtils.isEmpty(args[4])
                || TextUtils.isEmpty(args[6]) || TextUtils.isEmpty(args[7])) {
            return;
        }

        // The loader is shown only after validation passes, so an early return leaves nothing to
        // hide.
        displayInnerLoadView();

        ConfirmDeliverAddressProcessor model = new ConfirmDeliverAddressProcessor(mHandler);
        model.sendRequest(args[0], args[1], args[2], args[3], args[4], args[5], args[6], args[7],
                args[8], args[9], args[10]);
    }

    private void onVerifyAddressResult(boolean isSuccess, Message msg) {
        hideInnerLoadView();
        if (isSuccess) {
            onAddressUpdateSuccess();
            // On success msg.obj is a BalanceInfo, returned to the caller with the selected
            // address fields.
            BalanceInfo balanceInfo = (BalanceInfo) msg.obj;
            Intent data = new Intent();
            data.putExtra("name", mName);
            data.putExtra("phonenumber", mTelNumber);
            data.putExtra("address", mDetailAddress);
            data.putExtra("addressId", mAddressId);
            data.putExtra("cityCode", mDeliverCityCodeId);
            data.putExtra("district", mDeliverDistrictId);
            data.putExtra("town", mDeliverTownId);
            data.putExtra("districtName", mDistrictName);
            data.putExtra("shopCode", mShopCode);
            data.putExtra("balanceInfo", balanceInfo);
            setResult(RESULT_OK, data);
            finish();
        } else if (msg.obj != null) {
            JSONObject errorInfo = (JSONObject) msg.obj;
            String errorCode = errorInfo.optString("errorCode");
            // Only errorCode "priceChange" opens the continue-buying dialog. Any other error shows
            // its errorMessage, or the generic error when that is empty.
            if (!TextUtils.isEmpty(errorCode) && errorCode.equals("priceChange")) {
                displayContinueBuyDialog(errorInfo.optString("errorMessage"));
            } else {
                String errorDesc = errorInfo.optString("errorMessage");
                if (TextUtils.isEmpty(errorDesc)) {
                    displayToast(R.string.network_parser_error);
                } else {
                    displayToast(errorDesc);
                }
            }
        } else {
            displayToast(R.string.network_parser_error);
        }
    }

    /**
     * The positive button resends verification with the current member fields; the negative button
     * calls startTabActivity.
     */
    public void displayContinueBuyDialog(String errorMsg) {
        View.OnClickListener positiveListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendVerifyAddressRequest();
            }
        };

        View.OnClickListener negativeListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startTabActivity();
            }
        };

        IDialogAccessor continueBuyAccessor = AlertUtil.registerMutableDialogAccessor(this, positiveListener, negativeListener);

        AlertUtil.displayTitleMessageDialog(this, continueBuyAccessor, null,
                getString(R.string.shoppingcart_price_change_tips), getString(R.string.shoppingcart_continue_buy),
                getString(R.string.shoppingcart_go_back));
    }

    /**
     * 返回时取消选择并关闭页面
     */
    @Override
    protected boolean backRecycle() {
        // Back always cancels the result and closes the page, and returning true reports it
        // handled.
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    /**
     * 更新地址信息
     */
    private void onAddressUpdateSuccess() {
        // Only the province, city and district codes go to CartManager; the town code is not
        // included.
        ContentValues cv = new ContentValues();
        cv.put("provinceCode", mDeliverProvinceId);//省id
        cv.put("cityCode", mDeliverCityCodeId);//市id
        cv.put("districtCode", mDeliverDistrictId);//县id
        CartManager.getInstance().cloudUpdateCity(cv);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new address returned with result 101 is saved straight away when the caller is the
        // order confirmation screen. Every other result goes to the parent.
        if (requestCode == REQUEST_NEW_ADDRESS_CODE &&
                resultCode == 101) {
            if (ConfirmOrderInfoActivity.class.getSimpleName().equals(activityFrom))
                saveDeliveryInfo(data);

        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
