/*
 * Shows the after-sales screen and routes taps to consultation channels. onCreate inflates the
 * layout and then runs init, which hides the chat block when CustomServiceStatusDispose reports it
 * can't be shown and registers this activity as click listener on the three consultation rows.
 * onClick drops fast repeat taps and handles the call row directly. Every other id goes through
 * getUserInfo and is acted on only in its sucess callback, where the three consultation ids map to
 * gIds entries passed to channelChoose.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.config.ChannelConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.chat.ui.ChatOrderListActivity;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
import com.mivaro.mobile.overseasbuy.myebuy.consultation.ui.ConsultationActivity;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

/***
 * 售后服务
 */

public class AftersalesServiceActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Index order matters here. Entry 0 goes with the order row, 1 with the return row and 2 with
     * the deliver row, as used in onClick.
     */
    private String[] gIds = new String[]{ChannelConfig.CHANNEL_ORDER, ChannelConfig.CHANNEL_RETURN, ChannelConfig.CHANNEL_INSTALLED};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_sales_service, true);
        setPageTitle(R.string.goods_detail_after_service);
        setBackBtnVisibility(View.VISIBLE);
        init();
    }

    private void init() {
        findViewById(R.id.chat_layout_sale_after).setVisibility(CustomServiceStatusDispose.getCanShowStatus(this) ? View.VISIBLE : View.GONE);
        findViewById(R.id.chat_order_consultation).setOnClickListener(this);
        findViewById(R.id.chat_return_consultation).setOnClickListener(this);
        findViewById(R.id.chat_deliver_consultation).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Stays true unless the call row is tapped, so only that case skips getUserInfo; any other
        // id reaches the callback below.
        boolean isLogin = true;
        if (!TimesUtils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.rl_photo_online_layout:// 在线电话
                    // ACTION_CALL dials straight away rather than opening the dialer, which
                    // Android allows only with the CALL_PHONE permission.
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                    startActivity(intent);
                    isLogin = false;
                    break;
            }
            if (isLogin) {
                getUserInfo(new UserInvokeListener() {
                    @Override
                    public void sucess() {
                        // v is read again inside the callback and its id picks the channel; for
                        // example, chat_return_consultation gives gIds[1], which is
                        // ChannelConfig.CHANNEL_RETURN.
                        switch (v.getId()) {
                            case R.id.chat_order_consultation:
                                channelChoose(gIds[0]);
                                break;
                            case R.id.chat_return_consultation:
                                channelChoose(gIds[1]);
                                break;
                            case R.id.chat_deliver_consultation:
                                channelChoose(gIds[2]);
                                break;
                            case R.id.rl_service_consultation:
                                StatisticsTools.setClickEvent("740607");
                                FunctionUtils.redirectActivity(AftersalesServiceActivity.this, ConsultationActivity.class);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        }
    }

    private void channelChoose(String gId){
        // Puts the chosen channel under the extra key gId before ChatOrderListActivity is started.
        Intent intent = new Intent();
        intent.putExtra("gId", gId);
        intent.setClass(this, ChatOrderListActivity.class);
        startActivity(intent);
    }
}
