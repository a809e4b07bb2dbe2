/*
 * Parses a category filter node and its child categories from JSON, keeping ids and counts as
 * strings and the checked state as a flag. The constructor fills the parent fields, and then
 * getChildList builds one ChildBean for each element of children.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function:类目搜索的模型
 */
public class CategoryBean implements Serializable{
	private static final long serialVersionUID = 8112543740701564784L;

	public String id;
	public String name;
	public boolean checked = false;
	public String productCount;
	public List<ChildBean> childList;

	public CategoryBean(JSONObject jsonObj) {
		id = jsonObj.optString("id");
		name = jsonObj.optString("name");
		checked = jsonObj.optBoolean("checked");
		// optInt turns a missing or non-numeric productCount into 0, giving "0".
		productCount = "" + jsonObj.optInt("productCount");
		JSONArray childJsonArrays = jsonObj.optJSONArray("children");
		getChildList(childJsonArrays);
	}

	private void getChildList(JSONArray childJsonArrays) {
	    ChildBean child;
	    JSONObject  childItemObj;
		// childList stays null when children is absent and is an empty list when the array is
		// empty.
		if (childJsonArrays != null) {
			childList = new ArrayList<ChildBean>();
			int n = childJsonArrays.length();
			for (int i = 0; i < n; i++) {
				childItemObj = childJsonArrays.optJSONObject(i);
				child = new ChildBean(childItemObj);
				childList.add(child);
			}

		}
	}

	/**
	 * Function:子类目模型
	 */
	public class ChildBean{
		public String id;
		public String name;
		public boolean checked = false;
		public String productCount;
		public String parentId;
		
		public ChildBean(JSONObject childJsonObj){
			// Unlike the parent id, a child id is read as an int, so a missing or non-numeric id
			// becomes "0".
			id = "" + childJsonObj.optInt("id");
			name = childJsonObj.optString("name", "");
			productCount = "" + childJsonObj.optInt("productCount");
			parentId = ""+ childJsonObj.optInt("parentId");
			checked = childJsonObj.optBoolean("checked");
		}
	}		
}
