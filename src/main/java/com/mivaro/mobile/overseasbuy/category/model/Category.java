/*
 * Root of the category tree, holding the top-level CategoryDomain entries; CategoryStoragerRun
 * saves this object whole to preferences.
 */
package com.mivaro.mobile.overseasbuy.category.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Category类
 */
public class Category implements Serializable{
	public ArrayList<CategoryDomain> firstCategorys = new ArrayList<CategoryDomain>();

	public Category() {
	}
   public Category(ArrayList<CategoryDomain> firstCategorys) {
		super();
		this.firstCategorys = firstCategorys;
	}

}
