/*
 * Coordinates the shopping cart as one shared instance. It caches the cloud cart returned by the
 * show and merge requests, and buffers the user's check, quantity and delete edits per item in two
 * maps. It sends work to the server through request processors, whose results come back on
 * caller-supplied handlers or on its own main-thread handler. Edits go through operateCart into
 * cloudCartOperates (keyed by itemNo) or cartOperates (keyed by orderItemId), and cloudUpdate
 * pushes the cloud map either at once or after a short debounce. combine must run before anything
 * that reads cart1Info, such as settle, canSettle, delete or the button-text getters, because
 * cart1Info starts null. The class also keeps the badge count, the temporary cart id stored in
 * preferences with the cookie built from it, and the statistics events for deletions.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.logical;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Product;
import com.mivaro.mobile.overseasbuy.model.persistent.Area;
import com.mivaro.mobile.overseasbuy.myebuy.area.logical.GoodsDetialDistrictProcessor;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.CartDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.EditProductSourceDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1Info;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ShopInfo;
import com.mivaro.mobile.sdk.network.NetUtils;
import com.mivaro.mobile.sdk.network.NetworkManager;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.impl.cookie.BasicClientCookie;

public class CartManager {

    /**
     * Latest cloud cart, set by a CLOUD_SHOW_SUCCESS message or setCart1CloudInfo; combine builds
     * cart1Info from it.
     */
    private Cart1CloudInfo cart1CloudInfo;
    /**
     * Null until combine is called; every checked-count, check and delete method dereferences it.
     */
    private Cart1Info cart1Info;
    /**
     * Snapshot of the checked products, taken when settle starts.
     */
    public List<Cart1BaseProductInfo> list;
    /**
     * "A" sends cloud products to the cloud edit map in operateCart; setAbtest maps an empty value
     * back to "A".
     */
    private String abtest = "A";
    // 是否修改过商品数量标记
    private boolean quantityFlag = false;
    /**
     * Handler of the most recent delayed update; when the countdown ends it receives
     * CART_MESSAGE_LOADVIEW and then the update request's result.
     */
    private Handler updateHandler;
    /**
     * Countdown length in 100 ms ticks, so a delayed update fires about 800 ms after the last
     * request for one.
     */
    private final int INTERVALTIME = 8;
    /**
     * Ticks left in the delayed-update countdown; 0 means no countdown is pending.
     */
    private int time = 0;
    /**
     * Polls left while settle waits for pending edits to drain, one poll per 200 ms.
     */
    private int settleTime = 15;
    /**
     * Pending e-commerce cart edits, one ContentValues per orderItemId.
     */
    public Map<String, ContentValues> cartOperates;
    /**
     * Pending cloud cart edits, one ContentValues per itemNo; cloudUpdate sends this map.
     */
    public Map<String, ContentValues> cloudCartOperates;
    /**
     * Item count shown on the cart badge; it is changed only through updateCSCQty, afterSubmit and
     * clear.
     */
    private int cart1CloudNum = 0;
    /**
     * 登录窗口
     */
    public boolean logonWin;
    /**
     * Lazily created by getInstance.
     */
    private static CartManager cartManager;
    private CartDao cartDao;
    /**
     * 购物车跳购物车广播截取
     */
    public static final String ACTION_NAME = "shop_cat_get_sucess";
    /**
     * 登录标记，判断之前是否登录
     */
    public boolean mIsMerge = false;

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // CLOUD_SHOW_SUCCESS has no break, so a show result also runs the merge branch and
            // sends the ACTION_NAME broadcast.
            switch (msg.what) {
                case Cart1Constants.CLOUD_SHOW_SUCCESS:
                    // Replaces the cached cloud cart; a later combine call builds cart1Info from
                    // this object.
                    cart1CloudInfo = (Cart1CloudInfo) msg.obj;
                    // 刷新商品数量角标
                    updateCartQuntity();
                    // 继续执行下面的刷新与通知
                case Cart1Constants.CLOUD_MERGE_SUCCESS:
                    // 刷新商品数量角标
                    updateCartQuntity();
                    // 通知购物车数据变化
                    SuningEBuyApplication.getInstance().sendBroadcast(new Intent(ACTION_NAME));
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Countdown for delayUpdate: it re-posts itself every 100 ms, decrementing time until it
     * reaches 0, and then runs the real update.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            if (time == 0) {
                // Drops any queued copy of this runnable so that only one countdown is ever
                // active.
                mHandler.removeCallbacks(runnable);
                updateHandler.sendEmptyMessage(Cart1Constants.CART_MESSAGE_LOADVIEW);
                // Passing false makes cloudUpdate send the request immediately instead of
                // restarting the countdown.
                update(updateHandler, false);
            } else {
                time--;
                mHandler.postDelayed(this, 100);
            }
        }

    };

    /**
     * Debounces cloud updates. For example, a call at 0 ms sets time to 8 and the ticks run 8→0 by
     * 700 ms, with the update firing at about 800 ms. A second call at 500 ms, while time is 2,
     * only resets time to 8 without posting again, so the single update moves to about 1300 ms.
     */
    private void delayUpdate() {
        // A countdown is already running, so refreshing the tick count is enough; posting again
        // would run two countdowns at once.
        if (time > 0 && time <= INTERVALTIME) {
            time = 8;
        } else {
            time = INTERVALTIME;
            mHandler.post(runnable);
        }
    }

    /**
     * 单例方法
     *
     * @return
     */
    public static CartManager getInstance() {
        // Created on first use; the constructor is public, so other instances can still be made
        // directly.
        if (null == cartManager) {
            cartManager = new CartManager();
        }
        return cartManager;
    }


    /**
     * 默认构造方法实例化购物车数据库操作对象
     */
    public CartManager() {
        cartDao = CartDao.getInstance();
        cartOperates = new HashMap<String, ContentValues>();
        cloudCartOperates = new HashMap<String, ContentValues>();
    }


    /**
     * 去结算
     */
    public void settle(Handler handler) {
        // Any cart edits made after this point are not reflected in list.
        list = cart1Info.getCheckedProducts(false);
        // 15 polls at 200 ms each give a wait of at most about 3 seconds before settling.
        settleTime = 15;// 等待购物车更新的最大轮询次数
        SettleThread mThread = new SettleThread(handler);
        // Runs on the caller's handler, so the polling and the settle request start from that
        // handler's thread.
        handler.post(mThread);

    }

    /**
     * A Runnable re-posted to a handler, not a thread. It waits until both edit maps are empty or
     * the poll budget runs out, then starts the cloud settle.
     */
    class SettleThread implements Runnable {
        Handler mHandler;

        public SettleThread(Handler handler) {
            mHandler = handler;
        }

        @Override
        public void run() {
            // Nothing left to sync, so settle right away.
            if (cartOperates.size() == 0 && cloudCartOperates.size() == 0) {
                mHandler.removeCallbacks(this);
                // Clears the login-window flag before settling; cloudMerge reads this flag.
                CartManager.this.logonWin = false;
                cloudSettle(mHandler);
            } else {
                // The poll budget is used up, so settle anyway even though edits may still be
                // pending.
                if (settleTime == 0) {
                    mHandler.removeCallbacks(this);
                    CartManager.this.logonWin = false;
                    cloudSettle(mHandler);
                } else {
                    mHandler.postDelayed(this, 200);
                    settleTime--;
                }
            }
        }
    }


    /**
     * The result goes to the internal mHandler; the processor also writes the temp cart id cookie
     * after issuing the request.
     */
    public void queryAb() {
        CartQueryAbProcessor processor = new CartQueryAbProcessor();
        processor.setHandler(mHandler);
        processor.sendRequest();
    }


    /**
     * 云购物车立即购买
     *
     * @param handler
     * @param product
     */
    public void buy(Handler handler, Cart1ProductInfo product, String cmmdtyMemo) {
        // Immediate purchase of one product through the settle processor.
        cloudBuy(handler, product, cmmdtyMemo);
    }


    /**
     * 新增商品
     *
     * @param handler
     * @param product
     */
    public void add(Handler handler, Cart1ProductInfo product) {
        // Adds one product to the cloud cart; the result goes to the caller's handler.
        cloudAdd(handler, product);
    }


    /**
     * 更新购物车
     *
     * @param handler
     */
    public void update(Handler handler, boolean delay) {
        // The delay flag selects the debounced or the immediate path in cloudUpdate.
        cloudUpdate(handler, delay);
    }


    /**
     * 云购物车新增商品
     *
     * @param handler
     * @param product
     */
    private void cloudAdd(Handler handler, Cart1ProductInfo product) {
        CloudCartAddProcessor processor = new CloudCartAddProcessor();
        processor.setHandler(handler);
        processor.sendRequest(product);
    }

    /**
     * 立即购买方法
     *
     * @param handler
     * @param product
     */
    private void cloudBuy(Handler handler, Cart1ProductInfo product, String cmmdtyMemo) {
        CloudCartSettleProcessor processor = new CloudCartSettleProcessor();
        processor.setHandler(handler);
        processor.sendRequest(product);
    }

    /**
     * 同步购物车
     *
     * @param handler
     */
    public void cloudShow(Handler handler) {
        // With no handler, the internal mHandler receives the result, which caches the cart,
        // refreshes the badge and broadcasts ACTION_NAME.
        if (null == handler) {
            CloudCartShowProcessor processor = new CloudCartShowProcessor();
            processor.setHandler(mHandler);
            processor.sendRequest();
        } else {
            // A merge is attempted only when the user is logged in and a temporary cart id is
            // stored; otherwise it falls back to a plain show on the caller's handler.
            if (!SuningEBuyApplication.getInstance().isLogined() || TextUtils.isEmpty(getCSCTmpId())) {
                CloudCartShowProcessor processor = new CloudCartShowProcessor();
                processor.setHandler(handler);
                processor.sendRequest();
            } else {
                cloudMerge(handler);
            }
        }
    }

    /**
     * 云购物车更新
     *
     * @param handler
     * @param delay
     */
    public void cloudUpdate(Handler handler, boolean delay) {
        // The delayed path only remembers the handler; the request is sent when the countdown
        // reaches zero.
        if (delay) {
            updateHandler = handler;
            delayUpdate();
        } else {
            CloudCartUpdateProcessor processor = new CloudCartUpdateProcessor();
            processor.setHandler(handler);
            // Sends the cloud edit map; the e-commerce edit map is not sent from here.
            processor.sendRequest(cloudCartOperates);
        }
    }

    /**
     * "去结算"流程
     *
     * @param handler
     */
    private void cloudSettle(Handler handler) {
        CloudCartSettleProcessor processor = new CloudCartSettleProcessor();
        processor.setHandler(handler);
        Cart1ProductInfo pro = null;
        // Passes a null product, unlike cloudBuy, which passes a single product; declaring the
        // null as Cart1ProductInfo fixes which sendRequest signature the call binds to.
        processor.sendRequest(pro);
    }


    /**
     * emptyFlag is forwarded unchanged to the clear request.
     */
    public void cloudDelete(Handler handler, String emptyFlag) {
        CloudCartClearProcessor processor = new CloudCartClearProcessor();
        processor.setHandler(handler);
        processor.sendRequest(emptyFlag);
    }

    /**
     * 云购物车合并
     */
    public void cloudMerge(Handler handler) {
        // The result goes to the caller's handler when one is given, else to mHandler so the merge
        // success updates the badge and broadcasts.
        CloudCartMergeProcessor processor = new CloudCartMergeProcessor();
        if (handler == null)
            //未传handler时使用默认的mHandler
            processor.setHandler(mHandler);
        else
            processor.setHandler(handler);
        // Sends the stored temp cart id, with "1" when logonWin is set and "0" otherwise.
        processor.sendRequest(getCSCTmpId(), logonWin ? "1" : "0");
    }

    /**
     * 更换城市重新获取区县
     *
     * @param cv
     */
    public void cloudUpdateCity(final ContentValues cv) {
        // The result always goes to mHandler.
        final CloudCartCityProcessor processor = new CloudCartCityProcessor();
        processor.setHandler(mHandler);
        // A district code is looked up only when cv exists and has none. A null cv, or one already
        // holding a districtCode, is sent as is.
        if (cv != null && !cv.containsKey("districtCode")) {
            GoodsDetialDistrictProcessor districtProcessor = new GoodsDetialDistrictProcessor(new Handler(Looper.getMainLooper()) {
                public void handleMessage(android.os.Message msg) {
                    super.handleMessage(msg);
                    switch (msg.what) {
                        case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_CHANGECITY_SUCCESS:
                            List<Area> districts = (List<Area>) msg.obj;
                            if (null != districts && districts.size() > 0) {
                                int len = districts.size();
                                // Preference value, falling back to "11365" when none is stored.
                                String mXsection = SuningEBuyConfig.getInstance().getPreferencesVal("districtCode", "11365");
                                for (int i = 0; i < len; i++) {
                                    Area mArea = districts.get(i);
                                    // The saved district is kept only if it belongs to the new
                                    // city's district list.
                                    if (!TextUtils.isEmpty(mXsection) && mXsection.equals(mArea.districtCodeB2C)) {
                                        cv.put("districtCode", mXsection);
                                        processor.sendRequest(cv);
                                        return;
                                    }
                                }
                                // The saved district is not in the list, so the first district's
                                // code and name become the saved choice.
                                SuningEBuyConfig.getInstance().putPreferencesVal("districtCode", districts.get(0).districtCodeB2C);
                                SuningEBuyConfig.getInstance().putPreferencesVal("district", districts.get(0).districtName);
                            }
                            // Uses the saved or default code when the list is empty, or the first
                            // district's code when it just replaced a non-matching saved one.
                            cv.put("districtCode", SuningEBuyConfig.getInstance().getPreferencesVal("districtCode", "11365"));
                            processor.sendRequest(cv);
                            break;
                        default:
                            break;
                    }
                }

            });
            // The lookup is asynchronous; the request is sent from the handler above once the
            // district list arrives.
            districtProcessor.getDistrictList((String) cv.get("cityCode"));

        } else
            processor.sendRequest(cv);
    }


    /**
     * 根据对应abtest标记，得到购物车缓存数据——删除、选中、修改数量
     *
     * @return
     */
    public void operateCart(Cart1BaseProductInfo product, String action) {
        // Cloud products are routed to the cloud map only under abtest "A"; everything else is
        // treated as a Cart1ProductInfo and goes to the e-commerce map.
        if ("A".equals(getAbtest()) && product instanceof Cart1CloudProductInfo) {
            // 云购物车
            operateCloudCart((Cart1CloudProductInfo) product, action);
        } else {
            // 电商购物车
            operateCommerceCart((Cart1ProductInfo) product, action);
        }
    }

    /**
     * 修改云购物车缓存
     *
     * @param product
     * @param action
     */
    public void operateCloudCart(Cart1CloudProductInfo product, String action) {
        ContentValues v;
        // Edits to the same item merge into one entry, so check then quantity on item X yields
        // {check, quantity} for X.
        if (cloudCartOperates.containsKey(product.itemNo)) {
            v = cloudCartOperates.get(product.itemNo);
        } else {
            v = new ContentValues();
        }
        if ("check".equals(action)) {
            v.put("check", product.tickStatus);
        } else if ("quantity".equals(action)) {
            v.put("quantity", product.cmmdtyQty);
        } else if ("delete".equals(action)) {
            // Delete wipes earlier check and quantity values, leaving only the delete marker; a
            // later check or quantity is stored next to it.
            v.clear();
            v.put("delete", "1");
        }
        cloudCartOperates.put(product.itemNo, v);
    }

    /**
     * 缓存电商购物车修改值
     *
     * @param product
     * @param action
     */
    public void operateCommerceCart(Cart1ProductInfo product, String action) {
        ContentValues v;
        // Same merging as the cloud map, but keyed by orderItemId.
        if (cartOperates.containsKey(product.orderItemId)) {
            v = cartOperates.get(product.orderItemId);
        } else {
            v = new ContentValues();
        }
        if ("check".equals(action)) {
            v.put("check", product.isChecked);
        } else if ("quantity".equals(action)) {
            v.put("quantity", product.quantity);
            // Set on any quantity edit; nothing in this class resets it.
            quantityFlag = true;
        } else if ("delete".equals(action)) {
            // Delete replaces the item's earlier edits with the delete marker alone.
            v.clear();
            v.put("delete", "1");
        } else if ("special".equals(action)) {
            // The special action is recorded only for e-commerce cart items.
            v.put("special", product.special);
        }
        cartOperates.put(product.orderItemId, v);
    }

    /**
     * 选中或取消选中商品
     *
     * @param product 被选中商品
     */
    public void check(Cart1ProductInfo product) {
        // Records the product's current check state as a pending edit; the product itself must
        // already hold the new state.
        operateCart(product, "check");
    }

    /**
     * 全选或取消全选
     *
     * @param check   是否选中
     * @param edit    是否是编辑模式
     * @param islogin 是否已登录
     */
    public void checkAll(boolean check, boolean edit, boolean islogin) {
        // update data first
        if (edit) {
            // Changes only the flags in cart1Info; no entries are added to the edit maps here.
            cart1Info.setEditCheck(check);
        } else {
            cart1Info.setCheck(check);
        }
    }

    /**
     * 选中或取消选中商品
     *
     * @param shop 被选中商品
     */
    public void shopCheck(Cart1ShopInfo shop) {
        // Records the current check state of each product in the shop; a shop with a null list
        // records nothing.
        if (shop.productList != null) {
            for (Cart1ProductInfo product : shop.productList) {
                operateCart(product, "check");
            }
        }
    }

    /**
     * 删除商品
     * <p>
     * 若只删除某一个商品，调用删除单个商品方法或直接调用operateCart方法
     *
     * @param product
     * @param islogin
     */
    public void delete(Cart1BaseProductInfo product, boolean islogin) {
        // A null product means delete every checked product, then send one statistics event
        // covering them all.
        if (null == product) {
            List<Cart1BaseProductInfo> products = cart1Info.getCheckProductList();
            for (Cart1BaseProductInfo prod : products) {
                operateCart(prod, "delete");
                EditProductSourceDao.getInstance().delete(prod.getProductCode(),prod.getSupplierCode());
            }
            // deleteSrc(List) needs a non-empty list, so the event is skipped when nothing was
            // checked.
            if (null != products && products.size() > 0) {
                deleteSrc(products);
            }
        } else {
            operateCart(product, "delete");
            EditProductSourceDao.getInstance().delete(product.getProductCode(),product.getSupplierCode());
            // Sends one statistics event for this product alone.
            deleteSrc(product);
        }
    }


    /**
     * 删除失效商品
     *
     * @param islogin
     */
    public void deleteInvailGoods(boolean islogin) {
        // Marks every invalid product for deletion and removes its source record, then sends one
        // statistics event for them all.
        List<Cart1BaseProductInfo> products = cart1Info.getInvailBaseProductList();
        for (Cart1BaseProductInfo prod : products) {
            operateCart(prod, "delete");
            EditProductSourceDao.getInstance().delete(prod.getProductCode(),prod.getSupplierCode());
        }
        if (null != products && products.size() > 0) {
            deleteSrc(products);
        }
    }

    /**
     * 删除单个埋点
     *
     * @param product 删除商品
     */
    private void deleteSrc(Cart1BaseProductInfo product) {
        StringBuffer goodsSource = new StringBuffer();
        // Builds "productCode$@$cityId$@$supplierCode", which follows the "2$@$2$@$" prefix to
        // line up with the five labels in the event key.
        goodsSource.append(product.getProductCode()).append("$@$").append(product.getCityId()).append("$@$").append(product.getSupplierCode());
        StatisticsProcessor.setCustomEvent("goodssource", "page$@$op$@$productCode$@$cityCode$@$supportCode", "2$@$2$@$" + goodsSource.toString());
    }

    /**
     * 删除选中商品埋点
     *
     * @param product
     */
    private void deleteSrc(List<Cart1BaseProductInfo> product) {
        StringBuffer goodsSource = new StringBuffer();

        StringBuffer productCode = new StringBuffer();
        StringBuffer cityCode = new StringBuffer();
        StringBuffer supportCode = new StringBuffer();

        // Joins the values with "_"; for codes A and B this gives "A_B", and likewise for city and
        // supplier.
        for (Cart1BaseProductInfo mProduct : product) {
            productCode.append(mProduct.getProductCode()).append("_");
            cityCode.append(mProduct.getCityId()).append("_");
            supportCode.append(mProduct.getSupplierCode()).append("_");
        }
        // Strips the trailing "_". An empty list would leave the buffers empty, and
        // deleteCharAt(-1) would then throw, so callers pass only non-empty lists.
        productCode.deleteCharAt(productCode.length() - 1);
        cityCode.deleteCharAt(cityCode.length() - 1);
        supportCode.deleteCharAt(supportCode.length() - 1);


        goodsSource.append(productCode.toString()).append("$@$").append(cityCode.toString()).append("$@$").append(supportCode.toString());

        StatisticsProcessor.setCustomEvent("goodssource", "page$@$op$@$productCode$@$cityCode$@$supportCode", "2$@$2$@$" + goodsSource.toString());
    }


    /**
     * 本地购物车插入
     *
     * @param product 插入商品
     */
    public void insertNormalGoods(Cart1ProductInfo product) {
        // Writes to the local cart database through CartDao, not to the cloud cart.
        cartDao.insert(product);
    }


    /**
     * 本地购物车插入
     *
     * @param product 插入商品
     */
    public void insertNormalGoods(Product product) {
        // Converts a detail-page Product into a cart entry before inserting it.
        cartDao.insert(new Cart1ProductInfo(product));
    }


    /**
     * 获取结算按钮文字
     *
     * @return
     */
    public String getTvBalanceText() {
        String btText = null;
        int checkedNum = cart1Info.getCheckedNum();
        // Counts above 99 get a fixed "more than 99" text. Counts 1–99 are formatted into the
        // string, and 0 or fewer return null.
        if (checkedNum > 99) {
            btText = SuningEBuyApplication.getInstance().getString(R.string.cart_settle_num_more_99);
        } else if (checkedNum > 0) {
            btText = SuningEBuyApplication.getInstance().getString(R.string.cart_settle_num, checkedNum);
        }
        return btText;
    }


    /**
     * 获取删除按钮文字
     *
     * @return
     */
    public String getEditDeleteText() {
        String btText = null;
        int checkedNum = cart1Info.getEditCheckedNum();
        // Same thresholds as getTvBalanceText, but counted with the edit-mode check flags.
        if (checkedNum > 99) {
            btText = SuningEBuyApplication.getInstance().getString(R.string.choose_goods_99);
        } else if (checkedNum > 0) {
            btText = SuningEBuyApplication.getInstance().getString(R.string.choose_goods, checkedNum);
        }
        return btText;
    }


    /**
     * 是否能结算，主要用于跨境和普通商品混杂选中的判断
     */
    public int canSettle() {
        int flag = 0;
        boolean hwgSelected = false;
        boolean normalSelected = false;

        // Returns -1 when nothing is checked, 1 for only normal goods, 2 for only cross-border
        // goods (isHwg), and 0 for a mix.
        List<Cart1BaseProductInfo> products = cart1Info.getCheckedProducts(false);
        if (products.size() == 0) {
            flag = -1;
        } else {
            for (Cart1BaseProductInfo pro : products) {
                if (null != pro) {
                    if (pro.isHwg()) {
                        hwgSelected = true;
                    } else {
                        normalSelected = true;
                    }
                }
            }
            // Null entries are skipped; if every entry is null, both flags stay false and the
            // result is 0.
            if (!hwgSelected && normalSelected) {
                // 无跨境
                flag = 1;
            } else if (hwgSelected && !normalSelected) {
                // 只有跨境
                flag = 2;
            } else {
                flag = 0;
            }
        }

        return flag;
    }

    public void clear() {
        // Resets the badge to 0 before dropping the cached carts and every pending edit.
        updateCSCQty("0");
        if (null != cart1Info) {
            cart1Info.clear();
        }
        if(null!=cart1CloudInfo){
            cart1CloudInfo.clear();
        }
        cartOperates.clear();
        cloudCartOperates.clear();
    }

    /**
     * 登出清空购物车
     */
    public void logout() {
    	// 登录标记
    	mIsMerge = false;
		// Clears all cart state before the broadcast, so receivers see an empty cart.
		clear();
		SuningEBuyApplication.getInstance().sendBroadcast(new Intent("android.intent.action.CLEARCART"));
		// Fetches the AB setting again and rewrites the temp cart cookie after logout.
		queryAb();
    }

    /**
     * 登录获取购物车数据
     */
    public void login() {
    	// 登录标记
    	mIsMerge = true;
		
    }

    /**
     * 提交订单后更新购物车商品数量
     */
    public void afterSubmit(boolean isQuick) {
        // After a quick submit, the checked items are subtracted from the badge. For example, a
        // badge of 5 with 7 checked clamps to 0; with no cart1Info the count is kept.
        if (isQuick) {
            int total;
            if (null != cart1Info) {
                total = cart1CloudNum - cart1Info.getCheckedNum();
            } else {
                total = cart1CloudNum;
            }
            cart1CloudNum = total < 0 ? 0 : total;
        }
        updateCartQuntity();
    }

    public void updateCartQuntity() {
        // Only reads the count; no state is changed.
        getCartQuntity();
    }

    /**
     * 角标上的商品数量
     */
    public int getCartQuntity() {
        return cart1CloudNum;
    }

    /**
     * 更新商品数量角标
     */
    public void updateCSCQty(String quantity) {
        // An empty or non-numeric value leaves the count unchanged; "12" sets it to 12.
        if (!TextUtils.isEmpty(quantity)) {
            try {
                this.cart1CloudNum = Integer.parseInt(quantity);
            } catch (NumberFormatException e) {
                // do nothing
            }
        }
    }

    public void updateCSCTmpId(String tempCartId) {
        SuningEBuyConfig.getInstance().putPreferencesVal("tempCartId", tempCartId);
    }

    public String getCSCTmpId() {
        // Empty string when no temp cart id has been saved.
        return SuningEBuyConfig.getInstance().getPreferencesVal("tempCartId", "");
    }

    /**
     * 将tempCartId写入云购物车请求的cookie
     */
    public void setTempCartId() {
        String mtisTempCartId = getCSCTmpId();
        // The cookie is added only when a temp cart id exists, scoped to the domain of the cloud
        // cart request prefix.
        if (!TextUtils.isEmpty(mtisTempCartId)) {
            BasicClientCookie cookie = new BasicClientCookie(
                    "mtisTempCartId", mtisTempCartId);
            cookie.setDomain(NetUtils.obtainDomain(SuningEBuyConfig.getInstance().mCloudCartReqPrefix));
            NetworkManager.getInstance(SuningEBuyApplication.getInstance().getBaseContext()).addCookie(cookie);
        }
    }

    public void setCart1CloudInfo(Cart1CloudInfo cart1CloudInfo) {
        this.cart1CloudInfo = cart1CloudInfo;
    }

    public Cart1Info getCart1Info() {
        return this.cart1Info;
    }

    public Cart1Info combine() {
        // Replaces cart1Info with a fresh view of the current cloud cart; references to the old
        // one keep the stale data.
        cart1Info = new Cart1Info(cart1CloudInfo);
        return cart1Info;
    }

    public String getAbtest() {
        return this.abtest;
    }

    public void setAbtest(String abtest) {
        // Null or empty falls back to "A", so operateCart's routing always has a value to compare.
        this.abtest = TextUtils.isEmpty(abtest) ? "A" : abtest;
    }

}
