/*
 * Shows the user's points balance above a paged list of points earned or spent, with a floating
 * rule button and a rule page. Each resume sends a points-state request, and the reply arrives in
 * handleMessage. A successful reply fills in the balance and installs a list adapter for whichever
 * tab the radio group has checked. The rule button fades out while the list is touched and fades
 * back two seconds after release, driven by delayed handler messages and the onHiding flag. Back
 * and finish close the rule page, if it is open, before leaving.
 */
package com.mivaro.mobile.overseasbuy.myebuy.myintegral.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.myebuy.IntergralBean;
import com.mivaro.mobile.overseasbuy.myebuy.myintegral.logical.IntergralRequestProcessor;
import com.mivaro.mobile.overseasbuy.utils.ViewUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class IntegralBalanceActivity extends BaseFragmentActivity {

	private PullUpLoadListView mIntegralList;
	private TextView mIntegralBalance;
	private RadioGroup mIntegralType;
	private LinearLayout mIntegralRuleLayout;
	private Button mIntegralRule;
	private ImageLoader mImageLoader;

	/**
	 * Private codes for the rule button's fade in and fade out, handled in handleMessage next to
	 * the request replies.
	 */
	private static final int MSG_SHOW = -1024;
	private static final int MSG_HIDE = -1025;
	/**
	 * Delay in milliseconds, so 2000 gives two seconds before the rule button reappears.
	 */
	private static final long RULE_DELAY = 2000l;
	private Animation mShowAnima;
	private Animation mHideAnima;
	
	/**
	 * True from the start to the end of the hide animation, so repeated touches during the fade do
	 * not restart it.
	 */
	private boolean onHiding;

	/**
	 * Each tab switch builds a fresh adapter, so paging starts again from the first page; the last
	 * argument is false for earned points and true for spent points.
	 */
	private RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {

			if (checkedId == R.id.rb_integral_get) {
				StatisticsTools.setClickEvent("1301102");
				mIntegralList.setEmptyMessage(R.string.integral_null_msg);
				mIntegralList.setAdapter(new IntegralListAdapter(
						IntegralBalanceActivity.this, mImageLoader, false));
			} else {
				StatisticsTools.setClickEvent("1301103");
				mIntegralList.setEmptyMessage(R.string.integral_pay_null_msg);
				mIntegralList.setAdapter(new IntegralListAdapter(
						IntegralBalanceActivity.this, mImageLoader, true));
			}
		}
	};

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SuningEbuyHandleMessage.INTERGRAL_SUCESS_MSG:// 获取积分状态
			// The loading view is hidden only here; every failure code below finishes instead.
			hideInnerLoadView();
			IntergralBean integralBean = (IntergralBean) msg.obj;
			handleIntegralStateData(integralBean);
			break;
		case MSG_SHOW:
			// Made visible before animating because the hide animation's end leaves the layout
			// GONE.
			mIntegralRuleLayout.setVisibility(View.VISIBLE);
			mIntegralRuleLayout.startAnimation(mShowAnima);
			break;
		case MSG_HIDE:
			mIntegralRuleLayout.startAnimation(mHideAnima);
			break;
		case SuningEbuyHandleMessage.SEND_LOGON:
			autoLogin(mHandler);
			break;
		// Repeats the points request.
		case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
			getIntegralStateData();
			break;
		// All failure codes show a network error and call finish, and the overridden finish first
		// closes the rule page if it is open.
		case 0:
		case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
		case SuningEbuyHandleMessage.INTERGRAL_FAIL_MSG:
		case SuningEbuyHandleMessage.INTERGRAL_ERROR_MSG:
			displayToast(R.string.network_neterror);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_integral_balance, true);
		setPageTitle(getString(R.string.my_points));
		setPageStatisticsTitle(R.string.page_my_itergral);
		setBackBtnVisibility(View.VISIBLE);
		backToLastPage(this, true);
		initIntegralListLayout();
		initIntegralRuleLayout();

		// Created after the layouts, but adapters are only built in handleIntegralStateData or the
		// tab listener, which both run after onCreate, so it is set by then.
		mImageLoader = new ImageLoader(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Requested on every resume so the balance refreshes when the user returns to this page.
		getIntegralStateData();
	}

	private void initIntegralListLayout() {
		mIntegralBalance = (TextView) findViewById(R.id.tv_integral_balance);
		mIntegralType = (RadioGroup) findViewById(R.id.rg_integral_list_action);
		mIntegralList = (PullUpLoadListView) findViewById(R.id.ticket_detail);
		mIntegralList.setDividerHeight(1);
		mIntegralList.setEmptyMessage(R.drawable.bg_integral_empty);
		mIntegralList.setEmptyMessage(R.string.integral_null_msg);
		mIntegralList
				.setOnTouchUpDownListener(new PullUpLoadListView.OnTouchUpDownListener() {

					@Override
					public void onTouchUpDown(boolean delay) {
						// With true, any pending show is cancelled and the button is faded out;
						// with false, a show is scheduled RULE_DELAY later.
						if (delay) {
							if (mHandler.hasMessages(MSG_SHOW)) {
								// Without this, a show posted by an earlier release could bring
								// the button back in the middle of a new touch.
								mHandler.removeMessages(MSG_SHOW);
							}
							// Skips the hide when a fade is already running or the button is
							// already gone, so the animation is not restarted.
							if (!onHiding && mIntegralRuleLayout.getVisibility() != View.GONE) {
								mHandler.sendEmptyMessage(MSG_HIDE);
							}
						} else {
							// Repeated false calls can queue several shows, but the true branch
							// removes all of them at once.
							mHandler.sendEmptyMessageDelayed(MSG_SHOW, RULE_DELAY);
						}
					}
				});
	}
	
	private void initIntegralRuleLayout() {
		mIntegralRuleLayout = (LinearLayout) findViewById(R.id.ll_rule);
		mIntegralRule = (Button) findViewById(R.id.btn_rule);
		mIntegralRule.setText(getString(R.string.unit_group_title_rule));
		mIntegralRule.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StatisticsTools.setClickEvent("1301104");
				showRulePage(true);
			}
		});

		mRuleLayout = (ScrollView) findViewById(R.id.sv_integral_rule);

		mRuleWebView = (WebView) findViewById(R.id.point_rules);
		mRuleWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		mRuleWebView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ebuy_background));
		mRuleWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		mRuleWebView.getSettings().setJavaScriptEnabled(true);
        mRuleWebView.loadUrl("file:///android_asset/integral_rule.html");
        
        mShowAnima = AnimationUtils.loadAnimation(this, R.anim.float_alpha_in);
        mHideAnima = AnimationUtils.loadAnimation(this, R.anim.float_alpha_out);
        // The end callback, not the animation, sets GONE, so the button stays hidden after the
        // fade until MSG_SHOW makes it visible again.
        mHideAnima.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				onHiding = true;
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				onHiding = false;
				mIntegralRuleLayout.setVisibility(View.GONE);
			}
		});
        // The button first appears two seconds after the page opens.
        mHandler.sendEmptyMessageDelayed(MSG_SHOW, RULE_DELAY);

	}

	private void getIntegralStateData() {
		displayInnerLoadView();
		IntergralRequestProcessor mIntergralRequestProcessor = new IntergralRequestProcessor(
				mHandler);
		sendRequest(mIntergralRequestProcessor);
	}

	private void handleIntegralStateData(IntergralBean data) {
		// Null data returns without touching the balance or the list.
		if (data == null || data.getActAchive() == null) {
			return;
		}

		// The trimmed string is parsed as a float and truncated for display, for example " 123.9 "
		// becomes 123; non-numeric text makes Float.valueOf throw.
		float achievement = Float.valueOf(data.getAchievement().trim());

		mIntegralBalance.setText("" + (int) achievement);

		mIntegralList.setVisibility(View.VISIBLE);
		mIntegralList.getListView().setLayoutAnimation(ViewUtils.getListAnimationController());
		

		// The tab listener is attached only once data has arrived, so switching tabs earlier
		// builds no adapter.
		mIntegralType.setOnCheckedChangeListener(mCheckedChangeListener);

		// Taken from the current tab, so a reload on resume keeps showing the tab the user left
		// selected.
		boolean isPay = (mIntegralType.getCheckedRadioButtonId() == R.id.rb_integral_pay);

		mIntegralList.setAdapter(new IntegralListAdapter(IntegralBalanceActivity.this, mImageLoader, isPay));

	}
	
	private ScrollView mRuleLayout;
	private WebView mRuleWebView; 
	
	/**
	 * Returns true only when the visibility actually changed, swapping the title with it; callers
	 * use false to mean the page was already in the requested state.
	 */
	public boolean showRulePage(boolean show) {
		
		boolean showed = false;
		if (show && mRuleLayout.getVisibility() == View.GONE) {
			setPageTitle(R.string.point_rulse_title);
			mRuleLayout.setVisibility(View.VISIBLE);
			showed = true;
		} else if (!show && mRuleLayout.getVisibility() == View.VISIBLE) {
			setPageTitle(R.string.my_points);
			mRuleLayout.setVisibility(View.GONE);
			showed = true;
		}
		return showed;
	}
	
	@Override
	public void finish() {
		// If the rule page was open, this call only closes it and the activity stays.
		if (!showRulePage(false)) {
			super.finish();
		}
	}
	
	@Override
	public void onBackPressed() {
		
		// Back first closes the rule page, and only a second back leaves the activity.
		if (!showRulePage(false)) {
			super.onBackPressed();
		}
	}

}
