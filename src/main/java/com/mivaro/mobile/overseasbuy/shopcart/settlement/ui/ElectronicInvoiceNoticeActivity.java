/*
 * Shows a static electronic-invoice notice page: onCreate inflates the notice layout, turns off
 * the satellite menu, sets the title and makes the back button visible, with no further behavior.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;

/**
 * 电子发票说明
 */

public class ElectronicInvoiceNoticeActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electronic_notice, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.act_shopping_cart2_electronic_tips);
        setBackBtnVisibility(View.VISIBLE);
    }
}
