/*
 * Wraps the title bar in the hosting activity's layout: each constructor looks up the back button,
 * title text, right-hand layout and its search and download icons once, and the show and hide
 * methods then only change visibility and click listeners on those cached views. Because the
 * lookups happen in the constructor, it must run after the activity's content view is set, and
 * every method dereferences the cached views without a null check.
 */
package com.mivaro.mobile.overseasbuy.appstore.game.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;

public class TopBarEvents {

	private Button mBtnBack;
	private TextView mTvTitle;
	private LinearLayout mTitleRightLayout;
	private ImageView mBtnToSearch;
	private ImageView mBntToDownload;
	private Activity mActivity;

	public TopBarEvents(Activity activity) {
		mActivity = activity;
		mBtnBack = (Button) mActivity.findViewById(R.id.btn_back);
		mTvTitle = (TextView) mActivity.findViewById(R.id.tv_title);
		mTitleRightLayout = (LinearLayout) mActivity
				.findViewById(R.id.title_ll_left);
		mBtnToSearch = (ImageView) mActivity.findViewById(R.id.iv_search);
		mBntToDownload = (ImageView) mActivity.findViewById(R.id.iv_download);
	}

	/**
	 * Same as the first constructor, except the title view is found by the caller's id.
	 */
	public TopBarEvents(Activity activity, int titleId) {
		mActivity = activity;
		mBtnBack = (Button) mActivity.findViewById(R.id.btn_back);
        mTvTitle = (TextView) mActivity.findViewById(titleId);
        mTitleRightLayout = (LinearLayout)mActivity
				.findViewById(R.id.title_ll_left);
		mBtnToSearch = (ImageView) mActivity.findViewById(R.id.iv_search);
		mBntToDownload = (ImageView) mActivity.findViewById(R.id.iv_download);
	}

	/**
	 * Delegates to the id-based constructor, so the title is shown only after all views are
	 * cached.
	 */
	public TopBarEvents(Activity activity, String titleText) {
		this(activity);
		showTitle(titleText);
	}

	/**
	 * 隐藏右边的按钮布局
	 */
	public void hideRight() {
		mTitleRightLayout.setVisibility(View.GONE);
	}

	/**
	 * 显示右部搜索和下载图标
	 */
	public void showRight(View.OnClickListener listener) {
		mTitleRightLayout.setVisibility(View.VISIBLE);
		if (listener == null) {
			mBtnToSearch.setOnClickListener(topOnClickListener);
			mBntToDownload.setOnClickListener(topOnClickListener);
		} else {
			mBtnToSearch.setOnClickListener(listener);
			mBntToDownload.setOnClickListener(listener);
		}
	}

	/**
	 * 显示搜索按钮
	 * 
	 * @param listener
	 */
	public void showSearch(View.OnClickListener listener) {
		// isShown also checks ancestors, so the layout is set visible again when it or a parent is
		// hidden.
		if (!mTitleRightLayout.isShown()) {
			mTitleRightLayout.setVisibility(View.VISIBLE);
		}
		if (listener == null) {
			mBtnToSearch.setOnClickListener(topOnClickListener);
		} else {
			mBtnToSearch.setOnClickListener(listener);
		}
	}

	/**
	 * 显示下载按钮
	 * 
	 * @param listener
	 */
	public void showDownload(View.OnClickListener listener) {
		if (!mTitleRightLayout.isShown()) {
			mTitleRightLayout.setVisibility(View.VISIBLE);
		}
		if (listener == null) {
			mBntToDownload.setOnClickListener(topOnClickListener);
		} else {
			mBntToDownload.setOnClickListener(listener);
		}
	}

	/**
	 * Only clears the listener; the icon stays visible and clicks on it are ignored.
	 */
	public void disableToDownload() {
		mBntToDownload.setOnClickListener(null);
	}

	/**
	 * 隐藏标题
	 */
	public void hideTitle() {
		mTvTitle.setVisibility(View.GONE);
	}

	/**
	 * 显示标题
	 * 
	 * @param title
	 */
	public void showTitle(String title) {
		// A null title keeps the previous text but still makes the view visible.
		if (title != null) {
			mTvTitle.setText(title);
		}
		mTvTitle.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏返回按钮
	 */
	public void hideBack() {
		mBtnBack.setVisibility(View.GONE);
	}

	/**
	 * 显示返回按钮
	 */
	public void showBack(View.OnClickListener listener) {
		// With no listener, back finishes the hosting activity.
		if (listener == null) {
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.finish();
				}
			};
		}
		mBtnBack.setOnClickListener(listener);
		mBtnBack.setVisibility(View.VISIBLE);
	}

	/**
	 * Starts the home menu on top; the current activity is not finished here.
	 */
	public void startHomeActivity() {
		mActivity.startActivity(new Intent(mActivity, HomeMenuActivity.class));
	}

	private View.OnClickListener topOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			default:
				break;
			}
		}
	};

}
