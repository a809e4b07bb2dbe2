/*
 * Shows second-level categories as groups of an ExpandableListView, with each group header showing
 * the category name. Every group has exactly one child row, a three-column grid of that group's
 * third-level categories driven by a ThirdCategoryAdapter. setData swaps in the first-level index
 * and the second-level list and refreshes the view. The grid adapter is reused across recycled
 * child rows by pushing new data into it. Taps are handled by the grid cells, not by the
 * expandable list.
 */
package com.mivaro.mobile.overseasbuy.category.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.MyGridView;

import java.util.ArrayList;

public class SecondCategoryAdapter extends BaseExpandableListAdapter {

	private BaseFragmentActivity mActivity;
	private int mFirstIndex;
	private ArrayList<CategoryDomain> mSecondCategoryList;
	private ImageLoader mImageLoader;
	private boolean mFlag;

	public SecondCategoryAdapter(BaseFragmentActivity activity, int firstIndex,
			ArrayList<CategoryDomain> secondCategoryList, ImageLoader imageLoader, boolean flag) {
		this.mActivity = activity;
		this.mFirstIndex = firstIndex;
		this.mSecondCategoryList = secondCategoryList;
		this.mImageLoader = imageLoader;
		this.mFlag = flag;
	}

	/**
	 * Replaces the list by reference and calls notifyDataSetChanged, so the groups and their grids
	 * are rebuilt with the new first-level index.
	 */
	public void setData(int firstIndex, ArrayList<CategoryDomain> secondCategoryList) {
		this.mFirstIndex = firstIndex;
		this.mSecondCategoryList = secondCategoryList;
		notifyDataSetChanged();
	}

	@Override
	public int getGroupCount() {
		return mSecondCategoryList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// There is always one child per group: that single child is the grid holding all of the
		// group's third-level categories, not one row per category.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return mSecondCategoryList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Since childPosition is always 0, this returns the first third-level category of the
		// group, while the child view shows all of them.
		return mSecondCategoryList.get(groupPosition).childCategorys.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, and hasStableIds reports false, so the list does not rely on
		// them surviving data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Child rows are not selectable as a whole; each grid cell sets its own click handler in
		// ThirdCategoryAdapter.
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupViewHolder groupViewHolder = null;
		// On first use the header is inflated and its TextView cached in the tag; a recycled view
		// reuses that tag.
		if(convertView == null){
			groupViewHolder = new GroupViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.category_item_second_group, null);
			groupViewHolder.tvCategoryName = (TextView) convertView.findViewById(R.id.tv_second_category_name);
			convertView.setTag(groupViewHolder);
		}else{
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}

		String categoryName = mSecondCategoryList.get(groupPosition).categoryName;
		// A null name is shown as an empty string.
		groupViewHolder.tvCategoryName.setText(categoryName == null ? "" : categoryName);

		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder childViewHolder = null;
		if(convertView == null){
			childViewHolder = new ChildViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.category_item_second_child, null);
			childViewHolder.gvThirdCategory = (MyGridView) convertView.findViewById(R.id.gridview);
			// The column count is set once, when the child row is inflated, and recycled rows keep
			// it.
			childViewHolder.gvThirdCategory.setNumColumns(3);
			convertView.setTag(childViewHolder);
		}else{
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}

		//二级品类信息
		setThirdCategoryList(childViewHolder, groupPosition,
				mSecondCategoryList.get(groupPosition).categoryName,
				mSecondCategoryList.get(groupPosition).childCategorys);

		if(mFlag == false){
			return convertView;
		}

		return convertView;
	}

	private void setThirdCategoryList(ChildViewHolder childViewHolder, int secondIndex, String secondCategoryName, ArrayList<CategoryDomain> thirdCategoryList) {
		// 三级品类
		ListAdapter listAdapter = childViewHolder.gvThirdCategory.getAdapter();
		// An adapter is created only the first time a grid is used. A recycled child row already
		// has a ThirdCategoryAdapter, so new data is pushed into it with setData instead. The cast
		// in the else branch relies on no other adapter type ever being set on this grid.
		if(listAdapter == null){
			listAdapter = new ThirdCategoryAdapter(mActivity, mFirstIndex, secondIndex,
					secondCategoryName, thirdCategoryList , mImageLoader);
			childViewHolder.gvThirdCategory.setAdapter(listAdapter);
		}else{
			((ThirdCategoryAdapter)listAdapter).setData(mFirstIndex, secondIndex,
					secondCategoryName, thirdCategoryList);
		}
	}

	private static class GroupViewHolder{
		TextView tvCategoryName;
	}

	private static class ChildViewHolder{
		MyGridView gvThirdCategory;
		LinearLayout adLayout;
	}
}
