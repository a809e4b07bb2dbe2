/*
 * Shows a fixed error dialog over an AreaActivity, titled with the app name and offering a single
 * confirm button; pressing it dismisses the dialog and then calls the activity's confirm().
 */
package com.mivaro.mobile.overseasbuy.myebuy.area.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

public class DialogActivity extends Dialog {
    private AreaActivity mAreaActivity;
    private TextView message;
    private Button btnleft;
    private Button btnRight;
    private View midView;

    public DialogActivity(int theme, AreaActivity areaActivity) {
        super(areaActivity, theme);
        this.mAreaActivity = areaActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstandsSatate) {
        setContentView(R.layout.dialog_custom);
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // Width becomes 90% of the default display width, truncated: a 1080-pixel-wide screen
        // gives 972.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9
        getWindow().setAttributes(p);     //设置生效
        // init must follow setContentView, since its findViewById calls look inside that layout.
        init();
    }

    public void init() {
        message = (TextView) findViewById(R.id.tv_cdialog_content);
        message.setText(R.string.act_area_dialog_error);
        ((TextView) findViewById(R.id.tv_cdialog_title)).setText(R.string.app_name);
        btnleft = (Button) findViewById(R.id.btn_cdialog_left);
        btnRight = (Button) findViewById(R.id.btn_cdialog_right);
        midView = (View) findViewById(R.id.view_cdialog_btn_divider);

        // Hiding the left button and the divider leaves the right button as the only action.
        btnleft.setVisibility(View.GONE);
        midView.setVisibility(View.GONE);
        btnRight.setText(R.string.app_dialog_confirm);

        btnRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
                mAreaActivity.confirm();
            }
        });
    }
}
