/*
 * Shows a list of AccPackageInfo accessory items as rows with name, price, checkbox and image, and
 * reports analytics events for them. setAccessoryList stores the list with the page and product
 * codes and at once fires one exposure event per item on a background thread. In getView, toggling
 * a checkbox writes the new state into the list item and posts a fixed message code to the handler
 * given by the owner. Tapping a row opens CargoDetailActivity for that item. Both taps log a
 * recommendation event carrying the 1-based row position.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.AccPackageInfo;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.List;

public class AccessoryProductAdapter extends BaseAdapter{
    public static final int SPANSTARTINDEX = 4;
    private Context mContext;
    private Handler mHandler;
    private LayoutInflater mInflater;
    private List<AccPackageInfo> mAccessoryList;
    private ImageLoader mImageLoader;

    private String pageName;
    private String productCode;

    public AccessoryProductAdapter(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
        this.mInflater = LayoutInflater.from(mContext);
        mImageLoader = new ImageLoader(mContext);
    }

    /**
     * The list reference is kept, not copied, so checkbox taps change the caller's own items; each
     * call reports exposure for every item again.
     */
    public void setAccessoryList(List<AccPackageInfo> list, String pageName, String productCode) {
        this.mAccessoryList = list;
        this.pageName = pageName;
        this.productCode = productCode;
        baoGuangStastics();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are built.
        return mAccessoryList != null ? mAccessoryList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Rows are inflated once and their child views cached in the tag, so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            holder = new Holder();
            convertView = mInflater.inflate(R.layout.accessory_package_list_item, null);
            holder.tvName = (TextView) convertView.findViewById(R.id.package_product_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.package_product_price);
            holder.chkbox = (CheckBox) convertView.findViewById(R.id.package_product_chk);
            /** 商品大图 **/
            holder.imageView = (ImageView) convertView.findViewById(R.id.img);
            holder.linear = (RelativeLayout) convertView.findViewById(R.id.product_linear);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Guards against a position beyond the current list; the row is then returned unbound.
        if (mAccessoryList != null && mAccessoryList.size() > position) {
            final AccPackageInfo packageInfo = mAccessoryList.get(position);
            holder.tvName.setText(packageInfo.GoodsName);
            holder.tvPrice.setText("￥" + packageInfo.sugGoodsPrice);
            holder.chkbox.setVisibility(View.VISIBLE);
            // The check state is restored from the model on every bind, or a recycled row would
            // keep the previous row's check.
            boolean flag = packageInfo.checkedState;

            holder.chkbox.setChecked(flag);
            // The listeners are replaced on each bind so position and packageInfo refer to the row
            // now shown.
            holder.chkbox.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    boolean tempFlag = cb.isChecked();
                    // The owner reads checkedState from the shared list after receiving the
                    // handler message.
                    mAccessoryList.get(position).checkedState = tempFlag;
                    // 通知详情页套餐勾选状态已改变
                    mHandler.sendEmptyMessage(36864);
                    // Checkbox taps log "e" and row taps log "p"; position + 1 makes row 0 appear
                    // as "1-1".
                    recommandSrc(position + 1, packageInfo, "e");
                }
            });
            holder.linear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("121603");
                    Intent intent = new Intent();
                    intent.setClass(mContext, CargoDetailActivity.class);
                    intent.putExtra("productCode", packageInfo.sugGoodsCode);
                    intent.putExtra("shopCode", packageInfo.vendorId);
                    mContext.startActivity(intent);
                    recommandSrc(position + 1, packageInfo, "p");
                }
            });
            String imageUrl;

            // The quality setting picks the image size argument, "160" when high quality is on,
            // otherwise "100".
            if (SuningFunctionUtils.isGetHighQuality()) {
                imageUrl = ImageURIBuilder.buildImgURI(packageInfo.sugGoodsCode, 1, "160");
            } else {
                imageUrl = ImageURIBuilder.buildImgURI(packageInfo.sugGoodsCode, 1, "100");
            }
            holder.imageView.setTag(imageUrl);
            // An empty URL shows the default drawable, so the image never keeps a recycled row's
            // picture.
            if (TextUtils.isEmpty(imageUrl)) {
                setDefaultBackground(holder.imageView);
            } else {
                if (!"".equals(imageUrl)) {
                    // The default drawable is also passed to the loader.
                    mImageLoader.loadImage(imageUrl, holder.imageView, R.drawable.default_background_small);
                    holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    setDefaultBackground(holder.imageView);
                }
            }
        }
        return convertView;
    }

    private void setDefaultBackground(ImageView imageView) {
        imageView.setImageResource(R.drawable.default_background_small);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    class Holder {
        private TextView tvName;
        private TextView tvEgoPrice;
        private CheckBox chkbox;
        private ImageView imageView;
        private RelativeLayout linear;
        private TextView tvPrice;

    }

    /**
     * The loader field is cleared, so a second call does nothing. getView uses the loader without
     * a null check, so call this only once rows are no longer bound.
     */
    public void recycle() {
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
    }

    /** 推荐商品点击统计 */
    private void recommandSrc(int position, AccPackageInfo guessLikeModel, String picortext) {
        String verdorId = guessLikeModel.vendorId;
        String goodsCode = guessLikeModel.sugGoodsCode;
        String resource = guessLikeModel.handwork;

        // Only 18-character codes are cut to their last nine characters, e.g. "000000000123456789"
        // becomes "123456789"; other lengths pass unchanged.
        if (!TextUtils.isEmpty(goodsCode) && goodsCode.length() == 18) {
            goodsCode = goodsCode.substring(9);
        }
        // The values follow the key list in the same order, joined by "$@$"; a row tap on the
        // second row gives "...$@$1-2$@$p$@$...".
        StatisticsProcessor
                .setCustomEvent(
                        "recommendation",
                        "pagetype$@$productid$@$module$@$position$@$picortext$@$recstoreid$@$recproductid$@$recsource",
                        "item$@$" + productCode + "$@$reckjxdpn$@$1-" + position + "$@$" + picortext + "$@$"
                                + verdorId + "$@$" + goodsCode + "$@$" + resource);
    }

    private void baoGuangStastics() {
        // The list reference is captured now, so the thread reports the list passed to this call
        // even if a later call replaces the field.
        final List<AccPackageInfo> list = mAccessoryList;
        // Runs off the UI thread; nothing is reported for a null or empty list.
        new Thread(new Runnable() {

            @Override
            public void run() {
                int indexSize = 0;
                AccPackageInfo guessLikeModel;
                indexSize = list == null ? 0 : list.size();
                if (indexSize > 0) {
                    String verdorId;
                    String goodsCode;
                    String resource;
                    for (int i = 0; i < indexSize; i++) {
                        guessLikeModel = list.get(i);
                        verdorId = guessLikeModel.vendorId;
                        goodsCode = guessLikeModel.sugGoodsCode;
                        resource = guessLikeModel.handwork;
                        if (!TextUtils.isEmpty(goodsCode) && goodsCode.length() == 18) {
                            goodsCode = goodsCode.substring(9);
                        }
                        // The position is 1-based, e.g. the third item is "1-3", matching the
                        // click events.
                        String recPosition = "1-" + (i + 1);
                        // Unlike click events, exposure events carry no product code of the detail
                        // page.
                        StatisticsProcessor.setCustomEvent("exposure",
                                "pageName$@$module$@$position$@$recstoreid$@$recproductid$@$recsource", "item$@$"
                                        + "reckjxdpn" + "$@$" + recPosition + "$@$" + verdorId + "$@$" + goodsCode + "$@$"
                                        + resource);
                    }
                }
            }
        }).start();
    }
}
