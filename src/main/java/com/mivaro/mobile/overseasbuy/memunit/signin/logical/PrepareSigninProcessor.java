/*
 * Turns the response of the prepare-sign-in request into a PrepareSigninBean and posts it to the
 * Handler given at construction. sendRequest fires a PrepareSigninRequest with this processor as
 * its callback, and the response comes back through onDataSuccess, or through onDataFail when the
 * request fails. Only the first entry of resultInfo is read. An empty errorCode leads to a bean
 * holding the check-in settings plus per-day point and coupon arrays for the previous, current and
 * next months; any other errorCode leads to a bean holding just the code and message. DAYS
 * supplies the day1 to day31 keys used to read every per-day map.
 */
package com.mivaro.mobile.overseasbuy.memunit.signin.logical;

import android.os.Handler;
import android.os.Message;

import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.signin.model.PrepareSigninBean;
import com.mivaro.mobile.overseasbuy.memunit.signin.request.PrepareSigninRequest;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Holds no request state beyond the Handler, so each response is parsed on its own and produces at
 * most one message.
 */
public class PrepareSigninProcessor extends SuningEBuyProcessor {

    /**
     * Target for every result message sent by onDataSuccess and onDataFail; it must be set before
     * a response arrives.
     */
    private Handler mHandler;

    public PrepareSigninProcessor(Handler handler) {
        mHandler = handler;
    }


    @Override
    public void onDataSuccess(Map<String, JSONDataHolder> jsonParcel, Object... bindObj) {
        List<Map<String, JSONDataHolder>> resultInfo = jsonParcel.get("resultInfo").getList();
        // When resultInfo is empty, neither branch runs and the Handler receives no message at all
        // for this response.
        int size = resultInfo.size();
        if (size > 0) {
            Message msg;
            Map<String, JSONDataHolder> signinfoMap = resultInfo.get(0);
            // Only an errorCode equal to the empty string takes the success branch; every other
            // value, including "0", is sent as a failure.
            String errorCode = signinfoMap.get("errorCode").getString();
            // One pooled Message is obtained for both branches, and exactly one of them fills and
            // sends it.
            msg = Message.obtain();
            PrepareSigninBean signBean = new PrepareSigninBean();
            if ("".equals(errorCode)) {
                String checkType = signinfoMap.get("checkType").getString();
                String checkTitle = signinfoMap.get("checkTitle").getString();
                String isCheck = signinfoMap.get("isCheck").getString();
                //签到规则提示语
                String checkRuleDesc = signinfoMap.get("checkRuleDesc").getString();
                String checkCount = signinfoMap.get("checkCount").getString();
                String largessType = signinfoMap.get("largessType").getString();
                String dayNum = signinfoMap.get("dayNum").getString();
                String residueDay =signinfoMap.get("residueDay").getString();
                String currentDate = signinfoMap.get("currentDate").getString();
                String activeStartDate = signinfoMap.get("ActiveStartDate").getString();
                // Only the first element of checkInfoList is used, and curMonth and preMonth are
                // set only when that map has entries; otherwise both bean fields keep whatever
                // default the bean has.
                List<Map<String, JSONDataHolder>> checkInfoList = signinfoMap.get("checkInfoList").getList();
                if(checkInfoList!=null && checkInfoList.size()>0){
                    Map<String, JSONDataHolder> signHistory = checkInfoList.get(0);
                    if(signHistory.size()>0){
                        //判断本月是否签到的
                        String curMonthSigned = signHistory.get("curMonth").getString();
                        //判断上个月是否签到的
                        String preMonthSigned = signHistory.get("preMonth").getString();
                        signBean.setCurMonth(curMonthSigned);
                        signBean.setPreMonth(preMonthSigned);
                    }
                }

               //上月积分静态信息
                // 每个日期对应的积分。从下标0-30依次对应day1-day31
                List<Map<String, JSONDataHolder>> prePointsList = signinfoMap.get("prePointsList").getList();
                // The previous month always gets a fixed 31-slot array in which index i holds the
                // value under key day(i+1), for example prepointSigned[4] comes from "day5". All
                // 31 keys are read, so each must be present in the map.
                if(prePointsList!=null && prePointsList.size()>0){
                    Map<String, JSONDataHolder> prepoint = prePointsList.get(0);
                    if(prepoint.size()>0){
                        String prepointSigned[] = new String[31];
                        prepointSigned[0]  =  prepoint.get(DAYS[0]).getString();
                        prepointSigned[1]  =  prepoint.get(DAYS[1]).getString();
                        prepointSigned[2]  =  prepoint.get(DAYS[2]).getString();
                        prepointSigned[3]  =  prepoint.get(DAYS[3]).getString();
                        prepointSigned[4]  = prepoint.get(DAYS[4]).getString();
                        prepointSigned[5]  =  prepoint.get(DAYS[5]).getString();
                        prepointSigned[6]  =  prepoint.get(DAYS[6]).getString();
                        prepointSigned[7]  =  prepoint.get(DAYS[7]).getString();
                        prepointSigned[8]  =  prepoint.get(DAYS[8]).getString();
                        prepointSigned[9]  =  prepoint.get(DAYS[9]).getString();
                        prepointSigned[10]  = prepoint.get(DAYS[10]).getString();
                        prepointSigned[11]  =  prepoint.get(DAYS[11]).getString();
                        prepointSigned[12]  =  prepoint.get(DAYS[12]).getString();
                        prepointSigned[13]  =  prepoint.get(DAYS[13]).getString();
                        prepointSigned[14]  = prepoint.get(DAYS[14]).getString();
                        prepointSigned[15]  =  prepoint.get(DAYS[15]).getString();
                        prepointSigned[16]  =  prepoint.get(DAYS[16]).getString();
                        prepointSigned[17]  =  prepoint.get(DAYS[17]).getString();
                        prepointSigned[18]  = prepoint.get(DAYS[18]).getString();
                        prepointSigned[19]  =  prepoint.get(DAYS[19]).getString();
                        prepointSigned[20]  =  prepoint.get(DAYS[20]).getString();
                        prepointSigned[21]  =  prepoint.get(DAYS[21]).getString();
                        prepointSigned[22]  = prepoint.get(DAYS[22]).getString();
                        prepointSigned[23]  =  prepoint.get(DAYS[23]).getString();
                        prepointSigned[24]  =  prepoint.get(DAYS[24]).getString();
                        prepointSigned[25]  =  prepoint.get(DAYS[25]).getString();
                        prepointSigned[26]  = prepoint.get(DAYS[26]).getString();
                        prepointSigned[27]  =  prepoint.get(DAYS[27]).getString();
                        prepointSigned[28]  =  prepoint.get(DAYS[28]).getString();
                        prepointSigned[29]  =  prepoint.get(DAYS[29]).getString();
                        prepointSigned[30]  = prepoint.get(DAYS[30]).getString();
                        signBean.setPrePointsList(prepointSigned);
                    }
                }

                //本月积分静态信息
                // 每个日期对应的积分。下标i对应day(i+1)
               List<Map<String, JSONDataHolder>> curPointsList = signinfoMap.get("curPointsList").getList();
                // For the current month, the array length follows the map size instead of being
                // fixed. A map with 30 entries gives a 30-element array read from day1 to day30.
                // This works only when the keys run consecutively from day1 and number at most 31,
                // the length of DAYS.
                if(curPointsList.size()>0){
                    Map<String, JSONDataHolder> curpoint = curPointsList.get(0);
                    int cursize = curpoint.size();
                    String curpointSigned[];
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < cursize; i++) {
                        String curpoints = curpoint.get(DAYS[i]).getString();
                            // Because i always equals the list's current size, add(i, ...)
                            // appends, and list position i stays paired with key day(i+1).
                            list.add(i, curpoints);
                    }
                    String temp[] = new String[ cursize];
                     // A presized array is passed, so toArray fills and returns that same array of
                     // length cursize.
                     curpointSigned = list.toArray(temp);
                    signBean.setCurPointsList(curpointSigned);
                }
                //下月积分静态信息
                List<Map<String, JSONDataHolder>> nextPointsList = signinfoMap.get("nextPointsList").getList();
                // Next-month points are read the same way as the current month: length equals the
                // map size, keyed day1 upward.
                if(nextPointsList.size()>0){
                   Map<String, JSONDataHolder> nextpoint = nextPointsList.get(0);
                    int cursize = nextpoint.size();
                    String nextpointSigned[];
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < cursize; i++) {
                        String nextpoints = nextpoint.get(DAYS[i]).getString();
                            list.add(i, nextpoints);
                    }
                    String temp[] = new String[ cursize];
                    nextpointSigned = list.toArray(temp);
                    signBean.setNextPointsList(nextpointSigned);
                }
                //上月优惠券静态信息
                List<Map<String, JSONDataHolder>> preCouponList = signinfoMap.get("preCouponList").getList();
                // Previous-month coupons mirror previous-month points: a fixed 31-slot array read
                // from day1 to day31. The map size is not checked here, so all 31 keys are read
                // unconditionally.
                if(preCouponList!=null && preCouponList.size()>0){
                   Map<String, JSONDataHolder> preCoupon = preCouponList.get(0);
                    String preCouponSigned[] = new String[31];
                    preCouponSigned[0]  =  preCoupon.get(DAYS[0]).getString();
                    preCouponSigned[1]  =  preCoupon.get(DAYS[1]).getString();
                    preCouponSigned[2]  =  preCoupon.get(DAYS[2]).getString();
                    preCouponSigned[3]  =  preCoupon.get(DAYS[3]).getString();
                    preCouponSigned[4]  = preCoupon.get(DAYS[4]).getString();
                    preCouponSigned[5]  =  preCoupon.get(DAYS[5]).getString();
                    preCouponSigned[6]  =  preCoupon.get(DAYS[6]).getString();
                    preCouponSigned[7]  =  preCoupon.get(DAYS[7]).getString();
                    preCouponSigned[8]  =  preCoupon.get(DAYS[8]).getString();
                    preCouponSigned[9]  =  preCoupon.get(DAYS[9]).getString();
                    preCouponSigned[10]  = preCoupon.get(DAYS[10]).getString();
                    preCouponSigned[11]  =  preCoupon.get(DAYS[11]).getString();
                    preCouponSigned[12]  =  preCoupon.get(DAYS[12]).getString();
                    preCouponSigned[13]  =  preCoupon.get(DAYS[13]).getString();
                    preCouponSigned[14]  = preCoupon.get(DAYS[14]).getString();
                    preCouponSigned[15]  =  preCoupon.get(DAYS[15]).getString();
                    preCouponSigned[16]  =  preCoupon.get(DAYS[16]).getString();
                    preCouponSigned[17]  =  preCoupon.get(DAYS[17]).getString();
                    preCouponSigned[18]  = preCoupon.get(DAYS[18]).getString();
                    preCouponSigned[19]  =  preCoupon.get(DAYS[19]).getString();
                    preCouponSigned[20]  =  preCoupon.get(DAYS[20]).getString();
                    preCouponSigned[21]  =  preCoupon.get(DAYS[21]).getString();
                    preCouponSigned[22]  = preCoupon.get(DAYS[22]).getString();
                    preCouponSigned[23]  =  preCoupon.get(DAYS[23]).getString();
                    preCouponSigned[24]  =  preCoupon.get(DAYS[24]).getString();
                    preCouponSigned[25]  =  preCoupon.get(DAYS[25]).getString();
                    preCouponSigned[26]  = preCoupon.get(DAYS[26]).getString();
                    preCouponSigned[27]  =  preCoupon.get(DAYS[27]).getString();
                    preCouponSigned[28]  =  preCoupon.get(DAYS[28]).getString();
                    preCouponSigned[29]  =  preCoupon.get(DAYS[29]).getString();
                    preCouponSigned[30]  = preCoupon.get(DAYS[30]).getString();
                    signBean.setPreCouponList(preCouponSigned);
                }

                //本月优惠券静态信息
                List<Map<String, JSONDataHolder>> curCouponList = signinfoMap.get("curCouponList").getList();
                // Current-month coupons use the variable-length scheme, with one slot per map
                // entry keyed from day1 upward.
                if(curCouponList.size()>0){
                    Map<String, JSONDataHolder> curCoupon = curCouponList.get(0);
                    int cursize = curCoupon.size();
                    String curCoupons[];
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < cursize; i++) {
                        String curCoupons2 = curCoupon.get(DAYS[i]).getString();
                        list.add(i, curCoupons2);
                    }
                    String temp[] = new String[ cursize];
                    curCoupons = list.toArray(temp);
                    signBean.setCurCouponList(curCoupons);
                }
                //下月优惠券静态信息
                List<Map<String, JSONDataHolder>> nextCouponList = signinfoMap.get("nextCouponList").getList();
                // Next-month coupons likewise take their length from the map size.
                if(nextCouponList.size()>0){
                    Map<String, JSONDataHolder> nextCoupon = nextCouponList.get(0);
                    int cursize = nextCoupon.size();
                    String nextCoupons[];
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < cursize; i++) {
                        String nextcoupon = nextCoupon.get(DAYS[i]).getString();
                        list.add(i, nextcoupon);
                    }
                    String temp[] = new String[ cursize];
                    nextCoupons = list.toArray(temp);
                    signBean.setNextCouponList(nextCoupons);
                }

                // The scalar fields are copied last. The order does not matter, because the bean
                // is only handed to the Handler when the message is sent below.
                signBean.setCheckCount(checkCount);
                signBean.setCheckRuleDesc(checkRuleDesc);
                signBean.setCheckTitle(checkTitle);
                signBean.setCheckType(checkType);
                signBean.setIsCheck(isCheck);
                signBean.setLargessType(largessType);
                signBean.setCurrentDate(currentDate);
                signBean.setDayNum(dayNum);
                signBean.setResidueDay(residueDay);
                signBean.setActiveStartDate(activeStartDate);
                msg.obj = signBean;
                msg.what = SuningEbuyHandleMessage.PREPARESIGNIN_SUCCESS;
                // The success message carries the fully built bean in obj under
                // PREPARESIGNIN_SUCCESS.
                mHandler.sendMessage(msg);

            } else {
                // The failure bean holds only the error message and error code; none of the
                // check-in or per-day fields are read in this branch.
                String errorMessage = signinfoMap.get("errorMessage").toString();
                signBean. setErrorMessage(errorMessage);
                signBean.setErrorCode(errorCode);
                msg.obj = signBean;
                msg.what = SuningEbuyHandleMessage.PREPARESIGNIN_FAIL;
                mHandler.sendMessage(msg);
            }
        }


    }

    @Override
    public void onDataFail(int errorCode, String why) {
        // The errorCode and why arguments are ignored. The Handler always gets SIGNIN_JSON_ERROR
        // with no obj attached.
        android.os.Message msg = new android.os.Message();
        msg.what = SuningEbuyHandleMessage.SIGNIN_JSON_ERROR;
        mHandler.sendMessage(msg);

    }

    /**
     * Lookup keys for the per-day maps: index i maps to "day(i+1)". Its 31 entries cap how many
     * days any per-day map can supply.
     */
    private String[] DAYS = {"day1",
                             "day2",
                             "day3",
                             "day4",
                             "day5",
                             "day6",
                             "day7",
                             "day8",
                             "day9",
                             "day10",
                             "day11",
                             "day12",
                             "day13",
                             "day14",
                             "day15",
                             "day16",
                             "day17",
                             "day18",
                             "day19",
                             "day20",
                             "day21",
                             "day22",
                             "day23",
                             "day24",
                             "day25",
                             "day26",
                             "day27",
                             "day28",
                             "day29",
                             "day30",
                             "day31"
    };

    @Override
    public void sendRequest(String... params) {
        // The params are not used; the request is built with this processor as its callback, so
        // the reply is routed back to onDataSuccess or onDataFail.
        PrepareSigninRequest request = new PrepareSigninRequest(this);
        request.httpPost();
    }

}
