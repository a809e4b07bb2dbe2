/*
 * Fetches the logged-in member's basic info and reports it to a listener. requestMemberBasicInfo
 * sends the request with the current customer number, but only when logged in. The handler's
 * success message then calls onSuccess with a non-null info, or onFailure when the info is null.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.ui;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.logical.MemberBasicInfoProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.model.MemberBasicInfo;

public class MemberBasicInfoPassitant {
	public interface onSuccessListener{
		boolean onSuccess(MemberBasicInfo info);
		boolean onFailure();
	}
	private onSuccessListener monSuccessListener;
	public MemberBasicInfoPassitant(onSuccessListener listener){
		monSuccessListener = listener;
	}
	/**
	 * Built with the no-argument constructor, so it binds to the Looper of the thread that creates
	 * this object; message codes other than the success code are ignored.
	 */
	private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_SUCCESS:
                    info = (MemberBasicInfo) msg.obj;
                    if (monSuccessListener != null) {
                    	if (info != null) {
                    		monSuccessListener.onSuccess(info);
                    	} else {
                    		monSuccessListener.onFailure();
						}
					}
                    break;
            }
        }
    };

	/**
	 * Overwritten by every success message, including with null.
	 */
	private MemberBasicInfo info;

    public void requestMemberBasicInfo() {
        // When not logged in, nothing is sent and the listener is never called.
        if (Login.isLogin()) {
            MemberBasicInfoProcessor memberProcessor = new MemberBasicInfoProcessor(mHandler);
            memberProcessor.sendRequest(SuningEBuyApplication.getInstance().mUserInfo.custNum);
        }
    }
}
