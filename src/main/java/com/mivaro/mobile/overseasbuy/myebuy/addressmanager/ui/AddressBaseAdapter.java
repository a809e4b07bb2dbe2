/*
 * Binds a list of parsed address records, each a map from field key to JSON holder, into list rows
 * showing recipient, phone, address, a default-address tag and an edit arrow. Two fields set by
 * the host decide how a row is drawn: the selection-mode flag and the selected address id.
 * setShowSelectAdress sets both, and setShowAdressCheckBox sets only the flag. setQueryAddress
 * removes the first record from the very list the caller passed in, so the caller's list shrinks
 * too. Tapping a row's arrow passes that row's position to the registered edit listener.
 */
package com.mivaro.mobile.overseasbuy.myebuy.addressmanager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;

import java.util.List;
import java.util.Map;

public class AddressBaseAdapter extends BaseAdapter {

    /**
     * Chooses between the two display branches in getView; it starts off and is turned on by
     * setShowSelectAdress.
     */
    private boolean isShowAdressCheckBox = false;

    /**
     * Held by reference, not copied, so getCount and getItem always reflect the owner's current
     * list contents.
     */
    private List<Map<String, DefaultJSONParser.JSONDataHolder>> mList = null;

    private AddressBaseActivity.OnEditorAddressItemLister onEditorAddressItemLister;

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * The list must be non-null, because getCount and setQueryAddress call size() on it.
     */
    public AddressBaseAdapter(Context context, List<Map<String, DefaultJSONParser.JSONDataHolder>> list) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mList = list;
        mContext = context;
    }

    /**
     * When true and the list is non-empty, the first record is dropped and every row shifts up by
     * one. For example, a list of 3 becomes 2, and position 0 now shows the former second record.
     * Each further call with true removes one more record.
     */
    public void setQueryAddress(boolean isQueryAddress) {
        if (isQueryAddress && mList.size() > 0) {
            mList.remove(0);
        }
    }

    public void setOnEditorAddressItemLister(AddressBaseActivity.OnEditorAddressItemLister onEditorAddressItemLister) {
        this.onEditorAddressItemLister = onEditorAddressItemLister;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Map<String, DefaultJSONParser.JSONDataHolder> getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids move whenever records are removed.
        return position;
    }

    /**
     * Cached in the row's tag, so a recycled row skips the findViewById lookups.
     */
    private class ViewHolder {
        public TextView mName;

        public TextView mPhoneNumber;

        public TextView mAddress;

        public ImageView imgArrowNext;

        public ImageView mSelectBox;

        public TextView addressdefault;

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_address, null);
            holder = new ViewHolder();
            holder.mName = (TextView) convertView.findViewById(R.id.tv_address_name);
            holder.mPhoneNumber = (TextView) convertView.findViewById(R.id.tv_address_phone);
            holder.mAddress = (TextView) convertView.findViewById(R.id.tv_address_address);
            holder.imgArrowNext = (ImageView) convertView.findViewById(R.id.img_arrow_next);
            holder.mSelectBox = (ImageView) convertView.findViewById(R.id.btn_card_select);
            holder.addressdefault = (TextView) convertView.findViewById(R.id.tv_default_address);
            convertView.setTag(holder);
        } else {
            // A recycled row may still carry another record's colors and visibilities, so every
            // property below is set again on each bind.
            holder = (ViewHolder) convertView.getTag();
        }

        // The recipient, tel and address keys are read without a check, so a record missing any of
        // them fails with a NullPointerException.
        holder.mName.setText(getItem(position).get("recipient").getString());
        holder.mPhoneNumber.setText(getItem(position).get("tel").getString());
        String address = getItem(position).get("address").getString();
        // Only the first space becomes a line break. For example, "Prov City Street 5" becomes
        // "Prov\nCity Street 5".
        if (address != null && address.contains(" ")) {
            address = address.replaceFirst(" ", "\n");
        }
        // Records without preferFlag keep the empty string, which never equals the code, so they
        // never show the default tag.
        String preferFlag = "";
        if (this.getItem(position).containsKey("preferFlag")) {
            preferFlag = this.getItem(position).get("preferFlag").getString();
        }

        // The constant is on the left, so a null flag string compares false instead of throwing.
        if ("100000000010".equals(preferFlag)) {
            holder.mAddress.setText(address);
            holder.addressdefault.setVisibility(View.VISIBLE);
        } else {
            holder.mAddress.setText(address);
            holder.addressdefault.setVisibility(View.GONE);
        }

        // Colors are reset to the normal color on every bind, so a recycled row does not keep the
        // highlight color.
        int color = mContext.getResources().getColor(R.color.pub_color_fifteen);
        holder.mName.setTextColor(color);
        holder.mPhoneNumber.setTextColor(color);
        holder.mAddress.setTextColor(color);

        // When selection mode is off, the row is highlighted only if the host is an
        // AddressModifyActivity and the row's addressNo equals selectAdressId. Afterwards the
        // select box ends hidden and the arrow shown.
        if (this.isShowAdressCheckBox == false) {
            if (mContext instanceof AddressModifyActivity) {
                String adrId = this.getItem(position).get("addressNo").getString();
                // A null selectAdressId never matches, so no row is highlighted until an id is
                // set.
                if (adrId.equals(this.selectAdressId)) {
                    int slelectColor = mContext.getResources().getColor(R.color.pub_color_twenty_one);
                    holder.mName.setTextColor(slelectColor);
                    holder.mPhoneNumber.setTextColor(slelectColor);
                    holder.mAddress.setTextColor(slelectColor);
                    holder.mSelectBox.setSelected(true);
                    holder.mSelectBox.setVisibility(View.VISIBLE);
                }
            }
            holder.mSelectBox.setVisibility(View.GONE);
            holder.imgArrowNext.setVisibility(View.VISIBLE);
        } else {
            // When selection mode is on, the highlight does not depend on the host activity. The
            // select box's selected state follows the match, but the box itself stays hidden.
            if ("100000000010".equals(preferFlag)) {
                holder.mAddress.setText(address);
                holder.addressdefault.setVisibility(View.VISIBLE);
            } else {
                holder.addressdefault.setVisibility(View.GONE);
            }

            holder.mSelectBox.setVisibility(View.GONE);
            holder.imgArrowNext.setVisibility(View.VISIBLE);
            String adrId = this.getItem(position).get("addressNo").getString();
            if (adrId.equals(this.selectAdressId)) {
                int slelectColor = mContext.getResources().getColor(R.color.pub_color_twenty_one);
                holder.mName.setTextColor(slelectColor);
                holder.mPhoneNumber.setTextColor(slelectColor);
                holder.mAddress.setTextColor(slelectColor);
                holder.mSelectBox.setSelected(true);
                holder.mSelectBox.setVisibility(View.GONE);
            } else {
                holder.mSelectBox.setVisibility(View.GONE);
                holder.mSelectBox.setSelected(false);
            }
        }

        // Each bind installs a new listener that captures this row's position. The edit listener
        // must already be set, or the click throws.
        holder.imgArrowNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEditorAddressItemLister.toEditAdressItem(position);
            }
        });

        return convertView;
    }

    /**
     * The id compared against each record's addressNo. It is null until setShowSelectAdress is
     * called.
     */
    private String selectAdressId;

    /**
     * Stores the id and turns on selection mode. Neither change shows until getView runs again.
     */
    public void setShowSelectAdress(String addressId) {

        this.selectAdressId = addressId;
        this.isShowAdressCheckBox = true;

    }

    public void setShowAdressCheckBox(boolean isShowAdressCheckBox) {
        this.isShowAdressCheckBox = isShowAdressCheckBox;
    }

}
