/*
 * Chooses between cached, local-file and network category data and passes the result to a
 * FirstCategoryServer for display. checkData hands this object to CategoryDataFilter, which
 * answers through one of three callbacks. With no cache, data read from a local file named
 * overseas.txt is shown and a silent network request starts. With stale cache, the cached data is
 * stored and a visible request is made, and with matching cache it is displayed at once. Replies
 * arrive on mHandler for the visible request and on mBackgroundHandler for the silent one; both
 * use the no-argument Handler constructor, so they bind to the looper of the thread that builds
 * this object.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.category.dao.CacheFileHelper;
import com.mivaro.mobile.overseasbuy.category.logic.CategoryProcessor;
import com.mivaro.mobile.overseasbuy.category.model.Category;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 分类服务类
 *
 */
public class CategoryServer implements CategoryDataFilter.OnCategoryDataFilterCallback,
        CacheFileHelper.OnGetLocalCategoryDataCallback {

    /**
     * Set by either handler on GET_CATEGORY_DATA, and restored in onCacheHasSameData from the
     * preference that mHandler writes.
     */
    private boolean mIsBackgroundGetDataSuccess = false;

    private BaseFragmentActivity mActivity;
    private FirstCategoryServer mFirstCategoryServer;
    private String mAction;

    public CategoryServer(BaseFragmentActivity activity, FirstCategoryServer firstCategoryServer, String action) {
        this.mAction = action;
        this.mActivity = activity;
        this.mFirstCategoryServer = firstCategoryServer;
    }

    /**
     * 对分类数据进行检查，来判断是走缓存还是网络
     */
    public void checkData() {
        LogX.d("ydq 222222====checkData====CategoryServer", mAction);
        // CategoryDataFilter decides which cache callback below runs; mBackgroundHandler also
        // calls this again after a version check succeeds.
        CategoryDataFilter.checkData(this, mAction);
    }

    @Override
    public void onCacheNoData() {
        LogX.d("ydq aaaaaaa========CategoryServer", "onCacheNoData");
        // Local file data reaches the screen through onGetLocalCategoryData; the background
        // request that follows only records success and does not redisplay anything.
        CacheFileHelper.getData(mActivity, this, "overseas.txt");
        requestCategoryInBackground();
    }

    @Override
    public void onCacheDataOld(Category categoryDomain) {
        // Stored before requesting so that the offline branch of requestCategory and the failure
        // cases in mHandler have cached data to show.
        mFirstCategoryServer.setData(categoryDomain);
        requestCategory();
    }

    /**
     * @see com.mivaro.mobile.overseasbuy.category.server.CategoryDataFilter.OnCategoryDataFilterCallback#onCacheHasSameData(com.mivaro.mobile.overseasbuy.category.model.Category)
     */
    @Override
    public void onCacheHasSameData(Category categoryDomain) {
        // Read from preferences rather than memory because mHandler stores it there after a
        // successful visible request; the default is false.
        mIsBackgroundGetDataSuccess = SuningEBuyConfig.getInstance().getPreferencesVal("overseas_category_firstrequest_success", false);
        LogX.d("ydq=====onCacheHasSameData=======", mIsBackgroundGetDataSuccess + "");
        mFirstCategoryServer.setData(categoryDomain);
        mFirstCategoryServer.show();
    }

    @Override
    public void onGetLocalCategoryData(Category categoryDomain) {
        // Assumes categoryDomain and its firstCategorys list are non-null, since the size is read
        // for logging.
        LogX.d("ydq=======onGetLocalCategoryData==", "cccccccccc" + categoryDomain.firstCategorys.size());
        mFirstCategoryServer.setData(categoryDomain);
        mFirstCategoryServer.show();
    }

    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The loading view shown by requestCategory is hidden first, whatever the reply.
            mActivity.hideInnerLoadView();
            switch (msg.what) {
                case SuningEbuyHandleMessage.GET_CATEGORY_DATA:
                    // Only a Category payload replaces the displayed data and marks the first
                    // request successful in preferences; any other payload changes nothing.
                    if (msg.obj != null && msg.obj instanceof Category) {
                        LogX.d("ydq uuuuu========CategoryServer", "GET_CATEGORY_DATA");
                        SuningEBuyConfig.getInstance().putPreferencesVal("overseas_category_firstrequest_success", true);
                        mIsBackgroundGetDataSuccess = true;
                        if (msg.obj != null && msg.obj instanceof Category) {
                            mFirstCategoryServer.setData((Category) msg.obj);
                            mFirstCategoryServer.show();
                        } else {
                            LogX.d("ydq xxxxxxxx========CategoryServer", "no thirdCategory");
                        }
                    }
                    break;
                // On a failed or empty reply, the data already passed to setData (the stale cache
                // from onCacheDataOld) is shown instead.
                case SuningEbuyHandleMessage.GET_CATEGORY_DATA_CATCHEXCEPTION:
                    LogX.w("无网络，数据库有分类数据，加载数据库分类数据", "无网络，数据库有分类数据，加载数据库分类数据");
                    mFirstCategoryServer.show();
                    break;
                case SuningEbuyHandleMessage.GET_CATEGORY_DATA_NULL:
                    LogX.w("无网络，数据库有分类数据，加载数据库分类数据", "无网络，数据库有分类数据，加载数据库分类数据");
                    mFirstCategoryServer.show();
                default:
                    break;
            }
        }
    };

    /**
     * Receives replies to the silent request from onCacheNoData and never touches the views.
     */
    private final Handler mBackgroundHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SuningEbuyHandleMessage.GET_CATEGORY_DATA:
                    mIsBackgroundGetDataSuccess = true;
                    break;
                // A successful version check starts the cache check over, which can lead to
                // another request.
                case SuningEbuyHandleMessage.GET_CATEGORY_VERSION_SUCCESS:
                    LogX.d("ydq 777777========CategoryServer", "GET_CATEGORY_VERSION_SUCCESS");
                    checkData();
                    break;
            }
        }
    };


    private void requestCategory() {
        NetworkInfo mInfo = NetUtils.getActiveNetwork(mActivity);
        // Offline, no request is made and the stale cache already set by onCacheDataOld is shown.
        if (mInfo != null && mInfo.isConnected()) {
            new CategoryProcessor(mHandler, mAction).sendRequest();
            // Shown after the request starts and hidden by mHandler when the reply arrives.
            mActivity.displayInnerLoadView();
        } else {
            LogX.w("无网络，缓存有分类数据，加载缓存分类数据", "无网络，缓存有分类数据，加载缓存分类数据");
            mFirstCategoryServer.show();
        }
    }

    private void requestCategoryInBackground() {
        NetworkInfo mInfo = NetUtils.getActiveNetwork(mActivity);
        // Offline, the silent request is skipped and the local file data stays on screen.
        if (mInfo != null && mInfo.isConnected()) {
            LogX.d("ydq 55555555========CategoryServer", "requestCategoryInBackground");
            new CategoryProcessor(mBackgroundHandler, mAction).sendRequest();
        }
    }
}
