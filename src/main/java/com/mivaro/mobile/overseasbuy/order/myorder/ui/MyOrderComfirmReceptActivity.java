/*
 * Lists order packages awaiting receipt confirmation and reacts to the outcome of each confirm
 * request. onCreate reads packages from the "orderPack" extra, drops those that cannot be
 * confirmed, and gives the same list to MyOrderConfirmReceptAdapter, which sends requests through
 * this activity's handler. handleMessage hides the loader and shows a result dialog; pressing
 * confirm removes the matching packages and refreshes, or finishes with result 1 once none remain.
 * Activity and adapter share one list object, so removals here appear in the list after
 * notifyDataSetChanged.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrderPackage;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MyOrderComfirmReceptActivity extends BaseFragmentActivity {

	private ListView mListView;
	private MyOrderConfirmReceptAdapter mAdapter;
	private ImageLoader mImageLoader;
	private List<MyOrderPackage> packageList;

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_SUCCESS:
			hideInnerLoadView();
			String itemIds = (String) msg.obj;
			cofirmSuccess(
					getResources().getString(R.string.act_myebuy_order_confirm_recept_success), itemIds);

			break;
			
		case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_FAILURE:
			hideInnerLoadView();
			cofirmSuccess(
					getResources().getString(R.string.act_myebuy_order_confirm_recept_failure),"");
			break;
		case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_ALREADY:
			hideInnerLoadView();
			cofirmSuccess(
					getResources().getString(R.string.act_myebuy_order_confirmed_already),"");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_confirm_recept, true);
		setPageTitle(R.string.order_item_confirm_accept);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		setBackBtnVisibility(View.VISIBLE);

		mImageLoader = new ImageLoader(this);
		// The intent must carry this extra; a null list would make the for-each in updateList
		// throw.
		packageList  = getIntent().getParcelableArrayListExtra("orderPack");
	
		// Filtering runs before the adapter is built, so packages that cannot be confirmed are
		// never shown.
		updateList();
		
		mListView = (ListView) findViewById(R.id.view_order_confirm_recept);
		mListView.setDivider(null);
		mAdapter = new MyOrderConfirmReceptAdapter(MyOrderComfirmReceptActivity.this, mHandler,
				mImageLoader,packageList);
		mListView.setAdapter(mAdapter);
	}



	/**
	 * Drops the packages whose receipt cannot be confirmed.
	 */
	private void updateList(){
		List<MyOrderPackage> list  = new ArrayList<MyOrderPackage>();
		
		// Matches are gathered first and removed afterwards with removeAll, because removing
		// inside a for-each throws ConcurrentModificationException. Only the exact string "false"
		// excludes a package; null or any other value keeps it.
		for (MyOrderPackage pack:packageList) {
			if("false".equals(pack.getIsconfirmReceipt())){
				
				list.add(pack);
			}
		}
		
		packageList.removeAll(list);
		
	}
	/**
	 * Shows the result dialog; confirming it removes the packages with the given item ids.
	 */
	private void cofirmSuccess(String message,final String ids){
		View.OnClickListener mListenerPos = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Runs only when the user presses the dialog's confirm button; ids is captured
				// from the message that opened this dialog.
				updateList(ids);
			}
		};
		// No negative listener or button text is given, so the dialog offers only the confirm
		// button.
		IDialogAccessor mConfirmSuccAccessor = AlertUtil.registerMutableDialogAccessor(this, mListenerPos, null);
		AlertUtil.displayTitleMessageDialog(this, mConfirmSuccAccessor, null,
				message, getResources().getString(R.string.pub_confirm), null);
	}
	/**
	 * Removes the confirmed packages and closes the page once none are left.
	 */
	private void updateList(String ids){
		// Empty ids come from the failure and already-confirmed cases, which leave the list
		// untouched. Otherwise ids is compared whole against each package's item-id string, so
		// only an exact match removes a package.
		if(!TextUtils.isEmpty(ids)){
			List<MyOrderPackage> list  = new ArrayList<MyOrderPackage>();

			for (MyOrderPackage pack:packageList) {
				if(ids.equals(pack.getOrderItemIds())){
					list.add(pack);
				}
			}
			packageList.removeAll(list);
			// Example: with two packages, confirming the first removes it and refreshes the list.
			// Confirming the second leaves zero, so the page returns result code 1 and closes.
			if(packageList.size() == 0){
				setResult(1);
				finish();
			}else{
				mAdapter.notifyDataSetChanged();
			}
		}
	}
}
