/*
 * Builds the order-confirmation block for the platform's self-operated items. getView clears the
 * per-view maps, adds a title row with freight and merge/split-delivery text, then adds product
 * rows. Product rows come from one of two sources. With no delivery data, they come from the
 * available shop's product list. Otherwise one product view plus one delivery-time or pick-up view
 * is added per delivery group, and the group list is chosen by mMergeDeliverFlag. Choosing a
 * delivery time in a dialog records it in mTimeCollect and asks InstallTimeProcessor for install
 * dates, which land in mInstallTime; both maps are read back through the two getters.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.view.confirm;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceProductInfo;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceShopInfo;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.logical.InstallTimeProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.ui.MergeDeliverDialog;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.ui.SelectDeliverTimeDialog;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.util.DeliverTimeUtil;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.confirm.ShopOrderListView.DeliverMode;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.view.confirm.ShopOrderListView.MergeDeliverFlag;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 苏宁自营送货订单
 */
public class SNShopOrderView extends ShopOrderView {

    /**
     * Maps an order item id to its default install date, filled by getInstallTime; a repeated id
     * keeps only the last date.
     */
    private HashMap<String, String> mInstallTime;
    //分布送货时记录用户选择的送货时间
    private HashMap<Integer, String> mTimeCollect;

    /**
     * Rebuilt on each confirmed time choice, so only the processor from the latest confirmation
     * stays referenced here.
     */
    private InstallTimeProcessor mInstallTimeProcessor;
    /**
     * Replaced on each confirmed time choice; it routes the install-time result back into
     * getInstallTime.
     */
    private Handler mHandler;

    /**
     * Kept for building dialogs, handlers and the vertical LinearLayouts created after
     * construction.
     */
    private Context mContext;
    public SNShopOrderView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Builds nothing while mAvailableSNShopData is null and returns this view as is. Every call
     * creates fresh maps, so a rebuild after a merge change drops earlier time choices and install
     * dates.
     */
    @Override
    protected View getView() {
        // The title must be added first, at child index 0, because the product-list index math in
        // createProductListViewAndTimeView and getProductViewMergeNone assumes it.
        if (mShopOrderListView.mAvailableSNShopData != null) {
            mInstallTime = new HashMap<String, String>();
            mTimeCollect = new HashMap<>();
            createTitleView();
            createProductListViewAndTimeView();
        }

        return this;
    }

    /**
     * 初始化顶部的“苏宁自营”
     */
    private void createTitleView() {
        View titleLayout = this
                .inflate(R.layout.list_gtrans_item_top, null);
        // 左侧显示苏宁logo
        ImageView ivShop = (ImageView) titleLayout
                .findViewById(R.id.iv_shop);
        ivShop.setBackgroundResource(R.drawable.icon_suning_service);
        ivShop.setVisibility(View.VISIBLE);
        // 文字描述为“苏宁自营”
        ((TextView) titleLayout.findViewById(R.id.shopname))
                .setText(R.string.shoppingcart_suning_self_prompt);

        String price;
        TextView tvYf = (TextView) titleLayout.findViewById(R.id.yf);
        // An empty freight string or any value parsing to zero, such as "0.00", shows the
        // free-fare text. Other values are formatted into the fare string. A non-numeric string
        // makes parseDouble throw.
        if (TextUtils.isEmpty(mShopOrderListView.mSNShopFreight) || Double.parseDouble(mShopOrderListView.mSNShopFreight) == 0) {
            tvYf.setText(getString(R.string.free_fare));
        } else {
            price = StringUtil.formatePrice(mShopOrderListView.mSNShopFreight);
            tvYf.setText(getString(R.string.fare_rmb, price));
        }

        // 合并拆分送货
        TextView tvMerge = (TextView) titleLayout.findViewById(R.id.tv_merge);
        // With flag NONE the merge label is hidden. Otherwise the text depends on two things:
        // TOGETHER or SPLIT, and home delivery or store pick-up (the non-DELIVER mode), giving
        // four possible texts.
        if (!MergeDeliverFlag.NONE.equals(mShopOrderListView.mMergeDeliverFlag)) {
            // 显示合并或拆分送货的文字描述
            tvMerge.setVisibility(View.VISIBLE);
            String mergeText;
            if (MergeDeliverFlag.TOGETHER.equals(mShopOrderListView.mMergeDeliverFlag)) {
                // 当前合并发货
                if (mShopOrderListView.mDeliveryMode==DeliverMode.DELIVER) {
                    mergeText = "所有商品一起送达";
                } else {
                    mergeText = "所有商品一起送达到门店";
                }
            } else {
                if (mShopOrderListView.mDeliveryMode == DeliverMode.DELIVER) {
                    mergeText = "最快速度分开送达";
                } else {
                    mergeText = "最快速度分开送达到门店";
                }
            }
            tvMerge.setText(mergeText);
            // Tapping the label opens MergeDeliverDialog, seeded with the current flag's value.
            // Its reply arrives on a main-looper handler.
            tvMerge.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MergeDeliverDialog mergeDeliverDialog = new MergeDeliverDialog(
                            mContext, new Handler(mContext.getMainLooper()) {
                                @Override
                                public void handleMessage(Message msg) {
                                    if (msg.what == MergeDeliverDialog.MESSAGE_UPDATE_MERGE) {
                                        String mergeDeliverFlag = (String) msg.obj;
                                        // A reply equal to DELEVERY_SPLIT selects SPLIT, and any
                                        // other reply selects TOGETHER, so the flag never returns
                                        // to NONE from here.
                                        mShopOrderListView.mMergeDeliverFlag = MergeDeliverDialog.DELEVERY_SPLIT
                                                .equals(mergeDeliverFlag) ? MergeDeliverFlag.SPLIT
                                                : MergeDeliverFlag.TOGETHER;
                                        // Clears all children and rebuilds from scratch, so the
                                        // product list is redrawn from the data list matching the
                                        // new flag.
                                        removeAllViews();
                                        getView();
                                    }
                                }
                            }, mShopOrderListView.mMergeDeliverFlag.value);
                    mergeDeliverDialog.show();
                }
            });
        } else {
            tvMerge.setVisibility(View.GONE);
        }
        // Added as the first child, which puts product views from index 1 onward.
        this.addViewMarginTop(titleLayout);
    }

    /**
     * 创建可水平滑动的商品列表和时间描述
     */
    private void createProductListViewAndTimeView() {
        // With no delivery data, products come from mAvailableSNShopData and no delivery-time rows
        // are added.
        if(mShopOrderListView.mDeliveryData == null){
            final List<BalanceProductInfo> itemList = mShopOrderListView.mAvailableSNShopData.getProductInfoList();
            // Two or more items get the compact horizontal strip, which expands in place at child
            // index 1, right after the title. A single item goes straight to the vertical row, so
            // the list must not be empty.
            if (itemList.size() > 1) {
                final View productView = getHorizontalProductView(mShopOrderListView.mAvailableSNShopData);
                productView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switchToVertical(itemList, productView, 1);
                    }
                });
                this.addViewWidthMatch(productView);
            } else {
                View productView = getVerticalProductView(itemList.get(0), 0);
                this.addViewWidthMatch(productView);
            }
        }
        //没有合并或拆分送
        else if (mShopOrderListView.mMergeDeliverFlag.equals(MergeDeliverFlag.NONE)) {
            // Each group adds two children, product then time view. Group i's product view
            // therefore sits at index 2*i+1 after the title. With three groups the children are
            // title, P0, T0, P1, T1, P2, T2.
            int size = mShopOrderListView.mMergeDeliveryData.size();
            for (int i = 0; i < size; i++) {
                final HashMap<String, JSONDataHolder> deliveryInfo =
                        (HashMap<String, JSONDataHolder>) mShopOrderListView.mMergeDeliveryData.get(i);
                View productView = getProductViewMergeNone(i, deliveryInfo);
                this.addViewWidthMatch(productView);
                View timeView = getAttachViewMergeNone(i, deliveryInfo);
                this.addViewWidthMatch(timeView);
            }
        }
        //合并送
        else if (mShopOrderListView.mMergeDeliverFlag.equals(MergeDeliverFlag.TOGETHER) && mShopOrderListView.mMergeTogetherData != null) {
            int size = mShopOrderListView.mMergeTogetherData.size();
            for (int i = 0; i < size; i++) {
                final HashMap<String, JSONDataHolder> deliveryInfo = (HashMap<String, JSONDataHolder>) mShopOrderListView.mMergeTogetherData.get(i);
                View productView = getProductViewMergeNone(i, deliveryInfo);
                this.addViewWidthMatch(productView);
                View timeView = getAttachViewMergeNone(i, deliveryInfo);
                this.addViewWidthMatch(timeView);
            }
        }
        //分开送
        else if (mShopOrderListView.mMergeDeliverFlag.equals(MergeDeliverFlag.SPLIT) && mShopOrderListView.mMergeSplitData != null) {
            int size = mShopOrderListView.mMergeSplitData.size();
            for (int i = 0; i < size; i++) {
                final HashMap<String, JSONDataHolder> deliveryInfo = (HashMap<String, JSONDataHolder>) mShopOrderListView.mMergeSplitData.get(i);
                View productView = getProductViewMergeNone(i, deliveryInfo);
                this.addViewWidthMatch(productView);
                View timeView = getAttachViewMergeNone(i, deliveryInfo);
                this.addViewWidthMatch(timeView);
            }
        }
    }

    /**
     *  获取没有合并或分开送的模式
     */
    private View getProductViewMergeNone(final int position, HashMap<String, JSONDataHolder> shopDeliveryInfo) {
        // Reads the group's "itemsVoList". More than one item makes a tappable horizontal strip,
        // and a single item makes a plain vertical row.
        final List<Map<String, JSONDataHolder>> itemList = shopDeliveryInfo.get("itemsVoList").getList();
        View productOrderLayout = null;
        if (itemList.size() > 1) {
            productOrderLayout = getHorizontalProductView(shopDeliveryInfo);
            final View productListLayout = productOrderLayout;
            productOrderLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position*2+1 is this strip's child index, given the title at 0 and two views
                    // per group. For group 2 that is index 5, where the expanded list is inserted
                    // and later the strip is restored.
                    switchToVerticalWithMerge(itemList, productListLayout, position*2+1);
                }
            });
        } else {
            // Position 0 leaves the divider margin unchanged. The list must hold at least one
            // item.
            productOrderLayout = getVerticalProductView(itemList.get(0), 0);
        }
        return productOrderLayout;
    }

    /**
     *  获取没有合并或分开送的附加信息描述
     */
    private View getAttachViewMergeNone(final int position, final Map<String, JSONDataHolder> shopDeliveryInfo) {
        // The comma-joined or otherwise combined id string from DeliverTimeUtil is computed once
        // per group and reused by every install-time request from this row.
        final List<Map<String, JSONDataHolder>> itemList = shopDeliveryInfo.get("itemsVoList").getList();
        final String orderItemsIdList = DeliverTimeUtil.getOrderItemsId(itemList);
        View deliveryTimeLayout = this.inflate(R.layout.self_product_merge_zero, null);
        final TextView deliveryPickTime = (TextView) deliveryTimeLayout
                .findViewById(R.id.deliver_time_tv);
        ImageView deliveryIcon = (ImageView) deliveryTimeLayout
                .findViewById(R.id.merge_zero_rili);
        ImageView pickSelfIcon = (ImageView) deliveryTimeLayout
                .findViewById(R.id.self_pick_up_tip);
        TextView deliveryPickInfo = (TextView) deliveryTimeLayout
                .findViewById(R.id.yuji_songda);
        // Home delivery shows a tappable date/time row. Store pick-up shows an arrival date and a
        // toast on tap.
        if (mShopOrderListView.mDeliveryMode== DeliverMode.DELIVER) {
            deliveryPickInfo.setText("预计送达时间");
            deliveryIcon.setVisibility(View.VISIBLE);
            pickSelfIcon.setVisibility(View.GONE);
            StringBuffer sb = new StringBuffer();
            // The default text is "week date time" joined by single spaces.
            // createSelectDeliverTimeDialog later splits the shown text on spaces and reads tokens
            // 1 and 2 as date and time.
            String date = sb.append(shopDeliveryInfo.get("defDelWeek").getString()).append(" ")
                            .append(shopDeliveryInfo.get("defDelDate").getString())
                            .append(" ").append(shopDeliveryInfo.get("defDelTime").getString()).toString();
            deliveryPickTime.setText(date);
            // The dialog is created on each tap, so its initial selection reflects whatever the
            // row currently shows.
            deliveryTimeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectDeliverTimeDialog deliverTimeDialog = createSelectDeliverTimeDialog
                            (shopDeliveryInfo, deliveryPickTime);
                    deliverTimeDialog.setOnConfirmListener(new SelectDeliverTimeDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm(String str) {
                            // The install-time result is handled here rather than directly, so
                            // getInstallTime runs on the handler's thread once
                            // GET_INSTALL_TIME_SUCCESS arrives; other message codes are ignored.
                            mHandler = new Handler() {
                                @Override
                                public void handleMessage(Message msg) {
                                    switch (msg.what) {
                                        //获取安装时间回调
                                        case SuningEbuyHandleMessage.GET_INSTALL_TIME_SUCCESS: {
                                            Map<String, JSONDataHolder> map = (Map<String, JSONDataHolder>) msg.obj;
                                            getInstallTime(map);
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            };
                            mInstallTimeProcessor = new InstallTimeProcessor(mHandler);
                            // The confirmed string must split into at least three space-separated
                            // tokens. Otherwise no request is sent, nothing is stored and the row
                            // text stays the same.
                            String[] times = str.split(" ");
                            if (times.length >= 3) {
                                // Sends the first token and the DeliverTimeUtil conversion of the
                                // third token, along with this group's item ids.
                                mInstallTimeProcessor.request(times[0], DeliverTimeUtil.getDayTime(times[2]), orderItemsIdList);
                                // Stores the raw confirmed string, before reordering, keyed by
                                // group position. A later choice for the same group overwrites the
                                // earlier one.
                                mTimeCollect.put(position, str);
                                // Swaps the first two tokens, so "a b c" is shown as "b a c". This
                                // keeps the shown text's second token as the date that
                                // createSelectDeliverTimeDialog looks up.
                                str = times[1] + " " + times[0] + " " + times[2];
                                deliveryPickTime.setText(str);
                            }
                        }
                    });
                    StatisticsTools.setClickEvent("1211421");
                }
            });
        } else {
            // Pick-up mode hides the calendar icon, shows the pick-up tip icon and uses
            // "delDateText" when the server sends one.
            deliveryPickInfo.setText("预计到货时间");
            pickSelfIcon.setVisibility(View.VISIBLE);
            deliveryIcon.setVisibility(View.GONE);
            String delDateText = shopDeliveryInfo.get("delDateText").getString();
            // An empty delDateText means goods must first reach the store. The row then falls back
            // to "week date" and the tap toast gives the seven-day pick-up notice. Otherwise the
            // toast says items can be collected right away.
            final boolean cannotImmediatelyPickUp = TextUtils.isEmpty(delDateText);
            if(cannotImmediatelyPickUp) {
                StringBuffer sb = new StringBuffer();
                delDateText = sb.append(shopDeliveryInfo.get("defDelWeek").getString())
                        .append(" ").append(shopDeliveryInfo.get("defDelDate").getString()).toString();
            }

            deliveryPickTime.setText(delDateText);
            // The tap only shows a message and records a click event; nothing can be changed in
            // pick-up mode.
            deliveryTimeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cannotImmediatelyPickUp) {
                        ToastUtil.showMessage("商品送达至门店后七日内提货，准确送达时间将短信通知您");
                    } else {
                        ToastUtil.showMessage("门店现货，订单完成后您可以即刻前往门店提货");
                    }
                    StatisticsTools.setClickEvent("1211424");
                }
            });
        }
        return deliveryTimeLayout;
    }

    /**
     * 纵向布局的商品 垂直
     */
    private View getVerticalProductView(BalanceProductInfo
                                                productInfo, int position) {
        // Renders one product from a BalanceProductInfo. Non-zero positions pass the divider to
        // setMarginLeft, so only the first row keeps the default divider.
        View productOrderLayout = this.inflate(
                R.layout.public_product_info_item, null);
        if (position != 0) {
            View divider = productOrderLayout.findViewById(R.id.info_divider_one);
            this.setMarginLeft(divider);
        }
        TextView productName = (TextView) productOrderLayout
                .findViewById(R.id.public_item_product_name);
        productName.setText(productInfo.getGoodsName());

        TextView productPrice = (TextView) productOrderLayout
                .findViewById(R.id.public_item_product_price);
        String price;
        // Prices containing "E", in exponent form such as "1.2E4", go through convertToNormal
        // before formatting. Others are trimmed and formatted directly.
        if (productInfo.getPrice().trim().contains("E")) {
            price = StringUtil.formatePrice(StringUtil.convertToNormal(productInfo.getPrice().trim()));
        } else {
            price = StringUtil.formatePrice(productInfo.getPrice().trim());
        }
        productPrice.setText(this.getString(R.string.price_flag) + price);

        TextView productNum = (TextView) productOrderLayout
                .findViewById(R.id.public_item_product_num);
        productNum.setText(this.getString(R.string.cart_quntity_flag, productInfo.getNum()));

        TextView tvReturn = (TextView) productOrderLayout.findViewById(R.id.public_item_product_return);
        if (TextUtils.isEmpty(productInfo.getReturnInfo())) {
            tvReturn.setVisibility(View.GONE);
        } else {
            tvReturn.setVisibility(View.VISIBLE);
            tvReturn.setText(productInfo.getReturnInfo());
            // The return-policy label is marked selected unless its text contains "不支持" (not
            // supported), and it is hidden when the text is empty.
            tvReturn.setSelected(!productInfo.getReturnInfo().contains("不支持"));
        }

        ImageView productImg = (ImageView) productOrderLayout
                .findViewById(R.id.public_item_product_img);
        // Image URLs come from the product code. The small default background shows until loading
        // finishes or if it fails.
        String url = SearchUtil.getProducturl(productInfo.getProductCode());
        this.loadImage(url, productImg, R.drawable.default_background_small);

        return productOrderLayout;
    }

    /**
     * 纵向布局的商品（配送信息数据）
     */
    private View getVerticalProductView(
            Map<String, JSONDataHolder> productInfo, int position) {
        // Same row as the BalanceProductInfo version, but it reads "productName", "itemPrice",
        // "quantity" and "partNumber" from delivery data. Price here gets no exponent conversion.
        View productOrderLayout = this.inflate(
                R.layout.public_product_info_item, null);
        if (position != 0) {
            View divider = productOrderLayout.findViewById(R.id.info_divider_one);
            this.setMarginLeft(divider);
        }
        TextView productName = (TextView) productOrderLayout
                .findViewById(R.id.public_item_product_name);
        productName.setText(productInfo.get("productName").getString());

        TextView productPrice = (TextView) productOrderLayout
                .findViewById(R.id.public_item_product_price);
        String price = StringUtil.formatePrice(productInfo.get("itemPrice").getString());
        productPrice.setText(this.getString(R.string.price_flag) + price);

        TextView productNum = (TextView) productOrderLayout
                .findViewById(R.id.public_item_product_num);
        productNum.setText(this.getString(R.string.cart_quntity_flag,
                productInfo.get("quantity").getString()));

        TextView tvReturn = (TextView) productOrderLayout.findViewById(R.id.public_item_product_return);
        String returnInfo = "";
        // "noReasonInfo" is optional; when it is absent the empty string hides the return label.
        if (productInfo.containsKey("noReasonInfo")) {
            returnInfo = productInfo.get("noReasonInfo").getString();
        }
        if (TextUtils.isEmpty(returnInfo)) {
            tvReturn.setVisibility(View.GONE);
        } else {
            tvReturn.setVisibility(View.VISIBLE);
            tvReturn.setText(returnInfo);
            tvReturn.setSelected(!returnInfo.contains("不支持"));
        }

        ImageView productImg = (ImageView) productOrderLayout
                .findViewById(R.id.public_item_product_img);
        String url = SearchUtil
                .getProducturl(productInfo.get("partNumber").getString());
        this.loadImage(url, productImg, R.drawable.default_background_small);

        return productOrderLayout;
    }

    /**
     * 水平布局的商品
     *
     * @param shopInfo 店铺信息
     */
    private View getHorizontalProductView(BalanceShopInfo shopInfo) {
        // Builds the horizontal strip from BalanceProductInfo items, showing at most three
        // thumbnails.
        List<BalanceProductInfo
                > productList = shopInfo.getProductInfoList();
        int productSize = productList.size();

        View productOrderLayout = this.inflate(
                R.layout.public_product_info_item_more, null);

        LinearLayout productListlayout = (LinearLayout) productOrderLayout
                .findViewById(R.id.product_layout_cart2);

        // 当前及更多布局显示与隐藏
        View moreProductIcon = productOrderLayout
                .findViewById(R.id.product_more_img);
        // The "more" icon and the total-count text appear only above three products. With exactly
        // three, all are shown and the count stays hidden.
        moreProductIcon.setVisibility(productSize > 3 ? View.VISIBLE : View.GONE);
        TextView tvProductNum = (TextView) productOrderLayout.findViewById(R.id.all_product_nums);
        tvProductNum.setVisibility(productSize > 3 ? View.VISIBLE : View.GONE);

        BalanceProductInfo
                productInfo = null;
        int productNum=0;
        // Sums item quantities, not the number of products. Quantities 1, 2, 1, 1, 3 give "共8件商品".
        // Each quantity must be an integer string, or Integer.valueOf throws.
        for (int i = 0; i < productSize; i++) { // 统计商品总件数
            productInfo = productList.get(i);
            String num = productInfo.getNum();
            productNum += Integer.valueOf(num);
        }
        tvProductNum.setText("共"+String.valueOf(productNum)+"件商品");

        // Only indices 0 to 2 get thumbnails; the break at 3 stops the loop for longer lists.
        for (int i = 0; i < productSize; i++) { // 最多显示3个，当超过3个时，提示“更多”
            if (i == 3)
                break;
            productInfo = productList.get(i);
            View productView = this.inflate(
                    R.layout.product_item_self_deliver, null);
            // 商品图标
            ImageView productImg = (ImageView) productView
                    .findViewById(R.id.public_item_product_img_more);
            String url = SearchUtil.getProducturl(productInfo
                    .getProductCode());
            this.loadImage(url, productImg);
            // 商品数量
            TextView tvNum = (TextView) productView.findViewById(R.id.product_item_more);
            String num = productInfo.getNum();
            // A quantity of exactly "1" hides the badge, and any other string such as "2" shows
            // "2件".
            if (!num.equals("1")) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num + "件");
            } else {
                tvNum.setVisibility(View.GONE);
            }
            productListlayout.addView(productView);
        }

        return productOrderLayout;
    }

    /**
     * 水平布局的商品
     */
    private View getHorizontalProductView(HashMap<String, JSONDataHolder> shopDeliveryInfo) {
        // Mirrors the BalanceProductInfo version, but reads items from the group's "itemsVoList"
        // and quantities from "quantity".
        List<Map<String, JSONDataHolder>> productList = shopDeliveryInfo.get("itemsVoList").getList();
        int productSize = productList.size();

        View productOrderLayout = this.inflate(
                R.layout.public_product_info_item_more, null);

        LinearLayout productListlayout = (LinearLayout) productOrderLayout
                .findViewById(R.id.product_layout_cart2);

        // 当前及更多布局显示与隐藏
        View moreProductIcon = productOrderLayout
                .findViewById(R.id.product_more_img);
        moreProductIcon.setVisibility(productSize > 3 ? View.VISIBLE : View.GONE);
        TextView tvProductNum = (TextView) productOrderLayout.findViewById(R.id.all_product_nums);
        tvProductNum.setVisibility(productSize > 3 ? View.VISIBLE : View.GONE);

        int productNum=0;
        for (int i = 0; i < productSize; i++) {
            Map<String, JSONDataHolder> productInfo = productList.get(i);
            String num = productInfo.get("quantity").getString();
            productNum += Integer.valueOf(num);
        }
        tvProductNum.setText("共"+String.valueOf(productNum)+"件商品");

        for (int i = 0; i < productSize; i++) { // 最多显示3个，当超过3个时，提示“更多”
            if (i == 3)
                break;
            Map<String, JSONDataHolder> productInfo = productList.get(i);
            View productView = this.inflate(
                    R.layout.product_item_self_deliver, null);
            // 商品图标
            ImageView productImg = (ImageView) productView
                    .findViewById(R.id.public_item_product_img_more);
            // Without "partNumber" the image is loaded from an empty URL string.
            String url = "";
            if (productInfo.containsKey("partNumber")) {
                url = SearchUtil.getProducturl(productInfo.get("partNumber").getString());
            }
            this.loadImage(url, productImg);
            // 商品数量
            TextView tvNum = (TextView) productView.findViewById(R.id.product_item_more);
            String num = productInfo.get("quantity").getString();
            if (!num.equals("1")) {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(num + "件");
            } else {
                tvNum.setVisibility(View.GONE);
            }
            productListlayout.addView(productView);
        }
        return productOrderLayout;
    }

    /**
     * Builds the date/time picker from the group's "dateVoList". Each date entry becomes "delDate
     * delWeek", and its "delTimeList" becomes the matching inner time list, so dateList and
     * timeList stay index-aligned.
     */
    private SelectDeliverTimeDialog createSelectDeliverTimeDialog(Map<String, JSONDataHolder> deliveryInfo, TextView deliveryPickTime) {
        // Reuses the row's current choice when its text has exactly three tokens, as in "week date
        // time". Any other token count falls back to the server defaults.
        String[] selectedDelivery = deliveryPickTime.getText().toString().split(" ");
        String selectedDate;
        String selectedTime;
        if (selectedDelivery.length == 3) {
            selectedDate = selectedDelivery[1];
            selectedTime = selectedDelivery[2];
        } else {
            selectedDate = deliveryInfo.get("defDelDate").getString();
            selectedTime = deliveryInfo.get("defDelTime").getString();
        }

        // The dialog's initial positions come from matching the selected date and time against
        // these lists.
        List<Map<String, JSONDataHolder>> dateMapList = deliveryInfo.get("dateVoList").getList();
        int dSize = dateMapList.size();
        int currentDatePos = 0;
        int currentTimePos = 0;
        List<String> dateList = new ArrayList<>();
        List<List<String>> timeList = new ArrayList();
        for (int i = 0; i < dSize; i++) {
            String date = dateMapList.get(i).get("delDate").getString();
            // If a date appears twice, the last match wins. Example: dates D1, D2 with D2 selected
            // and its time list T1, T2 with T2 selected gives positions 1 and 1.
            if (selectedDate.equals(date)) {
                currentDatePos = i;
            }
            dateList.add(date + " " + dateMapList.get(i).get("delWeek").getString());
            List<Map<String, JSONDataHolder>> dTimeList = dateMapList.get(i).get("delTimeList").getList();
            int tSize = dTimeList.size();
            List<String> tempTimeList = new ArrayList<>();
            for (int j = 0; j < tSize; j++) {
                String time = dTimeList.get(j).get("delTime").getString();
                // Time slots are matched only within the selected date's list. With no
                // match, both positions stay 0.
                if (selectedDate.equals(date) && selectedTime.equals(time)) {
                    currentTimePos = j;
                }
                tempTimeList.add(time);
            }
            timeList.add(tempTimeList);
        }
        // The dialog is returned without being shown, because the caller must attach the confirm
        // listener first.
        return new SelectDeliverTimeDialog(getContext(), dateList, timeList, currentDatePos, currentTimePos);
    }

    //获取安装时间回调
    private void getInstallTime(Map<String, JSONDataHolder> map) {
        // Reads each "installItemVo" entry and maps its "orderitemsId" to "defInstallDate".
        // Entries from several groups accumulate in the same map until the next getView.
        List<Map<String, JSONDataHolder>> timeList = map.get("installItemVo").getList();
        int size = timeList.size();
        for (int i = 0; i < size; i++) {
            Map<String, JSONDataHolder> item = timeList.get(i);
            String orderitemsId = item.get("orderitemsId").getString();
            String defInstallDate = item.get("defInstallDate").getString();
            mInstallTime.put(orderitemsId, defInstallDate);
        }
    }

    /**
     * Returns the live map, which getView replaces with a new instance on each rebuild, so callers
     * must not hold it across a rebuild.
     */
    public HashMap<String, String> getmInstallTime() {
        return mInstallTime;
    }

    /**
     * Keys are delivery-group positions and values are the raw dialog strings before the token
     * swap. Groups the user never changed are absent.
     */
    public HashMap<Integer, String> getDeliveryTime() {
        return mTimeCollect;
    }

    /**
     * Replaces the horizontal strip with a vertical list of every item, inserted at the same child
     * index. The index must be the strip's real position, or the section order shifts.
     */
    private void switchToVertical(final List<BalanceProductInfo> itemList, final View horizonView, final int index) {
        removeView(horizonView);
        final LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < itemList.size(); i++) {
            final View proView = getVerticalProductView(itemList.get(i), i);
            // Only the first row shows the collapse arrow and takes the tap, which removes the
            // vertical list and puts the original strip back at the same index.
            if (i == 0) {
                proView.findViewById(R.id.product_more_next_img).setVisibility(View.VISIBLE);
                proView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeView(layout);
                        addView(horizonView, index);
                    }
                });
            }
            layout.addView(proView);
        }
        // Uses the same index the strip was removed from. Removing first shifts later children
        // down by one, and inserting here shifts them back.
        addView(layout, index);
    }
    //index是此商品列表在当前布局中的索引
    private void switchToVerticalWithMerge(final List<Map<String, JSONDataHolder>> itemList, final View horizonView, final int index) {
        // Same expand-and-collapse logic as switchToVertical, but for delivery-group items.
        // Callers pass position*2+1 so each group's list reappears between the title or previous
        // time view and its own time view.
        removeView(horizonView);
        final LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);

        for (int i = 0; i < itemList.size(); i++) {
            final View proView = this.getVerticalProductView(itemList.get(i), i);
            if (i == 0) {
                proView.findViewById(R.id.product_more_next_img).setVisibility(View.VISIBLE);
                proView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeView(layout);
                        addView(horizonView, index);
                    }
                });
            }
            layout.addView(proView);
        }
        addView(layout, index);
    }

}
