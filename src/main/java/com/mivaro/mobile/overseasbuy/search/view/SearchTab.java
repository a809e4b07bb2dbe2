/*
 * A sort bar with composite, sales, price and filter tabs that turns taps into requests on an
 * OnTabClickListener. setSortTvState is the one place that sets every tab's highlight and colors,
 * and it also records the active sort in searchFliter and fires the price callbacks. The filter
 * tab opens a FilterNavLayout panel inside the inflated layout. Its OK button hides the panel and
 * replays the sort stored in searchFliter, and any other tab tap closes the panel first.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import java.util.ArrayList;
import java.util.List;

public class SearchTab extends LinearLayout implements View.OnClickListener {
    private LinearLayout mContentLayout;

    public LinearLayout mLayoutZongHe;
    private LinearLayout mLayoutSales;

    private RelativeLayout mLayoutFilter;
    private LinearLayout mLayoutPrice;
    private FilterNavLayout mLlFilter;

    private LayoutInflater mInflater;
    private Context mContext;

    private TextView mTvZongHe;
    private TextView mTvSales;
    private TextView mTvFilter;
    private TextView mTvPrice;

    private CheckBox cbPrice;


    /**
     * Without a listener, composite, sales and price taps change nothing, while the filter tab
     * still highlights and opens its panel.
     */
    private OnTabClickListener mOnTabClickListener;


    private View mViewTranslucent;
    /**
     * The last chosen sort: 0 composite, 1 sales, 2 price ascending, 3 price descending. Only
     * setSortTvState writes it, and highlighting the filter tab leaves it unchanged so the OK
     * button can reapply it.
     */
    private int searchFliter ;

    public SearchTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SearchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SearchTab(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mContentLayout = (LinearLayout) mInflater.inflate(
                R.layout.search_tab_sort_layout, null);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        initView();
        addView(mContentLayout, params);
    }

    private void initView() {
        mLayoutZongHe = (LinearLayout) mContentLayout
                .findViewById(R.id.ll_search_zonghe_sort);

        mLayoutSales = (LinearLayout) mContentLayout
                .findViewById(R.id.ll_search_sales_sort);

        mLlFilter = (FilterNavLayout)mContentLayout.findViewById(R.id.tab_out_layout);

        mLayoutPrice = (LinearLayout) mContentLayout.findViewById(R.id.ll_search_price);

        mLayoutFilter = (RelativeLayout) mContentLayout.findViewById(R.id.rl_search_filter);

        mTvZongHe = (TextView) mContentLayout
                .findViewById(R.id.tv_search_zonghe_sort);

        mTvSales = (TextView) mContentLayout
                .findViewById(R.id.tv_search_sales_sort);

        mTvPrice = (TextView) mContentLayout.findViewById(R.id.tv_search_price);

        mTvFilter = (TextView)mContentLayout.findViewById(R.id.tv_search_filter);

        cbPrice = (CheckBox)mContentLayout.findViewById(R.id.img_search_price);

        mLayoutZongHe.setOnClickListener(this);
        mLayoutSales.setOnClickListener(this);
        mLayoutPrice.setOnClickListener(this);
        mLayoutFilter.setOnClickListener(this);

        // A touch that reaches the panel itself, rather than being handled by one of its children,
        // closes the panel. Returning true consumes that touch.
        mLlFilter.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (null != mLlFilter && mLlFilter.getVisibility() == View.VISIBLE) {
                    mLlFilter.setVisibility(View.GONE);
                }
                return true;
            }
        });
    }

    private void showPopupWindow(View view){

       mLlFilter.setVisibility(View.VISIBLE);
        // initData runs on every open. The OK listener is attached again each time and replaces
        // the previous one.
        mLlFilter.initData();
        Button btn_ok = (Button) mLlFilter.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mLlFilter && mLlFilter.getVisibility() == View.VISIBLE) {
                    mLlFilter.setVisibility(View.GONE);
                }

                // Replays the stored sort. For 1, clickSales fires because opening the filter
                // cleared the sales highlight. For 2 and 3, the price callback fires directly, so
                // the checkbox stays unchecked from the filter highlight and the next price tap
                // starts again at ascending.
                if(searchFliter==0)
                    clickDefaultOpen();
                else if(1==searchFliter)
                    clickSales();
                else if(2==searchFliter)
                    clickFliterPrice(true);
                else if(3==searchFliter)
                    clickFliterPrice(false);
            }
        });

    }
    @Override
    public void onClick(View v) {
        // Every tab tap closes the filter panel before the tab itself is handled.
        if (null != mLlFilter) {
            mLlFilter.setVisibility(View.GONE);
        }
        switch (v.getId()) {
            case R.id.ll_search_zonghe_sort:
                clickDefaultOpen();
                break;
            case R.id.ll_search_sales_sort:
                clickSales();
                break;

            case R.id.ll_search_price:
                clickPrice();
                break;

            case R.id.rl_search_filter:
                // The filter tab is highlighted at once, while the panel is shown through post,
                // which runs it after this click has been handled.
                if (null != mLlFilter && mLlFilter.getVisibility()==View.GONE) {
                    setSortTvState(false, false,false ,true);
                    mLayoutFilter.post(new Runnable() {
                        @Override
                        public void run() {
                            showPopupWindow(mLayoutFilter);
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void clickSales() {

        // Tapping sales while it is already selected sends no second request.
        if (!mTvSales.isSelected() && null != mOnTabClickListener) {
            mOnTabClickListener.onSalesClick();
            setSortTvState(false, true,false, false);
        }
    }

    public void updateProState(){
        mTvFilter.setSelected(false);
    }
    private void clickDefaultOpen() {
        // Unlike sales, composite fires on every tap, even when it is already selected, and it
        // resets its label text.
        if (null != mOnTabClickListener) {
            setSortTvState(true, false,false ,false);
            mTvZongHe.setText("综合");
            mOnTabClickListener.onDefaultClick();
        }
    }

    private void clickPrice() {
        // The price request itself is sent from setSortTvState, which flips the checkbox.
        // Unchecked gives ascending and stores 2, and checked gives descending and stores 3, so
        // repeated taps alternate up, down, up.
        if (null != mOnTabClickListener) {
            setSortTvState(false ,false,true ,false);
        }
    }

    private void clickPriceUp() {
        if (null != mOnTabClickListener) {
            mOnTabClickListener.onPriceUpClick();
        }
    }

    private void clickFliterPrice(boolean isup){
        if(isup)
            clickPriceUp();
        else
            clickPriceDown();
    }

    private void clickPriceDown() {
        if (null != mOnTabClickListener) {
            mOnTabClickListener.onPriceDownClick();
        }
    }

    /**
     * Passing false for price resets the checkbox to unchecked with its neutral icon, so the next
     * price tap asks for ascending again.
     */
    private void setSortTvState(boolean zongheState, boolean salesState,boolean priceState,
                                boolean filter) {
        mTvZongHe.setSelected(zongheState);
        mTvSales.setSelected(salesState);
        mTvPrice.setSelected(priceState);
        mTvFilter.setSelected(filter);

        if(zongheState){
            searchFliter = 0;
            mTvZongHe.setTextColor(getResources().getColor(R.color.reg_title_color));
        }else {
            mTvZongHe.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
        }
        if (salesState){
            searchFliter = 1;
            mTvSales.setTextColor(getResources().getColor(R.color.reg_title_color));
          }else{
            mTvSales.setTextColor(getResources().getColor(R.color.pub_color_eighteen));

        }
        if(priceState){
            mTvPrice.setTextColor(getResources().getColor(R.color.reg_title_color));
            if(!cbPrice.isChecked()) {
                searchFliter = 2;
                cbPrice.setButtonDrawable(R.drawable.ob_search_price_up);
                clickPriceUp();
                cbPrice.setChecked(true);
            }else {
                searchFliter = 3 ;
                cbPrice.setChecked(false);
                cbPrice.setButtonDrawable(R.drawable.ob_search_price_down);
                clickPriceDown();
            }
        }else {
            cbPrice.setChecked(false);
            cbPrice.setButtonDrawable(R.drawable.ob_search_price_n);
            mTvPrice.setTextColor(getResources().getColor(R.color.pub_color_eighteen));

        }
        // Besides its text color, the filter tab swaps its background between a selected color and
        // the normal tab drawable.
        if(filter) {
            mTvFilter.setTextColor(getResources().getColor(R.color.black));
            mLayoutFilter.setBackgroundColor(getResources().getColor(R.color.search_filter_s_bg));
        } else {
            mTvFilter.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
            mLayoutFilter.setBackgroundResource(R.drawable.search_tab_bg);
        }
    }

    /**
     * Gives the same look as choosing composite through setSortTvState, but it leaves searchFliter
     * unchanged and sends no callback.
     */
    public void setFirstUi() {
        mTvZongHe.setSelected(true);
        mTvSales.setSelected(false);
        mTvPrice.setSelected(false);
        mTvFilter.setSelected(false);

        mTvZongHe.setTextColor(getResources().getColor(R.color.reg_title_color));
        mTvSales.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
        cbPrice.setChecked(false);
        cbPrice.setButtonDrawable(R.drawable.ob_search_price_n);
        mTvPrice.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
        mTvFilter.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
        mLayoutFilter.setBackgroundResource(R.drawable.search_tab_bg);

    }

    private List<String> getSpAllList() {
        List<String> spList = new ArrayList<String>();
        spList.add("qdzx");
        spList.add("djh");
        spList.add("qg");
        spList.add("tg");
        spList.add("zj");
        spList.add("fq");
        spList.add("zxtc");

        return spList;
    }

    private List<String> getSpHwgAllList() {
        List<String> spList = new ArrayList<String>();
        spList.add("hwg");
        spList.add("qdzx");
        spList.add("djh");
        spList.add("qg");
        spList.add("tg");
        spList.add("zj");
        spList.add("fq");
        spList.add("zxtc");

        return spList;
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        mOnTabClickListener = onTabClickListener;
    }

    /**
     * Receives the sort requests. onPriceUpClick and onPriceDownClick come both from the price tab
     * and from the filter OK button.
     */
    public interface OnTabClickListener {
        void onDefaultClick();

        void onSalesClick();

        void onPriceDownClick();

        void onPriceUpClick();

        void onTabDefaultClick();
    }


    /**
     * Marks only the composite label as selected, leaving colors, the checkbox and searchFliter as
     * they are.
     */
    public void performZonghe() {
        mTvZongHe.setSelected(true);
    }

    private boolean mHwg = false;

    public void setHwg(boolean hwg){
        this.mHwg = hwg;
    }
}
