/*
 * Shows the panel a search screen uses when a query returns nothing: a no-result icon, two hint
 * lines, and a grid of suggested goods that opens a goods detail screen on tap. setNoResultTip
 * must run before setData, because it stores the host activity, image loader, keyword and category
 * value that the adapter, the click handler and the hint text all read. setData fills the grid and
 * logs one exposure event per item, and a tap logs a recommendation event built from the same item
 * fields. The content sits in a two-page RecomScrollView, and a page change tells the host
 * activity to show or hide its header.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.search.adapter.SugGoodsAdapter;
import com.mivaro.mobile.overseasbuy.search.model.SearchResultModel;
import com.mivaro.mobile.overseasbuy.search.model.SugGoodsModel;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.List;

public class SearchRecommendLayout extends LinearLayout {

    private FrameLayout mMainLayout;
    private TextView mTvRecommendTip;
    private NoScrollGridView mGridView;
    public  LinearLayout mNodataLayout;

    private ImageLoader mImageLoader;

    /**
     * Kept after setData so the click listener can map a grid position back to the same list the
     * adapter was built from.
     */
    private SugGoodsModel sugGoodsModel;
    private String mKeyWord;
    private String mCi;
    private MixSearchActivitys mContext;

    public TextView mTvNodata;
    public TextView mTvNodata2;
    private ImageView mImgNoResultIcon;
    private RecomScrollView mScrollView;
    private LinearLayout mFlipLayout;

    private SearchResultModel mResultModel;

    public SearchRecommendLayout(Context context, AttributeSet attrs,
                                 int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SearchRecommendLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchRecommendLayout(Context context) {
        super(context);
        init(context);
    }

    public void setData(SugGoodsModel model) {
        sugGoodsModel = model;
        // A null model or null list hides both the grid and its wrapping layout. An empty but
        // non-null list shows the grid but leaves the wrapping layout's visibility and the
        // previous adapter unchanged.
        if (sugGoodsModel != null && sugGoodsModel.goodsList != null) {
            mGridView.setVisibility(View.VISIBLE);

            List<SugGoodsModel.SugModel> goodsList = model.goodsList;
            if (goodsList != null && goodsList.size() > 0) {
                mFlipLayout.setVisibility(View.VISIBLE);
                SugGoodsAdapter adapter = new SugGoodsAdapter(mContext, goodsList, mImageLoader);
                mGridView.setAdapter(adapter);
                int size = goodsList.size();
                StringBuilder pcsb;
                // Each item logs an exposure string: a prefix chosen by whether a keyword is set,
                // then "1-" with the zero-based index, then the vendor id, the goods code and the
                // model's resCode. So the third item carries "1-2".
                for (int i = 0; i < size; i++) {
                    pcsb = new StringBuilder();
                    SugGoodsModel.SugModel good = goodsList.get(i);
                    if (TextUtils.isEmpty(mKeyWord)) {
                        pcsb.append("ssdln_recrmphn_");
                    } else {
                        pcsb.append("ssdsn_recrxsptjn_");
                    }
                    pcsb.append("1-" + i).append("_" + good.vendorId).append("_" + good.sugGoodsCode).append("_" + sugGoodsModel.resCode);
                    StatisticsProcessor.setCustomEvent("exposure", "expvalue", pcsb.toString());
                }
            }
        } else {
            mFlipLayout.setVisibility(View.GONE);
            mGridView.setVisibility(View.GONE);
        }
        // Set on every call, including the hidden case.
        mGridView.setOnItemClickListener(itemClickListener);
    }

    /**
     * The position indexes sugGoodsModel.goodsList, which lines up with the grid rows because
     * setData built the adapter from that list.
     */
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            intent.setClass(mContext, CargoDetailActivity.class);
            intent.putExtra("cityCode", SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173"));
            SugGoodsModel.SugModel sugModel = sugGoodsModel.goodsList.get(position);
            String productId = sugModel.sugGoodsId;
            String productCode = sugModel.sugGoodsCode;
            intent.putExtra("productCode", productCode);
            // productCode is always put in the intent, while productId is added only when it is
            // non-empty.
            if (!TextUtils.isEmpty(productId)) {
                intent.putExtra("productId", productId);
            }
            intent.putExtra("pagetype", "mixsearch");
            mContext.startActivity(intent);
            StringBuffer type = new StringBuffer();
            // Unlike the exposure string, this one embeds the category value or the keyword itself
            // and a "_p_" marker, and it counts positions from one. Tapping the item logged with
            // "1-2" therefore records "1-3".
            if (TextUtils.isEmpty(mKeyWord)) {
                type.append("ssdln_").append(mCi).append("_recrmphn_");
            } else {
                type.append("ssdsn_").append(mKeyWord).append("_recrxsptjn_");
            }
            type.append("1-" + (position + 1)).append("_p_").append(sugModel.vendorId).append("_" + sugModel.sugGoodsCode).append("_" + sugGoodsModel.resCode);
            StatisticsProcessor.setCustomEvent("recommendation", "recvalue", type.toString());
        }
    };

    /**
     * The fields are assigned before setNoDataHint runs because it reads mResultModel, mKeyWord
     * and mContext. The heading above the grid differs for keyword searches and for category
     * browsing.
     */
    public void setNoResultTip(SearchResultModel resultModel,String keyword, String ci, ImageLoader imageLoader, MixSearchActivitys context) {
        mContext = context;
        mKeyWord = keyword;
        mImageLoader = imageLoader;
        mCi = ci;
        mResultModel = resultModel;
        setNoDataHint();
        if (!TextUtils.isEmpty(keyword)) {
            mTvRecommendTip.setText(R.string.search_interested_product);
        } else {
            mTvRecommendTip.setText(R.string.category_search_recommend);
        }
    }

    private void init(Context context) {
        // Inflating with a null root drops the root's own layout params, so match-parent width and
        // wrap-content height are given explicitly when the view is added.
        mMainLayout = (FrameLayout) LayoutInflater.from(context).inflate(
                R.layout.search_recommend_goods_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mMainLayout, params);
        initView();
    }

    private void initView() {
        mTvRecommendTip = (TextView) mMainLayout.findViewById(R.id.search_recommend_tips);
        mGridView = (NoScrollGridView) mMainLayout.findViewById(R.id.list_recommend_goods);
        mNodataLayout = (LinearLayout) mMainLayout.findViewById(R.id.nodata_tip_layout);
        // These two lookups go through this view instead of mMainLayout. They still find their
        // targets because mMainLayout was added as a child before initView runs.
        mScrollView = (RecomScrollView) findViewById(R.id.search_recommend_scroll_view);
        mImgNoResultIcon  = (ImageView) findViewById(R.id.search_no_result_icon);
        mTvNodata = (TextView) mMainLayout.findViewById(R.id.no_data_remind);
        mTvNodata2 = (TextView) mMainLayout.findViewById(R.id.no_data_remind2);
        mFlipLayout = (LinearLayout) mMainLayout.findViewById(R.id.search_recommend_reverse_layout);
        // Page 0 is the suggested-goods block and page 1 is the footer block. The divider at index
        // 0 uses the flip image and the recommend tip text.
        mScrollView.addPage(R.id.search_recommend_reverse_layout);
        mScrollView.addPage(R.id.search_recom_foot_layout);
        mScrollView.addPageDivider(0, (ImageView) mMainLayout.findViewById(R.id.search_recommend_reverse_img), (TextView) mMainLayout.findViewById(R.id.search_recommend_tips));
        mScrollView.setOnScrollFinishListener(new RecomScrollView.OnScrollFinishListener() {
            @Override
            public void onScrollFinish(int page, int top) {
            }
        });
        mScrollView.setOnPageChangedListener(new RecomScrollView.OnPageChangedListener() {
            @Override
            public void onPageChanged(int page, int pageTop) {
                    // Page 1 hides the host activity's header, and other pages show it. The second
                    // page's top offset is then refreshed from the suggested-goods block's latest
                    // measured height.
                    if (page == 0) {
                        mContext.hideHead(View.VISIBLE);
                    }

                    if (page == 1) {
                        mContext.hideHead(View.GONE);
                    } else {
                        mContext.hideHead(View.VISIBLE);
                    }
                mScrollView.setPage2TopOff(mFlipLayout.getMeasuredHeight());
            }
        });
    }

    private void setNoDataHint(){
        // A resultType of "4" hides the suggested-goods block and shows a fixed pair of hint
        // strings.
        if (null != mResultModel && "4".equals(mResultModel.resultType)) {
            mFlipLayout.setVisibility(View.GONE);
            mImgNoResultIcon.setImageResource(R.drawable.ob_img_theme_n);
            mTvNodata.setText(StringUtil.getString(R.string.act_search_sensitive_tip1));
            mTvNodata2.setText(StringUtil.getString(R.string.act_search_extend_tip3));
        }else {
            mImgNoResultIcon.setImageResource(R.drawable.ob_img_theme_n);
            // A no-result caused by filters takes precedence. The keyword text applies only when
            // neither filter check holds, and the category text only when there is also no
            // keyword.
            if (mContext.isFilterNoResult() || mContext.isCatFilterNoResult()) {
                mTvNodata.setText(R.string.search_noresult_hint);
                mTvNodata2.setText(R.string.search_noresult_hint2);
            } else if (!TextUtils.isEmpty(mKeyWord)) {
                String tipWord = mKeyWord;
                // A keyword longer than six characters is cut to its first six plus an ellipsis,
                // so "ABCDEFGH" shows as "ABCDEF...". A keyword of exactly six characters is shown
                // whole.
                if (mKeyWord.length() > 6) {
                    tipWord = mKeyWord.substring(0, 6) + "...";
                }
                mTvNodata.setText(
                        StringUtil.getString(R.string.search_keyword_noresult_hint)
                                + tipWord
                                + StringUtil.getString(R.string.search_relative_product));
                mTvNodata2.setText(StringUtil.getString(R.string.search_keyword_noresult_hint2));
            } else {
                mTvNodata.setText(R.string.search_cat_noresult_hint);
                mTvNodata2.setText(R.string.search_cat_noresult_hint2);
            }
        }
    }
}
