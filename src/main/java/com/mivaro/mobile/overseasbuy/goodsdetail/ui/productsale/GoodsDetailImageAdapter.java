/*
 * Supplies the cells of a Gallery that pages through one product's images.
 * notifyDataSetChanged(int, String) sets the count and product code together, and each position p
 * loads image p + 1 at size "400". A loaded bitmap is shown center-cropped in its cell and, when
 * mIvImageShow is non-null, copied there as well. A failed load or an empty URL puts the
 * placeholder in both views. Because every cell's completion writes to mIvImageShow, that view
 * shows whichever load finished last.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

/**
 * 商品详情，顶部图片显示适配器
 */
public class GoodsDetailImageAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader mImageLoader;
    /**
     * Stays zero until notifyDataSetChanged(int, String) runs, so the gallery starts empty.
     */
    private int imageCount = 0;
    private String mProductCode;
    private ImageView mIvImageShow;

    public GoodsDetailImageAdapter(Context context, ImageView iv) {
        super();
        this.mContext = context;
        mIvImageShow = iv;
        mImageLoader = new ImageLoader(context);

    }

    @Override
    public int getCount() {
        return imageCount;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The scale types set while creating the cell are replaced on every bind below, so
            // only the bind's choices take effect.
            ImageView goodsImage = new ImageView(mContext);
            goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder = new ViewHolder();
            holder.imageView = goodsImage;
            Gallery.LayoutParams mlp = new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT);
            goodsImage.setLayoutParams(mlp);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            convertView = goodsImage;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Position 0 maps to image 1 of mProductCode; a null code here is passed straight to the
        // URL builder.
        String imageUrl = ImageURIBuilder.buildImgURI(mProductCode, position + 1, "400");
        if (!TextUtils.isEmpty(imageUrl)) {
            // The placeholder shows CENTER_INSIDE while the load runs; the callback switches to
            // CENTER_CROP only when a usable bitmap arrives.
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            mImageLoader.loadImage(imageUrl, holder.imageView, R.drawable.default_backgroud, new ImageLoader.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(Bitmap bitmap, View view, String url, ImageLoadedParams loadedParams) {
                    // A recycled bitmap is treated the same as a failed load.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        ((ImageView) view).setImageBitmap(bitmap);
                        if (mIvImageShow != null) {
                            mIvImageShow.setImageBitmap(bitmap);
                            mIvImageShow.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    } else {
                        holder.imageView.setImageResource(R.drawable.default_backgroud);
                        holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        if (mIvImageShow != null) {
                            mIvImageShow.setImageResource(R.drawable.default_backgroud);
                            mIvImageShow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                }
            });
        } else {
            holder.imageView.setImageResource(R.drawable.default_backgroud);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            if (mIvImageShow != null) {
                mIvImageShow.setImageResource(R.drawable.default_backgroud);
                mIvImageShow.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        ImageView imageView;
    }

    /**
     * Both values are stored before notifying so that the gallery's recount and rebinds already
     * see the new product.
     */
    public void notifyDataSetChanged(int imageNum, String productCode) {
        this.imageCount = imageNum;
        this.mProductCode = productCode;
        notifyDataSetChanged();
    }

    /**
     * After this call mImageLoader is null, so it must come after the last bind that loads an
     * image.
     */
    public void recycle() {
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
    }
}
