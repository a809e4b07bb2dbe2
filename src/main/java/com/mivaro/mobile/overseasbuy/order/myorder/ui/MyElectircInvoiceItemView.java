/*
 * Displays one invoice row. The constructor inflates the row layout into this LinearLayout and
 * looks up its five text views through initView. setInvoiceInfo then writes into those views, so
 * it relies on the constructor having finished its lookups.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

public class MyElectircInvoiceItemView extends LinearLayout {
	private Context mContext;
	private TextView productNameView;
	private TextView invoiceCodeView;
	private TextView invoiceNumView;
    private TextView invoicePasswordView;
    private TextView invoiceContentView;

	public MyElectircInvoiceItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with a null root drops the layout's own root parameters. That is why the view
		// is added afterwards with explicit MATCH_PARENT parameters.
		View view = inflater.inflate(R.layout.electirc_invoice_items_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		addView(view, params);
		
		initView(view);
	}

	/**
	 * Caches the five text views so setInvoiceInfo does not search the hierarchy each time.
	 */
	private void initView(View view) {
		productNameView = (TextView) view.findViewById(R.id.invoice_product_name);
		invoiceCodeView = (TextView) view.findViewById(R.id.invoice_code);
		invoiceNumView = (TextView) view.findViewById(R.id.invoice_num);
		invoicePasswordView = (TextView) view.findViewById(R.id.invoice_password);
		invoiceContentView=(TextView) view.findViewById(R.id.invoice_content);
	}
	
	/**
	 * Arguments fill the views positionally: name, code, number, password, content. Swapping two
	 * arguments shows the values under the wrong labels, and a null argument shows as empty text.
	 */
	public void setInvoiceInfo(String productName, String incoiceCode, String invoiceNum, String invoicePWD ,String invoiceContent) {
		productNameView.setText(productName);
		invoiceCodeView.setText(incoiceCode);
		invoiceNumView.setText(invoiceNum);
		invoicePasswordView.setText(invoicePWD);
		invoiceContentView.setText(invoiceContent);
	}
}
