package com.mivaro.mobile.paysdk.pay.common.utils.sms;

import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.paysdk.pay.common.utils.log.LogUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Watches the SMS store while a code is awaited and reads the verification code out of a message.
 */
public class SMSParser {

    private static final Uri SMS_URI = Uri.parse("content://sms/");
    /** A run of 4 to 8 digits that is not part of a longer number. */
    private static final Pattern CODE = Pattern.compile("(?<![0-9])([0-9]{4,8})(?![0-9])");

    public interface SmsListener {
        /**
         * @param cursor the newest message
         * @param type   its type column: 1 for a received (inbox) message
         * @param body   the message body
         */
        void onSmsChanged(Cursor cursor, int type, String body);
    }

    private ContentObserver mObserver;

    public void registerSmsObserver(final SmsListener listener) {
        unregisterSmsObserver();
        mObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                Cursor cursor = null;
                try {
                    cursor = CashierApplication.getInstance().getContentResolver().query(SMS_URI,
                            new String[]{"body", "type"}, null, null, "date desc limit 1");
                    if (cursor != null && cursor.moveToFirst()) {
                        listener.onSmsChanged(cursor, cursor.getInt(1), cursor.getString(0));
                    }
                } catch (Exception e) {
                    // no permission to read SMS: the user types the code
                    LogUtils.e(e);
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        };
        try {
            CashierApplication.getInstance().getContentResolver().registerContentObserver(SMS_URI, true, mObserver);
        } catch (Exception e) {
            LogUtils.e(e);
            mObserver = null;
        }
    }

    public void unregisterSmsObserver() {
        if (mObserver != null) {
            CashierApplication.getInstance().getContentResolver().unregisterContentObserver(mObserver);
            mObserver = null;
        }
    }

    /**
     * The first code of 4 to 8 digits in the message, or null when there is none.
     */
    public String getValidateCode(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        Matcher m = CODE.matcher(body);
        return m.find() ? m.group(1) : null;
    }
}
