/*
 * Serializable set of public fields carried along on a refresh; there are no accessors, so callers
 * read and write the fields directly.
 */
package com.mivaro.mobile.overseasbuy.homemenu.model;

import java.io.Serializable;

/**
 * FileName:PullRefreshMode
 * Description：刷新时需要传递的参数
 */
public class PullRefreshMode implements Serializable {
    private static final long serialVersionUID = 8864775522525674451L;
    public String pageCode;
    public boolean isListView;
    public boolean isDown;//是否是下拉操作
    public boolean isFirst;//是否是第一次打开
    //列表或产品的下标
    public int index;
}
