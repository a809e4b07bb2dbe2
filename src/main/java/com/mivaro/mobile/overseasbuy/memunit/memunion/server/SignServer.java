/*
 * Runs the daily sign-in widget. onCreate installs a click handler on the whole sign layout. If
 * the user is not logged in, the click starts autoLogin with the caller's handler; if logged in
 * and not yet signed, it fetches user info and then sends a sign request. onStart, when logged in,
 * fetches user info and then asks the server for today's sign-in state. mHandler uses that reply
 * to show the signed day count, the points for today or tomorrow, and may sign automatically. A
 * successful sign calls the host screen's onStart to refresh. mHasSigned, mSignTypeId and
 * mAutoSign are shared between the click path and the handler.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.server;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.memunion.ui.IntegralGamesActivity;
import com.mivaro.mobile.overseasbuy.memunit.signin.logical.DoSigninProcessor;
import com.mivaro.mobile.overseasbuy.memunit.signin.logical.PrepareSigninProcessor;
import com.mivaro.mobile.overseasbuy.memunit.signin.model.PrepareSigninBean;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 会员签到模块
 */
public class SignServer {
	/** 点击未签到按钮 */
	private static final String EVENT_CLICK_NO_SIGN = "510101";

	private BaseFragmentActivity mSuningEBuyActivity;

	/** 签到整体布局 */
	private LinearLayout layoutSign;
	/** 未登录时的文字 */
	private TextView tvToSign;
	/** 已经签到天数 */
	private TextView tvSignDay;
	/** 签到可获取的积分 */
	private TextView tvSignIntegral;
	/** 签到按钮 */
	private TextView btnSign;

	/** 高亮橘黄色 */
	private static final int LIGHT_ORANGE = Color.rgb(255, 178, 47);
	/** 深橘黄色 */
	private static final int DARK_ORANGE = Color.rgb(252, 124, 38);

	/**
	 * The check type from the latest prepare reply, sent back with each sign request; it is null
	 * until a prepare reply has succeeded.
	 */
	private String mSignTypeId;
	/**
	 * Set to true by the handler and never cleared here, so once true, clicks on the layout no
	 * longer send sign requests.
	 */
	private boolean mHasSigned;

	/**
	 * Set by onStart and cleared on sign success, so the refresh that follows a sign does not sign
	 * again.
	 */
	private boolean mAutoSign;

	/**
	 * Only handed to autoLogin; login results go to whoever owns this handler, not to mHandler.
	 */
	private Handler mLogonHandler;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 *            SuningEBuyActivity对象
	 * @param logonHandler
	 *            自动登录使用的handler
	 */
	public SignServer(BaseFragmentActivity activity, Handler logonHandler) {
		mSuningEBuyActivity = activity;
		mLogonHandler = logonHandler;
		layoutSign = (LinearLayout) activity.findViewById(R.id.layout_sign);
		tvToSign = (TextView) activity.findViewById(R.id.tv_to_sign);
		tvSignDay = (TextView) activity.findViewById(R.id.tv_sign_day);
		tvSignIntegral = (TextView) activity.findViewById(R.id.tv_sign_integral);
		btnSign = (TextView) activity.findViewById(R.id.btn_sign);
	}

	/**
	 * 综合创建函数
	 */
	public void onCreate() {
		layoutSign.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The click event is recorded before the login and signed checks, so it is counted
				// even when the click does nothing else.
				StatisticsTools.setClickEvent(EVENT_CLICK_NO_SIGN);
				if (!mSuningEBuyActivity.isLogin()) { // 未登录
					mSuningEBuyActivity.autoLogin(mLogonHandler);
				} else if (!mHasSigned) { // 未签到
					// 获取用户信息执行回调
					mSuningEBuyActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
						@Override
						public void sucess() {
							// The first four arguments are fixed as "0" and three empty strings;
							// custNum is read from the application's user info at callback time.
							new DoSigninProcessor(mHandler).sendRequest("0", "", "", "", mSignTypeId,
									SuningEBuyApplication.getInstance().mUserInfo.custNum);
							mSuningEBuyActivity.displayInnerLoadView();
						}
					});
				}
			}
		});
	}

	/**
	 * 综合启动函数
	 * 
	 * @param autoSign
	 *            是否自动启动签到
	 */
	public void onStart(boolean autoSign) {
		// When logged out, nothing is requested, no loader is shown and mAutoSign keeps its
		// previous value.
		if (mSuningEBuyActivity.isLogin()) { // 已经登录时才获取信息
			mAutoSign = autoSign;
			// 获取用户信息执行回调
			mSuningEBuyActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
				@Override
				public void sucess() {
					new PrepareSigninProcessor(mHandler).sendRequest();
				}
			});
			mSuningEBuyActivity.displayInnerLoadView();
		}
	}

	/**
	 * 处理网络访问后的操作
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mSuningEBuyActivity.hideInnerLoadView();
			switch (msg.what) {
			case SuningEbuyHandleMessage.PREPARESIGNIN_SUCCESS: // 获取己签到、可签到信息成功
				PrepareSigninBean signInfo = (PrepareSigninBean) msg.obj;
				mSignTypeId = signInfo.getCheckType();
				tvToSign.setVisibility(View.GONE);
				tvSignDay.setVisibility(View.VISIBLE);
				tvSignIntegral.setVisibility(View.VISIBLE);
				// Once mHasSigned is set, a later reply whose isCheck is not "1" still shows the
				// signed state.
				if (mHasSigned || "1".equals(signInfo.getIsCheck())) { // 当天己签到
					mHasSigned = true;
					String signHasDone = mSuningEBuyActivity.getString(R.string.act_shake_integral_sign_has_signed);
					String textDay = mSuningEBuyActivity.getString(R.string.act_shake_integral_sign_tian);
					btnSign.setText(signHasDone);
					btnSign.setBackgroundResource(R.color.shake_dark_orange);
					String text = signHasDone + signInfo.getCheckCount() + textDay;
					// Start index 4 assumes signHasDone is four characters long, so only the count
					// is coloured. With a four-character prefix and a count of 12, the span covers
					// indexes 4 to 6.
					setSpanText(tvSignDay, text, DARK_ORANGE, 4, text.indexOf(textDay));
					setTomorrowIntegral(signInfo);
				} else { // 可以签到
					setTodayIntegral(signInfo);
					// Auto-sign happens only on the not-yet-signed path, after today's points are
					// already shown.
					if (mAutoSign) {
						mSuningEBuyActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
							@Override
							public void sucess() {
								new DoSigninProcessor(mHandler).sendRequest("0", "", "", "",
										mSignTypeId, SuningEBuyApplication.getInstance().mUserInfo.custNum);
								mSuningEBuyActivity.displayInnerLoadView();
							}
						});
					}
				}
				break;
			case SuningEbuyHandleMessage.DOSIGNIN_SUCCESS: // 签到成功
				mAutoSign = false;
				((IntegralGamesActivity) mSuningEBuyActivity).onStart();
				break;
			case SuningEbuyHandleMessage.DOSIGNIN_FAIL: // 签到失败
				PrepareSigninBean doSignInfo = (PrepareSigninBean) msg.obj;
				// If the failure carries no bean, the toast shows only the generic failure text
				// followed by an empty string.
				String errorMessage = "";
				if (doSignInfo != null) {
					errorMessage = doSignInfo.getErrorMessage();
				}
				mSuningEBuyActivity.displayToast(mSuningEBuyActivity.getResources().getString(R.string.storesignfail)
						+ errorMessage);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 设置今天的可获得积分
	 * 
	 * @param signInfo
	 *            签到信息
	 */
	private void setTodayIntegral(PrepareSigninBean signInfo) {
		// The server date's day of month is a 1-based index into the current month's list. On the
		// 15th, for example, pointsList[14] is shown, so the list needs at least as many entries
		// as that day number.
		Calendar mCalendar = TimesUtils.getServerdate(signInfo.getCurrentDate());
		int day = mCalendar.get(Calendar.DAY_OF_MONTH);
		String[] pointsList = signInfo.getCurPointsList();
		String text = mSuningEBuyActivity.getString(R.string.act_shake_integral_sign_gcp1) + pointsList[day - 1]
				+ mSuningEBuyActivity.getString(R.string.act_shake_integral_sign_gcp3);
		// Colours from index 4 up to where the ge string starts, which is the points value when
		// the gcp1 prefix is four characters long.
		setSpanText(tvSignIntegral, text, LIGHT_ORANGE, 4,
				text.indexOf(mSuningEBuyActivity.getString(R.string.act_shake_integral_sign_ge)));
	}

	/**
	 * 设置明天的可获得积分
	 * 
	 * @param signInfo
	 *            签到信息
	 */
	private void setTomorrowIntegral(PrepareSigninBean signInfo) {
		Calendar highDate = new GregorianCalendar();
		Calendar mCalendar = TimesUtils.getServerdate(signInfo.getCurrentDate());
		// Tomorrow is the server date plus 86,400,000 ms. If that lands on day 1, tomorrow is in
		// the next month, so the next month's list is used: a server date of 31 January gives day
		// 1 and nextPointsList[0].
		highDate.setTimeInMillis(mCalendar.getTimeInMillis() + 24 * 60 * 60 * 1000);
		int day = highDate.get(Calendar.DAY_OF_MONTH);
		String[] pointsList = (day == 1 ? signInfo.getNextPointsList() : signInfo.getCurPointsList());
		String text = mSuningEBuyActivity.getString(R.string.act_shake_integral_sign_gcp2) + pointsList[day - 1]
				+ mSuningEBuyActivity.getString(R.string.act_shake_integral_sign_gcp3);
		setSpanText(tvSignIntegral, text, LIGHT_ORANGE, 4,
				text.indexOf(mSuningEBuyActivity.getString(R.string.act_shake_integral_sign_ge)));
	}

	/**
	 * Colours characters from start up to end. start must not exceed end and end must not exceed
	 * the text length, or setSpan throws IndexOutOfBoundsException.
	 */
	private void setSpanText(TextView textView, String text, int textColor, int start, int end) {
		SpannableString sp = new SpannableString(text);
		sp.setSpan(new ForegroundColorSpan(textColor), start, end, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
		textView.setText(sp);
	}

}
