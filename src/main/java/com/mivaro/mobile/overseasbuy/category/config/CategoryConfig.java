/*
 * Constants shared by the category screens: the column count for third-level categories,
 * click-event codes and prefixes for statistics, the notice switch timings in milliseconds, and
 * key strings for the category first-request flag and the current and last version values.
 */
package com.mivaro.mobile.overseasbuy.category.config;

/**
 * 类型统计配置
 */
public interface CategoryConfig {
    /** 共显示三列 */
    final static int THIRD_CATEGORY_NUM_COLUMNS = 3;

    /**
     * Shared prefix: both the notice prefix and the ad prefix below begin with these two
     * characters.
     */
    final static String EVENT_CLICK_CATEGORY_PREFIX = "91";
    // 类型页 点击分类公告
    final static String EVENT_CLICK_CATEGORY_NOTICE_PREFIX = "91000";
    // 类型页 点击广告
    final static String EVENT_CLICK_CATEGORY_AD_PREFIX = "9100";
    // 点击热销榜单商品
    final static int EVENT_HOTCATE_GOOD = 1;
    // 点击大家都再看商品
    final static int EVENT_THREECATEGOOD = 2;
    // 点击频道推荐商品
    final static int EVENT_BRAND_GOOD = 3;
    // 点击二级页商品
    final static int EVENT_SECONDCATE_GOOD = 4;
    final static int EVENT_AD_MAX = 20;// 分类页推荐广告的个数


    // 分类页公告切换时长
    final static int NOTICE_SWITCH_DURATION = 3000;//3秒
    // 分类页公告切换动画时长
    final static int NOTICE_SWITCH_ANIM_DURATION = 300;//0.3秒

    String SEARCHOS_OVERSEAS_CATEGORY_FIRSTREQUEST_SUCCESS = "overseas_category_firstrequest_success";
    String SEARCHOS_OVERSEAS_CATEGORY_VERSION = "overseas_category_version_code";
    String SEARCHOS_OVERSEAS_CATEGORY_LASTE_VERSION = "overseas_category_last_version_code";//上一个version
}
