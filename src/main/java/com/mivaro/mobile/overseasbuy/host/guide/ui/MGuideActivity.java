/*
 * Runs a three-page swipe guide. onCreate inflates the pages, sets their backgrounds and plays
 * page one's entry tweens, and onPageSelected rebuilds and replays the selected page's images on
 * each swipe. Frame animations on pages one and two start only from a tween's end listener, and
 * only if the shared position field still names that page; the previous page's frame animations
 * are stopped. The same Animation instances serve every page, so a listener set on one fires
 * wherever that instance runs. The skip button opens HomeMenuActivity and finishes this screen,
 * and onCreate also stores the current version name in preferences.
 */
package com.mivaro.mobile.overseasbuy.host.guide.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.guide.adapter.MPagerAdapter;
import com.mivaro.mobile.overseasbuy.utils.CommonUtil;
import com.mivaro.mobile.overseasbuy.utils.VersionUtils;

import java.util.ArrayList;

public class MGuideActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private Button btnSkip;
	private ViewPager pager;

	/**
	 * Pages in pager order; a view's index here is the position onPageSelected receives.
	 */
	private ArrayList<View> viewContainter = new ArrayList<View>();
	private View viewOne;
	private View viewTwo;
	private View viewThree;

	private RadioGroup radioGroup = null;
	/**
	 * Mirrors the selected page; the tween end listeners read it so that frame animations start
	 * only on the page still showing.
	 */
	private int position = 0;

	// 定义启动图片动画
	private Animation anim_left_to_right;// 左->右
	/**
	 * Each is loaded once and shared by all pages; a listener set on an instance replaces the
	 * earlier one and fires for every view that instance animates.
	 */
	private Animation anim_right_to_left_delay;// 右->左（延迟）
	private Animation anim_right_to_left;// 右->左
	private Animation animScale;
	private Animation anim_for_line;

	// 动画ImageView
	private ImageView ivAdOne;
	private ImageView ivAdTwo;
	private ImageView ivAdThree;

	// guideImage
	private ImageView ivRight;
	private ImageView ivLeft;
	private ImageView ivCity;
	private ImageView ivRightTop;
	private ImageView ivLine;

	// 动画
	private AnimationDrawable animationDrawable;
	FrameLayout flone;
	FrameLayout flthree;
	RelativeLayout rltwo;
	LinearLayout ll_guide_one;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.guide);
		pager = (ViewPager) findViewById(R.id.viewpager);
		radioGroup = (RadioGroup) findViewById(R.id.radiogroup);

		// 跳过
		btnSkip = (Button) findViewById(R.id.btn_skip);
		CommonUtil.setBackground(btnSkip, guidBitmap(R.drawable.btn_skip));
		btnSkip.setOnClickListener(this);

		// 加载viewpager图片
		viewOne = LayoutInflater.from(MGuideActivity.this).inflate(R.layout.guide_one, null);
		viewTwo = LayoutInflater.from(MGuideActivity.this).inflate(R.layout.guide_two, null);
		viewThree = LayoutInflater.from(MGuideActivity.this).inflate(R.layout.guide_three, null);

		// View数组添加视图
		viewContainter.add(viewOne);
		viewContainter.add(viewTwo);
		viewContainter.add(viewThree);

		// initGuideOne starts these tweens right away, so loading them later would hand it null
		// animations.
		initAnimation();// 初始化动画.放在adapter赋值之前
		initGuideOne(viewOne);// 导航页背景初始化
		initGuideBgTwo(viewTwo);
		initGuideBgThree(viewThree);

		// The adapter order fixes the mapping of positions 0, 1 and 2 to the branches in
		// onPageSelected.
		MPagerAdapter adapter = new MPagerAdapter(viewContainter);
		pager.setAdapter(adapter);

		// 绑定回调
		pager.setOnPageChangeListener(this);

		/**
		 * 保存当前版本号
		 */
		SuningEBuyConfig.getInstance().putPreferencesVal("versionName", VersionUtils.getVersionName(this));
	}

	/**
	 * Only the page background is set here; the page's animated images are set up in
	 * initGuideThree when the page is selected.
	 */
	private void initGuideBgThree(View viewThree2) {
		flthree = (FrameLayout) viewThree2.findViewById(R.id.flt_bg);
		CommonUtil.setBackground(flthree,
				SuningEBuyApplication.getInstance().getBgBitmap(this, R.drawable.bg_guide_three));
	}

	private void initGuideBgTwo(View viewTwo2) {
		rltwo = (RelativeLayout) viewTwo2.findViewById(R.id.rl_two);
		CommonUtil.setBackground(rltwo, SuningEBuyApplication.getInstance().getBgBitmap(this, R.drawable.bg_guide_two));
	}

	// 初始化动画
	private void initAnimation() {
		anim_left_to_right = AnimationUtils.loadAnimation(this, R.anim.anim_left_to_right);
		anim_right_to_left = AnimationUtils.loadAnimation(this, R.anim.anim_right_to_left);
		anim_right_to_left_delay = AnimationUtils.loadAnimation(this, R.anim.anim_right_to_left_delay);
		anim_for_line = AnimationUtils.loadAnimation(this, R.anim.anim_for_line);// 线的动画
		animScale = AnimationUtils.loadAnimation(this, R.anim.anim_for_scale);// 缩放动画
	}

	@SuppressWarnings("deprecation")
	private BitmapDrawable guidBitmap(int resId) {
		BitmapFactory.Options opt = new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inPurgeable = true;
		opt.inInputShareable = true;
		Bitmap bm = BitmapFactory.decodeResource(this.getResources(), resId, opt);
		return new BitmapDrawable(getResources(), bm);

	}

	// 第一个page
	private void initGuideOne(View viewOne) {
		// Runs from onCreate and again each time page 0 is selected, decoding every image again,
		// restarting the slide-in tweens and registering the end listener again.
		ll_guide_one = (LinearLayout) viewOne.findViewById(R.id.ll_guide_one);
		flone = (FrameLayout) viewOne.findViewById(R.id.fl_one);
		CommonUtil.setBackground(ll_guide_one, guidBitmap(R.drawable.bg_guide_one_tall));
		CommonUtil.setBackground(flone, guidBitmap(R.drawable.bg_guide_one));
		// 标题
		ImageView ivTitle = (ImageView) viewOne.findViewById(R.id.iv_title);
		ivTitle.setImageDrawable(guidBitmap(R.drawable.title_one));
		// 图片左上
		ImageView ivLeft = (ImageView) viewOne.findViewById(R.id.iv_left);
		ivLeft.setImageDrawable(guidBitmap(R.drawable.icon_guide_one_top_left));
		// 右图
		ImageView ivRight = (ImageView) viewOne.findViewById(R.id.iv_right);
		ivRight.setImageDrawable(guidBitmap(R.drawable.icon_guide_one_right));
		// 动画图
		ivAdOne = (ImageView) viewOne.findViewById(R.id.iv_ad_one);
		// These drawables must be AnimationDrawable frame animations, because startAnimation and
		// stopAnimation cast getDrawable() to that type.
		ivAdOne.setImageResource(R.drawable.anim_one);
		ivAdTwo = (ImageView) viewOne.findViewById(R.id.iv_ad_two);
		ivAdTwo.setImageResource(R.drawable.anim_two);
		ivAdThree = (ImageView) viewOne.findViewById(R.id.iv_ad_three);
		ivAdThree.setImageResource(R.drawable.anim_three);

		// Holds the frames still so they play only after the delayed title tween ends.
		stopAnimation(ivAdOne, false);
		stopAnimation(ivAdTwo, false);
		stopAnimation(ivAdThree, false);
		ivLeft.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.VISIBLE);
		ivTitle.setVisibility(View.VISIBLE);
		// 赋值动画
		ivLeft.startAnimation(anim_left_to_right);
		ivRight.startAnimation(anim_right_to_left);
		ivTitle.startAnimation(anim_right_to_left_delay);

		// Set on the shared instance, so it also fires after the title tweens on pages two and
		// three; the position check below filters those out.
		anim_right_to_left_delay.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Also skips the start when the user has swiped away before the tween ended.
				if (position == 0) {
					startAnimation(ivAdOne, R.drawable.anim_one);
					startAnimation(ivAdTwo, R.drawable.anim_two);
					startAnimation(ivAdThree, R.drawable.anim_three);
				}
			}
		});
	}

	/**
	 * Runs on each selection of page 1. Unlike the other pages it stores its views in fields, and
	 * ivCity becomes the view that later page changes stop.
	 */
	private void initGuideTwo(View viewTwo) {
		// 图片动画
		ivCity = (ImageView) viewTwo.findViewById(R.id.animationIV);
		ivCity.setImageResource(R.drawable.animation);
		// 直线
		ivLine = (ImageView) viewTwo.findViewById(R.id.iv_line);
		CommonUtil.setBackground(ivLine, guidBitmap(R.drawable.pic_line));
		// 图片左边
		ivLeft = (ImageView) viewTwo.findViewById(R.id.iv_left);
		CommonUtil.setBackground(ivLeft, guidBitmap(R.drawable.icon_guide_two_left));
		// 右图
		ivRight = (ImageView) viewTwo.findViewById(R.id.iv_right);
		CommonUtil.setBackground(ivRight, guidBitmap(R.drawable.icon_guide_two_right));
		// 右图上
		ivRightTop = (ImageView) viewTwo.findViewById(R.id.iv_right_top);
		CommonUtil.setBackground(ivRightTop, guidBitmap(R.drawable.pic_triangle));
		// 标题
		TextView tvTitle = (TextView) viewTwo.findViewById(R.id.tv_title);
		CommonUtil.setBackground(tvTitle, guidBitmap(R.drawable.title_two));

		// 赋值
		ivLeft.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.VISIBLE);
		ivLine.setVisibility(View.VISIBLE);
		ivRightTop.setVisibility(View.VISIBLE);
		tvTitle.setVisibility(View.VISIBLE);

		// 动画赋值
		ivLeft.startAnimation(anim_left_to_right);
		ivRight.startAnimation(anim_right_to_left);
		ivRightTop.startAnimation(anim_right_to_left);
		ivLine.startAnimation(anim_for_line);
		tvTitle.startAnimation(anim_right_to_left_delay);

		// The city frame animation waits for the line tween to finish; the position check keeps it
		// from starting if page 1 is no longer shown.
		anim_for_line.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (position == 1) {
					startAnimation(ivCity, R.drawable.animation);
				}
			}
		});
	}

	// 第三个page
	private void initGuideThree(View viewThree) {

		// 标题
		ImageView ivTitle = (ImageView) viewThree.findViewById(R.id.iv_title);
		// Runs on each selection of page 2. Its views are locals and none of its animations are
		// frame animations, so page changes have nothing here to stop.
		CommonUtil.setBackground(ivTitle, guidBitmap(R.drawable.title_three));
		// 图片左
		ImageView ivLeft = (ImageView) viewThree.findViewById(R.id.iv_left);
		CommonUtil.setBackground(ivLeft, guidBitmap(R.drawable.icon_guide_three_left));
		// 右图
		ImageView ivRight = (ImageView) viewThree.findViewById(R.id.iv_right);
		CommonUtil.setBackground(ivRight, guidBitmap(R.drawable.icon_guide_three_right));
		// 背景动画
		ImageView ivScale = (ImageView) viewThree.findViewById(R.id.bg_scale);
		CommonUtil.setBackground(ivScale, guidBitmap(R.drawable.bg_guide_scale));

		ivLeft.setVisibility(View.VISIBLE);
		ivRight.setVisibility(View.VISIBLE);
		ivTitle.setVisibility(View.VISIBLE);
		ivLeft.startAnimation(anim_left_to_right);
		ivRight.startAnimation(anim_right_to_left);
		ivTitle.startAnimation(anim_right_to_left_delay);
		ivScale.startAnimation(animScale);
	}

	/**
	 * Shows the view, sets the frame drawable again and starts it; animationDrawable keeps only
	 * the last drawable touched by any start or stop.
	 */
	private void startAnimation(ImageView ivImage, int src) {
		ivImage.setVisibility(View.VISIBLE);
		ivImage.setImageResource(src);
		animationDrawable = (AnimationDrawable) ivImage.getDrawable();
		animationDrawable.start();
	}

	/**
	 * When isGone is true the view is also hidden, as done for the city image when leaving page 1;
	 * when false the frames are only frozen in place.
	 */
	private void stopAnimation(ImageView ivImage, boolean isGone) {
		if (isGone) {
			ivImage.setVisibility(View.GONE);
		}
		animationDrawable = (AnimationDrawable) ivImage.getDrawable();
		animationDrawable.stop();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_skip:
			// Every page uses this same handler; on the last page the button label changes, but
			// the button still leads here.
			Intent intent = new Intent(this, HomeMenuActivity.class);
			intent.putExtra("HomeMenuActivity.UPDATE_INTENT_FLAG_EXT", true);
			startActivity(intent);
			// Finishing removes the guide from the back stack, so Back from the home menu does not
			// return to it.
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPageSelected(int index) {
		position = index;
		// Example: swiping from page 1 to page 2 sets position to 2, rebuilds page three, hides
		// and stops the city frames, relabels the button and checks radio button 2.
		if (index == 0) {
			initGuideOne(viewOne);
			stopAnimation(ivCity, true);
			btnSkip.setText("跳 过");
		} else if (index == 1) {
			initGuideTwo(viewTwo);
			// Page one's frames are frozen but stay visible; returning to page 0 restarts them
			// after the title tween.
			stopAnimation(ivAdOne, false);
			stopAnimation(ivAdTwo, false);
			stopAnimation(ivAdThree, false);
			btnSkip.setText("跳 过");
		} else {
			initGuideThree(viewThree);
			stopAnimation(ivCity, true);
			// On the last page the skip text is replaced with a call to start the trip.
			btnSkip.setText("开启海淘之旅");
		}
		((RadioButton) radioGroup.getChildAt(index)).setChecked(true);

	}

	/**
	 * OnPageChangeListener requires the scroll callbacks; only page selection drives this screen.
	 */
	@Override
	public void onPageScrollStateChanged(int position) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
}
