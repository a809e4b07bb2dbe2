package com.mivaro.mobile.overseasbuy.model.appstore;

/**
 * A search word of the app store history: how often and when it was last searched.
 */
public class KeyWord {
    private String keyword;
    /** times searched */
    private int count;
    /** last search, ms since 1970 */
    private long lastTime;

    public KeyWord() {
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
