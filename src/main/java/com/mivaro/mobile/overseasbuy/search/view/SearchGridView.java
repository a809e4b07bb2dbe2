package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 商品列表 GridView组件
 *
 */
public class SearchGridView extends GridView {

     /**
     * 构造方法
     * @param context
     */
    public SearchGridView(Context context) {
        super(context);
        init();
    }
    /**
     * 构造方法
     * @param context 应用环境
     * @param attrs 属性集
     */
    public SearchGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    /**
     * 构造方法
     * @param context 应用环境
     * @param attrs 属性集
     * @param defStyle 默认样式
     */
    public SearchGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    /**
     * On ACTION_DOWN, parents such as an enclosing ScrollView are told not to take the gesture, so
     * the grid scrolls by itself. Parents may take touches again only after ACTION_UP.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
           case MotionEvent.ACTION_DOWN:
                /** Here stop the scroll container */
                requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }
    /**
     * Turns off over-scroll so the grid shows no edge glow or stretch.
     */
    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

}
