/*
 * Holds one review tag from the server, with an id and name fixed at construction and a checked
 * flag that starts false and is flipped by changeIsChecked; being Serializable, all three travel
 * together.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.model;

import java.io.Serializable;

/**
 * 评价标签：服务端给出的标签id和名称，以及用户是否选中了它
 */
public class EvaluateTagItem implements Serializable {

    private int labelId;
    private String labelName;
    private boolean isChecked;

    public EvaluateTagItem(int labelId, String labelName) {
        this.labelId = labelId;
        this.labelName = labelName;
    }

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }

    public boolean getIsChecked() {
        return isChecked;
    }

    /**
     * 切换选中状态
     */
    public void changeIsChecked() {
        isChecked = !isChecked;
    }
}
