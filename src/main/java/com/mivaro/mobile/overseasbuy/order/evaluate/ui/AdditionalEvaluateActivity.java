/*
 * Screen for adding a follow-up comment to an existing product review. onCreate either takes the
 * original review from an intent extra or shows a loading view and fetches the review by review
 * and product codes; the reply arrives through handleMessage. The text box drives a live character
 * counter and enables the send button. On send, the text is length-checked, Base64-encoded,
 * URL-encoded and posted with the review id. A successful post returns RESULT_OK and closes the
 * screen, while a failure shows the server's message.
 */
package com.mivaro.mobile.overseasbuy.order.evaluate.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.GetOneEvaluatedContentProcessor;
import com.mivaro.mobile.overseasbuy.order.evaluate.logical.PublishAdditionalEvaluateProceesor;
import com.mivaro.mobile.overseasbuy.order.evaluate.model.EvaluateInfo;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 追加评论
 *
 */
public class AdditionalEvaluateActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Button publishBtn;
    /**
     * The original review shown above the input. It is set from the intent or from the load reply,
     * and publishEvaluate needs it for the review id.
     */
    private EvaluateInfo mEvaluateInfo = null;
    private EditText evaEditText;

    private TextView evaContentTextView;
    private RelativeLayout mainContentLayout;
    private TextView evaTimeTextView;
    // 显示评论图片
    private RelativeLayout evaPicLayout;
    private ImageView evaPicFirstShow, evaPicSecondShow, evaPicThirdShow;
    private ImageView evaPicFourthShow, evaPicFifthShow;
    private ImageView ebuyImgView;
    // 最小长度
    public static final int MINLENGTH = 5;
    // 最大长度
    public static final int MAXLENGTH = 500;
    private TextView textNumTv;
    /**
     * Review and product identifiers read from the intent, used only when no review object was
     * passed in.
     */
    private String reviewIds, commodityCodes;
    private ImageLoader mImageLoader;

    /**
     * Attached to the input box in initCompones.
     */
    TextWatcher goodsEvaluateEtWatcher = new Watcher();

    private class Watcher implements TextWatcher {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Counts the untrimmed text, so leading and trailing spaces show in the counter. The
            // divisor 500 is written out and matches MAXLENGTH.
            String content = evaEditText.getText().toString();
            textNumTv.setText(content.length() + "/500");
            // Any non-empty text enables sending, even text that is only spaces; isVerifly then
            // rejects it after trimming.
            if ("".equals(content)) {
                publishBtn.setEnabled(false);
            } else {
                publishBtn.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Records a statistics event after every change to the text.
            StatisticsTools.setClickEvent("1221212");
        }
    }

    /**
     * Title-bar back handler set in initCompones. It logs a statistics event and closes the screen
     * without setting a result.
     */
    private View.OnClickListener exitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            StatisticsTools.setClickEvent("1221213");
            AdditionalEvaluateActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_additional_evaluate, true);
        getWindow().setBackgroundDrawableResource(R.color.pub_color_twelev);
        setIsUseSatelliteMenu(false);
        setTitleColor(getResources().getColor(R.color.reg_title_color));
        setBackBtnVisibility(View.VISIBLE);
        // Views must be bound before getIntentData, because showEvaluate writes into them at once
        // when the intent carries the review.
        initCompones();
        getIntentData();
        if (mEvaluateInfo != null) {
            showEvaluate();
        } else {
            // The intent has no review object, so the loading view is shown and the review is
            // fetched; handleMessage hides the view when the content arrives.
            displayInnerLoadView();
            Intent intent = getIntent();
            reviewIds = intent.getStringExtra("reviewIds");
            commodityCodes = intent.getStringExtra("commodityCodes");
            requestEvaluatedContent();
        }
    }

    private void requestEvaluatedContent() {
        GetOneEvaluatedContentProcessor request = new GetOneEvaluatedContentProcessor(mHandler);
        // The reply comes back to mHandler as GET_ONE_EVALUATED_CONTENT_SUCCESS and is handled in
        // handleMessage.
        request.sendRequest(reviewIds, commodityCodes);
    }

    private void getIntentData() {

        Intent intent = getIntent();

        // Leaves mEvaluateInfo null when the extra is missing, which sends onCreate down the fetch
        // path.
        if (intent.hasExtra("mEvaluateInfo")) {
            mEvaluateInfo = (EvaluateInfo) intent.getSerializableExtra("mEvaluateInfo");
        }

    }

    public void initCompones() {
        setPageTitle(getResources().getString(R.string.additional_page_title_name));
        setPageStatisticsTitle(getResources().getString(R.string.good_additional_publish_statistic));
        publishBtn = (Button) findViewById(R.id.btn_send);
        evaEditText = (EditText) findViewById(R.id.evaEditText);
        // 评论显示界面
        evaContentTextView = (TextView) findViewById(R.id.evaContentTextView);
        mainContentLayout = (RelativeLayout) findViewById(R.id.mainContentLayout);
        evaTimeTextView = (TextView) findViewById(R.id.evaTimeTextView);
        ebuyImgView = (ImageView) findViewById(R.id.navi_yi);
        textNumTv = (TextView) findViewById(R.id.textNumTv);
        ebuyImgView.setVisibility(View.INVISIBLE);
        // The review panel stays hidden until showEvaluate finds non-empty content.
        mainContentLayout.setVisibility(View.GONE);
        publishBtn.setOnClickListener(this);
        evaEditText.addTextChangedListener(goodsEvaluateEtWatcher);
        setBackBtnOnClickListener(exitListener);
    }

    /**
     * Fills the review panel from mEvaluateInfo, which must be non-null. With null or empty
     * content the panel stays hidden and the date is not set.
     */
    @SuppressWarnings("deprecation")
    private void showEvaluate() {
        // 评论内容
        if (mEvaluateInfo.evaContent != null && !"".equals(mEvaluateInfo.evaContent)) {
            evaContentTextView.setText(mEvaluateInfo.evaContent);
            mainContentLayout.setVisibility(View.VISIBLE);
            // 评论日期
            if (mEvaluateInfo.productReviewTime != null && !"".equals(mEvaluateInfo.productReviewTime)) {
                // Takes characters 0-3, 5-6 and 8-9 and joins them with hyphens, so any time
                // string of at least ten characters in year, separator, month, separator, day
                // order becomes year-month-day. A shorter string throws
                // StringIndexOutOfBoundsException.
                evaTimeTextView.setText(mEvaluateInfo.productReviewTime.substring(0, 4) + "-"
                        + mEvaluateInfo.productReviewTime.substring(5, 7) + "-"
                        + mEvaluateInfo.productReviewTime.substring(8, 10));
            }
        }

    }

    private void loadPic(int i) {
        StringBuffer sb = new StringBuffer();
        sb.append(SuningEBuyConfig.getInstance().imageVisitUrl);
        sb.append(mEvaluateInfo.evaPicPath[i]);
        sb.append(".jpg");
        ImageView imageView = null;
        switch (i) {
            case 0:
                imageView = evaPicFirstShow;
                break;
            case 1:
                imageView = evaPicSecondShow;
                break;
            case 2:
                imageView = evaPicThirdShow;
                break;
            case 3:
                imageView = evaPicFourthShow;
                break;
            case 4:
                imageView = evaPicFifthShow;
                break;
        }
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            mImageLoader.loadImage(sb.toString(), imageView);
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) { // 您发表追加评论按钮.
            StatisticsTools.setClickEvent("011008002");

            // The content rules are checked before the double-click guard, so an invalid entry
            // always shows its toast.
            if (!isVerifly()) {
                return;
            }
            // Drops a tap that TimesUtils reports as a fast double click, so a burst of taps sends
            // one request.
            if (TimesUtils.isFastDoubleClick()) {
                return;
            }
            publishEvaluate();
        }
    }

    private void publishEvaluate() {
        // When checkCurrentNetWork returns true, a toast is shown and nothing is sent.
        if (checkCurrentNetWork()) {
            displayToast(R.string.cannot_get_one_eva_content);
            return;
        }
        // Returns silently, with no toast, when the review id is null or empty. mEvaluateInfo must
        // already be loaded at this point.
        if (mEvaluateInfo.productReviewId == null || "".equals(mEvaluateInfo.productReviewId)) {
            return;
        }
        // The loading view stays up until handleMessage receives the success or failure reply.
        displayInnerLoadView();
        PublishAdditionalEvaluateProceesor sendEvaluate = new PublishAdditionalEvaluateProceesor(mHandler);
        // Sends the encoded text, which is null if encoding failed, together with the original
        // review id.
        sendEvaluate.sendRequest(getUserContent(), mEvaluateInfo.productReviewId);

    }

    /**
     * Trims before measuring, so with MINLENGTH 5 the entry "  abcd  " counts as 4 characters and
     * fails, although the counter shows 8. Empty text gets the usage-tip toast, and any length
     * outside 5 to 500 gets the length toast.
     */
    private boolean isVerifly() {
        boolean isLegal = false;
        String evaluateContent = evaEditText.getText().toString().trim();
        int contentLength = evaluateContent.length();

        if ("".equals(evaluateContent)) {
            evaEditText.setFocusable(true);
            displayToast(R.string.evalute_use_tips);
            isLegal = false;
        } else if (contentLength < MINLENGTH || contentLength > MAXLENGTH) {
            evaEditText.setFocusable(true);
            displayToast(R.string.evalute_use_length);
            isLegal = false;
        } else {
            isLegal = true;
        }
        return isLegal;
    }

    // 内容先做 Base64 编码, 再做 URL 编码
    private String getUserContent() {
        // For example, hi becomes the UTF-8 bytes that Base64 turns into aGk=, and URL encoding
        // turns that into aGk%3D. NO_WRAP keeps line breaks out of long encodings.
        String content = evaEditText.getText().toString().trim();
        String encodeStr = null;
        try {
            encodeStr = URLEncoder.encode(new String(Base64.encode(content.getBytes("UTF-8"), Base64.NO_WRAP), "UTF-8"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogX.d(this, e.getMessage().toString());
        }
        return encodeStr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the first back-key event; key repeats and all other keys return false
        // without calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            StatisticsTools.setClickEvent("011008001");
            AdditionalEvaluateActivity.this.finish();
            return true;
        }
        return false;
    }

    @Override
    public void handleMessage(Message msg) {
        // Replies that arrive after the screen has begun closing are ignored, so no views or
        // results are touched.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case SuningEbuyHandleMessage.GET_ONE_EVALUATED_CONTENT_SUCCESS:// 返回的评论内容.
                hideInnerLoadView();
                // Replaces any review taken from the intent with the fetched one; msg.obj must be
                // an EvaluateInfo.
                mEvaluateInfo = (EvaluateInfo) msg.obj;
                showEvaluate();
                break;
            case SuningEbuyHandleMessage.PUBLISHADDITIONALEVALUATE_SUCESS_MSG:// 追加评论发布成功.
                hideInnerLoadView();
                Intent intent = new Intent();
                displayToast(R.string.additional_success_toast);
                // The empty intent only signals success to the caller through RESULT_OK.
                setResult(RESULT_OK, intent);
                AdditionalEvaluateActivity.this.finish();
                break;
            case SuningEbuyHandleMessage.PUBLISHADDITIONALEVALUATE_FAIL_MSG:// 评论发布时候处理请求错误信息.
                hideInnerLoadView();
                // The server message, which must be a String in msg.obj, is shown only when
                // checkCurrentNetWork returns false. Otherwise the loading view simply closes.
                if (!checkCurrentNetWork()) {
                    String publishErrorMsg = (String) msg.obj;
                    displayToast(publishErrorMsg);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
    }
}
