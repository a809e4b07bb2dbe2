package com.mivaro.mobile.overseasbuy.promotion;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.ui.NewGoodsListActivity;
import com.mivaro.mobile.overseasbuy.promotion.lianban.ui.NewAdvertisingManagerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Promotion pages with the extras the app's router gives them: goods, promotion prices and top ads of data/promotion-pages.json. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class PromotionJobTest {

    @Test
    public void goodsListAndActivityPageShowPromotionPricesAndTheirAds() throws Exception {
        Jobs.backend();
        Activity list = Jobs.open(NewGoodsListActivity.class, new Intent().putExtra("moduleId", "1001"));
        assertTrue(Jobs.shows(list, "¥79.00", 5));
        String shown = Jobs.texts(list);
        assertTrue(shown, shown.startsWith("母婴进口好物\n活动规则\n活动期间母婴商品限时特价，售完即止。\n澳洲进口全脂奶粉 1kg\n¥108.00\n"
                + "新西兰进口脱脂奶粉 800g\n¥89.00\n德国进口婴儿奶粉 3 段 800g\n"
                + list.getString(R.string.act_promotions_advertising_sold_out) + "\n日本进口纸尿裤 L 码 54 片\n¥79.00\n"));

        Activity page = Jobs.open(NewAdvertisingManagerActivity.class, new Intent().putExtra("advertisementId", "2001"));
        assertTrue(Jobs.shows(page, "¥49.00", 5));
        shown = Jobs.texts(page);
        assertTrue(shown, shown.startsWith("跨境美妆食品节\n活动规则\n美妆与食品两会场，进口好物低至八折。\n护肤精选\n韩国进口保湿面霜 50ml\n¥149.00\n"
                + "法国进口玫瑰精华水 200ml\n¥229.00\n厨房好物\n意大利进口橄榄油 1L\n¥69.00\n美国进口综合坚果 500g\n¥49.00\n"));
    }

    /** An activity page without a top ad, its reply with code and data only. */
    @Test
    public void activityPageWithoutTopAdShowsItsGoods() throws Exception {
        Jobs.backend();
        Activity page = Jobs.open(NewAdvertisingManagerActivity.class, new Intent().putExtra("advertisementId", "2002"));
        assertTrue(Jobs.shows(page, "¥59.00", 5));
        assertTrue(Jobs.shows(page, "进口厨房周", 5));
    }

    /** A goods list without a top ad, its reply with code and data only. */
    @Test
    public void goodsListWithoutTopAdShowsItsGoods() throws Exception {
        Jobs.backend();
        Activity list = Jobs.open(NewGoodsListActivity.class, new Intent().putExtra("moduleId", "1002"));
        assertTrue(Jobs.shows(list, "¥45.00", 5));
        assertTrue(Jobs.shows(list, "进口零食周", 5));
    }

    /** A goods list whose first page has no goods shows the empty state. */
    @Test
    public void goodsListWithoutGoodsShowsNoData() throws Exception {
        Jobs.backend();
        Activity list = Jobs.open(NewGoodsListActivity.class, new Intent().putExtra("moduleId", "1003"));
        assertTrue(Jobs.shows(list, list.getString(R.string.comp_list_no_data), 5));
    }
}
