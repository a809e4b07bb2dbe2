package com.mivaro.mobile.overseasbuy.model;

/**
 * 拼购实体
 */
public class GroupProduct {

	/**
	 * Every field is a public String left null until assigned. Prices, counts and millisecond
	 * times must be null-checked and parsed by readers.
	 */
	private static final long serialVersionUID = 1L;

	/** 主商品编码 */
	public String productId;
	/** 组编号 */
	public String id;
	/** 组名称 */
	public String groupName;
	/** 拼购起始价格 */
	public String startPrice;
	/** 销售价 */
	public String currentPrice;
	/** 易购价格 */
	public String ebuyPrice;
	/** 是否成团 */
	public String gpFinishFlag;
	/** 专区编号 */
	public String vendor;
	/** 活动开始时间 */
	public String startTime;
	/** 系统当前时间 */
	public String currentTime;
	/** 活动结束时间毫秒数 */
	public String endTimeMillisecond;
	/** 活动开始时间毫秒数 */
	public String startTimeMillisecond;
	/** 组成员个数 */
	public String personNum;
	/** 大图路径 */
	public String imgGroupUri;
	/** 限购数量 */
	public String limitQty;
	/** 商品供应商 */
	public String productVendor;
	/** 销售组织 */
	public String salesOrg;
	/** 参加的活动的属性 */
	public String applyFulledFlag;
	/** 仓库编码 */
	public String depot;
	/** 商品特征 */
	public String productFeature;
	/** 定金 */
	public String deposit;
	/** 虚拟成团标识 */
	public String virtualGPFlag;
}
