/*
 * Shows the goods of one category picked in the category grid as a pull-to-refresh list. onCreate
 * takes the category list from the shared DataIntent holder and the index from the intent. It uses
 * that entry's name as the page title and its element description as the page code, then builds a
 * GoodsListAdapter for it. Pulling down resets the adapter and sends a HomeGoodsDetailProcessor
 * request, whose result messages come back through mHandler to end the refresh. Login and
 * favourite changes arrive through UpdateStateResolver and are forwarded to the adapter, and
 * onDestroy removes the registration and releases the adapter.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.logic.HomeGoodsDetailProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;
import com.mivaro.mobile.overseasbuy.time.CountDonwManager;
import com.mivaro.mobile.overseasbuy.utils.subpage.HomePullRefreshLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

public class HomeGoodsCatagoryActivity extends BaseFragmentActivity implements
        HomePullRefreshLoadListView.OnRefreshListener {

    private HomePullRefreshLoadListView mPulListView;

    private TextView mNoDataText;
    private boolean mNotGone = false;
    private String mMenuType = "theme";
    private GoodsListAdapter mAdapter;
    private HomeMenusInfoMode homeMenus;
    private ArrayList<HomeMenusInfoMode> catagorys;
    private String mTitle;
    private String pageCode;
    private boolean isNetException = false;
    private static final String TAG = "HomeGoodsCatagoryActivity";
    /**
     * Created in a field initializer with no looper argument, so it runs on the thread that
     * constructs the activity. Every listed message ends the pull-to-refresh, and only the failure
     * message also sets isNetException.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case HomeMenuConstants.MSG_HOME_GOODS_DETAIL_SUCCESS:
                    mPulListView.completeRefresh();
                    break;
                case SuningEbuyHandleMessage.FAVORITY_REFRESH_COMPLETE:
                    mPulListView.completeRefresh();
                    break;
                case HomeMenuConstants.MSG_HOME_GOODS_DETAIL_FAIL:
                    mPulListView.completeRefresh();
                    isNetException = true;
                    break;
                case 11111:
                    mPulListView.completeRefresh();

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Registered in onCreate and removed in onDestroy. A null URI, or one not matched below, is
     * ignored.
     */
    private UpdateStateResolver.UpdateState updateState = new UpdateStateResolver.UpdateState() {

        @Override
        public void notifyState(Uri uri) {
            if (uri != null) {
                LogX.i("dbg", "HomeGoodsCatagoryActivity -- > uri: " + uri);
                if (uri.equals(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE)) {
                    loginStateChange();
                } else if (uri.equals(HomeMenuActivity.ListStateChangeURI.LOGIN_CHANGE_STATE_FROM_PERCENTER)) {
                    // 个人中心发出的登录状态变化在此不处理
                } else if (uri.equals(HomeMenuActivity.ListStateChangeURI.FAVORITE_CHANGE_STATE)) {
                    favoriteStateChange();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (SuningEBuyApplication.getInstance().mActivity != null) {
            SuningEBuyApplication.getInstance().mActivity.add(this);
        }
        setContentView(R.layout.fragment_catagory_listview, true);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        // The holder must contain a non-empty list that includes the passed index, since the get
        // calls below are not guarded. With no intent extra, the first entry is used.
        catagorys = DataIntent.getInstance().getmCategorys();
        // initView runs while mMenuType still holds "theme", so the list gets the switch labels.
        // Setting "category" afterwards only changes the menu type that refreshData sends.
        initView();
        int position = 0;
        if (getIntent() != null) {
            position = getIntent().getIntExtra(
                    HomeCatagoryActivity.POSITION,
                    0);
        }
        setPageTitle(catagorys.get(position).getElementName());
        homeMenus = catagorys.get(position);
        pageCode = homeMenus.getElementDesc();
        mMenuType = "category";
        UpdateStateResolver.getInstance().registerResoler(updateState);
        backFinish();
        // This must come after the pageCode assignment, because the adapter is built with the page
        // code current at this point.
        setAdapter();
    }


    /**
     * A null page code is sent as an empty string, and the menu type sent is the "category" value
     * set in onCreate.
     */
    private void refreshData(String pageCode) {
        HomeGoodsDetailProcessor processor = new HomeGoodsDetailProcessor(
                mHandler, mMenuType, pageCode == null ? "" : pageCode, mAdapter);
        processor.sendRequest();
    }

    /**
     * Only later refreshes use the new code. Reassigning the field does not change the value
     * already handed to the adapter's constructor.
     */
    public void setPageCode(String pageCode) {
        this.pageCode = pageCode;
    }

    @Override
    public void onRefresh() {
        // Does nothing before setAdapter has run. Otherwise the adapter is reset before the new
        // request is sent.
        if (mAdapter != null) {
            mAdapter.refresh();
            refreshData(pageCode);
        }
    }

    /**
     * back finish
     */
    private void backFinish() {
        setBackBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                HomeGoodsCatagoryActivity.this.finish();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the resolver from calling back into this destroyed activity. The
        // static countdown is then stopped, and the adapter is released if it was created.
        UpdateStateResolver.getInstance().unregisterResoler(updateState);
        CountDonwManager.stopCountDown();
        if (null != mAdapter) {
            mAdapter.destory();
        }

    }

    private void initView() {
        boolean isCategorye = "category".equals(mMenuType);
        mNoDataText = (TextView) findViewById(R.id.no_data);
        mPulListView = (HomePullRefreshLoadListView) findViewById(R.id.home_listview);
        mPulListView.setDivider(getResources().getDrawable(R.drawable.pull_refresh_list_divider));
        mPulListView.setDividerHeight(1);
        mPulListView.setRefreshTextId(isCategorye ? R.string.pull_to_refresh_from_bottom_pull_label
                : R.string.pull_to_refresh_switch_up);
        mPulListView
                .setRefreshCompleteText(isCategorye ? R.string.pull_to_refresh_loading_success
                        : R.string.pull_to_refresh_switch_sucess);
        mPulListView.setOnRefreshListener(this);

    }

    private void setAdapter() {
        // mMenuType is "category" by the time this runs from onCreate, so the adapter is created
        // there.
        if (!TextUtils.isEmpty(mMenuType)) {
            mAdapter = new GoodsListAdapter(mPulListView, this, mHandler, pageCode);
            mPulListView.setAdapter(mAdapter);
        }
    }

    public void changeThemeTitle(String title) {
        mNotGone = false;
        showNoDataView(false);
        mTitle = title;
    }

    private void showNoDataView(boolean need2Show) {
        mNoDataText.setVisibility(need2Show ? View.VISIBLE : View.GONE);

    }

    public void onLoginChange() {
        if (mAdapter != null) {
            mAdapter.onLoginStateChange();
        }
    }

    public void onFavoriteChange() {

        if (mAdapter != null) {
            mAdapter.onFavoriteStateChange();
        }
    }

    /**
     * 显示加载框
     */
    public void showLoadingView() {
        // Each step is null-checked, so calling this before the list view or its inner pull-up
        // list exists does nothing.
        if (mPulListView != null) {
            PullUpLoadListView pullUpLoadListView = mPulListView.getPullUpLoadListView();
            if (pullUpLoadListView != null) {
                pullUpLoadListView.showUpLoadingView();
            }
        }
    }


    /**
     * The try blocks in this handler and the next log any adapter exception instead of letting it
     * propagate back into notifyState.
     */
    private void favoriteStateChange() {
        LogX.i("dbg", "HomeMenuActivity -- > favoriteStateChange");
        try {
            onFavoriteChange();
        } catch (Exception e) {
            LogX.e(TAG, e.getMessage(), e);
        }

    }

    private void loginStateChange() {
        try {

            onLoginChange();
        } catch (Exception e) {
            LogX.e(TAG, e.getMessage(), e);
        }
    }


}
