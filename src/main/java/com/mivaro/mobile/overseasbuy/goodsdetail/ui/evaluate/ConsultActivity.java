/*
 * Lets a user write a question about a product and send it. The launching intent supplies product,
 * shop and booking values plus two parallel lists: category codes and their display names. The
 * names fill a popup menu, and the code at the same index becomes mSelectedCategory. Send
 * validates the trimmed text, shows a loading view and passes the request to
 * PublishConsultProcessor. Replies arrive through handleMessage, where success shows a toast and
 * closes the page and a login request starts autoLogin.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.PublishConsultProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.view.ConsultTypeMenuTwoManager;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

public class ConsultActivity extends BaseFragmentActivity implements
		OnClickListener {
	private String productCode;
	private boolean isBook;
	private TextView mShopNameTv;
	private TextView selecter;
	private EditText mContexntEdit;
	public static final int MAXLENGTH = 150;
	private ArrayList<String> mCategoryList;
	private String mSelectedCategory;
	private Button mBtnSend;
	private String shopCode;
	private String shopName;
	private ConsultTypeMenuTwoManager mMenuManager;
	/**
	 * "1" when shopCode is exactly "0000000000" or empty, otherwise "0". It is sent as the last
	 * request field.
	 */
	private String isCShop = "0";
	private RelativeLayout typeSelect;
	private String[] resons;
	
	// 设置统计
	TextWatcher goodsEvaluateEtWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			StatisticsTools.setClickEvent("1210502");
		}
	};

	@Override
	public void handleMessage(Message msg) {
		// 页面正在关闭，直接返回
		if (isFinishing()) {
			return;
		}
		// Every reply hides the loading view that sendRequest showed, whatever its type.
		hideInnerLoadView();
		switch (msg.what) {
		case SuningEbuyHandleMessage.SEND_LOGON:
			autoLogin(mHandler);
			break;
		case SuningEbuyHandleMessage.PUBLISH_CONSULT_SUCCESS:
			displayToast(getResources().getString(
					R.string.act_consult_success_tips));
			finish();
			break;
		case SuningEbuyHandleMessage.PUBLISH_CONSULT_FAILED:
			// The failure text carried in msg.obj is shown only when checkCurrentNetWork() returns
			// false.
			if (!checkCurrentNetWork()) {
				String errMsg = (String) msg.obj;
				displayToast(errMsg);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_consult, true);
		// 设置标题
		setPageTitle(R.string.eval_consult);
		setIsUseSatelliteMenu(false);
		setPageStatisticsTitle(R.string.eval_consult);
		backToLastPage(this, true);
		// The views must exist before initData runs, because initData writes into mShopNameTv and
		// selecter.
		initCompones();
		initData();
	}

	private void initCompones() {
		selecter = (TextView) findViewById(R.id.selecter);
		typeSelect = (RelativeLayout) findViewById(R.id.typeSelect);
		mShopNameTv = (TextView) findViewById(R.id.shop_name_tv);
		
		mContexntEdit = (EditText) findViewById(R.id.consult_content_edit);
		mBtnSend = (Button) findViewById(R.id.btn_send);

		mBtnSend.setOnClickListener(this);
		typeSelect.setOnClickListener(this);
		mContexntEdit.addTextChangedListener(goodsEvaluateEtWatcher);
		
	}

	private void initData() {
		 Intent intent = getIntent();
	     productCode = intent.getStringExtra("productCode");
	     shopCode = intent.getStringExtra("shopCode");
	     isBook = intent.getBooleanExtra("isBook", false);
	     shopName = intent.getStringExtra("shopName");
	     // A null shopCode matches neither string, so it counts as "0".
	     if ("0000000000".equals(shopCode)
					|| "".equals(shopCode)) {
				isCShop = "1";
			} else {
				isCShop = "0";
			}
		if (productCode != null) {
			mShopNameTv.setText(getShopName());
		}
		
		mCategoryList = intent.getStringArrayListExtra("modelTypeList");
		if(mCategoryList!=null){
		 // The first category code is preselected, matching the first display name that
		 // initCategorySpinner puts into selecter.
		 mSelectedCategory = mCategoryList.get(0);
		}
		ArrayList<String> list = intent.getStringArrayListExtra("modelNameList");
		 
		initCategorySpinner(list);
	}
	
	public void initCategorySpinner(ArrayList<String> list) {
		// 加载当前分类数据到下拉框
		if (list != null && !list.isEmpty()) {
				// The names are copied into an array that both the popup menu and setType index
				// into. With no names, no menu is built and tapping the selector does nothing.
				resons = new String[list.size()]; 
				list.toArray(resons); 
				
			mMenuManager = new ConsultTypeMenuTwoManager(this, resons, this);
			selecter.setText(resons[0]);
		}
	}
	
	/**
	 * Builds the hint for the header. The special or empty shop code uses the forward_to_mine
	 * text. Otherwise the text reads forward_to, then the shop name (or the generic merchant text
	 * when the name is empty), then consult_tip.
	 */
	private String getShopName() {
		StringBuffer sb = new StringBuffer();
		if ("0000000000".equals(shopCode)
				|| "".equals(shopCode)) {
			sb.append(getResources().getString(R.string.forward_to_mine));
		} else {
			if (!"".equals(shopName)) {
				sb.append(getResources().getString(R.string.forward_to));
				sb.append(shopName);
				sb.append(getResources().getString(R.string.consult_tip));
			} else {
				sb.append(getResources().getString(R.string.forward_to));
				sb.append(getResources().getString(R.string.act_chat_leave_merchants));
				sb.append(getResources().getString(R.string.consult_tip));

			}
		}
		return sb.toString();
	}

	// 设置商品类型和值
		public void setType(int index) {
			// The statistics code is the index offset by 1210499, so index 0 sends "1210499" and
			// index 1 sends "1210500". The index must be valid in both mCategoryList and resons,
			// since the two are assumed to line up.
			int staticIndex = index+1210499;
			StatisticsTools.setClickEvent(staticIndex + "");
			mSelectedCategory = mCategoryList.get(index);
			selecter.setText(resons[index]);
		}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_send) {
			if (isVerifly()) {
				sendRequest();
			}
		}
		if(v.getId() == R.id.typeSelect){
			if (mMenuManager != null) {
				mMenuManager.showGoodsDetailPopupMenu(selecter);
			} 
		}
	}

	/**
	 * Accepts trimmed text of 1 to 150 characters. For example, 150 passes and 151 shows the
	 * length tip. An all-space entry trims to empty and shows the empty tip.
	 */
	private boolean isVerifly() {
		boolean result = false;
		String consultContent = mContexntEdit.getText().toString().trim();
		int contentLength = consultContent.length();
		if (TextUtils.isEmpty(consultContent)) {
			mContexntEdit.setFocusable(true);
			displayToast(R.string.consult_tips);
		} else if (contentLength > MAXLENGTH) {
			mContexntEdit.setFocusable(true);
			displayToast(R.string.consult_len_tips);
		} else {
			result = true;
		}

		return result;
	}

	private void sendRequest() {
		displayInnerLoadView();
		// 发表咨询统计
		StatisticsTools.setClickEvent("1210501");
		PublishConsultProcessor processor = new PublishConsultProcessor(mHandler);
		// The booking flag is sent as the text "true" or "false", and the content is already
		// URL-encoded.
		processor.sendRequest(shopCode, String.valueOf(isBook), productCode,
				mSelectedCategory, getUserContent(),isCShop);
	}
	private String getUserContent() {

		String content = mContexntEdit.getText().toString().trim();
		String contentNew = null;
		try {
			// The trimmed text is percent-encoded as UTF-8. If the encoding call throws, the
			// method logs the error and returns null.
			contentNew = URLEncoder.encode(content, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogX.d(this, e.getMessage().toString());
		}
		return contentNew;
	}

}
