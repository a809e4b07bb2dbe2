/*
 * Static helpers that turn key-to-holder maps from DefaultJSONParser into store model objects.
 * Single-object parsers read named keys through parseString, parseDoubleFromStr and
 * parseIntFromStr. List parsers look up an array with parseList and run the matching single-object
 * parser on each element. Group parsers such as parseNavigateGroup and parseStoreDetail combine
 * several list and object parsers over one map. There is no state, so calls can come in any order.
 * A missing key gives null for strings, 0.0 for doubles, -1 for ints and an empty list for arrays.
 */
package com.mivaro.mobile.overseasbuy.store.base.logic;

import android.text.TextUtils;

import com.mivaro.mobile.overseasbuy.store.base.model.NavigateDomain;
import com.mivaro.mobile.overseasbuy.store.base.model.NavigateGroup;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreActiveDomain;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDetailGroup;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreDomain;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreFavouriteStatus;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreInfoDomain;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreServiceDomain;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StoreJsonPaserFactory {

    /**
     * Maps one entry element onto NavigateDomain: entryName becomes title and entryRemark becomes
     * desc. targetUrl is not assigned here.
     */
    public static NavigateDomain parseEntryInfo(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        NavigateDomain navigate=new NavigateDomain();
        navigate.title=parseString(jsonParcel, "entryName");
        navigate.desc=parseString(jsonParcel, "entryRemark");
        navigate.entryType=parseString(jsonParcel, "entryType");
        navigate.iconUrl=parseString(jsonParcel, "imgUrl");
        return navigate;
    }

    /**
     * Service products reuse NavigateDomain with different keys. proName becomes title and proUrl
     * becomes targetUrl, and entryType is not assigned.
     */
    public static NavigateDomain parseServiceProductInfo(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        NavigateDomain navigate=new NavigateDomain();
        navigate.title=parseString(jsonParcel, "proName");
        navigate.desc=parseString(jsonParcel, "proRemark");
        navigate.iconUrl=parseString(jsonParcel, "imgUrl");
        navigate.targetUrl=parseString(jsonParcel, "proUrl");
        return navigate;
    }

    /**
     * Always returns a non-null list. When the key is absent or the array is empty, the loop is
     * skipped and the list is empty.
     */
    public static ArrayList<NavigateDomain> parseEntryInfoList(String entryInfoListKeyName, Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        ArrayList<NavigateDomain> entryInfos=new ArrayList<NavigateDomain>();
        List<Map<String, DefaultJSONParser.JSONDataHolder>> entryInfoList=parseList(jsonParcel, entryInfoListKeyName);
        // parseList returns null for an absent key, so this check is what keeps the loop from
        // throwing.
        if(entryInfoList!=null && entryInfoList.size()>0){
            for(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap:entryInfoList){
                entryInfos.add(parseEntryInfo(jsonMap));
            }
        }
        return entryInfos;
    }

    public static ArrayList<NavigateDomain> parseServiceProductInfoList(String serviceProductInfoListKeyName, Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        ArrayList<NavigateDomain> serviceProductInfos=new ArrayList<NavigateDomain>();
        List<Map<String, DefaultJSONParser.JSONDataHolder>> serviceProductInfoList = parseList(jsonParcel, serviceProductInfoListKeyName);
        if(serviceProductInfoList!=null && serviceProductInfoList.size()>0) {
            for (Map<String, DefaultJSONParser.JSONDataHolder> jsonMap : serviceProductInfoList) {
                serviceProductInfos.add(parseServiceProductInfo(jsonMap));
            }
        }
        return serviceProductInfos;
    }

    /**
     * Both lists come from the same parcel under fixed key names. If either array is missing, that
     * field becomes an empty list rather than null.
     */
    public static NavigateGroup parseNavigateGroup(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        NavigateGroup navigateGroup=new NavigateGroup();
        navigateGroup.entryInfoList=parseEntryInfoList("entryInfoList", jsonParcel);
        navigateGroup.serviceProductInfoList=parseServiceProductInfoList("serviceProductInfoList", jsonParcel);
        return navigateGroup;
    }

    /**
     * 不含 name 字段时返回 null
     */
    public static StoreDomain parseStore(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        // An element without a name key yields null, not an empty object. Any key other than name
        // may still be missing, leaving null strings or 0.0 coordinates.
        StoreDomain store=null;
        if(jsonParcel.containsKey("name")) {
            store=new StoreDomain();
            store.name=parseString(jsonParcel, "name");
            store.address=parseString(jsonParcel, "address");
            store.distance=parseString(jsonParcel, "distance");
            store.isFavo=parseString(jsonParcel, "isFavo");
            store.isTopStore=parseString(jsonParcel, "isTopStore");
            store.latitude=parseDoubleFromStr(jsonParcel, "latitude");
            store.longitude=parseDoubleFromStr(jsonParcel, "longitude");
            store.storeId=parseString(jsonParcel, "storeId");
        }
        return store;
    }

    public static ArrayList<StoreDomain> parseStoreList(String storeListKeyName, Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        ArrayList<StoreDomain> stores=new ArrayList<StoreDomain>();
        List<Map<String, DefaultJSONParser.JSONDataHolder>> storeList = parseList(jsonParcel, storeListKeyName);
        if(storeList!=null && storeList.size()>0){
            for(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap:storeList){
                // parseStore can return null, so the returned list may hold null entries for
                // elements lacking name. Callers iterating it must check each item.
                stores.add(parseStore(jsonMap));
            }
        }
        return stores;
    }

    /**
     * Start and end times are kept as the raw strings from the response; no date parsing happens
     * here.
     */
    public static StoreActiveDomain parseActive(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        StoreActiveDomain active=new StoreActiveDomain();
        active.activityId=parseString(jsonParcel, "activityId");
        active.activityUrl=parseString(jsonParcel, "activityUrl");
        active.description=parseString(jsonParcel, "description");
        active.detailPic=parseString(jsonParcel, "detailPic");
        active.logoPic=parseString(jsonParcel, "logoPic");
        active.name=parseString(jsonParcel, "name");
        active.activityStartTime=parseString(jsonParcel, "activityStartTime");
        active.activityEndTime=parseString(jsonParcel, "activityEndTime");
        return  active;
    }

    public static ArrayList<StoreActiveDomain> parseActiveList(String activeListKeyName, Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        ArrayList<StoreActiveDomain> actives=new ArrayList<StoreActiveDomain>();
        List<Map<String, DefaultJSONParser.JSONDataHolder>> activeList = parseList(jsonParcel, activeListKeyName);
        if(activeList!=null && activeList.size()>0) {
            for (Map<String, DefaultJSONParser.JSONDataHolder> jsonMap : activeList) {
                actives.add(parseActive(jsonMap));
            }
        }
        return  actives;
    }

    /**
     * isTopService stays a string exactly as sent, like the other flag fields in this class.
     */
    public static StoreServiceDomain parseService(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        StoreServiceDomain service=new StoreServiceDomain();
        service.description=parseString(jsonParcel, "description");
        service.isTopService=parseString(jsonParcel, "isTopService");
        service.logoUrl=parseString(jsonParcel, "logoUrl");
        service.serviceId=parseString(jsonParcel, "serviceId");
        service.serviceName=parseString(jsonParcel, "serviceName");
        return service;
    }

    public static ArrayList<StoreServiceDomain> parseServiceList(String serviceListKeyName, Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        ArrayList<StoreServiceDomain> services=new ArrayList<StoreServiceDomain>();
        List<Map<String, DefaultJSONParser.JSONDataHolder>> serviceList = parseList(jsonParcel, serviceListKeyName);
        if(serviceList!=null && serviceList.size()>0){
            for(Map<String, DefaultJSONParser.JSONDataHolder> jsonMap:serviceList){
                services.add(parseService(jsonMap));
            }
        }
        return  services;
    }

    /**
     * Reads a flat object of store details. Coordinates go through parseDoubleFromStr, so a
     * missing or non-numeric latitude or longitude becomes 0.0. Every other field is a possibly
     * null string.
     */
    public static StoreInfoDomain parseStoreInfo(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {
        StoreInfoDomain storeInfo=new StoreInfoDomain();
        storeInfo.address=parseString(jsonParcel, "address");
        storeInfo.businessDistrict=parseString(jsonParcel, "businessDistrict");
        storeInfo.busLine=parseString(jsonParcel, "busLine");
        storeInfo.floorInfo=parseString(jsonParcel, "floorInfo");
        storeInfo.isFavo=parseString(jsonParcel, "isFavo");
        storeInfo.latitude=parseDoubleFromStr(jsonParcel, "latitude");
        storeInfo.longitude=parseDoubleFromStr(jsonParcel, "longitude");
        storeInfo.name=parseString(jsonParcel, "name");
        storeInfo.parkDetail=parseString(jsonParcel, "parkDetail");
        storeInfo.storeId=parseString(jsonParcel, "storeId");
        storeInfo.subwayDetail=parseString(jsonParcel, "subwayDetail");
        storeInfo.surroundBuildings=parseString(jsonParcel, "surroundBuildings");
        storeInfo.telephone=parseString(jsonParcel, "telephone");
        storeInfo.weekendBeginTime=parseString(jsonParcel, "weekendBeginTime");
        storeInfo.weekendEndTime=parseString(jsonParcel, "weekendEndTime");
        storeInfo.workdayBeginTime=parseString(jsonParcel, "workdayBeginTime");
        storeInfo.workdayEndTime=parseString(jsonParcel, "workdayEndTime");
        storeInfo.takeSelfDetail=parseString(jsonParcel, "takeSelfDetail");
        return storeInfo;
    }

    /**
     * The caller supplies all three key names. The base info is a nested object, while the
     * activity and service lists are arrays in the same parcel.
     */
    public static StoreDetailGroup parseStoreDetail(String baseInfoKeyName, String activeListKeyName, String serviceListKeyName, Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        StoreDetailGroup detail=new StoreDetailGroup();
        // If the base info key is absent, storeBaseInfo is not assigned at all. Whatever the field
        // holds by default is what callers will see.
        if(jsonParcel.containsKey(baseInfoKeyName)){
            detail.storeBaseInfo=parseStoreInfo(jsonParcel.get(baseInfoKeyName).getJsonObjectMap());
        }
        // The lists are parsed whether or not base info was present, and each is empty rather than
        // null when its key is missing.
        detail.storeActiveList=parseActiveList(activeListKeyName, jsonParcel);
        detail.storeServiceList=parseServiceList(serviceListKeyName, jsonParcel);
        return detail;
    }

    public static StoreFavouriteStatus parseFavouriteStatus(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        StoreFavouriteStatus status=new StoreFavouriteStatus();
        // index is converted to int with -1 as the missing or bad value. For example, "3" gives 3,
        // but "3.0" throws NumberFormatException inside parseIntFromStr and gives -1.
        status.index=parseIntFromStr(jsonParcel, "index");
        status.isFavo=parseString(jsonParcel, "isFavo");
        status.storeId=parseString(jsonParcel, "storeId");
        return status;
    }

    /**
     * Each array element becomes one StoreFavouriteStatus. A missing array gives an empty list.
     */
    public static ArrayList<StoreFavouriteStatus> parseFailureStoreStatusList(String statusListKeyName, Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel){
        ArrayList<StoreFavouriteStatus> statuses=new ArrayList<StoreFavouriteStatus>();
        List<Map<String, DefaultJSONParser.JSONDataHolder>> statusList = parseList(jsonParcel, statusListKeyName);
        if(statusList!=null && statusList.size()>0) {
            for (Map<String, DefaultJSONParser.JSONDataHolder> jsonMap : statusList) {
                statuses.add(parseFavouriteStatus(jsonMap));
            }
        }
        return  statuses;
    }

    /**
     * Returns null both when the key is absent and when it maps to a null holder. It never
     * substitutes an empty string.
     */
    private static String parseString(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, String key){
        String stringNeeded=null;
        if(jsonParcel.containsKey(key)){
            DefaultJSONParser.JSONDataHolder holder=jsonParcel.get(key);
            if(holder!=null){
                stringNeeded=holder.getString();
            }
        }
        return stringNeeded;
    }

    /**
     * The default 0.0 is returned for a missing key, an empty string or text that does not parse.
     * That makes an actual 0 indistinguishable from absent: "12.5" gives 12.5, while "abc" gives
     * 0.0.
     */
    private static double parseDoubleFromStr(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, String key){
        double dbl=0.00;
        if(jsonParcel.containsKey(key)){
            String stringNeeded=jsonParcel.get(key).getString();
            // TextUtils.isEmpty treats both null and "" as empty, so neither reaches
            // Double.parseDouble.
            if(!TextUtils.isEmpty(stringNeeded)){
                try{
                    // NumberFormatException is swallowed, so dbl keeps its default of 0.0.
                    dbl=Double.parseDouble(stringNeeded);
                }catch (NumberFormatException ex){}
            }
        }
        return dbl;
    }

    /**
     * 缺失或无法解析时返回 -1
     */
    private static int parseIntFromStr(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, String key){
        // -1 is the sentinel for missing, empty or unparsable input, so a real -1 from the server
        // cannot be told apart from absence.
        int value=-1;
        if(jsonParcel.containsKey(key)){
            String stringNeeded=jsonParcel.get(key).getString();
            if(!TextUtils.isEmpty(stringNeeded)){
                try{
                    // Integer.parseInt accepts only whole decimal numbers within int range.
                    // Decimals and overflowing values throw and leave -1.
                    value=Integer.parseInt(stringNeeded);
                }catch (NumberFormatException ex){}
            }
        }
        return value;
    }

    /**
     * Returns the holder's list as-is when the key exists. It is the only source of the null that
     * each list parser guards against.
     */
    private static List<Map<String, DefaultJSONParser.JSONDataHolder>> parseList(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, String listKeyName){
        if(jsonParcel.containsKey(listKeyName)){
            return jsonParcel.get(listKeyName).getList();
        }else{
            // Absence is signalled with null instead of an empty list, which is why every caller
            // checks for null before iterating.
            return null;
        }
    }
}
