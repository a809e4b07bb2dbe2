/*
 * Shows one theme's goods at a time, either in a pull-to-refresh vertical pager or in a
 * pull-to-refresh list, and moves between themes on pulls. showTheme or a pull picks a page code,
 * and refreshData asks adapterHelper to load that theme. Results come back through mHandler: the
 * detail message builds the header items and requests page 1, and the list message appends goods,
 * caches the theme in allList and preferences, and binds an adapter. Pulling down goes to the
 * previous theme, and pulling up loads the next page or the next theme. Cached themes are replayed
 * through UPDATE_THEME. The handler and the pull methods share goodsList, mPageCodes, pageNo, and
 * static flags on FlipLoadingLayout.
 */
package com.mivaro.mobile.overseasbuy.homemenu.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.ui.CategoryActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.logic.HomeGoodsListTestProccessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.ActivitysMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeGoodsMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeItemMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeListItemMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenus;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.PullRefreshMode;
import com.mivaro.mobile.overseasbuy.homemenu.ui.AdapterHelper;
import com.mivaro.mobile.overseasbuy.homemenu.ui.GoodsListAdapter;
import com.mivaro.mobile.overseasbuy.homemenu.ui.GoodsListViewAdapter;
import com.mivaro.mobile.overseasbuy.homemenu.ui.GoodsViewPagerAdapter;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.time.CountDonwManager;
import com.mivaro.mobile.overseasbuy.utils.SystemUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.PullToRefreshBase;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.PullToRefreshListView;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.internal.FlipLoadingLayout;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.verticalviewpager.PullToRefreshViewPager;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.verticalviewpager.VerticalViewPager;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页商品列表
 */
public class HomeGoodsListFragment extends BaseFragment implements View.OnClickListener {

    private final int ZERO = 0;
    private final int ONE = 1;
    private GoodsListViewAdapter listViewAdapter;
    /**
     * List bound to whichever adapter is showing, and replaced when the theme changes. Index 0 is
     * the header advance item, index 1 is the optional pic-and-text item, and the goods follow.
     */
    private ArrayList<HomeGoodsMode> goodsList = new ArrayList<HomeGoodsMode>();
    /**
     * Cache of loaded themes, where each entry maps a page code to its HomeItemMode.
     * getHomeItemMode reads it, addListToAlllist writes it, and isHasHistoryData uses it to choose
     * replay over refetch.
     */
    private ArrayList<Map<String, HomeItemMode>> allList = new ArrayList<Map<String, HomeItemMode>>();
    /**
     * Map that addListToAlllist puts each theme into before appending it to allList.
     */
    private Map<String, HomeItemMode> pageCodeMap = new HashMap<String, HomeItemMode>();
    /**
     * Theme list from HomeMenus, where each map is keyed by page code. getIndex returns the
     * Integer stored under that key, not the list position.
     */
    private ArrayList<Map<String, Integer>> pageCodeSerisList = new ArrayList<Map<String, Integer>>();
    /**
     * Next list page to request. It is reset to 1 for a new theme and set to the received page
     * number plus 1 while more pages remain.
     */
    private int pageNo;
    /**
     * Either 1 when the current theme has a pic-and-text item at goodsList index 1, or 0. It is
     * added to the expected item count.
     */
    private int picAndTextNUm = 0;

    /**
     * Element desc of the last entry in themes. It is recomputed in the constructor, in showTheme
     * and on each detail success.
     */
    public static String lastPageCode;
    public boolean isTouch;
    public AdapterHelper adapterHelper;
    private HomeItemMode homeItemModes;
    private HomeMenusInfoMode menu;
    /**
     * Carries a PullRefreshMode so that a cached theme is redrawn through updateHistoryThemeView.
     */
    private final int UPDATE_THEME = 628865;
    /**
     * Ends the refresh animation on both the list and the pager.
     */
    private final int CLOSE_UPDATE_VIEW = 628866;
    private HomeMenus homeMenus;
    private ArrayList<ActivitysMode> activityList;
    /**
     * Position text shown for the current theme as index+1 over the theme count, so index 2 of 5
     * gives "3/5".
     */
    public static String currentTheme = "";


    /**
     * Bound to the looper of the thread that constructs the fragment. Every message, whatever its
     * code, first ends both refresh indicators and hides the inner loading view.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mPullViewPager.onRefreshComplete();
            mPullListView.onRefreshComplete();
            hideInnerLoadView();
            switch (msg.what) {
                case HomeMenuConstants.MSG_HOME_GOODS_DETAIL_SUCCESS:
                    if (msg.obj != null) {
                        // Page 1 makes the list-success branch treat the reply as a fresh list
                        // (num stays 0) instead of an appended page.
                        pageNo = 1;
                        homeItemModes = (HomeItemMode) msg.obj;
                        if (homeItemModes != null) {
                            mPageCodes = homeItemModes.getPageCode();
                            Map<String, Integer> pageCodeMap = new HashMap<String, Integer>();
                            if (themes != null && !themes.isEmpty() && themes.get(themes.size() - 1) != null) {
                                lastPageCode = themes.get(themes.size() - 1).getElementDesc();
                            }
                            // A new list replaces the previous theme's items. Adapters keep the
                            // old list until the list-success branch rebuilds them.
                            goodsList = new ArrayList<HomeGoodsMode>();
                            HomeGoodsMode homeGoodsModel = new HomeGoodsMode();
                            // Without an advance list, only a toast is shown and no list request
                            // is sent, so the previous theme stays on screen. Otherwise get(0)
                            // below needs a non-empty list.
                            if (homeItemModes.getAdvanceList() == null) {
                                ToastUtil.showMessage("主题加载失败");
                                break;
                            }
                            // 广告模板
                            homeGoodsModel.setHomeAdvanceMode(homeItemModes.getAdvanceList().get(0));
                            homeGoodsModel.setPageType(homeItemModes.getPageType());
                            homeGoodsModel.setPageCode(mPageCodes);
                            homeGoodsModel.setFlashTotal(homeItemModes.getFlashTotal());
                            homeGoodsModel.setTotalCount(homeItemModes.getTotalCount());
                            homeGoodsModel.setActivityList(activityList);

                            // 商品推荐小图：记录是否需要数据在list中+1
                            HomeGoodsMode homeGoodsModel2 = null;
                            // A pic-and-text item is inserted only when the list has entries, and
                            // picAndTextNUm records whether it was.
                            if (null != homeItemModes.getPicAndTextList() && homeItemModes.getPicAndTextList().size() > 0) {
                                HomeGoodsMode mode = new HomeGoodsMode();
                                mode.setPicAndTextMode(homeItemModes.getPicAndTextList());
                                homeGoodsModel2 = mode;
                                picAndTextNUm = 1;
                            } else {
                                picAndTextNUm = 0;
                            }

                            // 总数加上广告模板项和图文推荐项
                            homeGoodsModel.setTotalCount(homeItemModes.getTotalCount() + 1 + picAndTextNUm);
                            // The header is always at index 0. The list-success branch and
                            // updateHistoryThemeView read its page type to choose pager or list.
                            goodsList.add(0, homeGoodsModel);

                            if (null != homeGoodsModel2) {
                                // 添加到list第一项的后面
                                goodsList.add(1, homeGoodsModel2);
                            }

                            homeItemModes.setGoodsList(goodsList);
                            // Requests page 1 of this theme's goods by page id and model id, with
                            // true as the first argument. refreshUp passes false when it asks for
                            // later pages.
                            adapterHelper.sendListRequest(true, homeItemModes.getPageId(), homeItemModes.getModelFullId(), pageNo);
                        }
                    }
                    break;
                // On failure the toast is shown and isNetException is set; pageNo and goodsList
                // are left as they were.
                case HomeMenuConstants.MSG_HOME_GOODS_DETAIL_FAIL: // 请求失败
                    ToastUtil.showMessage(R.string.pub_tip_req_error_retry);
                    mPullViewPager.onRefreshComplete();
                    isNetException = true;
                    break;

                // Shows or hides the title bar by menu type. With the default "theme" type it
                // hides the bar, and otherwise it shows the bar with mTitle and sets mNotGone.
                case 11112:
                    if ("theme".equals(mMenuType)) {
                        mHomeTitlebar.setVisibility(View.GONE);
                    } else {
                        mNotGone = true;
                        mHomeTitlebar.setVisibility(View.VISIBLE);
                        mHomeTitleName.setText(mTitle);
                    }
                    break;
                // Scrolls the list so that row 3 sits 44dp (converted to pixels) below the top.
                case HomeMenuConstants.MSG_RESET_POSTION:
                    int topOffset = SystemUtils.dip2px(getActivity(), 44);
                    mListView.setSelectionFromTop(3, topOffset);
                    break;
                // There is no break here, so control falls into UPDATE_THEME and msg.obj must be a
                // PullRefreshMode.
                case 1607537:
                    mPullViewPager.onRefreshComplete();
                    // 继续执行主题更新

                case UPDATE_THEME:
                    PullRefreshMode refreshModel = (PullRefreshMode) msg.obj;
                    updateHistoryThemeView(refreshModel);
                    break;

                case CLOSE_UPDATE_VIEW:

                    mPullListView.onRefreshComplete();
                    mPullViewPager.onRefreshComplete();
                    break;
                // Appends a received page of goods and rebuilds the adapter for the current theme.
                case HomeMenuConstants.MSG_HOME_GOODS_LIST_SUCCESS:
                    if (msg.obj != null) {
                        // Prefers the cached HomeItemMode for mPageCodes, so the goods end up on
                        // that theme's entry.
                        if ((getHomeItemMode(allList, mPageCodes)) != null) {
                            homeItemModes = getHomeItemMode(allList, mPageCodes);
                        }
                        HomeListItemMode listMode = (HomeListItemMode) msg.obj;
                        int num = 0;
                        // For later pages, num is the index where the new items will start. For
                        // example, with 12 items shown, page 2 starts at 12.
                        if (1 != pageNo) {
                            num = goodsList.size();
                        }
                        // On the last page the shared isTheme flag is set and pageNo is not
                        // advanced. Otherwise a received page 2 makes the next request page 3.
                        if (listMode.getLastPage()) {
                            FlipLoadingLayout.isTheme = true;
                        } else {
                            FlipLoadingLayout.isTheme = false;
                            pageNo = listMode.getPageNo() + 1;
                        }
                        // Goods are appended only while the expected total is at least the current
                        // size. For example, a total of 20, flash 0, and a pic item gives 22, so a
                        // 22-item list still accepts a page.
                        if ((listMode.getTotalCount() + listMode.getFlashTotal() + 1 + picAndTextNUm) >= goodsList
                                .size()) {
                            goodsList.addAll(listMode.getGoodsList());
                        }

                        homeItemModes.setGoodsList(goodsList);
                        addListToAlllist(mPageCodes, homeItemModes);

                        // The header's page type "7" selects the vertical pager, and any other
                        // value selects the list.
                        if ("7".equals(goodsList.get(0).getHomeAdvanceMode().getPageType())) {
                            setBigModleVisible();
                            // With no activity the refresh is closed and the branch ends, which
                            // also skips the preferences write below.
                            if (getActivityContext() == null) {
                                mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
                                break;
                            }
                            viewPagerAdapter = new GoodsViewPagerAdapter(goodsList, getActivityContext(), mHomeMenuActivity,
                                    mHandler);

                            mViewPager.setAdapter(viewPagerAdapter);
                            mViewPager.requestFocus();
                            // After an appended page, the view jumps to the first new item. A
                            // first page leaves it at the top.
                            if (num > 1) {
                                // 定位到新加载的第一项
                                mViewPager.setCurrentItem(num);
                            }
                        } else {
                            setSmallModleVisible();
                            mListView.requestFocus();
                            if (getActivityContext() == null) {
                                mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
                                break;
                            }
                            listViewAdapter = new GoodsListViewAdapter(goodsList, getActivityContext(), mHandler,
                                    mMenuType);
                            mListView.setAdapter(listViewAdapter);
                            if (num > 1) {
                                mListView.setSelection(num);
                            }
                        }

                        // Persists the list under page code plus the processor key. showTheme
                        // reads it back when a cached entry has no goods list.
                        SuningEBuyConfig.getInstance().putPreferencesObj(
                                mPageCodes + HomeGoodsListTestProccessor.key, goodsList);
                    }
                    break;
                default:
                    break;
            }
        }

    };
    private String mPageCodes;
    private String mMenuType = "theme";
    private boolean isNetException = false;
    GestureDetector gestureDetector;
    public float x;
    public float y;

    /**
     * Public no-arg constructor for framework re-creation. With it, homeMenus, themes and
     * mPageCodes stay unset until showTheme runs.
     */
    public HomeGoodsListFragment() {
    }

    /**
     * A null menu is loaded from the "themes" preference, and if that is also missing, the theme
     * fields stay null. A non-null menu is saved there for later fallbacks.
     */
    @SuppressLint("ValidFragment")
    public HomeGoodsListFragment(HomeMenus menu, String pageCode) {
        super();
        homeMenus = menu;
        if (null == homeMenus) {
            homeMenus = (HomeMenus) SuningEBuyConfig.getInstance().getPreferencesObj("themes");
            if (null == homeMenus) {
                return;
            }
        } else {
            SuningEBuyConfig.getInstance().putPreferencesObj("themes", homeMenus);
        }
        activityList = homeMenus.getActivityList();
        themes = homeMenus.getInfoMode();

        pageCodeSerisList = homeMenus.getThemeList();
        if (themes != null && !themes.isEmpty() && themes.get(themes.size() - 1) != null) {
            lastPageCode = themes.get(themes.size() - 1).getElementDesc();
        }
        mPageCodes = pageCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    private String mTitle;
    private PullToRefreshListView mPullListView;
    private ListView mListView;
    private RelativeLayout mHomeTitlebar;
    private TextView mHomeTitleName;
    private ImageView mBtnMenu, btnRight, mFragmentMenuBtn;
    private HomeMenuActivity mHomeMenuActivity;
    private boolean mNotGone = false;
    private GoodsListAdapter mAdapter;
    private TextView mNoDataText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout view = (RelativeLayout) inflater.inflate(R.layout.fragment_home_listview, container,
                false);

        // The helper gets mHandler and the current goodsList instance. Later detail replies create
        // new list objects.
        adapterHelper = new AdapterHelper(getActivityContext(), mHandler, mMenuType, goodsList);
        initView(view);
        setRefreshListener();
        // The pager starts visible. setBigModleVisible and setSmallModleVisible toggle it once
        // data arrives.
        mPullViewPager.setVisibility(View.VISIBLE);
        gestureDetector = new GestureDetector(getActivityContext(), new GestureListener());

        return view;
    }

    private void setRefreshListener() {
        mPullListView.setOnRefreshListener(listViewRefreshListener);
        mPullViewPager.setOnRefreshListener(viewPagerRefreshListener);
    }

    /**
     * Sends the load for one theme through adapterHelper, which was built with mHandler.
     */
    private void refreshData(String pageCodes) {
        adapterHelper.sendPagerCodeRequest(pageCodes);
    }

    /**
     * Returns the element desc at index in the menu's infoMode, or null when the menu or its list
     * is missing or empty. An index outside the list throws from ArrayList.get.
     */
    private String getPageCode(HomeMenus homeMenu, int index) {
        String pageCode = null;
        if (null != homeMenu && null != homeMenu.getInfoMode() && !homeMenu.getInfoMode().isEmpty()) {
            pageCode = homeMenu.getInfoMode().get(index).getElementDesc();
        }
        return pageCode;
    }

    /**
     * Pull-down target is the previous theme. getIndex 3 with 5 themes gives 2, while 0, -1, or a
     * value at or past the size give 0.
     */
    private void refreshDown(boolean isListView, boolean isDown) { // 下拉刷新
        if (null != pageCodeSerisList) {
            FlipLoadingLayout.isLastTheme = false;
            int index = getIndex(mPageCodes);
            if (index == 0) {
                index = 0;
            } else if (index == 1 && pageCodeSerisList.size() == 1) {
                index = index - 1;
            } else if (index > 0 && index < pageCodeSerisList.size()) {
                index = index - 1;
            } else {
                index = 0;
            }

            String pageCode = getPageCode(homeMenus, index);

            // On the first theme, a cached entry is replayed with isFirst set so the view returns
            // to item 0, and otherwise the theme is fetched again.
            if (getIndex(mPageCodes) == 0) { // 第一个主题
                if (null == getHomeItemMode(allList, mPageCodes)) {
                    refreshData(mPageCodes);
                } else {
                    PullRefreshMode refreshModel = new PullRefreshMode();
                    refreshModel.pageCode = mPageCodes;
                    refreshModel.index = index;
                    refreshModel.isDown = isDown;
                    refreshModel.isListView = isListView;
                    refreshModel.isFirst = true;
                    Message message = mHandler.obtainMessage();
                    message.what = UPDATE_THEME;
                    message.obj = refreshModel;
                    mHandler.sendMessage(message);
                }

            } else { // 非第一个主题
                // For other themes, the previous theme is replayed only when its cache holds
                // goods, and otherwise it is fetched.
                if (isHasHistoryData(pageCode)) {
                    Message message = mHandler.obtainMessage();
                    PullRefreshMode refreshModel = new PullRefreshMode();
                    refreshModel.pageCode = pageCode;
                    refreshModel.index = index;
                    refreshModel.isDown = isDown;
                    refreshModel.isListView = isListView;
                    message.what = UPDATE_THEME;
                    message.obj = refreshModel;
                    mHandler.sendMessage(message);
                } else {
                    refreshData(pageCode);
                }
            }
        }
    }

    /**
     * When isLastTheme is set, a pull-up only closes the refresh. Otherwise it loads the next page
     * of the current theme or moves to the next theme.
     */
    private void refreshUp(boolean isListView, boolean isDown) { // 上拉刷新
        if (null != pageCodeSerisList) {
            LogX.i("yyj", "isLastTheme up refresh A: " + FlipLoadingLayout.isLastTheme);
            if (FlipLoadingLayout.isLastTheme) {
                mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
                LogX.i("yyj", "isLastTheme up refresh B: " + FlipLoadingLayout.isLastTheme);

            } else {
                int index = getIndex(mPageCodes);
                HomeItemMode homeItemModes = getHomeItemMode(allList, mPageCodes);
                // A next-page request is sent only when the theme is cached and the last item is
                // not flagged as the last page. The request uses pageNo from the last list reply.
                if (null != homeItemModes && null != goodsList && !goodsList.isEmpty()
                        && !goodsList.get(goodsList.size() - 1).isLastPage()) {
                    FlipLoadingLayout.isTheme = false;
                    adapterHelper.sendListRequest(false, homeItemModes.getPageId(), homeItemModes.getModelFullId(),
                            pageNo);
                } else {
                    // Branch order matters: one theme stays at 0, and the last index sets
                    // isLastTheme and stays. Otherwise the index grows by 1, so index 1 of 4 goes
                    // to 2 and shows "3/4", and out-of-range values go to 0.
                    if (index == 0 && pageCodeSerisList.size() == 1) {
                        index = 0;
                    } else if (index == 0 && pageCodeSerisList.size() > 1) {
                        index = index + 1;
                    } else if (index == pageCodeSerisList.size() - 1) {
                        FlipLoadingLayout.isLastTheme = true;
                        index = pageCodeSerisList.size() - 1;
                    } else if (index > 0 && index < pageCodeSerisList.size()) {
                        index = index + 1;
                    } else {
                        index = 0;
                    }

                    currentTheme = index + 1 + "/" + pageCodeSerisList.size();
                    FlipLoadingLayout.isTheme = true;

                    String pageCode = getPageCode(homeMenus, index);
                    if (isHasHistoryData(pageCode)) {
                        Message message = mHandler.obtainMessage();
                        PullRefreshMode refreshModel = new PullRefreshMode();
                        refreshModel.pageCode = pageCode;
                        refreshModel.index = index;
                        refreshModel.isDown = isDown;
                        refreshModel.isListView = isListView;
                        message.what = UPDATE_THEME;
                        message.obj = refreshModel;
                        mHandler.sendMessage(message);
                    } else {
                        refreshData(pageCode);
                    }
                }
            }
        }
    }

    /**
     * True only when the theme is cached and its goods list has at least one item. An empty cached
     * list counts as no history.
     */
    private boolean isHasHistoryData(String pageCode) {
        boolean isHasHistory = false;
        if (null != allList) {
            HomeItemMode homeItemMode = getHomeItemMode(allList, pageCode);
            if (null != homeItemMode && null != homeItemMode.getGoodsList()
                    && homeItemMode.getGoodsList().size() > 0) {
                isHasHistory = true;
            }
        }
        return isHasHistory;
    }

    /**
     * Switches mPageCodes to the replayed theme and restores its cached goods. It picks pager or
     * list from the header page type, then positions the view.
     */
    private void updateHistoryThemeView(PullRefreshMode refreshMode) {
        if (null != refreshMode) {
            mPageCodes = refreshMode.pageCode;
            int index = refreshMode.index;
            currentTheme = index + 1 + "/" + pageCodeSerisList.size();
            String pageCode = refreshMode.pageCode;
            boolean isListView = refreshMode.isListView;
            boolean isDown = refreshMode.isDown;
            boolean isFirst = refreshMode.isFirst;

            // The refresh is closed before the rebuild, so the indicator stops even when no
            // activity is attached.
            mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);

            if (null != getHomeItemMode(allList, pageCode)) {
                goodsList = getHomeItemMode(allList, pageCode).getGoodsList();
            }
            // isListView is overwritten here by the chosen view type. The position rule below
            // depends on the view actually shown, not on which widget was pulled.
            if (null != goodsList && "7".equals(goodsList.get(0).getHomeAdvanceMode().getPageType())) {
                isListView = false;
                setBigModleVisible();
                if (getActivityContext() == null) {
                    mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
                } else {
                    viewPagerAdapter = new GoodsViewPagerAdapter(goodsList, getActivityContext(), mHomeMenuActivity,
                            mHandler);
                    mViewPager.setAdapter(viewPagerAdapter);
                    viewPagerAdapter.notifyDataSetChanged();
                    // A pull-down that is not on the first theme lands on the last item of the
                    // previous theme. Every other case starts at item 0.
                    if (!isListView && isDown && !isFirst) {
                        mViewPager.setCurrentItem(goodsList.size() - 1);
                    } else {
                        mViewPager.setCurrentItem(0);
                    }


                }
            } else {
                isListView = true;
                setSmallModleVisible();
                if (getActivityContext() == null) {
                    mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
                } else {

                    listViewAdapter = new GoodsListViewAdapter(goodsList, getActivityContext(), mHandler, mMenuType);
                    mListView.setAdapter(listViewAdapter);
                    if (isListView && isDown && !isFirst) {
                        mListView.setSelection(goodsList.size() - 1);
                    } else {
                        mListView.setSelection(0);

                    }

                }
            }

        }
    }

    /**
     * Tries getActivity(), then the inherited getActivitys(), then the activity saved in
     * onActivityCreated. It returns null when all three are null.
     */
    private FragmentActivity getActivityContext() {
        return getActivity() != null ? getActivity() : getActivitys() != null ? getActivitys()
                : mHomeMenuActivity != null ? mHomeMenuActivity : null;
    }

    /**
     * Removes the last allList entry whose map holds pagecode, then puts the item into pageCodeMap
     * and appends pageCodeMap to allList.
     */
    private void addListToAlllist(String pagecode, HomeItemMode itemMode) {
        int index = -1;
        if (null != allList) {
            if (!allList.isEmpty()) {
                for (int i = 0; i < allList.size(); i++) {
                    if (allList.get(i).containsKey(pagecode))
                        index = i;
                }
            }
            if (index != -1) {
                allList.remove(index);
            }
            pageCodeMap.put(pagecode, itemMode);
            allList.add(pageCodeMap);
        }
    }

    /**
     * Shows the pager pair and hides the list pair, then queues CLOSE_UPDATE_VIEW to end any
     * refresh.
     */
    private void setBigModleVisible() {
        mViewPager.setVisibility(View.VISIBLE);
        mPullViewPager.setVisibility(View.VISIBLE);
        mListView.setVisibility(View.GONE);
        mPullListView.setVisibility(View.GONE);

        mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
    }

    /**
     * Shows the list pair and hides the pager pair, then queues CLOSE_UPDATE_VIEW to end any
     * refresh.
     */
    private void setSmallModleVisible() {
        mViewPager.setVisibility(View.GONE);
        mPullViewPager.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
        mPullListView.setVisibility(View.VISIBLE);

        mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
    }

    /**
     * Returns -1 for a null or empty list. Otherwise it finds the last map holding the code and
     * returns that map's stored Integer.
     */
    private int getIndex(String pageCode) {
        int index = 0;
        if (null == pageCodeSerisList) {
            return -1;
        }
        if (pageCodeSerisList.isEmpty()) {
            return -1;
        }
        for (int i = 0; i < pageCodeSerisList.size(); i++) {
            if (pageCodeSerisList.get(i).containsKey(pageCode)) {
                index = i;
            }
        }

        // If no map matched, index is still 0. It is -1 unless map 0 holds the code.
        index = null == pageCodeSerisList.get(index) ? -1 : !pageCodeSerisList.get(index).containsKey(pageCode) ? -1
                : pageCodeSerisList.get(index).get(pageCode);

        return index;
    }

    private ArrayList<HomeMenusInfoMode> themes;
    private GoodsViewPagerAdapter viewPagerAdapter;
    private VerticalViewPager mViewPager;
    private PullToRefreshViewPager mPullViewPager;

    /**
     * Entry point for choosing a theme from outside, and it clears isLastTheme. A null menu falls
     * back to the "themes" preference, and the call returns early if that is missing too.
     */
    public void showTheme(HomeMenus homeMenu, int index, String pageCode) {
        FlipLoadingLayout.isLastTheme = false;
        if (null == homeMenu) {
            homeMenu = (HomeMenus) SuningEBuyConfig.getInstance().getPreferencesObj("themes");
            if (null == homeMenu) {
                return;
            }
        }
        homeMenus = homeMenu;
        activityList = homeMenus.getActivityList();

        if (null != homeMenu && null != homeMenu.getInfoMode()) {
            themes = homeMenu.getInfoMode();
            // The pageCode argument replaces this value below, so the argument decides which theme
            // is shown.
            mPageCodes = homeMenu.getInfoMode().get(index).getElementDesc();

        }

        pageCodeSerisList = homeMenus.getThemeList();
        if (themes != null && !themes.isEmpty() && themes.get(themes.size() - 1) != null) {
            lastPageCode = themes.get(themes.size() - 1).getElementDesc();
        }
        // Example: index 0 with 3 themes gives "1/3".
        currentTheme = index + 1 + "/" + pageCodeSerisList.size();
        mPageCodes = pageCode;
        mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
        // Index 0 always triggers a fresh load. Other indexes use the allList cache first, then
        // the persisted list, then a network load.
        if (0 == index) {
            refreshData(mPageCodes);
        } else {
            if (null != getHomeItemMode(allList, mPageCodes)) {
                goodsList = getHomeItemMode(allList, mPageCodes).getGoodsList();
                if (goodsList == null)
                    goodsList = (ArrayList<HomeGoodsMode>) SuningEBuyConfig.getInstance().getPreferencesObj(
                            pageCode + HomeGoodsListTestProccessor.key);
                // An empty restored list fails at get(0), because only null is checked.
                if (goodsList != null && "7".equals(goodsList.get(0).getHomeAdvanceMode().getPageType())) {
                    setBigModleVisible();
                    if (getActivityContext() == null) {
                        mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
                    } else {
                        viewPagerAdapter = new GoodsViewPagerAdapter(goodsList, getActivityContext(), mHomeMenuActivity,
                                mHandler);
                        mViewPager.setAdapter(viewPagerAdapter);
                        mViewPager.requestFocus();
                    }

                } else {
                    setSmallModleVisible();
                    if (getActivityContext() == null) {
                        mHandler.sendEmptyMessage(CLOSE_UPDATE_VIEW);
                    } else {
                        listViewAdapter = new GoodsListViewAdapter(goodsList, getActivityContext(), mHandler, mMenuType);
                        mListView.setAdapter(listViewAdapter);
                        mListView.requestFocus();
                    }

                }
            } else {
                refreshData(mPageCodes);
            }
        }
    }

    /**
     * Returns the goods item from the first allList map holding the code. It returns null for a
     * null code or when nothing matches.
     */
    private HomeItemMode getHomeItemMode(ArrayList<Map<String, HomeItemMode>> allList, String pageCode) {
        for (int i = 0; i < allList.size(); i++) {
            if (!allList.isEmpty() && null != pageCode && allList.get(i).containsKey(pageCode)) {
                return allList.get(i).get(pageCode);
            }
        }
        return null;
    }

    /**
     * Drives refreshDown and refreshUp from the list. isListView is true, and only pull-down
     * passes isDown as true.
     */
    private PullToRefreshBase.OnRefreshListener2<ListView> listViewRefreshListener = new PullToRefreshBase.OnRefreshListener2<ListView>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 下拉刷新
            refreshDown(true, true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // 上拉刷新
            refreshUp(true, false);
        }
    };

    /**
     * Same as the list listener, with isListView false for the pager.
     */
    private PullToRefreshBase.OnRefreshListener2<VerticalViewPager> viewPagerRefreshListener = new PullToRefreshBase.OnRefreshListener2<VerticalViewPager>() {
        @Override
        public void onPullDownToRefresh(PullToRefreshBase<VerticalViewPager> refreshView) {

            refreshDown(false, true);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<VerticalViewPager> refreshView) {

            refreshUp(false, false);
        }
    };

    /**
     * mHomeMenuActivity is set only when the host is a HomeMenuActivity. The menu buttons in
     * onClick and the pager adapter depend on it.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof HomeMenuActivity) {
            mHomeMenuActivity = (HomeMenuActivity) getActivity();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:// 菜单按钮被点击
                mHomeMenuActivity.showMenu();
                break;
            case R.id.fragment_menu_btn:
                mHomeMenuActivity.showMenu();

                break;
            case R.id.btn_menu_rihgt:
                startActivity(new Intent(getActivityContext(), CategoryActivity.class));

                break;

            default:
                break;
        }
    }

    /**
     * Stops the shared countdown and releases adapterHelper when the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        CountDonwManager.stopCountDown();
        if (null != adapterHelper) {
            adapterHelper.destory();
        }
    }

    /**
     * Resets the static FlipLoadingLayout flags so that a new view does not inherit last-theme
     * state. Then it binds widgets and sets the pull labels.
     */
    private void initView(View view) {
        FlipLoadingLayout.isTheme = false;
        FlipLoadingLayout.isLastTheme = false;
        mPullListView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
        mPullViewPager = (PullToRefreshViewPager) view.findViewById(R.id.pull_refresh_viewpager);
        mPullViewPager.getLoadingLayoutProxy().setPullLabel("加载上一主题");
        mPullViewPager.getLoadingLayoutProxy().setRefreshingLabel("加载成功");
        mPullViewPager.getLoadingLayoutProxy().setReleaseLabel("努力加载中...");
        mPullListView.getLoadingLayoutProxy().setPullLabel("加载上一主题");
        mPullListView.getLoadingLayoutProxy().setRefreshingLabel("加载成功");
        mPullListView.getLoadingLayoutProxy().setReleaseLabel("努力加载中...");
        // BOTH enables pull-down to the previous theme and pull-up to the next page or theme.
        mPullListView.setMode(PullToRefreshBase.Mode.BOTH);
        mListView = mPullListView.getRefreshableView();
        mViewPager = mPullViewPager.getRefreshableView();
        mViewPager.setOffscreenPageLimit(0);
        mHomeTitlebar = (RelativeLayout) view.findViewById(R.id.home_titlebar);
        mBtnMenu = (ImageView) view.findViewById(R.id.btn_menu);

        btnRight = (ImageView) view.findViewById(R.id.btn_menu_rihgt);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        mFragmentMenuBtn = (ImageView) view.findViewById(R.id.fragment_menu_btn);

        mHomeTitleName = (TextView) view.findViewById(R.id.home_titlebar_name);
        mNoDataText = (TextView) view.findViewById(R.id.no_data);

        mHomeTitleName.setText(mTitle);

        // The "category" type shows the title bar and hides the drawer button. The default "theme"
        // type does the reverse and leaves the top line transparent.
        boolean shouldHide = "category".equals(mMenuType);
        mBtnMenu.setVisibility(shouldHide ? View.GONE : View.VISIBLE);
        mHomeTitlebar.setVisibility(shouldHide ? View.VISIBLE : View.GONE);
        View line = view.findViewById(R.id.top_line);
        line.setBackgroundColor(getResources().getColor(shouldHide ? R.color.menu_all_bg : android.R.color.transparent));
        (shouldHide ? mHomeTitlebar : mBtnMenu).bringToFront();
        mBtnMenu.setOnClickListener(this);
        mFragmentMenuBtn.setOnClickListener(this);
    }

    /**
     * Stores the title for later use by initView and message 11112. The text changes now only if
     * the name view is visible, and the no-data text is hidden.
     */
    public void changeThemeTitle(String title) {
        mNotGone = false;
        showNoDataView(false);
        mTitle = title;
        if (mHomeTitleName.getVisibility() == View.VISIBLE) {
            mHomeTitleName.setText(title);
        }
    }

    private void showNoDataView(boolean isShow) {
        if (mNoDataText != null) {
            mNoDataText.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    public void onLoginChange() {
        if (adapterHelper != null) {
            adapterHelper.onLoginStateChange();
            onFavoriteChange();
        }
    }

    /**
     * Posted to mHandler so the adapters refresh on the handler's thread. Each adapter is skipped
     * while null.
     */
    public void onFavoriteChange() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != viewPagerAdapter) {
                    viewPagerAdapter.notifyDataSetChanged();
                }
                if (listViewAdapter != null) {
                    listViewAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void hideDrawerButton() {
        if (mBtnMenu != null && mBtnMenu.getVisibility() != View.GONE) {
            mBtnMenu.setVisibility(View.GONE);
        }
    }

    /**
     * The drawer button is shown only for the "theme" type, and it is hidden for every other type.
     */
    public void showDrawerButton() {
        if (isThemeFragment()) {
            if (mBtnMenu != null && mBtnMenu.getVisibility() != View.VISIBLE) {
                mBtnMenu.setVisibility(View.VISIBLE);
            }
        } else {
            if (mBtnMenu != null && mBtnMenu.getVisibility() != View.GONE) {
                mBtnMenu.setVisibility(View.GONE);
            }
        }
    }

    public boolean isThemeFragment() {
        return "theme".equals(mMenuType);
    }


    /**
     * Theme index from the header's page code through getIndex, which may be -1. It returns 0 when
     * there is no list or no header code.
     */
    public int getPosition() {

        String pageCode = null;
        if (goodsList != null && !goodsList.isEmpty() && goodsList.get(0) != null
                && goodsList.get(0).getHomeAdvanceMode() != null
                && goodsList.get(0).getHomeAdvanceMode().getPageCode() != null) {
            pageCode = goodsList.get(0).getHomeAdvanceMode().getPageCode();
            return getIndex(pageCode);
        } else {
            return 0;
        }
    }

    /**
     * Logs each gesture. onDown, onFling and onSingleTapUp return true without other work.
     */
    class GestureListener extends GestureDetector.SimpleOnGestureListener {
        public boolean onDoubleTap(MotionEvent e) {
            LogX.i("TEST", "onDoubleTap");
            return super.onDoubleTap(e);
        }

        public boolean onDown(MotionEvent e) {
            LogX.i("TEST", "onDown");
            return true;
        }

        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            LogX.i("TEST", "onFling:velocityX = " + velocityX + " velocityY" + velocityY);
            return true;

        }

        public void onLongPress(MotionEvent e) {
            LogX.i("TEST", "onLongPress");
            super.onLongPress(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            LogX.i("TEST", "onScroll:distanceX = " + distanceX + " distanceY = " + distanceY);
            // Either branch starts CargoDetailActivity. The 50-pixel left-move check only selects
            // which log line is written.
            if (e1.getX() - e2.getX() > 50) {
                startActivity(new Intent(getActivityContext(), CargoDetailActivity.class));
                LogX.i("yyj", "UP : x" + x + " y:" + y + " state: " + true);
            } else {
                LogX.i("yyj", "UP : x" + x + " y:" + y + " state: " + false);
                startActivity(new Intent(getActivityContext(), CargoDetailActivity.class));
            }
            return true;
        }

        public boolean onSingleTapUp(MotionEvent e) {
            LogX.i("TEST", "onSingleTapUp");
            return true;
        }
    }
}
