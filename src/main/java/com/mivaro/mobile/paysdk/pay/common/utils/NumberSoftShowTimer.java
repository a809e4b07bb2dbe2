package com.mivaro.mobile.paysdk.pay.common.utils;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Opens the soft keyboard on a password field once the screen has settled: when the timer ends it
 * sets the input type, focuses the field and shows the keyboard.
 */
public class NumberSoftShowTimer extends CountDownTimer {

    private final EditText editText;
    private final int inputType;
    private final Activity activity;

    public NumberSoftShowTimer(long millisInFuture, long countDownInterval, EditText editText, int inputType, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.editText = editText;
        this.inputType = inputType;
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        if (activity == null || activity.isFinishing() || editText == null) {
            return;
        }
        editText.setInputType(inputType);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
