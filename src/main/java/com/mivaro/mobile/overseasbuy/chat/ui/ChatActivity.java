/*
 * Hosts the chat screen in a single fragment container. On a first launch it rewrites the
 * ChannelConfig channel id in the intent's "gId" extra to the matching YunxinChannelConfig id. It
 * then hands that same intent to a new ChatYunxinFragment. On recreation it only looks up the
 * fragment the FragmentManager restored. Back presses are routed to whichever chat fragment is
 * current.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.mivaro.dl.ebuy.dynamicload.config.ChannelConfig;
import com.mivaro.dl.ebuy.dynamicload.config.YunxinChannelConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.chat.ui.fragment.ChatFragment;
import com.mivaro.mobile.overseasbuy.chat.ui.fragment.ChatYunxinFragment;

public class ChatActivity extends BaseFragmentActivity {

	// 在线客服
	private Fragment mCurrentChatFragment;

	/**
	 * Holds the gId as received; the intent extra may later be replaced by the YunxinChannelConfig
	 * equivalent, but this field is not.
	 */
	private String mGId = "";
	private boolean mIsCStore;
	private boolean mIsSWL;

	private static final int SHOW_CHAT_FRAGMENT = 500000;

	private static final int SHOW_CHAT_YUNXIN_FRAGMENT = 500001;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setIsUseSliding(false);
		setIsUseSatelliteMenu(false);
		setContentView(R.layout.activity_frag_continer);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		// Keeps the soft keyboard closed when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// On a first launch no fragment exists yet, so one is created here. After recreation the
		// FragmentManager has already restored it, and adding another would stack a second
		// fragment in the container.
		if (savedInstanceState == null) {
			displayInnerLoadView();
			showCustomPage();
		} else {
			// Keeps the restored fragment so that onKeyDown can still delegate back presses to it.
			mCurrentChatFragment = getSupportFragmentManager().findFragmentById(R.id.fragment_id);
		}
	}

	/**
	 * 获取消息，展现特定页面，更改传递内容，以适应在线客服请求
	 */
	private void showCustomPage() {
		Intent intent = this.getIntent();
		mGId = intent.getStringExtra("gId");
		mIsCStore = intent.getBooleanExtra("isCStore", true);
		mIsSWL = intent.getBooleanExtra("isSWL", false);
		String comeFrompage = intent.getStringExtra("comeFrompage");
		// Each known ChannelConfig id is swapped for its YunxinChannelConfig counterpart, for
		// example CHANNEL_RETURN becomes YunxinChannelConfig.CHANNEL_RETURN. Any other or missing
		// gId leaves the extra unchanged.
		if (ChannelConfig.CHANNEL_ORDER.equals(mGId)) {
			// 云信系统，订单页面自动选通道
			intent.putExtra("gId", YunxinChannelConfig.CHANNEL_ORDER);
		} else if (ChannelConfig.CHANNEL_INSTALLED.equals(mGId) || ChannelConfig.CHANNEL_RETURN.equals(mGId)) {
			if (ChannelConfig.CHANNEL_INSTALLED.equals(mGId)) {
				intent.putExtra("gId", YunxinChannelConfig.CHANNEL_INSTALLED);
			} else if (ChannelConfig.CHANNEL_RETURN.equals(mGId)) {
				intent.putExtra("gId", YunxinChannelConfig.CHANNEL_RETURN);
			}
		}

		hideInnerLoadView();

		// This must run after the extras are rewritten, because the fragment is given this same
		// intent object.
		showYunxinChatFragment();
	}

	// 云信聊天
	private void showYunxinChatFragment() {
		Intent intent = this.getIntent();
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The fragment receives the activity's intent directly instead of arguments, so it sees
		// the rewritten gId.
		mCurrentChatFragment = new ChatYunxinFragment();
		((ChatYunxinFragment) mCurrentChatFragment).setIntent(intent);
		ft.replace(R.id.fragment_id, mCurrentChatFragment);
		// Allowing state loss lets the commit go through even if the activity's state was already
		// saved, instead of throwing.
		ft.commitAllowingStateLoss();
	}

	private void showChatFragment() {
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		mCurrentChatFragment = new ChatFragment();
		ft.replace(R.id.fragment_id, mCurrentChatFragment);
		ft.commitAllowingStateLoss();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event is delegated, and the fragment's return value decides whether
		// it is consumed. Every other key, and a back press with neither fragment type current,
		// returns false without calling super.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// 根据不同fragment执行不同退出操作
			if (mCurrentChatFragment instanceof ChatFragment) {
				return ((ChatFragment) mCurrentChatFragment).onKeyDown(keyCode, event);
			} else if (mCurrentChatFragment instanceof ChatYunxinFragment) {
				return ((ChatYunxinFragment) mCurrentChatFragment).onKeyDown(keyCode, event);
			}
			// 统一退出控制，避免上层和当前fragment都响应退出操作
			return false;
		}
		return false;
	}
}
