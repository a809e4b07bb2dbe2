/*
 * Asks the API address whether one product is among the user's favorites by posting a single
 * "checkFavoriteList" field. That field holds a one-element JSON array built by string templating,
 * and an empty shop code falls back to ten zeros.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class HasBookmarkedRequest extends JSONRequest implements IStrutsAction {
    private String productId;
    private String shopCode;

    public HasBookmarkedRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowAll(false);
    }

    public void setParams(String productId, String shopCode) {
        this.productId = productId;
        this.shopCode = shopCode;
    }

    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mApiUrl;
    }

    @Override
    public String getAction() {
        return "favorite/private/checkProductFavoriteBatch.do";
    }

    /**
     * setParams must have stored a non-null productId, because String.replace throws
     * NullPointerException when the replacement is null.
     */
    @Override
    public List<NameValuePair> getPostParams() {
        String shopid;
        if (!TextUtils.isEmpty(shopCode)) {
            shopid = shopCode;
        } else {
            shopid = "0000000000";
        }
        //替换{"partnumber":"000000000068688601","shopId":"0000000000"}
        String template1 = "\"TEMP_NAME\":\"TEMP_VALUE\"";
        String template2 = "\"TEMP_NAME\":\"TEMP_VALUE\"";
        StringBuffer sb = new StringBuffer();
        //组装结果类似于：[{"partnumber":"000000000068688601","shopId":"0000000000"}]
        sb.append("[{")
                .append(template1.replace("TEMP_NAME", "partnumber").replace("TEMP_VALUE", productId))
                .append(",")
                .append(template2.replace("TEMP_NAME", "shopId").replace("TEMP_VALUE", shopid))
                .append("}]");
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        nvps.add(new SuningNameValuePair("checkFavoriteList", sb.toString()));
        return nvps;
    }

}
