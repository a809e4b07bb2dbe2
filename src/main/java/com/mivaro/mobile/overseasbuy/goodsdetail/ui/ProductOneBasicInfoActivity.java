/*
 * Hosts the consultation view for one product. It reads product, shop, booking, shop name and pass
 * values from the launching intent and finds the container layout. It then builds a ConsultNewView
 * from those values and makes it the container's only child. onCreate must call initData,
 * initCompones and updateButton in that order, because updateButton reads both the intent fields
 * and mInfoLay.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Intent;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate.ConsultNewView;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;

/**
 * 咨询中心
 */
public class ProductOneBasicInfoActivity extends BaseFragmentActivity{
	private String productCode;
	private boolean isBook;
	private String shopCode;
	private LinearLayout mInfoLay;
	private ConsultNewView mConsultView;
	private String shopName; 
	private String isPass;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_one_basic_info, true);
		setIsUseSatelliteMenu(false);
		setBackBtnVisibility(View.VISIBLE);
		initData();
		initCompones();
		updateButton();
	}

	private void initData() {
		Intent intent = getIntent();
	    productCode = intent.getStringExtra("productCode");
	    shopCode = intent.getStringExtra("shopCode");
	    isBook = intent.getBooleanExtra("isBook", false);
	    shopName = intent.getStringExtra("shopName");
	    isPass = intent.getStringExtra("isPass");
        
	}
	
	private void initCompones(){
		mInfoLay = (LinearLayout) findViewById(R.id.product_info);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	// 设置标题并显示咨询视图
	private void updateButton() {
		setPageStatisticsTitle(getResources().getString(R.string.page_consult));
		// 设置标题
		setPageTitle(R.string.act_goods_detail_user_consult);
		// The consult view is built only once per activity. Removing every child first keeps the
		// container from holding it twice, and it detaches the view, since adding a view that
		// still has a parent would throw.
		if(mConsultView == null){
		mConsultView = new ConsultNewView(this, productCode, shopCode, isBook,shopName,isPass,this);
		}
		mInfoLay.removeAllViews();
		mInfoLay.addView(mConsultView);

		mInfoLay.setVisibility(View.VISIBLE);
	}
	public void displayDialog() {
		hideInnerLoadView();
	}
	
	@Override
	public boolean back() {
		finish();
		return true;
	}
	
	public boolean checkNetwork() {
		// 判断是否有网络
		NetworkInfo info = NetUtils.getActiveNetwork(this);
		// True only when an active network exists and reports itself connected. A missing network
		// (null info) counts as offline.
		if (info != null && info.isConnected()) {
			return true;
		} else {
			return false;
		}
	}
}
