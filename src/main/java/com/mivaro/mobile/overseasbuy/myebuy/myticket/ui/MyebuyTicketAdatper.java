/*
 * Backs a paged coupon list in which each row is a map of JSON holders keyed by field name. Pages
 * of ten are requested through a processor built with this adapter, the caller's handler and a
 * fixed state string, and setTotalPageNum sets the bound that hasMore checks. refresh resets the
 * page counter and raises a flag. While the flag is up, onLoadCompleted posts a refresh-complete
 * message, and the next notifyDataSetChanged empties the old rows once. Rows are drawn in two view
 * types chosen by shop name and greyed by status, and a tap opens the detail screen with a map of
 * that row's fields.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myticket.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.logical.MyebuyTicketProcessor;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyebuyTicketAdatper extends SubpageAdatper<Map<String, DefaultJSONParser.JSONDataHolder>>
        implements AdapterView.OnItemClickListener {
    /**
     * View-type codes returned by getSPItemViewType and drawn differently in getSPView;
     * getSPViewTypeCount reports exactly these two.
     */
    private static final int TYPE_SN_ITEM = 1;
    private static final int TYPE_C_ITEM = 2;
    // 每页数量
    private static final int SUBSTRINGNUM = 10;
    // 上下文
    private Context mContext;
    // 消息handle
    private Handler mHandler;
    // 一共多少页
    private int mTotalPageNum;
    /**
     * Handed unchanged as the first argument of every page request.
     */
    private String mState;

    private MyebuyTicketProcessor mProcessor;
    /**
     * Set by refresh and cleared in notifyDataSetChanged right after mDataList is emptied; while
     * it is true, onLoadCompleted also posts the refresh-complete message.
     */
    private boolean isRefresh = false;

    public MyebuyTicketAdatper(Context context, Handler handler, String state) {
        super(context);
        mContext = context;
        mState = state;
        mHandler = handler;
        // The processor gets this adapter as well as the handler, and the same handler also
        // receives the refresh-complete message from onLoadCompleted.
        mProcessor = new MyebuyTicketProcessor(this, mHandler);
    }

    @Override
    public void loadPageData(int LOADPAGE) {
        // The page number comes from the base class; each call asks for SUBSTRINGNUM rows for
        // mState.
        mProcessor.loadPageData(mState, LOADPAGE, SUBSTRINGNUM);
    }

    @Override
    public boolean hasMore() {
        // With 3 total pages, a counter of 3 still reports more and 4 does not; before
        // setTotalPageNum is called the total is 0, so this is true only for a counter of 0 or
        // less.
        return getLoadPageNum() <= mTotalPageNum;
    }

    public void setTotalPageNum(int totalPages) {
        this.mTotalPageNum = totalPages;
    }

    @Override
    public void onLoadCompleted(boolean result, List<Map<String, DefaultJSONParser.JSONDataHolder>> dataList) {
        if (isRefresh) {
            // Posted before the base handling runs; the flag itself is cleared later in
            // notifyDataSetChanged, not here.
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.FAVORITY_REFRESH_COMPLETE);
        }

        super.onLoadCompleted(result, dataList);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position getSPCount() is one past the last data row, so a tap there is ignored; any
        // other position indexes mDataList through getString.
        boolean isAddFooter = (position == getSPCount());
        if (!isAddFooter) {
            // 只处理非底部区域
            //endDate使用日期
            String endTime = getString(position,"endDate");
            //startDate使用日期
            String startTime = getString(position,"startDate");
            //日期格式化
            String newEndTime = endTime;
            String newStartTime = startTime;
            // Dates come as yyyy-MM-dd and are shown with dots, e.g. 2020-01-05 becomes
            // 2020.01.05; both formatters use the default locale.
            SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy.MM.dd");
            // Both formats happen only after both parses succeed, so one bad date leaves both
            // display strings raw; a missing key gives an empty string, which also fails to parse
            // and is logged.
            try {
                Date endDate = formatter1.parse(endTime);
                Date startDate = formatter1.parse(startTime);
                newEndTime = formatter2.format(endDate);
                newStartTime = formatter2.format(startDate);
            } catch (ParseException e) {
                LogX.je("MyebuyTicketAdatper",e);
            }
            // Gives e.g. 2020.01.05-2020.02.05; when both dates are missing it is just the hyphen.
            String date = newStartTime + "-" + newEndTime;
            // 金额
            String value = getString(position,"remainingamount");
            // Drops a zero fraction, e.g. 20.00 becomes 20, while 10.50 is left as is.
            if(value != null && value.endsWith(".00"))
            {
                value = value.replace(".00", "");
            }
            // 使用说明（优惠券描述）
            String scope = getString(position,"couponTemplateDesc");
            // 优惠券名称
            String couponName = getString(position,"name");
            // 券号
            String serialNumber = getString(position,"serialNumber");
            // 模板id
            String couponTmpId = getString(position,"couponTmpId");
            // An empty template id falls back to couponRuleId, so the detail request gets
            // whichever of the two the row carries.
            if(TextUtils.isEmpty(couponTmpId)) {
                couponTmpId = getString(position,"couponRuleId");
            }
            // 使用规则
            String rule = getString(position,"useRule");
            // 券类型名称
            String type = getString(position,"couponTypeName");
            // 使用原则
            String principle = getString(position,"ticketCategory");
            // vendorCode
            String vendorCode = getString(position,"vendorCode");
            // TicketDetailActivity reads back number, couponTmpId, vendorCode, remainingamount and
            // name from this map; HashMap is Serializable, so the whole map travels as one intent
            // extra.
            HashMap<String, String> ticket = new HashMap<String, String>();
            ticket.put("date", date);
            ticket.put("remainingamount", value);
            ticket.put("range", scope);
            ticket.put("ticketType", type);
            ticket.put("couponTmpId", couponTmpId);
            ticket.put("name", couponName);
            ticket.put("number", serialNumber);
            ticket.put("rule", rule);
            ticket.put("principle", principle);
            ticket.put("vendorCode", vendorCode);
            // mContext must be able to start an activity without FLAG_ACTIVITY_NEW_TASK, as an
            // Activity context can.
            Intent intent = new Intent(mContext, TicketDetailActivity.class);
            intent.putExtra("ticket", ticket);
            mContext.startActivity(intent);
        }
    }

    @Override
    public int getSPViewTypeCount() {
        return 2;
    }

    @Override
    public int getSPItemViewType(int position) {

        int result = TYPE_SN_ITEM;
        String shopName = getString(position,"shopName");
        // A shop name equal to the act_myebuy_ticket_sn_shop_name string counts the same as an
        // empty one and keeps the first type; any other name gives the second.
        if (!shopName.equals("") && !shopName.equals(mContext.getString(R.string.act_myebuy_ticket_sn_shop_name))) {
            result = TYPE_C_ITEM;
        }
        return result;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The holder caches the nine child views on the row's tag, so recycled rows skip the
            // findViewById lookups.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_coupon_item, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.iv_bg);
            holder.txtTicketType = (TextView) convertView.findViewById(R.id.txt_ticket_type);
            holder.txtValueInt = (TextView) convertView.findViewById(R.id.txt_ticket_value_int);
            holder.txtValueDot = (TextView) convertView.findViewById(R.id.txt_ticket_value_dot);
            holder.txtDate = (TextView) convertView.findViewById(R.id.txt_ticket_date);
            holder.tv_ticketCategory = (TextView) convertView.findViewById(R.id.tv_ticketCategory);
            holder.tv_coupon_name = (TextView) convertView.findViewById(R.id.tv_coupon_name);
            holder.tv_price_bef = (TextView) convertView.findViewById(R.id.tv_price_bef);
            holder.tv_lifetime = (TextView) convertView.findViewById(R.id.tv_lifetime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 券名称
        holder.tv_coupon_name.setText(getString(position,"name"));
        holder.tv_ticketCategory.setText(getString(position,"ticketCategory"));

        // Rows of the first type hide the shop label; rows of the second type show the shop name
        // in it.
        int storeType = getSPItemViewType(position);
        if (storeType == TYPE_SN_ITEM) {
            holder.txtTicketType.setVisibility(View.GONE);
        } else if (storeType == TYPE_C_ITEM) {
            holder.txtTicketType.setText(getString(position,"shopName"));
        }
        // 优惠券金额
        String valStr = getString(position,"remainingamount");
        if ( valStr != null) {
            if (valStr.contains(".")) {
                int dotIndex = valStr.indexOf(".");
                holder.txtValueInt.setText(valStr.substring(0, dotIndex));
                holder.txtValueDot.setText(valStr.substring(dotIndex, valStr.length()));
            } else {
                holder.txtValueInt.setText(valStr);
                holder.txtValueDot.setText("");
            }
        }
        // Only the end time is listed, expected as yyyy-MM-dd HH:mm; see getFormatDate.
        String endTime = getString(position,"endDate");
        String newEndTime = getFormatDate(endTime);
        holder.txtDate.setText(newEndTime);
        // 已过期、已使用、已占用的券置灰显示，其余按可用显示
        String ticketStatus = getString(position,"statusName");
        // Status names are compared exactly, and any other or missing status (an empty string from
        // getString) takes the available styling; every branch sets all eight text colors and the
        // badge visibility, so a recycled row never keeps the previous row's look.
        if ("已过期".equals(ticketStatus)) {
            holder.img.setVisibility(View.VISIBLE);
            holder.txtTicketType.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_coupon_name.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.txtDate.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.txtValueInt.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.txtValueDot.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_price_bef.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_ticketCategory.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_lifetime.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.img.setImageResource(R.drawable.ob_expired);
        } else if ("已使用".equals(ticketStatus)) {
            holder.img.setVisibility(View.VISIBLE);
            holder.txtTicketType.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_coupon_name.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.txtDate.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.txtValueInt.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.txtValueDot.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_price_bef.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_ticketCategory.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_lifetime.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.img.setImageResource(R.drawable.ob_not_applicable);
        } else if ("已占用".equals(ticketStatus)) {
            holder.img.setVisibility(View.VISIBLE);
            holder.txtTicketType.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_coupon_name.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.txtDate.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.txtValueInt.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.txtValueDot.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_price_bef.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_ticketCategory.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_lifetime.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.img.setImageResource(R.drawable.ob_occupied);
        } else {
            // The amount views use ticket_price_text, the rest use ticket_ok_text, and the status
            // badge is hidden.
            holder.txtTicketType.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            holder.tv_coupon_name.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            holder.txtDate.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            holder.txtValueInt.setTextColor(mContext.getResources().getColor(R.color.ticket_price_text));
            holder.txtValueDot.setTextColor(mContext.getResources().getColor(R.color.ticket_price_text));
            holder.tv_price_bef.setTextColor(mContext.getResources().getColor(R.color.ticket_price_text));
            holder.tv_ticketCategory.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            holder.tv_lifetime.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            holder.img.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void refresh() {
        // The counter is reset before the flag is set and the page is requested, so the load
        // started here is the one whose completion sees the flag.
        resetLoadPage();
        isRefresh = true;
        loadPageData(getLoadPageNum());
    }

    @Override
    public void notifyDataSetChanged() {
        if (isRefresh) {
            // Only the first notification after a refresh empties mDataList, because the flag is
            // reset right away; later notifications keep their rows.
            mDataList.clear();
            isRefresh = false;
        }
        super.notifyDataSetChanged();
    }

    private String getString(int position, String key) {
        // An absent key yields an empty string rather than null; position must index an existing
        // row of mDataList.
        final String NOT = "";
        Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList.get(position);
        return map.containsKey(key) ? map.get(key).getString() : NOT;
    }

    /**
     * Holds one row's child views; stored as the row's tag in getSPView.
     */
    private static class ViewHolder {
        private ImageView img;
        private TextView txtTicketType;
        private TextView txtValueInt;
        private TextView txtValueDot;
        private TextView txtDate;
        private TextView tv_ticketCategory;
        private TextView tv_coupon_name;
        private TextView tv_price_bef;
        private TextView tv_lifetime;
    }

    /**
     * Converts yyyy-MM-dd HH:mm to dotted form with Locale.US, e.g. 2020-01-05 18:30 becomes
     * 2020.01.05 18:30; trailing text such as seconds is ignored by parse and dropped, null comes
     * back as null, and text without a time, such as 2020-01-05, fails to parse, is logged and
     * comes back unchanged.
     */
    public static String getFormatDate(String oldDate) {
        String newDate = oldDate;
        SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        if (oldDate != null) {
            try {
                Date date = formatter1.parse(newDate);
                SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.US);
                newDate = formatter2.format(date);

            } catch (ParseException e) {
                LogX.je("MyebuyTicketAdatper",e);
            }
        }
        return newDate;
    }
}
