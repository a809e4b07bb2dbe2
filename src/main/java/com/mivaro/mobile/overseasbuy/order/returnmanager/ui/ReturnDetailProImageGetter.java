package com.mivaro.mobile.overseasbuy.order.returnmanager.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Resolves an &lt;img src=N&gt; in a return status record, where N is a drawable resource id, to
 * that drawable at its own size. Anything else gives no image.
 */
public class ReturnDetailProImageGetter implements Html.ImageGetter {

    private Context mContext;

    public ReturnDetailProImageGetter(Context context) {
        mContext = context;
    }

    @Override
    public Drawable getDrawable(String source) {
        Drawable drawable;
        try {
            drawable = mContext.getResources().getDrawable(Integer.parseInt(source.trim()));
        } catch (NumberFormatException e) {
            return null;
        } catch (Resources.NotFoundException e) {
            return null;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        return drawable;
    }
}
