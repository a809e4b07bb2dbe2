/*
 * Entry activity for payment-password management. It starts the entry fragment with the launch
 * intent's extras as arguments. While the password-set fragment is in the fragment manager, it
 * passes key presses to that fragment first, so Back can leave the confirmation step without
 * closing the screen.
 */
package com.mivaro.mobile.paysdk.pay.password;

import android.os.Bundle;
import android.view.KeyEvent;

import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;

/**
 * 手机支付密码管理的入口
 *
 */
public class MobilePayPwdActivity extends BaseActivity {
    BaseFragment fragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        dismissHeadLeftBtn();

        fragment = new MobilePayPwdEnteryFragment();
        // These arguments are handed on unchanged to the set fragment, which later adds the
        // password hash to them.
        fragment.setArguments(getIntent().getExtras());
        initFragment(fragment, fragment.getClass().getSimpleName());
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        if (mFragmentManager.findFragmentByTag(MobilePayPwdSetFragment.class
                .getSimpleName()) != null) {
            MobilePayPwdSetFragment fragment = (MobilePayPwdSetFragment) mFragmentManager
                    .findFragmentByTag(MobilePayPwdSetFragment.class
                            .getSimpleName());

            // The activity's normal key handling runs only when the fragment does not consume the
            // key.
            return fragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);

    }
}
