/*
 * Gives an activity a layout that holds a fragment container and a title bar with a back button, a
 * title text and a right button. onCreate sets that layout, stores the support FragmentManager in
 * mFragmentManager and wires the back button. Every fragment helper builds one transaction on that
 * manager, so none of them may run before onCreate. Each helper commits with
 * commitAllowingStateLoss, and its boolean flag decides whether Back undoes the change. The
 * title-bar helpers look their view up by id on every call and change it at once.
 */
package com.mivaro.mobile.paysdk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.utils.FunctionUtils;

/**
 * Description：Act基类
 */
public abstract class BaseActivity extends RootActivity {
    /**
     * fragment
     */
    protected FragmentManager mFragmentManager;

    /**
     * 添加fragment
     *
     * @param cla              目标fragment
     * @param isFromBackStack
     */
    public void addFragment(Fragment cla, boolean isFromBackStack) {
        // Passes a null tag, so findFragmentByTag cannot find the fragment later. Because the call
        // goes through the overridable three-argument form, a subclass override (such as
        // BaseDialogActivity's) also changes where this overload adds.
        addFragment(cla, null, isFromBackStack);
    }

    /**
     * 添加fragment
     *
     * @param cla              目标fragment
     * @param tag              fragment的标识
     * @param isFromBackStack
     */
    public void addFragment(Fragment cla, String tag, boolean isFromBackStack) {
        // mFragmentManager stays null until onCreate runs, so calling this any earlier throws a
        // NullPointerException.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // add leaves any fragment already in R.id.layout_frament in place and puts the new one on
        // top; replaceFragment removes the existing ones first.
        fragmentTransaction.add(R.id.layout_frament, cla, tag);
        if (isFromBackStack) {
            // With a null entry name, pressing Back pops this transaction and so removes the added
            // fragment again.
            fragmentTransaction.addToBackStack(null);
        }
        // commitAllowingStateLoss does not throw when the activity's state is already saved, but
        // the change can then be lost if the activity is recreated. The commit is queued, not
        // applied at once.
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void dismissHeadTitle() {
        // findViewById returns null if the current layout has no view with this id, and the next
        // line would then throw.
        RelativeLayout rela = (RelativeLayout) this.findViewById(R.id.paysdk_title);
        rela.setVisibility(View.GONE);
    }

    public void displayHeadTitle() {
        RelativeLayout rela = (RelativeLayout) this.findViewById(R.id.paysdk_title);
        rela.setVisibility(View.VISIBLE);
    }

    public void hideHeadRightBtn() {
        Button btnRight = (Button) this.findViewById(R.id.btn_right);
        btnRight.setVisibility(View.GONE);
    }

    public void initFragment(Fragment cla) {
        // Replaces without adding to the back stack, so Back does not return to an empty
        // container; this suits setting a first screen.
        replaceFragment(cla, null, false);
    }

    public void initFragment(Fragment cla, String tag) {
        replaceFragment(cla, tag, false);
    }

    /**
     * 直接替换layout中的fragment的内容
     *
     * @param cla          目标fragment
     * @param tag          fragment的标识
     * @param layout_id    布局id
     * @param is_add_stack 是否加入stack
     */
    public void replaceFragmentDIY(Fragment cla, String tag, int layout_id, boolean is_add_stack) {
        // layout_id lets the caller target any container, such as a nested one, instead of the
        // fixed R.id.layout_frament.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // replace removes every fragment currently added to layout_id before it adds cla.
        fragmentTransaction.replace(layout_id, cla, tag);
        if (is_add_stack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 添加
     *
     * @param cla          目标fragment
     * @param tag          fragment的标识
     * @param layout_id    布局id
     * @param is_add_stack 是否加入stack
     */
    public void addFragmentDIY(Fragment cla, String tag, int layout_id, boolean is_add_stack) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Like addFragment, but into the container the caller names.
        fragmentTransaction.add(layout_id, cla, tag);
        if (is_add_stack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 删除fragment
     *
     * @param cla 目标fragment
     */
    public void removeFragment(Fragment cla) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // No addToBackStack here, so Back cannot bring the removed fragment back.
        fragmentTransaction.remove(cla);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 替换fragment
     *
     * @param cla             目标fragment
     * @param isFromBackStack
     */
    public void replaceFragment(Fragment cla, boolean isFromBackStack) {
        replaceFragment(cla, null, isFromBackStack);
    }

    /**
     * 替换fragment
     *
     * @param cla              目标fragment
     * @param tag              fragment的标识
     * @param isFromBackStack
     */
    public void replaceFragment(Fragment cla, String tag, boolean isFromBackStack) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // For example, replaceFragment(f, "pay", true) swaps f in and records the swap, so Back
        // restores the previous fragment.
        fragmentTransaction.replace(R.id.layout_frament, cla, tag);
        if (isFromBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    public void setHeadBackground(int resId) {
        RelativeLayout rela = (RelativeLayout) this.findViewById(R.id.paysdk_title);
        // resId is a drawable or colour resource; 0 clears the background.
        rela.setBackgroundResource(resId);
    }

    public void setHeadRightBtn(int resId, OnClickListener listener) {
        Button btnRight = (Button) this.findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        // setText(int) looks resId up as a string resource.
        btnRight.setText(resId);
        btnRight.setOnClickListener(listener);
    }

    public void setHeadTitle(int resId) {
        TextView tv_title = (TextView) this.findViewById(R.id.title);
        tv_title.setText(resId);
    }

    public void setHeadTitle(String res) {
        TextView tv_title = (TextView) this.findViewById(R.id.title);
        tv_title.setText(res);
    }

    public void showHeadRightBtn() {
        Button btnRight = (Button) this.findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
    }

    @Override
    protected View getTopView() {
        // RootActivity.onDestroy uses this root view to clear its background and child views.
        return this.findViewById(R.id.layout_base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sdk_activity_sdk_base);
        mFragmentManager = getSupportFragmentManager();
        // A null listener selects the default action: hide the keyboard, then go back.
        setHeadLeftBtn(null);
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
     * 设置标题左按钮监听
     *
     * @param listener
     */
    public void setHeadLeftBtn(OnClickListener listener) {
        Button btnLeft = (Button) this.findViewById(R.id.btn_back);
        btnLeft.setVisibility(View.VISIBLE);
        if (null == listener) {
            btnLeft.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the soft keyboard before going back, so it does not stay open over
                    // the previous screen.
                    FunctionUtils.hideSoftInputFromWindow(BaseActivity.this);
                    onBackPressed();
                }
            });
        } else {
            // A caller-supplied listener replaces the default, so neither the keyboard hiding nor
            // onBackPressed happens unless that listener does them.
            btnLeft.setOnClickListener(listener);
        }
    }

    /**
     * 设置标题左按钮文字和监听
     *
     * @param resId
     * @param listener
     */
    protected void setHeadLeftBtn(int resId, OnClickListener listener) {
        Button btnLeft = (Button) this.findViewById(R.id.btn_back);
        btnLeft.setVisibility(View.VISIBLE);
        // Clears the background image so the button shows only the text set on the next line.
        btnLeft.setBackgroundResource(0);
        btnLeft.setText(resId);
        // Reuses the single-argument form, so a null listener still gets the default
        // hide-keyboard-and-back action.
        setHeadLeftBtn(listener);
    }

    /**
     * Package-private, which lets BaseFragment in the same package call it.
     */
    void dismissHeadLeftBtn() {
        Button btnLeft = (Button) this.findViewById(R.id.btn_back);
        btnLeft.setVisibility(View.GONE);
    }

    /**
     * 设置标题右按钮背景和监听
     *
     * @param resId
     * @param listener
     */
    protected void setHeadRightImageView(int resId, OnClickListener listener) {
        Button btnRight = (Button) this.findViewById(R.id.btn_right);
        btnRight.setVisibility(View.VISIBLE);
        // Unlike setHeadRightBtn, this sets a background image and leaves the button's text as it
        // was.
        btnRight.setBackgroundResource(resId);
        btnRight.setOnClickListener(listener);
    }
}
