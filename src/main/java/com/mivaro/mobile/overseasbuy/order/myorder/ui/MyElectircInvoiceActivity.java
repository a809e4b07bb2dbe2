/*
 * Shows one electronic-invoice row per product passed in the launching intent's "productList"
 * extra. It also shows a topic link that opens the invoice notice screen. onCreate sets up the
 * page and wires the link, then hands the list to initData, which fills the container with
 * MyElectircInvoiceItemView rows.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.ui.ElectronicInvoiceNoticeActivity;

import java.util.List;

public class MyElectircInvoiceActivity extends BaseFragmentActivity {

	private LinearLayout mContainerLayout;
	private TextView mElectricTopicView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.electirc_invoice_layout, true);
		setBackBtnVisibility(View.VISIBLE);
		setPageTitle(getResources().getString(R.string.act_myebuy_order_electric_invoice));
		setPageStatisticsTitle(R.string.act_myebuy_order_electric_statics_invoice);
		mContainerLayout = (LinearLayout) findViewById(R.id.layout_container);
		mElectricTopicView = (TextView) findViewById(R.id.electric_invoice_topic);
		// A tap opens ElectronicInvoiceNoticeActivity with an explicit intent that carries no
		// extras.
		mElectricTopicView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				final Intent intent = new Intent();
				intent.setClass(MyElectircInvoiceActivity.this, ElectronicInvoiceNoticeActivity.class);
				startActivity(intent);
			}
		});
		
		// The extra must hold parcelable MyProductOrderDetail items; a missing extra yields null,
		// which initData treats as nothing to show.
		List<MyProductOrderDetail> mProductList=getIntent().getParcelableArrayListExtra("productList");
		initData(mProductList);
	}
	
	

	private void initData(List<MyProductOrderDetail> list) {
		if(list != null){
			// Clearing first keeps rows from being duplicated if initData runs again; with a null
			// list the container is left exactly as the layout inflated it.
			mContainerLayout.removeAllViews();
			MyProductOrderDetail product = null;
			MyElectircInvoiceItemView view = null;
			int len = list.size();
			for(int i=0; i<len;i++){
				product = list.get(i);
				// Each product gets its own row with no XML attributes. The row receives the
				// product's name, invoice code, invoice number, print password and description in
				// that order, so three products give three stacked rows.
				view = new MyElectircInvoiceItemView(this, null);
					view.setInvoiceInfo(product.getProductName(), product.getInvoiceCode(), product.getInvoiceNumber(), product.getPrintPwd(), product.getInvoiceDescription());
					mContainerLayout.addView(view);
			}
		}
	}

}
