/*
 * Holds the parsed cashier-prepare response: order info, the account's bank cards, balance stamps,
 * a quick-pay stamp and security data. Parsing runs when ModelBean's JSON constructor calls
 * json2Bean. Each section is built only when its key is present and holds a non-null object or
 * array; otherwise the field stays null. orderInfo is parsed first because the account and
 * change-balance stamps are read only for order type "00". For any other type those two fields
 * stay null even when the JSON carries them. The class is Serializable, so any nested object held
 * at the time of serializing must be serializable too.
 */
package com.mivaro.mobile.paysdk.model;

import com.mivaro.mobile.paysdk.model.cashierprepare.BrokenMoneyStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.EppAccountInfo;
import com.mivaro.mobile.paysdk.model.cashierprepare.EppAccountStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.OrderInfo;
import com.mivaro.mobile.paysdk.model.cashierprepare.QPayStamp;
import com.mivaro.mobile.paysdk.model.cashierprepare.Security;
import com.mivaro.mobile.paysdk.utils.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CashierPrepareBean extends ModelBean implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Parsed fields need no initializers: json2Bean runs inside the super constructor, before
	 * subclass field initializers, and any initializer would overwrite the parsed value.
	 */
	private OrderInfo orderInfo;
	private ArrayList<EppAccountInfo> eppAccountInfos; // ePP里面的银行卡
	private EppAccountStamp eppAccountStamp; // ePP余额
	private BrokenMoneyStamp brokenMoneyStamp; // 零钱宝余额
	private QPayStamp qpPayStamp;
	private Security security;

	/**
	 * A JSONException thrown here stops parsing partway; ModelBean's constructor logs it and keeps
	 * whatever fields were already set.
	 */
	@Override
	protected void json2Bean(JSONObject jsonData) throws JSONException {

		if (jsonData.has("orderInfo")) {
			JSONObject jsonOrderInfo = JsonUtils.getObject(jsonData,
					"orderInfo");
			if (jsonOrderInfo != null) {
				orderInfo = new OrderInfo(jsonOrderInfo);
			}
		}
		if (jsonData.has("eppAccountUserInfoList")) {
			// The list is created as soon as the key exists, so a null or empty array gives an
			// empty list, while a missing key leaves the field null.
			eppAccountInfos = new ArrayList<EppAccountInfo>();
			JSONArray jsoneppAccount = JsonUtils.getArray(jsonData,
					"eppAccountUserInfoList");
			if (jsoneppAccount != null) {
				for (int i = 0; i < jsoneppAccount.length(); i++) {
					// getJSONObject throws if an element is not an object, which abandons this
					// loop and every section parsed after it.
					EppAccountInfo epp = new EppAccountInfo(jsoneppAccount
							.getJSONObject(i));
					eppAccountInfos.add(epp);
				}
			}
		}
		// balance stamps are only read for order type "00"
		if (orderInfo != null
				&& "00".equals(orderInfo
						.getOrderType())) {
			if (jsonData.has("eppAccountStamp")) {
				JSONObject jsoneppAccount = JsonUtils.getObject(jsonData,
						"eppAccountStamp");
				if (jsoneppAccount != null) {
					eppAccountStamp = new EppAccountStamp(jsoneppAccount);
				}
			}
			if (jsonData.has("lingQianBaoStamp")) {
				JSONObject jsonBrokenMoney = JsonUtils.getObject(jsonData,
						"lingQianBaoStamp");
				if (jsonBrokenMoney != null) {
					brokenMoneyStamp = new BrokenMoneyStamp(jsonBrokenMoney);
				}
			}
		}

		// Unlike the balance stamps, the quick-pay stamp is read for every order type.
		if (jsonData.has("qpayStamp")) {
			JSONObject jsonQPay = JsonUtils.getObject(jsonData,
					"qpayStamp");
			if (jsonQPay != null) {
				qpPayStamp = new QPayStamp(jsonQPay);
			}
		}

		if (jsonData.has("security")) {
			JSONObject jsonSecurity = JsonUtils.getObject(jsonData,
					"security");
			if (jsonSecurity != null) {
				security = new Security(jsonSecurity);
			}
		}
	}

	public OrderInfo getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfo orderInfo) {
		this.orderInfo = orderInfo;
	}

	public ArrayList<EppAccountInfo> getEppAccountInfos() {
		return eppAccountInfos;
	}

	public void setEppAccountInfos(
			ArrayList<EppAccountInfo> eppAccountInfos) {
		this.eppAccountInfos = eppAccountInfos;
	}

	/**
	 * Parses at once through json2Bean; see the field rule above.
	 */
	public CashierPrepareBean(JSONObject jsonData) {
		super(jsonData);
	}

	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public CashierPrepareBean() {
	}

	public EppAccountStamp getEppAccountStamp() {
		return eppAccountStamp;
	}

	public void setEppAccountStamp(
			EppAccountStamp eppAccountStamp) {
		this.eppAccountStamp = eppAccountStamp;
	}

	public BrokenMoneyStamp getBrokenMoneyStamp() {
		return brokenMoneyStamp;
	}

	public void setBrokenMoneyStamp(
			BrokenMoneyStamp brokenMoneyStamp) {
		this.brokenMoneyStamp = brokenMoneyStamp;
	}


	public QPayStamp getQpPayStamp() {
		return qpPayStamp;
	}

	public void setQpPayStamp(QPayStamp qpPayStamp) {
		this.qpPayStamp = qpPayStamp;
	}

	public Security getSecurity() {
		return security;
	}

	public void setSecurity(Security security) {
		this.security = security;
	}

}
