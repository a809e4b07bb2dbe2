/*
 * Holds shared constants for the shake game: activity type ids, prize type codes, integer result
 * states, server error code strings, display symbols and statistics event ids. Several values
 * repeat across groups. The string "1" is used by three constants and 0x0001 by two, so a value on
 * its own does not show which group it came from.
 */
package com.mivaro.mobile.overseasbuy.memunit.shake.config;

public interface DaoConfig {
    String ACTIVE_TYPE_INTEGRAL_ID = "1";
    String ACTIVE_TYPE_PROMOTION_ID = "80d5c8b0d4e04b1596b92aaf3b5b4534";

    String PT_ENTITY = "1";
    String PT_NORMAL_SCORE = "1";
    String PT_CLONE_SCORE = "2";
    String PT_NORMAL_TICKET = "3";
    String PT_CLONE_TICKET = "4";


    /**
     * Each of these integer states has a distinct value within this block, so any one of them can
     * serve as a case label alongside the others.
     */
    int NORMAL_SCORE = 0x0205;
    int CLONE_SCORE = 0x0204;
    int NORMAL_TICKET = 0x0207;
    int CLONE_TICKET = 0x0206;
    int PHYSICIAL_REWARD = 0x0208;
    int HAS_ACTIVITY = 0x0100;
    int NO_ACTIVITY = 0x0101;
    int NO_LOGIN = 0x0200;
    int SCORE_NOT_ENOUGH = 0x0201;
    int NO_PRIZE = 0x0203;
    int TIMES_NOT_ENOUGH = 0x0202;
    int OTHER = 0x0300;
    /**
     * 摇一摇接口异常类标识
     */
    /**
     * 活动类型id错误
     */
    String EC_NO_ACTIVITY = "e01";
    /**
     * 积分不足
     */
    String EC_SCORE_NOT_ENOUGH = "e02";
    /**
     * 总活动次数不足
     */
    String EC_ALL_TIMES_NOT_ENOUGH = "e03";
    /**
     * 该活动参与完毕
     */
    String EC_LAST_DAY_TIMES_NOT_ENOUGH = "e04";
    /**
     * Error codes are plain strings such as e0, e06 and e10, so they must be compared whole; a
     * prefix check would confuse e0 with e06.
     */
    String EC_SCORE_FAILUR = "e07";
    String EC_DAY_TIMES_NOT_ENOUGH = "e10";
    String EC_NO_LOGIN = "e09";
    String EC_NO_PRIZE = "e11";
    /**
     * 操作过于频繁
     */
    String EC_FREQUENTLY = "e0";
    String EC_SCORE_NOT_ENOUGH2 = "e06";
    /**
     * 网络出现连接超时或服务异常
     */
    String EC_REMOTE_NETWORK_ERROR = "e21";
    /**
     * 手机号未绑定，无法参加活动
     */
    String EC_UNBIND_MOBILE = "e22";

    String EC_5015 = "5015";

    String SCORE_ICON = "V";
    String TICKET_ICON = "￥";

    /**
     * Shares the value 0x0001 with RESULT_TEMPLATE_1, so the two cannot appear as separate labels
     * in one switch.
     */
    int REQUEST_BY_QUERY = 0x0001;
    /**
     * 统计标识
     */
    String EVENT_CLICK_NO_TITLE_SHAKE = "520601";
    String EVENT_CLICK_NO_SHARE = "520801";
    String EVENT_CLICK_NO_TITLE_CLOUD_BOX = "520602";
    String EVENT_CLICK_NO_TO_CLONE = "520701";
    String EVENT_CLICK_NO_NO_PRIZE = "520901";
    String EVENT_CLICK_NO_TO_SIGN_IN = "521001";
    String EVENT_CLICK_NO_NO_TIMES_DAY = "521101";
    String EVENT_CLICK_NO_RULE = "521201";
    String EVENT_CLICK_NO_NO_TIMES_ALL = "521301";

    /**
     * The template values run from 0x0000 to 0x0002 and overlap REQUEST_BY_QUERY, so they should
     * only be compared with one another.
     */
    int ACTIVITY_RULE = 0x0102;
    int RESULT_TEMPLATE_0 = 0x0000;
    int RESULT_TEMPLATE_1 = 0x0001;
    int RESULT_TEMPLATE_2 = 0x0002;



}
