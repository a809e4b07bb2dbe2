/*
 * Shows a single unpaged list of store order items awaiting review, reusing rows through a
 * ViewHolder, and opens ShopsEvaluateActivity for the tapped item. Loading is handed to
 * WaitShopEvaluateProcessor with this adapter and the handler. The page number is ignored and
 * hasMore is always false, so no further page is asked for. Each evaluate tap also logs a click
 * code built from the row's one-based position.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.WaitShopEvaluateProcessor;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.Map;

public class WaitShopEvaluateListAdapter extends SubpageAdatper<Map<String, DefaultJSONParser.JSONDataHolder>> {

    private Handler mHandler;
    private Context mActivity;
    private ImageLoader mImageLoader;
    private WaitShopEvaluateProcessor mWaitShopEvaluateProcessor;

    public WaitShopEvaluateListAdapter(Handler handler, Context activity, ImageLoader imageLoader) {
        super(activity);
        mHandler = handler;
        mActivity = activity;
        mImageLoader = imageLoader;
        mWaitShopEvaluateProcessor = new WaitShopEvaluateProcessor(this, mHandler);
    }

    @Override
    public void loadPageData(int loadPageNum) {
        // The requested page number is dropped, because the processor's call takes none.
        mWaitShopEvaluateProcessor.loadPageData();
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public View getSPView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // One-based row number used to build the statistics code below.
        final int StatisticsPosition =position+1;
        final String omsOrderId = getString(position, "omsOrderId");
        final String omsOrderItemId = getString(position, "omsOrderItemId");
        final String commodityCode = getString(position, "commodityCode");
        final String commodityName = getString(position, "commodityName");
        final String orderTime = getString(position, "orderTime");
        final String sourceOrderId = getString(position, "sourceOrderId");
        final String imageUrl = ImageURIBuilder.buildImgURI(commodityCode, 1, SuningFunctionUtils.isGetHighQuality() ? "160" : "100");
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.wait_shop_evaluate_list_detail_new, null);
            holder = new ViewHolder();
            holder.itemName = (TextView) convertView.findViewById(R.id.detail_goods_desc);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.detail_goods_image);
            holder.goEvaluate = (TextView) convertView.findViewById(R.id.btn_evaluate);
            holder.orderNumber = (TextView) convertView.findViewById(R.id.orderNumber);
            holder.orderTime = (TextView) convertView.findViewById(R.id.orderTime);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.itemName.setText(commodityName);
        holder.orderNumber.setText(mActivity.getResources().getString(R.string.act_myebuy_shop_waitevalist_ordername) + sourceOrderId);
        // Reads fixed positions, so orderTime must have at least 10 characters shaped like
        // yyyy-MM-dd with one separator between the parts, which becomes yyyy/MM/dd; a shorter or
        // missing value throws StringIndexOutOfBoundsException.
        holder.orderTime.setText(orderTime.substring(0, 4) + "/" + orderTime.substring(5, 7) + "/" + orderTime.substring(8, 10));
        mImageLoader.loadImage(imageUrl, holder.itemImage, R.drawable.default_background_small);

        // The listener is set on every bind because a recycled holder would otherwise keep the
        // previous row's ids.
        holder.goEvaluate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1221201");
                StringBuffer sb =new StringBuffer();
                // Pads the position to two digits: row 3 gives 1070903 and row 12 gives 1070912,
                // while row 100 gives 10709100.
                if(StatisticsPosition<10){
                    sb.append("107090").append(StatisticsPosition);
                }else {
                    sb.append("10709").append(StatisticsPosition);
                }
                StatisticsTools.setClickEvent(sb.toString());
                skipToEvaluate(omsOrderId, omsOrderItemId, commodityCode);
            }
        });

        return convertView;
    }

    private String getString(int position, String key) {
        Map<String, DefaultJSONParser.JSONDataHolder> map = mDataList.get(position);
        return map.containsKey(key) ? map.get(key).getString() : "";
    }

    /**
     * Casts the context to FragmentActivity and starts with request code 557, so the calling
     * activity receives the result.
     */
    private void skipToEvaluate(final String omsOrderId, final String omsOrderItemId, final String commodityCode) {
        Intent evaluateIntent = new Intent(mActivity, ShopsEvaluateActivity.class);
        evaluateIntent.putExtra("omsOrderId", omsOrderId);
        evaluateIntent.putExtra("omsOrderItemId", omsOrderItemId);
        evaluateIntent.putExtra("commodityCode", commodityCode);
        ((FragmentActivity)mActivity).startActivityForResult(evaluateIntent, 557);
    }

    /**
     * getSPView calls mImageLoader without a null check, so call this only once rows are no longer
     * drawn.
     */
    public void recycleBitmap() {
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
    }

    /**
     * Keeps a row's views in the convertView tag so that findViewById runs only when the row is
     * first inflated.
     */
    private static class ViewHolder {
        private TextView itemName;
        private ImageView itemImage;
        private TextView goEvaluate;
        private TextView orderNumber;
        private TextView orderTime;
        private TextView topGap;
    }
}
