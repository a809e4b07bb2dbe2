/*
 * Asks the user to type the code shown in a verification image and reports it to a listener. The
 * constructor sizes and centers the window and makes it resize for the keyboard. onCreate finds
 * the views, hands the image and input to PicVerfifyCodeView, which loads and checks the picture
 * code, and installs the text watcher and a show listener that raises the keyboard. Callers use
 * showDialog, which records whether this is an add-to-cart request, optionally shows an error,
 * loads a fresh image and clears the input. Confirm checks the code locally, then passes uuid,
 * code and flag to OnVfyCodeViewListener and closes.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.goodsdetail.util.OnVfyCodeViewListener;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.PicVerfifyCodeView;

/**
 * 商品详情验证码弹框
 */
public class GdIdentifyingCodeDialog extends Dialog {

    private BaseFragmentActivity context;
    private EditText mEtCheckCodeInput;//验证码输入框
    private ImageView mImgVerified;//校验图片
    private TextView mTvCodeTable;//显示校验码错误的提示
    private Button mbtnleft,mbtnRight;
    private PicVerfifyCodeView mPicVfyCodeView;
    private OnVfyCodeViewListener mOnVfyCodeViewListener;
    private ImageLoader mImageLoader;
    /**
     * Set by each showDialog call and passed back unchanged to the listener on confirm.
     */
    private boolean isaddShopcart=false;

    public GdIdentifyingCodeDialog(BaseFragmentActivity context,OnVfyCodeViewListener vfyCodeViewListener) {
        super(context, R.style.dialog_near_store);
        this.context = context;
        mOnVfyCodeViewListener = vfyCodeViewListener;
        mImageLoader=new ImageLoader(context);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        // Resize mode shrinks the window when the keyboard opens, so the input and buttons stay
        // above it.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setCanceledOnTouchOutside(true);
        int width = SuningEBuyApplication.getInstance().screenWidth;
        // The window is as wide as the shorter screen side times 640/720; for example, a 720-pixel
        // side gives 640.
        if (SuningEBuyApplication.getInstance().screenWidth > SuningEBuyApplication.getInstance().screenHeight) {
            width = SuningEBuyApplication.getInstance().screenHeight;
        }
        lp.width = width * 640 / 720;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.alpha = 1f;
        dialogWindow.setAttributes(lp);
        // Called before the setContentView in onCreate, while a window feature request is still
        // allowed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goods_detail_identifying_code_dialog);
        mEtCheckCodeInput = (EditText) findViewById(R.id.et_gd_check_code_input);
        mImgVerified = (ImageView) findViewById(R.id.img_gd_verified);
        mTvCodeTable = (TextView) findViewById(R.id.tv_gd_code_table);
        mbtnleft = (Button) findViewById(R.id.btn_gd_cdialog_left);
        mbtnRight = (Button) findViewById(R.id.btn_gd_cdialog_right);

        mbtnleft.setOnClickListener(clickListener);
        mbtnRight.setOnClickListener(okclickListener);

        // Built here because it needs the views just found. showDialog relies on it, which works
        // because showDialog's own show() call runs onCreate on first use.
        mPicVfyCodeView = new PicVerfifyCodeView(context, mImgVerified, mEtCheckCodeInput, mImageLoader);

        //文本添加监听
        mEtCheckCodeInput.addTextChangedListener(watcher);

        // Registered in onCreate, which Dialog runs before the window appears, so the first show
        // also focuses the input and opens the keyboard.
        this.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                mEtCheckCodeInput.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) mEtCheckCodeInput.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEtCheckCodeInput, 0);
            }
        });
    }

    /**
     *
     * @param isaddcart 是否代表位加入购物车
     * @param mage  返回确认码的的错误消息
     */
    public void showDialog(boolean isaddcart,String mage){
        isaddShopcart=isaddcart;
       // Skips show() when the dialog is already visible, so a repeat call with a new error only
       // updates its content.
       if (!isShowing()){
           show();
       }
        // An empty message leaves the previous error text and its visibility as they were.
        if(!TextUtils.isEmpty(mage)){
            mTvCodeTable.setText(mage);
            mTvCodeTable.setVisibility(View.VISIBLE);
        }
        mPicVfyCodeView.refreshCheckImg();
        // Clearing the input fires the watcher, which disables the confirm button until something
        // is typed again.
        mEtCheckCodeInput.setText("");
    }

    //消失
    public void dialogDismiss() {
        if (isShowing()) {
            dismiss();
            // Hides the keyboard that the show listener opened, so it does not stay up over the
            // page after the dialog closes.
            InputMethodManager inputManager = (InputMethodManager) mEtCheckCodeInput.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(mEtCheckCodeInput.getWindowToken(),0);
        }
    }

    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // The text is trimmed, so input made only of spaces counts as empty and keeps confirm
            // disabled.
            String code = s.toString().trim();
            if (TextUtils.isEmpty(code)) {
                // Grey, unselected and unclickable while the input is empty; the orange selected
                // state below marks the button as usable.
                mbtnRight.setTextColor(Color.parseColor("#cacaca"));
                mbtnRight.setSelected(false);
                mbtnRight.setClickable(false);
            } else {
                mbtnRight.setTextColor(Color.parseColor("#f29400"));
                mbtnRight.setSelected(true);
                mbtnRight.setClickable(true);
            }

        }
    };

    View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The left button only closes the dialog and never calls the listener.
            GdIdentifyingCodeDialog.this.dialogDismiss();
        }
    };
    View.OnClickListener okclickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // An empty result means the local check passed; any other text is shown as the error
            // and the dialog stays open.
            String error = mPicVfyCodeView.checkImgCodeIsOk();
            if (TextUtils.isEmpty(error) && mOnVfyCodeViewListener != null) {
                // The listener is called before dismissing, with the uuid of the image that was
                // shown, the typed code and the flag saved by showDialog.
                mOnVfyCodeViewListener.OnCodeViewListener(mPicVfyCodeView.getUuid(), mPicVfyCodeView.getPicCode(),isaddShopcart);
                GdIdentifyingCodeDialog.this.dialogDismiss();
            } else {
                mTvCodeTable.setText(error);
                mTvCodeTable.setVisibility(View.VISIBLE);
            }
        }
    };

}
