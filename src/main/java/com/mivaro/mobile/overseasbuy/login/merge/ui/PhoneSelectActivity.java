/*
 * Lets the user choose which of two numbers, the card's or the account's, to bind, and hands the
 * choice back to the caller. Both numbers come from intent extras. The two image buttons act as a
 * radio pair through their selected state, with the account one preselected. Confirming returns
 * the chosen number under "bindPhone" with RESULT_OK.
 */
package com.mivaro.mobile.overseasbuy.login.merge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;

/**
 * 绑定手机选择
 */
public class PhoneSelectActivity extends BaseFragmentActivity {

    private Button mBtnConfirm;
    private ImageView mBtnCard;
    private ImageView mBtnAccount;
    private TextView mTvCardPhone;
    private TextView mTvAccountPhone;
    private String ebuyPhone;
    private String cardPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_select);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.account_merge);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageStatisticsTitle(R.string.page_merge_account);
        init();
        backToLastPage(this, true);
    }

    private void init() {
        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnCard = (ImageView) findViewById(R.id.btn_card);
        mBtnAccount = (ImageView) findViewById(R.id.btn_account);
        mTvCardPhone = (TextView) findViewById(R.id.tv_phone_card);
        mTvAccountPhone = (TextView) findViewById(R.id.tv_phone_account);

        mBtnConfirm.setOnClickListener(onClickListener);
        mBtnCard.setOnClickListener(onClickListener);
        mBtnAccount.setOnClickListener(onClickListener);

        ebuyPhone = getIntent().getStringExtra("ebuyPhone");
        cardPhone = getIntent().getStringExtra("cardPhone");
        mTvCardPhone.setText(cardPhone);
        mTvAccountPhone.setText(ebuyPhone);
        // The account number starts selected, so confirming without tapping returns ebuyPhone.
        mBtnAccount.setSelected(true);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.equals(mBtnConfirm)) {
                confirmOpt();
            } else if (v.equals(mBtnCard)) {
                // Selecting one button clears the other, so at most one is selected at a time.
                mBtnCard.setSelected(true);
                mBtnAccount.setSelected(false);
            } else if (v.equals(mBtnAccount)) {
                mBtnCard.setSelected(false);
                mBtnAccount.setSelected(true);
            }
        }
    };

    private void confirmOpt() {
        if (!mBtnCard.isSelected() && !mBtnAccount.isSelected()) {
            displayToast(R.string.pls_choose_bind_phone);
            return;
        }
        String bindPhone;
        // The card number is used when its button is selected, and the account number otherwise.
        if (mBtnCard.isSelected()) {
            bindPhone = cardPhone;
        } else {
            bindPhone = ebuyPhone;
        }

        Intent intent = new Intent();
        // Holds whatever string the matching extra held, including null if that extra was missing.
        intent.putExtra("bindPhone", bindPhone);
        setResult(RESULT_OK, intent);
        finish();
    }
}
