/*
 * Backs a list of discount coupons with a check mark per row and keeps the user's selection for
 * order submission. addDataSouce loads rows and resets the selection, addUseCoponChkStatus marks
 * rows whose key is in a given list, and getView binds each row and attaches a click listener.
 * Selection lives in two structures kept in step: mapSelecCoup keyed by row position as a string,
 * and selCoupons as a plain list. A click first drops a selected coupon that the clicked one
 * excludes, then toggles the clicked one; getSelectedCouponJsonList turns selCoupons into the JSON
 * string for the order.
 */
package com.mivaro.mobile.overseasbuy.shopcart.submit.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountCoupon;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.DiscountModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CoponAdapter extends BaseAdapter {

    private Context mContext;

    /**
     * Selected coupons in the order they were picked; this list, not mapSelecCoup, is what
     * getIsExclusion scans and getSelectedCouponJsonList serializes.
     */
    private List<DiscountCoupon> selCoupons = new ArrayList<>();

    // 优惠券主数据源
    private List<DiscountCoupon> listCoponsCoupons = new ArrayList<>();

    // 按位置记录选中的优惠券
    private HashMap<String, DiscountCoupon> mapSelecCoup = new HashMap<>();

    // 记录已被选券码
    private List<String> listCoponItem = new ArrayList<>();

    // 按位置记录 ViewHolder，便于点击时修改其他条目的选中状态
    private HashMap<String, ViewHolder> mapViewholderHashMap = new HashMap<>();

    public CoponAdapter(Context context) {
        this.mContext = context;
        listCoponsCoupons.clear();
        selCoupons.clear();
        mapSelecCoup.clear();
        mapViewholderHashMap.clear();
    }

    /**
     * 已选优惠券填充
     *
     * @param listCopon
     */
    public void addUseCoponChkStatus(List<String> listCopon) {
        // The key list is replaced, but mapSelecCoup and selCoupons are not cleared, so earlier
        // selections stay and this only adds marks. It matches against the rows already loaded, so
        // call it after addDataSouce. Example: keys [K1] with rows keyed K0, K1, K2 puts "1"
        // mapped to the K1 row into mapSelecCoup and appends that row to selCoupons once.
        listCoponItem.clear();
        if (listCopon != null && listCopon.size() > 0) {
            listCoponItem.addAll(listCopon);
        }
        Log.e(CoponAdapter.class.getSimpleName(), String
                .valueOf(listCoponItem.size()));

        // 将原始数据源与选择券数组去匹配 若存在则标记为选中
        for (int i = 0; i < listCoponsCoupons.size(); i++) {
            if (listCoponItem.contains(listCoponsCoupons.get(i).getKey())) {
                mapSelecCoup.put(String.valueOf(i), listCoponsCoupons.get(i));
                if (!selCoupons.contains(listCoponsCoupons.get(i))) {
                    selCoupons.add(listCoponsCoupons.get(i));
                }
            }
        }
        // Redraws so getView reads the new marks from mapSelecCoup and shows the checked image.
        this.notifyDataSetChanged();
    }

    public void addDataSouce(List<DiscountCoupon> listdatas) {
        // A null or empty list is ignored and the previous rows stay. Selections in mapSelecCoup
        // are keyed by position, so they are cleared when new rows are loaded.
        if (listdatas != null && listdatas.size() != 0) {
            mapSelecCoup.clear();
            selCoupons.clear();
            listCoponsCoupons.clear();
            listCoponsCoupons.addAll(listdatas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return listCoponsCoupons.size();
    }

    @Override
    public DiscountCoupon getItem(int posiont) {
        return listCoponsCoupons.get(posiont);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View converView, ViewGroup parent) {
        ViewHolder viewHolder;
        DiscountCoupon discountCoupon = getItem(postion);
        if (converView == null) {
            viewHolder = new ViewHolder();
            converView = LayoutInflater.from(mContext).inflate(
                    R.layout.shopcart_cart2_copon_item, parent, false);
            viewHolder.chkImg = (ImageView) converView
                    .findViewById(R.id.shopcart_cart2_chk);
            viewHolder.tickType = (TextView) converView
                    .findViewById(R.id.txt_copon_type);
            viewHolder.tickPrice = (TextView) converView
                    .findViewById(R.id.txt_copon_value_int);
            viewHolder.tickName = (TextView) converView
                    .findViewById(R.id.cart2_tv_coupon_name);
            viewHolder.tickCategry = (TextView) converView
                    .findViewById(R.id.tv_ticketCategory);
            viewHolder.tickDate = (TextView) converView
                    .findViewById(R.id.txt_ticket_date);
            viewHolder.tickDes = (TextView) converView
                    .findViewById(R.id.txt_ticket_des_reazan);
            converView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) converView.getTag();
        }
        // Recorded under the position it now shows, so a click on another row can reset this row's
        // check image in onClick without a rebind.
        mapViewholderHashMap.put(String.valueOf(postion), viewHolder);
        setItemData(postion, converView, viewHolder, getItem(postion));

        // 是否被选状态
        if (mapSelecCoup.containsKey(String.valueOf(postion))) {
            viewHolder.chkImg
                    .setImageResource(R.drawable.shoppingcart_checkbox_checked);
            // A marked coupon is also kept in selCoupons.
            if (!selCoupons.contains(getItem(postion))) {
                selCoupons.add(getItem(postion));
            }
        } else {
            viewHolder.chkImg
                    .setImageResource(R.drawable.shoppingcart_checkbox_normal);
        }

        // A new listener on each bind captures the coupon and position the recycled view shows
        // now, so a click acts on the current row.
        viewHolder.chkImg.setOnClickListener(new ItemClickCoupons(viewHolder,
                discountCoupon, postion));
        return converView;
    }

    /**
     * Toggles one row's selection; its holder, coupon and position are fixed when getView attaches
     * it.
     */
    class ItemClickCoupons implements View.OnClickListener {

        ViewHolder viewHolder;

        DiscountCoupon discountCoupon;

        int position = 0;

        public ItemClickCoupons(ViewHolder holder, DiscountCoupon discount,
                                int postion) {
            this.viewHolder = holder;
            this.discountCoupon = discount;
            this.position = postion;
        }

        @Override
        public void onClick(View view) {

            // 优惠券逻辑互斥
            if (getIsExclusion(discountCoupon) != null
                    && selCoupons.contains(getIsExclusion(discountCoupon))) {
                // getIsExclusion only returns coupons taken from selCoupons, so whenever it is
                // non-null the contains check holds. The excluded coupon is then removed from both
                // selection structures, using its index in the row list as the map key, and its
                // row image is reset, all before the clicked row is toggled.
                DiscountCoupon disCoupon = getIsExclusion(discountCoupon);
                int index = listCoponsCoupons.indexOf(disCoupon);
                mapSelecCoup.remove(String.valueOf(index));
                selCoupons.remove(disCoupon);
                ViewHolder holder = mapViewholderHashMap.get(String
                        .valueOf(index));
                if (holder != null) {
                    holder.chkImg
                            .setImageResource(R.drawable.shoppingcart_checkbox_normal);
                }
                // Redraws so the removed coupon's row shows unchecked even when no holder was
                // recorded for its position.
                notifyDataSetChanged();
            }
            // 存在时去除 / 不存在添加
            if (mapSelecCoup.containsKey(String.valueOf(position))
                    && mapSelecCoup.get(String.valueOf(position)) != null) {
                // A row counts as selected only when its position key maps to a non-null coupon.
                // Each branch updates mapSelecCoup, the check image and selCoupons together,
                // without a full redraw.
                mapSelecCoup.remove(String.valueOf(position));
                viewHolder.chkImg
                        .setImageResource(R.drawable.shoppingcart_checkbox_normal);
                selCoupons.remove(discountCoupon);
            } else {
                mapSelecCoup.put(String.valueOf(position), discountCoupon);
                viewHolder.chkImg
                        .setImageResource(R.drawable.shoppingcart_checkbox_checked);
                if (!selCoupons.contains(discountCoupon)) {
                    selCoupons.add(discountCoupon);
                }
            }
        }
    }

    class ViewHolder {
        ImageView chkImg;
        TextView tickType;
        TextView tickPrice;
        TextView tickName;
        TextView tickCategry;
        TextView tickDate;
        TextView tickDes;
    }

    /**
     * getIsExclusion:获取当前优惠券逻辑相斥的优惠券
     *
     * @return DiscountCoupon
     */
    private DiscountCoupon getIsExclusion(DiscountCoupon discountCoupon) {
        // Returns the first selected coupon, in selection order, for which
        // discountCoupon.isExclusion reports true, or null when none does or nothing is selected.
        // Only the first conflict is returned, so one click removes at most one excluded coupon.
        DiscountCoupon coupon = null;
        Iterator<DiscountCoupon> iterator = selCoupons.iterator();
        while (iterator.hasNext()) {
            coupon = iterator.next();
            if (discountCoupon.isExclusion(coupon)) {
                return coupon;
            }
        }
        return null;
    }

    /**
     * 设置每项条目所显示数据
     *
     * @param postion
     * @param convertView
     * @param holder
     * @param data
     */
    private void setItemData(final int postion, final View convertView,
                             ViewHolder holder, DiscountCoupon data) {
        // Writes shop name, amount, coupon name, category label and end date into the holder's
        // views; an empty or null shop name shows as blank.
        if (holder == null || data == null) {
            return;
        }
        holder.tickType.setText(TextUtils.isEmpty(data.getShopName()) ? ""
                : data.getShopName());
        holder.tickPrice.setText(data.getAmount() + "");
        holder.tickName.setText(data.getCouponName() + "");
        holder.tickCategry.setText(getCouponTypeByTypeCode(data
                .getCouponType())
                + "");
        holder.tickDate.setText(data.getValidityEnding() + "");
    }

    /**
     * 获取已选择优惠券信息返回字符串
     *
     * @return String
     */
    public String getSelectedCouponJsonList() {

        // Holds the list's monitor while reading it; the array keeps the current selection order.
        synchronized (selCoupons) {
            JSONArray selectCoupsArray = new JSONArray();
            for (DiscountModel model : selCoupons) {
                DiscountCoupon discount = (DiscountCoupon) model;
                try {
                    JSONObject discountJson = new JSONObject();
                    // A coupon number of exactly 13 characters is sent with couponType "0"; any
                    // other length sends the coupon's own type code. Example: a 13-character
                    // number with type 10001 goes out as "0". usedAmount takes the coupon's
                    // balance.
                    discountJson.put("couponType",
                            discount.getCouponNum().length() == 13 ? "0" : discount.getCouponType());
                    discountJson.put("couponNo", discount.getCouponNum());
                    discountJson.put("usedAmount", discount.getBalance());
                    // Adding to the array is the last step in the try, so a coupon whose put
                    // throws JSONException is left out and the rest still serialize.
                    selectCoupsArray.put(discountJson);
                } catch (JSONException jsonException) {

                }
            }
            // No selection gives an empty string rather than "[]".
            if (selectCoupsArray.length() == 0) {
                return "";
            }
            return selectCoupsArray.toString();
        }
    }

    /** The category label of a coupon type code; the list without coupons uses it too. */
    static String getCouponTypeByTypeCode(String couponTypeCode) {
        String typeName = "";
        // The code is trimmed and parsed as an integer. A null or non-numeric code, like any code
        // not listed, maps to "".
        if (couponTypeCode == null) {
            return typeName;
        }
        int code;
        try {
            code = Integer.parseInt(couponTypeCode.trim());
        } catch (NumberFormatException e) {
            return typeName;
        }
        // Example: " 10005 " trims to 10005 and maps to 限品类易券; 9993 reaches the default case and
        // yields an empty label.
        switch (code) {
            case 9994:// 心意券
                typeName = "心意券";
                break;

            case 9995:// 礼金券
                typeName = "礼金券";
                break;

            case 10001:// 优惠券
                typeName = "云券";
                break;

            case 10002:// 优惠券
                typeName = "限品类云券";
                break;

            case 10003:// 优惠券
                typeName = "店铺云券";
                break;

            case 10004:// 优惠券
                typeName = "易券";
                break;

            case 10005:// 优惠券
                typeName = "限品类易券";
                break;

            case 10006:// 优惠券
                typeName = "店铺易券";
                break;

            default:
                typeName = "";
                break;
        }
        return typeName;
    }
}
