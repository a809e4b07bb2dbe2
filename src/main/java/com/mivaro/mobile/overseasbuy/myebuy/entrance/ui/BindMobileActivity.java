/*
 * Sets up a phone-binding screen. onCreate inflates the layout, sets the title and back button,
 * then calls initWidget. initWidget looks up the two delete icons and two buttons, links each
 * delete icon to an EditText field, and gives both buttons one shared click listener that branches
 * on view id.
 */
package com.mivaro.mobile.overseasbuy.myebuy.entrance.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.DelImgView;
import com.mivaro.mobile.overseasbuy.view.RegetCodeButton;

/**
 * <绑定手机>
 *
 */
public class BindMobileActivity extends BaseFragmentActivity {

    private DelImgView delPhone;
    private DelImgView delVeriCode;
    private RegetCodeButton btnGetCode;
    private Button btnConfirm;
    private EditText edtPhone;
    private EditText edtVeriCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile, true);
        setPageTitle("绑定手机号");
        setBackBtnVisibility(View.VISIBLE);
        initWidget();
    }

    /**
     * Must run after setContentView, since findViewById only finds views in the inflated layout.
     */
    private void initWidget() {
        //获取控件
        delPhone = (DelImgView) findViewById(R.id.img_delete);
        delVeriCode = (DelImgView) findViewById(R.id.img_delete2);
        btnGetCode = (RegetCodeButton) findViewById(R.id.get_phone_check_code_again);
        btnConfirm = (Button) findViewById(R.id.btn_confirm);

        //绑定控件
        delPhone.setOperEditText(edtPhone);
        delVeriCode.setOperEditText(edtVeriCode);
        //绑定事件
        btnGetCode.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
    }
    

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

    }

    /**
     * Created as a field initializer, so it exists from construction and is non-null when
     * initWidget registers it during onCreate.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.get_phone_check_code_again:
                    //获取验证码
                    break;
                case R.id.btn_confirm:
                    //确认按钮
                    break;
            }
        }
    };

}
