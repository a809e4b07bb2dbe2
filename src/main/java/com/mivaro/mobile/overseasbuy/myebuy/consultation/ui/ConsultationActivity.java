/*
 * Shows the user's consultation list in a pull-up-loading list backed by MyConsultationAdapter,
 * and reacts to login messages that the adapter posts through the shared mHandler. initView builds
 * the list and a new adapter. handleMessage either starts an automatic login, rebuilds the list
 * through initView, or closes the screen.
 */
package com.mivaro.mobile.overseasbuy.myebuy.consultation.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;

/**
 * 我的咨询
 *
 */
public class ConsultationActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_consultation, true);
        setIsUseSatelliteMenu(false);

        setPageTitle(getString(R.string.my_consultation));
        setPageStatisticsTitle(R.string.page_myebuy_consultation);
        setBackBtnVisibility(View.VISIBLE);

        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        PullUpLoadListView listView = (PullUpLoadListView) findViewById(R.id.pull_my_ebuy_consultation);
        // A transparent divider 30 pixels high leaves blank space between items without drawing a
        // line.
        listView.setDivider(getResources().getDrawable(R.color.transparent));
        listView.setDividerHeight(30);
        listView.setEmptyIcon(R.drawable.bg_myconsultation_empty);
        listView.setEmptyMessage(R.string.act_myebuy_consultation_empty);

        // Each call makes a new adapter, so a rebuild through MSG_JUMPACTIVITY starts from an
        // empty list and fresh paging state.
        MyConsultationAdapter adapter = new MyConsultationAdapter(this, mHandler);
        listView.setAdapter(adapter);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 需要登录
            case SuningEbuyHandleMessage.SEND_LOGON:
                // MyConsultationAdapter sends SEND_LOGON when the server's errorCode asks for
                // login. The inner loading view is hidden before autoLogin runs with the same
                // handler.
                hideInnerLoadView();
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                initView();
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                finish();
                break;
            default:
                break;
        }
    }
}
