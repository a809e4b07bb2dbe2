/*
 * Claims the coupon named by the linkUrl intent extra and shows its rules. Once user info is
 * loaded, it checks the user's cached list of claimed coupons. On a match it shows the stored
 * record and disables the button. Pressing the button sends a claim request, and a successful
 * reply starts a rule-details request. The details reply fills the views and appends a record to
 * the cache. Both requests report through handler, and the cache is keyed by the current user's
 * userId.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.homemenu.logic.GetTicketProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.logic.TicketRuleDetailsProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.GetHaveTicketMode;
import com.mivaro.mobile.overseasbuy.host.share.ShareActivity;
import com.mivaro.mobile.overseasbuy.utils.SystemUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.view.MyDialog;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ActivityTicket extends BaseFragmentActivity implements View.OnClickListener {
    Button btn_get;//领取
    TextView tv_coupon_name, tv_time, tv_rlue, tv_dfinfo, tv_ticket_name, tv_ticket_num, tv_address, tv_scene, tv_range;
    ImageView iv_share;
    String couponRuleCode;//获取优惠卷规则详情数据需要用到的
    /**
     * Record being built for the cache. It is filled in showTicketDetil or in the already-claimed
     * branch, then saved by setSharePrefrecesTicket.
     */
    GetHaveTicketMode getHaveTicketMode;
    String rlue;
    String couponNo;
    /**
     * Coupon amount from the claim reply. It is formatted into the ticket_price strings wherever
     * it is shown or cached.
     */
    String price;
    /**
     * Claim link from the intent. It is sent with the claim request and stored in each cached
     * record, where isgetTicket compares it.
     */
    String linkurl;
    String time;
    String couponName;

    @Override
    protected void onCreate(Bundle savesInstanceState) {
        super.onCreate(savesInstanceState);
        setContentView(R.layout.activity_get_coupon, true);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageTitle("领取专享券");
        initView();
        // Must be set before isgetTicket runs, and isgetTicket runs from the getUserInfo callback.
        linkurl = getIntent().getStringExtra("linkUrl");
        setBackBtnVisibility(View.VISIBLE);
        // The cache lookup waits for user info because the cache key is mUserInfo.userId.
        getUserInfo(new UserInvokeListener() {
            @Override
            public void sucess() {
                isgetTicket();
            }
        });
    }

    private void initView() {

        btn_get = (Button) findViewById(R.id.btn_get);
        btn_get.setOnClickListener(this);
        tv_dfinfo = (TextView) findViewById(R.id.tv_default_getticket_info);
        tv_coupon_name = (TextView) findViewById(R.id.tv_coupon_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_rlue = (TextView) findViewById(R.id.tv_rule);
        iv_share = (ImageView) findViewById(R.id.share_image);
        iv_share.setVisibility(View.VISIBLE);
        iv_share.setOnClickListener(this);
        iv_share.setImageResource(R.drawable.ob_img_details_fshare_w);
        tv_ticket_name = (TextView) findViewById(R.id.tv_ticket_name);
        tv_ticket_num = (TextView) findViewById(R.id.tv_ticket_num);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_scene = (TextView) findViewById(R.id.tv_scene);
        tv_range = (TextView) findViewById(R.id.tv_range);
    }

    @Override
    public void onClick(View v) {
        // Only the claim-error reply or a rule-details reply hides this loading view. After a
        // successful claim it stays up until the details arrive.
        if (v == btn_get) {
            displayInnerLoadView();
            StatisticsTools.setClickEvent("030001001");
            getTicket();

        } else if (v == iv_share) {
            // Opens ShareActivity with a fixed title, text, share channel list and page URL.
            // Nothing from the claimed coupon is included.
            StatisticsTools.setClickEvent("031001001");
            Intent mintent = new Intent();
            mintent.putExtra("shareFrom", 4355);
            mintent.putExtra("title", getString(R.string.share_ticket_title));
            mintent.putExtra("content", getString(R.string.share_ticket_context));
            mintent.putExtra("shareWays", "1,2,3,4,5,6,8");
            mintent.putExtra("webpageUrl", "http://t.cn/R4h1NDC");
            mintent.setClass(ActivityTicket.this, ShareActivity.class);
            startActivity(mintent);
        }
    }

    private void showTicketDialog() {
        View view = getLayoutInflater().inflate(R.layout.ticket_get_dialog, null);
        TextView tv_close_dialog = (TextView) view.findViewById(R.id.tv_close_dialog);
        TextView tv_money = (TextView) view.findViewById(R.id.tv_get_money);
        String format = getResources().getString(R.string.ticket_price_dialog_info);
        // Both the dialog amount and the header amount are filled only when the claim reply
        // carried a price. Otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(price)) {
            tv_money.setText(String.format(format, price));
        }
        String format1 = getResources().getString(R.string.ticket_price_info);
        if (!TextUtils.isEmpty(price)) {
            tv_coupon_name.setText(String.format(format1, price));
        }
        // The dialog is the screen width minus 50 wide. Touching outside does not close it; only
        // tv_close_dialog does.
        final MyDialog builder = new MyDialog(this, SystemUtils.getScreenW_H(this)[0] - 50, 0, view,
                R.style.dialog);
        builder.show();
        builder.setCanceledOnTouchOutside(false);
        tv_close_dialog.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (builder.isShowing()) {
                    builder.dismiss();
                }
            }
        });
    }

    private void showTicketDetil(HashMap<String, String> map) {
        tv_dfinfo.setVisibility(View.GONE);
        String startDate = map.get("startDate");
        String endDate = map.get("endDate");
        // Converts both dates from yyyy-MM-dd to yyyy.MM.dd. Both are parsed before either is
        // formatted, so if either parse fails, both strings keep their raw form.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        Date dEnd;
        Date dStart;
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy.MM.dd");
        try {
            dEnd = sdf1.parse(endDate);
            dStart = sdf1.parse(startDate);
            endDate = sdf2.format(dEnd);
            startDate = sdf2.format(dStart);
        } catch (ParseException e) {
        }

        // The joined range is both shown and cached, so a cached record holds the same text that
        // was displayed.
        String date = startDate + "-" + endDate;
        tv_time.setVisibility(View.VISIBLE);
        tv_time.setText("活动时间：" + date);
        // Each optional field follows the same rule: shown with its label when non-empty, hidden
        // otherwise. showTicketLocal applies the same rule to cached records.
        String ticketname = map.get("name");
        if (!TextUtils.isEmpty(ticketname)) {
            tv_ticket_name.setVisibility(View.VISIBLE);
            tv_ticket_name.setText("券名称：" + map.get("name"));
        } else {
            tv_ticket_name.setVisibility(View.GONE);
        }
        String ticketnum = map.get("serialNumber");
        if (!TextUtils.isEmpty(ticketnum)) {
            tv_ticket_num.setVisibility(View.VISIBLE);
            tv_ticket_num.setText("券号：" + map.get("serialNumber"));
        } else {
            tv_ticket_num.setVisibility(View.GONE);
        }
        String rlue = map.get("couponTmpRange");
        if (!TextUtils.isEmpty(rlue)) {
            tv_rlue.setVisibility(View.VISIBLE);
            tv_rlue.setText("活动规则：" + map.get("couponTmpRange"));
        } else {
            tv_rlue.setVisibility(View.GONE);
        }
        String address = map.get("useArea");
        if (!TextUtils.isEmpty(address)) {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText("地区限制：" + map.get("useArea"));
        } else {
            tv_address.setVisibility(View.GONE);
        }

        String scene = map.get("terminal");
        if (!TextUtils.isEmpty(scene)) {
            tv_scene.setVisibility(View.VISIBLE);
            tv_scene.setText("使用场景：" + map.get("terminal"));
        } else {
            tv_scene.setVisibility(View.GONE);
        }

        String range = map.get("useRule");
        if (!TextUtils.isEmpty(range)) {
            tv_range.setVisibility(View.VISIBLE);
            tv_range.setText("使用原则：" + map.get("useRule"));
        } else {
            tv_range.setVisibility(View.GONE);
        }
        // Builds a fresh record for this link. The price is stored already formatted, so
        // showTicketLocal can put it straight into tv_coupon_name. It stays unset when the claim
        // reply had no price.
        getHaveTicketMode = new GetHaveTicketMode();
        getHaveTicketMode.setGetTicketUrl(linkurl);
        String format1 = getResources().getString(R.string.ticket_price_info);
        if (!TextUtils.isEmpty(price)) {
            getHaveTicketMode.setTicketprice(String.format(format1, price));
        }
        getHaveTicketMode.setTicketTime(date);
        getHaveTicketMode.setTicketName(ticketname);
        getHaveTicketMode.setTicketNum(ticketnum);
        getHaveTicketMode.setTicketRange(rlue);
        getHaveTicketMode.setTicketAddress(address);
        getHaveTicketMode.setTicketScene(scene);
        getHaveTicketMode.setTicketRule(range);

        // Saved only after details arrive, so a claim whose details request fails is not cached.
        setSharePrefrecesTicket();
    }

    /**
     * 获取优惠券
     **/
    private void getTicket() {
        // Passes handler so that the reply is processed in handleMessage. linkurl is the only
        // input.
        GetTicketProcessor getTicketProcessor = new GetTicketProcessor(
                handler);
        getTicketProcessor.requestContent(linkurl);
    }

    private void getDetilTicket(String couponRuleCode, String couponNo) {
        TicketRuleDetailsProcessor ticketRuleDetailsProcessor = new TicketRuleDetailsProcessor(handler);
        // Needs couponRuleCode and couponNo from the claim reply, plus the customer number from
        // the application's user info.
        ticketRuleDetailsProcessor.requestContent(couponRuleCode, couponNo, SuningEBuyApplication.getInstance().mUserInfo.custNum);

    }

    /**
     * Handles claim and rule-details replies. The msg.obj type depends on the case: a map of
     * fields on success, a message string on error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SuningEbuyHandleMessage.MESSAGE_GETTICKET_SUCESS:
                    HashMap<String, String> map = (HashMap<String, String>) msg.obj;
                    // A null or empty map is ignored. The loading view stays up and the button
                    // stays enabled.
                    if (map != null && map.size() > 0) {

                        couponNo = map.get("couponNo");
                        couponName = map.get("couponName");
                        price = map.get("couponAmount");
                        couponRuleCode = map.get("couponRuleCode");

                        // The details request starts before the dialog opens. The dialog's amount
                        // uses the price stored just above.
                        getDetilTicket(couponRuleCode, couponNo);
                        btn_get.setEnabled(false);
                        btn_get.setText("已领取");
                        showTicketDialog();
                    }
                    break;
                case SuningEbuyHandleMessage.MESSAGE_GETTICKET_ERROR:
                    hideInnerLoadView();
                    String result = (String) msg.obj;
                    // This exact message text is treated as already claimed. The link is cached
                    // with the default price and info text, so the next visit shows it as claimed
                    // without a request.
                    if (result.equals("您已经领过优惠券！")) {
                        btn_get.setEnabled(false);
                        btn_get.setText("已领取");
                        getHaveTicketMode = new GetHaveTicketMode();
                        getHaveTicketMode.setGetTicketUrl(linkurl);
                        getHaveTicketMode.setTicketprice(getString(R.string.ticket_price_default));
                        getHaveTicketMode.setTicketDfInfo(getString(R.string.ticket_info_default));
                        setSharePrefrecesTicket();
                    }
                    ToastUtil.showMessage(result);
                    break;
                case SuningEbuyHandleMessage.MESSAGE_GETTICKETRLUE_SUCESS:
                    hideInnerLoadView();
                    HashMap<String, String> hap = (HashMap<String, String>) msg.obj;
                    if (hap != null && hap.size() > 0) {
                        showTicketDetil(hap);
                    }
                    break;
                case SuningEbuyHandleMessage.MESSAGE_GETTICKETRLUE_ERROR:
                    hideInnerLoadView();
                    String errormsg = (String) msg.obj;
                    ToastUtil.showMessage(errormsg);
                    break;
                default:
                    break;
            }
        }
    };

    /****
     * 存入缓存
     *****/
    private void setSharePrefrecesTicket() {
        // Reads the user's claimed list, appends the current record and writes the whole list
        // back. It does not check for an existing entry with the same link, so saving twice stores
        // two entries.
        List<GetHaveTicketMode> list = (List<GetHaveTicketMode>) SuningEBuyConfig.getInstance().getPreferencesObj(SuningEBuyApplication.getInstance().mUserInfo.userId);
        // A null or empty stored list is replaced with a new one holding just this record.
        if (list != null && list.size() > 0) {
            list.add(getHaveTicketMode);
        } else {
            list = new ArrayList<GetHaveTicketMode>();
            list.add(getHaveTicketMode);
        }
        SuningEBuyConfig.getInstance().putPreferencesObj(SuningEBuyApplication.getInstance().mUserInfo.userId, list);
    }

    /*****
     * 判断该链接优惠卷是否领取
     ******/
    private void isgetTicket() {
        // Every cached record whose link matches is shown in turn, so when there are several, the
        // last one stays on screen. With no match, the screen keeps its initial state and the
        // button stays enabled.
        List<GetHaveTicketMode> list = (List<GetHaveTicketMode>) SuningEBuyConfig.getInstance().getPreferencesObj(SuningEBuyApplication.getInstance().mUserInfo.userId);
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (linkurl.equals(list.get(i).getGetTicketUrl())) {
                    btn_get.setEnabled(false);
                    btn_get.setText("已领取");
                    showTicketLocal(list.get(i));
                }
            }
        }
    }

    private void showTicketLocal(GetHaveTicketMode ticketmode) {
        // The cached price text is already formatted, or is the default text, so it is set
        // unchanged.
        tv_coupon_name.setText(ticketmode.getTicketprice());
        // Only the already-claimed branch stores default info text. So tv_dfinfo shows for those
        // records and is hidden for records built from details.
        if (!TextUtils.isEmpty(ticketmode.getTicketDfInfo())) {
            tv_dfinfo.setVisibility(View.VISIBLE);
            tv_dfinfo.setText(ticketmode.getTicketDfInfo());
        } else {
            tv_dfinfo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ticketmode.getTicketTime())) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText("活动时间：" + ticketmode.getTicketTime());
        } else {
            tv_time.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ticketmode.getTicketName())) {
            tv_ticket_name.setVisibility(View.VISIBLE);
            tv_ticket_name.setText("券名称：" + ticketmode.getTicketName());
        } else {
            tv_ticket_name.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ticketmode.getTicketNum())) {
            tv_ticket_num.setVisibility(View.VISIBLE);
            tv_ticket_num.setText("券号：" + ticketmode.getTicketNum());
        } else {
            tv_ticket_num.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ticketmode.getTicketRange())) {
            tv_rlue.setVisibility(View.VISIBLE);
            tv_rlue.setText("活动规则：" + ticketmode.getTicketRange());
        } else {
            tv_rlue.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(ticketmode.getTicketAddress())) {
            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText("地区限制：" + ticketmode.getTicketAddress());
        } else {
            tv_address.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ticketmode.getTicketScene())) {
            tv_scene.setVisibility(View.VISIBLE);
            tv_scene.setText("使用场景：" + ticketmode.getTicketScene());
        } else {
            tv_scene.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(ticketmode.getTicketRule())) {
            tv_range.setVisibility(View.VISIBLE);
            tv_range.setText("使用原则：" + ticketmode.getTicketRule());
        } else {
            tv_range.setVisibility(View.GONE);
        }

    }

}
