/*
 * Lists the logged-in user's orders and, when started with the isShowBox extra, lets the user tick
 * orders and hand them back to the caller. onCreate reads the status filter, the selector flag and
 * gId from the launching Intent, wires the cancel and confirm buttons, and, once getUserInfo
 * succeeds, builds a ChatOrderListAdapter that initData binds to the list. The adapter reports
 * each tick through onOk, which keeps mSelectedOrders in step and toggles the confirm button.
 * Confirm returns the selection as the "datas" extra with RESULT_OK, while mHandler reacts to
 * login outcomes and to an empty order list.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.PullUpLoadListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatOrderListActivity extends BaseFragmentActivity implements ChatOrderListAdapter.OnCheckBoxOKListener{
	private String mState, mTime;
	private LinearLayout mOrdersLayout;
	private PullUpLoadListView mListView;
	private ChatOrderListAdapter mListAdapter;
	private ImageLoader mImageLoader;
	private boolean isShowSelector = false;
	private TextView mCancleBtn,mConfirmBtn;
	private RelativeLayout mBottomLayou;
	private String gId;
	/**
	 * Orders ticked in the adapter, each a map with orderId, orderPrice, orderTime and orderState
	 * keys; onOk adds and removes entries, and confirm sends the list back as it stands.
	 */
	private List<HashMap<String,String>> mSelectedOrders = new ArrayList<HashMap<String,String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list, true);
		setPageTitle("订单选择");
		setBackBtnVisibility(View.VISIBLE);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		mImageLoader = new ImageLoader(this);
		mOrdersLayout = (LinearLayout) findViewById(R.id.order_list_layout);
		mListView = (PullUpLoadListView) findViewById(R.id.order_listview);
		mBottomLayou = (RelativeLayout) findViewById(R.id.chat_order_select_layout);
		mCancleBtn = (TextView) findViewById(R.id.btn_cancle_chat_order);
		mConfirmBtn = (TextView) findViewById(R.id.btn_confirm_chat_order);
		// The time range is fixed at "all"; only the status filter comes from the Intent, and
		// callers that omit orderStatus get "A".
		mTime = "all";
		Intent intent = getIntent();
		mState = intent.hasExtra("orderStatus") ? intent.getStringExtra("orderStatus") : "A";
		isShowSelector = intent.getBooleanExtra("isShowBox",false);
		gId = intent.getStringExtra("gId");
		mConfirmBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mSelectedOrders != null || mSelectedOrders.size() > 0){
					Intent intent = new Intent();
					// The cast holds because mSelectedOrders is always created as an ArrayList, which
					// the Serializable extra needs.
					intent.putExtra("datas",(ArrayList<HashMap<String, String>>)mSelectedOrders);
					setResult(RESULT_OK,intent);
					backRecycle();
				} 
				
			}
		});

		mCancleBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				backRecycle();
			}
		});

		// mSelectedOrders is always empty here, so confirm starts disabled until onOk adds an order.
		if (mSelectedOrders.size() <= 0){
			mConfirmBtn.setEnabled(false);
		} else {
			mConfirmBtn.setEnabled(true);
		}

		mListView.getListView().setDividerHeight((int) getResources().getDimension(R.dimen.ios_public_space_40px));
		mListView.setScrollBarVisible(true);
		if (isShowSelector) {
			mBottomLayou.setVisibility(View.VISIBLE);
		}else{
			mBottomLayou.setVisibility(View.GONE);
		}
		// The adapter needs the user id, so it is built only after getUserInfo reports success; it
		// also receives mHandler and isShowSelector, so the caller's selection mode reaches the
		// list.
		if (isLogin()) {
			getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
				@Override
				public void sucess() {
					mListAdapter = new ChatOrderListAdapter(ChatOrderListActivity.this,
							SuningEBuyApplication.getInstance().mUserInfo.userId, mState, mTime, mHandler, mImageLoader,isShowSelector);
					initData();
				}
			});
		}
	}

	protected Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Messages that arrive once the activity is finishing are dropped, so no views of a
			// closing screen are touched.
			if (!isFinishing()) {
				switch (msg.what) {
				case SuningEbuyHandleMessage.AUTO_LOGIN_FAIL:
					showLoginView(this);
					break;
				// The order list stays hidden while autoLogin runs with this handler;
				// MSG_JUMPACTIVITY shows it again and rebinds the adapter.
				case SuningEbuyHandleMessage.SEND_LOGON:
					mOrdersLayout.setVisibility(View.GONE);
					autoLogin(this);
					break;
				case SuningEbuyHandleMessage.MSG_JUMPACTIVITY:
					mOrdersLayout.setVisibility(View.VISIBLE);
					initData();
					break;
				case SuningEbuyHandleMessage.CANCEL_LOGIN_UNJUMP:
					finish();
					break;
				case SuningEbuyHandleMessage.ORDER_LIST_EMPTY:
					// No orders: show the empty-list hint
					hideInnerLoadView();
					LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
					LinearLayout layout = (LinearLayout) LayoutInflater.from(ChatOrderListActivity.this).
							inflate(R.layout.activity_empty_order_list_layout, null);
					ImageView imageview = (ImageView) layout.findViewById(R.id.empty_image_view);
					imageview.setBackgroundResource(R.drawable.shopping_cart_is_null);
					TextView text = ((TextView) layout.findViewById(R.id.empty_hint_text));
					text.setGravity(Gravity.CENTER);
					text.setText("您暂时还没有订单可以咨询哦，赶快去下单吧！");
					// The empty layout carries its own select bar: its cancel closes the screen
					// like the main one, and its confirm stays disabled because there is nothing
					// to pick.
					if (isShowSelector) {
						LinearLayout chatOrderLayout = (LinearLayout)layout.findViewById(R.id.chat_order_select_layout);
						chatOrderLayout.setVisibility(View.VISIBLE);
						TextView cacleBtn = (TextView)layout.findViewById(R.id.btn_cancle_chat_order);
						TextView confirmBtn = (TextView)layout.findViewById(R.id.btn_confirm_chat_order);
						cacleBtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								backRecycle();
							}
						});
						confirmBtn.setEnabled(false);
					}
					layout.setLayoutParams(pm);
					LinearLayout.LayoutParams pmtxt = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// These margins are raw pixels, 80 left and right and 20 top, not
					// density-scaled units.
					pmtxt.setMargins(80, 20, 80, 0);
					text.setLayoutParams(pmtxt);
					// Clearing the container swaps the list out for the hint view.
					mOrdersLayout.removeAllViews();
					mOrdersLayout.setGravity(Gravity.CENTER);
					mOrdersLayout.addView(layout);
					break;
				default:
					break;
				}
			}
		}
	};

	public void initData() {
		//加载适配器
		mListView.setAdapter(mListAdapter);
	}

	/**
	 * Finishes first, then returns whatever the base class's backRecycle returns.
	 */
	protected boolean backRecycle() {
		finish();
		return super.backRecycle();
	}

	@Override
	public void onOk(HashMap map) {
		// Maps missing any of the five keys change nothing, though the confirm state below is
		// still recomputed. updatestate is stripped before storing, so an untick matches by
		// content: ticking {orderId=1, …, updatestate=yes} stores {orderId=1, …}, and a later
		// {orderId=1, …, updatestate=no} reduces to equal contents and removes that entry.
		if(map !=null && map.containsKey("updatestate") && map.containsKey("orderId") && map.containsKey("orderPrice") && map.containsKey("orderTime") && map.containsKey("orderState")){
			String isChecked = map.get("updatestate").toString();
			map.remove("updatestate");
			if("yes".equals(isChecked)){
				mSelectedOrders.add(map);
			}else {
				mSelectedOrders.remove(map);
			}
		} 

		// Confirm is enabled exactly when at least one order is selected.
		if (mSelectedOrders.size() <= 0){
			mConfirmBtn.setEnabled(false);
		} else {
			mConfirmBtn.setEnabled(true);
		}


	}

	/**
	 * Returns the gId extra from the launching Intent, or null if the caller did not supply it.
	 */
	public String getgId() {
		return gId;
	}
}
