/*
 * Holds one extension product entry, with its item, code, name, quantity and warranty price, read
 * from a JSON object through the base class.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import org.json.JSONObject;

/**
* @Description: 扩展产品信息数据结构
 *
*/
public class Cart2ExtendProductInfo extends Cart2BaseModel {

    /**
     * 产品ID
     */
    public String itemNo;

    /**
     * 扩展产品代码
     */
    public String cmmdtyCode;

    /**
     * 扩展产品名称
     */
    public String cmmdtyName;

    /**
     * 数量
     */
    public String cmmdtyQty;

    /**
     * 延保价格
     */
    public String warrantyPrice;

    /**
     * Missing keys become empty strings, and quantity and price stay unparsed text, so callers
     * convert cmmdtyQty and warrantyPrice themselves.
     */
    public Cart2ExtendProductInfo(JSONObject js) {
        this.itemNo = this.getString(js, "itemNo");
        this.cmmdtyCode = this.getString(js, "cmmdtyCode");
        this.cmmdtyName = this.getString(js, "cmmdtyName");
        this.cmmdtyQty = this.getString(js, "cmmdtyQty");
        this.warrantyPrice = this.getString(js, "warrantyPrice");
    }
}
