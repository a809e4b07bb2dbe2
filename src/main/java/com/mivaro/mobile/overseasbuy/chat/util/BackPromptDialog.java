/*
 * Shows a centered two-button prompt whose button texts and click handlers come from the caller.
 * The constructor sizes the window and stores the texts and listeners. onCreate, which runs when
 * the dialog is first shown, inflates the layout and applies them to the buttons. Touching outside
 * the dialog cancels it.
 */
package com.mivaro.mobile.overseasbuy.chat.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;

public class BackPromptDialog extends Dialog {
	/**
	 * 结束对话的监听器
	 */
	private View.OnClickListener okOnClickListener, cancleOnClickListener;
	private String okString, cancleString;

	public BackPromptDialog(Context context, View.OnClickListener saveChatOnclick,
			View.OnClickListener finishChatOnclick, String text1, String text2) {
		super(context, R.style.dialog_near_store);
		Window dialogWindow = this.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		int width = SuningEBuyApplication.getInstance().screenWidth;
		setCanceledOnTouchOutside(true);
		// Uses the shorter screen side, so the width is the same in portrait and landscape:
		// 1080x1920 and 1920x1080 both give 1080.
		if (SuningEBuyApplication.getInstance().screenWidth > SuningEBuyApplication.getInstance().screenHeight) {
			width = SuningEBuyApplication.getInstance().screenHeight;
		}
		// Multiplying before dividing keeps integer math from truncating 4/5 to zero; a base of
		// 1080 gives 1080*4/5 = 864 pixels.
		lp.width = width * 4 / 5;// 宽度
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;// 高度
		lp.alpha = 1.0f;// 透明度
		dialogWindow.setAttributes(lp);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Kept in fields because the buttons only exist once onCreate has set the content view.
		this.okOnClickListener = saveChatOnclick;
		this.cancleOnClickListener = finishChatOnclick;
		this.okString = text1;
		this.cancleString = text2;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.near_store_dialog_layout);
		Button okBt = (Button) findViewById(R.id.button2);
		// The ok text and listener go to button2 and the cancel ones to button1, so swapping these
		// ids swaps the two actions.
		Button cancleBt = (Button) findViewById(R.id.button1);
		okBt.setOnClickListener(okOnClickListener);
		cancleBt.setOnClickListener(cancleOnClickListener);
		okBt.setText(okString);
		cancleBt.setText(cancleString);
	}
}
