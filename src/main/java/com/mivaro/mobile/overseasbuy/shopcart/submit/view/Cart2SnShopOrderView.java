/*
 * Builds the order-submission block for one shop: a header with the shop name and delivery fee, a
 * product section, and a delivery or pick-up time row. getView runs once, with mShopInfo and
 * mProductInfoList already set, and adds the title before the product and time rows. Several
 * products appear as a thumbnail strip that expands in place into a full vertical list and
 * collapses back again; a single product goes straight to a full row. In ship mode the time row
 * opens a date-and-slot picker whose confirmation sends a save request and, on a success message,
 * rewrites the row text; in pick-up mode a tap only shows a toast.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.ui.SelectDeliverTimeDialog;
import com.mivaro.mobile.overseasbuy.shopcart.submit.config.Cart2Constants;
import com.mivaro.mobile.overseasbuy.shopcart.submit.logical.SaveDeliAndInstallInfoProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.List;

public class Cart2SnShopOrderView extends Cart2ShopOrderView {

    /**
     * Kept so that switchToVertical can create its container layout when a click happens.
     */
    private Context mContext;
    /**
     * Chooses the time-row behaviour in getAttachViewMergeNone and is passed on to
     * getSelectedArrivalTime; true means delivery, false means pick-up.
     */
    private boolean mIsShip;

    public Cart2SnShopOrderView(Context context, boolean shipMode) {
        super(context);
        mIsShip = shipMode;// 如果是自提 这个值为false;

        mContext = context;
    }

    @Override
    protected View getView() {
        // With no shop or no products nothing is added, so the view stays empty instead of failing
        // on the title or on the later get(0).
        if (mShopInfo == null || mProductInfoList == null || mProductInfoList.isEmpty()) {
            return this;
        }
        // 创建并添加标题信息
        createTitleView();

        // 创建并添加商品列表
        // 创建并添加送达时间、预计提货时间
        createProductListViewAndTimeView();

        return this;
    }

    private void createTitleView() {
        View shopTitlNormalView = inflate(R.layout.list_gtrans_item_top, null);
        ImageView shopIcon = (ImageView) shopTitlNormalView.findViewById(R.id.iv_shop);
        shopIcon.setBackgroundResource(R.drawable.icon_suning_service);
        shopIcon.setVisibility(View.VISIBLE);

        TextView shopName = (TextView) shopTitlNormalView.findViewById(R.id.shopname);
        shopName.setText(mShopInfo.shopName);

        final TextView promtInfo = (TextView) shopTitlNormalView.findViewById(R.id.yf);
        // An empty fee, or one that parses to zero such as "0.00", shows the free-shipping text;
        // any other value is price-formatted into the fare string.
        if (TextUtils.isEmpty(mShopInfo.shopDeliveryFee) || Double.parseDouble(mShopInfo.shopDeliveryFee) == 0.0) {// 说明不收运费
            promtInfo.setText(getString(R.string.free_fare));
        } else {
            String shopDeliveryFee = StringUtil.formatePrice(mShopInfo.shopDeliveryFee);
            promtInfo.setText(getString(R.string.fare_rmb, shopDeliveryFee));
        }

        final TextView tvMerge = (TextView) shopTitlNormalView.findViewById(R.id.tv_merge);
        // The merge indicator in the shared header layout is always hidden in this view.
        tvMerge.setVisibility(GONE);

        addViewMarginTop(shopTitlNormalView);
    }

    private void createProductListViewAndTimeView() {
        // 商品
        if (mProductInfoList.size() > 1) {
            // In this case should create a horizontal listing of products
            final View productHorizonView = getHorizontalProductView();
            // The whole strip is clickable; a click replaces it with the expanded list at child
            // index 1, and the same index is used to put the strip back on collapse.
            productHorizonView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchToVertical(productHorizonView, 1);
                }

            });
            addViewWidthMatch(productHorizonView);

        } else {
            // A single product is shown directly as a full row with name, price and quantity, and
            // has no expand or collapse control.
            final View productVerticalView = getVerticalProductView(0);
            addViewWidthMatch(productVerticalView);
        }

        // 送达时间
        View deliveryTimeView = getAttachViewMergeNone(0);
        // The time row is built from the first product's delivery data only, even when several
        // products are listed.
        addViewWidthMatch(deliveryTimeView);
    }

    /**
     * Shows at most three thumbnails; with more than three products an arrow and the summed
     * quantity of all products are also shown. Example: quantities 2, 1, 1 and 3 give four
     * products, three thumbnails and a total of 7.
     */
    private View getHorizontalProductView() {
        int productsNum = mProductInfoList.size();
        // In this case should create a horizontal listing of products
        View horizionLayout = inflate(R.layout.public_product_info_item_more, null);
        LinearLayout productHorizonMoreView = (LinearLayout) horizionLayout.findViewById(R.id.product_layout_cart2);
        View productMoreImg = horizionLayout.findViewById(R.id.product_more_img);

        TextView productAllNumTv = (TextView) horizionLayout.findViewById(R.id.all_product_nums);
        if (productsNum > 3) {
            productMoreImg.setVisibility(View.VISIBLE);
            productAllNumTv.setVisibility(View.VISIBLE);
            int allProductNum = 0;
            for (int i = 0; i < productsNum; i++) {
                allProductNum += mProductInfoList.get(i).cmmdtyQty;
            }
            productAllNumTv.setText(getString(R.string.act_cart2_opm_num, String.valueOf(allProductNum)));
        } else {
            productMoreImg.setVisibility(View.GONE);
            productAllNumTv.setVisibility(View.GONE);
        }

        // The j != 3 bound stops after the third thumbnail, matching the more-than-three check
        // above.
        for (int j = 0; j < productsNum && j != 3; j++) {
            final Cart2ProductInfo product = mProductInfoList.get(j);
            View productSubItem = inflate(R.layout.product_item_self_deliver, null);

            ImageView imageView = (ImageView) productSubItem.findViewById(R.id.public_item_product_img_more);

            String url = SearchUtil.getProducturl(product.cmmdtyCode);

            loadImage(url, imageView);

            TextView productNumTv = (TextView) productSubItem.findViewById(R.id.product_item_more);
            // The quantity badge is hidden for a single unit and shown with the count for any
            // other quantity.
            if (product.cmmdtyQty == 1) {
                productNumTv.setVisibility(View.GONE);
            } else {
                productNumTv.setVisibility(View.VISIBLE);
                productNumTv.setText(
                        getString(R.string.act_cart2_opm_pnum, Integer.valueOf(product.cmmdtyQty)));
            }

            productHorizonMoreView.addView(productSubItem);
        }
        return horizionLayout;
    }

    private View getVerticalProductView(int index) {
        final Cart2ProductInfo productInfo = mProductInfoList.get(index);
        View productVertical = inflate(R.layout.public_product_info_item, null);

        // Rows after the first get their divider indented through setMarginLeft; the first row
        // keeps the default divider.
        if (index != 0) {
            View productDivider = productVertical.findViewById(R.id.info_divider_one);
            setMarginLeft(productDivider);
        }


        TextView productNameTv = ((TextView) productVertical.findViewById(R.id.public_item_product_name));
        productNameTv.setText(productInfo.cmmdtyName);

        TextView productPriceTv = ((TextView) productVertical
                .findViewById(R.id.public_item_product_price));
        String salePrice;
        if (productInfo.salesPrice.contains("E")) {
            // SalePrice is sometimes in scientific notations, for
            // example 1.0E-6
            salePrice = StringUtil.formatePrice(StringUtil.convertToNormal(productInfo.salesPrice));
        } else {
            salePrice = StringUtil.formatePrice(productInfo.salesPrice);
        }
        productPriceTv.setText(getString(R.string.price_flag) + salePrice);

        TextView productNumTv = ((TextView) productVertical.findViewById(R.id.public_item_product_num));
        productNumTv.setText(
                getString(R.string.cart_quntity_flag, Integer.valueOf(productInfo.cmmdtyQty)));

        ImageView imageView = (ImageView) productVertical.findViewById(R.id.public_item_product_img);

        String url = SearchUtil.getProducturl(productInfo.cmmdtyCode);

        // Unlike the thumbnails in the strip, this row passes a placeholder drawable to loadImage.
        loadImage(url, imageView, R.drawable.default_background_small);
        return productVertical;
    }

    /**
     * Builds the time row for product i; the only caller passes 0.
     */
    private View getAttachViewMergeNone(int i) {
        final Cart2ProductInfo productInfo = mProductInfoList.get(i);

        final View deliverTimeAttachView = inflate(R.layout.self_product_merge_zero, null);

        final TextView deliverTimeTextView = (TextView) deliverTimeAttachView.findViewById(R.id.deliver_time_tv);

        ImageView calendarImageView = (ImageView) deliverTimeAttachView.findViewById(R.id.merge_zero_rili);
        ImageView pickUpImageView = (ImageView) deliverTimeAttachView.findViewById(R.id.self_pick_up_tip);
        TextView infoTextView = (TextView) deliverTimeAttachView.findViewById(R.id.yuji_songda);

        // The date list has to be parsed here, before the click handler and
        // createSelectDeliverTimeDialog read availableDeliverDateList and
        // availableDeliverTimeList.
        productInfo.parseAvailableDeliverDateList();

        if (mIsShip) {
            infoTextView.setText("预计送达时间");
            calendarImageView.setVisibility(View.VISIBLE);
            pickUpImageView.setVisibility(View.GONE);
            final String withTitleInfo = productInfo.getSelectedArrivalTime(mIsShip);
            deliverTimeTextView.setText(withTitleInfo);
            deliverTimeAttachView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no parsed dates the click does nothing, so no picker is created from
                    // empty lists.
                    if (productInfo.availableDeliverDateList != null && !productInfo.availableDeliverDateList.isEmpty()) {
                        SelectDeliverTimeDialog selectDeliverTimeDialog = createSelectDeliverTimeDialog(productInfo, deliverTimeTextView);
                        selectDeliverTimeDialog
                                .setOnConfirmListener(new SelectDeliverTimeDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm(String time) {
                                        final String finalTime = time;
                                        // The picker result is split on spaces and its first two
                                        // tokens are swapped for display. Example: "A B C" is
                                        // shown as "B A C", and createSelectDeliverTimeDialog
                                        // swaps them back to find the entries to preselect.
                                        String[] times = time.split(" ");
                                        final String dataTime = times[1] + " " + times[0] + " " + times[2];
                                        // The handler is bound to the main looper, so the text
                                        // update on success runs on the UI thread; any other
                                        // message code leaves the row text unchanged.
                                        SaveDeliAndInstallInfoProcessor saveDeliInfoProcessor = new SaveDeliAndInstallInfoProcessor(
                                                new Handler(getContext().getMainLooper()) {
                                                    @Override
                                                    public void handleMessage(Message msg) {
                                                        super.handleMessage(msg);
                                                        switch (msg.what) {
                                                            case Cart2Constants.MSG_SAVE_DELI_AND_INSTALL_SUCCESS:
                                                                deliverTimeTextView.setText(dataTime);
                                                                break;
                                                        }
                                                    }
                                                });
                                        // The save request is built from the unmodified picker
                                        // string, not from the swapped display text.
                                        saveDeliInfoProcessor.request("0",
                                                productInfo.getDeliveryAndInstallInfo(finalTime));
                                    }
                                });
                        StatisticsTools.setClickEvent("1211421");
                    }
                }
            });
        } else {
            infoTextView.setText("预计到货时间");
            pickUpImageView.setVisibility(View.VISIBLE);
            calendarImageView.setVisibility(View.GONE);
            // In pick-up mode the arrival text stays fixed; a tap only shows a toast explaining
            // store pick-up and the SMS notice, then logs a click event.
            deliverTimeTextView.setText(productInfo.getSelectedArrivalTime(mIsShip));
            deliverTimeAttachView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showMessage("商品送达至门店后七日内提货，准确送达时间将短信通知您");
                    StatisticsTools.setClickEvent("1211424");
                }
            });

        }

        return deliverTimeAttachView;
    }

    /**
     * Replaces the thumbnail strip with a vertical LinearLayout that holds one row per product and
     * is inserted at index. Only the first row shows the next arrow and handles clicks: clicking
     * it removes the list and reinserts the original strip at the same index. The strip view is
     * reused on every toggle, while the list is rebuilt each time it expands.
     */
    private void switchToVertical(final View horizonView, final int index) {
        removeView(horizonView);
        final LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < mProductInfoList.size(); i++) {
            View proView = getVerticalProductView(i);
            if (i == 0) {
                View productMoreImg = proView.findViewById(R.id.product_more_next_img);
                productMoreImg.setVisibility(View.VISIBLE);
                proView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Cart2SnShopOrderView.this.removeView(layout);
                        Cart2SnShopOrderView.this.addView(horizonView, index);

                    }
                });
            }

            layout.addView(proView);
        }

        addView(layout, index);
    }

    /**
     * Works out which date and slot to preselect from the row's current text. Example: the text "B
     * A C" gives lastDate "A B" and lastHour "C"; if "A B" is the third entry of
     * availableDeliverDateList, the slot group at index 2 is searched for "C".
     */
    private SelectDeliverTimeDialog createSelectDeliverTimeDialog(Cart2ProductInfo productInfo, TextView deliverTimeTextView) {
        String lastTime = deliverTimeTextView.getText().toString();
        String[] lastTimeArgs = lastTime.split(" ");

        String lastDate = "";
        String lastHour = "";

        // Text that does not split into exactly three tokens leaves both keys empty, so both
        // positions default to 0.
        if (3 == lastTimeArgs.length) {
            lastDate = lastTimeArgs[1] + " " + lastTimeArgs[0];
            lastHour = lastTimeArgs[2];
        }
        int curDatePosition = 0;//当前日期在可选日期的位置，默认first
        for (int i = 0; i < productInfo.availableDeliverDateList.size(); i++) {
            if (lastDate.equals(productInfo.availableDeliverDateList.get(i))) {
                curDatePosition = i;
                break;
            }
        }

        int curHourPosition = 0;//当前时间在可选时段的位置，默认first
        // The size check keeps the slot lookup inside availableDeliverTimeList when it has fewer
        // groups than there are dates; in that case the slot stays at the first.
        if (productInfo.availableDeliverTimeList.size() > curDatePosition) {
            List<String> strings = productInfo.availableDeliverTimeList.get(curDatePosition);
            for (int i = 0; i < strings.size(); i++) {
                if (lastHour.equals(strings.get(i))) {
                    curHourPosition = i;
                    break;
                }
            }
        }

        return new SelectDeliverTimeDialog(getContext(),
                productInfo.availableDeliverDateList,
                productInfo.availableDeliverTimeList,
                curDatePosition,
                curHourPosition);
    }
}
