/*
 * Turns a link into an in-app navigation. When the link text contains adTypeCode and that
 * parameter is non-empty, its query parameters are read into a Bundle, two values are copied under
 * the names the router reads, and DefaultPageRouter picks the page. Otherwise the home screen
 * opens, or homeBtnForward opens a plain link in a web view.
 */
package com.mivaro.mobile.overseasbuy.host.pageroute;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.utils.UrlUtil;

public class PageRouterUtils {
	/**
	 * Passes the fixed source value 7; callers that need another source use the three-argument
	 * form.
	 */
	public static void getDirectionActivity(BaseFragmentActivity activity, String url) {
		getDirectionActivity(7, activity, url);
	}

	public static void getDirectionActivity(final int source, BaseFragmentActivity activity, String url) {
		// This is a substring match on the whole link, so the key anywhere in it counts, and the
		// link must not be null.
		if (url.contains("adTypeCode")) {
			Bundle bundle = UrlUtil.getParamsInBundle(url);
			String adTypeCode = bundle.getString("adTypeCode");
			String id = bundle.getString("adId");

			if (!TextUtils.isEmpty(adTypeCode)) {
				// The router receives qiangId and chanId under the keys activityTitle and
				// activityRule.
				bundle.putString("activityTitle", bundle.getString("qiangId"));
				bundle.putString("activityRule", bundle.getString("chanId"));

				PageRouter skip = new DefaultPageRouter(activity);
				skip.route(source, adTypeCode, id, bundle);
			} else
				activity.startHomeActivity();
		} else
			activity.startHomeActivity();
	}

	public static void homeBtnForward(BaseFragmentActivity activity, String url) {
		homeBtnForward(activity, null, url);
	}

	public static void homeBtnForward(BaseFragmentActivity activity, String name, String url) {
		if (url.contains("adTypeCode")) {
			Bundle bundle = UrlUtil.getParamsInBundle(url);
			String adTypeCode = bundle.getString("adTypeCode");
			String id = bundle.getString("adId");
			if (!TextUtils.isEmpty(adTypeCode)) {
				bundle.putString("activityTitle", bundle.getString("qiangId"));
				bundle.putString("activityRule", bundle.getString("chanId"));
				final PageRouter skip = new DefaultPageRouter(activity);
				skip.route(PageRouter.SOURCE_DEFAULT, adTypeCode, id, bundle);
			} else
				activity.startHomeActivity();
		} else if (!url.contains("adId")) {
			Intent intent = new Intent();
			if (!TextUtils.isEmpty(name))
				intent.putExtra("activityName", name);
			intent.putExtra("background", url);
			activity.startWebview(intent);
		} else
			activity.startHomeActivity();
	}
}
