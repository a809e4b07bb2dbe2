/*
 * Fills the member header: avatar, name, points, VIP level icon and a ring showing level progress.
 * onStart reads the application's user info; if present, the getUserInfo callback shows the name
 * and then fires two requests on the same mHandler, one for basic member info and one for level
 * points. Each success updates its own views, and a level-point error hides the ring. The loader
 * is shown once but hidden on every message, so the first reply to arrive hides it. LEVEL_NUMS,
 * BAR_PROGRESS_TAGS and LEVEL_POINT_LOGS come from MemUnionConfig and are indexed in parallel by
 * the level position.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.server;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.memunit.memunion.config.MemUnionConfig;
import com.mivaro.mobile.overseasbuy.memunit.memunion.logic.GetLevelPointProcessor;
import com.mivaro.mobile.overseasbuy.memunit.memunion.model.LevelPointBean;
import com.mivaro.mobile.overseasbuy.memunit.memunion.model.LevelPointDomain;
import com.mivaro.mobile.overseasbuy.memunit.memunion.view.LevelPointView;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.logical.MemberBasicInfoProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.model.MemberBasicInfo;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

/**
 * 用户信息模块
 */
public class UserServer implements MemUnionConfig {

	private BaseFragmentActivity mSuningEBuyActivity;
	private ImageLoader mImageLoader;

	/** 用户头像 */
	private ImageView ivHead;
	/** 等级经验值圆环 */
	private LevelPointView lpvLevelPoint;
	/** 等级标志 */
	private ImageView imgVIPLevel;
	/** 用户名 */
	private TextView tvName;
	/** 用户积分 */
	private TextView tvIntegral;
	/** 等级经验值 */
	private TextView tvLevel;

	/**
	 * Taken in onStart and then used by setUserName and requestMemberBasicInfo for the name, logon
	 * ID and customer number.
	 */
	private UserInfo mUserBean;

	/**
	 * 构造函数
	 * 
	 * @param activity SuningEBuyActivity对象
	 * @param imageLoader 图片加载类
	 */
	public UserServer(BaseFragmentActivity activity, ImageLoader imageLoader) {
		mSuningEBuyActivity = activity;
		mImageLoader = imageLoader;
		ivHead = (ImageView) activity.findViewById(R.id.iv_head);
		lpvLevelPoint = (LevelPointView) activity.findViewById(R.id.cpb_level_point);
		imgVIPLevel = (ImageView) activity.findViewById(R.id.img_vip_level);
		tvName = (TextView) activity.findViewById(R.id.tv_name);
		tvIntegral = (TextView) activity.findViewById(R.id.tv_integral);
		tvLevel = (TextView) activity.findViewById(R.id.tv_level);
	}

	/**
	 * 综合创建方法
	 */
	public void onCreate() {
		// Sets the ring's start angle to 345 once, before any progress is drawn.
		lpvLevelPoint.setStartAngle(345);
	}

	/**
	 * 综合启动方法
	 */
	public void onStart() {
		mUserBean = SuningEBuyApplication.getInstance().mUserInfo;
		// With no user info in the application, nothing is shown or requested.
		if (mUserBean != null) {
			// 获取用户信息执行回调
			mSuningEBuyActivity.getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
				@Override
				public void sucess() {
					setUserName();
				}
			});
		}
	}

	/**
	 * 显示用户名
	 */
	private void setUserName() {
		// The nickname is shown when non-empty; otherwise the logon ID is shown.
		if (!TextUtils.isEmpty(mUserBean.nickName)) {
			tvName.setText(mUserBean.nickName);
		} else {
			tvName.setText(mUserBean.logonID);
		}
		requestMemberBasicInfo();
	}

	/**
	 * 请求用户信息
	 */
	private void requestMemberBasicInfo() {
		mSuningEBuyActivity.displayInnerLoadView();
		// Both requests share mHandler, and nothing fixes which reply arrives first.
		new MemberBasicInfoProcessor(mHandler).sendRequest(mUserBean.custNum);
		new GetLevelPointProcessor(mHandler).sendRequest();
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			mSuningEBuyActivity.hideInnerLoadView();
			switch (msg.what) {
			case SuningEbuyHandleMessage.GET_MEMBER_BASIC_INFO_SUCCESS:
				// Success messages whose payload is not the expected type are dropped without
				// changing any view.
				if (msg.obj != null && msg.obj instanceof MemberBasicInfo) {
					refreshBasicInfo((MemberBasicInfo) msg.obj);
				}
				break;
			case SuningEbuyHandleMessage.GET_LEVEL_POINT_REQUEST_SUCCESS:
				if (msg.obj != null && msg.obj instanceof LevelPointBean) {
					refreshLevelPoint((LevelPointBean) msg.obj);
				}
				break;
			case SuningEbuyHandleMessage.GET_LEVEL_POINT_REQUEST_ERROR:
				refreshLevelPoint(null);
				break;
			default:
				break;
			}
		};
	};

	/**
	 * 更新基本用户信息
	 * 
	 * @param memberInfo 用户信息Bean
	 */
	private void refreshBasicInfo(MemberBasicInfo memberInfo) {
		String integralStr = memberInfo.getBasicValue();
		if (!TextUtils.isEmpty(integralStr)) {
			int integral = -1;
			try {
				// The value is parsed as a double and truncated, so "1234.9" shows as 1234.
				// Unparseable or negative text leaves -1, and the raw string is shown instead. An
				// empty value leaves the points text unchanged.
				integral = (int) Double.parseDouble(integralStr);
			} catch (NumberFormatException e) {
			}
			if (integral >= 0) {
				tvIntegral.setText(mSuningEBuyActivity.getString(R.string.act_shake_integral_user_myintegral)
						+ integral);
			} else {
				tvIntegral.setText(mSuningEBuyActivity.getString(R.string.act_shake_integral_user_myintegral)
						+ integralStr);
			}
		}
		// An empty avatar URL falls back to the bundled default head image.
		if (TextUtils.isEmpty(memberInfo.getHeaderImageUrl())) {
			ivHead.setImageResource(R.drawable.myebuy_head);
		} else {
			mImageLoader.loadImage(memberInfo.getHeaderImageUrl(), ivHead);
		}
	}

	/**
	 * 更新等级经验值
	 * 
	 * @param levelPointBean 等级经验Bean
	 */
	private void refreshLevelPoint(LevelPointBean levelPointBean) {
		if (levelPointBean == null) {
			lpvLevelPoint.setVisibility(View.GONE);
		} else {
			lpvLevelPoint.setVisibility(View.VISIBLE);
			int index = getIndex(levelPointBean.currentCustLevelNum);
			int max = getMax(levelPointBean);
			int progress = (int) levelPointBean.levelPointVal;
			// At the top level, only the ring colours are set; max, progress and end tag keep
			// their previous values.
			if (index == LEVEL_NUMS.length - 1) { // 己满级
				lpvLevelPoint.setCricleColor(Color.parseColor("#f28fa1"));
				lpvLevelPoint.setCricleProgressColor(0);
			} else if (index >= 0) { // 级别存在
				lpvLevelPoint.setCricleColor(Color.parseColor("#f28fa1"));
				lpvLevelPoint.setCricleProgressColor(0);
				// The ring max is scaled by 79/70 using integer maths. For a next-level threshold
				// of 700 it becomes 790, so reaching the threshold fills 70/79 of the ring. If
				// getMax finds no level it returns -1, which gives a max of -1.
				lpvLevelPoint.setMax(max * 79 / 70);
				lpvLevelPoint.setProgress(progress);
				lpvLevelPoint.setEndTagDrawableId(BAR_PROGRESS_TAGS[index]);
			}
			// An unknown level leaves the previous level icon in place, but the progress text
			// below is still updated.
			if (index >= 0) {
				imgVIPLevel.setBackgroundResource(LEVEL_POINT_LOGS[index]);
			}
			tvLevel.setText(mSuningEBuyActivity.getString(R.string.act_shake_integral_user_level) + progress);
		}
	}

	/**
	 * 获取当前客户等级为数组中的第几位
	 * 
	 * @param currentCustLevelNum 当前客户等级
	 * @return 在数组中的位置
	 */
	private int getIndex(String currentCustLevelNum) {
		// currentCustLevelNum must not be null. The method returns the first matching position, or
		// -1 if the level is not in LEVEL_NUMS.
		for (int i = 0, size = LEVEL_NUMS.length; i < size; i++) {
			if (currentCustLevelNum.equals(LEVEL_NUMS[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 获取下个客户等级最小经验
	 * 
	 * @param levelPointBean 等级经验Bean
	 */
	private int getMax(LevelPointBean levelPointBean) {
		// Returns the truncated lower bound of the first list entry whose level equals the next
		// level, or -1 when none matches.
		for (LevelPointDomain levelPointDomain : levelPointBean.custLevelList) {
			if (levelPointDomain.custLevelNum.equals(levelPointBean.nextCustLevelNum)) {
				return (int) levelPointDomain.levelPointValLower;
			}
		}
		return -1;
	}

}
