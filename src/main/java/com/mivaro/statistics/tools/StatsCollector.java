/*
 * Gathers app usage, device, network, performance, crash, HTTP, DNS-interception and custom-event
 * data into a persistent key-value cache (DataCache), then periodically uploads it through
 * DataUploader. initialize must run first because it binds the context and cache that nearly every
 * other method dereferences. onResume, onPause and onStop track page visits and foreground
 * intervals as pipe-delimited records in the cache, and the public setters append further records.
 * sendData builds the payload strings from the cache and uploads them; whatever cannot be sent is
 * queued under comma-separated send-id lists, each capped near 50 entries. On the next session
 * start, onResume launches sender threads for the non-empty queues.
 */
package com.mivaro.statistics.tools;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Debug;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.maa.MAAConfig;
import com.mivaro.maa.utils.HookUtils;
import com.mivaro.statistics.StatisticsProcessor;
import com.mivaro.statistics.beans.HttpInformationEntry;
import com.mivaro.statistics.upload.DataUploader;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton obtained through getInstance. Most collected data lives in DataCache
 * under string keys, while the payload fields below hold only what the latest sendData or
 * buildSaData call assembled. sendData is synchronized; the other methods take no lock, so the
 * callers' threads share these fields unguarded.
 */
public class StatsCollector extends PerformanceMonitor {
    private static final String TAG = StatsCollector.class.getSimpleName();
    private static StatsCollector instance;
    /**
     * Static and shared by all callers; reportRunData sums min value, max value and threshold over
     * every item, divides each sum by the count, and then clears the list.
     */
    public static List<ConfigItem> runRecords = new ArrayList<>();
    public Context context;
    DataUploader uploader;
    /**
     * Set by onStop when another package's activity is on top; onResume clears it and starts a new
     * active interval.
     */
    boolean inBackground = false;
    boolean active = true;
    boolean autoSend = false;
    public String networkType;
    /**
     * Counts accepted custom records; once it passes 100, addCustomData resets it and requests an
     * asynchronous flush via switchMode(3).
     */
    int customCount = 0;
    /**
     * Incremented by addPerfData and reset to 0 by switchMode for any mode other than 3.
     */
    int eventCount = 0;
    /**
     * Number of file entries in the voicePath JSON map, recomputed by saveVoiceFile and
     * clearVoiceFiles.
     */
    int voiceCount = 0;
    /**
     * In-memory custom records only, never written to the cache directly; sendData copies it into
     * customData and resets it after upload or after queuing.
     */
    String customDataCache;
    /**
     * Incremented by addCustomData for the IPCC and DNSHK actions and zeroed by resetHijackCount.
     */
    int hijackCount;
    private int reportLevel = 2;
    /**
     * Payload strings below are filled by buildSaData and sendData and read by the save* methods,
     * so they always reflect the most recent sendData pass.
     */
    private String sysInfo;
    private String typeData;
    private String sysData;
    private String runData;
    private String httpData;
    private String perfData;
    private String crashData;
    private String customData;
    private String voicePath;
    private String dnsData;
    private Timer timer;
    private TimerTask timerTask;
    private WindowManager windowManager;
    private TelephonyManager telephonyManager;
    private WifiManager wifiManager;
    private PackageManager packageManager;
    private LocationHandler actionHandler;
    DataCache cache;
    private BoundedQueue<String> activityQueue;
    private Thread monitorThread;
    private Dispatcher dispatcher;
    private CrashReporter tracker;
    /**
     * Flat list of page triplets: activity name, a "yes"/"no" marker, and a start timestamp;
     * onResume adds them and onPause consumes and clears them.
     */
    private List<String> pageStack;
    private String currentPage;
    /**
     * Per-session counter stamped into page, order, search and register records; only onPause
     * advances it, and setSessionId resets it to 1.
     */
    private int sequence = 1;
    private String timeData = "";
    /**
     * 2 marks a session that has ended; clearCaches then also wipes the page stack, session start,
     * device id and useinfo records.
     */
    private int reportMode = 1;

    /**
     * Runs once, on the first getInstance call, and installs the crash reporter straight away;
     * cache and context stay null until initialize is called.
     */
    private StatsCollector() {
        tracker = new CrashReporter();
        tracker.install();
        pageStack = new ArrayList<>();
        builder = new StringBuilder("");
        startTime = System.currentTimeMillis();
    }

    /**
     * Instance initializers run before the constructor body, so this 0 is overwritten by the
     * constructor's current-time value.
     */
    long startTime = 0L;
    /**
     * Reported as a field of the system-info line built by buildSysInfo.
     */
    private String sdkVersion = "2.2.6";

    /**
     * Renders epoch milliseconds as 17 digits of local time (year through milliseconds) with a
     * fresh formatter on each call.
     */
    private static String formatTimestamp(long timestamp) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        return formatter.format(timestamp).toString();
    }

    /**
     * 序列化数据值
     */
    private static String serializeValue(Object value, String action) {
        // Strings pass through unchanged, or Base64-encoded when the action is ERROR; Numbers
        // become their decimal text; a HashMap becomes "key:value:typeCode" entries joined by
        // "#$#"; any other type yields an empty string.
        String result = "";
        if (value instanceof String) {
            result = (String) value;
            if (action.equalsIgnoreCase("ERROR")) {
                result = Base64.encodeToString(result.getBytes(), Base64.DEFAULT);
            }
        } else if (value instanceof Number) {
            result = String.valueOf(value);
        } else if (value instanceof HashMap) {
            StringBuffer sb = new StringBuffer();
            Map map = (HashMap) value;
            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                Object key = iter.next();
                // Only String keys with non-Calendar values take the plain path; every other entry
                // goes to the Calendar branch, where the value is formatted as a 17-digit
                // timestamp.
                if (key instanceof String && !(map.get(key) instanceof Calendar)) {
                    if (action.equalsIgnoreCase("ERROR")) {
                        // In ERROR mode each map value is Base64-encoded individually, so the ':'
                        // separators stay readable.
                        sb.append("#$#").append((String) key).append(":").append(Base64.encodeToString(((String) map.get(key)).getBytes(), Base64.DEFAULT)).append(":").append(typeCode(map.get(key)));
                    } else {
                        sb.append("#$#").append((String) key).append(":").append(map.get(key)).append(":").append(typeCode(map.get(key)));
                    }
                } else {
                    Calendar cal = (Calendar) map.get(key);
                    sb.append("#$#").append((String) key).append(":").append(formatTimestamp(cal.getTimeInMillis())).append(":").append(typeCode(map.get(key)));
                }
            }
            result += sb.toString();
            // Removes the leading three-character "#$#" separator: {"a":1,"b":"x"} becomes
            // "#$#a:1:D#$#b:x:S" and then "a:1:D#$#b:x:S" (HashMap iteration order decides which
            // entry comes first).
            if (result.length() != 0) {
                result = result.substring(3, result.length());
            }
        } else {
            Logger.debug("未知数据类型过滤统计");
        }
        return result;
    }

    /**
     * Single-letter type tag placed after each map value: S for String, B for Boolean, T for
     * Calendar, D for any Number, and S for anything else.
     */
    private static String typeCode(Object value) {
        String result = "S";
        if (value instanceof String) {
            result = "S";
        } else if (value instanceof Boolean) {
            result = "B";
        } else if (value instanceof Calendar) {
            result = "T";
        } else if (value instanceof Number) {
            result = "D";
        }
        return result;
    }

    /**
     * 日志输出开关
     */
    public static void setDebugMode(boolean value) {
        Logger.debugEnabled = value;
    }

    /**
     * Extends a non-empty crashData with the run summary and the recent activity trail, so each
     * crash record carries the pages visited before it; nothing changes when crashData is empty or
     * no activity has been queued.
     */
    private void mergeActivityCrash() {
        if (crashData != null && (!crashData.equals(""))) {
            if (!activityQueue.isEmpty()) {
                String activity;
                // Relies on the queue's text having one leading and one trailing bracket: "[t1@A,
                // t2@B]" splits into "t1@A" and "t2@B]", and the last element loses its final
                // character below.
                String[] queue = activityQueue.getQueue().toString().substring(1).split("\\, ");
                if (queue != null && queue.length > 0) {
                    for (int i = 0; i < queue.length; i++) {
                        activity = queue[i];
                        if (i == queue.length - 1) {
                            activity = queue[i].substring(0, queue[i].length() - 1);
                        }
                        builder.append(";").append(activity);
                    }
                }
                // The shared builder must be empty on entry; its content here is ";t1@A;t2@B", and
                // dropping the first character gives "t1@A;t2@B".
                activity = builder.toString().substring(1);
                builder.setLength(0);
                builder.append(crashData);
                // runData comes from reportRunData. The empty form "s|e||||" splits to two parts,
                // because split drops trailing empties, and is padded with "||||". The full
                // seven-part form keeps part 0 and parts 3 to 6, skipping the repeated start and
                // the end time.
                String[] runs = runData.split("\\|");
                Logger.debug("--activity-run_data-" + runData + " length=" + runs.length);
                if (runs != null && runs.length > 0) {
                    builder.append("|").append(runs[0]);
                    if (runs.length > 2) {
                        for (int i = 3; i < runs.length; i++) {
                            builder.append("|").append(runs[i]);
                        }
                    } else {
                        builder.append("||||");
                    }
                }
                builder.append("|").append(activity);
                crashData = builder.toString();
                builder.setLength(0);
            }
        }
        Logger.debug("--activity-crash_data-" + crashData);
    }

    /**
     * Refreshed from cache key "url" by onResume and sendData and passed to every upload call.
     */
    String urlConfig = "0";

    public static String cellSignal = "";
    /**
     * Received signal strength of the current Wi-Fi connection in dBm, written by getWifiStrength.
     */
    public static String wifiStrength = "";
    public static boolean enabled = true;
    private String ip = "0.0.0.0";

    /**
     * Static so that at most one signal listener stays registered; onResume unregisters the
     * previous one before adding a new one, and switchMode(2) removes it.
     */
    private static PhoneStateListener stateListener;

    float appMemory;
    String totalMemory;
    int batchLimit = 20;
    /**
     * Percent chance, from 0 to 100, that each HTTP or custom record is kept; compared against
     * nextInt(100).
     */
    private int httpSuccessSampleRate = 60;
    private int httpFailSampleRate = 30;
    private int customSampleRate = 100;
    /**
     * Milliseconds between scheduled reports, clamped by startReportTimer to the 60000 to 180000
     * range.
     */
    long reportInterval = 180000L;
    /**
     * Set from the IMSI prefix in initialize: -1 without an IMSI, 1 to 3 for the three recognised
     * prefixes, and unchanged (0 by default) otherwise.
     */
    int providerType;
    ActivityManager activityManager;
    /**
     * Empty string means no session is running; onResume sets it, and setUseInfo or clearCaches in
     * mode 2 reset it.
     */
    private String sessionStartTime = "";
    private String activeStartTime = "";
    private String activeEndTime = "";
    private String cellPhoneType = "android";
    private String deviceId = "";
    private String landType = "G";

    /**
     * Lazy creation without synchronization; the first caller triggers the constructor and its
     * crash-reporter install.
     */
    public static StatsCollector getInstance() {
        if (instance == null) {
            instance = new StatsCollector();
        }
        return instance;
    }

    /**
     * Reads the first two lines of /proc/meminfo, which hold total and free memory, and stores the
     * total as kilobyte text in collector.totalMemory. The free value and the ActivityManager
     * figure are only logged. Uses collector.context for the service lookup and the context
     * argument for formatting.
     */
    static void getSystemMemory(StatsCollector collector, Context context) {
        if (collector.activityManager == null) {
            collector.activityManager = (ActivityManager) collector.context.getSystemService(Context.ACTIVITY_SERVICE);
        }
        ActivityManager am = collector.activityManager;
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        Logger.debug("---getSystemMemory called---availMem=" + Formatter.formatFileSize(context, info.availMem));
        long availMemory = 0L;
        long totalBytes = 0L;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader reader = new BufferedReader(fileReader, 8192);
            String totalLine = reader.readLine();
            String freeLine = reader.readLine();
            Logger.debug(totalLine);
            Logger.debug(freeLine);
            // values in /proc/meminfo are given in kB
            totalBytes = Integer.valueOf(totalLine.split("\\s+")[1]).intValue() * 1024L;
            availMemory = Integer.valueOf(freeLine.split("\\s+")[1]).intValue() * 1024L;
            reader.close();
        } catch (IOException e) {
        }
        // Bytes are divided back by 1024, so a "MemTotal: 3800000 kB" line stores "3800000"; if
        // the read fails, totalBytes stays 0 and "0" is stored.
        collector.totalMemory = totalBytes < 0L ? "-1" : String.valueOf(totalBytes / 1024L);
        String availText = Formatter.formatFileSize(context, availMemory);
        Logger.debug("---getSystemMemory called---总内存:" + collector.totalMemory + ", 可用内存:" + availText);
    }

    /**
     * Total PSS of this process in kilobytes, stored as a float.
     */
    static void getAppMemory(StatsCollector collector) {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        collector.appMemory = info.getTotalPss();
        Logger.debug("---getAppMemory called---appMemory=" + collector.appMemory);
    }

    /**
     * Any failure, such as Wi-Fi being unavailable, is logged and leaves the previous wifiStrength
     * value in place.
     */
    static void getWifiStrength(StatsCollector collector) {
        try {
            WifiInfo connectionInfo = collector.getWifiManager().getConnectionInfo();
            wifiStrength = String.valueOf(connectionInfo.getRssi());
            Logger.debug("---getWifiStrength called---strength=" + wifiStrength);
        } catch (Exception e) {
            Logger.error("getwifistrenth=" + e.toString());
        }
    }

    static void resetHijackCount(StatsCollector collector) {
        collector.hijackCount = 0;
    }

    /**
     * 保存SA数据到文件
     */
    private void saveSaDataToFile(boolean[] sendOk) {
        // Builds sysInfo and typeData, and when there is event data, queues "sysInfo!@!typeData"
        // under a new send_id_N entry listed in "sendQueue". In common_external builds it also
        // queues the payload on the monitor list when sendOk[1] is false. Finally it clears the
        // event keys that were just queued.
        Logger.debug("--saveSADataToFile--");
        buildSaData();
        if (!TextUtils.isEmpty(this.typeData)) {
            String send_id_all = this.cache.get("sendQueue");
            StringBuffer stringBuffer = new StringBuffer("");
            stringBuffer.append(this.sysInfo).append("!@!").append(this.typeData);
            String sendId;
            // An absent or empty list starts a fresh queue at id 1.
            if (send_id_all == null || send_id_all.equals("")) {
                this.cache.put("sendQueue", "send_id_1");
                sendId = "send_id_" + String.valueOf(1);
                this.cache.put(sendId, stringBuffer.toString());
            } else {
                Logger.debug(send_id_all);
                try {
                    String[] send_id_array = send_id_all.split(",");
                    // The newest id is the last list element, and its number is the text after the
                    // final underscore: "send_id_1,send_id_7" gives max 7 and the new id
                    // send_id_8.
                    String[] sendId0 = send_id_array[send_id_array.length - 1].split("_");
                    int max = Integer.parseInt(sendId0[sendId0.length - 1]);
                    // keep at most 50 queued entries, dropping the oldest one
                    if (send_id_array.length > 50) {
                        // A 50-entry list still grows to 51; from 51 on, each save drops the first
                        // (oldest) id's payload and removes that id from the list text before the
                        // new id is appended.
                        String[] sendId1 = send_id_array[0].split("_");
                        int remove = Integer.parseInt(sendId1[sendId1.length - 1]);
                        sendId = "send_id_" + String.valueOf(remove);
                        this.cache.remove(sendId);
                        String send_id_all2 = send_id_all + ",send_id_" + String.valueOf(max + 1);
                        send_id_all2 = send_id_all2.replace("send_id_" + String.valueOf(remove) + ",", "");
                        this.cache.put("sendQueue", send_id_all2);
                        sendId = "send_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    } else {
                        sendId = send_id_all + ",send_id_" + String.valueOf(max + 1);
                        this.cache.put("sendQueue", sendId);
                        sendId = "send_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    }
                } catch (Exception e) {
                    // On a malformed list only the list key is dropped, so the next save restarts
                    // at id 1 and overwrites that payload key.
                    this.cache.remove("sendQueue");
                }
            }
            // Only common_external keeps this second queue, and only when the second upload did
            // not succeed.
            if (StatisticsProcessor.getSdkVersion() == "common_external" && !sendOk[1]) {
                send_id_all = this.cache.get("sendQueueMonitor");
                if (send_id_all == null || send_id_all.equals("")) {
                    this.cache.put("sendQueueMonitor", "sendMonitor_id_1");
                    sendId = "sendMonitor_id_" + String.valueOf(1);
                    this.cache.put(sendId, stringBuffer.toString());
                } else {
                    Logger.debug(send_id_all);
                    try {
                        String[] send_id_array2 = send_id_all.split(",");
                        String[] sendId0 = send_id_array2[send_id_array2.length - 1].split("_");
                        int max = Integer.parseInt(sendId0[sendId0.length - 1]);
                        if (send_id_array2.length > 50) {
                            String[] sendId1 = send_id_array2[0].split("_");
                            int remove = Integer.parseInt(sendId1[sendId1.length - 1]);
                            sendId = "sendMonitor_id_" + String.valueOf(remove);
                            this.cache.remove(sendId);
                            String send_id_all2 = send_id_all + ",sendMonitor_id_" + String.valueOf(max + 1);
                            send_id_all2 = send_id_all2.replace("sendMonitor_id_" + String.valueOf(remove) + ",", "");
                            this.cache.put("sendQueueMonitor", send_id_all2);
                            sendId = "sendMonitor_id_" + String.valueOf(max + 1);
                            this.cache.put(sendId, stringBuffer.toString());
                        } else {
                            sendId = send_id_all + ",sendMonitor_id_" + String.valueOf(max + 1);
                            this.cache.put("sendQueueMonitor", sendId);
                            sendId = "sendMonitor_id_" + String.valueOf(max + 1);
                            this.cache.put(sendId, stringBuffer.toString());
                        }
                    } catch (Exception e2) {
                        this.cache.remove("sendQueueMonitor");
                    }
                }
            }
            // Runs only when typeData was non-empty, so event keys are cleared only after they
            // have been queued.
            clearCaches();
        }

    }

    /**
     * Shared scratch buffer used by onResume and mergeActivityCrash; each user must leave it
     * empty, or later records would carry stale text.
     */
    private StringBuilder builder;

    /**
     * Looks at the top activity of the most recent task; if it belongs to another package, the app
     * is treated as backgrounded, and the active interval "start|end" is appended to time_data.
     */
    public final void onStop(Context context) {
        boolean foreground=false;
        String packageName = context.getPackageName();
        ActivityManager amt=(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if(amt!=null){
            List<ActivityManager.RunningTaskInfo> runningTasks = amt.getRunningTasks(1);
            if(!runningTasks.isEmpty()){
                ComponentName topActivity = runningTasks.get(0).topActivity;
                Logger.debug("topActivity="+topActivity);
                // The flag becomes true only when the top activity is from a different package; an
                // empty task list or a missing ActivityManager leaves it false and records
                // nothing.
                if(!topActivity.getPackageName().equals(packageName)){
                    foreground=true;
                }
            }
        }
        if(foreground){
            inBackground = true;
            activeEndTime = TimeFormatter.formatTimestamp();
            StringBuffer buffer = new StringBuffer("");
            buffer.append(activeStartTime).append("|").append(activeEndTime);
            this.cache.append("time_data", buffer.toString());
            Logger.debug("---onStop called---activeStartTime=" + activeStartTime + ", activeEndTime=" + activeEndTime);
            HookUtils.updateAppBackground(1);
        }
    }

    /**
     * Returns the canonical class name of the given context (for example the resumed activity), or
     * "" if that lookup throws.
     */
    private static String getActivityName(Context context) {
        String name = "";
        try {
            name = context.getClass().getCanonicalName();
        } catch (Exception e) {
            System.err.println("getActivityNamegetActivityNamegetActivityName");
        }
        return name;
    }

    /**
     * Closes every open page triplet with the current time as its end, appending
     * "end|page|start|end|sequence" to cache key "page". Each record consumes one sequence number,
     * and the stack is emptied at the end.
     */
    public final void onPause(Context context, String name) {
        Logger.debug("Static---onPause---start--");
        if (name == null || name.equals("")) {
            this.currentPage = getActivityName(context);
        } else {
            this.currentPage = name;
            String pname = this.currentPage;
            // An explicit name renames the most recent complete triplet, the one at size minus 3;
            // with fewer than three entries nothing is renamed.
            if (pname != null && (!pname.equals("")) && this.pageStack != null && this.pageStack.size() > 2) {
                this.pageStack.set(this.pageStack.size() - 3, pname);
            }
        }
        String endTime = TimeFormatter.formatTimestamp();
        StringBuffer stringBuffer = new StringBuffer("");
        // With a six-entry stack [A, yes, t1, B, yes, t2] the loop runs for i equal to 0 and 3 and
        // writes two records; an incomplete trailing triplet is skipped.
        for (int i = 0; i < this.pageStack.size() - 2; i += 3) {
            String pg = this.pageStack.get(i);
            String startTime = this.pageStack.get(i + 2);
            this.pageStack.set(i + 1, "no");
            stringBuffer.append(endTime).append("|").append(pg).append("|").append(startTime).append("|").append(endTime).append("|").append(this.sequence);
            this.cache.append("page", stringBuffer.toString());
            stringBuffer.setLength(0);
            this.sequence++;
        }
        this.pageStack.clear();
        Logger.debug("Static---onPause---end--");
    }

    /**
     * First address that is neither loopback nor link-local, in interface enumeration order, which
     * may be IPv4 or IPv6; "" if none is found or enumeration fails.
     */
    private static String getLocalIp() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress() && !ip.isLinkLocalAddress()) {
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Logger.error("SocketException:" + ex.getMessage());
        }
        return "";
    }

    /**
     * Uses the Wi-Fi address when Wi-Fi is enabled and falls back to the interface scan otherwise;
     * any exception yields "".
     */
    private String getUserIp() {
        String userIp = "";
        String wifiIp = "";
        try {
            WifiManager wifiManager = getWifiManager();
            if (wifiManager.isWifiEnabled()) {
                int ipAddress = wifiManager.getConnectionInfo().getIpAddress();
                wifiIp = (ipAddress & AP_MAX_A) + "." + ((ipAddress >> 8) & AP_MAX_A) + "." + ((ipAddress >> 16) & AP_MAX_A) + "." + ((ipAddress >> 24) & AP_MAX_A);
                if (ipAddress == 0) {
                    wifiIp = getLocalIp();
                }
                Logger.debug("wifiIp=" + wifiIp);
                userIp = wifiIp;
            } else {
                userIp = getLocalIp();
                Logger.debug("localIp=" + userIp);
            }
        } catch (Exception exp) {
            System.err.println("getUserIp");
        }
        Logger.debug("getUserIp=" + userIp);
        return userIp;
    }

    /**
     * Queues sys, run, HTTP, performance and time data as labelled sections joined by "!@!" under
     * sendsys_id_N in "sendQueuesys", using the same id and 50-entry rules as saveSaDataToFile;
     * nothing is queued when all four data strings are empty.
     */
    private void saveMonitorDataToFile() {
        Logger.debug("--saveMonitorDataToFile--");
        if (!TextUtils.isEmpty(this.timeData) || !TextUtils.isEmpty(this.runData) || !TextUtils.isEmpty(this.httpData) || !TextUtils.isEmpty(this.perfData)) {
            String send_id_all = this.cache.get("sendQueuesys");
            StringBuffer stringBuffer = new StringBuffer("");
            stringBuffer.append("sys_data:").append(this.sysData).append("!@!run_data:").append(this.runData).append("!@!http_data:").append(this.httpData).append("!@!perf_data:").append(this.perfData).append("!@!time_data:").append(this.timeData);
            String sendId;
            // Null and empty lists are handled by separate branches that do the same thing: start
            // at sendsys_id_1.
            if (send_id_all == null) {
                this.cache.put("sendQueuesys", "sendsys_id_1");
                sendId = "sendsys_id_" + String.valueOf(1);
                this.cache.put(sendId, stringBuffer.toString());
            } else if (send_id_all.equals("")) {
                this.cache.put("sendQueuesys", "sendsys_id_1");
                sendId = "sendsys_id_" + String.valueOf(1);
                this.cache.put(sendId, stringBuffer.toString());
            } else {
                Logger.debug(send_id_all);
                try {
                    String[] send_id_array = send_id_all.split(",");
                    String[] sendId0 = send_id_array[send_id_array.length - 1].split("_");
                    int max = Integer.parseInt(sendId0[sendId0.length - 1]);
                    if (send_id_array.length > 50) {
                        String[] sendId1 = send_id_array[0].split("_");
                        int remove = Integer.parseInt(sendId1[sendId1.length - 1]);
                        sendId = "sendsys_id_" + String.valueOf(remove);
                        this.cache.remove(sendId);
                        String send_id_all2 = send_id_all + ",sendsys_id_" + String.valueOf(max + 1);
                        send_id_all2 = send_id_all2.replace("sendsys_id_" + String.valueOf(remove) + ",", "");
                        this.cache.put("sendQueuesys", send_id_all2);
                        sendId = "sendsys_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    } else {
                        sendId = send_id_all + ",sendsys_id_" + String.valueOf(max + 1);
                        this.cache.put("sendQueuesys", sendId);
                        sendId = "sendsys_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    }
                } catch (Exception e) {
                    this.cache.remove("sendQueuesys");
                }
            }
        }
    }

    /**
     * Queues sysData plus dnsData as senddns_id_N in "sendQueuedns" with the same numbering and
     * cap as the other queues; an empty dnsData queues nothing.
     */
    private void saveDnsHijackDataToFile() {
        Logger.debug("--saveDnsHijackDataToFile--");
        if (!TextUtils.isEmpty(this.dnsData)) {
            String send_id_all = this.cache.get("sendQueuedns");
            StringBuffer stringBuffer = new StringBuffer("");
            stringBuffer.append("sys_data:").append(this.sysData).append("!@!dns_data:").append(this.dnsData);
            String sendId;
            if (send_id_all == null || send_id_all.equals("")) {
                this.cache.put("sendQueuedns", "senddns_id_1");
                sendId = "senddns_id_" + String.valueOf(1);
                this.cache.put(sendId, stringBuffer.toString());
            } else {
                Logger.debug(send_id_all);
                try {
                    String[] send_id_array = send_id_all.split(",");
                    String[] sendId0 = send_id_array[send_id_array.length - 1].split("_");
                    int max = Integer.parseInt(sendId0[sendId0.length - 1]);
                    if (send_id_array.length > 50) {
                        String[] sendId1 = send_id_array[0].split("_");
                        int remove = Integer.parseInt(sendId1[sendId1.length - 1]);
                        sendId = "senddns_id_" + String.valueOf(remove);
                        this.cache.remove(sendId);
                        String send_id_all2 = send_id_all + ",senddns_id_" + String.valueOf(max + 1);
                        send_id_all2 = send_id_all2.replace("senddns_id_" + String.valueOf(remove) + ",", "");
                        this.cache.put("sendQueuedns", send_id_all2);
                        sendId = "senddns_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    } else {
                        sendId = send_id_all + ",senddns_id_" + String.valueOf(max + 1);
                        this.cache.put("sendQueuedns", sendId);
                        sendId = "senddns_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    }
                } catch (Exception e) {
                    this.cache.remove("sendQueuedns");
                }
            }
        }
    }

    /**
     * Queues the given custom text with sysData as sendcus_id_N in "sendQueuecus"; it takes the
     * text as a parameter, so callers decide which custom data to persist.
     */
    final void saveCustomDataToFile(String custom_data) {
        Logger.debug("--saveCusDataToFile--");
        if (!TextUtils.isEmpty(custom_data)) {
            String send_id_all = this.cache.get("sendQueuecus");
            StringBuffer stringBuffer = new StringBuffer("");
            stringBuffer.append("sys_data:").append(this.sysData).append("!@!custom_data:").append(custom_data);
            String sendId;
            if (send_id_all == null || send_id_all.equals("")) {
                this.cache.put("sendQueuecus", "sendcus_id_1");
                sendId = "sendcus_id_" + String.valueOf(1);
                this.cache.put(sendId, stringBuffer.toString());
            } else {
                Logger.debug(send_id_all);
                try {
                    String[] send_id_array = send_id_all.split(",");
                    String[] sendId0 = send_id_array[send_id_array.length - 1].split("_");
                    int max = Integer.parseInt(sendId0[sendId0.length - 1]);
                    if (send_id_array.length > 50) {
                        String[] sendId1 = send_id_array[0].split("_");
                        int remove = Integer.parseInt(sendId1[sendId1.length - 1]);
                        sendId = "sendcus_id_" + String.valueOf(remove);
                        this.cache.remove(sendId);
                        String send_id_all2 = send_id_all + ",sendcus_id_" + String.valueOf(max + 1);
                        send_id_all2 = send_id_all2.replace("sendcus_id_" + String.valueOf(remove) + ",", "");
                        this.cache.put("sendQueuecus", send_id_all2);
                        sendId = "sendcus_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    } else {
                        sendId = send_id_all + ",sendcus_id_" + String.valueOf(max + 1);
                        this.cache.put("sendQueuecus", sendId);
                        sendId = "sendcus_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    }
                } catch (Exception e) {
                    this.cache.remove("sendQueuecus");
                }
            }
        }

    }

    /**
     * Queues sysData plus crashData, which mergeActivityCrash may already have extended, as
     * sendcrash_id_N in "sendQueuecrash".
     */
    private void saveCrashDataToFile() {

        if (!TextUtils.isEmpty(this.crashData)) {
            Logger.debug("--saveCrashDataToFile--");
            String send_id_all = this.cache.get("sendQueuecrash");
            StringBuffer stringBuffer = new StringBuffer("");
            stringBuffer.append("sys_data:").append(this.sysData).append("!@!crash_data:").append(this.crashData);
            String sendId;
            if (send_id_all == null || send_id_all.equals("")) {
                this.cache.put("sendQueuecrash", "sendcrash_id_1");
                sendId = "sendcrash_id_" + String.valueOf(1);
                this.cache.put(sendId, stringBuffer.toString());
            } else {
                Logger.debug(send_id_all);
                try {
                    String[] send_id_array = send_id_all.split(",");
                    String[] sendId0 = send_id_array[send_id_array.length - 1].split("_");
                    int max = Integer.parseInt(sendId0[sendId0.length - 1]);
                    if (send_id_array.length > 50) {
                        String[] sendId1 = send_id_array[0].split("_");
                        int remove = Integer.parseInt(sendId1[sendId1.length - 1]);
                        sendId = "sendcrash_id_" + String.valueOf(remove);
                        this.cache.remove(sendId);
                        String send_id_all2 = send_id_all + ",sendcrash_id_" + String.valueOf(max + 1);
                        send_id_all2 = send_id_all2.replace("sendcrash_id_" + String.valueOf(remove) + ",", "");
                        this.cache.put("sendQueuecrash", send_id_all2);
                        sendId = "sendcrash_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    } else {
                        sendId = send_id_all + ",sendcrash_id_" + String.valueOf(max + 1);
                        this.cache.put("sendQueuecrash", sendId);
                        sendId = "sendcrash_id_" + String.valueOf(max + 1);
                        this.cache.put(sendId, stringBuffer.toString());
                    }
                } catch (Exception e) {
                    this.cache.remove("sendQueuecrash");
                }
            }
        }
    }

    /**
     * Application label from the package info; any lookup failure leaves "". initialize stores it
     * under cache key "packageName".
     */
    private String getAppName() {
        String appName = "";
        try {
            appName = getPackageInfo2(0).applicationInfo.loadLabel(getPackageManager()).toString();
        } catch (Exception e) {
        }
        return appName;
    }

    /**
     * versionName of this package, or "" on failure; initialize compares it with cached and
     * system-settings values to classify the user.
     */
    private String getVersionName() {
        String versionName = "";
        try {
            versionName = getPackageInfo2(0).versionName;
        } catch (Exception e) {
        }
        return versionName;
    }

    /**
     * Renames the file to its content hash, keeping the extension, then records "time|hashName|id"
     * under voiceinfo and adds hashName to its absolute path in the voicePath JSON map. A missing
     * source file does nothing.
     */
    public final void saveVoiceFile(File file, String id) {
        if (file.exists()) {
            String md5Name = FileHasher.hash(file);
            String oldName = file.getName();
            String surfix = "";
            // Only the text after the last dot is kept: "a.b.amr" yields the suffix "amr" and a
            // name such as "<hash>.amr".
            if (oldName.contains(".")) {
                surfix = file.getName().substring(file.getName().lastIndexOf(".") + 1);
                md5Name += "." + surfix;
            }
            String path = file.getParent();
            // When the target name already exists, the rename is skipped; the existing file with
            // that name is then the one recorded below.
            if (!oldName.equals(md5Name)) {
                File oldFile = new File(path + "/" + oldName);
                File newFile = new File(path + "/" + md5Name);
                if (oldFile.exists()) {
                    if (newFile.exists()) {
                        Logger.warn(md5Name + "已经存在！");
                    } else {
                        oldFile.renameTo(newFile);
                    }
                }
            } else {
                Logger.warn("新文件名和旧文件名相同...");
            }
            // Recording happens only if a file with the hash name exists after the rename attempt,
            // so a failed rename with no prior copy records nothing.
            File savedFile = new File(file.getParent() + "/" + md5Name);
            if (savedFile.exists()) {
                String captureTime = TimeFormatter.formatTimestamp();
                StringBuffer voiceinfo = new StringBuffer(captureTime).append("|").append(md5Name).append("|").append(id);
                this.cache.append("voiceinfo", voiceinfo.toString());
                String fileFullPath = savedFile.getAbsolutePath();
                String filePath = this.cache.get("voicePath");
                JSONObject jsonObject = null;
                try {
                    // An absent or empty map starts a new JSON object; an unparsable one throws,
                    // and the map is then left unchanged.
                    if (filePath == null || filePath.length() == 0) {
                        jsonObject = new JSONObject();
                    } else {
                        jsonObject = new JSONObject(filePath);
                    }
                    jsonObject.put(md5Name, fileFullPath);
                    // The count covers all stored names, including earlier ones, because the whole
                    // map is re-saved.
                    this.voiceCount = jsonObject.names().length();
                } catch (JSONException e) {
                    Logger.debug("保存语音文件路径失败");
                }
                if (jsonObject != null) {
                    this.cache.put("voicePath", jsonObject.toString());
                }
            }
        }

    }

    /**
     * Each key of deleteJson names a stored voice file; its path is looked up in the cached map,
     * the entry is removed and the file is deleted. sendData passes the whole uploaded map, so
     * every listed file is removed.
     */
    final void clearVoiceFiles(String deleteJson) {
        String lastJson = this.cache.get("voicePath");
        JSONObject j = null;
        try {
            j = new JSONObject(lastJson);
            JSONObject del = new JSONObject(deleteJson);
            Iterator iterator = del.keys();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                // A name missing from the stored map throws here, which ends the loop; the
                // removals done so far are still saved below.
                String path = j.getString(name);
                j.remove(name);
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (JSONException e) {
            Logger.debug("清理语音文件路径列表失败");
        }
        // Saves the reduced map and recounts entries; an emptied map has no names, so the count
        // becomes 0.
        if (j != null) {
            if (j.names() != null) {
                this.voiceCount = j.names().length();
            } else {
                this.voiceCount = 0;
            }
            this.cache.put("voicePath", j.toString());
        }
    }

    /**
     * Drops the event keys that buildSaData packs into typeData; sendData and saveSaDataToFile
     * call it only after the payload has been built.
     */
    private void clearCaches() {
        this.cache.remove("search");
        this.cache.remove("page");
        this.cache.remove("register");
        this.cache.remove("order");
        this.cache.remove("customevent");
        this.cache.remove("adSource");
        this.cache.remove("voiceinfo");
        // After a session ended (mode 2), session identity and usage records are reset too, so the
        // next onResume starts a new session.
        if (this.reportMode == 2) {
            this.pageStack.clear();
            this.sessionStartTime = "";
            this.deviceId = "";
            this.cache.remove("useinfo");
        }
    }

    /**
     * City is stored as "city*districtstreet", which buildSysInfo splits at '*' to keep only the
     * city; coordinates are stored as "latitude;longitude".
     */
    public final void setLocation(String province, String city, String district, String street, String latitude, String longitude2) {
        String cityInfo = city + "*" + district + street;
        String latitudeAndlongitude = latitude + ";" + longitude2;
        this.cache.put("city", cityInfo);
        this.cache.put("province", province);
        this.cache.put("latitudeAlongitude", latitudeAndlongitude);
    }

    /**
     * Clamps the interval (30000 becomes 60000, 300000 becomes 180000) and schedules
     * ReportTimerTask with that value as both delay and period; switchMode(2) cancels the timer.
     */
    public final void startReportTimer(boolean autoSend, long timeInterval) {
        this.autoSend = autoSend;
        if (timeInterval < 60000L) {
            reportInterval = 60000L;
        } else if (timeInterval > 180000L) {
            reportInterval = 180000L;
        } else {
            reportInterval = timeInterval;
        }
        timer = new Timer();
        timerTask = new ReportTimerTask(this);
        timer.schedule(timerTask, this.reportInterval, this.reportInterval);
    }

    /**
     * The three getters below cache their system service on first use and need context, so they
     * work only after initialize.
     */
    private PackageManager getPackageManager() {
        if (this.packageManager == null) {
            this.packageManager = this.context.getPackageManager();
        }
        return this.packageManager;
    }

    private TelephonyManager getTelephonyManager() {
        if (this.telephonyManager == null) {
            this.telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        }
        return this.telephonyManager;
    }

    final WifiManager getWifiManager() {
        if (this.wifiManager == null) {
            this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        }
        return this.wifiManager;
    }

    /**
     * Prefers the telephony device id, falls back to ANDROID_ID, and then to "-". Regardless of
     * which one is used, ANDROID_ID is stored under cache key "androidID".
     */
    private String getDeviceId(Context context) {
        String deviceId2;
        String androidID;
        TelephonyManager tm = getTelephonyManager();
        deviceId2 = "";
        try {
            deviceId2 = tm.getDeviceId();
        } catch (Exception e) {
            Logger.log(context, e.getMessage());
        }
        if (deviceId2 == null || deviceId2.equals("")) {
            deviceId2 = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            this.cache.put("androidID", deviceId2);
        }
        if (deviceId2 == null || deviceId2.equals("")) {
            deviceId2 = "-";
        }
        androidID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        this.cache.put("androidID", androidID);

        return deviceId2;
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA, which makes the application meta-data bundle
     * available for reading the channel key.
     */
    private String getMetaChannel() {
        Object channel = "";
        try {
            channel = getPackageManager().getApplicationInfo(this.context.getPackageName(), 128).metaData.get("Suning_MobAd_CHANNEL");
        } catch (Exception e) {
        }
        return channel.toString();
    }

    public final PackageInfo getPackageInfo2(int flag) throws PackageManager.NameNotFoundException {
        return getPackageManager().getPackageInfo(this.context.getPackageName(), flag);
    }

    /**
     * Byte mask used to pull each octet out of the packed Wi-Fi address.
     */
    private static final int AP_MAX_A = 255;

    /**
     * Sums the first seven counters of the aggregate "cpu" line in /proc/stat, in clock ticks; any
     * read or parse failure returns 0.
     */
    static long getTotalCpuTime() {
        long totalTime = 0L;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String line = reader.readLine();
            reader.close();
            // The line starts "cpu" followed by two spaces, so index 1 is empty and the counters
            // sit at indexes 2 to 8.
            String[] cpuInfos = line.split(" ");
            if (cpuInfos != null && cpuInfos.length > 8) {
                long partial = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[5]) + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7]);
                totalTime = Long.parseLong(cpuInfos[8]) + partial;
            }
        } catch (Exception e) {
        }
        Logger.debug("---getTotalCpuTime called---系统总CPU使用时间:" + totalTime);
        return totalTime;
    }

    /**
     * Writes run_data as "start|end||||" when no run records exist, or as
     * "start|start|end|avgMin%|avgMax%|lastValue|avgThreshold"; mergeActivityCrash depends on both
     * layouts.
     */
    private void reportRunData(String endTime) {
        StringBuffer run_data = new StringBuffer("");

        float minCpuRate_All = 0;
        float maxCpuRate_All = 0;
        float threshold_All = 0;

        int runRecrodSize = runRecords.size();
        String startTimeString = "";

        for (ConfigItem item : runRecords) {
            minCpuRate_All += item.getMinValue();
            maxCpuRate_All += item.getMaxValue();
            threshold_All += item.getThreshold();
            startTimeString = item.getValue();
        }

        if (runRecords.size() == 0) {
            run_data.append(sessionStartTime).append("|").append(endTime).append("||||");
            cache.put("run_data", run_data.toString());
        } else {
            // Averages divide float sums by the count: min values 10 and 20 give "15.0%". The
            // value field comes from the last item only.
            run_data.append(sessionStartTime).append("|").append(sessionStartTime).append("|").append(endTime).append("|").append(minCpuRate_All / runRecrodSize)
                    .append("%|").append(maxCpuRate_All / runRecrodSize).append("%|").append(startTimeString).append("|").append(threshold_All / runRecrodSize);
            cache.put("run_data", run_data.toString());
        }
        // Clearing the shared list makes the next report average only newer records.
        runRecords.clear();
    }

    /**
     * Reads this process's /proc/<pid>/stat and sums utime, stime, cutime and cstime (0-based
     * fields 13 to 16), in clock ticks; failures return 0.
     */
    static long getAppCpuTime() {
        long appTime = 0L;
        try {
            int myPid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + myPid + "/stat")), 1000);
            String line = reader.readLine();
            reader.close();
            String[] cpuInfos = line.split(" ");
            if (cpuInfos != null && cpuInfos.length > 16) {
                long partial = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15]);
                appTime = Long.parseLong(cpuInfos[16]) + partial;
            }
        } catch (Exception e) {
        }
        Logger.debug("---getAppCpuTime called---应用占用的CPU时间:" + appTime);
        return appTime;
    }

    /**
     * Builds sysInfo as one pipe-delimited device and session line and typeData as a JSON-like
     * object of the non-empty event lists. It also loads voicePath for the voice upload. Nothing
     * in the cache is cleared here.
     */
    private void buildSaData() {
        String packageName;
        String versionName;
        String cellPhoneType;
        String SDK;
        String model;
        String deviceID;
        String channel;
        String sessionID;
        // Identity fields fall back to "-" when absent or empty, so their positions in the line
        // always hold a value.
        String packageName2 = this.cache.get("packageName");
        if (packageName2 == null || packageName2.equals("")) {
            packageName = "-";
        } else {
            packageName = packageName2;
        }
        String versionName2 = this.cache.get("versionName");
        if (versionName2 == null || versionName2.equals("")) {
            versionName = "-";
        } else {
            versionName = versionName2;
        }
        String cellPhoneType2 = this.cache.get("cellPhoneType");
        if (cellPhoneType2 == null || cellPhoneType2.equals("")) {
            cellPhoneType = "-";
        } else {
            cellPhoneType = cellPhoneType2;
        }
        String SDK2 = this.cache.get("SDK");
        if (SDK2 == null || SDK2.equals("")) {
            SDK = "-";
        } else {
            SDK = SDK2;
        }
        String model2 = this.cache.get("model");
        if (model2 == null || model2.equals("")) {
            model = "-";
        } else {
            model = model2;
        }
        String deviceID2 = this.cache.get("deviceID");
        if (deviceID2 == null || deviceID2.equals("")) {
            deviceID = "-";
        } else {
            deviceID = deviceID2;
        }
        String channel2 = this.cache.get("channel");
        if (channel2 == null || channel2.equals("")) {
            channel = "-";
        } else {
            channel = channel2;
        }
        // IP and the fields below have no fallback; an absent value is appended by StringBuffer as
        // "null".
        String ip2 = this.cache.get("ip");

        String sessionID2 = this.cache.get("sessionID");
        if (sessionID2 == null || sessionID2.equals("")) {
            sessionID = "-";
        } else {
            sessionID = sessionID2;
        }
        String city2 = this.cache.get("city");
        String providersName2 = this.cache.get("providersName");
        String landType2 = this.cache.get("landType");
        String landName2 = this.cache.get("landName");
        String connectType2 = this.cache.get("connectType");
        String previousVersionName2 = this.cache.get("previousVersionName");
        String resolution2 = this.cache.get("resolution");
        String latitudeAlongitude2 = this.cache.get("latitudeAlongitude");
        String msNumber2 = this.cache.get("msNumber");
        String androidID2 = this.cache.get("androidID");
        String userType2 = this.cache.get("userType");
        String useinfo2 = this.cache.get("useinfo");
        String search2 = this.cache.get("search");
        String page2 = this.cache.get("page");
        String register2 = this.cache.get("register");
        String order2 = this.cache.get("order");
        String customevent2 = this.cache.get("customevent");
        String adSource2 = this.cache.get("adSource");
        String voiceinfo2 = this.cache.get("voiceinfo");
        this.voicePath = this.cache.getOrDefault("voicePath", "");
        StringBuffer stringBuffer = new StringBuffer("");
        // Field order is fixed by position; the "||" leaves an empty field between androidID and
        // userType, and the line ends with a trailing "|".
        stringBuffer.append(packageName).append("|").append(versionName).append("|").append(cellPhoneType).append("|").append(SDK).append("|").append(model).append("|")
                .append(deviceID).append("|").append(channel).append("|").append(ip2).append("|").append(sessionID).append("|").append(city2).append("|")
                .append(providersName2).append("|").append(landType2).append("|").append(landName2).append("|").append(connectType2).append("|").append(previousVersionName2)
                .append("|").append(resolution2).append("|").append(latitudeAlongitude2).append("|").append(msNumber2).append("|").append(androidID2).append("||")
                .append(userType2).append("|").append(adSource2).append("|");
        this.sysInfo = stringBuffer.toString();
        // Reset first so that a pass with no events leaves typeData empty and saveSaDataToFile
        // skips queuing.
        this.typeData = "";
        StringBuffer stringBuffer2 = new StringBuffer("");
        boolean hasTypeData = false;
        // The first non-empty list opens the object with "{", and later ones prepend "\","; with
        // useinfo "x" and page "y" the result is {"info_useinfo":"x","info_page":"y"}.
        if (!useinfo2.equals("")) {
            stringBuffer2.append("{\"info_useinfo\":\"").append(useinfo2);
            hasTypeData = true;
        }
        if (!search2.equals("")) {
            if (hasTypeData) {
                stringBuffer2.append("\",\"info_search\":\"").append(search2);
            } else {
                stringBuffer2.append("{\"info_search\":\"").append(search2);
                hasTypeData = true;
            }
        }
        if (!page2.equals("")) {
            if (hasTypeData) {
                stringBuffer2.append("\",\"info_page\":\"").append(page2);
            } else {
                stringBuffer2.append("{\"info_page\":\"").append(page2);
                hasTypeData = true;
            }
        }
        if (!register2.equals("")) {
            if (hasTypeData) {
                stringBuffer2.append("\",\"info_register\":\"").append(register2);
            } else {
                stringBuffer2.append("{\"info_register\":\"").append(register2);
                hasTypeData = true;
            }
        }
        if (!order2.equals("")) {
            if (hasTypeData) {
                stringBuffer2.append("\",\"info_order\":\"").append(order2);
            } else {
                stringBuffer2.append("{\"info_order\":\"").append(order2);
                hasTypeData = true;
            }
        }
        if (!customevent2.equals("")) {
            if (hasTypeData) {
                stringBuffer2.append("\",\"info_customevent\":\"").append(customevent2);
            } else {
                stringBuffer2.append("{\"info_customevent\":\"").append(customevent2);
                hasTypeData = true;
            }
        }
        if (!voiceinfo2.equals("")) {
            if (hasTypeData) {
                stringBuffer2.append("\",\"info_voice\":\"").append(voiceinfo2);
            } else {
                stringBuffer2.append("{\"info_voice\":\"").append(voiceinfo2);
                hasTypeData = true;
            }
        }
        // The closing quote and brace are added only when at least one list was written.
        if (hasTypeData) {
            stringBuffer2.append("\"}");
            this.typeData = stringBuffer2.toString();
        }
        Logger.debug("SAData---sysdata:" + this.sysInfo + "---typedata:" + this.typeData);
    }

    /**
     * Pipe-delimited system line used as the sys_data section of monitor, crash, DNS and custom
     * uploads; missing keys appear as "null".
     */
    final String buildSysInfo() {
        String appKey = this.cache.get("appKey");
        String versionName = this.cache.get("versionName");
        String cellPhoneType2 = this.cache.get("sacellPhoneType");
        String factory2 = this.cache.get("factory");
        String SDK2 = this.cache.get("SDK");
        String model2 = this.cache.get("model");
        String deviceID2 = this.cache.get("deviceID");
        String ip2 = this.cache.get("ip");
        String userId = this.cache.get("userId");
        String province2 = this.cache.get("province");
        String city2 = this.cache.get("city");
        // Keeps the part before '*': "CityA*DistB" becomes "CityA".
        if (city2 != null && city2.length() > 0) {
            String[] lnglats = city2.split("\\*");
            if (lnglats != null && lnglats.length > 0) {
                city2 = lnglats[0];
            }
        }
        String locationcode2 = this.cache.get("locationcode");
        String connectType2 = this.cache.get("connectType");
        String providersName = this.cache.get("providersName");
        String channel = this.cache.get("channel");
        String resolution = this.cache.get("resolution");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(appKey).append("|").append(versionName).append("|").append(cellPhoneType2).append("|").append(factory2).append("|").append(SDK2).append("|").append(model2)
                .append("|").append(deviceID2).append("|").append(ip2).append("|").append(province2).append("|").append(city2).append("|")
                .append(connectType2).append("|").append(providersName).append("|").append(userId).append("|").append(channel).append("|").append(this.sdkVersion)
                .append("|").append(locationcode2).append("|").append(resolution);
        return stringBuffer.toString();
    }

    /**
     * Copies and clears each request list under its lock. Each entry is kept if
     * nextInt(100) is below the sample rate, so 60 keeps about 60 in 100, 0 keeps none and 100
     * keeps all. Successful and failed requests have separate rates. Records are joined by "#@#".
     * The result is also appended to cache key "http_data".
     */
    private String collectHttpData() {
        List<HttpInformationEntry> temp_List;
        synchronized (SNInstrumentation.mHttpInfoList) {
            temp_List = new ArrayList<>(SNInstrumentation.mHttpInfoList);
            SNInstrumentation.mHttpInfoList.clear();
        }
        List<HttpInformationEntry> temp_R_List;
        synchronized (SNInstrumentation.mRHttpInfoList) {
            temp_R_List = new ArrayList<>(SNInstrumentation.mRHttpInfoList);
            SNInstrumentation.mRHttpInfoList.clear();
        }
        this.httpData = "";
        StringBuffer stringBuffer = new StringBuffer("");
        for (HttpInformationEntry entry : temp_List) {
            Random random = new Random();
            int i = random.nextInt(100);
            if (i < httpSuccessSampleRate) {
                stringBuffer.append("#@#").append(formatTimestamp(entry.getStartTime())).append("|").append(entry.getRequestHostUrl()).append("|")
                        .append(entry.getSignalStrength()).append("|").append(entry.getStatusCode()).append("||").append(entry.getRequestTime()).append("|")
                        .append(entry.getResponseLength()).append("|").append(entry.getResponseHead()).append("|").append(entry.getExceptionCode()).append("|").append(entry.isOpenDNSFastest() ? 1 : 0).append
                        ("|")
                        .append(entry.getExceptionName()).append("|").append(entry.getExceptionInfo());
            }
        }

        for (HttpInformationEntry entry : temp_R_List) {
            Random random = new Random();
            int i = random.nextInt(100);
            if (i < httpFailSampleRate) {
                stringBuffer.append("#@#").append(formatTimestamp(entry.getStartTime())).append("|").append(entry.getRequestHostUrl()).append("|")
                        .append(entry.getSignalStrength()).append("|").append(entry.getStatusCode()).append("||").append(entry.getRequestTime()).append("|")
                        .append(entry.getResponseLength()).append("|").append(entry.getResponseHead()).append("|").append(entry.getExceptionCode()).append("|").append(entry.isOpenDNSFastest() ? 1 : 0).append
                        ("|")
                        .append(entry.getExceptionName()).append("|").append(entry.getExceptionInfo());
            }
        }

        this.httpData = stringBuffer.toString();
        // Strips the leading "#@#"; a string of exactly three characters is left as it is.
        if (this.httpData != null && this.httpData.length() > 3) {
            this.httpData = this.httpData.substring(3, this.httpData.length());
        }
        // The same text is also appended to cache key "http_data", which sendData removes after
        // the upload attempt.
        cache.append("http_data", httpData);
        return this.httpData;
    }

    /**
     * Returns whether an active network is connected or connecting, and as a side effect sets
     * networkType, which is reset to EMPTY first so a disconnected result leaves it empty.
     */
    final boolean isNetworkConnected() {
        this.networkType = NetworkType.EMPTY;
        NetworkInfo netInfo = ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (netInfo == null || (!netInfo.isConnectedOrConnecting())) {
            return false;
        }
        int type = netInfo.getType();
        int subType = netInfo.getSubtype();
        // Type 0 is ConnectivityManager.TYPE_MOBILE and 1 is TYPE_WIFI; mobile subtypes follow
        // TelephonyManager network-type codes.
        switch (type) {
            case 0:
                switch (subType) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        this.networkType = NetworkType.NET_2G;
                        break;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                        this.networkType = NetworkType.NET_3G;
                        break;
                    // Subtype 13 is NETWORK_TYPE_LTE; subtypes not listed above, such as newer
                    // codes, become NET_UNKNOWN.
                    case 13:
                        this.networkType = NetworkType.NET_4G;
                        break;
                    default:
                        this.networkType = NetworkType.NET_UNKNOWN;
                        break;
                }
                break;
            case 1:
                this.networkType = NetworkType.NET_WIFI;
                break;
            default:
                this.networkType = NetworkType.NET_UNKNOWN;
                break;
        }
        return true;
    }

    public final void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    /**
     * Appends "time|method|total|fail|speed|sum" to perf_data and counts the event; all arguments
     * are text, stored as given.
     */
    public final void addPerfData(String methordName, String totalCount, String failCount, String downloadSpeed, String sumdownLoad) {
        this.eventCount++;
        String captureTime = TimeFormatter.formatTimestamp();
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(captureTime).append("|").append(methordName).append("|").append(totalCount).append("|").append(failCount).append("|").append(downloadSpeed).append("|").append(sumdownLoad);
        this.cache.append("perf_data", stringBuffer.toString());
    }

    /**
     * Opens a page triplet and records the visit in the bounded activity queue. On the first
     * resume of a session it starts sampling, signal listening and the upload threads. The
     * triplet's start time is appended last, after any session setup.
     */
    public final void onResume(Context context) {
        Logger.debug("Static---onResume---start--");
        String activityName = getActivityName(context);
        // Name and marker go in now, and the timestamp at the end of the method completes the
        // triplet that onPause reads.
        this.pageStack.add(activityName);
        this.pageStack.add("yes");
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Queue entries take the form "yyyy-MM-dd HH:mm:ss@ActivityName", the text
        // mergeActivityCrash later splits.
        builder.append(format.format(calendar.getTimeInMillis()).toString()).append("@").append(activityName);
        activityQueue.offer(builder.toString());
        builder.setLength(0);
        this.urlConfig = this.cache.get("url");
        // Returning from the background starts a new active interval, which onStop will close.
        if (inBackground) {
            this.activeStartTime = TimeFormatter.formatTimestamp();
            inBackground = false;
            HookUtils.updateAppBackground(0);
        }
        // An empty session start means a new session: reset the active start, then start the
        // sender and CPU-sampling threads only when online.
        if (this.sessionStartTime.equals("") || this.sessionStartTime == null) {
            this.activeStartTime = TimeFormatter.formatTimestamp();
            if (isNetworkConnected()) {
                SendThread sendThread = new SendThread(this);
                sendThread.start();
                AppCpuSampler thread = new AppCpuSampler(this);
                thread.start();
            }
            this.active = true;
            // The running flags must be set before the sampling thread starts, and switchMode(2)
            // clears them to stop it.
            this.isRunning = true;
            MAAConfig.enabled = true;
            this.monitorThread = new SamplingThread(this, (byte) 0);
            this.monitorThread.start();
            TelephonyManager telephonyManager = getTelephonyManager();
            // Passing 0 (LISTEN_NONE) unregisters the previous listener, so only one listener
            // receives signal-strength updates.
            if (stateListener != null) {
                telephonyManager.listen(stateListener, 0);
            }
            stateListener = new SignalListener(this);
            telephonyManager.listen(stateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
            // resend data that was queued while offline
            if (!(this.cache.get("sendQueue").equals("") || (!isNetworkConnected()))) {
                new SendMonitorThread(this).start();
            }
            // Each queue key is checked only for being empty, with connectivity rechecked, and
            // starts the one thread written beside it; these checks call equals on the cached
            // value directly.
            if (!(this.cache.get("sendQueueMonitor").equals("") || (!isNetworkConnected()))) {
                new SendSysThread(this).start();
            }
            if (!(this.cache.get("sendQueuesys").equals("") || (!isNetworkConnected()))) {
                new SendCrashThread(this).start();
            }
            if (!(this.cache.get("sendQueuecrash").equals("") || (!isNetworkConnected()))) {
                new SendCusThread(this).start();
            }
            if (!(this.cache.get("sendQueuecus").equals("") || (!isNetworkConnected()))) {
                new SendDnsThread(this).start();
            }
            if (!(this.cache.get("sendQueuedns").equals("") || (!isNetworkConnected()))) {
                new MemorySampler(this).start();
            }
            // Setting the start time here keeps this block from running again on later resumes in
            // the same session.
            this.sessionStartTime = TimeFormatter.formatTimestamp();
        }

        String captureTime = TimeFormatter.formatTimestamp();
        this.pageStack.add("" + captureTime);
        Logger.debug("Static---onResume---end--");
    }

    /**
     * Binds the cache and context, classifies the user, collects device, network, carrier and
     * display details into the cache, and creates the uploader, the optional dispatcher thread and
     * the activity queue. It must run before any other instance method.
     */
    public final void initialize(boolean useAppThread, Context appContext) {
        this.cache = DataCache.getInstance(appContext);
        this.context = appContext;
        this.actionHandler = new LocationHandler(this, (byte) 0);
        // The first run compares the version stored in system settings under the package name:
        // none stored gives N, the same version gives F, a different one gives S. Later runs give
        // U when the cached versionName differs, and "-" otherwise.
        boolean isFirstIn = this.cache.getFlag("isFirstIn");
        String oldVersionName = this.cache.get("versionName");
        if (isFirstIn) {
            this.cache.clearFlag("isFirstIn");
            // The previous version comes from Settings.System, not from the cache, so the
            // comparison uses what was written there on an earlier launch.
            String oldVersion = Settings.System.getString(this.context.getContentResolver(), this.context.getPackageName());
            if (oldVersion == null || oldVersion.length() == 0) {
                this.cache.put("userType", "N");
            } else if (oldVersion.equals(getVersionName())) {
                this.cache.put("userType", "F");
            } else {
                this.cache.put("userType", "S");
            }
            Settings.System.putString(this.context.getContentResolver(), this.context.getPackageName(), getVersionName());
        } else if (!oldVersionName.equals(getVersionName())) {
            this.cache.put("userType", "U");
            Settings.System.putString(this.context.getContentResolver(), this.context.getPackageName(), getVersionName());
        } else {
            this.cache.put("userType", "-");
        }
        // Device id is resolved before the other details because the cache write of "deviceID"
        // below uses it.
        this.deviceId = getDeviceId(appContext);
        String model = Build.MODEL;
        String factory = Build.MANUFACTURER;
        factory = factory + model;
        String userIp = getUserIp();
        String versionName = getVersionName();
        String appNameString = getAppName();
        String sdkString = Build.VERSION.RELEASE;
        String providersNameString = "其他";
        // IMSI prefixes select the carrier label and providerType; an IMSI matching none keeps the
        // default label and providerType.
        String IMSI = getTelephonyManager().getSubscriberId();
        if (IMSI == null) {
            this.providerType = -1;
            providersNameString = "其他";
        } else {
            if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                providersNameString = "移动";
                this.providerType = 1;
            } else if (IMSI.startsWith("46001")) {
                providersNameString = "联通";
                this.providerType = 2;
            } else if (IMSI.startsWith("46003")) {
                providersNameString = "电信";
                this.providerType = 3;
            }
            Logger.debug("---getProvidersName called---mark=" + this.providerType + ", IMSI=" + IMSI);
        }

        String factoryString = Build.MANUFACTURER;
        String connectTypeString = "";
        // Connection type is recorded only when connected; otherwise the cache gets "".
        if (isNetworkConnected()) {
            connectTypeString = this.networkType;
        }
        String channelNO = this.cache.get("channel");
        this.cellPhoneType = this.cache.get("cellPhoneType");
        // A cached value equal to "" resets the phone type to "android" before it is written back
        // below.
        if (this.cellPhoneType.equals("")) {
            this.cellPhoneType = "android";
        }
        if (this.windowManager == null) {
            this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        }
        Display display = this.windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        int currentapiVersion = Build.VERSION.SDK_INT;
        StringBuffer stringBuffer = new StringBuffer();
        String res = "";
        // API 13 and below read the metrics directly; newer levels prefer the "real" size printed
        // by Display.toString.
        if (currentapiVersion <= 13) {
            display.getMetrics(dm);
            stringBuffer.append(dm.widthPixels).append("x").append(dm.heightPixels);
            res = stringBuffer.toString();
            Logger.debug("version <= 13宽：" + dm.widthPixels + "，高：" + dm.heightPixels);
        } else {
            // the real resolution is parsed from Display.toString()
            String info = display.toString();
            Logger.debug("info=" + info);
            // The third comma-separated field is used when it mentions "real": " real 1080 x 1920"
            // becomes "1080x1920"; otherwise res stays "".
            if (info.contains("real")) {
                String[] array = info.split(",");
                if (array != null && array.length > 2) {
                    info = array[2];
                }
                if (info.contains("real")) {
                    res = info.replace("real", "").replace(" ", "");
                }
            } else {
                display.getMetrics(dm);
                stringBuffer.append(dm.widthPixels).append("x").append(dm.heightPixels);
                res = stringBuffer.toString();
            }
        }
        // Channel order of preference: cached value, then manifest meta-data, then the fixed
        // default "11000", also used if the lookup throws.
        if (channelNO == null || channelNO.equals("")) {
            try {
                channelNO = getMetaChannel();
                if (channelNO == null || channelNO.equals("")) {
                    channelNO = "11000";
                }
            } catch (Exception e2) {
                channelNO = "11000";
            }
        }


        if (this.cellPhoneType == null || this.cellPhoneType.equals("")) {
            this.cellPhoneType = "android";
        }
        Configuration config = appContext.getResources().getConfiguration();
        // A screen-size class of large or above is stored as the tablet label; anything smaller
        // gets the phone label.
        if ((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) {
            this.cache.put("sacellPhoneType", "平板");
        } else {
            this.cache.put("sacellPhoneType", "手机");
        }
        this.cache.put("resolution", res);
        this.cache.put("connectType", connectTypeString);
        this.cache.put("factory", factoryString);
        this.cache.put("deviceID", this.deviceId);
        this.cache.put("model", factory);
        this.cache.put("ip", userIp);
        this.cache.put("versionName", versionName);
        this.cache.put("packageName", appNameString);
        this.cache.put("SDK", sdkString);
        this.cache.put("providersName", providersNameString);
        this.cache.put("cellPhoneType", this.cellPhoneType);
        this.cache.put("channel", channelNO);
        this.cache.put("landType", this.landType);
        // Created once; repeated initialize calls keep the existing uploader, dispatcher and
        // activity queue.
        if (this.uploader == null) {
            this.uploader = new DataUploader(appContext);
        }
        // The dispatcher and its thread start only when useAppThread is true and none exists yet;
        // switchMode(2) sets it back to null.
        if (useAppThread) {
            if (this.dispatcher == null) {
                this.dispatcher = new Dispatcher(this.actionHandler);
                new DispatchThread(this.dispatcher).start();
            }
        }
        if (this.activityQueue == null) {
            this.activityQueue = new BoundedQueue<>();
        }
    }

    /**
     * Appends "time|productType|sequence|orderId", with null type or id stored as "".
     */
    public final void setOrder(String productType, String orderId) {
        String captureTime = TimeFormatter.formatTimestamp();
        if (productType == null) {
            productType = "";
        }
        if (orderId == null) {
            orderId = "";
        }
        Logger.debug("---setOrder----");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(captureTime).append("|").append(productType).append("|").append(this.sequence).append("|").append(orderId);
        this.cache.append("order", stringBuffer.toString());
    }

    /**
     * Keeps the record when anyway is true or a 0 to 99 draw falls below customSampleRate; a rate
     * of 100 keeps every record and 0 keeps only forced ones.
     */
    public final void addCustomData(String action, String id, Object value, boolean anyway) {
        Random random = new Random();
        int randomInt = random.nextInt(100);
        StringBuffer sampleSplog = new StringBuffer();
        sampleSplog.append("自定义数据采样率拦截:采样率=").append(this.customSampleRate).append(" 当前随机数:").append(randomInt);
        Logger.debug(sampleSplog.toString());
        if (anyway || randomInt < this.customSampleRate) {
            String captureTime = TimeFormatter.formatTimestamp();
            String capture = serializeValue(value, action);
            // IPCC and DNSHK actions also count toward hijackCount, matched without regard to
            // case.
            if (action.equalsIgnoreCase("IPCC") || action.equalsIgnoreCase("DNSHK")) {
                hijackCount = hijackCount + 1;
            }
            customCount = customCount + 1;
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(captureTime).append("|").append(action).append("|").append(id).append("|").append(capture);
            // Records are "time|action|id|serializedValue" and accumulate in memory until sendData
            // takes them.
            customDataCache = DataCache.appendToCache("custom_data_cache", this.customDataCache, stringBuffer.toString());
            // The 101st accepted record since the last reset triggers an asynchronous flush.
            if (customCount > 100) {
                customCount = 0;
                switchMode(3);
            }
        }
    }

    /**
     * Stored as "id|date$@$id|auth$@$sequence", where the middle "id" is the literal text, not the
     * argument; a null argument skips the record.
     */
    public final void setCustomEvent(String id, String date, String auth) {
        if (id != null && date != null && auth != null) {
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(id).append("|").append(date).append("$@$").append("id").append("|").append(auth).append("$@$").append(this.sequence);
            this.cache.append("customevent", stringBuffer.toString());
        }
    }

    /**
     * Values are stored without range checks; anything at or above 100 keeps every sampled entry
     * and anything at or below 0 keeps none.
     */
    public final void setHttpSuccessSampleRate(int value) {
        this.httpSuccessSampleRate = value;
    }

    public final void setHttpFailSampleRate(int value) {
        this.httpFailSampleRate = value;
    }

    public final void setCustomSampleRate(int value) {
        this.customSampleRate = value;
    }

    public final void setMsNumber(String msNumber) {
        this.cache.put("msNumber", msNumber);
    }

    public final void setPreviousVersionName(String name) {
        this.cache.put("previousVersionName", name);
    }

    public final void setChannel(String channel) {
        this.cache.put("channel", channel);
    }

    /**
     * The app key is the first field of the buildSysInfo line.
     */
    public final void setAppKey(String key) {
        Logger.debug("appKey--called:" + key);
        this.cache.put("appKey", key);
    }

    public final void setAdSource(String source) {
        Logger.debug("AdvertSource--called:" + source);
        this.cache.put("adSource", source);
    }

    public final DataCache getCache() {
        return this.cache;
    }

    /**
     * Gathers every payload, merges crash context, then either queues everything when offline or
     * uploads each kind, queuing what fails. Cache keys are removed after each kind is uploaded or
     * queued, and synchronization keeps concurrent triggers from interleaving.
     */
    protected final synchronized void sendData() {
        Logger.debug("sending data ...");
        this.urlConfig = this.cache.get("url");
        // buildSaData must run before clearCaches, because it reads the event keys that
        // clearCaches removes.
        buildSaData();
        this.sysData = buildSysInfo();
        this.crashData = this.cache.get("crash_data");
        this.perfData = this.cache.get("perf_data");
        this.timeData = this.cache.get("time_data");
        this.runData = this.cache.get("run_data");
        this.httpData = collectHttpData();
        this.customData = this.customDataCache;
        this.dnsData = this.cache.get("dns_data");
        Logger.debug("MonitorData---sys_data:" + this.sysData + "---run_data:" + this.runData + "---http_data:" + this.httpData + "---crash_data:" + this.crashData + "---perf_data:" + this.perfData + "---custom_data:" + this.customData + "---dns_data:" + this.dnsData + "---time_data:" + this.timeData);
        // Must follow the reads of crash_data and run_data above, since it combines both into
        // crashData.
        mergeActivityCrash();
        // Offline, all-false flags make common_external builds queue the event payload on both
        // event queues.
        if (!isNetworkConnected()) {
            Context context = this.context;
            boolean[] zArr = new boolean[2];
            saveSaDataToFile(zArr);
            context = this.context;
            saveMonitorDataToFile();
            Logger.debug("--deletesaveddata-run_data-");
            this.cache.remove("run_data");
            this.cache.remove("perf_data");
            this.cache.remove("http_data");
            this.cache.remove("time_data");
            context = this.context;
            saveCrashDataToFile();
            this.cache.remove("crash_data");
            context = this.context;
            saveDnsHijackDataToFile();
            this.cache.remove("dns_data");
            context = this.context;
            saveCustomDataToFile(this.customData);
            Logger.debug("--deletesaveddata-custom_data-");
            this.customDataCache = "";
        } else {
            Context context;
            boolean[] sendOk = new boolean[2];
            // Which uploads run depends on the build variant string; common_external performs two
            // uploads, and sendOk records each result.
            if (StatisticsProcessor.getSdkVersion() == "external") {
                sendOk[0] = this.uploader.sendSaData(this.sysInfo, this.typeData, this.urlConfig);
            } else if (StatisticsProcessor.getSdkVersion() == "common") {
                sendOk[0] = this.uploader.sendSaDataWithVoice(this.sysInfo, this.typeData, this.voicePath, this.urlConfig);
            } else if (StatisticsProcessor.getSdkVersion() == "common_external") {
                sendOk[0] = this.uploader.sendSaDataWithVoice(this.sysInfo, this.typeData, this.voicePath, this.urlConfig);
                sendOk[1] = this.uploader.sendSaData(this.sysInfo, this.typeData, this.urlConfig);
            }
            // For common_external, voice files are deleted only when both uploads succeed;
            // otherwise the flags tell saveSaDataToFile which queue still needs the payload.
            if (StatisticsProcessor.getSdkVersion() == "common_external") {
                if (sendOk[0] && sendOk[1]) {
                    clearVoiceFiles(this.voicePath);
                } else {
                    context = this.context;
                    saveSaDataToFile(sendOk);
                }
            } else if (sendOk[0]) {
                clearVoiceFiles(this.voicePath);
            } else {
                context = this.context;
                saveSaDataToFile(new boolean[]{false, true});
            }
            // Event keys are cleared after the payload has been uploaded or queued, so they are
            // not sent twice.
            clearCaches();
            // Monitor data is queued only on a failed upload, but its cache keys are removed
            // either way, because the queued copy holds the data.
            if (!this.uploader.sendMonitorData(this.sysData, this.runData, this.httpData, this.perfData, this.timeData, this.urlConfig)) {
                context = this.context;
                saveMonitorDataToFile();
                Logger.debug("--deletesaveddata-run_data-");
            }
            this.cache.remove("run_data");
            this.cache.remove("perf_data");
            this.cache.remove("http_data");
            this.cache.remove("time_data");
            // Crash, DNS and custom uploads are attempted only when there is data; each is queued
            // on failure and then cleared.
            if (!(this.crashData == null || this.crashData.equals(""))) {
                if (!this.uploader.sendCrashData(this.sysData, this.crashData, this.urlConfig)) {
                    context = this.context;
                    saveCrashDataToFile();
                }
                Logger.debug("--deletesaveddata-crash_data-");
                this.cache.remove("crash_data");
            }
            if (!(this.dnsData == null || this.dnsData.equals(""))) {
                if (!this.uploader.sendDnsData(this.sysData, this.dnsData, this.urlConfig)) {
                    context = this.context;
                    saveDnsHijackDataToFile();
                }
                Logger.debug("--deletesaveddata-dns_data-");
                this.cache.remove("dns_data");
            }
            if (!(this.customData == null || this.customData.equals(""))) {
                if (!this.uploader.sendCustomData(this.sysData, this.customData, this.urlConfig)) {
                    context = this.context;
                    saveCustomDataToFile(this.customData);
                }
                Logger.debug("--deletesaveddata-custom_data-");
                this.customDataCache = "";
            }
        }
    }

    /**
     * Mode 2 ends the session: it appends a useinfo record, stops sampling, the timer and the
     * signal listener, and writes run_data. Mode 3 only starts an asynchronous flush and returns.
     * Every other mode, 2 included, resets the counters, stores reportMode and starts
     * ModeSwitchThread.
     */
    public final void switchMode(int mode) {
        if (mode == 2) {
            String captureTime = TimeFormatter.formatTimestamp();
            StringBuffer stringBuffer = new StringBuffer("");
            stringBuffer.append(captureTime).append("|").append(this.sessionStartTime).append("|").append(captureTime);
            this.cache.append("useinfo", stringBuffer.toString());
            this.active = false;
            this.isRunning = false;
            if (this.monitorThread != null) {
                this.monitorThread.interrupt();
            }
            if (this.timer != null) {
                this.timer.cancel();
                this.timer = null;
            }
            if (this.timerTask != null) {
                this.timerTask.cancel();
                this.timerTask = null;
            }
            // Dispatcher is cleared on the singleton so that the next initialize with useAppThread
            // creates a new one.
            instance.dispatcher = null;
            reportRunData(captureTime);
            if (stateListener != null) {
                getTelephonyManager().listen(stateListener, 0);
                stateListener = null;
            }
        } else if (mode == 3) {
            // The early return leaves eventCount, customCount and reportMode unchanged for mode 3.
            new Thread(new AsyncFlusher(this)).start();
            return;
        }
        this.eventCount = 0;
        this.customCount = 0;
        this.reportMode = mode;
        new ModeSwitchThread(this).start();
    }

    /**
     * Closes the session with a useinfo record "end|sessionStart|end", marks mode 2 and queues the
     * event payload at once; with reportMode 2, the clearCaches call inside that save also resets
     * session state.
     */
    public final void setUseInfo(String endTime) {
        StringBuffer stringBuffer = new StringBuffer("");
        stringBuffer.append(endTime).append("|").append(this.sessionStartTime).append("|").append(endTime);
        this.cache.append("useinfo", stringBuffer.toString());
        this.sessionStartTime = "";
        this.reportMode = 2;
        saveSaDataToFile(new boolean[2]);
    }

    /**
     * A new session id restarts the record sequence at 1.
     */
    public final void setSessionId(String sessionID) {
        Logger.debug("setSessionID--called:" + sessionID);
        this.sequence = 1;
        this.cache.put("sessionID", sessionID);
    }

    public final void setUrl(int url) {
        this.cache.put("url", String.valueOf(url));
    }

    /**
     * Only a stored "0" disables reporting; an absent or empty value counts as "1", that is,
     * enabled.
     */
    public final boolean isUrlDisabled() {
        String urlConfig = this.cache.get("url");
        if (TextUtils.isEmpty(urlConfig)) {
            urlConfig = "1";
        }
        return urlConfig.equals("0");
    }

    /**
     * Appends "time|type|keyword|result|sequence"; null type or keyword becomes "", while a null
     * result is appended as "null".
     */
    public final void setSearch(String type, String keyword, String result) {
        String captureTime = TimeFormatter.formatTimestamp();
        if (type == null) {
            type = "";
        }
        if (keyword == null) {
            keyword = "";
        }
        Logger.debug("---setSearch----");
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(captureTime).append("|").append(type).append("|").append(keyword).append("|").append(result).append("|").append(this.sequence);
        this.cache.append("search", stringBuffer.toString());
    }

    /**
     * Appends "time|type|sequence", with a null type stored as "".
     */
    public final void setRegister(String type) {
        String captureTime = TimeFormatter.formatTimestamp();
        if (type == null) {
            type = "";
        }
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(captureTime).append("|").append(type).append("|").append(this.sequence);
        this.cache.append("register", stringBuffer.toString());
    }

    public final int getReportLevel() {
        return this.reportLevel;
    }

    /**
     * Updates both the field and the cache so that initialize and buildSaData see the same value.
     */
    public final void setCellPhoneType(String phoneType) {
        this.cellPhoneType = phoneType;
        this.cache.put("cellPhoneType", phoneType);
    }

    /**
     * Land type R marks a named login; logout switches it back to G.
     */
    public final void setLandName(String landName) {
        this.landType = "R";
        this.cache.put("landType", this.landType);
        this.cache.put("landName", landName);
    }

    public final void setIp(String ip) {
        if (!TextUtils.isEmpty(ip) && (!ip.equals("0.0.0.0"))) {
            this.ip = ip;
            this.cache.put("ip", ip);
        }
    }

    public final void logout() {
        Logger.debug("setLogout--G");
        this.landType = "G";
        this.cache.put("landType", this.landType);
    }

}
