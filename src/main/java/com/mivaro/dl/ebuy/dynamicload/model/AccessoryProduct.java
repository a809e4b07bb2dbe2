package com.mivaro.dl.ebuy.dynamicload.model;

import java.io.Serializable;

/**
 * 推荐组合中的一件配件。Serializable because Product, which lists these, is.
 */
public class AccessoryProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productId;
    private String partNumber;
    private String productName;
    private String saleOrg;
    private String supplierCode;
    private String massocceceId;
    /** "true" when the accessory is ticked for the cart. */
    private String checkedState;

    public String getProductId() {
        return productId;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getSaleOrg() {
        return saleOrg;
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public String getMassocceceId() {
        return massocceceId;
    }

    public String getCheckedState() {
        return checkedState;
    }
}
