/*
 * Static helpers for a shopping app's screens: downloading and decoding bitmaps, starting the pay
 * SDK, building price-image URLs, hiding the soft keyboard, sizing views by screen width, and
 * routing home-floor taps by a numeric type code. The sizing helpers form a chain: the
 * init720p/init640p entries divide design pixels by a reference width in initXDimens or
 * initXMargin, then initWidgetDimens or initWidgetMargin multiply that fraction by the live
 * activity width. Those scaling helpers can optionally be scaled again by getUiMeasureScale, which
 * depends on the screen's aspect ratio. Shared state lives outside the class, in the application
 * singleton (cookies, sale-source fields), the config singleton (price base URL, city code, image
 * mode) and the pay SDK singleton, whose listener must be set before pay is called.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.internal.DLPluginManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.ui.NewGoodsListActivity;
import com.mivaro.mobile.overseasbuy.promotion.lianban.ui.NewAdvertisingManagerActivity;
import com.mivaro.mobile.paysdk.pay.CashierInterface;
import com.mivaro.mobile.paysdk.pay.SNPay;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.HttpUrlConnectionUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;

public final class SuningFunctionUtils {

	private static final String TAG = "SuningFunctionUtils";
	/**
	 * Byte-count threshold of 0x7d000, which is 512000 bytes; returnBitmapAutoZoom compares the
	 * downloaded array's length against it to decide whether to subsample.
	 */
	private static final long ZOOM_PIC_SIZE = 0x7d000L;
	/**
	 * File-name suffixes passed to getPriceUrl as priceStyle; each ends the URL after the city
	 * code.
	 */
	public static final String BEST_PRICE = "10000_10-1.png";
	public static final String LOW_PRICE = "10002_10-1.png";
	public static final String SUNING_PRICE = "10052_10-1.png";
	// 自营再通码的价格会在前面加一个2
	public static final String TONGMA__LOW_PRICE = "20002_10-1.png";
	public static final String TONGMA__BEST_PRICE = "20000_10-1.png";

	/**
	 * read bmp
	 */
	public static Bitmap readBitmap(int resid, Context context) {
		// RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888. The purgeable flags let older
		// platforms reclaim pixel memory.
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		// The raw stream is closed in the finally block even when decoding throws; a failure to
		// close is only logged, so the decoded bitmap is still returned.
		InputStream is = context.getResources().openRawResource(resid);
		try {
			return BitmapFactory.decodeStream(is, null, opt);
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				LogX.e("IOException", e.getMessage());
			}
		}
	}

	/**
	 * Copies the whole stream into memory in 1024-byte chunks until read returns -1. Both streams
	 * are closed here, so the caller's stream is no longer usable afterwards. An empty stream
	 * yields a zero-length array.
	 */
	public static byte[] readStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

	/**
	 * 从服务器上抓取图片
	 * 
	 * @param imgUrl
	 *            图片地址
	 * @param isUserOption
	 *            是否中等质量抓取图片，true：中等低质量图 false:高质量图
	 * @return
	 */
	public static Bitmap returnBitmap(String imgUrl, boolean isUserOption) {
		Bitmap bm = null;
		URL myFileUrl = null;
		// These options are only handed to the decoder when isUserOption is true; otherwise the
		// full-quality decode below ignores them.
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inTempStorage = new byte[12 * 1024];
		if (isUserOption) {
			//中等低质量存储
			bfOptions.inPreferredConfig = Bitmap.Config.RGB_565;
		}
		myFileUrl = HttpUrlConnectionUtils.buildURL(imgUrl);
		// A URL that cannot be built skips all network work, and the method returns null.
		if (null != myFileUrl) {
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				conn = HttpUrlConnectionUtils.openConnection(myFileUrl);
				
				String curNetType = NetUtils
						.getNetType(SuningEBuyApplication.getInstance());
				// When the current network type maps to a proxy host, the connection is reopened
				// through an HTTP proxy on port 80, and that second connection is the one used
				// from here on.
				String curProxyStr = NetUtils.getProxyStr(curNetType);
				if (curProxyStr != null) {
					Proxy proxy = new Proxy(Proxy.Type.HTTP,new InetSocketAddress(curProxyStr, 80));
					conn = HttpUrlConnectionUtils.openConnection(myFileUrl, proxy);
				}
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				// 读取byte流
				byte[] imgData = readStream(is);
				// Decoding returns null for bytes that are not an image, so callers must handle
				// null both for this case and for every caught failure.
				if (isUserOption) {
					//读取中等低质量文件
					bm = BitmapFactory.decodeByteArray(imgData, 0,
							imgData.length, bfOptions);
				} else {
					bm = BitmapFactory.decodeByteArray(imgData, 0,
							imgData.length);
				}
			} catch (IOException e) {
				LogX.e("IOException", e.getMessage());
			} catch (Exception e) {
				// Every catch leaves bm null, so any failure is reported to the caller only as a
				// null result. OutOfMemoryError just requests a garbage collection.
				LogX.je(TAG, e);
			} catch (OutOfMemoryError e) {
				// 首先回收内存资源
				System.gc();
			} catch (NoClassDefFoundError e) {
				LogX.je(TAG, e);
			} finally {
				// Runs on success and on failure alike; disconnect releases the connection even if
				// the stream was never opened.
				try {
					if (is != null) {
						is.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (IOException e) {
					LogX.e("IOException", e.getMessage());
				}
			}
		}
		return bm;
	}
	/**
	 * Same download path as returnBitmap, but quality is chosen by size: at or above ZOOM_PIC_SIZE
	 * the image is decoded at half width and half height. For example, a 600000-byte file of
	 * 2000x2000 pixels decodes to 1000x1000, about a quarter of the memory.
	 */
	public static Bitmap returnBitmapAutoZoom(String imgUrl) {
		Bitmap bm = null;
		URL myFileUrl = null;
		BitmapFactory.Options bfOptions = new BitmapFactory.Options();
		bfOptions.inDither = false;
		bfOptions.inPurgeable = true;
		bfOptions.inTempStorage = new byte[12 * 1024];
		myFileUrl = HttpUrlConnectionUtils.buildURL(imgUrl);
		if (null != myFileUrl) {
			HttpURLConnection conn = null;
			InputStream is = null;
			try {
				conn = HttpUrlConnectionUtils.openConnection(myFileUrl);
				
				String curNetType = NetUtils
						.getNetType(SuningEBuyApplication.getInstance());
				String curProxyStr = NetUtils.getProxyStr(curNetType);
				if (curProxyStr != null) {
					Proxy proxy = new Proxy(Proxy.Type.HTTP,new InetSocketAddress(curProxyStr, 80));
					conn = HttpUrlConnectionUtils.openConnection(myFileUrl, proxy);
				}
				conn.setDoInput(true);
				conn.connect();
				is = conn.getInputStream();
				// 读取byte流
				byte[] imgData = readStream(is);
				LogX.e("returnBitmap", "wc url=" + imgUrl);
				// The test is strict, so a file of exactly 512000 bytes takes the subsampled
				// branch.
				if (imgData.length < ZOOM_PIC_SIZE) {
					// 获取bitmap
					bm = BitmapFactory.decodeByteArray(imgData, 0,
							imgData.length);
				} else {
					// inSampleSize 2 makes the decoder keep one pixel out of every 2x2 block.
					bfOptions.inSampleSize = 2;
					// 获取bitmap 图片大于500K，自动压缩
					bm = BitmapFactory.decodeByteArray(imgData, 0,
							imgData.length, bfOptions);
				}
			} catch (IOException e) {
				LogX.e("IOException", e.getMessage());
			} catch (Exception e) {
				LogX.e("Exception", e.getMessage());
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (conn != null) {
						conn.disconnect();
					}
				} catch (IOException e) {
					LogX.e("IOException", e.getMessage());
				}
			}
		}
		return bm;
	}
	/**
	 * 新支付SDK调用
	 * 
	 * @param orderInfo
	 * @param payListener
	 * @param activity
	 */
	public static void turnToYfbSDKPay(String orderInfo, CashierInterface payListener, Activity activity) {
		// The listener is registered on the SDK singleton before pay starts, so the SDK's
		// callbacks reach this caller.
		SNPay.getInstance().setCashierInterface(payListener);
		Bundle payInfoBundle = new Bundle();
		//中间存在有字符串转义
		orderInfo = orderInfo.replaceAll("\\\\", "");
		payInfoBundle.putString("authInfo", orderInfo);
		payInfoBundle.putString("appId", "120000");
		SNPay.getInstance().pay(payInfoBundle, activity);
	}
	
	/**
	 * 清除已保存的cookie
	 */
	public static void cleanDataBeforeLogonAgain() {
		// Drops the cookie list held by the application singleton; later requests start with no
		// saved cookies until the list is set again.
		SuningEBuyApplication.getInstance().cookiesList = null;
	}

	/**
	 * get String
	 */
	public static String getString(int resId) {
		return SuningEBuyApplication.getInstance().getString(resId);
	}

	/**
	 * 根据屏幕的宽高来计算控件所占宽高
	 * 
	 * @param mActivity
	 * @return
	 */
	public static double getUiMeasureScale(BaseFragmentActivity mActivity) {
		double uiMeasureScale = 1;
		// Height over width; integer division is avoided by casting both to double. Example:
		// 800/480 = 1.667 gives 0.93, and 1280/800 = 1.6 gives 0.90.
		double h_w_scale = (double) mActivity.getHeight()
				/ (double) mActivity.getWidth();
		// Ranges are half-open and contiguous downward. A ratio of 1.6778 or more, such as
		// 1920/1080 = 1.778, matches no branch and keeps the scale at 1.
		if (h_w_scale >= 1.6111 && h_w_scale < 1.6778) {
			uiMeasureScale = 0.93;
		} else if (h_w_scale >= 1.5111 && h_w_scale < 1.6111) {
			uiMeasureScale = 0.90;
		} else if (h_w_scale >= 1.4444 && h_w_scale < 1.5111) {
			uiMeasureScale = 0.85;
		} else if (h_w_scale >= 1.3333 && h_w_scale < 1.4444) {
			uiMeasureScale = 0.82;
		} else if (h_w_scale < 1.3333) {
			uiMeasureScale = 0.80;
		}
		return uiMeasureScale;
	}

	public static String getPriceUrl(String shopcode, String priceStyle) {
		StringBuffer priceUrl = new StringBuffer();
		// Result is base + shopcode + "_" + cityCode + "_" + priceStyle. The city code comes from
		// preferences, falling back to "9173" when unset.
		priceUrl.append(SuningEBuyConfig.getInstance().priceImagUrl)
				.append(shopcode)
				.append("_")
				.append(SuningEBuyConfig.getInstance().getPreferencesVal(
						"cityCode", "9173"))
				.append("_").append(priceStyle);
		return priceUrl.toString();
	}

	public static String getCPriceUrl(String productCode, String supplierCode) {
		StringBuffer priceUrl = new StringBuffer();
		// Like getPriceUrl, but with the supplier code added as an extra segment and a fixed
		// "10-1.png" ending.
		priceUrl.append(SuningEBuyConfig.getInstance().priceImagUrl)
				.append(productCode)
				.append("_")
				.append(SuningEBuyConfig.getInstance().getPreferencesVal(
						"cityCode", "9173"))
				.append("_").append(supplierCode).append("_")
				.append("10-1.png");
		return priceUrl.toString();
	}

	/**
	 * @Description 隐藏软键盘
	 * @param activity
	 */
	public static void hideImm(Activity activity) {
		// Nothing happens unless some view has focus and is attached to a window, because the
		// keyboard is hidden by window token.
		View v = activity.getCurrentFocus();
		if (v != null) {
			IBinder binder = v.getWindowToken();
			if (binder != null) {
				InputMethodManager im = (InputMethodManager) activity
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// HIDE_NOT_ALWAYS leaves the keyboard up if the user forced it open explicitly.
				im.hideSoftInputFromWindow(binder,
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

	/**
	 * 图片模式为1或3时获取高质量图片
	 * 
	 * @return
	 */
	public static boolean isGetHighQuality() {
		// The image-mode preference defaults to 1, so an unset preference counts as high quality;
		// only modes 1 and 3 return true.
		if ((SuningEBuyConfig.getInstance().getPreferencesVal("imageModel", 1) == 1)
				|| SuningEBuyConfig.getInstance()
						.getPreferencesVal("imageModel", 1) == 3) {
			return true;
		} else {
			return false;
		}
	}

	public static void init720pDimens(BaseFragmentActivity mActivity,
			View targetView, float widthDimen, float heightDimen) {
		// Design values are in pixels of a 720-wide reference screen. For example, a width of 360
		// becomes 0.5 of the live screen width.
		initXDimens(mActivity, targetView, 720, widthDimen, heightDimen);
	}

	public static void init640pDimens(BaseFragmentActivity mActivity,
			View targetView, float widthDimen, float heightDimen) {
		initXDimens(mActivity, targetView, 640, widthDimen, heightDimen);
	}

	/**
	 * 按百分比控制控件的大小
	 * 
	 * @param mActivity
	 *            依赖对象
	 * @param targetView
	 *            控件
	 * @param targetDpi
	 *            参照屏幕宽度
	 * @param widthDimen
	 *            目标控件宽度
	 * @param heightDimen
	 *            目标控件高度
	 */
	public static void initXDimens(BaseFragmentActivity mActivity,
			View targetView, int targetDpi, float widthDimen, float heightDimen) {
		float newWidthDimen;
		float newHeightDimen;
		// The sentinels -1 and -2 are not divided, because dividing would move them inside
		// initWidgetDimens' ranges. They are remapped to -0.5 (read there as MATCH_PARENT) and
		// -1.5 (read as WRAP_CONTENT), mid-range so float noise cannot flip them.
		if (widthDimen < -0.9f && widthDimen > -1.1f) {
			newWidthDimen = -0.5f;
		} else if (widthDimen < -1.9f && widthDimen > -2.1f) {
			newWidthDimen = -1.5f;
		} else {
			// A zero reference width yields 0, which initWidgetDimens turns into a 0-pixel size
			// instead of dividing by zero.
			if (targetDpi != 0) {
				newWidthDimen = widthDimen / targetDpi;
			} else {
				newWidthDimen = 0;
			}
		}

		if (heightDimen < -0.9f && heightDimen > -1.1f) {
			newHeightDimen = -0.5f;
		} else if (heightDimen < -1.9f && heightDimen > -2.1f) {
			newHeightDimen = -1.5f;
		} else {
			if (targetDpi != 0) {
				newHeightDimen = 1.0f * heightDimen / targetDpi;
			} else {
				newHeightDimen = 0;
			}
		}

		initWidgetDimens(mActivity, targetView, newWidthDimen, newHeightDimen);
	}

	/**
	 * 
	 * @param mActivity
	 *            依赖对象
	 * @param targetView
	 *            目标组件
	 * @param widthDimen
	 *            组件宽度
	 * @param heightDimen
	 *            组件高度 如果是-1则表示LayoutParams.MATCH_PARENT,
	 *            如果是-2则表示LayoutParams.WRAP_CONTENT
	 */
	public static void initWidgetDimens(BaseFragmentActivity mActivity,
			View targetView, float widthDimen, float heightDimen) {
		initWidgetDimens(mActivity, targetView, widthDimen, heightDimen, false);
	}

	/**
	 * 
	 * @param mActivity
	 *            依赖对象
	 * @param targetView
	 *            目标组件
	 * @param widthDimen
	 *            组件宽度
	 * @param heightDimen
	 *            组件高度 如果是-1则表示LayoutParams.MATCH_PARENT,
	 *            如果是-2则表示LayoutParams.WRAP_CONTENT
	 * @param needCheck
	 *            是否需要检验 按比例换算
	 */
	public static void initWidgetDimens(BaseFragmentActivity mActivity,
			View targetView, float widthDimen, float heightDimen,
			boolean needCheck) {
		// Values in (-1.1, 0) mean MATCH_PARENT, values below -1.1 mean WRAP_CONTENT, and anything
		// else is a fraction of screen width. Example: 0.5 on a 1080-wide screen gives (int)(540 +
		// 0.5) = 540.
		if ((widthDimen < 0) && (widthDimen > -1.1f)) {
			// LayoutParams.MATCH_PARENT
			targetView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if ((widthDimen < -1.1f)) {
			// LayoutParams.WRAP_CONTENT
			targetView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			ViewGroup.LayoutParams p = targetView.getLayoutParams();
			double checkScale = needCheck ? getUiMeasureScale(mActivity) : 1;
			p.width = (int) (mActivity.getWidth() * widthDimen * checkScale + 0.5);
		}

		if ((heightDimen < 0) && (heightDimen > -1.1f)) {
			// LayoutParams.MATCH_PARENT
			targetView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
		} else if ((heightDimen < -1.1f)) {
			// LayoutParams.WRAP_CONTENT
			targetView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
		} else {
			ViewGroup.LayoutParams p = targetView.getLayoutParams();
			double checkScale = needCheck ? getUiMeasureScale(mActivity) : 1;
			// Height is also a fraction of screen width, not screen height, so a square design
			// stays square on every screen.
			p.height = (int) (mActivity.getWidth() * heightDimen * checkScale + 0.5);
		}
		// Setting the same params object back makes the view request a new layout with the changed
		// size.
		targetView.setLayoutParams(targetView.getLayoutParams());
	}

	public static void init640pMargin(BaseFragmentActivity mActivity,
			View targetView, float leftDimen, float topDimen,
			float rightDimen, float bottomDimen) {
		initXMargin(mActivity, targetView, 640, leftDimen, topDimen,
				rightDimen, bottomDimen);
	}

	/**
	 * 按参照屏幕宽度换算控件的margin
	 * 
	 * @param mActivity
	 *            依赖对象
	 * @param targetView
	 *            目标组件
	 * @param targetDpi
	 *            参照屏幕宽度
	 */
	public static void initXMargin(BaseFragmentActivity mActivity,
			View targetView, int targetDpi, float leftDimen, float topDimen,
			float rightDimen, float bottomDimen) {
		float newLeftDimen = 0;
		float newTopDimen = 0;
		float newRightDimen = 0;
		float newBottomDimen = 0;

		// Margins have no sentinel values; each side is simply divided by the reference width, and
		// a zero width leaves all four at 0. Example: left 32 at 640 gives 0.05, and on a 720-wide
		// screen that becomes (int)(36 + 0.5) = 36 px.
		if (targetDpi != 0) {
			newLeftDimen = leftDimen / targetDpi;
			newTopDimen = topDimen / targetDpi;
			newRightDimen = rightDimen / targetDpi;
			newBottomDimen = bottomDimen / targetDpi;
		}
		initWidgetMargin(mActivity, targetView, newLeftDimen, newTopDimen,
				newRightDimen, newBottomDimen);
	}

	public static void initWidgetMargin(BaseFragmentActivity mActivity,
			View targetView, float leftDimen, float topDimen,
			float rightDimen, float bottomDimen) {
		initWidgetMargin(mActivity, targetView, leftDimen, topDimen, rightDimen,
				bottomDimen, false);
	}

	/**
	 * 
	 * @param mActivity
	 * @param targetView
	 * @param textSizeAverage
	 */
	public static void initTextSize(BaseFragmentActivity mActivity,
			TextView targetView, float textSizeAverage) {
		initTextSize(mActivity, targetView, textSizeAverage, false);
	}

	/**
	 * 
	 * @param mActivity
	 * @param targetView
	 * @param textSizeAverage
	 * @param needCheck
	 */
	public static void initTextSize(BaseFragmentActivity mActivity,
			TextView targetView, float textSizeAverage, boolean needCheck) {
		// The size is set in raw pixels and is not truncated, because setTextSize takes a float.
		// Example: width 720 times 0.04 gives 28.8, plus 0.5 gives 29.3 px.
		double checkScale = needCheck ? getUiMeasureScale(mActivity) : 1;
		targetView.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				(float) (mActivity.getWidth() * textSizeAverage * checkScale) + 0.5f);
	}

	/**
	 * 
	 * @param mActivity
	 * @param targetView
	 * @param leftDimen
	 *            取值不在(-9.9, 9.9)范围内时不设置对应的margin，其余各边同理
	 * @param topDimen
	 * @param rightDimen
	 * @param bottomDimen
	 * @param needCheck
	 */
	public static void initWidgetMargin(BaseFragmentActivity mActivity,
			View targetView, float leftDimen, float topDimen,
			float rightDimen, float bottomDimen, boolean needCheck) {
		ViewGroup.LayoutParams layoutParams = targetView.getLayoutParams();
		// Only params that carry margins can be changed; for any other type the method returns and
		// the view is left as it is.
		if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
			return;
		}

		ViewGroup.MarginLayoutParams ps = (ViewGroup.MarginLayoutParams) layoutParams;
		// The open range (-9.9, 9.9) acts as a filter: a side given a value outside it keeps its
		// current margin. For example, passing 10 for top leaves topMargin untouched.
		if (leftDimen > -9.9f && leftDimen < 9.9f) {
			double checkScale = needCheck ? getUiMeasureScale(mActivity) : 1;
			ps.leftMargin = (int) (mActivity.getWidth() * leftDimen
					* checkScale + 0.5);
		}
		if (topDimen > -9.9f && topDimen < 9.9f) {
			double checkScale = needCheck ? getUiMeasureScale(mActivity) : 1;
			ps.topMargin = (int) (mActivity.getWidth() * topDimen * checkScale + 0.5);
		}

		if (rightDimen > -9.9f && rightDimen < 9.9f) {
			double checkScale = needCheck ? getUiMeasureScale(mActivity) : 1;
			ps.rightMargin = (int) (mActivity.getWidth() * rightDimen
					* checkScale + 0.5);
		}
		if (bottomDimen > -9.9f && bottomDimen < 9.9f) {
			double checkScale = needCheck ? getUiMeasureScale(mActivity) : 1;
			ps.bottomMargin = (int) (mActivity.getWidth() * bottomDimen
					* checkScale + 0.5);
		}
		targetView.setLayoutParams(ps);
	}

	/**
	 * 首页按钮跳转
	 * 
	 * @param mActivity
	 * @param type
	 *            2-商品集合；3-楼层活动链接；4-外部活动链接；14-插件页面；
	 *            5、13、15不处理；其他类型弹出提示
	 * @param targetUrl
	 */
	public static void startFloorForward(BaseFragmentActivity mActivity,
			String type, String targetUrl) {
		// 快速点击只响应单次
		if (TimesUtils.isFastDoubleClick()) {
			return;
		}
		// Type "13" is allowed with an empty URL because that case returns without doing anything.
		// Any other type with an empty URL shows the alert.
		if (TextUtils.isEmpty(targetUrl)&&!"13".equals(type)) {
			mActivity.displayAlertDialog(R.string.homefloordialog,
					R.string.homefloorbutton);
			return;
		}
		// With no type at all, the URL alone is routed by PageRouterUtils.
		if (TextUtils.isEmpty(type)) {
			PageRouterUtils.homeBtnForward(mActivity, targetUrl);
			return;
		}
		LogX.i(mActivity, "targettype= " + type + "    targeturl=  "
				+ targetUrl);
		// From here the type must be decimal text; non-numeric text makes parseInt throw
		// NumberFormatException.
		int targetType = Integer.parseInt(type);
		Intent intent = new Intent();
		// 增加广告分类
		Bundle mBundle = mActivity.getSellSource(mActivity.getIntent());
		String oneLevelSource, twoLevelSource;
		// Source is resolved in order: the sell-source bundle if it has a one-level value, then
		// the intent extras, then a resource string with an empty second level when both extras
		// are empty.
		if (mBundle == null || TextUtils.isEmpty(mBundle.getString("oneLevel"))) {
			oneLevelSource = mActivity.getIntent().getStringExtra("oneLevel");
			twoLevelSource = mActivity.getIntent().getStringExtra("twoLevel");
			if (TextUtils.isEmpty(oneLevelSource)
					&& TextUtils.isEmpty(twoLevelSource)) {
				oneLevelSource = mActivity
						.getResources()
						.getString(
								R.string.act_promotions_advertising_source_activity);
				twoLevelSource = "";
			}
		} else {
			oneLevelSource = mBundle.getString("oneLevel");
			twoLevelSource = mBundle.getString("twoLevel");
		}
		// Both levels are put on the intent even for cases that never launch it, such as 4, 5, 13,
		// 14 and 15.
		intent.putExtra("oneLevel", oneLevelSource);
		intent.putExtra("twoLevel", twoLevelSource);

		DLIntent dlintent;
		switch (targetType) {
		case 2:// 商品集合；
			intent.putExtra("moduleId", targetUrl);
			intent.setClass(mActivity, NewGoodsListActivity.class);
			mActivity.startActivity(intent);
			return;
		case 3:// 楼层活动链接；
			intent.putExtra("advertisementId", targetUrl);
			intent.setClass(mActivity, NewAdvertisingManagerActivity.class);
			mActivity.startActivity(intent);
			return;
		case 4:// 外部活动链接；
			PageRouterUtils.homeBtnForward(mActivity, targetUrl);
			return;
		case 5:
		case 13:
		case 15:
			return;
		// Launches an activity from a separately packaged plugin APK, passing the URL under
		// "targeturl" rather than through the ordinary intent.
		case 14:
			dlintent = new DLIntent();
			dlintent.putExtra("targeturl", targetUrl);
			dlintent.setPluginPackage("com.mivaro.mobile.ebuy.show");
			dlintent.setPluginClass("com.mivaro.mobile.ebuy.show.activity.SecondPageActivity");
			DLPluginManager.getInstance(mActivity).launchPlugin(dlintent, "libcom_suning_ebuy_show.apk");
			return;
		// Any other numeric type, for example 7, shows the same alert as an empty URL.
		default:
			mActivity.displayAlertDialog(R.string.homefloordialog,
					R.string.homefloorbutton);
			break;
		}
	}

	/**
	 * Starting a new one-level source clears the store id, the second level and the channel type
	 * on the application singleton, so stale values from an earlier source are not carried over.
	 */
	public static void setSaleSourse(String AdSource) {
		SuningEBuyApplication.getInstance().oneLevelSource = AdSource;
		SuningEBuyApplication.getInstance().storeID = "";
		SuningEBuyApplication.getInstance().twoLevelSource = "";
		SuningEBuyApplication.getInstance().channeltype = "";
	}

	/**
	 * Changes only the second level and leaves the one-level source, store id and channel type as
	 * they were.
	 */
	public static void setSaleSourseOnlyTwo(String AdSource) {
		SuningEBuyApplication.getInstance().twoLevelSource = AdSource;
	}

	/**
	 * 新支付SDK调用
	 * 
	 * @param orderInfo
	 * @param payListener
	 * @param activity
	 */
	public static void turnToYfbSDKPay2(String orderInfo,boolean isPub,com.mivaro.mobile.paysdk.pay.CashierInterface payListener, Activity activity) {
		// Differs from turnToYfbSDKPay in two ways: it puts the cleaned text under "orderInfo"
		// instead of "authInfo", and it optionally adds a flag key. The listener is still set
		// before pay.
		com.mivaro.mobile.paysdk.pay.SNPay.getInstance().setCashierInterface(payListener);
		Bundle payInfoBundle = new Bundle();
		orderInfo = orderInfo.replaceAll("\\\\", "");
		payInfoBundle.putString("orderInfo", orderInfo);
		payInfoBundle.putString("appId", "120000");
		// When isPub is true, the bundle gets an "order_two_pairs" entry whose value is an empty
		// string.
		if(isPub){
			payInfoBundle.putString("order_two_pairs", "");
		}
		com.mivaro.mobile.paysdk.pay.SNPay.getInstance().pay(payInfoBundle,
				activity);
	}

}
