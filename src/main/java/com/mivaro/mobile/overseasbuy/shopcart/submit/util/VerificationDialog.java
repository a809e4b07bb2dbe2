/*
 * The host drives the dialog through three calls: updateUserInfo for the number,
 * onSendVerificationResult after each send, and onConfirmVerificationFail after a refused code.
 * Button presses go out through the VerificationWatcher. mWaitingCode is the state shared by the
 * send result, the SMS loader callback and dismiss: a successful send sets it, and a filled-in
 * code, a failed send or dismiss clears it. The views exist only after onCreate, so calls that
 * touch them first check a view field and otherwise just keep their state.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.util;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 使用礼品卡、现金券时的短信校验码对话框：显示接收手机号，发送/重发校验码（60秒倒计时），
 * 输入并确认校验码。作为短信收件箱的Loader回调，在等待校验码时从新到的短信里读出6位校验码填入。
 */
public class VerificationDialog extends Dialog implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor> {

    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");

    /** 重发间隔 */
    private static final long RESEND_INTERVAL = 60 * 1000L;

    private Context mContext;
    private VerificationWatcher mWatcher;
    private TextView mTvMobile;
    private TextView mTvMessage;
    private EditText mEtVerification;
    private TextView mBtnSend;
    /**
     * Kept so the number can be shown once onCreate runs, even when updateUserInfo came earlier.
     */
    private String mMobileNum;
    /**
     * At most one countdown is live: cancelTimer runs before a new one starts and on dismiss, so
     * an old timer cannot re-enable the button in the middle of a new interval.
     */
    private CountDownTimer mTimer;
    /** 校验码已发出，等待短信 */
    private boolean mWaitingCode;

    public VerificationDialog(Context context) {
        super(context, R.style.customdialog);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_verification, null, false);
        mTvMobile = (TextView) view.findViewById(R.id.tv_vd_send_mobile);
        mTvMessage = (TextView) view.findViewById(R.id.tv_vd_message);
        mEtVerification = (EditText) view.findViewById(R.id.et_vd_verification);
        mBtnSend = (TextView) view.findViewById(R.id.btn_vd_send);
        mBtnSend.setOnClickListener(this);
        view.findViewById(R.id.btn_vd_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_vd_cancel).setOnClickListener(this);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        showMobile();
    }

    public void setVerificationWatcher(VerificationWatcher watcher) {
        mWatcher = watcher;
    }

    /**
     * The code goes to the member's bound mobile; null (user info not loaded) shows no number.
     */
    public void updateUserInfo(UserInfo userInfo) {
        mMobileNum = userInfo == null ? null : userInfo.mobileNum;
        showMobile();
    }

    private void showMobile() {
        if (mTvMobile == null) {
            return;
        }
        if (TextUtils.isEmpty(mMobileNum)) {
            mTvMobile.setText("");
        } else {
            mTvMobile.setText(mContext.getString(R.string.shoppingcart_phone_verify_send_to, maskMobile(mMobileNum)));
        }
    }

    /**
     * 13812345678 shows as 138****5678.
     */
    private static String maskMobile(String mobile) {
        // Any other length is shown unmasked.
        if (mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /**
     * After a send: on success the resend button waits out the interval and an arriving SMS code
     * is filled in; on failure the button can be pressed again at once.
     */
    public void onSendVerificationResult(boolean isSuccess) {
        cancelTimer();
        // A failed send clears the flag, so later inbox loads fill nothing.
        mWaitingCode = isSuccess;
        if (mBtnSend == null) {
            return;
        }
        if (isSuccess) {
            mTvMessage.setText("");
            mBtnSend.setEnabled(false);
            // Seconds are cut, not rounded: 59400 ms left shows 59.
            mTimer = new CountDownTimer(RESEND_INTERVAL, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    mBtnSend.setText(mContext.getString(R.string.shoppingcart_phone_verify_resend_wait,
                            (int) (millisUntilFinished / 1000)));
                }

                @Override
                public void onFinish() {
                    resetSendButton();
                }
            };
            mTimer.start();
        } else {
            resetSendButton();
        }
    }

    /**
     * The entered code was refused: the reason is shown and the code cleared for another try.
     */
    public void onConfirmVerificationFail(String errorDesc) {
        // mTvMessage and mEtVerification are both set in onCreate, so checking one covers both.
        if (mTvMessage != null) {
            mTvMessage.setText(errorDesc);
            mEtVerification.setText("");
        }
    }

    private void resetSendButton() {
        mBtnSend.setEnabled(true);
        mBtnSend.setText(R.string.shoppingcart_phone_verify_send);
    }

    private void cancelTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Without a watcher no button does anything; cancel itself only calls onCancel and leaves
        // closing the dialog to the watcher.
        if (mWatcher == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.btn_vd_send) {
            mWatcher.onSendVerification();
        } else if (id == R.id.btn_vd_confirm) {
            // The Editable is passed as typed, untrimmed and unchecked.
            mWatcher.onConfirmVerification(mEtVerification.getText());
        } else if (id == R.id.btn_vd_cancel) {
            mWatcher.onCancel();
        }
    }

    @Override
    public void dismiss() {
        // Everything is reset so the next show starts with an enabled send button, an empty code
        // and message, and no pending SMS fill.
        cancelTimer();
        mWaitingCode = false;
        if (mBtnSend != null) {
            resetSendButton();
            mEtVerification.setText("");
            mTvMessage.setText("");
        }
        super.dismiss();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Unread inbox messages, newest first; the loader reloads as messages arrive. Without the
        // SMS permission there is nothing to read and the code is typed by hand.
        return new CursorLoader(mContext, SMS_INBOX_URI, new String[]{"_id", "body"}, "read=?",
                new String[]{"0"}, "_id desc") {
            // A SecurityException gives a null cursor, which onLoadFinished ignores.
            @Override
            public Cursor loadInBackground() {
                try {
                    return super.loadInBackground();
                } catch (SecurityException e) {
                    return null;
                }
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Only the newest unread message is read, so a code message lying under a newer unrelated
        // one is not found.
        if (!mWaitingCode || mEtVerification == null || cursor == null || !cursor.moveToFirst()) {
            return;
        }
        String body = cursor.getString(cursor.getColumnIndex("body"));
        // The body must hold the app's pattern text, so six-digit numbers in other messages are
        // not taken.
        if (body == null || !body.contains(mContext.getString(R.string.act_cart2_vtf_sms_pattern))) {
            return;
        }
        // Six digits with no digit on either side.
        Matcher matcher = Pattern.compile("(?<![0-9])([0-9]{6})(?![0-9])").matcher(body);
        if (matcher.find()) {
            // group() is the whole match, the six digits: a body with 123456 fills 123456, while
            // 1234567 matches nothing.
            mEtVerification.setText(matcher.group());
            // Cleared after one fill, so later reloads as more messages arrive don't overwrite the
            // code in the box.
            mWaitingCode = false;
        }
    }

    /**
     * The cursor is not kept past onLoadFinished, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    /**
     * 校验码对话框的操作回调
     */
    public interface VerificationWatcher {
        /** 发送（重发）校验码 */
        void onSendVerification();

        /** 确认输入的校验码 */
        void onConfirmVerification(CharSequence vft);

        /** 取消 */
        void onCancel();
    }
}
