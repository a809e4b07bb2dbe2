/*
 * Hosts a pull-up-loading list of returnable goods whose adapter is picked by class name. A
 * subclass calls setAdapterClass, and requestData then builds that adapter and attaches it to the
 * list view; refreshView and the jump message both lead there. Results come back through
 * handleMessage on the shared handler. It hides the loading view, starts automatic login or the
 * login screen, or replaces the whole list layout with an empty hint. That hint's button finishes
 * the activity and calls the home view's onShow. The image loader is created in initView and
 * released in onDestroy.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.Map;

public class ReturnListActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    public static boolean fromApplyViewAndSuccess = false;
    private LinearLayout mListLayout;
    protected PullUpLoadListView mReturnGoodsListView;
    private ImageLoader mImageLoader;
    private SubpageAdatper mAdapter;

    /**
     * Fully qualified class name recorded by setAdapterClass; while it is null or empty,
     * constructAdapter sets the adapter to null.
     */
    private String mAdapterClassName;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Automatic login gets this activity's handler, so its success or failure message
            // comes back to handleMessage.
            case SuningEbuyHandleMessage.SEND_LOGON:
                hideInnerLoadView();
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                showLoginView(mHandler);
                break;
            case SuningEbuyHandleMessage.SUPPORT_RETURN_GOODS_LIST_SUCCESS:
                hideInnerLoadView();
                break;
            case SuningEbuyHandleMessage.SUPPORT_RETURN_GOODS_LIST_FAIL:
                // no returnable orders: show the empty hint with a link back home
                hideInnerLoadView();
                LinearLayout emptyLayout = (LinearLayout) LayoutInflater.from(this)
                        .inflate(R.layout.activity_empty_order_list_layout, null);
                ((TextView) emptyLayout.findViewById(R.id.empty_hint_text))
                        .setText(R.string.act_myebuy_order_return_no_delivery);
                emptyLayout.findViewById(R.id.btn_goto_home).setOnClickListener(mclick);
                // Removing every child before centring leaves the inflated hint as the only
                // content of the list container.
                mListLayout.removeAllViews();
                mListLayout.setGravity(Gravity.CENTER);
                mListLayout.addView(emptyLayout);
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                finish();
                break;
            // Rebuilds and reattaches a fresh adapter through requestData.
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                requestData();
                break;
            default:
                break;
        }
    }
    /**
     * Finishes first, then calls onShow(0, false, "") on the application's home view, but only
     * when one is registered.
     */
    View.OnClickListener mclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            ReturnListActivity.this.finish();
            if (SuningEBuyApplication.getApp().getShowhome() != null) {
                SuningEBuyApplication.getApp().getShowhome().onShow(0, false, "");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returngoods_list, true);
        initView();
    }

    public void refreshView() {
        requestData();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mImageLoader is created in initView, which onCreate always calls, so it is set by the
        // time the activity is destroyed.
        mImageLoader.destory();
    }

    protected void initView() {
        mListLayout = (LinearLayout) findViewById(R.id.order_list_layout);
        mImageLoader = new ImageLoader(this);
        mReturnGoodsListView = (PullUpLoadListView) findViewById(R.id.returnGoodsList);
        // Taps reach onItemClick, which does nothing here, so subclasses can override it.
        mReturnGoodsListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * 开始获取数据
     */
    protected void requestData() {
        // Each call creates a new adapter instance; when no class name is set, setAdapter receives
        // null.
        constructAdapter();
        mReturnGoodsListView.setAdapter(mAdapter);
    }

    /**
     * 设置适配器
     */
    protected void setAdapterClass(Class<?> clazz) {
        mAdapterClassName = clazz.getName();
    }

    /**
     * 构造适配器
     */
    private void constructAdapter() {
        if (TextUtils.isEmpty(mAdapterClassName)) {
            mAdapter = null;
            return;
        }
        // Uses contains rather than equals, so a name containing QueryReturnedGoodsAdapter's name
        // matches; any other name leaves mAdapter as it was.
        if (mAdapterClassName.contains(QueryReturnedGoodsAdapter.class.getName())) {
            mAdapter = new QueryReturnedGoodsAdapter(this, mReturnGoodsListView, mImageLoader, mHandler);
        }

    }

    /**
     * 获取行数据
     */
    protected Map<String, DefaultJSONParser.JSONDataHolder> getItemMap(int position) {
        // Needs requestData to have built an adapter first; the cast assumes its rows are maps of
        // JSON data holders.
        Map<String, DefaultJSONParser.JSONDataHolder> map = (Map<String, DefaultJSONParser.JSONDataHolder>) mAdapter.getItem(position);
        if (map == null) {
            map = null;
        }
        return map;
    }



    /**
     * 获取行数据
     */
    protected String getItemString(int position, String key) {
        // The cast is valid only when the adapter built is a QueryReturnedGoodsAdapter.
        return ((QueryReturnedGoodsAdapter) mAdapter).getString(position, key);
    }

    protected SubpageAdatper getAdapter() {
        return mAdapter;
    }

}
