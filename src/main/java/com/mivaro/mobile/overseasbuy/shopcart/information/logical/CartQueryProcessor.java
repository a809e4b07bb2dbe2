/*
 * Fetches the shopping cart from the server, rebuilds the local cart table from the reply and
 * reports the outcome to a Handler. Each sendRequest first reconciles the city in preferences with
 * the one the cart DAO holds, then posts a CartQueryRequest whose JSON reply comes back through
 * onJSONParserSuccess or onJSONParserFail. queryType picks the family of message codes: 0 for
 * merge, 1 for query, 2 for update. On success the order matters: the A/B value is stored, the
 * table is rewritten using it, the Handler message is queued, and only then are the server's city
 * preferences saved.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Message;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.request.parser.JSONObjectParser;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.CartDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1Info;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ShopInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.request.CartQueryRequest;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;

import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class CartQueryProcessor extends JSONObjectParser {

    /**
     * Receives every result; setHandler must be called before a reply arrives, since each callback
     * sends to it without a null check.
     */
    private Handler mHandler;
    /**
     * Passed to each CartQueryRequest; setEnableShowNetworkError can only turn it off, never back
     * on.
     */
    private boolean enableShowNetworkError = true;
    /**
     * Set only by the queue overload of sendRequest and never cleared, so later replies on the
     * same instance also treat logonStatus "false" as a logon prompt.
     */
    private boolean logonQuery;
    private boolean logonWin = false;
    /**
     * Defaults to 1, the plain query codes; a value outside 0 to 2 leaves msg.what at 0 on success
     * and sends no message at all on failure.
     */
    private int queryType = 1;
    private boolean quantityFlag = false;

    public void setHandler(Handler handler) {
        this.mHandler = handler;
    }

    public void setEnableShowNetworkError() {
        this.enableShowNetworkError = false;
    }

    public void setQueryType(int type) {
        queryType = type;
    }

    public void setLogonWin() {
        this.logonWin = true;
    }

    public void setQuantityFlag(boolean quantityFlag) {
        this.quantityFlag = quantityFlag;
    }

    /**
     * Written by switchCity only when logged in; read only by the queue overload of sendRequest.
     */
    private String curCityId;

    /**
     * 切换城市
     */
    private void switchCity() {
        String spCityCode, spCityName, cartCityCode;
        //从sp拿出最新城市
        spCityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        spCityName = SuningEBuyConfig.getInstance().getPreferencesVal("city", "");
        //从数据库拿出最新城市
        CartDao cartDao = CartDao.getInstance();
        cartCityCode = cartDao.queryCity();
        //如果未登录则切换数据库城市
        if (!SuningEBuyApplication.getInstance().isLogined()) {
            // Logged out: the local table is switched to the preference city, so the query that
            // follows uses the city the user chose.
            if (!spCityCode.equals(cartCityCode)) {
                cartDao.switchCity(spCityCode, spCityName);//只修改数据库
            }
        } else {
            // Logged in: an empty id means the city is unchanged. Example: preferences "A" with
            // DAO "A" gives ""; preferences "B" with DAO "A" gives "B".
            if (spCityCode.equals(cartCityCode)) {
                spCityCode = "";
            }
            curCityId = spCityCode;

        }
    }

    public void sendRequest() {
        switchCity();
        // A new request is built on every call, so logonWin and quantityFlag are read at send
        // time.
        CartQueryRequest cartQueryRequest = new CartQueryRequest(this, enableShowNetworkError);
        cartQueryRequest.setParams(logonWin, quantityFlag);

        cartQueryRequest.httpPost();
    }

    /**
     * Sends the entries in queue together with curCityId, and marks the call as logon-checked for
     * the reply.
     */
    public void sendRequest(Map<String, ContentValues> queue) {
        logonQuery = true;
        switchCity();
        CartQueryRequest cartQueryRequest = new CartQueryRequest(this, enableShowNetworkError);
        cartQueryRequest.setParams(queue, curCityId, quantityFlag);

        cartQueryRequest.httpPost();
    }

    @Override
    protected void onJSONParserSuccess(JSONObject jsonObject, Object... bindData) {
        PerfTool.onIntfEnd(PerfConstants.FUNCTION_ID.SHOPCART, PerfConstants.TASK_ID.SHOPCART, PerfConstants.INTERFACE_SHOPCART[0]);
        // Either a logon check failing on a queue request, or error code "5015" on any request,
        // asks for logon instead of reporting a cart result.
        if ((logonQuery && "false".equals(jsonObject.optString("logonStatus"))) || "5015".equals(jsonObject.optString("errorCode"))) {
            mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
        } else if ("1".equals(jsonObject.optString("isSuccess"))) {
            Cart1Info cart1Info = new Cart1Info(jsonObject, true);
            // 更新A/B test
            updateABtest(cart1Info);

            // Must follow updateABtest, because the rewrite reads the stored A/B value to decide
            // whether hwgShopList products are kept. Example: a merge reply carrying "B" stores it
            // first, so its hwgShopList products are inserted in this same pass.
            updateCart1DataBase(cart1Info);
            Message msg = new Message();
            switch (queryType) {
                case 0:
                    msg.what = Cart1Constants.CART_MERGE_SUCCESS;
                    break;
                case 1:
                    msg.what = SuningEbuyHandleMessage.QUERY_CART_SUCCESS;
                    break;
                case 2:
                    msg.what = Cart1Constants.CART_UPDATE_SUCCESS;
                    break;
            }
            msg.obj = cart1Info;
            // Queued before the city preferences are updated, so the cart result goes out even if
            // the reply carries no city.
            mHandler.sendMessage(msg);

            // 刷新城市id
            updateLocalCity(cart1Info);
        } else {
            // Reply parsed but not successful, for example isSuccess missing or "0": sends the
            // failure code for queryType with no payload.
            switch (queryType) {
                case 0:
                    mHandler.sendEmptyMessage(Cart1Constants.CART_MERGE_FAILURE);
                    break;
                case 1:
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.QUERY_CART_FAILURE);
                    break;
                case 2:
                    mHandler.sendEmptyMessage(Cart1Constants.CART_UPDATE_FAILURE);
                    break;
            }
        }
    }

    /**
     * 更新A/B test
     */
    private void updateABtest(Cart1Info cart1Info) {

        // Only a merge reply (type 0) replaces the stored A/B value; query and update replies keep
        // whatever the last merge stored.
        if (queryType == 0) {
            CartManager.getInstance().setAbtest(cart1Info.abtest);
        }

    }

    /**
     * 刷新城市id
     */
    private void updateLocalCity(Cart1Info cart1Info) {
        // The pair's name is written as the city code and its value as the city name, the same
        // "cityCode" and "city" keys switchCity reads; null leaves preferences unchanged.
        NameValuePair cityInofPair = cart1Info.getCityInfo();
        if (cityInofPair != null) {
            SuningEBuyConfig.getInstance().putPreferencesVal("cityCode", cityInofPair.getName());
            SuningEBuyConfig.getInstance().putPreferencesVal("city", cityInofPair.getValue());
            SuningEBuyApplication.getInstance().setCityCode(cityInofPair.getName());
        }
    }

    /**
     * Replaces the whole local cart with the reply: clear first, then insert products from
     * snShopInfo, from every shop in cShopList and, only when the stored A/B value is "B", from
     * every shop in hwgShopList. Null or empty lists are skipped, so an empty reply leaves the
     * table empty.
     */
    private void updateCart1DataBase(Cart1Info cart1Info) {
        CartDao cartDao = CartDao.getInstance();
        cartDao.clear();
        Cart1ShopInfo cart1ShopInfo;
        if (cart1Info.snShopInfo != null && cart1Info.snShopInfo.productList != null && cart1Info.snShopInfo.productList.size() > 0) {
            cart1ShopInfo = cart1Info.snShopInfo;
            for (Cart1ProductInfo info : cart1ShopInfo.productList) {
                cartDao.insertWithoutQuery(info);
            }

        }
        if (cart1Info.cShopList != null && cart1Info.cShopList.size() > 0) {
            for (Cart1ShopInfo shopInfo : cart1Info.cShopList) {
                if (shopInfo.productList != null && shopInfo.productList.size() > 0) {
                    for (Cart1ProductInfo info : shopInfo.productList) {
                        cartDao.insertWithoutQuery(info);
                    }
                }
            }
        }
        if ("B".equals(CartManager.getInstance().getAbtest()) && cart1Info.hwgShopList != null && cart1Info.hwgShopList.size() > 0) {
            for (Cart1ShopInfo shopInfo : cart1Info.hwgShopList) {
                if (shopInfo.productList != null && shopInfo.productList.size() > 0) {
                    for (Cart1ProductInfo info : shopInfo.productList) {
                        cartDao.insertWithoutQuery(info);
                    }
                }
            }
        }

        updateProductSource();

    }

    /**
     * Runs after the cart rows are rewritten, and only for a merge (type 0).
     */
    private void updateProductSource() {
        if (queryType == 0) {
            EditProductSourceDao.getInstance().update();
        }
    }

    @Override
    protected void onJSONParserFail(int errorCode, String errorMsg, Object... bindData) {
        PerfTool.onIntfError(PerfConstants.FUNCTION_ID.SHOPCART, PerfConstants.TASK_ID.SHOPCART, PerfConstants.INTERFACE_SHOPCART[0], errorCode);
        // Error code 0 is reported as NETWORK_ERROR whatever queryType is; any other code maps to
        // the failure code for queryType.
        if (errorCode == 0) {
            mHandler.sendEmptyMessage(Cart1Constants.NETWORK_ERROR);
        } else {
            switch (queryType) {
                case 0:
                    mHandler.sendEmptyMessage(Cart1Constants.CART_MERGE_FAILURE);
                    break;
                case 1:
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.QUERY_CART_FAILURE);
                    break;
                case 2:
                    mHandler.sendEmptyMessage(Cart1Constants.CART_UPDATE_FAILURE);
                    break;
            }
        }
    }

}
