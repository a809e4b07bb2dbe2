/*
 * Serializable holder for hot-brand and full brand lists of BrandCategory; the constructor
 * replaces the default empty lists with its arguments.
 */
package com.mivaro.mobile.overseasbuy.category.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Brand implements Serializable{
    public List<BrandCategory> hotbrandList = new ArrayList<>();
    public List<BrandCategory> brandList = new ArrayList<>();

    public Brand(List<BrandCategory> hotbrandList, List<BrandCategory> brandList){
        super();
        this.hotbrandList = hotbrandList;
        this.brandList = brandList;
    }
}
