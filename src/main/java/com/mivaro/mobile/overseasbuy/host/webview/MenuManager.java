/*
 * Builds the popup menu for a WebViewActivity in one of two modes. With no MenuButton list set,
 * the menu holds fixed share, home and refresh items keyed by constant ids, and share appears only
 * when the page's appType is "1". With a list, each button becomes an item whose id is its list
 * position. The param "100", "101" or "102" selects share, home or refresh, and any other param
 * that is an http(s) URL adds an item whose tap calls the JavaScript function named in callBack.
 * Each of share, home and refresh records a click event on the activity before it runs.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.webview.model.ShareInfo;
import com.mivaro.mobile.overseasbuy.view.component.MenuItem;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuManager {
	private static final int SHARE = 11;
	private static final int HOME = 10;
	private static final int REFRESH = 12;
	/**
	 * The activity supplies the share info, the web view, the JS bridge and the navigation these
	 * actions use.
	 */
	private WebViewActivity mActivity;
	private List<MenuButton> mMenuButtonList;

	public MenuManager(WebViewActivity activity) {
		mActivity = activity;
	}

	public void showWebViewPopupMenu(View menuView) {
		WebViewPopupMenu mMenu = createWebViewMenu();
		// The default menu always has home and refresh, so only a configured list can come out
		// empty, for example when every param is unrecognised, or it holds only "100" and appType
		// is not "1".
		if (mMenu.size() == 0) {
			return;
		}
		mMenu.show(menuView);
	}

	public WebViewPopupMenu createWebViewMenu() {

		WebViewPopupMenu menu = new WebViewPopupMenu(mActivity);
		// Read once per build and captured by the listeners, so sharing uses the info as it was
		// when the menu was built.
		final ShareInfo shareInfo = mActivity.getShareInfo();
		final int configCount = mMenuButtonList != null ? mMenuButtonList.size()
				: 0;
		if (configCount == 0) {
			if ("1".equals(shareInfo.appType)) {
				MenuItem shareItem = menu.add(SHARE,
						R.string.act_webview_menu_share);
				shareItem.setIcon(mActivity.getResources().getDrawable(
						R.drawable.navi_share));
			}
			MenuItem homeItem = menu.add(HOME, R.string.act_webview_menu_home);
			homeItem.setIcon(mActivity.getResources().getDrawable(
					R.drawable.navi_home));
			MenuItem refreshItem = menu.add(REFRESH,
					R.string.act_webview_menu_refresh);
			refreshItem.setIcon(mActivity.getResources().getDrawable(
					R.drawable.navi_refresh));
			menu.setOnItemSelectedListener(new WebViewPopupMenu.OnItemSelectedListener() {
				@Override
				public void onItemSelected(MenuItem item) {
					switch (item.getItemId()) {
					case SHARE:
						share(shareInfo);
						break;
					case HOME:
						home();
						break;
					case REFRESH:
						refresh();
						break;
					}

				}

			});
		} else {
			// Item ids are list positions, and buttons with unrecognised params are skipped, so
			// ids can have gaps: a list of [URL, "999", "102"] gives items 0 and 2.
			for (int i = 0; i < configCount; i++) {
				MenuButton button = mMenuButtonList.get(i);
				// Here param holds the icon URL, and the title comes from the button; because the
				// param is none of the codes, a tap on it reaches the JavaScript branch below.
				if (!TextUtils.isEmpty(button.param)
						&& (button.param.startsWith("http://") || button.param
								.startsWith("https://"))) {
					MenuItem menuItem = menu.add(i);
					menuItem.setIconStr(button.param);
					menuItem.setTitle(button.title);
				}

				else if ("100".equals(button.param)) {
					if ("1".equals(shareInfo.appType)) {
						MenuItem shareItem = menu.add(i, R.string.act_webview_menu_share);
						shareItem.setIcon(mActivity.getResources().getDrawable(
								R.drawable.navi_share));
					}
				} else if ("101".equals(button.param)) {
					MenuItem homeItem = menu.add(i, R.string.act_webview_menu_home);
					homeItem.setIcon(mActivity.getResources().getDrawable(
							R.drawable.navi_home));
				} else if ("102".equals(button.param)) {
					MenuItem refreshItem = menu.add(i,
							R.string.act_webview_menu_refresh);
					refreshItem.setIcon(mActivity.getResources().getDrawable(
							R.drawable.navi_refresh));
				}

			}
			menu.setOnItemSelectedListener(new WebViewPopupMenu.OnItemSelectedListener() {

				@Override
				public void onItemSelected(MenuItem item) {
					int index = item.getItemId();
					if (mMenuButtonList == null || mMenuButtonList.isEmpty()) {
						return;
					}
					int count = mMenuButtonList.size();
					// The id is a position in the list as it was at build time; if a shorter list
					// was set since, the id wraps, so id 5 with 3 buttons picks index 2.
					if (index >= count) {
						index = index % count;
					}
					MenuButton button = mMenuButtonList.get(index);
					if ("100".equals(button.param)) {
						share(shareInfo);
					} else if ("101".equals(button.param)) {
						home();
					} else if ("102".equals(button.param)) {
						refresh();
					} else {
						// Runs a no-argument JavaScript call in the page; with callBack "onMenu"
						// the loaded URL is "javascript:onMenu()".
						mActivity.mBusyWebView
								.loadUrl("javascript:" + button.callBack + "()");
					}

				}
			});
		}
		return menu;
	}

	private void share(ShareInfo shareInfo) {
		mActivity.setClickEvent("1100103"); // 埋点
		// The last argument to callNativeShare is passed as null.
		mActivity.mJSApi.callNativeShare(shareInfo.title, shareInfo.context,
				shareInfo.shareurl, shareInfo.shareimg, null);
	}

	private void home() {
		mActivity.setClickEvent("1100110"); // 埋点
		mActivity.startTabActivity();
	}

	private void refresh() {
		mActivity.setClickEvent("1100109"); // 埋点
		mActivity.mBusyWebView.reload();
	}

	public void setMenuButtonList(List<MenuButton> list) {
		// Stored as given, so later changes to the caller's list show up in later builds and in
		// selections.
		mMenuButtonList = list;
	}

	/**
	 * Built from one JSON object using the keys "title", "callBack" and "params"; the "params"
	 * value is kept in the param field.
	 */
	public class MenuButton {
		private String title;
		private String callBack;
		private String param;

		public MenuButton(JSONObject obj) {
			title = getString(obj, "title");
			callBack = getString(obj, "callBack");
			param = getString(obj, "params");
		}

		/**
		 * A missing or unreadable key is logged and gives null, so any field can be null; the
		 * isEmpty and constant-first equals checks above accept null.
		 */
		private String getString(JSONObject obj, String key) {
			String value = null;
			try {
				value = obj.getString(key);
			} catch (JSONException e) {
				LogX.je("getString", e);
			}

			return value;
		}
	}

}
