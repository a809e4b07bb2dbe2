package com.mivaro.mobile.overseasbuy.category.model;

/**
 * A brand row of the A-Z brand list: the brand's fields plus its display name and the index
 * letter ("A" to "Z", or "#") that it is sorted and grouped under.
 */
public class BrandSortModel extends BrandCategoryDomain {

    private static final long serialVersionUID = -3512207645468131235L;

    private String name;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
