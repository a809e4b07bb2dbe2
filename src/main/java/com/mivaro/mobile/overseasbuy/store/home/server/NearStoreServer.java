/*
 * Shows the nearest-store card on the store home page. requestNearStore sends the located city and
 * coordinates. The reply handed to showOrRefreshNearStore decides whether the card appears: only a
 * store whose distance is present and under 5 km is shown, with its name, address and distance. A
 * click then opens that store's detail page; in every other case the card is hidden.
 */
package com.mivaro.mobile.overseasbuy.store.home.server;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDomain;
import com.mivaro.mobile.overseasbuy.store.base.util.DistanceUtil;
import com.mivaro.mobile.overseasbuy.store.detail.ui.StoreDetailActivity;
import com.mivaro.mobile.overseasbuy.store.home.logic.GetNearStoreProcessor;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.statistics.StatisticsProcessor;

import org.apache.http.util.TextUtils;

/**
 * <p/>
 * 附近门店负责类
 * </p>
 */
public class NearStoreServer {
    protected View mLayoutNearStore;
    protected TextView mTvNearStoreName;
    protected TextView mTvNearStoreAddress;
    protected TextView mTvNearStoreDistance;

    private BaseFragmentActivity mActivity;

    public NearStoreServer(BaseFragmentActivity activity) {
        mActivity = activity;
        findViews();
    }

    private void findViews() {
        mLayoutNearStore = mActivity.findViewById(R.id.layout_home_locate);
        mTvNearStoreName = (TextView) mActivity.findViewById(R.id.tv_home_locate_store_name);
        mTvNearStoreAddress = (TextView) mActivity.findViewById(R.id.tv_home_locate_store_address);
        mTvNearStoreDistance = (TextView) mActivity.findViewById(R.id.tv_home_locate_store_distance);
    }

    public void requestNearStore(Handler handler, EBuyLocation location) {

        // When the location has no city id, a fixed id is used. It is written into the passed
        // location object, so the caller's object keeps it afterwards.
        if (TextUtils.isEmpty(location.cityId)) {
            location.cityId = "9173";
        }
        new GetNearStoreProcessor(handler).sendRequest(location.cityId, location.latitude, location
                .longitude);
    }

    public void showOrRefreshNearStore(final StoreDomain store) {
        // The helper both sets the card's visibility and reports it. Fields and the click listener
        // are updated only when the card is shown, and each refresh replaces the listener so it
        // opens the latest store.
        if (showOrHideNearStoreAndCheckLt5Km(store)) {
            StatisticsProcessor.setCustomEvent("fexposure", "fname", "sbsn");
            mTvNearStoreName.setText(store.name);
            mTvNearStoreAddress.setText(store.address);
            mTvNearStoreDistance.setText(DistanceUtil.formatDistance(store.distance) + "KM");

            mLayoutNearStore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    go2StoreDetail(store);
                    StatisticsTools.setClickEvent("1240201");
                }
            });
        }
    }

    /**
     * 展示或隐藏附近门店展示区
     *
     * @return 展示表示【true】
     */
    private boolean showOrHideNearStoreAndCheckLt5Km(StoreDomain store) {
        boolean visible = false;
        // The distance is a string, so "-1.0" and "0.00" are excluded only in those exact
        // spellings before the 5 km check. A null store, as StoreHomeServer passes when the reply
        // has no data, hides the card.
        if (store != null && store.distance != null && !store.distance.equals("-1.0") && !store
                .distance.equals("0.00") && DistanceUtil.checkLt5Km(store.distance)) {
            mLayoutNearStore.setVisibility(View.VISIBLE);
            visible = true;
        } else {
            mLayoutNearStore.setVisibility(View.GONE);
        }
        return visible;
    }

    /**
     * 转到门店详情页面
     */
    private void go2StoreDetail(StoreDomain store) {
        Intent intent = new Intent(mActivity, StoreDetailActivity.class);
        // The city id comes from the shared CityServer state, not from the store object.
        intent.putExtra("cityId", CityServer.sCityId);
        intent.putExtra("storeName", store.name);
        intent.putExtra("storeId", store.storeId);
        intent.putExtra("isFavo", store.isFavo);
        intent.putExtra("distance", store.distance);
        mActivity.startActivity(intent);
    }
}
