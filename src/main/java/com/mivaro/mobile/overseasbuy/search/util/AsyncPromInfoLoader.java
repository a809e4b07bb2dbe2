/*
 * Loads promotion info for a list row and caches it in a caller-owned map keyed by row position,
 * not by product. A cached position answers at once, including one cached as null after a failed
 * request, so failures are not retried. Otherwise a SearchPromotionProcessor is given a Handler
 * made on the calling thread, and its success or failure message fills the map and calls back.
 */
package com.mivaro.mobile.overseasbuy.search.util;

import android.os.Handler;
import android.os.Message;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.search.logical.SearchPromotionProcessor;
import com.mivaro.mobile.overseasbuy.search.model.SearchActivityInfo;

import java.util.Map;

/**
 * <dl>
 * <dd>描述:促销信息异步加载 </dd>
 * </dl>
 *
 */
public class AsyncPromInfoLoader {

    public synchronized void loadPromoInfo(final Map<Integer, SearchActivityInfo> infoMap,
                                           int position, String partnumber, String activeId, String supplierCode, String productId,
                                           String orderInfo, final InfoCallBack callBack) {
        // containsKey, not a null test, so a stored null from an earlier failure is passed to the
        // callback without a new request.
        if (infoMap.containsKey(position)) {
            SearchActivityInfo info = infoMap.get(position);
            callBack.callBack(info);
        } else {
            Handler mHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        // 促销信息请求成功
                        case SuningEbuyHandleMessage.SEARCH_RROMOTION_SUCCESS:
                            SearchActivityInfo info = (SearchActivityInfo) msg.obj;
                            int pos = msg.arg1;
                            // The key comes from msg.arg1, the position sent with the request,
                            // rather than the captured position.
                            infoMap.put(pos, info);
                            callBack.callBack(info);
                            break;
                        // 促销信息请求失败
                        case SuningEbuyHandleMessage.SEARCH_RROMOTION_FAILER:
                            int posi = msg.arg1;
                            // Caching null for the row stops it from being requested again while
                            // this map lives.
                            infoMap.put(posi, null);
                            callBack.callBack(null);
                            break;
                        default:
                            break;
                    }
                }
            };
            SearchPromotionProcessor processor = new SearchPromotionProcessor(mHandler);
            processor.requestPromotion(partnumber, activeId, supplierCode, productId, position, orderInfo);
        }
    }

    /**
     * Receives the loaded info, or null when the request failed.
     */
    public interface InfoCallBack {
        public void callBack(SearchActivityInfo info);
    }
}
