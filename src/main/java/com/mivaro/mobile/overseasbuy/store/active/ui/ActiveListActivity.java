/*
 * Lists every activity in the city named by the launching Intent. onCreate binds the views and
 * sets the title, which carries the city name when one is given. It then asks
 * GetAllActiveListProcessor for the list and registers share data for the share button. The
 * processor answers through handleMessage with message 3 and a list, or message 4 on failure.
 * Tapping an activity opens its web page when it has a URL, or ActiveDetailActivity otherwise.
 */
package com.mivaro.mobile.overseasbuy.store.active.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.store.active.adapter.ActiveListAdapter;
import com.mivaro.mobile.overseasbuy.store.active.logic.GetAllActiveListProcessor;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreActiveDomain;
import com.mivaro.mobile.overseasbuy.store.base.server.ListEmptyFilter;
import com.mivaro.mobile.overseasbuy.store.base.server.ShareServer;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * 描述：活动列表页
 */
public class ActiveListActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private String mCityName;

    /**
     * Built with the empty-list text in findViews, then given the list view after each adapter is
     * set.
     */
    private ListEmptyFilter mListEmptyFilter;
    private ImageLoader mImageLoader;

    protected TextView mBtnTitle;
    protected ImageView mBtnShare;
    protected ListView mLvActives;
    protected View mLayoutActivesEmptyView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_activity_active_list);
        setPageStatisticsTitle(R.string.act_store_active_list_statistics);
        findViews();
        initView();
        requestActiveList();
    }

    private void findViews() {
        mBtnTitle = (TextView) findViewById(R.id.btn_title);
        mBtnShare = (ImageView) findViewById(R.id.btn_right);
        mLvActives = (ListView) findViewById(R.id.lv);

        mListEmptyFilter = new ListEmptyFilter(this).onFindViews(getString(R.string.act_store_base_list_empty_at));
    }

    private void initView() {
        setBackBtnOnClickListener(this);

        mBtnTitle.setText(R.string.act_store_active_list_title);

        mCityName = getIntent().getStringExtra("cityName");
        // With cityName "X" the title becomes the list title followed by "·X"; an empty or missing
        // name leaves the plain title.
        if (!TextUtils.isEmpty(mCityName)) {
            mBtnTitle.append("·");
            mBtnTitle.append(mCityName);
        }

        mBtnShare.setImageResource(R.drawable.store_share);
        mBtnShare.setVisibility(View.VISIBLE);
        mLvActives.setOnItemClickListener(this);

        mImageLoader = new ImageLoader(this);
    }

    private void requestActiveList() {
        // The city id is sent with the request and also registered as share data.
        final String cityId = getIntent().getStringExtra("cityId");
        new GetAllActiveListProcessor(mHandler).sendRequest(cityId);
        displayInnerLoadView();

        ShareServer shareServer = new ShareServer(this, mBtnShare);
        // Registers an empty string rather than null when no city name was passed.
        shareServer.regShareDataInActiveList(cityId, TextUtils.isEmpty(mCityName) ? "" : mCityName);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Hides the loading view for both outcomes; message 4 leaves the list as it was, without
        // an adapter.
        hideInnerLoadView();
        switch (msg.what) {
            case 3:
                // msg.obj is handed over unchecked; it is whatever the parser returned for "data".
                showActive((ArrayList<StoreActiveDomain>) msg.obj);
                break;
            case 4:
                break;
        }
    }

    private void showActive(ArrayList<StoreActiveDomain> mList) {
        ActiveListAdapter adapter = new ActiveListAdapter(this, mList, mImageLoader);
        mLvActives.setAdapter(adapter);

        // Called after setAdapter, so the filter sees the adapter just installed.
        mListEmptyFilter.afterSetAdapter(mLvActives);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header view, so position maps straight to the activity at that index.
        StoreActiveDomain active = (StoreActiveDomain) parent.getItemAtPosition(position);
        // A non-empty activityUrl takes priority; only activities without one open the native
        // detail page.
        if (!TextUtils.isEmpty(active.activityUrl)) {
            wapForward(active.activityUrl);
        } else {
            detailForward(active);
        }
        // Event codes use the position plus one. Positions 0–8 give "126030" plus that number, so
        // 0 gives "1260301". Positions 9–19 give "12603" plus it, so 9 gives "1260310". From
        // position 20 on no event is sent.
        if (position < 9){
            StatisticsTools.setClickEvent("126030"+(position + 1));
        } else if (position < 20){
            StatisticsTools.setClickEvent("12603"+(position + 1));
        }
    }

    private void wapForward(String url) {
        LogX.w(this, "storeActiveUrl = " + url);
        if (!TextUtils.isEmpty(url)) {
            PageRouterUtils.homeBtnForward(this, url);
        }
    }

    private void detailForward(StoreActiveDomain active) {
        Intent intent = new Intent(this, ActiveDetailActivity.class);
        // Copies cityId, cityName and any other incoming extras, because ActiveDetailActivity
        // reads cityId when it asks for stores.
        intent.putExtras(getIntent().getExtras());
        intent.putExtra("active", active);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Frees the image loader that was created in initView and shared with the adapter.
        mImageLoader.destory();
        super.onDestroy();
    }
}
