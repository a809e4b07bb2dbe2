/*
 * Shows a promotion page of product floors, taking the advertisement id from the launching intent.
 * The request runs in ProductListFloorProcessor, which reports back through the activity's
 * handler. handleMessage then routes each result to one of three views: the sticky floor list with
 * its header, a no-data view, or a retry view. The retry view's reload button calls sendRequest
 * again. Timing starts in onCreate and is reported only on success, and the list view has to exist
 * before the header server that takes it is built.
 */
package com.mivaro.mobile.overseasbuy.promotion.lianban.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListDataErrorServer;
import com.mivaro.mobile.overseasbuy.promotion.lianban.logical.ProductListFloorProcessor;
import com.mivaro.mobile.overseasbuy.promotion.lianban.model.PromotionProductFloor;
import com.mivaro.mobile.overseasbuy.promotion.lianban.server.ProductListFloorHeaderServer;
import com.mivaro.mobile.overseasbuy.promotion.lianban.view.StickyListView;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.BPSTools;

public class NewAdvertisingManagerActivity extends BaseFragmentActivity implements View.OnClickListener {

    private StickyListView mSlvProduct;
    private ProductListDataErrorServer mDataErrorServer;
    private ImageLoader mImageLoader;
    private ProductListFloorHeaderServer mHeaderServer;
    private String mTitleName;

    private long mBPSStartTime = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Timing begins here, before any layout work, so the elapsed time reported on success
        // covers view setup plus the network round trip.
        BPSTools.start(this, getString(R.string.act_promotion_bps));//bps打点
        mBPSStartTime = System.currentTimeMillis();
        initContentView();
        // initView must run before initServer, because the header server is built with mSlvProduct
        // and would otherwise receive null.
        initView();
        initServer();
        sendRequest();

    }


    private void initContentView() {
        this.setIsUseSliding(false);
        setContentView(R.layout.activity_advertising_list, true);
        this.setBackBtnVisibility(View.VISIBLE);
    }

    private void initView() {
        mSlvProduct = (StickyListView) findViewById(R.id.product_foot_list);
        // The check is strictly greater than 11, so API levels 12 and up draw the list in a
        // software layer.
        if (Build.VERSION.SDK_INT > 11) {
            mSlvProduct.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        // mark_ll is the pinned header that the adapter's onStickyViewScrolled fills with the
        // current floor's title or image.
        mSlvProduct.setStickyView(findViewById(R.id.mark_ll));

    }

    private void initServer() {
        mImageLoader = new ImageLoader(this);
        mHeaderServer = new ProductListFloorHeaderServer(this, mImageLoader, mSlvProduct);
        // The activity is passed as the click listener, so the reload button of the error views
        // lands in onClick below.
        mDataErrorServer = new ProductListDataErrorServer(this, this);

    }

    private void sendRequest() {
        String advertisementId = getAndFilterAdvertisementId();
        // A missing or empty id closes the page without a request. This also happens when a retry
        // is pressed and the intent still carries no usable id.
        if (TextUtils.isEmpty(advertisementId)) {
            finish();
            return;
        }
        ProductListFloorProcessor processor = new ProductListFloorProcessor(mHandler);
        processor.sendRequest(advertisementId);
        // The loading view shown here is hidden at the top of handleMessage, whatever message
        // arrives.
        displayInnerLoadView();
    }

    /***
     * 获取传入的advertisementId并且过滤成正确的结果
     *
     * @return 返回正确的 advertisementId
     */
    private String getAndFilterAdvertisementId() {
        String advertisementId = getIntent().getStringExtra("advertisementId");
        // Only ids containing both "sale" and "_" are cut, and the cut is after the first
        // underscore. For example, "sale_1024" becomes "1024", and "x_sale_7" becomes "sale_7".
        if (advertisementId != null && advertisementId.contains("sale") && advertisementId.contains("_")) {
            advertisementId = advertisementId.substring(advertisementId.indexOf("_") + 1);
        }
        return advertisementId;
    }


    @Override
    public void handleMessage(Message msg) {
        hideInnerLoadView();
        switch (msg.what) {
            case SuningEbuyHandleMessage.GET_ADVFlOOR_SUCCESS:
                showData(msg);
                // The elapsed time is measured from onCreate, so a success after a retry includes
                // the time spent on the failed attempt.
                BPSTools.success(this, getString(R.string.act_promotion_bps), (System.currentTimeMillis() - mBPSStartTime));
                break;
            case SuningEbuyHandleMessage.GET_ADVERTISING_ERROR:
                mDataErrorServer.showNoData();
                break;

            case SuningEbuyHandleMessage.GET_ADVERTISING_NET_ERROR:
                mDataErrorServer.showRetry();
                break;

            default:
                break;
        }

    }

    /***
     * 展示数据,有数据内容的话那么展示，否则展示错误信息
     *
     * @param msg
     */
    private void showData(Message msg) {
        // The instanceof test alone would already reject null. Any payload that is not a
        // PromotionProductFloor shows the no-data view instead of the list.
        if (msg.obj == null || !(msg.obj instanceof PromotionProductFloor)) {
            mDataErrorServer.showNoData();
            return;
        }
        PromotionProductFloor promotionProductFloor = (PromotionProductFloor) msg.obj;
        // The main content is made visible before the list and header are filled, replacing
        // whichever error view an earlier attempt left showing.
        mDataErrorServer.showMain();
        showProductList(promotionProductFloor);
        showTopAdInfo(promotionProductFloor);
    }

    private void showProductList(PromotionProductFloor ppf) {
        bindData(ppf);
        expandListView(ppf);
    }

    private void bindData(PromotionProductFloor ppf) {

        findViewById(R.id.list_fl).setVisibility(View.VISIBLE);
        mSlvProduct.setAdapter(new ProductListFloorAdapter(this, ppf.floorList, mImageLoader));
    }

    /***
     * 展开listview， 根据数据的楼层去展开，展开后，去掉点击事件
     *
     * @param ppf
     */
    private void expandListView(PromotionProductFloor ppf) {
        int length = ppf.floorList.size();
        for (int i = 0; i < length; i++) {
            // Every floor is expanded up front, since each group's products live in its single
            // child row.
            mSlvProduct.expandGroup(i);
        }
        mSlvProduct.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                // Returning true consumes the group click, so the user can never collapse a floor.
                return true;
            }
        });
    }


    private void showTopAdInfo(PromotionProductFloor promotionProductFloor) {
        mTitleName = promotionProductFloor.subjectName;
        mHeaderServer.setHeadView(promotionProductFloor);
        // A null subject name keeps the existing page title, and setTwoLeveSource then does
        // nothing.
        if (mTitleName != null) {
            setPageTitle(mTitleName);
        }
        setPageStatisticsTitle(getString(R.string.act_home_statictics_lianban) + mTitleName);
        setTwoLeveSource();
    }


    /**
     * This is also called from onResume. Before data arrives mTitleName is still null, so nothing
     * is recorded until a successful load.
     */
    public void setTwoLeveSource() {
        if (null != mTitleName) {

            SuningFunctionUtils.setSaleSourseOnlyTwo(getString(R.string.act_home_statictics_lianban) + mTitleName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTwoLeveSource();
    }


    @Override
    protected void onDestroy() {
        // The image loader is released before the superclass teardown; it is shared with the
        // header server and the adapters.
        mImageLoader.destory();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.re_load_data:
                sendRequest();
                break;
        }
    }
}
