/*
 * Shows the user's saved favorites in two tabs, goods (pageState 0) and shops (pageState 1), using
 * one FavoriteAdapter per tab over a pull-to-refresh list. Each tab switch, delete or reload
 * cancels the current adapter's load and attaches a new adapter, handing it mHandler.
 * handleMessage then responds to refresh, delete, load, login and empty-result messages by
 * toggling the list, the empty layout and the tab cursors. While the list scrolls, a floating date
 * line shows the createTime of the first visible item, and delayed posts hide it again.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullRefreshLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class FavoriteActivity extends BaseFragmentActivity implements View.OnClickListener {
    private View goodCursor;
    private View shopCursor;
    private TextView goodTv;
    private TextView shopTv;
    private Button goAroundBtn;
    private TextView goAroundTv;
    private TextView txtDateLine;//代表收藏商品是什么时候收藏的

    private PullRefreshLoadListView mListView;
    private LinearLayout emptyLinearLayout;

    private FavoriteAdapter mFavoriteAdapter;
    private ImageLoader mImageLoader;

    /**
     * Selected tab: 0 is goods, any other value is shops. initStateAndAdapter sets it, and
     * checkPageState, the scroll listener and onResume read it.
     */
    private int pageState = 0;

    /**
     * sdf parses an item's createTime and sdfDest rewrites the parsed date as year.month.day for
     * txtDateLine.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    private SimpleDateFormat sdfDest = new SimpleDateFormat("yyyy.MM.dd");

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            /**
             * 下拉刷新成功
             */
            case SuningEbuyHandleMessage.FAVORITY_REFRESH_COMPLETE:
                mListView.completeRefresh();
                if (mFavoriteAdapter != null) {

                }
                checkWholeState();
                break;
            /**
             * 删除成功
             */
            case SuningEbuyHandleMessage.MSG_FAVORITY_DEL_SUCCESS:
                displayToast(getResources().getString(R.string.my_favorite_delete_success));
                if (mFavoriteAdapter != null) {
                    mFavoriteAdapter.dismissDelPop();
                }
                // After a delete, a new adapter for the same tab reloads the list without the
                // removed entry.
                initStateAndAdapter(pageState);
                checkWholeState();
                break;
            /**
             * 删除出错
             */
            case SuningEbuyHandleMessage.MSG_FAVORITY_DEL_FAIL:
                if (msg.obj != null) {
                    displayToast((String) msg.obj);
                }
                checkWholeState();
                break;
            case SuningEbuyHandleMessage.LOAD_FAVORLIST_SUCCESS:
                checkWholeState();
                break;
            /**
             * 重新登陆
             */
            case SuningEbuyHandleMessage.SEND_LOGON:
                autoLogin(mHandler);
                break;
            /**
             * 显示登陆页面
             */
            case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                showLoginView(mHandler);
                break;
            /**
             * 重新刷新
             */
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                // Clearing the field first means initStateAndAdapter does not call cancelLoad on
                // the adapter being dropped.
                mFavoriteAdapter = null;
                initStateAndAdapter(pageState);
                break;
            /**
             * 收藏为空
             */
            case SuningEbuyHandleMessage.FAVORITY_SUCCESS_EMPTY:
                // Empty result: the cursor stays on the current tab, the empty layout gets
                // tab-specific text (no goods or no shops), and it replaces the list.
                mFavoriteAdapter.updateStatus();
                if (pageState == 0) {
                    checkPageState(pageState);
                    goAroundTv.setText(getResources().getString(R.string.my_favorite_nogood));
                } else {
                    checkPageState(pageState);
                    goAroundTv.setText(getResources().getString(R.string.my_favorite_noshop));
                }
                mListView.setVisibility(View.INVISIBLE);
                emptyLinearLayout.setVisibility(View.VISIBLE);
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite, true);
        setPageTitle(R.string.myFavorite);
        setPageStatisticsTitle(getResources().getString(R.string.my_favorite_title));
        setBackBtnVisibility(View.VISIBLE);
        // Views must be looked up before initDataAndPage, because initStateAndAdapter calls
        // setAdapter on mListView.
        initViewIdAndListener();
        initDataAndPage();
        //2.5s后自动隐藏日期
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                txtDateLine.setVisibility(View.GONE);
            }
        }, 2500);
    }

    private void initDataAndPage() {
        // Created before the first adapter, since every FavoriteAdapter takes this loader in its
        // constructor.
        mImageLoader = new ImageLoader(this);
        initStateAndAdapter(0);
        checkWholeState();
    }

    private void initViewIdAndListener() {
        mListView = (PullRefreshLoadListView) findViewById(R.id.favorite);
        goodTv = (TextView) findViewById(R.id.goodTv);
        shopTv = (TextView) findViewById(R.id.shopTv);
        goodCursor = findViewById(R.id.goodCursor);
        shopCursor = findViewById(R.id.shopCursor);
        goAroundBtn = (Button) findViewById(R.id.goAroundBtn);
        goAroundTv = (TextView) findViewById(R.id.goAroundTv);
        emptyLinearLayout = (LinearLayout) findViewById(R.id.emptyLinearLayout);
        emptyLinearLayout.setVisibility(View.INVISIBLE);
        mListView.setVisibility(View.VISIBLE);

        goodTv.setOnClickListener(this);
        shopTv.setOnClickListener(this);
        goAroundBtn.setOnClickListener(this);

        //txtDateLine初始化和赋值的地方
        txtDateLine = (TextView) findViewById(R.id.txt_date);
        // The scroll listener goes on the inner PullUpLoadListView found inside mListView, not on
        // mListView itself.
        PullUpLoadListView pullUpLoadListView = (PullUpLoadListView) mListView.findViewById(R.id.pul_prl);
        pullUpLoadListView.setBackgroundColor(getResources().getColor(R.color.pub_color_twelev));
        pullUpLoadListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //从已加载的本地数据中读取createTime字段
                if (mFavoriteAdapter != null) {
                    // firstVisibleItem is used directly as the adapter index. A non-HashMap item
                    // or an unparsable createTime is only logged, and the date line keeps its
                    // previous text.
                    Object obj = mFavoriteAdapter.getItem(firstVisibleItem);
                    if (obj != null) {
                        try {
                            HashMap<String, DefaultJSONParser.JSONDataHolder> item = (HashMap<String, DefaultJSONParser.JSONDataHolder>) obj;
                            if (item != null && item.containsKey("createTime")) {
                                String strCreateTime = item.get("createTime").getString();
                                Date date = sdf.parse(strCreateTime);
                                String strTimeLine = sdfDest.format(date);
                                txtDateLine.setText(strTimeLine);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        } catch (ClassCastException e) {
                            e.printStackTrace();
                        }
                    }

                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Only the goods tab shows and hides the date line: touch scrolling shows it, and
                // going idle hides it 2s later. The text still updates on both tabs in onScroll.
                if (pageState == 0) {
                    switch (scrollState) {
                        case AbsListView.OnScrollListener.SCROLL_STATE_IDLE://无滚动
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    txtDateLine.setVisibility(View.GONE);
                                }
                            }, 2000);
                            break;
                        case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://触摸滚动时触发
                            txtDateLine.setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        });
        mListView.setOnRefreshListener(new PullRefreshLoadListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down refresh is delegated to whichever adapter is currently attached.
                mFavoriteAdapter.refresh();
            }
        });
        // The context menu is registered on the inner list view returned by getListView.
        registerForContextMenu(mListView.getListView());
    }

    /**
     * Records the tab and attaches a fresh adapter. Any load of the previous adapter is cancelled.
     */
    private void initStateAndAdapter(int pageState) {
        this.pageState = pageState;
        if (mFavoriteAdapter != null) {
            mFavoriteAdapter.cancelLoad();
        }
        mFavoriteAdapter = new FavoriteAdapter(FavoriteActivity.this, mHandler, mImageLoader, pageState);
        mListView.setAdapter(mFavoriteAdapter);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.goodTv:
                StatisticsTools.setClickEvent("1301302");
                // Switching tabs rebuilds the adapter for that tab and enlarges the chosen label
                // (30px against 26px for the other).
                initStateAndAdapter(0);
                goodTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.android_public_text_size_30px));
                shopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px));
                break;
            case R.id.shopTv:
                StatisticsTools.setClickEvent("1301303");
                initStateAndAdapter(1);
                goodTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px));
                shopTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.android_public_text_size_30px));
                break;
            case R.id.goAroundBtn:
                StatisticsTools.setClickEvent("1301306");
                Intent intentHome = new Intent(this, HomeMenuActivity.class);
                // CLEAR_TOP closes activities that sit above an existing home instance in the
                // task; this screen then finishes itself as well.
                intentHome.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intentHome);
                finish();
                break;
        }
    }

    /**
     * Resets the screen to the non-empty state: the cursor follows pageState, the list is shown
     * and the empty layout is hidden.
     */
    private void checkWholeState() {
        checkPageState(pageState);
        emptyLinearLayout.setVisibility(View.INVISIBLE);
        mListView.setVisibility(View.VISIBLE);
    }

    private void checkPageState(int pageState) {
        if (pageState == 0) {
            goodCursor.setVisibility(View.VISIBLE);
            shopCursor.setVisibility(View.INVISIBLE);
        } else {
            goodCursor.setVisibility(View.INVISIBLE);
            shopCursor.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6151 is the request code MyFavoriteActivity uses when opening a product detail. On
        // RESULT_OK the current tab reloads.
        if (requestCode == 6151 && resultCode == RESULT_OK) {
            initStateAndAdapter(pageState);
            checkWholeState();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The shops tab reloads on every resume. The goods tab reloads only through tab clicks,
        // handler messages or onActivityResult.
        if(pageState==1){
            initStateAndAdapter(pageState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A pending load is cancelled before the adapter releases its resources.
        mImageLoader.destory();
        if (mFavoriteAdapter != null) {
            mFavoriteAdapter.cancelLoad();
            mFavoriteAdapter.destory();
        }
        if (mListView != null) {
            unregisterForContextMenu(mListView);
        }
    }
}
