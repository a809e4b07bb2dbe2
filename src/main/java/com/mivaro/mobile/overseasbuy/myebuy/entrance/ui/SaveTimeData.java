/*
 * Holds a single, lazily created instance whose save() runs the onSave callback of the stored
 * SaveTime listener, if one is held.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.ui;

/**
 * 保存时间捕获
 * 
 */
public class SaveTimeData {
    private static SaveTimeData saveTimeData = null;  

    public static SaveTimeData getInstance() {
        if (saveTimeData == null) {  
        	saveTimeData = new SaveTimeData();
        }  
        return saveTimeData;
    }
    /**
     * 回调监听
     * @param saveTime
     */
    public void setListener(SaveTime saveTime){
    }

    /**
     * 回调执行
     */
    public void save(){
        // Does nothing while no listener is stored.
        if (saveTime != null) {
            saveTime.onSave();
        }
    }

    private SaveTime saveTime;
    /**
     * 保存接口
     */
    interface SaveTime{
        public void onSave();
    }
}
