/*
 * Paged list adapter for reserve orders. loadPageData asks a MyReserveOrderListProcessor, built
 * with this adapter and the handler, for one page, using the user id, select time and state given
 * to the constructor. getSPView fills a recycled row with the order id, the formatted total with
 * its currency text and a hidden delete button, then adds one MyReserveShopOrderView per shop
 * order. hasMore only works once setTotalPageNum has been called. deleteOrder removes every row
 * with a given id and refreshes the list.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.MyReserveOrderListProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.OrderDeleteProcesssor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyShopOrder;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MyReserveOrderListAdapter extends SubpageAdatper<MyReserveOrder> {

    private Context mContext;
    private Handler mHandler;
    private ImageLoader mImageLoader;
    private String mUserId;
    private String mSelectTime;
    private String mCurrentTime;
    /**
     * Stays 0 until setTotalPageNum is called, so hasMore reports no more pages for any page
     * number of 1 or above until then.
     */
    private int mTotalPageNum;
    private MyReserveOrderListProcessor mProcessor;
    private PayAssistant.OnPayResultListener mPayResultListener;
    private String state;

    /**
     * params must hold at least three strings, in the order user id, select time, state, or
     * reading them throws ArrayIndexOutOfBoundsException.
     */
    public MyReserveOrderListAdapter(Context context, Handler handler,
                              PayAssistant.OnPayResultListener payResultListener, ImageLoader imageLoader,
                              String... params) {
        super(context);
        mContext = context;
        mHandler = handler;
        mPayResultListener = payResultListener;
        mProcessor = new MyReserveOrderListProcessor(context, this, handler);
        mImageLoader = imageLoader;
        mUserId = params[0];
        mSelectTime = params[1];
        state=params[2];
    }

    public void setCurrentTime(String time) {
        mCurrentTime = time;
    }

    public void setTotalPageNum(int num) {
        mTotalPageNum = num;
    }

    @Override
    public void loadPageData(int pageNum) {
        // When isCancelLoad() is true nothing is sent at all, not even the loading message.
        if (!isCancelLoad()) {
            if (pageNum == 1) { // 当请求的是第一页数据的时候，才展示loadingview
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.DISPLAY_LOAD_VIEW_IN_ORDER);
            }
            LogX.d("------------", "----------state---------"+state);
             // Every page request carries the same three constructor values; only pageNum changes.
             mProcessor.excuteRequest(pageNum, mUserId, mSelectTime, state);
        }
    }

    @Override
    public boolean hasMore() {
        // With a total of 3, page 3 still counts as more and page 4 does not.
        return getLoadPageNum() <= mTotalPageNum;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup viewGroup) {
        Holder holder;
        // Rows are inflated once and reused through the Holder tag, so each binding below must
        // overwrite every view it touches.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_reserve_order_list_item, null);
            holder = new Holder();
            holder.viewOrderId = (TextView) convertView.findViewById(R.id.view_order_id);
            holder.viewOrderPrice = (TextView) convertView.findViewById(R.id.view_order_price);
            holder.viewOrderPriceHint = (TextView) convertView.findViewById(R.id.view_order_price_hint);
            holder.btnOrderDelete = (ImageView) convertView.findViewById(R.id.btn_order_delete);
            holder.layoutProductContainer = (LinearLayout) convertView.findViewById(R.id.layout_product_container);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final MyReserveOrder rsOrder = mDataList.get(position);
        // A reused row still holds the previous order's shop views; without this clear they would
        // pile up under the new order.
        holder.layoutProductContainer.removeAllViews();
        showOrderInfo(rsOrder, holder ,position);
        List<MyShopOrder> orderList = rsOrder.getShopOrderList();
        for (MyShopOrder order : orderList) {
            // A new shop order view is built on every binding, one for each shop order in the
            // list.
            MyReserveShopOrderView view = new MyReserveShopOrderView(rsOrder, order, mContext, mPayResultListener,mImageLoader, null);
            holder.layoutProductContainer.addView(view);
        }
        return convertView;
    }

    class Holder {
        TextView viewOrderId; // 订单id
        TextView viewOrderPrice; // 订单总价
        TextView viewOrderPriceHint; // 订单总价提示语 
        ImageView btnOrderDelete; // 删除订单按钮
        LinearLayout layoutProductContainer; // 购物车商品列表包装容器
    }

    /**
     * Fills the header of a row; the price text set first is replaced by the formatted one below.
     */
    private void showOrderInfo(final MyReserveOrder order, Holder holder ,int position) {
        holder.viewOrderId.setText(order.getOrderId());
        holder.viewOrderPriceHint.setText(mContext.getResources().getString(R.string.reserve_totle_price));
        holder.viewOrderPrice.setText(order.getTotalPayAmount());
        String mOrderShould="";
        StringBuffer sb=new StringBuffer();
        // An empty amount leaves only the currency text. A non-empty amount must parse as a double,
        // or parseDouble throws NumberFormatException.
        if (!TextUtils.isEmpty(order.getTotalPayAmount())) {
            // For example "1234.5" is formatted as "1,234.50" and shown after the currency text.
            mOrderShould=df.format(Double.parseDouble(order.getTotalPayAmount()));
        }
        sb.append(mContext.getResources().getString(R.string.global_yuan));
        sb.append(mOrderShould);
        holder.viewOrderPrice.setText(sb.toString());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are given in pixels, so the 40 on the right does not scale with screen density.
        layoutParams.setMargins(0,0,40,0);
        holder.viewOrderPrice.setLayoutParams(layoutParams);
        // The delete button is hidden on every row.
        holder.btnOrderDelete.setVisibility(View.GONE);
    }

    // 字段无值时，钱显示为0.00
    private String getPrice(String orderPrice) {
        // TextUtils.isEmpty treats null as empty too, so null also gives "0.00".
        return TextUtils.isEmpty(orderPrice) ? "0.00" : orderPrice;
    }


    /**
     * Opens a confirm dialog; mContext must be a BaseFragmentActivity or the casts throw
     * ClassCastException.
     */
    private void displayDeleteDialog(final String orderId, final int position) {

        final View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request reports back through mHandler; the loading view is shown right after
                // it is sent.
                OrderDeleteProcesssor orderDeleteProcesssor = new OrderDeleteProcesssor(mHandler, orderId, "1");
                orderDeleteProcesssor.sendRequest();
                ((BaseFragmentActivity) mContext).displayInnerLoadView();
            }
        };
        // Cancel only closes the dialog and sends no request.
        View.OnClickListener negaListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        AlertUtil.MutableDialogAccessor dialogAccessor = (AlertUtil.MutableDialogAccessor) AlertUtil.registerMutableDialogAccessor((BaseFragmentActivity) mContext, posListener, negaListener);
        AlertUtil.displayTitleMessageDialog((BaseFragmentActivity) mContext, dialogAccessor, null, mContext.getResources().getString(R.string.reserve_order_delete_ensure),
                mContext.getResources().getString(R.string.reserve_delete),
                mContext.getResources().getString(R.string.reserve_not_delete));
    }

    /**
     * Matches are collected first and removed afterwards, because removing while iterating
     * mDataList would throw ConcurrentModificationException. If the id appears twice, both rows
     * go.
     */
    public void deleteOrder(String orderId) {
        List<MyReserveOrder> delList = new ArrayList<MyReserveOrder>();
        for (MyReserveOrder item : mDataList) {
            // orderId must not be null, since equals is called on it.
            if (orderId.equals(item.getOrderId())) {
                delList.add(item);
            }
        }
        mDataList.removeAll(delList);
        notifyDataSetChanged();
    }

    String stylePrice = "###,###,##0.00";

    /**
     * One formatter is shared by all rows: 0.5 becomes "0.50" and 1234567 becomes "1,234,567.00",
     * with symbols from the default locale.
     */
    DecimalFormat df = new DecimalFormat(stylePrice);

}
