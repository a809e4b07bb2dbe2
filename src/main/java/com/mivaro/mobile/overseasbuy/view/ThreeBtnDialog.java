/*
 * Dialog with a title, a message and up to three buttons, styled by customdialog and built from
 * dialog_three_btn at 88% of the screen width. Each setter looks up its view by id, hides it when
 * the text is empty or the listener is null, and otherwise shows and fills it. Button clicks run
 * the caller's listener and then dismiss the dialog. The views exist only after onCreate has set
 * the layout; before that the lookup finds nothing and the setter does nothing.
 */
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
 * 
 * 文件名：ThreeBtnDialog.java
 * 模块描述：自定义三个按钮的对话框
 */
public class ThreeBtnDialog extends Dialog{

	public ThreeBtnDialog(Context context) {
		super(context, R.style.customdialog);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_three_btn);
		// 设置默认宽度为屏幕88%
		WindowManager m = getWindow().getWindowManager(); 
		Display d = m.getDefaultDisplay();  
        WindowManager.LayoutParams p = getWindow().getAttributes(); 
        // Example: a 720-pixel-wide screen gives a dialog width of 633, from 633.6 truncated.
        p.width = (int) (d.getWidth() * 0.88);    			        
        getWindow().setAttributes(p);     
	}
	
	 public void prepare(){
	 }
	 
	/**
	 * 设置对话框标题
	 * @param title
	 */
    public void setDialogTitle( CharSequence title ){
    	
        // A null or empty title hides the title view instead of showing a blank line.
        View titleView = findViewById( R.id.tv_cdialog_title );
        if( titleView != null && titleView instanceof TextView ){        	
            if( TextUtils.isEmpty( title ) ){
                titleView.setVisibility( View.GONE );
            }else{
                titleView.setVisibility( View.VISIBLE );
                ((TextView)titleView).setText( title );
            }
        }
    }
	
    /**
     * 设置对话框内容
     * 
     * @param message
     */
    public void setDialogContent( CharSequence message ){

    	// A null or empty message hides the content view.
    	final View contentView = findViewById( R.id.tv_cdialog_content );
        
    	if( contentView != null && contentView instanceof TextView ){
			if( TextUtils.isEmpty( message ) ){
                contentView.setVisibility( View.GONE );
            }else{
            	
                contentView.setVisibility( View.VISIBLE );
                ((TextView) contentView).setText( message );   
                
            }
    		
        }		
	}
    
    /**
     * 
     * @param firstBtnText 第一个按钮的文本
     * @param firstBtnClickListener 第一个按钮的监听器
     */
	public void setFirstButton(final CharSequence firstBtnText, final View.OnClickListener firstBtnClickListener){
		
		// A non-null listener shows the button with the given text; a null listener hides it.
		final View firstButton = findViewById( R.id.btn_cdialog_1 );
		
		if( firstButton != null & firstButton instanceof Button ){
			if (firstBtnClickListener != null) {
				firstButton.setVisibility(View.VISIBLE);
				((Button) firstButton).setText(firstBtnText);
				firstButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The caller's listener runs first, then the dialog closes.
						firstBtnClickListener.onClick(v);
						dismiss();
					}
				});
				
			} else {
				firstButton.setVisibility(View.GONE);
			}       
		}
	}

	
	/**
     * 
     * @param secondBtnText 第二个按钮的文本
     * @param secondBtnClickListener 第二个按钮的监听器
     */
	public void setSecondButton(final CharSequence secondBtnText, final View.OnClickListener secondBtnClickListener){
		
		// Same rules as the first button: visible only when a listener is given.
		final View secondButton = findViewById( R.id.btn_cdialog_2 );
		
		if( secondButton != null & secondButton instanceof Button ){
			if (secondBtnClickListener != null) {
				secondButton.setVisibility(View.VISIBLE);
				((Button) secondButton).setText(secondBtnText);
				secondButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						secondBtnClickListener.onClick(v);
						dismiss();
					}
				});
				
			} else {
				secondButton.setVisibility(View.GONE);
			}       
		}
	}
	
	
	/**
     * 
     * @param thirdBtnText 第三个按钮的文本
     * @param thirdBtnClickListener 第三个按钮的监听器
     */
	public void setThirdButton(final CharSequence thirdBtnText, final View.OnClickListener thirdBtnClickListener){
		
		// Same rules as the other buttons: visible only when a listener is given.
		final View thirdButton = findViewById( R.id.btn_cdialog_3 );
		
		if( thirdButton != null & thirdButton instanceof Button ){
			if (thirdBtnClickListener != null) {
				thirdButton.setVisibility(View.VISIBLE);
				((Button) thirdButton).setText(thirdBtnText);
				thirdButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						thirdBtnClickListener.onClick(v);
						dismiss();
					}
				});
				
			} else {
				thirdButton.setVisibility(View.GONE);
			}       
		}
	}
}
