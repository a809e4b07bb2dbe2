/*
 * Product list screen for a promotion module. It reads a module id from the launching intent,
 * builds a paged adapter with it, and reacts to messages posted to its handler. The first data
 * response fills the header, page title and statistics source, and later responses append
 * products. Empty or failed loads show the error views only while the first page is loading. A
 * statistics timer starts in onCreate, and its elapsed time is reported when the header data
 * arrives.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.PormotionProduct;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListDataErrorServer;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListHeaderServer;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;
import com.mivaro.mobile.sdk.statistics.BPSTools;

/**
 * 商品列表
 */
public class NewGoodsListActivity extends BaseFragmentActivity implements View.OnClickListener {
    private PullUpLoadListView mLvProduct;
    private String mTitleName;
    /**
     * BPS 统计的开始时间
     */
    private long mBPSStartTime = 0;

    private ProductListDataErrorServer mDataErrorServer;
    private ProductListHeaderServer mHeaderServer;
    private ProductListAdapter mAdapter;
    private ImageLoader mImageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BPSTools.start(this, getString(R.string.act_promotion_bps));
        mBPSStartTime = System.currentTimeMillis();
        // Order matters here. The header server needs the list view found in initView, and the
        // adapter built in initData needs the image loader from initServer. Creating the loader
        // before initData can finish the activity also keeps onDestroy's destory call from hitting
        // null.
        initContentView();
        initView();
        initServer();
        initData();
    }

    private void initContentView() {
        setIsUseSliding(false);
        setContentView(R.layout.activity_sales_small, true);
        setBackBtnOnClickListener(null);
    }

    private void initView() {
        mLvProduct = (PullUpLoadListView) findViewById(R.id.product_lst);
        mLvProduct.setDivider(null);
    }

    private void initServer() {
        mImageLoader = new ImageLoader(this);
        mHeaderServer = new ProductListHeaderServer(this, mImageLoader, mLvProduct.getListView());
        mDataErrorServer = new ProductListDataErrorServer(this, this);
    }

    private void initData() {
        // An empty or missing id closes the screen at once.
        String moduleId = getAndFilterModuleId();
        if (TextUtils.isEmpty(moduleId)) {
            finish();
        } else {
            mAdapter = new ProductListAdapter(this, mImageLoader, moduleId, mHandler);
            mLvProduct.setAdapter(mAdapter);
        }
    }

    /**
     * Strips everything up to the first underscore only when the id contains both "sale" and "_".
     * For example, "sale_123" becomes "123" and "presale_a_b" becomes "a_b", while "123" or null
     * pass through unchanged.
     */
    private String getAndFilterModuleId() {
        String moduleId = getIntent().getStringExtra("moduleId");
        if (moduleId != null && moduleId.contains("sale") && moduleId.contains("_")) {
            moduleId = moduleId.substring(moduleId.indexOf("_") + 1);
        }
        return moduleId;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Codes 3, 4 and 5 go to list-data, retry and no-data handling. The header message
            // also closes the statistics timer with the time elapsed since onCreate.
            case 3:
                showProductList(msg);
                break;
            case 4:
                showRetry();
                break;
            case 5:
                showNoData();
                break;
            case SuningEbuyHandleMessage.GET_TOPICS_DATA_SUCCESS:
                showTopAdInfo(msg);
                BPSTools.success(this, getString(R.string.act_promotion_bps), System.currentTimeMillis() - mBPSStartTime);
                break;
            default:
                break;
        }
    }

    private void showTopAdInfo(Message msg) {
        // Messages whose obj is missing or of another type are ignored.
        if (msg.obj != null && msg.obj instanceof PormotionProduct) {
            PormotionProduct pormotionProduct = (PormotionProduct) msg.obj;
            mHeaderServer.setHeadView(pormotionProduct);
            mTitleName = pormotionProduct.subjectName;
            setPageTitle(mTitleName);
            setPageStatisticsTitle(getString(R.string.act_home_statictics_goodslist) + mTitleName);
            setTwoLeveSource();
        }
    }

    private void showProductList(Message msg) {
        if (msg.obj != null && msg.obj instanceof PormotionProduct) {
            mDataErrorServer.showMain();
            if (mAdapter != null) {
                mAdapter.onDataReceived((PormotionProduct) msg.obj);
            }
        }
    }

    private void showNoData() {
        // Failures after the first page leave the rows already loaded in place instead of showing
        // an error view.
        if (mAdapter != null && mAdapter.isFirstPage()) {
            mDataErrorServer.showNoData();
        }
    }


    private void showRetry() {
        if (mAdapter != null && mAdapter.isFirstPage()) {
            mDataErrorServer.showRetry();
        }
    }

    private void setTwoLeveSource() {
        // The title stays null until header data arrives, so calls before then, including the
        // first onResume, record nothing.
        if (mTitleName != null) {
            SuningFunctionUtils.setSaleSourseOnlyTwo(getString(R.string.act_home_statictics_goodslist) + mTitleName);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTwoLeveSource();
    }

    @Override
    protected void onDestroy() {
        mImageLoader.destory();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // The activity is registered as click listener with the error view server. A click
        // rebuilds the adapter from the intent's id, restarting loading from the beginning.
        initData();
    }
}
