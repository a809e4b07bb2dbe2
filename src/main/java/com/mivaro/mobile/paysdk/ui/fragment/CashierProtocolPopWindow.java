/*
 * Builds a full-screen popup with three option rows and a cancel button over a dimmed backdrop,
 * sliding in with a bottom animation style. All four buttons report to the caller's listener, so
 * the caller decides what each row does and when to dismiss. Touches that end outside the inner
 * panel close the popup.
 */
package com.mivaro.mobile.paysdk.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.R;

public class CashierProtocolPopWindow extends PopupWindow {

	protected View mView;
	protected LinearLayout mButtonFirst;
	protected LinearLayout mButtonSecond;
	protected LinearLayout mButtonThird;
	protected Button mButtonCancel;
	protected ImageView mButtonFirstImg;
	protected ImageView mButtonSecondImg;
	protected ImageView mButtonThirdImg;
	protected TextView mButtonFirstTxt;
	protected TextView mButtonSecondTxt;
	protected TextView mButtonThirdTxt;
	protected LinearLayout mPopLinearLayout;
	protected LinearLayout mPopLayout;
	
	public CashierProtocolPopWindow(Activity context, View.OnClickListener itemsOnClick) {
		super(context);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mView = inflater.inflate(R.layout.sdk2_popup_window, null);
		mButtonFirst = (LinearLayout) mView.findViewById(R.id.sdk_pop_btn_first);
		mButtonFirstImg = (ImageView) mView.findViewById(R.id.sdk_pop_btn_first_img);
		mButtonFirstTxt= (TextView) mView.findViewById(R.id.sdk_pop_btn_first_txt);
		mButtonSecond = (LinearLayout) mView.findViewById(R.id.sdk_pop_btn_second);
		mButtonSecondImg = (ImageView) mView.findViewById(R.id.sdk_pop_btn_second_img);
		mButtonSecondTxt = (TextView) mView.findViewById(R.id.sdk_pop_btn_second_txt);
		mButtonThird = (LinearLayout) mView.findViewById(R.id.sdk_pop_btn_third);
		mButtonThirdImg = (ImageView) mView.findViewById(R.id.sdk_pop_btn_third_img);
		mButtonThirdTxt = (TextView) mView.findViewById(R.id.sdk_pop_btn_third_txt);
		mButtonCancel = (Button) mView.findViewById(R.id.sdk_pop_btn_cancel);
		mPopLinearLayout = (LinearLayout) mView.findViewById(R.id.sdk_pop_linear_layout);
		mPopLayout = (LinearLayout) mView.findViewById(R.id.sdk_pop_layout);
		mButtonCancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		// 设置按钮监听
		mButtonFirst.setOnClickListener(itemsOnClick);
		mButtonSecond.setOnClickListener(itemsOnClick);
		mButtonThird.setOnClickListener(itemsOnClick);
		// A View keeps only one click listener, so this replaces the dismiss listener set above,
		// and cancel taps go only to itemsOnClick.
		mButtonCancel.setOnClickListener(itemsOnClick);
		setContentView(mView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.MATCH_PARENT);
		// Focusable so the popup takes key and touch input while shown.
		setFocusable(true);
		setAnimationStyle(R.style.PopupAnimBottom);
		// ARGB colour: black with partial alpha, filling the full-screen window to dim what lies
		// beneath.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		mView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Holds the panel's top edge, despite the name; it is compared with the touch y
				// below.
				int height = mPopLayout.getTop();
				int bottom = mPopLayout.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Dismiss only on lift, and only outside the panel's vertical span; e.g. with
					// top 800 and bottom 1200, a lift at y 300 closes it while a lift at y 900
					// does not.
					if (y < height || y > bottom) {
						dismiss();
					}
				}
				// Always consumes the touch, so down and move events are taken too.
				return true;
			}
		});
	}
}
