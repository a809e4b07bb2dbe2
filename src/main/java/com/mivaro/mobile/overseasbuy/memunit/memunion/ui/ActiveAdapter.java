/*
 * Binds a list of integral activities to cells that each show an icon and a text, and handles taps
 * on those cells. getView inflates one of two layouts chosen by the group index and caches the
 * child views in a ViewHolder. For entries whose name parses to 4 or less, it picks a larger icon
 * URL on dense or wide screens. onItemClick records a statistics event chosen by group and
 * position, then routes to the tapped entry's skipUrl unless that URL is empty or contains
 * adTypeCode=399. The context must be an Activity for icon sizing and a BaseFragmentActivity for
 * navigation, because those paths cast it.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.ui;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.memunit.memunion.model.IntegralActiveDomain;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;

public class ActiveAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    
    private Context mContext;
    private ArrayList<IntegralActiveDomain> mActives;
    private ImageLoader mImageLoader;
    /**
     * A value of 1 selects the first layout and the four-event click table; any other value
     * selects the second layout and the three-event table.
     */
    private int mGroupIndex;

    public ActiveAdapter(Context context, int groupIndex, ArrayList<IntegralActiveDomain> actives, ImageLoader imageLoader) {
        mContext = context;
        mGroupIndex = groupIndex;
        mActives = actives;
        mImageLoader = imageLoader;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the list shows nothing instead of throwing.
        return mActives == null ? 0 : mActives.size();
    }

    @Override
    public Object getItem(int position) {
        return mActives == null ? null : mActives.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The constructor is the only place that sets mGroupIndex, so every recycled
            // convertView already has the layout this adapter needs.
            if (mGroupIndex == 1) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shake_integral_active1, null);
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_shake_integral_active2, null);
            }
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_active_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv.setText(mActives.get(position).enterUrl);
        String iconUrl = mActives.get(position).va;
        // Only entries whose name parses to 4 or less get screen-sized icons; a non-numeric name
        // throws NumberFormatException here.
        if (Integer.parseInt(mActives.get(position).name) <= 4) {
            iconUrl = getIconUrlByScreen((Activity) mContext, mActives.get(position).va);
        }
        loadPic(holder.iv, iconUrl);
        return convertView;
    }

    /**
     * 根据屏幕大小对活动图标进行适配
     * 
     */
    private String getIconUrlByScreen(Activity activity,String smallIconUrl){
        // Inserts -1 before the last dot, so a/b/icon.png becomes a/b/icon-1.png; the URL must
        // contain a dot, or substring throws.
        int index=smallIconUrl.lastIndexOf(".");
        StringBuffer bigIconUrlStrBuf = new StringBuffer(smallIconUrl.substring(0,index)).append("-1").append(smallIconUrl.substring(index,smallIconUrl.length()));
        String bigIconUrl = bigIconUrlStrBuf.toString();
        return getIconUrlByScreen(activity,smallIconUrl,bigIconUrl);
    }

    /**
     * 高密度或宽屏使用带(-1)后缀的大图，否则使用默认url
     * 
     * @param smalIconUrl
     *            默认url
     * @param bigIconUrl
     *            带-1后缀的url
     * @return
     */
    private String getIconUrlByScreen(Activity activity, String smalIconUrl, String bigIconUrl) {
        final DisplayMetrics metric = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels; // 屏幕宽度（像素）
        int heightPixels = metric.heightPixels; // 屏幕高度（像素）
        int densityDpi = metric.densityDpi;
        // Example: a 480 dpi screen or a screen 1080 pixels wide gets the -1 URL, while a 320 dpi
        // screen 720 pixels wide keeps the default URL.
        if (densityDpi >= 390 || width > 960) {
            return bigIconUrl;
        } else {
            return smalIconUrl;
        }

    }
    
    private void loadPic(ImageView imageView, String picUrl) {
        LogX.d(this, "integralActivePicUrl=" + picUrl);
        // A null or empty URL skips loading, so a recycled ImageView keeps whatever image it
        // showed last.
        if (!TextUtils.isEmpty(picUrl)) {
            mImageLoader.loadImage(picUrl, imageView);
        }
    }

    private static class ViewHolder {
        private ImageView iv;
        private TextView tv;
    }
    
    private static final String[] EVENT_CLICK_NOS_ACTIVIES_1 = new String[]{"510201", "510202", "510203", "510204"};
    private static final String[] EVENT_CLICK_NOS_ACTIVIES_2 = new String[]{"510301", "510401", "510501"};

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Group 1 positions 0 to 3 use the first table. Group 1 positions of 4 or more fall into
        // the else branch but fail position < 3, so they log nothing. Other groups log only for
        // positions 0 to 2.
        if (mGroupIndex == 1 && position < 4) {
            StatisticsTools.setClickEvent(EVENT_CLICK_NOS_ACTIVIES_1[position]);
        } else {
            if (position < 3) {
                StatisticsTools.setClickEvent(EVENT_CLICK_NOS_ACTIVIES_2[position]);
            }
        }
        // The tapped entry's enterUrl and skipUrl are passed together; an entry whose skipUrl
        // contains adTypeCode=399 is tracked but not opened.
        if (!TextUtils.isEmpty( mActives.get(position).skipUrl) && !mActives.get(position).skipUrl.contains("adTypeCode=399")) {
            PageRouterUtils.homeBtnForward((BaseFragmentActivity) mContext, mActives.get(position).enterUrl,mActives.get(position).skipUrl);
            LogX.w(this, "integralUrl = " + mActives.get(position).skipUrl);
        }
    }

}
