/*
 * Holds one presale order (a deposit plus a balance payment) read from a JSON object, with its
 * supplier sub-orders as a list of MyShopOrder, and lets it be passed between Android components
 * as a Parcelable. The JSON constructor copies each field and builds the shop list, passing
 * ormOrder and mOrderId down to every MyShopOrder. The Parcel constructor and writeToParcel must
 * handle fields in the same order. Flag fields are kept as raw strings and read through boolean
 * getters that are true only for "1". The three time checks parse currentDate with currentformat
 * and each window bound with format, then compare the two.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReserveOrder extends MyOrderBaseModel implements Parcelable{
	/**
	 * Static, so all instances share one parser. The pattern needs English day and month
	 * abbreviations and the literal text CST, so a time string with any other zone label fails to
	 * parse, and the time checks then return false.
	 */
	private static SimpleDateFormat currentformat = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
	private String mShowDelete;
	/**
	 * Parses the payment window bounds, such as mDepositeEndTime. It is not written to the Parcel;
	 * the field initializer rebuilds it when an order is restored. It uses the default locale.
	 */
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private String mOrderId; // 订单签署号
	private String mTotalPayAmount; // 总金额
	private String mTotalShipPrice; // 总运费
	private String mLastUpdate; // 订单更新时间
	private String mSupplierConfirmAccept; // 是否可以确认收货
	private String mCanTwiceBuy; // 是否可以再次购买
	private String showCancel; // 是否显示取消
	private String ormOrder; // 定金、尾款支付编号
	private String modifyOrderFlag; // 是否可以修改商品数量
	private String canPayOrder; // 能否跳转支付页
	private String mDepositeAmount; // 定金
	private String mRemainAmount; // 尾款
	private String mDepositPayStatus; // 定金支付状态:NP未支付;DCS.定金支付成功;DPF定金支付失败;SC取消支付.
	private String mRemainPayStatus; // 尾款支付状态:NP未支付;DCS.尾款成功;DPF尾款支付失败;SC取消支付.
	private String mPreOrderStatusCN; // 预售订单状态:
//定金支付待完成": 定金支付未完成
//定金支付失败": 定金支付失败
//定金支付已完成": 定金支付已完成，尾款支付未开始
//尾款支付失败": 尾款支付失败
//尾款支付待完成：尾款支付开始，未完成
//尾款支付已完成：尾款支付完成
//订单超时已取消：未在规定时间内支付尾款，订单被取消
//订单已取消：定金未支付，订单显示取消
	private String mPreActivityId; // 活动主题id
	private String mShowDepositePay; // 是否显示支付定金按钮: 0.不显示;1.显示
	private String mShowRemainPay; // 是否显示支付尾款按钮: 0.不显示;1.显示
	private String mDepositeStartTime; // 定金支付起始时间
	private String mDepositeEndTime; // 定金支付结束时间
	private String mRemainStartTime; // 尾款支付起始时间
	private String mRemainEndTime; // 尾款支付结束时间
	private String isForfeiture;//是否定金被没收
	private String showHasAutoCancel;//是否展示“此订单不在有效期内，已自动取消”，取值为1时展示
	private String sendTime;//支付尾款倒数第一促销文案

	/**
	 * Never null after either constructor. It is empty when there are no suppliers.
	 */
	private List<MyShopOrder> shopOrderList;
	private String mTips; // 价格文案提示计算
	private String currentDate; // 当前时间

	/**
	 * Raw text from the server, returned unchanged by the getters and carried through the Parcel.
	 * Nothing in this class counts these values down.
	 */
	private String mDepositPayTimeLeft;	//定金支付相对时间（秒）
	private String mBalancePayTimeLeft;	//尾款支付相对时间（秒）

	/**
	 * The time argument, or the Parcel on restore, is the source of currentDate, which the time
	 * comparison methods parse.
	 */
	public MyReserveOrder(JSONObject data, String time) {
		// Stored without parsing. A malformed value shows up only as false from the time
		// comparison methods.
		this.currentDate = time;
		mOrderId = getString(data, "orderId");
		mTotalPayAmount = getString(data, "totalPayAmount");
		mTotalShipPrice = getString(data, "totalShipPrice");
		mLastUpdate = getString(data, "lastUpdate");
		mSupplierConfirmAccept = getString(data, "canConfirmAccept");
		mCanTwiceBuy = getString(data, "canTwiceBuy");
		showCancel = getString(data, "showCancel");
		ormOrder = getString(data, "ormOrder");
		modifyOrderFlag = getString(data, "modifyOrderFlag");
		canPayOrder = getString(data, "canPayOrder");

		mDepositeAmount = getString(data, "depositeAmount");
		mRemainAmount = getString(data, "remainAmount");
		mDepositPayStatus = getString(data, "depositPayStatus");
		mRemainPayStatus = getString(data, "remainPayStatus");
		mPreOrderStatusCN = getString(data, "preOrderStatusCN");
		mPreActivityId = getString(data, "preActivityId");
		mShowDepositePay = getString(data, "showDepositePay");
		mShowRemainPay = getString(data, "showRemainPay");
		mDepositeStartTime = getString(data, "depositeStartTime");
		mDepositeEndTime = getString(data, "depositeEndTime");
		mRemainStartTime = getString(data, "remainStartTime");
		mRemainEndTime = getString(data, "remainEndTime");
		mTips = getString(data, "tips");

		mDepositPayTimeLeft = getString(data,"depositPayTimeLeft");
		mBalancePayTimeLeft = getString(data,"balancePayTimeLeft");

		isForfeiture =  getString(data,"isForfeiture");
		showHasAutoCancel = getString(data,"showHasAutoCancel");
		sendTime = getString(data,"sendTime");

		// The list is created before the array is read, so it stays empty rather than null when
		// getJSONArray yields null.
		shopOrderList = new ArrayList<MyShopOrder>();
		JSONArray supplierArray = getJSONArray(data, "supplierList");
		if (supplierArray != null) {
			for (int i = 0; i < supplierArray.length(); i++) {
				JSONObject shopJO = getJSONObject(supplierArray, i);
				// Each shop order receives ormOrder and mOrderId. That is why both are read above,
				// before this loop.
				shopOrderList.add(new MyShopOrder(shopJO, ormOrder, mOrderId));
			}
		}
	}

	/**
	 * Reads fields in exactly the sequence writeToParcel writes them. Adding, removing or moving a
	 * field in one method but not the other shifts every later value into the wrong field.
	 */
	public MyReserveOrder(Parcel source) {
		mOrderId = source.readString();     //订单id
		mTotalPayAmount = source.readString();      //支付金额
		mTotalShipPrice = source.readString();      //总运费
		mLastUpdate = source.readString();      //最近修改时间
		mSupplierConfirmAccept = source.readString();       //供应商是否可以确认收货
		mCanTwiceBuy = source.readString();     //是否可以再次购买
		showCancel = source.readString();       //是否显示取消按钮
		ormOrder = source.readString();     //尾款订单号
		modifyOrderFlag = source.readString();
		canPayOrder = source.readString();      //能否跳转支付页

		mDepositeAmount = source.readString();      //预售定金
		mRemainAmount = source.readString();        //预售尾款
		mDepositPayStatus = source.readString();        //定金支付状态
		mRemainPayStatus = source.readString();     //尾款支付状态
		mPreOrderStatusCN = source.readString();        //预售订单状态   提示文案
		mPreActivityId = source.readString();       //活动id
		mShowDepositePay = source.readString();     //定金支付按钮显示状态
		mShowRemainPay = source.readString();       //尾款支付按钮显示状态
		mDepositeStartTime = source.readString();       //定金支付开始时间
		mDepositeEndTime = source.readString();     //定金支付结束时间
		mRemainStartTime = source.readString();     //尾款支付开始时间
		mRemainEndTime = source.readString();       //尾款支付结束时间
		isForfeiture = source.readString();	//是否定金被没收
		showHasAutoCancel = source.readString();//是否展示“此订单不在有效期内，已自动取消”，取值为1时展示
		sendTime=source.readString();
		// currentDate sits between sendTime and the two countdown strings, both here and in
		// writeToParcel.
		currentDate = source.readString();
		mDepositPayTimeLeft = source.readString();
		mBalancePayTimeLeft = source.readString();

		mTips = source.readString();        //价格文案计算显示

		shopOrderList = new ArrayList<MyShopOrder>();
		// Rebuilds the items written by writeList, using MyShopOrder's class loader.
		source.readList(shopOrderList, MyShopOrder.class.getClassLoader());
	}

	/**
	 * Null or empty becomes "0.00" so an amount can always be shown. For example, "" returns
	 * "0.00" and "12.5" returns "12.5" unchanged.
	 */
	private String getPrice(String price) {
		return TextUtils.isEmpty(price) ? "0.00" : price;
	}

	public String getDepositeAmount() {
		return getPrice(mDepositeAmount);
	}

	public String getRemainAmount() {
		return getPrice(mRemainAmount);
	}

	public String getDepositPayStatus() {
		return mDepositPayStatus;
	}

	public String getRemainPayStatus() {
		return mRemainPayStatus;
	}

	public String getPreOrderStatusCN() {
		return mPreOrderStatusCN;
	}

	public String getPreActivityId() {
		return mPreActivityId;
	}

	/**
	 * Only "1" shows the button; "0", null or any other text hides it.
	 */
	public boolean getShowDepositePay() {
		return "1".equals(mShowDepositePay);
	}

	public boolean getShowRemainPay() {
		return "1".equals(mShowRemainPay);
	}

	public String getDepositeStartTime() {
		return mDepositeStartTime;
	}

	public String getDepositeEndTime() {
		return mDepositeEndTime;
	}

	public String getRemainStartTime() {
		return mRemainStartTime;
	}

	public String getRemainEndTime() {
		return mRemainEndTime;
	}

	public String getTips() {
		return mTips;
	}

	public String getDepositPayTimeLeft() {
		return mDepositPayTimeLeft;
	}

	public String getBalancePayTimeLeft() {
		return mBalancePayTimeLeft;
	}

	/**
	 * Android reads this static field to rebuild instances from a Parcel. newArray supplies typed
	 * arrays for the framework.
	 */
	public static final Creator<MyReserveOrder> CREATOR = new Creator<MyReserveOrder>() {
		@Override
		public MyReserveOrder createFromParcel(Parcel source) {
			return new MyReserveOrder(source);
		}

		@Override
		public MyReserveOrder[] newArray(int size) {
			return new MyReserveOrder[size];
		}
	};

	public static Creator<MyReserveOrder> getCreator() {
		return CREATOR;
	}

	public boolean getModifyOrderFlag() {
		return "1".equals(modifyOrderFlag);
	}

	public boolean getShowCancel() {
		return "1".equals(showCancel);
	}

	public boolean getCanTwiceBuy() {
		return "1".equals(mCanTwiceBuy);
	}

	public boolean getCanConfirmAccept() {
		return "1".equals(mSupplierConfirmAccept);
	}

	public String getOrderId() {
		return mOrderId;
	}

	public String getTotalPayAmount() {
		return mTotalPayAmount;
	}

	public String getTotalShipPrice() {
		return mTotalShipPrice;
	}

	public String getLastUpdate() {
		return mLastUpdate;
	}

	public String getOrmOrder() {
		return ormOrder;
	}

	public List<MyShopOrder> getShopOrderList() {
		return shopOrderList;
	}

	public MyShopOrder getShopOrderWithLocation(int location) {
		// List.get throws IndexOutOfBoundsException when location is negative or not less than the
		// list size.
		return getShopOrderList().get(location);
	}

	public boolean hasOverSea() {
		// Returns true at the first shop whose getIsHwg is true. An empty list returns false.
		for (MyShopOrder shopOrder : getShopOrderList()) {
			if (shopOrder.getIsHwg()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 获得等待评价或者评价晒单的商品
	 * 
	 * @return
	 */
	public List<MyProductOrder> getCanEvaAndReviewProducts() {
		List<MyProductOrder> productList = new ArrayList<MyProductOrder>();
		int shopSize = shopOrderList.size();
		for (int i = 0; i < shopSize; i++) {
			MyShopOrder shopOrder = shopOrderList.get(i);
			List<MyProductOrder> tempPros = shopOrder.getProductOrderList();
			int productSize = tempPros.size();
			for (int j = 0; j < productSize; j++) {
				MyProductOrder productOrder = tempPros.get(j);
				// && binds tighter than ||. A product qualifies when it can be both commented on
				// and shown, or when getStoreScoresOrNot is true on its own.
				if (productOrder.getCanComment() && productOrder.getCanShow() || productOrder.getStoreScoresOrNot()) {
					productList.add(productOrder);
				}
			}
		}
		return productList;
	}

	/**
	 * 获取商品编码，每个编码前加“_”，形如_code_code..
	 * 
	 * @return the codes
	 */
	public String getProductCodes() {
		// Shops and their products are visited in list order. For example, codes "000000000123"
		// and "ABC" give "_123_ABC", a null code adds only "_", and no products give "".
		StringBuffer codesBuffer = new StringBuffer();

		int num = shopOrderList.size();
		for (int j = 0; j < num; j++) {
			MyShopOrder shopOrder = shopOrderList.get(j);
			int productNum = shopOrder.getProductOrderList().size();
			for (int i = 0; i < productNum; i++) {
				if (productNum > 0) {
					codesBuffer.append("_");
				}
				String tempCode = shopOrder.getProductOrderList().get(i).getProductCode();
				if (tempCode == null) {
					tempCode = "";
				}
				// Removes only an exact nine-character prefix of zeros. Shorter runs of leading
				// zeros are kept.
				if (tempCode.startsWith("000000000")) {
					tempCode = tempCode.substring(9, tempCode.length());
				}
				codesBuffer.append(tempCode);
			}
		}

		return codesBuffer.toString();
	}

	// 是否显示删除订单按钮逻辑
	public boolean showDeleteOrderBtn() {
		// Starts false, so an empty shop list returns false. Every shop must have one of the
		// listed statuses, and the first shop with any other status ends the loop with false. The
		// match is case-sensitive, which is why both "x" and "X" are listed.
		boolean showFlag = false;
		int shopSize = shopOrderList.size();
		for (int i = 0; i < shopSize; i++) {
			MyShopOrder shopOrder = shopOrderList.get(i);
			if ("r".equals(shopOrder.getSupplierOrderStatus())
					|| "e".equals(shopOrder.getSupplierOrderStatus())
					|| "x".equals(shopOrder.getSupplierOrderStatus())
					|| "X".equals(shopOrder.getSupplierOrderStatus())
					|| "SC".equals(shopOrder.getSupplierOrderStatus())) {
				showFlag = true;
			} else {
				showFlag = false;
				break;
			}
		}
		return showFlag;
	}
	//当前时间晚于定金支付结束时间时返回true
	public boolean getCompareHeadWithCurrent(){
		boolean temp;
		try {
			// currentDate and the bound use different patterns. A value in the other layout throws
			// ParseException.
			Date cur = currentformat.parse(currentDate);
			Date head = format.parse(mDepositeEndTime);
			// compareTo is positive only when cur is strictly later, so equal instants give false.
			if(cur.compareTo(head)>0){
				temp = true;
			}else{
				temp = false;
			}
		} catch (ParseException e) {
			// A parse failure is printed and reported as false, the same as "not yet past".
			e.printStackTrace();
			temp = false;
		}
		return temp;
	}
	//当前时间晚于尾款支付结束时间时返回true
	public boolean getRemaindEndWithCurrent() {
		boolean temp;
		try {
			// Same steps as the deposit check, against mRemainEndTime. Equal times and unparseable
			// strings both give false.
			Date cur = currentformat.parse(currentDate);
			Date last = format.parse(mRemainEndTime);
			if(cur.compareTo(last)>0){
				temp = true;
			}else{
				temp = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			temp = false;
		}
		return temp;
	}
	
	//当前时间晚于尾款支付起始时间时返回true
	public boolean getRemaindStartWithCurrent() {
		boolean temp;
		try {
			// Same steps against mRemainStartTime. True only once the current time is strictly
			// after the start, so at the exact start instant this returns false.
			Date cur = currentformat.parse(currentDate);
			Date start = format.parse(mRemainStartTime);
			if(cur.compareTo(start)>0){
				temp = true;
			}else{
				temp = false;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			temp = false;
		}
		return temp;
	}
	
	public boolean getCanPayOrder(){
		return "1".equals(canPayOrder);
	}
	
	public ArrayList<SNNameValuePair> getShopProductCodeList() {

		ArrayList<SNNameValuePair> codesList = new ArrayList<SNNameValuePair>();
		// Adds each shop's pairs in shop order, so products keep their shop grouping. No shops
		// give an empty list.
		if (shopOrderList != null && shopOrderList.size() > 0) {
			for (MyShopOrder shopOrder : shopOrderList) {
				codesList.addAll(shopOrder.getShopProductCodeList());
			}
		}

		return codesList;
	}

	public boolean getIsForfeiture() {
		return "1".equals(isForfeiture);
	}
	public boolean getShowHasAutoCancel(){
		return "1".equals(showHasAutoCancel);
	}
	public String getSendTime(){
		return sendTime;
	}

	@Override
	public int describeContents() {
		// Zero tells the framework that the Parcel holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Must stay in the same order as the reads in the Parcel constructor; see that constructor
		// for what breaks if they differ.
		dest.writeString(mOrderId);     //订单id
		dest.writeString(mTotalPayAmount);      //支付金额
		dest.writeString(mTotalShipPrice);      //总运费
		dest.writeString(mLastUpdate);      //最近修改时间
		dest.writeString(mSupplierConfirmAccept);       //供应商是否可以确认收货
		dest.writeString(mCanTwiceBuy);     //是否可以再次购买
		dest.writeString(showCancel);       //是否显示取消按钮
		dest.writeString(ormOrder);     //尾款订单号
		dest.writeString(modifyOrderFlag);
		dest.writeString(canPayOrder);      //能否跳转支付页

		dest.writeString(mDepositeAmount);      //预售定金
		dest.writeString(mRemainAmount);        //预售尾款
		dest.writeString(mDepositPayStatus);        //定金支付状态
		dest.writeString(mRemainPayStatus);     //尾款支付状态
		dest.writeString(mPreOrderStatusCN);        //预售订单状态   提示文案
		dest.writeString(mPreActivityId);       //活动id
		dest.writeString(mShowDepositePay);     //定金支付按钮显示状态
		dest.writeString(mShowRemainPay);       //尾款支付按钮显示状态
		dest.writeString(mDepositeStartTime);       //定金支付开始时间
		dest.writeString(mDepositeEndTime);     //定金支付结束时间
		dest.writeString(mRemainStartTime);     //尾款支付开始时间
		dest.writeString(mRemainEndTime);       //尾款支付结束时间
		dest.writeString(isForfeiture);
		dest.writeString(showHasAutoCancel);
		dest.writeString(sendTime);
		// currentDate is carried through so that the time comparisons give the same results after
		// a restore.
		dest.writeString(currentDate);
		dest.writeString(mDepositPayTimeLeft);
		dest.writeString(mBalancePayTimeLeft);

		dest.writeString(mTips);        //价格文案计算显示

		// Written last, matching the readList call at the end of the Parcel constructor.
		dest.writeList(shopOrderList);
	}

}
