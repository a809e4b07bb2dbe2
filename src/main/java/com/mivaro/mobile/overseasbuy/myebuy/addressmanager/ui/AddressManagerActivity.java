/*
 * Address list screen that reuses the base address activity as it is and only sets the page title
 * and the title used for statistics.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.mivaro.mobile.overseasbuy.R;

public class AddressManagerActivity extends AddressBaseActivity {

    @Override
    @SuppressLint("ResourceAsColor")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setPageTitle(R.string.address_manage_title);
        setPageStatisticsTitle(getResources().getString(R.string.shoppingcart_address_list_title));
    }
}
