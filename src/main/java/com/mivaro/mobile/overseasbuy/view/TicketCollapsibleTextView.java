/*
 * Shows rule text cut down to minLine lines, with a toggle label that expands it to full height
 * and collapses it again. setText inflates the child views and fills them, then a one-shot global
 * layout listener reads the real line count from a hidden copy. It then either truncates the text
 * and shows the toggle, or leaves the text whole and hides the toggle. Toggle clicks post a
 * message to the handler, which swaps text, line count, label and icon. minLine and textColor are
 * read in that listener, so set them before the first layout pass after setText.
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
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

/**
 * Description : 优惠券规则 展开显示的view
 */

@SuppressLint("NewApi")
public class TicketCollapsibleTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Gets the same full text as desc but is never truncated, so its line count is the real
     * length; it is hidden once measured.
     */
    private TextView descBehind; // 置于 desc 后面，用于测量 文本行数
    private TextView desc;// 规则
    private TextView descOp;// 展开 或 收起
    /**
     * 规则内容全部内容
     */
    private String textContent;

    /**
     * View 收缩时所显示的文字内容
     */
    private String content;

    /**
     * 展开动作的描述
     */
    private String spread;

    /**
     * 收起动作的描述
     */
    private String shrinkup;

    /**
     * View 收缩时最大行数
     */
    private int minLine;

    /**
     * View 展开时最大行数
     */
    private int maxLine;

    private Paint mPaint = new Paint();
    /**
     * 0 means no color was set, so the layout listener keeps the color from resources.
     */
    private int textColor = 0;
    private int bgUp, bgDown;// 展开时的背景图片 收缩时的背景图片
    private int index; // 规则显示的从开始到index范围的文本


    public TicketCollapsibleTextView(Context context) {
        this(context, null);
    }

    public TicketCollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * up and down are drawable ids for the toggle icon when expanded and when collapsed; measuring
     * and truncating happen later, in the layout listener.
     */
    public final void setText(String charSequence, final Activity context, int up, int down) {
        bgUp = up;
        bgDown = down;
        shrinkup = context.getString(R.string.desc_shrinkup);
        spread = context.getString(R.string.desc_spread);
        textContent = charSequence;
        content = textContent;
        View view = inflate(context, R.layout.layout_more_text, this);
        descBehind = (TextView) view.findViewById(R.id.tv_desc_behind);
        desc = (TextView) view.findViewById(R.id.tv_desc);
        descOp = (TextView) view.findViewById(R.id.tv_desc_op);
        descOp.setOnClickListener(this);
        descBehind.setText(charSequence);
        desc.setTextColor(context.getResources().getColor(R.color.good_featrue_text)); //默认的文本颜色
        desc.setText(textContent);
        // 根据 规则 所显示的文本行数 判断 是否需要“展开 收缩”
        ViewTreeObserver observer = desc.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver obs = desc.getViewTreeObserver();
                obs.removeGlobalOnLayoutListener(this);// 移除 监听，否则会无限回调
                maxLine = descBehind.getLineCount();
                if (getTextColor() != 0) {
                    desc.setTextColor(getTextColor());
                }
                descBehind.setVisibility(View.GONE);
                // 获取 desc 总行数
                int lines = maxLine;

                // 如果 总行数 大于 收缩时显示的固定行数,则设置“展开” 显示，否则，不显示
                if (lines > minLine) {
                    descOp.setVisibility(View.VISIBLE);
                    setBg(bgDown, 0, desc.getLineHeight() * 1, 0, 0);
                    // getLineEnd takes a zero-based line, so with minLine 2 this is the offset
                    // just past the third line of the full text.
                    index = desc.getLayout().getLineEnd(minLine);
                    // 按控件宽度与屏幕宽度的比例截取文本
                    int cutIndex = ((desc.getWidth() * index) / DimenUtils.getMetrics(context).widthPixels);
                    content = textContent.substring(0, cutIndex) + "...";
                    desc.setText(content);
                    descOp.setText(spread);

                    desc.setLines(minLine);
                    // Pushes the label down by minLine-1 line heights so it lines up with the last
                    // visible line.
                    descOp.setPadding(0, desc.getLineHeight() * (minLine - 1), 0, 0);

                } else {
                    desc.setText(textContent);
                    descOp.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 规则字符串过滤，去除特殊字符
     */
    public static String StringFilter(String str) throws PatternSyntaxException {
        // 清除掉所有特殊字符
        String replace = str.replaceAll("【", "[");
        // replaceAll takes a regex, but these full-width marks are not special, so each is
        // replaced literally; str must not be null.
        replace = replace.replaceAll("】", "]");
        replace = replace.replaceAll("！", "!");
        replace = replace.replaceAll("，", ",");
        String regEx = "[『』]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(replace);
        String value = null;
        if (m.replaceAll("").trim() != null) {
            try {
                // trim never returns null, so this always runs; bytes in the platform default
                // charset are read back as UTF-8, which gives the same text when the default is
                // UTF-8, as on Android.
                value = new String(m.replaceAll("").trim().getBytes(), "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return value;

    }

    /**
     * Going by handleMessage, ONE restores the collapsed state and TWO shows the full text.
     */
    private final int ONE = 1; //点击展开
    private final int TWO = 2; //点击收起
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ONE:
                    descOp.setVisibility(VISIBLE);
                    descOp.setText(spread);
                    setBg(bgDown, 0, desc.getLineHeight() * 1, 0, 0);
                    // Reuses the truncated text built in the layout listener, so collapsing only
                    // works after that pass has run.
                    desc.setText(content);
                    desc.setLines(minLine);
                    descOp.setPadding(0, desc.getLineHeight() * (minLine - 1), 0, 0);
                    break;
                case TWO:
                    descOp.setVisibility(VISIBLE);
                    descOp.setText(shrinkup);
                    descOp.setBackgroundResource(bgUp);
                    setBg(bgUp, 0, desc.getLineHeight() * 1, 0, desc.getLineHeight());
                    desc.setText(textContent);
                    desc.setLines(maxLine);
                    descOp.setPadding(0, desc.getLineHeight() * (maxLine - 1), 0, 0);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public void onClick(View v) {
        // The current label decides the action: while it reads the expand text the view is
        // collapsed, so TWO expands; any other label collapses.
        if (!descOp.getText().equals(spread)) {
            handler.sendEmptyMessage(ONE);
        } else {
            handler.sendEmptyMessage(TWO);
        }
    }

    public void setMinLine(int minLine) {
        this.minLine = minLine;
    }

    public void setMaxLine(int minLine) {
    }


    private void setBg(int bg, int left, int top, int right, int bottom) {
        final Drawable drawable = getResources().getDrawable(R.drawable.transparent_drawble);
        Drawable drawableBottom = getResources().getDrawable(bg);
        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // dimensions before being placed on the right.
        drawableBottom.setBounds(0, 0, drawableBottom.getMinimumWidth(), drawableBottom.getMinimumHeight());
        descOp.setCompoundDrawables(null, null, drawableBottom, null);// 右侧图标
        CommonUtil.setBackground(descOp, drawable);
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

}
