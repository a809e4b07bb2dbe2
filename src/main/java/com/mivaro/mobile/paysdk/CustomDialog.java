/*
 * Builds and shows a message dialog with up to two buttons. Its texts travel in the arguments
 * Bundle under "title", "content", "leftBtnTxt" and "rightBtnTxt", while the click listeners pass
 * through static fields. Callers fill a Bundle with the setters, set listeners, then call show.
 * show removes any earlier dialog tagged "custom_dialog", stores a new instance in the static
 * mDialog and adds it with a commit that tolerates saved state. onCreateView reads the Bundle,
 * hides the parts whose text is empty, attaches the pending listeners and clears both static
 * listeners. dismissDialog closes whichever instance was shown last.
 */
package com.mivaro.mobile.paysdk;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.utils.ResUtil;
import com.mivaro.mobile.paysdk.utils.log.LogUtils;

/**
 * Description : 自定义的对话框
 */
public class CustomDialog extends DialogFragment {
    public static final String NAME = "custom_dialog";
    /**
     * The most recent instance created by show; dismissDialog acts on it.
     */
    private static CustomDialog mDialog;
    /**
     * 左按钮监听*
     */
    private static OnClickListener leftBtnListener;
    /**
     * 右按钮监听*
     */
    private static OnClickListener rightBtnListener;

    /**
     * 关闭对话框
     */
    public static void dismissDialog() {
        // Does nothing if no dialog was ever shown. Any exception from dismissing is logged and
        // swallowed.
        if (mDialog != null) {
            try {
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    public static void setContent(Bundle b, int resId) {
        // The resource is turned into a string at once, so the Bundle holds plain text.
        b.putString("content", ResUtil.getString(resId));
    }

    public static void setContent(Bundle b, String content) {
        b.putString("content", content);
    }

    /**
     * 设置左按钮点击监听
     * 
     * @param listener
     */
    public static void setLeftBtnListener(OnClickListener listener) {
        // Must be set before the dialog's view is created; onCreateView uses it once and then
        // resets it to null.
        leftBtnListener = listener;
    }

    public static void setLeftBtnTxt(Bundle b, int resId) {
        b.putString("leftBtnTxt", ResUtil.getString(resId));
    }

    public static void setLeftBtnTxt(Bundle b, String leftBtnTxt) {
        b.putString("leftBtnTxt", leftBtnTxt);
    }

    /**
     * 设置对话框内容
     * 
     * @param title
     * @param content
     * @param leftBtnTxt
     * @param rightBtnTxt
     */
    public static void setParams(Bundle b, int title, int leftBtnTxt, int rightBtnTxt, int content) {
        // The int overload takes string resource ids; each id is resolved by the matching setter.
        setTitle(b, title);
        setLeftBtnTxt(b, leftBtnTxt);
        setRightBtnTxt(b, rightBtnTxt);
        setContent(b, content);
    }

    /**
     * 设置对话框内容
     * 
     * @param title
     * @param content
     * @param leftBtnTxt
     * @param rightBtnTxt
     */
    public static void setParams(Bundle b, String title, String leftBtnTxt, String rightBtnTxt, String content) {
        setTitle(b, title);
        setLeftBtnTxt(b, leftBtnTxt);
        setRightBtnTxt(b, rightBtnTxt);
        setContent(b, content);
    }

    /**
     * 设置右按钮点击监听
     * 
     * @param listener
     */
    public static void setRightBtnListener(OnClickListener listener) {
        rightBtnListener = listener;
    }

    public static void setRightBtnTxt(Bundle b, int resId) {
        b.putString("rightBtnTxt", ResUtil.getString(resId));
    }

    public static void setRightBtnTxt(Bundle b, String rightBtnTxt) {
        b.putString("rightBtnTxt", rightBtnTxt);
    }

    public static void setTitle(Bundle b, int resId) {
        b.putString("title", ResUtil.getString(resId));
    }

    public static void setTitle(Bundle b, String title) {
        b.putString("title", title);
    }

    /**
     * 显示对话框
     * 
     * @param fm
     * @param bundle
     * @return
     */
    public static CustomDialog show(FragmentManager fm, Bundle bundle) {
        try {
            // Runs queued transactions first, so a dialog added by a recent show is visible to the
            // lookup below and gets removed instead of being stacked under the new one.
            fm.executePendingTransactions();
            // The literal "custom_dialog" equals NAME, the tag show uses when it adds a dialog.
            CustomDialog oldDialog = (CustomDialog) fm.findFragmentByTag("custom_dialog");
            FragmentTransaction localFragmentTransaction = null;
            if (oldDialog != null) {
                localFragmentTransaction = fm.beginTransaction();
            }
            if (localFragmentTransaction != null) {
                // The old dialog is removed in its own commit, queued before the one that adds the
                // new dialog.
                localFragmentTransaction.remove(oldDialog).commitAllowingStateLoss();
            }
            mDialog = CustomDialog.newInstance();
            mDialog.setCancelable(true);
            mDialog.setArguments(bundle);
            mDialog.show(fm, NAME);

        } catch (IllegalStateException e) {
            LogUtils.w("Double remove of error dialog fragment: ");// fm.executePendingTransactions() 有可能抛出异常
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return mDialog;
    }

    /**
     * Uses commitAllowingStateLoss instead of the plain commit in DialogFragment.show, so showing
     * after the activity saved its state does not throw.
     */
    @Override
    public void show(FragmentManager fm, String tag) {
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private static CustomDialog newInstance() {
        CustomDialog fragment = new CustomDialog();
        // STYLE_NO_FRAME drops the default dialog frame; R.style.sdk_dialog supplies the theme.
        fragment.setStyle(STYLE_NO_FRAME, R.style.sdk_dialog);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.sdk_dialog_coustom, container, false);
        Bundle bundle = getArguments();
        String title = null, content = null, leftBtnTxt = null, rightBtnTxt = null;
        if (bundle != null) {
            if (bundle.containsKey("title")) {
                title = bundle.getString("title");
            }
            if (bundle.containsKey("content")) {
                content = bundle.getString("content");
            }
            if (bundle.containsKey("leftBtnTxt")) {
                leftBtnTxt = bundle.getString("leftBtnTxt");
            }
            if (bundle.containsKey("rightBtnTxt")) {
                rightBtnTxt = bundle.getString("rightBtnTxt");
            }
        }
        // A missing or empty title hides both the title and the divider line under it.
        if (!TextUtils.isEmpty(title)) {
            TextView tview = (TextView) v.findViewById(R.id.dialog_title);
            tview.setText(title);
        } else {
            v.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            v.findViewById(R.id.dialog_line).setVisibility(View.GONE);
        }
        // With empty content, the text view keeps whatever the layout defines.
        if (!TextUtils.isEmpty(content)) {
            TextView tview = (TextView) v.findViewById(R.id.dialog_content);
            tview.setText(content);
        }
        Button leftBtn = (Button) v.findViewById(R.id.dd_left);
        Button rightBtn = (Button) v.findViewById(R.id.dd_right);
        if (!TextUtils.isEmpty(leftBtnTxt)) {
            leftBtn.setText(leftBtnTxt);
        } else {
            // With no left text, the left button is hidden and the right one takes the
            // sdk_dialog_btn background to stand alone. For example, only rightBtnTxt "OK" gives a
            // single right button.
            leftBtn.setVisibility(View.GONE);
            rightBtn.setBackgroundResource(R.drawable.sdk_dialog_btn);
        }
        // Without a left listener, the button gets a dismissing listener and is then hidden
        // whatever its text. A left button shows only when both text and listener are given.
        if (leftBtnListener != null) {
            leftBtn.setOnClickListener(leftBtnListener);
        } else {
            leftBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            leftBtn.setVisibility(View.GONE);
        }
        // Reset so the next dialog does not inherit this listener.
        leftBtnListener = null;
        if (!TextUtils.isEmpty(rightBtnTxt)) {
            rightBtn.setText(rightBtnTxt);
        } else {
            // With no right text, the right button is hidden and the left one takes the
            // single-button background. If the left button was hidden as well, no button shows.
            rightBtn.setVisibility(View.GONE);
            leftBtn.setBackgroundResource(R.drawable.sdk_dialog_btn);
        }
        if (rightBtnListener != null) {
            // Unlike the left button, a right button without a listener stays visible when it has
            // text and simply dismisses the dialog.
            rightBtn.setOnClickListener(rightBtnListener);
        } else {
            rightBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        rightBtnListener = null;
        return v;
    }
}
