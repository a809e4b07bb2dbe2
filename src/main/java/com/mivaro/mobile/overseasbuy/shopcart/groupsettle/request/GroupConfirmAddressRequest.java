/*
 * Builds the POST parameters for confirming a shipping address in the group settle flow, sent to
 * an address URL read from the shared config singleton. A caller creates the request with a
 * listener, calls setParam with a GroupAddressBean, and getPostParams then turns that bean into
 * name/value pairs. Three fixed pairs always come first. Each address field is appended only when
 * it is non-empty, so blank fields are left out rather than sent as empty strings.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.model.GroupAddressBean;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 确认购物地址
 *
 */
public class GroupConfirmAddressRequest extends JSONRequest {

	/**
	 * Set only through setParam; it stays null until then.
	 */
	private GroupAddressBean mAddressBean;

	public GroupConfirmAddressRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowAll(true);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().mGroupConfrimAddressUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		// Precondition: setParam must have run, because every getter below is called on
		// mAddressBean without a null check. Pair order follows the if-chain: a bean with only a
		// name and a city id yields storeId, catalogId, shipMode, receiveName, newCityId.
		List<NameValuePair> nvps = new ArrayList<>();
		nvps.add(new SuningNameValuePair("storeId", "10052"));
		nvps.add(new SuningNameValuePair("catalogId", "10051"));
		nvps.add(new SuningNameValuePair("shipMode", "-1"));
		if (!TextUtils.isEmpty(mAddressBean.getUserName())) {
			nvps.add(new SuningNameValuePair("receiveName", mAddressBean.getUserName()));
		}
		if (!TextUtils.isEmpty(mAddressBean.getCellPhone())) {
			nvps.add(new SuningNameValuePair("cellphone", mAddressBean.getCellPhone()));
		}
		if (!TextUtils.isEmpty(mAddressBean.getTelePhone())) {
			nvps.add(new SuningNameValuePair("telephone", mAddressBean.getTelePhone()));
		}
		if (!TextUtils.isEmpty(mAddressBean.getCityId())) {
			nvps.add(new SuningNameValuePair("newCityId", mAddressBean.getCityId()));
		}
		if (!TextUtils.isEmpty(mAddressBean.getDistrictId())) {
			nvps.add(new SuningNameValuePair("districtId", mAddressBean.getDistrictId()));
		}
		if (!TextUtils.isEmpty(mAddressBean.getDistrictName())) {
			nvps.add(new SuningNameValuePair("district", mAddressBean.getDistrictName()));
		}
		if (!TextUtils.isEmpty(mAddressBean.getTownId())) {
			nvps.add(new SuningNameValuePair("townId", mAddressBean.getTownId()));
		}
		if (!TextUtils.isEmpty(mAddressBean.getTownName())) {
			nvps.add(new SuningNameValuePair("town", mAddressBean.getTownName()));
		}
		if (!TextUtils.isEmpty(mAddressBean.getAddressDetail())) {
			nvps.add(new SuningNameValuePair("detail", mAddressBean.getAddressDetail()));
		}

		return nvps;
	}

	public void setParam(GroupAddressBean addressBean) {
		this.mAddressBean = addressBean;
	}
}
