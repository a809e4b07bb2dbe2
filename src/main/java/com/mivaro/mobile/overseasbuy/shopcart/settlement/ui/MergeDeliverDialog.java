/*
 * Shows a bottom-anchored dialog offering two delivery options, together or split, with a check
 * mark on the current one. Tapping a row stores the new flag, redraws the marks, posts the flag to
 * the caller's Handler and dismisses. Cancel, or tapping outside, dismisses without a message.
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

public class MergeDeliverDialog extends Dialog implements
        android.view.View.OnClickListener {

    /**
     * Flag values, carried as Strings in msg.obj.
     */
    public static final String DELEVERY_TOGETHER = "1";

    public static final String DELEVERY_SPLIT = "2";

    /**
     * Same value as InvoiceDialog.MESSAGE_UPDATE_INVOICE; only the type of obj differs, a String
     * flag here instead of an Integer.
     */
    public static final int MESSAGE_UPDATE_MERGE = -1;

    /**
     * flag is expected to be one of the DELEVERY_ constants. The handler must be non-null before a
     * row is picked.
     */
    public MergeDeliverDialog(Context contxt, Handler handler, String flag) {
        super(contxt, R.style.dialog_float_up);
        mContext = contxt;
        mContextHandler = handler;
        mMergeDeliverFlag = flag;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_cart2_select_merge, null, false);
        rlSplit = (RelativeLayout) contentView.findViewById(R.id.rl_split);
        tvSplit = (TextView) contentView.findViewById(R.id.tv_split);
        ivSplit = (ImageView) contentView.findViewById(R.id.iv_split);
        rlTogether = (RelativeLayout) contentView.findViewById(R.id.rl_together);
        tvTogether = (TextView) contentView.findViewById(R.id.tv_together);
        ivTogether = (ImageView) contentView.findViewById(R.id.iv_together);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);

        initView();

        rlTogether.setOnClickListener(this);
        rlSplit.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        setContentView(contentView);

        final android.view.WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        // The dialog sits at the bottom, sized to its content.
        wmlp.gravity = Gravity.BOTTOM;
        wmlp.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        setCanceledOnTouchOutside(true);

    }

    private void initView() {
        setChecked();

    }

    /**
     * Only DELEVERY_SPLIT marks the split row. Any other value, including null, marks together, so
     * exactly one row is always marked.
     */
    private void setChecked() {

        if (DELEVERY_SPLIT.equals(mMergeDeliverFlag)) {
            ivTogether.setVisibility(View.GONE);
            tvTogether.setSelected(false);
            ivSplit.setVisibility(View.VISIBLE);
            tvSplit.setSelected(true);
        } else {
            ivSplit.setVisibility(View.GONE);
            tvSplit.setSelected(false);
            ivTogether.setVisibility(View.VISIBLE);
            tvTogether.setSelected(true);
        }
    }

    /**
     * The field is set first because setChecked and sendMessage both read it.
     */
    private void afterClick(String flag) {

        mMergeDeliverFlag = flag;
        setChecked();
        sendMessage();
    }

    @Override
    public void onClick(View v) {

        // Cancel has no case, so it goes straight to dismiss and no message is sent.
        switch (v.getId()) {
            case R.id.rl_split: {
                afterClick(DELEVERY_SPLIT);
                break;
            }
            case R.id.rl_together: {
                afterClick(DELEVERY_TOGETHER);
                break;
            }
        }

        dismiss();
    }

    private void sendMessage() {
        Message msg = new Message();
        msg.what = MESSAGE_UPDATE_MERGE;
        msg.obj = mMergeDeliverFlag;
        mContextHandler.sendMessage(msg);
    }

    private Handler mContextHandler;
    private Context mContext;
    private TextView tvTogether, tvSplit, tvCancel;
    private RelativeLayout rlSplit, rlTogether;
    private ImageView ivSplit, ivTogether;
    /**
     * Starts as the constructor's value and changes on each row pick.
     */
    private String mMergeDeliverFlag;
}
