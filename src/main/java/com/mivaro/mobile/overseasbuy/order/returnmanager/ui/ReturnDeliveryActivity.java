/*
 * Collects the courier company and tracking number for one returned item and submits them through
 * ReturnDeliveryProcessor. The item and the list of courier companies arrive as intent extras and
 * are read in initView. The company comes from a list inside mDeliveryLayout, which also stores
 * its id in mExpressId. The number is typed in or filled in by a barcode scan returned to
 * onActivityResult. Submit runs checkValue, then confirmDelivery, and the processor's reply
 * reaches handleMessage through mHandler, which toasts the outcome and, on success, opens
 * QueryReturnedGoodsActivity.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.barcode.ui.CaptureActivity;
import com.mivaro.mobile.overseasbuy.order.returnmanager.logical.ReturnDeliveryProcessor;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

public class ReturnDeliveryActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private RelativeLayout mDeliveryNameSelectRL;
	private TextView mDeliveryName;
	private EditText mDeliveryNo;
	private Button mBtnOK;
	private RelativeLayout mDeliveryLayout;
	private Button mBtmScan;
	/**
	 * Request code passed to the scanner in openQRCode; onActivityResult only accepts a result
	 * that carries this same code.
	 */
	private final int BARCODE_REQUEST_CODE = 200;
	private View mPopupWindowView;
	private PopupWindow mPopupWindow;
	/**
	 * Courier companies from the "expressList" extra; list positions and isSameExpressName both
	 * index into this same list.
	 */
	private List<Express> mExpressList;
	/**
	 * Id of the chosen company, written by a list tap and again by isSameExpressName just before
	 * submitting.
	 */
	private String mExpressId;
	private IDialogAccessor mAlertAccessor;
	private ListView mReturnReasonListView;
	private ReturnGoodItem returnGoodItem;

	@Override
	public void handleMessage(Message msg) {
		// Runs for every message, success or failure, and closes the loading view that
		// confirmDelivery opened before sending.
		hideInnerLoadView();
		switch (msg.what) {
		// delivery submitted successfully
		case SuningEbuyHandleMessage.HTTP_REQUEST_SUCCESS:
			displayToast(getResources().getString(
					R.string.return_delivery_toast_success));
			Intent intent = new Intent();
			intent.setClass(ReturnDeliveryActivity.this,
					QueryReturnedGoodsActivity.class);
			startActivity(intent);
			break;
		// delivery submission failed, msg.obj holds the error text
		case SuningEbuyHandleMessage.HTTP_REQUEST_FAIL:
			String failedText = (String) msg.obj;
			displayToast(failedText);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_return_delivery, true);
		setPageTitle(getResources().getString(R.string.return_delivery_select));
		setPageStatisticsTitle(getResources().getString(
				R.string.return_delivery_pagetitle));
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		setBackBtnVisibility(View.VISIBLE);
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		Intent intent = getIntent();
		// Both extras are read here, before any view is wired, so the list adapter and
		// confirmDelivery can use them later.
		returnGoodItem = intent.getParcelableExtra("returnGoodItem");

		mExpressList = intent.getParcelableArrayListExtra("expressList");
		
		mDeliveryName = (TextView) this
				.findViewById(R.id.delivery_name);
		mDeliveryNo = (EditText) this
				.findViewById(R.id.delivery_no);
		// Turning off long-click on the number field stops the long-press text selection and paste
		// menu from appearing.
		mDeliveryNo.setLongClickable(false);
		mDeliveryNameSelectRL = (RelativeLayout) this
				.findViewById(R.id.delivery_name_select_rl);
		mBtmScan = (Button) findViewById(R.id.delivery_id_qr_code);
		Spanned text = Html.fromHtml("<font color='#7352c4' size = '28'><u>"
				+ getString(R.string.return_scan) + "<u></font>");
		mBtmScan.setText(text);
		mBtnOK = (Button) this.findViewById(R.id.btn_delivery_submit);
		mBtnOK.setText(R.string.comment_sub);
		mBtnOK.setVisibility(View.VISIBLE);
		mBtnOK.setOnClickListener(this);
		mDeliveryNameSelectRL.setOnClickListener(this);
		mBtmScan.setOnClickListener(this);
		mDeliveryName.addTextChangedListener(textWatcher);
		mDeliveryNo.addTextChangedListener(textWatcher);
		// The submit button starts disabled and grey; textWatcher enables it once either field
		// gets text.
		mBtnOK.setEnabled(false);
		mBtnOK.setTextColor(getResources().getColor(
				R.color.elec_card_text_light_gray));
		initDeliveryView();
	}

	TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// One watcher serves both fields, so the button stays enabled while either field holds text.
			// checkValue still rejects an empty field on submit.
			if (TextUtils.isEmpty(mDeliveryName.getText())
					&& TextUtils.isEmpty(mDeliveryNo.getText())) {
				mBtnOK.setEnabled(false);
				mBtnOK.setTextColor(getResources().getColor(
						R.color.elec_card_text_light_gray));
			} else {
				mBtnOK.setEnabled(true);
				mBtnOK.setTextColor(getResources().getColor(R.color.white));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private void initDeliveryView() {
		// mDeliveryLayout is the in-page panel that holds the company list and a cancel button; it
		// starts hidden at the end of this method.
		mDeliveryLayout = (RelativeLayout) findViewById(R.id.return_reason_select_layout);
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		mDeliveryLayout.setOnClickListener(this);
	    mReturnReasonListView = (ListView) findViewById(R.id.return_reason_list);
		// ArrayAdapter shows each Express through its toString, and it wraps mExpressList itself,
		// so a row position is also an index into mExpressList.
		mReturnReasonListView.setAdapter(new ArrayAdapter<Express>(this, R.layout.list_item_return_reason,mExpressList));
		mReturnReasonListView.setOnItemClickListener(itemSelectedListener);
		findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mDeliveryLayout.setVisibility(View.GONE);
			}
		});
		mDeliveryLayout.setVisibility(View.GONE);
	}

	AdapterView.OnItemClickListener itemSelectedListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Setting the name text fires textWatcher, so picking a company enables the submit
			// button even while the number field is empty.
			mDeliveryName.setText(mExpressList.get(position).getExpressName());
			mExpressId = mExpressList.get(position).getExpressId();
			dismissDeliveryDialog();
		}
	};

	@Override
	public void onClick(View v) {
		int i = v.getId();

		switch (i) {
		case R.id.return_reason_select_layout:
			// A tap on the panel's own background hides it, while list rows and the cancel button
			// handle their own taps.
			if (mDeliveryLayout.isShown()) {
				mDeliveryLayout.setVisibility(View.GONE);
			}
			break;
		case R.id.delivery_name_select_rl:
			StatisticsTools.setClickEvent("020001001");
			// The company row toggles the panel: it shows the panel when it is GONE and hides it
			// in every other state.
			if (mDeliveryLayout.getVisibility() == View.GONE) {
				showDeliveryDialog();
			} else {
				dismissDeliveryDialog();
			}
			break;
		case R.id.delivery_id_qr_code:
			openQRCode();
			break;
		case R.id.btn_delivery_submit:
			StatisticsTools.setClickEvent("021001001");
			// The request is sent only when both fields pass checkValue; otherwise checkValue has
			// already shown a toast.
			if (checkValue()) {
				confirmDelivery();
			}
			break;
		}
	}

	private void openQRCode() {
		Intent barIntent = new Intent(ReturnDeliveryActivity.this,
				CaptureActivity.class);
		// The extra tells the scanner that the call comes from this screen; the scanned text comes
		// back under "barCode".
		barIntent.putExtra("isFromDelivery", true);
		startActivityForResult(barIntent, BARCODE_REQUEST_CODE);
	}

	private void showDeliveryDialog() {
		mDeliveryLayout.setVisibility(View.VISIBLE);
	}

	private boolean dismissDeliveryDialog() {
		mDeliveryLayout.setVisibility(View.GONE);
		return true;
	}

	private void displayAlertDialog(String message) {
		View.OnClickListener confirmListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				confirmDelivery();
			}
		};

		View.OnClickListener CancelListener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};

		mAlertAccessor = (IDialogAccessor) AlertUtil
				.registerMutableDialogAccessor(this, confirmListener,
						CancelListener);
		AlertUtil.displayTitleMessageDialog(this, mAlertAccessor, null, message,
				getResources().getString(R.string.pub_confirm), getResources()
						.getString(R.string.pub_cancel));
	}

	private void initDeliveryPopWindow() {

		mPopupWindowView = getLayoutInflater().inflate(
				R.layout.view_delivery_select, null);
		ListView listview = (ListView) mPopupWindowView
				.findViewById(R.id.dellivery_list);
		ArrayAdapter<Express> adapter = new ArrayAdapter<Express>(this,
				R.layout.view_delivery_select_item, mExpressList);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				mDeliveryName
						.setText(mExpressList.get(position).getExpressName());
				mExpressId = mExpressList.get(position).getExpressId();
				mPopupWindow.dismiss();
			}
		});
		Display display = getWindowManager().getDefaultDisplay();
		mPopupWindow = new PopupWindow(mPopupWindowView, display.getWidth()
				* 2 / 3, display.getHeight() * 2 / 3);

		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(
				R.drawable.t_pic));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.update();
		mPopupWindow.setTouchable(true);
		mPopupWindow.setFocusable(true);
	}

	private void showDeliveryPopWindow() {
		mPopupWindow.showAsDropDown(mDeliveryName);
	}

	private boolean checkValue() {
		boolean result = false;
		// The name is checked first, so when both fields are empty only the name toast appears.
		// Both values are trimmed, so a field holding only spaces counts as empty.
		String deliveryName = mDeliveryName.getText().toString().trim();

		if (TextUtils.isEmpty(deliveryName)) {
			displayToast(R.string.return_delivery_name_notnull);
		} else {
			String deliveryNo = mDeliveryNo.getText().toString().trim();
			if (TextUtils.isEmpty(deliveryNo)) {
				displayToast(R.string.return_delivery_id_notnull);
			} else {
				result = true;

			}
		}
		return result;
	}

	private void confirmDelivery() {
		// The loading view opened here stays up until handleMessage receives the processor's
		// reply.
		displayInnerLoadView();
		String deliveryName = mDeliveryName.getText().toString().trim();
		String deliveryNo = mDeliveryNo.getText().toString().trim();
		ReturnDeliveryProcessor requestProcessor = new ReturnDeliveryProcessor(
				this.mHandler);
		Intent intent = new Intent();
		intent.putExtra("orderItemsId", returnGoodItem.getOrderItemId());
		// The expressId is the matching list entry's id when the trimmed name equals one of the
		// list names, and otherwise the fixed id "AB1". For example, if the list holds "SF" with
		// id "3" and the name is "SF", "3" is sent; a name that is in no entry sends "AB1".
		intent.putExtra("expressId", (isSameExpressName(deliveryName)) ? mExpressId : "AB1");
		intent.putExtra("expressNum", deliveryNo);
		intent.putExtra("companyName", deliveryName);
		intent.putExtra("expressDetail", "");
		requestProcessor.sendRequest(intent);
	}
	
	/**
	 * Matches the given name against every entry's trimmed name and overwrites mExpressId on each
	 * match. The loop never breaks, so when two entries have the same name, the id of the later
	 * one is kept. The method returns false when the list is null or when nothing matches.
	 */
	private boolean isSameExpressName(String expressName){
		boolean flag = false;
		if (mExpressList != null) {
			int length = mExpressList.size();
			for (int i = 0; i < length; i++) {
				if (expressName.equals(mExpressList.get(i).getExpressName().trim())) {
					mExpressId = mExpressList.get(i).getExpressId();
					flag = true;
				}
			}
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Setting the scanned code fires the text watcher, which enables
		// the submit button.
		switch (resultCode) {
		case RESULT_OK:
			// Only a RESULT_OK reply to the barcode request fills the field; a cancelled scan
			// leaves the typed number unchanged.
			if (BARCODE_REQUEST_CODE == requestCode) {
				mDeliveryNo.setText(data.getStringExtra("barCode"));
			}
			break;
		}
	}

}
