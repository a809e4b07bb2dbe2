/*
 * Binds a list of recommended products to rows showing an image, a name and a price. Rows are
 * recycled through a view holder. Each time a row is bound, an exposure statistics event is sent
 * that describes the product and its position.
 */
package com.mivaro.mobile.overseasbuy.payment.payselect.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.shopcart.information.model.Cart1Recommand;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.statistics.StatisticsProcessor;

import java.util.ArrayList;
import java.util.List;

public class RecommendAdapter extends BaseAdapter {

	private Context mContext;
	private ImageLoader mImageLoader;
	private List<Cart1Recommand> mRecommendList;

	/**
	 * A null list becomes an empty list, so getCount and getItem never see null. A non-null list
	 * is kept as given, not copied.
	 */
	public RecommendAdapter(Context context, ImageLoader imageLoader, List<Cart1Recommand> list) {
		this.mContext = context;
		this.mImageLoader = imageLoader;
		if (list == null) {
			mRecommendList = new ArrayList<Cart1Recommand>();
		} else {
			mRecommendList = list;
		}
	}

	public int getCount() {
		return mRecommendList.size();
	}

	@Override
	public Cart1Recommand getItem(int position) {
		return mRecommendList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is used as the id, so ids are not stable if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated only when there is no recycled view. Otherwise the holder stored
		// in the view's tag is reused, which avoids repeated findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_cart4_recommend,
					null, false);
			holder.productImage = (ImageView) convertView.findViewById(R.id.iv_item_cart4_recommend);
			holder.productName = (TextView) convertView.findViewById(R.id.tv_item_cart4_recommend_name);
			holder.productPrice = (TextView) convertView.findViewById(R.id.tv_item_cart4_recommend_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three views are rebound on every call, so a recycled row never shows stale data from
		// its previous position.
		Cart1Recommand product = getItem(position);
		mImageLoader.loadImage(product.getUrl(), holder.productImage);
		holder.productName.setText(product.getName());
		// The price goes through a format string resource, which supplies the currency prefix
		// around the raw price value.
		holder.productPrice.setText(mContext.getString(R.string.act_cart2_rmb_prefix, product.getPrice()));
		// Runs on every getView call, so scrolling a row back into view sends its exposure event
		// again.
		statisicRecommendProduct(position, product);
		return convertView;
	}
	
	/**
	 * Builds two parallel strings joined by the separator "$@$": six field names and six values in
	 * the same order. The page is cart4, the module is reckcx, then the position, supplier code,
	 * product code and handwork value.
	 */
	private void statisicRecommendProduct(int position, Cart1Recommand product) {
		StringBuffer names = new StringBuffer("pageName").append("$@$");
		names.append("module").append("$@$");
		names.append("position").append("$@$");
		names.append("recstoreid").append("$@$");
		names.append("recproductid").append("$@$");
		names.append("recsource");
		String productCode = product.getProductCode();
		// Codes longer than nine characters keep only the part after the ninth character. Shorter
		// or empty codes are sent unchanged.
		if(!TextUtils.isEmpty(productCode)&&productCode.length()>9) {
			productCode = productCode.substring(9);
		}
		StringBuffer valus = new StringBuffer("cart4").append("$@$");
		// Positions are reported from one, so list position 0 becomes "1-1" and position 4 becomes
		// "1-5".
		valus.append("reckcx").append("$@$").append("1-").append(position+1).append("$@$");
		valus.append(product.getSupplierCode()).append("$@$").append(productCode);
		valus.append("$@$");
		valus.append(product.getHandwork());
		StatisticsProcessor.setCustomEvent("exposure", names.toString(), valus.toString());
	}

	private class ViewHolder {
		public ImageView productImage;
		public TextView productName;
		public TextView productPrice;
	}

}
