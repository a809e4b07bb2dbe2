/*
 * Builds and shows dialogs through IDialogAccessor objects registered with a BaseFragmentActivity.
 * A register method creates an accessor that holds the button listeners and passes it to
 * activity.registerDialog. A display method then takes the accessor's cleared Bundle, fills it
 * with text under the accessor's keys, calls updateDialogInfos to copy that text into fields, and
 * hands the accessor to activity.displayDialog. Each accessor's create builds the dialog and
 * prepare applies the stored text and listeners; saveState and restoreState keep the text in an
 * outside Bundle under keys suffixed by an index.
 */
package com.mivaro.mobile.overseasbuy.utils;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.view.CustomDialog;
import com.mivaro.mobile.overseasbuy.view.ThreeBtnDialog;

public class AlertUtil {

    /**
     * Shows a dialog whose only button label is R.string.pub_confirm, routed through
     * displayAlertDialog.
     */
    public static void displayTitleMessageDialog(BaseFragmentActivity activity,
                                                 IDialogAccessor dialogAccessor, CharSequence title, CharSequence message) {

        displayAlertDialog(activity, dialogAccessor, title, message, activity.getString(R.string.pub_confirm));

    }

    /**
     * Passes a null negative title, so only the positive label is supplied.
     */
    public static void displayAlertDialog(BaseFragmentActivity activity, IDialogAccessor dialogAccessor,
                                          CharSequence title, CharSequence message, CharSequence posTitle) {

        displayTitleMessageDialog(activity, dialogAccessor, title, message, posTitle, null);
    }

    /**
     * The accessor's listeners were fixed when it was built; each call changes only the text.
     */
    public static void displayTitleMessageDialog(BaseFragmentActivity activity, IDialogAccessor dialogAccessor, CharSequence titile,
                                                 CharSequence message, CharSequence posTitle,
                                                 CharSequence negTitle) {

        // getBundle clears the accessor's own Bundle, so keys from an earlier display cannot carry
        // over into this one.
        Bundle descInfos = dialogAccessor.getBundle();

        descInfos.putCharSequence(AlertUtil.MutableDialogAccessor.TITLE, titile);
        descInfos.putCharSequence(AlertUtil.MutableDialogAccessor.MESSAGE, message);
        descInfos.putCharSequence(AlertUtil.MutableDialogAccessor.POSITIVE_TITLE, posTitle);
        descInfos.putCharSequence(AlertUtil.MutableDialogAccessor.NEGATIVE_TITLE, negTitle);

        // Must follow the puts: prepare reads the fields, not the Bundle, so without this call the
        // previous text would be shown.
        dialogAccessor.updateDialogInfos();

        activity.displayDialog(dialogAccessor);
    }

    /**
     * The positive button gets an empty listener and the negative listener is null. The returned
     * accessor is the one to pass to the display methods.
     */
    public static IDialogAccessor registerMutableDialogAccessor(BaseFragmentActivity activity) {

        OnClickListener defautlListener = new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        };

        IDialogAccessor dialogAccessor = new AlertUtil.MutableDialogAccessor(activity, defautlListener, null);

        activity.registerDialog(dialogAccessor);

        return dialogAccessor;
    }

    /**
     * Builds the same accessor as the three-listener overload, from posListener and negListener.
     */
    @Deprecated
    public static IDialogAccessor registerMutableDialogAccessor(BaseFragmentActivity activity,
                                                                OnClickListener posListener,
                                                                OnClickListener negListener, OnClickListener cancelListener) {

        IDialogAccessor dialogAccessor = new AlertUtil.MutableDialogAccessor(activity, posListener, negListener);

        activity.registerDialog(dialogAccessor);

        return dialogAccessor;
    }

    public static IDialogAccessor registerMutableDialogAccessor(BaseFragmentActivity activity,
                                                                OnClickListener posListener,
                                                                OnClickListener negListener) {

        IDialogAccessor dialogAccessor = new AlertUtil.MutableDialogAccessor(activity, posListener, negListener);
        activity.registerDialog(dialogAccessor);
        return dialogAccessor;
    }

    /**
     * Two-button accessor backed by CustomDialog: negative on the left, positive on the right.
     */
    public static class MutableDialogAccessor implements IDialogAccessor {

        private Context mContext;

        private CharSequence mTitle;

        private CharSequence mMessage;

        private CharSequence mPositiveTitle;

        private CharSequence mNegativeTitle;

        private final OnClickListener mPositiveListener;

        private final OnClickListener mNegativeListener;

        private Bundle mBundle;

        /**
         * Copied into the dialog only in create, so setCancelable must be called before create to
         * take effect.
         */
        private boolean mCancelable = true;

        /**
         * Private, yet usable by AlertUtil's display methods, because an enclosing class can reach
         * its nested classes' private members.
         */
        private static final String TITLE = "title";

        private static final String MESSAGE = "message";

        private static final String POSITIVE_TITLE = "positive_title";

        private static final String NEGATIVE_TITLE = "negative_title";

        /**
         * Null until create runs; getDialog returns this same instance.
         */
        private CustomDialog mCustomDialog;

        private MutableDialogAccessor(Context activity, OnClickListener posListener, OnClickListener negListener) {
            mContext = activity;
            mPositiveListener = posListener;
            mNegativeListener = negListener;
            mBundle = new Bundle();
        }

        /**
         * Hands out the same Bundle each time after clearing it; callers write into it and then
         * call updateDialogInfos.
         */
        public Bundle getBundle() {
            if (null == mBundle) {
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            }
            mBundle.clear();
            return mBundle;

        }

        public void updateDialogInfos() {
            if (null == mBundle) {
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            }
            mTitle = mBundle.getString(TITLE);
            mMessage = mBundle.getString(MESSAGE);
            mPositiveTitle = mBundle.getString(POSITIVE_TITLE);
            mNegativeTitle = mBundle.getString(NEGATIVE_TITLE);

        }

        public Dialog create() {
            mCustomDialog = new CustomDialog(mContext);
            mCustomDialog.setCancelable(mCancelable);
            return mCustomDialog;

        }

        public CustomDialog getDialog(){
            return mCustomDialog;

        }
        public void setCancelable(boolean cancelable) {
            mCancelable = cancelable;
        }

        /**
         * Casts to CustomDialog, so the dialog passed in must be one built by create.
         */
        public void prepare(Dialog dialog) {
            CustomDialog alertDialog = (CustomDialog) dialog;
            alertDialog.setDialogTitle(mTitle);
            alertDialog.setDialogContent(mMessage);
            alertDialog.setLeftButton(this.mNegativeTitle, this.mNegativeListener);
            alertDialog.setRightButton(mPositiveTitle, mPositiveListener);
            alertDialog.prepare();

        }

        /**
         * Reads back what saveState wrote for the same index; listeners are not stored and still
         * come from the constructor.
         */
        @Override
        public void restoreState(Bundle bundle, int index) {
            mTitle = bundle.getString("dialog_title" + index);
            mMessage = bundle.getString("dialog_message" + index);
            mPositiveTitle = bundle.getString("dialog_pos_title" + index);
            mNegativeTitle = bundle.getString("dialog_neg_title" + index);

        }

        @Override
        public void saveState(Bundle bundle, int index) {
            // Keys carry the index, so index 2 writes "dialog_title2" and accessors saved with
            // different indexes do not overwrite each other.
            bundle.putCharSequence("dialog_title" + index, mTitle);
            bundle.putCharSequence("dialog_message" + index, mMessage);
            bundle.putCharSequence("dialog_pos_title" + index, mPositiveTitle);
            bundle.putCharSequence("dialog_neg_title" + index, mNegativeTitle);

        }
    }

    /**
     * Accessor for a spinner progress dialog that shows an optional message in a custom layout.
     */
    public static class ProgressDialogAccessor implements IDialogAccessor {

        private Context mContext;

        /**
         * Set only when the ProgressDialog calls the overridden setView; prepare then makes it
         * visible.
         */
        private ProgressBar mProgress;

        private CharSequence mTitle;

        private CharSequence mMessage;

        private Bundle mBundle;

        private static final String TITLE = "title";

        private static final String MESSAGE = "message";

        private ProgressDialogAccessor(Context activity) {
            mContext = activity;
            mBundle = new Bundle();
        }

        public Dialog create() {
            // The anonymous subclass captures the progress bar from the view that ProgressDialog
            // installs.
            ProgressDialog dialog = new ProgressDialog(mContext) {
                @Override
                public void setView(View view) {
                    super.setView(view);
                    mProgress = (ProgressBar) view.findViewById(android.R.id.progress);
                }
            };

            dialog.setIcon(R.drawable.icon_info);
            dialog.setTitle(R.string.app_name);
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            // The back key can cancel, but touches outside cannot.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);

            return dialog;
        }

        public void prepare(Dialog dialog) {
            if (null != dialog) {
                final ProgressDialog progressDialog = (ProgressDialog) dialog;
                // Replaces the default content with progress_dialog_custom; the message view is
                // filled and shown only when mMessage is non-empty.
                progressDialog.setContentView(R.layout.progress_dialog_custom);

                if (!TextUtils.isEmpty(mMessage)) {
                    TextView messageTv = (TextView) progressDialog.findViewById(R.id.message);
                    messageTv.setText(mMessage);
                    messageTv.setVisibility(View.VISIBLE);
                }
                // mProgress comes from the setView override in create's subclass.
                mProgress.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void restoreState(Bundle bundle, int index) {
            // The passed Bundle becomes this accessor's working Bundle before title and message
            // are read from it.
            this.mBundle = bundle;

            if (null == mBundle) {
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            }
            mTitle = bundle.getString("dialog_title"+index);
            mMessage = bundle.getString("dialog_message"+index);

        }

        @Override
        public void saveState(Bundle bundle, int index) {
            this.mBundle = bundle;

            if (null == mBundle) {
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            }
            mBundle.putCharSequence("dialog_title" + index, mTitle);
            mBundle.putCharSequence("dialog_message" + index, mMessage);

        }

        public Bundle getBundle() {
            if (null==mBundle) {
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            }
            mBundle.clear();
            return mBundle;

        }

        /**
         * Copies only title and message, since this dialog has no buttons.
         */
        public void updateDialogInfos() {
            if (null == mBundle) {
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            }
            mTitle = mBundle.getString(TITLE);
            mMessage = mBundle.getString(MESSAGE);

        }
    }
    /**
     * Registers a three-button accessor; the listeners map, in order, to the first, second and
     * third buttons.
     */
    public static IDialogAccessor registerThreeBtnDialogAccessor(BaseFragmentActivity activity, OnClickListener firListener,
                                                                 OnClickListener secListener, OnClickListener thdListener) {

        IDialogAccessor dialogAccessor = new AlertUtil.ThreeButtonDialogAccessor(activity, firListener, secListener, thdListener);
        activity.registerDialog(dialogAccessor);
        return dialogAccessor;
    }

    /**
     * Same order as the two-button form (fill the cleared Bundle, update the fields, then
     * display), with three button labels.
     */
    public static void displayThreeBtnDialog(BaseFragmentActivity activity, IDialogAccessor dialogAccessor, CharSequence titile,
                                             CharSequence message, CharSequence title1, CharSequence title2, CharSequence title3){
        Bundle descInfos = dialogAccessor.getBundle();
        descInfos.putCharSequence(ThreeButtonDialogAccessor.TITLE, titile);
        descInfos.putCharSequence(ThreeButtonDialogAccessor.MESSAGE, message);
        descInfos.putCharSequence(ThreeButtonDialogAccessor.FIRST_BTN_TITLE, title1);
        descInfos.putCharSequence(ThreeButtonDialogAccessor.SECOND_BTN_TITLE, title2);
        descInfos.putCharSequence(ThreeButtonDialogAccessor.THIRD_BTN_TITLE, title3);
        dialogAccessor.updateDialogInfos();
        activity.displayDialog(dialogAccessor);
    }

    /**
     * Three-button accessor backed by ThreeBtnDialog, with the same getBundle, updateDialogInfos,
     * create and prepare sequence as MutableDialogAccessor.
     */
    public static class ThreeButtonDialogAccessor implements IDialogAccessor{

        private Context mContext;
        private CharSequence mTitle;
        private CharSequence mMessage;
        private CharSequence firstBtnTitle;
        private CharSequence secondBtnTitle;
        private CharSequence thirdBtnTitle;
        private final OnClickListener firstListener;
        private final OnClickListener secondListener;
        private final OnClickListener thirdListener;
        private Bundle mBundle;

        /**
         * Applied only in create, so it must be set before create runs.
         */
        private boolean mCancelable = true;

        private static final String TITLE = "title";
        private static final String MESSAGE = "message";
        private static final String FIRST_BTN_TITLE = "first_btn_title";
        private static final String SECOND_BTN_TITLE = "second_btn_title";
        private static final String THIRD_BTN_TITLE = "third_btn_title";
        private ThreeBtnDialog mCustomDialog;

        private ThreeButtonDialogAccessor(Context activity, OnClickListener firListener, OnClickListener secListener, OnClickListener thdListener) {
            mContext = activity;
            firstListener = firListener;
            secondListener = secListener;
            thirdListener = thdListener;
            mBundle = new Bundle();
        }

        public Bundle getBundle() {
            if (null == mBundle) {
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            }
            mBundle.clear();
            return mBundle;

        }

        public void updateDialogInfos() {
            if (null == mBundle) {
                throw new RuntimeException("paramBundle is null in setDialogInfos().");
            }
            mTitle = mBundle.getString(TITLE);
            mMessage = mBundle.getString(MESSAGE);
            firstBtnTitle = mBundle.getString(FIRST_BTN_TITLE);
            secondBtnTitle = mBundle.getString(SECOND_BTN_TITLE);
            thirdBtnTitle = mBundle.getString(THIRD_BTN_TITLE);
        }

        public Dialog create() {
            mCustomDialog = new ThreeBtnDialog(mContext);
            mCustomDialog.setCancelable(mCancelable);
            return mCustomDialog;

        }

        public ThreeBtnDialog getDialog(){
            return mCustomDialog;

        }
        public void setCancelable(boolean cancelable) {
            mCancelable = cancelable;
        }

        /**
         * Labels and listeners are paired by position, and the dialog must be one built by create.
         */
        public void prepare(Dialog dialog) {
            ThreeBtnDialog alertDialog = (ThreeBtnDialog) dialog;
            alertDialog.setDialogTitle(mTitle);
            alertDialog.setDialogContent(mMessage);
            alertDialog.setFirstButton(firstBtnTitle, firstListener);
            alertDialog.setSecondButton(secondBtnTitle, secondListener);
            alertDialog.setThirdButton(thirdBtnTitle, thirdListener);
            alertDialog.prepare();
        }

        @Override
        public void restoreState(Bundle bundle, int index) {
            mTitle = bundle.getString("dialog_title" + index);
            mMessage = bundle.getString("dialog_message" + index);
            firstBtnTitle = bundle.getString("first_btn_title" + index);
            secondBtnTitle = bundle.getString("second_btn_title" + index);
            thirdBtnTitle = bundle.getString("third_btn_title" + index);
        }

        @Override
        public void saveState(Bundle bundle, int index) {
            // Button keys are the Bundle key names with the index appended; for example, index 0
            // gives "first_btn_title0".
            bundle.putCharSequence("dialog_title" + index, mTitle);
            bundle.putCharSequence("dialog_message" + index, mMessage);
            bundle.putCharSequence("first_btn_title" + index, firstBtnTitle);
            bundle.putCharSequence("second_btn_title" + index, secondBtnTitle);
            bundle.putCharSequence("third_btn_title" + index, thirdBtnTitle);

        }
    }
}
