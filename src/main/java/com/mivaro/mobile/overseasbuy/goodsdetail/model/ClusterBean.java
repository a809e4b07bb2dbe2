package com.mivaro.mobile.overseasbuy.goodsdetail.model;

import java.io.Serializable;

/**
 * One colour or one version of a product: its id, display name and part number, whether it is the
 * current choice, and whether it can be chosen with the current colour.
 */
public class ClusterBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String partNumber;
    private boolean checked;
    /** Clickable until a colour/version check says otherwise. */
    private boolean isCanClick = true;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPartNumber() {
        return partNumber;
    }

    public void setPartNumber(String partNumber) {
        this.partNumber = partNumber;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isCanClick() {
        return isCanClick;
    }

    public void setIsCanClick(boolean isCanClick) {
        this.isCanClick = isCanClick;
    }
}
