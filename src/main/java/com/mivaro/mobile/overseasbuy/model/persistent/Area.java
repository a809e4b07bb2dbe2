package com.mivaro.mobile.overseasbuy.model.persistent;

/**
 * 记录省市区地址信息
 */
public class Area {
    //省份编码
    public String provinceCode;
    //省份名称
    public String provinceName;
    //城市编码
    public String cityCodeB2C;
    /**
     * A city carries three separate codes, B2C, PD and MDM; nothing here keeps them in step.
     */
    public String cityCodePD;       //物流编码
    public String cityCodeMDM;
    //城市名称
    public String cityName;
    //地区编码
    public String districtCodeB2C;
    /**
     * Districts carry only B2C and PD codes, with no MDM code.
     */
    public String districtCodePD;
    //地区名称
    public String districtName;
    //街道编码
    public String streetCode;
    //街道名称
    public String streetName;
    //店铺编码
    public String shopCode;
    public String shopName;
    //乡镇编码
    public String smTownCode;
}
