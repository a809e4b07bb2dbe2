/*
 * Draws its own text one character at a time with a private Paint, wrapping at the measured width
 * and stopping after maxLines rows, and lets the user long-press and drag to pick a range that is
 * redrawn in blue. onDraw records where each drawn row starts in tagList and the last row index in
 * maxLinels, and getPoint walks those rows back from a touch position to a character index. A long
 * click sets isLongClick, so onTouchEvent turns the following MOVE and UP events into an inclusive
 * range in point, anchored at the DOWN position. On UP it stores the substring and shows a popup
 * whose four buttons move either end of the range and whose prompt copies it to the clipboard.
 * While selecting, the optional ViewPager and ScrollView are asked not to intercept touches, and
 * closing the popup clears the highlight.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 
 * @category 可复制文本控件
 * 
 */
public class TextAutoView extends TextView implements PopupWindow.OnDismissListener,
		View.OnLongClickListener {

	// ///////////////////////////////////
	private TextView promptText;
	private String content;
	private Button leftAdd;
	private Button leftSub;
	private Button RightAdd;
	private Button RightSub;
	private LayoutInflater inflater;// Layout装载器
	private View layout;
	/**
	 * Format keys accepted by getLayoutSize to choose width or height scaling.
	 */
	public static final String LAYOUT_WIDTH = "WIDTH";
	public static final String LAYOUT_HEIGHT = "HEIGHT";
	// //////////////////////////////////
	private final String namespace = "http://www.suningEbuy.com/";

	private Paint mPaint = new Paint(); // 定义画笔
	private String text; // 绘制文字
	private int maxLines; // 最大显示行数
	private float textSize; // 文字大小
	private int textColor; // 文字颜色
	private float textShowWidth; // 文字显示宽度
	private float paddingLeft; // 左距离
	private float paddingRight; // 右距离
	private float marginLeft; // 左边距
	private float marginRight; // 右边距

	/**
	 * Index of the first character of each drawn row, written by onDraw and read by getPoint; it
	 * has a fixed 100 entries.
	 */
	private int[] tagList = new int[100]; // 换行标签列表
	/**
	 * Row height in pixels, set as a side effect of getRawLength and used for both drawing
	 * baselines and touch rows.
	 */
	private float mRate; // 行高
	/**
	 * Inclusive start and end character indices of the current selection.
	 */
	private int[] point = new int[2];
	/**
	 * Character index under the finger at ACTION_DOWN, kept as the fixed end while dragging.
	 */
	private int anchorPoint; // 选择起点
	private boolean ifChangeColor = false; // 是否选择相应的内容
	private boolean isLongClick = false;
	private PopupWindow menuWindow;
	/**
	 * Index of the last row drawn by onDraw, used by getPoint as the upper bound for rows.
	 */
	private int maxLinels = 0;
	/**
	 * When true, the next non-empty onDraw sets the view height once; setMaxLines turns it back
	 * on.
	 */
	private boolean isneedHeight = true;

	private ViewPager mPager;
	private ScrollView mElasticScrollView;

	/**
	 * Padding, margins and maxLines come from custom XML attributes, defaulting to 0 and 2, and
	 * the four lengths are scaled to pixels.
	 */
	public TextAutoView(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.textSize = this.getTextSize();
		this.textColor = this.getCurrentTextColor();
		// 得到xml中设置的边距和最大行数
		this.paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft",
				0);
		this.paddingRight = attrs.getAttributeIntValue(namespace,
				"paddingRight", 0);
		this.marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
		this.marginRight = attrs.getAttributeIntValue(namespace, "marginRight",
				0);
		this.maxLines = attrs.getAttributeIntValue(namespace, "maxLines", 2);// 最大显示行数
		// getRawLength also sets mRate from textSize, so textSize has to be read before these
		// calls.
		this.paddingLeft = getRawLength(this.paddingLeft);
		this.paddingRight = getRawLength(this.paddingRight);
		this.marginLeft = getRawLength(this.marginLeft);
		this.marginRight = getRawLength(this.marginRight);

		mPaint.setTextSize(textSize);
		mPaint.setColor(textColor);

		mPaint.setAntiAlias(true);

		this.setOnLongClickListener(this); // 设置长按事件
	}

	@Override
	protected void onDraw(Canvas canvas) {

		this.text = this.getText().toString();

		char[] textCharArray = (char[]) text.toCharArray();

		// Ellipsis drawn instead of the rest of the last row when the view's tag is "close".
		char[] baseChar = {'.','.','.'};
		
		float drawedWidth = 0; // 已经绘制的文本宽度

		float baseCharWidth = mPaint.measureText(".");

		
		int tLen = textCharArray.length; // 文本长度
		int line = 0; // 文本行数
		// Row 0 always starts at index 0; getPoint relies on this entry.
		tagList[line] = 0;
		// Only the left padding is subtracted, so the usable width is the measured width minus
		// paddingLeft.
		textShowWidth = (float) (this.getMeasuredWidth() - (paddingLeft ));
		for (int j = 0; j < tLen; j++){
			
			float temp = mPaint.measureText(textCharArray, j, 1);

			// With a selection active, each character's colour is chosen before drawing; indices
			// point[0] to point[1] inclusive are blue.
			if (ifChangeColor) {

				if (j >= point[0] && j <= point[1]) {
					mPaint.setColor(Color.rgb(0, 141, 239));
				} else {
					mPaint.setColor(textColor);
				}

			}

			// A newline starts the next row at j + 1 and is not drawn; if that row would exceed
			// maxLines, drawing stops.
			if (textCharArray[j] == '\n') { // 换行
				if (line + 1 >= maxLines) {
					break;
				}
				line++;
				tagList[line] = j + 1;
				drawedWidth = 0;
				continue;
			}

			// Wrap when the character no longer fits; the new row starts at j and this character
			// is drawn at its start.
			if (((textShowWidth - drawedWidth) < temp)) {
				if (line + 1 >= maxLines) {
					break;
				}
				line++;
				tagList[line] = j;
				drawedWidth = 0;
				LogX.e(this, line + "--->" + j);
			}

			

			if (line < maxLines) {

				if ((line +1)==maxLines) {
					
					Object canHandleTag = getTag();

					if (canHandleTag != null&&canHandleTag.toString()
							.equals("close")) {
						
						// On the last allowed row, once the remaining width is at most seven dot
						// widths, "..." is drawn and drawing ends. Example: dot width 4 and 26 px
						// left gives 26 <= 28, so the ellipsis is drawn.
						if (((textShowWidth - drawedWidth) <= baseCharWidth*7)) {


							canvas.drawText(baseChar, 0, 3, paddingLeft + drawedWidth,
									(line + 1) * mRate - 5, mPaint);
							break;
						}
					}

				
				}

				// The baseline is (line + 1) * mRate - 5; with mRate 25, row 1 is drawn at y = 45.
				canvas.drawText(textCharArray, j, 1, paddingLeft + drawedWidth,
						(line + 1) * mRate - 5, mPaint);

				drawedWidth += temp;
			} else {
				break;
			}

		}

		maxLinels = line;

		// Height is (line + 1) * (int) mRate + 5, so two rows with mRate 25.6 give 2 * 25 + 5 =
		// 55.
		if (isneedHeight && this.text != null && !"".equals(this.text)) {
			isneedHeight = false;
			this.setHeight((line + 1) * (int) mRate + 5);
		}

	}

	public ViewPager getmPager() {
		return mPager;
	}

	public void setScrollView(ScrollView sl){
		this.mElasticScrollView = sl;
	}
	
	public void setmPager(ViewPager mPager) {
		this.mPager = mPager;
	}

	// dip转成px
	private float getRawLength(float size) {
		// Multiplies size by screen density, plus 0.2 when the density is 2 or more, so with
		// density 3 a size of 10 becomes 32. It also sets mRate to textSize plus 1, 4 or 5 for
		// densities up to 1, below 2, and 2 or more.
		Context c = this.getContext(); // 获得该Android View的声明对象
		// 获得手机屏幕参数信息
		DisplayMetrics dm = c.getResources().getDisplayMetrics();
		// 得到手机屏幕信息的密度因子
		float mDensity = dm.density;

		// 根据密度设定行高
		if (mDensity <= 1) {
			mRate = this.textSize + 1.0f;
		} else if (mDensity < 2) {
			mRate = this.textSize + 4.0f;
		} else {
			mDensity += 0.2;
			mRate = this.textSize + 5.0f;

		}

		float result = mDensity * size;

		return result;
	}

	// 重写setTextColor方法
	@Override
	public void setTextColor(int color) {
		// onDraw paints with mPaint rather than TextView's own colour, so the paint is updated
		// here and any highlight is dropped.
		super.setTextColor(color);
		this.textColor = color;
		mPaint.setColor(color);
		ifChangeColor = false;
		invalidate();
	}

	/**
	 * Only this view's drawing limit changes, and isneedHeight is reset so the next draw resizes
	 * the view to the new row count.
	 */
	@Override
	public void setMaxLines(int maxLines) {
		this.maxLines = maxLines;
		ifChangeColor = false;
		isneedHeight = true;
		invalidate();
	}

	/**
	 * Maps a touch position to a character index. The row is y/mRate, truncated toward zero:
	 * with mRate 25, y=60 gives row 2 and y=20 gives row 0. It returns the newline index, the
	 * index before a wrap, or the last index when no character contains x.
	 */
	private int getPoint(float x, float y) {

		if (y <= 0) {
			y = 0;
		}
		if (x > textShowWidth) {
			x = textShowWidth;
		}

		if (y > this.getHeight()) {
			y = this.getHeight();
		}
		// A touch at or left of the text start is moved to paddingLeft.
		if (x <= paddingLeft + marginLeft) {
			x = paddingLeft;
		}

		// The row is clamped to maxLinels so tagList is never read past the last drawn row.
		int Line = (int) (y / mRate);
		if (Line < 0) {
			Line = 0;
		} else if (Line >= maxLinels) {
			Line = maxLinels;
		}

		this.text = this.getText().toString();

		int result = Math.max(text.length() - 1, 0);

		char[] textCharArray = (char[]) text.toCharArray();

		float drawedWidth = 0; // 已经绘制的文本宽度

		int tLen = textCharArray.length;
		for (int j = tagList[Line]; j < tLen; j++) {
			float temp = mPaint.measureText(textCharArray, j, 1);

			if (textCharArray[j] == '\n') {
				result = j;
				break;
			}
			if (((textShowWidth - drawedWidth) < temp)) {

				result = j - 1;

				break;
			}

			// Strict comparisons mean an x exactly on a character boundary matches neither
			// neighbour, and the scan moves on.
			if ((drawedWidth < x && (drawedWidth + temp) > x)) {
				result = j;
				break;
			}

			drawedWidth += temp;

		}

		return result;
	}

	/**
	 * The popup is built on the first call and reused afterwards. It is sized from 322 x 70 on a
	 * 480 x 800 reference and centred under this view: on a 720-wide screen and view, the width is
	 * 483 and the x offset is (720 - 483) / 2 = 118.
	 */
	public void showCopyContent() {
		int width = this.getWidth();
		if (menuWindow == null) {
			inflater = (LayoutInflater) this.getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			layout = inflater.inflate(R.layout.copy, null);
			menuWindow = new PopupWindow(layout, getLayoutSize(322f,
					LAYOUT_WIDTH), getLayoutSize(70, LAYOUT_HEIGHT));
			menuWindow.setFocusable(true);
			menuWindow.setOutsideTouchable(true);
			menuWindow.update();
			menuWindow.setBackgroundDrawable(new BitmapDrawable());
			promptText = (TextView) layout.findViewById(R.id.copy_prompt);
			leftAdd = (Button) layout.findViewById(R.id.left_add);
			leftSub = (Button) layout.findViewById(R.id.left_sub);
			RightAdd = (Button) layout.findViewById(R.id.right_add);
			RightSub = (Button) layout.findViewById(R.id.right_sub);
			setButtonListener();
			menuWindow.showAsDropDown(this,
					(width - getLayoutSize(322f, LAYOUT_WIDTH)) / 2, 2);
			menuWindow.setOnDismissListener(this);
		} else {
			if (!menuWindow.isShowing()) {
				menuWindow.showAsDropDown(this,
						(width - getLayoutSize(322f, LAYOUT_WIDTH)) / 2, 2);
			}
		}

	}

	// 根据屏幕尺寸设定控件大小
	public int getLayoutSize(float orgSize, String formate) {
		// Scales a size meant for a 480 x 800 screen by the real width or height ratio; a null
		// format means width, and any other string leaves the size unscaled. Example: 70 with
		// LAYOUT_HEIGHT on a 1280-high screen gives 112. The context must be an Activity for the
		// cast.
		Display d = ((Activity) this.getContext()).getWindowManager()
				.getDefaultDisplay();
		int wWidth = d.getWidth(); // 屏幕宽度
		int wHeight = d.getHeight(); // 屏幕高度
		double scale = 1;

		if (formate == null) {
			formate = LAYOUT_WIDTH;
		}

		if (LAYOUT_WIDTH.equals(formate)) {
			scale = wWidth / 480.0;
		} else if (LAYOUT_HEIGHT.equals(formate)) {
			scale = wHeight / 800.0;
		}
		return (int) (orgSize * scale);
	}

	// 设置四个按钮和复制提示的监听器
	public void setButtonListener() {

		// Each of the four arrow buttons is 63 x 50 on the reference screen.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(getLayoutSize(63f,
				LAYOUT_WIDTH), getLayoutSize(50f, LAYOUT_HEIGHT));
		lp.gravity = Gravity.CENTER_VERTICAL;
		leftAdd.setLayoutParams(lp);
		leftSub.setLayoutParams(lp);
		RightAdd.setLayoutParams(lp);
		RightSub.setLayoutParams(lp);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(
				getLayoutSize(70f, LAYOUT_WIDTH),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		lp1.gravity = Gravity.CENTER;
		promptText.setLayoutParams(lp1);

		// Each button moves one end of the range by one character and rebuilds content as the
		// inclusive substring. The start never drops below 0, the end never passes the last index,
		// and shrinking stops when start equals end, so at least one character stays selected.
		leftAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (point[0] > 0) {
					point[0] = point[0] - 1;
					showSelectedContent();
					content = getText().toString().substring(point[0],
							point[1] + 1);
				}
			}
		});

		leftSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (point[0] < point[1]) {
					point[0] = point[0] + 1;
					showSelectedContent();
					content = getText().toString().substring(point[0],
							point[1] + 1);
				}
			}
		});

		RightAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int length = getText().toString().length();
				if (point[1] + 1 < length) {
					point[1] = point[1] + 1;
					showSelectedContent();
					content = getText().toString().substring(point[0],
							point[1] + 1);
				}
			}
		});

		RightSub.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (point[0] < point[1]) {
					point[1] = point[1] - 1;
					showSelectedContent();
					content = getText().toString().substring(point[0],
							point[1] + 1);
				}
			}
		});

		// Copies content, clears the highlight and closes the popup.
		promptText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardManager clip = (ClipboardManager) getContext()
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(content);
				ifChangeColor = false;
				mPaint.setColor(textColor);
				invalidate();
				menuWindow.dismiss();
			}

		});

	}

	// 改变所选文本的样式
	public void showSelectedContent() {
		// Only sets the flag and redraws; onDraw does the colouring from point.
		ifChangeColor = true;
		invalidate();
	}

	// 监听触摸事件，执行相应的响应
	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean result = true;

		int action = event.getAction();
		switch (action) {
		// DOWN is recorded even before a long press, because the long click fires while the finger
		// is still down and the selection must start where it went down.
		case MotionEvent.ACTION_DOWN:// 按下
			point[0] = getPoint(event.getX(), event.getY());
			anchorPoint = point[0];
			break;
		}

		// After a long click, every event is consumed here instead of reaching TextView's
		// handling.
		if (isLongClick) {

			if (mPager != null) {
				mPager.requestDisallowInterceptTouchEvent(true);
			}
			
			if (mElasticScrollView != null) {
				mElasticScrollView.requestDisallowInterceptTouchEvent(true);
			}

			switch (action) {
			case MotionEvent.ACTION_MOVE:// 滑动
				// The start is reset to the anchor on every move, so reordering the pair never
				// loses the anchor. Example: anchor 10 and finger at 4 gives point = [4, 10].
				point[0] = anchorPoint;
				point[1] = getPoint(event.getX(), event.getY());
				if (point[0] > point[1]) {
					int t = point[1];
					point[1] = point[0];
					point[0] = t;
				}
				showSelectedContent();
				break;
			case MotionEvent.ACTION_UP:// 起来
				isLongClick = false;
				point[0] = anchorPoint;
				point[1] = getPoint(event.getX(), event.getY());
				if (point[0] > point[1]) {
					int t = point[1];
					point[1] = point[0];
					point[0] = t;
				}
				// The end is capped at the text length; content is inclusive of both ends.
				content = getText().toString().substring(point[0],
						Math.min(point[1] + 1, getText().length()));
				showCopyContent();
				break;
			}

		} else {
			// Default TextView handling, which is also what detects the long press.
			result = super.onTouchEvent(event);
		}

		return result;

	}

	/**
	 * Parents are asked on every dispatched event not to intercept, so they cannot take over the
	 * drag before onTouchEvent sees it.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (isLongClick) {

			if (mPager != null) {

				mPager.requestDisallowInterceptTouchEvent(true);
			}
			
			if (mElasticScrollView != null) {
				mElasticScrollView.requestDisallowInterceptTouchEvent(true);
			}

		}

		return super.dispatchTouchEvent(ev);

	}

	/**
	 * Runs whenever the popup closes, by an outside touch or after copying, and removes the
	 * highlight.
	 */
	@Override
	public void onDismiss() {
		ifChangeColor = false;
		mPaint.setColor(textColor);
		invalidate();
	}

	/**
	 * Only arms selection mode; the drag and release are handled in onTouchEvent.
	 */
	@Override
	public boolean onLongClick(View v) {
		isLongClick = true;
		return false;
	}
}
