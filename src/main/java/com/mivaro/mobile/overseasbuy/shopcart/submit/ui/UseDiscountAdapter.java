/*
 * Backs an expandable list in which the shopper picks shopping cards or coupons to apply, showing
 * one kind at a time as chosen by updateData. Selection state lives in two maps keyed by each
 * model's getKey(). The maps are seeded from the constructor lists and replaced whenever
 * updateData gets a non-null selected list. Row clicks flip entries in those maps and call
 * notifyDataSetChanged, so the list rebinds and each row redraws its checkbox from the map.
 * Callers read the result back through isOnlySelectedVipCard and getSelectedCouponJsonList.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCard;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCoupon;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountModel;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选用优惠分页适配器
 *
 */
public class UseDiscountAdapter extends BaseExpandableListAdapter {

    /**
     * Child view types, so that recycled rows are only handed to the binder that inflated the same
     * layout; TYPE_CHILD_COUNT must match the number of distinct values returned by getChildType.
     */
    private static final int TYPE_CHILD_CARD = 0;
    private static final int TYPE_CHILD_COUPON = 1;
    private static final int TYPE_CHILD_COUNT = 2;

    private Context mContext;
    /**
     * In coupon mode this holds group 0 and mUnusableList holds group 1; in card mode every card
     * lands here and mUnusableList stays empty.
     */
    private List<DiscountModel> mUsableList;
    private List<DiscountModel> mUnusableList;

    /** 购物卡是否可用 票券可用*/
    private boolean isSupportCard;

    /** 选择的购物卡 */
    private List<String> mUsedCardNoList;
    /**
     * A key maps to true when that card is ticked; a missing key counts as unticked, and unticking
     * stores false rather than removing the key.
     */
    private Map<String, Boolean> mSelectedCardNo;

    /** 选择的票券 */
    private List<String> mUsedCouponNoList;
    /**
     * Same convention as mSelectedCardNo; onCouponSelected also writes false here for coupons that
     * a newly chosen coupon excludes.
     */
    private Map<String, Boolean> mSelectedCouponNo;

    // 0:Coupon 1:Card
    private int mDiscountType;

    /**
     * Both lists are walked with for-each, so neither may be null; each number in them starts out
     * ticked.
     */
    public UseDiscountAdapter(Context context, boolean isSupportCard, List<String> cardList, List<String> couponList) {
        this.mContext = context;
        this.isSupportCard = isSupportCard;
        mUsableList = new ArrayList<DiscountModel>();
        mUnusableList = new ArrayList<DiscountModel>();

        mUsedCardNoList = cardList;
        mSelectedCardNo = new HashMap<String, Boolean>();
        for (String cardNo : cardList) {
            mSelectedCardNo.put(cardNo, true);
        }

        mUsedCouponNoList = couponList;
        mSelectedCouponNo = new HashMap<String, Boolean>();
        for (String couponNo : couponList) {
            mSelectedCouponNo.put(couponNo, true);
        }
    }

    /**
     * A null dataList is ignored entirely, leaving the type, lists and selections untouched. A
     * null selectedList keeps the previous selection for that type, so callers can refresh the
     * items without losing what was ticked. A type matching neither constant still clears both
     * lists, which then yields zero groups.
     */
    public void updateData(List<DiscountModel> dataList, List<String> selectedList, int type) {
        if (dataList != null) {
            mDiscountType = type;
            mUsableList.clear();
            mUnusableList.clear();

            if (type == DiscountModel.TYPE_COUPON) {
                for (DiscountModel model : dataList) {
                    if (model.isUseable()) {
                        mUsableList.add(model);
                    } else {
                        mUnusableList.add(model);
                    }
                }
                // The selection map is rebuilt from scratch here, so any previously ticked key not
                // in selectedList becomes unticked.
                if (selectedList != null) {
                    mUsedCouponNoList = selectedList;
                    mSelectedCouponNo.clear();
                    for (String code : selectedList) {
                        mSelectedCouponNo.put(code, true);
                    }
                }
            } else if (type == DiscountModel.TYPE_CARD) {
                // Cards are not split by isUseable; whether a card can be picked is decided later
                // in getCardChildView from isSupportCard and cardType.
                mUsableList.addAll(dataList);
                if (selectedList != null) {
                    mUsedCardNoList = selectedList;
                    mSelectedCardNo.clear();
                    for (String code : selectedList) {
                        mSelectedCardNo.put(code, true);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getGroupCount() {
        // Coupon mode shows two groups, usable at index 0 and unusable at index 1, which
        // isCouponUseable relies on. Card mode shows one group, and any other type shows none.
        int size = 0;
        if (mDiscountType == DiscountModel.TYPE_COUPON) {
            size = 2;
        } else if (mDiscountType == DiscountModel.TYPE_CARD) {
            size = 1;
        }
        return size;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        // Must choose the same list as getChild for the same group, or the list would ask for
        // positions past the end of the chosen list.
        if (mDiscountType == DiscountModel.TYPE_COUPON) {
            if (isCouponUseable(groupPosition)) {
                size = mUsableList.size();
            } else {
                size = mUnusableList.size();
            }
        } else if (mDiscountType == DiscountModel.TYPE_CARD) {
            size = mUsableList.size();
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return null;
    }

    @Override
    public DiscountModel getChild(int groupPosition, int childPosition) {
        DiscountModel model = null;
        if (mDiscountType == DiscountModel.TYPE_COUPON) {
            if (isCouponUseable(groupPosition)) {
                model = mUsableList.get(childPosition);
            } else {
                model = mUnusableList.get(childPosition);
            }
        } else if (mDiscountType == DiscountModel.TYPE_CARD) {
            model = mUsableList.get(childPosition);
        }
        return model;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        if (convertView == null) {
            holder = new GroupHolder();
            // Inflated without a parent; both title views live in one layout, and the mode decides
            // which one is shown.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_use_discount_group, null, false);
            holder.tvCoupon = (TextView) convertView.findViewById(R.id.tv_udl_coupon_group);
            holder.tvCard = (TextView) convertView.findViewById(R.id.tv_udl_card_group);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        if (mDiscountType == DiscountModel.TYPE_COUPON) {
            String title;
            if (isCouponUseable(groupPosition)) {
                // The title carries the size of the group's own list, for example a count of 3
                // when three coupons are usable.
                title = mContext.getString(R.string.act_cart2_udl_useable_coupon, mUsableList.size());
            } else {
                title = mContext.getString(R.string.act_cart2_udl_unuseable_coupon, mUnusableList.size());
            }
            holder.tvCoupon.setVisibility(View.VISIBLE);
            holder.tvCoupon.setText(title);
            // The selected state follows isExpanded, so the layout can style open and closed
            // groups differently.
            holder.tvCoupon.setSelected(isExpanded);
            holder.tvCard.setVisibility(View.GONE);
        } else {
            holder.tvCoupon.setVisibility(View.GONE);
            // In card mode only visibility is set; the card header's text comes from the layout
            // itself.
            holder.tvCard.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Dispatches on getChildType so that the cast inside each binder matches the model kind
        // held in the current mode.
        return getChildType(groupPosition, childPosition) == TYPE_CHILD_COUPON ?
                getCouponChildView(groupPosition, childPosition, isLastChild, convertView, parent)
                : getCardChildView(groupPosition, childPosition, isLastChild, convertView, parent);
    }

    private View getCardChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_use_discount_card, null, false);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_udl_card);
            holder.iconLayout = convertView.findViewById(R.id.ll_udl_card_price);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.tv_udl_card_balance);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_udl_card_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_udl_card_date);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        DiscountCard card = (DiscountCard) getChild(groupPosition, childPosition);
        // When cards are not supported, only cards whose cardType is "2" stay pickable. All others
        // are greyed, lose their checkbox and have their click listener cleared, which is needed
        // because the row may be a recycled view that still holds an old listener.
        if (!isSupportCard && !"2".equals(card.cardType)) {
            holder.iconLayout.setBackgroundResource(R.drawable.bg_discount_card_gray);
            holder.ivSelected.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(null);
        } else {
            holder.iconLayout.setBackgroundResource(R.drawable.bg_discount_card);
            holder.ivSelected.setVisibility(View.VISIBLE);

            final String key = card.getKey();
            // The state is captured when the row is bound; the click stores its inverse and
            // rebinds, so the next bind captures the new value.
            final boolean selected = mSelectedCardNo.containsKey(key) ? mSelectedCardNo.get(key) : false;
            holder.ivSelected.setImageResource(selected ? R.drawable.shoppingcart_checkbox_checked : R.drawable.shoppingcart_checkbox_normal);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSelectedCardNo.put(key, !selected);
                    if (!selected) {
                        // The statistics event fires only when a card goes from unticked to
                        // ticked, not on unticking.
                        StatisticsTools.setClickEvent("1211405");
                    }
                    notifyDataSetChanged();
                }
            });
        }
        String balance = getFormatPrice(card.balance);
        holder.tvBalance.setText(balance);
        holder.tvName.setText(card.cardName);
        String date = card.validityEnding;
        // Keeps only the first ten characters, so a 19-character value is cut to 10 and shorter
        // values are shown as given.
        if (date.length() > 10) {
            date = date.substring(0, 10);
        }
        holder.tvDate.setText(mContext.getString(R.string.act_cart2_validity_end, date));
        return convertView;
    }

    private View getCouponChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ItemHolder holder;
        if (convertView == null) {
            holder = new ItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_use_discount_coupon, null, false);
            holder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_udl_coupon);
            holder.iconLayout = convertView.findViewById(R.id.ll_udl_coupon_price);
            holder.tvBalance = (TextView) convertView.findViewById(R.id.tv_udl_coupon_balance);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_udl_coupon_name);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_udl_coupon_date);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }

        final DiscountCoupon coupon = (DiscountCoupon) getChild(groupPosition, childPosition);
        // Only rows in group 0 can be ticked; rows in the unusable group get a grey background, a
        // hidden checkbox and no click listener.
        if (isCouponUseable(groupPosition)) {
            holder.iconLayout.setBackgroundResource(R.drawable.bg_coupon_price);
            holder.ivSelected.setVisibility(View.VISIBLE);

            final String key = coupon.getKey();
            final boolean selected = mSelectedCouponNo.containsKey(key) ? mSelectedCouponNo.get(key) : false;
            holder.ivSelected.setImageResource(selected ? R.drawable.shoppingcart_checkbox_checked : R.drawable.shoppingcart_checkbox_normal);
            // Coupons whose type is "0" still show their ticked or unticked state but cannot be
            // toggled by tapping.
            if ("0".equals(coupon.getCouponType())) {
                convertView.setOnClickListener(null);
            } else {
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onCouponSelected(!selected, coupon);
                        if (!selected) {
                            StatisticsTools.setClickEvent("1211411");
                        }
                    }
                });
            }
        } else {
            holder.iconLayout.setBackgroundResource(R.drawable.bg_unable_coupon_price);
            holder.ivSelected.setVisibility(View.INVISIBLE);
            convertView.setOnClickListener(null);
        }

        String balance = getFormatPrice(coupon.getBalance());
        holder.tvBalance.setText(balance);
        holder.tvName.setText(coupon.getCouponName());
        String date = coupon.getValidityEnding();
        if (date.length() > 10) {
            date = date.substring(0, 10);
        }
        holder.tvDate.setText(mContext.getString(R.string.act_cart2_validity_end, date));
        return convertView;
    }

    @Override
    public int getChildTypeCount() {
        return TYPE_CHILD_COUNT;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        // The type depends only on the current mode, never on the position, so every row in one
        // refresh shares a layout.
        return mDiscountType == DiscountModel.TYPE_CARD ? TYPE_CHILD_CARD : TYPE_CHILD_COUPON;
    }

    private boolean isCouponUseable(int groupPosition) {
        // Ties group 0 to mUsableList and every other group index to mUnusableList; this holds
        // only together with the group order set in getGroupCount.
        return groupPosition == 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Records the new state for the chosen coupon. When ticking, it then unticks every other
     * ticked usable coupon for which chosenDiscount.isExclusion returns true. Unticking never
     * changes other coupons. The cast of each usable model to DiscountCoupon is reached only in
     * coupon mode, where the list holds coupons.
     */
    private void onCouponSelected(boolean select, DiscountCoupon chosenDiscount) {
        String key = chosenDiscount.getKey();
        mSelectedCouponNo.put(key, select);
        if (mDiscountType == DiscountModel.TYPE_COUPON && select) { // 判断这个券和其它的券是否互斥
            for (DiscountModel dm : mUsableList) {
                DiscountCoupon discount = (DiscountCoupon) dm;
                final String key2 = discount.getKey();
                if (!key.equals(key2)) { // 排除选中的这个优惠券
                    boolean selected2 = mSelectedCouponNo.containsKey(key2) ? mSelectedCouponNo.get(key2) : false;
                    if (selected2 && chosenDiscount.isExclusion(discount)) {
                        mSelectedCouponNo.put(key2, false);
                    }
                }
            }
        }
        notifyDataSetChanged();
    }

    private String getFormatPrice(String price) {
        // Groups thousands and always shows two decimals: "1234.5" becomes "1,234.50" and "0"
        // becomes "0.00". Text that fails to parse as a double is returned unchanged.
        DecimalFormat decimalFormat = new DecimalFormat("###,###,##0.00");
        String format;
        try {
            double f = Double.parseDouble(price);
            format = decimalFormat.format(f);
        } catch (NumberFormatException e) {
            format = price;
        }
        return format;
    }

    /**
     * 判断选中的卡是否都是店铺卡
     */
    public boolean isOnlySelectedVipCard() {
        // Starts true, so the result is also true when no card is ticked or the adapter is in
        // coupon mode.
        boolean onlyVipCard = true;
        for (DiscountModel dm : mUsableList) {
            if (dm.getType() != DiscountModel.TYPE_CARD) {
                continue;
            }
            DiscountCard card = (DiscountCard) dm;
            String key = card.getKey();
            // A card counts only when its key maps to true; the first ticked card whose cardType
            // is not "2" ends the loop with false.
            if (mSelectedCardNo.containsKey(key) && mSelectedCardNo.get(key)) {
                if (!"2".equals(card.cardType)) {
                    onlyVipCard = false;
                    break;
                }
            }
        }
        return onlyVipCard;
    }

    /**
     * 获取选中的券的JSON列表
     */
    public String getSelectedCouponJsonList() {
        JSONArray jsonArray = new JSONArray();
        int newUsedNum = 0;
        // Only usable coupons are walked, so a ticked key belonging to an unusable coupon or a
        // card is never sent.
        for (DiscountModel dm : mUsableList) {
            if (dm.getType() != DiscountModel.TYPE_COUPON) {
                continue;
            }
            DiscountCoupon coupon = (DiscountCoupon) dm;
            String key = coupon.getKey();
            if (mSelectedCouponNo.containsKey(key) && mSelectedCouponNo.get(key)) {
                if (!mUsedCouponNoList.contains(key)) {
                    newUsedNum++;
                }
                try {
                    JSONObject json = new JSONObject();
                    // A coupon number of exactly 13 characters is sent with couponType "0"; any
                    // other length sends the coupon's own type.
                    json.put("couponType", coupon.getCouponNum().length() == 13 ? "0" : coupon.getCouponType());
                    json.put("couponNo", coupon.getCouponNum());
                    json.put("usedAmount", coupon.getBalance());
                    jsonArray.put(json);
                } catch (JSONException e) {
                }
            }
        }

        // An empty string rather than "[]" signals that nothing is selected; otherwise the result
        // is a JSON array of objects with couponType, couponNo and usedAmount.
        return jsonArray.length() == 0 ? "" : jsonArray.toString();
    }

    /**
     * Caches the group title views on the row via setTag, so recycled rows skip the findViewById
     * calls.
     */
    private static class GroupHolder {
        private TextView tvCoupon;
        private TextView tvCard;
    }

    /**
     * Shared by both child layouts, which bind the same five roles to different view ids.
     */
    private static class ItemHolder {
        private ImageView ivSelected;
        private View iconLayout;
        private TextView tvBalance;
        private TextView tvName;
        private TextView tvDate;
    }
}
