/*
 * Callbacks a pager page receives when it is shown, hidden, or its tab is reclicked.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.view;

public interface onPageChangedCallback {
    /**当重新点击已选中tab的时候*/
     void onPageReClick();
    /** 当该页面被选中显示的时候被调用*/
     void onPageLoad();
    /** 当该页面将要消失，即显示状态变为false的时候被调用*/
     void onPageUnLoad();
}
