package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.view.component.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The drop-down list of consultation types under the type selector: one row per type title.
 * Choosing a row closes the list and tells the listener; a touch outside closes it. It drops down
 * at the anchor's right edge unless setIsRight(false) puts it at the left edge.
 */
public class GoodsConsultPopupMenu {

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }

    private final Context mContext;
    private final List<MenuItem> mItems = new ArrayList<MenuItem>();
    private OnItemSelectedListener mListener;
    private PopupWindow mPopupWindow;
    private boolean mIsRight = true;

    public GoodsConsultPopupMenu(Context context) {
        mContext = context;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    public void setIsRight(boolean isRight) {
        mIsRight = isRight;
    }

    /** Adds an item with the given title. */
    public MenuItem add(int itemId, CharSequence title) {
        MenuItem item = new MenuItem(mContext, itemId).setTitle(title);
        mItems.add(item);
        return item;
    }

    public int size() {
        return mItems.size();
    }

    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public void show(View anchor) {
        float density = mContext.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * density);
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (final MenuItem item : mItems) {
            TextView row = new TextView(mContext);
            row.setText(item.getTitle());
            row.setTextColor(Color.DKGRAY);
            row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(pad * 2, pad, pad * 2, pad);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (mListener != null) {
                        mListener.onItemSelected(item);
                    }
                }
            });
            list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mPopupWindow = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        list.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int xOff = mIsRight ? anchor.getWidth() - list.getMeasuredWidth() : 0;
        mPopupWindow.showAsDropDown(anchor, xOff, 0);
    }
}
