/*
 * Fills a grid with third-level category cells, each showing a name and an image, and sends a tap
 * on a cell to its destination. A category with a non-empty usingRel link is opened through
 * PageRouterUtils. Otherwise a MixSearchActivitys screen is started with the category's codes and
 * names as extras. After the navigation call, a statistics event records the first-level index,
 * the second-level index and the cell position. These indices and the second-level name live in
 * fields, so setData can retarget the adapter when its grid is recycled for another group.
 */
package com.mivaro.mobile.overseasbuy.category.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.model.CategoryDomain;
import com.mivaro.mobile.overseasbuy.category.server.CategoryStatisticsTools;
import com.mivaro.mobile.overseasbuy.host.pageroute.PageRouterUtils;
import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;
import com.mivaro.mobile.overseasbuy.search.ui.MixSearchActivitys;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

public class ThirdCategoryAdapter extends BaseAdapter {

	private BaseFragmentActivity mActivity;
	private int mFirstIndex;
	private int mSecondIndex;
	private String mSecondCategoryName;
	private ArrayList<CategoryDomain> mThirdCategoryList;
	private ImageLoader mImageLoader;

	public ThirdCategoryAdapter(BaseFragmentActivity activity, int firstIndex, int secondIndex,
			String secondCategoryName, ArrayList<CategoryDomain> thirdCategoryList, ImageLoader imageLoader) {
		this.mActivity = activity;
		this.mFirstIndex = firstIndex;
		this.mSecondIndex = secondIndex;
		this.mSecondCategoryName = secondCategoryName;
		this.mThirdCategoryList = thirdCategoryList;
		this.mImageLoader = imageLoader;
	}

	/**
	 * Called by the parent adapter when a recycled grid is reused for another second-level group.
	 * It updates all context fields together, so taps report the right indices and name.
	 */
	public void setData(int firstIndex, int secondIndex, String secondCategoryName, ArrayList<CategoryDomain> thirdCategoryList) {
		this.mFirstIndex = firstIndex;
		this.mSecondIndex = secondIndex;
		this.mSecondCategoryName = secondCategoryName;
		this.mThirdCategoryList = thirdCategoryList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return mThirdCategoryList == null ? 0 : mThirdCategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		return mThirdCategoryList == null ? null : mThirdCategoryList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// On first use the cell is inflated and its image sized once through EBuyViManager;
		// recycled cells reuse the cached holder and keep that sizing.
		if(null == convertView){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.category_item_third, null);
			holder.ivCategory = (ImageView) convertView.findViewById(R.id.iv_third_category_img);
			holder.tvCategoryName = (TextView) convertView.findViewById(R.id.tv_third_category_name);
			holder.layoutCategory = convertView.findViewById(R.id.layout_third_category);
			EBuyViManager.getManager().viWidthHeight(holder.ivCategory, 148.0, 124.0);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// The grid asks only for positions below getCount, so the list is non-null whenever this
		// line runs.
		final CategoryDomain thirdCategory = mThirdCategoryList.get(position);//三级品类数据
		setThirdCategoryInfo(holder, position, thirdCategory);
		return convertView;
	}

	public class ViewHolder{
		ImageView ivCategory;
		TextView tvCategoryName;
		View layoutCategory;
	}

	/**
	 * The click listener is replaced on every bind, so it captures the current category and
	 * position rather than those from an earlier use of the recycled cell.
	 */
	private void setThirdCategoryInfo(ViewHolder holder, final int position, final CategoryDomain thirdCategory) {
		holder.tvCategoryName.setText(thirdCategory.categoryName);
		// The Apache TextUtils treats both null and zero-length URLs as empty; those show the
		// default drawable directly.
		if(TextUtils.isEmpty(thirdCategory.categoryImageURL)){
			holder.ivCategory.setImageResource(R.drawable.default_background_small);
		}else{
			mImageLoader.loadImage(thirdCategory.categoryImageURL, holder.ivCategory,R.drawable.default_background_small);
		}

		holder.layoutCategory.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				categoryForwad(thirdCategory);
				// mFirstIndex and mSecondIndex are read when the tap happens, so they reflect the
				// latest setData, while position is the one captured at bind time.
				CategoryStatisticsTools.setCategoryCustomEvent(mActivity,mFirstIndex, mSecondIndex, position);
			}
		});
	}

	private void categoryForwad(CategoryDomain thirdCategory) {
		// A non-empty usingRel wins over the search path; a null or empty one falls back to
		// go2Search.
		String url = thirdCategory.usingRel;
		if(TextUtils.isEmpty(url)){
			go2Search(thirdCategory);
		}else{
			PageRouterUtils.homeBtnForward(mActivity, url);
		}
	}

	private void go2Search(CategoryDomain thirdCategory) {
		Intent intent = new Intent(mActivity, MixSearchActivitys.class);
		intent.putExtra("categoryCode", thirdCategory.categoryCode);// 品类号
		intent.putExtra("categoryName", thirdCategory.categoryName);
		intent.putExtra("catalogId", thirdCategory.catalogId);
		intent.putExtra("secCatName", mSecondCategoryName);
		// Every search started here carries this constant fromCat value, unlike the other extras,
		// which vary per category.
		intent.putExtra("fromCat", "cat");
		String categoryCf = thirdCategory.cf;// product cf intent
		String categoryCi = thirdCategory.ci;// product ci intent
		// cf and ci are added only when non-empty, so the search screen finds these extras absent
		// rather than holding an empty string.
		if (!TextUtils.isEmpty(categoryCf)){
			intent.putExtra("categoryCf", categoryCf);
		}
		if (!TextUtils.isEmpty(categoryCi)){
			intent.putExtra("categoryCi", categoryCi);
		}
		mActivity.startActivity(intent);
	}
}
