/*
 * Builds a popup menu from consult type labels, like ConsultTypeMenuManager, but the choice goes
 * to a ConsultActivity. Choosing item i calls setType(i), so the type is the label's index in the
 * array. This version does not call setIsRight before showing the menu.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.view;

import android.view.View;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate.ConsultActivity;
import com.mivaro.mobile.overseasbuy.view.component.MenuItem;

public class ConsultTypeMenuTwoManager {

    private BaseFragmentActivity mActivity;
    private String[] resons;
    private ConsultActivity mConsultNewView;

    public ConsultTypeMenuTwoManager(BaseFragmentActivity activity, String[] resons, ConsultActivity mConsultNewView) {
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
        // With no labels the menu has no items and is not shown.
        if (menu.size() != 0) {
            menu.show(anchor);
        }
    }

    /**
     * Builds the consult type menu; the selected item's index is set as the type.
     *
     * @return
     */
    public GoodsConsultPopupMenu createWebViewMenu() {
        final GoodsConsultPopupMenu menu = new GoodsConsultPopupMenu(mActivity);
        for (int i = 0; i < resons.length; i++) {
            // Each label's id is its position, so the label order decides which type value each
            // choice sets.
            menu.add(i, resons[i]);
        }
        menu.setOnItemSelectedListener(new GoodsConsultPopupMenu.OnItemSelectedListener() {

            @Override
            public void onItemSelected(MenuItem item) {
                // The type is set on the activity rather than sent, unlike the sendType call in
                // ConsultTypeMenuManager.
                mConsultNewView.setType(item.getItemId());
            }
        });

        return menu;
    }
}
