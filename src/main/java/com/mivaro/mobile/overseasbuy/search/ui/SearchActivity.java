/*
 * Runs the search entry screen: it shows the passed-in keyword or a default hint, a block of hot
 * words and a list of past searches, and opens a result screen when a search starts. Hot words are
 * requested in onCreate and history on each onResume, with mHandler passed to the processors, and
 * handleMessage routes the result codes to the show and hide methods. Keyword searches go through
 * startActionSearch, startSearch or startShopSearch, chosen by the application-wide searchType,
 * and each launch records the keyword through addHistory. The isDel flag is shared by the
 * long-click, item-click and touch handlers and switches the history list between search mode and
 * delete mode.
 */
package com.mivaro.mobile.overseasbuy.search.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.search.adapter.AssociateWordAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.HistoryAdapter;
import com.mivaro.mobile.overseasbuy.search.adapter.HotWordsAdapter;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.dao.CacheDBHelper;
import com.mivaro.mobile.overseasbuy.search.logical.AddHistoryProcessor;
import com.mivaro.mobile.overseasbuy.search.logical.HotWordProcessor;
import com.mivaro.mobile.overseasbuy.search.model.AssociateModel;
import com.mivaro.mobile.overseasbuy.search.model.AssociateModel.AssociateTypeModel;
import com.mivaro.mobile.overseasbuy.search.model.HistoryModel;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.util.HistoryUtil;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.DoubleClickUtils;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ViewUtils;
import com.mivaro.mobile.overseasbuy.view.BlockView;
import com.mivaro.mobile.overseasbuy.view.ListInScrollView;
import com.mivaro.mobile.overseasbuy.view.OnBlockItemClickListener;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

/**
 * 首页搜索界面
 *
 */
public class SearchActivity extends BaseFragmentActivity implements OnClickListener {

	public static final String SEARCH_TYPE = "searchType";

	/**
	 * True while the history list is in delete mode. A long press sets it, and a touch outside the
	 * history area in dispatchTouchEvent clears it. It is passed to HistoryAdapter, and while it
	 * is true, tapping a history item deletes that word instead of searching.
	 */
	private boolean isDel = false;

	/**
	 * Last hot-word list from handleMessage; showHisHotLayout reads it when the input box is
	 * emptied.
	 */
	private List<HotWordModel> mHotList;

	/**
	 * Last history list from handleMessage; hideHistoryView empties it in place so later checks
	 * see no history.
	 */
	private List<HistoryModel> mHistoryList;

	private HistoryAdapter mHistoryAdapter;

	private HotWordsAdapter mHotWordsAdapter;

	private String mKeyword;

	private ViewHolder mViewHolder;

	private IDialogAccessor mDeleteHistoryAccessor;

	/**
	 * Default hot word read from the application object; used as the input hint and as the
	 * fallback search when the box is empty. It is read again in showHotWords.
	 */
	private HotWordModel mDefHotWordModel;

	private List<AssociateTypeModel> mAssociateList;

	private AssociateWordAdapter mAssociatedapter;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case SuningEbuyHandleMessage.REQUSET_HOT_WORD_SUCCESS:
				mHotList = (List<HotWordModel>) msg.obj;
				showHotWords(mHotList);
				break;
			case SuningEbuyHandleMessage.REQUSET_HOT_WORD_FAILD:
				showHotFailer();
				break;
			case SearchConstants.QUERY_HISTORY_SUCCESS:
				mHistoryList = (List<HistoryModel>) msg.obj;
				// Passes the current isDel so a refreshed list keeps delete mode, for example
				// after a single word is removed.
				showHistoryWords(mHistoryList, isDel);
				break;
			case SearchConstants.QUERY_HISTORY_FAILER:
				// A failed history query keeps the section visible but hides its clear button; the
				// clear-history code below hides the whole section.
				hideHistoryView(false);
				break;
			case SearchConstants.SEARCH_CLEAR_HISTORY:
				hideHistoryView(true);
				break;
			default:
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run before initData, because initData writes into mViewHolder.mAct.
		setContentView(R.layout.activity_search);
		setPageStatisticsTitle(getString(R.string.act_search_list_page_title));
		initView();
		initData();
	}

	/**
	*
	* @Description 初始化数据
	 */
	private void initData() {
		// The hot-word request is started first; its result arrives later through handleMessage. A
		// keyword from the "mkeyWord" extra wins over any hint, and the hint is set only when that
		// extra is empty.
		getHotWords();
		mDefHotWordModel = SuningEBuyApplication.getInstance().mDefaultModel;
		mKeyword = getIntent().getStringExtra("mkeyWord"); // 搜索框带的默认词
		if (!TextUtils.isEmpty(mKeyword)) { // 默认词优先
			mViewHolder.mAct.setText(mKeyword);
			// Puts the cursor at the end, e.g. after "shoes" at index 5, so typing continues after
			// the keyword.
			mViewHolder.mAct.setSelection(mKeyword.length());
		} else {
			if (mDefHotWordModel != null && !TextUtils.isEmpty(mDefHotWordModel.hotwords)) {
				mViewHolder.mAct.setHint(mDefHotWordModel.hotwords);
			} else {
				mViewHolder.mAct.setHint(getString(R.string.catesearch_hint));
			}
		}
		SuningFunctionUtils.setSaleSourse(getString(R.string.one_level_source_keyword_search));
	}

	/**
	*
	* @Description 初始化界面
	 */
	private void initView() {

		LinearLayout llHeader = (LinearLayout) findViewById(R.id.ll_search_header);
		llHeader.setBackgroundColor(getResources().getColor(R.color.reg_title_color));

		// All views are looked up once here and cached in the ViewHolder for the other methods.
		mViewHolder = new ViewHolder();
		mViewHolder.mHistoryView = (ListInScrollView) findViewById(R.id.list_history_words);
		mViewHolder.mDeleteImg = (ImageView) findViewById(R.id.search_input_delete);
		mViewHolder.mAct = (EditText) findViewById(R.id.search_edit);
		mViewHolder.mTvSearch = (TextView) findViewById(R.id.btn_search);
		mViewHolder.mClearBtn = (TextView) findViewById(R.id.clear_btn);
		mViewHolder.mHotWordsView = (BlockView) findViewById(R.id.list_hot_words);
		mViewHolder.mHotWordsView.setMaxLine(4);
		mViewHolder.mHisotyLayout = (LinearLayout) findViewById(R.id.history_layout);
		mViewHolder.mHotLayout = (LinearLayout) findViewById(R.id.hot_layout);
		mViewHolder.mImgBack = (ImageView) findViewById(R.id.img_btn_search_back);
		ViewUtils.setListViewHeightBasedOnChildren(mViewHolder.mHistoryView);
		initListener();
	}

	/**
	*
	* @Description 注册事件监听器
	 */
	private void initListener() {
		mViewHolder.mDeleteImg.setOnClickListener(this);
		mViewHolder.mTvSearch.setOnClickListener(this);
		mViewHolder.mClearBtn.setOnClickListener(this);
		mViewHolder.mHotWordsView.setOnBlockItemClickListener(hotClick);
		mViewHolder.mAct.setOnEditorActionListener(actionListener);
		mViewHolder.mAct.addTextChangedListener(watcher);
		mViewHolder.mHistoryView.setOnItemClickListener(hisClick);
		mViewHolder.mHistoryView.setOnItemLongClickListener(hisLongItemClick);
		mViewHolder.mAct.setOnClickListener(this);
		mViewHolder.mImgBack.setOnClickListener(this);
	}

	/**
	 * Only afterTextChanged acts. An empty or whitespace-only box hides the delete icon and
	 * restores the history and hot sections; any other text shows the icon and may be cut back.
	 */
	TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {

			String keyword = s.toString().trim();
			if (TextUtils.isEmpty(keyword)) {
				mViewHolder.mDeleteImg.setVisibility(View.GONE);
				showHisHotLayout();
			} else {
				mViewHolder.mDeleteImg.setVisibility(View.VISIBLE);
				Editable etable = mViewHolder.mAct.getText();
				// Length is measured by StringUtil.getStrLimitLenth on the trimmed text. Above 30,
				// the trimmed keyword is replaced by StringUtil.getLimitLenthString(keyword, 30),
				// and setText calls this watcher again with the shortened text.
				int strLength = StringUtil.getStrLimitLenth(s.toString().trim());
				if (strLength > 30) {
					// The cursor end is saved before the replacement and clamped to the new
					// length. A cursor at 35 over new text of length 30 moves to 30, while a
					// cursor at 10 stays at 10.
					int selEndIndex = Selection.getSelectionEnd(etable);
					String str = s.toString();
					String lenthStr = StringUtil.getLimitLenthString(keyword, 30);
					mViewHolder.mAct.setText(lenthStr);
					etable = mViewHolder.mAct.getText();
					int newLen = etable.length();
					if (selEndIndex > newLen) {
						selEndIndex = etable.length();
					}
					Selection.setSelection(etable, selEndIndex);
				}

			}

		}
	};

	/**
	 * The keyboard's search action takes the same path as the search button, with style "ds".
	 * Returning false leaves the event to default handling.
	 */
	TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
			if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 搜索按键action
				String keyword = mViewHolder.mAct.getText().toString().trim();
				startActionSearch(keyword, "ds");
				StatisticsTools.setClickEvent("1231003");
			}
			return false;
		}
	};

	/**
	 * The position is checked against the adapter's list before use. A hot word's url takes
	 * priority over its text. Otherwise searchType "1" opens the shop list, and any other value
	 * opens the result list with style "hot".
	 */
	OnBlockItemClickListener hotClick = new OnBlockItemClickListener() {

		@Override
		public void onBlockItemClick(View v, int position) {
			if (mHotWordsAdapter != null) {
				List<HotWordModel> dataList = mHotWordsAdapter.getHotWords();
				if (dataList != null && dataList.size() > 0) {
					if (position < dataList.size()) {
						HotWordModel bean = dataList.get(position);
						String url = bean.url;
						if (!TextUtils.isEmpty(url)) {
							PageRouterUtils.homeBtnForward(SearchActivity.this, url);
						} else {
							if (SuningEBuyApplication.getInstance().searchType.equals("1")) {
								startShopSearch(bean.hotwords);
							} else {
								startSearch(bean.hotwords, "hot");
							}
						}
						// The event code is a base number plus the position, e.g. position 2 gives
						// 840703.
						StatisticsTools.setClickEvent("" + (840701 + position));
					}

				}
			}
		}
	};

	/**
	 * In normal mode a tap searches the stored word. In delete mode it passes the word to
	 * HistoryUtil.delSingleWord with mHandler instead.
	 */
	OnItemClickListener hisClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if (mHistoryAdapter != null) {

				List<HistoryModel> dataList = mHistoryAdapter.getHotWords();
				if (dataList != null && dataList.size() > 0) {
					if (position < dataList.size()) {
						HistoryModel bean = dataList.get(position);
						if (!isDel) {
							if (SuningEBuyApplication.getInstance().searchType.equals("1")) {
								startShopSearch(bean.getHistoryWord());
							} else {
								startSearch(bean.getHistoryWord(), "hist");
							}
							StatisticsTools.setClickEvent("" + (840901 + position));
						} else {
							HistoryUtil.delSingleWord(mHandler, bean.getHistoryWord());
						}
					}
				}
			}
		}
	};

	/**
	 * A long press on any item turns on delete mode and rebuilds the adapter with del set to true.
	 * Returning true consumes the event, so no item click also fires.
	 */
	OnItemLongClickListener hisLongItemClick = new OnItemLongClickListener() {
		@Override
		public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

			isDel = true;
			showHistoryWords(mHistoryList, isDel);
			return true;
		}
	};

	/**
	 * Reads the keyword of the AssociateWordModel at the tapped position from mAssociatedapter and
	 * searches it with style "rec".
	 */
	OnItemClickListener associateClick = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			String keyname = ((AssociateModel.AssociateWordModel) mAssociatedapter.getmWordList().get(position)).keyword;
			startSearch(keyname, "rec");
			StatisticsTools.setClickEvent("" + (1230803 + position));
		}
	};

	/**
	 * An empty keyword falls back to the default hot word when one exists: its url opens directly,
	 * or else its text is searched with style "df" in normal mode. Any other keyword is passed on
	 * unchanged. An empty keyword with no default reaches startSearch or startShopSearch, which
	 * show a toast.
	 */
	public void startActionSearch(String keyword, String style) {

		if (SuningEBuyApplication.getInstance().searchType.equals("1")) {//切换按钮店铺打开
			if (TextUtils.isEmpty(keyword) && mDefHotWordModel != null && !TextUtils.isEmpty(mDefHotWordModel.hotwords)) {
				String url = mDefHotWordModel.url;
				if (!TextUtils.isEmpty(url)) {
					PageRouterUtils.homeBtnForward(SearchActivity.this, url);
				} else {
					startShopSearch(mDefHotWordModel.hotwords);
				}
			} else {
				startShopSearch(keyword);
			}
		} else {//切换按钮普通打开
			if (TextUtils.isEmpty(keyword) && mDefHotWordModel != null && !TextUtils.isEmpty(mDefHotWordModel.hotwords)) {
				String url = mDefHotWordModel.url;
				if (!TextUtils.isEmpty(url)) {
					PageRouterUtils.homeBtnForward(SearchActivity.this, url);
				} else {
					startSearch(mDefHotWordModel.hotwords, "df");
				}
			} else {
				startSearch(keyword, style);
			}
		}
	}

	/**
	*
	* @Description 跳转到搜索结果列表
	 */
	private void startSearch(String keyword, String style) {

		// Opens MixSearchActivitys with the keyword and the style under "searchType", records the
		// history and closes this screen. startShopSearch does not close it.
		if (!TextUtils.isEmpty(keyword)) {
			Intent intent = new Intent(this, MixSearchActivitys.class);
			intent.putExtra("keyword", keyword);
			intent.putExtra("searchType", style);
			this.startActivity(intent);
			addHistory(keyword);
			finish();
		} else {
			displayToast(getResources().getString(R.string.please_input_keyword));
		}
	}

	/**
	 * 捆绑类词直接点击跳转
     */
	private void startAssociateTypeSearch(String keyword, String categoryCode, String style) {
		// Unlike startSearch, this has no empty check, adds the category code under "categoryCi"
		// and leaves this screen open.
		Intent intent = new Intent(this, MixSearchActivitys.class);
		intent.putExtra("keyword", keyword);
		intent.putExtra("categoryCi", categoryCode);
		intent.putExtra("searchType", style);
		this.startActivity(intent);
		addHistory(keyword);
	}
	/**
	*
	* @Description 添加到搜索记录中
	 */
	private void addHistory(String keyword) {
		// The keyword is sent to the history processor only when a user with a non-empty custNum
		// is present. The local database write happens in every case.
		UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
		if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum)) {
			AddHistoryProcessor processor = new AddHistoryProcessor(mHandler);
			processor.addHistory(keyword, userInfo.custNum);
		}
		// 存储到数据库
		CacheDBHelper.getInstance().addSearchHistory(keyword);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_btn_search_back:
				goBack();
				break;

			case R.id.btn_search:
				// DoubleClickUtils filters out rapid repeat taps, so one press starts only one
				// search.
				if (!DoubleClickUtils.isFastDoubleClick()) {
					String keyword = mViewHolder.mAct.getText().toString().trim();
					startActionSearch(keyword, "ds");
					StatisticsTools.setClickEvent("840601");
				}

				break;

			case R.id.search_edit:
				//点击文本框
				StatisticsTools.setClickEvent("1231002");
				break;

			case R.id.search_input_delete:
				// Clearing the text triggers the watcher, which hides this icon and restores the
				// history and hot sections.
				mViewHolder.mAct.setText("");
				break;

			case R.id.clear_btn:
				// 清空历史搜索记录
				displayDeleteHistoryDialog();
				StatisticsTools.setClickEvent("840911");
				break;

			default:
				break;
		}
	}

	/**
	 * Confirm clears all history through HistoryUtil.deleteHistoryWord(mHandler), and cancel does
	 * nothing. The accessor is kept in mDeleteHistoryAccessor.
	 */
	public void displayDeleteHistoryDialog() {

		OnClickListener positiveListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HistoryUtil.deleteHistoryWord(mHandler);
			}
		};
		OnClickListener negativeListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		};
		mDeleteHistoryAccessor = AlertUtil.registerMutableDialogAccessor(this, positiveListener, negativeListener);
		AlertUtil.displayTitleMessageDialog(this, mDeleteHistoryAccessor, "", getResources().getString(R.string.clear_browser_history),
				getResources().getString(R.string.pub_confirm), getResources().getString(R.string.pub_cancel));
	}

	/**
	*
	* @Description 跳转到店铺列表
	 */
	private void startShopSearch(String keyWord) {

		// The intent is built before the empty check. On an empty keyword, only a toast is shown.
		Intent intent = new Intent(this, ShopListActivity.class);
		if (!TextUtils.isEmpty(keyWord)) {
			intent.putExtra("keyword", keyWord);
			this.startActivity(intent);
			addHistory(keyWord);
		} else {
			displayToast(getResources().getString(R.string.please_input_keyword));
		}
	}

	/**
	*
	* @Description 获取热点关键词
	 */
	private void getHotWords() {
		HotWordProcessor hotWordprocessor = new HotWordProcessor(mHandler, false);
		hotWordprocessor.getHotKeyWords();
	}

	/**
	*
	* @Description 显示热点关键词
	 */
	private void showHotWords(List<HotWordModel> hotWordList) {

		// A null or empty list hides the hot section. A new adapter is built on each result. The
		// hint is refreshed only when a default hot word with text exists; otherwise the hint set
		// in initData stays.
		if (hotWordList != null && hotWordList.size() > 0) {
			mViewHolder.mHotLayout.setVisibility(View.VISIBLE);
			mHotWordsAdapter = new HotWordsAdapter(this, hotWordList);
			mViewHolder.mHotWordsView.setAdapter(mHotWordsAdapter);
		} else {
			mViewHolder.mHotLayout.setVisibility(View.GONE);
		}
		mDefHotWordModel = SuningEBuyApplication.getInstance().mDefaultModel;
		if (mDefHotWordModel != null && !TextUtils.isEmpty(mDefHotWordModel.hotwords)) {
			mViewHolder.mAct.setHint(mDefHotWordModel.hotwords);
		}

	}

	/**
	*
	* @Description 显示最近浏览历史
	 */
	private void showHistoryWords(List<HistoryModel> hisList, boolean del) {
		// A null or empty list changes nothing, so visibility stays as the last call left it. Each
		// call builds a new adapter carrying the del flag.
		if (hisList != null && hisList.size() > 0) {
			mViewHolder.mClearBtn.setVisibility(View.VISIBLE);
			mViewHolder.mHisotyLayout.setVisibility(View.VISIBLE);
			mHistoryAdapter = new HistoryAdapter(this, hisList, del);
			mViewHolder.mHistoryView.setAdapter(mHistoryAdapter);
		}
	}

	/**
	*
	* @Description 隐藏最近浏览记录
	 */
	private void hideHistoryView(boolean isClear) {
		// isClear true hides the whole history section. False keeps it visible but hides the clear
		// button.
		if (isClear) {
			mViewHolder.mHisotyLayout.setVisibility(View.GONE);
		} else {
			mViewHolder.mHisotyLayout.setVisibility(View.VISIBLE);
			mViewHolder.mClearBtn.setVisibility(View.GONE);
		}
		if (mHistoryList != null) {
			mHistoryList.clear();
		}
	}

	/**
	*
	* @Description 显示热点浏览失败
	 */
	private void showHotFailer() {
		mViewHolder.mHotLayout.setVisibility(View.GONE);
	}

	/**
	*
	* @Description 点击空白处隐藏键盘
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		// Only ACTION_DOWN is examined, and super is always called so views still get the touch.
		// If the header is 147 px and the status bar is 72 px, a touch at y 219 or less keeps the
		// keyboard open. A lower touch hides it.
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int downY = (int) ev.getY();
			int headerHeight = SearchUtil.dip2px(this, 49);
			int statusHight = SearchUtil.getStatusBarHeight(this);
			if (downY > (headerHeight + statusHight)) {
				hideKeyBoard();
			}
			// Delete mode ends on a touch above the header height or below the history height plus
			// the header height. The list is then redrawn in normal mode.
			int historyLayoutHeight = mViewHolder.mHisotyLayout.getHeight();
			int historyLayoutScreenHeight = historyLayoutHeight + headerHeight;
			if (isDel) {
				if (downY < headerHeight || downY > historyLayoutScreenHeight) {
					isDel = false;
				    showHistoryWords(mHistoryList, isDel);
				}
			}
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key, with a repeat count of 0, runs goBack. The event
		// is then still passed to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			goBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		// History is queried again on each resume, so the list reflects searches made from result
		// screens. The static MixSearchActivitys.isCategoryFirst flag is reset to true.
		super.onResume();
		HistoryUtil.getHistoryWords(mHandler);
		MixSearchActivitys.isCategoryFirst = true;
	}

	private void goBack() {
		// The keyboard is hidden while the input view still has its window token, then the screen
		// closes.
		hideKeyBoard();
		finish();
	}

	/**
	*
	* @Description 隐藏键盘
	 */
	private void hideKeyBoard() {
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mViewHolder.mAct.getWindowToken(), 0);
	}

	/**
	 * Cached view references, filled once in initView and never reassigned.
	 */
	private static class ViewHolder {
		EditText mAct;
		TextView mTvSearch;
		TextView mClearBtn;
		ImageView mDeleteImg;
		BlockView mHotWordsView;
		ListInScrollView mHistoryView;
		LinearLayout mHisotyLayout;
		LinearLayout mHotLayout;
		ImageView mImgBack;
	}

	/**
	 * Shows each section only when its cached list is non-empty. The watcher calls this when the
	 * input becomes empty.
	 */
	private void showHisHotLayout() {
		if (mHistoryList != null && mHistoryList.size() > 0) {
			mViewHolder.mHisotyLayout.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mHisotyLayout.setVisibility(View.GONE);
		}
		if (mHotList != null && mHotList.size() > 0) {
			mViewHolder.mHotLayout.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.mHotLayout.setVisibility(View.GONE);
		}
	}

}
