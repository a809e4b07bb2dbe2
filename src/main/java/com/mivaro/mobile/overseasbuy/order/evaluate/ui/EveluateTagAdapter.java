/*
 * Shows evaluation tags as tappable text labels, flips each tag's checked flag when tapped with at
 * most five checked at once, and exports the checked tags as strings. All methods share mDataList:
 * getView binds each row from it, the click handlers change the items in it, and checkedNum and
 * getTagList read the same items afterwards. A tap restyles only the tapped view and does not
 * rebind the list. The constructor also stores the display size, which getUiMeasureScale turns
 * into a size factor chosen by aspect ratio.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluateTagItem;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;
import com.mivaro.mobile.sdk.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论标签adapter类
 * 
 */
public class EveluateTagAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<EvaluateTagItem> mDataList;
	/**
	 * Read once in the constructor from the default display and used only by getUiMeasureScale; a
	 * later rotation does not update them.
	 */
	private int width = 0;// 屏幕宽
	private int height = 0;// 屏幕高

	public EveluateTagAdapter(Context context, ArrayList<EvaluateTagItem> services) {
		mContext = context;// 上下文
		mDataList = services;// 数据源
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never asked to bind one.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList == null ? null : mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Rows are recycled: the TextView is looked up once per inflated view and kept in its tag,
		// so a recycled view skips findViewById.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_eveluate_tag_layout, null);
			viewHolder.tvEveLuateToplabel = (TextView) convertView.findViewById(R.id.eveluate_toplable_item_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// 设置标签名
		viewHolder.tvEveLuateToplabel.setText(mDataList.get(position).getLabelName());
		Log.d("————evaluateTagGetView", position+"");
		viewHolder.tvEveLuateToplabel.setBackgroundResource(R.drawable.ob_impression_press);
		// 设置选中状态
		if (mDataList.get(position).getIsChecked()) {
			viewHolder.tvEveLuateToplabel.setBackgroundResource(R.drawable.ob_impression_press);
			viewHolder.tvEveLuateToplabel.setTextColor(mContext.getResources().getColor(R.color.white));
		} else {
			viewHolder.tvEveLuateToplabel.setBackgroundResource(R.drawable.ob_impression_nomal);
			viewHolder.tvEveLuateToplabel.setTextColor(mContext.getResources().getColor(R.color.pub_title_text_colour));
		}
		// A new listener is set on every bind, so a recycled view's old listener is replaced and
		// the captured position always matches the row just bound.
		viewHolder.tvEveLuateToplabel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StatisticsTools.setClickEvent("011007002");
				// The limit blocks only adding a tag: with five already checked, tapping a sixth
				// shows the toast and changes nothing, while tapping one of the five unchecks it
				// and the count drops to four.
				if (checkedNum() == 5 && !mDataList.get(position).getIsChecked()) {
					ToastUtil.showMessage(mContext, R.string.act_myebuy_evaluate_tag_limit);
				} else {
					// The flag is flipped on the item first, and the tapped view is then styled
					// from the new value; no notifyDataSetChanged runs, so other rows keep their
					// current look.
					mDataList.get(position).changeIsChecked();
					if(mDataList.get(position).getIsChecked()){
						v.setBackgroundResource(R.drawable.ob_impression_press);
						((TextView)v).setTextColor(mContext.getResources().getColor(R.color.white));
					}else{
						v.setBackgroundResource(R.drawable.ob_impression_nomal);
						((TextView)v).setTextColor(mContext.getResources().getColor(R.color.pub_title_text_colour));
					}
					Log.d("————evaluateTagonclickv", mDataList.get(position).getIsChecked()+"");
				}
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView tvEveLuateToplabel;
	}

	/**
	 * 已经选中标签个数
	 * 
	 * @return
	 */
	private int checkedNum() {
		int Num = 0;
		// Counts by scanning the whole list on every tap, so the result always matches the items'
		// current flags.
		for(int i=0;i<mDataList.size();i++){
			if(mDataList.get(i).getIsChecked()){
				Num++;
			}
		}
		return Num;
	}
	
	/**
	 * 获取选中的标签数据
	 * <p>
	 * 格式：标签级别_id_名称
	 * */

	public List<String> getTagList() {
		// Assumes a non-null list, unlike getCount and getItem. The result keeps list order, and
		// it is empty when nothing is checked.
		int dataSize = mDataList.size();
		List<String> tagList = new ArrayList<String>();
		for (int i = 0; i < dataSize; i++) {
			EvaluateTagItem tempItem = mDataList.get(i);
			if (tempItem.getIsChecked()) {
				StringBuffer sb = new StringBuffer();
				// Each entry is a fixed "0", the label id, then the label name, joined by
				// underscores; a checked item with id 12 and name "Fast" gives "0_12_Fast".
				sb.append("0");
				sb.append("_");
				sb.append(tempItem.getLabelId());
				sb.append("_");
				sb.append(tempItem.getLabelName());
				tagList.add(sb.toString());
			}
		}
		return tagList;
	}
	
	
	
	/**
	 * 获取分辨率比例值，用于UI规范适配不同机型的尺寸
	 * 
	 * @return double
	 */
	public double getUiMeasureScale() {
		double scale = 1.0;
		// Height over width, e.g. 800x480 gives 1.6667 and scale 0.93; 1920x1080 gives 1.7778,
		// which matches no range and keeps 1.0; any landscape size gives a ratio below 1 and falls
		// to 0.80.
		double tempF = height * 1.0 / ((width) * 1.0);
		if (tempF >= 1.6111 && tempF < 1.6778) {
			scale = 0.93;
		} else if (tempF >= 1.5111 && tempF < 1.6111) {
			scale = 0.9;
		} else if (tempF >= 1.4444 && tempF < 1.5111) {
			scale = 0.85;
		} else if (tempF >= 1.3333 && tempF < 1.4444) {
			scale = 0.82;
		} else if (tempF < 1.3333) {
			scale = 0.80;
		}
		return scale;
	}
}
