/*
 * Shows a dialog for a payer's name and ID number that touching outside cannot close. Cancel just
 * dismisses it, while confirm trims both fields, turns x into X and checks the ID with
 * Cart2Util.isIDCardValidate. Only when the name is present and the ID passes does the dialog
 * close and pass both values to the listener. Otherwise the listener gets a string resource id for
 * the message, and the dialog stays open with the typed text kept.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.util;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mivaro.mobile.overseasbuy.R;

/**
 * 海外购提交订单时填写支付人姓名和身份证号的对话框
 */
public class IDInputDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private OnConfirmListener mListener;
    private EditText mEtName;
    private EditText mEtIdNumber;

    /**
     * The listener is required: onClick calls it on every confirm press without a null check.
     */
    public IDInputDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.customdialog);
        mContext = context;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_idnumber, null, false);
        mEtName = (EditText) view.findViewById(R.id.et_pay_name);
        mEtIdNumber = (EditText) view.findViewById(R.id.et_pay_id_number);
        view.findViewById(R.id.btn_pay_id_confirm).setOnClickListener(this);
        view.findViewById(R.id.btn_pay_id_cancel).setOnClickListener(this);
        setContentView(view);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_pay_id_cancel) {
            dismiss();
            return;
        }
        String name = mEtName.getText().toString().trim();
        // x is taken as X, as on the order page.
        String idNumber = mEtIdNumber.getText().toString().trim().replaceAll("x", "X");
        // The name is checked first, so an empty name reports only that message even when the ID
        // is also wrong.
        if (TextUtils.isEmpty(name)) {
            mListener.onVerifyFail(R.string.act_cart2_pay_name_empty);
        } else if (!Cart2Util.isIDCardValidate(idNumber)) {
            mListener.onVerifyFail(R.string.act_cart2_illegal_id_number);
        } else {
            dismiss();
            mListener.onConfirm(name, idNumber);
        }
    }

    public interface OnConfirmListener {
        /** 姓名和身份证号校验通过 */
        void onConfirm(String name, String idNumber);

        /** 校验不通过，errorResId为提示文字 */
        void onVerifyFail(int errorResId);
    }
}
