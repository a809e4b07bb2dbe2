/*
 * Drives the personal-center screen: it shows the member's name and avatar, order badges, coupon
 * and favorite counts, browse-history size, and a "sea shell" tally derived from online time.
 * onCreateView binds the views and the slide-panel listener. onActivityCreated and onHiddenChanged
 * call onLoadData, which fires coupon, favorite and user-info requests whose Handler callbacks
 * write results back into the views. Profile, order, coupon, favorite, history, address, settings
 * and feedback taps are gated on login in onClick, which routes either to loginSuccess by view id
 * or to gotoLogin. Shell counts are derived from online seconds, with a baseline kept in
 * preferences under "SeasheelTime" that is shared by the online-time handler and showHaiBei.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.BrowseHistoryActivity;
import com.mivaro.mobile.overseasbuy.homemenu.fragment.BaseFragment;
import com.mivaro.mobile.overseasbuy.homemenu.logic.OnLineTimeProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.OnLineTimeMode;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.setting.ui.SettingActivity;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.AddressManagerActivity;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.logical.MemberBasicInfoProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.model.MemberBasicInfo;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.util.HeaderImageView;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.logical.MyCollectNumberProcessorNew;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.ui.MyFavoriteActivity;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.logical.MyebuyTicketNumProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.ui.MyebuyTicketActivity;
import com.mivaro.mobile.overseasbuy.myebuy.userfeedback.ui.UserFeedbackManageActivity;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.WaitEvaluateNumProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.OrderNumProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.order.returnmanager.ui.QueryReturnedGoodsActivity;
import com.mivaro.mobile.overseasbuy.search.dao.BrowserDao;
import com.mivaro.mobile.overseasbuy.time.OnLineTimeManager;
import com.mivaro.mobile.overseasbuy.utils.CommonUtil;
import com.mivaro.mobile.overseasbuy.utils.SystemUtils;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.MyDialog;
import com.mivaro.mobile.overseasbuy.view.slidinguppanel.SlidingUpPanelLayout;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Hosted in the activity returned by getActivitys(), which supplies login state, request sending,
 * the login view and page statistics.
 */
public class PerCenterFragment extends BaseFragment implements View.OnClickListener {

	private ImageView btnback;
	ImageView iv_setting, iv_per_assistor;
	/**
	 * Clickable rows; onClick matches each one by reference, not by id.
	 */
	RelativeLayout rl_all_order, rl_waite_pay, rl_waite_receive, rl_waite_eva, rl_mydiscount, rl_mycollect, rl_myfoot,
			rl_sales_return, rl_percenter_bg;
	LinearLayout ll_setting, ll_no;
	/**
	 * Badge and label views that the asynchronous handlers below write into.
	 */
	TextView waitPayNumView, waitAcceptNumView, waitReturnNumView, waitEvaluateNumView, tv_all_seashell, tv_seashell,
			tv_fc, tv_what_seashell, tv_random_txt;
	HeaderImageView headerImageView;
	TextView userNameView, tv_mydiscount_num, tv_mycollect_num, tv_myfootprint, tv_myaddress;
	private ImageLoader mImageLoader;
	private SlidingUpPanelLayout mLayout;
	private MyebuyTicketNumProcessor mProcessor;
	/**
	 * Account whose member info was last shown. It is set only after a successful member-info
	 * response, and loadUserInfo compares it with the stored logon account to blank a stale name
	 * and avatar.
	 */
	private String curAccount = "";
	private View view;
	/**
	 * Shell count last computed by numSeashell or showHaiBei.
	 */
	int getnum;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept in a field because initView and the helpers look up children through it.
		view = inflater.inflate(R.layout.fragment_percenter, null);

		// Runs before this fragment's views are bound; the guide is added to the activity's
		// content, not to this layout.
		showPercenterGuide();

		// initView must run before listener(), which uses mLayout, and before any handler writes
		// into the views.
		initView();
		listener();
		// 设置页面统计
		if (isAdded()) {
			getActivitys().setPageStatisticsTitle(getString(R.string.statistics_title_myebuy));
		}
		return view;
	}

	/**
	 * Only the expand and collapse callbacks act; the other three do nothing.
	 */
	private void listener() {
		mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
			@Override
			public void onPanelSlide(View panel, float slideOffset) {
			}

			@Override
			public void onPanelExpanded(View panel) {
				// Expanding the panel recomputes the shells earned since the stored baseline.
				iv_per_assistor.setImageResource(R.drawable.ob_per_down);
				showHaiBei();
			}

			@Override
			public void onPanelCollapsed(View panel) {
				iv_per_assistor.setImageResource(R.drawable.ob_per_up);
				// Collapsing resets only the earned label; the total label keeps its last text.
				tv_seashell.setText("0个海贝");
			}

			@Override
			public void onPanelAnchored(View panel) {
			}

			@Override
			public void onPanelHidden(View panel) {
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The views exist by this point because onCreateView has already run, so the request
		// handlers can write into them.
		onLoadData();
		// "SeasheelTime" is written by downtime's handler and by showHaiBei.
		String SeasheelTime = SuningEBuyConfig.getInstance().getPreferencesVal("SeasheelTime", null);
		String SpikeTime = SuningEBuyConfig.getInstance().getPreferencesVal("SpikeTime", null);
		// The count is computed locally only when both cached strings are present; otherwise
		// online time is requested and downtime's handler computes it.
		if (TextUtils.isEmpty(SpikeTime) || TextUtils.isEmpty(SeasheelTime)) {
			downtime.sendRequest("1");
		} else {
			numSeashell(SpikeTime, SeasheelTime);
		}
	}

	private void initView() {
		tv_what_seashell = (TextView) view.findViewById(R.id.tv_what_seashell);
		tv_what_seashell.setOnClickListener(this);
		tv_all_seashell = (TextView) view.findViewById(R.id.tv_all_seashell);
		tv_seashell = (TextView) view.findViewById(R.id.tv_seashell);

		tv_random_txt = (TextView) view.findViewById(R.id.tv_random_txt);
		if (isAdded()) {

			final String[] txtseashell = getActivity().getResources().getStringArray(R.array.seashell_txt);
			// Math.random() is in [0,1), so the index runs from 0 to 11 and one of the first
			// twelve strings is shown.
			int index = (int) (Math.random() * 12);
			String haibei = txtseashell[index];
			tv_random_txt.setText(haibei);
		}

		rl_percenter_bg = (RelativeLayout) view.findViewById(R.id.rl_percenter_bg);
		CommonUtil.setBackground(rl_percenter_bg,
				SuningEBuyApplication.getInstance().getBgBitmap(getActivity(), R.drawable.ob_per_center));
		mLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
		rl_all_order = (RelativeLayout) view.findViewById(R.id.rl_all_order);
		rl_all_order.setOnClickListener(this);
		rl_waite_pay = (RelativeLayout) view.findViewById(R.id.rl_waite_pay);
		rl_waite_pay.setOnClickListener(this);
		rl_sales_return = (RelativeLayout) view.findViewById(R.id.rl_sales_return);
		rl_sales_return.setOnClickListener(this);
		rl_waite_receive = (RelativeLayout) view.findViewById(R.id.rl_waite_receive);
		rl_waite_receive.setOnClickListener(this);
		tv_mydiscount_num = (TextView) view.findViewById(R.id.tv_mydiscount_num);
		rl_mycollect = (RelativeLayout) view.findViewById(R.id.rl_mycollect);
		rl_mycollect.setOnClickListener(this);
		tv_mycollect_num = (TextView) view.findViewById(R.id.tv_mycollect_num);
		tv_myfootprint = (TextView) view.findViewById(R.id.tv_myfootprint_num);
		rl_myfoot = (RelativeLayout) view.findViewById(R.id.rl_myfoot);
		rl_myfoot.setOnClickListener(this);
		rl_mydiscount = (RelativeLayout) view.findViewById(R.id.rl_mydiscount);
		rl_mydiscount.setOnClickListener(this);
		ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
		ll_setting.setOnClickListener(this);
		btnback = (ImageView) view.findViewById(R.id.btn_back);
		iv_setting = (ImageView) view.findViewById(R.id.iv_setting);
		iv_setting.setOnClickListener(this);
		// The back slot is reused as a menu button; onClick opens the home menu for it.
		btnback.setImageResource(R.drawable.ob_menu_btn_black);
		btnback.setOnClickListener(this);
		waitPayNumView = (TextView) view.findViewById(R.id.tv_orders_waitpay_num);
		rl_waite_eva = (RelativeLayout) view.findViewById(R.id.rl_waite_eva);
		rl_waite_eva.setOnClickListener(this);

		waitAcceptNumView = (TextView) view.findViewById(R.id.tv_orders_waitforaccept_num);
		waitReturnNumView = (TextView) view.findViewById(R.id.tv_orders_waitforreturn_num);
		waitEvaluateNumView = (TextView) view.findViewById(R.id.tv_orders_waiteva_num);
		iv_per_assistor = (ImageView) view.findViewById(R.id.iv_per_assistor);

		tv_myaddress = (TextView) view.findViewById(R.id.tv_myaddress);
		tv_myaddress.setOnClickListener(this);
		ll_no = (LinearLayout) view.findViewById(R.id.ll_no);
		ll_no.setOnClickListener(this);

		// The header's edit button becomes the feedback entry, and its id btn_edit is the case
		// that loginSuccess switches on.
		tv_fc = (TextView) view.findViewById(R.id.btn_edit);
		tv_fc.setVisibility(View.VISIBLE);
		tv_fc.setTextColor(getActivity().getResources().getColor(R.color.white));
		tv_fc.setText("用户反馈");
		tv_fc.setOnClickListener(this);
		// Uses the same default head drawable that loadUserInfo and showMemberInfo reset the
		// avatar to.
		mImageLoader = new ImageLoader(getActivity(), R.drawable.myebuy_head);
		headerImageView = (HeaderImageView) view.findViewById(R.id.iv_myebuy_header);
		headerImageView.setOnClickListener(this);
		userNameView = (TextView) view.findViewById(R.id.tv_nick);
		userNameView.setOnClickListener(this);

		headerImageView.setBorderWith(2f);
		headerImageView.setBorderColor("#ffffffff");

		Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.arrows_up);
		// The arrow animation starts here; the panel listener later swaps only the image resource.
		iv_per_assistor.startAnimation(animation);
	}

	public static PerCenterFragment newInstance(String arg) {
		return new PerCenterFragment();
	}

	@Override
	public void onClick(View v) {
		// Repeat taps that TimesUtils.isFastDoubleClick flags are dropped before any navigation.
		if (TimesUtils.isFastDoubleClick()) {
			return;
		}
		if (v == btnback) {
			HomeMenuActivity.showMenu();
		} else if (v == headerImageView || v == userNameView) {
			// Every gated branch has this shape. After a successful login through gotoLogin, only
			// the profile is reloaded; the tapped destination is not opened, so the user taps
			// again.
			if (getActivitys().isLogin()) {
				loginSuccess(R.id.iv_myebuy_header);
			} else {
				gotoLogin();
			}
		} else if (v == tv_myaddress) {
			if (getActivitys().isLogin()) {
				loginSuccess(tv_myaddress.getId());
			} else {
				gotoLogin();
			}
		} else if (v == iv_setting || v == ll_setting) {
			if (getActivitys().isLogin()) {
				loginSuccess(iv_setting.getId());
			} else {
				gotoLogin();
			}
		} else if (v == rl_mydiscount) {
			if (getActivitys().isLogin()) {
				loginSuccess(rl_mydiscount.getId());
			} else {
				gotoLogin();
			}
		} else if (v == rl_all_order) {
			if (getActivitys().isLogin()) {
				loginSuccess(rl_all_order.getId());
			} else {
				gotoLogin();
			}
		} else if (v == rl_waite_pay) {
			if (getActivitys().isLogin()) {
				loginSuccess(rl_waite_pay.getId());
			} else {
				gotoLogin();
			}
		} else if (v == rl_waite_receive) {
			if (getActivitys().isLogin()) {
				loginSuccess(rl_waite_receive.getId());
			} else {
				gotoLogin();
			}
		} else if (v == rl_waite_eva) {
			if (getActivitys().isLogin()) {
				loginSuccess(rl_waite_eva.getId());
			} else {
				gotoLogin();
			}
		} else if (v == rl_sales_return) {
			if (getActivitys().isLogin()) {
				loginSuccess(rl_sales_return.getId());
			} else {
				gotoLogin();
			}
		} else if (v == rl_mycollect) {
			if (getActivitys().isLogin()) {
				loginSuccess(rl_mycollect.getId());
			} else {
				gotoLogin();
			}
		} else if (v == rl_myfoot) {
			if (getActivitys().isLogin()) {
				loginSuccess(rl_myfoot.getId());
			} else {
				gotoLogin();
			}
		} else if (v == tv_fc) {// 用户反馈
			if (getActivitys().isLogin()) {
				loginSuccess(tv_fc.getId());
			} else {
				gotoLogin();
			}
		} else if (v == tv_what_seashell) {
			dialogShowSeashell();
		} else if (v == ll_no) {
		}
	}

	/**
	 * Maps a view id to a statistics click event and a destination. Member info, coupons,
	 * favorites and history open with startActivityForResult and request code 0, so
	 * onActivityResult can reload on return; the other entries use startActivity and trigger no
	 * reload. The order list opens on currentTab 0 for all orders, and 1, 2 or 3 for the three
	 * waiting states.
	 */
	protected void loginSuccess(int actionId) {
		switch (actionId) {

		case R.id.iv_myebuy_header: // 会员头像
			StatisticsTools.setClickEvent("016002001");
			Intent inmember = new Intent(getActivity(), MemberInformationActivity.class);
			startActivityForResult(inmember, 0);
			break;
		case R.id.iv_setting:// 设置
			StatisticsTools.setClickEvent("016003001");
			FunctionUtils.redirectActivity(getActivity(), SettingActivity.class);
			break;

		case R.id.rl_mydiscount:// 优惠券
			StatisticsTools.setClickEvent("016001005");
			Intent indiscount = new Intent(getActivity(), MyebuyTicketActivity.class);
			startActivityForResult(indiscount, 0);
			break;
		case R.id.rl_mycollect: // 我的收藏
			StatisticsTools.setClickEvent("016001006");
			Intent in = new Intent(getActivity(), MyFavoriteActivity.class);
			in.putExtra("from", "usercenter");
			startActivityForResult(in, 0);
			break;
		case R.id.rl_myfoot:// 我的足迹
			StatisticsTools.setClickEvent("016001007");
			Intent inBrowseHistory = new Intent(getActivity(), BrowseHistoryActivity.class);
			startActivityForResult(inBrowseHistory, 0);
			break;
		case R.id.rl_waite_pay:// 待付款订单
			StatisticsTools.setClickEvent("016001002");
			getActivitys().setPageStatisticsTitle(R.string.order_list_wpay_statistic);
			Intent intentpay = new Intent(getActivity(), MyOrderListActivity.class);
			intentpay.putExtra("currentTab", 1);
			startActivity(intentpay);
			break;
		case R.id.rl_waite_receive:// 待收货订单
			StatisticsTools.setClickEvent("016001003");
			getActivitys().setPageStatisticsTitle(R.string.order_list_wrecept_statistic);
			Intent intentreceive = new Intent(getActivity(), MyOrderListActivity.class);
			intentreceive.putExtra("currentTab", 2);
			startActivity(intentreceive);
			break;
		case R.id.rl_waite_eva:
			Intent intenteva = new Intent(getActivity(), MyOrderListActivity.class);
			intenteva.putExtra("currentTab", 3);
			startActivity(intenteva);
			break;
		case R.id.rl_sales_return:// 退货订单
			StatisticsTools.setClickEvent("016001004");
			FunctionUtils.redirectActivity(getActivity(), QueryReturnedGoodsActivity.class);
			break;
		case R.id.rl_all_order: // 我的订单
			StatisticsTools.setClickEvent("016001001");
			Intent intentall = new Intent(getActivity(), MyOrderListActivity.class);
			intentall.putExtra("currentTab", 0);
			startActivity(intentall);
			break;
		case R.id.tv_myaddress:// 我的地址
			StatisticsTools.setClickEvent("016001008");
			FunctionUtils.redirectActivity(getActivity(), AddressManagerActivity.class);
			break;
		case R.id.btn_edit:
			FunctionUtils.redirectActivity(getActivity(), UserFeedbackManageActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * 去登录页面
	 */
	private void gotoLogin() {
		// The Handler receives the login outcome. It hides the inner loading view for every
		// message, then acts only on the jump and cancel codes.
		getActivitys().showLoginView(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				getActivitys().hideInnerLoadView();
				switch (msg.what) {
				case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
					onLoginResult(true);
					break;
				case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
					onLoginResult(false);
					break;
				default:
					break;
				}
			}
		});
	}

	/**
	 * A cancelled login leaves the screen unchanged; success reloads user info, which now passes
	 * the isLogin check.
	 */
	private void onLoginResult(boolean success) {
		if (success) {
			loadUserInfo();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Each time the fragment is shown again, counts and profile are reloaded and online time
		// is re-requested, so the shell labels refresh through downtime's handler.
		if (!hidden) {
			onLoadData();
			downtime.sendRequest("1");
		}

	}

	// 加载优惠券数量，收藏数量，用户信息
	public void onLoadData() {
		// The three requests run independently and may finish in any order; each handler writes
		// only its own views.
		pastTicketNum();
		getCollectNum();
		loadUserInfo();

	}

	private void loadUserInfo() {
		if (getActivitys().isLogin()) {
			// When a different account is now stored, the previous account's avatar and name are
			// blanked before fresh data arrives.
			if (!SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount", "").equals(curAccount)) {
				headerImageView.setImageResource(R.drawable.myebuy_head);
				userNameView.setText("");
			}
			getActivitys().getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
				@Override
				public void sucess() {
					// On success, this fills the history count and requests member info and order
					// counts.
					showUserInfo();
				}

				@Override
				public boolean fail() {
					// On failure, the member info cached by the last successful response is shown
					// instead, if there is one.
					MemberBasicInfo memberBasicInfo = (MemberBasicInfo) SuningEBuyConfig.getInstance()
							.getPreferencesObj("memberBasicInfo");
					if (memberBasicInfo != null) {
						showMemberInfo(memberBasicInfo);
					}
					return super.fail();
				}
			});
		} else {
			// When not logged in, loading data opens the login view. Both onActivityCreated and
			// onHiddenChanged load data.
			gotoLogin();
		}
	}

	private void showUserInfo() {
		// The footprint count is the size of the locally stored browse list, read synchronously.
		tv_myfootprint.setText(new BrowserDao().getBrowserList().size() + "");
		requestMemberBasicInfo(SuningEBuyApplication.getInstance().mUserInfo.custNum);
		requestUserOrderInfo();

	}

	/**
	 * Receives coupon and favorite results; pastTicketNum and getCollectNum both build their
	 * processors with this handler.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SuningEbuyHandleMessage.MESSAGE_TICKET_NUM_SUCCESS) {
				List<Map<String, DefaultJSONParser.JSONDataHolder>> mDataList = (List<Map<String, DefaultJSONParser.JSONDataHolder>>) msg.obj;
				// Coupons ending within three days take priority. With 2 such coupons in a list of
				// 5, the expiring text shows 2; with none, the available text shows 5.
				int num = getStrings("endDate", mDataList); // 即将过期的优惠券数量
				if (num > 0) {
					// getString needs an attached fragment, so the text is set only while the
					// fragment is added.
					if (isAdded()) {
						tv_mydiscount_num.setText(String.format(getString(R.string.coupon_past_num),
								String.valueOf(num)));
					}
				} else {
					if (isAdded()) {
						tv_mydiscount_num.setText(String.format(getString(R.string.coupon_available_num),
								String.valueOf(mDataList.size())));
					}
				}
			} else if (msg.what == SuningEbuyHandleMessage.MESSAGE_TICKET_NUM_NODATA) {
				tv_mydiscount_num.setText("0");
			} else if (msg.what == SuningEbuyHandleMessage.MESSAGE_COLLECTNUMBER_SUCESS) {
				String favoriteCount = (String) msg.obj;
				tv_mycollect_num.setText(favoriteCount);
			}
		}
	};

	/**
	 * Receives online-time responses. what 0 carries an OnLineTimeMode; 10006 sets the total label
	 * to zero shells.
	 */
	private OnLineTimeProcessor downtime = new OnLineTimeProcessor(new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 0:
				OnLineTimeMode onLineTimeMode = (OnLineTimeMode) msg.obj;
				// The global online-time tracker is refreshed from the server values before the
				// labels are computed.
				OnLineTimeManager.refreshOnLineTime(onLineTimeMode.getOnLineTime(), onLineTimeMode.getPercent());
				if (onLineTimeMode != null) {
					String spiketime = "0";
					String onLineTime = "0";
					// Empty values default to "0" so that numSeashell's parseInt gets a number.
					if (!TextUtils.isEmpty(onLineTimeMode.getSpikeTime())) {
						spiketime = onLineTimeMode.getSpikeTime();
					}
					if (!TextUtils.isEmpty(onLineTimeMode.getOnLineTime())) {
						onLineTime = onLineTimeMode.getOnLineTime();
					}

					numSeashell(spiketime, onLineTime);
					// The raw online time becomes the baseline that showHaiBei later subtracts
					// from.
					SuningEBuyConfig.getInstance().putPreferencesVal("SeasheelTime", onLineTimeMode.getOnLineTime());

				}

				break;
			case 10006:
				tv_all_seashell.setText("目前已有0个海贝");
				break;
			default:
				break;
			}
		}
	});

	/**
	 * The result arrives asynchronously. On failure, the callback passes no message and nothing on
	 * screen changes.
	 */
	private void requestMemberBasicInfo(String custNum) {
		getActivitys().sendRequest(new MemberBasicInfoProcessor(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_SUCCESS:
					onRequestMemberBasicInfoResult(true, msg);
					break;
				case SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_FAILUE:
					onRequestMemberBasicInfoResult(false, null);
					break;
				default:
					break;
				}
			}
		}), custNum);
	}

	private void onRequestMemberBasicInfoResult(boolean success, Message msg) {
		// Only a MemberBasicInfo payload is accepted. It is cached under "memberBasicInfo" for the
		// fallback in loadUserInfo and marks the current account as shown.
		if (success && msg != null && msg.obj != null && msg.obj instanceof MemberBasicInfo) {
			curAccount = SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount", "");
			MemberBasicInfo info = (MemberBasicInfo) msg.obj;
			SuningEBuyConfig.getInstance()
					.putPreferencesObj("memberBasicInfo", info);
			showMemberInfo(info);
		}
	}

	// 显示用户信息
	private void showMemberInfo(MemberBasicInfo info) {
		if (info != null) {
			// The shown name falls back from nickname, to user name, to a masked login ID, and
			// finally to empty.
			if (!TextUtils.isEmpty(info.getNickName())) {
				userNameView.setText(info.getNickName());
			} else if (!TextUtils.isEmpty(info.getUserName())) {
				userNameView.setText(info.getUserName());
			} else if (!TextUtils.isEmpty(info.getLoginID())) {
				userNameView.setMaxEms(12);
				String id = info.getLoginID();
				Pattern p = Pattern.compile("\\w+@(\\w+.)+[a-z]{2,3}"); // 正则表达式
				Matcher m = p.matcher(id); // 操作的字符串
				boolean isemail = m.matches();
				if (isemail) {
					String userName = id.substring(0, id.indexOf("@"));
					userName = replaceUserName(userName);
					userName = userName + id.substring(id.indexOf("@"), id.length());
					userNameView.setText(userName);
				} else {
					// Other IDs of nine or more characters keep their first three characters, get
					// six asterisks, then everything from index 9: "123456789AB" becomes
					// "123******AB". Shorter IDs go through replaceUserName.
					id = id.length() >= 9 ? id.substring(0, 3) + "******" + id.substring(9, id.length())
							: replaceUserName(id);
					userNameView.setText(id);
				}
			} else {
				userNameView.setText("");
			}
		}

		// Shows the avatar from the URL through the image loader, or resets it to the default when
		// the URL is empty.
		if (TextUtils.isEmpty(info.getHeaderImageUrl())) {
			headerImageView.setImageResource(R.drawable.myebuy_head);
		} else {
			mImageLoader.loadImage(info.getHeaderImageUrl(), headerImageView);
		}
	}

	/**
	 * Replaces each character from index 2 up to, but not including, the last one with '*'.
	 * "abcdef" gives "ab***f"; strings of three or fewer characters come back unchanged.
	 */
	public String replaceUserName(String userName) {

		StringBuilder sb = new StringBuilder(userName);
		for (int i = 2; i < userName.length() - 1; i++) {
			sb.setCharAt(i, '*');
		}

		return sb.toString();
	}

	/**
	 * Sends two independent requests, one for order counts and one for the count waiting for
	 * evaluation, each with its own handler.
	 */
	private void requestUserOrderInfo() {
		getActivitys().sendRequest(new OrderNumProcessor(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SuningEbuyHandleMessage.MSG_ORDER_NUM_SUCCESS:
					onRequestUserOrderInfoResult(true, msg);
					break;
				case SuningEbuyHandleMessage.MSG_ORDER_NUM_FAIL:
					onRequestUserOrderInfoResult(false, null);
					break;
				default:
					break;
				}
			}
		}));

		getActivitys().sendRequest(new WaitEvaluateNumProcessor(new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case SuningEbuyHandleMessage.EVALUATE_NUM_SUCCESS:
					onRequestUserEvaluateInfoResult(true, msg);
					break;
				case SuningEbuyHandleMessage.NO_CONTENT_MSG:
					onRequestUserEvaluateInfoResult(false, null);
					break;
				default:
					break;
				}
			}
		}));
	}

	/**
	 * The count arrives in arg1. Failure or zero hides the badge, and counts above 99 show "...":
	 * 150 shows "...", while 7 shows 7.
	 */
	private void onRequestUserEvaluateInfoResult(boolean success, Message msg) {
		int waitEvaluateNum = 0;
		if (success && msg != null) {
			waitEvaluateNum = msg.arg1;
		}

		if (waitEvaluateNum > 0) {
			waitEvaluateNumView.setVisibility(View.VISIBLE);
			if (waitEvaluateNum > 99) {
				waitEvaluateNumView.setText("...");
			} else {
				waitEvaluateNumView.setText(String.valueOf(waitEvaluateNum));
			}
		} else {
			waitEvaluateNumView.setVisibility(View.GONE);
		}

	}

	/**
	 * A missing key or a failed request leaves that count at 0, which hides its badge; the same
	 * cap of 99 applies to all three badges.
	 */
	private void onRequestUserOrderInfoResult(boolean success, Message msg) {
		int waitPayNum = 0;
		int waitAcceptNum = 0;
		int waitReturnNum = 0;
		if (success && msg != null && msg.getData() != null) {
			Bundle data = msg.getData();
			if (data.containsKey("waitPayCounts")) {
				waitPayNum = data.getInt("waitPayCounts");
			}
			if (data.containsKey("waitDeliveryCounts")) {
				waitAcceptNum = data.getInt("waitDeliveryCounts");
			}
			if (data.containsKey("ordersInReturnCounts")) {
				waitReturnNum = data.getInt("ordersInReturnCounts");
			}
		}
		if (waitPayNum > 0) {
			waitPayNumView.setVisibility(View.VISIBLE);
			if (waitPayNum > 99) {
				waitPayNumView.setText("...");
			} else {
				waitPayNumView.setText(String.valueOf(waitPayNum));
			}
		} else {
			waitPayNumView.setVisibility(View.GONE);
		}

		if (waitAcceptNum > 0) {
			waitAcceptNumView.setVisibility(View.VISIBLE);
			if (waitAcceptNum > 99) {
				waitAcceptNumView.setText("...");
			} else {
				waitAcceptNumView.setText(String.valueOf(waitAcceptNum));
			}
		} else {
			waitAcceptNumView.setVisibility(View.GONE);
		}

		if (waitReturnNum > 0) {
			waitReturnNumView.setVisibility(View.VISIBLE);
			if (waitReturnNum > 99) {
				waitReturnNumView.setText("...");
			} else {
				waitReturnNumView.setText(String.valueOf(waitReturnNum));
			}
		} else {
			waitReturnNumView.setVisibility(View.GONE);
		}
	}

	public void pastTicketNum() {
		// mHandler handles this processor's success and no-data messages.
		mProcessor = new MyebuyTicketNumProcessor(mHandler);
		String state = "3";
		mProcessor.loadPageData(state, 1, 1000);
	}

	/** 统计三天内即将过期的优惠券数量 */
	private int getStrings(String key, List<Map<String, DefaultJSONParser.JSONDataHolder>> mDataList) {
		int couponNum = 0;
		for (int i = 0; i < mDataList.size(); i++) {
			Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList.get(i);
			// Entries without the key are skipped.
			if (map.containsKey(key)) {
				float[] day = getDistanceTimes(map.get(key).getString());
				// day is a fractional day count, so an entry counts only when its date is after
				// now and at most three days ahead. With 36 hours left, day is 1.5 and the entry
				// counts; an expired date gives a negative value and does not. An unparseable date
				// gives 0 and is skipped.
				if (day[0] <= 3 && day[0] > 0) {
					couponNum++;
				}
			}
		}
		return couponNum;
	}

	/**
	 * @param dateText
	 *            时间参数 格式：yyyy-MM-dd HH:mm:ss
	 * @return float[] 距当前时间的差值：{天, 时, 分, 秒}
	 */
	public static float[] getDistanceTimes(String dateText) {
		// The text must match this pattern; on ParseException, all four values stay 0.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		float day = 0;
		float hour = 0;
		float min = 0;
		float sec = 0;
		try {
			Date one = df.parse(dateText);
			float time1 = one.getTime();
			Date date = new Date();
			float time2 = date.getTime();
			float diff;
			diff = time1 - time2;
			// day is not rounded, so it keeps the fraction of a day.
			day = diff / (24 * 60 * 60 * 1000);
			hour = ((diff / (60 * 60 * 1000) - day * 24));
			min = ((diff / (60 * 1000) - day * 24 * 60 - hour * 60));
			sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		float[] times = { day, hour, min, sec };
		return times;
	}

	private void showPercenterGuide() {
		// 第一次使用个人中心引导页
		if (SuningEBuyConfig.getInstance().getPreferencesVal("percenterFrist", true)) {
			final View view = getActivity().getLayoutInflater().inflate(R.layout.activity_percenter_guide, null);
			RelativeLayout guideRelativeLayout = (RelativeLayout) view.findViewById(R.id.guideRelativeLayout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			CommonUtil.setBackground(guideRelativeLayout,
					SuningEBuyApplication.getInstance().getBgBitmap(getActivity(), R.drawable.ob_percenter_guide));
			getActivity().addContentView(view, layoutParams);
			// Focus moves to the overlay as soon as it is added.
			view.requestFocus();

			ImageView iv = (ImageView) view.findViewById(R.id.iv_close);
			iv.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The overlay is only hidden; it stays in the activity's content.
					view.setVisibility(View.GONE);
				}
			});
			// The guide consumes every touch, so the screen beneath does not respond until the
			// close icon hides it.
			guideRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
			// The flag is cleared as soon as the guide is added, so the guide is not shown again
			// even if it was never closed.
			SuningEBuyConfig.getInstance().putPreferencesVal("percenterFrist", false);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Switches on result code, not request code. A child returning 0
		// (Activity.RESULT_CANCELED, such as after pressing back) triggers a reload.
		switch (resultCode) {
		case 0:
			onLoadData();

			break;
		default:
			break;
		}
	}

	/** 弹窗显示海贝介绍 */
	private void dialogShowSeashell() {
		final View view = getActivity().getLayoutInflater().inflate(R.layout.seashell_description_dialog, null);
		TextView tv_close_dialog = (TextView) view.findViewById(R.id.tv_close_dialog);
		// The dialog width is the screen width from SystemUtils minus 40. Touching outside does
		// not close it; the close text dismisses it.
		final MyDialog builder = new MyDialog(getActivity(), SystemUtils.getScreenW_H(getActivity())[0] - 40, 0, view,
				R.style.dialog);
		builder.show();
		builder.setCanceledOnTouchOutside(false);

		tv_close_dialog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (builder.isShowing()) {
					builder.dismiss();
				}
			}
		});

	}

	/**
	 * Converts two second counts into shells at one shell per full ten minutes; the first argument
	 * feeds the earned label and the second the total. For example, 3725 seconds is 1 hour and 125
	 * seconds, so 62 minutes and 6 shells. Both strings must parse as integers.
	 */
	private void numSeashell(String SpikeTime, String linetime) {

		// 海贝数 = 在线分钟数 / 10 取整
		int spikeTime = Integer.parseInt(SpikeTime);
		int hours = spikeTime / 3600;
		int seconds = spikeTime % 3600;
		int minute = seconds / 60 + 60 * hours;
		// Under ten minutes, the earned label shows zero.
		if (minute >= 10) {
			double d = minute / 10;
			getnum = (int) Math.floor(d);
			tv_seashell.setText(getnum + "个海贝");
		} else {
			tv_seashell.setText("0个海贝");
		}
		int time = Integer.parseInt(linetime);
		int hours1 = time / 3600;
		int seconds1 = time % 3600;
		int minute1 = seconds1 / 60 + 60 * hours1;

		double d1 = minute1 / 10;
		int allSeashell = (int) Math.floor(d1);
		tv_all_seashell.setText("目前已有" + allSeashell + "个海贝");
	}

	/**
	 * Computes the shells earned since the stored baseline, then moves the baseline to the current
	 * online time and shows the total. A baseline of 1200 with a current time of 2100 seconds
	 * gives a 900-second gap: 15 minutes, so 1 shell.
	 */
	public void showHaiBei() {

		String time = SuningEBuyConfig.getInstance().getPreferencesVal("SeasheelTime", null);
		if (!TextUtils.isEmpty(time)) {
			int times = Integer.parseInt(time);
			// A zero baseline skips the earned update but still resets the baseline below.
			if(times>0){
				int timediff = OnLineTimeManager.getOnLineTime() - times;
				if (timediff > 0) {
					int hours = timediff / 3600;
					int seconds = timediff % 3600;
					int minute = seconds / 60 + 60 * hours;
					if (minute >= 10) {
						double d = minute / 10;
						getnum = (int) Math.floor(d);
						tv_seashell.setText(getnum + "个海贝");
					}
				}
			}
			
			// Resetting the baseline means the next expansion counts only time after this one.
			SuningEBuyConfig.getInstance().putPreferencesVal("SeasheelTime", String.valueOf(OnLineTimeManager.getOnLineTime()));
			int timeall = OnLineTimeManager.getOnLineTime();
			int hourall = timeall / 3600;
			int secondsall = timeall % 3600;
			int minuteto = secondsall / 60 + 60 * hourall;

			double d = minuteto / 10;
			int allSeashell = (int) Math.floor(d);
			tv_all_seashell.setText("目前已有" + allSeashell + "个海贝");

		}
	}

	public void getCollectNum() {
		// The count returns to mHandler as a String in MESSAGE_COLLECTNUMBER_SUCESS.
		new MyCollectNumberProcessorNew(mHandler).requestContent("10", 1);
	}

}
