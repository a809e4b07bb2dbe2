/*
 * Declares the two entry points a step-driven network helper provides: sendNetRequest, which
 * selects a request by stepFlag, and sendNetRequestWithErrorListener, which also accepts the
 * caller's own Volley error listener.
 */
package com.mivaro.mobile.paysdk.pay.cashierpay.net;

import android.os.Bundle;

import com.android.volley.Response;
import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.pay.common.net.NetDataListener;
import com.mivaro.mobile.paysdk.pay.common.net.model.CashierBean;

public abstract class SdkNetDataHelperBuilder<T> extends NetDataHelper {

    public abstract void sendNetRequest(Bundle bundle, int stepFlag,
                                        NetDataListener<CashierBean> callbackListener, Class<T> cls);

    public abstract void sendNetRequestWithErrorListener(Bundle bundle, int stepFlag,
                                        NetDataListener<CashierBean> callbackListener, Response.ErrorListener errorListener, Class<T> cls);

}
