/*
 * Parses one filter field from JSON: its name, its description, whether several values may be
 * selected, and the selectable values from the values array. Each value becomes a FilterChildBean
 * with its own checked state, which setChecked updates.
 */
package com.mivaro.mobile.overseasbuy.search.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Function:筛选条件模型
 */
public class FilterBean implements Serializable{

	private static final long serialVersionUID = -5368549122423513004L;

	public String fieldName;
	public String fieldNameDesc;
	public boolean multiSel = false;
	public List<FilterChildBean> filterChildList;
	
	public FilterBean(){
	    
	}
	public FilterBean(JSONObject jsonObj) {
		fieldName = jsonObj.optString("fieldName", "");
		fieldNameDesc = jsonObj.optString("fieldNameDesc", "");
		// multiSel falls back to false when the key is absent.
		multiSel = jsonObj.optBoolean("multiSel", false);
		JSONArray childJsonArrays = jsonObj.optJSONArray("values");
		// filterChildList stays null when values is missing or empty, so callers must check for
		// null before iterating.
		if (childJsonArrays != null && childJsonArrays.length()>0) {
			filterChildList = new ArrayList<FilterChildBean>();
			int n = childJsonArrays.length();
			for (int i = 0; i < n; i++) {
				FilterChildBean child = new FilterChildBean(childJsonArrays.optJSONObject(i));
				filterChildList.add(child);
			}
		}
	}

	public class FilterChildBean implements Serializable{
		public String value;
		public String valueDesc;
		public boolean checked = false;
		
		public FilterChildBean(){
		    
		}
		
		public FilterChildBean(JSONObject jsObj){
			value = jsObj.optString("value");
			valueDesc = jsObj.optString("valueDesc");
			checked = jsObj.optBoolean("checked");
		}
		
		public void setChecked(boolean b){
			checked = b;
		}
	}
}
