/*
 * Builds the cart-prefixed post that binds a card or coupon or, in phone mode, submits a phone
 * number. The mode is fixed at construction. setParams must run before getPostParams, or the
 * values are unset.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * function:添加礼品卡和优惠券
 */
public class BinderGiftCouponRequset extends JSONRequest implements IStrutsAction {
    private String mCardNo;
    private String mCardPwd = "";
    private String mSecondBindFlag = "";

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    /**
     * Field initializers run before this body, so the argument here replaces the false default on
     * mIsRecommendPhone.
     */
    public BinderGiftCouponRequset(IHttpListener iHttpListener, boolean isRecommendPhone) {
        super(iHttpListener);
        enableShowAll(true);
        mIsRecommendPhone = isRecommendPhone;
    }

    public void setParams(String cardNo, String cardPwd, String secondBindFlag) {
        mCardNo = cardNo;
        mCardPwd = cardPwd;
        mSecondBindFlag = secondBindFlag;
    }

    private boolean mIsRecommendPhone = false;

    @Override
    public String getAction() {
        return "SNMTBindCardAndCouponspp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        // In phone mode cardNo is sent as phoneNo together with the bind flag, and cardPwd is left
        // out. Otherwise cardNo and cardPwd are sent and the bind flag is unused.
        if(mIsRecommendPhone){
            nameValuePairs.add(new SuningNameValuePair("phoneNo",mCardNo));
            nameValuePairs.add(new SuningNameValuePair("action","xxtjj"));
            nameValuePairs.add(new SuningNameValuePair("aFlag",mSecondBindFlag));
        } else {
            nameValuePairs.add(new SuningNameValuePair("cardNo", mCardNo));
            nameValuePairs.add(new SuningNameValuePair("cardPwd", mCardPwd));
        }
        return nameValuePairs;
    }

}
