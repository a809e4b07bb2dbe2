/*
 * Holds a full-size filter panel: it inflates the panel layout and gives the inner content area a
 * bottom margin of one fifth of HomeMenuActivity.height. initData links a
 * FlitrationCategoryAdapter to the static filter lists and check maps held by MixSearchActivitys.
 * The adapter is given both the category list and the content list. The cancel button clears the
 * shared selection state: the static currentItem, FlitrationCategoryAdapter.selectItem and
 * MixSearchActivitys.mCurrentCheckValue. initData should be called after construction and after
 * those static fields are filled; otherwise no adapter is built and cancel does nothing.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.search.adapter.FlitrationCategoryAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.FlitrationContentAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.PriceAdapter;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.logical.SearchCityDao;
import com.mivaro.mobile.overseasbuy.search.logical.SearchProvinceProcessor;
import com.mivaro.mobile.overseasbuy.search.model.CategoryBean;
import com.mivaro.mobile.overseasbuy.search.model.FilterBean;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.search.util.CategoryUtil;
import com.mivaro.mobile.overseasbuy.search.util.FilterUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.HashMap;
import java.util.List;

public class FilterNavLayout extends LinearLayout implements OnClickListener {
	private String mCi = "";
	private String mCategoryName = "";
	private String mSearchCount = "0";
	private List<CategoryBean> mCategoryDataList;
	private List<FilterBean> mFilterDataList;
	private HashMap<String, List<String>> mCurrentCheckValue;
	private HashMap<String, List<String>> mCurrentCheckDesc;
	private Context mContext;
	private LayoutInflater mInflater;
	private LinearLayout mMainLayout;
    private RelativeLayout mContentLayout;
    private boolean mClickClear = false;
    private String mSearchWord = "";
    private boolean mHwg = false;
    private Button btnCancel;
    private ListView mLvCatagory, mLvContent;
    
    private CommitListener commitListener;
    private FlitrationCategoryAdapter categoryAdapter;
    private FlitrationContentAdapter contentAdapter;
    
	public FilterNavLayout(Context context) {
		super(context);
		init(context);
	}

	public FilterNavLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FilterNavLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	/**
	 * All setup runs inside one try block. If any step throws, the later steps are skipped and
	 * only the exception message is logged, so the view fields can stay null.
	 */
	private void init(Context context) {
        mContext = context;
        try {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
            setOrientation(VERTICAL);
            // Integer arithmetic, so a height of 1920 gives a 384 px bottom margin for the content
            // area.
            int height = HomeMenuActivity.height * 1 / 5;
            // Android drops touch events on this view while its window is covered by another
            // visible window.
            setFilterTouchesWhenObscured(true);
            setFitsSystemWindows(true);
            FilterNavLayout.LayoutParams params = new FilterNavLayout.LayoutParams(
                    FilterNavLayout.LayoutParams.MATCH_PARENT, FilterNavLayout.LayoutParams.MATCH_PARENT);
            setLayoutParams(params);
            // Inflated with a null root, so the root's own layout params come from the
            // LinearLayout defaults of addView.
            mMainLayout = (LinearLayout) mInflater.inflate(R.layout.layout_search_flitration, null);
            addView(mMainLayout);
            FilterNavLayout.LayoutParams paramsContent = new FilterNavLayout.LayoutParams(
                    FilterNavLayout.LayoutParams.MATCH_PARENT, FilterNavLayout.LayoutParams.MATCH_PARENT);
            paramsContent.setMargins(0, 0, 0, height);
            mContentLayout = (RelativeLayout) mMainLayout.findViewById(R.id.rl_flitration_opt);
            mContentLayout.setLayoutParams(paramsContent);
            // Consume touches so they don't reach the views below
            mContentLayout.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });

            initView();
            initListener();
        }catch (Exception e){
            LogX.i("FilterNavLayout", e.getMessage());
        }
	}

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mLayoutHeight = mMainLayout.getMeasuredHeight();
    }

    /**
	 * 初始化View
	 */
	private void initView() {
        mLvCatagory = (ListView) mMainLayout.findViewById(R.id.lv_flitration_category);
        mLvContent = (ListView) mMainLayout.findViewById(R.id.lv_flitration_content);
        btnCancel = (Button) mMainLayout.findViewById(R.id.btn_cancel);
	}

	/**
	 * 初始化数据
	 */
	public void initData() {
        mCategoryDataList = MixSearchActivitys.mCategoryDataList;
        mFilterDataList = MixSearchActivitys.mFilterDataList;
        mCurrentCheckValue = MixSearchActivitys.mCurrentCheckValue;
        mCurrentCheckDesc = MixSearchActivitys.mCurrentCheckDesc;
		mCategoryDataList = MixSearchActivitys.mCategoryDataList;
        mFilterDataList = MixSearchActivitys.mFilterDataList;
		mCurrentCheckValue = MixSearchActivitys.mCurrentCheckValue;
		mCurrentCheckDesc = MixSearchActivitys.mCurrentCheckDesc;

        FilterBean filterBean = new FilterBean();
        filterBean.fieldNameDesc = "品牌";
        filterBean.fieldName = "bnf";
        if(mFilterDataList != null && mCurrentCheckValue != null){
            categoryAdapter = new FlitrationCategoryAdapter(mContext, mFilterDataList, mCurrentCheckValue, mLvContent, false);
            mLvCatagory.setAdapter(categoryAdapter);
        }
	}

	/**
	 * 初始化地址展示
	 */
	private void displayCity() {
		SuningEBuyConfig.getInstance().getPreferencesVal("city",
						mContext.getString(R.string.act_store_home_city_dn));
		if (SuningEBuyApplication.getInstance().provinceList == null
				|| SuningEBuyApplication.getInstance().cityList == null) {
			new SearchProvinceProcessor(mHandler).getProvince();
		}
	}

	/**
	 * Created with the no-argument Handler constructor, so it uses the Looper of the thread that
	 * builds this view. A successful province load starts a city load with an empty argument;
	 * every other message is ignored.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SearchConstants.SEARCH_PROVINCE_SUCCESS:
				new SearchCityDao(mHandler).getCity("");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * commitListener.onClick runs when onClick gets a click from the view with id btn_ok.
	 */
	public void setOnCommitListener(CommitListener l){
        commitListener = l;
    }

	/**
	 * 初始化价格数据
	 */
	private void displayPrice() {
		// Runs only when MixSearchActivitys holds a price bean.
		if (MixSearchActivitys.mPriceBean != null) {
			new PriceAdapter(mContext, MixSearchActivitys.mPriceBean, mCurrentCheckValue);
		}
	}

	private void initListener() {
		btnCancel.setOnClickListener(this);
	}

	/**
	 * Returns early on a null or empty category list. With no mCi and no clear requested, it uses
	 * the selected category to find its second-level and third-level positions. When nothing is
	 * selected, it falls back to a default second-level position. mCi and mCategoryName are set
	 * only when a third-level position is found. When mCi is set, it finds the positions from mCi
	 * and updates only the name.
	 */
	private void displayCategory() {
		if (mCategoryDataList == null || (mCategoryDataList != null && mCategoryDataList.size() <= 0)) {
			return;
		}
		int mPositionRight = -1, position = -1;
		if (TextUtils.isEmpty(mCi) && !mClickClear) {
			CategoryBean selectBean = CategoryUtil.getSelectCi(mCategoryDataList);
			if (null != selectBean) {
				mPositionRight = CategoryUtil.getCurrentThreeCatPos(selectBean);
				position = CategoryUtil.getSelSeconCatPos(mCategoryDataList, selectBean);
			} else {
				position = CategoryUtil.getSecondCatPos(mCategoryDataList);
			}
			if (mPositionRight != -1) {
				mCi = mCategoryDataList.get(position).childList.get(mPositionRight).id;
				mCategoryName = mCategoryDataList.get(position).childList.get(mPositionRight).name;
			}
		} else {
			position = CategoryUtil.getCurrentCatPos(mCi, mCategoryDataList);
			mPositionRight = CategoryUtil.getCurrentThreeCatPos(mCi, mCategoryDataList.get(position));
			if (-1 != mPositionRight) {
				mCategoryName = mCategoryDataList.get(position).childList.get(mPositionRight).name;
			}
		}

	}

	private void updateCategory(int position) {
		if (TextUtils.isEmpty(mCi)) {
			CategoryUtil.getCurrentThreeCatPos(mCategoryDataList.get(position));
		} else {
			CategoryUtil.getCurrentThreeCatPos(mCi, mCategoryDataList.get(position));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
            if(categoryAdapter != null){
                currentItem = null;
                if(FlitrationCategoryAdapter.selectItem != null){
                    FlitrationCategoryAdapter.selectItem.clear();
                }
                FilterUtil.clearCheckState(MixSearchActivitys.mCurrentCheckValue);
                categoryAdapter.notifyState();
            }
			break;
        case R.id.btn_ok:
            if(commitListener != null){
                commitListener.onClick();
            }
            break;
		default:
			break;
		}
	}

	/**
	 * Sends a fixed statistics event for each known key; unknown keys send nothing. sp must not be
	 * null.
	 */
	private void setStaticsDiscount(String sp) {
		if (sp.equals("djh")) {
			StatisticsTools.setClickEvent("1230701");
        } else if (sp.equals("zj")) {
			StatisticsTools.setClickEvent("1230702");
        } else if (sp.equals("fq")) {
			StatisticsTools.setClickEvent("1230703");
        } else if (sp.equals("hwg")) {
			StatisticsTools.setClickEvent("1230704");
        } else if (sp.equals("newPro")) {
			StatisticsTools.setClickEvent("1230705");
        } else if (sp.equals("qg")) {
			StatisticsTools.setClickEvent("1230621");
        } else if (sp.equals("tg")) {
			StatisticsTools.setClickEvent("1230622");
        } else if (sp.equals("zxtc")) {
			StatisticsTools.setClickEvent("1230623");
        } else if (sp.equals("qdzx")) {
			StatisticsTools.setClickEvent("1230624");
        }
	}

    /**
     * Used by the host to learn that the panel's confirm button was pressed.
     */
    public interface CommitListener{
        public void onClick();
    }

    /**
     * Static, so one value is shared by every panel; cancel resets it to null.
     */
    public static String currentItem;
    /**
     * Stays 0 until some instance's onSizeChanged runs.
     */
    public static int mLayoutHeight = 0;
}
