/*
 * Hosts the store home screen and delegates almost everything to a StoreHomeServer built from four
 * parts: city, top activities, nearby stores and navigation. onCreate sets the layout before
 * building those parts, because their constructors take views or look them up in it. The parts
 * share one ImageLoader owned by this activity. The activity forwards lifecycle and result
 * callbacks to the coordinator, and on destroy it shuts the coordinator down before releasing the
 * loader. Its own clicks are only back and barcode scanning.
 */
package com.mivaro.mobile.overseasbuy.store.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.overseasbuy.store.home.server.CityServer;
import com.mivaro.mobile.overseasbuy.store.home.server.NavigateServer;
import com.mivaro.mobile.overseasbuy.store.home.server.NearStoreServer;
import com.mivaro.mobile.overseasbuy.store.home.server.StoreHomeServer;
import com.mivaro.mobile.overseasbuy.store.home.server.TopActivesServer;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/** 门店首页 */
public class StoreHomeActivity extends BaseFragmentActivity implements View.OnClickListener {

    private StoreHomeServer mStoreHomeServer;
    private ImageLoader mImageLoader;

    protected View mBtnBack;
    /**
     * The city button and its label get no listener here; both are handed to CityServer.
     */
    protected View mBtnSelectCity;
    protected TextView mTvSelectCity;
    protected View mBtnZxing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_home);
        setPageStatisticsTitle(R.string.act_store_home_statistics);
        findViews();
        initView();
        // Must follow findViews, since CityServer receives the city views and TopActivesServer
        // looks up its views in the already set layout.
        initServer();
        startMainServers();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        startNearStoreServer();
    }

    private void findViews() {
        this.mBtnBack = this.findViewById(R.id.btn_back);
        this.mBtnSelectCity = this.findViewById(R.id.btn_select_city);
        this.mTvSelectCity = (TextView) this.findViewById(R.id.tv_select_city);
        this.mBtnZxing = this.findViewById(R.id.btn_zxing);
    }

    private void initView() {
        StoreHomeUiMeasure.uiMeasure(this);
        this.mBtnBack.setOnClickListener(this);
        this.mBtnZxing.setOnClickListener(this);
    }

    private void initServer() {
        // One loader shared by TopActivesServer and NavigateServer, released in onDestroy.
        this.mImageLoader = new ImageLoader(this);
        CityServer cityServer = new CityServer(this, this.mBtnSelectCity, this.mTvSelectCity);
        TopActivesServer topActivesServer = new TopActivesServer(this, this.mImageLoader);
        NearStoreServer nearStoreServer = new NearStoreServer(this);
        NavigateServer navigateServer = new NavigateServer(this, this.mImageLoader);
        this.mStoreHomeServer = new StoreHomeServer(this, cityServer, topActivesServer, nearStoreServer, navigateServer);
    }

    private void startMainServers() {
        this.mStoreHomeServer.startMainServers();
    }

    private void startNearStoreServer() {
        this.mStoreHomeServer.startNearStoreServer();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.mStoreHomeServer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // The coordinator stops first, while the image loader it shares is still alive.
        this.mStoreHomeServer.onDestroy();
        this.mImageLoader.destory();
        super.onDestroy();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_zxing:
                // Opens the barcode scanner and records click event "1240601".
                startActivity(new Intent(StoreHomeActivity.this, CaptureActivity.class));
                StatisticsTools.setClickEvent("1240601"); // 埋点
                break;
            default:
                break;
        }
    }

}
