/*
 * One product-review page that shows a single category, picked by an index, through an
 * EvaluateListOneAdapter inside a pull-up list. Loading waits until onLoadViewListener is first
 * called while a product is set. That call copies the product code and builds the adapter for the
 * category. The adapter reports back through mHandler, which passes page results, per-row satisfy
 * counts and satisfy outcomes into it, refreshes it, and shows or hides the empty layout. Messages
 * meant for the adapter are dropped when the field is null or its load is cancelled, so
 * releaseData stops any later updates.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EvaluateProduct;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;
import com.mivaro.mobile.overseasbuy.utils.LoadViewListener;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class NewEvaluateOneView extends LinearLayout implements LoadViewListener
{
    private BaseFragmentActivity mContext;
    private LayoutInflater mInflater;
    private View mEvaluateView;
    private LinearLayout emptyLayout;
    private PullUpLoadListView mEvaluateListView;
    private EvaluateListOneAdapter mEvaluateAdapter;
    /**
     * Category index from 0 to 4, which evaluate turns into a filter tag; any other value loads
     * nothing.
     */
    private int currIndex = 0;
    /**
     * Guard so onLoadViewListener builds the adapter at most once per view, however often the page
     * is shown again.
     */
    private boolean isFirstLoad = true;
    private int mEvaNumber = 0; // 评论总数
    private double mGoodRate = 0.0;
    private List<EveLuateToplabel> mEveLuateToplabels = null;
    private EvaluateProduct mProduct = null;
    /**
     * Stays null until onLoadViewListener copies it from the product, which happens before the
     * adapter is built.
     */
    private String mProductCode ;

    public NewEvaluateOneView(BaseFragmentActivity context, int number, int evaNum, double goodRate, List<EveLuateToplabel> eveLuateToplabels, EvaluateProduct product)
    {
        super(context);
        mContext = context;
        currIndex = number;
        mEvaNumber = evaNum;
        mGoodRate = goodRate;
        mEveLuateToplabels = eveLuateToplabels;
        mProduct = product;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent, then added with MATCH_PARENT params so the inflated tree
        // fills this layout.
        mEvaluateView = mInflater.inflate(R.layout.goods_evaluate_list, null);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(mEvaluateView, params);
        // Must run after addView, because findViewById only searches children that are already
        // attached to this layout.
        init();
    }

    public void init()
    {
        emptyLayout = (LinearLayout) findViewById(R.id.order_detail_layout);
        mEvaluateListView = (PullUpLoadListView) findViewById(R.id.goodsDetailInfoList);
        mEvaluateListView.getListView().setScrollbarFadingEnabled(true);
        mEvaluateListView.setEmptyMessage(R.string.eval_no_data);
    }

    /** 请求数据 **/
    public void evaluate(int index)
    {
        // Maps the index to the tag the adapter uses as its filter, e.g. index 2 gives "normal"
        // and index 4 gives "picFlag".
        switch (index)
        {
            case 0:
                creatNewAdapter(mProduct, "total");
                break;
            case 1:
                creatNewAdapter(mProduct, "good");
                break;
            case 2:
                creatNewAdapter(mProduct, "normal");
                break;
            case 3:
                creatNewAdapter(mProduct, "bad");
                break;
            case 4:
                creatNewAdapter(mProduct, "picFlag");
                break;
            default:
                break;
        }

    }

    /**
     * Each call replaces the adapter field, so later handler messages act on whichever adapter the
     * field holds when they arrive.
     */
    public void creatNewAdapter(EvaluateProduct bean, String tag)
    {
        mEvaluateAdapter = new EvaluateListOneAdapter(mContext, mHandler, mProductCode, tag, bean, mEvaNumber, mGoodRate, mEveLuateToplabels);
        mEvaluateListView.setAdapter(mEvaluateAdapter);
    }

    /**
     * Cancels the pending load, frees the adapter's image loader and drops the reference, so the
     * handler's null checks turn later adapter messages into no-ops; calling it twice does nothing
     * the second time.
     */
    public void releasData()
    {
        if (mEvaluateAdapter != null)
        {
            mEvaluateAdapter.cancelLoad();
            mEvaluateAdapter.recycleImageLoader();
            mEvaluateAdapter = null;
        }

    }

    @Override
    public void onLoadViewListener()
    {
        // With a null product nothing loads and isFirstLoad stays true, so a later call can still
        // start the load.
        if (isFirstLoad && mProduct != null)
        {
            mProductCode = mProduct.productCode;
            evaluate(currIndex);
            isFirstLoad = false;
        }

    }

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this view, so
     * messages are handled on that thread.
     */
    private Handler mHandler = new Handler()
    {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case SuningEbuyHandleMessage.GET_EVALUATE_SUCCESS:
                    if (mEvaluateAdapter != null)
                    {
                        if (!mEvaluateAdapter.isCancelLoad()) {
                            // The success message is expected to carry the parsed rows of one page
                            // as a list of JSON maps; the cast is unchecked.
                            List<Map<String, DefaultJSONParser.JSONDataHolder>> jsonParcel = (List<Map<String, DefaultJSONParser.JSONDataHolder>>) msg.obj;
                            // The page total is refreshed before the rows are handed over with the
                            // success flag.
                            mEvaluateAdapter.setTotalPageNum();
                            mEvaluateAdapter.onLoadCompleted(true, jsonParcel);
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.GET_EVALUATE_FAILED:
                    if (mEvaluateAdapter != null)
                    {
                        if (!mEvaluateAdapter.isCancelLoad()) {
                            // On failure the empty layout is hidden and the adapter is told the
                            // load failed, with no rows.
                            emptyLayout.setVisibility(View.GONE);
                            mEvaluateAdapter.onLoadCompleted(false, null);
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.NO_EVALUATE_MSG:
                    // Shown whatever state the adapter is in, since this case does not check it.
                    emptyLayout.setVisibility(View.VISIBLE);
                    break;
                case SuningEbuyHandleMessage.GET_ONE_EVALUATED_SATISFYNUM_SUCCESS:
                    if (mEvaluateAdapter != null)
                    {
                        if (!mEvaluateAdapter.isCancelLoad()) {
                            // arg1 is a position in the adapter's satisfyList and arg2 the satisfy
                            // count. The position must lie inside satisfyList, or get throws.
                            int satisfyPosition = msg.arg1;
                            mEvaluateAdapter.satisfyList.get(satisfyPosition).setSatisfyNum(msg.arg2);
                            mEvaluateAdapter.satisfyList.get(satisfyPosition).setisDataReady(true);
                            mEvaluateAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.GET_ONE_EVALUATED_SATISFYNUM_FAIL:
                    if (mEvaluateAdapter != null)
                    {
                        if (!mEvaluateAdapter.isCancelLoad()) {
                            int satisfyPosition = msg.arg1;
                            // A failed count request clears the row's request flag and redraws the
                            // list.
                            mEvaluateAdapter.satisfyList.get(satisfyPosition).setIsrequest(false);
                            mEvaluateAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.USER_SATISFY_SUCCESS:
                    if (mEvaluateAdapter != null)
                    {
                        if (!mEvaluateAdapter.isCancelLoad()) {
                            int satisfyPosition = msg.arg1;
                            mEvaluateAdapter.satisfyList.get(satisfyPosition).setisUserSatisfy(true);
                            mEvaluateAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
                case SuningEbuyHandleMessage.SEND_LOGON:
                    // Passes this handler to the activity's login so the login's messages are
                    // delivered back here.
                    mContext.autoLogin(mHandler);
                    break;
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    if (mEvaluateAdapter != null && !mEvaluateAdapter.isCancelLoad())
                        mEvaluateAdapter.sendStatisfactionAfterLog();
                    break;
                case SuningEbuyHandleMessage.USER_SATISFY_FAIL:
                    // Shows the failure text only when one is attached; the cast expects a String.
                    if (msg.obj != null)
                        mContext.displayToast((String) msg.obj);
                    break;
            }
        }
    };
}
