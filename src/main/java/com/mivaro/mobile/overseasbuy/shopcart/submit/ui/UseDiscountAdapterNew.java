/*
 * Adapts checkout discounts into an expandable list that runs in one of two modes, chosen by the
 * type passed to updateData: coupon mode shows coupons grouped by kind, and card mode shows one
 * group holding every usable card. updateData rebuilds the backing lists and restores earlier
 * selections. In coupon mode it then recomputes which other coupons may still be combined and
 * reports the summed discount to the listener. Row click handlers change the selected-coupon map
 * or the selected-card set, then rebind the list. The JSON getters serialize those selections for
 * order submission.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCard;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCouponNew;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountGroup;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountModel;
import com.mivaro.mobile.overseasbuy.shopcart.submit.util.Cart2Util;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抵扣条适配器
 */
public class UseDiscountAdapterNew extends BaseExpandableListAdapter {

    /**
     * Child view types: getChildType picks one from the current mode. getChildTypeCount reports 2,
     * so recycled card rows and coupon rows are kept apart, and each layout-specific holder cast
     * stays valid.
     */
    private static final int TYPE_CHILD_CARD = 0;     // 代金卡Item
    private static final int TYPE_CHILD_COUPON = 1;   // 优惠券Item
    private static final int TYPE_CHILD_COUNT = 2;

    /**
     * 可使用的优惠券和代金卡
     */
    private List<DiscountModel> mUsableList;
    /**
     * 优惠码
     */
    private List<DiscountCouponNew> mVoucherCodes;
    /**
     * 已选择要使用的优惠券
     */
    private Map<String, DiscountCouponNew> mSelectedCoupons;
    /**
     * 已选择要使用的代金卡
     */
    private Set<String> mSelectedCardNo;
    /**
     * 优惠券回调
     */
    private OnCouponSelectedListener mCouponSelectedListener;
    /**
     * Coupon numbers that can still be combined with every selected coupon not of type "0",
     * rebuilt by updateCouponsEnable. It is null until that method first runs.
     */
    private List<String> mEnableCoupons;

    private Context mContext;

    /**
     * Groups shown in coupon mode: one group per usable kind in first-seen order, then the
     * unusable group, with an optional voucher-code group at index 0.
     */
    private List<DiscountGroup> mCouponList;
    /**
     * When false, only cards whose cardType equals DiscountCard.CARD_TYPE_VIP can be selected in
     * getCardChildView.
     */
    private boolean isSupportCard;
    /**
     * Set by updateData. Every count, child lookup and view-type decision branches on it.
     */
    private int mDiscountType;

    /**
     * Seeds the selected-card set from usedCardNoList, so cards already applied to the order show
     * as checked on first bind.
     */
    public UseDiscountAdapterNew(Context context, boolean isSupportCard, List<String> usedCardNoList, List<String> usedCouponNoList) {
        this.mContext = context;
        this.isSupportCard = isSupportCard;
        mUsableList = new ArrayList<>();
        mCouponList = new ArrayList<>();
        mVoucherCodes = new ArrayList<>();
        mSelectedCoupons = new HashMap<>();
        mSelectedCardNo = new HashSet<>();
        for (String usedCardNo : usedCardNoList) {
            mSelectedCardNo.add(usedCardNo);
        }
    }

    public void setListener(OnCouponSelectedListener listener) {
        mCouponSelectedListener = listener;
    }

    /**
     * 根据抵扣券类型更新抵扣条数据
     *
     * @param data              抵扣券数据
     * @param vouchercodeList   优惠码数据
     * @param usedDiscountNoSet 已使用的抵扣券
     */
    public void updateData(List<DiscountModel> data, ArrayList<DiscountCouponNew> vouchercodeList, List<String> usedDiscountNoSet, int disCountType) {

        // A null data list leaves all state untouched and skips notifyDataSetChanged.
        if (data != null) {

            mDiscountType = disCountType;

            // Cleared in both modes but refilled only in card mode, so after a coupon update the
            // card JSON getters find no cards.
            mUsableList.clear();

            if (disCountType == DiscountModel.TYPE_COUPON) {
                mCouponList = groupDiscounts(data);
                this.mVoucherCodes = vouchercodeList;
                if (vouchercodeList != null && !vouchercodeList.isEmpty()) {
                    DiscountGroup voucherCodeGroup = new DiscountGroup(false);
                    voucherCodeGroup.kind = "VOUCHERCODE";
                    voucherCodeGroup.coupons.addAll(vouchercodeList);
                    // Inserted after grouping, so the voucher codes always head the list above the
                    // kind groups and the unusable group.
                    mCouponList.add(0, voucherCodeGroup);
                }
                // Selections must be restored before updateCouponsEnable, because the combinable
                // set is derived from the selected map.
                initialSelect(data, usedDiscountNoSet);
                LogX.e("msg", "张三" + mSelectedCoupons.size());
                updateCouponsEnable();
                if (mCouponSelectedListener != null) {
                    mCouponSelectedListener.updateDiscount(getDiscount());
                }
            } else if (disCountType == DiscountModel.TYPE_CARD) {
                mUsableList.addAll(data);
                // A null list keeps the current card selection, whether it came from the
                // constructor or an earlier call. A non-null list replaces that selection
                // entirely.
                if (usedDiscountNoSet != null) {
                    mSelectedCardNo.clear();
                    for (String usedCardNo : usedDiscountNoSet) {
                        mSelectedCardNo.add(usedCardNo);
                    }
                }
            }

            notifyDataSetChanged();
        }
    }


    /**
     * 将优惠券按照kind进行分组，添加标题
     *
     * @param discounts 抵扣列表
     * @return 优惠券按类别分类信息
     */
    private List<DiscountGroup> groupDiscounts(List<DiscountModel> discounts) {

        List<DiscountGroup> discountGroups = new ArrayList<>();
        Set<String> kindSet = new HashSet<>();
        // Unusable coupons are collected apart from the kind groups and appended last, only when
        // at least one exists.
        DiscountGroup unUseableGroup = new DiscountGroup(true);

        for (DiscountModel discount : discounts) {
            // Entries that are not DiscountCouponNew, such as cards, are skipped.
            if (!(discount instanceof DiscountCouponNew)) {
                continue;
            }
            DiscountCouponNew coupon = (DiscountCouponNew) discount;
            if (!coupon.isUseable()) {
                unUseableGroup.coupons.add(coupon);
                continue;
            }
            // Example: usable coupons of kinds X, Y, X plus one unusable coupon produce groups
            // X(2), Y(1), then the unusable group(1).
            if (!kindSet.contains(coupon.couponKind)) {
                kindSet.add(coupon.couponKind);
                DiscountGroup discountGroup = new DiscountGroup(false);
                discountGroup.kind = coupon.couponKind;
                discountGroup.coupons.add(coupon);
                discountGroups.add(discountGroup);
            } else {
                // The kind already has a group, so the coupon is appended to the group whose kind
                // matches.
                for (DiscountGroup discountGroup : discountGroups) {
                    if (discountGroup.kind.equals(coupon.couponKind)) {
                        discountGroup.coupons.add(coupon);
                    }
                }
            }
        }

        if (!unUseableGroup.coupons.isEmpty()) {
            discountGroups.add(unUseableGroup);
        }

        return discountGroups;
    }


    /**
     * 当前订单使用的优惠券
     *
     * @param data              抵扣券数据
     * @param usedDiscountNoSet 已使用的抵扣券
     */
    private void initialSelect(List<DiscountModel> data, List<String> usedDiscountNoSet) {
        // The map is cleared, not replaced, so the lookups made later through containsKey see only
        // the coupon numbers from this update.
        if (mSelectedCoupons == null) {
            mSelectedCoupons = new HashMap<>();
        } else {
            mSelectedCoupons.clear();
        }
        if (usedDiscountNoSet != null) {
            DiscountCouponNew coupon;
            // Numbers with no matching coupon in data are dropped silently, so stale selections
            // vanish.
            for (String couponNum : usedDiscountNoSet) {
                coupon = getDiscount(data, couponNum);
                LogX.e("msg", "coupon:" + coupon);
                if (coupon != null) {
                    mSelectedCoupons.put(couponNum, coupon);
                }
            }
        }
    }

    /**
     * Linear search by coupon number that returns the first DiscountCouponNew match, or null if
     * none matches. Null entries and non-coupon entries are skipped.
     */
    private DiscountCouponNew getDiscount(List<DiscountModel> data, String discountNum) {
        DiscountCouponNew dcn;
        for (DiscountModel discount : data) {
            if (discount != null && discount instanceof DiscountCouponNew) {
                dcn = (DiscountCouponNew) discount;
                LogX.e("msg", "选中的优惠券：" + discountNum + ">>" + dcn.couponNum);
                if (discountNum.equals(dcn.couponNum)) {
                    return dcn;
                }
            }
        }
        return null;
    }

    /**
     * 获取要展示Group数
     *
     * @return 优惠券按类别的个数
     */
    @Override
    public int getGroupCount() {
        int groupCount = 0;
        // Coupon mode shows one row per group. Card mode always shows exactly one header, with
        // every card under it.
        if (mDiscountType == DiscountModel.TYPE_COUPON) {
            groupCount = mCouponList.size();
        } else if (mDiscountType == DiscountModel.TYPE_CARD) {
            groupCount = 1;
        }
        return groupCount;
    }

    /**
     * 获取某组Group对应的Item数
     *
     * @param groupPosition Group下标
     * @return 某组Group对应的Item数
     */
    @Override
    public int getChildrenCount(int groupPosition) {

        int childCount = 0;

        if (mDiscountType == DiscountModel.TYPE_COUPON) {
            // Coupon mode counts the coupons in that group. Card mode ignores groupPosition and
            // counts all usable cards.
            childCount = getGroup(groupPosition).coupons.size();
        } else if (mDiscountType == DiscountModel.TYPE_CARD) {
            childCount = mUsableList.size();
        }

        return childCount;
    }

    /**
     * 获取Group数据
     *
     * @param groupPosition Group下标
     * @return Group数据
     */
    @Override
    public DiscountGroup getGroup(int groupPosition) {
        return mCouponList.get(groupPosition);
    }

    /**
     * 获取Item信息
     *
     * @param groupPosition Group下标
     * @param childPosition Item下标
     * @return Item信息
     */
    @Override
    public DiscountModel getChild(int groupPosition, int childPosition) {
        DiscountModel child = null;
        if (mDiscountType == DiscountModel.TYPE_COUPON) {
            // In card mode the group index is ignored and the child index goes straight into
            // mUsableList.
            child = getGroup(groupPosition).getCoupons(childPosition);
        } else if (mDiscountType == DiscountModel.TYPE_CARD) {
            child = mUsableList.get(childPosition);
        }
        return child;
    }

    /**
     * 获取Group对应的ID
     *
     * @param groupPosition Group下标
     * @return Group对应ID
     */
    @Override
    public long getGroupId(int groupPosition) {
        // IDs are plain positions, which shift whenever groups are rebuilt; hasStableIds returns
        // false to match.
        return groupPosition;
    }

    /**
     * 获取Item对应的ID
     *
     * @param groupPosition Group下标
     * @param childPosition Item下标
     * @return Item对应的ID
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Group和Item的ID在数据变化时不保持稳定
     *
     * @return false
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * 获取Group视图
     *
     * @param groupPosition Group对应下标
     * @param isExpanded    Group是否展开
     * @param convertView   视图可复用的View
     * @param parent        Group对应的父容器
     * @return Group对应视图
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A recycled group view already carries its GroupHolder, so the layout is inflated only
        // once per view.
        if (convertView == null) {
            holder = new GroupHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_use_discount_group, null, false);
            holder.rlCoupon = (RelativeLayout) convertView.findViewById(R.id.rl_coupon_group);
            holder.tvCoupon = (TextView) convertView.findViewById(R.id.tv_udl_coupon_group);
            holder.tvCard = (TextView) convertView.findViewById(R.id.tv_udl_card_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        if (mDiscountType == DiscountModel.TYPE_COUPON) {
            String text = getGroup(groupPosition).getText();
            // The extra header section is shown only for the group whose text equals this fixed
            // string. The visibility is set on both branches because the view may be recycled from
            // another group.
            if (text.equals("以下为当前订单不可用券") ) {
                holder.rlCoupon.setVisibility(View.VISIBLE);
            } else {
                holder.rlCoupon.setVisibility(View.GONE);
            }

            holder.tvCoupon.setText(text);
            holder.tvCoupon.setSelected(isExpanded);
            holder.tvCard.setVisibility(View.GONE);
        } else {
            // Card mode never reads getGroup. It only swaps which header text view is visible.
            holder.rlCoupon.setVisibility(View.GONE);
            holder.tvCard.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    /**
     * 获取Item视图
     *
     * @param groupPosition Group对应的下标
     * @param childPosition Item对应的下标
     * @param isLastChild   Item是否是某组中的最后一个
     * @param convertView   相同ViewType的Item可复用的视图
     * @param parent        Item对应的父容器
     * @return Item对应的视图
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        int childViewType = getChildType(groupPosition, childPosition);

        // The type comes from the mode, not from the child object, so both branches see a
        // consistent layout.
        return childViewType == TYPE_CHILD_COUPON ?
                getCouponChildView(groupPosition, childPosition, isLastChild, convertView, parent) :
                getCardChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    /**
     * 获取代金卡Item视图
     *
     * @param groupPosition Group对应的下标
     * @param childPosition Item对应的下标
     * @param isLastChild   Item是否是某组中的最后一个
     * @param convertView   相同ViewType的Item可复用的视图
     * @param parent        Item对应的父容器
     * @return 代金卡Item对应的视图
     */
    private View getCardChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_use_discount_card, null, false);
            holder.ivCardSelected = (ImageView) convertView.findViewById(R.id.iv_udl_card);
            holder.iconLayout = convertView.findViewById(R.id.ll_udl_card_price);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.tv_udl_card_balance);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_udl_card_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_udl_card_date);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // The cast holds because this path runs only in card mode, where children come from
        // mUsableList.
        DiscountCard card = (DiscountCard) getChild(groupPosition, childPosition);
        // When cards are not supported, only VIP cards stay active; other cards are greyed out
        // and cannot be selected.
        if (!isSupportCard && !DiscountCard.CARD_TYPE_VIP.equals(card.cardType)) {
            holder.iconLayout.setBackgroundResource(R.drawable.bg_discount_card_gray);
            holder.ivCardSelected.setVisibility(View.INVISIBLE);
            // Clearing the listener matters on recycled views, which may still hold a click
            // handler bound to a selectable card.
            convertView.setOnClickListener(null);
        } else {
            holder.iconLayout.setBackgroundResource(R.drawable.bg_discount_card);
            holder.ivCardSelected.setVisibility(View.VISIBLE);

            final String key = card.getKey();
            // The selection state is captured at bind time. The click handler toggles from that
            // value, and notifyDataSetChanged then rebinds the row with the new state and a fresh
            // handler.
            final boolean selected = mSelectedCardNo.contains(key);
            holder.ivCardSelected.setImageResource(selected ? R.drawable.shoppingcart_checkbox_checked : R.drawable.shoppingcart_checkbox_normal);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selected) {
                        mSelectedCardNo.remove(key);
                    } else {
                        mSelectedCardNo.add(key);
                        StatisticsTools.setClickEvent("1211405");
                    }
                    notifyDataSetChanged();
                }
            });
        }
        holder.tvBalance.setText(getFormatPrice(card.balance));
        holder.tvName.setText(card.cardName);
        String date = card.validityEnding;
        // Only the first 10 characters are kept: a 19-character value shows just its first 10.
        if (date.length() > 10) {
            date = date.substring(0, 10);
        }
        holder.tvDate.setText(mContext.getString(R.string.act_cart2_validity_end, date));
        return convertView;
    }

    /**
     * 获取优惠券Item视图
     *
     * @param groupPosition Group对应的下标
     * @param childPosition Item对应的下标
     * @param isLastChild   Item是否是某组中的最后一个
     * @param convertView   相同ViewType的Item可复用的视图
     * @param parent        Item对应的父容器
     * @return 优惠券Item对应的视图
     */
    private View getCouponChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopcart_cart2_copon_item_new, null, false);
            holder.ivSelected = (CheckBox) convertView.findViewById(R.id.iv_udl_coupon);
            holder.tvKind = (TextView) convertView.findViewById(R.id.tv_ticketCategory);
            holder.tvSymbol = (TextView) convertView.findViewById(R.id.tv_price_bef);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.txt_copon_value_int);
            holder.tvName = (TextView) convertView.findViewById(R.id.cart2_tv_coupon_name);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.txt_copon_type);
            holder.tvDate = (TextView) convertView.findViewById(R.id.txt_ticket_date);
            holder.tvReason = (TextView) convertView.findViewById(R.id.txt_ticket_des_reazan);
            holder.tv_deadline = (TextView) convertView.findViewById(R.id.tv_lifetime);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        // Every text, visibility and colour below is set on each bind, because convertView may
        // carry state from another coupon.
        final DiscountCouponNew coupon = (DiscountCouponNew) getChild(groupPosition, childPosition);
        holder.tvKind.setText(coupon.couonKindText());
        String balance = getFormatPrice(coupon.balance);
        holder.tvBalance.setText(balance);
        holder.tvName.setText(coupon.couponName);
        if (TextUtils.isEmpty(coupon.shopName)) {
            holder.tvShopName.setVisibility(View.GONE);
        } else {
            holder.tvShopName.setVisibility(View.VISIBLE);
            holder.tvShopName.setText(coupon.shopName);
        }
        String validDate = coupon.validDate();
        if (TextUtils.isEmpty(validDate)) {
            holder.tvDate.setVisibility(View.GONE);
        } else {
            holder.tvDate.setVisibility(View.VISIBLE);
            holder.tvDate.setText(validDate);
        }
        holder.tvReason.setVisibility(View.GONE);

        // Only usable coupons get a checkbox. Unusable ones show their reason text and are greyed
        // out.
        if (coupon.isUseable()) {
            holder.ivSelected.setVisibility(View.VISIBLE);
            holder.ivSelected.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A CheckBox toggles itself before its click listener runs, so isChecked is
                    // already the new state.
                    boolean checked = ((CheckBox) v).isChecked();
                    onCouponSelected(checked, coupon);
                    // 选中优惠券时上报点击统计
                    if (checked) {
                        StatisticsTools.setClickEvent("1211411");
                    }

                }
            });
            holder.ivSelected.setEnabled(true);
            holder.tvKind.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            holder.tvSymbol.setTextColor(mContext.getResources().getColor(R.color.ticket_price_text));
            holder.tvBalance.setTextColor(mContext.getResources().getColor(R.color.ticket_price_text));
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            holder.tv_deadline.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            holder.tvShopName.setTextColor(mContext.getResources().getColor(R.color.ticket_ok_text));
            // Evaluated in order. Type "0" is forced checked and unclickable. With nothing
            // selected, every coupon is selectable. A selected coupon shows checked. A coupon in
            // the combinable set is unchecked but enabled. Any other coupon is disabled and greyed
            // out.
            if ("0".equals(coupon.couponType)) {
                holder.ivSelected.setChecked(true);
                holder.ivSelected.setClickable(false);
            } else if (mSelectedCoupons.isEmpty()) {
                holder.ivSelected.setChecked(false);
            } else if (mSelectedCoupons.containsKey(coupon.couponNum)) {
                holder.ivSelected.setChecked(true);
            } else if (mEnableCoupons.contains(coupon.couponNum)) {
                holder.ivSelected.setChecked(false);
            } else {
                // Example: if the selected coupons allow only C and D, coupon E falls through to
                // here and cannot be checked until the selection changes.
                holder.ivSelected.setEnabled(false);
                holder.tvKind.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
                holder.tvShopName.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
                holder.tvBalance.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
                holder.tvSymbol.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
                holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
                holder.tv_deadline.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            }
        } else {
            holder.tvReason.setVisibility(View.VISIBLE);
            holder.tvReason.setText(coupon.reasonDesc());
            holder.ivSelected.setVisibility(View.GONE);
            holder.tvKind.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tvBalance.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tvSymbol.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tvDate.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tv_deadline.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
            holder.tvShopName.setTextColor(mContext.getResources().getColor(R.color.ticket_no_text));
        }

        return convertView;
    }


    /**
     * 根据Group以及Item下标获取Item视图类型
     *
     * @param groupPosition Group对应的下标
     * @param childPosition Item对应的下标
     * @return Item视图类型
     */
    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // Relies only on the mode, so all children in one bind pass share a layout.
        return mDiscountType == DiscountModel.TYPE_CARD ? TYPE_CHILD_CARD : TYPE_CHILD_COUPON;
    }

    /**
     * Returns the number of types of Views that will be created by getView().
     * This will be used to create a list of child Views as the ViewType is
     * returned by getChildType().
     *
     * @return 视图类型的数量
     */
    @Override
    public int getChildTypeCount() {
        return TYPE_CHILD_COUNT;
    }

    /**
     * Whether the child at the specified position is selectable.
     *
     * @param groupPosition Group对应的下标
     * @param childPosition Item对应的下标
     * @return 判断条目是否可点击，默认为可点击
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 优惠券选中时
     *
     * @param checked 是否选中
     * @param coupon  当前选中的优惠券
     */
    private void onCouponSelected(boolean checked, DiscountCouponNew coupon) {
        // The map is keyed by coupon number, so re-checking the same coupon overwrites its entry
        // and unchecking removes it.
        if (checked) {
            mSelectedCoupons.put(coupon.couponNum, coupon);
        } else {
            mSelectedCoupons.remove(coupon.couponNum);
        }
        // The combinable set is recomputed before the rebind, so the other rows immediately
        // reflect the new restrictions. The listener then gets the new total.
        updateCouponsEnable();
        notifyDataSetChanged();
        if (mCouponSelectedListener != null) {
            mCouponSelectedListener.updateDiscount(getDiscount());
        }
    }

    private String getFormatPrice(String price) {
        // Example: "1234.5" becomes "1,234.50". A string that does not parse as a double is
        // returned unchanged.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        try {
            double fPrice = Double.parseDouble(price);
            price = decimalFormat.format(fPrice);
        } catch (NumberFormatException ignored) {
        }
        return price;
    }

    /**
     * 获取已选择的卡列表JSON串
     *
     * @return 卡列表JSON
     */
    public String getSelectedCardJsonList() {
        JSONArray jsonArray = new JSONArray();
        for (DiscountModel discount : mUsableList) {
            // Only TYPE_CARD entries that are in the selected set are serialized, in list order.
            if (discount.getType() != DiscountModel.TYPE_CARD) {
                continue;
            }
            DiscountCard card = (DiscountCard) discount;
            String key = card.getKey();
            if (!mSelectedCardNo.contains(key)) {
                continue;
            }
            try {
                JSONObject json = new JSONObject();
                // The mapping depends only on whether cardType is "2". giftCardType is added only
                // for other card types: "1" stays "1", and anything else becomes "2".
                json.put("cardType", "2".equals(card.cardType) ? "9038" : "9031");
                json.put("cardNo", card.cardNum);
                if (!"2".equals(card.cardType)) {
                    json.put("giftCardType", "1".equals(card.cardType) ? "1" : "2");
                }
                // A null password is sent as an empty string rather than being omitted.
                json.put("password", card.pwd == null ? "" : card.pwd);
                json.put("usedAmount", card.balance);
                jsonArray.put(json);
            } catch (JSONException ignored) {
            }
        }
        // An empty array yields "" instead of "[]". A card whose JSON build throws is skipped and
        // does not abort the loop.
        return jsonArray.length() == 0 ? "" : jsonArray.toString();
    }


    public boolean isOnlySelectedVipCard() {
        // Starts true, so having no selected cards also returns true.
        boolean onlySelected = true;

        for (DiscountModel discount : mUsableList) {

            if (discount.getType() != DiscountModel.TYPE_CARD) {
                continue;
            }
            DiscountCard card = (DiscountCard) discount;
            String key = card.getKey();
            // Returns false as soon as any selected card has a cardType other than "2".
            if (!mSelectedCardNo.contains(key) || "2".equals(card.cardType)) {
                continue;
            }
            onlySelected = false;
            break;
        }

        return onlySelected;
    }


    /**
     * 获取已选择的券列表JSON串
     *
     * @return 券列表JSON
     */
    public String getSelectedCouponJsonList() {
        JSONArray jsonArray = new JSONArray();

        // Walks the groups in display order, so the output follows the on-screen order. Unselected
        // coupons are skipped.
        for (DiscountGroup discount : mCouponList) {
            for (DiscountCouponNew coupon : discount.coupons) {
                if (!mSelectedCoupons.containsKey(coupon.couponNum)) {
                    continue;
                }
                try {
                    JSONObject json = new JSONObject();
                    // A selected coupon number of length 13 is sent with couponType "0". Other
                    // numbers keep their own type.
                    json.put("couponType", coupon.couponNum.length() == 13 ? "0" : coupon.couponType);
                    json.put("oldCardType", coupon.oldCouponType);
                    json.put("couponNo", coupon.couponNum);
                    json.put("usedAmount", coupon.balance);
                    json.put("shopCode", coupon.shopCode);
                    jsonArray.put(json);
                } catch (JSONException ignored) {
                }
            }
        }

        if (mVoucherCodes != null) {
            // Every voucher code is appended with couponType "0", whether or not it is in the
            // selected map.
            for (DiscountCouponNew coupon : mVoucherCodes) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("couponType", "0");
                    json.put("oldCardType",  coupon.oldCouponType);
                    json.put("couponNo", coupon.couponNum);
                    json.put("usedAmount", coupon.balance);
                    json.put("shopCode", coupon.shopCode);
                    jsonArray.put(json);
                } catch (JSONException ignored) {
                }
            }
        }
        return jsonArray.length() == 0 ? "" : jsonArray.toString();
    }

    public double getDiscount() {
        double discount = 0;
        // Sums the balances of all selected coupons plus every voucher code. Example: selected
        // balances "10" and "5.5" with one voucher of "3" give 18.5.
        Iterator<Map.Entry<String, DiscountCouponNew>> iterator = mSelectedCoupons.entrySet().iterator();
        Map.Entry<String, DiscountCouponNew> entry;
        DiscountCouponNew coupon;
        while (iterator.hasNext()) {
            entry = iterator.next();
            coupon = entry.getValue();
            discount += Cart2Util.parserDouble(coupon.balance);
        }
        if (mVoucherCodes != null) {
            for (DiscountCouponNew voucherCode : mVoucherCodes) {
                discount += Cart2Util.parserDouble(voucherCode.balance);
            }
        }
        return discount;
    }

    /**
     * 更新券的使能
     */
    private void updateCouponsEnable() {
        // Cleared rather than replaced, so the list's identity stays the same across rebuilds.
        if (mEnableCoupons == null) {
            mEnableCoupons = new ArrayList<>();
        } else {
            mEnableCoupons.clear();
        }
        Iterator<Map.Entry<String, DiscountCouponNew>> iterator = mSelectedCoupons.entrySet().iterator();
        Map.Entry<String, DiscountCouponNew> entry;
        DiscountCouponNew coupon;
        while (iterator.hasNext()) {
            entry = iterator.next();
            coupon = entry.getValue();
            // Coupons of type "0" impose no combination limit and are skipped.
            if ("0".equals(coupon.couponType)) {
                continue;
            }
            // A selected coupon with no fusion list allows no other coupons, so the set is emptied
            // and the scan stops.
            if (coupon.fusionCouponList == null || coupon.fusionCouponList.isEmpty()) {
                mEnableCoupons.clear();
                break;
            }
            // The first restricting coupon seeds the set, and each later one intersects it.
            // Example: [B,C,D] then [C,D,F] leave [C,D].
            if (mEnableCoupons.isEmpty()) {
                mEnableCoupons.addAll(coupon.fusionCouponList);
            } else {
                mEnableCoupons.retainAll(coupon.fusionCouponList);
            }
            // Once the intersection is empty, no later coupon can add to it, so the scan stops.
            if (mEnableCoupons.isEmpty()) {
                break;
            }
        }
    }

    /**
     * Cached group-row views, stored as the view's tag.
     */
    private static class GroupHolder {
        RelativeLayout rlCoupon;
        TextView tvCoupon;
        TextView tvCard;
    }

    /**
     * One holder type serves both child layouts. Card rows fill the card fields and coupon rows
     * fill the coupon fields, and the rest stay null.
     */
    private static class ItemHolder {
        CheckBox ivSelected;
        ImageView ivCardSelected;
        TextView tvKind;
        TextView tvSymbol;
        TextView tvBalance;
        TextView tvName;
        TextView tv_deadline;
        TextView tvShopName;
        TextView tvDate;
        TextView tvReason;
        View iconLayout;
    }

    /**
     * Receives the summed discount from getDiscount after each coupon update or selection change.
     */
    public interface OnCouponSelectedListener {
        void updateDiscount(double discount);
    }
}
