/*
 * Shows a filter bar with one brand tab and up to three more filter tabs above a drop-down panel,
 * all inflated from search_five_filter_layout. setData supplies the filter definitions and two
 * shared maps, keyed by field name, of chosen values and chosen display texts. showData redraws
 * the tab captions from those maps. A tab tap opens either the brand panel (an indexed letter list
 * with a side bar) or a three-column grid for one FilterBean; item taps toggle entries in both
 * maps through FilterUtil.checkHighFilter and then notify OnRefreshFilterListener. Brand data
 * comes from the static MixSearchActivitys.mLetterFilterModel, so it must be filled before setData
 * and before the brand tab is opened.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.adapter.BrandHotAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.CommonFilterAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.LetterIndexAdapter;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.model.LetterFilterModel;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.search.util.FilterUtil;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.List;

/**
 * 更多筛选的view 放在主页面上
 */
public class MoreFilterView extends LinearLayout implements View.OnClickListener, LetterIndexAdapter.OnHotBrandItemClickListener {
    private Context mContext;
    private LinearLayout mMainLayout;
    private TextView mTvFilter1, mTvFilter2, mTvFilter3, mTvFilter4;
    private RelativeLayout mLayout1, mLayout2, mLayout3, mLayout4;
    private FrameLayout mBrandLayout;
    private LinearLayout mGridLayout;
    private GridView mGridView;
    private View mViewOutSide;
    private LayoutInflater mInflater;
    private LinearLayout mConfirmLayout;
    private TextView mTvConfirm, mTvReset;
    private List<FilterBean> mFilterBeans;
    /**
     * Field name to list of selected values, shared with the caller by reference; the brand tab
     * uses the key "bnf".
     */
    private HashMap<String, List<String>> mCheckValue;
    /**
     * Parallel to mCheckValue, holding the display text of each selected value; showData reads
     * only this map to build tab captions.
     */
    private HashMap<String, List<String>> mCheckDesc;
    private OnConfirmListener mConfirmListener;
    /**
     * Brand entries from the static letter model; an empty or null list hides the brand tab.
     */
    private List<LetterFilterModel.LetterChildBean> mLetterList;
    //品牌的index
    private SearchListView mIndexListView;
    private LetterIndexAdapter mLetterAdapter;
    private TextView mTvletterTitle;
    private OnRefreshFilterListener mRefreshFilterListener;
    /**
     * Only checked for emptiness, to choose which statistics event code a tab tap reports.
     */
    private String mKeyWord;
    private SideBar mSideBar;


    public MoreFilterView(Context context) {
        super(context);
        init(context);
    }

    public MoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MoreFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Shared by all three constructors so the inflated layout and listeners are set up however the
     * view is created.
     */
    private void init(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mMainLayout = (LinearLayout) mInflater.inflate(R.layout.search_five_filter_layout, null);
        // The params are set in code because inflating with a null root drops the layout's own
        // root params.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        mMainLayout.setLayoutParams(params);
        addView(mMainLayout);
        initView();
    }

    /**
     * findViewById searches this view's children, so this only works after init has added
     * mMainLayout.
     */
    private void initView() {
        mTvFilter1 = (TextView) findViewById(R.id.tv_search_filter_one);
        mTvFilter2 = (TextView) findViewById(R.id.tv_search_filter_two);
        mTvFilter3 = (TextView) findViewById(R.id.tv_search_filter_three);
        mTvFilter4 = (TextView) findViewById(R.id.tv_search_filter_four);

        mLayout1 = (RelativeLayout) findViewById(R.id.search_filter_one);
        mLayout2 = (RelativeLayout) findViewById(R.id.search_filter_two);
        mLayout3 = (RelativeLayout) findViewById(R.id.search_filter_three);
        mLayout4 = (RelativeLayout) findViewById(R.id.search_filter_four);


        mGridLayout = (LinearLayout) findViewById(R.id.search_more_filter_layout);
        mGridView = (GridView) findViewById(R.id.search_filter_grid);

        mConfirmLayout = (LinearLayout) findViewById(R.id.search_more_confirm_layout);
        mTvConfirm = (TextView) findViewById(R.id.three_filter_confirm);
        mTvReset = (TextView) findViewById(R.id.three_filter_reset);
        mViewOutSide = findViewById(R.id.more_filter_out_layout);

        mBrandLayout = (FrameLayout) findViewById(R.id.more_brand_layout);
        mIndexListView = (SearchListView) findViewById(R.id.more_brand_list_view);
        mSideBar = (SideBar) findViewById(R.id.more_brand_side_bar);

        mTvletterTitle = (TextView) findViewById(R.id.more_brand_title_letter);

        mLayout1.setOnClickListener(this);
        mLayout2.setOnClickListener(this);
        mLayout3.setOnClickListener(this);
        mLayout4.setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
        // onClick has no case for the reset id, so this listener does nothing until
        // showBrandLayout or showOpenLayout installs its own reset handler.
        mTvReset.setOnClickListener(this);
        // A press on the area outside the panel closes the panel, redraws the captions and reports
        // a confirm, so picks made in multi-select mode take effect without the confirm button.
        mViewOutSide.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int rawY = (int) event.getRawY();
                        if (rawY > 0) {
                            mGridLayout.setVisibility(GONE);
                            mViewOutSide.setVisibility(GONE);
                            showData();
                            if (mConfirmListener != null)
                                mConfirmListener.onConfirm();
                            updateFilterBackground();
                        }
                        break;
                }
                // Returning true for every action takes the whole gesture, so touches on the
                // outside area never reach views beneath it.
                return true;
            }
        });

        //加入滑动动画  当上推时二级标题不悬浮固定 被下一个item的一级标题顶上去
        mIndexListView.setOnScrollListener(mOnScrollListener);
        //字母点击的时候对应列表响应
        mSideBar.setOnTouchingLetterChangedListener(mLetterChangedListener);
        //拦截品牌布局上的所有触摸事件
        mBrandLayout.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * The confirm button closes the open panel; each filter tab opens its panel and logs one of
     * two event codes, picked by whether a search keyword is set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.three_filter_confirm:
                // Requires setOnConfirmListener to have been called before the confirm button can
                // be tapped.
                mConfirmListener.onConfirm();
                mGridLayout.setVisibility(GONE);
                mViewOutSide.setVisibility(GONE);
                updateFilterBackground();
                break;
            case R.id.search_filter_one:
                showBrandLayout();
                if (TextUtils.isEmpty(mKeyWord))
                    StatisticsTools.setClickEvent("1230101");
                else
                    StatisticsTools.setClickEvent("820702");
                break;
            case R.id.search_filter_two:
                // Tabs two to four map to mFilterBeans indexes 0, 1 and 2.
                showPopWindow(mTvFilter2, 0);
                if (TextUtils.isEmpty(mKeyWord))
                    StatisticsTools.setClickEvent("1230102");
                else
                    StatisticsTools.setClickEvent("820703");
                break;
            case R.id.search_filter_three:
                showPopWindow(mTvFilter3, 1);
                if (TextUtils.isEmpty(mKeyWord))
                    StatisticsTools.setClickEvent("1230103");
                else
                    StatisticsTools.setClickEvent("820704");
                break;
            case R.id.search_filter_four:
                showPopWindow(mTvFilter4, 2);
                if (TextUtils.isEmpty(mKeyWord))
                    StatisticsTools.setClickEvent("1230104");
                else
                    StatisticsTools.setClickEvent("820705");
                break;
        }
    }


    /**
     * 设置品牌的布局
     */
    private void showBrandLayout() {
        // The confirm row is always shown for brands, and the grid is hidden so only the brand
        // list fills the panel.
        mConfirmLayout.setVisibility(VISIBLE);
        mGridLayout.setVisibility(VISIBLE);
        mGridView.setVisibility(GONE);
        mViewOutSide.setVisibility(VISIBLE);
        mBrandLayout.setVisibility(VISIBLE);
        //设置品牌选中的背景
        setBrandClickSelet();
        if (MixSearchActivitys.mLetterFilterModel != null) {
            // A fresh adapter is built on each open, and it reads the current selection from
            // mCheckValue, so a reopened list shows earlier picks.
            mLetterAdapter = new LetterIndexAdapter(mContext, MixSearchActivitys.mLetterFilterModel, mCheckValue);
            mIndexListView.setAdapter(mLetterAdapter);
            // Posting defers the height calculation until after layout, when getLocationOnScreen
            // reports where the panel really sits.
            post(new Runnable() {
                @Override
                public void run() {
                    setBrandHeight();
                }
            });
            mLetterAdapter.setOnHotBrandItemClickListener(this);
        }

        // This replaces whatever reset handler an earlier panel installed, and it clears only the
        // "bnf" entries in both maps.
        mTvReset.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                mCheckValue.remove("bnf");
                mCheckDesc.remove("bnf");
                showData();
                mLetterAdapter.notifyDataSetChanged();
                mLetterAdapter.notifyHotAdapter();
            }

        });
        //品牌点击事件
        mIndexListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mLetterAdapter != null) {
                    // The tapped brand's value and description are toggled under "bnf" in both
                    // maps, using the adapter's multi-select flag, so the two maps stay in step.
                    LetterFilterModel.LetterChildBean model = mLetterAdapter.getItem(position);
                    if (model != null) {
                        String value = model.value;
                        String valueDesc = model.valueDesc;
                        String fieldName = "bnf";
                        boolean multile = mLetterAdapter.getMultile();
                        FilterUtil.checkHighFilter(fieldName, value, mCheckValue, multile);
                        FilterUtil.checkHighFilter(fieldName, valueDesc, mCheckDesc, multile);
                        mLetterAdapter.notifyDataSetChanged();
                        mLetterAdapter.notifyHotAdapter();
                        showData();
                    }
                    if (mRefreshFilterListener != null)
                        mRefreshFilterListener.refreshFilter();
                }
            }
        });
    }

    /**
     * The maps are kept by reference, so removals and toggles here change the caller's maps
     * directly. When the static letter model is null, mLetterList keeps its previous value.
     */
    public void setData(List<FilterBean> filterBean, HashMap<String, List<String>> checkValue,
                        HashMap<String, List<String>> checkDesc, String keyWord) {
        if (MixSearchActivitys.mLetterFilterModel != null){
            mLetterList = MixSearchActivitys.mLetterFilterModel.filterChildList;
            // The side bar's letters are drawn from the same model that feeds the brand list.
            mSideBar.drawLetter(MixSearchActivitys.mLetterFilterModel.mLetterList);
        }
        mKeyWord = keyWord;
        mFilterBeans = filterBean;
        mCheckValue = checkValue;
        mCheckDesc = checkDesc;
        showData();
    }

    /**
     * 品牌 主分类 自定义
     */
    private void showData() {
        //设置数据 品牌
        if (mLetterList != null && mLetterList.size() > 0) {
            mLayout1.setVisibility(VISIBLE);
            if (mCheckDesc != null) {
                List<String> listValue = mCheckDesc.get("bnf");
                if (listValue != null && listValue.size() > 0) {
                    mTvFilter1.setText(listValue.get(0));
                    mTvFilter1.setTextColor(Color.parseColor("#f29400"));
                } else {
                    mTvFilter1.setText("品牌");
                    mTvFilter1.setTextColor(Color.parseColor("#353d44"));
                }
            }
        } else {
            // With no brand entries, the brand tab is removed from the bar entirely.
            mLayout1.setVisibility(GONE);
        }
        //设置数据 主分类 自定义
        if (mFilterBeans != null) {
            // Unused slots become INVISIBLE rather than GONE, so they keep their width in the bar.
            // A size above 3 matches no branch, which leaves visibilities and captions as they
            // were.
            int filterSize = mFilterBeans.size();
            if (filterSize == 0) {
                mLayout2.setVisibility(INVISIBLE);
                mLayout3.setVisibility(INVISIBLE);
                mLayout4.setVisibility(INVISIBLE);
            } else if (filterSize == 1) {
                mLayout2.setVisibility(VISIBLE);
                mLayout3.setVisibility(INVISIBLE);
                mLayout4.setVisibility(INVISIBLE);

                setThreeSelect(mFilterBeans.get(0), mTvFilter2, mLayout2);
            } else if (filterSize == 2) {
                mLayout2.setVisibility(VISIBLE);
                mLayout3.setVisibility(VISIBLE);
                mLayout4.setVisibility(INVISIBLE);

                setThreeSelect(mFilterBeans.get(0), mTvFilter2, mLayout2);
                setThreeSelect(mFilterBeans.get(1), mTvFilter3, mLayout3);
            } else if (filterSize == 3) {
                mLayout2.setVisibility(VISIBLE);
                mLayout3.setVisibility(VISIBLE);
                mLayout4.setVisibility(VISIBLE);

                setThreeSelect(mFilterBeans.get(0), mTvFilter2, mLayout2);
                setThreeSelect(mFilterBeans.get(1), mTvFilter3, mLayout3);
                setThreeSelect(mFilterBeans.get(2), mTvFilter4, mLayout4);
            }
        } else {
            // With no filter list, only the captions are hidden; the tab layouts stay clickable,
            // but showPopWindow then returns without opening anything.
            mTvFilter2.setVisibility(INVISIBLE);
            mTvFilter3.setVisibility(INVISIBLE);
            mTvFilter4.setVisibility(INVISIBLE);
        }
    }

    // 设置自定义 主分类选中的值
    private void setThreeSelect(FilterBean filterBean, TextView tvSelect, RelativeLayout mLayout) {
        // Works like the brand caption but keys on filterBean.fieldName and falls back to
        // fieldNameDesc. If mCheckDesc is null, the caption is left untouched.
        if (mCheckDesc != null) {
            List<String> listValue = mCheckDesc.get(filterBean.fieldName);
            if (listValue != null && listValue.size() > 0) {
                tvSelect.setText(listValue.get(0));
                tvSelect.setTextColor(Color.parseColor("#f29400"));
            } else {
                tvSelect.setText(filterBean.fieldNameDesc);
                tvSelect.setTextColor(Color.parseColor("#353d44"));
            }
        }
    }

    /**
     * The brand panel is hidden first. An index with no FilterBean stops here, leaving the panel
     * state otherwise unchanged.
     */
    private void showPopWindow(final TextView v, final int pos) {
        // 处理选中值 和 字段数据传递 显示筛选布局
        mBrandLayout.setVisibility(GONE);

        if (mFilterBeans != null && pos < mFilterBeans.size()) {
            final FilterBean filterBean = mFilterBeans.get(pos);
            showOpenLayout(v, pos, filterBean);
        }
    }

    /**
     * The confirm and reset row appears only for multi-select filters, because single-select picks
     * are applied as soon as they are tapped.
     */
    private void showOpenLayout(final TextView v, final int pos, final FilterBean filterBean) {
        //确定按钮
        if (filterBean.multiSel) {
            mConfirmLayout.setVisibility(VISIBLE);
        } else {
            mConfirmLayout.setVisibility(GONE);
        }

        mGridLayout.setVisibility(VISIBLE);
        mGridView.setVisibility(VISIBLE);
        mViewOutSide.setVisibility(VISIBLE);
        //设置选中的背景
        setClickSelet(pos);

        // A new adapter is built on each open, so the grid reflects the current mCheckValue.
        final CommonFilterAdapter adapter = new CommonFilterAdapter(mContext, filterBean, mCheckValue);
        mGridView.setAdapter(adapter);

        // For single-select filters the previous reset handler stays installed, but the row
        // holding the reset button is hidden.
        if (filterBean.multiSel) {
            mTvReset.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    String fieldName = filterBean.fieldName;
                    mCheckValue.remove(fieldName);
                    mCheckDesc.remove(fieldName);
                    showData();
                    adapter.notifyDataSetChanged();
                }
            });
        }

        // Posted for the same reason as the brand height: the grid's screen position is only valid
        // after layout.
        post(new Runnable() {
            @Override
            public void run() {
                setGridViewHeight(adapter, mGridView);
            }
        });

        //筛选条件点击事件
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // pos is captured from the tab that opened the panel; the tapped cell's index
                // picks the child within that FilterBean.
                filterItemClick(pos, position, adapter);
            }

        });
    }

    //点击切换时背景改变
    private void setClickSelet(int pos) {
        // Every branch uses the same drawable, so the result matches updateFilterBackground for
        // the brand tab and for each filter tab present at the current filter count.
        mLayout1.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
        if (mFilterBeans != null && mFilterBeans.size() > 0) {
            int filterSize = mFilterBeans.size();
            if (filterSize == 1) {
                mLayout2.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
            } else if (filterSize == 2) {
                if (pos == 0) {
                    mLayout2.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                    mLayout3.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                } else if (pos == 1) {
                    mLayout2.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                    mLayout3.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                }
            } else if (filterSize == 3) {
                if (pos == 0) {
                    mLayout2.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                    mLayout3.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                    mLayout4.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                } else if (pos == 1) {
                    mLayout2.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                    mLayout3.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                    mLayout4.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                } else if (pos == 2) {
                    mLayout2.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                    mLayout3.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                    mLayout4.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
                }
            }
        }
    }

    //为品牌设置选中状态的背景
    private void setBrandClickSelet() {
        mLayout1.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
        mLayout2.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
        mLayout3.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
        mLayout4.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
    }

    /**
     * position indexes filterBean.filterChildList directly, so the grid adapter must list children
     * in that order.
     */
    private void filterItemClick(int pos1, int position, CommonFilterAdapter adapter) {
        FilterBean filterBean = adapter.getFilterBean();
        if (filterBean != null && filterBean.filterChildList != null
                && filterBean.filterChildList.size() > 0) {
            List<FilterBean.FilterChildBean> filterChildBeans = filterBean.filterChildList;
            FilterBean.FilterChildBean filterChildBean = filterChildBeans.get(position);
            String value = filterChildBean.value;
            String valueDesc = filterChildBean.valueDesc;
            String fieldName = filterBean.fieldName;
            boolean multiSel = filterBean.multiSel;
            FilterUtil.checkHighFilter(fieldName, value, mCheckValue, multiSel);
            FilterUtil.checkHighFilter(fieldName, valueDesc, mCheckDesc, multiSel);
            adapter.notifyDataSetChanged();
            // A single-select pick is confirmed at once. The panel stays visible for 200 ms before
            // it closes, and the close is skipped if the panel was already hidden.
            if (!multiSel) {
                mConfirmListener.onConfirm();
                if (mGridLayout.getVisibility() == VISIBLE) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGridLayout.setVisibility(GONE);
                            mViewOutSide.setVisibility(GONE);
                            updateFilterBackground();
                        }
                    }, 200);
                }
            }

            // Captions are redrawn in both modes, so a pending multi-select choice already shows
            // on its tab before confirming.
            showData();
            if (mRefreshFilterListener != null)
                mRefreshFilterListener.refreshFilter();
        }
    }

    /**
     * 改变状态.
     */
    public void updateState() {
        // Closes an open panel without reporting a confirm; when the panel is already closed, it
        // does nothing.
        if (mGridLayout.getVisibility() == VISIBLE) {
            showData();
            mGridLayout.setVisibility(GONE);
            mViewOutSide.setVisibility(GONE);
            updateFilterBackground();
        }
    }

    /**
     * 当点击外面区域时更新背景
     */
    private void updateFilterBackground() {
        mLayout1.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
        mLayout2.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
        mLayout3.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
        mLayout4.setBackgroundResource(R.drawable.ob_home_slid_bottom_bg);
    }


    /**
     * 解决gridview显示多行问题  动态设置gridview的高度
     */
    public void setGridViewHeight(BaseAdapter baseAdapter, GridView gridView) {
        // The height allows for three columns of rows that are 30dp tall with 10dp spacing, capped
        // at the space left between the panel top and a 98dp bottom margin.
        if (baseAdapter != null) {
            //计算gridView的高
            int count = baseAdapter.getCount();
            int screen_height = SearchUtil.getScreenHeight(mContext);
            int[] location = new int[2];
            mGridLayout.getLocationOnScreen(location);
            int y = location[1];
            //底部预留高度 98dp
            int bottom_height = 98;
            // re_height is the pixel space from the panel's top to 98dp above the screen bottom.
            // For example, a 1920px screen at density 2 with the panel at y=400 gives 1920-196-400
            // = 1324.
            int re_height = screen_height - DimenUtils.dip2px(mContext, bottom_height) - y;
            int h_size = 30;
            int h_padding = 10;
            int width = SearchUtil.dip2px(mContext, h_size);
            int horizontalSpacing = SearchUtil.dip2px(mContext, h_padding);
            int height;
            // At density 2, width=60 and spacing=20. Six items make two full rows: 2*60 + 3*20 =
            // 180. Seven items make three rows: (2*60+60) + 4*20 = 260, since a partial row adds
            // one row and one extra gap.
            if (count % 3 == 0) {
                height = (count / 3 * width) + ((count / 3) + 1) * horizontalSpacing;
            } else {
                height = (count / 3 * width + width) + ((count / 3) + 2) * horizontalSpacing;
            }
            // This cap keeps a long grid from running past the bottom margin; the grid scrolls
            // inside the smaller height.
            if (height > re_height)
                height = re_height;

            LinearLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, height);
            mGridView.setLayoutParams(params);
        }
    }

    /**
     * The brand panel always takes the whole remaining height, using the same bottom margin as
     * setGridViewHeight, whatever the number of brands.
     */
    private void setBrandHeight() {
        if (mLetterAdapter != null) {
            int screen_height = SearchUtil.getScreenHeight(mContext);
            int[] location = new int[2];
            mGridLayout.getLocationOnScreen(location);
            int y = location[1];
            //底部预留高度 98dp
            int bottom_height = 98;
            int re_height = screen_height - DimenUtils.dip2px(mContext, bottom_height) - y;
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, re_height);
            mBrandLayout.setLayoutParams(params);
        }

    }

    //确定按钮点击事件 多选
    public void setOnConfirmListener(OnConfirmListener l) {
        mConfirmListener = l;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public interface OnRefreshFilterListener {
        void refreshFilter();
    }

    @Override
    public void onHotBrandItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The hot brand grid is wired by LetterIndexAdapter, so parent's adapter is cast to
        // BrandHotAdapter. Its picks toggle the same "bnf" entries as the letter list.
        BrandHotAdapter adapter = (BrandHotAdapter) parent.getAdapter();
        if (adapter != null) {
            FilterBean.FilterChildBean model = adapter.getItem(position);
            if (model != null) {
                String value = model.value;
                String valueDesc = model.valueDesc;
                String fieldName = "bnf";
                boolean multile = adapter.getMultile();
                FilterUtil.checkHighFilter(fieldName, value, mCheckValue, multile);
                FilterUtil.checkHighFilter(fieldName, valueDesc, mCheckDesc, multile);
                adapter.notifyDataSetChanged();
                //刷新品牌列表中的选中状态
                if (mLetterAdapter != null)
                    mLetterAdapter.notifyDataSetChanged();
                showData();
                if (mRefreshFilterListener != null)
                    mRefreshFilterListener.refreshFilter();
            }
        }

    }

    /**
     * Starts at -1 so the first scroll past row 0 always sets the title text.
     */
    private int lastFirstVisibleItem = -1;
    AbsListView.OnScrollListener mOnScrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // Drives a pinned letter title over the brand list. Row 0 hides the title, and other
            // rows show the letter of the first visible brand.
            if (mLetterAdapter != null) {
                if (firstVisibleItem == 0) {
                    mTvletterTitle.setVisibility(GONE);
                } else {
                    mTvletterTitle.setVisibility(VISIBLE);
                    int section = mLetterAdapter.getSectionForPosition(firstVisibleItem);
                    int nextSecPosition = mLetterAdapter.getPositionForSection(section + 1);
                    // The margin is reset and the text changed only when a new row reaches the
                    // top, not on every scroll event.
                    if (firstVisibleItem != lastFirstVisibleItem) {
                        MarginLayoutParams params = (MarginLayoutParams) mTvletterTitle.getLayoutParams();
                        params.topMargin = 0;
                        mTvletterTitle.setLayoutParams(params);
                        LogX.i("firstVisibleItem>>>", "" + firstVisibleItem);
                        // List rows are one ahead of getList() indexes, because row 0 is not an
                        // entry of getList(); row n shows the letter of entry n-1.
                        mTvletterTitle.setText(mLetterAdapter.getList().get(firstVisibleItem - 1).sortLetter);
                    }
                    // When the next row starts a new letter section, the pinned title is pushed up
                    // by the amount the top row's bottom edge has moved into it.
                    if (nextSecPosition == firstVisibleItem + 1) {
                        View childView = view.getChildAt(0);
                        if (childView != null) {
                            int titleHeight = mTvletterTitle.getHeight();
                            int bottom = childView.getBottom();
                            MarginLayoutParams params = (MarginLayoutParams) mTvletterTitle
                                    .getLayoutParams();
                            if (bottom < titleHeight) {
                                // For example, with a 60px title and a top row whose bottom is at
                                // 45px, topMargin becomes -15, so the title slides 15px up as the
                                // next header arrives.
                                float pushedDistance = bottom - titleHeight;
                                params.topMargin = (int) pushedDistance;
                            } else {
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                }
                            }
                            mTvletterTitle.setLayoutParams(params);
                        }
                    }
                    lastFirstVisibleItem = firstVisibleItem;
                }
            }
        }
    };

    SideBar.OnTouchingLetterChangedListener mLetterChangedListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // A single capital letter jumps to that letter's first brand; "#" jumps to the end;
            // any other non-empty text returns to the top.
            if (mLetterAdapter != null && !TextUtils.isEmpty(s)) {
                // 该字母首次出现的位置
                if (s.matches("[A-Z]")) {
                    // The letter is passed as its char code, and getPositionForSection returns -1
                    // when no brand starts with it, which leaves the list where it is.
                    int position = mLetterAdapter.getPositionForSection(s.charAt(0));
                    LogX.e(s + "===position>>>>>>>", "=====" + position + "=====");
                    if (position != -1) {
                        // The added 1 turns the index in getList() into a list row, matching the
                        // offset used in onScroll.
                        mIndexListView.setSelection(position + 1);
                    }
                } else if (s.equals("#")) {
                    mIndexListView.setSelection(mLetterAdapter.getCount());
                } else {
                    mIndexListView.setSelection(0);
                }
            }
        }

    };

    public interface OnClickMoreFilterListener{
        void clickMoreFilter();
    }

    /**
     * Forwarded to the side bar, which is the only part of this view that uses the drawer layout.
     */
    public void setDrawerLayout(DrawerLayout drawerLayout) {
        mSideBar.setDrawerLayout(drawerLayout);
    }

    //刷新筛选的监听
    public void setOnRefreshFilterListener(OnRefreshFilterListener l){
        mRefreshFilterListener = l;
    }
}
