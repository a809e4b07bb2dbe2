/*
 * Turns a scanned barcode or QR string into an action inside the scanner's host activity.
 * codeAnalysis sorts the trimmed text into numeric product codes, campaign links carrying
 * adTypeCode or utm_term, scan-login and scan-register links, and general web links. Depending on
 * the kind, it opens a page, starts a pay flow or shows a toast. The isfinish flag decides whether
 * the scan is saved to history, whether statistics are sent and whether scanning restarts after a
 * failure. One Handler is shared with the pay assistant and the login view, and carries scanner
 * restarts, login results and pay messages back to this object.
 */
package com.mivaro.mobile.overseasbuy.barcode.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.barcode.dao.ScanBrowserDao;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.host.pageroute.DefaultPageRouter;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouter;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterListener;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayInfo;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.UrlUtil;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.Locale;

public class ScanCodeAnalysis {
	/**
	 * Posted by canRestartBarcode with a delay and handled by mHandler to reopen the camera on the
	 * host activity.
	 */
	private final static int RESTART_TO_BARCODE = 10215;// restart the barcode scanner
	/**
	 * Set only when a scan-pay link is read, and kept so later login and pay messages arriving on
	 * mHandler can resume or drop that same payment.
	 */
	private PayAssistant mPayAssistant;
	private BaseFragmentActivity mSuningEBuyActivity;
	public ScanCodeAnalysis(BaseFragmentActivity suningEBuyActivity) {
		mSuningEBuyActivity = suningEBuyActivity;
	}
	
	/**
	 * Branches are tested in order, so a numeric code is handled before any link check, and a
	 * string holding both adTypeCode and uuid is routed as a campaign link. When isfinish is true,
	 * history and statistics are recorded and failures restart scanning. A null barcode does
	 * nothing.
	 */
	public void codeAnalysis(String barCode,boolean isfinish){
		
		if (barCode != null) {
			// The sale source is set before any branch, so it is set even when the code is later
			// rejected.
			SuningFunctionUtils.setSaleSourse(mSuningEBuyActivity.getString(R.string.one_level_source_barcode));
			barCode = barCode.trim();
			String mAdTypeCode = "";
			String mAdId = "";
			String mQiangId = "";
			String mChanId = "";
			String mStore = "";
			String mtsid = "";
			if(StringUtil.isNumber(barCode)){
				//check network
				if(NetUtils.getActiveNetwork(mSuningEBuyActivity) != null){
					//控制app扫一扫是否走自家扫一扫的标识自适应化
					if ("1".equals(SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("androidcontrolqrcode", "0"))) {
						// With the switch at 1, a code such as 6901234 becomes
						// <base>bcode_6901234.html and is opened through the page router;
						// otherwise the native detail screen receives the raw code as an extra.
						StringBuffer sb = new StringBuffer();
						sb.append(SuningEBuyConfig.getInstance().mBarCode_O2O_url).append("bcode_").append(barCode).append(".html");
						PageRouterUtils.homeBtnForward(mSuningEBuyActivity,  sb.toString());
					} else {
						final Intent intent = new Intent(mSuningEBuyActivity, CargoDetailActivity.class);
						intent.putExtra("barCode", barCode);
						mSuningEBuyActivity.startActivity(intent);
					}
				}else{
					// Without a network the inner loading view is hidden, so the screen does not
					// stay in a loading state.
					mSuningEBuyActivity.hideInnerLoadView();
					mSuningEBuyActivity.displayToast(mSuningEBuyActivity.getString(R.string.network_withoutnet));
				}
				//活动二维码：参数为 adTypeCode 或 utm_term
			}else if((barCode.contains("adTypeCode")) || (barCode.contains("utm_term"))){
				// Each short parameter name wins over its utm_ counterpart, so a link with both
				// adTypeCode=1 and utm_term=2 routes with type 1.
				Bundle params = UrlUtil.getParamsInBundle(barCode);
				if(params.containsKey("adTypeCode"))
					mAdTypeCode=params.getString("adTypeCode");
				else if(params.containsKey("utm_term")){
					mAdTypeCode=params.getString("utm_term");
				}
				if(params.containsKey("adId"))
					mAdId=params.getString("adId");
				else if(params.containsKey("utm_content")){
					mAdId=params.getString("utm_content");
				}
				if(params.containsKey("qiangId"))
					mQiangId=params.getString("qiangId");
				if(params.containsKey("chanId"))
					mChanId=params.getString("chanId");
				if(params.containsKey("store")) {
					mStore=params.getString("store");
					// store and channeltype are also written to the application object, so they
					// stay set after this scan for any code that reads them there.
					SuningEBuyApplication.getInstance().storeID = mStore;
				}
				if(params.containsKey("channeltype")){
					SuningEBuyApplication.getInstance().channeltype = params.getString("channeltype");
				}
				if(params.containsKey("mtsid"))
					mtsid=params.getString("mtsid");
				
				// For type codes 1019, 1020 and 1050, a link without mtsid is opened as a plain
				// web page; with mtsid, that value replaces the ad id and routing continues below.
				if(("1019").equals(mAdTypeCode) || ("1020").equals(mAdTypeCode)
						|| "1050".equals(mAdTypeCode)){
					if(TextUtils.isEmpty(mtsid)){
						// The web page, the host check and history all use the link without its
						// query string.
						String history_barCode = barCode.substring(0,barCode.indexOf("?"));

						// A host outside the own domain is not opened directly; the dialog asks
						// first, and the scan is recorded there only if the user accepts.
						if(!isOwnHost(history_barCode)){
							showDialog(history_barCode, isfinish);
							return;
						}
						String history_advnameString = "";
						startAdverWebView(history_advnameString, history_barCode);
						if(isfinish){
							addScanHistory(history_barCode,"");
						}
						return;
					}else{
						mAdId = mtsid;
					}
				}
				// The locals start as empty strings, so absent parameters are stored as empty
				// values rather than left out of the Bundle.
				params.putString("activityTitle", mQiangId);
				params.putString("activityRule", mChanId);
				params.putString("store", mStore);
				PageRouter pageRouter = new DefaultPageRouter(mSuningEBuyActivity);
				// If the router calls startDefaultPage, the campaign-over toast is shown and, for
				// a live scan, the scanner restarts.
				pageRouter.setPageRouterListener(new PageRouterListener() {
					@Override
					public void startDefaultPage() {
						mSuningEBuyActivity.displayToast(mSuningEBuyActivity.getString(R.string.barcode_activity_over));
						canRestartBarcode(isfinish);
					}
				});
				// Route type is 4 for a live scan and 8 otherwise.
				int urltype = 4;
				if(!isfinish) {
					urltype = 8;
				}
				pageRouter.route(urltype, mAdTypeCode, mAdId, params);
				if(isfinish){
					// Statistics and history are written only for live scans, and history stores
					// the full link with its query string.
					onQrcode(mAdTypeCode, mAdId, mStore);
					addScanHistory(barCode, mAdId);
				}
			}else if(!barCode.contains("adTypeCode") && (barCode.contains("adId"))){
				// 含 adId 但无 adTypeCode 的二维码视为无效
				mSuningEBuyActivity.displayToast(mSuningEBuyActivity.getString(R.string.barcode_activity_over));
				// A link carrying adId without adTypeCode is rejected the same way as an unknown
				// code.
				canRestartBarcode(isfinish);
				
			}else if(barCode.contains("uuid") && barCode.contains("actionTag")){
				// PC或TV端扫描登录	/
				// PC、TV或移动设备编码扫描注册
				Bundle params = UrlUtil.getParamsInBundle(barCode);
				// 获取uuid和actionTag等参数
				String actionTag = params.getString("actionTag");
				// 获取路由对象
				PageRouter pageRouter = new DefaultPageRouter(mSuningEBuyActivity);
				// 扫描登录和扫描注册的时候直接将参数传递到登录页和注册页
				Intent intent = new Intent();
				// All link parameters, uuid included, travel as intent extras to the login or
				// register page. An actionTag other than 1 or 2 opens neither page but still sets
				// the statistics title.
				intent.putExtras(params);
				if("1".equals(actionTag)){
					// PC或TV端扫描登录
					pageRouter.startBarLogon(intent);
				}else if("2".equals(actionTag)){
					// PC、TV或移动设备编码扫描注册
					pageRouter.startBarRegister(intent);
				}

				// source starts as PC, so a link matching neither prefix counts as PC; only the
				// second prefix yields TV, giving a title such as <login label>_TV.
				String source = "PC";
				if(barCode.startsWith("http://mapp.examplemall.example/a.php")){
					// PC端点击扫码登录后的二维码
					source = "PC";
				}else if(barCode.startsWith("http://ott.examplemall.example/ott-web/shopping3/wap_prelogin.htm")){
					// TV端点击扫码登录后的二维码
					source = "TV";
				}
				// 来源不为空时
				if(!TextUtils.isEmpty(source)){
					 // 添加页面打点统计
					 StringBuilder sb = new StringBuilder();
					 sb.append(mSuningEBuyActivity.getResources().getString(R.string.act_search_barcode_zing_login)).append("_").append(source);
					 mSuningEBuyActivity.setPageStatisticsTitle(sb.toString());
				 }
			}else {
				// checkIsWebUrl only looks for www, http or wap anywhere in the text, so any
				// string containing one of them is treated as a link.
				if(checkIsWebUrl(barCode)){
					String advnameString = "";
					String scanPaySwitch = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("ScanPanswitchTitle", "");
					// The pay branch needs this path, switch "1" and a host in the shop's domain. Other
					// such links fall through to the host check below.
					if(barCode.contains("scanPay/previewOrderInfo.do") && "1".equals(scanPaySwitch) && isShopHost(barCode)){
						// The assistant receives mHandler so its messages come back here. When the
						// user is not logged in, payment resumes only if mHandler later receives
						// MSG_JUMPACTIVITY.
						PayInfo payInfo = new PayInfo(barCode);
						mPayAssistant = new PayAssistant(mSuningEBuyActivity, mHandler, payInfo);
						mPayAssistant.setOnPayResultListener(mPayResultListener);
						if(Login.isLogin()){
							mPayAssistant.excutePay();
						}else{
							mSuningEBuyActivity.showLoginView(mHandler);
						}
					}else if(isOwnHost(barCode)){
						startAdverWebView(advnameString, barCode);
						if(isfinish){
							String advName = "";
							String codeHistory_barCode = barCode;
							addScanHistory(codeHistory_barCode, advName);
						}
					}else{
						showDialog(barCode, isfinish);
					}
				}else{
					mSuningEBuyActivity.displayToast(mSuningEBuyActivity.getString(R.string.barcode_activity_over));
					canRestartBarcode(isfinish);
				}
			}
		}

	}
	
	/**
	 * A failure shows its message only when one is given; a cancel does nothing; success returns
	 * false.
	 */
	private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {
		@Override
		public void onPayFail(PayAssistant assistant, String errorCode, String errorMessage) {
			if(!TextUtils.isEmpty(errorMessage)){
				mSuningEBuyActivity.displayToast(errorMessage);
			}
		}
		
		@Override
		public void onPayCancel(PayAssistant assistant) {
			
		}
		
		@Override
		public boolean onPaySuccess(PayAssistant assistant) {
			return false;
		}
	};
	
	/**
	 * Nothing is handled once the activity reference is null. Unlisted message codes are forwarded
	 * to the pay assistant while one exists.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(mSuningEBuyActivity != null){
				switch (msg.what) {
				case RESTART_TO_BARCODE:// restart the barcode
					try {
						// The restart assumes the host is a CaptureActivity; the cast and camera
						// restart sit inside the try, so an exception there ends the restart
						// quietly.
						CaptureActivity mcontext = (CaptureActivity)mSuningEBuyActivity;
						mcontext.initCamera(mcontext.surfaceHolder);
						if (mcontext.handler != null)
							mcontext.handler.restartPreviewAndDecode();
					} catch (Exception e) {
						
					}
					break;
				case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
					if(mPayAssistant != null){
						mPayAssistant.excutePay();
					}
					break;
				case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
					if(mPayAssistant != null){
						// Dropping the assistant after a cancelled login means a later
						// MSG_JUMPACTIVITY starts no payment.
						mPayAssistant = null;
					}
					break;
				default:
					if(mPayAssistant != null){
						mPayAssistant.handleMessage(msg);
					}
					break;
				}
			}
		}
	};

	// ask before opening an outside link
	private void showDialog(String barCode,final boolean isfinish){
		String historyName = mSuningEBuyActivity.getString(R.string.act_barcode_history_context_name);
		final ScanHistoryDialog mScanHistoryDialog = new ScanHistoryDialog(mSuningEBuyActivity,historyName,barCode);
		// The CaptureActivity flag is set only for live scans.
		if(isfinish) {
			mScanHistoryDialog.setflag("CaptureActivity");
		}
		View.OnClickListener mImageListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String historyName = "";
                // Only button1 opens the link and records it; any click, including button1, closes
                // the dialog afterwards.
                switch (v.getId()) {
                case R.id.button1:
            		startAdverWebView(historyName, barCode);
            		if(isfinish){
        				String advName = "";
        				String codeHistory_barCode = barCode;
        				addScanHistory(codeHistory_barCode, advName);
        			}
                    break;
                default:
                    break;
                }
                if(mScanHistoryDialog != null){
                	mScanHistoryDialog.dialogDismiss();
                }
            }
        };
        mScanHistoryDialog.serOnClickListener(mImageListener);
        mScanHistoryDialog.show();
	}
	// restart the barcode
	private void canRestartBarcode(boolean isneedRestart){
		if(isneedRestart){
			// The camera is reopened 2000 ms later, which leaves time for the toast shown before
			// this call.
			mHandler.sendEmptyMessageDelayed(RESTART_TO_BARCODE, 2000);
		}
	}
	// judge is the web url
	private boolean checkIsWebUrl(String barCode){
		if(!TextUtils.isEmpty(barCode)){
			if(barCode.contains("www") || barCode.contains("http") || barCode.contains("wap")){
				return true;
			}else{
				return false;
			}
		}else{
			return false;
		}
	}
	// whether the link's host belongs to the examplemall domain
	private boolean isOwnHost(String url){
		if(TextUtils.isEmpty(url)){
			return false;
		}
		String link = url.trim();
		if(!link.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")){
			link = "http://" + link;
		}
		String host = Uri.parse(link).getHost();
		if(TextUtils.isEmpty(host)){
			return false;
		}
		// Whole labels are compared, not string suffixes, so a host whose second-last label only
		// ends in examplemall is rejected.
		String[] labels = host.toLowerCase(Locale.US).split("\\.");
		// The last two host labels must be "examplemall" and "example".
		return labels.length >= 2 && "examplemall".equals(labels[labels.length - 2])
				&& "example".equals(labels[labels.length - 1]);
	}
	// whether the link's host lies in the domain of the shop's mobile site (m.shop.example gives shop.example)
	private boolean isShopHost(String url){
		String link = url.trim();
		if(!link.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*")){
			link = "http://" + link;
		}
		String host = Uri.parse(link).getHost();
		String shopHost = Uri.parse(SuningEBuyConfig.getInstance().mUrl).getHost().toLowerCase(Locale.US);
		// For a domain of shop.example, both shop.example and pay.shop.example match, while
		// myshop.example does not, because the suffix check includes the leading dot.
		String domain = shopHost.substring(shopHost.indexOf('.') + 1);
		return host != null && (host.toLowerCase(Locale.US).equals(domain) || host.toLowerCase(Locale.US).endsWith("." + domain));
	}
	private void addScanHistory(final String barCode,String productcode){
		//当重复扫描时先将缓存中相同url删除再做添加
		ScanBrowserDao.getInstance().deleteBrowser(barCode);
		String historyName = mSuningEBuyActivity.getString(R.string.act_barcode_history_context_name);
		long ctime = System.currentTimeMillis();
		// The time is stored as seconds since the epoch, written as text.
		int time = (int) (ctime / 1000);
		if(barCode.toLowerCase().contains("examplemall")){
			historyName = mSuningEBuyActivity.getString(R.string.act_barcode_history_suning_name);
		}
		// Only links containing 1013 store a product code, taken as the part of the ad id before
		// its first underscore.
		if(barCode != null && barCode.contains("1013")){
			String productcodeTmp = getProduct(productcode);
			ScanBrowserDao.getInstance().insertBrowserHistory(historyName, barCode, productcodeTmp, String.valueOf(time));
		}else{
			ScanBrowserDao.getInstance().insertBrowserHistory(historyName, barCode, "", String.valueOf(time));
		}
	}
	
	private String getProduct(String productcode){
		String temp = "";
		// For 12345_678 this returns 12345. For "_" the split yields no elements, so the empty
		// string is returned.
		String [] code = productcode.split("_");
		if(code.length > 0){
			temp = code[0];
		}
		return temp;
	}
	
	/**
	 * The link goes under background and the title under activityName; every caller in this class
	 * passes an empty title.
	 */
	private void startAdverWebView(String activityname,String background){
		Intent intent = new Intent();
		intent.putExtra("activityName", activityname);		
		intent.putExtra("background", background);
		mSuningEBuyActivity.startWebview(intent);
	}
			
//二维码打点统计
	private void onQrcode(String adTypeCode,String adId,String store){
		// Three fields are joined by $@$ with null for empty ones, so type 1013, no ad id and
		// store 7 give 1013$@$null$@$7, matching the three names in the key string.
		StringBuilder statisticStr = new StringBuilder();				
		if(TextUtils.isEmpty(adTypeCode)){
			statisticStr.append("null");
		} else {
			statisticStr.append(adTypeCode);
		}
		statisticStr.append("$@$");
		if(TextUtils.isEmpty(adId)){
			statisticStr.append("null");
		} else {
			statisticStr.append(adId);
		}
		statisticStr.append("$@$");
		if(TextUtils.isEmpty(store)){
			statisticStr.append("null");
		} else {
			statisticStr.append(store);
		}
		StatisticsProcessor.setCustomEvent("qrcode", "adtype$@$adid$@$storeid", statisticStr.toString());
	}
}
