/*
 * Times tasks made of several interface calls and reports performance and error records through a
 * sampled sender. onTaskStart stores one task per taskID in recordStore. Each onIntfEnd marks one
 * interface as done, and when the task reports all done, the elapsed time is sent and the entry
 * removed. Error methods send an error record and drop the task, so later onIntfEnd calls for it
 * are ignored. All public methods are static synchronized on the class, which lets only one of
 * them touch recordStore at a time.
 */
package com.mivaro.mobile.sdk.statistics.performance;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsManager;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 类描述：性能调测工具
 *
 */
public class PerfTool {
    private static String TAG = PerfTool.class.getSimpleName();
    /**
     * Holds one live task per taskID; a new start for the same ID replaces the old task, and
     * entries leave only on completion or error.
     */
    private static Map<Integer, Task> recordStore = new HashMap<Integer, Task>();//保存已经开启的任务

    /**
     * 任务开始
     * 活动结束前需要数据对齐
     */
    public static synchronized void onTaskStart(int functionID, int taskID) {
        onTaskStart(functionID, taskID, null);
    }
    /**
     * 任务开始（加标记）
     * 活动结束前需要数据对齐
     */
    public static synchronized void onTaskStart(int functionID, int taskID, String tag) {
        LogX.d(TAG, "onTaskStart1 functionID=" + functionID + " taskID=" + taskID);
        // Restarting throws away the earlier task's progress and start time.
        if (recordStore.containsKey(taskID)) {//当前任务存在，先删除，再开始
            recordStore.remove(taskID);
        }

        TaskFactory factory = new TaskFactory();
        // The factory picks the kind of task for taskID; the createTime set here is the base of
        // the elapsed time worked out at completion.
        Task task = factory.createTask(taskID);
        task.createTime = System.currentTimeMillis();//获取任务开始时间
        task.functionID = functionID;
        task.taskID = taskID;
        task.setTag(tag);
        recordStore.put(taskID, task);
        LogX.d(TAG, "onTaskStart2 functionID=" + functionID + " taskID=" + taskID);
    }

    /**
     * 接口数据（不处理错误）
     * 接口的调用需要数据对齐：不对齐的时候不能轻易赋给自定义变量。
     */
    public static synchronized void onIntfEnd(int functionID, int taskID, String intfID) {
        onIntfEnd(functionID, taskID, intfID, null);
    }
    /**
     * 接口数据（不处理错误）加标记
     * 接口的调用需要数据对齐：不对齐的时候不能轻易赋给自定义变量。
     */
    public static synchronized void onIntfEnd(int functionID, int taskID, String intfID, String tag) {
        if (recordStore.containsKey(taskID)) {
            Task task = recordStore.get(taskID);
            // A null tag skips the check; a non-null tag must equal the stored task's tag, so a
            // task started without a tag ignores tagged ends.
            if(tag != null){
            	String curTag = task.getTag();
            	if(!tag.equals(curTag)){
            		return;
            	}
            }
        	boolean rs = task.finishIntf(intfID);//接口调用结束
            LogX.d(TAG, "onIntfEnd functionID=" + functionID + " taskID=" + taskID + " interfaceID=" + intfID);
            // Elapsed time is end minus start: a start at 1000 ms and a last end at 1450 ms give
            // 450. The ID of the last interface to end is sent with it.
            if (rs) {//所有接口均已返回
                Long createTime = task.createTime;//时间戳

                Long endTime = System.currentTimeMillis();
                task.taskTime = endTime - createTime;//获取任务执行时间
                task.interfaceID = intfID;//本次接口ID
                //数据拼装&&发送数据
                setStatisticsData("biz", PerfConstants.KEY_PERF, task.toMap());
                recordStore.remove(taskID);
            }
        }
    }




    /***************************************错误数据****************************************************/
    /**
     * 场景错误：场景错误
     */
    public static synchronized void onTaskError(int functionID, int taskID) {
        onTaskError(functionID, taskID, PerfConstants.INTERFACE_DEFAULT, PerfConstants.ERROR_TYPE.ERROR_OTHER, PerfConstants.ERRORCODE_DEFAULT);
    }

    /**
     * 场景错误：带错误码
     */
    public static synchronized void onTaskError(int functionID, int taskID, int errorCode) {
        onTaskError(functionID, taskID, PerfConstants.INTERFACE_DEFAULT, PerfConstants.ERROR_TYPE.ERROR_OTHER, errorCode);
    }

    /**
     * 场景错误
     */
    public static synchronized void onTaskError(int functionID, int taskID, String intfID, String errorType, int errorCode) {
        ErrorBean errBean = new ErrorBean();
        errBean.createTime = System.currentTimeMillis();//获取错误发生时间
        errBean.functionID = functionID;
        errBean.interfaceID = intfID;
        errBean.errorType = errorType;
        errBean.errorCode = errorCode;
        setStatisticsData("biz", PerfConstants.KEY_ERROR, errBean.toMap());
        // The task is dropped even when the error comes from one interface, so its remaining ends
        // are ignored until it is started again.
        if (recordStore.containsKey(taskID)) {
            recordStore.remove(taskID);
        }
    }
    /***************************************所有错误数据****************************************************/
    public static synchronized void onIntfError(int functionID, int taskID, String intfID, int errorCode) {
    	String errorType = PerfConstants.ERROR_TYPE.ERROR_NETWORK;
    	// Code -1000 is reported as a parse error and every other code as a network error.
    	if(-1000 == errorCode){//SDK的异常抛出
    		errorType = PerfConstants.ERROR_TYPE.ERROR_PARSER;
    	}
    	onTaskError(functionID, taskID,intfID, errorType,errorCode);
    }

    /***************************************接口开发错误数据****************************************************/
    /**
     * 接口开发错误
     */
    public static synchronized void onIntfError(String url, int errorCode) {
		// -1000 is sent as 1000; the record carries only the time, URL and code, and recordStore
		// is left as it is.
		if(-1000 == errorCode){//SDK的异常抛出
			errorCode = 1000;
		}
    	IntfErrorBean intfError = new IntfErrorBean();
    	intfError.createTime = System.currentTimeMillis();
    	intfError.url = url;
    	intfError.errorCode = errorCode;
        setStatisticsData("biz", PerfConstants.KEY_ERROR_INTF, intfError.toMap());
    }

    /**
     * 数据上报统计
     * 随机百分比上报
     *
     * @param schemeType 发送表
     * @param key      事件或属性ID,客户端自己定义
     * @param data     数据
     */
    private static void setStatisticsData(String schemeType, String key, Object data) {
        // Nothing is sent while perfSwitch is off; otherwise each record is kept or dropped on its
        // own, at about perfPercent percent.
        if (StatisticsManager.perfSwitch) {
            Random object = new Random();
            // nextInt(100) draws 0 to 99, and draws below perfPercent pass: 30 accepts draws 0 to
            // 29, and 100 or more accepts all.
            int randomInt = object.nextInt(100);
            if (randomInt < StatisticsManager.perfPercent) {
                StatisticsProcessor.setCustomData(schemeType, key, data);
            }
        }
    }
}
