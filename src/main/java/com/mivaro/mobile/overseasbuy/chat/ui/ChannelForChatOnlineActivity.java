/*
 * Shows a list of three chat channels and forwards the chosen channel id as the "gId" extra.
 * onCreate builds the views, then initData fills the list from three parallel arrays, and
 * onItemClick reads the tapped item's channel id. If the incoming intent's "comeFrompage" extra
 * equals CustomServiceStatusDispose.ORDER_CONSULT, the original intent, with all its extras, is
 * sent on to ChatActivity. Otherwise a fresh intent goes to ChatOrderListActivity. Either way this
 * picker then finishes.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mivaro.dl.ebuy.dynamicload.config.ChannelConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.chat.model.ChannelItem;

import java.util.ArrayList;
import java.util.List;

public class ChannelForChatOnlineActivity extends BaseFragmentActivity implements AdapterView.OnItemClickListener {

	private String gId;

	/**
	 * Icons, labels and gIds are read by the same index, so row i shows iconResourceId[i] and
	 * itemName[i] and carries gIds[i].
	 */
	int[] iconResourceId={
			R.drawable.chanel_item_icon01,
			R.drawable.chanel_item_icon03,
			R.drawable.chanel_item_icon02
	};

	String[] itemName={
			"订单咨询",
			"送货安装咨询",
			"维修/退换货咨询"
	};
	/**
	 * Kept in the same order as itemName: tapping the second row yields
	 * ChannelConfig.CHANNEL_INSTALLED.
	 */
	String[] gIds={
			ChannelConfig.CHANNEL_ORDER,
			ChannelConfig.CHANNEL_INSTALLED,
			ChannelConfig.CHANNEL_RETURN};
	ListView lvContent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat_online_choise, true);
		setPageTitle("通道选择");
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		setBackBtnVisibility(View.VISIBLE);
		initView();
		initData();
	}

	private void initView(){
		lvContent = (ListView)findViewById(R.id.lvChatOnlineItem);
		lvContent.setOnItemClickListener(this);
	}

	private void initData(){
		List<ChannelItem> list = new ArrayList<ChannelItem>();
		ChannelItem channel;
		// The loop is bounded by itemName.length, so the other two arrays must be at least as long
		// or indexing throws.
		for (int i = 0; i < itemName.length; i++) {
			channel = new ChannelItem(itemName[i],iconResourceId[i]);
			channel.channelId = gIds[i];
			list.add(channel);
		}

		ChannelAdapter adapter = new ChannelAdapter(this, list);
		lvContent.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
							long id) {
		// The adapter's item at this position is the ChannelItem built in initData, so its
		// channelId is the matching gIds entry.
		ChannelItem channel = (ChannelItem)parent.getItemAtPosition(position);
		gId = channel.channelId;
		if(isHasParams()) {
			startToChatActivity(getIntent());
		} else {
			// A new intent carries only gId; extras from the caller are not passed to
			// ChatOrderListActivity.
			Intent intent = new Intent();
			intent.putExtra("gId", gId);
			intent.setClass(this, ChatOrderListActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * 由订单咨询页面过来
	 * @return
	 */
	private boolean isHasParams(){
		// The null check comes first, so a missing extra returns false instead of throwing on
		// equals.
		return (getIntent()
				.getStringExtra("comeFrompage") != null
				&& getIntent()
				.getStringExtra("comeFrompage")
				.equals(CustomServiceStatusDispose.ORDER_CONSULT));
	}

	/**
	 * 设置参数到ChatActivity
	 * @param intent
	 */
	private void startToChatActivity(final Intent intent){
		// The caller's intent is reused, so ChatActivity receives its original extras plus the new
		// gId.
		intent.putExtra("gId", gId);
		intent.setClass(this, ChatActivity.class);
		startActivity(intent);
		finish();
	}
}
