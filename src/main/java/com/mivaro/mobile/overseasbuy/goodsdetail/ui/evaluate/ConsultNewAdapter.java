/*
 * Feeds the paged consultation list. Each page is requested through ConsultListProcessor, whose
 * results come back as messages to mHandler. The handler passes the rows to the subpage superclass
 * through onLoadCompleted and toggles the empty layout on the owning ConsultNewView. Each row is a
 * map of JSON holders read through getString. The satisfied and unsatisfied buttons post a vote
 * through StatisfactionProcessor, then rewrite the row's count in place with a "p" prefix.
 * getSPView reads that prefix to pick the highlighted icon, and getBracketNumText strips it before
 * display. The total page count arrives in its own message and drives hasMore.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.ConsultListProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.StatisfactionProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.ProductOneBasicInfoActivity;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

/**
 * 商品咨询列表适配器
 *
 */
public class ConsultNewAdapter extends SubpageAdatper<Map<String, DefaultJSONParser.JSONDataHolder>> {

    private ProductOneBasicInfoActivity mActivity;
    private ConsultListProcessor mConsultListProcessor;
    private String productCode;
    private String shopCode;
    private boolean isBook;
    /**
     * Stays 0 until the page-count message arrives, so hasMore answers false before then.
     */
    private int mTotalPageNum;
    private ConsultNewView mConsultNewView;
    /**
     * Passed unchanged to every page request; ConsultNewView builds a new adapter when the type
     * changes.
     */
    private String mModelType;


    /**
     * Both processors are given this handler, so list results and vote responses are handled on
     * the thread that created the adapter.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SuningEbuyHandleMessage.SEND_LOGON:
                    mActivity.autoLogin(this);
                    break;
                case SuningEbuyHandleMessage.GET_CONSULTLIST_SUCESS_MSG:
                    // Results are dropped while the superclass reports the load as cancelled, so a
                    // late response changes neither the list nor the empty layout.
                    if (!isCancelLoad()) {
                        mConsultNewView.setEmptyLayoutShow(false);
                        onLoadCompleted(true, (List) msg.obj);
                    }
                    break;

                case SuningEbuyHandleMessage.GET_CONSULTLIST_FAIL_MSG:
                    if (!isCancelLoad()) {
                        mConsultNewView.setEmptyLayoutShow(true);
                        onLoadCompleted(false, null);
                    }
                    break;

                case SuningEbuyHandleMessage.GET_CONSULTLIST_PAGENUM_SUCESS_MSG:
                    // The page count arrives as a boxed Integer in msg.obj.
                    mTotalPageNum = (Integer) msg.obj;
                    break;

                case SuningEbuyHandleMessage.GET_CONSULTLIST_SUCESS_EMPTY:
                    // Only the empty layout is shown for this message; onLoadCompleted is not
                    // called here.
                    mConsultNewView.setEmptyLayoutShow(true);
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * 构造函数
     *
     * @param activity
     * @param productCode
     */
    public ConsultNewAdapter(ProductOneBasicInfoActivity activity, String productCode,
                             String shopCode, boolean isBook, String modeltype, ConsultNewView view) {
        super(activity);
        mActivity = activity;
        this.productCode = productCode;
        this.shopCode = shopCode;
        this.isBook = isBook;
        mModelType = modeltype;
        mConsultNewView = view;
        mConsultListProcessor = new ConsultListProcessor(mHandler);
    }

    @Override
    public void loadPageData(int loadPageNum) {
        // This exact value is rewritten to the empty string, and the field keeps the new value for
        // every later page.
        if ("0000000000".equals(shopCode)) {
            shopCode = "";
        }
        // isBook and the page number travel as strings, e.g. false and 3 become "false" and "3";
        // the response is delivered to mHandler.
        mConsultListProcessor.loadPageData(shopCode, String.valueOf(isBook), productCode, mModelType, String.valueOf(loadPageNum));
    }

    @Override
    public boolean hasMore() {
        // With a total of 3, this is true while getLoadPageNum() returns 3 or less and false at 4;
        // with the total still 0, any positive page number gives false.
        return (getLoadPageNum() <= mTotalPageNum);
    }

    @Override
    public View getSPView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A fresh row caches its views in a holder stored as the tag, so a recycled row skips the
        // findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.consult_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.nickNameTv = (TextView) convertView.findViewById(R.id.usernick_tv);
            viewHolder.timeTv = (TextView) convertView.findViewById(R.id.consult_time_tv);
            viewHolder.consultTv = (TextView) convertView.findViewById(R.id.consult_tv);
            viewHolder.answerTv = (TextView) convertView.findViewById(R.id.answer_tv);
            viewHolder.shopName = (TextView) convertView.findViewById(R.id.shopName);
            viewHolder.satisfyNum = (TextView) convertView.findViewById(R.id.satisfyNum);
            viewHolder.unsatisfyNum = (TextView) convertView.findViewById(R.id.unsatisfyNum);
            viewHolder.satisfyIv = (ImageView) convertView.findViewById(R.id.satisfyIv);
            viewHolder.unsatisfyIv = (ImageView) convertView.findViewById(R.id.unsatisfyIv);
            viewHolder.satisfyLL = (LinearLayout) convertView.findViewById(R.id.satisfyLL);
            viewHolder.unsatisfyLL = (LinearLayout) convertView.findViewById(R.id.unsatisfyLL);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        String supplierName = getString(position, "suppliername");
        // Compared with the literal text "null"; a missing key comes back as "", which still shows
        // the shop name row, only empty.
        if (!"null".equals(supplierName)) {
            viewHolder.shopName.setVisibility(View.VISIBLE);
            viewHolder.shopName.setText(getString(position, "suppliername"));
        } else {
            viewHolder.shopName.setVisibility(View.GONE);
        }
        viewHolder.nickNameTv.setText(getString(position, "nickname"));
        String time = getString(position, "createtime");
        String timeContent = "";
        if (null != time && !TextUtils.isEmpty(time)) {
            // Keeps only the text before the first space, so "A B" shows as "A"; an empty value
            // leaves the label empty.
            timeContent = time.split(" ")[0];
        }
        viewHolder.timeTv.setText(timeContent);

        String content = getString(position, "content");
        final String answer = getString(position, "answer");

        try {
            // Question and answer are URL-decoded as UTF-8 and then rendered as HTML.
            viewHolder.consultTv.setText(Html.fromHtml(URLDecoder.decode(content, "UTF-8")));
            viewHolder.answerTv.setText(Html.fromHtml(URLDecoder.decode(answer, "UTF-8")));
        } catch (UnsupportedEncodingException e) {
        }

        final String usefulcount = getString(position, "usefulcount");
        final String unusefulcount = getString(position, "unusefulcount");

        viewHolder.satisfyNum.setText(getBracketNumText(usefulcount));
        viewHolder.unsatisfyNum.setText(getBracketNumText(unusefulcount));

        final String articleId = getString(position, "articleId");

        // A "p" prefix marks a count this adapter has already incremented after a vote, and
        // selects the highlighted icon.
        if (usefulcount.startsWith("p")) {
            viewHolder.satisfyIv.setBackgroundResource(R.drawable.consult_up_on);
        } else {
            viewHolder.satisfyIv.setBackgroundResource(R.drawable.consult_up);
        }

        if (unusefulcount.startsWith("p")) {
            viewHolder.unsatisfyIv.setBackgroundResource(R.drawable.consult_down_on);
        } else {
            viewHolder.unsatisfyIv.setBackgroundResource(R.drawable.consult_down);
        }

        // The listeners are set again on every bind, so the captured position, counts and
        // articleId belong to the row now shown, even in a recycled view.
        viewHolder.satisfyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network check runs first, then the login check, then the double-click guard;
                // a failing check returns before any vote is sent or any count changes.
                if (!mActivity.checkNetwork()) {
                    mActivity.displayToast(mActivity.getResources().getString(R.string.network_withoutnet));
                    return;
                }
                if (!mActivity.isLogin()) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                    return;
                }
                // When the guard returns true, the click does nothing.
                if (TimesUtils.isSatisficDoubleClick()) {
                } else {
                    StatisticsTools.setClickEvent("1210409");
                    sendStatisfaction(articleId, "true");

                    // For example, a stored "12" becomes 13 and is stored as "p13", "p13" becomes
                    // "p14", and an empty value becomes "p1"; text that is not a number throws
                    // NumberFormatException.
                    int num;
                    if (usefulcount.startsWith("p")) {
                        num = Integer.parseInt(usefulcount.substring(1));
                    } else {
                        num = TextUtils.isEmpty(usefulcount) ? 0 : Integer.parseInt(usefulcount);
                    }

                    num++;

                    // The count changes locally right after the request goes out, without waiting
                    // for its response; notifyDataSetChanged rebinds the row so the label and icon
                    // show the new value.
                    setString(position, "usefulcount", "p" + String.valueOf(num));
                    notifyDataSetChanged();

                }
            }
        });

        // Same steps as the satisfied listener, using the "false" flag and the unusefulcount key.
        viewHolder.unsatisfyLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!mActivity.checkNetwork()) {
                    mActivity.displayToast(mActivity.getResources().getString(R.string.network_withoutnet));
                    return;
                }
                if (!mActivity.isLogin()) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                    return;
                }
                if (TimesUtils.isSatisficDoubleClick()) {
                } else {
                    StatisticsTools.setClickEvent("1210410");
                    sendStatisfaction(articleId, "false");

                    int num;
                    if (unusefulcount.startsWith("p")) {
                        num = Integer.parseInt(unusefulcount.substring(1));

                    } else {
                        num = TextUtils.isEmpty(unusefulcount) ? 0 : Integer.parseInt(unusefulcount);
                    }
                    num++;

                    setString(position, "unusefulcount", "p" + String.valueOf(num));
                    notifyDataSetChanged();


                }
            }
        });
        return convertView;
    }

    private String getString(int position, String key) {
        Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList.get(position);
        // Returns "" when the key is absent; rows come from the superclass list mDataList.
        return map.containsKey(key) ? map.get(key).getString() : "";
    }

    private void setString(int position, String key, String value) {
        Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList.get(position);
        // Only an existing holder is overwritten; for an absent key nothing is stored, so the new
        // count would not appear.
        if (map.containsKey(key)) {
            map.get(key).mStrValue = value;
        }
    }

    private String getBracketNumText(String keyCount) {
        // One leading "p" is stripped and the number is wrapped in the two bracket string
        // resources, e.g. "p13" yields left bracket, "13", right bracket.
        if (keyCount.startsWith("p")) {
            keyCount = keyCount.substring(1);
        }
        StringBuffer sb = new StringBuffer();
        sb.append(mActivity.getResources().getString(R.string.left_bracket)).append(keyCount).append(mActivity.getResources().getString(R.string.bracket));
        return sb.toString();
    }

    private void sendStatisfaction(String articleId, String flag) {
        // A new processor is created for each vote, and it reports to the same handler as the list
        // loads.
        StatisfactionProcessor processor = new StatisfactionProcessor(mHandler);
        processor.sendRequest(articleId, String.valueOf(isBook), flag);
    }

    /**
     * ListView优化类
     */
    static class ViewHolder {
        private TextView nickNameTv;
        private TextView timeTv;
        private TextView consultTv;
        private TextView answerTv;
        private TextView shopName;
        private TextView satisfyNum;
        private TextView unsatisfyNum;
        private ImageView satisfyIv;
        private ImageView unsatisfyIv;
        private LinearLayout satisfyLL;
        private LinearLayout unsatisfyLL;
    }
}
