/*
 * Serializable model class with no fields or methods of its own.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.model;

import java.io.Serializable;

public class GroupSettleProductBean implements Serializable {
}
