/*
 * Holds one product line of an order as string and boolean fields, filled either from a parsed
 * JSON map or from a Parcel. The JSON constructor maps selected server keys onto fields, turning
 * flag strings into booleans and defaulting absent strings to "" and absent flags to false.
 * writeToParcel and CREATOR.createFromParcel must stay in lockstep: 23 strings in a fixed order,
 * then one 12-entry boolean array whose slot positions both sides share. Reads go through the
 * setters, so the empty-value defaults in setProductShop and setSupplierCode also apply when
 * unparcelling.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

/**
 * 订单商品详细
 */
public class OrderItemProduct implements Parcelable {

    private String productCode;
    private String productId;
    private String supplierCode;
    private String orderItemId;
    private String omsStatus;//订单商品状态码
    private String productName;
    private String productShop;
    private String productPrice;
    private String productNum;
    private String orderState;
    private String orderStatusCode;
    private String paymentTypeId;
    private String returnStatus;//退货商品返回状态码
    /**
     * Not set by the JSON constructor; these reach the object through setters or the parcel, where
     * canConfirmAccept is slot 0, canCheckLogistics slot 1, canTwiceBuy slot 3 and mWannerFlag
     * slot 6 of the boolean array.
     */
    private boolean canConfirmAccept;
    private boolean canCheckLogistics;
    private boolean canTwiceBuy;
    private boolean mWannerFlag;
    private String supplierOrderStatus;
    private String invoiceCode;
    private String invoiceNum;
    private String invoicePwd;
    private String invoiceContent;
    private String supplierSWL;

    /**
     * Parcel slots 7, 8 and 9; the JSON constructor derives them from the keys canComment, canShow
     * and storeScoresOrNot.
     */
    private boolean isCanEvaluateProduct;// 可以评价
    private boolean isCanPublishProduct;// 可以发表
    private boolean isCanEvaReviewProduct;// 可以交易评价

    /**
     * Filled from the JSON keys content, picPath and productRviewId, defaulting to "" when absent.
     */
    private String EvaContent;
    private String EvaContentPic;
    private String EvaContentId;

    /**
     * Parcel slots 4, 5 and 2; of these only finishAccept is read by the JSON constructor.
     */
    private boolean canCancelOrder;
    private boolean canReturnOrder;
    private boolean finishAccept;

    private String productVerifyCode;
    /**
     * Parcel slots 10 and 11; only isOverSeasPro is set from JSON (key isHwg), mHasOverSeaProduct
     * stays false there.
     */
    private boolean isOverSeasPro;
    private boolean mHasOverSeaProduct;// 判断部分商品是否全部为海外购商品
    private String special;

    public OrderItemProduct() {
        super();
    }

    /**
     * Reads only the keys below; shop, supplier, order state, payment, invoice and the remaining
     * flag fields keep their Java defaults (null or false) and are left to callers' setters.
     */
    public OrderItemProduct(Map<String, DefaultJSONParser.JSONDataHolder> jsonData) {
        super();
        // Locals start false so a missing key yields false for all three evaluation flags.
        boolean isCanEvaluateProduct = false;
        boolean isCanPublishProduct = false;
        boolean isCanEvaReviewProduct = false;
        // canComment is inverted: exactly "1" gives false and any other string, including "" or
        // "0", gives true.
        if ((jsonData.containsKey("canComment"))) {
            isCanEvaluateProduct = "1".equals((jsonData.get("canComment")).getString())?
                    false : true;
        }

        // canShow is inverted the same way: "1" gives false, anything else true.
        if ((jsonData.containsKey("canShow"))) {
            isCanPublishProduct = "1".equals((jsonData.get("canShow")).getString())?
                    false : true;
        }

        // storeScoresOrNot is not inverted: only exactly "0" gives true, so "1" or any other value
        // gives false.
        if ((jsonData.containsKey("storeScoresOrNot"))) {
            isCanEvaReviewProduct = "0".equals((jsonData.get("storeScoresOrNot")).getString())?
                    true : false;
        }

        setCanEvaluateProduct(isCanEvaluateProduct);
        setCanPublishProduct(isCanPublishProduct);
        setCanEvaReviewProduct(isCanEvaReviewProduct);

        // isHwg must be exactly the lowercase string "true"; "1" or "TRUE" give false, as does a
        // missing key.
        setOverSeasPro((jsonData.containsKey("isHwg")) ?
                ("true".equals((jsonData.get("isHwg")).getString()) ? true : false) : false);
        // A missing key becomes "" instead of null; note that quantity feeds productNum and
        // itemPrice feeds productPrice.
        setProductCode((jsonData.containsKey("productCode")) ? (jsonData.get("productCode")).getString() : "");
        setProductId((jsonData.containsKey("productId")) ? (jsonData.get("productId")).getString() : "");
        setOrderItemId((jsonData.containsKey("orderItemId")) ? (jsonData.get("orderItemId")).getString() : "");
        setProductName((jsonData.containsKey("productName")) ? (jsonData.get("productName")).getString() : "");
        setProductNum((jsonData.containsKey("quantity")) ? (jsonData.get("quantity")).getString() : "");
        setProductPrice((jsonData.containsKey("itemPrice")) ? (jsonData.get("itemPrice")).getString() : "");
        setEvaContent((jsonData.containsKey("content")) ? (jsonData.get("content")).getString() : "");
        setEvaContentPic((jsonData.containsKey("picPath")) ? (jsonData.get("picPath")).getString() : "");
        setEvaContentId((jsonData.containsKey("productRviewId")) ? (jsonData.get("productRviewId")).getString() : "");
        setSpecial((jsonData.containsKey("special")) ? (jsonData.get("special")).getString() : "");
        if (jsonData.containsKey("omsStatus"))
            setOmsStatus(jsonData.get("omsStatus").getString());
        else
            setOmsStatus("");
        // finishAccept is read with getbool rather than as a string, so the JSON value's own
        // boolean conversion decides it.
        if (jsonData.containsKey("finishAccept"))
            setFinishAccept((jsonData.get("finishAccept")).getbool());
        else
            setFinishAccept(false);
    }

    /**
     * Rebuilds an item by reading in exactly the order writeToParcel writes; a field added on one
     * side must be added at the same position on the other, or every later value shifts into the
     * wrong field.
     */
    public static final Creator<OrderItemProduct> CREATOR = new Creator<OrderItemProduct>() {
        @Override
        public OrderItemProduct createFromParcel(Parcel source) {
            // Starts from the no-arg constructor, so every field not read below stays null or
            // false.
            OrderItemProduct result = new OrderItemProduct();
            result.setProductCode(source.readString());
            result.setProductId(source.readString());
            result.setOrderItemId(source.readString());
            result.setProductName(source.readString());
            // setProductShop swaps a null or empty shop for the localized default name, so an item
            // written with no shop comes back with that name.
            result.setProductShop(source.readString());
            result.setSupplierCode(source.readString());
            result.setProductPrice(source.readString());
            result.setProductNum(source.readString());
            result.setOrderState(source.readString());
            result.setPaymentTypeId(source.readString());
            result.setOrderStatusCode(source.readString());
            result.setOmsStatus(source.readString());
            result.setReturnStatus(source.readString());
            result.setSupplierOrderStatus(source.readString());
            result.setInvoiceCode(source.readString());
            result.setInvoiceNum(source.readString());
            result.setInvoicePwd(source.readString());
            result.setInvoiceContent(source.readString());
            result.setSupplierSWL(source.readString());
            result.setEvaContent(source.readString());
            result.setEvaContentPic(source.readString());
            result.setEvaContentId(source.readString());
            result.setSpecial(source.readString());
            // The length 12 must match the array length written by writeToParcel; readBooleanArray
            // fills this array in place and slot meanings mirror the array literal there.
            boolean[] ary=new boolean[12];
            source.readBooleanArray(ary);
            result.setCanConfirmAccept(ary[0]);
            result.setCanCheckLogistics(ary[1]);
            // Slot 2 is finishAccept, not canTwiceBuy: slots follow the write-side literal, not
            // field declaration order.
            result.setFinishAccept(ary[2]);
            result.setCanTwiceBuy(ary[3]);
            result.setCanCancelOrder(ary[4]);
            result.setCanReturnOrder(ary[5]);
            result.setmWannerFlag(ary[6]);
            result.setCanEvaluateProduct(ary[7]);
            result.setCanPublishProduct(ary[8]);
            result.setCanEvaReviewProduct(ary[9]);
            result.setOverSeasPro(ary[10]);
            result.setmHasOverSeaProduct(ary[11]);
            return result;
        }

        @Override
        public OrderItemProduct[] newArray(int size) {
            return new OrderItemProduct[size];
        }
    };

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    @Override
    public int describeContents() {

        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getProductCode());
        dest.writeString(getProductId());
        dest.writeString(getOrderItemId());
        dest.writeString(getProductName());
        dest.writeString(getProductShop());
        dest.writeString(getSupplierCode());
        dest.writeString(getProductPrice());
        dest.writeString(getProductNum());
        dest.writeString(getOrderState());
        dest.writeString(getPaymentTypeId());
        dest.writeString(getOrderStatusCode());
        dest.writeString(getOmsStatus());
        dest.writeString(getReturnStatus());
        dest.writeString(getSupplierOrderStatus());
        dest.writeString(getInvoiceCode());
        dest.writeString(getInvoiceNum());
        dest.writeString(getInvoicePwd());
        dest.writeString(getInvoiceContent());
        dest.writeString(getSupplierSWL());
        dest.writeString(getEvaContent());
        dest.writeString(getEvaContentPic());
        dest.writeString(getEvaContentId());
        dest.writeString(getSpecial());
        // Twelve flags packed into one array; position is the only key, so this literal defines
        // slots 0 to 11 that createFromParcel decodes.
        boolean[] ary={isCanConfirmAccept(),isCanCheckLogistics(),isFinishAccept(),
            isCanTwiceBuy(),isCanCancelOrder(),isCanReturnOrder(),
            ismWannerFlag(),isCanEvaluateProduct(),isCanPublishProduct(),isCanEvaReviewProduct(),
            isOverSeasPro(),ismHasOverSeaProduct()};
        dest.writeBooleanArray(ary);
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getOrderItemId() {
        return orderItemId;
    }

    public void setOrderItemId(String orderItemId) {
        this.orderItemId = orderItemId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductShop() {
        return productShop;
    }

    /**
     * A null or empty argument is replaced by the user_feel_shop_name string resource from the
     * application's resources, so after this setter the shop is not empty.
     */
    public void setProductShop(String productShop) {
        if(TextUtils.isEmpty(productShop)){
            this.productShop = SuningEBuyApplication.getInstance().getResources().getString(R.string.user_feel_shop_name);
        }else{
            this.productShop = productShop;
        }
        
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        // Normalizes null to "", so a value stored through this setter is never null.
        this.supplierCode = TextUtils.isEmpty(supplierCode)? "" : supplierCode;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public void setProductPrice(String productPrice) {
        this.productPrice = productPrice;
    }

    public String getProductNum() {
        return productNum;
    }

    public void setProductNum(String productNum) {
        this.productNum = productNum;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getOrderStatusCode() {
        return orderStatusCode;
    }

    public void setOrderStatusCode(String orderStatusCode) {
        this.orderStatusCode = orderStatusCode;
    }

    public boolean isCanConfirmAccept() {
        return canConfirmAccept;
    }

    public void setCanConfirmAccept(boolean canConfirmAccept) {
        this.canConfirmAccept = canConfirmAccept;
    }

    public boolean isCanCheckLogistics() {
        return canCheckLogistics;
    }

    public void setCanCheckLogistics(boolean canCheckLogistics) {
        this.canCheckLogistics = canCheckLogistics;
    }

    public boolean isCanTwiceBuy() {
        return canTwiceBuy;
    }

    public void setCanTwiceBuy(boolean canTwiceBuy) {
        this.canTwiceBuy = canTwiceBuy;
    }

    /**
     * String overload: only exactly "1" counts as true; null, "0" or "true" all give false.
     */
    public void setCanTwiceBuy(String canTwiceBuy) {
        this.canTwiceBuy = "1".equals(canTwiceBuy);
    }

    /**
     * Set only through setmWannerFlag or parcel slot 6; the JSON constructor leaves it false.
     */
    public boolean ismWannerFlag() {
        return mWannerFlag;
    }

    public void setmWannerFlag(boolean mWannerFlag) {
        this.mWannerFlag = mWannerFlag;
    }

    public boolean isCanCancelOrder() {
        return canCancelOrder;
    }

    /**
     * Same rule as the canTwiceBuy string overload: only "1" is true.
     */
    public void setCanCancelOrder(String canCancelOrder) {
        this.canCancelOrder = "1".equals(canCancelOrder);
    }

    public void setCanCancelOrder(boolean canCancelOrder) {
        this.canCancelOrder = canCancelOrder;
    }

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public boolean isCanReturnOrder() {
        return canReturnOrder;
    }

    public void setReturnStatus(String returnStatus) {
        this.returnStatus = returnStatus;
    }

    public String getReturnStatus() {
        return returnStatus;
    }

    public void setCanReturnOrder(boolean canReturnOrder) {
        this.canReturnOrder = canReturnOrder;
    }

    /**
     * Only exactly "1" enables return; any other string, or null, clears the flag.
     */
    public void setCanReturnOrder(String canReturnOrder) {
        this.canReturnOrder = "1".equals(canReturnOrder);
    }

    public boolean isFinishAccept() {
        return finishAccept;
    }

    public void setFinishAccept(boolean finishAccept) {
        this.finishAccept = finishAccept;
    }

    public String getOmsStatus() {
        return omsStatus;
    }

    /**
     * Filled only by setProductVerifyCode; neither the JSON constructor nor the parcel round trip
     * sets it, so a rebuilt item has null here.
     */
    public String getProductVerifyCode() {
        return productVerifyCode;
    }

    public void setProductVerifyCode(String productVerifyCode) {
        this.productVerifyCode = productVerifyCode;
    }

    public void setOmsStatus(String omsStatus) {
        this.omsStatus = omsStatus;
    }

    public String getSupplierOrderStatus() {
        return supplierOrderStatus;
    }

    public void setSupplierOrderStatus(String supplierOrderStatus) {
        this.supplierOrderStatus = supplierOrderStatus;
    }

    /**
     * Computed in the JSON constructor from canComment, where "1" means false.
     */
    public boolean isCanEvaluateProduct() {
        return isCanEvaluateProduct;
    }

    public void setCanEvaluateProduct(boolean isCanEvaluateProduct) {
        this.isCanEvaluateProduct = isCanEvaluateProduct;
    }

    public boolean isCanPublishProduct() {
        return isCanPublishProduct;
    }

    public void setCanPublishProduct(boolean isCanPublishProduct) {
        this.isCanPublishProduct = isCanPublishProduct;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNum() {
        return invoiceNum;
    }

    public void setInvoiceNum(String invoiceNum) {
        this.invoiceNum = invoiceNum;
    }

    public String getInvoicePwd() {
        return invoicePwd;
    }

    public void setInvoicePwd(String invoicePwd) {
        this.invoicePwd = invoicePwd;
    }

    public String getInvoiceContent() {
        return invoiceContent;
    }

    public void setInvoiceContent(String invoiceContent) {
        this.invoiceContent = invoiceContent;
    }

    public String getSupplierSWL() {
        return supplierSWL;
    }

    public void setSupplierSWL(String supplierSWL) {
        this.supplierSWL = supplierSWL;
    }


    /**
     * From storeScoresOrNot in the JSON constructor, true only for "0".
     */
    public boolean isCanEvaReviewProduct() {
        return isCanEvaReviewProduct;
    }

    public void setCanEvaReviewProduct(boolean isCanEvaReviewProduct) {
        this.isCanEvaReviewProduct = isCanEvaReviewProduct;
    }

    public String getEvaContent() {
        return EvaContent;
    }

    public void setEvaContent(String evaContent) {
        EvaContent = evaContent;
    }

    public String getEvaContentPic() {
        return EvaContentPic;
    }

    public void setEvaContentPic(String evaContentPic) {
        EvaContentPic = evaContentPic;
    }

    public String getEvaContentId() {
        return EvaContentId;
    }

    public void setEvaContentId(String evaContentId) {
        EvaContentId = evaContentId;
    }

    /**
     * From isHwg in the JSON constructor or parcel slot 10.
     */
    public boolean isOverSeasPro() {
        return isOverSeasPro;
    }

    public void setOverSeasPro(boolean isOverSeasPro) {
        this.isOverSeasPro = isOverSeasPro;
    }

    /**
     * Only set by callers or parcel slot 11; the JSON constructor never sets it, so a freshly
     * parsed item reports false.
     */
    public boolean ismHasOverSeaProduct() {
        return mHasOverSeaProduct;
    }

    public void setmHasOverSeaProduct(boolean mHasOverSeaProduct) {
        this.mHasOverSeaProduct = mHasOverSeaProduct;
    }

	public String getSpecial() {
		return special;
	}

	/**
	 * From the JSON key special, "" when absent; carried as the last string before the boolean
	 * array in the parcel.
	 */
	public void setSpecial(String special) {
		this.special = special;
	}
    
}
