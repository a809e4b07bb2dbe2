/*
 * Drives the store home's banner of store activities: a gallery of at most five items, a row of
 * five dot indicators and a default logo shown while there is nothing to display. The constructor
 * looks up and wires the views, so the activity's layout must already be set. requestTopActiveList
 * hides the gallery and sends the request; the result goes to the caller's handler, and the list
 * is handed back through showOrRefreshTopActive. That method fills the adapter, sets the
 * indicators and starts a timer loop (mEightRefreshRun posting message 0 to mHandler) that
 * advances the selection every five seconds. Tapping an item opens either its web address or the
 * activity detail screen.
 */
package com.mivaro.mobile.overseasbuy.store.home.server;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.homemenu.ui.GalleryFlow;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;
import com.mivaro.mobile.overseasbuy.store.active.ui.ActiveDetailActivity;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreActiveDomain;
import com.mivaro.mobile.overseasbuy.store.home.adapter.ActiveFlowAdapter;
import com.mivaro.mobile.overseasbuy.store.home.logic.GetTopActiveListProcessor;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

/** 门店活动 */
public class TopActivesServer {

    /**
     * Host activity; used for view lookup, the finishing check that stops rotation, and starting
     * the next screens.
     */
    private BaseFragmentActivity mActivity;
    private ImageView mIvDefaultLogo;
    private ImageLoader mImageLoader;
    private GalleryFlow mGalleryFlow;
    /**
     * One dot per possible item; the array size matches the cap of five items applied in
     * initMainGalleryAvdsNum.
     */
    private ImageView[] mGalleryInd;
    private ActiveFlowAdapter mAdapter;

    public TopActivesServer(final BaseFragmentActivity activity, final ImageLoader imageLoader) {
        super();
        this.mActivity = activity;
        this.mImageLoader = imageLoader;
        findViews();
    }

    private void findViews() {
        this.mIvDefaultLogo = (ImageView) this.mActivity.findViewById(R.id.iv_default_logo);
        this.mGalleryFlow = (GalleryFlow) this.mActivity.findViewById(R.id.gallery);
        // Reads the first five entries of PointConstant.GALLERY_IND, so that table needs at least
        // five ids; the dots stay hidden until data arrives.
        this.mGalleryInd = new ImageView[5];
        for (int i = 0; i < 5; i++) {
            this.mGalleryInd[i] = (ImageView) this.mActivity.findViewById(PointConstant.GALLERY_IND[i]);
            this.mGalleryInd[i].setVisibility(View.GONE);
        }
        this.mAdapter = new ActiveFlowAdapter(this.mActivity, this.mImageLoader);
        this.mGalleryFlow.clearAnimation();
        this.mGalleryFlow.setAdapter(this.mAdapter);
        // Sizes the gallery's parent by a fixed scale through EBuyViManager.
        EBuyViManager.getManager().viHeightByScale((View) this.mGalleryFlow.getParent(), 0.6071428571428571);
    }

    /**
     * The response is delivered to the given handler, not to this class, so the gallery stays
     * hidden with the logo showing until showOrRefreshTopActive is called.
     */
    public void requestTopActiveList(final Handler handler) {
        this.mGalleryFlow.setVisibility(View.GONE);
        this.mIvDefaultLogo.setVisibility(View.VISIBLE);
        GetTopActiveListProcessor getProcessor = new GetTopActiveListProcessor(handler);
        getProcessor.sendRequest(CityServer.sCityId);
    }

    /**
     * Null or empty input shows the default logo and hides the gallery and all dots; otherwise the
     * logo's drawable is also cleared and the gallery is filled.
     */
    public void showOrRefreshTopActive(final ArrayList<StoreActiveDomain> activities) {
        if (activities == null || activities.size() == 0) {
            this.mIvDefaultLogo.setVisibility(View.VISIBLE);
            this.mGalleryFlow.setVisibility(View.GONE);
            for (int i = 0; i < 5; i++) {
                this.mGalleryInd[i].setVisibility(View.GONE);
            }
        } else {
            this.mIvDefaultLogo.setVisibility(View.GONE);
            this.mIvDefaultLogo.setImageDrawable(null);
            this.mGalleryFlow.setVisibility(View.VISIBLE);
            initMainGalleryAvdsNum(activities);
            // Removing the pending run before posting keeps repeated refreshes from starting a
            // second rotation loop in parallel.
            this.mHandler.removeCallbacks(this.mEightRefreshRun);
            this.mHandler.postDelayed(this.mEightRefreshRun, EIGHT_PICTURE_REFRESH);
        }
    }

    /**
     * Position last selected; the timer increments it and onItemSelected resets it to the selected
     * position.
     */
    private int meightPictureCount = 0; // 当前活动图
    /**
     * Number of real items shown, 1 to 5 once data arrives; drives dot visibility and the modulo
     * in updateGalleryEightIndicator.
     */
    private int mRealNum = 5;
    private static final int EIGHT_PICTURE_REFRESH = 5000; // 活动图轮转速度

    private void initMainGalleryAvdsNum(final ArrayList<StoreActiveDomain> activities) {
        ArrayList<StoreActiveDomain> avds = new ArrayList<StoreActiveDomain>();
        this.mRealNum = activities.size();
        // Only the first five are kept, e.g. 8 activities give mRealNum 5 and a new list of items
        // 0 to 4; with 5 or fewer the caller's list is passed on as is.
        if (this.mRealNum > 5) {
            this.mRealNum = 5;
            for (int i = 0; i < this.mRealNum; i++) {
                avds.add(activities.get(i));
            }
        } else {
            avds = activities;
        }
        this.mAdapter.setItemNum(this.mRealNum);
        this.mAdapter.setData(avds);
        initMainGallery();
    }

    private void initMainGallery() {
        this.mGalleryFlow.setOnItemClickListener(this.mItemClickListener);
        // Dots show only with two or more items, e.g. mRealNum 3 shows dots 0 to 2 and hides 3 and
        // 4; a single item shows none.
        for (int i = 0; i < 5; i++) {
            this.mGalleryInd[i].setVisibility(this.mRealNum > 1 && i < this.mRealNum ? View.VISIBLE : View.GONE);
        }
        if (this.mRealNum > 1) {
            this.mGalleryFlow.setCallbackDuringFling(false);
            this.mGalleryFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                    // Position 0 is moved to mRealNum, e.g. 3 with three items; 3 % 3 maps back to
                    // dot 0, so the same item is indicated.
                    if (position == 0) {
                        position = TopActivesServer.this.mRealNum;
                    }
                    updateGalleryEightIndicator(position);
                    TopActivesServer.this.mGalleryFlow.setSelection(position);
                    TopActivesServer.this.meightPictureCount = position;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        this.mGalleryFlow.setSelection(0);
    }

    /**
     * Greys all five dots and darkens the one at position modulo mRealNum, e.g. position 7 with
     * five items darkens dot 2; only called when mRealNum is above 1.
     */
    private void updateGalleryEightIndicator(final int galleryPosition) {
        int seq = galleryPosition % this.mRealNum;
        if (seq >= 0 && seq < 5) {
            for (int i = 0; i < 5; i++) {
                this.mGalleryInd[i].setImageResource(R.drawable.balianban_gray);
                this.mGalleryInd[i].setScaleType(ImageView.ScaleType.FIT_XY);
            }
            this.mGalleryInd[seq].setImageResource(R.drawable.balianban_dark);
        }
    }

    /**
     * Routes the activity's URL through PageRouterUtils.homeBtnForward and logs it.
     */
    private void wapForward(final String storeActiveUrl) {
        PageRouterUtils.homeBtnForward(this.mActivity, null, storeActiveUrl);
        LogX.w(this, "storeActiveUrl = " + storeActiveUrl);
    }

    /**
     * Passes the whole activity object and the current city id to ActiveDetailActivity, so
     * StoreActiveDomain must be storable in an Intent extra.
     */
    private void detailForward(StoreActiveDomain active) {
        Intent intent = new Intent(this.mActivity, ActiveDetailActivity.class);
        intent.putExtra("active", active);
        intent.putExtra("cityId", CityServer.sCityId);
        this.mActivity.startActivity(intent);
    }

    /**
     * Created on the constructing thread, which is onCreate in the shown use. Message 0 advances
     * one item and re-posts itself every 5000 ms until callbacks are removed or the activity is
     * finishing. Because the re-post sits inside the try, an exception ends the rotation.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0: {
                    if (TopActivesServer.this.mActivity.isFinishing()) {
                        break;
                    }
                    try {
                        // With one item the selection does not move, but the timer is still
                        // re-posted.
                        if (TopActivesServer.this.mGalleryFlow.getAdapter().getCount() > 1) {
                            TopActivesServer.this.meightPictureCount++;
                            TopActivesServer.this.mGalleryFlow.setSelection(TopActivesServer.this.meightPictureCount);
                        }
                        TopActivesServer.this.mHandler.postDelayed(TopActivesServer.this.mEightRefreshRun, EIGHT_PICTURE_REFRESH);
                    } catch (Exception e) {
                    }
                }
                    break;
            }
        }
    };

    /**
     * Sends message 0 instead of advancing directly, so every step passes through the finishing
     * check in handleMessage.
     */
    private Runnable mEightRefreshRun = new Runnable() {
        @Override
        public void run() {
            TopActivesServer.this.mHandler.sendEmptyMessage(0);
        }
    };
    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            StoreActiveDomain storeActiveDomain = (StoreActiveDomain) TopActivesServer.this.mAdapter.getItem(position);
            // The click event code is "124010" plus the item id plus one, e.g. id 0 gives
            // "1240101".
            StatisticsTools.setClickEvent("124010" + (TopActivesServer.this.mAdapter.getItemId(position) + 1)); // 埋点
            // A non-empty activityUrl takes the web route; an empty or null one opens the native
            // detail screen.
            if (!TextUtils.isEmpty(storeActiveDomain.activityUrl)) {
                wapForward(storeActiveDomain.activityUrl);
            } else {
                detailForward(storeActiveDomain);
            }
        }
    };

}
