/*
 * Shows the amount just paid with a tip, and one button that leads on. initView converts totalFee
 * with StringUtil.fenToYuan and puts it, in a coloured font tag, into HTML success text. A
 * non-empty uuid chooses both the tip string and where the button goes: PasswordActionManager's
 * password-open flow, or else EppActivateActivity with the same arguments.
 */
package com.mivaro.mobile.paysdk.pay.qpayfirst;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.activation.EppActivateActivity;
import com.mivaro.mobile.paysdk.pay.common.BaseFragment;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.StringUtil;
import com.mivaro.mobile.paysdk.pay.password.manager.PasswordActionManager;

/**
 * <dl>
 * <dd>支付成功Fragment</dd>
 * </dl>
 * 
 */
public class PaySuccessFragment extends BaseFragment {
    public static final String TAG = PaySuccessFragment.class.getSimpleName();
    private Bundle mBundle;
    private Button mNext;
    private TextView mTvPaySuccess;
    private TextView mTextViewTip;
    /**
     * Starts empty, so the success text has no amount when totalFee is missing or empty.
     */
    private String totalFee = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paysdk_fragment_paysuccess_layout, container, false);
        interceptViewClickListener(v);
        initView(v);
        return v;
    }
    
    /**
     * initview
     * @param v
     */
    private void initView(View v) {
        setHeadTitle(ResUtil.getString(R.string.paysdk_small_pay_headtitle));
        // The arguments are the intent extras that PaySuccessActivity passes in; a null bundle
        // would fail on the first read.
        mBundle = getArguments();
        mTvPaySuccess = (TextView) v.findViewById(R.id.tv_pay_success);
        mTextViewTip = (TextView) v.findViewById(R.id.tv_pay_success_tip);
        
        if (!TextUtils.isEmpty(mBundle.getString("totalFee"))) {
            totalFee = StringUtil.fenToYuan(mBundle.getString("totalFee"));
        }
        String strTipValue;
        if (!TextUtils.isEmpty(mBundle.getString("uuid"))) {
            strTipValue = ResUtil.getString(R.string.paysdk_mobile_pwd_sucess_tip);
        } else {
            strTipValue = ResUtil.getString(R.string.paysdk_setting_password_tip);
        }
        
        mTvPaySuccess.setText(Html.fromHtml("成功支付<font color=\"#ff5a00\">" + totalFee 
                + "</font>元"));
        mTextViewTip.setText(strTipValue);
        mNext = (Button) v.findViewById(R.id.next);
        mNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // uuid is read again from the same bundle at click time, so the destination agrees
                // with the tip shown.
                if (!TextUtils.isEmpty(mBundle.getString("uuid"))) {
                    PasswordActionManager manager = new PasswordActionManager();
                    manager.toPasswordOpenByFragment(mBundle, PaySuccessFragment.this);
                } else {
                    Intent intent = new Intent(getActivity(), EppActivateActivity.class);
                    // The whole argument bundle is forwarded as extras to the activation screen.
                    intent.putExtras(mBundle);
                    startActivity(intent);
                }
            }
        });
    }
}
