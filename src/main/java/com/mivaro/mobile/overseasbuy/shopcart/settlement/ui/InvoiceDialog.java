/*
 * Shows a bottom-anchored dialog where the shopper picks one of three invoice kinds: common,
 * electronic or none. Which rows stay enabled comes from the caller's input, either the flags on a
 * BalanceInfo or a list of invoice codes. Picking a row stores the type, redraws the check marks,
 * posts the type to the caller's Handler, logs a click event and dismisses. The cancel label only
 * logs and dismisses, and the caller learns a choice only through the Handler message.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.InvoiceInfo;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

public class InvoiceDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * Used as Message.what for the selection message; msg.obj then holds the chosen type as a
     * boxed Integer.
     */
    public static final int MESSAGE_UPDATE_INVOICE = -1;

    /**
     * BalanceInfo variant. type is the currently selected kind, matched against the InvoiceInfo
     * TYPE_ constants. The handler must be non-null before any row is picked.
     */
    public InvoiceDialog(Context contxt, Handler handler, BalanceInfo info, int type) {
        super(contxt, R.style.dialog_float_up);
        mContext = contxt;
        mContextHandler = handler;
        mInvoiceType = type;
        mBalanceInfo = info;
    }

    /**
     * Code-list variant. It leaves mBalanceInfo null, so initView reads the codes in invoiceInfo
     * instead.
     */
    public InvoiceDialog(Context contxt, Handler handler, List<String> invoiceInfo, int type) {
        super(contxt, R.style.dialog_float_up);
        mContext = contxt;
        mContextHandler = handler;
        mInvoiceType = type;
        mInvoiceInfo = invoiceInfo;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cart2_select_invoice, null, false);
        rlInvoiceNull = (RelativeLayout) contentView.findViewById(R.id.rl_invoice_null);
        tvInvoiceNull = (TextView) contentView.findViewById(R.id.tv_invoice_null);
        ivInvoiceNull = (ImageView) contentView.findViewById(R.id.iv_invoice_null);
        rlInvoiceCommon = (RelativeLayout) contentView.findViewById(R.id.rl_invoice_common);
        tvInvoiceCommon = (TextView) contentView.findViewById(R.id.tv_invoice_common);
        ivInvoiceCommon = (ImageView) contentView.findViewById(R.id.iv_invoice_common);
        rlInvoiceEelec = (RelativeLayout) contentView.findViewById(R.id.rl_invoice_electronic);
        tvInvoiceEelec = (TextView) contentView.findViewById(R.id.tv_invoice_electronic);
        ivInvoiceEelec = (ImageView) contentView.findViewById(R.id.iv_invoice_electronic);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        // The views were looked up on contentView itself, so they can be initialized before
        // setContentView.
        initView();

        rlInvoiceCommon.setOnClickListener(this);
        rlInvoiceEelec.setOnClickListener(this);
        rlInvoiceNull.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        setContentView(contentView);

        final android.view.WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // The dialog sits at the bottom of the screen, sized to its content.
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        // Tapping outside cancels without going through onClick, so no message is sent and the
        // caller keeps its earlier type.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Marks the current type, then disables rows. With a BalanceInfo, the electronic and none rows
     * are disabled unless their flag equals "1", and the common row stays enabled. With a code
     * list, a row stays enabled only if its code appears ("02" common, "04" electronic, "05"
     * none), and other codes are ignored. For example, ["02","05"] disables only electronic, and
     * an empty list disables all three. If both inputs are null, nothing is disabled.
     */
    private void initView() {
        setChecked();

        boolean hasEleInvoice = false;
        boolean hasNoInvoice = false;
        boolean hasCommon = false;
        if (mBalanceInfo != null) {
            if (!"1".equals(mBalanceInfo.canUseEleInvoice)) {
                rlInvoiceEelec.setEnabled(false);
                tvInvoiceEelec.setEnabled(false);
            }
            if (!"1".equals(mBalanceInfo.canUseNoInvoice)) {
                rlInvoiceNull.setEnabled(false);
                tvInvoiceNull.setEnabled(false);
            }
        } else if (mInvoiceInfo != null) {
            for (String invoiceType : mInvoiceInfo) {
                if ("02".equals(invoiceType)) {
                    hasCommon = true;
                } else if ("04".equals(invoiceType)) {
                    hasEleInvoice = true;
                } else if ("05".equals(invoiceType)) {
                    hasNoInvoice = true;
                }
            }

            if (!hasEleInvoice) {
                rlInvoiceEelec.setEnabled(false);
                tvInvoiceEelec.setEnabled(false);
            }
            if (!hasNoInvoice) {
                rlInvoiceNull.setEnabled(false);
                tvInvoiceNull.setEnabled(false);
            }

            if (!hasCommon) {
                rlInvoiceCommon.setEnabled(false);
                tvInvoiceCommon.setEnabled(false);
            }
        }
    }

    /**
     * Clears every mark first, so after each call exactly one row is marked, or none for an
     * unrecognized type.
     */
    private void setChecked() {
        ivInvoiceCommon.setVisibility(View.GONE);
        ivInvoiceNull.setVisibility(View.GONE);
        ivInvoiceEelec.setVisibility(View.GONE);
        tvInvoiceCommon.setSelected(false);
        tvInvoiceEelec.setSelected(false);
        tvInvoiceNull.setSelected(false);

        switch (mInvoiceType) {
            case InvoiceInfo.TYPE_COMMON:
                ivInvoiceCommon.setVisibility(View.VISIBLE);
                tvInvoiceCommon.setSelected(true);
                break;
            case InvoiceInfo.TYPE_ELEC:
                ivInvoiceEelec.setVisibility(View.VISIBLE);
                tvInvoiceEelec.setSelected(true);
                break;
            case InvoiceInfo.TYPE_NULL:
                ivInvoiceNull.setVisibility(View.VISIBLE);
                tvInvoiceNull.setSelected(true);
                break;
            default:
                break;
        }
    }

    /**
     * The field is set before setChecked and sendMessage because both of them read it.
     */
    private void afterClick(int invoiceType) {

        mInvoiceType = invoiceType;
        setChecked();
        sendMessage();
    }

    /**
     * dismiss runs after every click, including cancel and any id not listed in the switch.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.rl_invoice_null: {
                afterClick(InvoiceInfo.TYPE_NULL);
                StatisticsTools.setClickEvent("1211418");
                break;
            }
            case R.id.rl_invoice_common: {
                afterClick(InvoiceInfo.TYPE_COMMON);
                StatisticsTools.setClickEvent("1211417");
                break;
            }
            case R.id.rl_invoice_electronic: {
                afterClick(InvoiceInfo.TYPE_ELEC);
                StatisticsTools.setClickEvent("1211416");
                break;
            }
            // Cancel sends no message, so the caller's type stays as it was.
            case R.id.tv_cancel: {
                StatisticsTools.setClickEvent("1211419");
                break;
            }
        }

        dismiss();
    }

    /**
     * mInvoiceType is autoboxed into msg.obj. Sending throws a NullPointerException if the dialog
     * was built with a null handler.
     */
    private void sendMessage() {
        Message msg = new Message();
        msg.what = MESSAGE_UPDATE_INVOICE;
        msg.obj = mInvoiceType;
        mContextHandler.sendMessage(msg);
    }

    /**
     * Each constructor sets only one of mBalanceInfo and mInvoiceInfo; initView checks
     * mBalanceInfo first.
     */
    private BalanceInfo mBalanceInfo;
    private List<String> mInvoiceInfo;
    private Handler mContextHandler;
    private Context mContext;
    private TextView tvInvoiceCommon;
    private TextView tvInvoiceEelec;
    private TextView tvInvoiceNull;
    private TextView tvCancel;
    private RelativeLayout rlInvoiceNull;
    private RelativeLayout rlInvoiceCommon;
    private RelativeLayout rlInvoiceEelec;
    private ImageView ivInvoiceNull;
    private ImageView ivInvoiceCommon;
    private ImageView ivInvoiceEelec;
    /**
     * Starts as the constructor's value and is replaced on each row pick.
     */
    private int mInvoiceType;
}
