/*
 * Lays out the order area of the settlement screen. parser stores the delivery mode, the
 * merge/split delivery data and the balance info. It splits the shops into an optional leading
 * shop with an empty supplier code and a list of C shops. It then rebuilds its children: an
 * SNShopOrderView followed by a CShopOrderView, each handed this view through parserView so it can
 * read those fields. setActivity must run before parser, because CShopOrderView loads images
 * through getImageLoader. getOrderRemark and the getters are meant to be read after parser has
 * built the views.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.view.confirm;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceInfo;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceShopInfo;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单区域整个布局
 */
public class ShopOrderListView extends LinearLayout {
    private Activity mActivity;
    private ImageLoader mImageLoader;

    public ShopOrderListView(Context context) {
        super(context);
    }

    public ShopOrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates the image loader that ShopOrderView.loadImage calls through; until this runs,
     * getImageLoader returns null.
     */
    public void setActivity(Activity activity) {
        mActivity = activity;
        mImageLoader = new ImageLoader(activity);
    }

    protected BalanceInfo mBalanceInfo;
    private CShopOrderView mCShopOrderView;
    private SNShopOrderView mSNShopOrderView;

    //======================================拆单合单============================================//
    protected HashMap<String, JSONDataHolder> mDeliveryData;
    protected List<Map<String, JSONDataHolder>> mMergeDeliveryData;

    protected List<Map<String, JSONDataHolder>> mMergeTogetherData;//合单数据
    protected List<Map<String, JSONDataHolder>> mMergeSplitData;//拆单数据
    protected String mMergeDeliveryOption;//默认选中的是合单还是拆单
    protected MergeDeliverFlag mMergeDeliverFlag;
    protected DeliverMode mDeliveryMode;
    //=========================================================================================//
    protected String mSNShopFreight;

    /**
     * deliveryMode and balanceInfo must be non-null. updateView comes last because the child views
     * it builds read every field set before it. A repeat call resets the shop fields and rebuilds
     * the views.
     */
    public void parser(String deliveryMode, HashMap<String, JSONDataHolder> deliverData, BalanceInfo balanceInfo) {
        mDeliveryMode = parserDeliverMode(deliveryMode);//配送方式

        mSNShopFreight = balanceInfo.snShipCharge;

        mDeliveryData = deliverData;//合单

        mBalanceInfo = balanceInfo;

        mMergeDeliveryData = parserMergeDeliveryData(mDeliveryData);


        // 订单车头的数据信息
        parserShopInfo(balanceInfo.balanceShopInfoList);

        // 布局的显示
        updateView();

    }

    /**
     * 获取配送方式的值
     *
     * @param deliveryMode
     * @return
     */
    private DeliverMode parserDeliverMode(String deliveryMode) {
        // "-2" selects PICKSELF; any other value, including "-1" or an empty string, gives
        // DELIVER.
        return deliveryMode.equals(DeliverMode.PICKSELF.value) ? DeliverMode.PICKSELF : DeliverMode.DELIVER;
    }

    /**
     * @param deliveryData
     * @return 默认选中的合单或拆单信息data
     */
    private List<Map<String, JSONDataHolder>> parserMergeDeliveryData(Map<String, JSONDataHolder> deliveryData) {
        List<Map<String, JSONDataHolder>> afterMergeInfoList;
        // Without delivery data the flag is NONE, the option is empty and the result is an empty
        // list; mMergeTogetherData and mMergeSplitData keep whatever they held.
        if (deliveryData == null) {// 无合单信息
            mMergeDeliverFlag = MergeDeliverFlag.NONE;
            mMergeDeliveryOption = "";
            afterMergeInfoList = new ArrayList<>();
        } else {// 有合单信息
            // Flag "1" means TOGETHER and "2" means SPLIT; any other value is NONE.
            String flag = deliveryData.get("mergeDateFlag").getString();
            if (flag.equals(MergeDeliverFlag.TOGETHER.value)) {
                mMergeDeliverFlag = MergeDeliverFlag.TOGETHER;//合单
            } else if (flag.equals(MergeDeliverFlag.SPLIT.value)) {
                mMergeDeliverFlag = MergeDeliverFlag.SPLIT;//拆单
            } else {
                mMergeDeliverFlag = MergeDeliverFlag.NONE;
            }
            mMergeDeliveryOption = deliveryData.get("mergeDataOption").getString();//默认拆 或合

            List<Map<String, JSONDataHolder>> beforeMergeInfoList = (ArrayList<Map<String, JSONDataHolder>>) (deliveryData.get("beforeMergeInfo").getList());//拆单信息
            afterMergeInfoList = (ArrayList<Map<String, JSONDataHolder>>) (deliveryData.get("afterMergeInfo").getList());//合单信息

            // The list named by the option goes to the flag's own category and the other list to
            // the opposite one; with flag NONE neither field is assigned. For flag "2" and option
            // "beforeMergeInfo", the split data is the before list and the together data the after
            // list.
            if (mMergeDeliverFlag == MergeDeliverFlag.TOGETHER) {
                if ("afterMergeInfo".equals(mMergeDeliveryOption)) {
                    mMergeTogetherData = afterMergeInfoList;
                    mMergeSplitData = beforeMergeInfoList;
                } else {
                    mMergeTogetherData = beforeMergeInfoList;
                    mMergeSplitData = afterMergeInfoList;
                }
            } else if (mMergeDeliverFlag == MergeDeliverFlag.SPLIT) {
                if ("afterMergeInfo".equals(mMergeDeliveryOption)) {
                    mMergeSplitData = afterMergeInfoList;
                    mMergeTogetherData = beforeMergeInfoList;
                } else {
                    mMergeSplitData = beforeMergeInfoList;
                    mMergeTogetherData = afterMergeInfoList;
                }
            }

            // Both lists are pruned before one is chosen. The result is the after list only when
            // the option is exactly "afterMergeInfo"; otherwise it is the before list.
            parseProductList(afterMergeInfoList);
            parseProductList(beforeMergeInfoList);
            afterMergeInfoList = "afterMergeInfo".equals(mMergeDeliveryOption) ? afterMergeInfoList : beforeMergeInfoList;
        }
        return afterMergeInfoList;
    }

    /**
     * 合单和拆单item数据使用同一份数据，
     * 删除无用的item数据
     *
     * @param mergeInfoList
     */
    private void parseProductList(List<Map<String, JSONDataHolder>> mergeInfoList) {
        if (mergeInfoList == null || mergeInfoList.size() == 0) {
            return;
        }
        for (Map<String, JSONDataHolder> mergeInfo : mergeInfoList) {
            // Entries without itemsVoList are skipped; the others have their item lists pruned in
            // place.
            if (mergeInfo == null || !mergeInfo.containsKey("itemsVoList")) {
                continue;
            }
            List<Map<String, JSONDataHolder>> itemList = mergeInfo.get("itemsVoList").getList();
            removeProduct(itemList);
        }
    }

    /**
     * 删除商品信息
     */
    private void removeProduct(List<Map<String, JSONDataHolder>> productList) {
        if (productList == null || productList.size() == 0) {
            return;
        }
        List<Map<String, JSONDataHolder>> toRemoveList = new ArrayList<>();
        for (Map<String, JSONDataHolder> product : productList) {
            if (product == null) {
                continue;
            }
            // A product is dropped only when both orderitemsId and partNumber are present and
            // empty. A missing key or any non-empty value keeps it, so {orderitemsId:"",
            // partNumber:"P1"} stays.
            if (!product.containsKey("orderitemsId") || !TextUtils.isEmpty(product.get("orderitemsId").getString())) {
                continue;
            }
            if (!product.containsKey("partNumber") || !TextUtils.isEmpty(product.get("partNumber").getString())) {
                continue;
            }
            toRemoveList.add(product);
        }
        // Removal happens after the scan, because removing from the list inside the for-each would
        // throw ConcurrentModificationException.
        for (Map<String, JSONDataHolder> product : toRemoveList) {
            productList.remove(product);
        }
    }

    protected List<BalanceShopInfo> mAvailableCShopData;//C店铺
    protected BalanceShopInfo mAvailableSNShopData;//自营

    private void parserShopInfo(
            List<BalanceShopInfo> availableProductList) {
        // Both are reset so a repeat parse keeps no shops from earlier data.
        mAvailableCShopData = new ArrayList<>();
        mAvailableSNShopData = null;

        if (availableProductList != null) {

            int size = availableProductList.size();
            for (int i = 0; i < size; i++) {
                BalanceShopInfo info = availableProductList.get(i);
                // Only the first shop can become the SN shop, and only with an empty supplier
                // code; every later shop goes to the C list even if its code is empty.
                if (i == 0) {
                    if (TextUtils.isEmpty(info.getSupplierCode())) {// 自营
                        mAvailableSNShopData = info;
                    } else {// C店
                        mAvailableCShopData.add(info);
                    }
                } else {// C店
                    mAvailableCShopData.add(info);
                }
            }
        }
    }

    private void updateView() {// 布局显示
        // Clearing first keeps repeated parse calls from stacking old sections; the SN section
        // always comes before the C shops.
        removeAllViews();

        mSNShopOrderView = new SNShopOrderView(getContext());
        addView(mSNShopOrderView.parserView(this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mCShopOrderView = new CShopOrderView(getContext());
        addView(mCShopOrderView.parserView(this), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

    }

    /**
     * The values match the mergeDateFlag strings in the delivery data.
     */
    protected enum MergeDeliverFlag {
        NONE("0"), TOGETHER("1"), SPLIT("2");
        public String value;

        MergeDeliverFlag(String value) {
            this.value = value;
        }
    }

    protected enum DeliverMode {
        DELIVER("-1"), PICKSELF("-2");
        public String value;

        DeliverMode(String value) {
            this.value = value;
        }
    }

    protected ImageLoader getImageLoader() {
        return mImageLoader;
    }

    protected Activity getActivity() {
        return mActivity;
    }

    public List<Map<String, JSONDataHolder>> getMergeDeliveryData() {
        return mMergeDeliveryData;
    }

    public String getMergeDeliverFlag() {
        // Before any parse, or with NONE, this returns "0".
        return mMergeDeliverFlag == null ? MergeDeliverFlag.NONE.value : mMergeDeliverFlag.value;
    }


    public SNShopOrderView getSNShopOrderView() {
        return mSNShopOrderView;
    }

    /**
     * Concatenates each shop's trimmed remark as code<<<text>>>, skipping shops whose supplier
     * code is "" and blank remarks. Shops S1 with "ship fast" and S2 blank give "S1<<<ship
     * fast>>>". Every other shop must have a remark view tagged with its code, which
     * CShopOrderView adds.
     */
    public String getOrderRemark() {
        if (mBalanceInfo == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        int size = mBalanceInfo.balanceShopInfoList.size();
        for (int i = 0; i < size; i++) {
            BalanceShopInfo balanceShopInfo = mBalanceInfo.balanceShopInfoList.get(i);
            if ("".equals(balanceShopInfo.getSupplierCode())) {
                continue;
            }
            View viewByTag = findViewWithTag(balanceShopInfo.getSupplierCode());
            EditText editText = (EditText) viewByTag.findViewById(R.id.et_cart2_oshop);
            String words = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(words)) {
                sb.append(balanceShopInfo.getSupplierCode()).append("<<<").append(words).append(">>>");
            }
        }
        return sb.toString();
    }
}
