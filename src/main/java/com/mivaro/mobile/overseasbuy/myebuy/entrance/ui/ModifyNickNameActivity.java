/*
 * Lets the member edit the nickname and submit it. The field is prefilled from the nickName extra
 * and cleared on the first focus change or click, and a text watcher enables the save button only
 * while text is present. Save validates locally and sends the request through
 * ModifyNickNameAndSexProcessor; the reply comes back through handleMessage, which closes the
 * screen on success.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.logical.ModifyNickNameAndSexProcessor;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.view.DelImgView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改昵称界面
 * 
 */
public class ModifyNickNameActivity extends BaseFragmentActivity {

    private EditText edtNickName;
    private Button btnSave;
    private DelImgView vDel;

    /**
     * True until the prefilled nickname has been cleared once; the first focus change or click
     * empties the field, and later ones keep what the user typed.
     */
    private boolean isClear = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_myebuy_modify_nickname, true);
        setPageTitle(R.string.act_myebuy_member_info);
        setPageStatisticsTitle(getString(R.string.statistic_title_nick));
        setTitleColor(this.getResources().getColor(R.color.reg_title_color));
        setBackBtnVisibility(View.VISIBLE);
        findViewById(R.id.navi_yi).setVisibility(View.GONE);
        initWidget();
    }

    private void initWidget() {
        edtNickName = (EditText) findViewById(R.id.edt_nickname);
        vDel = (DelImgView) findViewById(R.id.img_delete);
        btnSave = (Button) findViewById(R.id.btn_save);

        edtNickName.addTextChangedListener(nicknameWatcher);
        vDel.setOperEditText(edtNickName);

        btnSave.setOnClickListener(lsnSave);

        // When no extra is passed this is null; setText then gives an empty field and the watcher
        // keeps save disabled.
        String nickName = getIntent().getStringExtra("nickName");

        edtNickName.setText(nickName);

        edtNickName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (isClear) {
                    edtNickName.setText("");
                    isClear = false;
                }
            }
        });

        edtNickName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClear) {
                    edtNickName.setText("");
                    isClear = false;
                }
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Hides the loading view shown after save, for every reply.
        hideInnerLoadView();
        switch (msg.what) {
            case SuningEbuyHandleMessage.MEMBER_NICKNAME_SUCCESS:
                String successMsg = (String) msg.obj;
                ToastUtil.showMessage(successMsg);
                // Closing returns to the member page, whose onResume reloads the new nickname.
                finish();
                break;
            case SuningEbuyHandleMessage.MEMBER_NICKNAME_FAILED:
                String failedMsg = (String) msg.obj;
                ToastUtil.showMessage(failedMsg);
                break;
            case SuningEbuyHandleMessage.MEMBER_NICKNAME_SEX_FAILED:
                String parseErrMsg = "修改昵称失败";
                ToastUtil.showMessage(parseErrMsg);
                break;
        }
    }

    private View.OnClickListener lsnSave = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Checks in order: blank after trimming, then a length of 4 to 20 counted on the
            // untrimmed text, then the pattern of letters, digits, underscore, hyphen and common
            // CJK ideographs, with no spaces. Example: "ab" fails on length; "a b c" has length 5
            // but fails the pattern; "张三李四" passes.
            String nickName = edtNickName.getText().toString();
            if (nickName.trim().equals("")) {
                ToastUtil.showMessage("昵称不能为空");
            } else if (nickName.length() < 4 || nickName.length() > 20) {
                ToastUtil.showMessage("昵称长度为4-20个字符");
            } else {
                Pattern pattern = Pattern.compile("^[\\w\\-\\u4e00-\\u9fa5]+$");
                Matcher m = pattern.matcher(nickName);
                if (!m.matches()) {
                    ToastUtil.showMessage("昵称格式不正确");
                } else {
                    ModifyNickNameAndSexProcessor nickNameAndSexProcessor = new ModifyNickNameAndSexProcessor(
                            mHandler);
                    nickNameAndSexProcessor.sendNickNameRequest(nickName);
                    displayInnerLoadView();
                }
            }
        }
    };

    private TextWatcher nicknameWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text disables save and greys its label; a null Editable only disables it.
            if (s != null) {
                String nickname = s.toString();
                if (TextUtils.isEmpty(nickname)) {
                    btnSave.setEnabled(false);
                    btnSave.setTextColor(getResources().getColor(R.color.process_text_color_gray));
                } else {
                    btnSave.setEnabled(true);
                    btnSave.setTextColor(getResources().getColor(R.color.white));
                }
            } else {
                btnSave.setEnabled(false);
            }
        }
    };

}
