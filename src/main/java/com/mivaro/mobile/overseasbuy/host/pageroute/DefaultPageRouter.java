/*
 * Routes the host activity to a destination screen. route stores four inherited fields: the
 * source, the destination code, the destination argument string (mAdId) and an extra Bundle
 * (mParam). It then calls pageSkipNew and shows the default page when that returns false. The
 * start* overrides read those fields and usually retarget the incoming Intent at a screen,
 * launching it directly, through logonRedirect, or through startWebview. Handlers that need
 * several arguments parse mAdId by position with splitParam (fields split on underscores) or
 * splitParam2 (fields split on asterisks). The barcode login, register and pay flows chain logout
 * listeners, login Handlers and user-info callbacks, and they finish mActivity when they end.
 */
package com.mivaro.mobile.overseasbuy.host.pageroute;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.appstore.app.ui.AppStoreUtils;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.BrowseHistoryActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;
import com.mivaro.mobile.overseasbuy.host.setting.ui.SettingActivity;
import com.mivaro.mobile.overseasbuy.host.version.plugin.PluginVersionUpdateControl;
import com.mivaro.mobile.overseasbuy.host.version.plugin.bean.PluginVGUpgradeBean;
import com.mivaro.mobile.overseasbuy.host.version.ui.VersionUpdateActivity;
import com.mivaro.mobile.overseasbuy.host.webview.MyAppointActivity;
import com.mivaro.mobile.overseasbuy.login.login.dao.UserInfo;
import com.mivaro.mobile.overseasbuy.login.login.logical.ScanLoginMobileProcessor;
import com.mivaro.mobile.overseasbuy.login.login.ui.BarcodeLoginActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.login.login.ui.LogonActivity;
import com.mivaro.mobile.overseasbuy.login.merge.ui.ElectronicCardActivity;
import com.mivaro.mobile.overseasbuy.login.mergetwo.ui.BindCardActivity;
import com.mivaro.mobile.overseasbuy.memunit.memunion.ui.IntegralGamesActivity;
import com.mivaro.mobile.overseasbuy.memunit.signin.ui.SigninMainActivity;
import com.mivaro.mobile.overseasbuy.msgcenter.ui.NoticeListActivity;
import com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui.AddressManagerActivity;
import com.mivaro.mobile.overseasbuy.myebuy.cpacps.ui.InviteFriendActivity;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.ui.MyFavoriteActivity;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.ui.YfbActivateActivity;
import com.mivaro.mobile.overseasbuy.myebuy.myepay.ui.YfbBalanceActivity;
import com.mivaro.mobile.overseasbuy.myebuy.myintegral.ui.IntegralBalanceActivity;
import com.mivaro.mobile.overseasbuy.myebuy.myticket.ui.MyebuyTicketActivity;
import com.mivaro.mobile.overseasbuy.myebuy.userfeedback.ui.UserFeedbackManageActivity;
import com.mivaro.mobile.overseasbuy.order.evaluate.ui.GoodsEvaluateActivitys;
import com.mivaro.mobile.overseasbuy.order.logistics.ui.LogisticsActivity;
import com.mivaro.mobile.overseasbuy.order.logistics.ui.MyLogisticsDetailActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderDetailActivity;
import com.mivaro.mobile.overseasbuy.order.myorder.ui.MyOrderListActivity;
import com.mivaro.mobile.overseasbuy.order.returnmanager.ui.QueryReturnedGoodsActivity;
import com.mivaro.mobile.overseasbuy.payment.payselect.ui.SelectPayModeActivity;
import com.mivaro.mobile.overseasbuy.promotion.goodslist.ui.NewGoodsListActivity;
import com.mivaro.mobile.overseasbuy.promotion.lianban.ui.NewAdvertisingManagerActivity;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.search.ui.SearchActivity;
import com.mivaro.mobile.overseasbuy.shopcart.information.ui.ShoppingCartActivity;
import com.mivaro.mobile.overseasbuy.store.active.ui.ActiveListActivity;
import com.mivaro.mobile.overseasbuy.store.home.ui.StoreHomeActivity;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.sdk.logger.LogX;

import java.net.URLEncoder;

/**
 * Router bound to one BaseFragmentActivity. mActivity, mParam, mAdId, mAdTypeCode and mSource come
 * from PageRouterNew and are overwritten on each route call, so handlers see only the latest
 * request.
 */
public class DefaultPageRouter extends PageRouterNew {

    public DefaultPageRouter(BaseFragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void startBarcodePayCloud(Intent intent) {
        // Only shows the unsupported-feature toast; it starts no screen and does not finish
        // mActivity.
        displayToast(R.string.app_pagerout_unsupport_barcode_pay);
    }

    @Override
    public void startBarLogon(final Intent intent) {
        // The uuid is read once, so the immediate request and the request sent after login both
        // carry the same value.
        final String uuid = intent.getStringExtra("uuid");
        if (isLogin()) {
            sendScanLoginRequest(uuid);
        } else {
            // The login outcome arrives as a Handler message. The intent's extras go to the logon
            // view, including the toRegister flag that startBarRegister adds.
            showLogonView(new Handler() {

                public void handleMessage(Message msg) {
                    // MSG_JUMPACTIVITY means the user is now signed in, so the scan request goes
                    // out. A cancel closes the router without a jump, and any other message falls
                    // back to the default page.
                    switch (msg.what) {
                        case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                            sendScanLoginRequest(uuid);
                            break;
                        case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                            mActivity.finish();
                            break;
                        default:
                            startDefaultPage();
                            mActivity.finish();
                            break;
                    }
                }

            }, intent.getExtras());
        }
    }

    /**
     * Sends the scan-login request for uuid through its own Handler. Every reply first hides the
     * loading view shown below, then branches on msg.what.
     */
    private void sendScanLoginRequest(final String uuid) {
        ScanLoginMobileProcessor processor = new ScanLoginMobileProcessor(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                hideInnerLoadView();
                switch (msg.what) {
                    case SuningEbuyHandleMessage.SEND_LOGON:
                        // autoLogin is given this same Handler, so its result re-enters this
                        // switch. A later MSG_JUMPACTIVITY resends the request with a new
                        // processor and a new Handler.
                        autoLogin(this);
                        break;
                    case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                        sendScanLoginRequest(uuid);
                        break;
                    case SuningEbuyHandleMessage.MSG_SCAN_LOGON_SUCESS:
                        showAuthorLoginDialog(uuid);
                        break;
                    case SuningEbuyHandleMessage.MSG_SCAN_LOGON_FAIL:
                        // A failure without message text still finishes the activity, just without
                        // a toast.
                        if (msg.obj != null) {
                            displayToast((String) msg.obj);
                        }
                        mActivity.finish();
                        break;
                    case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                        mActivity.finish();
                        break;
                    default:
                        startDefaultPage();
                        mActivity.finish();
                        break;
                }
            }
        });
        // The loading view is shown once the request has been sent. The Handler's first step hides
        // it for any reply.
        processor.sendRequest(uuid);
        displayInnerLoadView();
    }

    /**
     * Hands the uuid to the confirmation screen and finishes the router activity, so going back
     * does not return to it.
     */
    private void showAuthorLoginDialog(String uuid) {
        Intent to = new Intent(mActivity, BarcodeLoginActivity.class);
        to.putExtra("uuid", uuid);
        mActivity.startActivity(to);
        mActivity.finish();
    }

    @Override
    public void startBarRegister(final Intent intent) {
        // The flag is set before the branch, so the same intent and its extras reach startBarLogon
        // on both paths.
        intent.putExtra("toRegister", true);
        // A signed-in user is logged out first. startBarLogon then sees no login and shows the
        // logon view instead of sending the scan request at once.
        if (Login.isLogin()) {
            Login login = new Login(mActivity);
            login.setLogoutListener(new Login.LogoutListener() {

                @Override
                public void onLogoutSuccess() {
                    hideInnerLoadView();
                    // After logout the cart badge is hidden before the logon step runs.
                    hideShopCartNum();
                    startBarLogon(intent);
                }

                @Override
                public void onLogoutFail(Message msg) {
                    hideInnerLoadView();
                    // A failed logout is reported as a network error, and the flow ends without
                    // reaching the logon view.
                    displayToast(R.string.network_neterror);
                    finish();
                }
            });
            login.logout();
            // The loading view goes up after logout starts; both listener callbacks hide it again.
            displayInnerLoadView();
        } else {
            startBarLogon(intent);
        }
    }

    @Override
    protected void startBarcodePay(final Intent intent) {
        // loginId is normally placed in mParam by startBarcodePayNew. An empty or absent value
        // aborts with the parameter-error toast.
        final String loginId = mParam.getString("loginId");
        if (TextUtils.isEmpty(loginId)) {
            displayToast(R.string.app_pagerout_param_error);
            finish();
        } else {
            getUserInfo(new BaseFragmentActivity.UserInvokeListener() {

                @Override
                public void sucess() {
                    UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
                    // The match ignores case, so a loginId of User01 matches a stored logonID of
                    // user01. A match goes straight to payment selection and finishes the router.
                    if (loginId.equalsIgnoreCase(userInfo.logonID)) {
                        goSelectPayMode(intent);
                        finish();
                    } else {
                        // A different account is signed in, so it is logged out and the user must
                        // log in as loginId before paying.
                        Login login = new Login(mActivity);
                        login.setLogoutListener(new Login.LogoutListener() {

                            @Override
                            public void onLogoutSuccess() {
                                hideInnerLoadView();
                                hideShopCartNum();
                                goLogon(intent, loginId);
                            }

                            @Override
                            public void onLogoutFail(Message msg) {
                                hideInnerLoadView();
                                displayToast(R.string.network_neterror);
                                finish();
                            }
                        });
                        login.logout();
                        displayInnerLoadView();
                    }
                }
            });
        }
    }

    /**
     * Shows the login view pre-filled with loginId. After a successful login it reloads user info
     * and checks again that the signed-in account equals loginId before opening payment selection.
     * A different account gets the user-info-error toast.
     */
    private void goLogon(final Intent intent, final String loginId) {
        showLoginView(new Handler() {

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
                        getUserInfo(new BaseFragmentActivity.UserInvokeListener() {

                            @Override
                            public void sucess() {
                                UserInfo user = SuningEBuyApplication.getInstance().mUserInfo;
                                if (loginId.equalsIgnoreCase(user.logonID)) {
                                    goSelectPayMode(intent);
                                } else {
                                    displayToast(R.string.app_pagerout_user_info_error);
                                    finish();
                                }
                            }
                        });
                        break;
                    case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
                        finish();
                        break;

                    default:
                        startDefaultPage();
                        finish();
                        break;
                }
            }
        }, loginId);
    }

    /**
     * Reuses the caller's intent, so its existing extras travel along. orderId and shouldPay are
     * read from mParam as startBarcodePayNew stores them, and order_ship is always
     * hide_order_ship.
     */
    private void goSelectPayMode(Intent intent) {
        intent.setClass(mActivity, SelectPayModeActivity.class);
        intent.putExtra("order_id", mParam.getString("orderId"));
        intent.putExtra("order_ship", "hide_order_ship");
        intent.putExtra("order_price", mParam.getString("shouldPay"));
        mActivity.startActivity(intent);
    }

    /**
     * 搜索/发现/频道首页
     *
     * @param intent
     */
    @Override
    protected void startSearchTab(Intent intent) {
        intent.setClass(mActivity, SearchActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 分类
     *
     * @param intent
     */
    @Override
    protected void startCategory(Intent intent) {
    }

    /**
     * 大转盘
     *
     * @param intent
     */

    @Override
    protected void startLottery(Intent intent) {
        // The page address comes from the shared config's lotteryHome value and is passed under
        // background.
        intent.putExtra("background", SuningEBuyConfig.getInstance().lotteryHome);
        startWebview(intent);
    }

    /**
     * 足迹
     *
     * @param intent
     */
    @Override
    protected void startScanHistory(Intent intent) {
        intent.setClass(mActivity, BrowseHistoryActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 应用商店
     *
     * @param intent
     */
    @Override
    protected void startAppStore(Intent intent) {
        // The incoming intent is ignored; only mActivity is passed to the store utility.
        AppStoreUtils.startAppStore(mActivity);
    }

    /**
     * 本地生活
     *
     * @param intent
     */
    @Override
    protected void startNativeLive(Intent intent) {
        // The title comes from a string resource, and the fixed address is passed under
        // background, the key the other web-view handlers here also use.
        intent.putExtra("activityName", StringUtil.getString(R.string.app_pagerout_local_life));
        intent.putExtra("background", "http://sm.manzuo.com");
        startWebview(intent);
    }

    /**
     * 我的苏宁易购
     *
     * @param intent
     */
    @Override
    protected void startMyEBuy(Intent intent) {
        // If the home screen has registered its content callback, onShow switches it in place.
        // Otherwise startHome launches it with the same value 2 and an empty argument.
        HomeMenuActivity.ShowHomeContent showhome = SuningEBuyApplication.getInstance().getShowhome();
        if (showhome != null) {
            showhome.onShow(2, false, "");
        } else {
            startHome(2, "");
        }
    }

    /**
     * 全部订单
     *
     * @param intent
     */
    @Override
    protected void startAllOrders(Intent intent) {
        // currentTab 0 selects the list tab; startOrderWaitPay uses 1 and startOrderWaitReceipt
        // uses 2 with the same screen.
        intent.putExtra("currentTab", 0);
        intent.setClass(mActivity, MyOrderListActivity.class);
        logonRedirect(intent);
    }

    /**
     * 搜索
     *
     * @param intent
     */
    @Override
    protected void startSearch(Intent intent) {
        intent.setClass(mActivity, MixSearchActivitys.class);
        // keyword becomes an empty string when mParam has no such key. cf and ci are copied as
        // they are.
        intent.putExtra("keyword", mParam.containsKey("keyword") ? mParam.getString("keyword") : "");
        intent.putExtra("catalogId", mParam.getString(""));
        intent.putExtra("categoryCf", mParam.getString("cf"));
        intent.putExtra("categoryCi", mParam.getString("ci"));
        intent.putExtra("categoryName", mParam.getString(""));
        mActivity.startActivity(intent);
    }

    /**
     * 购物车
     *
     * @param intent
     */
    @Override
    protected void startShopCart(Intent intent) {
        intent.setClass(mActivity, ShoppingCartActivity.class);
        logonRedirect(intent);
    }

    /**
     * 我的收藏
     *
     * @param intent
     */
    @Override
    protected void startFavorite(Intent intent) {
        intent.setClass(mActivity, MyFavoriteActivity.class);
        // from is fixed to route so the favorites screen receives where it was opened from.
        intent.putExtra("from", "route");
        logonRedirect(intent);
    }


    /**
     * 物流
     *
     * @param intent
     */
    @Override
    protected void startLogistics(Intent intent) {
        intent.setClass(mActivity, LogisticsActivity.class);
        logonRedirect(intent);
    }

    /**
     * 手机充值
     *
     * @param intent
     */
    @Override
    protected void startPhoneRecharge(DLIntent intent) {
        // Only the plugin package is set here, not the plugin class that startRecharge also sets.
        // The apk file name is passed to startPluginActivity.
        intent.setPluginPackage("com.mivaro.mobile.ebuy.virtualgoods");
        LogX.e("", "intent.getPluginPackage()" + intent.getPluginPackage());
        startPluginActivity(intent, "libcom_suning_ebuy_virtualgoods.apk");
    }

    /**
     * 本地生活详情
     *
     * @param intent
     */

    @Override
    protected void startNativeLiveDetail(Intent intent) {
        //预留
        startDefaultPage();
    }

    /**
     * 积分游乐场
     *
     * @param intent
     */

    @Override
    protected void startIntegralGame(Intent intent) {
        intent.setClass(mActivity, IntegralGamesActivity.class);
        mActivity.startActivity(intent);
    }

    /**
     * 声音收听跳转
     *
     * @param intent
     */
    @Override
    protected void startVoiceListen(Intent intent) {
        //预留跳转
    }

    /**
     * 频道跳转
     *
     * @param intent
     */
    @Override
    protected void startPromotion(Intent intent) {
        // With no mAdId there is no module to show, so home opens. Otherwise mAdId becomes
        // moduleId, and CLEAR_TOP closes any activities above an existing list instance in the
        // task.
        if (TextUtils.isEmpty(mAdId)) {
            startHome();
        } else {
            intent.setClass(mActivity, NewGoodsListActivity.class);
            intent.putExtra("moduleId", mAdId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 商品详情
     *
     * @param intent
     */

    @Override
    protected void startGoodDetail(Intent intent) {
        // Unlike startPromotion, an empty mAdId falls back to the default page rather than home.
        if (TextUtils.isEmpty(mAdId)) {
            startDefaultPage();
        } else {
            startProduct(intent);
        }
    }

    /**
     * Splits mAdId at its first underscore into a product id and an optional shop code, then opens
     * the detail screen. mAdId keeps only the product part afterwards.
     */
    private void startProduct(Intent intent) {
        String shopCode = null;
        if (!TextUtils.isEmpty(mAdId)) {
            if (mAdId.contains("_")) {
                // Only the first underscore counts: 123_456 gives productId 123 and shopCode 456,
                // while 1_2_3 gives 1 and shopCode 2_3. Without an underscore, shopCode stays
                // unset.
                shopCode = mAdId.substring(mAdId.indexOf("_") + 1);
                mAdId = mAdId.substring(0, mAdId.indexOf("_"));
            }
        }
        intent.setClass(mActivity, CargoDetailActivity.class);
        intent.putExtra("productId", mAdId);
        if (shopCode != null)
            intent.putExtra("shopCode", shopCode);
        // pagetype carries the destination code that route received.
        intent.putExtra("pagetype", mAdTypeCode);
        // A caller can keep the existing back stack by setting isNeedClearTop to false. When the
        // extra is missing the default is true, so CLEAR_TOP is applied.
        boolean isNeedClearTop = intent.getBooleanExtra("isNeedClearTop", true);
        if (isNeedClearTop) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        mActivity.startActivity(intent);
    }

    /**
     * 跳转个性化特殊页面
     *
     * @param intent
     */
    @Override
    protected void startWebView(Intent intent) {
        // mAdId is passed through unchanged as the background value; an empty one sends the user
        // home.
        if (TextUtils.isEmpty(mAdId)) {
            startHome();
        } else {
            intent.putExtra("background", mAdId);
            startWebview(intent);
        }
    }

    @Override
    protected void startThemeResult(Intent intent) {

        // splitParam returns null only for an empty mAdId. A non-null result always holds at least
        // one element, so strs[0] is read without a size check.
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            HomeMenuActivity.ShowHomeContent showhome = SuningEBuyApplication.getInstance().getShowhome();
            if (showhome != null) {
                // Same pattern as startMyEBuy with value 3, passing the first field as the
                // argument.
                showhome.onShow(3, false, strs[0]);
            } else {
                startHome(3, strs[0]);
            }
        }
    }

    @Override
    protected void startCategoryResult(Intent intent) {

        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            HomeMenuActivity.ShowHomeContent showhome = SuningEBuyApplication.getInstance().getShowhome();
            if (showhome != null) {
                // Same pattern with value 4 and the first field as the argument.
                showhome.onShow(4, false, strs[0]);
            } else {
                startHome(4, strs[0]);
            }
        }
    }

    @Override
    protected void startRecharge(final DLIntent intent) {
        // The loading view stays up while transfTempToPluginIfExist runs. The plugin activity is
        // started only from transfOver, which hides the view after launching it.
        displayInnerLoadView();
        PluginVGUpgradeBean pluginVGUpgradeBean = new PluginVGUpgradeBean(mActivity);
        PluginVersionUpdateControl pluginVersionUpdateControl = new PluginVersionUpdateControl(mActivity, pluginVGUpgradeBean);
        pluginVersionUpdateControl.transfTempToPluginIfExist(new PluginVersionUpdateControl.ITransfPluginTempListener() {
            @Override
            public void transfOver() {
                // mAdId is parsed inside the callback. rechargeType is set only when mAdId is
                // non-empty and then holds its first field.
                String[] strs = splitParam();
                if (strs != null) {
                    intent.putExtra("rechargeType", strs[0]);
                }
                intent.setPluginPackage("com.mivaro.mobile.ebuy.virtualgoods");
                intent.setPluginClass(".ui.RechargeCenterActivity");
                startPluginActivity(intent, "libcom_suning_ebuy_virtualgoods.apk");
                hideInnerLoadView();
            }
        });
    }

    /**
     * 消息中心
     *
     * @param intent
     */
    @Override
    protected void startNews(Intent intent) {
        startActivity(NoticeListActivity.class, intent);
    }

    /**
     * 附近的店
     *
     * @param intent
     */
    @Override
    protected void startSuningNear(Intent intent) {
        startActivity(StoreHomeActivity.class, intent);
    }

    /**
     * 店铺首页
     *
     * @param intent
     */
    @Override
    protected void startShopHome(Intent intent) {
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            // A 10-character code loses its first two characters, and anything shorter than 9 gets
            // two leading zeros. For example, 1234567890 becomes 34567890 and then 0034567890, and
            // 1234567 becomes 001234567.
            if (strs[0] != null && strs[0].length() == 10) {
                strs[0] = strs[0].substring(2);
            }
            if (strs[0].length() < 9) {
                strs[0] = "00" + strs[0];
            }

            // The normalised code is joined between the configured shop URL prefix and a
            // .html?client=app suffix.
            intent.putExtra("background", SuningEBuyConfig.getInstance().cshopUrlSit + strs[0] + ".html?client=app");
            startWebview(intent);
        }
    }

    /**
     * 商品详情
     *
     * @param intent
     */
    @Override
    protected void startProductDetail(Intent intent) {
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            // Fields are optional by position: P gives only productCode, P_S adds shopCode, and
            // further fields are ignored.
            int size = strs.length;

            if (size > 0) {
                intent.putExtra("productCode", strs[0]);
            }

            if (size > 1) {
                intent.putExtra("shopCode", strs[1]);
            }

            intent.setClass(mActivity, CargoDetailActivity.class);
            boolean isNeedClearTop = intent.getBooleanExtra("isNeedClearTop", true);
            if (isNeedClearTop) {
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected void startQuickBuyDetail(Intent intent) {
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            intent.setClass(mActivity, CargoDetailActivity.class);
            int size = strs.length;
            // isRush is set on every accepted request.
            intent.putExtra("isRush", true);
            if (size > 0) {
                intent.putExtra("productCode", strs[0]);
            }
            // Exactly three or four fields are accepted. P_X_V gives productCode P, an empty
            // shopCode, xgrppu_id X and wapViewType V. P_S_X_V adds shopCode S.
            if (size == 3) {
                intent.putExtra("shopCode", "");
                intent.putExtra("xgrppu_id", strs[1]);
                intent.putExtra("wapViewType", strs[2]);
            } else if (size == 4) {
                intent.putExtra("shopCode", strs[1]);
                intent.putExtra("xgrppu_id", strs[2]);
                intent.putExtra("wapViewType", strs[3]);
            } else {
                // Any other count opens home and returns before the detail screen starts, although
                // some extras were already written.
                startHome();
                return;
            }
            intent.setClass(mActivity, CargoDetailActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(intent);
        }
    }

    @Override
    protected void startBarcodePayNew(Intent intent) {
        // Fields are stored by position into mParam as loginId, orderId and shouldPay, which
        // startBarcodePay and goSelectPayMode then read. With fewer fields the later keys keep
        // whatever mParam already held.
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            int size = strs.length;
            if (size > 0) {
                mParam.putString("loginId", strs[0]);
            }
            if (size > 1) {
                mParam.putString("orderId", strs[1]);
            }
            if (size > 2) {
                mParam.putString("shouldPay", strs[2]);
            }
            startBarcodePay(intent);
        }
    }

    @Override
    protected void startSignin(Intent intent) {
        startActivity(SigninMainActivity.class, intent);
    }

    /**
     * 搜索结果页
     *
     * @param intent
     */
    @Override
    protected void startSearchResult(Intent intent) {

        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            int size = strs.length;
            if (size > 0) {
                // The first field becomes the search keyword; the results screen opens even if it
                // is empty.
                intent.putExtra("keyword", strs[0]);
            }
            startActivity(MixSearchActivitys.class, intent);
        }
    }

    /**
     * 易付宝
     *
     * @param intent
     */
    @Override
    protected void startMyYFB(final Intent intent) {
        // User info is refreshed first because checkActivate reads its status fields from the
        // application's current user.
        getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
            @Override
            public void sucess() {
                // Only a 0 result, from an eppActiveStat of 0, goes to activation. Both 1 and -1
                // continue to toYFB, -1 after its error toast.
                if (checkActivate() == 0) {
                    gotoActivate(YfbBalanceActivity.class.getSimpleName(), intent);
                } else {
                    toYFB(intent);
                }
            }
        });

    }

    private void toYFB(final Intent intent) {

        // The switch value defaults to an empty string and is trimmed before parsing.
        String str = SwitchManager.getInstance(SuningEBuyApplication.getInstance()).getSwitchValue(
                "OnlinePayment_aswitchDetail", "").trim();

        // Entries are separated by the literal <br /> markup. isShowEppWap starts at 0, so the
        // native screen is chosen unless a matching entry says otherwise.
        String[] onlinePayControl = str.split("<br />");
        String isShowEppWap = "0";
        try {
            for (String tmp : onlinePayControl) {
                if (!TextUtils.isEmpty(tmp)) {
                    tmp = tmp.trim();
                    if (tmp.contains("EppWap")) {
                        String[] temp = tmp.split("\\|");
                        // In an entry shaped like name|a,1, the text after | is split on commas
                        // and the second item, here 1, is taken. The first entry that yields a
                        // value ends the scan.
                        if (!TextUtils.isEmpty(temp[1]) && !TextUtils.isEmpty(temp[1].split(",")[1])) {
                            isShowEppWap = temp[1].split(",")[1];
                            break;
                        }
                    }
                }
            }
        } catch (ArrayIndexOutOfBoundsException e) {
            LogX.e(this, e.getMessage());
        }
        LogX.i(this, "isShowEppWap===========>" + isShowEppWap);
        UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
        // The web page opens only when the switch value is 1 and the user's eppActiveStat is also
        // 1. Otherwise the balance screen opens with the user's party name.
        if ("1".equals(isShowEppWap) && "1".equals(userInfo.eppActiveStat)) {
            SuningEBuyConfig ebuyConfig = SuningEBuyConfig.getInstance();
            StringBuilder urlSB = new StringBuilder();
            // The target URL is URL-encoded so it travels as a single query parameter of the
            // trustLogin address.
            urlSB.append(ebuyConfig.mHttpsPassPortPrefix).append("trustLogin?sysCode=epp&targetUrl=").append(URLEncoder.encode(ebuyConfig.wapMyEppUrl)).append("&mode=restrict&cancelOptimize=true");
            intent.putExtra("background", urlSB.toString());
            intent.putExtra("activityName", mActivity.getResources().getString(R.string.act_myebuy_myepp_title));
            startWebview(intent);

        } else {
            intent.putExtra("name", userInfo.partyName);
            startActivity(YfbBalanceActivity.class, intent);
        }
    }

    /**
     * 积分
     *
     * @param intent
     */
    @Override
    protected void startMyIntegral(final Intent intent) {
        getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
            @Override
            public void sucess() {
                // User info is loaded before the balance screen opens, as in startMyYFB.
                startActivity(IntegralBalanceActivity.class, intent);
            }
        });
    }

    /**
     * 检查易付宝和手机号码激活状态
     */
    private int checkActivate() {
        UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
        String eppStatus = userInfo.eppActiveStat;
        String isBindMobile = userInfo.mobileNumStat;
        int result;
        // Returns 0 when eppActiveStat is 0, and 1 when it is 1 or 2, both only if mobileNumStat
        // is 0 or 1. Any other combination, such as eppActiveStat 3 or a null mobile status, shows
        // the status-error toast and returns -1.
        if (("0".equals(eppStatus) || "1".equals(eppStatus) || "2".equals(eppStatus))
                && ("0".equals(isBindMobile) || "1".equals(isBindMobile))) {
            result = "0".equals(eppStatus) ? 0 : 1;

        } else {
            displayToast(R.string.yfb_status_error);
            result = -1;
        }

        return result;
    }

    /**
     * 跳入激活页
     */
    private void gotoActivate(String turnToName, Intent intent) {

        UserInfo userInfo = SuningEBuyApplication.getInstance().mUserInfo;
        String emailStatus = userInfo.bindEmailVerifyStat;
        String logonIdType;
        String logonId = userInfo.logonID;
        // logonIdType is 0 for an ID containing @ and 1 otherwise.
        boolean isEmail = logonId.contains("@");
        logonIdType = isEmail ? "0" : "1";
        // An @ login whose bindEmailVerifyStat is 0 only gets the check-email toast, and no
        // activation screen opens.
        if (logonId != null && isEmail && "0".equals(emailStatus)) {

            displayToast(R.string.check_email);
        } else {
            // turnToName tells the activation screen which screen was requested; startMyYFB passes
            // the balance activity's simple name.
            intent.putExtra("turnToName", turnToName);
            intent.putExtra("name", userInfo.partyName);
            intent.putExtra("mobile", userInfo.mobileNum);
            intent.putExtra("isBindMobile", userInfo.mobileNumStat);
            intent.putExtra("logonIdType", logonIdType);
            startActivity(YfbActivateActivity.class, intent);
        }
    }


    /**
     * 我的优惠券
     *
     * @param intent
     */
    @Override
    protected void startMyTicketDiscount(Intent intent) {
        // ticketType 1 selects this list; startMyTicketCash passes 0 to the same screen.
        intent.putExtra("ticketType", 1);
        intent.setClass(mActivity, MyebuyTicketActivity.class);
        logonRedirect(intent);
    }

    /**
     * 我的现金券
     *
     * @param intent
     */
    @Override
    protected void startMyTicketCash(Intent intent) {
        intent.putExtra("ticketType", 0);
        // Unlike the discount variant, this goes through the startActivity helper instead of
        // logonRedirect.
        startActivity(MyebuyTicketActivity.class, intent);
    }

    /**
     * 电子会员卡
     *
     * @param intent
     */
    @Override
    protected void startMembershipCard(Intent intent) {
        startActivity(ElectronicCardActivity.class, intent);
    }

    @Override
    protected void startOrderWaitPay(Intent intent) {
        intent.putExtra("currentTab", 1);
        intent.setClass(mActivity, MyOrderListActivity.class);
        logonRedirect(intent);
    }

    @Override
    protected void startOrderDetail(Intent intent) {
        // Up to three positional fields map to orderId, supplierCode and orderState. O_S gives the
        // first two.
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            if (strs.length > 0) {
                intent.putExtra("orderId", strs[0]);
            }
            if (strs.length > 1) {
                intent.putExtra("supplierCode", strs[1]);
            }
            if (strs.length > 2) {
                intent.putExtra("orderState", strs[2]);
            }
            startActivity(MyOrderDetailActivity.class, intent);
        }
    }

    /**
     * 待收货
     *
     * @param intent
     */
    @Override
    protected void startOrderWaitReceipt(Intent intent) {
        intent.putExtra("currentTab", 2);
        intent.setClass(mActivity, MyOrderListActivity.class);
        logonRedirect(intent);
    }

    @Override
    protected void startLogisticsDetail(Intent intent) {
        // Uses splitParam2, so fields are separated by * and may contain underscores. Up to eight
        // positional fields are copied, and empty ones are skipped: A*B**D sets omsOrderItemId A,
        // omsOrderId B and orderId D, but no orderItemId.
        final String[] strs = splitParam2();
        if (strs == null) {
            startHome();
        } else {
            int size = strs.length;
            if (size > 0 && !TextUtils.isEmpty(strs[0])) {
                intent.putExtra("omsOrderItemId", strs[0]);
            }
            if (size > 1 && !TextUtils.isEmpty(strs[1])) {
                intent.putExtra("omsOrderId", strs[1]);
            }
            if (size > 2 && !TextUtils.isEmpty(strs[2])) {
                intent.putExtra("orderItemId", strs[2]);
            }
            if (size > 3 && !TextUtils.isEmpty(strs[3])) {
                intent.putExtra("orderId", strs[3]);
            }
            if (size > 4 && !TextUtils.isEmpty(strs[4])) {
                intent.putExtra("sapOrderNo", strs[4]);
            }
            if (size > 5 && !TextUtils.isEmpty(strs[5])) {
                intent.putExtra("productCode", strs[5]);
            }
            if (size > 6 && !TextUtils.isEmpty(strs[6])) {
                intent.putExtra("productName", strs[6]);
            }
            if (size > 7 && !TextUtils.isEmpty(strs[7])) {
                intent.putExtra("supplierCode", strs[7]);
            }
            // queryType and isStore are fixed for every request from this route.
            intent.putExtra("queryType", true);
            intent.putExtra("isStore", (false));
            startActivity(MyLogisticsDetailActivity.class, intent);
        }
    }

    @Override
    protected void startOrderWaitEvaluate(Intent intent) {

    }

    /**
     * 待发布晒单
     *
     * @param intent 参数依次为 {orderId}_{orderItemId}_{productCode}_{orderTime}_{productName}_{productId}_{supplierName}
     */
    @Override
    protected void startOrderPulish(Intent intent) {
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            // Each field is optional; only as many extras are set as the split produced.
            int size = strs.length;
            if (size > 0) {
                intent.putExtra("orderId", strs[0]);
            }
            if (size > 1) {
                intent.putExtra("orderItemId", strs[1]);
            }
            if (size > 2) {
                intent.putExtra("productCode", strs[2]);
            }
            if (size > 3) {
                intent.putExtra("orderTime", strs[3]);
            }
            if (size > 4) {
                intent.putExtra("productName", strs[4]);
            }
            if (size > 5) {
                intent.putExtra("productId", strs[5]);
            }
            if (size > 6) {
                intent.putExtra("supplierName", strs[6]);
            }
            startActivity(GoodsEvaluateActivitys.class, intent);

        }
    }

    /**
     * 待评价
     *
     * @param intent 参数依次为 {orderId}_{orderItemId}_{productCode}_{orderTime}_{productName}_{supplierName}
     */
    @Override
    protected void startOrderEvaluate(Intent intent) {
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            // Unlike startOrderPulish there is no productId field, so supplierName is read from
            // index 5 instead of 6.
            int size = strs.length;
            if (size > 0) {
                intent.putExtra("orderId", strs[0]);
            }
            if (size > 1) {
                intent.putExtra("orderItemId", strs[1]);
            }
            if (size > 2) {
                intent.putExtra("productCode", strs[2]);
            }
            if (size > 3) {
                intent.putExtra("orderTime", strs[3]);
            }
            if (size > 4) {
                intent.putExtra("productName", strs[4]);
            }
            if (size > 5) {
                intent.putExtra("supplierName", strs[5]);
            }
            startActivity(GoodsEvaluateActivitys.class, intent);

        }
    }

    /**
     * 退货管理
     *
     * @param intent
     */
    @Override
    protected void startOrderReturning(Intent intent) {
        intent.setClass(mActivity, QueryReturnedGoodsActivity.class);
        logonRedirect(intent);
    }

    /**
     * 邀请好友
     *
     * @param intent
     */
    @Override
    protected void startCPA(Intent intent) {
        startActivity(InviteFriendActivity.class, intent);
    }

    /**
     * 推荐有奖
     *
     * @param intent
     */
    @Override
    protected void startCPASReward(Intent intent) {
        // Opens the same invite screen as startCPA.
        startActivity(InviteFriendActivity.class, intent);
    }

    /**
     * 地址管理
     *
     * @param intent
     */
    @Override
    protected void startAddressManager(Intent intent) {
        intent.setClass(mActivity, AddressManagerActivity.class);
        logonRedirect(intent);
    }

    /**
     * 用户反馈
     *
     * @param intent
     */
    @Override
    protected void startUserFeedback(Intent intent) {
        intent.setClass(mActivity, UserFeedbackManageActivity.class);
        logonRedirect(intent);
    }

    /**
     * 版本升级
     *
     * @param intent
     */
    @Override
    protected void startUpgrade(Intent intent) {
        startActivity(VersionUpdateActivity.class, intent);
    }

    @Override
    protected void startShakeGame(Intent intent) {
    }

    @Override
    protected void startShakeGameIntegral(Intent intent) {
    }


    /**
     * Splits mAdId on underscores into trimmed fields, keeping empty fields, including a trailing
     * one. mAdId is rewritten in place with the padding added here, so later reads see the padded
     * form. Returns null for an empty mAdId.
     */
    private String[] splitParam() {
        String[] strs = null;
        if (!TextUtils.isEmpty(mAdId)) {
            // Two passes are needed because one replace skips overlapping runs. a___b becomes a_
            // __b after the first pass and a_ _ _b after the second, which splits into a, blank,
            // blank, b.
            mAdId = mAdId.replace("__", "_ _");
            mAdId = mAdId.replace("__", "_ _");

            // String.split drops trailing empty strings, so a_ is padded to a_ _ and splits into a
            // and a blank, keeping two fields. The padding also means the result is never an empty
            // array.
            if (mAdId.endsWith("_")) {
                mAdId += " _";
            }
            strs = mAdId.split("_");
            int size = strs.length;
            for (int i = 0; i < size; i++) {
                // Trimming turns the inserted spaces back into empty fields and removes stray
                // spaces around real values.
                strs[i] = strs[i].trim();
            }
        }
        return strs;
    }

    /**
     * Same parsing as splitParam but with * as the separator, for arguments whose values may
     * contain underscores.
     */
    private String[] splitParam2() {
        String[] strs = null;
        if (!TextUtils.isEmpty(mAdId)) {
            // One pass is enough here: a***b becomes a* **b, and String.split still keeps the
            // interior empty field, so after trimming it gives a, empty, empty, b.
            mAdId = mAdId.replace("**", "* *");

            // The trailing padding keeps the final empty field, so x* yields x and an empty
            // string.
            if (mAdId.endsWith("*")) {
                mAdId += " *";
            }
            strs = mAdId.split("\\*");
            int size = strs.length;
            for (int i = 0; i < size; i++) {
                strs[i] = strs[i].trim();
            }
        }
        return strs;
    }

    /**
     * 联版特殊
     *
     * @param intent
     */
    @Override
    protected void startUionSpecial(Intent intent) {
        // mAdId becomes advertisementId; an empty one sends the user home instead.
        if (TextUtils.isEmpty(mAdId)) {
            startHome();
        } else {
            intent.setClass(mActivity, NewAdvertisingManagerActivity.class);
            intent.putExtra("advertisementId", mAdId);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(intent);
        }
    }

    /**
     * 设置
     *
     * @param intent
     */
    @Override
    protected void startSetting(Intent intent) {
        intent.setClass(mActivity, SettingActivity.class);
        logonRedirect(intent);
    }

    /**
     * 登录
     *
     * @param intent
     */
    @Override
    protected void startLogon(Intent intent) {
        startActivity(LogonActivity.class, intent);
    }

    /**
     * 注册
     *
     * @param intent
     */
    @Override
    protected void startRegister(Intent intent) {
        // Sets the same toRegister flag as startBarRegister, so the logon screen opens on
        // registration.
        intent.putExtra("toRegister", true);
        startActivity(LogonActivity.class, intent);
    }

    /**
     * 门店活动列表
     *
     * @param intent
     */
    @Override
    protected void startStoreActivity(Intent intent) {
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            // The first field is the cityId; an empty mAdId opens home instead.
            intent.putExtra("cityId", strs[0]);
            startActivity(ActiveListActivity.class, intent);
        }
    }

    /**
     * 我的预约
     *
     * @param intent
     */
    @Override
    protected void startMyAppoint(Intent intent) {
        // The appointment screen opens even with no mAdId; select_index is set only when mAdId is
        // non-empty.
        final String[] strs = splitParam();
        if (strs != null) {
            intent.putExtra("select_index", strs[0]);
        }
        startActivity(MyAppointActivity.class, intent);
    }

    /**
     * 绑定积分卡
     *
     * @param intent
     */
    @Override
    protected void startBindCard(Intent intent) {
        final String[] strs = splitParam();
        if (strs == null) {
            startHome();
        } else {
            // The first field is handed over as phoneNo.
            intent.putExtra("phoneNo", strs[0]);
            startActivity(BindCardActivity.class, intent);
        }
    }

    /**
     * 浏览历史
     *
     * @param intent
     */
    @Override
    protected void startBroswerHistory(Intent intent) {
        intent.setClass(mActivity, BrowseHistoryActivity.class);
        logonRedirect(intent);
    }

    /**
     * 路由到指定页面
     *
     * @param source     - 路由来源入口
     * @param adTypeCode - 路由目的地
     * @param adId       - 目的地参数
     * @param params     - 自定义参数
     */
    @Override
    public void route(int source, int adTypeCode, String adId, Bundle params) {
        // All four fields are stored before any handler runs, because the handlers read mAdId,
        // mParam and mAdTypeCode rather than taking arguments.
        this.mSource = source;
        this.mAdTypeCode = adTypeCode;
        this.mAdId = adId;
        this.mParam = params;
        //启用新的路由功能
        boolean isUsedUp = pageSkipNew(mAdTypeCode);
        // When pageSkipNew returns false, the default page opens so the route still ends on a
        // screen.
        if (!isUsedUp) {
            startDefaultPage();
        }
    }

    public void startHomeActivity(Intent intent, int actionId, String pageCode) {
    }

}
