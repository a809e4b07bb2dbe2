/*
 * Builds and shows a reduced goods-detail popup menu holding only home and search entries, logging
 * a click event for each before launching the matching activity. showGoodsDetailPopupMenu stores
 * the product and then builds the menu through createWebViewMenu, showing it only when it has
 * items.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Intent;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.ui.SearchActivity;
import com.mivaro.mobile.overseasbuy.view.component.MenuItem;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * 没有分享的menu
 *
 */
public class GoodsDetailMpMenuManager {

    /**
     * Only HOME and SEARCH are added to this menu, and only those two ids are handled in the
     * selection switch.
     */
    private static final int HOME = 10;
    private static final int SEARCH = 11;
    private static final int SHARE = 12;
    private static final int HISTORY = 13;
    private BaseFragmentActivity mActivity;
    private ProductInfo mProductInfo;

    public GoodsDetailMpMenuManager(BaseFragmentActivity activity) {
        this.mActivity = activity;

    }

    public void showGoodsDetailPopupMenu(View view, ProductInfo productInfo) {
        mProductInfo = productInfo;
        GoodsDetailPopupMenu menu = createWebViewMenu();
        if (menu.size() != 0) {
            menu.show(view);
        }
    }

    public GoodsDetailPopupMenu createWebViewMenu() {

        // Home is added before search, which sets their order in the popup.
        GoodsDetailPopupMenu menu = new GoodsDetailPopupMenu(mActivity);
        menu.add(HOME, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.drawable.goodsdetail_home_icon));
        menu.add(SEARCH, R.string.act_goods_detail_search_icon).setIcon(mActivity.getResources().getDrawable(R.drawable.goodsdetail_search_icon));

        menu.setOnItemSelectedListener(new GoodsDetailPopupMenu.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MenuItem item) {
                // Any id other than HOME or SEARCH matches no case and does nothing.
                switch (item.getItemId()) {
                    case HOME:
                        StatisticsTools.setClickEvent("1210129") ;
                        goHome();
                        break;
                    case SEARCH:
                        StatisticsTools.setClickEvent("1210130") ;
                        goSearch();
                        break;


                }
            }
        });

        return menu;
    }

    private void goSearch() {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        // Passes the config singleton's object stored under the key def to the search screen; the
        // cast expects a HotWordModel.
        HotWordModel def = (HotWordModel) SuningEBuyConfig.getInstance().getPreferencesObj("def");
        intent.putExtra("def", def);
        mActivity.startActivity(intent);
    }



    private void goHome() {
        mActivity.startActivity(new Intent(mActivity, HomeMenuActivity.class));
    }
}
