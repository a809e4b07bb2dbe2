/*
 * Builds a popup menu from an array of consult type labels and shows it at an anchor view.
 * Choosing item i calls sendType(i) on the ConsultNewView, so the type sent is the label's
 * position in the array. showGoodsDetailPopupMenu builds a new menu on every call, and
 * createWebViewMenu can also be used alone to get the menu without showing it.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.view.View;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate.ConsultNewView;
import com.mivaro.mobile.overseasbuy.view.component.MenuItem;

public class ConsultTypeMenuManager {

    private BaseFragmentActivity mActivity;
    private String[] resons;
    private ConsultNewView mConsultNewView;

    public ConsultTypeMenuManager(BaseFragmentActivity activity, String[] resons, ConsultNewView mConsultNewView) {
        this.mActivity = activity;
        this.resons = resons;
        this.mConsultNewView = mConsultNewView;
    }

    /**
     * Shows the consult type menu at the anchor if it has items.
     *
     * @param anchor
     */
    public void showGoodsDetailPopupMenu(View anchor) {
        GoodsConsultPopupMenu menu = createWebViewMenu();
        // isRight is set to false here; ConsultTypeMenuTwoManager leaves this call out.
        menu.setIsRight(false);
        // An empty label array gives a menu with no items, and such a menu is never shown.
        if (menu.size() != 0) {
            menu.show(anchor);
        }
    }

    /**
     * Builds the consult type menu; the selected item's index is sent as the type.
     *
     * @return
     */
    public GoodsConsultPopupMenu createWebViewMenu() {
        final GoodsConsultPopupMenu menu = new GoodsConsultPopupMenu(mActivity);
        for (int i = 0; i < resons.length; i++) {
            // The item id is the array index, so reordering the labels changes the type value that
            // is sent.
            menu.add(i, resons[i]);
        }
        menu.setOnItemSelectedListener(new GoodsConsultPopupMenu.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MenuItem item) {
                // Passes the selected item's id, which is its label index, straight to the view.
                mConsultNewView.sendType(item.getItemId());
            }
        });
        return menu;
    }
}
