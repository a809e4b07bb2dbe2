/*
 * Draws a card-shaped scanning overlay on top of the camera preview. The overlay has a dimmed mask
 * around a 5:3 frame, a corner bitmap at each of the four corners, and a scroll bitmap that moves
 * down the frame and wraps back to the top. Each animated onDraw gets the frame from
 * getFramingRect, shrinks it by a fixed padding, moves the slide position forward, and schedules a
 * redraw of the frame interior 10 ms later, so the animation keeps itself running.
 * drawResultBitmap and drawViewfinder switch between showing a captured bitmap and the animated
 * frame. After the first animated draw that has a handler, one completion message is sent, and
 * getScanSquerBottom returns the frame bottom recorded by the last draw.
 */
package com.mivaro.mobile.overseasbuy.barcode.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.google.zxing.ResultPoint;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.barcode.ui.MemberCardNumCaptureActivity;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.Collection;
import java.util.HashSet;

/**
 * 
 * classname:MembershipCardViewfinderView
 * description:会员卡扫描界面
 * 
 * 
 */
@SuppressLint({ "ResourceAsColor", "DrawAllocation" })
public final class MembershipCardViewfinderView extends ViewfinderView {
	private static final String TAG = "log";
	// Holds the top y, in pixels, of the moving scroll bitmap. It is seeded on the first onDraw
	// and then moves by speedDistance on each animated draw.
	private int slideTop;// 扫描线的Y轴位置
	private int slideBottom;
	// Set on every onDraw to the bottom of the padded frame and read through getScanSquerBottom.
	// It stays 0 until the view has drawn once.
	private int scanBottom;//扫描的框底部位置
	/** 扫描线与扫描框上下边的间距 */
	private static final int CORNER_WIDTH = 10;

	private static final int SPEEN_DISTANCE = 2;
	/** 扫描线移动的距离(dp) */
	private int speedDistance = 2;
	/** 中部的扫描线宽度，6dp */
	private static final int MIDDLE_LINE_WIDTH = 6;

	/** 中部的扫描线 与边角 内边距距离，5dp */
	private static final int MIDDLE_LINE_PADDING = 5;
	/** 文本矩形距离扫描框底部的距离,30dp */
	private static final int TEXT_PADDING_TOP = 30;
	/** 文本画笔的大小，16dp */
	private static final int TEXT_SIZE = 16;
	/** 刷新界面的时间 */
	private static final long ANIMATION_DELAY = 10L;
	private static final int OPAQUE = 0xFF;
	/**
	 * 矩形框四个角的宽度ScreenRate
	 */
	private int ScreenRate;

	/**
	 * 设计分辨率下的中间外边距
	 */
	private static final float PADDING_VALUE = 15.0f;

	// Holds the inset, in pixels, taken from each side of the framing rect to get the frame that
	// is actually drawn. It is the 15dp design value converted to pixels.
	private int mPaddingValue = 0;

	private Context context;

	private Bitmap mLeftTopBitmap;

	private Bitmap mLeftDownBitmap;

	private Bitmap mRightTopBitmap;

	private Bitmap mRightDownBitmap;

	private Bitmap mCenterScrollBitmap;

	// The source region is only the top half of the scroll bitmap, because initBitmap sets its
	// height to the bitmap height divided by 2.
	private Rect mCenterSrcRect;

	private Rect mCenterDstRect;

	private Rect mSrcRect;

	// This field is static, so every instance shares it, and each constructor overwrites it with
	// the current display density.
	private static float density;

	private Paint paint;

	private Paint textPaint = new Paint();

	private Bitmap resultBitmap;
	private final int maskColor;
	private final int resultColor;
	private final int resultPointColor;
	private Collection<ResultPoint> possibleResultPoints;
	private Collection<ResultPoint> lastPossibleResultPoints;

	private float screenWidth = 0;

	private int textPaddingValue = 40;
	/**
	 * This constructor is used when the class is built from an XML resource.
	 * 
	 * @param context
	 * @param attrs
	 */
	public MembershipCardViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		density = context.getResources().getDisplayMetrics().density;
		// 将dp转换成像素
		ScreenRate = (int) (20 * density);
		// 扫描线移动距离
		speedDistance = (int) (speedDistance * density);
		paint = new Paint();
		Resources resources = getResources();
		maskColor = resources.getColor(R.color.viewfinder_mask);
		resultColor = resources.getColor(R.color.result_view);
		resultPointColor = resources.getColor(R.color.possible_result_points);
		possibleResultPoints = new HashSet<ResultPoint>(5);
		mPaddingValue = DimenUtils.dip2px(context, PADDING_VALUE);

		WindowManager winManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = winManager.getDefaultDisplay().getWidth();
		display = winManager.getDefaultDisplay();
		initBitmap();

	}

	/**
	 * 从MemberCardNumCaptureActivity 传递进来的显示隐藏提示的接口
	 */
	private MemberCardNumCaptureActivity.OnCammerOpenListener mCammerOpenListener;

	private Display display;

	// Stays false until the first onDraw has seeded slideTop and slideBottom from the frame. Later
	// draws keep the animated position.
	boolean isFirst;
	private Handler handler;
	// Makes sure RESOLVE_VIEW_COMPLETED is sent only once. It is set only when a handler is
	// present, so the message goes out on the first animated draw after setHandler.
	private boolean hasInitialed = false;

	public void setCammerOpenListener(MemberCardNumCaptureActivity.OnCammerOpenListener cammerOpenListener) {
		this.mCammerOpenListener = cammerOpenListener;
	}

	private void initBitmap() {
		mLeftTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_left_up);
		mLeftDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_left_down);
		mRightTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_right_up);
		mRightDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_right_down);
		mCenterScrollBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_center_scroll);
		mCenterSrcRect = new Rect(0, 0, mCenterScrollBitmap.getWidth(), mCenterScrollBitmap.getHeight() / 2);
		mCenterDstRect = new Rect();
		// This source rect covers the whole left-top bitmap, and all four corners are drawn with
		// it, so each corner bitmap is sampled over that bitmap's size.
		mSrcRect = new Rect(0, 0, mLeftTopBitmap.getWidth(), mLeftTopBitmap.getHeight());
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	
	public int getScanSquerBottom(){
		return scanBottom;
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Precondition: the view must be hosted by MemberCardNumCaptureActivity, because this cast
		// throws ClassCastException for any other context.
		MemberCardNumCaptureActivity mcontext = (MemberCardNumCaptureActivity) context;
		Rect oldFrame = getFramingRect();
		// Shrinks the framing rect by mPaddingValue on every side. For example,
		// Rect(90,552,990,1092) with a 45 px inset becomes Rect(135,597,945,1047).
		Rect newFrame = new Rect(oldFrame.left + mPaddingValue, oldFrame.top + mPaddingValue,
				oldFrame.right - mPaddingValue, oldFrame.bottom - mPaddingValue);
		scanBottom = newFrame.bottom;
		if (!isFirst) {
			isFirst = true;
			slideTop = newFrame.top + CORNER_WIDTH;
			slideBottom = newFrame.bottom;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Converts 3dp to pixels with rounding, for example 6 at density 2. The corner bitmaps
		// reach this far outside the frame edges.
		int lineLenght = (int) (3 * density + 0.5);
		if (resultBitmap != null) {
			paint.setColor(resultColor);
		} else {
			paint.setColor(maskColor);
		}
		// 画出扫描框外面的阴影部分
		canvas.drawRect(0, 0, width, newFrame.top, paint);
		canvas.drawRect(0, newFrame.top, newFrame.left, newFrame.bottom, paint);
		canvas.drawRect(newFrame.right, newFrame.top, width, newFrame.bottom, paint);
		canvas.drawRect(0, newFrame.bottom, width, height, paint);

		// In result mode, only the captured bitmap is drawn, unscaled, at the frame's top-left
		// corner. No delayed invalidate is posted, so the scroll animation stops until
		// drawViewfinder is called.
		if (resultBitmap != null) {
			// Draw the opaque result bitmap over the scanning rectangle
			paint.setAlpha(OPAQUE);
			canvas.drawBitmap(resultBitmap, newFrame.left, newFrame.top, paint);
		} else {
			// 绘制扫描框矩形边角
			Rect LeftUpRect = new Rect(newFrame.left - lineLenght, newFrame.top - lineLenght, newFrame.left
					+ ScreenRate, newFrame.top + ScreenRate);
			canvas.drawBitmap(mLeftTopBitmap, mSrcRect, LeftUpRect, new Paint());

			Rect LeftDownRect = new Rect(newFrame.left - lineLenght, newFrame.bottom - ScreenRate, newFrame.left
					+ ScreenRate, newFrame.bottom + lineLenght);
			canvas.drawBitmap(mLeftDownBitmap, mSrcRect, LeftDownRect, new Paint());

			Rect RightUpRect = new Rect(newFrame.right - ScreenRate, newFrame.top - lineLenght, newFrame.right
					+ lineLenght, newFrame.top + ScreenRate);
			canvas.drawBitmap(mRightTopBitmap, mSrcRect, RightUpRect, new Paint());

			Rect RightDownRect = new Rect(newFrame.right - ScreenRate, newFrame.bottom - ScreenRate, newFrame.right
					+ lineLenght, newFrame.bottom + lineLenght);
			canvas.drawBitmap(mRightDownBitmap, mSrcRect, RightDownRect, new Paint());
			// 绘制中间的中间部分
			slideTop += speedDistance;
			if (slideTop >= newFrame.bottom - CORNER_WIDTH) {
				slideTop = newFrame.top + CORNER_WIDTH;
			}

			// 画出将要扫描的区域

			mCenterDstRect.set(newFrame.left + 5, slideTop, newFrame.right - 5, slideTop + mCenterScrollBitmap.getHeight());

			// The scroll bitmap is drawn only while the activity reports "onResume". The corners
			// and mask are still drawn at other times.
			if (mcontext != null && "onResume".equals(mcontext.statusActivity)) {
				canvas.drawBitmap(mCenterScrollBitmap, mCenterSrcRect, mCenterDstRect, new Paint());
			}

			textPaint.setAntiAlias(true);
			textPaint.setTextSize(getResources().getDimension(R.dimen.two_bar_code_text_size));
			textPaint.setColor(context.getResources().getColor(R.color.white));

			float lenght = textPaint.measureText(context.getString(R.string.scan_notice_text));
			float lenghtX = (float) ((screenWidth - lenght) / 2.0);
			float lenghtY = newFrame.top - DimenUtils.dip2px(context, textPaddingValue);
			// Points gathered since the last draw move to lastPossibleResultPoints, and a fresh
			// set collects points for the next frame.
			Collection<ResultPoint> currentPossible = possibleResultPoints;
			possibleResultPoints = new HashSet<ResultPoint>(5);
			lastPossibleResultPoints = currentPossible;
			// 只刷新扫描框的内容，其他地方不刷新
			postInvalidateDelayed(ANIMATION_DELAY, newFrame.left , newFrame.top + CORNER_WIDTH,
					newFrame.right, newFrame.bottom - CORNER_WIDTH);

			// 首次绘制完成后通知一次
			if(handler != null && !hasInitialed){
			    hasInitialed = true;
			    handler.sendEmptyMessage(MemberCardNumCaptureActivity.RESOLVE_VIEW_COMPLETED);
			}
		}
	}

	/**
	 * 
	 * <p>
	 * Title: getFramingRect
	 * </p>
	 * <p>
	 * Description: 5:3
	 * </p>
	 */
	@Override
	public Rect getFramingRect() {
		// Gives a 5:3 frame that is 5/6 of the shorter screen side wide and sits above center. For
		// example, on 1080x1920: width 900, height 540, left 90, top (1920-540)*2/5=552.
		int smallerDimension = Math.min(display.getWidth(), display.getHeight());

		int width = smallerDimension * 5 / 6;
		int height = width * 3 / 5;

		int leftOffset = (display.getWidth() - width) / 2;
		int topOffset = (display.getHeight() - height) * 2 /5;

		return new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
	}

	/**
	 * 绘制扫描框
	 */
	@Override
	public void drawViewfinder() {
		// Clearing the result bitmap returns the next onDraw to the mask colour and the animated
		// corners and line.
		resultBitmap = null;
		invalidate();
	}

	/**
	 * 绘制扫描结果
	 */
	@Override
	public void drawResultBitmap(Bitmap barcode) {
		// The next onDraw paints the mask in resultColor and shows this bitmap instead of the
		// animation.
		resultBitmap = barcode;
		invalidate();
	}

	/**
	 * 绘制感兴趣的区域点
	 */
	@Override
	public void addPossibleResultPoint(ResultPoint point) {
		// Points gather here until the next animated onDraw swaps the set out.
		possibleResultPoints.add(point);
	}

	@Override
	public void releaseBitmap() {
		// Recycles and nulls the four corner bitmaps, so the animated branch of onDraw must not
		// run after this.
		LogX.e(this, "-------releaseBitmap() --------");
		if (mLeftTopBitmap != null) {
			mLeftTopBitmap.recycle();
			mLeftTopBitmap = null;
		}
		if (mLeftDownBitmap != null) {
			mLeftDownBitmap.recycle();
			mLeftDownBitmap = null;
		}
		if (mRightTopBitmap != null) {
			mRightTopBitmap.recycle();
			mRightTopBitmap = null;
		}
		if (mRightDownBitmap != null) {
			mRightDownBitmap.recycle();
			mRightDownBitmap = null;
		}

	}

}
