/*
 * Creates a charge order for one of two flows chosen by the flag given at construction: "PHONE",
 * with mobile number, fill amount, isp type, province and provider fields, or any other value,
 * with model, account, customer, contract and date fields. setParams must then be called with the
 * positional values for that flow; getAction and getPostParams pick the matching action name and
 * field set. Fields belonging to the other flow stay null and are never sent.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class VirtualUnionPayRequest extends JSONRequest implements IStrutsAction {

    private String mPayAmount;
    private String mModelId;
    private String mChargeAccount;
    private String mCustomerName;
    private String mContractNo;
    private String mBeginDate;
    private String mEndDate;
    private String mAccountTerm;
    private String mMobileNum;
    private String mFillMoney;
    private String mIspType;
    private String mProvinceId;
    private String mProviderNo;
    private String mFlag;

    public VirtualUnionPayRequest(IHttpListener listener, String data) {
        super(listener);
        mFlag = data;

    }

    @Override
    protected int getTimeOutDuration() {
        // Evaluates to 90000, the same value UnionPayRequest uses.
        return 1000 * 30 * 3;
    }

    /**
     * Arguments are positional: "PHONE" expects six (payAmount, mobileNum, fillMoney, ispType,
     * provinceId, providerNo) and the other flow eight (payAmount, modelId, chargeAccount,
     * customerName, contractNo, beginDate, endDate, accountTerm); fewer throw
     * ArrayIndexOutOfBoundsException and extra values are ignored. A null flag throws on the
     * equals check.
     */
    public void setParams(String... str) {
        if (mFlag.equals("PHONE")) {
            this.mPayAmount = str[0];
            this.mMobileNum = str[1];
            this.mFillMoney = str[2];
            this.mIspType = str[3];
            this.mProvinceId = str[4];
            this.mProviderNo = str[5];
        } else {
            this.mPayAmount = str[0];
            this.mModelId = str[1];
            this.mChargeAccount = str[2];
            this.mCustomerName = str[3];
            this.mContractNo = str[4];
            this.mBeginDate = str[5];
            this.mEndDate = str[6];
            this.mAccountTerm = str[7];
        }
    }


    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().httpsPrefix;

    }

    @Override
    public String getAction() {
        // Uses the same flag test as setParams and getPostParams, so the action name always
        // matches the field set that is sent.
        return mFlag.equals("PHONE") ? "SNMTCreateYinLianOrderpp" : "SNMTChargeUnionPayOrderpp";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> postParams = new ArrayList<>();

        if (mFlag.equals("PHONE")) {
            postParams.add(new BasicNameValuePair("storeId", "10052"));
            postParams.add(new BasicNameValuePair("partner", "SN_ANDROID"));
            postParams.add(new BasicNameValuePair("mobileNum", mMobileNum));
            postParams.add(new BasicNameValuePair("fillMoney", mFillMoney));
            postParams.add(new BasicNameValuePair("payAmount", mPayAmount));
            postParams.add(new BasicNameValuePair("ispType", mIspType));
            postParams.add(new BasicNameValuePair("provinceId", mProvinceId));
            postParams.add(new BasicNameValuePair("providerNo", mProviderNo));
            // The application's user info must be set before this runs; a null mUserInfo throws a
            // NullPointerException here, unlike QueryRecommendRequest, which checks for it.
            postParams.add(new BasicNameValuePair("custNO", SuningEBuyApplication.getInstance().mUserInfo.custNum));
            postParams.add(new BasicNameValuePair("unionPayVersion", "2"));
        } else {

            postParams.add(new BasicNameValuePair("storeId", "10052"));
            postParams.add(new BasicNameValuePair("partner", "SN_ANDROID"));
            postParams.add(new BasicNameValuePair("modelId", mModelId));
            postParams.add(new BasicNameValuePair("chargeAccount", mChargeAccount));
            postParams.add(new BasicNameValuePair("custNO", SuningEBuyApplication.getInstance().mUserInfo.custNum));
            // customerName and contractNo are the only values wrapped in SuningNameValuePair
            // rather than BasicNameValuePair; every other field is added as a plain pair.
            postParams.add(new SuningNameValuePair("customerName", mCustomerName));
            postParams.add(new BasicNameValuePair("payAmount", mPayAmount));
            postParams.add(new SuningNameValuePair("contractNo", mContractNo));
            postParams.add(new BasicNameValuePair("beginDate", mBeginDate));
            postParams.add(new BasicNameValuePair("endDate", mEndDate));
            postParams.add(new BasicNameValuePair("accountTerm", mAccountTerm));
            postParams.add(new BasicNameValuePair("unionPayVersion", "2"));
        }

        return postParams;
    }


}
