/*
 * Shows the shop search results for the keyword passed in the launching Intent and lets the user
 * re-sort them by default order, sales or rating. Each sort builds a new ShopSearchAdapter from
 * keyWord, a sort code, the shared image loader and the overseas flag, and installs it on the
 * pull-up list. The activity's handler is passed to each adapter; a SHOP_SEARCH_REQUEST_NO_DATA
 * message swaps the list and tabs for a no-result tip. Touch events are watched at dispatch level
 * to slide the title bar out on upward swipes and back in on downward ones.
 */
package com.mivaro.mobile.overseasbuy.search.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.search.adapter.ShopSearchAdapter;
import com.mivaro.mobile.overseasbuy.search.model.ShopModel;
import com.mivaro.mobile.overseasbuy.search.view.ShopTabView;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * 店铺搜索结果Activity
 */
public class ShopListActivity extends BaseFragmentActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener, Animation.AnimationListener,
        ShopTabView.OnTabClickListener {
    /**
     * Shown in the search bar and passed to every adapter. Only a shortened copy of it is shown
     * once a search comes back empty.
     */
    private String keyWord = ""; // 搜索关键字
    private LinearLayout mTitleLayout;// 顶部栏布局
    private ImageView mImgBack;// 返回按钮
    private TextView mSearchText;// 关键字 TextView
    private ImageView mImgVoice;
    private RelativeLayout mEditLayout;// 模拟搜索框
    private PullUpLoadListView mShopListView;// 店铺列表
    private ShopSearchAdapter mAdapter;// 店铺列表的适配器
    private ImageLoader mImageLoader;// 图片加载
    private RelativeLayout mShopNoDataLayout;// 无数据提示容器View
    private TextView mShopNodataTip;// 无数据提示
    private ShopTabView mSearchTabView;
    /**
     * Sort codes handed to ShopSearchAdapter: "0" default order, "1" sales descending, "2" rating
     * descending.
     */
    private static final String SORT_BY_DEFAULT = "0";
    private static final String SORT_BY_SALES_DOWN = "1";
    private static final String SORT_BY_VALUE_DOWN = "2";
    /**
     * True while the title bar is showing, which is the starting state; set false when the
     * slide-out animation starts and back to true when the slide-in starts.
     */
    private boolean mIsTitleHide = true;// 标题是否收起
    /**
     * Smallest vertical finger travel, in pixels, that counts as a swipe for showing or hiding the
     * title bar.
     */
    private int touchSlop;
    /**
     * Raw screen Y of the last ACTION_DOWN; each ACTION_MOVE measures its distance from this
     * point.
     */
    private float yDown = 0;
    private float yMove = 0;
    /**
     * Read from the "hwg" extra; forwarded to every adapter and used to hide the voice icon.
     */
    private boolean mHwg = false;//海外购标识

    /**
     * Only the no-data message is handled; it switches to the empty view and leaves the current
     * adapter in place.
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 搜索无结果
            case SuningEbuyHandleMessage.SHOP_SEARCH_REQUEST_NO_DATA:
                showNoDataView();
                break;

            default:
                break;
        }
    }

    /**
     * initCompent must run before initData, which writes into mSearchText, and sortByDefault must
     * run last so the first adapter sees keyWord and mHwg.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_search);
        initCompent();
        initData();
        sortByDefault();
    }

    /**
     * 初始化控件
     */
    private void initCompent() {
        mImageLoader = new ImageLoader(this);
        // Taken from the platform's scaled touch slop, so the swipe threshold follows screen
        // density.
        touchSlop = ViewConfiguration.get(getBaseContext()).getScaledTouchSlop();
        mShopListView = (PullUpLoadListView) findViewById(R.id.shop_list);
        mShopNoDataLayout = (RelativeLayout) findViewById(R.id.shop_noData_layout);
        mTitleLayout = (LinearLayout) findViewById(R.id.shop_title_layout);
        mShopNodataTip = (TextView) findViewById(R.id.shop_noData_tip);
        mSearchTabView = (ShopTabView) findViewById(R.id.search_shop_tab_view);
        mSearchText = (TextView) findViewById(R.id.search_edit_text);
        mEditLayout = (RelativeLayout) findViewById(R.id.search_edit_layout);
        mImgBack = (ImageView) findViewById(R.id.search_img_back);
        mImgVoice = (ImageView) findViewById(R.id.voice_icon);
        mImgBack.setVisibility(View.VISIBLE);
        mImgBack.setOnClickListener(this);
        mImgVoice.setOnClickListener(this);
        mShopListView.setOnItemClickListener(this);
        mShopListView.setDivider(null);
        mSearchTabView.setOnTabClickListener(this);
        mEditLayout.setOnClickListener(this);
    }

    /**
     * keyWord may be null when the extra is absent; the search bar and page statistics title are
     * then left unset.
     */
    private void initData() {
        // 得到搜索关键字
        keyWord = getIntent().getStringExtra("keyword");
        mHwg = getIntent().getBooleanExtra("hwg", false);
        if (!TextUtils.isEmpty(keyWord)) {
            mSearchText.setText(keyWord);
            setPageStatisticsTitle(getString(R.string.act_search_shop_title) + keyWord);
        }
        // In overseas mode the voice icon is removed from the layout with GONE.
        if (mHwg) {
            mImgVoice.setVisibility(View.GONE);
        }
    }

    /**
     * 更新Adapter
     *
     * @param adapter
     * @return void
     */
    private void updateAdapter(ShopSearchAdapter adapter) {
        // A new adapter means fresh results, so the list and tabs are shown again in case an
        // earlier search left the no-data view up.
        showDataView();
        mAdapter = adapter;
        mShopListView.setAdapter(mAdapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loader is released and nulled; the null check keeps a repeated onDestroy from
        // releasing it twice.
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
    }

    @Override
    public void onClick(View v) {
        // The voice icon also routes here but has no case, so its clicks fall to default and do
        // nothing.
        switch (v.getId()) {
            case R.id.search_edit_layout:
                // Opens the search page pre-filled with the current keyword under the "mkeyWord"
                // extra and closes this list, so Back from search does not return here.
                Intent intent = new Intent(ShopListActivity.this, SearchActivity.class);
                intent.putExtra("mkeyWord", keyWord);
                startActivity(intent);

                finish();
                break;
            case R.id.search_img_back:
                StatisticsTools.setClickEvent("1231005");
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * 切换至默认搜索（默认排序）
     *
     * @return void
     */
    private void sortByDefault() {
        // Marks the default tab as selected before loading, since this path also runs from
        // onCreate with no tab tap.
        mSearchTabView.performClickDefault();
        updateAdapter(new ShopSearchAdapter(this, mHandler, keyWord, SORT_BY_DEFAULT, mImageLoader, mHwg));
        StatisticsTools.setClickEvent("1231101");
    }

    /**
     * 销量降序
     *
     * @return void
     */
    private void sortBySales() {
        // Replaces the whole adapter rather than re-sorting the loaded rows, so results are
        // fetched again in the new order.
        updateAdapter(new ShopSearchAdapter(this, mHandler, keyWord, SORT_BY_SALES_DOWN, mImageLoader, mHwg));
        StatisticsTools.setClickEvent("1231103");
    }


    /**
     * 评价降序
     *
     * @return void
     */
    private void sortByValue() {
        updateAdapter(new ShopSearchAdapter(this, mHandler, keyWord, SORT_BY_VALUE_DOWN, mImageLoader, mHwg));
        StatisticsTools.setClickEvent("1231102");
    }

    /**
     * 无数据的时候展示
     *
     * @return void
     */
    private void showNoDataView() {
        mShopListView.setVisibility(View.GONE);
        mSearchTabView.setVisibility(View.GONE);
        mShopNoDataLayout.setVisibility(View.VISIBLE);
        // The tip reads no-result text, then the keyword (shortened if needed), then the
        // no-related-shop text.
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.shop_search_no_result));
        // With an empty keyword the tip TextView is left with whatever text it already had.
        if (!TextUtils.isEmpty(keyWord)) {
            String showWord = keyWord;
            // Keywords over 8 characters keep their first 8 plus "...": "abcdefghij" (10
            // characters) shows as "abcdefgh...".
            if (keyWord.length() > 8) {
                showWord = keyWord.substring(0, 8) + "...";
            }
            sb.append(showWord);
            sb.append(getResources().getString(R.string.shop_search_no_relative_shop));
            // 设置keyWord颜色
            SpannableStringBuilder text = new SpannableStringBuilder(sb.toString());
            // Colours characters 8 up to 8 + showWord.length(); this covers the keyword when the
            // no-result prefix string is 8 characters long.
            text.setSpan(new ForegroundColorSpan(getResources().getColor(
                    R.color.pub_color_twenty_one)), 8, 8 + showWord.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mShopNodataTip.setText(text);
        }
    }

    /**
     * 有数据的时候展示
     *
     * @return void
     */
    private void showDataView() {
        mShopListView.setVisibility(View.VISIBLE);
        mSearchTabView.setVisibility(View.VISIBLE);
        mShopNoDataLayout.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read from the current adapter by position, so this relies on mAdapter being
        // the adapter the list is showing.
        ShopModel shopModel = (ShopModel) mAdapter.getSPItem(position);
        String shopId = shopModel.shopId;
        // An 8-character shop id is left-padded to 10: "12345678" becomes "0012345678"; ids of
        // other lengths pass through unchanged.
        if (!TextUtils.isEmpty(shopId) && shopId.length() == 8) {
            shopId = "00" + shopId;
        }
        String cShopUrl = SuningEBuyConfig.getInstance().cshopUrlSit + shopId + ".html?client=app";
        PageRouterUtils.homeBtnForward(this, cShopUrl);
        // Only the first 50 rows are tracked. The int addition runs before the string
        // concatenation, so position 3 sends event "1231107".
        if (position < 50) {
            StatisticsTools.setClickEvent(1231104 + position + "");
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is dispatched normally first, so list scrolling and clicks keep working; the
        // rest only watches the gesture.
        super.dispatchTouchEvent(event);
        // While the no-data view is up the title bar stays where it is.
        if (mShopNoDataLayout.getVisibility() != View.VISIBLE) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // 记录触摸点坐标
                    yDown = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    yMove = event.getRawY();
                    // Absolute vertical distance since ACTION_DOWN; the direction is tracked apart
                    // from it in down.
                    int dY = (int) Math.abs(yDown - yMove);
                    boolean down = yMove > yDown ? true : false;
                    // Finger moving up past the slop slides the bar out, once per state change
                    // thanks to the mIsTitleHide check.
                    if (dY > touchSlop && !down) {
                        if (mIsTitleHide) {
                            mIsTitleHide = !mIsTitleHide;
                            Animation anim = AnimationUtils.loadAnimation(
                                    ShopListActivity.this, R.anim.push_top_out);
                            // Fill-after keeps the bar at the animation's end position until
                            // onAnimationEnd sets its final visibility.
                            anim.setFillAfter(true);
                            anim.setAnimationListener(this);
                            mTitleLayout.startAnimation(anim);
                        }
                    } else if (dY > touchSlop && down) {
                        if (!mIsTitleHide) {
                            mIsTitleHide = !mIsTitleHide;
                            Animation anim = AnimationUtils.loadAnimation(
                                    ShopListActivity.this, R.anim.push_top_in);
                            anim.setFillAfter(true);
                            anim.setAnimationListener(this);
                            mTitleLayout.startAnimation(anim);
                        }
                    }
                    break;
            }
        }
        return false;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        if (!mIsTitleHide) {
            mTitleLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public void onAnimationStart(Animation arg0) {
        // The bar is VISIBLE at the start of each animation, so it can be seen sliding out or
        // back in.
        mTitleLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press event (repeat count 0) finishes the activity; held-key repeats
        // are passed on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDefaultClick() {
        sortByDefault();
    }

    @Override
    public void onSalesClick() {
        sortBySales();
    }

    @Override
    public void onEvaluateClick() {
        sortByValue();
    }
}
