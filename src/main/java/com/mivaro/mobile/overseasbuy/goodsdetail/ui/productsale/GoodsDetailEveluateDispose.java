/*
 * Fills the review section of the goods detail screen and routes taps from it to other screens.
 * getEveluateData starts two requests, one for the review summary and one for the consultation
 * count, and hands mHandler to both. On a summary reply the handler stores the summary and its
 * label list in shared fields, then redraws the rating line, the label block and up to two review
 * rows; on a count reply it writes the consultation count. The constructor looks up views in the
 * activity, so its layout must already be set. getEveluateData must run before any tap, because
 * onClick and the intent builders read the stored product.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.productsale;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.GetEvaluateGeneralProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.productsale.GoodsDetailConsultingNumProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveluateGeneralInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.FirstGoodEveluateInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.ProductInfo;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.CargoDetailActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.ProductOneBasicInfoActivity;
import com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate.EvaluatePagerViewActivity;
import com.mivaro.mobile.overseasbuy.view.BlockView;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailEveluateDispose implements View.OnClickListener {
    private CargoDetailActivity mContext;
    private LinearLayout goodsDetialEvaInfo;
    private BlockView mBlockView;
    private TextView mTvEvaluatNub;
    private TextView mTvGoodRate;
    private TextView tvConsultationPictured;
    private TextView tvEvaPictured;
    public List<EveLuateToplabel> mEveLuateToplabels;
    public EveluateGeneralInfo mEveluateGeneralInfo;
    private ProductInfo mProductInfo;
    private RelativeLayout rlEvaluateRelay;
    private LinearLayout lLHasEveluate;
    private TextView tvNoEveluate;
    /**
     * Built without a Looper argument, the Handler binds to the looper of the thread that creates
     * this object. Messages that arrive once the activity is finishing are dropped, so views of a
     * closing screen are not touched.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mContext.isFinishing() || null == msg) {
                return;
            }

            switch (msg.what) {
                // evaluation data loaded
                case SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_INFO_SUCCESS:
                    mEveluateGeneralInfo = (EveluateGeneralInfo) msg.obj;
                    // The label list is taken from the summary so that refreshEveluateLabel and
                    // both intent builders read the same list.
                    mEveLuateToplabels = mEveluateGeneralInfo.getmLabelList();
                    refreshGoodEveluateRate();
                    refreshEveluateLabel();
                    refreshEveluateInfo();
                    break;
                // evaluation data failed
                case SuningEbuyHandleMessage.MSG_GOODS_EVELUATE_INFO_FAIL:
                    // Clearing both fields makes the three refresh methods draw their empty states
                    // and keeps later taps from passing stale data.
                    mEveluateGeneralInfo=null;
                    mEveLuateToplabels = null;
                    refreshGoodEveluateRate();
                    refreshEveluateLabel();
                    refreshEveluateInfo();
                    break;

                // consulting count loaded
                case SuningEbuyHandleMessage.MSG_GOODS_CONSULTING_SUCCESS:
                    String cont = (String) msg.obj;
                    // An empty or null count from the reply is shown as 0, the same as a failed
                    // request.
                    if (TextUtils.isEmpty(cont)) {
                        cont = "0";
                    }
                    getConsultSuccess(cont);
                    break;
                // consulting count failed
                case SuningEbuyHandleMessage.MSG_GOODS_CONSULTING_FAIL:
                    getConsultSuccess("0");
                    break;
            }
        }

    };

    /**
     * @param context 上下文
     */
    public GoodsDetailEveluateDispose(CargoDetailActivity context) {
        this.mContext = context;
        findView();
    }

    private void getConsultSuccess(String cont) {
        tvConsultationPictured.setText(mContext.getString(R.string.act_goods_detail_user_consult) + "(" + cont + ")");
    }

    /**
     * Counts at or below zero are shown as 0. The first four characters are sized at 18pt and the
     * rest, including the count, at 16pt. The split at index 4 relies on the label resource
     * holding at least four characters.
     */
    private void showEvaPicturedNum(int count) {
        if(count <=0){
            count = 0;
        }
        SpannableString text = new SpannableString(mContext.getString(R.string.act_goods_detail_evalua_have_pricture) + "  (" + count + ")");
        int start = 4;
        int end = text.length();
        text.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_18pt)), 0, start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.android_public_textsize_16pt)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvEvaPictured.setText(text);
    }

    /**
     * Every view found here gets this object as its click listener, and onClick tells them apart
     * by id. The label block is limited to two lines.
     */
    private void findView() {
        this.mTvGoodRate = (TextView) mContext.findViewById(R.id.tv_goodsdetail_evaluate_rate);
        this.mTvEvaluatNub = (TextView) mContext.findViewById(R.id.tv_goodsdetail_evaluat_nub);
        this.mBlockView = (BlockView) mContext.findViewById(R.id.blockview_goodsdetail_eva_label);
        this.goodsDetialEvaInfo = (LinearLayout) mContext.findViewById(R.id.ll_goodsdetail_eva_info);
        this.tvEvaPictured = (TextView) mContext.findViewById(R.id.tv_goodsdetail_eva_pictured);
        this.tvConsultationPictured = (TextView) mContext.findViewById(R.id.tv_goodsdetail_consultation_pictured);
        this.rlEvaluateRelay = (RelativeLayout) mContext.findViewById(R.id.rl_goodsdetail_evaluate_relay);
        this.lLHasEveluate = (LinearLayout) mContext.findViewById(R.id.ll_eveluate_has_data);
        this.tvNoEveluate = (TextView) mContext.findViewById(R.id.tv_eveluate_no_data);

        mBlockView.setMaxLine(2);
        goodsDetialEvaInfo.setOnClickListener(this);
        this.tvEvaPictured.setOnClickListener(this);
        rlEvaluateRelay.setOnClickListener(this);
        tvConsultationPictured.setOnClickListener(this);
        mBlockView.setOnClickListener(this);
    }

    /**
     * Clears the old review rows at once, before any reply arrives. isPass then picks the request
     * type: "4" asks for a package by goodsCode, "1" or "2" asks for a style by passPartNumber,
     * and any other value, null included, asks for a general item by passPartNumber. Every summary
     * request also carries the vendor code, and the consultation count is requested by goodsCode.
     */
    public void getEveluateData(ProductInfo product) {
        goodsDetialEvaInfo.removeAllViews();
        this.mProductInfo = product;
        GetEvaluateGeneralProcessor mGetEvaluateGeneralProcessor = new GetEvaluateGeneralProcessor(mHandler);
        String cmmdtyType="";
        String cmmdtyValue="";
        // 商品类型（general/style/package/)
        if("4".equals(mProductInfo.isPass)){
            cmmdtyType="package";
            cmmdtyValue = mProductInfo.goodsCode;
        }else if("1".equals(mProductInfo.isPass)||"2".equals(mProductInfo.isPass)){
            cmmdtyType="style";
            cmmdtyValue = mProductInfo.passPartNumber;
        }else{
            cmmdtyType="general";
            cmmdtyValue = mProductInfo.passPartNumber;
        }
        mGetEvaluateGeneralProcessor.sendParams(cmmdtyType, cmmdtyValue, mProductInfo.vendorCode);
        GoodsDetailConsultingNumProcessor mConsultingNumProcessor = new GoodsDetailConsultingNumProcessor(mHandler);
        mConsultingNumProcessor.sendRequest(mProductInfo.goodsCode);

    }

    /**
     * The good rate is cast to int, so 97.6 shows as 97. The rate appears only when there is at
     * least one review and the truncated rate is above zero; otherwise it is blanked. A null
     * summary shows a bracketed zero in place of the review total.
     */
    private void refreshGoodEveluateRate() {
        if (null != mEveluateGeneralInfo) {
            int goodsRate = (int) mEveluateGeneralInfo.getGoodRate();
            int reviewCount = mEveluateGeneralInfo.getReviewCount();
            int orderShowCount = mEveluateGeneralInfo.getOrderShowCount();
            mTvGoodRate.setText("");
            showEvaPicturedNum(orderShowCount);
            if(reviewCount> 0){
                // The total sits inside a font tag so that Html.fromHtml colours only the number,
                // not the surrounding labels.
                mTvEvaluatNub.setText(Html.fromHtml(String.format(mContext.getString(R.string.totle) + "<font color='#353d44'>" + reviewCount + "</font>") + mContext.getString(R.string.act_goods_detail_bk_right)));
                if(goodsRate >0 ){
                    mTvGoodRate.setText(mContext.getString(R.string.left_bracket)+ mContext.getString(R.string.act_goods_detail_good_rate)+ goodsRate + "%" + mContext.getString(R.string.bracket));

                }

            }else{
                mTvEvaluatNub.setText(Html.fromHtml(String.format(mContext.getString(R.string.totle) + "<font color='#353d44'>" + 0 + "</font>") + mContext.getString(R.string.act_goods_detail_bk_right)));
                mTvGoodRate.setText("");
            }
        } else {
            mTvGoodRate.setText("");
            mTvEvaluatNub.setText(mContext.getString(R.string.left_bracket) + 0 + mContext.getString(R.string.act_goods_detail_bk_right));
        }
    }

    /**
     * Old label views are removed before the new adapter is set so that labels do not pile up
     * across refreshes. A null or empty list hides the block.
     */
    private void refreshEveluateLabel() {
        if (null != mEveLuateToplabels && mEveLuateToplabels.size() > 0) {
            mBlockView.removeAllViews();
            GoodsDetailEveluateToplabelAdapter mEveluateToplabelAdapter = new GoodsDetailEveluateToplabelAdapter(mContext, mEveLuateToplabels);
            mBlockView.setAdapter(mEveluateToplabelAdapter);
            mBlockView.setVisibility(View.VISIBLE);
        } else {
            mBlockView.removeAllViews();
            mBlockView.setVisibility(View.GONE);
        }
    }

    private void refreshEveluateInfo() {
        // The list stays hidden unless reviews exist. With a null summary, the has-data area is
        // hidden and the no-data text is shown.
        goodsDetialEvaInfo.removeAllViews();
        goodsDetialEvaInfo.setVisibility(View.GONE);
        lLHasEveluate.setVisibility(View.GONE);
        tvNoEveluate.setVisibility(View.VISIBLE);
        int size = 0;
        if (null != mEveluateGeneralInfo) {
            List<FirstGoodEveluateInfo> mReviewList = mEveluateGeneralInfo.getmReviewList();
            if (null == mReviewList) {
                size = 0;
            } else {
                size = mReviewList.size();
            }
            if (size > 0) {
                lLHasEveluate.setVisibility(View.VISIBLE);
                tvNoEveluate.setVisibility(View.GONE);
                goodsDetialEvaInfo.setVisibility(View.VISIBLE);
                // At most two reviews are drawn here, even when the summary holds more.
                if (size > 2) {
                    size = 2;
                }
                for (int i = 0; i < size; i++) {
                    String user = mReviewList.get(i).getLogonId();
                    // A review with an empty or null logon id is shown under the anonymous label.
                    if (TextUtils.isEmpty(user)) {
                        user = mContext.getString(R.string.act_goods_detail_anonymous);
                    }
                    View convertView = LayoutInflater.from(mContext).inflate(R.layout.eveluate_goods_two_info, null);
                    RatingBar ratingBar = (RatingBar) convertView.findViewById(R.id.goods_evaluate_rating_bar);
                    TextView userName = (TextView) convertView.findViewById(R.id.goods_evaluate_username);
                    ImageView evaluateLevel = (ImageView) convertView.findViewById(R.id.iv_goods_evaluate_level);
                    TextView eveluateTime = (TextView) convertView.findViewById(R.id.goods_evaluate_time);
                    TextView evaluateContent = (TextView) convertView.findViewById(R.id.goods_detial_evaluate_content);
                    userName.setText(user);
                    ImageView imgLine = (ImageView) convertView.findViewById(R.id.img_eveluate_line);
                    // Resource 0 clears any drawable the inflated layout gave the level image.
                    evaluateLevel.setImageResource(0);
                    ratingBar.setRating((float) mReviewList.get(i).getQualityStar());
                    eveluateTime.setText(mReviewList.get(i).getCreateDate());
                    // Line-break tags in the review text are replaced by spaces, because the text
                    // is set as plain text and the tags would otherwise show literally.
                    evaluateContent.setText(mReviewList.get(i).getContent().replace("<br/>", " "));
                    // The second row gets the full line drawable, and the first row gets the short
                    // divider.
                    if (i == 1) {
                        imgLine.setBackgroundResource(R.drawable.line);
                    } else {
                        imgLine.setBackgroundResource(R.drawable.divider_line_short);
                    }

                    goodsDetialEvaInfo.addView(convertView);
                }
            }else{
                lLHasEveluate.setVisibility(View.GONE);
                tvNoEveluate.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Opens the review screen with the product, the label list and, when a summary was loaded, the
     * good rate. A failed or pending summary sends a null label list and no rate. Unlike
     * gotoEvaluateActivity, it sends no index extra.
     */
    public void startEveluateActivity() {
        Intent intent = new Intent(mContext, EvaluatePagerViewActivity.class);
        intent.putExtra("productBean", mProductInfo);
        intent.putParcelableArrayListExtra("eveLuateToplabels", (ArrayList) mEveLuateToplabels);
        if (null != mEveluateGeneralInfo) {
            intent.putExtra("goodRate", mEveluateGeneralInfo.getGoodRate());
        }
        mContext.startActivity(intent);
    }

    /**
     * Sends the same extras as startEveluateActivity plus the given index. onClick passes 0 from
     * the review area and label block, and 4 from the picture-review text.
     */
    private void gotoEvaluateActivity(int i) {
        Intent intents = new Intent(mContext, EvaluatePagerViewActivity.class);
        intents.putExtra("productBean", mProductInfo);
        intents.putParcelableArrayListExtra("eveLuateToplabels", (ArrayList) mEveLuateToplabels);
        if (null != mEveluateGeneralInfo) {
            intents.putExtra("goodRate", mEveluateGeneralInfo.getGoodRate());
        }
        intents.putExtra("index", i);
        mContext.startActivity(intents);
    }

    @Override
    public void onClick(View v) {
        // Each branch records a click event through StatisticsTools before navigating. The
        // consultation branch reads mProductInfo directly, so it depends on getEveluateData having
        // run.
        switch (v.getId()) {
            //本品评论
            case R.id.rl_goodsdetail_evaluate_relay:
            case R.id.blockview_goodsdetail_eva_label:
            case R.id.ll_goodsdetail_eva_info:
                StatisticsTools.setClickEvent("007009001");
                gotoEvaluateActivity(0);
                break;
            //晒图评价
            case R.id.tv_goodsdetail_eva_pictured:
                StatisticsTools.setClickEvent("007009004");
                gotoEvaluateActivity(4);
                break;
            //消费者咨询
            case R.id.tv_goodsdetail_consultation_pictured:
                StatisticsTools.setClickEvent("1210111");
                Intent intent = new Intent(mContext, ProductOneBasicInfoActivity.class);
                intent.putExtra("productCode", mProductInfo.goodsCode);
                intent.putExtra("shopCode", mProductInfo.vendorCode);
                intent.putExtra("isBook", mProductInfo.isbook);
                intent.putExtra("shopName", mProductInfo.shopName);
                intent.putExtra("isPass", mProductInfo.isPass);
                mContext.startActivity(intent);
                break;
        }
    }
}
