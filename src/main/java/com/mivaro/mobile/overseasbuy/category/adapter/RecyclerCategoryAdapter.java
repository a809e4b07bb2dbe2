/*
 * Binds a list of category entries into a RecyclerView, each cell showing a name and a rounded
 * image loaded through the shared ImageLoader. One cell is marked as selected by its image border
 * colour, which onBindViewHolder derives from selectIndex. Clicks go to an optional
 * OnItemClickListener along with the bound position, and the same click moves selectIndex to that
 * position.
 */
package com.mivaro.mobile.overseasbuy.category.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.category.view.RoundedImageView;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class RecyclerCategoryAdapter extends RecyclerView.Adapter<RecyclerCategoryAdapter.ViewHolder>{

	private Context mContext;
	private ArrayList<CategoryDomain> thirdCategorys;
	private ImageLoader mImageLoader;

	/**
	 * Each newly created holder's row layout is appended here, so the list grows once per created
	 * holder, not once per bind.
	 */
	private List<RelativeLayout> mRlList = new ArrayList<RelativeLayout>();

	/**
	 * 选中的位置
	 */
	private int selectIndex = 0;

	public static class ViewHolder extends RecyclerView.ViewHolder {
		RoundedImageView mImageView;
		TextView mTextView;
		RelativeLayout mRlView;
		
		public ViewHolder(View v) {
			super(v);
		}
	}

	/**
	 * The dataset is kept by reference, so later changes the caller makes to it show up in
	 * getItemCount and onBindViewHolder.
	 */
	public RecyclerCategoryAdapter(Context contetext,
								   ArrayList<CategoryDomain> mDataset,
								   ImageLoader imageLoader) {
		this.mContext = contetext;
		this.thirdCategorys = mDataset;
		this.mImageLoader = imageLoader;
	}
	
	@Override
	public int getItemCount() {
			// size() is called directly, so the dataset passed to the constructor must not be
			// null.
			return thirdCategorys.size();
	}

	public static interface OnItemClickListener {
		void onItemClickListener(View view, int position);
	}

	private OnItemClickListener listener;
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.list_item_thirdcategory, parent, false);
		ViewHolder holder = new ViewHolder(v);
		holder.mImageView = (RoundedImageView) v.findViewById(R.id.iv_thirdcategory_pic);
		holder.mTextView = (TextView) v.findViewById(R.id.tv_thirdcate_name);
		holder.mRlView = (RelativeLayout) v.findViewById(R.id.rl_itemview);
		// Every created row starts with a white background, and selection is shown through the
		// image border instead.
		holder.mRlView.setBackgroundResource(R.color.white);
		mRlList.add(holder.mRlView);
		return holder;
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, final int position) {
		holder.mTextView.setText(thirdCategorys.get(position).categoryName);
		// Entries without an image URL get the default drawable directly, while the others pass
		// that same drawable to the loader as its placeholder.
		if (TextUtils.isEmpty(thirdCategorys.get(position).categoryImageURL)) {
			holder.mImageView.setImageResource(R.drawable.default_background_small);
		} else {
			mImageLoader.loadImage(thirdCategorys.get(position).categoryImageURL, holder.mImageView,
					R.drawable.default_background_small);
		}

		// The click handler is attached only if a listener was set before this bind, so rows bound
		// earlier get no handler until they are bound again.
		if (listener != null) {
			holder.mRlView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// selectIndex is read by the border check below, so the new selection appears
					// on rows as they are bound again.
					selectIndex = position;
					listener.onItemClickListener(v, position);
				}
			});
		}
		
		// Since selectIndex starts at 0, the first entry is highlighted until a click changes it.
		if(position == selectIndex){
			holder.mImageView.setBorderColor(mContext.getResources().getColor(R.color.pub_color_twenty_one));
		}else{
			holder.mImageView.setBorderColor(mContext.getResources().getColor(R.color.white));
		}
	}
}
