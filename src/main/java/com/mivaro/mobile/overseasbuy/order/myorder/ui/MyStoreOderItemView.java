/*
 * Wraps one inflated order-line layout and fills it from a MyStoreOrderItem. The constructor
 * inflates the layout and caches its child views in a ViewHolder. setStoreOrderItemData then
 * writes the product image, name, price and quantity, plus a status label mapped from a numeric
 * code. The isList flag, fixed at construction, decides whether the row shows its arrow or instead
 * becomes clickable and opens MyStoreOrderDetailActivity. setOmsOrderId and SetSource must be
 * called before setStoreOrderItemData and before any click, because both values are read from
 * fields at those moments.
 */
package com.mivaro.mobile.overseasbuy.order.myorder.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.myorder.model.MyStoreOrderItem;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

/**
 * The class extends no Android view type; the owner adds getView() to its own layout, and this
 * object acts as the click listener for that root view.
 */
public class MyStoreOderItemView implements View.OnClickListener
{

    private View productView;

    private Context mContext;

    private MyStoreOrderItem storeItemData;

    private String omsOrderId;

    /**
     * True for list rows, which show the next arrow and get no click listener; false hides the
     * arrow and makes the row clickable.
     */
    private boolean isList;

    private ImageLoader mImageLoader;

    private ViewHolder holder;

    private String source;

    /*
     * 构造方法,实例化商品明细控件
     */
    public MyStoreOderItemView(Context context, boolean flag, ImageLoader loader) {
        mContext = context;
        // Inflating with a null root means the root's layout attributes only take effect once the
        // owner adds it to a parent; the cast requires the layout root to be a LinearLayout.
        productView =
                (LinearLayout) ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.layout_store_order_item_view, null);
        isList = flag;
        mImageLoader = loader;
        holder = new ViewHolder();
        // Runs after isList is assigned, since initComponet reads it to choose the arrow's
        // visibility.
        initComponet();
    }

    /*
     * 初始化组件
     */
    private void initComponet() {
        holder.layoutShop = (LinearLayout) productView.findViewById(R.id.layout_order_shop);
        holder.iconShopType = (ImageView) productView.findViewById(R.id.view_shop_type);
        holder.viewShopName = (TextView) productView.findViewById(R.id.view_shop_name);

        holder.iconShopNext = (ImageView) productView.findViewById(R.id.view_shop_arrow);
        holder.viewShopState = (TextView) productView.findViewById(R.id.view_shop_order_status);

        holder.layoutProduct = (LinearLayout) productView.findViewById(R.id.layout_product_icon);
        holder.iconProduct = (ImageView) productView.findViewById(R.id.view_product_icon);
        holder.viewProductName = (TextView) productView.findViewById(R.id.view_product_name);
        holder.viewProductPrice = (TextView) productView.findViewById(R.id.view_prodcut_price);
        holder.viewProductQuantity = (TextView) productView.findViewById(R.id.view_prodcut_quantity);

        holder.viewProductNext = (ImageView) productView.findViewById(R.id.view_product_next);

        if (isList) {
            holder.viewProductNext.setVisibility(View.VISIBLE);
        } else {
            holder.viewProductNext.setVisibility(View.GONE);
        }

    }

    /*
     * 动态设置ui显示数据
     */
    public void setStoreOrderItemData(MyStoreOrderItem itemData) {
        storeItemData = itemData;
        // Copies this view's omsOrderId into the item, so setOmsOrderId must come first; otherwise
        // the item gets the field's current value, which is null on a fresh instance.
        storeItemData.setOmsOrderId(omsOrderId);
        showOrderItemProduct();
    }

    private void showOrderItemProduct() {

        holder.iconShopType.setVisibility(View.GONE);

        String productCode = storeItemData.getCommodityCode();

        // A null or empty commodity code skips the image load, leaving whatever the ImageView
        // already shows.
        if (null != productCode && !"".equals(productCode)) {
            String imageURL = "";
            // Passes "160" when the high-quality setting is on and "100" otherwise; the other
            // arguments to ImageURIBuilder are the same in both branches.
            if (SuningFunctionUtils.isGetHighQuality()) {
                imageURL = ImageURIBuilder.buildImgURI(productCode, 1, "160");
            } else {
                imageURL = ImageURIBuilder.buildImgURI(productCode, 1, "100");
            }
            if (!TextUtils.isEmpty(imageURL)) {

                mImageLoader.loadImage(imageURL, holder.iconProduct);
            }
        }

        holder.viewShopName.setText(mContext.getResources().getString(R.string.order_shop_name));
        holder.viewProductName.setText(storeItemData.getCommodityName());
        // The unit price is shown exactly as the model returns it, after the ￥ sign, while the
        // quantity goes through StringUtil.formateNum.
        holder.viewProductPrice.setText("￥" + storeItemData.getUnitPrice());
        holder.viewProductQuantity.setText(StringUtil.getString(R.string.number)
                + StringUtil.formateNum(storeItemData.getSaleCount()));
        holder.viewShopState.setText(getOrderStatus(storeItemData.getOrderItemStatus()));

        // Only detail-mode rows register this object as the click listener; list rows get no
        // listener here.
        if (!isList) {
            productView.setOnClickListener(this);
        }

    }

    /**
     * Maps a numeric status string to a label. For example "10" gives submitted_text, and "58" and
     * "75" both give return_completed. An unlisted number such as "99" falls to default and
     * returns the empty string, and a non-numeric value like "abc" throws NumberFormatException
     * inside the try and also yields "".
     */
    private String getOrderStatus(String status) {
        String orderStatus = "";
        if (TextUtils.isEmpty(status)) {
            orderStatus = "";
        } else {
            try {
                int statusInt = Integer.parseInt(status);
                switch (statusInt) {

                    case 10:
                        orderStatus = mContext.getResources().getString(R.string.submitted_text);
                        break;

                    case 12:
                        orderStatus = mContext.getResources().getString(R.string.exception_handling);
                        break;

                    case 15:
                        orderStatus = mContext.getResources().getString(R.string.return_manageing);
                        break;

                    case 20:
                        orderStatus = mContext.getResources().getString(R.string.processed_text);
                        break;

                    case 30:
                        orderStatus = mContext.getResources().getString(R.string.already_in_force);
                        break;

                    case 40:
                        orderStatus = mContext.getResources().getString(R.string.inventories_text);
                        break;

                    case 50:
                        orderStatus = mContext.getResources().getString(R.string.cash_on_delivery_paymented);
                        break;

                    case 58:
                    case 75:
                        orderStatus = mContext.getResources().getString(R.string.return_completed);
                        break;

                    case 60:
                        orderStatus = mContext.getResources().getString(R.string.completed_tetx);
                        break;

                    case 70:
                        orderStatus = mContext.getResources().getString(R.string.refuse_to_return);
                        break;

                    case 80:
                        orderStatus = mContext.getResources().getString(R.string.pub_cancel);
                        break;

                    default:
                        break;
                }
            } catch (Exception ex) {
                orderStatus = "";
            }
        }
        return orderStatus;
    }

    /*
     * 获取封装对象的视图
     */
    public View getView() {
        return productView;
    }

    @Override
    public void onClick(View v) {
        // Only a click whose view id is layout_product_icon opens the detail page; every other id
        // is ignored.
        switch (v.getId()) {
        // 产品图片跳转事件:跳转至店铺商品订单详情页面
            case R.id.layout_product_icon:
                enterStoreOrderDetail();
                break;
            default:
                break;
        }
    }

    private void enterStoreOrderDetail() {
        // The extra keys omsOrderId, sourceId, omsStatus and omsOrderItemId are the ones
        // MyStoreOrderDetailActivity.dealData reads back, so renaming a key on one side breaks the
        // hand-off.
        Intent intent = new Intent();
        intent.setClass(mContext, MyStoreOrderDetailActivity.class);
        intent.putExtra("omsOrderId", omsOrderId);
        intent.putExtra("sourceId", source);
        intent.putExtra("omsStatus", storeItemData.getOrderItemStatus());
        intent.putExtra("omsOrderItemId", storeItemData.getOmsOrderItemId());
        mContext.startActivity(intent);
    }

    /**
     * Must be set before setStoreOrderItemData, which pushes it into the item, and before any
     * click, which puts it in the intent.
     */
    public void setOmsOrderId(String omsOrderId) {
        this.omsOrderId = omsOrderId;
    }

    public void SetSource(String idSource) {
        source = idSource;
    }

    /*
     * 保存UI控件
     */
    class ViewHolder
    {
        /**
         * Child views are looked up once in initComponet and reused on every refresh, avoiding
         * repeated findViewById calls.
         */
        LinearLayout layoutShop;

        ImageView iconShopType;

        TextView viewShopName;

        TextView viewShopState;

        ImageView iconShopNext;

        LinearLayout layoutProduct;

        ImageView iconProduct;

        TextView viewProductName;

        TextView viewProductPrice;

        TextView viewProductQuantity;

        ImageView viewProductNext;

    }
}
