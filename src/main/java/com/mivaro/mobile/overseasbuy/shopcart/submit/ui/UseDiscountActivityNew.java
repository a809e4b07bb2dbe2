/*
 * Lets the shopper choose coupons and shopping cards for an order being submitted, then saves the
 * choice on the server. init reads the already used card and coupon numbers, VIP cards and voucher
 * codes from the launching Intent, builds the expandable list adapter, and starts the coupon query
 * only when a product list and city code were passed. Request processors report back through
 * mHandler, and handleMessage routes each result code to its callback. Confirming saves coupons
 * first. Once that save returns, selected cards are saved either at once (VIP cards only) or after
 * SMS verification through VerificationDialog, and the screen finishes with RESULT_OK on success.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.QueryCardListProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.QueryCouponListProcessorNew;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SaveCardInfoProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SaveCouponInfoProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SendVerificationCodeProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCard;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCouponNew;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountModel;
import com.mivaro.mobile.overseasbuy.shopcart.submit.util.VerificationDialog;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/* 选择优惠劵和购物卡*/
public class UseDiscountActivityNew extends BaseFragmentActivity implements AbsListView.OnScrollListener {
    /**
     * Shows the grouped coupons or cards; once data loads, group clicks are consumed so every
     * group stays expanded.
     */
    private ExpandableListView mELVDiscount;
    private UseDiscountAdapterNew mDiscountAdapter;
    private VerificationDialog mVFTDialog;
    private View mEmptyLayout, mConfirmLayout, mFootView;
    private TextView mTvEmpty;
    private Button mBtnEmtpy, mConfirmButton;
    private RadioGroup mRGDiscount;
    private List<DiscountModel> mCardDataList,mCouponDataList;
    /**
     * Numbers already applied to the order, passed in by the caller; a non-empty list sends
     * confirm down the save path even when nothing new is selected.
     */
    private List<String> usedCardNoList, usedCouponNoList;
    /**
     * Voucher codes passed in and replaced by onActivityResult; a non-empty list keeps the coupon
     * list visible when the query returns nothing, and makes back press return RESULT_OK.
     */
    private ArrayList<DiscountCouponNew> voucherCodeList;
    /**
     * VIP cards from the Intent, inserted ahead of any card query result by addVipCard.
     */
    private ArrayList<DiscountCard> vipCardList;
    /**
     * Null when the productList or cityCode extra is missing; queryCouponListData then does
     * nothing and no loading view is shown.
     */
    private QueryCouponListProcessorNew mCouponListProcessor;

    @Override
    public void handleMessage(Message msg) {

        // Both coupon query codes go to onQueryCouponResult, which reads the list from msg.obj
        // either way; the save and verification handlers receive the success flag explicitly.
        switch (msg.what) {
            case Cart2Constants.MSG_COUPONLIST_QUERY_SUCCESS:
                onQueryCouponResult(msg);
                break;
            case Cart2Constants.MSG_COUPONLIST_QUERY_FAIL:
                onQueryCouponResult(msg);
                break;
            case Cart2Constants.MSG_USE_CARD_SAVE_SUCCESS:
                onUseCardSaveResult(true, msg);
                break;
            case Cart2Constants.MSG_USE_CARD_SAVE_FAIL:
                onUseCardSaveResult(false, msg);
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
        }
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the confirm button is wired to this listener; other ids fall through.
            switch (v.getId()) {

                case R.id.btn_use_discount_confirm:
                    confirmUsingDiscount();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers this activity in the application's mActivity collection when that collection
        // exists.
        if (SuningEBuyApplication.getInstance().mActivity != null) {
            SuningEBuyApplication.getInstance().mActivity.add(this);
        }

        setContentView(R.layout.activity_cart2_use_discount, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.shoppingcart_coupon_useable_pagetitle);
        //统计页面
        setPageStatisticsTitle(R.string.shoppingcart_coupon_use_page_title);
        setTitleBackground(getResDrawable(R.drawable.title_background));
        // Must run after setContentView, because init looks up views from that layout.
        init();
    }

    @SuppressWarnings("deprecation")
    private void init() {
        setBackBtnOnClickListener(null);
        findViewById(R.id.btn_edit).setVisibility(View.VISIBLE);
        TextView tvAdd = (TextView) findViewById(R.id.btn_edit);
        tvAdd.setVisibility(View.GONE);
        mELVDiscount = (ExpandableListView) findViewById(R.id.elv_use_discount);

        mVFTDialog = new VerificationDialog(this);
        mVFTDialog.setVerificationWatcher(mVerificationWatcher);
        // The dialog serves as the loader callbacks, so the loader manager drives it under loader
        // id 0.
        this.getSupportLoaderManager().initLoader(0, null, mVFTDialog);

        usedCardNoList = getIntent().getStringArrayListExtra("usedCardNoList");
        usedCouponNoList = getIntent().getStringArrayListExtra("usedCouponNoList");
        vipCardList = getIntent().getParcelableArrayListExtra("vipCardList");
        voucherCodeList = getIntent().getParcelableArrayListExtra("voucherCodeList");

        // Card support defaults to true when the caller leaves this extra out.
        boolean isSupportCard = getIntent().getBooleanExtra("isSupportCard", true);
        // The footer reuses the group row layout, hides the card label and shows an end-of-list
        // message; it starts hidden and onScroll toggles it afterwards.
        mFootView = LayoutInflater.from(this).inflate(R.layout.list_item_use_discount_group, null);
        mFootView.findViewById(R.id.tv_udl_card_group).setVisibility(View.GONE);
        ((TextView)mFootView.findViewById(R.id.tv_udl_coupon_group)).setText("到底了，没有券了");
        mELVDiscount.addFooterView(mFootView);
        mFootView.setVisibility(View.GONE);
        mDiscountAdapter = new UseDiscountAdapterNew(this, isSupportCard, usedCardNoList, usedCouponNoList);


        mELVDiscount.setAdapter(mDiscountAdapter);
        mELVDiscount.setOnScrollListener(this);

        mCardDataList = new ArrayList<DiscountModel>();
        mCouponDataList = new ArrayList<DiscountModel>();

        String productList = getIntent().getStringExtra("productList");
        String cityCode = getIntent().getStringExtra("cityCode");

        if (TextUtils.isEmpty(productList) || TextUtils.isEmpty(cityCode)) {
            mCouponListProcessor = null;
        } else {
            mCouponListProcessor = new QueryCouponListProcessorNew(mHandler, getIntent());
        }

        mConfirmLayout = findViewById(R.id.fl_use_discount_confirm);
        mConfirmButton = (Button) findViewById(R.id.btn_use_discount_confirm);
        mConfirmButton.setOnClickListener(mOnClickListener);

        mEmptyLayout = findViewById(R.id.ll_cart2_ud_empty);
        mEmptyLayout.setVisibility(View.GONE);

        // Fetches user info so the verification dialog can be filled; the listener passes the
        // application's user info on success or null on failure.
        getUserInfo(mUserInfoListener);// 获取用户信息

        queryCouponListData();
    }

    @SuppressWarnings("deprecation")
    private void setSelectedTextSize(boolean isCouponSelected) {

        SuningEBuyApplication application = SuningEBuyApplication.getInstance();

        float textSize1 =
                application.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_30px);
        float textSize2 =
                application.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px);

        TextView mRBCoupon = (TextView) findViewById(R.id.rb_discount_coupon);
        mRBCoupon.setTextSize(TypedValue.COMPLEX_UNIT_PX, isCouponSelected ? textSize1 : textSize2);

        TextView mRBCard = (TextView) findViewById(R.id.rb_discount_card);
        mRBCard.setTextSize(TypedValue.COMPLEX_UNIT_PX, isCouponSelected ? textSize2 : textSize1);
    }

    /**
     * 查询购物卡列表
     */
    private void queryCardListData() {
        displayInnerLoadView();
        // The old card list is cleared before the request so the result is not appended to stale
        // entries.
        mCardDataList.clear();

        QueryCardListProcessor processor = new QueryCardListProcessor(mHandler);
        processor.excuteRequest();
    }

    private void onQueryCardResult(Message msg) {
        hideInnerLoadView();
        // A null message or payload only hides the loading view and leaves the current content
        // unchanged.
        if (msg == null || msg.obj == null) {
            return;
        }

        @SuppressWarnings("unchecked")
        List<DiscountModel> dataList = (List<DiscountModel>) msg.obj;
        // VIP cards are prepended before the emptiness check, so whenever vipCardList has entries
        // the empty layout is not shown.
        addVipCard(dataList);
        if (dataList.isEmpty()) {
            onNotifyData(true);
        } else {
            mFootView.setVisibility(View.GONE);
            onNotifyData(false);
            mCardDataList.addAll(dataList);
            mDiscountAdapter.updateData(mCardDataList, null, usedCardNoList , DiscountModel.TYPE_CARD);

            expandAllGroup();
            // Returning true consumes the group click, so the user cannot collapse the groups
            // expanded just above.
            mELVDiscount.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });

        }
    }

    /**
     * Reads the group count from the adapter, so it has to run after updateData for the new groups
     * to be expanded.
     */
    private void expandAllGroup() {
        int groupCount = mDiscountAdapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mELVDiscount.expandGroup(i);
        }
    }

    private void onNotifyData(boolean isEmpty) {
        // Only the empty case changes views; passing false leaves visibility as it is and never
        // restores a hidden list.
        if (isEmpty) {
            mELVDiscount.setVisibility(View.GONE);
            mConfirmLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 查询优惠券列表
     */
    private void queryCouponListData() {
        if (mCouponListProcessor != null) {
            displayInnerLoadView();
            mCouponDataList.clear();
            mCouponListProcessor.excuteRequest();
        }
    }

    /**
     * Mirrors onQueryCardResult for coupons but takes no VIP cards and also hands the voucher
     * codes to the adapter.
     */
    private void onQueryCouponResult(Message msg) {
        hideInnerLoadView();
        if (msg == null || msg.obj == null) {
            return;
        }

        @SuppressWarnings("unchecked")
        List<DiscountModel> dataList = (List<DiscountModel>) msg.obj;
        // The empty layout appears only when both the query result and the passed-in vouchers are
        // empty; for example, 0 results with 2 vouchers still shows the list holding those 2
        // vouchers.
        if (dataList.isEmpty() && voucherCodeList.isEmpty()) {
            onNotifyData(true);
        } else {
            onNotifyData(false);
            mCouponDataList.addAll(dataList);
            mDiscountAdapter.updateData(mCouponDataList, voucherCodeList, usedCouponNoList, DiscountModel.TYPE_COUPON);
            expandAllGroup();
            mELVDiscount.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                    return true;
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply carrying usedCouponList is handled, and requestCode is not
        // checked.
        if (resultCode == RESULT_OK && data != null && data.hasExtra("usedCouponList")) {
            ArrayList<DiscountCouponNew> usedCouponList = data.getParcelableArrayListExtra("usedCouponList");
            // Both lists are cleared and refilled from the same returned coupons so they stay in
            // step; a null or empty reply leaves both empty.
            usedCouponNoList.clear();
            voucherCodeList.clear();
            if ( null != usedCouponList &&  !usedCouponList.isEmpty()){
                for (DiscountCouponNew voucherCode : usedCouponList) {
                    usedCouponNoList.add(voucherCode.couponNum);
                    voucherCodeList.add(voucherCode);
                }
            }
        }
    }

    /**
     * The coupon step comes first. If no coupon is selected or used, cards decide the outcome: no
     * cards finishes with RESULT_OK, VIP cards only are saved with an empty code, and any other
     * card selection opens the verification dialog.
     */
    private void confirmUsingDiscount() {
        String usedCouponJsonList = mDiscountAdapter.getSelectedCouponJsonList();
        if (TextUtils.isEmpty(usedCouponJsonList) && (null == usedCouponNoList || usedCouponNoList.isEmpty())) {
            String usedCardJsonList = mDiscountAdapter.getSelectedCardJsonList();
            if (TextUtils.isEmpty(usedCardJsonList) && (null == usedCardNoList || usedCardNoList.isEmpty())) {
                setResult( RESULT_OK );
                finish();
            }else if( mDiscountAdapter.isOnlySelectedVipCard()){
                saveUseCard( "" );
            }else if ( null == mVFTDialog || !mVFTDialog.isShowing()) {
                mVFTDialog.show();
            }
        } else {
            // The card step, if any, continues from onUseCouponSaveResult after this save answers.
            saveUseCoupon(usedCouponJsonList);
        }
    }

    private void saveUseCard(String verificationCode) {
        // The loading view is shown only while the dialog is hidden, so it does not cover the
        // dialog.
        if (null == mVFTDialog || !mVFTDialog.isShowing()) {
            displayInnerLoadView();
        }

        StatisticsTools.setClickEvent("1211406");
        String usedCardJsonList = mDiscountAdapter.getSelectedCardJsonList();
        SaveCardInfoProcessor processor = new SaveCardInfoProcessor(mHandler);
        // An empty verificationCode is sent on the VIP-only path; otherwise it is the text typed
        // in the dialog.
        processor.excuteRequest(verificationCode, usedCardJsonList);
    }

    private void onUseCardSaveResult(boolean success, Message msg) {
        hideInnerLoadView();
        if (success) {
            setResult( RESULT_OK );
            finish();

        } else {
            // On failure msg.obj is read as a list of Cart2ErrorInfo and the first entry's message
            // is used; if there is none, a generic parse-error toast is shown.
            String errorMessage = "";
            if (msg.obj != null) {
                @SuppressWarnings("unchecked")
                List<Cart2ErrorInfo> errorInfoList = (List<Cart2ErrorInfo>) msg.obj;

                if (!errorInfoList.isEmpty()) {
                    errorMessage = errorInfoList.get(0).errorMessage;
                }
            }
            if (TextUtils.isEmpty(errorMessage)) {
                displayToast(R.string.network_parser_error);
            } else {
                displayToast(errorMessage);
            }

            // The dialog receives the same message, which may be empty when the generic toast was
            // used.
            mVFTDialog.onConfirmVerificationFail(errorMessage);
        }
    }

    private void saveUseCoupon(String usedCouponJsonList) {
        if (null == mVFTDialog || !mVFTDialog.isShowing()) {
            displayInnerLoadView();
        }

        StatisticsTools.setClickEvent("1211414");
        SaveCouponInfoProcessor processor = new SaveCouponInfoProcessor(mHandler);
        processor.excuteRequest(usedCouponJsonList);
    }

    private void onUseCouponSaveResult(boolean success, Message msg) {
        hideInnerLoadView();
        // Card selection is read only after the coupon save answers. With no cards selected or
        // used, the coupon result ends the flow. Otherwise the card step below starts whether the
        // coupon save succeeded or failed.
        String usedCardJsonList = mDiscountAdapter.getSelectedCardJsonList();

        if (TextUtils.isEmpty(usedCardJsonList) && ( null == usedCardNoList || usedCardNoList.isEmpty())) {
            if (success) {
                // On success msg.obj may carry a prompt string, which is shown as a toast before
                // finishing.
                if (null != msg.obj && msg.obj instanceof String){
                    String prompt = (String) msg.obj;
                    if( !TextUtils.isEmpty( prompt )){
                        displayToast( prompt );
                    }
                }
                setResult( RESULT_OK );
                finish();
            } else {
                String errorMessage = "";
                if (msg.obj != null) {
                    @SuppressWarnings("unchecked")
                    List<Cart2ErrorInfo> errorInfoList = (List<Cart2ErrorInfo>) msg.obj;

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
        } else if ( mDiscountAdapter.isOnlySelectedVipCard()){
            saveUseCard( "" );
        }else if ( null == mVFTDialog || !mVFTDialog.isShowing()) {
            mVFTDialog.show();
        }


    }

    /**
     * Triggered by the dialog's send action; the result arrives through handleMessage as the
     * verificate success or fail code.
     */
    private void sendUseCardVerificationCode() {
        if (null == mVFTDialog || !mVFTDialog.isShowing()) {
            displayInnerLoadView();
        }

        SendVerificationCodeProcessor processor = new SendVerificationCodeProcessor(mHandler);
        processor.excuteRequest();
    }

    private void onSendVerificationCodeResult(boolean isSuccess, Message msg) {
        hideInnerLoadView();
        if (isSuccess) {
            // The dialog is shown if the send came while it was hidden, then told that the code
            // went out.
            if (!mVFTDialog.isShowing()) {
                mVFTDialog.show();
            }
            mVFTDialog.onSendVerificationResult(true);
        } else {
            String errorMessage = "";
            // A failure payload is expected as a NameValuePair whose value is the message;
            // anything else falls back to the request_error string.
            if (null != msg.obj && msg.obj instanceof NameValuePair) {
                NameValuePair errorPair = (NameValuePair) msg.obj;
                errorMessage = errorPair.getValue();
            }
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = getString(R.string.request_error);
            }

            displayToast(errorMessage);
            // The dialog is told of the failure only while it is visible; otherwise the toast
            // alone reports it.
            if (mVFTDialog.isShowing()) {
                mVFTDialog.onSendVerificationResult(false);
            }
        }
    }

    private BaseFragmentActivity.UserInvokeListener mUserInfoListener = new BaseFragmentActivity.UserInvokeListener() {

        @Override
        public void sucess() {
            // Passes the application's current user info to the dialog once the fetch succeeds.
            mVFTDialog.updateUserInfo(SuningEBuyApplication.getInstance().mUserInfo);
        }

        @Override
        public boolean fail() {
            mVFTDialog.updateUserInfo(null);
            return true;
        }
    };

    private VerificationDialog.VerificationWatcher mVerificationWatcher = new VerificationDialog.VerificationWatcher() {

        @Override
        public void onSendVerification() {
            sendUseCardVerificationCode();
        }

        @Override
        public void onConfirmVerification(CharSequence vft) {
            // Empty input only shows a prompt and sends nothing; any other text is used as the
            // verification code.
            if (TextUtils.isEmpty(vft)) {
                displayToast(R.string.shoppingcart_phone_verify_input_prompt);
            } else {
                saveUseCard(vft.toString());
            }
        }

        @Override
        public void onCancel() {
            mVFTDialog.dismiss();
        }
    };

    private void addVipCard(List<DiscountModel> dataList) {
        // Inserts at index 0, so VIP cards come first; the caller's list is changed in place.
        dataList.addAll(0, vipCardList);
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK when voucher codes remain and RESULT_CANCELED otherwise, finishing in
        // both cases.
        if (voucherCodeList.size() > 0){
            setResult( RESULT_OK );
        }else {
            setResult( RESULT_CANCELED, null );
        }
        finish();
    }

    private UseDiscountAdapterNew.OnCouponSelectedListener mCouponSelectedListener = new UseDiscountAdapterNew.OnCouponSelectedListener() {

        @Override
        public void updateDiscount( double discount ) {
            updateBtnText( discount );
        }

    };

    /**
     * 计算折扣金额更新按钮
     */
    private void updateBtnText( double discount ) {
        // A nonzero discount is formatted through StringUtil.formatePrice into the
        // coupon_confirm_discount label; exactly 0.0 restores the plain confirm text.
        if( discount != 0.0 ){
            String  discountPrice = StringUtil.formatePrice(String.valueOf(discount));
            mConfirmButton.setText( getString( R.string.coupon_confirm_discount, discountPrice) );
        }else{
            mConfirmButton.setText( R.string.pub_confirm );
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The footer is hidden when every item fits on screen and shown when some are off screen;
        // for example, 5 visible of 5 total hides it, while 5 of 12 shows it.
        if( visibleItemCount == totalItemCount ){
            mFootView.setVisibility(View.GONE);
        } else {
            mFootView.setVisibility(View.VISIBLE);
        }
    }
}
