/*
 * Lets the shopper pick coupons and gift cards for a checkout, then submits the choice and returns
 * it to the calling screen with updated totals. Lists arrive in two chained GiftCouponProcessor
 * requests: handleMessage turns the usable reply into checkbox rows and then asks for the unusable
 * list, which is drawn read-only. Checkbox listeners keep mHashMapSelectedCoupon, keyed by coupon
 * id, in step with helper lists and a map. Those helpers enforce the exclusion rules between
 * exclusive coupons, platform-only coupons and per-shop coupons. On confirm, selected cash cards
 * first need a verification code entered in VerificationDialog; useCoupons then turns the map into
 * numbered intent extras for SaveCardOrCouponsProcessor, and afterSaveCouponOrCard sets the result
 * and finishes.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.CouponModel;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.logical.AcquireCheckingcodeProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.GiftCouponProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.SaveCardOrCouponsProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.util.VerificationDialog;
import com.mivaro.mobile.overseasbuy.shopcart.submit.util.VerificationDialog.VerificationWatcher;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements OnClickListener so a single onClick handles the section toggles, both add buttons and
 * confirm.
 */
public class DiscountCouponUseActivity extends BaseFragmentActivity implements OnClickListener {
    public static final int SHOPPINGCART_RECOMMEND_PHONE_BARCODE = 201;
    /**
     * Request code used when opening DiscountCouponAddActivity; onActivityResult reloads on any
     * RESULT_OK without comparing it.
     */
    public static final int ADD_COUPON_BARCODE = 202;
    /**
     * Arrow drawables for the section buttons: downArrow (indicator_close) marks a collapsed
     * section, upArrow (indicator_open) an expanded one.
     */
    private Drawable upArrow;
    private Drawable downArrow;
    private Button mUseableTicket;
    private Button mUnUseableTicket;
    private Button mBtnEmtpy;
    private TextView mTvEmpty;
    private LinearLayout mUseableCouponLayout;
    private LinearLayout mUnUseableCouponLayout;
    private LinearLayout mGiftCardLayout;
    /**
     * Starts as the caller's previous selection and is emptied once that is restored into the map;
     * dealCoupons appends voucher codes to it, and useCoupons rebuilds it as the list returned
     * under mListSelectedCoupon.
     */
    private ArrayList<CouponModel> mSelectedCouponList;
    /**
     * Current selection keyed by coupon id; useCoupons submits exactly this, and dealCoupons and
     * dealCshopCoupons pre-check any row whose id is already present.
     */
    private Map<String, CouponModel> mHashMapSelectedCoupon = new HashMap<String, CouponModel>();
    /**
     * Voucher-code coupons from the usable list; when non-empty, pressing back submits the
     * selection instead of just closing.
     */
    private ArrayList<CouponModel> mVoucherCodeList = new ArrayList<CouponModel>();
    /**
     * Checked CASHCARD coupons only; a non-empty list makes confirm ask for a verification code
     * first.
     */
    private List<CouponModel> mSelectedCardList = new ArrayList<CouponModel>();// 已选择的卡券

    private RadioGroup mRGSelect;
    private View mCouponPager;
    private View mGiftCardPager;
    private View mEmptyLayout;
    private View mUseableCouponEmpty;
    private View mConfirmLayout;

    /**
     * Usable gift coupons; the checkbox tags set in dealCoupons are indexes into this list, so it
     * must stay the same while those rows are shown.
     */
    private List<CouponModel> mGiftCouponList;
    private List<CouponModel> mInvalidGiftCouponList;
    private List<Map<String, JSONDataHolder>> mCCouponList;
    private List<Map<String, JSONDataHolder>> mInvalidCCouponList;
    /**
     * Flattened C-shop coupons from every shop group; checkbox tags set in dealCshopCoupons are
     * indexes into this list.
     */
    private List<CouponModel> mCShopCouponList;
    /**
     * Vendor code to the checked checkbox of that shop, so at most one C-shop coupon per shop is
     * tracked as checked.
     */
    private HashMap<String, CheckBox> mCCouponCheckBoxMap = new HashMap<String, CheckBox>();
    /**
     * Checked coupons whose platFormUse is 1; these are not allowed to stay checked together with
     * any C-shop coupon.
     */
    private ArrayList<CheckBox> mPlatFormCouponCheckBoxList = new ArrayList<CheckBox>();
    /**
     * Checked coupons whose exclusive flag is 1.
     */
    private ArrayList<CheckBox> mExclusiveCouponCheckBoxList = new ArrayList<CheckBox>();
    /**
     * Replaced on every list request, so it refers to the processor of the latest request.
     */
    private GiftCouponProcessor mGiftCouponProcessor;
    /**
     * Read from the isCOrder extra and sent as 1 or 0 with each list request.
     */
    private boolean mISCOrder;// C店结算标志
    private VerificationDialog mVFTDialog;// 校验码
    /**
     * Code typed into the dialog; useCoupons sends it once, as validateCode, with the first cash
     * card.
     */
    private String mVft;// 校验码

    @Override
    public void handleMessage(Message msg) {
        // Every reply ends a request, so the loading view is hidden before dispatching.
        hideInnerLoadView();
        switch (msg.what) {
            case SuningEbuyHandleMessage.MSG_SAVE_CARD_OR_COUPONS_SUCCESS:
                afterSaveCouponOrCard(msg, true);
                break;
            case SuningEbuyHandleMessage.MSG_SAVE_CARD_OR_COUPONS_FAIL:
                afterSaveCouponOrCard(msg, false);
                break;
            case SuningEbuyHandleMessage.GET_GIFT_COUPON_SUCCESS:
                // msg.obj must be a String here; 1 takes the unusable-list branch, any other value
                // the usable-list branch.
                if (((String) msg.obj).equals("1")) {
                    showInvalidCoupons();
                    delUnUseableCoupleNum();
                    // Calls the tab listener directly for the current tab so the pager or the
                    // empty layout matches the rows just drawn.
                    int checkedId = mRGSelect.getCheckedRadioButtonId();
                    mCheckedChangeListener.onCheckedChanged(mRGSelect, checkedId);
                    // performClick on a collapsed usable section expands it, flips its arrow and
                    // sets the empty hint.
                    if (checkedId == R.id.rb_discount_coupon && mUseableCouponLayout.getVisibility() == View.GONE) {
                        mUseableTicket.performClick();
                    }
                } else {
                    // Usable rows are built first so that delUseableCoupleNum counts them.
                    dealCoupons();
                    dealCshopCoupons();
                    delUseableCoupleNum();
                    // If both sections are still empty, the panes are left as they are.
                    if (!isCouponEmpty()) {
                        int checkedId = mRGSelect.getCheckedRadioButtonId();
                        mCheckedChangeListener.onCheckedChanged(mRGSelect, checkedId);
                        if (checkedId == R.id.rb_discount_coupon && mUseableCouponLayout.getVisibility() == View.GONE)
                            mUseableTicket.performClick();
                    }
                    // The unusable list is requested only here, after the usable rows exist, so
                    // the two requests run one after the other.
                    getCouponGiftCardList(false);
                }
                break;
            case SuningEbuyHandleMessage.GET_GIFT_COUPON_FAILURE:
                displayToast(R.string.shoppingcart_get_suningcoupon_fail_prompt);
                break;
            case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                // Reloads both lists in the same way as returning from the add screen.
                addCouponBackRefresh();
                break;
            case SuningEbuyHandleMessage.SEND_LOGON:
                showLoginView(mHandler);
                break;
            case SuningEbuyHandleMessage.AQUIRE_CODE_SUCCESS:
                onSendVerificationCodeResult(true, msg);
                break;
            case SuningEbuyHandleMessage.AQUIRE_CODE_FAILURE:
                onSendVerificationCodeResult(false, msg);
                break;
            default:
                break;
        }
    }

    private void afterSaveCouponOrCard(Message msg, boolean isSuccess) {
        hideInnerLoadView();
        if (isSuccess) {
            // A success reply whose obj is not a JSONObject sets no result and leaves the screen
            // open.
            if (msg.obj != null && msg.obj instanceof JSONObject) {
                JSONObject data = (JSONObject) msg.obj;
                Intent intent = new Intent();
                // 返回物品券时，需要设置下已选择
                if (data.has("giftCouponList") && data.optJSONArray("giftCouponList").length() > 0) {
                    // When the server returns gift coupons, those parsed models replace the local
                    // selection in the result; null array entries are skipped.
                    ArrayList<CouponModel> usedGiftCoupons = new ArrayList<CouponModel>();
                    JSONArray usedCouponArray = data.optJSONArray("giftCouponList");
                    for (int i = 0; i < usedCouponArray.length(); i++) {
                        JSONObject couponJson = usedCouponArray.optJSONObject(i);
                        if (couponJson != null) {
                            usedGiftCoupons.add(new CouponModel(couponJson));
                        }
                    }
                    intent.putParcelableArrayListExtra("mListSelectedCoupon", usedGiftCoupons);
                } else {
                    // Otherwise the result is rebuilt from mHashMapSelectedCoupon by useCoupons.
                    intent = useCoupons();
                }
                // The reply's totals are added to whichever intent was built before the screen
                // closes.
                setResult(RESULT_OK, getBalanceInfo(intent, data));
                finish();
            }
        } else {
            // A failure with arg1 equal to 1 closes the screen with no result and no message.
            if (msg.arg1 == 1) {
                finish();
            } else {
                String errorDesc = null;
                if (msg.obj != null) {
                    errorDesc = String.valueOf(msg.obj);
                }
                // Empty or missing error text falls back to the parser error string.
                if (TextUtils.isEmpty(errorDesc)) {
                    errorDesc = getString(R.string.network_parser_error);
                }
                displayToast(errorDesc);
                // Selected cards mean the save came through the verification dialog, so the dialog
                // is told the code was rejected, with the same text.
                if (mSelectedCardList.size() > 0) {
                    mVFTDialog.onConfirmVerificationFail(errorDesc);
                }
            }
        }
    }

    private Intent getBalanceInfo(Intent intent, JSONObject data) {
        if (data != null) {
            // Each total defaults to 0 when absent; null data returns the intent unchanged.
            String shouldPay = data.optString("shouldPay", "0");
            // A value containing E, as a number printed in exponent form such as 1.5E2 would, is
            // passed through StringUtil.convertToNormal first; a value like 99.5 is stored as it
            // is.
            if (shouldPay.contains("E")) {
                shouldPay = StringUtil.convertToNormal(shouldPay);
            }
            intent.putExtra("shouldPay", shouldPay);
            intent.putExtra("portage", data.optString("portage", "0"));
            intent.putExtra("productPrice", data.optString("productPrice", "0"));
            intent.putExtra("orderDiscount", data.optString("orderDiscount", "0"));
        }
        return intent;
    }

    private RadioGroup.OnCheckedChangeListener mCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Both branches hide the other tab's pager, then show either the list with the confirm
            // bar or the empty layout, whose message and button name this tab's kind.
            if (checkedId == R.id.rb_discount_coupon) {
                mGiftCardPager.setVisibility(View.GONE);
                if (isCouponEmpty()) {
                    mCouponPager.setVisibility(View.GONE);
                    mConfirmLayout.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    String discountStr = getString(R.string.act_cart2_coupon);
                    mTvEmpty.setText(getString(R.string.act_cart2_discount_empty, discountStr));
                    mBtnEmtpy.setText(getString(R.string.act_cart2_add_discount, discountStr));
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    mCouponPager.setVisibility(View.VISIBLE);
                    mConfirmLayout.setVisibility(View.VISIBLE);
                }
                // The statistics event is recorded on every call, including the direct calls from
                // handleMessage.
                setSelectedTextSize(true);
                StatisticsTools.setClickEvent("1211409");
            } else {// R.id.rb_discount_card

                // Any id other than the coupon tab is treated as the card tab.
                mCouponPager.setVisibility(View.GONE);
                if (isGiftCardEmtpy()) {
                    mGiftCardPager.setVisibility(View.GONE);
                    mConfirmLayout.setVisibility(View.GONE);
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    String discountStr = getString(R.string.act_cart2_gif_card);
                    mTvEmpty.setText(getString(R.string.act_cart2_discount_empty, discountStr));
                    mBtnEmtpy.setText(getString(R.string.act_cart2_add_discount, discountStr));
                } else {
                    mEmptyLayout.setVisibility(View.GONE);
                    mGiftCardPager.setVisibility(View.VISIBLE);
                    mConfirmLayout.setVisibility(View.VISIBLE);
                }
                setSelectedTextSize(false);
                StatisticsTools.setClickEvent("1211403");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_coupon_use, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.shoppingcart_coupon_useable_pagetitle);
        setPageStatisticsTitle(R.string.shoppingcart_coupon_use_page_title);

        // initComponent runs first because the reply to the request sent by initData uses the
        // views and the dialog it sets up.
        initComponent();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so any successful child result shows the success toast
        // and reloads.
        if (resultCode == RESULT_OK) {
            displayToast(R.string.act_cart2_add_discount_success);
            addCouponBackRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ticket_useable:
                // Opening an empty usable section shows the no-coupon hint in its place; closing
                // always hides the hint.
                if (mUseableCouponLayout.getVisibility() == View.VISIBLE) {
                    mUseableCouponLayout.setVisibility(View.GONE);
                    mUseableCouponEmpty.setVisibility(View.GONE);
                    mUseableTicket.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null);
                } else {
                    mUseableCouponLayout.setVisibility(View.VISIBLE);
                    if (mUseableCouponLayout.getChildCount() == 0) {
                        mUseableCouponEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mUseableCouponEmpty.setVisibility(View.GONE);
                    }
                    mUseableTicket.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrow, null);
                }
                StatisticsTools.setClickEvent("1211412");
                break;
            case R.id.btn_ticket_unuseable:
                // The unusable section toggles the same way but has no empty hint.
                if (mUnUseableCouponLayout.getVisibility() == View.VISIBLE) {
                    mUnUseableTicket.setCompoundDrawablesWithIntrinsicBounds(null, null, downArrow, null);
                    mUnUseableCouponLayout.setVisibility(View.GONE);
                } else {
                    mUnUseableTicket.setCompoundDrawablesWithIntrinsicBounds(null, null, upArrow, null);
                    mUnUseableCouponLayout.setVisibility(View.VISIBLE);
                }
                StatisticsTools.setClickEvent("1211413");
                break;
            case R.id.btn_cart2_empty:
            case R.id.btn_edit: // 添加
                // The empty-page button and the title-bar add button both open the add screen,
                // passing the active tab as discount_type.
                Intent intent = new Intent(this, DiscountCouponAddActivity.class);
                boolean isCouponSelected = mRGSelect.getCheckedRadioButtonId() == R.id.rb_discount_coupon;
                String type = isCouponSelected ? "discount_coupon" : "discount_card";
                StatisticsTools.setClickEvent(isCouponSelected ? "1211410" : "1211404");
                intent.putExtra("discount_type", type);
                startActivityForResult(intent, ADD_COUPON_BARCODE);
                break;
            case R.id.btn_card_confirm:// 确认使用
                onConfirmClick();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // With voucher codes present, leaving submits the selection with isBackCheck true.
        // afterSaveCouponOrCard then closes the screen on success or on a failure with arg1 1, and
        // otherwise stays open with an error toast.
        if (mVoucherCodeList != null && mVoucherCodeList.size() > 0) {
            saveCoupons(true);
        } else {
            finish();
        }
    }

    private void initComponent() {
        // 返回按钮
        setBackBtnOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button goes through onBackPressed, so the voucher-code check
                // applies there too.
                onBackPressed();
            }
        });
        downArrow = getResources().getDrawable(R.drawable.indicator_close);
        upArrow = getResources().getDrawable(R.drawable.indicator_open);

        TextView tvAdd = (TextView) findViewById(R.id.btn_edit);
        tvAdd.setVisibility(View.VISIBLE);
        tvAdd.setText(R.string.act_cart2_add);
        tvAdd.setOnClickListener(this);

        mCouponPager = findViewById(R.id.sv_coupon_pager);
        mUseableCouponLayout = (LinearLayout) findViewById(R.id.useable_ticket_layout_add);
        // Both sections start collapsed; handleMessage expands the usable one after a load.
        mUseableCouponLayout.setVisibility(View.GONE);
        mUseableCouponEmpty = findViewById(R.id.tv_ticket_useable_none);
        mUseableCouponEmpty.setVisibility(View.GONE);
        mUseableTicket = (Button) findViewById(R.id.btn_ticket_useable);
        mUseableTicket.setOnClickListener(this);
        mUnUseableCouponLayout = (LinearLayout) findViewById(R.id.unuseable_ticket_layout_add);
        mUnUseableCouponLayout.setVisibility(View.GONE);
        mUnUseableTicket = (Button) findViewById(R.id.btn_ticket_unuseable);
        mUnUseableTicket.setOnClickListener(this);
        mGiftCardPager = findViewById(R.id.gift_card_llayout);
        // The card pager stays hidden until the tab listener shows it.
        mGiftCardPager.setVisibility(View.GONE);
        mGiftCardLayout = ((LinearLayout) findViewById(R.id.gift_card_list_view_llayout));

        // 空界面
        mEmptyLayout = findViewById(R.id.ll_cart2_ud_empty);
        mEmptyLayout.setVisibility(View.GONE);
        mTvEmpty = (TextView) mEmptyLayout.findViewById(R.id.tv_cart2_empty_msg);
        mBtnEmtpy = (Button) mEmptyLayout.findViewById(R.id.btn_cart2_empty);
        mBtnEmtpy.setOnClickListener(this);
        // 确认按钮
        mConfirmLayout = findViewById(R.id.rl_card_confirm);
        findViewById(R.id.btn_card_confirm).setOnClickListener(this);
        // 优惠券和卡切换
        mRGSelect = (RadioGroup) findViewById(R.id.rg_use_discount);
        mRGSelect.setOnCheckedChangeListener(mCheckedChangeListener);
        // 校验码
        mVFTDialog = new VerificationDialog(this);
        mVFTDialog.setVerificationWatcher(mVerificationWatcher);
        // The dialog also serves as the callbacks of this activity's loader 0.
        getSupportLoaderManager().initLoader(0, null, mVFTDialog);
        // Fetches user info; the listener passes it to the dialog, or null on failure.
        getUserInfo(mUserInfoListener);
    }

    private UserInvokeListener mUserInfoListener = new UserInvokeListener() {

        @Override
        public void sucess() {
            mVFTDialog.updateUserInfo(SuningEBuyApplication.getInstance().mUserInfo);
        }

        @Override
        public boolean fail() {
            mVFTDialog.updateUserInfo(null);
            return true;
        }
    };

    private void setSelectedTextSize(boolean isCouponSelected) {
        SuningEBuyApplication application = SuningEBuyApplication.getInstance();
        // getDimensionPixelSize already returns pixels, so the sizes are applied with
        // COMPLEX_UNIT_PX to avoid scaling twice; the selected tab gets text_size_30px and the
        // other text_size_26px.
        float textSize1 = application.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_30px);
        float textSize2 = application.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px);
        ((TextView) findViewById(R.id.rb_discount_coupon)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                isCouponSelected ? textSize1 : textSize2);
        ((TextView) findViewById(R.id.rb_discount_card)).setTextSize(TypedValue.COMPLEX_UNIT_PX,
                isCouponSelected ? textSize2 : textSize1);
    }

    private void initData() {
        mISCOrder = getIntent().getBooleanExtra("isCOrder", false);
        // The caller's previous selection; a missing extra becomes an empty list.
        mSelectedCouponList = getIntent().getParcelableArrayListExtra("mListSelectedCoupon");
        if (mSelectedCouponList == null) {
            mSelectedCouponList = new ArrayList<CouponModel>();
        }
        if (!mSelectedCouponList.isEmpty()) {
            int size = mSelectedCouponList.size();
            // 恢复选择
            for (int i = 0; i < size; i++) {
                CouponModel couponModel = mSelectedCouponList.get(i);
                String type = couponModel.getType();
                // 不为校验码和推荐码
                if (!"VOUCHERCODE".equals(type) && !"myRecommendCode".equals(type)) {
                    mHashMapSelectedCoupon.put(couponModel.getId(), couponModel);
                }
            }
            // Cleared once restored, since dealCoupons appends to it and useCoupons rebuilds it.
            mSelectedCouponList.clear();
        }
        mVoucherCodeList.clear();
        // Starts the chain with the usable list.
        getCouponGiftCardList(true);
    }

    private void getCouponGiftCardList(boolean isUsable) {
        String isUnUseable;
        // isUsable true sends 0 as the unusable flag, false sends 1.
        if (isUsable) {
            isUnUseable = "0";
        } else {
            isUnUseable = "1";
        }
        // Without an active network nothing is requested and no loading view appears; a toast is
        // the only effect.
        if (NetUtils.getActiveNetwork(this) != null) {
            mGiftCouponProcessor = new GiftCouponProcessor(mHandler);
            mGiftCouponProcessor.getValidCoupons("10051", mISCOrder ? "1" : "0", isUnUseable);
            displayInnerLoadView();
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }
    /**
     * 是否没有优惠券
     */
    private boolean isCouponEmpty() {
        // Counts rendered rows in both sections, so the answer only holds after the lists have
        // been drawn.
        boolean useableEmpty = mUseableCouponLayout.getChildCount() == 0;
        boolean unUseableEmpty = mUnUseableCouponLayout.getChildCount() == 0;
        return useableEmpty && unUseableEmpty;
    }

    /**
     * 是否没有卡
     */
    private boolean isGiftCardEmtpy() {
        return mGiftCardLayout.getChildCount() == 0;
    }

    private void addCouponBackRefresh() {

        // Clears rendered rows and helper lists so the reload rebuilds them.
        // mHashMapSelectedCoupon is kept, so previously checked ids come back checked, and the
        // unusable section is cleared by showInvalidCoupons when its reply arrives.
        if (NetUtils.getActiveNetwork(this) != null) {
            getCouponGiftCardList(true);
            // Emptied because dealCoupons appends voucher codes to it, which would otherwise pile
            // up across reloads.
            mSelectedCouponList.clear();
            mGiftCardPager.setVisibility(View.GONE);
            mGiftCardLayout.removeAllViews();
            mUseableCouponLayout.removeAllViews();
            mGiftCardLayout.invalidate();
            mUseableCouponLayout.invalidate();
            mSelectedCardList.clear();
            mVoucherCodeList.clear();
            mExclusiveCouponCheckBoxList.clear();
            mPlatFormCouponCheckBoxList.clear();
            mCCouponCheckBoxMap.clear();
            displayInnerLoadView();
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    private void dealCoupons() {
        // The old list is emptied, then replaced by the processor's result; a null or empty result
        // adds no rows.
        if (mGiftCouponList != null) {
            mGiftCouponList.clear();
        }
        mGiftCouponList = mGiftCouponProcessor.getCoupons();
        if (mGiftCouponList == null || mGiftCouponList.size() == 0) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        int couponCardSize = mGiftCouponList.size();
        for (int i = 0; i < couponCardSize; i++) {
            CouponModel couponModel = mGiftCouponList.get(i);
            // Voucher codes are display-only: the checkbox is invisible, usedAmount is shown
            // instead of balance, and they go to mSelectedCouponList and mVoucherCodeList rather
            // than the map.
            if ("VOUCHERCODE".equals(couponModel.getType())) {
                mSelectedCouponList.add(couponModel);
                mVoucherCodeList.add(couponModel);
                /* 校验码 */
                View checkBoxView = inflater.inflate(R.layout.view_coupon_check_box_bottom_line, null);
                CheckBox mCheckBox = (CheckBox) checkBoxView.findViewById(R.id.coupon_check_box);
                mCheckBox.setVisibility(View.INVISIBLE);
                TextView itemPrice = (TextView) checkBoxView.findViewById(R.id.coupon_item_price);
                TextView itemName = (TextView) checkBoxView.findViewById(R.id.coupon_item_name);
                TextView itemTime = (TextView) checkBoxView.findViewById(R.id.coupon_item_uneffective_time);
                itemPrice.setText(StringUtil.formatePrice(couponModel.getUsedAmount()));
                String name = couponModel.getName();
                itemName.setText(name);
                String dateString = getString(R.string.shoppingcart_uneffective_prompt) + couponModel.getEndDate();
                itemTime.setText(dateString);
                mUseableCouponLayout.addView(checkBoxView);

            } else {
                View checkBoxView;
                // Cash and VIP cards use the card layout and end up in the card tab; every other
                // type goes to the usable coupon section.
                if ("CASHCARD".equals(couponModel.getType()) || "VIPCARD".equals(couponModel.getType())) {
                    checkBoxView = inflater.inflate(R.layout.view_cart2_card, null);
                } else {
                    checkBoxView = inflater.inflate(R.layout.view_coupon_check_box_bottom_line, null);
                }
                final CheckBox mCheckBox = (CheckBox) checkBoxView.findViewById(R.id.coupon_check_box);
                // The tag is the index i in mGiftCouponList, which the listener uses to find this
                // row's model.
                mCheckBox.setTag(i);
                TextView itemPrice = (TextView) checkBoxView.findViewById(R.id.coupon_item_price);
                TextView itemName = (TextView) checkBoxView.findViewById(R.id.coupon_item_name);
                TextView itemTime = (TextView) checkBoxView.findViewById(R.id.coupon_item_uneffective_time);
                itemPrice.setText(StringUtil.formatePrice(couponModel.getBalance()));
                String name = couponModel.getName();
                // A cash card named 0 gets the gift card label and any other name the book gift
                // card label; POINT and VIPCARD rows get fixed labels.
                if ("CASHCARD".equals(couponModel.getType())) {
                    if (name.equals("0")) {
                        name = getString(R.string.shoppingcart_gift_card_prompt);
                    } else {
                        name = getString(R.string.shoppingcart_book_gift_card_prompt);
                    }
                } else if ("POINT".equals(couponModel.getType())) {
                    name = getString(R.string.shoppingcart_integration_exchange_ticket_prompt);
                } else if ("VIPCARD".equals(couponModel.getType())) {
                    name = getString(R.string.shoppingcart_vip_card_prompt);
                }
                // 恢复之前的选择
                if (mHashMapSelectedCoupon.containsKey(couponModel.getId())) {
                    // Restored rows are checked before the listener is attached further down, so
                    // it does not fire; the helper lists are filled here by hand instead. VIPCARD
                    // is never added to mSelectedCardList, so it never leads to verification.
                    mCheckBox.setChecked(true);
                    if (couponModel.getType().equals("CASHCARD")) {
                        mSelectedCardList.add(couponModel);
                    }
                    if (couponModel.getPlatFormUse().equals("1")) {
                        mPlatFormCouponCheckBoxList.add(mCheckBox);
                    }
                    if (couponModel.getExclusive().equals("1")) {
                        mExclusiveCouponCheckBoxList.add(mCheckBox);
                    }
                }

                String dateString = getString(R.string.shoppingcart_uneffective_prompt) + couponModel.getEndDate();
                itemName.setText(name);
                itemTime.setText(dateString);
                // Keeps the map and helper lists in step with this row. A newly checked exclusive
                // coupon unchecks earlier exclusive ones unless they share a non-empty template
                // id, and a newly checked platform-only coupon unchecks every checked C-shop
                // coupon.
                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // The Integer tag is read back through its string form to get the list
                        // index.
                        int tempPosition = Integer.parseInt(buttonView.getTag().toString());
                        CouponModel coupon = mGiftCouponList.get(tempPosition);
                        String tempKey = coupon.getId();
                        CheckBox currentCheckBox = (CheckBox) buttonView;
                        if (isChecked) {
                            if ("CASHCARD".equals(coupon.getType())) {
                                StatisticsTools.setClickEvent("1211405");
                            } else {
                                StatisticsTools.setClickEvent("1211411");
                            }
                            mHashMapSelectedCoupon.put(tempKey, coupon);
                            if (coupon.getExclusive().equals("1")) {
                                // 已经有选中的了
                                if (mExclusiveCouponCheckBoxList.size() > 0) {
                                    // Only the first checked exclusive coupon is compared.
                                    // Example: A with template T1 checked, then B with T1 keeps
                                    // both; then C with T2 unchecks A and B.
                                    int pos = Integer.parseInt(mExclusiveCouponCheckBoxList.get(0).getTag().toString());
                                    CouponModel tmpCoupon = mGiftCouponList.get(pos);
                                    if (TextUtils.isEmpty(tmpCoupon.getCouponTmpId())
                                            || !tmpCoupon.getCouponTmpId().equals(coupon.getCouponTmpId())) {
                                        /* 以最新的为准，取消之前的选择 */
                                        ArrayList<CheckBox> exclusiveCouponCheckBox = new ArrayList<CheckBox>();
                                        // A copy is iterated because each setChecked(false) runs
                                        // this listener again, which removes that box from
                                        // mExclusiveCouponCheckBoxList.
                                        exclusiveCouponCheckBox.addAll(mExclusiveCouponCheckBoxList);

                                        for (int i = 0; i < exclusiveCouponCheckBox.size(); i++) {
                                            CheckBox checkBox1 = exclusiveCouponCheckBox.get(i);
                                            checkBox1.setChecked(false);
                                        }

                                        StringBuffer prompt = new StringBuffer();
                                        prompt.append(getString(R.string.act_coupon_current_select)).append(tmpCoupon.getName()).append(getString(R.string.act_coupon_same_time_user));
                                        displayToast(prompt);

                                    }
                                }
                                // Added after the clearing, so after a clash the new box is the
                                // only one left in the list.
                                mExclusiveCouponCheckBoxList.add(currentCheckBox);
                            }
                            /*
                             * 物品卷限制平台使用，即不能和C店通用券同时使用；
                             */
                            if (coupon.getPlatFormUse().equals("1")) {
                                mPlatFormCouponCheckBoxList.add(currentCheckBox);

                                if (mCCouponCheckBoxMap.size() > 0) {
                                    /*
                                     * 把之前所有的C店通用券勾选全部清除
                                     */
                                    HashMap<String, CheckBox> lastCheckBox = new HashMap<String, CheckBox>();
                                    // Copied for the same reason: each unchecked C-shop box
                                    // removes its own entry from mCCouponCheckBoxMap through its
                                    // listener.
                                    lastCheckBox.putAll(mCCouponCheckBoxMap);
                                    Iterator<Entry<String, CheckBox>> iterator = lastCheckBox.entrySet().iterator();
                                    CheckBox checkBox = null;
                                    while (iterator.hasNext()) {
                                        Entry<String, CheckBox> entry = iterator.next();
                                        checkBox = entry.getValue();
                                        checkBox.setChecked(false);
                                    }
                                    // The toast names the coupon of the last box visited, found
                                    // through its tag in mCShopCouponList; HashMap order decides
                                    // which one that is.
                                    int index = (Integer) checkBox.getTag();
                                    String couponName = mCShopCouponList.get(index).getName();

                                    StringBuffer prompt = new StringBuffer();
                                    prompt.append(getString(R.string.act_coupon_current_select)).append(couponName).append(getString(R.string.act_coupon_same_time_user));
                                    displayToast(prompt);
                                }
                            }
                            if ("CASHCARD".equals(coupon.getType())) {
                                mSelectedCardList.add(mGiftCouponList.get(tempPosition));
                            }
                        } else {
                            // Unchecking undoes every addition; removing a box from a list that
                            // never held it changes nothing.
                            mHashMapSelectedCoupon.remove(tempKey);
                            mExclusiveCouponCheckBoxList.remove(currentCheckBox);
                            mPlatFormCouponCheckBoxList.remove(currentCheckBox);
                            if (coupon.getType().equals("CASHCARD")) {
                                mSelectedCardList.remove(coupon);
                            }
                        }
                    }
                });
                if ("CASHCARD".equals(couponModel.getType()) || "VIPCARD".equals(couponModel.getType())) {
                    mGiftCardLayout.addView(checkBoxView);
                } else {
                    mUseableCouponLayout.addView(checkBoxView);
                }

            }
        }
    }

    // c店券
    private void dealCshopCoupons() {
        Log.d("test", "2");
        LayoutInflater inflater = LayoutInflater.from(this);
        // Each shop group holds vendorName, vendorCode and couponList; every coupon becomes a
        // CouponModel carrying its shop's code and name, plus a row in the usable section.
        if (mCCouponList != null) {
            mCCouponList.clear();
        }
        mCCouponList = mGiftCouponProcessor.getCshopCoupons();
        if (mCCouponList == null || mCCouponList.isEmpty()) {
            return;
        }
        int csize = mCCouponList.size();
        // Created fresh on each call, so tags are positions in this rendering's list.
        mCShopCouponList = new ArrayList<CouponModel>();
        for (int i = 0; i < csize; i++) {
            Map<String, JSONDataHolder> cshop = mCCouponList.get(i);
            /* 商家名称 */
            String vendorName = cshop.get("vendorName").getString();
            JSONDataHolder vendorCode = cshop.get("vendorCode");
            List<Map<String, JSONDataHolder>> couponList = cshop.get("couponList").getList();

            // Shops with no coupons are skipped.
            if (couponList == null || couponList != null && couponList.size() == 0) {
                continue;
            }
            int couponCount = couponList.size();
            for (int j = 0; j < couponCount; j++) {
                Map<String, JSONDataHolder> coupon = couponList.get(j);
                CouponModel cCoupon = new CouponModel();
                cCoupon.setBalance(coupon.get("balance").getString());
                cCoupon.setDecription(coupon.get("description").getString());
                cCoupon.setEndDate(coupon.get("endDate").getString());
                cCoupon.setId(coupon.get("id").getString());
                cCoupon.setName(coupon.get("name").getString());
                cCoupon.setSerialNum(coupon.get("serialNum").getString());
                cCoupon.setType(coupon.get("type").getString());
                cCoupon.setExclusive(coupon.get("exclusive").getString());
                cCoupon.setUsedAmount(coupon.get("usedAmount").getString());
                String shopCode = vendorCode.getString();// 商家编码
                cCoupon.setVendorCode(shopCode);
                cCoupon.setVendorName(vendorName);
                mCShopCouponList.add(cCoupon);
                View checkBoxView = inflater.inflate(R.layout.view_coupon_check_box_bottom_line, null);
                final CheckBox mCheckBox = (CheckBox) checkBoxView.findViewById(R.id.coupon_check_box);
                // The tag records the model's position in mCShopCouponList, which the listener
                // uses to find it.
                mCheckBox.setTag(mCShopCouponList.indexOf(cCoupon));
                TextView itemPrice = (TextView) checkBoxView.findViewById(R.id.coupon_item_price);
                TextView itemName = (TextView) checkBoxView.findViewById(R.id.coupon_item_name);
                TextView itemTime = (TextView) checkBoxView.findViewById(R.id.coupon_item_uneffective_time);
                // 恢复之前的选择
                if (mHashMapSelectedCoupon.containsKey(cCoupon.getId())) {
                    // As in dealCoupons, the listener is attached only afterwards, so restoring
                    // fires nothing; the stored model is replaced by the newly parsed one and the
                    // box becomes its shop's checked box.
                    mCheckBox.setChecked(true);
                    mHashMapSelectedCoupon.put(cCoupon.getId(), cCoupon);
                    mCCouponCheckBoxMap.put(shopCode, mCheckBox);
                }
                // Voucher codes show usedAmount; other coupons show balance with any commas
                // removed from the formatted text.
                if ("VOUCHERCODE".equals(coupon.get("type").getString())) {// vochercode
                    itemPrice.setText(StringUtil.formatePrice(coupon.get("usedAmount").getString()));
                } else {
                    itemPrice.setText(StringUtil.formatePrice(coupon.get("balance").getString()).replace(",", ""));
                }
                itemName.setText(coupon.get("name").getString());
                itemTime.setText(new StringBuilder().append(getString(R.string.shoppingcart_uneffective_prompt))
                        .append(coupon.get("endDate").getString()).toString());
                mUseableCouponLayout.addView(checkBoxView);

                mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        CheckBox currentCheckBox = (CheckBox) buttonView;
                        // The tag holds this coupon's index in mCShopCouponList.
                        int index = (Integer) currentCheckBox.getTag();
                        CouponModel coupon = mCShopCouponList.get(index);
                        String shopCode = coupon.getVendorCode();
                        CheckBox LastCheckBox = null;
                        // The shop's currently checked box, if any, read before anything changes.
                        if (mCCouponCheckBoxMap.containsKey(shopCode)) {
                            LastCheckBox = mCCouponCheckBoxMap.get(shopCode);
                        }
                        if (isChecked) {
                            // C店通用券不能和限平台使用的物品券同时使用；如果之前已经选择了物品券，则取消之前的选择。

                            if (mPlatFormCouponCheckBoxList.size() > 0) {
                                /*
                                 * 把之前所有的物品券全部清除
                                 */
                                ArrayList<CheckBox> platFormCouponCheckBox = new ArrayList<CheckBox>();
                                // All checked platform-only coupons are unchecked through a copy,
                                // since each one's listener removes itself from
                                // mPlatFormCouponCheckBoxList.
                                platFormCouponCheckBox.addAll(mPlatFormCouponCheckBoxList);
                                CheckBox checkBox = null;
                                Iterator<CheckBox> iterator = platFormCouponCheckBox.iterator();
                                while (iterator.hasNext()) {
                                    checkBox = iterator.next();
                                    checkBox.setChecked(false);
                                }
                                // The toast names the coupon of the last box visited, looked up in
                                // mGiftCouponList by its tag.
                                int pos = (Integer) checkBox.getTag();
                                String couponName = mGiftCouponList.get(pos).getName();

                                StringBuffer prompt = new StringBuffer();
                                prompt.append(getString(R.string.act_coupon_current_select)).append(couponName).append(getString(R.string.act_coupon_same_time_user));
                                displayToast(prompt);
                            }
                            // 如果之前已经选择了，则使用最新所选择
                            if (LastCheckBox != null) {
                                // Unchecking the shop's previous box runs its listener, which
                                // finds itself stored for the shop and removes that mapping and
                                // its id. The new box is stored only afterwards, so it is not
                                // removed along with it.
                                LastCheckBox.setChecked(false);
                            }
                            mCCouponCheckBoxMap.put(shopCode, currentCheckBox);
                            mHashMapSelectedCoupon.put(coupon.getId(), coupon);
                        } else {
                            // 移除已选择的

                            if (LastCheckBox != null && LastCheckBox == currentCheckBox) {
                                LastCheckBox.setChecked(false);
                                mCCouponCheckBoxMap.remove(shopCode);

                            }
                            if (mHashMapSelectedCoupon.containsKey(coupon.getId())) {
                                mHashMapSelectedCoupon.remove(coupon.getId());
                            }

                        }

                    }
                });
            }
        }

    }

    private void showInvalidCoupons() {
        // Cleared first so that loading again does not duplicate rows.
        mUnUseableCouponLayout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        // Kept in separate fields so the usable lists that existing checkbox tags index into stay
        // unchanged.
        mInvalidGiftCouponList = mGiftCouponProcessor.getCoupons();
        mInvalidCCouponList = mGiftCouponProcessor.getCshopCoupons();
        if (mInvalidGiftCouponList != null) {
            int len = mInvalidGiftCouponList.size();
            for (int i = 0; i < len; i++) {
                CouponModel couponModel = mInvalidGiftCouponList.get(i);
                View checkBoxView = inflater.inflate(R.layout.view_coupon_check_box_bottom_line, null);
                // Rows are read-only: the checkbox is removed and the price area gets the disabled
                // background.
                checkBoxView.findViewById(R.id.coupon_check_box).setVisibility(View.GONE);
                checkBoxView.findViewById(R.id.ll_item_price).setBackgroundResource(R.drawable.bg_unable_coupon_price);
                TextView itemPrice = (TextView) checkBoxView.findViewById(R.id.coupon_item_price);
                TextView itemName = (TextView) checkBoxView.findViewById(R.id.coupon_item_name);
                TextView itemTime = (TextView) checkBoxView.findViewById(R.id.coupon_item_uneffective_time);
                // Voucher codes show usedAmount and everything else shows balance, as in the
                // usable section.
                if ("VOUCHERCODE".equals(couponModel.getType())) {// vochercode
                    itemPrice.setText(StringUtil.formatePrice(couponModel.getUsedAmount()));
                } else {
                    itemPrice.setText(StringUtil.formatePrice(couponModel.getBalance()));
                }
                String name = couponModel.getName();
                if ("CASHCARD".equals(couponModel.getType())) {
                    if (name.equals("0")) {
                        name = getString(R.string.shoppingcart_gift_card_prompt);
                    } else {
                        name = getString(R.string.shoppingcart_book_gift_card_prompt);
                    }
                } else if ("POINT".equals(couponModel.getType())) {
                    name = getString(R.string.shoppingcart_integration_exchange_ticket_prompt);
                } else if ("VIPCARD".equals(couponModel.getType())) {
                    name = getString(R.string.shoppingcart_vip_card_prompt);
                }
                itemName.setText(name);
                String dateString = getString(R.string.shoppingcart_uneffective_prompt) + couponModel.getEndDate();
                itemTime.setText(dateString);
                mUnUseableCouponLayout.addView(checkBoxView);
            }
        }
        // Gift coupons are already drawn before this return, so only the C-shop part is skipped.
        if (mInvalidCCouponList == null || mInvalidCCouponList.isEmpty()) {
            return;
        }
        int csize = mInvalidCCouponList.size();
        for (int i = 0; i < csize; i++) {
            Map<String, JSONDataHolder> cshop = mInvalidCCouponList.get(i);
            List<Map<String, JSONDataHolder>> couponList = cshop.get("couponList").getList();

            if (couponList == null || couponList != null && couponList.size() == 0) {
                continue;
            }
            int couponCount = couponList.size();
            for (int j = 0; j < couponCount; j++) {
                Map<String, JSONDataHolder> coupon = couponList.get(j);
                View checkBoxView = inflater.inflate(R.layout.view_coupon_check_box_bottom_line, null);
                checkBoxView.findViewById(R.id.coupon_check_box).setVisibility(View.GONE);
                checkBoxView.findViewById(R.id.ll_item_price).setBackgroundResource(R.drawable.bg_unable_coupon_price);
                TextView itemPrice = (TextView) checkBoxView.findViewById(R.id.coupon_item_price);
                TextView itemName = (TextView) checkBoxView.findViewById(R.id.coupon_item_name);
                TextView itemTime = (TextView) checkBoxView.findViewById(R.id.coupon_item_uneffective_time);
                if ("VOUCHERCODE".equals(coupon.get("type").getString())) {// vochercode
                    itemPrice.setText(StringUtil.formatePrice(coupon.get("usedAmount").getString()));
                } else {
                    // Commas are removed from the formatted balance, matching the usable C-shop
                    // rows.
                    itemPrice.setText(StringUtil.formatePrice(coupon.get("balance").getString()).replace(",", ""));
                }
                itemName.setText(coupon.get("name").getString());
                itemTime.setText(new StringBuilder().append(getString(R.string.shoppingcart_uneffective_prompt))
                        .append(coupon.get("endDate").getString()).toString());
                mUnUseableCouponLayout.addView(checkBoxView);
            }
        }

    }

    /**
     * 用户点击确认时要根据条件判断是否需要申请校验码
     */
    private void onConfirmClick() {
        // Only CASHCARD selections need the code; the save then happens from the dialog's confirm.
        if (mSelectedCardList.size() > 0) { // 存在需要填校验码的卡
            StatisticsTools.setClickEvent("1211406");
            sendUseCardVerificationCode();
        } else {
            saveCoupons(false);
        }
    }

    /**
     * 最终使用
     *
     * @param isBackCheck 是否属于尝试提交后返回提示
     */
    private void saveCoupons(boolean isBackCheck) {
        // 如果校验码dialog显示中，则使用dialog进度，避免子界面切换
        if (mVFTDialog == null || !mVFTDialog.isShowing()) {
            // While the dialog is open it shows its own progress, so the page loading view is
            // skipped.
            displayInnerLoadView();
        }
        StatisticsTools.setClickEvent("1211414");
        SaveCardOrCouponsProcessor processor = new SaveCardOrCouponsProcessor(mHandler);
        processor.setParams(isBackCheck);
        // The request is built by useCoupons, which also rebuilds mSelectedCouponList.
        processor.sendRequest(useCoupons());
    }

    /**
     * 根据已选择的券和卡生成提交参数
     */
    private Intent useCoupons() {
        // Rebuilt from the map only, so voucher codes added by dealCoupons are not part of the
        // result.
        mSelectedCouponList.clear();
        int gcouponNum = 0;
        int ecouponNum = 0;
        int cachscade = 0;
        int vipcard = 0;
        Intent intent = new Intent();
        // Nothing selected sends useCoupon 0 with an empty list and no count extras.
        if (mHashMapSelectedCoupon.size() == 0) {
            intent.putParcelableArrayListExtra("mListSelectedCoupon", mSelectedCouponList);
            intent.putExtra("useCoupon", "0");
        } else {
            intent.putExtra("useCoupon", "1");
            if (mHashMapSelectedCoupon.size() > 0) {
                // Numbering follows HashMap iteration order, not the order in which boxes were
                // checked.
                for (Iterator<Map.Entry<String, CouponModel>> iterator = mHashMapSelectedCoupon.entrySet().iterator(); iterator
                        .hasNext(); ) {
                    Entry<String, CouponModel> entry = iterator.next();
                    CouponModel couponModel = entry.getValue();
                    if (couponModel.getType().equals("POINT")) {
                        // A POINT coupon sends its balance as ecoupon; ecouponNum is 1 however
                        // many are selected, and the last one visited wins.
                        intent.putExtra("ecoupon", couponModel.getBalance());// 传递积分数值
                        ecouponNum = 1;
                    } else if (couponModel.getType().equals("CASHCARD")) {// 卡类只需要校验码使用一次即可
                        // The verification code is attached once, with the first cash card.
                        if (cachscade == 0) {
                            intent.putExtra("validateCode", mVft);
                        }
                        cachscade++;
                        // Each card is sent as name_id with a 1-based suffix: two cash cards give
                        // cashCard_1 and cashCard_2, their amounts, cachscade 2 and one
                        // validateCode.
                        String name_id = couponModel.getName() + "_" + couponModel.getId();
                        intent.putExtra("cashCard_" + cachscade, name_id);
                        intent.putExtra("cashCardAmount_" + cachscade, couponModel.getBalance());
                    } else if (couponModel.getType().equals("VIPCARD")) {//会员卡
                        vipcard++;
                        intent.putExtra("vipCard_" + vipcard, couponModel.getId());
                        intent.putExtra("vipCardAmount_" + vipcard, couponModel.getBalance());
                    } else if (couponModel.getType().equals("GIFTCOUPON")) {
                        gcouponNum++;
                        intent.putExtra("gcoupon_" + gcouponNum, couponModel.getId());
                        intent.putExtra("gcouponAmount_" + gcouponNum, couponModel.getBalance());
                    }
                    // Types other than the four above get no numbered extras but are still added
                    // to the returned list.
                    mSelectedCouponList.add(couponModel);
                }
            }
            // Counts are written even when zero.
            intent.putExtra("gcouponNum", gcouponNum);
            intent.putExtra("ecouponNum", ecouponNum);
            intent.putExtra("cachscade", cachscade);
            intent.putExtra("vipcard", vipcard);
            intent.putParcelableArrayListExtra("mListSelectedCoupon", mSelectedCouponList);
        }
        return intent;
    }

    public void delUseableCoupleNum() {
        // Counts rendered rows, so voucher-code and C-shop rows are included but cards are not.
        int size = mUseableCouponLayout.getChildCount();
        mUseableTicket.setText(getString(R.string.act_coupon_can_use, size));
    }

    private void delUnUseableCoupleNum() {
        int size = mUnUseableCouponLayout.getChildCount();
        mUnUseableTicket.setText(getString(R.string.act_coupon_cannot_user, size));
    }

    private void sendUseCardVerificationCode() {
        // 如果校验码dialog显示中，则使用dialog进度，避免子界面切换
        if (mVFTDialog == null || !mVFTDialog.isShowing()) {
            // While the dialog is open it shows its own progress, so the page loading view is
            // skipped.
            displayInnerLoadView();
        }
        AcquireCheckingcodeProcessor acquireCheckingcodeProcessor = new AcquireCheckingcodeProcessor(mHandler);
        // Asks for a code for the logged-in user's mobile number, with the scene string
        // useCashCardBind.
        acquireCheckingcodeProcessor.aquireCheckingcode(SuningEBuyApplication.getInstance().mUserInfo.mobileNum,
                "useCashCardBind");
    }

    private void onSendVerificationCodeResult(boolean isSuccess, Message msg) {
        hideInnerLoadView();
        if (isSuccess) {
            if (!mVFTDialog.isShowing()) {
                // A successful send opens the dialog if it is not already shown.
                mVFTDialog.show();
            }
            mVFTDialog.onSendVerificationResult(isSuccess);
        } else {
            // arg1 above 3, for example 4, shows the send-limit message instead of the server text
            // in msg.obj.
            if (msg.arg1 > 3) {
                displayToast(R.string.codeSendTipsOutOfNumSimple);
            } else {
                displayToast((String) msg.obj);
            }
            // The dialog is told only when it is open; a failed first send leaves it closed.
            if (mVFTDialog.isShowing()) {
                mVFTDialog.onSendVerificationResult(isSuccess);
            }
        }
    }

    private VerificationWatcher mVerificationWatcher = new VerificationWatcher() {

        @Override
        public void onSendVerification() {
            // Resending uses the same request path as the first send.
            sendUseCardVerificationCode();
        }

        @Override
        public void onConfirmVerification(CharSequence vft) {
            if (TextUtils.isEmpty(vft)) {
                // Empty input keeps the dialog open and shows a prompt.
                displayToast(R.string.shoppingcart_phone_verify_input_prompt);
            } else {
                // Stored before saving so useCoupons can attach it as validateCode; a rejected
                // code returns to the dialog through afterSaveCouponOrCard.
                mVft = vft.toString();
                saveCoupons(false);
            }
        }
        @Override
        public void onCancel() {
            // Cancelling only closes the dialog; the checked cards stay selected.
            mVFTDialog.dismiss();
        }
    };

}
