/*
 * Drives a store page's favourite button: it shows the current state, flips it on tap before the
 * server answers, and sends the change. A tap passes the login check, flips the button tag through
 * updateBtnFav, queues a StoreFavouriteStatus and calls doUpdate, which encodes the queue and
 * starts an UpdateFavouriteStoreProcessor wired to mHandler. The handler hides the loading view,
 * then syncs the UI from the response on what 19 or rolls the button back on what 20; both paths
 * empty the queue.
 */
package com.mivaro.mobile.overseasbuy.store.detail.server;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreFavouriteStatus;
import com.mivaro.mobile.overseasbuy.store.base.server.LoginFilter;
import com.mivaro.mobile.overseasbuy.store.detail.logic.UpdateFavouriteStoreProcessor;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 *处理收藏相关逻辑的控制类
 *
 */

public class FavServer implements View.OnClickListener {
    private ImageView mBtnFavo;
    private ImageView mIvFavoLogo;
    private TextView mTvFavo;
    private View mLayoutStoreFav;
    private BaseFragmentActivity mActivity;
    /**
     * State requested by the last tap, read after the flip; doRestoreIfRequestError inverts it and
     * doSyncUiAfterUpdate picks its toast from it.
     */
    private String mIsFavo;
    private SparseArray<StoreFavouriteStatus> mFavStatusList;
    private LoginFilter mLoginFilter;
    /**
     * The no-argument Handler constructor binds to the Looper of the thread that constructs
     * FavServer, so responses are handled on that thread.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            mActivity.hideInnerLoadView();
            switch (msg.what) {
            case 19:
                // Set before the UI sync, so isLoginOrFav reports true after any successful
                // update.
                setLoginOrFav(true);
                doSuccess((ArrayList<StoreFavouriteStatus>) msg.obj);
                break;
            case 20:
                doError();
                break;

            default:
                break;
            }
        }

    };
	private boolean mLoginOrFavTag;// 收藏状态更新成功后置为true

    public FavServer(BaseFragmentActivity activity, View layoutStoreFav, ImageView btnFavo, ImageView ivFavoLogo, TextView tvFavo,
            LoginFilter.OnLoginCheckCallback onLoginCheckCallback) {
        this.mActivity = activity;
        this.mLayoutStoreFav = layoutStoreFav;
        this.mBtnFavo = btnFavo;
        this.mIvFavoLogo = ivFavoLogo;
        this.mTvFavo = tvFavo;
        mBtnFavo.setOnClickListener(this);
        this.mLoginFilter = new LoginFilter(activity, onLoginCheckCallback);
        this.mFavStatusList = new SparseArray<StoreFavouriteStatus>();
    }

    /**
     * Only the exact string "1" counts as favourited; null, empty or any other value shows the
     * unfavourited icons, text and colour. The raw string becomes the button tag, which doFavo
     * reads as the current state, so this must run with a non-empty value before taps do anything.
     */
    public void updateBtnFav(String isFavoTag) {
        if (mLayoutStoreFav.getVisibility() != View.VISIBLE) {
            mLayoutStoreFav.setVisibility(View.VISIBLE);
        }
        boolean isFavo = false;
        if (!TextUtils.isEmpty(isFavoTag) && isFavoTag.equals("1")) {
            isFavo = true;
        }
        mBtnFavo.setImageResource(isFavo ? R.drawable.store_detail_fav : R.drawable.store_detail_unfav);
        mBtnFavo.setTag(isFavoTag);
        mIvFavoLogo.setImageResource(isFavo?R.drawable.store_detail_fav_logo:R.drawable.store_detail_unfav_logo);
        mTvFavo.setText(isFavo? "已收藏" : "收藏");
        mTvFavo.setTextColor(mActivity.getResources().getColor(isFavo?R.color.pub_color_fifteen:R.color.pub_color_one));

    }

    @Override
    public void onClick(View v) {
        doFavo();
        StatisticsTools.setClickEvent("1270102");
    }



    /**
     * The button flips before the request, so the tag then holds the requested state: tag "1"
     * becomes "0" and "0" is what gets queued. Nothing happens if the login filter returns false
     * or the tag is null or empty.
     */
    private void doFavo() {
        boolean isLogin= mLoginFilter.doLoginFilter();
        if (isLogin && mBtnFavo.getTag() != null && !TextUtils.isEmpty(mBtnFavo.getTag().toString())) {
            updateBtnFav(mBtnFavo.getTag().toString().equals("1") ? "0" : "1");
            StoreFavouriteStatus status = new StoreFavouriteStatus();
            status.index = 0;
            status.storeId = mActivity.getIntent().getStringExtra("storeId");
            status.isFavo = mBtnFavo.getTag().toString();
            mIsFavo = status.isFavo;
            changeStatusIfIsLogin(status);
            doUpdate();
        }
    }

    /**
     * Toggles presence instead of overwriting: if an entry for the same index is still queued, as
     * after a second tap before the first response, it is removed and doUpdate then gets an empty
     * string and sends nothing.
     */
    public void changeStatusIfIsLogin(StoreFavouriteStatus status) {
        if (mFavStatusList.get(status.index, null) == null) {
            mFavStatusList.put(status.index, status);
            LogX.w("StatusListAdd", status.index + "-----" + status.storeId);
        } else {
            mFavStatusList.delete(status.index);
            LogX.w("StatusListDelete", status.index + "-----" + status.storeId);
        }
    }

    public void doUpdate() {
        String storeStatus = getStrFromStatusList();
        if(!TextUtils.isEmpty(storeStatus)){
            new UpdateFavouriteStoreProcessor(mHandler).sendRequest(storeStatus);
            mActivity.displayInnerLoadView();
        }
    }

    /**
     * Encodes entries as index,storeId,isFavo joined by ";", e.g. "0,S1,1" for one entry or
     * "0,S1,1;1,S2,0" for two; an empty queue gives "".
     */
    private String getStrFromStatusList() {
        StringBuffer storeStatus = new StringBuffer();
        if (mFavStatusList != null && mFavStatusList.size() > 0) {
            int size = mFavStatusList.size();
            for (int i = 0; i < size; i++) {
                StoreFavouriteStatus status = mFavStatusList.valueAt(i);
                storeStatus.append(status.index).append(",").append(status.storeId).append(",").append(status.isFavo);
                if (i != size -1) {
                    storeStatus.append(";");
                }
            }
        }
        LogX.w("StatusList", storeStatus.toString());
        return storeStatus.toString();
    }

    public void doSuccess(ArrayList<StoreFavouriteStatus> status) {
        doSyncUiAfterUpdate(status);
        clear();
        doForwardAfterUpdate();
    }

    public void doError() {
        doRestoreIfRequestError();
        clear();
        doForwardAfterUpdate();
    }

    /**
     * A non-empty list sets the button from its first entry's isFavo; otherwise the button keeps
     * its flipped state and a toast shows the favourited string when mIsFavo is "1", the
     * unfavourited one otherwise.
     */
    private void doSyncUiAfterUpdate(ArrayList<StoreFavouriteStatus> status) {
        if (status != null && status.size() > 0) {
            updateBtnFav(status.get(0).isFavo);
        } else {
            String string = mActivity.getString(R.string.act_store_detail_favo);
            String strUnFavo = mActivity.getString(R.string.act_store_detail_unfavo);
            mActivity.displayToast(!mIsFavo.equals("1") ?strUnFavo : string);
        }
    }

    /**
     * Inverts the requested state, e.g. mIsFavo "0" redraws the button as "1".
     */
    private void doRestoreIfRequestError() {
        updateBtnFav("1".equals(mIsFavo) ? "0" : "1");
    }

    private void clear() {
        this.mFavStatusList.clear();
    }

    private void doForwardAfterUpdate() {
    }

	public boolean isLoginOrFav() {
		return mLoginOrFavTag;
	}

	public void setLoginOrFav(boolean loginOrFavTag) {
		this.mLoginOrFavTag = loginOrFavTag;
	}
}
