/*
 * Fetches a product's detail and builds an MpGoodsInfo with its name, part number and color and
 * version choices, posting it to the Handler or signalling failure. setParam records the product
 * code and clears versionsid before the GET, because parsing the reply depends on both.
 * onDataSuccess checks the outer code and errorCode, then getData maps productBasic and, when
 * present, the color/version block. Inside getData, getColorAndVersions must run before
 * setVersionsList: it sets versionsid from the color map, and the version list uses that value to
 * decide which entry is checked.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ClusterBean;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ColorVersionBean;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.MpGoodsInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.MPGoodsInfoRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MPGoodsInfoProcessor extends SuningEBuyProcessor {
    private Handler mHandler;
    /**
     * Requested product code; getColorAndVersions compares each product code in the color map with
     * it.
     */
    private String productCode;
    /**
     * Version key of the requested product, found in the color map during parsing; empty until
     * then.
     */
    private String versionsid;

    public MPGoodsInfoProcessor(Handler handler) {
        mHandler = handler;
    }

    public void setParam(String productCode,String shopId) {
        // Reset for each request so a version found for an earlier product cannot mark a version
        // in this reply.
        versionsid ="";
        this.productCode=productCode;
        MPGoodsInfoRequest mMPGoodsInfoRequest = new MPGoodsInfoRequest(this);
        mMPGoodsInfoRequest.setParam(productCode, shopId);
        mMPGoodsInfoRequest.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... bindObj) {
        String code = jsonParcel.containsKey("code") ? jsonParcel.get("code").getString() : "-1";
        // Success needs code "1", a data object whose errorCode is "0", a productInfo object and a
        // usable productBasic; a missing code or errorCode defaults to "-1" and so fails.
        if ("1".equals(code) && jsonParcel.containsKey("data")) {
            Map<String, DefaultJSONParser.JSONDataHolder> dataMapData = jsonParcel.get("data").getJsonObjectMap();
            String errCode = dataMapData.containsKey("errorCode") ? dataMapData.get("errorCode").getString()
                    : "-1";
            if ("0".equals(errCode) && dataMapData.containsKey("productInfo")) {
                MpGoodsInfo mMpGoodsInfo = getData(dataMapData.get("productInfo").getJsonObjectMap());
                if (mMpGoodsInfo != null) {
                    Message msg = new Message();
                    msg.obj = mMpGoodsInfo;
                    msg.what = SuningEbuyHandleMessage.MSG_GOODS_MP_INFO_SUCCESS;
                    mHandler.sendMessage(msg);
                } else {
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_MP_INFO_FAIL);
                }
            } else {
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_MP_INFO_FAIL);
            }
        } else {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_MP_INFO_FAIL);
        }
    }

    @Override
    public void onDataFail(int errorType, String exception) {
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_MP_INFO_FAIL);
    }

    private MpGoodsInfo getData(Map<String, DefaultJSONParser.JSONDataHolder> info) {
        MpGoodsInfo mMpGoodsInfo = new MpGoodsInfo();
        Map<String, DefaultJSONParser.JSONDataHolder> dataMap = info.containsKey("productBasic") ? info
                .get("productBasic").getJsonObjectMap() : null;
        Map<String, DefaultJSONParser.JSONDataHolder> dataattchMap = info
                .containsKey("attachinfo") ? info.get("attachinfo").getJsonObjectMap() : null;
        // isABook defaults to the text false when absent.
        String isABook = info.containsKey("isABook") ? info.get("isABook").getString()
                : "false";
        mMpGoodsInfo.setIsBook(isABook);
        // Without productBasic, or with an errCode other than "0", the whole result is null and
        // reported as failure; problems in attachinfo only leave the color and version data unset.
        if (dataMap != null && "0".equals(getString(dataMap, "errCode"))) {
            mMpGoodsInfo.setImageCount(getString(dataMap, "imageCount"));
            mMpGoodsInfo.setItemId(getString(dataMap, "itemId"));
            mMpGoodsInfo.setPartNumber(getString(dataMap, "partNumber"));
            mMpGoodsInfo.setPublished(getString(dataMap, "published"));
            String itemDisplayName = getString(dataMap, "itemDisplayName");
            // Falls back to itemName when the display name is missing or empty.
            if (TextUtils.isEmpty(itemDisplayName)) {
                itemDisplayName = getString(dataMap, "itemName");
            }
            mMpGoodsInfo.setGoodsName(itemDisplayName);
            if (dataattchMap != null
                    && "0".equals(getString(dataattchMap, "errCode"))) {
                Map<String, DefaultJSONParser.JSONDataHolder> colorVersion = dataattchMap
                        .containsKey("subCodeinfoClt") ? dataattchMap.get("subCodeinfoClt").getJsonObjectMap() : null;
                if (colorVersion != null
                        && "0".equals(getString(colorVersion, "errCode"))) {
                    // Stored before the color list is built, because setColorList compares each
                    // color id against it.
                    mMpGoodsInfo.setCurrcolorVersionid(getString(colorVersion, "currVersion"));
                    // Must come before setVersionsList, which reads the versionsid this call may
                    // set.
                    if (colorVersion.containsKey("colorMap")) {
                        getColorAndVersions(mMpGoodsInfo,colorVersion.get("colorMap").getJsonObjectMap());
                    }
                    if (colorVersion.containsKey("colors")) {
                        setColorList(mMpGoodsInfo, colorVersion.get("colors").getList());
                    }
                    if (colorVersion.containsKey("versions")) {
                        setVersionsList(mMpGoodsInfo, colorVersion.get("versions").getList());
                    }
                }
            }
        } else {
            mMpGoodsInfo = null;
        }
        return mMpGoodsInfo;
    }

    private String getString(Map<String, DefaultJSONParser.JSONDataHolder> info, String name) {
        // Missing keys read as an empty string, so callers can compare without null checks.
        return info.containsKey(name) ? info.get(name).getString() : "";
    }

    private void setColorList(MpGoodsInfo mpGoodsInfo, List<Map<String, DefaultJSONParser.JSONDataHolder>> jsonParcellist) {
        ArrayList<ClusterBean> cololist = new ArrayList<ClusterBean>();
        int size = jsonParcellist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ClusterBean mcBean = new ClusterBean();
                // The entry whose id equals currVersion is checked and supplies the current color
                // name and title; if none match, all entries stay unchecked and those names stay
                // unset.
                if ((getString(jsonParcellist.get(i), "characterValueId")).equals(mpGoodsInfo.getCurrcolorVersionid())) {
                    mcBean.setChecked(true);
                    mpGoodsInfo.setCurrColorName(getString(jsonParcellist.get(i), "characterValueDisplayName"));
                    mpGoodsInfo.setColorNameTitle(getString(jsonParcellist.get(i), "characterDisplayName"));
                } else {
                    mcBean.setChecked(false);
                }
                mcBean.setId(getString(jsonParcellist.get(i), "characterValueId"));
                mcBean.setName(getString(jsonParcellist.get(i), "characterValueDisplayName"));
                mcBean.setPartNumber(getString(jsonParcellist.get(i), "partNumber"));
                cololist.add(mcBean);
            }
        }
        // An empty input list still sets an empty color list.
        mpGoodsInfo.setColorList(cololist);
    }

    private void setVersionsList(MpGoodsInfo mpGoodsInfo, List<Map<String, DefaultJSONParser.JSONDataHolder>> jsonParcellist) {
        ArrayList<ClusterBean> versionslist = new ArrayList<ClusterBean>();
        int size = jsonParcellist.size();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                ClusterBean mcBean = new ClusterBean();
                // An entry is checked if its id equals versionsid or its partNumber equals the
                // product's; several can be checked and the last one's names win. While versionsid
                // is still empty, an entry without characterValueId also matches, because
                // getString returns an empty string.
                if (getString(jsonParcellist.get(i), "characterValueId").equals(versionsid) || getString(jsonParcellist.get(i), "partNumber").equals(mpGoodsInfo.getPartNumber())) {
                    mcBean.setChecked(true);
                    mpGoodsInfo.setVersionName(getString(jsonParcellist.get(i), "characterValueDisplayName"));
                    mpGoodsInfo.setVersionId(getString(jsonParcellist.get(i), "characterValueId"));
                    mpGoodsInfo.setVersionNameTitle(getString(jsonParcellist.get(i), "characterDisplayName"));
                } else {
                    mcBean.setChecked(false);
                }
                mcBean.setId(getString(jsonParcellist.get(i), "characterValueId"));
                mcBean.setName(getString(jsonParcellist.get(i), "characterValueDisplayName"));
                mcBean.setPartNumber(getString(jsonParcellist.get(i), "partNumber"));
                versionslist.add(mcBean);
            }
        }

        mpGoodsInfo.setVersionList(versionslist);
    }

    /**
     * Flattens a color map shaped colorId -> {versionId -> productCode} into one bean per pair;
     * e.g. {"c1":{"v1":"A","v2":"B"}} with productCode "B" yields two beans and sets versionsid to
     * "v2".
     */
    private void getColorAndVersions(MpGoodsInfo mpGoodsInfo, Map<String, DefaultJSONParser.JSONDataHolder> colorMap) {

        Set<String> keycolorlist = colorMap.keySet();
        int size = keycolorlist.size();
        ArrayList<ColorVersionBean> colorVersionList = new ArrayList<ColorVersionBean>();
        if (size > 0) {
            for (String strcolor : keycolorlist) {
                //版本
                Set<String> versionlist = colorMap.get(strcolor).getJsonObjectMap().keySet();
                for (String strVersion : versionlist) {
                    ColorVersionBean cvBean = new ColorVersionBean();
                    if (colorMap.containsKey(strcolor)&& colorMap.get(strcolor).getJsonObjectMap().containsKey(strVersion)){
                        cvBean.setColorId(strcolor);
                        cvBean.setVersionId(strVersion);
                        cvBean.setProductCode(colorMap.get(strcolor).getJsonObjectMap().get(strVersion).getString());
                        colorVersionList.add(cvBean);

                        if (colorMap.get(strcolor).getJsonObjectMap().get(strVersion).getString().equals(productCode)) {
                            versionsid=strVersion;
                        }
                    }
                }
            }
        }
        // The list is set even when the map is empty.
        mpGoodsInfo.setColorVersionList(colorVersionList);
    }

}
