/*
 * Shows a product's detail in three swipeable pages (graphic detail, parameters and reviews) under
 * three tappable title tabs. onCreate reads the product and review data from the launching Intent
 * and turns the product into an EvaluateProduct descriptor for the review page. It then builds the
 * tabs and the pager. A page selected by swipe or by tapping a title goes through change_state,
 * which restyles all three tabs and asks the selected page to load its content from the shared
 * ProductInfo. The three pages are created once and stay attached to the pager for the life of the
 * activity.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EvaluateProduct;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.LoadChildViewListener;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailGraphicView;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.GoodsDetailParamsView;
import com.mivaro.mobile.overseasbuy.utils.LoadViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThreeTabViewActivity extends BaseFragmentActivity {
	
	private TextView pagetitleWhole;
	private TextView pagetitleGood;
	private TextView pagetitleMid;
	private ImageView pagetitleWholeCursor;
	private ImageView pagetitleGoodCursor;
	private ImageView pagetitleMidCursor;
	
	private ViewPager mViewPager;
	private List<View> mViewsList;
	
	private GoodsDetailGraphicView mEvaluateViewOneWhole;//图文详情布局
	private GoodsDetailParamsView mEvaluateViewOneGood;  //参数
	private NewEvaluateWholeView mEvaluateViewOneMid;    //评论布局
	
	/**
	 * Review tag list from the "eveLuateToplabels" extra; it is null when the extra is absent and
	 * is passed unchanged to the review page.
	 */
	private List<EveLuateToplabel> mEveLuateToplabels = null;//评论标签数据
	private ProductInfo mProductInfo;
	private EvaluateProduct mProduct = null;
	
	/**
	 * Read from the "goodRate" extra, defaulting to 100 when the Intent does not carry it.
	 */
	private double goodRate;//好评率
	
	/**
	 * Page to open first; mEvaTabIndex is handed to the review page as that page's own initial
	 * tab.
	 */
	private int mTabIndex = 0;
	private int mEvaTabIndex=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.three_tab_pager_view, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.goodsdetail);
		setBackBtnVisibility(View.VISIBLE);

        // Must run before InitViewPager, since the review page is built from mProduct,
        // mEveLuateToplabels, goodRate and mEvaTabIndex; InitTextView must also come first because
        // it looks up mViewPager.
        getIntentData();
		InitTextView();
		InitViewPager();
	}
	
	private void getIntentData(){
		Intent intet = getIntent();
		 mProductInfo =(ProductInfo)intet.getSerializableExtra("ProductInfo");
		 // Built right after mProductInfo is read, because getProduct reads that object's fields.
		 mProduct = getProduct();
		 mEveLuateToplabels = intet.getParcelableArrayListExtra("eveLuateToplabels");
		 goodRate = intet.getDoubleExtra("goodRate", 100);
		 mTabIndex = intet.getIntExtra("mTabIndex", 0);
		 mEvaTabIndex = intet.getIntExtra("mEvaTabIndex", 0);
	}
	
	/**
	 * Maps ProductInfo into the review request descriptor: the product code is copied, the shop id
	 * comes from the vendor code, and prdType/prdTypeVal are picked from isPass.
	 */
	private EvaluateProduct getProduct() {
		EvaluateProduct mProduct = new EvaluateProduct();
		mProduct.productCode = mProductInfo.goodsCode;
		// An empty vendor code is replaced by a fixed ten-character placeholder; a null one is
		// copied as it is, because "".equals(null) is false.
		if ("".equals(mProductInfo.vendorCode)) {
		    mProduct.shopId = "0000000000";
		} else {
		    mProduct.shopId = mProductInfo.vendorCode;
		}
		// isPass "1" or "2" gives type "style" keyed by passPartNumber; "4" gives "package", and
		// any other value, null included, gives "general"; both of those are keyed by the product
		// code.
		if ("1".equals(mProductInfo.isPass) || "2".equals(mProductInfo.isPass)) {
		    mProduct.prdType = "style";
		    mProduct.prdTypeVal = mProductInfo.passPartNumber;
		} else if ("4".equals(mProductInfo.isPass)) {
		    mProduct.prdType = "package";
		    mProduct.prdTypeVal = mProduct.productCode;
		} else {
		    mProduct.prdType = "general";
		    mProduct.prdTypeVal = mProduct.productCode;
		}
		return mProduct;
	}
	
	/**
	 * 赋值
	 */
	private void InitTextView() {
	    pagetitleWholeCursor = (ImageView) this
		    .findViewById(R.id.pagetitle_whole_cursor);
	    pagetitleGoodCursor = (ImageView) this
		    .findViewById(R.id.pagetitle_good_cursor);
	    pagetitleMidCursor = (ImageView) this
		    .findViewById(R.id.pagetitle_mid_cursor);
	    pagetitleWhole = (TextView) findViewById(R.id.pagetitle_whole);
	    pagetitleGood = (TextView) findViewById(R.id.pagetitle_good);
	    pagetitleMid = (TextView) findViewById(R.id.pagetitle_mid);
	    mViewPager = (ViewPager) findViewById(R.id.viewPager);
	
	    // Each title carries its page index; a tap only moves the pager, and the restyling follows
	    // from the page-change listener.
	    pagetitleWhole.setOnClickListener(new MyOnClickListener(0));
	    pagetitleGood.setOnClickListener(new MyOnClickListener(1));
	    pagetitleMid.setOnClickListener(new MyOnClickListener(2));
	}
	private void InitViewPager() {
		//初始化视图界面
	    mEvaluateViewOneWhole = new GoodsDetailGraphicView(this, null, null);
	    mEvaluateViewOneGood = new GoodsDetailParamsView(this);
	    // List order fixes page indices 0, 1 and 2, which must match the indices used by the click
	    // listeners and change_state.
	    mEvaluateViewOneMid = new NewEvaluateWholeView(this, mProduct, mEveLuateToplabels, goodRate,mEvaTabIndex);
	    mViewsList = new ArrayList<View>();
	    mViewsList.add(mEvaluateViewOneWhole);
	    mViewsList.add(mEvaluateViewOneGood);
	    mViewsList.add(mEvaluateViewOneMid);
	    //加载数据
	    mViewPager.setAdapter(new MyViewPagerAdapter(mViewsList));
	    mViewPager.setCurrentItem(mTabIndex);
	    // Called directly because the page-change listener is attached only afterwards, and
	    // setCurrentItem(0) on a fresh pager reports no selection anyway.
	    change_state(mTabIndex);
	    // Without product info no listener is installed, so later page changes leave the tab
	    // styles and page content as they were.
	    if (mProductInfo != null) {
	    	mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	    }
	}
	
	/**
	 * true marks the tab as selected: tab cursor drawable, 15dip text in the normal search-tab
	 * colour; false gives the line drawable and 13dip text in another colour.
	 */
	private void checkPageState(TextView tv, ImageView iv, boolean state) {
	    if (state) {
	    	iv.setBackgroundResource(R.drawable.store_detail_tab);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15f);
		tv.setTextColor(getResources().getColor(
		R.color.search_tap_text_normal));
	    } else {
	    	iv.setBackgroundResource(R.drawable.line);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13f);
		tv.setTextColor(getResources().getColor(
		R.color.pub_color_nine));
	    }
	}
	
	/**
	 * 根据选中位置切换三个标签的样式并加载对应页面
	 * 
	 */
	public void change_state(int position) {
		// Positions outside 0 to 2 fall to default and change nothing.
		switch (position) {
		case 0:
		    // Loading is skipped when there is no product info, and the instanceof test runs the
		    // call only when the view implements the loader interface.
		    if (mProductInfo != null && mEvaluateViewOneWhole instanceof LoadChildViewListener) {
		    	mEvaluateViewOneWhole.onLoadViewListener(mProductInfo);
		    }
		    checkPageState(pagetitleWhole, pagetitleWholeCursor, true);
		    checkPageState(pagetitleGood, pagetitleGoodCursor, false);
		    checkPageState(pagetitleMid, pagetitleMidCursor, false);
	
		    break;
		case 1:
		    if (mProductInfo != null && mEvaluateViewOneGood instanceof LoadChildViewListener) {
		    	mEvaluateViewOneGood.onLoadViewListener(mProductInfo);
		    }
		    checkPageState(pagetitleWhole, pagetitleWholeCursor, false);
		    checkPageState(pagetitleGood, pagetitleGoodCursor, true);
		    checkPageState(pagetitleMid, pagetitleMidCursor, false);
	
		    break;
		case 2:
		    // The review page loads without arguments because it received its EvaluateProduct at
		    // construction; this case tests for LoadViewListener rather than
		    // LoadChildViewListener.
		    if (mProductInfo != null && mEvaluateViewOneMid instanceof LoadViewListener) {
				mEvaluateViewOneMid.onLoadViewListener();
		    }
		    checkPageState(pagetitleWhole, pagetitleWholeCursor, false);
		    checkPageState(pagetitleGood, pagetitleGoodCursor, false);
		    checkPageState(pagetitleMid, pagetitleMidCursor, true);
	
		    break;
		default:
		    break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
		
	//ViewPage转换监听
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	//当页面被滑动时调用
		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}
	//当页面改变时的调用
		@Override
		public void onPageSelected(int position) {
		    change_state(position);
		}
	
	//页面被滑动后状态改变时调用
		@Override
		public void onPageScrollStateChanged(int arg0) {
	
		}
	}
	
	//ViewPage适配器
	public class MyViewPagerAdapter extends PagerAdapter {

	    private List<View> mListViews;
	    /**
	     * Records which positions have already been added to the container, so each view is added
	     * once and afterwards only made visible again.
	     */
	    private HashMap<Integer, Boolean> his = new HashMap<Integer, Boolean>();

	    // 构造适配器，传入view数组
	    public MyViewPagerAdapter(List<View> listViews) {
		mListViews = listViews;
	    }

	    // 隐藏一个view
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
		// The view is hidden rather than removed, so it stays a child of the container and keeps
		// whatever it loaded.
		mListViews.get(position).setVisibility(View.INVISIBLE);
	    }

	    // 增加一个view
	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
		// A view's first instantiation attaches it and later ones only show it again, since adding
		// a view that already has a parent throws.
		if (!his.containsKey(position)) {
		    container.addView(mListViews.get(position));
		    his.put(position, true);
		} else {
		    mListViews.get(position).setVisibility(View.VISIBLE);
		}
		return mListViews.get(position);
	    }

	    // 获取个数
	    @Override
	    public int getCount() {
		return mListViews.size();
	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page View itself as the key, so an identity comparison is
		// enough.
		return view == object;
	    }
	
	}
	
	private class MyOnClickListener implements View.OnClickListener {
	    private int index = 0;

	    public MyOnClickListener(int i) {
	    	index = i;
	    }

	    public void onClick(View v) {
		mViewPager.setCurrentItem(index);
	    }
	};
	
}
