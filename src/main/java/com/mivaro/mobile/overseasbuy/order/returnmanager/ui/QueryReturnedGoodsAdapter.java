/*
 * Feeds a pull-up paged list of return-goods orders, one row per entry of the server's itemsList.
 * loadPageData sends a request with this adapter as the JSON listener. onParseOver records
 * totalPages, appends the response's shipping options to a shared list and hands the page's items
 * to onLoadCompleted, while parserJSONError reports a failed load. getSPView binds each row from
 * mDataList through getString, and a row's delivery button opens the delivery screen with the item
 * built by getReturnGoodItem plus the accumulated shipping list. hasMore compares the base class
 * page counter with totalPages to decide whether another page is requested.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.returnmanager.request.QueryReturnedGoodsRequest;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.network.bridge.DefaultJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.network.parser.json.IJSONParseListener;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 退货配送
 * 
 */
public class QueryReturnedGoodsAdapter extends
		SubpageAdatper<Map<String, JSONDataHolder>> implements
		IJSONParseListener {

	private Context mContext; 
	/**
	 * Shipping options parsed from every page response. Entries are appended and never cleared, so
	 * a list repeated on each page appears once per loaded page. The list is handed to the
	 * delivery screen on a button click.
	 */
	private List<Express> mExpressList;
	private PullUpLoadListView mListView;
	/**
	 * Total page count taken from the latest response; it stays 0 until the first page parses.
	 */
	private int totalPages = 0;
	public static final int ORAGINALCACHESIZE = 1024;
	private ImageLoader mImageLoader;
	/**
	 * Receives the empty-list message when the server reports no items and no pages.
	 */
	private Handler mHandler;

	public QueryReturnedGoodsAdapter(Context appContext, PullUpLoadListView listview,
									 ImageLoader imageLoader, Handler handler) {
	       super(appContext);
	       mContext = appContext;
	       mExpressList = new ArrayList<Express>();
	       mImageLoader = imageLoader;
	       mListView = listview;
	       mHandler = handler;
	}

	@Override
	public void onParseOver(
			Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
	       // A cancelled load discards the response without touching totalPages, the shipping list
	       // or the base class.
	       if (isCancelLoad()) {
	            return;
	        }
	       // totalPages, expressList and itemsList are read without key checks, so the response is
	       // expected to carry all three, with totalPages as a numeric string.
	       totalPages = Integer.parseInt(jsonParcel.get(
					"totalPages").getString());
			List<Map<String, JSONDataHolder>> expressJsonList = jsonParcel
					.get("expressList").getList();

			int len = expressJsonList.size();
			int size = jsonParcel.get("itemsList").getList().size();
			// The empty state is chosen only when both counts are zero. For example, an empty
			// itemsList with totalPages 2 still goes to onLoadCompleted with an empty list.
			if (size <= 0 && totalPages<=0) {
				// empty page state
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SUPPORT_RETURN_GOODS_LIST_FAIL);
			} else {
				/**
				 * 解析配送方式
				 */
				for (int i = 0; i < len; i++) {
					// Each expressList entry needs both expressId and expressName.
					Express express = new Express();
					Map<String, JSONDataHolder> jsonholder = expressJsonList.get(i);
					express.setExpressId(jsonholder.get("expressId").getString());
					express.setExpressName(jsonholder.get("expressName").getString());
					mExpressList.add(express);
				}
				// Passes the raw item maps on; rows are later read back from mDataList by
				// position.
				onLoadCompleted(true, jsonParcel.get("itemsList").getList());
			} 
	}

	protected List<Express> getExpressList() {
		return mExpressList;
	}
	
	/**
	 * 组装退货信息  
	 * @param index
	 * @return
	 */
	public ReturnGoodItem getReturnGoodItem(int index){ 
		ReturnGoodItem returnGoodItem = new ReturnGoodItem();
		returnGoodItem.setOrderId(getString(index, "orderId"));
		returnGoodItem.setOrderItemId(getString(index, "orderItemId"));
		returnGoodItem.setProductId(getString(index, "productId"));
		returnGoodItem.setProductCode(getString(index, "productCode"));
		returnGoodItem.setProductName(getString(index, "productName"));
		returnGoodItem.setSubmitTime(getString(index, "submitTime"));
		returnGoodItem.setServiceType(getString(index, "serviceType"));
		returnGoodItem.setCshopFlag(getString(index, "cShopFlag"));
		returnGoodItem.setSupportCode(getString(index, "vendorCode"));
		returnGoodItem.setSupportName(getString(index, "vendorName"));
		returnGoodItem.setReturnGoodsFlag(getString(index, "returnGoodsFlag"));
		returnGoodItem.setAddress(getString(index, "address"));
		returnGoodItem.setTelephone(getString(index, "telephone"));
		returnGoodItem.setReceiver(getString(index, "receiver"));
		returnGoodItem.setReMark(getString(index, "reMark"));
		returnGoodItem.setPayAmount(getString(index, "payAmount"));
		returnGoodItem.setItemCount(getString(index, "itemCount"));
		 Map<String, JSONDataHolder> map = getItemMap(index);
		 if(map != null){
			 List<Map<String, JSONDataHolder>> list = map.get("detailList").getList();
			 if(list != null && list.size() > 0){
				 ArrayList<ReturnStatus> returnStatusList = new ArrayList<ReturnStatus>();
				 int len = list.size();
				 for(int i = 0; i < len; i++){
					 Map<String, JSONDataHolder> returnMap = list.get(i); 
					 if(!returnMap.get("record").getString().contains("<img src=")){
						 ReturnStatus returnStatus =  new ReturnStatus();
						 returnStatus.setRecord(returnMap.get("record").getString());
						 returnStatus.setTime(returnMap.get("time").getString());
						 returnStatusList.add(returnStatus);
					 }
				 }
				 returnGoodItem.setReturnStatusList(returnStatusList);
			 }
		 }
		 return returnGoodItem;
	}
	 
	 /**
	  * Returns the raw item map at index, or null when that slot holds null; index must be within
	  * mDataList.
	  */
	 protected Map<String, JSONDataHolder> getItemMap(int index) {
		 Map<String, JSONDataHolder> map = mDataList.get(index);
		 if(map == null) {
			 map = null;
		 }
		 return map;
	 }

	
	@Override
	public void parserJSONError(int errorCode, String errorTip, Object... bindObj) {
       // Errors arriving after cancellation are ignored; otherwise the base class is told the page
       // failed, with no data.
       if (isCancelLoad()) {
           return;
       }
       onLoadCompleted(false, null);
	}

	@Override
	public void loadPageData(int pageNumber) {
		// A new listener and request are made for each page; the answer comes back asynchronously
		// through onParseOver or parserJSONError on this adapter.
		DefaultJSONListener mListener = new DefaultJSONListener(this);
		QueryReturnedGoodsRequest mLoadNewPageReq = new QueryReturnedGoodsRequest(mListener);
        mLoadNewPageReq.setParams(pageNumber);
        mLoadNewPageReq.httpGet();
	}

	@Override
	public boolean hasMore() {
		// True while the next page number is within totalPages. For example, totalPages 3 gives
		// true for page 3 and false for page 4.
		return getLoadPageNum() <= totalPages;
	}

	/**
	 * Caches a row's child views so that recycled rows skip findViewById.
	 */
	class ViewHolder {
		ImageView productIcon;
		TextView  productName;
		TextView  productPrice;
		TextView  productNum;
		TextView  supplier;
		TextView  returnStatus;
		Button     btnDelivery;
		TextView    orderId;
		TextView    orderTime;
		
	}

	@Override
	public View getSPView(final int position, View itemView, ViewGroup parent) {
		final ViewHolder holder;
        // Only new rows are inflated and tagged with a holder; recycled rows reuse the holder
        // stored in their tag.
        if (itemView == null) {
        	itemView = LayoutInflater.from(mContext).inflate(R.layout.list_item_returngoods,null);
            holder = new ViewHolder();
            holder.productIcon = (ImageView) itemView.findViewById(R.id.item_image);
            holder.productName = (TextView) itemView.findViewById(R.id.tv_return_product_name);
            holder.productPrice = (TextView) itemView.findViewById(R.id.tv_return_product_price);
            holder.productNum = (TextView) itemView.findViewById(R.id.tv_return_product_num);
            holder.supplier = (TextView) itemView.findViewById(R.id.tv_return_supplier);
            holder.returnStatus = (TextView) itemView.findViewById(R.id.tv_return_status);
            holder.btnDelivery = (Button) itemView.findViewById(R.id.btn_delivery);
            holder.orderId = (TextView) itemView.findViewById(R.id.return_order_id);
            holder.orderTime = (TextView) itemView.findViewById(R.id.return_order_time);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) itemView.getTag();
        }
        
        String productCode = getString(position, "productCode");
		String imgPriceUrl ;
		// High-quality mode requests the "160" image size, otherwise "100".
		if(SuningFunctionUtils.isGetHighQuality()){
			imgPriceUrl = ImageURIBuilder.buildImgURI(productCode, 1, "160");
		}else{
			imgPriceUrl = ImageURIBuilder.buildImgURI(productCode, 1, "100");
		}
			// The icon is tagged with its URL before the load starts.
			holder.productIcon.setTag(imgPriceUrl);
        if (!TextUtils.isEmpty(imgPriceUrl)) {
			mImageLoader.loadImage(imgPriceUrl, holder.productIcon, R.drawable.default_background_small);
    	}
        holder.productName.setText(getString(position, "productName")); 
        holder.productPrice.setText("￥" + getString(position, "payAmount")); 
        // itemCount is parsed as a double and shown without decimals, so "2.0" displays as "2". An
        // empty count skips the parse.
        if(!TextUtils.isEmpty(getString(position, "itemCount"))){
        	DecimalFormat df = new DecimalFormat("##0");
        	holder.productNum.setText(df.format(Double.parseDouble(getString(position, "itemCount"))));
        }
        holder.orderId.setText(getString(position, "orderId"));
        holder.orderTime.setText(getString(position, "submitTime"));
       String supplierCode = getString(position, "vendorCode");
       // A non-blank vendorCode shows vendorName, and the delivery button appears only when
       // returnGoodsFlag equals "1" ignoring case. A blank vendorCode shows the default shop-name
       // string and hides the button.
       if(supplierCode != null && supplierCode.trim().length() > 0){
    	   holder.supplier.setText(getString(position, "vendorName"));
    	   if("1".equalsIgnoreCase(getString(position, "returnGoodsFlag"))){
    		   holder.btnDelivery.setVisibility(View.VISIBLE);
    		   // The listener captures position and builds the ReturnGoodItem only when clicked,
    		   // from the data held at that moment.
    		   holder.btnDelivery.setOnClickListener(new View.OnClickListener() {

   				@Override
   				public void onClick(View v) {
   					StatisticsTools.setClickEvent("019001002");
   					Intent intent = new Intent(mListView.getContext(), ReturnDeliveryActivity.class);
   					ReturnGoodItem returnGoodItem = getReturnGoodItem(position); 
   					intent.putExtra("returnGoodItem",returnGoodItem);
   					// The cast holds because mExpressList is created as an ArrayList in the
   					// constructor.
   					intent.putParcelableArrayListExtra("expressList", (ArrayList<Express>) getExpressList());
   					mListView.getContext().startActivity(intent);
   				}
   			});
    	   }else{
    		   holder.btnDelivery.setVisibility(View.GONE); 
    	   }
       }else{
    	   holder.supplier.setText(R.string.user_feel_shop_name);
    	   holder.btnDelivery.setVisibility(View.GONE);
       }
        // Every row needs a detailList. The status text is the last record parsed as HTML. When
        // that record holds an "<img src=" tag and at least two records exist, the one before it
        // is shown instead; with three records and an image in the last, the second is shown.
        List<Map<String, JSONDataHolder>> list = mDataList.get(position).get("detailList").getList();
        Spanned spanned;
        int listSize = list.size();
        // An empty history clears the text so a recycled row does not keep an older status.
        if(listSize == 0 ){
           holder.returnStatus.setText("");
        }else{
        	Map<String, JSONDataHolder> map = list.get(listSize - 1);
        	if(map.get("record").getString().contains("<img src=")&&listSize>=2){
        		spanned = Html.fromHtml(list.get(listSize - 2).get("record").getString());
        	}else{
        		spanned = Html.fromHtml(map.get("record").getString());
        	}
        	holder.returnStatus.setText(spanned);
        }
		return itemView;
	}
	
	/**
	 * Returns "" for a key absent from the row map; index must be valid.
	 */
	public String getString(int index, String field) {
        Map<String, JSONDataHolder> map = mDataList.get(index);
        if(map.containsKey(field)) {
            return mDataList.get(index).get(field).getString();
        }
        return "";
    }


	
}
