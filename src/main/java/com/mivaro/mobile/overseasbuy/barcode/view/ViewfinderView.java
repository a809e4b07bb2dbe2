/*
 * Draws the square scanning overlay shown over the camera preview. The overlay has a dimmed mask
 * around a 1:1 frame, a corner bitmap at each of the four corners, a scroll bitmap that slides
 * down and wraps, and a hint string centered above the frame. onDraw rebuilds the padded frame
 * from getFramingRect on every pass, moves the slide position forward, and posts a delayed redraw
 * of the frame interior, so the animation runs for as long as the view is drawn. A result bitmap
 * set through drawResultBitmap only changes the mask colour here, because the corners, line and
 * text are drawn in both states. Possible result points are collected by addPossibleResultPoint
 * and swapped into lastPossibleResultPoints on each draw.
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
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.ResultPoint;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.Collection;
import java.util.HashSet;

/**
 * 
 * classname:ViewfinderView
 * description:二维码扫描界面
 * 
 * 
 */
@SuppressLint({ "ResourceAsColor", "DrawAllocation" })
public class ViewfinderView extends View {
	private static final String TAG = "log";
	private int slideTop;// 扫描线的Y轴位置
	private int slideBottom;
	/** 扫描线与扫描框上下边的间距 */
	private static final int CORNER_WIDTH = 10;

	private static final int SPEEN_DISTANCE = 4;
	/** 扫描线移动的距离(dp) */
	private int speedDistance = 3;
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

	private int mPaddingValue = 0;

	private Context context;

	private Bitmap mLeftTopBitmap;

	private Bitmap mLeftDownBitmap;

	private Bitmap mRightTopBitmap;

	private Bitmap mRightDownBitmap;

	private Bitmap mCenterScrollBitmap;

	private Rect mCenterSrcRect;

	private Rect mCenterDstRect;

	private Rect mSrcRect;

	// This field is static, so it is shared by every instance and reset by each constructor.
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
	public ViewfinderView(Context context, AttributeSet attrs) {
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
	 * 从CaptureActivity 传递进来的显示隐藏提示的接口
	 */
	private CaptureActivity.OnCammerOpenListener mCammerOpenListener;

	private Display display;

	// Stays false until the first onDraw seeds slideTop from the padded frame. After that, the
	// animated position carries over between draws.
	boolean isFirst;

	public void setCammerOpenListener(CaptureActivity.OnCammerOpenListener cammerOpenListener) {
		this.mCammerOpenListener = cammerOpenListener;
	}

	private void initBitmap() {
		mLeftTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_left_up);
		mLeftDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_left_down);
		mRightTopBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_right_up);
		mRightDownBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_right_down);
		mCenterScrollBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.scan_center_scroll);
		// Unlike the card subclass, the whole scroll bitmap is used as the source.
		mCenterSrcRect = new Rect(0, 0, mCenterScrollBitmap.getWidth(), mCenterScrollBitmap.getHeight());
		mCenterDstRect = new Rect();
		mSrcRect = new Rect(0, 0, mLeftTopBitmap.getWidth(), mLeftTopBitmap.getHeight());
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Precondition: the hosting context must be CaptureActivity, because this cast throws
		// ClassCastException otherwise.
		CaptureActivity mcontext = (CaptureActivity) context;
		Rect oldFrame = getFramingRect();
		Rect newFrame = new Rect(oldFrame.left + mPaddingValue, oldFrame.top + mPaddingValue,
				oldFrame.right - mPaddingValue, oldFrame.bottom - mPaddingValue);
		if (!isFirst) {
			isFirst = true;
			slideTop = newFrame.top + CORNER_WIDTH;
			slideBottom = newFrame.bottom;
		}
		int width = canvas.getWidth();
		int height = canvas.getHeight();

		// Converts 3dp to pixels with rounding. The corner bitmaps reach this far outside the
		// frame edges.
		int lineLenght = (int) (3 * density + 0.5);
		// A non-null result bitmap only changes the mask colour to resultColor. The corners and
		// animation below are still drawn.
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

		// 绘制扫描框矩形边角
		Rect LeftUpRect = new Rect(newFrame.left - lineLenght, newFrame.top - lineLenght, newFrame.left + ScreenRate,
				newFrame.top + ScreenRate);
		canvas.drawBitmap(mLeftTopBitmap, mSrcRect, LeftUpRect, new Paint());

		Rect LeftDownRect = new Rect(newFrame.left - lineLenght, newFrame.bottom - ScreenRate, newFrame.left
				+ ScreenRate, newFrame.bottom + lineLenght);
		canvas.drawBitmap(mLeftDownBitmap, mSrcRect, LeftDownRect, new Paint());

		Rect RightUpRect = new Rect(newFrame.right - ScreenRate, newFrame.top - lineLenght, newFrame.right + lineLenght,
				newFrame.top + ScreenRate);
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

		// The scroll bitmap is drawn only while the activity's statusActivity is "onResume".
		if (mcontext != null && "onResume".equals(mcontext.statusActivity)){
			canvas.drawBitmap(mCenterScrollBitmap, mCenterSrcRect, mCenterDstRect, new Paint());
		}

		// 画扫描框上方的提示文字
		textPaint.setAntiAlias(true);
		textPaint.setTextSize(getResources().getDimension(R.dimen.two_bar_code_text_size));
		textPaint.setColor(context.getResources().getColor(R.color.white));

		float lenght = textPaint.measureText(context.getString(R.string.scan_notice_text));
		// Centers the hint using the display width from the constructor, not the canvas width. The
		// baseline sits textPaddingValue dp above the frame top.
		float lenghtX = (float) ((screenWidth - lenght) / 2.0);
		float lenghtY = newFrame.top - DimenUtils.dip2px(context, textPaddingValue);
		canvas.drawText(context.getString(R.string.scan_notice_text), lenghtX, lenghtY, textPaint);
		// Hands the points gathered since the last draw to lastPossibleResultPoints and starts an
		// empty set for the next frame.
		Collection<ResultPoint> currentPossible = possibleResultPoints;
		possibleResultPoints = new HashSet<ResultPoint>(5);
		lastPossibleResultPoints = currentPossible;
		// 只刷新扫描框的内容，其他地方不刷新
		postInvalidateDelayed(ANIMATION_DELAY, newFrame.left , newFrame.top + CORNER_WIDTH,
				newFrame.right, newFrame.bottom - CORNER_WIDTH);
	}

	/**
	 * 
	 * <p>
	 * Title: getFramingRect
	 * </p>
	 * <p>
	 * Description: 1:1
	 * </p>
	 */
	public Rect getFramingRect() {

		// Makes a square frame that is 2/3 of the shorter screen side and centered. For example,
		// on 1080x1920: side 720, left 180, top 600, giving Rect(180,600,900,1320).
		int smallerDimension = Math.min(display.getWidth(), display.getHeight());
		int width = smallerDimension * 2 / 3;
		int height = width;
		int leftOffset = (display.getWidth() - width) / 2;
		int topOffset = (display.getHeight() - height) / 2;
		return new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
	}

	/**
	 * 绘制扫描框
	 */
	public void drawViewfinder() {
		// Clearing the result bitmap returns the mask to maskColor on the next draw.
		resultBitmap = null;
		invalidate();
	}

	/**
	 * 绘制扫描结果
	 */
	public void drawResultBitmap(Bitmap barcode) {
		// Stores the captured bitmap and redraws. In this class, only the mask colour changes as a
		// result.
		resultBitmap = barcode;
		invalidate();
	}

	/**
	 * 绘制感兴趣的区域点
	 */
	public void addPossibleResultPoint(ResultPoint point) {
		// Points added here are kept until the next onDraw swaps the collection.
		possibleResultPoints.add(point);
	}

	public void releaseBitmap() {
		// Recycles and nulls the four corner bitmaps, so onDraw must not run after this, because
		// it draws them on every pass.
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
