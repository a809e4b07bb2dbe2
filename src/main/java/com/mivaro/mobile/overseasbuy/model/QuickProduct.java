/*
 * Holds one flash-sale product as public fields with no methods. These are its ids, codes, prices,
 * start, current and end times, remaining stock and sale status, all as Strings, plus a Bitmap of
 * its picture.
 */
package com.mivaro.mobile.overseasbuy.model;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * 秒杀商品实体
 */
public class QuickProduct implements Serializable{

	/**
	 * An explicit serial version id keeps the serialized form stable when the object is passed
	 * around as Serializable.
	 */
	private static final long serialVersionUID = 1L;
	
    /** 小图路径 */
    public String mImgSmallQuickUri;
    /** 商品编码 */
    public String mProductId;
    /** 货号 */
    public String mProductCode;
    /** 店铺编码 */
    public String mShopCode;
    /** 限购数量 */
    public String mLimitCount;
    /** 开始时间 */
    public String mStartTime;
    /** 当前时间 */
    public String mCurTime;
    /** 结束时间 */
    public String mEndTime;
    /** 活动编码 */
    public String mGroupId;
    /** 采购价 */
    public String mPrice;
    /** 状态 */
    public String mStatus;
    /** 秒杀商品图片 */
    public Bitmap mGoodsPicture;
    /** 秒杀商品名称 */
    public String mQuickName;
    /** 秒杀商品描述 */
    public String mProductDes;
    /** 秒杀商品状态 */
    public String mSaleStatus;
    /** 秒杀商品剩余量 */
    public String mLeftCount;
    /** 秒杀商品大图片路径 */
    public String mImgQuickUri;
    /** 易购价格 */
    public String mEbuyPrice;
	
}
