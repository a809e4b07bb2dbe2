/*
 * Lets a user rate a shop for one order item with three star ratings, a text review and an
 * anonymous flag, all sent in one submit. onCreate reads the order ids from the Intent and builds
 * the views with the form hidden. It then asks the server, through VerifyShopEvaluateProcessor,
 * whether the item can still be rated. handleMessage receives that reply and the later submit
 * reply on mHandler; the verify reply shows the form and sets isCommint and serviceCommented,
 * which the submit listener reads. A successful submit returns RESULT_OK and closes the screen.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.PublishShopEvaluateProceesor;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.VerifyShopEvaluateProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.PublishShopEvaParam;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.view.component.MyScrollView;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.Map;

/**
 * 评论店铺评价界面
 */
public class ShopsEvaluateActivity extends BaseFragmentActivity {
	/**
	 * Inclusive bounds on the trimmed review length checked in isVerifly.
	 */
	public static final int MINLENGTH = 5;
	public static final int MAXLENGTH = 500;
	private Button btnSub;
	private EditText evaGoodsEdit;
	private CheckBox evaNonameCheck;

	private RatingBar productSatisRating;// 商品满意度
	private RatingBar logisticsSatisRating;// 物流满意度
	private RatingBar salesclerkSatisRating;// 服务满意度

	private MyScrollView wholeScrollView;
	private LinearLayout noNameLayout; // 匿名评价Layout

	private RelativeLayout salesclerkSatisLayout; // 服务满意度layout

	private String omsOrderId;
	private String omsOrderItemId;
	private String commodityCode;
	/**
	 * Filled from the verify reply; serviceCommented also decides whether the service rating is
	 * shown and sent.
	 */
	private boolean otherCommented;
	private boolean serviceCommented;
	/**
	 * When true, submit only shows a toast and sends nothing. It is set when both parts were
	 * already commented, or after a successful publish.
	 */
	private boolean isCommint;

	TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		// Logs a statistics event after every edit, so typing a sentence logs many events.
		@Override
		public void afterTextChanged(Editable s) {
			StatisticsTools.setClickEvent("1080101");
		}
	};

	RatingBar.OnRatingBarChangeListener starListener = new RatingBar.OnRatingBarChangeListener() {

		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
			// Keeps every rating at one star or more, so the first character sent on submit is
			// never 0; a drag to 0.5 becomes 1.
			if (rating < 1) {
				ratingBar.setRating(1);
			}
			switch (ratingBar.getId()) {
			case R.id.productSatisRating:
				StatisticsTools.setClickEvent("1080303");
				break;
			case R.id.logisticsSatisRating:
				StatisticsTools.setClickEvent("1080404");
				break;
			case R.id.salesclerkSatisRating:
				StatisticsTools.setClickEvent("1080505");
				break;
			default:
				break;
			}
		}
	};

	View.OnClickListener noNameLayoutListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Makes the whole row toggle the checkbox, not just the box itself.
			if (evaNonameCheck.isChecked()) {
				evaNonameCheck.setChecked(false);
			} else {
				evaNonameCheck.setChecked(true);
			}

		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setIsUseSliding(false);
		this.setContentView(R.layout.activity_shops_evaluate, true);
		this.setPageTitle(R.string.evaluate_publish_eva);
		setPageStatisticsTitle(getResources().getString(R.string.ebuy_going_evaluating));
		this.backToLastPage(this, true);
		// Order matters: the intent extras must be read before checkEvaluatable sends
		// omsOrderItemId, and the views and submit button must exist before the verify reply
		// reaches handleMessage.
		getIntentData();
		initCompones();
		checkEvaluatable();

	}

	private void getIntentData() {
		Intent intent = getIntent();
		omsOrderId = intent.getStringExtra("omsOrderId");
		omsOrderItemId = intent.getStringExtra("omsOrderItemId");
		commodityCode = intent.getStringExtra("commodityCode");
	}

	private void initCompones() {
		initTitleBar();
		evaGoodsEdit = (EditText) findViewById(R.id.evaGoodsEdit);
		productSatisRating = (RatingBar) findViewById(R.id.productSatisRating);
		logisticsSatisRating = (RatingBar) findViewById(R.id.logisticsSatisRating);
		salesclerkSatisRating = (RatingBar) findViewById(R.id.salesclerkSatisRating);
		salesclerkSatisLayout = (RelativeLayout) findViewById(R.id.salesclerkSatisLayout);
		evaNonameCheck = (CheckBox) findViewById(R.id.evaNonameCheck);
		wholeScrollView = (MyScrollView) findViewById(R.id.wholeScrollView);
		noNameLayout = (LinearLayout) findViewById(R.id.noNameLayout);
		// The form stays hidden until the verify reply succeeds.
		wholeScrollView.setVisibility(View.GONE);
		productSatisRating.setOnRatingBarChangeListener(starListener);
		logisticsSatisRating.setOnRatingBarChangeListener(starListener);
		salesclerkSatisRating.setOnRatingBarChangeListener(starListener);
		noNameLayout.setOnClickListener(noNameLayoutListener);

		evaGoodsEdit.addTextChangedListener(watcher);

	}

	/**
	 * 标题栏初始化
	 */
	private void initTitleBar() {

		this.setPageTitle(R.string.evaluate_publish_eva);
		// Adds the submit button to the header view, right-aligned with a 16dp margin. The
		// listener field is assigned at construction, so it is already set when onCreate runs
		// this.
		btnSub = new Button(this);
		btnSub.setText(R.string.act_myebuy_shop_evaluate_submit);
		btnSub.setTextSize(19);
		btnSub.setBackgroundDrawable(null);
		btnSub.setTextColor(getResources().getColor(R.color.search_tap_text_selected));
		RelativeLayout mainLayout = (RelativeLayout) this.findViewById(R.id.serviceheader);
		RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rParams.addRule(RelativeLayout.CENTER_VERTICAL);
		rParams.rightMargin = DimenUtils.dip2px(this, 16);
		mainLayout.addView(btnSub, rParams);
		btnSub.setOnClickListener(listener);
		this.findViewById(R.id.navi_yi).setVisibility(View.GONE);

	}

	private void checkEvaluatable() {
		displayInnerLoadView();
		VerifyShopEvaluateProcessor verifyProcessor = new VerifyShopEvaluateProcessor(mHandler);
		verifyProcessor.sendRequest(omsOrderItemId);
	}

	@Override
	public void handleMessage(Message msg) {
		// Replies that arrive after finish() are dropped, so no toast or view update runs on a
		// closing screen.
		if (isFinishing()) {
			return;
		}
		switch (msg.what) {
		case SuningEbuyHandleMessage.PUBLISHSHOPEVALUATE_SUCESS_MSG:
			hideInnerLoadView();
			displayToast(R.string.success_toast);
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
			// Blocks any further taps that arrive before the activity is gone.
			isCommint = true;
			break;
		case SuningEbuyHandleMessage.PUBLISHSHOPEVALUATE_FAIL_MSG:
			hideInnerLoadView();
			// Re-enabled so the user can retry; the server message in msg.obj is shown only when
			// checkCurrentNetWork returns false.
			btnSub.setClickable(true);
			if (!checkCurrentNetWork()) {
				String errMsg =(String) msg.obj;
					displayToast(errMsg);

			}
			break;
		case SuningEbuyHandleMessage.CHECKSHOPEVALUATE_FAIL_MSG:
			hideInnerLoadView();
			// Without a verify answer the screen cannot know what to show, so it closes.
			displayToast(R.string.network_neterror);
			finish();
			
			break;
			
		case SuningEbuyHandleMessage.CHECKSHOPEVALUATE_SUCESS_MSG:

			hideInnerLoadView();
			Map<String, DefaultJSONParser.JSONDataHolder> dataMap = (Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj;
			// Both keys are read without null checks, so the reply has to contain them.
			otherCommented = dataMap.get("otherCommented").getbool();
			serviceCommented = dataMap.get("serviceCommented").getbool();
			wholeScrollView.setVisibility(View.VISIBLE);
			salesclerkSatisLayout.setVisibility(View.VISIBLE);
			isCommint = false;
			// Three outcomes: if service is not yet commented, all ratings show; if service is
			// done but the other part is not, the service rating is hidden; if both are done,
			// isCommint is set so submit only shows a toast.
			if (serviceCommented) {
				if (otherCommented) {
					isCommint = true;
				} else {
					salesclerkSatisLayout.setVisibility(View.GONE);
				}
			}
			break;
		default:
			break;
		}
	}

	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isCommint) {
				displayToast(R.string.evaluate_commit);
			} else {
				// Validation runs first and shows its own toast, and the double-click guard then
				// drops rapid repeats. The button stays unclickable until a failure reply
				// re-enables it.
				if (isVerifly() && !TimesUtils.isFastDoubleClick()) {
					btnSub.setClickable(false);
					displayInnerLoadView();
					StatisticsTools.setClickEvent("1080606");
					PublishShopEvaluateProceesor sendEvaluate = new PublishShopEvaluateProceesor(mHandler);
					String anonFlag = "0";
					if (evaNonameCheck.isChecked()) {
						anonFlag = "1";
					}
					String evaluateContent = evaGoodsEdit.getText().toString().trim();
					PublishShopEvaParam publishShopEvaParam = new PublishShopEvaParam();
					// Each star value is the first character of the float's text: a rating of 4.0
					// gives "4.0" and sends "4".
					publishShopEvaParam.qualityStar =String.valueOf(productSatisRating.getRating()).substring(0, 1);
					publishShopEvaParam.logisticStar =String.valueOf(logisticsSatisRating.getRating()).substring(0, 1) ;
					publishShopEvaParam.anonFlag =anonFlag;
					publishShopEvaParam.orderId =omsOrderId;
					publishShopEvaParam.orderItemId =omsOrderItemId;
					publishShopEvaParam.commodityCode =commodityCode;
					publishShopEvaParam.content =evaluateContent;
					// When the service part was already commented, its rating is hidden, so an
					// empty serviceStar is sent instead of its value.
					if (!serviceCommented) {
						publishShopEvaParam.serviceStar = String.valueOf(salesclerkSatisRating.getRating()).substring(0, 1);
					} else {
						publishShopEvaParam.serviceStar="";
					}
					sendEvaluate.sendRequest(publishShopEvaParam);
				}
			}

		}

	};

	/**
	 * 判断是否可以提交
	 * 
	 * @return 内容合法时为true
	 */
	private boolean isVerifly() {
		// Trims first, so whitespace alone counts as empty: "  ok  " becomes "ok", length 2, which
		// fails the 5-character minimum.
		boolean canCommit = false;
		String evaluateContent = evaGoodsEdit.getText().toString().trim();
		int contentLength = evaluateContent.length();
		if ("".equals(evaluateContent)) {

			// 评论内容不能为空
			evaGoodsEdit.setFocusable(true);
			displayToast(R.string.evalute_use_tips);

		} else if (evaluateContent.length() < MINLENGTH || contentLength > MAXLENGTH) {
			// 请输入5-500个字
			evaGoodsEdit.setFocusable(true);
			displayToast(R.string.evalute_use_length);
		} else {
			canCommit = true;
		}
		return canCommit;
	}
}
