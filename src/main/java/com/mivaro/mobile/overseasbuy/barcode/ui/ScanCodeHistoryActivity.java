/*
 * Lists the user's scan history, loaded by ScanBrowserDao on an AsyncTask each time the screen
 * resumes. Tapping an entry outside edit mode runs its stored URL through ScanCodeAnalysis again.
 * The edit button switches the adapter into a selection mode. The bottom button then deletes
 * either the selected entries or the whole history after a confirm dialog. The adapter reports
 * checkbox changes back through mHandler as UPDATA_UI messages, and these keep hasSelect and the
 * bottom button label in step. Both the back key and the back button start CaptureActivity with
 * the incoming flags and finish this screen.
 */
package com.mivaro.mobile.overseasbuy.barcode.ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.barcode.dao.ScanBrowserDao;
import com.mivaro.mobile.overseasbuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫码记录页面
 * 
 */
public class ScanCodeHistoryActivity extends BaseFragmentActivity implements
		OnItemClickListener, OnClickListener {

	private ListView mListView;
	private TextView mNodata;
	private TextView mClearHistory;// 编辑和取消按钮
	private ScanCodeAdapter mScanCodeAdapter;// barcodeadapter

	private ImageLoader mImageLoader;
	private String isBracode;// 为"0"时显示浏览历史的无数据提示

	private ScanCodeAnalysis mScanCodeAnalysis;
	private ImageView btnBack;
	public static final int TEXTSIZE = 12;
	private IDialogAccessor mDeleteBrowserAccessor; // 删除浏览历史
	private boolean isEdit = false;// 编辑状态
	/**
	 * True while at least one listed entry is selected. refreshUi recomputes it, and each reload
	 * or delete-all resets it. It decides whether the bottom button deletes the selected entries
	 * or clears everything.
	 */
	private boolean hasSelect = false; // 选择
	private LinearLayout layoutSuerBt; // 编辑状态下的底部删除按钮

	private Button suerBt;// 确认
	/**
	 * Message code the adapter sends through mHandler; msg.obj carries the new checkbox state as a
	 * Boolean.
	 */
	public static final int UPDATA_UI = 0X7b;// 刷新UI

	private boolean isFromShopping;
	private boolean isFromDelivery;

	@Override
	public void handleMessage(Message msg) {
		// Messages can still arrive after finish(), so views are left alone then.
		if (isFinishing()) {
			return;
		}
		switch (msg.what) {
		case UPDATA_UI:
			// 这是checkby选中的状态
			boolean isChecked = (Boolean) msg.obj;
			// The list is rescanned only when the new state disagrees with hasSelect. For example,
			// with hasSelect true an uncheck may have cleared the last selection, and with
			// hasSelect false any check is the first. Checking a further entry while hasSelect is
			// already true changes nothing.
			if ((hasSelect && !isChecked)
					|| (!hasSelect && isChecked)) {
				refreshUi();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 当前不是编辑状态
		if (!isEdit) {
			// The position indexes the adapter's list directly.
			List<ScanCodeInfo> tempList = ((ScanCodeAdapter) parent.getAdapter())
					.getList();
			if (tempList != null && !tempList.isEmpty()) {
				ScanCodeInfo mScanCodeInfo = tempList.get(position);
				String bracode = mScanCodeInfo.getScanURL();
				// Created lazily on the first tap and reused for later taps.
				if (mScanCodeAnalysis == null) {
					mScanCodeAnalysis = new ScanCodeAnalysis(
							ScanCodeHistoryActivity.this);
				}
				mScanCodeAnalysis.codeAnalysis(bracode, false);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:// 返回按钮
			goback();
			break;
		case R.id.btn_edit:
			edit();
			break;
		case R.id.bar_suer_bt:// SUBMIT按钮
			// With nothing selected the dialog offers to clear the whole history. Otherwise it
			// deletes only the selected entries.
			displayDeleteBrowserDialog(!hasSelect);
			break;

		default:
			break;
		}
	}

	private void edit() {
		List<ScanCodeInfo> tempList = mScanCodeAdapter.getList();
		// Edit mode can't be toggled while the list is empty.
		if (tempList != null && tempList.size() > 0) {
			if (isEdit) {
				isEdit = isEdit ? false : true;
				// The button text names the action of the next tap, so leaving edit mode shows the
				// "choose" label again.
				mClearHistory
						.setText(getString(R.string.act_barcode_history_choice));
				layoutSuerBt.setVisibility(View.GONE);
			} else {
				isEdit = isEdit ? false : true;
				mClearHistory.setText(getString(R.string.act_barcode_history_cancle));
				layoutSuerBt.setVisibility(View.VISIBLE);
			}
			// The adapter gets the new mode and is then notified so every row redraws for it.
			mScanCodeAdapter.setIsEdit(isEdit);
			mScanCodeAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 删除扫一扫浏览历史
	 */
	private void deleteBrowserData(final String scanUrl) {
		new AsyncTask<Integer, Integer, ArrayList<ScanCodeInfo>>() {
			@Override
			protected ArrayList<ScanCodeInfo> doInBackground(Integer... params) {
				// An empty scanUrl deletes the whole history; otherwise only the entry with that
				// URL is deleted. Either way the DAO returns the entries that remain.
				if (TextUtils.isEmpty(scanUrl))
					return ScanBrowserDao.getInstance().deleteBrowser();
				else
					return ScanBrowserDao.getInstance()
							.deleteBrowser(scanUrl);
			}

			@Override
			protected void onPostExecute(ArrayList<ScanCodeInfo> result) {
				super.onPostExecute(result);
				// A non-empty remainder repopulates the list and recomputes the selection label. A
				// null or empty remainder leaves edit mode and shows the no-data view.
				if (result != null && result.size() > 0) {
					if (mScanCodeAdapter != null) {
						hasSelect = false;
						mNodata.setVisibility(View.GONE);
						mListView.setVisibility(View.VISIBLE);
						mClearHistory.setVisibility(View.VISIBLE);
						mScanCodeAdapter.clear();
						mScanCodeAdapter.setList(result);
						mScanCodeAdapter.notifyDataSetChanged();
						// 点击删除按钮，修改按钮状态
						refreshUi();
					}
				} else {
					// Nothing is left to edit, so edit mode and the delete bar are reset as well.
					isEdit = false;
					mClearHistory
							.setText(getString(R.string.act_barcode_history_choice));
					layoutSuerBt.setVisibility(View.GONE);
					hideBrowserData();
				}
			}
		}.execute();
	}

	/**
	 * 获取扫一扫浏览历史
	 */
	public void getBrowserData() {
		new AsyncTask<Integer, Integer, ArrayList<ScanCodeInfo>>() {
			@Override
			protected ArrayList<ScanCodeInfo> doInBackground(Integer... params) {
				return ScanBrowserDao.getInstance().getBrowserList();
			}

			@Override
			protected void onPostExecute(ArrayList<ScanCodeInfo> result) {
				super.onPostExecute(result);
				if (result != null && result.size() > 0) {
					hasSelect = false;
					mNodata.setVisibility(View.GONE);
					mListView.setVisibility(View.VISIBLE);
					mClearHistory.setVisibility(View.VISIBLE);
					mScanCodeAdapter.clear();
					mScanCodeAdapter.setList(result);
					mScanCodeAdapter.notifyDataSetChanged();
					// 修改按钮状态
					refreshUi();
				} else {
					hideBrowserData();
				}
			}
		}.execute();
	}

	/**
	 * 隐藏浏览历史数据
	 */
	private void hideBrowserData() {
		if (mScanCodeAdapter != null) {
			hasSelect = false;
			mScanCodeAdapter.clear();
			mScanCodeAdapter.notifyDataSetChanged();
			mListView.setVisibility(View.GONE);
		}
		mNodata.setVisibility(View.VISIBLE);
		// The prompt text is chosen by isBracode alone; only the exact string "0" selects the
		// browsing-history wording.
		if ("0".equals(isBracode)) {
			mNodata.setText(getResources().getString(
					R.string.no_browser_history_data));
		} else {
			mNodata.setText(getResources().getString(
					R.string.act_search_barcode_no_data));
		}
		// The edit button is hidden because there are no entries to select.
		mClearHistory.setVisibility(View.GONE);
	}

	/**
	 * 删除浏览历史dialog
	 */
	public void displayDeleteBrowserDialog(final boolean isclear) {
		// 确定
		final OnClickListener posListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isclear) {
					// The empty string routes deleteBrowserData to its delete-all branch.
					deleteBrowserData("");
				} else {
					deleteBrowseritemData();
				}

			}
		};
		// 取消
		final OnClickListener negListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};

		// Each call registers a fresh accessor and replaces the one kept in the field.
		mDeleteBrowserAccessor = AlertUtil.registerMutableDialogAccessor(this,
				posListener, negListener);
		// The default text asks about the selected entries; clear-all swaps in its own message.
		String error = getString(R.string.act_barcode_clear_the_scan_history);
		if (isclear) {
			error = getString(R.string.clear_scan_history);
		}
		AlertUtil.displayTitleMessageDialog(this, mDeleteBrowserAccessor, "",
				error,
				getResources().getString(R.string.pub_confirm),
				getResources().getString(R.string.pub_cancel));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_barcode_history, true);
		// 扫码历史标题
		setPageTitle(R.string.bracode_record);
		setPageStatisticsTitle(getString(R.string.act_barcode_history_page_title));
		// findView must run before any data load, because it creates the adapter and hands it
		// mHandler.
		findView();
		// These flags are only kept so that goback can pass them on to CaptureActivity.
		isFromShopping = getIntent().getBooleanExtra("isFromShoppingCartCoppon",false);
		isFromDelivery = getIntent().getBooleanExtra("isFromDelivery",false);
	}

	/**
	 * 修改ui
	 */
	private void refreshUi() {
		// The scan stops at the first selected entry, sets hasSelect and shows the delete label.
		// With no selection the label becomes clear-all. A null list leaves both unchanged.
		List<ScanCodeInfo> tempList = mScanCodeAdapter.getList();
		if (tempList != null) {
			int size = tempList.size();
			for (int i = 0; i < size; i++) {
				boolean isselected = tempList.get(i).getIsselected();
				if (isselected) {
					hasSelect = true;
					suerBt.setText(getString(R.string.cp_lottery_delete));
					return;
				}
			}
			hasSelect = false;
			suerBt.setText(getString(R.string.act_barcode_history_clear_all));
		}
	}

	/**
	 * 删除浏览历史数据
	 */
	private void deleteBrowseritemData() {

		// One delete task starts for each selected entry. Each finished task replaces the
		// adapter's list with the remainder it got back, so with three entries selected three
		// tasks each repopulate the list in turn.
		List<ScanCodeInfo> tempList = mScanCodeAdapter.getList();
		if (tempList != null) {
			int size = tempList.size();
			for (int i = 0; i < size; i++) {
				boolean isselected = tempList.get(i).getIsselected();
				if (isselected) {
					deleteBrowserData(tempList.get(i).getScanURL());
				}
			}
			// Cleared at once, before the delete tasks finish; their onPostExecute recomputes it.
			hasSelect = false;
		}
	}

	/**
	 * Back navigation opens a new CaptureActivity carrying the original flags, then finishes this
	 * screen.
	 */
	private void goback() {
		Intent mIntent = new Intent(ScanCodeHistoryActivity.this,
				CaptureActivity.class);
		 mIntent.putExtra("isFromShoppingCartCoppon", isFromShopping);
		 mIntent.putExtra("isFromDelivery", isFromDelivery);
		ScanCodeHistoryActivity.this.startActivity(mIntent);
		this.finish();
	}

	/**
	 * 初始化view
	 */
	private void findView() {
		mImageLoader = new ImageLoader(this);
		mClearHistory = (TextView) findViewById(R.id.btn_edit);
		mListView = (ListView) findViewById(R.id.barcode_history_list);
		mNodata = (TextView) findViewById(R.id.text_no_barcode);
		layoutSuerBt = (LinearLayout) findViewById(R.id.bar_layout_suer_bt);
		suerBt = (Button) findViewById(R.id.bar_suer_bt);
		btnBack = (ImageView) findViewById(R.id.btn_back);
		findViewById(R.id.navi_yi).setVisibility(View.GONE);
		mClearHistory.setBackgroundResource(R.drawable.shoppingcart_delete_img);
		mClearHistory.setText(getString(R.string.act_barcode_history_choice));
		mClearHistory.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
		// 设置监听
		mListView.setOnItemClickListener(this);
		mClearHistory.setOnClickListener(this);
		btnBack.setOnClickListener(this);
		suerBt.setOnClickListener(this);
		suerBt.setVisibility(View.VISIBLE);
		// Clears the background set a few lines earlier, so the edit button shows text only.
		mClearHistory.setBackgroundResource(0);
		// new一个adapter
		mScanCodeAdapter = new ScanCodeAdapter(ScanCodeHistoryActivity.this,
				mHandler, mImageLoader);
		mListView.setAdapter(mScanCodeAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list reloads on every resume, so history changes made elsewhere show up on return.
		getBrowserData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the image loader created in findView.
		mImageLoader.destory();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false here and in onPrepareOptionsMenu keeps the options menu from showing.
		return false;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnVal = true;
		// Only the first back event, with a repeat count of 0, triggers goback and is consumed.
		// Repeated back events and all other keys fall through to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			goback();
		} else {
			returnVal = super.onKeyDown(keyCode, event);
		}
		return returnVal;
	}
}
