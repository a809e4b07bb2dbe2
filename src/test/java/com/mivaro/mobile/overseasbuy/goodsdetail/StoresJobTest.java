/*
 * Walks the stores section with the device's last location set in Nanjing by storesHome. The tour
 * covers the stores home, the store list, a store's activity and floor tabs, the activity list and
 * an activity's stores. A logged-on member favourites a store and then unfavourites it, with the
 * backend's list checked each time, and tries once more after the session cookies are cleared. Two
 * tests hand a store with an empty distance straight to the list adapter and to the store page.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.Jobs;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.store.active.ui.ActiveDetailActivity;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDomain;
import com.mivaro.mobile.overseasbuy.store.detail.ui.StoreDetailActivity;
import com.mivaro.mobile.overseasbuy.store.home.ui.StoreHomeActivity;
import com.mivaro.mobile.overseasbuy.store.stores.adapter.StoreListAdapter;
import com.mivaro.mobile.sdk.network.NetworkManager;

import backend.Data;
import backend.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The stores' home of the chosen city (Nanjing), its near store, store list, a store, the activities and their stores. */
@RunWith(RobolectricTestRunner.class)
public class StoresJobTest {

    @Test
    public void storesAndActivitiesOfTheCity() throws Exception {
        Jobs.backend();
        Activity home = storesHome();
        // The near store's distance on the home screen.
        assertTrue(Jobs.texts(home).contains("1.11KM"));

        ViewGroup entries = (ViewGroup) home.findViewById(R.id.layout_navigate1);
        // The first navigation entry opens the store list; the third, used further down, opens the
        // activity list.
        entries.getChildAt(0).performClick();
        Activity stores = Jobs.next(home);
        assertTrue(Jobs.shows(stores, "跨境母婴专营店", 5));
        String texts = Jobs.texts(stores);
        // Both the order of the two store names and the second store's distance are checked.
        assertTrue(texts, texts.indexOf("海外直营旗舰店") < texts.indexOf("跨境母婴专营店") && texts.contains("2.42KM"));
        ListView list = (ListView) stores.findViewById(R.id.lv_stores);
        // Position 1 picks the second row, whose address is checked on the store page.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Activity store = Jobs.next(stores);
        assertEquals(StoreDetailActivity.class, store.getClass());
        assertTrue(Jobs.shows(store, "南京市鼓楼区湖南路 8 号", 5));
        // its activities under the first tab, its floors (the categories and brands of its goods) under the other
        assertTrue(Jobs.shows(store, "母婴用品周末特卖", 5) && !Jobs.texts(store).contains("贝乐"));
        Jobs.tap(store, store.getString(R.string.store_detail_tab_floor));
        String floors = Jobs.texts(store);
        // Floors in order, each label followed by its categories and brands, one per line; the
        // activities tab's text must be gone.
        assertTrue(floors, floors.contains("1F\n婴儿用品\n贝乐\n花语\n荷田\n2F\n护肤\n玫兰\n") && !floors.contains("母婴用品周末特卖"));

        entries.getChildAt(2).performClick();
        Activity activities = Jobs.next(home);
        assertTrue(Jobs.shows(activities, "母婴用品周末特卖", 5));
        ListView actives = (ListView) activities.findViewById(R.id.lv);
        actives.performItemClick(actives.getChildAt(1), 1, 1);
        Activity activity = Jobs.next(activities);
        assertEquals(ActiveDetailActivity.class, activity.getClass());
        assertTrue(Jobs.shows(activity, "周末到店购买婴儿用品满 200 减 30。", 5));
        ListView holding = (ListView) activity.findViewById(R.id.lv);
        // Rows minus headers, so the activity must list exactly two stores.
        assertTrue(Jobs.await(() -> holding.getCount() - holding.getHeaderViewsCount() == 2, 5));
    }

    @Test
    public void favouriteStoreOfTheLoggedOnMember() throws Exception {
        Jobs.logOn();
        Activity home = storesHome();
        Jobs.tap(home, "海外直营旗舰店");
        Activity store = Jobs.next(home);
        assertTrue(Jobs.await(() -> Jobs.view(store, "收藏") != null, 5));
        // kept is read again after each toggle, so the checks rely on it being the backend's own
        // list for the member.
        JSONArray kept = State.list(State.member("13800000001"), "storeFavorites");

        Jobs.click(store, R.id.btn_store_detial_store_fav);
        assertTrue(Jobs.await(() -> store.getString(R.string.act_store_detail_favo).equals(ShadowToast.getTextOfLatestToast()), 5));
        assertNotNull(Jobs.view(store, "已收藏"));
        assertNotNull(Data.find(kept, "storeId", "0070000001"));
        // the store's page, opened again, tells it from the member's favourites
        Activity again = Jobs.open(store.getIntent());
        assertTrue(Jobs.await(() -> Jobs.view(again, "已收藏") != null, 5));

        Jobs.click(store, R.id.btn_store_detial_store_fav);
        assertTrue(Jobs.await(() -> store.getString(R.string.act_store_detail_unfavo).equals(ShadowToast.getTextOfLatestToast()), 5));
        assertNotNull(Jobs.view(store, "收藏"));
        assertNull(Data.find(kept, "storeId", "0070000001"));
        // the session gone, the stand-in refuses: the heart turns back
        NetworkManager.getInstance(SuningEBuyApplication.getInstance()).getCookieStore().clear();
        // Right after the click the button shows 已收藏; once the request is refused it must go back
        // to 收藏, and the backend's list must still lack the store.
        Jobs.click(store, R.id.btn_store_detial_store_fav);
        assertNotNull(Jobs.view(store, "已收藏"));
        assertTrue(Jobs.await(() -> Jobs.view(store, "收藏") != null, 5));
        assertNull(Data.find(kept, "storeId", "0070000001"));
    }

    @Test
    public void aStoreThatTheServerSendsWithAnEmptyDistanceIsListedWithoutOne() throws Exception {
        Jobs.backend();
        Activity home = storesHome();
        ArrayList<StoreDomain> stores = new ArrayList<StoreDomain>();
        stores.add(withEmptyDistance());
        // The adapter is built directly around the single store, and row 0 is made with no view to
        // recycle.
        View row = new StoreListAdapter((BaseFragmentActivity) home, false, stores).getView(0, null, new ListView(home));
        assertTrue(Jobs.texts(row).contains("南京市鼓楼区湖南路 8 号"));
        // INVISIBLE rather than GONE: the distance view keeps its place in the row but shows
        // nothing.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_distance).getVisibility());
    }

    @Test
    public void aStoreThatTheServerSendsWithAnEmptyDistanceOpensWithoutOne() throws Exception {
        Jobs.backend();
        StoreDomain given = withEmptyDistance();
        // The extras are filled from the store with the empty distance, so the page gets the same
        // empty value.
        Intent intent = new Intent().putExtra("storeId", given.storeId).putExtra("storeName", given.name)
                .putExtra("distance", given.distance).putExtra("isFavo", given.isFavo);
        Activity store = Jobs.open(StoreDetailActivity.class, intent);
        assertTrue(Jobs.shows(store, given.address, 5));
        assertEquals(View.INVISIBLE, store.findViewById(R.id.tv_store_detial_store_distance).getVisibility());
    }

    /** A store of the city as the store list gets it, but with the empty distance that the server may send. */
    private static StoreDomain withEmptyDistance() {
        StoreDomain store = new StoreDomain();
        store.storeId = "0070000002";
        store.name = "跨境母婴专营店";
        store.address = "南京市鼓楼区湖南路 8 号";
        // The empty string is the case under test.
        store.distance = "";
        store.isFavo = "0";
        return store;
    }

    /** The stores' home, showing its near store. The location stand-in makes no fix: the app then uses its last one,
     *  here in Nanjing. */
    private static Activity storesHome() throws InterruptedException {
        // The returned object is changed in place rather than replaced; the page opened next must
        // read these coordinates.
        EBuyLocation last = EBuyLocationManager.getManager().getLocationData();
        last.latitude = 32.05;
        last.longitude = 118.79;
        Activity home = Jobs.open(StoreHomeActivity.class, new Intent());
        // The home counts as loaded once the near store's name shows.
        assertTrue(Jobs.shows(home, "海外直营旗舰店", 5));
        return home;
    }
}
