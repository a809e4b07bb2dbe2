/*
 * Stand-in for the shop's backend (shared/BACKEND.md): my-ebuy: member info (nickname, head picture), addresses and
 * their streets, favorites (goods, and shops from the member's data), the time online; messages and the
 * customer-service chat in MemberPartChat; coupons, points, balance, invitations, feedback, consultations and the
 * member games in MemberPartMore.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

final class MemberPart {

    static final String API = "api\\.m\\.shop\\.example";
    static final String MEMBER = "member\\.shop\\.example";
    static final String SERVLET = "/webapp/wcs/stores/servlet/";
    static final String FAVORITE = "favorite\\.shop\\.example";
    /** The head picture flag of a picture the member uploaded (MemberBasicInfoProcessor). */
    static final String OWN_PICTURE = "100000000020";
    /** preferFlag of the default address, and of the others. */
    static final String DEFAULT = "100000000010";
    static final String NOT_DEFAULT = "100000000020";
    /** The shop id of the shop's own goods (PointConstant.EBUY_SHOP_CODE), as the favorites list them. */
    static final String OWN_SHOP = "0000000000";

    /** The head pictures members uploaded, by custNum. */
    private static final Map<String, byte[]> PICTURES = new HashMap<String, byte[]>();

    private MemberPart() {
    }

    static void register(Router r) {
        r.on(API, "/appbuy/private/updateSexName\\.do", MemberPart::nickNameAndSex);
        r.on(API, "/mts-web/appbuy/social/private/setMemberPictureInfo\\.do", MemberPart::uploadPicture);
        r.on("image\\.store\\.example", "/uimg/cmf/cust_headpic/(\\d+)_00_120x120\\.jpg", MemberPart::picture);
        r.on(FAVORITE, "/favorite/ajax/addProductFavoriteJsonp\\.do", MemberPart::addFavorite);
        r.on(FAVORITE, "/favorite/ajax/checkProductFavorited\\.do", MemberPart::checkFavorite);
        r.on(FAVORITE, "/favorite/ajax/getProductFavForTheSea\\.do", MemberPart::favorites);
        r.on(FAVORITE, "/favorite/ajax/myDeleteProductFavoritesJsonp\\.do", MemberPart::deleteFavorite);
        r.on(FAVORITE, "/favorite/ajax/myRecentProductFavoritesJsonp\\.do", MemberPart::favorites);
        r.on(API, "/favorite/private/cancelProductFavoriteBatch\\.do", MemberPart::cancelFavorites);
        r.on(API, "/favorite/private/getShopFavoriteList\\.do", MemberPart::shopFavorites);
        r.on(API, "/favorite/private/cancelShopFavoriteList\\.do", MemberPart::cancelShopFavorites);
        r.on(MEMBER, SERVLET + "SNiPhoneAppAddressV2View", MemberPart::addresses);
        r.on(MEMBER, SERVLET + "SNiPhoneAppAddress(Addpp|UpdateV2)", MemberPart::saveAddress);
        r.on(MEMBER, SERVLET + "SNiPhoneAppAddressDeletepp", MemberPart::deleteAddress);
        r.on("www\\.shop\\.example", SERVLET + "SNiPhoneProvinceView", MemberPart::provinces);
        r.on("www\\.shop\\.example", "/emall/snmtTown_10052_(\\w+)_\\.html", MemberPart::streets);
        r.on(API, "/mts-web/hwgapp/private/userOnlineTime\\.do", MemberPart::onlineTime);
        MemberPartChat.register(r);
        MemberPartMore.register(r);
    }

    /**
     * OnLineTimeProcessor reads code "0000" and data's strings onlineTime (seconds online in all, which my-ebuy counts
     * in seashells, one a 10 minutes), spikeTime (the seconds the last upload added) and percentum (the share of
     * members with less time). operType 2 uploads the app's total (onlineTime), kept where it is more; 1 asks.
     */
    private static Reply onlineTime(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return notLoggedOn();
        }
        JSONObject data = new JSONObject();
        synchronized (State.class) {
            int before = m.getIntValue("onlineTime");
            if ("2".equals(req.param("operType"))) {
                int sent = req.intParam("onlineTime", -1);
                if (sent < 0) {
                    return Reply.json(new JSONObject().fluentPut("code", "0001"));
                }
                m.put("onlineTime", Math.max(before, sent));
                m.put("spikeTime", Math.max(0, sent - before));
            }
            int less = 0;
            for (int i = 0; i < State.members().size(); i++) {
                less += State.members().getJSONObject(i).getIntValue("onlineTime") < m.getIntValue("onlineTime") ? 1 : 0;
            }
            data.put("onlineTime", String.valueOf(m.getIntValue("onlineTime")));
            data.put("spikeTime", String.valueOf(m.getIntValue("spikeTime")));
            data.put("percentum", less * 100 / State.members().size() + "%");
        }
        return Reply.json(new JSONObject().fluentPut("code", "0000").fluentPut("data", data));
    }

    /** "Not logged on" as the member services answer it: errorCode 5015. */
    static Reply notLoggedOn() {
        return Reply.json(new JSONObject().fluentPut("errorCode", "5015").fluentPut("errorMessage", "未登录")
                .fluentPut("code", "0"));
    }

    /**
     * ModifyNickNameAndSexProcessor reads date.updateName / date.updateSex: 1 done, 2 no member, 3 a nickname of
     * other than 4-20 letters, digits, '_', '-' or Chinese; a sex of male / female.
     */
    private static Reply nickNameAndSex(Req req) {
        JSONObject m = req.member();
        JSONObject date = new JSONObject();
        String name = req.param("name", "");
        String sex = req.param("sex", "");
        if (!name.isEmpty()) {
            if (m == null) {
                date.put("updateName", 2);
            } else if (name.length() < 4 || name.length() > 20 || !name.matches("[\\w\\-\\u4e00-\\u9fa5]+")) {
                date.put("updateName", 3);
            } else {
                synchronized (State.class) {
                    m.put("nickName", name);
                }
                date.put("updateName", 1);
            }
        }
        if (!sex.isEmpty()) {
            if (m == null) {
                date.put("updateSex", 2);
            } else if ("male".equals(sex) || "female".equals(sex)) {
                synchronized (State.class) {
                    m.put("sex", "male".equals(sex) ? "1" : "2");
                }
                date.put("updateSex", 1);
            } else {
                date.put("updateSex", 5);
            }
        }
        return Reply.json(new JSONObject().fluentPut("date", date));
    }

    /**
     * UploadHeadPicProcessor: a multipart form with the picture as "file"; data.successFlg COMPLETE. The picture is
     * kept, and the member's info names it from then on (sysHeadPicFlag, sysHeadPicNum).
     */
    private static Reply uploadPicture(Req req) {
        JSONObject m = req.member();
        byte[] file = m == null ? null : multipartFile(req, "file");
        if (file == null || file.length == 0) {
            return Reply.json(new JSONObject().fluentPut("data", new JSONObject().fluentPut("successFlg", "FAIL"))
                    .fluentPut("msg", m == null ? "未登录" : "没有图片"));
        }
        synchronized (State.class) {
            PICTURES.put(m.getString("custNum"), file);
            m.put("sysHeadPicFlag", OWN_PICTURE);
            m.put("sysHeadPicNum", String.valueOf(State.next()));
        }
        return Reply.json(new JSONObject().fluentPut("data", new JSONObject().fluentPut("successFlg", "COMPLETE")));
    }

    /** The head picture the member uploaded (the path names the custNum), or a plain one. */
    private static Reply picture(Req req) {
        String custNum = req.lastName().split("_")[0];
        synchronized (State.class) {
            byte[] picture = PICTURES.get(custNum);
            return picture == null ? Reply.png(req.path) : Reply.bytes("image/jpeg", picture);
        }
    }

    /** The bytes of the named part of a multipart/form-data body, or null. */
    static byte[] multipartFile(Req req, String name) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            return null;
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "").split(";")[0]).getBytes(StandardCharsets.ISO_8859_1);
        String body = new String(req.body, StandardCharsets.ISO_8859_1);
        String mark = new String(boundary, StandardCharsets.ISO_8859_1);
        for (String part : body.split(java.util.regex.Pattern.quote(mark))) {
            int end = part.indexOf("\r\n\r\n");
            if (end > 0 && part.substring(0, end).contains("name=\"" + name + "\"")) {
                String content = part.substring(end + 4);
                if (content.endsWith("\r\n")) {
                    content = content.substring(0, content.length() - 2);
                }
                return content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        return null;
    }

    /**
     * AddressQueryProcessor: errorCode "" and address, the member's delivery addresses, the default first, after
     * the default one once more at the head (the app drops the head entry: AddressBaseAdapter.setQueryAddress,
     * AddressBean.getListBean); self-pick addresses (supportZT 1) there are none; errorCode 5015 without a session.
     */
    private static Reply addresses(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return notLoggedOn();
        }
        JSONArray list = new JSONArray();
        if (!"1".equals(req.param("supportZT"))) {
            synchronized (State.class) {
                for (Object each : State.list(m, "addresses")) {
                    JSONObject address = appAddress((JSONObject) each);
                    list.add("1".equals(((JSONObject) each).getString("isDefault")) ? 0 : list.size(), address);
                }
            }
            if (!list.isEmpty()) {
                list.add(0, list.get(0));
            }
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "").fluentPut("address", list));
    }

    /** An address of State's "addresses" (members.json's fields) in the fields the app reads. */
    private static JSONObject appAddress(JSONObject a) {
        return new JSONObject().fluentPut("addressNo", a.getString("addressId"))
                .fluentPut("province", a.getString("provinceCode")).fluentPut("provinceName", a.getString("provinceName"))
                .fluentPut("city", a.getString("cityCode")).fluentPut("cityName", a.getString("cityName"))
                .fluentPut("district", a.getString("districtCode")).fluentPut("districtName", a.getString("districtName"))
                .fluentPut("town", a.getString("townCode") == null ? "" : a.getString("townCode"))
                .fluentPut("townName", a.getString("townName") == null ? "" : a.getString("townName"))
                .fluentPut("addressContent", a.getString("detail")).fluentPut("recipient", a.getString("name"))
                .fluentPut("tel", a.getString("mobile")).fluentPut("siteCode", "").fluentPut("usedByEasilyBuy", "")
                .fluentPut("preferFlag", "1".equals(a.getString("isDefault")) ? DEFAULT : NOT_DEFAULT)
                .fluentPut("cityCode", a.getString("cityCode")).fluentPut("districtCode", a.getString("districtCode"))
                .fluentPut("zipCode", a.getString("zipCode") == null ? "" : a.getString("zipCode"));
    }

    /**
     * NewAddressRequest / UpdateAddressRequest: the address of the province, city (b2c code), district and street
     * codes of the area data, named from it; errorCode "" with the address saved, 0 for a missing name, a phone
     * other than 11 digits or an unknown area, E4700000 for an unknown address to update. preferFlag 100000000010
     * makes it the default, the others not.
     */
    private static Reply saveAddress(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return notLoggedOn();
        }
        String name = Req.decode(req.param("firstName", "")).trim();
        String phone = req.param("phone1", "").trim();
        String detail = Req.decode(req.param("address1", "")).trim();
        JSONObject area = area(req.param("state", ""), req.param("city", ""), req.param("addressField1", ""),
                req.param("addressField2", ""));
        if (name.isEmpty() || !phone.matches("1\\d{10}") || detail.isEmpty() || area == null) {
            return Reply.json(new JSONObject().fluentPut("errorCode", "0"));
        }
        boolean isDefault = DEFAULT.equals(req.param("preferFlag"));
        JSONObject saved;
        synchronized (State.class) {
            JSONArray list = State.list(m, "addresses");
            if (req.path.endsWith("Addpp")) {
                saved = new JSONObject().fluentPut("addressId", "A" + State.next());
                list.add(saved);
            } else {
                saved = Data.find(list, "addressId", req.param("addressId"));
                if (saved == null) {
                    return Reply.json(new JSONObject().fluentPut("errorCode", "E4700000"));
                }
            }
            saved.putAll(area);
            saved.fluentPut("name", name).fluentPut("mobile", phone).fluentPut("detail", detail)
                    .fluentPut("zipCode", req.param("zipCode", "")).fluentPut("isDefault", isDefault ? "1" : "0");
            for (int i = 0; isDefault && i < list.size(); i++) {
                if (list.get(i) != saved) {
                    list.getJSONObject(i).put("isDefault", "0");
                }
            }
            saved = appAddress(saved);
        }
        return Reply.json(saved.fluentPut("errorCode", ""));
    }

    /**
     * The names of the province, city, district and street codes in the area data (data/start-areas.json,
     * data/member-streets.json) as an address's fields, or null when one is unknown (the street may be left out).
     */
    private static JSONObject area(String province, String city, String district, String town) {
        JSONObject p = Data.find(Data.arr("start-areas"), "provCode", province);
        JSONObject c = p == null ? null : Data.find(p.getJSONArray("cities"), "b2cCode", city);
        JSONObject d = c == null ? null : Data.find(c.getJSONArray("districts"), "b2cCode", district);
        JSONArray towns = Data.obj("member-streets").getJSONArray(district);
        JSONObject t = towns == null ? null : Data.find(towns, "townNo", town);
        if (d == null || !town.isEmpty() && t == null) {
            return null;
        }
        return new JSONObject().fluentPut("provinceCode", province).fluentPut("provinceName", p.getString("provName"))
                .fluentPut("cityCode", city).fluentPut("cityName", c.getString("cName"))
                .fluentPut("districtCode", district).fluentPut("districtName", d.getString("dName"))
                .fluentPut("townCode", town).fluentPut("townName", t == null ? "" : t.getString("townName"));
    }

    /** DeleteAddressProcessor: errorCode "" and the addressNo deleted, 0 for an address the member has not. */
    private static Reply deleteAddress(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return notLoggedOn();
        }
        synchronized (State.class) {
            JSONObject found = Data.find(State.list(m, "addresses"), "addressId", req.param("addressId"));
            if (found == null) {
                return Reply.json(new JSONObject().fluentPut("errorCode", "0"));
            }
            State.list(m, "addresses").remove(found);
        }
        return Reply.json(new JSONObject().fluentPut("errorCode", "").fluentPut("addressNo", req.param("addressId")));
    }

    /** ProvinceProcessor: provinceList (provinceCode, provinceName) of the area data. */
    private static Reply provinces(Req req) {
        JSONArray list = new JSONArray();
        for (Object p : Data.arr("start-areas")) {
            list.add(new JSONObject().fluentPut("provinceCode", ((JSONObject) p).getString("provCode"))
                    .fluentPut("provinceName", ((JSONObject) p).getString("provName")));
        }
        return Reply.json(new JSONObject().fluentPut("provinceList", list));
    }

    /** StreetProcessor: townList (townNo, townName) of the district named in the path; none for an unknown one. */
    private static Reply streets(Req req) {
        String district = req.lastName().split("_")[2];
        JSONArray towns = Data.obj("member-streets").getJSONArray(district);
        return Reply.json(new JSONObject().fluentPut("townList", towns == null ? new JSONArray() : towns));
    }

    /** The goods of data/goods.json with that code, or whose code ends with it when it is the last nine digits; or null. */
    static JSONObject goods(String code) {
        for (Object each : Data.arr("goods")) {
            String own = ((JSONObject) each).getString("code");
            if (code != null && (own.equals(code) || code.length() == 9 && own.endsWith(code))) {
                return (JSONObject) each;
            }
        }
        return null;
    }

    /** The member's favorite of that goods code (State "favorites": code, shopId, time), or null. */
    private static JSONObject favorite(JSONObject m, String code) {
        JSONObject goods = goods(code);
        return goods == null ? null : Data.find(State.list(m, "favorites"), "code", goods.getString("code"));
    }

    /**
     * AddCollectProcessorNew: the goods (partnumber) is a favorite now, of the shop sent (shopId; none: the shop's
     * own), returnCode 0; 1 when it was one already.
     */
    private static Reply addFavorite(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("returnCode", "5015").fluentPut("returnMsg", "未登录"));
        }
        JSONObject goods = goods(req.param("partnumber"));
        if (goods == null) {
            return Reply.json(new JSONObject().fluentPut("returnCode", "2").fluentPut("returnMsg", "商品不存在"));
        }
        synchronized (State.class) {
            if (favorite(m, goods.getString("code")) != null) {
                return Reply.json(new JSONObject().fluentPut("returnCode", "1"));
            }
            State.list(m, "favorites").add(new JSONObject().fluentPut("code", goods.getString("code"))
                    .fluentPut("shopId", req.param("shopId", OWN_SHOP)).fluentPut("time",
                            new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date())));
        }
        return Reply.json(new JSONObject().fluentPut("returnCode", "0"));
    }

    /** IsOrNoCollectProcessorNew: returnCode 1 when the goods (partnumber) is the member's favorite, else 0. */
    private static Reply checkFavorite(Req req) {
        JSONObject m = req.member();
        synchronized (State.class) {
            boolean found = m != null && favorite(m, req.param("partnumber")) != null;
            return Reply.json(new JSONObject().fluentPut("returnCode", found ? "1" : "0"));
        }
    }

    /**
     * MyCollectListProcessorNew / MyCollectNumberProcessorNew, and the favorites screen's goods tab (FavoriteAdapter,
     * myRecentProductFavoritesJsonp.do): returnCode 0, favoriteCount and the page asked of productInfoList
     * (partnumber, shopId, productName, price, createTime), the newest first; returnCode 5015 without a session.
     */
    private static Reply favorites(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("returnCode", "5015").fluentPut("returnMsg", "未登录"));
        }
        JSONArray list = new JSONArray();
        int count;
        synchronized (State.class) {
            JSONArray all = State.list(m, "favorites");
            count = all.size();
            for (Object each : newestPage(all, req)) {
                JSONObject f = (JSONObject) each;
                JSONObject goods = goods(f.getString("code"));
                list.add(new JSONObject().fluentPut("partnumber", f.getString("code")).fluentPut("shopId", f.getString("shopId"))
                        .fluentPut("productName", goods.getString("name")).fluentPut("price", goods.getString("price"))
                        .fluentPut("createTime", f.getString("time")));
            }
        }
        return Reply.json(new JSONObject().fluentPut("returnCode", "0").fluentPut("favoriteCount", count)
                .fluentPut("productInfoList", list));
    }

    /** DeleteCollectProcessorNew: the goods (partnumber) is no favorite now; returnCode 0, or 1 when it was none. */
    private static Reply deleteFavorite(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("returnCode", "5015").fluentPut("returnMsg", "未登录"));
        }
        synchronized (State.class) {
            JSONObject found = favorite(m, req.param("partnumber"));
            if (found == null) {
                return Reply.json(new JSONObject().fluentPut("returnCode", "1").fluentPut("returnMsg", "该商品未收藏"));
            }
            State.list(m, "favorites").remove(found);
        }
        return Reply.json(new JSONObject().fluentPut("returnCode", "0"));
    }

    /** The page asked (currentPage from 1, pageSize) of the list, the newest (last added) first. */
    private static JSONArray newestPage(JSONArray all, Req req) {
        JSONArray page = new JSONArray();
        int size = Math.max(1, req.intParam("pageSize", 10));
        int from = (Math.max(1, req.intParam("currentPage", 1)) - 1) * size;
        for (int i = all.size() - 1 - from; i >= 0 && i > all.size() - 1 - from - size; i--) {
            page.add(all.get(i));
        }
        return page;
    }

    /** The JSON list of the parameter, or an empty one where it is missing or no JSON list. */
    private static JSONArray jsonList(Req req, String name) {
        try {
            JSONArray list = JSON.parseArray(req.param(name, "[]"));
            return list == null ? new JSONArray() : list;
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * ClearFavoriteProcessor (the favorites screen): the goods of cancelFavList (partnumber, shopId), or with
     * isClearAll 1 all of them, are no favorites now; code SUC001, FAIL001 when none of them was one.
     */
    private static Reply cancelFavorites(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return notLoggedOn();
        }
        boolean done = "1".equals(req.param("isClearAll"));
        synchronized (State.class) {
            if (done) {
                State.list(m, "favorites").clear();
            }
            for (Object each : jsonList(req, "cancelFavList")) {
                JSONObject found = each instanceof JSONObject ? favorite(m, ((JSONObject) each).getString("partnumber"))
                        : null;
                done |= found != null && State.list(m, "favorites").remove(found);
            }
        }
        return Reply.json(new JSONObject().fluentPut("code", done ? "SUC001" : "FAIL001"));
    }

    /**
     * The favorites screen's shop tab (FavoriteAdapter.parseShopFavo): code SUC001 and data: totalRecords and the page
     * asked of shopFavoriteList (shopId, shopName, shopCust: how many members favour the shop), the newest first, of
     * the member's "shopFavorites" (members.json: shopId, time) and the shops of data/stores.json; code 5015 without
     * a session.
     */
    private static Reply shopFavorites(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return Reply.json(new JSONObject().fluentPut("code", "5015"));
        }
        JSONArray list = new JSONArray();
        int count;
        synchronized (State.class) {
            count = State.list(m, "shopFavorites").size();
            for (Object each : newestPage(State.list(m, "shopFavorites"), req)) {
                String shopId = ((JSONObject) each).getString("shopId");
                int fans = 0;
                for (int i = 0; i < State.members().size(); i++) {
                    JSONArray theirs = State.list(State.members().getJSONObject(i), "shopFavorites");
                    fans += Data.find(theirs, "shopId", shopId) == null ? 0 : 1;
                }
                list.add(new JSONObject().fluentPut("shopId", shopId).fluentPut("shopCust", String.valueOf(fans))
                        .fluentPut("shopName", Data.find(Data.arr("stores"), "shopCode", shopId).getString("name")));
            }
        }
        return Reply.json(new JSONObject().fluentPut("code", "SUC001").fluentPut("data", new JSONObject()
                .fluentPut("totalRecords", String.valueOf(count)).fluentPut("shopFavoriteList", list)));
    }

    /**
     * ClearFavoriteShopProcessor: the shops of canShopFavList (shopId), or with isClearAll 1 all of them, are no
     * favorites now; code SUC001, FAIL001 when none of them was one.
     */
    private static Reply cancelShopFavorites(Req req) {
        JSONObject m = req.member();
        if (m == null) {
            return notLoggedOn();
        }
        boolean done = "1".equals(req.param("isClearAll"));
        synchronized (State.class) {
            JSONArray all = State.list(m, "shopFavorites");
            if (done) {
                all.clear();
            }
            for (Object each : jsonList(req, "canShopFavList")) {
                String shopId = each instanceof JSONObject ? ((JSONObject) each).getString("shopId") : null;
                JSONObject found = Data.find(all, "shopId", shopId);
                done |= found != null && all.remove(found);
            }
        }
        return Reply.json(new JSONObject().fluentPut("code", done ? "SUC001" : "FAIL001"));
    }
}
