/*
 * Shows the shopping cart and lets the user select, delete, move items to favourites and settle
 * them, while a floating shop header follows the list. Cart data lives in the CartManager
 * singleton: initialCart, update and settle hand it mHandler, and handleMessage sends the CLOUD_*
 * messages to the afterCloud* methods. Those methods store results, reload, or draw the screen
 * through showCart and updateView. Edit mode is not a field; getEditStatus reads it from the edit
 * button's label. It decides whether a selection marks items for deletion or for settling, and
 * whether the change is sent to the server. Settling needs login: when logged out, dealBalance
 * sets logonWin, so a successful merge resumes settling, and a successful settle opens order
 * confirmation.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.AddCollectProcessorNew;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.myebuy.favorite.dao.MyFavouriteDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo.PackageType;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseShopInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudSettlt;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1Info;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ShopInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.view.XListView;
import com.mivaro.mobile.overseasbuy.shopcart.information.view.XListView.IXListViewListener;
import com.mivaro.mobile.overseasbuy.shopcart.submit.ui.ConfirmOrderInfoActivity;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.NetUtils;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.statistics.performance.PerfConstants;
import com.mivaro.mobile.sdk.statistics.performance.PerfTool;
import com.mivaro.mobile.sdk.utils.AndroidVersionCheckUtils;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.List;

/**
 * 购物车一
 * 
 */

@SuppressLint({ "ResourceAsColor" })
public class ShoppingCartActivity extends BaseFragmentActivity implements OnScrollListener, OnClickListener {

    // Taken from CartManager.getInstance() in initComponent and shared with the rest of the app;
    // its pending cartOperates and cloudCartOperates lists decide whether further syncs follow a
    // reply.
    private CartManager cartManager;

    // Built in initComponent with mHandler; updateView fills it through notifyData, and its
    // isRefresh flag decides whether the pinned ship-price label may be shown.
    private Cart1Adapter mAdapter;
    // Refreshed from preferences on each updateView, with a fixed default when none is stored, and
    // written into every favourite inserted into the local favourites table.
    private String mCityCode;
    /** 运费文案 */
    private String shipPrice;

    // Set by favorProduct; the ADD_FAVOR_SUCCESS and ADD_FAVOR_DUPLICATED branches of
    // handleMessage delete this product from the cart.
    private Cart1BaseProductInfo mProduct;

    // 提示框
    private IDialogAccessor mAlertAccessor;

    // Countdown for CART_MESSAGE_DELAY. Starting at 2, the first message leaves 1 and reposts
    // itself after one second; the second message reaches 0 and calls initialCart.
    private int time = 2;

    // Filled once in initComponent; every method below reaches views only through it, so it must
    // exist before onResume, the receiver or any list callback runs.
    public ViewHolder mViewHolder;

    // Registered in onCreate for the CLEARCART action and unregistered in onDestroy; each
    // broadcast redraws the cart from CartManager unless the application's isExiting flag is set.
    private BroadcastReceiver clearCart = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!SuningEBuyApplication.getInstance().isExiting) {
                showCart();
            }

        }
    };

    // Single dispatcher for mHandler. Cloud results go to the matching afterCloud* method with a
    // success flag, and favourite results hide the loader and update the cart. Any unrecognised
    // message only hides the loading view, so the view is not left showing.
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            /** 合并成功 */
            case Cart1Constants.CLOUD_MERGE_SUCCESS:
                afterCloudMerge(message, true);
                break;
            /** 合并失败 */
            case Cart1Constants.CLOUD_MERGE_FAILURE:
                afterCloudMerge(message, false);
                break;
            /** 结算成功 */
            case Cart1Constants.CLOUD_SETTLE_SUCCESS:
                afterCloudSettle(message, true);
                break;
            /** 结算失败 */
            case Cart1Constants.CLOUD_SETTLE_FAILURE:
                afterCloudSettle(message, false);
                break;
            /** 查询成功 */
            case Cart1Constants.CLOUD_SHOW_SUCCESS:// 购物车列表
                afterCloudShow(message, true);
                break;
            /** 查询失败 */
            case Cart1Constants.CLOUD_SHOW_FAILURE:
                afterCloudShow(message, false);
                break;
            /** 更新成功 */
            case Cart1Constants.CLOUD_UPDATE_SUCCESS:
                afterCloudUpdate(message, true);
                break;
            /** 更新失败 */
            case Cart1Constants.CLOUD_UPDATE_FAILURE:
                afterCloudUpdate(message, false);
                break;
            // Posted when the floating shop checkbox changes a selection; afterOperate redraws
            // and, outside edit mode, queues a delayed sync.
            case Cart1Constants.CART_MESSAGE_UPDATE_VIEW:
                afterOperate(message);
                break;
            // A login problem while adding a favourite: the user is told and sent to login, and
            // the cart is not changed.
            case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_LOGIN_ERROR:
                displayToast(getResources().getString(R.string.login_error_favor_again));
                goLogonActivity();
                break;

            case SuningEbuyHandleMessage.SEND_LOGON:
                goLogonActivity();
                break;
            // A new favourite and an existing one both count as moved, so the product saved by
            // favorProduct is deleted from the cart in either case.
            case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_SUCCESS:
            case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_DUPLICATED:
                hideInnerLoadView();
                deleteProduct(mProduct);
                displayToast(R.string.shoppingcart_move_favorite_success_prompt);

                break;
            case SuningEbuyHandleMessage.MSG_GOODS_DETAIL_ADD_FAVOR_ERROR:
                hideInnerLoadView();
                displayToast(R.string.shoppingcart_move_favorite_fail_prompt);

                break;
            case SuningEbuyHandleMessage.NUMBER_PARSERJSON_ERROR:
                hideInnerLoadView();
                break;
            // Repeats once a second until the counter reaches zero, then reloads the cart; see the
            // time field for a traced run.
            case Cart1Constants.CART_MESSAGE_DELAY:

                time--;
                if (time == 0) {
                    initialCart();
                } else {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(Cart1Constants.CART_MESSAGE_DELAY), 1000);
                }

                break;
            case Cart1Constants.CART_MESSAGE_LOADVIEW:
                displayInnerLoadView();
                break;
            // Treated as a network failure: the loader is hidden, and showNetErrorView still draws
            // the cart if cached shops exist.
            case Cart1Constants.NETWORK_ERROR:
                // 网络异常
                hideInnerLoadView();
                showNetErrorView();
                break;
            // Posted from onScroll after shipPrice changes, so the header label is set again on a
            // later pass of the message loop.
            case Cart1Constants.REFRESH_HEADER:
                refreshHead();
                break;
            default:
                hideInnerLoadView();
                break;
        }
    }

    // Copies the ship text last taken from the pinned shop in onScroll into the header and shows
    // it, even if it was hidden before.
    private void refreshHead() {
        mViewHolder.tvShipPrice.setText(shipPrice);
        mViewHolder.tvShipPrice.setVisibility(View.VISIBLE);
    }

    // In edit mode a selection only marks items for deletion, so the view is redrawn and nothing
    // is sent. Otherwise the view is redrawn with isRefresh true, and update(true) sends the
    // checked state without the loading overlay.
    private void afterOperate(Message message) {
        boolean isEditing = getEditStatus();

        if (!isEditing) {
            updateView(cartManager.getCart1Info(), true);
            update(true);
        } else {
            updateView(cartManager.getCart1Info(), false);
        }

    }

    // When logonWin is set (dealBalance sets it before sending the user to login), a successful
    // merge goes straight back to settling; other successful merges reload the cloud cart. On
    // failure the flag is cleared, so a later merge does not start settling, and the locally
    // combined cart is shown.
    private void afterCloudMerge(Message message, boolean success) {
        if (success) {
            if (cartManager.logonWin) {
                dealBalance();
            } else {
                cartManager.cloudShow(mHandler);
            }
        } else {
            cartManager.logonWin = false;
            showCart();
        }

    }

    // Pull-to-refresh is stopped first in both outcomes, so the list header does not keep
    // spinning.
    private void afterCloudShow(Message message, boolean success) {
        mViewHolder.elvProducts.stopRefresh();

        // Success also needs a Cart1CloudInfo payload; any other object takes the failure path.
        if (success && message.obj instanceof Cart1CloudInfo) {
            cartManager.setCart1CloudInfo((Cart1CloudInfo) message.obj);
            showCart();

            // 上报商品来源
            List<Cart1BaseProductInfo> mProduct = cartManager.getCart1Info().getProducts();

            // allSrc trims a trailing separator from each joined string, so it is only called with
            // a non-empty list.
            if (mProduct != null && mProduct.size() > 0) {
                allSrc(mProduct);
            }
        } else {
            // The error panel depends on connectivity: no network shows the settings panel,
            // otherwise the load-failed panel is shown. Both still draw the cart when cached shops
            // exist.
            hideInnerLoadView();
            // 无网络时显示网络错误页
            if (!SuningEBuyApplication.getInstance().isNetworkAvailable(this)) {
                showNetErrorView();
            } else {
                showLoadFailView();
            }
        }
    }

    // On success the cloud operations already sent are dropped and the returned cart replaces the
    // stored one. message.obj must be a Cart1CloudInfo with a non-null shop list, or the cast or
    // the size call throws.
    private void afterCloudUpdate(Message message, boolean success) {
        if (success) {
            cartManager.cloudCartOperates.clear();
            Cart1CloudInfo cart1CloudInfo = (Cart1CloudInfo) message.obj;
            cartManager.setCart1CloudInfo(cart1CloudInfo);

            // 删除空店铺cookie
            if (cart1CloudInfo.getShopList().size() == 0) {
                cartManager.updateCSCTmpId("");
            }
            // Local operations queued while the request ran are sent at once with the loader
            // shown, so the cart is drawn only after the last queued operation has been answered.
            if (cartManager.cartOperates.size() > 0) {
                update(false);
            } else {
                showCart();
            }
        } else {
            // A failed update leaves cloudCartOperates and the view as they were; only the loader
            // is hidden.
            hideInnerLoadView();
        }

    }

    // Success opens order confirmation only for a Cart1CloudSettlt payload. On failure, arg1 1
    // shows the bind dialog. arg1 2 opens the configured safety page in a web view without calling
    // hideInnerLoadView. Any value other than 2, including 1, hides the loader and toasts the
    // server message, or a default settle-failed text when that message is empty.
    private void afterCloudSettle(Message message, boolean success) {
        if (success) {

            hideInnerLoadView();
            Object obj = message.obj;
            if (obj instanceof Cart1CloudSettlt) {
                goConfirmOrder((Cart1CloudSettlt) obj);
            }
        } else {
            if (1 == message.arg1) {// SMA绑定

                displaySmaBindDialog((String) message.obj);

            }

            if (2 == message.arg1) {

                Intent intent = new Intent();
                intent.putExtra("isNeedClearTop", false);
                intent.putExtra("background", SuningEBuyConfig.getInstance().mCartSafeReqPrefix);
                startWebview(intent);

            } else {
                hideInnerLoadView();
                displayToast(!TextUtils.isEmpty((String) message.obj) ? (String) message.obj : getString(R.string.cart_settle_faile));
            }

        }

    }

    // 弹出SMA绑定窗口
    protected void displaySmaBindDialog(String errorMsg) {
        // The dialog appears only with an active connection and shows errorMsg as its body, with
        // no title. Its positive button opens the bind page only if the user is still logged in;
        // its negative button only records a click.
        NetworkInfo info = NetUtils.getActiveNetwork(this);

        if (info != null && info.isConnected()) {
            OnClickListener posListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (Login.isLogin()) {
                        gotoSmaBindPage();
                    }
                }
            };

            OnClickListener negListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("1200222");
                }
            };

            mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
            AlertUtil.displayTitleMessageDialog(this, mAlertAccessor, null, errorMsg,
                    getString(R.string.act_goods_detail_sma_ok_bt),
                    getString(R.string.act_goods_detail_sma_cancle_bt));
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    /**
     * 跳转SMA绑定页面
     */
    private void gotoSmaBindPage() {
        // The path is appended with no separator, so smaUrl must already end with a slash for the
        // URL to be well formed.
        StringBuffer url = new StringBuffer();

        url.append(SuningEBuyConfig.getInstance().smaUrl);
        url.append("sma/m/toBind.htm?type=app");

        Intent intent = new Intent();
        intent.putExtra("isNeedClearTop", false);
        intent.putExtra("background", url.toString());
        startWebview(intent);

    }

    // Used when loading failed while a network exists. The toast always appears, but a combined
    // cart with shops is still drawn; only an empty result leaves the load-failed panel as the
    // single visible panel.
    private void showLoadFailView() {
        ToastUtil.showMessage("网络异常！");
        Cart1Info cart1Info = cartManager.combine();

        if (cart1Info != null && cart1Info.getShopList().size() > 0) {
            showCart();
        } else {
            mViewHolder.flCart.setVisibility(View.GONE);
            mViewHolder.vLoading.setVisibility(View.GONE);
            mViewHolder.llEmptyCart.setVisibility(View.GONE);
            mViewHolder.llLoadFail.setVisibility(View.VISIBLE);
            mViewHolder.cart_network_error.setVisibility(View.GONE);
        }

    }

    // Same fallback as showLoadFailView but with no toast: cached shops are drawn in place of the
    // no-network panel, which offers system settings and a retry.
    private void showNetErrorView() {
        mViewHolder.elvProducts.stopRefresh();
        Cart1Info cart1Info = cartManager.combine();

        if (cart1Info != null && cart1Info.getShopList().size() > 0) {
            showCart();
        } else {
            mViewHolder.flCart.setVisibility(View.GONE);
            mViewHolder.vLoading.setVisibility(View.GONE);
            mViewHolder.llEmptyCart.setVisibility(View.GONE);
            mViewHolder.llLoadFail.setVisibility(View.GONE);
            mViewHolder.cart_network_error.setVisibility(View.VISIBLE);

        }
    }

    // Main renderer. It refreshes the cart quantity, then shows the list panel when there are
    // shops or invalid products and the empty panel otherwise. Exactly one of the five panels
    // stays visible. isRefresh goes to the adapter, which affects the ship-price rule below.
    private void updateView(Cart1Info cart1Info, boolean isRefresh) {
        cartManager.updateCartQuntity();
        mCityCode = SuningEBuyConfig.getInstance().getPreferencesVal("cityCode", "9173");
        // Both tests also guard against a null cart; a cart holding only invalid products still
        // opens the list panel.
        if ((cart1Info != null && cart1Info.getShopList().size() > 0) || (cart1Info != null && cart1Info.getInvailBaseProductList().size() > 0)) {
            mViewHolder.flCart.setVisibility(View.VISIBLE);
            mViewHolder.vLoading.setVisibility(View.GONE);
            mViewHolder.llEmptyCart.setVisibility(View.GONE);
            mViewHolder.llLoadFail.setVisibility(View.GONE);
            mViewHolder.cart_network_error.setVisibility(View.GONE);
            mViewHolder.tvEdit.setVisibility(View.VISIBLE);
            boolean isEditing = getEditStatus();
            mAdapter.notifyData(cart1Info.getShopList(), cart1Info.getInvailBaseProductList(), cart1Info.getCart1CloundDiscountInfo(), isEditing,
                    isRefresh);

            // Every group is expanded after each data change, because group clicks are consumed in
            // initComponent and the user cannot open a group by hand.
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                mViewHolder.elvProducts.expandGroup(i);
            }
            updateBalanceView(cart1Info, isEditing);
            // This runs after updateBalanceView, so the edit button's enabled state follows the
            // checked count, while its text colour still comes from updateBalanceView.
            mViewHolder.tvEdit.setEnabled(cart1Info.getCheckedNum() > 0);
            updateCartCountView(cartManager.getCartQuntity());

            // The pinned ship text stays hidden in edit mode, for the marker "-1", and while the
            // adapter is refreshing. shipPrice here is the last value copied from the pinned shop
            // in onScroll, and null before the first scroll.
            if (isEditing || "-1".equals(shipPrice)) {
                mViewHolder.tvShipPrice.setVisibility(View.GONE);
            } else {
                if (!mAdapter.isRefresh) {
                    mViewHolder.tvShipPrice.setText(shipPrice);
                    mViewHolder.tvShipPrice.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.tvShipPrice.setVisibility(View.GONE);
                }
            }

        } else {
            // Empty cart: the title count is cleared, and the empty panel's wording and button
            // change with login state; onHomeClick makes the same login test when that button is
            // pressed.
            updateCartCountView(0);

            mViewHolder.flCart.setVisibility(View.GONE);
            mViewHolder.vLoading.setVisibility(View.GONE);
            mViewHolder.llEmptyCart.setVisibility(View.VISIBLE);
            mViewHolder.llLoadFail.setVisibility(View.GONE);
            mViewHolder.cart_network_error.setVisibility(View.GONE);
            mViewHolder.tvEdit.setText(R.string.shoppingcart_edit_prompt);
            mViewHolder.tvEdit.setVisibility(View.GONE);
            mViewHolder.tvEdit.setText(R.string.shoppingcart_edit_prompt);
            mViewHolder.tvEdit.setVisibility(View.GONE);
            if (Login.isLogin()) {
                mViewHolder.tvDescribe.setText("偶遇总有无限惊喜，一起");
                mViewHolder.tvHome.setText("去逛逛");

            } else {
                mViewHolder.tvDescribe.setText("如您已添加过商品，登录后查看");
                mViewHolder.tvHome.setText("登录");
            }

        }
    }

    // Edit mode shows the delete bar: its select-all mirrors editCheck, and the delete count text
    // comes from getEditDeleteText. Otherwise the settle bar shows the total, shipping and settle
    // text. A null text in either bar shows a zero count and disables the action.
    private void updateBalanceView(Cart1Info cart1Info, boolean isEditing) {
        if (isEditing) {
            mViewHolder.rlEdit.setVisibility(View.VISIBLE);
            mViewHolder.rlBalance.setVisibility(View.GONE);
            mViewHolder.cbEidtCheckAll.setEnabled(true);
            mViewHolder.cbEidtCheckAll.setChecked(cart1Info.editCheck());
            mViewHolder.tvDelete.setEnabled(cart1Info.editHasCheck());
            String balanceText = cartManager.getEditDeleteText();

            // This overrides the editHasCheck result set just above, so the delete button finally
            // follows whether getEditDeleteText returned text.
            if (balanceText == null) {
                mViewHolder.tvDeleteNum.setText(SuningEBuyApplication.getInstance().getString(R.string.choose_goods, 0));
                mViewHolder.tvDelete.setEnabled(false);
            } else {
                mViewHolder.tvDeleteNum.setText(balanceText);
                mViewHolder.tvDelete.setEnabled(true);
            }

        } else {
            mViewHolder.rlEdit.setVisibility(View.GONE);
            mViewHolder.rlBalance.setVisibility(View.VISIBLE);
            // When nothing in the cart can be checked, the select-all box is disabled and keeps
            // its previous checked state.
            if (cart1Info.canntCheck()) {
                mViewHolder.cbCheckAll.setEnabled(false);
            } else {
                mViewHolder.cbCheckAll.setEnabled(true);
                mViewHolder.cbCheckAll.setChecked(cart1Info.isChecked());
            }
            mViewHolder.tvPrice.setVisibility(View.VISIBLE);
            mViewHolder.tvFavorPrice.setVisibility(View.GONE);
            mViewHolder.tvBalance.setVisibility(View.VISIBLE);

            // Shipping reads as free when the total is zero; otherwise it shows the currency unit
            // followed by the total's toString().
            if (cart1Info.isTotalShipZero()) {
                mViewHolder.tvShip.setText("免运费");
            } else {
                mViewHolder.tvShip.setText("含运费:" + getString(R.string.app_money_rmb_preunit) + cart1Info.getTotalShip().toString());
            }

            // len and len1 bracket the price flag and amount, so only that part gets the total
            // colour. With a 3-character prefix and a 6-character flag plus amount, the span
            // covers indices 3 to 9 and the prefix keeps its default colour.
            StringBuffer payText = new StringBuffer(getString(R.string.shoppingcart_should_pay_price));
            int len = payText.length();
            payText.append(getString(R.string.price_flag)).append(cart1Info.getAllAmount());
            int len1 = payText.length();
            SpannableStringBuilder text = new SpannableStringBuilder(payText.toString());
            text.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.total_2)), len, len1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mViewHolder.tvPrice.setText(text);
            mViewHolder.tvFavorPrice
                    .setText(getString(R.string.shoppingcart_price_favorable, new Object[] { cart1Info.getAllDiscout() }));

            // A null settle text also disables and greys the edit button; updateView then sets the
            // enabled state again from the checked count.
            String balanceText = cartManager.getTvBalanceText();

            if (balanceText == null) {
                mViewHolder.tvBalance.setEnabled(false);
                mViewHolder.tvBalanceLayout.setEnabled(false);
                mViewHolder.tvBalance.setText(SuningEBuyApplication.getInstance().getString(R.string.cart_settle_num, 0));
                mViewHolder.tvEdit.setEnabled(false);
                mViewHolder.tvEdit.setTextColor(getResources().getColor(R.color.grey_secound));
            } else {
                mViewHolder.tvBalance.setEnabled(true);
                mViewHolder.tvBalanceLayout.setEnabled(true);
                mViewHolder.tvBalance.setText(balanceText);
                mViewHolder.tvEdit.setEnabled(true);
                mViewHolder.tvEdit.setTextColor(getResources().getColor(R.color.pub_color_one));
            }

        }

    }

    // Removes the menu entry with id -1007 each time the menu is prepared, then returns true so
    // the rest of the menu is shown.
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        menu.removeItem(-1007);
        return true;
    }

    // The first back press finishes the screen. Repeats and all other keys return false without
    // reaching the superclass.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean handled = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            handled = true;
        }
        return handled;
    }

    // Routes clicks from the views that initComponent registered with this listener; ids not
    // listed fall to the default and do nothing.
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_deleteall_product:
                onCheckDeleteAllClick();

                break;
            // Retry from the load-failed panel: the loader is shown first because the reply path
            // hides it again.
            case R.id.net_cart_retry:
                displayInnerLoadView();
                initialCart();
                break;
            case R.id.goToHome_id:
                onHomeClick();

                break;
            case R.id.check_all_product:
                onCheckAllClick();
                break;
            case R.id.shopcart_balance_layout:
            case R.id.balance_btn:
                onBalanceClick();
                break;
            case R.id.btn_edit:
                StatisticsTools.setClickEvent("008003017");
                onEditClick();
                break;

            default:
                break;
        }

    }

    // Passing null makes displayDeleteDialog use the checked-items prompt, not the prompt for a
    // single product.
    private void onEditClick() {
        displayDeleteDialog(null);

    }

    // The box has already toggled when the click arrives, so its new state is what checkAll
    // applies. After the redraw, update(true) sends the change without the loading overlay, in
    // edit mode too.
    private void onCheckAllClick() {
        boolean checked = mViewHolder.cbCheckAll.isChecked();

        if (checked) {
            StatisticsTools.setClickEvent("008003003");
        } else {
            StatisticsTools.setClickEvent("008003002");
        }
        boolean isEditing = getEditStatus();
        CartManager.getInstance().checkAll(checked, isEditing, Login.isLogin());
        updateView(cartManager.getCart1Info(), true);

        update(true);

    }

    // Always applies to the delete selection and only redraws; nothing reaches the server until a
    // delete is confirmed.
    private void onCheckDeleteAllClick() {
        boolean checked = mViewHolder.cbEidtCheckAll.isChecked();
        if (checked) {
            StatisticsTools.setClickEvent("1200210");
        } else {
            StatisticsTools.setClickEvent("1200209");
        }
        CartManager.getInstance().checkAll(checked, true, Login.isLogin());
        updateView(cartManager.getCart1Info(), false);

    }

    // Logged-in users go to the home tab through the application's show-home callback, which is
    // skipped if it is not set; other users are sent to login.
    private void onHomeClick() {
        if (Login.isLogin()) {
            StatisticsTools.setClickEvent("008001001");
            if (SuningEBuyApplication.getInstance().getShowhome() != null) {
                SuningEBuyApplication.getInstance().getShowhome().onShow(0, false, "");
            }
        } else {
            StatisticsTools.setClickEvent("008002001");
            goLogonActivity();
        }

    }

    // Without a connection only a toast appears. With one, dealBalance runs, and product sources
    // are reported even when dealBalance stops at a prompt.
    private void onBalanceClick() {
        StatisticsTools.setClickEvent("008003010");
        NetworkInfo info = NetUtils.getActiveNetwork(this);

        if (info != null && info.isConnected()) {

            dealBalance();

            // 上报商品来源
            List<Cart1BaseProductInfo> mProduct = cartManager.getCart1Info().getProducts();

            if (mProduct != null && mProduct.size() > 0) {
                allSrc(mProduct);
            }
        } else {
            displayToast(R.string.network_withoutnet);
        }
    }

    // Shown only when connected. A null product gives the checked-items prompt; ACCESSORY,
    // SMALLPACKAGE and XNPACKAGE types give the package prompt; any other product gives the
    // single-good prompt. Confirming passes the same product, null included, to deleteProduct.
    protected void displayDeleteDialog(final Cart1BaseProductInfo product) {
        NetworkInfo info = NetUtils.getActiveNetwork(this);

        if (info != null && info.isConnected()) {

            StatisticsTools.setClickEvent("008003011");

            OnClickListener posListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    deleteProduct(product);
                    StatisticsTools.setClickEvent("008003013");
                }
            };

            OnClickListener negListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("008003012");
                }
            };

            // Each dialog registers a new accessor and overwrites this field, so only the most
            // recent dialog's accessor is kept.
            mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
            String deletePrompt;

            if (product == null) {
                deletePrompt = getString(R.string.shoppingcart_delete_checked_good_prompt);
            } else if (PackageType.ACCESSORY == product.getPackageType() || PackageType.SMALLPACKAGE == product.getPackageType()
                    || PackageType.XNPACKAGE == product.getPackageType()) {
                deletePrompt = getString(R.string.shoppingcart_delete_package_prompt);
            } else {
                deletePrompt = getString(R.string.shoppingcart_delete_good_prompt);
            }
            AlertUtil.displayTitleMessageDialog(this, mAlertAccessor, null, deletePrompt, getString(R.string.pub_confirm),
                    getString(R.string.pub_cancel));

        } else {
            displayToast(R.string.network_withoutnet);
        }

    }

    // Deletes through CartManager for the current login state; update(false) then shows the loader
    // and syncs immediately.
    protected void deleteProduct(Cart1BaseProductInfo product) {

        cartManager.delete(product, Login.isLogin());

        update(false);
    }

    // Same pattern as deleteProduct, applied to all invalid goods at once.
    protected void deleteInvailProduct() {

        cartManager.deleteInvailGoods(Login.isLogin());

        update(false);

    }

    // A canSettle result of -1 shows the not-checked prompt, 0 shows the conflict prompt, and any
    // other value allows settling. A logged-out user sets logonWin and goes to login, and
    // afterCloudMerge resumes settling after the merge that follows.
    private void dealBalance() {
        StatisticsTools.setClickEvent("1010110");
        int flag = cartManager.canSettle();
        if (flag == -1) {
            displayToast(R.string.shoppingcart_balance_not_check_prompt);
        } else if (flag == 0) {
            displayToast(R.string.shoppingcart_settle_conflict_prompt);
        } else {
            if (Login.isLogin()) {
                displayInnerLoadView();
                cartManager.settle(mHandler);
            } else {
                cartManager.logonWin = true;
                goLogonActivity();
            }

        }
    }

    // Closes the screen on a fling that is mostly horizontal, moves to the right, and covers more
    // than MAJOR_MOVE pixels.
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        private static final String DEBUG_TAG = "Gestures";

        /**
         * Returning true from onDown is what lets the detector go on to report the fling.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            Log.d(DEBUG_TAG, "onDown: " + e.toString());
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

            // Example: a move from x 40 to 200 gives 160, above 120. With velocityX 900 and
            // velocityY 200 the fling is horizontal and positive, so the screen closes. The same
            // move leftward has a negative velocityX and is ignored.
            int flingMax = MAJOR_MOVE;
            int distanceX = (int) (e2.getX() - e1.getX());
            // 向右滑动关闭页面
            if (Math.abs(distanceX) > flingMax && (Math.abs(velocityX) > Math.abs(velocityY))) {

                if (velocityX > 0.0f) {
                    finish();
                }
            }
            return true;

        }
    }

    // Created at the end of onCreate; onTouchEvent passes every touch it receives to it.
    private GestureDetectorCompat mDetector;

    // Only touches that no child view consumed reach here; the detector's result is ignored and
    // the superclass decides the return value.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    // initComponent runs after setContentView, so findViewById finds the layout. It also runs
    // before the receiver is registered, since a broadcast calls showCart, which needs mViewHolder
    // and cartManager.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The screen joins the application's activity list only when that list exists.
        if (SuningEBuyApplication.getInstance().mActivity != null) {
            SuningEBuyApplication.getInstance().mActivity.add(this);
        }

        setContentView(R.layout.activity_shoppingcart_main, true);

        setIsUseSatelliteMenu(false);

        setPageTitle(R.string.cart_tab);

        setPageStatisticsTitle(getResources().getString(R.string.shoppingcart_page_title));
        initComponent();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CLEARCART");
        registerReceiver(clearCart, intentFilter);

        mDetector = new GestureDetectorCompat(this, new MyGestureListener());

    }

    // Each resume resets the edit button's label, which getEditStatus reads, and starts the cart
    // performance task. It then reloads the cart, or with no network shows only the error view or
    // the cached cart and sends no request.
    @Override
    protected void onResume() {
        super.onResume();

        mViewHolder.tvEdit.setText(getResources().getString(R.string.shoppingcart_product_delete));
        PerfTool.onTaskStart(PerfConstants.FUNCTION_ID.SHOPCART, PerfConstants.TASK_ID.SHOPCART);
        if (!SuningEBuyApplication.getInstance().isNetworkAvailable(this)) {
            showNetErrorView();
        } else {
            displayLoadShopcartView();
            initialCart();
            SuningFunctionUtils.setSaleSourse(getString(R.string.one_level_source_shopcart));
        }

    }

    // Hides the inner loader so it is not still showing when the screen comes back; onResume shows
    // it again when reloading.
    @Override
    protected void onPause() {
        super.onPause();
        hideInnerLoadView();
    }

    // Adapter bitmaps are released before the superclass teardown, and the receiver registered in
    // onCreate is removed after it.
    @Override
    protected void onDestroy() {

        if (mAdapter != null) {
            mAdapter.recycleBitmap();
        }

        super.onDestroy();
        unregisterReceiver(clearCart);
    }

    // Keeps the floating header llGroup showing the shop of the topmost visible row. It hides the
    // header when every row fits, when the top row is a list header or footer, or when a group row
    // sits just under it. For a last group of type 2 only the header's contents are hidden.
    // Otherwise it copies name, prompt, checkbox state and ship text, and rebinds the checkbox to
    // that shop.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        if (mViewHolder.llGroup != null) {
            if (totalItemCount == visibleItemCount) {
                mViewHolder.llGroup.setVisibility(View.GONE);
            } else {
                ExpandableListView eListView = (ExpandableListView) view;

                // pointToPosition(0, 0) finds the row under the list's top-left corner;
                // INVALID_POSITION means no row is there, and the header is left unchanged.
                int position1 = eListView.pointToPosition(0, 0);
                if (position1 == AdapterView.INVALID_POSITION) {
                    return;
                }
                long pos = eListView.getExpandableListPosition(position1);

                // 0xFFFFFFFFL is the packed null value ExpandableListView gives for header and
                // footer rows, such as the pull-to-refresh header and the added footers, which
                // belong to no shop.
                if (pos == 0xFFFFFFFFL) {
                    if (mViewHolder.llGroup.getVisibility() == View.VISIBLE) {
                        mViewHolder.llGroup.setVisibility(View.GONE);
                    }
                    return;
                }
                int groupPosition;
                int type = ExpandableListView.getPackedPositionType(pos);
                groupPosition = ExpandableListView.getPackedPositionGroup(pos);
                // Group rows and child rows both pass this test, so a child row at the top still
                // pins its own group's shop.
                if (type != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    if (mViewHolder.llGroup.getVisibility() == View.GONE) {
                        mViewHolder.llGroup.setVisibility(View.VISIBLE);
                    }

                    try {
                        final Cart1BaseShopInfo shop;

                        if (groupPosition == mAdapter.getGroupCount() - 1) {
                            if (mAdapter.getGroupType(groupPosition) == 2) {
                                mViewHolder.tvShopName.setVisibility(View.GONE);
                                mViewHolder.tvShipFavor.setVisibility(View.GONE);
                                mViewHolder.cbShop.setVisibility(View.GONE);
                                mViewHolder.tvShipPrice.setVisibility(View.GONE);

                                return;
                            }
                        }

                        mViewHolder.tvShopName.setVisibility(View.VISIBLE);
                        mViewHolder.tvShipFavor.setVisibility(View.VISIBLE);
                        mViewHolder.cbShop.setVisibility(View.VISIBLE);
                        mViewHolder.tvShipPrice.setVisibility(View.VISIBLE);

                        shop = mAdapter.getGroup(groupPosition);
                        mViewHolder.tvShopName.setText(shop.getShopName());

                        // Shops without a shop code show the prompt message of Cart1ShopInfo; the
                        // cast assumes such shops are Cart1ShopInfo, and any exception here is
                        // caught and logged below.
                        if (TextUtils.isEmpty(shop.getShopCode())) {
                            mViewHolder.tvShipFavor.setText(((Cart1ShopInfo) shop).getPromptMessage());
                            mViewHolder.tvShipFavor.setVisibility(View.VISIBLE);
                        } else {
                            mViewHolder.tvShipFavor.setVisibility(View.GONE);
                        }

                        // The checkbox follows the same rules as updateBalanceView: edit mode
                        // mirrors editCheck, and otherwise a shop that cannot be checked disables
                        // the box.
                        if (getEditStatus()) {
                            mViewHolder.cbShop.setEnabled(true);
                            mViewHolder.cbShop.setChecked(shop.editCheck());
                        } else {
                            if (shop.canntCheck()) {
                                mViewHolder.cbShop.setEnabled(false);
                            } else {
                                mViewHolder.cbShop.setEnabled(true);
                                mViewHolder.cbShop.setChecked(shop.isChecked());
                            }
                        }

                        int iconResId = shop.getIconImageResId();
                        if (iconResId == -1) {
                            mViewHolder.ivSwlIcon.setVisibility(View.GONE);
                        } else {
                            mViewHolder.ivSwlIcon.setVisibility(View.GONE);
                            mViewHolder.ivSwlIcon.setImageResource(iconResId);
                        }

                        // shipPrice is shared with updateView and refreshHead, so scrolling
                        // changes what those later show.
                        String shipText = shop.getShipText();
                        shipPrice = shipText;

                        if (getEditStatus() || "-1".equals(shipText)) {
                            mViewHolder.tvShipPrice.setVisibility(View.GONE);
                        } else {
                            if (!mAdapter.isRefresh) {
                                mViewHolder.tvShipPrice.setText(shipPrice);
                                mViewHolder.tvShipPrice.setVisibility(View.VISIBLE);
                                // REFRESH_HEADER makes refreshHead apply the same text again after
                                // this scroll callback has returned.
                                mHandler.sendEmptyMessage(Cart1Constants.REFRESH_HEADER);
                            } else {
                                mViewHolder.tvShipPrice.setVisibility(View.GONE);
                            }
                        }
                        // A new listener is set on each pass, so the box acts on the shop
                        // currently pinned. It changes the edit or settle selection, then posts
                        // CART_MESSAGE_UPDATE_VIEW so afterOperate redraws and, outside edit mode,
                        // syncs.
                        mViewHolder.cbShop.setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                boolean checked = ((CheckBox) v).isChecked();
                                if (checked) {
                                    StatisticsTools.setClickEvent("1200211");
                                } else {
                                    StatisticsTools.setClickEvent("1200213");
                                }

                                if (getEditStatus()) {
                                    shop.setEditCheck(((CheckBox) v).isChecked());
                                } else {
                                    shop.setChecked(((CheckBox) v).isChecked());
                                }
                                mHandler.sendEmptyMessage(Cart1Constants.CART_MESSAGE_UPDATE_VIEW);
                            }
                        });

                    } catch (Exception e) {
                        LogX.je(this, e);
                    }

                    // Checks the row just below the header's height. If a group row sits there,
                    // its own header is about to reach the top, so the floating copy is hidden and
                    // two headers are not shown.
                    int position2 = eListView.pointToPosition(0, mViewHolder.llGroup.getHeight());
                    if (position2 == AdapterView.INVALID_POSITION) {
                        return;
                    }

                    long pos2 = eListView.getExpandableListPosition(position2);

                    if (pos2 == 0xFFFFFFFFL) {
                        if (mViewHolder.llGroup.getVisibility() == View.VISIBLE) {
                            mViewHolder.llGroup.setVisibility(View.GONE);
                        }
                        return;
                    }

                    int type2 = ExpandableListView.getPackedPositionType(pos2);

                    if (type2 == ExpandableListView.PACKED_POSITION_TYPE_GROUP) {
                        mViewHolder.llGroup.setVisibility(View.GONE);
                    }
                }

            }
        }

    }

    // Once scrolling stops over a list header or footer, the floating group header is hidden.
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        view.clearFocus();
        if (scrollState == SCROLL_STATE_IDLE) {
            ExpandableListView eListView = (ExpandableListView) view;
            int position = eListView.pointToPosition(0, 0);
            if (position == AdapterView.INVALID_POSITION) {
                return;
            }
            long pos = eListView.getExpandableListPosition(position);

            if (pos == 0xFFFFFFFFL) {
                if (mViewHolder.llGroup.getVisibility() == View.VISIBLE) {
                    mViewHolder.llGroup.setVisibility(View.GONE);
                }
                return;
            }
        }
    }

    // Builds mViewHolder from the layout and wires listeners, footers and the adapter. The
    // singeleInstance extra only changes the delete button's background and whether the back
    // button stays visible; both branches install the same back handler.
    @SuppressLint({ "InlinedApi", "NewApi", "ResourceAsColor" })
    private void initComponent() {

        cartManager = CartManager.getInstance();

        mViewHolder = new ViewHolder();

        mViewHolder.tvTitle = (TextView) findViewById(R.id.title);

        mViewHolder.rlBalance = (LinearLayout) findViewById(R.id.total_price_view);
        mViewHolder.rlEdit = (RelativeLayout) findViewById(R.id.all_delete_view);

        mViewHolder.tvDelete = (TextView) findViewById(R.id.delete_all);
        mViewHolder.tvBalance = (TextView) findViewById(R.id.balance_btn);
        mViewHolder.tvBalanceLayout = (View) findViewById(R.id.shopcart_balance_layout);
        if (getIntent().getBooleanExtra("singeleInstance", false)) {

            setBackBtnOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("008001002");
                    finish();
                }
            });

            mViewHolder.rlBalance.setBackgroundResource(R.color.total_bg_2);
            mViewHolder.rlEdit.setBackgroundResource(R.color.total_bg_2);
            // Padding is read before setBackgroundResource and applied again after it, because a
            // new background drawable can replace the view's padding with its own.
            int paddingBottom = mViewHolder.tvDelete.getPaddingBottom();
            int paddingTop = mViewHolder.tvDelete.getPaddingTop();
            int paddingRight = mViewHolder.tvDelete.getPaddingRight();
            int paddingLeft = mViewHolder.tvDelete.getPaddingLeft();
            mViewHolder.tvDelete.setBackgroundResource(R.drawable.btn_cart_settlt);
            mViewHolder.tvDelete.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            paddingBottom = mViewHolder.tvBalance.getPaddingBottom();
            paddingTop = mViewHolder.tvBalance.getPaddingTop();
            paddingRight = mViewHolder.tvBalance.getPaddingRight();
            paddingLeft = mViewHolder.tvBalance.getPaddingLeft();
            mViewHolder.tvBalance.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

        } else {

            setBackBtnOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("008001002");
                    finish();
                }
            });
            mViewHolder.rlBalance.setBackgroundResource(R.color.total_bg_2);
            mViewHolder.rlEdit.setBackgroundResource(R.color.total_bg_2);
            int paddingBottom = mViewHolder.tvDelete.getPaddingBottom();
            int paddingTop = mViewHolder.tvDelete.getPaddingTop();
            int paddingRight = mViewHolder.tvDelete.getPaddingRight();
            int paddingLeft = mViewHolder.tvDelete.getPaddingLeft();
            mViewHolder.tvDelete.setBackgroundResource(R.drawable.btn_cart_settle_deep);
            mViewHolder.tvDelete.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            paddingBottom = mViewHolder.tvBalance.getPaddingBottom();
            paddingTop = mViewHolder.tvBalance.getPaddingTop();
            paddingRight = mViewHolder.tvBalance.getPaddingRight();
            paddingLeft = mViewHolder.tvBalance.getPaddingLeft();
            mViewHolder.tvBalance.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            setBackBtnVisibility(View.GONE);
        }

        findViewById(R.id.navi_yi).setVisibility(View.GONE);

        mViewHolder.tvEdit = (TextView) findViewById(R.id.btn_edit);
        mViewHolder.tvEdit.setOnClickListener(this);

        mViewHolder.flCart = (FrameLayout) findViewById(R.id.cart_layout);
        mViewHolder.flCart.setVisibility(View.GONE);
        mViewHolder.vLoading = (View) findViewById(R.id.ll_shopcart_load);
        mViewHolder.vLoading.setVisibility(View.GONE);

        mViewHolder.tvBalanceLayout.setOnClickListener(this);
        mViewHolder.cbCheckAll = (CheckBox) findViewById(R.id.check_all_product);
        mViewHolder.cbCheckAll.setOnClickListener(this);

        mViewHolder.arrow = (TextView) findViewById(R.id.tv_cart1_arrow);
        mViewHolder.tvPrice = (TextView) findViewById(R.id.total_price);
        mViewHolder.tvShip = (TextView) findViewById(R.id.total_price_ship);

        mViewHolder.tvFavorPrice = (TextView) findViewById(R.id.price_favorable_view);

        mViewHolder.elvProducts = (XListView) findViewById(R.id.shoppingcart_listview);

        // Returning true consumes every group click, so groups never collapse; updateView expands
        // them all after each redraw.
        mViewHolder.elvProducts.setOnGroupClickListener(new OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                return true;
            }
        });
        // Overscroll mode exists from API 9, hence the version check.
        if (AndroidVersionCheckUtils.hasGingerbread()) {
            mViewHolder.elvProducts.setOverScrollMode(View.OVER_SCROLL_NEVER);
        }

        mViewHolder.llEmptyCart = (LinearLayout) findViewById(R.id.empty_cart_layout);
        mViewHolder.tvDescribe = (TextView) findViewById(R.id.tv_emptycart1_describe);
        mViewHolder.tvHome = (TextView) findViewById(R.id.goToHome_id);

        mViewHolder.tvHome.setOnClickListener(this);
        mViewHolder.vListfoot = LayoutInflater.from(this).inflate(R.layout.shoppingcart_list_footview, null);
        mViewHolder.tvPromotion = (TextView) mViewHolder.vListfoot.findViewById(R.id.shoppingcart_promotions_prompt);
        mViewHolder.llPromotion = (LinearLayout) mViewHolder.vListfoot.findViewById(R.id.shoppingcart_promotions_content_layout);

        mViewHolder.llRecomand = LayoutInflater.from(this).inflate(R.layout.cart1_recomand_foot, null);
        // Footers are added before setAdapter, which list views on older Android versions require.
        mViewHolder.elvProducts.addFooterView(mViewHolder.llRecomand);
        mViewHolder.recomand = (LinearLayout) mViewHolder.llRecomand.findViewById(R.id.ll_goodsdetiall_recommend1);
        mViewHolder.recommand_line = (RelativeLayout) mViewHolder.llRecomand.findViewById(R.id.rl_recommand_line);
        mViewHolder.tvRecommand = (TextView) mViewHolder.llRecomand.findViewById(R.id.tv_recommand);

        mViewHolder.emptyFoot = LayoutInflater.from(this).inflate(R.layout.shoppingcart_empty_foot, null);
        mViewHolder.elvProducts.addFooterView(mViewHolder.emptyFoot);

        mAdapter = new Cart1Adapter(this, mHandler);

        mViewHolder.elvProducts.setPullLoadEnable(false);

        // Pull-to-refresh is ignored in edit mode. Otherwise it shows the loader and either
        // reports no network or reloads; afterCloudShow stops the refresh when the reply is
        // handled.
        mViewHolder.elvProducts.setXListViewListener(new IXListViewListener() {

            @Override
            public void onRefresh() {

                if (!getEditStatus()) {
                    displayLoadShopcartView();
                    if (!SuningEBuyApplication.getInstance().isNetworkAvailable(ShoppingCartActivity.this)) {
                        hideInnerLoadView();
                        mViewHolder.elvProducts.stopRefresh();
                        ToastUtil.showMessage(getString(R.string.act_shake_shake_msg_net_error));
                    } else {
                        initialCart();
                    }
                } else {
                    mViewHolder.elvProducts.stopRefresh();
                }

            }

            @Override
            public void onLoadMore() {

            }
        }, 1);

        mViewHolder.elvProducts.setAdapter(mAdapter);

        mViewHolder.elvProducts.setOnScrollListener(this);

        // The floating header views belong to the activity layout, outside the list, and onScroll
        // drives them.
        mViewHolder.llGroup = (LinearLayout) findViewById(R.id.group_header);

        mViewHolder.tvShopName = (TextView) findViewById(R.id.tv_cart1_shop_name);
        mViewHolder.headLayoutView = (View) findViewById(R.id.list_item_cart1_shop_normal_layout);
        mViewHolder.cbShop = (CheckBox) findViewById(R.id.cb_cart1_shop);
        mViewHolder.ivSwlIcon = (ImageView) findViewById(R.id.iv_cart1_shop_swl);
        mViewHolder.tvShipPrice = (TextView) findViewById(R.id.tv_cart1_shop_ship_price);
        mViewHolder.tvShipFavor = (TextView) findViewById(R.id.tv_cart1_shop_prompt);

        mViewHolder.hsEmptyRecomand = (HorizontalScrollView) findViewById(R.id.hs_recomand_product);
        mViewHolder.llEmptyRecomand = (LinearLayout) findViewById(R.id.ll_emptyl_recommend1);
        mViewHolder.emptyRecommand_line = (RelativeLayout) findViewById(R.id.rl_empty_recommand_line);

        mViewHolder.llLoadFail = (LinearLayout) this.findViewById(R.id.cart_load_fail);

        mViewHolder.btLoadRetry = (Button) this.findViewById(R.id.net_cart_retry);
        mViewHolder.btLoadRetry.setOnClickListener(this);

        mViewHolder.cart_network_error = (LinearLayout) this.findViewById(R.id.cart_network_error);

        // Opens system settings, using the wireless settings screen on API 10 and below.
        mViewHolder.cart_network_error.findViewById(R.id.cart_net_setting).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (Build.VERSION.SDK_INT > 10) {

                    startActivity(new Intent(android.provider.Settings.ACTION_SETTINGS));
                } else {
                    startActivity(new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS));
                }

            }
        });

        // Retry from the no-network panel; initialCart shows this panel again if the device is
        // still offline.
        mViewHolder.cart_network_error.findViewById(R.id.net_setting_cart_retry).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                displayInnerLoadView();
                initialCart();
            }
        });

        mViewHolder.tvDeleteNum = (TextView) findViewById(R.id.delete_num);
        mViewHolder.cbEidtCheckAll = (CheckBox) findViewById(R.id.check_deleteall_product);
        mViewHolder.cbEidtCheckAll.setOnClickListener(this);

        mViewHolder.tvDelete.setOnClickListener(this);
        updateTitleView();

    }

    // Shows the back button with a home icon when it is an ImageView; the edit button starts
    // disabled until updateView enables it.
    private void updateTitleView() {

        View btn = findViewById(R.id.btn_back);
        if (btn instanceof ImageView) {
            ImageView im = (ImageView) btn;
            im.setVisibility(View.VISIBLE);
            im.setImageResource(R.drawable.shopcart_home);
        }
        setTitleBackground(getResources().getDrawable(R.drawable.title_background));
        setBackTitleDrawable(getResources().getDrawable(R.drawable.ob_btn_back));
        mViewHolder.tvEdit.setTextColor(getResources().getColorStateList(R.color.text_enable_shopcart_del));
        mViewHolder.tvEdit.setEnabled(false);

    }

    // A count above 99 shows the over-99 text, 1 to 99 shows the number, and 0 or less shows just
    // the page name. For count 5 the title becomes the cart name, two spaces and "(5)". The name
    // uses the larger size, and everything from the spaces on uses the smaller one.
    private void updateCartCountView(int count) {
        String titleContent = getResources().getString(R.string.cart_tab);
        if (count > 99) {
            titleContent = SuningEBuyApplication.getInstance().getString(R.string.shoppingcart_tab_num_more_99);
        } else if (count > 0) {
            titleContent = String.valueOf(count);
        }

        if (count > 0) {

            String countStr = "";

            final String shopcartStr = getResources().getString(R.string.one_level_source_shopcart);
            countStr = "(" + titleContent + ")";
            Spannable WordtoSpan = new SpannableString(shopcartStr + "  " + countStr);
            WordtoSpan.setSpan(new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.android_public_text_size_34px)), 0,
                    shopcartStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            WordtoSpan.setSpan(
                    new AbsoluteSizeSpan(getResources().getDimensionPixelSize(R.dimen.android_public_text_size_24px)),
                    shopcartStr.length(), WordtoSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mViewHolder.tvTitle.setText(WordtoSpan);

        } else {
            mViewHolder.tvTitle.setText(getResources().getString(R.string.one_level_source_shopcart));
        }
    }

    // Both branches ask CartManager for the cloud cart with mHandler; a logged-out reload also
    // clears logonWin, so a later merge does not resume settling.
    private void initialCart() {
        if (!SuningEBuyApplication.getInstance().isNetworkAvailable(this)) {
            showNetErrorView();
        } else {
            if (Login.isLogin()) {
                cartManager.cloudShow(mHandler);
            } else {
                cartManager.logonWin = false;
                cartManager.cloudShow(mHandler);
            }

        }
    }

    // Joins product codes, city ids and supplier codes with underscores, then joins the three
    // lists with "$@$" to match the key list sent beside them. Products A (city 1, supplier X) and
    // B (city 2, supplier Y) give "A_B$@$1_2$@$X_Y", sent after the fixed page and op values.
    // deleteCharAt drops each trailing underscore, which needs at least one product.
    private void allSrc(List<Cart1BaseProductInfo> mProduct) {
        StringBuffer sb = new StringBuffer();
        StringBuffer productCode = new StringBuffer();
        StringBuffer cityCode = new StringBuffer();
        StringBuffer supportCode = new StringBuffer();
        for (Cart1BaseProductInfo product : mProduct) {

            productCode.append(product.getProductCode() + "_");
            cityCode.append(product.getCityId() + "_");
            supportCode.append(product.getSupplierCode() + "_");

        }
        productCode.deleteCharAt(productCode.length() - 1);
        cityCode.deleteCharAt(cityCode.length() - 1);
        supportCode.deleteCharAt(supportCode.length() - 1);
        sb.append(productCode.toString());
        sb.append("$@$");
        sb.append(cityCode.toString());
        sb.append("$@$");
        sb.append(supportCode.toString());

        StatisticsProcessor.setCustomEvent("goodssource", "page$@$op$@$productCode$@$cityCode$@$supportCode", "2$@$1$@$" + sb.toString());
    }

    // With an empty adapter, the full loading panel replaces every other panel. When data is
    // already shown, the list stays and only the inner loader appears over it.
    private void displayLoadShopcartView() {
        if (mAdapter.isEmpty()) {
            mViewHolder.vLoading.setVisibility(View.VISIBLE);
            displayInnerLoadView();
            if (mViewHolder.llLoadFail.getVisibility() == View.VISIBLE) {
                (mViewHolder.llLoadFail).setVisibility(View.GONE);
            }
            if (mViewHolder.cart_network_error.getVisibility() == View.VISIBLE) {
                (mViewHolder.cart_network_error).setVisibility(View.GONE);
            }
            if (mViewHolder.llEmptyCart.getVisibility() == View.VISIBLE) {
                (mViewHolder.llEmptyCart).setVisibility(View.GONE);
            }
            if (mViewHolder.flCart.getVisibility() == View.VISIBLE) {
                (mViewHolder.flCart).setVisibility(View.GONE);
            }
        } else {
            if (mViewHolder.llEmptyCart.getVisibility() == View.VISIBLE) {
                (mViewHolder.llEmptyCart).setVisibility(View.GONE);
            }
            displayInnerLoadView();
        }

    }

    // Edit mode is inferred from the edit button's text equalling the finish-edit string, so any
    // code that changes that label also changes the mode.
    private boolean getEditStatus() {
        return getString(R.string.shoppingcart_finish_edit_prompt).equals(mViewHolder.tvEdit.getText());
    }

    // With isDelay false the loader is shown first; the flag and mHandler are both passed on to
    // CartManager.update.
    public void update(boolean isDelay) {
        if (!isDelay) {
            displayInnerLoadView();
        }
        cartManager.update(mHandler, isDelay);

    }

    // Stores the product in mProduct, then asks for confirmation if connected. On confirm, a
    // logged-in user's cloud product is stored in addcart1CloudProductInfo and sent to
    // AddCollectProcessorNew, whose result goes to the handler field, not mHandler. Other product
    // types do nothing, and logged-out users are sent to login.
    protected void favorProduct(final Cart1BaseProductInfo product) {
        StatisticsTools.setClickEvent("008003014");
        mProduct = product;
        NetworkInfo info = NetUtils.getActiveNetwork(this);
        if (info != null && info.isConnected()) {

            OnClickListener posListener = new OnClickListener() {

                @Override
                public void onClick(View v) {

                    StatisticsTools.setClickEvent("008003016");

                    if (Login.isLogin()) {
                        if (product instanceof Cart1CloudProductInfo) {
                            addcart1CloudProductInfo = (Cart1CloudProductInfo) product;
                            displayInnerLoadView();
                            addCollect(addcart1CloudProductInfo.getProductCode(), addcart1CloudProductInfo.getSupplierCode());

                        }
                    } else {
                        goLogonActivity();
                    }
                }
            };

            OnClickListener negListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    StatisticsTools.setClickEvent("008003015");

                }
            };

            mAlertAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
            AlertUtil.displayTitleMessageDialog(this, mAlertAccessor, null, getResources().getString(
                    R.string.shoppingcart_move_favorite_dialog_prompt), getResources().getString(R.string.pub_confirm),
                    getResources().getString(R.string.pub_cancel));

        } else {
            displayToast(R.string.network_withoutnet);
        }

    }

    // Opens login through the base class with mHandler and a from value naming this screen.
    private void goLogonActivity() {

        Bundle bundle = new Bundle();
        bundle.putString("from", "ShoppingCartActivity");
        showLogonView(mHandler, bundle);
    }

    // Passes the settlement's cart2No and customerNo, plus is_hwg set to true, to
    // ConfirmOrderInfoActivity.
    private void goConfirmOrder(Cart1CloudSettlt cart1CloudSettlt) {
        Intent intent = new Intent();
        intent.setClass(this, ConfirmOrderInfoActivity.class);
        intent.putExtra("cart2No", cart1CloudSettlt.cart2No);
        intent.putExtra("customerNo", cart1CloudSettlt.customerNo);
        intent.putExtra("is_hwg", true);
        startActivity(intent);
    }

    // Hides the loader, combines the cart once and draws it. Logged-in users fetch user info
    // first, and the same cart is drawn whether that fetch succeeds or fails.
    private void showCart() {
        hideInnerLoadView();
        final Cart1Info cart1Info = cartManager.combine();
        if (Login.isLogin()) {
            getUserInfo(new UserInvokeListener() {

                @Override
                public void sucess() {
                    updateView(cart1Info, false);
                }

                @Override
                public boolean fail() {
                    updateView(cart1Info, false);

                    return false;
                }
            });

        } else {

            updateView(cart1Info, false);

        }

    }

    // True while any local or cloud cart operation is still waiting to be sent.
    public boolean isNeedRequest() {
        return CartManager.getInstance().cartOperates.size() > 0 || CartManager.getInstance().cloudCartOperates.size() > 0;
    }

    // Minimum horizontal fling distance, in pixels, for the swipe-to-close gesture in
    // MyGestureListener.
    private static final int MAJOR_MOVE = 120;

    // Holds the views looked up once in initComponent, so the other methods do not repeat
    // findViewById calls.
    public class ViewHolder {
        TextView tvTitle;

        TextView tvEdit;
        TextView tvPrice;
        TextView tvShip;
        TextView tvFavorPrice;
        TextView tvBalance;
        /** 批量删除 */
        TextView tvDelete;
        View tvBalanceLayout;
        CheckBox cbCheckAll;
        CheckBox cbEidtCheckAll;
        Button btLoadRetry;

        /** 必买清单 */
        TextView tvPromotion;
        TextView arrow;

        LinearLayout rlBalance;
        RelativeLayout rlEdit;

        TextView tvCheckAll;

        XListView elvProducts;

        LinearLayout cart_network_error;

        /** 购物车为空提示 */
        LinearLayout llEmptyCart;
        /** 购物车加载提示 */
        View vLoading;
        /** 网路异常提示 */
        LinearLayout llLoadFail;
        /** 必买清单 */
        LinearLayout llPromotion;
        View llRecomand;

        LinearLayout recomand;
        RelativeLayout recommand_line;
        TextView tvRecommand;
        /** 前往主页 */
        TextView tvHome;
        /** 购物车为空描述 */
        TextView tvDescribe;

        FrameLayout flCart;

        /** listview footview */
        View vListfoot;
        View emptyFoot;

        /** 分组的header */
        LinearLayout llGroup;

        /** 店铺名称 */
        TextView tvShopName;
        /** 普通店铺一级结构 */
        View headLayoutView;
        /** 店铺勾选框 */
        CheckBox cbShop;
        /** 自营图标 */
        ImageView ivSwlIcon;
        /** 运费 提示 */
        TextView tvShipPrice;
        TextView tvShipFavor;
        /** 购物车删除件数 */
        TextView tvDeleteNum;

        LinearLayout llEmptyRecomand;
        HorizontalScrollView hsEmptyRecomand;
        RelativeLayout emptyRecommand_line;
    }

    /** 新增收藏商品 */
    Cart1CloudProductInfo addcart1CloudProductInfo;

    // Runs when the server reports the product as already a favourite. It adds the product to the
    // local favourites table if missing, leaves the cart unchanged, and needs mUserInfo and
    // addcart1CloudProductInfo to be set.
    private void addAlreadyColectToDB() {
        if (!MyFavouriteDao.getInstance().isFavourite(SuningEBuyApplication.getInstance().mUserInfo.userId, addcart1CloudProductInfo.getProductCode())) {
            MyFavouriteDao.getInstance().insertFavouriteInfos(SuningEBuyApplication.getInstance().mUserInfo.userId, mCityCode,
                    addcart1CloudProductInfo.salesPrice, addcart1CloudProductInfo.cmmdtyCode, addcart1CloudProductInfo.itemNo,
                    addcart1CloudProductInfo.cmmdtyName, addcart1CloudProductInfo.shopCode);
        }
    }

    // For a new favourite, the product is added to the local table, a success toast is shown and
    // the product is removed from the cart. If the product is already stored locally, none of
    // these steps happen.
    private void addColectToDB() {
        if (!MyFavouriteDao.getInstance().isFavourite(SuningEBuyApplication.getInstance().mUserInfo.userId, addcart1CloudProductInfo.getProductCode())) {
            MyFavouriteDao.getInstance().insertFavouriteInfos(SuningEBuyApplication.getInstance().mUserInfo.userId, mCityCode,
                    addcart1CloudProductInfo.salesPrice, addcart1CloudProductInfo.cmmdtyCode, addcart1CloudProductInfo.itemNo,
                    addcart1CloudProductInfo.cmmdtyName, addcart1CloudProductInfo.shopCode);
            ToastUtil.showImageToast(ShoppingCartActivity.this, getString(R.string.favor_success), R.drawable.icon_confirm);
            deleteProduct(addcart1CloudProductInfo);
        }

    }

    // The request reports to the handler field below, so the activity's handleMessage never
    // receives these results.
    private void addCollect(String cmmdtyCode, String supplierCode) {
        AddCollectProcessorNew addCollectProcessorNew = new AddCollectProcessorNew(handler);
        addCollectProcessorNew.requestContent(cmmdtyCode, supplierCode);

    }

    // Separate handler for favourite requests: it hides the loader for every message, then updates
    // the local table and the cart according to the result.
    Handler handler = new Handler() {

        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            hideInnerLoadView();

            switch (msg.what) {
                case SuningEbuyHandleMessage.MESSAGE_ADDCOLLECT_SUCESS:
                    addColectToDB();
                    break;

                case SuningEbuyHandleMessage.MESSAGE_ADDCOLLECT_ERROR:
                    ToastUtil.showMessage("收藏失败");

                    break;
                case SuningEbuyHandleMessage.MESSAGE_ISADDSTCOLLECT_SUCESS:
                    ToastUtil.showMessage("已经收藏过了");
                    addAlreadyColectToDB();
                    break;
                default:
                    break;
            }
        }
    };
}
