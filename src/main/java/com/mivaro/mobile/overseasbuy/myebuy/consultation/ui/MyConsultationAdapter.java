/*
 * Pages through the user's consultation list and binds each entry to a row view. loadPageData
 * sends a MyConsultationRequest with this adapter as the parse listener. onParseOver or
 * parserJSONError then reports the result to the base class through onLoadCompleted, unless
 * loading was cancelled. totalcnt from the reply drives hasMore, and a login error code is
 * forwarded as SEND_LOGON through the Handler given at construction.
 */
package com.mivaro.mobile.overseasbuy.myebuy.consultation.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.myebuy.consultation.request.MyConsultationRequest;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.DefaultJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.IJSONParseListener;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

/**
 * 我的咨询列表adapter
 *
 */
public class MyConsultationAdapter extends SubpageAdatper<Map<String, DefaultJSONParser.JSONDataHolder>> implements IJSONParseListener {

    private Context mContext;
    private Handler mHandler;

    /**
     * Holds the last totalcnt received, for comparison in hasMore; it stays 0 until a reply
     * contains totalcnt.
     */
    private int mTotalPageNum;

    public MyConsultationAdapter(Context context, Handler handler) {
        super(context);
        this.mContext = context;
        this.mHandler = handler;
    }

    @Override
    public void onParseOver(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
        if (!isCancelLoad()) {
            // If reading errorCode throws, the catch logs it and processing continues to the list,
            // so only a matching login code returns early without completing the load.
            try {
                String errorCode = jsonParcel.get("errorCode").getString();
                if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode) || PointConstant.REPONSE_NEEDlOGON_ERROR2.equals(errorCode)) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                    return;
                }
            } catch (Exception e) {
                LogX.je("MyConsultationAdapter", e);
            }

            if (jsonParcel.containsKey("totalcnt")) {
                // If totalcnt is absent, the total from an earlier page is kept.
                mTotalPageNum = Integer.valueOf(jsonParcel.get("totalcnt").getString());
            }

            // The maps in consulationList become this page's rows, which getString later reads by
            // key.
            onLoadCompleted(true, jsonParcel.get("consulationList").getList());
        }
    }

    @Override
    public void parserJSONError(int errorCode, String why, Object... bindObj) {
        if (!isCancelLoad()) {
            // An error reports a failed load with no data, and nothing is reported once loading is
            // cancelled.
            onLoadCompleted(false, null);
        }
    }

    @Override
    public void loadPageData(int loadPageNum) {
        DefaultJSONListener mListener = new DefaultJSONListener(this);
        MyConsultationRequest request = new MyConsultationRequest(mListener);
        request.setParams(String.valueOf(loadPageNum));
        request.httpPost();
    }

    @Override
    public boolean hasMore() {
        // Example: with mTotalPageNum 3, page number 3 still counts as more and 4 does not. Before
        // any totalcnt arrives the total is 0, so this is true only for a page number of 0 or
        // less.
        return getLoadPageNum() <= mTotalPageNum;
    }

    @Override
    public int getSPCount() {
        return mDataList.size();
    }

    @Override
    public Object getSPItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getSPItemId(int position) {
        return position;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. Its seven TextViews are cached
        // in a ViewHolder tag so later calls skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_consultation, null);

            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.consultation_name);
            holder.date = (TextView) convertView.findViewById(R.id.consultation_date);
            holder.content = (TextView) convertView.findViewById(R.id.consultation_content);
            holder.iconAnswer = (TextView) convertView.findViewById(R.id.icon_consultation_answer);
            holder.answer = (TextView) convertView.findViewById(R.id.consultation_answer);
            holder.good = (TextView) convertView.findViewById(R.id.consultation_good);
            holder.bad = (TextView) convertView.findViewById(R.id.consultation_bad);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String date = getString(position, "createtime");
        if (!TextUtils.isEmpty(date)) {
            // An empty date is shown as empty; any other date is cut to at most 19 characters.
            date = getFormatDate(date);
        }

        holder.name.setText(mContext.getResources().getString(R.string.consultation_name,getString(position, "centryname").trim()));
        holder.date.setText(date);

        String content = "";
        String answer = "";
        try {
            // Both fields are URL-decoded as UTF-8, then Html.fromHtml turns the HTML into plain
            // text. If decoding throws UnsupportedEncodingException, any field not yet assigned
            // stays empty.
            content = Html.fromHtml(URLDecoder.decode(getString(position, "content"),"UTF-8")).toString();
            answer = Html.fromHtml(URLDecoder.decode(getString(position, "answer"), "UTF-8")).toString();
        } catch (UnsupportedEncodingException e) {
            LogX.je(this, e);
        }
        holder.content.setText(content);
        // Both answer views are set in each branch because a recycled row may still carry the
        // visibility of a previous item.
        if (TextUtils.isEmpty(answer)) {
            holder.iconAnswer.setVisibility(View.GONE);
            holder.answer.setVisibility(View.GONE);
        } else {
            holder.iconAnswer.setVisibility(View.VISIBLE);
            holder.answer.setVisibility(View.VISIBLE);
            holder.answer.setText(answer);
        }

        holder.good.setText(mContext.getResources().getString(R.string.consultation_good, getString(position, "usefulcount")));
        holder.bad.setText(mContext.getResources().getString(R.string.consultation_bad, getString(position, "unusefulcount")));
        return convertView;
    }

    private String getString(int position, String key) {
        Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList.get(position);
        // A missing key yields an empty string, so the callers above never get null from here.
        return map.containsKey(key) ? mDataList.get(position).get(key).getString() : "";
    }

    private String getFormatDate(String date) {
        String retDate = date;
        // Example: a 23-character value keeps its first 19 characters, and a value of 19
        // characters or fewer comes back unchanged.
        if (retDate.length() > 19) {
            retDate = retDate.substring(0, 19);
        }
        return retDate;
    }

    private static class ViewHolder {
        private TextView name;
        private TextView date;
        private TextView content;
        private TextView iconAnswer;
        private TextView answer;
        private TextView good;
        private TextView bad;
    }
}
