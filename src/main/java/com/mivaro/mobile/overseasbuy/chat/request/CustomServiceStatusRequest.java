/*
 * Builds the signed POST parameters for a chat status query, in either a shop form or a group
 * form. setParams must run first: it records the identifiers in fields and fills the params map
 * that is later signed. getPostParams reads those fields to build the posted pairs and appends a
 * sign computed from that map. Both methods apply the same choice rules, so each posted value
 * other than cmd is also in the signed map. The request goes to the configured chat URL with an
 * empty action.
 */
package com.mivaro.mobile.overseasbuy.chat.request;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;
import com.mivaro.mobile.sdk.utils.FunctionUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class CustomServiceStatusRequest extends
        JSONRequest implements IStrutsAction {
    /**
     * Values fed to the sign. It is cleared at the start of each setParams, so keys from an
     * earlier call do not leak into the next sign.
     */
    private Map<String, String> params;
    private String shopcode;
    private String b2cGroupId;
    /**
     * Set by setParams and used by getPostParams to pick the getCStatus or getB2CStatus form. It
     * defaults to false, so calling getPostParams before setParams yields the group form with
     * unset fields and an empty sign map.
     */
    private boolean iscShop;
    private String gId;
    private String classCode;
    private String groupmember;

    public CustomServiceStatusRequest(IHttpListener listener) {
        super(listener);
        params = new HashMap<String, String>();
        enableShowAll(false);
    }

    /**
     * A non-empty shop code wins, and the other four arguments are then ignored. Otherwise gId is
     * used when non-empty, else b2cGroupId, and groupmember and classCode are added only when
     * non-empty. For example, ("", "g1", "b1", null, "c1") signs {gId=g1, classCode=c1} and drops
     * b1.
     */
    public void setParams(String shopCode, String gId, String b2cGroupId, String groupmember, String classCode) {
        params.clear();
        if (shopCode != null && !"".equals(shopCode)) {
            this.shopcode = shopCode;
            params.put("sc", shopCode);
            iscShop = true;
        } else {
            this.gId = gId;
            this.b2cGroupId = b2cGroupId;
            this.groupmember =groupmember;
            this.classCode = classCode;
            if (gId != null && !"".equals(gId)) {
                params.put("gId", gId);
            } else {
                params.put("b2cGroupId", b2cGroupId);
            }
            if(!TextUtils.isEmpty(groupmember)){
                params.put("groupmember", groupmember);
            }
            if(!TextUtils.isEmpty(classCode)){
                params.put("classCode", classCode);
            }
            iscShop = false;
        }
    }

    @Override
    public String getPrefix() {
    	return SuningEBuyConfig.getInstance().chatOnlineUrl;
    }

    @Override
    public String getAction() {
        return "";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();

        if (iscShop) {
            nvps.add(new SuningNameValuePair("cmd", "getCStatus"));
            nvps.add(new SuningNameValuePair("sc", shopcode));
            // If the sign cannot be built, the exception is only logged and the list is returned
            // without a sign pair.
            try {
                nvps.add(new SuningNameValuePair("sign", FunctionUtils
                        .getSignValue(params)));
            } catch (UnsupportedEncodingException e) {
                LogX.d("CustomServiceStatusRequest", e.toString());
            }
        } else {
            nvps.add(new SuningNameValuePair("cmd", "getB2CStatus"));
            if(!TextUtils.isEmpty(groupmember)){
                nvps.add(new SuningNameValuePair("groupmember", groupmember));
            }
            if(!TextUtils.isEmpty(classCode)){
                nvps.add(new SuningNameValuePair("classCode", classCode));
            }
            if (gId != null && !"".equals(gId)) {
                nvps.add(new SuningNameValuePair("gId", gId));
            } else {
                nvps.add(new SuningNameValuePair("b2cGroupId", b2cGroupId));
            }
            try {
                nvps.add(new SuningNameValuePair("sign", FunctionUtils
                        .getSignValue(params)));
            } catch (UnsupportedEncodingException e) {
                LogX.d("CustomServiceStatusRequest", e.toString());
            }
        }
        return nvps;
    }

}
