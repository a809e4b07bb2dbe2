/*
 * Shows the feedback form and submits it. The user picks a type from two radio groups, writes a
 * suggestion and may add a contact, and the send button posts these through FeedbackProcessor with
 * mHandler as the reply target. A text watcher enables sending only when a type and non-blank text
 * both exist. The radio listeners keep one type checked across both groups and store its label in
 * strSelectedType, which is prefixed onto the text sent. handleMessage hides the loading view and
 * shows either a success dialog that closes the screen or the server's error text.
 */
package com.mivaro.mobile.overseasbuy.myebuy.userfeedback.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.myebuy.userfeedback.logical.FeedbackProcessor;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.view.InputMethodRelativeLayout;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

public class UserFeedbackManageActivity extends BaseFragmentActivity implements InputMethodRelativeLayout.OnSizeChangedListenner {
   
    private EditText userSugesstion;
    private EditText mPhoneEmailEditText;
    private Button btnSend;
    private PopupWindow pw ;
    private String[] types = {"\u9875\u9762\u6253\u4e0d\u5f00", "\u4ed8\u6b3e\u4e0d\u6210\u529f",
            "\u7f51\u7edc\u5f02\u5e38\u63d0\u9192", "\u95ea\u9000", "\u5176\u4ed6\u4f53\u9a8c\u95ee\u9898",
            "\u65b0\u529f\u80fd\u5efa\u8bae"};
    /**
     * Holds the label of the checked type. It starts empty, so the watcher keeps sending disabled
     * until a type is picked, and it is prepended to the suggestion with no separator.
     */
    private String strSelectedType = "";
    InputMethodRelativeLayout imr;
    @Override
    public void handleMessage(Message msg) {
        // The loading view is hidden for every reply, including the network error, which falls to
        // default and shows nothing else.
        hideInnerLoadView();
        
        switch (msg.what) {
            case SuningEbuyHandleMessage.SEND_SUCCESS:
                View.OnClickListener posListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming the success dialog closes this activity.
                        finish();
                    }
                };
                IDialogAccessor gotoAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, null);
                AlertUtil.displayTitleMessageDialog(this, gotoAlertAccessor, null, getString(R.string.email_send_success), 
                        getString(R.string.pub_confirm), null);
                break;
            case SuningEbuyHandleMessage.SEND_ERROR:
                String errorMessage = (String) msg.obj;
                // errorMessage may be null when the server sent no text.
                displayAlertMessage(errorMessage);
                break;
            default:
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_userfeedback, true);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setPageStatisticsTitle(getString(R.string.act_myebuy_feedback_statistics));//设置页面统计名称
        initView();
        // The type listeners are attached after initView, so userSugesstion and btnSend are
        // already bound when they fire.
        setRadioGroupChange();
        
    }
    private void initView() {
        setPageTitle(getResources().getString(R.string.cp_lottery_more_yhfk));
        setBackBtnVisibility(0);
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(getString(R.string.users_feedback));
        mPhoneEmailEditText = (EditText)findViewById(R.id.phone_email_editview);
        userSugesstion = (EditText) findViewById(R.id.user_sugesstion);
        btnSend = (Button) findViewById(R.id.send);
        imr = (InputMethodRelativeLayout)findViewById(R.id.inputrl);
        imr.setOnSizeChangedListenner(this);
        MyOnClickListener lsn = new MyOnClickListener();
        // The button state is recalculated only on text edits; choosing a type afterwards does not
        // update it until the text changes again.
        userSugesstion.addTextChangedListener(suggestionWatcher);
        
        btnSend.setOnClickListener(lsn);
    }
    
    private void feedback() {
        String sugesstionText = userSugesstion.getText().toString();
        sugesstionText = sugesstionText.trim();
        // A blank contact becomes "", which FeedbackRequest leaves out of the body.
        final String contactInfoString = mPhoneEmailEditText.getText().toString().trim();
        // A blank suggestion only shows a toast and sends nothing; the chosen type is not checked
        // here.
        if (sugesstionText == null || "".equals(sugesstionText)) {
            displayLongToast(getResources().getString(R.string.email_send_promot));
            return;
        }
         // The loading view is shown before the request goes out, and handleMessage hides it on
         // any reply.
         displayInnerLoadView();
        FeedbackProcessor processor = new FeedbackProcessor(mHandler);
        String userString = "";
        UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
        if(userInfo != null) {
            userString = userInfo.logonID;
        }
        // logonID can be null even when UserInfo exists, so it is set to "" before sending.
        if (userString == null) {
            userString = "";
        }
        // For example, type label "T" and text "slow" are sent as "Tslow".
        sugesstionText = strSelectedType + sugesstionText;
        // The argument order must match the indexes FeedbackProcessor.request reads: the fixed
        // type "7", content, contact, the app-version string resource followed by the version
        // name, and the logon id.
        processor.request("7", sugesstionText, 
                contactInfoString, getString(R.string.feedback_suning_ebuy) + 
                (FunctionUtils.getAppVersionName(UserFeedbackManageActivity.this)), 
                userString);
    }

    public class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.send:
                    // The click event is recorded before feedback runs, even when its blank check
                    // then stops the send.
                    StatisticsTools.setClickEvent("016009001");
                    feedback();
                    break;
                default:
                    break;
            }
        }
    }
    
    private TextWatcher suggestionWatcher = new TextWatcher() {
        
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            
        }
        
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            
        }
        
        @Override
        public void afterTextChanged(Editable s) {
            if (s != null) {
                String strSuggestion = s.toString().trim(); 
                // Sending is enabled only when a type is set and the trimmed text is non-empty;
                // for example, "   " keeps the button disabled and gray.
                if (TextUtils.isEmpty(strSelectedType) || "".equals(strSuggestion)) {
                    btnSend.setEnabled(false);
                    btnSend.setTextColor(getResources().getColor(R.color.process_text_color_gray));
                } else {
                    btnSend.setEnabled(true);
                    btnSend.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                btnSend.setEnabled(false);
            }
        }
    };
    
    void setRadioGroupChange(){
        
        // Both groups act as one set of choices.
        RadioGroup[] radioGroup = {
        (RadioGroup) findViewById(R.id.rg_one),
        (RadioGroup) findViewById(R.id.rg_two)
        };
        
        for (int i = 0; i < radioGroup.length; i++) {
            radioGroup[i].setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // The suggestion box is made visible on the first type selection.
                    if (!userSugesstion.isShown()) {
                        userSugesstion.setVisibility(View.VISIBLE);
                    }
                    // When clearCheck below runs on the other group, that group's listener
                    // receives checkedId -1, finds no matching child, returns here and leaves
                    // strSelectedType as set by the group just checked.
                    if (!(gainedSelectedValue(group, checkedId))) {
                        return;
                    } else {
                        // keep only one type checked across both groups
                        for (int j = 0; j < radioGroup.length; j++) {
                            if (!(radioGroup[j].equals(group))) {
                                if(radioGroup[j].getCheckedRadioButtonId() != -1){
                                    radioGroup[j].clearCheck();
                                }
                            }
                        }
                        gainedSelectedValue(group, checkedId);
                    }
                }
            });
        }
    }
    
    /**
     * Searches the direct children, each cast to RadioButton, for the one whose id is checkedId.
     * It stores that button's label in strSelectedType and returns whether it is checked. It
     * returns false when nothing matches, such as -1 after clearCheck, and then leaves
     * strSelectedType unchanged.
     */
    private boolean gainedSelectedValue(RadioGroup radioGroup,int checkedId){
        RadioButton btn;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            btn = (RadioButton) radioGroup.getChildAt(i);
            if (btn.getId() == checkedId) {
                strSelectedType = (String) btn.getText();
                return btn.isChecked();
            }
        }
        return false;
    }

       
    @Override
    public void onSizeChange(boolean flag, int w, int h) {
        // When flag is true, a negative top padding equal to the suggestion box's height shifts
        // the layout up by that much; when false, the padding goes back to zero.
        if(flag){
            imr.setPadding(0, -userSugesstion.getHeight(), 0, 0);
        }else{
            imr.setPadding(0, 0, 0, 0);
        }
        
        
    }
}
