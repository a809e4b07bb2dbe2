/*
 * Supplies the category notice texts to an AutoSwitchTextView that cycles through them. It gives
 * the item count, the animation and switch durations, a single-line ellipsized TextView for
 * display, and each notice's description by index.
 */
package com.mivaro.mobile.overseasbuy.category.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.category.model.CategoryNoticeDomain;
import com.mivaro.mobile.overseasbuy.view.AutoSwitchTextView;

import java.util.ArrayList;

public class NoticeSwitchAdapter implements AutoSwitchTextView.SwitchAdapter {
	private Context mContext;
	private ArrayList<CategoryNoticeDomain> mNotices;

	public NoticeSwitchAdapter(Context context, ArrayList<CategoryNoticeDomain> notices) {
		mContext = context;
		mNotices = notices;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return mNotices == null ? 0 : mNotices.size();
	}

	@Override
	public int getAnimDuration() {
		return 300;
	}

	@Override
	public long getSwitchDuration() {
		// The switch interval is ten times the animation duration.
		return 3000;
	}

	@Override
	public void onSwitchItemClicked(AutoSwitchTextView parent, int index) {
	}

	@Override
	public View getView() {
		// A new TextView is built on each call and fills its frame, with text vertically centered.
		TextView textView = new TextView(mContext);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;
		textView.setLayoutParams(params);
		textView.setTextColor(mContext.getResources().getColor(R.color.pub_color_one));
		textView.setTextSize(15);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setGravity(Gravity.CENTER_VERTICAL);
		return textView;
	}

	@Override
	public String getShowContent(int index) {
		// A null list gives null. The index must stay below getCount.
		return mNotices == null ? null : mNotices.get(index).noticeDescription;
	}
}
