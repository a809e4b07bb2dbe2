/*
 * Two-page container that stacks a top view over a bottom view and slides both by mMoveLen, from 0
 * (top page shown) to minus the measured height (bottom page shown). Touch listeners on the child
 * views raise canPullUp when the top view is scrolled to its end, or canPullDown when the bottom
 * view is at its start. dispatchTouchEvent then turns vertical drags into changes of mMoveLen and
 * requests a layout. On release, speed or distance picks AUTO_UP or AUTO_DOWN, and MyTimer posts
 * handler messages every 2 ms that step mMoveLen until a page is reached. onLayout positions the
 * children and notifies the OnPageChangedListener when the page index changes after the finger
 * lifts.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.Timer;
import java.util.TimerTask;

public class ObScrollViewContainer extends RelativeLayout {

	private boolean isMeasured = false;
	private View topView, bottomparentView;// topView可能是Scrollview也可能是GridView
	private View bottomView;
	private VelocityTracker vt;
	private float mLastY;// 用于处理事件冲突的
	/**
	 * Set when the offset reaches an end (0 for top, 1 for bottom); it decides which pull is
	 * allowed.
	 */
	public int mCurrentViewIndex = 0;// 用于判断是否让下部可以拉动的int 0为上部 1 为下部
	private boolean canPullDown;// 是否能下拉如果是下部在最顶部===下拉
	private boolean canPullUp;// 是否能上拉如果是上部在最底部===上拉
	/**
	 * Last page index reported to the listener; onLayout updates it only while no finger is down,
	 * and the release decision and reserveHeight depend on it.
	 */
	private int temporaryIndex = 0;// 除去中间值影响并检测下部变化如果和前面不一致就急于调用
	/**
	 * Slide direction read by the handler on each tick; it starts at DONE.
	 */
	private int state = 2;
	public static final int AUTO_UP = 0;
	public static final int AUTO_DOWN = 1;
	public static final int DONE = 2;
	/**
	 * True between ACTION_DOWN and ACTION_UP, which holds back page-change callbacks during a
	 * drag.
	 */
	private boolean isPess = false;

	public ObScrollViewContainer(Context context) {
		super(context);
		init();
	}

	public ObScrollViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ObScrollViewContainer(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private int reserveHeight = 0;

	public void setReserveHeight(int reserveHeight) {
		this.reserveHeight = reserveHeight;

	}

	/**
	 * 0 while the current gesture may still drag the pages. A move that is not a drag increments
	 * it, and a second pointer sets it to -1, so the rest of the gesture is left to the children
	 * until the next press.
	 */
	private int mEvents;
	private float mMoveLen;// 移动的距离
	private MyTimer mTimer;// 移动的线程
	private RotateAnimation mFlipDownAnimation;// 向下移动的动画
	private RotateAnimation mFlipUpAnimation;// 向上移动的动画
	public static final float SPEED = 6.5f; // 默认回调的速度
	/**
	 * Handler bound to the thread that built the view, so the timer ticks change mMoveLen and the
	 * layout on that thread.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (mMoveLen != 0) {
				if(state == AUTO_UP){
					// Example: at -900 in a 1000 px container, each tick subtracts 6.5 and reaches
					// the -1000 clamp after 16 ticks, about 32 ms, landing on the bottom page.
					mMoveLen = mMoveLen - SPEED;
					if(mMoveLen<=-getMeasuredHeight()){
						mMoveLen = -getMeasuredHeight();
						state = DONE;
						mCurrentViewIndex = 1;
					}
				}else if (state == AUTO_DOWN) {
					mMoveLen = mMoveLen + SPEED;
					if (mMoveLen >= 0) {
						mMoveLen = 0;
						state = DONE;
						mCurrentViewIndex = 0;
					}
				} else {
					// With state DONE the ticks stop even if mMoveLen is not at an end.
					mTimer.cancel();
				}
				
			} else {
				mTimer.cancel();
			}

			requestLayout();// 最后需要调用一下receiver重新放置空间位置：参照onLayout

		};
	};

	private OnTouchListener topViewTouchListener = new OnTouchListener() { // 上部滚动区域的监听
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// canPullUp is true when the scroll view cannot scroll further down and the top page
			// is showing; returning false still lets the scroll view handle the event.
			ScrollView sv = (ScrollView) v;
			if ((sv.getScrollY() >= sv.getChildAt(0).getMeasuredHeight()
					- sv.getMeasuredHeight())
					&& mCurrentViewIndex == 0) {
				canPullUp = true;
			} else {
				canPullUp = false;
			}
			return false;
		}
	};

	private OnTouchListener bottomViewTouchListener1 = new OnTouchListener() { // 下滚动区域的监听
		@Override
		public boolean onTouch(View v, MotionEvent event) {
				WebView sv = (WebView) v;
				// At the top of the bottom view, and only on the bottom page, a downward drag may
				// pull the top page back.
				if (sv.getScrollY() <= 0 && mCurrentViewIndex == 1) {
					canPullDown = true;
				} else {
					canPullDown = false;
				}
				return false;
		}
	};
	
	private OnTouchListener bottomGridViewTouchListener = new OnTouchListener() { // 下宫格滚动区域的监听
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		GridView sv = (GridView) v;
		if (sv.getScrollY() <= 0 && mCurrentViewIndex == 1) {
			canPullDown = true;
		} else {
			canPullDown = false;
		}
		return false;
	};
	};
	
	private OnTouchListener bottomViewTouchListener = new OnTouchListener() { // 下滚动区域的监听
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		ScrollView sv = (ScrollView) v;
		if (sv.getScrollY() <= 0 && mCurrentViewIndex == 1) {
			canPullDown = true;
		} else {
			canPullDown = false;
		}
		return false;
		
	};
	};

	private void init() {
		// Both arrow animations rotate around the view's centre for 250 ms and keep their final
		// angle.
		mTimer = new MyTimer(handler);
		/*
		 * 下移动画
		 */
		mFlipDownAnimation = new RotateAnimation(0, 180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipDownAnimation.setInterpolator(new LinearInterpolator());
		mFlipDownAnimation.setDuration(DURATION);
		mFlipDownAnimation.setFillAfter(true);
		/*
		 * 上移动画
		 */
		mFlipUpAnimation = new RotateAnimation(180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mFlipUpAnimation.setInterpolator(new LinearInterpolator());
		mFlipUpAnimation.setDuration(DURATION);
		mFlipUpAnimation.setFillAfter(true);
	}

	private static final int MaxSize = 50;// 触发自动回调的基准高度
	private static final long DURATION = 250;// 改变转向的动画时长
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The drag is handled before the event reaches the children, so canPullUp and canPullDown
		// hold the values their listeners set during the previous event.
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			isPess = true;
			if (vt == null) {
				vt = VelocityTracker.obtain();
			} else {
				vt.clear();
			}
			mLastY = ev.getY();
			vt.addMovement(ev);
			mEvents = 0;
			break;
		case MotionEvent.ACTION_UP:
			isPess = false;
			requestLayout();
			mLastY = ev.getY();
			vt.addMovement(ev);
			// Velocity in pixels per 700 ms; its magnitude is compared with 500 below.
			vt.computeCurrentVelocity(700);
			float mYV = vt.getYVelocity();// 得到上下移动的速度
			// 只有当处于两个界面中间才能终止
			if (mMoveLen != 0 && mMoveLen != -getMeasuredHeight()) {
				//速度判断是否出发回调
				if(Math.abs(mYV)<500){//速度达不到阀值则判断移动距离
					//判断触发中止变更
					if(temporaryIndex == 0){//当前为上屏
						// On the top page, a pull of 50 px or more completes the move to the
						// bottom page and a shorter one springs back; for example, mMoveLen -60
						// gives AUTO_UP.
						if (mMoveLen <= -MaxSize) {//大于基准进行
							state = AUTO_UP;
						}else{
							state = AUTO_DOWN;
						}
					}else if(temporaryIndex ==1){//当前为下屏
						// On the bottom page of a 1000 px container, -940 is above -950, so the
						// top page comes back, while -960 stays on the bottom page.
						if(mMoveLen>-getMeasuredHeight()+MaxSize){
							state = AUTO_DOWN;
						}else{
							state = AUTO_UP;
						}
					}
				}else {//速度超过阀值则根据速度触发事件・
					// Negative velocity means the finger moved up, which slides toward the bottom
					// page.
					if (mYV < 0) {
						// 调用上移动画
						state = AUTO_UP;
					} else {
						// 调用下移动画
						state = AUTO_DOWN;
					}
				}
				// Ticks start at once, every 2 ms; the tracker is released here, and the next
				// press obtains a new one.
				mTimer.schedule(2);
				try {
					vt.recycle();
					vt = null;
				} catch (Exception e) {
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			vt.addMovement(ev);
			if (canPullUp && mCurrentViewIndex == 0 && mEvents == 0) {//拉动
				// The finger's movement since the last event is added one to one, so the pages
				// follow the finger.
				mMoveLen += (ev.getY() - mLastY);// 根据下拉距离改变比例
				if (mMoveLen > 0) {
						mMoveLen = 0;
						mCurrentViewIndex = 0;
				} else if (mMoveLen < -getMeasuredHeight()) {
					mMoveLen = -getMeasuredHeight();
					mCurrentViewIndex = 1;
				}
				// Past 8 px the event is turned into a cancel before it reaches the children, so
				// the scroll view stops its own scrolling.
				if (mMoveLen < -8) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				if (mMoveLen <= -MaxSize) {
					changarrow(AUTO_DOWN);
				}else{
					changarrow(DONE);
				}
			} else if (canPullDown && mCurrentViewIndex == 1 && mEvents == 0) {
				mMoveLen += (ev.getY() - mLastY);
				if (mMoveLen < -getMeasuredHeight()) {
					mMoveLen = -getMeasuredHeight();
					mCurrentViewIndex = 1;
				} else if (mMoveLen > 0) {
						mMoveLen = 0;
						mCurrentViewIndex = 0;
				}
				// More than 8 px away from the bottom-page position; the event becomes a cancel
				// for the same reason as above.
				if (mMoveLen > (8-getMeasuredHeight())) {
					ev.setAction(MotionEvent.ACTION_CANCEL);
				}
				if(mMoveLen>-getMeasuredHeight()+MaxSize){
					changarrow(DONE);
				}else{
					changarrow(DONE);
				}
			} else {
				mEvents++;
			}
			mLastY = ev.getY();
			requestLayout();// 一定要进行绘制
			break;
		case MotionEvent.ACTION_POINTER_DOWN: // 多点延迟
		case MotionEvent.ACTION_POINTER_UP:
			// A second pointer blocks dragging until the next ACTION_DOWN resets the counter.
			mEvents = -1;
			break;
		default:
			break;
		}
		try {
			super.dispatchTouchEvent(ev);
		} catch (Exception e) {
		}
		// Always claims the event, so the rest of the gesture keeps arriving here.
		return true;

	}

    /**
     * The arrow's Integer tag records its orientation, so each animation runs once per crossing.
     * AUTO_DOWN flips it down and tags it DONE; DONE flips it back and tags it AUTO_DOWN. The tag
     * must already be an Integer, which setbottomScrollView ensures.
     */
    private void changarrow(int change) {
		if (arrow != null) {
	        int pageTag = (Integer)(arrow.getTag());
			if (pageTag!= DONE && change == AUTO_DOWN) {
				arrow.setTag(DONE);
				arrow.clearAnimation();
				arrow.startAnimation(mFlipDownAnimation);
			} else if (pageTag!= AUTO_DOWN && change == DONE) {
				arrow.setTag(AUTO_DOWN);
				arrow.clearAnimation();
				arrow.startAnimation(mFlipUpAnimation);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = (int) mMoveLen;
		// Reports a page change only after the finger lifts, so a drag past an end and back again
		// during one press fires nothing.
		if (mOnPageChangedListener!=null && temporaryIndex!=mCurrentViewIndex && !isPess){
			temporaryIndex = mCurrentViewIndex;
			mOnPageChangedListener.onScrollChanged(temporaryIndex);
		}
		if(mMoveLen<0 && temporaryIndex==1){
			// On the bottom page the top view sits reserveHeight px lower: mMoveLen -1000 and
			// reserveHeight 120 place a 1000 px top view at -880, leaving its last 120 px visible
			// above the bottom view.
			height = (int) (mMoveLen + reserveHeight);//重置父容器位置上移ok
		}
		if (topView != null) {
			topView.layout(0, height, getMeasuredWidth(), height
					+ topView.getMeasuredHeight());
		}
		// Placed directly under the top view, so topView must be set as well.
		if (bottomparentView != null) {
			bottomparentView.layout(0,
					(topView.getMeasuredHeight() + height), getMeasuredWidth(),
					topView.getMeasuredHeight() + height
							+ bottomparentView.getMeasuredHeight());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Children 0 and 1 are taken only on the first measure; setbottomScrollView can replace
		// them afterwards.
		if (!isMeasured) {
			isMeasured = true;
			topView = getChildAt(0);
			bottomparentView = getChildAt(1);
		}
	}

	public void setbottomScrollView(ScrollView discribeScrollView, RelativeLayout bottonCantainer,View animview) {
		// Gives the arrow the Integer tag that changarrow needs before the first drag.
		arrow = animview;
		topView = discribeScrollView;
		bottomparentView = bottonCantainer;
		topView.setOnTouchListener(topViewTouchListener);
		animview.setTag(AUTO_DOWN);
	}
	
	private View  arrow;
	public void setbottomScrollView(View view)// 显示的底下滚动区域
	{
		bottomView = view;
		bottomView.setOnTouchListener(bottomViewTouchListener);
	}
	
	public void setbottomGridView(View view)// 显示的底下滚动区域
	{
		bottomView = view;
		bottomView.setOnTouchListener(bottomGridViewTouchListener);
	}

	public void setbottomWebView(View view)// 显示的底下滚动区域
	{
		bottomView = view;
		bottomView.setOnTouchListener(bottomViewTouchListener1);
	}

	
	/**
	 * Records a click statistic, then starts the animated slide back to the top page from any
	 * offset; at an offset of 0, the first tick just stops the timer.
	 */
	public void scrollTop() {// 滚动到顶部
		StatisticsTools.setClickEvent("1210149");
		state = AUTO_DOWN;
		mTimer.schedule(2);
		if (topView != null) {
			topView.scrollTo(0, 0);
		}
		canPullUp = false;
		canPullDown = false;
	}
	
	private OnPageChangedListener mOnPageChangedListener;

	@Override
	protected void onDetachedFromWindow() {
		// Stops the timer thread; schedule creates a new Timer if the view is used again.
		mTimer.release();
		super.onDetachedFromWindow();
	}
	
	/**
	 * 控制上下移动的线程
	 */
	class MyTimer {
		private Handler handler;
		private Timer timer;
		private MyTask mTask;

		public MyTimer(Handler handler) {
			this.handler = handler;
			timer = new Timer();
		}

		/**
		 * Cancels any running task first, so only one ticker drives mMoveLen at a time.
		 */
		public void schedule(long period) {
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
			mTask = new MyTask(handler);
			if (timer == null) {
				timer = new Timer();
			}
			timer.schedule(mTask, 0, period);
		}

		private void release() {
			cancel();
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}

		public void cancel() {
			if (mTask != null) {
				mTask.cancel();
				mTask = null;
			}
		}

		/**
		 * 线程修改动画
		 */
		class MyTask extends TimerTask {
			private Handler handler;

			public MyTask(Handler handler) {
				this.handler = handler;
			}

			@Override
			public void run() {
				handler.obtainMessage().sendToTarget();
			}
		}
	}

	/**
	 * 翻转时两屏切换触发事件。
	 */
	public interface OnPageChangedListener {
		public void onScrollChanged(int currenIndex);
	}

	/**
	 * 设置翻转监听器。
	 */
	public void setOnPageChangedListener(
			OnPageChangedListener onPageChangedListener) {
		mOnPageChangedListener = onPageChangedListener;
	}
}
