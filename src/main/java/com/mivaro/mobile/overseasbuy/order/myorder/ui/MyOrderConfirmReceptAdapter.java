/*
 * Feeds order packages to the confirm-receipt list. getView reuses rows through the ViewHolder
 * tag, rebuilds the product rows for the package at each position, and binds the confirm button. A
 * tap shows a confirm/cancel dialog; confirming shows the host's loading view and sends a
 * CShopComfirmAcceptProcessor request with the given handler, so the results arrive in that
 * handler's activity. The list is held by reference, so its owner edits it and then calls
 * notifyDataSetChanged. The context must be a BaseFragmentActivity, because the dialog and loader
 * calls cast it.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.CShopComfirmAcceptProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrderDetail;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

public class MyOrderConfirmReceptAdapter extends BaseAdapter {

	private Context mContext;
	private Handler mHandler;
	private ImageLoader mImageLoader;
	private List<MyOrderPackage> packageList;
	
	public MyOrderConfirmReceptAdapter(Context context, Handler handler,
			ImageLoader imageloader,List<MyOrderPackage> list) {
		mContext = context;
		mHandler = handler;
		mImageLoader = imageloader;
		packageList = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null from construction; getCount calls size() without the null
		// check that getView has.
		return packageList.size();
	}

	@Override
	public Object getItem(int position) {
		return packageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A row is inflated only when no recycled view is offered; its holder travels in the
		// view's tag so later binds skip the lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_confirm_recept_item, null);
			holder = new ViewHolder();
			holder.mLayoutOperation = (LinearLayout) convertView.findViewById(R.id.layout_item_operation);
			holder.mLayoutProductContent = (LinearLayout) convertView.findViewById(R.id.layout_product_content);
			holder.mBtnConfirmRecept = (TextView) convertView.findViewById(R.id.btn_shop_confirm_accept);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A recycled row still holds the product views of its previous package, so they are
		// cleared before new ones are added.
		holder.mLayoutProductContent.removeAllViews();
		
		if(packageList != null){
			final MyOrderPackage pack = packageList.get(position);
			final List<MyProductOrderDetail> productList = pack.getProductList();
			MyOrderConfirmProductView productView = null; 
			// Adds one MyOrderConfirmProductView per product, so a package with three products
			// gets three rows. An empty product list leaves the area blank, while a null product
			// list would throw.
			for (int i = 0; i < productList.size(); i++) {
				productView = new MyOrderConfirmProductView(mContext, null,productList.get(i),mImageLoader);
				holder.mLayoutProductContent.addView(productView);
			}
			// The listener is replaced on every bind and closes over the package at this position.
			// This way a recycled row always confirms the package it currently shows.
			holder.mBtnConfirmRecept.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					displayCShopConfirmDialog(pack.getOrderId(),pack.getOrderItemIds(),pack.getSupplierCode());
				}
			});
		}
		
		return convertView;
	}

	
	/**
	 * Parameters are final so the listener can capture them and pass them on to comfirmReciept.
	 */
	private void displayCShopConfirmDialog(final String orderId,final String itemIds,final String supplierCode) {
		// "alert dialog" positive button's listener
		View.OnClickListener mListenerPos = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				comfirmReciept(orderId,itemIds,supplierCode);
			}
		};
		// "alert dialog" negative button's listener
		View.OnClickListener mListenerNeg = new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		};
		IDialogAccessor mAlertAccessor = AlertUtil.registerMutableDialogAccessor((BaseFragmentActivity) mContext,
				mListenerPos, mListenerNeg);
		
		String strBtn = mContext.getResources().getString(R.string.pub_confirm);
		AlertUtil.displayTitleMessageDialog((BaseFragmentActivity) mContext, mAlertAccessor, null,
				mContext.getResources().getString(R.string.act_myebuy_order_cshop_confirm), strBtn, mContext.getResources().getString(R.string.pub_cancel));
	}

	private void comfirmReciept(String orderId, String orderItemIds,String supplierCode) {
		((BaseFragmentActivity) mContext).displayInnerLoadView();
		// A new processor is created for each confirmation and reports back through the handler
		// passed in at construction.
		CShopComfirmAcceptProcessor mProcessor = new CShopComfirmAcceptProcessor(mHandler);
		mProcessor.sendRequest(orderId, orderItemIds,supplierCode);
	}
	
	
	class ViewHolder {
		LinearLayout mLayoutOperation;
		LinearLayout mLayoutProductContent;
		TextView mBtnConfirmRecept;
	}
}
