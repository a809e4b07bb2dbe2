/*
 * Shows a centered, title-less dialog with a WebView that loads a fixed introduction page and a
 * bottom text button that closes it. The constructor sizes the window before any content exists,
 * and onCreate inflates the layout and sets up the WebView. Callers display it through showDialog,
 * which loads the page only after show() has run onCreate, and reloads it on every call.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

/**
 * 预约介绍页面
 */
public class GDSubscribeIntroductionDialog extends Dialog {

    private Context context;
    private WebView mWebVBookGoods;
    private TextView mBtnDialogBottom;

    public GDSubscribeIntroductionDialog(Context context) {
        super(context, R.style.dialog_near_store);
        this.context = context;
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        setCanceledOnTouchOutside(true);
        int width = SuningEBuyApplication.getInstance().screenWidth;
        // Uses the shorter screen side so the width is the same in landscape; for a 1080x1920
        // screen, 1080 * 640 / 720 gives a 960-pixel-wide window.
        if(SuningEBuyApplication.getInstance().screenWidth>SuningEBuyApplication.getInstance().screenHeight){
            width = SuningEBuyApplication.getInstance().screenHeight;
        }
        lp.width = width * 640 / 720;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        // Must come before setContentView in onCreate, because requesting a window feature after
        // content is added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goodsdetail_subscribe_dialog_layout);
        mWebVBookGoods = (WebView)findViewById(R.id.wbv_goodsdetail_book_goods);
        mBtnDialogBottom = (TextView) findViewById(R.id.btn_book_dialog_bottom);
        mBtnDialogBottom.setOnClickListener(clickListener);
        WebSettings webSettings = mWebVBookGoods.getSettings();
        // Wide viewport together with overview mode lays the page out at its own width and then
        // zooms out to fit the dialog.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置可以使用java script
        webSettings.setJavaScriptEnabled(true);
        //设置不支持Zoom
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
    }

    public void showDialog(){
        show();
        // The WebView is only looked up in onCreate, which the first show() triggers, so loading
        // before show() would hit a null field.
        mWebVBookGoods.loadUrl("http://sale.shop.example/images/advertise/ydgzg0529/index.html");
    }
    //消失
    public void dialogDismiss() {
        // Guards against dismissing a dialog that was never shown or is already closed.
        if (isShowing()) {
            dismiss();
        }
    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GDSubscribeIntroductionDialog.this.dialogDismiss();
        }
    };
}
