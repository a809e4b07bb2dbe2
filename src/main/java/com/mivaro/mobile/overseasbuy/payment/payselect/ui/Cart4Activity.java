/*
 * Shows the payment-success screen and routes the user onward from it. onCreate sets the layout
 * and title, then init builds the view holder and reads the intent extras: an empty order-activity
 * name shows the common header with the paid price and pay type, any other value takes the
 * pre-sale branch, and in both cases the result URL and product codes are stored. The title back
 * arrow either opens the result URL in a web view or, when there is none, a page chosen by the
 * "GoAround" switch. The right title button, the back key and finish all lead to an order list,
 * which one depending on the stored order-activity name.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyStoreOrderListActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1Recommand;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.statistics.StatisticsProcessor;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 收银支付成功页面, 可能为普通支付或预售定金支付
 */
public class Cart4Activity extends BaseFragmentActivity {

    /**
     * Extra with a result-page URL; when non-empty, the title back arrow opens it in a web view.
     */
    public static final String KEY_PAY_RP_URL = "pay_rp_url";
    /**
     * Extra naming the order list to return to; MyStoreOrderListActivity's simple name selects the
     * store-pickup list, and an empty value selects the common success view.
     */
    public static final String KEY_ORDER_ACTIVITY_NAME = "order_activity_name";
    public static final String KEY_PAY_PRODUCT_IDS = "pay_product_ids";

    /**
     * Price text; numeric values are reformatted by getFormatPrice before display.
     */
    public static final String KEY_PAY_PRICE = "pay_price";
    public static final String KEY_PAY_TYEP_MESSAGE = "pay_type_message";
    public static final String KEY_PAY_TYPE = "pay_type";

    /**
     * Filled in init; the views must exist before initData uses them.
     */
    protected ViewHolder mViewHodler;
    /**
     * Set to "" when the extra is empty, but stays null if initData exits early; finish copes with
     * both.
     */
    protected String mOrderActivityName;
    protected String mPayRPUrl;
    protected ArrayList<SNNameValuePair> mShopProductCodeList;

    private RecommendAdapter mAdapter;
    private ImageLoader mImageLoader;

    /**
     * Caches the header views so the init methods look them up only once.
     */
    protected static class ViewHolder {
        // 普通支付Head
        public View commonHeadLayout;
        public TextView tvPayPrice;
        public TextView tvPayType;

        //标题button
        public TextView btnRight;
    }

    /**
     * Of these pre-sale keys, only KEY_PREPARE_TYPE is read; "01" selects the deposit branch.
     */
    public static final String KEY_PREPARE_TYPE = "prepare_type";
    public static final String KEY_PREPARE_PRICE = "prepare_price";
    public static final String KEY_PREPARE_DATE = "prepare_date";

    /**
     * Only the right title button is wired to this listener, and it closes the page through the
     * overridden finish.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cart4_btn_right:
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Logs the click before starting the product detail page for the tapped item.
            Cart1Recommand recommand = mAdapter.getItem(position);
            statisicRecommendProduct(position, recommand);
            Intent intent = new Intent();
            intent.setClass(Cart4Activity.this, CargoDetailActivity.class);

            intent.putExtra("productCode", recommand.getProductCode());
            // Uses the stored city code, or the "9173" default when none is stored.
            String cityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
            intent.putExtra("cityCode", cityCode);
            intent.putExtra("productId", recommand.getProdcutId());
            intent.putExtra("shopCode", recommand.getSupplierCode());
            intent.putExtra("finished", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    };

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart4, true);
        setIsUseSatelliteMenu(false);

        setPageTitle(R.string.cart4_title);
        setPageStatisticsTitle(R.string.cart4_statistics_title);
        setBackBtnOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {//返回键相当于点击了在来逛逛的按钮！
                StatisticsTools.setClickEvent("1231704");
                onLeftButtonClick();
            }
        });
        init();

        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setBackTitleDrawable(getResDrawable(R.drawable.cart4_pay_sucess_left));
    }

    private void onLeftButtonClick() {
        // No result URL: log, then open the page named by the "GoAround" switch, which defaults to
        // "". Otherwise open a web view with the URL as "background" and MyOrderListActivity as
        // the page to return to.
        if (TextUtils.isEmpty(mPayRPUrl)) {
            StatisticsTools.setClickEvent("1231703");
            String switchTurn2Url = SwitchManager.getInstance
                    (SuningEBuyApplication.getInstance()).getSwitchValue
                    ("GoAround", "");
            PageRouterUtils.getDirectionActivity(this, switchTurn2Url);
        } else {
            StatisticsTools.setClickEvent("1231701");
            Intent intent = new Intent();
            intent.putExtra("activity_name_on_back", MyOrderListActivity.class
                    .getSimpleName());
            intent.putExtra("background", mPayRPUrl);
            startWebview(intent);
        }
    }

    private void init() {
        mImageLoader = new ImageLoader(this);
        mViewHodler = new ViewHolder();

        mViewHodler.commonHeadLayout = findViewById(R.id.ll_cart4_common_head);
        // Hidden by default; only the common-pay branch makes it visible.
        mViewHodler.commonHeadLayout.setVisibility(View.GONE);
        mViewHodler.tvPayPrice = (TextView) findViewById(R.id.tv_cart4_pay_price);
        mViewHodler.tvPayType = (TextView) findViewById(R.id.tv_cart4_pay_type);
        mViewHodler.btnRight = (TextView) findViewById(R.id.tv_cart4_btn_right);
        mViewHodler.btnRight.setOnClickListener(mClickListener);

        initData();
    }

    private void initData() {
        Intent intent = getIntent();

        // A missing intent or bundle shows a parse-error toast and closes the page. Because
        // mOrderActivityName is still null, finish sends the user to the full order list.
        if (intent == null) {
            displayToast(R.string.network_parser_error);
            finish();
            return;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            displayToast(R.string.network_parser_error);
            finish();
            return;
        }

        mOrderActivityName = bundle.getString(KEY_ORDER_ACTIVITY_NAME);

        // Normalised to "" so that later checks never see null.
        if (TextUtils.isEmpty(mOrderActivityName)) {
            mOrderActivityName = "";
            initCommonPaySuccessView(bundle);
        } else {
            initPrepareSuccessView(bundle);
        }

        initPublicView(bundle);
    }

    private void initCommonPaySuccessView(final Bundle bundle) {
        mViewHodler.commonHeadLayout.setVisibility(View.VISIBLE);

        final String payPrice = bundle.getString(KEY_PAY_PRICE);
        View payPriceVew = findViewById(R.id.ll_cart4_pay_price);

        // Hides the price row when the extra is null or empty; otherwise, for example, "1234.5" is
        // shown as "1,234.50" inside the act_cart2_rmb_prefix template.
        if (TextUtils.isEmpty(payPrice)) {
            payPriceVew.setVisibility(View.GONE);
        } else {
            payPriceVew.setVisibility(View.VISIBLE);
            mViewHodler.tvPayPrice.setText(getString(R.string.act_cart2_rmb_prefix, getFormatPrice(payPrice)));
        }

        final String payType = bundle.getString(KEY_PAY_TYPE);
        View payTypeView = findViewById(R.id.ll_cart4_pay_type);

        // Pay type is shown as received; the row is hidden when it is empty.
        if (TextUtils.isEmpty(payType)) {
            payTypeView.setVisibility(View.GONE);
        } else {
            payTypeView.setVisibility(View.VISIBLE);
            mViewHodler.tvPayType.setText(payType);
        }
    }

    private void initPrepareSuccessView(final Bundle bundle) {
        // "01" selects the deposit branch; any other value, null included, goes to the balance
        // branch.
        String prepareType = bundle.getString(KEY_PREPARE_TYPE);
        // 支付定金
        if ("01".equals(prepareType)) {
        } // 支付尾款
        else {
        }
    }

    private void initPublicView(final Bundle bundle) {
        // Kept for onLeftButtonClick, which picks its route by whether this is empty.
        mPayRPUrl = bundle.getString(KEY_PAY_RP_URL);
        if (TextUtils.isEmpty(mPayRPUrl)) {
        }
        // Null when the extra is absent.
        mShopProductCodeList = bundle.getParcelableArrayList(KEY_PAY_PRODUCT_IDS);
    }

    private void statisicRecommendProduct(int position, Cart1Recommand recommand) {
        // Builds parallel key and value strings of eight fields each, joined by "$@$", so the nth
        // key names the nth value.
        StringBuffer key = new StringBuffer("pagetype") //
                .append("$@$").append("productid") //
                .append("$@$").append("module") //
                .append("$@$").append("position") //
                .append("$@$").append("picortext") //
                .append("$@$").append("recstoreid") //
                .append("$@$").append("recproductid") //
                .append("$@$").append("recsource");

        String mCode = recommand.getProductCode();

        // Codes longer than nine characters lose their first nine, so "000000000123456789" becomes
        // "123456789"; shorter or empty codes are sent unchanged.
        if (!TextUtils.isEmpty(mCode) && (mCode.length() > 9)) {
            mCode = mCode.substring(9);
        }

        StringBuffer value = new StringBuffer("cart4") //
                .append("$@$").append("null") //
                .append("$@$").append("reckcx") //
                .append("$@$").append("1-").append(position + 1) //
                .append("$@$").append("p") //
                .append("$@$").append(recommand.getSupplierCode()) //
                .append("$@$").append(mCode) //
                .append("$@$").append(recommand.getHandwork());

        StatisticsProcessor.setCustomEvent("recommendation", key.toString(), value.toString());
    }

    /**
     * 不显示选项菜单
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return false;
    }

    @Override
    public void finish() {
        final Intent intent = new Intent();

        // With the literal class name on the left, a null mOrderActivityName simply fails the
        // match and falls to the full order list.
        if (MyStoreOrderListActivity.class.getSimpleName().equals(mOrderActivityName)) {//门店自提 且mOrderActivityName != null
            //返回到门店自提订单页面
            intent.setClass(this, MyStoreOrderListActivity.class);
            // CLEAR_TOP brings an existing instance of the list forward and removes the activities
            // above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.finish();
        } else {
            //返回到全部订单页面
            intent.setClass(this, MyOrderListActivity.class);
            // Extras for the full order list so it can tell it was opened after a successful
            // payment.
            intent.putExtra("updateAgain", true);
            intent.putExtra("fromFlag", "afterSuccess");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            super.finish(true);
        }
    }

    /**
     * 价格转换
     */
    protected String getFormatPrice(String priceStr) {
        // Adds comma thousands separators and exactly two decimals, e.g. "1234567.8" becomes
        // "1,234,567.80".
        DecimalFormat format = new DecimalFormat("###,###,##0.00");
        try {
            float price = Float.parseFloat(priceStr);
            return format.format(price);
        } catch (NumberFormatException e) {
            // do nothing
        }

        // Text that does not parse as a number is returned unchanged.
        return priceStr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first press of the back key calls finish, which opens an order list; held-key
        // repeats do nothing here.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return false;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the image loader created in init; the null check covers a destroy before init
        // ran.
        if (mImageLoader != null) {
            mImageLoader.destory();
        }

    }
}
