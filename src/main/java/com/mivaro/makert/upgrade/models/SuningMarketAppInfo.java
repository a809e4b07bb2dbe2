package com.mivaro.makert.upgrade.models;

/**
 * The parsed upgrade answer. marketInfo is null when the market has no newer version.
 */
public class SuningMarketAppInfo {

    private MarketAppInfoResult marketInfo;

    public MarketAppInfoResult getMarketInfo() {
        return marketInfo;
    }

    public void setMarketInfo(MarketAppInfoResult marketInfo) {
        this.marketInfo = marketInfo;
    }
}
