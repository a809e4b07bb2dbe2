package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.view.component.MenuItem;
import com.mivaro.mobile.overseasbuy.view.component.PopupMenu;

/**
 * The drop-down list of consultation types under the type selector: one row per type title.
 * Choosing a row closes the list and tells the listener; a touch outside closes it. It drops down
 * at the anchor's right edge unless setIsRight(false) puts it at the left edge.
 */
public class GoodsConsultPopupMenu extends PopupMenu {

    private boolean mIsRight = true;

    public GoodsConsultPopupMenu(Context context) {
        super(context);
    }

    public void setIsRight(boolean isRight) {
        mIsRight = isRight;
    }

    /** Adds an item with the given title. */
    public MenuItem add(int itemId, CharSequence title) {
        return addItem(new MenuItem(getContext(), itemId).setTitle(title));
    }

    @Override
    protected int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    protected int getXOffset(View anchor, View list) {
        return mIsRight ? super.getXOffset(anchor, list) : 0;
    }

    @Override
    protected View createRow(MenuItem item) {
        int pad = dp(10);
        TextView row = new TextView(getContext());
        row.setText(item.getTitle());
        row.setTextColor(Color.DKGRAY);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(pad * 2, pad, pad * 2, pad);
        return row;
    }
}
