/*
 * Abstract base for home-menu fragments: onCreateView inflates the layout id that a subclass
 * returns, wraps the result in a ViewController and then calls the subclass initViews hook. The
 * fragment itself is the click listener that the controller attaches, so subclasses handle clicks
 * by overriding onClick. Once the host is known, mMenuActivity is filled in if the host is a
 * HomeMenuActivity.
 */
package com.mivaro.mobile.overseasbuy.homemenu.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivaro.mobile.overseasbuy.homemenu.ui.HomeMenuActivity;

/**
 * 首页菜单基础fragment
 */
public abstract class BaseHomeMenuFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Stays null unless the host activity is a HomeMenuActivity. It is set in onActivityCreated,
	 * so it is not yet available in onCreateView or initViews.
	 */
	protected HomeMenuActivity mMenuActivity;

	/**
	 * 视图控制辅助类
	 */
	protected ViewController mViewController;
	
	protected abstract int setContentView();

	protected  View  mContentView;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		try {
			int layoutId = setContentView();
			if (inflater != null) {
				mContentView = inflater.inflate(layoutId, container, false);
			}
			// Built before initViews so subclasses can use it there. If the inflater was null, it
			// wraps whatever mContentView already held.
			mViewController = new ViewController(this, mContentView);
			initViews();
			return mContentView;
		} catch (Exception e) {
			// Any exception while inflating or inside initViews is logged, and the superclass view
			// is returned instead, so the fragment still gets a view.
			Log.e("BaseHomeMenuFragment", "onCreateView failed", e);
			return super.onCreateView(inflater, container, savedInstanceState);
		}
	}

	protected abstract void initViews();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() != null && getActivity() instanceof HomeMenuActivity) {
			mMenuActivity = (HomeMenuActivity) getActivity();
		}
	}

	/**
	 * Empty by default; clicks on views registered through ViewController arrive here.
	 */
	@Override
	public void onClick(View v) {

	}

	class ViewController {
		private View mContentView;
		private View.OnClickListener mClickListener;

		public ViewController(View.OnClickListener clickListener, View contentView) {

			mClickListener = clickListener;
			mContentView = contentView;
		}

		public void controlViewVisable(View view, int VisableFlag) {
			if (view != null) {
				view.setVisibility(VisableFlag);
			}
		}

		public void goneView(View... v) {
			for (int i = 0; i < v.length; i++) {
				controlViewVisable(v[i], View.GONE);
			}
		}

		public void visibleView(View... v) {
			for (int i = 0; i < v.length; i++) {
				controlViewVisable(v[i], View.VISIBLE);
			}
		}

		public void inVisibleView(View... v) {
			for (int i = 0; i < v.length; i++) {
				controlViewVisable(v[i], View.INVISIBLE);
			}
		}

		/**
		 * Ids are looked up in the content view, so that view must have been inflated. An id that
		 * is not found gives null, which goneView skips.
		 */
		public void goneViews(int... viewIds) {
			if (viewIds != null && viewIds.length > 0) {
				for (int viewId : viewIds) {
					View view = mContentView.findViewById(viewId);
					goneView(view);
				}
			}
		}

		public void visibleViews(int... viewIds) {
			if (viewIds != null && viewIds.length > 0) {
				for (int viewId : viewIds) {
					View view = mContentView.findViewById(viewId);
					visibleView(view);
				}
			}
		}

		public void inVisibleViews(int... viewIds) {
			if (viewIds != null && viewIds.length > 0) {
				for (int viewId : viewIds) {
					View view = mContentView.findViewById(viewId);
					inVisibleView(view);
				}
			}
		}

		public void setOnClickListener(int... viewIds) {
			if (viewIds != null && viewIds.length > 0) {
				int viewsLen = viewIds.length;
				for (int i = 0; i < viewsLen; i++) {
					View view = mContentView.findViewById(viewIds[i]);
					if (view != null) {
						view.setOnClickListener(mClickListener);
					}
				}
			}
		}

		public void setOnClickListener(View... views) {
			if (views != null && views.length > 0) {
				for (int i = 0; i < views.length; i++) {
					View view = views[i];
					if (view != null) {
						view.setOnClickListener(mClickListener);
					}
				}
			}
		}

	}

}
