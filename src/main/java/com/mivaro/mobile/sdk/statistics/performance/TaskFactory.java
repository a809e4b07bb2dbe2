/*
 * Maps a task ID to a new Task whose IntfTask is built from the matching PerfConstants interface
 * list, with one case per known task ID. A new Task is made on every call.
 */
package com.mivaro.mobile.sdk.statistics.performance;

public class TaskFactory {

    public Task createTask(int taskID) {
        Task task = null;
        switch(taskID) {
            case PerfConstants.TASK_ID.HOME:
                task = new Task(PerfConstants.INTERFACE_HOME);
                break;
            case PerfConstants.TASK_ID.GOODDETAIL:
                task = new Task(PerfConstants.INTERFACE_GOODDETAIL);
                break;
            case PerfConstants.TASK_ID.MYEBUY:
                task = new Task(PerfConstants.INTERFACE_MYEBUY);
                break;
            case PerfConstants.TASK_ID.SHOPCART:
                task = new Task(PerfConstants.INTERFACE_SHOPCART);
                break;
            case PerfConstants.TASK_ID.SETTLEMENT:
                task = new Task(PerfConstants.INTERFACE_SETTLEMENT);
                break;
            case PerfConstants.TASK_ID.SEARCH:
                task = new Task(PerfConstants.INTERFACE_SEARCH);
                break;
            case PerfConstants.TASK_ID.BLB:
                task = new Task(PerfConstants.INTERFACE_BLB);
                break;
            // No case matched, so the method returns the null set above.
            default:
                break;
        }
        return task;
    }
}
