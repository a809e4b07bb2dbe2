/*
 * Holds the detail of one presale order, paid as a deposit and then a balance, and rebuilds it
 * either from a server JSON object or from a Parcel. The JSON constructor copies the scalar fields
 * and then picks one of two list parsers by the order state passed in from the list screen. Most
 * getters then use the emptiness of supplierCode to choose between the SN product list and the
 * CShop product list. The time helpers parse the server's current time and the deposit and balance
 * windows so that callers can format them or compare them. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.OrderStatusUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyReserveOrderDetail extends MyOrderBaseModel implements Parcelable {
    private String currentTime;
    /**
     * Parses only currentTime, whose pattern has a literal 'CST' and English day and month names,
     * hence Locale.US. It is static, so every instance shares the one formatter object.
     */
    private static SimpleDateFormat currentformat = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
    /**
     * Parses the deposit and balance window times (depositeEndTime, remainStartTime,
     * remainEndTime) in the device's default locale and time zone, so those values must carry
     * milliseconds to parse.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private String orderId;
    private String oiStatus;
    private String lastUpdate;
    /**
     * orderId :  订单号
     * totalPrice : 订单总额
     * totalDiscount : 减免金额
     * prepayAmount : 已付金额
     */

    private String totalPrice;
    private String totalDiscount;
    private String prepayAmount;
    private String policyDesc;
    private String merchantOrder;
    private String comments;
    private String ormOrder;
    private String canTwiceBuy;
    private String canReturnOrder;

    /**
     * totalShipPrice : 物流金额
     * cShopName : 店铺 名称
     * canConfirmAccept : 是否可以确认收货
     * totalShipCharge：物流总额
     */

    private String totalShipPrice;
    private String totalShipCharge;
    private String supplierCode;
    private String orderRemark;
    private String cShopName;
    private String canConfirmAccept;
    /**
     * depositPayStatus : 定金支付状态：0:代表支付否,1:已支付
     * depositeAmount : 定金费用
     * remainAmount : 尾款费用
     * remainPayStatus : 尾款支付状态：0:代表支付否,1:已支付
     * depositPayTimeLeft : 定金支付剩余时间，秒数
     * preOrderStatusCN : 预售状态中文名.
     * balancePayTimeLeft : 尾款支付剩余时间，秒数
     */
    private String depositeAmount;
    private String remainAmount;
    private String depositPayStatus;
    private String remainPayStatus;
    private String depositPayTimeLeft;
    private String balancePayTimeLeft;
    private String preOrderStatusCN; //预售状态中文名.
    private String preActivityId;//活动id
    private String showDepositePay;//1,显示付定金按钮, 0,不显示付定金按钮
    private String showRemainPay;//1,显示付尾款按钮, 0,不显示付尾款按钮
    private String depositeStartTime;
    private String depositeEndTime;
    private String remainStartTime;
    private String remainEndTime;
    private String tips;//默认文案提示内容
    private String cartNo;
    private String mswl; //商品类型
    private String mCanModifyFlag;//是否可以修改订单，easybuy订单会用到
    private String mModifyOrderForWapURL;//修改订单的url，easybuy订单会用到

    private String isForfeiture;//是否不可退定金1：不可退 0：可退
    private String showHasAutoCancel;//1显示倒计时，且显示已自动取消文案。0显示更多状态
    private String sendTime;//预计配送时间
    /**
     * SN products come from the "ordersDisplay" array and CShop products from "cShopOrderList".
     * Which list the getters use depends only on whether supplierCode is empty.
     */
    private List<MyProductOrderDetail> SNProductList;
    private List<MyProductOrderDetail> CShopProductList;
    /**
     * Filled only by parceJson. After the old parser it stays null.
     */
    private List<MyOrderPackage> packageList;
    /**
     * Set only by the JSON constructor and never written to the Parcel, so it is null after a
     * parcel round trip.
     */
    private String orderStateInList;


    /**
     * 是否是正常的聚合单、虚拟reserve
     *
     * @return
     */
    public boolean getIsNormalCShop() {
        // Result is true only when a supplier code is present and getMswl() does not report
        // "true". getMswl() reads the CShop products, not the mswl field, so the swl passed to the
        // constructor has no effect here.
        boolean isNormal = true;
        if (!TextUtils.isEmpty(getSupplierCode()) && !"true".equals(getMswl())) {
            isNormal = true;
        } else {
            isNormal = false;
        }
        return isNormal;
    }


    /**
     * Reads the fields back in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later value.
     */
    public MyReserveOrderDetail(Parcel in) {
        this.currentTime = in.readString();
        this.orderId = in.readString();
        this.oiStatus = in.readString();
        this.lastUpdate = in.readString();
        this.totalPrice = in.readString();
        this.totalDiscount = in.readString();
        this.prepayAmount = in.readString();
        this.policyDesc = in.readString();
        this.merchantOrder = in.readString();
        this.comments = in.readString();
        this.ormOrder = in.readString();
        this.canTwiceBuy = in.readString();
        this.canReturnOrder = in.readString();
        this.totalShipPrice = in.readString();
        this.totalShipCharge = in.readString();

        this.supplierCode = in.readString();
        this.orderRemark = in.readString();
        this.cShopName = in.readString();

        this.canConfirmAccept = in.readString();
        this.depositeAmount = in.readString();
        this.remainAmount = in.readString();
        this.depositPayStatus = in.readString();
        this.remainPayStatus = in.readString();
        this.depositPayTimeLeft = in.readString();
        this.balancePayTimeLeft = in.readString();
        this.preOrderStatusCN = in.readString();
        this.preActivityId = in.readString();
        this.showDepositePay = in.readString();
        this.showRemainPay = in.readString();
        this.depositeStartTime = in.readString();
        this.depositeEndTime = in.readString();
        this.remainStartTime = in.readString();
        this.remainEndTime = in.readString();
        this.tips = in.readString();
        this.cartNo = in.readString();
        this.mswl = in.readString();
        this.mCanModifyFlag = in.readString();
        this.mModifyOrderForWapURL = in.readString();
        this.isForfeiture = in.readString();
        this.showHasAutoCancel = in.readString();
        this.sendTime = in.readString();

        // The lists are created before readList because readList appends into an existing list.
        // The element class loaders let the product and package Parcelables be rebuilt.
        SNProductList = new ArrayList<MyProductOrderDetail>();
        CShopProductList = new ArrayList<MyProductOrderDetail>();
        packageList = new ArrayList<MyOrderPackage>();
        in.readList(SNProductList, MyProductOrderDetail.class.getClassLoader());
        in.readList(CShopProductList, MyProductOrderDetail.class.getClassLoader());
        in.readList(packageList, MyOrderPackage.class.getClassLoader());
    }

    /**
     * orderState is the list-screen state code that selects the parser, swl is stored as mswl, and
     * sendtime is stored as sendTime. Every other field comes from the JSON by key.
     */
    public MyReserveOrderDetail(JSONObject json, String orderState, String swl, String sendtime) {
        this.mswl = swl;
        this.sendTime = sendtime;
        this.orderStateInList = orderState;
        this.currentTime = getString(json, "currentTime");
        this.orderId = getString(json, "orderId");
        this.oiStatus = getString(json, "oiStatus");
        this.lastUpdate = getString(json, "lastUpdate");
        this.totalPrice = getString(json, "totalPrice");
        this.totalDiscount = getString(json, "totalDiscount");
        this.prepayAmount = getString(json, "prepayAmount");
        this.policyDesc = getString(json, "policyDesc");

        this.merchantOrder = getString(json, "merchantOrder");
        this.comments = getString(json, "comments");
        this.ormOrder = getString(json, "ormOrder");
        this.canTwiceBuy = getString(json, "canTwiceBuy");
        this.canReturnOrder = getString(json, "canReturnOrder");
        this.totalShipPrice = getString(json, "totalShipPrice");
        this.totalShipCharge = getString(json, "totalShipCharge");
        this.supplierCode = getString(json, "supplierCode");
        this.orderRemark = getString(json, "orderRemark");
        this.cShopName = getString(json, "cShopName");

        this.canConfirmAccept = getString(json, "canConfirmAccept");
        this.depositeAmount = getString(json, "depositeAmount");
        this.remainAmount = getString(json, "remainAmount");
        this.depositPayStatus = getString(json, "depositPayStatus");
        this.remainPayStatus = getString(json, "remainPayStatus");
        this.depositPayTimeLeft = getString(json, "depositPayTimeLeft");
        this.balancePayTimeLeft = getString(json, "balancePayTimeLeft");
        this.preOrderStatusCN = getString(json, "preOrderStatusCN");

        this.preActivityId = getString(json, "preActivityId");
        this.showDepositePay = getString(json, "showDepositePay");
        this.showRemainPay = getString(json, "showRemainPay");
        this.depositeStartTime = getString(json, "depositeStartTime");
        this.depositeEndTime = getString(json, "depositeEndTime");
        this.remainStartTime = getString(json, "remainStartTime");
        this.remainEndTime = getString(json, "remainEndTime");
        this.tips = getString(json, "tips");
        this.cartNo = getString(json, "cartNo");

        // The JSON keys here are "canModifyFlag" and "modifyOrderForWapURL", without the m prefix
        // the fields carry.
        this.mCanModifyFlag = getString(json, "canModifyFlag");
        this.mModifyOrderForWapURL = getString(json, "modifyOrderForWapURL");

        this.isForfeiture = getString(json, "isForfeiture");
        this.showHasAutoCancel = getString(json, "showHasAutoCancel");
        // The list parsers run last because they pass orderId and supplierCode into each product
        // or package, so those fields must already be assigned. Any state code outside these
        // eight, null included, takes the old parser.
        if ("C".equals(orderStateInList) || "D".equals(orderStateInList) || "F".equals(orderStateInList) || "E".equals(orderStateInList) ||
                "WD".equals(orderStateInList) || "SD".equals(orderStateInList) || "SC".equals(orderStateInList) || "SOMED".equals(orderStateInList)) {
            parceJson(json);
        } else {
            parceJsonOld(json);
        }


    }

    //已付定金未付尾款  C
    //待付定金  D
    //未付全款   F
    //预售订单支付完成，待平台发货   E
    //预售订单平台已发货，待收货  WD
    //预售订单用户收货完成，待结算  SD
    //预售订单完成   SC
    //定金未付款取消  SOMED
    private void parceJson(JSONObject object) {
        // Reassigns all three lists, so this parser also defines packageList.
        SNProductList = new ArrayList<MyProductOrderDetail>();
        CShopProductList = new ArrayList<MyProductOrderDetail>();
        packageList = new ArrayList<MyOrderPackage>();

        // A missing "ordersDisplay" array leaves SNProductList empty, and each element becomes one
        // product tagged with this order's id.
        JSONArray ordersD = getJSONArray(object, "ordersDisplay");
        if (ordersD != null) {
            for (int i = 0; i < ordersD.length(); i++) {
                JSONObject orderD = getJSONObject(ordersD, i);
                SNProductList.add(new MyProductOrderDetail(orderD, orderId));
            }
        }

        // Here each "cShopOrderList" element is a package, not a product. The packages are built
        // first, and then their product lists are joined into CShopProductList in package order.
        // With two packages holding 2 and 3 products, CShopProductList gets 5 entries: the first
        // package's two, then the other three.
        JSONArray cshopdisplay = getJSONArray(object, "cShopOrderList");
        if (cshopdisplay != null) {
            for (int i = 0; i < cshopdisplay.length(); i++) {
                JSONObject cshopjson = getJSONObject(cshopdisplay, i);
                packageList.add(new MyOrderPackage(cshopjson, orderId, supplierCode));
            }

            for (MyOrderPackage pack : packageList) {
                CShopProductList.addAll(pack.getProductList());
            }
        }
    }

    /**
     * Only the CShop products are checked, so an order whose products sit only in SNProductList
     * always gives false. One product whose getIsHwg() is "true" is enough.
     */
    public boolean isOverSeasOrder() {
        for (MyProductOrderDetail detail : CShopProductList) {
            if ("true".equals(detail.getIsHwg())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike parceJson, this treats each "cShopOrderList" element directly as a product and never
     * assigns packageList.
     */
    private void parceJsonOld(JSONObject object) {
        SNProductList = new ArrayList<MyProductOrderDetail>();
        CShopProductList = new ArrayList<MyProductOrderDetail>();

        JSONArray ordersD = getJSONArray(object, "ordersDisplay");
        if (ordersD != null) {
            for (int i = 0; i < ordersD.length(); i++) {
                JSONObject orderD = getJSONObject(ordersD, i);
                SNProductList.add(new MyProductOrderDetail(orderD, orderId));
            }
        }

        JSONArray cshopdisplay = getJSONArray(object, "cShopOrderList");
        if (cshopdisplay != null) {
            for (int i = 0; i < cshopdisplay.length(); i++) {
                JSONObject orderD = getJSONObject(cshopdisplay, i);
                CShopProductList.add(new MyProductOrderDetail(orderD, orderId));
            }
        }
    }


    public String getCurrentTime() {
        return currentTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOiStatus() {
        return oiStatus;
    }

    /**
     * Maps the raw oiStatus through OrderStatusUtils and treats the mapped code "M" as waiting for
     * payment.
     */
    public boolean getIsOrderWaitPay() {
        return "M".equals(getOrderStateInEn());
    }

    public String getOrderStateInEn() {
        return OrderStatusUtils.getOrderStatus(oiStatus);
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getTotalDiscount() {
        return totalDiscount;
    }

    public String getPrepayAmount() {
        return prepayAmount;
    }

    public String getPolicyDesc() {
        return policyDesc;
    }

    public String getMerchantOrder() {
        return merchantOrder;
    }

    public String getComments() {
        return comments;
    }

    public String getOrmOrder() {
        return ormOrder;
    }

    public String getCanTwiceBuy() {
        return canTwiceBuy;
    }

    public String getCanReturnOrder() {
        return canReturnOrder;
    }

    public String getTotalShipPrice() {
        // An empty supplier code selects totalShipCharge, and a non-empty one selects
        // totalShipPrice.
        return TextUtils.isEmpty(supplierCode) ? totalShipCharge : totalShipPrice;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getcShopName() {
        // With no supplier code, the shop name is a fixed string resource instead of the server's
        // cShopName.
        return TextUtils.isEmpty(supplierCode) ? StringUtil.getString(R.string.user_feel_shop_name) : cShopName;
    }

    public String getCanConfirmAccept() {
        return canConfirmAccept;
    }


    public boolean showDeleteOrderBtn() {
        // Compares the raw oiStatus, not the mapped code from getOrderStateInEn, and is
        // case-sensitive, so "x" and "X" are listed separately.
        return "r".equals(oiStatus) || "e".equals(oiStatus) || "x".equals(oiStatus) || "X".equals(oiStatus) || "SC".equals(oiStatus);
    }

    public String getDepositeAmount() {
        return depositeAmount;
    }

    public String getRemainAmount() {
        return remainAmount;
    }

    public String getDepositPayStatus() {
        return depositPayStatus;
    }

    public String getRemainPayStatus() {
        return remainPayStatus;
    }

    public String getDepositPayTimeLeft() {
        return depositPayTimeLeft;
    }

    public String getBalancePayTimeLeft() {
        return balancePayTimeLeft;
    }

    public String getPreOrderStatusCN() {
        return preOrderStatusCN;
    }

    public String getPreActivityId() {
        return preActivityId;
    }

    /**
     * Only the exact string "1" counts as true, so null, "0" or any other value hides the button.
     * getShowRemainPay follows the same rule.
     */
    public boolean getShowDepositePay() {
        return "1".equals(showDepositePay);
    }

    public boolean getShowRemainPay() {
        return "1".equals(showRemainPay);
    }

    public String getDepositeStartTime() {
        return depositeStartTime;
    }

    public String getDepositeEndTime() {
        return depositeEndTime;
    }

    public String getRemainStartTime() {
        return remainStartTime;
    }

    public String getRemainEndTime() {
        return remainEndTime;
    }

    public String getTips() {
        return tips;
    }

    /**
     * Builds day, hour and minute with no zero padding. Day 5, hour 9, minute 5 gives "5日9:5". An
     * unparsable value leaves the result as "".
     */
    public String getDepositeEndTimeFormat() {
        String temp = "";

        try {
            Date iDepositeEndTime = format.parse(depositeEndTime);
            int d = iDepositeEndTime.getDate();

            int h = iDepositeEndTime.getHours();
            int min = iDepositeEndTime.getMinutes();
            temp = d + "日" + h + ":" + min;

        } catch (ParseException e) {

        }
        return temp;
    }

    /**
     * Adds 1 to the month because Date.getMonth() counts from 0. Hour and minute are padded to two
     * digits, so hour 7 and minute 5 become "07:05". Any ParseException is swallowed and "" is
     * returned.
     */
    public String getRemainEndTimeFormat() {
        String temp = "";
        try {
            Date iRemainEndTime = format.parse(remainEndTime);
            int mon = iRemainEndTime.getMonth() + 1;
            int d = iRemainEndTime.getDate();
            int h = iRemainEndTime.getHours();
            int min = iRemainEndTime.getMinutes();
            String hour = "";
            String minute = "";

            if (h > 9) {
                hour = "" + h;
            } else {
                hour = "0" + h;
            }
            if (min > 9) {
                minute = "" + min;
            } else {
                minute = "0" + min;
            }

            temp = mon + "月" + d + "日" + hour + ":" + minute;
        } catch (ParseException e) {

        }
        return temp;
    }

    /**
     * True only when the server's current time is strictly after the deposit end time. Equal times
     * and any parse failure give false. The two strings are read with different formatters:
     * currentformat for the current time and format for the end time.
     */
    public boolean getCompareHeadWithCurrent() {
        boolean temp = false;
        try {
            Date current = currentformat.parse(currentTime);
            Date head = format.parse(depositeEndTime);
            if (current.compareTo(head) > 0) {
                temp = true;
            } else {
                temp = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Same comparison against remainEndTime: true once the current time has passed the balance
     * deadline.
     */
    public boolean getRemaindEndWithCurrent() {
        boolean temp = false;
        try {
            Date current = currentformat.parse(currentTime);
            Date last = format.parse(remainEndTime);
            if (current.compareTo(last) > 0) {
                temp = true;
            } else {
                temp = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Same comparison against remainStartTime: true once the balance window has opened, and false
     * if either string fails to parse.
     */
    public boolean getRemaindStartWithCurrent() {
        boolean temp = false;
        try {
            Date current = currentformat.parse(currentTime);
            Date start = format.parse(remainStartTime);
            if (current.compareTo(start) > 0) {
                temp = true;
            } else {
                temp = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return temp;
    }

    public String getCartNo() {
        return cartNo;
    }

    /**
     * All the supplier-dependent getters below use this choice: an empty or null supplierCode
     * means SNProductList, otherwise CShopProductList.
     */
    public List<MyProductOrderDetail> getProductList() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList : CShopProductList;
    }

    public String getContactName() {
        // Reads the first product of the chosen list, so that list must hold at least one product.
        // An empty list throws IndexOutOfBoundsException. getContacTel, getAddress,
        // getCurrentShipType, getInvoiceName and getInvoiceType have the same precondition.
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getItemPlacerName() : CShopProductList.get(0).getItemPlacerName();
    }

    public String getContacTel() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getItemMobilePhone() : CShopProductList.get(0).getItemMobilePhone();
    }

    public String getAddress() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getAddress() : CShopProductList.get(0).getAddress();
    }

    public String getCurrentShipType() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getCurrentShipModeType() : CShopProductList.get(0).getCurrentShipModeType();
    }

    /**
     * A product is kept when it is returned and the order has no supplier code, or when its return
     * status is "applyReturn" whatever the supplier. Products whose ex-warranty flag is set are
     * always left out.
     */
    public List<MyProductOrderDetail> getReturnProductList() {
        List<MyProductOrderDetail> returnProductlist = new ArrayList<MyProductOrderDetail>();
        int size = getProductList().size();
        for (int i = 0; i < size; i++) {
            MyProductOrderDetail productOrderDetail = getProductList().get(i);
            if (((TextUtils.isEmpty(getSupplierCode()) && productOrderDetail.getReturned())
                    || "applyReturn".equals(productOrderDetail.getReturnStatus()))
                    && !productOrderDetail.getBooleanExWarrantyFlag()) {
                returnProductlist.add(productOrderDetail);
            }

        }
        return returnProductlist;
    }

    public String getInvoiceName() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getInvoice() : CShopProductList.get(0).getInvoice();
    }

    public String getInvoiceType() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getTaxType() : CShopProductList.get(0).getTaxType();
    }

    public String getSimOrPhoneFlag() {
        // The SIM and plan getters read only the first SN product and return null for any order
        // with a supplier code. With no supplier code, SNProductList must not be empty.
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getSimOrPhoneFlag() : null;
    }

    public String getPhoneNum() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getPhoneNum() : null;
    }

    public String getMonthlyAnt() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getMonthlyAmt() : null;
    }

    public String getPlanTypeName() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getPlanTypeName() : null;
    }

    public String getSignDuration() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getSignDuration() : null;
    }

    /**
     * Returns the first non-empty part name from the SN products, or "" when none has one. The
     * CShop products are never searched. getPartImgPath does the same for the SIM picture path.
     */
    public String getPartName() {
        int len = SNProductList.size();
        String result = "";
        for (int index = 0; index < len; index++) {
            if (!TextUtils.isEmpty(SNProductList.get(index).getPartName())) {
                result = SNProductList.get(index).getPartName();
                break;
            }
        }
        return result;
    }

    public String getPartImgPath() {
        int len = SNProductList.size();
        String result = "";
        for (int index = 0; index < len; index++) {
            if (!TextUtils.isEmpty(SNProductList.get(index).getSimPicPath())) {
                result = SNProductList.get(index).getSimPicPath();
                break;
            }
        }
        return result;
    }

    public String getCanModifyFlag() {
        return mCanModifyFlag;
    }

    public String getModifyOrderForWapURL() {
        return mModifyOrderForWapURL;
    }


    /**
     * Keeps each product of the chosen list that can be evaluated or can have its evaluation
     * reviewed, in the list's order.
     */
    public List<MyProductOrderDetail> getCanEvaAndReviewProducts() {
        List<MyProductOrderDetail> evaProducts = new ArrayList<MyProductOrderDetail>();
        for (MyProductOrderDetail product : getProductList()) {
            if (product.getCanEva() || product.getCanReviewEva()) {
                evaProducts.add(product);
            }
        }
        return evaProducts;
    }

    public List<MyOrderPackage> getPackageList() {
        return packageList;
    }

    public String getOrderStateInList() {
        return orderStateInList;
    }


    /**
     * Derived from the CShop products, not read from the mswl field. It gives "true" as soon as
     * one product's getSupplierSWL() is true, and "false" for a null or empty list.
     */
    public String getMswl() {
        String swl = "false";
        if (CShopProductList != null && CShopProductList.size() > 0) {
            for (MyProductOrderDetail detail : CShopProductList) {
                if (detail.getSupplierSWL()) {
                    swl = "true";
                    break;
                }
            }
        }
        return swl;
    }

    /**
     * Joins the product codes of the chosen list, with an underscore written before every code,
     * the first one included. The codes "000000000123" and "456" give "_123_456", and an empty
     * list gives "". The len > 0 check is always true inside the loop.
     */
    public String getStatisticProductCodes() {
        StringBuffer buffer = new StringBuffer();

        if (TextUtils.isEmpty(supplierCode)) {
            for (int i = 0, len = SNProductList.size(); i < len; i++) {
                if (len > 0) {
                    buffer.append("_");
                }
                String productCode = SNProductList.get(i).getProductCode();
                productCode = productCode == null ? "" : productCode;
                // substring(9) removes the nine leading zeros: "000000000123456789" becomes
                // "123456789". A null code is appended as "".
                if (productCode.startsWith("000000000")) {
                    productCode = productCode.substring(9, productCode.length());
                }
                buffer.append(productCode);
            }
        } else {
            for (int i = 0, len = CShopProductList.size(); i < len; i++) {
                if (len > 0) {
                    buffer.append("_");
                }
                String productCode = CShopProductList.get(i).getProductCode();

                productCode = productCode == null ? "" : productCode;
                if (productCode.startsWith("000000000")) {
                    productCode = productCode.substring(9, productCode.length());
                }
                buffer.append(productCode);
            }
        }


        return buffer.toString();
    }

    /**
     * Each pair takes supplierCode as its name and the raw product code as its value. The leading
     * zeros are not stripped here, and in the SN branch the name is the empty or null
     * supplierCode.
     */
    public ArrayList<SNNameValuePair> getProductCodes() {
        ArrayList<SNNameValuePair> codes = new ArrayList<SNNameValuePair>();

        if (TextUtils.isEmpty(supplierCode)) {
            if (SNProductList != null && SNProductList.size() > 0) {
                for (MyProductOrderDetail product : SNProductList) {
                    SNNameValuePair pair = new SNNameValuePair(supplierCode,
                            product.getProductCode());
                    codes.add(pair);
                }
            }


        } else {
            if (CShopProductList != null && CShopProductList.size() > 0) {
                for (MyProductOrderDetail product : CShopProductList) {
                    SNNameValuePair pair = new SNNameValuePair(supplierCode,
                            product.getProductCode());
                    codes.add(pair);
                }
            }
        }
        return codes;
    }


    /**
     * "1" means the deposit cannot be refunded. Any other value, null included, counts as
     * refundable.
     */
    public boolean getIsForfeiture() {
        return "1".equals(isForfeiture);
    }

    /**
     * Only "1" gives true, meaning the countdown and the auto-cancelled text are shown.
     */
    public boolean getShowHasAutoCancel() {
        return "1".equals(showHasAutoCancel);
    }

    public String getSendTime() {
        return sendTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currentTime);
        dest.writeString(this.orderId);
        dest.writeString(this.oiStatus);
        dest.writeString(this.lastUpdate);
        dest.writeString(this.totalPrice);
        dest.writeString(this.totalDiscount);
        dest.writeString(this.prepayAmount);

        dest.writeString(this.policyDesc);
        dest.writeString(this.merchantOrder);
        dest.writeString(this.comments);

        dest.writeString(this.ormOrder);
        dest.writeString(this.canTwiceBuy);
        dest.writeString(this.canReturnOrder);
        dest.writeString(this.totalShipPrice);
        dest.writeString(this.totalShipCharge);

        dest.writeString(this.supplierCode);
        dest.writeString(this.orderRemark);
        dest.writeString(this.cShopName);
        dest.writeString(this.canConfirmAccept);
        dest.writeString(this.depositeAmount);
        dest.writeString(this.remainAmount);
        dest.writeString(this.depositPayStatus);
        dest.writeString(this.remainPayStatus);
        dest.writeString(this.depositPayTimeLeft);
        dest.writeString(this.balancePayTimeLeft);
        dest.writeString(this.preOrderStatusCN);

        dest.writeString(this.preActivityId);
        dest.writeString(this.showDepositePay);
        dest.writeString(this.showRemainPay);
        dest.writeString(this.depositeStartTime);
        dest.writeString(this.depositeEndTime);
        dest.writeString(this.remainStartTime);
        dest.writeString(this.remainEndTime);

        dest.writeString(this.tips);
        dest.writeString(this.cartNo);
        dest.writeString(this.mswl);

        dest.writeString(this.mCanModifyFlag);
        dest.writeString(this.mModifyOrderForWapURL);

        dest.writeString(this.isForfeiture);
        dest.writeString(this.showHasAutoCancel);
        dest.writeString(this.sendTime);
        dest.writeList(SNProductList);
        dest.writeList(CShopProductList);
        dest.writeList(packageList);
    }

    /**
     * Lets Android rebuild instances from a Parcel through the Parcel constructor, and create
     * typed arrays of this class.
     */
    public static final Parcelable.Creator<MyReserveOrderDetail> CREATOR = new Creator<MyReserveOrderDetail>() {
        @Override
        public MyReserveOrderDetail createFromParcel(Parcel source) {
            return new MyReserveOrderDetail(source);
        }

        @Override
        public MyReserveOrderDetail[] newArray(int size) {
            return new MyReserveOrderDetail[size];
        }
    };
}
