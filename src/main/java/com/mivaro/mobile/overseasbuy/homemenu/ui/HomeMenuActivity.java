/*
 * Hosts the home screen: a DrawerLayout whose side list shows server-supplied themes, and a
 * content frame that swaps a theme goods-list fragment, a category fragment and a personal-center
 * fragment by hiding every existing one and then adding or showing one in a single transaction.
 * Menu data is requested from HomeMenusProcessor with mHandler and handled in handleMessage, which
 * caches it in the config preferences, selects the first theme and then replays any push target
 * read from the launch intent. Cached themes and categories fill the list in initView before a
 * reply arrives, and a failure reply falls back to the cached themes. Login and favorite changes
 * arrive through UpdateStateResolver, and navigation requests arrive through the mHomeContent
 * callback handed to the application; both are passed on to the open fragments.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.category.ui.CategoryActivity;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.fragment.HomeCatagoryFragment;
import com.mivaro.mobile.overseasbuy.homemenu.fragment.HomeGoodsListFragment;
import com.mivaro.mobile.overseasbuy.homemenu.logic.HomeMenusProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenus;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.OnLineTimeMode;
import com.mivaro.mobile.overseasbuy.host.version.ui.VersionInfoListener;
import com.mivaro.mobile.overseasbuy.host.version.ui.VersionUpdateControl;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.ui.PerCenterFragment;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.ui.MyFavoriteActivity;
import com.mivaro.mobile.overseasbuy.search.logical.HotWordProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.ui.ShoppingCartActivity;
import com.mivaro.mobile.overseasbuy.time.OnLineTimeController;
import com.mivaro.mobile.overseasbuy.time.OnLineTimeManager;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.CommonUtil;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HomeMenuActivity extends BaseFragmentActivity implements View.OnClickListener, DrawerLayout.DrawerListener, View.OnKeyListener {

    private static final String TAG = "HomeMenuActivity";
    /**
     * Intent extra keys shared with other screens: the login screen receives LOGIN_INTENT_EXT with
     * one of the two LOGIN_INTENT_*_EXT values, and this activity reads the update flag and the
     * push type and page code from its own launch intent.
     */
    public static final String LOGIN_INTENT_EXT = "HomeMenuActivity.LOGIN_INTENT_EXT";
    public static final String UPDATE_INTENT_FLAG_EXT = "HomeMenuActivity.UPDATE_INTENT_FLAG_EXT";
    public static final String PUSH_INTENT_ACTION_EXT = "HomeMenuActivity.PUSH_INTENT_ACTION_EXT";
    public static final String PUSH_INTENT_PAGE_CODE = "HomeMenuActivity.PUSH_INTENT_PAGE_CODE";
    public static final String LOGIN_INTENT_PERCENTER_EXT = "HomeMenuActivity.LOGIN_INTENT_PERCENTER_EXT";
    public static final String LOGIN_INTENT_FAVORITE_EXT = "HomeMenuActivity.LOGIN_INTENT_FAVORITE_EXT";
    /**
     * Static, so the selected theme index outlives this instance; switchTheme and
     * changeThemeSelection write it, and onDrawerClosed uses it to scroll the theme list back to
     * the selection.
     */
    public static int sSelectTheme = 0; // 主题菜单选中ID
    /**
     * Starts at 200 but onCreate overwrites it with the screen width before initView sizes the
     * drawer from it.
     */
    public static int SLID_WEIGHT = 200; // 侧滑菜单宽度
    public static int width; // 屏幕宽度
    /**
     * Set true by any list scroll or drawer slide and false when the drawer settles open or
     * closed; isAnims is true unless the theme list is flinging.
     */
    public static boolean isSliding = false;
    public static boolean isAnims = false;
    public static int height;// 屏幕高度

    private Button mDrawerToggle; // 更多按按钮
    private ListView mThemeGallery; // 主题列表
    /**
     * Static so the static showMenu can open the drawer without an instance; initView assigns
     * both, and showMenu does nothing until then.
     */
    private static RelativeLayout mReLayout; // 侧滑布局
    private static DrawerLayout mDrawerLayout; // 侧滑界面
    private long mExitTime = 0;
    private ImageLoader mImageLoader;
    private HomeMenus homeMenu, homeMenuCatagory;
    private HomeThemesAdapter mThemeAdapter;
    /**
     * Theme entries drive the side list and switchTheme; category entries are handed to the
     * category screens. Either may be null until cache or network fills it.
     */
    private ArrayList<HomeMenusInfoMode> mThemes, mCategorys;
    private boolean mLoginState;
    private TextView mShopingCartNum;
    /**
     * -1 when the launch intent has no push type, which matches no ShowHomeContent case, so
     * nothing is replayed.
     */
    private int mPushType;
    private String mPushPageCode;
    private AdapterHelper.OnRefreshNetRequest onRefreshNetRequest;
    /**
     * 推送信息
     * */
    private ArrayList<String> mCategoryPageCodes;
    private ArrayList<String> mThemePageCodes;
    /**
     * Lookup tables searched by getIndex: each map holds page codes mapped to an index. They start
     * empty and are replaced by the server's theme list on a successful reply.
     */
    private ArrayList<Map<String, Integer>> pageCodeSerisList = new ArrayList<Map<String, Integer>>();
    private ArrayList<Map<String, Integer>> pcCatagorySerisList = new ArrayList<Map<String, Integer>>();


    private FragmentManager mFmanager;
    private PerCenterFragment mPercenterfragment;
    private FragmentTransaction mTransaction;
    /**
     * Keyed by position; loginStateChange and favoriteStateChange notify every screen stored in
     * mCatagoryMaps.
     */
    private HashMap<Integer, HomeGoodsListFragment> mFragmentMaps = new HashMap<Integer, HomeGoodsListFragment>();
    private HashMap<Integer, HomeGoodsCatagoryActivity> mCatagoryMaps = new HashMap<Integer, HomeGoodsCatagoryActivity>();
    private HomeGoodsListFragment mThemeFragment = null;
    private HomeCatagoryFragment mCatagoryFragment = null;


    /**
     * Content URIs that UpdateStateResolver hands to notifyState; dispatch compares whole URIs
     * with equals, so each suffix under BASE_URI is a distinct event.
     */
    public interface ListStateChangeURI {
        Uri BASE_URI = Uri.parse("content://com.mivaro.mobile.overseasbuy.homemenu.ui");
        Uri LOGIN_CHANGE_STATE = Uri.parse(BASE_URI + "/loginchang");
        Uri LOGIN_CHANGE_STATE_FROM_PERCENTER = Uri.parse(BASE_URI + "/loginchang/from_percenter");
        Uri LOGIN_CHANGE_STATE_FROM_FAVORITE = Uri.parse(BASE_URI + "/loginchang/from_favorite");
        Uri FAVORITE_CHANGE_STATE = Uri.parse(BASE_URI + "/favoritechange");
    }

    /**
     * Callback the application holds through setShowhome so other screens can ask this activity to
     * navigate. HOME_TYPE and NO_ACTION_TYPE are both 0, so a NO_ACTION_TYPE value takes the
     * HOME_TYPE branch in mHomeContent.
     */
    public interface ShowHomeContent {
        int HOME_TYPE = 0;
        int PERCENTER_TYPE = 1;
        int CLOSE_TYPE = 2;
        int THEME_TYPE = 3;
        int CATEGORY_TYPE = 4;
        int NO_ACTION_TYPE = 0;

        void onShow(final int type, boolean isClose, final String pageCode);

    }

    private AdapterView.OnItemClickListener themeClickListener = new AdapterView.OnItemClickListener() {

        // Names the statistics page after the tapped theme, shows the loading view, then switches
        // the content. Any exception, such as an index past the end of mThemes, is only logged, so
        // a bad tap leaves the current theme shown.
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
            try {
                String themeName = String.format(getString(R.string.home_menu_theme_promotion), mThemes.get(position).getElementName());
                setPageStatisticsTitle(themeName);
                displayInnerLoadView();
                switchTheme(position);
            } catch (Exception e) {
                LogX.e(TAG, e.getMessage(), e);
            }
        }
    };

    private BroadcastReceiver mConnectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only connectivity broadcasts are handled; the receiver is registered in onResume and
            // unregistered in onPause, so changes are seen only while the screen is in the
            // foreground.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
                // On reconnect the registered refresh callback runs first; menus are fetched again
                // only if either list is missing or empty, so a screen that already has data
                // doesn't refetch.
                if (mNetworkInfo != null && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    if (onRefreshNetRequest != null) {
                        onRefreshNetRequest.onRefreshNetRequest();
                    }
                    if (mThemes == null || mThemes.isEmpty() || mCategorys == null || mCategorys.isEmpty()) {
                        new HomeMenusProcessor(mHandler).sendRequest(); //添加网络变化重新请求
                    }
                }
            }
        }
    };
    private UpdateStateResolver.UpdateState updateState = new UpdateStateResolver.UpdateState() {
        @Override
        public void notifyState(Uri uri) {
            // Events are dropped until the theme fragment is attached, because every branch
            // reaches into mThemeFragment or the fragments it hosts.
            if (uri != null) {
                LogX.i(TAG, String.format("listChangeObserver onChange %s", uri.toString()));
                if (mThemeFragment == null || !mThemeFragment.isAdded()) {
                    return;
                }
                if (uri.equals(ListStateChangeURI.LOGIN_CHANGE_STATE)) {
                    loginStateChange();
                } else if (uri.equals(ListStateChangeURI.LOGIN_CHANGE_STATE_FROM_FAVORITE)) {
                    loginStateChange();
                    gotoFavorite();
                } else if (uri.equals(ListStateChangeURI.LOGIN_CHANGE_STATE_FROM_PERCENTER)) {
                    loginStateChange();
                    // The 100 ms delay lets the login refresh run before the drawer closes and the
                    // personal center is shown.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDrawerLayout.closeDrawer(mReLayout);
                            gotoPercenter();
                        }
                    }, 100);
                } else if (uri.equals(ListStateChangeURI.FAVORITE_CHANGE_STATE)) {
                    favoriteStateChange();
                    LogX.i("yyj", "HomeMenuActivity -- > uri.equals(ListStateChangeURI.FA");
                }
            }
        }
    };
    /**
     * Dispatches ContentObserver notifications with the same rules as updateState: nothing happens
     * before the theme fragment is attached, and each URI maps to the same action.
     */
    private ContentObserver listChangeObserver = new ContentObserver(mHandler) {
        @Override
        public void onChange(boolean selfChange, Uri uri) {
            if (uri != null) {
                LogX.i(TAG, String.format("listChangeObserver onChange %s", uri.toString()));
                if (mThemeFragment == null || !mThemeFragment.isAdded()) {
                    return;
                }
                if (uri.equals(ListStateChangeURI.LOGIN_CHANGE_STATE)) {
                    loginStateChange();
                } else if (uri.equals(ListStateChangeURI.LOGIN_CHANGE_STATE_FROM_FAVORITE)) {
                    loginStateChange();
                    gotoFavorite();
                } else if (uri.equals(ListStateChangeURI.LOGIN_CHANGE_STATE_FROM_PERCENTER)) {
                    loginStateChange();
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDrawerLayout.closeDrawer(mReLayout);
                            gotoPercenter();
                        }
                    }, 100);
                } else if (uri.equals(ListStateChangeURI.FAVORITE_CHANGE_STATE)) {
                    favoriteStateChange();
                    LogX.i("yyj", "HomeMenuActivity -- > uri.equals(ListStateChangeURI.FA");
                }
            }
        }
    };

    private ShowHomeContent mHomeContent = new ShowHomeContent() {

        @Override
        public void onShow(int type, boolean isClose, String pageCode) {
            // Every branch that changes the content frame opens a fresh transaction with
            // getFragTrans, hides all fragments, and commits with state loss allowed so a call
            // arriving after onSaveInstanceState doesn't throw.
            switch (type) {
                case ShowHomeContent.PERCENTER_TYPE:
                    mDrawerLayout.closeDrawer(mReLayout);
                    mTransaction = getFragTrans();
                    hideFragments(mTransaction);
                    // When there is no theme fragment yet, gotoHomeFragment builds one through
                    // switchTheme(0) in its own transaction, provided themes exist; the outer
                    // transaction then commits only the hides.
                    if (mThemeFragment == null) {
                        gotoHomeFragment();
                    } else {
                        mTransaction.show(mThemeFragment);
                    }
                    mTransaction.commitAllowingStateLoss();
                    break;
                case ShowHomeContent.HOME_TYPE:
                    // Finishes every other tracked activity; unless isClose is true it also
                    // returns to the first theme.
                    gotoHomeActivity(isClose);
                    break;
                case ShowHomeContent.CLOSE_TYPE:
                    // After finishing the other activities this case shows the personal-center
                    // fragment, creating and adding it on first use.
                    gotoHomeActivity(isClose);
                    mDrawerLayout.closeDrawer(mReLayout);
                    mTransaction = getFragTrans();
                    hideFragments(mTransaction);
                    if (mPercenterfragment == null) {
                        mPercenterfragment = new PerCenterFragment();
                        mTransaction.add(R.id.content_frame, mPercenterfragment);
                    } else {
                        mTransaction.show(mPercenterfragment);
                    }
                    mTransaction.commitAllowingStateLoss();
                    break;
                // Theme jumps happen only once themes are loaded, and the lookup uses the theme
                // page-code list. A page code with no match shows a toast.
                case ShowHomeContent.THEME_TYPE:
                    if (mThemes != null && !mThemes.isEmpty()) {
                        if (getIndex(pageCode, pageCodeSerisList) >= 0) {
                            switchTheme(getIndex(pageCode, pageCodeSerisList));
                        } else {
                            ToastUtil.showMessage(R.string.has_no_page);
                        }
                    }
                    break;
                case ShowHomeContent.CATEGORY_TYPE:
                    // Category jumps need the category page-code table. getIndex returns the
                    // stored index for the page code, which toGoodsList passes on as the category
                    // position.
                    if (pcCatagorySerisList != null && !pcCatagorySerisList.isEmpty()) {
                        if (getIndex(pageCode, pcCatagorySerisList) >= 0) {
                            toGoodsList(getIndex(pageCode, pcCatagorySerisList));
                        } else {
                            ToastUtil.showMessage(R.string.has_no_page);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden for every message, including the cart refresh and unknown
        // codes.
        hideInnerLoadView();
        switch (msg.what) {
            case HomeMenuConstants.MSG_HOME_MENUS_THEME_SUCCESS:   //gethomedata成功
                homeMenu = (HomeMenus) msg.obj;
                if(null!=homeMenu){
                    mThemes = homeMenu.getInfoMode();
                    // The server's theme table replaces the lookup list used by THEME_TYPE jumps,
                    // and the whole HomeMenus object is cached under "themes" for the next start
                    // and for failure replies.
                    pageCodeSerisList = homeMenu.getThemeList();
                    mThemeAdapter.setData(mThemes);
                    SuningEBuyConfig.getInstance().putPreferencesObj("themes", homeMenu);
                    if (mThemes != null && mThemes.size() > 0) {
                        //选中第一页
                        switchTheme(0);
                    }
                    // A pushed theme target is replayed 500 ms after the first theme is selected,
                    // so the jump lands after that switch. mPushType isn't cleared, so a later
                    // success reply replays it again.
                    if (mPushType == ShowHomeContent.THEME_TYPE && !TextUtils.isEmpty(mPushPageCode)) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHomeContent.onShow(mPushType, false, mPushPageCode);
                            }
                        }, 500);
                    }
                }
                break;
            case HomeMenuConstants.MSG_HOME_MENUS_CATAGORY_SUCCESS:
                homeMenuCatagory = (HomeMenus) msg.obj;
                if(null!=homeMenuCatagory){
                    mCategorys = homeMenuCatagory.getInfoMode();
                    pcCatagorySerisList = homeMenuCatagory.getThemeList();
                    // Only the category list is cached, not the HomeMenus object, and the list
                    // isn't given to the theme adapter.
                    SuningEBuyConfig.getInstance().putPreferencesObj("categorys", mCategorys);
                    if (mPushType == ShowHomeContent.CATEGORY_TYPE && !TextUtils.isEmpty(mPushPageCode)) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mHomeContent.onShow(mPushType, false, mPushPageCode);
                            }
                        }, 500);
                    }
                }
                break;
            case HomeMenuConstants.MSG_HOME_MENUS_FAIL:
                LogX.i(this, "----HomeConstants.GET_MENUS_FAIL------");
                // Falls back to the cached themes; if nothing was cached, the screen keeps
                // whatever it already shows. Pushed targets are not replayed on this path.
                homeMenu = (HomeMenus) SuningEBuyConfig.getInstance().getPreferencesObj("themes");
                if (null != homeMenu) {
                    mThemes = homeMenu.getInfoMode();
                    pageCodeSerisList = homeMenu.getThemeList();
                    mThemeAdapter.setData(mThemes);
                    SuningEBuyConfig.getInstance().putPreferencesObj("themes", homeMenu);
                    if (mThemes != null && mThemes.size() > 0) {
                        //选中第一页
                        switchTheme(0);
                    }
                }
                break;
            case 10008:
                // 加入购物车刷新购物车UI
                Cart1CloudInfo obj = (Cart1CloudInfo) msg.obj;
                // Re-reads the cart count from CartManager and redraws the badge; the message
                // object isn't used.
                CartManager.getInstance().updateCartQuntity();
                setShopQuntity();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activities_homemenu);
        // All three values come from the same display metrics; SLID_WEIGHT must be set before
        // initView, which sizes the drawer from it.
        SLID_WEIGHT = DimenUtils.getMetrics(this).widthPixels;
        width = DimenUtils.getMetrics(this).widthPixels;
        height = DimenUtils.getMetrics(this).heightPixels;
        showGuide();
        setPageStatisticsTitle(getString(R.string.home_menu_promotion)); // 默认首页第一屏幕
        // A logged-in user's stored online time is submitted on start; an absent "onlinetime"
        // entry skips the submit, and a non-numeric stored value would make parseInt throw here.
        if (Login.isLogin()) {
            OnLineTimeMode mode = (OnLineTimeMode) SuningEBuyConfig.getInstance().getPreferencesObj("onlinetime");
            if (mode != null) {
                OnLineTimeController.getInstance(this).submitOnLineTime(Integer.parseInt(mode.getOnLineTime()));
            }
        }
        // Created before initView because HomeThemesAdapter is built with this loader.
        mImageLoader = new ImageLoader(this);
        initView();
        CartManager.getInstance().cloudShow(mHandler);//加载购物车商品数量
        // setListener needs the views that initView looked up, so this order must stay.
        setListener();
        checkUpdate();
        // When logged out, the online-time service is stopped and the timer restarted from the
        // locally stored value, or from "" when none is stored.
        if (!Login.isLogin()) {
            OnLineTimeManager.stopService();
            OnLineTimeManager.refreshOnLineTime(SuningEBuyConfig.getInstance().getPreferencesVal(
                    "online_time_local", ""), null);
        }
        // The push target is kept in fields; handleMessage replays it once the matching menu reply
        // arrives.
        mPushType = getIntent().getIntExtra(PUSH_INTENT_ACTION_EXT, -1);
        mPushPageCode = getIntent().getStringExtra(PUSH_INTENT_PAGE_CODE);
        getHotWordsData();
    }

    private void getHotWordsData() {
        // The false flag and the result handling belong to HotWordProcessor; replies come back
        // through mHandler.
        HotWordProcessor hotWordProcessor = new HotWordProcessor(mHandler, false);
        hotWordProcessor.getHotKeyWords();
    }

    private void showGuide() {
        // The guide overlay appears once: the "homeFrist" flag is cleared right after the overlay
        // is added, so later launches skip it even if it was never closed.
        if (SuningEBuyConfig.getInstance().getPreferencesVal("homeFrist", true)) {
            final View view = getLayoutInflater().inflate(R.layout.activity_homeguide, null);
            RelativeLayout guideRelativeLayout = (RelativeLayout) view.findViewById(R.id.guideRelativeLayout);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            CommonUtil.setBackground(guideRelativeLayout, SuningEBuyApplication.getInstance().getBgBitmap(HomeMenuActivity.this, R.drawable.ob_home_guide));
            addContentView(view, layoutParams);
            view.requestFocus();

            ImageView iv = (ImageView) view.findViewById(R.id.iv_close);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    view.setVisibility(View.GONE);
                }
            });
            // Returning true consumes every touch on the overlay, so the home content beneath
            // can't be tapped until the close icon hides it.
            guideRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    return true;
                }
            });
            SuningEBuyConfig.getInstance().putPreferencesVal("homeFrist", false);
        }
    }

    private void showSideslipGuide() {
        // Same once-only overlay as showGuide, keyed by its own "homeSideslipFrist" flag and
        // showing the side-slip guide image.
        if (SuningEBuyConfig.getInstance().getPreferencesVal("homeSideslipFrist", true)) {
            final View view = getLayoutInflater().inflate(R.layout.activity_home_sideslip_guide, null);
            RelativeLayout guideRelativeLayout = (RelativeLayout) view.findViewById(R.id.guideRelativeLayout);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

            CommonUtil.setBackground(guideRelativeLayout, SuningEBuyApplication.getInstance().getBgBitmap(HomeMenuActivity.this, R.drawable.ob_sideslip_guide));
            addContentView(view, layoutParams);
            view.requestFocus();

            ImageView iv = (ImageView) view.findViewById(R.id.iv_close);
            iv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    view.setVisibility(View.GONE);
                }
            });

            guideRelativeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(final View v, final MotionEvent event) {
                    return true;
                }
            });
            SuningEBuyConfig.getInstance().putPreferencesVal("homeSideslipFrist", false);
        }
    }

    private void initView() {
        mDrawerToggle = (Button) findViewById(R.id.btn_menu);
        mThemeGallery = (ListView) findViewById(R.id.theme_gallery);
        mThemeAdapter = new HomeThemesAdapter(this, mImageLoader);
        mThemeGallery.clearAnimation();
        mThemeGallery.setAdapter(mThemeAdapter);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mReLayout = (RelativeLayout) findViewById(R.id.left_drawer);
        // The drawer panel takes SLID_WEIGHT, which onCreate sets to the full screen width.
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) mReLayout.getLayoutParams();
        params.width = SLID_WEIGHT;
        params.height = DrawerLayout.LayoutParams.MATCH_PARENT;
        mReLayout.setLayoutParams(params);

        LinearLayout llSlid = (LinearLayout) findViewById(R.id.ll_slid);
        android.widget.RelativeLayout.LayoutParams llParams = (android.widget.RelativeLayout.LayoutParams) llSlid
                .getLayoutParams();
        // The inner column gets four fifths of that width with integer math: a 1080 px screen
        // gives 1080 / 5 * 4 = 864 px.
        llParams.width = SLID_WEIGHT / 5 * 4;
        llParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        llSlid.setLayoutParams(llParams);

        mDrawerLayout.setDrawerShadow(R.drawable.translucent_background2, Gravity.START);
        // A null listener leaves the top shadow view with no click handler.
        findViewById(R.id.shadow_top).setOnClickListener(null);
        mShopingCartNum = (TextView) findViewById(R.id.shoping_cart_number);
        // The network request starts first, then the loading view appears, then the cached themes
        // fill the list, so the user sees cached entries until handleMessage replaces them.
        new HomeMenusProcessor(mHandler).sendRequest(); //首次请求数据
        displayInnerLoadView();//显示加载框
        homeMenu = (HomeMenus) SuningEBuyConfig.getInstance().getPreferencesObj("themes");
        if (homeMenu != null) {
            mThemes = homeMenu.getInfoMode();
        }

        initData(); // 先用缓存数据填充主题列表
        // mThemeFragment is still null here, so this creates and adds the theme fragment, seeded
        // from the cached menu when one exists.
        getoHomeTheme(mThemeFragment);
        mThemeGallery.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(final AbsListView view, final int scrollState) {
                // While the theme list scrolls the drawer is locked open, so a swipe on the list
                // doesn't drag the drawer shut; going idle unlocks it again.
                if (scrollState == SCROLL_STATE_IDLE) {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                } else {
                    mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
                }

                if (scrollState != SCROLL_STATE_FLING) {
                    isAnims = true;
                } else {
                    isAnims = false;
                }
                LogX.i("yyj", "scrollState: " + scrollState);

            }

            @Override
            public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount,
                                 final int totalItemCount) {
                isSliding = true;
            }
        });

    }

    /**
     * Categories are read from the cache but not given to the adapter; their presence only
     * triggers a redraw of the theme list.
     */
    private void initData() {
        mCategorys = (ArrayList<HomeMenusInfoMode>) SuningEBuyConfig.getInstance().getPreferencesObj("categorys");

        if (mThemes != null) {
            mThemeAdapter.setData(mThemes);
            mThemeAdapter.notifyDataSetChanged();
        }
        if (mCategorys != null) {
            mThemeAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {

        mDrawerToggle.setOnClickListener(this);
        mReLayout.setOnClickListener(this);
        mThemeGallery.setOnItemClickListener(themeClickListener);
        mDrawerLayout.setOnKeyListener(this);
        mDrawerLayout.setDrawerListener(this);
        findViewById(R.id.ll_shop_cart).setOnClickListener(this);
        findViewById(R.id.ll_favorite).setOnClickListener(this);
        findViewById(R.id.personalcenter).setOnClickListener(this);
        // Hands mHomeContent to the application so other screens can route navigation here;
        // onResume hands it over again.
        SuningEBuyApplication.getApp().setShowhome(mHomeContent);
        UpdateStateResolver.getInstance().registerResoler(updateState);

    }


    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.left_drawer:
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawer(mReLayout);
                }
                break;
            case R.id.ll_favorite:
                // The favorite entry opens CategoryActivity.
                Intent catagoryIntent = new Intent(this, CategoryActivity.class);
                startActivity(catagoryIntent);
                break;
            case R.id.ll_shop_cart:
                Intent intent = new Intent(this, ShoppingCartActivity.class);
                // Both this cart launch and gotoFavorite pass "singeleInstance" as true; the
                // receiving screens decide what it does.
                intent.putExtra("singeleInstance", true);
                startActivity(intent);
                break;
            case R.id.personalcenter:
                // A logged-in user gets the drawer closed and, 150 ms later, the personal center.
                // A logged-out user is sent to login with the personal-center tag as the extra.
                if (Login.isLogin()) {
                    mDrawerLayout.closeDrawer(mReLayout);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            gotoPercenter();
                        }
                    }, 150);
                } else {
                    gotoLoginActivity(LOGIN_INTENT_PERCENTER_EXT);
                }
                break;
            case R.id.btn_menu:
                // The menu button toggles the drawer between open and closed.
                if (mDrawerLayout.isDrawerOpen(mReLayout)) {
                    mDrawerLayout.closeDrawer(mReLayout);
                } else {
                    mDrawerLayout.openDrawer(mReLayout);
                }
                break;

            default:
                break;
        }

    }

    @Override
    public void onDrawerClosed(final View drawerView) {
        isSliding = false;
        // Restores the fragment's own drawer button, which onDrawerSlide hid.
        if (mThemeFragment != null && mThemeFragment.isAdded()) {
            mThemeFragment.showDrawerButton();
        }
        if (null != mThemeGallery) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThemes != null) {
                        // Posted so it runs after the close settles. If the selected row's natural
                        // top, index × row height, is past half the screen, the row is placed at
                        // half the screen minus 100dp; otherwise it keeps that natural top. With
                        // 150 px rows on a 1920 px screen, index 4 gives 600 ≤ 960 and a top of
                        // 600, while index 8 gives 1200 > 960 and is pinned near mid-screen.
                        if ((sSelectTheme * getResources().getDimensionPixelOffset(R.dimen.home_menu_theme_list_height)) > DimenUtils.getMetrics(HomeMenuActivity.this).heightPixels / 2) {
                            mThemeGallery.setSelectionFromTop(sSelectTheme, DimenUtils.getMetrics(HomeMenuActivity.this).heightPixels / 2 - getResources().getDimensionPixelOffset(R.dimen.android_public_space_100dp));
                        } else {
                            mThemeGallery.setSelectionFromTop(sSelectTheme, sSelectTheme * getResources().getDimensionPixelOffset(R.dimen.home_menu_theme_list_height));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDrawerOpened(final View drawerView) {
        isSliding = false;
        setPageStatisticsTitle(R.string.home_menu_drawlayout_promotion);
        if (mDrawerToggle != null && mThemeFragment != null) {
            // The menu button stays visible only when the fragment reports it is showing a theme.
            mDrawerToggle.setVisibility(mThemeFragment.isThemeFragment() ? View.VISIBLE : View.GONE);
        }
        setShopQuntity();
        // Highlights the fragment's current position in the side list rather than sSelectTheme, so
        // the drawer matches what is on screen.
        if (mThemeFragment != null && mThemeFragment.adapterHelper != null && mThemeAdapter != null) {
            mThemeAdapter.setSelectPosition(mThemeFragment.getPosition());
            mThemeAdapter.notifyDataSetInvalidated();
        }
        if (mThemeGallery != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mThemes != null) {
                        // Same placement rule as onDrawerClosed, using the fragment's position;
                        // mThemeFragment must be non-null whenever mThemes is.
                        if ((mThemeFragment.getPosition() * getResources().getDimensionPixelOffset(R.dimen.home_menu_theme_list_height)) > DimenUtils.getMetrics(HomeMenuActivity.this).heightPixels / 2) {
                            mThemeGallery.setSelectionFromTop(mThemeFragment.getPosition(), DimenUtils.getMetrics(HomeMenuActivity.this).heightPixels / 2 - getResources().getDimensionPixelOffset(R.dimen.android_public_space_100dp));
                        } else {
                            mThemeGallery.setSelectionFromTop(mThemeFragment.getPosition(), mThemeFragment.getPosition() * getResources().getDimensionPixelOffset(R.dimen.home_menu_theme_list_height));
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onDrawerSlide(final View drawerView, final float slideOffset) {
        isSliding = true;
        if (mThemeFragment != null && mThemeFragment.isAdded()) {
            mThemeFragment.hideDrawerButton();
        }
        // Hides the fragment's drawer button while sliding, shows it again when nearly closed
        // (offset < 0.1), and hides it when nearly open (> 0.9). At 0.05 it ends up visible; at
        // 0.5 it stays hidden. The menu button fades with the offset, from 0 closed to 1 open.
        if (slideOffset < 0.1 && mThemeFragment != null) {
            mThemeFragment.showDrawerButton();
        }
        mDrawerToggle.setAlpha(slideOffset);
        if (slideOffset > 0.9 && mThemeFragment != null) {
            mThemeFragment.hideDrawerButton();
        }
    }

    @Override
    public void onDrawerStateChanged(final int newState) {
    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Back pressed while the drawer has focus closes it; returning false leaves the event
        // unconsumed, so other handlers still see it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            mDrawerLayout.closeDrawer(mReLayout);
        }
        return false;
    }

    /**
     * 按下返回键,判断是否要跳出程序
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // Only the first back event of a press counts; repeats from a held key are ignored. The
        // online-time controller is told, and the exit dialog is shown instead of leaving at once.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            OnLineTimeController.getInstance(this).backPress();
            displayExitDialog();
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectivityReceiver, filter);
        // mLoginState is saved in onPause, so a login or logout on another screen is noticed here.
        // It starts false, so a logged-in user also gets this refresh on the first resume.
        if (mLoginState != Login.isLogin()) {
            mLoginState = Login.isLogin();
            loginStateChange();
            setShopQuntity();
        }
        SuningEBuyApplication.getApp().setShowhome(mHomeContent);
        // Registers the resolver callback again with an extra 0 argument; onDestroy removes it.
        UpdateStateResolver.getInstance().registerResoler(updateState, 0);

    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mConnectivityReceiver);
        mLoginState = Login.isLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UpdateStateResolver.getInstance().unregisterResoler(updateState);
    }

    private void switchTheme(final int position) {
        // The index is stored before anything else. beforeShowHomeFragment opens the transaction
        // that showHomeFragment commits, so these two must run as a pair and in this order. The
        // position must be a valid index into mThemes.
        sSelectTheme = position;
        beforeShowHomeFragment();
        showHomeFragment(mThemeFragment);
        mThemeFragment.showTheme(homeMenu, position, mThemes.get(position).getElementDesc());
        if (mThemeAdapter != null) {
            mThemeAdapter.setSelectPosition(sSelectTheme);
            mThemeAdapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Uses the same pair of calls as switchTheme: the category fragment is built once from the
     * current mCategorys and then only shown or re-added.
     */
    private void showCatagory() {
        beforeShowHomeFragment();
        if (mCatagoryFragment == null) {
            mCatagoryFragment = new HomeCatagoryFragment(mCategorys, this);
            mTransaction.add(R.id.content_frame, mCatagoryFragment);
        } else if (mCatagoryFragment.isAdded()) {
            mTransaction.show(mCatagoryFragment);
        } else {
            mTransaction.add(R.id.content_frame, mCatagoryFragment);
        }
        mTransaction.commitAllowingStateLoss();
    }

    private void gotoLoginActivity(final String extStr) {
        // Does nothing when already logged in. The extra records which entry point asked for the
        // login.
        if (!Login.isLogin()) {
            Intent intent = new Intent();
            intent.setClass(this, LogonActivity.class);
            intent.putExtra(LOGIN_INTENT_EXT, extStr);
            startActivity(intent);
        }

    }

    // 点击收藏商品登录后，跳转到我的收藏
    private void gotoFavorite() {
        Intent intentFavorite = new Intent(this, MyFavoriteActivity.class);
        intentFavorite.putExtra("singeleInstance", true);
        intentFavorite.putExtra("from", "home");
        // Started for a result with request code 0x5006.
        startActivityForResult(intentFavorite, 0x5006);
    }

    private void gotoPercenter() {
        // Reuses the single personal-center fragment whether it was first created here with
        // newInstance or by the CLOSE_TYPE branch with the plain constructor.
        mTransaction = getFragTrans();
        hideFragments(mTransaction);
        if (mPercenterfragment == null) {
            mPercenterfragment = PerCenterFragment.newInstance("percenterfragment");
            mTransaction.add(R.id.content_frame, mPercenterfragment);
        } else {
            mTransaction.show(mPercenterfragment);
        }
        mTransaction.commitAllowingStateLoss();

    }

    private void gotoHomeFragment() {
        mDrawerLayout.closeDrawer(mReLayout);
        HomeMenus homemenu = (HomeMenus) SuningEBuyConfig.getInstance().getPreferencesObj("themes");
        // Selects the first theme only when themes are loaded; otherwise this just closes the
        // drawer.
        if (mThemes != null && !mThemes.isEmpty()) {
            switchTheme(0);
        }
    }

    private FragmentTransaction getFragTrans() {
        // The fragment manager is looked up once and kept. Each call begins a new transaction that
        // the caller must commit.
        if (mFmanager == null) {
            mFmanager = getSupportFragmentManager();
        }
        return mFmanager.beginTransaction();
    }

    private void beforeShowHomeFragment() {
        mDrawerLayout.closeDrawer(mReLayout);
        mTransaction = getFragTrans();
        hideFragments(mTransaction);
    }

    /**
     * Expects mTransaction to be freshly begun by beforeShowHomeFragment, and commits it. On first
     * use it builds the theme fragment from the first theme's description, so mThemes must be
     * non-empty.
     */
    private void showHomeFragment(final HomeGoodsListFragment fragment) {
        if (mThemeFragment == null) {
            mThemeFragment = new HomeGoodsListFragment(homeMenu, mThemes.get(0).getElementDesc());
            mTransaction.add(R.id.content_frame, mThemeFragment);
        } else if (fragment.isAdded()) {
            mTransaction.show(fragment);
        } else {
            mTransaction.add(R.id.content_frame, fragment);
        }
        mTransaction.commitAllowingStateLoss();// 允许在onSaveInstanceState之后提交
    }

    private void getoHomeTheme(final HomeGoodsListFragment fragment) {
        mTransaction = getFragTrans();
        // When the fragment is first created, the cached menu and its first theme seed it if both
        // exist; otherwise it starts empty and is filled later by showTheme.
        if (mThemeFragment == null) {
            if (homeMenu != null && mThemes != null) {
                mThemeFragment = new HomeGoodsListFragment(homeMenu, mThemes.get(0).getElementDesc());
            } else {
                mThemeFragment = new HomeGoodsListFragment();
            }
            mTransaction.add(R.id.content_frame, mThemeFragment);
        } else if (fragment.isAdded()) {
            mTransaction.show(fragment);
        } else {
            mTransaction.add(R.id.content_frame, fragment);
        }
        mTransaction.commitAllowingStateLoss();// 允许在onSaveInstanceState之后提交
    }

    /**
     * Adds a hide for each of the three fragments that exists, so whatever is shown after this in
     * the same transaction is the only visible one.
     */
    private void hideFragments(final FragmentTransaction transaction) {
        if (mThemeFragment != null) {
            transaction.hide(mThemeFragment);
        }
        if (mPercenterfragment != null) {
            transaction.hide(mPercenterfragment);
        }
        if (mCatagoryFragment != null) {
            transaction.hide(mCatagoryFragment);
        }
    }

    private void checkUpdate() {
        Intent updateIntent = getIntent();
        boolean isFromGuide = updateIntent.getBooleanExtra(UPDATE_INTENT_FLAG_EXT, false);
        // Runs only when the launch intent sets UPDATE_INTENT_FLAG_EXT. If the first check reports
        // an update, a second controller with auto-update on and manual-update off is started in
        // its place.
        if (isFromGuide) {
            mUpdate = new VersionUpdateControl(this);
            mUpdate.setVerUpListener(new VersionInfoListener() {
                @Override
                public void onSwitchError() {
                }

                @Override
                public boolean onSwitchSuccess(final VersionUpdateControl versionUpdate, final Boolean isUpdate) {
                    if (isUpdate) {
                        mUpdate = new VersionUpdateControl(HomeMenuActivity.this);
                        mUpdate.setAutoUpdateFlag(true);
                        mUpdate.setManualUpdateFlag(false);
                        mUpdate.startUpdate(false);
                    }
                    return true;
                }
            });
            mUpdate.startUpdate(false);
        }
    }

    public static void showMenu() {
        if (mDrawerLayout != null) {
            mDrawerLayout.openDrawer(mReLayout);
        }
    }

    /**
     * Only records the index; the side list highlight changes on the next drawer open or
     * switchTheme.
     */
    public void changeThemeSelection(final int selection) {
        sSelectTheme = selection;
    }

    public void changeThemeTitle(final int selection) {
        if (mThemeFragment != null) {
            // Takes the theme name at the given index, so selection must be within mThemes.
            mThemeFragment.changeThemeTitle(mThemes.get(selection).getElementName());
        }
    }


    // 关闭除首页以外的所有Activity
    public void gotoHomeActivity(final boolean isClose) {
        // Finishes every tracked activity whose simple class name differs from this one, leaving
        // only the home screen. The home fragment is restored only when isClose is false.
        if (SuningEBuyApplication.getInstance().mActivity != null) {

            for (int i = 0; i < SuningEBuyApplication.getInstance().mActivity.size(); i++) {
                if (!HomeMenuActivity.class.getSimpleName().equals(SuningEBuyApplication.getInstance().mActivity.get(i).getClass().getSimpleName())) {
                    SuningEBuyApplication.getInstance().mActivity.get(i).finish();
                }
            }
            if (!isClose) {
                gotoHomeFragment();
            }
        }
    }

    // 登录返回状态回掉
    private void loginStateChange() {
        try {
            if (mThemeFragment != null) {
                mThemeFragment.onLoginChange();
            }

            // Passes the change to each stored category screen. An exception from any of them is
            // logged and skips the screens after it.
            if (mCatagoryMaps.size() > 0) {
                for (Integer mapKey : mCatagoryMaps.keySet()) {
                    HomeGoodsCatagoryActivity goodsListFragment = mCatagoryMaps.get(mapKey);
                    if (null != goodsListFragment) {
                        goodsListFragment.onLoginChange();
                    }
                }
            }

        } catch (Exception e) {
            LogX.e(TAG, e.getMessage(), e);
        }
    }

    //favorite返回状态回掉
    private void favoriteStateChange() {
        LogX.i("yyj", "HomeMenuActivity -- > favoriteStateChange");
        try {
            if (mThemeFragment != null) {
                mThemeFragment.onFavoriteChange();
            }
            if (mCatagoryMaps.size() > 0) {
                for (Integer mapKey : mCatagoryMaps.keySet()) {
                    HomeGoodsCatagoryActivity goodsListFragment = mCatagoryMaps.get(mapKey);
                    if (null != goodsListFragment) {
                        goodsListFragment.onFavoriteChange();
                    }
                }
            }
        } catch (Exception e) {
            LogX.e(TAG, e.getMessage(), e);
        }
    }

    private void setShopQuntity() {
        int cartquntity = CartManager.getInstance().getCartQuntity();
        // Counts up to 99 are shown as digits; 100 or more shows the fixed "more than 99" string,
        // so 120 never appears. The badge is hidden when the count is 0 or below.
        if (cartquntity < 100) {
            mShopingCartNum.setText(String.valueOf(cartquntity));
        } else {
            mShopingCartNum.setText(R.string.shoping_cart_count_more_then_99);
        }
        mShopingCartNum.setVisibility(cartquntity > 0 ? View.VISIBLE : View.GONE);
    }


    /**
     * The callback set here runs on every reconnect broadcast handled by mConnectivityReceiver.
     */
    public void setOnRefreshNetRequest(final AdapterHelper.OnRefreshNetRequest onRefreshNetRequest) {
        this.onRefreshNetRequest = onRefreshNetRequest;
    }

    /**
     * 跳转到分类商品页
     */
    private void toGoodsList(int position) {
        // The category list goes through the DataIntent singleton rather than the intent, so the
        // target screen reads it from there; only the position travels as an extra.
        DataIntent.getInstance().setmCategorys(mCategorys);
        Intent intent = new Intent(this, HomeGoodsCatagoryActivity.class);
        intent.putExtra("position", position);
        startActivity(intent);
    }


    private void displayExitDialog() {
        View.OnClickListener posListener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                // Confirming pops the back stack, closes the drawer if the layout is shown,
                // finishes this activity and calls appExit. Cancel runs an empty listener.
                if (mFmanager != null) {
                    mFmanager.popBackStack();
                }
                if (mDrawerLayout.isShown()) {
                    mDrawerLayout.closeDrawer(mReLayout);
                }
                finish();
                appExit();
            }
        };
        View.OnClickListener negListener = new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
            }
        };
        AlertUtil.MutableDialogAccessor deleteDIalogAccessor = (AlertUtil.MutableDialogAccessor) AlertUtil.registerMutableDialogAccessor(
                this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, deleteDIalogAccessor, null,
                getResources().getString(R.string.exit_confirm), getResources().getString(R.string.pub_confirm),
                getResources().getString(R.string.pub_cancel));
    }

    /**
     * Scans the whole list and keeps the last entry whose map contains the page code, then returns
     * the index stored under that code, not the list position. For [{A:0},{B:1}] and "B" the
     * result is 1. A null or empty list, or no match, gives -1.
     */
    private int getIndex(String pageCode, ArrayList<Map<String, Integer>> serisList) {
        int i = 0;
        if (serisList == null) {
            return -1;
        } else if (serisList.isEmpty()) {
            return -1;
        } else {
            for (int j = 0; j < serisList.size(); j++) {
                if (serisList.get(j).containsKey(pageCode)) {
                    i = j;
                }
            }
            // With no match i is still 0, so entry 0 is checked again, fails the containsKey test
            // and yields -1.
            if (serisList.get(i) == null) {
                return -1;
            } else if (!serisList.get(i).containsKey(pageCode)) {
                return -1;
            } else {
                return serisList.get(i).get(pageCode);
            }
        }
    }
}
