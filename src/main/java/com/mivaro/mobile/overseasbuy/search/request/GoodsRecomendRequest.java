/*
 * Posts a recommendation query to the configured recommendation URL and chooses between a keyword
 * scene and a catalog scene. setParams stores either the keyword or the catalog id. getPostParams
 * then sends whichever is present, together with the stored city code and a count of six. Only
 * parser error prompts are turned off.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.utils.SuningNameValuePair;
import com.mivaro.mobile.overseasbuy.bridge.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 获取猜你喜欢
 */
public class GoodsRecomendRequest extends JSONRequest implements IStrutsAction {

	private String mKeyword = "";
	private String mCatalogId = "";

	public GoodsRecomendRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowParserError(false);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().mSearchRecommendUrl;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// A non-empty keyword takes priority and is sent as parameter with sceneIds "10-7".
		// Otherwise the catalog id is sent as parameter with "10-8"; it may be empty, since the
		// field starts as "".
		if (!TextUtils.isEmpty(mKeyword)) {
			nvps.add(new SuningNameValuePair("parameter", mKeyword));
			nvps.add(new SuningNameValuePair("sceneIds", "10-7"));
		} else {
			nvps.add(new SuningNameValuePair("parameter", mCatalogId));
			nvps.add(new SuningNameValuePair("sceneIds", "10-8"));
		}
		nvps.add(new SuningNameValuePair("cityId", SuningEBuyConfig
				.getInstance().getPreferencesVal("cityCode", "9173")));
		nvps.add(new SuningNameValuePair("count", "6"));
		return nvps;
	}

	public void setParams(String keyword, String catalogId) {
		// Each call writes only one field. A later call that passes only a catalog id leaves an
		// earlier keyword in place, and that keyword still wins in getPostParams.
		if (!TextUtils.isEmpty(keyword)) {
			mKeyword = keyword;
		} else {
			mCatalogId = (TextUtils.isEmpty(catalogId) ? "" : catalogId);
		}
	}

}
