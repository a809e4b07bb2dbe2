/*
 * Binds a paged list of product records, each a map of parsed JSON values, to list rows: either a
 * screen-sized large-image row or a compact small-image row, chosen by the page type. A row is
 * filled only while the list is not scrolling. Price, favorite, countdown and shipping text come
 * from asynchronous loaders that cache into maps keyed by part number. Each loader callback first
 * checks the target view's tag against its part number, so a recycled row never shows another
 * product's result. A detail request for the page code leads to loadCompleted, which records the
 * theme's state in loadMap and creates the list processor that loadPageData uses for later pages.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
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
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.homemenu.logic.HomeGoodsDetailProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.logic.HomeGoodsListProccessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.CurrentTimeModel;
import com.mivaro.mobile.overseasbuy.homemenu.model.PriceModel;
import com.mivaro.mobile.overseasbuy.homemenu.util.AsyncCountDownLoader;
import com.mivaro.mobile.overseasbuy.homemenu.util.AsyncFavoriteLoader;
import com.mivaro.mobile.overseasbuy.homemenu.util.AsyncPostWayLoader;
import com.mivaro.mobile.overseasbuy.homemenu.util.AsyncPriceLoader;
import com.mivaro.mobile.overseasbuy.homemenu.util.LoaderCallBack;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.HomePullRefreshLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.overseasbuy.view.CountDownAlramView;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品列表适配器
 */

public class GoodsListAdapter extends SubpageAdatper<Map<String, DefaultJSONParser.JSONDataHolder>> {

    /**
     * Pull-to-refresh list fed by this adapter; rows check its scrolling state, and its refresh
     * listener and move listener are driven from here.
     */
    private HomePullRefreshLoadListView mPulListView;

    /**
     * Hosting activity. It is cast to several activity types on different paths (constructor,
     * user-info lookups, gotoLogin), so it must satisfy whichever cast the path taken uses.
     */
    private Activity mContext;
    private LayoutInflater layoutInflater;
    private HomeGoodsCatagoryActivity activity = null;

    /**
     * Handler that reposts notifyDataSetChanged onto its thread, is handed to the request
     * processors, and receives the refresh-complete message from loadCompleted.
     */
    private Handler mHandler;
    /**
     * Total page count from setParams; hasMore compares the next page number against it.
     */
    private int mTotalPages = 0;
    /**
     * Page layout type: "7" selects large-image rows (view type 1) and installs the row-stepping
     * move listener, any other value selects small rows (type 2).
     */
    private String pageType = "7";

    /**
     * Set by setParams(boolean) when a list request fails; hasMore consumes it once, answering
     * false and clearing it.
     */
    private boolean loadListFailure = false;
    private boolean netExecption = false; // 标识网络问题
    /**
     * Category code sent with the detail request in load and in the retry handler.
     */
    private String pageCode = ""; // 页签分类编码

    private ImageLoader mImageLoader;
    /**
     * List paging processor; null until the first loadCompleted builds it, and load sets it back
     * to null so the next completion builds one with the current pageId and modelFullId.
     */
    private HomeGoodsListProccessor mProcessor;
    private AbsListView.LayoutParams params;

    /**
     * While true, the next notifyDataSetChanged empties mDataList and clears the flag, and
     * loadCompleted also sends the refresh-complete message; set by refresh and by
     * loadPageData(1).
     */
    private boolean isRefresh = false;

    /**
     * Fills priceMap per part number and reports each PriceModel through a callback.
     */
    private AsyncPriceLoader mPriceLoader;
    // 价格MAP
    private Map<String, PriceModel> priceMap = new HashMap<>();

    private AsyncFavoriteLoader mFavoriteLoader;
    // 是否收藏MAP
    private Map<String, Boolean> favMap = new HashMap<>();

    private AsyncCountDownLoader mCountDownLoader;
    // 活动倒计时MAP
    private Map<String, String> countDownMap = new HashMap<>();

    /**
     * Country code to flag-image address map read from stored preferences; it may be null when
     * nothing is stored, so every reader checks for null first.
     */
    private HashMap<String, String> countryMap = new HashMap<>();

    /**
     * Favorite icon tapped while logged out, tagged with its part number; onLoginStateChange
     * replays the tap after login and then clears it. Being static, it is shared by every instance
     * of this adapter.
     */
    private static ImageView forviteImageView;

    /**
     * With pageId, passed to the list processor when loadCompleted creates it and copied into the
     * current theme's saved state.
     */
    private String modelFullId;

    private String pageId;

    /**
     * Loads shipping text per part number into postWayMap, which also serves as its cache.
     */
    private AsyncPostWayLoader mPostWayLoader;
    private HashMap<String, String> postWayMap = new HashMap<>();

    // 标识当前位置变量
    private int lastPos = -1;

    // 是否到顶
    private boolean isHead = false;
    // 是否到底
    private boolean isFoot = false;

    /**
     * Index of the current theme from the multi-theme constructor; setLoadMap uses it as the key
     * into loadMap.
     */
    private int themePos;

    /**
     * setLoadMap stores lastLoadPageNum + 1 as the theme's next page number when more data
     * remains.
     */
    private int lastLoadPageNum = -1;

    private HashMap<String, List<Map<String, DefaultJSONParser.JSONDataHolder>>> themesMap = new HashMap<>();

    /**
     * Per-theme load state keyed by theme index; the multi-theme constructor pre-fills one
     * unloaded entry per page code.
     */
    private HashMap<Integer, LoadThemeState> loadMap = new HashMap<>();
    private HashMap<Integer, String> headMaps = new HashMap<>();

    private boolean hideMenuBtn = false;

    /**
     * Row index the move listener selects on large-image pages; kept within 0 to the list count
     * minus one.
     */
    private int selectPos = 0;

    // 登录状态
    private boolean mIsLogin;

    OnLoadNextThemeListener mLoadNextThemeListener;

    private ArrayList<String> linkUrls = new ArrayList<>();

    private ArrayList<Integer> timePositionList = new ArrayList<>();
    private ArrayList<Integer> bigImgPositionList = new ArrayList<>();
    private ArrayList<Integer> SmallImgPositionList = new ArrayList<>();
    private boolean firstReq = false;

    /**
     * Country of the last row whose flag was found in countryMap.
     */
    private String countyStr = "";

    /**
     * Single-category constructor: loadMap stays empty, so setLoadMap returns at once for this
     * adapter. The context must be a HomeGoodsCatagoryActivity or the cast below throws.
     */
    public GoodsListAdapter(HomePullRefreshLoadListView mPulListView, Activity context,
                            Handler mHandler, String pageCode) {
        super(context);
        this.mPulListView = mPulListView;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.mHandler = mHandler;
        this.pageCode = pageCode;
        activity = (HomeGoodsCatagoryActivity) context;
        mIsLogin = Login.isLogin();
        init();
    }

    /**
     * Multi-theme constructor: pos picks the theme whose state setLoadMap updates, and loadMap
     * gets keys 0 to n-1 for n page codes. pageCode stays empty here until setNetExecption sets
     * it.
     */
    public GoodsListAdapter(HomePullRefreshLoadListView mPulListView, Activity context,
                            Handler mHandler, String menuType, int pos, ArrayList<String> pageCodes, ArrayList<String> linkUrls) {
        super(context);
        this.mPulListView = mPulListView;
        this.mContext = context;
        layoutInflater = LayoutInflater.from(mContext);
        this.mHandler = mHandler;

        themePos = pos;
        this.linkUrls = linkUrls;
        activity = (HomeGoodsCatagoryActivity) context;

        // With null pageCodes loadMap stays empty and setLoadMap does nothing.
        if (pageCodes != null) {
            // 清空之前的数据和状态
            for(int i= 0;i<pageCodes.size();i++){
                LoadThemeState themeState = new LoadThemeState();
                themeState.hasLoad = false;
                loadMap.put(i, themeState);
            }
        }

        mIsLogin = Login.isLogin();
        init();
    }

    /**
     * 初始化工具
     */
    private void init() {
        // Runs last in both constructors, after mContext is assigned, because the image loader is
        // built from it.
        mImageLoader = new ImageLoader(mContext);
        mPriceLoader = new AsyncPriceLoader();
        // 取得缓存中的国家列表信息
        countryMap = (HashMap<String, String>) SuningEBuyConfig.getInstance()
                .getPreferencesObj("country_list_map");
        mFavoriteLoader = new AsyncFavoriteLoader();
        mCountDownLoader = new AsyncCountDownLoader();
        mPostWayLoader = new AsyncPostWayLoader();
    }

    /**
     * 获取屏幕宽高
     */
    private AbsListView.LayoutParams getMetrics() {
        // Row size for large-image pages: full screen width and height minus 35 pixels, so each
        // row nearly fills one screen and the move listener steps through rows one screen at a
        // time.
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return new AbsListView.LayoutParams(metric.widthPixels, metric.heightPixels - 35);
    }

    /**
     * 获取屏幕宽高
     */
    private RelativeLayout.LayoutParams getMetricsForImage() {
        // Same screen-based size, as RelativeLayout params for the large image itself.
        DisplayMetrics metric = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return new RelativeLayout.LayoutParams(metric.widthPixels, metric.heightPixels - 35);
    }

    /**
     * Remembers the tapped icon and its part number so onLoginStateChange can complete the
     * favorite after login, then opens the login screen; mContext must be a HomeMenuActivity here.
     */
    private void gotoLogin(ImageView imageView, String partnumber) {
        forviteImageView = imageView;
        forviteImageView.setTag(partnumber);
        Intent intent = new Intent(mContext, LogonActivity.class);
        ((HomeMenuActivity) mContext).startActivity(intent);
    }


    /**
     * 登陆状态发生变化
     */
    public void onLoginStateChange() {
        // Re-reads the login state. If a favorite tap is pending and the user is now logged in, it
        // fetches user info and either replays the tap or, when already favorited, shows the
        // success toast. A list redraw is posted in every case so all rows repaint their favorite
        // icons.
        mIsLogin = Login.isLogin();
        if (null != forviteImageView && mIsLogin) {
            ((BaseFragmentActivity) mContext).getUserInfo(
                    new BaseFragmentActivity.UserInvokeListener() {
                        @Override
                        public void sucess() {
                            String userId = SuningEBuyApplication.getInstance().mUserInfo.userId;
                            // Checked again because this callback runs later and the pending icon
                            // may already have been cleared.
                            if (null != forviteImageView) {

                                String partnumber = (String) forviteImageView.getTag();
                                boolean hasFavorite = getAsyncFavoriteLoader().isFavorite(userId, partnumber);
                                if (!hasFavorite) {
                                    // Replays the row's click listener; Login.isLogin is now true
                                    // there, so it goes to operateFavorite instead of back to the
                                    // login screen.
                                    forviteImageView.performClick();
                                    StatisticsTools.setClickEvent("001004001");
                                } else {
                                    ToastUtil.showImageToast(mContext, mContext.getString(R.string.favor_success), R.drawable.icon_confirm);
                                }
                                // Cleared so a later login change does not repeat the action.
                                forviteImageView = null;
                            }
                        }
                    });
        }

        // Posted through the handler so the redraw runs on the handler's thread, not inside the
        // user-info callback.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Drops every cached favorite flag so each row asks displayFavorite's loader again on the
     * posted redraw.
     */
    public void onFavoriteStateChange() {
        favMap.clear();
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds or reuses a large-image row, caching its child views in a BigImageViewHolder stored
     * as the row tag, then binds the product at position unless the list is scrolling.
     */
    private View getBigImageView(View convertView, ViewGroup parent, final int position) {
        BigImageViewHolder holder;
        if (convertView == null) {
            holder = new BigImageViewHolder();
            convertView = layoutInflater.inflate(R.layout.goods_list_big_image_item, parent, false);
            holder.item_big_image_model = (ImageView) convertView.findViewById(R.id.item_big_image_model);
            holder.item_big_image_model.setLayoutParams(getMetricsForImage());
            holder.country = (ImageView) convertView.findViewById(R.id.country);
            holder.countdown_layout = (RelativeLayout) convertView
                    .findViewById(R.id.countdown_layout);
            holder.hourglass = (CountDownAlramView) convertView.findViewById(R.id.hourglass);
            holder.countDown = (TextView) convertView.findViewById(R.id.count_down);
            holder.postWay = (TextView) convertView.findViewById(R.id.post_way);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.goods_selling_point = (TextView) convertView.findViewById(R.id.goods_selling_point);
            holder.newPrice = (TextView) convertView.findViewById(R.id.new_price);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
            // The old price view's tag holds its enclosing layout, so showprice can hide the whole
            // layout when there is no distinct reference price.
            holder.oldPrice.setTag(convertView.findViewById(R.id.old_price_layout));
            holder.favorite = (ImageView) convertView.findViewById(R.id.goods_favorite);
            convertView.setLayoutParams(getMetrics());
            convertView.setTag(holder);
        } else {
            holder = (BigImageViewHolder) convertView.getTag();
        }

        // While scrolling, nothing is bound and no loads start; only the image is blanked so a
        // reused row does not keep the previous product's picture.
        if (!mPulListView.isListScrolling()) {
            // The "linkUrl" field is used as the country code: it is looked up in countryMap and
            // sent to the detail screen as countyId.
            final String country = getString(position, "linkUrl");
            final long activityBigen = getLong(position, "activityBigen");
            final long activityEnd = getLong(position, "activityEnd");
            String activityPrice = getString(position, "activityPrice");
            String payPrice = getString(position, "payPrice");
            getBool(position, "saleOver");
            final String commOriginPlace = getString(position, "commOriginPlace");
            final String partnumber = getString(position, "partnumber");
            // getInt returns the number as a decimal string, or "" when the field is missing.
            final String productId = getInt(position, "productId");
            final String elementName = getString(position, "elementName");
            final String vendorCode = getString(position, "vendorCode");
            final String picUrl = getString(position, "picUrl");
            getString(position, "grppurId");

            final long previewBegindt = getLong(position, "previewBegindt");
            final long previewEnddt = getLong(position, "previewEnddt");

            holder.goods_name.setText(elementName);
            holder.goods_selling_point.setText(getString(position, "elementDesc"));

            displayCountry(holder.country, country, commOriginPlace);
            displayPostWay(holder.postWay, partnumber, vendorCode);
            // 如果有活动价
            if (activityBigen != -1L && activityEnd != -1L) {
                holder.countdown_layout.setVisibility(View.VISIBLE);
                displayCountDown(holder.countdown_layout, true, holder.countDown, holder.hourglass,
                        partnumber, activityBigen, activityEnd, previewBegindt, previewEnddt);
                // First price pass uses the activity and pay prices from the record.
                displayPrice(null, holder.newPrice, holder.oldPrice, partnumber, vendorCode,
                        activityPrice, payPrice);
                // For cached countdown states "2", "4" or "5" (which displayCountDown hides or
                // marks as ended) the cached price is dropped and reloaded without activity
                // prices.
                if (countDownMap.containsKey(partnumber)) {
                    String state = countDownMap.get(partnumber);
                    if ("2".equals(state) || "4".equals(state) || "5".equals(state)) {
                        priceMap.remove(partnumber);
                        displayPrice(null, holder.newPrice, holder.oldPrice, partnumber, vendorCode,
                                null, null);
                    }
                }
            }
            // 如果没有活动价
            else {
                holder.countdown_layout.setVisibility(View.GONE);
                displayPrice(null, holder.newPrice, holder.oldPrice, partnumber, vendorCode,
                        null, null);
            }

            // Logged-out rows show the unfavorited icon without any request.
            if (mIsLogin) {
                displayFavorite(holder.favorite, partnumber);
            } else {
                showFavorite(holder.favorite, false, false);
            }
            // Checks Login.isLogin at tap time instead of mIsLogin, which may be stale until
            // onLoginStateChange runs.
            holder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Login.isLogin()) {
                        operateFavorite(holder.favorite, productId, partnumber, elementName,
                                vendorCode);
                    } else {
                        gotoLogin(holder.favorite, partnumber);
                    }
                }
            });

            displayProductUrl(picUrl, holder.item_big_image_model, position, true);

            // Opening the detail screen removes the product's cached favorite flag, so the row
            // asks again on its next bind. countyId is the country only when countryMap knows it,
            // otherwise "".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        favMap.remove(partnumber);
                        Intent intent = new Intent(mContext, CargoDetailActivity.class);
                        intent.putExtra("productCode", partnumber);
                        intent.putExtra("shopCode", vendorCode);
                        intent.putExtra("countyId", countryMap != null && countryMap.containsKey(country) ? country : "");
                        intent.putExtra("ishome", "home");
                        // Started for a result with the detail request code, so the host activity
                        // gets control back when the detail screen closes.
                        mContext.startActivityForResult(intent, SuningEbuyHandleMessage.SKIP_TO_DETAIL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.item_big_image_model.setImageResource(R.drawable.transparent_drawble);
        }
        return convertView;
    }

    /**
     * Loads picUrl when present; otherwise builds an address from the padded part number (size
     * "800" for large rows, "400" for small); if that is empty too, shows the transparent
     * placeholder.
     */
    private void displayProductUrl(final String picUrl, final ImageView item_big_image_model, final int position, boolean big) {
        LogX.d(this, "dev---picUrl--" + picUrl);

        if (big) {
            if (!TextUtils.isEmpty(picUrl)) {
                mImageLoader.loadImage(picUrl, item_big_image_model, R.drawable.transparent_drawble);
            } else {
                if (!TextUtils.isEmpty(getProductUrl(position, "partnumber", big)))
                    mImageLoader.loadImage(getProductUrl(position, "partnumber", big), item_big_image_model, R.drawable.transparent_drawble);
                else
                    item_big_image_model.setImageResource(R.drawable.transparent_drawble);
            }

        } else {
            if (!TextUtils.isEmpty(picUrl)) {
                mImageLoader.loadImage(picUrl, item_big_image_model, R.drawable.transparent_drawble);
            } else {
                if (!TextUtils.isEmpty(getProductUrl(position, "partnumber", big)))
                    mImageLoader.loadImage(getProductUrl(position, "partnumber", big), item_big_image_model, R.drawable.transparent_drawble);
                else
                    item_big_image_model.setImageResource(R.drawable.transparent_drawble);
            }
        }
    }

    /**
     * countryMap is re-read when null. The flag is INVISIBLE, keeping its space, when the country
     * is empty; otherwise it is visible with the mapped image, or the default flag when the
     * country is not in the map.
     */
    private void displayCountry(ImageView countryImg, String country, String commOriginPlace) {
        if (countryMap == null) {
            countryMap = (HashMap<String, String>) SuningEBuyConfig.getInstance().getPreferencesObj(
                    "country_list_map");
        }

        countryImg.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(country)) {
            countryImg.setVisibility(View.VISIBLE);
            if (countryMap != null && countryMap.containsKey(country)) {
                countyStr = country;
                mImageLoader.loadImage(countryMap != null ? countryMap.get(country) : "", countryImg,
                        R.drawable.county_flag_default_iamge);
            } else {
                countryImg.setImageResource(R.drawable.county_flag_default_iamge);
            }
        }
    }

    /**
     * Tags the view with the part number and clears stale text when nothing is cached. The
     * callback writes only if the tag still matches: when a row is reused for product B before A's
     * reply arrives, the tag reads B and A's text is ignored.
     */
    private void displayPostWay(final TextView postWay, final String partnumber, final String vendorCode) {
        postWay.setTag(partnumber);

        if (!postWayMap.containsKey(partnumber)) {
            postWay.setText("");
        }
        mPostWayLoader.loadPostWay(postWayMap, partnumber, vendorCode,
                new LoaderCallBack<String>() {
                    @Override
                    public void callBack(String post) {
                        String tag = (String) postWay.getTag();
                        if (tag.equals(partnumber)) {
                            if (!TextUtils.isEmpty(post)) {
                                postWay.setText(post);
                            } else {
                                postWay.setText("");
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same tag check as displayPostWay, keyed on newPrice. When a price comes back
     * inverted, the countdown state for the part number is set to "0": displayCountDown then hides
     * the countdown and never starts one for it, because it only starts for part numbers not yet
     * in the map.
     */
    private void displayPrice(final TextView moneyFlag, final TextView newPrice, final TextView oldPrice,
                              final String partNumber, String vendorCode, String activityPrice,
                              String payPrice) {
        newPrice.setTag(partNumber);

        if (!priceMap.containsKey(partNumber)) {
            newPrice.setText("");
            oldPrice.setText("");
        }
        mPriceLoader.loadPrice(priceMap, partNumber, vendorCode, activityPrice, payPrice,
                new LoaderCallBack<PriceModel>() {
                    @Override
                    public void callBack(PriceModel model) {
                        String tag = (String) newPrice.getTag();
                        if (tag.equals(partNumber)) {
                            // 如果是倒挂，设置倒计时Map的状态
                            if (model.isInversionOfPrice()) {

                                countDownMap.put(partNumber, "0");
                            }

                            showprice(model, moneyFlag, newPrice, oldPrice);
                        }
                    }
                });
    }

    /**
     * A non-empty price is shown in purple. The reference price is shown only when it is non-empty
     * and differs, otherwise its text and layout are cleared. An empty price shows the grey
     * no-sales text. The last block runs only for small rows, which pass a currency view.
     */
    private void showprice(final PriceModel model, final TextView moneyflag, final TextView tvPrice, final TextView oldPrice) {
        View oldViewLayout = null;
        if (!TextUtils.isEmpty(model.getPrice())) {
            if (null != moneyflag) {
                moneyflag.setVisibility(View.VISIBLE);
            }

            // Only large rows store a layout in the old price's tag; small rows show or hide
            // oldPrice itself in the block below.
            if (oldPrice.getTag() != null && oldPrice.getTag() instanceof View) {
                oldViewLayout = (View) oldPrice.getTag();
                oldViewLayout.setVisibility(View.VISIBLE);
            }
            tvPrice.setTextColor(Color.parseColor("#7352c4"));
            tvPrice.setText(StringUtil.formatPrice2(model.getPrice()));
            // With price "99" and reference price "99" the old price is cleared and its layout
            // hidden; with reference price "129" it is shown formatted.
            if (!TextUtils.isEmpty(model.getRefPrice())
                    && !model.getRefPrice().equals(model.getPrice())) {
                oldPrice.setText(StringUtil.formatPrice2(model.getRefPrice()));
            } else {
                oldPrice.setText("");
                if (null != oldViewLayout) {
                    oldViewLayout.setVisibility(View.GONE);
                }
            }
        } else {
            tvPrice.setTextColor(Color.parseColor("#ffa2a2a2"));
            tvPrice.setText(StringUtil.getString(R.string.no_sales));
            if (null != moneyflag) {
                moneyflag.setVisibility(View.GONE);
            }
        }

        if (moneyflag != null && tvPrice != null && oldPrice != null) {

            // Decides visibility by comparing the shown text with the no-sales string, so both
            // branches above end in a consistent currency and old-price state.
            if (mContext != null && mContext.getString(R.string.no_sales).equals(tvPrice.getText().toString())) {
                moneyflag.setVisibility(View.GONE);
                oldPrice.setVisibility(View.GONE);
            } else {
                moneyflag.setVisibility(View.VISIBLE);
                oldPrice.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Tags the icon and shows unfavorited unless a flag is cached, then fetches user info and
     * loads the flag for that user. isOperate is false, so no toast or statistics event fires on
     * plain display.
     */
    private void displayFavorite(final ImageView fav, final String partNum) {
        fav.setTag(partNum);
        if (!mIsLogin) {
            showFavorite(fav, false, false);
        } else {
            if (!favMap.containsKey(partNum)) {
                showFavorite(fav, false, false);
            }
            ((BaseFragmentActivity) mContext).getUserInfo(
                    new BaseFragmentActivity.UserInvokeListener() {
                        @Override
                        public void sucess() {
                            String userId = SuningEBuyApplication.getInstance().mUserInfo.userId;
                            String partNumber = partNum;
                            getAsyncFavoriteLoader().loadFavorite(favMap, userId, partNumber,
                                    new LoaderCallBack<Boolean>() {
                                        @Override
                                        public void callBack(Boolean isFavorite) {

                                            // Applied only if the icon still belongs to this part
                                            // number when the reply arrives.
                                            String tag = (String) fav.getTag();
                                            if (tag.equals(partNum)) {
                                                showFavorite(fav, isFavorite, false);
                                            }
                                        }
                                    });
                        }
                    });
        }
    }

    /**
     * Toggles the favorite for the current user and sends the cached price, or "-1" when no price
     * is cached yet. A null result leaves the icon as it was; otherwise showFavorite runs with
     * isOperate true, firing a toast and a statistics event.
     */
    private void operateFavorite(final ImageView fav, final String productId, final String partnumber,
                                 final String elementName, final String vendorCode) {
        fav.setTag(partnumber);
        ((BaseFragmentActivity) mContext).getUserInfo(
                new BaseFragmentActivity.UserInvokeListener() {
                    @Override
                    public void sucess() {
                        String userId = SuningEBuyApplication.getInstance().mUserInfo.userId;
                        String price = "-1";
                        if (priceMap.containsKey(partnumber)) {
                            PriceModel modle = priceMap.get(partnumber);
                            price = modle.getPrice();
                        }
                        getAsyncFavoriteLoader().operateFavorite(favMap, userId, productId,
                                partnumber, elementName, vendorCode, price,
                                new LoaderCallBack<Boolean>() {
                                    @Override
                                    public void callBack(Boolean isFavorite) {
                                        String tag = (String) fav.getTag();
                                        if (tag.equals(partnumber) && isFavorite != null) {
                                            showFavorite(fav, isFavorite, true);
                                        }
                                    }

                                });
                    }
                });
    }

    /**
     * Sets the filled or empty favorite background; only when isOperate is true does it also
     * record the click event and show the matching toast.
     */
    private void showFavorite(final ImageView fav, boolean isFavorite, boolean isOperate) {
        if (isFavorite) {
            // 已收藏
            fav.setBackgroundResource(R.drawable.ob_homelist_item_favorited);
            if (isOperate) {
                StatisticsTools.setClickEvent("001004001");
                ToastUtil.showImageToast(mContext,
                        mContext.getString(R.string.favor_success), R.drawable.icon_confirm);
            }
        } else {
            // 未收藏
            fav.setBackgroundResource(R.drawable.ob_homelist_item_unfavorite);
            if (isOperate) {
                StatisticsTools.setClickEvent("001004002");
                ToastUtil.showImageToast(
                        mContext,
                        mContext.getString(R.string.favor_cancel_success),
                        R.drawable.icon_confirm);
            }
        }
    }

    /**
     * With no cached state for the part number, starts the countdown loader, whose callback acts
     * only while the layout is shown and its tag still matches: "1" shows time to start, "3" time
     * to end, "4" ended, and "0", "2" or anything else hides it. With a cached state, "0", "2" and
     * "5" hide it, "4" shows ended, and others keep the visibility the caller set.
     */
    private void displayCountDown(final ViewGroup countdown_layout, final boolean isBigPic, final TextView countDown,
                                  final CountDownAlramView hourglass, final String partNum, long activityBegin,
                                  long activityEnd, long previewBegindt, long previewEnddt) {
        countdown_layout.setTag(partNum);
        if (!countDownMap.containsKey(partNum)) {
            mCountDownLoader.startCountDown(countDownMap, partNum, activityBegin, activityEnd,
                    previewBegindt, previewEnddt,
                    new LoaderCallBack<CurrentTimeModel>() {
                        @Override
                        public void callBack(CurrentTimeModel model) {
                            if (countdown_layout.isShown()) {
                                String tag = (String) countdown_layout.getTag();
                                if (tag.equals(partNum)) {
                                    if ("0".equals(model.getState())) {
                                        // 不显示
                                        countdown_layout.setVisibility(View.GONE);

                                    } else if ("1".equals(model.getState())) {
                                        // 活动未开始，距离活动开始时间
                                        countdown_layout.setVisibility(View.VISIBLE);
                                        countDown.setText("距开始" + model.getCountDown());
                                        hourglass.startAnimation();

                                    } else if ("2".equals(model.getState()))
                                        countdown_layout.setVisibility(View.GONE);
                                    else if ("3".equals(model.getState())) {
                                        // 正在活动中，距离活动结束时间
                                        countdown_layout.setVisibility(View.VISIBLE);
                                        countDown.setText("距结束" + model.getCountDown());
                                        hourglass.startAnimation();
                                    } else if ("4".equals(model.getState())) {
                                        countdown_layout.setVisibility(View.VISIBLE);
                                        countDown.setText("已结束");
                                        hourglass.startAnimation();

                                    } else
                                        countdown_layout.setVisibility(View.GONE);
                                }
                            }
                        }
                    });
        } else {
            String state = countDownMap.get(partNum);

            if ("0".equals(state))
                countdown_layout.setVisibility(View.GONE);
            else if ("2".equals(state))
                countdown_layout.setVisibility(View.GONE);
            if ("4".equals(state)) {
                countdown_layout.setVisibility(View.VISIBLE);
                countDown.setText("已结束");
            } else if ("5".equals(state))
                countdown_layout.setVisibility(View.GONE);

        }
    }

    /**
     * Small-row counterpart of getBigImageView: same binding, without the selling point and screen
     * sizing, plus the currency sign that showprice toggles.
     */
    private View getSmallImageView(View convertView, final int position) {
        SmallImageViewHolder holder;
        if (convertView == null) {
            holder = new SmallImageViewHolder();
            convertView = layoutInflater.inflate(R.layout.goods_list_small_image_item, null);
            holder.goods_pic = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.country = (ImageView) convertView.findViewById(R.id.country);
            holder.countdown_layout = (LinearLayout) convertView
                    .findViewById(R.id.countdown_layout);
            holder.countDown = (TextView) convertView.findViewById(R.id.count_down);
            holder.hourglass = (CountDownAlramView) convertView.findViewById(R.id.hourglass);
            holder.postWay = (TextView) convertView.findViewById(R.id.post_way);
            holder.moneyFlag = (TextView) convertView.findViewById(R.id.money_flag);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.newPrice = (TextView) convertView.findViewById(R.id.new_price);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.old_price);
            // The strike-through flag is added once when the row is created, and reused rows keep
            // it.
            holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 给原价划线
            holder.favorite = (ImageView) convertView.findViewById(R.id.goods_favorite);
            convertView.setTag(holder);
        } else {
            holder = (SmallImageViewHolder) convertView.getTag();
        }

        if (!mPulListView.isListScrolling()) {
            final String country = getString(position, "linkUrl");
            // Logs the country code read for this row.
            Log.d("", "dev---country:" + country);
            final long activityBigen = getLong(position, "activityBigen");
            final long activityEnd = getLong(position, "activityEnd");
            String activityPrice = getString(position, "activityPrice");
            String payPrice = getString(position, "payPrice");
            getBool(position, "saleOver");
            final String commOriginPlace = getString(position, "commOriginPlace");
            final String partnumber = getString(position, "partnumber");
            final String productId = getInt(position, "productId");
            final String elementName = getString(position, "elementName");
            final String vendorCode = getString(position, "vendorCode");
            final String picUrl = getString(position, "picUrl");
            getString(position, "grppurId");

            final long previewBegindt = getLong(position, "previewBegindt");
            final long previewEnddt = getLong(position, "previewEnddt");

            holder.goods_name.setText(elementName);

            displayCountry(holder.country, country, commOriginPlace);
            displayPostWay(holder.postWay, partnumber, vendorCode);
            // 如果有活动价
            if (activityBigen != -1L && activityEnd != -1L) {
                holder.countdown_layout.setVisibility(View.VISIBLE);
                displayCountDown(holder.countdown_layout, false, holder.countDown, holder.hourglass,
                        partnumber, activityBigen, activityEnd, previewBegindt, previewEnddt);
                displayPrice(holder.moneyFlag, holder.newPrice, holder.oldPrice, partnumber, vendorCode,
                        activityPrice, payPrice);
                if (countDownMap.containsKey(partnumber)) {
                    String state = countDownMap.get(partnumber);
                    if ("2".equals(state) || "4".equals(state) || "5".equals(state)) {
                        priceMap.remove(partnumber);
                        displayPrice(holder.moneyFlag, holder.newPrice, holder.oldPrice, partnumber, vendorCode,
                                null, null);
                    }
                }
            }
            // 如果没有活动价
            else {
                holder.countdown_layout.setVisibility(View.GONE);
                displayPrice(holder.moneyFlag, holder.newPrice, holder.oldPrice, partnumber, vendorCode,
                        null, null);
            }

            if (mIsLogin) {
                displayFavorite(holder.favorite, partnumber);
            } else {
                showFavorite(holder.favorite, false, false);
            }
            holder.favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Login.isLogin()) {
                        operateFavorite(holder.favorite, productId, partnumber, elementName,
                                vendorCode);
                    } else {
                        gotoLogin(holder.favorite, partnumber);
                    }
                }
            });

            displayProductUrl(picUrl, holder.goods_pic, position, false);

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        favMap.remove(partnumber);
                        Intent intent = new Intent(mContext, CargoDetailActivity.class);
                        intent.putExtra("productCode", partnumber);
                        intent.putExtra("shopCode", vendorCode);
                        intent.putExtra("countyId", countryMap != null && countryMap.containsKey(country) ? country : "");
                        intent.putExtra("ishome", "home");
                        mContext.startActivityForResult(intent, SuningEbuyHandleMessage.SKIP_TO_DETAIL);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            holder.goods_pic.setImageResource(R.drawable.transparent_drawble);
        }
        return convertView;
    }

    /**
     * Every row on a page has the same type: 1 for page type "7", 2 otherwise. getSPView switches
     * on these values.
     */
    @Override
    public int getSPItemViewType(int position) {
        return "7".equals(pageType) ? 1 : 2;
    }

    /**
     * Covers both values returned by getSPItemViewType.
     */
    @Override
    public int getSPViewTypeCount() {
        return 2; // 返回模板类型的数量
    }


    /**
     * 是否显示下一主题
     */
    @Override
    public boolean loadNextTheme() {
        // Reports isFoot, which setLoadMap also uses to mark the theme fully loaded.
        return isFoot;
    }


    /**
     * 加载下一页商品数据
     */
    @Override
    public void loadPageData(int loadPageNum) {
        // Page 1 resets paging, sets isRefresh so the next notify empties the rows, and calls the
        // list's refresh listener. Then, once a processor exists (after the first loadCompleted),
        // it requests the page with the shared page size; before that, only the refresh happens.
        Log.d("dev", "dev-load-loadPageData" + loadPageNum);

        new Runnable() {

            @Override
            public void run() {
                lastLoadPageNum = 1;
                load(pageCode);
                isFoot = false;

                if (null != mLoadNextThemeListener) {
                    mLoadNextThemeListener.onLoadThemeChange();
                }


            }
        };

        // Skipped when no refresh listener is set, leaving paging and isRefresh untouched.
        if (loadPageNum == 1) {
            HomePullRefreshLoadListView.OnRefreshListener listener = mPulListView.getOnRefreshListener();
            if (listener != null) {
                resetLoadPage();
                isRefresh = true;
                listener.onRefresh(); // 重新加载页面
            }
        }

        if (mProcessor != null) {
            mProcessor.loadPageData(loadPageNum, AdapterHelper.PAGESIZE);
        }
    }


    /**
     * Saved snapshot of one theme: its rows accumulated across pages, whether it has loaded or
     * completed, the next page number (-1 once complete), and the paging parameters in use.
     */
    class LoadThemeState {
        List<Map<String, DefaultJSONParser.JSONDataHolder>> dataList = new ArrayList<Map<String, DefaultJSONParser.JSONDataHolder>>();
        boolean hasLoad;
        boolean loadComplete;
        int nextLoadPageNum;
        int mTotalPages;
        String pageType;
        String pageId;
        String modelFullId;


    }

    /**
     * Folds a just-loaded page into the current theme's state. themePos must be a key in loadMap,
     * as the multi-theme constructor creates keys 0 to n-1. Rows are appended, so dataList grows
     * page by page.
     */
    private void setLoadMap(List<Map<String, DefaultJSONParser.JSONDataHolder>> updateList) {
        Log.d("dev", "dev-load-lastLoadPageNum" + lastLoadPageNum + ",mTotalPages:" + mTotalPages);
        if (loadMap == null || loadMap.isEmpty()) return;

        LoadThemeState loadThemeState = loadMap.get(themePos);

        // isFoot表示取完数据，没有后续数据
        if (isFoot) {
            loadThemeState.hasLoad = true;
            loadThemeState.loadComplete = true;
            loadThemeState.nextLoadPageNum = -1;
            loadThemeState.pageType = pageType;
            loadThemeState.pageId = pageId;
            loadThemeState.modelFullId = modelFullId;
            loadThemeState.mTotalPages = mTotalPages;
            loadThemeState.dataList.addAll(updateList);
        } else {
            loadThemeState.hasLoad = true;
            loadThemeState.loadComplete = false;
            // With lastLoadPageNum 2, the saved next page is 3.
            loadThemeState.nextLoadPageNum = lastLoadPageNum + 1;
            loadThemeState.pageType = pageType;
            loadThemeState.pageId = pageId;
            loadThemeState.modelFullId = modelFullId;
            loadThemeState.mTotalPages = mTotalPages;
            loadThemeState.dataList.addAll(updateList);
        }


        loadMap.put(themePos, loadThemeState);
    }

    /**
     * Clears rows and paging, hides the retry and no-more views, redraws the empty list, and drops
     * the processor so the next loadCompleted builds a fresh one; then sends the detail request
     * for pageCode.
     */
    private void load(String pageCode) {
        resetLoadPage();
        mDataList.clear();

				/* 隐藏重试视图和没有更多视图 */
        hideLoadRetryView();
        hideNoMoreView();

        notifyDataSetChanged();

        mProcessor = null;
        new HomeGoodsDetailProcessor(mHandler, "", pageCode, this).sendRequest();
    }


    /**
     * 设置列表加载是否失败
     */
    public void setParams(boolean loadList) {
        // Read once by hasMore, which then clears it.
        loadListFailure = loadList;
    }

    /***
     * 接口请求异常，重新请求
     *
     * @param netException
     */
    public void setNetExecption(boolean netException, final String pageCode) {
        // Stores the flag and page code and replaces the retry view's listener; a tap resends the
        // detail request for that page code and shows the loading view.
        netExecption = netException;
        this.pageCode = pageCode;
        mRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new HomeGoodsDetailProcessor(mHandler, "", pageCode, GoodsListAdapter.this).sendRequest();
                GoodsListAdapter.this.showLoadingView();
            }
        });
    }

    /**
     * 设置参数
     *
     * @param pageId
     * @param modelFullId
     * @param pageType
     * @param totalPages
     */
    public void setParams(String pageId, String modelFullId, String pageType, int totalPages) {

        // Stores the paging parameters that loadCompleted and setLoadMap use, then installs or
        // removes the move listener to match the page type.
        this.pageId = pageId;
        this.modelFullId = modelFullId;
        this.pageType = pageType;
        this.mTotalPages = totalPages;

        setOnMoveListener(pageType);
    }

    /**
     * On type "7" pages, gestures move the selection one row at a time: up stops at 0, down stops
     * at count-1, and keep-current snaps back. With 5 rows and selectPos 4, moving down keeps 4
     * and reselects it. Other types clear the listener.
     */
    private void setOnMoveListener(String pageType) {
        if ("7".equals(pageType)) {

            mPulListView.setmOnMoveListener(new HomePullRefreshLoadListView.OnMoveListener() {


                @Override
                public void onMoveUp() {
                    Log.d("", "dev--delx:" + "onMoveUp");
                    if (selectPos != 0) {
                        selectPos -= 1;
                        mPulListView.setSelection(selectPos);
                    }
                }

                @Override
                public void onMoveDown() {
                    Log.d("", "dev--delx:" + "onMoveDown");
                    if (selectPos < mPulListView.getListView().getCount() - 1) {
                        selectPos += 1;
                    }
                    mPulListView.setSelection(selectPos);
                }

                @Override
                public void onKeepCurrent() {
                    mPulListView.setSelection(selectPos);
                }
            });
        } else {
            mPulListView.setmOnMoveListener(null);
        }
    }

    /**
     * 是否还有更多数据
     *
     * @return
     */
    @Override
    public boolean hasMore() {
        // With a pending failure, answers false once and clears it. Otherwise there is more while
        // the base class's next page number is at most mTotalPages: total 3 and next page 4 gives
        // false.
        boolean result = false;
        Log.d("dev", "dev-load-hasMore");
        if (loadListFailure) { // 请求数据失败
            loadListFailure = false;
        } else if (getLoadPageNum() <= mTotalPages) {
            result = true;

        }
        return result;
    }

    /**
     * Dispatches on view type; any type other than 1 or 2 returns null.
     */
    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        View result = null;
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                result = getBigImageView(convertView, parent, position);
                break;
            case 2:
                result = getSmallImageView(convertView, position);
            default:
                break;
        }
        return result;
    }

    /**
     * Set through setLoadNextThemeListener by a host that wants to hear about theme changes.
     */
    public interface OnLoadNextThemeListener {
        void onLoadThemeChange();
    }

    public interface OnSwitchThemeListener {
        void onSwitchThemeListener(int position);
    }

    interface OnRefreshNetRequest {
        void onRefreshNetRequest();
    }

    /**
     * Builds an image address from a field read through getString, so "partnumber" arrives already
     * zero-padded.
     */
    private String getProductUrl(int position, String string, boolean big) {
        return geneProductUrl(getString(position, string), big);
    }

    /**
     * Returns "" when the list is empty or the key is missing. "picUrl" gets the environment image
     * host prepended and is null when its raw value is empty. "partnumber" is zero-padded. pos
     * must be a valid index into mDataList.
     */
    private String getString(int pos, String key) {

        String result = "";
        if (!mDataList.isEmpty()) {
            final Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList
                    .get(pos);
            if (key.equals("picUrl") && map.containsKey("picUrl")) {
                result = generatePic(map.get(key).getString());
            } else if (key.equals("partnumber") && map.containsKey("partnumber")) {
                result = generateProductCode(map.get(key).getString());
            } else {
                result = map.containsKey(key) ? map.get(key).getString() : "";
            }
        }
        return result;
    }

    /**
     * Returns the integer field as a decimal string, or "" when the list is empty or the key is
     * missing.
     */
    private String getInt(int pos, String key) {
        String result = "";
        if (!mDataList.isEmpty()) {
            final Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList
                    .get(pos);
            result = map.containsKey(key) ? String.valueOf(map.get(key)
                    .getInt()) : "";
        }
        return result;
    }

    /**
     * -1 marks a missing field or an empty list; callers treat -1 as absent.
     */
    private long getLong(int pos, String key) {
        long result = -1L;
        if (!mDataList.isEmpty()) {
            final Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList
                    .get(pos);
            result = map.containsKey(key) ? map.get(key).getLong() : -1L;
        }
        return result;
    }


    /**
     * A missing key gives true, while an empty list gives false.
     */
    private boolean getBool(int pos, String key) {
        boolean result = false;
        if (!mDataList.isEmpty()) {
            final Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList
                    .get(pos);
            result = map.containsKey(key) ? map.get(key).getbool() : true;
        }
        return result;
    }

    /**
     * Chooses size "800" for large rows and "400" for small; the builder runs once for the log
     * line and again for the result.
     */
    private String geneProductUrl(String mProductCode, boolean big) {
        String mProductUrl;
        if (big) {
            LogX.d(this, "dev---pic--mProductCode:" + mProductCode + "," + ImageURIBuilder.buildImgURI(mProductCode, 1, "800"));
            mProductUrl = ImageURIBuilder.buildImgURI(mProductCode, 1, "800");

        } else {
            LogX.d(this, "dev---pic" + ImageURIBuilder.buildImgURI(mProductCode, 1, "400"));
            mProductUrl = ImageURIBuilder.buildImgURI(mProductCode, 1, "400");
        }

        return mProductUrl;
    }

    /**
     * Called with each loaded page. It first saves the page into the theme state, creates the list
     * processor from the current pageId and modelFullId if there is none (so setParams must have
     * run first), signals refresh completion while isRefresh is set, and finally hands the rows to
     * the base class.
     */
    public void loadCompleted(boolean net,
                              List<Map<String, DefaultJSONParser.JSONDataHolder>> updateList) {
        Log.d("dev", "dev-load-loadCompleted");
        setLoadMap(updateList);
        if (mProcessor == null) {
            mProcessor = new HomeGoodsListProccessor(this, mHandler, pageId,
                    modelFullId);
        }
        if (isRefresh) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.FAVORITY_REFRESH_COMPLETE);
        }
        onLoadCompleted(net, updateList);
    }

    /**
     * The next notifyDataSetChanged will empty the rows before redrawing.
     */
    public void refresh() {
        resetLoadPage();
        isRefresh = true;
    }

    @Override
    public void notifyDataSetChanged() {
        if (isRefresh) {
            mDataList.clear();
            isRefresh = false;
        }
        super.notifyDataSetChanged();
    }

    /**
     * Child views of a large-image row, stored as the row's tag so reused rows skip the view
     * lookups.
     */
    static class BigImageViewHolder {
        private TextView countDown;
        private ImageView item_big_image_model;
        private RelativeLayout countdown_layout;
        private ImageView country;
        private TextView postWay;
        private TextView goods_name;
        private TextView goods_selling_point;
        private TextView newPrice;
        private TextView oldPrice;
        private ImageView favorite;

        private CountDownAlramView hourglass;
    }

    /**
     * Child views of a small-image row, including the currency sign view that large rows lack.
     */
    static class SmallImageViewHolder {
        private ImageView goods_pic;
        private ImageView country;
        private LinearLayout countdown_layout;
        private TextView moneyFlag;
        private TextView countDown;
        private TextView postWay;
        private TextView goods_name;
        private TextView newPrice;
        private TextView oldPrice;
        private ImageView favorite;

        private CountDownAlramView hourglass;
    }

    /**
     * Returns null for an empty path; otherwise prepends the production image host when the
     * environment is PRD and the pre-release host for any other environment.
     */
    private String generatePic(String picUrl) {
        String result = null;
        if (TextUtils.isEmpty(picUrl)) {
            return result;
        }
        StringBuilder pic = new StringBuilder();
        if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD) {
            pic.append("http://image.mall.example/");
        } else if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE) {
            pic.append("http://img-pre.mall.example/");
        } else {
            pic.append("http://img-pre.mall.example/");
        }
        pic.append(picUrl);

        result = pic.toString();
        return result;
    }

    /**
     * Codes shorter than 10 characters get nine zeros prepended: "123456789" becomes
     * "000000000123456789". Longer or empty codes are returned unchanged.
     */
    private String generateProductCode(String productCode) {
        if (!TextUtils.isEmpty(productCode) && productCode.length() < 10) {
            productCode = "000000000" + productCode;
        }
        return productCode;
    }

    /**
     * Stores the flag only.
     */
    public void hideMenuBtnGone(boolean mhide) {
        hideMenuBtn = mhide;
    }

    /**
     * Releases the image loader; destory also calls it.
     */
    public void destoryImageLoader() {
        if (mImageLoader != null) {
            mImageLoader.destory();
        }
    }


    /**
     * Must be the last call on this adapter: afterwards priceMap, favMap and countDownMap are null
     * and the binding methods read them. getAsyncFavoriteLoader can rebuild the favorite loader,
     * but not these maps.
     */
    public void destory() {
        if (mImageLoader != null) {
            mImageLoader.destory();
        }
        if (mProcessor != null) {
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
        destoryImageLoader();
    }

    /**
     * Stores the listener for theme-change notifications.
     */
    public void setLoadNextThemeListener(OnLoadNextThemeListener loadNextThemeListener) {
        mLoadNextThemeListener = loadNextThemeListener;
    }

    /**
     * Creates a new favorite loader on demand, so user-info callbacks that arrive after destory
     * nulled it still get one.
     */
    private AsyncFavoriteLoader getAsyncFavoriteLoader() {
        if (mFavoriteLoader == null)
            mFavoriteLoader = new AsyncFavoriteLoader();
        return mFavoriteLoader;
    }

}
