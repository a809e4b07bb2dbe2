/*
 * Base fragment for the SDK: it logs each lifecycle callback with the concrete subclass name and
 * forwards title-bar changes to its host activity. Every title-bar method checks that the host is
 * a BaseActivity, so calls made while detached (getActivity returning null, for which instanceof
 * is false) or inside another activity do nothing instead of failing. onResume also records the
 * fragment's tag with SDKBackStackManager, so whatever tag was passed when the fragment was added
 * or replaced is what that record receives.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.config.SDKBackStackManager;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

/**
 * 通用Fragment
 */
public abstract class BaseFragment extends Fragment {
    private static final String TAG = "BaseFragment";
    /**
     * Resolved at construction from the runtime class, so logs show the subclass name rather than
     * BaseFragment.
     */
    private String mClassName = this.getClass().getSimpleName();

    /**
     * 隐藏头部title
     */
    public void dismissHeadTitle() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissHeadTitle();
        }
    }

    /**
     * 显示头部title
     */
    public void displayHeadTitle() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).displayHeadTitle();
        }
    }

    /**
     * 屏蔽点击事件
     */
    public void interceptViewClickListener(View view) {
        // Setting a listener makes the view clickable, so taps on it are consumed and only logged
        // instead of reaching views underneath; this replaces any listener the view had.
        view.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.d("onClick intercepted");
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogUtils.i(TAG, String.format("onActivityCreated %s", mClassName));
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtils.i(TAG, String.format("onAttach %s", mClassName));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.i(TAG, String.format("onCreate %s", mClassName));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.i(TAG, String.format("onCreateView %s", mClassName));
        // Fragment's default returns null, so a subclass that needs a UI must override this and
        // inflate its own view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, String.format("onDestroy %s", mClassName));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LogUtils.i(TAG, String.format("onDestroyView %s", mClassName));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LogUtils.i(TAG, String.format("onDetach %s", mClassName));
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtils.i(TAG, String.format("onPause %s", mClassName));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i(TAG, String.format("onResume %s", mClassName));
        // getTag is null for fragments added without a tag, such as through addFragment(fragment,
        // addToBackStack) or initFragment(fragment).
        SDKBackStackManager.getInstance().appendStackInfo(getTag());
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.i(TAG, String.format("onStart %s", mClassName));
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtils.i(TAG, String.format("onStop %s", mClassName));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogUtils.i(TAG, String.format("onViewCreated %s", mClassName));
    }

    /**
     * 设置头部标题
     */
    public void setHeadTitle(int res) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setHeadTitle(res);
        }
    }

    /**
     * 设置头部标题
     */
    public void setHeadTitle(String res) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setHeadTitle(res);
        }
    }

    /**
     * 设置左侧按钮
     */
    public void setHeadLeftBtn(int res, OnClickListener onClickListener) {
        Activity activity = getActivity();
        // Calls the protected two-argument BaseActivity method, which is reachable here because
        // both classes share a package.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setHeadLeftBtn(res, onClickListener);
        }
    }

    /**
     * 设置左侧按钮
     */
    public void setHeadLeftBtn(OnClickListener onClickListener) {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setHeadLeftBtn(onClickListener);
        }
    }

    /**
     * 隐藏左侧按钮
     */
    public void dismissHeadLeftBtn() {
        Activity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).dismissHeadLeftBtn();
        }
    }
}
