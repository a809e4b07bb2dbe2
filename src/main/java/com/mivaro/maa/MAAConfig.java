/*
 * Holds the process-wide MAA settings as mutable statics. MaaConfigFetcher writes the mode,
 * whitelist and flags from the cloud response, ShrpxLoader and ProxyCheckThread write the proxy
 * port and health flag, and HttpOptimizer and ProxyRoutePlanner read them for each request.
 */
package com.mivaro.maa;

import com.mivaro.statistics.tools.StatsCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**MAA配置数据，来源于云端数据 */
public class MAAConfig {
	
	private static final String tag = MAAConfig.class.getSimpleName();
	
	public static boolean enabled = true;
	/**
	 * Per-host alternation state for SAMPLE mode; HttpOptimizer.checkSample reads and flips it
	 * while holding this map's lock.
	 */
	public static HashMap<String, Boolean> sampleMap = new HashMap<String, Boolean>();

	/**
	 * Starts as CLOSE, so shouldOptimize returns false for every host until a config response
	 * changes it.
	 */
	public static MAAMode mode = MAAMode.CLOSE;

	public static boolean whitelistOnly = false;
	
	 public static boolean reservedFlag = false;
	
	public static boolean proxyHealthy = false;

	/** Whether web views go through the local acceleration proxy; set by StatisticsProcessor. */
	public static boolean webViewFaster = false;

	public static List<String> whitelist = new ArrayList<String>();
	
	public static int testReqCount = 0;
	
	/**
	 * Default port, replaced by the nonzero value that HookUtils.startHostProxy returns in
	 * ShrpxLoader.
	 */
	public static int proxyPort = 3000;
	
	private static String customHost = null;
	
	public static String[] localHosts = new String[]{
			"127.0.0.1",
			"127.0.0.1"};
	
	/**
	 * Like getLocalHost and getShrpxCommand, this picks index 0 when StatsCollector reports
	 * isUrlDisabled() as true and index 1 otherwise.
	 */
	public static String getConfigUrl(){
		return StatsCollector.getInstance().isUrlDisabled()? 
				configUrls[0]: configUrls[1];
	}
	
	public static void setCustomHost(String host){
		customHost = host;
	}
	
	public static String getLocalHost(){
		return StatsCollector.getInstance().isUrlDisabled()?
				localHosts[0]:localHosts[1];
	}
	
	/**
	 * A value set through setCustomHost is returned as the whole command and overrides both
	 * built-in entries.
	 */
	public static String getShrpxCommand(){
		if(customHost != null){
			return customHost;
		}
		
		return StatsCollector.getInstance().isUrlDisabled()? 
				shrpxCommands[0]: shrpxCommands[1];
	}
	
	public static String[] configUrls = new String[]{
		"http://203.0.113.10:8080/maa/getconfig.do",
		"http://cfg.example/maa/getconfig.do"
	};
	
	public static String[] shrpxCommands = new String[]{
		"shrpx -p -b nodetest.example,6666 -n 3 --read-rate=0 --read-burst=0 ",
		"shrpx -p -b node1.example,6666 -n 3 --read-rate=0 --read-burst=0 ",
	};
}
