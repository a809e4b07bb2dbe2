/*
 * Supplies one grid cell per entry of the parallel texts and imgId arrays, reusing recycled views
 * through a Holder. When needShowShare2getGift is set, the last cell loads its icon from iconUrl
 * with a memory-only cache and is sized to match a bundled icon. Every other cell restores its
 * saved default layout and scale type, so a recycled gift cell does not keep the gift sizing.
 */
package com.mivaro.mobile.overseasbuy.host.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.AsyncImageLoader;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

/**
 * 分享渠道Adapter.
 *
 */
public class ShareAdapter extends BaseAdapter{

    private Context context = null;
    /** 分享渠道文字数组 */
    private String[] texts = null;
    /** 分享渠道图片数组 */
    private int[] imgId = null;
    /** 渠道载入器 */
    private LayoutInflater inflater = null;
    /** 是否显示分享有礼 */
    private boolean needShowShare2getGift;
    /** 图片地址 */
    private String iconUrl;
    
    /**
     * texts and imgId must have the same length; the cell count comes from texts alone.
     */
    public ShareAdapter(Context context, String[] data, int[] imgId, boolean needShowShare2getGift){
        this.texts = data;
        this.imgId = imgId;
        this.context = context;
        this.needShowShare2getGift = needShowShare2getGift;
        inflater = LayoutInflater.from(context);
    }
    /**
     * Must be called before the last cell is drawn, or loadImage receives a null URL.
     */
    public void setShare2getGiftData(String iconUrl) {
        this.iconUrl = iconUrl;
    }
    @Override
    public int getCount() {
        return texts.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, since cells carry no model object.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_share_gridview, null);
            holder = new Holder();
            holder.tv = (TextView)convertView.findViewById(R.id.item_share_text);
            holder.img = (ImageView)convertView.findViewById(R.id.item_share_image);
            // The original layout params and scale type are saved on first inflation so the else
            // branch can restore them.
            holder.defaultParams = holder.img.getLayoutParams();
            holder.defaultScaleType = holder.img.getScaleType();
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        //分享有礼显示
        if (needShowShare2getGift && position == texts.length - 1) {
            ImageLoader mImageloader = new ImageLoader(context);
            mImageloader.setBitmapCompressFormat(Bitmap.CompressFormat.PNG);
            mImageloader.setBitmapCacheType(AsyncImageLoader.CacheType.ONLY_MEMORY);
            mImageloader.loadImage(iconUrl, holder.img);
            // The bundled icon is decoded only to read its pixel size, so the remote image fills a
            // box of the same size as the local icons.
            Bitmap map = BitmapFactory.decodeResource(context.getResources(), R.drawable.ob_new_share_weixin_friends);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(map.getWidth(), map.getHeight()); 
            holder.img.setLayoutParams(layoutParams); 
            holder.img.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.tv.setText(texts[position]);
        } else {
            holder.tv.setText(texts[position]);
            // Resetting size and scale undoes any gift styling left on a recycled view.
            holder.img.setLayoutParams(holder.defaultParams);
            holder.img.setScaleType(holder.defaultScaleType);
            holder.img.setImageResource(imgId[position]);
        }
        return convertView;
    }
    private class Holder{
        TextView tv = null;
        ImageView img = null;
        ViewGroup.LayoutParams defaultParams = null;
        ImageView.ScaleType defaultScaleType = null;
    }

}
