/*
 * Builds an upgrade prompt that cannot be cancelled. Its title, message and operation view are
 * collected into a DialogContext before the dialog is created. onCreate inflates the layout, sizes
 * the window to 80% of the display width and copies the stored values into the views, so setTitle,
 * setMessage and setOpView must be called before the first show. createUpgradeDialog picks the
 * constructor according to a SmartBarUtils check.
 */
package com.mivaro.mobile.overseasbuy.host.version.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.SmartBarUtils;

/**
 * 更新提示框
 */
public class UpgradeDialog extends AlertDialog {

    /**
     * Standard MIME type of an Android package archive.
     */
    public final static String APK_MIME_TYPE = "application/vnd.android.package-archive";

    private Context mContext;
    private TextView mTvUpgradeTitle;
    private TextView mTvUpgradeMsg;
    private DialogContext mDialogContext;
    private LinearLayout mLayoutOpContainer;

    public UpgradeDialog(Context context) {

        super(context);
        mContext = context;
        mDialogContext = new DialogContext();
    }

    public UpgradeDialog(Context context, int theme) {
        super(context, theme);
        mDialogContext = new DialogContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade);
        // This order is required: initView needs the inflated layout to find its views, and
        // setDialogContext needs those views.
        initView();
        // 点击Dialog外面是否消失
        setCancelable(false);
        setDialogContext();
    }

    private void initView() {

        final WindowManager m = getWindow().getWindowManager();
        final Display d = m.getDefaultDisplay();
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(p);
        mTvUpgradeTitle = (TextView) findViewById(R.id.tv_upgrade_title);
        mTvUpgradeMsg = (TextView) findViewById(R.id.tv_upgrade_message);
        mLayoutOpContainer = (LinearLayout) findViewById(R.id.op_container);
    }

    private void setDialogContext() {
        mTvUpgradeTitle.setText(mDialogContext.title);
        mTvUpgradeMsg.setText(mDialogContext.message);
        // The operation view is added once, at creation; without one the container stays empty.
        if (null != mDialogContext.mOpView) {
            mLayoutOpContainer.addView(mDialogContext.mOpView);
        }

    }

    /**
     * Overridden to store the title rather than set it on the AlertDialog; values set after
     * onCreate are kept but not shown.
     */
    @Override
    public void setTitle(CharSequence title) {
        mDialogContext.title = title;
    }

    @Override
    public void setMessage(CharSequence message) {
        mDialogContext.message = message;
    }

    public void setOpView(View opView) {
        mDialogContext.mOpView = opView;
    }

    public static UpgradeDialog createUpgradeDialog(Context context) {
        UpgradeDialog upgradeDialog;

        // When the check returns true, theme value 1 is passed; otherwise the constructor with the
        // default theme is used.
        if(SmartBarUtils.findActionBarTabsShowAtBottom()){
            upgradeDialog = new UpgradeDialog(context, 1);
        }else{
            upgradeDialog = new UpgradeDialog(context);
        }

        return upgradeDialog;
    }

}
