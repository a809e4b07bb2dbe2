/*
 * Serializable record of one brand model entry with string attributes; tag maps a string key to a
 * list of BrandCategoryDomain elements.
 */
package com.mivaro.mobile.overseasbuy.category.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BrandCategory implements Serializable{
    public String modelId;
    public String elementType;
    public String modelFullId;
    public String pmodelFullId;
    public String elementShowNumber;
    public String sequence;
    public String modelFullCode;
    public Map<String,List<BrandCategoryDomain>> tag;


}
