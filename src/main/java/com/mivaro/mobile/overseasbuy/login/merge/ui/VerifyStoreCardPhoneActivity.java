/*
 * Verifies the phone number stored on a store member card. An SMS code is sent to the entered
 * number, and then the number and code are submitted to fetch the cards bound to it. SMSContent is
 * created after init with mEtCheckCode and mHandler, told the result of each code request, and
 * released in onDestroy. mHandler receives messages from both processors. After a verification
 * succeeds, the number is saved in the shared config under "card_phone" and CardSelectActivity is
 * opened for result. Its RESULT_OK is forwarded before this screen finishes.
 */
package com.mivaro.mobile.overseasbuy.login.merge.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.merge.logical.SendAndVerifyCodeProcessor;
import com.mivaro.mobile.overseasbuy.login.merge.logical.VerifyCodeAndGetBindedInfoProcessor;
import com.mivaro.mobile.overseasbuy.utils.SMSContent;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.RegetCodeButton;

import java.util.HashMap;
import java.util.regex.Pattern;

/**
 * 验证门店会员卡预存手机
 */

public class VerifyStoreCardPhoneActivity extends BaseFragmentActivity {
    /**
     * Request code for CardSelectActivity, matched in onActivityResult.
     */
    public static final int REQ_SELECT_CARD = 1;
    /**
     * Read from the field on submit and when a code is sent, and saved to config after a
     * successful verification.
     */
    private String phone;
    private EditText mEtPhone;
    private EditText mEtCheckCode;
    private RegetCodeButton mBtnGetCheckCode;
    private Button mBtnNext;
    private DelImgView mImgDel1;
    private DelImgView mImgDel2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_store_phone);
        setIsUseSatelliteMenu(false);
        setPageTitle(R.string.store_phone_verify);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageStatisticsTitle(R.string.page_store_phone_verify);
        init();
        backToLastPage(this, true);
        // Must come after init because it needs mEtCheckCode to be found already; onActivityCreate
        // here is paired with onActivityDestroy in onDestroy.
        mContent = new SMSContent(mHandler, this, mEtCheckCode);
        mContent.onActivityCreate();
    }

    private void init() {
        mEtPhone = (EditText) findViewById(R.id.phone);
        mEtCheckCode = (EditText) findViewById(R.id.check_code_input);
        mBtnGetCheckCode = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again);
        mBtnNext = (Button) findViewById(R.id.btn_submit);

        findViewById(R.id.tips3_layout).setVisibility(View.VISIBLE);

        mBtnGetCheckCode.setOnClickListener(onClickListener);
        mBtnNext.setOnClickListener(onClickListener);
        // A phone keypad and an 11-character limit match the 11-digit pattern that getVerifyCode
        // enforces.
        mEtPhone.setInputType(InputType.TYPE_CLASS_PHONE);
        InputFilter[] arrayOfInputFilter =  {new InputFilter.LengthFilter(11)};
        mEtPhone.setFilters(arrayOfInputFilter);
        mImgDel1 = (DelImgView)findViewById(R.id.img_delete);
        mImgDel2 = (DelImgView)findViewById(R.id.img_delete2);
        mImgDel1.setOperEditText(mEtPhone);
        mImgDel2.setOperEditText(mEtCheckCode);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.equals(mBtnGetCheckCode)) {
                getVerifyCode();
            } else if (v.equals(mBtnNext)) {
                submit();
            }
        }
    };

    /**
     * Only the code is checked here; the phone text is sent as typed, without the format check
     * that getVerifyCode applies.
     */
    private void submit() {
        String checkCode = mEtCheckCode.getText().toString();
        // Captured here so the success case stores the number that was actually submitted.
        phone = mEtPhone.getText().toString();
        //判断各字段的值
        if (TextUtils.isEmpty(checkCode)) {
            displayToast(R.string.verfy_code_not_null);
            return;
        }

        VerifyCodeAndGetBindedInfoProcessor processor = new VerifyCodeAndGetBindedInfoProcessor(mHandler);
        processor.sendRequest(phone, checkCode);
        displayInnerLoadView();
    }

    private boolean isAquireCodeSucess = false;
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            hideInnerLoadView();
            switch (msg.what) {
                // Java rejects duplicate case labels, so the constants from the two processors
                // sharing this switch have distinct values.
                case SendAndVerifyCodeProcessor.REQ_SUCCESS:
                    displayToast(R.string.alreadySendVerificationCode);
                    mBtnGetCheckCode.startCount();
                    isAquireCodeSucess = true;
                    phone = mEtPhone.getText().toString();
                    mContent.onVFTCodeRequestReuslt(true);
                    break;
                case SendAndVerifyCodeProcessor.REQ_FAILURE:
                    // When arg1 exceeds 3, a fixed tip is shown instead of the reply text;
                    // otherwise obj is an Object array whose element 1 is the message string.
                    if (msg.arg1 > 3) {
                        displayToast(R.string.codeSendTipsOutOfNumSimple);
                    } else if (msg.obj != null) {
                        Object[] obj = (Object[]) msg.obj;
                        displayToast((String) obj[1]);
                    }

                    // SMSContent is told of the failure in both branches.
                    mContent.onVFTCodeRequestReuslt(false);
                    break;
                case VerifyCodeAndGetBindedInfoProcessor.MSG_REQUEST_ERROR:
                    if (msg.obj != null) {
                        displayToast((String) msg.obj);
                    }
                    break;
                case VerifyCodeAndGetBindedInfoProcessor.MSG_REQUEST_SUCCESS:
                    // Persists the verified number in the shared config under "card_phone".
                    SuningEBuyConfig.getInstance().putPreferencesVal("card_phone", phone);
                    Intent intent = new Intent(VerifyStoreCardPhoneActivity.this, CardSelectActivity.class);
                    intent.putExtra("data", (HashMap<String, Object>) msg.obj);
                    // Tells the card selection screen that it is running without a logged-in user.
                    intent.putExtra("isLogon", false);
                    VerifyStoreCardPhoneActivity.this.startActivityForResult(intent, REQ_SELECT_CARD);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * get the Verification Code from server
     */

    private void getVerifyCode() {
        // Same rule as the merge screen: 11 digits beginning with 1, so "13800000000" passes and
        // anything else gets a toast with no request sent.
        String bindMobile = mEtPhone.getText().toString();

        Pattern pattern = Pattern.compile("^1\\d{10}$");
        if (TextUtils.isEmpty(bindMobile)) {
            displayToast(R.string.hotelbook_info_linker_phone_null_check);
            return;
        } else if (!pattern.matcher(bindMobile).matches()) {
            displayToast(R.string.hotelbook_info_linker_phone_check);
            return;
        }

        SendAndVerifyCodeProcessor processor = new SendAndVerifyCodeProcessor(mHandler);
        processor.aquireCheckingcode(bindMobile, "vmcccscc", null, null);
        // The overlay is hidden when mHandler receives REQ_SUCCESS or REQ_FAILURE.
        displayInnerLoadView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open for another attempt.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_SELECT_CARD:
                    setResult(RESULT_OK, data);
                    finish();
                    break;
            }
        }
    }

    /**
     * Null until onCreate assigns it, which is why onDestroy checks it.
     */
    private SMSContent mContent ;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mContent != null){
            mContent.onActivityDestroy();
        }
    }
}
