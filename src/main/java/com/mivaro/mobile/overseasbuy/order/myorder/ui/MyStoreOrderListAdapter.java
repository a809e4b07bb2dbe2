/*
 * Shows a paged list of store orders: each row is one order, holding one view per item in that
 * order. loadPageData sends a GET request with the selected time, a page size and the page number,
 * and this adapter is the parse listener for the reply. onParseOver reads the reply's code and
 * data, stores totalPage in totalPages (which hasMore reads), and passes the order list to
 * onLoadCompleted. When the server asks for a login, or there are no orders at all, it sends a
 * message to mHandler instead. getSPView reads the orders held in mDataList, turns each order's
 * item maps into MyStoreOrderItem models and attaches a click handler to each item view.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyStoreOrderItem;
import com.mivaro.mobile.overseasbuy.order.myorder.request.OrderStoreListRequest;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.DefaultJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.network.parser.json.IJSONParseListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 门店订单列表适配器
 * 
 */
public class MyStoreOrderListAdapter extends SubpageAdatper<Map<String, JSONDataHolder>> implements IJSONParseListener{
	/**
	 * Used to inflate rows, look up status strings and start the detail activity.
	 */
	private Context mContext;
	private ImageLoader mImageLoder;
	/**
	 * Parses the server's full order timestamps so they can be compared with the fixed cutoff in
	 * getSPView; mDateFormat holds the date-only pattern.
	 */
	private SimpleDateFormat mDateTimeFormat;
	private SimpleDateFormat mDateFormat;
	/**
	 * Sent as the first request parameter on every page load; MyStoreOrderListView passes "all".
	 */
	private String mSelectTime;
	/**
	 * Owned by the caller, which receives the SEND_LOGON and ORDER_LIST_EMPTY messages and decides
	 * what to show.
	 */
	private Handler mHandler;
	private String mPageSize = "10";
	/**
	 * Stays 0 until a successful reply carries a non-empty totalPage; hasMore compares the page
	 * count against it.
	 */
	private int totalPages  = 0;
	
	public MyStoreOrderListAdapter(Context context,String selectTime,Handler handler,ImageLoader imageLoder) {
		super(context);
		this.mImageLoder = imageLoder;
		this.mContext = context;
		this.mSelectTime = selectTime;
		mDateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		this.mHandler = handler;
	}
	
	@Override
	public void onParseOver(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
		// A reply that arrives after the load was cancelled is dropped, so it neither appends rows
		// nor reports completion.
		if (isCancelLoad())
			return;
		
		// Any exception here, such as a non-numeric totalPage reaching parseInt, is only logged,
		// and onLoadCompleted is not called for that page.
		try {
			String errorCode = "";
			Map<String, JSONDataHolder> data = null;
			if(jsonParcel.containsKey("code")){
				errorCode = jsonParcel.get("code").getString();
			}
			if(jsonParcel.containsKey("data")){
				data = jsonParcel.get("data").getJsonObjectMap();
			}
			// A missing or empty code counts as a failure and ends in onLoadCompleted(false,
			// null).
			if(!TextUtils.isEmpty(errorCode)){
				LogX.i(this,"OrderListProcessor errorCode = " + errorCode);
				// A login-required code is passed to the handler only; the page is not completed
				// here, so the owner must reload after logging in.
				if(PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errorCode)){
					mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
				}else if("1".equals(errorCode) && data != null){
					String page = "";
					int size = 0;
					if(data.containsKey("totalPage")){
						page = data.get("totalPage").getString();
					}
					if(!TextUtils.isEmpty(page)){
						totalPages = Integer.parseInt(page);
					}
					if(data.containsKey("orderList")){
						size = data.get("orderList").getList().size();
					}
					// Counts as empty only when both the list size and totalPages are at most 0.
					// For example, totalPage "3" with an empty orderList still reaches
					// onLoadCompleted(true, emptyList).
					if(size <= 0 && totalPages <= 0){
						mHandler.sendEmptyMessage(SuningEbuyHandleMessage.ORDER_LIST_EMPTY);
					}else{
						if(data.containsKey("orderList")){
							onLoadCompleted(true, data.get("orderList").getList());
						}else{
							onLoadCompleted(false, null);
						}
					}
				}else{
					onLoadCompleted(false, null);
				}
			}else{
				onLoadCompleted(false, null);
			}
		} catch (Exception e) {
			LogX.je(this, e);
		}
		
	}

	@Override
	public void parserJSONError(int errorType, String errorMsg, Object... bindObj) {
		// Any parse error reports the page as failed, unless the load was cancelled.
		if (isCancelLoad())
			return;
        onLoadCompleted(false, null);
	}

	@Override
	public void loadPageData(int pageId) {
		// Each page request gets a new listener that wraps this adapter, so results come back
		// through onParseOver or parserJSONError.
		DefaultJSONListener mJSONRequest =  new DefaultJSONListener(this);
		OrderStoreListRequest request = new  OrderStoreListRequest(mJSONRequest);
		// The parameters go in the order time, page size, page number; the page number is sent as
		// a string.
		request.setParams(mSelectTime, mPageSize, "" + pageId);
		request.httpGet();
	}

	@Override
	public boolean hasMore() {
		// With totalPages 3, this returns true while getLoadPageNum() is 1, 2 or 3 and false at 4.
		// Before any successful reply totalPages is 0, so it returns false.
		return getLoadPageNum() <= totalPages;
	}
	
	@Override
    public View getSPView(int position, View convertView, ViewGroup parent) {

		// Each field falls back to "" when its key is missing from the order map.
		String orderId = getString(position, "omsOrderId");
		String orderNumber = getString(position, "sourceOrderId");
		String orderDate = getString(position, "orderDttm");
		String orderShouldPay = getString(position, "orderPayAmount");
		Map<String, JSONDataHolder> orderAllMap = mDataList.get(position);
		Date startDate = null;
		boolean isSap = false;
		ViewHolder holder;
		// Rows are recycled: the views are looked up once and cached in the tag, so a reused row
		// skips the inflate and findViewById calls.
		if(convertView == null)
		{
			LayoutInflater layoutInflater = LayoutInflater.from(this.mContext);
			convertView = layoutInflater.inflate(R.layout.order_list_item, null);
			holder = new ViewHolder();
			holder.mOrderNumTextView = (TextView)convertView.findViewById(R.id.view_order_id);
			holder.mProductContainer = (LinearLayout)convertView.findViewById(R.id.layout_product_container);
			holder.mOrderShouldPay= (TextView)convertView.findViewById(R.id.view_order_price);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.mOrderNumTextView.setText(orderNumber);
		// Orders whose timestamp is before a fixed cutoff are flagged isSap, and the flag is
		// copied into every item model. If parsing fails, isSap stays false.
		try {
			Date orderDttm = null;
			orderDttm = mDateTimeFormat.parse(orderDate);
			orderDate  = mDateFormat.format(orderDttm);
			startDate = mDateTimeFormat.parse("2013-04-01 00:00:00");
			if(orderDttm.before(startDate)){
				isSap = true;
			}else{
				isSap = false;
			}
		} catch (ParseException e) {
			LogX.je(this, e);
		}
		// The result is null when orderItemInfoList is empty.
		List<MyStoreOrderItem> list = getStoreItemList(orderAllMap,isSap);
		holder.mOrderShouldPay.setText("￥" + orderShouldPay);
		// The status label comes only from the first item's orderItemStatus, and every item in the
		// row puts that same label in its click intent.
		addProductView(holder.mProductContainer,list,orderId,getStoreOrderStatus(list != null ? list.get(0).getOrderItemStatus() : ""),orderNumber);
        return convertView;
    }
	
	/**
	 * Reads one string field of the order at position, or "" when the key is absent.
	 */
	private String getString(int position,String key){
		Map<String, JSONDataHolder> orderMap = mDataList.get(position);
		String value = "";
		if(orderMap.containsKey(key)){
			value = mDataList.get(position).get(key).getString();
		}
		return value;
	}
	
	/**
	 * 将订单商品添加的订单列表
	 * @param productContainer
	 * @param orderProduct
	 * @param orderId
	 * @param orderStatus
	 * @param sourceOrderId
	 */
    private void addProductView(LinearLayout productContainer, List<MyStoreOrderItem> orderProduct,String orderId,String orderStatus,String sourceOrderId) {
        // The container belongs to a recycled row, so the previous order's item views must be
        // removed before the new ones are added.
        productContainer.removeAllViews();
        if (orderProduct != null) {
            int size = orderProduct.size();
            for (int i=0; i<size; i++) {
            	// Each item gets its own view and its own click listener, carrying that item's
            	// omsOrderItemId.
            	MyStoreOderItemView myOrderProductView = new MyStoreOderItemView(mContext,true,mImageLoder);
            	myOrderProductView.setOmsOrderId(orderId);
            	myOrderProductView.SetSource(sourceOrderId);
            	myOrderProductView.setStoreOrderItemData(orderProduct.get(i));
            	setOnItemClickListener(myOrderProductView.getView(),orderId,orderProduct.get(i).getOmsOrderItemId(),orderStatus,sourceOrderId);
            	productContainer.addView(myOrderProductView.getView());
            }
        }
    }
    
    /**
     * Turns a numeric item status into a display string. An empty, non-numeric or unlisted code
     * gives "". For example, "20" gives processed_text, and both 58 and 75 give return_completed.
     */
    private String getStoreOrderStatus(String itemStatus){
    	String status = "";
		if (TextUtils.isEmpty(itemStatus)) {
			status = "";
		} else {
			try {
				int value = Integer.parseInt(itemStatus);
				switch (value) {
				case 10:
					status = mContext.getResources().getString(R.string.submitted_text);
					break;
				case 12:
					status = mContext.getResources().getString(R.string.handling_exception_text);
					break;
				case 20:
					status = mContext.getResources().getString(R.string.processed_text);
					break;
				case 30:
					status = mContext.getResources().getString(R.string.already_in_force);
					break;
				case 40:
					status = mContext.getResources().getString(R.string.inventories_text);
					break;
				case 50:
					status = mContext.getResources().getString(R.string.cash_on_delivery_paymented);
					break;
				case 60:
					status = mContext.getResources().getString(R.string.completed_tetx);
					break;
				case 80:
					status = mContext.getResources().getString(R.string.cancel_payment_order);
					break;
				case 15:
					status = mContext.getResources().getString(R.string.return_manageing);
					break;
				case 70:
					status = mContext.getResources().getString(R.string.refuse_to_return);
					break;
				case 58:
					status = mContext.getResources().getString(R.string.return_completed);
					break;
				case 75:
					status = mContext.getResources().getString(R.string.return_completed);
					break;
				default:
					break;
				}
			} catch (Exception e) {
			    status = "";
			}
		}
    	return status;
    }
    
    /**
     * Builds one model per entry in orderItemInfoList. Only sapOrderId is optional (it defaults to
     * ""); the other keys are read without a check, so the order map and every item map must
     * contain them.
     */
    private List<MyStoreOrderItem> getStoreItemList(Map<String, JSONDataHolder> orderMap,boolean isSap){
    	
    	List<MyStoreOrderItem> list = null;
    	Map<String, JSONDataHolder> subItemMap;
    	
    	List<Map<String, JSONDataHolder>> orderitems = orderMap.get("orderItemInfoList").getList();
		if(orderitems != null && orderitems.size() > 0){
			MyStoreOrderItem  info = null;
			list = new ArrayList<MyStoreOrderItem>();
			for (Iterator<Map<String, JSONDataHolder>> iterator = orderitems
					.iterator(); iterator.hasNext();) {
				subItemMap = iterator.next();
				info = new MyStoreOrderItem();
				info.setOmsOrderItemId(subItemMap.get("omsOrderItemId").getString());
				info.setSapOrderId(subItemMap.containsKey("sapOrderId") ? subItemMap.get("sapOrderId").getString() : "");
				info.setSapOrderType(subItemMap.get("sapOrderType").getString());
				info.setSupplierCode(subItemMap.get("supplierCode").getString());
				info.setCommodityCode(subItemMap.get("commodityCode").getString());
				info.setCommodityName(subItemMap.get("commodityName").getString());
				info.setSaleCount(subItemMap.get("saleCount").getString());
				info.setUnitPrice(subItemMap.get("unitPrice").getString());
				info.setSaleAmount(subItemMap.get("saleAmount").getString());
				info.setPayAmount(subItemMap.get("payAmount").getString());
				info.setPayStatus(subItemMap.get("payStatus").getString());
				info.setOrderItemStatus(subItemMap.get("orderItemStatus").getString());
				info.setSapOrOms(isSap);
				
				list.add(info);
			}
		}
		return list;
    }
    
    /**
     * 设置OnItemClickListener
     * @param layout
     * @param orderId
     */
	private void setOnItemClickListener(View layout, final String orderId,final String itemId,final String orderStatus,final String sourceOrderId){
		layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(mContext, MyStoreOrderDetailActivity.class);
				intent.putExtra("omsOrderId", orderId);
				intent.putExtra("sourceId", sourceOrderId);
				intent.putExtra("omsStatus", orderStatus);
				intent.putExtra("omsOrderItemId", itemId);
				mContext.startActivity(intent);
			}
		});
	}
    
	/**
	 * Caches a row's three views so getSPView only rebinds them.
	 */
	static class ViewHolder  {
		private TextView mOrderNumTextView;
		private LinearLayout mProductContainer;
		private TextView mOrderShouldPay;
	}
}
