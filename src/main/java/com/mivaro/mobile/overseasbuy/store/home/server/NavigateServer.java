/*
 * Builds the store home navigation area. It has a fixed two-entry list (nearby stores, same-city
 * activities) and a list of service products, each drawn by adding every adapter row to a
 * LinearLayout with thin dividers between rows. requestNavigateGroup sends the count and product
 * requests for the shared city. The replies come back through the caller's handler into
 * saveStoreAndActiveCount and showNavigates. Entry clicks open the store or activity list for the
 * current city, or show a toast when the saved count is zero or less.
 */
package com.mivaro.mobile.overseasbuy.store.home.server;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.store.active.ui.ActiveListActivity;
import com.mivaro.mobile.overseasbuy.store.base.model.NavigateDomain;
import com.mivaro.mobile.overseasbuy.store.base.model.NavigateGroup;
import com.mivaro.mobile.overseasbuy.store.home.adapter.NavigateListAdapter;
import com.mivaro.mobile.overseasbuy.store.home.logic.GetStoreAndActiveCountProcessor;
import com.mivaro.mobile.overseasbuy.store.home.logic.QueryServiceProductListProcessor;
import com.mivaro.mobile.overseasbuy.store.stores.ui.StoreListActivity;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

/**
 * <p/>
 * 门店导航
 * </p>
 */
public class NavigateServer implements OnItemClickListener {
    // 导航信息
    private ArrayList<NavigateDomain> mEntryNavigates;
    private NavigateListAdapter mEntryNavigateListAdapter;
    private ImageView mIvDefaultLogo;
    private LinearLayout mLayoutEntryNavigate;
    // 特殊产品
    private LinearLayout mLayoutNavigateServiceProduct;

    private BaseFragmentActivity mActivity;
    private ImageLoader mImageLoader;
    /**
     * Reused for every navigation: refreshData overwrites its city extras and navigate sets the
     * target class just before each start.
     */
    private Intent mGoIntent = new Intent();
    /**
     * Both counts start at 1 so the entries can open their pages before the count reply arrives;
     * StoreHomeServer also restores 1 and 1 when the count request fails.
     */
    private int mStoreCount = 1;
    private int mActiveCount = 1;


    public NavigateServer(BaseFragmentActivity activity, ImageLoader imageLoader) {
        mActivity = activity;
        mImageLoader = imageLoader;
        findViews();
        initViews();
        initDefaultEntryData();
    }

    private void findViews() {
        mIvDefaultLogo = (ImageView) mActivity.findViewById(R.id.iv_default_logo);

        mLayoutEntryNavigate = (LinearLayout) mActivity.findViewById(R.id.layout_navigate1);
        mLayoutNavigateServiceProduct = (LinearLayout) mActivity.findViewById(R.id.layout_navigate2);
    }

    private void initViews() {
        mIvDefaultLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default logo is a shortcut to the store list. When the store count is zero
                // or less, the click does nothing, not even a toast, because this check comes
                // before navigate.
                if (mStoreCount > 0) {
                    refreshData();
                    navigate(StoreListActivity.class, mStoreCount, "本城市没有示例门店");
                }
            }
        });
    }

    private void initDefaultEntryData() {
        // The order matters: index 0 must be nearby stores and index 1 activities, because
        // mergeDefaultEntryData and onItemClick address entries by these positions.
        mEntryNavigates = new ArrayList<>(2);
        addDefaultEntryData("附近门店", R.drawable.store_home_near_store);
        addDefaultEntryData("同城活动", R.drawable.store_home_active);
        // Only this adapter receives this object as its item click listener; the service-product
        // adapter in showNavigates is built without one.
        mEntryNavigateListAdapter = new NavigateListAdapter(mActivity, mImageLoader, mEntryNavigates, this);
        addNavigates(mLayoutEntryNavigate, mEntryNavigateListAdapter);
    }

    private void addDefaultEntryData(String title, int defaultIconResId) {
        NavigateDomain storeNavigater = new NavigateDomain();
        storeNavigater.title = title;
        storeNavigater.defaultIconResId = defaultIconResId;
        mEntryNavigates.add(storeNavigater);
    }

    public void requestNavigateGroup(Handler handler) {
        // Both requests read the static city id at call time and run independently, so their
        // replies can reach the handler in either order.
        new GetStoreAndActiveCountProcessor(handler).sendRequest(CityServer.sCityId);
        new QueryServiceProductListProcessor(handler).sendRequest(CityServer.sCityId);
    }

    public void saveStoreAndActiveCount(int storeCount, int activeCount) {
        mStoreCount = storeCount;
        mActiveCount = activeCount;
    }


    public void showNavigates(NavigateGroup navigateGroup) {
        // Server entries are merged into the two existing default entries instead of replacing the
        // list, so the first two positions keep their meaning.
        mergeDefaultEntryData(navigateGroup.entryInfoList);
        mEntryNavigateListAdapter.setData(mEntryNavigates);
        addNavigates(mLayoutEntryNavigate, mEntryNavigateListAdapter);
        // A new adapter is built on each call, and addNavigates clears the old rows first, so a
        // refresh replaces the product list.
        NavigateListAdapter adapter = new NavigateListAdapter
                (mActivity, mImageLoader, navigateGroup.serviceProductInfoList);
        addNavigates(mLayoutNavigateServiceProduct, adapter);
    }

    private void mergeDefaultEntryData(ArrayList<NavigateDomain> data) {
        // entryType "0" goes to the nearby-store entry and "1" to the activity entry. Other types
        // are ignored, and a null or empty list leaves the defaults untouched.
        if (data != null && data.size() > 0) {
            for (NavigateDomain navigate : data) {
                if ("0".equals(navigate.entryType)) {
                    mEntryNavigates.get(0).merge(navigate);
                } else if ("1".equals(navigate.entryType)) {
                    mEntryNavigates.get(1).merge(navigate);
                }
            }
        }
    }

    private void addNavigates(LinearLayout container, NavigateListAdapter adapter) {
        // Cleared first so repeated calls replace the rows instead of appending duplicates.
        container.removeAllViews();
        if (adapter != null && adapter.getCount() > 0) {
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                // Each row is a new view from the adapter, with no recycled view and no parent
                // passed.
                container.addView(adapter.getView(i, null, null));
                // Dividers go only between rows; three rows get two 1-pixel lines that fill the
                // width and are indented on the left by the 20px dimension.
                if (i != (count - 1)) {
                    View v = new View(mActivity);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, 1);
                    params.leftMargin = mActivity.getResources().getDimensionPixelSize(R.dimen
                            .android_public_space_20px);
                    v.setLayoutParams(params);
                    v.setBackgroundColor(Color.parseColor("#dcdcdc"));
                    container.addView(v);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Refreshed before navigating so the extras carry the city selected at click time.
        refreshData();
        if (position == 0) {
            navigate(StoreListActivity.class, mStoreCount, "本城市没有示例门店");
            StatisticsTools.setClickEvent("1240302");
        } else if (position == 1) {
            navigate(ActiveListActivity.class, mActiveCount, "暂无同城活动");
            StatisticsTools.setClickEvent("1240401");
        }
    }

    private void refreshData() {
        mGoIntent.putExtra("cityId", CityServer.sCityId);
        mGoIntent.putExtra("cityName", CityServer.sCityName);
    }

    private void navigate(Class<? extends Activity> clazz, int threshold, String failToast) {
        // The threshold is the saved count for that page. Zero or a negative count shows the
        // toast, and the page is not started.
        if (threshold <= 0) {
            mActivity.displayToast(failToast);
        } else {
            mGoIntent.setClass(mActivity, clazz);
            mActivity.startActivity(mGoIntent);
        }
    }
}
