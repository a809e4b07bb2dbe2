/*
 * Public string fields for a goods page's detail content, media URLs and publication metadata. The
 * constructor sets hasPhoneDetail to "0", and every other field stays null.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.model;

public class GoodsdetailGraphicInfo {
	public String hasPhoneDetail;
	
	public String phoneDetail;
	public String detailUrl;
	public String videoUrl;
	
	public String author;//作者
	public String directory;//目录
	public String journal;//期刊号
	public String media;//媒体（报/刊）
	public String magazine;//期刊名
	public String recommend;//推荐单位
	public String service;//专家服务
	public String summary;//内容摘要
	public String content;//目录含导航
	public String detailParkingList;

	public GoodsdetailGraphicInfo() {
		hasPhoneDetail = "0";
	}

}
