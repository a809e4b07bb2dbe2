/*
 * Runs the add-to-cart and buy-now actions of the goods detail screen and turns their asynchronous
 * replies into UI steps on CargoDetailActivity. addCart or qucikBuy stores the product in a field,
 * passes it with the internal handler to CartManager, and shows a loading view. CartManager's
 * result messages return to that handler, which dispatches by message code to one of four result
 * methods. On success these update the cart count and record the product's source locally, or open
 * the next checkout screen. On failure they show a toast, a dialog or a web page, chosen by arg1
 * and obj. The result methods read the stored product, so a second request sent before the first
 * reply arrives changes which product they act on.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.model.balance.BalanceInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.CartDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.ui.GoodsTransportAddressInfoActivity;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.ConfirmOrderInfoActivity;

public class AddCartFunction {
    /**
     * 最大购物车条目数
     */
    public static final int MAXORDERLINES = 50;

    /**
     * Every UI step, such as toasts, the loading view and starting screens, goes through this
     * activity.
     */
    private CargoDetailActivity mCargoDetailActivity;
    /**
     * Holds the product of the latest request; every result method reads it.
     */
    private Cart1ProductInfo cart1ProductInfo;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object, so it
     * must be created on a thread with a Looper, normally the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // The handler is passed to autoLogin so the login reply comes back to this same
            // switch.
            case SuningEbuyHandleMessage.SEND_LOGON:
                mCargoDetailActivity.hideInnerLoadView();
                mCargoDetailActivity.autoLogin(mHandler);
                break;
            case SuningEbuyHandleMessage.BALANCE_FALURE_MESSAGE:
                afterQuick(msg, false);
                break;
            case SuningEbuyHandleMessage.ADD_CART_FAILURE:
                afterComrceAdd(msg, false);
                break;
            case Cart1Constants.CLOUD_ADD_FAILURE:
                afterCloudAdd(msg, false);
                break;
            case Cart1Constants.CLOUD_SETTLE_SUCCESS:
                afterCloudQuick(msg, true);
                break;
            case Cart1Constants.CLOUD_ADD_SUCCESS:
                afterCloudAdd(msg, true);
                break;
            case SuningEbuyHandleMessage.ADD_CART_SUCCESS:
                afterComrceAdd(msg, true);
                break;
            case SuningEbuyHandleMessage.BALANCE_SUCCESS:
                afterQuick(msg, true);
                break;
            case Cart1Constants.CLOUD_SETTLE_FAILURE:
                afterCloudQuick(msg, false);
                break;

            // Any other message code only hides the loading view.
            default:
                mCargoDetailActivity.hideInnerLoadView();
                break;
            }
        }
    };

    /**
     * 加入购物车结果处理
     * 
     * @param msg
     * @param success
     */
    private void afterComrceAdd(Message msg, boolean success) {
        // The loading view is hidden before branching, so it goes away on both outcomes.
        mCargoDetailActivity.hideInnerLoadView();
        if (success) {
            // The local cart is updated before the count is refreshed, and the source record is
            // written last.
            CartManager.getInstance().insertNormalGoods(cart1ProductInfo);
            CartManager.getInstance().updateCartQuntity();
            mCargoDetailActivity.rushProductNum();
            insertProductSource();
        } else {
            // The error text is checked for one fixed code, which shows the database error string.
            // Any other text is shown as it is in a long toast, and no text shows sorry_no_buy.
            String error = msg.obj != null ? String.valueOf(msg.obj) : null;
            if (!TextUtils.isEmpty(error)) {
                if ("CMN0411E".equals(error)) {
                    mCargoDetailActivity.displayToast(R.string.database_exception);
                } else {
                    mCargoDetailActivity.displayLongToast(error);
                }
            } else {
                mCargoDetailActivity.displayToast(mCargoDetailActivity.getResources().getString(R.string.sorry_no_buy));
            }
        }
    }

    /**
     * 合并购物车结果处理
     * 
     * @param msg
     * @param success
     */
    private void afterCloudAdd(Message msg, boolean success) {
        // The loading view is hidden in each branch. On failure it is hidden only after the
        // dialog, web page or toast has been started.
        if (success) { // 加入云购物车成功
            mCargoDetailActivity.hideInnerLoadView();
            mCargoDetailActivity.rushProductNum();
            CartManager.getInstance().updateCartQuntity();
            insertProductSource();
        } else {
            // arg1 picks the response: 1 opens the activity's dialog with obj as its text, 2 opens
            // a web page with the cart request prefix as its background extra, and anything else
            // shows obj or a default failure text.
            if (1 == msg.arg1) {
                mCargoDetailActivity.addShopCartAfter(1, (String) msg.obj, true);
            } else if (2 == msg.arg1) {
                Intent intent = new Intent();
                intent.putExtra("isNeedClearTop", false);
                intent.putExtra("background", SuningEBuyConfig.getInstance().mCartSafeReqPrefix);
                mCargoDetailActivity.startWebview(intent);
            } else {
                String cloudCartError = (String) msg.obj;
                if (!TextUtils.isEmpty(cloudCartError)) {
                    mCargoDetailActivity.displayToast(cloudCartError);
                } else {
                    mCargoDetailActivity.displayToast(R.string.rush_addcart_failed);
                }
            }
            mCargoDetailActivity.hideInnerLoadView();
        }
    }

    /**
     * 立即购买结果处理
     * 
     * @param msg
     * @param success
     */
    private void afterQuick(Message msg, boolean success) {
        mCargoDetailActivity.hideInnerLoadView();
        if (success) { // 立即购买成功
            // The commerce checkout runs when the test group is "A" or the product is not hwg. For
            // example, group "B" with isHwg() true goes to toCloudCart2.
            if ("A".equals(CartManager.getInstance().getAbtest()) || !cart1ProductInfo.isHwg()) {
                toCommerceCart2((BalanceInfo) msg.obj);
            } else {
                toCloudCart2();
            }
        } else {
            String error = msg.obj != null ? String.valueOf(msg.obj) : null;
            if (!TextUtils.isEmpty(error)) {
                // If the error contains the rush_addcart_failed text, that text is removed and
                // only the rest is shown.
                if (error.contains(mCargoDetailActivity.getResources().getString(R.string.rush_addcart_failed))) {
                    error = error.replace(mCargoDetailActivity.getResources().getString(R.string.rush_addcart_failed),
                            "");
                }
                mCargoDetailActivity.displayToast(error);
            } else {
                mCargoDetailActivity.displayToast(R.string.system_not_normal);
            }
        }
    }

    /**
     * 云购物车错误处理，立即购买处理
     * 
     * @param msg
     * @param success
     */
    private void afterCloudQuick(Message msg, boolean success) {
        mCargoDetailActivity.hideInnerLoadView();
        if (success) { // 立即购买成功
            toCloudCart2();
        } else {
            if (1 == msg.arg1) { // 需要弹出框
                // Same dialog as in afterCloudAdd, but passes false where that method passes true.
                mCargoDetailActivity.addShopCartAfter(1, (String) msg.obj, false);
            } else if (2 == msg.arg1) { // 风控返回码
                Intent intent = new Intent();
                intent.putExtra("isNeedClearTop", false);
                intent.putExtra("background", SuningEBuyConfig.getInstance().mCartSafeReqPrefix);
                mCargoDetailActivity.startWebview(intent);
            } else if (null != msg.obj) {
                mCargoDetailActivity.displayToast((String) msg.obj);
            } else {
                mCargoDetailActivity.displayToast(R.string.system_not_normal);
            }
        }
    }

    public AddCartFunction(CargoDetailActivity mCargoDetailActivity, Handler handler) {
        this.mCargoDetailActivity = mCargoDetailActivity;
    }

    /**
     * The row limit is checked only when the test group is not "B" and the user is not logged in.
     * Over the limit, an alert is shown and no request is sent.
     */
    public void addCart(Cart1ProductInfo cart1ProductInfo) {
        this.cart1ProductInfo = cart1ProductInfo;
        if ("B".equals(CartManager.getInstance().getAbtest()) || Login.isLogin()) {
            sendAddCardRequest();
        } else {
            if (isMoreThanMaxRowNum()) {
                mCargoDetailActivity.displayAlertMessage(R.string.goods_detail_goods_row_num_verify);
            } else {
                sendAddCardRequest();
            }
        }
    }

    /**
     * Buying now skips the row-limit check. The request is made before the loading view is shown.
     */
    public void qucikBuy(Cart1ProductInfo cart1ProductInfo) {
        this.cart1ProductInfo = cart1ProductInfo;
        CartManager.getInstance().buy(mHandler, cart1ProductInfo, null);
        mCargoDetailActivity.displayInnerLoadView();
    }

    /**
     * 是否超过最大购物车条目数限制
     * 
     * @return 是：true；否：false
     */
    private boolean isMoreThanMaxRowNum() {
        // With no product the check reports false, so the request still goes out.
        if (null == cart1ProductInfo) { // 防止空指针异常
            return false;
        }

        boolean isMore = false;
        int cartNum = CartDao.getInstance().queryRow(); // 购物车原有数量
        int curNum = 0; // 当前添加商品数量：1或N
        // Rows added: normal is 1, accessory is 1 plus its accessories, and a small package is its
        // list size (1 if null). Other types add 0. For example, 48 rows plus an accessory package
        // with 2 accessories gives 51 > 50, so true; 49 + 1 = 50 is not more.
        if (Cart1BaseProductInfo.PackageType.NORMAL == cart1ProductInfo.getPackageType()) {
            curNum = 1;
        } else if (Cart1BaseProductInfo.PackageType.ACCESSORY == cart1ProductInfo.getPackageType()) {
            curNum = 1 + (cart1ProductInfo.accessoryList == null ? 0 : cart1ProductInfo.accessoryList.size());
        } else if (Cart1BaseProductInfo.PackageType.SMALLPACKAGE == cart1ProductInfo.getPackageType()) {
            curNum = cart1ProductInfo.smallPackageList == null ? 1 : cart1ProductInfo.smallPackageList.size();
        }

        if (cartNum + curNum > MAXORDERLINES) {
            isMore = true;
        }
        return isMore;
    }

    /**
     * 发送加入购物车请求
     */
    private void sendAddCardRequest() {
        CartManager.getInstance().add(mHandler, cart1ProductInfo);
        mCargoDetailActivity.displayInnerLoadView();
    }

    /**
     * The commerce flow opens the address screen with the BalanceInfo taken from the success
     * message.
     */
    private void toCommerceCart2(BalanceInfo balanceInfo) {
        Intent intentBuy = new Intent();
        intentBuy.setClass(mCargoDetailActivity, GoodsTransportAddressInfoActivity.class);
        intentBuy.putExtra("isBuyNow", true);
        intentBuy.putExtra("balanceInfo", balanceInfo);
        intentBuy.putExtra("cityCode", cart1ProductInfo.cityId);
        intentBuy.putExtra("allianceId", mCargoDetailActivity.allianceId);
        intentBuy.putExtra("oneLevel", mCargoDetailActivity.getOneLevelSource());
        intentBuy.putExtra("twoLevel", mCargoDetailActivity.getTwoLevelSource());
        intentBuy.putExtra("goodsPrice", cart1ProductInfo.itemPrice);
        intentBuy.putExtra("productCode", cart1ProductInfo.partNumber);
        mCargoDetailActivity.startActivity(intentBuy);
    }

    /**
     * The cloud flow opens the order confirmation screen and passes no BalanceInfo.
     */
    private void toCloudCart2() {
        Intent intentBuy = new Intent();
        intentBuy.setClass(mCargoDetailActivity, ConfirmOrderInfoActivity.class);
        intentBuy.putExtra("oneLevel", mCargoDetailActivity.getOneLevelSource());
        intentBuy.putExtra("twoLevel", mCargoDetailActivity.getTwoLevelSource());
        intentBuy.putExtra("goodsPrice", cart1ProductInfo.itemPrice);
        intentBuy.putExtra("isBuyNow", true);
        intentBuy.putExtra("is_hwg", cart1ProductInfo.isHwg());
        intentBuy.putExtra("pay_periods", cart1ProductInfo.payPeriods);
        intentBuy.putExtra("productCode", cart1ProductInfo.partNumber);
        mCargoDetailActivity.startActivity(intentBuy);
    }

    /**
     * 如果加入购物车成功的话就将 商品的详细信息保存到本地数据库中
     */
    private void insertProductSource() {
        SuningEBuyApplication application = SuningEBuyApplication.getInstance();
        String oneLevelSource = application.oneLevelSource;
        String storeID = application.storeID;
        String channeltype = application.channeltype;
        String sourceType;

        // The sourceType is "01" only when the app's one-level source equals the barcode string;
        // otherwise it is "00".
        if (application.getString(R.string.one_level_source_barcode).equals(oneLevelSource)) {
            // 条形码
            sourceType = "01";
        } else {
            sourceType = "00";
        }

        String productID = cart1ProductInfo.partNumber;
        String price = cart1ProductInfo.itemPrice;
        String supplierID = cart1ProductInfo.supplierCode;

        // The activity's source levels are stored, while the application's oneLevelSource only
        // decides sourceType.
        EditProductSourceDao.getInstance().insert(productID, supplierID, mCargoDetailActivity.getOneLevelSource(),
                mCargoDetailActivity.getTwoLevelSource(), price, storeID, channeltype, sourceType);
    }
}
