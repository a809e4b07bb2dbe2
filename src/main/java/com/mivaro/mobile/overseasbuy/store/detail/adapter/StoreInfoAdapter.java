/*
 * Builds five title/content rows describing a store (opening hours, address, bus line, subway and
 * parking) and shows them as a two-text list. The constructor first loads the label strings from
 * resources, then converts the StoreInfoDomain into DataHolder rows in that fixed order, using the
 * no-data text for any missing field. getView only binds the prepared rows and sets text sizes
 * once per inflated view.
 */
package com.mivaro.mobile.overseasbuy.store.detail.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.host.vi.EBuyViManager;
import com.mivaro.mobile.overseasbuy.host.vi.ViSettingConstants;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreInfoDomain;

import java.util.ArrayList;

/**
 * 店铺信息的适配器
 *
 */
public class StoreInfoAdapter extends BaseAdapter
{
	/** "时间:" */
	private String TIME;
	/** 周一到周五 */
	private String TWD;
	/** 周六到周日 */
	private String TWE;
	/** 没有店铺信息时默认显示的内容 */
	private String NO_DATA;
	/** 店铺的地址 */
	private String ADDRESS;
	/** 公交路线 */
	private String BUS_LINE;
	/** 地铁路线 */
	private String SUBWAY_DETAIL;
	/** 停车详情 */
	private String PARK_DETAIL;
	
	/** 上下文、承载的Activity */
	private BaseFragmentActivity mActivity;
	/** 适配器显示的数据 */
	private ArrayList<DataHolder> mStoreInfos = new ArrayList<StoreInfoAdapter.DataHolder>();
	
	/**
	 * storeInfo must be non-null because convertData reads its fields directly. initConstants has
	 * to run first because every conversion step uses the label fields it fills.
	 */
	public StoreInfoAdapter(BaseFragmentActivity activity, StoreInfoDomain storeInfo)
	{
		mActivity = activity;
		initConstants();
		convertData(storeInfo);
	}
	
	@Override
	public int getCount()
	{
		return mStoreInfos == null ? 0 : mStoreInfos.size();
	}
	
	/**
	 * 初始化常量
	 */
	private void initConstants()
	{
		// 店铺的地址
		ADDRESS = mActivity.getString(R.string.act_store_adapter_storeinfo_address);
		// 公交路线
		BUS_LINE = mActivity.getString(R.string.act_store_adapter_storeinfo_busline);
		// 没有店铺信息时默认显示的内容
		NO_DATA = mActivity.getString(R.string.act_store_adapter_storeinfo_nodata);
		// 停车详情
		PARK_DETAIL = mActivity.getString(R.string.act_store_adapter_storeinfo_parkdetail);
		// 地铁路线
		SUBWAY_DETAIL = mActivity.getString(R.string.act_store_adapter_storeinfo_subwaydetail);
		// "时间:"
		TIME = mActivity.getString(R.string.act_store_adapter_storeinfo_time);
		// 周一到周五
		TWD = mActivity.getString(R.string.act_store_adapter_storeinfo_twd);
		TWE = mActivity.getString(R.string.act_store_adapter_storeinfo_twe);
	}
	
	private void convertData(StoreInfoDomain storeInfo)
	{
		// Each convert step appends exactly one row, so the adapter always has five rows, in the
		// order of these calls.
		convertTime(storeInfo);
		
		convertAddress(storeInfo.address);
		
		convertBusLine(storeInfo.busLine);
		
		convertSubwayDetail(storeInfo.subwayDetail);
		
		convertParkDetail(storeInfo.parkDetail);
	}
	
	/**
	 * 生成时间显示的内容，添加到mStoreInfos
	 * 
	 * @param storeInfo
	 */
	private void convertTime(StoreInfoDomain storeInfo)
	{
		// Both workday times are required; if either is missing, the whole time row shows NO_DATA
		// even when weekend times exist.
		if (!TextUtils.isEmpty(storeInfo.workdayBeginTime)
			&& !TextUtils.isEmpty(storeInfo.workdayEndTime))
		{
			// Trimming to five characters happens only when both values are longer than five, e.g.
			// "09:00:00" and "21:30:00" become "09:00" and "21:30"; if only one is long, neither
			// is cut. The trimmed values are written back into the caller's storeInfo.
			if (storeInfo.workdayBeginTime.length() > 5
				&& storeInfo.workdayEndTime.length() > 5)
			{
				storeInfo.workdayBeginTime = storeInfo.workdayBeginTime.substring(0, 5);
				storeInfo.workdayEndTime = storeInfo.workdayEndTime.substring(0, 5);
			}
			// 时间具体格式{TWD开始-结束\nTWE开始-结束}，周末时间可无
			StringBuilder sb = new StringBuilder(TWD).append(storeInfo.workdayBeginTime).append("-")
				.append(storeInfo.workdayEndTime);
			// The weekend line is added only when both weekend times are present, giving e.g. TWD
			// + "09:00-21:00" + "\n" + TWE + "10:00-22:00".
			if (!TextUtils.isEmpty(storeInfo.weekendBeginTime)
				&& !TextUtils.isEmpty(storeInfo.weekendEndTime))
			{
				if (storeInfo.weekendBeginTime.length() > 5
					&& storeInfo.weekendEndTime.length() > 5)
				{
					storeInfo.weekendBeginTime = storeInfo.weekendBeginTime.substring(0, 5);
					storeInfo.weekendEndTime = storeInfo.weekendEndTime.substring(0, 5);
				}
				sb.append("\n").append(TWE).append(storeInfo.weekendBeginTime).append("-")
					.append(storeInfo.weekendEndTime);
			}
			mStoreInfos.add(new DataHolder(TIME, sb.toString()));
		}
		else
		{
			// 默认赋值
			mStoreInfos.add(new DataHolder(TIME, NO_DATA));
		}
	}
	
	/** 生成地址 */
	private void convertAddress(String address)
	{
		// Null and empty addresses both fall back to NO_DATA, so the address row is never left
		// out; the bus, subway and parking steps follow the same rule.
		if (!TextUtils.isEmpty(address))
		{
			mStoreInfos.add(new DataHolder(ADDRESS, address));
		}
		else
		{
			// 默认赋值
			mStoreInfos.add(new DataHolder(ADDRESS, NO_DATA));
		}
	}
	
	/** 生成公交路线 */
	private void convertBusLine(String busLine)
	{
		if (!TextUtils.isEmpty(busLine))
		{
			mStoreInfos.add(new DataHolder(BUS_LINE, busLine));
		}
		else
		{
			// 默认赋值
			mStoreInfos.add(new DataHolder(BUS_LINE, NO_DATA));
		}
	}
	
	/** 生成地铁详情 */
	private void convertSubwayDetail(String subwayDetail)
	{
		if (!TextUtils.isEmpty(subwayDetail))
		{
			mStoreInfos.add(new DataHolder(SUBWAY_DETAIL, subwayDetail));
		}
		else
		{
			// 默认赋值
			mStoreInfos.add(new DataHolder(SUBWAY_DETAIL, NO_DATA));
		}
	}
	
	/** 生成停车详情 */
	private void convertParkDetail(String parkDetail)
	{
		if (!TextUtils.isEmpty(parkDetail))
		{
			mStoreInfos.add(new DataHolder(PARK_DETAIL, parkDetail));
		}
		else
		{
			// 默认赋值
			mStoreInfos.add(new DataHolder(PARK_DETAIL, NO_DATA));
		}
	}
	
	@Override
	public Object getItem(int position)
	{
		// An out-of-range position makes ArrayList.get throw; null comes only from a missing list.
		return mStoreInfos == null ? null : mStoreInfos.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup root)
	{
		ViewHolder holder;
		// Text sizes are applied only when a row is inflated, since recycled views keep the sizes
		// already set on them.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.store_item_store_info, null);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
			convertView.setTag(holder);
			// 设置页面字体大小
			EBuyViManager
			.getManager()
			.viTextSize(holder.tvTitle,
					ViSettingConstants.EBuyTextSize._30PX);
			EBuyViManager
			.getManager()
			.viTextSize(holder.tvContent,
					ViSettingConstants.EBuyTextSize._24PX);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.tvTitle.setText(mStoreInfos.get(position).title);
		holder.tvContent.setText(mStoreInfos.get(position).content);
		
		return convertView;
	}
	
	private static class ViewHolder
	{
		private TextView tvTitle;
		private TextView tvContent;
	}
	
	/**
	 * Pairs a resource label with its display text, which is either the store's value or NO_DATA.
	 */
	private class DataHolder
	{
		public DataHolder(String title, String content)
		{
			this.title = title;
			this.content = content;
		}
		
		private String title;
		private String content;
	}
}
