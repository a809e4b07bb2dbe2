package com.mivaro.mobile.overseasbuy.view.component;

import android.app.TabActivity;
import android.os.Bundle;

import com.mivaro.mobile.overseasbuy.R;

/**
 * A screen of tabs (TabHost, tab content above and tab bar below, from component_tab_content);
 * subclasses add the tabs.
 */
@SuppressWarnings("deprecation")
public class CompTabActivity extends TabActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.component_tab_content);
    }
}
