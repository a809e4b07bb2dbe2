/*
 * Adapter that draws one row per shop in a JSON array, showing the shop's name, price, grade as a
 * rating, and a freight label, and highlighting the current seller. setSellerListData replaces the
 * list, the fare map and the current shop code, then calls notifyDataSetChanged. getCount returns
 * 0 until that call, so getView only runs once a list exists. Each row's freight comes from the
 * fare map, then may be waived by a price threshold and normalised before display.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.Fareinfo;
import com.mivaro.mobile.overseasbuy.utils.StringUtil;

import java.util.Map;

import org.json.JSONArray;

public class GoodsDetailSellerListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private JSONArray shopList;
    private Map<String,Fareinfo> fareMap;//各商家的运费列表
    private String mCuShopcode;//当前的商家代码
    public GoodsDetailSellerListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }
	@Override
	public int getCount() {
		return shopList!=null?shopList.length():0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the shop JSON object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder;
		String sellerName = shopList.optJSONObject(position).optString("shopName");
		String productPrice = shopList.optJSONObject(position).optString("productPrice");
		String freigh,snslt;
		String shopGrade = shopList.optJSONObject(position).optString("shopGrade");

		// optString returns "" for a missing key, so shopCode is never null and the equals call at
		// the selection check is always made on a string.
		String shopCode= shopList.optJSONObject(position).optString("vendorCode");
		String shopType= shopList.optJSONObject(position).optString("shopType");
        if("SN_001".equals(shopCode)){
        	shopCode="0000000000";
        }
		//查找运费时使用的商家代码
		String vendorCode=shopCode;
		// The fare lookup key can differ from shopCode: rows whose shopType is "925SWL" look up
		// fares under "0000000000" whatever their vendorCode, while selection still uses shopCode.
		if("925SWL".equals(shopType)){
        	vendorCode="0000000000";
        }
		// With no fare entry, the freight falls back to "0" and there is no threshold, so the row
		// is later shown as free shipping.
		if (fareMap!= null && fareMap.get(vendorCode)!= null) {
			freigh=fareMap.get(vendorCode).fare;
			snslt=fareMap.get(vendorCode).snslt;
		}else{
			freigh="0";
			snslt="";
		}
        String freeShip=mContext.getResources().getString(R.string.free_shipping);
        if("925SWL".equals(shopType)||"0000000000".equals(shopCode)){//自营商家
        	//商品价格达到snslt时免邮
			if(!TextUtils.isEmpty(snslt)&&!TextUtils.isEmpty(freigh)){
				try{
					float price=Float.parseFloat(productPrice);
					float slt=Float.parseFloat(snslt);
					if(price>=slt){
						freigh="0.00";
					}
				}catch(NumberFormatException nfe){
					freigh="0.00";
				}
			}
		}
		// Folds null, empty and "0" into "0.00", so the display check below only has to test one
		// zero form.
		if (freigh==null||"".equals(freigh)||"0".equals(freigh)) {
            freigh="0.00";
		}
        
		// Recycles row views and keeps their child lookups in a ViewHolder stored as the tag. The
		// row is inflated without a parent.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.seller_list_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mTvSellerName = (TextView) convertView.findViewById(R.id.seller_name);
			mViewHolder.mRbSellerRate = (RatingBar) convertView.findViewById(R.id.goods_seller_rating_bar);
			mViewHolder.mTvSellerPrice = (TextView) convertView.findViewById(R.id.selling_price);
			mViewHolder.mTvSellerFreigh = (TextView) convertView.findViewById(R.id.selling_freigh);
			mViewHolder.miVSelected = (ImageView) convertView.findViewById(R.id.iv_seller_selected);
			mViewHolder.mVSelectedline=convertView.findViewById(R.id.v_seller_selected_line);
			
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}

		mViewHolder.mTvSellerName.setText(sellerName);
		// Prefixes the price with ￥ unless it is empty or "0". In that case the no_sales string is
		// shown instead.
		if(productPrice != null && !"".equals(productPrice) && !"0".equals(productPrice)){
			mViewHolder.mTvSellerPrice.setText("￥" + productPrice);
		}else{
			mViewHolder.mTvSellerPrice.setText(mContext.getResources().getString(R.string.no_sales));
		}

		// A grade that fails to parse leaves the rating at 0.
		float rating=0;
		if(!TextUtils.isEmpty(shopGrade)){
			try {
				rating= Float.valueOf(shopGrade);
			}catch (NumberFormatException e){

			}
		}
        mViewHolder.mRbSellerRate.setRating(rating);
        if(!freeShip.equals(freigh)&&!"0.00".equals(freigh)){
            mViewHolder.mTvSellerFreigh.setText(mContext.getResources().getString(R.string.carriage) +
                    StringUtil.formatPrice(freigh));
        }else{
            mViewHolder.mTvSellerFreigh.setText(freeShip);
        }
		
		//各商家的商家ID与当前的商家Id相同，然后选中
		if(shopCode.equals(mCuShopcode)) {
			mViewHolder.miVSelected.setVisibility(View.VISIBLE);
			mViewHolder.mVSelectedline.setVisibility(View.VISIBLE);
			mViewHolder.mTvSellerFreigh.setTextColor(0xfff29400);
			mViewHolder.mTvSellerName.setTextColor(0xfff29400);
			mViewHolder.mTvSellerPrice.setTextColor(0xfff29400);
		}else {
			mViewHolder.mTvSellerFreigh.setTextColor(0xff909090);
			mViewHolder.miVSelected.setVisibility(View.INVISIBLE);
			mViewHolder.mVSelectedline.setVisibility(View.INVISIBLE);
			mViewHolder.mTvSellerName.setTextColor(0xff353d44);
			mViewHolder.mTvSellerPrice.setTextColor(0xffe21d1d);
		}

		return convertView;
	}
    /**
     * Stores the map and array references as passed, then triggers a redraw. The current code gets
     * the same "SN_001" rewrite as row codes so the two match.
     */
    public void setSellerListData(JSONArray shopList,Map<String,Fareinfo> fareMap,String cuShopcode){
    	this.fareMap=fareMap;
    	this.shopList=shopList;
		this.mCuShopcode=cuShopcode;
		if("SN_001".equals(mCuShopcode)){
			mCuShopcode="0000000000";
		}
		notifyDataSetChanged();
    }
	class ViewHolder {
		TextView mTvSellerName;
		RatingBar mRbSellerRate;
		TextView mTvSellerPrice;
		TextView mTvSellerFreigh;
		ImageView miVSelected;
		View mVSelectedline;
	}
}
