/*
 * Shows a block of text that collapses to minLine lines behind a tappable label and expands to its
 * full line count. setText inflates the layout, puts the text into a visible TextView and a hidden
 * measuring copy, and waits for one global layout pass. Only then is maxLine known, and the view
 * either starts collapsed with the label shown or hides the label because the text already fits.
 * Label taps are posted to handler, which switches between the two states.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.CommonUtil;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

@SuppressLint("NewApi")
public class CollapsibleTextView extends LinearLayout implements
		View.OnClickListener {
	/**
	 * 实际内容的TextView
	 */
	private TextView desc;
	/**
	 * 用于测量全文行数的TextView
	 */
	private TextView descBehind;
	/**
	 * 操作的TextView
	 */
	private TextView descOp;

	/**
	 * 实际的文本内容
	 */
	private String textContent;

	/**
	 * Label texts loaded in setText; onClick compares the label's current text with spread to tell
	 * which state the view is in.
	 */
	private String shrinkup;
	private String spread;
	/**
	 * 文本收起时显示行数
	 */
	private int minLine;

	/**
	 * 文本全部显示的行数
	 */
	private int maxLine;
	/**
	 * Zero means no custom color: the layout pass applies it only when nonzero, so a literal color
	 * value of 0 cannot be set this way.
	 */
	private int textColor = 0;
	private int bgUp;
	private int bgDown;
	private String content;
	private String endStr="....                ";
	private int index;

	private Paint mPaint = new Paint();

	private final int ONE = 1;

	private final int TWO = 2;

	public CollapsibleTextView(Context context) {
		this(context, null);
	}

	public CollapsibleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the layout in this view on every call, then waits for one layout pass so the line
	 * count of the hidden copy can be read.
	 */
	public final void setText(String text, Activity activity, int bgUp,
			int bgDown) {
		this.bgUp = bgUp;
		this.bgDown = bgDown;
		this.shrinkup = activity.getString(R.string.desc_shrinkup);
		this.spread = activity.getString(R.string.desc_spread);
		this.textContent = text;
		this.content =  textContent ;
		// Clearing first keeps repeated setText calls from stacking copies of the layout, since
		// inflate with this as root attaches its children here.
		removeAllViews();
		final View view = inflate(activity, R.layout.layout_more_text, this);
		descBehind = (TextView) view.findViewById(R.id.tv_desc_behind);
		desc = (TextView) view.findViewById(R.id.tv_desc);
		descOp = (TextView) view.findViewById(R.id.tv_desc_op);
		descOp.setOnClickListener(this);
		descBehind.setText(text);
		desc.setTextColor(activity.getResources().getColor(R.color.good_featrue_text));
		desc.setText(textContent);
		ViewTreeObserver vto = desc.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				ViewTreeObserver vto = desc.getViewTreeObserver();
				// The listener unregisters itself so the measurement runs once per setText; the
				// setText and setLines calls below cause further layout passes that would
				// otherwise re-enter it.
				vto.removeGlobalOnLayoutListener(this);
				// The hidden copy's line count is taken as the expanded height, so it is read
				// before that copy is set to GONE below; minLine is still 0 here unless setMinLine
				// was called before this pass.
				maxLine = descBehind.getLineCount();
				if(getTextColor() != 0)
					desc.setTextColor(getTextColor());
				descBehind.setVisibility(View.GONE);
				// With minLine 3, text that wraps to 5 lines starts collapsed with the label
				// visible; text of 3 lines or fewer is shown whole and the label is hidden.
				if (maxLine > minLine) {
					descOp.setVisibility(View.VISIBLE);
					setBg(CollapsibleTextView.this.bgDown, 0, 1 * desc.getLineHeight(), 0, 0);
					desc.setText(content);
					descOp.setText(spread);
					desc.setLines(minLine);
					// Shifts the label's content down by minLine - 1 line heights; with a 40 px
					// line height and minLine 3 that is 80 px.
					descOp.setPadding(0, desc.getLineHeight() * (minLine - 1),
							0, 0);
				} else {
					desc.setText(textContent);
					descOp.setVisibility(View.GONE);
				}
				// Color 0 is fully transparent, so the label's text stays invisible while its
				// compound drawable is drawn.
				descOp.setTextColor(0);
			}
		});

		descOp.setTextColor(0);
	}

	/**
	 * Turns the full-width brackets, exclamation mark and comma into their ASCII forms, removes
	 * the 『』 corner brackets and trims, so "【新】！" yields "[新]!". A null argument throws
	 * NullPointerException from replaceAll.
	 */
	public static String StringFilter(String str) throws PatternSyntaxException {
		String text = null;
		String regEx = "[『』]"; // 清除掉特殊字符
		str = str.replaceAll("【", "[").replaceAll("】", "]")
				.replaceAll("！", "!").replaceAll("，", ",");// 替换中文标号
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		if(null != (m.replaceAll("").trim()))try {
			text = new String((m.replaceAll("").trim()).getBytes(),"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return text;
	}

	@Override
	public void onClick(View v) {
		// The label shows spread only while collapsed, so an equal label means expand (TWO) and
		// any other text means collapse (ONE).
		if (!descOp.getText().equals(spread)) {
			handler.sendEmptyMessage(ONE);
		} else {
			handler.sendEmptyMessage(TWO);
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case ONE:
				descOp.setVisibility(View.VISIBLE);
				descOp.setText(spread);
				setBg(bgDown, 0, 1 * desc.getLineHeight(), 0, 0);
				desc.setText(content);
				desc.setLines(minLine);
				descOp.setPadding(0, desc.getLineHeight() * (minLine - 1), 0, 0);
				break;
			case TWO:
				descOp.setVisibility(View.VISIBLE);
				descOp.setText(shrinkup);
				descOp.setBackgroundResource(bgUp);
				setBg(bgUp, 0, 1 * desc.getLineHeight(), 0, desc.getLineHeight());
				desc.setText(textContent);
				desc.setLines(maxLine);
				descOp.setPadding(0, desc.getLineHeight() * (maxLine - 1), 0, 0);
				break;
			default:
				break;
			}
			descOp.setTextColor(0);
		}
	};

	public void setMinLine(int minLine) {
		this.minLine = minLine;
	}

	public void setMaxLine(int maxLine) {
	}

	/**
	 * Puts the bg drawable on the label's right side, bounded to its minimum width and height, and
	 * gives the label a transparent background.
	 */
	private void setBg(int bg, int left, int top, int right, int bottom) {
		Drawable transParentDrawable = getResources().getDrawable(
				R.drawable.transparent_drawble);
		Drawable drawable = getResources().getDrawable(bg);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		descOp.setCompoundDrawables(null, null, drawable, null);
		CommonUtil.setBackground(descOp, transParentDrawable);
		descOp.setTextColor(0);
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int textBg(int bg) {
		return bg;
	}

	public String getEndStr() {
		return endStr;
	}

	public void setEndStr(String endStr) {
		this.endStr = endStr;
	}
}
