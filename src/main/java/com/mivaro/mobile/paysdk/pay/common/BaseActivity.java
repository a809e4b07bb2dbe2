/*
 * Base screen for the SDK's pages: it inflates a shared layout with a title bar and a fragment
 * container, then lets subclasses and their fragments swap content and adjust the title bar.
 * onCreate must run first, because it sets the layout that every findViewById here relies on and
 * stores the FragmentManager used by all add, replace and remove calls. All fragment changes go
 * into the layout_frament container and commit with commitAllowingStateLoss, so they are not
 * rejected after the activity has saved its state, at the cost that such a change can be lost if
 * the activity is later restored.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.FunctionUtils;

/**
 * 通用Activity
 */
public abstract class BaseActivity extends RootActivity {
    /**
     * Assigned in onCreate; any fragment method called before that throws NullPointerException.
     */
    protected FragmentManager mFragmentManager;

    /**
     * 追加Fragment
     */
    public void addFragment(Fragment fragment, boolean addToBackStack) {
        addFragment(fragment, null, addToBackStack);
    }

    /**
     * 追加Fragment
     */
    public void addFragment(Fragment fragment, String tag, boolean addToBackStack) {
        // Adds on top of whatever is already in the container; with addToBackStack true, a back
        // press undoes this add.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.layout_frament, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 隐藏头部title
     */
    public void dismissHeadTitle() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.paysdk_title);
        relativeLayout.setVisibility(View.GONE);
    }

    /**
     * 显示头部title
     */
    public void displayHeadTitle() {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.paysdk_title);
        relativeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏右侧按钮
     */
    public void hideHeadRightBtn() {
        Button hideBtn = (Button) findViewById(R.id.btn_right);
        hideBtn.setVisibility(View.GONE);
    }

    /**
     * 初始化Fragment
     */
    public void initFragment(Fragment fragment) {
        // Replaces the container's content without a back-stack entry, so back does not return to
        // the fragment this call replaced.
        replaceFragment(fragment, null, false);
    }

    /**
     * 初始化Fragment
     */
    public void initFragment(Fragment fragment, String tag) {
        replaceFragment(fragment, tag, false);
    }

    /**
     * 去除Fragment
     */
    public void removeFragment(Fragment fragment) {
        // The removal is not recorded on the back stack, so back cannot restore the fragment.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.remove(fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 替换Fragment
     */
    public void replaceFragment(Fragment fragment, boolean addToBackStack) {
        replaceFragment(fragment, null, addToBackStack);
    }

    /**
     * 替换Fragment
     */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        // Replace removes every fragment currently in the container before adding the new one.
        fragmentTransaction.replace(R.id.layout_frament, fragment, tag);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * 设置头部背景
     */
    public void setHeadBackground(int drawable) {
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.paysdk_title);
        relativeLayout.setBackgroundResource(drawable);
    }

    /**
     * 设置右侧按钮
     */
    public void setHeadRightBtn(int res, OnClickListener onClickListener) {
        Button rightBtn = (Button) findViewById(R.id.btn_right);
        rightBtn.setVisibility(View.VISIBLE);
        // res is a string resource id, not the text itself.
        rightBtn.setText(res);
        rightBtn.setOnClickListener(onClickListener);
    }

    /**
     * 设置头部标题
     */
    public void setHeadTitle(int res) {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(res);
    }

    /**
     * 设置头部标题
     */
    public void setHeadTitle(String res) {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(res);
    }

    /**
     * 显示右侧按钮
     */
    public void showHeadRightBtn() {
        Button showBtn = (Button) findViewById(R.id.btn_right);
        showBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected View getTopView() {
        // RootActivity.onDestroy strips this view's background and children when the activity
        // ends.
        return this.findViewById(R.id.layout_base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before setHeadLeftBtn below, which looks up btn_back inside it.
        setContentView(R.layout.paysdk_activity_sdk_base);
        mFragmentManager = getSupportFragmentManager();
        // Installs the default back behaviour, so every subclass shows a working back button
        // unless it calls dismissHeadLeftBtn or passes its own listener.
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
     * 返回按钮
     */
    public void setHeadLeftBtn(OnClickListener onClickListener) {
        Button backBtn = (Button) findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        if (onClickListener == null) {
            backBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes the soft keyboard before going back.
                    FunctionUtils.hideSoftInputFromWindow(BaseActivity.this);
                    onBackPressed();
                }
            });
        } else {
            backBtn.setOnClickListener(onClickListener);
        }
    }

    /**
     * 设置返回按钮，文字，点击事件
     */
    protected void setHeadLeftBtn(int res, OnClickListener onClickListener) {
        Button backBtn = (Button) findViewById(R.id.btn_back);
        backBtn.setVisibility(View.VISIBLE);
        // Clearing the background lets the text label replace the default button image; the
        // listener setup is then shared with the one-argument overload.
        backBtn.setBackgroundResource(0);
        backBtn.setText(res);
        setHeadLeftBtn(onClickListener);
    }

    /**
     * 隐藏返回按钮
     */
    public void dismissHeadLeftBtn() {
        Button backBtn = (Button) findViewById(R.id.btn_back);
        backBtn.setVisibility(View.GONE);
    }

    /**
     * 设置右侧按钮为图片
     */
    protected void setHeadRightImageView(int res, OnClickListener onClickListener) {
        // Shows the image as the button background; any text set earlier on this button stays on
        // top of it.
        Button headRightBtn = (Button) findViewById(R.id.btn_right);
        headRightBtn.setVisibility(View.VISIBLE);
        headRightBtn.setBackgroundResource(res);
        headRightBtn.setOnClickListener(onClickListener);
    }
}
