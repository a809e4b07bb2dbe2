/*
 * Shows one courier's profile for an order and lets the user post a written review of them.
 * onCreate reads the order and courier ids from the intent and starts the courier query. Once user
 * info is available, it also requests the member's basic info. The courier answer arrives as a
 * handler message and the member info through a listener. showCourierDetail fills the views and
 * decides whether the review form or a thanks note is visible. The publish button sends the text
 * together with the stored member fields, and the result messages hide the loading view and either
 * close the page or show a toast.
 */
package com.mivaro.mobile.overseasbuy.order.logistics.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEBuyApplication;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.model.MemberBasicInfo;
import com.mivaro.mobile.overseasbuy.myebuy.entrance.util.HeaderImageView;
import com.mivaro.mobile.overseasbuy.order.logistics.logical.CourierCommentProcessor;
import com.mivaro.mobile.overseasbuy.order.logistics.logical.CourierInfoProcessor;
import com.mivaro.mobile.overseasbuy.order.logistics.model.CourierInfoReturnModel;
import com.mivaro.mobile.overseasbuy.order.logistics.model.CourierReviewOutModel;
import com.mivaro.mobile.overseasbuy.utils.AlertUtil;
import com.mivaro.mobile.overseasbuy.utils.IDialogAccessor;
import com.mivaro.mobile.overseasbuy.utils.ToastUtil;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.view.BlockView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import org.apache.commons.lang.StringUtils;

public class CourierPageActivity extends BaseFragmentActivity implements View.OnClickListener {

    /**
     * Member details sent along with a published review; they stay null until setMemberInfo or
     * setMemberInfoEmpty runs from the member info callback.
     */
    String mUserNickNme;
    String mUserHeaderPicUrl;
    String mUserLevel;
    String mUserLogonId;
    /**
     * 跟配送员相关的信息.
     */
    private String mOrderId;
    /**
     * Read from the intent extras in requeseCourierInfo; the order and courier ids drive the
     * courier query, while the order item id is only used when publishing.
     */
    private String mCourierId;
    private String mOrderItemId;
    /**
     * 界面上的各个组件
     */
    private ViewHold mViewHold;
    /**
     * Set by showCourierDetail; publishEvaluation reads the courier labels from it, so it has to
     * be filled before a review is sent.
     */
    private CourierInfoReturnModel mCourierInfoReturn;
    private CourierLableAdapter mLableAdapter;
    private ImageLoader mAsyncImageLoader;

    /**
     * 处理消息.
     *
     * @param msg
     */
    @Override
    public void handleMessage(Message msg) {
        // Messages can still arrive after the page has started closing, so they are dropped rather
        // than touching the views of a finishing activity.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case SuningEbuyHandleMessage.COURIER_INFO_QUERY_SUCCESS:
                hideInnerLoadView();
                showCourierDetail((CourierInfoReturnModel) msg.obj);
                break;
            // Without courier details the page has nothing to show, so a failed query closes it; a
            // failed publish further down leaves the page open so the user can try again.
            case SuningEbuyHandleMessage.COURIER_INFO_QUERY_FAIL:
                hideInnerLoadView();
                ToastUtil.showMessage(this, R.string.courier_info_get_fail);
                finish();
                break;
            case SuningEbuyHandleMessage.COURIER_EVALUATION_SUCCESS:
                hideInnerLoadView();
                ToastUtil.showMessage(this, R.string.publish_success);
                finish();
                break;
            case SuningEbuyHandleMessage.COURIER_EVALUATION_FAIL:
                hideInnerLoadView();
                ToastUtil.showMessage(this, R.string.publish_fail);
                break;
            case SuningEbuyHandleMessage.COURIER_EVALUATION_SERVICE_BUZY:
                hideInnerLoadView();
                // For a busy service the toast text comes from the message object rather than from
                // a string resource.
                ToastUtil.showMessage(this, msg.obj.toString());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courier_info_layout, true);
        setPageTitle(R.string.courier_page_title);
        setPageStatisticsTitle(R.string.courier_page_statics_title);
        setBackBtnVisibility(View.VISIBLE);
        mAsyncImageLoader = new ImageLoader(this);
        initView();
        initClickListener();
        // The query starts before the loading view is shown; if the intent carries no extras,
        // requeseCourierInfo calls finish instead of querying.
        requeseCourierInfo();
        displayInnerLoadView();
        // Member info is requested only inside this callback, that is, after user info is
        // available.
        getUserInfo(new UserInvokeListener() {

            @Override
            public void sucess() {
                requeseMemberInfo();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Releases the image loader used for the courier's head icon before the base class tears
        // the activity down.
        if (mAsyncImageLoader != null) {
            mAsyncImageLoader.destory();
        }
        super.onDestroy();
    }

    /**
     * 请求会员信息结果.
     */
    private MemberBasicInfoPassitant.onSuccessListener listener = new MemberBasicInfoPassitant.onSuccessListener() {
        @Override
        public boolean onSuccess(MemberBasicInfo data) {
            // Either outcome fills the member fields, so a review can still be published after the
            // member request fails.
            setMemberInfo(data);
            return false;
        }

        @Override
        public boolean onFailure() {
            setMemberInfoEmpty();
            return false;
        }
    };

    /**
     * 设置会员信息.
     */
    public void setMemberInfo(MemberBasicInfo memberInfo) {
        // Logon id and customer level come from the application's stored user info, while nickname
        // and head picture come from the fetched member record.
        mUserLogonId = SuningEBuyApplication.getInstance().mUserInfo.logonID;
        mUserNickNme = memberInfo.getNickName();
        mUserHeaderPicUrl = memberInfo.getHeaderImageUrl();
        mUserLevel = SuningEBuyApplication.getInstance().mUserInfo.custLevelNum;
    }

    /**
     * 设置会员信息 为空
     */
    public void setMemberInfoEmpty() {
        // Keeps the same logon id and level as setMemberInfo but blanks nickname and picture, so a
        // review carries empty strings for them instead of null.
        mUserLogonId = SuningEBuyApplication.getInstance().mUserInfo.logonID;
        mUserNickNme = "";
        mUserHeaderPicUrl = "";
        mUserLevel = SuningEBuyApplication.getInstance().mUserInfo.custLevelNum;
    }

    /**
     * 请求会员信息.
     */
    public void requeseMemberInfo() {
        MemberBasicInfoPassitant passitant = new MemberBasicInfoPassitant(listener);
        passitant.requestMemberBasicInfo();
    }

    /**
     * 查询配送员信息
     */
    public void requeseCourierInfo() {
        // The extras keys are orderId, deliveryMan and orderItemId; without extras the page closes
        // because there is nothing to query.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            mOrderId = bundle.getString("orderId");
            mCourierId = bundle.getString("deliveryMan");
            mOrderItemId = bundle.getString("orderItemId");
            CourierInfoProcessor courierInfoProcessor = new CourierInfoProcessor(mHandler);
            // The processor is given mHandler, and handleMessage reacts to the
            // COURIER_INFO_QUERY_SUCCESS and COURIER_INFO_QUERY_FAIL messages.
            courierInfoProcessor.sendRequest(mOrderId, mCourierId);
        } else {
            finish();
        }
    }

    /**
     * 初始化界面.
     */
    private void initView() {
        mViewHold = new ViewHold();
        mViewHold.mEvaluationLayout = (LinearLayout) findViewById(R.id.evaluation_layout);
        mViewHold.mCourierHeadIcon = (HeaderImageView) findViewById(R.id.courier_head_icon);
        mViewHold.mPhoneIcon = (ImageView) findViewById(R.id.phone_icon);
        mViewHold.mCourierLevelTxt = (TextView) findViewById(R.id.courier_level);
        mViewHold.mCourierNameTxt = (TextView) findViewById(R.id.courier_name);
        mViewHold.mCourierPhoneNumberTxt = (TextView) findViewById(R.id.courier_phone_number);
        mViewHold.mDispatchFormeCountTxt = (TextView) findViewById(R.id.dispatch_forme_count);
        mViewHold.mDispatchCountTxt = (TextView) findViewById(R.id.dispatch_count);
        mViewHold.mDispatchKilometerTxt = (TextView) findViewById(R.id.dispatch_kilometer);
        mViewHold.mInputNumberTxt = (TextView) findViewById(R.id.input_number_txt);
        mViewHold.mThanksTxt = (TextView) findViewById(R.id.thanks_txt);
        mViewHold.mEvaluationEdit = (EditText) findViewById(R.id.evaluation_edit);
        mViewHold.mPublishEvaluationButton = (Button) findViewById(R.id.publish_evaluation_button);
        mViewHold.mCourierRatingBar = (RatingBar) findViewById(R.id.courier_rating);
        mViewHold.mCourierLableView = (BlockView) findViewById(R.id.courier_lable_view);


        mViewHold.mEvaluationEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.evaluation_edit) {
                    // While a finger is on the review box, the parent is told not to intercept
                    // touches, so a scrolling container does not take over and the box can scroll
                    // its own text; ACTION_UP hands interception back.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP:
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                }
                // Returning false leaves the event to the edit text's own handling, so typing and
                // cursor placement still work.
                return false;
            }
        });
    }

    /**
     * 设置监听事件.
     */
    private void initClickListener() {
        mViewHold.mPhoneIcon.setOnClickListener(this);
        mViewHold.mPublishEvaluationButton.setOnClickListener(this);
        // The watcher updates the character counter, the text size and the publish button style on
        // each edit.
        mViewHold.mEvaluationEdit.addTextChangedListener(mWatcher);
        mViewHold.mCourierPhoneNumberTxt.setOnClickListener(this);
    }

    /**
     * 展示配送员信息.
     *
     * @param courierInfoReturn
     */
    private void showCourierDetail(CourierInfoReturnModel courierInfoReturn) {
        mCourierInfoReturn = courierInfoReturn;
        CourierReviewOutModel courierReviewOut = mCourierInfoReturn.getCourierReviewOut();
        // With an empty URL nothing is loaded and the view keeps what the layout gives it;
        // otherwise the loader is also given the default courier icon drawable.
        if (!TextUtils.isEmpty(courierReviewOut.getHeaderIconUrl())) {
            mAsyncImageLoader.loadImage(courierReviewOut.getHeaderIconUrl(),
                    mViewHold.mCourierHeadIcon, R.drawable.courier_default_icon);
        }
        String name = courierReviewOut.getCourierName();
        // Names longer than eight characters are cut to seven plus an ellipsis: a nine-character
        // name ABCDEFGHI shows as ABCDEFG..., while an eight-character name is shown whole.
        if (name.length() > 8) {
            name = name.substring(0, 7) + "...";
        }
        mViewHold.mCourierNameTxt.setText(name);
        mViewHold.mCourierLevelTxt.setText(courierReviewOut.getLevelAndName());
        String phoneNumber = courierReviewOut.getPhone();
        mViewHold.mCourierPhoneNumberTxt.setText(phoneNumber);
        //如果手机号码非法，则设置不可点击
        if (!checkPhoneNumberCanDirectDial(phoneNumber)) {
            // The number stays visible but is greyed out and made unclickable along with the phone
            // icon, so neither the dialog nor a direct call can start.
            mViewHold.mCourierPhoneNumberTxt.setTextColor(getResources().getColor(R.color.order_detail_time_color));
            mViewHold.mCourierPhoneNumberTxt.setClickable(false);
            mViewHold.mPhoneIcon.setImageResource(R.drawable.courier_phone_icon_gray);
            mViewHold.mPhoneIcon.setClickable(false);
        }
        mViewHold.mCourierRatingBar.setRating((float) courierReviewOut.getSatisfyScore());
        mViewHold.mDispatchCountTxt.setText(courierReviewOut.getDispatchCount());
        // Appending an empty string turns the count into text before it reaches setText.
        mViewHold.mDispatchFormeCountTxt.setText(courierReviewOut.getDispatchForMeCount() + "");
        mViewHold.mDispatchKilometerTxt.setText(courierReviewOut.getDispatchKilometer());

        // The display uses the label strings, while publishEvaluation later passes the separate
        // getCourierLabels value to the comment processor.
        this.mLableAdapter = new CourierLableAdapter(courierReviewOut.getCourierLabelsString(), this);
        mViewHold.mCourierLableView.setMaxLine(3);
        mViewHold.mCourierLableView.setAdapter(mLableAdapter);

        //如果已经有评论，则不能评论，且显示感谢的文字信息.
        if (courierReviewOut.getCourierReviewFlag() == 1) {
            mViewHold.mEvaluationLayout.setVisibility(View.GONE);
            mViewHold.mThanksTxt.setVisibility(View.VISIBLE);
        } else if (courierReviewOut.getCourierReviewFlag() == 0) {
            // A flag of 0 shows the review form and hides the thanks text.
            mViewHold.mEvaluationLayout.setVisibility(View.VISIBLE);
            mViewHold.mThanksTxt.setVisibility(View.GONE);
        } else {
            // Any flag other than 0 or 1 hides both the form and the thanks text.
            mViewHold.mEvaluationLayout.setVisibility(View.GONE);
            mViewHold.mThanksTxt.setVisibility(View.GONE);
        }
    }

    /**
     * 处理点击事件.
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the number asks for confirmation in a dialog first, whereas tapping the icon
            // calls right away.
            case R.id.courier_phone_number:
                showDialogForDial();
                break;
            case R.id.phone_icon:
                callCourierPhone();
                break;
            case R.id.publish_evaluation_button:
                StatisticsTools.setClickEvent("1221504");
                // Text shorter than five characters is ignored without any message; the watcher
                // styles the button as active from the same threshold.
                if (mViewHold.mEvaluationEdit.getText() != null && mViewHold.mEvaluationEdit.getText().length() >= 5) {
                    publishEvaluation();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 拨打电话.
     */
    private void callCourierPhone() {
        StatisticsTools.setClickEvent("1221501");
        // ACTION_CALL places the call without opening the dialer first, and Android allows it only
        // with the CALL_PHONE permission. The number is the text currently shown, so 12345678901
        // becomes tel:12345678901.
        String number = "tel:" + mViewHold.mCourierPhoneNumberTxt.getText();
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
        startActivity(intent);
    }

    /**
     * 发布评论
     */
    private void publishEvaluation() {
        // handleMessage hides this loading view again on each COURIER_EVALUATION result message.
        displayInnerLoadView();
        CourierCommentProcessor courierCommentProcessor = new CourierCommentProcessor(mHandler, this, mCourierInfoReturn.getCourierReviewOut().getCourierLabels());
        // The customer number comes from the application's user info, the order ids from the
        // intent, and the logon id, nickname, picture and level from the member info fields.
        courierCommentProcessor.sendRequest(
                SuningEBuyApplication.getInstance().mUserInfo.custNum, mOrderItemId, mOrderId,
                mViewHold.mEvaluationEdit.getText().toString(), mCourierId, mUserLogonId,
                mUserNickNme, mUserHeaderPicUrl, mUserLevel);
    }

    /**
     * 评论输入框内容监听.
     */
    private TextWatcher mWatcher = new TextWatcher() {
        // Only the final text matters here, so this callback and beforeTextChanged do nothing.
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            return;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            return;
        }

        /**
         * 当监听的数据有变化时.
         * 1. 根据数据设置当前条数.
         * 2. 根据当前条数设置内容的大小.
         * 3. 根据当前数据长度设置发布按钮的样式.
         * @param s
         */
        @Override
        public void afterTextChanged(Editable s) {
            // The counter shows the current length over 500, for example 12/500 after twelve
            // characters.
            mViewHold.mInputNumberTxt.setText(s.length() + "/500");
            DisplayMetrics dm = getResources().getDisplayMetrics();
            if (s.length() == 0) {
                // getDimension returns pixels and setTextSize(float) takes scaled pixels, so
                // dividing by density converts back; an empty box uses the 26px dimension and any
                // text switches to the 30px one.
                mViewHold.mEvaluationEdit.setTextSize(((getResources().getDimension(R.dimen.android_public_text_size_26px)) / dm.density));
            } else {
                mViewHold.mEvaluationEdit.setTextSize(((getResources().getDimension(R.dimen.android_public_text_size_30px)) / dm.density));
            }
            // More than four characters, that is at least five, matches the length onClick
            // requires before publishing.
            if (s.length() > 4) {
                mViewHold.mPublishEvaluationButton.setBackgroundResource(R.drawable.bg_btn_yellow_new_vi);
                mViewHold.mPublishEvaluationButton.setTextColor(getResources().getColor(R.color.logon_white_selected));
            } else {
                mViewHold.mPublishEvaluationButton.setBackgroundResource(R.drawable.cart_settlt_gray);
                mViewHold.mPublishEvaluationButton.setTextColor(getResources().getColor(R.color.add_cart_disabled_text_color));
            }

        }

    };

    /**
     * 弹出拨打电话窗口
     */
    private void showDialogForDial() {
        // Confirming dials through callCourierPhone, which records its own click event; cancelling
        // only records a click event.
        View.OnClickListener posListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callCourierPhone();
            }
        };
        View.OnClickListener negListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("1221503");
            }
        };
        final IDialogAccessor mDialogAccessor = AlertUtil.registerMutableDialogAccessor(this, posListener, negListener);
        String negTitle = getString(R.string.pub_cancel);
        String posTitle = getString(R.string.setting_phone_call);
        // The dialog has no title and shows the displayed phone number as its message.
        AlertUtil.displayTitleMessageDialog(this, mDialogAccessor, null, mViewHold.mCourierPhoneNumberTxt.getText(), posTitle, negTitle);
    }

    /**
     * 检查电话号码是否能直接拨打.
     *
     * @param phoneNumber
     * @return
     */
    private boolean checkPhoneNumberCanDirectDial(String phoneNumber) {
        // True only for an 11-character, all-digit string that starts with 1: 12345678901 passes,
        // 1234567890 fails on length, and 02345678901 fails on the leading digit.
        return !(TextUtils.isEmpty(phoneNumber) || phoneNumber.length() != 11 || !phoneNumber.startsWith("1") || !StringUtils.isNumeric(phoneNumber));

    }

    /**
     * Holds the views found once in initView, so the rest of the class uses fields instead of
     * repeated lookups.
     */
    class ViewHold {
        public TextView mCourierNameTxt;
        public TextView mCourierLevelTxt;
        public TextView mCourierPhoneNumberTxt;
        public TextView mDispatchFormeCountTxt;
        public TextView mDispatchCountTxt;
        public TextView mDispatchKilometerTxt;
        public TextView mInputNumberTxt;
        public TextView mThanksTxt;
        public EditText mEvaluationEdit;
        public Button mPublishEvaluationButton;
        public HeaderImageView mCourierHeadIcon;
        public RatingBar mCourierRatingBar;
        public BlockView mCourierLableView;
        public ImageView mPhoneIcon;
        public LinearLayout mEvaluationLayout;
    }
}
