/*
 * One node of the category tree, filled by parseCategory from the kind fields; childCategorys and
 * adList start as empty lists, so a node without children or ads still has lists to iterate.
 */
package com.mivaro.mobile.overseasbuy.category.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Category分类对象
 */
public class CategoryDomain implements Serializable {
	public String categoryCode; //类别ID
	public String categoryName;// 类别名称
	public String categoryDes;
	public String categoryImageURL;//类别图片URL
	public String catalogId;//目录编码
	public String ci;
	public String cf;
	public String parentCategoryCode;//父类id
	public String usingRel;
	public ArrayList<CategoryDomain> childCategorys = new ArrayList<CategoryDomain>();
	public ArrayList<CategoryAdDomain> adList = new ArrayList<CategoryAdDomain>();//广告（多个)
}
