/*
 * Feeds image thumbnails to an adapter view and marks one of them as selected. Each row loads its
 * URL through the shared ImageLoader with a default placeholder. setSelectPos moves the highlight
 * and redraws the rows, and recycled rows keep their views in a ViewHolder tag.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

public class ImageUrlSwichAdapter extends BaseAdapter {

    private Context mContext;
    private int mImageNum;
    private ArrayList<String> urlList;
    private ImageLoader mImageLoader;

    private int selectPos = 0;

    public ImageUrlSwichAdapter(Context context, int num,ArrayList<String> list,ImageLoader imageLoader) {
        mContext = context;
        mImageNum = num;
        urlList=list;
        mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // The row count comes from the num argument, not the list size, so num must not exceed
        // urlList's size or getView will read past its end.
        return mImageNum;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_detail_img, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_detail_image);
            holder.mFrameLayout = (FrameLayout) convertView.findViewById(R.id.goods_img_sel_bac);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imageUrl=urlList.get(position);
        // The background is cleared on every other row because a recycled row may still carry the
        // highlight from an earlier position.
        if(position==selectPos){
            holder.mFrameLayout.setBackgroundResource(R.drawable.goods_img_selected);
        }else{
            holder.mFrameLayout.setBackgroundDrawable(null);
        }
        mImageLoader.loadImage(imageUrl, holder.imageView, R.drawable.default_backgroud);
        return convertView;
    }

    static class ViewHolder {
        ImageView imageView;
        FrameLayout mFrameLayout;
    }

    /**
     * Stores the new selected position and calls notifyDataSetChanged so every visible row redraws
     * its highlight; for example setSelectPos(2) highlights the third thumbnail only.
     */
    public void setSelectPos(int pos){
        selectPos = pos;
        notifyDataSetChanged();
    }
}
