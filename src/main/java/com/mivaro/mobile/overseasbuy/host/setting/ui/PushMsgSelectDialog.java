/*
 * Shows a dialog with one master checkbox and three push-category checkboxes (ad, my, deliver).
 * The four boxes are loaded from and saved to stored preferences. Tapping a checkbox lets it
 * toggle itself, while tapping its row toggles it in code. Either way, the master state is then
 * pushed down to the three, or the three are folded up into the master. Nothing is stored until
 * confirm writes all four flags and tells the owning context whether any category is on. Cancel
 * only closes.
 */
package com.mivaro.mobile.overseasbuy.host.setting.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;

/**
 * 推送tab设置定制
 *
 */
public class PushMsgSelectDialog extends Dialog {

	private Context mContext;
	private Button confirm_btn,cancel_btn;
	private CheckBox whole_cb,ad_cb,my_cb,deliver_cb;
	private RelativeLayout whole_layout,ad_layout,my_layout,deliver_layout;
	
	private OnCheckOKListener mOnCheckOKListener;
	
	public PushMsgSelectDialog(Context context, int theme) {
		super(context,theme);
		mContext = context;
		// The context must implement OnCheckOKListener; otherwise this cast throws
		// ClassCastException while the dialog is being built.
		mOnCheckOKListener = (OnCheckOKListener)mContext;
	}
	
	protected void onCreate(Bundle savedInstantceState) {
		super.onCreate(savedInstantceState);
		setContentView(R.layout.push_msg_select_dialog_layout);
		init();
	}

	private void init() {
		confirm_btn = (Button) findViewById(R.id.push_msg_select_confirm);
		cancel_btn = (Button) findViewById(R.id.push_msg_select_cancel);
		
		whole_cb = (CheckBox) findViewById(R.id.push_msg_select_wholeset);
		ad_cb = (CheckBox) findViewById(R.id.push_msg_select_adset);
		my_cb = (CheckBox) findViewById(R.id.push_msg_select_myset);
		deliver_cb = (CheckBox) findViewById(R.id.push_msg_select_deliverset);

		
		whole_layout = (RelativeLayout) findViewById(R.id.push_msg_select_wholeset_layout);
		ad_layout = (RelativeLayout) findViewById(R.id.push_msg_select_adset_layout);
		my_layout = (RelativeLayout) findViewById(R.id.push_msg_select_myset_layout);
		deliver_layout = (RelativeLayout) findViewById(R.id.push_msg_select_deliverset_layout);
		
		// Each flag defaults to true when its key has never been stored, so on first use every box
		// starts checked.
		whole_cb.setChecked(SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_select_whole", true));
		ad_cb.setChecked(SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_select_ad", true));
		my_cb.setChecked(SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_select_my", true));
		deliver_cb.setChecked(SuningEBuyConfig.getInstance().getPreferencesVal("push_msg_select_deliver", true));
		
		// Each view gets its own MyListener. They hold no state of their own and all work on the
		// dialog's checkbox fields.
		confirm_btn.setOnClickListener(new MyListener());
		cancel_btn.setOnClickListener(new MyListener());
		
		whole_cb.setOnClickListener(new MyListener());
		ad_cb.setOnClickListener(new MyListener());
		my_cb.setOnClickListener(new MyListener());
		deliver_cb.setOnClickListener(new MyListener());
		whole_layout.setOnClickListener(new MyListener());
		ad_layout.setOnClickListener(new MyListener());
		my_layout.setOnClickListener(new MyListener());
		deliver_layout.setOnClickListener(new MyListener());
		
		WindowManager m = getWindow().getWindowManager();  
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高  
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值  
        // Sets the width to 90% of the display width, truncated; for example, 1080 px gives 972
        // px.
        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9  
        getWindow().setAttributes(p);     //设置生效
	}

	public interface OnCheckOKListener{
		public void onCheckOk(boolean isCheck);
	}

	
	/**
	 * Copies the master box's current state to all three category boxes.
	 */
	private void changeSonCheckBox() {
		if (whole_cb.isChecked()) {
			ad_cb.setChecked(true);
			my_cb.setChecked(true);
			deliver_cb.setChecked(true);
		} else {
			ad_cb.setChecked(false);
			my_cb.setChecked(false);
			deliver_cb.setChecked(false);
		}
	}

	
	/**
	 * Flips a box by hand. Row taps need this because only a tap on the checkbox itself toggles
	 * it.
	 */
	private void changeCheckBox(CheckBox checkbox) {
		if (checkbox.isChecked()) {
			checkbox.setChecked(false);
		} else {
			checkbox.setChecked(true);
		}
	}
	
	/**
	 * The master is checked only when all three are. For example, ad on and my off leaves the
	 * master unchecked.
	 */
	private void setWholeCheck() {
		if (ad_cb.isChecked() && my_cb.isChecked()&& deliver_cb.isChecked()) {
			whole_cb.setChecked(true);
		} else {
			whole_cb.setChecked(false);
		}
	}
	
	public class MyListener implements View.OnClickListener {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// The row tap toggles the master first, so changeSonCheckBox propagates the new state,
			// not the old one.
			case R.id.push_msg_select_wholeset_layout:
				changeCheckBox(whole_cb);
				changeSonCheckBox();
				break;
				
			// The checkbox has already toggled itself when onClick runs, so it only needs to be
			// propagated.
			case R.id.push_msg_select_wholeset:
				changeSonCheckBox();
				break;
				
			case R.id.push_msg_select_adset_layout:
				changeCheckBox(ad_cb);
				setWholeCheck();
				break;
				
			case R.id.push_msg_select_adset:
				setWholeCheck();
				break;
				
			case R.id.push_msg_select_myset_layout:
				changeCheckBox(my_cb);
				setWholeCheck();
				break;
				
			case R.id.push_msg_select_myset:
				setWholeCheck();
				break;
			case R.id.push_msg_select_deliverset_layout:
				changeCheckBox(deliver_cb);
				setWholeCheck();
				break;
				
			case R.id.push_msg_select_deliverset:
				setWholeCheck();
				break;

			case R.id.push_msg_select_cancel:
				dismiss();
				break;

			case R.id.push_msg_select_confirm:
				SuningEBuyConfig.getInstance().putPreferencesVal("push_msg_select_whole", whole_cb.isChecked());
				SuningEBuyConfig.getInstance().putPreferencesVal("push_msg_select_ad", ad_cb.isChecked());
				SuningEBuyConfig.getInstance().putPreferencesVal("push_msg_select_my", my_cb.isChecked());
				SuningEBuyConfig.getInstance().putPreferencesVal("push_msg_select_deliver", deliver_cb.isChecked());

				// Reports true if at least one of the three categories is checked; the master box
				// is not consulted. For example, with only deliver on it reports true.
				mOnCheckOKListener.onCheckOk(ad_cb.isChecked() || my_cb.isChecked() || deliver_cb.isChecked());
				dismiss();
				break;

			default:
				break;
			}
		}

	}


	
}
