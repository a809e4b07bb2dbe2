/*
 * Posts the chosen address to the cart-prefixed confirm action, with fixed store, catalog, channel
 * and version values plus eleven address fields. One of the setParams overloads fills those fields
 * and must run before getPostParams. The address overload derives selectWay and detail from the
 * ship mode.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.request;

import com.mivaro.dl.ebuy.dynamicload.config.IStrutsAction;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.request.JSONRequest;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.AddressInfo;
import com.mivaro.mobile.overseasbuy.utils.SuningNameValuePair;
import com.mivaro.mobile.sdk.network.bridge.IHttpListener;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 收获地址页面点击后下一步的提交
 *
 */
public class ConfirmDeliverAddressRequest extends JSONRequest implements IStrutsAction {

    public ConfirmDeliverAddressRequest(IHttpListener iHttpListener) {
        super(iHttpListener);
        enableShowNetworkError(false);
        enableShowParserError(false);
    }


    @Override
    public String getPrefix() {
        return SuningEBuyConfig.getInstance().mCartReqPrefix;
    }

    @Override
    public String getAction() {
        return "SNMTConfirmDeliveryAddress";
    }

    @Override
    public List<NameValuePair> getPostParams() {
        List<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new SuningNameValuePair("storeId", "10052"));
        nameValuePairs.add(new SuningNameValuePair("catalogId","10051"));
        nameValuePairs.add(new SuningNameValuePair("channel","2"));
        nameValuePairs.add(new SuningNameValuePair("mpsChannel","2"));
        // Fields are posted in declaration order, and any field that setParams did not set is
        // still null at this point.
        nameValuePairs.add(new SuningNameValuePair("shipMode",mShipMode));
        nameValuePairs.add(new SuningNameValuePair("selectWay",mSelectWay));
        nameValuePairs.add(new SuningNameValuePair("addressId",mAddressId));
        nameValuePairs.add(new SuningNameValuePair("receiveName",mReceiveName));
        nameValuePairs.add(new SuningNameValuePair("cellPhone",mCellPhone));
        nameValuePairs.add(new SuningNameValuePair("telePhone",mTelePhone));
        nameValuePairs.add(new SuningNameValuePair("cityId",mCityId));
        nameValuePairs.add(new SuningNameValuePair("districtId",mDistrictId));
        nameValuePairs.add(new SuningNameValuePair("townId",mTownId));
        nameValuePairs.add(new SuningNameValuePair("siteId",mSiteId));
        nameValuePairs.add(new SuningNameValuePair("detail",mDetail));
        nameValuePairs.add(new SuningNameValuePair("versionSubmitFlag","0"));
        return nameValuePairs;
    }

    private String mShipMode;
    private String mSelectWay;
    private String mAddressId;
    private String mReceiveName;
    private String mCellPhone;
    private String mTelePhone;
    private String mCityId;
    private String mDistrictId;
    private String mTownId;
    private String mSiteId;
    private String mDetail;

    /**
     * The positional form needs at least eleven values, in the order shipMode, selectWay,
     * addressId, receiveName, cellPhone, telePhone, cityId, districtId, townId, siteId, detail.
     * Fewer values throw ArrayIndexOutOfBoundsException, and extra values are ignored.
     */
    public void setParams(String... params){
        mShipMode = params[0];
        mSelectWay = params[1];
        mAddressId = params[2];
        mReceiveName = params[3];
        mCellPhone = params[4];
        mTelePhone = params[5];
        mCityId = params[6];
        mDistrictId = params[7];
        mTownId = params[8];
        mSiteId = params[9];
        mDetail = params[10];
    }

    /**
     * addressInfo must not be null. Ship mode "-1" sets selectWay to "keep" and takes detail from
     * addressInfo.detail. Any other mode gives an empty selectWay and uses siteName as the detail.
     * For example, shipMode "-1" with detail "Room 5" posts selectWay=keep and detail=Room 5,
     * while shipMode "1" posts an empty selectWay and the site name.
     */
    public void setParams(String shipMode,AddressInfo addressInfo) {
        mShipMode = shipMode;
        mSelectWay = "-1".equals(shipMode) ? "keep" : "";
        mAddressId = addressInfo.addressId;
        mReceiveName = addressInfo.name;
        mCellPhone = addressInfo.cellphone;
        mTelePhone = addressInfo.telephone;
        mCityId = addressInfo.cityId;
        mDistrictId = addressInfo.districtId;
        mTownId = addressInfo.townId;
        // siteId is taken from siteCode in both modes, so it is also posted for mode "-1".
        mSiteId = addressInfo.siteCode;
        mDetail = "-1".equals(shipMode) ? addressInfo.detail : addressInfo.siteName;
    }
}
