/*
 * Collapses a long activity-rule text to two lines with a tap-to-expand bar once the text has been
 * laid out. setActRuleExpand waits for the next global layout to read the line count. With more
 * than two lines, the bar is shown, the text is clamped to two lines and tagged "close", and a tap
 * restores the full count, tags the text "open" and hides the bar. The view tag is the only state
 * the click handler checks.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.server;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.view.TextAutoView;
import com.mivaro.mobile.sdk.logger.LogX;

public class ProductListActRuleExpandServer {

    private TextAutoView mTavActRule;
    private View mLayoutWitchExpand;

    public ProductListActRuleExpandServer(TextAutoView tavActRule, View layoutWitchExpand,
                                          ImageView btnWitchExpand) {
        mTavActRule = tavActRule;
        mLayoutWitchExpand = layoutWitchExpand;
    }

    public void setActRuleExpand() {
        ViewTreeObserver observer = mTavActRule.getViewTreeObserver();
        // The line count is only known after layout, so the work is deferred to a listener that
        // removes itself and runs once per call.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @SuppressWarnings("deprecation")
            @Override
            public void onGlobalLayout() {
                ViewTreeObserver observer = mTavActRule.getViewTreeObserver();
                observer.removeGlobalOnLayoutListener(this);
                expandActRule();
            }
        });
    }

    private void expandActRule() {
        int lineCount = mTavActRule.getLineCount();
        LogX.e("", "---------mLineCount-----------:" + lineCount);
        if (showOrHideActRuleExpand(lineCount)) {
            setExpandButtonClick(lineCount);
        }
    }

    private boolean showOrHideActRuleExpand(int lineCount) {
        boolean showActRuleExpand = false;
        // Example: 2 lines keeps the full text with no bar; 5 lines shows 2 and the bar, and a tap
        // shows all 5.
        if (lineCount <= 2) {
            hideActRuleExpand(lineCount);
        } else {
            showActRuleExpand();
            showActRuleExpand = true;
        }
        return showActRuleExpand;
    }

    private void setExpandButtonClick(final int lineCount) {
        mLayoutWitchExpand.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only collapsed text reacts, so taps after expanding do nothing.
                if ("close".equals(mTavActRule.getTag())) {
                    openActRuleExpand(lineCount);
                }
            }
        });
    }

    private void hideActRuleExpand(int lineCount) {
        mLayoutWitchExpand.setVisibility(View.GONE);
        mTavActRule.setMaxLines(lineCount);
        mTavActRule.setTag("open");
    }

    private void showActRuleExpand() {
        mLayoutWitchExpand.setVisibility(View.VISIBLE);
        closeActRuleExpand();
    }

    private void openActRuleExpand(int lineCount) {
        mTavActRule.setMaxLines(lineCount);
        mTavActRule.setTag("open");
        mLayoutWitchExpand.setVisibility(View.GONE);
    }

    private void closeActRuleExpand() {
        mTavActRule.setMaxLines(2);
        mTavActRule.setTag("close");
    }
}
