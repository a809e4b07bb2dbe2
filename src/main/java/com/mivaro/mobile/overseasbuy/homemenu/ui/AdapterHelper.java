/*
 * Builds and binds the rows of a home-screen goods list, with their async data and paging state.
 * Row types are a full-screen header with a slide-in activity strip, big and small product cards,
 * and a picture-and-text intro page. Price, favorite, countdown and delivery data arrive later
 * through loaders that fill the shared maps priceMap, favMap, countDownMap and postWayMap. Every
 * callback first compares the target view's tag with the product number, so a recycled row never
 * shows another product's values. Favorite taps go through a login check and add/delete processors
 * whose replies come back on favhandler. Paging progress per theme is recorded by setParams and
 * setLoadMap, and destory clears the image loader and nulls the caches.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.AddCollectProcessorNew;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.DeleteCollectProcessorNew;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.mobile.overseasbuy.homemenu.fragment.HomeGoodsListFragment;
import com.mivaro.mobile.overseasbuy.homemenu.logic.HomeGoodsDetailTestProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.logic.HomeGoodsListProccessor;
import com.mivaro.mobile.overseasbuy.homemenu.logic.HomeGoodsListTestProccessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.ActivitysMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.CurrentTimeModel;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeAdvanceMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeGoodsMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomePicAndTextMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.PriceModel;
import com.mivaro.mobile.overseasbuy.homemenu.util.AsyncCountDownLoader;
import com.mivaro.mobile.overseasbuy.homemenu.util.AsyncFavoriteLoader;
import com.mivaro.mobile.overseasbuy.homemenu.util.AsyncPostWayLoader;
import com.mivaro.mobile.overseasbuy.homemenu.util.AsyncPriceLoader;
import com.mivaro.mobile.overseasbuy.homemenu.util.LoaderCallBack;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SystemUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.CountDownAlramView;
import com.mivaro.mobile.overseasbuy.view.ScrollViewExtend;
import com.mivaro.mobile.overseasbuy.view.pullrefresh.internal.FlipLoadingLayout;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One helper keeps view references as fields (view, ll, sl, isState, uCountView, listActivitys),
 * so later binds overwrite what earlier binds stored. Code that keeps any of these must expect
 * them to point at the most recently built view.
 */
public class AdapterHelper {
    /**
     * Page size passed to loadPageData for every follow-on page request. It is static and not
     * final, so changing it affects every helper instance.
     */
    public static int PAGESIZE = 10;
    /**
     * Position of the theme this helper serves. It is the key into loadMap and the index into
     * linkUrls, so it must lie within linkUrls' size whenever that list is non-empty.
     */
    public int themePos;
    int viewheight = 0;
    /**
     * True while the intro page shows its collapsed layout, with ll added straight into the
     * container. The "more" button flips it each time it is tapped.
     */
    boolean isState = true;
    /**
     * Scroll container created on each expand of the intro page and removed again on collapse.
     */
    ScrollViewExtend sl = null;
    private boolean netExecption = false;
    public Handler mHandler;
    public ImageLoader mImageLoader;
    public HomeGoodsListProccessor mProcessor;
    private HomeGoodsListTestProccessor listTestProccessor;
    /**
     * Cache of loaded prices keyed by product number. It is handed to the price loader, and
     * removing an entry makes the next displayPrice blank the text and load the price again.
     */
    public Map<String, PriceModel> priceMap = new HashMap<String, PriceModel>();
    public AsyncCountDownLoader mCountDownLoader;
    public AsyncFavoriteLoader mFavoriteLoader;
    /**
     * Favorite flags keyed by product number, filled by the favorite loader. An entry is dropped
     * when the user opens the product detail, so the flag is read afresh on return.
     */
    public Map<String, Boolean> favMap = new HashMap<String, Boolean>();
    /**
     * Last countdown state code per product number, as the strings "0" to "5". The countdown
     * loader writes it, and displayPrice also writes "0" when a price comes back inverted.
     */
    public Map<String, String> countDownMap = new HashMap<String, String>();
    public AsyncPriceLoader mPriceLoader;
    /**
     * Country-to-flag lookup read from preferences under "country_list_map". It may be null if
     * nothing is stored, which is why displayCountry tries to read it again.
     */
    public HashMap<String, String> countryMap = new HashMap<String, String>();
    public AsyncPostWayLoader mPostWayLoader;
    /**
     * Delivery-method text per product number, filled by the post-way loader and used to decide
     * whether to blank the label before a load.
     */
    public HashMap<String, String> postWayMap = new HashMap<String, String>();
    public ArrayList<String> pageCodes = new ArrayList<String>();
    public String menuType = "theme";
    public AbsListView.LayoutParams params;
    public boolean isFoot = false;
    /**
     * Page number of the last loaded page, or -1 before any has loaded. setLoadMap compares it
     * with mTotalPages to decide whether the theme is fully loaded.
     */
    public int lastLoadPageNum = -1;
    /**
     * Paging state per theme, keyed by theme position. setLoadMap only updates an entry that
     * already exists, so whoever owns the map must put a LoadThemeState in for themePos first.
     */
    public HashMap<Integer, LoadThemeState> loadMap = new HashMap<Integer, LoadThemeState>();
    public HashMap<Integer, String> headMaps = new HashMap<Integer, String>();
    public boolean hideMenuBtn = false;
    public int selectPos = 0;
    public ArrayList<String> linkUrls = new ArrayList<String>();
    public Activity mContext;
    public LayoutInflater layoutInflater;
    OnLoadNextThemeListener mLoadNextThemeListener;
    public HomeMenuActivity activity = null;
    LinearLayout ll;
    /**
     * Total page count for the current theme, set through setParams and copied into LoadThemeState
     * by setLoadMap.
     */
    public int mTotalPages = 0;
    public ArrayList<HomeGoodsMode> goodsList;
    public String pageType = "7";
    /**
     * Page id and model id kept as strings. sendListRequest or setParams set them, and setLoadMap
     * copies them into the theme's state.
     */
    private String mPageId;
    private String mModelFullId;
    private ArrayList<java.util.Map<String, Integer>> pageCodeSerisList = new ArrayList<java.util.Map<String, Integer>>();

    List<HomePicAndTextMode> picandTextlist;
    /*
     * 时间看板
     */
    static boolean isShow = true;
    /**
     * Activity list of the most recently bound header. The grid's click listener reads it at click
     * time, indexing it by the tapped grid position.
     */
    List<ActivitysMode> listActivitys;
    /**
     * Countdown listener of the most recently built big card. Each getBigImageView call replaces
     * it, and the big-card countdown callback forwards to whatever is stored here.
     */
    private upadateCountView uCountView;

    interface OnRefreshNetRequest {
        public void onRefreshNetRequest();
    }

    /**
     * The context must be a HomeMenuActivity, because the constructor casts it to one. pos selects
     * this helper's theme, and linkUrls supplies the header's tap target at that position.
     */
    public AdapterHelper(Activity context, Handler handler, String menuType, int pos, ArrayList<String> pageCodes, ArrayList<String> linkUrls, ArrayList<HomeGoodsMode> goodsList) {
        this.goodsList = goodsList;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.mHandler = handler;
        this.menuType = menuType;
        this.themePos = pos;
        this.pageCodes = pageCodes;
        this.linkUrls = linkUrls;
        this.activity = (HomeMenuActivity) context;
        init();
    }

    /**
     * Same setup without a theme position, so themePos stays 0 and pageCodes and linkUrls keep
     * their empty initial lists.
     */
    public AdapterHelper(Activity context, Handler handler, String menuType, ArrayList<HomeGoodsMode> goodsList) {
        this.goodsList = goodsList;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.mHandler = handler;
        this.menuType = menuType;
        this.activity = (HomeMenuActivity) context;
        init();
    }

    /**
     * Creates one image loader and one of each async loader per helper, and reads the country map.
     * countryMap can end up null here, and displayCountry handles that case.
     */
    public void init() {
        mImageLoader = new ImageLoader(mContext);
        mPriceLoader = new AsyncPriceLoader();
        countryMap = (HashMap<String, String>) SuningEBuyConfig.getInstance().getPreferencesObj("country_list_map");
        mFavoriteLoader = new AsyncFavoriteLoader();
        mCountDownLoader = new AsyncCountDownLoader();
        mPostWayLoader = new AsyncPostWayLoader();
    }

    /**
     * Only swaps the list reference. Every later getter indexes into the new list by position, so
     * positions must be valid for it.
     */
    public void setListData(ArrayList<HomeGoodsMode> goodsList) {
        this.goodsList = goodsList;
    }

    /**
     * 请求页面数据
     * @param pageCode
     */
    public void sendPagerCodeRequest(String pageCode) {
        // Builds a new detail processor on each call and hands it the handler, menu type, page
        // code and this helper, then sends its request.
        HomeGoodsDetailTestProcessor mProcessor = new HomeGoodsDetailTestProcessor(mHandler, menuType, pageCode, this);
        mProcessor.sendRequest();
    }

    /**
     * 普通商品列表
     * @param isThemeRequest
     * @param mPageId
     * @param mModelFullId
     * @param pageNo
     */
    public void sendListRequest(boolean isThemeRequest, int mPageId, int mModelFullId, int pageNo) {
        // The ids are stored as strings before the request, so setLoadMap can later record which
        // page and model the loaded data belongs to.
        this.mPageId = String.valueOf(mPageId);
        this.mModelFullId = String.valueOf(mModelFullId);
        // The first call creates the list processor and sends its initial request, so pageNo is
        // not used on that call. Later calls reuse the processor to fetch page pageNo of PAGESIZE
        // items. For example, (true, 5, 7, 1) sends the initial request, and a following (true, 5,
        // 7, 2) calls loadPageData("5", "7", 2, 10).
        if (listTestProccessor == null) {
            listTestProccessor = new HomeGoodsListTestProccessor(mHandler, this.mPageId, this.mModelFullId, AdapterHelper.this);
            listTestProccessor.sendRequest();
        } else{
            listTestProccessor.loadPageData(this.mPageId, this.mModelFullId, pageNo, PAGESIZE);
        }
    }

    /**
     * 商品列表第一个
     * @return
     */
    public AbsListView.LayoutParams getMetrics() {
        // Row size is the full screen width and the screen height less 35 pixels. For example, a
        // 1080×1920 display gives a 1080×1885 row.
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric); // 屏幕宽度（像素）
        return new AbsListView.LayoutParams(metric.widthPixels, metric.heightPixels - 35);
    }

    /**
     * 获取图片
     * @return
     */
    public RelativeLayout.LayoutParams getMetricsForImage() {
        // Same size as getMetrics, but typed for a RelativeLayout child, because the big product
        // image sits inside one.
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric); // 屏幕宽度（像素）
        return new RelativeLayout.LayoutParams(metric.widthPixels, metric.heightPixels - 35);
    }

    /**
     * 关闭时钟
     * @param timeViewHolder
     */
    public void closeActivityHolder(final TimeViewHolder timeViewHolder) {
        // The strip fades and slides right by the screen width at the same time, and only then
        // does the small reopen icon slide in. The icon is made visible when the strip's slide
        // ends, so it is not seen before its own slide starts.
        int xw = SystemUtils.getScreenW_H(mContext)[0];
        ObjectAnimator animTranslation = ObjectAnimator.ofFloat(timeViewHolder.rl_activity_view, "TranslationX", new float[]{0.0f, xw});
        animTranslation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                timeViewHolder.iv_activity.setVisibility(View.VISIBLE);
            }
        });

        // The icon starts at its current width from its resting place. getWidth is read when the
        // method is called and is 0 if the icon has not been laid out yet.
        ObjectAnimator animTlactivity = ObjectAnimator.ofFloat(timeViewHolder.iv_activity, "TranslationX", new float[]{timeViewHolder.iv_activity.getWidth(), 0f});
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(timeViewHolder.rl_activity_view, "alpha", new float[]{1.0f, 0.5f, 0.2f});
        AnimatorSet set = new AnimatorSet();
        // setDuration(500) on the set applies to each child, so the close runs about 500 ms for
        // the fade and slide, then 500 ms for the icon.
        set.play(animatorAlpha).with(animTranslation).before(animTlactivity);
        set.setDuration(500).start();
    }

    /**
     * 打开时钟
     * @param timeViewHolder
     */
    public void openActivityHolder(final TimeViewHolder timeViewHolder) {
        // The reverse of closeActivityHolder, in the opposite order: the reopen icon first slides
        // out by its own width, then the strip slides in from the right edge and fades in. The
        // strip is made visible when its slide starts, and the icon is hidden when it ends.
        int xw = SystemUtils.getScreenW_H(mContext)[0];
        ObjectAnimator animTranslation = ObjectAnimator.ofFloat(timeViewHolder.rl_activity_view, "TranslationX", new float[]{xw, 0.0f});
        animTranslation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                timeViewHolder.iv_activity.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                timeViewHolder.rl_activity_view.setVisibility(View.VISIBLE);
            }
        });

        ObjectAnimator animTlactivity = ObjectAnimator.ofFloat(timeViewHolder.iv_activity, "TranslationX", new float[]{0f, timeViewHolder.iv_activity.getWidth()});
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(timeViewHolder.rl_activity_view, "alpha", new float[]{0.2f, 0.5f, 1.0f});
        AnimatorSet set = new AnimatorSet();
        set.play(animTranslation).with(animatorAlpha).after(animTlactivity);
        set.setDuration(500).start();
    }

    /**
     * 商品 第一个显示时钟 活动
     * @param convertView
     * @param goodMode
     * @return
     */
    public View getFirstView(View convertView, final HomeGoodsMode goodMode) {
        // --------当上屏item的id为2时，convertView才有效-----------------
        if (null != convertView && convertView.getId() != 2) {
            // Views built by this method are tagged with id 2, so a recycled view from another row
            // type is thrown away instead of cast to TimeViewHolder.
            convertView = null;
        }

        final TimeViewHolder timeHolder;
        // Inflating once and keeping the holder in the tag lets a recycled header skip the
        // findViewById calls.
        if (convertView == null) {
            timeHolder = new TimeViewHolder();
            convertView = layoutInflater.inflate(R.layout.goods_list_onlinetime_item, null);
            timeHolder.iv_close = (ImageView) convertView.findViewById(R.id.iv_close);
            timeHolder.rl_activity_view = (RelativeLayout) convertView.findViewById(R.id.rl_activity_view);
            timeHolder.iv_activity = (ImageView) convertView.findViewById(R.id.iv_activity);
            timeHolder.gv = (GridView) convertView.findViewById(R.id.gv);

            timeHolder.time_layout = (ImageView) convertView.findViewById(R.id.time_layout);
            timeHolder.imgArrow = (ImageView) convertView.findViewById(R.id.time_layout_img);
            // The header fills the screen, minus 35 pixels of height, through getMetrics.
            convertView.setLayoutParams(getMetrics());
            convertView.setTag(timeHolder);
            convertView.setId(2);// ---------标识---------
        } else {
            timeHolder = (TimeViewHolder) convertView.getTag();
        }
        // Without header data nothing is rebound, so a recycled header keeps its earlier content
        // and listeners.
        if (null != goodMode && null != goodMode.getHomeAdvanceMode()) {
            HomeAdvanceMode allInfoMode = goodMode.getHomeAdvanceMode();
            if (null != mImageLoader) {
                // An empty picture URL shows the plain colour instead of starting a load.
                if (!TextUtils.isEmpty(allInfoMode.getAdvancePicUrl())) {
                    mImageLoader.loadImage(allInfoMode.getAdvancePicUrl(), timeHolder.time_layout, R.color.pub_color_one);
                } else {
                    timeHolder.time_layout.setImageResource(R.color.pub_color_one);
                }
            }
            // ---------设置箭头显示------
            if ("1".equals(allInfoMode.getArrawFlag())) {
                timeHolder.imgArrow.setImageResource(R.drawable.ob_home_listview_up_white);
            } else {
                timeHolder.imgArrow.setImageResource(R.drawable.ob_home_listview_up);
            }
            //---------时间时钟-------------
            if (null != goodMode && null != goodMode.getActivityList() && goodMode.getActivityList().size() > 0) {

                setActivityData(timeHolder, goodMode);
                // The static isShow flag keeps the user's choice across rebinds. While it is true
                // the strip slides and fades in on every bind, and while it is false the strip
                // stays hidden and the reopen icon shows.
                if (isShow) {
                    timeHolder.rl_activity_view.setVisibility(View.VISIBLE);
                    ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(timeHolder.rl_activity_view, "alpha", new float[]{0.2f, 0.5f, 1.0f});
                    ObjectAnimator animatorTranslation = ObjectAnimator.ofFloat(timeHolder.rl_activity_view, "TranslationX", new float[]{SystemUtils.getScreenW_H(mContext)[0], 0.0f});
                    AnimatorSet set = new AnimatorSet();
                    set.setDuration(500);
                    set.playTogether(animatorAlpha, animatorTranslation);
                    set.start();
                } else {
                    timeHolder.rl_activity_view.setVisibility(View.GONE);
                    timeHolder.iv_activity.setVisibility(View.VISIBLE);
                }
            } else {
                timeHolder.rl_activity_view.setVisibility(View.GONE);
            }
            // The listener reads the field listActivitys, not goodMode, so it uses the list of
            // whichever header was bound last.
            timeHolder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, final int postion, long id) {
                    // scalePic gives the tapped cell a one-second pulse that runs alongside the
                    // navigation below.
                    Animator animator = scalePic(view);
                    animator.start();
                    final String linkUrl = listActivitys.get(postion).activitysUrl;
                    String productSpecialFlag = listActivitys.get(postion).productSpecialFlag;

                    // Links containing "adTypeCode" go to the page router. Otherwise a
                    // special-product flag of "1" opens the ticket screen, which needs login, and
                    // anything else opens a web view with the link in the "background" extra.
                    if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains("adTypeCode")) {
                        PageRouterUtils.getDirectionActivity((BaseFragmentActivity) mContext, linkUrl);
                    } else if (!TextUtils.isEmpty(productSpecialFlag) && productSpecialFlag.equals("1")) {
                        // When logged out, the login screen opens, and a static handler is left on
                        // LogonActivity that opens the ticket screen when the jump message
                        // arrives. The early return also skips the transition below.
                        if (!Login.isLogin()) {
                            FunctionUtils.redirectActivity(mContext, LogonActivity.class);
                            LogonActivity.mJumpActivityHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    super.handleMessage(msg);
                                    if (msg.what == SuningEbuyHandleMessage.MSG_JUMPACTIVITY) {
                                        Intent intent = new Intent(mContext, ActivityTicket.class);
                                        intent.putExtra("linkUrl", linkUrl);
                                        mContext.startActivity(intent);
                                    }
                                }
                            };
                            return;
                        } else {
                            Intent intent = new Intent(mContext, ActivityTicket.class);
                            intent.putExtra("linkUrl", linkUrl);
                            mContext.startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("background", linkUrl);
                        ((BaseFragmentActivity) mContext).startWebview(intent);
                    }
                    // The fade transition follows whichever screen was started in the branches
                    // that do not return early.
                    mContext.overridePendingTransition(R.anim.float_alpha_in, R.anim.float_alpha_out);
                }
            });
            // Copied to a final local so the two click listeners below can capture it.
            final TimeViewHolder holder = timeHolder;
            /*
             * 关闭时钟
             */
            timeHolder.iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing the static flag makes later binds of any header keep the strip
                    // closed until the user reopens it.
                    isShow = false;
                    closeActivityHolder(holder);
                }
            });
            /*
             * 打开时钟
             */
            timeHolder.iv_activity.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isShow = true;
                    openActivityHolder(holder);
                }
            });
            // The whole header is clickable only when linkUrls has a non-empty entry at themePos.
            // In any other case the listener is cleared, so a recycled view drops an earlier click
            // target.
            if (null != linkUrls && !linkUrls.isEmpty() && !TextUtils.isEmpty(linkUrls.get(themePos))) {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap does something only for the "theme" menu type, even though the
                        // listener is attached for any type.
                        if ("theme".equals(menuType)) {
                            String linkUrl = linkUrls.get(themePos);
                            Intent intent = new Intent();
                            intent.putExtra("background", linkUrl);
                            ((BaseFragmentActivity) mContext).startWebview(intent);
                        }
                    }
                });
            } else {
                convertView.setOnClickListener(null);
            }

        }

        return convertView;
    }

    /**
     * The favorite icon tapped while logged out, kept in a static so the tap can be replayed after
     * login. Its tag holds the product number.
     */
    public static ImageView forviteImageView;
    HomeGoodsMode favallInfoMode;
    private ImageView clickImgFav;

    /**
     * Keeps the icon and product number for onLoginStateChange, then opens the login screen.
     */
    public void gotoLogin(ImageView favorite, String partnumber) {
        forviteImageView = favorite;
        forviteImageView.setTag(partnumber);
        ((HomeMenuActivity) mContext).startActivity(new Intent(mContext, LogonActivity.class));
    }

    /**
     * Meant to run after a login attempt. If an icon is pending and the user is now logged in,
     * user info is fetched first. If the product is not yet a favorite, the icon's click listener
     * runs again, now on the logged-in path; otherwise a success toast appears. Either way the
     * pending icon is cleared so the tap is replayed only once.
     */
    public void onLoginStateChange() {
        LogX.i("yyj","onLoginStateChange -- begin");
        if (null != forviteImageView && Login.isLogin()) {
            ((BaseFragmentActivity) mContext).getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
                @Override
                public void sucess() {
                    String userId = SuningEBuyApplication.getInstance().mUserInfo.userId;
                    if (forviteImageView != null) {
                        String partnumber = (String) forviteImageView.getTag();
                        boolean hasFavorite = getAsyncFavoriteLoader().isFavorite(userId, partnumber);
                        if (!hasFavorite) {
                            forviteImageView.performClick();
                        } else {
                            ToastUtil.showImageToast(mContext, mContext.getString(R.string.favor_success), R.drawable.icon_confirm);
                        }
                        forviteImageView = null;
                        LogX.i("yyj","onLoginStateChange -- success");
                    }
                }
            });
        }
        LogX.i("yyj","onLoginStateChange -- end");
    }

    /**
     * Cached intro page. It is built on the first getPicAndTextView call and returned unchanged
     * afterwards.
     */
    View view = null;

    /**
     * Only the first call builds anything. Later calls return the cached view whatever position is
     * passed, so the content always comes from the first position used.
     */
    public View getPicAndTextView(View viewGetView, ViewGroup parent, int position) {
        if (view == null) {
            view = layoutInflater.inflate(R.layout.include_big_imagetxt, parent, false);
            final RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_jieshao);
            // The first picture-and-text element's link URL picks the mode: a non-empty URL loads
            // a web page, and an empty one builds the native intro with jieshao.
            String url = goodsList.get(position).getPicAndTextMode().get(0).getLinkUrl();
            if (!TextUtils.isEmpty(url)) {
                WebView wb = (WebView) view.findViewById(R.id.wb);
                wb.setVisibility(View.VISIBLE);
                WebSettings webSettings = wb.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webSettings.setUseWideViewPort(true);
                webSettings.setLoadWithOverviewMode(true);
                webSettings.setAppCacheEnabled(true);
                webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
                wb.loadUrl(url);
                // Every navigation is loaded back into the same WebView, so links stay inside the
                // row instead of opening another app.
                wb.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        view.loadUrl(url);
                        return false;
                    }
                });
            } else {
                // jieshao returns a new layout. Removing it first and adding it at index 0 puts it
                // beneath the "more" bar, which the layout declares later.
                rl.setVisibility(View.VISIBLE);
                ll = jieshao(rl, position);
                rl.removeView(ll);
                rl.addView(ll, 0);
                final LinearLayout mTvLoadMove = (LinearLayout) view
                        .findViewById(R.id.ll_more);
                final TextView tv_txt = (TextView) view.findViewById(R.id.tv_loadMove);
                final ImageView iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
                if (null != mTvLoadMove) {
                    mTvLoadMove.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Expand: the intro layout moves out of the container into a new
                            // scroll view, and the label changes to "收起" with an up icon.
                            if (isState) {
                                rl.removeView(ll);
                                isState = false;
                                sl = new ScrollViewExtend(mContext);
                                sl.setVerticalScrollBarEnabled(false);
                                sl.setHorizontalFadingEdgeEnabled(false);
                                sl.setVerticalFadingEdgeEnabled(false);
                                ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT,
                                        ViewGroup.LayoutParams.WRAP_CONTENT);
                                sl.setLayoutParams(l);
                                sl.addView(ll, 0);
                                rl.addView(sl, 0);
                                tv_txt.setText("收起");
                                iv_icon.setImageResource(R.drawable.ob_more_up_icon);
                                // Posted so it runs after layout, when measured heights are known.
                                // It scrolls down by the scroll view's height less 110 pixels, and
                                // pads the bottom by the more bar's height plus 30 so the last
                                // text clears the bar. For example, a 1800-pixel view at scrollY 0
                                // scrolls to 1690.
                                sl.post(new Runnable() {
                                    public void run() {
                                        sl.smoothScrollTo(0, sl.getScrollY() + sl.getMeasuredHeight() - 110);
                                        sl.setPadding(0, 0, 0, mTvLoadMove.getMeasuredHeight() + 30);
                                    }
                                });


                            } else {
                                // Collapse: the old layout is still a child of the removed scroll
                                // view, and Android refuses to add a view that already has a
                                // parent, so jieshao builds a fresh one.
                                isState = true;
                                rl.removeView(sl);
                                ll = jieshao(rl, position);
                                rl.removeView(ll);
                                rl.addView(ll, 0);
                                tv_txt.setText("点击查看全部");
                                iv_icon.setImageResource(R.drawable.ob_more_icon);
                                // Tells the owner's handler to reset the list position after the
                                // content shrinks.
                                mHandler.sendEmptyMessage(HomeMenuConstants.MSG_RESET_POSTION);

                            }
                        }
                    });
                }
            }
        }
        return view;
    }

    /**
     * 大图
     * @param position
     * @param parent
     * @return
     */
    public View getBigImageView(int position, ViewGroup parent) {
        // Big cards are not recycled. Each call inflates a new view, builds a new holder and sets
        // new listeners.
        final HomeGoodsMode allInfoMode = goodsList.get(position);
        final BigImageViewHolder holder = new BigImageViewHolder();
        View convertView = layoutInflater.inflate(R.layout.goods_list_big_image_item, parent, false);
        holder.item_big_image_model = (ImageView) convertView.findViewById(R.id.item_big_image_model);//商品大图
        holder.item_big_image_model.setLayoutParams(getMetricsForImage());
        holder.country = (ImageView) convertView.findViewById(R.id.country);//国旗
        holder.countdown_layout = (RelativeLayout) convertView.findViewById(R.id.countdown_layout);//倒计时布局
        holder.hourglass = (CountDownAlramView) convertView.findViewById(R.id.hourglass);//沙漏
        holder.moneyRMB = (TextView) convertView.findViewById(R.id.old_price_money_flag);//人民币标记
        holder.countDown = (TextView) convertView.findViewById(R.id.count_down);//倒计时时间
        holder.postWay = (TextView) convertView.findViewById(R.id.post_way);//配送方式
        holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);//商品名称
        holder.goods_selling_point = (TextView) convertView.findViewById(R.id.goods_selling_point);//商品卖点
        holder.newPrice = (TextView) convertView.findViewById(R.id.new_price);//新价格
        holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);//旧价格
        View oldPriceLayout = convertView.findViewById(R.id.old_price_layout);//旧价格布局
        // The old price's tag holds its surrounding layout, so showprice can hide the whole row
        // when there is no reference price.
        holder.oldPrice.setTag(oldPriceLayout);
        holder.favorite = (ImageView) convertView.findViewById(R.id.goods_favorite);//收藏图片
        convertView.setLayoutParams(getMetrics());
        RelativeLayout rlgoods = (RelativeLayout) convertView.findViewById(R.id.rl_goods);
        holder.goods_name.setText(allInfoMode.getElementName());
        holder.goods_selling_point.setText(allInfoMode.getElementDesc());
        // The item's link URL is used as the key into the country map.
        displayCountry(holder.country, allInfoMode.getLinkUrl(), "");
        displayPostWay(holder.postWay, allInfoMode.getPartnumber(),allInfoMode.getVendorCode());
        // A countdown shows only when both the begin and end times differ from -1. Those items
        // first load their price with the activity and pay prices.
        if (allInfoMode.getActivityBigen() != -1 && allInfoMode.getActivityEnd() != -1) {
            holder.countdown_layout.setVisibility(View.VISIBLE);
            holder.countdown_layout.setTag(allInfoMode.getPartnumber());
            displayBigModelCountDown(holder, allInfoMode.getPartnumber(), allInfoMode.getActivityBigen(), allInfoMode.getActivityEnd(), allInfoMode.getPreviewBegindt(), allInfoMode.getPreviewEnddt(), allInfoMode.getElementName());
            // Replaces the shared listener, so countdown ticks for this product reach this card's
            // holder, and showCountDown drops ticks whose tag is not this product.
            uCountView = new upadateCountView() {
                @Override
                public void onUpdate(String tag, CurrentTimeModel model) {
                    showCountDown(tag, holder, allInfoMode.getPartnumber(), model);
                }
            };
            displayPrice(null, holder.newPrice, holder.oldPrice, holder.moneyRMB, allInfoMode.getPartnumber(), allInfoMode.getVendorCode(), allInfoMode.getActivityPrice(), allInfoMode.getPayPrice());
            // A cached state of "2", "4" or "5" drops the cached price and reloads it without
            // activity prices. For those states displayCountDown hides the countdown or shows
            // "已结束".
            if (countDownMap.containsKey(allInfoMode.getPartnumber())) {
                String state = countDownMap.get(allInfoMode.getPartnumber());
                if ("2".equals(state) || "4".equals(state) || "5".equals(state)) {
                    priceMap.remove(allInfoMode.getPartnumber());
                    displayPrice(null, holder.newPrice, holder.oldPrice, holder.moneyRMB, allInfoMode.getPartnumber(), allInfoMode.getVendorCode(), null, null);
                }
            }

        } else {
            holder.countdown_layout.setVisibility(View.GONE);
            displayPrice(null, holder.newPrice, holder.oldPrice, holder.moneyRMB, allInfoMode.getPartnumber(), allInfoMode.getVendorCode(), null, null);
        }
        // Logged-out users get the empty icon at once instead of a favorite load.
        if (Login.isLogin()) {
            displayFavorite(holder.favorite, allInfoMode.getPartnumber());
        } else {
            showFavorite(holder.favorite, false, false);
        }
        holder.favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Login.isLogin()) {
                    // The toast flag is true, so the user sees the add or cancel confirmation.
                    operateFavorite(holder.favorite, allInfoMode.getProductId(), allInfoMode.getPartnumber(), allInfoMode.getElementName(), allInfoMode.getVendorCode(), true);
                } else {
                    gotoLogin(holder.favorite, allInfoMode.getPartnumber());
                }
            }
        });
        displayProductUrl(allInfoMode.getPicUrl(), holder.item_big_image_model, position, true, allInfoMode);
        rlgoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Dropping the cached flag makes the favorite state load again when the user
                    // comes back from the detail screen.
                    favMap.remove(allInfoMode.getPartnumber());
                    Intent intent = new Intent(mContext, CargoDetailActivity.class);
                    intent.putExtra("productCode", allInfoMode.getPartnumber());
                    intent.putExtra("shopCode", allInfoMode.getVendorCode());
                    intent.putExtra("ishome", "home");
                    // Started for a result so the host activity gets the detail screen's return
                    // under the detail request code.
                    mContext.startActivityForResult(intent, SuningEbuyHandleMessage.SKIP_TO_DETAIL);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        /*
         * 上下翻标记
         */
        setNextLabel(position);
        return convertView;
    }

    /**
     * The order is the given picture URL, then a URL built from the product number, then the
     * transparent placeholder. big only selects the built image size, 800 for big cards and 400
     * for small ones.
     */
    public void displayProductUrl(String picUrl, ImageView item_big_image_model, int position, boolean big, HomeGoodsMode allInfoMode) {
        LogX.d(this, "chen---picUrl--" + picUrl);
        if (big) {
            if (!TextUtils.isEmpty(picUrl)) {
                mImageLoader.loadImage(picUrl, item_big_image_model, R.drawable.transparent_drawble);
            } else if (!TextUtils.isEmpty(geneProductUrl(allInfoMode.getPartnumber(), big))) {
                mImageLoader.loadImage(geneProductUrl(allInfoMode.getPartnumber(), big), item_big_image_model, R.drawable.transparent_drawble);
            } else {
                item_big_image_model.setImageResource(R.drawable.transparent_drawble);
            }
        } else {
            if (!TextUtils.isEmpty(picUrl)) {
                mImageLoader.loadImage(picUrl, item_big_image_model, R.drawable.transparent_drawble);
            } else if (!TextUtils.isEmpty(geneProductUrl(allInfoMode.getPartnumber(), big))) {
                mImageLoader.loadImage(geneProductUrl(allInfoMode.getPartnumber(), big), item_big_image_model, R.drawable.transparent_drawble);
            } else {
                item_big_image_model.setImageResource(R.drawable.transparent_drawble);
            }
        }
    }

    /**
     * Tries the first key, then the second. A key not in the map shows the default flag, and when
     * both keys are empty the flag is removed from the layout with GONE.
     */
    public void displayCountry(ImageView countryImg, String country, String commOriginPlace) {
        if (null == countryMap) {
            countryMap = (HashMap<String, String>) SuningEBuyConfig.getInstance().getPreferencesObj("country_list_map");
        }
        // Starts invisible, so a key change on a recycled view never leaves the old flag showing
        // while the new one is chosen.
        countryImg.setVisibility(View.INVISIBLE);


        if (!TextUtils.isEmpty(country)) {
            countryImg.setVisibility(View.VISIBLE);
            if (null != countryMap && countryMap.containsKey(country)) {
                mImageLoader.loadImage((null != countryMap ? countryMap.get(country) : ""), countryImg, R.drawable.county_flag_default_iamge);
            } else {
                countryImg.setImageResource(R.drawable.county_flag_default_iamge);
            }
        } else if (!TextUtils.isEmpty(commOriginPlace)) {
            countryImg.setVisibility(View.VISIBLE);
            if (null != countryMap && countryMap.containsKey(commOriginPlace)) {
                mImageLoader.loadImage(countryMap.get(commOriginPlace), countryImg, R.drawable.county_flag_default_iamge);
            } else {
                countryImg.setImageResource(R.drawable.county_flag_default_iamge);
            }
        } else {
            countryImg.setVisibility(View.GONE);
        }

    }

    /*
     * 显示配送方式
     */
    public void displayPostWay(final TextView postWay, final String partnumber, final String vendorCode) {
        // The tag marks which product the label belongs to. The text is blanked only when nothing
        // is cached, so a cached value is not replaced by an empty label.
        postWay.setTag(partnumber);
        if (!postWayMap.containsKey(partnumber)) {
            postWay.setText("");
        }
        mPostWayLoader.loadPostWay(postWayMap, partnumber, vendorCode,new LoaderCallBack<String>() {
                    @Override
                    public void callBack(String post) {
                        // The callback may arrive after the row was recycled, and a tag mismatch
                        // means the label now shows another product, so the result is dropped.
                        String tag = (String) postWay.getTag();
                        if (tag.equals(partnumber)) {
                            if (!TextUtils.isEmpty(post)) {
                                postWay.setText(post);
                            } else {
                                postWay.setText("");
                            }
                        }

                    }
                }

        );
    }

    /**
     * 设置价格和折扣
     * @param moneyFlag
     * @param newPrice
     * @param oldPrice
     * @param rmb
     * @param partNumber
     * @param vendorCode
     * @param activityPrice
     * @param payPrice
     */
    public void displayPrice(final TextView moneyFlag, final TextView newPrice, final TextView oldPrice, final TextView rmb, final String partNumber, final String vendorCode, final String activityPrice, final String payPrice) {
        // The price view's tag is set to the product before the load, so the callback can tell
        // whether the row still shows this product.
        newPrice.setTag(partNumber);
        if (!priceMap.containsKey(partNumber)) {
            newPrice.setText("");
            oldPrice.setText("");
        }

        mPriceLoader.loadPrice(priceMap, partNumber, vendorCode,activityPrice, payPrice,
                new LoaderCallBack<PriceModel>() {

                    @Override
                    public void callBack(final PriceModel model) {
                        String tag = (String) newPrice.getTag();
                        if (tag.equals(partNumber)) {
                            // An inverted price stores state "0". Later displayCountDown calls for
                            // this product then hide the countdown and do not start a countdown
                            // loader.
                            if (model.isInversionOfPrice()) {
                                countDownMap.put(partNumber, "0");
                            }
                            showprice(model, moneyFlag, newPrice, oldPrice, rmb);
                        }
                    }
                }
        );
    }

    /**
     * 显示售价
     * @param model
     * @param moneyflag
     * @param tvPrice
     * @param oldPrice
     * @param rmb
     */
    public void showprice(PriceModel model, TextView moneyflag, TextView tvPrice, TextView oldPrice, TextView rmb) {
        // showprice renders a loaded price. With a price, the amount is purple and the old price
        // appears only if it differs. Without one, the text is grey "no sales" and the currency
        // marks and old price are hidden.
        View oldViewLayout = null;

        if (null != rmb) {
            rmb.setVisibility(View.VISIBLE);//显示人民币图标
        }

        if (null != oldPrice) {
            oldPrice.setVisibility(View.VISIBLE);
        }

        if (null != moneyflag) {
            moneyflag.setVisibility(View.VISIBLE);
        }
        //---------------有价格----------------
        if (!TextUtils.isEmpty(model.getPrice())) {
            if (null != moneyflag) {
                moneyflag.setVisibility(View.VISIBLE);   //人民币标示显示
            }
            // Only big cards put their old-price layout in the tag. For small cards oldViewLayout
            // stays null and only the text is cleared.
            if (oldPrice.getTag() != null && oldPrice.getTag() instanceof View) {
                oldViewLayout = (View) oldPrice.getTag();
                oldViewLayout.setVisibility(View.VISIBLE);
            }
            tvPrice.setTextColor(Color.parseColor("#7352c4"));
            tvPrice.setText(StringUtil.formatPrice2(model.getPrice()));
            // Example: price "99" with reference "129" shows both, while a reference that is empty
            // or also "99" clears the old price and hides its layout.
            if (TextUtils.isEmpty(model.getRefPrice()) || model.getRefPrice().equals(model.getPrice())) {
                oldPrice.setText("");
                if (null != oldViewLayout) { //隐藏oldLayout
                    oldViewLayout.setVisibility(View.GONE);
                }
            } else {
                oldPrice.setText(StringUtil.formatPrice2(model.getRefPrice()));
            }
        } else {
            //-------------没有价格-----------------------
            tvPrice.setTextColor(Color.parseColor("#ffa2a2a2"));
            tvPrice.setText(StringUtil.getString(R.string.no_sales));
            if (null != moneyflag) {
                moneyflag.setVisibility(View.GONE);
            }
            if (null != rmb) {
                rmb.setVisibility(View.INVISIBLE);
            }
            if (null != oldPrice) {
                oldPrice.setVisibility(View.INVISIBLE);
            }
            if (null != moneyflag) {
                moneyflag.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Result slot written by the user-info callback in isfav().
     */
    boolean isfav = false;

    /*
     * 判断是否被收藏
     */
    public boolean isfav(final ImageView fav, String partNum) {
        final String partNumber = partNum;
        ((BaseFragmentActivity) mContext).getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
            @Override
            public void sucess() {
                String userId = SuningEBuyApplication.getInstance().mUserInfo.userId;
                isfav = getAsyncFavoriteLoader().isFavorite(userId, partNumber);
            }
        });
        return isfav;
    }

    /*
     * 显示收藏
     */
    public void displayFavorite(final ImageView fav, String partNum) {
        // The tag is set first so late callbacks can be matched. When logged in and nothing is
        // cached, the icon is reset to unfavorited until the loader answers.
        fav.setTag(partNum);
        if (!Login.isLogin()) {
            showFavorite(fav, false, false);
        } else {
            if (!favMap.containsKey(partNum)) {
                showFavorite(fav, false, false);
            }
            ((BaseFragmentActivity) mContext).getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
                @Override
                public void sucess() {
                    getAsyncFavoriteLoader().loadFavorite(favMap, SuningEBuyApplication.getInstance().mUserInfo.userId, partNum,
                            new LoaderCallBack<Boolean>() {
                                @Override
                                public void callBack(Boolean isFavorite) {

                                    String tag = (String) fav.getTag();
                                    // A result for a product this icon no longer shows is ignored.
                                    if (tag.equals(partNum)) {
                                        showFavorite(fav, isFavorite, false);
                                    }
                                }
                            }
                    );
                }
            });
        }
    }

    /**
     * Sends the add request. Success or failure comes back to favhandler as a message.
     */
    private void addCollect(final String productCode, final String shopCode) {
        AddCollectProcessorNew addCollectProcessor = new AddCollectProcessorNew(favhandler);
        addCollectProcessor.requestContent(productCode, shopCode);
    }


    /**
     * Sends the delete request. The result arrives on favhandler, just as for an add.
     */
    private void deletCollect(final String productCode, final String shopCode) {
        DeleteCollectProcessorNew deleteCollectProcessor = new DeleteCollectProcessorNew(favhandler);
        deleteCollectProcessor.requestContent(productCode, shopCode);
    }

    /**
     * Runs after user info is loaded. It passes the cached price for the product, or "-1" when no
     * price is cached, and updates the icon only if it still shows this product.
     */
    public void operateFavorite(final ImageView fav, final String productId, final String partnumber, final String elementName, final String vendorCode, final boolean isshowToast) {
        fav.setTag(partnumber);
        ((BaseFragmentActivity) mContext).getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
            @Override
            public void sucess() {
                String price = "-1";
                if (priceMap.containsKey(partnumber)) {
                    PriceModel model = priceMap.get(partnumber);
                    price = model.getPrice();
                }
                getAsyncFavoriteLoader().operateFavorite(favMap, SuningEBuyApplication.getInstance().mUserInfo.userId, productId, partnumber, elementName, vendorCode, price,
                        new LoaderCallBack<Boolean>() {
                            @Override
                            public void callBack(Boolean isFavorite) {
                                String tag = (String) fav.getTag();
                                if (tag.equals(partnumber)) {
                                    // A null result leaves the icon as it is.
                                    if (isFavorite != null) {
                                        showFavorite(fav, isFavorite, isshowToast);
                                    }
                                }
                            }
                        }
                );
            }
        });
    }

    /*
     * 显示收藏状态
     */
    public void showFavorite(ImageView forite, boolean isFavorite, boolean isOperate) {
        // The icon's background shows the state. isOperate adds a confirmation toast, used for
        // user taps but not for plain display.
        if (isFavorite) {
            forite.setBackgroundResource(R.drawable.ob_homelist_item_favorited);
            if (isOperate) {
                ToastUtil.showImageToast(mContext, mContext.getString(R.string.favor_success), R.drawable.icon_confirm);
            }
        } else {
            forite.setBackgroundResource(R.drawable.ob_homelist_item_unfavorite);
            if (isOperate) {
                ToastUtil.showImageToast(mContext, mContext.getString(R.string.favor_cancel_success), R.drawable.icon_confirm);
            }
        }
    }

    /*
     * 显示倒计时
     */
    public void displayCountDown(final ViewGroup countdown_layout, final boolean isBigPic, final TextView countDown, final CountDownAlramView hourglass, final String partNum, long activityBegin, long activityEnd, long previewBegindt, long previewEnddt) {
        // A countdown loader starts only the first time a product is seen, when no state is
        // cached. After that, each bind applies the cached state once: "0", "2" and "5" hide the
        // layout, and "4" shows "已结束".
        countdown_layout.setTag(partNum);
        if (!countDownMap.containsKey(partNum)) {
            mCountDownLoader.startCountDown(countDownMap, partNum, activityBegin, activityEnd, previewBegindt, previewEnddt,
                    new LoaderCallBack<CurrentTimeModel>() {
                        @Override
                        public void callBack(final CurrentTimeModel model) {
                            // Ticks are applied only while the layout is on screen and still
                            // tagged with this product.
                            if (countdown_layout.isShown()) {
                                String tag = (String) countdown_layout.getTag();
                                if (tag.equals(partNum)) {
                                    // "1" shows time until start, "3" time until end, and "4" the
                                    // ended text, each with the hourglass running. "0", "2" and
                                    // any other state hide the layout.
                                    if ("0".equals(model.getState())) {
                                        countdown_layout.setVisibility(View.GONE);
                                    } else if ("1".equals(model.getState())) {
                                        countdown_layout.setVisibility(View.VISIBLE);
                                        countDown.setText("距开始" + model.getCountDown());
                                        hourglass.startAnimation();
                                    } else if ("2".equals(model.getState())) {
                                        countdown_layout.setVisibility(View.GONE);
                                    } else if ("3".equals(model.getState())) {
                                        countdown_layout.setVisibility(View.VISIBLE);
                                        countDown.setText("距结束" + model.getCountDown());
                                        hourglass.startAnimation();
                                    } else if ("4".equals(model.getState())) {
                                        // 显示已结束
                                        countdown_layout.setVisibility(View.VISIBLE);
                                        countDown.setText("已结束");
                                        hourglass.startAnimation();
                                    } else {
                                        countdown_layout.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    });
        } else {
            // States "1" and "3" change nothing here, so the layout keeps the VISIBLE set by the
            // caller, and the text keeps whatever it last showed.
            String state = countDownMap.get(partNum);
            if ("0".equals(state)) {
                countdown_layout.setVisibility(View.GONE);
            } else if ("2".equals(state)) {
                countdown_layout.setVisibility(View.GONE);
            }
            if ("4".equals(state)) {
                countdown_layout.setVisibility(View.VISIBLE);
                countDown.setText("已结束");
            } else if ("5".equals(state)) {
                countdown_layout.setVisibility(View.GONE);

            }
        }
    }

    /*
     * 大图
     */
    private void showCountDown(String tag, final BigImageViewHolder holder, String partNum, CurrentTimeModel model) {

        // Big-card version of the tick handling in displayCountDown. It updates only while the
        // layout is shown and when the forwarded tag equals this card's product.
        if (holder.countdown_layout.isShown()) {
            Log.i("yyj", "big" + tag + "countdown -- > callback-- " + "countdown_layout.isShown()");
            if (tag.equals(partNum)) {
                if ("0".equals(model.getState())) {
                    holder.countdown_layout.setVisibility(View.GONE);
                } else if ("1".equals(model.getState())) {
                    holder.countdown_layout.setVisibility(View.VISIBLE);
                    holder.countDown.setText("距开始" + model.getCountDown());
                    holder.hourglass.startAnimation();
                } else if ("2".equals(model.getState())) {
                    holder.countdown_layout.setVisibility(View.GONE);
                } else if ("3".equals(model.getState())) {
                    holder.countdown_layout.setVisibility(View.VISIBLE);
                    holder.countDown.setText("距结束" + model.getCountDown());
                    holder.hourglass.startAnimation();
                } else if ("4".equals(model.getState())) {
                    // 显示已结束
                    holder.countdown_layout.setVisibility(View.VISIBLE);
                    holder.countDown.setText("已结束");
                    holder.hourglass.startAnimation();
                } else {
                    holder.countdown_layout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 设置大图时间
     * @param holder
     * @param partNum
     * @param activityBegin
     * @param activityEnd
     * @param previewBegindt
     * @param previewEnddt
     * @param name
     */
    public void displayBigModelCountDown(final BigImageViewHolder holder, final String partNum, long activityBegin, long activityEnd, long previewBegindt, long previewEnddt, final String name) {

        // Starts the loader only for a product with no cached state. Its ticks go through
        // uCountView, so they reach whichever big card registered it last.
        holder.countdown_layout.setTag(partNum);
        if (!countDownMap.containsKey(partNum)) {
            mCountDownLoader.startCountDown(countDownMap, partNum, activityBegin, activityEnd, previewBegindt, previewEnddt,
                    new LoaderCallBack<CurrentTimeModel>() {
                        @Override
                        public void callBack(final CurrentTimeModel model) {
                            if (null != uCountView) {
                                // The layout's current tag is forwarded, so showCountDown can
                                // reject ticks after the card was rebound to another product.
                                uCountView.onUpdate((String) holder.countdown_layout.getTag(), model);
                            }
                        }
                    }

            );
        } else {
            // Cached states are applied once here, the same way as in displayCountDown.
            String state = countDownMap.get(partNum);
            if ("0".equals(state)) {
                holder.countdown_layout.setVisibility(View.GONE);
            } else if ("2".equals(state)) {
                holder.countdown_layout.setVisibility(View.GONE);
            }
            if ("4".equals(state)) {
                holder.countdown_layout.setVisibility(View.VISIBLE);
                holder.countDown.setText("已结束");
            } else if ("5".equals(state)) {
                holder.countdown_layout.setVisibility(View.GONE);
            }

        }
    }


    /**
     * 商品小控件
     * @param convertView
     * @param position
     * @return
     */
    public View getSmallImageView(View convertView, int position) {
        // The row item is read before the recycle check, so an out-of-range position fails before
        // any view work.
        final HomeGoodsMode allInfoMode = goodsList.get(position);

        // --------当上屏item的id为8时，convertView才有效-----------------
        if (null != convertView && convertView.getId() != 8) {
            convertView = null;
        }

        final SmallImageViewHolder holder;
        if (convertView == null) {
            holder = new SmallImageViewHolder();
            convertView = layoutInflater.inflate(R.layout.goods_list_theme_small_item, null);

            holder.goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);//商品图片
            holder.country = (ImageView) convertView.findViewById(R.id.country);//国旗
            holder.countdown_layout = (LinearLayout) convertView.findViewById(R.id.countdown_layout);//时间
            holder.countDown = (TextView) convertView.findViewById(R.id.count_down);//时间显示
            holder.hourglass = (CountDownAlramView) convertView.findViewById(R.id.hourglass);//沙漏
            holder.postWay = (TextView) convertView.findViewById(R.id.post_way);//配送方式
            holder.tvBrand = (TextView) convertView.findViewById(R.id.country_brand);  //商品品牌
            holder.moneyFlag = (TextView) convertView.findViewById(R.id.money_flag);//货币标识
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);//商品名称
            holder.goods_selling_point = (TextView) convertView.findViewById(R.id.goods_selling_point);//商品卖点
            holder.newPrice = (TextView) convertView.findViewById(R.id.new_price);//新价格
            holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);//旧价格
            // Strike-through is added once at inflate time. The flag is OR'd in so the paint's
            // other flags stay.
            holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.favorite = (ImageView) convertView.findViewById(R.id.goods_favorite);//显示是否被收藏
            convertView.setTag(holder);
            convertView.setId(8);// ---------标识---------
        } else {

            holder = (SmallImageViewHolder) convertView.getTag();
        }
        // The flip flags are updated on every bind, not only on inflate.
        setNextLabel(position);
        final LinearLayout llgoods = (LinearLayout) convertView.findViewById(R.id.ll_goods);
        holder.goods_name.setText(allInfoMode.getElementName());// 商品名
        if (!TextUtils.isEmpty(allInfoMode.getElementDesc())) {
            holder.goods_selling_point.setText(allInfoMode.getElementDesc());// 商品卖点
        } else {
            holder.goods_selling_point.setText("");
        }
        // The brand line is the link URL followed by the brand suffix string, and it is hidden
        // when the URL is empty.
        if (!TextUtils.isEmpty(allInfoMode.getLinkUrl())) {
            holder.tvBrand.setVisibility(View.VISIBLE);
            holder.tvBrand.setText(allInfoMode.getLinkUrl() + mContext.getString(R.string.home_goods_brand));
        } else {
            holder.tvBrand.setVisibility(View.GONE);
        }
        displayCountry(holder.country, allInfoMode.getLinkUrl(), "");// 显示国旗
        displayPostWay(holder.postWay, allInfoMode.getPartnumber(), allInfoMode.getVendorCode());// 显示配送方式
        if (allInfoMode.getActivityBigen() != -1 && allInfoMode.getActivityEnd() != -1) {
            holder.countdown_layout.setVisibility(View.VISIBLE);
            displayCountDown(holder.countdown_layout, false, holder.countDown, holder.hourglass, allInfoMode.getPartnumber(), allInfoMode.getActivityBigen(), allInfoMode.getActivityEnd(), allInfoMode.getPreviewBegindt(), allInfoMode.getPreviewEnddt());// 商品小图控件显示时间
            displayPrice(holder.moneyFlag, holder.newPrice, holder.oldPrice, null, allInfoMode.getPartnumber(), allInfoMode.getVendorCode(), allInfoMode.getActivityPrice(), allInfoMode.getPayPrice());// 商品小图控件显示原价格和新价格

            // Same price reset as for big cards when the cached countdown state is "2", "4" or
            // "5".
            if (countDownMap.containsKey(allInfoMode.getPartnumber())) {
                String state = countDownMap.get(allInfoMode.getPartnumber());
                if ("2".equals(state) || "4".equals(state) || "5".equals(state)) {
                    priceMap.remove(allInfoMode.getPartnumber());
                    displayPrice(holder.moneyFlag, holder.newPrice, holder.oldPrice, null, allInfoMode.getPartnumber(), allInfoMode.getVendorCode(), null, null);
                }
            }

        } else {
            holder.countdown_layout.setVisibility(View.GONE);
            displayPrice(holder.moneyFlag, holder.newPrice, holder.oldPrice, null, allInfoMode.getPartnumber(), allInfoMode.getVendorCode(), null, null);// 商品小图控件显示原价格和新价格
        }
        if (Login.isLogin()) {
            displayFavorite(holder.favorite, allInfoMode.getPartnumber());// 显示收藏
        } else {
            showFavorite(holder.favorite, false, false);
        }
        holder.favorite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Login.isLogin()) {
                    // Remembered so favhandler knows which item and icon to update when the add or
                    // delete reply arrives.
                    favallInfoMode = allInfoMode;
                    clickImgFav = holder.favorite;

                    // The shared isfav result picks between delete and add. The chosen processor's
                    // reply then drives operateFavorite through favhandler.
                    if (isfav(holder.favorite, allInfoMode.getPartnumber())) {
                        deletCollect(allInfoMode.getPartnumber(), allInfoMode.getVendorCode());
                    } else {
                        addCollect(allInfoMode.getPartnumber(), allInfoMode.getVendorCode());
                    }

                } else {
                    gotoLogin(holder.favorite, allInfoMode.getPartnumber());
                }
            }
        });

        displayProductUrl(allInfoMode.getPicUrl(), holder.goods_pic, position, false, allInfoMode);

        llgoods.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = null;

                // Cached favorite dropped so the state loads again on return from the detail
                // screen.
                favMap.remove(allInfoMode.getPartnumber());

                intent = new Intent(mContext, CargoDetailActivity.class);

                intent.putExtra("productCode", allInfoMode.getPartnumber());
                intent.putExtra("shopCode", allInfoMode.getVendorCode());
                // The small card also passes the link URL as "countyId", which the big card does
                // not.
                intent.putExtra("countyId", allInfoMode.getLinkUrl());
                intent.putExtra("ishome", "home");
                mContext.startActivityForResult(intent, SuningEbuyHandleMessage.SKIP_TO_DETAIL);
            }
        });

        return convertView;
    }

    /**
     * setNextLabel sets the static flags that tell FlipLoadingLayout how the next flip behaves. A
     * row marked as the last page sets isTheme true and isLastTheme false, and isLastTheme becomes
     * true only if the first item's page code equals the fragment's last page code. For example,
     * with position 3 not a last page and isLastTheme false, isTheme becomes false. At position 0
     * it stays true.
     */
    private void setNextLabel(int position) {
        int tempPosition = 0;
        FlipLoadingLayout.isTheme = true;
        // An empty list leaves isTheme true, as set just above, and isLastTheme unchanged.
        if (!goodsList.isEmpty() && goodsList.size() > 0) {
            if (goodsList.get(tempPosition) != null && !goodsList.isEmpty() && goodsList.get(position) != null
                    && goodsList.get(position).isLastPage()) {
                FlipLoadingLayout.isTheme = true;
                FlipLoadingLayout.isLastTheme = false;
                LogX.i("yyj", "A isTheme: " + FlipLoadingLayout.isTheme + " isLastTheme: " + FlipLoadingLayout.isLastTheme + " isLastPage: " + goodsList.get(position).isLastPage() + " size: " + goodsList.size() + " position: " + position);
                if (null != HomeGoodsListFragment.lastPageCode && HomeGoodsListFragment.lastPageCode.equals(goodsList.get(tempPosition).getPageCode())) {//判断是否是最后的主题
                    FlipLoadingLayout.isTheme = true;
                    FlipLoadingLayout.isLastTheme = true;
                    LogX.i("yyj", "B isTheme: " + FlipLoadingLayout.isTheme + " isLastTheme: " + FlipLoadingLayout.isLastTheme + " isLastPage: " + goodsList.get(position).isLastPage() + " size: " + goodsList.size() + " position: " + position);
                }
            } else if (tempPosition < position && !FlipLoadingLayout.isLastTheme) {
                FlipLoadingLayout.isTheme = false;
                FlipLoadingLayout.isLastTheme = false;
                LogX.i("yyj", "C isTheme: " + FlipLoadingLayout.isTheme + " isLastTheme: " + FlipLoadingLayout.isLastTheme + " isLastPage: " + goodsList.get(position).isLastPage() + " size: " + goodsList.size() + " position: " + position);
            }
        }
    }

    /**
     * setLoadMap 设置加载主题
     * @param updateList
     */
    public void setLoadMap(List<Map<String, DefaultJSONParser.JSONDataHolder>> updateList) {
        // Records a newly loaded page in this theme's LoadThemeState.
        Log.d("chen", "chen-load-lastLoadPageNum" + lastLoadPageNum + ",mTotalPages:" + mTotalPages);//判断主题是否加载完毕
        // Only the theme menu recomputes isFoot, so other menu types keep its previous value. For
        // example, last page 3 of 3 gives isFoot true.
        if ("theme".equals(menuType)) {
            isFoot = (lastLoadPageNum == mTotalPages);
        }
        // Does nothing until the map has entries, and then needs an entry for themePos, because
        // the fields are written on the stored object.
        if (!(null == loadMap || loadMap.isEmpty())) {
            LoadThemeState loadThemeState = loadMap.get(themePos);
            // A complete theme gets next page -1. Otherwise the next page is one past the last, so
            // last page 2 of 3 gives next page 3. In both cases the new rows are appended to
            // dataList, not replacing it.
            if (isFoot) {
                loadThemeState.hasLoad = true;
                loadThemeState.loadComplete = true;
                loadThemeState.nextLoadPageNum = -1;
                loadThemeState.pageType = pageType;
                loadThemeState.pageId = mPageId;
                loadThemeState.modelFullId = mModelFullId;
                loadThemeState.mTotalPages = mTotalPages;
                loadThemeState.dataList.addAll(updateList);
            } else {
                loadThemeState.hasLoad = true;
                loadThemeState.loadComplete = false;
                loadThemeState.nextLoadPageNum = lastLoadPageNum + 1;
                loadThemeState.pageType = pageType;
                loadThemeState.pageId = mPageId;
                loadThemeState.modelFullId = mModelFullId;
                loadThemeState.mTotalPages = mTotalPages;
                loadThemeState.dataList.addAll(updateList);
            }
            loadMap.put(themePos, loadThemeState);
        }
    }

    /**
     * 初始化一页分页大小
     * @param pageId
     * @param modelFullId
     * @param pageType
     * @param totalPages
     */
    public void setParams(String pageId, String modelFullId, String pageType, int totalPages) {
        // Usually set from a processor's response, before setLoadMap copies these values into the
        // theme state.
        this.mPageId = pageId;
        this.mModelFullId = modelFullId;
        this.pageType = pageType;
        this.mTotalPages = totalPages;
    }

    /**
     * 网络标示
     * @param netException
     * @param pageCode
     */
    public void setNetExecption(boolean netException, String pageCode) {
        // Only the flag is stored, and pageCode is not kept.
        this.netExecption = netException;
    }

    /**
     * 后期拼凑的地址
     * @param mProductCode
     * @param big
     * @return
     */
    public String geneProductUrl(String mProductCode, boolean big) {
        // Big cards ask the image URI builder for size "800", and small cards for "400".
        String imageUrl;
        if (big) {
            LogX.d(this, "chen---pic--mProductCode:" + mProductCode + "," + ImageURIBuilder.buildImgURI(mProductCode, 1, "800"));
            imageUrl = ImageURIBuilder.buildImgURI(mProductCode, 1, "800");
        } else {
            LogX.d(this, "chen---pic" + ImageURIBuilder.buildImgURI(mProductCode, 1, "400"));
            imageUrl = ImageURIBuilder.buildImgURI(mProductCode, 1, "400");
        }
        return imageUrl;
    }

    /**
     * 商品图片
     * @param picUrl
     * @return
     */
    public String generatePic(String picUrl) {
        // Returns null for an empty path. Otherwise it prefixes the image host for the current
        // environment, where PRE and every non-production environment share the same host.
        if (TextUtils.isEmpty(picUrl)) {
            return null;
        }
        StringBuilder pic = new StringBuilder();

        if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD) {
            pic.append("http://image.cdn.example/");
        } else if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE) {
            pic.append("http://imgpre.cdn.example/");
        } else {
            pic.append("http://imgpre.cdn.example/");
        }
        pic.append(picUrl);
        return pic.toString();
    }

    /**
     * 拼凑字符
     * @param productCode
     * @return
     */

    public String generateProductCode(String productCode) {
        // Prepends nine zeros to any non-empty code shorter than 10 characters, so "12345" becomes
        // "00000000012345", 14 characters. Codes of 10 or more characters, and empty ones, come
        // back unchanged.
        if (!TextUtils.isEmpty(productCode) && productCode.length() < 10) {
            productCode = "000000000" + productCode;
        }
        return productCode;
    }

    /**
     * 切换主题
     */
    public void switchTheme() {
        // Asks the host activity to select this helper's theme and show its title, both at
        // themePos.
        activity.changeThemeSelection(themePos);
        activity.changeThemeTitle(themePos);
    }

    /**
     * 影藏菜单按钮
     * @param hide
     */
    public void hideMenuBtnGone(boolean hide) {
        this.hideMenuBtn = hide;
    }

    /**
     * Releases only the image loader and keeps the caches, unlike destory.
     */
    public void destoryImageLoader() {
        if (null != mImageLoader) {
            mImageLoader.destory();
        }
    }

    /**
     * After this the price, favorite and countdown caches and pageCodes are null, so binding a row
     * again would fail. Only the favorite loader is recreated on demand through
     * getAsyncFavoriteLoader.
     */
    public void destory() {
        if (null != mImageLoader) {
            mImageLoader.destory();
        }
        if (null != mProcessor) {
            mProcessor = null;
        }
        priceMap.clear();
        priceMap = null;
        favMap.clear();
        favMap = null;
        countDownMap.clear();
        countDownMap = null;
        mPriceLoader = null;
        mFavoriteLoader = null;
        mCountDownLoader = null;
        pageCodes.clear();
        pageCodes = null;

    }

    /**
     * Route for countdown ticks from the loader to the current big card's holder.
     */
    private interface upadateCountView {
        void onUpdate(String tag, CurrentTimeModel model);
    }


    /**
     * Stores the listener for a change of theme.
     */
    public void setLoadNextThemeListener(
            OnLoadNextThemeListener loadNextThemeListener) {
        mLoadNextThemeListener = loadNextThemeListener;
    }

    public interface OnLoadNextThemeListener {
        public void onLoadThemeChange();
    }

    public interface OnSwitchThemeListener {
        public void onSwitchThemeListener(int position);
    }

    /**
     * Paging record for one theme. The next page is -1 once loading is complete, and dataList
     * collects every loaded page's rows in order.
     */
    class LoadThemeState {
        boolean hasLoad;
        boolean loadComplete;
        int nextLoadPageNum;
        String pageType;
        String pageId;
        String modelFullId;
        int mTotalPages;
        List<Map<String, DefaultJSONParser.JSONDataHolder>> dataList = new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>();
    }

    /**
     * View references for one big card, found once at inflate time.
     */
    static class BigImageViewHolder {
        public ImageView item_big_image_model;
        public ImageView country;
        public RelativeLayout countdown_layout;
        public CountDownAlramView hourglass;
        public TextView countDown;
        public TextView moneyRMB;
        public TextView postWay;
        public TextView goods_name;
        public TextView goods_selling_point;
        public TextView newPrice;
        public TextView oldPrice;
        public ImageView favorite;
    }

    /**
     * View references for one small card. The holder is kept in the view's tag and reused when the
     * row is recycled.
     */
    static class SmallImageViewHolder {
        public ImageView goods_pic;
        public ImageView country;
        public LinearLayout countdown_layout;
        public TextView countDown;
        public CountDownAlramView hourglass;
        public TextView postWay;
        public TextView tvBrand;//品牌
        public TextView moneyFlag;
        public TextView goods_name;
        public TextView goods_selling_point;
        public TextView newPrice;
        public TextView oldPrice;
        public ImageView favorite;
    }

    /**
     * With i equal to 1 it shows the intro built earlier into the ll field and wires the expand
     * and collapse toggle. Any other value hides the intro. Unlike getPicAndTextView, this version
     * sets no scroll padding and leaves the label and icon unchanged.
     */
    public void showJieshao(View view, int i) {
        final LinearLayout rl = (LinearLayout) view.findViewById(R.id.rl_jieshao);
        if (i == 1) {
            rl.setVisibility(View.VISIBLE);
            rl.removeView(ll);
            rl.addView(ll, 0);
            final LinearLayout mTvLoadMove = (LinearLayout) view
                    .findViewById(R.id.ll_more);
            mTvLoadMove.setVisibility(View.VISIBLE);
            if (null != mTvLoadMove) {
                mTvLoadMove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isState) {
                            rl.removeView(ll);
                            isState = false;
                            sl = new ScrollViewExtend(mContext);
                            sl.setVerticalScrollBarEnabled(false);
                            sl.setHorizontalFadingEdgeEnabled(false);
                            sl.setVerticalFadingEdgeEnabled(false);
                            sl.addView(ll, 0);
                            rl.addView(sl, 0);
                            // Posted so the scroll runs after layout, moving down by the scroll
                            // view's full measured height.
                            sl.post(new Runnable() {
                                public void run() {
                                    sl.smoothScrollTo(0, sl.getScrollY() + sl.getMeasuredHeight());
                                }
                            });

                        } else {
                            isState = true;
                            rl.removeView(sl);
                            rl.removeView(ll);
                            rl.addView(ll, 0);
                        }
                    }
                });
            }
        } else {
            rl.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the display size in pixels, width first and height second.
     */
    public int[] mScreenWidthHeight() {
        int w_h[] = new int[2];
        int mScreenHeight;
        int mScreenWidth;
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm); // 屏幕宽度（像素）
        mScreenHeight = dm.heightPixels;
        mScreenWidth = dm.widthPixels;
        w_h[0] = mScreenWidth;
        w_h[1] = mScreenHeight;
        return w_h;
    }

    /**
     * Builds the intro page: a vertical layout as tall as the screen, an optional title from the
     * first element, a divider, then each element's picture and description in order. The list
     * needs at least one element, because the title check reads element 0.
     */
    LinearLayout jieshao(RelativeLayout rl, int position) {
        picandTextlist = goodsList.get(position).getPicAndTextMode();
        LinearLayout ll = new LinearLayout(mContext);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(
                MarginLayoutParams.MATCH_PARENT, mScreenWidthHeight()[1]);
        ll.setLayoutParams(LayoutParams);
        if (!TextUtils.isEmpty(picandTextlist.get(0).getElementName())) {
            TextView tv = new TextView(mContext);
            // The title is 24dip, centred and black, with 30/40/30 pixel margins. It is added only
            // when the first element has a name.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.BLACK);
            tv.setText(picandTextlist.get(0).getElementName());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    MarginLayoutParams.MATCH_PARENT,
                    MarginLayoutParams.WRAP_CONTENT);
            lp.setMargins(30, 40, 30, 0);
            tv.setLayoutParams(lp);
            ll.addView(tv);
        }
        // 标题下方的分隔线
        TextView tvline = new TextView(mContext);
        tvline.setBackgroundColor(mContext.getResources().getColor(R.color.pub_color_nine));
        // The divider is a third of the screen width and 1 pixel tall, with 40 pixels above and
        // below, so a 1080-pixel screen gives a 360-pixel line.
        LinearLayout.LayoutParams lpline = new LinearLayout.LayoutParams(
                mScreenWidthHeight()[0] / 3, 1);
        lpline.setMargins(0, 40, 0, 40);
        tvline.setLayoutParams(lpline);
        ll.addView(tvline);
        // Each element adds its picture first, if it has a URL, and then its description, if not
        // empty. Either one can be missing on its own.
        for (int i = 0; i < picandTextlist.size(); i++) {
            if (!TextUtils.isEmpty(picandTextlist.get(i).getPicUrl())) {
                ImageView iv = new ImageView(mContext);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                mImageLoader.loadImageForTuWen(picandTextlist.get(i).getPicUrl(), iv,
                        R.drawable.ob_home_big_good_img, null);
                ll.addView(iv);
            }

            if (!TextUtils.isEmpty(picandTextlist.get(i).getElementDesc())) {
                TextView tv = new TextView(mContext);
                // 1.5 line spacing and 28-pixel side margins make the body text easier to read
                // than the title's layout.
                tv.setLineSpacing(1, (float) 1.5);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                tv.setTextColor(Color.BLACK);
                tv.setText(picandTextlist.get(i).getElementDesc());
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT);
                lp.setMargins(28, 30, 28, 0);
                tv.setLayoutParams(lp);
                ll.addView(tv);
            }
        }
        return ll;
    }


    public ArrayList<java.util.Map<String, Integer>> getPageCodeSerisList() {
        return pageCodeSerisList;
    }

    public void setPageCodeSerisList(
            ArrayList<java.util.Map<String, Integer>> pageCodeSerisList) {
        this.pageCodeSerisList = pageCodeSerisList;
    }

    /**
     * 设置活动列表
     * @param holder
     * @param goodMode
     */
    private void setActivityData(TimeViewHolder holder, HomeGoodsMode goodMode) {
        // Lays the activity grid out as one row where each column is a third of the screen wide.
        // For example, a 1080-pixel screen with 5 activities gives 5 columns of 360 pixels in an
        // 1800-pixel-wide grid.
        listActivitys = goodMode.getActivityList();
        // 每列宽度为屏幕宽度的三分之一
        int LIEWIDTH = SystemUtils.getScreenW_H(mContext)[0] / 3;
        ActivityListAdapter activitysListAdapter = new ActivityListAdapter(mContext, listActivitys, mImageLoader);
        holder.gv.setAdapter(activitysListAdapter);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LIEWIDTH
                * activitysListAdapter.getCount(),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        holder.gv.setLayoutParams(params);
        holder.gv.setColumnWidth(LIEWIDTH);// 设置列表项宽
        holder.gv.setStretchMode(GridView.NO_STRETCH);
        holder.gv.setNumColumns(activitysListAdapter.getCount()); // 设置列数量=列表集合数
    }

    /**
     * View references for the header row, stored in its tag and reused on rebind.
     */
    static class TimeViewHolder {
        public TextView show_msg;
        public TextView show_msg_txt;
        public TextView show_msg2;
        public TextView show_msg_txt2;
        public TextView minute_text;
        public TextView hour_text;
        public TextView seconds_text;
        public TextView login_btn;
        public RelativeLayout login_notify_layout;
        public LinearLayout show_msg_layout;
        public ImageView time_layout;
        public ImageView imgArrow;
        public ImageView iv_close;
        public RelativeLayout rl_activity_view;
        public ImageView iv_activity;
        public GridView gv;
    }

    /**
     * 时钟动画
     * @param view
     * @return
     */
    public ObjectAnimator scalePic(View view) {
        // One-second pulse: the view grows to 1.2 times its size and fades out, then returns to
        // full size and opacity. The caller starts it.
        PropertyValuesHolder pvhAlpha = PropertyValuesHolder.ofFloat("alpha",
                1.0f, 0.0f, 1.0f);
        PropertyValuesHolder pvhx = PropertyValuesHolder.ofFloat("scaleX",
                1.0f, 1.2f, 1.0f);
        PropertyValuesHolder pvhy = PropertyValuesHolder.ofFloat("scaleY", 1.0f,
                1.2f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                pvhx, pvhy, pvhAlpha).setDuration(1000);
        return animator;
    }

    /**
     * Recreates the favorite loader if destory nulled it, so favorite calls made after teardown
     * still get a loader.
     */
    private AsyncFavoriteLoader getAsyncFavoriteLoader() {
        if (null == mFavoriteLoader) {
            mFavoriteLoader = new AsyncFavoriteLoader();
        }
        return mFavoriteLoader;
    }

    /**
     * Receives add and delete replies for the last small-card tap, using favallInfoMode and
     * clickImgFav. A successful add or delete re-runs operateFavorite with a toast to sync the
     * icon. "Already collected" shows a message and syncs without a toast, and errors only show a
     * message. new Handler() uses the creating thread's Looper, so the helper must be built on a
     * thread that has one.
     */
    private Handler favhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case SuningEbuyHandleMessage.MESSAGE_ADDCOLLECT_SUCESS: {
                    // add collect success
                    operateFavorite(clickImgFav, favallInfoMode.getProductId(), favallInfoMode.getPartnumber(), favallInfoMode.getElementName(), favallInfoMode.getVendorCode(), true);
                    break;
                }
                case SuningEbuyHandleMessage.MESSAGE_ADDCOLLECT_ERROR: {
                    // add collect error
                    ToastUtil.showMessage("添加收藏失败");
                    break;
                }
                case SuningEbuyHandleMessage.MESSAGE_DELETECOLLECT_SUCESS: {
                    // remove collect success
                    operateFavorite(clickImgFav, favallInfoMode.getProductId(), favallInfoMode.getPartnumber(), favallInfoMode.getElementName(), favallInfoMode.getVendorCode(), true);
                    break;
                }
                case SuningEbuyHandleMessage.MESSAGE_DELETECOLLECT_ERROR: {
                    // remove collect error
                    ToastUtil.showMessage("取消收藏失败");
                    break;
                }
                case SuningEbuyHandleMessage.MESSAGE_ISADDSTCOLLECT_SUCESS: {
                    // collected
                    ToastUtil.showMessage("商品已经收藏过");
                    operateFavorite(clickImgFav, favallInfoMode.getProductId(), favallInfoMode.getPartnumber(), favallInfoMode.getElementName(), favallInfoMode.getVendorCode(), false);
                    break;
                }
                default:
                    break;
            }
        }
    };

}
