/*
 * A ViewPager for product images that can be locked and that adds a pull-past-the-end gesture on
 * the last page. While locked, both touch methods return false without calling the pager, so
 * touches fall through. On the last page, a drag to the left shifts a parent RelativeLayout left
 * by a third of the drag, up to maxsize. The same drag swaps a hint image and shows a notice view
 * when the network type is not 4. On release an AsyncTask waits in proportion to the pull and then
 * restores the saved margins, and the ScrollOverListener fires when the pull passed 40 pixels.
 * setFaterLayout and setChildCounts must be called for the pull to work.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;

/**
 * 视图：商品图片，横向滑动
 */
public class HackyViewPager extends ViewPager {
    /**
     * When true, both touch methods return false without calling the pager.
     */
    private boolean isLocked;
    /**
     * 滑动由于move事件的x轴坐标值被初始化标识
     */
    private float gTouchStartX;
    /**
     * 为拖动时Y轴固定标识
     */
    private float gTouchStartY;
    /**
     * Current pull in pixels while dragging, starting at the original left margin; read by the
     * restore task and the listener threshold.
     */
    private int left;
    /**
     * Snapshot of the original margins from setFaterLayout, restored when the drag ends.
     */
    private int lefts;
    private int right;
    private int bottom;
    private int top;
    private RelativeLayout galleryFater;
    private RelativeLayout.LayoutParams contentLayoutParams;
    private ScrollOverListener mScrollOverListener;

    public HackyViewPager(Context context) {
        super(context);
        mContext = context;
        isLocked = false;
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        isLocked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        if (!isLocked) {
            try {
                final int action = ev.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        gTouchStartX = ev.getX();
                        gTouchStartY = ev.getY();
                        break;
                }
                isIntercept = super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return isIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isResult = false;
        if (!isLocked) {
            final int action = ev.getAction();
            // The network type is queried again on every touch event, so the notice follows the
            // current network.
            getNetWork();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    float x = Math.abs(ev.getX() - gTouchStartX);
                    float y = Math.abs(ev.getY() - gTouchStartY);
                    // The release counts as a pull only when the last move was on the last page
                    // and the finger ended left of where it started. The hint image is reset and
                    // the restore task starts.
                    if (isend && ev.getX() < gTouchStartX) {
                        if (tisiView != null) {
                            tisiView
                                    .setImageResource(R.drawable.scroll_prompt);
                        }
                        RightMenuScrollTask task = new RightMenuScrollTask();
                        task.execute(RightMenuScrollTask.SCROLL_SPEED);

                        // The listener is called only when the pull passed 40 pixels; shorter
                        // pulls just spring back.
                        if (mScrollOverListener != null && left > 40) {
                            mScrollOverListener.scrollOver();
                        }

                        // A mainly horizontal release is consumed without reaching the pager: dx
                        // 30 with dy 10 returns true, while dx 4 falls through to the pager.
                        if (x > 5 && y < x) {
                            return true;
                        }
                    } else {
                        // Any other release puts the parent back at its original margins at once.
                        if (contentLayoutParams != null) {
                            contentLayoutParams.topMargin = top;
                            contentLayoutParams.leftMargin = lefts;
                            contentLayoutParams.rightMargin = right;
                            contentLayoutParams.bottomMargin = bottom;
                            galleryFater.setLayoutParams(contentLayoutParams);
                        }
                    }
                    isResult = super.onTouchEvent(ev);
                    break;
                case MotionEvent.ACTION_MOVE:
                    float t = Math.abs(ev.getX() - gTouchStartX);
                    // Last page when the count equals the index plus one, e.g. allcount 5 and
                    // current item 4. With the default count 0 this is never true.
                    if (allcount == getCurrentItem() + 1) {
                        isend = true;
                    } else {
                        isend = false;
                    }
                    if (isend && ev.getX() < gTouchStartX) {
                        if (isWifi == false) {
                            if (wifiView != null) {
                                wifiView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (wifiView != null) {
                                wifiView.setVisibility(View.INVISIBLE);
                            }
                        }
                        // The cast applies before the division, so a 100.7 pixel drag gives 100 /
                        // 3 = 33. A 200 pixel drag gives 66, which is capped to maxsize 60.
                        left = (int) t / 3;
                        if (left > maxsize) {
                            left = maxsize;
                        }
                        if (galleryFater != null && contentLayoutParams != null) {
                            // The left margin goes negative by the pull and the right margin grows
                            // by the same amount, so the parent moves left without changing its
                            // width.
                            contentLayoutParams.leftMargin = -left;
                            contentLayoutParams.topMargin = top;
                            contentLayoutParams.rightMargin = right + left;
                            contentLayoutParams.bottomMargin = bottom;
                            galleryFater.setLayoutParams(contentLayoutParams);
                        }

                        if (tisiView != null) {
                            if (left > 40) {
                                tisiView
                                        .setImageResource(R.drawable.scroll_prompt_on);
                            } else {
                                tisiView
                                        .setImageResource(R.drawable.scroll_prompt);
                            }
                        }
                        // The move is consumed and the pager does not get it, so the page stays
                        // put while the parent is pulled.
                        isResult = true;
                    } else {
                        isResult = super.onTouchEvent(ev);
                    }
                    break;
                default:
                    isResult = super.onTouchEvent(ev);
                    break;
            }
        }
        return isResult;
    }

    private boolean isWifi = false;

    /**
     * Only network type 4 sets isWifi; every other type clears it.
     */
    private void getNetWork() {
        int type = NetUtils.getNetWorkType(mContext);
        if (type == 4) {
            isWifi = true;
        } else {
            isWifi = false;
        }
    }

    public void toggleLock() {
        isLocked = !isLocked;
    }

    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }

    public boolean isLocked() {
        return isLocked;
    }

    private int allcount;
    private View wifiView;
    private boolean isend = false;
    private int maxsize = 60;
    private Context mContext;
    private ImageView tisiView;

    /**
     * The background step counts the pull down by speed every 15 ms, only as a delay. For example,
     * left 60 at speed 3 gives 20 steps, about 300 ms. onPostExecute then restores the original
     * margins in one step on the UI thread.
     */
    class RightMenuScrollTask extends AsyncTask<Integer, Integer, Integer> {
        private static final int SCROLL_SPEED = 3;

        protected Integer doInBackground(Integer... speed) {
            int i = left;
            while (i > 0) {
                i -= speed[0];
                sleep(15);
                if (i <= 0)
                    i = 0;
            }
            return i;
        }

        protected void onPostExecute(Integer result) {
            if (contentLayoutParams != null) {
                contentLayoutParams.topMargin = top;
                contentLayoutParams.leftMargin = lefts;
                contentLayoutParams.rightMargin = right;
                contentLayoutParams.bottomMargin = bottom;
                galleryFater.setLayoutParams(contentLayoutParams);
            }
        }

    }

    /**
     * An interrupt is printed and ignored, so the countdown continues.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setChildCounts(int allcount) {
        this.allcount = allcount;
    }

    public void setWifiTishi(View wifiview) {
        this.wifiView = wifiview;
    }

    /**
     * Keeps the parent's own LayoutParams instance, which is changed and set back on every move,
     * and saves its margins as the rest position. The parent must already have
     * RelativeLayout.LayoutParams.
     */
    public void setFaterLayout(RelativeLayout view) {
        galleryFater = view;
        contentLayoutParams = (RelativeLayout.LayoutParams) galleryFater
                .getLayoutParams();
        left = contentLayoutParams.leftMargin;
        lefts = contentLayoutParams.leftMargin;
        top = contentLayoutParams.topMargin;
        right = contentLayoutParams.rightMargin;
        bottom = contentLayoutParams.bottomMargin;
    }

    public void setScrollOverListener(ScrollOverListener scrollOverListener) {
        mScrollOverListener = scrollOverListener;
    }

    public interface ScrollOverListener {

        /**
         * 滚动结束监听器接口
         */
        void scrollOver();
    }

    public void setTisiView(ImageView tisiview) {
        this.tisiView = tisiview;
    }
}
