/*
 * Builds tabs whose indicators are inflated icon views and whose content is an Intent. The tab
 * named "cart" also keeps its count TextView in mCountTextView, so other code can update that
 * badge.
 */
package com.mivaro.mobile.overseasbuy.view.component;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

public class CompTabBottomActivity extends CompTabActivity {

    private TabHost mTabHost;
    public TextView mCountTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTabHost = getTabHost();
    }

    /**
     * 在TAB菜单下，添加选项项
     */
    public void addTabForIntent(String tabName, int idImg, Intent intent) {
        // Missing arguments make this return without adding a tab; an icon id of 0 counts as
        // missing.
        if (tabName == null || intent == null || idImg == 0) {
            return;
        }
        View view = createTabView(getTabWidget(), idImg);
        if (mTabHost == null) {
            mTabHost = getTabHost();
        }
        // Only the last tab added with this name keeps its badge reference.
        if (tabName.equals("cart")) {
            mCountTextView = (TextView) view.findViewById(R.id.txtCount);
        }

        mTabHost.addTab(mTabHost.newTabSpec(tabName).setIndicator(view).setContent(intent));
    }

    /**
     * 在TAB菜单下，创建选项卡
     */
    public View createTabView(TabWidget tabWidget, int idImg) {

        LayoutInflater mInflater =
                (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without a parent, so the view is attached later when the tab host adds the
        // indicator.
        View view =
                mInflater.inflate(R.layout.component_tab_indicator, null, false);
        RelativeLayout group =
                (RelativeLayout) view.findViewById(R.id.tab_item_bg_id);
        ImageView tabItemImage =
                (ImageView) view.findViewById(R.id.tab_item_image_id);

        tabItemImage.setImageResource(idImg);

        return view;
    }
}
