/*
 * Static entry point of the statistics SDK. Most methods forward straight to the shared
 * StatsCollector in core, and setup goes through the nested Build. setAppKey creates the lazy
 * singleton, whose constructor puts a fresh Build in the static builder, and returns that builder
 * for chained settings. The chain ends in start, which initializes the collector and then the MAA
 * manager. Forwarding methods such as onResume or setCustomData use core directly and never create
 * the singleton.
 */
package com.mivaro.statistics;

import android.content.Context;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.MAAManager;
import com.mivaro.statistics.tools.StatsCollector;

import java.io.File;

/**
 * 统一统计分析平台Android版入口
 * 
 */
public class StatisticsProcessor {
	public static final String COMMON_MODE = "common";
	public static final String EXTERNAL_MODE = "external";
	/**
	 * Evaluates to "common_external".
	 */
	public static final String COMMON_EXTERNAL_MODE = COMMON_MODE + "_"
			+ EXTERNAL_MODE;
	// 实例化
	private volatile static StatisticsProcessor instance = null;
	// 要构建的实例
	private static Build builder;
	// 拿到一个核心工具列对象
	static StatsCollector core = StatsCollector.getInstance();

	/**
	 * Runs once per process through getInstance. It fetches core from StatsCollector.getInstance()
	 * again and makes the one Build that setAppKey hands out.
	 */
	private StatisticsProcessor() {
		// 初始化
		core = StatsCollector.getInstance();
		builder = new Build();
	}

	/**
	 * volatile on instance lets the unsynchronized first check see a fully built object. The
	 * second check inside the lock stops two threads that both saw null from each building an
	 * instance.
	 */
	private static StatisticsProcessor getInstance() {
		if (instance == null)
			// 同步访问----创建这个单例只允许一个线程进行访问
			synchronized (StatisticsProcessor.class) {
				// 如果实例对象为空值
				if (instance == null)
					// 创建单例
					instance = new StatisticsProcessor();
			}
		return instance;
	}

	/**
	 * Returns the mode constant "common", not a numeric version.
	 */
	public static String getSdkVersion() {
		return StatisticsProcessor.COMMON_MODE;
	}

	public static void onPause(Context context) {
		// Passes a null page name; the two-argument overload forwards the given one.
		core.onPause(context, null);
	}

	public static void onPause(Context context, String pageName) {
		core.onPause(context, pageName);
	}

	public static void onResume(Context context) {
		core.onResume(context);
	}

	public static void onStop(Context context) {
		core.onStop(context);
	}

	public static void sendInfo(int id) {
		// The id is forwarded as a mode switch; stop uses mode 2 the same way.
		core.switchMode(id);
	}

	// 五个来源以 "*@*" 连接，null 按空串处理
	public static void setAdvertSource(String part1, String part2,
			String part3, String part4, String part5) {
		if (null == part1) {
			part1 = "";
		}
		if (null == part2) {
			part2 = "";
		}
		if (null == part3) {
			part3 = "";
		}
		if (null == part4) {
			part4 = "";
		}
		if (null == part5) {
			part5 = "";
		}
		// E.g. ("a", null, "c", null, null) gives "a*@**@*c*@**@*".
		String str = part1 + "*@*" + part2 + "*@*" + part3 + "*@*"
				+ part4 + "*@*" + part5;
		core.setAdSource(str);
	}

	// 设置appkey
	public static Build setAppKey(String appKey) {
		// builder is static, so this sets the key on the Build made by the singleton's
		// constructor. Calling setAppKey again reuses that Build and keeps earlier settings.
		getInstance().builder.setAppKey(appKey);
		return builder;
	}

	public static void setCellPhoneType(String cellPhoneType) {
		core.setCellPhoneType(cellPhoneType);
	}

	public static void setCustomData(String category, String key, Object value) {
		// Same as the four-argument form with the last flag false.
		core.addCustomData(category, key, value, false);

	}

	// ---事件类型--或者---分类---or--- -------事件指标---------事件指标取值
	public static void setCustomData(String category, String key,
			Object value, boolean isZhengshu) {
		core.addCustomData(category, key, value, isZhengshu);
	}

	// ---登录类型or广告类型or搜索类型------前面的类型下面的指标-----取值-----
	public static void setCustomEvent(String eventType, String eventID,
			String eventValue) {
		core.setCustomEvent(eventType, eventID, eventValue);
	}
	
	public static void setExitTime(Context context, String useinfo) {
		// context is not used; only the info string is forwarded.
		core.setUseInfo(useinfo);
	}

	// 设置一个信息---纬度----经度----省份的名字----城市的名字--------县的名字----街道的名字
	public static void setLocation(String latitude, String longitude,
			String provinceName, String cityName, String countryName,
			String streetName) {
		core.setLocation(latitude, longitude, provinceName, cityName,
				countryName, streetName);
	}

	// 设置登录名
	public static void setLoginName(String loginName) {
		core.setLandName(loginName);

	}

	public static void setLogout() {
		core.logout();

	}

	public static void setMembershipNumber(String membershipNumber) {
		core.setMsNumber(membershipNumber);

	}

	public static void setNoResUrlSamplingRate(int rate) {
		// The "no-res" rate feeds the HTTP success sample rate, while setResUrlSamplingRate feeds
		// the failure rate.
		core.setHttpSuccessSampleRate(rate);
	}

	public static void setOrder(String payflag, String payflagName) {
		core.setOrder(payflag, payflagName);
	}

	public static void setPerfData(String event, String eventCategory,
			String duration, String netType, String source) {
		core.addPerfData(event, eventCategory, duration, netType, source);
	}

	public static void setPreviousVersionName(String versioninfo) {
		core.setPreviousVersionName(versioninfo);
	}

	public static void setRegistr(String registerInfo) {
		core.setRegister(registerInfo);
	}

	public static void setResUrlSamplingRate(int rate) {
		core.setHttpFailSampleRate(rate);
	}

	public static void setSearch(String searchType, String searchId, String searchValue) {
		core.setSearch(searchType, searchId, searchValue);
	}

	public static void setSessionID(String sessionID) {
		core.setSessionId(sessionID);

	}

	public static void setTimelySendMode(boolean isTrue, long delay) {
		core.startReportTimer(isTrue, delay);
	}

	public static void setUrlsitOrprd(int rs) {//设置sit和prod地址
		// Same setting as Build.setUrlsitOrprd, but applied to core at once rather than at start.
		core.setUrl(rs);
	}

	public static void setVoiceFile(File file, String name) {
		core.saveVoiceFile(file, name);

	}
	public static void setWebViewFaster(boolean isTrue) {
		// Writes the static flag into MAAConfig directly instead of going through core.
		MAAConfig.webViewFaster=isTrue;
	}

	public static void stop(Context context) {

		// MAA is stopped before core switches to mode 2; context is unused.
		MAAManager.stop();
		core.switchMode(2);
	}

	/**
	 * Holds settings with defaults: location on, debug and both accelerations off, environment 1.
	 * Each setter returns this so calls can be chained.
	 */
	public static class Build {
		private boolean isEnableLocation = true;
		private String appKey;
		private String channel;
		private boolean isDebug;
		private int prdorsit = 1;
		private boolean isDnsFastest = false;
		private boolean isHttpFastest = false;
		private String maaKey;
		private String proxyParameter;

		public Build() {
		}

		public Build enableDebug(boolean isDebug) {
			this.isDebug = isDebug;
			return this;
		}

		public Build enableDnsAccelerate(boolean isDnsFastest) {
			this.isDnsFastest = isDnsFastest;
			return this;
		}

		public Build enableHttpAccelerate(boolean isHttpFastest) {
			this.isHttpFastest = isHttpFastest;
			return this;
		}

		public Build enableLocation(boolean isEnableLocation) {
			this.isEnableLocation = isEnableLocation;
			return this;
		}

		public Build setAppKey(String appKey) {
			this.appKey = appKey;
			return this;
		}

		public Build setChannel(String channel) {
			this.channel = channel;
			return this;
		}

		public Build setMAAKey(String maaKey) {
			this.maaKey = maaKey;
			return this;
		}

		public Build setProxyParameter(String proxyParameter) {
			this.proxyParameter = proxyParameter;
			return this;
		}

		public Build setUrlsitOrprd(int prdorsit) {
			this.prdorsit = prdorsit;
			return this;
		}

		public void start(Context context) {
			// initialize and setAppKey run before the null check, so a missing key still
			// initializes the collector before the exception. Only null is rejected; an empty key
			// passes.
			StatisticsProcessor.core.initialize(this.isEnableLocation, context.getApplicationContext());
			StatisticsProcessor.core.setAppKey(this.appKey);
			if(this.appKey == null) {
				throw new RuntimeException("appkey can not be empty!!");
			} else {
				// Channel and proxy host are applied only when set; otherwise they are left
				// untouched.
				if(this.channel != null) {
					StatisticsProcessor.core.setChannel(this.channel);
				}

				if(this.proxyParameter != null) {
					MAAConfig.setCustomHost(this.proxyParameter);
				}

				StatsCollector.setDebugMode(this.isDebug);
				StatisticsProcessor.core.setUrl(this.prdorsit);
				// MAAManager.init runs last, after debug mode and the environment are set on the
				// collector.
				MAAManager.init(context, this.isDebug, this.isDnsFastest, this.isHttpFastest, this.maaKey);
			}
		}
	}
}
