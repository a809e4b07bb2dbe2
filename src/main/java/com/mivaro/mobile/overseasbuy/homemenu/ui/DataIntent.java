/*
 * Process-wide holder for one list of HomeMenusInfoMode categories. getInstance creates the single
 * instance lazily under the class lock. The list is stored by reference, and getmCategorys returns
 * null until it is set.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;

import java.util.ArrayList;

public class DataIntent {

    private static DataIntent daIntent;
    private ArrayList<HomeMenusInfoMode> mCategorys;

    public synchronized static DataIntent getInstance() {
        if (daIntent == null) {
            daIntent = new DataIntent();
        }
        return daIntent;
    }


    public ArrayList<HomeMenusInfoMode> getmCategorys() {
        return mCategorys;
    }

    public void setmCategorys(ArrayList<HomeMenusInfoMode> mCategorys) {
        this.mCategorys = mCategorys;
    }


}
