package com.mivaro.mobile.sdk.statistics.performance;

public class TaskFactory {

    /**
     * Maps a taskID to its interface list. Any other ID, such as 1007 or 1008, returns null, so
     * callers pass only the listed IDs.
     */
    public Task createTask(int taskID) {
        Task task = null;
        switch(taskID) {
            case 1001:
                task = new Task(PerfConstants.INTERFACE_HOME);
                break;
            case 1002:
                task = new Task(PerfConstants.INTERFACE_GOODDETAIL);
                break;
            case 1003:
                task = new Task(PerfConstants.INTERFACE_MYEBUY);
                break;
            case 1004:
                task = new Task(PerfConstants.INTERFACE_SHOPCART);
                break;
            case 1005:
                task = new Task(PerfConstants.INTERFACE_SETTLEMENT);
                break;
            case 1006:
                task = new Task(PerfConstants.INTERFACE_SEARCH);
                break;
            case 1009:
                task = new Task(PerfConstants.INTERFACE_BLB);
                break;
            default:
                break;
        }
        return task;
    }
}
