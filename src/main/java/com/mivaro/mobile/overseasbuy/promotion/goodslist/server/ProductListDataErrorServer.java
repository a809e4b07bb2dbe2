/*
 * Switches between the main content, a no-data panel and a retry panel found in the activity's
 * layout, with the retry button wired to the caller's listener. At most one panel shows at a time,
 * and showMain hides both.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.server;

import android.view.View;
import android.widget.Button;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;

public class ProductListDataErrorServer {

    private View mLayoutNoData;
    private View mLayoutRetry;
    private Button mBtnReloadData;

    public ProductListDataErrorServer(BaseFragmentActivity activity,
                                      View.OnClickListener onRetryButtonClickListener) {
        // The activity's content view must already hold these ids, and the views must be found
        // before the listener is attached to the button.
        findViews(activity);
        setOnRetryButtonClickListener(onRetryButtonClickListener);
    }

    private void findViews(BaseFragmentActivity activity) {
        mLayoutNoData = activity.findViewById(R.id.layout_nodata);
        mLayoutRetry = activity.findViewById(R.id.re_load_data_layout);
        mBtnReloadData = (Button) activity.findViewById(R.id.re_load_data);
    }

    private void setOnRetryButtonClickListener(View.OnClickListener onRetryButtonClickListener) {
        mBtnReloadData.setOnClickListener(onRetryButtonClickListener);
    }

    public void showMain() {
        mLayoutNoData.setVisibility(View.GONE);
        mLayoutRetry.setVisibility(View.GONE);
    }


    public void showNoData() {
        mLayoutNoData.setVisibility(View.VISIBLE);
        mLayoutRetry.setVisibility(View.GONE);
    }

    public void showRetry() {
        mLayoutNoData.setVisibility(View.GONE);
        mLayoutRetry.setVisibility(View.VISIBLE);
    }

}
