/*
 * Drives the points-activity section of the host screen. The constructor looks up a scroll view, a
 * grid and a list in the activity's layout, so those views must already be inflated. onCrete sends
 * a GetIntegralActivesProcessor request bound to mHandler and shows the inner loading view. The
 * reply reaches mHandler, which hides the loader and, on success, passes the bean to
 * updateActives. That fills the grid with the first activity list and the list view with the
 * second, then scrolls the page back to the top.
 */
package com.mivaro.mobile.overseasbuy.memunit.memunion.server;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.memunit.memunion.logic.GetIntegralActivesProcessor;
import com.mivaro.mobile.overseasbuy.memunit.memunion.model.IntegralActiveDomain;
import com.mivaro.mobile.overseasbuy.memunit.memunion.model.IntegralActivesBean;
import com.mivaro.mobile.overseasbuy.memunit.memunion.ui.ActiveAdapter;
import com.mivaro.mobile.overseasbuy.utils.ViewUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;

import java.util.ArrayList;

/**
 * 积分活动模块
 */
public class ActiveServer {

	private BaseFragmentActivity mSuningEBuyActivity;
	private ImageLoader mImageLoader;

	private ScrollView svBody;

	private LinearLayout layoutActives1;
	private GridView gvActives1;

	private ListView lvActives2;

	public ActiveServer(BaseFragmentActivity activity, ImageLoader imageLoader) {
		mImageLoader = imageLoader;
		mSuningEBuyActivity = activity;
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		svBody = (ScrollView) mSuningEBuyActivity.findViewById(R.id.sv_body);
		// The software layer is applied only when SDK_INT is above 11, so API 11 and older devices
		// keep their default layer type.
		if (Build.VERSION.SDK_INT > 11) {
			svBody.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		layoutActives1 = (LinearLayout) mSuningEBuyActivity.findViewById(R.id.layout_actives1);
		gvActives1 = (GridView) mSuningEBuyActivity.findViewById(R.id.gv_actives1);
		lvActives2 = (ListView) mSuningEBuyActivity.findViewById(R.id.lv_actives2);
		// A ColorDrawable with colour 0 is fully transparent, so pressed or selected items in
		// either list draw no highlight.
		gvActives1.setSelector(new ColorDrawable(0));
		lvActives2.setSelector(new ColorDrawable(0));
	}

	public void onCrete() {
		// The loader is shown after the request is sent; only mHandler hides it again, once a
		// reply arrives.
		new GetIntegralActivesProcessor(mHandler).sendRequest();
		mSuningEBuyActivity.displayInnerLoadView();
	}

	public void onStart() {

	}

	/**
	 * 处理获取活动信息后的返回操作
	 * 
	 * @param actives
	 *            活动数据Bean
	 */
	private void updateActives(IntegralActivesBean actives) {
		// Either list may be null or empty. In that case its section keeps whatever visibility the
		// layout gave it and no adapter is set.
		ArrayList<IntegralActiveDomain> activesFirst = actives.activesFirst;
		ArrayList<IntegralActiveDomain> activesSecond = actives.activesSecond;
		// 第一个模块的数据存在
		if (activesFirst != null && activesFirst.size() > 0) {
			// The same adapter serves as the item click listener. The second constructor argument
			// (1 here, 2 below) is the only difference between the two sections' adapters.
			ActiveAdapter adapter = new ActiveAdapter(mSuningEBuyActivity, 1, activesFirst,
					mImageLoader);
			gvActives1.setAdapter(adapter);
			gvActives1.setOnItemClickListener(adapter);
			layoutActives1.setVisibility(View.VISIBLE);
		}
		// 第二个模块的数据存在
		if (activesSecond != null && activesSecond.size() > 0) {
			ActiveAdapter adapter = new ActiveAdapter(mSuningEBuyActivity, 2,
					activesSecond, mImageLoader);
			lvActives2.setAdapter(adapter);
			lvActives2.setOnItemClickListener(adapter);
			lvActives2.setVisibility(View.VISIBLE);
			// Must run after setAdapter, because it measures the children the adapter now supplies
			// so the full list height shows inside the outer ScrollView.
			ViewUtils.setListViewHeightBasedOnChildren(lvActives2);
		}
		// 滚动回顶部
		svBody.post(new Runnable() {
			@Override
			public void run() {
				svBody.scrollTo(0, 0);
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The loader is hidden for every message, including failures, which the default branch
			// otherwise ignores.
			mSuningEBuyActivity.hideInnerLoadView();
			switch (msg.what) {
			case SuningEbuyHandleMessage.GET_INTEGRAL_ACTIVIES_REQUEST_SUCCESS: // 获取活动数据成功
				IntegralActivesBean actives = (IntegralActivesBean) msg.obj;
				updateActives(actives);
				break;
			default:
				break;
			}
		};
	};
}
