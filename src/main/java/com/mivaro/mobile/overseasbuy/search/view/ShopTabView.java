/*
 * A horizontal bar of three sort tabs (default, sales, evaluation) inflated from shop_tab_layout
 * into this LinearLayout. onClick routes each tap to a handler. The handler ignores a tab that is
 * already selected; otherwise it marks the tab selected, enlarges its text and calls the matching
 * OnTabClickListener method. The sales and evaluation tabs are containers holding a text and an
 * image, so their selection is set on container and text together. The listener must be set before
 * the first tap, since the handlers call it without a null check.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

public class ShopTabView extends LinearLayout implements View.OnClickListener {

    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Root view inflated from shop_tab_layout; every tab view is looked up inside it.
     */
    private LinearLayout mContentLayout;

    private TextView mTvDefault;
    private TextView mTvSales;
    /**
     * Image inside the sales container; setTabSelectState assigns its drawable on every selection
     * change.
     */
    private ImageView mImgShopSales;
    private LinearLayout mLayoutSales;
    private ImageView mImgShopEvaluate;
    private LinearLayout mLayoutEvaluate;
    private TextView mTvEvaluation;

    private OnTabClickListener mOnTabClickListener;

    /**
     * Has no price callback, since this bar offers only three sorts.
     */
    public interface OnTabClickListener {
        void onDefaultClick();

        void onSalesClick();

        void onEvaluateClick();
    }

    public ShopTabView(Context context) {
        super(context);
        init(context);
    }

    public ShopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public ShopTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shared by all constructors. It inflates the layout without a parent, gives both it and this
     * view MATCH_PARENT width and WRAP_CONTENT height, then binds the tab views.
     */
    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mContentLayout = (LinearLayout) mInflater.inflate(R.layout.shop_tab_layout, null);
        setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
        mContentLayout.setLayoutParams(params);
        this.addView(mContentLayout);
        initView();
    }

    /**
     * The default tab is a plain text view, while sales and evaluation are clicked through their
     * containers, so taps on their images count too.
     */
    private void initView() {
        mTvDefault = (TextView) mContentLayout.findViewById(R.id.tv_shop_zonghe);
        mTvSales = (TextView) mContentLayout.findViewById(R.id.tv_shop_sales);
        mTvEvaluation = (TextView) mContentLayout.findViewById(R.id.tv_shop_evaluate);
        mLayoutSales = (LinearLayout) mContentLayout.findViewById(R.id.ll_shop_sales);
        mLayoutEvaluate = (LinearLayout) mContentLayout.findViewById(R.id.ll_shop_evaluate);
        mImgShopSales = (ImageView) mContentLayout.findViewById(R.id.img_shop_sales);
        mImgShopEvaluate = (ImageView) mContentLayout.findViewById(R.id.img_shop_evaluate);

        mTvDefault.setOnClickListener(this);
        mLayoutSales.setOnClickListener(this);
        mLayoutEvaluate.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Matches only the three ids registered in initView; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_shop_zonghe:
                clickDefault();
                break;
            case R.id.ll_shop_sales:
                clickSales();
                break;
            case R.id.ll_shop_evaluate:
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
        // A repeat tap on the selected tab returns here, so the listener is not called again for
        // the same sort.
        if (mTvDefault.isSelected()) {
            return;
        }
        setTabSelectState(true, false, false);
        setTabTextSize(16, 14, 14);
        mOnTabClickListener.onDefaultClick();
    }

    /**
     * 点击销量
     */
    private void clickSales() {
        // Selection is read from the container, which setTabSelectState keeps in step with the
        // sales text.
        if (mLayoutSales.isSelected()) {
            return;
        }
        setTabSelectState(false, true, false);
        setTabTextSize(14, 16, 14);
        mOnTabClickListener.onSalesClick();
    }

    /**
     * 点击评价
     */
    private void clickEvaluate() {
        if (mLayoutEvaluate.isSelected()) {
            return;
        }
        setTabSelectState(false, false, true);
        setTabTextSize(14, 14, 16);
        mOnTabClickListener.onEvaluateClick();
    }

    /**
     * Every caller passes exactly one true flag, so one tab is selected at a time. For sales and
     * evaluation, the container and its text get the same state.
     */
    private void setTabSelectState(boolean isDefaultSelect, boolean isSalesSelect, boolean isEvaluateSelect) {
        mTvDefault.setSelected(isDefaultSelect);
        mLayoutSales.setSelected(isSalesSelect);
        mTvSales.setSelected(isSalesSelect);
        mLayoutEvaluate.setSelected(isEvaluateSelect);
        mTvEvaluation.setSelected(isEvaluateSelect);
        if (isSalesSelect) {
            mImgShopSales.setImageResource(R.drawable.ob_img_theme_n);

        } else {
            mImgShopSales.setImageResource(R.drawable.ob_img_theme_n);
        }
        if (isEvaluateSelect) {
            mImgShopEvaluate.setImageResource(R.drawable.ob_img_theme_n);

        } else {
            mImgShopEvaluate.setImageResource(R.drawable.ob_img_theme_n);
        }

    }

    /**
     * Sizes are in sp: 16 for the selected tab and 14 for the others, as every caller passes them.
     */
    private void setTabTextSize(float defaultSize, float salesSize, float evaluateSize) {
        mTvDefault.setTextSize(defaultSize);
        mTvSales.setTextSize(salesSize);
        mTvEvaluation.setTextSize(evaluateSize);
    }

    /**
     * Restores the default tab's selection and text size without calling the listener, unlike a
     * tap on that tab.
     */
    public void performClickDefault() {
        setTabSelectState(true, false, false);
        setTabTextSize(16, 14, 14);
    }

    /**
     * Must be called before the first tap.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }
}
