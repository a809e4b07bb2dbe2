/*
 * Model type with no members beyond those inherited from Cart1BaseModel.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

public class Cart1DisconutInfo extends Cart1BaseModel {
}
