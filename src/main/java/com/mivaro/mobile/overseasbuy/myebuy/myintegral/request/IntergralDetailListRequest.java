/*
 * Describes the paged point-history request under the action path appended to the configured URL
 * prefix. setParameter records the page and the income-or-expense choice. getPostParams then turns
 * them into currentPage, a fixed pageSize of 10 and chgType.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myintegral.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class IntergralDetailListRequest extends JSONRequest implements IStrutsAction {
	/**
	 *  当前页
	 */
	private String mPageNum;
	/**
	 * 收支类型：ADD for 收入,SUBSTRUCT for 支出
	 */
	private String mChgType;

	public IntergralDetailListRequest(IHttpListener httpListener) {
		super(httpListener);
	}

	/**
	 * Must run before getPostParams, or both values go out as null; currentType true gives
	 * "SUBSTRUCT", false gives "ADD".
	 */
	public void setParameter(String pageNumber, boolean currentType){
		mPageNum = pageNumber;
		mChgType = currentType ? "SUBSTRUCT" : "ADD";
	}

	public String getPrefix() {
		return SuningEBuyConfig.getInstance().mUrl;
	}

	public String getAction() {
		return "accountcenter/private/queryMyPoint.do";
	}

	public List<NameValuePair> getPostParams() {
		final List<NameValuePair> httpParams = new ArrayList<>();
		httpParams.add(new SuningNameValuePair("currentPage", mPageNum));
		httpParams.add(new SuningNameValuePair("pageSize", "10"));
		httpParams.add(new SuningNameValuePair("chgType",mChgType));
		return httpParams;
	}

}
