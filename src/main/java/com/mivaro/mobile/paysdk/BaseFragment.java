/*
 * A fragment base class that logs each lifecycle callback under the concrete subclass's name and
 * forwards title-bar calls to the host activity. Each forwarding method first checks that
 * getActivity() is a BaseActivity. When the fragment is detached, getActivity() is null and the
 * call does nothing, and it also does nothing under any other host. Since BaseDialogActivity
 * extends BaseActivity, its overrides of setHeadTitle take effect when it is the host.
 */
package com.mivaro.mobile.paysdk;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.mivaro.mobile.paysdk.utils.log.LogUtils;

public abstract class BaseFragment extends Fragment {
    /**
     * getClass() runs for each instance, so this holds the subclass's name. For example, a
     * subclass called OrderFragment logs "onStart OrderFragment", while TAG stays "BaseFragment".
     */
    private String mClassName = getClass().getSimpleName();
    private static final String TAG = BaseFragment.class.getSimpleName();

    public void dismissHeadTitle() {
        // instanceof is false for null, so this check also covers a detached fragment.
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).dismissHeadTitle();
        }
    }

    public void displayHeadTitle() {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).displayHeadTitle();
        }
    }
    
    /**
     * Replaces any existing click listener with one that only logs. Setting a listener also makes
     * the view clickable, so taps on it are consumed and do not reach views beneath it.
     */
    public void interceptViewClickListener(View view) {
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
        // The base Fragment returns null here, so a subclass must override this method to supply a
        // view.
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

    public void setHeadTitle(int resId) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadTitle(resId);
        }
    }

    public void setHeadTitle(String res) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadTitle(res);
        }
    }

    /**
     * The BaseActivity overload it calls is protected; the call compiles because both classes are
     * in the same package.
     */
    public void setHeadLeftBtn(int resId, OnClickListener listener) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadLeftBtn(resId, listener);
        }
    }
    public void setHeadLeftBtn(OnClickListener listener) {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).setHeadLeftBtn(listener);
        }
    }

    /**
     * Calls BaseActivity's package-private method, which hides R.id.btn_back.
     */
    public void dismissHeadLeftBtn() {
        Activity act = getActivity();
        if (act instanceof BaseActivity) {
            ((BaseActivity) act).dismissHeadLeftBtn();
        }
    }
}
