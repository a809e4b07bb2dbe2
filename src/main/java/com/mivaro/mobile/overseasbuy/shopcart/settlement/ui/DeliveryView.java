/*
 * Keeps the delivery choice (ship to door or self-pickup) and the order type, and shows either the
 * chosen address or an empty-address prompt. initialDelivery or canNotPick lock one option, and
 * setDeliverSelect and onClick switch the mode and restyle the two buttons. updateDeliverInfo
 * formats the address using the current mode and order type, so both should be set before it is
 * called. verifyAddress reads back what updateDeliverInfo displayed rather than keeping separate
 * state.
 */
package com.mivaro.mobile.overseasbuy.shopcart.settlement.ui;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.shopcart.settlement.model.AddressInfo;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

/**
 * 收货方式及收货地址视图
 */
public class DeliveryView {
    /**
     * 收货方式：送货上门、上门自取
     */
    public static final int MODE_SHIP = -1, MODE_PICK = -2;
    /**
     * 配送方式：正确、为空、手机号码错误
     */
    public static final int DELIVERY_OK = 0, DELIVERY_EMPTY = 1, DELIVERY_PHONE_WRONG = 2;
    /**
     * Order types handled by initialDelivery; any other value leaves the delivery buttons and mode
     * untouched.
     */
    public static final int ORDER_CSHOP = 3, ORDER_QUICK_PICK = 4;
    private TextView tvDeliverPick; // 上门自取
    private TextView tvDeliverShip; // 送货上门
    private TextView tvDeliverNull; // 送货地址为空
    private LinearLayout llDeliverInfo; // 送货地址信息
    private TextView tvName; // 联系人
    private TextView tvPhone; // 联系电话
    private TextView tvAddress; // 联系地址
    /**
     * Starts as ship to door; every change goes through canNotPick, initialDelivery or
     * setDeliverSelect.
     */
    private int mDeliveryMode = MODE_SHIP;// 送货方式（送货上门或上门自取）
    /**
     * Zero until initialDelivery runs; only ORDER_QUICK_PICK changes how updateDeliverInfo formats
     * the address.
     */
    private int mOrderType;// 订单类型

    public DeliveryView(View v, View.OnClickListener clickListener) {
        tvDeliverPick = (TextView) v.findViewById(R.id.tv_deliver_pick);
        tvDeliverShip = (TextView) v.findViewById(R.id.tv_deliver_ship);
        tvDeliverNull = (TextView) v.findViewById(R.id.tv_deliver_null);
        llDeliverInfo = (LinearLayout) v.findViewById(R.id.ll_deliver_info);
        tvName = (TextView) v.findViewById(R.id.tv_name);
        tvPhone = (TextView) v.findViewById(R.id.tv_phone);
        tvAddress = (TextView) v.findViewById(R.id.tv_address);
        tvDeliverPick.setOnClickListener(clickListener);
        tvDeliverShip.setOnClickListener(clickListener);
        // The address row shares the caller's click listener with the two mode buttons, so that
        // listener must tell them apart by view.
        v.findViewById(R.id.rl_deliver_info).setOnClickListener(clickListener);
    }

    /**
     * 不支持自提时调用
     */
    public void canNotPick() {
        // Only disables pickup and selects shipping; unlike setDeliverSelect, it changes no text
        // sizes and does not deselect the pick button.
        mDeliveryMode = MODE_SHIP;
        // 禁用上门自取按钮
        tvDeliverPick.setEnabled(false);
        // 选中送货上门按钮
        tvDeliverShip.setSelected(true);
    }

    public void initialDelivery(int orderType) {
        mOrderType = orderType;
        if (orderType == ORDER_CSHOP) {
            mDeliveryMode = MODE_SHIP;
            tvDeliverPick.setEnabled(false);
            tvDeliverShip.setSelected(true);
        } else if (orderType == ORDER_QUICK_PICK) {
            mDeliveryMode = MODE_PICK;
            tvDeliverShip.setEnabled(false);
            tvDeliverPick.setSelected(true);
        }
    }

    public void setDeliverSelect(int mode) {
        SuningEBuyApplication application = SuningEBuyApplication.getInstance();
        // Despite the names, sizePick is the larger 30px dimension used for whichever button is
        // selected, and sizeShip is the smaller 26px one used for the other.
        float sizePick = application.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_30px);
        float sizeShip = application.getResources().getDimensionPixelSize(R.dimen.android_public_text_size_26px);
        if (MODE_SHIP == mode) {
            mDeliveryMode = mode;
            tvDeliverShip.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePick);
            tvDeliverPick.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeShip);
            tvDeliverShip.setSelected(true);
            tvDeliverPick.setSelected(false);
        } else {
            mDeliveryMode = mode;
            tvDeliverShip.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeShip);
            tvDeliverPick.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePick);
            tvDeliverShip.setSelected(false);
            tvDeliverPick.setSelected(true);
        }
    }

    public int currentDeliverMode() {
        return mDeliveryMode;
    }

    public String currentDelivery() {
        // Returns the visible label of the selected button, not a mode code.
        return MODE_SHIP == currentDeliverMode() ? tvDeliverShip.getText().toString() : tvDeliverPick.getText()
                .toString();
    }

    /**
     * 更新收货信息显示
     *
     * @param add
     */
    public void updateDeliverInfo(AddressInfo add) {
        int mode = currentDeliverMode();// 获取当前的送货方式（送货上门或上门自取）
        // A null address shows a mode-specific prompt and hides the info block; that prompt's
        // visibility is what deliveryIsNull and verifyAddress test later.
        if (null == add) {
            tvDeliverNull.setVisibility(View.VISIBLE);
            if (MODE_SHIP == mode) {
                tvDeliverNull.setText(StringUtil
                        .getString(R.string.shoppingcart_deliver_type_select_prompt));
            } else {
                tvDeliverNull.setText(StringUtil
                        .getString(R.string.shoppingcart_self_pickup_choose_prompt));
            }
            llDeliverInfo.setVisibility(View.GONE);
        } else {
            tvDeliverNull.setVisibility(View.GONE);
            llDeliverInfo.setVisibility(View.VISIBLE);

            tvName.setText(add.name);
            tvPhone.setText(add.cellphone);
            // Quick-pick orders use the address without a mode; all other orders pass the current
            // mode to getAddress.
            if (mOrderType == ORDER_QUICK_PICK) {
                tvAddress.setText(add.getAddress());
            } else {
                tvAddress.setText(add.getAddress(mode));
            }

        }
    }

    /**
     * 收货地址为空
     */
    public boolean deliveryIsNull() {
        return View.VISIBLE == tvDeliverNull.getVisibility();
    }

    /**
     * 校验收货地址
     *
     * @return
     */
    public int verifyAddress() {
        // Checks in order: no address gives DELIVERY_EMPTY (1); otherwise a displayed phone that
        // fails StringUtil.isPhone gives DELIVERY_PHONE_WRONG (2); otherwise the result is
        // DELIVERY_OK (0).
        return deliveryIsNull() ? DELIVERY_EMPTY : !StringUtil.isPhone(tvPhone.getText()
                .toString()) ? DELIVERY_PHONE_WRONG : DELIVERY_OK;
    }

    public boolean onClick(int mode) {
        // Returns true when the tapped mode is already current and nothing changes; otherwise it
        // switches the mode and returns false.
        if (currentDeliverMode() == mode) {
            return true;
        } else {
            setDeliverSelect(mode);
        }
        return false;
    }

}
