/*
 * Adapts a list of product floors to the two-level StickyListView. Each floor is one group whose
 * header shows either a bold coloured title or a banner image. Below it sits exactly one child
 * row: a two-column grid filled by ProductListFloorChildAdapter from that floor's products. The
 * pinned header at the top of the list is not a recycled row; onStickyViewScrolled fills it
 * through the same setGroupData logic, using the sticky view's own child ids.
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.ProductDomain;
import com.mivaro.mobile.overseasbuy.promotion.lianban.model.ProductListFloor;
import com.mivaro.mobile.overseasbuy.promotion.lianban.model.RowHeadDomain;
import com.mivaro.mobile.overseasbuy.promotion.lianban.view.StickyListView;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.MyGridView;

import java.util.ArrayList;

/**
 * 一级列表
 *
 */
public class ProductListFloorAdapter extends StickyListView.StickyListAdapter {

    private BaseFragmentActivity mActivity;
    /**
     * This is the list passed in by the activity, used directly. Its size is the group count and
     * its indexes are the group positions.
     */
    private ArrayList<ProductListFloor> mFloorList;
    private ImageLoader mImageLoader;


    public ProductListFloorAdapter(BaseFragmentActivity activity,
                                   ArrayList<ProductListFloor> floorList, ImageLoader imageLoader) {
        mActivity = activity;
        mFloorList = floorList;
        mImageLoader = imageLoader;
    }

    @Override
    public int getGroupCount() {
        return mFloorList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // There is always exactly one child per floor, because one grid row holds all of that
        // floor's products.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mFloorList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // childPosition is always 0 given the single child, so this returns the floor's first
        // product, not the grid.
        return mFloorList.get(groupPosition).productList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        // This is the holder pattern: views are looked up once per inflated row and reused through
        // the tag on later recycles.
        if (convertView == null) {
            groupViewHolder = new GroupViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(
                    R.layout.adv_expandable_footer, null);
            groupViewHolder.tvFloorName = (TextView) convertView
                    .findViewById(R.id.floor_name);
            groupViewHolder.vFloorLogo = convertView
                    .findViewById(R.id.floor_name_logo);
            groupViewHolder.ivFloorImg = (ImageView) convertView.findViewById(R.id.floor_image_iv);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        setGroupData(groupViewHolder, mFloorList.get(groupPosition).rowHead);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            childViewHolder = new ChildViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.lianban_list_view, null);

            childViewHolder.gvProduct = (MyGridView) convertView.findViewById(R.id.gridview);

            // The column count is set only when the row is inflated; recycled rows keep it.
            childViewHolder.gvProduct.setNumColumns(2);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        setProductList(childViewHolder, mFloorList.get(groupPosition).productList);

        return convertView;

    }


    @Override
    public void onStickyViewScrolled(View stickyView, int groupPosition) {
        // A fresh holder is built on every call, since the sticky view uses different ids (mark_*)
        // from the list's group rows (floor_*).
        GroupViewHolder stickViewHolder = new GroupViewHolder();
        stickViewHolder.tvFloorName = (TextView) stickyView.findViewById(R.id.mark_name_tv);
        stickViewHolder.vFloorLogo = stickyView.findViewById(R.id.mark_name_logo);
        stickViewHolder.ivFloorImg = (ImageView) stickyView.findViewById(R.id.mark_image_iv);
        setGroupData(stickViewHolder, mFloorList.get(groupPosition).rowHead);
    }

    /***
     * 展示组头数据
     *
     * @param rowHead
     */
    private void setGroupData(GroupViewHolder holder, RowHeadDomain rowHead) {
        // Text mode is restored first because a recycled header may have been left in image mode.
        // With a null rowHead, the header keeps whatever text the recycled view last showed.
        showGroupTextAndImgVisible(holder, true);
        if (rowHead == null) {
            return;
        }

        // A title takes precedence over a background image. If both are empty, the header stays in
        // text mode with its previous content.
        if (!TextUtils.isEmpty(rowHead.title)) {
            setGroupText(holder, rowHead.title);
            setGroupTextColor(holder, rowHead.bgColor);
        } else if (!TextUtils.isEmpty(rowHead.bgImg)) {
            showGroupTextAndImgVisible(holder, false);
            setGroupImg(holder, rowHead.bgImg);
        }
    }

    private void showGroupTextAndImgVisible(GroupViewHolder holder, boolean isShowText) {
        // The title and logo are shown together, and the image takes their place when isShowText
        // is false.
        holder.tvFloorName.setVisibility(isShowText ? View.VISIBLE : View.GONE);
        holder.vFloorLogo.setVisibility(isShowText ? View.VISIBLE : View.GONE);
        holder.ivFloorImg.setVisibility(isShowText ? View.GONE : View.VISIBLE);
    }

    /***
     * 设置Group 文字内容，并使之变加粗
     *
     * @param text
     */
    private void setGroupText(GroupViewHolder holder, String text) {
        holder.tvFloorName.setText(text);
        // Fake bold is set on the TextView's Paint rather than by changing the typeface.
        holder.tvFloorName.getPaint().setFakeBoldText(true);
    }

    /***
     * 设置颜色,需要设置文字颜色和背景颜色
     *
     * @param textColor
     */
    private void setGroupTextColor(GroupViewHolder holder, String textColor) {
        if (TextUtils.isEmpty(textColor)) {
            // An empty colour falls back to this default. Any other string goes to
            // Color.parseColor, which throws IllegalArgumentException on an unparseable value.
            textColor = "#f35824";
        }
        holder.tvFloorName.setTextColor(Color.parseColor(textColor));
        // The same colour tints both the title text and the logo bar's background.
        holder.vFloorLogo.setBackgroundColor(Color.parseColor(textColor));
    }

    /***
     * 设置GroupImg 图片内容
     *
     * @param imgUrl
     */
    private void setGroupImg(GroupViewHolder holder, String imgUrl) {
        // The placeholder drawable is shown until the banner URL finishes loading.
        mImageLoader.loadImage(imgUrl, holder.ivFloorImg, R.drawable.default_background_small);

    }


    private static class GroupViewHolder {
        TextView tvFloorName;
        View vFloorLogo;
        ImageView ivFloorImg;
    }

    /***
     * 设置商品内容
     *
     * @param childViewHolder
     * @param productList
     */
    private void setProductList(ChildViewHolder childViewHolder,
                                ArrayList<ProductDomain> productList) {
        // A recycled grid keeps its child adapter, and only the product list is swapped in. This
        // relies on the grid only ever holding a ProductListFloorChildAdapter, as the cast
        // requires.
        ListAdapter adapter = childViewHolder.gvProduct.getAdapter();
        if (adapter == null) {
            adapter = new ProductListFloorChildAdapter(mActivity, productList,mImageLoader);
            childViewHolder.gvProduct.setAdapter(adapter);
        } else {
            ((ProductListFloorChildAdapter) adapter).setData(productList);
        }
    }

    private static class ChildViewHolder {
        MyGridView gvProduct;
    }


}
