/*
 * Shows one coupon's details. The ticket map that the list adapter puts in the intent supplies the
 * serial number, template id, vendor code and amount for a detail request made through a processor
 * built with the activity's handler. A success message fills the fields from the returned map,
 * uses the intent's amount and name when the reply lacks them, and hides most sections whose value
 * is empty; a failure message shows a toast instead. The views are bound in initWidget before
 * initData starts the request, since the reply writes into them.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myticket.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.logical.EbuyTicketDetailProcessor;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.view.TicketCollapsibleTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class TicketDetailActivity extends BaseFragmentActivity {

    /**
     * The ticket map from the launching intent, kept so showTicketInfo can fall back to its name.
     */
    HashMap<String, String> map;

    private TextView txtDate;
    private TextView txtValue;
    private TicketCollapsibleTextView txtRange;
    private TextView txtTicketName;
    private TextView txtTicketNum;
    private TextView txtTicketUseRule;
    private TextView txtZoneRestrict;
    private TextView txtUseScene;
    private TextView txtUsePrinciple;
    TextView txt_ticket_tip;

    /**
     * Request parameters copied from the intent map; remainAmount also serves as the fallback
     * amount when the reply has none.
     */
    private String serialNumber;
    private String couponTmpId;
    private String vendorCode;
    private String remainAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_detail, true);
        setIsUseSatelliteMenu(false);
        setPageTitle("优惠券详情");
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setBackBtnVisibility(View.VISIBLE);
        // initWidget must run first, because initData starts the request whose reply writes into
        // the views it binds.
        initWidget();
        initData();
    }

    private void initWidget() {
        txt_ticket_tip = (TextView)findViewById(R.id.txt_ticket_tip);
        txtDate = (TextView) findViewById(R.id.txt_ticket_date);
        txtValue = (TextView) findViewById(R.id.txt_ticket_value);
        txtRange = (TicketCollapsibleTextView) findViewById(R.id.txt_ticket_range);
        txtRange.setMinLine(2);
        txtRange.setTextColor(getResources().getColor(R.color.ticket_ok_text));
        txtTicketName = (TextView) findViewById(R.id.txt_ticket_name);
        txtTicketNum = (TextView) findViewById(R.id.txt_ticket_num);
        txtTicketUseRule = (TextView) findViewById(R.id.txt_ticket_use_rule);
        txtZoneRestrict = (TextView) findViewById(R.id.txt_ticket_zone_restrict);
        txtUseScene = (TextView) findViewById(R.id.txt_ticket_use_scene);
        txtUsePrinciple = (TextView) findViewById(R.id.txt_ticket_use_principle);
    }

    private void initData() {
        // The intent must carry a HashMap under the extra name ticket, as the list adapter puts it
        // there.
        map = (HashMap<String, String>) getIntent().getSerializableExtra("ticket");
        serialNumber = map.get("number");
        couponTmpId = map.get("couponTmpId");
        vendorCode = map.get("vendorCode");
        remainAmount = map.get("remainingamount");
        requestTicketDetail();
    }

    private void requestTicketDetail() {
        // The loading view stays up until either the success or the failure message hides it.
        displayInnerLoadView();
        EbuyTicketDetailProcessor processor = new EbuyTicketDetailProcessor(mHandler);
        processor.request(serialNumber, couponTmpId,vendorCode, remainAmount);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SuningEbuyHandleMessage.EBUY_TICKET_DETAIL_SUCCESS:
                hideInnerLoadView();
                // A success with a null payload only hides the loader and leaves the fields as
                // laid out.
                if (null != msg.obj) {
                    showTicketInfo((HashMap<String, String>) msg.obj);
                }
                break;
            case SuningEbuyHandleMessage.EBUY_TICKET_DETAIL_FAILED: {
                hideInnerLoadView();
                // msg.obj must be a String or null here; an empty text falls back to the default
                // detail error string.
                String errMsg = (String) msg.obj;
                if (TextUtils.isEmpty(errMsg)) {
                    errMsg = getString(R.string.ebuy_ticket_detail_default_err);
                }
                ToastUtil.showMessage(errMsg);
            }
            break;
            default:
                break;
        }
    }

    private void showTicketInfo(HashMap<String, String> ticketDetail) {

        // 设置使用期限
        String useStartDate = ticketDetail.get("startDate");
        String  useEndTime = ticketDetail.get("endDate");

        // 格式化模板
        String newEndTime = useEndTime;
        String newStartTime = useStartDate;
        // Same yyyy-MM-dd to yyyy.MM.dd conversion as the list; on a parse failure nothing is
        // logged and both raw strings are shown.
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy.MM.dd");
        try {
            Date endDate = formatter1.parse(useEndTime);
            Date startDate = formatter1.parse(useStartDate);
            newEndTime = formatter2.format(endDate);
            newStartTime = formatter2.format(startDate);
        } catch (ParseException e) {
        }
        String date = newStartTime + "-" + newEndTime;
        // The line is hidden only when both dates are empty; with only a start date of 2020-01-05
        // the end fails to parse and the text reads 使用期限:2020-01-05-.
        if (TextUtils.isEmpty(newStartTime) && TextUtils.isEmpty(newEndTime)) {
            txtDate.setVisibility(View.GONE);
        } else {
            txtDate.setText("使用期限:" + date);
        }


        // 设置金额面值
        String remainAmount = ticketDetail.get("remainAmount");
        // The reply's remainAmount key wins; when it is empty, the amount taken from the intent's
        // remainingamount key is used.
        if(TextUtils.isEmpty(remainAmount)) {
            remainAmount = this.remainAmount;
        }

        if (null != remainAmount) {
            // The integer part goes to txtValue and the dot with decimals to the tip view, e.g.
            // 12.50 splits into 12 and .50; without a dot the tip view keeps its laid-out text.
            if (remainAmount.contains(".")) {
                int dotIndex = remainAmount.indexOf(".");
                txtValue.setText(remainAmount.substring(0, dotIndex));
                txt_ticket_tip.setText(remainAmount.substring(dotIndex, remainAmount.length()));
            } else {
                txtValue.setText(remainAmount);
            }
        }

        // 设置适用范围
        String range = ticketDetail.get("useRange");
        if (TextUtils.isEmpty(range)) {
            txtRange.setVisibility(View.GONE);
        } else {
            String showStr = "适用商品范围：" +  range;
            // The collapsible view gets this activity and the up and down arrow drawables along
            // with the text, starting collapsed to the two lines set in initWidget.
            txtRange.setText(showStr
                    , this
                    , R.drawable.ob_coupon_up
                    , R.drawable.ob_coupon_down);
        }

        // 设置券名称
        String name = ticketDetail.get("name");
        // Falls back to the name passed from the list; unlike the other sections this line is
        // never hidden.
        if(TextUtils.isEmpty(name)) {
            name = map.get("name");
        }
        txtTicketName.setText("券名称：" + name);

        // 设置券号
        String number = ticketDetail.get("serialNumber");
        if (TextUtils.isEmpty(number)) {
            txtTicketNum.setVisibility(View.GONE);
        } else {
            txtTicketNum.setText("券号：" + number);
        }

        // 设置使用规则
        String usageRules = ticketDetail.get("tmpRange");
        if (TextUtils.isEmpty(usageRules)) {
            txtTicketUseRule.setVisibility(View.GONE);
        } else {
            txtTicketUseRule.setText("使用规则：" + usageRules);
        }


        // 设置地区限制
        String zoneRestrict = ticketDetail.get("zoneRestrict");
        if (TextUtils.isEmpty(zoneRestrict)) {
            txtZoneRestrict.setVisibility(View.GONE);
        } else {
            txtZoneRestrict.setText("地区限制：" + zoneRestrict);
        }

        // 设置适用场景
        String applicableScenarios = ticketDetail.get("useSense");
        if (TextUtils.isEmpty(applicableScenarios)) {
            txtUseScene.setVisibility(View.GONE);
        } else {
            txtUseScene.setText("使用场景：" + applicableScenarios);
        }

        // 设置使用原则
        String useRules = ticketDetail.get("usePrinciple");
        if (TextUtils.isEmpty(useRules)) {
            txtUsePrinciple.setVisibility(View.GONE);
        } else {
            txtUsePrinciple.setText("使用原则：" + useRules);
        }
    }
}
