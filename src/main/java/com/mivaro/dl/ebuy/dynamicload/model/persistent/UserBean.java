/*
 * Public-field Bean that carries user account details as strings, addresses as a list of maps from
 * keys to JSON data holders, and logon state.
 */
package com.mivaro.dl.ebuy.dynamicload.model.persistent;

import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class UserBean extends Bean{
	
	public String name;
	
	public String nickName;
	
	public String accountNo;
	
	public String memberCardNo;
	
	public String phoneNo;
	
	public String sex;
	
	public String birthDate;
	
	public String userImageURL;
	
	public String userId;
	
	public String globleCustNum;
	
	public String custLevelNum;
	
	public String logonId;
	
	public String userLevel;// 会员等级
	
	public List<Map<String, DefaultJSONParser.JSONDataHolder>> address;
	
	
	public String yigouquanBalance;//易购券余额
	
	public String yifubaoBalance;//易付宝余额
	

	public String achive;//活跃度
	
	
	/**
	 * A fresh instance is logged out, and its logonTime is 0.
	 */
	public boolean isLogon = false;
	
	public long logonTime = 0;
}
