/*
 * Pairs a display name with a value for one selectable option and tracks whether it is checked.
 * The state starts unchecked and changes through updateCheckState or through the public field.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;

/**
 * Function:价格区间model
 */
public class DiscountInfoModel implements Serializable{

    private static final long serialVersionUID = -6433553462048679983L;

    public String name;
    public String value;
    // 是否选中
    public boolean checked = false;

    public DiscountInfoModel(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public void updateCheckState(boolean isCheck) {
        this.checked = isCheck;
    }
}
