/*
 * Process-wide singleton that shows a modal progress panel. It inflates a dialog layout into a
 * full-size LinearLayout and adds it to a container found by id in the activity's window.
 * showProgressView targets R.id.layout_base and dialogProgressView targets R.id.skd2_base_content;
 * both then call init to attach the overlay. isBack decides whether a tap on the overlay or the
 * Back key dismisses the panel: false dismisses it, true keeps it up. dismissProgress removes the
 * overlay and reset clears the fields, so a new show call is needed after that.
 */
package com.mivaro.mobile.paysdk.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;

public class ProgressView {

    private boolean isBack = false;

    private View mDialogView;

    private ViewGroup mFragmentView;

    private TextView mProgressText;

    private LinearLayout mFLayout;


    /**
     * Created lazily under the class lock in getInstance; its fields track only the overlay shown
     * last.
     */
    private static ProgressView mInstance;

    private ProgressView() {
    }

    public static synchronized ProgressView getInstance() {
        if (mInstance == null) {
            mInstance = new ProgressView();
        }
        return mInstance;
    }

    public void showProgressView(Activity activity, int loading_text, boolean _isBack) {
        showProgressView(activity, ResUtil.getString(loading_text), _isBack);
    }

    /**
     * The int and plain String overloads set _isBack to true, so a tap or Back cannot dismiss the
     * panel.
     */
    public void showProgressView(Activity activity, int loading_text) {
        showProgressView(activity, ResUtil.getString(loading_text), true);
    }

    public void showProgressView(Activity activity, String loading_text) {
        showProgressView(activity, loading_text, true);
    }

    public void showDilaogProgressView(Activity activity, String loading_text) {
        dialogProgressView(activity, loading_text, true);
    }

    public void showProgressView(Activity activity, String loading_text, boolean _isBack) {
        // Each call inflates new views and overwrites the fields, so dismissProgress can remove
        // only the overlay from the latest call.
        mDialogView = activity.getLayoutInflater().inflate(R.layout.sdk_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.layout_base);
        this.isBack = _isBack;
        mFLayout = new LinearLayout(activity);
        if (!TextUtils.isEmpty(loading_text)) {
            mProgressText.setText(loading_text);
        }
        init();
    }

    public void dialogProgressView(Activity activity, String loading_text, boolean _isBack) {
        mDialogView = activity.getLayoutInflater().inflate(R.layout.sdk_dialog_progress, null);
        mProgressText = (TextView) mDialogView.findViewById(R.id.progress_txt);
        mFragmentView = (ViewGroup) activity.getWindow().findViewById(R.id.skd2_base_content);
        this.isBack = _isBack;
        mFLayout = new LinearLayout(activity);
        if (!TextUtils.isEmpty(loading_text)) {
            mProgressText.setText(loading_text);
        }
        init();
    }

    private void init() {

        RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl_params.addRule(RelativeLayout.CENTER_IN_PARENT);

        mFLayout.setLayoutParams(rl_params);
        mFLayout.setBackgroundColor(ResUtil.getColor(R.color.sdk_transparent));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // setMargins takes pixels, so the 20 px side inset gets physically smaller on denser
        // screens.
        lp.setMargins(20, 0, 20, 0);
        mFLayout.addView(mDialogView, lp);
        addDialogContentView();
    }

    private void addDialogContentView() {
        if (mFragmentView != null) {
            mFragmentView.addView(mFLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The listener also makes the overlay clickable, so taps never fall through to the views
        // below, whether or not they dismiss.
        mFLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!isBack) {
                    dismissProgress();
                }
            }
        });
    }

    public void dismissProgress() {
        if (mFragmentView != null && mFLayout != null) {
            mFragmentView.removeView(mFLayout);
        }
        reset();
    }

    /**
     * Keys other than Back return true. Back returns false when isBack is true or when a shown
     * panel gets dismissed, and true when isBack is false but nothing is shown, as after reset.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = false;
            if (!isBack) {
                if (mFragmentView != null && mDialogView != null && mFLayout != null) {
                    dismissProgress();
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    private void reset() {
        isBack = false;
        mDialogView = null;
        mFragmentView = null;
        mFLayout = null;
    }
}
