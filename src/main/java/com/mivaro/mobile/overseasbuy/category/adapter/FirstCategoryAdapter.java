/*
 * Adapter for the first-level category list, where each row shows two categories side by side.
 * Each row's map holds the left cell under key 0 and an optional right cell under key 1. Cells
 * show an image and a name cut to four characters, and a tap goes through clickCate. clickCate
 * records a click event and then opens the category search, or shows a toast when the category has
 * no children or no code.
 */
package com.mivaro.mobile.overseasbuy.category.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.category.ui.CategorySearchActivity;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * app分类一级目录适配类
 */
public class FirstCategoryAdapter extends BaseAdapter {
	private BaseFragmentActivity mActivity;
	
	private ImageLoader mImageLoader;

	/**
	 * Each map is one row, so the keys act as cell slots, not indexes.
	 */
	private List<Map<Integer, CategoryDomain>> mCateList = new ArrayList<Map<Integer, CategoryDomain>>();

	/**
	 * Only stored and returned here; getView does not read it.
	 */
	private int mSelectedPosition = 0;

	// 优化listview ,建立holder
	private static class ViewHolder {
		          public ImageView ivCategoryimg;
		          public TextView tvCategoryName;
		          private RelativeLayout mCateoneview; //第一个分类
		          
		          public ImageView ivCategoryimgtwo; //第二个分类
		          public TextView tvCategoryNametwo;
		          private RelativeLayout mCatetwoview; 
		    }

	public FirstCategoryAdapter(BaseFragmentActivity activity,
			List<Map<Integer, CategoryDomain>> list , ImageLoader imageLoader) {
		mActivity = activity;
		// Replaces the initial empty list, so a null argument would break getCount.
		mCateList=list;
		mImageLoader=imageLoader;
	
	}

	public void setData(List<Map<Integer, CategoryDomain>> list) {
		mCateList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mCateList.size();
	}

	@Override
	public Object getItem(int position) {
		return mCateList.get(position);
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

			LayoutInflater inflater = LayoutInflater.from(mActivity);
			convertView = inflater.inflate(R.layout.category_item_first, null); // 一级分类行布局

			holder.mCateoneview = (RelativeLayout) convertView
					.findViewById(R.id.rl_cateoneview); // 对应的整个分类

			holder.tvCategoryName = (TextView) convertView
					.findViewById(R.id.tv_first_category_name); // 对应的分类名称

			holder.ivCategoryimg = (ImageView) convertView
					.findViewById(R.id.iv_secondcateimg); // 对应的分类图片

			holder.mCatetwoview = (RelativeLayout) convertView
					.findViewById(R.id.rl_catetwoview); // 第二个分类

			holder.tvCategoryNametwo = (TextView) convertView
					.findViewById(R.id.tv_first_category_nametwo); // 对应的分类名称

			holder.ivCategoryimgtwo = (ImageView) convertView
					.findViewById(R.id.iv_secondcateimgtwo); // 对应的分类图片

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A row with an empty map skips all binding.
		if(mCateList.get(position).size()>0) {
		// Map lookup by the Integer key 0, not by list position.
		final CategoryDomain dataone = (mCateList.get(position)).get(0);
		if (TextUtils.isEmpty(dataone.categoryImageURL)) {
			holder.ivCategoryimg
					.setImageResource(R.drawable.default_background_small);
		} else {
			mImageLoader.loadImage(dataone.categoryImageURL, holder.ivCategoryimg, R.drawable.default_background_small);
		}

		// Names longer than four characters are cut. For example, a six-character name shows only
		// its first four.
		if(dataone.categoryName.length()>4){
			holder.tvCategoryName
			.setText(dataone.categoryName.substring(0, 4));
		}else{
			holder.tvCategoryName
			.setText(dataone.categoryName);
		}
		
		// The click listener is replaced on every bind, so a recycled row opens its current
		// category.
		holder.mCateoneview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				clickCate(dataone);
			}
		});

		// The right cell is filled only when the map holds more than one entry, and it is read by
		// key 1.
		if((mCateList.get(position)).size()>1){
			
		final CategoryDomain datatwo = (mCateList.get(position)).get(1);
		holder.mCatetwoview.setVisibility(View.VISIBLE);
		if (TextUtils.isEmpty(datatwo.categoryImageURL)) {
			holder.ivCategoryimgtwo
					.setImageResource(R.drawable.default_background_small);
		} else {
			mImageLoader.loadImage(datatwo.categoryImageURL, holder.ivCategoryimgtwo, R.drawable.default_background_small);
		}

		if(datatwo.categoryName.length()>4){
			holder.tvCategoryNametwo
			.setText(datatwo.categoryName.substring(0, 4));
		}else{
			holder.tvCategoryNametwo
			.setText(datatwo.categoryName);
			
		}
		
		holder.mCatetwoview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				clickCate(datatwo);
			}
		});
		   } else {
			// INVISIBLE rather than GONE keeps the empty cell's space in the row.
			holder.mCatetwoview.setVisibility(View.INVISIBLE);
		   }
		}
		return convertView;
	}


	/**
	 * Records the click event, then decides. A category with no child categories, or with an empty
	 * code, only gets a "no goods" toast. Any other category opens CategorySearchActivity with the
	 * whole domain object.
	 */
	public void clickCate(CategoryDomain data) {
		StatisticsTools.setClickEvent("022002001");
		final CategoryDomain cate = data;

		String categoryCode = cate.categoryCode;
		String catalogId = cate.catalogId;

		boolean hasData = true;
		if (cate.childCategorys == null || cate.childCategorys.isEmpty()) {
			hasData = false;
		}

		if (!hasData || TextUtils.isEmpty(categoryCode)) {
			mActivity
					.displayToast(mActivity.getResources().getString(R.string.category_nofind_good));
		} else {
			Intent intent = new Intent(mActivity, CategorySearchActivity.class);
			intent.putExtra("typedata", data);
			// The "from" extra tells the search screen the category came from the type list.
			intent.putExtra("from", "type");
			mActivity.startActivity(intent);
		}
	}

	public void setSelectedPosition(int position) {
		mSelectedPosition = position;
		// Invalidates the whole list rather than just notifying a change.
		notifyDataSetInvalidated();
	}

	public int getSelectedPosition() {
		return mSelectedPosition;
	}

}
