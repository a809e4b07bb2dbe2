/*
 * Turns a paged list of search products into list rows of two cards each for the search screen.
 * getSPView inflates or reuses a two-slot row, and displayProductInfo fills the slots with data
 * indices position*2 and position*2+1. Each slot is drawn either as a product or as an ad card. A
 * product shows its title, image, sale and stock state, and a price fetched asynchronously through
 * DSPriceLoader and cached in dsPriceMap. An ad card opens the detail screen directly. Pages are
 * requested through MixSearchProcessor, while page total, goods count and the result model come in
 * through the setters; the model must be non-null before rows are drawn.
 */
package com.mivaro.mobile.overseasbuy.search.adapter;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.utils.DimenUtils;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.search.logical.MixSearchProcessor;
import com.mivaro.mobile.overseasbuy.search.model.AdGoodsModel;
import com.mivaro.mobile.overseasbuy.search.model.DSPriceModel;
import com.mivaro.mobile.overseasbuy.search.model.SearchParam;
import com.mivaro.mobile.overseasbuy.search.model.SearchProductBean;
import com.mivaro.mobile.overseasbuy.search.model.SearchResultModel;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.search.util.AsyncPriceLoader;
import com.mivaro.mobile.overseasbuy.search.util.DSPriceLoader;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.search.util.SnTextUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.HashMap;

/**
 * 详情：搜索列表适配器
 */
public class MixSearchListAdapter extends SubpageAdatper<SearchProductBean> {
    /**
     * The hosting search screen. It serves as the Context for inflating views, reading resources
     * and starting activities, and it reports the ad count used in displayProductInfo.
     */
    private MixSearchActivitys mContext;
    private LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    /**
     * Built in the constructor with this adapter and the screen's handler; loadPageData hands
     * every page request to it.
     */
    private MixSearchProcessor processor;
    /**
     * Upper bound checked by hasMore. It stays 0 until setTotalPageNum is called, so hasMore is
     * false before then.
     */
    private int mTotalPageNum;
    private SearchParam mParam;
    /**
     * Display-type code. "2" makes getSPItemViewType return 2. setItemType always replaces it;
     * setNetItemType replaces it only when mHandClick is false.
     */
    private String mItemType = "0";
    private Handler mHandler;
    private int mTotalGoodsCount;
    /**
     * Price results keyed by part number, handed to both price loaders. When a part number already
     * has an entry, getBigPriceAndPromotion skips blanking the card before loading.
     */
    private HashMap<String, DSPriceModel> dsPriceMap = new HashMap<String, DSPriceModel>();
    private DSPriceLoader mDsPriceLoader;
    private AsyncPriceLoader mPriceLoader;
    /**
     * Passed unchanged to the processor with every page request.
     */
    private String mOperate = "";
    /**
     * When true, server-supplied display types sent through setNetItemType are ignored, so a type
     * the user picked stays in effect.
     */
    private boolean mHandClick = false;
    private boolean mShowAttr = false;
    /**
     * Read for expandGoodsCount while drawing and for isSub when a product card is clicked, so it
     * must be set through setResultModel before the list is shown.
     */
    private SearchResultModel mResultModel;

    /**
     * Only stores collaborators and builds the processor and both price loaders. ItemType and
     * handClick seed the display-type rules kept by mItemType and mHandClick.
     */
    public MixSearchListAdapter(MixSearchActivitys context, Handler handler, ImageLoader loader, SearchParam param,
                                String ItemType, String operate, boolean handClick) {
        super(context, 0);
        mContext = context;
        mHandler = handler;
        mParam = param;
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = loader;
        processor = new MixSearchProcessor(this, mHandler);
        mDsPriceLoader = new DSPriceLoader();
        mPriceLoader = new AsyncPriceLoader();
        mItemType = ItemType;
        mOperate = operate;
        mHandClick = handClick;
    }

    /**
     * Each list row holds two products. Row position maps to data indices pos1 = 2*position and
     * pos2 = 2*position+1; row 3, for example, shows items 6 and 7. The view count comes from
     * getSPCount rounding up.
     */
    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        BigViewHolder bVHolder = null;
        int pos1 = position * 2;
        int pos2 = position * 2 + 1;
        // Fixed at 2, so every row uses the two-card layout and BigViewHolder.
        int type = 2;
        if (convertView == null) {
            if (type == 2) {
                convertView = mInflater.inflate(R.layout.list_big_item_search, null);
                bVHolder = new BigViewHolder();
                bVHolder.title1 = (TextView) convertView.findViewById(R.id.item_title1);
                bVHolder.title2 = (TextView) convertView.findViewById(R.id.item_title2);
                bVHolder.price1 = (TextView) convertView.findViewById(R.id.item_price1);
                bVHolder.price2 = (TextView) convertView.findViewById(R.id.item_price2);
                // The price views' original colour lists are captured here at inflate time.
                // setTwoProductInfo restores them on each bind, because a recycled view may still
                // carry the grey no-price colour.
                bVHolder.priceColors1 = bVHolder.price1.getTextColors();
                bVHolder.priceColors2 = bVHolder.price2.getTextColors();
                bVHolder.productImg1 = (ImageView) convertView.findViewById(R.id.item_image1);
                bVHolder.productImg2 = (ImageView) convertView.findViewById(R.id.item_image2);
                bVHolder.bigLayout1 = (LinearLayout) convertView.findViewById(R.id.big_layout1);
                bVHolder.bigLayout2 = (LinearLayout) convertView.findViewById(R.id.big_layout2);
                bVHolder.tvQuick1 = (TextView) convertView.findViewById(R.id.big_search_quick1);
                bVHolder.tvGroup1 = (TextView) convertView.findViewById(R.id.big_search_group1);
                bVHolder.tvFlash1 = (TextView) convertView.findViewById(R.id.big_search_flash1);
                bVHolder.tvCouple1 = (TextView) convertView.findViewById(R.id.big_search_couple1);
                bVHolder.tvDown1 = (TextView) convertView.findViewById(R.id.big_search_down1);
                bVHolder.tvFamous1 = (TextView) convertView.findViewById(R.id.big_famous_sale1);
                bVHolder.tvBigMobileZx1 = (TextView) convertView.findViewById(R.id.big_mobile_zx1);
                bVHolder.tvBigParty1 = (TextView) convertView.findViewById(R.id.big_search_big_party1);
                bVHolder.tvYuyue1 = (TextView) convertView.findViewById(R.id.big_search_yuyue1);
                bVHolder.tvQuick2 = (TextView) convertView.findViewById(R.id.big_search_quick2);
                bVHolder.tvGroup2 = (TextView) convertView.findViewById(R.id.big_search_group2);
                bVHolder.tvFlash2 = (TextView) convertView.findViewById(R.id.big_search_flash2);
                bVHolder.tvCouple2 = (TextView) convertView.findViewById(R.id.big_search_couple2);
                bVHolder.tvDown2 = (TextView) convertView.findViewById(R.id.big_search_down2);
                bVHolder.tvFamous2 = (TextView) convertView.findViewById(R.id.big_famous_sale2);
                bVHolder.tvBigMobileZx2 = (TextView) convertView.findViewById(R.id.big_mobile_zx2);
                bVHolder.tvBigParty2 = (TextView) convertView.findViewById(R.id.big_search_big_party2);
                bVHolder.tvYuyue2 = (TextView) convertView.findViewById(R.id.big_search_yuyue2);
                bVHolder.tvNoSale1 = (TextView) convertView.findViewById(R.id.search_nosale_big1);
                bVHolder.tvNoSale2 = (TextView) convertView.findViewById(R.id.search_nosale_big2);
                bVHolder.tvScode1 = (TextView) convertView.findViewById(R.id.big_search_scode1);
                bVHolder.tvScode2 = (TextView) convertView.findViewById(R.id.big_search_scode2);
                bVHolder.tvBombBig1 = (TextView) convertView.findViewById(R.id.tv_bomb_big1);
                bVHolder.tvBombBig2 = (TextView) convertView.findViewById(R.id.tv_bomb_big2);
                bVHolder.imgCollection1 = (ImageView) convertView.findViewById(R.id.img_favorite_big1);
                bVHolder.imgCollection2 = (ImageView) convertView.findViewById(R.id.img_favorite_big2);
                bVHolder.tvBombQuick1 = (TextView) convertView.findViewById(R.id.big_search_bomb_quick1);
                bVHolder.tvBombQuick2 = (TextView) convertView.findViewById(R.id.big_search_bomb_quick2);
                bVHolder.tvZxtc1 = (TextView) convertView.findViewById(R.id.big_search_zxtc1);
                bVHolder.tvZxtc2 = (TextView) convertView.findViewById(R.id.big_search_zxtc2);
                // Storing the holder as the view tag lets recycled rows skip every findViewById
                // lookup.
                convertView.setTag(bVHolder);
            } else {
                convertView = mInflater.inflate(R.layout.list_item_search, null);
                viewHolder = new ViewHolder();
                viewHolder.smallLayout = (LinearLayout) convertView.findViewById(R.id.small_product_layout);
                viewHolder.title = (TextView) convertView.findViewById(R.id.item_title);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.item_image);
                viewHolder.price = (TextView) convertView.findViewById(R.id.search_price);
                viewHolder.desc = (TextView) convertView.findViewById(R.id.item_desc); //卖点
                viewHolder.tvPraise = (TextView) convertView.findViewById(R.id.item_comment_num);
                viewHolder.tvCouple = (TextView) convertView.findViewById(R.id.tv_search_couple);
                viewHolder.tvDown = (TextView) convertView.findViewById(R.id.tv_search_down);
                viewHolder.tvMobileZx = (TextView) convertView.findViewById(R.id.tv_mobile_zx);
                viewHolder.tvBigParty = (TextView) convertView.findViewById(R.id.tv_search_big_party);
                viewHolder.tvQuick = (TextView) convertView.findViewById(R.id.tv_search_quick_buy);
                viewHolder.tvGroup = (TextView) convertView.findViewById(R.id.tv_search_group_buy);
                viewHolder.tvFamous = (TextView) convertView.findViewById(R.id.tv_famous_sale);
                viewHolder.tvFlash = (TextView) convertView.findViewById(R.id.tv_search_flash_buy);
                viewHolder.tvYuyue = (TextView) convertView.findViewById(R.id.tv_search_yuyue);
                viewHolder.tvScode = (TextView) convertView.findViewById(R.id.tv_search_scode);
                viewHolder.mTipLayout = (RelativeLayout) convertView.findViewById(R.id.rl_tip_layout);
                viewHolder.tvTip1 = (TextView) convertView.findViewById(R.id.tv_search_tip1);
                viewHolder.tvTip2 = (TextView) convertView.findViewById(R.id.tv_search_tip2);
                viewHolder.imgTip = (ImageView) convertView.findViewById(R.id.img_search_tip);
                viewHolder.tvNoSale = (TextView) convertView.findViewById(R.id.search_nosale_small);
                viewHolder.tvNoMoreSmall = (TextView) convertView.findViewById(R.id.tv_nomore_tip_small);
                viewHolder.tvBombTip = (TextView) convertView.findViewById(R.id.tv_bomb_post);
                viewHolder.imgFavorite = (ImageView) convertView.findViewById(R.id.img_favorite);
                viewHolder.tvBombQuick = (TextView) convertView.findViewById(R.id.tv_search_bomb_quick);
                viewHolder.tvZxtc = (TextView) convertView.findViewById(R.id.tv_search_zxtc);
                viewHolder.tvHwg = (TextView) convertView.findViewById(R.id.tv_hwg);
                viewHolder.tvDoDianShi = (TextView) convertView.findViewById(R.id.tv_daodian_shi);
                viewHolder.tvProductAttr = (TextView) convertView.findViewById(R.id.tv_product_attr);
                convertView.setTag(viewHolder);
            }
        } else {
            if (type == 2) {
                // Recycled rows get their holder back from the tag set when the row was inflated.
                bVHolder = (BigViewHolder) convertView.getTag();
            }
        }
        displayProductInfo(bVHolder, viewHolder, position, pos1, pos2, type);
        return convertView;
    }

    /*
       显示数据
     */

    public void displayProductInfo(BigViewHolder bVHolder, ViewHolder viewHolder, int position, int pos1, int pos2, int type) {
        // Shows or hides each slot by whether its data index lies inside the loaded list. Example
        // with 5 loaded items: row 2 has pos1 = 4, which is shown, and pos2 = 5, which is set
        // INVISIBLE. INVISIBLE keeps the slot's space, so the lone left card keeps its half width.
        if (type == 2) {
            int allCount = mTotalGoodsCount + mContext.getAdCount() + mResultModel.expandGoodsCount;
            int itemCount = 0;
            if (allCount % 2 == 0) {
                itemCount = allCount / 2;
            } else {
                itemCount = allCount / 2 + 1;
            }
            if (pos1 < mDataList.size()) {
                bVHolder.bigLayout1.setVisibility(View.VISIBLE);
                setTwoProductInfo(pos1, bVHolder);
            } else {
                bVHolder.bigLayout1.setVisibility(View.INVISIBLE);
            }
            if (pos2 < mDataList.size()) {
                bVHolder.bigLayout2.setVisibility(View.VISIBLE);
                setTwoProductInfo(pos2, bVHolder);
            } else {
                bVHolder.bigLayout2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Binds one card. The parity of the data index picks the view set: even indices, which are
     * always pos1, use the "1" views on the left, and odd indices use the "2" views on the right.
     * Beans without adGoodsModel are drawn as products with an async price; beans with
     * adGoodsModel are drawn as ads with a fixed price and every promotion label hidden.
     */
    private void setTwoProductInfo(final int position, BigViewHolder bVHolder) {
        TextView tvBigPrice = null;
        TextView tvTitle = null;
        ImageView imgproduct = null;
        LinearLayout bigProductLayout = null;
        TextView tvNoSale = null;
        TextView tvBomb = null;
        ImageView imgCollection = null;
        if (position % 2 == 0) {
            tvBigPrice = bVHolder.price1;
            tvTitle = bVHolder.title1;
            imgproduct = bVHolder.productImg1;
            bigProductLayout = bVHolder.bigLayout1;
            tvNoSale = bVHolder.tvNoSale1;
            tvBomb = bVHolder.tvBombBig1;
            imgCollection = bVHolder.imgCollection1;
        } else {
            tvBigPrice = bVHolder.price2;
            tvTitle = bVHolder.title2;
            imgproduct = bVHolder.productImg2;
            bigProductLayout = bVHolder.bigLayout2;
            tvNoSale = bVHolder.tvNoSale2;
            tvBomb = bVHolder.tvBombBig2;
            imgCollection = bVHolder.imgCollection2;
        }
        SearchUtil.generateBigImgLayoutParams(mContext, imgproduct);
        final SearchProductBean productBean = mDataList.get(position);
        // Puts back the colour captured at inflate, undoing any grey set by the no-sale branch or
        // by showPriceText for a missing price on an earlier bind.
        tvBigPrice.setTextColor(position % 2 == 0 ? bVHolder.priceColors1 : bVHolder.priceColors2);

        if (productBean.adGoodsModel == null) {
            // 标题
            if (productBean.suningSale) {
                // When the bean's sale flag is set, the title gets an inline drawable in front of
                // it; otherwise -1 keeps it plain text.
                showProductTitle(tvTitle, productBean.catentdesc, R.drawable.ob_arrow_next);
            } else {
                showProductTitle(tvTitle, productBean.catentdesc, -1);
            }
            String productCode = productBean.partnumber;
            String productUrl = SearchUtil.getBigProducturl(productCode);
            // A non-empty contractInfos makes the image come from contractNo instead of
            // partnumber.
            if (!TextUtils.isEmpty(productBean.contractInfos)) {
                productUrl = SearchUtil.getBigProducturl(productBean.contractNo);
            }
            //showproductimage
            mImageLoader.loadImage(productUrl, imgproduct,
                    R.drawable.default_background_small);
            //no sale
            if ("1".equals(productBean.saleStatus)) {
                // Not for sale, where saleStatus is "1". Clearing the price tag makes any price
                // callback still pending for this view fail its tag check, so it cannot overwrite
                // the grey no-price text set here.
                tvBigPrice.setTag(null);
                tvBomb.setVisibility(View.GONE);
                imgCollection.setVisibility(View.GONE);
                tvNoSale.setVisibility(View.VISIBLE);
                tvNoSale.setText(StringUtil.getString(R.string.no_sales));
                tvBigPrice.setTextColor(Color.parseColor("#909090"));
                tvBigPrice.setText(StringUtil.getString(R.string.act_search_no_price));
            } else if ("0".equals(productBean.inventory)) {
                tvNoSale.setVisibility(View.VISIBLE);
                tvNoSale.setText(StringUtil.getString(R.string.act_search_no_product));
                getBigPriceAndPromotion(position, productBean, tvBigPrice, tvBomb, imgCollection, bVHolder);
            } else {
                tvNoSale.setVisibility(View.GONE);
                getBigPriceAndPromotion(position, productBean, tvBigPrice, tvBomb, imgCollection, bVHolder);
            }
            // The listener is set again on every bind and captures the final position and bean, so
            // a recycled card always opens the item it is currently showing.
            bigProductLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SearchUtil.redirectToDetail(mContext, position, productBean, mParam, mResultModel.isSub, mImageLoader);
                }
            });

        } else {//广告模块
            // Ad card. The price tag is cleared so a late product price callback left from this
            // view's earlier use is dropped. All twelve promotion labels, the badge and the
            // favourite icon are hidden before the ad's own title, price and image are shown.
            final AdGoodsModel model = productBean.adGoodsModel;
            tvBigPrice.setTag(null);
            setProBigVisibility(position, bVHolder, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            tvNoSale.setVisibility(View.GONE);
            tvBomb.setVisibility(View.GONE);
            imgCollection.setVisibility(View.GONE);
            showProductTitle(tvTitle, model.title, R.drawable.ob_img_theme_n);
            showPriceText(model.cmdPrice, tvBigPrice, false);
            mImageLoader.loadImage(model.adSrc, imgproduct,
                    R.drawable.default_background_small);
            bigProductLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rediectToAdDetail(model, position);
                }
            });
        }
    }

    /**
     * Tags the price view with the part number before loading. The callback then applies a result
     * only if that tag still equals the part number it returns. If a recycled view has moved from
     * product A to B, a late result for A fails the check and is dropped.
     */
    private void getBigPriceAndPromotion(final int position, final SearchProductBean productBean, final TextView tvBigPrice,
                                         final TextView tvBomb, final ImageView imgCollection, final BigViewHolder bVHolder) {
        tvBigPrice.setTag(productBean.partnumber);
        // Only when no cached entry exists are the price, badge, favourite icon and promotion
        // labels cleared while the lookup runs.
        if (!dsPriceMap.containsKey(productBean.partnumber)) {
            tvBigPrice.setText("");
            tvBomb.setVisibility(View.GONE);
            imgCollection.setVisibility(View.GONE);
            setProBigVisibility(position, bVHolder, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
        // The loader gets the cache map together with the bean. Its callback may hand back a null
        // model, which is ignored.
        mDsPriceLoader.loadPrice(dsPriceMap, productBean,
                new DSPriceLoader.DSPriceCallBack() {
                    @Override
                    public void dsCallBack(DSPriceModel dsPriceModel, String partnumber) {
                        String tag = (String) tvBigPrice.getTag();
                        if (null != dsPriceModel && !TextUtils.isEmpty(tag) && tag.equals(partnumber)) {
                            showBigPriceAndPromotion(position, dsPriceModel, tvBigPrice, tvBomb, imgCollection, bVHolder, productBean.isPPTv);
                        }
                    }
                });
    }

    /*
      根据ds返回的价格显示商品价格和预约价格
     */
    private void showBigPriceAndPromotion(int position, DSPriceModel dsPriceModel, final TextView tvBigPrice,
                                          TextView tvBomb, ImageView imgCollection, BigViewHolder bVHolder, boolean isPPTV) {
        // For ordinary products a non-empty reservationType wins, then a non-empty subscribeType,
        // then the regular price. The first two are drawn as plain text, while the regular price
        // gets the size spans. When the bean's isPPTv flag is set, a second lookup by cmmdtyCode
        // goes through AsyncPriceLoader.
        if (!isPPTV) {
            if (!TextUtils.isEmpty(dsPriceModel.reservationType)) {
                showPriceText(dsPriceModel.reservationPrice, tvBigPrice, true);
            } else if (!TextUtils.isEmpty(dsPriceModel.subscribeType)) {
                showPriceText(dsPriceModel.subscribePrice, tvBigPrice, true);
            } else {
                showPriceText(dsPriceModel.price, tvBigPrice, false);
            }
        } else {
            // The tag is captured when the second lookup starts. The result is applied only if the
            // view still carries that same tag, so a null tag, as on ad or not-for-sale cards,
            // drops the result.
            final Object expectedTag = tvBigPrice.getTag();
            mPriceLoader.loadPrice(dsPriceMap, dsPriceModel.cmmdtyCode, new DSPriceLoader.DSPriceCallBack() {
                @Override
                public void dsCallBack(DSPriceModel dsPriceModel, String partnumber) {
                    if (expectedTag == null || !expectedTag.equals(tvBigPrice.getTag())) {
                        return;
                    }
                    if (dsPriceModel != null) {
                        showPriceText(dsPriceModel.price, tvBigPrice, true);
                    } else {
                        // An empty string sends showPriceText into its grey no-price branch.
                        showPriceText("", tvBigPrice, true);
                    }
                }
            });
        }

        if ("1".equals(dsPriceModel.cmmdtyCode)) {
            imgCollection.setVisibility(View.VISIBLE);
        } else {
            imgCollection.setVisibility(View.GONE);
        }
    }

    private void showPraise(String praise, String article, TextView tvPraise) {
        if (!TextUtils.isEmpty(article) && !"0".equals(article) && !TextUtils.isEmpty(praise)) {
            String praiseText = "<font color='#f29400'>" + praise + "</font>" + StringUtil.getString(R.string.act_search_praise);
            tvPraise.setText(Html.fromHtml(praiseText));
        } else {
            tvPraise.setText("");
        }
    }

    /**
     * Sets the twelve promotion labels of one slot, using visibility constants in the fixed
     * parameter order shown. The data index parity picks the slot in the same way as
     * setTwoProductInfo. The argument named sale drives the tvCouple view.
     */
    private void setProBigVisibility(int position, BigViewHolder bViewHolder, int bigParty, int quick, int group,
                                     int flash, int mobileZx, int famous, int scode, int yuyue, int sale, int down, int bombQuick, int zxtc) {
        TextView tvQuick = null;
        TextView tvGroup = null;
        TextView tvFlash = null;
        TextView tvCouple = null;
        TextView tvDown = null;
        TextView tvYuyue = null;
        TextView tvBigParty = null;
        TextView tvMobileZx = null;
        TextView tvFamous = null;
        TextView tvScode = null;
        TextView tvBombQuick = null;
        TextView tvZxtc = null;
        if (position % 2 == 0) {
            tvQuick = bViewHolder.tvQuick1;
            tvGroup = bViewHolder.tvGroup1;
            tvFlash = bViewHolder.tvFlash1;
            tvCouple = bViewHolder.tvCouple1;
            tvDown = bViewHolder.tvDown1;
            tvYuyue = bViewHolder.tvYuyue1;
            tvBigParty = bViewHolder.tvBigParty1;
            tvMobileZx = bViewHolder.tvBigMobileZx1;
            tvFamous = bViewHolder.tvFamous1;
            tvScode = bViewHolder.tvScode1;
            tvBombQuick = bViewHolder.tvBombQuick1;
            tvZxtc = bViewHolder.tvZxtc1;
        } else {
            tvQuick = bViewHolder.tvQuick2;
            tvGroup = bViewHolder.tvGroup2;
            tvFlash = bViewHolder.tvFlash2;
            tvCouple = bViewHolder.tvCouple2;
            tvDown = bViewHolder.tvDown2;
            tvYuyue = bViewHolder.tvYuyue2;
            tvBigParty = bViewHolder.tvBigParty2;
            tvMobileZx = bViewHolder.tvBigMobileZx2;
            tvFamous = bViewHolder.tvFamous2;
            tvScode = bViewHolder.tvScode2;
            tvBombQuick = bViewHolder.tvBombQuick2;
            tvZxtc = bViewHolder.tvZxtc2;

        }
        tvBigParty.setVisibility(bigParty);
        tvQuick.setVisibility(quick);
        tvGroup.setVisibility(group);
        tvFlash.setVisibility(flash);
        tvMobileZx.setVisibility(mobileZx);
        tvFamous.setVisibility(famous);
        tvScode.setVisibility(scode);
        tvYuyue.setVisibility(yuyue);
        tvCouple.setVisibility(sale);
        tvDown.setVisibility(down);
        tvBombQuick.setVisibility(bombQuick);
        tvZxtc.setVisibility(zxtc);
    }


    private void setProSmallVisibility(ViewHolder vHolder, int bigParty, int quick, int group,
                                       int flash, int mobileZx, int famous, int scode, int yuyue, int sale, int down, int bombQuick, int zxtc) {
        vHolder.tvBigParty.setVisibility(bigParty);
        vHolder.tvQuick.setVisibility(quick);
        vHolder.tvGroup.setVisibility(group);
        vHolder.tvFlash.setVisibility(flash);
        vHolder.tvMobileZx.setVisibility(mobileZx);
        vHolder.tvFamous.setVisibility(famous);
        vHolder.tvScode.setVisibility(scode);
        vHolder.tvYuyue.setVisibility(yuyue);
        vHolder.tvCouple.setVisibility(sale);
        vHolder.tvDown.setVisibility(down);
        vHolder.tvBombQuick.setVisibility(bombQuick);
        vHolder.tvZxtc.setVisibility(zxtc);
    }

    /**
     * Two products share one row, so the row count is the item count divided by two and rounded
     * up: 7 items give 4 rows, 8 give 4 and 0 give 0.
     */
    @Override
    public int getSPCount() {
        int count = super.getSPCount();
        int itemCount = 0;
        if (count % 2 == 0) {
            itemCount = count / 2;
        } else {
            itemCount = count / 2 + 1;
        }
        return itemCount;
    }

    /**
     * The code "2" maps straight to view type 2; any other code defers to the base class.
     */
    @Override
    public int getSPItemViewType(int position) {
        return mItemType.equals("2") ? 2 : super.getSPItemViewType(position);
    }

    /**
     * Reserves one view type beyond the base class's count for the extra type returned above.
     */
    @Override
    public int getSPViewTypeCount() {
        return super.getSPViewTypeCount() + 1;
    }

    /**
     * Each page request uses whatever mParam and mOperate hold at that moment, so setSearchParam
     * affects only later pages.
     */
    @Override
    public void loadPageData(int loadPageNum) {
        processor.loadSearchData(loadPageNum, mParam, mOperate);
    }

    /**
     * More pages exist while the page number reported by getLoadPageNum is below the total. For
     * example, 3 of 5 gives true, and a total still at 0 gives false.
     */
    @Override
    public boolean hasMore() {
        return getLoadPageNum() < mTotalPageNum;
    }

    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }

    /**
     * 手动设置显示类型
     */
    public void setItemType(String type) {
        // Applied no matter what mHandClick holds, unlike setNetItemType.
        mItemType = type;
    }

    /**
     * 用于接口回来设置显示类型
     */
    public void setNetItemType(String type) {
        // Ignored when the adapter was built with handClick true, so a type from the network
        // cannot override the one the user chose.
        if (!mHandClick) {
            mItemType = type;
        }
    }

    public String getItemType() {
        return mItemType;
    }

    public void setTotalPageNum(int num) {
        mTotalPageNum = num;
    }

    public int getTotalPageNum() {
        return mTotalPageNum;
    }

    public void setResultModel(SearchResultModel model) {
        // mShowAttr is refreshed only for a non-null model; passing null keeps the previous value.
        this.mResultModel = model;
        if (mResultModel != null) {
            mShowAttr = mResultModel.isShowAttr;
        }

    }

    public void setTotalGoodsCount(int count) {
        mTotalGoodsCount = count;
    }

    public int getTotalGoodsCount() {
        return mTotalGoodsCount;
    }

    public void setSearchParam(SearchParam param) {
        mParam = param;
    }

    /*
     **add ads product to search list
     */
    public void updateAdGoods(SearchProductBean productBean, int pos) {
        // Inserts only at an index already inside the list, so with 10 items, pos 10 or higher is
        // ignored. The insert shifts every later item by one, which also swaps those items between
        // left and right slots. notifyDataSetChanged then rebinds the rows.
        if (pos < mDataList.size()) {
            mDataList.add(pos, productBean);
            notifyDataSetChanged();
        }
    }

    /*
    //显示卖点
    */
    private void showSellPoint(TextView tvPoint, String sellPoint, String
            productAttr, boolean showAttr) {
        StringBuffer point = new StringBuffer();
        if (showAttr) {
            if (!SnTextUtils.isEmpty(productAttr)) {
                if (!SnTextUtils.isEmpty(sellPoint)) {
                    point.append(" | ").append(sellPoint);
                }
            }
        }
        tvPoint.setText(point.toString() == null ? "" : point.toString());
    }

    /*
     *显示价格
     */
    public void showPriceText(String price, TextView tvPrice, boolean isYuyue) {
        // Prefixes the price with the currency flag string. When isYuyue is false, three text
        // sizes are applied. Assuming a one-character flag and price "129.90", the text has length
        // 7 and "." is at index 4. That gives 12sp on 0–1, 18sp on 1–4 and 13sp on 4–7. Without a
        // "." only the first two spans apply.
        if (!TextUtils.isEmpty(price)) {
            String textPrice = StringUtil.getString(R.string.act_search_price_flag) + price;
            if (!isYuyue) {
                int length = textPrice.indexOf(".");
                // 价格没有小数部分时整数部分到末尾
                if (length < 0) {
                    length = textPrice.length();
                }
                SpannableString msp = new SpannableString(textPrice);
                msp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, 12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, 18)), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (length < textPrice.length()) {
                    msp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, 13)), length, textPrice.length(), Spannable
                            .SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                tvPrice.setText(msp);
            } else {
                tvPrice.setText(textPrice);
            }
        } else {
            // The grey colour stays on the view until setTwoProductInfo restores the captured
            // colour on the next bind.
            tvPrice.setTextColor(Color.parseColor("#909090"));
            tvPrice.setText(StringUtil.getString(R.string.act_search_no_price));
        }
    }

    public void showProductTitle(TextView tvTitle, String title, int resId) {
        // -1 means plain text. Any other value puts that drawable before the title and parses it as HTML.
        if (-1 != resId) {
            // The resource id written into the img src below comes back here as the source string
            // and is parsed back to an int. Setting bounds to the intrinsic size is needed because
            // a Drawable with empty bounds draws nothing.
            Html.ImageGetter imgGetter = new Html.ImageGetter() {
                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable d = mContext.getResources().getDrawable(id);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d
                            .getIntrinsicHeight());
                    return d;
                }
            };
            // The title is parsed as HTML in this branch, so any markup it contains is interpreted
            // rather than shown literally.
            tvTitle.setText(Html.fromHtml("<img src='" + resId + "'/>" + title, imgGetter, null));
        } else {
            tvTitle.setText(title);
        }
    }

    /*
    ad list goto details
     */
    private void rediectToAdDetail(AdGoodsModel model, int position) {
        // A null model does nothing. Otherwise the detail screen is opened with the ad's product
        // and shop codes, and then the ad click URL is reported and a click statistics event is
        // logged.
        if (model != null) {
            Intent intent = new Intent(mContext, CargoDetailActivity.class);
            intent.putExtra("productCode", model.cmdCode);
            intent.putExtra("shopCode", model.companyCode);
            mContext.startActivity(intent);
            SearchUtil.clickAdUrl(model.apsClickUrl);
            StatisticsTools.setClickEvent("028001001");
        }
    }

    static class ViewHolder {
        LinearLayout smallLayout;
        ImageView imgTip;
        ImageView icon;
        ImageView imgFavorite;
        TextView title;
        TextView price;
        TextView desc;
        TextView tvCouple;
        TextView tvDown;
        TextView tvMobileZx;
        TextView tvBigParty;
        TextView tvQuick;
        TextView tvGroup;
        TextView tvFlash;
        TextView tvFamous;
        TextView tvYuyue;
        TextView tvScode;
        TextView tvTip1;
        TextView tvTip2;
        TextView tvNoSale;
        TextView tvNoMoreSmall;
        TextView tvPraise;
        TextView tvBombTip;
        TextView tvBombQuick;
        TextView tvZxtc;
        TextView tvHwg;
        TextView tvDoDianShi;
        TextView tvProductAttr;
        RelativeLayout mTipLayout;
    }

    /**
     * Views for both slots of a two-card row. Suffix 1 belongs to the left, even-index product and
     * suffix 2 to the right, odd-index product. priceColors1 and priceColors2 keep the
     * inflate-time price colours so they can be restored on rebind.
     */
    static class BigViewHolder {
        LinearLayout bigLayout1;
        LinearLayout bigLayout2;
        ImageView productImg1;
        ImageView productImg2;
        ImageView imgCollection1;
        ImageView imgCollection2;
        TextView price1;
        TextView price2;
        ColorStateList priceColors1;
        ColorStateList priceColors2;
        TextView title1;
        TextView title2;
        TextView tvQuick1;
        TextView tvQuick2;
        TextView tvGroup1;
        TextView tvGroup2;
        TextView tvFlash1;
        TextView tvFlash2;
        TextView tvCouple1;
        TextView tvCouple2;
        TextView tvDown1;
        TextView tvDown2;
        TextView tvFamous1;
        TextView tvFamous2;
        TextView tvBigMobileZx1;
        TextView tvBigMobileZx2;
        TextView tvBigParty1;
        TextView tvBigParty2;
        TextView tvYuyue1;
        TextView tvYuyue2;
        TextView tvNoSale1;
        TextView tvNoSale2;
        TextView tvScode1;
        TextView tvScode2;
        TextView tvBombBig1;
        TextView tvBombBig2;
        TextView tvBombQuick1;
        TextView tvBombQuick2;
        TextView tvZxtc1;
        TextView tvZxtc2;
    }
}
