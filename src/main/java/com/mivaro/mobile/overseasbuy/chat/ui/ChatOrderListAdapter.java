/*
 * Shows a chat user's order history as a paged list and lets the user pick orders from it.
 * loadPageData sends an order-list request, and the reply arrives in onParseOver, which either
 * signals the Handler (log-on required, or no orders at all) or passes the page's "orderList" to
 * the base adapter through onLoadCompleted. getSPView builds each row from one order map. Each row
 * shows the order number, the date, a formatted amount due or paid, and one ChatOrderItemView per
 * product. When isShowSelector is set, rows show a status label and a checkbox. mCheckArray holds
 * the checked state of each row position, and every toggle is reported to the Context through
 * OnCheckBoxOKListener.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.request.ChatOrderListRequest;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.order.myorder.model.OrderItemProduct;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.DefaultJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.network.parser.json.IJSONParseListener;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each list item is one order object from the response, kept as the parsed key-to-JSONDataHolder
 * map.
 */
public class ChatOrderListAdapter extends SubpageAdatper<Map<String, JSONDataHolder>> implements
        IJSONParseListener {

    private Context mContext;

    private String mUserId;

    /**
     * Page count taken from the last successful response's "numberOfPages". It stays 0 until a
     * response arrives, and hasMore compares the base class's page counter against it.
     */
    private int totalPages = 0;

    /**
     * Sent with every page request, and also stamped onto every OrderItemProduct built in
     * getProductList.
     */
    private String mState;

    private String mSelectTime;

    /**
     * Switches between selection mode and browse mode. Selection mode shows the checkbox and
     * status text and makes product rows non-clickable with supplier headers hidden. Browse mode
     * hides the checkbox and enables product clicks and supplier headers.
     */
    private boolean isShowSelector = false;

    /**
     * Reused for every row: lastUpdate is parsed with the millisecond timestamp pattern, then
     * re-rendered with only the date pattern.
     */
    private SimpleDateFormat mTimestampFormat;

    private SimpleDateFormat mDateFormat;

    /**
     * Receives SEND_LOGON when the server asks for log-on, and ORDER_LIST_EMPTY when the first
     * reply has neither orders nor pages.
     */
    private Handler mHandler;

    private ImageLoader mAsyncImageLoader;

    private OnCheckBoxOKListener mListener;

    /**
     * Checked state keyed by adapter position. getSPView reads it to restore a recycled row's
     * checkbox, and each click toggles it.
     */
    private SparseBooleanArray mCheckArray;

    /**
     * Callback for checkbox toggles. The map it receives holds orderId, orderPrice (already
     * formatted), orderTime, orderState (status text) and updatestate ("yes" or "no").
     */
    public interface OnCheckBoxOKListener {
        void onOk(HashMap hashMap);
    }

    public ChatOrderListAdapter(Context context, String userId, String state,
                                String time, Handler handler, ImageLoader imageLoader, boolean isshow) {
        super(context);
        this.mContext = context;
        this.mUserId = userId;
        this.mState = state;
        this.mSelectTime = time;
        this.isShowSelector = isshow;
        this.mAsyncImageLoader = imageLoader;
        // The Context must implement OnCheckBoxOKListener; otherwise this cast throws
        // ClassCastException and the adapter is never built.
        mListener = (OnCheckBoxOKListener) mContext;
        this.mTimestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        this.mDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        this.mHandler = handler;

        mCheckArray = new SparseBooleanArray();
    }

    /**
     * CShop 订单
     *
     * @param jsonParcel
     * @return
     */
    public List<Map<String, JSONDataHolder>> getCShopOrders(Map<String, JSONDataHolder> jsonParcel) {

        // Filters the response's order list in place and keeps only suppliers whose supplierCode
        // is empty. Example: an order with suppliers coded "" and "A" keeps just the "" supplier,
        // and an order whose suppliers all have codes is dropped entirely.
        List<Map<String, JSONDataHolder>> orderListsCShopOrder = jsonParcel.get("orderList").getList();
        List<Map<String, JSONDataHolder>> moveList = new ArrayList<Map<String, JSONDataHolder>>();
        List<Map<String, JSONDataHolder>> moveSupplierList = new ArrayList<Map<String, JSONDataHolder>>();
        int ordersCount = orderListsCShopOrder.size();
        for (int i = 0; i < ordersCount; i++) {
            Map<String, JSONDataHolder> mapListOrder = orderListsCShopOrder.get(i);
            List<Map<String, JSONDataHolder>> supplierListData = mapListOrder.get("supplierList").getList();
            int supplierListDataCount = supplierListData.size();
            for (int j = 0; j < supplierListDataCount; j++) {
                Map<String, JSONDataHolder> mapSupplierList = supplierListData.get(j);
                String supplierCode = mapSupplierList.get("supplierCode").getString();
                // Suppliers with a non-empty code are queued for removal. The queue is shared
                // across all orders and is never cleared between them.
                if (!TextUtils.isEmpty(supplierCode)) {
                    moveSupplierList.add(supplierListData.get(j));
                }
            }
            supplierListData.removeAll(moveSupplierList);
            // An order left with no suppliers is queued so the whole order can be removed after
            // the loop; removing it here would shift the indices the loop is walking.
            if (supplierListData.size() <= 0) {
                moveList.add(mapListOrder);
            }
        }
        orderListsCShopOrder.removeAll(moveList);
        return orderListsCShopOrder;
    }

    /**
     * SN订单
     *
     * @param jsonParcel
     * @return
     */
    public List<Map<String, JSONDataHolder>> getSNOrders(Map<String, JSONDataHolder> jsonParcel) {

        // Mirror of getCShopOrders with the test inverted. Only suppliers with a non-empty
        // supplierCode survive, and orders left with no suppliers are removed.
        List<Map<String, JSONDataHolder>> orderListsCShopOrder = jsonParcel.get("orderList").getList();
        List<Map<String, JSONDataHolder>> moveList = new ArrayList<Map<String, JSONDataHolder>>();
        List<Map<String, JSONDataHolder>> moveSupplierList = new ArrayList<Map<String, JSONDataHolder>>();
        int ordersCount = orderListsCShopOrder.size();
        for (int i = 0; i < ordersCount; i++) {
            Map<String, JSONDataHolder> mapListOrder = orderListsCShopOrder.get(i);
            List<Map<String, JSONDataHolder>> supplierListData = mapListOrder.get("supplierList").getList();
            int supplierListDataCount = supplierListData.size();
            for (int j = 0; j < supplierListDataCount; j++) {
                Map<String, JSONDataHolder> mapSupplierList = supplierListData.get(j);
                String supplierCode = mapSupplierList.get("supplierCode").getString();
                if (TextUtils.isEmpty(supplierCode)) {
                    moveSupplierList.add(supplierListData.get(j));
                }
            }
            supplierListData.removeAll(moveSupplierList);
            if (supplierListData.size() <= 0) {
                moveList.add(mapListOrder);
            }
        }
        orderListsCShopOrder.removeAll(moveList);
        return orderListsCShopOrder;
    }


    @Override
    public void loadPageData(int pageNum) {
        // 请求接口
        DefaultJSONListener requestListener = new DefaultJSONListener(this);
        ChatOrderListRequest getOrderList = new ChatOrderListRequest(requestListener);
        // The page number is sent as a string, so page 2 goes out as "2".
        getOrderList.setParams(mUserId, mSelectTime, mState, pageNum + "");
        getOrderList.httpGet();

    }

    @Override
    public boolean hasMore() {
        // Example: with totalPages 3, a load page number of 3 still reports more data, and 4 does
        // not.
        return getLoadPageNum() <= totalPages;
    }

    private String getString(int position, String key) {
        // Returns "" when the order map lacks the key, so the callers below can test with
        // TextUtils.isEmpty or equals without null checks.
        String value = "";
        Map<String, JSONDataHolder> orderMap = mDataList.get(position);
        if (orderMap.containsKey(key)) {
            value = (mDataList.get(position).containsKey(key)) ? mDataList
                    .get(position).get(key).getString() : "";
        }
        return value;
    }

    @Override
    public View getSPView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder = null;
        // Rows are inflated only when there is no view to recycle. Otherwise the cached ViewHolder
        // from the tag is reused, so every field below must be reset on each bind.
        if (contentView == null) {
            contentView = LayoutInflater.from(mContext).inflate(
                    R.layout.order_list_adapter_item_layout_chat, null);
            holder = new ViewHolder();
            holder.mTopLayout = (RelativeLayout) contentView.findViewById(R.id.top_order_layout);
            holder.mOrderNumTextView = (TextView) contentView
                    .findViewById(R.id.order_item_number_text);
            holder.mOrderTimeTextView = (TextView) contentView
                    .findViewById(R.id.order_item_time);
            holder.mProductContainer = (LinearLayout) contentView
                    .findViewById(R.id.order_product_container);
            holder.mOrderShouldPay = (TextView) contentView
                    .findViewById(R.id.order_item_price_text);
            holder.mOrderCheckBox = (CheckBox) contentView.findViewById(R.id.select_order_check_box);
            holder.mOrderState = (TextView) contentView.findViewById(R.id.order_item_pay_button);

            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        //是否是定金订单
        String isBGOrder = getString(position, "djtOrder");
        //定金金额
        String mBGHeadPrice = getString(position, "djtAmt");
        //尾款金额
        String mBGLastPrice = getString(position, "djtRemain");
        //定金订单状态
        String mBGOrderStatus = getString(position, "djtOrderStatus");
        //订单编号
        final String orderId = getString(position, "orderId");
        //最后修改时间
        String lastUpdate = getString(position, "lastUpdate");
        //订单状态
        final String orderStatus = getString(position, "oiStatus");
        //订单应付价格
        String mOrderShould = getString(position, "prepayAmount");

        // Flattens the order's suppliers and items into products before lastUpdate is reformatted.
        // Each product therefore carries the raw status code, while the row views get the display
        // date.
        List<OrderItemProduct> productList = getProductList(mDataList.get(position), orderStatus);
        //订单编号
        holder.mOrderNumTextView.setText(mContext.getResources().getString(R.string.order_number)
                + orderId);

        // If lastUpdate does not match the millisecond timestamp pattern, the exception is logged
        // and the raw string is shown unchanged.
        try {
            Date date = mTimestampFormat.parse(lastUpdate);
            lastUpdate = mDateFormat.format(date);
        } catch (ParseException e) {
            LogX.je(this, e);
        }
        //订单最后修改时间
        holder.mOrderTimeTextView.setText(lastUpdate);
        if (isShowSelector) {
            holder.mOrderState.setVisibility(View.VISIBLE);
            holder.mOrderState.setText(getStatus(orderStatus));
        } else {
            holder.mOrderState.setVisibility(View.GONE);
        }
        //订单应付价格
        CharSequence spanned;
        String styleprice = "###,###,##0.00";
        // Groups thousands and forces two decimals. Example: 1234.5 becomes "1,234.50" and 0
        // becomes "0.00".
        DecimalFormat df = new DecimalFormat(styleprice);
        // Deposit orders show either the deposit or the remaining balance, labelled by
        // djtOrderStatus. Other orders show prepayAmount. The formatted value also goes to the
        // product views and the checkbox callback.
        if ("1".equals(isBGOrder)) {
            // Status "0" or "1": the deposit is still due. getPrice turns an empty amount into
            // "0.00" so parseFloat does not fail.
            if ("0".equals(mBGOrderStatus) || "1".equals(mBGOrderStatus)) {
                mOrderShould = df.format(Float.parseFloat(getPrice(mBGHeadPrice)));
                spanned = Html
                        .fromHtml("<font color=\"#313131\">"
                                + "应付定金："
                                + "</font>"
                                + "<font color=\"#fc7c26\">"
                                + "￥"
                                + "</font>"
                                + "<font color=\"#fc7c26\">"
                                + mOrderShould
                                + "</font>");
            } else if ("2".equals(mBGOrderStatus)) {
                // Status "2": if no balance amount is present, the row shows the deposit as
                // already paid; otherwise it shows the balance as due.
                if (TextUtils.isEmpty(mBGLastPrice)) {
                    mOrderShould = df.format(Float.parseFloat(getPrice(mBGHeadPrice)));
                    spanned = Html
                            .fromHtml("<font color=\"#313131\">"
                                    + "已付定金："
                                    + "</font>"
                                    + "<font color=\"#fc7c26\">"
                                    + "￥"
                                    + "</font>"
                                    + "<font color=\"#fc7c26\">"
                                    + mOrderShould
                                    + "</font>");
                } else {
                    mOrderShould = df.format(Float.parseFloat(getPrice(mBGLastPrice)));
                    spanned = Html
                            .fromHtml("<font color=\"#313131\">"
                                    + "应付尾款："
                                    + "</font>"
                                    + "<font color=\"#fc7c26\">"
                                    + "￥"
                                    + "</font>"
                                    + "<font color=\"#fc7c26\">"
                                    + mOrderShould
                                    + "</font>");
                }
            } else if ("3".equals(mBGOrderStatus)) {
                // Status "3" shows the remaining balance as due.
                mOrderShould = df.format(Float.parseFloat(getPrice(mBGLastPrice)));
                spanned = Html
                        .fromHtml("<font color=\"#313131\">"
                                + "应付尾款："
                                + "</font>"
                                + "<font color=\"#fc7c26\">"
                                + "￥"
                                + "</font>"
                                + "<font color=\"#fc7c26\">"
                                + mOrderShould
                                + "</font>");
            } else {
                // Any other deposit status, including an empty one, shows the balance as already
                // paid.
                mOrderShould = df.format(Float.parseFloat(getPrice(mBGLastPrice)));
                spanned = Html
                        .fromHtml("<font color=\"#313131\">"
                                + "已付尾款："
                                + "</font>"
                                + "<font color=\"#fc7c26\">"
                                + "￥"
                                + "</font>"
                                + "<font color=\"#fc7c26\">"
                                + mOrderShould
                                + "</font>");
            }
        } else {
            // prepayAmount is parsed directly without the getPrice fallback, so it must be a
            // numeric string or parseFloat throws NumberFormatException.
            mOrderShould = df.format(Float.parseFloat(mOrderShould));
            spanned = Html
                    .fromHtml("<font color=\"#313131\">"
                            + mContext.getResources().getString(R.string.yfb_accout_pay)
                            + "</font>"
                            + "<font color=\"#fc7c26\">"
                            + "￥"
                            + "</font>"
                            + "<font color=\"#fc7c26\">"
                            + mOrderShould
                            + "</font>");

        }
        // The HTML font tags render the label in dark grey and the currency sign and amount in
        // orange.
        holder.mOrderShouldPay.setText(spanned);
        //订单商品
        addProductView(holder.mProductContainer, orderId, lastUpdate, mOrderShould, getStatus(orderStatus), productList, holder);

        if (isShowSelector) {
            final String time = lastUpdate;
            final String prices = mOrderShould;
            final ViewHolder holder1 = holder;
            holder.mOrderCheckBox.setVisibility(View.VISIBLE);
            // Restores this position's stored state, because a recycled checkbox still shows the
            // previous row's tick.
            holder.mOrderCheckBox.setChecked(mCheckArray.get(position));
            // A new listener is attached on every bind, so it always captures the current position
            // and order values rather than those of the row the view last showed.
            holder.mOrderCheckBox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("orderId", orderId);
                    map.put("orderPrice", prices);
                    map.put("orderTime", time);
                    map.put("orderState", getStatus(orderStatus));
                    // By the time onClick runs, the CheckBox has already toggled itself, so
                    // isChecked reports the new state.
                    map.put("updatestate", holder1.mOrderCheckBox.isChecked() ? "yes" : "no");
                    mListener.onOk(map);
                    // append with the negated old value flips the stored state. Example: false
                    // becomes true after the first click and false again after the second.
                    mCheckArray.append(position, !mCheckArray.get(position));
                }
            });

            // Tapping the row header flips the checkbox by hand and then reports and records the
            // change exactly as a direct checkbox click does.
            holder.mTopLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (holder1.mOrderCheckBox.isChecked()) {
                        holder1.mOrderCheckBox.setChecked(false);
                    } else {
                        holder1.mOrderCheckBox.setChecked(true);
                    }
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("orderId", orderId);
                    map.put("orderPrice", prices);
                    map.put("orderTime", time);
                    map.put("orderState", getStatus(orderStatus));
                    map.put("updatestate", holder1.mOrderCheckBox.isChecked() ? "yes" : "no");
                    mListener.onOk(map);
                    mCheckArray.append(position, !mCheckArray.get(position));
                }
            });

        } else {
            holder.mOrderCheckBox.setVisibility(View.GONE);
        }
        return contentView;
    }

    private String getPrice(String data) {
        // Empty or null amounts become "0.00" so the deposit branches can format them safely.
        return TextUtils.isEmpty(data) ? "0.00" : data;
    }

    /**
     * 获取订单状态
     *
     * @param orderStatus 状态码
     * @return
     */
    private String getStatus(String orderStatus) {
        // Maps the server's case-sensitive status code to display text; for example "M" and "M1"
        // both map to the awaiting-payment string. The code sets never overlap, so at most one
        // branch assigns.
        String ordersStatus = null;
        //待付款
        if ("M".equals(orderStatus) || "M1".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.logistic_query_list_orderstatus_wait);
        }
        //部分发货
        if ("SOMED".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.part_in_delivery);
        }

        //配送中
        if ("SD".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.already_in_delivery);
        }
        //已完成
        if ("SC".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.already_finished);
        }
        //待配货
        if ("WD".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.wait_delivery);
        }
        //付款中
        if ("M2".equals(orderStatus) || "M3".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.order_paying);
        }
        //订单已支付
        if ("C".equals(orderStatus) || "D".equals(orderStatus) || "E".equals(orderStatus)
                || "F".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.order_already_payment);
        }
        //已取消
        if ("X".equals(orderStatus) || "H".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.order_cancel_new);
        }
        //已返款
        if ("r".equals(orderStatus) || "G".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.order_return_finish);
        }
        //处理中
        if ("e".equals(orderStatus)) {
            ordersStatus = mContext.getResources().getString(R.string.exception_order_processing);
        }
        // Returns null for any code not listed, including null and ""; the status label and the
        // callback's orderState then carry null.
        return ordersStatus;


    }

    // 添加订单商品列表
    private void addProductView(LinearLayout orderProductContainer, String orderId,
                                String requirePayDT, String mOrderShould, String mOrderStatus,
                                List<OrderItemProduct> productList, ViewHolder holder) {
        // Clears products left from the row this view showed before it was recycled.
        orderProductContainer.removeAllViews();
        int productLen = productList.size();
        for (int i = 0; i < productLen; i++) {
            OrderItemProduct product = productList.get(i);
            ChatOrderItemView productView = new ChatOrderItemView(mContext, null,
                    orderId, requirePayDT, mOrderShould, mOrderStatus);
            productView.setImageLoader(mAsyncImageLoader);
            productView.setOrderItemProduct(product);
            LogX.d("-----------------", "------orderItemProduct.getSupplierCode()------" + product.getSupplierCode());
            // Product rows show their right-hand area and accept clicks only when selection mode
            // is off.
            productView.setRightVisible(!isShowSelector);
            productView.setCanClickItem(!isShowSelector);
            if (!isShowSelector) {
                String curSupplierCode = "";
                // Compares each product's supplierCode with the previous product's and hides the
                // header on a repeat. Example: codes A, A, B show, hide, show. The first product
                // always keeps its header, and this works because getProductList keeps each
                // supplier's items together.
                if (i > 0) {
                    curSupplierCode = productList.get(i - 1).getSupplierCode();
                } else {
                    curSupplierCode = productList.get(i).getSupplierCode();
                }
                LogX.d("-----------------", "------supplierCode------" + curSupplierCode);
                LogX.d("-----------------", "------orderItemProduct.getSupplierCode()------" + product.getSupplierCode());
                // 与上一件商品同一商家时不再显示商家栏
                if (i != 0 && curSupplierCode.equals(product.getSupplierCode())) {
                    productView.setSupplierLayoutVisible(false);
                }
            } else {
                // In selection mode every supplier header is hidden.
                productView.setSupplierLayoutVisible(false);
            }
            productView.setProductTopLineVisible(true);
            orderProductContainer.addView(productView);
        }
    }

    // 订单商品信息
    private List<OrderItemProduct> getProductList(Map<String, JSONDataHolder> jsonParcel, String orderStatus) {
        // Reads the order-level flags once and copies them onto every product. canCheckLogistics
        // is true only for the exact string "true", and paymentTypeId stays "" when "ormOrder" is
        // absent.
        List<Map<String, JSONDataHolder>> supplierList = jsonParcel.get("supplierList").getList();

        String canTwiceBuy = jsonParcel.get("canTwiceBuy").getString();
        boolean canCheckLogistics = false;
        if ("true".equals(jsonParcel.get("canCheckLogistics").getString())) {
            canCheckLogistics = true;
        }
        String canMerchantOrder = jsonParcel.get("canMerchantOrder").getString();
        String paymentTypeId = "";
        if (jsonParcel.containsKey("ormOrder")) {
            paymentTypeId = jsonParcel.get("ormOrder").getString();
        }

        List<OrderItemProduct> supplierListList = new ArrayList<OrderItemProduct>();
        int supplierLen = supplierList.size();
        for (int i = 0; i < supplierLen; i++) {
            Map<String, JSONDataHolder> supplier = supplierList.get(i);
            String supplierName = supplier.get("cShopName").getString();
            String supplierCode = supplier.get("supplierCode").getString();
            String supplierSwl = supplier.get("shopType").getString();
            // The supplier name, code, shop type and status are read once per supplier and shared
            // by all of its items.
            String supplierOrderStatus = supplier.get("supplierOrderStatus").getString();

            List<Map<String, JSONDataHolder>> itemList = supplier.get("itemList").getList();
            int itemLen = itemList.size();
            // Items are appended supplier by supplier, so items from the same supplier stay
            // adjacent in the returned list.
            for (int j = 0; j < itemLen; j++) {
                OrderItemProduct orderItemProduct = new OrderItemProduct(
                        itemList.get(j));
                orderItemProduct.setProductShop(supplierName);
                orderItemProduct.setOrderStatusCode(orderStatus);
                orderItemProduct.setSupplierCode(supplierCode);
                orderItemProduct.setOrderState(mState);
                orderItemProduct.setCanTwiceBuy(canTwiceBuy);
                orderItemProduct.setCanCheckLogistics(canCheckLogistics);
                orderItemProduct.setSupplierSWL(supplierSwl);
                orderItemProduct.setCanCancelOrder(canMerchantOrder);
                orderItemProduct.setPaymentTypeId(paymentTypeId);
                orderItemProduct.setSupplierOrderStatus(supplierOrderStatus);
                supplierListList.add(orderItemProduct);
            }
        }
        return supplierListList;
    }

    @Override
    public void onParseOver(Map<String, JSONDataHolder> jsonParcel, Object... params) {
        // A reply that arrives after loading was cancelled is dropped without touching the list.
        if (isCancelLoad()) {
            //如果已经手动取消了异步加载，则不返回！
            return;
        } else {
            // Any exception while reading errorCode is only logged, and processing continues to
            // the isSuccess check.
            try {
                String errCode = jsonParcel.get("errorCode").getString();
                LogX.i(this, "OrderListProcessor errorCode = " + errCode);
                // A log-on error is passed to the Handler and onLoadCompleted is not called for
                // this reply.
                if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(errCode)) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                    return;
                }
            } catch (Exception e) {
                LogX.je(this, e);
            }

            String loadIssuccessfull = jsonParcel.get("isSuccess")
                    .getString();
            // Only "1" counts as success. Any other value, including a missing one, reports a
            // failed load.
            if ("1".equals(loadIssuccessfull)) {
                String totalPagesStr = jsonParcel.get("numberOfPages")
                        .getString();
                // numberOfPages must be an integer string; parseInt throws NumberFormatException
                // otherwise, and nothing here catches it.
                totalPages = Integer.parseInt(totalPagesStr);
                LogX.d("-----------------", "------totalPages------" + totalPages);
                int orderCount = jsonParcel.get("orderList").getList().size();
                // The empty message is sent only when there are no orders and no pages. With zero
                // orders but pages greater than 0, the empty page still goes to onLoadCompleted.
                if (orderCount <= 0 && totalPages <= 0) {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.ORDER_LIST_EMPTY);
                } else {
                    onLoadCompleted(true, jsonParcel.get("orderList").getList());
                }
            } else {
                onLoadCompleted(false, null);
            }
        }
    }

    @Override
    public void parserJSONError(int errType, String errMsg, Object... params) {
        // A parse failure reports a failed load unless loading was already cancelled.
        if (isCancelLoad()) {
            //如果已经手动取消了异步加载，则不返回！
            return;
        } else {
            onLoadCompleted(false, null);
        }

    }

    /**
     * Caches each row's child views in the row's tag so recycled rows skip repeated findViewById
     * lookups.
     */
    static class ViewHolder {
        private TextView mOrderNumTextView;
        private TextView mOrderTimeTextView;
        private LinearLayout mProductContainer;
        private TextView mOrderShouldPay;
        private RelativeLayout mTopLayout;
        private CheckBox mOrderCheckBox;
        private TextView mOrderState;
    }
}
