/*
 * Loads a product's price by part number into a caller-owned cache, answering from the cache when
 * a non-null model is stored and otherwise asking a DSPriceProcessor. The request carries the
 * logged-in user's customer number when there is one, a fixed type "2" and the product's overseas
 * vendor as supplier code. The reply comes back through a Handler made on the calling thread,
 * which must have a Looper; the callback runs on that thread.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.logical.DSPriceProcessor;
import com.mivaro.mobile.overseasbuy.search.model.DSPriceModel;
import com.mivaro.mobile.overseasbuy.search.model.SearchProductBean;

import java.util.HashMap;

public class DSPriceLoader {
    /**
     * A missing entry and a null entry are alike here: both lead to a network request.
     */
    public synchronized void loadPrice(final HashMap<String, DSPriceModel> priceMap, final SearchProductBean productBean, final DSPriceCallBack callBack) {
        if (null == priceMap.get(productBean.partnumber)) {
            getPriceFromNet(priceMap, productBean, callBack);
        } else {
            DSPriceModel model = priceMap.get(productBean.partnumber);
            if (model != null) {
                callBack.dsCallBack(model, productBean.partnumber);
            } else {
                getPriceFromNet(priceMap, productBean, callBack);
            }
        }

    }

    public void getPriceFromNet(final HashMap<String, DSPriceModel> priceMap, final SearchProductBean productBean,
                                final DSPriceCallBack callBack) {
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 价格请求成功
                    case SearchConstants.DS_GET_PRICE_SUCCESS:
                        DSPriceModel price = (DSPriceModel) msg.obj;
                        // Only the first response for a part number is cached; each request's
                        // caller hears its answer, as its view may be another than the first one's.
                        if (!priceMap.containsKey(productBean.partnumber) || priceMap.get(productBean.partnumber) == null) {
                            priceMap.put(productBean.partnumber, price);
                        }
                        callBack.dsCallBack(price, productBean.partnumber);
                        break;
                    default:
                        break;
                }

            }
        };
        DSPriceProcessor processor = new DSPriceProcessor(mHandler);
        // With no user, or one with an empty customer number, the request goes out with custoNo
        // "".
        UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
        String type = "2";
        String custoNo = "";
        String supplierCode = "";
        if (userInfo != null && !TextUtils.isEmpty(userInfo.custNum)) {
            custoNo = userInfo.custNum;
        }
        // Products without an overseas vendor are requested with an empty supplier code.
        if (productBean != null && !TextUtils.isEmpty(productBean.overseasVendor)) {
            supplierCode = productBean.overseasVendor;
        }
        processor.requestPrice(productBean.partnumber, productBean.catentryId, custoNo, type, supplierCode);
    }

    /**
     * Called with the price model and the part number it belongs to, so one callback can serve
     * many rows.
     */
    public interface DSPriceCallBack {
        public void dsCallBack(DSPriceModel model, String partNumber);
    }
}
