/*
 * Renders the paged list of a user's orders and drives the actions on each row. loadPageData asks
 * MyOrderListProcessor for one page at a time, filtered by user id, time and state. The processor
 * gets this adapter and the shared Handler, while hasMore compares the base class page counter
 * with the total that the caller sets through setTotalPageNum. For each row, getSPView binds the
 * order header through showOrderInfo, which decides the price text and whether the pay and delete
 * buttons show. For deposit orders it also compares three timestamps against mCurrentTime, so
 * setCurrentTime must be called before those rows are bound. Pay taps go to MyPayAgainAssistant,
 * delete taps open a confirm dialog, and deleteOrder removes rows afterwards.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.MyOrderListProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.OrderDeleteProcesssor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyShopOrder;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyOrderListAdapter extends SubpageAdatper<MyOrder> {

    private String mUserId;
    private String mSelectTime;
    private Context mContext;
    private MyOrderListProcessor mProcessor;
    private ImageLoader mImageLoader;
    private Handler mHandler;
    private boolean mWaitPay;
    private boolean mWaitAccept;
    private int mTotalPageNum;
    private PayAssistant.OnPayResultListener mPayResultListener;
    private String state;
    private String mCurrentTime;// 当前时间，用来进行预购订单状态比较；
    /**
     * With comma grouping and a dot decimal separator, 1234.5 shows as 1,234.50 and 0 shows as
     * 0.00, so at least one integer digit and exactly two decimals always appear.
     */
    String stylePrice = "###,###,##0.00";//全局的显示金额样式
    DecimalFormat df = new DecimalFormat(stylePrice);

    /**
     * sarr must hold at least three values, in order user id, select time and state, or an
     * ArrayIndexOutOfBoundsException is thrown. The processor is built here with the same handler
     * that loadPageData and the delete request post to.
     */
    public MyOrderListAdapter(Context context,
                              Handler handler,
                              ImageLoader imageLoader,
                              boolean isWaitPay,
                              boolean isWaitAccept,
                              PayAssistant.OnPayResultListener payResultListener,
                              String... sarr) {
        super(context);
        mContext = context;
        mHandler = handler;
        mProcessor = new MyOrderListProcessor(context, this, mHandler);
        mImageLoader = imageLoader;
        mWaitPay = isWaitPay;
        mWaitAccept = isWaitAccept;
        mPayResultListener = payResultListener;
        mUserId = sarr[0];
        mSelectTime = sarr[1];
        state = sarr[2];
    }

    public void setCurrentTime(String currentTime) {
        mCurrentTime = currentTime;
    }

    public void setTotalPageNum(int totalPageNum) {
        mTotalPageNum = totalPageNum;
    }

    @Override
    public void loadPageData(int pageNum) {
        if (!isCancelLoad()) {
            // The loading view is asked for only on the first page, so appending later pages does
            // not cover the list already shown.
            if (pageNum == 1) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.DISPLAY_LOAD_VIEW_IN_ORDER);
            }
            LogX.d("------------","----------state---------"+state);
                mProcessor.excuteRequest(pageNum, mUserId, mSelectTime, state);
        }
    }

    @Override
    public boolean hasMore() {
        // With mTotalPageNum 3, a counter of 3 still reports more and 4 stops. mTotalPageNum stays
        // 0 until setTotalPageNum is called, so any counter of 1 or more reports no more.
        return getLoadPageNum() <= mTotalPageNum;
    }

    @Override
    public View getSPView(final int position, View convertView, ViewGroup parent) {
        // Views are recycled through a Holder kept in the view tag, so findViewById runs only when
        // a row is first inflated.
        Holder holder = null;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_order_list_item,
                    null);
            holder = new Holder();
            holder.viewOrderId = (TextView) convertView.findViewById(R.id.view_order_id);
            holder.viewOrderPrice = (TextView) convertView.findViewById(R.id.view_order_price);
            holder.viewOrderPriceHint = (TextView) convertView.findViewById(R.id.view_order_price_hint);
            holder.btnOrderDelete = (ImageView) convertView.findViewById(R.id.btn_order_delete);
            holder.layoutProductContainer = (LinearLayout) convertView.findViewById(R.id.layout_product_container);
            holder.layoutOrderBottom = (LinearLayout) convertView.findViewById(R.id.layout_order_bottom);
            holder.layoutOrderOperation = (RelativeLayout) convertView.findViewById(R.id.layout_order_bottom_btn);
            //预购视图
            holder.layoutOrderBookHint = (LinearLayout) convertView.findViewById(R.id.layout_book_order_hint);
            holder.layoutOrderBookPriceHint = (LinearLayout) convertView.findViewById(R.id.layout_book_order_price);
            holder.viewOrderPriceEnd = (TextView) convertView.findViewById(R.id.view_book_order_price);
            holder.btnOrderPay = (TextView) convertView.findViewById(R.id.btn_order_pay);
            holder.viewOrderBookTimeHint = (TextView) convertView.findViewById(R.id.view_book_order_hint);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }

        final MyOrder order = mDataList.get(position);
        // A recycled row still holds the shop views of the order it showed before, so they are
        // cleared before this order's shop views are added.
        holder.layoutProductContainer.removeAllViews();
        showOrderInfo(order, holder, position);
        // One MyShopOrderView is added per shop order, each sharing the adapter's image loader and
        // wait flags.
        for (MyShopOrder shopOrder : order.getShopOrderList()) {
            MyShopOrderView shopView = new MyShopOrderView(order, 
                    shopOrder, mContext, mImageLoader, mWaitPay, mWaitAccept,
                    null);
            holder.layoutProductContainer.addView(shopView);
        }
        return convertView;
    }

    class Holder {
        TextView viewOrderId;
        TextView viewOrderPrice;
        TextView viewOrderPriceHint;
        ImageView btnOrderDelete;
        TextView btnOrderPay;
        LinearLayout layoutProductContainer;
        LinearLayout layoutOrderBottom;
        RelativeLayout layoutOrderOperation;
        //预购部分
        LinearLayout layoutOrderBookHint;
        LinearLayout layoutOrderBookPriceHint;
        TextView viewOrderPriceEnd;
        TextView viewOrderBookTimeHint;
    }

    /**
     * 显示订单信息，预购订单根据状态和时间决定支付按钮及尾款的显示
     */
    private void showOrderInfo(final MyOrder order, Holder holder, final int position) {
        holder.viewOrderId.setText(order.getOrderId());
        holder.viewOrderPriceHint.setText(mContext.getResources().getString(R.string.act_myebuy_order_should_pay_txt));
        holder.viewOrderPrice.setText(order.getTotalPayAmount());

        // This sets the base visibility from getCanPayOrder alone. The deposit checks in the try
        // block below may hide or show the pay button again, but they never touch the bottom bar.
        if (order.getCanPayOrder()) {
            holder.layoutOrderBottom.setVisibility(View.VISIBLE);
            holder.layoutOrderOperation.setVisibility(View.VISIBLE);
            holder.btnOrderPay.setVisibility(View.VISIBLE);
        } else {
            holder.layoutOrderBottom.setVisibility(View.GONE);
            holder.layoutOrderOperation.setVisibility(View.GONE);
            holder.btnOrderPay.setVisibility(View.GONE);
        }
        //设置预购状态,默认设置不显示预购相关信息；
        holder.layoutOrderBookPriceHint.setVisibility(View.GONE);
        // Status "0" or "1" picks one hint string and any other status picks another. Both show
        // the head amount, where getPrice turns null or "" into 0.00 and "12.5" formats as 12.50.
        String mBGOrderStatus = order.getDjtOrderStatus();
        String mOrderShould = "";
        String mBGHeadPrice = order.getDjtAmt();
        String mBGLastPrice = order.getDjtRemain();
        StringBuffer sb = new StringBuffer();

        LogX.d("========", "=====orderId====" + order.getOrderId());
        LogX.d("========", "=====IsDjtOrder====" + order.getIsDjtOrder());
        if (order.getIsDjtOrder()) {
            if ("0".equals(mBGOrderStatus) || "1".equals(mBGOrderStatus)) {
                mOrderShould = df.format(Double.parseDouble(getPrice(mBGHeadPrice)));
                holder.viewOrderPriceHint.setText(mContext.getResources().getString(R.string.act_myebuy_order_djt_should_pay_first));
            } else {
                mOrderShould = df.format(Double.parseDouble(getPrice(mBGHeadPrice)));
                holder.viewOrderPriceHint.setText(mContext.getResources().getString(R.string.act_myebuy_order_djt_has_pay_first));
            }
        } else {
            // For ordinary orders an empty total leaves mOrderShould as "", so the price line
            // shows only the currency text.
            if (!TextUtils.isEmpty(order.getTotalPayAmount())) {
                mOrderShould = df.format(Double.parseDouble(order.getTotalPayAmount()));
            }
        }
        sb.append(mContext.getResources().getString(R.string.global_yuan));
        sb.append(mOrderShould);
        holder.viewOrderPrice.setText(sb.toString());

        try {
            if (order.getIsDjtOrder()) {
                // All three timestamps share this pattern: English day and month names, day, time,
                // the literal text CST, then year. CST is matched as plain text, so all three are
                // read in the device zone and still compare consistently.
                SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
                //定金支付截止时间
                Date head = format.parse(order.getDjtEndTime());
                //尾款支付截止时间
                Date last = format.parse(order.getDjtRemainEndTime());
                Date current = format.parse(mCurrentTime);
                LogX.d("========", "=====orderId====" + order.getOrderId());
                LogX.d("========", "=====mBGOrderStatus====" + mBGOrderStatus);
                LogX.d("========", "=====mBGLastPrice====" + mBGLastPrice);
                LogX.d("========", "=====head====" + head);
                LogX.d("========", "=====last====" + last);
                LogX.d("========", "=====current====" + current);
                LogX.d("========", "=====current.compareTo(head) ====" + current.compareTo(head));
                LogX.d("========", "=====current.compareTo(last)====" + current.compareTo(last));

                //预购订单加入显示条件
                if (("0".equals(mBGOrderStatus) || "1".equals(mBGOrderStatus))
                        && current.compareTo(head) > 0) {
                    //已超过支付定金时间，不显示支付按钮
                    holder.btnOrderPay.setVisibility(View.GONE);
                } else if (("2".equals(mBGOrderStatus) || "3".equals(mBGOrderStatus))
                        && current.compareTo(last) > 0) {
                    //不在支付尾款时间范围内都不显示支付按钮
                    holder.btnOrderPay.setVisibility(View.GONE);
                } else if ("2".equals(mBGOrderStatus) || "3".equals(mBGOrderStatus)) {
                    // Reached only for status "2" or "3" with current not after the remain
                    // deadline. Even then, the remain row and pay button show only if a remain
                    // amount exists and current is not before the head deadline.
                    if (TextUtils.isEmpty(mBGLastPrice) || (current.compareTo(head) < 0)) {//当前没有尾款或者没有到尾款支付时间
                        holder.btnOrderPay.setVisibility(View.GONE);
                        holder.layoutOrderBookPriceHint.setVisibility(View.GONE);
                    } else {//当前有尾款，并且已经到尾款支付时间；
                        holder.layoutOrderBookPriceHint.setVisibility(View.VISIBLE);
                        // The remain amount is shown prefixed with the currency sign, apart from
                        // the head amount in viewOrderPrice.
                        holder.viewOrderPriceEnd.setText("￥" + StringUtil.formatPrice2(mBGLastPrice));
                        holder.btnOrderPay.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Reached for status "0" or "1" when current is not after the head deadline,
                    // which shows the button. It is also reached for any status outside "0" to
                    // "3", which keeps the visibility set from getCanPayOrder.
                    if ("0".equals(mBGOrderStatus) || "1".equals(mBGOrderStatus)) {
                        holder.btnOrderPay.setVisibility(View.VISIBLE);
                    }
                }

                // The book hint row is hidden on both branches, so in this code it never shows.
                holder.layoutOrderBookHint.setVisibility(View.GONE);

            } else {
                holder.layoutOrderBookHint.setVisibility(View.GONE);
            }

        } catch (ParseException e) {
            // On a parse failure the row keeps the visibility set before the try, including the
            // pay button from getCanPayOrder and a hidden remain row.
            e.printStackTrace();
        }

        // The listener is set again on every bind, so a recycled row pays for the order it now
        // shows and not the one it held before. With no active network, only a toast is shown.
        holder.btnOrderPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (NetUtils.getActiveNetwork(mContext) != null) {
                    if (mWaitPay) {
                        // The click event code logged depends only on whether this list was built
                        // as the waiting-for-payment list.
                        StatisticsTools.setClickEvent("011002001");
                    } else {
                        StatisticsTools.setClickEvent("011001001");
                    }
                    // The MyOrder overload is used with a null detail. The assistant fetches fresh
                    // pay data by order id and reports back through mPayResultListener.
                    MyPayAgainAssistant payAgainAssistant = new MyPayAgainAssistant(
                            mContext, order, null, order.getOrderId(),
                            mPayResultListener);
                    payAgainAssistant.excuteRequest();
                } else {
                    ((BaseFragmentActivity) mContext)
                            .displayToast(R.string.network_withoutnet);
                }
            }
        });


        // Both branches replace the price layout params on every bind, so a recycled row does not
        // keep the margin from the other case. The right margin of 40 is in pixels, since
        // setMargins takes pixels.
        if (order.showDeleteOrderBtn()) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 0, 0);
            holder.viewOrderPrice.setLayoutParams(params);
            holder.btnOrderDelete.setVisibility(View.VISIBLE);
            holder.btnOrderDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The click event is logged before the network check, so it is counted even
                    // when offline.
                    StatisticsTools.setClickEvent("011001006");

                    if (NetUtils.getActiveNetwork(mContext) != null) {

                        displayDeleteDialog(order.getOrderId(), position);
                    } else {
                        ((BaseFragmentActivity) mContext)
                                .displayToast(R.string.network_withoutnet);

                    }
                }
            });
        } else {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 0, 40, 0);
            holder.viewOrderPrice.setLayoutParams(params);
            holder.btnOrderDelete.setVisibility(View.GONE);
        }

    }

    /**
     * <显示删除订单对话框>
     *
     * @param strOrderId
     * @param pos
     */
    private void displayDeleteDialog(final String strOrderId, final int pos) {

        // Confirming sends a delete request for this order id with the flag "1" and shows the
        // inner loading view. The result goes to mHandler, and this adapter's list is changed only
        // through deleteOrder.
        View.OnClickListener ok_clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //发送删除订单的请求并显示进度
                OrderDeleteProcesssor deleteProcessor = new OrderDeleteProcesssor(
                        mHandler, strOrderId, "1");
                deleteProcessor.sendRequest();
                ((BaseFragmentActivity) mContext).displayInnerLoadView();
            }
        };

        // The cancel listener has an empty body, so cancelling sends nothing.
        View.OnClickListener cancel_clickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };

        // mContext must be a BaseFragmentActivity here and in the click handlers, or the casts
        // throw ClassCastException.
        AlertUtil.MutableDialogAccessor deleteDIalogAccessor = (AlertUtil.MutableDialogAccessor) AlertUtil.registerMutableDialogAccessor((BaseFragmentActivity) mContext, ok_clickListener, cancel_clickListener);
        AlertUtil.displayTitleMessageDialog((BaseFragmentActivity) mContext, deleteDIalogAccessor, null, mContext.getResources().getString(R.string.order_delete_ensure),
                mContext.getResources().getString(R.string.pub_confirm), mContext.getResources().getString(R.string.pub_cancel)
        );

    }

    /**
     * 如果支付金额为空显示默认的支付金额
     *
     * @param strPrice
     * @return
     */
    private String getPrice(String strPrice) {
        // TextUtils.isEmpty covers both null and "", so either becomes "0.00" before
        // Double.parseDouble sees it.
        return TextUtils.isEmpty(strPrice) ? "0.00" : strPrice;
    }

    /**
     * 删除订单
     */
    public void deleteOrder(String orderId) {
        // Matches are collected first and removed with removeAll, because removing inside the
        // for-each would throw ConcurrentModificationException. Every entry with an equal id is
        // removed, and orderId must not be null.
        List<MyOrder> list = new ArrayList<MyOrder>();
        for (MyOrder order : mDataList) {
            if (orderId.equals(order.getOrderId())) {
                list.add(order);
            }
        }

        mDataList.removeAll(list);
        // When the last order is removed, the empty-list case is reported by sending message 0 to
        // the handler instead of refreshing the list.
        if (mDataList.size() == 0) {
            mHandler.sendEmptyMessage(0);
        } else {
            notifyDataSetChanged();
        }
    }

}
