/*
 * Describes one selectable city or area by its name and code, plus three pinyin forms of the name:
 * full, abbreviated and first letter. All five fields start as empty strings, and each setter
 * stores its argument as is.
 */
package com.mivaro.mobile.overseasbuy.model;

public class AreaModel {
    /** 地区名字 */
    private String cityName = "";
    
    /** 地区编码 */
    private String cityCode = "";
    
    /** 全拼 */
    private String cityFullPinyin = "";
    
    /** 缩写 */
    private String cityShortPinyin = "";
    
    /** 首字母 */
    private String cityFirstLetter = "";
    
    public String getCityFullPinyin() {
        return cityFullPinyin;
    }

    public void setCityFullPinyin(String cityFullPinyin) {
        this.cityFullPinyin = cityFullPinyin;
    }

    public String getCityShortPinyin() {
        return cityShortPinyin;
    }

    public void setCityShortPinyin(String cityShortPinyin) {
        this.cityShortPinyin = cityShortPinyin;
    }

    public String getCityFirstLetter() {
        return cityFirstLetter;
    }

    public void setCityFirstLetter(String cityFirstLetter) {
        this.cityFirstLetter = cityFirstLetter;
    }

    public String getCityName() {
        return cityName;
    }

    /**
     * The parameter is named areaName but it sets cityName; setCityCode pairs areaCode with
     * cityCode in the same way.
     */
    public void setCityName(String areaName) {
        this.cityName = areaName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String areaCode) {
        this.cityCode = areaCode;
    }
}
