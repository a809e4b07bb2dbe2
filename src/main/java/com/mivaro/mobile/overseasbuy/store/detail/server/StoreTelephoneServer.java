/*
 * Shows a store's phone number and, for numbers in zone-number form, lets a tap open a confirm
 * dialog that dials it. showTelephoneInfo stores the number and hides the layout when it is empty;
 * otherwise it shows the number with a "电话：" prefix, picks the button background from the format
 * check and attaches the click listener only when that check passes. Confirming the dialog starts
 * a call intent with the stored number.
 */
package com.mivaro.mobile.overseasbuy.store.detail.server;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import org.apache.commons.lang.StringUtils;

/**
 *门店详情电话相关的逻辑类
 *
 */

public class StoreTelephoneServer {
    private final String mTelephonePre = "电话：";

    private BaseFragmentActivity mActivity;
    private View mLayoutTelephone;
    private View mBtnTelephone;
    private TextView mTvTelephone;
    private String mPhoneNumber;

    public StoreTelephoneServer(BaseFragmentActivity activity, View layoutTelephone, View btnTelephone, TextView tvTelephone) {
        this.mActivity = activity;
        this.mLayoutTelephone = layoutTelephone;
        this.mBtnTelephone = btnTelephone;
        this.mTvTelephone = tvTelephone;
    }

    public void showTelephoneInfo(String phoneNumber) {
        this.mPhoneNumber = phoneNumber;
        boolean phoneIsExist = showOrHidePhoneNumberAndCheckExist();
        if (phoneIsExist) {
            boolean isDirectDial = checkPhoneNumberCanDirectDial();
            if (isDirectDial) {
                setDirectDialEnable();
            }
        }
    }


    private boolean showOrHidePhoneNumberAndCheckExist() {
        if (!TextUtils.isEmpty(mPhoneNumber)) {
            mLayoutTelephone.setVisibility(View.VISIBLE);
            mTvTelephone.setText(mTelephonePre + mPhoneNumber);
            return true;
        } else {
            mLayoutTelephone.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Directly dialable means exactly one "-" splitting a 3–4 digit zone from a 7–8 digit number:
     * "010-1234567" passes, while "4001234567" (one part) and "010-123-4567" (three parts) fail.
     * The button background is set in both branches.
     */
    private boolean checkPhoneNumberCanDirectDial() {
        String[] split = mPhoneNumber.split("-");
        if (split.length == 2 && checkZone(split[0]) && checkPhone(split[1])) {
            mBtnTelephone.setBackgroundResource(R.drawable.store_detail_telephone_bg);
            return true;
        } else {
            mBtnTelephone.setBackgroundResource(R.drawable.store_detail_telephone2_bg);
            return false;
        }
    }

    /**
     * StringUtils.isNumeric accepts only digit characters, so signs, spaces or "+" fail; the
     * length check runs first.
     */
    private boolean checkZone(String zone) {
        if(TextUtils.isEmpty(zone) || zone.length() > 4 || zone.length() < 3)
            return false;
        return StringUtils.isNumeric(zone);
    }

    private boolean checkPhone(String phone) {
        if (TextUtils.isEmpty(phone) || phone.length() > 8 || phone.length() < 7)
            return false;
        return StringUtils.isNumeric(phone);
    }

    /**
     * The listener is attached only here, so a number that fails the format check leaves the
     * button without a dial action.
     */
    private void setDirectDialEnable() {
        mBtnTelephone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialTelephoneDialog();
                StatisticsTools.setClickEvent("1270402");
            }
        });
    }

    private void showDialTelephoneDialog() {
        /**
         * 打电话确定监听
         */
        View.OnClickListener gotodialogPosListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                go2DialTelephone();
            }
        };
        /**
         * 打电话取消监听
         */
        View.OnClickListener gotodialogtNegListener = new View.OnClickListener() {
            // Cancel runs no code of its own.
            @Override
            public void onClick(View v) {

            }
        };
        IDialogAccessor dialogAccessor = AlertUtil.registerMutableDialogAccessor(mActivity, gotodialogPosListener,
                gotodialogtNegListener);
        // The dialog shows the raw number as its message, with call and cancel labels taken from
        // resources.
        AlertUtil.displayTitleMessageDialog(mActivity, dialogAccessor, null,
                mPhoneNumber, mActivity.getResources().getString(R.string.setting_phone_call),
                mActivity.getResources().getString(R.string.pub_cancel));
    }

    /**
     * Uses the CALL action, which dials without a further system prompt; any exception from
     * startActivity, such as a missing call permission or no app to handle the intent, becomes a
     * generic error toast.
     */
    private void go2DialTelephone() {
        try {
            Intent phoneIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + mPhoneNumber));
            mActivity.startActivity(phoneIntent);
        } catch (Exception e) {
            mActivity.displayToast(R.string.act_myebuy_unknow_error);
        }
    }
}
