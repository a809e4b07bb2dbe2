/*
 * Builds a bordered vertical container that holds one single-line category label. Tapping the
 * label opens the category search screen with the category attached, or shows a short notice when
 * the category's ci value is empty. Only the constructor that takes a CategoryDomain builds any
 * content.
 */
package com.mivaro.mobile.overseasbuy.category.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.category.ui.CategorySearchActivity;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class HotCategoryTextView extends LinearLayout {
    private TextView mTextView;
    private CategoryDomain mCateBean;
    private Context mContext;

    public HotCategoryTextView(Context context, CategoryDomain cateBean) {
        super(context);
        mContext = context;
        mCateBean = cateBean;
        mTextView = new TextView(context);
        // Names longer than 21 characters are cut to their first 20: a 22-character name shows 20,
        // while a name of exactly 21 is shown whole. categoryName must not be null.
        if(mCateBean.categoryName.length() > 21){
            mTextView.setText(mCateBean.categoryName.substring(0,20));
        }else{
            mTextView.setText(mCateBean.categoryName);
        }
        mTextView.setTextSize(15);
        mTextView.setSingleLine(true);
        mTextView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A fixed event code goes to StatisticsTools on every tap, before the ci check.
                StatisticsTools.setClickEvent("022001001");
                // TextUtils.isEmpty treats null and empty alike, so both end in the toast.
                if (!TextUtils.isEmpty(mCateBean.ci)) {
                    Intent intent = new Intent(mContext,
                            CategorySearchActivity.class);
                    intent.putExtra("typedata", mCateBean);
                    intent.putExtra("from", "type");
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, getResources().getString(R.string.category_nofind_good), Toast.LENGTH_SHORT).show();
                }
            }
        });
        setBackgroundResource(R.drawable.shape_text_white_grayline);
        setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mTextView.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
        addView(mTextView, params);
    }

    /**
     * This constructor and the next add no child and leave mCateBean and mTextView null, so the
     * view shows nothing.
     */
    public HotCategoryTextView(Context context, AttributeSet attrs,
                               int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HotCategoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
