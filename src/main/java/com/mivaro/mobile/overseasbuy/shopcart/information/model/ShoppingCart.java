/*
 * Holds the values of an order being settled. Most of them are strings kept exactly as received,
 * plus a few counters and lists. The constructor creates every list empty, so callers can add to
 * them at once. The discount and amount-payable fields start at "0", and the counts start at 0.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.model;

import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShoppingCart {
    // 订单原价
    public String mProductPrice;
    // 预扣积分
    public String mSunpackPrice;
    // 运费
    public String mPortage;
    // 账户余额
    public String mAccountBalance;
    // POS机刷卡
    public String mSupportPos;
    // CASH货到付款
    public String mSupportCash;
    // 账户状态
    public String mAccountStatus;
    // 需要消耗积分的商品
    public Product specialProduct;
    // 是否自取
    public String mIsStoreAcceptable;
    // 商品促销信息
    public String mPromotions;
    // 错误提示
    public String mErrorPrompt;
    // 是否需要验证码
    public int mNeedValidate;
    // 订单优惠金额
    public String mOrderDiscount = "0";
    // 应付金额
    public String mShouldPay = "0";
    // 不能自提的商品id
    public String mStoreUnacceptableCode;
    // 不能自提的商品类型
    public String mStoreUnacceptableReason;
    // 满足支付方式的购买价格
    public String mPaymentLimitInfo;
    // 是否可以COD
    public String mSupportCOD;
    // 订单不能COD的原因
    public String mUnSupportCODReason;
    // 订单id
    public String mOrderId;
    // POS货到付款不可用原因
    public String mCodUnacceptablePOSReason;
    // 现金货到付款不可用原因
    public String mCodUnacceptableCASHReason;
    // 商品自提标识
    public String mIsPickUPAcceptable;
    // 缺货商品id
    public String mMissItemId;
    /**
     * Each group is a map with untyped values and each child is a plain Object, so readers must
     * cast them to the types the caller stored.
     */
    public List<Map<String, Object>> groupItem;
    public List<Object> childItem;
    // 下架商品
    public ArrayList<Product> invalidItem;
    // 失效商品数量
    public int invalidQty = 0;
    // 购物车中商品总数
    public int cartTotalQty = 0;
    // 限购金额
    public String mLimitedAmount;

    /**
     * Only the three lists are created here; the other object fields stay null until they are
     * assigned.
     */
    public ShoppingCart() {
        groupItem = new ArrayList<Map<String, Object>>();
        childItem = new ArrayList<Object>();
        invalidItem = new ArrayList<Product>();
    }
}
