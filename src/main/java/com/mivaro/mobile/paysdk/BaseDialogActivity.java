/*
 * A dialog-style variant of BaseActivity with its own layout, content container and title view,
 * and an ImageView as its left control. BaseActivity's two-argument addFragment and
 * replaceFragment, and initFragment, all route through the three-argument forms overridden here,
 * so they also target R.id.skd2_base_content. onCreate wraps the whole setup, including the parent
 * chain, in catches that log and then exit the SDK with a failure result.
 */
package com.mivaro.mobile.paysdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.core.SNPay;
import com.mivaro.mobile.paysdk.utils.FunctionUtils;
import com.mivaro.mobile.paysdk.utils.SDKUtils;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

/**
 * Description：对话框样式的Act基类
 */
public abstract class BaseDialogActivity extends BaseActivity {

     @Override
    public void addFragment(Fragment cla, String tag, boolean isFromBackStack) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Same steps as BaseActivity.addFragment, but the target container is the dialog layout's
        // content area.
        fragmentTransaction.add(R.id.skd2_base_content, cla, tag);
        if (isFromBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
     @Override
    public void replaceFragment(Fragment cla, String tag, boolean isFromBackStack) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.skd2_base_content, cla, tag);
        if (isFromBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }
    @Override
    public void setHeadTitle(int resId) {
        // The title lives at R.id.sdk2_top_title in this layout, so both setHeadTitle overloads
        // are redirected here.
        TextView tv_title = (TextView) this.findViewById(R.id.sdk2_top_title);
        tv_title.setText(resId);
    }
    @Override
    public void setHeadTitle(String res) {
        TextView tv_title = (TextView) this.findViewById(R.id.sdk2_top_title);
        tv_title.setText(res);
    }
    @Override
    protected View getTopView() {
        // RootActivity.onDestroy clears this root view's background and children.
        return this.findViewById(R.id.sdk2_layout_base);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // BaseActivity.onCreate first sets and wires its own layout; the setContentView below
            // then replaces that layout.
            super.onCreate(savedInstanceState);
            setContentView(R.layout.sdk2_base_activity);
            // Wires the left icon of the new layout. The back button wired by the parent belongs
            // to the layout just replaced.
            setDialogHeadLeftBtn(null);
        } catch (Exception e) {
            LogUtils.e(e);
            // A failure anywhere in setup is logged and passed to SDKUtils.exitSDK with FAILURE,
            // so it does not propagate out of onCreate.
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        } catch (OutOfMemoryError e) {
            LogUtils.e(e);
            SDKUtils.exitSDK(SNPay.SDKResult.FAILURE);
        }
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    public void setDialogHeadLeftBtn(OnClickListener listener) {
        ImageView mImgLeft = (ImageView) this.findViewById(R.id.sdk2_top_img_left);
        mImgLeft.setVisibility(View.VISIBLE);
        // A null listener gets the default action: hide the keyboard, then onBackPressed.
        if (listener == null) {
            mImgLeft.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    FunctionUtils.hideSoftInputFromWindow(BaseDialogActivity.this);
                    BaseDialogActivity.this.onBackPressed();
                }
            });
        } else {
            mImgLeft.setOnClickListener(listener);
        } 
    }

    /**
     * 设置左边图标和监听
     * 
     * @param resId
     *            图标资源
     * @param listener
     *            点击监听
     */
    public void setDialogHeadLeftBtn(int resId, OnClickListener listener) {
        ImageView mImgLeft = (ImageView) this.findViewById(R.id.sdk2_top_img_left);
        mImgLeft.setVisibility(View.VISIBLE);
        // Sets the icon first, then delegates, so a null listener still gets the default back
        // action.
        mImgLeft.setImageResource(resId);
        setDialogHeadLeftBtn(listener);
    }
    /**
     * 强行将返回按钮设置成关闭
     */
    public void setClosedLeftBtn(int resId) {
    	 ImageView mImgLeft = (ImageView) this.findViewById(R.id.sdk2_top_img_left);
         mImgLeft.setVisibility(View.VISIBLE);
         mImgLeft.setImageResource(resId);
         // This listener calls finish() directly instead of onBackPressed, so fragments on the
         // back stack are not popped one by one. The keyboard is not hidden first.
         setDialogHeadLeftBtn(new OnClickListener() {
         					
				@Override
				public void onClick(View v) {
					finish();
					
				}
         });
    }
}
