/*
 * Collects an offline message plus a phone or email contact and submits it. onCreate binds the
 * views, then initValues reads the intent extras and, for a logged-in user, fills the topic,
 * title, recipient line and contact. The send button validates the input. If the
 * "is_yunxin_system" extra is set, the message is sent through YunxinchatManager in
 * leaveOfflineMsg. Otherwise setParams is called on ChatLeaveMsgOfflineProcessor. Both the
 * processor and the manager's callbacks share mHandler, which shows toasts and finishes on
 * success.
 */
package com.mivaro.mobile.overseasbuy.chat.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.chat.logical.ChatLeaveMsgOfflineProcessor;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.yunxin.sdk.chatutils.YunxinchatManager;
import com.mivaro.yunxin.sdk.common.bean.LeaveOfflineMsgInfo;
import com.mivaro.yunxin.sdk.listener.IProcessorListener;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 离线留言
 *
 */
public class ChatLeaveMsgOfflineActivity extends BaseFragmentActivity {

	/**
	 * Intent extra key; when true, initValues creates mYunxinchatManager and the send button uses
	 * leaveOfflineMsg.
	 */
	public static String IS_YUNXIN_SYSTEM = "is_yunxin_system";

	/**
	 * Values compared against the "comeFrompage" extra to choose what the topic row shows.
	 */
	public static String FOUR_GOODS_PAGE = "fourGoodpage";
	public static String ORDER_CONSULT = "orderconsult";

	/**退货退款*/
	public static String RETURN_CONSULT = "returnCounsult";
	
	private String mShopCode = "";
	private String mShopName = "";
	private String mMsgTopic = "";
	private String mMsgTopicContent = "";
	private String mMsgContent = "";
	private String mUserId = "";
	private String mLogonID = "";
	private String mCustNo = "";
	private String mNickName = "";
	private String mContact = "";
	private boolean mIsCStore;
	private boolean mIsNeedYunxinRequest = false;

	private String mGroupMember = "";
	private String mClassCode = "";

	private String mOr = "";
	private String mPno = "";

	private String mComeFromPage = "";

	/**
	 * Matches "1" followed by exactly ten digits, so "12345678901" passes and a ten-digit or
	 * "0"-prefixed number fails.
	 */
	public static String phoneMatch = "^1\\d{10}$";
	public static String emailMatch = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";

	private TextView mLeaveMSGTitle;
	private TextView mLeaveMSGTopic;
	private TextView mTopicContent;
	private TextView mLeaveMSGToWho;
	private EditText mLeaveMSGEdit;
	private TextView mSendBtn;
	private TextView mWarmTips;
	private TextView mContectText;
	private YunxinchatManager mYunxinchatManager;

	/**
	 * Built during field initialisation on the UI thread, so messages it receives run there,
	 * whichever thread posts them. Only success finishes the screen; both failure cases leave the
	 * input in place for another try.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SuningEbuyHandleMessage.CHAT_LEAVE_MSG_OFFLINE_SUCCESS:
				Toast.makeText(ChatLeaveMsgOfflineActivity.this.getApplicationContext(), getResources().getString(R.string.act_chat_leave_submit_success), Toast.LENGTH_SHORT).show();
				ChatLeaveMsgOfflineActivity.this.finish();
				break;
			case SuningEbuyHandleMessage.CHAT_LEAVE_MSG_OFFLINE_HTTP_FALES:
				Toast.makeText(ChatLeaveMsgOfflineActivity.this.getApplicationContext(), getResources().getString(R.string.act_chat_leave_net_abnormal), Toast.LENGTH_SHORT).show();
				break;
			case SuningEbuyHandleMessage.CHAT_LEAVE_MSG_OFFLINE_FAILURE:
				Toast.makeText(ChatLeaveMsgOfflineActivity.this.getApplicationContext(), getResources().getString(R.string.act_chat_leave_no_merchants), Toast.LENGTH_SHORT).show();
				break;
			}
		}
	};

	private View.OnClickListener mLeaveMsgListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// An empty or blank message is ignored silently, with no toast.
			mMsgContent = mLeaveMSGEdit.getText().toString().trim();
			if (TextUtils.isEmpty(mMsgContent)) {
				return;
			}

			// The contact must be non-empty and match either the email or the phone pattern;
			// otherwise a toast is shown and nothing is sent.
			mContact = mContectText.getText().toString();
			if(TextUtils.isEmpty(mContact)){
				displayToast(getResources().getString(R.string.act_chat_leave_icnoe));
				return;
			}
			else{
				Pattern pattern = Pattern.compile(emailMatch);
				Pattern pattern2 = Pattern.compile(phoneMatch);
				Matcher matcher = pattern.matcher(mContact);
				Matcher matcher2 = pattern2.matcher(mContact);
				if(!matcher.matches() && !matcher2.matches()){
					displayToast(getResources().getString(R.string.act_chat_leave_icnoe));
					return;
				}
			}

			
			// The two branches are exclusive: without the Yunxin flag the fields go to the
			// processor, and with it they go through leaveOfflineMsg.
			if (!mIsNeedYunxinRequest) {
				mLeaveMsgProcessor.setParams(mShopCode, mGroupMember, mClassCode, mUserId, mCustNo, mNickName, mMsgContent, mMsgTopic, mPno, mOr, mContact);
			} else {
				// mYunxinchatManager is only created in initValues when the flag is true, so this
				// guards against a call before that.
				if (mYunxinchatManager != null) {
					leaveOfflineMsg();
				}
			}
		}
	};
	/**
	 * Field initialisers run in order, so mHandler above is already assigned when it is passed to
	 * the processor.
	 */
	private ChatLeaveMsgOfflineProcessor mLeaveMsgProcessor = new ChatLeaveMsgOfflineProcessor(mHandler);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setIsUseSliding(false);
		setContentView(R.layout.activity_chat_leavemsg_offline, true);
		setBackBtnVisibility(View.VISIBLE);
		setTitleColor(getResources().getColor(R.color.reg_title_color));
		initView();
		initValues();
	}

	/**
	 * 初始化变量
	 */
	public void initValues() {
		// Extras that are not read stay at their "" default. Extras that are read may be null when
		// absent from the intent.
		Intent intent = this.getIntent();
		// isCStore defaults to true, so a missing extra takes the shop-code branch.
		mIsCStore = intent.getBooleanExtra("isCStore", true);
		mIsNeedYunxinRequest = intent.getBooleanExtra(IS_YUNXIN_SYSTEM, false);

		if (mIsNeedYunxinRequest) {
			mYunxinchatManager = new YunxinchatManager(this);
		}

		if (mIsCStore) {
			mShopCode = intent.getStringExtra("shopCode");
			mShopName = intent.getStringExtra("shopName");
		} else {
			mGroupMember = intent.getStringExtra("groupmember");
			mClassCode = intent.getStringExtra("classCode");
		}

		mOr = intent.getStringExtra("orderCode");
		mPno = intent.getStringExtra("productId");
		mComeFromPage = intent.getStringExtra("comeFrompage");
		mMsgTopicContent = intent.getStringExtra("goodsName");

		// All of the display setup below runs only for a logged-in user; otherwise just a toast is
		// shown.
		if (isLogin()) {
			getUserInfo(new BaseFragmentActivity.UserInvokeListener() {
				@Override
				public void sucess() {
					// The contact field is prefilled in this order. A valid mobile number is used
					// first. If the mobile number is empty, the logonID is used when it looks like
					// a phone number or email. In every other case the field is cleared, including
					// a mobile number that is present but invalid.
					Pattern pattern = Pattern.compile(phoneMatch);
					Pattern pattern2 = Pattern.compile(emailMatch);

					mLogonID = SuningEBuyApplication.getInstance().mUserInfo.logonID;
					mUserId = SuningEBuyApplication.getInstance().mUserInfo.userId;
					mCustNo = SuningEBuyApplication.getInstance().mUserInfo.custNum;
					mNickName = TextUtils.isEmpty(SuningEBuyApplication.getInstance().mUserInfo.nickName) ? SuningEBuyApplication.getInstance().mUserInfo.logonID : SuningEBuyApplication.getInstance().mUserInfo.nickName;

					String contect = SuningEBuyApplication.getInstance().mUserInfo.mobileNum;
					if(!TextUtils.isEmpty(contect)&& pattern.matcher(contect).matches()){
						mContectText.setText(contect);
					}else if(TextUtils.isEmpty(contect)){
						if(pattern.matcher(SuningEBuyApplication.getInstance().mUserInfo.logonID).matches()
						|| pattern2.matcher(SuningEBuyApplication.getInstance().mUserInfo.logonID).matches()){
							mContectText.setText(SuningEBuyApplication.getInstance().mUserInfo.logonID);
						}else{
							mContectText.setText("");
						}
					}else{
						mContectText.setText("");
					}
				}
			});

			// fourGoodpage shows the goods name. Order, return or after-sale pages show the order
			// code. Any other source, including a null page, shows the shop name.
			if (FOUR_GOODS_PAGE.equals(mComeFromPage)) {
				mTopicContent.setText(mMsgTopicContent);
				mLeaveMSGTopic.setText(getResources().getString(R.string.act_chat_leave_consult_products));
			} else if(ORDER_CONSULT.equals(mComeFromPage)||RETURN_CONSULT.equals(mComeFromPage)
					||CustomServiceStatusDispose.AFTE_RSALE_SERVICE.equals(mComeFromPage)){
				mTopicContent.setText(mOr);
				mLeaveMSGTopic.setText(getResources().getString(R.string.act_chat_leave_order_id));
			}else {
				mTopicContent.setText(mShopName);
				mLeaveMSGTopic.setText(getResources().getString(R.string.act_chat_leave_consult_shop));
			}

			// The shop name may be null or "" here (for example when isCStore is false), and
			// TextUtils.isEmpty covers both, falling back to a generic string.
			mLeaveMSGTitle.setText(TextUtils.isEmpty(mShopName) ? getResources().getString(R.string.act_chat_leave_mlm) : mShopName);

			// Builds nickname + connector + shop name (or a generic merchants string) + suffix,
			// using whatever mNickName holds at this point.
			StringBuffer buffer = new StringBuffer();
			buffer.append(mNickName);
			buffer.append(getResources().getString(R.string.act_chat_leave_gave));
			buffer.append(TextUtils.isEmpty(mShopName) ? getResources().getString(R.string.act_chat_leave_merchants) : mShopName);
			buffer.append(getResources().getString(R.string.act_chat_leave_massage));

			mLeaveMSGToWho.setText(buffer.toString());

			mLeaveMSGEdit.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Stops a scrolling parent from taking over drags inside the message box.
					// Returning false still lets the EditText handle the touch.
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});
		} else {
			Toast.makeText(getApplicationContext(), getResources().getString(R.string.show_logon_error_other_msg), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Copies the screen's fields into a LeaveOfflineMsgInfo, using mLogonID as the account. Each
	 * callback result is turned into a handler message, so all UI feedback goes through mHandler.
	 */
	private void leaveOfflineMsg() {
		LeaveOfflineMsgInfo leaveOfflineMsgInfo = new LeaveOfflineMsgInfo();
		leaveOfflineMsgInfo.mSc = mShopCode;
		leaveOfflineMsgInfo.mGroupmember=mGroupMember;
		leaveOfflineMsgInfo.mClassCode=mClassCode;
		leaveOfflineMsgInfo.mAccount=mLogonID;
		leaveOfflineMsgInfo.mCustNo = mCustNo;
		leaveOfflineMsgInfo.mNick = mNickName;
		leaveOfflineMsgInfo.mContent = mMsgContent;
		leaveOfflineMsgInfo.mTitle = mMsgTopic;
		leaveOfflineMsgInfo.mContact = mContact;
		leaveOfflineMsgInfo.mPno = mPno;
		leaveOfflineMsgInfo.mOr = mOr;
		mYunxinchatManager.leaveOfflineMsg(leaveOfflineMsgInfo, new IProcessorListener() {

			@Override
			public void showParseError() {

			}

			@Override
			public void onDataSuccess(Map<String, DefaultJSONParser.JSONDataHolder> jsonParcel, Object... bindObj) {
				// code stays null when the response map is null or has no "code" entry.
				String code = null;
				if (jsonParcel != null && jsonParcel.containsKey("code")) {
					code = jsonParcel.get("code").getString();
				}

				// Only "1" and "-1" post a message; other codes and parse errors show nothing,
				// while onDataFail reports a network error.
				if ("1".equals(code)) {
					mHandler.sendEmptyMessage(SuningEbuyHandleMessage.CHAT_LEAVE_MSG_OFFLINE_SUCCESS);
				}
				if ("-1".equals(code)) {
					mHandler.sendEmptyMessage(SuningEbuyHandleMessage.CHAT_LEAVE_MSG_OFFLINE_FAILURE);
				}
			}

			@Override
			public void onDataFail(int errorCode, String msg) {
				// Any transport failure maps to the network-error toast, whatever the errorCode.
				mHandler.sendEmptyMessage(SuningEbuyHandleMessage.CHAT_LEAVE_MSG_OFFLINE_HTTP_FALES);
			}

		});
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		// The send button starts with the same background that afterTextChanged uses for an empty
		// message.
		mLeaveMSGTitle = (TextView) findViewById(R.id.title);
		mLeaveMSGTopic = (TextView) findViewById(R.id.leavemsg_topic);
		mTopicContent = (TextView) findViewById(R.id.leavemsg_topic_content);
		mLeaveMSGToWho = (TextView) findViewById(R.id.leavemsg_to_who);
		mLeaveMSGEdit = (EditText) findViewById(R.id.leavemsg_content);
		mSendBtn = (TextView) findViewById(R.id.leave_msg_done);
		mSendBtn.setOnClickListener(mLeaveMsgListener);
		mSendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_tab_bg));
		mWarmTips = (TextView) findViewById(R.id.leavemsg_tips);
		mContectText = (TextView)findViewById(R.id.leavemsg_phone_email);

		String tips = getResources().getString(R.string.warm_tips);
		SpannableStringBuilder style=new SpannableStringBuilder(tips);
		// Colours only the first five characters of the tips string, so that string must be at
		// least five characters long or setSpan throws.
		style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.warm_tips_text)),
				0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		mWarmTips.setText(style);

		mLeaveMSGEdit.requestFocus();
		mLeaveMSGEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The trimmed text decides the state, so whitespace-only input keeps the inactive
				// background, matching the blank check in onClick.
				if (TextUtils.isEmpty(mLeaveMSGEdit.getText().toString().trim())) {
					mSendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.evaluate_tab_bg));
				} else {
					mSendBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.add_to_shop));
				}
			}

		});
	}

	/**
	 * Finishes the activity first, then returns the base class's result, which onKeyDown uses to
	 * decide whether back is consumed.
	 */
	@Override
	protected boolean backRecycle() {
		finish();
		return super.backRecycle();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Because of short-circuit evaluation, backRecycle, and so finish, runs only for the first
		// back press; key repeats and other keys go to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && backRecycle()) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

}
