/*
 * Base screen for the cashier dialog pages. onCreate inflates a layout that holds a title bar and
 * a content container, and subclasses swap their fragments into that container through addFragment
 * or replaceFragment. The title text and the left image button sit in the same layout, so
 * setHeadTitle and the setDialogHeadLeftBtn variants only work after setContentView has run in
 * onCreate. By default the left button hides the soft keyboard and calls onBackPressed, so a
 * subclass that overrides onBackPressed also decides what that button does.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.BaseActivity;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;

/**
 * ivep 的baseactivity
 *
 */
public abstract class BaseDialogActivity extends BaseActivity {

    /**
     * Adds the fragment into the dialog's content container; addToBackStack lets Back undo
     * it. commitAllowingStateLoss lets the commit run even after state was saved, but then this
     * transaction is not restored with the activity.
     */
    @Override
    public void addFragment(Fragment fragment, String name,
                            boolean addToBackStack) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.add(R.id.skd2_base_content, fragment, name);
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * Unlike addFragment, replace removes whatever is already in the container first. With
     * addToBackStack false, Back cannot bring the removed fragment back. The commit also allows
     * state loss, as in addFragment.
     */
    @Override
    public void replaceFragment(Fragment fragment,
                                String name, boolean addToBackStack) {
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        ft.replace(R.id.skd2_base_content, fragment, name);
        if (addToBackStack)
            ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    /**
     * 设置activity 的头部title 布局
     */
    @Override
    public void setHeadTitle(int resId) {
        // findViewById returns null before setContentView, so calling this before onCreate has run
        // would throw on setText.
        TextView tv = (TextView) findViewById(R.id.sdk2_top_title);
        tv.setText(resId);
    }

    /**
     * 设置activity 的头部title 布局
     */
    @Override
    public void setHeadTitle(String res){
        TextView tv = (TextView) findViewById(R.id.sdk2_top_title);
        tv.setText(res);
    }

    /**
     * 获取activity的 topview
     */
    @Override
    protected View getTopView() {
        return findViewById(R.id.sdk2_layout_base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.paysdk2_base_activity);
        // The default back action is installed right after the layout exists, because findViewById
        // would find no button before setContentView.
        setDialogHeadLeftBtn(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();
    }

    /**
     * 设置左侧按钮的监听事件，为null时默认
     */
    public void setDialogHeadLeftBtn(View.OnClickListener click) {
        ImageView btn = (ImageView) findViewById(R.id.sdk2_top_img_left);
        btn.setVisibility(View.VISIBLE);
        // A null listener selects the default: hide the keyboard, then run onBackPressed, which
        // includes any override in a subclass.
        if (click == null) {
            btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    FunctionUtils.hideSoftInputFromWindow(BaseDialogActivity.this);
                    BaseDialogActivity.this.onBackPressed();
                }
            });
        } else {
            btn.setOnClickListener(click);
        }
    }

    /**
     * Sets the icon first and then delegates to the one-argument form, so a null listener here
     * still gets the default hide-keyboard-and-back action.
     */
    public void setDialogHeadLeftBtn(int resID, View.OnClickListener click) {
        ImageView btn = (ImageView) findViewById(R.id.sdk2_top_img_left);
        btn.setVisibility(View.VISIBLE);
        btn.setImageResource(resID);
        setDialogHeadLeftBtn(click);
    }

    /**
     * Close variant: the button calls finish on this activity alone, so it skips onBackPressed,
     * any subclass override of it and the fragment back stack.
     */
    public void setClosedLeftBtn(int resId) {
        ImageView btn = (ImageView) findViewById(R.id.sdk2_top_img_left);
        btn.setVisibility(View.VISIBLE);
        btn.setImageResource(resId);
        setDialogHeadLeftBtn(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

}
