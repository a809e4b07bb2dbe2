/*
 * Shows delivery tracking for an order, starting only once the user is logged in. onCreate builds
 * the views, then either starts login through handler messages or fetches user info and reads the
 * order objects passed in the intent. requestDeliveryData picks one of several logistics requests
 * based on which order object is present. Each processor is given mHandler, and handleMessage
 * reacts to the success, error and empty results by filling the package strip, the product tiles
 * and the detail tab, sometimes after a further courier-info request. Fields such as isCShop,
 * routeTag, requestedCShop and productId carry state between these asynchronous steps, and product
 * tiles post selection messages that run only after the current message returns.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;
import com.mivaro.mobile.overseasbuy.host.vi.ViSettingConstants;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.order.logistics.config.LogisticsConstants;
import com.mivaro.mobile.overseasbuy.order.logistics.logical.CourierInfoProcessor;
import com.mivaro.mobile.overseasbuy.order.logistics.logical.MyCShopLogisticsProcessor;
import com.mivaro.mobile.overseasbuy.order.logistics.logical.MySNLogisticsProcessor;
import com.mivaro.mobile.overseasbuy.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyDeliveryDetailModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyDeliveryInfoModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyDeliveryProductModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.MyLogisticsDetailModel;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrderDetail;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyShopOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyStoreOrderItem;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyPackageGridViewAdapter;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.HorizontalListView;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

/**
 * Also listens for taps on the horizontal package list; a tap rebuilds the product tiles for that
 * package.
 */
public class MyLogisticsDetailActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

    /**
     * Intent extra "shopOrder"; every branch that picks an order source checks it first, then
     * orderDetail, then storeList.
     */
    private MyShopOrder mShopOrder;

    private MyOrderDetail mOrderDetail;

    private ImageLoader mImageLoader;

    private HorizontalScrollView mLayoutProductScroll;

    private LinearLayout layoutProductContainer;

    private MyLogisticsDetailLayout mLogisticsDetailLayout;

    private View layoutTabTitle;

    private FrameLayout tabContainer;

    /**
     * Result of the last GET_DETAIL_SUCCESS; null until then. Its package list drives the tiles,
     * the package strip, the courier lookup and the detail layout.
     */
    private MyLogisticsDetailModel mLogisticsDetail;

    private String orderItemId;

    /**
     * Set by the request methods before a logistics request is sent, then reused for the courier
     * request and the detail layout.
     */
    private String orderId;

    /**
     * Holds the id from the latest SHOW_LOGISTICS_DETAIL_WITH_PRODUCT_ID message;
     * requestDeliveryData also reads it to choose an order item or store item.
     */
    private String productId;
    /**
     * Stays null when the courier query fails or is never made (CShop and store orders); showTab
     * passes it to the detail layout either way.
     */
    private CourierInfoReturnModel courierInfo;
    /**
     * Set to 1 only on the path that builds the request from the productCode and supplierCode
     * extras; GET_DETAIL_SUCCESS then preselects the package that holds productCode.
     */
    private int routeTag = 0;
    private String productCode;
    /**
     * Set only after a CShop result arrives; until then, selection messages just record productId
     * and do not touch the delivery list.
     */
    private boolean requestedCShop = false;
    /**
     * isCShop and isStore make initTab build the tab at once, with no courier request.
     */
    private boolean isCShop = false;
    private boolean isStore = false;

    private int NUM = 3;
    GridView gridView;
    MyPackageGridViewAdapter adapter;
    LinearLayout ll_delivery_info;
    HorizontalListView hl_listview;
    HorizontalScrollView horizontalScrollView;
    RelativeLayout rl_package;
    TextView tv_company_name;
    TextView tv_number_delivery;
    DisplayMetrics dm;
    private int LIEWIDTH;
    /**
     * First delivery record with a non-empty courier name, taken from the first package in
     * initTab.
     */
    private MyDeliveryInfoModel deliveryMan;
    private List<MyStoreOrderItem> storeList;
    private MyReserveOrderDetail mReserveOrderDetail;

    /**
     * Single entry point for every asynchronous result: logistics, courier, login and the tile
     * selection messages posted by selectView and the click listener.
     */
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case LogisticsConstants.GET_DETAIL_SUCCESS:
                // CShop results skip the courier request, so the loader is hidden here. The flag
                // lets later selection messages update the delivery list.
                if (isCShop) {
                    hideInnerLoadView();
                    requestedCShop = true;
                }
                mLogisticsDetail = ((MyLogisticsDetailModel) msg.obj);
                if (mLogisticsDetail != null) {
                    // More than one package: the package strip is built and a package is chosen.
                    // Exactly one: the strip row is hidden. None: the empty message is shown, but
                    // initTab still runs.
                    if (mLogisticsDetail.getmList().size() > 1) {
                        showPackage();
                        if (routeTag == 1) {
                            // Example: with productCode "123", a second package holding part
                            // number "000000000123" gives check = 1, so its tiles are shown and it
                            // is highlighted in the strip.
                            int check = checTab(mLogisticsDetail.getmList());
                            showProduct(check);
                            if (adapter != null) {
                                adapter.setSeclection(check);
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            showProduct(0);
                        }
                    } else if (mLogisticsDetail.getmList().size() == 1) {
                        rl_package.setVisibility(View.GONE);
                        showProduct(0);
                    } else {
                        Toast.makeText(this, R.string.logistic_detail_empty, Toast.LENGTH_LONG).show();
                    }
                    // Runs after showProduct has queued its selection message. For CShop, initTab
                    // calls showTab at once, so mLogisticsDetailLayout exists by the time that
                    // message is handled.
                    initTab();
                } else {
                    Toast.makeText(this, R.string.logistic_detail_empty, Toast.LENGTH_LONG).show();
                }
                break;
            case LogisticsConstants.SHOW_LOGISTICS_DETAIL_WITH_PRODUCT_ID:
                productId = ((String) msg.obj);
                // Before any CShop result arrives, the id is only stored for later lookups.
                if (requestedCShop) {
                    if ((mLogisticsDetail == null) || (mLogisticsDetail.getmList() == null) || (mLogisticsDetail.getmList().size() <= 0)) {
                        Toast.makeText(this, R.string.logistic_detail_empty, Toast.LENGTH_LONG).show();
                    } else {
                        mLogisticsDetailLayout.updateDeliveryList(productId, tv_company_name, tv_number_delivery, ll_delivery_info);
                    }
                }
                break;
            // Posted after login so the page continues as if the user had been logged in from the
            // start.
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                initActivity();
                break;
            // Both the success and failure cases end in showTab. On failure, courierInfo keeps its
            // earlier value, which is null unless a query has succeeded.
            case SuningEbuyHandleMessage.COURIER_INFO_QUERY_SUCCESS:
                hideInnerLoadView();
                courierInfo = ((CourierInfoReturnModel) msg.obj);
                showTab();
                break;
            case SuningEbuyHandleMessage.COURIER_INFO_QUERY_FAIL:
                hideInnerLoadView();
                showTab();
                break;
            // Error and empty results are handled the same way: the delivery info row is hidden
            // and the loader is stopped.
            case LogisticsConstants.GET_DETAIL_ERROR:
                ll_delivery_info.setVisibility(View.GONE);
                hideInnerLoadView();
                break;
            case LogisticsConstants.GET_DETAIL_EMPTY:
                ll_delivery_info.setVisibility(View.GONE);
                hideInnerLoadView();
                break;
            // Login flow: SEND_LOGON tries auto login, its failure shows the login view, and
            // cancelling that view closes the page.
            case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                showLoginView(mHandler);
                break;
            case SuningEbuyHandleMessage.SEND_LOGON:
                autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawableResource(R.color.pub_color_twelev);

        // Views must be found before any message is handled, because the handler cases use
        // ll_delivery_info, rl_package and the containers.
        initProductView();

        // A user who is not logged in goes through the handler's login messages, which later reach
        // initActivity through MSG_JUMPACTIVITY.
        if (!Login.isLogin()) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        } else {
            initActivity();
        }
    }

    /**
     * Order data is read only after getUserInfo reports success; no other outcome is handled here.
     */
    private void initActivity() {
        getUserInfo(new UserInvokeListener() {
            @Override
            public void sucess() {
                initData();
            }
        });
    }

    /**
     * Any of these extras may be missing. requestDeliveryData decides which one is used and in
     * what priority.
     */
    private void initData() {
        mShopOrder = ((MyShopOrder) getIntent().getParcelableExtra("shopOrder"));
        mOrderDetail = ((MyOrderDetail) getIntent().getParcelableExtra("orderDetail"));
        mReserveOrderDetail = (MyReserveOrderDetail) getIntent().getParcelableExtra("reserveOrderDetail");
        storeList = getIntent().getParcelableArrayListExtra("storeOrder");
        requestDeliveryData();
    }

    /**
     * Returns the index of the first package in which any product's part number contains
     * productCode as a substring, or 0 when none matches. With productCode "", contains is true
     * for any part number, so the first package that has products wins.
     */
    private int checTab(List<MyDeliveryDetailModel> list) {
        for (int i = 0; i < list.size(); i++) {
            for (int j = 0; j < list.get(i).getmProductList().size(); j++) {
                if (list.get(i).getmProductList().get(j).getPartNumber().contains(productCode)) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Sets the layout, the title and the statistics title, and caches the views used by the
     * handler. Must run before any data arrives.
     */
    private void initProductView() {
        setIsUseSliding(false);
        setContentView(R.layout.activity_logistics_detail2);
        setPageTitle(getString(R.string.push_msg_select_deliverset_tv));
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageStatisticsTitle(getResources().getString(R.string.logistic_query_detail_page_title));
        backToLastPage(this, true);

        mImageLoader = new ImageLoader(this);
        mLayoutProductScroll = ((HorizontalScrollView) findViewById(R.id.view_product_scroll));
        layoutProductContainer = ((LinearLayout) findViewById(R.id.layout_logistics_product));
        ll_delivery_info = ((LinearLayout) findViewById(R.id.ll_delivery_info));
        tv_company_name = ((TextView) findViewById(R.id.company_delivery_name));
        tv_number_delivery = ((TextView) findViewById(R.id.number_delivery_name));
        hl_listview = ((HorizontalListView) findViewById(R.id.hl_listview));
        rl_package = ((RelativeLayout) findViewById(R.id.rl_package));
        hl_listview.setOnItemClickListener(this);
    }

    /**
     * Converts dp to px with rounding. Example: 333 dp at density 2.0 gives 666.0 + 0.5 = 666.5,
     * which truncates to 666.
     */
    public int dip2px(float dipValue) {
        float scale = getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5F);
    }

    /**
     * Fills the package strip with one entry per package and sizes it to fit all of them. For
     * example, 3 packages at density 2.0 give dip2px(333) = 666 px. The first package is
     * highlighted by default.
     */
    private void showPackage() {
        adapter = new MyPackageGridViewAdapter(this, mLogisticsDetail.getmList());
        hl_listview.setAdapter(adapter);
        // each package tab is 111dp wide
        hl_listview.getLayoutParams().width = dip2px(adapter.getCount() * 111);
        adapter.setSeclection(0);
    }

    /**
     * Fills dm with the default display's metrics.
     */
    private void getScreenDen() {
        this.dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(this.dm);
    }

    /**
     * Builds one image tile per product of whichever order source is present, in the same priority
     * order as requestDeliveryData. When no source is present, it falls back to a single tile for
     * productCode.
     */
    private void showProductList() {
        if (mShopOrder != null) {
            int size = mShopOrder.getProductOrderList().size();
            // The scroll row is shown only when there are two or more tiles to scroll through.
            if (size <= 1) {
                mLayoutProductScroll.setVisibility(View.GONE);
            } else {
                mLayoutProductScroll.setVisibility(View.VISIBLE);
            }
            for (int i = 0; i < size; i++) {
                LinearLayout layout = new LinearLayout(this);
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                imageView.setBackgroundResource(R.drawable.bg_gray_one_border);
                imageView.setLayoutParams(params);
                layout.addView(imageView);
                selectView(layout, i == 0);
                MyProductOrder order = mShopOrder.getProductOrderList().get(i);
                layout.setTag(R.string.order_logistics_tag_product_id, order.getProductId());
                layoutProductContainer.addView(layout);
                mImageLoader.loadImage(buildProductUrl(order.getProductCode()), imageView, R.drawable.default_backgroud);
                layout.setOnClickListener(mOnClickListener);
            }
        } else {
            if (mOrderDetail != null) {
                int size = mOrderDetail.getProductList().size();
                if (size <= 1) {
                    mLayoutProductScroll.setVisibility(View.GONE);
                } else {
                    mLayoutProductScroll.setVisibility(View.VISIBLE);
                }
                for (int i = 0; i < size; i++) {
                    LinearLayout layout = new LinearLayout(this);
                    ImageView imageView = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    imageView.setBackgroundResource(R.drawable.bg_gray_one_border);
                    imageView.setLayoutParams(params);
                    layout.addView(imageView);
                    selectView(layout, i == 0);
                    MyProductOrderDetail order = mOrderDetail.getProductList().get(i);
                    layout.setTag(R.string.order_logistics_tag_product_id, order.getProductId());
                    layoutProductContainer.addView(layout);
                    mImageLoader.loadImage(buildProductUrl(order.getProductCode()), imageView, R.drawable.default_backgroud);
                    layout.setOnClickListener(mOnClickListener);
                }
            } else {
                // Store items have no product id, so the commodity code serves as both the tile's
                // id tag and the image code.
                if ((storeList != null) && (storeList.size() > 0)) {
                    int size = storeList.size();
                    if (size <= 1) {
                        mLayoutProductScroll.setVisibility(View.GONE);
                    } else {
                        mLayoutProductScroll.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < size; i++) {
                        LinearLayout layout = new LinearLayout(this);
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        imageView.setBackgroundResource(R.drawable.bg_gray_one_border);
                        imageView.setLayoutParams(params);
                        layout.addView(imageView);
                        selectView(layout, i == 0);
                        MyStoreOrderItem order = storeList.get(i);
                        layout.setTag(R.string.order_logistics_tag_product_id, order.getCommodityCode());
                        layoutProductContainer.addView(layout);
                        mImageLoader.loadImage(buildProductUrl(order.getCommodityCode()), imageView, R.drawable.default_backgroud);
                        layout.setOnClickListener(mOnClickListener);
                    }
                } else {
                    if (mReserveOrderDetail != null) {
                        int size = mReserveOrderDetail.getProductList().size();
                        if (size <= 1) {
                            mLayoutProductScroll.setVisibility(View.GONE);
                        } else {
                            mLayoutProductScroll.setVisibility(View.VISIBLE);
                        }
                        for (int i = 0; i < size; i++) {
                            LinearLayout layout = new LinearLayout(this);
                            ImageView imageView = new ImageView(this);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                            imageView.setBackgroundResource(R.drawable.bg_gray_one_border);
                            imageView.setLayoutParams(params);
                            layout.addView(imageView);
                            selectView(layout, i == 0);
                            MyProductOrderDetail order = mReserveOrderDetail.getProductList().get(i);
                            layout.setTag(R.string.order_logistics_tag_product_id, order.getProductId());
                            layoutProductContainer.addView(layout);
                            mImageLoader.loadImage(buildProductUrl(order.getProductCode()), imageView, R.drawable.default_backgroud);
                            layout.setOnClickListener(mOnClickListener);
                        }
                    } else {
                        // Fallback: a single tile for productCode, with a plain colored background
                        // and no click listener.
                        mLayoutProductScroll.setVisibility(View.GONE);
                        LinearLayout layout = new LinearLayout(this);
                        ImageView imageView = new ImageView(this);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        imageView.setBackgroundColor(getResources().getColor(R.color.pub_color_one));
                        imageView.setLayoutParams(params);
                        layout.setTag(R.string.order_logistics_tag_product_id, productCode);
                        layout.addView(imageView);
                        selectView(layout, true);
                        layoutProductContainer.addView(layout);
                        mImageLoader.loadImage(buildProductUrl(productCode), imageView, R.drawable.default_backgroud);
                    }
                }
            }
        }
    }

    /**
     * Returns "" for an empty code. Otherwise it asks for a 160 or 100 size image, depending on
     * the high-quality setting.
     */
    private String buildProductUrl(String productCode) {
        String url = "";

        LogX.i("====dev====", "==dev==productCode====" + productCode);
        if (!TextUtils.isEmpty(productCode)) {
            if (SuningFunctionUtils.isGetHighQuality()) {
                url = ImageURIBuilder.buildImgURI(productCode, 1, "160");
            } else {
                url = ImageURIBuilder.buildImgURI(productCode, 1, "100");
            }
        }
        return url;
    }

    /**
     * Sizes a product tile and records its selected state in a tag. The selected and unselected
     * tiles look the same. Every call for a selected tile posts message 6 with the tile's product
     * id, so the id tag must be set before calling.
     */
    private void selectView(View v, boolean selected) {
        int width = SuningEBuyApplication.getInstance().screenWidth;
        // image size scaled from a 720px wide reference screen
        int defaultImgSize = width * 120 / 720;
        // Tiles are square and scale with screen width. Example: a 1080 px wide screen gives 1080
        // * 200 / 720 = 300 px, and integer division turns 1000 px into 277 px.
        defaultImgSize = width * 200 / 720;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(defaultImgSize, defaultImgSize);
        params.width = defaultImgSize;
        params.height = defaultImgSize;

        // The margins are raw pixels, not dp, so gaps look smaller on dense screens.
        params.rightMargin = 20;
        params.topMargin = 20;
        params.bottomMargin = 20;

        v.setLayoutParams(params);
        // The click listener casts this tag to Boolean, so every tile must pass through selectView
        // before it can be clicked.
        v.setTag(R.string.order_logistics_tag_selected, Boolean.valueOf(selected));
        if (selected) {
            Message msg = mHandler.obtainMessage();
            msg.obj = v.getTag(R.string.order_logistics_tag_product_id);
            msg.what = LogisticsConstants.SHOW_LOGISTICS_DETAIL_WITH_PRODUCT_ID;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Does nothing when the tile is already selected. Otherwise it marks it selected, marks every
     * other tile unselected, and then posts its product id again.
     */
    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!((Boolean) v.getTag(R.string.order_logistics_tag_selected)).booleanValue()) {
                selectView(v, true);
                // Calls here mark tiles unselected and post no message 6.
                for (int i = 0; i < layoutProductContainer.getChildCount(); i++) {
                    View childAt = layoutProductContainer.getChildAt(i);
                    if (childAt != v)
                        selectView(childAt, false);
                }
                Message msg = mHandler.obtainMessage();
                msg.obj = v.getTag(R.string.order_logistics_tag_product_id);
                msg.what = LogisticsConstants.SHOW_LOGISTICS_DETAIL_WITH_PRODUCT_ID;
                mHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Builds the detail tab. CShop and store orders build it straight away. Other orders first ask
     * for courier info, and the courier result message then calls showTab.
     */
    private void initTab() {
        hideInnerLoadView();
        if ((isCShop) || (isStore)) {
            showTab();
        } else if (mLogisticsDetail.getmList().size() > 0) {
            // Uses the courier name from the first package when one exists; otherwise the request
            // is sent with an empty name.
            deliveryMan = getDeliveryMan();
            if (deliveryMan != null) {
                requestCourierInfo(deliveryMan.getDeliveryMan());
            } else {
                requestCourierInfo("");
            }
        } else {
            requestCourierInfo("");
        }
    }

    /**
     * Looks only at the first package and returns its first delivery record that has a courier
     * name, or null. The caller must ensure the package list is not empty.
     */
    public MyDeliveryInfoModel getDeliveryMan() {
        List<MyDeliveryInfoModel> deliveryInfoModelList = mLogisticsDetail.getmList().get(0).getmDeliveryInfoList();
        for (MyDeliveryInfoModel deliveryInfoModel : deliveryInfoModelList) {
            if (!TextUtils.isEmpty(deliveryInfoModel.getDeliveryMan()))
                return deliveryInfoModel;
        }
        return null;
    }

    /**
     * Creates the detail layout from the current result and courier info. Whether the map order id
     * is passed on depends on the first package's map flag.
     */
    private void showTab() {
        if ((mLogisticsDetail != null) && (mLogisticsDetail.getmList().size() > 0)) {
            mLogisticsDetailLayout = new MyLogisticsDetailLayout(this, mLogisticsDetail, mImageLoader, orderId, orderItemId, courierInfo);

            // Uses the first tile's product id, so showProduct must already have filled the
            // container; GET_DETAIL_SUCCESS does this before initTab.
            if (isCShop) {
                mLogisticsDetailLayout.updateDeliveryList((String) layoutProductContainer.getChildAt(0).getTag(R.string.order_logistics_tag_product_id), this.tv_company_name, this.tv_number_delivery, this.ll_delivery_info);
            }

            layoutTabTitle = findViewById(R.id.layout_tab_title);
            tabContainer = ((FrameLayout) findViewById(R.id.layout_tab));
            // Written as a constant compare so a null flag gives false.
            if ("true".equals(mLogisticsDetail.getmList().get(0).getShowMapFlag())) {
                showTab(mLogisticsDetail.getmList().get(0).getOmsOrderItemId());
            } else {
                showTab(null);
            }
        } else {
            Toast.makeText(this, R.string.logistic_detail_empty, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Shows the loader. The processor is given mHandler, whose courier success and failure cases
     * hide the loader and call showTab.
     */
    private void requestCourierInfo(String deliveryMan) {
        displayInnerLoadView();
        CourierInfoProcessor courierInfoProcessor = new CourierInfoProcessor(mHandler);
        courierInfoProcessor.sendRequest(orderId, deliveryMan);
    }

    /**
     * Clears the tab container and styles both tab headers the same way before deciding whether to
     * attach the detail layout.
     */
    private void showTab(String omsOrderId) {
        this.tabContainer.removeAllViews();
        TextView tvDeail = (TextView) findViewById(R.id.tv_detail);
        TextView tv_map = (TextView) findViewById(R.id.tv_map);

        ImageView iv_detail = (ImageView) findViewById(R.id.iv_detail_cursor);
        ImageView iv_map = (ImageView) findViewById(R.id.iv_map_cursor);
        EBuyViManager.getManager().viTextSize(tvDeail, ViSettingConstants.EBuyTextSize._26PX);
        EBuyViManager.getManager().viTextSize(tv_map, ViSettingConstants.EBuyTextSize._26PX);
        iv_detail.setBackgroundResource(R.drawable.line);
        iv_map.setBackgroundResource(R.drawable.line);
        // The detail layout is attached and the title row hidden only when no map
        // order id is given.
        if (TextUtils.isEmpty(omsOrderId)) {
            this.tabContainer.addView(this.mLogisticsDetailLayout);
            this.layoutTabTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the request from the first order source present. A shop order or order detail that is
     * a normal CShop uses the CShop request; a store list uses the store request; with none of
     * these, the request is built from intent extras.
     */
    private void requestDeliveryData() {
        if (Login.isLogin()) {
            displayInnerLoadView();

            if (mShopOrder != null) {
                // A shop order or order detail that is not a normal CShop uses the SN request.
                if (mShopOrder.getIsNormalCShop()) {
                    isCShop = true;
                    requestCShopLogisticsNew();
                } else {
                    // productId is usually still unset at this point, and getOrderItemId then
                    // returns "".
                    orderItemId = getOrderItemId(productId);
                    requestSNLogisticsNew(orderItemId);
                }
            } else {
                if (mOrderDetail != null) {
                    if (mOrderDetail.getIsNormalCShop()) {
                        isCShop = true;
                        requestCShopLogisticsNew();
                    } else {
                        orderItemId = getOrderItemId(productId);
                        requestSNLogisticsNew(orderItemId);
                    }
                } else {
                    // When productId matches no store item, the first store item is used instead.
                    if ((storeList != null) && (storeList.size() > 0)) {
                        isStore = true;
                        MyStoreOrderItem order = getStoreOrder(productId);
                        if (order != null) {
                            requestStoreOrder(order);
                        } else {
                            requestStoreOrder(storeList.get(0));
                        }
                    } else {
                        // Missing extras become "", so the later checks need no null handling.
                        productCode = (getIntent().hasExtra("productCode") ? getIntent().getStringExtra("productCode") : "");
                        String supplierCode = getIntent().hasExtra("supplierCode") ? getIntent().getStringExtra("supplierCode") : "";
                        String shopType = getIntent().hasExtra("shopType") ? getIntent().getStringExtra("shopType") : "";
                        // No supplier code, or shopType "true", ends the flow with an error toast
                        // and no request.
                        if ((TextUtils.isEmpty(supplierCode)) || ("true".equals(shopType))) {
                            hideInnerLoadView();
                            ToastUtil.showMessage(getString(R.string.error_logistics));
                        } else {
                            routeTag = 1;
                            isCShop = true;
                            requestCShopLogistics();
                        }
                    }
                }
            }
        } else {
            // Avoids starting a second login while auto login is already running.
            if (!AutoLogin.isAutoLogining) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
            }
        }
    }

    /**
     * Uses the OMS ids of the store item and passes true as the third argument, where
     * requestSNLogisticsNew passes false.
     */
    private void requestStoreOrder(MyStoreOrderItem item) {
        MySNLogisticsProcessor mySNLogisticsProcessor = new MySNLogisticsProcessor(mHandler);
        String omsOrderId = item.getOmsOrderId();
        String omsOrderItemId = item.getOmsOrderItemId();
        mySNLogisticsProcessor.sendRequest(omsOrderId, omsOrderItemId, true);
    }

    /**
     * Returns the store item whose commodity code equals productId; null for an empty productId or
     * no match.
     */
    private MyStoreOrderItem getStoreOrder(String productId) {
        if (!TextUtils.isEmpty(productId))
            for (MyStoreOrderItem order : storeList)
                if (productId.equals(order.getCommodityCode()))
                    return order;
        return null;
    }

    /**
     * The loop does not stop at a match, so the last product with this id wins. Example: two
     * products with id "A" and item ids "1" and "2" give "2". An empty id, no match or no order
     * gives "".
     */
    private String getOrderItemId(String productId) {
        String orderItemId = "";
        if (!TextUtils.isEmpty(productId)) {
            if (mShopOrder != null) {
                List<MyProductOrder> productOrderList = mShopOrder.getProductOrderList();
                for (MyProductOrder productOrder : productOrderList) {
                    if (productId.equals(productOrder.getProductId()))
                        orderItemId = productOrder.getOrderItemId();
                }
            } else {
                if (mOrderDetail != null) {
                    List<MyProductOrderDetail> productOrderDetailList = mOrderDetail.getProductList();
                    for (MyProductOrderDetail orderDetail : productOrderDetailList) {
                        if (productId.equals(orderDetail.getProductId()))
                            orderItemId = orderDetail.getOrderItemId();
                    }
                }
            }
        }
        return orderItemId;
    }

    /**
     * orderId comes from the "orderId" extra for a shop order, but from the order detail itself
     * otherwise. The supplier code comes from the order object in both cases.
     */
    private void requestCShopLogisticsNew() {
        if (mShopOrder != null) {
            orderId = getIntent().getStringExtra("orderId");
            String supplierCode = mShopOrder.getSupplierCode();
            MyCShopLogisticsProcessor myCShopLogisticsProcessor = new MyCShopLogisticsProcessor(mHandler);
            myCShopLogisticsProcessor.sendRequest(orderId, supplierCode);
        } else {
            if (mOrderDetail != null) {
                orderId = mOrderDetail.getOrderId();
                String supplierCode = mOrderDetail.getSupplierCode();
                MyCShopLogisticsProcessor myCShopLogisticsProcessor = new MyCShopLogisticsProcessor(mHandler);
                myCShopLogisticsProcessor.sendRequest(orderId, supplierCode);
            }
        }
    }

    /**
     * Used on the extras-only path: both orderId and the supplier code come from the intent.
     */
    private void requestCShopLogistics() {
        orderId = getIntent().getStringExtra("orderId");
        String supplierCode = getIntent().getStringExtra("supplierCode");
        MyCShopLogisticsProcessor myCShopLogisticsProcessor = new MyCShopLogisticsProcessor(mHandler);
        myCShopLogisticsProcessor.sendRequest(orderId, supplierCode);
    }

    /**
     * Does nothing when neither a shop order nor an order detail is present.
     */
    private void requestSNLogisticsNew(String orderItemId) {
        MySNLogisticsProcessor mySNLogisticsProcessor = new MySNLogisticsProcessor(mHandler);
        if (mShopOrder != null) {
            orderId = getIntent().getStringExtra("orderId");
            mySNLogisticsProcessor.sendRequest(orderId, orderItemId, false);
        } else {
            if (mOrderDetail != null) {
                orderId = mOrderDetail.getOrderId();
                mySNLogisticsProcessor.sendRequest(orderId, orderItemId, false);
            }
        }
    }

    /**
     * Sets isStore from the intent. Store orders use the OMS id extras; others use orderId and
     * orderItemId.
     */
    private void requestSNLogistics() {
        MySNLogisticsProcessor mySNLogisticsProcessor = new MySNLogisticsProcessor(mHandler);
        isStore = getIntent().getBooleanExtra("isStore", false);
        if (isStore) {
            String omsOrderId = getIntent().getStringExtra("omsOrderId");
            String omsOrderItemId = getIntent().getStringExtra("omsOrderItemId");
            mySNLogisticsProcessor.sendRequest(omsOrderId, omsOrderItemId, isStore);
        } else {
            orderId = getIntent().getStringExtra("orderId");
            orderItemId = getIntent().getStringExtra("orderItemId");
            mySNLogisticsProcessor.sendRequest(orderId, orderItemId, isStore);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the image loader before the activity is torn down.
        mImageLoader.destory();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Back finishes the page only on the first press, not on auto-repeat. Every key
     * returns false and super is never called.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            backRecycle();
        }
        return false;
    }

    @Override
    protected boolean backRecycle() {
        finish();
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
        StatisticsTools.setClickEvent("013001001");
        // showProduct only appends tiles, so the old package's tiles must be removed first.
        layoutProductContainer.removeAllViews();
        showProduct(postion);
        if (adapter != null) {
            adapter.setSeclection(postion);
            adapter.notifyDataSetChanged();
        }
    }

    @SuppressLint({"InlinedApi"})
    private void showProduct(int postion) {
        for (int i = 0; i < mLogisticsDetail.getmList().get(postion).getmProductList().size(); i++) {
            LinearLayout linearLayout = new LinearLayout(MyLogisticsDetailActivity.this);
            linearLayout.setEnabled(false);
            ImageView imageView = new ImageView(MyLogisticsDetailActivity.this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            imageView.setBackgroundResource(R.drawable.bg_gray_one_border);
            imageView.setLayoutParams(layoutParams);
            linearLayout.addView(imageView);
            MyDeliveryProductModel order = mLogisticsDetail.getmList().get(postion).getmProductList().get(i);
            // Must be set before selectView, which sends this tag as the message 6 payload.
            // Only the selected first tile posts one, so productId ends as the first tile's id.
            linearLayout.setTag(R.string.order_logistics_tag_product_id, order.getProdId());

            selectView(linearLayout, i == 0);
            layoutProductContainer.addView(linearLayout);
            // Images are looked up by part number, while the tile's id tag holds the product id.
            mImageLoader.loadImage(buildProductUrl(order.getPartNumber()), imageView, R.drawable.default_backgroud);
            linearLayout.setOnClickListener(mOnClickListener);
        }
    }
}
