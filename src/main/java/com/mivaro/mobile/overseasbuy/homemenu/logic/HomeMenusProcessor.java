/*
 * Fetches the home menu configuration over HTTP and turns the JSON reply into HomeMenus objects
 * that are posted to the caller's Handler. sendRequest starts a GET whose reply comes back through
 * onDataSuccess or onDataFail. onDataSuccess picks the activity, theme and category blocks out of
 * data.modelList and builds one HomeMenus for themes and one for categories. It posts each with
 * its own message code and saves it in preferences under themeKey or catagoryKey. onDataFail
 * replays those saved objects under the same success codes, so the last good menus can be shown
 * when a request fails.
 */
package com.mivaro.mobile.overseasbuy.homemenu.logic;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.homemenu.config.HomeMenuConstants;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.homemenu.model.ActivitysMode;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenus;
import com.mivaro.mobile.overseasbuy.homemenu.model.HomeMenusInfoMode;
import com.mivaro.mobile.overseasbuy.homemenu.request.HomeMenusRequest;
import com.mivaro.mobile.overseasbuy.homemenu.ui.DataTransferHelper;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeMenusProcessor extends SuningEBuyProcessor {
    /**
     * Set once in the constructor; every outcome of a request is delivered to it as a Message.
     */
    private Handler mHandler;

    public HomeMenusProcessor(Handler handler) {
        mHandler = handler;
    }

    /**
     * Rebuilt at the start of each onDataSuccess call and used to read string fields out of each
     * tag map.
     */
    private DataTransferHelper dTransferHelper;

    public void sendRequest() {
        // The request is given this processor so that its response is dispatched to onDataSuccess
        // or onDataFail below.
        HomeMenusRequest homeMenusRequest = new HomeMenusRequest(this);
        homeMenusRequest.httpGet();
    }

    /**
     * Turns a relative picture path into a full URL by prefixing the image host for the current
     * environment; a null or empty path returns null, so missing pictures stay null on the models.
     */
    private String generatePic(String url) {
        String picUrl = "";

        if (TextUtils.isEmpty(url) || url == null) {

            return null;
        }
        StringBuilder builder = new StringBuilder();

        // The environment is read from the shared config singleton on every call; any value other
        // than PRD or PRE falls through to the last host.
        if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD) {
            builder.append("http://image.suning.cn/");
        } else if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE) {
            builder.append("http://uimgpre.cnsuning.com/");
        } else {
            builder.append("http://uimgsit.cnsuning.com/");
        }
        builder.append(url);
        picUrl = builder.toString();
        return picUrl;
    }


    @Override
    public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... object) {
        dTransferHelper = new DataTransferHelper();
        // Both entries are read without a null check, so the reply is expected to contain code and
        // msg; msg becomes the failure text.
        String code = jsonParcel.get("code").getString();
        String message = jsonParcel.get("msg").getString();
        Log.d("devtag", "onDataSuccess" + code + "msg:" + message);

        // Only code "1" counts as success; an empty or any other code posts MSG_HOME_MENUS_FAIL
        // with the server message and returns, so nothing is cached.
        if (TextUtils.isEmpty(code) || (!TextUtils.isEmpty(code) && !"1".equals(code))) {
            Message msg = mHandler.obtainMessage();
            msg.what = HomeMenuConstants.MSG_HOME_MENUS_FAIL;
            msg.obj = message;
            mHandler.sendMessage(msg);
            return;
        }
        // A missing data block yields null and leads to the failure message in the final else
        // branch.
        Map<String, JSONDataHolder> jsonDataMap = jsonParcel.get("data") == null ? null : jsonParcel.get("data").getJsonObjectMap();
        if (jsonDataMap != null) {
            List<Map<String, JSONDataHolder>> modelList = jsonDataMap.get("modelList").getList();
            // If modelList is null the method ends without posting any message.
            if (modelList != null) {
                Map<String, JSONDataHolder> activityModelJson = null;
                Map<String, JSONDataHolder> themeJson = null;
                Map<String, JSONDataHolder> categoryJson = null;
                ArrayList<ActivitysMode> activitysModes = null;
                // Each entry is classified by the first key it holds, in the order activityModel,
                // theme, category; if a kind appears in several entries the last one wins, and
                // entries with none of these keys are ignored.
                for (int k = 0; k < modelList.size(); k++) {
                    Map<String, JSONDataHolder> modelMap = modelList.get(k);
                    if (modelMap.containsKey("activityModel")) {
                        activityModelJson = modelMap.get("activityModel").getJsonObjectMap();
                    } else if (modelMap.containsKey("theme")) {
                        themeJson = modelMap.get("theme").getJsonObjectMap();
                    } else if (modelMap.containsKey("category")) {
                        categoryJson = modelMap.get("category").getJsonObjectMap();
                    }

                }

                // Activities are parsed first because the resulting list is attached to both the
                // theme and the category HomeMenus; it stays null when there is no activityModel
                // block.
                if (activityModelJson != null) {
                    activitysModes = new ArrayList<>();
                    ArrayList<List<Map<String, JSONDataHolder>>> tagList1 = new ArrayList<>();
                    List<Map<String, JSONDataHolder>> activityTags = null;
                    if (activityModelJson.containsKey("tag")) {
                        activityTags = activityModelJson.get("tag").getList();

                    }
                    // Unlike themes and categories, the activity picUrl is stored as the raw value
                    // rather than passed through generatePic.
                    if (activityTags != null && !activityTags.isEmpty()) {
                        for (int i = 0; i < activityTags.size(); i++) {
                            ActivitysMode activitysMode = new ActivitysMode();
                            activitysMode.setActivitysId(dTransferHelper.getString(activityTags.get(i), "elementDesc"));
                            activitysMode.setActivitysName(dTransferHelper.getString(activityTags.get(i), "elementName"));
                            activitysMode.setActivitysPicUrl(dTransferHelper.getString(activityTags.get(i), "picUrl"));
                            activitysMode.setActivitysUrl(dTransferHelper.getString(activityTags.get(i), "linkUrl"));
                            activitysMode.setProductSpecialFlag(dTransferHelper.getString(activityTags.get(i), "productSpecialFlag"));

                            activitysModes.add(activitysMode);
                        }
                    }
                }
                // Theme results are only posted and cached when the theme block has a tag list; an
                // empty list still produces and posts an empty HomeMenus.
                if (themeJson != null) {
                    ArrayList<List<Map<String, JSONDataHolder>>> tagList = new ArrayList<>();
                    List<Map<String, JSONDataHolder>> themeTags = null;
                    if (themeJson.containsKey("tag")) {
                        themeTags = themeJson.get("tag").getList();
                    }
                    if (themeTags != null) {
                        HomeMenus homeMenus = new HomeMenus();
                        ArrayList<HomeMenusInfoMode> infoModes = new ArrayList<>();
                        ArrayList<Map<String, Integer>> maps = new ArrayList<>();
                        for (int i = 0; i < themeTags.size(); i++) {
                            HomeMenusInfoMode model = new HomeMenusInfoMode();
                            model.setElementDesc(dTransferHelper.getString(themeTags.get(i), "elementDesc"));
                            // Theme names are trimmed to 34 width units, category names below to
                            // 12.
                            String name = getLimitLenthString(dTransferHelper.getString(themeTags.get(i), "elementName"), 34);
                            model.setElementName(name);
                            model.setPicUrl(generatePic(dTransferHelper.getString(themeTags.get(i), "picUrl")));
                            model.setImgUrl(generatePic(dTransferHelper.getString(themeTags.get(i), "imgUrl")));
                            model.setLinkUrl(dTransferHelper.getString(themeTags.get(i), "linkUrl"));
                            // Each theme gets a one-entry map from its elementDesc to an index
                            // counted from the end: with three tags, i = 0, 1, 2 store 2, 1, 0.
                            Map<String, Integer> map = new HashMap<>();
                            if (themeTags.size() <= 0) {
                                map.put(dTransferHelper.getString(themeTags.get(i), "elementDesc"), 0);
                            } else {
                                map.put(dTransferHelper.getString(themeTags.get(i), "elementDesc"), themeTags.size() - i - 1);
                            }

                            infoModes.add(model);
                            maps.add(map);

                        }
                        // Both lists are reversed together so the last tag comes first; after
                        // reversal each stored index equals that map's position, giving 0, 1, 2 in
                        // the three-tag case.
                        if (infoModes != null && !infoModes.isEmpty()) {
                            java.util.Collections.reverse(infoModes);
                        }
                        if (maps != null && !maps.isEmpty()) {
                            java.util.Collections.reverse(maps);
                        }
                        homeMenus.setInfoMode(infoModes);
                        homeMenus.setThemeList(maps);
                        homeMenus.setActivityList(activitysModes);
                        // The theme message is posted before the category one, and the object is
                        // then saved under themeKey for onDataFail to replay.
                        Message msg = mHandler.obtainMessage();
                        msg.what = HomeMenuConstants.MSG_HOME_MENUS_THEME_SUCCESS;
                        msg.obj = homeMenus;
                        mHandler.sendMessage(msg);
                        SuningEBuyConfig.getInstance().putPreferencesObj(themeKey, homeMenus);
                    }

                }
                // Categories follow the same steps as themes but keep server order, so the stored
                // index i already equals the list position and no reversal is done.
                if (categoryJson != null) {

                    HomeMenus homeMenus = new HomeMenus();
                    ArrayList<HomeMenusInfoMode> infoModes = new ArrayList<>();
                    ArrayList<Map<String, Integer>> maps = new ArrayList<>();
                    List<Map<String, JSONDataHolder>> categoryTags = null;
                    if (categoryJson.containsKey("tag")) {
                        categoryTags = categoryJson.get("tag").getList();
                    }
                    if (categoryTags != null) {
                        for (int i = 0; i < categoryTags.size(); i++) {
                            HomeMenusInfoMode infoMode = new HomeMenusInfoMode();
                            infoMode.setElementDesc(dTransferHelper.getString(categoryTags.get(i), "elementDesc"));
                            infoMode.setElementName(getLimitLenthString(dTransferHelper.getString(categoryTags.get(i), "elementName"), 12));
                            infoMode.setPicUrl(generatePic(dTransferHelper.getString(categoryTags.get(i), "picUrl")));
                            infoMode.setImgUrl(generatePic(dTransferHelper.getString(categoryTags.get(i), "imgUrl")));
                            Map<String, Integer> map = new HashMap<>();
                            map.put(dTransferHelper.getString(categoryTags.get(i), "elementDesc"), i);

                            infoModes.add(infoMode);
                            maps.add(map);
                        }

                        homeMenus.setInfoMode(infoModes);
                        homeMenus.setThemeList(maps);
                        // The same activity list instance as in the theme result is attached here.
                        homeMenus.setActivityList(activitysModes);
                        Message msg = mHandler.obtainMessage();
                        msg.what = HomeMenuConstants.MSG_HOME_MENUS_CATAGORY_SUCCESS;
                        msg.obj = homeMenus;
                        mHandler.sendMessage(msg);
                        SuningEBuyConfig.getInstance().putPreferencesObj(catagoryKey, homeMenus);
                    }

                }

            }

        } else {
            Message msg = mHandler.obtainMessage();
            msg.what = HomeMenuConstants.MSG_HOME_MENUS_FAIL;
            msg.obj = message;
            mHandler.sendMessage(msg);
        }


    }

    /**
     * Preference keys under which the last successful theme and category HomeMenus are stored and
     * later read back in onDataFail.
     */
    private String themeKey = "themeKey";
    private String catagoryKey = "catagoryKey";

    /**
     * On failure no fail message is posted; instead the cached theme and category objects are
     * re-sent under the two success codes, each carrying whatever the preferences store returns
     * for its key.
     */
    @Override
    public void onDataFail(int error, String msg) {
        Log.d("devtag", "onDataSuccess--error" + error);
        Message msg1 = new Message();
        msg1.what = HomeMenuConstants.MSG_HOME_MENUS_THEME_SUCCESS;
        msg1.obj = (HomeMenus) SuningEBuyConfig.getInstance().getPreferencesObj(themeKey);
        mHandler.sendMessage(msg1);
        Message msg2 = new Message();
        msg2.what = HomeMenuConstants.MSG_HOME_MENUS_CATAGORY_SUCCESS;
        msg2.obj = (HomeMenus) SuningEBuyConfig.getInstance().getPreferencesObj(catagoryKey);
        mHandler.sendMessage(msg2);
    }

    /**
     * 获取规定字节长度的字符串，一个英文字符长度为1,中文字符长度为2
     *
     * @param text  需要处理的字符串
     * @param lengh 截取的字节长度
     * @return 截取后的字符串
     */
    private String getLimitLenthString(String text, int lengh) {
        String resultString = null;
        int curLenth = 0;
        int reallyLen = 0;
        String regex = "[\u4e00-\u9fa5]";
        // Null or empty text returns null, which then becomes a null element name on the model.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        // curLenth sums the width of the whole string, while reallyLen counts characters only
        // while the running width still fits; since curLenth never decreases, reallyLen ends as
        // the length of the longest prefix within the limit.
        for (int i = 0; i < text.length(); i++) {
            String temp = text.substring(i, i + 1);

            if (temp.matches(regex)) {
                curLenth += 2;
                if (curLenth <= lengh) {
                    reallyLen += 1;
                }
            } else {
                curLenth++;
                if (curLenth <= lengh) {
                    reallyLen += 1;
                }
            }
        }
        // Example: two characters in the regex range followed by "ab" with a limit of 5 give
        // widths 2, 4, 5, 6; reallyLen stops at 3, the total 6 exceeds 5, so the first three
        // characters are returned.
        if (curLenth > lengh) {
            resultString = text.substring(0, reallyLen);
        } else {
            resultString = text;
        }
        return resultString;
    }
}
