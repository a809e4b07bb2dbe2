/*
 * Grid adapter for the small brands in one floor row, fed by the list that BrandCategoryAdapter
 * has already filtered. Each cell shows either a brand icon with its name or the "more brands"
 * view. The "more brands" view is used when the entry is the marker whose name and imgUrl both
 * equal "更多品牌". Views are reused through a holder kept in the view tag.
 */
package com.mivaro.mobile.overseasbuy.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategoryDomain;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * 
 * 楼层品牌子项适配类
 */
public class BrandGridAdapter extends BaseAdapter {
	private BaseFragmentActivity mActivity;

	private ImageLoader mImageLoader;

	/**
	 * Assumed non-null; getCount and getView read it directly.
	 */
	private List<BrandCategoryDomain> mbrandlist = null;

	// 优化listview ,建立holder
	private static class ViewHolder {
		public ImageView ivbrandPic;
		public TextView tvbrandName;
		private LinearLayout llbranditem;
		private LinearLayout llmoreview;
	}

	public BrandGridAdapter(BaseFragmentActivity activity,
			List<BrandCategoryDomain> brandlist, ImageLoader imageLoader) {
		mActivity = activity;

		mImageLoader = imageLoader;
		mbrandlist = brandlist;

	}

	public void setData(List<BrandCategoryDomain> list) {

		mbrandlist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mbrandlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mbrandlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Inflates the cell once and caches its sub-views in the tag, so later binds skip
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();

			LayoutInflater inflater = LayoutInflater.from(mActivity);
			convertView = inflater.inflate(R.layout.category_branditem_child,
					null); // 根据布局取出品牌icon

			holder.llmoreview = (LinearLayout) convertView
					.findViewById(R.id.ll_moreview); // 更多品牌

			holder.llbranditem = (LinearLayout) convertView
					.findViewById(R.id.ll_branditem);

			holder.ivbrandPic = (ImageView) convertView
					.findViewById(R.id.tv_smallpic); // 品牌小图

			holder.tvbrandName = (TextView) convertView
					.findViewById(R.id.tv_smallname); // 品牌名称 

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final BrandCategoryDomain bigbrandData = mbrandlist.get(position);
		// Both fields must match, so a real brand that happens to be named "更多品牌" still renders as
		// a brand.
		if ("更多品牌".equals(bigbrandData.elementName) && "更多品牌".equals(bigbrandData.imgUrl) ) {
			// Each branch sets both visibilities, because a recycled cell may have shown the other
			// state.
			holder.llbranditem.setVisibility(View.GONE);
			holder.llmoreview.setVisibility(View.VISIBLE);

		} else {
			holder.llmoreview.setVisibility(View.GONE);
			holder.llbranditem.setVisibility(View.VISIBLE);

			holder.tvbrandName.setText(bigbrandData.elementName);

			// An empty URL shows the default background. Otherwise the loader shows that same
			// drawable while the image loads.
			if (TextUtils.isEmpty(bigbrandData.imgUrl)) {
				holder.ivbrandPic.setImageResource(R.drawable.default_background_small);
			} else {
				mImageLoader.loadImage(bigbrandData.imgUrl, holder.ivbrandPic, R.drawable.default_background_small);
			}

		}

		return convertView;

	}
}
