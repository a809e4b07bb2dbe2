/*
 * Shows one recommended product as a fixed-width card inside this LinearLayout. Construction
 * inflates the card and looks up its image, name and price views. setData fills them from a
 * SugModel, and a click on the card's item layout is passed to the registered listener together
 * with this view.
 */
package com.mivaro.mobile.overseasbuy.search.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.search.model.SugGoodsModel;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

/**
 * 搜索中商品推荐项的布局
 */
public class RecommendItemLayout extends LinearLayout {

    private Context mContext;
    private LinearLayout mMainLayout;

    private LinearLayout mItemLayouyt;
    private ImageView mImgGoods;
    private TextView mTvName;
    private TextView mTvPrice;

    private OnRecommedItemClikListener mOnRecommedItemClikListener;

    public RecommendItemLayout(Context context) {
        super(context);
        init(context);
    }

    public RecommendItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RecommendItemLayout(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * The name is set as given. An empty or null price shows the sold-out text; any other price
     * shows the currency string followed by StringUtil.formatPrice2 of the price. The image URL is
     * built from the goods code and loaded through the caller's ImageLoader.
     */
    public void setData(SugGoodsModel.SugModel model,  ImageLoader mImageLoader) {
        mTvName.setText(model.sugGoodsName);
        if(TextUtils.isEmpty(model.price)){
            mTvPrice.setText(R.string.search_of_goods_sold_out);//没有价格状态
        }else{
            StringBuffer sb = new StringBuffer();
            sb.append(mContext.getResources().getString(R.string.global_yuan));
            sb.append(StringUtil.formatPrice2(model.price));
            mTvPrice.setText(sb.toString());
        }
        String imgUrl = SearchUtil.getProducturl(model.sugGoodsCode);
        mImageLoader.loadImage(imgUrl, mImgGoods);
    }

    private void init(Context context) {
        mContext = context;
        // Inflated with no parent, so the root's XML layout params are not applied; the 140 dp
        // width set below, converted to pixels by SearchUtil.dip2px, takes their place.
        mMainLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.search_recommend_item, null);
        int width = SearchUtil.dip2px(mContext, 140.0f);
        LayoutParams params = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
        mMainLayout.setLayoutParams(params);
        this.addView(mMainLayout);
        initView();
    }

    private void initView() {
        mItemLayouyt = (LinearLayout) mMainLayout.findViewById(R.id.search_layout_item_recomm);

        mImgGoods = (ImageView) mMainLayout.findViewById(R.id.search_recommend_goods_picture);

        mTvName = (TextView) mMainLayout.findViewById(R.id.search_recommend_goods_name);

        mTvPrice = (TextView) mMainLayout.findViewById(R.id.search_recommend_goods_price);

        // Only the inner item layout takes clicks here; the listener receives this
        // RecommendItemLayout rather than the clicked child, and a click with no listener set does
        // nothing.
        mItemLayouyt.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (null != mOnRecommedItemClikListener) {
                    mOnRecommedItemClikListener.onRecommedClick(RecommendItemLayout.this);
                }
            }
        });
    }

    public void setOnRecommedItemClikListener(OnRecommedItemClikListener l) {
        mOnRecommedItemClikListener = l;
    }

    public interface OnRecommedItemClikListener {

        void onRecommedClick(RecommendItemLayout v);
    }

}
