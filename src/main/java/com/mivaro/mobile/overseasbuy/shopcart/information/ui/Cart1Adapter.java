/*
 * Drives the shopping-cart ExpandableListView. Each shop in the shop list becomes a group of its
 * products, and one more group always follows them for invalid products, whose children end with a
 * row that clears them. getGroupType and getChildType pick one of four row layouts (normal,
 * edit-mode, Xn package, invalid), and each layout reuses recycled views through a holder stored
 * as the view's tag. Checkbox, quantity and long-press actions write into the product or shop
 * models, call CartManager or the local CartDao, and then send an update message to the handler
 * given to the constructor. A DelayTimerTask ticks once a second on that handler, counting the
 * shared time field down to a refresh of the activity; quantity edits outside edit mode shorten
 * that countdown.
 */
package com.mivaro.mobile.overseasbuy.shopcart.information.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.switchs.util.SwitchManager;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale.MpSaleActivity;
import com.mivaro.mobile.overseasbuy.login.login.ui.Login;
import com.mivaro.mobile.overseasbuy.shopcart.information.config.Cart1Constants;
import com.mivaro.mobile.overseasbuy.shopcart.information.dao.CartDao;
import com.mivaro.mobile.overseasbuy.shopcart.information.logical.CartManager;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1BaseShopInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudDiscountInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1CloudProductInfo;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1ProductInfo;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;
import com.mivaro.mobile.overseasbuy.utils.SuningFunctionUtils;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Group positions 0 to size-1 map to cart1ShopList and the final position maps to the invalid
 * group. getGroup, getChild, getChildrenCount and getGroupType all rely on there being exactly one
 * such trailing group.
 */
public class Cart1Adapter extends BaseExpandableListAdapter {

    /**
     * 编辑模式标志
     */
    private boolean IsOnEdit = false;
    /**
     * 刷新标志，刷新时不显示运费
     */
    protected boolean isRefresh = false;
    /**
     * 商品分组类型
     */
    private static int TYPE_GROUP_EDIT = 0;
    /**
     * Together with TYPE_GROUP_EDIT, these are the values getGroupType returns. They must stay
     * within 0 to GROUP_TYPE_COUNT-1, because the list view uses them as indexes into its pools of
     * recycled group views.
     */
    private static int TYPE_GROUP_NORMAL = 1;
    private static int TYPE_INVAIL = 2;
    private static int GROUP_TYPE_COUNT = 3;

    /**
     * 商品子项类型：编辑、正常、选包商品、失效商品、清空按钮
     */
    private static int TYPE_CHILD_EDIT = 0;
    /**
     * Like the group types, these must stay below CHILD_TYPE_COUNT, since the list view keeps one
     * recycled-view pool per child type.
     */
    private static int TYPE_CHILD_NORMAL = 1;
    private static int TYPE_CHILD_XN = 2;
    private static int TYPE_CHILD_INVAIL = 3;
    private static int TYPE_CHILD_CLEAR = 4;
    private static int CHILD_TYPE_COUNT = 5;
    /**
     * Set to true when the user touches a quantity box or taps plus or minus. ProductNumberWatcher
     * sends a changed quantity to the cart only while it is true, so text written during binding
     * is not sent. This class only ever assigns true, so once set it stays set.
     */
    private boolean isNeed = false;
    /**
     * 请求数据时间收敛
     */
    private int time = 10000;
    /**
     * Number of groups after the shops: just the invalid-products group, so getGroupCount is the
     * shop count plus one.
     */
    private int INVAIL_GROUP_COUNT = 1;


    /**
     * Owning screen: it inflates layouts, starts detail screens, and receives the refresh, delete,
     * favourite and web-view requests.
     */
    private ShoppingCartActivity mActivity;
    /**
     * The shops shown as groups. notifyData clears and refills this list instead of replacing the
     * reference, and also locks on it.
     */
    private List<Cart1BaseShopInfo> cart1ShopList = new ArrayList<Cart1BaseShopInfo>();
    /**
     * Products shown in the trailing invalid group, one row each, followed by the clear row.
     */
    private List<Cart1BaseProductInfo> invailCart1ProductList = new ArrayList<Cart1BaseProductInfo>();
    /**
     * Cloud discount info keyed by order item id, created on first use. notifyData only adds
     * entries, so an entry from an earlier call stays until a later map brings the same key.
     */
    private Map<String, Cart1CloudDiscountInfo> mapDiscountInfoMap;
    /**
     * Handler supplied by the activity. It runs the countdown task and receives
     * CART_MESSAGE_UPDATE_VIEW messages.
     */
    private Handler mHandler;

    /**
     * Loads product images into rows; recycleBitmap sets it to null.
     */
    private ImageLoader mImageLoader;
    private RelativeLayout mBtnDelete;
    private RelativeLayout mXnBtnDelete;

    /**
     * The refresh countdown starts here. The first DelayTimerTask is posted to the handler and
     * time is set to 10000 ticks of one second each, so without a quantity edit the first refresh
     * comes only after 10000 ticks.
     */
    public Cart1Adapter(ShoppingCartActivity context, Handler handler) {
        mActivity = context;
        mHandler = handler;
        mImageLoader = new ImageLoader(mActivity);
        DelayTimerTask runnable = new DelayTimerTask();
        mHandler.post(runnable);
        delayUpdate(10000);

    }

    /**
     * Replaces both product lists and the edit and refresh flags, merges a non-empty discount map
     * into mapDiscountInfoMap, then redraws. A null or empty shop list empties the shops and
     * leaves only the invalid group. invaillist goes straight to addAll, so it must not be null.
     */
    public synchronized void notifyData(List<Cart1BaseShopInfo> cart1ShopList, List<Cart1BaseProductInfo> invaillist, Map<String, Cart1CloudDiscountInfo> mapCloundDiscountInfo, boolean IsOnEdit, boolean isRefresh) {
        synchronized (this.cart1ShopList) {

            this.IsOnEdit = IsOnEdit;
            this.isRefresh = isRefresh;
            if (cart1ShopList != null && !cart1ShopList.isEmpty()) {
                this.cart1ShopList.clear();
                this.cart1ShopList.addAll(cart1ShopList);

            } else {
                this.cart1ShopList.clear();
            }
            invailCart1ProductList.clear();
            invailCart1ProductList.addAll(invaillist);
            // A null or empty map leaves the earlier discounts in place rather than clearing them.
            if (mapCloundDiscountInfo != null && mapCloundDiscountInfo.size() > 0) {
                if (mapDiscountInfoMap == null) {
                    mapDiscountInfoMap = new HashMap<String, Cart1CloudDiscountInfo>();
                }
                mapDiscountInfoMap.putAll(mapCloundDiscountInfo);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Redraws the rows in edit mode; the shop and invalid-goods lists stay as they are.
     */
    public void notifyData() {
        this.IsOnEdit = true;
        notifyDataSetChanged();
    }

    /**
     * Shop groups use the package layout for Xn packages and otherwise the edit or normal layout,
     * by IsOnEdit. In the invalid group the last child is the clear row: with 2 invalid products
     * there are 3 children, and position 2 is TYPE_CHILD_CLEAR. The invalid branch never calls
     * getChild, because that last index is past the end of invailCart1ProductList.
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        return getGroupType(groupPosition) != TYPE_INVAIL ? (getChild(groupPosition, childPosition).isXnpackage() ? TYPE_CHILD_XN
                : (IsOnEdit ? TYPE_CHILD_EDIT
                : TYPE_CHILD_NORMAL))
                : (getGroupType(groupPosition) == TYPE_INVAIL ? (childPosition == getChildrenCount(groupPosition) - 1 ? TYPE_CHILD_CLEAR : TYPE_CHILD_INVAIL)
                : TYPE_CHILD_NORMAL);
    }

    @Override
    public int getChildTypeCount() {
        return CHILD_TYPE_COUNT;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // With 2 shops getGroupCount is 3, so positions 0 and 1 are shop groups (edit or normal)
        // and position 2 is TYPE_INVAIL. With no shops, position 0 alone is the invalid group.
        return groupPosition < getGroupCount() - 1 ? (IsOnEdit ? TYPE_GROUP_EDIT : TYPE_GROUP_NORMAL) : TYPE_INVAIL;
    }

    @Override
    public int getGroupTypeCount() {
        return GROUP_TYPE_COUNT;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                             ViewGroup parent) {
        // Dispatches to one builder per child type. The clear row is inflated fresh every time.
        // The other builders reuse convertView, which the list view hands back only from the pool
        // of the same child type, so each builder can cast the tag to its own holder.
        return getChildType(groupPosition, childPosition) == TYPE_CHILD_XN ? getXnChildView(groupPosition, childPosition,
                isLastChild, convertView, parent) : getChildType(groupPosition, childPosition) == TYPE_CHILD_NORMAL ? getNormalChildView(groupPosition,
                childPosition, isLastChild, convertView, parent) : getChildType(groupPosition, childPosition) == TYPE_CHILD_CLEAR ? getChildClearView() : getChildType(groupPosition, childPosition) == TYPE_CHILD_INVAIL ? getInvailChildView(
                groupPosition, childPosition, isLastChild, convertView, parent) : getEditChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    /**
     * A click logs the event and asks the activity to delete the invalid products. When there are
     * none, the row is GONE, so the invalid group shows no button.
     */
    private View getChildClearView() {
        View childView = LayoutInflater.from(mActivity).inflate(R.layout.shopcart_cart1_clear, null);
        childView.findViewById(R.id.shopcart_cart1_clear_btn).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("008003018");
                mActivity.deleteInvailProduct();

            }
        });
        childView.setVisibility(invailCart1ProductList.size() > 0 ? View.VISIBLE : View.GONE);
        return childView;
    }

    /**
     * On first inflation this creates a holder and stores it as the view's tag; on a recycled view
     * it reads the holder back from the tag.
     */
    private View getInvailChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                    ViewGroup parent) {
        InvailProductViewHolder holder;
        if (convertView == null) {
            holder = new InvailProductViewHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_cat1_product_invail, null, false);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_cart1_product_img);
            holder.name = (TextView) convertView.findViewById(R.id.tv_cart1_product_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_cart1_product_price);
            holder.errorDesc = (TextView) convertView.findViewById(R.id.tv_cart1_product_errordesc);
            holder.productItem = convertView.findViewById(R.id.ll_cart1_product);
            holder.activityDesc = (TextView) convertView.findViewById(R.id.tv_cart1_product_special);
            holder.normalPrice = (TextView) convertView.findViewById(R.id.tv_cart1_product_normal_price);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price);
            holder.divideLine = convertView.findViewById(R.id.view_cart1_product_divider);
            convertView.setTag(holder);
        } else {
            holder = (InvailProductViewHolder) convertView.getTag();
        }
        final Cart1BaseProductInfo product = getChild(groupPosition, childPosition);
        setInvailProduct(holder, product, groupPosition, childPosition);
        return convertView;
    }

    /**
     * Child products hide the price block. A tap opens MpSaleActivity for name-special products
     * and CargoDetailActivity for the rest, both for the product this row shows.
     */
    private void setInvailProduct(InvailProductViewHolder holder, final Cart1BaseProductInfo product, int groupPosition, int childPosition) {
        // update view
        if (product.isChild()) {
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
        }
        // 产品名称
        holder.name.setText(product.getProductName());
        // 价格
        if ("0".equals(StringUtil.formatePrice(product.getPrice()))) {
            // When formatePrice returns "0", the row shows "--" instead of a zero price.
            holder.price.setText("--");
        } else {
            holder.price.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(product.getPrice())));
        }
        if ("".equals(product.getNormal())) {
            holder.normalPrice.setVisibility(View.GONE);
        } else {
            holder.normalPrice.setVisibility(View.GONE);

            holder.normalPrice.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(product.getNormal())));
            // 中划线价格
            holder.normalPrice.getPaint().setFlags(holder.normalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        if (TextUtils.isEmpty(product.getErrorDesc())) {
            holder.errorDesc.setVisibility(View.GONE);
        } else {
            holder.errorDesc.setVisibility(View.VISIBLE);
            holder.errorDesc.setText(product.getErrorDesc());
        }
        // The image is requested on every bind, so a recycled row is repointed at this product's
        // picture.
        mImageLoader.loadImage(product.getImageUrl(), holder.image);
        int strResId = product.getIconStringResId();
        if (strResId != -1) {
            holder.activityDesc.setVisibility(View.GONE);
            // setBackgroundResource can replace a view's padding with the drawable's own, so the
            // padding is read first and put back afterwards.
            int bottom = holder.activityDesc.getPaddingBottom();
            int top = holder.activityDesc.getPaddingTop();
            int right = holder.activityDesc.getPaddingRight();
            int left = holder.activityDesc.getPaddingLeft();
            holder.activityDesc.setBackgroundResource(product.getIconImageResId());
            holder.activityDesc.setPadding(left, top, right, bottom);
            holder.activityDesc.setText(strResId);
        } else {
            holder.activityDesc.setVisibility(View.GONE);
        }
        // 商品详情点击,需要传入商品ID，门店ID
        holder.productItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("008003001");
                if (product.isNameSpecial()) {
                    toNameGoodDftail(product);
                } else {
                    toGoodDetail(product, product.getCityId());
                }
            }
        });
    }

    /**
     * Builds an Xn package row. Outside edit mode, a long press on the product area opens the
     * favourite/delete dialog; in edit mode that press is consumed and nothing happens. A long
     * press on the row view itself opens the dialog in both modes.
     */
    private View getXnChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
                                ViewGroup parent) {
        ProductXnHolder holder;
        if (convertView == null) {
            holder = new ProductXnHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_cat1_product_xn, null, false);
            holder.mXnllEditNum = (LinearLayout) convertView.findViewById(R.id.ll_xn_no_edit_num);
            holder.mXnNoeditAddBut = (ImageView) convertView.findViewById(R.id.xn_no_edit_add_bt);
            holder.mXnNoeditSubBut = (ImageView) convertView.findViewById(R.id.xn_no_edit_sub_bt);
            holder.mXnNoeditProductNum = (EditText) convertView.findViewById(R.id.xn_no_edit_product_num);

            holder.normalXnPrice = (TextView) convertView.findViewById(R.id.tv_cart1_xn_product_normal_price);
            holder.activityXnDesc = (TextView) convertView.findViewById(R.id.tv_cart1_xn_product_special);
            holder.priceXn = (TextView) convertView.findViewById(R.id.tv_cart1_xn_product_price);
            holder.nameXn = (TextView) convertView.findViewById(R.id.xn_name);
            holder.xnProduct = (RelativeLayout) convertView.findViewById(R.id.rl_cart1_xn_product);
            holder.checkXn = (CheckBox) convertView.findViewById(R.id.cb_cart1_xn_product);
            holder.numberXn = (TextView) convertView.findViewById(R.id.tv_cart1_xn_product_num);
            holder.errorXnDesc = (TextView) convertView.findViewById(R.id.tv_cart1_product_errordesc);
            holder.divideLine = convertView.findViewById(R.id.view_cart1_xn_product_divider);
            holder.promotionDesc = (TextView) convertView.findViewById(R.id.tv_cart1_xn_promotion_describe_detail);
            holder.promotionLayout = (LinearLayout) convertView.findViewById(R.id.ll_cart1_xn_promotion_describe);
            holder.popAction = convertView.findViewById(R.id.pop);
            convertView.setTag(holder);
        } else {
            holder = (ProductXnHolder) convertView.getTag();
        }
        if (!IsOnEdit) {
            holder.xnProduct.setOnLongClickListener(new LongPressItem(getChild(groupPosition, childPosition)));
        } else {
            holder.xnProduct.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        }
        final Cart1BaseProductInfo product = getChild(groupPosition, childPosition);
        convertView.setOnLongClickListener(new LongPressItem(product));
        setProductXn(holder, product, groupPosition, childPosition);
        return convertView;
    }

    /**
     * In edit mode the checkbox only flips the product's edit-check flag. Outside edit mode it
     * flips the purchase check, is disabled when the product's status is false, writes to the
     * local cart when logged out, and sends a "check" operation to CartManager. Both paths then
     * ask the handler to redraw.
     */
    private void setProductXn(final ProductXnHolder holder, final Cart1BaseProductInfo product, int groupPosition, int childPosition) {

        // update view
        if (IsOnEdit) {
            holder.checkXn.setEnabled(true);
            holder.checkXn.setChecked(product.isEditChecked());
            holder.checkXn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        StatisticsTools.setClickEvent("1200212");
                    } else {
                        StatisticsTools.setClickEvent("1200214");
                    }
                    product.setEditCheck(((CheckBox) v).isChecked());
                    sendUpdateViewMessage();
                }
            });
        } else {
            holder.checkXn.setChecked(product.isChecked());
            holder.checkXn.setEnabled(product.getStatus());
            holder.checkXn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        StatisticsTools.setClickEvent("1200212");
                    } else {
                        StatisticsTools.setClickEvent("1200214");
                    }
                    product.setChecked(((CheckBox) v).isChecked());
                    // 未登录时更新本地购物车
                    if (!SuningEBuyApplication.getInstance().isLogined()) {
                        // CartDao.update takes a Cart1ProductInfo, so other product types are not
                        // written to the local cart.
                        if (product instanceof Cart1ProductInfo) {
                            CartDao.getInstance().update((Cart1ProductInfo) product);
                        }
                    }
                    CartManager.getInstance().operateCart(product, "check");
                    sendUpdateViewMessage();
                }
            });
        }
        // Products whose status is false show a fixed "X" count instead of the editable quantity
        // controls.
        if (!product.getStatus()) {
            holder.mXnllEditNum.setVisibility(View.GONE);
            holder.numberXn.setVisibility(View.VISIBLE);

        } else {
            holder.mXnllEditNum.setVisibility(View.VISIBLE);
            holder.numberXn.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(product.getErrorDesc())) {
            holder.errorXnDesc.setVisibility(View.GONE);
        } else {
            holder.errorXnDesc.setVisibility(View.VISIBLE);
            holder.errorXnDesc.setText(product.getErrorDesc());
        }


        holder.nameXn.setText(product.getProductName());

        if ("0".equals(StringUtil.formatePrice(product.getPrice()))) {
            holder.priceXn.setText("--");
        } else {
            holder.priceXn.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(product.getPrice())));
        }


        if ("".equals(product.getNormal())) {
            holder.normalXnPrice.setVisibility(View.GONE);
        } else {
            holder.normalXnPrice.setVisibility(View.VISIBLE);

            holder.normalXnPrice.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(product.getNormal())));
            // 中划线价格
            holder.normalXnPrice.getPaint().setFlags(holder.normalXnPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // 促销描述
        if (product.isShowPromotion()) {
            holder.divideLine.setVisibility(View.VISIBLE);
            holder.promotionLayout.setVisibility(View.VISIBLE);
            holder.promotionDesc.setText(product.getPromotionDesc());
        } else {
            // Full-reduction products hide the divider when no promotion text is shown.
            if (product.isFullSub()) {
                holder.divideLine.setVisibility(View.GONE);
            } else {
                holder.divideLine.setVisibility(View.VISIBLE);
            }
            holder.promotionLayout.setVisibility(View.GONE);
        }
        // Each quantity EditText keeps one ProductNumberWatcher in its tag. On rebinding, that
        // watcher is pointed at the new product and holder instead of a second listener being
        // added, so a recycled row never updates the product it showed before.
        ProductNumberWatcher textWatcher = null;
        Object tag = holder.mXnNoeditProductNum.getTag();
        if (tag != null) {
            textWatcher = (ProductNumberWatcher) tag;
        }
        if (textWatcher != null) {
            textWatcher.setProductXnHolder(holder);
            textWatcher.setProduct(product);
        } else {
            // (false, true) means not edit and package, so setView reads the package holder's
            // views.
            ProductNumberWatcher textWatcher1 = new ProductNumberWatcher(false, true);
            textWatcher1.setProduct(product);
            textWatcher1.setProductXnHolder(holder);
            holder.mXnNoeditProductNum.setTag(textWatcher1);
            holder.mXnNoeditProductNum.addTextChangedListener(textWatcher1);
        }
        // Setting the text here runs the watcher, but the text equals the stored quantity, so
        // nothing is sent to the cart; only the plus/minus states are refreshed.
        holder.mXnNoeditProductNum.setText(product.getStrQuantity());
        holder.numberXn.setText("X" + product.getStrQuantity());
        // Touching the box moves the cursor to the end and sets isNeed so the user's typing is
        // sent. Returning false lets the EditText still handle the touch and take focus.
        holder.mXnNoeditProductNum.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.mXnNoeditProductNum.setSelection(holder.mXnNoeditProductNum.getText().toString().length());
                isNeed = true;
                return false;
            }
        });

        holder.mXnNoeditAddBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1200215");
                isNeed = true;
                // Plus reads the stored quantity, adds one up to a cap of 99, and writes the
                // result into the box, where the watcher sends it. At 98 the box becomes 99 and
                // plus is disabled. At 99 the text stays "99", matches the stored value, and no
                // request is made.
                int number = product.getQuantity();
                if (number < 99) {
                    number++;
                }
                holder.mXnNoeditAddBut.setEnabled(number < 99);
                holder.mXnNoeditProductNum.setText(String.valueOf(number));
            }
        });
        holder.mXnNoeditSubBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1200216");
                isNeed = true;
                // Minus works the same way with a floor of 1: from 2 the box becomes 1 and minus
                // is disabled.
                int number = product.getQuantity();
                if (number > 1) {
                    number--;
                }
                holder.mXnNoeditSubBut.setEnabled(number > 1);
                holder.mXnNoeditProductNum.setText(String.valueOf(number));

            }
        });
    }

    /**
     * Sets the countdown read by DelayTimerTask, which refreshes once it has counted this many
     * one-second ticks down to zero. delayUpdate(1) therefore leads to a refresh within about two
     * seconds.
     */
    private void delayUpdate(int delayTime) {
        time = delayTime;

    }

    /**
     * 返回正常商品
     */
    private View getNormalChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                                    View convertView, ViewGroup parent) {
        ProductNormalHolder holder;
        if (convertView == null) {
            holder = new ProductNormalHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_cat1_product_normal, null, false);
            holder.popAction = convertView.findViewById(R.id.view_cart1_pop_action);
            holder.check = (CheckBox) convertView.findViewById(R.id.cb_cart1_product);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_cart1_product_img);
            holder.icon = (TextView) convertView.findViewById(R.id.iv_cart1_product_infoicon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_cart1_product_name);
            holder.price = (TextView) convertView.findViewById(R.id.tv_cart1_product_price);
            holder.number = (TextView) convertView.findViewById(R.id.tv_cart1_product_num);
            holder.errorDesc = (TextView) convertView.findViewById(R.id.tv_cart1_product_errordesc);
            holder.productItem = convertView.findViewById(R.id.rl_cart1_product);
            holder.mLlNoeditProductEdit = (LinearLayout) convertView.findViewById(R.id.ll_no_edit_num);
            holder.mNoeditAddBut = (ImageView) convertView.findViewById(R.id.no_edit_add_bt);
            holder.mNoeditSubBut = (ImageView) convertView.findViewById(R.id.no_edit_sub_bt);
            holder.mNoeditProductNum = (EditText) convertView.findViewById(R.id.no_edit_product_num);
            holder.clickLayout = (RelativeLayout) convertView.findViewById(R.id.rl_cart1_product);
            holder.activityDesc = (TextView) convertView.findViewById(R.id.tv_cart1_product_special);
            holder.normalPrice = (TextView) convertView.findViewById(R.id.tv_cart1_product_normal_price);
            holder.promotionLayout = (LinearLayout) convertView.findViewById(R.id.ll_cart1_promotion_describe);
            holder.promotionDesc = (TextView) convertView.findViewById(R.id.tv_cart1_promotion_describe_detail);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price);
            holder.divideLine = convertView.findViewById(R.id.view_cart1_product_divider);
            holder.topLine = convertView.findViewById(R.id.line_top_view);
            holder.bottomLine = convertView.findViewById(R.id.line_bottom_view);
            convertView.setTag(holder);
        } else {
            holder = (ProductNormalHolder) convertView.getTag();
        }
        // A long press opens the favourite/delete dialog, except on children of an Xn package,
        // where the press is consumed and nothing happens.
        if (getChild(groupPosition, childPosition).isNameSpecial()) {
            holder.clickLayout.setOnLongClickListener(new LongPressItem(getChild(groupPosition, childPosition)));
        } else if (Cart1BaseProductInfo.PackageType.XNPACKAGE_CHILD == getChild(groupPosition, childPosition).getPackageType()) {
            holder.clickLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return true;
                }
            });
        } else {
            holder.clickLayout.setOnLongClickListener(new LongPressItem(getChild(groupPosition, childPosition)));
        }

        final Cart1BaseProductInfo product = getChild(groupPosition, childPosition);
        setCommerceProductNormal(holder, product, groupPosition, childPosition);
        return convertView;
    }

    /**
     * Child products show no checkbox, price or quantity editor, only the fixed count. Other
     * products get a checkbox that is enabled only when their status is true, and a click on it
     * acts as it does on package rows outside edit mode.
     */
    private void setCommerceProductNormal(final ProductNormalHolder holder, final Cart1BaseProductInfo product, int groupPosition, int childPosition) {
        // update view
        if (product.isChild()) {
            holder.check.setVisibility(View.INVISIBLE);
            holder.number.setVisibility(View.VISIBLE);
            holder.mLlNoeditProductEdit.setVisibility(View.GONE);
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
            if (!product.getStatus()) {
                holder.mLlNoeditProductEdit.setVisibility(View.GONE);
                holder.number.setVisibility(View.VISIBLE);
            } else {
                holder.mLlNoeditProductEdit.setVisibility(View.VISIBLE);
                holder.number.setVisibility(View.GONE);
            }
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setChecked(product.isChecked());
            holder.check.setEnabled(product.getStatus());
            holder.check.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        StatisticsTools.setClickEvent("1200212");
                    } else {
                        StatisticsTools.setClickEvent("1200214");
                    }
                    product.setChecked(((CheckBox) v).isChecked());
                    // 未登录时更新本地购物车
                    if (!SuningEBuyApplication.getInstance().isLogined()) {
                        if (product instanceof Cart1ProductInfo) {
                            CartDao.getInstance().update((Cart1ProductInfo) product);
                        }
                    }
                    CartManager.getInstance().operateCart(product, "check");
                    sendUpdateViewMessage();
                }
            });
        }
        // 产品名称
        holder.name.setText(product.getProductName());

        // 价格
        if ("0".equals(StringUtil.formatePrice(product.getPrice()))) {
            holder.price.setText("--");
        } else {
            holder.price.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(product.getPrice())));
        }
        if ("".equals(product.getNormal())) {
            holder.normalPrice.setVisibility(View.GONE);
        } else {
            holder.normalPrice.setVisibility(View.GONE);

            holder.normalPrice.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(product.getNormal())));
            // 中划线价格
            holder.normalPrice.getPaint().setFlags(holder.normalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // The discount line comes from the cloud discount map, not from the product's own
        // promotion text. It shows only while the product is checked and its order item id has an
        // entry.
        if (mapDiscountInfoMap != null && mapDiscountInfoMap.size() > 0 && mapDiscountInfoMap.containsKey(product.getOrderItemId()) && product.isChecked()) {
            holder.divideLine.setVisibility(View.VISIBLE);
            holder.promotionLayout.setVisibility(View.VISIBLE);
            Cart1CloudDiscountInfo discountInfo = mapDiscountInfoMap.get(product.getOrderItemId());
            holder.promotionDesc.setText(discountInfo.promotionDesc);
        } else {
            if (product.isFullSub() || product.isChild()) {// 全笔优惠以及子商品不显示分割线
                holder.divideLine.setVisibility(View.GONE);
            } else {
                holder.divideLine.setVisibility(View.VISIBLE);
            }
            holder.promotionLayout.setVisibility(View.GONE);
        }
        holder.number.setText("X" + product.getStrQuantity());
        // Valid products get the accessory label only when they are accessory children; products
        // whose status is false always get the invalid label.
        if (product.getStatus()) {

            if (product.isAccessoryChild()) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setText(getString(R.string.cart_product_accessorychild));
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setText(getString(R.string.cart_product_invalid));
        }
        if (TextUtils.isEmpty(product.getErrorDesc())) {
            holder.errorDesc.setVisibility(View.GONE);
        } else {
            holder.errorDesc.setVisibility(View.VISIBLE);
            holder.errorDesc.setText(product.getErrorDesc());
        }
        mImageLoader.loadImage(product.getImageUrl(), holder.image);
        int strResId = product.getIconStringResId();
        if (strResId != -1) {
            holder.activityDesc.setVisibility(View.GONE);
            int bottom = holder.activityDesc.getPaddingBottom();
            int top = holder.activityDesc.getPaddingTop();
            int right = holder.activityDesc.getPaddingRight();
            int left = holder.activityDesc.getPaddingLeft();
            holder.activityDesc.setBackgroundResource(product.getIconImageResId());
            holder.activityDesc.setPadding(left, top, right, bottom);
            holder.activityDesc.setText(strResId);
        } else {
            holder.activityDesc.setVisibility(View.GONE);
        }
        // 商品详情点击,需要传入商品ID，门店ID
        holder.productItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1200201");
                if (product.isNameSpecial()) {
                    toNameGoodDftail(product);
                } else {
                    toGoodDetail(product, product.getCityId());
                }
            }
        });

        ProductNumberWatcher textWatcher = null;
        Object tag = holder.mNoeditProductNum.getTag();
        if (tag != null) {
            textWatcher = (ProductNumberWatcher) tag;
        }
        if (textWatcher != null) {
            textWatcher.setProductNormalHolder(holder);
            textWatcher.setProduct(product);
        } else {
            // (false, false) makes setView use the normal holder's quantity box and buttons.
            ProductNumberWatcher textWatcher1 = new ProductNumberWatcher(false, false);
            textWatcher1.setProduct(product);
            textWatcher1.setProductNormalHolder(holder);
            holder.mNoeditProductNum.setTag(textWatcher1);
            holder.mNoeditProductNum.addTextChangedListener(textWatcher1);
        }
        holder.mNoeditProductNum.setText(product.getStrQuantity());
        holder.mNoeditProductNum.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.mNoeditProductNum.setSelection(holder.mNoeditProductNum.getText().toString().length());
                isNeed = true;
                return false;
            }
        });

        holder.mNoeditAddBut.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1200215");
                isNeed = true;
                int number = product.getQuantity();
                if (number < 99) {
                    number++;
                }
                holder.mNoeditAddBut.setEnabled(number < 99);
                holder.mNoeditProductNum.setText(String.valueOf(number));

            }
        });
        holder.mNoeditSubBut.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1200216");
                isNeed = true;
                int number = product.getQuantity();
                if (number > 1) {
                    number--;
                }
                holder.mNoeditSubBut.setEnabled(number > 1);
                holder.mNoeditProductNum.setText(String.valueOf(number));

            }
        });

    }

    /**
     * Opens CargoDetailActivity with the product code, the given city code, the product id and the
     * supplier code as shop code, with FLAG_ACTIVITY_NEW_TASK added to the intent.
     */
    private void toGoodDetail(Cart1BaseProductInfo product, String cityId) {
        Intent intent = new Intent();
        intent.setClass(mActivity, CargoDetailActivity.class);
        intent.putExtra("productCode", product.getProductCode());
        intent.putExtra("cityCode", cityId);
        intent.putExtra("productId", product.getProdcutId());
        intent.putExtra("shopCode", product.getSupplierCode());
        intent.putExtra("finished", true);
        intent.putExtra("oneLevel", getString(R.string.cp_shopping_cat));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
    }

    /**
     * 跳转特殊商品详情页
     */
    private void toNameGoodDftail(Cart1BaseProductInfo product) {
        // Only the product code and the supplier code are passed here, unlike toGoodDetail.
        Intent intent = new Intent(mActivity, MpSaleActivity.class);
        intent.putExtra("productCode", product.getProductCode());
        intent.putExtra("shopCode", product.getSupplierCode());
        mActivity.startActivity(intent);
    }

    /**
     * 返回编辑状态商品
     */
    private View getEditChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                                  ViewGroup parent) {
        ProductEditHolder holder;
        if (convertView == null) {
            holder = new ProductEditHolder();
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_cat1_product_edit, null, false);
            holder.check = (CheckBox) convertView.findViewById(R.id.cb_cart1_product);
            holder.image = (ImageView) convertView.findViewById(R.id.iv_cart1_product_img);
            holder.icon = (TextView) convertView.findViewById(R.id.iv_cart1_product_infoicon);
            holder.name = (TextView) convertView.findViewById(R.id.tv_cart1_product_name);
            holder.number = (TextView) convertView.findViewById(R.id.tv_cart1_product_num);
            holder.numSub = (ImageView) convertView.findViewById(R.id.no_edit_sub_bt);
            holder.numAdd = (ImageView) convertView.findViewById(R.id.no_edit_add_bt);
            holder.etNumber = (EditText) convertView.findViewById(R.id.no_edit_product_num);
            holder.errorDesc = (TextView) convertView.findViewById(R.id.tv_cart1_product_errordesc);
            holder.dividerLine = convertView.findViewById(R.id.view_cart1_product_divider);
            holder.price = (TextView) convertView.findViewById(R.id.tv_cart1_product_price);
            holder.activityDesc = (TextView) convertView.findViewById(R.id.tv_cart1_product_special);
            holder.normalPrice = (TextView) convertView.findViewById(R.id.tv_cart1_product_normal_price);
            holder.mllEditNum = (LinearLayout) convertView.findViewById(R.id.ll_no_edit_num);
            holder.promotionLayout = (LinearLayout) convertView.findViewById(R.id.ll_cart1_promotion_describe);
            holder.promotionDesc = (TextView) convertView.findViewById(R.id.tv_cart1_promotion_describe_detail);
            holder.priceLayout = (LinearLayout) convertView.findViewById(R.id.ll_price);
            holder.divideLine = convertView.findViewById(R.id.view_cart1_product_divider);
            holder.topLine = convertView.findViewById(R.id.line_top_view);
            holder.bottomLine = convertView.findViewById(R.id.line_bottom_view);
            convertView.setTag(holder);
        } else {
            holder = (ProductEditHolder) convertView.getTag();
        }
        final Cart1BaseProductInfo product = getChild(groupPosition, childPosition);

        setCommerceProductEdit(holder, product, groupPosition, childPosition);
        return convertView;
    }

    /**
     * Edit-mode row. The checkbox reads and writes only the edit-check flag, is not disabled by
     * status, and makes no CartManager call. The quantity controls still send changes through the
     * watcher, but the countdown is not shortened while IsOnEdit is true.
     */
    private void setCommerceProductEdit(final ProductEditHolder holder, final Cart1BaseProductInfo product, int groupPosition, int childPosition) {
        // update view
        if (product.isChild()) {
            holder.check.setVisibility(View.INVISIBLE);
            holder.number.setVisibility(View.VISIBLE);
            holder.mllEditNum.setVisibility(View.GONE);
            holder.priceLayout.setVisibility(View.GONE);
        } else {
            holder.priceLayout.setVisibility(View.VISIBLE);
            if (!product.getStatus()) {
                holder.mllEditNum.setVisibility(View.GONE);
                holder.number.setVisibility(View.VISIBLE);
            } else {
                holder.mllEditNum.setVisibility(View.VISIBLE);
                holder.number.setVisibility(View.GONE);
            }
            holder.check.setVisibility(View.VISIBLE);
            holder.check.setChecked(product.isEditChecked());
            holder.check.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        StatisticsTools.setClickEvent("008003005");
                    } else {
                        StatisticsTools.setClickEvent("008003007");
                    }
                    product.setEditCheck(((CheckBox) v).isChecked());
                    if (!SuningEBuyApplication.getInstance().isLogined()) {
                    }
                    sendUpdateViewMessage();
                }
            });
        }
        // 产品名称
        holder.name.setText(product.getProductName());

        // 价格
        if ("0".equals(StringUtil.formatePrice(product.getPrice()))) {
            holder.price.setText("--");
        } else {
            holder.price.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(product.getPrice())));
        }

        if ("".equals(product.getNormal())) {
            holder.normalPrice.setVisibility(View.GONE);
        } else {
            holder.normalPrice.setVisibility(View.GONE);

            holder.normalPrice.setText(getString(R.string.cart_price_flag, StringUtil.formatePrice(product.getNormal())));
            // 中划线价格
            holder.normalPrice.getPaint().setFlags(holder.normalPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // 促销描述
        if (product.isShowPromotion()) {
            holder.divideLine.setVisibility(View.VISIBLE);
            holder.promotionLayout.setVisibility(View.VISIBLE);
            holder.promotionDesc.setText(product.getPromotionDesc());
        } else {
            if (product.isFullSub() || product.isChild()) {
                holder.divideLine.setVisibility(View.GONE);
            } else {
                holder.divideLine.setVisibility(View.VISIBLE);
            }
            holder.promotionLayout.setVisibility(View.GONE);
        }
        holder.number.setText("X" + product.getStrQuantity());
        if (product.getStatus()) {

            if (product.isAccessoryChild()) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.icon.setText(getString(R.string.cart_product_accessorychild));
            } else {
                holder.icon.setVisibility(View.GONE);
            }
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setText(R.string.cart_product_invalid);
        }
        if (TextUtils.isEmpty(product.getErrorDesc())) {
            holder.errorDesc.setVisibility(View.GONE);
        } else {
            holder.errorDesc.setVisibility(View.VISIBLE);
            holder.errorDesc.setText(product.getErrorDesc());
        }
        mImageLoader.loadImage(product.getImageUrl(), holder.image);
        int strResId = product.getIconStringResId();
        if (strResId != -1) {
            holder.activityDesc.setVisibility(View.GONE);
            int bottom = holder.activityDesc.getPaddingBottom();
            int top = holder.activityDesc.getPaddingTop();
            int right = holder.activityDesc.getPaddingRight();
            int left = holder.activityDesc.getPaddingLeft();
            holder.activityDesc.setBackgroundResource(product.getIconImageResId());
            holder.activityDesc.setPadding(left, top, right, bottom);
            holder.activityDesc.setText(strResId);
        } else {
            // This row type uses INVISIBLE here, keeping the label's space, where the other row
            // types use GONE.
            holder.activityDesc.setVisibility(View.INVISIBLE);
        }
        ProductNumberWatcher textWatcher = null;
        Object tag = holder.etNumber.getTag();
        if (tag != null) {
            textWatcher = (ProductNumberWatcher) tag;
        }
        if (textWatcher != null) {
            textWatcher.setProductEditHolder(holder);
            textWatcher.setProduct(product);
        } else {
            // (true, false) makes setView use the edit holder and also set tv_num, so the fixed
            // count text follows each edit.
            ProductNumberWatcher textWatcher1 = new ProductNumberWatcher(true, false);
            textWatcher1.setProduct(product);
            textWatcher1.setProductEditHolder(holder);
            holder.etNumber.setTag(textWatcher1);
            holder.etNumber.addTextChangedListener(textWatcher1);
        }
        holder.etNumber.setText(product.getStrQuantity());
        holder.etNumber.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                holder.etNumber.setSelection(holder.etNumber.getText().toString().length());
                isNeed = true;
                return false;
            }
        });
        holder.numAdd.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("008003008");
                isNeed = true;
                int number = product.getQuantity();
                if (number < 99) {
                    number++;
                }
                holder.numAdd.setEnabled(number < 99);
                holder.etNumber.setText(String.valueOf(number));
            }
        });
        holder.numSub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("008003009");
                isNeed = true;
                int number = product.getQuantity();
                if (number > 1) {
                    number--;
                }
                holder.numSub.setEnabled(number > 1);
                holder.etNumber.setText(String.valueOf(number));
            }
        });
    }

    /**
     * 返回店铺分组
     */
    private View getNormalShopView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Builds a shop header. The last position would inflate the invalid layout with an empty
        // holder, but getGroupView sends that position to getInvailGroupView instead, so in
        // practice only shop positions arrive here.
        synchronized (this) {
            synchronized (this) {
                Log.e(Cart1Adapter.class.getSimpleName(), "==the count is :" + String.valueOf(this.getGroupCount()) + "=====================the grouppositon is :======" + String.valueOf(groupPosition));
                ShopNormalHolder holder;
                if (convertView == null) {
                    holder = new ShopNormalHolder();
                    if (groupPosition == getGroupCount() - 1) {
                        convertView = LayoutInflater.from(mActivity).inflate(R.layout.shopcart_inval_item, null, false);
                    } else {

                        convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_cart1_shop_normal, null,
                                false);

                        holder.empty_view = convertView.findViewById(R.id.view_cart1_shop_divider);
                        holder.check = (CheckBox) convertView.findViewById(R.id.cb_cart1_shop);
                        holder.icon = (ImageView) convertView.findViewById(R.id.iv_cart1_shop_swl);
                        holder.name = (TextView) convertView.findViewById(R.id.tv_cart1_shop_name);
                        holder.prompt = (TextView) convertView.findViewById(R.id.tv_cart1_shop_prompt);
                        holder.shipPrice = (TextView) convertView.findViewById(R.id.tv_cart1_shop_ship_price);
                        holder.shipPrice.setEnabled(false);
                        holder.arrow = (TextView) convertView.findViewById(R.id.tv_cart1_arrow);
                    }
                    convertView.setTag(holder);
                } else {
                    holder = (ShopNormalHolder) convertView.getTag();
                }
                // Only shop positions index into cart1ShopList; the trailing group has no shop to
                // bind.
                if (groupPosition < getGroupCount() - 1) {
                    Log.e(Cart1Adapter.class.getSimpleName(), "====the groupposition is :" + String.valueOf(groupPosition));
                    Cart1BaseShopInfo shopInfo = cart1ShopList.get(groupPosition);
                    setCommerceShopNormal(holder, shopInfo);
                }
            }
        }
        return convertView;
    }

    /**
     * Countdown that runs on mHandler. While time is above zero, each run decrements it and
     * reposts itself one second later. At zero it asks the activity to refresh if isNeedRequest is
     * true, posts a fresh task with time reset to 10000, and hides the soft keyboard. Each run
     * posts exactly one follow-up, so the adapter keeps a single chain going.
     */
    class DelayTimerTask implements Runnable {
        ProductNormalHolder holder;
        Cart1BaseProductInfo product;

        public DelayTimerTask() {

        }

        public DelayTimerTask(final ProductNormalHolder holder) {
            this.holder = holder;
        }

        public void setProduct(Cart1BaseProductInfo product) {
            this.product = product;
        }

        @Override
        public void run() {
            if (time == 0) {
                mHandler.removeCallbacks(this);
                if (mActivity.isNeedRequest()) {
                    mActivity.update(false);
                }
                DelayTimerTask runnable = new DelayTimerTask();
                mHandler.post(runnable);
                delayUpdate(10000);
                SuningFunctionUtils.hideImm(mActivity);
            } else {
                time--;
                mHandler.postDelayed(this, 1000);

            }

        }
    }

    /**
     * A null holder or shop is ignored. Outside edit mode, a shop that cannot be checked gets a
     * disabled checkbox and its checked state is left as it was; any other shop shows its purchase
     * check. In edit mode the checkbox shows the edit check.
     */
    private synchronized void setCommerceShopNormal(ShopNormalHolder holder, final Cart1BaseShopInfo shopInfo) {
        if (holder == null || shopInfo == null) {
            return;
        }
        synchronized (holder) {
            if (!IsOnEdit) {
                if (shopInfo.canntCheck()) {
                    holder.check.setEnabled(false);
                } else {
                    holder.check.setEnabled(true);
                    holder.check.setChecked(shopInfo.isChecked());
                }
            } else {
                holder.check.setChecked(shopInfo.editCheck());
            }
            // The click writes to the purchase check or the edit check according to IsOnEdit at
            // click time, not at bind time, then asks the handler to redraw. No cart request is
            // made here.
            holder.check.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        StatisticsTools.setClickEvent("1200211");
                    } else {
                        StatisticsTools.setClickEvent("1200213");
                    }
                    if (!IsOnEdit) {
                        shopInfo.setChecked(((CheckBox) v).isChecked());
                    } else {
                        shopInfo.setEditCheck(((CheckBox) v).isChecked());
                    }
                    sendUpdateViewMessage();
                }
            });
            int iconResId = shopInfo.getIconImageResId();
            if (iconResId == -1) {
                holder.icon.setVisibility(View.GONE);
            } else {
                holder.icon.setVisibility(View.GONE);
                holder.icon.setImageResource(iconResId);
            }
            holder.name.setText(shopInfo.getShopName());
            String promptMessage = shopInfo.getPromptMessage();
            if (TextUtils.isEmpty(promptMessage)) {
                holder.prompt.setVisibility(View.GONE);
            } else {
                holder.prompt.setVisibility(View.VISIBLE);
                holder.prompt.setText(promptMessage);
            }
            // The shipping text is hidden in edit mode, during a refresh, and when the shop's text
            // is "-1".
            if (!IsOnEdit) {
                if (isRefresh) {
                    holder.shipPrice.setVisibility(View.GONE);
                } else {
                    String shipText = shopInfo.getShipText();

                    if ("-1".equals(shipText)) {
                        holder.shipPrice.setVisibility(View.GONE);
                    } else {
                        holder.shipPrice.setVisibility(View.VISIBLE);
                        holder.shipPrice.setText(shipText);
                    }
                }
            } else {
                holder.shipPrice.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Opens a shop web page only when the "Cshop" switch is "1" and the shop has a code. A leading
     * "00" is removed for the shopid extra, and the code is padded back with "00" for the page
     * address when it is shorter than 9 characters. For example, "0012345678" gives shopid
     * "12345678" and page code "0012345678", while "123456789" is used unchanged in both.
     */
    protected void toCShopDetail(Cart1BaseShopInfo shopInfo) {
        String cshop = SwitchManager.getInstance(mActivity).getSwitchValue("Cshop", "");
        if ("1".equals(cshop)) {
            if (!TextUtils.isEmpty(shopInfo.getShopCode())) {
                String shopCode = shopInfo.getShopCode();
                if (shopCode.startsWith("00")) {
                    shopCode = shopCode.substring(2);
                }
                Intent intent = new Intent();
                intent.putExtra("shopid", shopCode);
                if (shopCode.length() < 9) {
                    shopCode = "00" + shopCode;
                }
                intent.putExtra("background", SuningEBuyConfig.getInstance().cshopUrlSit + shopCode + ".html?client=app");
                mActivity.startWebview(intent);
            }
        }
    }

    /**
     * Only the last position is TYPE_INVAIL, so every other position goes to getNormalShopView.
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        return getGroupType(groupPosition) == TYPE_INVAIL ? getInvailGroupView(groupPosition, isExpanded, convertView,
                parent) : getNormalShopView(groupPosition, isExpanded, convertView, parent);
    }

    /**
     * 返回失效商品分组
     */
    private View getInvailGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // A recycled view is reused as it is; only the visibility of its two titles changes.
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.shopcart_inval_item, null, false);
        }
        // 当无效商品个数为0时不显示这部分
        convertView.findViewById(R.id.invail_title_layout)
                .setVisibility(
                        invailCart1ProductList == null || invailCart1ProductList.size() == 0 ? View.GONE : View.VISIBLE);
        // This title depends on the shop list, not on the invalid list: it is hidden when the cart
        // has no shops.
        convertView.findViewById(R.id.invail_shopcart_title).setVisibility(
                cart1ShopList == null || cart1ShopList.size() == 0 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 获取分组中对应位置的商品
     */
    @Override
    public Cart1BaseProductInfo getChild(int groupPosition, int childPosition) {
        // The clear row has no product, and its position equals the invalid list size, which is
        // out of range here. getChildType therefore checks the group type before it calls this.
        return getGroupType(groupPosition) == TYPE_INVAIL ? invailCart1ProductList.get(childPosition)
                : getGroup(groupPosition).getAllProdList().get(childPosition);
    }

    /**
     * Ids are plain positions, so they do not follow an item across data changes, which matches
     * hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The invalid group has one extra child for the clear row, so even with no invalid
        // products it has 1 child, the hidden clear row. A shop whose product list is null has no
        // children.
        return getGroupType(groupPosition) == TYPE_INVAIL ? (invailCart1ProductList.size() + 1)
                : (getGroup(groupPosition).getAllProdList() != null ? getGroup(groupPosition).getAllProdList().size()
                : 0);
    }

    /**
     * 获取分组对应的店铺
     */
    @Override
    public Cart1BaseShopInfo getGroup(int groupPosition) {
        // Returns null for the trailing invalid group, which has no shop.
        return groupPosition < getGroupCount() - 1 ? cart1ShopList.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return cart1ShopList.size() + INVAIL_GROUP_COUNT;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * Views of an invalid-product row, kept in the row's tag.
     */
    class InvailProductViewHolder {

        View productItem;
        ImageView image;
        TextView name;
        TextView price;
        TextView errorDesc;
        TextView normalPrice;
        TextView activityDesc;
        LinearLayout priceLayout;
        View divideLine;

    }

    /**
     * Watches one quantity EditText, checks what the user types, and pushes accepted quantities to
     * the cart. isEdit and isXn fix which holder's views it uses and are set once at creation,
     * while the product and the holder are swapped in on every bind.
     */
    class ProductNumberWatcher implements TextWatcher {

        private Cart1BaseProductInfo mProduct;
        /**
         * True only while afterTextChanged rewrites the text itself, so the nested callback
         * triggered by that rewrite is ignored.
         */
        private boolean isChanged = false;
        private ProductNormalHolder mNormalHolder;
        private ProductEditHolder mEditHolder;
        private ProductXnHolder mXnHolder;
        private EditText view_Num;
        private ImageView view_Add;
        private ImageView view_Sub;
        /**
         * Set only for edit rows, where the fixed count text follows the new quantity.
         */
        private TextView tv_num = null;
        private boolean isEdit;
        private boolean isXn;

        public ProductNumberWatcher(boolean isEdit, boolean isXn) {
            this.isEdit = isEdit;
            this.isXn = isXn;
        }

        public void setProduct(Cart1BaseProductInfo product) {
            this.mProduct = product;
        }

        public void setProductNormalHolder(ProductNormalHolder holder) {
            this.mNormalHolder = holder;
        }

        public void setProductEditHolder(ProductEditHolder holder) {
            this.mEditHolder = holder;
        }

        public void setProductXnHolder(ProductXnHolder holder) {
            this.mXnHolder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (isChanged) {
                return;
            }
        }

        /**
         * Empty text is left alone. Text starting with "0" is replaced by the stored quantity:
         * with "3" stored, typing "07" resets the box to "3". Other text that differs from the
         * stored quantity is logged and, if isNeed is set, stored and sent as a "quantity"
         * operation; it is also saved locally when logged out, and the countdown is cut to 1
         * outside edit mode. With "3" stored, typing "7" becomes the new quantity.
         */
        @Override
        public void afterTextChanged(Editable s) {
            setView();
            if (!TextUtils.isEmpty(s.toString()) && !isChanged) {
                if (s.toString().trim().startsWith("0")) {
                    isChanged = true;
                    view_Num.setText(mProduct.getStrQuantity());
                    isChanged = false;
                    view_Num.setSelection(view_Num.getText().toString().length());
                    view_Num.invalidate();
                } else {
                    // The event is logged before the isNeed check, so a differing change is
                    // counted even when it is not sent.
                    if (!mProduct.getStrQuantity().equals(s.toString().trim())) {
                        StatisticsTools.setClickEvent("1010105");
                        if (!isNeed) {
                            return;
                        }
                        mProduct.setQuantity(s.toString().trim());
                        CartManager.getInstance().operateCart(mProduct, "quantity");
                        view_Num.setSelection(mProduct.getStrQuantity().length());
                        // 未登录时更新本地购物车
                        if (!Login.isLogin() && mProduct instanceof Cart1ProductInfo) {
                            CartDao.getInstance().update((Cart1ProductInfo) mProduct);
                        }
                        if (tv_num != null) {
                            tv_num.setText(getString(R.string.cart_quntity_flag, mProduct.getStrQuantity()));
                        }
                        view_Num.invalidate();
                        isShowToastMaxNum(view_Num.getEditableText().toString(), mProduct);
                        if (!IsOnEdit) {
                            delayUpdate(1);
                        }
                    }
                }
                // The plus/minus states follow the stored quantity, which by now is either the new
                // value or unchanged.
                int number = Integer.parseInt(mProduct.getStrQuantity());
                upBtn(number);
            }

        }

        /**
         * Only cloud products with an availableQty are checked, and the quantity has already been
         * sent by the time the message shows. With 5 available, typing 6 shows the toast.
         */
        private boolean isShowToastMaxNum(String countEdit, Cart1BaseProductInfo cart1BaseProductInfo) {
            if (cart1BaseProductInfo instanceof Cart1CloudProductInfo) {
                Cart1CloudProductInfo cloudProductInfo = (Cart1CloudProductInfo) cart1BaseProductInfo;
                String maxCountStr = cloudProductInfo.availableQty;

                //最大可购买量不为空，且当前购买量大于最大可购买量时，提示
                if (!TextUtils.isEmpty(maxCountStr) && Integer.parseInt(countEdit) > Integer.parseInt(maxCountStr)) {
                    ToastUtil.showMessage("您购买数量已经超过最大可购买数量！");
                    return true;
                }
            }
            return false;
        }

        /**
         * Re-reads the views from the current holder on each change, because the holder is swapped
         * whenever the row is rebound.
         */
        private void setView() {
            if (isEdit) {
                if (isXn) {
                    view_Num = mXnHolder.mXnNoeditProductNum;
                    view_Add = mXnHolder.mXnNoeditAddBut;
                    view_Sub = mXnHolder.mXnNoeditSubBut;
                } else {
                    view_Num = mEditHolder.etNumber;
                    view_Add = mEditHolder.numAdd;
                    view_Sub = mEditHolder.numSub;
                }
                tv_num = mEditHolder.number;
            } else {
                if (isXn) {
                    view_Num = mXnHolder.mXnNoeditProductNum;
                    view_Add = mXnHolder.mXnNoeditAddBut;
                    view_Sub = mXnHolder.mXnNoeditSubBut;
                } else {
                    view_Num = mNormalHolder.mNoeditProductNum;
                    view_Add = mNormalHolder.mNoeditAddBut;
                    view_Sub = mNormalHolder.mNoeditSubBut;
                }
            }
        }

        /**
         * At quantity 1, minus is disabled and shows its disabled drawable; at 99 plus is
         * disabled; at 50 both are enabled.
         */
        private void upBtn(int number) {

            view_Sub.setEnabled(number > 1);
            view_Sub.setBackgroundResource(getBackGroundRes(number > 1, false));

            view_Add.setEnabled(number < 99);
            view_Add.setBackgroundResource(getBackGroundRes(number < 99, true));

        }

        private int getBackGroundRes(boolean isCanUse, boolean isAdd) {
            if (isAdd) {
                return isCanUse ? R.drawable.shoppingcart_add_btn_enabled : R.drawable.shoppingcart_add_btn_disabled;
            } else {
                return isCanUse ? R.drawable.shoppingcart_sub_btn_enabled : R.drawable.shoppingcart_sub_btn_disabled;
            }
        }
    }

    /**
     * Formats a string resource through the activity.
     */
    private final String getString(int resId, Object... formatArgs) {
        return mActivity.getString(resId, formatArgs);
    }

    /**
     * 释放图片加载器
     */
    public void recycleBitmap() {
        // Binding any row after this would hit a null loader, so it should be called only once the
        // list is no longer drawn.
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
    }

    /**
     * Views of a normal product row, kept in the row's tag.
     */
    public class ProductNormalHolder {
        public View popAction;
        public TextView name;
        public TextView price;
        public TextView number;
        public TextView errorDesc;
        public TextView activityDesc;
        public TextView normalPrice;
        public CheckBox check;
        public ImageView image;
        public TextView icon;
        public View productItem;
        public RelativeLayout clickLayout;
        public LinearLayout mLlNoeditProductEdit;
        public ImageView mNoeditSubBut;
        public ImageView mNoeditAddBut;
        public EditText mNoeditProductNum;
        public LinearLayout priceLayout;
        public LinearLayout promotionLayout;
        public TextView promotionDesc;
        public View divideLine;
        public View topLine;
        public View bottomLine;
    }

    public class LongClickHodler {
        public LinearLayout mBtnDelete;
        public LinearLayout mBtnFavor;

    }

    /**
     * Views of an edit-mode product row, kept in the row's tag.
     */
    public class ProductEditHolder {
        public TextView name;
        public TextView price;
        public TextView number;
        public TextView errorDesc;
        public TextView activityDesc;
        public TextView normalPrice;
        public CheckBox check;
        public ImageView image;
        public TextView icon;
        public ImageView numSub;
        public ImageView numAdd;
        public EditText etNumber;
        public View dividerLine;
        public LinearLayout mllEditNum;
        public LinearLayout promotionLayout;
        public TextView promotionDesc;
        public LinearLayout priceLayout;
        public View divideLine;
        public View topLine;
        public View bottomLine;
        public TextView tvFarvor;
        public TextView tvDelete;
    }

    /**
     * Views of an Xn package row, kept in the row's tag.
     */
    public class ProductXnHolder {
        public RelativeLayout xnProduct;
        public TextView numberXn;
        public TextView nameXn;
        public TextView priceXn;
        public TextView normalXnPrice;
        public TextView activityXnDesc;
        public TextView errorXnDesc;
        public View divideLine;
        public CheckBox checkXn;
        public View popAction;
        public TextView promotionDesc;
        public LinearLayout promotionLayout;
        public LinearLayout mXnllEditNum;
        public ImageView mXnNoeditSubBut;
        public ImageView mXnNoeditAddBut;
        public EditText mXnNoeditProductNum;
    }

    /**
     * Views of a shop header row. For the trailing group position, the holder stays empty.
     */
    public class ShopNormalHolder {
        public View empty_view;
        public TextView arrow;
        public CheckBox check;
        public ImageView icon;
        public TextView name;
        public TextView prompt;
        public TextView shipPrice;
    }

    /**
     * Asks the handler passed to the constructor to redraw after a check or selection change.
     */
    private void sendUpdateViewMessage() {
        mHandler.sendEmptyMessage(Cart1Constants.CART_MESSAGE_UPDATE_VIEW);
    }

    //================================================长按操作=====dialog=方法============================================
    Dialog itemdialog;

    /**
     * One Dialog is kept and its content view is replaced on each long press. Both buttons get a
     * listener bound to this product.
     */
    private void showLongPressDialog(Cart1BaseProductInfo cart1BaseProductInfo) {
        if (itemdialog == null) {
            itemdialog = new Dialog(mActivity, R.style.customdialog);
        }
        View dialogView = LayoutInflater.from(mActivity).inflate(R.layout.dialog_cart1_item, null);
        dialogView.findViewById(R.id.shopcart_cart1_btn_favorites).setOnClickListener(new Cart1ItemClickListenr(cart1BaseProductInfo));
        dialogView.findViewById(R.id.shopcart_cart1_btn_del).setOnClickListener(new Cart1ItemClickListenr(cart1BaseProductInfo));
        itemdialog.setCanceledOnTouchOutside(true);
        itemdialog.setContentView(dialogView);
        itemdialog.show();
    }

    /**
     * Dismisses the dialog first, then hands the product to the activity to favour it or to
     * confirm its deletion.
     */
    private class Cart1ItemClickListenr implements OnClickListener {

        private Cart1BaseProductInfo cart1BaseProductInfo;

        public Cart1ItemClickListenr(Cart1BaseProductInfo cart1BaseProductInfo) {
            this.cart1BaseProductInfo = cart1BaseProductInfo;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.shopcart_cart1_btn_favorites:
                    itemdialog.dismiss();
                    mActivity.favorProduct(cart1BaseProductInfo);
                    break;
                case R.id.shopcart_cart1_btn_del:
                    itemdialog.dismiss();
                    mActivity.displayDeleteDialog(cart1BaseProductInfo);
                    break;
                default:
                    break;
            }
        }
    }

    //=================================================长按操作==================================================
    class LongPressItem implements View.OnLongClickListener {

        Cart1BaseProductInfo data;

        public LongPressItem(Cart1BaseProductInfo daObject) {
            data = daObject;
        }

        /**
         * Returns true so the long press is consumed and no click follows it.
         */
        @Override
        public boolean onLongClick(View v) {
            showLongPressDialog(data);
            return true;
        }
    }
}
