package com.mivaro.mobile.sdk.statistics.performance;

/**
 * 类描述：接口性能类（为了处理多个任务ID中的接口用）
 *
 */
public class IntfTask {
    String[] INTERFACE = {PerfConstants.INTERFACE_HOME_ID.HOME};//接口ID
    protected int count;

    /**
     * The array is kept, not copied. A null array makes every ID unknown, so finishIntf always
     * returns false.
     */
    public IntfTask(String[] INTERFACE_ID) {
        INTERFACE = INTERFACE_ID;
    }

    /**
     * 接口调用结束
     */
    public boolean finishIntf(String intfId) {
        boolean rs = false;
        if (isExist(intfId)) {
            // Counts each matching call, not each distinct ID. Completion comes when the count
            // reaches the array length, e.g. 2 ends for {301, 302}.
            count++;
            int size = INTERFACE.length;
            if (count >= size) {
                rs = true;
            }
        }
        return rs;
    }

    //是否存在
    public boolean isExist(String intfId) {
        boolean rs = false;
        if (INTERFACE != null) {
            for (String id : INTERFACE) {
                if (id.equals(intfId)) {
                    rs = true;
                    break;
                }
            }
        }
        return rs;
    }
}
