/*
 * Feeds a paged product search list where every row holds two products side by side, on top of
 * SubpageAdatper. Pages are requested through a CateSeachProcessor that is given this adapter and
 * the handler, and the setters store the result model, the total page and goods counts and the
 * item type that later calls read. Each row maps to two data indices, and setTwoProductInfo fills
 * one half either as an ordinary product or as an ad item with a fixed price. An ordinary
 * product's price arrives asynchronously from DSPriceLoader and is guarded by a part-number tag on
 * the price view. Clicks send a statistics event chosen by mClickType and open a detail screen.
 */
package com.mivaro.mobile.overseasbuy.category.adapter;

import android.content.Intent;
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
import com.mivaro.mobile.overseasbuy.category.logic.CateSeachProcessor;
import com.mivaro.mobile.overseasbuy.category.ui.CategorySearchActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.search.model.AdGoodsModel;
import com.mivaro.mobile.overseasbuy.search.model.DSPriceModel;
import com.mivaro.mobile.overseasbuy.search.model.SearchParam;
import com.mivaro.mobile.overseasbuy.search.model.SearchProductBean;
import com.mivaro.mobile.overseasbuy.search.model.SearchResultModel;
import com.mivaro.mobile.overseasbuy.search.util.AsyncPriceLoader;
import com.mivaro.mobile.overseasbuy.search.util.DSPriceLoader;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.search.util.SnTextUtils;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.HashMap;

public class CategorySearchListAdapter extends SubpageAdatper<SearchProductBean> {

    private LayoutInflater mInflater;
    /**
     * Handed to the processor, which also receives this adapter.
     */
    private Handler mHandler;
    /**
     * Upper bound for hasMore; stays 0 until setTotalPageNum is called.
     */
    private int mTotalPageNum;
    /**
     * Goods count from setTotalGoodsCount; displayProductInfo adds the result model's
     * expandGoodsCount to it.
     */
    private int mTotalGoodsCount;
    private SearchParam mParam;
    private CategorySearchActivity mContext;
    private ImageLoader mImageLoader;
    private CateSeachProcessor processor;
    /**
     * Must be set through setResultModel before any row is drawn or clicked: displayProductInfo
     * reads expandGoodsCount and the click handler reads isSub from it without a null check.
     */
    private SearchResultModel mResultModel;
    /**
     * Item type string; only "2" changes getSPItemViewType, which then returns 2.
     */
    private String mItemType = "0";
    /**
     * Second price loader, used only for PPTV products and keyed by the commodity code of the
     * first price result.
     */
    private AsyncPriceLoader mPriceLoader;
    private DSPriceLoader mDsPriceLoader;
    /**
     * Prices keyed by part number, passed to both loaders; getBigPriceAndPromotion checks it to
     * decide whether to blank the price and badges before loading.
     */
    private HashMap<String, DSPriceModel> dsPriceMap = new HashMap<String, DSPriceModel>();

    private String mOperate = "";
    /**
     * When true, setNetItemType ignores the type it is given, so only setItemType can change
     * mItemType.
     */
    private boolean mHandClick = false;
    private String mCategory;
    private boolean mShowAttr = false;
    /**
     * Picks the statistics event sent on a product click: 1 to 4 each map to one code, and any
     * other value sends none.
     */
    private int mClickType = 0;

    /**
     * Stores the collaborators and creates the processor with this adapter and the handler, so
     * loadPageData works right after construction; the result model and the totals only arrive
     * later through the setters.
     */
    public CategorySearchListAdapter(final CategorySearchActivity context, Handler handler,
                                     ImageLoader loader, SearchParam searchParam, String itemType, String operate, boolean handclick, String category, int clickType) {
        super(context, 0);
        mContext = context;
        mHandler = handler;
        mParam = searchParam;
        mInflater = LayoutInflater.from(mContext);
        mImageLoader = loader;
        processor = new CateSeachProcessor(this, mHandler);
        mDsPriceLoader = new DSPriceLoader();
        mPriceLoader = new AsyncPriceLoader();
        mItemType = itemType;
        mOperate = operate;
        mHandClick = handclick;
        mCategory = category;
        mClickType = clickType;
    }

    @Override
    public View getSPView(int position, View view, ViewGroup parent) {
        // The row type is fixed at the two-product type, so each row inflates list_big_item_search
        // and keeps a BigViewHolder as its tag.
        final int type = 2;
        ViewHolder smallHolder = null;
        BigViewHolder bigHolder = null;
        // Row r covers data indices 2r and 2r+1: row 3 shows items 6 and 7, and the even index
        // always lands in the left slot.
        final int pos1 = position * 2;
        final int pos2 = position * 2 + 1;
        // A fresh view has its children looked up once and stored as the tag; a recycled view
        // reuses that tag, so every field set in setTwoProductInfo has to be reset for the new
        // product.
        if (view == null) {
            if (type == 2) {
                view = mInflater.inflate(R.layout.list_big_item_search, null);
                bigHolder = new BigViewHolder();
                bigHolder.title1 = (TextView) view.findViewById(R.id.item_title1);
                bigHolder.title2 = (TextView) view.findViewById(R.id.item_title2);
                bigHolder.price1 = (TextView) view.findViewById(R.id.item_price1);
                bigHolder.price2 = (TextView) view.findViewById(R.id.item_price2);
                bigHolder.productImg1 = (ImageView) view.findViewById(R.id.item_image1);
                bigHolder.productImg2 = (ImageView) view.findViewById(R.id.item_image2);
                bigHolder.bigLayout1 = (LinearLayout) view.findViewById(R.id.big_layout1);
                bigHolder.bigLayout2 = (LinearLayout) view.findViewById(R.id.big_layout2);
                bigHolder.tvQuick1 = (TextView) view.findViewById(R.id.big_search_quick1);
                bigHolder.tvGroup1 = (TextView) view.findViewById(R.id.big_search_group1);
                bigHolder.tvFlash1 = (TextView) view.findViewById(R.id.big_search_flash1);
                bigHolder.tvCouple1 = (TextView) view.findViewById(R.id.big_search_couple1);
                bigHolder.tvDown1 = (TextView) view.findViewById(R.id.big_search_down1);
                bigHolder.tvFamous1 = (TextView) view.findViewById(R.id.big_famous_sale1);
                bigHolder.tvBigMobileZx1 = (TextView) view.findViewById(R.id.big_mobile_zx1);
                bigHolder.tvBigParty1 = (TextView) view.findViewById(R.id.big_search_big_party1);
                bigHolder.tvYuyue1 = (TextView) view.findViewById(R.id.big_search_yuyue1);
                bigHolder.tvQuick2 = (TextView) view.findViewById(R.id.big_search_quick2);
                bigHolder.tvGroup2 = (TextView) view.findViewById(R.id.big_search_group2);
                bigHolder.tvFlash2 = (TextView) view.findViewById(R.id.big_search_flash2);
                bigHolder.tvCouple2 = (TextView) view.findViewById(R.id.big_search_couple2);
                bigHolder.tvDown2 = (TextView) view.findViewById(R.id.big_search_down2);
                bigHolder.tvFamous2 = (TextView) view.findViewById(R.id.big_famous_sale2);
                bigHolder.tvBigMobileZx2 = (TextView) view.findViewById(R.id.big_mobile_zx2);
                bigHolder.tvBigParty2 = (TextView) view.findViewById(R.id.big_search_big_party2);
                bigHolder.tvYuyue2 = (TextView) view.findViewById(R.id.big_search_yuyue2);
                bigHolder.tvNoSale1 = (TextView) view.findViewById(R.id.search_nosale_big1);
                bigHolder.tvNoSale2 = (TextView) view.findViewById(R.id.search_nosale_big2);
                bigHolder.tvScode1 = (TextView) view.findViewById(R.id.big_search_scode1);
                bigHolder.tvScode2 = (TextView) view.findViewById(R.id.big_search_scode2);
                bigHolder.tvBombBig1 = (TextView) view.findViewById(R.id.tv_bomb_big1);
                bigHolder.tvBombBig2 = (TextView) view.findViewById(R.id.tv_bomb_big2);
                bigHolder.imgCollection1 = (ImageView) view.findViewById(R.id.img_favorite_big1);
                bigHolder.imgCollection2 = (ImageView) view.findViewById(R.id.img_favorite_big2);
                bigHolder.tvBombQuick1 = (TextView) view.findViewById(R.id.big_search_bomb_quick1);
                bigHolder.tvBombQuick2 = (TextView) view.findViewById(R.id.big_search_bomb_quick2);
                bigHolder.tvZxtc1 = (TextView) view.findViewById(R.id.big_search_zxtc1);
                bigHolder.tvZxtc2 = (TextView) view.findViewById(R.id.big_search_zxtc2);
                view.setTag(bigHolder);
            } else {
                view = mInflater.inflate(R.layout.list_item_search, null);
                smallHolder = new ViewHolder();
                smallHolder.smallLayout = (LinearLayout) view.findViewById(R.id.small_product_layout);
                smallHolder.title = (TextView) view.findViewById(R.id.item_title);
                smallHolder.icon = (ImageView) view.findViewById(R.id.item_image);
                smallHolder.price = (TextView) view.findViewById(R.id.search_price);
                smallHolder.desc = (TextView) view.findViewById(R.id.item_desc);
                smallHolder.tvPraise = (TextView) view.findViewById(R.id.item_comment_num);
                smallHolder.tvCouple = (TextView) view.findViewById(R.id.tv_search_couple);
                smallHolder.tvDown = (TextView) view.findViewById(R.id.tv_search_down);
                smallHolder.tvMobileZx = (TextView) view.findViewById(R.id.tv_mobile_zx);
                smallHolder.tvBigParty = (TextView) view.findViewById(R.id.tv_search_big_party);
                smallHolder.tvQuick = (TextView) view.findViewById(R.id.tv_search_quick_buy);
                smallHolder.tvGroup = (TextView) view.findViewById(R.id.tv_search_group_buy);
                smallHolder.tvFamous = (TextView) view.findViewById(R.id.tv_famous_sale);
                smallHolder.tvFlash = (TextView) view.findViewById(R.id.tv_search_flash_buy);
                smallHolder.tvYuyue = (TextView) view.findViewById(R.id.tv_search_yuyue);
                smallHolder.tvScode = (TextView) view.findViewById(R.id.tv_search_scode);
                smallHolder.mTipLayout = (RelativeLayout) view.findViewById(R.id.rl_tip_layout);
                smallHolder.tvTip1 = (TextView) view.findViewById(R.id.tv_search_tip1);
                smallHolder.tvTip2 = (TextView) view.findViewById(R.id.tv_search_tip2);
                smallHolder.imgTip = (ImageView) view.findViewById(R.id.img_search_tip);
                smallHolder.tvNoSale = (TextView) view.findViewById(R.id.search_nosale_small);
                smallHolder.tvNoMoreSmall = (TextView) view.findViewById(R.id.tv_nomore_tip_small);
                smallHolder.tvBombTip = (TextView) view.findViewById(R.id.tv_bomb_post);
                smallHolder.imgFavorite = (ImageView) view.findViewById(R.id.img_favorite);
                smallHolder.tvBombQuick = (TextView) view.findViewById(R.id.tv_search_bomb_quick);
                smallHolder.tvZxtc = (TextView) view.findViewById(R.id.tv_search_zxtc);
                smallHolder.tvHwg = (TextView) view.findViewById(R.id.tv_hwg);
                smallHolder.tvDoDianShi = (TextView) view.findViewById(R.id.tv_daodian_shi);
                smallHolder.tvProductAttr = (TextView) view.findViewById(R.id.tv_product_attr);
                view.setTag(smallHolder);
            }
        } else {
            if (type == 2) {
                bigHolder = (BigViewHolder) view.getTag();
            }
        }
        // smallHolder stays null here; displayProductInfo only reads the big holder for type 2.
        displayProductInfo(bigHolder, smallHolder, position, pos1, pos2, type);
        return view;
    }


    /**
     * Fills both halves of a row. A slot whose index reaches past mDataList is made INVISIBLE
     * rather than GONE, so it keeps its space and the left item stays in its half: with 5 items,
     * row 2 shows index 4 and hides the slot for index 5.
     */
    public void displayProductInfo(BigViewHolder mBigHolder,
                                   ViewHolder smallHolder, int position, int pos1, int pos2,
                                   final int type) {
        if (type == 2) {
            // Reads mResultModel without a null check, so setResultModel must have been called
            // with a model before rows are drawn.
            int mTotalGoodsCount = this.mTotalGoodsCount + mResultModel.expandGoodsCount;
            int totalPage = 0;
            if (mTotalGoodsCount % 2 == 0) {
                totalPage = mTotalGoodsCount / 2;
            } else {
                totalPage = mTotalGoodsCount / 2 + 1;
            }
            if (pos1 < mDataList.size()) {
                mBigHolder.bigLayout1.setVisibility(View.VISIBLE);
                setTwoProductInfo(pos1, mBigHolder);
            } else {
                mBigHolder.bigLayout1.setVisibility(View.INVISIBLE);
            }
            if (pos2 < mDataList.size()) {
                mBigHolder.bigLayout2.setVisibility(View.VISIBLE);
                setTwoProductInfo(pos2, mBigHolder);
            } else {
                mBigHolder.bigLayout2.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills one half of a row for the item at the given data index. Even indices use the holder's
     * views ending in 1 and odd ones those ending in 2, the same parity rule setProBigVisibility
     * uses.
     */
    private void setTwoProductInfo(final int position, BigViewHolder holder) {
        TextView tvBigPrice = null;
        TextView tvTitle = null;
        ImageView imgproduct = null;
        LinearLayout bigProductLayout = null;
        TextView tvNoSale = null;
        TextView tvBomb = null;
        ImageView imgCollection = null;
        if (position % 2 == 0) {
            tvBigPrice = holder.price1;
            tvTitle = holder.title1;
            imgproduct = holder.productImg1;
            bigProductLayout = holder.bigLayout1;
            tvNoSale = holder.tvNoSale1;
            tvBomb = holder.tvBombBig1;
            imgCollection = holder.imgCollection1;
        } else {
            tvBigPrice = holder.price2;
            tvTitle = holder.title2;
            imgproduct = holder.productImg2;
            bigProductLayout = holder.bigLayout2;
            tvNoSale = holder.tvNoSale2;
            tvBomb = holder.tvBombBig2;
            imgCollection = holder.imgCollection2;
        }
        // Sizes the image view through SearchUtil before the image is loaded into it.
        SearchUtil.generateBigImgLayoutParams(mContext, imgproduct);
        SearchProductBean bigProductBean = mDataList.get(position);
        // Items without an adGoodsModel are ordinary products; items that carry one take the ad
        // branch below.
        if (null == bigProductBean.adGoodsModel) {
            // suningSale products get the ob_arrow_next drawable in front of the title; others
            // show plain text.
            if (bigProductBean.suningSale) {
                showProductTitle(tvTitle, bigProductBean.catentdesc, R.drawable.ob_arrow_next);
            } else {
                showProductTitle(tvTitle, bigProductBean.catentdesc, -1);
            }
            String productCode = bigProductBean.partnumber;
            String url = SearchUtil.getBigProducturl(productCode);
            // When contractInfos is non-empty, the image URL is built from contractNo instead of
            // the part number.
            if (!TextUtils.isEmpty(bigProductBean.contractInfos)) {
                url = SearchUtil.getBigProducturl(bigProductBean.contractNo);
            }
            mImageLoader.loadImage(url, imgproduct,
                    R.drawable.default_background_small);
            // saleStatus "1" shows the no_sales state. The price tag is cleared, so any price
            // callback still in flight for this view fails its tag check and is dropped. The bomb
            // and collection views are hidden and no price is requested.
            if ("1".equals(bigProductBean.saleStatus)) {
                tvBigPrice.setTag(null);
                tvBomb.setVisibility(View.GONE);
                imgCollection.setVisibility(View.GONE);
                tvNoSale.setVisibility(View.VISIBLE);
                tvNoSale.setText(StringUtil.getString(R.string.no_sales));
                tvBigPrice.setTextColor(mContext.getResources().getColor(R.color.cart_product_name));
                tvBigPrice.setText(StringUtil.getString(R.string.act_search_no_price));
            } else if ("0".equals(bigProductBean.inventory)) {
                tvNoSale.setVisibility(View.VISIBLE);
                tvNoSale.setText(StringUtil.getString(R.string.act_search_no_product));
                getBigPriceAndPromotion(position, bigProductBean, tvBigPrice, tvBomb,
                        imgCollection, holder);
            } else {
                // The label has to be hidden here because a recycled view may still show it from
                // an earlier product.
                tvNoSale.setVisibility(View.GONE);
                getBigPriceAndPromotion(position, bigProductBean, tvBigPrice, tvBomb,
                        imgCollection, holder);
            }
            // The listener captures this bean and the position, so a reused view gets a new
            // listener on each bind that points at its current item.
            final SearchProductBean temBean = bigProductBean;
            bigProductLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // statistics event depends on where the list was opened from
                    if (1 == mClickType) {
                        StatisticsTools.setClickEvent("023001001");
                    } else if (2 == mClickType) {
                        StatisticsTools.setClickEvent("024001001");
                    } else if (3 == mClickType) {
                        StatisticsTools.setClickEvent("026001001");
                    } else if (4 == mClickType) {
                        StatisticsTools.setClickEvent("023001002");
                    }
                    // Reads mResultModel.isSub at click time, so the result model must still be
                    // set when the user taps.
                    SearchUtil.redirectToDetail(mContext, position, temBean, mParam,
                            mResultModel.isSub, mImageLoader, mCategory);
                }
            });
        } else {
            // For ad items, the tag is set to null so late price callbacks for the previous
            // product in this slot fail their tag checks. Every badge and the no-sale, bomb and
            // collection views are hidden, the title gets the ob_img_theme_n drawable, and
            // cmdPrice is shown with the sized spans.
            final AdGoodsModel model = bigProductBean.adGoodsModel;
            tvBigPrice.setTag(null);
            setProBigVisibility(position, holder, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
            tvNoSale.setVisibility(View.GONE);
            tvBomb.setVisibility(View.GONE);
            imgCollection.setVisibility(View.GONE);
            showProductTitle(tvTitle, model.title, R.drawable.ob_img_theme_n);
            showPriceText(model.cmdPrice, tvBigPrice, false);
            mImageLoader.loadImage(model.adSrc, imgproduct,
                    R.drawable.default_background_small);
            bigProductLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Opens the detail screen with the ad's codes and reports the click.
                    rediectToAdDetail(model, position);
                }
            });
        }
    }

    /**
     * Binds the asynchronous price of an ordinary product. The part number goes into the price
     * view's tag first, so the callback can tell whether the view still shows this product. With
     * no dsPriceMap entry, the price text, bomb, collection icon and all badges are cleared, so a
     * recycled view does not show stale values during the load.
     */
    private void getBigPriceAndPromotion(final int position,
                                         final SearchProductBean productBean, final TextView tvBigPrice,
                                         final TextView tvBomb, final ImageView imgCollection,
                                         final BigViewHolder holder) {
        tvBigPrice.setTag(productBean.partnumber);
        if (!dsPriceMap.containsKey(productBean.partnumber)) {
            tvBigPrice.setText("");
            tvBomb.setVisibility(View.GONE);
            imgCollection.setVisibility(View.GONE);
            setProBigVisibility(position,holder, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE,
                    View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE, View.GONE);
        }
        // A callback with a null model leaves the cleared views as they are.
        mDsPriceLoader.loadPrice(dsPriceMap, productBean, new DSPriceLoader.DSPriceCallBack() {

            @Override
            public void dsCallBack(DSPriceModel dsPriceModel, String partnumber) {
                // skip results that arrive after the view was reused for another product
                String tag = (String) tvBigPrice.getTag();
                if (dsPriceModel != null && !TextUtils.isEmpty(tag) && tag.equals(partnumber)) {
                    showBigPriceAndPromotion(position, dsPriceModel, tvBigPrice, tvBomb,
                            imgCollection, holder, productBean.isPPTv);
                }
            }
        });
    }

    /**
     * Shows the price from a DSPriceModel. Non-PPTV products use reservationPrice when
     * reservationType is set, then subscribePrice when subscribeType is set, and only then the
     * plain price. The first two are shown as flat text, the plain price with sized spans. PPTV
     * products start a second load keyed by cmmdtyCode instead.
     */
    private void showBigPriceAndPromotion(int position,
                                          DSPriceModel dsPriceModel, final TextView tvBigPrice,
                                          TextView tvBomb, ImageView imgCollection, BigViewHolder holder,
                                          boolean isPPTV) {
        if (!isPPTV) {
            if (!TextUtils.isEmpty(dsPriceModel.reservationType)) {
                showPriceText(dsPriceModel.reservationPrice, tvBigPrice, true);
            } else if (!TextUtils.isEmpty(dsPriceModel.subscribeType)) {
                showPriceText(dsPriceModel.subscribePrice, tvBigPrice, true);
            } else {
                showPriceText(dsPriceModel.price, tvBigPrice, false);
            }
        } else {
            // The tag is captured now and compared when the second load returns; a null or changed
            // tag means the view was rebound, so the result is dropped.
            final Object expectedTag = tvBigPrice.getTag();
            mPriceLoader.loadPrice(dsPriceMap, dsPriceModel.cmmdtyCode, new DSPriceLoader.DSPriceCallBack() {

                        @Override
                        public void dsCallBack(DSPriceModel dsPriceModel,
                                               String partNumber) {
                            if (expectedTag == null || !expectedTag.equals(tvBigPrice.getTag())) {
                                return;
                            }
                            if (dsPriceModel != null) {
                                showPriceText(dsPriceModel.price, tvBigPrice, true);
                            } else {
                                // A null result still goes through showPriceText, which shows the
                                // no-price string for an empty value.
                                showPriceText("", tvBigPrice, true);
                            }
                        }
                    }
            );
        }
        // The collection icon is shown only when cmmdtyCode is exactly "1"; any other code, null
        // included, hides it.
        if ("1".equals(dsPriceModel.cmmdtyCode)) {
            imgCollection.setVisibility(View.VISIBLE);
        } else {
            imgCollection.setVisibility(View.GONE);
        }
    }

    private void showPraise(String cmmdtyScore, String articles,
                            TextView textView) {
        if (TextUtils.isEmpty(articles) || "0".equals(articles)
                || TextUtils.isEmpty(cmmdtyScore)) {
            textView.setText("");
            return;
        }
        StringBuffer buffer = new StringBuffer();
        buffer.append("<font color='#f29400'>").append(cmmdtyScore)
                .append("</font>");
        buffer.append(StringUtil.getString(R.string.act_search_praise));
        textView.setText(Html.fromHtml(buffer.toString()));
    }

    /**
     * Sets the visibility of the twelve badge views in one half of a row, chosen by the parity of
     * the data index just as in setTwoProductInfo. Arguments follow the parameter order, not the
     * holder's field order, and every call in this class passes GONE for all twelve.
     */
    private void setProBigVisibility(int position,BigViewHolder holder, int bigparty, int quick, int group,
                                     int flash, int mobilezx, int famous, int scode, int yuyue,
                                     int couple, int down, int quickBomb, int zxtc) {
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
            tvQuick = holder.tvQuick1;
            tvGroup = holder.tvGroup1;
            tvFlash = holder.tvFlash1;
            tvCouple = holder.tvCouple1;
            tvDown = holder.tvDown1;
            tvYuyue = holder.tvYuyue1;
            tvBigParty = holder.tvBigParty1;
            tvMobileZx = holder.tvBigMobileZx1;
            tvFamous = holder.tvFamous1;
            tvScode = holder.tvScode1;
            tvBombQuick = holder.tvBombQuick1;
            tvZxtc = holder.tvZxtc1;
        } else {
            tvQuick = holder.tvQuick2;
            tvGroup = holder.tvGroup2;
            tvFlash = holder.tvFlash2;
            tvCouple = holder.tvCouple2;
            tvDown = holder.tvDown2;
            tvYuyue = holder.tvYuyue2;
            tvBigParty = holder.tvBigParty2;
            tvMobileZx = holder.tvBigMobileZx2;
            tvFamous = holder.tvFamous2;
            tvScode = holder.tvScode2;
            tvBombQuick = holder.tvBombQuick2;
            tvZxtc = holder.tvZxtc2;
        }
        tvBigParty.setVisibility(bigparty);
        tvQuick.setVisibility(quick);
        tvGroup.setVisibility(group);
        tvFlash.setVisibility(flash);
        tvMobileZx.setVisibility(mobilezx);
        tvFamous.setVisibility(famous);
        tvScode.setVisibility(scode);
        tvYuyue.setVisibility(yuyue);
        tvCouple.setVisibility(couple);
        tvDown.setVisibility(down);
        tvBombQuick.setVisibility(quickBomb);
        tvZxtc.setVisibility(zxtc);
    }

    private void setProSmallVisibility(ViewHolder holder, int bigparty, int quick,
                                       int group, int flash, int mobilezx, int famous, int scode,
                                       int yuyue, int couple, int down, int quickBomb, int zxtc) {
        holder.tvBigParty.setVisibility(bigparty);
        holder.tvQuick.setVisibility(quick);
        holder.tvGroup.setVisibility(group);
        holder.tvFlash.setVisibility(flash);
        holder.tvMobileZx.setVisibility(mobilezx);
        holder.tvFamous.setVisibility(famous);
        holder.tvScode.setVisibility(scode);
        holder.tvYuyue.setVisibility(yuyue);
        holder.tvCouple.setVisibility(couple);
        holder.tvDown.setVisibility(down);
        holder.tvBombQuick.setVisibility(quickBomb);
        holder.tvZxtc.setVisibility(zxtc);
    }

    // each row shows two products
    @Override
    public int getSPCount() {
        int count = super.getSPCount();
        // Rounds the item count up to whole rows: 7 items give 3 full rows plus one half row, so
        // 4.
        return count % 2 == 0 ? count / 2 : count / 2 + 1;
    }

    @Override
    public int getSPItemViewType(int position) {
        // Only the item type string "2" maps to view type 2; any other value uses the base
        // adapter's type.
        return mItemType.equals("2") ? 2
                : super.getSPItemViewType(position);
    }

    @Override
    public int getSPViewTypeCount() {
        // Adds one to the base adapter's type count to cover the extra type 2.
        return super.getSPViewTypeCount() + 1;
    }

    @Override
    public void loadPageData(int pageNum) {
        // Delegates the page request to the processor with the current search parameters and
        // operate string; a SearchParam set through setSearchParam applies from the next page
        // loaded.
        processor.loadSearchData(pageNum, mParam, mOperate);
    }

    @Override
    public boolean hasMore() {
        // Further pages exist while the loaded page number is below mTotalPageNum. Until
        // setTotalPageNum runs that total is 0, so this returns false for any non-negative page
        // number.
        return getLoadPageNum() < mTotalPageNum;
    }

    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }

    /**
     * Caches the child views of one two-product row. Fields ending in 1 belong to the left item
     * (even data index), those ending in 2 to the right (odd index).
     */
    static class BigViewHolder {
        TextView title1;
        TextView title2;
        TextView price1;
        TextView price2;
        ImageView productImg1;
        ImageView productImg2;
        LinearLayout bigLayout1;
        LinearLayout bigLayout2;
        TextView tvCouple1;
        TextView tvCouple2;
        TextView tvDown1;
        TextView tvDown2;
        TextView tvQuick1;
        TextView tvQuick2;
        TextView tvGroup1;
        TextView tvGroup2;
        TextView tvFlash1;
        TextView tvFlash2;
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
        ImageView imgCollection1;
        ImageView imgCollection2;
        TextView tvBombQuick1;
        TextView tvBombQuick2;
        TextView tvZxtc1;
        TextView tvZxtc2;
    }

    static class ViewHolder {
        TextView title;
        TextView desc;
        TextView price;
        TextView tvCouple;
        TextView tvDown;
        ImageView icon;
        TextView tvBigParty;
        TextView tvQuick;
        TextView tvGroup;
        TextView tvFlash;
        TextView tvFamous;
        TextView tvMobileZx;
        TextView tvYuyue;
        TextView tvPraise;
        TextView tvScode;
        TextView tvNoSale;
        RelativeLayout mTipLayout;
        TextView tvTip1;
        TextView tvTip2;
        ImageView imgTip;
        TextView tvNoMoreSmall;
        TextView tvBombTip;
        ImageView imgFavorite;
        TextView tvBombQuick;
        TextView tvZxtc;
        TextView tvHwg;
        TextView tvDoDianShi;
        TextView tvProductAttr;
        LinearLayout smallLayout;
    }

    public void setItemType(String itemType) {
        this.mItemType = itemType;
    }

    /**
     * When mHandClick is true this call is ignored, and only setItemType can change the type.
     */
    public void setNetItemType(String itemType) {
        if (!mHandClick) {
            this.mItemType = itemType;
        }
    }

    public String getItemType() {
        return mItemType;
    }

    public void setTotalPageNum(int totalPageNum) {
        mTotalPageNum = totalPageNum;
    }

    public int getTotalPageNum() {
        return mTotalPageNum;
    }

    /**
     * A null model is stored as is but leaves mShowAttr at its previous value; rows must not be
     * drawn while the model is null, since displayProductInfo dereferences it.
     */
    public void setResultModel(SearchResultModel resultModel) {
        this.mResultModel = resultModel;
        if (null != mResultModel) {
            mShowAttr = resultModel.isShowAttr;
        }
    }

    /**
     * Row drawing adds mResultModel.expandGoodsCount to this value; the getter returns it without
     * that addition.
     */
    public void setTotalGoodsCount(int totalGoodsCount) {
        this.mTotalGoodsCount = totalGoodsCount;
    }

    public int getTotalGoodsCount() {
        return mTotalGoodsCount;
    }

    public void setSearchParam(SearchParam mParam) {
        this.mParam = mParam;
    }

    /**
     * Inserts the bean before the given data index and redraws. Only indices below the current
     * size are accepted, so a position equal to the size, which would append, is ignored. Later
     * items shift one place, which also moves them between halves: inserting at 2 moves the old
     * item 2 to index 3, the right half of row 1.
     */
    public void updateAdGoods(SearchProductBean searchProductBean, int position) {
        if (position < mDataList.size()) {
            mDataList.add(position, searchProductBean);
            notifyDataSetChanged();
        }
    }

    private void showSellPoint(TextView tvPoint, String sellPoint,
                               String productAttr, boolean isShowProductAttr) {
        StringBuffer point = new StringBuffer();
        if (isShowProductAttr && !SnTextUtils.isEmpty(productAttr) && !SnTextUtils.isEmpty(sellPoint)) {
            point.append(" | ").append(sellPoint);
        }
        tvPoint.setText(point.toString() == null ? "" : point.toString());
    }

    /**
     * Prefixes the act_search_price_flag string to the price. With hasPricePrefix false the text
     * is split at the first dot: character 0 at 12sp, characters up to the dot at 18sp, and the
     * rest at 13sp. A 7 character text with the dot at index 4 gets spans 0-1, 1-4 and 4-7.
     * Without a dot the large span runs to the end.
     */
    public void showPriceText(String price, TextView textView, boolean hasPricePrefix) {
        if (!TextUtils.isEmpty(price)) {
            textView.setTextColor(Color.parseColor("#353d44"));
            String textPrice = StringUtil.getString(R.string.act_search_price_flag) + price;
            if (!hasPricePrefix) {
                int length = textPrice.indexOf(".");
                if (length < 0) {
                    length = textPrice.length();
                }
                SpannableString msp = new SpannableString(textPrice);
                msp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, 12)), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, 18)), 1, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                msp.setSpan(new AbsoluteSizeSpan(DimenUtils.sp2px(mContext, 13)), length, textPrice.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(msp);
            } else {
                textView.setText(textPrice);
            }
        } else {
            // An empty or null price still resets the colour, since a recycled view may carry the
            // grey set for unsold items.
            textView.setTextColor(Color.parseColor("#353d44"));
            textView.setText(StringUtil.getString(R.string.act_search_no_price));
        }
    }

    /**
     * An arrowId of -1 sets the title as plain text. Any other value puts that drawable before the
     * title and parses the result as HTML.
     */
    public void showProductTitle(TextView item_title, String title, int arrowId) {
        if (-1 != arrowId) {
            // Html calls this for the img tag. The source is the drawable id written into the
            // markup, and the bounds are set to the intrinsic size because a drawable with empty
            // bounds draws nothing.
            Html.ImageGetter imgGetter = new Html.ImageGetter() {

                @Override
                public Drawable getDrawable(String source) {
                    int id = Integer.parseInt(source);
                    Drawable d = mContext.getResources().getDrawable(id);
                    d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
                    return d;
                }
            };
            // The title is parsed as HTML here, so any tags or entities in it are interpreted
            // rather than shown literally.
            item_title.setText(Html.fromHtml("<img src='" + arrowId + "'/>" + title, imgGetter, null));
        } else {
            item_title.setText(title);
        }
    }

    /**
     * A null model does nothing. Otherwise the detail screen starts with the ad's cmdCode as
     * productCode and companyCode as shopCode, then the click is reported through the ad's
     * apsClickUrl.
     */
    private void rediectToAdDetail(AdGoodsModel model, int pos) {
        if (model != null) {
            Intent intent = new Intent(mContext, CargoDetailActivity.class);
            intent.putExtra("productCode", model.cmdCode);
            intent.putExtra("shopCode", model.companyCode);
            mContext.startActivity(intent);
            SearchUtil.clickAdUrl(model.apsClickUrl);
        }
    }
}
