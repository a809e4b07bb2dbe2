/*
 * Shows one activity's picture, title, description and time span above a list of stores taking
 * part in it. The activity comes from the launching Intent. onCreate binds the views, fills the
 * header, then asks for the store list. That request is skipped when the page was opened from a
 * store detail page. Otherwise the device is located first, and the list is fetched through
 * GetActiveStoreListProcessor. Results come back through handleMessage, and tapping a store opens
 * its detail page with the incoming extras carried along.
 */
package com.mivaro.mobile.overseasbuy.store.active.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.store.active.logic.GetActiveStoreListProcessor;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreActiveDomain;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDomain;
import com.mivaro.mobile.overseasbuy.store.base.server.ShareServer;
import com.mivaro.mobile.overseasbuy.store.detail.ui.StoreDetailActivity;
import com.mivaro.mobile.overseasbuy.store.stores.adapter.StoreListAdapter;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * 描述：活动详情页
 */
public class ActiveDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private ImageLoader mImageLoader;
    private StoreActiveDomain mActive;
    private boolean mFromStoreDetail;

    protected TextView mBtnTitle;
    protected TextView mTvActiveDetailTitle;
    protected TextView mTvActiveDetail;
    protected TextView mTvActiveStoreTitle;
    protected ImageView mBtnShare;
    protected ImageView mIvActiveDetail;
    protected View mLayoutActiveDetail;
    protected View mLayoutStoresHeader;
    protected ListView mLvStores;

    /**
     * The order matters. findViews must run before initView, because initView and ActiveUiMeasure
     * read the view fields. initView must run before requestStoreList, because that reads mActive
     * and mFromStoreDetail.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_active_detail);
        setPageStatisticsTitle(R.string.act_store_active_detail_statistics);
        findViews();
        initView();
        requestStoreList();
    }

    private void findViews() {
        mBtnTitle = (TextView) findViewById(R.id.btn_title);
        mBtnShare = (ImageView) findViewById(R.id.btn_right);
        mLvStores = (ListView) findViewById(R.id.lv);

        // The header is inflated with no parent and added to the list later, so the activity
        // details scroll together with the stores.
        mLayoutStoresHeader = LayoutInflater.from(this).inflate(R.layout.store_head_active_detail, null);
        mIvActiveDetail = (ImageView) mLayoutStoresHeader.findViewById(R.id.iv_active_detail);
        mLayoutActiveDetail = mLayoutStoresHeader.findViewById(R.id.layout_active_detail);
        mTvActiveDetailTitle = (TextView) mLayoutStoresHeader.findViewById(R.id.tv_active_detail_title);
        mTvActiveDetail = (TextView) mLayoutStoresHeader.findViewById(R.id.tv_active_detail);
        mTvActiveStoreTitle = (TextView) mLayoutStoresHeader.findViewById(R.id.tv_active_store_title);
    }

    private void initView() {
        ActiveUiMeasure.uiMeasure(this);

        setBackBtnOnClickListener(this);

        mBtnTitle.setText(R.string.act_store_active_detail_title);

        mBtnShare.setImageResource(R.drawable.store_share);
        mBtnShare.setVisibility(View.VISIBLE);

        // The header is added as non-selectable, so tapping it fires no item click. Because the
        // list now has a header, the first store sits at position 1.
        mLvStores.addHeaderView(mLayoutStoresHeader, null, false);

        // Expected under the key "active", as ActiveListActivity.detailForward puts it; every
        // later step reads fields from it.
        mActive = (StoreActiveDomain) getIntent().getSerializableExtra("active");

        mImageLoader = new ImageLoader(this);
        mImageLoader.loadImage(mActive.detailPic, mIvActiveDetail, R.drawable.default_background_band_edge_big);

        mTvActiveDetailTitle.setText(mActive.name);

        // Builds the description, then a start-time line, then an end-time line, each line
        // beginning with its localized label.
        StringBuffer detail = new StringBuffer().append(mActive.description);
        detail.append("\n").append(getString(R.string.act_store_active_detail_st)).append(mActive.activityStartTime);
        detail.append("\n").append(getString(R.string.act_store_active_detail_et)).append(mActive.activityEndTime);

        // Read here so that requestStoreList, which runs next in onCreate, can decide whether to
        // fetch stores.
        mFromStoreDetail = getIntent().getBooleanExtra("fromStoreDetail", false);

        mTvActiveDetail.setText(detail);

        ShareServer shareServer = new ShareServer(this, mBtnShare);
        shareServer.regShareDataInActiveDetail(mActive);
    }

    private void requestStoreList() {
        // 从门店详情页面中进入该页面，不先请求附近门店列表数据
        if (mFromStoreDetail) {
            // Arriving from a store detail page, the store section's title is hidden and no store
            // adapter is set, so only the activity header remains.
            mTvActiveStoreTitle.setVisibility(View.GONE);
            mLvStores.setAdapter(null);
            // 从其它页面进入该界面，先请求附近门店列表数据，然后进行展示
        } else {
            final String cityId = getIntent().getStringExtra("cityId");
            // The request needs coordinates, so it is sent only once the location manager delivers
            // a location; cityId is captured from the Intent beforehand for use in the callback.
            EBuyLocationManager.getManager().locate(new EBuyLocationManager.OnInterceptedCallback() {
                @Override
                public void onDataDelivered(boolean isDataUpdate,
                                            EBuyLocation location) {
                    new GetActiveStoreListProcessor(mHandler).sendRequest(mActive.activityId, cityId, location.latitude,
                            location.longitude);
                }
            });
            // Shown right away, before the location arrives; handleMessage hides it whichever
            // result message comes back.
            displayInnerLoadView();
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Runs for both success (1) and failure (2); on failure the page keeps only the header.
        hideInnerLoadView();
        switch (msg.what) {
            case 1:
                if (null != msg.obj) {
                    showStore((ArrayList<StoreDomain>) msg.obj);
                }
                break;
            case 2:
                break;
        }
    }

    /**
     * An empty or null list leaves the store list without an adapter.
     */
    private void showStore(ArrayList<StoreDomain> mList) {
        if (mList == null || mList.size() == 0) {
            return;
        }
        StoreListAdapter adapter = new StoreListAdapter(this, false, mList);
        mLvStores.setAdapter(adapter);
        mLvStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parent.getAdapter() includes the header, so position indexes the same way as the
                // rows on screen.
                StoreDomain store = (StoreDomain) parent.getAdapter().getItem(position);
                forwardStoreDetail(store);
                // Positions 0–9 give "128050" plus the position, so position 3 gives "1280503".
                // Positions 10–49 give "12805" plus the position, so 12 gives "1280512". Positions
                // from 50 on send no event.
                if(position <10){
                    StatisticsTools.setClickEvent("128050"+position);
                }else if(position < 50){
                    StatisticsTools.setClickEvent("12805"+position);
                }
            }
        });
    }

    private void forwardStoreDetail(StoreDomain store) {
        Intent intent = new Intent(ActiveDetailActivity.this, StoreDetailActivity.class);
        // All incoming extras, such as cityId and active, are copied first; the store fields are
        // then added on top.
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("storeId", store.storeId);
        intent.putExtra("storeName", store.name);
        intent.putExtra("isFavo", store.isFavo);
        intent.putExtra("distance", store.distance);

        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The image loader created in initView is released before the activity is torn down.
        mImageLoader.destory();
        super.onDestroy();
    }
}
