/*
 * Adapter for the scan history list. Each row shows an entry's name, URL, age relative to now and
 * a product thumbnail or fallback icon, plus a checkbox visible only in edit mode. Ticking a box
 * marks the entry and sends UPDATA_UI with the new state to the given handler. The list is held by
 * reference: setList, clear and setIsEdit do not refresh the view, so the caller must call
 * notifyDataSetChanged.
 */
package com.mivaro.mobile.overseasbuy.barcode.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.barcode.model.ScanCodeInfo;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

public class ScanCodeAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    public static final int BITMAPNORMALWIDTH = 160;
    public static final float ROUNDERCORNERRADIUS = 10;
    private List<ScanCodeInfo> mItems;
    private ImageLoader mImageLoader;
    private boolean isEdit = false;
    /**
     * Receives one UPDATA_UI message, with the checked state as a Boolean obj, each time a row's
     * checkbox changes.
     */
    private Handler mHandler;

    public ScanCodeAdapter(Context context, Handler handler, ImageLoader imageLoader) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        mHandler = handler;
        this.mImageLoader = imageLoader;
    }

    public List<ScanCodeInfo> getList() {
        return this.mItems;
    }

    public void setList(List<ScanCodeInfo> list) {
        this.mItems = list;
    }

    /**
     * Empties the caller's own list object in place, since the adapter keeps no copy.
     */
    public void clear() {
        if (this.mItems != null) {
            this.mItems.clear();
        }
    }

    @Override
    public int getCount() {
        return mItems != null ? mItems.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mItems == null ? null : mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change when entries are removed.
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holder;
        // Rows are recycled: a new view stores its widgets in a HolderView tag, and a reused view
        // reads them back instead of searching again.
        if (convertView == null) {
            holder = new HolderView();
            convertView = mInflater.inflate(R.layout.scan_history_item_layout, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.scan_history_item_title);
            holder.tvtime = (TextView) convertView.findViewById(R.id.scan_history_time);
            holder.imgView = (ImageView) convertView.findViewById(R.id.scan_history_item_image);
            holder.tvFeaturn = (TextView) convertView.findViewById(R.id.scan_history_item_feature);
            holder.checkItemScan = (CheckBox) convertView.findViewById(R.id.check_item_scan);
            holder.imgView.setBackgroundResource(0);
            convertView.setTag(holder);
        } else {
            holder = (HolderView) convertView.getTag();
        }
        final ScanCodeInfo mScanCodeInfo = (ScanCodeInfo) getItem(position);
        if (mScanCodeInfo != null) {
            // Current time in seconds since the epoch, the unit the stored scan time must use for
            // the difference to be right.
            int time = (int) (System.currentTimeMillis() / 1000);
            holder.tvName.setText(mScanCodeInfo.getScanName());
            holder.tvFeaturn.setText(mScanCodeInfo.getScanURL());
            String productCode = mScanCodeInfo.getScanProductCode();
            if (!TextUtils.isEmpty(mScanCodeInfo.getTime())) {
                // The stored time must be a decimal integer string, or parseInt throws.
                int scantime = Integer.parseInt(mScanCodeInfo.getTime());
                holder.tvtime.setText(getTimeFormat(time - scantime));
                holder.tvtime.setVisibility(View.VISIBLE);
            } else {
                holder.tvtime.setText("");
                holder.tvtime.setVisibility(View.INVISIBLE);
            }
            // Entries without a product code get a fixed icon chosen by whether the lower-cased
            // URL contains a fixed keyword; those with one load a thumbnail 160 px wide in
            // high-quality mode, else 100.
            if (TextUtils.isEmpty(productCode)) {
                if (mScanCodeInfo.getScanURL().toLowerCase().contains("suning")) {
                    holder.imgView.setImageResource(R.drawable.icon);
                } else {
                    holder.imgView.setImageResource(R.drawable.browser);
                }
            } else {
                String url;
                if (SuningFunctionUtils.isGetHighQuality()) {
                    url = ImageURIBuilder.buildImgURI(productCode, 1, String.valueOf(BITMAPNORMALWIDTH));
                } else {
                    url = ImageURIBuilder.buildImgURI(productCode, 1, "100");
                }
                mImageLoader.loadImage(url, holder.imgView);
            }

            if (isEdit) {
                holder.checkItemScan.setVisibility(View.VISIBLE);
            } else {
                holder.checkItemScan.setVisibility(View.GONE);
            }
            // The listener is replaced before setChecked, so a recycled box never reports a change
            // to the previous row's entry; if the state changes here, it re-stores the entry's own
            // value and sends UPDATA_UI once.
            holder.checkItemScan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    mScanCodeInfo.setIsselected(isChecked);
                    Message mMessage = mHandler.obtainMessage();
                    mMessage.obj = isChecked;
                    mMessage.what = ScanCodeHistoryActivity.UPDATA_UI;
                    mHandler.sendMessage(mMessage);
                }
            });
            holder.checkItemScan.setChecked(mScanCodeInfo.getIsselected());
        }
        return convertView;
    }

    /**
     * 将时间差(秒)格式化为显示文本
     */
    private String getTimeFormat(int betweenTime) {
        // Uses the largest whole unit only, by integer division: 5400 s gives 90 minutes and 1
        // hour, so the text is "1" plus the hour and "ago" strings. Anything under 60 s, negative
        // values included, shows the "now" text.
        int minutes = betweenTime / 60;
        int hours = minutes / 60;
        int days = hours / 24;
        String timesftre = null;
        if (days > 0) {
            timesftre = days + mContext.getString(R.string.app_date_day) + mContext.getString(R.string.act_barcode_history_after);
        } else if (hours > 0) {
            timesftre = hours + mContext.getString(R.string.act_barcode_history_hour) + mContext.getString(R.string.act_barcode_history_after);
        } else if (minutes > 0) {
            timesftre = minutes + mContext.getString(R.string.act_barcode_history_minute) + mContext.getString(R.string.act_barcode_history_after);
        } else {
            timesftre = mContext.getString(R.string.act_barcode_history_now);
        }
        return timesftre;
    }

    static class HolderView {
        TextView tvName;
        TextView tvFeaturn;
        TextView tvtime;
        ImageView imgView;
        CheckBox checkItemScan;
    }

    /**
     * Takes effect only on rows drawn afterwards, so the caller must refresh the list to show or
     * hide the checkboxes.
     */
    public void setIsEdit(boolean isedit) {
        isEdit = isedit;
    }

}
