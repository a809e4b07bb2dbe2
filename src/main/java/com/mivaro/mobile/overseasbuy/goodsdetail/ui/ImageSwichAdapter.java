/*
 * Adapter for a row of product image thumbnails. It has mImageNum items, and each image URL is
 * built from the product code, the 1-based image index and size "160", then loaded with a
 * placeholder. The item at selectPos gets a highlight background, and setSelectPos moves the
 * highlight and redraws.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

/**
 * 网络适配器：商品图片
 */
public class ImageSwichAdapter extends BaseAdapter {

    private ImageLoader mImageLoader;
    private Context mContext;
    private String mProductCode;
    private int mImageNum;
    private int selectPos = 0;

    public ImageSwichAdapter(Context context, int imageNum, String productCode,
                             ImageLoader imageLoader) {
        this.mContext = context;
        this.mImageNum = imageNum;
        this.mProductCode = productCode;
        this.mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        return mImageNum;
    }

    @Override
    public Object getItem(int position) {
        // Items carry no data object; callers work from the position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(mContext, R.layout.item_detail_img, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.item_detail_image);
            holder.mFrameLayout = (FrameLayout)convertView.findViewById(R.id.goods_img_sel_bac);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String imageUrl = ImageURIBuilder.buildImgURI(mProductCode,position + 1,"160");
        if(position == selectPos){
            holder.mFrameLayout.setBackgroundResource(R.drawable.goods_img_selected);
        }else{
            holder.mFrameLayout.setBackgroundDrawable(null);
        }
        mImageLoader.loadImage(imageUrl, holder.imageView,
                R.drawable.default_backgroud);
        return convertView;
    }

    /**
     * The highlight moves on the next redraw, which notifyDataSetChanged triggers.
     */
    public void setSelectPos(int pos) {
        selectPos = pos;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        ImageView imageView;
        FrameLayout mFrameLayout;
    }
}
