/*
 * Runs one page of a product search. The caller passes a SearchParam and a page number through
 * setParams, and getPostParams turns them into the post body sent to the configured search URL.
 * Most fields are fixed values. Keyword, ci and cf are added only when non-empty. On the first
 * page of a category-first search, filtrate=1 replaces the usual sg=1, based on a static flag read
 * from MixSearchActivitys.
 */
package com.mivaro.mobile.overseasbuy.search.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.utils.SuningNameValuePair;
import com.mivaro.mobile.overseasbuy.bridge.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.search.model.SearchParam;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 发起搜索
 */
public class MixSearchRequest extends JSONRequest {

	private String mCurrentPage;
	private SearchParam mParam;
	private String mOperate = "";

	/**
	 * Number of results per page, sent as ps.
	 */
	private static final String PAGE_SIZE = "10";
	
	public MixSearchRequest(IHttpListener httpListener) {
		super(httpListener);
		enableShowWithoutNetwork(true);
		enableShowParserError(false);
		enableShowNetworkError(false);
	}

	@Override
	public String getPrefix() {
		return "";
	}

	@Override
	public String getAction() {
		return SuningEBuyConfig.getInstance().httpSearch;
	}

	@Override
	public List<NameValuePair> getPostParams() {
		List<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// Any exception thrown while adding parameters stops the building early. The parameters
		// added before the failure are still returned.
		try {
			nvps.add(new SuningNameValuePair("set", mParam.getSet()));
			if (!TextUtils.isEmpty(mParam.getKeyword())) {
				// The keyword is URL-encoded as UTF-8 here, e.g. a space becomes "+" and Chinese
				// characters become %-escaped bytes.
				nvps.add(new SuningNameValuePair("keyword", URLEncoder.encode(mParam.getKeyword(), "UTF-8")));
			}
			nvps.add(new SuningNameValuePair("channelId", "MOBILE"));
			nvps.add(new SuningNameValuePair("yuyue", "-1"));
			nvps.add(new SuningNameValuePair("st", mParam.getSortType()));
			if (!TextUtils.isEmpty(mParam.getCi())) {
				nvps.add(new SuningNameValuePair("ci", mParam.getCi()));
			}
			nvps.add(new SuningNameValuePair("cityId", SuningEBuyConfig
					.getInstance().getPreferencesVal("cityCode", "9173")));
			nvps.add(new SuningNameValuePair("ps", PAGE_SIZE));
			nvps.add(new SuningNameValuePair("cp", mCurrentPage));
			if (!TextUtils.isEmpty(mParam.getCategoryCf())) {
				nvps.add(new SuningNameValuePair("cf", mParam.getCategoryCf()));
			}
			nvps.add(new SuningNameValuePair("ct", "-1"));
			nvps.add(new SuningNameValuePair("sp", "hwg"));
			nvps.add(new SuningNameValuePair("ifhf", "1"));
			// filtrate=1 is sent only when the page is exactly "0" and
			// MixSearchActivitys.isCategoryFirst is true. Page "1" of the same search sends sg=1
			// instead.
			if ("0".equals(mCurrentPage) && MixSearchActivitys.isCategoryFirst) {
				nvps.add(new SuningNameValuePair("filtrate", "1"));
			} else {
				nvps.add(new SuningNameValuePair("sg", "1"));
			}
		} catch (Exception e) {
		}
		return nvps;
	}

	public void setParams(String currentPage, SearchParam param, String operateFlag) {
		this.mParam = param;
		// A null page defaults to "0", so the first-page check in getPostParams also matches in
		// that case.
		this.mCurrentPage = (currentPage == null ? "0" : currentPage);
		this.mOperate = operateFlag;
	}

	
}
