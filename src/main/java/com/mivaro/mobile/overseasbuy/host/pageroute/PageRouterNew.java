/*
 * Adds id-based routing on top of PageRouter. pageSkipNew builds one DLIntent carrying the source
 * and the cleaned route parameters, then dispatches it by page id to an abstract start method. It
 * wraps login-gated pages in pageSkipPrivate and closes the host through finish when the id is
 * recognised. skipShowPage launches a page in the show plugin after the transfer callback from
 * PluginVersionUpdateControl. The abstract methods are the per-page navigation that concrete
 * routers provide.
 */
package com.mivaro.mobile.overseasbuy.host.pageroute;

import android.content.Intent;

import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.host.version.plugin.PluginVersionUpdateControl;
import com.mivaro.mobile.overseasbuy.host.version.plugin.bean.PluginSHUpgradeBean;

public abstract class PageRouterNew extends PageRouter {

    public PageRouterNew(BaseFragmentActivity activity) {
        super(activity);
    }

    /**
     * Returns true when pageId matches a case and false otherwise, so the caller can try another
     * route; for example PAGE_FAVORITE returns true even when the page will open only after login.
     */
    protected boolean pageSkipNew(int pageId) {
        boolean routeHandled = true;

        DLIntent intent = new DLIntent();
        // Every target receives the router's source under the key source.
        intent.putExtra("source", mSource);
        if (mParam != null) {
            //把无用的AD参数去掉。
            mParam.remove(PageConstants.AD_TYPE_CODE);
            mParam.remove(PageConstants.AD_ID);
            intent.putExtras(mParam);
        }

        // Every id in PageConstants has a case here; PAGE_HOME opens the theme result page rather
        // than calling startHome.
        switch (pageId) {

            case PageConstants.PAGE_ADDRESS_MANAGER:
                startAddressManager(intent);
                break;

            case PageConstants.PAGE_CATEGORY:
                startCategoryResult(intent);
                break;

            case PageConstants.PAGE_HOME:
                startThemeResult(intent);
                break;

            case PageConstants.PAGE_MYTICKET_DISCOUNT:
                // Login-gated: pageSkipPrivate calls invoke at once when logged in, or later from
                // the logon handler; the invoke parameter shadows the outer intent but receives
                // that same object.
                pageSkipPrivate(new PrivateInvoke() {
                    @Override
                    public void invoke(Intent intent) {
                        startMyTicketDiscount(intent);
                    }
                }, intent);
                break;

            case PageConstants.PAGE_GOOD_DETAIL:
                startProductDetail(intent);
                break;

            case PageConstants.PAGE_FAVORITE:
                pageSkipPrivate(new PrivateInvoke() {
                    @Override
                    public void invoke(Intent intent) {
                        startFavorite(intent);
                    }
                }, intent);
                break;

            case PageConstants.PAGE_ORDER_ALL:
                pageSkipPrivate(new PrivateInvoke() {
                    @Override
                    public void invoke(Intent intent) {
                        startAllOrders(intent);
                    }
                }, intent);
                break;

            case PageConstants.PAGE_ORDER_DETAIL:
                pageSkipPrivate(new PrivateInvoke() {
                    @Override
                    public void invoke(Intent intent) {
                        startOrderDetail(intent);
                    }
                }, intent);
                break;

            case PageConstants.PAGE_ORDER_RETURNING:
                pageSkipPrivate(new PrivateInvoke() {
                    @Override
                    public void invoke(Intent intent) {
                        startOrderReturning(intent);
                    }
                }, intent);
                break;

            case PageConstants.PAGE_ORDER_WAIT_PAY:
                pageSkipPrivate(new PrivateInvoke() {
                    @Override
                    public void invoke(Intent intent) {
                        startOrderWaitPay(intent);
                    }
                }, intent);
                break;

            case PageConstants.PAGE_ORDER_WAIT_RECEIPT:
                pageSkipPrivate(new PrivateInvoke() {
                    @Override
                    public void invoke(Intent intent) {
                        startOrderWaitReceipt(intent);
                    }
                }, intent);
                break;

            case PageConstants.PAGE_LOGISTICS_DETAIL:
                pageSkipPrivate(new PrivateInvoke() {
                    @Override
                    public void invoke(Intent intent) {
                        startLogisticsDetail(intent);
                    }
                }, intent);
                break;

            // These remaining cases open without the pageSkipPrivate login check.
            case PageConstants.PAGE_USER_FEEDBACK:
                startUserFeedback(intent);
                break;

            case PageConstants.PAGE_SHOPPINGCART:
                startShopCart(intent);
                break;

            case PageConstants.PAGE_UPGRADE:
                startUpgrade(intent);
                break;

            case PageConstants.PAGE_SETTING:
                startSetting(intent);
                break;

            case PageConstants.PAGE_MYEBUY:
                startMyEBuy(intent);
                break;

            case PageConstants.PAGE_LOGON:
                startLogon(intent);
                break;

            case PageConstants.PAGE_REGISTER:
                startRegister(intent);
                break;

            case PageConstants.PAGE_BROSWER_HISTORY:
                startBroswerHistory(intent);
                break;

            default:
                // Unknown ids skip finish, so the host stays open.
                routeHandled = false;
                break;
        }

        if (routeHandled) {
            // finish runs as soon as dispatch returns, including for login-gated pages still
            // waiting on login, so for WAP, DM or PUSH sources the host closes before the target
            // opens.
            finish();
        }

        return routeHandled;
    }

    /**
     * 在插件准备好后启动show插件中的页面。
     */
    private void skipShowPage(final DLIntent intent, int type) {
        // A fresh update control is built from the host activity on each call.
        PluginSHUpgradeBean bean = new PluginSHUpgradeBean(mActivity);
        final PluginVersionUpdateControl control = new PluginVersionUpdateControl(
                mActivity, bean);

        // The plugin package is fixed here, so callers set only the plugin class.
        intent.setPluginPackage("com.mivaro.mobile.ebuy.show");

        // Without a plugin class nothing happens and no loading view is shown.
        if (intent.getPluginClass() != null) {
            displayInnerLoadView();
            // The loading view stays up until the transfer callback fires; the launch and the hide
            // both happen inside it, so if transfOver is never called the view is not hidden.
            control.transfTempToPluginIfExist(new PluginVersionUpdateControl.ITransfPluginTempListener() {
                @Override
                public void transfOver() {
                    // The apk file name passed to the host's launchPlugin is fixed here, alongside
                    // the package name.
                    startPluginActivity(intent, "libcom_suning_ebuy_show.apk");
                    hideInnerLoadView();
                }
            });
        }
    }

    /**
     * Thin wrappers that let subclasses reach the host's home navigation; the two-argument form
     * passes a page id and code through unchanged.
     */
    protected void startHome() {
        startHomeActivity();
    }

    protected void startHome(int pageId, String pageCode) {
        startHomeActivity(pageId, pageCode);
    }

    /**
     * Each abstract method opens one target; when reached from pageSkipNew, it receives the intent
     * built there with the source extra and the forwarded parameters.
     */
    protected abstract void startAddressManager(Intent intent);

    protected abstract void startBindCard(Intent intent);

    protected abstract void startOrderPulish(Intent intent);

    protected abstract void startOrderEvaluate(Intent intent);

    protected abstract void startNews(Intent intent);

    protected abstract void startLogon(Intent intent);

    protected abstract void startRegister(Intent intent);

    protected abstract void startWebView(Intent intent);

    protected abstract void startUpgrade(Intent intent);

    /**
     * Takes a DLIntent, not a plain Intent.
     */
    protected abstract void startRecharge(DLIntent intent);

    protected abstract void startProductDetail(Intent intent);

    protected abstract void startCategoryResult(Intent intent);

    protected abstract void startThemeResult(Intent intent);

    protected abstract void startUserFeedback(Intent intent);

    protected abstract void startOrderWaitReceipt(Intent intent);


    protected abstract void startMyYFB(Intent intent);

    protected abstract void startMyIntegral(Intent intent);

    protected abstract void startMyAppoint(Intent intent);

    protected abstract void startMyTicketCash(Intent intent);

    protected abstract void startMyTicketDiscount(Intent intent);

    protected abstract void startBroswerHistory(Intent intent);

    protected abstract void startSetting(Intent intent);

    protected abstract void startShopHome(Intent intent);

    protected abstract void startPromotion(Intent intent);

    protected abstract void startSearchResult(Intent intent);

    protected abstract void startQuickBuyDetail(Intent intent);

    protected abstract void startLogisticsDetail(Intent intent);

    protected abstract void startCPA(Intent intent);
    protected abstract void startCPASReward(Intent intent);

    protected abstract void startBarcodePayNew(Intent intent);

    protected abstract void startMembershipCard(Intent intent);

    protected abstract void startSuningNear(Intent intent);

    protected abstract void startStoreActivity(Intent intent);

    protected abstract void startOrderDetail(Intent intent);

    protected abstract void startOrderReturning(Intent intent);

    protected abstract void startUionSpecial(Intent intent);

    protected abstract void startOrderWaitPay(Intent intent);

    protected abstract void startOrderWaitEvaluate(Intent intent);

    protected abstract void startShakeGame(Intent intent);

    protected abstract void startShakeGameIntegral(Intent intent);

    protected abstract void startSignin(Intent intent);
}
