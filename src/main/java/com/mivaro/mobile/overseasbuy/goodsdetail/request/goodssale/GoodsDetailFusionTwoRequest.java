/*
 * Builds the address for a product's item prescription information from fifteen caller values,
 * placed under the configured pds base after the fixed getItemPrescriptionInfo_10052_10051_
 * segment. setParam stores the values and shortens an 18-character part number, and getPrefix
 * joins them with underscores. Nothing is posted and getAction is empty.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class GoodsDetailFusionTwoRequest extends JSONRequest {

    private String partNumber;
    private String vendorCode;
    private String vendor;
    private String cityId;     //   地址id
    private String districtId; //   商圈id
    private String salesOrgCode;
    private String accountPlace;
    private String sendAvalidTime;
    private String inventotyStatus;
    private String manageInvFlag;
    private String ownerPlac;
    private String depot;
    private String sitesCode;
    private String type;
    private String dropShippingFlag;

    public GoodsDetailFusionTwoRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        this.enableShowAll(false);
    }

    /**
     * All fifteen parameters are strings, and the URL uses a different order than this signature.
     * A swapped argument therefore compiles and lands in the wrong segment: for example,
     * districtId is the fifth argument but the sixth segment.
     */
    public void setParam(String partNumber, String vendorCode, String vendor, String cityId, String districtId, String salesOrgCode,
                         String ownerPlac, String sitesCode, String accountPlace, String sendAvalidTime, String inventotyStatus, String manageInvFlag,
                         String type, String depot, String dropShippingFlag) {
        this.partNumber = partNumber;
        this.vendorCode = vendorCode;
        this.vendor = vendor;
        this.cityId = cityId;
        this.districtId = districtId;
        this.salesOrgCode = salesOrgCode;
        this.accountPlace = accountPlace;
        this.sendAvalidTime = sendAvalidTime;
        this.inventotyStatus = inventotyStatus;
        this.manageInvFlag = manageInvFlag;
        this.type = type;
        this.depot = depot;
        this.dropShippingFlag = dropShippingFlag;
        // Only the part number is normalized, and a null part number throws here. An 18-character
        // code keeps its last nine characters. Vendor codes are stored as given, with no padding.
        if (this.partNumber.length() == 18) {
            this.partNumber = this.partNumber.substring(9);
        }
        this.sitesCode = sitesCode;
        this.ownerPlac = ownerPlac;

    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nvps = new ArrayList<NameValuePair>();
        return nvps;
    }

    @Override
    public String getPrefix() {
        StringBuffer urlBuffer = new StringBuffer();
        urlBuffer.append(SuningEBuyConfig.getInstance().pdsUrl);
        urlBuffer.append("pds-web/app/V1/getItemPrescriptionInfo_10052_10051_");
        // Segment order differs from setParam's order and must stay as written. There is no
        // underscore after type, and any field left null is written as null.
        urlBuffer.append(partNumber).append("_");
        urlBuffer.append(vendorCode).append("_");
        urlBuffer.append(vendor).append("_");
        urlBuffer.append(cityId).append("_");
        urlBuffer.append(ownerPlac).append("_");
        urlBuffer.append(districtId).append("_");
        urlBuffer.append(depot).append("_");
        urlBuffer.append(salesOrgCode).append("_");
        urlBuffer.append(sitesCode).append("_");
        urlBuffer.append(accountPlace).append("_");
        urlBuffer.append(dropShippingFlag).append("_");
        urlBuffer.append(manageInvFlag).append("_");
        urlBuffer.append(sendAvalidTime).append("_");
        urlBuffer.append(inventotyStatus).append("_");
        urlBuffer.append(type);
        urlBuffer.append(".html");
        return urlBuffer.toString();
    }

    @Override
    public String getAction() {
        return "";
    }
}
