/*
 * Runs an account-and-password login and turns the server reply into Handler messages for the
 * screen that created this processor. sendRequest keeps the account and password in fields and
 * posts a LoginRequest, and the network layer later calls onDataSuccess or onDataFail on this
 * object. onDataSuccess treats the reply as a success when data[0].status is "1" or the success
 * flag is true. With no errorCode it hands the reply to dealB2cInfo, and otherwise it maps
 * errorCode to a message type and text. Every success path goes through loginSucess, which saves
 * login history and preferences from the stored account before sending LOGON_SUCCESS.
 */
package com.mivaro.mobile.overseasbuy.login.login.logical;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.yunxin.sdk.logical.SuningEBuyProcessor;
import com.mivaro.mobile.overseasbuy.login.login.dao.LoginHistoryDao;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.login.login.model.LoginHistory;
import com.mivaro.mobile.overseasbuy.login.login.request.LoginRequest;
import com.mivaro.mobile.overseasbuy.login.login.ui.AutoLogin;
import com.mivaro.dl.ebuy.utils.PBECoder;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.statistics.StatisticsProcessor;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录业务逻辑处理类
 */
public final class LogonProcessor extends SuningEBuyProcessor {

    /**
     * handler
     */
    private Handler mHandler;
    /**
     * mAccount
     */
    private String mAccount;
    /**
     * mPassword
     */
    private String mPassword;

    /**
     * @param handler
     */
    public LogonProcessor(Handler handler) {
        // Every outcome of a request is posted to this handler as a Message.
        mHandler = handler;
    }


    /* (non-Javadoc)
     * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataSuccess(Map<String, JSONDataHolder>, java.lang.Object[])
     */

    @Override
    public void onDataSuccess(
            Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {

        // The flag is cleared first, so an auto-login in progress counts as finished whatever the
        // reply holds.
        AutoLogin.isAutoLogining = false;
        //errorCode
        String errorCode = "";
        // 返回的错误码 errorCode
        if (jsonParcel.containsKey("errorCode")) {
            // Each key is read only if present, so a missing field keeps its default: errorCode
            // "", success false, snapshotId "" and code "-1".
            errorCode = jsonParcel.get("errorCode").getString();
        }
        // 返回的登录成功失败 success
        boolean success = false;
        if (jsonParcel.containsKey("success")) {
            success = jsonParcel.get("success").getbool();
        }

        //snapshotId
        String snapshotId = "";
        // 返回的 snapshotId
        if (jsonParcel.containsKey("snapshotId")) {
            snapshotId = jsonParcel.get("snapshotId").getString();
        }

        //登陆状态
        String loginCode = "-1";
        if (jsonParcel.containsKey("code")) {
            loginCode = jsonParcel.get("code").getString();
        }

        // status stays "-1" unless code is "1" and data has at least one entry. For example, code
        // "1" with data[0].status "1" goes straight to loginSucess, while code "1" with an empty
        // data list falls through to the success flag.
        String status = "-1";
        //如果登陆成功
        if ("1".equals(loginCode)) {
            List<Map<String, DefaultJSONParser.JSONDataHolder>> datas = null;
            if (jsonParcel.containsKey("data")) {
                datas = jsonParcel.get("data").getList();
            }

            //获取到个人信息
            if (datas != null && datas.size() > 0) {
                status = datas.get(0).get("status").getString();
            }
        }

        //是账号登陆成功走老逻辑
        if ("1".equals(status)) {
            // A status of "1" counts as success even when the success flag is false.
            loginSucess();
        } else {//是账号未登陆成功走B2c初始化个人信息
            //走老逻辑
            if (success) { //登录成功
                // Reached when status is not "1" but the reply's success flag is true.
                loginSucess();
            } else {

                //走B2c初始化个人信息逻辑
                if (TextUtils.isEmpty(errorCode)) {
                    // With no errorCode, the reply is read as the other login format by
                    // dealB2cInfo, which reports success or failure itself.
                    dealB2cInfo(jsonParcel);
                } else {
                    // 登录失败，显示错误的原因
                    Message message = new Message();
                    // The errorCode comparisons below are all case-insensitive, and only the first
                    // match sets message.what.
                    if ("needVerifyCode".equalsIgnoreCase(errorCode)) {
                        message.what = SuningEbuyHandleMessage.LOGIN_ERROR_VERIFYCODE;
                        if (jsonParcel.containsKey("needVerifyCode")) {
                            boolean needVerifyCode = jsonParcel
                                    .get("needVerifyCode").getbool();
                            // obj stays null when the reply has no needVerifyCode field.
                            message.obj = needVerifyCode;
                        }
                    } else if ("CARD_PASSWORD_VERIFY_SUCCESS"
                            .equalsIgnoreCase(errorCode)
                            || "CARD_PASSWORD_VERIFY_FAILED"
                            .equalsIgnoreCase(errorCode)
                            || "CARD_PASSWORD_INITIAL"
                            .equalsIgnoreCase(errorCode)) {
                        message.what = SuningEbuyHandleMessage.LOGIN_NOT_ONLINE_MEMBER;
                        // The raw error code is passed on so the receiver can tell the three
                        // card-password states apart.
                        message.obj = errorCode;
                    } else if ("highRiskAccount".equalsIgnoreCase(errorCode)
                            || "suspectedHighRiskAccount".equalsIgnoreCase(errorCode)) {
                        message.what = SuningEbuyHandleMessage.MSG_LOGIN_HIGH_RISK;
                        // The three risk-related cases pass snapshotId, which is "" if the reply
                        // lacked it.
                        message.obj = snapshotId;
                    } else if ("maliciousRegister".equalsIgnoreCase(errorCode)) {
                        message.what = SuningEbuyHandleMessage.MSG_LOGIN_MALICIOURSS_REGISTER;
                        message.obj = snapshotId;
                    } else if ("suspiciousLogin".equalsIgnoreCase(errorCode)) {
                        message.what = SuningEbuyHandleMessage.MSG_LOGIN_LOGON_PROTECT;
                        message.obj = snapshotId;
                    } else {

                        // 其他错误处理
                        message.what = SuningEbuyHandleMessage.LOGIN_SERVER_ERROR;
                        String errMsg = "";
                        // The two badPassword codes do not go through escapePassportErrorCode;
                        // their text depends on isGraped and remainTimes instead.
                        if ("badPassword.msg2".equalsIgnoreCase(errorCode)
                                || "badPassword.msg1"
                                .equalsIgnoreCase(errorCode)) {
                            boolean isGraped = false;
                            int remain = 0;
                            if (jsonParcel.containsKey("isGraped")) {
                                isGraped = jsonParcel.get("isGraped").getbool();
                            }
                            // A frozen password replaces LOGIN_SERVER_ERROR with
                            // MSG_LOGIN_IS_GRAPED and leaves errMsg empty.
                            if (isGraped) {
                                // 密码已冻结
                                message.what = SuningEbuyHandleMessage.MSG_LOGIN_IS_GRAPED;
                            } else {
                                if (jsonParcel.containsKey("remainTimes")) {
                                    remain = jsonParcel.get("remainTimes")
                                            .getInt();
                                }
                                // remain defaults to 0 when remainTimes is absent. For example,
                                // remain 5 picks the generic message, while remain 2 gives the
                                // lock text with {0} replaced by "2".
                                if (remain > 3) {
                                    errMsg = getString(R.string.act_logon_error_4);
                                } else {
                                    errMsg = getString(R.string.act_logon_account_lock)
                                            .replace("{0}", remain + "");
                                }
                            }

                        } else {
                            errMsg = escapePassportErrorCode(errorCode);
                        }
                        /**
                         * 统计登录失败类型
                         */
                        Map<String, String> map = new HashMap<String, String>();
                        // EB4_ is prepended here and in dealB2cInfo, while onDataFail uses EB1_ to
                        // EB3_, so the prefix tells which path produced the failure. For example,
                        // badPassword.msg1 is recorded as EB4_badPassword.msg1.
                        map.put("errorCode", "EB4_" + errorCode);
                        map.put("errorMsg", errMsg);
                        // Even for MSG_LOGIN_IS_GRAPED, obj is this map, with an empty errorMsg.
                        message.obj = map;
                    }
                    mHandler.sendMessage(message);
                }

            }

        }

    }

    /**
     * b2c处理数据
     *
     * @param jsonParcel
     */
    private void dealB2cInfo(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel) {

        // Reads the fields of the second reply format, each defaulting to "" when its key is
        // absent.
        String errorCode = "";
        String errorMessage = "";
        String code = "";
        String userId = "";
        // b2c返回的错误码 errorCode
        if (jsonParcel.containsKey("errorCode")) {
            errorCode = jsonParcel.get("errorCode").getString();
        }

        //b2c 错误信息
        if (jsonParcel.containsKey("errorMessage")) {
            errorMessage = jsonParcel.get("errorMessage").getString();
        }
        // b2c接口返回的状态码
        if (jsonParcel.containsKey("code")) {
            code = jsonParcel.get("code").getString();
        }
        // b2c接口返回的错误码描述
        if (jsonParcel.containsKey("msg")) {
            jsonParcel.get("msg").getString();
        }
        // b2c的登录失败之后的特定错误：userid = -1002
        if (jsonParcel.containsKey("userId")) {
            userId = jsonParcel.get("userId").getString();
        }

        // && binds tighter than ||, so this is true when code is "1", or when there is no
        // errorCode and userId is non-empty and not "-1002". For example, errorCode "", userId
        // "-1002" and code "0" go to the failure branch.
        if (errorCode.equals("") && !userId.equals("") && !userId.equals("-1002") || "1".equals(code)) {

            // Looper.prepare attaches a Looper to the current thread, and Android allows this only
            // once per thread, so this path must run on a thread that has no Looper yet.
            Looper.prepare();
            UserInfo mUserInfo = new UserInfo();
            //字母登录成功之后的数据解析
            if ("1".equals(code)) {
                // With code "1", the profile sits in the data object, and each field falls back to
                // "" when missing.
                Map<String, DefaultJSONParser.JSONDataHolder> jsonObj = jsonParcel.get("data").getJsonObjectMap();
                // 自定义帐号
                mUserInfo.logonID = jsonObj.containsKey("logonId") ? jsonObj.get("logonId").getString() : "";
                // 用户姓名
                mUserInfo.partyName = jsonObj.containsKey("partyName") ? jsonObj.get("partyName").getString() : "";
                // 用户昵称
                mUserInfo.nickName = jsonObj.containsKey("nickName") ? jsonObj.get("nickName").getString() : "";
                // 手机号
                mUserInfo.mobileNum = jsonObj.containsKey("mobileNum") ? jsonObj.get("mobileNum").getString() : "";
                // 用户名
                mUserInfo.userName = jsonObj.containsKey("userName") ? jsonObj.get("userName").getString() : "";
                // 是否绑定手机号
                mUserInfo.mobileNumStat = jsonObj.containsKey("mobileNumStat") ? jsonObj.get("mobileNumStat").getString() : "";
                // Both status fields are reduced to "1" or "0": only the exact value compared here
                // gives "1", and anything else, including a missing field, gives "0".
                if (mUserInfo.mobileNumStat.equals("173000000020")) {
                    mUserInfo.mobileNumStat = "1";
                } else {
                    mUserInfo.mobileNumStat = "0";
                }
                //是否绑定邮箱并验证
                mUserInfo.bindEmailVerifyStat = jsonObj.containsKey("bindEmailVerifyStat") ? jsonObj.get("bindEmailVerifyStat").getString() : "";
                if (mUserInfo.bindEmailVerifyStat.equals("125000000020")) {
                    mUserInfo.bindEmailVerifyStat = "1";
                } else {
                    mUserInfo.bindEmailVerifyStat = "0";
                }
                //易付宝激活状态
                mUserInfo.eppActiveStat = jsonObj.containsKey("eppActiveStat") ? jsonObj.get("eppActiveStat").getString() : "";
                //会员号
                mUserInfo.custNum = jsonObj.containsKey("custNum") ? jsonObj.get("custNum").getString() : "";
                //用户ID
                mUserInfo.userId = jsonObj.containsKey("userId") ? jsonObj.get("userId").getString() : "";
                //会员等级
                mUserInfo.custLevelNum = jsonObj.containsKey("custLevelNum") ? jsonObj.get("custLevelNum").getString() : "";
                //会员等级中文名
                mUserInfo.custLevelCN = jsonObj.containsKey("custLevelCN") ? jsonObj.get("custLevelCN").getString() : "";
            } else {
                /*
                 * 1.用户会员等级 custLevelNum
                 * 2.激活邮箱状态 emailStatus 成功 :1,其他视为未激活
                 * 3.会员号custNum
                 * 4.绑定手机号 isBindMobile 是 1，否：0
                 * 5.易付宝激活状态eppStatus   0，1 : 0表示未激活  1表示激活
                 */
                String emailStatus = jsonParcel.get("emailStatus").getString().trim();
                //email是否验证标志位
                if ("1".equals(emailStatus)) {
                    // Without code "1", the profile is read from the top level of the reply.
                    // emailStatus, custLevelNum, phoneNo, isBindMobile, nickName, name and logonId
                    // are read without a containsKey check, so the reply must carry them.
                    mUserInfo.bindEmailVerifyStat = "1";
                } else {
                    mUserInfo.bindEmailVerifyStat = "0";
                }
                //会员等级中文名，此接口不返回，置空
                mUserInfo.custLevelCN = "";

                //会员等级
                mUserInfo.custLevelNum = jsonParcel.get("custLevelNum").getString();

                //会员号
                mUserInfo.custNum = jsonParcel.containsKey("custNum") ? jsonParcel.get("custNum").getString() : "";
                //易付宝状态
                String eppActiveStat = "0";
                if (jsonParcel.containsKey("eppStatus")) {
                    eppActiveStat = jsonParcel.get("eppStatus").getString();
                }
                // eppStatus is clamped to "0" or "1": if it is absent or holds any other value,
                // such as "2", it becomes "0".
                if (!"1".equals(eppActiveStat) && !"0".equals(eppActiveStat)) {
                    eppActiveStat = "0";
                }
                mUserInfo.eppActiveStat = eppActiveStat;
                mUserInfo.mobileNum = jsonParcel.get("phoneNo").getString();
                // 是否绑定手机
                String isBindMobile = jsonParcel.get("isBindMobile").getString().trim();
                if ("1".equals(isBindMobile)) {
                    mUserInfo.mobileNumStat = "1";
                } else {
                    mUserInfo.mobileNumStat = "0";
                }
                // 用户名
                mUserInfo.userName = jsonParcel.containsKey("userName") ? jsonParcel.get("userName").getString() : "";

                mUserInfo.nickName = jsonParcel.get("nickName").getString();
                // In this format, partyName comes from the name key.
                mUserInfo.partyName = jsonParcel.get("name").getString();
                // 用户ID
                mUserInfo.userId = jsonParcel.containsKey("userId") ? jsonParcel.get("userId").getString() : "";
                mUserInfo.logonID = jsonParcel.get("logonId").getString().trim();
            }
            // 缓存会员号到SharedPreferences
            SuningEBuyConfig.getInstance().putPreferencesVal("logonCustnum", mUserInfo.custNum);

            //设置CustNum
            StatisticsProcessor.setMembershipNumber(mUserInfo.custNum);
            // 更新用户信息
            SuningEBuyApplication.getInstance().mUserInfo = mUserInfo;
            // Both reply formats reach this point. Before loginSucess, the customer number is
            // cached in preferences and handed to statistics, and the new UserInfo replaces the
            // application-wide one.
            loginSucess();
        } else {
            //字母登录失败之后的数据解析
            String message = "";
            // Failure codes map to localized text, and several codes share the same text. 5015
            // leaves the message empty, and an unlisted code uses the server's errorMessage, or ""
            // if that is empty too.
            if ("2010".equals(errorCode) || "2000".equals(errorCode)) {
                message = getString(R.string.show_logon_error_msg);
            } else if ("2020".equals(errorCode) || "2030".equals(errorCode) || "_ERR_MEMBER_TYPE".equals(errorCode) || "2001".equals(errorCode)) {
                message = getString(R.string.show_logon_error_msg);
            } else if ("2110".equals(errorCode)) {
                // 帐号不存在
                message = getString(R.string.login_accout_invalid);
            } else if ("5015".equals(errorCode)) {
                //验证码，不显示错误信息
            } else if ("5350".equals(errorCode)) {
                // 您的账号已被其他设备登录！
                message = getString(R.string.show_login_others_account);
            } else if ("2300".equals(errorCode)) {
                //密码错误次数过多，需要等待一定时间重新登录
                message = getString(R.string.show_wait_to_click_logon);
            } else if ("9000".equals(errorCode)) {
                //高危用户
                message = getString(R.string.show_high_dangerous_user_logon_prompt);
            } else if (!TextUtils.isEmpty(errorMessage)) {
                //其他错误，直接显示b2c返回的错误描述
                message = errorMessage;
            }

            // Unlike onDataSuccess, every failure here is sent as LOGIN_SERVER_ERROR with the same
            // errorCode/errorMsg map layout.
            Message message1 = new Message();
            message1.what = SuningEbuyHandleMessage.LOGIN_SERVER_ERROR;
            Map<String, String> map = new HashMap<String, String>();
            map.put("errorCode", "EB4_" + errorCode);
            map.put("errorMsg", message);
            message1.obj = map;
            mHandler.sendMessage(message1);
        }
    }

    /**
     * This is the shared success path. It relies on sendRequest having set mAccount and mPassword,
     * and it saves history before recording the account for statistics and preferences, turning on
     * auto-logon and notifying the handler.
     */
    private void loginSucess() {
        // If encryption fails, saveLoginHistory returns without saving, but the login still
        // completes here.
        saveLoginHistory();
        // 设置用户名
        StatisticsProcessor.setLoginName(mAccount);
        SuningEBuyConfig.getInstance().putPreferencesVal("logonAccount", mAccount);
        SuningEBuyConfig.getInstance().putPreferencesVal("isAutoLogon", true);
        mHandler.sendEmptyMessage(SuningEbuyHandleMessage.LOGON_SUCCESS);
    }

    /**
     * 登录错误码转义处理函数
     *
     * @return String
     */
    private String escapePassportErrorCode(String errorCode) {
        // Maps an errorCode, case-insensitively, to localized text. Several codes share one
        // string, and any unlisted code gets the fallback string at the end.
        String rep = "";
        if ("E4700A40".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_register_error_35);
        } else if ("E4700440".equalsIgnoreCase(errorCode) || "E4700456".equalsIgnoreCase(errorCode) ||
                "E4700A37".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_21);
        } else if ("E4700487".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_25);
        } else if ("E4700451".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_3);
        } else if ("E4700464".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_5);
        } else if ("E4700480".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_6);
        } else if ("E4700000".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_7);
        } else if ("E4700013".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_7);
        } else if ("E4700450".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_8);
        } else if ("E4700443".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_9);
        } else if ("E4700B02".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_4);
        } else if ("serviceNotAvailable".equalsIgnoreCase(errorCode)) { // 服务不可用
            rep = getString(R.string.act_logon_error_11);
        } else if ("badPassword.msg1".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_4);
        } else if ("badPassword.msg2".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_12);
        } else if ("badVerifyCode".equalsIgnoreCase(errorCode)) { // 验证码错误
            rep = getString(R.string.act_logon_error_13);
        } else if ("lockedByManual".equalsIgnoreCase(errorCode)) { // 账号被手动锁定
            rep = getString(R.string.act_logon_error_14);
        } else if ("lockedBySystem".equalsIgnoreCase(errorCode)) { // 账号被系统锁定
            rep = getString(R.string.act_logon_error_19);
        } else if ("needVerifyCode".equalsIgnoreCase(errorCode)) { //需输入验证码
            rep = getString(R.string.act_logon_error_13);
        } else if ("unsupportedCredentials".equalsIgnoreCase(errorCode)) { // 不支持此格式的用户名密码
            rep = getString(R.string.act_logon_error_11);
        } else if ("uncategorized".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_15);
        } else if ("badPwdOfNotBindingMemberCard.msg1".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_16);
        } else if ("badPwdOfNotBindingMemberCard.msg2".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_17);
        } else if ("notOnlineMember".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_20);
        } else if ("maliciousRegister".equalsIgnoreCase(errorCode) || "highRiskAccount".equalsIgnoreCase(errorCode)) {
            rep = getString(R.string.act_logon_error_22);
        } else {
            rep = getString(R.string.flight_info_pay_error);
        }
        return rep;
    }

    /**
     * 获取string
     *
     * @param strID strID
     * @return String
     */
    private String getString(int strID) {
        // Looks up the resource text through StringUtil.
        return StringUtil.getString(strID);
    }

    /* (non-Javadoc)
     * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#onDataFail(int, java.lang.String)
     */

    @Override
    public void onDataFail(int errorCode, String why) {
        // Handles failures that arrive without a reply body to read. The handler always gets
        // LOGIN_SERVER_ERROR with an errorCode entry but no errorMsg entry.
        AutoLogin.isAutoLogining = false;
        LogX.d(this, "dev (parserJSONError) errorCode=" + errorCode
                + " why=" + why);
        Message msg = new Message();
        msg.what = SuningEbuyHandleMessage.LOGIN_SERVER_ERROR;
        Map<String, String> map = new HashMap<>();
        // The prefix groups the numeric code: -6 to -1 give EB1_, exactly 1000 gives EB3_, and
        // anything else, including 0 and -7 or lower, gives EB2_. For example, -3 becomes EB1_-3
        // and 404 becomes EB2_404.
        if (errorCode > -7 && errorCode < 0) {
            map.put("errorCode", "EB1_" + errorCode);
        } else if (errorCode == 1000) {
            map.put("errorCode", "EB3_" + errorCode);
        } else {
            map.put("errorCode", "EB2_" + errorCode);
        }
        msg.obj = map;
        mHandler.sendMessage(msg);
    }


    /**
     * 方法描述：保存登录历史记录.
     */
    private void saveLoginHistory() {// 保存登录历史
        // Keeps one history row per trimmed account name, updating an existing row and inserting
        // one otherwise.
        LoginHistoryDao loginDao = new LoginHistoryDao();
        LoginHistory loginHistory = new LoginHistory();
        // isAutoLogon is set before encryption, so it stays true even when the method returns
        // early.
        SuningEBuyConfig.getInstance().putPreferencesVal("isAutoLogon", true);
        loginHistory.setUserName(mAccount.trim());
        try {
            // The untrimmed mAccount is passed to PBECoder together with the password, while the
            // row's user name is trimmed. Any exception is logged and aborts the save.
            loginHistory.setPassword(PBECoder.encrypty(mAccount, mPassword));
        } catch (Exception e) {
            LogX.je(this, e);
            return;
        }
        // The date is stored as text in the default time zone, in 24-hour time down to the second.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        loginHistory.setDate(sdf.format(new Date()));

        // 根据UserName查询，看是否有此历史记录
        LoginHistory tmpLoginHistory = loginDao.queryByUserName(loginHistory
                .getUserName());
        // The lookup by the trimmed name decides between updating and inserting.
        if (null != tmpLoginHistory) {// 更新
            loginDao.updateLoginHistory(loginHistory);
        } else { // 插入
            loginDao.insertLoginHistory(loginHistory);
        }
    }

    /* (non-Javadoc)
     * @see com.mivaro.mobile.overseasbuy.SuningEBuyProcessor#sendRequest(java.lang.String[])
     */

    @Override
    public void sendRequest(String... params) {
        // Needs at least four params, or ArrayIndexOutOfBoundsException is thrown. The first two
        // are kept as account and password for loginSucess and saveLoginHistory, and all four go
        // to LoginRequest in order.
        mAccount = params[0];
        mPassword = params[1];
        LoginRequest mLoginRequest = new LoginRequest(this);
        mLoginRequest.setParams(params[0], params[1], params[2], params[3]);
        mLoginRequest.httpPost();
    }
}
