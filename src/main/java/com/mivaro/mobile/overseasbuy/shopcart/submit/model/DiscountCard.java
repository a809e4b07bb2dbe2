package com.mivaro.mobile.overseasbuy.shopcart.submit.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * @description 礼品卡、会员卡Entity
 */
public class DiscountCard extends DiscountModel implements Parcelable {

    /**
     * cardType "2" is the VIP card (server type 9038); "1" and the others are gift cards (9031).
     */
    public static final String CARD_TYPE_VIP = "2";

    public String cardNum;
    public String cardName;
    public String cardType;
    public String balance;
    public String validityEnding;
    /**
     * 卡密码, set after binding; empty for cards that need none.
     */
    public String pwd;

    /**
     * Card-list and bind-card format. Missing keys become "".
     */
    public DiscountCard(JSONObject json) {
        cardNum = getString(json, "cardNum");
        cardName = getString(json, "cardName");
        cardType = getString(json, "cardType");
        balance = getString(json, "balance");
        validityEnding = getString(json, "validityEnding");
    }

    /**
     * Built from an applied VIP card record (cardType 9038) of the order.
     */
    public DiscountCard(Cart2CardUseInfo info) {
        cardNum = info.cardNo;
        cardName = "";
        cardType = CARD_TYPE_VIP;
        balance = info.payAmount;
        validityEnding = info.expireTime;
    }

    @Override
    public int getType() {
        return TYPE_CARD;
    }

    /**
     * Every listed card can be chosen; the server leaves out the cards that can't.
     */
    @Override
    public boolean isUseable() {
        return true;
    }

    public String getKey() {
        return PREFIX_CARD + cardNum;
    }

    public static final Creator<DiscountCard> CREATOR = new Creator<DiscountCard>() {
        @Override
        public DiscountCard createFromParcel(Parcel source) {
            return new DiscountCard(source);
        }

        @Override
        public DiscountCard[] newArray(int size) {
            return new DiscountCard[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as DiscountCard(Parcel) reads.
        dest.writeString(cardNum);
        dest.writeString(cardName);
        dest.writeString(cardType);
        dest.writeString(balance);
        dest.writeString(validityEnding);
        dest.writeString(pwd);
    }

    public DiscountCard(Parcel source) {
        cardNum = source.readString();
        cardName = source.readString();
        cardType = source.readString();
        balance = source.readString();
        validityEnding = source.readString();
        pwd = source.readString();
    }
}
