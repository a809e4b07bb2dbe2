/*
 * Continues the payment-record page after user info is fetched: success gives the activity a new
 * SdmListAdapter, and failure closes the activity.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;

/**
 * 水电煤缴费记录页取到用户信息后，按缴费类型建列表适配器开始查询（查询要用会员号）
 */
class UserInfoCallback extends BaseFragmentActivity.UserInvokeListener {

    private MyQuerySDMListAcitivity mActivity;
    private String mTypeCode;

    UserInfoCallback(MyQuerySDMListAcitivity activity, String typeCode) {
        mActivity = activity;
        mTypeCode = typeCode;
    }

    @Override
    public void sucess() {
        // queryType is read when the callback fires, not at construction, so a change made in
        // between is used.
        mActivity.setAdapter(new SdmListAdapter(mActivity, mTypeCode, mActivity.queryType));
    }

    /**
     * Without user info there is no account to query: the page closes.
     */
    @Override
    public boolean fail() {
        mActivity.finish();
        return true;
    }
}
