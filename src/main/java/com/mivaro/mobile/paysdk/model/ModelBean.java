/*
 * Base for JSON-backed models: the JSON constructor runs the subclass's json2Bean and logs a
 * JSONException instead of throwing, so a bean may be partly filled.
 */
package com.mivaro.mobile.paysdk.model;

import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ModelBean {

	public ModelBean() {
	}

	public ModelBean(JSONObject json) {
		try {
			json2Bean(json);
		} catch (JSONException e) {
			LogUtils.e(ModelBean.class, e);
		}

	}

	/**
	 * Fills this bean's fields from the given JSON object.
	 */
	protected abstract void json2Bean(JSONObject json) throws JSONException;
}
