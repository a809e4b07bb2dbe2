/*
 * Dialog that loads a URL through WebviewStatisticsUtils into a WebView, sits at the bottom of the
 * screen at nine tenths of the display height, and closes from its close button or a touch
 * outside.
 */
package com.mivaro.mobile.overseasbuy.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.statistics.WebviewStatisticsUtils;

public class FloatUpWebViewDialog extends Dialog {

    private Context mContext;
    private String mUrl;

    public FloatUpWebViewDialog(Context context, String url) {
        super(context, R.style.dialog_float_up);
        this.mContext = context;
        this.mUrl = url;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_float_up_webview, null, false);

        WebView wv = (WebView) contentView.findViewById(R.id.wv_dialog_float_up);
        WebviewStatisticsUtils.loadUrl(wv, mUrl);

        contentView.findViewById(R.id.btn_dialog_float_up_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The check skips dismiss when the dialog is already hidden.
                if (isShowing()) {
                    dismiss();
                }
            }
        });

        setContentView(contentView);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.gravity = Gravity.BOTTOM;
        int mHeight = mContext.getResources().getDisplayMetrics().heightPixels;
        // Multiplying before dividing avoids integer 9 / 10 being 0; a 1920 px display gives 1728
        // px.
        lp.height = mHeight * 9 / 10;

        setCanceledOnTouchOutside(true);
    }
}
