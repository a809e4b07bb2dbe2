/*
 * Coordinates the store home page. One Handler receives processor results by message code and
 * passes each to the city, top-activity, nearby-store or navigation server. startMainServers
 * locates the user, applies the located city, requests top activities and navigation data, then
 * requests the nearby store; startNearStoreServer only refreshes the nearby store. A city chosen
 * in the picker returns through onActivityResult and reloads data only when both its name and its
 * id differ from the current city.
 */
package com.mivaro.mobile.overseasbuy.store.home.server;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.store.base.model.NavigateGroup;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreActiveDomain;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDomain;

import java.util.ArrayList;

/**
 * <p/>
 * 门店首页主负责人
 * </p>
 */
public class StoreHomeServer {

    private BaseFragmentActivity mActivity;
    private CityServer mCityServer;
    private TopActivesServer mTopActivesServer;
    private NearStoreServer mNearStoreServer;
    private NavigateServer mNavigateServer;

    public StoreHomeServer(BaseFragmentActivity activity, CityServer cityServer, TopActivesServer
            topActivesServer, NearStoreServer nearStoreServer, NavigateServer navigateServer) {
        mActivity = activity;
        mCityServer = cityServer;
        mTopActivesServer = topActivesServer;
        mNearStoreServer = nearStoreServer;
        mNavigateServer = navigateServer;
    }

    public void startMainServers() {

        EBuyLocationManager.OnInterceptedCallback onInterceptedCallback = new EBuyLocationManager.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean isDataUpdate, EBuyLocation location) {
                // The city is applied before the nearby-store request. Passing true makes the
                // first load fetch activities and navigation data even when the located city
                // equals the current one.
                refreshAfterChangeCtiy(location.cityName, location.cityId, true);
                mNearStoreServer.requestNearStore(mHandler, location);
            }
        };
        //启动定位获取当前城市
        EBuyLocationManager.getManager().locate(onInterceptedCallback);
        // 显示加载等待窗口
        mActivity.displayInnerLoadView();
    }

    public void startNearStoreServer() {
        EBuyLocationManager.OnInterceptedCallback onInterceptedCallback = new EBuyLocationManager.OnInterceptedCallback() {
            @Override
            public void onDataDelivered(boolean isDataUpdate, EBuyLocation location) {
                mNearStoreServer.requestNearStore(mHandler, location);
            }
        };
        EBuyLocationManager.getManager().locate(onInterceptedCallback);
    }

    /**
     * 更换城市后数据刷新
     */
    private void refreshAfterChangeCtiy(String newCityName, String newCityId, boolean needRequestData) {
        // needSwitchCity is the left operand, so it always runs and applies a changed city even
        // when needRequestData already forces the reload.
        if (mCityServer.needSwitchCity(newCityName, newCityId) || needRequestData) {
            mTopActivesServer.requestTopActiveList(mHandler);
            mNavigateServer.requestNavigateGroup(mHandler);
        }
    }

    @SuppressWarnings("unchecked")
    private void onGetTopActiveList(Message msg) {
        if (msg != null && msg.obj != null) {
            ArrayList<StoreActiveDomain> actives = (ArrayList<StoreActiveDomain>) msg.obj;
            mTopActivesServer.showOrRefreshTopActive(actives);
        } else {
            // A missing list becomes an empty one so the top-activity server still refreshes
            // rather than keeping stale content.
            mTopActivesServer.showOrRefreshTopActive(new ArrayList<StoreActiveDomain>());
        }
    }

    private void onGetNearStore(Message msg) {
        if (msg != null && msg.obj != null) {
            StoreDomain store = (StoreDomain) msg.obj;
            mNearStoreServer.showOrRefreshNearStore(store);
        } else {
            // Null is passed on so NearStoreServer hides the card.
            mNearStoreServer.showOrRefreshNearStore(null);
        }
    }

    private void onGetNavigateGroup(Message msg) {
        if (msg != null && msg.obj != null) {
            NavigateGroup navigates = (NavigateGroup) msg.obj;
            mNavigateServer.showNavigates(navigates);
        } else {
            // An empty group has no entries to merge, so the two default entries stay as they are.
            mNavigateServer.showNavigates(new NavigateGroup());
        }
    }

    private void onGetStoreAndActiveCount(Message msg) {
        // On failure both counts go back to 1, which keeps the entries clickable. On success arg1
        // is the store count and arg2 the activity count.
        if (msg == null) {
            mNavigateServer.saveStoreAndActiveCount(1, 1);
        } else {
            mNavigateServer.saveStoreAndActiveCount(msg.arg1, msg.arg2);
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs this object, and
     * its messages are handled on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            mActivity.hideInnerLoadView();
            switch (msg.what) {
                // 同城活动置顶列表：成功 / 失败
                case 17:
                    onGetTopActiveList(msg);
                    break;
                case 18:
                    onGetTopActiveList(null);
                    break;
                // 附近门店
                case 9:
                    onGetNearStore(msg);
                    break;
                // 服务号与特殊产品：成功 / 失败
                case 11:
                    onGetNavigateGroup(msg);
                    break;
                case 12:
                    onGetNavigateGroup(null);
                    break;
                // 门店及活动数量：成功 / 失败
                case 13:
                    onGetStoreAndActiveCount(msg);
                    break;
                case 14:
                    onGetStoreAndActiveCount(null);
                    break;
                default:
                    break;
            }
        }
    };


    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            // The branch runs when either the request code or the result code matches. The new
            // city name and id come from the "city" and "cityCode" extras, and data is reloaded
            // only when needSwitchCity reports a change.
            if (requestCode == CityServer.SELECT_CITY_REQUEST_CODE || resultCode == CityServer.SELECT_CITY_RESULT_CODE) {
                refreshAfterChangeCtiy(data.getExtras().getString("city"), data.getExtras().getString("cityCode"), false);
            }
        }
    }

    public void onDestroy() {
        // The current city is written to preferences again when the page is destroyed.
        mCityServer.saveCity2Cache();
    }
}
