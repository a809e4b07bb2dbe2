/*
 * Tab page that stacks a store's self-pickup note, its floor rows and its service rows in plain
 * LinearLayouts. Every onDataReceived call first clears all three sections, then fills each one
 * only when its data is present. The shared empty view is shown only when all three are empty.
 * Rows are built eagerly by calling the adapters' getView directly instead of through a ListView,
 * so every row exists at once.
 */
package com.mivaro.mobile.overseasbuy.store.detail.ui;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.logistics.tab.TabItemLayout;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreInfoDomain;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreServiceDomain;
import com.mivaro.mobile.overseasbuy.store.base.server.ListEmptyFilter;
import com.mivaro.mobile.overseasbuy.store.detail.adapter.ServiceListAdapter;
import com.mivaro.mobile.overseasbuy.store.detail.adapter.StoreFloorListAdapter;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

/**
 * 店内分区
 */
public class StoreFloorLayout extends TabItemLayout {

    /**
     * Self-pickup line, hidden unless takeSelfDetail has text.
     */
    protected TextView mTvTsd;
    protected LinearLayout mLayoutStoreFloorBody;
    protected TextView mTvServiceHeader;
    protected LinearLayout mLayoutStoreServiceBody;

    private BaseFragmentActivity mActivity;
    private ImageLoader mImageLoader;
    private ListEmptyFilter mListEmptyFilter;

    /**
     * The content view must be set before findViews resolves the section views.
     */
    public StoreFloorLayout(BaseFragmentActivity activity, ImageLoader imageLoader) {
        super(activity);
        mActivity = activity;
        mImageLoader = imageLoader;
        setContentView(R.layout.store_layout_detail_floor);
        findViews();
    }

    private void findViews() {
        mTvTsd = (TextView) findViewById(R.id.tv_floor_tsd);
        mLayoutStoreFloorBody = (LinearLayout) findViewById(R.id.layout_store_detail_floor_body);
        mTvServiceHeader = (TextView) findViewById(R.id.tv_service_header);
        mLayoutStoreServiceBody = (LinearLayout) findViewById(R.id.layout_store_detail_service_body);

        // Uses a different empty text from the activities page.
        String detailToast = mActivity.getString(R.string.act_store_base_list_empty_dt2);
        mListEmptyFilter = new ListEmptyFilter(mActivity).onFindViews(detailToast);
    }

    public void onDataReceived(StoreInfoDomain StoreBaseInfo, ArrayList<StoreServiceDomain> serviceInfoList) {

        // Resetting first matters because the data can arrive more than once, for example after a
        // login refetch. Without it, rows would be duplicated and stale text kept.
        mTvTsd.setVisibility(View.GONE);
        mLayoutStoreFloorBody.removeAllViews();
        mTvServiceHeader.setVisibility(View.GONE);
        mLayoutStoreServiceBody.removeAllViews();

        // All three results are computed before being combined. Putting the calls inside the ||
        // expression would short-circuit and leave later sections unfilled once an earlier one
        // returned true.
        boolean haveTsdData = showTakeSelfDetail(StoreBaseInfo);
        boolean haveFloorData = showFloorList(StoreBaseInfo);
        boolean haveServiceData = showServiceList(serviceInfoList);

        mListEmptyFilter.showEmptyView(this, haveTsdData || haveFloorData || haveServiceData);
    }

    private boolean showTakeSelfDetail(StoreInfoDomain StoreBaseInfo) {
        // This is the Apache TextUtils, whose isEmpty is true for null or zero length, so both
        // cases hide the line.
        if (StoreBaseInfo != null && !TextUtils.isEmpty(StoreBaseInfo.takeSelfDetail)) {
            mTvTsd.setVisibility(View.VISIBLE);
            // Builds the text "<label>：<detail>" with a full-width colon.
            mTvTsd.setText(R.string.act_store_adapter_storeinfo_tsd);
            mTvTsd.append("：");
            mTvTsd.append(StoreBaseInfo.takeSelfDetail);
            return true;
        }
        return false;
    }

    private boolean showFloorList(StoreInfoDomain StoreBaseInfo) {
        if (StoreBaseInfo != null && !TextUtils.isEmpty(StoreBaseInfo.floorInfo)) {
            // The adapter turns the floorInfo string into rows and decides how many there are.
            // Each row is built with no recycled view and no parent.
            StoreFloorListAdapter adapter = new StoreFloorListAdapter(mActivity, StoreBaseInfo.floorInfo);
            for (int i = 0, len = adapter.getCount(); i < len; i++) {
                mLayoutStoreFloorBody.addView(adapter.getView(i, null, null));
            }
            return true;
        }
        return false;
    }

    private boolean showServiceList(ArrayList<StoreServiceDomain> serviceInfoList) {
        // A null or empty list leaves the service header hidden and reports no data.
        if (serviceInfoList == null || serviceInfoList.size() == 0) {
            return false;
        }
        mTvServiceHeader.setVisibility(View.VISIBLE);
        ServiceListAdapter adapter = new ServiceListAdapter(mActivity, mImageLoader, serviceInfoList);
        for (int i = 0, len = adapter.getCount(); i < len; i++) {
            mLayoutStoreServiceBody.addView(adapter.getView(i, null, null));
            // 服务项之间的分割线
            if (i != len - 1) {
                View div = new View(mActivity);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                params.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen.pub_margin_or_padding_space_fourteen);
                div.setBackgroundColor(Color.parseColor("#dcdcdc"));
                div.setLayoutParams(params);
                mLayoutStoreServiceBody.addView(div);
            }
        }
        return true;
    }

    /**
     * Records event 1270202 each time this page is shown; the activities page records 1270201.
     */
    @Override
    public void onPageLoad() {
        StatisticsTools.setClickEvent("1270202");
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
