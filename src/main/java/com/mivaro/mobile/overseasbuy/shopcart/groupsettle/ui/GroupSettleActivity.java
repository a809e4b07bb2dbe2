/*
 * Drives a checkout screen for a deposit-group order: it picks a delivery address, confirms it
 * with the server, loads the product and price, then saves an invoice title and submits the order
 * before opening payment selection. Four processors, all built in initData around the shared
 * mHandler, report back through handleMessage, which chains the steps: address confirmed, product
 * queried, invoice saved, order submitted. Address state lives in mGroupAddressBean and the
 * delivery layouts, and the product result lives in mGroupInfo and mAllPrice. The submit button is
 * enabled only by the protocol checkbox listener, which also requires a shown address and a
 * successful product query. Results from the address editor come back through onActivityResult and
 * are handled like an automatic pick.
 */
package com.mivaro.mobile.overseasbuy.shopcart.groupsettle.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.model.AddressBean;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.AddressBaseActivity;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.EditReceivingAddressActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.BGSelectPayModeActivity;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical.GroupConfirmAddressProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical.GroupQueryProductProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical.GroupSaveInvoiceProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.logical.GroupSubmitOrderProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.groupsettle.model.GroupAddressBean;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 定金团四级页面
 */
public class GroupSettleActivity extends BaseFragmentActivity implements View.OnClickListener {

    /** 选择地址 */
    public static final int GROUP_SELECT_ADDRESS = 10000;
    /** 新增地址 */
    public static final int GROUP_NEW_ADDRESS = 10001;

    /**
     * Each processor is given mHandler in initData, and its success or failure codes are handled
     * in handleMessage.
     */
    private GroupConfirmAddressProcessor mConfirmAddressProcessor;
    private GroupSaveInvoiceProcessor mSaveInvoiceProcessor;
    private GroupQueryProductProcessor mQueryProductProcessor;
    private GroupSubmitOrderProcessor mSubmitOrderProcessor;
    /** 商品所在城市*/
    private String productCityCode;

    /**
     * Created in initComponent, used for the product thumbnail and released in onDestroy.
     */
    private ImageLoader mImageLoader;
    private EditText mTickNameEdit;
    private TextView mTotalPriceTv, mAllShipPrice, mTvShouldPay, mTvShip;
    /**
     * Total of quantity times unit price as produced by getTotalPrice, for example "199.0"; it
     * starts empty and is passed unformatted as order_price to the payment screen.
     */
    private String mAllPrice = "";
    private TextView mHeadSubmitBillButton;

    private  LinearLayout mDeliverNullPromptLayout;// 收货人楼层为空时显示
    private  LinearLayout mDeliverShowLayout;// 收货人显示楼层
    private  TextView mNameText;// 收货人名字
    private  TextView mNumberText;// 手机号码
    private  TextView mAddressText;// 地址
    private  TextView mChangeAddressTv;// 收货人地址改变为空时
    /**
     * Product rows from the query result; only the first entry is ever displayed.
     */
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> mGroupProductInfos;
    /**
     * Address last chosen, automatically or through the editor, and sent for confirmation; it also
     * supplies the extras when the address editor is reopened.
     */
    private GroupAddressBean mGroupAddressBean;
    private Map<String, DefaultJSONParser.JSONDataHolder> mGroupInfo;
    private FrontGroupProductDisplay mGroupProductDisplay;

    private CheckBox mGroupProtol;
    private AlertUtil.MutableDialogAccessor mNewAddressAccessor;
    /**
     * Set true only after a product query succeeds and false after one fails; the checkbox
     * listener reads it before enabling submit.
     */
    private boolean mQuerySuccess = false;

    @Override
    public void handleMessage(Message msg) {
        // On the normal path the codes arrive in this order: address confirm success triggers the
        // product query, a click on submit saves the invoice, invoice success triggers order
        // submission, and order success opens payment.
        switch (msg.what) {
        // A login request hides the loader and tries an automatic login; if that fails, the login
        // view is shown instead.
        case SuningEbuyHandleMessage.SEND_LOGON: {
            hideInnerLoadView();
            autoLogin(mHandler);
            break;
        }
        case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
            showLoginView(mHandler);
            break;
        // 查询商品返回结果
        case SuningEbuyHandleMessage.GROUP_QUERY_PRODUCT_SUCCESS: {
            hideInnerLoadView();
            mGroupInfo = (Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj;
            displayProductInfo();
            // The flag becomes true only after the views hold the new prices; enabling submit
            // still needs the checkbox to be toggled afterwards.
            mQuerySuccess = true;
            break;
        }
        case SuningEbuyHandleMessage.GROUP_QUERY_PRODUCT_FAILER: {
            hideInnerLoadView();
            mQuerySuccess = false;
            // A failed query disables submit directly, whatever the checkbox state.
            mHeadSubmitBillButton.setEnabled(false);
            displayToast("暂不销售");
            break;
        }
        case SuningEbuyHandleMessage.GROUP_CONFIRM_ADDRESS_SUCCESS:
            // The product is queried only after an address is confirmed, so the shown price and
            // shipping follow the confirmed address.
            mQueryProductProcessor.queryProduct();
            break;
        // 提交发票返回结果
        case SuningEbuyHandleMessage.GROUP_SAVE_INVOICE_FAILER:
            hideInnerLoadView();
            // A null payload or an empty server message falls back to the fixed save-failure text.
            Map<String, DefaultJSONParser.JSONDataHolder> invoiceInfo = (Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj;
            if (invoiceInfo != null) {
                String errorMsg = invoiceInfo.get("errorMessage").getString();
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "保存发票失败";
                }
                displayToast(errorMsg);
            } else {
                displayToast("保存发票失败");
            }
            break;
        // 修改收货地址返回结果
        case SuningEbuyHandleMessage.GROUP_CONFIRM_ADDRESS_FAILER:
            hideInnerLoadView();
            Map<String, DefaultJSONParser.JSONDataHolder> map = (Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj;
            confirmAddressErrorTip(map);
            break;
        // 提交订单返回结果
        case SuningEbuyHandleMessage.GROUP_SUBMIT_ORDER_SUCCESS: {
            hideInnerLoadView();
            // The payment screen gets the order id from the server and the locally computed total,
            // not an amount returned with the order.
            String orderId = ((Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj).get("orderId").getString();
            Intent intent = new Intent(this, BGSelectPayModeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("order_price", mAllPrice);
            bundle.putString("order_id", orderId);
            intent.putExtras(bundle);
            startActivity(intent);
        }
            break;
        case SuningEbuyHandleMessage.GROUP_SUBMIT_ORDER_FAILER:
            hideInnerLoadView();
            Map<String, DefaultJSONParser.JSONDataHolder> fJson = (Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj;
            if (fJson != null && !TextUtils.isEmpty(fJson.get("errorMessage").getString())) {
                displayToast(fJson.get("errorMessage").getString());
            } else {
                displayToast("提交订单失败");
            }
            break;
        case SuningEbuyHandleMessage.GROUP_SAVE_INVOICE_SUCCESS:
            // Order submission runs only after the invoice title was saved; the submit button
            // never calls sbumitOrder directly.
            mSubmitOrderProcessor.sbumitOrder();
            break;

        default:
            // Any other message just hides the loader so the screen is not left blocked.
            hideInnerLoadView();
            break;
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settle, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.order_info);
        setBackBtnVisibility(View.VISIBLE);
        // Views must be bound before initData, because initAddress may fill and toggle them as
        // soon as the address list arrives.
        initComponent();
        initData();
    }

    protected void displayProductInfo() {
        // Expects treatyOrderDetailList to hold at least one row; row 0 alone supplies name,
        // price, quantity, delivery date and part number, from which the image URL is built.
        mGroupProductInfos = mGroupInfo.get("treatyOrderDetailList").getList();
        String shipPrice = mGroupInfo.get("shippingChargeDisplay").getString();
        Map<String, DefaultJSONParser.JSONDataHolder> info = mGroupProductInfos.get(0);
        String deliverTime = info.get("deliveryTime").getString();
        String partNumber = info.get("partNumber").getString();
        String price = info.get("price").getString();
        String productName = info.get("productName").getString();
        String productNums = info.get("quantity").getString();
        String imgUrl = SearchUtil.getProducturl(partNumber);
        // Example: quantity "2" and price "99.5" give "199.0", which showPriceAndShip then formats
        // for both total fields.
        mAllPrice = getTotalPrice(productNums, price);

        showPriceAndShip(shipPrice, mAllPrice);

        // The delivery date from the server gets a fixed daytime window appended.
        mGroupProductDisplay.mTvDelierTime.setText(deliverTime + " 09:00-18:00");

        mGroupProductDisplay.mTvProductName.setText(productName);
        // The quantity label is left untouched when the server sends no quantity.
        if (!TextUtils.isEmpty(productNums)) {
            mGroupProductDisplay.mTvProductNum.setText("数量：" + productNums);
        }
        mGroupProductDisplay.mTvProductPrice.setText("￥" + formatePrice(price));
        mGroupProductDisplay.mTvShipPrice.
                setText("￥" + formatePrice(shipPrice));
        mImageLoader.loadImage(imgUrl, mGroupProductDisplay.mImgProduct, R.drawable.default_background_small);
        mGroupProductDisplay.setProductInfo(info);
    }

    private void initComponent(){
        mImageLoader = new ImageLoader(this);
        mTickNameEdit = (EditText) findViewById(R.id.group_ticket_name_edit);
        mTotalPriceTv = (TextView) findViewById(R.id.group_totalPrice);
        mAllShipPrice = (TextView) findViewById(R.id.group_tv_all_ship_price);
        mHeadSubmitBillButton = (TextView) findViewById(R.id.group_submit_order_info);
        mDeliverNullPromptLayout = (LinearLayout) findViewById(R.id.group_deliver_info_null_prompt_layout);
        mDeliverShowLayout = (LinearLayout) findViewById(R.id.group_deliver_info_show_layout);
        mChangeAddressTv = (TextView) findViewById(R.id.group_deliver_info_null_prompt);
        mNameText = (TextView) findViewById(R.id.group_userName);
        mNumberText = (TextView) findViewById(R.id.group_phoneNumber);
        mAddressText = (TextView) findViewById(R.id.group_userAddress);
        mTvShouldPay = (TextView) findViewById(R.id.group_should_pay);
        mTvShip = (TextView) findViewById(R.id.group_tv_ship);
        mGroupProtol = (CheckBox) findViewById(R.id.group_protocol);
        mGroupProductDisplay = new FrontGroupProductDisplay(this);

        mHeadSubmitBillButton.setOnClickListener(this);
        mDeliverNullPromptLayout.setOnClickListener(this);
        mDeliverShowLayout.setOnClickListener(this);
        mGroupProtol.setOnCheckedChangeListener(checkedChangeListener);

        // Submit starts disabled; only the protocol checkbox listener turns it on later.
        mHeadSubmitBillButton.setEnabled(false);
    }

    private void initData(){
        // City of the product, used to pick an address in the same city and passed on to the
        // address editor; if the extra is missing it stays null and no address can match.
        productCityCode = getIntent().getStringExtra("cityCode"); // 商品所在地
        LogX.i("定金团四级页面城市id=======", productCityCode + "********");
        mConfirmAddressProcessor = new GroupConfirmAddressProcessor(mHandler);
        mSaveInvoiceProcessor = new GroupSaveInvoiceProcessor(mHandler);
        mQueryProductProcessor = new GroupQueryProductProcessor(mHandler);
        mSubmitOrderProcessor = new GroupSubmitOrderProcessor(mHandler);
        // Runs last, because a matching address starts confirmation through
        // mConfirmAddressProcessor, which must already exist.
        initAddress();
    }


    private void showPriceAndShip(String shipPrice, String shouldPay){
        // The same should-pay amount fills both the bottom total and the summary line; shipping is
        // shown only as a separate figure and is not added to the amount here.
        mTvShouldPay.setText(getResources().getString(
                R.string.price_flag)
                + formatePrice(shouldPay));
        mTotalPriceTv.setText(getResources().getString(
                R.string.price_flag)
                + formatePrice(shouldPay));
        mAllShipPrice.setText(
                "含运费￥"
                        + formatePrice(shipPrice));

        mTvShip.setText("+￥" + formatePrice(shipPrice));
    }


    public CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Checking enables submit only when the empty-address prompt is hidden and the product
            // query has succeeded; any other state, or unchecking, disables it. The state is
            // evaluated only on a toggle, so a query finishing later does not enable the button
            // until the box is toggled again.
            if(isChecked){
                if(mDeliverNullPromptLayout.getVisibility() != View.VISIBLE && mQuerySuccess){
                    mHeadSubmitBillButton.setEnabled(true);
                }else {
                    mHeadSubmitBillButton.setEnabled(false);
                }
            } else {
                mHeadSubmitBillButton.setEnabled(false);
            }

        }
    };
    /**
     * 验证收获地址是否为空
     */
    private boolean verifyAddressEmpty(String... addressInfo){
        int length = addressInfo.length;
        // Returns false at the first null or empty argument and true otherwise, so true means
        // every field is present; with no arguments it returns true.
        for (int i = 0; i < length; i++) {
            if (TextUtils.isEmpty(addressInfo[i])) {
                return false;
            }
        }
        return true;
    }
    /**
     * 新增收货人放到全局变量
     */
    private void addNewAddress(String addressNo, String addressContent, String cityCode,
                               String districtId, String TownId, String name, String phoneNum, String province,String provinceName,
                               String cityName,String districtName,String townName,String address){
        // Does nothing when the shared address list is null. Otherwise the address is inserted at
        // index 0 with no check against existing addressNo values, so returning the same address
        // twice adds two entries.
        if(SuningEBuyApplication.getInstance().addressBeanList != null){
            AddressBean ab = new AddressBean();
            ab.addressNo = addressNo;
            ab.addressContent = addressContent;
            ab.city = cityCode;
            ab.district = districtId;
            ab.town = TownId;
            ab.recipient = name;
            ab.tel = phoneNum;
            ab.province = province;
            ab.provinceName = provinceName;
            ab.cityName = cityName;
            ab.districtName = districtName;
            ab.townName = townName;
            ab.address = address;

            SuningEBuyApplication.getInstance().addressBeanList.add(0,ab);
        }

    }

    /**
     * 返回
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both request codes are handled the same way: the returned extras become the current
        // address and are confirmed. RESULT_DELETE, whichever request it answers, clears the shown
        // address.
        switch (resultCode) {
        case Activity.RESULT_OK:
            if (GROUP_SELECT_ADDRESS == requestCode) {
                LogX.i("选择地址返回成功=====", "===========");
                dealAddressData(data);
            }
            if(GROUP_NEW_ADDRESS == requestCode){
                LogX.i("新建地址返回成功=====", "===========");
                dealAddressData(data);
            }
            break;
        // 收获地址为空时处理
        case AddressBaseActivity.RESULT_DELETE:
            showEmptyAddressPrompt();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 显示提示dialog
     */
    private void displayNewAddressDialog() {
        // Confirming opens the address editor in new-address mode; cancelling does nothing and
        // leaves the empty-address prompt shown.
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到新建地址页面
                startNewAddressActivity();
            }
        };
        // 取消按钮监听器
        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        mNewAddressAccessor = (AlertUtil.MutableDialogAccessor) AlertUtil.registerMutableDialogAccessor(this,
                posListener, negListener);
        AlertUtil.displayTitleMessageDialog(this, mNewAddressAccessor, null,
                getResources().getString(R.string.shoppingcart_deliver_new_address_prompt),
                getResources().getString(R.string.pub_confirm),
                getResources().getString(R.string.pub_cancel));
    }

    protected void onDestroy() {
        super.onDestroy();
        // Releases the image loader created in initComponent.
        mImageLoader.destory();
    }

    /**
     * 显示无地址提示信息
     */
    private void showEmptyAddressPrompt() {
        // Unchecking the protocol box and disabling submit keep the order from going out until an
        // address is shown and the box is checked again; mGroupAddressBean itself is not cleared
        // here.
        mNameText.setText("");
        mNumberText.setText("");
        mAddressText.setText("");
        mDeliverShowLayout.setVisibility(View.GONE);
        mDeliverNullPromptLayout.setVisibility(View.VISIBLE);
        mChangeAddressTv.setVisibility(View.VISIBLE);
        mGroupProtol.setChecked(false);
        mHeadSubmitBillButton.setEnabled(false);

    }

    /**
     * 初始化显示收货人地址，自动选中第一条与商品同城的地址
     */
    private void initAddress() {

        // getAddressInfo is inherited; its sucess() callback chooses the first address with name,
        // phone, detail, id and city all set and whose city equals productCityCode, then confirms
        // it with the server.
        getAddressInfo(new UserInvokeListener() {
            @Override
            public void sucess() {
                LogX.i("GroupSettleActivity===", "取地址列表和定金团四级页面相同城市的地址===" + productCityCode);
                if (SuningEBuyApplication.getInstance().addressBeanList != null
                        && SuningEBuyApplication.getInstance().addressBeanList.size() > 0
                        ) {
                    boolean isSameAddress = false;
                    int size = SuningEBuyApplication.getInstance().addressBeanList.size();
                    for (int i = 0; i < size; i++) {
                        AddressBean ab = SuningEBuyApplication.getInstance().addressBeanList.get(i);
                        String deliverName = ab.recipient;
                        String deliverPhone = ab.tel;
                        String addressDetail = ab.address;
                        String addressId = ab.addressNo;
                        String cityCode = ab.city;
                        String districtId = ab.district;
                        String townId = ab.town;
                        String districeName = ab.districtName;
                        String townName = ab.townName;
                        String provinceId = ab.province;
                        String provinceName = ab.provinceName;
                        String cityName = ab.cityName;
                        String addressContent = ab.addressContent;
                        LogX.i("deliverName>>>", deliverName);
                        LogX.i("deliverPhone>>>", deliverPhone);
                        LogX.i("addressDetail>>>", addressDetail);
                        LogX.i("addressId>>>", addressId);
                        LogX.i("cityCode>>>", cityCode);
                        LogX.i("districtId>>>", districtId);
                        LogX.i("townId>>>", townId);
                        LogX.i("districeName>>>", districeName);
                        LogX.i("townName>>>", townName);
                        LogX.i("provinceId>>>", provinceId);
                        LogX.i("addressContent>>>", addressContent);
                        // 验证地址是否为空 && 地址是否与商品在同一城市
                        if(verifyAddressEmpty(deliverName, deliverPhone, addressDetail, addressId, cityCode)
                                && cityCode.equals(productCityCode)){

                            // The first matching entry wins; the method returns right after
                            // starting confirmation, so later entries are never examined.
                            mGroupAddressBean = new GroupAddressBean();
                            mDeliverShowLayout.setVisibility(View.VISIBLE);
                            mDeliverNullPromptLayout.setVisibility(View.GONE);
                            mChangeAddressTv.setVisibility(View.GONE);

                            mNameText.setText(deliverName);
                            mNumberText.setText(deliverPhone);
                            mAddressText.setText(addressDetail);
                            // The recipient name is prefilled as the invoice title, which the user
                            // may edit before submitting.
                            mTickNameEdit.setText(deliverName);

                            mGroupAddressBean.setAddressDetail(addressContent);
                            mGroupAddressBean.setAddressId(addressId);
                            mGroupAddressBean.setCityId(cityCode);
                            mGroupAddressBean.setDistrictId(districtId);
                            mGroupAddressBean.setCellPhone(deliverPhone);
                            // The single phone number fills both the cell and telephone fields of
                            // the bean.
                            mGroupAddressBean.setTelePhone(deliverPhone);
                            mGroupAddressBean.setUserName(deliverName);
                            mGroupAddressBean.setTownId(townId);
                            mGroupAddressBean.setDistrictName(districeName);// 区县名称
                            mGroupAddressBean.setTownName(townName);
                            mGroupAddressBean.setProvinceId(provinceId);
                            mGroupAddressBean.setProvinceName(provinceName);
                            mGroupAddressBean.setCityName(cityName);
                            confirmAddressRequest(mGroupAddressBean);
                            return;
                        }else {
                            isSameAddress = false;
                        }
                    }
                    // Reached only when no entry matched: the screen shows the empty prompt and
                    // offers to create an address.
                    if(!isSameAddress){
                        showEmptyAddressPrompt();

                        displayNewAddressDialog();
                        LogX.i("新建地址===", "222222222");
                        return;
                    }
                } else {
                    // A null or empty address list takes the same route as a list with no matching
                    // entry.
                    showEmptyAddressPrompt();
                    displayNewAddressDialog();
                    LogX.i("新建地址===", "44444444");
                }
            }
        });
    }

    private void confirmAddressRequest(GroupAddressBean groupAddressBean) {
        // Tests the field rather than the argument; every caller passes mGroupAddressBean, so both
        // are the same object. The loader shown here is hidden later in the message chain, by a
        // failure or by the product query result.
        if (mGroupAddressBean != null) {
            mConfirmAddressProcessor.confirmAddress(groupAddressBean);
            displayInnerLoadView();
        } else {
            displayToast(R.string.shoppingcart_deliver_address_format_wrong_prompt);
            showEmptyAddressPrompt();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.group_deliver_info_null_prompt_layout:
            startNewAddressActivity();
            break;
        // 选择某收获地址
        case R.id.group_deliver_info_show_layout:
            startAddressActivity();
            break;
        case R.id.group_submit_order_info://发票
            // The title is trimmed before both the empty test and validation, so a title of only
            // spaces counts as empty.
            String ticktName = mTickNameEdit.getText().toString().trim();
            if(!TextUtils.isEmpty(ticktName)){
                // 验证发票
                if(checkInvoiceName(ticktName)){
                    displayInnerLoadView();
                    // The invoice save result then drives order submission in handleMessage.
                    mSaveInvoiceProcessor.saveInvoice(ticktName);
                } else {
                    displayToast(R.string.shoppingcart_ticket_name_format_wrong_prompt);
                }
            }else{
                displayToast("请确认发票头是否填写！");
            }

            break;
        }
    }

    /**
     * 跳转到收获地址选择页面
     */
    public void startAddressActivity() {
        // Sets the application-wide isNewAddress flag to 1 for this selection path; the
        // new-address path sets 2.
        SuningEBuyApplication.getInstance().isNewAddress = 1;
        Intent intent = new Intent(this, EditReceivingAddressActivity.class);
        intent.putExtra("productCityCode", productCityCode);
        intent.putExtra("from", "from_settle");

        // The current address is passed so the editor can start from it; without one, only the
        // product city and the origin tag are sent.
        if (mGroupAddressBean != null) {
            intent.putExtra("cityCode", mGroupAddressBean.getCityId());
            intent.putExtra("name", mGroupAddressBean.getUserName());
            intent.putExtra("addressContent", mGroupAddressBean.getAddressDetail());
            intent.putExtra("addressId", mGroupAddressBean.getAddressId());
            intent.putExtra("province", mGroupAddressBean.getProvinceId());
            intent.putExtra("district", mGroupAddressBean.getDistrictId());
            intent.putExtra("town", mGroupAddressBean.getTownId());
            intent.putExtra("phonenumber", mGroupAddressBean.getTelePhone());
            intent.putExtra("provinceName", mGroupAddressBean.getProvinceName());
            intent.putExtra("cityName", mGroupAddressBean.getCityName());
            intent.putExtra("districtName", mGroupAddressBean.getDistrictName());//区县名称
            intent.putExtra("townName", mGroupAddressBean.getTownName());
        }
        startActivityForResult(intent, GROUP_SELECT_ADDRESS);
    }

    public void dealAddressData(Intent data) {
        // Reads the extras the editor returns: "address" is shown on screen, while
        // "addressContent" goes into the bean as the detail, matching what startAddressActivity
        // sends out as addressContent.
        String name = data.getStringExtra("name");
        String phonenumber = data.getStringExtra("phonenumber");
        String addressDetail = data.getStringExtra("address");
        String addressId = data.getStringExtra("addressNo");
        String cityCode = data.getStringExtra("cityCode");
        String provinceId = data.getStringExtra("province");
        String districtId = data.getStringExtra("district");
        String townId = data.getStringExtra("town");
        String districtName = data.getStringExtra("districtName");
        String townName = data.getStringExtra("townName");
        String provinceName = data.getStringExtra("provinceName");
        String cityName = data.getStringExtra("cityName");
        String addressContent = data.getStringExtra("addressContent");

        mDeliverShowLayout.setVisibility(View.VISIBLE);
        mDeliverNullPromptLayout.setVisibility(View.GONE);
        mChangeAddressTv.setVisibility(View.GONE);

        mNameText.setText(name);
        mNumberText.setText(phonenumber);
        mAddressText.setText(addressDetail);
        mTickNameEdit.setText(name);

        mGroupAddressBean = new GroupAddressBean();
        mGroupAddressBean.setAddressDetail(addressContent);
        mGroupAddressBean.setAddressId(addressId);
        mGroupAddressBean.setCityId(cityCode);
        mGroupAddressBean.setDistrictId(districtId);
        mGroupAddressBean.setCellPhone(phonenumber);
        mGroupAddressBean.setTelePhone(phonenumber);
        mGroupAddressBean.setUserName(name);
        mGroupAddressBean.setTownId(townId);
        mGroupAddressBean.setDistrictName(districtName);// 区县名称
        mGroupAddressBean.setTownName(townName);
        mGroupAddressBean.setProvinceId(provinceId);
        mGroupAddressBean.setProvinceName(provinceName);
        mGroupAddressBean.setCityName(cityName);
        // Confirmation triggers the product query again, so prices refresh for the new address.
        confirmAddressRequest(mGroupAddressBean);
        // The returned address is also pushed onto the front of the shared list, for both selected
        // and newly created addresses.
        addNewAddress(addressId, addressContent, cityCode, districtId, townId, name, phonenumber, provinceId,
                provinceName, cityName, districtName, townName, addressDetail);
    }

    /**
     * 跳转到新建地址页面
     */
    private void startNewAddressActivity() {
        SuningEBuyApplication.getInstance().isNewAddress = 2;
        Intent newAddressIntent = new Intent();
        newAddressIntent.putExtra("from", "from_settle");
        newAddressIntent.putExtra("productCityCode", productCityCode);
        newAddressIntent.setClass(GroupSettleActivity.this, EditReceivingAddressActivity.class);
        startActivityForResult(newAddressIntent, GROUP_NEW_ADDRESS);
    }

    public String formatePrice(String price) {
        String temp;
        // Null, empty or the literal text "null" show as 0.00; anything else goes through
        // FunctionUtils.formatPriceString.
        if (price == null || price.length() < 1 || price.equals("null")) {
            temp = "0.00";
        } else {
            temp = FunctionUtils.formatPriceString(price, 3, 2, ',');
            // A separator placed right after the minus sign is removed, so "-,123.00" becomes
            // "-123.00".
            if (temp.startsWith("-,")) {
                temp = temp.replace("-,", "-");
            }
        }
        return temp;
    }

    /**
     * 计算商品总价（数量乘单价）
     *
     * @param productNums 数量
     * @param price 单价
     * @return 总价
     */
    public String getTotalPrice(String productNums, String price) {
        double rtnPrice = 0;
        String totalPrice = "";
        // An empty quantity or an empty price yields an empty string, which formatePrice shows as
        // 0.00. A non-integer quantity such as "1.5" makes Integer.parseInt throw
        // NumberFormatException. The product is a double turned into text, so 2 × 99.5 gives
        // "199.0".
        if (!TextUtils.isEmpty(productNums)) {
            int num = Integer.parseInt(productNums);
            if (!TextUtils.isEmpty(price)) {
                rtnPrice = num * Double.parseDouble(price);
                totalPrice = rtnPrice + "";
            }
        }
        return totalPrice;
    }

    /**
     * 修改收货地址失败
     * @param map
     */
    public void confirmAddressErrorTip(Map<String, DefaultJSONParser.JSONDataHolder> map) {
        if (map != null) {
            String errorCode = "";
            // A missing key leaves its string empty, which leads to the fallback message.
            if (map.containsKey("errorCode")) {
                errorCode = map.get("errorCode").getString();
            }
            String errorMsg = "";
            if (map.containsKey("errorMessage")) {
                errorMsg = map.get("errorMessage").getString();
            }
            // Both branches show the same thing, the server message when present and the fallback
            // text otherwise, so the cantsale code does not change the outcome.
            if (errorCode.equals("cantsale")) {
                if (!TextUtils.isEmpty(errorMsg))
                    displayToast(errorMsg);
                else
                    displayToast(SuningFunctionUtils.getString(R.string.act_shopping_cart2_address_faliler_tip));
            } else {
                if (!TextUtils.isEmpty(errorMsg))
                    displayToast(errorMsg);
                else
                    displayToast(SuningFunctionUtils.getString(R.string.act_shopping_cart2_address_faliler_tip));
            }
        } else {
            displayToast(SuningFunctionUtils.getString(R.string.act_shopping_cart2_address_faliler_tip));
        }
    }

    /***
     * 校验发票内容
     */
    public boolean checkInvoiceName(String ticketname) {
        // A title passes only when no listed special character occurs, its length is 2 to 32
        // characters inclusive, and the full-width brackets balance. The length is measured on the
        // title passed in.
        String tickName = ticketname;
        // Example: "（A" has length 2 and no listed character, but its brackets do not balance, so
        // the bracket check returns true and the title is rejected.
        if (this.checkTicketName(tickName) == false && tickName.length() >= 2 && tickName.length() <= 32) {
            if(!checkTicketNameBracket(tickName)){
                return true;
            }else{
                return false;
            }
        } else {
            return false;
        }
    }
    /**
     * 判断输入的发票关键字（）数量是否不同
     */
    private Boolean checkTicketNameBracket(String nameStr) {
        // Counts pieces after splitting, not brackets. String.split keeps a leading empty piece
        // but drops trailing ones, so the endsWith and indexOf checks add one back where a bracket
        // sits at an end. Example "A（B）": the left split gives [A, B）] = 2, and the right split
        // gives [A（B] = 1, plus 1 for the trailing ） = 2; the counts are equal, so the result is
        // false.
        String[] leftParts = nameStr.split("[\\（]");
        int leftCount = leftParts.length;

        String[] rightParts = nameStr.split("[\\）]");
        int rightCount = rightParts.length;

        // A title made only of （ characters splits into no pieces at all, so this restores one for
        // the leading bracket.
        if (nameStr.indexOf("（") == 0 && leftCount == 0) {
            leftCount++;
        }
        if (nameStr.endsWith("（")) {
            leftCount++;
        }
        if (nameStr.indexOf("）") == 0) {
            rightCount++;
        }
        if (nameStr.endsWith("）")) {
            rightCount++;
        }

        // Returns true when the adjusted counts differ, which makes checkInvoiceName reject the
        // title.
        if (leftCount == rightCount) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * 判断是否有特殊字符
     */
    private Boolean checkTicketName(CharSequence nameStr) {
        // The pattern is compiled on each call. find() reports true if any single character of the
        // class occurs anywhere, including ASCII round brackets and the space character;
        // full-width round brackets are not in the class and are checked by checkTicketNameBracket
        // instead.
        Pattern patternInvoice = Pattern.compile("[·~`!@#$%^&{}\\\\\\<\\>+\\[\\]\\(\\) ·『』《》【】〖〗  」「]");
        Matcher nameCheck = patternInvoice.matcher(nameStr);
        if (nameCheck.find()) {
            return true;
        } else {
            return false;
        }
    }
}
