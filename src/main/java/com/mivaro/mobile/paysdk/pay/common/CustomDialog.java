/*
 * Shows a single confirm-style dialog with an optional title, a message and up to two buttons.
 * Callers fill a Bundle through the static setters under the keys title, content, leftBtnTxt and
 * rightBtnTxt, register click listeners through the static listener setters, then call show. show
 * replaces any dialog already tagged custom_dialog and keeps the new one in a static field that
 * dismissDialog closes. The listeners also live in static fields: onCreateView attaches them and
 * then clears them, so they must be set before show and apply only to the next dialog whose view
 * is created.
 */
package com.mivaro.mobile.paysdk.pay.common;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.mivaro.mobile.paysdk.pay.R;
import com.mivaro.mobile.paysdk.pay.common.utils.ResUtil;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

/**
 * 自定义弹窗
 */
public class CustomDialog extends DialogFragment {
    /**
     * 弹窗标签, 其值为 {@value}
     */
    public static final String NAME = "custom_dialog";
    /**
     * Latest instance created by show, shared across the process; dismissDialog acts on this one
     * only.
     */
    private static CustomDialog mDialog;
    private static OnClickListener leftBtnListener;
    private static OnClickListener rightBtnListener;

    public static void dismissDialog() {
        if (mDialog != null) {
            try {
                mDialog.dismissAllowingStateLoss();
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    /**
     * 弹窗文本
     */
    public static void setContent(Bundle bundle, int res) {
        // ResUtil resolves the string now, so the Bundle carries text, not a resource id.
        bundle.putString("content", ResUtil.getString(res));
    }

    /**
     * 弹窗文本
     */
    public static void setContent(Bundle bundle, String content) {
        bundle.putString("content", content);
    }

    /**
     * 弹窗文本
     */
    public static void setContent(Bundle bundle, Spanned res) {
        // Only the plain text is kept; toString drops any span styling.
        bundle.putString("content", res.toString());
    }

    /**
     * 左侧按钮事件
     */
    public static void setLeftBtnListener(OnClickListener onClickListener) {
        leftBtnListener = onClickListener;
    }

    /**
     * 左侧按钮文字
     */
    public static void setLeftBtnTxt(Bundle bundle, int res) {
        bundle.putString("leftBtnTxt", ResUtil.getString(res));
    }

    /**
     * 左侧按钮文字
     */
    public static void setLeftBtnTxt(Bundle bundle, String leftBtnTxt) {
        bundle.putString("leftBtnTxt", leftBtnTxt);
    }

    /**
     * 快捷设置参数
     */
    public static void setParams(Bundle bundle, int title, int leftBtnTxt, int rightBtnTxt, int content) {
        setTitle(bundle, title);
        setLeftBtnTxt(bundle, leftBtnTxt);
        setRightBtnTxt(bundle, rightBtnTxt);
        setContent(bundle, content);
    }

    /**
     * 快捷设置参数
     */
    public static void setParams(Bundle bundle, String title, String leftBtnTxt, String rightBtnTxt, String content) {
        setTitle(bundle, title);
        setLeftBtnTxt(bundle, leftBtnTxt);
        setRightBtnTxt(bundle, rightBtnTxt);
        setContent(bundle, content);
    }

    /**
     * 右侧按钮事件
     */
    public static void setRightBtnListener(OnClickListener onClickListener) {
        rightBtnListener = onClickListener;
    }

    /**
     * 右侧按钮文字
     */
    public static void setRightBtnTxt(Bundle bundle, int res) {
        bundle.putString("rightBtnTxt", ResUtil.getString(res));
    }

    /**
     * 右侧按钮文字
     */
    public static void setRightBtnTxt(Bundle bundle, String rightBtnTxt) {
        bundle.putString("rightBtnTxt", rightBtnTxt);
    }

    /**
     * 标题
     */
    public static void setTitle(Bundle bundle, int res) {
        bundle.putString("title", ResUtil.getString(res));
    }

    /**
     * 标题
     */
    public static void setTitle(Bundle bundle, String title) {
        bundle.putString("title", title);
    }

    /**
     * 展开弹窗
     */
    public static CustomDialog show(FragmentManager fragmentManager, Bundle bundle) {
        try {
            // Flushes pending commits so that a dialog from an earlier show, added with
            // commitAllowingStateLoss, is visible to findFragmentByTag below.
            fragmentManager.executePendingTransactions();
            CustomDialog previousDialog = (CustomDialog) fragmentManager.findFragmentByTag(NAME);
            FragmentTransaction transaction = null;
            // Removes the previous dialog so the old one does not stay open behind the new one.
            if (null != previousDialog) {
                transaction = fragmentManager.beginTransaction();
            }
            if (null != transaction) {
                transaction.remove(previousDialog).commitAllowingStateLoss();
            }
            mDialog = newInstance();
            // 设置是否可取消
            boolean isCancelable = bundle.getBoolean("isCancelable", true);
            mDialog.setCancelable(isCancelable);
            mDialog.setArguments(bundle);
            mDialog.show(fragmentManager, NAME);
        } catch (IllegalStateException ex) {
            LogUtils.w("Double remove of error dialog fragment: ");
        } catch (Exception e) {
            LogUtils.e(e);
        }
        return mDialog;
    }

    /**
     * 展开弹窗，允许状态丢失时提交
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        // Overrides the default show so the add is committed even after the host has saved its
        // state.
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    private static CustomDialog newInstance() {
        CustomDialog dialog = new CustomDialog();
        // Frameless style with the SDK dialog theme, so the inflated layout supplies the whole
        // look.
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.paysdk_dialog);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.paysdk_dialog_coustom, container, false);
        Bundle bundel = getArguments();
        String title = null, content = null, leftBtnTxt = null, rightBtnTxt = null;
        if (bundel != null) {
            if (bundel.containsKey("title")) { // 标题
                title = bundel.getString("title");
            }
            if (bundel.containsKey("content")) { // 内容
                content = bundel.getString("content");
            }
            if (bundel.containsKey("leftBtnTxt")) { // 左侧按钮文字
                leftBtnTxt = bundel.getString("leftBtnTxt");
            }
            if (bundel.containsKey("rightBtnTxt")) { // 右侧按钮文字
                rightBtnTxt = bundel.getString("rightBtnTxt");
            }
        }
        // 标题
        if (!TextUtils.isEmpty(title)) {
            ((TextView) v.findViewById(R.id.dialog_title)).setText(title);
        } else {
            // An empty or missing title hides both the title and its divider line.
            v.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            v.findViewById(R.id.dialog_line).setVisibility(View.GONE);
        }
        // 内容
        if (!TextUtils.isEmpty(content)) {
            ((TextView) v.findViewById(R.id.dialog_content)).setText(content);
        }
        Button leftBtn = (Button) v.findViewById(R.id.dd_left);
        Button rightBtn = (Button) v.findViewById(R.id.dd_right);
        // 左侧按钮
        if (!TextUtils.isEmpty(leftBtnTxt)) {
            leftBtn.setText(leftBtnTxt);
        } else {
            // With no left text the left button is hidden and the right one takes the
            // single-button background.
            leftBtn.setVisibility(View.GONE);
            rightBtn.setBackgroundResource(R.drawable.paysdk_dialog_btn);
        }
        if (leftBtnListener != null) {
            leftBtn.setOnClickListener(leftBtnListener);
        } else {
            // This fallback only dismisses, and the left button is hidden regardless: it appears
            // only with both text and a listener. For example, setParams with all four texts but
            // no left listener shows only the right button.
            leftBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            leftBtn.setVisibility(View.GONE);
        }
        // 监听只对本次弹窗生效
        leftBtnListener = null;

        // 右侧按钮
        if (!TextUtils.isEmpty(rightBtnTxt)) {
            rightBtn.setText(rightBtnTxt);
        } else {
            rightBtn.setVisibility(View.GONE);
            // With no right text the left button gets the single-button background; if the left
            // button is also hidden, the dialog shows no buttons at all.
            leftBtn.setBackgroundResource(R.drawable.paysdk_dialog_btn);
        }
        if (rightBtnListener != null) {
            rightBtn.setOnClickListener(rightBtnListener);
        } else {
            // Unlike the left button, the right one stays visible without a listener and simply
            // dismisses the dialog.
            rightBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }
        // 监听只对本次弹窗生效
        rightBtnListener = null;
        return v;
    }
}
