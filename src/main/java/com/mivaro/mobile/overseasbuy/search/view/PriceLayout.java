/*
 * A price filter section: a title row toggles a grid of preset ranges, and two text fields take a
 * typed low and high bound. Picking a preset fills both fields through parsePrice, stores its
 * value as the only entry under "price" in the static MixSearchActivitys.mCurrentCheckValue map,
 * and collapses the grid. dealInputPrice turns the typed bounds into the same string forms the
 * presets use, "low-high", "-1-high" or "low--1", and writes that list under "price".
 * clearInputPrice empties the fields and the held bounds.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.adapter.PriceAdapter;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 价格筛选展示View
 *
 */
public class PriceLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {
    private LinearLayout mMainLayout;
    private RelativeLayout mTitleLayout;
    private ImageView mImgRight;
    private SearchGridView mPriceGridView;
    private BaseAdapter mAdapter;
    private EditText mTvLowPrice, mTvHighPrice;
    /**
     * The last bounds accepted by dealInputPrice, empty when that side was not given.
     */
    private String realLowPrice = "", realHighPrice = "";

    private Context mContext;

    /**
     * Called only when a title tap opens the grid.
     */
    public OnPriceExpandListener mExpandListener;

    public static interface OnPriceExpandListener {
        void onPriceExpand();
    }

    public PriceLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public PriceLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PriceLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        mMainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_price_expand_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.addView(mMainLayout, layoutParams);
        initView();

    }

    private void initView() {
        mTitleLayout = (RelativeLayout) mMainLayout.findViewById(R.id.search_price_layout);
        mImgRight = (ImageView) mMainLayout.findViewById(R.id.search_price_check_img);
        mPriceGridView = (SearchGridView) mMainLayout.findViewById(R.id.search_price_grid_view);
        mTvLowPrice = (EditText) findViewById(R.id.search_low_price);
        mTvHighPrice = (EditText) findViewById(R.id.search_high_price);
        mTitleLayout.setOnClickListener(this);
        mPriceGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_price_layout:
                // The grid's visibility is the open/closed state; the arrow image is swapped to
                // match.
                if (mPriceGridView.getVisibility() == View.GONE) {
                    mPriceGridView.setVisibility(View.VISIBLE);
                    mImgRight.setImageResource(R.drawable.indicator_open);
                    if (mExpandListener != null) {
                        mExpandListener.onPriceExpand();
                    }
                } else {
                    mPriceGridView.setVisibility(View.GONE);
                    mImgRight.setImageResource(R.drawable.indicator_close);
                }
                break;
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        if (adapter != null) {
            mAdapter = adapter;
            mPriceGridView.setAdapter(mAdapter);
            // The grid height is set from the item count each time an adapter is supplied; a null
            // adapter changes nothing.
            setListViewHeight(adapter);
        }
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void collapseGroup() {
        if (mPriceGridView.getVisibility() == View.VISIBLE) {
            mPriceGridView.setVisibility(View.GONE);
            mImgRight.setImageResource(R.drawable.indicator_close);
        }
    }

    public void setListViewHeight(BaseAdapter adapter) {
        if (adapter != null) {
            int count = adapter.getCount();
            int totalHeight = 0;
            int heightString = SearchUtil.dip2px(mContext, 30);
            int dip2px = SearchUtil.dip2px(mContext, 10);
            int rows;
            // Rows are the item count divided by three, rounded up, so the height presumes three
            // cells per row.
            if (count % 3 == 0) {
                rows = count / 3;
            } else {
                rows = count / 3 + 1;
            }
            // Each row is 30dp with 10dp between rows. For 7 items rows is 3 and the height is
            // 3*30dp + 2*10dp, in pixels from dip2px. Zero items give rows 0 and height 0, since
            // max keeps the gap count from going negative.
            totalHeight = rows * heightString + Math.max(rows - 1, 0) * dip2px;
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
            mPriceGridView.setLayoutParams(lp);

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast requires the grid's adapter to be a PriceAdapter, whose filter bean supplies
        // the preset list in grid order.
        PriceAdapter adapter = (PriceAdapter) parent.getAdapter();
        if (adapter != null) {
            FilterBean priceBean = adapter.getFilterBean();
            if (priceBean != null) {
                List<FilterBean.FilterChildBean> childList = priceBean.filterChildList;
                // The position must fall inside the child list; an out-of-range tap still
                // collapses the grid below but stores nothing.
                if (childList != null && childList.size() > 0 && position < childList.size()) {
                    FilterBean.FilterChildBean bean = childList.get(position);
                    parsePrice(bean.value);
                    List<String> priceValues = new ArrayList<String>();
                    priceValues.add(bean.value);
                    // A fresh single-item list replaces any earlier "price" entry, including one
                    // made by dealInputPrice.
                    MixSearchActivitys.mCurrentCheckValue.put("price", priceValues);
                    // Redraws the grid items after the shared map has changed.
                    adapter.notifyDataSetChanged();
                }
            }
            collapseGroup();
        }
    }

    public void clearInputPrice() {
        mTvLowPrice.setText("");
        mTvHighPrice.setText("");
        realHighPrice = "";
        realLowPrice = "";
    }

    private void parsePrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            try {
                String lowP = "";
                String highP = "";
                if (price.startsWith("-1")) {//-1-3000 即0-3000
                    lowP = "0";
                    // Trace: "-1-3000" drops the leading "-1" to give "-3000", and removing the
                    // dashes leaves "3000".
                    highP = price.substring("-1".length(), price.length()).replace("-", "");
                } else if (price.endsWith("-1")) {//1500--1 即1500以上
                    // Trace: "1500--1" loses its last two characters to give "1500-", then "1500".
                    lowP = price.substring(0, price.length() - 2).replace("-", "");
                    highP = "";
                } else {//1000-3000
                    // A value with no dash makes index 1 throw; the catch below then leaves both
                    // fields as they were.
                    lowP = price.split("-")[0];
                    highP = price.split("-")[1];
                }
                mTvLowPrice.setText(lowP);
                mTvHighPrice.setText(highP);
            } catch (Exception e) {
            }

        }

    }

    public void dealInputPrice() {
        String lowPrice = mTvLowPrice.getText().toString().trim();
        String highPrice = mTvHighPrice.getText().toString().trim();
        List<String> priceValues = new ArrayList<String>();
        if (!TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            // Both bounds are compared as whole numbers, so "500" and "200" are stored as
            // "200-500" with the held bounds swapped.
            long lowprice = Long.parseLong(lowPrice);
            long highprice = Long.parseLong(highPrice);
            if (lowprice <= highprice) {
                priceValues.add(lowPrice + "-" + highPrice);
                realLowPrice = lowPrice;
                realHighPrice = highPrice;
            } else {
                priceValues.add(highPrice + "-" + lowPrice);
                realLowPrice = highPrice;
                realHighPrice = lowPrice;
            }
            // Each bound that was entered fires its own click event, so both fire when both bounds
            // are present.
            StatisticsTools.setClickEvent("1230708");
            StatisticsTools.setClickEvent("1230709");
        } else if (TextUtils.isEmpty(lowPrice) && !TextUtils.isEmpty(highPrice)) {
            // A high bound alone uses -1 as the open low end, the same form parsePrice reads back
            // as 0.
            priceValues.add("-1-" + highPrice);
            realHighPrice = highPrice;
            realLowPrice = "";
            StatisticsTools.setClickEvent("1230709");
        } else if (TextUtils.isEmpty(highPrice) && !TextUtils.isEmpty(lowPrice)) {
            priceValues.add(lowPrice + "--1");
            realLowPrice = lowPrice;
            realHighPrice = "";
            StatisticsTools.setClickEvent("1230708");
        } else {
            realLowPrice = "";
            realHighPrice = "";
        }
        // Held bounds are written back to the inputs; a single-bound entry drops the other held
        // bound and two empty inputs drop both, so an emptied field stays empty.
        if (!TextUtils.isEmpty(realLowPrice)) {
            mTvLowPrice.setText(realLowPrice);
        }
        if (!TextUtils.isEmpty(realHighPrice)) {
            mTvHighPrice.setText(realHighPrice);
        }
        // With both fields empty, an empty list is still written, replacing any earlier price
        // choice.
        if (MixSearchActivitys.mCurrentCheckValue != null) {
            MixSearchActivitys.mCurrentCheckValue.put("price", priceValues);
        }
    }


    public void setOnPriceExpandListener(OnPriceExpandListener l) {
        mExpandListener = l;
    }
}
