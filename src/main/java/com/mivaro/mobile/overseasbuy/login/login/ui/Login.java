/*
 * Signs a user in and out through processor objects that answer on Handlers, and keeps the session
 * cookies, preferences and app-wide login state in step. A credential login goes through
 * LogonProcessor to mLoginHandler; on success it requests the login status, marks the app logged
 * in and records online time. tgcLogin instead restores the saved ids_r_me and TGC cookies and
 * asks for the status directly, and falls back to autoLogin when no ids_r_me is saved. Marking the
 * app logged in copies the live cookies into preferences, so the next tgcLogin can reuse them.
 * Logout submits online time first, then cleans up only after the server confirms.
 */
package com.mivaro.mobile.overseasbuy.login.login.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.logical.FetchStatusProcessor;
import com.mivaro.mobile.overseasbuy.login.login.logical.LogoffProcessor;
import com.mivaro.mobile.overseasbuy.login.login.logical.LogonProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.time.OnLineTimeController;
import com.mivaro.mobile.overseasbuy.time.OnLineTimeManager;
import com.mivaro.dl.ebuy.utils.PBECoder;
import com.mivaro.mobile.paysdk.CashierApplication;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.mobile.sdk.webview.SNCookieManager;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.UUID;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.cookie.BasicClientCookie2;

public class Login {
    private Context mContext;
    /**
     * Passed to AfterLogin.dealAfterLogon once the status fetch succeeds; stays 0 unless setSource
     * is called.
     */
    private int mSource = 0;
    private LoginListener mLoginListener;
    private LogoutListener mLogoutListener;
    private String mFrom = "";
    private boolean isSucessFromRegister = false;
    /**
     * 0 runs the full cleanup on logout; any other value keeps the saved ids_r_me/TGC values and
     * the auto-login flag, and skips the cart logout.
     */
    private int logoutType = 0;

    /**
     * onLoginFail gets the raw handler Message, so callers tell the failure apart by msg.what.
     */
    public interface LoginListener {
        void onLoginSuccess();
        void onLoginFail(Message msg);
    }

    public interface LogoutListener{
        void onLogoutSuccess();

        void onLogoutFail(Message msg);
    }

    public Login(Context context) {
        mContext = context;
    }

    public void setSource(int source) {
        mSource = source;
    }

    public void setFrom(String from) {
        mFrom = from;
    }

    /**
     * 是否注册成功后登录的
     *
     * @param isSucess
     */
    public void setSucessFromRegisterFlag(boolean isSucess) {
        isSucessFromRegister = isSucess;
    }

    public void setLoginListener(LoginListener loginListener) {
        mLoginListener = loginListener;
    }

    /**
     * Each call builds a new processor and returns at once; the result arrives later in
     * mLoginHandler.
     */
    public void login(String acc, String pw, String uuid, String vcode) {
        LogonProcessor mLogonProcessor = new LogonProcessor(mLoginHandler);
        mLogonProcessor.sendRequest(acc, pw, uuid, vcode);
    }

    /**
     * Returns true when a login request was sent, not when login succeeded. For example, with
     * auto-login on, account "a" and no stored password, the flag is switched off and false is
     * returned. A decrypt failure also returns false but leaves the flag on.
     */
    public boolean autoLogin() {
        boolean isAutoLogon = SuningEBuyConfig.getInstance().getPreferencesVal("isAutoLogon", false);
        boolean ret = false;
        if (isAutoLogon) {
            String logonAcc = SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount", "");
            String passWord = SuningEBuyConfig.getInstance().getPreferencesVal("logonPassword", "");
            if (!TextUtils.isEmpty(passWord) && !TextUtils.isEmpty(logonAcc)) {
                try {
                    // The stored password is decrypted with the account string as the key, so it
                    // only decrypts with the same account it was saved under.
                    passWord = PBECoder.decrypty(logonAcc, passWord);
                    String uuid = UUID.randomUUID().toString();
                    login(logonAcc, passWord, uuid, null);
                    ret = true;
                } catch (Exception e) {
                    LogX.printStackTrace(e);
                    ret = false;
                }
            } else {
                // Turning the flag off makes later calls skip this branch until credentials are
                // saved again.
                SuningEBuyConfig.getInstance().putPreferencesVal("isAutoLogon", false);
            }
        }

        return ret;
    }

    /**
     * Prefers the saved cookies and uses stored credentials only when no ids_r_me is saved;
     * autoLogin's result is not used here.
     */
    public void tgcLogin(){
        boolean result = setLoginCookie();
        if(result) {
            fetchStatus();
        }else{
            autoLogin();
        }
    }

    /**
     * Only RSP_SUCESS is handled; every other msg.what falls through with no action and no
     * listener call.
     */
    public void fetchStatus(){
        FetchStatusProcessor fsp = new FetchStatusProcessor(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                case FetchStatusProcessor.RSP_SUCESS :
                    // Runs before dealAfterLogon, so the live ids_r_me/TGC cookies are saved to
                    // preferences first.
                    Login.setLogined(true);
                    AfterLogin needInfo = new AfterLogin(mContext);
                    needInfo.dealAfterLogon(mSource, mFrom, isSucessFromRegister, this);

                    if (mLoginListener != null) {
                        mLoginListener.onLoginSuccess();
                    }
                    // Statistics get the member data only when both the account and the customer
                    // number are stored.
                    String loginId = SuningEBuyConfig.getInstance().getPreferencesVal("logonAccount", "");
                    String custNum = SuningEBuyConfig.getInstance().getPreferencesVal("logonCustnum", "");
                    if(!TextUtils.isEmpty(loginId)&& !TextUtils.isEmpty(custNum)){
                        StatisticsProcessor.setMembershipNumber(custNum);
                        StatisticsProcessor.setLoginName(loginId);
                    }
                    break;
                }
            }
        });
        fsp.sendRequest();
    }

    /**
     * A no-arg Handler binds to the Looper of the thread that runs this initializer, so Login must
     * be constructed on a thread that has a Looper.
     */
    private Handler mLoginHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case SuningEbuyHandleMessage.LOGON_SUCCESS:
                // The status request only starts here; its reply is handled later, after
                // setLogined and the online time fetch below have run.
                fetchStatus();
                Login.setLogined(true);
                fetchOnLineTime();
                // Wipes the stored password after a successful login, and writes only when
                // something is stored.
                String pwd = SuningEBuyConfig.getInstance().getPreferencesVal("logonPassword", "");
                if(!TextUtils.isEmpty(pwd)){
                    SuningEBuyConfig.getInstance().putPreferencesObj("logonPassword", "");
                }
                break;
            // These seven codes go to onLoginFail; any other code is ignored.
            case SuningEbuyHandleMessage.LOGIN_SERVER_ERROR:
            case SuningEbuyHandleMessage.LOGIN_ERROR_VERIFYCODE:
            case SuningEbuyHandleMessage.LOGIN_NOT_ONLINE_MEMBER:
            case SuningEbuyHandleMessage.MSG_LOGIN_HIGH_RISK:
            case SuningEbuyHandleMessage.MSG_LOGIN_MALICIOURSS_REGISTER:
            case SuningEbuyHandleMessage.MSG_LOGIN_LOGON_PROTECT:
            case SuningEbuyHandleMessage.MSG_LOGIN_IS_GRAPED:
                if (mLoginListener != null) {
                    mLoginListener.onLoginFail(msg);
                }
                break;
            default:
                break;
            }
        }
    };

    private void fetchOnLineTime(){
        // The current online time is saved as a string under "online_time_local"; logout later
        // passes this value to refreshOnLineTime.
        SuningEBuyConfig.getInstance().putPreferencesVal("online_time_local", String.valueOf(OnLineTimeManager.getOnLineTime()));
        OnLineTimeController.getInstance(mContext).fetchOnLineTime();
    }

    private void submitOnLineTime(){
        //离线，上传在线时长
        OnLineTimeController.getInstance(mContext).submitOnLineTime(OnLineTimeManager.getOnLineTime());
    }

    public void setLogoutListener(LogoutListener logoutListener){
        mLogoutListener = logoutListener;
    }

    public void setLogoutType(int mLogoutType){
        logoutType = mLogoutType;
    }

    public void logout() {
        // Online time is submitted before the logoff request, whatever its outcome.
        submitOnLineTime();
        LogoffProcessor logoffProcessor = new LogoffProcessor(new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch(msg.what){
                case SuningEbuyHandleMessage.LOG_OFF_SUCCESS:
                    cleanLoginInfo();//清除部分登录数据
                    //logoutType 为 0 时，清除TGC等信息和购物车中的数据
                    if(logoutType == 0){
                        cleanLoginInfoE();
                        StatisticsProcessor.setLogout();
                    }
                    if(mLogoutListener != null){
                        mLogoutListener.onLogoutSuccess();
                    }

                    // Runs after the listener: stops the online time service, restores the value
                    // saved at login, and clears "onlinetime".
                    OnLineTimeManager.stopService();
                    OnLineTimeManager.refreshOnLineTime(SuningEBuyConfig.getInstance().getPreferencesVal("online_time_local", ""), null);
                    SuningEBuyConfig.getInstance().putPreferencesVal("onlinetime", "");
                    break;
                case SuningEbuyHandleMessage.LOG_OFF_FAILURE:
                    if(mLogoutListener != null){
                        mLogoutListener.onLogoutFail(msg);
                    }
                    break;
                }
            }
        });
        // The login state is read here, before any cleanup, because cleanup only runs in the
        // response handler.
        logoffProcessor.setLoginState(isLogin());
        logoffProcessor.sendRequest();
    }

    /**
     * Does the same local cleanup as a logout with logoutType 0, but sends no server request and
     * skips the statistics logout and online time steps.
     */
    public static void clearLoginInfo() {
        cleanLoginInfo();
        cleanLoginInfoE();
    }

    /**
     * Drops the in-memory user and address data and the network cookies, and gives the cart a
     * temporary id; the saved ids_r_me/TGC preferences are left in place.
     */
    private static void cleanLoginInfo(){
        setLogined(false);
        SuningEBuyApplication.getInstance().mUserInfo = null;
        SuningEBuyApplication.getInstance().addressBeanList = null;
        // 清除cookies
        NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext()).clearCookie();
        CartManager.getInstance().setTempCartId();
    }

    /**
     * Wipes the saved cookie values, turns off auto-login and logs the cart out.
     */
    private static void cleanLoginInfoE(){
        clearTGCInfo();
        SuningEBuyConfig.getInstance().putPreferencesVal("isAutoLogon", false);
        CartManager.getInstance().logout();
    }

    /**
     * 是否登录
     */
    public static boolean isLogin() {
        return SuningEBuyApplication.getInstance().isLogined();
    }

    /**
     * Returns false only when no ids_r_me is saved. Otherwise both cookies are added, scoped to
     * the domain taken from the HTTPS passport prefix, and the TGC cookie is added even when its
     * saved value is empty.
     */
    public boolean setLoginCookie(){
        boolean result;
        String id_r_me = SuningEBuyConfig.getInstance().getPreferencesVal("ids_r_me", "");
        if(TextUtils.isEmpty(id_r_me)){
            result = false;
        } else {
            BasicClientCookie2 remMeCookie = new BasicClientCookie2("ids_r_me", id_r_me);
            String domainPassport = SNCookieManager.getDomain(SuningEBuyConfig.getInstance().mHttpsPassPortPrefix);
            remMeCookie.setDomain(domainPassport);
            String tgc = SuningEBuyConfig.getInstance().getPreferencesVal("TGC", "");
            BasicClientCookie2 tgcCookie = new BasicClientCookie2("TGC", tgc);
            tgcCookie.setDomain(domainPassport);

            NetworkManager networkManager = NetworkManager.getInstance(SuningEBuyApplication.getInstance());
            networkManager.addCookie(remMeCookie);
            networkManager.addCookie(tgcCookie);

            // The cookie store is read after both cookies are added, so the store passed to the
            // cashier holds them.
            CookieStore cookieStore = NetworkManager.getInstance(
                    SuningEBuyApplication.getInstance().getBaseContext()).getConnectionFactory().getCookieStore();
            CashierApplication.setCookies(cookieStore);
            com.mivaro.mobile.paysdk.CashierApplication.setCookies(cookieStore);
            result = true;
        }
        return result;
    }

    /**
     * Passing true also saves the current cookies; passing false only clears isLogoning and leaves
     * the saved cookies untouched.
     */
    public static void setLogined(boolean isLogin){
        if (isLogin) {
            saveTGCInfo();
            SuningEBuyApplication.getInstance().isLogoning = true;
        } else {
            SuningEBuyApplication.getInstance().isLogoning = false;
        }
    }

    public static void saveTGCInfo(){
        Cookie idRemMe = NetworkManager.getInstance(SuningEBuyApplication.getInstance()).getCookie("ids_r_me");
        Cookie tgc = NetworkManager.getInstance(SuningEBuyApplication.getInstance()).getCookie("TGC");
        // Saves only when both cookies exist; if either is missing, the values saved earlier are
        // kept.
        if (idRemMe != null && tgc != null) {
            SuningEBuyConfig.getInstance().putPreferencesVal("ids_r_me", idRemMe.getValue());
            SuningEBuyConfig.getInstance().putPreferencesVal("TGC", tgc.getValue());
        }
    }

    public static void clearTGCInfo(){
        // Empty strings make setLoginCookie treat the user as having no saved session.
        SuningEBuyConfig.getInstance().putPreferencesVal("ids_r_me", "");
        SuningEBuyConfig.getInstance().putPreferencesVal("TGC", "");
    }

}
