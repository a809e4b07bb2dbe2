/*
 * Tab page that lists a store's current activities. The owning activity pushes data in through
 * onDataReceived, which either installs a list adapter or leaves the list without one. Either way,
 * ListEmptyFilter is told whether content exists. Tapping an item opens its web URL when it has
 * one, and otherwise opens ActiveDetailActivity with the current screen's extras. Each tap also
 * records a statistics event whose id is derived from the item position.
 */
package com.mivaro.mobile.overseasbuy.store.detail.ui;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.order.logistics.tab.TabItemLayout;
import com.mivaro.mobile.overseasbuy.store.active.adapter.ActiveListAdapter;
import com.mivaro.mobile.overseasbuy.store.active.ui.ActiveDetailActivity;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreActiveDomain;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreServiceDomain;
import com.mivaro.mobile.overseasbuy.store.base.server.ListEmptyFilter;
import com.mivaro.mobile.overseasbuy.store.detail.server.FavServer;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * 店内活动
 */
public class StoreActiveLayout extends TabItemLayout implements AdapterView.OnItemClickListener {
    protected ListView mLvActives;

    private BaseFragmentActivity mActivity;
    private ImageLoader mImageLoader;
    /**
     * Built in findViews with the activities-specific empty text, and toggled on every
     * onDataReceived call.
     */
    private ListEmptyFilter mListEmptyFilter;

    /**
     * setContentView must come before findViews so that findViewById resolves inside this layout.
     */
    public StoreActiveLayout(BaseFragmentActivity activity, FavServer favServer, Handler handler, ImageLoader imageLoader) {
        super(activity);
        mActivity = activity;
        mImageLoader = imageLoader;
        setContentView(R.layout.store_layout_detail_active);
        findViews();
        initViews();
    }

    private void findViews() {
        mLvActives = (ListView) findViewById(R.id.lv_active);

        String detailToast = mActivity.getString(R.string.act_store_base_list_empty_dt);
        mListEmptyFilter = new ListEmptyFilter(mActivity).onFindViews(detailToast);
    }

    private void initViews() {
        StoreDetailUiMeasure.uiMeasure(mActivity, this);
        mLvActives.setOnItemClickListener(this);
    }

    /**
     * A null or empty activity list sets no adapter. Only the empty-state filter is updated, with
     * haveData false.
     */
    public void onDataReceived(ArrayList<StoreActiveDomain> activeInfoList, ArrayList<StoreServiceDomain> serviceList) {

        boolean haveData = activeInfoList != null && activeInfoList.size() > 0;

        if (haveData) {
            ActiveListAdapter adapter = new ActiveListAdapter(mActivity, activeInfoList, mImageLoader);
            mLvActives.setAdapter(adapter);
        }
        mListEmptyFilter.showEmptyView(this, haveData);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast assumes every adapter item is a StoreActiveDomain.
        Object obj = parent.getItemAtPosition(position);
        StoreActiveDomain info = (StoreActiveDomain) obj;
        activeForward(info);

        // Positions 0 to 8 give "127030" plus 1 to 9, for example position 2 gives "1270303".
        // Positions 9 to 14 give "12703" plus 10 to 15, for example position 9 gives "1270310".
        // Either way the id has seven characters. Positions 15 and up record no event.
        if (position < 9) {
            StatisticsTools.setClickEvent("127030" + String.valueOf(position + 1));
        } else if (position < 15) {
            StatisticsTools.setClickEvent("12703" + String.valueOf(position + 1));
        }
    }

    /**
     * A non-empty activityUrl takes priority. Only activities without a URL open the native detail
     * screen.
     */
    private void activeForward(StoreActiveDomain info) {
        if (!TextUtils.isEmpty(info.activityUrl)) {
            wapForward(info.activityUrl);
        } else {
            detailForward(info);
        }
    }

    private void wapForward(String storeActiveUrl) {
        LogX.w(this, "storeActiveUrl = " + storeActiveUrl);
        // The emptiness check is repeated here, so wapForward does nothing on an empty URL even
        // when called on its own.
        if (!TextUtils.isEmpty(storeActiveUrl)) {
            PageRouterUtils.homeBtnForward(mActivity, storeActiveUrl);
        }
    }

    private void detailForward(StoreActiveDomain info) {
        Intent intent = new Intent(mActivity, ActiveDetailActivity.class);
        // Carries every extra of the store detail intent, such as storeId, over to the activity
        // detail screen.
        intent.putExtras(mActivity.getIntent().getExtras());
        // The item travels under the key "active", together with a flag marking the store detail
        // page as its origin.
        intent.putExtra("active", info);
        intent.putExtra("fromStoreDetail", true);
        mActivity.startActivity(intent);
    }

    @Override
    public void onPageLoad() {
        // Sets the item listener again each time this page is shown, and records event 1270201.
        mLvActives.setOnItemClickListener(this);
        StatisticsTools.setClickEvent("1270201");
    }

    /**
     * Hiding the page or tapping its tab again needs no work here.
     */
    @Override
    public void onPageUnLoad() {

    }

    @Override
    public void onPageReClick() {

    }
}
