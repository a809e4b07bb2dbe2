/*
 * Drives a paged favorites list that shows either favorited products (pageState 0) or favorited
 * shops (any other value), fetching 10 records per page. loadPageData sends the page request, and
 * the JSON callbacks route the reply to parseProductFavo or parseShopFavo. Those work out the
 * total page count for hasMore, pass the rows to onLoadCompleted, notify the activity's handler
 * and record a statistics event. For products, prices are filled lazily: getSPView requests a
 * missing price, promHandler stores the reply in priceList by row position, then redraws. A long
 * click records the chosen row and opens a popup whose delete button hands those stored codes to a
 * clear processor. refresh() sets isRefresh, so the next non-price notifyDataSetChanged drops the
 * old rows.
 */
package com.mivaro.mobile.overseasbuy.myebuy.favorite.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.config.PointConstant;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.logical.ClearFavoriteProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.logical.ClearFavoriteShopProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.logical.SearchPriceProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.request.FavoriteGoodsListRequest;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.request.FavoriteShopRequest;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.model.PriceBean;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.DefaultJSONListener;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.network.parser.json.IJSONParseListener;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.statistics.StatisticsProcessor;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FavoriteAdapter extends SubpageAdatper<Map<String, JSONDataHolder>> implements
        IJSONParseListener {
    /**
     * Sent as the page size with every request, and used as the divisor when the total page count
     * is worked out.
     */
    private static final int PAGESIZE = 10;
    private Handler mHandler;
    private ImageLoader mImageLoader;
    private SearchPriceProcessor mPriceProcessor;
    /**
     * Holds one PriceBean per favorite record, indexed by list position across all pages; it is
     * null after destory() and is only read on the product page.
     */
    private List<PriceBean> priceList = new ArrayList<PriceBean>();
    /**
     * Placeholder shown when no price is known; it is also stored in priceList as a marker, and
     * formatPrice returns it unchanged.
     */
    private String strNoticeOfNullPrice = "暂无报价";
    private FavoriteActivity mActivity;
    /**
     * Ceiling of total records over PAGESIZE, set by the parse methods and compared in hasMore; it
     * stays 0 until a reply carries a count.
     */
    private int mTotalPageNum;
    /**
     * Set by refresh(); while true, completions send FAVORITY_REFRESH_COMPLETE and the next
     * non-price notification clears mDataList and resets it.
     */
    private boolean isRefresh;

    public FavoriteAdapter(FavoriteActivity activity, Handler handler,
                           ImageLoader imageLoader, int pageState) {
        super(activity);
        this.mActivity = activity;
        this.mHandler = handler;
        this.mImageLoader = imageLoader;
        this.pageState = pageState;
        isRefresh = false;
        // Field initializers run before this body, so promHandler already exists here and the
        // pageState field initializer has already been overwritten above. Only the product page
        // needs a price processor.
        if (pageState == 0) {
            mPriceProcessor = new SearchPriceProcessor(promHandler);
            priceList = new ArrayList<PriceBean>();
        }
    }

    @Override
    public void loadPageData(int loadPageNum) {
        // Products are fetched by GET with a leading "0" parameter, shops by POST; both deliver
        // their reply to this adapter through DefaultJSONListener.
        if (pageState == 0) {
            DefaultJSONListener listener = new DefaultJSONListener(this);
            FavoriteGoodsListRequest request = new FavoriteGoodsListRequest(listener);
            request.setParams("0", loadPageNum, PAGESIZE);
            request.httpGet();
        } else {
            DefaultJSONListener listener = new DefaultJSONListener(this);
            FavoriteShopRequest request = new FavoriteShopRequest(listener);
            request.setParams(loadPageNum, PAGESIZE);
            request.httpPost();
        }
    }

    @Override
    public void onParseOver(
            Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... extras) {
        // Replies arriving after the load was cancelled are ignored completely, including the
        // refresh-complete signal.
        if (!isCancelLoad()) {
            if (isRefresh) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.FAVORITY_REFRESH_COMPLETE);
            }
            if (pageState == 0) {
                parseProductFavo(jsonParcel);
            } else {
                parseShopFavo(jsonParcel);
            }
        }
    }

    /**
     * 解析数据
     *
     * @param jsonParcel
     */
    private void parseProductFavo(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        int totalRecords = 0;
        try {
            // 判断登录是否过期
            String returnCode = jsonParcel.get("returnCode").getString();
            // An expired login only sends SEND_LOGON and returns without calling onLoadCompleted;
            // any code other than "0" ends the load as failed.
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(returnCode)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            } else if (!"0".equals(returnCode)) {
                onLoadCompleted(false, null);
                return;
            }
        } catch (Exception e) {
            // A missing returnCode makes get return null and getString throw, which lands here as
            // a failed load.
            onLoadCompleted(false, null);
            LogX.je(this, e);
            return;
        }
        if (jsonParcel.containsKey("favoriteCount")) {
            totalRecords = jsonParcel.get("favoriteCount").getInt();
            // Rounds up: 23 records give 23 / 10 = 2 with remainder 3, so 3 pages. Without
            // favoriteCount, totalRecords stays 0 and the empty branch runs.
            mTotalPageNum = totalRecords / PAGESIZE;
            if ((totalRecords % PAGESIZE) > 0) {
                mTotalPageNum++;
            }
        }
        if (0 == totalRecords) {
            onLoadCompleted(true, null);
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.FAVORITY_SUCCESS_EMPTY);
        } else {
            // Fills priceList only while it is empty, so it gets one bean per record, not per
            // page. A null priceList (after destory) is skipped and prices are then never shown.
            if (priceList != null && priceList.size() == 0) {
                for (int i = 0; i < totalRecords; i++) {
                    PriceBean priceBean = new PriceBean();
                    priceList.add(priceBean);
                }
            }
            if (jsonParcel.containsKey("productInfoList")) {
                ArrayList<Map<String, JSONDataHolder>> dataList = (ArrayList<Map<String, JSONDataHolder>>) jsonParcel
                        .get("productInfoList").getList();
                // Shallow copy taken before dataList goes to onLoadCompleted, so the statistics
                // loop walks its own list object.
                List<Map<String, JSONDataHolder>> statisticList = (List<Map<String, JSONDataHolder>>) dataList
                        .clone();
                onLoadCompleted(true, dataList);
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.LOAD_FAVORLIST_SUCCESS);
                // ----------统计代码 Start-------------------//
                String names = "page$@$op$@$productCode$@$supportCode$@$cityCode";
                StringBuffer prodCodes = new StringBuffer("");
                StringBuffer supportCodes = new StringBuffer("");
                StringBuffer cityCodes = new StringBuffer("");
                if (statisticList != null) {
                    int size = statisticList.size();
                    Map<String, JSONDataHolder> item;
                    // 按位置依次分开拼接
                    for (int i = 0; i < size; i++) {
                        item = statisticList.get(i);
                        prodCodes.append("_");
                        int prodCodeNum;
                        try {
                            // A numeric partnumber loses its leading zeros, e.g.
                            // "000000000123456789" becomes "123456789". Non-numeric codes, or
                            // values beyond int range, are appended unchanged.
                            prodCodeNum = Integer.parseInt(item.get(
                                    "partnumber").getString());
                            prodCodes.append(prodCodeNum);
                        } catch (NumberFormatException e) {
                            prodCodes.append(item.get("partnumber").getString());
                        }
                        supportCodes.append("_")
                                .append(item.get("shopId").getString());
                        // The city field gets only separators, so three items yield "__" once the
                        // first underscore is removed.
                        cityCodes.append("_").append("");
                    }
                }
                // 方法替换掉开头的_
                String values = "3" + "$@$" + "1" + "$@$"
                        + prodCodes.toString().replaceFirst("_", "") + "$@$"
                        + supportCodes.toString().replaceFirst("_", "")
                        + "$@$" + cityCodes.toString().replaceFirst("_", "");
                StatisticsProcessor.setCustomEvent("goodssource", names, values);
                // ----------统计代码 End-------------------//
            } else {
                // 解析不到数据（property中不含productInfoList）
                onLoadCompleted(false, null);
            }

        }
    }

    /**
     * Shop replies check only "code" for an expired login; any other code value is not treated as
     * a failure. A missing "code" fails the load through the catch.
     */
    private void parseShopFavo(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        int totalRecords = 0;
        try {
            // 判断登录是否过期
            String code = jsonParcel.get("code").getString();
            if (PointConstant.REPONSE_NEEDlOGON_ERROR.equals(code)) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                return;
            }
        } catch (Exception e) {
            onLoadCompleted(false, null);
            LogX.je(this, e);
            return;
        }
        if (jsonParcel.containsKey("data")) {
            Map<String, DefaultJSONParser.JSONDataHolder> dataMap = jsonParcel.get("data").getJsonObjectMap();
            if (dataMap.containsKey("totalRecords")) {
                // totalRecords arrives as a string here, unlike the product reply's integer
                // favoriteCount, and gets the same round-up page count.
                totalRecords = Integer.valueOf(dataMap.get("totalRecords").getString());
                mTotalPageNum = totalRecords / PAGESIZE;
                if ((totalRecords % PAGESIZE) > 0) {
                    mTotalPageNum++;
                }
            }
        }
        if (0 == totalRecords) {
            onLoadCompleted(true, null);
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.FAVORITY_SUCCESS_EMPTY);
        } else if (jsonParcel.get("data").getJsonObjectMap().containsKey("shopFavoriteList")) {
            ArrayList<Map<String, JSONDataHolder>> dataList = (ArrayList<Map<String, JSONDataHolder>>) jsonParcel
                    .get("data").getJsonObjectMap().get("shopFavoriteList").getList();


            List<Map<String, JSONDataHolder>> statisticList = (List<Map<String, JSONDataHolder>>) dataList.clone();
            onLoadCompleted(true, dataList);
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.LOAD_FAVORLIST_SUCCESS);
            // ----------统计代码 Start-------------------//
            String names = "page$@$op$@$shopCode$@$cityCode";
            StringBuffer shopCodes = new StringBuffer("");
            StringBuffer cityCodes = new StringBuffer("");
            if (statisticList != null) {
                int size = statisticList.size();
                Map<String, JSONDataHolder> item;
                // 按位置依次分开拼接
                for (int i = 0; i < size; i++) {
                    item = statisticList.get(i);
                    shopCodes.append("_").append(item.get("shopId").getString());
                    cityCodes.append("_").append("");
                }
            }
            // 方法替换掉开头的_
            String values = "3" + "$@$" + "1" + "$@$"
                    + shopCodes.toString().replaceFirst("_", "") + "$@$"
                    + cityCodes.toString().replaceFirst("_", "");
            StatisticsProcessor.setCustomEvent("goodssource", names, values);
        } else {
            onLoadCompleted(false, null);
        }
    }

    @Override
    public void parserJSONError(int errorCode, String errorMessage, Object... extras) {
        // A network or parse error ends the load as failed, unless the load was cancelled.
        if (!isCancelLoad()) {
            if (isRefresh) {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.FAVORITY_REFRESH_COMPLETE);
            }
            onLoadCompleted(false, null);
        }
    }

    /**
     * 重新刷新数据
     */
    public void refresh() {
        // Order matters: destory() nulls priceList, then a fresh empty list is made for products
        // only so parseProductFavo refills it from the new count. Shop pages keep priceList null.
        // isRefresh is set before the request so its callbacks see it.
        destory();
        if (pageState == 0) {
            priceList = new ArrayList<PriceBean>();// 原生页价格重新加载，之前价格清空
        }
        resetLoadPage();
        isRefresh = true;
        loadPageData(getLoadPageNum());
    }

    @Override
    public void onLoadCompleted(boolean success, List<Map<String, JSONDataHolder>> updateList) {
        // Signals refresh completion on both success and failure while a refresh is pending, then
        // lets the base class merge the rows.
        if (isRefresh) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.FAVORITY_REFRESH_COMPLETE);
        }
        super.onLoadCompleted(success, updateList);
    }

    public void notifyDataSetChanged(boolean isSearchPrice) {
        // Price updates pass true and neither clear rows nor end a refresh, so a price reply
        // arriving during a refresh cannot wipe the list.
        if (!isSearchPrice) {// 是否为查询价格
            if (isRefresh) {
                // 刷新时假如不用移除会导致数据重复
                mDataList.clear();
                isRefresh = false;
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        // Same clearing rule as notifyDataSetChanged(false): the first notification after
        // refresh() empties the old rows and ends the refresh.
        if (isRefresh) {
            // 刷新时假如不用移除会导致数据重复
            mDataList.clear();
            isRefresh = false;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public boolean hasMore() {
        // With mTotalPageNum 3, a load page number of 3 returns true and 4 returns false; before
        // any count arrives, mTotalPageNum is 0.
        return getLoadPageNum() <= mTotalPageNum;
    }

    @Override
    public Object getSPItem(int position) {
        return super.getSPItem(position);
    }

    @SuppressWarnings({"unused", "deprecation"})
    @Override
    public View getSPView(final int position, View convertView, ViewGroup parent) {

        // pageState is set only in the constructor, so a recycled convertView always carries the
        // holder type of this branch.
        if (pageState == 0) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.list_item_favorite_new, null);
                holder = new ViewHolder();
                holder.itemName = (TextView) convertView.findViewById(R.id.txt_goods_name);
                holder.itemImage = (ImageView) convertView.findViewById(R.id.img_goods);
                holder.itemPrice = (TextView) convertView.findViewById(R.id.txt_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final String productCode = getString(position, "partnumber");
            final String shopId = getString(position, "shopId");
            // Shop ID "0000000000" gives supplier state "1", any other value gives "-1"; the state
            // is passed along with the price request.
            String mSupplierState = ("0000000000".equals(shopId)) ? "1" : "-1";
            String productName = getString(position, "productName");

            holder.itemName.setText(productName);
            // Hidden first, so a recycled row does not show the previous item's price before this
            // row's price is resolved.
            holder.itemPrice.setVisibility(View.INVISIBLE);
            if (priceList != null && priceList.size() > 0) {
                // 处理预约商品的价格展示

                String price = "";
                String preBook = getString(position, "isBook");
                // Pre-order items ("isBook" equal to "1") take their price from the row's own
                // bookPrice and never query priceList. An unparsable value leaves dPrice null and
                // shows the placeholder.
                if ("1".equals(preBook)) {
                    Map<String, JSONDataHolder> map = mDataList.get(position);

                    Double dPrice = null;
                    if (map.containsKey("bookPrice")) {
                        try {
                            String strPrice = map.get("bookPrice").getString();
                            dPrice = Double.parseDouble(strPrice);
                        } catch (NumberFormatException e) {
                        }
                    }

                    if (dPrice != null) {
                        try {
                            // new BigDecimal(double) gives the exact binary value, so 19.9 becomes
                            // a long string of digits before it goes through formatPrice.
                            BigDecimal b = new BigDecimal(dPrice);
                            price = String.valueOf(b);
                            price = formatPrice(price);
                        } catch (Exception e) {
                        }
                        // formatPrice returns null for zero or empty results, and the placeholder
                        // is shown then; otherwise the currency sign is put in front.
                        holder.itemPrice.setText(price == null ? strNoticeOfNullPrice
                                : mActivity.getString(R.string.global_yuan) + price);
                    } else {
                        price = strNoticeOfNullPrice;
                        holder.itemPrice.setText(price);
                    }
                    holder.itemPrice.setVisibility(View.VISIBLE);

                } else {
                    // An empty price means the position has no reply stored yet; a stored
                    // placeholder is non-empty and is shown as such.
                    if (position < priceList.size()) {
                        price = priceList.get(position).getPrice();
                    }
                    if (!TextUtils.isEmpty(price)) {
                        String strFormatPrice = formatPrice(price);
                        if (strFormatPrice == null || strNoticeOfNullPrice.equals(strFormatPrice)) {
                            holder.itemPrice.setText(strNoticeOfNullPrice);
                        } else {
                            holder.itemPrice.setText(mActivity.getString(R.string.global_yuan)
                                    + strFormatPrice);
                        }
                        holder.itemPrice.setVisibility(View.VISIBLE);
                    } else {
                        // Requests the price for this row. substring(9, 18) needs a partnumber of
                        // at least 18 characters, and the position comes back as msg.arg1 so
                        // promHandler can store the reply in the right slot.
                        holder.itemPrice.setText("");
                        mPriceProcessor.requestPrice(productCode.substring(9, 18), mSupplierState,
                                position, shopId);

                    }
                }
            }
            StringBuffer sb = new StringBuffer();
            // High-quality mode asks for the 160 size image, otherwise the 100 size.
            if (SuningFunctionUtils.isGetHighQuality()) {// 高清
                sb.append(ImageURIBuilder.buildImgURI(productCode, 1, "160"));
            } else {// 标清
                sb.append(ImageURIBuilder.buildImgURI(productCode, 1, "100"));
            }
            String productUrl = sb.toString();
            if (!TextUtils.isEmpty(productUrl)) {
                mImageLoader.loadImage(productUrl, holder.itemImage);
            }

            // Codes are read again at click time. Request code 6151 identifies the result in the
            // activity, and jumpPosition lets removejumpPosition drop this row later.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, CargoDetailActivity.class);
                    final String productCode = getString(position, "partnumber");
                    String vendorCode = getString(position, "shopId");
                    intent.putExtra("productCode", productCode);
                    intent.putExtra("shopCode", vendorCode);
                    String oneLevelSource = mActivity.getString(R.string.cp_my_favorites);
                    SuningFunctionUtils.setSaleSourse(oneLevelSource);
                    intent.putExtra("pagetype", "favorite");
                    mActivity.startActivityForResult(intent, 6151);
                    jumpPosition = position;
                }
            });

            // Stores the row's codes only while the position is still within the list, then shows
            // the delete popup. Returning true consumes the press so the click listener does not
            // also fire.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int size = getSPCount();
                    if (size > position) {
                        mPosition = position;
                        mProductCode = getString(position, "partnumber");
                        mVendorCode = getString(position, "shopId");
                    }
                    showDelLayer(v);
                    return true;
                }
            });
        } else {
            final ShopViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(
                        R.layout.list_item_favorite_shop, null);
                holder = new ShopViewHolder();
                holder.shopName = (TextView) convertView
                        .findViewById(R.id.item_name);
                holder.shopImage = (ImageView) convertView
                        .findViewById(R.id.item_image);
                holder.interestNumber = (TextView) convertView
                        .findViewById(R.id.vendor_name_tv);
                holder.ratingImageView = (ImageView) convertView
                        .findViewById(R.id.ratingImageView);
                // Layout sizes saved at inflation, so a row without a star value can restore them
                // after an earlier row resized this recycled view.
                holder.ratingWidth = holder.ratingImageView.getLayoutParams().width;
                holder.ratingHeight = holder.ratingImageView.getLayoutParams().height;
                //新增的标记
                holder.txtShopFlag = (TextView) convertView.findViewById(R.id.txt_shop_flag);
                convertView.setTag(holder);
            } else {
                holder = (ShopViewHolder) convertView.getTag();
            }
            holder.shopName.setText(getString(position, "shopName"));
            holder.interestNumber.setText(getString(position, "shopCust")
                    + mActivity.getResources().getString(R.string.my_favorite_shopcut));


            String shopStar = getString(position, "shopStar");
            // shopStar is read as one digit, a separator, then a percent fraction. The measured
            // width is split into 16.5 units: each star is 2.5 units plus a one-unit gap. With
            // width 165 and "4.50": blank 10, star 25, 4*35 + 50*25/100 = 152.5, cast to 152, so
            // the width becomes 153.
            if (!"".equals(shopStar)) {
                // UNSPECIFIED specs measure the image at its natural size rather than its current,
                // possibly shrunken, layout width.
                int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);

                holder.ratingImageView.measure(w, h);
                int width = holder.ratingImageView.getMeasuredWidth();
                float blankWidth = (float) (width / 16.5);
                float starWidth = (float) (2.5 * blankWidth);
                String starNumInt = shopStar.substring(0, 1);
                String starNumother = shopStar.substring(2);
                int starNum = (int) ((Float.valueOf(starNumInt) * (starWidth + blankWidth)) + (Float.valueOf(starNumother) * starWidth / 100));
                ViewGroup.LayoutParams para;
                para = holder.ratingImageView.getLayoutParams();
                para.width = starNum + 1;
                para.height = holder.ratingImageView.getMeasuredHeight();
                //按照比例重绘图片的大小
                holder.ratingImageView.setLayoutParams(para);
            } else {
                ViewGroup.LayoutParams para = holder.ratingImageView.getLayoutParams();
                para.width = holder.ratingWidth;
                para.height = holder.ratingHeight;
                holder.ratingImageView.setLayoutParams(para);
            }


            String url = getString(position, "shopId");
            if (!TextUtils.isEmpty(url)) {
                // The image URL comes from the configured base, a fixed prefix, the shop ID and a
                // 100x100 suffix; rows without a shop ID get no image request.
                url = SuningEBuyConfig.getInstance().mFavShopPic + "00000000" + url + "_100x100"
                        + ".jpg";
                mImageLoader.loadImage(url, holder.shopImage);
            }

            // "-10000" matches none of the flag cases below, so a shop without activities shows an
            // empty, invisible tag.
            String shopFlag = "-10000";
            Map<String, JSONDataHolder> map = mDataList.get(position);
            if (map.containsKey("activityList")) {
                JSONDataHolder activityList = map.get("activityList");
                if (activityList != null) {
                    List<Map<String, JSONDataHolder>> actInfoList = activityList.getList();
                    if (actInfoList != null) {
                        // Keeps the last activityType seen unless a "4" turns up, which stops the
                        // loop; so "4" wins over any other type.
                        for (int i = 0; i < actInfoList.size(); i++) {
                            Map<String, JSONDataHolder> info = actInfoList.get(i);
                            if (info.containsKey("activityType")) {
                                shopFlag = info.get("activityType").getString();
                                if ("4".equals(shopFlag)) {
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            // Types 1 to 3 set their text but stay invisible; only type 4 makes the tag visible.
            if ("1".equals(shopFlag)) {
                holder.txtShopFlag.setText("订单直降");
                holder.txtShopFlag.setVisibility(View.INVISIBLE);
            } else if ("2".equals(shopFlag)) {
                holder.txtShopFlag.setText("返券");
                holder.txtShopFlag.setVisibility(View.INVISIBLE);
            } else if ("3".equals(shopFlag)) {
                holder.txtShopFlag.setText("免运费");
                holder.txtShopFlag.setVisibility(View.INVISIBLE);
            } else if ("4".equals(shopFlag)) {
                holder.txtShopFlag.setText("领券");
                holder.txtShopFlag.setVisibility(View.VISIBLE);
            } else {
                holder.txtShopFlag.setText("");
                holder.txtShopFlag.setVisibility(View.INVISIBLE);
            }

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    jumpToShop(getString(position, "shopId"));
                }
            });
            // Same guard as the product branch, but it records only the shop ID that the delete
            // listener needs.
            convertView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int size = getSPCount();
                    if (size > position) {
                        mPosition = position;
                        mShopId = getString(position, "shopId");
                    }
                    showDelLayer(v);
                    return true;
                }
            });
        }

        return convertView;
    }

    /**
     * Example: "0070012345" loses its "00" prefix, giving "70012345" as the shopid extra. Being
     * under 9 characters, it gets "00" back for the page URL.
     */
    protected void jumpToShop(String supportCode) {
        // Logs the shop-click statistic before navigating.
        StatisticsTools.setClickEvent("121308");
        //我的关注店铺交互 跳转到店铺
        String mSupportCode = supportCode;
        Intent intent = new Intent();
        if (mSupportCode.startsWith("00")) {
            mSupportCode = mSupportCode.substring(2);
        }
        intent.putExtra("shopid", mSupportCode);
        if (mSupportCode.length() < 9) {
            mSupportCode = "00" + mSupportCode;
        }
        intent.putExtra("isNeedClearTop", false);
        // FLAG_ACTIVITY_CLEAR_TOP is set on the intent even though the isNeedClearTop extra is
        // false; both go to the activity's startWebview.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("background", SuningEBuyConfig.getInstance().cshopUrlSit + mSupportCode + ".html?client=app");
        //---------- 跳转到店铺---------------
        mActivity.startWebview(intent);
    }

    /**
     * 根据position和key得到相应的value值
     *
     * @param position
     * @param key
     * @return
     */
    private String getString(int position, String key) {
        // Returns "" for an absent key; position must be a valid index into mDataList.
        Map<String, JSONDataHolder> map = mDataList.get(position);
        return map.containsKey(key) ? map.get(key).getString() : "";
    }

    private String formatPrice(String price) {
        // The placeholder passes through untouched. "0", a formatted "0" or an empty result become
        // null, which callers show as the placeholder. Otherwise commas are removed, e.g.
        // "1,299.00" becomes "1299.00".
        if (!strNoticeOfNullPrice.equals(price)) {
            String tempSmallPrice = StringUtil.formatePrice(price);
            if ("0".equals(price) || "0".equals(tempSmallPrice) || TextUtils.isEmpty(tempSmallPrice)) {
                price = null;
            } else {
                price = tempSmallPrice.replace(",", "");
            }
        }
        return price;
    }

    public void updateStatus() {
        // Passes false, so a pending refresh also clears its old rows here.
        notifyDataSetChanged(false);
    }

    /**
     * Cached child views of a product row, attached to convertView through setTag.
     */
    private static class ViewHolder {
        private TextView itemName;
        private ImageView itemImage;
        private TextView itemPrice;
    }

    /**
     * Cached child views of a shop row, plus the rating image's inflated size used to undo star
     * resizing.
     */
    private static class ShopViewHolder {


        private TextView shopName;

        private ImageView shopImage;

        private TextView interestNumber;

        private ImageView ratingImageView;

        private int ratingWidth;

        private int ratingHeight;

        private TextView txtShopFlag;
    }

    /**
     * Bound to the thread that builds the adapter. Replies are dropped once the activity is
     * finishing; msg.arg1 is the row position given to requestPrice.
     */
    Handler promHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (!mActivity.isFinishing()) {
                switch (msg.what) {
                    case SearchConstants.SEARCH_PIRCE_SUCCESS: //有效价格
                        Map<String, JSONDataHolder> priceJson = (Map<String, JSONDataHolder>) msg.obj;
                        String price = "";
                        try {
                            // A missing promotionPrice throws and is swallowed, leaving price
                            // empty, so the placeholder is stored instead.
                            Double dPrice = priceJson.get("promotionPrice").getDouble();
                            if (dPrice != null) {
                                BigDecimal b = new BigDecimal(dPrice);
                                price = String.valueOf(b);
                            }

                        } catch (Exception e) {
                        }
                        int pricePosition = msg.arg1;

                        if (priceList != null && priceList.size() > pricePosition) {
                            if (price == null || price.trim().equals("")) {
                                priceList.get(pricePosition).setPrice(strNoticeOfNullPrice);
                            } else {
                                priceList.get(pricePosition).setPrice(price);
                            }
                        }
                        // Passes true so the redraw keeps the rows and any pending refresh state.
                        notifyDataSetChanged(true);
                        break;
                    case SearchConstants.SEARCH_PIRCE_FAILER: // 接口调用失败
                        int priceErrorPos = msg.arg1;
                        if (priceList != null && priceList.size() > priceErrorPos) {
                            // A failed lookup stores the placeholder, which is non-empty, so
                            // getSPView does not request that row again.
                            priceList.get(priceErrorPos).setPrice(strNoticeOfNullPrice);
                        }
                        notifyDataSetChanged(true);
                        break;
                }
            }
        }
    };

    private View.OnClickListener delListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Deletes whatever the last long click stored; each tap builds a new processor that
            // reports back through mHandler and this adapter.
            if (pageState == 0) {
                ClearFavoriteProcessor cfp = new ClearFavoriteProcessor(mHandler, FavoriteAdapter.this);
                cfp.deleteItem(getProductCode(), getmVendorCode());
            } else {
                ClearFavoriteShopProcessor cfp = new ClearFavoriteShopProcessor(mHandler, FavoriteAdapter.this);
                cfp.deleteItem(getShopId());
            }
        }
    };

    /**
     * Position of the last long-pressed row, exposed through getmPosition.
     */
    private int mPosition;

    private String mProductCode;

    private String mVendorCode;

    private String mShopId;

    private PopupWindow mPopDel;

    private int pageState = 0;//0:商品，1：店铺

    private int jumpPosition = -1;//点击进入详情或店铺页面的位置

    public String getProductCode() {
        return mProductCode;
    }

    public String getmVendorCode() {
        return mVendorCode;
    }

    public String getShopId() {
        return mShopId;
    }


    public int getmPosition() {
        return mPosition;
    }

    /**
     * Expects jumpPosition to have been set by a detail click. It removes that row and redraws
     * with false, which also ends a pending refresh.
     */
    public void removejumpPosition() {
        if (mDataList != null && mDataList.size() > jumpPosition) {
            mDataList.remove(jumpPosition);
            notifyDataSetChanged(false);
        }
    }

    public void destory() {
        // After this, getSPView shows no prices and parseProductFavo skips price slots until
        // refresh() makes a new list.
        if (priceList != null) {
            priceList.clear();
            priceList = null;
        }
    }

    /**
     * 点击列表项弹出的取消关注确认框
     *
     * @param anchor
     */
    private void showDelLayer(View anchor) {
        // The popup is built once and reused; its height comes from the first anchor it is shown
        // on.
        if (mPopDel == null) {
            View content = mActivity.getLayoutInflater().inflate(R.layout.dialog_favo_delete, null);

            content.findViewById(R.id.txt_del).setOnClickListener(delListener);
            mPopDel = new PopupWindow(mActivity);
            mPopDel.setContentView(content);

            // measure(0, 0) is an UNSPECIFIED measure, so the anchor has a measured height even
            // before layout.
            anchor.measure(0, 0);
            mPopDel.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mPopDel.setHeight(anchor.getMeasuredHeight());
            mPopDel.setTouchable(true);
            mPopDel.setFocusable(true);
            mPopDel.setOutsideTouchable(true);
            mPopDel.setAnimationStyle(android.R.style.Widget_PopupWindow);
            // Semi-transparent black background; a background is also what lets the outside
            // touches below reach the interceptor.
            mPopDel.setBackgroundDrawable(new ColorDrawable(Color.argb(0x99, 0x00, 0x00, 0x00)));
            mPopDel.setTouchInterceptor(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                        mPopDel.dismiss();
                        return true;
                    }
                    return false;
                }
            });
        }
        // The negative offset of one row height places the popup over the long-pressed row instead
        // of below it.
        mPopDel.showAsDropDown(anchor, 0, -anchor.getMeasuredHeight());//弹窗覆盖在anchor上
    }

    public void dismissDelPop() {
        // Safe to call before any long press; it does nothing if the popup was never created.
        if (mPopDel != null) {
            mPopDel.dismiss();
        }
    }

}
