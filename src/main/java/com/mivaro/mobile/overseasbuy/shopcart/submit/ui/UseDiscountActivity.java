/*
 * Lets the shopper pick discount coupons for an order being submitted and saves the choice back to
 * the cart. Intent extras describe the order; they drive a coupon-list query whose result arrives
 * as a Message in handleMessage. That result fills two lists, usable and unusable coupons, with
 * the coupons already added on another screen placed first. The confirm button sends the selected
 * coupons' JSON to a save request, and success ends the screen with RESULT_OK. A verification-code
 * dialog, fed with the current user info, can request an SMS code through the same handler.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.QueryCouponListProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SaveCouponInfoProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SendVerificationCodeProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCoupon;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountModel;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Shopcart2Coupon;
import com.mivaro.mobile.overseasbuy.shopcart.submit.util.VerificationDialog;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 优惠券选择的入口Activity
 */
public class UseDiscountActivity extends BaseFragmentActivity {

    private View mConfirmLayout, mConfirmButton, mEmptyLayout;

    private TextView mTvEmpty;

    private Button mBtnEmtpy;

    private ListView mUsedCoponListView, mUnUsedCopnListView;
    /**
     * Backs the usable-coupon list; its checked items become the JSON sent on confirm.
     */
    private CoponAdapter mCoponAdapter;
    private NoConponAdapter mNoConponAdapter;
    private VerificationDialog mVFTDialog;

    /**
     * Stays null when the product list or city code extra is missing, and then no coupon query is
     * ever sent.
     */
    private QueryCouponListProcessor mCouponListProcessor;

    /**
     * Keys of the form "coupon_" plus a coupon number, used to pre-check coupons and to skip
     * adding a voucher twice.
     */
    private List<String> usedCouponNoList;
    /**
     * Coupons added on another screen; they are put at the head of every usable list returned by
     * the server.
     */
    private List<DiscountCoupon> voucherCodeList;

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(final View v) {
            switch (v.getId()) {
                case R.id.btn_use_discount_confirm: // 确认使用优惠券
                    confirmUsingDiscount();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Keeps the verification dialog's user info current: on success it gets the application's user
     * info, on failure null.
     */
    private UserInvokeListener mUserInfoListener = new UserInvokeListener() {
        @Override
        public void sucess() {
            // 更新用户信息
            mVFTDialog.updateUserInfo(SuningEBuyApplication.getInstance().mUserInfo);
        }

        @Override
        public boolean fail() {
            mVFTDialog.updateUserInfo(null);
            return true;
        }
    };

    @Override
    public void handleMessage(Message msg) {
        // Each request result posts one of these codes; success and failure of the list query
        // share one handler, which acts only when msg.obj is set.
        switch (msg.what) {

            case Cart2Constants.MSG_COUPONLIST_QUERY_SUCCESS:
                onQueryCouponResult(msg);
                break;

            case Cart2Constants.MSG_COUPONLIST_QUERY_FAIL:
                onQueryCouponResult(msg);
                break;
            case Cart2Constants.MSG_USE_COUPON_SAVE_SUCCESS:
                onUseCouponSaveResult(true, msg);
                break;
            case Cart2Constants.MSG_USE_COUPON_SAVE_FAIL:
                onUseCouponSaveResult(false, msg);
                break;
            case Cart2Constants.MSG_USE_DICOUNT_VERIFICATE_SUCCESS:
                onSendVerificationCodeResult(true, msg);
                break;
            case Cart2Constants.MSG_USE_DICOUNT_VERIFICATE_FAIL:
                onSendVerificationCodeResult(false, msg);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this screen in the application's activity list when that list exists.
        if (SuningEBuyApplication.getInstance().mActivity != null) {
            SuningEBuyApplication.getInstance().mActivity.add(this);
        }
        setContentView(R.layout.shopcart_cart2_copon, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.shoppingcart_coupon_useable_pagetitle);
        setPageStatisticsTitle(R.string.shoppingcart_coupon_use_page_title);
        setTitleBackground(getResDrawable(R.drawable.title_background));
        findViewById(R.id.btn_edit).setVisibility(View.GONE);

        // initView must run first, because initData starts the query whose result writes into the
        // adapters created there.
        initView();
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        String jsonProductList = getIntent().getStringExtra("jsonProductList");
        String cityCode = getIntent().getStringExtra("cityCode");
        // Both extras are needed to build the request, so without either one the processor stays
        // null and queryCouponListData does nothing.
        if (TextUtils.isEmpty(jsonProductList) || TextUtils.isEmpty(cityCode)) {
            mCouponListProcessor = null;
        } else {
            mCouponListProcessor = new QueryCouponListProcessor(mHandler);
        }
        // 创建并初始化发送验证码对话框
        mVFTDialog = new VerificationDialog(this);
        mVFTDialog.setVerificationWatcher(mVerificationWatcher);
        // The dialog itself serves as the loader callbacks for loader id 0.
        getSupportLoaderManager().initLoader(0, null, mVFTDialog);

        // addVoucherCode, onActivityResult and onBackPressed read these two lists without null
        // checks, so the launching screen passes both extras.
        usedCouponNoList = getIntent().getStringArrayListExtra("usedCouponNoList");
        voucherCodeList = getIntent().getParcelableArrayListExtra("voucherCodeList");

        getUserInfo(mUserInfoListener);

        queryCouponListData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        setBackBtnOnClickListener(null);

        mUsedCoponListView = (ListView) findViewById(R.id.shopcart_cart2_usedcopon_list);
        mUnUsedCopnListView = (ListView) findViewById(R.id.shopcart_cart2_unusedcopon_list);

        // Usable coupons go to mCoponAdapter and unusable ones to mNoConponAdapter.
        mCoponAdapter = new CoponAdapter(this);
        mNoConponAdapter = new NoConponAdapter(this);
        mUsedCoponListView.setAdapter(mCoponAdapter);
        mUnUsedCopnListView.setAdapter(mNoConponAdapter);

        // Confirm starts disabled; onQueryCouponResult enables it only when at least one usable
        // coupon is present.
        findViewById(R.id.btn_use_discount_confirm).setEnabled(false);
        findViewById(R.id.btn_use_discount_confirm).setOnClickListener(mOnClickListener);
    }

    /**
     * 查询已添加优惠卡结果
     */
    private void onQueryCardResult(final Message msg) {
        hideInnerLoadView();
        if (msg != null && msg.obj != null) {
            @SuppressWarnings("unchecked")
            final List<DiscountModel> dataList = (List<DiscountModel>) msg.obj;

            // 是否显示空白页面
            if (dataList.isEmpty()) {
                onNotifyData(true);
            } else {
                onNotifyData(false);
            }
        }
    }

    /**
     * 是否显示空白页面
     *
     * @param isEmpty
     */
    private void onNotifyData(final boolean isEmpty) {
        if (isEmpty) {
            mConfirmLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);

            final String discountStr = getString(R.string.act_cart2_coupon);
            mTvEmpty.setText(getString(R.string.act_cart2_discount_empty, discountStr));
            mBtnEmtpy.setText(getString(R.string.act_cart2_add_discount, discountStr));
        } else {
            mConfirmLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 查询优惠券list
     */
    private void queryCouponListData() {
        // The loading view is shown only when a request is really sent, and each result path hides
        // it again.
        if (mCouponListProcessor != null) {
            displayInnerLoadView();
            String jsonProductList = getIntent().getStringExtra("jsonProductList");
            String cityCode = getIntent().getStringExtra("cityCode");
            String deliveryMode = getIntent().getStringExtra("deliveryMode");
            String payment = getIntent().getStringExtra("payment");
            String orderType = getIntent().getStringExtra("orderType");
            String jsonShop = getIntent().getStringExtra("shopJson");

            // The extras are read again on every call, so a re-query after adding a voucher sends
            // the same order data.
            mCouponListProcessor.excuteRequest(jsonProductList, cityCode, orderType, payment, deliveryMode, jsonShop);
        }
    }

    /**
     * 查询优惠券
     *
     * @param msg
     */
    private void onQueryCouponResult(final Message msg) {
        hideInnerLoadView();
        if (msg != null && msg.obj != null) {
            final Shopcart2Coupon shopcart2Coupon = (Shopcart2Coupon) msg.obj;
            final List<DiscountCoupon> models = shopcart2Coupon.getUseDiscountCoupons();
            final List<DiscountCoupon> unModels = shopcart2Coupon.getUnUsedDiscountCoupons();

            // The prepend runs before the emptiness checks, so added vouchers count as usable. For
            // example, with one added voucher and a reply of 0 usable and 2 unusable coupons,
            // models holds 1 entry and the branch that shows both lists is taken.
            addVoucherCode(models);

            // No coupons at all: only the empty page is shown, and the scroll area and confirm bar
            // are hidden.
            if (models.isEmpty() && unModels.isEmpty()) {
                findViewById(R.id.shopcart_cart2_nodata).setVisibility(View.VISIBLE);
                findViewById(R.id.shopcart_cart2_copon_scroll_layout).setVisibility(View.GONE);
                findViewById(R.id.btn_use_discount_confirm_layout).setVisibility(View.GONE);
            } else {
                findViewById(R.id.shopcart_cart2_nodata).setVisibility(View.GONE);
                findViewById(R.id.shopcart_cart2_copon_scroll_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_use_discount_confirm_layout).setVisibility(View.VISIBLE);
                // Only unusable coupons: the usable list is replaced by its own empty hint and
                // confirm stays disabled.
                if (models.isEmpty() && !unModels.isEmpty()) {
                    mNoConponAdapter.addDataSouce(unModels);
                    hideCouponListView();
                } else if (!models.isEmpty() && unModels.isEmpty()) {
                    mUsedCoponListView.setVisibility(View.VISIBLE);
                    mCoponAdapter.addDataSouce(models);
                    hideUnCouponListView();
                } else {
                    findViewById(R.id.shopcart_cart2_nodata).setVisibility(View.GONE);
                    findViewById(R.id.shopcart_cart2_used_nodata).setVisibility(View.GONE);
                    findViewById(R.id.shopcart_cart2_usedcopon_list).setVisibility(View.VISIBLE);
                    findViewById(R.id.shopcart_cart2_unusedcopon_list).setVisibility(View.VISIBLE);
                    findViewById(R.id.btn_use_discount_confirm).setEnabled(true);
                    mNoConponAdapter.addDataSouce(unModels);
                    mCoponAdapter.addDataSouce(models);
                }

                // Coupons whose keys appear in usedCouponNoList are shown as already checked.
                if (mCoponAdapter != null && mCoponAdapter.getCount() > 0) {
                    mCoponAdapter.addUseCoponChkStatus(usedCouponNoList);
                }
            }
        }
    }

    /**
     * No usable coupon can be selected, so confirm is disabled.
     */
    private void hideCouponListView() {
        findViewById(R.id.btn_use_discount_confirm).setEnabled(false);
        findViewById(R.id.shopcart_cart2_used_nodata).setVisibility(View.VISIBLE);
        findViewById(R.id.shopcart_cart2_usedcopon_list).setVisibility(View.GONE);
    }

    private void hideUnCouponListView() {
        findViewById(R.id.btn_use_discount_confirm).setEnabled(true);
        findViewById(R.id.shopcart_cart2_unusedcopon_list).setVisibility(View.GONE);
    }

    /*
     * 增加电子券以后刷新我的优惠券列表
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Any RESULT_OK is handled, whatever the requestCode.
        if (resultCode == RESULT_OK) {
            displayToast(R.string.act_cart2_add_discount_success);
            if(data!=null && data.hasExtra("usedCouponList")){
                DiscountCoupon voucherCode;
                // Only the first returned coupon is taken. A coupon numbered 123 gets the key
                // "coupon_123"; if that key is already present, neither list changes.
                ArrayList<DiscountCoupon> usedCouponList = data.getParcelableArrayListExtra("usedCouponList");
                if(usedCouponList!=null && !usedCouponList.isEmpty()){
                    voucherCode = usedCouponList.get(0);
                    String key  = "coupon_"+voucherCode.getCouponNum();
                    if(!usedCouponNoList.contains(key)) {
                        usedCouponNoList.add(key);
                        voucherCodeList.add(voucherCode);
                    }
                }
            }
            // Re-queries so the new voucher is merged into the usable list by addVoucherCode.
            queryCouponListData();
        }
    }

    /**
     * 选择优惠券提交购物车
     */
    private void confirmUsingDiscount() {
        // The JSON is built by the adapter from the checked usable coupons.
        String usedCoponJsonList = mCoponAdapter.getSelectedCouponJsonList();
        Log.e(UseDiscountActivity.class.getSimpleName(), "===the usedCoponJsonList is :" + usedCoponJsonList);
        saveUseCoupon(usedCoponJsonList);
    }

    /**
     * 保存选择的优惠券
     *
     * @param usedCoponJsonList
     */
    private void saveUseCoupon(String usedCoponJsonList) {
        // While the verification dialog is showing, the page-level loading view is not displayed.
        if (mVFTDialog == null || !mVFTDialog.isShowing()) {
            displayInnerLoadView();
        }

        // Records a click statistic for the save before the request is sent.
        StatisticsTools.setClickEvent("1211414");
        // A new processor is made for each save; it posts MSG_USE_COUPON_SAVE_SUCCESS or
        // MSG_USE_COUPON_SAVE_FAIL to mHandler.
        final SaveCouponInfoProcessor processor = new SaveCouponInfoProcessor(mHandler);
        processor.excuteRequest(usedCoponJsonList);
    }

    /**
     * 保存选择的优惠券结果
     *
     * @param isSuccess
     * @param msg
     */
    private void onUseCouponSaveResult(final boolean isSuccess, final Message msg) {
        hideInnerLoadView();
        // Set to an empty string just above, so the isEmpty check always passes and only isSuccess
        // decides the path.
        String usedCardJsonList = "";

        if (TextUtils.isEmpty(usedCardJsonList)) {
            if (isSuccess) {
                // On success the caller receives RESULT_OK with no data and this screen closes.
                setResult(RESULT_OK);
                finish();
            } else {
                String errorMessage = "";
                // On failure msg.obj carries a list of errors; only the first message is shown,
                // and a parse-error toast is used when none is given.
                if (msg.obj != null) {
                    @SuppressWarnings("unchecked")
                    final List<Cart2ErrorInfo> errorInfoList = (List<Cart2ErrorInfo>) msg.obj;
                    if (!errorInfoList.isEmpty()) {
                        errorMessage = errorInfoList.get(0).errorMessage;
                    }
                }
                if (TextUtils.isEmpty(errorMessage)) {
                    displayToast(R.string.network_parser_error);
                } else {
                    displayToast(errorMessage);
                }
            }
        }
    }

    /**
     * 发送优惠卡服务验证码
     */
    private void sendUseCardVerificationCode() {
        // Called only from the dialog's send callback; the result comes back as
        // MSG_USE_DICOUNT_VERIFICATE_SUCCESS or MSG_USE_DICOUNT_VERIFICATE_FAIL.
        if (mVFTDialog == null || !mVFTDialog.isShowing()) {
            displayInnerLoadView();
        }

        final SendVerificationCodeProcessor processor = new SendVerificationCodeProcessor(mHandler);
        processor.excuteRequest();
    }

    /**
     * 发送优惠卡服务验证码结果
     *
     * @param isSuccess
     * @param msg
     */
    private void onSendVerificationCodeResult(boolean isSuccess, Message msg) {
        hideInnerLoadView();
        if (isSuccess) {
            // A successful send opens the dialog if it is closed, then reports the result to it.
            if (!mVFTDialog.isShowing()) {
                mVFTDialog.show();
            }
            mVFTDialog.onSendVerificationResult(isSuccess);
        } else {
            String errorMessage = "";
            // A failure message is taken from a NameValuePair's value; anything else falls back to
            // the generic request error.
            if (msg.obj != null && msg.obj instanceof NameValuePair) {
                final NameValuePair errorPair = (NameValuePair) msg.obj;
                errorMessage = errorPair.getValue();
            }

            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.request_error);
            }
            displayToast(errorMessage);

            // The dialog is told about the failure only if it is already open, so a failed send
            // never opens it.
            if (mVFTDialog.isShowing()) {
                mVFTDialog.onSendVerificationResult(isSuccess);
            }
        }
    }

    /**
     * 短信验证码弹框回调
     */
    private VerificationDialog.VerificationWatcher mVerificationWatcher = new VerificationDialog.VerificationWatcher() {

        @Override
        public void onSendVerification() {
            sendUseCardVerificationCode();
        }

        @Override
        public void onConfirmVerification(final CharSequence vft) {
            // Only an empty code is acted on here, with a prompt toast.
            if (TextUtils.isEmpty(vft)) {
                displayToast(R.string.shoppingcart_phone_verify_input_prompt);
            }
        }

        @Override
        public void onCancel() {
            mVFTDialog.dismiss();
        }
    };

    /**
     * 将已添加的电子券插入到优惠券列表数据的开头
     *
     * @param dataList 优惠券的列表数据
     */
    private void addVoucherCode(final List<DiscountCoupon> dataList) {
        // Mutates the list taken from the query result, inserting the vouchers at index 0 in their
        // stored order.
        dataList.addAll(0, voucherCodeList);
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK tells the caller that vouchers exist, whether passed in the intent or added
        // here; otherwise the result is RESULT_CANCELED.
        if(voucherCodeList.size()>0){
            setResult(RESULT_OK);
        }else{
            setResult(RESULT_CANCELED, null);
        }

        finish();
    }
}
