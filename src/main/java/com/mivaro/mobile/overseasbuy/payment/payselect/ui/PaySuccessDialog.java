/*
 * Shows a modal message dialog with an optional title, an optional body and two buttons, sized to
 * nine tenths of the screen width. Callers configure it through chained setters that only store
 * values. onCreate copies those values into the layout once, when the dialog is first created.
 * Both buttons share one internal listener. It runs the caller's listener for the pressed button,
 * if there is one, and then always dismisses the dialog.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.ui;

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

public class PaySuccessDialog extends Dialog {
	private CharSequence mTitle;
	private CharSequence mContent;
	private CharSequence mLeftBtnText;
	private CharSequence mRightBtnText;
	private View.OnClickListener mLeftBtnListener;
	private View.OnClickListener mRightBtnListener;
	
	public PaySuccessDialog(Context context) {
		// Applies the customdialog theme, so the window look comes from that style and not from
		// the default dialog theme.
		super(context, R.style.customdialog);
	}
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success);
        
        // The window width is fixed once here. For example, a 1080 pixel display gives 1080 * 9 =
        // 9720, and 9720 / 10 = 972 pixels. The multiplication happens before the integer
        // division.
        WindowManager wm = getWindow().getWindowManager();  
        Display d = wm.getDefaultDisplay();   //为获取屏幕宽、高 
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();  //获取对话框当前的参数值 
        lp.width = (int)(d.getWidth() * 9/10); //宽度为屏幕的9/10
        this.getWindow().setAttributes(lp);
        
        TextView tvTitle = (TextView) findViewById(R.id.tv_pay_success_title);
        // A null or empty title removes the title view from the layout entirely rather than
        // leaving blank space.
        if (TextUtils.isEmpty(mTitle)) {
        	tvTitle.setVisibility(View.GONE);
        } else {
        	tvTitle.setVisibility(View.VISIBLE);
        	tvTitle.setText(mTitle);
        }
        
        TextView tvContent = (TextView) findViewById(R.id.tv_pay_success_message);
        if (TextUtils.isEmpty(mContent)) {
        	tvContent.setVisibility(View.GONE);
        } else {
        	tvContent.setVisibility(View.VISIBLE);
        	tvContent.setText(mContent);
        }
        
        Button btnLeft = (Button) findViewById(R.id.btn_pay_success_left);
        // With no caller text, the button keeps whatever label the layout defines.
        if (!TextUtils.isEmpty(mLeftBtnText)) {
        	btnLeft.setText(mLeftBtnText);
        }
        // Caller listeners are not attached directly. Both buttons go through mButtonListener so
        // that a click always closes the dialog.
        btnLeft.setOnClickListener(mButtonListener);
        
        Button btnRight = (Button) findViewById(R.id.btn_pay_success_right);
        if (!TextUtils.isEmpty(mRightBtnText)) {
        	btnRight.setText(mRightBtnText);
        }
        btnRight.setOnClickListener(mButtonListener);
        
        // The back key and outside touches cannot close the dialog, so only the two buttons can
        // dismiss it.
        setCancelable(false);
    }
    
    /**
     * Setters only store values and return this for chaining. They must be called before the
     * dialog is first shown, because onCreate reads the fields only once.
     */
    public PaySuccessDialog setDialogTitle(CharSequence title) {
    	this.mTitle = title;
    	return this;
    }
    
    public PaySuccessDialog setDialogContent(CharSequence content) {
    	this.mContent = content;
    	return this;
    }
    
    public PaySuccessDialog setDialogLeftButton(CharSequence btnText, View.OnClickListener clickListener) {
    	this.mLeftBtnText = btnText;
    	this.mLeftBtnListener = clickListener;
    	return this;
    }
    
    public PaySuccessDialog setDialogRightButton(CharSequence btnText, View.OnClickListener clickListener) {
    	this.mRightBtnText = btnText;
    	this.mRightBtnListener = clickListener;
    	return this;
    }
    
    /**
     * This field initializer runs during construction, so the listener exists before onCreate
     * attaches it.
     */
    private View.OnClickListener mButtonListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() ==  R.id.btn_pay_success_left) {
				if (mLeftBtnListener != null) {
					mLeftBtnListener.onClick(v);
				}
				
			} else if (v.getId() == R.id.btn_pay_success_right) {
				if (mRightBtnListener != null) {
					mRightBtnListener.onClick(v);
				}
			}
			// Dismissal happens after the caller's listener returns, even when no listener was
			// given.
			dismiss();
		}
	};
    
}
