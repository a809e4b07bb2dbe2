/*
 * Drives the coupon-or-card section and the referrer phone section of the settlement screen. The
 * constructor binds the views and hooks in the caller's click listener and text watcher.
 * upCouponView rebuilds the shown rows from a list returned in an Intent, clearCouponList empties
 * both that list and the rows, and getCouponList hands out the same list object.
 * upRemmendPhoneView records the first-bind flag and shows the alliance discount. The clear
 * button's visibility follows both field focus and the length the caller passes to upClearButton.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.CouponModel;
import com.mivaro.mobile.overseasbuy.shopcart.submit.util.Cart2Util;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 优惠券类
 */
public class CouponView {
    private EditText etRecommendPhone; // 推荐人手机号码
    private ImageButton ibClearPhone; // 清除输入框按钮
    private TextView tvCouponOrCard; // 优惠券选择按钮
    private LinearLayout llCouponOrCard; // 优惠信息文本(需可滑动)
    private LinearLayout llRecommendPhoneInfo; // 推荐人手机号码的优惠信息布局
    private TextView tvRecommendPhoneDiscount; // 推荐人手机号码优惠信息金额
    private TextView tvRecommendPhoneName; // 推荐人手机号码优惠信息名称
    /**
     * Null until upCouponView first runs, and replaced by the Intent's list on each call, so
     * getCouponList can return null when no list was returned.
     */
    private ArrayList<CouponModel> mListSelectedCoupon; // 已选优惠券列表
    /**
     * Empty until upRemmendPhoneView runs, then "Y" for the rest of this object's life; nothing in
     * this class resets it.
     */
    private String mFirstBindFlag = ""; // 是否在此次请求中首次绑定推荐人，Y：是

    public CouponView(View v, View.OnClickListener clickListener, TextWatcher textWatcher) {
        // 选择礼品卡、礼金卡、积分兑换券或优惠券
        tvCouponOrCard = (TextView) v.findViewById(R.id.tv_coupon_or_card);
        tvCouponOrCard.setOnClickListener(clickListener);
        llCouponOrCard = (LinearLayout) v.findViewById(R.id.ll_coupon_or_card_list);

        etRecommendPhone = (EditText) v.findViewById(R.id.et_recommend_phone);
        etRecommendPhone.addTextChangedListener(textWatcher);
        // mOnFocusChangeListener and mOnClickListener are field initializers, which Java runs
        // before the constructor body, so both are already assigned when they are registered here.
        etRecommendPhone.setOnFocusChangeListener(mOnFocusChangeListener);

        ibClearPhone = (ImageButton) v.findViewById(R.id.ib_clear_phone);
        ibClearPhone.setOnClickListener(mOnClickListener);
        // Hidden at start; it appears only through the focus listener or upClearButton.
        ibClearPhone.setVisibility(View.GONE);
        llRecommendPhoneInfo = (LinearLayout) v.findViewById(R.id.ll_recommend_phone_coupon_info);
        tvRecommendPhoneDiscount = (TextView) v.findViewById(R.id.tv_recommend_phone_discountprice);
        tvRecommendPhoneName = (TextView) v.findViewById(R.id.tv_recommend_phone_coupon_name);
    }

    /**
     * 已绑定优惠券的返回调用
     *
     * @param data
     */
    public void upCouponView(Intent data, Context context) {
        // Old rows are dropped and the section hidden first, so an Intent with no list or an empty
        // list leaves the section empty and hidden.
        llCouponOrCard.removeAllViews();
        llCouponOrCard.setVisibility(View.GONE);

        mListSelectedCoupon = data.getParcelableArrayListExtra("mListSelectedCoupon");
        if (mListSelectedCoupon != null && mListSelectedCoupon.size() > 0) {
            llCouponOrCard.setVisibility(View.VISIBLE);
            LayoutInflater inflater = LayoutInflater.from(context);
            for (int i = 0; i < mListSelectedCoupon.size(); i++) {
                View view = inflater.inflate(R.layout.view_discount_coupon_show, null);
                View line = view.findViewById(R.id.coupon_line);
                // The first row hides its divider so that dividers only appear between rows.
                if (0 == i) {
                    line.setVisibility(View.GONE);
                }
                TextView amountTv = (TextView) view.findViewById(R.id.coupon_card_amount);
                TextView nameTv = (TextView) view.findViewById(R.id.coupon_card_name);
                CouponModel couponModel = mListSelectedCoupon.get(i);
                // set show data;
                String usedAmount = couponModel.getUsedAmount();
                String balance = couponModel.getBalance();
                String priceText;
                double price = 0;
                // Prefers the used amount and falls back to the balance. An empty usedAmount keeps
                // price at 0, so the formatted balance is shown; a usedAmount that parses to a
                // non-zero value is shown instead.
                if (!TextUtils.isEmpty(usedAmount)) {
                    price = Cart2Util.parserDouble(usedAmount);
                }
                if (price != 0) {
                    priceText = StringUtil.formatePrice(usedAmount);
                } else {
                    priceText = StringUtil.formatePrice(balance);
                }

                amountTv.setText(StringUtil.getString(R.string.cart_price_flag, priceText));
                String name = couponModel.getName();
                // The type is trimmed before matching. CASHCARD picks one of two prompts depending
                // on whether the name is exactly "0", POINT and VIPCARD get fixed prompts, and any
                // other type keeps the model's own name.
                if ("CASHCARD".equals(couponModel.getType().trim())) {
                    if (name.equals("0"))
                        name = context.getString(R.string.shoppingcart_gift_card_prompt);
                    else
                        name = context.getString(R.string.shoppingcart_book_gift_card_prompt);
                } else if ("POINT".equals(couponModel.getType().trim())) {
                    name = context.getString(R.string.shoppingcart_integration_exchange_ticket_prompt);
                } else if ("VIPCARD".equals(couponModel.getType().trim())) {
                    name = context.getString(R.string.shoppingcart_vip_card_prompt);
                }
                nameTv.setText(name);
                llCouponOrCard.addView(view);
            }
        }
    }

    /**
     * 清空优惠券列表状态
     */
    public void clearCouponList() {
        // Clears the list in place, so a reference obtained earlier from getCouponList also
        // becomes empty.
        if (mListSelectedCoupon != null && mListSelectedCoupon.size() > 0) {
            mListSelectedCoupon.clear();
        }
        llCouponOrCard.removeAllViews();
        llCouponOrCard.setVisibility(View.GONE);
    }

    /**
     * 获取优惠券列表
     *
     * @return
     */
    public ArrayList<CouponModel> getCouponList() {
        return mListSelectedCoupon;
    }

    /**
     * 首次绑定推荐人
     *
     * @return
     */
    public String isFirstBind() {
        return mFirstBindFlag;
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Setting empty text also notifies the text watcher passed to the constructor.
            etRecommendPhone.setText("");
        }
    };
    /**
     * 绑定推荐人手机号码edittext焦点变化监听,控制清除按钮的显示
     */
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Shown only while the field is focused and holds text; losing focus always hides it.
            if (hasFocus && !TextUtils.isEmpty(etRecommendPhone.getText())) {
                ibClearPhone.setVisibility(View.VISIBLE);
            } else {
                ibClearPhone.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 绑定推荐人成功后返回调用
     *
     * @param jsonObject
     */
    public void upRemmendPhoneView(JSONObject jsonObject) {
        // The flag is set before the discount check, so it becomes "Y" even when no discount block
        // is shown.
        mFirstBindFlag = "Y";
        String allinaceCount = jsonObject.optString("allianceDiscount");
        // Shown only when allianceDiscount is non-empty and, after trimming, is not the exact
        // string "0.00". For example, "5.00" shows ￥ plus the formatted amount, while "0.00" or a
        // missing key hides the block.
        if (!TextUtils.isEmpty(allinaceCount) && !allinaceCount.trim().equals("0.00")) {
            String CodeName = jsonObject.optString("allianceName");
            String codePrice = jsonObject.optString("allianceDiscount");
            llRecommendPhoneInfo.setVisibility(View.VISIBLE);

            tvRecommendPhoneDiscount.setText("￥" + StringUtil.formatePrice(codePrice));
            tvRecommendPhoneName.setText(CodeName);
        } else {
            llRecommendPhoneInfo.setVisibility(View.GONE);
        }
    }

    /**
     * 清除按钮的显示
     *
     * @param length
     */
    public void upClearButton(int length) {
        // Any positive length shows the button; zero hides it.
        if (length > 0) {
            ibClearPhone.setVisibility(View.VISIBLE);
        } else {
            ibClearPhone.setVisibility(View.GONE);
        }
    }

}
