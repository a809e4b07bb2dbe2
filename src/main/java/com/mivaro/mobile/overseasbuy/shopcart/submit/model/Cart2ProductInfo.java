/*
 * Parses one cart line from the settlement response into a product model, either a main item or an
 * item attached to one, and derives the delivery calendar shown for it. The constructor runs
 * parserProduct, which for a main item also reads activity data and builds a child
 * Cart2ProductInfo for each attached item. parseAvailableDeliverDateList then turns
 * earliestDeliverDate, intervalFlag and unavailableDeliverDateList into two parallel lists of
 * dates and time slots. getSelectedArrivalTime and getDeliveryAndInstallInfo format the chosen
 * slot for display and for the request body.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.shopcart.submit.util.Cart2Util;
import com.mivaro.mobile.sdk.logger.LogX;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Cart2ProductInfo extends Cart2BaseModel {
    /** 配件关联项ID */
    public String accessoryRelationID;
    /** 子活动类型 */
    public String subActivityType;
    public String activityId;
    public String activityType;
    public String activityItemNo;
    /*********************************** mainCmmdtyHeadInfo **************************************/
    // base
    public String itemNo;
    public String cmmdtyCode;
    public String cmmdtyName;
    public String cmmdtyCategory;
    public String shopCode;
    /**
     * Read through getInt, unlike the other header fields, which are all kept as strings.
     */
    public int cmmdtyQty;
    public String cmmdtyBrand;
    public String cmmdtyGroup;
    public String salesPrice;
    public String salesAmount;
    public String swlFlag;
    public String locatCode;
    public String overSeasFlag;
    public String goodsSize;
    public String supplierDeliveryFlag;// 供应商送货标志
    public String saleOrg;
    public String supplierCode;

    public String needInstall;// 安装标示
    public String selectedDeliverTime;// 选择配送时间
    public String selectedInstallTime;// 选择安装时间

    public String combinedRelation;
    public String selectStrategy;
    /**
     * Values "1" to "4" select the slot set built in getIntervalTime; any other value gives a date
     * with no slots.
     */
    public String intervalFlag; // 配送时间段标签
    /** 可用配送策略 */
    public List<NameValuePair> availableStrategyList;
    /** 可用配送方式 */
    public List<String> availableDeliveryTypeList;
    /** 可用支付方式 */
    public List<String> availablePayTypeList;
    /** 可用发票类型 */
    public List<String> availableInvoiceTypeList;
    // for delivery date
    public String earliestDeliverDate;
    // 不可用时间-送货
    public List<String> unavailableDeliverDateList;
    //for install date
    public String earliestInstallDate;
    // 不可用时间-安装
    public List<String> unavailableInstallDateList;
    // 延保
    public List<Cart2ExtendProductInfo> extendProductInfoList;

    // for sub product
    public List<Cart2ProductInfo> subProductInfoList;

    /** 可以配送的日期 */
    public List<String> availableDeliverDateList;
    /** 可配送的时间段 */
    public List<List<String>> availableDeliverTimeList;

    public Cart2ProductInfo(JSONObject json) {
        parserProduct(json);
    }

    /**
     * Header fields come from the mainCmmdtyHeadInfo or subCmmdtyHeadInfo object, while the lists
     * and date sections are read from the outer json; an attached item uses "sub"-prefixed keys
     * for its date and extended warranty sections.
     */
    private void parserProduct(JSONObject json) {
        // mainCmmdtyHeadInfo -> alone
        // subCmmdtyHeadInfo -> follow
        JSONObject productJson = null;
        // 是否是主商品
        boolean isMainProduct = false;
        // The header that is found decides the kind, and mainCmmdtyHeadInfo wins when both exist.
        // With neither, the method returns at once and every field, lists included, stays null or
        // zero.
        if ((productJson = getJSONObject(json, "mainCmmdtyHeadInfo")) != null) {
            isMainProduct = true;
        } else if((productJson = getJSONObject(json, "subCmmdtyHeadInfo")) != null) {
            isMainProduct = false;
        } else {
            return;
        }
        /******** 商品基本信息 ********/
        if (isMainProduct) {
            // 活动信息
            parserActivity(json);
            // 随货商品信息
            parserSubProductInfoList(json);
        } else {
            // Only attached items read accessoryRelationID; parserActivity and
            // parserSubProductInfoList are not run for them, so their subProductInfoList stays
            // null.
            accessoryRelationID = getString(productJson, "accessoryRelationID");
        }
        itemNo = getString(productJson, "itemNo");
        cmmdtyCode = getString(productJson, "cmmdtyCode");
        cmmdtyName = getString(productJson, "cmmdtyName");
        cmmdtyCategory = getString(productJson, "cmmdtyCategory");
        shopCode = getString(productJson, "shopCode");
        cmmdtyQty = getInt(productJson, "cmmdtyQty");
        cmmdtyBrand = getString(productJson, "cmmdtyBrand");
        cmmdtyGroup = getString(productJson, "cmmdtyGroup");
        salesPrice = getString(productJson, "salesPrice");
        salesAmount = getString(productJson, "salesAmount");
        swlFlag = getString(productJson, "swlFlag");
        locatCode = getString(productJson, "locatCode");
        overSeasFlag = getString(productJson, "overSeasFlag");
        goodsSize = getString(productJson, "goodsSize");
        supplierDeliveryFlag = getString(productJson, "supplierDeliveryFlag");
        saleOrg = getString(productJson, "saleOrg");
        supplierCode = getString(productJson, "supplierCode");
        needInstall = getString(productJson, "needInstall");
        // The selected time comes from the key selectedArrivalTime; getSelectedArrivalTime later
        // splits it on '-' into a date and an optional slot code.
        selectedDeliverTime = getString(productJson, "selectedArrivalTime");
        selectedInstallTime = getString(productJson, "selectedInstallTime");
        combinedRelation = getString(productJson, "combinedRelation");
        selectStrategy = getString(productJson, "selectStrategy");
        intervalFlag = getString(productJson, "intervalFlag");
        /******** 以下为配送信息 ********/
        // 可用配送策略
        availableStrategyList = new ArrayList<>();
        // Entries that are not objects are skipped, so the list can be shorter than the array;
        // each pair holds a strategy as its name and that strategy's intervalFlag as its value.
        JSONArray infoDataArray = getJSONArray(json, "distributionStrategys");
        if (infoDataArray != null) {
            for (int i = 0; i < infoDataArray.length(); i++) {
                JSONObject strategyData = getJSONObject(infoDataArray, i);
                if (strategyData != null) {
                    NameValuePair nvp = new BasicNameValuePair(getString(strategyData, "strategy"),
                            getString(strategyData, "intervalFlag"));
                    availableStrategyList.add(nvp);
                }
            }
        }
        // (按商品) 可用配送方式
        availableDeliveryTypeList = new ArrayList<>();
        infoDataArray = getJSONArray(json, "availDeliveryTypes");
        if (infoDataArray != null) {
            for (int i = 0; i < infoDataArray.length(); i++) {
                JSONObject deliveryTypeData = getJSONObject(infoDataArray, i);
                if (deliveryTypeData != null) {
                    availableDeliveryTypeList.add(getString(deliveryTypeData, "availableDeliveryType"));
                }
            }
        }
        // (按商品) 可用支付方式
        availablePayTypeList = new ArrayList<>();
        infoDataArray = getJSONArray(json, "availPayTypes");
        if (infoDataArray != null) {
            for (int i = 0; i < infoDataArray.length(); i++) {
                JSONObject payTypeData = getJSONObject(infoDataArray, i);
                if (payTypeData != null) {
                    availablePayTypeList.add(getString(payTypeData, "availablePayType"));
                }
            }
        }
        // (按商品) 可用发票类型
        availableInvoiceTypeList = new ArrayList<>();
        infoDataArray = getJSONArray(json, "availInvoiceTypes");
        if (infoDataArray != null) {
            for (int i = 0; i < infoDataArray.length(); i++) {
                JSONObject deliveryTypeData = getJSONObject(infoDataArray, i);
                if (deliveryTypeData != null) {
                    availableInvoiceTypeList.add(getString(deliveryTypeData, "availableInvoiceType"));
                }
            }
        }
        // key is reused for each section: first the outer object name, then the array name inside
        // that object, both chosen by whether this is a main or an attached item.
        String key;
        // 可用配送时间，不可用配送时间-送货
        if (isMainProduct) {
            key = "arrivalTime";
        } else {
            key = "subArrivalTime";
        }
        // When the delivery object is absent, earliestDeliverDate and unavailableDeliverDateList
        // stay null, and parseAvailableDeliverDateList then yields two empty lists.
        JSONObject deliverJson = getJSONObject(json, key);
        if (deliverJson != null) {
            if (isMainProduct) {
                key = "unArrivalTimes";
            } else {
                key = "subUnArrivalTimes";
            }
            earliestDeliverDate = getString(deliverJson, "earliestServiceDate");
            unavailableDeliverDateList = new ArrayList<>();
            // 不可送货时间列表
            JSONArray undeliverJsonArray = getJSONArray(deliverJson, key);
            if (undeliverJsonArray != null) {
                for (int i = 0; i < undeliverJsonArray.length(); i++) {
                    JSONObject undeliverJson = getJSONObject(undeliverJsonArray, i);
                    if (undeliverJson != null) {
                        unavailableDeliverDateList.add(getString(undeliverJson, "unavailableServiceTime"));
                    }
                }
            }
        }
        // 可用安装时间，不可用安装时间-安装
        if (isMainProduct) {
            key = "installTime";
        } else {
            key = "subInstallTime";
        }
        // Follows the same pattern as delivery; the install dates are stored here but are not used
        // by the slot calculation below.
        JSONObject installJson = getJSONObject(json, key);
        if (installJson != null) {
            if (isMainProduct) {
                key = "unInstallTimes";
            } else {
                key = "subUnInstallTimes";
            }
            earliestInstallDate = getString(installJson, "earliestServiceDate");
            unavailableInstallDateList = new ArrayList<>();
            // 不可安装时间列表
            JSONArray unInstallJsonArray = getJSONArray(installJson, key);
            if (unInstallJsonArray != null) {
                for (int i = 0; i < unInstallJsonArray.length(); i++) {
                    JSONObject installDateJson = getJSONObject(unInstallJsonArray, i);
                    if (installDateJson != null) {
                        unavailableInstallDateList.add(getString(installDateJson, "unavailableServiceTime"));
                    }
                }
            }
        }
        // 延保
        if (isMainProduct) {
            key = "extendCmmdtyItems";
        } else {
            key = "subExtendCmmdtyItems";
        }
        // Unlike the date lists, this list is always created, so it is empty rather than null when
        // no warranty items exist.
        extendProductInfoList = new ArrayList<>();
        JSONArray extendProductInfoJsonArray = getJSONArray(json, key);
        if (extendProductInfoJsonArray != null) {
            for (int i = 0; i < extendProductInfoJsonArray.length(); i++) {
                JSONObject extendProductInfoData = getJSONObject(extendProductInfoJsonArray, i);
                if (extendProductInfoData != null) {
                    extendProductInfoList.add(new Cart2ExtendProductInfo(extendProductInfoData));
                }
            }
        }
    }

    /**
     * 活动信息
     */
    private void parserActivity(JSONObject json) {
        // Activity data sits in its own cmmdtyHeadInfo object, and its itemNo goes into
        // activityItemNo so it stays apart from the product's own itemNo, which parserProduct sets
        // afterwards.
        JSONObject activityJson = getJSONObject(json, "cmmdtyHeadInfo");
        if (activityJson != null) {
            activityItemNo = getString(activityJson, "itemNo");
            activityType = getString(activityJson, "activityType");
            activityId = getString(activityJson, "activityId");
            subActivityType = getString(activityJson, "subActivityType");
        }
    }

    private void parserSubProductInfoList(JSONObject json) {
        subProductInfoList = new ArrayList<>();
        JSONArray subProductInfoJsonArray = getJSONArray(json, "subCmmdtyItems");
        if (subProductInfoJsonArray != null) {
            for (int i = 0; i < subProductInfoJsonArray.length(); i++) {
                JSONObject subProductInfoData = getJSONObject(subProductInfoJsonArray, i);
                if (subProductInfoData != null) {
                    // Each child is parsed by the same constructor, so a child object without
                    // either header object is still added, but with all its fields left empty.
                    subProductInfoList.add(new Cart2ProductInfo(subProductInfoData));
                }
            }
        }
    }

    // ---------- 配送和自提 ----------

    /**
     * 计算可用配送日期以及可用配送时间段：从最早配送日期起共8天，再去掉不可用的日期和时间段
     */
    public void parseAvailableDeliverDateList() {
        // Both lists are replaced on every call, so earlier results are discarded; if
        // earliestDeliverDate is empty they stay empty.
        availableDeliverDateList = new ArrayList<>();
        availableDeliverTimeList = new ArrayList<>();
        if (!TextUtils.isEmpty(earliestDeliverDate)) {
            // Any slot suffix is cut off first, because parseDateStr keeps only the first three
            // '-' parts.
            Date earliestDate = Cart2Util.stringToDate(parseDateStr(earliestDeliverDate));
            Calendar calendar = Cart2Util.getCalendar(earliestDate);
            availableDeliverDateList.add(Cart2Util.getTime(calendar));
            // The slot list at index i belongs to the date at index i in availableDeliverDateList,
            // and the two lists must stay in step.
            availableDeliverTimeList.add(getIntervalTime());
            // The loop adds seven entries after the first, giving eight date entries in all, each
            // with its own freshly built slot list.
            for (int i=0; i<7; i++) {
                Cart2Util.getAfterDay(calendar);
                availableDeliverDateList.add(Cart2Util.getTime(calendar));
                availableDeliverTimeList.add(getIntervalTime());
            }
            // Blocked dates are dropped or trimmed only after all eight entries exist.
            removeUnAvailableDeliverDate();
        }
    }

    /**
     * A new list is built on every call, so trimming one date's slots never changes another
     * date's. Example: flag "2" gives 09:00-14:00 and 14:00-18:00, and flag "4" gives 09:00-18:00
     * and 18:00-22:00.
     */
    private List<String> getIntervalTime() {
        List<String> intervalTime = new ArrayList<>();
        if ("1".equals(intervalFlag)) {
            intervalTime.add("09:00-18:00");
        } else if ("2".equals(intervalFlag)) {
            intervalTime.add("09:00-14:00");
            intervalTime.add("14:00-18:00");
        } else if ("3".equals(intervalFlag)) {
            intervalTime.add("09:00-14:00");
            intervalTime.add("14:00-18:00");
            intervalTime.add("18:00-22:00");
        } else if ("4".equals(intervalFlag)) {
            intervalTime.add("09:00-18:00");
            intervalTime.add("18:00-22:00");
        }
        return intervalTime;
    }

    /**
     * Removes at most one entry equal to time; when nothing matches, the list is left unchanged.
     */
    private void removeInterval(List<String> intervalTime, String time) {
        String toDelete = null;
        for (String itime : intervalTime) {
            if (itime.equals(time)) {
                toDelete = itime;
            }
        }
        if (toDelete != null) {
            intervalTime.remove(toDelete);
        }
    }

    /**
     * 删除不可用配送时间
     *   整天不可用时删除该日期及其时间段，否则只删除对应的时间段
     */
    private void removeUnAvailableDeliverDate() {
        // With no blocked entries, every date keeps its full slot list.
        if (unavailableDeliverDateList == null || unavailableDeliverDateList.isEmpty()) {
            return;
        }
        // Whole-day removals are gathered here and applied after the scan, because removing by
        // index inside the loop would shift later indexes and break the match between the two
        // lists.
        List<String> toDelete = new ArrayList<>();
        for (String dateStr : unavailableDeliverDateList) {
            if (TextUtils.isEmpty(dateStr)) {
                continue;
            }
            // Each blocked entry is split into a date, compared in the form Cart2Util.getTime
            // produces, and a slot from parseDateX. Example: an entry of the form yyyy-MM-dd-3
            // blocks only 14:00-18:00 on that date, while yyyy-MM-dd or yyyy-MM-dd-1 blocks the
            // whole day.
            Date unAvaDate = Cart2Util.stringToDate(parseDateStr(dateStr));
            String unAvaTime = Cart2Util.getTime(unAvaDate);
            String unAvaDateX = parseDateX(dateStr);
            for (int i = 0; i < availableDeliverDateList.size(); i++) {
                String strTime = availableDeliverDateList.get(i);
                if (unAvaTime.equals(strTime)) {
                    try {
                        // The whole-day slot removes the date itself, while any other slot is
                        // taken out of that date's slot list only.
                        if ("09:00-18:00".equals(unAvaDateX)) {
                            toDelete.add(strTime);
                        } else {
                            removeInterval(availableDeliverTimeList.get(i), unAvaDateX);
                        }
                    } catch (IndexOutOfBoundsException e) {}
                }
            }
        }
        // 日期与时间段按同一下标一起删除，保持两个列表对应
        for (String strDate : toDelete) {
            // indexOf finds the first matching date, and the slot list at the same index is
            // removed with it, so the pairing survives each removal.
            int index = availableDeliverDateList.indexOf(strDate);
            if (index >= 0) {
                availableDeliverDateList.remove(index);
                if (index < availableDeliverTimeList.size()) {
                    availableDeliverTimeList.remove(index);
                }
            }
        }
    }

    /**
     * Keeps the first three '-'-separated parts. Example: "yyyy-MM-dd-2" gives "yyyy-MM-dd", and
     * input with fewer than three parts gives "--".
     */
    private String parseDateStr(String dateStr) {
        String[] str = dateStr.split("-");
        String year = "";
        String month = "";
        String day = "";
        if (str.length  >= 3) {
            year = str[0];
            month = str[1];
            day = str[2];
        }
        return year + "-" + month + "-" + day;
    }

    /**
     * The slot code is taken only when the string has exactly four parts; otherwise the code is
     * empty, which xToTime reads as the whole day.
     */
    private String parseDateX(String dateStr) {
        String[] str = dateStr.split("-");
        String X = "";
        if (str.length  == 4) {
            X = str[3];
        }
        return xToTime(X);
    }

    /**
     * Codes map as follows: empty or "1" to 09:00-18:00, "2" to 09:00-14:00, "3" to 14:00-18:00,
     * "4" to 18:00-22:00. Any other code gives an empty string that matches no slot.
     */
    private String xToTime(String X) {
        String dateX = "";
        if (TextUtils.isEmpty(X) || "1".equals(X)) {
            dateX = "09:00-18:00";
        } else if ("2".equals(X)) {
            dateX = "09:00-14:00";
        } else if ("3".equals(X)) {
            dateX = "14:00-18:00";
        } else if ("4".equals(X)) {
            dateX = "18:00-22:00";
        }
        return dateX;
    }

    /**
     * This is the inverse of xToTime, except that an unknown slot falls back to "1", the whole
     * day.
     */
    private String timeToX(String time) {
        return "09:00-18:00".equals(time) ?
                "1" : ("09:00-14:00".equals(time) ?
                "2" : ("14:00-18:00".equals(time) ?
                "3" : ("18:00-22:00".equals(time) ? "4" : "1")));
    }

    /**
     * 获取选中的时间日期
     */
    public String getSelectedArrivalTime(boolean isShip) {
        String dateStr = parseDateStr(selectedDeliverTime);
        String s;
        // For shipping, the result is the week, date and slot joined by spaces; otherwise it is
        // only the week and date. Example: a stored value ending in -4 yields the week, the date
        // and 18:00-22:00.
        if(isShip) {
            String dateX = parseDateX(selectedDeliverTime);
            // 星期 日期 时间段
            s = new StringBuffer(Cart2Util.getWeek(dateStr)).append(" ").append(dateStr).append(" ").append(dateX).toString();
        }else{
            s = new StringBuffer(Cart2Util.getWeek(dateStr)).append(" ").append(dateStr).toString();
        }
        return s;
    }

    /**
     * 获取配送和装机数据
     */
    public String getDeliveryAndInstallInfo(String selectedDeliverTime) {
        // Expects the space-joined form; with fewer than three parts it returns an empty string
        // instead of JSON.
        String[] date = selectedDeliverTime.split(" ");
        String s;
        if (date.length < 3) {
            s = "";
        } else {
            JSONObject delAndInsInfo = new JSONObject();
            try {
                delAndInsInfo.put("itemNo", itemNo);
                // The slot text in the third part is turned back into its code and joined to the
                // first part with '-'.
                delAndInsInfo.put("selectedArrivalTime", date[0] + "-" + timeToX(date[2]));
                delAndInsInfo.put("selectedInstallTime", selectedInstallTime);
                delAndInsInfo.put("selectStrategy", selectStrategy);
                delAndInsInfo.put("combinedRelation", combinedRelation);
            } catch (JSONException e) {
                // A failed put is only logged, and the array is still built with whatever keys
                // were set.
                LogX.je(this, e);
            }
            // The result is a one-element JSON array holding this item's delivery and install
            // choice.
            s = new JSONArray().put(delAndInsInfo).toString();
        }
        return s;
    }

    /**
     * An item counts as this kind only when it neither matches the fixed shop code checked in isSn
     * nor is flagged by isSwl.
     */
    public boolean isCShop() {
        return !isSn() && !isSwl();
    }
    public boolean isSn() {
        // Compares against a single fixed shop code; a null shopCode gives false.
        return "0000000000".equals(shopCode);
    }
    public boolean isSwl() {
        // Only the exact string "1" counts; null or any other value gives false.
        return "1".equals(swlFlag);
    }
}
