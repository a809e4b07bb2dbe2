/*
 * Lays out a set of hot-word strings as tappable items that flow left to right and wrap into rows
 * within a width fixed at construction from the layout_width attribute less both horizontal
 * margins. setHotWordsData inflates and measures each item, places it by margins on the
 * RelativeLayout and groups items by row. It then can spread each row's leftover width evenly as
 * extra padding before adding the items. Taps report the item's index in the data array to the
 * registered listener.
 */
package com.mivaro.mobile.overseasbuy.view.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 热门关键词布局
 *
 */
public class CustomHotWordsView extends RelativeLayout {

	/**按钮点击事件监听接口**/
	public interface OnHotItemClickListener {
		public void onHotItemClick(View view, int dataIndex);
	}
	
	/**if auto match the block's width **/
	private boolean mAutoMatchBlockWidth;
	
	/**horizontal space between each block**/
	private int mHorizontalSpacing;
	
	/**vertical space between each block**/
	private int mVerticalSpacing;
	
	private OnHotItemClickListener listener;
	
	/**
	 * Usable row width in pixels, fixed in the constructor; row wrapping and leftover space are
	 * both measured against it.
	 */
	private int mLayoutWidth;
	
	private LayoutInflater  mInflater;
	
	public CustomHotWordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mInflater = LayoutInflater.from(context);
		// Indices 0, 1 and 2 of the BlockView styleable are read as horizontal spacing, vertical
		// spacing and the auto-match flag, defaulting to 0, 0 and false.
		TypedArray ta = context.obtainStyledAttributes(attrs,R.styleable.BlockView);
		
		mHorizontalSpacing = ta.getDimensionPixelSize(0,0);
		mVerticalSpacing = ta.getDimensionPixelSize(1,0);
		mAutoMatchBlockWidth = ta.getBoolean(2 ,false);
		
		ta.recycle();
		
		//layout attributes
        ta = context.obtainStyledAttributes(attrs,new int[] {
        		android.R.attr.id,
        		android.R.attr.background,
        		android.R.attr.layout_width,
        		android.R.attr.layout_height,
        		android.R.attr.layout_marginLeft,
        		android.R.attr.layout_marginRight
        });
		
		int measuredWidth = 0;

		try{
			// Yields -1 when layout_width is absent; when the value cannot be read as a dimension,
			// such as the match_parent enum, the read throws and the screen width in pixels is
			// used instead.
			measuredWidth = ta.getDimensionPixelSize(2,-1);
		}catch(Exception e){
			DisplayMetrics dm = getResources().getDisplayMetrics();
			measuredWidth = dm.widthPixels;
		}
		
		int marginRight = ta.getDimensionPixelSize(4,0);
		int marginLeft = ta.getDimensionPixelSize(5,0);
		// Both horizontal margins (indices 4 and 5) are subtracted, so a 1080-pixel width with
		// 24-pixel margins on each side leaves 1032 pixels per row.
		mLayoutWidth = measuredWidth - marginRight - marginLeft;
		ta.recycle();
	}
	
	
	public OnHotItemClickListener getOnHotItemClickListener() {
		return listener;
	}

	public void setOnHotItemClickListener(OnHotItemClickListener listener) {
		this.listener = listener;
	}
	
	public void setHotWordsData(String[] dataList) {
		// Null or empty input returns without adding or removing any children.
		if(dataList == null || dataList.length == 0)return;
		int line = 0;
		int x = 0;
		int y = 0;
		// Maps row number to its items in order; a row is created each time wrapping happens, so
		// every index from 0 to line exists.
		Map<Integer, List<View>> lineMap = new HashMap<Integer, List<View>>();
		List<View> lineList = new ArrayList<View>();
		lineMap.put(line, lineList);
		int measuredWidth = 0;

		for(int i = 0,len = dataList.length; i < len; i++){
			View v =  mInflater.inflate(R.layout.hot_word_item_layout, null);
			TextView tv = (TextView)v.findViewById(R.id.hot_item_word);
			tv.setText(dataList[i]);
			// The tag carries the item's position in dataList, which the click handler passes to
			// the listener.
			v.setTag(i);
			v.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if(listener != null)
						listener.onHotItemClick(v,(Integer)v.getTag());
				}
			});

			//计算出该View的大小
			int w = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int h = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			// Measuring with UNSPECIFIED gives the item's natural size, so the row-fitting test
			// can use it before the view is attached.
			v.measure(w, h);
			int tvh = v.getMeasuredHeight();
			int tvw = getMeasuredWidth(v);
			
			LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
			
			// An item wider than the whole row still wraps here at x = 0, leaving the previous row
			// empty, which the len > 0 check below skips.
			if(x + tvw  > mLayoutWidth){//换行
				x = 0;
				y = y + tvh + mVerticalSpacing;
				line++;
				lineMap.put(line, new ArrayList<View>());
			}
			lp.leftMargin = x;
			// Position is expressed purely as left and top margins from the parent's top-left
			// corner.
			lp.topMargin = y;
			
			measuredWidth = getMeasuredWidth(v);
			x = x + measuredWidth + mHorizontalSpacing;
			
			v.setLayoutParams(lp);
			lineMap.get(line).add(v);
		}
		// 均匀填充距离
		for (int i = 0; i <= line; i++) {
			// Views are added only in this pass, after every row is known, so each row's last item
			// gives that row's right edge.
			int len = lineMap.get(i).size();
			if (len > 0) {
				View view = lineMap.get(i).get(len - 1); 
				int right =  getMeasuredWidth(view) + ((LayoutParams) view.getLayoutParams()).leftMargin;
				int emptyWidth = mLayoutWidth - right;
				// Leftover width is split into two equal paddings per item, e.g. width 300 with
				// three items ending at 240 leaves 60, so padding is 10.
				int padding = emptyWidth/(len*2);
				int leftOffset = 0;
				int size = lineMap.get(i).size();
				for (int j = 0; j < size; j++) {
					View childView = lineMap.get(i).get(j);
					// Without auto-match the items keep their packed positions and the leftover
					// stays at the row's end.
					if (mAutoMatchBlockWidth) {
						LayoutParams lp = (LayoutParams) childView.getLayoutParams();
						// leftOffset is updated after use, so item j shifts right by 2 * j *
						// padding; in the example the shifts are 0, 20 and 40, and the last item
						// ends at 240 + 40 + 20 = 300.
						lp.leftMargin = lp.leftMargin + leftOffset;
						leftOffset = 2*(j+1)*padding;
						childView.setPadding(childView.getPaddingLeft()+padding, childView.getPaddingTop(), childView.getPaddingRight()+padding, childView.getPaddingBottom());
					}
					addView(childView);
				}
			}
		}
	}
	
	
	

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}
	
	public int getMeasuredWidth(View v){
		return v.getMeasuredWidth();
	}
	
    /**
     * Divides by the font scale and rounds to nearest, e.g. 36 px at scaledDensity 3 gives 12.
     */
    public static int px2sp(Context context, float pxValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }

}
