/*
 * Shows the screen that follows a submitted evaluation. It reads an EvaluatePrepareInfo from the
 * intent and shows either the cloud-diamond block or the no-diamond text, depending on the diamond
 * count. It then requests the number of orders still waiting for evaluation. The "go evaluate"
 * link is revealed, and given its click action, only when that request reports success through
 * handleMessage; the link opens the order list with index 3. The back key, the title back button
 * and the "完成" button all open the order list with index 0 and close this screen.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.WaitEvaluateNumProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;

public class GoodsEvaluateSuccessActivitys extends BaseFragmentActivity {

	/** 完成按钮 */
	private Button btnOk;
	/**
	 * 云钻数
	 */
	private TextView diamondNumTv;
	/**
	 * 去评价
	 */
	private TextView goEvaTv;
	/**
	 * 云钻布局
	 */
	private LinearLayout diamondLl;
	private TextView noDiamondTv;
	private EvaluatePrepareInfo evaluatePrepareInfo;

	@Override
	public void handleMessage(Message msg) {
		// Replies that arrive after the screen starts finishing are dropped, so no views of a
		// closing screen are touched.
		if (!isFinishing()) {
			switch (msg.what) {
			case SuningEbuyHandleMessage.EVALUATE_NUM_SUCCESS:
				goEvaTv.setVisibility(View.VISIBLE);
				afterEvaNumSuccess(msg);
				break;
			case SuningEbuyHandleMessage.NO_CONTENT_MSG:
				// INVISIBLE keeps the link's space in the layout, so the rest of the page does not
				// shift.
				goEvaTv.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 待评价数请求成功后执行
	 * 
	 * @param msg
	 */
	private void afterEvaNumSuccess(Message msg) {
		// The click action is set only here, so before a successful reply the link, though hidden,
		// does nothing.
		goEvaTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				jumpToWaitEvaluate();
			}
		});
	}

	/**
	 * 返回监听
	 */
	private View.OnClickListener exitListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			jumpToOrderCenter();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setIsUseSliding(false);
		setContentView(R.layout.activity_good_eva_success, true);
		setPageTitle(R.string.act_myebuy_evaluate_success_title);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		// Must run before initCompones, which reads evaluatePrepareInfo.cloudDiamond; without the
		// extra the field stays null and that read throws.
		getIntentData();
		initCompones();
		requestEvaNum();
	}

	private void getIntentData() {
		Intent intent = getIntent();
		evaluatePrepareInfo = (EvaluatePrepareInfo) intent.getSerializableExtra("evaluatePrepareInfo");
	}

	/**
	 * 初始化控件
	 */
	private void initCompones() {
		findViewById(R.id.navi_yi).setVisibility(View.GONE);
		diamondNumTv = (TextView) findViewById(R.id.diamondNumTv);
		goEvaTv = (TextView) findViewById(R.id.goEvaTv);
		diamondLl = (LinearLayout) findViewById(R.id.diamondLl);
		noDiamondTv = (TextView) findViewById(R.id.noDiamondTv);
		
		// A count of zero or less shows noDiamondTv in place of the diamond block; any positive
		// count does the reverse.
		if(evaluatePrepareInfo.cloudDiamond <= 0){
			diamondLl.setVisibility(View.GONE);
			noDiamondTv.setVisibility(View.VISIBLE);
		}else{
			diamondLl.setVisibility(View.VISIBLE);
			noDiamondTv.setVisibility(View.GONE);
		}

		// Stays hidden until the wait-evaluate count request answers.
		goEvaTv.setVisibility(View.INVISIBLE);

		// The back button and the right-hand button share exitListener, so both leave the same
		// way.
		setBackBtnOnClickListener(exitListener);
		btnOk = (Button) findViewById(R.id.btn_right);
		btnOk.setVisibility(View.VISIBLE);
		btnOk.setText("完成");
		btnOk.setOnClickListener(exitListener);

	}

	private void requestEvaNum() {
		// The processor gets mHandler, so its result comes back as a message to handleMessage
		// above.
		WaitEvaluateNumProcessor mProcessor = new WaitEvaluateNumProcessor(mHandler);
		mProcessor.sendRequest();
	}

	/** 待评价 */
	private void jumpToWaitEvaluate() {
		Intent evaluateIntent = new Intent(GoodsEvaluateSuccessActivitys.this, MyOrderListActivity.class);
		// Same target as jumpToOrderCenter but with index 3 and SINGLE_TOP added; this screen is
		// not finished here.
		evaluateIntent.putExtra("initIndex", 3);
		evaluateIntent.putExtra("updateAgain", true);
		evaluateIntent.putExtra("fromFlag", "GoodsEvaluateSuccessActivitys");
		evaluateIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		evaluateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(evaluateIntent);
	}

	/** 我的订单 */
	private void jumpToOrderCenter() {
		Intent intent = new Intent();
		intent.setClass(GoodsEvaluateSuccessActivitys.this, MyOrderListActivity.class);
		intent.putExtra("initIndex", 0);
		intent.putExtra("updateAgain", true);
		intent.putExtra("fromFlag", "GoodsEvaluateSuccessActivitys");
		// Only CLEAR_TOP is set here, unlike jumpToWaitEvaluate; finish() then closes this screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press (repeat count 0) is redirected and consumed; every other key
		// returns false without passing to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			jumpToOrderCenter();
			return true;
		}
		return false;
	}

}
