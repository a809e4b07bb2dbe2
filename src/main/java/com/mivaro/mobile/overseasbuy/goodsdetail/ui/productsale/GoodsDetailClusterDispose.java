/*
 * Drives the full-screen option panel of the goods detail page, which is inflated into a layout
 * the host activity supplies. The constructor must run first, since it binds every view.
 * setClusterData must come next, because most methods read the ProductInfo it stores without a
 * null check. That call fills the price, name, code and image and builds the color and version
 * grids. It also sends the accessory-package and installment-plan requests, whose replies come
 * back through myHandler and update the panel. Picking a color or version asks the activity to
 * load another product, and quantity changes and accessory replies both recompute the package
 * price, which can hide the installment section.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.FreeNessEligibleProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.FreenessPayInfoProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailPackageProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.AccPackageInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ClusterBean;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ColorVersionBean;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.FreenessPayInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.AccessoryProductAdapter;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.ClusterAdapter;
import com.mivaro.mobile.overseasbuy.view.MyHeightListView;
import com.mivaro.mobile.overseasbuy.host.webview.WebViewActivity;
import com.mivaro.mobile.overseasbuy.host.webview.utils.WebviewUtils;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.MyGridView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 详情页全屏的布局展示
 */
public class GoodsDetailClusterDispose implements View.OnClickListener {
    /**详情商品页图片展示规则*/
    public static final String LIMITMAXNUMSTR = "100";
    /**无忧付账户页面路径*/
    public static final String rxfUrl = "epps-cpf/app/accountMgt/assetOverview.do";
    //开通无忧付页面的请求码
    public static final int REQUEST_CODE = 0x3ff;
    // 配件列表
    private List<AccPackageInfo> mAccessoryList;
    /**
     * Hosting activity: supplies strings, screen metrics, the page statistics title and activity
     * launches, and reloads the product through sendGoodsInfoRequest.
     */
    private CargoDetailActivity mContext;
    /**
     * First set by setClusterData; the requests whose replies dereference it are only sent after
     * it has been assigned there.
     */
    private ProductInfo mProductInfo;
    // 灰色阴影
    private TextView mTvShadow;
    private ImageView mIvBack;
    // 商品名称
    private TextView mTvProductName;
    // 商品价格
    private TextView mTvProductPrice;
    // 商品编码
    private TextView mTvProductCode;
    // 商品图片
    private ImageView mIvgoodsPricture;
    // 颜色选择
    private LinearLayout mLlClusterColor;
    // 颜色名称
    private TextView mTvColorName;
    // 颜色种类
    private MyGridView mGvClusterColorContext;
    // 版本
    private LinearLayout mLlClusterVersion;
    // 版本名称
    private TextView mTvClusterVersionName;
    // 版本种类
    private MyGridView mGvClusterVersionContext;

    /** 减号按钮. */
    private ImageView subBt;
    /** 输入框. */
    private EditText amountEdit;
    /** 加号按钮. */
    private ImageView addBt;
    /** 限购数量. */
    private TextView limitBuyNum;
    //自由付款是否有资格
    private boolean isEligible = false;
    /**
     * Installment plans from the last successful reply; getFreeNessPayAfter appends one empty
     * entry as the final "close" option, and reshFreeNessPayList relies on that last position.
     */
    private ArrayList<FreenessPayInfo> freenessPayInfoList;
    private TextView mTvSelfPayOpen;
    private ListView mLlSelfPayContext;
    private TextView mTvSelfPayWhat;
    private TextView mTvSelfPayNoQft;
    private LinearLayout mLlSelfPayMain;
    /** 配件商品选择中的数量. */
    private TextView mtvSelectedNum;
    /** 配件商品组合价格. */
    private TextView mtvPackagePrice;
    /**
     * Hidden on every setClusterData and on each new package request; made visible only when a
     * package reply arrives.
     */
    private View linearAccessoryPackage;
    // 配件商品
    private MyHeightListView mListaccessoryGrid;
    // 配件子适配器
    private AccessoryProductAdapter mAdapter;
    //颜色、版本选择适配器
    private ClusterAdapter mColorAdapter;
    /**
     * Separate adapter instances keep the color grid and the version grid from sharing one list.
     */
    private ClusterAdapter mVersionAdapter;
    // 数量加减处理
    private GoodsDetailNumberDispose mGoodsNumberDispose;
    //自由付款适配器
    private GoodsDetailFreeNessPayAdapter mFreeNessPayAdapter;
    // 商品选择滚动区域
    private ScrollView msvProducCluster;
    /**
     * PAY_DEPOSIT_STARTING and RESERVATION_STARTING share the same value but are compared against
     * different fields, subscribeStatus and reservationStatus respectively.
     */
    private static final String PAY_DEPOSIT_STARTING = "2";// 开始支付定金
    private static final String RESERVATION_STARTING = "2";// 预约活动开始，
    // 等待优先抢购开始

    private static final String WAIT_PRIORITY_RUSH_TIME = "7";
    /**
     * Reservation states that still show the selling price in showPrice, together with
     * WAIT_PRIORITY_RUSH_TIME, WAIT_RESERVATION_START, RESERVATION_STARTING and
     * WAIT_RUSH_NUM_IDS_END.
     */
    private static final String WAIT_MOBILE_PRIORITY_RUSH_TIME = "9";

    // 定金活动，等待支付定金开始
    private static final String WAIT_PAY_DEPOSIT_START = "1";
    // 定金支付结束，等待尾款支付时间
    private static final String WAIT_PAY_RETAINAGE_END = "3";
    // 预约活动未开始，等待按钮变亮
    private static final String WAIT_RESERVATION_START = "1";
    /**
     * Compared only against reservationStatus; it shares its value with WAIT_PAY_RETAINAGE_END,
     * which applies to subscribeStatus.
     */
    private static final String WAIT_RUSH_NUM_IDS_END = "3";
    /**
     * Created in the constructor; recycle destroys it and sets the field to null.
     */
    private ImageLoader mImageLoader;
    /**
     * Outer detail controller that this panel reports to: full versus installment payment, closing
     * the panel, login checks and service info display.
     */
    private GoodsDetailGoodsDetialDispose mGoodsDetialDispose;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so
     * replies from the processors created with it run on that thread and may touch views.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops late replies once the activity is finishing, so nothing is written into a
            // closing screen.
            if (msg == null || mContext.isFinishing()) {
                return;
            }
            switch (msg.what) {
                case SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAY_SUCCESS:
                    // 自由付款信息获取成功
                    freenessPayInfoList = (ArrayList<FreenessPayInfo>) msg.obj;
                    getFreeNessPayAfter(true);
                    break;
                case SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAYE_FAIL:
                    // 自由付款信息获取失败
                    getFreeNessPayAfter(false);
                    break;
                case SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAY_ABLE_SUCCESS:
                    // A non-null payload is the account state string; a null payload is handled
                    // the same as a failed request.
                    if (msg.obj != null) {
                        String accountState = (String) msg.obj;
                        afterFreeNessEligible(true, accountState);
                    } else {
                        afterFreeNessEligible(false, "");
                    }
                    break;
                case SuningEbuyHandleMessage.MSG_GOODS_FREENEE_PAYE_ABLE_FAIL:
                    afterFreeNessEligible(false, "");
                    break;
                // The accessory packages fill the list and show the section; a failed reply leaves
                // it hidden.
                case SuningEbuyHandleMessage.MSG_GOODS_PACKAGE_SUCCESS:
                    mAccessoryList = (List<AccPackageInfo>) msg.obj;
                    // A new adapter for each reply; getAccessoryListData recycles the previous one
                    // before it sends the request.
                    mAdapter = new AccessoryProductAdapter(mContext, myHandler);
                    mAdapter.setAccessoryList(mAccessoryList, mContext.getPageStatisticsTitle(), mProductInfo.goodsCode);
                    mListaccessoryGrid.setAdapter(mAdapter);
                    linearAccessoryPackage.setVisibility(View.VISIBLE);
                    // Sets the selected count and package price for the new list and applies the
                    // installment hiding rule.
                    computePrice();
                    break;
                // Message code 36864 only triggers a price recalculation; this handler is also
                // handed to the accessory adapter.
                case 36864:
                    computePrice();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 是自由付款的处理
     *
     * @param issuccess
     * @param accountState 资格信息
     */
    public void afterFreeNessEligible(boolean issuccess, String accountState) {
        // Resets the three prompts and shows the plan list first, so each branch below only
        // switches on the parts it needs.
        mTvSelfPayWhat.setVisibility(View.GONE);
        mTvSelfPayOpen.setVisibility(View.GONE);
        mTvSelfPayNoQft.setVisibility(View.GONE);
        mLlSelfPayContext.setVisibility(View.VISIBLE);
        if (issuccess) {
            if ("00".equals(accountState)) {
                //有人行征信资格
                isEligible = true;
                // The adapter is told about eligibility as well, and isEligible also gates the
                // plan click listener.
                mFreeNessPayAdapter.setIisEligible(isEligible);
                mTvSelfPayWhat.setVisibility(View.VISIBLE);
            } else if ("01".equals(accountState)) {
                //有人行征信资格，没开通无忧付
                mTvSelfPayOpen.setVisibility(View.VISIBLE);
                mTvSelfPayNoQft.setVisibility(View.VISIBLE);
                mTvSelfPayNoQft.setText(mContext.getString(R.string.act_goods_detail_no_open_free_ness));
            } else {
                //没有人行征信资格
                mLlSelfPayContext.setVisibility(View.GONE);
                mTvSelfPayWhat.setVisibility(View.VISIBLE);
                mTvSelfPayNoQft.setVisibility(View.VISIBLE);
                mTvSelfPayNoQft.setText(mContext.getString(R.string.act_goods_detail_no_free_pay_eligible));
            }
        } else {
            // A failed eligibility request is shown the same way as an account with no
            // eligibility: list hidden, the explanation link shown and the no-eligibility text
            // displayed.
            mLlSelfPayContext.setVisibility(View.GONE);
            mTvSelfPayWhat.setVisibility(View.VISIBLE);
            mTvSelfPayNoQft.setVisibility(View.VISIBLE);
            mTvSelfPayNoQft.setText(mContext.getString(R.string.act_goods_detail_no_free_pay_eligible));
        }
    }

    /**
     * 自由付款期数点击处理
     */
    private AdapterView.OnItemClickListener mFreeOnItemListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long arg3) {
            // Taps are ignored until eligibility is confirmed and plans are loaded; setClusterData
            // resets isEligible to false on each new product.
            if (isEligible && freenessPayInfoList != null) {
                StatisticsTools.setClickEvent("1210708");
                reshFreeNessPayList(position);
            }
        }
    };

    /**
     * 刷新自由付款列表
     *
     * @param position
     */
    private void reshFreeNessPayList(int position) {
        // Clears every selection so that exactly one entry ends up marked.
        int size = freenessPayInfoList.size();
        for (int i = 0; i < size; i++) {
            freenessPayInfoList.get(i).isSelect = false;
        }
        // The last index is the appended close entry. With 3 plans plus close (size 4), positions
        // 0 to 2 store that plan's periods and switch the outer controller to installment;
        // position 3 clears payPeriods and switches back to full payment.
        if (position < size - 1) {
            freenessPayInfoList.get(position).isSelect = true;
            mProductInfo.payPeriods = freenessPayInfoList.get(position).payPeriods;
            mGoodsDetialDispose.selectedFreePay(true);
        } else {
            //关闭按钮选中
            freenessPayInfoList.get(position).isSelect = true;
            mGoodsDetialDispose.selectedFreePay(false);
            mProductInfo.payPeriods = "";
        }
        if (mFreeNessPayAdapter != null) {
            mFreeNessPayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Inflating with the container as root attaches the layout to it and returns the container, so
     * the view lookups search the inflated content through it.
     */
    public GoodsDetailClusterDispose(CargoDetailActivity context, GoodsDetailGoodsDetialDispose goodsDetialDispose, LinearLayout layout) {
        mContext = context;
        mGoodsDetialDispose = goodsDetialDispose;
        mClusterLayout = layout;
        mImageLoader = new ImageLoader(mContext);
        mInflater = LayoutInflater.from(mContext);
        mColorAdapter = new ClusterAdapter(mContext);
        mVersionAdapter = new ClusterAdapter(mContext);
        View clusterLiner = mInflater.inflate(
                R.layout.goodsdetail_cluster_layout, layout);
        initCompones(clusterLiner);
    }

    /**
     * Declared after the constructor but assigned in it; Java field order does not affect this.
     */
    private LayoutInflater mInflater;
    private LinearLayout mClusterLayout;

    /**
     * Binds every view field and listener; all other methods depend on these fields being set.
     */
    private void initCompones(View view) {
        mTvShadow = (TextView) view.findViewById(R.id.tv_goodsdetail_shadow);
        mIvBack = (ImageView) view.findViewById(R.id.iv_goodsdetail_back);
        mTvProductName = (TextView) view
                .findViewById(R.id.iv_goodsdetail_product_name);
        mTvProductPrice = (TextView) view
                .findViewById(R.id.tv_cluster_product_price);
        mTvProductCode = (TextView) view
                .findViewById(R.id.tv_cluster_product_goodscode);
        mIvgoodsPricture = (ImageView) view
                .findViewById(R.id.iv_goodsdetail_goods_pricture);
        mLlClusterColor = (LinearLayout) view
                .findViewById(R.id.ll_product_cluster_color);
        mTvColorName = (TextView) view.findViewById(R.id.tv_cluster_color_name);
        mGvClusterColorContext = (MyGridView) view
                .findViewById(R.id.gv_cluster_color_context);
        mLlClusterVersion = (LinearLayout) view
                .findViewById(R.id.ll_product_cluster_version);
        mTvClusterVersionName = (TextView) view
                .findViewById(R.id.tv_cluster_version_name);
        mGvClusterVersionContext = (MyGridView) view
                .findViewById(R.id.gv_cluster_version_context);
        subBt = (ImageView) view.findViewById(R.id.sub_bt);
        amountEdit = (EditText) view.findViewById(R.id.amount_edit);
        addBt = (ImageView) view.findViewById(R.id.add_bt);
        limitBuyNum = (TextView) view.findViewById(R.id.limit_buy_num);
        mLlSelfPayMain = (LinearLayout) view.findViewById(R.id.ll_goodsdetail_self_pay_main);
        mTvSelfPayWhat = (TextView) view.findViewById(R.id.tv_goodsdetail_self_pay_what);
        mTvSelfPayOpen = (TextView) view.findViewById(R.id.tv_goodsdetail_self_pay_open);
        mTvSelfPayNoQft = (TextView) view.findViewById(R.id.tv_goodsdetail_self_pay_no_qft);
        mLlSelfPayContext = (ListView) view.findViewById(R.id.mlsv_goodsdetail_self_pay_context);
        linearAccessoryPackage = view
                .findViewById(R.id.linear_accessory_package);
        // 配件商品
        mtvSelectedNum = (TextView) view
                .findViewById(R.id.detail_accessory_selected_num);
        mtvPackagePrice = (TextView) view
                .findViewById(R.id.detail_accessory_package_price);
        msvProducCluster = (ScrollView) view
                .findViewById(R.id.sv_product_cluster_foot);
        mListaccessoryGrid = (MyHeightListView) view
                .findViewById(R.id.accessory_grid);
        //向下滑动屏蔽灰色区域
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            mListaccessoryGrid.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mGvClusterColorContext.setOverScrollMode(View.OVER_SCROLL_NEVER);
            mGvClusterVersionContext.setOverScrollMode(View.OVER_SCROLL_NEVER);
            msvProducCluster.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }
        // Quantity buttons and input are delegated to the number handler; its rush listener calls
        // computePrice on each quantity change.
        mGoodsNumberDispose = new GoodsDetailNumberDispose(subBt, addBt, amountEdit, limitBuyNum);
        mGoodsNumberDispose.setRushListener(mRushUiOnListener);
        mTvShadow.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mLlSelfPayContext.setOnItemClickListener(mFreeOnItemListener);
        mTvSelfPayWhat.setOnClickListener(this);
        mTvSelfPayOpen.setOnClickListener(this);
        mTvSelfPayNoQft.setOnClickListener(this);
        //关闭键盘
        view.findViewById(R.id.product_cluster_foot_linear).setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(amountEdit.getWindowToken(), 0);
                return false;
            }

        });
        setTextView();
    }

    /**
     * Scales text with screen width against a 720 px reference and divides by density, because
     * setTextSize(float) takes sp. A 1080 px wide screen at density 3 gives 1080*34/(3*720) = 17
     * for the price and 1080*24/2160 = 12 for the code.
     */
    private void setTextView() {
        mTvProductPrice.setTextSize((mContext.phoneWidth * 34)
                / (mContext.phoneDensity * 720));
        mTvProductCode.setTextSize((mContext.phoneWidth * 24)
                / (mContext.phoneDensity * 720));
    }

    @Override
    public void onClick(View v) {
        // Each branch first records its own click event id, then acts.
        switch (v.getId()) {
            case R.id.tv_goodsdetail_self_pay_what://什么是自由付款
                StatisticsTools.setClickEvent("1210706");
                Intent intents = new Intent(mContext, GoodsDetailWhatFreePayActivity.class);
                mContext.startActivity(intents);
                break;
            // This case has no break: the back button logs its own event, then also logs the
            // shadow's event and closes the panel.
            case R.id.iv_goodsdetail_back:
                StatisticsTools.setClickEvent("007007008");
            case R.id.tv_goodsdetail_shadow:
                StatisticsTools.setClickEvent("007007007");
                mGoodsDetialDispose.closeClusterLayout();
                break;
            case R.id.tv_goodsdetail_self_pay_open://开通无忧付
                StatisticsTools.setClickEvent("1210707");
                Intent intent = new Intent();
                intent.putExtra("from", CustomServiceStatusDispose.FOUR_GOODS_PAGE);
                intent.putExtra("isNeedClearTop", false);
                // CLEAR_TOP, with isNeedClearTop passed as false in the extras, goes to the web
                // view activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The page address is the configured base URL with the relative account path
                // rxfUrl appended.
                intent.putExtra("background","" + SuningEBuyConfig.getInstance().rxfUrl + rxfUrl);
                intent.setClass(mContext, WebViewActivity.class);
                intent.putExtra("webview_source", WebviewUtils.genWapStatisticTitle(mContext.getPageStatisticsTitle()));
                // Started for a result, so the activity receives the outcome under REQUEST_CODE.
                mContext.startActivityForResult(intent, REQUEST_CODE);
                break;
            case R.id.tv_goodsdetail_self_pay_no_qft://检查登录
                // Delegates the login check to the outer controller, passing 20 as its argument.
                mGoodsDetialDispose.checkIsLogin(20);
                break;
            default:
                break;
        }
    }

    /**
     * 数量加减
     */
    public GoodsDetailNumberDispose.RushUiOnListener mRushUiOnListener = new GoodsDetailNumberDispose.RushUiOnListener() {
        @Override
        public void rushListener(int num) {
            computePrice();
        }
    };

    /**
     * 计算配件组合价格并刷新自由付款状态
     */
    private void computePrice() {
        // Counts checked accessories and sums their diffPrice. Two checked items at 10.5 and 20
        // give "2" selected and a group price built from 30.5. A null list, before a reply or
        // after a reload, gives 0 and 0.
        float diffPrice = 0;
        int selecedCount = 0;
        int size = 0;
        if (mAccessoryList != null) {
            size = mAccessoryList.size();
        }
        for (int i = 0; i < size; i++) {
            if (mAccessoryList.get(i).checkedState) {
                selecedCount++;
                diffPrice += mAccessoryList.get(i).diffPrice;
            }
        }
        mtvSelectedNum.setText(mContext
                .getString(R.string.act_goods_detail_seleced)
                + selecedCount
                + mContext.getString(R.string.goods_detail_unit));
        mtvPackagePrice
                .setText(String.format(mContext.getString(R.string.group_price),
                        StringUtil.formatPrice(String.valueOf(diffPrice))));
        // The installment section is only kept when nothing is checked and plans loaded; any
        // checked accessory, or a product without plans, hides it and resets the selection and
        // periods.
        if (selecedCount <= 0 && mProductInfo.isWayWord) {
            //属于自由付款
            if (mProductInfo.isWayWord) {

            }
        } else {
            //不属于自由付款
            mLlSelfPayMain.setVisibility(View.GONE);
            if (freenessPayInfoList != null && freenessPayInfoList.size() > 0) {
                int freenessSize = freenessPayInfoList.size();
                for (int i = 0; i < freenessSize; i++) {
                    freenessPayInfoList.get(i).isSelect = false;
                }
                mGoodsDetialDispose.selectedFreePay(false);
                mProductInfo.payPeriods = "";
                if (mFreeNessPayAdapter != null) {
                    mFreeNessPayAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 颜色选择监听器
     */
    private AdapterView.OnItemClickListener colorListener = new AdapterView.OnItemClickListener() {
        // Pressing a color either loads that color's part number directly or looks up the product
        // for the new color-version pair.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long arg3) {
            StatisticsTools.setClickEvent("007003002");
            // Guards against a missing color list before the position is used.
            if (mProductInfo.colorList == null
                    || mProductInfo.colorList.size() < position) {
                // 没有颜色信息
                return;
            }
            // With no versions, each color has its own part number, so it is loaded directly.
            if (listIsEmpty(mProductInfo.versionList)) {
                // 只有颜色信息
                refreshGridbg(mProductInfo.colorList.get(position)
                        .getPartNumber());
            } else {
                // 颜色和类型信息都有的,选取颜色
                ClusterBean colorBean = mProductInfo.colorList.get(position);
                HashMap<String, String> productMap = null;
                // Tapping the color already shown does nothing.
                if (!colorBean.getId().equals(mProductInfo.currentColorId)) {
                    // Tries the current version with the new color first. If that pair does not
                    // exist, the first pair with this color is used, so the version changes along
                    // with it.
                    productMap = getProduct(colorBean.getId(),
                            mProductInfo.currentVersionId);
                    // 版本同步切换
                    if (productMap == null) {
                        productMap = getProduct(colorBean.getId(), null);
                    }
                    if (productMap != null
                            && !TextUtils.isEmpty(productMap.get(PRODUCTCODE))) {
                        refreshGridbg(productMap.get(PRODUCTCODE));
                    }
                }
            }
        }
    };

    /**
     * 版本选择监听器
     */
    private AdapterView.OnItemClickListener versionListener = new AdapterView.OnItemClickListener() {
        // Unlike the color listener there is no fallback: a version with no pair for the current
        // color loads nothing. rearrangeClusterList marks such versions as not clickable.
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view,
                                int position, long arg3) {
            StatisticsTools.setClickEvent("007007004");
            // Guards against a missing version list before the position is used.
            if (mProductInfo.versionList == null
                    || mProductInfo.versionList.size() < position) {
                // 没有版本信息
                return;
            }
            if (listIsEmpty(mProductInfo.colorList)) {
                // 只有版本信息
                refreshGridbg(mProductInfo.versionList.get(position)
                        .getPartNumber());
            } else {
                // 颜色和版本信息都有的,选取颜色，和版本
                ClusterBean versionBean = mProductInfo.versionList.get(position);
                HashMap<String, String> productMap = null;
                // Tapping the version already shown does nothing.
                if (!versionBean.getId().equals(mProductInfo.currentVersionId)) {
                    productMap = getProduct(mProductInfo.currentColorId,
                            versionBean.getId());
                    if (productMap != null
                            && !TextUtils.isEmpty(productMap.get(PRODUCTCODE))) {
                        refreshGridbg(productMap.get(PRODUCTCODE));
                    }
                }
            }
        }
    };

    /**
     * 调用接口修改版本
     *
     * @param partNumber
     */
    private void refreshGridbg(String partNumber) {
        // Empty part numbers are ignored; otherwise the activity is asked to load that product,
        // passing an empty second argument.
        if (!TextUtils.isEmpty(partNumber)) {
            mContext.sendGoodsInfoRequest(partNumber, "");
        }
    }

    /**
     * 初始化数据
     */
    public void setClusterData(ProductInfo productInfo) {
        // 恢复自由付款是没达到的状态
        isEligible = false;
        // 重新获取的product
        mProductInfo = productInfo;
        // Hides all optional sections first, so only what this product supports is shown again.
        initlayout();
        int limitNums = 0;
        // limitCount as a number; zero, negative or non-numeric values become 0. For example "5"
        // gives 5, while "-1" or "abc" give 0.
        if (!TextUtils.isEmpty(mProductInfo.limitCount)) {
            try {
                limitNums = Integer.parseInt(mProductInfo.limitCount);
                if (limitNums <= 0) {
                    limitNums = 0;
                }
            } catch (NumberFormatException e) {
            }
        }
        // Resets the quantity stepper for the new product and its purchase limit.
        mGoodsNumberDispose.resetData(mProductInfo, limitNums);
        dowloadProductImage();
        refreshView();
    }

    /**
     * Accessory, installment, color and version sections all start hidden for each new product.
     */
    private void initlayout() {
        linearAccessoryPackage.setVisibility(View.GONE);
        mLlSelfPayMain.setVisibility(View.GONE);
        mLlClusterColor.setVisibility(View.GONE);
        mLlClusterVersion.setVisibility(View.GONE);
    }

    /**
     * 判定是否有自由付款资格
     */
    public void getEligible() {
        // Re-checks eligibility only when the isOpenrenxingf switch is "1" and plans are already
        // loaded; the reply arrives through myHandler.
        String renxingStatus = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isOpenrenxingf", "");//人信付开关
        if ("1".equals(renxingStatus)) {
            if (freenessPayInfoList != null && freenessPayInfoList.size() > 0) {
                FreeNessEligibleProcessor mFreeNessEligible = new FreeNessEligibleProcessor(myHandler);
                mFreeNessEligible.sendRequest();
            }
        }
    }

    /**
     * 根据当前颜色设置版本是否可选
     */
    private void rearrangeClusterList() {
        // A version is clickable only if some color-version pair has the current color and that
        // version. With current color A and pairs (A,v1) and (B,v2), v1 is clickable and v2 is
        // not. With no current color, or an empty list, the flags are left unchanged.
        if (!TextUtils.isEmpty(mProductInfo.currentColorId)) {
            if (!listIsEmpty(mProductInfo.versionList)
                    && !listIsEmpty(mProductInfo.colorVersionList)) {
                int vsize = mProductInfo.versionList.size();
                int vcsize = mProductInfo.colorVersionList.size();
                for (int j = 0; j < vsize; j++) {
                    boolean isCanClick = false;
                    for (int k = 0; k < vcsize; k++) {
                        if (mProductInfo.colorVersionList.get(k).getColorId()
                                .equals(mProductInfo.currentColorId)
                                && mProductInfo.colorVersionList.get(k)
                                .getVersionId().equals(
                                        mProductInfo.versionList.get(j)
                                                .getId())) {
                            isCanClick = true;
                            break;
                        }
                    }
                    mProductInfo.versionList.get(j).setIsCanClick(isCanClick);
                }
            }
        }
    }

    /**
     * Treats null and size zero alike.
     */
    private boolean listIsEmpty(List list) {
        if (list == null || list.size() < 1) {
            return true;
        }
        return false;
    }

    /**
     * 刷新页面布局
     */
    private void refreshView() {
        // Codes longer than 10 characters lose their first 9. An 18-character code
        // "000000000123456789" is shown as "123456789"; shorter codes are shown whole.
        String code = mProductInfo.goodsCode;
        if (!TextUtils.isEmpty(code) && code.length() > 10) {
            code = code.substring(9);
        }
        showPrice();
        mTvProductName.setText(stringFilter(mProductInfo.goodsName));
        mTvProductCode.setText(mContext
                .getString(R.string.act_goods_detail_googs_product) + code);
        // Sends the accessory request, builds the color and version grids, then sends the
        // installment request; the replies arrive later through myHandler.
        getAccessoryListData();// 获取配件信息
        initClusterData();
        getFreeNessPay();//获取自由付款信息
        mClusterLayout.invalidate();
    }

    /**
     * 显示价格
     */
    public void showPrice() {
        // Branches are checked in this order: active appointment states, active deposit states,
        // unpublished non-Cshop goods, in stock, then the out-of-stock or no-sales text.
        if (mProductInfo != null) {
            // 普通预售
            if (!TextUtils.isEmpty(mProductInfo.reservationStatus)
                    && mProductInfo.acticityType == ProductInfo.APPOINTMENT_GOODS_TYPE
                    && (WAIT_RESERVATION_START.equals(mProductInfo.reservationStatus)
                        || RESERVATION_STARTING.equals(mProductInfo.reservationStatus)
                        || WAIT_RUSH_NUM_IDS_END.equals(mProductInfo.reservationStatus)
                        || WAIT_PRIORITY_RUSH_TIME.equals(mProductInfo.reservationStatus)
                        || WAIT_MOBILE_PRIORITY_RUSH_TIME.equals(mProductInfo.reservationStatus))) {
                // A selling price that fails to parse stays 0, and anything at or below 0.0001
                // shows the no-price text instead of a number.
                float price = 0.0f;
                try {
                    price = Float.parseFloat(mProductInfo.sellingPrice);
                } catch (NumberFormatException e) {
                }
                if (price > 0.0001) {
                    String prices = mProductInfo.sellingPrice.replace(",", "");
                    mTvProductPrice.setText(String.format(
                            mContext.getString(R.string.group_price), prices));
                } else {
                    mTvProductPrice.setText(mContext
                            .getString(R.string.act_goods_detail_no_price));
                }

            } else if (!TextUtils.isEmpty(mProductInfo.subscribeStatus)
                    && mProductInfo.acticityType == ProductInfo.BOOK_INFO_TYPE
                    && (PAY_DEPOSIT_STARTING.equals(mProductInfo.subscribeStatus)
                        || WAIT_PAY_DEPOSIT_START.equals(mProductInfo.subscribeStatus)
                        || WAIT_PAY_RETAINAGE_END.equals(mProductInfo.subscribeStatus))) {
                float price = 0.0f;
                try {
                    price = Float.parseFloat(mProductInfo.sellingPrice);
                } catch (NumberFormatException e) {
                }
                if (price > 0.0001) {
                    String prices = mProductInfo.sellingPrice.replace(",", "");
                    mTvProductPrice.setText(String.format(
                            mContext.getString(R.string.group_price), prices));
                } else {
                    mTvProductPrice.setText(mContext.getString(R.string.act_goods_detail_no_price));
                }
            } else if ("0".equals(mProductInfo.published) && !mProductInfo.isCshop) {
                mTvProductPrice.setText(mContext
                        .getString(R.string.act_goods_detail_mp_xia_jia));
            } else if ("Y".equals(mProductInfo.hasStorage)) {
                // The price is formatted first and then has its commas removed before it goes into
                // the group price template; an empty result shows the no-price text.
                String price = StringUtil.formatPrice(mProductInfo.sellingPrice);
                if (!TextUtils.isEmpty(price)) {
                    price = price.replace(",", "");
                    mTvProductPrice.setText(String.format(
                            mContext.getString(R.string.group_price), price));
                } else {
                    mTvProductPrice.setText(mContext
                            .getString(R.string.act_goods_detail_no_price));
                }
            } else {
                // An explicit "N" means out of stock; any other value, including null, shows the
                // no-sales text.
                if ("N".equals(mProductInfo.hasStorage)) {
                    mTvProductPrice.setText(mContext
                            .getString(R.string.act_search_no_product));
                } else {
                    mTvProductPrice.setText(mContext.getString(R.string.no_sales));
                }
            }
        }
    }

    /**
     * 获取配件商品列表
     */
    private void getAccessoryListData() {
        // Drops the previous list, so computePrice counts nothing until the new reply arrives.
        if (mAccessoryList != null) {
            mAccessoryList.clear();
            mAccessoryList = null;
        }
        // Cshop goods never request packages, so the section stays hidden from initlayout.
        if (!mProductInfo.isCshop) {
            // Only big-sale and ordinary goods request packages; the section stays hidden until
            // the reply's handler shows it.
            if (mProductInfo.acticityType != ProductInfo.BIG_SALE_GOODS_TYPE && mProductInfo.acticityType != ProductInfo.ORDINARY_GOODS_TYPE) {
                linearAccessoryPackage.setVisibility(View.GONE);
            } else {
                linearAccessoryPackage.setVisibility(View.GONE);
                if (mAdapter != null) {
                    mAdapter.recycle();
                }
                GoodsDetailPackageProcessor mPackageCProcessor = new GoodsDetailPackageProcessor(myHandler);
                // Request is keyed by goods, vendor, city and category codes, with a fixed "5" as
                // the last argument.
                mPackageCProcessor.sendRequest(mProductInfo.goodsCode, mProductInfo.vendorCode, mProductInfo.cityCode, mProductInfo.categoryCode, "5");
            }
        }
    }

    /**
     * 数据初始化
     */
    private void initClusterData() {
        // Hides both sections only when both lists are null. Empty but non-null lists take the
        // else branch, match none of its three cases, and stay hidden from initlayout, though the
        // names are still set.
        if (mProductInfo.colorList == null && mProductInfo.versionList == null) {
            mLlClusterColor.setVisibility(View.GONE);
            mLlClusterVersion.setVisibility(View.GONE);
        } else {
            // Names are copied into the pairs before availability is computed.
            initColorVersionData();
            rearrangeClusterList();
            if (!listIsEmpty(mProductInfo.colorList)
                    && !listIsEmpty(mProductInfo.versionList)) {
                // 颜色和版本都有
                mLlClusterColor.setVisibility(View.VISIBLE);
                mLlClusterVersion.setVisibility(View.VISIBLE);
                setViewParams(mGvClusterColorContext, mProductInfo.colorList,
                        mColorAdapter);
                setViewParams(mGvClusterVersionContext,
                        mProductInfo.versionList, mVersionAdapter);
                mGvClusterColorContext.setOnItemClickListener(colorListener);
                mGvClusterVersionContext
                        .setOnItemClickListener(versionListener);
            } else if (!listIsEmpty(mProductInfo.colorList)) {
                // 单颜色
                mLlClusterColor.setVisibility(View.VISIBLE);
                mLlClusterVersion.setVisibility(View.GONE);
                setViewParams(mGvClusterColorContext, mProductInfo.colorList,
                        mColorAdapter);
                mGvClusterColorContext.setOnItemClickListener(colorListener);
            } else if (!listIsEmpty(mProductInfo.versionList)) {
                // 单版本
                mLlClusterColor.setVisibility(View.GONE);
                mLlClusterVersion.setVisibility(View.VISIBLE);
                setViewParams(mGvClusterVersionContext,
                        mProductInfo.versionList, mVersionAdapter);
                mGvClusterVersionContext
                        .setOnItemClickListener(versionListener);
            }
            // Labels show the names of the currently loaded product's color and version.
            mTvClusterVersionName.setText(mProductInfo.currentVersionName);
            mTvColorName.setText(mProductInfo.currentColorName);
        }
    }

    /**
     * 为颜色版本组合补充颜色名称和版本名称
     */
    private void initColorVersionData() {
        // Copies the display names onto each color-version pair by matching ids. A pair with no
        // matching color or version keeps whatever name it already had.
        int size = 0;
        if (mProductInfo.colorVersionList != null) {
            size = mProductInfo.colorVersionList.size();
        }
        for (int i = 0; i < size; i++) {
            ColorVersionBean bean = mProductInfo.colorVersionList.get(i);
            String colorId = bean.getColorId();
            String versionId = bean.getVersionId();
            if (mProductInfo.colorList != null) {
                for (ClusterBean color : mProductInfo.colorList) {
                    if (colorId.equals(color.getId())) {
                        bean.setColorName(color.getName());
                    }
                }
            }
            if (mProductInfo.versionList != null) {
                for (ClusterBean version : mProductInfo.versionList) {
                    if (versionId.equals(version.getId())) {
                        bean.setVersionName(version.getName());
                    }
                }
            }
        }
    }

    /**
     * 绑定数据设置
     *
     * @param view
     * @param list
     */
    private void setViewParams(GridView view, List list, ClusterAdapter adapter) {
        // The list is set before the adapter is attached, so the grid draws the new items on its
        // first pass.
        adapter.setList(list);
        view.setAdapter(adapter);
    }

    /**
     * 下载商品图片
     */
    private void dowloadProductImage() {
        // Builds the image address from the goods code, image index 1 and LIMITMAXNUMSTR. If the
        // builder returns empty, the default drawable is shown; both paths use FIT_XY.
        String url = ImageURIBuilder.buildImgURI(mProductInfo.goodsCode, 1,
                LIMITMAXNUMSTR);
        if (!TextUtils.isEmpty(url)) {
            mImageLoader.loadImage(url, mIvgoodsPricture,
                    R.drawable.default_backgroud);
            mIvgoodsPricture.setScaleType(ImageView.ScaleType.FIT_XY);
        } else {
            mIvgoodsPricture.setImageResource(R.drawable.default_backgroud);
            mIvgoodsPricture.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }

    /**
     * 获取配件列表
     *
     * @return accessoryList
     */
    public List<AccPackageInfo> getAccessoryList() {
        // Returns the live list, not a copy; it is null before the first package reply and after
        // each reload.
        return mAccessoryList;
    }

    /**
     * Only key stored in the maps that getProduct returns.
     */
    private static final String PRODUCTCODE = "productCode";

    /**
     * 描述 商品选择时，获取商品
     *
     * @param colorId
     * @param typeId
     * @return
     */
    private HashMap<String, String> getProduct(String colorId, String typeId) {
        // Which ids are non-empty decides the match: version only, color only, or both. The first
        // matching pair wins. With pairs (A,v1) and (A,v2), getProduct("A", null) yields the code
        // of (A,v1); getProduct("A", "v3") yields null. If both ids are empty, the result is null.
        int size = 0;
        if (mProductInfo.colorVersionList != null) {
            size = mProductInfo.colorVersionList.size();
        }
        ColorVersionBean basebean = null;
        for (int i = 0; i < size; i++) {
            ColorVersionBean bean = mProductInfo.colorVersionList.get(i);
            String colorid = bean.getColorId();
            String versionid = bean.getVersionId();
            if (TextUtils.isEmpty(colorId) && !TextUtils.isEmpty(typeId)) {
                if (versionid.equals(typeId)) {
                    basebean = bean;
                    break;
                }
            } else if (!TextUtils.isEmpty(colorId) && TextUtils.isEmpty(typeId)) {
                if (colorid.equals(colorId)) {
                    basebean = bean;
                    break;
                }
            } else if (!TextUtils.isEmpty(colorId) && !TextUtils.isEmpty(typeId)) {
                if (colorid.equals(colorId) && versionid.equals(typeId)) {
                    basebean = bean;
                    break;
                }
            }
        }
        HashMap<String, String> map = null;
        if (basebean != null) {
            map = new HashMap<String, String>();
            map.put(PRODUCTCODE, basebean.getProductCode());
        }
        return map;
    }

    /**
     * 清除自由付款状态
     */
    public void clearFreeBuyStatus() {
        // Only clears the marks and redraws. Unlike reshFreeNessPayList, it leaves payPeriods and
        // the outer payment mode unchanged.
        if (freenessPayInfoList != null) {
            int size = freenessPayInfoList.size();
            for (int i = 0; i < size; i++) {
                freenessPayInfoList.get(i).isSelect = false;
            }
            if (mFreeNessPayAdapter != null) {
                mFreeNessPayAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 请求自由付款信息
     */
    private void getFreeNessPay() {
        // Acts only when the isOpenrenxingf switch is "1".
        String renxingStatus = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue("isOpenrenxingf", "");//人信付开关
        if ("1".equals(renxingStatus)) {
            // Switches the outer controller back to full payment before asking for plans, so a
            // choice made for the previous product does not carry over.
            mGoodsDetialDispose.selectedFreePay(false);//校正为全额
            // Only big-sale and ordinary goods request plans, using the selling price string.
            if (mProductInfo.acticityType == ProductInfo.BIG_SALE_GOODS_TYPE || mProductInfo.acticityType == ProductInfo.ORDINARY_GOODS_TYPE) {
                FreenessPayInfoProcessor mFreenessPayInfoProcessor = new FreenessPayInfoProcessor(myHandler);
                mFreenessPayInfoProcessor.sendRequest(mProductInfo.sellingPrice);
            }
        }
    }

    /**
     * 获取自由付款列表后的处理
     *
     * @param issuccess
     */
    private void getFreeNessPayAfter(boolean issuccess) {
        if (issuccess) {
            // The adapter is created once and attached once; later replies reuse it through
            // setData.
            if (mFreeNessPayAdapter == null) {
                mFreeNessPayAdapter = new GoodsDetailFreeNessPayAdapter(mContext, mLlSelfPayContext);
                mLlSelfPayContext.setAdapter(mFreeNessPayAdapter);
            }
            //末尾增加关闭选项
            freenessPayInfoList.add(new FreenessPayInfo());
            mFreeNessPayAdapter.setData(freenessPayInfoList, false);
            // computePrice reads isWayWord to decide whether the section may stay visible.
            mProductInfo.isWayWord = true;
            mLlSelfPayMain.setVisibility(View.VISIBLE);
            mGoodsDetialDispose.showServiceInfoSuccess();
            // Logged-in users get an eligibility request. Others see a login prompt, and tapping
            // it routes through checkIsLogin in onClick.
            if (Login.isLogin()) {
                //登录下请求是否有持有人行征信资格
                FreeNessEligibleProcessor mFreeNessEligible = new FreeNessEligibleProcessor(myHandler);
                mFreeNessEligible.sendRequest();
            } else {
                mTvSelfPayWhat.setVisibility(View.VISIBLE);
                mTvSelfPayOpen.setVisibility(View.GONE);
                mTvSelfPayNoQft.setVisibility(View.VISIBLE);
                mTvSelfPayNoQft.setText(mContext.getString(R.string.act_goods_detail_login_free_ness));
            }
        } else {
            // Marks the product as having no plans and empties the list, so later eligibility
            // checks and plan clicks do nothing.
            mProductInfo.isWayWord = false;
            mLlSelfPayMain.setVisibility(View.GONE);
            if (freenessPayInfoList != null) {
                freenessPayInfoList.clear();
            }
        }
    }

    /**
     * 描述：字符串过滤特殊符号
     *
     * @return String
     */
    private String stringFilter(String str) {
        // Replaces full-width brackets and exclamation marks with ASCII ones, removes 『 and 』, and
        // trims the ends. "【新品】手机！『热卖』" becomes "[新品]手机!热卖". These characters carry no regex
        // meaning, so replaceAll treats them literally.
        String regEx01 = "【";
        String regEx02 = "】";
        String regEx04="！";
        String str01 = str.replaceAll(regEx01, "[");
        String str02 = str01.replaceAll(regEx02, "]");
        String str03 = str02.replaceAll(regEx04, "!");
        // 清除掉『』符号
        String regEx03 = "[『』]";
        Pattern p = Pattern.compile(regEx03);
        Matcher m = p.matcher(str03);
        return m.replaceAll("").trim();
    }

    /**
     * 回收资源
     */
    public void recycle() {
        // Releases the image loader and the accessory adapter and sets both fields to null.
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader=null;
        }
        if (mAdapter != null) {
            mAdapter.recycle();
            mAdapter = null;
        }
    }
}
