/*
 * Shows keyword-suggested goods as rows of picture, name and price, and fills in prices lazily.
 * getView binds each row from the list and looks the price up in priceMap by goods code. On a miss
 * it calls getPriceFromNet, whose Handler caches the reply and writes it into the row only if the
 * price TextView's tag still holds the same code. showPrice formats every cached or fetched
 * non-empty price, and measureImgView sizes the picture from the screen width.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.logical.DSPriceProcessor;
import com.mivaro.mobile.overseasbuy.search.model.DSPriceModel;
import com.mivaro.mobile.overseasbuy.search.model.SugGoodsModel;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  搜索关键字推荐商品
 */
public class SugGoodsAdapter extends BaseAdapter {

    /**
     * Read only: getCount and getItem treat a null list as empty, so getView is never asked for a
     * position when it is null.
     */
    private List<SugGoodsModel.SugModel> mGoodsList;
    private Context mContext;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    /**
     * Price cache keyed by goods code; it lives as long as the adapter, so a row scrolled back
     * into view reuses the fetched price with no new request.
     */
    private Map<String,String> priceMap = new HashMap<String ,String>();

    /**
     * The list is kept by reference, so later changes to it show only after the adapter is told to
     * refresh.
     */
    public SugGoodsAdapter(Context context, List<SugGoodsModel.SugModel> goodsList,ImageLoader imageLoader) {
        mContext = context;
        mGoodsList = goodsList;
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = imageLoader;
    }

    @Override
    public Object getItem(int position) {
        if(mGoodsList != null){
            return mGoodsList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A recycled row reuses its ViewHolder from the tag; only a new row inflates the layout
        // and looks up its views.
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.search_recommend_item, null);
            viewHolder.mImgGoods = (ImageView)convertView.findViewById(R.id.search_recommend_goods_picture);
            viewHolder.mTvName = (TextView)convertView.findViewById(R.id.search_recommend_goods_name);
            viewHolder.mTvPrice = (TextView)convertView.findViewById(R.id.search_recommend_goods_price);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        //商品信息
        SugGoodsModel.SugModel model = mGoodsList.get(position);
        viewHolder.mTvName.setText(model.sugGoodsName);
        // The goods code in the tag marks which item the price view belongs to, and the price
        // callback checks it before writing.
        viewHolder.mTvPrice.setTag(model.sugGoodsCode);

        String price = priceMap.get(model.sugGoodsCode);
        // An empty cached value counts as a miss, so a goods whose last reply had an empty price
        // is requested again on every bind.
        if(!TextUtils.isEmpty(price)){
            showPrice(viewHolder.mTvPrice,price);
        } else {
            // Clears the price left over from the recycled row's previous goods while the request
            // is pending.
            viewHolder.mTvPrice.setText("");
            //调起ds 批量价格
            getPriceFromNet (model,viewHolder.mTvPrice,convertView,position);
        }

        String imgUrl = SearchUtil.getProducturl(model.sugGoodsCode);
        // Layout params are set on every bind, recycled rows included, before the image load
        // starts.
        measureImgView(viewHolder.mImgGoods);
        mImageLoader.loadImage(imgUrl, viewHolder.mImgGoods);

        return convertView;
    }

    /**请求推荐商品批量价格**/
    private void getPriceFromNet(final SugGoodsModel.SugModel model ,final TextView tvPrice, View convertView, final int pos) {

        // A new Handler is made per request and bound to the looper of the thread calling getView.
        // It caches the price by goods code and writes into the TextView it captured only while
        // that row still shows the same goods code.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // The price is cached before the tag check, so a reply that arrives after its
                    // row was recycled still serves the next bind of that goods.
                    case SearchConstants.DS_GET_PRICE_SUCCESS:{
                        DSPriceModel priceModel = (DSPriceModel)msg.obj;
                        priceMap.put(model.sugGoodsCode,priceModel.price);
                        if(!TextUtils.equals(model.sugGoodsCode, (CharSequence) tvPrice.getTag())){
                            break;
                        }
                        if(!TextUtils.isEmpty(priceModel.price)){
                            // This first display goes through showPrice, like later binds of the
                            // same item, and gets the currency prefix.
                            showPrice(tvPrice,priceModel.price);
                        } else {
                            tvPrice.setText("暂无报价");
                        }
                    }
                    break;
                    // A failure leaves nothing in priceMap, so the goods is requested again the
                    // next time it is bound.
                    case SearchConstants.DS_GET_PRICE_FAILER:
                        if(TextUtils.equals(model.sugGoodsCode, (CharSequence) tvPrice.getTag())){
                            tvPrice.setText("");
                        }
                        break;
                    default:
                        break;
                }
            }
        };

        // Each call sends its own request with its own Handler, so fast scrolling can leave
        // several requests in flight for the same code.
        DSPriceProcessor processor = new DSPriceProcessor (mHandler);
        processor.requestPrice(model.sugGoodsCode,model.sugGoodsId,"","1","");
    }

    /***
     * 显示商品价格
     *
     */
    private void showPrice(TextView tvPrice, String price) {
        if (TextUtils.isEmpty(price)) {
            tvPrice.setText(R.string.act_goods_detail_no_price);
        } else {
            StringBuffer sb = new StringBuffer();
            // Builds the text as the global_yuan string followed by the price formatted by
            // StringUtil.formatPrice2.
            sb.append(mContext.getResources().getString(R.string.global_yuan)).append(StringUtil.formatPrice2(price));
            tvPrice.setText(sb.toString());
        }
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, which stops getView from reaching the unguarded get.
        int count = 0;
        if(mGoodsList != null){
            count = mGoodsList.size();
        }
        return count;
    }


    /**
     * 设置图片控件宽高
     *
     * @param img
     */
    private void measureImgView(ImageView img) {
        // Fits two square pictures across the screen with three gaps of 10dp. Example: width 1080
        // and dip2px returning 30 give (1080 - 90) / 2 = 495 pixels each way.
        int width  =  (HomeMenuActivity.width - DimenUtils.dip2px(mContext, 10.0F) *3)/2;
        int heigth = width ;
        img.setLayoutParams(new LinearLayout.LayoutParams(width, heigth));
    }


    /**
     * Holds a row's child views so recycled rows skip findViewById.
     */
    static class ViewHolder{
        ImageView mImgGoods;
        TextView mTvName;
        TextView mTvPrice;

    }
}
