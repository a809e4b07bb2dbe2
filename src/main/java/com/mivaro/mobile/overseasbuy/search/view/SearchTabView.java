/*
 * A horizontal bar of four sort tabs (default, sales, price, evaluation) for a search result list,
 * inflated from a layout resource into this LinearLayout. Taps reach onClick, which calls one
 * handler per tab. Each handler marks that tab selected, enlarges its text and calls the matching
 * method of the registered OnTabClickListener. The price tab flips between ascending and
 * descending on repeated taps, which isPriceUp tracks and an arrow image shows; the other tabs
 * ignore a tap when they are already selected. setOnTabClickListener must be called before any
 * tap, since the handlers call the listener without a null check.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

@SuppressLint("NewApi")
public class SearchTabView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Root view inflated from search_tab_layout; every tab view is looked up inside it.
     */
    private LinearLayout mContentLayout;

    private TextView mTvDefault;
    private TextView mTvSales;
    /**
     * Clickable container of the price tab. Its id is the one matched in onClick, and selecting it
     * also selects its child views.
     */
    private LinearLayout mLayoutPrice;
    private TextView mTvPrice;
    private TextView mTvEvaluation;
    /**
     * Arrow beside the price text. It is shown only while the price tab is selected, and its image
     * switches between up and down.
     */
    private ImageView mImgPrice;

    /**
     * Direction of the last price sort, true after an ascending request. Every other tab resets
     * it, so the next price tap always starts with ascending.
     */
    private boolean isPriceUp = false;

    private OnTabClickListener mOnTabClickListener;

    /**
     * Receives the sort the user picked; a price tap reports a direction rather than a single
     * price event.
     */
    public interface OnTabClickListener {
        void onDefaultClick();

        void onSalesClick();

        void onPriceUpClick();

        void onPriceDownClick();

        void onEvaluateClick();
    }

    public SearchTabView(Context context) {
        super(context);
        init(context);
    }

    public SearchTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SearchTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all three constructors, so every construction path inflates the layout and binds
     * the tabs the same way.
     */
    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        // Inflated with no parent, so the layout's own root size is not applied; width and height
        // are set explicitly below.
        mContentLayout = (LinearLayout) mInflater.inflate(R.layout.search_tab_layout, null);
        setOrientation(LinearLayout.HORIZONTAL);
        // The same MATCH_PARENT by WRAP_CONTENT params object goes to both this view and the
        // inflated child.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        mContentLayout.setLayoutParams(params);
        this.addView(mContentLayout);
        initView();
    }

    /**
     * The layout must contain every one of these ids; a missing one leaves a null field, and the
     * setOnClickListener calls below then throw.
     */
    private void initView() {
        mTvDefault = (TextView) mContentLayout.findViewById(R.id.mix_default_tv);
        mTvSales = (TextView) mContentLayout.findViewById(R.id.mix_sales_tv);
        mTvPrice = (TextView) mContentLayout.findViewById(R.id.tv_price_sort);
        mLayoutPrice = (LinearLayout) mContentLayout.findViewById(R.id.mix_price_tv);
        mTvEvaluation = (TextView) mContentLayout.findViewById(R.id.mix_comment_tv);

        mImgPrice = (ImageView) mContentLayout.findViewById(R.id.search_price_flag);

        mTvDefault.setOnClickListener(this);
        mTvSales.setOnClickListener(this);
        // The listener is on the price container, not the price text, so a tap on either the text
        // or the arrow counts.
        mLayoutPrice.setOnClickListener(this);
        mTvEvaluation.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids not registered in initView fall to default and are ignored.
        switch (v.getId()) {
            case R.id.mix_default_tv:
                clickDefault();
                break;
            case R.id.mix_sales_tv:
                clickSales();
                break;
            case R.id.mix_price_tv:
                clickPrice();
                break;
            case R.id.mix_comment_tv:
                clickEvaluate();
                break;

            default:
                break;
        }

    }

    /**
     * 点击默认
     */
    private void clickDefault() {
        // The reset runs before the early return, so even a repeat tap on an already selected
        // default tab clears the price direction.
        isPriceUp = false;
        if (mTvDefault.isSelected()) {
            return;
        }

        mImgPrice.setVisibility(View.GONE);
        setTabSelectState(true, false, false, false);
        // The selected tab gets 16 and the others 14, in sp, because TextView.setTextSize(float)
        // uses scaled pixels.
        setTabTextSize(16, 14, 14, 14);
        mOnTabClickListener.onDefaultClick();
    }

    /**
     * 点击销量
     */
    private void clickSales() {
        isPriceUp = false;
        if (mTvSales.isSelected()) {
            return;
        }

        mImgPrice.setVisibility(View.GONE);
        setTabSelectState(false, true, false, false);
        setTabTextSize(14, 16, 14, 14);
        mOnTabClickListener.onSalesClick();
    }

    /**
     * 点击价格
     */
    private void clickPrice() {
        // There is no early return here, so every tap on the price tab flips the direction and
        // fires a new request.
        mImgPrice.setVisibility(View.VISIBLE);

        setTabSelectState(false, false, true, false);
        setTabTextSize(14, 14, 16, 14);

        // Example: the first tap, with isPriceUp false, requests ascending and sets it true. A
        // second tap requests descending and sets it false, and a third goes back to ascending.
        if (isPriceUp) {
            isPriceUp = false;
            mImgPrice.setImageResource(R.drawable.search_price_down);
            mOnTabClickListener.onPriceDownClick();
        } else {
            isPriceUp = true;
            mImgPrice.setImageResource(R.drawable.search_price_up);
            mOnTabClickListener.onPriceUpClick();
        }
    }

    /**
     * 点击评价
     */
    private void clickEvaluate() {
        isPriceUp = false;
        if (mTvEvaluation.isSelected()) {
            return;
        }

        mImgPrice.setVisibility(View.GONE);
        setTabSelectState(false, false, false, true);
        setTabTextSize(14, 14, 14, 16);
        mOnTabClickListener.onEvaluateClick();
    }

    /**
     * Every call in this class passes exactly one true flag, so one tab is selected at a time.
     * Selecting the price container also selects its text and arrow.
     */
    private void setTabSelectState(boolean isDefaultSelect, boolean isSalesSelect, boolean isPriceSelect, boolean isEvaluateSelect) {
        mTvDefault.setSelected(isDefaultSelect);
        mTvSales.setSelected(isSalesSelect);
        mLayoutPrice.setSelected(isPriceSelect);
        mTvEvaluation.setSelected(isEvaluateSelect);
    }

    /**
     * mTvPrice is sized here rather than the price container, because only a TextView has a text
     * size.
     */
    private void setTabTextSize(float defaultSize, float salesSize, float priceSize, float evaluateSize) {
        mTvDefault.setTextSize(defaultSize);
        mTvSales.setTextSize(salesSize);
        mTvPrice.setTextSize(priceSize);
        mTvEvaluation.setTextSize(evaluateSize);
    }


    /**
     * Restores the default tab's selection and text size without calling the listener. It neither
     * hides the price arrow nor resets isPriceUp.
     */
    public void performClickDefault() {
        setTabSelectState(true, false, false, false);
        setTabTextSize(16, 14, 14, 14);
    }

    /**
     * Hides the whole price tab, leaving default, sales and evaluation working unchanged.
     */
    public void setShopTab() {
        mLayoutPrice.setVisibility(View.GONE);
    }

    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }


}
