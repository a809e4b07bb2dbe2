/*
 * Shows the stores near the user's current location. On creation it locates the device, then sends
 * the store request with the city id from the launching Intent. The parsed list comes back through
 * handleMessage. Favourite stores are moved to the top before being bound to the list, and tapping
 * a row opens the store detail page. Returning from detail with a login or favourite change
 * repeats the whole request.
 */
package com.mivaro.mobile.overseasbuy.store.stores.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDomain;
import com.mivaro.mobile.overseasbuy.store.base.server.ListEmptyFilter;
import com.mivaro.mobile.overseasbuy.store.detail.ui.StoreDetailActivity;
import com.mivaro.mobile.overseasbuy.store.stores.adapter.StoreListAdapter;
import com.mivaro.mobile.overseasbuy.store.stores.logic.GetAllStoreListProcessor;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * 附近门店列表
 * 
 */
public class StoreListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String TAG = "StoreListActivity";
    protected TextView mBtnTitle; // 标题
    protected ImageView mBtnMap; // 地图按钮
    protected ListView mLvStores; // 门店列表
    public static final int STORE_MAP_REQUEST_CODE = 17; // 跳转地图页
    public static final int STORE_DETAIL_REQUEST_CODE = 5; // 跳转店铺详情页
    public static final int STORE_MAP_GO_BACK_RESULT_CODE = 1; // 从地图页返回门店列表页，Intent设置的resultCode值
    private ArrayList<StoreDomain> mStores;// 门店列表
    private ListEmptyFilter mListEmptyFilter; // 列表结果为空的处理

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_store_list_all);
        setPageStatisticsTitle(R.string.act_store_stores_list_statistics);
        // Views must be found before initView and before any response arrives, because both use
        // these fields.
        findViews();
        initView();
        requestStoreList();
    }

    private void findViews() {
        mBtnTitle = (TextView) findViewById(R.id.btn_title);
        mBtnMap = (ImageView) findViewById(R.id.btn_right);
        mLvStores = (ListView) findViewById(R.id.lv_stores);
        // The empty-list filter is prepared here and attached after each adapter is set, so it can
        // show the empty text when no stores come back.
        mListEmptyFilter = new ListEmptyFilter(this).onFindViews(getString(R.string.act_store_base_list_empty_st));
    }

    private void initView() {
        setBackBtnOnClickListener(this);
        mBtnTitle.setText("\u9644\u8fd1\u95e8\u5e97");
        if (mBtnMap.getVisibility() != View.VISIBLE) {
            mBtnMap.setVisibility(View.VISIBLE);
        }
        mBtnMap.setImageResource(R.drawable.store_list_map);
        mBtnMap.setOnClickListener(this);
    }

    private void requestStoreList() {
        final String cityId = getIntent().getStringExtra("cityId");
        // The request is sent only from inside the location callback, so the coordinates passed
        // are always the ones just delivered.
        EBuyLocationManager.getManager().locate(new EBuyLocationManager.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean isDataUpdate, EBuyLocation location) {
                new GetAllStoreListProcessor(mHandler).sendRequest(cityId, location.latitude, location.longitude);
            }
        });
        // The loader appears as soon as locating starts and stays until the first message reaches
        // handleMessage.
        displayInnerLoadView();
    }

    @Override
    public void handleMessage(Message msg) {
        // The loader is hidden for every message. A failure (what 6) therefore just removes it and
        // leaves the list unchanged.
        hideInnerLoadView();
        switch (msg.what) {
            case 5:
                showStore(msg);
                break;
            default:
                break;
        }
    }

    private void showStore(Message msg) {
        if (msg == null || msg.obj == null) {
            return;
        }
        // obj holds the list built by the processor's parser for what 5; it is kept so
        // refactorStores can reorder it.
        mStores = (ArrayList<StoreDomain>) msg.obj;
        ArrayList<StoreDomain> showStores = refactorStores();
        StoreListAdapter adapter = new StoreListAdapter(StoreListActivity.this, true,
                showStores);
        mLvStores.setAdapter(adapter);
        mListEmptyFilter.afterSetAdapter(mLvStores);
        mLvStores.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                StoreDomain store = (StoreDomain) parent.getAdapter().getItem(position);
                forwardStoreDetail(store);
                // Click events are tagged by row. Position 0 gives "1250101", position 9 gives
                // "1250110" and position 49 gives "1250150"; rows from 50 on send no event.
                if (position < 9) {
                    StatisticsTools.setClickEvent("125010" + (position + 1));
                } else if (position < 50) {
                    StatisticsTools.setClickEvent("12501" + (position + 1));
                }
            }
        });
    }

    /**
     * Splits the list in one pass and appends the non-favourites after the favourites, so each
     * group keeps its server order. Only an isFavo of exactly "1" counts as a favourite.
     */
    private ArrayList<StoreDomain> refactorStores() {
        ArrayList<StoreDomain> showStores = new ArrayList<StoreDomain>();
        ArrayList<StoreDomain> unFavStores = new ArrayList<StoreDomain>();
        for (StoreDomain storeDomain : mStores) {
            if ("1".equals(storeDomain.isFavo)) {
                showStores.add(storeDomain);
            } else {
                unFavStores.add(storeDomain);
            }
        }
        showStores.addAll(unFavStores);

        return showStores;
    }

    private void forwardStoreDetail(StoreDomain store) {
        Intent intent = new Intent(this, StoreDetailActivity.class);
        // All extras from the launching Intent, including cityId, are passed on. The detail page
        // therefore sees the same context plus the chosen store's fields.
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("storeId", store.storeId);
        intent.putExtra("storeName", store.name);
        intent.putExtra("distance", store.distance);
        intent.putExtra("isFavo", store.isFavo);
        startActivityForResult(intent, STORE_DETAIL_REQUEST_CODE);
    }

    private void forwardStoreMap() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                forwardStoreMap();
                StatisticsTools.setClickEvent("1250201");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A map result with the go-back code closes this list too. The detail branch checks only
        // the result code, not the request code.
        if (requestCode == STORE_MAP_REQUEST_CODE && resultCode == STORE_MAP_GO_BACK_RESULT_CODE) {
            finish();
        } else if (resultCode == StoreDetailActivity.STORE_DETAIL_GO_BACK_RESULT_CODE) {
            // A reload happens only when the detail page reports a login or favourite change, so
            // favourite ordering stays current.
            boolean loginOrFav = data.getBooleanExtra("loginOrFav", false);
            if (loginOrFav) {
                requestStoreList();
            }
        }
    }

}
