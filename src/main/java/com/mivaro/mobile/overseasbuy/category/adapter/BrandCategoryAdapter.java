/*
 * Adapter for the brand floor list, one row per BrandCategory. Each row shows a large "bigbrand"
 * banner with up to three labels cut from a semicolon string. Under it sits a grid of small
 * brands, trimmed by filterSmallbrand and rendered by a BrandGridAdapter. Tapping the trailing
 * "更多品牌" cell opens the alphabetical brand list with the whole Brand. Tapping any other cell opens
 * a single-brand search, or shows a toast when the brand has no description.
 */
package com.mivaro.mobile.overseasbuy.category.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.model.Brand;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategory;
import com.mivaro.mobile.overseasbuy.category.model.BrandCategoryDomain;
import com.mivaro.mobile.overseasbuy.category.ui.BrandSortListViewActivity;
import com.mivaro.mobile.overseasbuy.category.ui.CategorySearchActivity;
import com.mivaro.mobile.overseasbuy.search.view.NoScrollGridView;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.util.TextUtils;

/**
 * 
 * 楼层品牌子项适配类
 */
public class BrandCategoryAdapter extends BaseAdapter {
	private BaseFragmentActivity mActivity;

	LayoutInflater inflater;
	private ImageLoader mImageLoader;

	/**
	 * Starts as the Brand's own list, and setData can replace it later; getCount assumes it is
	 * never null.
	 */
	private List<BrandCategory> mbrandlist = null;

	/**
	 * Kept so the "更多品牌" click can pass the full Brand to the sort screen.
	 */
	private Brand mBrand;

	// 优化listview ,建立holder
	private static class ViewHolder {
		public ImageView bigTitleView;
		public TextView tvBigTitle;
		public TextView tvSmTitleone;
		public TextView tvSmTitletwo;
		public TextView tvSmTitlethree;
		public RelativeLayout rlbigTitleView;
		public NoScrollGridView brandGridView;
	}

	public BrandCategoryAdapter(BaseFragmentActivity activity,
			Brand brand, ImageLoader imageLoader) {
		mActivity = activity;

		mImageLoader = imageLoader;
		mBrand = brand;
		mbrandlist = mBrand.brandList;
		inflater = LayoutInflater.from(mActivity); // 初始化
	}

	public void setData(List<BrandCategory> list) {

		mbrandlist = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mbrandlist.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than the row data.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = inflater.inflate(R.layout.category_branditem_group,
					null);
			holder.bigTitleView = (ImageView) convertView
					.findViewById(R.id.iv_bigtitlebg); // 大图

			holder.rlbigTitleView = (RelativeLayout) convertView
					.findViewById(R.id.rl_bigtitlebg);

			holder.brandGridView = (NoScrollGridView) convertView
					.findViewById(R.id.gv_item_brand);
			holder.tvBigTitle = (TextView) convertView
					.findViewById(R.id.tv_brandbigtitle); // 大图上面的品牌

			holder.tvSmTitleone = (TextView) convertView
					.findViewById(R.id.tv_brandsone); // 第一个品牌
			holder.tvSmTitletwo = (TextView) convertView
					.findViewById(R.id.tv_brandstwo); // 第二个品牌
			holder.tvSmTitlethree = (TextView) convertView
					.findViewById(R.id.tv_brandsthree); // 第三个品牌

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}

		// The row map is keyed by "bigbrand" and "smallbrand", and each key holds a list of
		// BrandCategoryDomain.
		BrandCategory itemdata = mbrandlist.get(position);

		if (itemdata != null && itemdata.tag.size() > 0) {
			if (itemdata.tag != null && itemdata.tag.size() > 0) {
				// Expects a non-empty "bigbrand" list; only its first entry drives the banner.
				BrandCategoryDomain bigbrandData = itemdata.tag.get("bigbrand")
						.get(0);

				if (TextUtils.isEmpty(bigbrandData.imgUrl)) {
					holder.bigTitleView.setImageResource(R.drawable.default_background_small);
				} else {
					mImageLoader
							.loadImage(bigbrandData.imgUrl, holder.bigTitleView, R.drawable.default_background_small);
				}

				// Splits on ';' into up to three labels. For example, "A;B" gives A, B and a blank
				// third. split always yields at least one element, so the first label is always
				// set.
				String mSartAttr[] = bigbrandData.productSpecialFlag.split(";");

				holder.tvBigTitle.setText(bigbrandData.elementName);
				if (mSartAttr.length >= 1) {
					holder.tvSmTitleone.setText(mSartAttr[0]);
				}

				holder.tvSmTitletwo.setText(mSartAttr.length >= 2 ? mSartAttr[1] : "");

				holder.tvSmTitlethree.setText(mSartAttr.length >= 3 ? mSartAttr[2] : "");

			}
			// Expects a "smallbrand" list to be present; the filtered copy is final so the click
			// listener can read it.
			final List<BrandCategoryDomain> smallbrandData = filterSmallbrand(itemdata.tag
					.get("smallbrand")); 	//优化品牌配置

			// With fewer than five small brands the filter returns nothing, and the row hides both
			// the grid and the banner.
			if (smallbrandData.size() > 0) {
				holder.brandGridView.setVisibility(View.VISIBLE);
				holder.rlbigTitleView.setVisibility(View.VISIBLE);
				// A new grid adapter is built on every bind, so recycled rows never show stale
				// brands.
				BrandGridAdapter gridAdapter = new BrandGridAdapter(mActivity,
						smallbrandData, mImageLoader);
				holder.brandGridView.setAdapter(gridAdapter);
				holder.brandGridView.setSelector(new ColorDrawable(
						Color.TRANSPARENT)); // 取消点击默认黄色聚焦背景色
				holder.brandGridView
						.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								StatisticsTools.setClickEvent("025001001");
								BrandCategoryDomain item = smallbrandData
										.get(position);
								// This is the marker entry appended by filterSmallbrand, not a
								// real brand.
								if ("更多品牌".equals(item.elementName)) {

									// 品牌首字母排序接口
									Intent mIntent = new Intent(mActivity,
											BrandSortListViewActivity.class);
									mIntent.putExtra("brand", mBrand);
									mActivity.startActivity(mIntent);

								} else {

									// A brand without elementDesc cannot be searched, so the user
									// gets a "no goods" toast instead.
									if (android.text.TextUtils.isEmpty(item.elementDesc)) {
										mActivity.displayToast(mActivity
												.getResources().getString(
														R.string.category_nofind_good));
									} else {
										// 单品牌搜索列表
										Intent mIntent = new Intent(mActivity,
												CategorySearchActivity.class);
										mIntent.putExtra("branddata", item);
										// The "from" extra tells the search screen the item came
										// from a brand.
										mIntent.putExtra("from", "brand");
										mActivity.startActivity(mIntent);
									}

								}
							}
						});

			} else {

				holder.brandGridView.setVisibility(View.GONE);
				holder.rlbigTitleView.setVisibility(View.GONE);
			}
		} else {
			// Rows without usable tag data are hidden entirely.
			holder.brandGridView.setVisibility(View.GONE);
			holder.rlbigTitleView.setVisibility(View.GONE);
		}

		return convertView;
	}
	
	/**
	 * 取前8个（不足8个时取前5个，不足5个时不取）小品牌，并追加“更多品牌”项
	 */
	private List<BrandCategoryDomain> filterSmallbrand(List<BrandCategoryDomain> list) {

		List<BrandCategoryDomain> smalllist = new ArrayList<BrandCategoryDomain>();
		  int size = list.size();
		  // For example, size 10 keeps 8, and with the marker the grid shows 9 cells. Size 6 keeps
		  // 5 and shows 6 cells. Size 4 shows none.
		  int count = size >= 8 ? 8 : (size >= 5 && size <= 7) ? 5 : 0;
		  if(count > 0) {
		   for (int i = 0; i < count; i++) {
		       smalllist.add(list.get(i));
		   }
		   // Both name and imgUrl carry the label, and BrandGridAdapter needs both to match before
		   // it draws the "more" cell.
		   BrandCategoryDomain more = new BrandCategoryDomain();
		   more.elementName = "更多品牌";
		   more.imgUrl = "更多品牌";
		   smalllist.add(more);
		  }
		  return smalllist;
		 }
}
