/*
 * Renders one shop's part of an order as a row in an order list: the shop name, a status text, one
 * inflated row per product, and operation buttons whose visibility follows the shop order's flags.
 * The constructor builds everything at once: initProductView binds a shared holder, and
 * showProductInfo fills it. Clicks go through onClick to order detail, logistics, evaluation
 * screens, or the in-list confirm-receipt flow. That flow sends an order-detail request reporting
 * to mHandler, which may show a confirm dialog whose OK sends a second request to the same
 * handler; every outcome of that request ends in a dialog that reopens the order list. Several
 * paths cast mContext to BaseFragmentActivity, so the view expects to be hosted by one.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluatePrepareInfo;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.AdditionalEvaluateActivity;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.SelectEvaAndReviewProductActivity;
import com.mivaro.mobile.overseasbuy.order.logistics.ui.MyLogisticsDetailActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.CShopComfirmAcceptProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.logical.MyOrderDetailProcessor;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyProductOrder;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyShopOrder;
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
 * 订单通用模块
 */

public class MyShopOrderView extends LinearLayout implements View.OnClickListener {

    /**
     * Whole order this shop part belongs to; supplies the order id and the deposit-order fields
     * read by getOrderState.
     */
    private MyOrder mOrder;
    private MyShopOrder mShopOrder;
    /**
     * Reassigned on each loop pass in showProductInfo, so after construction it holds the last
     * product in the list. enterEva and enterAddtoEva rely on it only when size is 1, where that
     * last product is the only one. It stays null when the list is empty.
     */
    MyProductOrder product;
    private Context mContext;
    /**
     * One holder shared by every product row: the shop-level views stay valid, but the
     * product-level fields point at the last inflated row after construction.
     */
    private ProductHolder mProductHolder;
    private MoreProductHolder mMoreProductHolder;
    private ImageLoader mAsyncImageLoader;
    /**
     * Captured once in the constructor. It decides whether any rows are built and whether
     * evaluation goes through the product selection screen.
     */
    private int size; // 商品数量
    /**
     * Tab flags from the list page. They pick statistics codes and the tab index used to reopen
     * the list. Where both are true, cofirmSuccess and most clicks favour mWaitRecept, but the
     * product-area click checks mWaitPay first.
     */
    public boolean mWaitPay = false;
    public boolean mWaitRecept = false;
    /**
     * Set in the constructor before showShopView runs; initProductView and showProductInfo read
     * this field, not the parameter passed to showShopView.
     */
    LayoutInflater inflater;
    /**
     * C店交易确认收货提示列表
     */
    public Map<String, String> msgMap;

    /**
     * shopOrder and its product list must be non-null, because size is read from them directly.
     */
    public MyShopOrderView(MyOrder order, MyShopOrder shopOrder,
            Context context, ImageLoader asyncImageLoader,
            boolean isFromWaitingPay, boolean isFromWaitingRecept,
            AttributeSet attribute) {
        super(context, attribute);
        mContext = context;
        mShopOrder = shopOrder;
        mOrder = order;
        mAsyncImageLoader = asyncImageLoader;
        mWaitPay = isFromWaitingPay;
        mWaitRecept = isFromWaitingRecept;

        // Must be assigned before showShopView, because showProductInfo reads size to decide how
        // many rows to build.
        size = shopOrder.getProductOrderList().size();

        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The inflated shop layout fills this LinearLayout in both directions.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // showShopView ignores its argument and just delegates to initProductView, which returns
        // the fully populated layout.
        View productView = showShopView(inflater);
        addView(productView, lp);
    }

    /**
     * The map comes from mHandler's CONFIRM_ACCIEPT_CSHOP_SKIP_TO_WAP message and must carry the
     * keys orderId, itemIds and supplierCode. Missing keys pass null on to the request.
     */
    private void displayCShopConfirmDialog(final Map<String, String> map) {
        OnClickListener oklistener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                // OK sends the actual receipt confirmation; its result comes back through
                // mHandler's COMFIMR_ACCIEPT_CSHOP_* cases.
                comfirmReciept(map.get("orderId"), map.get("itemIds"),
                        map.get("supplierCode"));
            }
        };

        // The cancel listener is empty, so choosing cancel sends no request.
        OnClickListener noListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        };

        // Both listeners are registered with the hosting activity before the dialog is displayed,
        // so the accessor can route the button presses.
        IDialogAccessor mAlertAccessor = AlertUtil.registerMutableDialogAccessor(
                (BaseFragmentActivity) mContext, oklistener, noListener);

        String text = mContext.getResources().getString(R.string.pub_confirm);
        // The title argument is null; the message is the shop confirm-receipt prompt, with confirm
        // and cancel button texts.
        AlertUtil.displayTitleMessageDialog((BaseFragmentActivity) mContext,
                mAlertAccessor, null,
                getResources().getString(R.string.act_myebuy_order_cshop_confirm),
                text, getResources().getString(R.string.pub_cancel));

    }

    /**
     * C店确认收货
     */
    private void comfirmReciept(String orderId, String itemIds,
            String supplierCode) {
        // A new processor is built on each confirmation and reports to mHandler, so its outcome is
        // handled in the same switch as the detail request.
        CShopComfirmAcceptProcessor mCShopComfirmAccept = new CShopComfirmAcceptProcessor(
                mHandler);
        mCShopComfirmAccept.sendRequest(orderId, itemIds, supplierCode);
    }

    /**
     * 确认收货成功dialog提示
     */
    private void cofirmSuccess(String msg) {
        // mHandler uses this for success, failure, already-confirmed and unknown-error results
        // alike; only the message text differs. So OK on any outcome reloads the list.
        OnClickListener okListener = new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, MyOrderListActivity.class);
                // Tab index example: from the waiting-receipt tab initIndex is 2, from waiting-pay
                // it is 1, and from any other tab 0. mWaitRecept is checked first, so it wins if
                // both flags are set.
                if (mWaitRecept) {
                    intent.putExtra("initIndex", 2);
                } else if (mWaitPay) {
                    intent.putExtra("initIndex", 1);
                } else {
                    intent.putExtra("initIndex", 0);
                }
                // updateAgain asks the list to refresh. CLEAR_TOP brings back an existing
                // MyOrderListActivity and clears the screens above it instead of stacking a new
                // copy.
                intent.putExtra("updateAgain", true);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mContext.startActivity(intent);
            }
        };

        // A null negative listener here and a null cancel text below leave the dialog with only
        // the confirm action.
        IDialogAccessor confirmSuccAccessor = AlertUtil
                .registerMutableDialogAccessor(
                        (BaseFragmentActivity) mContext, okListener, null);

        String text = getResources().getString(R.string.pub_confirm);
        AlertUtil.displayTitleMessageDialog((BaseFragmentActivity) mContext,
                confirmSuccAccessor, null, msg, text, null);

    }

    private View showShopView(LayoutInflater inflater) {
        return initProductView();
    }

    /**
     * Binds the shop-level views into the shared holder and attaches listeners. It then calls
     * showProductInfo, which needs the holder's containers already bound.
     */
    private View initProductView() {
        mProductHolder = new ProductHolder();
        LinearLayout mOrderLayout = (LinearLayout) inflater.inflate(
                R.layout.layout_shop_only_product,
                null);

        mProductHolder.layoutShop = (LinearLayout) mOrderLayout
                .findViewById(R.id.layout_order_shop);
        mProductHolder.layoutProductContainer = (LinearLayout) mOrderLayout
                .findViewById(R.id.layout_product_icon);
        mProductHolder.viewShopIcon = (ImageView) mOrderLayout
                .findViewById(R.id.view_shop_type);
        mProductHolder.viewShopName = (TextView) mOrderLayout
                .findViewById(R.id.view_shop_name);
        mProductHolder.viewShopOrderStatus = (TextView) mOrderLayout
                .findViewById(R.id.view_shop_order_status);
        mProductHolder.viewShopBottomLine = (View) mOrderLayout
                .findViewById(R.id.view_shop_btn_line);
        mProductHolder.btnQueryLogistics = (TextView) mOrderLayout
                .findViewById(R.id.btn_shop_query_logistics);
        mProductHolder.btnConfirmAccept = (TextView) mOrderLayout
                .findViewById(R.id.btn_shop_confirm_accept);
        mProductHolder.btnEvaluate = (TextView) mOrderLayout
                .findViewById(R.id.btn_shop_evaluate);
        mProductHolder.btnReviewEva = (TextView) mOrderLayout
                .findViewById(R.id.btn_shop_review_eva);
        mProductHolder.layoutShopOperation = (LinearLayout) mOrderLayout
                .findViewById(R.id.layout_shop_operation);
        mProductHolder.viewShopOperationLine = (View) mOrderLayout
                .findViewById(R.id.view_shop_operation_line);

        // Every clickable view shares this class as its listener; onClick tells them apart by view
        // id.
        mProductHolder.layoutShop.setOnClickListener(this);
        mProductHolder.layoutProductContainer.setOnClickListener(this);
        mProductHolder.btnQueryLogistics.setOnClickListener(this);
        mProductHolder.btnConfirmAccept.setOnClickListener(this);
        mProductHolder.btnEvaluate.setOnClickListener(this);
        mProductHolder.btnReviewEva.setOnClickListener(this);
        // 显示商品数据
        showProductInfo();
        return mOrderLayout;
    }

    /**
     * Shop-level views are bound once. The four product-level fields are rebound for each product
     * row in showProductInfo, so they only describe the last row afterwards.
     */
    class ProductHolder {
        /**
         * 商家
         */
        LinearLayout layoutShop;
        /**
         * 商品容器
         */
        LinearLayout layoutProductContainer;
        /**
         * 商家类型图标
         */
        ImageView viewShopIcon;
        /**
         * 商家名
         */
        TextView viewShopName;
        /**
         * 交易状态
         */
        TextView viewShopOrderStatus;
        /**
         * 查询物流
         */
        TextView btnQueryLogistics;
        /**
         * 确认收货
         */
        TextView btnConfirmAccept;
        /**
         * 评价晒单
         */
        TextView btnEvaluate;
        /**
         * 追加评价
         */
        TextView btnReviewEva;
        /**
         * 行间线
         */
        View viewShopBottomLine;
        /**
         * 订单操作区域
         */
        LinearLayout layoutShopOperation;
        View viewShopOperationLine;

        /**
         * 商品图片
         */
        ImageView viewProductIcon;
        /**
         * 商品名称
         */
        TextView viewProductName;
        /**
         * 商品价格
         */
        TextView viewProductPrice;
        /**
         * 商品数量
         */
        TextView viewProductQuantity;
    }

    class MoreProductHolder {
        /**
         * 商家
         */
        LinearLayout layoutShop;
        /**
         * 商品容器
         */
        LinearLayout layoutProductContainer;
        /**
         * 商家类型图标
         */
        ImageView viewShopIcon;
        /**
         * 商家名
         */
        TextView viewShopName;
        /**
         * 交易状态
         */
        TextView viewShopOrderStatus;
        /**
         * 查询物流
         */
        TextView btnQueryLogistics;
        /**
         * 确认收货
         */
        TextView btnConfirmAccept;
        /**
         * 评价
         */
        TextView btnEvaluate;
        /**
         * 追加评价
         */
        TextView btnReviewEva;
        /**
         * 订单操作区域
         */
        LinearLayout layoutShopOperation;
        View viewShopOperationLine;

        /**
         * 商品图片1
         */
        ImageView viewProductOneIcon;
        /**
         * 商品图片2
         */
        ImageView viewProductTwoIcon;
        /**
         * 商品图片3
         */
        ImageView viewProductThreeIcon;
        /**
         * 更多商品
         */
        ImageView viewProductMoreIcon;
    }

    /**
     * When the shop has no products, nothing is filled in. The shop name, status and buttons keep
     * whatever the layout defines.
     */
    private void showProductInfo() {
        if (size > 0) {
            mProductHolder.viewShopName.setText(mShopOrder.getSupplierName());
            LogX.i("====dbg====", "==dbg======" + mShopOrder.getSupplierStateInChinese());
            // Example: for a non-deposit order getOrderState returns "", so the status shows the
            // supplier's own Chinese state text. A deposit-order status replaces it when present.
            String getOrderState = getOrderState();
            mProductHolder.viewShopOrderStatus
                    .setText(TextUtils.isEmpty(getOrderState) ?
                            mShopOrder.getSupplierStateInChinese() : getOrderState);

            // The empty branch leaves the shop-type icon as the layout defines it for these shop
            // types and for overseas orders; all other shops hide it.
            if (MyShopOrder.ShopType.SUNING.equals(mShopOrder.getSNShopType()) || MyShopOrder.ShopType.SWL.equals(mShopOrder.getSNShopType())
                    || mShopOrder.getIsHwg()) {
            } else {
                mProductHolder.viewShopIcon.setVisibility(View.GONE);
            }

            for (int i = 0; i < size; i++) {

                // Each product gets its own inflated row, which is appended to
                // layoutProductContainer at the end of the pass.
                LinearLayout layoutProduct = (LinearLayout) inflater.inflate(
                        R.layout.include_myorder_list_item, null);

                View productSplite = (View) layoutProduct
                        .findViewById(R.id.v_line);

                // The separator is hidden on the first row, so lines appear only between products.
                if(i==0){
                    productSplite.setVisibility(View.GONE);
                } else {
                    productSplite.setVisibility(View.VISIBLE);
                }
                /**
                 * 商品图片
                 */
                mProductHolder.viewProductIcon = (ImageView) layoutProduct
                        .findViewById(R.id.view_product_icon);
                /**
                 * 商品名称
                 */
                mProductHolder.viewProductName = (TextView) layoutProduct
                        .findViewById(R.id.view_product_name);
                /**
                 * 商品价格
                 */
                mProductHolder.viewProductPrice = (TextView) layoutProduct
                        .findViewById(R.id.view_prodcut_price);
                /**
                 * 商品数量
                 */
                mProductHolder.viewProductQuantity = (TextView) layoutProduct
                        .findViewById(R.id.view_prodcut_quantity);

                // Elements of the product list are treated as MyProductOrder; any other element
                // type would fail this cast.
                product = (MyProductOrder) mShopOrder.getProductOrderList().get(
                        i);

                String proCode = product.getProductCode();
                // The image is requested only for a non-null, non-empty product code; otherwise
                // the icon keeps the layout's default.
                if (null != proCode && !"".equals(proCode)) {
                    String commodityImgUri = "";
                    // Only the size string passed to ImageURIBuilder changes with the quality
                    // setting: "160" when high quality is on, "100" otherwise.
                    if (SuningFunctionUtils.isGetHighQuality()) {
                        commodityImgUri = ImageURIBuilder.buildImgURI(proCode,
                                1, "160");
                    } else {
                        commodityImgUri = ImageURIBuilder.buildImgURI(proCode,
                                1, "100");
                    }
                    // Without a loader no image is requested, and the icon keeps the layout's
                    // default.
                    if (mAsyncImageLoader != null) {
                        mAsyncImageLoader.loadImage(commodityImgUri,
                                mProductHolder.viewProductIcon,
                                R.drawable.default_backgroud);
                    }
                }
                // 是易包商品
                if (product.getYbSpecial()) {
                    // For this product type the icon is set to the package drawable after the
                    // image request is issued.
                    mProductHolder.viewProductIcon
                            .setImageResource(R.drawable.sun_package);
                }
                mProductHolder.viewProductName.setText(product.getProductName());
                // Price shows as "￥" followed by StringUtil.formatPrice2 of the item price. The
                // quantity line is a resource label followed by the formatted quantity.
                mProductHolder.viewProductPrice.setText("￥"
                        + StringUtil.formatPrice2(product.getItemPrice()));
                mProductHolder.viewProductQuantity.setText(StringUtil.getString(R.string.number_text_new)
                        + StringUtil.formateNum(product.getQuantity()));

                // 商品专属底部布局
                if (mShopOrder.getSupplierConfirmAccept()
                        || mShopOrder.getCanCheckLogisticsInList()
                        || mShopOrder.getShowEvaluateBtn()
                        || mShopOrder.getShowReviewEvaBtn()) {
                    mProductHolder.layoutShopOperation.setVisibility(View.VISIBLE);
                    mProductHolder.viewShopOperationLine
                            .setVisibility(View.VISIBLE);
                    mProductHolder.viewShopBottomLine
                            .setVisibility(View.VISIBLE);
                } else {
                    mProductHolder.layoutShopOperation.setVisibility(View.GONE);
                    mProductHolder.viewShopBottomLine.setVisibility(View.GONE);
                }

                if (mShopOrder.getSupplierConfirmAccept()) {
                    mProductHolder.btnConfirmAccept
                            .setVisibility(View.VISIBLE);
                } else {
                    mProductHolder.btnConfirmAccept.setVisibility(View.GONE);
                }
                if (mShopOrder.getCanCheckLogisticsInList()) {
                    mProductHolder.btnQueryLogistics
                            .setVisibility(View.VISIBLE);
                } else {
                    mProductHolder.btnQueryLogistics.setVisibility(View.GONE);
                }
                if (mShopOrder.getShowEvaluateBtn()) {
                    mProductHolder.btnEvaluate.setVisibility(View.VISIBLE);
                } else {
                    mProductHolder.btnEvaluate.setVisibility(View.GONE);
                }
                // The add-review button shows only when the evaluate button is hidden. Example:
                // with both flags true, only the evaluate button appears.
                if (mShopOrder.getShowReviewEvaBtn() && !mShopOrder.getShowEvaluateBtn()) {
                    mProductHolder.btnReviewEva.setVisibility(View.VISIBLE);
                } else {
                    mProductHolder.btnReviewEva.setVisibility(View.GONE);
                }
                // Rows are appended in list order, below any already in the container.
                mProductHolder.layoutProductContainer.addView(layoutProduct);

            }

        }
    }

    /**
     * 返回商家订单状态
     *
     * @return
     */
    private String getOrderState() {
        //咚咔状态
        String djtStatus = "";
        // 1,0：待付定金/即拍即定
        if (mOrder.getIsDjtOrder()) {
            // Deposit statuses are considered only when both end-time fields are non-empty.
            // Otherwise djtStatus stays "" unless the cancel check below applies.
            if (!TextUtils.isEmpty(mOrder.getDjtEndTime()) && !TextUtils.isEmpty(mOrder.getDjtRemainEndTime())) {
                // For deposit status "0" or "1", the wait-for-deposit text is used unless
                // getCompareHeadWithCurrent is true or the supplier status is "X"; in those cases
                // it stays "".
                if ("0".equals(mOrder.getDjtOrderStatus()) || "1".equals(mOrder.getDjtOrderStatus())) {
                    if (!mOrder.getCompareHeadWithCurrent() && !"X".equals(mShopOrder.getSupplierOrderStatus())) {
                        djtStatus = getResources().getString(R.string.act_myebuy_order_djt_wait_pay_dingjin);
                    }
                } else if (("2".equals(mOrder.getDjtOrderStatus()) || "3".equals(mOrder.getDjtOrderStatus()))) {
                    if (!mOrder.getCompareLastWithCurrent() && !"X".equals(mShopOrder.getSupplierOrderStatus())) {
                        // The plain wait-for-balance text needs a non-empty remaining amount and
                        // getCompareHeadWithCurrent true; otherwise the locked variant is shown.
                        if (!TextUtils.isEmpty(mOrder.getDjtRemain()) && mOrder.getCompareHeadWithCurrent()) {
                            djtStatus = getResources().getString(R.string.act_myebuy_order_djt_wait_pay_weik);
                        } else {
                            djtStatus = getResources().getString(R.string.act_myebuy_order_djt_wait_pay_weik_locked);
                        }
                    }
                }
            }

            // Supplier status "X" on a deposit order always yields the cancelled text, even when
            // the end-time fields are empty. Example: deposit status "1" with supplier status "X"
            // gives the cancelled text.
            if ("X".equals(mShopOrder.getSupplierOrderStatus())) {
                djtStatus = getResources().getString(R.string.order_cancel_new);
            }
        }
        // Non-deposit orders always return "", which makes showProductInfo fall back to the
        // supplier state.
        return djtStatus;
    }

    @Override
    public void onClick(View v) {
        // Each case first records a click statistic whose code depends on the tab flags, then
        // performs the action.
        switch (v.getId()) {
            // 打开订单详情
            case R.id.layout_product_icon:
                // The product-area click checks mWaitPay before mWaitRecept, unlike the other
                // branches and cofirmSuccess.
                if (mWaitPay) {
                    StatisticsTools.setClickEvent("011002002");
                } else if (mWaitRecept) {
                    StatisticsTools.setClickEvent("011003003");
                } else {
                    StatisticsTools.setClickEvent("011001004");
                }
                enterOrderDetail();
                break;
            // 列表页确认收货
            case R.id.btn_shop_confirm_accept:
                // The confirm and logistics buttons have no waiting-pay code; that tab falls into
                // the general code.
                if (mWaitRecept) {
                    StatisticsTools.setClickEvent("011003002");
                } else {
                    StatisticsTools.setClickEvent("011001005");
                }
                confirmAcceiptInList();
                break;
            // 打开物流详情
            case R.id.btn_shop_query_logistics:
                if (mWaitRecept) {
                    StatisticsTools.setClickEvent("011003001");
                } else {
                    StatisticsTools.setClickEvent("011001003");
                }
                queryLogistics();
                break;
            // 评价晒单
            case R.id.btn_shop_evaluate:
                // The evaluation buttons record a fixed code whatever the tab.
                StatisticsTools.setClickEvent("011001007");
                enterEva();
                break;
            // 追加评论
            case R.id.btn_shop_review_eva:
                StatisticsTools.setClickEvent("011001008");
                enterAddtoEva();
                break;
            default:
                break;
        }

    }

    /**
     * 评价晒单时点击的具体操作
     */
    private void enterEva() {
        // With several products the user first picks one on the selection screen, which receives
        // both the shop order and the order as parcelables.
        if (size > 1) { // 商品个数大于一个
            Intent selectEvaAndReviewIntent = new Intent();
            selectEvaAndReviewIntent.setClass(mContext,
                    SelectEvaAndReviewProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("shopOrder", mShopOrder);
            bundle.putParcelable("order", mOrder);
            selectEvaAndReviewIntent.putExtras(bundle);
            mContext.startActivity(selectEvaAndReviewIntent);
        } else {
            // With one product, the shared product field (the only product, built during
            // construction) supplies the ids and code.
            EvaluatePrepareInfo evaluatePrepareInfo = new EvaluatePrepareInfo(
                    mShopOrder.getSupplierCode(), product.getOrderId(),
                    product.getOrderItemId(), product.getOmsOrderId(),
                    product.getOmsOrderItemId(), product.getProductCode(), "0",
                    product.getScore());
            // The result is delivered to the hosting activity's onActivityResult under request
            // code 557, so mContext must be a FragmentActivity.
            Intent intent = new Intent(mContext, GoodsEvaluateActivitys.class);
            intent.putExtra("evaluatePrepareInfo", evaluatePrepareInfo);
            ((FragmentActivity) mContext).startActivityForResult(intent,
                    557);
        }
    }

    /**
     * Same split as enterEva. The single-product path opens the add-review screen with the
     * product's review id and code, and its result also comes back under 557.
     */
    private void enterAddtoEva() {
        if (size > 1) { // 商品个数大于一个
            Intent selectEvaAndReviewIntent = new Intent();
            selectEvaAndReviewIntent.setClass(mContext,
                    SelectEvaAndReviewProductActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("shopOrder", mShopOrder);
            bundle.putParcelable("order", mOrder);
            selectEvaAndReviewIntent.putExtras(bundle);
            mContext.startActivity(selectEvaAndReviewIntent);
        } else {
            Intent intent = new Intent();
            intent.setClass(mContext, AdditionalEvaluateActivity.class);
            intent.putExtra("reviewIds", product.getProductRviewId());
            intent.putExtra("commodityCodes", product.getProductCode());
            ((FragmentActivity) mContext).startActivityForResult(intent,
                    557);
        }
    }

    /**
     * Shows the hosting activity's loading view, then requests the order detail with the supplier
     * status. mHandler's cases hide the loading view again; they either show an error toast, open
     * the detail page or show the shop confirm dialog.
     */
    private void confirmAcceiptInList() {
        ((BaseFragmentActivity) mContext).displayInnerLoadView();
        MyOrderDetailProcessor detailProcessor = new MyOrderDetailProcessor(
                mContext, mHandler, mShopOrder.getSupplierOrderStatus(), true);

        ((BaseFragmentActivity) mContext).sendRequest(detailProcessor,
                mOrder.getOrderId(),
                mShopOrder.getSupplierCode(), mShopOrder.getSupplierOrderStatus());

    }

    /**
     * 查询物流
     */
    private void queryLogistics() {
        // The logistics page gets the whole shop order plus the order id, since the shop order
        // alone is passed without it.
        Intent intent = new Intent();
        intent.putExtra("shopOrder", mShopOrder);
        // 当订单列表进入物流详情页的时候，同时把订单id传入物流详情页
        intent.putExtra("orderId", mOrder.getOrderId());
        intent.setClass(mContext, MyLogisticsDetailActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * 打开订单详情
     */
    private void enterOrderDetail() {
        // Builds the detail page request from this row's order and shop.
        Intent intent = new Intent();
        intent.setClass(mContext, MyOrderDetailActivity.class);
        intent.putExtra("orderId", mOrder.getOrderId());
        intent.putExtra("orderState", mShopOrder.getSupplierOrderStatus());
        intent.putExtra("isFromWaiting", mWaitPay);
        intent.putExtra("isFromWRt", mWaitRecept);
        intent.putExtra("supplierCode", mShopOrder.getSupplierCode());
        intent.putExtra("canQueryLogistic", mShopOrder.getCanCheckLogistics());
        intent.putExtra("showLogistic", true);
        // supplierSWL is passed as the string "false" for a normal C shop and "true" otherwise,
        // not as a boolean.
        intent.putExtra("supplierSWL", mShopOrder.getIsNormalCShop() ? "false" : "true");
        intent.putExtra("hasOverSeas", mShopOrder.getIsHwg());
        // 判断是否购买的是一个商品,当是一个商品的时候传入orderItemId
        int size = mShopOrder.getProductOrderList().size();
        if (size == 1) {
            intent.putExtra("orderItemId", ((MyProductOrder) mShopOrder
                    .getProductOrderList().get(0)).getOrderItemId());
        }
        mContext.startActivity(intent);
    }

    /**
     * 打开商家页面
     */
    private void enterShop() {
        // Shops other than the SUNING type open a web page built from the configured base URL.
        // Example: supplier code "A1" gives base + "A1.html?client=app". Nothing happens when the
        // code is empty.
        if (MyShopOrder.ShopType.SUNING != mShopOrder.getSNShopType()) {
            String shopId = mShopOrder.getSupplierCode();
            if (!TextUtils.isEmpty(shopId)) {
                String url = SuningEBuyConfig.getInstance().cshopUrlSit +
                        shopId + ".html?client=app";
                PageRouterUtils.homeBtnForward((BaseFragmentActivity) mContext, url);
            }
        }
    }

    /**
     * Created with the default constructor, so it is bound to the looper of the thread that
     * constructs the view. It receives results from both the detail request and the confirm
     * request. Most cases hide the loading view before acting.
     */
    private Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The loading view is hidden before autoLogin, which is given this handler.
                case SuningEbuyHandleMessage.SEND_LOGON:
                    // 需要重新登录
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    ((BaseFragmentActivity) mContext).autoLogin(this);
                    break;
                // All four confirm outcomes go through cofirmSuccess and differ only in the
                // message string.
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_SUCCESS:
                    // 服务器返回状态为确认收货完成
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    cofirmSuccess(getResources().getString(
                            R.string.act_myebuy_order_confirm_recept_success));
                    break;
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_FAILURE:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    cofirmSuccess(getResources().getString(
                            R.string.act_myebuy_order_confirm_recept_failure));
                    break;
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_ALREADY:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    cofirmSuccess(getResources().getString(
                            R.string.act_myebuy_order_confirmed_already));
                    break;
                case SuningEbuyHandleMessage.COMFIMR_ACCIEPT_CSHOP_FAILURE_UNKNOW_REASON:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    cofirmSuccess(getResources().getString(
                            R.string.act_myebuy_order_confirm_unkonw_error));
                    break;
                // Finishes the hosting activity without hiding the loading view first.
                case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                    ((BaseFragmentActivity) mContext).finish();
                    break;
                case SuningEbuyHandleMessage.GET_ORDER_DETAIL_FAIL:
                case SuningEbuyHandleMessage.GET_ORDER_DETAIL_ERROR:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    ((BaseFragmentActivity) mContext)
                            .displayToast(R.string.get_data_fail);
                    break;
                // The detail response asked to continue on the detail page, which opens with this
                // row's order and shop data.
                case SuningEbuyHandleMessage.CONFIRM_ACCIEPT_CSHOP_SKIP_TO_DETAIL:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    enterOrderDetail();
                    break;
                case SuningEbuyHandleMessage.CONFIRM_ACCIEPT_CSHOP_SKIP_TO_WAP:
                    // C店确认收货提示
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    // Unchecked cast: the message object must be a String map with the keys
                    // displayCShopConfirmDialog reads. It is also kept in the public msgMap field.
                    msgMap = (Map<String, String>) msg.obj;
                    displayCShopConfirmDialog(msgMap);
                    break;
                // Only hides the loading view; no other action.
                case 4098:
                    ((BaseFragmentActivity) mContext).hideInnerLoadView();
                    break;
                default:
                    break;
            }
        }
    };
}
