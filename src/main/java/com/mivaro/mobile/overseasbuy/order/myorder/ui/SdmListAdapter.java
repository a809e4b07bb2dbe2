/*
 * Loads payment records page by page into a SubpageAdatper list. loadPageData posts a
 * QuerySDMRequest with the page number and with the type code and time range fixed at
 * construction. The reply comes back through onParseOver or parserJSONError, which pass the page's
 * rows or a failure to onLoadCompleted unless the load has been cancelled. Each reply may update
 * mTotalPageNum, which hasMore checks, and getSPView fills a row from the record map at its
 * position.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.myorder.request.QuerySDMRequest;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.network.bridge.DefaultJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.IJSONParseListener;

import java.util.Map;

/**
 * 水电煤缴费记录列表：按缴费类型和时间范围分页查询，每行显示缴费单位、户号、金额、时间和状态
 */
class SdmListAdapter extends SubpageAdatper<Map<String, DefaultJSONParser.JSONDataHolder>> implements IJSONParseListener {

    private Context mContext;
    private String mTypeCode;
    private String mTimeRange;
    /** 服务端给出的总页数，收到第一页前为0 */
    private int mTotalPageNum;

    SdmListAdapter(Context context, String typeCode, String timeRange) {
        super(context);
        mContext = context;
        mTypeCode = typeCode;
        mTimeRange = timeRange;
    }

    @Override
    public void loadPageData(int pageNum) {
        QuerySDMRequest request = new QuerySDMRequest(new DefaultJSONListener(this));
        // The page number goes as a string; the type code and time range are the same for every
        // page of this adapter.
        request.setParams(String.valueOf(pageNum), mTypeCode, mTimeRange);
        request.httpPost();
    }

    @Override
    public void onParseOver(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        // A cancelled load drops the reply without calling onLoadCompleted, so neither the page
        // count nor the rows change.
        if (isCancelLoad()) {
            return;
        }
        // A reply without totalPage keeps the last known count; a non-numeric one sets 0, after
        // which hasMore is false for any page number above 0.
        if (jsonParcel.containsKey("totalPage")) {
            try {
                mTotalPageNum = Integer.parseInt(jsonParcel.get("totalPage").getString());
            } catch (NumberFormatException e) {
                mTotalPageNum = 0;
            }
        }
        if (jsonParcel.containsKey("paymentList")) {
            // paymentList alone decides success: without it the page fails even when totalPage was
            // read above.
            onLoadCompleted(true, jsonParcel.get("paymentList").getList());
        } else {
            onLoadCompleted(false, null);
        }
    }

    @Override
    public void parserJSONError(int errorCode, String why, Object... bindObj) {
        if (!isCancelLoad()) {
            onLoadCompleted(false, null);
        }
    }

    @Override
    public boolean hasMore() {
        // For totalPage 3, getLoadPageNum() values 1 to 3 give true and 4 gives false.
        return getLoadPageNum() <= mTotalPageNum;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_sdm_record, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_sdm_company)).setText(getString(position, "companyName"));
        ((TextView) convertView.findViewById(R.id.tv_sdm_account)).setText(getString(position, "accountNo"));
        ((TextView) convertView.findViewById(R.id.tv_sdm_amount)).setText(
                mContext.getString(R.string.sdm_record_amount, getString(position, "payAmount")));
        ((TextView) convertView.findViewById(R.id.tv_sdm_time)).setText(getString(position, "payTime"));
        ((TextView) convertView.findViewById(R.id.tv_sdm_status)).setText(getString(position, "statusDesc"));
        return convertView;
    }

    /**
     * "" for a missing key.
     */
    private String getString(int position, String key) {
        // mDataList comes from the base class, and position must index a loaded row.
        Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList.get(position);
        return map.containsKey(key) ? map.get(key).getString() : "";
    }
}
