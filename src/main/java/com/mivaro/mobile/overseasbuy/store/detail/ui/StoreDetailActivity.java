/*
 * Store detail screen. It reads storeId, storeName, startIndex and distance from its launch
 * intent, and builds the header, the favourite control and two tab pages: activities first, floors
 * second. It then sends a detail request through GetStoreDetailProcessor, whose reply comes back
 * on mHandler into handleMessage. A message with what 15 fans the StoreDetailGroup out to both
 * pages, the favourite control and the header texts. Leaving returns result code 5 with a
 * loginOrFav flag, and a successful login records that flag and requests the details again.
 */
package com.mivaro.mobile.overseasbuy.store.detail.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDetailGroup;
import com.mivaro.mobile.overseasbuy.store.base.server.LoginFilter;
import com.mivaro.mobile.overseasbuy.store.base.server.ShareServer;
import com.mivaro.mobile.overseasbuy.store.base.util.DistanceUtil;
import com.mivaro.mobile.overseasbuy.store.detail.logic.GetStoreDetailProcessor;
import com.mivaro.mobile.overseasbuy.store.detail.server.FavServer;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

public class StoreDetailActivity extends BaseFragmentActivity implements View.OnClickListener, LoginFilter.OnLoginCheckCallback {

    private static final String TAG = "StoreDetailActivity";

    // 返回时使用的结果码
    public static final int STORE_DETAIL_GO_BACK_RESULT_CODE = 5;

    /**
     * Header views filled from the detail response and the launch intent.
     */
    protected ImageView mBtnShare;
    protected TextView mTvStoreName;
    protected TextView mTvStoreAddress;
    protected TextView mTvStoreDistance;
    protected View mLayoutStoreFav;
    protected ImageView mBtnStoreFav;
    protected ImageView mIvStoreFavLogo;
    protected TextView mTvStoreFav;

    // 商户最新活动布局
    private StoreActiveLayout mStoreActiveLayout;
    // 店内楼层布局
    private StoreFloorLayout mStoreFloorLayout;
    // 顶部tab菜单容器
    private FrameLayout mLayoutTabContainer;
    // 收藏请求类
    private FavServer mFavServer;
    /**
     * One loader is shared by both tab pages and released in onDestroy.
     */
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_detail);
        setPageStatisticsTitle(R.string.act_store_detail_statistics);
        // Order matters here. The views must exist before initServer hands the favourite views to
        // FavServer. FavServer and ImageLoader must exist before initTab passes them to the pages.
        // The request is sent last, so its reply always finds the pages built.
        findViews();
        initView();
        initServer();
        initTab();
        requestStoreDetail();
    }

    private void findViews() {
        mBtnShare = (ImageView) findViewById(R.id.btn_share);
        mTvStoreName = (TextView) findViewById(R.id.tv_store_detial_store_name);
        // Bolds the store name by drawing it with fake bold on the text paint.
        mTvStoreName.getPaint().setFakeBoldText(true);
        mTvStoreAddress = (TextView) findViewById(R.id.tv_store_detial_store_address);
        mTvStoreDistance = (TextView) findViewById(R.id.tv_store_detial_store_distance);
        mLayoutStoreFav = findViewById(R.id.layout_store_detial_store_fav);
        mBtnStoreFav = (ImageView) findViewById(R.id.btn_store_detial_store_fav);
        mIvStoreFavLogo = (ImageView) findViewById(R.id.iv_store_detial_store_fav_logo);
        mTvStoreFav = (TextView) findViewById(R.id.tv_store_detial_store_fav);

        mLayoutTabContainer = (FrameLayout) findViewById(R.id.layout_tab);
    }

    private void initView() {
        StoreDetailUiMeasure.uiMeasure(this);
        setBackBtnOnClickListener(this);

        // storeId and storeName from the caller register the share data for the share button.
        String storeId = getIntent().getStringExtra("storeId");
        String storeName = getIntent().getStringExtra("storeName");
        new ShareServer(this, mBtnShare).regShareDataInStoreDetail(storeId, storeName);
    }

    private void initServer() {
        mFavServer = new FavServer(this, mLayoutStoreFav, mBtnStoreFav, mIvStoreFavLogo, mTvStoreFav, this);
        mImageLoader = new ImageLoader(this);
    }

    private void initTab() {
        mStoreActiveLayout = new StoreActiveLayout(this, mFavServer, mHandler, mImageLoader);
        mStoreFloorLayout = new StoreFloorLayout(this, mImageLoader);
        // Tab 0 is activities and tab 1 is floors, matching the order of both id arrays. The
        // startIndex extra defaults to 0. The layouts are bound before bindTab, because bindTab
        // immediately clicks the start tab.
        new SliderLayoutTabIndicator().bindLayouts(mLayoutTabContainer, mStoreActiveLayout, mStoreFloorLayout)
                .bindTab(this, getIntent().getIntExtra("startIndex", 0), new int[]{R.id.tv_store_detail_active, R.id.tv_store_detail_floor},
                        new int[]{R.id.iv_store_detail_active, R.id.iv_store_detail_floor});
    }

    private void requestStoreDetail() {
        String storeId = getIntent().getStringExtra("storeId");
        // The request is asynchronous. The inner loading view stays up until handleMessage runs.
        new GetStoreDetailProcessor(mHandler).sendRequest(storeId);
        displayInnerLoadView();
    }

    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden for every message, but only what 15 shows data. Any other
        // code only ends the loading state.
        hideInnerLoadView();
        switch (msg.what) {
            // 门店详情请求成功
            case 15:
                showStoreDetail((StoreDetailGroup) msg.obj);
                break;
            default:
                break;
        }
    }

    private void showStoreDetail(StoreDetailGroup storeDetailGroup) {
        mStoreActiveLayout.onDataReceived(storeDetailGroup.storeActiveList, storeDetailGroup.storeServiceList);
        mStoreFloorLayout.onDataReceived(storeDetailGroup.storeBaseInfo, storeDetailGroup.storeServiceList);
        // storeBaseInfo is dereferenced directly here, so a success message must carry it. The
        // floor page, by contrast, tolerates null.
        mFavServer.updateBtnFav(storeDetailGroup.storeBaseInfo.isFavo);
        mTvStoreName.setText(storeDetailGroup.storeBaseInfo.name);
        mTvStoreAddress.setText(storeDetailGroup.storeBaseInfo.address);
        // The distance comes from the launching intent as a string, not from the detail response.
        String dstance = getIntent().getStringExtra("distance");
        // Shown as in the store list (DistanceUtil.isShown): "3.2" is shown, "12000", a missing
        // extra or an empty string is hidden.
        if (DistanceUtil.isShown(dstance)) {
            mTvStoreDistance.setVisibility(View.VISIBLE);
            mTvStoreDistance.setText(DistanceUtil.formatDistance(dstance) + "KM");
        } else {
            // INVISIBLE rather than GONE keeps the distance view's space, so the rest of the
            // header does not shift.
            mTvStoreDistance.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back button is wired to this listener, through setBackBtnOnClickListener.
            case R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        gobackWithResult();
    }

    /**
     * Both the hardware back key and the header back button end here. The caller receives result
     * code 5 plus whether a login or favourite change happened.
     */
    private void gobackWithResult() {
        Intent data = new Intent();
        data.putExtra("loginOrFav", mFavServer.isLoginOrFav());
        setResult(STORE_DETAIL_GO_BACK_RESULT_CODE, data);
        finish();
    }

    @Override
    public void onLoginSuccess() {
        // Marks the change for the result sent on leaving, then fetches details again. Both tab
        // pages and the favourite state are refilled from the new response.
        mFavServer.setLoginOrFav(true);
        requestStoreDetail();
    }

    /**
     * A cancelled login changes nothing.
     */
    @Override
    public void onLoginCancel() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // The loader is released before super.onDestroy. Both tab pages hold the same instance, so
        // they must not use it afterwards.
        mImageLoader.destory();
        super.onDestroy();
    }
}
