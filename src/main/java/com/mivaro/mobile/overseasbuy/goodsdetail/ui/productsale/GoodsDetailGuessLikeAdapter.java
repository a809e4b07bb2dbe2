/*
 * Feeds suggested goods into cells that each show a square image, a name and a price prefixed with
 * ￥. The constructor reads screen width and density once, so the context must be a
 * BaseFragmentActivity. Every new cell's image side is half of the width left after 28 dp. Images
 * load through one ImageLoader keyed by the goods code. recycle destroys that loader and must be
 * the last call, because later binds of rows with a code use the nulled field.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.SugGoodsInfo;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

public class GoodsDetailGuessLikeAdapter extends BaseAdapter {
    private Context mContext;
    private ImageLoader mImageLoader;
    private List<SugGoodsInfo> mSugGoodsInfolist;
    private int width;
    private float density;

    public GoodsDetailGuessLikeAdapter(Context context) {
        super();
        this.mContext = context;
        mImageLoader = new ImageLoader(context);
        // Width and density are read here and never refreshed, so a later change in window size
        // does not alter the cell size.
        DisplayMetrics metric = new DisplayMetrics();
        ((BaseFragmentActivity) mContext).getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels; // 屏幕宽度（像素）
        density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
    }

    /**
     * Replacing the list redraws at once; a null list gives zero cells.
     */
    public void setSugGoodsList(List<SugGoodsInfo> sugGoodsInfolist) {
        this.mSugGoodsInfolist = sugGoodsInfolist;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mSugGoodsInfolist != null ? mSugGoodsInfolist.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mSugGoodsInfolist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holders are reused through the view tag, and the image size is set only when a cell is
        // created, since the width and density it depends on stay fixed.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goodsdetail_guess_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.iv_goodsdetail_guess_picture);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.iv_goodsdetail_guess_name);
            holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.iv_goodsdetail_guess_price);
            // Example: a width of 1080 px at density 3 gives (1080 − 84) / 2 = 498 px per side;
            // the int cast drops any fraction.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) ((width - density * 28) / 2), (int) ((width - density * 28) / 2));
            holder.imageView.setLayoutParams(llp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        SugGoodsInfo mSugGoodsInfo = mSugGoodsInfolist.get(position);
        // Without a goods code only the placeholder image is set, and the name and price views are
        // cleared.
        if (!TextUtils.isEmpty(mSugGoodsInfo.getSugGoodsCode())) {
            // Each suggestion shows its first image (index 1) at the "200" size. An empty URL
            // falls back to the placeholder, still with name and price filled in.
            String imageUrl = ImageURIBuilder.buildImgURI(mSugGoodsInfo.getSugGoodsCode(), 1, "200");
            if (!TextUtils.isEmpty(imageUrl)) {
                mImageLoader.loadImage(imageUrl, holder.imageView, R.drawable.default_backgroud);
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            } else {
                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                holder.imageView.setImageResource(R.drawable.default_backgroud);
            }
            holder.tvGoodsName.setText(mSugGoodsInfo.getSugGoodsName());
            holder.tvGoodsPrice.setText("￥"+mSugGoodsInfo.getPrice());
        } else {
            holder.imageView.setImageResource(R.drawable.default_backgroud);
            holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.tvGoodsName.setText("");
            holder.tvGoodsPrice.setText("");
        }

        return convertView;
    }

    public void recycle() {
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
    }

    private class ViewHolder {
        ImageView imageView;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
    }
}
