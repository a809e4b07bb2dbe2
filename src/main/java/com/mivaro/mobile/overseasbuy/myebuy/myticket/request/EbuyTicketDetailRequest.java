/*
 * Holds the parameters for one ticket-detail query and supplies them as post parameters. setParams
 * must be called before the request runs, because getPostParams reads the four fields. The
 * endpoint comes from the member request prefix in the shared config together with a fixed action
 * name.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myticket.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.utils.SuningNameValuePair;
import com.mivaro.mobile.overseasbuy.bridge.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class EbuyTicketDetailRequest extends JSONRequest implements IStrutsAction{
	private String strSerialNo;
	private String strCouponTmpId;
	private String vendorCode;
	private String remainAmount;

	public EbuyTicketDetailRequest(IHttpListener listener){
		super(listener);
	}
	
	public void setParams(String strSerialNo,String strCouponTmpId,String vendorCode,String remainAmount)
	{
		this.strSerialNo = strSerialNo;
		this.strCouponTmpId = strCouponTmpId;
		this.vendorCode = vendorCode;
		this.remainAmount = remainAmount;
	}
	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// storeId and catalogId are the same constants on every call; the other four values come
		// from setParams, and they are null if it was never called.
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("catalogId", "10051"));
		nvps.add(new SuningNameValuePair("serialNumber", strSerialNo));
		nvps.add(new SuningNameValuePair("couponTmpId", strCouponTmpId));
		nvps.add(new SuningNameValuePair("vendorCode",vendorCode));
		nvps.add(new SuningNameValuePair("remainingamount", remainAmount));
		return nvps;
	}

	@Override
	public String  getPrefix() {
		return SuningEBuyConfig.getInstance().mMemberReqPrefix;
	}

	@Override
	public String getAction() {
		return "SNiPhoneAppGiftTicketDetail";
	}

}
