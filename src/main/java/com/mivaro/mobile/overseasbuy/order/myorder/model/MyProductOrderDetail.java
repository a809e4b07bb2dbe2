/*
 * Holds one line item of a product order, built from a server JSON object, and keeps nearly every
 * value as the raw string the server sent. Either JSON constructor copies a fixed set of keys into
 * fields. The caller also passes the parent order id, and with the second constructor the supplier
 * flag as well. Most getters return the raw strings, while a few turn coded flags into booleans,
 * an integer score or display labels from string resources. As a Parcelable, the item can be
 * passed between Android components, and parcel reads and writes must visit the fields in one
 * identical order.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import org.json.JSONObject;

/**
 * Every JSON read below calls getString(JSONObject, String), which is not declared in this class
 * and so is inherited from MyOrderBaseModel or one of its ancestors; what that helper yields for
 * an absent key is what the pass-through getters hand back.
 */
public class MyProductOrderDetail extends MyOrderBaseModel implements Parcelable {

    /**
     * The Parcelable contract requires this so the framework can rebuild items from a parcel;
     * createFromParcel delegates to the Parcel constructor, which relies on writeToParcel having
     * written the same field order.
     */
    public static final Parcelable.Creator<MyProductOrderDetail> CREATOR = new Parcelable.Creator<MyProductOrderDetail>() {

        @Override
        public MyProductOrderDetail createFromParcel(final Parcel source) {
            return new MyProductOrderDetail(source);
        }

        @Override
        public MyProductOrderDetail[] newArray(final int size) {
            // Only allocates the array; every slot starts out null.
            return new MyProductOrderDetail[size];
        }

    };

    /**
     * Item-level identifiers, each read from the JSON key with the same name as the field.
     */
    private String orderItemId;

    private String productCode;

    private String productId;

    private String productName;

    private String special;

    /**
     * Server-side return status, kept apart from itemReturnState; getReturned consults
     * itemReturnState, not this field.
     */
    private String returnStatus;

    /**
     * Raw flag, returned unchanged by its getter; nothing in this class interprets it.
     */
    private String isHwg;

    private String simPicPath;

    private String productRviewId;
    private String errorContent;

    /**
     * Quantities stay strings and no getter here parses them, so callers must cope with empty or
     * non-numeric values themselves.
     */
    private String quantityInIntValue;
    private String totalProduct;
    /**
     * getCanEva needs both commentOrNot and showOrNot to be exactly "1".
     */
    private String commentOrNot;
    private String showOrNot;
    private String isBundle;
    private String content;
    private String picPath;
    /**
     * Exactly "0" makes getCanReviewEva return true.
     */
    private String storeScoresOrNot;

    private String posOrderNumber;
    private String verificationCode;
    private String canReturnOrderNew;
    private String currentShipModeType;
    /**
     * Invoice type code; getTaxType maps it to a label and getInvoice checks it for "5", so
     * changing the codes means updating both methods.
     */
    private String taxType;
    private String itemPlacerName;
    private String itemMobilePhone;
    private String address;
    private String invoice;
    private String invoiceDescription;
    private String createInvoiceDate;
    private String industryName;
    private String receiverName;
    private String receiverTaxNum;
    private String simOrPhoneFlag;
    private String partName;
    private String phoneNum;
    private String monthlyAmt;
    private String planTypeName;
    private String signDuration;
    private String hwlwmc;
    private String ggxh;
    private String jldw;
    private String number;
    /**
     * Amounts are kept as the server's text; no arithmetic or formatting happens in this class.
     */
    private String unitPrice;
    private String payAmount;
    private String totalAmount;
    private String totalCapLetter;
    private String kpfTaxName;
    private String kpfTaxNum;
    private String kpfTaxAdress;
    private String kpfBankName;
    private String kpfBankNum;
    private String kpfPhoneNum;
    private String createrName;
    private String ewmInfo;
    private String printPwd;
    private String invoiceCode;
    private String invoiceNumber;
    /**
     * Only "1" turns getBooleanExWarrantyFlag true; the raw text is also available through
     * getExWarrantyFlag.
     */
    private String exWarrantyFlag;
    private String exWarrantyName;
    private String exWarrantyQuantity;
    private String exWarrantyPrice;
    private String omsOrderId;
    private String omsOrderItemId;
    /**
     * Raw score text; getScore truncates it to an int, and the parcel carries the raw text, not
     * the parsed value.
     */
    private String score;


    /**
     * Comes from a constructor argument, not from the item JSON, so the item can refer back to its
     * parent order.
     */
    private String orderId;
    /**
     * Read from the JSON in the first constructor but taken from an argument in the second;
     * getSupplierSWL treats only "1" as true.
     */
    private String supplierSWL;

    /**
     * Neither JSON constructor sets these two fields, so they stay null until setReturnState or
     * the Parcel constructor fills them.
     */
    private String itemReturnState;
    private String itemBtnName;


    /**
     * Stores both values as given, null included. getReturned later compares the state against
     * resource strings, and writeToParcel carries both values, so a parceled copy keeps them.
     */
    public void setReturnState(String returnState, String itemBtnName) {
        this.itemReturnState = returnState;
        this.itemBtnName = itemBtnName;
    }

    public String getItemReturnState() {
        return itemReturnState;
    }

    public String getItemBtnName() {
        return itemBtnName;
    }


    public String getQuantityInIntValue() {
        return this.quantityInIntValue;
    }

    public String getTotalProduct() {
        return this.totalProduct;
    }

    public String getCommentOrNot() {
        return this.commentOrNot;
    }

    public String getShowOrNot() {
        return this.showOrNot;
    }

    public String getIsBundle() {
        return this.isBundle;
    }

    public String getContent() {
        return this.content;
    }

    public String getPicPath() {
        return this.picPath;
    }


    public String getPosOrderNumber() {
        return this.posOrderNumber;
    }

    public String getVerificationCode() {
        return this.verificationCode;
    }

    public String getCanReturnOrderNew() {
        return this.canReturnOrderNew;
    }

    public String getCurrentShipModeType() {
        return this.currentShipModeType;
    }

    public String getTaxType() {
        // Each known code ("0", "1", "2", "5") gets its own string resource through StringUtil.
        // Any other code, including null, yields an empty string rather than null. Putting the
        // literal first keeps each equals call safe on a null taxType.
        if ("0".equals(taxType)) {
            return StringUtil.getString(R.string.act_shopping_cart2_common_invoice);
        } else if ("1".equals(taxType)) {
            return StringUtil.getString(R.string.act_myebuy_order_invoince_type);
        } else if ("2".equals(taxType)) {
            return StringUtil.getString(R.string.act_myebuy_order_electric_invoice_title);
        } else if ("5".equals(taxType)) {
            return StringUtil.getString(R.string.act_myebuy_order_no_invoice_title);
        }
        return "";
    }

    public String getItemPlacerName() {
        return this.itemPlacerName;
    }

    public String getItemMobilePhone() {
        return this.itemMobilePhone;
    }

    public String getAddress() {
        return this.address;
    }

    public String getInvoice() {
        // Code "5" shows "-" instead of the invoice text. For example, taxType "5" with invoice
        // "ABC" returns "-", while taxType "0" with the same invoice returns "ABC".
        return "5".equals(taxType) ? "-" : this.invoice;
    }

    public String getInvoiceDescription() {
        return this.invoiceDescription;
    }

    public String getCreateInvoiceDate() {
        return this.createInvoiceDate;
    }

    public String getIndustryName() {
        return this.industryName;
    }

    public String getReceiverName() {
        return this.receiverName;
    }

    public String getReceiverTaxNum() {
        return this.receiverTaxNum;
    }

    public String getSimOrPhoneFlag() {
        return this.simOrPhoneFlag;
    }

    public String getPartName() {
        return this.partName;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public String getMonthlyAmt() {
        return this.monthlyAmt;
    }

    public String getPlanTypeName() {
        return this.planTypeName;
    }

    public String getSignDuration() {
        return this.signDuration;
    }

    public String getHwlwmc() {
        return this.hwlwmc;
    }

    public String getGgxh() {
        return this.ggxh;
    }

    public String getJldw() {
        return this.jldw;
    }

    public String getNumber() {
        return this.number;
    }

    public String getUnitPrice() {
        return this.unitPrice;
    }

    public String getPayAmount() {
        return this.payAmount;
    }

    public String getTotalAmount() {
        return this.totalAmount;
    }

    public String getTotalCapLetter() {
        return this.totalCapLetter;
    }

    public String getKpfTaxName() {
        return this.kpfTaxName;
    }

    public String getKpfTaxNum() {
        return this.kpfTaxNum;
    }

    public String getKpfTaxAdress() {
        return this.kpfTaxAdress;
    }

    public String getKpfBankName() {
        return this.kpfBankName;
    }

    public String getKpfBankNum() {
        return this.kpfBankNum;
    }

    public String getKpfPhoneNum() {
        return this.kpfPhoneNum;
    }

    public String getCreaterName() {
        return this.createrName;
    }

    public String getEwmInfo() {
        return this.ewmInfo;
    }

    public String getPrintPwd() {
        return this.printPwd;
    }

    public String getInvoiceCode() {
        return this.invoiceCode;
    }

    public String getInvoiceNumber() {
        return this.invoiceNumber;
    }

    public String getExWarrantyFlag() {
        return this.exWarrantyFlag;
    }

    public boolean getBooleanExWarrantyFlag() {
        // Only the exact string "1" counts: "0", "true", " 1" and null all give false.
        return "1".equals(exWarrantyFlag) ? true : false;
    }

    public String getExWarrantyName() {
        return this.exWarrantyName;
    }

    public String getExWarrantyQuantity() {
        return this.exWarrantyQuantity;
    }

    public String getExWarrantyPrice() {
        return this.exWarrantyPrice;
    }

    public String getSimPicPath() {
        return this.simPicPath;
    }

    public String getProductRviewId() {
        return this.productRviewId;
    }

    public String getErrorContent() {
        return this.errorContent;
    }

    public String getIsHwg() {
        return this.isHwg;
    }

    public String getReturnStatus() {
        return this.returnStatus;
    }

    public boolean getReturned() {
        // Returns false only when itemReturnState equals one of two resource strings fetched
        // through StringUtil on each call. Any other value gives true, including null before
        // setReturnState has run, so an item whose state was never set counts as returned.
        if (StringUtil.getString(R.string.order_cancel).equals(itemReturnState)
                || StringUtil.getString(R.string.completed_return_tetx).equals(itemReturnState)) {
            return false;
        } else {
            return true;
        }
    }

    public String getOrderItemId() {
        return this.orderItemId;
    }

    public String getProductCode() {
        return this.productCode;
    }

    public String getProductId() {
        return this.productId;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getSpecial() {
        return this.special;
    }

    public String getStoreScoresOrNot() {
        return this.storeScoresOrNot;
    }

    public boolean getCanEva() {
        // True only when both flags are exactly "1". For example, commentOrNot "1" with showOrNot
        // "0" or null gives false, as does "1" with " 1".
        if ("1".equals(this.commentOrNot) && "1".equals(this.showOrNot)) {
            return true;
        }
        return false;
    }

    public boolean getCanReviewEva() {
        // Exactly "0" gives true; null, empty or any other text gives false.
        return "0".equals(this.storeScoresOrNot) ? true : false;
    }

    public String getOmsOrderId() {
        return omsOrderId;
    }

    public String getOmsOrderItemId() {
        return omsOrderItemId;
    }

    public boolean getSupplierSWL() {
        // Only "1" is true, so null, empty, "0" or "true" all give false.
        if ("1".equals(supplierSWL)) {
            return true;
        }
        return false;
    }

    public int getScore() {
        // Drops everything from the first dot onward instead of rounding, so "4.9" gives 4, "-2.7"
        // gives -2 and "1.2.3" gives 1. Null or empty text returns 0 without parsing.
        int score = 0;
        if (!TextUtils.isEmpty(this.score)) {
            try {
                // Text that still fails to parse, such as "abc", ".5" (which is cut down to an
                // empty string) or a number past int range, throws here. The catch then prints the
                // stack trace, and the method returns the starting value of 0.
                score = !this.score.contains(".") ? Integer.parseInt(this.score) : Integer.parseInt(this.score.substring(0, this.score.indexOf(".")));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return score;
    }

    public String getOrderId() {
        return orderId;
    }

    /**
     * Builds an item from one item object plus its parent order id, reading supplierSWL from the
     * item's own "supplierSWL" key. Neither itemReturnState nor itemBtnName is assigned, so
     * getReturned reports true until setReturnState is called.
     */
    public MyProductOrderDetail(final JSONObject argJsonObject, String orderId) {
        this.orderId = orderId;
        this.orderItemId = getString(argJsonObject, "orderItemId");
        this.productCode = getString(argJsonObject, "productCode");
        this.productId = getString(argJsonObject, "productId");
        this.productName = getString(argJsonObject, "productName");
        this.special = getString(argJsonObject, "special");
        this.isHwg = getString(argJsonObject, "isHwg");
        this.simPicPath = getString(argJsonObject, "simPicPath");
        this.productRviewId = getString(argJsonObject, "productRviewId");
        this.errorContent = getString(argJsonObject, "errorContent");
        this.quantityInIntValue = getString(argJsonObject, "quantityInIntValue");
        this.totalProduct = getString(argJsonObject, "totalProduct");
        this.commentOrNot = getString(argJsonObject, "commentOrNot");
        this.showOrNot = getString(argJsonObject, "showOrNot");
        this.isBundle = getString(argJsonObject, "isBundle");
        this.content = getString(argJsonObject, "content");
        this.picPath = getString(argJsonObject, "picPath");
        this.posOrderNumber = getString(argJsonObject, "posOrderNumber");
        this.verificationCode = getString(argJsonObject, "verificationCode");
        this.canReturnOrderNew = getString(argJsonObject, "canReturnOrderNew");
        this.currentShipModeType = getString(argJsonObject, "currentShipModeType");
        this.taxType = getString(argJsonObject, "taxType");
        this.itemPlacerName = getString(argJsonObject, "itemPlacerName");
        this.itemMobilePhone = getString(argJsonObject, "itemMobilePhone");
        this.address = getString(argJsonObject, "address");
        this.invoice = getString(argJsonObject, "invoice");
        this.invoiceDescription = getString(argJsonObject, "invoiceDescription");
        this.createInvoiceDate = getString(argJsonObject, "createInvoiceDate");
        this.industryName = getString(argJsonObject, "industryName");
        this.receiverName = getString(argJsonObject, "receiverName");
        this.receiverTaxNum = getString(argJsonObject, "receiverTaxNum");
        this.simOrPhoneFlag = getString(argJsonObject, "simOrPhoneFlag");
        this.partName = getString(argJsonObject, "partName");
        this.phoneNum = getString(argJsonObject, "phoneNum");
        this.monthlyAmt = getString(argJsonObject, "monthlyAmt");
        this.planTypeName = getString(argJsonObject, "planTypeName");
        this.signDuration = getString(argJsonObject, "signDuration");
        this.hwlwmc = getString(argJsonObject, "hwlwmc");
        this.ggxh = getString(argJsonObject, "ggxh");
        this.jldw = getString(argJsonObject, "jldw");
        this.number = getString(argJsonObject, "number");
        this.unitPrice = getString(argJsonObject, "unitPrice");
        this.payAmount = getString(argJsonObject, "payAmount");
        this.totalAmount = getString(argJsonObject, "totalAmount");
        this.totalCapLetter = getString(argJsonObject, "totalCapLetter");
        this.kpfTaxName = getString(argJsonObject, "kpfTaxName");
        this.kpfTaxNum = getString(argJsonObject, "kpfTaxNum");
        this.kpfTaxAdress = getString(argJsonObject, "kpfTaxAdress");
        this.kpfBankName = getString(argJsonObject, "kpfBankName");
        this.kpfBankNum = getString(argJsonObject, "kpfBankNum");
        this.kpfPhoneNum = getString(argJsonObject, "kpfPhoneNum");
        this.createrName = getString(argJsonObject, "createrName");
        this.ewmInfo = getString(argJsonObject, "ewmInfo");
        this.printPwd = getString(argJsonObject, "printPwd");
        this.invoiceCode = getString(argJsonObject, "invoiceCode");
        this.invoiceNumber = getString(argJsonObject, "invoiceNumber");
        this.exWarrantyFlag = getString(argJsonObject, "exWarrantyFlag");
        this.exWarrantyName = getString(argJsonObject, "exWarrantyName");
        this.exWarrantyQuantity = getString(argJsonObject, "exWarrantyQuantity");
        this.exWarrantyPrice = getString(argJsonObject, "exWarrantyPrice");
        this.returnStatus = getString(argJsonObject, "returnStatus");
        this.storeScoresOrNot = getString(argJsonObject, "storeScoresOrNot");
        this.omsOrderId = getString(argJsonObject, "omsOrderId");
        this.omsOrderItemId = getString(argJsonObject, "omsOrderItemId");
        this.score = getString(argJsonObject, "score");
        this.supplierSWL = getString(argJsonObject, "supplierSWL");
    }

    /**
     * Reads the same keys as the other JSON constructor, except that supplierSWL comes from the
     * argument, so any "supplierSWL" key in the object is ignored. Both trailing parameters are
     * Strings with the supplier flag first, so passing them in swapped order still compiles and
     * silently mixes up the two values.
     */
    public MyProductOrderDetail(final JSONObject argJsonObject, String suppleirSWL,
                                   String orderId) {
        this.orderId = orderId;
        this.supplierSWL = suppleirSWL;
        this.isHwg = getString(argJsonObject, "isHwg");
        this.orderItemId = getString(argJsonObject, "orderItemId");
        this.productCode = getString(argJsonObject, "productCode");
        this.productId = getString(argJsonObject, "productId");
        this.productName = getString(argJsonObject, "productName");
        this.special = getString(argJsonObject, "special");
        this.simPicPath = getString(argJsonObject, "simPicPath");
        this.productRviewId = getString(argJsonObject, "productRviewId");
        this.errorContent = getString(argJsonObject, "errorContent");
        this.quantityInIntValue = getString(argJsonObject, "quantityInIntValue");
        this.totalProduct = getString(argJsonObject, "totalProduct");
        this.commentOrNot = getString(argJsonObject, "commentOrNot");
        this.showOrNot = getString(argJsonObject, "showOrNot");
        this.isBundle = getString(argJsonObject, "isBundle");
        this.content = getString(argJsonObject, "content");
        this.picPath = getString(argJsonObject, "picPath");
        this.posOrderNumber = getString(argJsonObject, "posOrderNumber");
        this.verificationCode = getString(argJsonObject, "verificationCode");
        this.canReturnOrderNew = getString(argJsonObject, "canReturnOrderNew");
        this.currentShipModeType = getString(argJsonObject, "currentShipModeType");
        this.taxType = getString(argJsonObject, "taxType");
        this.itemPlacerName = getString(argJsonObject, "itemPlacerName");
        this.itemMobilePhone = getString(argJsonObject, "itemMobilePhone");
        this.address = getString(argJsonObject, "address");
        this.invoice = getString(argJsonObject, "invoice");
        this.invoiceDescription = getString(argJsonObject, "invoiceDescription");
        this.createInvoiceDate = getString(argJsonObject, "createInvoiceDate");
        this.industryName = getString(argJsonObject, "industryName");
        this.receiverName = getString(argJsonObject, "receiverName");
        this.receiverTaxNum = getString(argJsonObject, "receiverTaxNum");
        this.simOrPhoneFlag = getString(argJsonObject, "simOrPhoneFlag");
        this.partName = getString(argJsonObject, "partName");
        this.phoneNum = getString(argJsonObject, "phoneNum");
        this.monthlyAmt = getString(argJsonObject, "monthlyAmt");
        this.planTypeName = getString(argJsonObject, "planTypeName");
        this.signDuration = getString(argJsonObject, "signDuration");
        this.hwlwmc = getString(argJsonObject, "hwlwmc");
        this.ggxh = getString(argJsonObject, "ggxh");
        this.jldw = getString(argJsonObject, "jldw");
        this.number = getString(argJsonObject, "number");
        this.unitPrice = getString(argJsonObject, "unitPrice");
        this.payAmount = getString(argJsonObject, "payAmount");
        this.totalAmount = getString(argJsonObject, "totalAmount");
        this.totalCapLetter = getString(argJsonObject, "totalCapLetter");
        this.kpfTaxName = getString(argJsonObject, "kpfTaxName");
        this.kpfTaxNum = getString(argJsonObject, "kpfTaxNum");
        this.kpfTaxAdress = getString(argJsonObject, "kpfTaxAdress");
        this.kpfBankName = getString(argJsonObject, "kpfBankName");
        this.kpfBankNum = getString(argJsonObject, "kpfBankNum");
        this.kpfPhoneNum = getString(argJsonObject, "kpfPhoneNum");
        this.createrName = getString(argJsonObject, "createrName");
        this.ewmInfo = getString(argJsonObject, "ewmInfo");
        this.printPwd = getString(argJsonObject, "printPwd");
        this.invoiceCode = getString(argJsonObject, "invoiceCode");
        this.invoiceNumber = getString(argJsonObject, "invoiceNumber");
        this.exWarrantyFlag = getString(argJsonObject, "exWarrantyFlag");
        this.exWarrantyName = getString(argJsonObject, "exWarrantyName");
        this.exWarrantyQuantity = getString(argJsonObject, "exWarrantyQuantity");
        this.exWarrantyPrice = getString(argJsonObject, "exWarrantyPrice");
        this.returnStatus = getString(argJsonObject, "returnStatus");
        this.storeScoresOrNot = getString(argJsonObject, "storeScoresOrNot");
        this.omsOrderId = getString(argJsonObject, "omsOrderId");
        this.omsOrderItemId = getString(argJsonObject, "omsOrderItemId");
        this.score = getString(argJsonObject, "score");

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, starting with storeScoresOrNot
     * rather than following declaration order. Every value is a plain string, so adding, removing
     * or moving a read without the matching write shifts each later value into the wrong field
     * with no error raised.
     */
    public MyProductOrderDetail(Parcel source) {
        storeScoresOrNot = source.readString();
        orderItemId = source.readString();
        productCode = source.readString();
        productId = source.readString();
        productName = source.readString();
        special = source.readString();
        returnStatus = source.readString();
        isHwg = source.readString();
        simPicPath = source.readString();
        productRviewId = source.readString();
        errorContent = source.readString();
        quantityInIntValue = source.readString();
        totalProduct = source.readString();
        commentOrNot = source.readString();
        showOrNot = source.readString();
        isBundle = source.readString();
        content = source.readString();
        picPath = source.readString();
        posOrderNumber = source.readString();
        verificationCode = source.readString();
        canReturnOrderNew = source.readString();
        currentShipModeType = source.readString();
        taxType = source.readString();
        itemPlacerName = source.readString();
        itemMobilePhone = source.readString();
        address = source.readString();
        invoice = source.readString();
        invoiceDescription = source.readString();
        createInvoiceDate = source.readString();
        industryName = source.readString();
        receiverName = source.readString();
        receiverTaxNum = source.readString();
        simOrPhoneFlag = source.readString();
        partName = source.readString();
        phoneNum = source.readString();
        monthlyAmt = source.readString();
        planTypeName = source.readString();
        signDuration = source.readString();
        hwlwmc = source.readString();
        ggxh = source.readString();
        jldw = source.readString();
        number = source.readString();
        unitPrice = source.readString();
        payAmount = source.readString();
        totalAmount = source.readString();
        totalCapLetter = source.readString();
        kpfTaxName = source.readString();
        kpfTaxNum = source.readString();
        kpfTaxAdress = source.readString();
        kpfBankName = source.readString();
        kpfBankNum = source.readString();
        kpfPhoneNum = source.readString();
        createrName = source.readString();
        ewmInfo = source.readString();
        printPwd = source.readString();
        invoiceCode = source.readString();
        invoiceNumber = source.readString();
        exWarrantyFlag = source.readString();
        exWarrantyName = source.readString();
        exWarrantyQuantity = source.readString();
        exWarrantyPrice = source.readString();
        omsOrderId = source.readString();
        omsOrderItemId = source.readString();
        score = source.readString();
        // These last four reads restore the caller-supplied and locally set fields; they must stay
        // at the end to match the final four writes.
        orderId = source.readString();
        supplierSWL = source.readString();
        itemReturnState = source.readString();
        itemBtnName = source.readString();
    }

    /**
     * Zero means no special contents such as file descriptors, which fits because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {

        // storeScoresOrNot goes first to match the first read in the Parcel constructor, even
        // though it is declared later among the fields.
        dest.writeString(storeScoresOrNot);
        dest.writeString(orderItemId);
        dest.writeString(productCode);
        dest.writeString(productId);
        dest.writeString(productName);
        dest.writeString(special);
        dest.writeString(returnStatus);
        dest.writeString(isHwg);
        dest.writeString(simPicPath);
        dest.writeString(productRviewId);
        dest.writeString(errorContent);
        dest.writeString(quantityInIntValue);
        dest.writeString(totalProduct);
        dest.writeString(commentOrNot);
        dest.writeString(showOrNot);
        dest.writeString(isBundle);
        dest.writeString(content);
        dest.writeString(picPath);
        dest.writeString(posOrderNumber);
        dest.writeString(verificationCode);
        dest.writeString(canReturnOrderNew);
        dest.writeString(currentShipModeType);
        dest.writeString(taxType);
        dest.writeString(itemPlacerName);
        dest.writeString(itemMobilePhone);
        dest.writeString(address);
        dest.writeString(invoice);
        dest.writeString(invoiceDescription);
        dest.writeString(createInvoiceDate);
        dest.writeString(industryName);
        dest.writeString(receiverName);
        dest.writeString(receiverTaxNum);
        dest.writeString(simOrPhoneFlag);
        dest.writeString(partName);
        dest.writeString(phoneNum);
        dest.writeString(monthlyAmt);
        dest.writeString(planTypeName);
        dest.writeString(signDuration);
        dest.writeString(hwlwmc);
        dest.writeString(ggxh);
        dest.writeString(jldw);
        dest.writeString(number);
        dest.writeString(unitPrice);
        dest.writeString(payAmount);
        dest.writeString(totalAmount);
        dest.writeString(totalCapLetter);
        dest.writeString(kpfTaxName);
        dest.writeString(kpfTaxNum);
        dest.writeString(kpfTaxAdress);
        dest.writeString(kpfBankName);
        dest.writeString(kpfBankNum);
        dest.writeString(kpfPhoneNum);
        dest.writeString(createrName);
        dest.writeString(ewmInfo);
        dest.writeString(printPwd);
        dest.writeString(invoiceCode);
        dest.writeString(invoiceNumber);
        dest.writeString(exWarrantyFlag);
        dest.writeString(exWarrantyName);
        dest.writeString(exWarrantyQuantity);
        dest.writeString(exWarrantyPrice);
        dest.writeString(omsOrderId);
        dest.writeString(omsOrderItemId);
        dest.writeString(score);
        // The order id, the supplier flag and the two values from setReturnState go last, matching
        // the end of the Parcel constructor.
        dest.writeString(orderId);
        dest.writeString(supplierSWL);
        dest.writeString(itemReturnState);
        dest.writeString(itemBtnName);
    }
}
