/*
 * Shows the signed-in user's order list behind four radio tabs: all orders, waiting for payment,
 * waiting for receipt and waiting for evaluation. Checking a tab goes through onCheckedChanged to
 * showOrderList, which records the previous and current page for statistics. It then calls
 * loadPageData, which sets orderType and either calls initData, which fetches user info and builds
 * a MyOrderListAdapter, or installs a WaitEvaluateListNewAdapter. Adapters and the payment
 * listener report back through mHandler, which drives login, the loading view, order deletion and
 * the empty-list layout. onNewIntent reselects or reloads a tab, and both the back key and the
 * back button end in backRecycle.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.WaitEvaluateListNewAdapter;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

/**
 * 我的订单
 *
 */
@SuppressLint("ResourceAsColor")
public class MyOrderListActivity extends BaseFragmentActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Tab indices 0 to 3 match the four radio buttons; ORDER_ONLINE is turned back into one of
     * them from orderType in staticsResumeTitle.
     */
    private static final int ORDER_ALL = 0;// 全部
    private static final int ORDER_WAIT_PAY = 1; // 未支
    private static final int ORDER_WAIT_RECEPT = 2; // 待收
    private static final int ORDER_WAIT_EVA = 3; // 待评
    private static final int ORDER_OTHER = 4;//其他服务
    private static final int ORDER_ONLINE = 5;// 线上服务
    private static final int PAGE_OTHER = 6; //其他订单
    /**
     * witchPage is the index of the page currently shown and lastPage the one before it;
     * staticsTitle compares the two to decide whether to report a page change.
     */
    public int witchPage = 0;
    public int lastPage = 0;

    /**
     * Set true by the first onClick; until then staticsResumeTitle records the title but skips the
     * statistics resume call.
     */
    private boolean oncreated = false; //是否oncreated

    public static String QUERY_WATER_PAYMENT_HISTORY_TYPECODE = "01";//水费
    public static String QUERY_ELECTRICITY_PAYMENT_HISTORY_TYPECODE = "02";//电费
    public static String QUERY_GAS_PAYMENT_HISTORY_TYPECODE = "03";//燃气费
    // 统计组件使用
    public static String STATICS_ALL = "会员-订单-订单中心";
    public static String STATICS_OTHER = "会员-订单-其他订单";
    public static String STATICS_WPAY = "会员-订单-待支付";
    public static String STATICS_WEVA = "会员-订单-待评价";
    public static String STATICS_WRECEPT = "会员-订单-待收货";

    /**
     * Replaced on every successful initData; delete-success messages remove orders through it.
     */
    private MyOrderListAdapter mAdapter;
    private ViewHolder mHolder;
    /**
     * The handler's default case forwards unhandled messages here, but only when it is non-null.
     */
    private PayAssistant mPayAssistant;
    private ImageLoader mImageLoader;

    /**
     * A non-null value makes backRecycle reopen a home page after finishing this screen.
     */
    private String mFromFlag;

    private WaitEvaluateListNewAdapter mEvaAdapter;
    RadioGroup rg_order;
    RadioButton rb_allorder, rb_waitepay, rb_waitereceive, rb_waiteeva;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_order_list, true);
        setPageTitle(R.string.order_product_mine);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setBackBtnOnClickListener(this);

        mImageLoader = new ImageLoader(this);

        // Read once here; onNewIntent only overwrites it when the new intent carries the extra.
        mFromFlag = getIntent().getStringExtra("fromFlag");

        // Must run before initChecked, because checking a radio button fires onCheckedChanged,
        // which reaches showOrderList and uses mHolder.
        initActivity();

        initChecked();
    }

    /**
     * 判断顶部切换 显示状态
     */
    void initChecked() {
        // The "currentTab" extra defaults to the all-orders tab; any value outside 0 to 3 leaves
        // every tab unchecked and loads nothing.
        int currentTadIndex = getIntent().getIntExtra("currentTab", ORDER_ALL);
        switch (currentTadIndex) {
            case ORDER_ALL:
                rb_allorder.setChecked(true);
                // Loads explicitly, so the list still appears when the button was already checked
                // and setChecked fires no change event.
                initData();
                break;
            case ORDER_WAIT_PAY:
                rb_waitepay.setChecked(true);
                break;
            case ORDER_WAIT_RECEPT:
                rb_waitereceive.setChecked(true);
                break;
            case ORDER_WAIT_EVA:
                rb_waiteeva.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Keeps the earlier flag when the new intent has no "fromFlag" extra.
        if (intent.hasExtra("fromFlag")) {
            mFromFlag = intent.getStringExtra("fromFlag");
        }

        // In each branch an unchecked tab is checked, which reloads through onCheckedChanged; an
        // already-checked tab fires no event, so showOrderList is called directly. For example,
        // updateAgain true with initIndex 3 while the evaluation tab is showing rebuilds the
        // evaluation adapter.
        if (intent.getBooleanExtra("updateAgain", false) && (intent.getIntExtra("initIndex", ORDER_ALL) == ORDER_WAIT_EVA)) {
            if (!rb_waiteeva.isChecked()) {
                rb_waiteeva.setChecked(true);
            } else {
                showOrderList(ORDER_WAIT_EVA);
            }
        } else if (intent.getBooleanExtra("updateAgain", false) && (intent.getIntExtra("initIndex", ORDER_ALL) == ORDER_ALL)) {
            if (!rb_allorder.isChecked()) {
                rb_allorder.setChecked(true);
            } else {
                showOrderList(ORDER_ALL);
            }
        } else if (intent.getBooleanExtra("updateAgain", false) && (intent.getIntExtra("initIndex", ORDER_ALL) == ORDER_WAIT_PAY)) {
            if (!rb_waitepay.isChecked()) {
                rb_waitepay.setChecked(true);
            } else {
                showOrderList(ORDER_WAIT_PAY);
            }
        } else if (intent.getBooleanExtra("updateAgain", false) && (intent.getIntExtra("initIndex", ORDER_ALL) == ORDER_WAIT_RECEPT)) {
            if (!rb_waitereceive.isChecked()) {
                rb_waitereceive.setChecked(true);
            } else {
                showOrderList(ORDER_WAIT_RECEPT);
            }
        } else {
            // Reached when updateAgain is false or initIndex is not 0 to 3; it reloads with the
            // orderType already in place.
            initData();
        }
    }

    // 其他类型默认为全部订单类型
    protected String orderType = "A"; //默认是全部类型
    private String userId;
    /**
     * Always passed to the adapter as "all"; nothing here changes it.
     */
    private String selectTime = "all";

    // 加载订单列表
    private void initData() {
        // When not logged in and no auto login is running, SEND_LOGON makes the handler start
        // autoLogin; during an auto login nothing is done here.
        if (Login.isLogin()) {
            // 第一次登录的时候,userInfo还没有取到，需先取userInfo
            getUserInfo(new UserInvokeListener() {
                //请求成功
                @Override
                public void sucess() {
                    mAdapter = null;
                    userId = SuningEBuyApplication.getInstance().mUserInfo.userId;
                    // The two booleans are true only for the wait-pay code "M" and the
                    // wait-receipt code "MB_C" respectively.
                    mAdapter = new MyOrderListAdapter(MyOrderListActivity.this, mHandler,
                            mImageLoader, "M".equals(orderType), "MB_C".equals(orderType), mPayResultListener, userId,
                            selectTime, orderType);
                    mHolder.mViewOrderList.setAdapter(mAdapter);
                }
            });
        } else if (!AutoLogin.isAutoLogining) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        }
    }

    // 初始化页面元素
    private void initActivity() {
        mHolder = new ViewHolder();
        rg_order = (RadioGroup) findViewById(R.id.rg_order);
        rg_order.setOnCheckedChangeListener(this);

        rb_allorder = (RadioButton) findViewById(R.id.view_order_all);
        rb_waitepay = (RadioButton) findViewById(R.id.view_order_wait_pay);
        rb_waitereceive = (RadioButton) findViewById(R.id.view_order_wait_recept);
        rb_waiteeva = (RadioButton) findViewById(R.id.view_order_wait_eva);
        mHolder.mViewOrderList = (PullUpLoadListView) findViewById(R.id.view_my_order_list);
        // Pull-up loading is turned off and dividers get zero height.
        mHolder.mViewOrderList.setUpLoadingEnable(false);
        mHolder.mViewOrderList.setDividerHeight(0);
        mHolder.mLayoutOrderListContent = (LinearLayout) findViewById(R.id.layout_order_list_content);
    }

    // 支付结果监听器
    private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {

        @Override
        public boolean onPaySuccess(PayAssistant assistant) {
            // Reloads the list with the current orderType.
            initData();
            return false;
        }

        @Override
        public void onPayFail(PayAssistant assistant, String resultCode,
                              String resultMsg) {
            // Result code "5015" starts an auto login instead of showing a message. Otherwise the
            // result message is shown, or a default failure string when the message is empty.
            if ("5015".equals(resultCode)) {
                autoLogin(mHandler);
            } else if (TextUtils.isEmpty(resultMsg)) {
                // 支付结果信息为空时给出默认提示
                ToastUtil.showMessage(R.string.pay_order_fail);
            } else {
                ToastUtil.showMessage(resultMsg);
            }
        }

        @Override
        public void onPayCancel(PayAssistant assistant) {
        }
    };

    // 消息处理
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Drops messages that arrive once the activity is finishing, so nothing touches views
            // of a closing screen.
            if (isFinishing()) {
                return;
            }
            switch (msg.what) {
                case SuningEbuyHandleMessage.SEND_LOGON:
                    autoLogin(mHandler);
                    break;
                // A message code of 0 reloads the list, the same as MSG_JUMPACTIVITY.
                case 0:
                    initData();
                    break;
                case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                    initData();
                    break;
                case SuningEbuyHandleMessage.MSG_DELETE_ORDER_FAILURE:
                    hideInnerLoadView();
                    // A non-empty message string in obj is shown as a toast; an empty one only
                    // hides the loading view.
                    String msgStr = (String) msg.obj;
                    if (!TextUtils.isEmpty(msgStr))
                        displayToast(msgStr);
                    break;
                case SuningEbuyHandleMessage.MSG_DELETE_ORDER_SUCCESS:
                    hideInnerLoadView();
                    // obj carries the deleted order's id, which the adapter removes from its list.
                    String tempId = (String) msg.obj;
                    mAdapter.deleteOrder(tempId);
                    break;

                // A failed auto login shows the login view; cancelling that login without a jump
                // closes this screen.
                case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
                    showLoginView(mHandler);
                    break;

                case SuningEbuyHandleMessage.DISPLAY_LOAD_VIEW_IN_ORDER:
                    displayInnerLoadView();
                    break;

                case SuningEbuyHandleMessage.HIND_LOAD_VIEW_IN_ORDER:
                    hideInnerLoadView();
                    break;

                case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                    finish();
                    break;

                case SuningEbuyHandleMessage.ORDER_LIST_EMPTY:
                // Both empty codes hide the list and put a fresh empty layout in the content area.
                // removeAllViews keeps repeated empty messages from stacking layouts, and
                // showOrderList undoes this by hiding the content area again.
                case 32780:
                    hideInnerLoadView();
                    LinearLayout layout = (LinearLayout) LayoutInflater.from(MyOrderListActivity.this).inflate(R.layout.activity_empty_order_list_layout, null);
                    Button button = (Button) layout.findViewById(R.id.btn_goto_home);
                    button.setOnClickListener(mclick);
                    mHolder.mViewOrderList.setVisibility(View.GONE);
                    mHolder.mLayoutOrderListContent.setVisibility(View.VISIBLE);
                    mHolder.mLayoutOrderListContent.removeAllViews();
                    mHolder.mLayoutOrderListContent.setGravity(Gravity.CENTER);
                    mHolder.mLayoutOrderListContent.addView(layout);
                    break;
                default:
                    if (mPayAssistant != null)
                        mPayAssistant.handleMessage(msg);
                    break;
            }
        }

        ;
    };

    /**
     * 去逛逛按钮 onclick事件
     */
    View.OnClickListener mclick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Logs the click, finishes this screen and, when a home view is registered, shows it
            // with index 0.
            StatisticsTools.setClickEvent("011001002");
            finish();
            if (SuningEBuyApplication.getApp().getShowhome() != null) {
                SuningEBuyApplication.getApp().getShowhome().onShow(0, false,
                        "");
            }
        }
    };

    @Override
    public void onClick(View v) {
        // lastPage is set to witchPage before the switch, and none of the branches change
        // witchPage, so the staticsTitle call at the end finds the two equal.
        oncreated = true;
        lastPage = witchPage;
        switch (v.getId()) {
            case R.id.btn_back:
                backRecycle();
                break;
            case R.id.layout_order_store:// 门店订单
                StatisticsTools.setClickEvent("1220801");
                enterStoreOrder();
                break;
            case R.id.layout_order_reserve:// 预约订单
                StatisticsTools.setClickEvent("1220801");
                enterReserveOrder();
                break;
            case R.id.layout_order_lottery:// 抽奖历史
                StatisticsTools.setClickEvent("1220803");
                Intent intent = new Intent();
                intent.putExtra("background", SuningEBuyConfig.getInstance().lotteryMy);
                startWebview(intent);
                break;
            case R.id.layout_order_full_sit: //满座网
                StatisticsTools.setClickEvent("1220806");
                Intent newIntent = new Intent();
                newIntent.putExtra("activityName", getResources().getString(R.string.manzuo_title));
                newIntent.putExtra("background", "http://sm.manzuo.com/mymanzuo/myorder");
                startWebview(newIntent);
                break;
            case R.id.layout_order_ebook:
                StatisticsTools.setClickEvent("1220807");
                NetworkInfo networkInfo = NetUtils.getActiveNetwork(MyOrderListActivity.this);
                // Without an active, connected network a toast is shown and the web page is not
                // opened.
                if (networkInfo == null || !networkInfo.isConnected()) {
                    displayToast(R.string.network_withoutnet);
                    break;
                }
                final Intent intentEbook = new Intent();
                intentEbook.putExtra("background", SuningEBuyConfig.getInstance().ebookShelfUrl);
                intentEbook.putExtra("activityName", getResources().getString(R.string.ebook_shelf_prompt));
                // logonRedirect calls back onStartActivity, which opens the prepared intentEbook
                // rather than the intent passed to the callback.
                logonRedirect(intentEbook, new RedirectListener() {

                    @Override
                    public void onStartActivity(Intent tragetIntent) {
                        startWebview(intentEbook);
                    }
                });

                break;
            default:
                break;
        }

        staticsTitle();
    }

    /**
     * 统计组建 信息统计显示
     */
    private void staticsTitle() {
        // Statistics are only reported when the page index differs from the one saved at the start
        // of onClick or of showOrderList.
        if (witchPage != lastPage) {
            // Ends statistics for the old page before starting them for the new one.
            staticsPauseTitle();
            staticsResumeTitle(witchPage);
        }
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
     * 统计组建 信息统计显示
     */
    private void staticsResumeTitle(int witchPage) {
        // The online page index is replaced by the tab that matches orderType; for example, "MB_C"
        // gives 2, which reports STATICS_WRECEPT.
        if (witchPage == ORDER_ONLINE) {
            witchPage = getPageNumWithOrderType();
        }
        switch (witchPage) {
            case ORDER_ALL:
                BaseStatisticsActivity.onCreate(STATICS_ALL, this);
                break;
            case ORDER_WAIT_PAY:
                BaseStatisticsActivity.onCreate(STATICS_WPAY, this);
                break;
            case ORDER_WAIT_RECEPT:
                BaseStatisticsActivity.onCreate(STATICS_WRECEPT, this);
                break;
            case ORDER_WAIT_EVA:
                BaseStatisticsActivity.onCreate(STATICS_WEVA, this);
                break;
            case ORDER_OTHER:
                BaseStatisticsActivity.onCreate(STATICS_OTHER, this);
                break;
            default:
                break;
        }
        // Copies whatever title the statistics helper now holds; a page index outside the switch
        // leaves the previous title.
        super.setPageStatisticsTitle(BaseStatisticsActivity.getPageStatisticsTitle());
        if (oncreated)
            BaseStatisticsActivity.onResume(); // 显示title时，调用resume方法
    }

    /**
     * Inverts the orderType mapping in loadPageData; unknown codes, including "A", give 0.
     */
    private int getPageNumWithOrderType() {
        int witchPage;
        if ("MB_C".equals(orderType)) // 待收货
            witchPage = 2;
        else if ("M".equals(orderType)) // 未支付
            witchPage = 1;
        else if ("WEVA".equals(orderType)) // 待评价
            witchPage = 3;
        else
            // 全部
            witchPage = 0;
        return witchPage;
    }

    /**
     * 统计组建 信息统计显示
     */
    private void staticsPauseTitle() {
        BaseStatisticsActivity.onPause();
    }

    /**
     * 进入门店订单列表
     */
    private void enterStoreOrder() {
        Intent intent = new Intent();
        intent.setClass(this, MyStoreOrderListActivity.class);
        startActivity(intent);
    }

    /**
     * 进入预约订单列表
     */
    private void enterReserveOrder() {
        Intent intent = new Intent();
        intent.setClass(this, MyReserveOrderListActivity.class);
        startActivity(intent);
    }

    /**
     * 设置线上服务内容显示
     */
    private void setOrderContentVisibility(boolean visibility) {
    }

    /**
     * 设置其他服务内容显示
     */
    private void setOtherContentVisibility(boolean visibility) {
    }

    /**
     * 显示WitchPage对应的订单列表
     */
    private void showOrderList(int witchPage) {
        // Undoes the empty-list layout that ORDER_LIST_EMPTY may have put in place.
        mHolder.mLayoutOrderListContent.setVisibility(View.GONE);// 隐藏错误提示内容
        mHolder.mViewOrderList.setVisibility(View.VISIBLE);
        // lastPage is saved before witchPage changes so staticsTitle sees the switch; moving from
        // tab 0 to tab 2 pauses the old statistics and resumes with STATICS_WRECEPT.
        lastPage = this.witchPage;
        this.witchPage = witchPage;
        staticsTitle();
        switch (witchPage) {
            case ORDER_ALL:
                setOrderAllChecked();
                break;
            case ORDER_WAIT_PAY:
                setOrderWaitPayChecked();
                break;
            case ORDER_WAIT_RECEPT:
                setOrderWaitReceptChecked();
                break;
            case ORDER_WAIT_EVA:
                setOrderWaitEvaChecked();
                break;
            default:
                break;
        }
        // Data is loaded after the statistics update and the per-tab setters, which here do
        // nothing.
        loadPageData(witchPage);

    }

    /**
     * 加载WitchPage对应页面的数据
     */
    private void loadPageData(int witchPage) {
        switch (witchPage) {
            case ORDER_ALL:
                orderType = "A";
                initData();
                break;
            case ORDER_WAIT_PAY:
                orderType = "M";
                initData();
                break;
            case ORDER_WAIT_RECEPT:
                orderType = "MB_C";
                initData();
                break;
            case ORDER_WAIT_EVA:
                orderType = "WEVA";
                // The evaluation tab does not go through initData, so there is no login check or
                // user-info fetch. It shows the loading view through the handler and installs a
                // new adapter with the argument "3".
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.DISPLAY_LOAD_VIEW_IN_ORDER);
                mEvaAdapter = new WaitEvaluateListNewAdapter(mHandler, this, mImageLoader, "3");
                mHolder.mViewOrderList.setAdapter(mEvaAdapter);
                break;
            default:
                break;
        }
    }

    /**
     * 获取字体大小
     */
    private int getTextSize(int size) {
        // Scales size by screen width over 720 times density; with width 1080, density 3 and size
        // 30 it gives 1080*30/2160 = 15. A size of zero or less is returned unchanged.
        float density = SuningEBuyApplication.getInstance().mDensity;
        int width = SuningEBuyApplication.getInstance().screenWidth;
        if (size > 0) {
            return (int) ((width * size) / (720 * density));
        }
        return size;
    }

    // 全部
    private void setOrderAllChecked() {
    }

    // 待付款
    private void setOrderWaitPayChecked() {
    }

    // 待收货
    private void setOrderWaitReceptChecked() {
    }

    // 待评价
    private void setOrderWaitEvaChecked() {
    }

    /**
     * Holds the list and the content area found in initActivity; the content area swaps with the
     * list when the order list is empty.
     */
    class ViewHolder {
        RadioGroup rg_order;
        PullUpLoadListView mViewOrderList;
        LinearLayout mLayoutOrderListContent;
        LinearLayout mLayoutOrderAll, mLayoutWaitPay, mLayoutWaitRecept;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key press, with a repeat count of zero, runs backRecycle; the method
        // returns false in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            backRecycle();
        }
        return false;
    }

    @Override
    protected boolean backRecycle() {
        // With a fromFlag the screen finishes, shows a home view with index 2 and returns true;
        // without one it finishes and returns false.
        if (mFromFlag != null) {
            finish();
            if (SuningEBuyApplication.getInstance().getShowhome() != null) {
                SuningEBuyApplication.getInstance().getShowhome().onShow(2, true,
                        "");
            }
        } else {
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Click events are logged for the all, wait-receipt and evaluation tabs but not for
        // wait-pay; every tab then goes through showOrderList.
        switch (checkedId) {
            case R.id.view_order_all:
                StatisticsTools.setClickEvent("015003001");
                showOrderList(ORDER_ALL);
                break;
            case R.id.view_order_wait_pay:
                showOrderList(ORDER_WAIT_PAY);
                break;
            case R.id.view_order_wait_recept:
                StatisticsTools.setClickEvent("015002001");
                showOrderList(ORDER_WAIT_RECEPT);
                break;
            case R.id.view_order_wait_eva:
                StatisticsTools.setClickEvent("015001001");
                showOrderList(ORDER_WAIT_EVA);
                break;
            default:
                break;
        }
    }

}
