package com.mivaro.mobile.overseasbuy.shopcart.submit.util;

import android.text.TextUtils;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.shopcart.submit.model.Cart2ErrorInfo;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 购物车2的工具方法：金额解析、配送日期、手机号与身份证号校验、收货人身份证号的保存
 */
public class Cart2Util {

    /**
     * Submit-order error code that asks for the payer's name and ID number (cross-border orders).
     */
    public static final String ERROR_CODE_NEED_PAYER_ID = "needPayerIdentity";

    /** 身份证号按收货人姓名保存在sp中的键前缀 */
    private static final String SP_KEY_DELIVERY_ID = "cart2_delivery_id_";

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /** 18位身份证号前17位的加权因子 */
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** 加权和模11对应的校验码 */
    private static final char[] ID_CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    private Cart2Util() {
    }

    /**
     * Null, empty or non-numeric text gives 0, so a missing amount adds nothing to a sum.
     */
    public static double parserDouble(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Double.parseDouble(value.trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Parses "yyyy-MM-dd"; text that doesn't parse gives null.
     */
    public static Date stringToDate(String dateStr) {
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setLenient(false);
        try {
            return format.parse(dateStr);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * A calendar set to the date; a null date gives today.
     */
    public static Calendar getCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    /**
     * Moves the calendar on by one day, in place.
     */
    public static Calendar getAfterDay(Calendar calendar) {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar;
    }

    /**
     * The calendar's day as "yyyy-MM-dd".
     */
    public static String getTime(Calendar calendar) {
        return getTime(calendar.getTime());
    }

    /**
     * The date as "yyyy-MM-dd"; a null date gives "", which matches no listed day.
     */
    public static String getTime(Date date) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(DATE_PATTERN, Locale.US).format(date);
    }

    /**
     * The weekday name of a "yyyy-MM-dd" date, or "" when the text is no date.
     */
    public static String getWeek(String dateStr) {
        Date date = stringToDate(dateStr);
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat("EEEE", Locale.getDefault()).format(date);
    }

    /**
     * 11 digits starting with 1.
     */
    public static boolean isPhoneNum(String phone) {
        return StringUtil.isPhone(phone);
    }

    /**
     * True when the text holds a '*', i.e. it shows a masked number.
     */
    public static boolean hasStarChar(CharSequence text) {
        return text != null && text.toString().indexOf('*') >= 0;
    }

    /**
     * 校验身份证号：18位（出生日期有效且校验码正确，校验码X须大写）或15位旧号（全数字且出生日期有效）
     */
    public static boolean isIDCardValidate(String idNumber) {
        if (TextUtils.isEmpty(idNumber)) {
            return false;
        }
        if (idNumber.length() == 15) {
            return idNumber.matches("\\d{15}") && isBirthday("19" + idNumber.substring(6, 12));
        }
        if (idNumber.length() != 18 || !idNumber.matches("\\d{17}[\\dX]")) {
            return false;
        }
        if (!isBirthday(idNumber.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return ID_CHECK_CODES[sum % 11] == idNumber.charAt(17);
    }

    /**
     * "yyyyMMdd" that is a real day, not after today.
     */
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        format.setLenient(false);
        try {
            Date birthday = format.parse(yyyyMMdd);
            return !birthday.after(new Date());
        } catch (ParseException e) {
            return false;
        }
    }

    /**
     * Keeps the receiver's ID number, so the next order can show it masked.
     */
    public static void saveDeliveryIDNumber(String receiverName, String idNumber) {
        if (TextUtils.isEmpty(receiverName)) {
            return;
        }
        SuningEBuyConfig.getInstance().putPreferencesVal(SP_KEY_DELIVERY_ID + receiverName, idNumber);
    }

    /**
     * The saved ID number of the receiver, or "".
     */
    public static String getDeliveryIDNumber(String receiverName) {
        if (TextUtils.isEmpty(receiverName)) {
            return "";
        }
        return SuningEBuyConfig.getInstance().getPreferencesVal(SP_KEY_DELIVERY_ID + receiverName, "");
    }

    /**
     * The saved ID number masked for display: first 3 and last 4 characters kept, the rest '*'.
     * "" when none is saved.
     */
    public static String getDeliveryIDNumberText(String receiverName) {
        String idNumber = getDeliveryIDNumber(receiverName);
        if (TextUtils.isEmpty(idNumber) || idNumber.length() <= 7) {
            return idNumber;
        }
        StringBuilder sb = new StringBuilder(idNumber.substring(0, 3));
        for (int i = 3; i < idNumber.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNumber.substring(idNumber.length() - 4)).toString();
    }

    /**
     * True when one of the submit errors asks for the payer's identity.
     */
    public static boolean showIdDialog(List<Cart2ErrorInfo> errorList) {
        if (errorList == null) {
            return false;
        }
        for (Cart2ErrorInfo errorInfo : errorList) {
            if (errorInfo != null && ERROR_CODE_NEED_PAYER_ID.equals(errorInfo.errorCode)) {
                return true;
            }
        }
        return false;
    }
}
