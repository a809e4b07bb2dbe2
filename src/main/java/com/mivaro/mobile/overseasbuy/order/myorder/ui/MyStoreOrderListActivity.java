/*
 * Hosts two store order list pages in a pager with matching tabs. onCreate creates the shared
 * ImageLoader and builds the pages only when Login.isLogin() is true. Otherwise it posts
 * SEND_LOGON, which handleMessage answers with autoLogin. Each page gets its adapter lazily, the
 * first time its tab is selected.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.SliderTabListenerIndicator;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.WebViewPager;

public class MyStoreOrderListActivity extends BaseFragmentActivity
{
    private WebViewPager webViewPager;

    private MyStoreOrderListView mStoreOrderLayout, mStoreOrderWaitEvalayout;

    private SliderTabListenerIndicator mSliderTabIndicator = new SliderTabListenerIndicator();

    private ImageLoader mImageLoader;

    SliderTabListenerIndicator.OnTabSelectListener tabListener = new SliderTabListenerIndicator.OnTabSelectListener() {

        @Override
        public void onTabSelected(int positon) {
            switch (positon) {
                case 0:
                    // Adapters are created only on a tab's first selection; later selections find
                    // a non-null adapter and keep the loaded data. The tab position is passed
                    // through to createAdapter.
                    if (mStoreOrderLayout.mStoreOrderListAdapter == null) {
                        mStoreOrderLayout.createAdapter(positon, mImageLoader);
                    }
                    break;
                case 1:
                    // 待评价
                    if (mStoreOrderWaitEvalayout.mShopEvaluateAdapter == null) {
                        mStoreOrderWaitEvalayout.createAdapter(positon, mImageLoader);
                    }
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onTabUnSelected(int position) {

        }
    };

    @Override
    public void handleMessage(Message msg) {
        // The base class handles the message first, then this page handles the login and
        // empty-list cases.
        super.handleMessage(msg);
        switch (msg.what) {
            case SuningEbuyHandleMessage.SEND_LOGON:
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.ORDER_LIST_EMPTY:
                // An empty list result only hides the loading view here.
                hideInnerLoadView();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_order, true);
        mImageLoader = new ImageLoader(this);
        if (Login.isLogin()) {
            initActivity();
        } else {
            // Without login, the pages are not built in onCreate; only the auto-login message is
            // sent.
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        }
    }

    private void initActivity() {
        setPageTitle(R.string.order_store);
        setPageStatisticsTitle(R.string.order_list_store_statistic);
        setBackBtnVisibility(View.VISIBLE);
        mStoreOrderLayout = new MyStoreOrderListView(this);
        mStoreOrderWaitEvalayout = new MyStoreOrderListView(this);
        // The two layouts are passed in the order mStoreOrderLayout, mStoreOrderWaitEvalayout,
        // matching the case 0 and case 1 checks in tabListener.
        webViewPager = (WebViewPager) findViewById(R.id.waitEvaViewPager);
        // 绑定页面、ViewPager和tab
        mSliderTabIndicator
                .bindLayouts(mStoreOrderLayout, mStoreOrderWaitEvalayout)
                .bindViewPager(webViewPager, 0, false)
                .bindTab(this, new int[]{R.id.onLineTv, R.id.onShopTv}, new int[]{R.id.onLineCursor, R.id.onShopCursor},
                        tabListener).start();
    }

}
