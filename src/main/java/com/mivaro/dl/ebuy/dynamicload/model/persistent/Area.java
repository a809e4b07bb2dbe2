package com.mivaro.dl.ebuy.dynamicload.model.persistent;

/**
 * Public mutable fields with no checks; every code and name is null until assigned.
 */
public class Area {
	public String provinceCode;// 省代码
	public String cityCode;// 市代码
	public String districtCode;// 区代码
	public String streetCode;// 街道代码
	public String shopName;//商铺名称
	public String shopCode;//商铺代码
	public String provinceName;// 省名称
	public String cityName;// 市名称
	public String districtName;// 区名称
	public String streetName;// 街道名称
}
