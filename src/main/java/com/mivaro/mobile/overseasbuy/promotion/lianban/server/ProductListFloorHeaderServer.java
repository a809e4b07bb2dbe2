/*
 * Header part of the floor list screen, built on the shared goods-list header. It fixes the bottom
 * spacer height and feeds the page's top banner into the parent's header setup.
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.server;

import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListHeaderServer;
import com.mivaro.mobile.overseasbuy.promotion.lianban.model.PromotionProductFloor;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

public class ProductListFloorHeaderServer extends ProductListHeaderServer {
    public ProductListFloorHeaderServer(BaseFragmentActivity activity, ImageLoader imageLoader, ListView listView) {
        super(activity, imageLoader, listView);
    }

    @Override
    protected void setSpaceRuleBottom(String templeteId) {
        // The template id is not used here; every floor page gets the same 10.0 spacer height.
        View spaceRuleBottom = mLayoutHead.findViewById(R.id.v_space_rule_bottom);
        EBuyViManager.getManager().viHeight(spaceRuleBottom, 10.0);
    }

    /**
     * topAdInfo may be null. The parser leaves it null without "topadinfo", and then no
     * head view is set.
     */
    public void setHeadView(PromotionProductFloor adv_info) {
        if (adv_info.topAdInfo == null) {
            return;
        }
        // adv_info itself must not be null. Its template id and banner fields go to the parent's
        // four-argument overload.
        setHeadView(adv_info.templateId, adv_info.topAdInfo.activityIntro, adv_info.topAdInfo.adImg, adv_info.topAdInfo.targetUrl);
    }
}
