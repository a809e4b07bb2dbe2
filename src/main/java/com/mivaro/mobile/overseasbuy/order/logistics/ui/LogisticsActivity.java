/*
 * Lists the user's logistics records in a pull-up paged list, with login driven by handler
 * messages. onCreate sets up the views and, once user info is available, builds the list adapter.
 * If the user is not logged in, a SEND_LOGON message starts auto login. Its outcomes either build
 * or reload the list, show the login screen or close the page. An empty result adds an empty-state
 * layout whose two buttons are handled by onClick.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.ui.FavoriteActivity;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;

public class LogisticsActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Both values are passed unchanged to the list adapter when setContent builds it.
     */
    private String mTime = "all";

    private String mStatus = "MB_C";

    private FrameLayout mFrameLayout;

    private LogisticsQueryListAdapter mLogisticsAdapter;

    private SubpageAdatper mCRLAdapter;

    private ImageLoader mImageLoader;

    private PullUpLoadListView mLogisticsList;

    private String mUserId;

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SuningEbuyHandleMessage.SEND_LOGON:
                // 无用户登录信息，自动登录
                displayInnerLoadView();
                autoLogin(mHandler);
                break;
            // Loads the adapter's current page again, or builds the list when none is shown yet.
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                hideInnerLoadView();
                // mCRLAdapter is only set by updateAdapter, so null here means the list was never
                // attached.
                if (mCRLAdapter == null) {
                    mUserId = SuningEBuyApplication.getInstance().mUserInfo.logonID;
                    setContent();
                } else {
                    mLogisticsAdapter.loadPageData(mLogisticsAdapter.getLoadPageNum());
                }
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                hideInnerLoadView();
                finish();
                break;
            case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                // A failed auto login falls back to showing the login screen.
                showLoginView(mHandler);
                break;
            case SuningEbuyHandleMessage.LOGISTICS_EMPTY:
                // The empty-state layout is inflated with no parent and added on top of the
                // frame's existing content; its two buttons route to onClick.
                LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.logistics_empty, null);
                Button button01 = (Button) layout.findViewById(R.id.logistics_bt01);
                Button button02 = (Button) layout.findViewById(R.id.logistics_bt02);
                button01.setOnClickListener(this);
                button02.setOnClickListener(this);
                mFrameLayout.addView(layout);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logistics_query_activity, true);
        setBackBtnVisibility(View.VISIBLE);
        setPageTitle(R.string.title);
        setPageStatisticsTitle(getResources().getString(R.string.logistic_query_list_page_title));
        initView();
        getUserInfo(new UserInvokeListener() {
            @Override
            public void sucess() {
                mUserId = SuningEBuyApplication.getInstance().mUserInfo.logonID;
                setContent();
            }
        });
    }

    private void setContent() {
        // Uses mImageLoader from initView, so initView has to run before this point, as onCreate
        // does.
        mLogisticsAdapter = new LogisticsQueryListAdapter(this, mHandler, mUserId, mStatus, mTime, mImageLoader);
        if (isLogin()) {
            updateAdapter(mLogisticsAdapter);
        } else {
            // A login already running in the background is not started a second time.
            if (!AutoLogin.isAutoLogining) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume while logged out posts SEND_LOGON, without the auto-login check that
        // setContent makes.
        if (!isLogin()) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        }
    }

    private void initView() {
        mLogisticsList = (PullUpLoadListView) findViewById(R.id.logisticsList);
        // The divider height comes from a dimension in pixels, truncated to an int.
        mLogisticsList.getListView().setDividerHeight((int) getResources().getDimension(R.dimen.ios_public_space_40px));
        mFrameLayout = (FrameLayout) findViewById(R.id.logistics_frame_layout);
        mImageLoader = new ImageLoader(this);

    }

    /**
     * 更新 adapter
     *
     * @param adapter
     */
    private void updateAdapter(SubpageAdatper adapter) {
        // Storing the adapter marks the list as built, which the MSG_JUMPACTIVITY case checks.
        mCRLAdapter = adapter;
        mLogisticsList.setAdapter(mCRLAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.logistics_bt01:
                Intent intent = new Intent();
                intent.putExtra("source", mSource);
                intent.setClass(this, FavoriteActivity.class);
                // The favorites screen is opened through logonRedirect with the page's source, and
                // then this page closes.
                logonRedirect(intent);
                finish();
                break;
            case R.id.logistics_bt02:
                // The target page comes from the GoAround switch value, with an empty string as
                // the default.
                PageRouterUtils.getDirectionActivity(this, SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("GoAround", ""));
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image loader shared with the list adapter after the base class teardown.
        mImageLoader.destory();
    }
}
