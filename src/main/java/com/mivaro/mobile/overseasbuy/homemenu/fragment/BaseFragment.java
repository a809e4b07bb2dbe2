package com.mivaro.mobile.overseasbuy.homemenu.fragment;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;

/**
 * Base of the app's fragments. The host BaseFragmentActivity is kept from onAttach, so
 * getActivitys() still answers after the fragment is detached (getActivity() is null then).
 * The helpers forward to that host and do nothing without one. Messages sent to mHandler reach
 * handleMessage on the main thread.
 */
public class BaseFragment extends Fragment {

    private BaseFragmentActivity mActivitys;

    protected Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseFragment.this.handleMessage(msg);
        }
    };

    /**
     * Replies sent to mHandler; a fragment that sends requests with mHandler overrides this.
     */
    public void handleMessage(Message msg) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof BaseFragmentActivity) {
            mActivitys = (BaseFragmentActivity) activity;
        }
    }

    /**
     * The host activity as a BaseFragmentActivity, or null when it is none.
     */
    public BaseFragmentActivity getActivitys() {
        if (getActivity() instanceof BaseFragmentActivity) {
            return (BaseFragmentActivity) getActivity();
        }
        return mActivitys;
    }

    public void displayToast(CharSequence text) {
        if (getActivitys() != null) {
            getActivitys().displayToast(text);
        }
    }

    public void displayToast(int textResId) {
        if (getActivitys() != null) {
            getActivitys().displayToast(textResId);
        }
    }

    public void displayInnerLoadView() {
        if (getActivitys() != null) {
            getActivitys().displayInnerLoadView();
        }
    }

    public void hideInnerLoadView() {
        if (getActivitys() != null) {
            getActivitys().hideInnerLoadView();
        }
    }
}
