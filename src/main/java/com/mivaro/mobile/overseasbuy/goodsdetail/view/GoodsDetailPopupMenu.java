package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.content.Context;

import com.mivaro.mobile.overseasbuy.view.component.PopupMenu;

/**
 * The goods detail page's quick menu (home, search, share, history): the app's drop-down
 * PopupMenu.
 */
public class GoodsDetailPopupMenu extends PopupMenu {

    public GoodsDetailPopupMenu(Context context) {
        super(context);
    }
}
