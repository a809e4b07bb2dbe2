/*
 * A Gallery that moves exactly one item per fling by sending a left or right key press, and that
 * keeps touch moves and releases from the Gallery when the finger has travelled further vertically
 * than horizontally. Mostly vertical swipes therefore do not scroll the images. The press point
 * saved on ACTION_DOWN is the origin that later move and release events are measured from.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * @desc 自定义轮播图
 */
public class OldCustomGallery extends Gallery {

    // 按下时的触点坐标
    private float gTouchStartX;
    private float gTouchStartY;

    public OldCustomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public OldCustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OldCustomGallery(Context context) {
        super(context);
    }

    /**
     * 滑动事件
     *
     * @param e1
     * @param e2
     * @param velocityX
     * @param velocityY
     * @return
     */
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // If the finger ends to the right of where it started, the gallery steps back one item.
        // Equal or smaller end X steps forward one item.
        if (e2.getX() > e1.getX()) {// 手指向右滑动,切换到上一张图片
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {// 手指向左滑动,切换到下一张图片
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        // 每次只按键切换一张,不交给父类做惯性滑动
        return false;
    }

    /**
     * 触屏事件分发回调函数
     *
     * @param ev
     * @return 垂直方向滑动为主时返回false,否则交给父类处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean result = false;
        int action = ev.getAction();
        float distancesX;
        float distancesY;
        switch (action) {
            case MotionEvent.ACTION_UP:// 1
                // Distances are absolute. For example, a press at (100,100) and a release at
                // (110,140) give dx 10 and dy 40, so the release never reaches the Gallery. When
                // dx equals dy, the event still goes to the Gallery.
                distancesX = Math.abs(ev.getX() - gTouchStartX);
                distancesY = Math.abs(ev.getY() - gTouchStartY);
                //手指放开的瞬间,垂直向下滚动距离大于水平方向距离,阻止图片滚动  result赋值false
                if (distancesY > distancesX) {
                    return result;
                }
                break;
            case MotionEvent.ACTION_DOWN:// 0
                // Stored so that later move and release events measure from this point. The down
                // event itself always falls through to the Gallery.
                gTouchStartX = ev.getX();
                gTouchStartY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:// 2
                float touchDistancesX = Math.abs(ev.getX() - gTouchStartX);
                float touchDistancesY = Math.abs(ev.getY() - gTouchStartY);
                //手指滑动过程中,垂直向下滚动距离大于水平方向距离,阻止图片滚动  result赋值false
                if (touchDistancesY > touchDistancesX) {
                    return result;
                }
                break;
        }
        // Reached by down events, by actions not listed above, and by moves or releases whose
        // horizontal travel is at least the vertical travel.
        result = super.onTouchEvent(ev);
        return result;
    }

}
