package com.mivaro.mobile.paysdk.core.net;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.Volley;
import com.mivaro.mobile.paysdk.CashierApplication;

/**
 * The SDK's one Volley queue, made on first use from the application set on CashierApplication. It
 * sends through CashierApplication's HTTP client, so requests carry the login cookies set there.
 */
public class VolleyRequestController {

    private static VolleyRequestController instance;
    private RequestQueue mRequestQueue;

    private VolleyRequestController() {
    }

    public static synchronized VolleyRequestController getInstance() {
        if (instance == null) {
            instance = new VolleyRequestController();
        }
        return instance;
    }

    public synchronized RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(CashierApplication.getInstance(),
                    new HttpClientStack(CashierApplication.getmHttpClient()));
        }
        return mRequestQueue;
    }

    /**
     * Queues the request uncached, tagged so that cancelPendingRequests(tag) can drop it. A null
     * request (one that could not be built) is ignored.
     */
    public <T> void addToRequestQueueWithoutCache(Request<T> request, Object tag) {
        if (request == null) {
            return;
        }
        request.setShouldCache(false);
        request.setTag(tag);
        getRequestQueue().add(request);
    }

    /**
     * Queues the request as it is, untagged.
     */
    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
