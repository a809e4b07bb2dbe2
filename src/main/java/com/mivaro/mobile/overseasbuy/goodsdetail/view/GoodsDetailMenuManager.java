/*
 * Builds and shows the goods-detail popup menu with four entries (home, search, share, browse
 * history), and routes each selection to an activity launch after logging a click event.
 * showGoodsDetailPopupMenu stores the product first, because the share entry later reads that
 * stored ProductInfo to fill the share intent. createWebViewMenu only assembles the items and
 * their selection listener. Every navigation starts from the activity passed to the constructor.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Intent;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.BrowseHistoryActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.host.share.ShareUtil;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.ui.SearchActivity;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.view.component.MenuItem;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

/**
 * 商品详情的popwindow
 *
 */
public class GoodsDetailMenuManager {

    /**
     * Item ids passed to menu.add and matched again in the selection switch; they must stay
     * distinct for each entry to route correctly.
     */
    private static final int HOME = 10;
    private static final int SEARCH = 11;
    private static final int SHARE = 12;
    private static final int HISTORY = 13;
    private BaseFragmentActivity mActivity;
    private ProductInfo mProductInfo;

    public GoodsDetailMenuManager(BaseFragmentActivity activity) {
        this.mActivity = activity;

    }

    /**
     * Saves productInfo before building the menu, since goShare reads mProductInfo when the share
     * item is picked; the menu is shown anchored to view only when it holds at least one item.
     */
    public void showGoodsDetailPopupMenu(View view, ProductInfo productInfo) {
        mProductInfo = productInfo;
        GoodsDetailPopupMenu menu = createWebViewMenu();
        if (menu.size() != 0) {
            menu.show(view);
        }
    }

    public GoodsDetailPopupMenu createWebViewMenu() {

        // Each item pairs an id constant with a title string and an icon drawable.
        GoodsDetailPopupMenu menu = new GoodsDetailPopupMenu(mActivity);
        menu.add(HOME, R.string.act_webview_menu_home).setIcon(mActivity.getResources().getDrawable(R.drawable.goodsdetail_home_icon));
        menu.add(SEARCH, R.string.act_goods_detail_search_icon).setIcon(mActivity.getResources().getDrawable(R.drawable.goodsdetail_search_icon));
        menu.add(SHARE, R.string.act_webview_menu_share).setIcon(mActivity.getResources().getDrawable(R.drawable.goodsdetail_share_icon));
        menu.add(HISTORY, R.string.act_goods_detail_history_icon).setIcon(mActivity.getResources().getDrawable(R.drawable.goodsdetail_history_icon));

        menu.setOnItemSelectedListener(new GoodsDetailPopupMenu.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MenuItem item) {
                // Each case logs its own click event before navigating; an id not listed here is
                // ignored.
                switch (item.getItemId()) {
                    case HOME:
                        StatisticsTools.setClickEvent("1210129") ;
                        goHome();
                        break;
                    case SEARCH:
                        StatisticsTools.setClickEvent("1210130") ;
                        goSearch();
                        break;
                    case SHARE:
                        StatisticsTools.setClickEvent("1210133") ;
                        goShare();
                        break;
                    case HISTORY:
                        StatisticsTools.setClickEvent("1210134") ;
                        goHistory();
                        break;
                }
            }
        });

        return menu;
    }

    private void goSearch() {
        Intent intent = new Intent(mActivity, SearchActivity.class);
        // Reads the object stored under the key def from the config singleton and forwards it as
        // the def extra; the cast expects that object to be a HotWordModel.
        HotWordModel def = (HotWordModel) SuningEBuyConfig.getInstance().getPreferencesObj("def");
        intent.putExtra("def", def);
        mActivity.startActivity(intent);
    }

    private void goHistory() {
        FunctionUtils.redirectActivity(mActivity, BrowseHistoryActivity.class);
    }

    private void goShare() {

        // Copies the stored ProductInfo into a Product for the share screen; vendorCode fills both
        // supplierCode and shopCode.
        Product beanData = new Product();
        beanData.promotionPrice=mProductInfo.sellingPrice;
        beanData.productCode=mProductInfo.goodsCode;
                beanData.productName=mProductInfo.goodsName;
        beanData.supplierCode=mProductInfo.vendorCode;
        beanData.shopCode=mProductInfo.vendorCode;
        // The share image URL is derived from the product code. The title, content text and
        // barcode URL below all come from the same Product bean, and the bean itself is also
        // attached under product.
        String imageUrl = ImageURIBuilder.buildImgURI(beanData.productCode, 1, "400");
        Intent shareIntent = new Intent();
        shareIntent.putExtra("imgUrl", imageUrl);
        shareIntent.putExtra("title", beanData.getProductName());
        shareIntent.putExtra("content", ShareUtil.getContent(beanData));
        shareIntent.putExtra("shareWays", "1,2,3,4,5,6,7,8");
        shareIntent.putExtra("product", beanData);
        shareIntent.putExtra("shareFrom", 4354);
        shareIntent.putExtra("barcodeUrl", ShareUtil.getBarCodeUrl(beanData));
        shareIntent.setClass(mActivity, ShareActivity.class);
        mActivity.startActivity(shareIntent);
    }

    private void goHome() {
        mActivity.startActivity(new Intent(mActivity, HomeMenuActivity.class));
    }
}
