package com.mivaro.mobile.sdk.statistics.performance;

import java.util.HashSet;
import java.util.Set;

/**
 * 类描述：接口性能类（为了处理多个任务ID中的接口用）
 *
 */
public class IntfTask {
    String[] INTERFACE = {PerfConstants.INTERFACE_HOME_ID.HOME};//接口ID
    protected int count;
    private final Set<String> finished = new HashSet<String>();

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
        if (isExist(intfId) && finished.add(intfId)) {
            // Counts each distinct ID once, not each matching call. Completion comes when the count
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
