/*
 * Builds one block per C shop in the owning list view's mAvailableCShopData, each adding a header
 * with supplier name and freight, a product view (skipped when the shop has no products) and a
 * remark field. The base class's parserView stores the list view before calling getView, which
 * gives access to the shop data and the image loader. A shop with several products gets a
 * horizontal strip of at most three thumbnails; clicking it swaps in a vertical list at the same
 * child index, and clicking that list's first row swaps the strip back. Remark fields are tagged
 * with the supplier code so ShopOrderListView.getOrderRemark can find them.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.view.confirm;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceProductInfo;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceShopInfo;
import com.mivaro.mobile.overseasbuy.search.util.SearchUtil;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;

import java.util.List;

public class CShopOrderView extends ShopOrderView {
    public CShopOrderView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Used to build the vertical product layout in switchToVertical.
     */
    private Context mContext;

    @Override
    protected View getView() {
        if (!mShopOrderListView.mAvailableCShopData.isEmpty()) {
            int size = mShopOrderListView.mAvailableCShopData.size();
            for (int i = 0; i < size; i++) {
                BalanceShopInfo shopInfo = mShopOrderListView.mAvailableCShopData.get(i);
                createTitleView(shopInfo);
                createProductListView(shopInfo, i);
                createAttachView(shopInfo);
            }
        }
        return this;
    }

    private void createTitleView(BalanceShopInfo shopInfo) {
        View tempItemViewTop = inflate(R.layout.list_gtrans_item_top, null);
        ImageView ivShop = (ImageView) tempItemViewTop.findViewById(R.id.iv_shop);
        ivShop.setVisibility(View.GONE);
        TextView tvShopName = (TextView) tempItemViewTop.findViewById(R.id.shopname);
        tvShopName.setText(shopInfo.getSupplierName());//商品所在商店
        TextView tvYf = (TextView) tempItemViewTop.findViewById(R.id.yf);
        // Empty freight, or freight that parses to zero such as "0.00", shows free shipping. Any
        // other non-empty value must parse as a double and is formatted into the fare text, for
        // example "12.5".
        if (TextUtils.isEmpty(shopInfo.getFreight()) || Double.parseDouble(shopInfo.getFreight()) == 0) {
            tvYf.setText(getString(R.string.free_shipping));//运费
        } else {
            String freight = StringUtil.formatePrice(shopInfo.getFreight());
            tvYf.setText(getString(R.string.fare_rmb, freight));//运费
        }
        TextView tvMerge = (TextView) tempItemViewTop.findViewById(R.id.tv_merge);
        tvMerge.setVisibility(View.GONE);

        addViewMarginTop(tempItemViewTop);
    }

    private void createProductListView(BalanceShopInfo shopInfo, final int position) {
        // The count picks the layout while the rows come from the list: more than one gives the
        // clickable horizontal strip, exactly one a detailed row, and zero adds no product view.
        final int itemSize = shopInfo.getProductSize();//item 个数
        final List<BalanceProductInfo> productList = shopInfo.getProductInfoList();//商品列表
        if (itemSize > 1) {
            final View productView = getHorizontalProductView(productList);//画水平view
            productView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shop i's children sit at 3i (header), 3i+1 (products) and 3i+2 (remark), so
                    // shop 1's strip is at index 4; this holds only while every earlier shop added
                    // a product view.
                    switchToVertical(productList, productView, position * 3 + 1);
                }
            });
            addViewWidthMatch(productView);
        } else if (itemSize == 1) {
            View price = getVerticalProductView(productList.get(0), 0);
            addViewWidthMatch(price);
        }
    }

    private void createAttachView(BalanceShopInfo shopInfo) {
        View orderRemarkView = inflate(R.layout.layout_cart2_attach_overseas_shop, null);
        // The supplier code tag lets getOrderRemark locate this field with findViewWithTag.
        orderRemarkView.setTag(shopInfo.getSupplierCode());
        addViewWidthMatch(orderRemarkView);
        EditText editText = (EditText) orderRemarkView.findViewById(R.id.et_cart2_oshop);
        editText.addTextChangedListener(textWatcher);
        // The bracket filter runs before the 85-character cap, so the cap counts the text left
        // after stripping.
        editText.setFilters(new InputFilter[]{inputFilter, lenFilter});
    }

    /**
     * Shared by every remark field; it warns whenever an edit leaves the text at exactly 85
     * characters, the maximum set by lenFilter.
     */
    TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String words = s.toString();
            if (words.length() == 85) {
                ToastUtil.showMessage(getString(R.string.act_shopping_cart2_msg_most_word));
            }
        }
    };


    InputFilter lenFilter = new InputFilter.LengthFilter(85);
    InputFilter inputFilter = new InputFilter() {
        // Always returns a new buffer, so every inserted chunk is replaced by a trimmed copy with
        // '<' and '>' removed. This keeps remarks free of the <<< >>> markers that getOrderRemark
        // wraps around them. Pasting " a<b> " inserts "ab", and a lone typed space inserts
        // nothing.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String str = source.toString().trim();
            StringBuffer destStr = new StringBuffer();
            int size = str.length();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    String s = "" + str.charAt(i);
                    if (s.equals("<") || s.equals(">")) {
                        s = "";
                    }
                    if (!TextUtils.isEmpty(s)) {
                        destStr.append(s);
                    }

                }
            }
            return destStr;
        }

    };

    private View getHorizontalProductView(List<BalanceProductInfo> productInfoList) {
        int productSize = productInfoList.size();
        View productOrderLayout = inflate(R.layout.public_product_info_item_more, null);

        LinearLayout productListlayout = (LinearLayout) productOrderLayout.findViewById(R.id.product_layout_cart2);
        View moreProductIcon = productOrderLayout.findViewById(R.id.product_more_img);
        TextView tvProductNum = (TextView) productOrderLayout.findViewById(R.id.all_product_nums);
        // Above three products a total quantity is shown, summing every product's num with
        // unparsable values counted as 0: nums "2", "1", "x", "3" total 6.
        if (productSize > 3) {
            moreProductIcon.setVisibility(View.VISIBLE);
            tvProductNum.setVisibility(View.VISIBLE);
            int productNum = 0;
            for (int i = 0; i < productSize; i++) {
                int num = 0;
                try {
                    num = Integer.parseInt(productInfoList.get(i).getNum());
                } catch (NumberFormatException e) {
                    //ignore
                }
                productNum += num;
            }
            tvProductNum.setText(getString(R.string.act_cart2_opm_num, String.valueOf(productNum)));

        } else {
            moreProductIcon.setVisibility(View.GONE);
            tvProductNum.setVisibility(View.GONE);

        }
        for (int j = 0; j < productSize; j++) {
            // Only the first three products get thumbnails; the rest appear only in the total.
            if (j == 3) {
                break;
            }
            BalanceProductInfo productInfo = productInfoList.get(j);
            View productView = inflate(R.layout.product_item_self_deliver, null);

            ImageView productImg = (ImageView) productView.findViewById(R.id.public_item_product_img_more);
            String url = SearchUtil.getProducturl(productInfo.getProductCode());
            loadImage(url, productImg);

            TextView tvNum = (TextView) productView.findViewById(R.id.product_item_more);
            int num = 0;
            try {
                num = Integer.parseInt(productInfo.getNum());
            } catch (NumberFormatException e) {
                //ignore
            }
            // A quantity of 1 hides the label. An unparsable num counts as 0, so its raw text is
            // still shown.
            if (num == 1) {
                tvNum.setVisibility(View.GONE);
            } else {
                tvNum.setVisibility(View.VISIBLE);
                tvNum.setText(getString(R.string.act_cart2_opm_pnum, productInfo.getNum()));
            }
            productListlayout.addView(productView);

        }
        return productOrderLayout;
    }


    private View getVerticalProductView(BalanceProductInfo productInfo, int position) {
        View tempItemView = inflate(R.layout.public_product_info_item, null);

        ImageView productImg = (ImageView) tempItemView.findViewById(R.id.public_item_product_img);
        TextView tvBgoodName = (TextView) tempItemView.findViewById(R.id.public_item_product_name);
        TextView tvBprice = (TextView) tempItemView.findViewById(R.id.public_item_product_price);
        TextView tvBnum = (TextView) tempItemView.findViewById(R.id.public_item_product_num);
        TextView tvReturn = (TextView) tempItemView.findViewById(R.id.public_item_product_return);

        // Rows after the first get an indented dashed divider.
        if (position != 0) {
            View divider = tempItemView.findViewById(R.id.info_divider_one);
            setMarginLeft(divider);
        }

        tvBgoodName.setText(productInfo.getGoodsName());

        String price;
        // Prices in exponent form such as "1.5E3" go through StringUtil.convertToNormal before
        // formatting.
        if (!productInfo.getPrice().trim().contains("E")) {
            price = StringUtil.formatePrice(productInfo.getPrice());
        } else {
            price = StringUtil.formatePrice(StringUtil.convertToNormal(productInfo.getPrice()));
        }
        tvBprice.setText(getString(R.string.price_flag) + price);

        tvBnum.setText(getString(R.string.cart_quntity_flag, productInfo.getNum()));

        if (TextUtils.isEmpty(productInfo.getReturnInfo())) {
            tvReturn.setVisibility(View.GONE);
        } else {
            tvReturn.setVisibility(View.VISIBLE);
            tvReturn.setText(productInfo.getReturnInfo());
            // The selected state marks return text that lacks the "不支持" marker.
            tvReturn.setSelected(!productInfo.getReturnInfo().contains("不支持"));
        }
        String url = SearchUtil.getProducturl(productInfo.getProductCode());// 商品图片
        loadImage(url, productImg, R.drawable.default_background_small);
        return tempItemView;
    }

    private void switchToVertical(final List<BalanceProductInfo> itemList, final View horizonView, final int index) {
        // The strip is removed first so that index again names its old slot. On collapse the same
        // strip object, which still holds its click listener, is re-added, so the toggle can
        // repeat.
        removeView(horizonView);
        final LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(VERTICAL);
        for (int i = 0; i < itemList.size(); i++) {
            View proView = getVerticalProductView(itemList.get(i), i);
            if (i == 0) {
                // Only the first row shows the arrow and collapses the list back to the strip.
                proView.findViewById(R.id.product_more_next_img).setVisibility(View.VISIBLE);
                proView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeView(layout);
                        addView(horizonView, index);
                    }
                });
            }
            layout.addView(proView);
        }
        addView(layout, index);
    }
}
