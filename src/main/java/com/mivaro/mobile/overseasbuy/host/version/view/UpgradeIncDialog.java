package com.mivaro.mobile.overseasbuy.host.version.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 增量更新提示框：说明增量更新需借助应用商店完成，确认后开始增量更新。
 */
public class UpgradeIncDialog extends AlertDialog {

    private View.OnClickListener mConfirmListener;
    private View.OnClickListener mCancelListener;

    public UpgradeIncDialog(Context context) {
        super(context);
    }

    public UpgradeIncDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_upgrade_inc);
        setCancelable(false);
        final WindowManager m = getWindow().getWindowManager();
        final Display d = m.getDefaultDisplay();
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        // 与更新提示框一样宽：屏幕宽度的80%
        p.width = (int) (d.getWidth() * 0.8);
        getWindow().setAttributes(p);
        Button confirm = (Button) findViewById(R.id.btn_upgrade_inc_confirm);
        Button cancel = (Button) findViewById(R.id.btn_upgrade_inc_cancel);
        confirm.setOnClickListener(mConfirmListener);
        cancel.setOnClickListener(mCancelListener);
    }

    /**
     * 确认按钮点击事件，需在显示前设置
     */
    public void setComfirmBtnListener(View.OnClickListener listener) {
        mConfirmListener = listener;
    }

    /**
     * 取消按钮点击事件，需在显示前设置
     */
    public void setCancelBtnListener(View.OnClickListener listener) {
        mCancelListener = listener;
    }
}
