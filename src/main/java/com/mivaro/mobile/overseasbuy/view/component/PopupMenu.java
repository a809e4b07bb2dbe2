package com.mivaro.mobile.overseasbuy.view.component;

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

import com.mivaro.mobile.overseasbuy.utils.DimenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The quick-navigation menu that drops down under a title-bar button: one row per item, icon and
 * title. Choosing a row closes the menu and tells the listener; a touch outside closes it.
 * Other drop-down menus extend it and change the rows, the colour or where it drops down.
 */
public class PopupMenu {

    public interface OnItemSelectedListener {
        void onItemSelected(MenuItem item);
    }

    private final Context mContext;
    private final List<MenuItem> mItems = new ArrayList<MenuItem>();
    private OnItemSelectedListener mListener;
    private PopupWindow mPopupWindow;

    public PopupMenu(Context context) {
        mContext = context;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }

    /** Adds an item with the title of a string resource. */
    public MenuItem add(int itemId, int titleRes) {
        return addItem(new MenuItem(mContext, itemId, titleRes));
    }

    protected MenuItem addItem(MenuItem item) {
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

    /** Shows the menu below anchor, at its right edge. */
    public void show(View anchor) {
        LinearLayout list = new LinearLayout(mContext);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(getBackgroundColor());
        for (final MenuItem item : mItems) {
            View row = createRow(item);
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
        mPopupWindow.showAsDropDown(anchor, getXOffset(anchor, list), 0);
    }

    protected Context getContext() {
        return mContext;
    }

    /** dp in pixels. */
    protected int dp(int dp) {
        return DimenUtils.dip2px(mContext, dp);
    }

    protected int getBackgroundColor() {
        return Color.parseColor("#ee333333");
    }

    /** Where the menu drops down: at the anchor's right edge. */
    protected int getXOffset(View anchor, View list) {
        return anchor.getWidth() - list.getMeasuredWidth();
    }

    /** One row: the item's icon and title. */
    protected View createRow(MenuItem item) {
        int pad = dp(12);
        TextView row = new TextView(mContext);
        row.setText(item.getTitle());
        row.setTextColor(Color.WHITE);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad, pad, pad * 2, pad);
        row.setCompoundDrawablePadding(pad);
        if (item.getIcon() != null) {
            item.getIcon().setBounds(0, 0, item.getIcon().getIntrinsicWidth(), item.getIcon().getIntrinsicHeight());
            row.setCompoundDrawables(item.getIcon(), null, null, null);
        }
        return row;
    }
}
