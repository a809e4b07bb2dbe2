package com.mivaro.mobile.paysdk.ui.net.v2;

import android.os.Bundle;

import com.mivaro.mobile.paysdk.core.net.NetDataHelper;
import com.mivaro.mobile.paysdk.core.net.NetDataListener;

public abstract class SdkNetDataHelperBuilder<T> extends NetDataHelper {

    public abstract void sendNetRequest(Bundle bundle, int stepFlag,
                                        NetDataListener<T> callbackListener, Class<T> cls);

}
