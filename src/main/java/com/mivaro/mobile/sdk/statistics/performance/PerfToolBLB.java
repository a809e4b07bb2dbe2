/*
 * Tracks timed tasks in a static map keyed by interface ID and reports them as sampled statistics.
 * onTaskStart builds a Task through TaskFactory, stamps its start time and stores it, replacing
 * any earlier entry for the same interface ID. onIntfEnd looks that entry up, optionally checks
 * its tag, records the duration the caller passes in, reports it and removes it. The error methods
 * report an ErrorBean or IntfErrorBean instead, and the interfaceID error paths also drop any
 * pending entry; onIntfNotUsed only drops it. Every report goes through setStatisticsData, which
 * discards it unless StatisticsManager.perfSwitch is on and a random draw falls below
 * StatisticsManager.perfPercent.
 */
package com.mivaro.mobile.sdk.statistics.performance;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsManager;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 主会场统计
 */

public class PerfToolBLB {

    /**
     * Log tag for the debug lines written when a task starts or ends.
     */
    private static String TAG = "PerfToolBLB";

    /**
     * 保存主会场数据：交互事件-接口对象关系
     */
    private static Map<String, Task> recordStore = new HashMap<String, Task>();

    /**
     * 交互事件开始
     * @param functionID 交互事件ID
     * @param interfaceID 接口ID
     */
    public synchronized static void onTaskStart(int functionID, int taskID, String interfaceID) {
        // Stores the task with a null tag; a later onIntfEnd with a null tag skips the tag check,
        // so it can still close this task.
        onTaskStart(functionID, taskID, interfaceID, null);
    }

    public synchronized static void onTaskStart(int functionID, int taskID, String interfaceID, String tag) {
        // Only one task per interface ID can be pending, so a second start for the same ID
        // discards the first one and only the newer start can be ended.
        if (recordStore.containsKey(interfaceID)) {
            recordStore.remove(interfaceID);
        }

        // 创建交互事件
        TaskFactory factory = new TaskFactory();
        // TaskFactory chooses the task's interface list from taskID; only the taskIDs it has a
        // case for produce a Task, and any other taskID gives null.
        Task task = factory.createTask(taskID);
        // This start stamp is reported as Create_time only; the reported duration is not derived
        // from it but is passed in later by onIntfEnd's caller.
        task.createTime = Long.valueOf(System.currentTimeMillis());
        task.functionID = functionID;
        task.taskID = taskID;
        task.interfaceID = interfaceID;
        task.setTag(tag);

        // The key is interfaceID alone; functionID and taskID are stored on the task but play no
        // part in finding it again.
        recordStore.put(interfaceID, task);

        LogX.d(TAG, "onBLBTaskStart interfaceID"+interfaceID);
    }

    /**
     * 接口调用结束
     * @param functionID 交互事件ID
     * @param interfaceID 接口ID
     * @param taskTime 接口执行时间
     */
    public synchronized static void onIntfEnd(int functionID, int taskID, String interfaceID, long taskTime) {
        // A null tag means the pending task is closed whatever tag it was started with.
        onIntfEnd(functionID, taskID, interfaceID, null, taskTime);
    }

    /**
     * Only interfaceID and tag select the pending task; functionID and taskID are not compared. An
     * interfaceID with nothing pending is ignored.
     */
    public synchronized static void onIntfEnd(int functionID, int taskID, String interfaceID, String tag, long taskTime) {
        if (recordStore.containsKey(interfaceID)) {
            Task task = recordStore.get(interfaceID);

            // 如果tag不为null，比较tag
            if (tag != null) {
                String taskTag = task.getTag();
                // On a mismatch the entry stays pending so the matching end can still close it.
                // For example, a task started with tag "a" survives an end with "b" but is closed
                // by an end with "a" or with null.
                if (!tag.equals(taskTag)) {
                    return;
                }
            }

            // The duration comes from the caller as it is; this class measures no time itself.
            task.taskTime = taskTime;
            // The entry is removed right after reporting, even when sampling in setStatisticsData
            // discards the report.
            setStatisticsData("biz", PerfConstants.KEY_PERF, task.toMap());
            recordStore.remove(interfaceID);

            LogX.d(TAG, "onBLBIntfEnd " + task.toString());
        }
    }


    /**
     * 主会场刷新接口过程中，未报接口错误，出现程序异常，主动终止调用
     *
     */
    public synchronized static void onTaskError(int functionID, int taskID) {
        // Uses the default interface ID and error type "04", so a task pending under that default
        // ID is also removed at the end of the call.
        onTaskError(functionID, taskID, PerfConstants.INTERFACE_DEFAULT, "04", PerfConstants.ERRORCODE_DEFAULT);
    }


    /**
     * 主会场刷新接口过程中，未报接口错误，出现程序异常，主动终止调用，并带上错误码
     *
     * @param errorCode 错误码
     */
    public synchronized static void onTaskError(int functionID, int taskID, int errorCode) {
        onTaskError(functionID, taskID, PerfConstants.INTERFACE_DEFAULT, "04", errorCode);
    }

    /**
     * Reports the error even when no task is pending for interfaceID, then drops any pending entry
     * so a later onIntfEnd for it does nothing.
     */
    public synchronized static void onTaskError(int functionID, int taskID, String interfaceID, String errorType, int errorCode) {
        ErrorBean errorBean = new ErrorBean();
        errorBean.createTime = Long.valueOf(System.currentTimeMillis());
        errorBean.functionID = functionID;
        errorBean.interfaceID = interfaceID;
        errorBean.errorType = errorType;
        errorBean.errorCode = errorCode;

        setStatisticsData("biz", PerfConstants.KEY_ERROR, errorBean.toMap());
        if (recordStore.containsKey(interfaceID)) {
            recordStore.remove(interfaceID);
        }
    }

    /**
     * 接口错误
     * @param functionID 交互事件ID
     * @param interfaceID 接口ID
     * @param errorCode 错误码，-1000时错误类型为03，否则为02
     */
    public synchronized static void onIntfError(int functionID, int taskID, String interfaceID, int errorCode) {
        String errorType = "02";
        if (-1000 == errorCode) {
            errorType = "03";
        }
        // errorCode is passed on unchanged, so -1000 is reported as code -1000 with type "03",
        // unlike the url overload below.
        onTaskError(functionID, taskID, interfaceID, errorType, errorCode);
    }

    /**
     * Reports under KEY_ERROR_INTF and leaves recordStore untouched. Only -1000 is rewritten, to
     * 1000; for example 404 is reported as 404.
     */
    public static synchronized void onIntfError(String url, int errorCode) {
        if(-1000 == errorCode){
            errorCode = 1000;
        }
        IntfErrorBean intfErrorBean = new IntfErrorBean();
        intfErrorBean.createTime = Long.valueOf(System.currentTimeMillis());
        intfErrorBean.url = url;
        intfErrorBean.errorCode = errorCode;

        setStatisticsData("biz", PerfConstants.KEY_ERROR_INTF, intfErrorBean.toMap());
    }

    /**
     * Discards a pending task without reporting anything.
     */
    public synchronized static void onIntfNotUsed(String interfaceID) {
        if (recordStore.containsKey(interfaceID)) {
            recordStore.remove(interfaceID);
        }
    }

    /**
     * 设置业务自定义数据
     *
     * @param key
     * @param value
     */
    private static void setStatisticsData(String statisticsType, String key, Object value) {

        // With the switch off every report is dropped, while the callers still update recordStore.
        if (!StatisticsManager.perfSwitch) {
            return;
        }

        // 设置抽样
        Random random = new Random();
        // percent is 0..99 and passes when it is < perfPercent. For example, perfPercent 30 keeps
        // 30 of 100 values; 100 or more keeps all, and 0 or below keeps none.
        int percent = random.nextInt(100);

        if (percent >= StatisticsManager.perfPercent) {
            return;
        }

        // Every caller in this class passes "biz" as the statistics type.
        StatisticsProcessor.setCustomData(statisticsType, key, value);
    }

}
