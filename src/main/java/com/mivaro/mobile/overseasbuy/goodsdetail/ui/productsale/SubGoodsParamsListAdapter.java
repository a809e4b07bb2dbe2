/*
 * Lists a product's parameter groups from a JSON array. Each row shows a group's attrName and one
 * inflated line per entry in its parametersData, with the description and value cleaned through
 * StringUtil. Rows are inflated fresh on every getView call and convertView is ignored. The
 * divider image is hidden only under the last group.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubGoodsParamsListAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Array of group objects, each read for attrName and parametersData.
     */
    private JSONArray mList;

    public SubGoodsParamsListAdapter(Context context, JSONArray list) {
        mContext = context;
        mList = list;
    }

    public void clear() {
        if (null != mList) {
            mList = null;
        }
    }

    public int getCount() {
        return mList.length();
    }

    public Object getItem(int position) {
        // Returns the position itself, not the group object.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_goodsdetail_params_item_lay, null);
        TextView typeNametv = (TextView) view.findViewById(R.id.type_name);
        LinearLayout layorder = (LinearLayout) view.findViewById(R.id.layorders);
        ImageView line = (ImageView) view.findViewById(R.id.img_params_line);

        JSONObject map = mList.optJSONObject(position);
        typeNametv.setText(map.optString("attrName"));
        JSONArray tmplist = map.optJSONArray("parametersData");
        // A group with no parametersData shows only its name.
        if (null != tmplist && tmplist.length() > 0) {
            int size = tmplist.length();
            for (int i = 0; i < size; i++) {
                View view1 = LayoutInflater.from(mContext).inflate(R.layout.activity_goodsdetail_params_lay_item, null);
                TextView titleTv = (TextView) view1.findViewById(R.id.goodsdetail_param_title);
                TextView infoTv = (TextView) view1.findViewById(R.id.goodsdetail_param_info);

                JSONObject tmpmap = tmplist.optJSONObject(i);
                // Three spaces are appended to the description before the cleaning chain runs.
                String title = tmpmap.optString("snparameterdesc") + "   ";
                String info = tmpmap.optString("snparameterVal");
                // The calls run from the inside out: delBlank first, then convertToDBC, then
                // filterSpecChineseChar. The title gets the same chain.
                info = StringUtil.filterSpecChineseChar(StringUtil.convertToDBC(StringUtil.delBlank(info)));
                title = StringUtil.filterSpecChineseChar(StringUtil.convertToDBC(StringUtil.delBlank(title)));

                titleTv.setText(title);
                infoTv.setText(info);

                layorder.addView(view1);
                layorder.invalidate();
            }
        }

        // Only the final group hides its divider; with 4 groups that is position 3. GONE also
        // removes the divider's space from the layout.
        if (null != mList && mList.length() > 0 && position == mList.length() - 1) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }

        return view;
    }
}
