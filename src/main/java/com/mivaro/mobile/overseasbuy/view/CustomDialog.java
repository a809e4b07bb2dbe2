package com.mivaro.mobile.overseasbuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 自定义两个按钮的对话框: title, message and a left and a right button (AlertUtil's dialogs).
 * A button without text or listener is hidden; a tap runs the listener and closes the dialog.
 */
public class CustomDialog extends Dialog {

    private CharSequence mTitle;
    private CharSequence mContent;
    private CharSequence mLeftText;
    private View.OnClickListener mLeftListener;
    private CharSequence mRightText;
    private View.OnClickListener mRightListener;

    public CustomDialog(Context context) {
        super(context, R.style.customdialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_custom);
        // Width is 88% of the screen, as the three-button dialog.
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.88);
        getWindow().setAttributes(p);
        // Texts and buttons set before the dialog was created (a host may prepare first) go in now.
        prepare();
    }

    public void setDialogTitle(CharSequence title) {
        mTitle = title;
    }

    public void setDialogContent(CharSequence message) {
        mContent = message;
    }

    public void setLeftButton(CharSequence text, View.OnClickListener listener) {
        mLeftText = text;
        mLeftListener = listener;
    }

    public void setRightButton(CharSequence text, View.OnClickListener listener) {
        mRightText = text;
        mRightListener = listener;
    }

    /** Puts the texts and buttons set so far into the views; call after the dialog is created. */
    public void prepare() {
        TextView title = (TextView) findViewById(R.id.tv_cdialog_title);
        if (title != null) {
            title.setVisibility(TextUtils.isEmpty(mTitle) ? View.GONE : View.VISIBLE);
            title.setText(mTitle);
        }
        TextView content = (TextView) findViewById(R.id.tv_cdialog_content);
        if (content != null) {
            content.setVisibility(TextUtils.isEmpty(mContent) ? View.GONE : View.VISIBLE);
            content.setText(mContent);
        }
        boolean left = bindButton((Button) findViewById(R.id.btn_cdialog_left), mLeftText, mLeftListener);
        boolean right = bindButton((Button) findViewById(R.id.btn_cdialog_right), mRightText, mRightListener);
        View divider = findViewById(R.id.view_cdialog_btn_divider);
        if (divider != null) {
            divider.setVisibility(left && right ? View.VISIBLE : View.GONE);
        }
    }

    private boolean bindButton(Button button, CharSequence text, final View.OnClickListener listener) {
        if (button == null) {
            return false;
        }
        if (TextUtils.isEmpty(text) && listener == null) {
            button.setVisibility(View.GONE);
            return false;
        }
        button.setVisibility(View.VISIBLE);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return true;
    }
}
