/*
 * Wraps a full-width dialog that cannot be cancelled and shows download progress as a bar, a
 * percentage and a megabyte count. init must run first, because it creates the dialog and looks up
 * the views that show, dismiss, setOnDismissListener and setProgress use. Each setProgress call
 * resets the bar's maximum to the total and redraws both text lines from the same total and
 * current byte counts.
 */
package com.mivaro.mobile.overseasbuy.host.version.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import java.math.BigDecimal;
import java.text.NumberFormat;

public class DownloadProgress {

    private ProgressBar mBar;
    private Dialog mProgressDialog;
    private TextView mTvPercent;
    private TextView mTvProgress;

    public void init(Context context) {

        mProgressDialog = new Dialog(context, R.style.catedialog);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final LinearLayout dialogView = (LinearLayout)inflater.inflate(R.layout.dialog_progress, null);
        mTvPercent = (TextView)dialogView.findViewById(R.id.percent);
        mTvProgress = (TextView)dialogView.findViewById(R.id.progress);
        mBar = (ProgressBar)dialogView.findViewById(R.id.progressBar1);
        final TextView tvTitle = (TextView)dialogView.findViewById(R.id.title);
        mProgressDialog.setContentView(dialogView);
        tvTitle.setText(R.string.act_update_download_downloading);
        final WindowManager m = mProgressDialog.getWindow().getWindowManager();
        final Display d = m.getDefaultDisplay();
        final WindowManager.LayoutParams p = mProgressDialog.getWindow().getAttributes();
        // The dialog spans the whole display width.
        p.width = d.getWidth() * 1;
        mProgressDialog.getWindow().setAttributes(p);
        // Back presses do not close the dialog, so callers must call dismiss themselves.
        mProgressDialog.setCancelable(false);
    }

    public void show() {
        mProgressDialog.show();
    }

    public void dismiss() {
        mProgressDialog.dismiss();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener){
        mProgressDialog.setOnDismissListener(listener);
    }

    public void setProgress(int total, int cur) {
        // The maximum is set on every call, so the total may change between updates.
        mBar.setMax(total);
        mBar.setProgress(cur);
        mTvPercent.setText(getPercent(total, cur));
        mTvProgress.setText(getProgress(total, cur));
    }

    /**
     * 获取百分比
     */
    private String getPercent(int total, int cur) {

        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        // Formats with the default locale and at most two decimals; for example, 1,000,000 of
        // 3,000,000 gives 33.33%.
        return numberFormat.format((float) cur / (float)total * 100) + "%";
    }

    private String getProgress(int total, int cur) {

        final StringBuffer sb = new StringBuffer();
        // Bytes become megabytes, rounded half-up to two decimals; for example, 1,572,864 of
        // 10,485,760 gives "1.50M/10.00M".
        sb.append(String.valueOf(new BigDecimal(cur / (1024.0 * 1024.0)).setScale(2, BigDecimal.ROUND_HALF_UP)));
        sb.append("M/");
        sb.append(String.valueOf(new BigDecimal(total / (1024.0 * 1024.0)).setScale(2, BigDecimal.ROUND_HALF_UP)));
        sb.append("M");

        return sb.toString();
    }
}
