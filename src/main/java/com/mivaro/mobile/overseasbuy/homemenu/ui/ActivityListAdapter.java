/*
 * Binds a list of ActivitysMode entries to rows of a list view. Each row shows the entry's name,
 * cut down by a weighted length filter, and an image loaded through the shared ImageLoader. The
 * image host is picked from the current SuningEBuyConfig environment. Row views are recycled
 * through a ViewHolder stored in each view's tag.
 */
package com.mivaro.mobile.overseasbuy.homemenu.ui;

import android.app.Activity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.dl.ebuy.dynamicload.config.SuningEnvConfig;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.homemenu.model.ActivitysMode;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ActivityListAdapter extends BaseAdapter {

    private ImageLoader imageLoader;
    private LayoutInflater inflater;
    List<ActivitysMode> list = new ArrayList<ActivitysMode>();
    private Activity context;

    /**
     * Keeps a reference to the caller's list, not a copy, so changes the caller makes to that list
     * appear after notifyDataSetChanged. The inflater is tied to the Activity passed in.
     */
    public ActivityListAdapter(Activity context, List<ActivitysMode> list,ImageLoader imageLoader) {
        this.context = context;
        this.imageLoader=imageLoader;
        inflater = LayoutInflater.from(this.context);
        this.list = list;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so an item's id changes whenever items before it are added
     * or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Child views are inflated and looked up only for a fresh row. A recycled row reuses the
        // holder saved in its tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.home_activitys_item, null, false);
            viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_activitys_goods);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The filter is attached again on every bind. It limits the name to maxLen units, where a
        // character below 128 counts 1 and any other character counts 2.
        viewHolder.tv_name.setFilters(new InputFilter[]{filter});//设置输入的最大长度
        viewHolder.tv_name.setText(list.get(position).getActivitysName());

        String url;
        // Only the host changes with the environment: PRD and PRE each have their own host, and
        // every other environment uses the third one. The model's picture path is appended
        // unchanged.
        if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRD) {
            url = "http://img.example" + list.get(position).getActivitysPicUrl();
        } else if (SuningEBuyConfig.getInstance().env == SuningEnvConfig.Env.PRE) {
            url = "http://img-pre.example" + list.get(position).getActivitysPicUrl();
        } else {
            url = "http://img-sit.example" + list.get(position).getActivitysPicUrl();
        }
        imageLoader.loadImage(url, viewHolder.iv_pic);

        return convertView;
    }

    static class ViewHolder {
        ImageView iv_pic;
        TextView tv_name;
    }

    /**
     * Length budget, in weighted units, used by filter below.
     */
    int maxLen = 12;

    /**
     * 过滤输入框字符长度
     **/
    InputFilter filter = new InputFilter() {
        // Weighs dest first and then source, counting 1 for each char below 128 and 2 for any
        // other. Each loop stops as soon as the total passes maxLen. With an empty dest, 15 ASCII
        // letters reach 13 at the thirteenth letter, so 12 are kept. Seven Chinese characters
        // reach 14 at the seventh, so 6 are kept.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend) {
            int len = 0;
            int i = 0;

            for( ; len <= maxLen && i < dest.length(); i++) {
                char c = dest.charAt(i);
                if (c < 128) {
                    len = len + 1;
                } else {
                    len = len + 2;
                }
            }
            // When dest alone passes maxLen, the method returns the part of dest before the char
            // that crossed the limit, and none of source is used.
            if (len > maxLen) {
                return dest.subSequence(0, i - 1);
            }

            for( i = 0; len <= maxLen && i < source.length(); i++) {
                char c = source.charAt(i);
                if (c < 128) {
                    len = len + 1;
                } else {
                    len = len + 2;
                }
            }

            // At this point i points one past the char that pushed len over maxLen, so stepping
            // back leaves that char out. If the loop ended because source ran out, all of source
            // is kept.
            if (len > maxLen) {
                i--;
            }

            return source.subSequence(0, i);
        }
    };

}
