package com.mivaro.mobile.overseasbuy.view.pullrefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Each text setter covers one phase: while pulling, once far enough to release, while refreshing,
 * and the last-update time.
 */
public interface ILoadingLayout {

	/**
	 * Set the Drawables that will be shown to tell the user to release to do
	 * Refresh.
	 * 
	 * @param drawable
	 *            - first Drawable to show.
	 * @param drawable2
	 *            - second Drawable to show.
	 */
	public void setLoadingDrawable(Drawable drawable,Drawable drawable2);

	/**
	 * Set the Text that is shown while the user is pulling, but hasn't been to
	 * pulled far enough to refresh yet.
	 * 
	 * @param pullLabel
	 *            - Text to display.
	 */
	public void setPullLabel(CharSequence pullLabel);

	/**
	 * Set the Text that is shown while the pull is being refreshed.
	 * 
	 * @param refreshingLabel
	 *            - Text to display.
	 */
	public void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Set the Text that is shown when the user has pulled far enough to do a
	 * refresh.
	 * 
	 * @param releaseLabel
	 *            - Text to display.
	 */
	public void setReleaseLabel(CharSequence releaseLabel);

	/**
	 * Set the typeface
	 */
	public void setTextTypeface(Typeface tf);

	/**
	 * Set the Text that is shown last update time of listview.
	 */
	public void setLastUpdatedLabel(CharSequence label);
}
