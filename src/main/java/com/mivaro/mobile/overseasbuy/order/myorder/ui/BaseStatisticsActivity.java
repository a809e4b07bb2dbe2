/*
 * Keeps a page title and context in static fields and forwards pause and resume events for them to
 * StatisticsProcessor. onCreate must run first so both fields are set. Because the fields are
 * static, the latest onCreate call replaces the title and context for every caller.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.statistics.StatisticsProcessor;

public class BaseStatisticsActivity {
    static Context mContext;
    static String mtitle;
    public View getView() {
    	return null;
    }
	public BaseStatisticsActivity() {
		super();
	}
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public static void onCreate(String title, Context mContext) {

        mtitle = title;
        BaseStatisticsActivity.mContext = mContext;
    }
    public static String  getPageStatisticsTitle(){
    	LogX.d("-----------", "----getPageStatisticsTitle---------" + mtitle);
    	return mtitle;
    }

    public static void onPause() {
    	// A null or empty title skips reporting entirely, so a page that never called onCreate
    	// sends no pause event.
    	if(!TextUtils.isEmpty(mtitle)){
			LogX.d("-------------------","----onPause------title---------" + mtitle);
			StatisticsProcessor.onPause(mContext, mtitle);
    	}

    }

    public static void onResume() {
        // Unlike onPause, this reports even without a title, using whatever context was last
        // stored; that context is null if onCreate never ran.
        StatisticsProcessor.onResume(mContext);
		LogX.d("-------------------","----onResume------title---------" + mtitle);
    }
}
