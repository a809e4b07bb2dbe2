/*
 * Turns an image button into a share trigger: one of three reg methods fills a title, text, URL
 * and statistics event number, and a click opens the share activity with them. A reg method must
 * run before the click, since with missing fields go2share does nothing.
 */
package com.mivaro.mobile.overseasbuy.store.base.server;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.host.share.ShareUtil;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreActiveDomain;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.MessageFormat;

import org.apache.http.util.TextUtils;

/**
 * 门店分享逻辑
 * 
 */
public class ShareServer implements OnClickListener {
	private Activity mActivity;
	private ImageView mBtnShare;
	private String mShareTitle;
	private String mShareContent;
	private String mShareUrl;
	private String mShareStatisticsEventNo;

	/**
	 * Registers this object as the button's click listener, so it is wired up at construction.
	 */
	public ShareServer(Activity activity, ImageView shareView) {
		this.mActivity = activity;
		this.mBtnShare = shareView;
		mBtnShare.setOnClickListener(this);
	}

	/**
	 * 活动列表页数据
	 * 
	 * @param cityId
	 * @param cityName
	 */
	public void regShareDataInActiveList(String cityId, String cityName) {
		// MessageFormat puts the city name into the title and the city id into the URL, before
		// "_2.html"; an id of 10 gives a path ending "/activity/10_2.html".
		mShareTitle = MessageFormat.format("{0}示例商城·城市活动精选", cityName);
		mShareContent = "精彩活动伴你行！";
		mShareUrl = MessageFormat.format("http://m.shop.example/store/activity/{0}_2.html", cityId);
		mShareStatisticsEventNo = "1260401";
	}

	/**
	 * 活动详情页数据
	 * 
	 * @param active
	 */
	public void regShareDataInActiveDetail(StoreActiveDomain active) {
		// Title and text come straight from the activity, so an empty name or description stops
		// the share.
		mShareTitle = active.name;
		mShareContent = active.description;
		mShareUrl = MessageFormat.format("http://m.shop.example/store/activitydetail/{0}_2.html", active.activityId);
		mShareStatisticsEventNo = "1280601";
	}

	/**
	 * 门店详情数据
	 * 
	 * @param storeId
	 * @param storeName
	 */
	public void regShareDataInStoreDetail(String storeId, String storeName) {
		// A later reg call replaces every field, so only the last registered page is shared.
		mShareTitle = storeName;
		mShareContent = "静待您的光临。";
		mShareUrl = MessageFormat.format("http://m.shop.example/store/storeinfo/{0}_2.html", storeId);
		mShareStatisticsEventNo = "1270101";
	}

	@Override
	public void onClick(View v) {
		go2share();
		// The event is logged on every click, even when go2share skipped sharing.
		StatisticsTools.setClickEvent(mShareStatisticsEventNo);
	}

	private void go2share() {
		// Title, content and URL must all be non-empty; if any is empty the click opens nothing.
		if (!(TextUtils.isEmpty(mShareTitle) || TextUtils.isEmpty(mShareContent) || TextUtils.isEmpty(mShareUrl))) {
			Intent sharedIntent = new Intent(mActivity, ShareActivity.class);
			ShareUtil.getWXapi(mActivity);
			sharedIntent.putExtra("title", mShareTitle);
			sharedIntent.putExtra("content", mShareContent);
			sharedIntent.putExtra("webpageUrl", mShareUrl);
			sharedIntent.putExtra("shareFrom", 4357);
			mActivity.startActivity(sharedIntent);

		}
	}

}
