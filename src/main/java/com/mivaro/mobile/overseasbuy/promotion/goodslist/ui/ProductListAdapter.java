/*
 * Paged adapter that requests one page of a module's products at a time through a processor given
 * the activity's handler, then groups received products into rows of the chosen template. The
 * first response picks the template from its template id and posts the header data back to the
 * activity. When that first response is empty, it posts an empty-list message instead of adding
 * rows. Each response also updates the total page count used by hasMore, and row views are built
 * by the template set on that first response.
 */
package com.mivaro.mobile.overseasbuy.promotion.goodslist.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.config.ProductListConstants;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.logic.ProductListProcessor;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.PormotionProduct;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.model.ProductDomain;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListTemplate;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.server.ProductListTemplateManager;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;

/**
 * activity 对应的adapter
 */

public class ProductListAdapter extends SubpageAdatper<ProductDomain> {
    private static final String TAG = "ProductListAdapter";
    private BaseFragmentActivity mActivity;
    private ImageLoader mImageLoader;
    private Handler mHandler;
    private String mModuleId;
    private int mTotalPage;
    private ProductListProcessor mProductListProcessor;
    /**
     * Cleared by the first response, so template choice and header posting happen once per
     * adapter.
     */
    private boolean mIsFirstLoad = true;
    private ProductListTemplate mProductListTemplate;

    public ProductListAdapter(NewGoodsListActivity activity, ImageLoader imageLoader, String moduleId, Handler handler) {
        super(activity, 1);
        mActivity = activity;
        mImageLoader = imageLoader;
        mModuleId = moduleId;
        mHandler = handler;
        mProductListProcessor = new ProductListProcessor(handler);
    }

    public boolean isFirstPage() {
        return getLoadPageNum() == getFirstPageNum();
    }

    public void onDataReceived(PormotionProduct promotionProduct) {
        if (isCancelLoad()) {
            return;
        }
        // A non-numeric or null totalPageNum throws NumberFormatException out of this method.
        mTotalPage = Integer.valueOf(promotionProduct.totalPageNum);
        LogX.i("TAG", "page info:" + getLoadPageNum() + "," + mTotalPage);
        ArrayList<ProductDomain> products = promotionProduct.productList;

        if (mIsFirstLoad) {
            boolean needLoadData = onFirstDataReceived(promotionProduct);
            if (!needLoadData) {
                return;
            }
        }

        onLoadCompleted(true, products);
    }

    private boolean onFirstDataReceived(PormotionProduct promotionProduct) {
        mIsFirstLoad = false;
        setProductListTemplate(promotionProduct.templateId);
        sendTopAdInfoMessage(promotionProduct);
        boolean noData = sendEmptyMessageIfNoData(promotionProduct);
        return !noData;
    }

    private void setProductListTemplate(String templateIdStr) {
        // Defaults to 3 when the id is empty or unparsable. "abc" logs the error and yields the
        // two-column template, while "10" selects template 10.
        int templateId = 3;
        if (!TextUtils.isEmpty(templateIdStr)) {
            try {
                templateId = Integer.parseInt(templateIdStr);
            } catch (Exception e) {
                LogX.e(TAG, e.getMessage());
            }
        }
        mProductListTemplate = ProductListTemplateManager.getTemplate(mActivity, mImageLoader, templateId);
    }

    private void sendTopAdInfoMessage(PormotionProduct promotionProduct) {
        Message msg = mHandler.obtainMessage();
        msg.what = SuningEbuyHandleMessage.GET_TOPICS_DATA_SUCCESS;
        msg.obj = promotionProduct;
        mHandler.sendMessage(msg);
    }

    /**
     * An empty product list sends GET_PRODUCT_LIST_EMPTY, so the activity shows its empty state, and
     * tells the caller to skip adding rows.
     */
    private boolean sendEmptyMessageIfNoData(PormotionProduct promotionProduct) {
        if (promotionProduct.productList.isEmpty()) {
            mHandler.sendEmptyMessage(ProductListConstants.GET_PRODUCT_LIST_EMPTY);
            return true;
        }
        return false;
    }

    @Override
    public void loadPageData(int loadPageNum) {
        // Results are not returned here; the activity forwards list-data messages from its handler
        // to onDataReceived.
        mProductListProcessor.sendRequest(mModuleId, loadPageNum);
    }

    @Override
    public boolean hasMore() {
        // With mTotalPage at 5, loading continues while the page number to load is 5 or less.
        return getLoadPageNum() <= mTotalPage;
    }

    @Override
    public View getSPView(int position, View convertView, ViewGroup parent) {
        return mProductListTemplate.getConvertView(mDataList, position, convertView, parent);
    }

    @Override
    public int getSPCount() {
        // Converts item count into row count by rounding up, so 7 items in 3 columns give 3 rows
        // and 6 give 2. With no template yet, each item counts as its own row.
        int count = super.getSPCount();
        int columns = mProductListTemplate == null ? 1 : mProductListTemplate.getColumns();
        return count % columns == 0 ? count / columns : count / columns + 1;
    }
}
