/*
 * Turns a semicolon-separated store floor string into a list of StoreFloor entries and shows one
 * list row per floor. The constructor runs the parse chain converFloorInfo, addStoreFloors,
 * addStoreFloor and addFloorTags once, so the list is fixed after construction. getView binds each
 * row's floor name and cycles the logo and background drawables by position. It then hands the
 * floor's tags to a new StoreFloorInfoAdapter, which StoreFloorExpandServer places in the
 * expandable block.
 */
package com.mivaro.mobile.overseasbuy.store.detail.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.store.base.model.StoreFloor;
import com.mivaro.mobile.overseasbuy.store.detail.server.StoreFloorExpandServer;
import com.mivaro.mobile.overseasbuy.view.BlockView;

import java.util.ArrayList;

import org.apache.http.util.TextUtils;

/**
 * 店铺楼层信息列表的适配器
 *
 */
public class StoreFloorListAdapter extends BaseAdapter
{
	/** 上下文、承载的Activity */
	private BaseFragmentActivity mActivity;
	/**
	 * 楼层的数据源：一个楼层对应一个{@link StoreFloor}
	 */
	private ArrayList<StoreFloor> mStoreFloors;
	/** 楼层名称logo的资源id数组 */
	private final int[] FLOOR_NAME_LOGO_RES_IDS = new int[] { R.drawable.store_detail_floor_point0,
		R.drawable.store_detail_floor_point1, R.drawable.store_detail_floor_point2,
		R.drawable.store_detail_floor_point3, R.drawable.store_detail_floor_point4, R.drawable.store_detail_floor_point5 };
	/** 楼层名称背景的资源id数组 */
	private final int[] FLOOR_NAME_BG_RES_IDS = new int[] { R.drawable.store_detail_floor_name_bg0,
		R.drawable.store_detail_floor_name_bg1, R.drawable.store_detail_floor_name_bg2,
		R.drawable.store_detail_floor_name_bg3, R.drawable.store_detail_floor_name_bg4, R.drawable.store_detail_floor_name_bg5 };
	
	public StoreFloorListAdapter(BaseFragmentActivity activity, String storeFloorInfos)
	{
		mActivity = activity;
		// Parsing happens only here, so mStoreFloors is non-null from this point on and getView
		// reads it without a null check.
		converFloorInfo(storeFloorInfos);
	}

	/**
	 * 将楼层信息字符串转换成楼层列表
	 * 
	 * @param storeFloorInfoStrs 内容的格式如下： 
	 * 	楼层名(空格)楼层内容(逗号分隔);楼层名(空格)楼层内容(逗号分隔)
	 */
	private void converFloorInfo(String storeFloorInfoStrs)
	{
		// A fresh empty list is created before the emptiness check, so a null or empty input
		// yields zero rows instead of a null list.
		mStoreFloors = new ArrayList<StoreFloor>();
		
		if (!TextUtils.isEmpty(storeFloorInfoStrs))
		{
			// 对楼层信息做分割，按照人为规定进行分割，如这里的分号。这样得到的就是楼层名和楼层信息。
			String[] storeFloorNameAndInfos = storeFloorInfoStrs.split(";");
			// 将楼层信息转换成StoreFloor对象
			addStoreFloors(storeFloorNameAndInfos);
		}
	}
	
	private void addStoreFloors(String[] storeFloorNameAndInfos)
	{
		int length = storeFloorNameAndInfos.length;
		for (int i = 0; i < length; i++)
		{
			// Consecutive semicolons, as in "1F a;;2F b", produce an empty piece that is skipped
			// here.
			if (!TextUtils.isEmpty(storeFloorNameAndInfos[i]))
			{
				// 根据人为规定进行分割，如这里的空格。这样得到的就是 楼层名和楼层信息。
				String[] storeFloor = storeFloorNameAndInfos[i].split(" ");
				addStoreFloor(storeFloor);
			}
		}
	}
	
	/**
	 * A piece is kept only when splitting on single spaces gives exactly two non-empty parts, so
	 * "1F 手机,冰箱" is kept. "1F" alone (one part), or a floor name with an inner or doubled space
	 * (three parts), is dropped silently.
	 */
	private void addStoreFloor(String[] storeFloor)
	{
		// 这些必须得符合规范,其他的情况就做为非法数据来处理。
		if (storeFloor.length == 2 && !TextUtils.isEmpty(storeFloor[0])
			&& !TextUtils.isEmpty(storeFloor[1]))
		{
			StoreFloor _StoreFloor = new StoreFloor();
			_StoreFloor.floorName = storeFloor[0];
			
			// 设置楼层信息。
			addFloorTags(_StoreFloor, storeFloor[1].split(","));
			mStoreFloors.add(_StoreFloor);
		}
	}
	
	/**
	 * Empty tags from ",," are skipped, but duplicates are kept, so "a,a" adds two tags in order.
	 */
	private void addFloorTags(StoreFloor storeFloor, String[] floorTags)
	{
		int length = floorTags.length;
		for (int i = 0; i < length; i++)
		{
			// 设置到StoreFloor中，这边并没有限制个数
			if (!TextUtils.isEmpty(floorTags[i]))
			{
				storeFloor.floorTags.add(floorTags[i]);
			}
		}
	}
	
	@Override
	public int getCount()
	{
		return mStoreFloors == null ? 0 : mStoreFloors.size();
	}
	
	@Override
	public Object getItem(int position)
	{
		// An out-of-range position makes ArrayList.get throw; null is returned only when the list
		// itself is missing.
		return mStoreFloors == null ? null : mStoreFloors.get(position);
	}
	
	@Override
	public long getItemId(int position)
	{
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		// Child views are inflated and looked up only for a new row; a recycled row reuses the
		// ViewHolder stored in its tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.store_item_store_floor, null);
			holder.ivFloorNameLogo = (ImageView) convertView.findViewById(R.id.iv_floor_name_logo);
			holder.vFloorNameLogoUpLine = convertView.findViewById(R.id.v_floor_name_logo_upline);
			holder.tvFloorName = (TextView) convertView.findViewById(R.id.tv_floor_name);
			holder.bvFloorInfo = (BlockView) convertView.findViewById(R.id.bv_floor_info);
			holder.btnFloorExpand = (TextView) convertView.findViewById(R.id.btn_floor_info_expand);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 设置对应的数据
		holder.ivFloorNameLogo.setImageResource(FLOOR_NAME_LOGO_RES_IDS[position
			% FLOOR_NAME_LOGO_RES_IDS.length]);
		// The line above the logo is hidden on the first row only, and the else branch must make
		// it visible again because a recycled view may come from row 0.
		if (position == 0)
		{
			holder.vFloorNameLogoUpLine.setVisibility(View.INVISIBLE);
		}
		else
		{
			holder.vFloorNameLogoUpLine.setVisibility(View.VISIBLE);
		}
		// Both drawable arrays hold six entries, so the modulo wraps the logo and background
		// together, e.g. position 7 uses index 1 in both.
		holder.tvFloorName.setText(mStoreFloors.get(position).floorName);
		// 楼层名称背景按照规范循环显示
		holder.tvFloorName.setBackgroundResource(FLOOR_NAME_BG_RES_IDS[position
			% FLOOR_NAME_LOGO_RES_IDS.length]);
		
		// 带适配器的形式出来的楼层产品分类
		StoreFloorInfoAdapter adapter = new StoreFloorInfoAdapter(mActivity, mStoreFloors.get(position).floorTags);
		// A new info adapter and expand controller are built on every bind, including recycled
		// rows, so the block always shows this position's tags.
		new StoreFloorExpandServer(
			holder.bvFloorInfo, holder.btnFloorExpand, adapter).setFloorInfoExpand();
		
		return convertView;
	}
	
	/**
	 * 用来初始化模拟数据
	 */
	private void testData()
	{
		// Replaces the current list with two fixed floors, 1F and 2F, adding tags directly, so the
		// repeated tags here stay as duplicates.
		mStoreFloors = new ArrayList<StoreFloor>();
		// 1F的数据
		StoreFloor sf1 = new StoreFloor();
		sf1.floorName = "1F";
		sf1.floorTags.add("单反相机");
		sf1.floorTags.add("办号入网");
		sf1.floorTags.add("大件厨房电器");
		sf1.floorTags.add("手机");
		sf1.floorTags.add("洗衣机");
		sf1.floorTags.add("饮水设备");
		sf1.floorTags.add("数码相机");
		sf1.floorTags.add("挂壁式空调");
		sf1.floorTags.add("单反相机");
		
		// 2F的数据
		StoreFloor sf2 = new StoreFloor();
		sf2.floorName = "2F";
		sf2.floorTags.add("常规厨房小电器");
		sf2.floorTags.add("挂壁式空调");
		sf2.floorTags.add("笔记本电脑");
		sf2.floorTags.add("垃圾桶");
		sf2.floorTags.add("iPhone6+");
		sf2.floorTags.add("大件厨房电器");
		sf2.floorTags.add("iPhone6+");
		sf2.floorTags.add("冰箱");
		sf2.floorTags.add("IOS");
		sf2.floorTags.add("常规厨房小电器");
		sf2.floorTags.add("挂壁式空调");
		sf2.floorTags.add("笔记本电脑");
		sf2.floorTags.add("垃圾桶");
		sf2.floorTags.add("iPhone6+");
		sf2.floorTags.add("大件厨房电器");
		sf2.floorTags.add("iPhone6+");
		sf2.floorTags.add("冰箱");
		sf2.floorTags.add("IOS");
		
		mStoreFloors.add(sf1);
		mStoreFloors.add(sf2);
	}
	
	private static class ViewHolder
	{
		/** 楼层名称的logo */
		private ImageView ivFloorNameLogo;
		/** 楼层名称logo的上面的线 */
		private View vFloorNameLogoUpLine;
		/** 楼层名称：如2F */
		private TextView tvFloorName;
		/** 楼层信息的区块 */
		private BlockView bvFloorInfo;
		/** 楼层信息展开/收缩的按钮 */
		private TextView btnFloorExpand;
	}
}
