/*
 * Suggestion adapter for an invoice-title input. It keeps the given list of saved invoices and a
 * separate list of those shown. The filter picks entries whose taxTitle contains the typed text,
 * ignoring case, then swaps in the shown list and notifies observers. convertResultToString
 * returns the title as the text for a picked suggestion.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.InvoiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票抬头输入框的联想列表：用户保存过的发票抬头中包含已输入文字的那些
 */
public class DefaultInvoiceAdapter extends BaseAdapter implements Filterable {

    private Context mContext;
    /** 全部保存过的抬头 */
    private List<InvoiceInfo> mAllInvoices;
    /** 当前输入匹配出的抬头 */
    private List<InvoiceInfo> mShowInvoices;
    private InvoiceFilter mFilter;

    public DefaultInvoiceAdapter(Context context, ArrayList<InvoiceInfo> invoiceList) {
        mContext = context;
        // A null list becomes empty, so the filter and getCount never see null.
        mAllInvoices = invoiceList == null ? new ArrayList<InvoiceInfo>() : invoiceList;
        // All titles are shown until the first filter pass.
        mShowInvoices = new ArrayList<>(mAllInvoices);
    }

    @Override
    public int getCount() {
        return mShowInvoices.size();
    }

    @Override
    public InvoiceInfo getItem(int position) {
        return mShowInvoices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids change whenever the shown list is filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when there is no view to reuse.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_default_invoice, parent, false);
        }
        TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_default_invoice_title);
        tvTitle.setText(getItem(position).taxTitle);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Created once and reused for every query.
        if (mFilter == null) {
            mFilter = new InvoiceFilter();
        }
        return mFilter;
    }

    private class InvoiceFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            List<InvoiceInfo> matched = new ArrayList<>();
            // Typed text is trimmed and lower-cased; for example, "  ABC Co " becomes "abc co" and
            // matches "Abc Company Ltd".
            String key = constraint == null ? "" : constraint.toString().trim().toLowerCase();
            for (InvoiceInfo info : mAllInvoices) {
                // An empty key matches every entry; entries with a null title match only the empty
                // key.
                if (TextUtils.isEmpty(key) || (info.taxTitle != null && info.taxTitle.toLowerCase().contains(key))) {
                    matched.add(info);
                }
            }
            FilterResults results = new FilterResults();
            results.values = matched;
            results.count = matched.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaced, not edited, so the list read by getView is never changed in place.
            mShowInvoices = (List<InvoiceInfo>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

        @Override
        public CharSequence convertResultToString(Object resultValue) {
            // The string an AutoCompleteTextView writes into the input when a suggestion is
            // picked.
            return ((InvoiceInfo) resultValue).taxTitle;
        }
    }
}
