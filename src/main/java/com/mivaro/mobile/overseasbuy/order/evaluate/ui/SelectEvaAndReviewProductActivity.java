/*
 * Lists the products of one order that can be evaluated for the first time or evaluated again.
 * Once getUserInfo succeeds, it reads one of four intent extras (orderDetail, order, reserveOrder,
 * reserveOrderDetail) and builds a SelectEvaAndReviewProductAdapter that shares this screen's
 * mHandler. A GET_ONE_EVALUATED_CONTENT_SUCCESS message opens AdditionalEvaluateActivity with
 * request code 557. A RESULT_OK back from it re-requests the order detail, and the reply rebuilds
 * the list through handleMessage. The evaAndReEvaed flag set there decides, on leaving, whether to
 * relaunch an order list or return RESULT_OK to the caller.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluateInfo;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.MyOrderDetailProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.MyReserveOrderDetailProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyShopOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyReserveOrderListActivity;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * 首次评价和再次评价的商品选择列表页
 */
public class SelectEvaAndReviewProductActivity extends BaseFragmentActivity {

	/** 调用方按钮点击后跳转过来的 常规订单 */
	private MyOrder mOrder;
	private MyOrderDetail mOrderDetail;
	/** 预约订单 */
	private MyReserveOrder mReserveOrder;
	private MyReserveOrderDetail mReserveOrderDetail;
	private MyShopOrder mShopOrder;
	private ListView mListView;
	private ImageLoader mImageLoader;
	private SelectEvaAndReviewProductAdapter mAdapter;
	private LinearLayout layoutEmpty;
	
	/**
	 * Set to true only when AdditionalEvaluateActivity returns RESULT_OK; any later return without
	 * RESULT_OK sets it back to false.
	 */
	private boolean evaAndReEvaed = false;

	@Override
	public void handleMessage(Message msg) {
		// The superclass handles the message first; the loading view is then hidden for every
		// message type, as long as the screen is not finishing.
		super.handleMessage(msg);
		if (!isFinishing()) {
			hideInnerLoadView();
			switch (msg.what) {
			// 常规订单详情
			case SuningEbuyHandleMessage.SHOW_ORDER_DETAIL:
				MyOrderDetail oDetail = (MyOrderDetail) msg.obj;
				updateListNormal(oDetail);
				break;
			// 预约订单详情
			case SuningEbuyHandleMessage.SHOW_ORDER_DETAIL_RESERVE:
				MyReserveOrderDetail rDetail = (MyReserveOrderDetail) msg.obj;
				updateListReserve(rDetail);
				break;
			// 获取单条评价内容成功
			case SuningEbuyHandleMessage.GET_ONE_EVALUATED_CONTENT_SUCCESS:
				// Expects an EvaluateInfo in msg.obj and passes it on as the "mEvaluateInfo"
				// extra.
				skipToReView(msg);
				break;
			// 获取单条评价内容失败
			case SuningEbuyHandleMessage.GET_ONE_EVALUATED_CONTENT_FAIL:
				displayToast(R.string.cannot_get_one_eva_content);
				break;
			default:
				hideInnerLoadView();
				break;
			}
		}
	}

	/** 跳转至追加评价页面 */
	private void skipToReView(Message msg) {
		EvaluateInfo mEvaluateInfo = (EvaluateInfo) msg.obj;
		Intent intent = new Intent();
		intent.putExtra("mEvaluateInfo", mEvaluateInfo);
		intent.setClass(this, AdditionalEvaluateActivity.class);
		// 557 is the request code that onActivityResult matches below.
		startActivityForResult(intent,
				557);
	}

	/** 预约刷新列表 */
	private void updateListReserve(MyReserveOrderDetail rDetail) {
		hideInnerLoadView();
		// An empty product list swaps the list for the empty layout; otherwise a fresh adapter
		// replaces any earlier one.
		if (rDetail.getCanEvaAndReviewProducts().size() <= 0) {
			showEmptyLayout();
		} else {
			mAdapter = new SelectEvaAndReviewProductAdapter(this, mHandler,
					mImageLoader, rDetail);
			mListView.setAdapter(mAdapter);
		}
	}

	/** 常规刷新列表 */
	private void updateListNormal(MyOrderDetail oDetail) {
		hideInnerLoadView();
		if (oDetail.getCanEvaAndReviewProducts().size() <= 0) {
			showEmptyLayout();
		} else {
			mAdapter = new SelectEvaAndReviewProductAdapter(this, mHandler,
					mImageLoader, oDetail);
			mListView.setAdapter(mAdapter);
		}
	}

	/** 显示空页面 */
	private void showEmptyLayout() {
		mListView.setVisibility(View.GONE);
		layoutEmpty.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_evaluate_product_select, true);
		setPageTitle(R.string.eval_page_title);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		setBackBtnVisibility(View.VISIBLE);
		mListView = (ListView) findViewById(R.id.return_product_lv);
		layoutEmpty = (LinearLayout) findViewById(R.id.layout_empty_content);
		mImageLoader = new ImageLoader(this);

		// initData runs only from the success callback, so the list is filled only after user info
		// is available.
		getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
			@Override
			public void sucess() {
				initData();
			}
		});

	}

	private void initData() {
		// 获取数据
		Bundle bundle = getIntent().getExtras();
		// 常规OrderDetail
		if (bundle.containsKey("orderDetail")) {
			// Each branch sets exactly one of mOrder, mOrderDetail, mReserveOrder or
			// mReserveOrderDetail, and requestOrderDetailToUpdateList and backRecycle later choose
			// their path by which one is set.
			mOrderDetail = getIntent().getParcelableExtra("orderDetail");
			if (mOrderDetail.getCanEvaAndReviewProducts().size() <= 0) {
				showEmptyLayout();
			} else if (mOrderDetail != null) {
				mAdapter = new SelectEvaAndReviewProductAdapter(
						SelectEvaAndReviewProductActivity.this, mHandler,
						mImageLoader, mOrderDetail);
				mListView.setAdapter(mAdapter);
			}
		}
		// 常规Order
		else if (bundle.containsKey("order")) {
			mOrder = getIntent().getParcelableExtra("order");
			// For plain and reserve orders, the products come from the separate "shopOrder" extra,
			// which must also be present.
			mShopOrder = getIntent().getParcelableExtra("shopOrder");
			if (mShopOrder.getCanEvaAndReviewProducts().size() <= 0) {
				showEmptyLayout();
			} else if (mOrder != null) {
				mAdapter = new SelectEvaAndReviewProductAdapter(this, mHandler,
						mImageLoader, mShopOrder);
				mListView.setAdapter(mAdapter);
			}
		}
		// 预约Order
		else if (bundle.containsKey("reserveOrder")) {
			mReserveOrder = bundle.getParcelable("reserveOrder");
			mShopOrder = getIntent().getParcelableExtra("shopOrder");
			if (mShopOrder.getCanEvaAndReviewProducts().size() <= 0) {
				showEmptyLayout();
			} else if (mReserveOrder != null) {
				mAdapter = new SelectEvaAndReviewProductAdapter(this, mHandler,
						mImageLoader, mShopOrder);
				mListView.setAdapter(mAdapter);
			}
		}
		// 预约OrderDetail
		else if (bundle.containsKey("reserveOrderDetail")) {
			mReserveOrderDetail = bundle.getParcelable("reserveOrderDetail");
			if (mReserveOrderDetail.getCanEvaAndReviewProducts().size() <= 0) {
				showEmptyLayout();
			} else if (mReserveOrderDetail != null) {
				mAdapter = new SelectEvaAndReviewProductAdapter(this, mHandler,
						mImageLoader, mReserveOrderDetail);
				mListView.setAdapter(mAdapter);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Only a RESULT_OK return triggers a refresh, because the order status may have changed
		// after an additional evaluation.
		case 557:// 追加评价完毕标识相关属性
			if (resultCode == RESULT_OK) {
				evaAndReEvaed = true;
                requestOrderDetailToUpdateList();
			} else {
				evaAndReEvaed = false;
			}
			break;
		default:
			break;
		}
	}

	/** 从服务端重新请求订单详情，主要为了更新状态 */
	private void requestOrderDetailToUpdateList() {
		displayInnerLoadView();
		// Branches follow the same field that initData set; the chosen processor replies on
		// mHandler, and the reply rebuilds the list in handleMessage.
		if (null != mOrder) {
			MyOrderDetailProcessor myOrderDetailProcessor = new MyOrderDetailProcessor(
					this, mHandler, mShopOrder.getSupplierOrderStatus(), false);
			// 请求订单详情
			myOrderDetailProcessor.sendRequest(mOrder.getOrderId(),
					mShopOrder.getSupplierCode(),
					mShopOrder.getSupplierOrderStatus());
		} else if (null != mOrderDetail) {
			MyOrderDetailProcessor myOrderDetailProcessor = new MyOrderDetailProcessor(
					this, mHandler, mOrderDetail.getOiStatus(), false);
			// 请求订单详情
			myOrderDetailProcessor.sendRequest(mOrderDetail.getOrderId(),
					mOrderDetail.getSupplierCode(), mOrderDetail.getOiStatus());
		} else if (null != mReserveOrder) {
			MyReserveOrderDetailProcessor myReserveOrderDetailProcessor = new MyReserveOrderDetailProcessor(
					this, mHandler, mShopOrder.getSupplierOrderStatus(),
					mShopOrder.getIsNormalCShop() ? "false" : "true",
					mReserveOrder.getSendTime(), false);
			myReserveOrderDetailProcessor.sendRequest(
					mReserveOrder.getOrderId(), mShopOrder.getSupplierCode(),
					mShopOrder.getSupplierOrderStatus());
			displayInnerLoadView();
		} else if (null != mReserveOrderDetail) {
			MyReserveOrderDetailProcessor myReserveOrderDetailProcessor = new MyReserveOrderDetailProcessor(
					this, mHandler, mReserveOrderDetail.getOiStatus(),
					mReserveOrderDetail.getMswl(),
					mReserveOrderDetail.getSendTime(), false);
			myReserveOrderDetailProcessor.sendRequest(
					mReserveOrderDetail.getOrderId(),
					mReserveOrderDetail.getSupplierCode(),
					mReserveOrderDetail.getOiStatus());
			displayInnerLoadView();
		}
	}


    @Override
    protected boolean backRecycle(){
        // After a completed re-evaluation, plain and reserve order paths reopen their own list
        // with updateAgain and CLEAR_TOP. The detail paths, and any path without a re-evaluation,
        // log the click and finish, returning RESULT_OK only when a re-evaluation was completed.
        if (mOrder != null && evaAndReEvaed == true) {
            Intent intent = new Intent();
            intent.setClass(this, MyOrderListActivity.class);
            intent.putExtra("updateAgain", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            
        } else if (mReserveOrder != null && evaAndReEvaed == true) {
            Intent intent = new Intent();
            intent.setClass(this, MyReserveOrderListActivity.class);
            intent.putExtra("updateAgain", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
        	StatisticsTools.setClickEvent("011005003");
        	if (evaAndReEvaed) {
        		Intent intent = new Intent();
        		setResult(RESULT_OK, intent);
        	}
            finish();
            
        }
        // The superclass's backRecycle runs after every branch, and its value is what this method
        // returns.
        return super.backRecycle();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The first back press runs backRecycle, and super.onKeyDown is still called for every
		// key, including this one.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			backRecycle();
		}
		return super.onKeyDown(keyCode, event);
	}
}
