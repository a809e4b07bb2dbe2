/*
 * Extends the SDK web view so the host activity handles certain URLs itself. handleRedirect checks
 * each navigated URL against a fixed order of patterns: ad routes, the recharge-center plugin,
 * product detail, the pay-mode screen, a payment-success dialog, and a login-wrapped target. Any
 * other URL only resets page statistics. The view also forwards page-load callbacks to an optional
 * listener, shows or hides the activity's inner loading view, and keeps the page title for
 * statistics. The hosting context must be a BaseFragmentActivity, and the product-detail route
 * also casts it to WebViewActivity.
 */
package com.mivaro.mobile.overseasbuy.host.webview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.pageroute.DefaultPageRouter;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageConstants;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouter;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.host.version.plugin.PluginVersionUpdateControl;
import com.mivaro.mobile.overseasbuy.host.version.plugin.bean.PluginVGUpgradeBean;
import com.mivaro.mobile.overseasbuy.host.webview.view.SuningWebChromeClient;
import com.mivaro.mobile.overseasbuy.host.webview.view.SuningWebViewClient;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.SelectPayModeActivity;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.UrlUtil;
import com.mivaro.mobile.sdk.webview.SNWebChromeClient;
import com.mivaro.mobile.sdk.webview.SNWebViewClient;
import com.mivaro.mobile.sdk.webview.SuningWebView;
import com.mivaro.mobile.sdk.webview.WebviewInterface;
import com.mivaro.mobile.sdk.webview.plugin.Plugin;

import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;

/**
 * 
 * webview 基类
 * 
 * 
 */
public class BusyWebView extends SuningWebView {

    /**
     * Optional. When it is null, the page-load callbacks only run the superclass behaviour.
     */
    private OnPageLoadingListener mOnPageLoadingListener;

    public interface OnPageLoadingListener {
        /**
         * 加载前
         * @param view
         * @param url
         */
        void onBeforePageLoad(WebView view, String url);

        /**
         * 加载后
         * @param view
         * @param url
         */
        void onAfterPageLoad(WebView view, String url);

        /**
         * 接收错误
         * @param view
         * @param errorCode
         * @param description
         * @param failingUrl
         */
        void onReceivedError(WebView view, int errorCode, String description, String failingUrl);
    }

	private BaseFragmentActivity mActivity;
	private AlertUtil.MutableDialogAccessor mAfterSuccessAccessor;
	/**
	 * The substrings below are matched against URLs in handleRedirect. A pay URL counts only when
	 * it also contains the step marker and the order-id key.
	 */
	private static String MOBILE_GO_PAY = "mobileGoPay.tp";
	private static String MOBILE_STEP_THREE = "paystep=3";
	private static String MOBILE_STEP_FOUR = "paystep=4";
	private static String MOBILE_ORDER_ID = "b2cOrderId";
	private static String MOBILE_RECHARGE_CENTER = "suningredirect:rechargecenter";
	/**
	 * Copied into the product-detail bundle as "isNeedClearTop" by redirectGoodDetail.
	 */
	private boolean isNeedClearTop;
	/**
	 * Holds the last trustLogin URL built for an "isNeedTicket" redirect.
	 */
	private String mLoadUrl;

	/**
	 * When this is set, handleTitle no longer changes the activity title but still records the
	 * title for statistics.
	 */
	private String mPageTitle;
	private String mPageSource;
	private String mStatisticTitle;

	/**
	 * 是否加载loading，默认加载
	 */
	private boolean enableLoading = true;

	public BusyWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Throws ClassCastException when the view is inflated in any context other than a
		// BaseFragmentActivity.
		mActivity = (BaseFragmentActivity) context;
		setJSAlertEnable(true);
	}

	public void setOnPageLoadingListener(OnPageLoadingListener onPageLoadingListener) {
		this.mOnPageLoadingListener = onPageLoadingListener;
	}

	@Override
	public boolean handleRedirect(WebView view, String url) {
		boolean intercept = false;
		if (!TextUtils.isEmpty(url) && url.contains("adTypeCode")) {
			// 广告跳转
			PageRouterUtils.getDirectionActivity(mActivity, url);
			view.clearHistory();
			view.stopLoading();
			intercept = true;
		} else {
			// The text before the first colon is the command: "callioswebviewcontroller:p:q:0"
			// splits to [callioswebviewcontroller, p, q, 0].
			String[] value = url.split(":");
			// 虚拟商品定向
			if (url.contains(MOBILE_RECHARGE_CENTER)) {
				// The loading view stays up until transfOver launches the plugin and hides it.
				mActivity.displayInnerLoadView();
				PluginVGUpgradeBean pluginTempDataModel = new PluginVGUpgradeBean(mActivity);
				PluginVersionUpdateControl mPluginUpdateControl = new PluginVersionUpdateControl(mActivity,
						pluginTempDataModel);
				mPluginUpdateControl.transfTempToPluginIfExist(new PluginVersionUpdateControl.ITransfPluginTempListener() {

					@Override
					public void transfOver() {
						DLIntent intent = new DLIntent();
						intent.setPluginPackage("com.mivaro.mobile.ebuy.virtualgoods");
						intent.setPluginClass(".ui.RechargeCenterActivity");
						intent.putExtra("isFromTreaty", true);
						mActivity.launchPlugin(intent, "libcom_suning_ebuy_virtualgoods.apk");
						mActivity.hideInnerLoadView();
					}
				});

				intercept = true;
			}
			// 定向商品详情
			else if (value[0].equalsIgnoreCase("callioswebviewcontroller")) {
				redirectGoodDetail(value);
				intercept = true;
			}
			// 搜索定向
			else if (value[0].equalsIgnoreCase("callSearchviewcontroller")) {
				// The search command is swallowed without any navigation.
				intercept = true;
			}
			// 跳转收银台Activity
			else if (url.contains(MOBILE_GO_PAY) && url.contains(MOBILE_STEP_THREE) && url.contains(MOBILE_ORDER_ID)) {
				// For "...mobileGoPay.tp?paystep=3&b2cOrderId=123", the segment "b2cOrderId=123"
				// yields orderId "123".
				String[] str = url.split("&");
				String orderId = "";
				for (String s : str) {
					if (s.contains(MOBILE_ORDER_ID)) {
						orderId = s.split("=")[1];
						break;
					}
				}
				if (!TextUtils.isEmpty(orderId)) {
					Intent goPayIntent = new Intent();
					goPayIntent.setClass(mActivity, SelectPayModeActivity.class);
					goPayIntent.putExtra("order_id", orderId);
					goPayIntent.putExtra("order_ship", "hide_order_ship");
					goPayIntent.putExtra("order_price", "hide_order_price");
					mActivity.startActivity(goPayIntent);
				}
				// Returns true even when no order id is found, so the pay URL is never handed
				// back.
				return true;
			}
			// 支付成功
			else if (url.contains(MOBILE_GO_PAY) && url.contains(MOBILE_STEP_FOUR) && url.contains(MOBILE_ORDER_ID)) {
				displayDialogAfterSuccess();
				intercept = true;
				// 通过登录跳转目标页面
			} else if (url.contains("isNeedTicket")) {
				// The target URL is URL-encoded into a passport trustLogin URL.
				String targetUrl = UrlUtil.getParamsInMap(url).get("targetUrl");
				SuningEBuyConfig config = SuningEBuyConfig.getInstance();
				StringBuilder urlSB = new StringBuilder();
				urlSB.append(config.mHttpsPassPortPrefix).append("trustLogin?sysCode=").append("manzuowap")
						.append("&targetUrl=").append(URLEncoder.encode(targetUrl)).append("&mode=restrict&cancelOptimize=true");
				mLoadUrl = urlSB.toString();
				if (!TextUtils.isEmpty(mLoadUrl)) {
					// When logged in, the view loads the wrapped URL itself and returns false
					// directly. Otherwise it asks for login and reports the URL as intercepted.
					if (mActivity.isLogin()) {
						mActivity.resetPageStatistics(getStatisticTitle());
						loadUrlIns(mLoadUrl);
						return false;
					} else {
						sendLoginMessage(mLoadUrl);
					}
				}
				intercept = true;
			} else {
				// For any other URL, intercept stays false.
				mActivity.resetPageStatistics(getStatisticTitle());
			}
		}
		return intercept;
	}

	@Override
	public void handleTitle(String title) {
		if (!TextUtils.isEmpty(title)) {
			if (TextUtils.isEmpty(mPageTitle)) {
				// Only the part before the first colon becomes the activity title: "Cart:Home"
				// shows "Cart". The full string is kept in mStatisticTitle.
				String[] strs = title.split(":");
				mActivity.setPageTitle(strs[0]);
			}
			mStatisticTitle = title;
		}
	}

	@Override
	protected void displayLoadView() {
		// The base class's loading display is suppressed while enableLoading is false.
		if (mActivity != null && enableLoading) {
			mActivity.displayInnerLoadView();
		}
	}

	@Override
	protected void hideLoadView() {
		if (mActivity != null && enableLoading) {
			mActivity.hideInnerLoadView();
		}
	}

	@Override
	public void onBeforePageLoad(WebView view, String url) {
		// The superclass runs first, then the optional listener; the two methods below use the
		// same order.
		super.onBeforePageLoad(view, url);
		if (mOnPageLoadingListener != null) {
		    mOnPageLoadingListener.onBeforePageLoad(view, url);
		}
	}

	@Override
	public void onAfterPageLoad(WebView view, String url) {
		super.onAfterPageLoad(view, url);
        if (mOnPageLoadingListener != null) {
            mOnPageLoadingListener.onAfterPageLoad(view, url);
        }
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
        if (mOnPageLoadingListener != null) {
            mOnPageLoadingListener.onReceivedError(view, errorCode, description, failingUrl);
        }
	}

	public void setPageTitle(String pageTitle) {
		this.mPageTitle = pageTitle;
	}

	/**
	 * 设置页面来源
	 * 
	 * @param pageSource
	 *            页面来源
	 */
	public void setPageSource(String pageSource) {
		this.mPageSource = pageSource;
	}

	public String getStatisticTitle() {
		// A null part counts as empty: source "home_" with title "Cart" gives "home_Cart".
		return (mPageSource == null ? "" : mPageSource) + (mStatisticTitle == null ? "" : mStatisticTitle);
	}

	public void enableLoading(boolean enable) {
		// The flag applies at once. Hiding is posted to the main looper, so this may be called
		// from any thread. Passing true shows nothing by itself.
		this.enableLoading = enable;
		Handler handler = new Handler(Looper.getMainLooper());
		final boolean loading = enable;
		handler.post(new Runnable() {

			@Override
			public void run() {
				if (!loading) {
					if (mActivity != null) {
						mActivity.hideInnerLoadView();
					}
				}

			}
		});
	}

	private void queryOrder() {
		Intent queryOrderIntent = new Intent();
		queryOrderIntent.setClass(mActivity, MyOrderListActivity.class);
		// CLEAR_TOP brings an existing order-list activity forward and clears the activities above
		// it.
		queryOrderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		queryOrderIntent.putExtra("updateAgain", true);
		queryOrderIntent.putExtra("fromFlag", "afterSuccess");
		mActivity.startActivity(queryOrderIntent);
	}

	/**
	 * The positive button opens the order list and finishes this activity. The negative button
	 * routes to the URL held by the "GoAround" switch.
	 */
	private void displayDialogAfterSuccess() {

		View.OnClickListener positiveListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				queryOrder();
				mActivity.finish();
			}
		};
		View.OnClickListener negativeListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PageRouterUtils.getDirectionActivity(mActivity, SwitchManager.getInstance(SuningEBuyApplication.getInstance())
						.getSwitchValue("GoAround", ""));
			}
		};
		mAfterSuccessAccessor = (AlertUtil.MutableDialogAccessor) AlertUtil.registerMutableDialogAccessor(mActivity, positiveListener, negativeListener);
		AlertUtil.displayTitleMessageDialog(mActivity, mAfterSuccessAccessor, null,
				getResources().getString(R.string.pay_success_prompt_treaty),
				getResources().getString(R.string.pay_query_order_aftersuccess_prompt),
				getResources().getString(R.string.pay_go_around_aftersuccess_prompt));
		// The key listener returns true for every key, so back presses never dismiss the dialog.
		mAfterSuccessAccessor.getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				}
				return true;
			}
		});
	}

	public void setClearTop(boolean isClearTop) {
		isNeedClearTop = isClearTop;
	}

	public boolean getClearTop() {
		return isNeedClearTop;
	}

	/**
	 * call holds the colon-separated command parts: [1] productId, [2] partNumber, [3] source
	 * type, [4] DspId, [5] actId, [6] content. Any part that is absent stays null.
	 */
	private void redirectGoodDetail(String[] call) {
		SharedPreferences preferences = mActivity.getSharedPreferences("EbuyPreferences", Context.MODE_PRIVATE);
		String mCity = preferences.getString("cityCode", "9173");
		int callLength = call.length;
		String productId = null;
		String partNumber = null;
		String mNdFrom = null;
		String DspId = null;
		Bundle bundle = new Bundle();
		String actId = null;
		String content = null;
		if (callLength > 1) {
			productId = call[1];
		}
		if (callLength > 2) {
			partNumber = call[2];
		}
		if (callLength > 3) {
			mNdFrom = call[3];
		}
		if (callLength > 4) {
			DspId = call[4];
		}
		if (callLength > 5) {
			actId = call[5];
		}
		if (callLength > 6) {
			content = call[6];
		}
		bundle.putString("productId", productId);
		// The source type picks the extras: "0" adds the city only, "1" adds the city and the
		// rush-buy fields, and "2" adds the activity id and view type.
		if ("0".equals(mNdFrom)) {
			bundle.putString("cityCode", mCity);
		} else if ("1".equals(mNdFrom)) {
			bundle.putString("cityCode", mCity);
			bundle.putString("xgrppu_id", DspId);
			bundle.putString("wapViewType", actId);
			bundle.putBoolean("isRush", true);
		} else if ("2".equals(mNdFrom)) {
			bundle.putString("actId", DspId);
			bundle.putString("wapViewType", actId);
		}
		bundle.putBoolean("isNeedClearTop", isNeedClearTop);
		// This cast requires the host to be a WebViewActivity.
		SuningFunctionUtils.setSaleSourseOnlyTwo(((WebViewActivity) mActivity).getStatisticTitle());
		String pageId = partNumber;
		// With partNumber "P1", content "456" gives "P1_456", while content "0000000000" gives
		// "P1_" with the trailing underscore only.
		if (!TextUtils.isEmpty(content)) {
			pageId += "_";
			if (!"0000000000".equalsIgnoreCase(content)) {
				pageId += content;
			}
		}

        // 跳转商品详情页
        new DefaultPageRouter(mActivity).route(PageRouter.SOURCE_WEBVIEW, PageConstants.PAGE_GOOD_DETAIL, pageId, bundle);
	}

    public String getFileName() {
        // The cast holds because makeWebChromeClient supplies a SuningWebChromeClient.
        return ((SuningWebChromeClient)getWebChromeClient_2()).getFileName();
    }

    @Override
    public SNWebViewClient makeWebViewClient(Context context) {
        return new SuningWebViewClient(context, this);
    }

    @Override
    public SNWebChromeClient makeWebChromeClient(Context context) {
        return new SuningWebChromeClient(context, this);
    }

    @Override
    protected WebviewInterface makeWebviewInterface() {
        // Every method of this interface returns null or does nothing.
        return new WebviewInterface() {

            @Override
            public ExecutorService getThreadPool() {
                return null;
            }

            @Override
            public void startActivityForResult(Plugin plugin, Intent intent, int requestCode) {
            }

            @Override
            public void setActivityResultCallback(Plugin plugin) {
            }

            @Override
            public Object onMessage(String id, Object data) {
                return null;
            }

            @Override
            public Activity getActivity() {
                return null;
            }
        };
    }
}
