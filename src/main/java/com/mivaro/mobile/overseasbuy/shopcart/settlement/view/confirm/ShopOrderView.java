/*
 * Base for the vertical sections of the order list. parserView records the owning
 * ShopOrderListView and then asks the subclass for its layout through getView. The helpers inflate
 * layouts, add children at full width (optionally with a top gap), indent dashed dividers and read
 * string resources. They also load images through the list view's ImageLoader, which works only
 * after parserView has stored the list view.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.view.confirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;

/**
 * <p>
 * 订单车头信息，产品信息，配送信息，订单备注
 * <p>
 */
public abstract class ShopOrderView extends LinearLayout {

    protected ShopOrderListView mShopOrderListView;
    protected LayoutInflater mLayoutInflater;


    public ShopOrderView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Final, so the list view is always stored before any subclass getView runs.
     */
    public final View parserView(ShopOrderListView shopOrderListView) {
        mShopOrderListView = shopOrderListView;
        return getView();
    }

    /**
     * @return 子类自己布局的view
     */
    protected abstract View getView();

    protected View inflate(int resource, ViewGroup root) {
        // With a null root this returns the inflated view unattached, ready for the add helpers.
        return mLayoutInflater.inflate(resource, root);
    }

    protected View inflate(int resource, ViewGroup root, boolean attachToRoot) {
        return mLayoutInflater.inflate(resource, root, attachToRoot);
    }

    /**
     * 宽占满 高自适应，线性布局中添加的元素宽占满的方法
     *
     * @param v
     */
    protected void addViewWidthMatch(View v) {
        addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 添加的View上方有空间
     *
     * @param v
     */
    protected void addViewMarginTop(View v) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.pub_margin_or_padding_space_fifteen), 0, 0);
        addView(v, lp);
    }


    /**
     * 设置左边有空隙的横线
     *
     * @param v
     */
    protected void setMarginLeft(View v) {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Replaces the view's layout params and background, indenting the dashed line from the
        // left.
        lp.setMargins(getResources().getDimensionPixelSize(R.dimen.ios_public_space_26px), 0, 0, 0);
        v.setBackgroundResource(R.drawable.line_imaginary);
        v.setLayoutParams(lp);
    }


    protected String getString(int id) {
        return getResources().getString(id);
    }

    protected String getString(int id, Object... formatArgs) {
        return getResources().getString(id, formatArgs);
    }

    protected void loadImage(String imageUrl, ImageView imageView) {
        mShopOrderListView.getImageLoader().loadImage(imageUrl, imageView);
    }

    protected void loadImage(String imageUrl, ImageView imageView, int loadingImageId) {
        mShopOrderListView.getImageLoader().loadImage(imageUrl, imageView, loadingImageId);
    }
}
