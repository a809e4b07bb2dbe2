/*
 * Turns a list of product reviews, each a parsed JSON map in mDataList, into list rows. Each row
 * shows the reviewer name, the star rating, the review text and date, the variant description, up
 * to three photo thumbnails, any follow-up review, any shop reply and a satisfaction button.
 * Paging goes through GetProductEvaListProcessor, and hasMore compares the next page number with
 * mTotalPageNum, so setTotalPageNum must run before hasMore gives a useful answer. Satisfaction
 * state lives in satisfyList, with one entry per review index, fetched on demand as rows are
 * bound. Every processor is built with the shared Handler passed to the constructor.
 */
package com.mivaro.mobile.overseasbuy.goodsdetail.ui.evaluate;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.dl.ebuy.dynamicload.config.SuningEBuyConfig;
import com.mivaro.mobile.overseasbuy.BaseFragmentActivity;
import com.mivaro.mobile.overseasbuy.R;
import com.mivaro.mobile.overseasbuy.SuningEbuyHandleMessage;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.EvaSatisfyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.GetEvaSatisfyProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.logical.evaluate.GetProductEvaListProcessor;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EvaluateProduct;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.EveLuateToplabel;
import com.mivaro.mobile.overseasbuy.goodsdetail.model.eveluate.EvaSatisfyData;
import com.mivaro.mobile.overseasbuy.utils.TimesUtils;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoadedParams;
import com.mivaro.mobile.overseasbuy.utils.cache.ImageLoader;
import com.mivaro.mobile.overseasbuy.utils.subpage.SubpageAdatper;
import com.mivaro.mobile.overseasbuy.view.BlockView;
import com.mivaro.mobile.sdk.logger.LogX;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser;
import com.mivaro.mobile.sdk.network.parser.json.DefaultJSONParser.JSONDataHolder;
import com.mivaro.mobile.sdk.statistics.StatisticsTools;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The adapter's item type is the raw JSON object of one review, keyed by field name; all field
 * access goes through the getString/getInt/getBoolean/getJsonMap helpers, which return a default
 * when a key is absent.
 */
public class EvaluateListOneAdapter extends SubpageAdatper<Map<String, DefaultJSONParser.JSONDataHolder>> {

    private GetProductEvaListProcessor mGetProductEvaListProcessor;
    private BaseFragmentActivity mContext;
    /**
     * Reviews per page: it is the divisor when the total review count is turned into a page count,
     * and the modulus in setStatisticsProcessor.
     */
    private static final int SUBSTRINGNUM = 10;
    private EvaluateProduct mEvaluateProduct;
    /**
     * Stays 0 until setTotalPageNum is called, so before then hasMore is true only while
     * getLoadPageNum() is 0 or less.
     */
    private int mTotalPageNum = 0;
    private Handler mHandler;
    /**
     * Review filter sent with every page request; rows also change layout by it ("total" shows the
     * label header, "picFlag" hides stars and uses the second name view).
     */
    private String mStatus;
    private int evaNumber = 0;
    private double goodRate;
    private ImageLoader mImageLoader;// 图片加载器
    /**
     * Indexed by row position, not by review id: entry i holds the satisfaction count and state of
     * the review at position i, so it only lines up while rows keep their order.
     */
    public List<EvaSatisfyData> satisfyList = new ArrayList<>();
    /**
     * tempPosition and tempReviewId hold the row and review id of the last satisfaction tap made
     * while logged out; only the latest tap is kept, and sendStatisfactionAfterLog replays it.
     */
    private int tempPosition;
    private int tempReviewId;
    private List<EveLuateToplabel> mEveLuateToplabels = null;

    /**
     * productCode is accepted but not stored; the product is identified to the list processor
     * through evaluateProduct. evaNumber also sizes satisfyList on first bind.
     */
    public EvaluateListOneAdapter(BaseFragmentActivity context, Handler handler, String productCode,
                                  String status, EvaluateProduct evaluateProduct, int evaNumber, double goodRate, List<EveLuateToplabel> mEveLuateToplabels) {
        super(context);
        this.mEvaluateProduct = evaluateProduct;
        this.mContext = context;
        this.mHandler = handler;
        this.mStatus = status;
        this.evaNumber = evaNumber;
        this.goodRate = goodRate;
        this.mEveLuateToplabels = mEveLuateToplabels;
        mImageLoader = new ImageLoader(context);
        mGetProductEvaListProcessor = new GetProductEvaListProcessor(mHandler);
        satisfyList = new ArrayList<>();
    }

    @Override
    public void loadPageData(int loadPageNum) {
        // Delegates the request; the resulting page comes back through mHandler, not through a
        // return value.
        mGetProductEvaListProcessor.loadPageData(mEvaluateProduct, mStatus, loadPageNum);
    }

    @Override
    public boolean hasMore() {
        // Example: with 25 reviews setTotalPageNum gives 3 pages, so loading continues while the
        // next page number is 1, 2 or 3 and stops at 4.
        return getLoadPageNum() <= mTotalPageNum;
    }

    /**
     * Ceiling division of evaNumber by SUBSTRINGNUM: 20 reviews gives 2 pages, 21 gives 3, and 0
     * gives 0.
     */
    public void setTotalPageNum() {
        if (evaNumber % SUBSTRINGNUM == 0) {
            mTotalPageNum = evaNumber / SUBSTRINGNUM;
        } else {
            mTotalPageNum = evaNumber / SUBSTRINGNUM + 1;
        }
    }

    @Override
    public View getSPView(final int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        OnClickPic Pic_Listener0;
        OnClickPic Pic_Listener1;
        OnClickPic Pic_Listener2;
        // A fresh row gets three new picture listeners; a recycled row gets back the listeners
        // stored as tags under each image view's id near the end of this method, so each row keeps
        // one listener per thumbnail.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_goodsdetail_evaluate_item_new, null);
            vh.middleLine = (ImageView) convertView.findViewById(R.id.middle_line2);
            vh.mBlockView = (BlockView) convertView.findViewById(R.id.goods_detial_eva_label_layout);
            vh.goodRateTv = (TextView) convertView.findViewById(R.id.goodRate_tv);
            vh.totalEvaluateTopLayout = (RelativeLayout) convertView.findViewById(R.id.total_evaluate_top_layout);

            vh.evaluaterNameTv = (TextView) convertView
                    .findViewById(R.id.evaluater_name_tv);
            vh.evaluaterNameTv2 = (TextView) convertView
                    .findViewById(R.id.evaluater_name_tv2);
            vh.evaluaterRatingBar = (RatingBar) convertView
                    .findViewById(R.id.evaluater_ratingBar);
            vh.evaluateSatisfiedBtn = (Button) convertView
                    .findViewById(R.id.evaluate_satisfied_btn);
            vh.evaluateContentTv = (TextView) convertView
                    .findViewById(R.id.evaluate_content_tv);
            vh.evaluatePicLayout = (RelativeLayout) convertView
                    .findViewById(R.id.evaluate_pic_layout);
            vh.evaluatePicFirstShow = (ImageView) convertView
                    .findViewById(R.id.evaluate_pic_first_show);
            vh.evaluatePicSecondShow = (ImageView) convertView
                    .findViewById(R.id.evaluate_pic_second_show);
            vh.evaluatePicThirdShow = (ImageView) convertView
                    .findViewById(R.id.evaluate_pic_third_show);
            vh.evaluateTimeTv = (TextView) convertView
                    .findViewById(R.id.evaluate_time_tv);
            vh.supplierNameTv = (TextView) convertView
                    .findViewById(R.id.supplier_name_tv);

            vh.additionalLayout = (LinearLayout) convertView
                    .findViewById(R.id.additional_layout);
            vh.additionalSanjiao = (ImageView) convertView
                    .findViewById(R.id.sanJiao);
            vh.additionalContentTv = (TextView) convertView
                    .findViewById(R.id.additional_content_tv);
            vh.additionalTimeTv = (TextView) convertView
                    .findViewById(R.id.additional_time_tv);

            vh.shoperResponseLayout = (RelativeLayout) convertView
                    .findViewById(R.id.shoper_response_layout);
            vh.shoperUserNameTv = (TextView) convertView
                    .findViewById(R.id.shoper_user_name_tv);
            vh.responseContentTv = (TextView) convertView
                    .findViewById(R.id.response_content_tv);
            Pic_Listener0 = new OnClickPic();
            Pic_Listener1 = new OnClickPic();
            Pic_Listener2 = new OnClickPic();
            vh.evaluatePicFirstShow
                    .setOnClickListener(Pic_Listener0);
            vh.evaluatePicSecondShow
                    .setOnClickListener(Pic_Listener1);
            vh.evaluatePicThirdShow
                    .setOnClickListener(Pic_Listener2);
        } else {
            vh = (ViewHolder) convertView.getTag();
            Pic_Listener0 = (OnClickPic) convertView
                    .getTag(vh.evaluatePicFirstShow.getId());
            Pic_Listener1 = (OnClickPic) convertView
                    .getTag(vh.evaluatePicSecondShow.getId());
            Pic_Listener2 = (OnClickPic) convertView
                    .getTag(vh.evaluatePicThirdShow.getId());
        }

        // The header with the good-rate text and the top-label block appears only on the first row
        // of the "total" list and only when labels exist; every other row shows the divider line
        // instead.
        if (position == 0 && mStatus == "total" && mEveLuateToplabels != null && mEveLuateToplabels.size() > 0) {
            vh.mBlockView.setMaxLine(2);
            vh.mBlockView.removeAllViews();
            // The rate is truncated, not rounded: 98.7 shows as "98%".
            vh.goodRateTv.setText((int) goodRate + "%");
            EveluateToplabelSmallerAdapter mEveluateToplabelAdapter = new EveluateToplabelSmallerAdapter(mContext, mEveLuateToplabels);
            vh.mBlockView.setAdapter(mEveluateToplabelAdapter);
            vh.totalEvaluateTopLayout.setVisibility(View.VISIBLE);
            vh.middleLine.setVisibility(View.GONE);
        } else {
            vh.totalEvaluateTopLayout.setVisibility(View.GONE);
            vh.middleLine.setVisibility(View.VISIBLE);
        }

        // Listeners are repointed on every bind because a recycled row may now show a different
        // review; picPosition is the index of the tapped thumbnail.
        Pic_Listener0.setPosition(position);
        Pic_Listener1.setPosition(position);
        Pic_Listener2.setPosition(position);
        Pic_Listener0.setPicPosition(0);
        Pic_Listener1.setPicPosition(1);
        Pic_Listener2.setPicPosition(2);

        String nickName = "";
        Map<String, JSONDataHolder> userMap = getJsonMap(position, "userInfo");

        if (userMap != null) {
            nickName = getString("nickName", userMap);
            // The level name is read but not used in this method; getUserLevelDrawvale is what
            // maps such a value to a badge.
            getString("levelName", userMap);
        }

        Map<String, JSONDataHolder> shopInfo = getJsonMap(position, "shopInfo");
        if (shopInfo != null) {
            getString("shopName", shopInfo);
        }
        // getInt returns -1 for a missing key, so a review without a qualityStar gets score -1 and
        // its rating bar is hidden further down.
        int commodityReviewId = getInt(position, "commodityReviewId");// 评论号
        int score = getInt(position, "qualityStar");// 评分
        boolean showOrderFlag = getBoolean(position, "picVideoFlag");// 评论带图
        // Line breaks sent as "<br/>" are flattened to spaces for the single text view; a missing
        // content key yields "".
        String contentStr = getString(position, "content").replace("<br/>", " ");
        String publishTime = getString(position, "publishTime");// 发布时间

        boolean againReviewFlag = getBoolean(position, "againFlag");// 追评标签

        Map<String, JSONDataHolder> replyMap = null;// 店铺回复
        // replyMap stays null when the item has no replyInfo. The reply block is then hidden.
        if (mDataList.get(position).containsKey("replyInfo")) {
            replyMap = getJsonMap(position, "replyInfo");
        }

        Map<String, JSONDataHolder> map = mDataList.get(position);

        String color_version_supplier_Name = "";
        Map<String, JSONDataHolder> productMap = getJsonMap(position, "commodityInfo");
        // On the first bind with an empty list, one placeholder entry is added per review counted
        // in evaNumber. Positions at or past evaNumber then have no entry, so their button stays
        // disabled and blank.
        if (satisfyList != null && satisfyList.size() == 0) {
            for (int i = 0; i < evaNumber; i++) {
                EvaSatisfyData satisfyBean = new EvaSatisfyData();
                satisfyList.add(satisfyBean);

            }
        }
        // 满意度解析
        vh.evaluateSatisfiedBtn.setEnabled(false);

        if (satisfyList != null && satisfyList.size() > 0) {
            if (position < satisfyList.size()
                    && satisfyList.get(position).getisDataReady()) {
                vh.evaluateSatisfiedBtn.setEnabled(true);
                LogX.d("evasatisfy", position + "：" + satisfyList.get(position).getSatisfyNum());
                // When the current user has already voted, the shown count is the stored count
                // plus one, with the highlighted icon and colour; otherwise the stored count is
                // shown as is. Example: a stored count of 4 shows "5" after the user's vote.
                if (satisfyList.get(position).getisUserSatisfy()) {
                    int num = satisfyList.get(position).getSatisfyNum() + 1;
                    vh.evaluateSatisfiedBtn.setText(num + "");
                    // setCompoundDrawables needs explicit bounds, so the drawable is sized to its
                    // minimum width and height first.
                    Drawable drawable = mContext.getResources().getDrawable(
                            R.drawable.consult_up_on);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    vh.evaluateSatisfiedBtn.setCompoundDrawables(drawable, null,
                            null, null);
                    vh.evaluateSatisfiedBtn.setTextColor(mContext.getResources()
                            .getColor(R.color.pub_color_twenty_one));
                } else {
                    vh.evaluateSatisfiedBtn.setText(satisfyList.get(position)
                            .getSatisfyNum() + "");// 满意评价数
                    Drawable drawable = mContext.getResources().getDrawable(
                            R.drawable.consult_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    vh.evaluateSatisfiedBtn.setCompoundDrawables(drawable, null,
                            null, null);
                    vh.evaluateSatisfiedBtn.setTextColor(mContext.getResources()
                            .getColor(R.color.evaluate_content_color));
                }

            } else {
                // Data not ready: the button shows a blank. A count request goes out only if this
                // entry has not asked yet, and the flag set right after keeps repeated rebinds of
                // the same row from sending again.
                vh.evaluateSatisfiedBtn.setText(" ");
                if (position < satisfyList.size()
                        && !satisfyList.get(position).getIsrequest()) {
                    GetEvaSatisfyProcessor satisfyProcessor = new GetEvaSatisfyProcessor(
                            mHandler);
                    satisfyProcessor.sendRequest(position, commodityReviewId);
                    satisfyList.get(position).setIsrequest(true);
                }
            }
        }
        // Joins the two variant descriptions with a comma: "Black" and "64GB" give "Black,64GB",
        // only the second gives "64GB", and only the first gives "Black".
        if (productMap != null) {
            if (productMap.containsKey("charaterDesc1")) {
                color_version_supplier_Name = getString("charaterDesc1",
                        productMap);// 商品手机版本颜色
            }
            if (productMap.containsKey("charaterDesc2")
                    && !TextUtils.isEmpty(getString("charaterDesc2", productMap))) {
                if (!"".equals(color_version_supplier_Name)) {
                    color_version_supplier_Name += ",";
                    color_version_supplier_Name += getString("charaterDesc2",
                            productMap);
                } else {
                    color_version_supplier_Name += getString("charaterDesc2",
                            productMap);
                }
            }

        }

        vh.supplierNameTv.setText(color_version_supplier_Name);

        // 晒图的点评
        vh.evaluatePicFirstShow.setVisibility(View.GONE);
        vh.evaluatePicLayout.setVisibility(View.GONE);
        vh.evaluatePicSecondShow.setVisibility(View.GONE);
        vh.evaluatePicThirdShow.setVisibility(View.GONE);

        // Photos show only when the review has a picVideInfo object and its picVideoFlag is true.
        if (map.containsKey("picVideInfo") && showOrderFlag) {
            Map<String, JSONDataHolder> picVideInfo = map.get("picVideInfo")
                    .getJsonObjectMap();
            int imgCount = picVideInfo.get("imgCount").getInt();

            if (picVideInfo.containsKey("imageInfo")) {
                // At most three thumbnails at size 100. Example: imgCount 5 shows the first three,
                // and imgCount 1 shows only the first. The container is made visible together with
                // the first image.
                for (int i = 0; i < imgCount && i < 3; i++) {
                    switch (i) {
                        case 0:
                            setIamge(getURL(position, i, 100),
                                    vh.evaluatePicFirstShow);
                            vh.evaluatePicFirstShow
                                    .setVisibility(View.VISIBLE);

                            vh.evaluatePicLayout.setVisibility(View.VISIBLE);
                            break;
                        case 1:
                            setIamge(getURL(position, i, 100),
                                    vh.evaluatePicSecondShow);
                            vh.evaluatePicSecondShow
                                    .setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            setIamge(getURL(position, i, 100),
                                    vh.evaluatePicThirdShow);
                            vh.evaluatePicThirdShow
                                    .setVisibility(View.VISIBLE);
                            break;
                    }
                }
            }
        }//晒图的点评结束
        //追评的点评
        if (againReviewFlag) {
            vh.additionalSanjiao.setVisibility(View.VISIBLE);
            vh.additionalLayout.setVisibility(View.VISIBLE);

            Map<String, JSONDataHolder> againReview = getJsonMap(position, "againReview");
            if (againReview != null) {
                String againReviewContent = getString("againContent", againReview).replace(
                        "<br/>", " ");
                String publishTimeStr = getString("publishTimeStr", againReview);
                vh.additionalTimeTv.setText(publishTimeStr + ":");
                vh.additionalContentTv.setText(againReviewContent);
            } else {
                vh.additionalSanjiao.setVisibility(View.GONE);
                vh.additionalLayout.setVisibility(View.GONE);
            }
        } else {
            vh.additionalSanjiao.setVisibility(View.GONE);
            vh.additionalLayout.setVisibility(View.GONE);
        }
        //追评点评－－－结束

        if (nickName != null && !"".equals(nickName)) {
            vh.evaluaterNameTv.setText(nickName);
            vh.evaluaterNameTv2.setText(nickName);
        } else {
            vh.evaluaterNameTv.setText("匿名");
            vh.evaluaterNameTv2.setText("匿名");
        }
        // A rating of -1 (missing) or 0 hides the stars, and the "picFlag" list never shows them.
        if (score == -1 || score == 0 || "picFlag".equals(mStatus)) {
            vh.evaluaterRatingBar.setVisibility(View.GONE);
        } else {
            vh.evaluaterRatingBar.setVisibility(View.VISIBLE);
            vh.evaluaterRatingBar.setRating(score);
        }
        // Only one of the two name views is visible at a time; "picFlag" uses the second.
        if (mStatus == "picFlag") {
            vh.evaluaterNameTv2.setVisibility(View.VISIBLE);
            vh.evaluaterNameTv.setVisibility(View.GONE);
        } else {
            vh.evaluaterNameTv.setVisibility(View.VISIBLE);
            vh.evaluaterNameTv2.setVisibility(View.GONE);
        }
        if (contentStr != null && !"".equals(contentStr)) {
            vh.evaluateContentTv.setText(contentStr);
        } else {
            vh.evaluateContentTv.setText("");
        }
        if (publishTime != null && !"".equals(publishTime)) {
            // Shows the first ten characters, so a non-empty publishTime must be at least ten
            // characters long or substring throws.
            vh.evaluateTimeTv.setText(publishTime.substring(0, 10));
        } else {
            vh.evaluateTimeTv.setText("");
        }
        // The reply block starts hidden on every bind, so it shows only when a usable reply is
        // found below.
        vh.shoperResponseLayout.setVisibility(View.GONE);
        if (replyMap != null && replyMap.size() != 0) {
            boolean showFlag = false;
            // Every pass reads the same keys from replyMap, so all passes give the same result.
            // The block shows only when replyUserType is 2 or 3 and both the reply text and the
            // replier's nickname are non-empty. It then reads "[replier 回复 reviewer]:", or uses
            // the anonymous-user label when the reviewer has no nickname.
            for (int i = 0; i < replyMap.size() && !showFlag; i++) {
                int replyUserType = getInt("replyUserType", replyMap);
                if (replyUserType == 3 || replyUserType == 2) {
                    String replyListText = getString("replyContent",
                            replyMap).replace("<br/>", " ");
                    String replyListUserName = getString(
                            "replyUserNickName", replyMap);
                    if (!"".equals(replyListText)
                            && !"".equals(replyListUserName)) {
                        showFlag = true;
                    } else {
                        vh.shoperResponseLayout
                                .setVisibility(View.GONE);
                        continue;
                    }
                    vh.shoperResponseLayout
                            .setVisibility(View.VISIBLE);
                    if (nickName != null && !"".equals(nickName)) {
                        vh.shoperUserNameTv
                                .setText("[" + replyListUserName + " 回复 "
                                        + nickName + "]:");
                        vh.responseContentTv.setText(replyListText);
                    } else {
                        vh.shoperUserNameTv
                                .setText("[" + replyListUserName + " 回复 "
                                        + "匿名用户" + "]:");
                        vh.responseContentTv.setText(replyListText);
                    }
                }
            }
        } else {
            vh.shoperResponseLayout.setVisibility(View.GONE);
        }

        // A new click listener is attached on every bind so it captures this row's position and
        // review id.
        vh.evaluateSatisfiedBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsTools.setClickEvent("007010008");

                // A true result from checkCurrentNetWork is taken to mean no connection: only a
                // toast is shown and nothing is sent.
                if (mContext.checkCurrentNetWork()) {
                    mContext.displayToast(mContext.getResources().getString(
                            R.string.network_withoutnet));
                } else if (!mContext.isLogin()) {
                    // 通知界面去登录，登录后再提交
                    mHandler.sendEmptyMessage(SuningEbuyHandleMessage.SEND_LOGON);
                    tempPosition = position;
                    tempReviewId = commodityReviewId;
                } else {
                    // 防连续点击
                    if (!TimesUtils.isFastDoubleClick()) {
                        sendStatisfaction(position, commodityReviewId);
                    }
                }
            }
        });
        // The listeners are stored under the image views' ids so the recycled path above can find
        // them; the holder goes into the untyped default tag.
        convertView.setTag(vh.evaluatePicFirstShow.getId(), Pic_Listener0);
        convertView.setTag(vh.evaluatePicSecondShow.getId(),
                Pic_Listener1);
        convertView.setTag(vh.evaluatePicThirdShow.getId(),
                Pic_Listener2);
        convertView.setTag(vh);
        return convertView;
    }

    /**
     * 点评用户等级解析
     *
     * @param levelName
     * @return
     */
    private Drawable getUserLevelDrawvale(String levelName) {
        Drawable drawable = null;
        if ("V1".equals(levelName)) {
            drawable = mContext.getResources().getDrawable(
                    R.drawable.evaluate_v1);
        } else if ("V2".equals(levelName)) {
            drawable = mContext.getResources().getDrawable(
                    R.drawable.evaluate_v2);
        } else if ("V3".equals(levelName)) {
            drawable = mContext.getResources().getDrawable(
                    R.drawable.evaluate_v3);
        }
        if (drawable != null) {
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }

    /**
     * Opens the full-screen image viewer for one review. position and picPosition are reset by
     * getSPView on each bind, so a recycled listener always points at the row it now belongs to.
     */
    class OnClickPic implements View.OnClickListener {
        int position, picPosition;
        int pictureNum = 0;
        ArrayList<String> urlList = new ArrayList<String>();

        public void setPosition(int position) {
            this.position = position;
        }

        public void setPicPosition(int picPosition) {
            this.picPosition = picPosition;
        }

        @Override
        public void onClick(View v) {
            StatisticsTools.setClickEvent("007010009");
            // Builds the list again on every tap at size 640. It stops at the first index for
            // which getURL returns "", so pictureNum counts the leading usable URLs; a review with
            // three usable URLs gives indexes 0 to 2 and pictureNum 3.
            urlList = new ArrayList<String>();
            String urlTemp;

            int i = 0;

            for (urlTemp = getURL(position, i, 640); !"".equals(urlTemp); urlTemp = getURL(
                    position, i, 640)) {
                urlList.add(urlTemp);
                i++;
            }
            pictureNum = i;
            Intent intent = new Intent();
            intent.setClass(mContext, SharedImageSwitcherActivity.class);
            intent.putExtra("urlList", urlList);
            intent.putExtra("pictureNum", pictureNum);
            intent.putExtra("picPosition", picPosition);
            // The viewer receives all the URLs plus the index of the tapped thumbnail, so it can
            // open on that picture.
            mContext.startActivity(intent);
        }
    }

    /**
     * 登录后点满意度
     */
    public void sendStatisfactionAfterLog() {
        // Replays the vote stored by the last logged-out tap; both values are 0 if no such tap
        // happened.
        sendStatisfaction(tempPosition, tempReviewId);
    }

    /**
     * 每个项目的点满意度
     *
     * @param commodityReviewId
     */
    private void sendStatisfaction(int position, int commodityReviewId) {
        // A new processor is made per vote, and the result comes back through mHandler.
        EvaSatisfyProcessor mSatisfyProcessor = new EvaSatisfyProcessor(
                mHandler);
        mSatisfyProcessor.sendRequest(position, commodityReviewId);
    }


    /**
     * 统计分类数量
     *
     * @param position
     */
    private void setStatisticsProcessor(int position) {
        // Maps the row to a position within its page, then adds a base number chosen by the
        // status. Example: position 13 in the "good" list gives 13 % 10 + 1 = 4, then 1040300 + 4
        // = 1040304. An unknown status sends just the in-page number.
        int mposition = position % SUBSTRINGNUM + 1;
        if (mStatus == "total") {
            mposition = 1040200 + mposition;
        }
        if (mStatus == "good") {
            mposition = 1040300 + mposition;
        }
        if (mStatus == "normal") {
            mposition = 1040400 + mposition;
        }
        if (mStatus == "bad") {
            mposition = 1040500 + mposition;
        }
        if (mStatus == "picFlag") {
            mposition = 1040600 + mposition;
        }
        StatisticsTools.setClickEvent(mposition + "");
    }

    /**
     * 获得图片的url地址
     */
    private String getURL(int position, int number, int size) {
        String imageURL;

        // Expects the review at this position to have picVideInfo with an imageInfo list; any
        // index past the end of that list returns "", which is what ends the URL loop in
        // OnClickPic.
        if (number < mDataList.get(position).get("picVideInfo").getJsonObjectMap()
                .get("imageInfo").getList().size()) {
            Map<String, JSONDataHolder> picMap = mDataList.get(position).get("picVideInfo")
                    .getJsonObjectMap().get("imageInfo").getList()
                    .get(number);
            if (picMap != null) {
                String picUrl = getString("url", picMap);
                if (!"".equals(picUrl)) {
                    // size 0 asks for the plain image; any other size adds a square suffix.
                    // Example: size 100 gives base + url + "_100x100.jpg?from=mobile".
                    if (size == 0) {
                        imageURL = SuningEBuyConfig.getInstance().imageVisitUrl + picUrl + ".jpg?from=mobile";
                    } else {
                        imageURL = SuningEBuyConfig.getInstance().imageVisitUrl + picUrl + "_" + size + "x" + size
                                + ".jpg?from=mobile";
                    }
                } else {
                    imageURL = "";
                }
            } else {
                imageURL = "";
            }
        } else {
            imageURL = "";
        }
        return imageURL;
    }

    // ===********** 获取不同类别的json数据
    private String getString(int position, String key) {
        Map<String, JSONDataHolder> map = mDataList.get(position);
        return map.containsKey(key) ? mDataList.get(position).get(key).getString() : "";
    }

    private String getString(String key, Map<String, JSONDataHolder> map) {
        return map.containsKey(key) ? map.get(key).getString() : "";
    }


    private boolean getBoolean(int position, String key) {
        Map<String, JSONDataHolder> map = mDataList.get(position);
        return map.containsKey(key) ? mDataList.get(position).get(key).getbool() : false;
    }

    private int getInt(int position, String key) {
        Map<String, JSONDataHolder> map = mDataList.get(position);
        return map.containsKey(key) ? mDataList.get(position).get(key).getInt() : -1;
    }

    private int getInt(String key, Map<String, JSONDataHolder> map) {
        return map.containsKey(key) ? map.get(key).getInt() : -1;
    }


    private Map<String, JSONDataHolder> getJsonMap(int position, String key) {
        Map<String, JSONDataHolder> map = mDataList.get(position);
        return map.containsKey(key) ? mDataList.get(position).get(key).getJsonObjectMap() : null;
    }

    /**
     * 为界面的控件加载图片
     */
    private void setIamge(String url, final ImageView iv) {
        // Shows the default background while loading. On success with a live bitmap the image is
        // cropped to fill the view; a null or recycled bitmap brings back the default image,
        // centred inside the view.
        mImageLoader.loadImage(url, iv, R.drawable.default_backgroud,
                new ImageLoader.OnLoadCompleteListener() {

                    @Override
                    public void onLoadComplete(Bitmap bitmap, View view, String url,
                                               ImageLoadedParams loadedParams) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            ((ImageView) view).setImageBitmap(bitmap);
                        } else {
                            iv.setImageResource(R.drawable.default_backgroud);
                            iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        }
                    }
                });
    }

    /**
     * Meant for when the screen goes away: it releases the loader and empties and nulls
     * satisfyList. After this, getSPView skips the satisfaction block because of its null checks.
     */
    public void recycleImageLoader() {
        if (mImageLoader != null) {
            mImageLoader.destory();
            mImageLoader = null;
        }
        if (satisfyList != null) {
            satisfyList.clear();
            satisfyList = null;
        }
    }


    /**
     * Holds the views of one row so rebinding avoids findViewById; it is stored as the row's
     * default tag.
     */
    private static class ViewHolder {
        ImageView middleLine;
        BlockView mBlockView;
        TextView goodRateTv;
        RelativeLayout totalEvaluateTopLayout;

        TextView evaluaterNameTv;
        TextView evaluaterNameTv2;
        RatingBar evaluaterRatingBar;
        Button evaluateSatisfiedBtn;// 添加点满意按钮
        TextView evaluateContentTv;

        RelativeLayout evaluatePicLayout;
        ImageView evaluatePicFirstShow;
        ImageView evaluatePicSecondShow;
        ImageView evaluatePicThirdShow;

        TextView evaluateTimeTv;
        TextView supplierNameTv;

        LinearLayout additionalLayout;
        ImageView additionalSanjiao;
        TextView additionalContentTv;
        TextView additionalTimeTv;
        RelativeLayout shoperResponseLayout;
        TextView shoperUserNameTv;
        TextView responseContentTv;
    }

}
