/*
 * Downloads the current announcement off the main thread and shows it as a system notification.
 * doInBackground posts the province, city and app version to getMessageForVersion.do and returns
 * the raw reply; onPostExecute parses its first messageInfo entry on the main thread.
 * dealNotificationData skips entries already shown or not meant for this version, displays the
 * rest, and stores this reply's ids for the next run. One Notification object and one ID are
 * reused, so each new message replaces the previous one. Also holds a half-width to full-width
 * text converter.
 */
package com.mivaro.mobile.overseasbuy.host.push.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.initial.InitialActivty;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.core.SuningHttpConnectionFactory;
import com.mivaro.mobile.sdk.statistics.HttpClientUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取公告信息
 */
public class DownloadMessage extends AsyncTask<String, String, String> {
	
    /**
     * Supplies resources, the notification service and the intent context; set once at
     * construction.
     */
    private  Context mContext;
	// 第一步：申明一个Notification变量
	private  Notification mMessageNotification = null;
	// 第二步：申明一个NotificationManager变量
	private  NotificationManager mMessagerNotificationManager = null;
	// 通知ID
	private int mMessageNotificationID = 1000;
	
	/**
	 * Process-wide flag, set to false by showNotification whenever a message is displayed.
	 */
	public static boolean showUpdateVerion = true;

	public DownloadMessage(Context context) {
		this.mContext = context;
		// Builds the shared notification up front; showNotification only fills in its content view
		// and intent.
		initMessage();
	}

	/**
	 * 初始化推送消息
	 */
	private void initMessage() {
		//群发消息
		mMessageNotification = new Notification(R.drawable.icon_info, mContext.getString(R.string.app_notification_title), System.currentTimeMillis());
		//设置声音
		mMessageNotification.defaults = Notification.DEFAULT_SOUND;
		//点击后自动清除
		mMessageNotification.flags = Notification.FLAG_AUTO_CANCEL;
		mMessagerNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Override
	protected String doInBackground(String... params) {
		// Runs off the main thread and returns the reply body, or an empty string.
		return serviceRequest();
	}
	
	@Override
	protected void onPostExecute(final String result) {
		super.onPostExecute(result);
		// Runs on the main thread after doInBackground, so parsing and posting the notification
		// happen here.
		serviceRespon(result);
	}

	/**
	 * 处理过滤消息数据
	 * @param list
	 */
	private void dealNotificationData(List<Map<String, String>> list){
		// The stored history is a comma-joined list such as "101,102,"; split drops the trailing
		// empty piece, leaving "101" and "102".
		String idmsg = SuningEBuyConfig.getInstance().getPreferencesVal("notificationId","");
		List<String> historyIdList = new ArrayList<String>();
		if(!TextUtils.isEmpty(idmsg)){
			String [] idArr = idmsg.split(",");
			int len = idArr.length;
			for(int i = 0; i < len; i++){
				historyIdList.add(idArr[i]);
			}
		}
		StringBuilder curMsgIds = new StringBuilder();
		String messageId;
		for(Map<String, String> dataObj : list){
			messageId = dataObj.get("messageId");
			if(!TextUtils.isEmpty(messageId)){
				// Ids are collected whether or not they are shown, so entries filtered out by
				// version also enter the history.
				curMsgIds.append(messageId+",");
				if(checkVersion(dataObj)){
					if(!historyIdList.contains(messageId)) {//防止消息重复推送,从history中判断
						showNotification((HashMap<String, String>) dataObj);
					} else {
						LogX.e(this, "----messageId=--" + messageId + " 已经推送过");
					}
				}else{
					LogX.e(this, "----当前版本不推送此条消息");
				}
			}
		}
		// The history is replaced, not merged: it holds only this reply's ids, so an id that drops
		// out and later returns will show again.
		SuningEBuyConfig.getInstance().putPreferencesVal("notificationId",curMsgIds.toString());
	}

	/**
	 * 检测此条消息的发送版本
	 * @param data
     */
	private boolean checkVersion(Map<String, String> data){
		String verName = data.get("clientVersion");
		String tempVerName = SuningEBuyApplication.getInstance().getVersionName();
		LogX.e(this,"---------verName: " + verName + " --------tempVerName: " + tempVerName);
		// Accepts when clientVersion is "all", empty, the literal text "null", or exactly the
		// running version. Otherwise the value is read as a comma list, so "5.1.0,5.2.0" matches
		// either version.
		if("all".equals(verName) || tempVerName.equals(verName) || TextUtils.isEmpty(verName) || "null".equals(verName)){
			return true;
		}else{
			String [] versions = verName.split(",");
			boolean isSendVer = false;
			int len = versions.length;
			for(int i = 0; i < len; i++){
				if (!TextUtils.isEmpty(versions[i]) && tempVerName.equals(versions[i])) {
					return true;
				}
			}
			// isSendVer is never reassigned, so this returns false whenever no list entry matched.
			return isSendVer;
		}
	}


	/**
	 * 显示通知
	 */
    private void showNotification(HashMap<String, String> map){
    	LogX.e("", "showNotification() map: " + map);
    	// A null or empty map, or one without messageContent, shows nothing and leaves
    	// showUpdateVerion unchanged.
    	if(map != null && map.size() > 0){
			String messageId = map.get("messageId");
    		String messageContent = map.get("messageContent");
    		String adId = map.get("adId");
			String adTypeCode = map.get("adTypeCode");
			String activityTitle = map.get("activityTitle");
			String activityPictureUrl = map.get("activityPictureUrl");
			String activityRule = map.get("activityRule");
			LogX.e(this,"messageId: "+ messageId + " messageContent: "+ messageContent +" adId: "+ adId +
					" adTypeCode: "+adTypeCode + " activityTitle: "+activityTitle+ " activityPictureUrl: "+activityPictureUrl+
					" activityRule: "+activityRule);
			if(!TextUtils.isEmpty(messageContent)){
				//设置不显示版本升级提醒框
				showUpdateVerion = false;
				Intent messageIntent = new Intent(mContext, InitialActivty.class);
				// The whole map goes into the extra, so InitialActivty receives the ad and
				// activity fields as well as the text.
				messageIntent.putExtra("pushmsg",map);
				//取得PendingIntent对象
				PendingIntent messagePendingIntent;
				// The request code comes from map.hashCode(), so different maps usually get
				// distinct PendingIntents. With flags 0, Android returns an existing PendingIntent
				// with the same code and intent unchanged, keeping its old extras.
				messagePendingIntent = PendingIntent.getActivity(mContext, map.hashCode(), messageIntent, 0);
				mMessageNotification.contentIntent = messagePendingIntent;
				RemoteViews rv = new RemoteViews(mContext.getPackageName(),R.layout.notification_view_layout);
				rv.setTextViewText(R.id.mTv_One, messageContent);
				mMessageNotification.contentView = rv;
				mMessageNotification.contentIntent = messagePendingIntent;
				mMessagerNotificationManager.cancel(mMessageNotificationID);
				mMessagerNotificationManager.notify(mMessageNotificationID, mMessageNotification);
			}
		}
    }

	/**
	 * 获取通知信息
	 * @return strRsult 通知信息
	 */
	private String serviceRequest(){
		long a = 0;
		long endtime ;
		//链接配置信息	
		HttpParams httpParams = new BasicHttpParams();
		//设置连接超时和Socket超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 200000);
		HttpConnectionParams.setSoTimeout(httpParams, 200000);
		//设置Socket缓存大小
		HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
		//设置重定向
		HttpClientParams.setRedirecting(httpParams, true);
		String nheader = SuningHttpConnectionFactory.DEFAULT_USER_AGENT;
		//设置用户代理
		HttpProtocolParams.setUserAgent(httpParams, nheader);
		
		String strReturn = "";
		String	netType = NetUtils.getNetType(SuningEBuyApplication.getInstance().getBaseContext());
		String strproxy = NetUtils.getProxyStr(netType);
		HttpHost proxy = null;
		// When NetUtils returns a proxy host for the current network type, it is used on port 80;
		// otherwise a null proxy is set.
		if(strproxy!= null){
			proxy = new HttpHost(strproxy, 80);
		}
        httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);

		
		try {
			String provinceId = SuningEBuyConfig.getInstance().getPreferencesVal("provinceCode", "100");
			String cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
			LogX.i(this, "provinceId: " + provinceId + " and cityId: " + cityId);
			StringBuilder build = new StringBuilder();
			// The endpoint name is appended straight onto mWebUrl, so that base must end with its
			// separator. All parameters travel in the query string, with districtId and storeId
			// left empty.
			build.append(SuningEBuyConfig.getInstance().mWebUrl).append("getMessageForVersion.do?provinceId=")
					.append(provinceId).append("&cityId=").append(cityId)
					.append("&platform=2")
					.append("&appId=1")
					.append("&districtId=")
					.append("&storeId=")
					.append("&clientVersion=").append(SuningEBuyApplication.getInstance().getVersionName());
			String url = build.toString();
			LogX.e(this, "pushMsgUrl: "+ url);
			HttpClient httpClient = HttpClientUtils.buildHttpClient(httpParams);
			HttpPost httpRequest = new HttpPost(url);
			// a, curTime and the later timestamps feed only the timing logs.
			a= System.currentTimeMillis();
			//发送请求并取得返回参数
			HttpResponse httpResponse = HttpClientUtils.execute(httpClient,httpRequest);
			long curTime = System.currentTimeMillis();
			// A null response, or any status other than 200, leaves strReturn empty.
			if (httpResponse != null && httpResponse.getStatusLine().getStatusCode()== 200){
				long ldd = System.currentTimeMillis();
				LogX.d(this,"e-c" + (ldd - curTime));
				//获得返回信息
				HttpEntity entity = httpResponse.getEntity();
				long lee = System.currentTimeMillis();
				LogX.d(this,"f-e" + (lee - ldd));
				strReturn = EntityUtils.toString(entity, "utf-8");
				long lff = System.currentTimeMillis();
				LogX.d(this,"g-f"+(lff-lee));
			}
			endtime= System.currentTimeMillis();
			LogX.e(this,"d-c: " + (endtime - curTime));
		} catch (Exception e) {
			LogX.e(this,e.toString());
		}

		endtime= System.currentTimeMillis();
		LogX.e(this,"b-a: " + (endtime - a));
		LogX.e(this, "strResult: " + strReturn);
		return strReturn;		
	}


	private void serviceRespon(String result) {
		try {
			if(!TextUtils.isEmpty(result)){
				JSONObject jsonObject = new JSONObject(result);
				JSONArray jsonArray;
				// Only the first element of messageInfo is read; later entries are ignored.
				if (jsonObject != null && jsonObject.has("messageInfo")) {
					jsonArray = jsonObject.getJSONArray("messageInfo");
					if (jsonArray != null && jsonArray.length() > 0) {
						JSONObject object = jsonArray.getJSONObject(0);
						List<Map<String, String>> datalist = new ArrayList<Map<String, String>>();
						if (object!=null && object.keys().hasNext()) {
							Map<String, String> map = new HashMap<String, String>();
							// getString throws JSONException when a key is missing, so one absent
							// field drops the whole entry and nothing is shown.
							map.put("adTypeCode",object.getString("adTypeCode"));
							map.put("adId",object.getString("adId"));
							map.put("activityTitle",object.getString("activityTitle"));
							map.put("activityRule",object.getString("activityRule"));
							map.put("messageId",object.getString("messageId"));
							map.put("messageContent",object.getString("messageContent"));
							map.put("activityPictureUrl",object.getString("activityPictureUrl"));
							map.put("clientVersion",object.getString("clientVersion"));
							datalist.add(map);
						}
						if (datalist.size() > 0) {
							dealNotificationData(datalist);
						}
					}
				}
			}
		} catch (JSONException e) {
			LogX.e(this,e.toString());
		}
	}

	/**
	 * 半角转全角
	 */
	public static final String half2Fullchange(String QJstr) throws UnsupportedEncodingException {
		StringBuffer outStrBuf = new StringBuffer("");
		String Tstr = "";
		byte[] b = null;
		for (int i = 0; i < QJstr.length(); i++) {
			Tstr = QJstr.substring(i, i + 1);
			//全角空格为12288，半角空格为32
			if (Tstr.equals(" ")) {
				outStrBuf.append(Tstr);continue;
			}
			// "unicode" 编码带 2 字节 BOM，b[2] 为高字节，b[3] 为低字节
			b = Tstr.getBytes("unicode");
			// A zero high byte means a code point below 256. Lowering the low byte by 32 and
			// setting the high byte to 0xFF adds 0xFEE0; for example, 'A' (0x0041) becomes 0xFF21,
			// the full-width A.
			if (b[2] == 0) {
				b[3] = (byte) (b[3] - 32);b[2] = (byte) 255;
				outStrBuf.append(new String(b, "unicode"));
			} else {
				outStrBuf.append(Tstr);
			}
		}
		return outStrBuf.toString();
	}
}
