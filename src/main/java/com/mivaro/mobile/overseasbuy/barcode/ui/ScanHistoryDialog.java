/*
 * A centred dialog without a title that shows a heading and a content string, with OK and cancel
 * buttons. The caller supplies the OK action through serOnClickListener. A long press on the
 * content highlights it and drops a popup whose button copies the full string to the clipboard.
 * When the dialog is dismissed and its flag is "CaptureActivity", the context is treated as a
 * CaptureActivity, and its camera is reopened and preview decoding restarted.
 */
package com.mivaro.mobile.overseasbuy.barcode.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

public class ScanHistoryDialog extends Dialog {
    private TextView itemName;
    private TextView countText;
    private String dialogName;
    private String dialogcount;
    private Button okBt;
    private Button cancleBt;
    /**
     * The only value that has an effect is "CaptureActivity", checked in the dismiss listener.
     */
    private String flag;
    private View.OnClickListener oKClickListener;
    private PopupWindow popupWindow;
    private Button copyBt;
    private Context context;

    public ScanHistoryDialog(Context context, String titleString, String counts) {
        super(context, R.style.dialog_near_store);
        dialogName = titleString;
        dialogcount = counts;
        this.context = context;
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        this.setCanceledOnTouchOutside(true);
        // The width is three quarters of the shorter screen side, so 1080x1920 gives 810 pixels in
        // either orientation.
        int width = SuningEBuyApplication.getInstance().screenWidth;
        if (SuningEBuyApplication.getInstance().screenWidth > SuningEBuyApplication.getInstance().screenHeight)
            width = SuningEBuyApplication.getInstance().screenHeight;
        lp.width = width * 3 / 4;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1.0f; // 透明度
        dialogWindow.setAttributes(lp);
        // Requested here, before onCreate calls setContentView, because the window feature must be
        // set before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Must be called before the dialog is first shown. onCreate copies the listener onto the OK
     * button once, so later calls don't reach the button.
     */
    public void serOnClickListener(View.OnClickListener oKOnClickListener) {
        oKClickListener = oKOnClickListener;
    }

    /**
     * 长按内容,弹出copy面板
     */
    View.OnLongClickListener clickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            countText.setBackgroundResource(R.color.pub_color_ten);
            countText.setTextColor(Color.WHITE);
            showWindow();
            // Returning false reports the long press as not consumed.
            return false;
        }
    };

    // 长按后显示copy界面
    private void showWindow() {
        // The popup and its copy button are inflated once and reused on later long presses.
        if (popupWindow == null) {
            LayoutInflater mLayoutInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View mVivew = mLayoutInflater.inflate(R.layout.scan_copy_layout,
                    null);
            copyBt = (Button) mVivew.findViewById(R.id.scan_copy_bt);
            popupWindow = new PopupWindow(mVivew,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // Together with outside-touchable, the background lets a touch outside the popup dismiss
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The x offset is the content view's x plus half its width, less 32 pixels. The y offset
        // lifts the popup above the text by the text height plus 26 * 4 / 3 * density. At density
        // 3 that is 104 pixels plus the text height.
        popupWindow.showAsDropDown(countText, (int) (countText.getX())
                        + countText.getWidth() / 2 - (30 + 2), -((int) (26.0 * 4 / 3 * SuningEBuyApplication
                .getInstance().mDensity)) - countText.getHeight());
        // Set again on every show, so the copy action always uses the current dialogcount.
        copyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 得到剪贴板管理器
                ClipboardManager clip = (ClipboardManager) getContext()
                                .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the whole content string as passed to the constructor, not just any
                // visible part of it.
                clip.setText(dialogcount);
                Toast.makeText(context, context.getString(R.string.act_webview_copy_success), Toast.LENGTH_SHORT).show();
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the long-press highlight when the popup closes, however it was closed.
                countText.setBackgroundResource(0);
                countText.setTextColor(0xFF707070);

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scan_outer_net_dialog_layout);
        itemName = (TextView) findViewById(R.id.scan_net_out_dialog_title);
        countText = (TextView) findViewById(R.id.scan_net_out_dialog_feature);
        okBt = (Button) findViewById(R.id.button1);
        cancleBt = (Button) findViewById(R.id.button2);
        itemName.setText(dialogName);
        countText.setText(dialogcount);
        okBt.setOnClickListener(oKClickListener);
        cancleBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Runs on every dismissal, including cancel, a touch outside and dialogDismiss.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if ("CaptureActivity".equals(flag)) {
                    // The cast requires that a dialog flagged "CaptureActivity" was built with a
                    // CaptureActivity context.
                    CaptureActivity mcontext = (CaptureActivity) context;
                    mcontext.initCamera(mcontext.surfaceHolder);
                    if (mcontext.handler != null) {
                        mcontext.handler.restartPreviewAndDecode();
                    }
                }
            }
        });
        countText.setOnLongClickListener(clickListener);
    }

    /**
     * Dismisses only while the dialog is showing, so it can be called at any time.
     */
    public void dialogDismiss() {
        if (this.isShowing())
            this.dismiss();
    }

    public void setflag(String mflag) {
        flag = mflag;
    }
}
