/*
 * Shows one filtered page of product evaluations inside EvaluatePagerViewActivity. The constructor
 * inflates the list layout and sets up its empty state. The first onLoadViewListener call that
 * finds a product bean stores the product code and calls evaluate, which picks a count and a
 * filter key for the tab and binds a new EvaluateListOneAdapter to the list. The adapter reports
 * results through mHandler, which updates the adapter's satisfaction entries or shows the empty
 * layout, a toast or the login flow. releasData cancels loading and drops the adapter.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EvaluateProduct;
import com.mivaro.mobile.overseasbuy.utils.LoadViewListener;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class EvaluateOneView extends LinearLayout implements LoadViewListener {
    private EvaluatePagerViewActivity mContext;
    private LayoutInflater mInflater;
    private View mEvaluateView;
    private PullUpLoadListView mEvaluateListView;
    private EvaluateListOneAdapter mEvaluateAdapter;
    private LinearLayout emptyLayout;
    /**
     * Tab position, where 0 to 4 select a filter in evaluate; any other value builds no adapter.
     */
    private int currIndex = 0;
    private String mProductCode;
    /**
     * Stays true until a call finds a non-null bean, so the adapter is built once per view.
     */
    private boolean isFirstLoad = true;
    /**
     * Written by evaluate just before creatNewAdapter passes it to the adapter.
     */
    private int evaNumber = 0;
    private EvaluateProduct bean;
    /**
     * Each message first hides emptyLayout, so only NO_EVALUATE_MSG leaves it shown.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            emptyLayout.setVisibility(View.GONE);
            switch (msg.what) {
                case SuningEbuyHandleMessage.GET_EVALUATE_SUCCESS:
                    // Results are skipped once releasData has nulled the adapter or after
                    // cancelLoad, so late replies do not touch a released list.
                    if (mEvaluateAdapter != null && !mEvaluateAdapter.isCancelLoad()) {
                        List<Map<String, DefaultJSONParser.JSONDataHolder>> jsonParcel = (List<Map<String, DefaultJSONParser.JSONDataHolder>>) msg.obj;
                        // The page count is set before the parsed page goes to onLoadCompleted.
                        mEvaluateAdapter.setTotalPageNum();
                        mEvaluateAdapter.onLoadCompleted(true, jsonParcel);
                    }
                    break;
                case SuningEbuyHandleMessage.GET_EVALUATE_FAILED:
                    if (mEvaluateAdapter != null && !mEvaluateAdapter.isCancelLoad()) {
                        mEvaluateAdapter.onLoadCompleted(false, null);
                    }
                    break;
                case SuningEbuyHandleMessage.GET_ONE_EVALUATED_SATISFYNUM_SUCCESS:
                    if (mEvaluateAdapter != null && !mEvaluateAdapter.isCancelLoad()) {
                        int satisfyPosition = msg.arg1;
                        // arg1 indexes into the adapter's satisfyList and must be a valid position;
                        // arg2 carries the satisfaction count shown for that entry.
                        mEvaluateAdapter.satisfyList.get(satisfyPosition).setSatisfyNum(msg.arg2);
                        // Marking the entry ready lets the redraw below show the stored count.
                        mEvaluateAdapter.satisfyList.get(satisfyPosition).setisDataReady(true);
                        mEvaluateAdapter.notifyDataSetChanged();
                    }
                    break;
                case SuningEbuyHandleMessage.GET_ONE_EVALUATED_SATISFYNUM_FAIL:
                    if (mEvaluateAdapter != null && !mEvaluateAdapter.isCancelLoad()) {
                        int satisfyPosition = msg.arg1;
                        // Only the request flag of that entry is cleared; its count and ready
                        // state stay as they were.
                        mEvaluateAdapter.satisfyList.get(satisfyPosition).setIsrequest(false);
                        mEvaluateAdapter.notifyDataSetChanged();
                    }
                    break;
                case SuningEbuyHandleMessage.USER_SATISFY_SUCCESS:
                    if (mEvaluateAdapter != null && !mEvaluateAdapter.isCancelLoad()) {
                        int satisfyPosition = msg.arg1;
                        mEvaluateAdapter.satisfyList.get(satisfyPosition).setisUserSatisfy(true);
                        mEvaluateAdapter.notifyDataSetChanged();
                    }
                    break;
                case SuningEbuyHandleMessage.USER_SATISFY_FAIL:
                    // A toast appears only when obj is non-null, and it is cast to String.
                    if (msg.obj != null) {
                        mContext.displayToast((String) msg.obj);
                    }
                    break;
                case SuningEbuyHandleMessage.NO_EVALUATE_MSG:
                    emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case SuningEbuyHandleMessage.SEND_LOGON:
                    // Passes this same handler, so any reply posted by autoLogin comes back
                    // through handleMessage.
                    mContext.autoLogin(mHandler);
                    break;
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    // Unlike the other adapter cases, this one checks only for null and not
                    // isCancelLoad.
                    if (mEvaluateAdapter != null) {
                        mEvaluateAdapter.sendStatisfactionAfterLog();
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Must run after the layout is added, because findViewById searches this view's children.
     */
    public void init() {
        emptyLayout = (LinearLayout) findViewById(R.id.order_detail_layout);
        mEvaluateListView = (PullUpLoadListView) findViewById(R.id.goodsDetailInfoList);
        mEvaluateListView.getListView().setScrollbarFadingEnabled(true);
        mEvaluateListView.setEmptyMessage(R.string.eval_no_data);
        mEvaluateListView.setEmptyMessage(R.string.eval_no_data);
        mEvaluateListView.setEmptyIcon(R.drawable.ob_img_eveluate_empty);
    }

    public EvaluateOneView(EvaluatePagerViewActivity context, int currIndex) {
        super(context);
        this.mContext = context;
        this.currIndex = currIndex;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null root the XML root's layout params are not used, so explicit MATCH_PARENT
        // params are given to addView.
        mEvaluateView = mInflater.inflate(R.layout.goods_evaluate_list, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mEvaluateView, params);
        init();
    }

    // Maps the tab index to its evaluation count and filter key
    public void evaluate(int i, EvaluateProduct bean) {
        // For example, i = 2 stores mContext.getNormal() and builds an adapter with the key
        // "normal". Values outside 0 to 4 match no case and leave the current adapter as it was.
        switch (i) {
            case 0:
                evaNumber = mContext.getTotal();
                creatNewAdapter(bean, "total");
                break;
            case 1:
                evaNumber = mContext.getGood();
                creatNewAdapter(bean, "good");
                break;
            case 2:
                evaNumber = mContext.getNormal();
                creatNewAdapter(bean, "normal");
                break;
            case 3:
                evaNumber = mContext.getBad();
                creatNewAdapter(bean, "bad");
                break;
            case 4:
                evaNumber = mContext.getPic();
                creatNewAdapter(bean, "picFlag");
                break;
        }
    }

    public void creatNewAdapter(EvaluateProduct bean, String key) {
        // mProductCode must already be set, which onLoadViewListener does before it calls
        // evaluate. Each call replaces the previous adapter on the list.
        mEvaluateAdapter = new EvaluateListOneAdapter(mContext, mHandler, mProductCode, key, bean, evaNumber, mContext.getGoodRate(), mContext.getEveLuateToplabels());
        mEvaluateListView.setAdapter(mEvaluateAdapter);
    }

    /**
     * Loading is cancelled before the adapter is dropped. Since isFirstLoad is already false, a
     * later onLoadViewListener call will not rebuild it.
     */
    public void releasData() {
        if (mEvaluateAdapter != null) {
            mEvaluateAdapter.cancelLoad();
            mEvaluateAdapter.recycleImageLoader();
            mEvaluateAdapter = null;
        }
    }

    @Override
    public void onLoadViewListener() {
        bean = mContext.getBean();
        // A null bean does nothing, so a later call can still load once the activity has the bean.
        if (isFirstLoad && bean != null) {
            StringBuilder sb = new StringBuilder();
            sb.append(bean.productCode);
            mProductCode = bean.productCode;
            evaluate(currIndex, bean);
            isFirstLoad = false;
        }
    }
}
