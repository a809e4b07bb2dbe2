package com.mivaro.dl.ebuy.dynamicload.model;

import java.io.Serializable;

/**
 * 小套包中的一件商品。Serializable because Product, which lists these, is.
 */
public class SmallProduct implements Serializable {

    private static final long serialVersionUID = 1L;

    private String productId;
    private String partNumber;
    private String productName;
    private String productPrice;
    private String saleOrg;
    private String supplierCode;

    public String getProductId() {
        return productId;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPrice() {
        return productPrice;
    }

    public String getSaleOrg() {
        return saleOrg;
    }

    public String getSupplierCode() {
        return supplierCode;
    }
}
