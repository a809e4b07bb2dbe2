/*
 * Runs the order confirmation screen. It reads the cart snapshot (BalanceInfo) and the launch
 * extras, loads the user's addresses and the last delivery and payment choice, picks a default
 * ship or pick-up address and asks the server to confirm it. Each confirmation returns a new
 * BalanceInfo, which refreshes prices, invoice, payment and delivery times. Every processor
 * reports back through mHandler as a Message that handleMessage dispatches, and most handlers
 * start the next request. Submitting first saves the invoice and payment method, sends the order
 * once mSubmitOrderStep reaches 2, and then passes the order to PayAssistant.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocation;
import com.mivaro.mobile.overseasbuy.host.location.EBuyLocationManager;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.model.SNNameValuePair;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceInfo;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceProductInfo;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceShopInfo;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.model.AddressBean;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.EditReceivingAddressActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.model.PayInfo;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.config.SettleConstants;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.BinderGiftCouponProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.CloudDiamondProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.ConfirmDeliverAddressProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.DeliveryTimeProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.LastAddressProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.PaymentChooseProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.QueryInvoiceProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.SaveInvoiceProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.SavePayMethodProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.SubmitOrderProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.AddressInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.DeliveryAndPayInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.InvoiceInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.OrderInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.PaymentInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.UserAddress;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.request.QueryUserAddressProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.util.DeliverTimeUtil;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.confirm.ShopOrderListView;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.SelectDeliveryInfoActivity;
import com.mivaro.mobile.overseasbuy.shopcart.submit.util.Cart2Util;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单页面
 */

public class GoodsTransportAddressInfoActivity extends BaseFragmentActivity implements View.OnClickListener {

    //请求新增配送地址
    public static final int REQUEST_EDIT_ADDRESS_CODE = 249;
    //选中配送地址request_code
    public static final int REQUEST_SELECT_DELIVERY_CODE = 248;
    //支付方式
    public static final int REQUEST_PAYMENT_CHOOSE_ACTIVITY = 250;
    //优惠券/虚拟储值卡
    public static final int REQUEST_COUPON_OR_CARD = 251;

    /**
     * Address used in MODE_SHIP; submitOrderRequest reads its addressId directly, so it must be
     * set before a ship-mode submit. fromSelectDelivery, fromEditDelivery and dealAddress replace
     * it, and onShipClick fills it when it is still null.
     */
    private AddressInfo mShipAddress;
    /**
     * Address used in MODE_PICK. In the store flow it is built from mStoreInfos, and later edits
     * change only its name and phone. Its siteCode, siteName, districtId and districtName go into
     * the submit intent.
     */
    private AddressInfo mPickAddress;
    /**
     * Store from the "storeInfos" extra. When non-null, address choice, editing and display all
     * follow the quick-pick flow instead of the normal ship/pick lists.
     */
    private StoreInfos mStoreInfos;
    /**
     * Holds "0" or "1". onDiamondClick flips it before sending it to CloudDiamondProcessor,
     * afterChangeDiamond flips it back on failure, and doClear resets it to "0".
     */
    private String currentUseDiamond = "0";// 当前使用钻石状态
    /**
     * Current settlement snapshot. It is replaced after each successful address confirmation and
     * by the selection screen's result, and it is read for prices, shop and product lists, the
     * invoice template and the channel strings.
     */
    private BalanceInfo mBalanceInfo;
    /**
     * Result of LastAddressProcessor. It stays null when that request fails or returns nothing,
     * and address and payment defaults then fall back to mUserAddress.
     */
    private DeliveryAndPayInfo mDeliveryAndPayInfo;
    /**
     * When set, all of its extras are copied into the submit intent; when null, the submit sends
     * useCoupon "0" instead.
     */
    private Intent mCouponIntent;
    /**
     * Created for each submitted order in afterSubmitOrder. Once it is set, handleMessage passes
     * any message code it does not know to this assistant.
     */
    private PayAssistant mPayAssistant;
    /**
     * Saved user addresses, either from QueryUserAddressProcessor or built locally when the
     * application already holds addressBeanList. getAddressInfo and dealQucikPickAddress search
     * it, and address edits update it.
     */
    private UserAddress mUserAddress;
    /**
     * Merge-delivery flag captured by getDeliveryTime from the order list view. onSubmitClick
     * clears it, and submitOrderRequest sends a value of "0" as an empty cusMergeDelDateFlag.
     */
    private String mergeFlag = "";

    /**
     * Raw delivery-time response. setReturnInfo writes noReasonInfo entries into its item maps
     * before the order list parses it. It stays null until a delivery-time request succeeds.
     */
    private HashMap<String, DefaultJSONParser.JSONDataHolder> mDeliveryJson;
    /**
     * Maps orderitemsId to the chosen install time; getDeliveryTime copies it from the shop order
     * view.
     */
    private HashMap<String, String> installTimeMap = null;
    /**
     * Maps a group's index in infoList to its chosen delivery time string. getDeliveryTime copies
     * it from the shop order view, and getTimeStr splits the values.
     */
    private HashMap<Integer, String> deliverTimeMap = null;
    /**
     * Merged delivery groups; each holds itemsVoList, defDelDate and defDelTime, and
     * getDeliveryTime walks them in order.
     */
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> infoList = null;

    /**
     * Sale-source values from the launch intent, used only for the buy-now statistic;
     * afterSubmitOrder replaces an empty oneSource with the "other" string.
     */
    private String oneSource;
    private String twoSource;
    /**
     * Price and product code of the single product in a buy-now order; goodsProductcode is also
     * the first field of the buy-now channel string.
     */
    private String goodsPrice;
    private String goodsProductcode;
    /**
     * True when the intent carried isBuyNow. It sends getSaleChannel and afterSubmitOrder down
     * their single-product paths instead of walking mBalanceInfo's shops.
     */
    private boolean isBuyNow;
    /**
     * City code of the product. getAddressInfo uses it to find same-city addresses, and an address
     * returned with a different cityCode clears coupons and diamond use.
     */
    private String productCityCode;
    //优惠券列表
    private CouponView mCouponView;
    //发票模块View
    private InvoiceView mInvoiceView;
    //支付选择模块
    private PaymentView mPaymentView;
    //配送选择模块
    private DeliveryView mDeliveryView;

    // 云钻相关
    private TextView mCloudDiamondTips;
    private CheckBox mUseCloudDiamondCheckBox;// checkbox
    /**
     * The diamond row is shown only when the queried deduction amount is at least 0.01, and it is
     * hidden when the diamond request fails.
     */
    private RelativeLayout mUseCloudDiamondLayout;// 可以使用钻石ui
    // 整单优惠
    private RelativeLayout mDisountLayout;

    /**
     * Builds the per-shop product list from the delivery mode, the delivery-time data and
     * BalanceInfo, and at submit supplies the remark, the merge flag and the chosen times.
     */
    private ShopOrderListView mShopOrderListView;// 商品列表
    /**
     * Created on the first invoice click and reused after that, so it keeps the BalanceInfo and
     * invoice type it was built with.
     */
    private InvoiceDialog mInvoiceSelectDialog;

    /**
     * Holds the price labels and the submit button. The button is disabled whenever an address
     * fails confirmation or no usable address is found on a mode switch.
     */
    private ViewHolder mViewHolder;
    /**
     * Counts finished pre-submit steps; the order is sent only when the count is exactly 2.
     */
    private int mSubmitOrderStep;


    /**
     * Sets up the title bar and starts the settlement performance task; initComponent then starts
     * the address and diamond requests.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deliver_address_view, true);
        setTitleBackground(getResources().getDrawable(R.drawable.title_background));
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.order_info);
        setBackBtnVisibility(View.VISIBLE);
        setPageStatisticsTitle(getResources().getString(R.string.shoppingcart_submit_order_title));
        PerfTool.onTaskStart(PerfConstants.FUNCTION_ID.SETTLEMENT, PerfConstants.TASK_ID.SETTLEMENT);
        initComponent();
    }

    /**
     * Runs on every resume, so a user who is no longer logged in gets the login view even after
     * coming back from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setTitleBackground(getResources().getDrawable(R.drawable.title_background));
        if (!Login.isLogin()) {
            showLoginView(mHandler);
        }
    }

    /**
     * The invoice section releases its own resources before the activity's teardown runs.
     */
    @Override
    protected void onDestroy() {
        if (mInvoiceView != null) {
            mInvoiceView.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Binds the four section controllers and the price views, restores the cart snapshot from the
     * extras and starts loading. The initial delivery layout depends on the order: a C-shop order
     * gets ORDER_CSHOP, otherwise a store gets ORDER_QUICK_PICK, and with neither initialDelivery
     * is not called. Prices and the product list are drawn from the passed BalanceInfo before any
     * server confirmation.
     */
    private void initComponent() {

        mDeliveryView = new DeliveryView(findViewById(R.id.ll_delivery_root), this);
        mPaymentView = new PaymentView(findViewById(R.id.ll_payment), this);
        mInvoiceView = new InvoiceView(findViewById(R.id.ll_invoice_root), this);
        // CouponView receives etRecommendPhone, so text typed in its recommend-phone field runs
        // that watcher.
        mCouponView = new CouponView(findViewById(R.id.ll_coupon_root), this, etRecommendPhone);

        mViewHolder = new ViewHolder();
        mViewHolder.tvOrderPrice = (TextView) findViewById(R.id.tv_order_price);
        mViewHolder.tvTotalPriceTv = (TextView) findViewById(R.id.totalPrice);
        mViewHolder.tvTotalShipPriceTv = (TextView) findViewById(R.id.tv_ship_price);
        mViewHolder.tvProductAllPrice = (TextView) findViewById(R.id.tv_product_price);
        mViewHolder.tvProductDiscount = (TextView) findViewById(R.id.tv_discount_price);
        mViewHolder.tvSubmitBillButton = (TextView) findViewById(R.id.submit_order_info);
        mViewHolder.tvSubmitBillButton.setOnClickListener(this);
        mShopOrderListView = (ShopOrderListView) findViewById(R.id.orderslist);
        mShopOrderListView.setActivity(this);
        mUseCloudDiamondLayout = (RelativeLayout) findViewById(R.id.use_cloudDiamond_layout);
        mCloudDiamondTips = (TextView) findViewById(R.id.cloudDiamond_use_howmuch);
        mDisountLayout = (RelativeLayout) findViewById(R.id.rl_discount);
        mUseCloudDiamondCheckBox = (CheckBox) findViewById(R.id.use_diamond);
        mUseCloudDiamondCheckBox.setOnClickListener(this);

        Bundle bundle = getIntent().getExtras();
        // Extras are read only when a bundle exists. Without one, mBalanceInfo stays null and
        // nothing is priced or listed until a confirmation arrives.
        if (null != bundle) {
            mStoreInfos = (StoreInfos) (bundle.containsKey("storeInfos") ? bundle.getSerializable("storeInfos") : null);
            mBalanceInfo = bundle.getParcelable("balanceInfo");
            isBuyNow = getIntent().getBooleanExtra("isBuyNow", false);
            oneSource = getIntent().getStringExtra("oneLevel");
            twoSource = getIntent().getStringExtra("twoLevel");
            goodsPrice = getIntent().getStringExtra("goodsPrice");
            goodsProductcode = getIntent().getStringExtra("productCode");
            productCityCode = getIntent().getStringExtra("cityCode");
            if (mBalanceInfo != null) {
                if (mBalanceInfo.isCOrder()) {
                    mDeliveryView.initialDelivery(DeliveryView.ORDER_CSHOP);
                } else if (mStoreInfos != null) {
                    mDeliveryView.initialDelivery(DeliveryView.ORDER_QUICK_PICK);
                }
                mInvoiceView.initInvoice(mBalanceInfo);
                showProdList();
                showPriceAndShip();
            }
        }
        // This loading view stays up until a response handler calls hideInnerLoadView, which most
        // after... methods do first.
        displayInnerLoadView();
        queryAddressRequest();
        // Starts the diamond query at startup; its answer comes back through the diamond cases in
        // handleMessage.
        new CloudDiamondProcessor(mHandler).requestDiamond("2"); //设置最新的云钻状态
    }

    /**
     * Rebuilds the product list from scratch, so views must be removed before parsing or repeated
     * parses would stack. mDeliveryJson can still be null when this runs from initComponent.
     */
    private void showProdList() {
        mShopOrderListView.removeAllViews();
        String deliveryMode = String.valueOf(mDeliveryView.currentDeliverMode());
        mShopOrderListView.parser(deliveryMode, mDeliveryJson, mBalanceInfo);
    }

    /**
     * Same rebuild as showProdList, but it first reloads the payment options for the order type.
     * It runs once delivery times are known, have failed, or are not needed.
     */
    private void showListAndDate() {
        mPaymentView.init(this, mBalanceInfo.isCOrder()); //更改支付方式列表
        mShopOrderListView.removeAllViews();
        String deliveryMode = String.valueOf(mDeliveryView.currentDeliverMode());
        mShopOrderListView.parser(deliveryMode, mDeliveryJson, mBalanceInfo);
    }

    /**
     * Does nothing while mBalanceInfo is null, for example when the activity started without a
     * bundle.
     */
    private void showPriceAndShip() {
        if (mBalanceInfo != null) {
            showPriceAndShip(mBalanceInfo.userPayAllPrice,
                            mBalanceInfo.productAllPrice,
                            mBalanceInfo.totalShipPrice,
                            mBalanceInfo.totalDiscount);
        }
    }

    /**
     * shouldPay fills both the header price and the bottom total. Each amount passes through
     * formatePrice and the cart_price_flag format.
     */
    private void showPriceAndShip(final String shouldPay, final String productPrice, final String portage, final String orderDiscount) {
        mViewHolder.tvOrderPrice.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(shouldPay)));
        mViewHolder.tvTotalPriceTv.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(shouldPay)));
        mViewHolder.tvTotalShipPriceTv.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(portage)));
        mViewHolder.tvProductAllPrice.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(productPrice)));
        showDiscount(orderDiscount);
    }

    /**
     * Shows the whole-order discount as a positive amount. For example, "-12.5" loses its minus
     * sign and becomes "12.5" before formatting. A value that formats to "0.00", or an empty or
     * null string, hides the discount row.
     */
    private void showDiscount(String productDiscount) {
        // 优惠
        if (!TextUtils.isEmpty(productDiscount)) {
            String discount = productDiscount;
            if (discount.trim().startsWith("-")) {
                // replace removes every '-' in the string, not only the leading one that the check
                // looked for.
                discount = discount.replace("-", "");
            }

            discount = StringUtil.formatePrice(discount);

            if (discount.equals("0.00")) {
                mDisountLayout.setVisibility(View.GONE);
            } else {
                mDisountLayout.setVisibility(View.VISIBLE);
            }
            mViewHolder.tvProductDiscount.setText(getString(R.string.price_flag) + discount);
        } else {
            mDisountLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化收货地址, 先从缓存中获取, 缓存中无数据则进行请求.
     */
    private void queryAddressRequest() {
        // When the application already holds addressBeanList, the address request is skipped and a
        // UserAddress is built locally. Both branches continue to LastAddressProcessor, directly
        // here or from afterQueryUserAddress.
        if (SuningEBuyApplication.getInstance().addressBeanList == null) {
            new QueryUserAddressProcessor(mHandler).sendRequest();
        } else {
            mUserAddress = new UserAddress();
            queryLastAddressRequest();
        }
    }

    private void queryLastAddressRequest() {
        // The result comes back as GET_LAST_SHIP_AND_PAY_SUCCESS or GET_LAST_SHIP_AND_PAY_FAILER
        // and is handled by afterLastShipAndPay.
        new LastAddressProcessor(mHandler).sendRequest();
    }

    /**
     * 验证收货(提货)信息
     * @param address
     */
    private void confirmAddressRequest(AddressInfo address) {
        // Sends the current delivery mode with the address; handleMessage routes the confirm
        // success and fail codes to afterConfirmAddress.
        new ConfirmDeliverAddressProcessor(mHandler).sendRequest(String.valueOf(mDeliveryView.currentDeliverMode()), address);
        displayInnerLoadView();
    }

    private void saveInvoiceRequest() {
        // Only a common invoice is saved on the server. Any other type counts as done at once,
        // adding one to mSubmitOrderStep toward the 2 that submit needs.
        if (mInvoiceView.getInvoiceType() == InvoiceInfo.TYPE_COMMON) {
            new SaveInvoiceProcessor(mHandler).sendRequest(mInvoiceView.getInvoiceTitle());
        } else {
            mSubmitOrderStep++;
        }
    }

    private void confirmPaymodeRequest(boolean isSubmitOrder) {
        // The flag goes to SavePayMethodProcessor: onSubmitClick passes true, while address
        // confirmation and payment-dialog changes pass false.
        SavePayMethodProcessor savePayMethodProcessor = new SavePayMethodProcessor(mHandler, isSubmitOrder);
        savePayMethodProcessor.sendRequest(mPaymentView.getPayment());
    }

    /**
     * 获取配送及安装时间
     */
    private void DeliveryTimeRequest() {
        // With no snapshot, or when every shop is a C shop, no delivery-time request is made and
        // the list and payment options are drawn at once.
        if (mBalanceInfo == null || mBalanceInfo.isAllCShop()) {
            showListAndDate();
        } else {
            new DeliveryTimeProcessor(mHandler).request();
        }
    }

    /**
     * 提交订单请求
     */
    private void submitOrderRequest() {
        // Collects everything the order needs into one Intent for SubmitOrderProcessor. Ship mode
        // sends only addressId; pick mode sends site, recipient, phone and district from
        // mPickAddress.
        Intent intent = new Intent();
        intent.putExtra("canUseEleInvoice", String.valueOf(mInvoiceView.getInvoiceType()));
        intent.putExtra("shipmode", String.valueOf(mDeliveryView.currentDeliverMode()));
        intent.putExtra("taxTitle", mInvoiceView.getInvoiceTitle());
        intent.putExtra("orderRemark", mShopOrderListView.getOrderRemark());
        if (DeliveryView.MODE_SHIP == mDeliveryView.currentDeliverMode()) {
            intent.putExtra("addressId", mShipAddress.addressId);
        } else {
            intent.putExtra("siteId", mPickAddress.siteCode);
            intent.putExtra("site", mPickAddress.siteName);
            intent.putExtra("receiveName", mPickAddress.name);
            intent.putExtra("cellphone", mPickAddress.cellphone);
            intent.putExtra("districtId", mPickAddress.districtId);
            intent.putExtra("district", mPickAddress.districtName);
        }

        // getDeliveryTime can set mergeFlag, so it has to run before mergeFlag is read on the next
        // line.
        intent.putExtra("appointTime", getDeliveryTime());
        // A merge flag of "0" is sent as an empty string; any other value, including an empty one,
        // is sent as it is.
        if ("0".equals(mergeFlag))
            intent.putExtra("cusMergeDelDateFlag", "");
        else
            intent.putExtra("cusMergeDelDateFlag", mergeFlag);

        Intent intentPage = getIntent();
        // allianceId is forwarded only when the launch intent carried it.
        if (intentPage.hasExtra("allianceId")) {
            intent.putExtra("allianceId", intentPage.getStringExtra("allianceId"));
        }

        String saleChannel = getSaleChannel();
        if (!TextUtils.isEmpty(saleChannel)) {
            intent.putExtra("saleChannel", saleChannel);
        }
        // putExtras copies every coupon extra, so a coupon key with the same name as one set above
        // replaces that value.
        if (null != mCouponIntent) {
            intent.putExtras(mCouponIntent);
        } else {
            intent.putExtra("useCoupon", "0");
        }

        SubmitOrderProcessor orderProcessor = new SubmitOrderProcessor(mHandler);
        orderProcessor.sendNewRequest(intent);
        displayInnerLoadView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are routed by request code. Result code 101 counts as an edited
        // address whatever the request code was, and REQUEST_PAYMENT_CHOOSE_ACTIVITY has no branch
        // here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case REQUEST_SELECT_DELIVERY_CODE:
                fromSelectDelivery(data);
                break;
            case REQUEST_EDIT_ADDRESS_CODE:
                fromEditDelivery(data);
                break;
            case REQUEST_COUPON_OR_CARD:
                fromCouponOrCard(data);
                break;
            }
        } else if (resultCode == 101) {
            fromEditDelivery(data);
        }
    }

    /**
     * Takes the BalanceInfo and the address returned by the selection screen, stores the address
     * under the current mode and confirms it again through updateViewAndRequest.
     */
    private void fromSelectDelivery(Intent data) {
        int deliveryMode = mDeliveryView.currentDeliverMode();
        mBalanceInfo = data.getParcelableExtra("balanceInfo");
        AddressInfo addressInfo = new AddressInfo(false, data.getExtras());
        if (deliveryMode == DeliveryView.MODE_PICK) {
            mPickAddress = addressInfo;
        } else {
            mShipAddress = addressInfo;
        }
        // 如果地址改变，清除优惠券、优惠码和钻石
        if (!productCityCode.equals(data.getStringExtra("cityCode"))) {
            doClear();
        }
        updateViewAndRequest(deliveryMode);
    }

    /**
     * Resets only local state (coupon list, checkbox and diamond flag); no request is sent from
     * here.
     */
    private void doClear() {
        mCouponView.clearCouponList();
        mUseCloudDiamondCheckBox.setChecked(false);
        currentUseDiamond = "0";
    }

    /**
     * In the store flow only name and phone come back, so mPickAddress keeps the store's site and
     * district; a missing extra becomes an empty string. Without a store, a new pick AddressInfo
     * is built from the extras. A ship address is also added to mUserAddress so later lookups find
     * it.
     */
    private void fromEditDelivery(Intent data) {
        int deliveryMode = mDeliveryView.currentDeliverMode();

        if (deliveryMode == DeliveryView.MODE_PICK) {
            if (mStoreInfos != null) {
                mPickAddress.name = data.hasExtra("name") ? data.getStringExtra("name") : "";
                mPickAddress.cellphone = data.hasExtra("phonenumber") ? data.getStringExtra("phonenumber") : "";
                mUserAddress.updatePickList(mPickAddress);
            } else {
                mPickAddress = new AddressInfo(true, data.getExtras());
            }
        } else {
            mShipAddress = new AddressInfo(true, data.getExtras());
            mUserAddress.addNewAddress(mShipAddress);
        }
        // 如果地址改变，清除优惠券、优惠码和钻石
        if (!productCityCode.equals(data.getStringExtra("cityCode"))) {
            doClear();
        }
        updateViewAndRequest(deliveryMode);
    }

    /**
     * Shows the prices the coupon screen calculated, then lets CouponView update its list from the
     * same result intent.
     */
    private void fromCouponOrCard(Intent data) {
        String shouldPay = data.getStringExtra("shouldPay");
        String productPrice = data.getStringExtra("productPrice");
        String portage = data.getStringExtra("portage");
        String orderDiscount = data.getStringExtra("orderDiscount");
        showPriceAndShip(shouldPay, productPrice, portage, orderDiscount);
        mCouponView.upCouponView(data, this);
    }

    @Override
    public void onClick(View v) {
        // While isFastDoubleClick returns true the tap is ignored for every view, including the
        // submit button.
        if (!TimesUtils.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.rl_invoice:
                onInvoiceClick();
                break;
            case R.id.tv_deliver_ship:
                onShipClick();
                break;
            case R.id.tv_deliver_pick:
                onPickClick();
                break;
            case R.id.rl_deliver_info:
                onDeliverClick();
                break;
            case R.id.ll_payment:
                onPaymodeClick();
                break;
            case R.id.use_diamond:
                onDiamondClick();
                break;
            case R.id.tv_coupon_or_card:
                onCouponClick();
                break;
            case R.id.submit_order_info:
                onSubmitClick();
                break;
            default:
                break;
            }
        }
    }

    /**
     * 选择配送
     */
    private void onShipClick() {
        // Continues only when mDeliveryView.onClick returns false for MODE_SHIP. A missing ship
        // address is looked up through getAddressInfo. A usable one is shown and confirmed;
        // otherwise the row is cleared and submit is disabled.
        if (!mDeliveryView.onClick(DeliveryView.MODE_SHIP)) {
            if (mShipAddress == null) {
                mShipAddress = getAddressInfo(DeliveryView.MODE_SHIP);
            }
            if (mShipAddress != null && mShipAddress.shipAddressOK()) {
                mDeliveryView.updateDeliverInfo(mShipAddress);
                confirmAddressRequest(mShipAddress);
            } else {
                mDeliveryView.updateDeliverInfo(null);
                mViewHolder.tvSubmitBillButton.setEnabled(false);
            }
            StatisticsTools.setClickEvent("1190301");
        }
    }

    private void onPickClick() {
        // Same as onShipClick for pick-up, with pickAddressOK as the test for a usable address.
        if (!mDeliveryView.onClick(DeliveryView.MODE_PICK)) {
            if (mPickAddress == null) {
                mPickAddress = getAddressInfo(DeliveryView.MODE_PICK);
            }
            if (mPickAddress != null && mPickAddress.pickAddressOK()) {
                mDeliveryView.updateDeliverInfo(mPickAddress);
                confirmAddressRequest(mPickAddress);
            } else {
                mDeliveryView.updateDeliverInfo(null);
                mViewHolder.tvSubmitBillButton.setEnabled(false);
            }
            StatisticsTools.setClickEvent("1190302");
        }
    }

    private void onDeliverClick() {
        // With a store, the pick-up contact is edited directly instead of choosing from the
        // address list.
        if (mStoreInfos != null) {
            goEditReceivingAddress();
        } else {
            goSelectDeliveryAddress();
        }
    }

    private void onCouponClick() {
        // Passes the order-type flags and the coupons already selected; the result comes back
        // under REQUEST_COUPON_OR_CARD and is handled in fromCouponOrCard.
        StatisticsTools.setClickEvent("1211402");
        Intent intent = new Intent(this, DiscountCouponUseActivity.class);
        intent.putExtra("isCOrder", mBalanceInfo.isCOrder());
        intent.putExtra("isAllCShop", mBalanceInfo.isAllCShop());
        intent.putParcelableArrayListExtra("mListSelectedCoupon", mCouponView.getCouponList());
        startActivityForResult(intent, REQUEST_COUPON_OR_CARD);
    }

    /**
     * Flips the diamond flag before the server answers. afterChangeDiamond flips it back and
     * resets the checkbox if the change fails.
     */
    private void onDiamondClick() {
        displayInnerLoadView();
        if ("0".equals(currentUseDiamond)) {
            currentUseDiamond = "1";// 使用云钻
            StatisticsTools.setClickEvent("1211201");
        } else {
            currentUseDiamond = "0";// 不使用云钻
            StatisticsTools.setClickEvent("1211202");
        }
        new CloudDiamondProcessor(mHandler).requestDiamond(currentUseDiamond);
    }

    private void onInvoiceClick() {
        if(null == mInvoiceSelectDialog) {
            mInvoiceSelectDialog = new InvoiceDialog(this, mHandler, mBalanceInfo, mInvoiceView.getInvoiceType());
        }
        mInvoiceSelectDialog.show();
        StatisticsTools.setClickEvent("1211415");
    }

    private void onPaymodeClick() {
        // Payment options are fetched only when a delivery address is set. The list arrives
        // through afterPaymentChoose, which opens PaymentDialog.
        if (mDeliveryView.deliveryIsNull()) {
            displayToast(R.string.address_is_null_toast);
        } else {
            new PaymentChooseProcessor(mHandler).sendRequest();
            displayInnerLoadView();
        }
        StatisticsTools.setClickEvent("1211101");
    }

    /**
     * Starts the pre-submit steps only when validation passes. The counter and merge flag are
     * reset, then the invoice save and payment save start together. submitOrderRequest runs later,
     * from handleMessage, when the counter reaches 2.
     */
    private void onSubmitClick() {
        if (verifyConentNull()) {
            mSubmitOrderStep = 0;
            mergeFlag = "";
            displayInnerLoadView();
            saveInvoiceRequest();
            confirmPaymodeRequest(true); //保存支付方式
        }
        StatisticsTools.setClickEvent("1211507");
    }

    /**
     * 校验配送地址和发票信息, 不通过时提示
     * @return 校验通过返回true
     */
    private boolean verifyConentNull() {
        // Checks the address first and the invoice second, and reports only the first problem
        // found. Any result code not listed in either switch counts as valid.
        boolean agree = true;
        switch (mDeliveryView.verifyAddress()) { //验证配送地址
            case DeliveryView.DELIVERY_EMPTY:
                displayToast(R.string.shoppingcart_deliver_address_empty_prompt);
                return false;
            case DeliveryView.DELIVERY_PHONE_WRONG:
                displayToast(R.string.shoppingcart_phonenum_format_wrong_prompt);
                return false;
        }

        switch (mInvoiceView.verifyInvoice()) {  //验证发票
            case InvoiceView.INVOICE_EMPTY:
                displayToast(R.string.shoppingcart_ticket_name_empty_prompt);
                return false;
            case InvoiceView.INVOICE_WRONG:
                displayToast(R.string.shoppingcart_ticket_name_format_wrong_prompt);
                return false;
        }
        return agree;
    }


    /**
     * Picks a default address in priority order. Ship: the user's default address, then the first
     * ship address from the last-used info, then a saved address in productCityCode's city. Pick:
     * the first pick address from the last-used info, then a saved same-city pick address. Returns
     * null when every source is missing or empty.
     */
    private AddressInfo getAddressInfo(final int deliveryMode) {
        AddressInfo addressInfo = null;
        if (deliveryMode == DeliveryView.MODE_SHIP) {
            if (null != mUserAddress) {
                AddressBean addressBean = mUserAddress.getDefaultAddress();
                if (null != addressBean) {
                    addressInfo = new AddressInfo(addressBean);
                    return addressInfo;
                }
            }

            if (mDeliveryAndPayInfo != null) {
                addressInfo = mDeliveryAndPayInfo.getFirstShipAddress();
                if (addressInfo != null) {
                    return addressInfo;
                }
            }

            if (mUserAddress != null) {
                AddressBean shipBean = mUserAddress.getSameCityShipAddress(productCityCode);
                if (null != shipBean) {
                    addressInfo = new AddressInfo(shipBean);
                    return addressInfo;
                }
            }
        } else {
            if (mDeliveryAndPayInfo != null) {
                addressInfo = mDeliveryAndPayInfo.getFirstPickAddress();
                if (addressInfo != null) {
                    return addressInfo;
                }
            }

            if (mUserAddress != null) {
                AddressBean pickBean = mUserAddress.getSameCityPickAddress(productCityCode);
                if (null != pickBean) {
                    addressInfo = new AddressInfo(pickBean);
                    return addressInfo;
                }
            }
        }
        return addressInfo;
    }


    /************************EventListener********************************/
    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {

        // Dispatches every processor and dialog message sent through mHandler. Any code not listed
        // hides the loading view and, once an order has been submitted, goes to mPayAssistant.
        switch (msg.what) {
        case SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR:
            hideInnerLoadView();
            break;
        case SuningEbuyHandleMessage.SEND_LOGON:
            showLoginView(mHandler);
            break;
        case SuningEbuyHandleMessage.MSG_CONFIRM_DELIVER_ADDRESS_SUCCESS:
            afterConfirmAddress(msg, true);
            break;
        case SuningEbuyHandleMessage.MSG_CONFIRM_DELIVER_ADDRESS_FAIL:
            afterConfirmAddress(msg, false);
            break;
        case SuningEbuyHandleMessage.MSG_SAVE_PAYMETHOD_SUCCESS:
            afterSavePayMethod(msg, true);
            break;
        case SuningEbuyHandleMessage.MSG_SAVE_PAYMETHOD_FAILURE:
            afterSavePayMethod(msg, false);
            break;
        case SuningEbuyHandleMessage.USE_DIAMOND_SUCCESS:
            afterChangeDiamond(msg, true);
            break;
        case SuningEbuyHandleMessage.USE_DIAMOND_FAILER:
            afterChangeDiamond(msg, false);
            break;
        case SuningEbuyHandleMessage.NOT_DIAMOND_SUCCESS:
            hideInnerLoadView();
            // Refreshes prices from the response map without the success toast that
            // afterChangeDiamond shows.
            setUseDiamond((Map<String, JSONDataHolder>) msg.obj);
            break;
        case SuningEbuyHandleMessage.QUERY_DIAMOND_SUCCESS:
            setCloudDiamond(msg);
            break;
        case SuningEbuyHandleMessage.REQUEST_DIAMOND_FAILER:
            hideInnerLoadView();
            mUseCloudDiamondLayout.setVisibility(View.GONE);
            break;
        case SuningEbuyHandleMessage.MSG_GET_RECOMMEND_PHONE_COUPON_INFO:
            afterBindRecommendPhone(msg, true);
            break;
        case SuningEbuyHandleMessage.BINDER_GIFT_COUPON_FAILURE:
            afterBindRecommendPhone(msg, false);
            break;
        case SuningEbuyHandleMessage.GET_DELIVERY_TIME_SUCCESS:
            // The raw map is stored before processing, so later rebuilds such as showProdList
            // reuse it together with the added noReasonInfo entries.
            mDeliveryJson = (HashMap<String, JSONDataHolder>) msg.obj;
            dealDeliveryTimeSuccess(mDeliveryJson);
            hideInnerLoadView();
            break;
        case SuningEbuyHandleMessage.GET_DELIVERY_TIME_FAILER:
            // On failure the list and payment options are still drawn, and mDeliveryJson keeps its
            // previous value.
            showListAndDate();
            hideInnerLoadView();
            break;
        case SuningEbuyHandleMessage.MSG_PAYMENT_CHOOSE_SUCCESS:
            afterPaymentChoose(msg, true);
            break;
        case SuningEbuyHandleMessage.MSG_PAYMENT_CHOOSE_FAILURE:
            afterPaymentChoose(msg, false);
            break;
        case SettleConstants.GET_LAST_SHIP_AND_PAY_SUCCESS:
            afterLastShipAndPay(msg, true);
            break;
        case SettleConstants.GET_LAST_SHIP_AND_PAY_FAILER:
            afterLastShipAndPay(msg, false);
            break;
        case SettleConstants.QUERY_USER_ADRESS_SUCCESS:
            afterQueryUserAddress(msg, true);
            break;
        case SettleConstants.QUERY_USER_ADRESS_FAIL:
            afterQueryUserAddress(msg, false);
            break;
        case SettleConstants.QUERY_INVOICE_SUCCESS:
            afterQueryInvoice(msg, true);
            break;
        case SettleConstants.QUERY_INVOICE_FALIURE:
            afterQueryInvoice(msg, false);
            break;
        case SettleConstants.SAVE_PAYE_METHOD_SUCCESS_SUBMIT_ORDER:
            // Each arrival adds one step. Together with saveInvoiceRequest's own step for
            // non-common invoices, a count of exactly 2 sends the order. Because the test is
            // equality, a third arrival sends nothing.
            mSubmitOrderStep++;
            if(mSubmitOrderStep == 2) {  //保存支付和发票成功后，提交订单
                submitOrderRequest();
            }
            break;
        case InvoiceDialog.MESSAGE_UPDATE_INVOICE:
            // The invoice dialog sends the chosen type as an Integer in msg.obj.
            mInvoiceView.setInvoiceType((Integer)msg.obj);
            break;
        case PaymentDialog.MESSAGE_UPDATE_PAYMENT:
            // A changed payment method is saved on the server at once, outside the submit step
            // count.
            mPaymentView.setPayment((Integer)msg.obj);
            confirmPaymodeRequest(false);
            break;
        // Message codes 9 and 20 carry the submit result or failure text to afterSubmitOrder.
        case 9:
            afterSubmitOrder(msg, true);
            break;
        case 20:
            afterSubmitOrder(msg, false);
            break;
        default:
            hideInnerLoadView();
            if (mPayAssistant != null) {
                mPayAssistant.handleMessage(msg);
            }
        }
    }

    /**
     * A failed or empty query still produces a UserAddress for later searches; either way the
     * last-used delivery info is requested next.
     */
    private void afterQueryUserAddress(Message msg, boolean isSuccess) {
        hideInnerLoadView();
        if (isSuccess && msg.obj != null) {
            mUserAddress = (UserAddress)msg.obj;
        } else {
            mUserAddress = new UserAddress();
        }
        queryLastAddressRequest();
    }

    /**
     * Applies the last-used delivery and payment info, then chooses the address flow: dealAddress
     * without a store, dealQucikPickAddress with one. On failure mDeliveryAndPayInfo keeps its
     * earlier value, which is null on first load.
     */
    private void afterLastShipAndPay(Message msg, boolean isSuccess) {
        hideInnerLoadView();
        if(isSuccess && msg.obj != null) {
            mDeliveryAndPayInfo = (DeliveryAndPayInfo)msg.obj;
        }
        updateDelivery();
        dealPayment();
        if(mStoreInfos == null) {
            dealAddress();
        } else {
            dealQucikPickAddress();
        }
    }

    private void updateDelivery() {
        // Pick-up is turned off only when the info says pick is not allowed; without info the view
        // stays as it is.
        if(mDeliveryAndPayInfo != null && !mDeliveryAndPayInfo.canPick()) {
            mDeliveryView.canNotPick();
        }
    }

    private void dealPayment() {
        // Restores the last-used payment choice only when that info was loaded.
        if(null != mDeliveryAndPayInfo) {
            mPaymentView.setPayment(mDeliveryAndPayInfo.getPayment());
        }
    }

    /**
     * 确定默认配送方式及地址, 非C店订单且可自提时默认自提, 否则默认配送.
     * 无可用地址时提示新增地址.
     */
    private void dealAddress() {
        // isCOrder is called on mBalanceInfo directly here, so the snapshot must be set before
        // this runs.
        int currentDeliverMode = DeliveryView.MODE_SHIP;
        if (!mBalanceInfo.isCOrder() && mDeliveryAndPayInfo != null && mDeliveryAndPayInfo.canTake()) {
            currentDeliverMode = DeliveryView.MODE_PICK;
        }
        mDeliveryView.setDeliverSelect(currentDeliverMode);

        AddressInfo addressInfo = getAddressInfo(currentDeliverMode);
        if (currentDeliverMode == DeliveryView.MODE_SHIP) {
            mShipAddress = addressInfo;
        } else {
            mPickAddress = addressInfo;
        }
        // 选中地址
        updateViewAndRequest(currentDeliverMode);
        // The new-address prompt appears only when no default was found and the user's list for
        // this mode is missing or empty. A list that has entries, none of which matched, does not
        // prompt.
        if (addressInfo == null && (mUserAddress == null || mUserAddress.isEmpty(currentDeliverMode == DeliveryView.MODE_SHIP))) {
            displayNewAddressDialog();
        }
    }

    private void updateViewAndRequest(int deliverMode) {
        AddressInfo addressInfo;
        // C-shop orders always use mShipAddress and store orders always use mPickAddress, whatever
        // deliverMode says. Only other orders switch the view to deliverMode. The invoice title
        // comes from the same address, and a null address is shown as empty with no confirmation
        // request sent.
        if (mBalanceInfo.isCOrder()) {
            addressInfo = mShipAddress;
        } else if (mStoreInfos != null) {
            addressInfo = mPickAddress;
        } else {
            mDeliveryView.setDeliverSelect(deliverMode);
            if (deliverMode == DeliveryView.MODE_SHIP) {
                addressInfo = mShipAddress;
            } else  {
                addressInfo = mPickAddress;
            }
        }
        mDeliveryView.updateDeliverInfo(addressInfo);
        mInvoiceView.setInvoiceTitle(addressInfo);
        if(null != addressInfo) {
            confirmAddressRequest(addressInfo);
        }
    }

    /**
     * 如果自提地址没有, 则默认 配送 - 提货 默认地址, 如果配送也不存在, 则将用户手机号赋值之后
     * 通过名字和手机号跳转到自提地址修改.
     */
    private void dealQucikPickAddress() {
        // The store supplies the site, so only the contact is searched for: last-used pick
        // address, saved pick address, last-used ship address, then saved ship address. The first
        // match confirms through updateViewAndRequest(name, phone). If none matches, the stored
        // logonAccount is used as the phone only when isPhoneNum accepts it, and the editor opens.
        mPickAddress = new AddressInfo(mStoreInfos);
        if (mDeliveryAndPayInfo != null) {
            AddressInfo addressInfo = mDeliveryAndPayInfo.getFirstPickAddress();
            if (addressInfo != null) {
                updateViewAndRequest(addressInfo.name, addressInfo.cellphone);
                return;
            }
        }
        AddressBean addressBean;
        if(mUserAddress != null) {
            addressBean = mUserAddress.getFirstPickAddress();
            if(addressBean != null) {
                updateViewAndRequest(addressBean.recipient, addressBean.tel);
                return;
            }
        }
        if (mDeliveryAndPayInfo != null) {
            final AddressInfo addressInfo = mDeliveryAndPayInfo.getFirstShipAddress();
            if (addressInfo != null) {
                updateViewAndRequest(addressInfo.name, addressInfo.cellphone);
                return;
            }
        }
        if(mUserAddress != null) {
            addressBean = mUserAddress.getFirstShipAddress();
            if(addressBean != null) {
                updateViewAndRequest(addressBean.recipient, addressBean.tel);
                return;
            }
        }
        final String logonAccountPhone = SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount", "");
        if (Cart2Util.isPhoneNum(logonAccountPhone)) {
            mPickAddress.cellphone = logonAccountPhone;
        }
        goEditReceivingAddress();
    }

    private void goEditReceivingAddress() {
        // Sets the application-wide isNewAddress field to 2 before opening the editor. In pick
        // mode the store's province, city, district and site are filled in together with the
        // current pick contact. The result comes back under REQUEST_EDIT_ADDRESS_CODE, or as
        // result code 101.
        StatisticsTools.setClickEvent("1190402");
        Intent intent = new Intent(GoodsTransportAddressInfoActivity.this, EditReceivingAddressActivity.class);
        SuningEBuyApplication.getInstance().isNewAddress = 2;
        intent.putExtra("productCityCode", productCityCode);
        intent.putExtra("enablePostalCode", true);
        if (mDeliveryView.currentDeliverMode() == DeliveryView.MODE_PICK) {
            intent.putExtra("supportzt_type", "1");
            intent.putExtra("store", "transport");
            if (mStoreInfos != null) {
                intent.putExtra("isHasAddressInfo", "1");
                if (!TextUtils.isEmpty(mStoreInfos.getAddress())) {
                    intent.putExtra("address", mStoreInfos.getAddress());
                }
                intent.putExtra("name", mPickAddress.name);
                intent.putExtra("phonenumber", mPickAddress.cellphone);
                intent.putExtra("provinceName", mStoreInfos.getProvinceName());
                intent.putExtra("province", mStoreInfos.getProvinceId());
                intent.putExtra("cityCode", mStoreInfos.getCityId());
                intent.putExtra("cityName", mStoreInfos.getCityName());
                intent.putExtra("streetName", mStoreInfos.getSiteName());
                intent.putExtra("district", mStoreInfos.getDistrictId());
                intent.putExtra("siteCode", mStoreInfos.getSiteCode());
                intent.putExtra("districtName", mStoreInfos.getDistrictName());
                intent.putExtra("siteName", mStoreInfos.getSiteName());
            }
        }
        startActivityForResult(intent, REQUEST_EDIT_ADDRESS_CODE);
    }

    private void goSelectDeliveryAddress() {
        // Passes the current address id for the mode; ship mode also passes the product city code.
        // The result comes back through REQUEST_SELECT_DELIVERY_CODE to fromSelectDelivery.
        StatisticsTools.setClickEvent("1190401");
        Intent intent = new Intent();
        intent.setClass(GoodsTransportAddressInfoActivity.this, SelectDeliveryInfoActivity.class);
        intent.putExtra("enablePostalCode", true);
        if(mDeliveryView.currentDeliverMode() == DeliveryView.MODE_SHIP) {
            intent.putExtra("productCityCode", productCityCode);
            if(mShipAddress != null) {
                intent.putExtra("addressId", mShipAddress.addressId);
            }
        } else {
            intent.putExtra("supportzt_type", "1");
            if (mPickAddress != null) {
                intent.putExtra("addressId", mPickAddress.addressId);
            }
        }
        startActivityForResult(intent, REQUEST_SELECT_DELIVERY_CODE);
     }

 /******************************************************************
             *  数据处理方法
         ******************************************************************/
    /**
     * 设置自提人姓名和手机号, 并按自提方式刷新及验证地址.
     */
    private void updateViewAndRequest(String name, String cellphone) {
        // mPickAddress must already exist here, since dealQucikPickAddress creates it first. The
        // phone is written to both telephone and cellphone before the pick-mode confirmation.
        mPickAddress.name = name;
        mPickAddress.telephone = cellphone;
        mPickAddress.cellphone = cellphone;
        updateViewAndRequest(DeliveryView.MODE_PICK);
    }

    private void afterConfirmAddress(Message msg, boolean isSuccess) {
        // On success the server's BalanceInfo replaces the local one, and the payment save (not
        // counted toward submit), the delivery-time request and the invoice query start in turn.
        // The loading view stays up; the delivery-time and payment-save handlers hide it.
        if(isSuccess) {
            mBalanceInfo = (BalanceInfo)msg.obj; //更新购物车数据
            mInvoiceView.initInvoice(mBalanceInfo); //更新发票模版
            showPriceAndShip(); //显示总价
            mViewHolder.tvSubmitBillButton.setEnabled(true);
            confirmPaymodeRequest(false); //保存支付方式
            DeliveryTimeRequest(); //获取配送时间
            new QueryInvoiceProcessor(mHandler).sendRequest();
        } else {
            // On failure the address row is cleared and submit is disabled. A priceChange error
            // code opens the continue-or-leave dialog; any other error shows its message if there
            // is one, and a null msg.obj shows the parser error.
            hideInnerLoadView();
            mDeliveryView.updateDeliverInfo(null);
            mViewHolder.tvSubmitBillButton.setEnabled(false);
            if (msg.obj != null) {
                JSONObject json = (JSONObject)msg.obj;
                String errorMessage = json.optString("errorMessage");
                if("priceChange".equals(json.optString("errorCode"))) {
                    displayContinueBuyDialog(errorMessage);
                } else {
                    if (!TextUtils.isEmpty(errorMessage)) {
                        displayToast(errorMessage);
                    }
                }
            } else {
                displayToast(R.string.network_parser_error);
            }
        }
    }

    private void afterSavePayMethod(Message msg, boolean isSuccess) {
        // On failure msg.obj must be a JSONObject. A server description is shown and resets the
        // payment choice to 0; without a description only a generic toast appears and the choice
        // is kept.
        hideInnerLoadView();
        if (!isSuccess) {
            String errorDesc = ((JSONObject) msg.obj).optString("errorDesc");
            if (TextUtils.isEmpty(errorDesc)) {
                displayToast(R.string.shoppingcart_confirm_paymode_error);
            } else {
                displayToast(errorDesc);
                mPaymentView.setPayment(0);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void afterChangeDiamond(Message msg, boolean isSuccess) {
        // Failure undoes the flip made in onDiamondClick ("1" goes back to "0" and the other way
        // round), and the checkbox follows. msg.obj must then hold an errorDesc entry.
        hideInnerLoadView();
        if (isSuccess) {
            setUseDiamond((Map<String, JSONDataHolder>) msg.obj);
            displayToast(getString(R.string.act_shopping_cart2_cloud_dixian_success));
        } else {
            currentUseDiamond = "0".equals(currentUseDiamond) ? "1" : "0";
            mUseCloudDiamondCheckBox.setChecked("1".equals(currentUseDiamond));
            final String key = ((Map<String, JSONDataHolder>) msg.obj).get("errorDesc").getString();
            if (!TextUtils.isEmpty(key)) {
                displayToast(key);
            } else {
                displayToast(getString(R.string.act_shopping_cart2_cloud_dixian_failer));
            }
        }
    }

    private void afterBindRecommendPhone(Message msg, boolean isSuccess) {
        // On success the coupon view is updated from the response and returnMsg is shown when
        // present. On failure msg.obj is cast to the error String.
        hideInnerLoadView();
        if (isSuccess) {
            JSONObject jsonObject = (JSONObject) msg.obj;
            mCouponView.upRemmendPhoneView(jsonObject);
            if(!TextUtils.isEmpty(jsonObject.optString("returnMsg"))) {
                displayToast(jsonObject.optString("returnMsg"));
            } else {
                displayToast(R.string.shoppingcart_recommend_number_correct_prompt);
            }
        } else {
            displayToast((String) msg.obj);
        }
    }

    private void afterQueryInvoice(Message msg, boolean isSuccess) {
        // The invoice suggestion adapter is set only on success with data; a failure keeps the
        // current adapter.
        if(isSuccess && msg.obj != null) {
            DefaultInvoiceAdapter invoiceAdapter = new DefaultInvoiceAdapter(this, (ArrayList) msg.obj);
            mInvoiceView.setAdapter(invoiceAdapter);
        }
    }

    private void afterPaymentChoose(Message msg, boolean isSuccess) {
        hideInnerLoadView();
        if (isSuccess) {
            // The dialog starts from the current payment choice, and its selection comes back as
            // MESSAGE_UPDATE_PAYMENT.
            PaymentDialog paymentDialog = new PaymentDialog(this, mHandler, mPaymentView.getPayment(), (PaymentInfo)msg.obj);
            paymentDialog.show();
        } else {
            displayToast((String) msg.obj);
        }
    }

    private void afterSubmitOrder(Message msg, boolean isSuccess) {
        // Reports sale-source statistics, clears the cart through CartManager, then starts
        // payment. An empty shouldPay stops here with an error toast, and a failure shows the
        // returned text as a long toast.
        if (isSuccess) {
            OrderInfo orderInfo = (OrderInfo) msg.obj;
            //商详页下单和商详页一键购买下单,source统计
            if (isBuyNow){
                if (TextUtils.isEmpty(oneSource)) {
                    oneSource = getString(R.string.act_shopping_cart2_other);
                }
                setSaleSource(orderInfo.orderId, oneSource, twoSource, goodsProductcode, goodsPrice);
            }else{
                statisSource(orderInfo.orderId);
            }
            CartManager.getInstance().afterSubmit(false);

            if (!TextUtils.isEmpty(orderInfo.shouldPay)) {
                statisticsOrder(orderInfo);

                // Amounts below 0.001, such as "0" or "0.00", count as fully paid by coupons and
                // go through COUPON_HAS_PAY with no result listener. Otherwise payment choice 0
                // passes the order portage, and choices 1, 2 and 3 pass COD, POD and STORE_PAY.
                // Any other choice starts no payment.
                if (Double.parseDouble(orderInfo.shouldPay) < 0.001) {
                    PayInfo payInfo = new PayInfo(orderInfo.orderId, orderInfo.shouldPay, getShopProductCodeList(),
                            PayInfo.PayFrom.CART2, PayInfo.PayType.COUPON_HAS_PAY);
                    mPayAssistant = new PayAssistant(this, mHandler, payInfo);
                    mPayAssistant.excutePay();
                } else {
                    if (mPaymentView.getPayment() == 0) {
                        PayInfo payInfo = new PayInfo(orderInfo.orderId, orderInfo.shouldPay, getShopProductCodeList(),
                                PayInfo.PayFrom.CART2, orderInfo.portage);
                        mPayAssistant = new PayAssistant(this, mHandler, payInfo);
                        mPayAssistant.setOnPayResultListener(mPayResultListener);
                        mPayAssistant.excutePay();
                    } else if (mPaymentView.getPayment() == 1) {
                        PayInfo payInfo = new PayInfo(orderInfo.orderId, orderInfo.shouldPay, getShopProductCodeList(),
                                PayInfo.PayFrom.CART2, PayInfo.PayType.COD);
                        mPayAssistant = new PayAssistant(this, mHandler, payInfo);
                        mPayAssistant.setOnPayResultListener(mPayResultListener);
                        mPayAssistant.excutePay();
                    } else if (mPaymentView.getPayment() == 2) {
                        PayInfo payInfo = new PayInfo(orderInfo.orderId, orderInfo.shouldPay, getShopProductCodeList(),
                                PayInfo.PayFrom.CART2, PayInfo.PayType.POD);
                        mPayAssistant = new PayAssistant(this, mHandler, payInfo);
                        mPayAssistant.setOnPayResultListener(mPayResultListener);
                        mPayAssistant.excutePay();
                    } else if (mPaymentView.getPayment() == 3) {
                        PayInfo payInfo = new PayInfo(orderInfo.orderId, orderInfo.shouldPay, getShopProductCodeList(),
                                PayInfo.PayFrom.CART2, PayInfo.PayType.STORE_PAY);
                        mPayAssistant = new PayAssistant(this, mHandler, payInfo);
                        mPayAssistant.setOnPayResultListener(mPayResultListener);
                        mPayAssistant.excutePay();
                    }
                }
            } else {
                hideInnerLoadView();
                displayToast(R.string.shoppingcart_shouldpay_exception_prompt);
            }
        } else {
            hideInnerLoadView();
            displayLongToast((String)msg.obj);
        }
    }

    /**
     * 跳转到订单列表页
     *
     * @param title
     */
    private void showToOrderInfoDialog(String title) {
        //确认按钮
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent turn2OrderIntent = new Intent();
                turn2OrderIntent.setClass(GoodsTransportAddressInfoActivity.this,MyOrderListActivity.class);
                turn2OrderIntent.putExtra("updateAgain", true);
                turn2OrderIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                turn2OrderIntent.putExtra("fromFlag", "notPay");
                startActivity(turn2OrderIntent);
            }
        };
        // The dialog cannot be cancelled and has no negative text. Confirm opens the order list
        // with FLAG_ACTIVITY_CLEAR_TOP and fromFlag "notPay".
        AlertUtil.MutableDialogAccessor dialogAccessor = (AlertUtil.MutableDialogAccessor) AlertUtil.registerMutableDialogAccessor(this, posListener, null);
        dialogAccessor.setCancelable(false);
        AlertUtil.displayTitleMessageDialog(this, dialogAccessor, null, title, getString(R.string.pub_confirm), null);
    }

    private ArrayList<SNNameValuePair> getShopProductCodeList() {
        // Returns an empty list instead of null when there is no snapshot, so PayInfo always gets
        // a list.
        return mBalanceInfo != null ? mBalanceInfo.getShopProductCodeList() : new ArrayList<SNNameValuePair>();
    }

    /**************************Some Dialog and Call Back********************************/
    //显示新增收货地址Dialog
    private void displayNewAddressDialog() {
        // Confirm opens the address editor; cancel does nothing and leaves the page without an
        // address.
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goEditReceivingAddress();
            }
        };
        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        IDialogAccessor newAddressAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, newAddressAccessor, null, getString(R.string.shoppingcart_deliver_new_address_prompt), getString(R.string.pub_confirm),
                getString(R.string.pub_cancel));
    }

    private void displayContinueBuyDialog(String errorMsg) {
        // Continue confirms the current address again, which fetches the changed prices; go back
        // leaves through startTabActivity.
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateViewAndRequest(mDeliveryView.currentDeliverMode());
            }
        };
        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startTabActivity();
            }
        };
        IDialogAccessor continueBuyAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, continueBuyAccessor, null, getString(R.string.shoppingcart_price_change_tips), getString(R.string.shoppingcart_continue_buy), getString(R.string.shoppingcart_go_back));
    }

    private void setUseDiamond(Map<String, JSONDataHolder> map) {
        hideInnerLoadView();
        String shouldPay;// 实付款,订单总价格
        String totalPrice;// 商品总价格
        String shippingPrice;// 商品总运费
        String orderDiscount;// 整单优惠

        // Each missing field counts as "0". A shouldPay in scientific notation, for example
        // "1.5E3", is converted with convertToNormal before display.
        if (map.containsKey("shouldPay")) {
            shouldPay = map.get("shouldPay").getString();
        } else {
            shouldPay = "0";
        }
        if (shouldPay.contains("E")) {
            shouldPay = StringUtil.convertToNormal(shouldPay);
        }
        if (map.containsKey("totalPrice")) {
            totalPrice = map.get("totalPrice").getString();
        } else {
            totalPrice = "0";
        }
        if (map.containsKey("totalShipPrice")) {
            shippingPrice = map.get("totalShipPrice").getString();
        } else {
            shippingPrice = "0";
        }
        if (map.containsKey("totalDiscount")) {
            orderDiscount = map.get("totalDiscount").getString();
        } else {
            orderDiscount = "0";
        }

        showPriceAndShip(shouldPay, totalPrice, shippingPrice, orderDiscount);
    }


    /********************************************************************************************
     * EventListener
     ***************************************************************************************/
    // 查询云钻
    @SuppressWarnings("unchecked")
    private void setCloudDiamond(Message msg) {
        // Both cloudDiamQty and cloudDiamAmt must be in the map. An empty amount counts as 0.0.
        // Below 0.01 the row is hidden: "0.005" hides it, while "0.01" shows the quantity and the
        // amount.
        final Map<String, JSONDataHolder> map = (Map<String, JSONDataHolder>) msg.obj;
        final String cloudDiamQty = map.get("cloudDiamQty").getString();
        final String cloudDiamAmt = map.get("cloudDiamAmt").getString();
        Double cloudDiamond = 0.0;
        if (!TextUtils.isEmpty(cloudDiamAmt))
            cloudDiamond = Double.valueOf(cloudDiamAmt);
        // 如果可用钻抵额小于0.01不显示
        if (cloudDiamond < 0.01) {
            mUseCloudDiamondLayout.setVisibility(View.GONE);
        } else {
            mUseCloudDiamondLayout.setVisibility(View.VISIBLE);
            mCloudDiamondTips.setText(getString(R.string.act_shopping_cart2_cloud_canuse1, cloudDiamQty, cloudDiamAmt));
        }
    }

    /**
     * Failure and cancel both end in the order-list dialog, because the order already exists by
     * then; an empty failure text falls back to the generic pay-fail string.
     */
    private PayAssistant.OnPayResultListener mPayResultListener = new PayAssistant.OnPayResultListener() {
        @Override
        public void onPayFail(PayAssistant instance, String errorCode, String errorDesc) {
            String failed = errorDesc;
            if (TextUtils.isEmpty(failed)) {
                failed = getString(R.string.pay_order_fail);
            }
            showToOrderInfoDialog(failed);
        }

        @Override
        public boolean onPaySuccess(PayAssistant instance) {
            return false;
        }

        @Override
        public void onPayCancel(PayAssistant instance) {
            showToOrderInfoDialog(getString(R.string.act_cart2_pay_sdk_canceled));
        }
    };

    /**
     * Every change updates the clear button. A bind request goes out only when the text is exactly
     * 11 characters long and isPhone accepts it, and its result is handled by
     * afterBindRecommendPhone.
     */
    private TextWatcher etRecommendPhone = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mCouponView.upClearButton(s.length());
            if (11 == s.length()) {
                StatisticsTools.setClickEvent("1211401");
                if(!StringUtil.isPhone(s.toString())) {
                    displayToast(R.string.shoppingcart_input_phonenum_wrong_prompt);
                    return;
                }
                SuningFunctionUtils.hideImm(GoodsTransportAddressInfoActivity.this); //隐藏键盘
                BinderGiftCouponProcessor bindRecommendPhoneProcessor = new BinderGiftCouponProcessor(mHandler, true);
                bindRecommendPhoneProcessor.binderCoupons(s.toString(), "", mCouponView.isFirstBind());
                displayInnerLoadView();
            }
        }
    };

    /**
     * Holds the views looked up once in initComponent.
     */
    private class ViewHolder {
        TextView tvOrderPrice;
        TextView tvTotalPriceTv;
        TextView tvTotalShipPriceTv;
        TextView tvProductAllPrice;
        TextView tvProductDiscount;
        TextView tvSubmitBillButton;
    }

    //订单商品来源统计
    private void statisSource(String orderid) {
        // Walks every product of every shop and reads its stored source, detail and price from
        // EditProductSourceDao. It deletes the stored row and sends one salesource event per
        // product. A missing source is reported as "other"; a missing detail or price is joined as
        // the text "null".
        List<BalanceShopInfo> balanceShopInfoList = mBalanceInfo.balanceShopInfoList;
        int lenShop = balanceShopInfoList.size();
        BalanceShopInfo balanceShopInfo;
        List<BalanceProductInfo> balanceProductInfoList;
        BalanceProductInfo balanceProductInfo;
        EditProductSourceDao EditProductSourceDao = com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao.getInstance();
        for (int i = 0; i < lenShop; i++) {
            balanceShopInfo = balanceShopInfoList.get(i);
            balanceProductInfoList = balanceShopInfo.getProductInfoList();
            int lenProduct = balanceProductInfoList.size();
            String supplierCode = null;

            for (int j = 0; j < lenProduct; j++) {

                balanceProductInfo = balanceProductInfoList.get(j);
                supplierCode = balanceProductInfo.getProductCode();
                ContentValues contentValues= EditProductSourceDao.query(balanceProductInfo.getProductCode(), balanceShopInfo.getSupplierCode());

                //如果为空说明没有
                String sourcestr = null;
                if (contentValues != null) {
                    sourcestr = (String) contentValues.get("source");
                }

                String sourcedetailstr = null;
                if (contentValues != null) {
                    sourcedetailstr =  (String) contentValues.get("sourceDetail");
                }
                String priceStr = null;
                if (contentValues != null) {
                    priceStr = (String) contentValues.get("price");
                }

                //判断安全性，如果为空置成其他
                if (TextUtils.isEmpty(sourcestr)) {
                    sourcestr = getString(R.string.act_shopping_cart2_other);
                }

                // Each stored row is deleted as its product is reported.
                EditProductSourceDao.delete(balanceProductInfo.getProductCode(), balanceShopInfo.getSupplierCode());
                setSaleSource(orderid, sourcestr,
                        sourcedetailstr, balanceProductInfo.getProductCode(), priceStr);
            }
        }
    }

    private void setSaleSource(String orderId, String source,
                               String sourceDetail, String productCode, String price) {
        // Values are joined with "$@$" in the key order; orderId "A1" and source "S" start the
        // value as "A1$@$S$@$".
        StatisticsProcessor.setCustomEvent("salesource", "orderid$@$sourceid$@$sourceinfo$@$productid$@$price", orderId + "$@$" + source + "$@$" + sourceDetail + "$@$" + productCode + "$@$" + price);
    }

    // 配送时间处理成功
    private void dealDeliveryTimeSuccess(Map<String, JSONDataHolder> map) {
        // setReturnInfo must run first because it writes noReasonInfo into the same maps that the
        // list parses next.
        setReturnInfo(map);
        showListAndDate();
    }

    /**
     * 准备调用商品清单获取安装与配送时间 方法
     * @return 获取配送时间
     */
    private String getDeliveryTime() {
        if (mShopOrderListView == null) {
            return "";
        }
        // The time lists are read from the order list view only while mergeFlag is empty or "0".
        // Each submit clears mergeFlag first, so the lists are read again for every order.
        if (TextUtils.isEmpty(mergeFlag) || "0".equals(mergeFlag)) {
            mergeFlag = mShopOrderListView.getMergeDeliverFlag();
            installTimeMap = mShopOrderListView.getSNShopOrderView().getmInstallTime();
            deliverTimeMap = mShopOrderListView.getSNShopOrderView().getDeliveryTime();
            infoList =  mShopOrderListView.getMergeDeliveryData();
        }

        StringBuffer sb = new StringBuffer();
        // deliverTimeMap is keyed by the group's position in infoList, while installTimeMap is
        // keyed by orderitemsId. Keep both keyings in step with the order list view that fills
        // them.
        if(infoList != null && infoList.size() > 0) {
            int infoSize = infoList.size();
            for(int i=0; i<infoSize; i++) {
                Map<String, JSONDataHolder> iteratorMap = infoList.get(i);
                // Each group supplies defDelDate and defDelTime. Each non-GIFT item adds one entry
                // of the form "delTime<id>_undefined_<delivery>_<install>@", with empty fields
                // where no time applies.
                List<Map<String, JSONDataHolder>> itemsVoList = iteratorMap.get("itemsVoList").getList();
                int itemsSize = itemsVoList.size();
                for(int j=0; j<itemsSize; j++) {
                    Map<String, JSONDataHolder> mapItem = itemsVoList.get(j);
                    if(!mapItem.get("productType").getString().equals("GIFT")) {
                        String defInstallDate = mapItem.get("defInstallDate").getString();
                        String orderitemsId = mapItem.get("orderitemsId").getString();
                        String defDelDate = iteratorMap.get("defDelDate").getString();
                        String defDelTime = iteratorMap.get("defDelTime").getString();
                        defDelTime = DeliverTimeUtil.getDayTime(defDelTime);
                        // With an install date and a chosen delivery time for group i, the entry
                        // ends in the chosen install time, or "_" if none was chosen. With an
                        // install date but no chosen time, the default date, time and install date
                        // are used. Without an install date the entry ends "__@", so item "7"
                        // gives "delTime7_undefined_<time>__@".
                        if (!"".equals(defInstallDate)) { // 判断是否有安装时间
                            if (deliverTimeMap.containsKey(i)) {
                                sb.append("delTime").append(orderitemsId).append("_").append("undefined").append("_")
                                        .append(getTimeStr(deliverTimeMap.get(i))).append("_");
                                if (installTimeMap.containsKey(orderitemsId)) {
                                    sb.append(installTimeMap.get(orderitemsId));
                                } else {
                                    sb.append("_");
                                }
                                sb.append("@");
                            } else { // 拼接安装时间字段
                                sb.append("delTime").append(orderitemsId).append("_").append("undefined").append("_")
                                        .append(defDelDate).append(" ").append(defDelTime)
                                        .append("_").append(defInstallDate).append("_").append("@");
                            }
                        } else {
                            sb.append("delTime").append(orderitemsId).append("_").append("undefined").append("_");
                            if (deliverTimeMap.containsKey(i)) {
                                sb.append(getTimeStr(deliverTimeMap.get(i)));
                            } else {
                                sb.append(defDelDate).append(" ").append(defDelTime);
                            }
                            sb.append("_").append("_").append("@");
                        }
                    }
                }

            }
        }
        return sb.toString();
    }

    /**
     * Keeps the first and third parts split on spaces: "A B C" returns "A " plus getDayTime("C").
     * The input needs at least three parts.
     */
    private String getTimeStr( String  str ){
        String[] timeParts = str.split(" ");
        return timeParts[0] + " " + DeliverTimeUtil.getDayTime(timeParts[2]);
    }

    //订单传输统计
    private void statisticsOrder(OrderInfo orderInfo) {
        // Joins every product code of every shop with "_" and drops a leading nine-zero prefix, so
        // "000000000123" and "456" give "123_456". A null code adds an empty entry, and a shop
        // without a product list adds nothing.
        StringBuilder sb;
        List<BalanceProductInfo> balanceProductInfoList;
        BalanceShopInfo balanceShopInfo;
        Iterator<BalanceShopInfo> iteratorShop = mBalanceInfo.balanceShopInfoList.iterator();
        sb = new StringBuilder();
        while (iteratorShop.hasNext()) {
            balanceShopInfo = iteratorShop.next();
            balanceProductInfoList = balanceShopInfo.getProductInfoList();

            if (balanceProductInfoList != null) {
                Iterator<BalanceProductInfo> iteratorProduct = balanceProductInfoList.iterator();
                while (iteratorProduct.hasNext()) {
                    if (sb.length() > 0) {
                        sb.append("_");
                    }
                    BalanceProductInfo balanceProductInfo = iteratorProduct.next();
                    String productCode = balanceProductInfo.getProductCode();
                    if (productCode == null) {
                        productCode = "";
                    }
                    if (productCode.startsWith("000000000")) {
                        productCode = productCode.substring(9, productCode.length());
                    }
                    sb.append(productCode);
                }
            }
        }

        StatisticsProcessor.setOrder(orderInfo.orderId, sb.toString());
    }

    /**
     * Processes both the merged and the unmerged item lists of the delivery-time response; either
     * key may be absent.
     */
    private void setReturnInfo(Map<String,JSONDataHolder> map){
        List<Map<String, JSONDataHolder>> afterMergeInfo = null;
        if(map.containsKey("afterMergeInfo")){
            afterMergeInfo = map.get("afterMergeInfo").getList();
        }

        put(afterMergeInfo);

        List<Map<String, JSONDataHolder>> beforeMergeInfo = null;
        if(map.containsKey("beforeMergeInfo")){
            beforeMergeInfo = map.get("beforeMergeInfo").getList();
        }
        put(beforeMergeInfo);

    }

    /**
     * For each item whose orderitemsId matches a product, stores that product's return info as
     * noReasonInfo in the item map itself. Anything holding mDeliveryJson therefore sees the
     * change.
     */
    private void put(List<Map<String, JSONDataHolder>> info){
        if(info != null){
            for(Map<String, JSONDataHolder> mergeInfo : info){
                if(mergeInfo != null){
                    List<Map<String, JSONDataHolder>> itemsVoList = null;
                    if(mergeInfo.containsKey("itemsVoList")){
                        itemsVoList = mergeInfo.get("itemsVoList").getList();
                    }
                    if(itemsVoList != null){
                        for (Map<String, JSONDataHolder> item : itemsVoList) {
                            String orderitemsId = null;
                            if (item.containsKey("orderitemsId")){
                                orderitemsId = item.get("orderitemsId").getString();
                            }
                            if(orderitemsId != null) {
                                JSONDataHolder jsonDataHolder = find(orderitemsId);
                                if(jsonDataHolder != null){
                                    item.put("noReasonInfo", jsonDataHolder);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private JSONDataHolder find(String orderitemsId){
        // Searches only the first shop's products for the order item id. The matching return info
        // string is parsed into a JSONDataHolder; a parse error or no match returns null, and put
        // leaves the item unchanged.
        if (mBalanceInfo.balanceShopInfoList == null || mBalanceInfo.balanceShopInfoList.size() < 1) {
            return null;
        }
        BalanceShopInfo shopInfo = mBalanceInfo.balanceShopInfoList.get(0);
        if (shopInfo.getProductInfoList() == null || shopInfo.getProductInfoList().size() < 1) {
            return null;
        }

        List<BalanceProductInfo> productList = shopInfo.getProductInfoList();
        String str = null;
        for (BalanceProductInfo balanceProductInfo : productList) {
            if(orderitemsId.equals(balanceProductInfo.getorderItemId())){
                str = balanceProductInfo.getReturnInfo();
                break;
            }
        }
        if(str != null){
            JSONDataHolder noReasonInfo = null;
            try {
                noReasonInfo = new JSONDataHolder(str);
            } catch (JSONException e) {
                // 解析失败时返回null
            }
            return noReasonInfo;
        }
        return null;
    }

    /**
     * 获取 渠道号
     *
     * @return
     */
    private String getSaleChannel() {
        // Builds the channel string. Buy-now orders get one entry for goodsProductcode; cart
        // orders get one entry per product from getBalanceSaleChannel.
        String channelNum = "";
        SuningEBuyApplication application = SuningEBuyApplication.getInstance();
        EBuyLocation eBuyLocation = EBuyLocationManager.getManager().getLocationData();
        String cityId = eBuyLocation.cityId;
        double longitudeValue = eBuyLocation.longitude;
        double latitudeValue = eBuyLocation.latitude;
        String longitude = String.valueOf(longitudeValue);
        String latitude = String.valueOf(latitudeValue);
        // The location fields are cleared together when the city is unknown or either coordinate
        // is below 0.001. For example, longitude 0.0 gives 0.0 - 0.001 < 0, so city, longitude and
        // latitude all become empty.
        if (TextUtils.isEmpty(cityId) || longitudeValue - 0.001 < 0 || latitudeValue - 0.001 < 0) {
            cityId = "";
            longitude = "";
            latitude = "";
        }
        if (isBuyNow) {
            //商品ID|城市ID|经度|纬度|是否为条形码(00否,01是)|渠道号|门店号
            StringBuffer stringBuffer = new StringBuffer();
            String oneLevelSource = application.oneLevelSource;// 一级渠道来源
            String storeID = application.storeID;// 门店号
            String isBarcode;// 是否条形码扫描
            String channeltype = application.channeltype;// 渠道号

            if (getString(R.string.one_level_source_barcode).equals(oneLevelSource)) {
                isBarcode = "01";// 条形码扫描
            } else {
                isBarcode = "00";// 非条形码扫描
            }
            // An empty channel type gets a default from the scan type: "01" when isBarcode is
            // "01", otherwise "06".
            if (TextUtils.isEmpty(channeltype)) {
                if (isBarcode.equals("01")) {
                    channeltype = "01";
                } else {
                    channeltype = "06";// 默认非条形码渠道号为06
                }
            }
            stringBuffer.append(goodsProductcode).append("|").append(cityId).append("|").append(longitude).append("|").append(latitude).append("|").append(isBarcode).append("|").append(channeltype)
                    .append("|").append(storeID);
            channelNum = stringBuffer.toString();
        } else {
            channelNum = getBalanceSaleChannel(cityId, longitude, latitude);
        }
        return channelNum;
    }

    private String getBalanceSaleChannel(String cityId, String longitude, String latitude) {
        StringBuffer stringBuffer = new StringBuffer();
        String productCode;// 商品id
        String storeID;// 门店号
        String isBarcode;// 是否条形码扫描
        String channeltype;// 渠道号

        // Products without a stored source row are skipped. Inside a shop, ";" follows each
        // written entry except the last product's, and one more ";" goes between shops. Two shops
        // with one stored product each give "p1|...|s1;p2|...|s2".
        List<BalanceShopInfo> balanceShopInfoList = mBalanceInfo.balanceShopInfoList;
        int lenShop = balanceShopInfoList.size();
        BalanceShopInfo balanceShopInfo;
        List<BalanceProductInfo> balanceProductInfoList;
        BalanceProductInfo balanceProductInfo;
        ContentValues contentValues;
        com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao editProductSourceDao = com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao.getInstance();
        //查询商品，并且拼接参数
        for (int i = 0; i < lenShop; i++) {
            balanceShopInfo = balanceShopInfoList.get(i);
            balanceProductInfoList = balanceShopInfo.getProductInfoList();

            int lenProduct = balanceProductInfoList.size();
            for (int j = 0; j < lenProduct; j++) {
                balanceProductInfo = balanceProductInfoList.get(j);
                productCode = balanceProductInfo.getProductCode();

                contentValues = editProductSourceDao.query(balanceProductInfo.getProductCode(), balanceShopInfo.getSupplierCode());
                if (contentValues != null) {
                    storeID = (String) contentValues.get("storeID");
                    channeltype = (String) contentValues.get("channeltype");
                    isBarcode = (String) contentValues.get("isBarcode");

                    if (TextUtils.isEmpty(channeltype)) {
                        // Here isBarcode comes from the stored row, and it decides the default
                        // channel type when none was stored.
                        if (isBarcode.equals("01")) {
                            channeltype = "01";
                        } else {
                            channeltype = "06";// 默认非条形码渠道号为06
                        }

                    }
                    stringBuffer.append(productCode).append("|").append(cityId).append("|").append(longitude).append("|").append(latitude).append("|").append(isBarcode).append("|")
                            .append(channeltype).append("|").append(storeID);
                    if (j < lenProduct - 1) {
                        stringBuffer.append(";");
                    }
                }
            }
            if (i < lenShop - 1) {
                stringBuffer.append(";");
            }
        }
        return stringBuffer.toString();
    }
}
