package com.mivaro.mobile.overseasbuy.memunit.memunion.config;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 用户中心常量信息
 * 
 */
public interface MemUnionConfig {
	/** 会员等级编号 **/
	String[] LEVEL_NUMS = {"161000000100","161000000110","161000000120","161000000130"};
	/** 会员等级背景色 **/
	String[] LEVEL_COLORS = {"#fff8cd","#bceeff","#fcaa94","#00000000"};
	/** 会员等级log **/
	int[] LEVEL_POINT_LOGS = {R.drawable.vip_level_newuser,R.drawable.vip_level_1,R.drawable.vip_level_2,R.drawable.vip_level_3};
	/** 积分进度条标签 **/
	int[] BAR_PROGRESS_TAGS = { R.drawable.integral_level_point_tag_normal,R.drawable.integral_level_point_tag_silver,R.drawable.integral_level_point_tag_gold,-1 };
	/** 红色**/
	String LEVEL_BG_COLOR = "#f28fa1";
}
