package com.mivaro.mobile.overseasbuy.promotion.lianban.model;

import java.io.Serializable;

/**
 * Description: 商品楼层排头标题Domain
 */
public class RowHeadDomain implements Serializable{
    /**
     * Parsed fields are "" when their key is absent, never null.
     */
    public String bgColor;//楼层标题背景色

    public String bgImg;//楼层标题图片

    public String showStyle;//楼层标题展现方式

    public String title;//楼层标题文本
}
