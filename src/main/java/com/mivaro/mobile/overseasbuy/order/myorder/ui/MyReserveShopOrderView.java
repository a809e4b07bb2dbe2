/*
 * Renders one shop's part of a reserve (deposit plus remainder) order as a list row and routes its
 * clicks. The constructor inflates the layout, and initProductView caches the child views in a
 * ProductHolder and wires the clicks. It then calls showProductInfo, which binds the shop header,
 * the first product and the action buttons; its getOrderState call then overrides those buttons
 * for the payment states. mHandler receives the results of the receipt-confirmation request and
 * shows dialogs whose confirm button reopens the reserve order list. The handler, the dialogs and
 * enterShop cast mContext to BaseFragmentActivity, so those paths need such an activity as the
 * context.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.SelectEvaAndReviewProductActivity;
import com.mivaro.mobile.overseasbuy.order.logistics.ui.MyLogisticsDetailActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.CShopComfirmAcceptProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyReserveOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyShopOrder;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.PayAssistant;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.Map;

/**
 * Handles its own clicks: every tappable child registers this view as its OnClickListener, and
 * onClick tells them apart by view id.
 */
public class MyReserveShopOrderView extends LinearLayout implements View.OnClickListener {

    /**
     * Used to start activities, read resources and, cast to BaseFragmentActivity, to show dialogs,
     * toasts and the loading view.
     */
    private Context mContext;

    /**
     * Supplies the shop header, the product list and the flags that decide which action buttons
     * show.
     */
    private MyShopOrder mShopOrder;

    /**
     * The enclosing reserve order; it provides the order id, the tips text, both payment statuses
     * and the deposit and remainder amounts.
     */
    private MyReserveOrder mOrder;

    /**
     * 页面元素的容器对象
     */
    private ProductHolder mProductHolder;

    /**
     * May be null; showProductInfo then skips loading the product picture.
     */
    private ImageLoader mAsyncImageLoader;

    /**
     * Product count, fixed at construction; showProductInfo binds nothing while it is zero.
     */
    private int size;

    /**
     * 二次支付结果代理接口
     */
    private PayAssistant.OnPayResultListener mPayResultListener;

    // constructor
    public MyReserveShopOrderView(MyReserveOrder order, MyShopOrder shopOrder,
                             Context context,
                             PayAssistant.OnPayResultListener payResultListener, ImageLoader
                                      imageLoader, AttributeSet attrs) {
        // The view is always built in code with these arguments, and attrs is only passed on to
        // LinearLayout.
        super(context, attrs);

        mContext = context;
        mShopOrder = shopOrder;
        mOrder = order;
        mPayResultListener = payResultListener;

        // 图片加载工具
        mAsyncImageLoader = imageLoader;
        // 订单商品数量
        size = shopOrder.getProductOrderList().size();

        // size was just read from shopOrder's product list, so shopOrder and that list must be
        // non-null. It must be set before inflation, because showProductInfo, reached from
        // initProductView, checks it.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);

        // item的布局策略，宽、高填充方式
        LinearLayout.LayoutParams Lp = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        // All binding happens once here; showProductInfo has no other caller, so later changes to
        // the order objects show only in a newly built view.
        addView(initProductView(inflater), Lp);
    }


    /**
     * The no-argument Handler binds to the looper of the thread that builds the view, normally the
     * UI thread, so these UI calls run there even though the processor may answer from elsewhere.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A data failure and a network failure are handled alike: hide the loading view
                // and show one generic toast.
                case SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL:// 数据返回失败
                case SuningEbuyHandleMessage.GET_ORDER_DETAIL_ERROR:// 网络请求失败
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    ((BaseFragmentActivity) mContext).displayToast(R.string.get_data_fail);
                    break;
                // Hands this handler to autoLogin, so replies to the login attempt come back into
                // this same switch.
                case SuningEbuyHandleMessage.SEND_LOGON:
                    // 会话刷新成功需要重新请求
                    // 自动登录如果session失效的话
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    ((BaseFragmentActivity) mContext).autoLogin(this);
                    break;
                // Closes the hosting activity, not just this row.
                case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                    // 操作完成
                    ((BaseFragmentActivity) mContext).finish();
                    break;
                // The success case and the three failure cases below share cofirmSuccess and
                // differ only in the message text; each of them ends in the dialog that reloads
                // the list.
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_SUCCESS:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    cofirmSuccess(getResources().getString(R.string.act_myebuy_order_confirm_recept_success));
                    break;
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_FAILURE:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    cofirmSuccess(getResources().getString(R.string
                            .act_myebuy_order_confirm_recept_failure));
                    break;
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_ALREADY:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    cofirmSuccess(getResources().getString(R.string
                            .act_myebuy_order_confirmed_already));
                    break;
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_FAILURE_UNKNOW_REASON:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    cofirmSuccess(getResources().getString(R.string
                            .act_myebuy_order_confirm_unkonw_error));
                    break;
                // msg.obj is cast without a check to a string map; displayCShopConfirmDialog reads
                // the keys orderId, itemIds and supplierCode from it.
                case SuningEbuyHandleMessage.CONFIRM_ACCIEPT_CSHOP_SKIP_TO_WAP:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    // Kept in the public msgMap field as well as passed on, so the last map
                    // received stays readable after the dialog closes.
                    msgMap = (Map<String, String>) msg.obj;
                    displayCShopConfirmDialog(msgMap);
                    break;
                // Opens the same order detail screen as tapping the product area.
                case SuningEbuyHandleMessage.CONFIRM_ACCIEPT_CSHOP_SKIP_TO_DETAIL:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    enterOrderDetail();
                    break;
                // Only hides the inner loading view and shows nothing else.
                case 4098://强制下线
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();

                    break;
                default:
                    break;
            }
        }
    };


    /**
     * Holds the map from the most recent CONFIRM_ACCIEPT_CSHOP_SKIP_TO_WAP message; the handler is
     * the only code here that writes it, and it stays null until then.
     */
    public Map<String, String> msgMap;

    /**
     * 显示是否确认收货
     */
    private void displayCShopConfirmDialog(final Map<String, String> map) {
        // Confirm sends a new receipt request built from the map's three values; a missing key
        // passes null for that argument.
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comfirmReciept(map.get("orderId"), map.get("itemIds"), map.get("supplierCode"));
            }
        };

        // Cancel sends no request.
        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };

        // The accessor pairs the two listeners with the dialog's two buttons for this activity.
        IDialogAccessor mAlertAccessor = AlertUtil
                .registerMutableDialogAccessor((BaseFragmentActivity) mContext, posListener,
                        negListener);
        String btnTxt = mContext.getResources().getString(R.string.pub_confirm);
        // No title is passed; the message asks the user to confirm receipt, with confirm and
        // cancel buttons.
        AlertUtil.displayTitleMessageDialog((BaseFragmentActivity) mContext, mAlertAccessor, null,
                getResources().getString(R.string.act_myebuy_order_cshop_confirm), btnTxt,
                getResources().getString(R.string.pub_cancel));

    }


    private void comfirmReciept(String orderId, String orderItemIds, String supplierCode) {
        // The processor reports its outcome to mHandler, so the result arrives as one of the
        // COMFIMR_ACCIEPT_CSHOP or CONFIRM_ACCIEPT_CSHOP messages handled above; each confirmation
        // builds a new processor.
        CShopComfirmAcceptProcessor processor = new CShopComfirmAcceptProcessor(mHandler);
        processor.sendRequest(orderId, orderItemIds, supplierCode);
    }

    /**
     * 显示返回结果
     */
    private void cofirmSuccess(String msg) {
        // Whatever the message says, confirming reopens MyReserveOrderListActivity with
        // updateAgain set to true.
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 确定，刷新列表
                Intent intent = new Intent();
                intent.setClass(mContext, MyReserveOrderListActivity.class);
                intent.putExtra("updateAgain", true);
                // With CLEAR_TOP, if the list activity is already in the task, every activity
                // above it is closed instead of stacking a second list on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        };
        // Only a positive listener is given, and the dialog below passes no cancel text, so it
        // shows a single confirm button.
        IDialogAccessor confirmSuccAccessor = AlertUtil.registerMutableDialogAccessor(
                (BaseFragmentActivity) mContext, posListener, null);
        AlertUtil.displayTitleMessageDialog((BaseFragmentActivity) mContext,
                confirmSuccAccessor,
                null,
                msg, getResources().getString(R.string.pub_confirm), null);
    }

    /**
     * 订单商品视图初始化
     *
     * @param inflater
     * @return
     */
    private View initProductView(LayoutInflater inflater) {
        // The holder must be filled before showProductInfo runs, since that method reaches the
        // views only through it.
        mProductHolder = new ProductHolder();
        // Inflated with no parent, so the layout root's own layout params are dropped; the
        // constructor supplies FILL_PARENT params when adding it. The cast requires the layout's
        // root to be a LinearLayout.
        View view = (LinearLayout) inflater.inflate(R.layout.layout_shop_reserve_product, null);
        // 网店标签、状态
        mProductHolder.layoutShop = (LinearLayout) view.findViewById(R.id.layout_order_shop);
        // 商品展示
        mProductHolder.layoutProductContainer = (LinearLayout) view.findViewById(R.id
                .layout_product_icon);
        // cshop标志
        mProductHolder.viewShopIcon = (ImageView) view.findViewById(R.id.view_shop_type);
        // cshop名字
        mProductHolder.viewShopName = (TextView) view.findViewById(R.id.view_shop_name);
        // cshop状态
        mProductHolder.viewShopOrderStatus = (TextView) view.findViewById(R.id.view_shop_order_status);
        // 商品icon
        mProductHolder.viewProductIcon = (ImageView) view.findViewById(R.id.view_product_icon);
        // 商品名字
        mProductHolder.viewProductName = (TextView) view.findViewById(R.id.view_product_name);
        // 商品价格
        mProductHolder.viewProductPrice = (TextView) view.findViewById(R.id.view_prodcut_price);
        // 商品数量
        mProductHolder.viewProductQuantity = (TextView) view.findViewById(R.id
                .view_prodcut_quantity);
        // 查看物流
        mProductHolder.btnQueryLogistics = (TextView) view.findViewById(R.id
                .btn_shop_query_logistics);
        // 确认收货
        mProductHolder.btnConfirmAccept = (TextView) view.findViewById(R.id
                .btn_shop_confirm_accept);
        // 评价
        mProductHolder.btnEvaluate = (TextView) view.findViewById(R.id.btn_shop_evaluate);
        // 追加评价
        mProductHolder.btnReviewEva = (TextView) view.findViewById(R.id.btn_shop_review_eva);


        // ----------网店操作区域
        // 网店操作区域
        mProductHolder.layoutShopOperation = (RelativeLayout) view.findViewById(R.id.layout_shop_operation);
        // The grey divider above the operation area; it is shown and hidden together with
        // layoutShopOperation.
        mProductHolder.viewShopOperationLine = view.findViewById(R.id.view_shop_operation_line);


        // Reserve-order hint row: the container, its tip text, the amount with its label and the
        // pay button.
        mProductHolder.mLayoutReserveOrderHint = (LinearLayout) view.findViewById(R.id.layout_reserve_order_hint);
        mProductHolder.mViewReserveOrderhint = (TextView) view.findViewById(R.id.view_reserve_order_hint);
        mProductHolder.mViewReserveOrderPrice = (TextView) view.findViewById(R.id.view_reserve_order_price);
        mProductHolder.mViewReserveOrderTxt = (TextView) view.findViewById(R.id.view_reserve_order_txt);
        mProductHolder.mBtnOrderPay = (TextView) view.findViewById(R.id.btn_order_pay);

        // 事件处理
        mProductHolder.layoutShop.setOnClickListener(this);
        // Tapping the product area opens the order detail; tapping the shop header opens the shop
        // page.
        mProductHolder.layoutProductContainer.setOnClickListener(this);

        // The five action buttons all go to onClick, even those that showProductInfo hides next.
        mProductHolder.btnQueryLogistics.setOnClickListener(this);
        mProductHolder.btnConfirmAccept.setOnClickListener(this);
        mProductHolder.btnEvaluate.setOnClickListener(this);
        mProductHolder.btnReviewEva.setOnClickListener(this);
        mProductHolder.mBtnOrderPay.setOnClickListener(this);


        // Binding needs every holder field set above, so it must stay after the lookups and
        // listener setup.
        showProductInfo();

        return view;
    }

    /**
     * 订单商品信息显示
     */
    private void showProductInfo() {

        // 网店订单的显示
        if (size > 0) {


            // Only reached when the shop order has at least one product; with an empty list every
            // view keeps its layout default and getOrderState never runs.
            mProductHolder.viewShopName.setText(mShopOrder.getSupplierName());

            LogX.i("====cax====", "==cax======" + mShopOrder.getSupplierStateInChinese());



            // 判断苏宁自营
            if (MyShopOrder.ShopType.SUNING.equals(mShopOrder.getSNShopType())) {
                // 苏宁自营，不显示副标签
                mProductHolder.viewShopName
                        .setCompoundDrawables(null, null, null, null);
                // The shop-type checks run in order, so a shop matching the first or second type
                // gets that icon even if getIsHwg is also true; the overseas icon shows only for
                // other types, and the icon is hidden when nothing matches.
                mProductHolder.viewShopIcon.setVisibility(View.VISIBLE);
                mProductHolder.viewShopIcon.
                        setImageResource(R.drawable.icon_suning_service);
            } else if (MyShopOrder.ShopType.SWL.equals(mShopOrder.getSNShopType())) {
                // 显示SWL标签
                mProductHolder.viewShopIcon.setVisibility(View.VISIBLE);
                mProductHolder.viewShopIcon.
                        setImageResource(R.drawable.icon_swl_label);
            }

            // 显示海外购标签
            else if (mShopOrder.getIsHwg()) {
                mProductHolder.viewShopIcon.setVisibility(View.VISIBLE);
                mProductHolder.viewShopIcon.
                        setImageResource(R.drawable.icon_over_sea);
            } else {
                // 其他情况标签都不显示
                mProductHolder.viewShopIcon.setVisibility(View.GONE);
            }

            // 只显示第一个商品
            final MyProductOrder product = mShopOrder.getProductOrderList().get(0);
            // Only the first product is displayed, whatever size is; the name, price and quantity
            // below also read index 0.
            String productCode = product.getProductCode();
            // A null or empty product code skips the picture request, leaving the icon view's
            // layout default.
            if (productCode != null && !"".equals(productCode)) {
                String mImageURL;
                // The image size argument is "160" when the high-quality setting is on and "100"
                // otherwise.
                if (SuningFunctionUtils.isGetHighQuality()) {
                    mImageURL = ImageURIBuilder.buildImgURI(productCode, 1, "160");
                } else {
                    mImageURL = ImageURIBuilder.buildImgURI(productCode, 1, "100");
                }
                if (mAsyncImageLoader != null) {
                    // default_backgroud is passed as the placeholder for the load.
                    mAsyncImageLoader.loadImage(mImageURL, mProductHolder.viewProductIcon, R.drawable.default_backgroud);
                }
            }
            // Products flagged by getYbSpecial get a fixed package drawable set directly on the
            // icon, after the load request above.
            if (product.getYbSpecial()) {
                mProductHolder.viewProductIcon.setImageResource(R.drawable.sun_package);
            }
            mProductHolder.viewProductName.setText(mShopOrder.getProductOrderList().get(0).getProductName());
            // The price is the formatted item price prefixed by the yuan sign; the quantity line
            // joins a label, two spaces and the formatted count.
            mProductHolder.viewProductPrice.setText("￥" + StringUtil.formatPrice2(mShopOrder.getProductOrderList().get(0).getItemPrice()));
            mProductHolder.viewProductQuantity.setText(StringUtil.getString(R.string.number_text_new) + "  " + StringUtil.formateNum(mShopOrder.getProductOrderList().get(0).getQuantity()));

            // 订单按钮灰线与灰色背景显示与隐藏
            if (!mShopOrder.getSupplierConfirmAccept() &&
                    !mShopOrder.getCanCheckLogisticsInList() &&
                    !mShopOrder.getShowEvaluateBtn() && !mShopOrder.getShowReviewEvaBtn()) {
                // The operation area and its divider are hidden only when all four button flags
                // are false; one true flag shows both.
                mProductHolder.viewShopOperationLine.setVisibility(View.GONE);
                mProductHolder.layoutShopOperation.setVisibility(View.GONE);

            } else {
                mProductHolder.viewShopOperationLine.setVisibility(View.VISIBLE);
                mProductHolder.layoutShopOperation.setVisibility(View.VISIBLE);
            }

            // Each of the next blocks maps one flag straight onto one button.
            if (mShopOrder.getSupplierConfirmAccept()) {
                mProductHolder.btnConfirmAccept.setVisibility(View.VISIBLE);
            } else {
                mProductHolder.btnConfirmAccept.setVisibility(View.GONE);
            }

            if (mShopOrder.getCanCheckLogisticsInList()) {
                mProductHolder.btnQueryLogistics.setVisibility(View.VISIBLE);
            } else {
                mProductHolder.btnQueryLogistics.setVisibility(View.GONE);
            }

            if (mShopOrder.getShowEvaluateBtn()) {
                mProductHolder.btnEvaluate.setVisibility(View.VISIBLE);
            } else {
                mProductHolder.btnEvaluate.setVisibility(View.GONE);
            }

            // Review-evaluation shows only when the plain evaluate button does not, so at most one
            // of the two evaluation buttons is visible.
            if (mShopOrder.getShowReviewEvaBtn() && !mShopOrder.getShowEvaluateBtn()) {
                mProductHolder.btnReviewEva.setVisibility(View.VISIBLE);
            } else {
                mProductHolder.btnReviewEva.setVisibility(View.GONE);
            }

            // Called after the flag-driven visibility above, so its payment branches win. For
            // example, supplier status "M" with deposit status "1" forces the operation area
            // visible, hides the four buttons and shows the active pay button, even if every flag
            // was false.
            String state = getOrderState();
            //预约订单提示信息设置
            String tips = mOrder.getTips();
            // The tips row is hidden when the reserve order has no tips text.
            if(!TextUtils.isEmpty(tips)){
                mProductHolder.mLayoutReserveOrderHint.setVisibility(View.VISIBLE);
                mProductHolder.mViewReserveOrderhint.setText(tips);
            }else{
                mProductHolder.mLayoutReserveOrderHint.setVisibility(View.GONE);
            }
            // An empty state from getOrderState means no reserve-specific status applies, so the
            // shop's own supplier state text is shown.
            mProductHolder.viewShopOrderStatus.setText(TextUtils.isEmpty(state)?mShopOrder.getSupplierStateInChinese():state);
        }
    }

    /**
     * Besides returning the status text, this method changes button visibility and the amount row
     * for the payment states. Any combination not matched below returns "", for example "M" with
     * deposit status "3" and remainder status "2", or any supplier status other than "X" and "M".
     */
    private String getOrderState(){
        //订单状态
        String state = "";
        //定金支付状态
        String depositPayStatus = mOrder.getDepositPayStatus();
        //尾款支付状态
        String remainPayStatus = mOrder.getRemainPayStatus();
        // "X" takes precedence: a cancelled order returns the cancel text without looking at
        // either payment status.
        String supplierOrderStatus = mShopOrder.getSupplierOrderStatus();

        //X：订单取消
        //M：主流程

        if("X".equals(supplierOrderStatus)){
            //订单被取消，不再根据付款状态判断显示项
            state = getResources().getString(R.string.order_cancel);

        }else if("M".equals(supplierOrderStatus)){
            //主流程M--进入定金支付情况
            if("1".equals(depositPayStatus)){
                //定金待支付
                state = getResources().getString(R.string.deposite_topay);
                // Deposit stage: the label becomes deposit_pay and the amount is the currency
                // string followed by getDepositeAmount, then only the active pay button is left.
                mProductHolder.viewShopOperationLine.setVisibility(View.VISIBLE);
                mProductHolder.layoutShopOperation.setVisibility(View.VISIBLE);
                mProductHolder.mViewReserveOrderTxt.setText(getResources().getString(R.string.deposite_pay));
                mProductHolder.mViewReserveOrderPrice.setText(getResources().getString(R.string.renmingbi) +mOrder.getDepositeAmount());
                onlyShowPayButton();
            }else if("3".equals(depositPayStatus) && "1".equals(remainPayStatus)){
                //尾款需要支付且支付服务是否开始
                mProductHolder.viewShopOperationLine.setVisibility(View.VISIBLE);
                // Remainder stage, reached only with deposit status "3" and remainder status "1";
                // the operation area is forced visible in both sub-cases.
                mProductHolder.layoutShopOperation.setVisibility(View.VISIBLE);
                // getRemaindStartWithCurrent decides between the active pay button and the greyed
                // one; both show the remainder amount.
                if(mOrder.getRemaindStartWithCurrent()){
                    //尾款目前可以支付
                    state = getResources().getString(R.string.wait_topay);
                    mProductHolder.mViewReserveOrderTxt.setText(getResources().getString(R.string.remind_pay));
                    mProductHolder.mViewReserveOrderPrice.setText(getResources().getString(R.string.renmingbi) +mOrder.getRemainAmount());
                    onlyShowPayButton();
                }else{
                    //尾款目前不可支付
                    mProductHolder.viewShopOperationLine.setVisibility(View.VISIBLE);
                    mProductHolder.layoutShopOperation.setVisibility(View.VISIBLE);
                    // Both sub-cases show the same remind_pay label and remainder amount; only the
                    // status text and the button's look and clickability differ.
                    state = getResources().getString(R.string.remind_not_start);
                    mProductHolder.mViewReserveOrderTxt.setText(R.string.remind_pay);
                    mProductHolder.mViewReserveOrderPrice.setText(mContext.getResources().getString(R.string.renmingbi) +mOrder.getRemainAmount());
                    onlyShowGrayPayButton();
                }
            }
        }
        // Empty unless one of the branches above set it.
        return state;
    }



    //只显示支付按钮
    public void onlyShowPayButton(){
        // Hides the four other action buttons and shows the pay button; btnConfirmAccept is set to
        // GONE twice, with the same result.
        mProductHolder.btnConfirmAccept.setVisibility(View.GONE);
        mProductHolder.btnQueryLogistics.setVisibility(View.GONE);
        mProductHolder.btnConfirmAccept.setVisibility(View.GONE);
        mProductHolder.btnEvaluate.setVisibility(View.GONE);
        mProductHolder.btnReviewEva.setVisibility(View.GONE);
        mProductHolder.mBtnOrderPay.setVisibility(View.VISIBLE);
        // Registers the same listener as initProductView, which also makes the button clickable.
        mProductHolder.mBtnOrderPay.setOnClickListener(this);
    }

    //只显示支付按钮(没有开始支付)
    public void onlyShowGrayPayButton(){
        mProductHolder.btnConfirmAccept.setVisibility(View.GONE);
        mProductHolder.btnQueryLogistics.setVisibility(View.GONE);
        mProductHolder.btnConfirmAccept.setVisibility(View.GONE);
        mProductHolder.btnEvaluate.setVisibility(View.GONE);
        mProductHolder.btnReviewEva.setVisibility(View.GONE);
        mProductHolder.mBtnOrderPay.setVisibility(View.VISIBLE);
        // Greys the pay button's background and text to show that payment has not opened yet.
        mProductHolder.mBtnOrderPay.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.grey_normal));
        mProductHolder.mBtnOrderPay.setTextColor(mContext.getResources().getColor(R.color.order_detail_time_color));
        // setOnClickListener makes a view clickable again, so any later listener registration on
        // this button would undo this and let gotoPay run.
        mProductHolder.mBtnOrderPay.setClickable(false);
    }

    /**
     * holder，缓存订单中的显示项
     *
     */
    class ProductHolder {
        // 网店状态栏
        LinearLayout layoutShop;
        // 商品展示图标
        LinearLayout layoutProductContainer;
        // 网店标识
        ImageView viewShopIcon;
        // cshop名字
        TextView viewShopName;
        // cshop状态
        TextView viewShopOrderStatus;
        // 商品icon
        ImageView viewProductIcon;
        // 商品名字
        TextView viewProductName;
        // 商品价格
        TextView viewProductPrice;
        // 商品数量
        TextView viewProductQuantity;
        // 查看物流
        TextView btnQueryLogistics;
        // 确认收货
        TextView btnConfirmAccept;
        // 评价
        TextView btnEvaluate;
        // 追加评价
        TextView btnReviewEva;


        // 网店操作区域
        RelativeLayout layoutShopOperation;
        // 网店操作区域顶端线
        View viewShopOperationLine;

        //预约订单提示
        LinearLayout mLayoutReserveOrderHint;
        /**
         * Shows the reserve order's tips text; its parent row is hidden when tips are empty.
         */
        TextView mViewReserveOrderhint;
        //预约订单金额
        TextView mViewReserveOrderPrice;
        /**
         * Label for the amount, either the deposit or the remainder payment text.
         */
        TextView mViewReserveOrderTxt;
        /**
         * The pay button; getOrderState's helpers decide whether it is shown active or greyed and
         * unclickable.
         */
        TextView mBtnOrderPay;
    }


    @Override
    public void onClick(View view) {
        // Cases match the ids looked up in initProductView; an id not listed falls through to
        // default and does nothing.
        switch (view.getId()) {
            // The click event code is recorded before navigating.
            case R.id.layout_product_icon:
                // 进入订单详情
                StatisticsTools.setClickEvent("1220303");
                enterOrderDetail();
                break;
            case R.id.btn_shop_confirm_accept:
                // 确定收货
                confirmAcceiptInList();
                break;
            // Reachable only while the pay button is clickable; the greyed variant ignores taps.
            case R.id.btn_order_pay:
                // 继续支付
                gotoPay();
                break;
            // layout_order_shop is the shop header row, layoutShop.
            case R.id.layout_order_shop:
                // 进入网店
                enterShop();
                break;
            case R.id.btn_shop_query_logistics:
                // 查看物流
                queryLogistics();
                break;
            // Evaluate and review-evaluation open the same screen; they differ only in the
            // statistics code recorded.
            case R.id.btn_shop_evaluate:
                StatisticsTools.setClickEvent("1220305");
                // 进入评价页面
                enterEva();
                break;
            case R.id.btn_shop_review_eva:
                StatisticsTools.setClickEvent("1220306");
                // 进入追评页面
                enterEva();
                break;
            default:
                break;
        }
    }

    /**
     * 继续支付
     */
    private void gotoPay() {

        // Starts a repeat payment for the whole reserve order by its order id; the outcome goes to
        // mPayResultListener, not to mHandler.
        MyPayAgainAssistant payAgainAssistant = new MyPayAgainAssistant(mContext, mOrder,null,mOrder.getOrderId(), mPayResultListener);
        payAgainAssistant.excuteRequest();

    }

    /**
     * 进入评论页面
     */
    private void enterEva() {
        Intent intent = new Intent();
        intent.setClass(mContext, SelectEvaAndReviewProductActivity.class);
        Bundle bundle = new Bundle();
        // putParcelable needs both order models to be Parcelable; the screen gets the shop order
        // and the enclosing reserve order.
        bundle.putParcelable("shopOrder", mShopOrder);
        bundle.putParcelable("reserveOrder", mOrder);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    /**
     * 确认收货
     */
    private void confirmAcceiptInList() {
    }


    /**
     * 进入物流详情页面
     */
    private void queryLogistics() {
        Intent intent = new Intent();
        // The logistics screen gets the shop order and the enclosing reserve order's id, not a
        // per-shop id.
        intent.putExtra("shopOrder", mShopOrder);
        intent.putExtra("orderId", mOrder.getOrderId());
        intent.setClass(mContext, MyLogisticsDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 进入订单详情
     */
    private void enterOrderDetail() {

        Intent intent = new Intent();
        intent.setClass(mContext, MyReserveOrderDetailActivity.class);
        // The detail screen is keyed by the reserve order id; the shop's status and supplier code
        // go along with it.
        intent.putExtra("orderId", mOrder.getOrderId());
        intent.putExtra("orderState", mShopOrder.getSupplierOrderStatus());
        // 需要网店编码，进入网店
        intent.putExtra("supplierCode", mShopOrder.getSupplierCode());
        // Two separate logistics flags are sent, getCanCheckLogistics and
        // getShowLogisticsInOrderDetail. The supplierSWL extra that follows is the string "false"
        // for a normal cshop and "true" otherwise, not a boolean, so the receiver must read it as
        // a string.
        intent.putExtra("canQueryLogistic", mShopOrder.getCanCheckLogistics());
        // 是否显示物流
        intent.putExtra("showLogistic", mShopOrder.getShowLogisticsInOrderDetail());
        // 标示是否苏物流显示物流
        intent.putExtra("supplierSWL",
                mShopOrder.getIsNormalCShop() ? "false" : "true");

        // 标示是否为海外购订单
        intent.putExtra("hasOverSeas", mShopOrder.getIsHwg());
        // 只有订单商品只有一件时，才传入订单商品编号
        if (mShopOrder.getProductOrderList().size() == 1) {
            // orderItemId is added only for a single-product order; with two or more items the
            // extra is left out entirely.
            intent.putExtra("orderItemId", mShopOrder.getProductOrderList().get(0)
                    .getOrderItemId());
        }
        // Also reached from the CONFIRM_ACCIEPT_CSHOP_SKIP_TO_DETAIL message, not only from a tap
        // on the product area.
        mContext.startActivity(intent);
    }

    /**
     * 进入网店或者苏物流
     */
    private void enterShop() {

        // Shops of the type checked first in showProductInfo open nothing here.
        if (MyShopOrder.ShopType.SUNING == mShopOrder.getSNShopType()) {
            return;
        }
        // 获取对应的网店号
        final String shopId = mShopOrder.getSupplierCode();

        // An empty or null supplier code does nothing.
        if (!TextUtils.isEmpty(shopId)) {
            // The page address is the configured cshopUrlSit base, then the supplier code, then
            // ".html?client=app".
            String cShopUrl = SuningEBuyConfig.getInstance().cshopUrlSit + shopId + ".html?client=app";
            // The address is handed to the page router, which opens it from the hosting activity.
            PageRouterUtils.homeBtnForward((BaseFragmentActivity) mContext,cShopUrl);
        }

    }
}
