/*
 * Scales the activity detail page's header image height and text sizes through the shared
 * EBuyViManager.
 */
package com.mivaro.mobile.overseasbuy.store.active.ui;

import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;
import com.mivaro.mobile.overseasbuy.host.vi.ViSettingConstants;

/**
 * 描述：活动详情页UI适配
 */
@SuppressWarnings("deprecation")
public class ActiveUiMeasure {
    /**
     * Reads the activity's view fields directly, so the caller must have run findViews first, as
     * ActiveDetailActivity.initView does.
     */
    protected static void uiMeasure(ActiveDetailActivity context) {
        EBuyViManager viManager = EBuyViManager.getManager();
        // The height value is handed to the manager, which scales it for the current screen.
        viManager.viHeight(context.mIvActiveDetail, 410D);

        viManager.viTextSize(context.mTvActiveDetailTitle, ViSettingConstants.EBuyTextSize._30PX);
        viManager.viTextSize(context.mTvActiveDetail, ViSettingConstants.EBuyTextSize._26PX);

        viManager.viTextSize(context.mTvActiveStoreTitle, ViSettingConstants.EBuyTextSize._30PX);
    }
}
