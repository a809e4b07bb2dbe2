package com.mivaro.mobile.overseasbuy.view.wheel;

/**
 * 滚轮适配器 
 *
 */
public interface WheelAdapter {

    /**
     * 获取条目数量
     * @return the items count
     */
    public int getItemsCount();

    /**
     * @param index
     * @return 下标index对应的文本 
     */
    public String getItem(int index);

    /**
     * @return 返回条目的最大长度
     */
    public int getMaximumLength();
}
