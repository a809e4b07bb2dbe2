/*
 * Hosts a filter panel inflated from search_five_filter_layout and stretched to fill this view.
 * setData takes the filter beans, the maps of checked values and descriptions, and the keyword,
 * picks up the letter list from the static model in MixSearchActivitys when that model exists, and
 * then runs showData. updateState reruns showData on the same stored maps.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.model.LetterFilterModel;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;

import java.util.HashMap;
import java.util.List;

/**
 * 筛选弹出层View
 */
public class FlitrationView extends LinearLayout implements View.OnClickListener {
    private int lastFirstVisibleItem = -1;
    private LinearLayout mMainLayout;

    private Context mContext;
    private LayoutInflater mInflater;

    private String mKeyWord;
    private List<FilterBean> mFilterBeans;
    /**
     * Both maps are the caller's own instances, stored by reference, so changes the caller makes
     * later are seen when updateState runs.
     */
    private HashMap<String, List<String>> mCheckValue, mCheckDesc;
    private List<LetterFilterModel.LetterChildBean> mLetterList;

    public static interface OnClickMoreFilterListener {
        void clickMoreFilter();
    }

    public static interface OnConfirmListener {
        void onConfirm();
    }

    public FlitrationView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public FlitrationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FlitrationView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout is inflated with a null root, so its root layout params are not applied; the
     * MATCH_PARENT params set here take their place before the view is added.
     */
    private void init(Context context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(this.mContext);
        mMainLayout = (LinearLayout) mInflater.inflate(R.layout.search_five_filter_layout, null);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMainLayout.setLayoutParams(layoutParams);
        this.addView(mMainLayout);
        initView();
    }

    private void initView() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * The letter list is only replaced when the static model is non-null; otherwise the list from
     * an earlier call stays in place.
     */
    public void setData(List<FilterBean> allFilters, HashMap<String, List<String>> mCurrentCheckValue, HashMap<String, List<String>> mCurrentCheckDesc, String mKeyword) {
        if (MixSearchActivitys.mLetterFilterModel != null) {
            mLetterList = MixSearchActivitys.mLetterFilterModel.filterChildList;
        }
        mKeyWord = mKeyword;
        mFilterBeans = allFilters;
        mCheckValue = mCurrentCheckValue;
        mCheckDesc = mCurrentCheckDesc;
        showData();
    }

    private void showData() {
        // Nothing is read unless the letter list has entries and the description map is set; a
        // missing "bnf" key yields null and is skipped as well.
        if (mLetterList != null && mLetterList.size() > 0 && mCheckDesc != null) {
            List<String> value = mCheckDesc.get("bnf");
            if (value != null && value.size() > 0) {
            }
        }
    }

    public void updateState() {
        showData();
    }
}
