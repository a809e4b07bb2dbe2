package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

/**
 * One colour/version combination of a product and the product code that sells it; the names are
 * filled in from the colour and version lists.
 */
public class ColorVersionBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String colorId;
    private String versionId;
    private String productCode;
    private String colorName;
    private String versionName;

    public String getColorId() {
        return colorId;
    }

    public void setColorId(String colorId) {
        this.colorId = colorId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setColorName(String colorName) {
        this.colorName = colorName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
