/*
 * Hosts the integral games page, which has a user section and an activity section that share one
 * ImageLoader and one reference-counted loading indicator. Both servers are built and initialised
 * in onCreate and started in onStart. The user server starts only after a logged-in user's info
 * has loaded, while the activity server starts in every case. The shared loader is released in
 * onDestroy.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.ui;

import android.os.Bundle;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.memunit.memunion.server.ActiveServer;
import com.mivaro.mobile.overseasbuy.memunit.memunion.server.UserServer;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

public class IntegralGamesActivity extends BaseFragmentActivity {
    private UserServer mUserServer;
    private ActiveServer mActiveServer;
    private ImageLoader mImageLoader;
    private int mCurrentNetTaskCount = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_games, true);
        setPageTitle(R.string.act_shake_integral_title);
        setPageStatisticsTitle(R.string.act_shake_integral_statistics);
        setBackBtnOnClickListener(null);
        mImageLoader = new ImageLoader(this);
        mUserServer = new UserServer(this, mImageLoader);
        mActiveServer = new ActiveServer(this, mImageLoader);
        mUserServer.onCreate();
        mActiveServer.onCrete();
    }
    
    @Override
    public void onStart() {
    	super.onStart();
    	if (isLogin()) {
    		getUserInfo(new UserInvokeListener(){
    		    @Override
                public void sucess() {
                    mUserServer.onStart();
                }
    		});
    	}
        mActiveServer.onStart();
    }
    
    @Override
    public synchronized void displayInnerLoadView() {
        super.displayInnerLoadView();
        // Each show raises a counter, so overlapping requests keep the indicator visible until the
        // last of them finishes.
        mCurrentNetTaskCount++;
    }
    
    @Override
    public synchronized void hideInnerLoadView() {
        mCurrentNetTaskCount--;
        // The indicator hides only once the number of hides has caught up with the number of
        // shows; using <= instead of == also covers extra hide calls.
        if (mCurrentNetTaskCount <= 0) {
            super.hideInnerLoadView();
        }
    }
    
    @Override
    protected void onDestroy() {
        mImageLoader.destory();
        super.onDestroy();
    }
}
