/*
 * Fetches a product's price by part number and caches it in a map the caller owns, calling back
 * with a cached model at once or with a fresh one after the network reply. A missing key and a
 * null value are both treated as not cached. The reply arrives through a Handler made on the
 * calling thread, so getPriceFromNet must be called on a thread with a Looper, and the callback
 * runs on that same thread.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.search.config.SearchConstants;
import com.mivaro.mobile.overseasbuy.search.logical.SearchPriceProcessor;
import com.mivaro.mobile.overseasbuy.search.model.DSPriceModel;

import java.util.HashMap;

/**
 * <dl>
 * <dd>描述:价格异步加载 </dd>
 * </dl>
 *
 */
public class AsyncPriceLoader {

    /**
     * Synchronized on this loader only; the map itself is not locked, so its callers should share
     * one thread.
     */
    public synchronized void loadPrice(
            final HashMap<String, DSPriceModel> priceMap, final String partnumber,
            final DSPriceLoader.DSPriceCallBack callBack) {
        if (priceMap.containsKey(partnumber)) {
            DSPriceModel model = priceMap.get(partnumber);
            if (model != null) {
                callBack.dsCallBack(model, partnumber);
            } else {
                getPriceFromNet(priceMap, partnumber, callBack);
            }
        } else {
            getPriceFromNet(priceMap, partnumber, callBack);
        }

    }

    @SuppressLint("HandlerLeak")
    public void getPriceFromNet(final HashMap<String, DSPriceModel> priceMap,
                                final String partNumber, final DSPriceLoader.DSPriceCallBack callBack) {
        // A no-argument Handler binds to the current thread's Looper and throws if the thread has
        // none.
        Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 价格请求成功
                    case SearchConstants.SEARCH_PIRCE_SUCCESS:
                        String price = (String) msg.obj;
                        // A null price becomes "", so the model never holds null.
                        if (TextUtils.isEmpty(price)) {
                            price = "";
                        }
                        DSPriceModel dsPriceModel = new DSPriceModel();
                        dsPriceModel.price = price;
                        // When another request for this part number has already stored a non-null
                        // model, this reply is dropped and its callback is not called.
                        if (!priceMap.containsKey(partNumber) || priceMap.get(partNumber) == null) {
                            priceMap.put(partNumber, dsPriceModel);
                            callBack.dsCallBack(dsPriceModel, partNumber);
                        }
                        break;
                    default:
                        break;
                }

            }
        };
        SearchPriceProcessor priceProcessor = new SearchPriceProcessor(mHandler);
        priceProcessor.requestPrice(partNumber);
    }
}
