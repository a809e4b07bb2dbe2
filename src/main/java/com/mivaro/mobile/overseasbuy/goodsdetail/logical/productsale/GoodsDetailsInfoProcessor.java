/*
 * Loads the detail data for one goods code, builds a ProductInfo from the JSON map, and sends it
 * to the Handler as the success message. onDataSuccess reads itemType first: "4" or an empty value
 * stops with the out-of-stock message, and other values choose where the base info and the
 * color/version data are read from. getColorAndVersions runs before setColorList and
 * setVersionsList, because those two match entries against the current color and version ids it
 * sets. Failures and rejected data go through BuriedPointFail, which turns an error key into a
 * statistics code and tags it with the prefix of the last request.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.AnalysisJson;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ClusterBean;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ColorVersionBean;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.request.goodssale.GoodsDetailsInfoRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.statistics.BPSTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GoodsDetailsInfoProcessor extends SuningEBuyProcessor {

    /**
     * handler处理Message
     */
    private Handler mHandler;

    /**
     * 定义request请求
     */
    private GoodsDetailsInfoRequest request;

    public GoodsDetailsInfoProcessor(Handler mHandler) {
        this.mHandler = mHandler;
    }

    /**
     * @param goodsCode 商品编号
     */
    public void sendRequest(final String goodsCode, final String isbnCode) {
        // Kept in a field so BuriedPointFail can read its prefix; before the first sendRequest,
        // the prefix is reported as an empty string.
        request = new GoodsDetailsInfoRequest(this);
        request.setParam(goodsCode, isbnCode);
        request.httpGet();
    }

    @Override
    public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel,
                              Object... arg1) {
        // 返回的数据体
        Map<String, DefaultJSONParser.JSONDataHolder> data = null;

        // data stays null when the key is missing, and that case ends in the out-of-stock branch
        // below, not in the load-fail message.
        if (jsonParcel.containsKey("data")) {
            data = jsonParcel.get("data").getJsonObjectMap();
        }

        if (null != data) {
            ProductInfo mProductInfo = new ProductInfo();
            //商品类型判断，是否能进入详情页，itemType = 4 或为空时不能进入
            mProductInfo.isPass = AnalysisJson.getString(data, "itemType", "");
            if ("4".equals(mProductInfo.isPass)) {
                BuriedPointFail("jie",SuningEBuyApplication.getInstance().getBaseContext().getString(R.string.small_set_meal));
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
                return;
            }
            if (TextUtils.isEmpty(mProductInfo.isPass)) {
                BuriedPointFail("jie",SuningEBuyApplication.getInstance().getBaseContext().getString(R.string.no_relevant_information));
                mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
                return;
            }
            mProductInfo.catalogId = AnalysisJson.getString(data, "catalogId", "");
            Map<String, DefaultJSONParser.JSONDataHolder> groupInfoVO = null;

            if (data.containsKey("groupInfoVO")) {
                groupInfoVO = data.get("groupInfoVO").getJsonObjectMap();
            }

            // categoryId is left unset when groupInfoVO is absent.
            if (groupInfoVO != null) {
                mProductInfo.categoryId = groupInfoVO.containsKey("categoryId") ? groupInfoVO.get("categoryId").getString() : "";
            }
            //图书标识
            if ("22001".equals(mProductInfo.catalogId)) {
                mProductInfo.isbook = true;
            } else {
                mProductInfo.isbook = false;
            }

            // 商品基础信息
            Map<String, DefaultJSONParser.JSONDataHolder> baseinfoVo;
            mProductInfo.passPartNumber = AnalysisJson.getString(data, "passPartNumber");
            // Type "1" takes its base info from CharacterInfoVO.itemSubCount; every other accepted
            // type, including "3", reads itemInfoVo. goodsCode is set here, and the color/version
            // matching below depends on it.
            if ("1".equals(mProductInfo.isPass)) {
                //套装
                baseinfoVo = AnalysisJson.getJsonParcel(AnalysisJson.getJsonParcel(data, "CharacterInfoVO"), "itemSubCount");
                getBaseInfo(baseinfoVo, mProductInfo);
            } else {
                //单品
                baseinfoVo = AnalysisJson.getJsonParcel(data, "itemInfoVo");
                getBaseInfo(baseinfoVo, mProductInfo);
            }

            // Type "3" reads a nested color-to-version-to-part-number map from clusterPartMap, and
            // its lists use the plain name fields (isCharacter false). Types "1" and "2" read
            // uniqueSubs and use the display-name fields. Any other itemType skips color and
            // version data entirely.
            if ("3".equals(mProductInfo.isPass)) {
                //簇
                Map<String, DefaultJSONParser.JSONDataHolder> clusterDisplayVO = AnalysisJson.getJsonParcel(data, "ItemClusterDisplayVO");
                if (null != clusterDisplayVO) {
                    getColorAndVersions(mProductInfo, AnalysisJson.getJsonParcel(clusterDisplayVO, "clusterPartMap"));
                    setColorList(mProductInfo, AnalysisJson.getListJsonParcel(clusterDisplayVO, "colorList"), false);
                    setVersionsList(mProductInfo, AnalysisJson.getListJsonParcel(clusterDisplayVO, "versionList"), false);
                }
            } else if ("1".equals(mProductInfo.isPass) || "2".equals(mProductInfo.isPass)) {
                //套装||单品
                Map<String, DefaultJSONParser.JSONDataHolder> CharacterInfoVO = AnalysisJson.getJsonParcel(data, "CharacterInfoVO");
                if (null != CharacterInfoVO) {
                    Map<String, DefaultJSONParser.JSONDataHolder> uniqueSubs = AnalysisJson.getJsonParcel(CharacterInfoVO, "uniqueSubs");
                    if (null != uniqueSubs) {
                        if (uniqueSubs.containsKey("colorMap")) {
                            // Only the first element of colorMap feeds getColorAndVersions; any
                            // further elements are ignored.
                            List<Map<String, DefaultJSONParser.JSONDataHolder>> colormaplist = uniqueSubs.get("colorMap").getList();
                            if (null != colormaplist && colormaplist.size() > 0) {
                                getColorAndVersions(mProductInfo, colormaplist.get(0));
                            }
                        }
                        setColorList(mProductInfo, AnalysisJson.getListJsonParcel(uniqueSubs, "color"), true);
                        setVersionsList(mProductInfo, AnalysisJson.getListJsonParcel(uniqueSubs, "version"), true);
                    }
                }
            }

            // The success message is sent even when no color or version lists were built, so
            // ProductInfo may carry only base info.
            Message msg = mHandler.obtainMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_SUCCESS);
            msg.obj = mProductInfo;
            mHandler.sendMessage(msg);
        } else {
            BuriedPointFail("jie",SuningEBuyApplication.getInstance().getBaseContext().getString(R.string.no_relevant_information));
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_OUT_OF_STOCK);
        }
    }

    @Override
    public void onDataFail(int errorCode, String why) {
        if (TextUtils.isEmpty(String.valueOf(errorCode))) {
            BuriedPointFail("error", why);
        } else {
            // The int code is passed as text, so 3 is reported as EB1_3 and -1000 as EB3_-1000.
            BuriedPointFail(String.valueOf(errorCode), why);
        }
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.MSG_GOODS_DETAIL_LOAD_FAIL);
    }

    /**
     * 请求失败或数据异常时上传埋点
     *
     * @param eerrcode   错误编码
     * @param eerrdetail 错误信息
     */
    private void BuriedPointFail(String eerrcode, String eerrdetail) {
        String errcode = null;
        Context mContext = SuningEBuyApplication.getInstance().getBaseContext();
        // Only a single-digit code from "0" to "6" lands here. The char
        // operands are appended to the String, so "3" becomes "EB1_3".
        if (eerrcode.matches("[0-6]")) {
            errcode = "EB" + '1' + '_' + eerrcode;
        } else if ("-1000".equals(eerrcode)) {
            errcode = "EB" + '3' + '_' + eerrcode;
        } else if ("jie".equals(eerrcode)) {
            errcode = "EB5";
        } else {
            // Any other key falls here; for example "404" becomes "EB2_404", and so does a
            // two-digit "10", because the pattern above matches only one character.
            errcode = "EB" + '2' + '_' + eerrcode;
        }
        // The request prefix is used when a request exists, and an empty string otherwise.
        BPSTools.fail(mContext, mContext.getString(R.string.cp_goods_detial_name),
                (null != request) ? request.getPrefix() : "", errcode, eerrdetail);
    }


    /**
     * Does nothing when the parcel is null, which leaves goodsCode and the other base fields
     * unset. The name falls back to itemName when itemDisplayName is empty.
     */
    private void getBaseInfo(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, ProductInfo mProductInfo) {
        if (null != jsonParcel) {
            mProductInfo.goodsCode = AnalysisJson.getString(jsonParcel, "partNumber");
            mProductInfo.goodsId = AnalysisJson.getString(jsonParcel, "itemId");
            mProductInfo.sizeAttribute = AnalysisJson.getString(jsonParcel, "sizeAttribute");
            mProductInfo.categoryCode = AnalysisJson.getString(jsonParcel, "categoryCode");
            mProductInfo.goodsName = !TextUtils.isEmpty(AnalysisJson.getString(jsonParcel, "itemDisplayName")) ?
                    AnalysisJson.getString(jsonParcel, "itemDisplayName") : AnalysisJson.getString(jsonParcel, "itemName");

            // imageCount defaults to "1"; a non-numeric value also gives 1 instead of an
            // exception.
            try {
                mProductInfo.goodsImageCount = Integer.parseInt(AnalysisJson.getString(jsonParcel, "imageCount", "1"));
            } catch (NumberFormatException e) {
                mProductInfo.goodsImageCount = 1;
            }
            mProductInfo.published = AnalysisJson.getString(jsonParcel, "published", "1");
        }
    }

    /**
     * Flattens a two-level map into one ColorVersionBean per color and version pair. For example,
     * {"c1":{"v1":"P1","v2":"P2"}} gives two beans, and if goodsCode is "P2" the current ids
     * become c1 and v2. A null map leaves colorVersionList untouched, while an empty map sets it
     * to an empty list.
     */
    private void getColorAndVersions(ProductInfo mProductInfo, Map<String, DefaultJSONParser.JSONDataHolder> colorMap) {

        if (null != colorMap) {
            ColorVersionBean cvBean;
            ArrayList<ColorVersionBean> colorVersionList;
            Set<String> keyColorlist = colorMap.keySet();
            Set<String> keyVersionlist;
            int size = keyColorlist.size();
            colorVersionList = new ArrayList<>();
            if (size > 0) {
                for (String strcolor : keyColorlist) {
                    // Each value under a color key is read as an object whose keys are version ids
                    // and whose values are part numbers.
                    keyVersionlist = colorMap.get(strcolor).getJsonObjectMap().keySet();
                    for (String strVersion : keyVersionlist) {

                        cvBean = new ColorVersionBean();
                        cvBean.setColorId(strcolor);
                        cvBean.setVersionId(strVersion);
                        cvBean.setProductCode(colorMap.get(strcolor).getJsonObjectMap().get(strVersion).getString());
                        if (null != mProductInfo.goodsCode && mProductInfo.goodsCode.equals(colorMap.get(strcolor).getJsonObjectMap().get(strVersion).getString())) {
                            mProductInfo.currentColorId = strcolor;
                            mProductInfo.currentVersionId = strVersion;
                        }
                        colorVersionList.add(cvBean);
                    }
                }
            }
            mProductInfo.colorVersionList = colorVersionList;
        }
    }

    /**
     * 初始化颜色列表和默认选中的颜色
     *
     * @param mProductInfo 保存商品属性信息
     * @param jsonParcellist 颜色列表
     * @param isCharacter 是否使用Character字段
     *
     */
    private void setColorList(ProductInfo mProductInfo, List<Map<String, DefaultJSONParser.JSONDataHolder>> jsonParcellist, boolean isCharacter) {
        ClusterBean clusterBean;
        ArrayList<ClusterBean> cololist = new ArrayList<>();
        int size = 0;
        if (null != jsonParcellist) {
            size = jsonParcellist.size();
        }
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                clusterBean = new ClusterBean();
                // An entry is checked when its id equals currentColorId from getColorAndVersions
                // or its partNumber equals goodsCode, so more than one entry can end up checked.
                if (AnalysisJson.getString(jsonParcellist.get(i), "characterValueId").equals(mProductInfo.currentColorId)
                        || mProductInfo.goodsCode.equals(AnalysisJson.getString(jsonParcellist.get(i), "partNumber"))) {
                    clusterBean.setChecked(true);
                    // isCharacter selects the display-name fields used for types "1" and "2", or
                    // the plain name fields used for type "3".
                    if (isCharacter) {
                        mProductInfo.currentColorName = AnalysisJson.getString(jsonParcellist.get(i), "characterDisplayName");
                        mProductInfo.colorName = AnalysisJson.getString(jsonParcellist.get(i), "characterValueDisplayName");
                    } else {
                        mProductInfo.currentColorName = AnalysisJson.getString(jsonParcellist.get(i), "characterName");
                        mProductInfo.colorName = AnalysisJson.getString(jsonParcellist.get(i), "characterValueName");
                    }
                } else {
                    clusterBean.setChecked(false);
                }
                clusterBean.setId(AnalysisJson.getString(jsonParcellist.get(i), "characterValueId"));
                // currentColorName is rewritten on every entry, so after the loop it holds the
                // name from the last entry; colorName keeps the value from the last checked entry.
                if (isCharacter) {
                    mProductInfo.currentColorName = AnalysisJson.getString(jsonParcellist.get(i), "characterDisplayName");
                    clusterBean.setName(AnalysisJson.getString(jsonParcellist.get(i), "characterValueDisplayName"));
                } else {
                    mProductInfo.currentColorName = AnalysisJson.getString(jsonParcellist.get(i), "characterName");
                    clusterBean.setName(AnalysisJson.getString(jsonParcellist.get(i), "characterValueName"));
                }
                clusterBean.setPartNumber(AnalysisJson.getString(jsonParcellist.get(i), "partNumber"));
                cololist.add(clusterBean);
            }
        }
        // colorList is always replaced, and it is an empty list when the input is null or empty.
        mProductInfo.colorList = cololist;
    }

    /**
     * Mirrors setColorList for versions: it matches against currentVersionId, or against goodsCode
     * through partNumber, and fills the version name fields and versionList the same way.
     */
    private void setVersionsList(ProductInfo mProductInfo, List<Map<String, DefaultJSONParser.JSONDataHolder>> jsonParcellist, boolean isCharacter) {
        ClusterBean clusterBean;
        ArrayList<ClusterBean> versionslist = new ArrayList<>();
        int size = 0;
        if (null != jsonParcellist) {
            size = jsonParcellist.size();
        }
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                clusterBean = new ClusterBean();
                if (AnalysisJson.getString(jsonParcellist.get(i), "characterValueId").equals(mProductInfo.currentVersionId)
                        || mProductInfo.goodsCode.equals(AnalysisJson.getString(jsonParcellist.get(i), "partNumber"))) {
                    clusterBean.setChecked(true);
                    if (isCharacter) {
                        mProductInfo.currentVersionName = AnalysisJson.getString(jsonParcellist.get(i), "characterDisplayName");
                        mProductInfo.versionName = AnalysisJson.getString(jsonParcellist.get(i), "characterValueDisplayName");
                    } else {
                        mProductInfo.currentVersionName = AnalysisJson.getString(jsonParcellist.get(i), "characterName");
                        mProductInfo.versionName = AnalysisJson.getString(jsonParcellist.get(i), "characterValueName");
                    }
                } else {
                    clusterBean.setChecked(false);
                }
                clusterBean.setId(AnalysisJson.getString(jsonParcellist.get(i), "characterValueId"));
                // As with colors, currentVersionName is overwritten on each pass and ends with the
                // last entry's value.
                if (isCharacter) {
                    mProductInfo.currentVersionName = AnalysisJson.getString(jsonParcellist.get(i), "characterDisplayName");
                    clusterBean.setName(AnalysisJson.getString(jsonParcellist.get(i), "characterValueDisplayName"));
                } else {
                    mProductInfo.currentVersionName = AnalysisJson.getString(jsonParcellist.get(i), "characterName");
                    clusterBean.setName(AnalysisJson.getString(jsonParcellist.get(i), "characterValueName"));
                }
                clusterBean.setPartNumber(AnalysisJson.getString(jsonParcellist.get(i), "partNumber"));
                versionslist.add(clusterBean);
            }
        }
        // Always assigned; the list is empty when no version data was supplied.
        mProductInfo.versionList = versionslist;
    }
}
