/*
 * Hosts the account activation flow and its exit confirmation. onCreate reads the shared prepare
 * result, picks the first fragment from the first account's user name, and hands it the intent
 * extras with added keys. Back navigation pops fragments first and asks before leaving once none
 * remain. Confirming sends a cancellation for the pay order and exits the SDK with SUCCESS.
 */
package com.mivaro.mobile.paysdk.ui;

import android.os.Bundle;
import android.view.View;

import com.mivaro.mobile.paysdk.BaseActivity;
import com.mivaro.mobile.paysdk.CustomDialog;
import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.model.sdk.CashierPrepareResponseBean;
import com.mivaro.mobile.paysdk.model.sdk.EppAccountUserInfoBean;
import com.mivaro.mobile.paysdk.ui.net.QPayNetHelper;
import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.SDKUtils;

public class EppActivateActivity extends BaseActivity {
    private Bundle mBundle;
    private CashierPrepareResponseBean cashierPrepareBean;
    private String mLoginId;
    private QPayNetHelper mNetDataHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBundle = getIntent().getExtras();
        cashierPrepareBean = CashierPrepareResponseBean.getInstance();
        // Only the first account in the list is used; the list is filled by the prepare step
        // before this screen.
        mLoginId = ((EppAccountUserInfoBean) cashierPrepareBean.getEppAccountUserInfoList().get(0)).getUserName();
        // The retained phone number is copied under a second key and the code is set empty. The
        // same bundle goes to whichever fragment is chosen.
        mBundle.putString("cellPhoneNum", mBundle.getString("retainPhoneNo"));
        mBundle.putString("code", "");
        // A user name containing "@" starts at phone binding; any other name goes directly to
        // password setup.
        if (mLoginId.contains("@")) {
        	EppBindPhoneFragment fragment = new EppBindPhoneFragment();
        	fragment.setArguments(mBundle);
        	initFragment(fragment);
        } else {
        	EppSetPasswordFragment fragment = new EppSetPasswordFragment();
        	fragment.setArguments(mBundle);
        	initFragment(fragment);
        }
        // The helper is created after the fragment is attached, but it is read only when the quit
        // dialog is confirmed.
        mNetDataHelper = new QPayNetHelper();
        setHeadLeftBtn(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                showQuitSDKDialog();
                
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Fragments with back stack entries are unwound one at a time before the quit dialog
        // appears.
        if(getSupportFragmentManager().getBackStackEntryCount() != 0){
                getSupportFragmentManager().popBackStack();
        }else{
            showQuitSDKDialog();
        }
    }

    @Override
    protected void onDestroy() {
        if(mNetDataHelper != null){
            mNetDataHelper.cancelPendingRequests();
        }
        super.onDestroy();
    }
    
    private void showQuitSDKDialog(){
        Bundle bundle = new Bundle();
        bundle.putString("content", ResUtil.getString(R.string.sdk_abort_security_setting));
        bundle.putString("leftTxt", ResUtil.getString(R.string.sdk_no));
        bundle.putString("rightTxt", ResUtil.getString(R.string.sdk_yes));
        // 这里设置显示的内容
        CustomDialog.setLeftBtnTxt(bundle, ResUtil.getString(R.string.sdk_no));
        CustomDialog.setRightBtnTxt(bundle, ResUtil.getString(R.string.sdk_yes));
        // Text and listeners are set on CustomDialog before show so that the shown dialog uses
        // them.
        CustomDialog.setLeftBtnListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
            }
        });
        
        CustomDialog.setRightBtnListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                CustomDialog.dismissDialog();
                // The pay order id comes from the singleton filled during the prepare step.
                String payOrderId = cashierPrepareBean.getOrderInfo().getPayOrderId();
                mNetDataHelper.sendCancelContractRequest(payOrderId);
                // The cancel request is sent and the exit follows at once, without waiting for its
                // response.
                SDKUtils.exitSDK(SNPay.SDKResult.SUCCESS);
            }
        });
        
        CustomDialog.show(getSupportFragmentManager(), bundle);
    }
}
