package com.mivaro.mobile.overseasbuy.view.component;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of the app's pop-up menus: an id, a title and an icon (a drawable, or the address of
 * an icon picture for menus that the web pages configure).
 */
public class MenuItem {

    private final Context mContext;
    private final int mItemId;
    private CharSequence mTitle;
    private Drawable mIcon;
    private String mIconStr;

    public MenuItem(Context context, int itemId) {
        mContext = context;
        mItemId = itemId;
    }

    public MenuItem(Context context, int itemId, int titleRes) {
        this(context, itemId);
        mTitle = context.getString(titleRes);
    }

    public int getItemId() {
        return mItemId;
    }

    public CharSequence getTitle() {
        return mTitle;
    }

    public MenuItem setTitle(CharSequence title) {
        mTitle = title;
        return this;
    }

    public MenuItem setTitle(int titleRes) {
        mTitle = mContext.getString(titleRes);
        return this;
    }

    public Drawable getIcon() {
        return mIcon;
    }

    public MenuItem setIcon(Drawable icon) {
        mIcon = icon;
        return this;
    }

    public String getIconStr() {
        return mIconStr;
    }

    public MenuItem setIconStr(String iconStr) {
        mIconStr = iconStr;
        return this;
    }
}
