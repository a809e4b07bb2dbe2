/*
 * Builds one order from a JSON object plus a list-state code, keeps it as strings and product
 * lists, and can move it between Android components as a Parcelable. The constructor first copies
 * every scalar field and only then parses products, because product parsing passes orderId and
 * supplierCode along. The list-state code picks one of two layouts for the "cShopOrderList" array:
 * package objects or flat products. After that, supplierCode decides everything: when it is empty,
 * getters read SNProductList, otherwise CShopProductList, and several of them read only the first
 * product. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.OrderStatusUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 订单信息
 *
 */
public class MyOrderDetail extends MyOrderBaseModel implements Parcelable {

    private String currentTime;
    private String orderId;
    private String oiStatus;
    private String lastUpdate;
    private String totalPrice;
    private String totalDiscount;
    private String prepayAmount;
    private String policyDesc;
    private String merchantOrder;
    private String comments;
    private String ormOrder;
    private String canTwiceBuy;
    private String canReturnOrder;
    private String totalShipPrice;
    private String totalShipCharge;
    private String supplierCode;
    private String orderRemark;
    private String cShopName;
    private String canConfirmAccept;

    // 海购丰运参团订单
    private String djtOrder;
    // 海购丰运参团订单 -- 总金额
    private String djtAmt;
    // 海购丰运参团订单 -- 剩余
    private String djtRemain;
    // 海购丰运订单状态
    private String djtOrderStatus;
    // 海购丰运订单参团截至日期
    private String djtEndTime;
    // 海购丰运订单尾款参团截至日期
    private String djtRemainEndTime;
    private String cartNo;

    /**
     * Products from the "ordersDisplay" array; getters use them only when supplierCode is empty.
     */
    private List<MyProductOrderDetail> SNProductList;
    /**
     * Products from "cShopOrderList"; getters use them when supplierCode is non-empty. With the
     * package layout it is the flattened product lists of all packages.
     */
    private List<MyProductOrderDetail> CShopProductList;
    /**
     * Filled only by the package-layout parse; the older flat parse never assigns it, so it stays
     * null for such orders until the order is rebuilt from a Parcel.
     */
    private List<MyOrderPackage> packageList;
    private String orderStateInList;//抽象的订单状态，如：正在进行中
    private String mCanModifyFlag;//是否可以提交退换货申请售后
    private String mModifyOrderForWapURL;//退换货申请

    /**
     * Scalar fields are assigned before the parse call below, because product and package objects
     * are built with the already-read orderId and supplierCode.
     */
    public MyOrderDetail(JSONObject json, String orderStateInList) {
        this.orderStateInList = orderStateInList;
        currentTime = getString(json, "currentTime");
        orderId = getString(json, "orderId");
        oiStatus = getString(json, "oiStatus");
        lastUpdate = getString(json, "lastUpdate");
        totalPrice = getString(json, "totalPrice");
        totalDiscount = getString(json, "totalDiscount");
        prepayAmount = getString(json, "prepayAmount");
        policyDesc = getString(json, "policyDesc");
        merchantOrder = getString(json, "merchantOrder");
        comments = getString(json, "comments");
        ormOrder = getString(json, "ormOrder");
        canTwiceBuy = getString(json, "canTwiceBuy");
        canReturnOrder = getString(json, "canReturnOrder");
        totalShipPrice = getString(json, "totalShipPrice");
        totalShipCharge = getString(json, "totalShipCharge");
        supplierCode = getString(json, "supplierCode");
        orderRemark = getString(json, "orderRemark");
        cShopName = getString(json, "cShopName");
        canConfirmAccept = getString(json,"canConfirmAccept");

        // 海购丰运
        djtOrder = getString(json, "djtOrder");
        djtAmt = getString(json, "djtAmt");
        djtRemain = getString(json, "djtRemain");
        djtOrderStatus = getString(json, "djtOrderStatus");
        djtEndTime = getString(json, "djtEndTime");
        djtRemainEndTime = getString(json, "djtRemainEndTime");
        cartNo = getString(json, "cartNo");
        mCanModifyFlag = getString(json, "canModifyFlag");
        mModifyOrderForWapURL = getString(json, "modifyOrderForWapURL");

        // Each of these eight list-state codes selects the package layout; any other value,
        // including null, selects the flat layout. For example, "SD" goes to parceJson and "M"
        // goes to parceJsonOld.
        if("C".equals(orderStateInList)
                ||"D".equals(orderStateInList)
                ||"F".equals(orderStateInList)
                ||"E".equals(orderStateInList)
                ||"WD".equals(orderStateInList)
                ||"SD".equals(orderStateInList)
                ||"SC".equals(orderStateInList)
                ||"SOMED".equals(orderStateInList)
                ){
            parceJson(json);
        }else{//兼容原有逻辑
            parceJsonOld(json);
        }
    }

    /**
     * 解释有 SNProductList 和CShopProductList的新json接口
     *
     * @param json
     */
    private void parceJson(JSONObject json) {

        // Fresh lists are created on every call, so a missing array leaves an empty list rather
        // than null.
        SNProductList = new ArrayList<MyProductOrderDetail>();
        CShopProductList = new ArrayList<MyProductOrderDetail>();
        packageList = new ArrayList<MyOrderPackage>();

        // Declare
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;

        // Parser
        jsonArray = getJSONArray(json, "ordersDisplay");
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = getJSONObject(jsonArray, i);
                SNProductList.add(new MyProductOrderDetail(jsonObject, orderId));
            }
        }

        jsonArray = getJSONArray(json, "cShopOrderList");
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = getJSONObject(jsonArray, i);
                // Each array entry is a package, and it gets the order id and supplier code so it
                // can build its own products.
                packageList.add(new MyOrderPackage(jsonObject,orderId,supplierCode));
            }
            // Flattening runs after all packages are built, so CShopProductList keeps package
            // order and then product order within each package.
            for(MyOrderPackage myOrderPackage:packageList){
                CShopProductList.addAll(myOrderPackage.getProductList());
            }
        }
    }

    /**
     * Scans only CShopProductList, whatever supplierCode holds. It returns true as soon as one
     * product's getIsHwg() equals "true", and false for an empty list.
     */
    public boolean isOverSeasOrder() {
        for (MyProductOrderDetail product : CShopProductList) {
            if ("true".equals(product.getIsHwg())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 将json解释成List<MyProductOrderDetail>
     *
     * @param json
     */
    private void parceJsonOld(JSONObject json) {

        // Unlike parceJson, this path does not create packageList.
        SNProductList = new ArrayList<MyProductOrderDetail>();
        CShopProductList = new ArrayList<MyProductOrderDetail>();

        // Declare
        JSONArray jsonArray = null;
        JSONObject jsonObject = null;

        jsonArray = getJSONArray(json, "ordersDisplay");
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = getJSONObject(jsonArray, i);
                SNProductList.add(new MyProductOrderDetail(jsonObject, orderId));
            }
        }

        jsonArray = getJSONArray(json, "cShopOrderList");
        if (null != jsonArray) {
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = getJSONObject(jsonArray, i);
                // In this layout each "cShopOrderList" entry is read directly as one product, not
                // as a package.
                CShopProductList.add(new MyProductOrderDetail(jsonObject, orderId));
            }
        }

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them; inserting or moving a field on
     * one side only shifts every later value. The three lists are created here before readList
     * fills them.
     */
    public MyOrderDetail(Parcel in) {
        currentTime = in.readString();
        orderId = in.readString();
        oiStatus = in.readString();
        lastUpdate = in.readString();
        totalPrice = in.readString();
        totalDiscount = in.readString();
        prepayAmount = in.readString();
        policyDesc = in.readString();
        merchantOrder = in.readString();
        comments = in.readString();
        ormOrder = in.readString();
        canTwiceBuy = in.readString();
        canReturnOrder = in.readString();
        totalShipPrice = in.readString();
        totalShipCharge = in.readString();
        supplierCode = in.readString();
        orderRemark = in.readString();
        cShopName = in.readString();
        canConfirmAccept = in.readString();

        // 海购丰运
        djtOrder = in.readString();
        djtAmt = in.readString();
        djtRemain = in.readString();
        djtOrderStatus = in.readString();
        djtEndTime = in.readString();
        djtRemainEndTime = in.readString();
        cartNo = in.readString();
        mCanModifyFlag = in.readString();
        mModifyOrderForWapURL = in.readString();
        orderStateInList = in.readString();
        SNProductList = new ArrayList<MyProductOrderDetail>();
        CShopProductList = new ArrayList<MyProductOrderDetail>();
        packageList = new ArrayList<MyOrderPackage>();
        in.readList(SNProductList, MyProductOrderDetail.class.getClassLoader());
        in.readList(CShopProductList, MyProductOrderDetail.class.getClassLoader());
        in.readList(packageList, MyOrderPackage.class.getClassLoader());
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

    //是否是待支付订单
    public boolean getIsOrderWaitPay() {
        // Maps the raw oiStatus through OrderStatusUtils and treats the code "M" as waiting for
        // payment.
        return ("M".equals(getOrderStateInEn()));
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
        // Uses the opposite field by supplier: with an empty supplierCode it returns
        // totalShipCharge, otherwise totalShipPrice.
        return TextUtils.isEmpty(supplierCode)?totalShipCharge:totalShipPrice;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getOrderRemark() {
        return orderRemark;
    }

    public String getcShopName() {
        // Orders with an empty supplierCode show a fixed string resource instead of the parsed
        // cShopName.
        return TextUtils.isEmpty(supplierCode)? StringUtil.getString(R.string.user_feel_shop_name):cShopName;
    }

    public String getCanConfirmAccept(){
        return canConfirmAccept;
    }

    // 海购丰运[Order]
    public String getDjtOrder() {
        return djtOrder;
    }

    // 海购丰运[Amt]
    public String getDjtAmt() {
        return djtAmt;
    }

    // 海购丰运[Remain]
    public String getDjtRemain() {
        return djtRemain;
    }

    // 海购丰运[OrderStatus]
    public String getDjtOrderStatus() {
        return djtOrderStatus;
    }

    // 海购丰运[djtEndTime]
    public String getDjtEndTime() {
        return djtEndTime;
    }

    // 海购丰运[djtRemainEndTime]
    public String getDjtRemainEndTime() {
        return djtRemainEndTime;
    }

    public String getCartNo() {
        return cartNo;
    }

    /**
     * 格式转换,方便显示
     *
     * @return
     */
    public List<MyProductOrderDetail> getProductList() {
        // This is the selection rule that the getters below repeat directly: an empty or null
        // supplierCode means SNProductList.
        return TextUtils.isEmpty(supplierCode) ? SNProductList : CShopProductList;
    }

    public String getContactName() {
        // Contact, address, ship-type and invoice getters read only the first product of the
        // selected list and throw IndexOutOfBoundsException when that list is empty.
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getItemPlacerName() :
                CShopProductList.get(0).getItemPlacerName();
    }

    public String getContacTel() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getItemMobilePhone() :
                CShopProductList.get(0).getItemMobilePhone();
    }

    public String getAddress() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getAddress() :
                CShopProductList.get(0).getAddress();
    }

    public String getCurrentShipType() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getCurrentShipModeType() :
                CShopProductList.get(0).getCurrentShipModeType();
    }

    /**
     * 获取申请退货的商品数组
     *
     * @return
     */
    public List<MyProductOrderDetail> getReturnProductList() {
        List<MyProductOrderDetail> returnProductList = new ArrayList<MyProductOrderDetail>();
        // getProductList() is called again each pass, but it returns the same list every time
        // because supplierCode does not change here.
        int productLength = getProductList().size();
        for (int i = 0; i < productLength; i++) {
            MyProductOrderDetail product = getProductList().get(i);
            // A product qualifies when it has no supplier and getReturned() is true, or its return
            // status is "applyReturn", and in both cases only if the extended-warranty flag is
            // false. Example: a supplier product with status "applyReturn" and no warranty flag is
            // added, but a supplier product with only getReturned() true is not.
            if (((TextUtils.isEmpty(getSupplierCode()) && product.getReturned()) || "applyReturn".equals(product.getReturnStatus()))
                    && !product.getBooleanExWarrantyFlag())
                returnProductList.add(product);
        }
        return returnProductList;
    }

    public String getInvoiceName() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getInvoice() :
                CShopProductList.get(0).getInvoice();
    }

    public String getInvoiceType() {
        return TextUtils.isEmpty(supplierCode) ? SNProductList.get(0).getTaxType() :
                CShopProductList.get(0).getTaxType();
    }

    public String getSimOrPhoneFlag() {
        // These SIM and plan getters apply only to orders without a supplier; supplier orders get
        // null, and orders without a supplier still need at least one product.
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
     * 套餐名称
     *
     * @return
     */
    public String getPartName() {
        String partName;
        // Scans SNProductList whatever supplierCode holds and returns the first non-empty part
        // name, or "" when none exists or the list is empty.
        int size = SNProductList.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(SNProductList.get(i).getPartName())) {
                partName = SNProductList.get(i).getPartName();
                return partName;
            }
        }
        return "";
    }

    /**
     * 套餐图片地址
     *
     * @return
     */
    public String getPartImgPath() {
        String partPath;
        // Same scan as getPartName, but over the SIM picture path.
        int size = SNProductList.size();
        for (int i = 0; i < size; i++) {
            if (!TextUtils.isEmpty(SNProductList.get(i).getSimPicPath())) {
                partPath = SNProductList.get(i).getSimPicPath();
                return partPath;
            }
        }
        return "";
    }

    /**
     * 是否是普通供应商
     * @return
     */
    public boolean getIsNormalCShop() {
        // True only when supplierCode is set and no supplier product is flagged by
        // getSupplierSWL(); getMswl() returns a string, so it is compared with "true".
        return !TextUtils.isEmpty(getSupplierCode()) && !"true".equals(getMswl());
    }

    /**
     * 说明： 是否可以提交退换货申请售后
     */
    public String getCanModifyFlag() {
        return mCanModifyFlag;
    }

    /**
     * 说明：退换货申请地址
     */
    public String getModifyOrderForWapURL() {
        return mModifyOrderForWapURL;
    }

    /**
     * 获取需要评论的商品列表（包括可追加评价）
     */
    public List<MyProductOrderDetail> getCanEvaAndReviewProducts(){
        List<MyProductOrderDetail> products = new ArrayList<>();
        // A product is included if it can get a first review or a follow-up review; the order of
        // the selected product list is kept.
        for(MyProductOrderDetail detail : getProductList()){
            if(detail.getCanEva() || detail.getCanReviewEva()){
                products.add(detail);
            }
        }
        return products;
    }

    public List<MyOrderPackage> getPackageList() {
        return packageList;
    }

    public String getOrderStateInList() {
        return orderStateInList;
    }

    /**
     * 获取包裹是否是服务商包裹
     * @return
     */
    public String getMswl(){
        // Returns the string "true" or "false", not a boolean. An empty or null CShopProductList
        // gives "false".
        String flag = "false";
        if( CShopProductList!=null && CShopProductList.size()>0){
            for(MyProductOrderDetail product: CShopProductList){
                if(product.getSupplierSWL()){
                    flag = "true";
                    break;
                }
            }
        }
        return flag;
    }

    /**
     * 获取提交到统计的商品信息
     * @return
     */
    public String getStatisticProductCodes(){
        // Builds one string from the selected list. The check len>0 is always true inside the
        // loop, so every code, including the first, is preceded by "_". A null product code
        // becomes "", so codes null and "A" give "__A", and an empty list gives "".
        StringBuffer productCodes = new StringBuffer();
        if(TextUtils.isEmpty(supplierCode)){ //苏宁
            int len = SNProductList.size();
            for(int i=0;i<len;i++){
                if(len>0){
                    productCodes.append("_");
                }
                String code = SNProductList.get(i).getProductCode();
                if(code == null){
                    code = "";
                }
                // A code that starts with nine zeros loses those nine characters. Example:
                // "000000000012345678" becomes "012345678", and two codes give "_012345678_ABC".
                if(code.startsWith("000000000")){
                    code = code.substring(9,code.length());
                }
                productCodes.append(code);
            }
        }else{//供应商
            // Supplier products follow the same rules: a "_" prefix for each code, null taken as
            // "", and the nine-zero prefix removed.
            int len = CShopProductList.size();
            for(int i=0;i<len;i++){
                if(len>0){
                    productCodes.append("_");
                }
                String code = CShopProductList.get(i).getProductCode();
                if(code == null){
                    code = "";
                }
                if(code.startsWith("000000000")){
                    code = code.substring(9,code.length());
                }
                productCodes.append(code);
            }
        }

        return productCodes.toString();
    }

    /**
     * 获取商品编码
     * @return
     */
    public  ArrayList<SNNameValuePair> getProductCodes(){
        ArrayList<SNNameValuePair> productCodes = new ArrayList<SNNameValuePair>();
        if(TextUtils.isEmpty(supplierCode)){ //苏宁
            if(SNProductList != null && SNProductList.size()>0){
                for(MyProductOrderDetail product: SNProductList){
                    // In this branch supplierCode is empty, so each pair's name is that same null
                    // or empty value and only the product code varies.
                    SNNameValuePair nameValuePiar =  new SNNameValuePair(supplierCode, product.getProductCode());
                    productCodes.add(nameValuePiar);
                }
            }
        }else{//供应商
            if(CShopProductList != null && CShopProductList.size()>0){
                for(MyProductOrderDetail product: CShopProductList){
                    SNNameValuePair nameValuePiar =  new SNNameValuePair(supplierCode, product.getProductCode());
                    productCodes.add(nameValuePiar);
                }
            }
        }
        return productCodes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here is the wire format that MyOrderDetail(Parcel) reads back; both sides must
     * change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currentTime);
        dest.writeString(orderId);
        dest.writeString(oiStatus);
        dest.writeString(lastUpdate);
        dest.writeString(totalPrice);
        dest.writeString(totalDiscount);
        dest.writeString(prepayAmount);
        dest.writeString(policyDesc);
        dest.writeString(merchantOrder);
        dest.writeString(comments);
        dest.writeString(ormOrder);
        dest.writeString(canTwiceBuy);
        dest.writeString(canReturnOrder);
        dest.writeString(totalShipPrice);
        dest.writeString(totalShipCharge);
        dest.writeString(supplierCode);
        dest.writeString(orderRemark);
        dest.writeString(cShopName);
        dest.writeString(canConfirmAccept);

        // 海购丰运
        dest.writeString(djtOrder);
        dest.writeString(djtAmt);
        dest.writeString(djtRemain);
        dest.writeString(djtOrderStatus);
        dest.writeString(djtEndTime);
        dest.writeString(djtRemainEndTime);
        dest.writeString(cartNo);

        dest.writeString(mCanModifyFlag);
        dest.writeString(mModifyOrderForWapURL);
        dest.writeString(orderStateInList);

        // Lists are written last and read back in the same order by the Parcel constructor.
        dest.writeList(SNProductList);
        dest.writeList(CShopProductList);
        dest.writeList(packageList);
    }

    /**
     * Android uses this creator to rebuild the order through the Parcel constructor.
     */
    public static final Creator<MyOrderDetail> CREATOR = new Creator<MyOrderDetail>() {

        @Override
        public MyOrderDetail createFromParcel(Parcel in) {
            return new MyOrderDetail(in);
        }

        @Override
        public MyOrderDetail[] newArray(int size) {
            return null;
        }
    };
}
