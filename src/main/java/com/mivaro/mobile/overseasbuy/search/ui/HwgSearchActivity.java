/*
 * Search entry page for overseas shopping. It fills the input from the "mkeyWord" extra, or shows
 * the default hot word as a hint, and fetches hot words asynchronously; handleMessage shows them
 * in a grid when the result arrives. Searches start from the keyboard action, the search button or
 * a hot-word tap. They are routed by the application-wide mHwgSearchType: "1" opens
 * ShopListActivity and any other value opens MixSearchActivitys, both with hwg=true. An empty
 * input falls back to the default hot word, and that word's url, when present, is opened instead
 * of running a search.
 */
package com.mivaro.mobile.overseasbuy.search.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.search.adapter.HotWordsAdapter;
import com.mivaro.mobile.overseasbuy.search.logical.HotWordProcessor;
import com.mivaro.mobile.overseasbuy.search.model.HotWordModel;
import com.mivaro.mobile.overseasbuy.search.view.HwgTextSwitcher;
import com.mivaro.mobile.overseasbuy.search.view.NoScrollGridView;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

/**
 * 海外购搜索页
 */
public class HwgSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Built in initView, so every view access assumes onCreate has run initView first.
     */
    private ViewHolder mViewHolder;
    private HotWordsAdapter mHotWordsAdapter;
    private List<HotWordModel> mHotList;
    /**
     * Application-wide default hot word, read in initData and read again once hot words arrive.
     */
    private HotWordModel mDefHotWordModel;
    private String mKeyword;

    /**
     * Returning false lets the editor's default handling of the action continue after the search
     * starts.
     */
    TextView.OnEditorActionListener actionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                // Trimmed, so input made only of whitespace counts as empty and triggers the
                // default-word fallback in startActionSearch.
                String keyword = mViewHolder.mAct.getText().toString().trim();
                startActionSearch(keyword, "ds");
                StatisticsTools.setClickEvent("1231003");
            }
            return false;
        }
    };

    AdapterView.OnItemClickListener hotClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // The adapter exists only after a successful, non-empty hot-word response, so taps
            // before then are ignored.
            if (mHotWordsAdapter != null) {
                List<HotWordModel> hotwordList = mHotWordsAdapter.getHotWords();
                // Guards against a position outside the adapter's current list.
                if (hotwordList == null || hotwordList.size() <= 0 ||
                        position >= hotwordList.size()) {
                    return;
                }
                HotWordModel hotBean = hotwordList.get(position);
                String url = hotBean.url;
                // A hot word that has a url is opened as a link and never searched; the search
                // type matters only when the url is empty.
                if (!TextUtils.isEmpty(url)) {
                    PageRouterUtils.homeBtnForward(HwgSearchActivity.this, url);
                } else {
                    if (SuningEBuyApplication.getInstance().mHwgSearchType.equals("1")) {
                        startShopSearch(hotBean.hotwords);
                    } else {
                        startSearch(hotBean.hotwords, "hot");
                    }
                }

                // The event code is offset by the tapped position, for example position 2 sends
                // "840703".
                StatisticsTools.setClickEvent("" + (840701 + position));
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SuningEbuyHandleMessage.REQUSET_HOT_WORD_SUCCESS:
                // Unchecked cast: the success message is expected to carry a List<HotWordModel> in
                // obj.
                mHotList = (List<HotWordModel>) msg.obj;
                showHotWords(mHotList);
                break;
            case SuningEbuyHandleMessage.REQUSET_HOT_WORD_FAILD:
                showHotFailer();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hwg_search);
        setPageStatisticsTitle(getString(R.string.act_search_list_page_title));
        initView();
        // Order matters: initData writes text and the hint into views that initView looks up.
        initData();
    }

    private void initData() {
        // The fetch starts before the intent is read; its result arrives later through
        // handleMessage.
        getHotWords();
        mDefHotWordModel = SuningEBuyApplication.getInstance().mDefaultModel;
        mKeyword = getIntent().getStringExtra("mkeyWord");

        if (!TextUtils.isEmpty(mKeyword)) {
            mViewHolder.mAct.setText(mKeyword);
            // Places the cursor after the prefilled keyword.
            mViewHolder.mAct.setSelection(mKeyword.length());
        } else {
            if (mDefHotWordModel != null && !TextUtils.isEmpty(mDefHotWordModel.hotwords)) {
                mViewHolder.mAct.setHint(mDefHotWordModel.hotwords);
            } else {
                mViewHolder.mAct.setHint(getString(R.string.search_hint));
            }
        }
        SuningFunctionUtils.setSaleSourse(getString(R.string.one_level_source_keyword_search));
    }

    private void initView() {
        mViewHolder = new ViewHolder();
        mViewHolder.mAct = (EditText) findViewById(R.id.search_edit);
        mViewHolder.mTvSearch = (TextView) findViewById(R.id.btn_search);
        mViewHolder.mHotWordsView = (NoScrollGridView) findViewById(R.id.list_hot_words);

        mViewHolder.mHotLayout = (LinearLayout) findViewById(R.id.hot_layout);

        mViewHolder.mImgBack = (ImageView) findViewById(R.id.img_btn_search_back);
        mViewHolder.mTextSwitcher = (HwgTextSwitcher) findViewById(R.id.switch_shop);

        mViewHolder.mTextSwitcher.setAdapter();

        initListener();
    }

    private void initListener() {
        mViewHolder.mTvSearch.setOnClickListener(this);
        mViewHolder.mHotWordsView.setOnItemClickListener(hotClick);
        mViewHolder.mAct.setOnEditorActionListener(actionListener);
        mViewHolder.mAct.setOnClickListener(this);
        mViewHolder.mImgBack.setOnClickListener(this);
    }

    /**
     * 启动搜索
     *
     * @param word
     * @param from
     */
    public void startActionSearch(String word, String from) {

        // Both branches use the same fallback. When the word is empty and a non-empty default hot
        // word exists, the default's url wins; otherwise the default word is searched, with "df"
        // as the source in the product branch. With no default, the empty word is passed on and
        // the target method shows the please-input toast.
        if (SuningEBuyApplication.getInstance().mHwgSearchType.equals("1")) {
            if (TextUtils.isEmpty(word) && mDefHotWordModel != null && !TextUtils.isEmpty(mDefHotWordModel.hotwords)) {

                if (!TextUtils.isEmpty(mDefHotWordModel.url)) {
                    PageRouterUtils.homeBtnForward(this, mDefHotWordModel.url);
                } else {
                    startShopSearch(mDefHotWordModel.hotwords);
                }
            } else {
                startShopSearch(word);
            }
        } else {
            if (TextUtils.isEmpty(word) && mDefHotWordModel != null && !TextUtils.isEmpty(mDefHotWordModel.hotwords)) {

                if (!TextUtils.isEmpty(mDefHotWordModel.url)) {
                    PageRouterUtils.homeBtnForward(this, mDefHotWordModel.url);
                } else {
                    startSearch(mDefHotWordModel.hotwords, "df");
                }
            } else {
                startSearch(word, from);
            }
        }
    }

    private void startSearch(String keyword, String from) {
        // An empty keyword shows a toast instead of opening the results page.
        if (!TextUtils.isEmpty(keyword)) {
            Intent intent = new Intent(HwgSearchActivity.this, MixSearchActivitys.class);
            intent.putExtra("keyword", keyword);
            intent.putExtra("sfrom", from);
            intent.putExtra("hwg", true);
            startActivity(intent);
        } else {
            displayToast(getResources().getString(R.string.please_input_keyword));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_search_back:
                goBack();
                break;
            case R.id.btn_search:
                String keyword = mViewHolder.mAct.getText().toString().trim();
                startActionSearch(keyword, "ds");
                StatisticsTools.setClickEvent("840601");

                break;
            case R.id.search_edit:
                StatisticsTools.setClickEvent("1231002");
                break;
            case R.id.search_input_delete:
                mViewHolder.mAct.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * 海外购搜店铺列表
     */
    private void startShopSearch(String keyWord) {
        // The intent is created before the empty check but is started only when the keyword is
        // non-empty.
        Intent intent = new Intent(HwgSearchActivity.this, ShopListActivity.class);
        if (!TextUtils.isEmpty(keyWord)) {
            intent.putExtra("keyword", keyWord);
            intent.putExtra("hwg", true);
            startActivity(intent);
        } else {
            displayToast(getResources().getString(R.string.please_input_keyword));
        }
    }


    /**
     * 获取热词
     */
    private void getHotWords() {
        // The processor gets mHandler; handleMessage is where the success and failure messages are
        // handled.
        new HotWordProcessor(mHandler, true).getHotKeyWords();
    }

    private void showHotWords(List<HotWordModel> hotWordList) {
        // A null or empty list hides the whole hot-word area rather than showing an empty grid;
        // the adapter is rebuilt on each call.
        if (hotWordList != null && hotWordList.size() > 0) {
            mViewHolder.mHotLayout.setVisibility(View.VISIBLE);
            mHotWordsAdapter = new HotWordsAdapter(this, hotWordList);
            mViewHolder.mHotWordsView.setAdapter(mHotWordsAdapter);
        } else {
            mViewHolder.mHotLayout.setVisibility(View.GONE);
        }

        // Re-read so the hint follows the application's current default; the hint is replaced only
        // when the default word is non-empty, otherwise the earlier hint stays.
        mDefHotWordModel = SuningEBuyApplication.getInstance().mDefaultModel;
        if (mDefHotWordModel != null && !TextUtils.isEmpty(mDefHotWordModel.hotwords)) {
            mViewHolder.mAct.setHint(mDefHotWordModel.hotwords);
        }
    }

    private void showHotFailer() {
        mViewHolder.mHotLayout.setVisibility(View.GONE);
    }

    private static class ViewHolder {
        EditText mAct;

        TextView mTvSearch;

        NoScrollGridView mHotWordsView;

        LinearLayout mHotLayout;    //热词区域

        ImageView mImgBack;//返回

        HwgTextSwitcher mTextSwitcher;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a held back key calls goBack; repeat events only reach super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Hides the keyboard and finishes the activity.
     */
    private void goBack() {
        hideKeyBoard();
        finish();
    }

    /**
     * 收起键盘
     */
    private void hideKeyBoard() {
        // Uses the input's window token so the keyboard closes before finish.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mViewHolder.mAct.getWindowToken(), 0);
    }

}
