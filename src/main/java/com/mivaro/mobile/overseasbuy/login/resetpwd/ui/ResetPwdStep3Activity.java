/*
 * Runs the third step of password reset, where the user proves identity by filling in either an
 * ID-card number or a consignee name before moving to step four. A boolean intent extra picks
 * which of the two input rows is shown. Two text watchers keep one flag per field, and
 * updateLogonBtnState turns those flags into the next button's enabled state. The next button
 * opens step four for a result. When step four returns RESULT_OK, this step adds the account to
 * that result, passes it to its own caller and closes. Both back paths open a confirmation dialog
 * instead of leaving straight away.
 */
package com.mivaro.mobile.overseasbuy.login.resetpwd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.view.DelImgView;

/**
 * 重置密码三，身份验证
 */
public class ResetPwdStep3Activity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * 是否是身份证验证
     */
    private boolean isAuthenIdNum;
    /**
     * 账号
     */
    private String account;
    /**
     * 身份证号
     */
    private String IDcardNum;
    /**
     * 收货人
     */
    private String userRealName;
    /**
     * 添加框操作layout
     */
    private DelImgView mImgDel1;

    /**
     * Kept disabled by initComp and turned on by updateLogonBtnState once either the ID-card field
     * or the consignee field holds text.
     */
    private Button mBtnNext;
    /**
     * 是否补全身份证
     */
    private boolean isIdNumEdited = false;
    /**
     * 是否补全收货人
     */
    private boolean isConsigneeEdited = false;

    /**
     * Hides the inner loading view for every message it receives; no message type has a branch of
     * its own.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            hideInnerLoadView();
            switch (msg.what) {

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd_authen);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.reset_title_password);
        setPageStatisticsTitle(R.string.page_resetpwd3);
        initComp();
        backToLastPage(this, false);
    }

    private void initComp() {
        // Chooses the form. True, which is also the default when the extra is missing, shows the
        // real-name label and the ID-card row and hides the consignee row; false does the reverse.
        isAuthenIdNum = getIntent().getBooleanExtra("", true);//是否验证身份证
        // The account is kept only so it can be forwarded to step four and added to the result
        // handed back to the caller.
        account = getIntent().getStringExtra("account");

        final TextView realNametv = (TextView) findViewById(R.id.idcard_name_tv);//真实姓名
        final LinearLayout idcardView = (LinearLayout) findViewById(R.id.idcard_num_view);
        final LinearLayout consigneeView = (LinearLayout) findViewById(R.id.consignee_view);//收货人
        final EditText idCardET = (EditText) findViewById(R.id.idcard_num_et);//身份证号
        final EditText consigneeET = (EditText) findViewById(R.id.history_consignee_et);//收货人
        // Both watchers are attached in either mode, so each flag tracks its own field; the field
        // in the hidden row normally stays empty.
        idCardET.addTextChangedListener(idNumWatcher);
        consigneeET.addTextChangedListener(consigneeWatcher);

        // Each DelImgView is given the EditText it operates on.
        DelImgView operIdcard = (DelImgView) findViewById(R.id.img_delete_idcard);
        operIdcard.setOperEditText(idCardET);
        DelImgView operConsignee = (DelImgView) findViewById(R.id.img_delete_consignee);
        operConsignee.setOperEditText(consigneeET);

        if (isAuthenIdNum) {
            realNametv.setVisibility(View.VISIBLE);
            realNametv.setText(" ");
            idcardView.setVisibility(View.VISIBLE);
            consigneeView.setVisibility(View.GONE);
        } else {
            realNametv.setVisibility(View.GONE);
            idcardView.setVisibility(View.GONE);
            consigneeView.setVisibility(View.VISIBLE);
        }

        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);
        // Starts disabled because both fields begin empty; the watchers enable it later.
        mBtnNext.setEnabled(false);
        initProcessView();
    }

    private void initProcessView() {
        ImageView leftIV = (ImageView) findViewById(R.id.left_circle);
        ImageView rightIV = (ImageView) findViewById(R.id.right_circle);
        ImageView centerIV = (ImageView) findViewById(R.id.center_circle);
        View leftLIneIV = findViewById(R.id.left_line);
        View rightLIneIV = findViewById(R.id.right_line);
        TextView rightTV = (TextView) findViewById(R.id.right_text);
        TextView leftTV = (TextView) findViewById(R.id.left_text);
        TextView centerTV = (TextView) findViewById(R.id.center_text);

        // Progress bar: the left step is finished, the center step is current and the right step
        // is not done.
        leftIV.setImageResource(R.drawable.process_finished_point);
        rightIV.setImageResource(R.drawable.process_undo_point);
        centerIV.setImageResource(R.drawable.process_current_point);
        leftLIneIV.setBackgroundResource(R.drawable.process_solid_finish_line);
        rightLIneIV.setBackgroundResource(R.drawable.process_dotted_undo_line);
        leftTV.setTextColor(getResources().getColor(R.color.process_text_color_yellow));
        centerTV.setTextColor(getResources().getColor(R.color.process_text_color_deep_yellow));
        rightTV.setTextColor(getResources().getColor(R.color.process_text_color_gray));
    }

    @Override
    protected boolean backRecycle() {
        // The base class's back action goes to the same leave-confirmation dialog as the hardware
        // back key in onBackPressed.
        showDialog();
        return true;
    }

    /**
     * 修改下一步按钮状态
     */
    protected void updateLogonBtnState() {
        // Enabled when at least one field is non-empty. For example, ID card "1" with an empty
        // consignee field sets isIdNumEdited true, so the button turns on; clearing that field
        // turns it off again.
        if (!isIdNumEdited && !isConsigneeEdited) {
            mBtnNext.setEnabled(false);
        } else {
            mBtnNext.setEnabled(true);
        }
    }

    TextWatcher idNumWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The flag follows the current content, so deleting every character sets it back to
            // false.
            if (!TextUtils.isEmpty(s.toString())) {
                isIdNumEdited = true;
            } else {
                isIdNumEdited = false;
            }
            updateLogonBtnState();
        }
    };

    TextWatcher consigneeWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!TextUtils.isEmpty(s.toString())) {
                isConsigneeEdited = true;
            } else {
                isConsigneeEdited = false;
            }
            updateLogonBtnState();
        }
    };

    @Override
    public void onClick(View v) {
        // The next button is the only view registered with this listener; the check keeps any
        // other view from starting the next step.
        if (v.equals(mBtnNext)) {
            goToNextStep();
        }
    }

    private void showDialog() {
        // The positive listener does nothing, so choosing it keeps the user on this step.
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the negative choice leaves, finishing this activity without setting a
                // result.
                finish();
            }
        };

        IDialogAccessor mFinishDialogAccessor = AlertUtil.registerMutableDialogAccessor(this,
                posListener, negListener);

        AlertUtil.displayTitleMessageDialog(this, mFinishDialogAccessor, null,
                getResources().getString(R.string.reset_undone),
                getResources().getString(R.string.pub_confirm),
                getResources().getString(R.string.pub_cancel));
    }

    /**
     * 点击下一步
     */
    private void goToNextStep() {
        Intent intent = new Intent(this, ResetPwdStep4Activity.class);
        intent.putExtra("account", account);
        // Started for a result so that a success in step four can be relayed back through
        // onActivityResult.
        startActivityForResult(intent, 0);
    }


    @Override
    public void onBackPressed() {
        showDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Any result other than RESULT_OK, such as the user cancelling step four, leaves this page
        // open.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // Step four's result intent carries the new password; the account is added so the
                // caller gets both values, and then this step closes as well.
                data.putExtra("account", account);
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
