/*
 * Holds one timed task: the inherited createTime, functionID and interfaceID plus taskID, a
 * duration and an optional tag. toMap turns these into the report map and toString into a
 * comma-joined log line. The interface list given to the constructor goes to an IntfTask, and
 * finishIntf delegates to it.
 */
package com.mivaro.mobile.sdk.statistics.performance;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

public class Task extends BaseBean {
    protected int taskID;

    /**
     * Boxed so it stays null until a duration is set; toMap then reports Task_time as null.
     */
    protected Long taskTime;

    IntfTask intfTask;

    protected String tag;

    public Task(String[] interfaceArray) {
        this.intfTask = new IntfTask(interfaceArray);
    }

    public boolean finishIntf(String interfaceID) {
        return intfTask.finishIntf(interfaceID);
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * 转换为Map，发送使用
     *
     * @return
     */
    public Map<String, Object> toMap() {
        // createTime must be set before this call, since it is unboxed for the Timestamp.
        Map<String, Object> task = new HashMap<String, Object>();
        task.put("Create_time", new Timestamp(createTime.longValue()));
        // Both IDs are reported as strings, while Task_time stays a Long.
        task.put("Function_ID", String.valueOf(functionID));
        task.put("Interface_ID", interfaceID);
        task.put("Task_ID", String.valueOf(taskID));
        task.put("Task_time", taskTime);
        return task;
    }

    @Override
    public String toString() {
        StringBuilder msg = new StringBuilder();
        // The fields are joined in a fixed order: createTime, functionID, taskID, interfaceID,
        // taskTime. For example, taskID 7 on interface "x" with duration 120 ends in ",7,x,120".
        msg.append(createTime).append(",")
                .append(functionID).append(",")
                .append(taskID).append(",")
                .append(interfaceID).append(",")
                .append(taskTime);
        return msg.toString();
    }

}
