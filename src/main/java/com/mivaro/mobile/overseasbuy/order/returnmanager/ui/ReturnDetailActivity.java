/*
 * Shows a returned item's details from the "returnGoodItem" extra: its name, price, count, seller,
 * image, a customer service entry and a timeline of return status records. onCreate creates the
 * image loader, initView binds the views, and showData then fills them and builds the customer
 * service view and the timeline. onDestroy releases the image loader. A click on btn_right passes
 * the same item and the "expressList" extra on to ReturnDeliveryActivity.
 */
package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.ChannelConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.chat.ui.CustomServiceStatusDispose;
import com.mivaro.mobile.overseasbuy.chat.util.CustomerServiceView;
import com.mivaro.mobile.overseasbuy.utils.ImageURIBuilder;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReturnDetailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView mProductIconIV;
    private TextView productNameTv;
    private TextView supplierNameTv;
    private TextView productPrice;
    private TextView productNum;
    private LinearLayout returnStatusContainer;
    private List<Express> mExpressList;
    /**
     * Created in onCreate before showData loads the product image, and destroyed in onDestroy.
     */
    private ImageLoader mImageLoader;
    private ReturnGoodItem returnGoodItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_query_return_goods_status, true);
        setPageTitle(R.string.query_returngoods);
        setPageStatisticsTitle(getResources().getString(R.string.return_detail_pagetitle));
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setBackBtnVisibility(View.VISIBLE);
        mImageLoader = new ImageLoader(this);
        initView();
        showData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageLoader.destory();
    }

    private void initView() {
        mProductIconIV = (ImageView) this.findViewById(R.id.item_image);
        productNameTv = (TextView) findViewById(R.id.tv_return_product_name);
        supplierNameTv = (TextView) findViewById(R.id.tv_return_supplier);
        productPrice = (TextView) findViewById(R.id.tv_return_product_price);
        productNum = (TextView) findViewById(R.id.tv_return_product_num);
        returnStatusContainer = (LinearLayout) findViewById(R.id.return_status_container);
    }

    private void showData() {
        Intent intent = getIntent();
        returnGoodItem = intent.getParcelableExtra("returnGoodItem");
        mExpressList = intent.getParcelableArrayListExtra("expressList");

        productNameTv.setText(returnGoodItem.getProductName());
        productPrice.setText("￥" + returnGoodItem.getPayAmount());
        if (!TextUtils.isEmpty(returnGoodItem.getItemCount())) {
            // The count text must parse as a number, and "##0" drops the fraction; for example,
            // "3.0" is shown as "3".
            DecimalFormat df = new DecimalFormat("##0");
            productNum.setText(df.format(Double.parseDouble(returnGoodItem.getItemCount())));
        }
        // A cshop flag of "1" shows the item's own supplier name, while any other value shows the
        // fixed shop name string. The same test supplies the boolean passed to the customer
        // service view.
        if ("1".equalsIgnoreCase(returnGoodItem.getCshopFlag())) {
            supplierNameTv.setText(returnGoodItem.getSupportName());
        } else {
            supplierNameTv.setText(R.string.user_feel_shop_name);
        }
        initCustomverServiceView();

        initReturnStatusView();

        String productUrl = null;
        // The image is requested at size "160" in high quality mode and at "100" otherwise; it
        // loads only when the built URI is not empty.
        if (SuningFunctionUtils.isGetHighQuality()) {
            productUrl = ImageURIBuilder.buildImgURI(returnGoodItem.getProductCode(), 1, "160");
        } else {
            productUrl = ImageURIBuilder.buildImgURI(returnGoodItem.getProductCode(), 1, "100");
        }
        if (!TextUtils.isEmpty(productUrl)) {
            mImageLoader.loadImage(productUrl, mProductIconIV, R.drawable.default_background_small);
        }
    }

    private void initReturnStatusView() {
        List<ReturnStatus> returnStatusList = returnGoodItem.getReturnStatusList();
        if (returnStatusList != null) {
            // The reversal changes the item's own list in place, so the timeline is drawn in
            // reverse of the received order. Running this method twice would bring back the
            // original order.
            Collections.reverse(returnStatusList);
        }
        int len = returnStatusList == null ? 0 : returnStatusList.size();
        // A first pass finds the first and last entries that will be shown. For example, with
        // entries [A, empty, B, empty], firstShown is 0 and lastShown is 2, so A gets the
        // highlight and B gets the bottom margin. When no entry is shown, both stay -1 and nothing
        // is added.
        int firstShown = -1;
        int lastShown = -1;
        for (int j = 0; j < len; j++) {
            if (!TextUtils.isEmpty(Html.fromHtml(returnStatusList.get(j).getRecord().trim()))) {
                if (firstShown < 0) {
                    firstShown = j;
                }
                lastShown = j;
            }
        }
        for (int i = 0; i <= len - 1; i++) {
            ReturnStatus returnStatus = returnStatusList.get(i);
            // Entries that are empty after trimming and HTML parsing are skipped. The top and
            // bottom styling goes to the first and last entries that are shown.
            if (!TextUtils.isEmpty(Html.fromHtml(returnStatus.getRecord().trim()))) {
                ReturnStatusView returnStatusView = new ReturnStatusView(this, null);
                ImageView imageView = (ImageView) returnStatusView.findViewById(R.id.img_return_detail_line);
                ImageView imgPoint = (ImageView) returnStatusView.findViewById(R.id.img_point);
                ImageView imageViewBottom = (ImageView) returnStatusView.findViewById(R.id.img_bottom);
                TextView textDesc = (TextView) returnStatusView.findViewById(R.id.return_status_desc);
                if (i == firstShown) {
                    textDesc.setTextColor(getResources().getColor(R.color.pub_color_fifteen));
                    imageView.setVisibility(View.INVISIBLE);
                    imgPoint.setImageResource(R.drawable.ob_img_return_time_point);
                } else {
                    textDesc.setTextColor(getResources().getColor(R.color.pub_color_eighteen));
                    imageView.setVisibility(View.VISIBLE);
                }
                if (i == lastShown) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageViewBottom.getLayoutParams();
                    params.setMargins(0, 0, 0, 50);
                    imageViewBottom.setLayoutParams(params);
                }
                returnStatusView.setReturnStatus(returnStatus);
                returnStatusContainer.addView(returnStatusView);
            }
        }
    }

    private void initCustomverServiceView() {
        CustomerServiceView customerServiceView = (CustomerServiceView) findViewById(R.id.customer_service_view);
        // The call passes the order, supplier and product details, so a consultation opened from
        // here belongs to this return.
        customerServiceView.setCustomerState(("1".equalsIgnoreCase(returnGoodItem.getCshopFlag())), returnGoodItem.getSupportCode(), ChannelConfig.CHANNEL_RETURN, "", "",
                CustomServiceStatusDispose.RETURN_CONSULT, returnGoodItem.getOrderId(), returnGoodItem.getSupportName(), returnGoodItem.getProductId(), returnGoodItem.getProductName());
    }


    @Override
    public void onClick(View v) {
        int i = v.getId();
        switch (i) {
            case R.id.btn_right:
                StatisticsTools.setClickEvent("020001001");
                Intent intent = new Intent(this, ReturnDeliveryActivity.class);
                intent.putExtra("returnGoodItem", returnGoodItem);
                // getParcelableArrayListExtra returns an ArrayList, so this cast holds whenever
                // the extra was present.
                intent.putParcelableArrayListExtra("expressList", (ArrayList<? extends Parcelable>) mExpressList);
                startActivity(intent);
                break;
        }
    }
}
