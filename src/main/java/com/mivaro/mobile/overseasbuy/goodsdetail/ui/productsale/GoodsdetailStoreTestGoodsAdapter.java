/*
 * Feeds a two-column grid of one store's products, loaded page by page. loadPageData asks the
 * store-goods processor for a page. Its reply reaches mHandler, which parses the product array
 * into maps for onLoadCompleted and appends one empty PriceBean per product to priceList. Prices
 * are fetched lazily: when getSPView binds a cell whose price is empty and not yet requested, it
 * asks the price processor with that cell's index. The handler then writes the result, or the
 * no-product text, back into priceList and refreshes. recycle stops all of this by raising isend.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailStoreTestGoodsProcessor;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.logical.SearchPriceProcessor;
import com.mivaro.mobile.overseasbuy.search.model.PriceBean;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 逛店铺的商品adapter
 *
 */
public class GoodsdetailStoreTestGoodsAdapter extends SubpageAdatper<Map<String, String>> {

    private GoodsDetailStoreTestGoodsProcessor mTestGoodsProcessor;

    /**
     * Page count from the last reply. It is 30 until the first reply arrives, and 0 when totalPage
     * is missing or not a number, which makes hasMore return false.
     */
    private int mTotalPageNum = 30;

    /**
     * One entry per parsed product, in parse order, read at the same index as the product's data
     * position. Each entry holds the fetched price text and whether a request is pending.
     */
    private List<PriceBean> priceList;
    /**
     * 图片下载器
     */
    private ImageLoader mImageLoader;
    /**
     * 价格处理器
     */
    private SearchPriceProcessor mPriceProcessor;

    private GoodsDetailTStoreTestActrivity mActrivity;
    private String mStoreId;

    //屏幕宽度
    private int width;
    /**
     * Display density, multiplied with dp values in getSPView to get pixels.
     */
    private float density;

    public GoodsdetailStoreTestGoodsAdapter(GoodsDetailTStoreTestActrivity actrivity, String StoreId) {
        super(actrivity, 1);
        this.mActrivity = actrivity;
        mStoreId = StoreId;
        priceList = new ArrayList<PriceBean>();
        // Field initializers run before the constructor body, so mHandler is already set when both
        // processors receive it here.
        mTestGoodsProcessor = new GoodsDetailStoreTestGoodsProcessor(mHandler);
        mImageLoader = new ImageLoader(actrivity);
        mPriceProcessor = new SearchPriceProcessor(mHandler);
        DisplayMetrics metric = new DisplayMetrics();
        // Reads the default display metrics once. width and density then size every cell built in
        // getSPView.
        mActrivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;

        density = metric.density;

    }


    /**
     * Set by recycle. Once it is true the handler drops every message, so late replies cannot
     * touch the released price list.
     */
    private boolean isend = false;
    /**
     * Receives replies from both processors. It is created without a Looper argument, so it runs
     * on the looper of the thread that builds the adapter.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (mActrivity.isFinishing()) {
                return;
            }
            if (null == msg) {
                return;
            }
            if (isend) {
                return;
            }

            switch (msg.what) {
                case SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_GOODS_SUCCESS://逛店铺 请求回来的数据
                    JSONObject jsonObject = (JSONObject) msg.obj;
                    getDataSuccess(jsonObject);
                    break;

                case SuningEbuyHandleMessage.MSG_GOODS_SHOP_TEST_GOODS_FAIL://逛店铺 请求失败

                    getDataFail();
                    break;
                // Price reply: arg1 is the index given to requestPrice. promotionPrice is stored
                // as text, so 199.0 becomes "199.0", and isrequest is cleared. The size check
                // skips indexes beyond the list.
                case 20141216://取到商品价格
                    Map<String, DefaultJSONParser.JSONDataHolder> priceJson = (Map<String, DefaultJSONParser.JSONDataHolder>) msg.obj;
                    String price = "" + priceJson.get("promotionPrice").getDouble();
                    int pricePosition = msg.arg1;
                    if (priceList != null && priceList.size() > pricePosition) {
                        priceList.get(pricePosition).setPrice(price);
                        priceList.get(pricePosition).setIsrequest(false);
                    }
                    // Rebinding makes getSPView show the stored price.
                    notifyDataSetChanged();
                    break;
                // Price failure: the no-product text is stored as the price, and getSPView shows
                // it as is instead of formatting it.
                case 20141217:

                    //未取到商品价格
                    int priceErrorPos = msg.arg1;
                    if (priceList != null && priceList.size() > priceErrorPos) {
                        priceList.get(priceErrorPos).setPrice(mActrivity.getString(R.string.act_search_no_product));
                        priceList.get(priceErrorPos).setIsrequest(false);
                    }
                    notifyDataSetChanged();
                    break;
                default:
                    break;
            }
        }
    };


    private void getDataSuccess(JSONObject jsonObject) {
        try {
            mTotalPageNum = Integer.parseInt(jsonObject.optString("totalPage", "0"));
        } catch (NumberFormatException e) {
            mTotalPageNum = 0;
        }

        JSONArray guideProductInfo = jsonObject.optJSONArray("guideProductInfo");
        // A missing or empty product array still completes the load as a success, with no items.
        if (guideProductInfo != null && guideProductInfo.length() > 0) {
            List<Map<String, String>> goodsList = getGoodsList(guideProductInfo);
            onLoadCompleted(true, goodsList);
        } else {
            onLoadCompleted(true, null);
        }
    }

    private List<Map<String, String>> getGoodsList(JSONArray guideProductInfo) {
        List<Map<String, String>> goodsList = new ArrayList<Map<String, String>>();
        int size = guideProductInfo.length();
        for (int i = 0; i < size; i++) {
            String vendorCode = guideProductInfo.optJSONObject(i).optString("vendorCode");
            // Eight-character vendor codes get two leading zeros, so 12345678 becomes 0012345678.
            // This makes them ten characters long, like the all-zero code tested in getSPView.
            // Codes of other lengths are kept unchanged.
            if (null != vendorCode && vendorCode.length() == 8) {
                vendorCode = "00" + vendorCode;
            }
            Map<String, String> goodsMap = new HashMap<String, String>();
            goodsMap.put("productName", guideProductInfo.optJSONObject(i).optString("productName"));
            goodsMap.put("productCode", guideProductInfo.optJSONObject(i).optString("productCode"));
            goodsMap.put("vendorCode", vendorCode);
            goodsList.add(goodsMap);
            //初始数据
            PriceBean priceBean = new PriceBean();
            // Appending here keeps priceList in step with the products, with one empty entry for
            // each.
            priceList.add(priceBean);
        }
        return goodsList;
    }

    private void getDataFail() {
        // Reports the failed page to the superclass, with no items.
        onLoadCompleted(false, null);
        notifyDataSetChanged();
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {

        // Each list row shows two products: row 0 holds items 0 and 1, and row 2 holds items 4 and
        // 5.
        final int pos1 = position * 2;
        final int pos2 = position * 2 + 1;
        ViewHolder holder = null;
        if (convertView == null) {
            //实例化ViewHolder
            holder = new ViewHolder();
            //实例化布局
            convertView = LayoutInflater.from(mActrivity).inflate(R.layout.goods_detail_store_test_goods_item_layout, null);
            //找到各个条目对应的View
            holder.bigLayout1 = (LinearLayout) convertView.findViewById(R.id.big_layout1);
            holder.bigLayout2 = (LinearLayout) convertView.findViewById(R.id.big_layout2);

            holder.imageView = (ImageView) convertView.findViewById(R.id.item_image1);
            holder.tvGoodsName = (TextView) convertView.findViewById(R.id.item_title1);
            holder.tvGoodsPrice = (TextView) convertView.findViewById(R.id.item_price1);

            holder.imageView2 = (ImageView) convertView.findViewById(R.id.item_image2);
            holder.tvGoodsName2 = (TextView) convertView.findViewById(R.id.item_title2);
            holder.tvGoodsPrice2 = (TextView) convertView.findViewById(R.id.item_price2);


            // Each image is a square of half the width left after 36dp of spacing. For example,
            // width 1080 and density 3 give (1080 - 108) / 2 = 486 pixels per side.
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams((int) ((width - (18 + 9 + 9) * density) / 2f), (int) ((width - (18 + 9 + 9) * density) / 2f));
            holder.imageView.setLayoutParams(llp);
            holder.imageView2.setLayoutParams(llp);
            holder.imageView.setPadding(2, 2, 2, 2);
            holder.imageView2.setPadding(2, 2, 2, 2);

            LinearLayout.LayoutParams llp1 = new LinearLayout.LayoutParams((int) ((width - (18 + 9 + 9) * density) / 2f), (int) ((width - (18 + 9 + 9) * density) / 2f));
            holder.imageView2.setLayoutParams(llp1);
            holder.imageView2.setPadding(2, 2, 2, 2);

            LinearLayout.LayoutParams llpl = new LinearLayout.LayoutParams((int) ((width - (18 + 9 + 9) * density) / 2f), LinearLayout.LayoutParams.WRAP_CONTENT);
            // The right cell is pushed 8dp away from the left one, which is 24 pixels at density
            // 3.
            llpl.setMargins((int) (8 * density), 0, 0, 0);
            holder.bigLayout2.setLayoutParams(llpl);

            LinearLayout.LayoutParams llpl1 = new LinearLayout.LayoutParams((int) ((width - (18 + 9 + 9) * density) / 2f), LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.bigLayout1.setLayoutParams(llpl1);

            AbsListView.LayoutParams lsl = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(lsl);
            // Row padding is 14dp on both sides and 10dp on top, with none below.
            convertView.setPadding((int) (14 * density), (int) (10 * density), (int) (14 * density), 0);
            //设置Tag
            convertView.setTag(holder);
        } else {
            //复用已有的ViewHolder
            holder = (ViewHolder) convertView.getTag();
        }


        // getSPCount rounds the row count up, so pos1 stays inside the data list as long as the
        // superclass count matches its size.
        final Map<String, String> mSugGoodsInfo1 = mDataList.get(pos1);
        if (TextUtils.isEmpty(mSugGoodsInfo1.get("productCode"))) {
            // 设置默认图
            holder.imageView.setImageResource(R.drawable.default_background_big);
        } else {
            //加载图片
            final String productCode = mSugGoodsInfo1.get("productCode");
            final String shopId = mSugGoodsInfo1.get("vendorCode");
            String imageUrl = ImageURIBuilder.buildImgURI(productCode, 1, "200");
            String mSupplierState = "1";
            if (!TextUtils.isEmpty(imageUrl)) {
                mImageLoader.loadImage(imageUrl, holder.imageView, R.drawable.default_backgroud);
            } else {
                // 设置默认图
                holder.imageView.setImageResource(R.drawable.default_backgroud);
            }
            holder.tvGoodsName.setText(mSugGoodsInfo1.get("productName"));

            holder.tvGoodsPrice.setVisibility(View.INVISIBLE);

            // Only the all-zero vendor code keeps supplier state 1. Every other code sends -1 with
            // the price request.
            if (!"0000000000".equals(shopId)) {// 易购码以外的商品
                mSupplierState = "-1";
            }
            if (priceList != null && priceList.size() > pos1) {// 获取该商品的信息

                String price = "";

                if (pos1 < priceList.size()) {
                    price = priceList.get(pos1).getPrice();
                }
                // A price is requested only when the stored text is empty and no request is
                // pending. Setting isrequest right after the call stops repeat requests, since
                // every rebind runs this code again until the reply arrives.
                if (!TextUtils.isEmpty(price)) {
                    // The no-product text is shown unformatted. Any other text goes through
                    // formatPrice and the group_price template.
                    if (mActrivity.getString(R.string.act_search_no_product).equals(price)) {
                        holder.tvGoodsPrice.setText(price);
                    } else {
                        holder.tvGoodsPrice.setText(String.format(mActrivity.getString(R.string.group_price),
                                StringUtil.formatPrice(price)));
                    }
                    holder.tvGoodsPrice.setVisibility(View.VISIBLE);
                } else {
                    holder.tvGoodsPrice.setText("");
                    if (!priceList.get(pos1).isIsrequest()) {
                        mPriceProcessor.requestPrice(mSugGoodsInfo1.get("productCode"), mSupplierState, pos1,
                                shopId);
                        priceList.get(pos1).setIsrequest(true);
                    }
                }
            }


            // The listener captures this product's code and vendor code, so a reused row is
            // rewired on each bind.
            holder.bigLayout1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActrivity.gotoCargory(productCode, shopId);
                }
            });
        }

        // The right cell is filled only when pos2 is a valid index. With 5 items, the third row
        // has pos2 = 5, so its right cell is made INVISIBLE, which keeps its space and leaves the
        // left cell's width unchanged.
        if (pos2 < mDataList.size()) {
            final Map<String, String> mSugGoodsInfo2 = mDataList.get(pos2);
            holder.bigLayout2.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(mSugGoodsInfo2.get("productCode"))) {
                // 设置默认图
                holder.imageView2.setImageResource(R.drawable.default_background_big);
            } else {
                //加载图片
                final String productCode = mSugGoodsInfo2.get("productCode");
                final String shopId = mSugGoodsInfo2.get("vendorCode");
                String imageUrl = ImageURIBuilder.buildImgURI(productCode, 1, "200");
                String mSupplierState = "1";
                if (!TextUtils.isEmpty(imageUrl)) {
                    mImageLoader.loadImage(imageUrl, holder.imageView2, R.drawable.default_backgroud);
                } else {
                    // 设置默认图
                    holder.imageView2.setImageResource(R.drawable.default_backgroud);
                }
                holder.tvGoodsName2.setText(mSugGoodsInfo2.get("productName"));

                holder.tvGoodsPrice2.setVisibility(View.INVISIBLE);

                if (!"0000000000".equals(shopId)) {// 易购码以外的商品
                    mSupplierState = "-1";
                }
                if (priceList != null && priceList.size() > 0) {// 获取该商品的信息

                    String price = "";

                    if (pos2 < priceList.size()) {
                        price = priceList.get(pos2).getPrice();
                    }
                    if (!TextUtils.isEmpty(price)) {
                        if (mActrivity.getString(R.string.act_search_no_product).equals(price)) {
                            holder.tvGoodsPrice2.setText(price);
                        } else {
                            holder.tvGoodsPrice2.setText(String.format(mActrivity.getString(R.string.group_price),
                                    StringUtil.formatPrice(price)));
                        }
                        holder.tvGoodsPrice2.setVisibility(View.VISIBLE);
                    } else {
                        holder.tvGoodsPrice2.setText("");
                        if (!priceList.get(pos2).isIsrequest()) {
                            // Same once-only price request as the left cell, keyed by pos2.
                            mPriceProcessor.requestPrice(mSugGoodsInfo2.get("productCode"), mSupplierState, pos2, shopId);
                            priceList.get(pos2).setIsrequest(true);
                        }
                    }
                }

                holder.bigLayout2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mActrivity.gotoCargory(productCode, shopId);
                    }
                });
            }
        } else {
            holder.bigLayout2.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    @Override
    public int getSPCount() {
        // Rows are half the item count rounded up: 4 items give 2 rows, and 5 give 3.
        int count = super.getSPCount();
        if (count % 2 == 0) {//每行显示两个元素
            return count / 2;
        } else {//如果是奇数，则多加一行用于显示最后一个元素
            return count / 2 + 1;
        }
    }

    @Override
    public int getSPItemViewType(int position) {
        // Every row reports view type 2, and getSPViewTypeCount declares one more type than the
        // superclass does.
        return 2;
    }

    @Override
    public int getSPViewTypeCount() {
        return super.getSPViewTypeCount() + 1;
    }

    @Override
    public void loadPageData(int loadPageNum) {
        // The page number is sent as text together with the store id. The reply comes back through
        // mHandler.
        mTestGoodsProcessor.sendRequest(mStoreId, String.valueOf(loadPageNum));
    }

    @Override
    public boolean hasMore() {
        // More pages remain while the superclass's page counter is below totalPage. A counter of 3
        // with totalPage 3 stops loading.
        return getLoadPageNum() < mTotalPageNum;
    }

    @Override
    public void cancelLoad() {
        super.cancelLoad();
    }

    /**
     * 释放资源
     */
    public void recycle() {
        // isend is raised first so that messages arriving during teardown are dropped. The image
        // loader and price list are then released, and the pending load is cancelled.
        isend = true;
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
        if (priceList != null) {
            priceList.clear();
            priceList = null;
        }
        cancelLoad();
    }


    /**
     * Holds the views of both cells in one row. It is stored as the row's tag, so a reused row
     * skips findViewById.
     */
    private class ViewHolder {
        LinearLayout bigLayout1;
        ImageView imageView;
        TextView tvGoodsName;
        TextView tvGoodsPrice;
        LinearLayout bigLayout2;
        ImageView imageView2;
        TextView tvGoodsName2;
        TextView tvGoodsPrice2;
    }
}
