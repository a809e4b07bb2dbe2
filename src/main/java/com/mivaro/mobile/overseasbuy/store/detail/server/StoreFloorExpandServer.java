/*
 * Shows a store's floor list collapsed to two lines with a toggle button when it needs more than
 * two lines. setFloorInfoExpand binds the adapter and waits for a layout pass, because the line
 * count is read only after layout; expandFloorInfo then either hides the button and shows
 * everything, or shows the button with the list collapsed and wires its click. The view's tag,
 * "open" or "close", records the current state for the click handler.
 */
package com.mivaro.mobile.overseasbuy.store.detail.server;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.store.detail.adapter.StoreFloorInfoAdapter;
import com.mivaro.mobile.overseasbuy.view.BlockView;
import com.mivaro.mobile.sdk.logger.LogX;

/**
 * 楼层信息展开类
 *
 */

public class StoreFloorExpandServer {

    private BlockView mBvStoreFloorInfo;

    private TextView mBtnExpand;

    private StoreFloorInfoAdapter mStoreFloorInfoAdapter;

    public StoreFloorExpandServer(BlockView bvStoreFloorInfo, TextView btnExpand,
                                  StoreFloorInfoAdapter storeFloorInfoAdapter) {
        this.mBvStoreFloorInfo = bvStoreFloorInfo;
        this.mBtnExpand = btnExpand;
        this.mStoreFloorInfoAdapter = storeFloorInfoAdapter;
    }

    public void setFloorInfoExpand() {
        mBvStoreFloorInfo.setAdapter2(mStoreFloorInfoAdapter);
        ViewTreeObserver observer = mBvStoreFloorInfo.getViewTreeObserver();
        // The listener removes itself on its first callback, so the line count is checked once per
        // setFloorInfoExpand call.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = mBvStoreFloorInfo.getViewTreeObserver();
                observer.removeGlobalOnLayoutListener(this);
                expandFloorInfo();
            }
        });
    }

    private void expandFloorInfo() {
        int mLineCount = mBvStoreFloorInfo.getLineCount();
        LogX.e("","---------mLineCount-----------:"+mLineCount);
        if (showOrHideFloorInfoExpand(mLineCount)) {
            setExpandButtonClick();
        }
    }

    /**
     * Two lines or fewer need no toggle: a count of 2 hides the button and returns false, while 3
     * shows the button, collapses the list to two lines and returns true so the click gets wired.
     */
    private boolean showOrHideFloorInfoExpand(int lineCount) {
        boolean canExpand;
        if (lineCount <= 2) {
            hideFloorInfoExpand();
            canExpand = false;
        } else {
            showFloorInfoExpand();
            canExpand = true;
        }
        return canExpand;
    }

    private void setExpandButtonClick() {
        mBtnExpand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any tag other than "close", including null, is treated as open, so a tap
                // collapses the list.
                if ("close".equals(mBvStoreFloorInfo.getTag())) {
                    openFloorInfoExpand();
                } else {
                    closeFloorInfoExpand();
                }
            }
        });
    }

    private void hideFloorInfoExpand() {
        mBtnExpand.setVisibility(View.GONE);
        mBvStoreFloorInfo.setMaxLine(999);
        mBvStoreFloorInfo.setAdapter(mStoreFloorInfoAdapter);
        mBvStoreFloorInfo.setTag("open");
    }

    private void showFloorInfoExpand() {
        mBtnExpand.setVisibility(View.VISIBLE);
        closeFloorInfoExpand();
    }

    /**
     * Expanding and collapsing both set the line cap, set the adapter again and update the tag,
     * then swap the button text and its left icon; setBounds is needed because
     * setCompoundDrawables draws with the drawable's own bounds.
     */
    private void openFloorInfoExpand() {
        mBvStoreFloorInfo.setMaxLine(999);
        mBvStoreFloorInfo.setAdapter(mStoreFloorInfoAdapter);
        mBvStoreFloorInfo.setTag("open");
        mBtnExpand.setText("收起");
        Drawable drawable = mBtnExpand.getResources().getDrawable(R.drawable.store_detail_floor_unexpand);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mBtnExpand.setCompoundDrawables(drawable, null, null, null);
    }

    private void closeFloorInfoExpand() {
        mBvStoreFloorInfo.setMaxLine(2);
        mBvStoreFloorInfo.setAdapter(mStoreFloorInfoAdapter);
        mBvStoreFloorInfo.setTag("close");
        mBtnExpand.setText("更多");
        Drawable drawable = mBtnExpand.getResources().getDrawable(R.drawable.store_detail_floor_expand);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mBtnExpand.setCompoundDrawables(drawable, null, null, null);
    }


}
