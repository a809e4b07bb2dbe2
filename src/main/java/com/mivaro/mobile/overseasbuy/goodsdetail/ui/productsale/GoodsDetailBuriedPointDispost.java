/*
 * Sends one custom statistics event named "stock" with a product's delivery, city, store, product
 * and a fixed recommendation field. startBuriedPoint stores the ProductInfo and maps hasStorage to
 * a stock code. onStock turns that code into the delivery value and joins the five values with
 * "$@$" in the order of the key string.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.statistics.StatisticsProcessor;

public class GoodsDetailBuriedPointDispost {

    public Context mContext;
    private ProductInfo mProductInfo;

    public GoodsDetailBuriedPointDispost(Context context) {
        this.mContext = context;
    }

    public void startBuriedPoint(ProductInfo productInfo) {
        this.mProductInfo = productInfo;
        setStock();
    }

    private void setStock() {
        // hasStorage "Y" gives 0, "N" gives -1, and anything else, including null, gives -2.
        if ("Y".equals(mProductInfo.hasStorage)) {
            onStock("0");
        } else if ("N".equals(mProductInfo.hasStorage)) {
            onStock("-1");
        } else {
            onStock("-2");
        }
    }

    /**
     * 库存埋点
     * -2：暂无数据，-1：商品无货，0：有货，按配送时效记录
     */
    private void onStock(String shipOffset) {
        StringBuilder statisticStr = new StringBuilder();
        // For in-stock items the delivery field becomes a day offset. Empty shipping text gives
        // -99, text equal to the today string gives 0 and the next-day string gives 1; any other
        // text uses the numeric shipOffSet. Out-of-stock codes are written unchanged.
        if ("0".equalsIgnoreCase(shipOffset)) {
            if (TextUtils.isEmpty(mProductInfo.shipOffSetText)) {
                statisticStr.append("-99");
            } else if (mContext.getResources().getString(R.string.act_goods_detail_today).equals(mProductInfo.shipOffSetText)) {
                statisticStr.append("0");
            } else if (mContext.getResources().getString(R.string.act_goods_detail_next_day).equals(mProductInfo.shipOffSetText)) {
                statisticStr.append("1");
            } else {
                statisticStr.append(String.valueOf(mProductInfo.shipOffSet));
            }
        } else {
            statisticStr.append(shipOffset);
        }

        statisticStr.append("$@$");
        // A missing city code is sent as the literal text null.
        if (TextUtils.isEmpty(SuningEBuyApplication.getInstance().getCityCode())) {
            statisticStr.append("null");
        } else {
            statisticStr.append(SuningEBuyApplication.getInstance().getCityCode());
        }

        statisticStr.append("$@$");
        // Only isCshop items send their vendor code; all others send ten zeros.
        if (mProductInfo.isCshop) {
            statisticStr.append(mProductInfo.vendorCode);
        } else {
            statisticStr.append("0000000000");
        }

        statisticStr.append("$@$");
        if (TextUtils.isEmpty(mProductInfo.goodsCode)) {
            statisticStr.append("null");
        } else {
            // Every run of nine zeros is removed, e.g. "000000000123456789" becomes "123456789".
            String productCode = mProductInfo.goodsCode.replace("000000000", "");
            statisticStr.append(productCode);
        }

        statisticStr.append("$@$");
        statisticStr.append("null");

        // The key string names the five fields in the same order as the values appended above.
        StatisticsProcessor.setCustomEvent("stock", "delivery$@$city$@$storeid$@$productid$@$recproduct", statisticStr.toString());
    }

}
