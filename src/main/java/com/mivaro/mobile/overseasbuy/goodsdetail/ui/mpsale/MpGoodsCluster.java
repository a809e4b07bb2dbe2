/*
 * Drives the color and version selectors of a goods-detail screen. setDataAndRefresh takes a
 * ProductInfo, shows or hides the selector rows held by MpSaleViewHelp, binds each non-empty list
 * to its GridView through a ClusterMpAdapter, and installs the item click listeners. Before
 * binding, each color/version combination gets its display names filled in, and versions that have
 * no combination with the current color are marked unclickable. A tap turns the chosen color and
 * version into a product code through the combination list and hands it to the ItemClickListener.
 * The click handlers read the ProductInfo stored by the last refresh, so setDataAndRefresh must
 * run before any tap.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.mpsale;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mivaro.mobile.overseasbuy.goodsdetail.model.ClusterBean;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ColorVersionBean;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale.ClusterMpAdapter;

import java.util.HashMap;
import java.util.List;

public class MpGoodsCluster {
	private ClusterMpAdapter mColorAdapter;;
	private ClusterMpAdapter mVersionAdapter;
	private MpSaleViewHelp mMpSaleViewHelp;
	private Context mContext;
	private List<ClusterBean> mVersionList ;
	private List<ClusterBean> mColorList ;
	private List<ColorVersionBean> mColorVersionList;
	private ProductInfo mProductInfo;
	private ItemClickListener mItemClickListener;
	
	/**
	 * Current color and version ids, copied from the ProductInfo on each refresh; colorCur decides
	 * which versions stay clickable.
	 */
	private String colorCur;
	private String versionCur;
	
	/**
	 * Both adapters are created once and reused; each refresh replaces their data through setList.
	 */
	public MpGoodsCluster(MpSaleViewHelp viewhelp, final Context context) {
		this.mContext = context;
		this.mMpSaleViewHelp = viewhelp;
		mColorAdapter = new ClusterMpAdapter(mContext);
		mVersionAdapter = new ClusterMpAdapter(mContext);
	}
	
	public synchronized void setDataAndRefresh(ProductInfo info){
		mProductInfo = info;
		mColorList = info.colorList;
		mVersionList = info.versionList;
		mColorVersionList = info.colorVersionList;
		// The selector block is shown when at least one of the two lists has entries; otherwise
		// the else branch hides both rows.
		if ((mColorList != null && mColorList.size() != 0) || (mVersionList != null && mVersionList.size() != 0)) {
			mMpSaleViewHelp.mLlMpCluster.setVisibility(View.VISIBLE);
			
			initColorVersionData();
			
			colorCur = info.currentColorId;
			versionCur = info.currentVersionId;
			// Must follow the assignment of colorCur, which it reads.
			rearrangeClusterList();
			
			// Three cases: both lists, colors only, or versions only. Each row is shown and wired
			// only when its list is non-empty.
			if (mColorList != null && mColorList.size() > 0
					&& mVersionList != null && mVersionList.size() > 0) {
				mMpSaleViewHelp.mLlmpClusterColor.setVisibility(View.VISIBLE);
				mMpSaleViewHelp.mLlmpClusterVersion.setVisibility(View.VISIBLE);
				setViewParams(mMpSaleViewHelp.mMgvmpClusterColor, mColorList, mColorAdapter);
				setViewParams(mMpSaleViewHelp.mMgvmpClusterVersion, mVersionList, mVersionAdapter);

				mMpSaleViewHelp.mMgvmpClusterColor.setOnItemClickListener(colorListener);
				mMpSaleViewHelp.mMgvmpClusterVersion.setOnItemClickListener(versionListener);
				
			} else if(mColorList != null && mColorList.size() > 0
					&& (mVersionList == null || mVersionList.size() == 0)){
				mMpSaleViewHelp.mLlmpClusterColor.setVisibility(View.VISIBLE);
				mMpSaleViewHelp.mLlmpClusterVersion.setVisibility(View.GONE);
				setViewParams(mMpSaleViewHelp.mMgvmpClusterColor, mColorList, mColorAdapter);
				
				mMpSaleViewHelp.mMgvmpClusterColor.setOnItemClickListener(colorListener);
			} else if((mColorList == null || mColorList.size() == 0)
					&& mVersionList != null && mVersionList.size() > 0) {
				mMpSaleViewHelp.mLlmpClusterColor.setVisibility(View.GONE);
				mMpSaleViewHelp.mLlmpClusterVersion.setVisibility(View.VISIBLE);
				setViewParams(mMpSaleViewHelp.mMgvmpClusterVersion, mVersionList, mVersionAdapter);
				
				mMpSaleViewHelp.mMgvmpClusterVersion.setOnItemClickListener(versionListener);
			} 
			
			String versionNames = info.currentVersionName;
			String colorNames = info.currentColorName;
			
			// An empty name leaves the header text from the previous refresh in place.
			if (!TextUtils.isEmpty(versionNames)) {
				mMpSaleViewHelp.mTvmpClusterVersion.setText(versionNames);
			}
			if (!TextUtils.isEmpty(colorNames)) {
				mMpSaleViewHelp.mTvmpClusterColor.setText(colorNames);
			}
		} else {
			mMpSaleViewHelp.mLlmpClusterColor.setVisibility(View.GONE);
			mMpSaleViewHelp.mLlmpClusterVersion.setVisibility(View.GONE);
			// With no selectors, the outer container stays visible only while the number row is
			// still showing.
			if (mMpSaleViewHelp.mLlMpNumber.getVisibility() == View.GONE) {
				mMpSaleViewHelp.mLlMpCluster.setVisibility(View.GONE);
			} else {
				mMpSaleViewHelp.mLlMpCluster.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * For each combination, copies the name of the color whose id matches its colorId and the name
	 * of the version whose id matches its versionId. With duplicate ids the last match wins, and a
	 * combination with no match keeps its old names.
	 */
	private void initColorVersionData(){
		int size = 0;
		if (mColorVersionList != null ) {
			size = mColorVersionList.size();
		}
		for (int i = 0; i < size; i++) {
			ColorVersionBean bean = mColorVersionList.get(i);
			String colorId = bean.getColorId();
			String versionId = bean.getVersionId();
			if (mColorList != null && !mColorList.isEmpty()) {
				int colorsize = mColorList.size();
				for (int j = 0; j < colorsize; j++) {
					ClusterBean colorbean = mColorList.get(j);
					if (colorId.equals(colorbean.getId())) {
						bean.setColorName(colorbean.getName());
					}
				}
			}
			
			if (mVersionList != null && !mVersionList.isEmpty()) {
				int versionsize = mVersionList.size();
				for (int m = 0; m < versionsize; m++) {
					ClusterBean versionbean = mVersionList.get(m);
					if (versionId.equals(versionbean.getId())) {
						bean.setVersionName(versionbean.getName());
					}
				}
			}
		}
	}
	
	// 将获得的数据绑定到适配器并显示
	private void setViewParams(GridView view, List<ClusterBean> list, ClusterMpAdapter adapter) {
		adapter.setList(list);
		view.setAdapter(adapter);
	}
	
	/**
	 * For each version, scans the combinations for one that pairs colorCur with that version's id.
	 * A match sets the version clickable and stops the scan; with no match, the last pass leaves
	 * it false. Example: colorCur "c1" with combinations (c1,v1),(c2,v2) makes v1 clickable and v2
	 * not. Colors are never re-flagged, and an empty colorCur leaves every flag as it was.
	 */
	private void rearrangeClusterList(){
		if (!TextUtils.isEmpty(colorCur)) {
			if (listIsEmpty(mVersionList)
					|| listIsEmpty(mColorVersionList)) {
				return;
			} else {
				int vsize = mVersionList.size();
				int vcsize = mColorVersionList.size();
				for (int j = 0; j < vsize; j++) {
					for (int k = 0; k < vcsize; k++) {
						if (mColorVersionList.get(k).getColorId().equals(colorCur)
								&& mColorVersionList.get(k).getVersionId().equals(mVersionList.get(j).getId())) {
							mVersionList.get(j).setIsCanClick(true);
							break;
						}
						mVersionList.get(j).setIsCanClick(false);
					}
				}
			}
		}
	}
	
	private boolean listIsEmpty(List<?> list) {
		if(list == null || list.size() < 1){
			return true;
		}
		return false;
	}	
	
	private AdapterView.OnItemClickListener colorListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Tapping the color already selected does nothing.
			if(mProductInfo.colorList == null || mProductInfo.colorList.size() < position){
				return;
			}
			// With no versions, the color's own part number is reported directly.
			if(listIsEmpty(mProductInfo.versionList)) {
				refreshGridbg(mProductInfo.colorList.get(position).getPartNumber());
			} else {
				ClusterBean colorBean = mProductInfo.colorList.get(position);
				if(colorBean.getId().equals(mProductInfo.currentColorId)){
					return;
				}
				
				HashMap<String, String> skuMap = getProduct(colorBean.getId(), mProductInfo.currentVersionId);
				if(skuMap == null){
					// Fallback: the first combination with this color, so a color that lacks the
					// current version can still be chosen.
					skuMap = getProduct(colorBean.getId(), null);
				}
				if(skuMap != null && !TextUtils.isEmpty(skuMap.get("productCode"))){
					refreshGridbg(skuMap.get("productCode"));
				}
			}
		}
	};
	
	/**
	 * Mirrors colorListener, but it keeps the current color and has no fallback: if no combination
	 * pairs them, the tap is ignored.
	 */
	private AdapterView.OnItemClickListener versionListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			if(mProductInfo.versionList == null || mProductInfo.versionList.size() < position){
				return;
			}
			if(listIsEmpty(mProductInfo.colorList)) {
				refreshGridbg(mProductInfo.versionList.get(position).getPartNumber());
			} else {
				ClusterBean versionBean =mProductInfo.versionList.get(position);
				if(versionBean.getId().equals(mProductInfo.currentVersionId)){
					return;
				}
				
				HashMap<String, String> skuMap = getProduct(mProductInfo.currentColorId, versionBean.getId());
				if(skuMap != null && !TextUtils.isEmpty(skuMap.get("productCode"))){
					refreshGridbg(skuMap.get("productCode"));
				}
			}
		}
	};
	
	/**
	 * Finds the first combination that matches the non-empty ids: one empty id matches on the
	 * other id alone, and both empty match nothing. Returns a one-entry map under "productCode",
	 * or null when the list is null or nothing matches.
	 */
	private HashMap<String, String> getProduct(String colorId, String versionId) {
		int size = 0;
		if (mColorVersionList != null) {
			size = mColorVersionList.size();
		}
		ColorVersionBean basebean = null;
		
		for (int i = 0; i < size; i++) {
			ColorVersionBean bean = mColorVersionList.get(i);
			String colorid = bean.getColorId();
			String versionid = bean.getVersionId();
			
			if ((TextUtils.isEmpty(colorId) && !TextUtils.isEmpty(versionId))) {
				if (versionid.equals(versionId)) {
					basebean = bean;
					break;
				}
			} else if ((!TextUtils.isEmpty(colorId) && TextUtils.isEmpty(versionId))) {
				if (colorid.equals(colorId)) {
					basebean = bean;
					break;
				}
			} else if ((!TextUtils.isEmpty(colorId) && !TextUtils.isEmpty(versionId))) {
				if (colorid.equals(colorId) && versionid.equals(versionId)) {
					basebean = bean;
					break;
				}
			}
		}
		
		HashMap<String,String> map = null;
		if(basebean != null){
			map = new HashMap<String, String>();
			map.put("productCode", basebean.getProductCode());
		}
		return map;
	}
	
	/**
	 * Reports only non-empty codes, and only after a listener has been registered.
	 */
	private void refreshGridbg(String productCode){
		if (mItemClickListener != null) {
			if (!TextUtils.isEmpty(productCode)) {
				mItemClickListener.onItemClickListener(productCode);
			}
		}
	}
	
	public void setItemClickListener(ItemClickListener itemClickListener){
		this.mItemClickListener = itemClickListener;
	}
	
	public interface ItemClickListener{
		void onItemClickListener(String product);
	}
}
