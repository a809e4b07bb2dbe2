/*
 * Holds one row of the local favourites table as public string fields, set once by the single
 * constructor in parameter order; favouriteTime is text, so callers parse it themselves.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite;

/**
 * 本地收藏表 table_my_favourite 的一行
 */
public class FavouriteBean {

    public String userId;
    public String cityCode;
    public String prcie;
    public String productCode;
    public String productId;
    public String title;
    public String vendorCode;
    /** 收藏时间，毫秒 */
    public String favouriteTime;

    public FavouriteBean(String userId, String cityCode, String prcie, String productCode, String productId,
            String title, String vendorCode, String favouriteTime) {
        this.userId = userId;
        this.cityCode = cityCode;
        this.prcie = prcie;
        this.productCode = productCode;
        this.productId = productId;
        this.title = title;
        this.vendorCode = vendorCode;
        this.favouriteTime = favouriteTime;
    }
}
