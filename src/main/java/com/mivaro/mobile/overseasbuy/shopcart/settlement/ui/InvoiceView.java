/*
 * Binds the invoice section of a settlement layout: a label naming the invoice kind, an
 * autocomplete title field with a clear button, and a row whose clicks go to the caller's
 * listener. The caller sets the kind with initInvoice or setInvoiceType, may prefill the title and
 * attach a suggestion adapter, then calls verifyInvoice before reading getInvoiceType and
 * getInvoiceTitle. It extends DataSetObserver so the adapter notifies it when suggestions change,
 * which lets it cap the dropdown height; onDestroy removes that registration.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.database.DataSetObserver;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.AddressInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.InvoiceInfo;
import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvoiceView extends DataSetObserver {

    /**
     * Result codes of verifyInvoice: title OK, title empty, or title rejected by the format rules.
     */
    public static final int INVOICE_OK = 0;

    public static final int INVOICE_EMPTY = 1;

    public static final int INVOICE_WRONG = 2;

    /**
     * The clear button starts hidden, and the text watcher and focus listener then toggle it.
     * Clicks on rl_invoice are not handled here but are passed to clicklistner.
     */
    public InvoiceView(View view, View.OnClickListener clicklistner) {
        tvInvoiceName = (TextView) view.findViewById(R.id.tv_invoice_name);
        llInvoiceEdit = (LinearLayout) view.findViewById(R.id.ll_invoice_edit);

        etInvoiceEdit = (AutoCompleteTextView) view.findViewById(R.id.act_invoice_edit);
        etInvoiceEdit.addTextChangedListener(mTextWatcher);
        etInvoiceEdit.setOnFocusChangeListener(mOnFocusChangeListener);

        ibClearTitle = (ImageButton) view.findViewById(R.id.ib_clear_title);
        ibClearTitle.setVisibility(View.GONE);
        ibClearTitle.setOnClickListener(mClickListener);

        view.findViewById(R.id.rl_invoice).setOnClickListener(clicklistner);
    }

    /**
     * Setting empty text fires afterTextChanged, which hides the clear button again.
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            etInvoiceEdit.setText("");
        }
    };

    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // The button shows only while the field is focused and has text, so leaving the field
            // hides it.
            if (hasFocus && !TextUtils.isEmpty(etInvoiceEdit.getText())) {
                ibClearTitle.setVisibility(View.VISIBLE);
            } else {
                ibClearTitle.setVisibility(View.GONE);
            }

        }
    };

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Runs on every edit, including setInvoiceTitle, so non-empty text shows the button
            // even without focus.
            if (TextUtils.isEmpty(editable)) {
                ibClearTitle.setVisibility(View.GONE);
            } else {
                ibClearTitle.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * A threshold of 1 opens suggestions after the first typed character, and anchoring to the
     * edit row aligns the dropdown with that row. Registering this observer makes onChanged resize
     * the dropdown whenever the adapter's data changes.
     */
    public <T extends ListAdapter & Filterable> void setAdapter(T adapter) {
        etInvoiceEdit.setAdapter(adapter);
        etInvoiceEdit.setThreshold(1);
        etInvoiceEdit.setDropDownBackgroundDrawable(null);
        etInvoiceEdit.setDropDownAnchor(R.id.ll_invoice_edit);
        try {
            adapter.registerDataSetObserver(this);
        } catch (Exception e) {
        }
    }

    /**
     * More than four suggestions cap the dropdown at 180dp converted to pixels; otherwise it wraps
     * its content. For example, 5 items give 180dp and 4 items wrap.
     */
    public void onChanged() {
        ListAdapter adapter = etInvoiceEdit.getAdapter();
        if (adapter != null) {
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (adapter.getCount() > 4) {
                height = DimenUtils.dip2px(SuningEBuyApplication.getInstance(), 180f);
            }
            etInvoiceEdit.setDropDownHeight(height);
        }
    }

    public void onInvalidated() {
        onChanged();
    }

    /**
     * Picks the starting kind in priority order: electronic if eleInvoiceIsDefault is "1", else
     * none if canUseNoInvoice is "1", else common. For example, "0" and "1" yield TYPE_NULL.
     * mBalanceInfo must not be null.
     */
    public void initInvoice(BalanceInfo mBalanceInfo) {

        if ("1".equals(mBalanceInfo.eleInvoiceIsDefault)) {
            currentInvoiceType = InvoiceInfo.TYPE_ELEC;
        } else if ("1".equals(mBalanceInfo.canUseNoInvoice)) {
            currentInvoiceType = InvoiceInfo.TYPE_NULL;
        } else {
            currentInvoiceType = InvoiceInfo.TYPE_COMMON;
        }

        setInvoiceType(currentInvoiceType);
    }

    /**
     * The none kind hides the title row, matching verifyInvoice, which skips the title for that
     * kind. An unknown type still becomes current, but the label shows the common text and the
     * row's visibility is left unchanged.
     */
    public void setInvoiceType(int type) {
        int textId = R.string.shoppingcart_common_invoice;
        switch (type) {
            case InvoiceInfo.TYPE_COMMON:
                textId = R.string.shoppingcart_common_invoice;
                llInvoiceEdit.setVisibility(View.VISIBLE);
                break;
            case InvoiceInfo.TYPE_ELEC:
                textId = R.string.shoppingcart_electronic_invoice;
                llInvoiceEdit.setVisibility(View.VISIBLE);
                break;
            case InvoiceInfo.TYPE_NULL:
                textId = R.string.act_shopping_cart2_no_ticket;
                llInvoiceEdit.setVisibility(View.GONE);
                break;
        }
        currentInvoiceType = type;
        tvInvoiceName.setText(StringUtil.getString(textId));
    }

    /**
     * TYPE_NULL always passes. Otherwise an empty title gives INVOICE_EMPTY, and INVOICE_WRONG
     * follows for a forbidden character, a length under 2 or over 32, or unbalanced full-width
     * parentheses. For example, a 1-character title and a 33-character title are both wrong.
     */
    public int verifyInvoice() {

        if (currentInvoiceType != InvoiceInfo.TYPE_NULL) {
            if (TextUtils.isEmpty(etInvoiceEdit.getText().toString())) {
                return InvoiceView.INVOICE_EMPTY;
            } else {
                String tickName = etInvoiceEdit.getText().toString();
                if (checkTicketName(tickName) || tickName.length() < 2 ||
                        tickName.length() > 32 || checkTicketNameBracket(tickName)) {
                    return InvoiceView.INVOICE_WRONG;
                }
            }
        }
        return INVOICE_OK;
    }

    public int getInvoiceType() {
        return currentInvoiceType;
    }

    /**
     * A null info or an empty name falls back to a fixed default title, so this call never leaves
     * the field empty.
     */
    public void setInvoiceTitle(AddressInfo info) {
        if (info != null && !TextUtils.isEmpty(info.name)) {
            etInvoiceEdit.setText(info.name);
        } else {
            etInvoiceEdit.setText("顾客");
        }
    }

    /**
     * Returns the raw, untrimmed text, the same text that verifyInvoice judged.
     */
    public String getInvoiceTitle() {
        return etInvoiceEdit.getText().toString();
    }

    /**
     * find() succeeds if any single character of the class occurs anywhere, such as an ASCII
     * parenthesis, bracket, space or one of the listed symbols. Full-width parentheses are not in
     * the class and are judged by checkTicketNameBracket instead.
     */
    private Boolean checkTicketName(CharSequence sstr) {
        Pattern patternInvoice = Pattern
                .compile("[·~`!@#$%^&{}\\\\\\<\\>+\\[\\]\\(\\) ·『』《》【】〗〖  」「]");
        Matcher nameCheck = patternInvoice.matcher(sstr);
        if (nameCheck.find()) {
            return true;
        }
        return false;
    }

    /**
     * Compares the number of pieces from splitting on each full-width parenthesis. split drops
     * trailing empty pieces, so a string ending in that bracket gets one added back. For example,
     * "ab（cd）" gives 2 left pieces and 1 right piece plus 1 for the trailing "）", which are equal,
     * so it returns false. "ab（cd" gives 2 and 1, so it returns true and the title is rejected.
     */
    private Boolean checkTicketNameBracket(String str) {
        int leftCount = str.split("[\\（]").length;
        int rightCount = str.split("[\\）]").length;
        if (str.startsWith("（") && leftCount == 0) {
            leftCount = leftCount + 1;
        }
        if (str.endsWith("（")) {
            leftCount = leftCount + 1;
        }
        if (str.startsWith("）")) {
            rightCount = rightCount + 1;
        }
        if (str.endsWith("）")) {
            rightCount = rightCount + 1;
        }
        if (leftCount == rightCount) {
            return false;
        }

        return true;
    }

    /**
     * Unregisters so the adapter stops calling onChanged on this object; after this the dropdown
     * height is no longer adjusted.
     */
    public void onDestroy() {
        ListAdapter adapter = etInvoiceEdit.getAdapter();
        if (adapter != null) {
            try {
                adapter.unregisterDataSetObserver(this);
            } catch (Exception e) {
            }
        }
    }

    private TextView tvInvoiceName;
    private LinearLayout llInvoiceEdit;
    private AutoCompleteTextView etInvoiceEdit;
    private ImageButton ibClearTitle;

    /**
     * Read by verifyInvoice and getInvoiceType.
     */
    private int currentInvoiceType;
}
