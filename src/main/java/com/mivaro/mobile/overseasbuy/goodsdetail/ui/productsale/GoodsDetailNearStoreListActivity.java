/*
 * Shows the stores near the user that can hand over this product for self pickup, and runs the
 * pickup order from that list. The intent supplies the product and alliance id, and
 * getNearStoreListData requests the store list. The reply comes back to handleMessage, which fills
 * the adapter or shows the empty view. A row's pickup button posts its index; immediatelyPicked
 * then logs in if needed and submits a one-item cart for that store. When settlement succeeds, a
 * shop-info request is sent, and its reply opens order confirmation. nearStoreList and position
 * are shared across these handler steps, so position must index the list currently loaded.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.MtshopinfoProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.NearStoreListProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.StoreInfos;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.ConfirmOrderInfoActivity;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

public class GoodsDetailNearStoreListActivity extends GoodsDetailNearListActivity implements View.OnClickListener {

	/**
	 * Index into nearStoreList of the store whose pickup button was tapped. It is kept across the
	 * login round trip so the MSG_JUMPACTIVITY case retries with the same store.
	 */
	private int position = 0;
	private ProductInfo mProductInfo;
	private ArrayList<StoreInfos> nearStoreList;
	private GoodsDetailNearStoreListAdapter mNearStoreListAdapter;
	private String allianceId;
	/**
	 * Name of the store whose settlement succeeded, later passed as the "twoLevel" extra; it stays
	 * empty until a settlement succeeds.
	 */
	private String sourceStoreName = "";

	@Override
	public void handleMessage(Message msg) {
		
		// Replies that arrive after finishing are dropped, so no dialog or view update touches a
		// closing screen. Every reply hides the inner loading view shown by getNearStoreListData
		// or immediatelyPicked.
		if(!isFinishing()){
			hideInnerLoadView();

			switch (msg.what) {
			
				case SuningEbuyHandleMessage.SEND_LOGON:
					autoLogin(mHandler);
					break;
				case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
					// Retries the pickup with the stored position once login has completed.
					immediatelyPicked();
					break;
					
				case Cart1Constants.CLOUD_SETTLE_SUCCESS://下单成功
					settleSccountsSuccess();
					break;
				case SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR:
					displayAlertMessage(R.string.system_not_normal);
					break;
				case Cart1Constants.CLOUD_SETTLE_FAILURE:
					settleSccountsError(String.valueOf(msg.obj));
					break;
					
				case SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_SUCCESS://请求门店列表成功
					// Unchecked cast of the processor's result. A null or empty list falls through
					// to the same empty view as the failure case.
					nearStoreList = (ArrayList<StoreInfos>) msg.obj;
					getNearStoreSuccess();
					break;
				case SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_FAIL:
					mLvStore.setVisibility(View.GONE);
					mLlNoStore.setVisibility(View.VISIBLE);
					mTvNoStore.setText(getString(R.string.act_goods_no_store_list));
					mTvExperience.setVisibility(View.GONE);
					break;
					
				case SuningEbuyHandleMessage.MSG_GOODS_NOW_ZITI:// 立即自提
					
					// msg.obj is the row index boxed by the adapter's pickup button.
					position = (Integer) msg.obj;
					immediatelyPicked();
					
					break;
					
				case SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_INFO_SUCCESS://进入填写订单供货方、授信主体、地址信息
					// A successful shop-info reply carries the StoreInfos that the order screen
					// needs.
					skipToFillAddress((StoreInfos) msg.obj);
					break;
				case SuningEbuyHandleMessage.MSG_GOODS_NEAR_STORE_INFO_FAIL://提交失败
					displayAlertMessage(R.string.act_goods_detail_near_store_info_error);
					break;
				default:
					break;
			}
		}

	}
	
	/**
	 * The adapter is created once and reused, so later successful loads only swap its data. A null
	 * or empty result shows the no-store view and hides the hint text.
	 */
	private void getNearStoreSuccess(){
		if(nearStoreList!=null&&nearStoreList.size()>0){
			if(mNearStoreListAdapter==null){
				mNearStoreListAdapter = new GoodsDetailNearStoreListAdapter(GoodsDetailNearStoreListActivity.this, mHandler);
				mLvStore.setAdapter(mNearStoreListAdapter); 
			}
			mNearStoreListAdapter.setData(nearStoreList);
			mLvStore.setVisibility(View.VISIBLE);
			mLlNoStore.setVisibility(View.GONE);
			mTvExperience.setVisibility(View.VISIBLE);
			mTvExperience.setText(getString(R.string.act_goods_detail_near_store_i));
		}else{
			mLvStore.setVisibility(View.GONE);
			mLlNoStore.setVisibility(View.VISIBLE);
			mTvExperience.setVisibility(View.GONE);
			mTvNoStore.setText(getString(R.string.act_goods_no_store_list));
		}
	}
	
	//订单台账下单成功
	private void settleSccountsSuccess(){
		String storeCode = "";
		String StoreName = "";
		MtshopinfoProcessor mMtshopinfoProcessor = new MtshopinfoProcessor(mHandler);
		// If position no longer fits the list, the shop-info request goes out with an empty store
		// code and the source name stays empty.
		if(nearStoreList != null && nearStoreList.size() > position){
			storeCode = nearStoreList.get(position).getSiteCode();
			StoreName = nearStoreList.get(position).getSiteName();
		}
		mMtshopinfoProcessor.setParams(storeCode);
		// Saved now so skipToFillAddress can pass it when the shop-info reply arrives.
		sourceStoreName = StoreName;
	}
	
	//订单台账下单失败
	private void settleSccountsError(String prompt) {
		// "null" is treated as empty because case 10005 builds prompt with String.valueOf, which
		// yields "null" for a null msg.obj.
		if (!TextUtils.isEmpty(prompt) && !"null".equals(prompt)) {
			// Removes the add-to-cart failure text resource from the server prompt and shows the
			// remainder.
			if (prompt.contains(getResources()
					.getString(R.string.rush_addcart_failed))) {
				prompt = prompt.replace(
						getResources().getString(
								R.string.rush_addcart_failed), "");
			}
			displayAlertMessage(prompt);
		} else {
			displayAlertMessage(R.string.system_not_normal);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPageStatisticsTitle(getResources().getString(R.string.act_goods_detail_near_store_name));

		initData();
	}
	
	@Override
	public void initData() {
		Intent mIntent = getIntent();
		
		mProductInfo = (ProductInfo) mIntent.getSerializableExtra("ProductInfo");
		allianceId = mIntent.getStringExtra("allianceId");
		// Without a product the screen closes, and super.initData runs only when a product exists,
		// since the request methods here dereference mProductInfo.
		if(mProductInfo==null){
			finish();
		}
		else{
			super.initData();
		}
	}
	
	/**
	 * 请求数据
	 */
	@Override
	public void getNearStoreListData(boolean isneed){
		// The loading view shown here is cleared by whichever reply reaches handleMessage.
		displayInnerLoadView();
		NearStoreListProcessor mNearStoreListProcessor = new NearStoreListProcessor(mHandler);
		mNearStoreListProcessor.setParams(mProductInfo.goodsCode,mCityCode,mProductInfo.sellingPrice,"","",true,isneed);
	}

	private void immediatelyPicked() {
		// When not logged in, only auto-login runs; the MSG_JUMPACTIVITY case calls this method
		// again. If position is out of range, nothing is submitted.
		if (!Login.isLogin()) {
			autoLogin(mHandler);
		} else if(nearStoreList!=null&&nearStoreList.size()>position){
			// The store code is captured before the asynchronous user-info fetch, so the callback
			// uses the store chosen at tap time.
			final String storeCode = nearStoreList.get(position).getSiteCode();
			getUserInfo(new BaseFragmentActivity.UserInvokeListener() {

				@Override
				public void sucess() {
					Cart1ProductInfo mCart1ProductInfo = assembleData();
					// 提交到台账
					CartManager.getInstance().buy(mHandler, mCart1ProductInfo,storeCode);
					// Cleared when the settlement success or failure message arrives.
					displayInnerLoadView();
				}
			});
		}
	}
	
	/**
	 * Maps both null and "" to "", so the assembled cart fields are never null.
	 */
	private String getNotNull(String str){
		return TextUtils.isEmpty(str) ? "" : str;
	}
	
	/**
	 * Builds a single cart entry from mProductInfo, marked as checked. Fields it does not take
	 * from the product are set to "" rather than left null.
	 */
	private Cart1ProductInfo assembleData() {
		Cart1ProductInfo mCart1ProductInfo = new Cart1ProductInfo();
		mCart1ProductInfo.orderItemId = "";
		mCart1ProductInfo.catentryId = "";
		mCart1ProductInfo.partNumber = getNotNull(mProductInfo.goodsCode);
		mCart1ProductInfo.productName = getNotNull(mProductInfo.goodsName);
		mCart1ProductInfo.itemPrice = mProductInfo.sellingPrice;
		// goodsCount is the quantity string that GoodsDetailNumberDispose keeps between 1 and the
		// purchase limit.
		mCart1ProductInfo.quantity = getNotNull(mProductInfo.goodsCount);
		mCart1ProductInfo.cityId = getNotNull(mProductInfo.cityCode);
		// A product without a city falls back to the stored "cityCode" preference, or to the
		// literal default when that preference is absent.
		if("".equals(mCart1ProductInfo.cityId)){
			mCart1ProductInfo.cityId = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
		}
		mCart1ProductInfo.cityName = "";
		mCart1ProductInfo.powerFlag = "";
		mCart1ProductInfo.errorDesc = "";
		mCart1ProductInfo.canTake = "";
		mCart1ProductInfo.isChecked = "1";
		mCart1ProductInfo.isCanntCheck = "";
		mCart1ProductInfo.saleOrg = getNotNull(mProductInfo.salesOrg);
		mCart1ProductInfo.supplierCode = getNotNull(mProductInfo.vendorCode);
		mCart1ProductInfo.packageType = "NORMALPRODUCT";
		
		// The big-sale activity type takes precedence: a big-sale product whose priceType is "1"
		// still gets "7".
		if(mProductInfo.acticityType == ProductInfo.BIG_SALE_GOODS_TYPE){
			mCart1ProductInfo.special = "7";
		}else if("1".equals(mProductInfo.priceType)){
			mCart1ProductInfo.special = "9";
		}else{
			mCart1ProductInfo.special = "0";
		}
		
		// promType is true only for the appointment activity type.
		if(mProductInfo.acticityType ==ProductInfo.APPOINTMENT_GOODS_TYPE){
			mCart1ProductInfo.promType = true;
		}else{
			mCart1ProductInfo.promType = false;
		}
		mCart1ProductInfo.actId = getNotNull(mProductInfo.juId);
		mCart1ProductInfo.actCount = "";
		mCart1ProductInfo.groupCheckMsg = "";
		mCart1ProductInfo.dispatchMode = "";
		
		// Maps isGwHwg "2" and "1" to their flags; any other value, including null, gives an empty
		// flag.
		if("2".equals(mProductInfo.isGwHwg)){
			mCart1ProductInfo.overSeasFlag = "927HWG";
		}else if("1".equals(mProductInfo.isGwHwg)){
			mCart1ProductInfo.overSeasFlag = "927HWG1";
		}else{
			mCart1ProductInfo.overSeasFlag = "";
		}
		
		mCart1ProductInfo.shopName = getNotNull(mProductInfo.shopName);
		mCart1ProductInfo.accessoryVerifyId = "";
		mCart1ProductInfo.parentId = "";
		mCart1ProductInfo.accessoryList = new ArrayList<>();
		
		return mCart1ProductInfo;
	}
	
	/**
	 * 去提交订单填写地址信息
	 * @param mStoreInfos
	 */
	private void skipToFillAddress(final StoreInfos mStoreInfos){
		// Logs the click, then opens order confirmation in buy-now mode with the city, alliance
		// id, source levels, product code and chosen store.
		StatisticsTools.setClickEvent("121801");
		Intent intentBuy = new Intent();
		intentBuy.setClass(this, ConfirmOrderInfoActivity.class);
		intentBuy.putExtra("isBuyNow", true);
		intentBuy.putExtra("cityCode", mCityCode);
		intentBuy.putExtra("allianceId", allianceId);//传allianceId
		intentBuy.putExtra("oneLevel", getString(R.string.one_level_source_store));
		intentBuy.putExtra("twoLevel", sourceStoreName);
		intentBuy.putExtra("productCode", mProductInfo.goodsCode);
		intentBuy.putExtra("storeInfos",mStoreInfos);
		startActivity(intentBuy);
	}
	
	@Override
	public void setclictBuriedPoint() {
		// Click statistics event for the base screen's buried-point hook.
		StatisticsTools.setClickEvent("122401");
	}
}
