/*
 * Gallery with a pull-past-the-end effect: when the last item is selected and the finger drags
 * left, the parent layout given to setFaterLayout shifts left by a third of the drag, capped at
 * maxsize, and the prompt image switches once the shift passes 40 px. On release the margins saved
 * by setFaterLayout are restored, through RightMenuScrollTask after a leftward pull at the end,
 * and ScrollOverListener fires if the last shift passed 40 px. Without setFaterLayout nothing
 * moves; the prompt and wifi hint views are optional.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;

public class CustomGallery extends Gallery {

    private float gTouchStartX;

    private float gTouchStartY;

    private Context mContext;

    /**
     * Decided at ACTION_DOWN: true when the selected item is the last one. An empty gallery also
     * counts, since 0 items equals position -1 plus 1.
     */
    private boolean isend = false;

    private int maxsize = 60;

    /**
     * left is the current pull shift, set by ACTION_MOVE and read on release; lefts, top, right
     * and bottom are the parent's original margins from setFaterLayout.
     */
    private int left, right, top, bottom,lefts;

    private RelativeLayout.LayoutParams contentLayoutParams;

    private RelativeLayout galleryFater;

    private int topmag = 0;

    private boolean isWifi = false;

    private ImageView tisiView;

    private View wifiView;

    public CustomGallery(Context context) {
        super(context);
        mContext = context;
    }

    public CustomGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
    }

    public CustomGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    private void getNetWork() {
        // network type 4 is wifi
        isWifi = (NetUtils.getNetWorkType(mContext) == 4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean wasPulled = true;
        int eventAction = event.getAction();
        // Network type is read again on each event, so the wifi hint follows connection changes
        // during a drag.
        getNetWork();
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                gTouchStartX = event.getX();
                gTouchStartY = event.getY();
                if (getCount() == getSelectedItemPosition() + 1) {
                    isend = true;
                } else {
                    isend = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                float distancesX = Math.abs(event.getX() - gTouchStartX);
                float distancesY = Math.abs(event.getY() - gTouchStartY);
                // A release counts as an end pull when the last item was selected at touch-down
                // and the finger moved left more than it moved vertically.
                if (isend && distancesX > distancesY && event.getX() < gTouchStartX) {
                    if (tisiView != null) {
                        tisiView.setImageResource(R.drawable.scroll_prompt);
                    }
                    new RightMenuScrollTask().execute(3);
                    // left holds the shift from the last ACTION_MOVE, so a 150 px drag gives 50
                    // and fires scrollOver, while 90 px gives 30 and does not.
                    if (mScrollOverListener != null && left > 40) {
                        mScrollOverListener.scrollOver();
                    }
                    if (distancesX > 5 && distancesY < distancesX && event.getX() < gTouchStartX) {
                        // Horizontal movement over 5 px consumes the release here, keeping it from
                        // Gallery's own handling.
                        return wasPulled;
                    }
                } else {
                    if (contentLayoutParams != null) {
                        contentLayoutParams.topMargin = top;
                        contentLayoutParams.leftMargin = lefts;
                        contentLayoutParams.rightMargin = right;
                        contentLayoutParams.bottomMargin = bottom;
                        galleryFater.setLayoutParams(contentLayoutParams);
                    }
                }
                distancesX = Math.abs(event.getX() - gTouchStartX);
                distancesY = Math.abs(event.getY() - gTouchStartY);
                // Mostly vertical releases are reported as unhandled and are not passed to
                // Gallery.
                if (distancesY > distancesX) {
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float distancesXm = Math.abs(event.getX() - gTouchStartX);
                float distancesYm = Math.abs(event.getY() - gTouchStartY);
                if (isend && event.getX() < gTouchStartX) {
                    if (!isWifi && wifiView != null) {
                        wifiView.setVisibility(View.VISIBLE);
                    } else {
                        if (wifiView != null) {
                            wifiView.setVisibility(View.INVISIBLE);
                        }
                    }
                    // The cast applies before the division, so 152.7 px becomes 152 and the shift
                    // is 50; longer drags are capped at maxsize, 60.
                    left = (int) distancesXm / 3;
                    if (left > maxsize) {
                        left = maxsize;
                    }
                    if (galleryFater != null && contentLayoutParams != null) {
                        contentLayoutParams.leftMargin = -left;
                        contentLayoutParams.topMargin = top;
                        // The left margin goes negative and the right margin grows by the same
                        // amount, shifting the parent left by left pixels.
                        contentLayoutParams.rightMargin = right + left;
                        contentLayoutParams.bottomMargin = bottom;
                        galleryFater.setLayoutParams(contentLayoutParams);
                    }
                    if (tisiView != null) {
                        if (left > 40) {
                            tisiView.setImageResource(R.drawable.scroll_prompt_on);
                        } else {
                            tisiView.setImageResource(R.drawable.scroll_prompt);
                        }
                    }

                    // Returning true here keeps Gallery from scrolling its items during the pull.
                    return wasPulled;
                }
                if (distancesYm > distancesXm) {
                    return false;
                }
                break;
            default:
                break;
        }
        wasPulled = super.onTouchEvent(event);
        return wasPulled;
    }


    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // A rightward fling steps to the previous item and a leftward one to the next, one item
        // per fling, through D-pad key handling instead of Gallery's fling scroll.
        if (e2.getX() > e1.getX()) {
            onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
        } else {
            onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
        }
        return false;
    }

    private void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public void setFaterLayout(RelativeLayout view) {
        this.galleryFater = view;
        // The view's layout params must be RelativeLayout.LayoutParams for the cast to hold; the
        // margins read here are what each release restores.
        contentLayoutParams = (RelativeLayout.LayoutParams) galleryFater.getLayoutParams();
        left = contentLayoutParams.leftMargin;
        lefts = contentLayoutParams.leftMargin;
        top = contentLayoutParams.topMargin;
        right = contentLayoutParams.rightMargin;
        bottom = contentLayoutParams.bottomMargin;
    }

    public void settopMag(int mag) {
        topmag = mag;
    }

    class RightMenuScrollTask extends AsyncTask<Integer, Integer, Integer> {

        @Override
        protected Integer doInBackground(Integer... speed) {
            // Runs off the UI thread and only reads left; the margin reset itself happens in
            // onPostExecute on the UI thread.
            int leftMargin = left;
            while (leftMargin > 0) {
                leftMargin = -speed[0];
                sleep(15);
                if (leftMargin <= 0) {
                    leftMargin = 0;
                }
            }
            return leftMargin;
        }

        @Override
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

    public void setScrollOverListener(ScrollOverListener scrollOverListener) {
        this.mScrollOverListener = scrollOverListener;
    }

    private ScrollOverListener mScrollOverListener;

    public interface ScrollOverListener {
        public void scrollOver();
    }

    public void setTisiView(ImageView view) {
        this.tisiView = view;
    }

    public void setWifiTishi(View wifiview) {
        wifiView = wifiview;
    }
}
