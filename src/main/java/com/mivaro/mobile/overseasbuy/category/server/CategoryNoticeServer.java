/*
 * Drives the notice bar. setData stores the list, and show makes the bar visible and starts the
 * AutoSwitchTextView cycling through notices when that list is non-empty. A tap on either the bar
 * or the current item opens that notice's appUrl and records a statistics event. onDestroy stops
 * the switcher.
 */
package com.mivaro.mobile.overseasbuy.category.server;

import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.adapter.NoticeSwitchAdapter;
import com.mivaro.mobile.overseasbuy.category.model.CategoryNoticeDomain;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.view.AutoSwitchTextView;

import java.util.ArrayList;

/**
 * 公告处理类
 */
public class CategoryNoticeServer implements AutoSwitchTextView.OnSwitchItemClickListener, View.OnClickListener {

    private BaseFragmentActivity mActivity;

    /**
     * 切换控件
     */
    private View mLayoutNotice;
    private AutoSwitchTextView mAstNotice;

    /**
     * 公告列表
     */
    private ArrayList<CategoryNoticeDomain> mNoticeList;

    public CategoryNoticeServer(BaseFragmentActivity activity) {
        mActivity = activity;
        findViews();
    }

    private void findViews() {
        // Both views are looked up in the activity layout, so the content view must already be set
        // before construction.
        mLayoutNotice = mActivity.findViewById(R.id.layout_category_notice);
        mAstNotice = (AutoSwitchTextView) mActivity.findViewById(R.id.ast);
    }

    public void setData(ArrayList<CategoryNoticeDomain> noticeList) {
        // The reference is kept rather than copied, so later changes to the caller's list show up
        // in isEmpty and in clicks.
        mNoticeList = noticeList;
    }

    /**
     * 是否有公告
     */
    public boolean isEmpty() {
        // Null and empty are treated alike, so show does nothing for either.
        if (null == mNoticeList || mNoticeList.isEmpty()) {
            return true;
        }
        return false;
    }

    /**
     * 显示公告
     */
    public void show() {
        if (!isEmpty()) {
            // 有公告时才显示公告
            mLayoutNotice.setVisibility(View.VISIBLE);
            NoticeSwitchAdapter adapter = new NoticeSwitchAdapter(mActivity,
                    mNoticeList);
            mAstNotice.setAdapter(adapter);
            // Listeners are attached only here, so no click reaches onNoticeClick before show has
            // run with a non-empty list.
            mAstNotice.setOnSwitchItemClickListener(this);
            mLayoutNotice.setOnClickListener(this);
            mAstNotice.start();
        }
    }

    @Override
    public void onClick(View v) {
        onNoticeClick();
    }

    @Override
    public void onSwitchItemClicked(AutoSwitchTextView parent, int position) {
        onNoticeClick();
    }

    private void onNoticeClick() {
        // Uses the switcher's current position rather than the clicked view, so both the bar click
        // and the item click open the notice currently displayed.
        int position = mAstNotice.getPosition();
        CategoryNoticeDomain notice = mNoticeList.get(position);
        String targetUrl = notice.appUrl;
        if (!TextUtils.isEmpty(targetUrl) && !TextUtils.isEmpty(targetUrl.trim())) {
            PageRouterUtils.homeBtnForward(mActivity, targetUrl.trim());
        }
        // Recorded on every click, whether or not the URL was blank.
        CategoryStatisticsTools.setNoticeCustomEvent(mActivity, position);
    }

    public void onDestroy() {
        mAstNotice.stop();
    }
}
