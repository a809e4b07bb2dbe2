/*
 * Runs the follow-up work after a successful logon. dealAfterLogon starts the cart login at once
 * and may schedule a cart merge and a registration coupon one second later on the caller's
 * handler. It then calls loginOfConpon and sends the push-token and address requests. Both coupon
 * paths read comma-separated channel lists from remote switches and issue a coupon only when the
 * app's source channel appears in that list.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.push.logical.AddTokenProcessor;
import com.mivaro.mobile.overseasbuy.login.login.logical.GetMemberInfoProcessor;
import com.mivaro.mobile.overseasbuy.login.login.logical.SNMobileIssueCouponProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.logical.AddressQueryProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

/**
 * 用户成功登录后所触发的一系列操作
 */
public class AfterLogin {
    /**
     * Used to read the source channel. It must be a BaseFragmentActivity for the registration
     * coupon to be fetched.
     */
    private Context mContext;

    public AfterLogin(Context context) {
        this.mContext = context;
    }

    /**
     * 登录成功后的处理
     * 
     * @param loginFrom
     *            页面来源，为1、2、3、4时不合并购物车
     * @param activityName
     *            来源页面，为ShoppingCartActivity时不合并购物车
     * @param regist
     *            判断是否为注册
     * @param handler
     */
    public void dealAfterLogon(int loginFrom, String activityName, final boolean regist, final Handler handler) {
        // Runs before any merge is scheduled, so the delayed cloudMerge finds the cart already in
        // the logged-in state.
        CartManager.getInstance().login();
        // The merge is skipped when loginFrom is 1, 2, 3 or 4, or when the logon started from
        // ShoppingCartActivity. For example, loginFrom 5 from any other activity gets a merge.
        if (loginFrom != 3 && loginFrom != 1 && loginFrom != 2 && loginFrom != 4 && !("ShoppingCartActivity".equals(activityName))) {
            // 延迟合并购物车
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CartManager.getInstance().cloudMerge(null);
                }
            }, 1000);

        }
        // handler must be non-null whenever this branch or the merge branch runs. It is also
        // passed to both processors below.
        if (regist) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    registerOfCoupon(handler);
                }
            }, 1000);

        }
        // Runs right away, unlike the delayed registration coupon, so a newly registered user can
        // have both coupon requests under way.
        loginOfConpon();
        AddTokenProcessor processor = new AddTokenProcessor(handler);
        processor.sendRequest();

        // 查询配货地址
        AddressQueryProcessor mAddressProcessor = new AddressQueryProcessor(handler);
        mAddressProcessor.sendRequest("2");

    }

    /**
     * 登录送券
     */
    public void loginOfConpon() {

        // Trimmed, and an empty value turns the login coupon off entirely.
        String switchValue = SwitchManager.getInstance(SuningEBuyApplication.getInstance())
                .getSwitchValue("MobileloginA", "").trim();

        LogX.d("switchValue", "switchValue------>" + switchValue);
        if (!switchValue.equals("")) {
            String[] switchArray = switchValue.split(",");
            boolean flag = false;
            for (int i = 0, len = switchArray.length; i < len; i++) {

                LogX.d("switchArray", "switchValue------>" + switchArray[i].trim());
                // Each entry is trimmed before it is compared, so " a , b " matches channel "b".
                // The loop stops at the first match.
                if (switchArray[i].trim().equals(FunctionUtils.getSourceChannelType(mContext))) {
                    flag = true;
                    break;
                }
            }
            if (flag) {
                // If the user info is already loaded, the coupon is issued at once. Otherwise the
                // member info is fetched first and the coupon is issued from that reply.
                if (SuningEBuyApplication.getInstance().mUserInfo != null) {
                    SNMobileIssueCouponProcessor mIssueCouponProcessor = new SNMobileIssueCouponProcessor(
                            new Handler());
                    mIssueCouponProcessor.sendRequest(SuningEBuyApplication.getInstance().mUserInfo.userId,
                            "MobileloginA", SuningEBuyApplication.getInstance().mUserInfo.custNum);
                } else {

                    // Only a REQ_SUCESS reply issues the coupon. Any other message is ignored, so
                    // a failed member lookup means no coupon is issued.
                    Handler memInfoHandler = new Handler() {
                        @Override
                        public void handleMessage(Message msg) {
                            // mContext is set only in the constructor, so this check rejects a
                            // null context that was passed in there.
                            if (null == mContext) {
                                return;
                            }
                            switch (msg.what) {
                            case GetMemberInfoProcessor.REQ_SUCESS:
                                SNMobileIssueCouponProcessor mIssueCouponProcessor = new SNMobileIssueCouponProcessor(
                                        new Handler());
                                mIssueCouponProcessor.sendRequest(SuningEBuyApplication.getInstance().mUserInfo.userId,
                                        "MobileloginA", SuningEBuyApplication.getInstance().mUserInfo.custNum);
                                break;
                            }
                        }
                    };
                    GetMemberInfoProcessor pro = new GetMemberInfoProcessor(memInfoHandler);
                    pro.sendRequest();
                }

            }
        }
    }

    /**
     * 注册送券
     */
    private void registerOfCoupon(final Handler handler) {
        // The switches Register1 through Register4 are checked in that order, and at most one of
        // them issues a coupon.
        final int maxNum = 4;
        LogX.d("registerOfCoupon", "channel=" + FunctionUtils.getSourceChannelType(mContext));
        boolean flag = false;
        for (int i = 1; i <= maxNum; i++) {
            if (flag) {
                break;
            }
            String regist = "Register" + i;
            // A final copy so the anonymous listener can send the name of the matching switch as
            // the activity name.
            final String tempReg = regist;
            String switchValue = SwitchManager.getInstance(SuningEBuyApplication.getInstance())
                    .getSwitchValue(regist, "").trim();

            // 不为空则执行领券
            if (!switchValue.equals("")) {
                String[] switchArray = switchValue.split(",");
                for (int j = 0, len = switchArray.length; j < len; j++) {

                    LogX.d("switchArray", "switchValue------>" + switchArray[j].trim());
                    if (switchArray[j].trim().equals(FunctionUtils.getSourceChannelType(mContext))) {
                        flag = true;
                        break;
                    }
                }

                if (flag) {
                    LogX.d("注册送券 ：regist =", regist);
                    try {
                        // The coupon is requested only after user info is loaded, because
                        // mUserInfo supplies userId and custNum.
                        getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
                            @Override
                            public void sucess() {
                                SNMobileIssueCouponProcessor mIssueCouponProcessor = new SNMobileIssueCouponProcessor(handler);
                                mIssueCouponProcessor.sendRequest(SuningEBuyApplication.getInstance().mUserInfo.userId, tempReg,
                                        SuningEBuyApplication.getInstance().mUserInfo.custNum);                            }
                        });
                    } catch (ClassCastException e) {
                    	LogX.printStackTrace(e);
                    }
                }
            }
        }
    }
    
    /**
     * Does nothing when mContext is not a BaseFragmentActivity. In that case the listener never
     * fires and no registration coupon is requested.
     */
    private void getUserInfo(BaseFragmentActivity.UserInvokeListener userInvokeListener){
		if(mContext instanceof BaseFragmentActivity){
		    ((BaseFragmentActivity)mContext).getUserInfo(userInvokeListener);
		}
    }
    
}
