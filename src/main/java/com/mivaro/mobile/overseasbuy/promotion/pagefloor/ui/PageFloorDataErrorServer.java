/*
 * Switches an activity's page between the main scroll content, a no-data layout and a retry
 * layout, with exactly one of the three visible after any show call. It looks up its four views
 * once from the activity's current layout and wires the reload button to the caller's listener, so
 * it must be built after the activity's content view is set.
 */
package com.mivaro.mobile.overseasbuy.promotion.pagefloor.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;

public class PageFloorDataErrorServer {
    private ScrollView svMain;
    private View vNoData;
    private View vRetry;
    private Button btnReloadData;

    public PageFloorDataErrorServer(BaseFragmentActivity act, View.OnClickListener onRetryButtonClickListener) {
        findViews(act);
        setOnRetryButtonClickListener(onRetryButtonClickListener);
    }

    private void findViews(BaseFragmentActivity act) {
        svMain = (ScrollView) act.findViewById(R.id.sv_main);
        vNoData = act.findViewById(R.id.layout_nodata);
        vRetry = act.findViewById(R.id.re_load_data_layout);
        btnReloadData = (Button) act.findViewById(R.id.re_load_data);
    }

    private void setOnRetryButtonClickListener(View.OnClickListener onRetryButtonClickListener) {
        // The caller's listener only receives the click; it must call showMain or another state
        // itself once reloading is done.
        btnReloadData.setOnClickListener(onRetryButtonClickListener);
    }

    public void showMain() {
        svMain.setVisibility(View.VISIBLE);
        vNoData.setVisibility(View.GONE);
        vRetry.setVisibility(View.GONE);
    }

    public void showNoData() {
        svMain.setVisibility(View.GONE);
        vNoData.setVisibility(View.VISIBLE);
        vRetry.setVisibility(View.GONE);
    }

    public void showRetry() {
        svMain.setVisibility(View.GONE);
        vNoData.setVisibility(View.GONE);
        vRetry.setVisibility(View.VISIBLE);
    }
}
