/*
 * Holds one city or area entry as five independent strings (name, code, full pinyin, short pinyin
 * and first letter), each read and written through its own getter and setter with no checks,
 * conversion or derived values.
 */
package com.mivaro.dl.ebuy.dynamicload.model;

// 地区对象
public class AreaModel {
    /**
     * All five fields start as empty strings, so every getter returns a non-null value unless a
     * setter has been given null.
     */
    private String cityName = "";   //名称
    private String cityCode = "";   //编码
    //全拼
    private String cityFullPinyin = "";
    //简拼
    private String cityShortPinyin = "";
    //首字母
    private String cityFirstLetter = "";

    /**
     * 获取全拼
     * @return
     */
    public String getCityFullPinyin() {
        return cityFullPinyin;
    }

    /**
     * 设置全拼
     * @param cityFullPinyin
     */
    public void setCityFullPinyin(String cityFullPinyin) {
        this.cityFullPinyin = cityFullPinyin;
    }

    /**
     * 获取简拼
     * @return
     */
    public String getCityShortPinyin() {
        return cityShortPinyin;
    }

    /**
     * 设置简拼
     */
    public void setCityShortPinyin(String cityShortPinyin) {
        this.cityShortPinyin = cityShortPinyin;
    }

    /**
     * 获取首字母
     * @return
     */
    public String getCityFirstLetter() {
        return cityFirstLetter;
    }

    /**
     * 设置首字母
     */
    public void setCityFirstLetter(String cityFirstLetter) {
        this.cityFirstLetter = cityFirstLetter;
    }

    /**
     * 获取地区名称
     * @return
     */
    public String getCityName() {
        return cityName;
    }

    /**
     * 设置地区名称
     * @param areaName
     */
    public void setCityName(String areaName) {
        // Stores the argument as is, null included; a null here replaces the empty-string default.
        this.cityName = areaName;
    }

    /**
     * 获取地区编码
     * @return
     */
    public String getCityCode() {
        return cityCode;
    }

    /**
     * 设置地区编码
     * @param areaCode
     */
    public void setCityCode(String areaCode) {
        this.cityCode = areaCode;
    }
}
