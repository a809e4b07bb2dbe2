/*
 * Lets the user add a coupon or a card by typing its number and password. init wires a two-tab
 * radio group, two input fields with clear buttons, and an add button; the starting tab comes from
 * the KEY_DISCOUNT_TYPE Intent extra. Tapping add starts a bind request through
 * BinderGiftCouponProcessor using this activity's handler, and the outcome arrives in
 * handleMessage. A success sets RESULT_OK and closes the screen, while a failure keeps the screen
 * open and shows the returned message.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.BinderGiftCouponProcessor;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

public class DiscountCouponAddActivity extends BaseFragmentActivity {

    private RadioGroup mRGSelect;
    private EditText mETNumber;
    private View mIVNumberClear;
    private EditText mETPassword;
    private View mIVPwdClear;

    /**
     * Intent extra key; only VALUE_CARD changes the starting tab, and any other value or no value
     * starts on coupons.
     */
    public static final String KEY_DISCOUNT_TYPE = "discount_type";
    public static final String VALUE_COUPON = "discount_coupon";
    public static final String VALUE_CARD = "discount_card";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart2_add_discount, true);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.shoppingcart_add_coupon);
        setPageStatisticsTitle(R.string.shoppingcart_coupon_add_page_title);
        init();
    }

    private void init() {
        setBackBtnOnClickListener(null);

        mRGSelect = (RadioGroup) findViewById(R.id.rg_add_discount);
        // The listener is registered before the check call below, so preselecting the card tab
        // also runs it and switches both hints to the card wording.
        mRGSelect.setOnCheckedChangeListener(mOnCheckChangedListener);

        mETNumber = (EditText) findViewById(R.id.et_add_discount_num);
        mETNumber.addTextChangedListener(numTextWatcher);
        mETPassword = (EditText) findViewById(R.id.et_add_discount_password);
        mETPassword.addTextChangedListener(pwdTextWatcher);

        Intent intent = getIntent();
        String value = "";
        if (null != intent) {
            value = intent.getStringExtra(KEY_DISCOUNT_TYPE);
        }
        // Without the card value, the coupon tab is only styled as selected; which button is
        // checked is left to the layout.
        if (!TextUtils.isEmpty(value) && value.equals(VALUE_CARD)) {
            mRGSelect.check(R.id.rb_discount_card);
            setSelectedTextSize(false);
        } else {
            setSelectedTextSize(true);
        }

        // 初始化清除按钮
        mIVNumberClear = findViewById(R.id.ib_add_discount_clear_num);
        mIVNumberClear.setOnClickListener(mOnClickListener);
        mIVPwdClear = findViewById(R.id.ib_add_discount_clear_pwd);
        mIVPwdClear.setOnClickListener(mOnClickListener);
        // Both clear buttons start hidden, and the text watchers show them once their field holds
        // non-blank text.
        mIVNumberClear.setVisibility(View.GONE);
        mIVPwdClear.setVisibility(View.GONE);

        findViewById(R.id.btn_add_discount).setOnClickListener(mOnClickListener);
    }

    /**
     * 设置标题文字样式
     *
     * @param isLeft
     */
    private void setSelectedTextSize(boolean isLeft) {
        SuningEBuyApplication application = SuningEBuyApplication.getInstance();
        // The selected tab gets the larger 30px dimension and the other tab the 26px one; isLeft
        // true means the coupon tab.
        float big = application.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_30px);
        float small = application.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px);
        ((TextView) findViewById(R.id.rb_discount_coupon)).setTextSize(TypedValue.COMPLEX_UNIT_PX, isLeft ? big : small);
        ((TextView) findViewById(R.id.rb_discount_card)).setTextSize(TypedValue.COMPLEX_UNIT_PX, isLeft ? small : big);
    }

    private RadioGroup.OnCheckedChangeListener mOnCheckChangedListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            // Any id other than the coupon button counts as the card tab; each branch logs its own
            // click event, swaps both hints and restyles the tabs.
            if (checkedId == R.id.rb_discount_coupon) {
                StatisticsTools.setClickEvent("1211502");
                mETNumber.setHint(R.string.act_cart2_hint_input_coupon_num);
                mETPassword.setHint(R.string.act_cart2_hint_input_coupon_pwd);
                setSelectedTextSize(true);
            } else {
                StatisticsTools.setClickEvent("1211503");
                mETNumber.setHint(R.string.act_cart2_hint_input_card_num);
                mETPassword.setHint(R.string.act_cart2_hint_input_card_pwd);
                setSelectedTextSize(false);
            }
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ib_add_discount_clear_num:
                    // Clearing the text fires the matching watcher, which hides this clear button
                    // again.
                    mETNumber.setText("");
                    break;
                case R.id.ib_add_discount_clear_pwd:
                    mETPassword.setText("");
                    break;
                case R.id.btn_add_discount:
                    sendBindRequest();
                    break;
            }
        }
    };
    /**
     * EditText添加内容时的监听
     */
    private TextWatcher numTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // The text is trimmed, so whitespace-only input keeps the clear button hidden.
            String num = s.toString().trim();
            if (TextUtils.isEmpty(num)) {
                mIVNumberClear.setVisibility(View.GONE);
            } else {
                mIVNumberClear.setVisibility(View.VISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };
    /**
     * EditText添加内容时的监听
     */
    private TextWatcher pwdTextWatcher = new TextWatcher() {

        public void afterTextChanged(Editable s) {
            // Same rule as the number field: text that is blank after trimming hides the clear
            // button.
            String pwd = s.toString().trim();
            if (TextUtils.isEmpty(pwd)) {
                mIVPwdClear.setVisibility(View.GONE);
            } else {

                mIVPwdClear.setVisibility(View.VISIBLE);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }
    };

    private void sendBindRequest() {
        StatisticsTools.setClickEvent("1211504");
        String number = mETNumber.getText().toString();
        // Only the number is required, and it is checked untrimmed, so spaces pass; the password
        // is sent even when empty. The toast for an empty number matches whichever tab is checked.
        if (TextUtils.isEmpty(number)) {
            mETNumber.requestFocus();
            boolean coupon = mRGSelect.getCheckedRadioButtonId() == R.id.rb_discount_coupon;
            displayToast(coupon ? R.string.act_cart2_coupon_input_emtpy
                    : R.string.act_cart2_card_input_emtpy);
        } else {
            // The loading view stays up until onBindResult hides it on either result code.
            displayInnerLoadView();
            BinderGiftCouponProcessor bg = new BinderGiftCouponProcessor(
                    mHandler, false);
            bg.binderCoupons(number, mETPassword.getText().toString(), null);
            // The keyboard is hidden after the request starts, using the window token of the view
            // that currently has focus.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        // Any other message code is ignored, leaving the loading view as it is.
        switch (msg.what) {
            case SuningEbuyHandleMessage.BINDER_GIFT_COUPON_SUCCESS: // 绑定成功
                onBindResult(true, msg);
                break;
            case SuningEbuyHandleMessage.BINDER_GIFT_COUPON_FAILURE: // 绑定失败
                onBindResult(false, msg);
                break;
        }
    }

    private void onBindResult(boolean isSuccess, Message msg) {
        hideInnerLoadView();
        // On success the caller gets RESULT_OK with no data and this screen closes; on failure it
        // stays open and shows msg.obj as a toast only when it is a String.
        if (isSuccess) {
            setResult(RESULT_OK);
            finish();
        } else {
            if (null != msg.obj && msg.obj instanceof String) {
                displayToast(msg.obj.toString());
            }
        }
    }

}
