/*
 * Builds the notice list page by attaching a NoticeListAdapter to a pull-up list view that has an
 * empty-state message. Loading is left to the adapter, and onDestroy cancels it.
 */
package com.mivaro.mobile.overseasbuy.msgcenter.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;

/**
 * 公告列表，滑到底部加载下一页
 */
public class NoticeListActivity extends BaseFragmentActivity {

    private NoticeListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noticelist, true);
        setPageTitle(R.string.notice_list_title);
        setPageStatisticsTitle(R.string.notice_list_title);
        setBackBtnVisibility(View.VISIBLE);

        PullUpLoadListView listView = (PullUpLoadListView) findViewById(R.id.pull_notice_list);
        // Text the list view shows when it has no entries.
        listView.setEmptyMessage(R.string.notice_list_empty);
        mAdapter = new NoticeListAdapter(this);
        // The adapter is kept in a field so onDestroy can cancel its loading.
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        // 离开页面后到达的结果不再处理
        mAdapter.cancelLoad();
        super.onDestroy();
    }
}
