/*
 * Collects a numeric payment password twice. The first completed entry is stored and the screen
 * switches to a confirmation prompt; the second is compared with it. On a match, the MD5 hash of
 * the password is added to the arguments and sent through PasswordActionManager. On a mismatch, a
 * toast is shown and entry starts over. confimState records the current stage and decides how
 * onNumCompleted and Back behave.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.pay.common.utils.NumberSoftShowTimer;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.ToastUtil;
import com.mivaro.mobile.paysdk.pay.common.view.SecurityPasswordEditText;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;

/**
 * 设置、修改日常支付密码
 */
public class MobilePayPwdSetFragment extends BaseFragment implements SecurityPasswordEditText.SecurityEditCompleListener {
    private TextView textViewPwdTip;
    private SecurityPasswordEditText pwdEditText;
    private String initPwd, confirmPwd;
    /**
     * True while waiting for the confirmation entry, false during first entry.
     */
    private boolean confimState;
    private View rootView;
    private NumberSoftShowTimer softShowTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.paysdk_mobile_pwd_input, null);

        ((MobilePayPwdActivity) getActivity()).setHeadTitle(ResUtil
                .getString(R.string.paysdk_mobile_pwd_title_setting));
        ((MobilePayPwdActivity) getActivity()).hideHeadRightBtn();

        interceptViewClickListener(rootView);
        initview();
        return rootView;
    }

    private void initview() {
        textViewPwdTip = (TextView) rootView.findViewById(R.id.paysdk_pwd_set_tv);
        pwdEditText = (SecurityPasswordEditText) rootView.findViewById(R.id.skd_pwd_set_edit);
        pwdEditText.setSecurityEditCompleListener(this);
        updateFragmentTitle(false);
    }

    /**
     * Switches the prompt and stage, starts a new NumberSoftShowTimer for the secure field with a
     * number input type, and clears the field so the next entry starts empty.
     */
    public void updateFragmentTitle(boolean isConfirm) {
        if (isConfirm) {
            textViewPwdTip.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_confirm_inittext));
        } else {
            textViewPwdTip.setText(ResUtil.getString(R.string.paysdk_mobile_pwd_inittext));
        }
        confimState = isConfirm;
        int inputType = InputType.TYPE_CLASS_NUMBER;
        softShowTimer = new NumberSoftShowTimer(600l, 300l, pwdEditText.getSecurityEdit(), inputType, getActivity());
        softShowTimer.start();
        pwdEditText.clearSecurityEdit();
    }

    @Override
    public void onNumCompleted(String num) {
        if (confimState) {
            confirmPwd = num;
            checkPwd();
            FunctionUtils.hideSoftInputFromWindow(getActivity());
        } else {
            initPwd = num;
            updateFragmentTitle(true);
        }
    }

    /**
     * 检查密码是否合法化,并进入设置请求
     */
    private void checkPwd() {
        // onNumCompleted sets confirmPwd just before this call; initPwd comes from the earlier
        // stage.
        if (confirmPwd.equals(initPwd)) {
            PasswordActionManager manager = new PasswordActionManager();
            Bundle bundle = getArguments();
            // Only the MD5 hash leaves this screen, under the paymentSimplepwd key of the
            // arguments given to the request.
            bundle.putString("paymentSimplepwd", FunctionUtils.getMD5Str(confirmPwd));
            manager.toPasswordRequest(bundle, this);
        } else {
            // Goes back to first entry; the old initPwd stays until the next first entry
            // overwrites it.
            updateFragmentTitle(false);
            ToastUtil.showMessage(ResUtil.getString(R.string.paysdk_mobile_pwd_dismatch));
        }
        // Clears the field after both outcomes so no digits remain visible.
        pwdEditText.clearSecurityEdit();
    }

    /**
     * Called by the activity rather than by the framework. During confirmation, Back returns to
     * first entry and is consumed; in every other case it returns false so the activity handles
     * the key.
     */
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (confimState) {
                updateFragmentTitle(false);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onDestroy() {
        // Cancels the current timer so it cannot act on the field after the fragment is destroyed.
        if (softShowTimer != null) {
            softShowTimer.cancel();
            softShowTimer = null;
        }
        super.onDestroy();
    }
}
