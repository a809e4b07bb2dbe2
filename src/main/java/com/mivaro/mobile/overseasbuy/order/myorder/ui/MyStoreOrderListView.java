/*
 * A view-pager page that hosts one pull-up list, whose adapter is chosen by createAdapter. Index 0
 * loads all store orders and index 1 loads shop items waiting for evaluation. Both adapters report
 * through the private mHandler, which swaps the list for an empty-state hint. The page load,
 * unload and reclick callbacks do nothing.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.shake.view.ViewPagerLayout;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.WaitShopEvaluateListAdapter;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;

/**
 * 门店订单列表View
 * 
 */
public class MyStoreOrderListView extends ViewPagerLayout {
	private Context mContext;
	/**
	 * One list view serves both page types; createAdapter sets its adapter.
	 */
	private PullUpLoadListView mEvaluateListView; // 待评价展示
	protected MyStoreOrderListAdapter mStoreOrderListAdapter;
	protected WaitShopEvaluateListAdapter mShopEvaluateAdapter;
	
	private final int onLineIndex = 0;
	private final int onShopIndex = 1;
	/**
	 * Set by createAdapter and read by showEmptyLayout to pick the hint text.
	 */
	private int pageIndex = 0;
	private LinearLayout mLayoutEmptyContent;
		
	public MyStoreOrderListView(Context context) {
		super(context);
		this.mContext = context;

		// The layout is added before init, because init's findViewById calls search this view's
		// children.
		LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
				mContext).inflate(R.layout.wait_evaluate_view, null);
		addView(linearLayout);
		init();

	}

	private void init() {
		mEvaluateListView = (PullUpLoadListView) findViewById(R.id.waitEvaListView);
		mEvaluateListView.setDivider(new ColorDrawable(0));
		mLayoutEmptyContent = (LinearLayout) findViewById(R.id.layout_empty_content);
	}
	
	/**
	 * 没有订单显示页面
	 */
	public void showEmptyLayout() {
		// The list is hidden and the container's old contents are removed first, so repeated empty
		// messages never stack more than one hint.
		mLayoutEmptyContent.setVisibility(View.VISIBLE);
		LinearLayout linearLayout = (LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.activity_empty_order_list_layout, null);
		TextView emptyTextView = (TextView) linearLayout.findViewById(R.id.empty_hint_text);
		String contentText = getResources().getString(R.string.order_empty_store_all);
		// The all-orders hint is the default; only the evaluation page uses the other text.
		if(pageIndex == onShopIndex){
			contentText = getResources().getString(R.string.order_empty_store_wp);
		}
		emptyTextView.setText(contentText);
		mEvaluateListView.setVisibility(View.GONE);
		mLayoutEmptyContent.removeAllViews();
		mLayoutEmptyContent.setGravity(Gravity.CENTER);
		mLayoutEmptyContent.addView(linearLayout);
	}

	/**
	 * An index other than 0 or 1 stores the index but leaves the list without an adapter.
	 */
	public void createAdapter(int pageIndex,ImageLoader imageLoder) {
		this.pageIndex = pageIndex;
		switch (pageIndex) {
		case onLineIndex:
			mStoreOrderListAdapter = new MyStoreOrderListAdapter(mContext,"all",mHandler,imageLoder);
			mEvaluateListView.setAdapter(mStoreOrderListAdapter);
			break;
		case onShopIndex:
			mShopEvaluateAdapter = new WaitShopEvaluateListAdapter(mHandler, mContext,imageLoder);
			mEvaluateListView.setAdapter(mShopEvaluateAdapter);
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageLoad() {
	
	}

	@Override
	public void onPageUnLoad() {
	
	}

	@Override
	public void onPageReClick() {
	
	}

	/**
	 * Field initializers run before the constructor body, so this handler already exists when
	 * createAdapter passes it to an adapter.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SuningEbuyHandleMessage.ORDER_LIST_EMPTY:
			case SuningEbuyHandleMessage.NO_SHOPSCONTENT_MSG:
				showEmptyLayout();
				break;
			default:
				break;
			}
		}
	};

}
