/*
 * Supplies a list of strings to an adapter view as plain TextView rows. The text size is scaled
 * from the screen width and density captured in the constructor.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import java.util.List;

public class GDSubscribeRuteAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> bookArray;

    public int phoneWidth = 0;
    public float phoneDensity;



    public GDSubscribeRuteAdapter(Context mContext) {
        this.mContext = mContext;
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        phoneWidth = wm.getDefaultDisplay().getWidth();
        phoneDensity = mContext.getResources().getDisplayMetrics().density;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn before data is set.
        return bookArray == null ? 0 : bookArray.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the row's string.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = null;
        if (convertView == null) {
            text = new TextView(mContext);
            text.setTextColor(mContext.getResources().getColor(R.color.pub_color_fifteen));
            // Scales a size of 24 from a 720-pixel design width and applies it in scaled pixels:
            // with width 1080 and density 3, 24 * 1080 / (720 * 3) gives 12.
            text.setTextSize((24 * phoneWidth / (720 * phoneDensity)));

            convertView = text;
        } else {
            // Recycled rows come from the branch above, so they are TextViews and keep the color
            // and size set there.
            text = (TextView) convertView;
        }
        if (text != null && text instanceof TextView) {
            text.setText(bookArray.get(position));
        }
        return convertView;
    }
}
