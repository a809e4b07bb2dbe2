/*
 * Builds a collapsible brand filter panel: a title row toggles an index area holding a
 * letter-grouped brand list, a floating letter header and a letter side bar. init inflates the
 * layout and wires all listeners, and setAdapter must supply a LetterIndexAdapter before the side
 * bar, scroll header or item clicks do anything. The side bar jumps the list to a letter's
 * section, and onScroll keeps the floating header showing the top row's letter, pushing it up as
 * the next section arrives. dispatchTouchEvent toggles the mScroll flag of an optional outer
 * SearchScrollView so touches in the expanded index area are not taken by the outer scroll.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.adapter.LetterIndexAdapter;
import com.mivaro.mobile.overseasbuy.search.model.LetterFilterModel;

import java.util.HashMap;
import java.util.List;

public class BrandLayout extends LinearLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    private LinearLayout mMainLayout;
    private LetterIndexAdapter mAdapter;
    private FrameLayout mIndexLayout;
    private LinearLayout mTitleLayout;
    private TextView mTvSelected;
    private ImageView mImgRight;
    private SearchListView mListView;
    private Context mContext;
    private SideBar mSideBar;
    private TextView mTvLetterTitle;
    /**
     * Top list position seen by the previous onScroll; starting at -1 means the first scroll past
     * position 0 always sets the header text.
     */
    private int lastFirstVisibleItem = -1;
    private SearchScrollView mScrollView;
    private OnBrandExpandListener mBrandExpandListener;
    private OnBrandItemClickListener mClickListener;

    public BrandLayout(Context context) {
        super(context);
        init(context);
    }

    public BrandLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BrandLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with a null parent, so the root's XML layout params are ignored; full-width,
        // wrap-content params are supplied at addView instead.
        mMainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_brand_expand_layout, null);
        LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
        addView(mMainLayout, params);
        initView();
    }

    private void initView() {
        mIndexLayout = (FrameLayout) mMainLayout.findViewById(R.id.search_brand_tab_layout);
        mTitleLayout = (LinearLayout) mMainLayout.findViewById(R.id.search_brand_title_layout);
        mTvSelected = (TextView) mMainLayout.findViewById(R.id.search_brand_expand_selected);
        mImgRight = (ImageView) mMainLayout.findViewById(R.id.search_brand_check_img);
        mListView = (SearchListView) mMainLayout.findViewById(R.id.search_brand_list_view);
        mTvLetterTitle = (TextView) mMainLayout.findViewById(R.id.tv_title_letter);
        mSideBar = (SideBar) mMainLayout.findViewById(R.id.brand_side_bar);
        mListView.setOnScrollListener(mOnScrollListener);
        mSideBar.setOnTouchingLetterChangedListener(mLetterChangedListener);
        mTitleLayout.setOnClickListener(this);
        mListView.setOnItemClickListener(this);
        // Returns false, so this listener never consumes a touch and the index area's normal touch
        // handling still runs.
        mIndexLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_brand_title_layout:

                // Only expanding notifies mBrandExpandListener; collapsing just swaps the
                // indicator and hides the index area.
                if (mIndexLayout.getVisibility() == View.GONE) {
                    mIndexLayout.setVisibility(View.VISIBLE);
                    mImgRight.setImageResource(R.drawable.indicator_open);
                    if (mBrandExpandListener != null)
                        mBrandExpandListener.onBrandExpand();
                } else {
                    mImgRight.setImageResource(R.drawable.indicator_close);
                    mIndexLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Only the "bnf" entry is read, and its values are joined with "、": ["A","B","C"] shows
     * "A、B、C". A missing or empty entry, or a null or empty map, clears the text.
     */
    public void setSelectVisible(HashMap<String, List<String>> mCheckDesc) {
        if (mCheckDesc != null && mCheckDesc.size() > 0) {
            List<String> descList = mCheckDesc.get("bnf");
            String desc = "";
            if (descList != null && descList.size() > 0) {
                StringBuffer sb = new StringBuffer();
                for (int i = 0, size = descList.size(); i < size; i++) {
                    String key = descList.get(i);
                    sb.append(key);
                    if (i != size - 1)
                        sb.append("、");
                }
                desc = sb.toString();
            }
            mTvSelected.setText(desc == null ? "" : desc);
        } else {
            mTvSelected.setText("");
        }
    }

    /**
     * A null adapter is ignored and the previous adapter stays in place.
     */
    public void setAdapter(LetterIndexAdapter adapter) {
        if (adapter != null) {
            mAdapter = adapter;
            mListView.setAdapter(mAdapter);
        }
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public void setOnBrandExpandListener(OnBrandExpandListener l) {
        this.mBrandExpandListener = l;
    }

    public void setOnBrandItemClickListener(OnBrandItemClickListener l) {
        this.mClickListener = l;
    }

    public interface OnBrandExpandListener {
        void onBrandExpand();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mClickListener != null) {
            mClickListener.onBrandItemClick(parent, view, position, id);
        }
    }

    public interface OnBrandItemClickListener {
        void onBrandItemClick(AdapterView<?> parent, View view, int position, long id);
    }

    SideBar.OnTouchingLetterChangedListener mLetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {

        @Override
        public void onTouchingLetterChanged(String s) {
            // List positions run one ahead of adapter indices (onScroll reads index
            // firstVisibleItem - 1), hence position + 1 here. A letter with no section (-1) leaves
            // the list where it is, "#" jumps to the end, and any other string jumps to the top.
            if (mAdapter != null && !TextUtils.isEmpty(s)) {
                if (s.matches("[A-Z]")) {
                    int position = mAdapter.getPositionForSection(s.charAt(0));
                    if (position != -1) {
                        mListView.setSelection(position + 1);
                    }
                } else if (s.equals("#")) {
                    mListView.setSelection(mAdapter.getCount());
                } else {
                    mListView.setSelection(0);
                }
            }
        }
    };

    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (mAdapter != null) {
                // Position 0 is the row before the first brand, so no letter header is shown
                // there.
                if (firstVisibleItem == 0) {
                    mTvLetterTitle.setVisibility(View.GONE);
                } else {
                    mTvLetterTitle.setVisibility(View.VISIBLE);

                    // section is the top row's group; nextSecPosition is where the following group
                    // starts, used below to detect when the header must be pushed.
                    int section = mAdapter.getSectionForPosition(firstVisibleItem);
                    int nextSecPosition = mAdapter.getPositionForSection(+section + 1);
                    // Text is rewritten and the push offset reset only when the top row changes,
                    // not on every pixel of scrolling.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        MarginLayoutParams params = (MarginLayoutParams) mTvLetterTitle.getLayoutParams();
                        params.topMargin = 0;
                        mTvLetterTitle.setLayoutParams(params);
                        // Position p maps to adapter list index p - 1, so the header shows the
                        // letter of the brand at the top.
                        mTvLetterTitle.setText(((LetterFilterModel.LetterChildBean) mAdapter.getList()
                                .get(firstVisibleItem - 1)).sortLetter);
                    }
                    // When the next section starts at the second visible row, the top row's bottom
                    // edge pushes the header. Example: header height 40, top row bottom 25, so
                    // topMargin becomes -15 and the header slides up 15px; once bottom is 40 or
                    // more the margin returns to 0.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = mTvLetterTitle.getHeight();
                            int bottom = childView.getBottom();
                            MarginLayoutParams params = (MarginLayoutParams) mTvLetterTitle.getLayoutParams();
                            if (bottom < titleHeight) {
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                            } else {
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                }
                            }
                            mTvLetterTitle.setLayoutParams(params);
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Top of the index area, compared with each touch's y in this view to tell whether the
        // touch falls inside the expanded list area.
        int listY = (int) mIndexLayout.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:

                if (mIndexLayout.getVisibility() == View.VISIBLE) {
                    int y = (int) ev.getY();
                    // While expanded, a down or move below the index area's top sets the outer
                    // scroll view's mScroll to false, and an up sets it back to true. The event is
                    // always passed on to super, so children still receive it.
                    if (mScrollView != null && y > listY) {
                        mScrollView.mScroll = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mIndexLayout.getVisibility() == View.VISIBLE && mScrollView != null) {
                    mScrollView.mScroll = true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void setScrollView(SearchScrollView scrollView) {
        this.mScrollView = scrollView;
    }

    /**
     * A null or empty list leaves the side bar's current letters unchanged.
     */
    public void drawLetters(List<String> brands) {
        if (brands != null && brands.size() > 0) {
            mSideBar.drawLetter(brands);
        }
    }
}
