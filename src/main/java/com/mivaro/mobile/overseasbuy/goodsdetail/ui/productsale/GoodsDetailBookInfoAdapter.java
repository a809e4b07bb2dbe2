/*
 * Turns a list of BookInfo entries into inflated rows inside a LinearLayout passed in by the
 * caller, each row pairing a section title with HTML-rendered content. setData stores the list,
 * and notifyDataSetChanged rebuilds every row from scratch through getView instead of feeding an
 * AdapterView.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.BookInfo;

import java.util.ArrayList;

public class GoodsDetailBookInfoAdapter {

    private ArrayList<BookInfo> mDataList;

    private Context mContext;

    /**
     * Section titles indexed by BookInfo.itemPoint; itemPoint must be 0 to 7, since any other
     * value throws ArrayIndexOutOfBoundsException in getView.
     */
    private int[] nameList = new int[]{R.string.act_goods_detail_book_reconmmend, R.string.act_goods_detail_book_apraise, R.string.act_goods_detail_book_author, R.string.act_goods_detail_book_content, R.string.act_goods_detail_book_magazine, R.string.act_goods_detail_book_directory, R.string.act_goods_detail_book_summary, R.string.act_goods_detail_book_pictureList};

    public GoodsDetailBookInfoAdapter(Context context) {
        mContext = context;
    }

    public void setData(ArrayList<BookInfo> dataList) {
        // Stores only the list reference; rows change only after notifyDataSetChanged.
        mDataList = dataList;
    }

    /**
     * Removes all old rows and inflates one new row per item; the null convertView means the
     * holder reuse branch in getView is never taken from here. A null layout does nothing.
     */
    public void notifyDataSetChanged(LinearLayout mLvBookInfo) {
        if (mLvBookInfo != null) {
            mLvBookInfo.removeAllViews();
            int size = getCount();
            for (int i = 0; i < size; i++) {
                mLvBookInfo.addView(getView(i, null));
            }
        }
    }

    public int getCount() {
        // A null list counts as empty.
        return mDataList != null ? mDataList.size() : 0;
    }

    public View getView(final int position, View convertView) {
        ViewHolder mViewHolder = null;
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.goodsdetail_overview_book_layout, null);
            mViewHolder.mTvName = convertView.findViewById(R.id.tv_goodsdetail_book_overview_title);
            mViewHolder.mTvData = convertView.findViewById(R.id.tv_goodsdetail_book_overview_context);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        mViewHolder.mTvName.setText(mContext.getString(nameList[mDataList.get(position).itemPoint]));
        // The content is parsed as HTML, so tags in bookItemContext render as formatting rather
        // than as text.
        mViewHolder.mTvData.setText(Html.fromHtml(mDataList.get(position).bookItemContext));
        return convertView;
    }

    static class ViewHolder {

        public TextView mTvName;

        public TextView mTvData;

    }

}
